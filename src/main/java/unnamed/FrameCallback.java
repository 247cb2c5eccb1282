/*
 * Base callback with five event hooks that do nothing, so subclasses override only the events they
 * need.
 */
package unnamed;

public abstract class FrameCallback {
    public void onProgress(int i) {
    }

    public void onAttach(int i, AttachInfo info) {
    }

    public void onChange(int i, ChangeInfo info) {
    }

    public void onRangeChanged(int i, int j) {
    }

    public void onRemove(int i) {
    }
}
