// Stand-in for a renamed library internal (unidentified): signals its controller that it is ready.
package unnamed;

public class ReadySignal {
    public final StagedController controller;

    public ReadySignal(StagedController controller) {
        this.controller = controller;
    }
}
