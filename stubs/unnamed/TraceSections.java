// Stand-in for a renamed androidx.tracing call: begins a trace section (androidx.tracing truncates long labels).
package unnamed;

import androidx.tracing.Trace;

public final class TraceSections {
    private TraceSections() {
    }

    public static void begin(String label) {
        Trace.beginSection(label);
    }
}
