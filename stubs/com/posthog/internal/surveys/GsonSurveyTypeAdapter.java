// Stand-in for PostHog's GsonSurveyTypeAdapter: the R8-inlined form called here (config, value function, fromValue function) and the library's own (config), which its PostHogSerializer uses.
package com.posthog.internal.surveys;

import com.posthog.PostHogConfig;

import kotlin.jvm.functions.Function1;

import unnamed.SurveyEnumMapper;

public final class GsonSurveyTypeAdapter extends GsonSurveyEnumAdapter {
    public GsonSurveyTypeAdapter(PostHogConfig config, Function1 toValue, Function1 fromValue) {
        super(config, toValue, fromValue);
    }

    public GsonSurveyTypeAdapter(PostHogConfig config) {
        this(config, new SurveyEnumMapper(11), new SurveyEnumMapper(12));
    }
}
