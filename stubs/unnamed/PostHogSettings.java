// Stand-in for a renamed PostHog config type (PostHogLogsConfig): the logs settings as fields.
package unnamed;

import java.util.Map;

public final class PostHogSettings {
    public String environment;
    public Map resourceAttributes;
    public Integer flushIntervalSeconds;
    public Integer flushAt;
    public Integer maxBatchSize;
    public Integer maxBufferSize;
    public Integer rateCapMaxLogs;
    public Integer rateCapWindowSeconds;
    public String serviceName;
    public String serviceVersion;
}
