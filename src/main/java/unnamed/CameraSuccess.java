/*
 * Pairs the active camera with its session token as a successful camera result, with equality and
 * hashing over both fields.
 */
package unnamed;

public final class CameraSuccess implements CameraResult {

    public final Camera activeCamera;
    public final SessionToken token;

    public CameraSuccess(Camera activeCamera, SessionToken token) {
        this.activeCamera = activeCamera;
        this.token = token;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CameraSuccess)) {
            return false;
        }
        CameraSuccess other = (CameraSuccess) o;
        // Compared by reference, so equal but distinct objects make results unequal.
        if (activeCamera != other.activeCamera) {
            return false;
        }
        return token == other.token;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 × camera hash + token hash; a null field throws NullPointerException.
        int i = activeCamera.hashCode() * 31;
        return token.hashCode() + i;
    }

    @Override
    public final String toString() {
        return "Success(activeCamera=" + activeCamera + ", token=" + token + ")";
    }
}
