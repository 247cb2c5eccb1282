// Stand-in for Gson under its R8-shortened name: hands each call on to a real com.google.gson.Gson.
package com.google.gson;

import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.lang.reflect.Type;

import unnamed.TypeReference;

public final class a {
    public final Gson gson;

    public a(Gson gson) {
        this.gson = gson;
    }

    /** fromJson(Reader, TypeToken). */
    public Object c(Reader reader, TypeReference type) {
        return gson.fromJson(reader, TypeToken.get(type.type));
    }

    /** toJson(Object, Type, Appendable). */
    public void k(Object src, Type type, Appendable writer) {
        gson.toJson(src, type, writer);
    }
}
