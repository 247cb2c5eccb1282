// Stand-in for a renamed mobile_scanner plug-in exception: the camera could not be opened.
package unnamed;

public class CameraOpenException extends Exception {
}
