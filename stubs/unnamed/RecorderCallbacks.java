// Stand-in for CameraX video's Recorder audio-source callback holder (renamed): the recorder and its error consumer.
package unnamed;

public class RecorderCallbacks {
    public final RecorderState recorder;
    public final ErrorConsumer errorConsumer;

    public RecorderCallbacks(RecorderState recorder, ErrorConsumer errorConsumer) {
        this.recorder = recorder;
        this.errorConsumer = errorConsumer;
    }
}
