// Stand-in for a renamed library internal (unidentified): the stages of a staged controller.
package unnamed;

public enum StageState {
    CREATED, STARTED
}
