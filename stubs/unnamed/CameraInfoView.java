// Stand-in for CameraX's CameraInfoInternal (renamed): the camera state as LiveData.
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class CameraInfoView {
    public final MutableLiveData<Object> stateData = new MutableLiveData<>();

    public LiveData<Object> getStateData() {
        return stateData;
    }
}
