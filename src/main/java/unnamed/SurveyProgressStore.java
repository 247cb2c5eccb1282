/*
 * Serves two separate roles chosen by the constructor, and its three Object fields are cast to
 * match. With a PostHogConfigHolder, it stores survey progress as JSON strings in the
 * "surveyProgress" preference map, keyed by survey id and iteration. Progress is validated against
 * the current survey when loaded, and entries that do not fit are removed. In that role every
 * read-modify-write holds the surveys config as its lock, and generation is captured first so that
 * writes are skipped if it changed. With a TaskScheduler, it keeps a queue of pooled HTTP
 * connections, hands an eligible one to a call, and removes call references that were dropped
 * without closing.
 */
package unnamed;

import com.posthog.android.surveys.StoredSurveyResponse;
import com.posthog.android.surveys.SurveyProgress;
import com.posthog.surveys.PostHogSurveysConfig;
import com.posthog.surveys.Survey;
import com.posthog.surveys.SurveyQuestion;

import java.io.StringReader;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public final class SurveyProgressStore {
    /**
     * In the survey role this is a stamp compared before and after work; in the pool role it holds
     * five minutes in nanoseconds.
     */
    public long generation;
    public final Object config;
    public final Object serializer;
    public final Object connections;

    /**
     * Survey role: serializer is a JsonCodec over the holder, and connections is the surveys
     * config, used only as a monitor.
     */
    public SurveyProgressStore(PostHogConfigHolder postHogConfigHolder) {
        this.config = postHogConfigHolder;
        this.serializer = new JsonCodec(postHogConfigHolder);
        this.connections = postHogConfigHolder.surveysConfig;
    }

    /**
     * Example: id "abc" with iteration 2 gives "abc/2"; a null iteration gives "abc/0", so each
     * iteration keeps its own entry.
     */
    public static String surveyKey(Survey survey) {
        StringBuilder sb = new StringBuilder();
        sb.append(survey.getId());
        sb.append('/');
        Integer currentIteration = survey.getCurrentIteration();
        sb.append(currentIteration != null ? currentIteration.intValue() : 0);
        return sb.toString();
    }

    /**
     * Each question becomes its type, a colon and its id, with a null id written as empty. Saved
     * progress must match this list for the question order to be trusted.
     */
    public static ArrayList questionKeys(Survey survey) {
        survey.getClass();
        Iterable questions = survey.getQuestions();
        ArrayList keys = new ArrayList(CollectionUtils.sizeOrDefault(questions, 10));
        Iterator it = questions.iterator();
        while (it.hasNext()) {
            SurveyQuestion surveyQuestion = (SurveyQuestion) it.next();
            StringBuilder sb = new StringBuilder();
            sb.append(surveyQuestion.getType());
            sb.append(':');
            String id = surveyQuestion.getId();
            if (id == null) {
                id = "";
            }
            sb.append(id);
            keys.add(sb.toString());
        }
        return keys;
    }

    public SurveyProgress loadProgress(Survey survey) {
        SurveyProgress surveyProgress;
        survey.getClass();
        // Loading, validating and clearing happen under the same lock that clearProgress takes.
        synchronized (((PostHogSurveysConfig) this.connections)) {
            long startGeneration = this.generation;
            Object stored = loadAllProgress().get(surveyKey(survey));
            // A missing or non-string entry leaves the result null and removes nothing.
            String str = stored instanceof String ? (String) stored : null;
            surveyProgress = null;
            found:
            {
                if (str != null && startGeneration == this.generation) {
                    invalid:
                    {
                        try {
                            SurveyProgress parsed = (SurveyProgress) ((JsonCodec) this.serializer).gson.c(new StringReader(str), new SurveyProgressType());
                            // Only version 1 with a non-empty submission id is considered.
                            if (parsed.getVersion() == 1 && parsed.getSubmissionId().length() > 0) {
                                int size = survey.getQuestions().size();
                                int questionIndex = parsed.getQuestionIndex();
                                // The index must lie in [0, size), and the saved order must equal
                                // the current question keys, so adding, removing or reordering
                                // questions invalidates the saved progress.
                                if (questionIndex >= 0 && questionIndex < size && EqualityUtils.areEqual(parsed.getQuestionOrder(), questionKeys(survey))) {
                                    Collection values = parsed.getResponses().values();
                                    if (values == null || !values.isEmpty()) {
                                        Iterator it = values.iterator();
                                        while (it.hasNext()) {
                                            // A stored response that converts to null invalidates
                                            // the whole entry.
                                            if (((StoredSurveyResponse) it.next()).toResponse() == null) {
                                                break invalid;
                                            }
                                        }
                                    }
                                    Set keySet = parsed.getQuestionText().keySet();
                                    if (keySet == null || !keySet.isEmpty()) {
                                        Iterator it2 = keySet.iterator();
                                        while (it2.hasNext()) {
                                            // With three questions, the keys 0 to 2 are accepted
                                            // and 3 invalidates the entry.
                                            int intValue = ((Number) it2.next()).intValue();
                                            if (intValue < 0 || intValue >= survey.getQuestions().size()) {
                                                break invalid;
                                            }
                                        }
                                    }
                                    // The parsed progress is returned only if the generation did
                                    // not change meanwhile; break found skips the removal below.
                                    if (startGeneration == this.generation) {
                                        surveyProgress = parsed;
                                    }
                                    break found;
                                }
                            }
                        } catch (Exception unused) {
                            ((PostHogConfigHolder) this.config).logger.log("Discarding invalid saved survey progress");
                        }
                    }
                    // Saved progress that does not fit the survey is dropped.
                    if (startGeneration == this.generation) {
                        // Parse exceptions also reach this point, after the log message.
                        clearProgress(survey);
                    }
                }
            }
        }
        // Null means there was nothing saved, the entry was invalid, or the generation moved.
        return surveyProgress;
    }

    /**
     * Rewrites the whole map without this survey's key, using the generation captured under the
     * lock so that the write is dropped if it changed.
     */
    public void clearProgress(Survey survey) {
        survey.getClass();
        synchronized (((PostHogSurveysConfig) this.connections)) {
            long startGeneration = this.generation;
            LinkedHashMap loadAllProgress = loadAllProgress();
            loadAllProgress.remove(surveyKey(survey));
            saveProgress(loadAllProgress, startGeneration);
        }
    }

    /**
     * Without preferences, or when the stored value is not a Map, the result is a new empty map.
     * Otherwise only entries with String keys and non-null values are kept.
     */
    public LinkedHashMap loadAllProgress() {
        PreferenceStore preferences = ((PostHogConfigHolder) this.config).preferences;
        Object stored;
        if (preferences != null) {
            PreferenceKeys keys = PreferenceStore.keys;
            stored = preferences.getValue("surveyProgress", null);
        } else {
            stored = null;
        }
        Map map = stored instanceof Map ? (Map) stored : null;
        if (map != null) {
            Iterable entries = map.entrySet();
            if (entries != null) {
                ArrayList pairs = new ArrayList();
                for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    if (key instanceof String && value != null) {
                        pairs.add(new ValuePair(key, value));
                    }
                }
                // A fresh LinkedHashMap is returned so that callers such as clearProgress can
                // change it before saving.
                return new LinkedHashMap(MapUtil.mapOf((ValuePair[]) pairs.toArray(new ValuePair[0])));
            }
        }
        return new LinkedHashMap();
    }

    /**
     * The write happens only when the caller's generation still matches and preferences exist;
     * otherwise the map is discarded.
     */
    public void saveProgress(LinkedHashMap linkedHashMap, long expectedGeneration) {
        if (expectedGeneration == this.generation) {
            PreferenceStore preferences = ((PostHogConfigHolder) this.config).preferences;
            if (preferences != null) {
                preferences.setValue("surveyProgress", linkedHashMap);
            }
        }
    }

    /**
     * Pool role: generation becomes 300,000,000,000 ns (five minutes), config is a queue from the
     * scheduler, serializer is a cleanup task named after the client, and connections is the pool.
     */
    public SurveyProgressStore(TaskScheduler taskScheduler) {
        taskScheduler.getClass();
        long nanos = TimeUnit.MINUTES.toNanos(5L);
        this.generation = nanos;
        this.config = taskScheduler.newQueue();
        this.serializer = new PoolCleanupTask(this, HttpUtil.clientName + " ConnectionPool");
        this.connections = new ConcurrentLinkedQueue();
    }

    /**
     * Each connection is examined under its own lock. When requireMultiplexed is set, connections
     * without a multiplexer are skipped. The first connection that isEligible accepts is attached
     * to the call and the method returns true; if none does, it returns false.
     */
    public boolean acquireConnection(ConnectionAddress address, ConnectionCall call, ArrayList routes, boolean requireMultiplexed) {
        boolean eligible;
        for (Object element : (ConcurrentLinkedQueue) this.connections) {
            PooledConnection connection = (PooledConnection) element;
            connection.getClass();
            synchronized (connection) {
                if (requireMultiplexed) {
                    if (connection.multiplexer == null) {
                        continue;
                    }
                }
                eligible = connection.isEligible(address, routes);
                if (eligible) {
                    call.attachConnection(connection);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the number of live call references. A cleared reference means a call was dropped
     * unclosed, so its saved stack trace is logged, the reference is removed, and the connection
     * is barred from new calls.
     */
    public int pruneLeakedConnections(PooledConnection connection, long now) {
        byte[] emptyBytes = HttpUtil.emptyBytes;
        ArrayList calls = connection.calls;
        int i = 0;
        while (true) {
            if (i >= calls.size()) {
                return calls.size();
            }
            Reference reference = (Reference) calls.get(i);
            if (reference.get() != null) {
                i++;
            } else {
                CallReference callReference = (CallReference) reference;
                String str = "A connection to " + connection.route.address.url + " was leaked. Did you forget to close a response body?";
                HttpPlatform platform = HttpPlatform.current;
                HttpPlatform.current.logLeak(callReference.stackTrace, str);
                // i is not advanced after a removal, because the next element shifts into slot i.
                calls.remove(i);
                connection.noNewCalls = true;
                if (calls.isEmpty()) {
                    // Backdating by the keep-alive span makes the connection look idle for the
                    // full five minutes. For example, with now = 10^12, idleSince becomes 7×10^11.
                    connection.idleSince = now - this.generation;
                    return 0;
                }
            }
        }
    }
}
