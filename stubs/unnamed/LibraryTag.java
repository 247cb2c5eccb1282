// Stand-in for a renamed library static (origin unclear): a tag kept by inlined code.
package unnamed;

public final class LibraryTag {
    public static final String tag = "ExoPlayerImpl";

    private LibraryTag() {
    }
}
