/*
 * Contract for turning a source object of a given type into a JsonNode.
 */
package unnamed;

import java.lang.reflect.Type;

public interface JsonSerializer {
     JsonNode serialize(Object src, Type typeOfSrc, SerializationContext context);
}
