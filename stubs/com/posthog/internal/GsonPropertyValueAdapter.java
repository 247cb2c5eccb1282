// Stand-in for PostHog's property value adapter under the name called here; hands on to the library's PropertyValueDeserializer.
package com.posthog.internal;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public final class GsonPropertyValueAdapter implements JsonDeserializer<PropertyValue> {
    private final PropertyValueDeserializer delegate = new PropertyValueDeserializer();

    @Override
    public PropertyValue deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return delegate.deserialize(json, typeOfT, context);
    }
}
