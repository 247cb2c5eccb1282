// Stand-in for androidx.lifecycle's MutableLiveData as renamed in WorkManager: the operation's state.
package unnamed;

import androidx.lifecycle.MutableLiveData;

public class MutableLiveState extends MutableLiveData<Object> {
}
