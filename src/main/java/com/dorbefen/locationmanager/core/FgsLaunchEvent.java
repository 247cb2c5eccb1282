/*
 * Holds the name and timestamps of one foreground service launch, and measures back from the
 * launch time to creation, first launch and process start. Each duration is -1 when either of its
 * two timestamps is zero or negative, and toString prints only the name and these durations.
 */
package com.dorbefen.locationmanager.core;

public final class FgsLaunchEvent {

  public final String serviceName;
  public final long createTime;
  public final long launchTime;
  public final long processStartTime;
  public final long firstLaunchTime;

  /**
   * Any other type, or null, yields null rather than a cast error.
   */
  public static FgsLaunchEvent fromObject(Object obj) {
    return obj instanceof FgsLaunchEvent ? (FgsLaunchEvent) obj : null;
  }

  public FgsLaunchEvent(String serviceName, long createTime, long launchTime, long processStartTime, long firstLaunchTime) {
    this.serviceName = serviceName;
    this.createTime = createTime;
    this.launchTime = launchTime;
    this.processStartTime = processStartTime;
    this.firstLaunchTime = firstLaunchTime;
  }

  public long createDuration() {
    // Example: createTime 1000 and launchTime 1500 give 500, while createTime 0 gives -1.
    return (createTime > 0 && launchTime > 0) ? launchTime - createTime : -1;
  }

  public long firstLaunchDuration() {
    return (firstLaunchTime > 0 && launchTime > 0) ? launchTime - firstLaunchTime : -1;
  }

  public long processDuration() {
    return (processStartTime > 0 && launchTime > 0) ? launchTime - processStartTime : -1;
  }

    public String getServiceName() {
        return serviceName;
    }

  @Override
  public String toString() {
    return "\n  ⚙️ ✅ FgsLaunchEvent{" +
            "serviceName='" + this.serviceName + '\'' +
            ", dtCreate=" + createDuration() +
            ", dtFirstLaunch=" + firstLaunchDuration() +
            ", dtProcess=" + processDuration() +
            "}";
  }
}
