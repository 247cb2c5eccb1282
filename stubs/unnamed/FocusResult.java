// Stand-in for a renamed CameraX internal (FocusMeteringResult).
package unnamed;

public final class FocusResult {
    public final boolean focusSuccessful;

    public FocusResult(boolean focusSuccessful) {
        this.focusSuccessful = focusSuccessful;
    }
}
