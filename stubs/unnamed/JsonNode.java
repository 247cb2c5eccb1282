// Stand-in for a renamed Gson type (JsonElement).
package unnamed;

public abstract class JsonNode {
}
