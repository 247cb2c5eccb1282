// Stand-in for renamed BouncyCastle crypto-services constraints (none are imposed here).
package unnamed;

public final class nd0 {
}
