// Stand-in for Media3's AudioAttributes (renamed): wraps the platform attributes.
package unnamed;

import android.media.AudioAttributes;

public class AudioAttributesWrapper {
    public final AudioAttributes platformAttributes;

    public AudioAttributesWrapper(AudioAttributes platformAttributes) {
        this.platformAttributes = platformAttributes;
    }
}
