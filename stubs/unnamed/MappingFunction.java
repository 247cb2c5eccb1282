// Stand-in for a renamed merged lambda class; kind 29 gives a SurveyAppearancePosition's JSON value.
package unnamed;

import com.posthog.surveys.SurveyAppearancePosition;

import kotlin.jvm.functions.Function1;

public final class MappingFunction implements Function1<Object, Object> {
    public final int kind;

    public MappingFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind != 29) {
            throw new UnsupportedOperationException("kind " + kind);
        }
        return ((SurveyAppearancePosition) value).getValue();
    }
}
