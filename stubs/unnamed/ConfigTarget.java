// Stand-in for a renamed library type of unidentified origin; nothing calls its members.
package unnamed;

public interface ConfigTarget {
}
