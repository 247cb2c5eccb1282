/*
 * Uses SurveyProgressStore in two roles. First it saves survey progress as JSON strings keyed by
 * survey, then loads it back and drops entries whose version no longer fits. Second it acts as a
 * connection pool that hands an eligible connection to a call and prunes references left by calls
 * that were never closed. Robolectric provides the Android environment the config needs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.posthog.android.surveys.SurveyProgress;
import com.posthog.surveys.Survey;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurveyProgressStoreTest {
    /**
     * The %d fills the version field, so the same progress can be saved as version 1 and then
     * version 2.
     */
    private static final String PROGRESS = "{\"version\":%d,\"submissionId\":\"sub-1\",\"questionIndex\":1,"
            + "\"questionOrder\":[\"OPEN:q1\",\"RATING:q2\"],\"responses\":{\"q1\":{\"type\":\"text\",\"value\":\"Fine\"}},"
            + "\"questionText\":{\"0\":\"How was it?\"}}";

    @Test
    public void keepsAndReadsASurveysProgress() {
        PostHogConfigHolder config = new PostHogConfigHolder("key");
        SurveyProgressStore store = new SurveyProgressStore(config);
        // The survey is parsed from JSON through the config's own codec, so field names follow
        // that codec's mapping.
        Survey survey = (Survey) config.jsonCodec().gson.c(new StringReader("{\"id\":\"s1\",\"name\":\"Feedback\","
                + "\"type\":\"popover\",\"current_iteration\":2,\"questions\":[{\"type\":\"open\",\"id\":\"q1\",\"question\":\"How was it?\"},"
                + "{\"type\":\"rating\",\"id\":\"q2\",\"question\":\"Score?\",\"display\":\"number\",\"scale\":5}]}"),
                new TypeReference<>(Survey.class));
        // The key joins the survey id and current_iteration with a slash: "s1" and 2 give "s1/2".
        assertEquals("s1/2", SurveyProgressStore.surveyKey(survey));

        LinkedHashMap saved = new LinkedHashMap();
        saved.put("s1/2", String.format(PROGRESS, 1));
        saved.put("other/0", "{}");
        // Progress is saved as a map from survey key to raw JSON. The unrelated "other/0" entry
        // shows that loading one survey ignores the others.
        store.saveProgress(saved, 0);
        SurveyProgress progress = store.loadProgress(survey);
        assertEquals("sub-1", progress.getSubmissionId());
        assertEquals(1, progress.getQuestionIndex());

        // Progress of another version no longer fits: it is dropped and the rest stays.
        saved.put("s1/2", String.format(PROGRESS, 2));
        store.saveProgress(saved, 0);
        assertNull(store.loadProgress(survey));
        // Only "other/0" survives the drop, and loadAllProgress still lists it.
        assertEquals(new ArrayList<>(store.loadAllProgress().keySet()), java.util.Collections.singletonList("other/0"));
    }

    @Test
    public void poolHandsOutEligibleConnectionsAndEvictsLeakedOnes() {
        // Built with a TaskScheduler, the object serves as a connection pool whose queue the test
        // fills directly.
        SurveyProgressStore pool = new SurveyProgressStore(new TaskScheduler());
        ConnectionAddress address = new ConnectionAddress("https://example.test/");
        PooledConnection busy = new PooledConnection(address, null);
        busy.noNewCalls = true;
        PooledConnection free = new PooledConnection(address, null);
        ((java.util.Queue) pool.connections).addAll(java.util.Arrays.asList(busy, free));
        ConnectionCall call = new ConnectionCall();
        // With the last argument true, neither connection qualifies. With false, the busy one is
        // skipped because it takes no new calls, and free is attached to the call.
        assertFalse(pool.acquireConnection(address, call, null, true));
        assertTrue(pool.acquireConnection(address, call, null, false));
        assertSame(free, call.connection);

        // A call that was never closed leaves a cleared reference: it is pruned and the
        // connection is closed to new calls and backdated by the keep-alive.
        free.calls.add(new CallReference(null, new Throwable()));
        // A return value of 1 means one reference is still live after the cleared one is pruned.
        assertEquals(1, pool.pruneLeakedConnections(free, 400_000_000_000L));
        assertTrue(free.noNewCalls);
        free.calls.clear();
        free.calls.add(new CallReference(null, new Throwable()));
        // With only the leaked reference left, nothing remains and 0 is returned.
        assertEquals(0, pool.pruneLeakedConnections(free, 400_000_000_000L));
        // With now at 400_000_000_000, an idleSince of 100_000_000_000 means the keep-alive here
        // is worth 300_000_000_000 in the same unit.
        assertEquals(100_000_000_000L, free.idleSince);
    }
}
