// Stand-in for a renamed PostHog type token: saved survey progress.
package unnamed;

import com.posthog.android.surveys.SurveyProgress;

public final class SurveyProgressType extends TypeReference<SurveyProgress> {
}
