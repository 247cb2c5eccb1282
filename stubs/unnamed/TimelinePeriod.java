// Stand-in for a renamed Media3 internal (Timeline.Period).
package unnamed;

public class TimelinePeriod {
}
