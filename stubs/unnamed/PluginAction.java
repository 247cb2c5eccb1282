// Stand-in for a renamed Kotlin function type (Function0) run by a Flutter plug-in.
package unnamed;

public interface PluginAction {
    void invoke();
}
