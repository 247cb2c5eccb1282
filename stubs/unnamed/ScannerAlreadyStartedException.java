// Stand-in for a renamed mobile_scanner plug-in exception: the scanner was already started.
package unnamed;

public class ScannerAlreadyStartedException extends Exception {
}
