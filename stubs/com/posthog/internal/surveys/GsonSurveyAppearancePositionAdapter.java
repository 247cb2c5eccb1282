// Stand-in for PostHog's GsonSurveyAppearancePositionAdapter: the R8-inlined form called here (config, value function, fromValue function) and the library's own (config), which its PostHogSerializer uses.
package com.posthog.internal.surveys;

import com.posthog.PostHogConfig;

import kotlin.jvm.functions.Function1;

import unnamed.MappingFunction;
import unnamed.SurveyEnumMapper;

public final class GsonSurveyAppearancePositionAdapter extends GsonSurveyEnumAdapter {
    public GsonSurveyAppearancePositionAdapter(PostHogConfig config, Function1 toValue, Function1 fromValue) {
        super(config, toValue, fromValue);
    }

    public GsonSurveyAppearancePositionAdapter(PostHogConfig config) {
        this(config, new MappingFunction(29), new SurveyEnumMapper(0));
    }
}
