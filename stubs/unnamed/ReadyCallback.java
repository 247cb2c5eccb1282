// Stand-in for Media3's ConditionVariable (renamed): opened once the awaited value is ready.
package unnamed;

public class ReadyCallback {
    public boolean isOpen;

    public synchronized void onReady() {
        isOpen = true;
        notifyAll();
    }
}
