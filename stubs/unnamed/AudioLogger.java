// Stand-in for a renamed AudioSwitch internal (its logger, merged-lambda style kind).
package unnamed;

public class AudioLogger {
    public final int kind;

    public AudioLogger(int kind) {
        this.kind = kind;
    }
}
