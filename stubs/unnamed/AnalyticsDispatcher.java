// Stand-in for Media3's DefaultAnalyticsCollector (renamed): stamps events and hands them to its listeners;
// its media-period queue tracker and player.
package unnamed;

import android.os.SystemClock;
import android.util.SparseArray;

import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsDispatcher {
    public interface Listener {
        void onEvent(EventTime eventTime, int eventId, int kind);
    }

    public static final class EventTime {
        public final long realtimeMs;
        public final MediaPeriodKey periodId;

        public EventTime(long realtimeMs, MediaPeriodKey periodId) {
            this.realtimeMs = realtimeMs;
            this.periodId = periodId;
        }
    }

    /** The media-period queue tracker (playing and reading periods) and the player. */
    public final PeriodQueueTracker queueTracker = new PeriodQueueTracker();
    public PlayerHandle player;

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    /** The last event time sent per event id. */
    public final SparseArray<EventTime> eventTimes = new SparseArray<>();

    public EventTime createEventTime() {
        return createEventTime((MediaPeriodKey) queueTracker.playingPeriod);
    }

    public EventTime createEventTime(MediaPeriodKey periodId) {
        return new EventTime(SystemClock.elapsedRealtime(), periodId);
    }

    public void sendEvent(EventTime eventTime, int eventId, AnalyticsEvent event) {
        eventTimes.put(eventId, eventTime);
        for (Listener listener : listeners) {
            event.invoke(listener, eventTime, eventId);
        }
    }
}
