// Stand-in for a Media3 merged lambda (renamed): kind 0 applies a generated audio session id to its controller.
package unnamed;

public final class AudioSessionTask implements Runnable {
    private final AudioController controller;
    private final Integer sessionId;
    private final int kind;

    public AudioSessionTask(AudioController controller, Integer sessionId, int kind) {
        this.controller = controller;
        this.sessionId = sessionId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            controller.applySessionId(sessionId);
        }
    }
}
