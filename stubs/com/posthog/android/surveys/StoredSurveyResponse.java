// Stand-in for a PostHog Android type no published artifact has: a saved survey answer, turned back into a PostHogSurveyResponse.
package com.posthog.android.surveys;

import com.google.gson.JsonElement;
import com.posthog.surveys.PostHogSurveyResponse;

import java.util.ArrayList;
import java.util.List;

public final class StoredSurveyResponse {
    private String type;
    private JsonElement value;

    /** The response, or null when the type is unknown or the value does not fit it. */
    public PostHogSurveyResponse toResponse() {
        if (type == null || value == null || value.isJsonNull()) {
            return null;
        }
        try {
            switch (type) {
                case "text":
                    return new PostHogSurveyResponse.Text(value.getAsString());
                case "rating":
                    return new PostHogSurveyResponse.Rating(value.getAsInt());
                case "single_choice":
                    return new PostHogSurveyResponse.SingleChoice(value.getAsString());
                case "multiple_choice":
                    List<String> choices = new ArrayList<>();
                    for (JsonElement choice : value.getAsJsonArray()) {
                        choices.add(choice.getAsString());
                    }
                    return new PostHogSurveyResponse.MultipleChoice(choices);
                case "link":
                    return new PostHogSurveyResponse.Link(value.getAsBoolean());
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }
}
