// Stand-in for a renamed Media3 Player: the uid of the period now playing.
package unnamed;

public interface PlayerHandle {
    Object currentPeriodUid();
}
