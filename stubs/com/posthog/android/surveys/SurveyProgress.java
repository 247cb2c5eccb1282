// Stand-in for a PostHog Android type no published artifact has: a survey's saved progress, as stored in JSON.
package com.posthog.android.surveys;

import java.util.List;
import java.util.Map;

public final class SurveyProgress {
    private int version;
    private String submissionId;
    private int questionIndex;
    private List<String> questionOrder;
    private Map<String, StoredSurveyResponse> responses;
    private Map<Integer, String> questionText;

    public int getVersion() {
        return version;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public int getQuestionIndex() {
        return questionIndex;
    }

    public List<String> getQuestionOrder() {
        return questionOrder;
    }

    public Map<String, StoredSurveyResponse> getResponses() {
        return responses;
    }

    public Map<Integer, String> getQuestionText() {
        return questionText;
    }
}
