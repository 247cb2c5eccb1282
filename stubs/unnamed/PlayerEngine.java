// Stand-in for Media3's ExoPlayerImpl (renamed): the parts that generate the audio session id.
package unnamed;

import android.content.Context;

public class PlayerEngine {
    public final Context context;
    public final AudioController audioController;

    public PlayerEngine(Context context, AudioController audioController) {
        this.context = context;
        this.audioController = audioController;
    }
}
