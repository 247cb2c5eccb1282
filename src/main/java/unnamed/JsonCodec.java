/*
 * Builds one configured JSON serializer at construction and exposes it through text-in and
 * text-out helpers that treat every value as a plain Object. The constructor fills a
 * SerializerBuilder with an object strategy, lenient strictness and type adapters for dates,
 * property maps, replay event enums, survey types and property filters. It then calls create once
 * everything is in place. fromJson and toJson only read the resulting final field, so the
 * configuration cannot change after the constructor returns.
 */
package unnamed;

import com.posthog.internal.GsonDateTypeAdapter;
import com.posthog.internal.GsonPropertyOperatorAdapter;
import com.posthog.internal.GsonPropertyTypeAdapter;
import com.posthog.internal.GsonPropertyValueAdapter;
import com.posthog.internal.GsonSafeMapSerializer;
import com.posthog.internal.PropertyGroup;
import com.posthog.internal.PropertyGroupDeserializer;
import com.posthog.internal.PropertyOperator;
import com.posthog.internal.PropertyType;
import com.posthog.internal.PropertyValue;
import com.posthog.internal.replay.GsonRREventTypeSerializer;
import com.posthog.internal.replay.GsonRRIncrementalSourceSerializer;
import com.posthog.internal.replay.GsonRRMouseInteractionsSerializer;
import com.posthog.internal.replay.RREventType;
import com.posthog.internal.replay.RRIncrementalSource;
import com.posthog.internal.replay.RRMouseInteraction;
import com.posthog.internal.surveys.GsonSurveyAppearancePositionAdapter;
import com.posthog.internal.surveys.GsonSurveyAppearanceWidgetTypeAdapter;
import com.posthog.internal.surveys.GsonSurveyMatchTypeAdapter;
import com.posthog.internal.surveys.GsonSurveyQuestionAdapter;
import com.posthog.internal.surveys.GsonSurveyQuestionBranchingAdapter;
import com.posthog.internal.surveys.GsonSurveyQuestionTypeAdapter;
import com.posthog.internal.surveys.GsonSurveyRatingDisplayTypeAdapter;
import com.posthog.internal.surveys.GsonSurveyScheduleAdapter;
import com.posthog.internal.surveys.GsonSurveyTextContentTypeAdapter;
import com.posthog.internal.surveys.GsonSurveyTypeAdapter;
import com.posthog.surveys.SurveyAppearancePosition;
import com.posthog.surveys.SurveyAppearanceWidgetType;
import com.posthog.surveys.SurveyMatchType;
import com.posthog.surveys.SurveyQuestion;
import com.posthog.surveys.SurveyQuestionBranching;
import com.posthog.surveys.SurveyQuestionType;
import com.posthog.surveys.SurveyRatingDisplayType;
import com.posthog.surveys.SurveySchedule;
import com.posthog.surveys.SurveyTextContentType;
import com.posthog.surveys.SurveyType;

import java.io.StringReader;
import java.util.Date;
import java.util.Objects;

public final class JsonCodec {
    /**
     * Built once in the constructor; both conversion methods go through this instance.
     */
    public final com.google.gson.a gson;

    /**
     * Every adapter that takes a config receives the same config object passed here; the four
     * property filter adapters registered last take no arguments.
     */
    public JsonCodec(AnalyticsConfig config) {
        SerializerBuilder builder = new SerializerBuilder();
        DispatchHelper factory;
        factory = new DispatchHelper(16);

        // The DispatchHelper is assigned straight to the builder's objectStrategy field instead of
        // going through a registration call.
        builder.objectStrategy = factory;
        builder.registerTypeAdapter(Date.class, new GsonDateTypeAdapter(config) );
        GsonSafeMapSerializer gsonSafeMapSerializer;

        // One serializer instance is shared by both property map types
        gsonSafeMapSerializer = new GsonSafeMapSerializer(config);
        // Generic map types are registered through the type field of a token object, because a
        // class literal would lose the type arguments; the second registration reuses the same
        // serializer instance.
        builder.registerTypeAdapter(new StringMapType().type, gsonSafeMapSerializer);
        builder.registerTypeAdapter(new PropertyListTypeReference().type, gsonSafeMapSerializer);

        // The requireNonNull check cannot fail on this constant; it only keeps the builder's
        // strictness field from ever being set to null here.
        ParseStrictness strategy = ParseStrictness.LENIENT;
        Objects.requireNonNull(strategy);
        builder.strictness = strategy;
        builder.registerTypeAdapter(RREventType.class, new GsonRREventTypeSerializer(config));
        builder.registerTypeAdapter(RRIncrementalSource.class, new GsonRRIncrementalSourceSerializer(config));
        builder.registerTypeAdapter(RRMouseInteraction.class, new GsonRRMouseInteractionsSerializer(config));
        // The position adapter takes a MappingFunction as its first mapper, while the other survey
        // enum adapters each take two SurveyEnumMapper objects built with distinct numbers.
        builder.registerTypeAdapter(SurveyAppearancePosition.class, new GsonSurveyAppearancePositionAdapter(config, new MappingFunction(29), new SurveyEnumMapper(0)));
        builder.registerTypeAdapter(SurveyAppearanceWidgetType.class, new GsonSurveyAppearanceWidgetTypeAdapter(config, new SurveyEnumMapper(1), new SurveyEnumMapper(2)));
        builder.registerTypeAdapter(SurveyMatchType.class, new GsonSurveyMatchTypeAdapter(config, new SurveyEnumMapper(3), new SurveyEnumMapper(4)));
        builder.registerTypeAdapter(SurveyQuestionType.class, new GsonSurveyQuestionTypeAdapter(config, new SurveyEnumMapper(5), new SurveyEnumMapper(6)));
        builder.registerTypeAdapter(SurveyRatingDisplayType.class, new GsonSurveyRatingDisplayTypeAdapter(config, new SurveyEnumMapper(7), new SurveyEnumMapper(8)));
        builder.registerTypeAdapter(SurveySchedule.class, new GsonSurveyScheduleAdapter(config, new SurveyEnumMapper(9), new SurveyEnumMapper(10)));
        // The text content type, question and branching adapters take only the config.
        builder.registerTypeAdapter(SurveyTextContentType.class, new GsonSurveyTextContentTypeAdapter(config));
        builder.registerTypeAdapter(SurveyType.class, new GsonSurveyTypeAdapter(config, new SurveyEnumMapper(11), new SurveyEnumMapper(12)));
        builder.registerTypeAdapter(SurveyQuestion.class, new GsonSurveyQuestionAdapter(config));
        builder.registerTypeAdapter(SurveyQuestionBranching.class, new GsonSurveyQuestionBranchingAdapter(config));
        builder.registerTypeAdapter(PropertyGroup.class, new PropertyGroupDeserializer());
        builder.registerTypeAdapter(PropertyValue.class, new GsonPropertyValueAdapter());
        builder.registerTypeAdapter(PropertyOperator.class, new GsonPropertyOperatorAdapter());
        builder.registerTypeAdapter(PropertyType.class, new GsonPropertyTypeAdapter());
        // create is called after every setting and registration, so all of them are part of the
        // built instance.
        gson = builder.create();
    }

    /**
     * Wraps the text in a StringReader and passes a TypeReference for Object, so the result comes
     * back untyped and callers must cast it.
     */
    public final Object fromJson(String json) {
        com.google.gson.a gson = this.gson;
        return gson.c(new StringReader(json), new TypeReference<>(Object.class));
    }

    /**
     * Output is collected in a StringBuilder, passed with Object.class as the declared type, and
     * then returned as one string.
     */
    public final String toJson(Object any) {
        StringBuilder stringBuilder = new StringBuilder();
        this.gson.k(any, Object.class, stringBuilder);
        return stringBuilder.toString();
    }
}
