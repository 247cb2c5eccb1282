// Stand-in for a renamed PostHog interface (PostHogInterface): the capture call, with its default-arguments bridge.
package unnamed;

import java.util.Date;
import java.util.Map;

public interface CrashReporter {
    void capture(String event, String distinctId, Map properties, Map userProperties, Map groups, Date timestamp);

    /** capture$default: the mask marks the arguments left to their defaults (null here). */
    static void capture(CrashReporter reporter, String event, String distinctId, Map properties, Map userProperties, Map groups, Date timestamp, int defaults) {
        reporter.capture(event, distinctId, properties, userProperties, groups, timestamp);
    }
}
