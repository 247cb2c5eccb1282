// Stand-in for a renamed Guava internal (Predicate).
package unnamed;

public interface ValueFilter {
    boolean apply(Object input);
}
