// Stand-in for PostHog's survey enum adapter base, in the form R8 left it: the enum's value and fromValue functions passed in.
package com.posthog.internal.surveys;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.posthog.PostHogConfig;

import java.lang.reflect.Type;

import kotlin.jvm.functions.Function1;

public class GsonSurveyEnumAdapter implements JsonSerializer<Object>, JsonDeserializer<Object> {
    public final PostHogConfig config;
    public final Function1 toValue;
    public final Function1 fromValue;

    public GsonSurveyEnumAdapter(PostHogConfig config, Function1 toValue, Function1 fromValue) {
        this.config = config;
        this.toValue = toValue;
        this.fromValue = fromValue;
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(toValue.invoke(src));
    }

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return fromValue.invoke(json.getAsString());
    }
}
