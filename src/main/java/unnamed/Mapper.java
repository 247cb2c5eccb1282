/*
 * A single-method function type mapping one untyped object to another.
 */
package unnamed;

public interface Mapper {
    Object apply(Object obj);
}
