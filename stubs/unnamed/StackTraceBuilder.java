// Stand-in for a renamed PostHog internal: turns a native tombstone's text into $exception properties; frames in the app's
// directories count as in-app.
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StackTraceBuilder {
    private static final Pattern SIGNAL = Pattern.compile("signal \\d+ \\((\\w+)\\)");
    private static final Pattern ABORT = Pattern.compile("Abort message: '(.*)'");
    private static final Pattern FRAME = Pattern.compile("#\\d+ pc ([0-9a-fA-F]+)\\s+(\\S+)(?: \\((.+?)\\))?");
    public final List<String> appDirs;

    public StackTraceBuilder(List<String> appDirs) {
        this.appDirs = appDirs;
    }

    public LinkedHashMap buildProperties(String tombstone) {
        Matcher signal = SIGNAL.matcher(tombstone);
        if (!signal.find()) {
            throw new IllegalArgumentException("No signal in the tombstone");
        }
        Matcher abort = ABORT.matcher(tombstone);
        List<Map<String, Object>> frames = new ArrayList<>();
        Matcher frame = FRAME.matcher(tombstone);
        while (frame.find()) {
            Map<String, Object> item = new LinkedHashMap<>();
            String file = frame.group(2);
            item.put("instruction_addr", "0x" + frame.group(1));
            item.put("filename", file);
            item.put("function", frame.group(3));
            item.put("in_app", appDirs.stream().anyMatch(file::startsWith));
            item.put("platform", "native");
            frames.add(item);
        }
        Collections.reverse(frames);
        Map<String, Object> stacktrace = new LinkedHashMap<>();
        stacktrace.put("type", "raw");
        stacktrace.put("frames", frames);
        Map<String, Object> mechanism = new LinkedHashMap<>();
        mechanism.put("type", "native");
        mechanism.put("handled", false);
        Map<String, Object> exception = new LinkedHashMap<>();
        exception.put("type", signal.group(1));
        exception.put("value", abort.find() ? abort.group(1) : signal.group(0));
        exception.put("mechanism", mechanism);
        exception.put("stacktrace", stacktrace);
        LinkedHashMap properties = new LinkedHashMap();
        properties.put("$exception_level", "fatal");
        properties.put("$exception_list", Collections.singletonList(exception));
        return properties;
    }
}
