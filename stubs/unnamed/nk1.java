// Stand-in for a renamed CameraX internal (ImageCapture.OutputFileResults).
package unnamed;

import android.net.Uri;

public class nk1 {
    public final Uri savedUri;

    public nk1(Uri savedUri) {
        this.savedUri = savedUri;
    }
}
