/*
 * Adds no members and behaves exactly as TombstoneParser under its own final type.
 */
package unnamed;

public final class DefaultRange extends TombstoneParser {
}
