// Stand-in for emoji2's MetadataRepoLoaderCallback (renamed): told when the emoji metadata loaded or failed.
package unnamed;

public abstract class LoadCallback {
    public abstract void onLoaded(EmojiMetadataRepo repo);

    public abstract void onFailed(Throwable throwable);
}
