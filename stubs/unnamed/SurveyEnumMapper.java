// Stand-in for a renamed merged lambda class: a survey enum's JSON value (odd kinds) or its parse (even kinds).
package unnamed;

import com.posthog.surveys.SurveyAppearancePosition;
import com.posthog.surveys.SurveyAppearanceWidgetType;
import com.posthog.surveys.SurveyMatchType;
import com.posthog.surveys.SurveyQuestionType;
import com.posthog.surveys.SurveyRatingDisplayType;
import com.posthog.surveys.SurveySchedule;
import com.posthog.surveys.SurveyType;

import kotlin.jvm.functions.Function1;

public final class SurveyEnumMapper implements Function1<Object, Object> {
    public final int kind;

    public SurveyEnumMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object it) {
        switch (kind) {
            case 0: return SurveyAppearancePosition.Companion.fromValue((String) it);
            case 1: return ((SurveyAppearanceWidgetType) it).getValue();
            case 2: return SurveyAppearanceWidgetType.Companion.fromValue((String) it);
            case 3: return ((SurveyMatchType) it).getValue();
            case 4: return SurveyMatchType.Companion.fromValue((String) it);
            case 5: return ((SurveyQuestionType) it).getValue();
            case 6: return SurveyQuestionType.Companion.fromValue((String) it);
            case 7: return ((SurveyRatingDisplayType) it).getValue();
            case 8: return SurveyRatingDisplayType.Companion.fromValue((String) it);
            case 9: return ((SurveySchedule) it).getValue();
            case 10: return SurveySchedule.Companion.fromValue((String) it);
            case 11: return ((SurveyType) it).getValue();
            default: return SurveyType.Companion.fromValue((String) it);
        }
    }
}
