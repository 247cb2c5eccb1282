// Stand-in for emoji2's FontProviderHelper (renamed): the font provider helper a loader is built with.
package unnamed;

public class FontProviderHelper {
}
