// Stand-in for a renamed library type of unidentified origin, the type of a local the suspend function saves across suspension (InvokeSuspendContinuation.L$2); nothing calls its members.
package unnamed;

public final class SpilledLocal2 {
}
