// Stand-in for a renamed mobile_scanner plug-in exception: no camera is available.
package unnamed;

public class NoCameraException extends Exception {
}
