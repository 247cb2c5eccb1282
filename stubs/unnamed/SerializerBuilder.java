// Stand-in for a renamed Gson builder (GsonBuilder): number strategy, strictness and type adapters, handed on to a real GsonBuilder.
package unnamed;

import com.google.gson.GsonBuilder;
import com.google.gson.Strictness;
import com.google.gson.ToNumberStrategy;

import java.lang.reflect.Type;

public final class SerializerBuilder {
    public ToNumberStrategy objectStrategy;
    public ParseStrictness strictness;
    private final GsonBuilder builder = new GsonBuilder();

    public void registerTypeAdapter(Type type, Object adapter) {
        builder.registerTypeAdapter(type, adapter);
    }

    public com.google.gson.a create() {
        if (objectStrategy != null) {
            builder.setObjectToNumberStrategy(objectStrategy);
        }
        if (strictness != null) {
            builder.setStrictness(Strictness.valueOf(strictness.name()));
        }
        return new com.google.gson.a(builder.create());
    }
}
