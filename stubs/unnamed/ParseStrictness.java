// Stand-in for a renamed Gson enum (Strictness).
package unnamed;

public enum ParseStrictness {
    LENIENT
}
