// Stand-in for CameraX's CameraRepository (renamed): cameras still releasing and the release completer.
package unnamed;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;

public class CameraRepository {
    public final Object lock = new Object();
    public final HashSet<CameraHandle> activeCameras = new HashSet<>();
    public CallbackToFutureAdapter.Completer<Void> releaseCompleter;
    public ListenableFuture<Void> releaseFuture;
}
