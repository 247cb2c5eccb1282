// Stand-in for a renamed Gson type (JsonSerializationContext).
package unnamed;

public interface SerializationContext {
}
