/*
 * Produces one value per call, chosen by the kind fixed at construction. The kinds cover a bounded
 * random number, plugin API accessors and a main-thread Handler. Others cover reflective lookups
 * of Compose classes and methods, a codec support map per output format, camera surface
 * combination lists and a device brand check. Any throwable, including checked ones from
 * reflection, leaves invoke unwrapped through rethrowUnchecked.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.internal.compat.quirk.BackportedFixQuirk;

import io.flutter.plugins.firebase.core.FirebaseAppHostApi;
import io.flutter.plugins.firebase.core.FirebaseCoreHostApi;
import io.flutter.plugins.googlemaps.MapsApi;
import io.flutter.plugins.googlemaps.MapsCallbackApi;
import io.flutter.plugins.googlemaps.MapsInitializerApi;
import io.flutter.plugins.googlemaps.MapsInspectorApi;
import io.flutter.plugins.googlemaps.MapsPlatformViewApi;
import io.flutter.plugins.imagepicker.ImagePickerApi;
import io.flutter.plugins.localauth.LocalAuthApi;
import io.flutter.plugins.quickactions.AndroidQuickActionsApi;
import io.flutter.plugins.quickactions.AndroidQuickActionsFlutterApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.random.Random;

public final class ProviderSupplier implements ValueFactory {
    
    /**
     * Selects the branch in invoke: 0 to 28 each have a case, and every other value falls to the
     * default branch.
     */
    public final int kind;

    public ProviderSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            switch (kind) {
                case 0:
                    // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives 65536 to
                    // 2147483647; the sum never overflows an int and never falls below 65536.
                    return Random.Default.nextInt(2147418112) + 65536;
                case 1:
                    // Kinds 1, 2, 18, 19, 22, 24 to 28 and the default branch return whatever the
                    // named plugin API accessor gives, with no extra work here.
                    return AndroidQuickActionsApi.Companion.d();
                case 2:
                    return AndroidQuickActionsFlutterApi.b();
                case 3:
                    // Creates a new Handler bound to the main looper on every call, so messages
                    // posted to it run on the main thread.
                    return new Handler(Looper.getMainLooper());
                case 4: {
                    // Reading the field forces the quirk class to initialize first.
                    QuirkDescriptor quirk = BackportedFixQuirk.a;
                    return new BackportedQuirkState();
                }
                case 5:
                    return new SharedState();
                case 6:
                    // Class.forName throws the checked ClassNotFoundException when the Compose
                    // class is absent; the catch below lets it escape unchanged, as it does for
                    // kinds 7, 9, 11 and 12.
                    return Class.forName("androidx.compose.ui.node.DrawModifierNode");
                case 7:
                    return Class.forName("androidx.compose.ui.node.DelegatingNode");
                case 8:
                    // Kind 8 returns ComposeReflection.lookup() as is.
                    return ComposeReflection.lookup();
                case 9:
                    return Class.forName("androidx.compose.ui.node.BackwardsCompatNode");
                case 10:
                    // Relies on the class held by ComposeReflection.backwardsCompatNodeClass; a
                    // missing getElement method surfaces as the original NoSuchMethodException.
                    return ((Class) ComposeReflection.backwardsCompatNodeClass.getValue()).getMethod("getElement");
                case 11:
                    return Class.forName("androidx.compose.ui.draw.DrawBackgroundModifier");
                case 12:
                    return Class.forName("androidx.compose.ui.node.LayoutNode");
                case 13:
                    // Kinds 13 and 14 look up public methods on the class held by
                    // ComposeReflection.layoutNodeClass; getMethod throws NoSuchMethodException if
                    // the name is missing.
                    return ((Class) ComposeReflection.layoutNodeClass.getValue()).getMethod("getLayoutDirection");
                case 14:
                    return ((Class) ComposeReflection.layoutNodeClass.getValue()).getMethod("getDensity");
                case 15: {
                    String firstVideoMime = CodecMimeTypes.VIDEO_PRIMARY;
                    // Builds one CodecSupportTable per output format. In each table, key 0 maps to
                    // a map that CodecTableWriter(0, ...) fills with video MIME types and video
                    // profiles. Key 1, where present, maps to a map filled with audio types and
                    // audio profiles.
                    LinkedHashMap broadTable = new LinkedHashMap();
                    Integer videoKind = 0;
                    Object broadVideo = broadTable.get(videoKind);
                    // The table was just created, so this lookup always misses and a new inner map
                    // is stored under key 0; the writer then fills that same stored map. The later
                    // lookups work the same way.
                    if (broadVideo == null) {
                        broadVideo = new LinkedHashMap();
                        broadTable.put(videoKind, broadVideo);
                    }
                    Map broadVideoMap = (Map) broadVideo;
                    // BROAD gets seven video types and a two-entry audio list.
                    new CodecTableWriter(0, broadVideoMap, 4).write(CollectionUtils.listOf(new String[]{"video/avc", "video/mp4v-es", "video/3gpp", CodecMimeTypes.VIDEO_PRIMARY, CodecMimeTypes.VIDEO_EXTRA, CodecMimeTypes.VIDEO_SECONDARY, CodecMimeTypes.VIDEO_TERTIARY}), (List) CodecMimeTypes.videoProfiles.getValue());
                    Integer audioKind = 1;
                    Object broadAudio = broadTable.get(audioKind);
                    if (broadAudio == null) {
                        broadAudio = new LinkedHashMap();
                        broadTable.put(audioKind, broadAudio);
                    }
                    Map broadAudioMap = (Map) broadAudio;
                    new CodecTableWriter(1, broadAudioMap, 4).write(CollectionUtils.listOf(new String[]{"", CodecMimeTypes.AUDIO_PRIMARY}), (List) CodecMimeTypes.audioProfiles.getValue());
                    CodecSupportTable broadSupport = new CodecSupportTable(broadTable);
                    ValuePair broadEntry = new ValuePair(OutputFormat.BROAD, broadSupport);
                    // VIDEO_ONLY gets three video types and no key 1, so it holds no audio
                    // entries.
                    LinkedHashMap videoOnlyTable = new LinkedHashMap();
                    Object videoOnlyVideo = videoOnlyTable.get(videoKind);
                    if (videoOnlyVideo == null) {
                        videoOnlyVideo = new LinkedHashMap();
                        videoOnlyTable.put(videoKind, videoOnlyVideo);
                    }
                    Map videoOnlyVideoMap = (Map) videoOnlyVideo;
                    new CodecTableWriter(0, videoOnlyVideoMap, 4).write(CollectionUtils.listOf(new String[]{CodecMimeTypes.VIDEO_PRIMARY, CodecMimeTypes.VIDEO_SECONDARY, CodecMimeTypes.VIDEO_TERTIARY}), (List) CodecMimeTypes.videoProfiles.getValue());
                    CodecSupportTable videoOnlySupport = new CodecSupportTable(videoOnlyTable);
                    ValuePair videoOnlyEntry = new ValuePair(OutputFormat.VIDEO_ONLY, videoOnlySupport);
                    // VIDEO_AUDIO pairs the same three video types with AUDIO_PRIMARY alone under
                    // key 1.
                    LinkedHashMap videoAudioTable = new LinkedHashMap();
                    Object videoAudioVideo = videoAudioTable.get(videoKind);
                    if (videoAudioVideo == null) {
                        videoAudioVideo = new LinkedHashMap();
                        videoAudioTable.put(videoKind, videoAudioVideo);
                    }
                    Map videoAudioVideoMap = (Map) videoAudioVideo;
                    new CodecTableWriter(0, videoAudioVideoMap, 4).write(CollectionUtils.listOf(new String[]{CodecMimeTypes.VIDEO_PRIMARY, CodecMimeTypes.VIDEO_SECONDARY, CodecMimeTypes.VIDEO_TERTIARY}), (List) CodecMimeTypes.videoProfiles.getValue());
                    Integer secondAudioKind = 1;
                    Object videoAudioAudio = videoAudioTable.get(secondAudioKind);
                    if (videoAudioAudio == null) {
                        videoAudioAudio = new LinkedHashMap();
                        videoAudioTable.put(secondAudioKind, videoAudioAudio);
                    }
                    Map videoAudioAudioMap = (Map) videoAudioAudio;
                    new CodecTableWriter(1, videoAudioAudioMap, 4).write(Collections.singletonList(CodecMimeTypes.AUDIO_PRIMARY), (List) CodecMimeTypes.audioProfiles.getValue());
                    CodecSupportTable videoAudioSupport = new CodecSupportTable(videoAudioTable);
                    ValuePair videoAudioEntry = new ValuePair(OutputFormat.VIDEO_AUDIO, videoAudioSupport);
                    // LIMITED_VIDEO keeps only VIDEO_PRIMARY and VIDEO_SECONDARY.
                    LinkedHashMap limitedTable = new LinkedHashMap();
                    Object limitedVideo = limitedTable.get(videoKind);
                    if (limitedVideo == null) {
                        limitedVideo = new LinkedHashMap();
                        limitedTable.put(videoKind, limitedVideo);
                    }
                    Map limitedVideoMap = (Map) limitedVideo;
                    new CodecTableWriter(0, limitedVideoMap, 4).write(CollectionUtils.listOf(new String[]{CodecMimeTypes.VIDEO_PRIMARY, CodecMimeTypes.VIDEO_SECONDARY}), (List) CodecMimeTypes.videoProfiles.getValue());
                    CodecSupportTable limitedSupport = new CodecSupportTable(limitedTable);
                    ValuePair limitedEntry = new ValuePair(OutputFormat.LIMITED_VIDEO, limitedSupport);
                    // FALLBACK and FALLBACK_ALT each get the result of a separate defaultSupport()
                    // call.
                    CodecSupportTable fallbackSupport = CodecMimeTypes.defaultSupport();
                    ValuePair fallbackEntry = new ValuePair(OutputFormat.FALLBACK, fallbackSupport);
                    CodecSupportTable altFallbackSupport = CodecMimeTypes.defaultSupport();
                    // Six format entries go to MapUtil.mapOf in the order BROAD, VIDEO_ONLY,
                    // VIDEO_AUDIO, LIMITED_VIDEO, FALLBACK, FALLBACK_ALT.
                    return MapUtil.mapOf(new ValuePair[]{broadEntry, videoOnlyEntry, videoAudioEntry, limitedEntry, fallbackEntry, new ValuePair(OutputFormat.FALLBACK_ALT, altFallbackSupport)});
                }
                case 16:
                    // Kinds 16 and 17 return fixed MIME-type lists, built anew on each call.
                    return CollectionUtils.listOf(new String[]{"audio/mp4a-latm", "audio/3gpp", ""});
                case 17:
                    return CollectionUtils.listOf(new String[]{"audio/vorbis", CodecMimeTypes.AUDIO_SECONDARY});
                case 18:
                    return FirebaseAppHostApi.Companion.e();
                case 19:
                    return FirebaseCoreHostApi.Companion.e();
                case 20: {
                    // Reading the field forces the quirk class to initialize first.
                    QuirkDescriptor quirk = SurfaceCombinationsQuirk.DESCRIPTOR;
                    // Starts with two single-surface PRIV combinations, 1080p 16:9 then 720p 16:9.
                    // It then appends, in list order, what
                    // SurfaceCombinationsQuirk.combinationsFor gives for nine size pairs.
                    ArrayList list2 = new ArrayList();
                    SurfaceCombination firstCombination = new SurfaceCombination();
                    firstCombination.addSurfaceConfig(CameraFeatureResolver.create(SurfaceType.PRIV, SurfaceSizeClass.S1080P_16_9, SurfaceSpec.DEFAULT_USAGE));
                    list2.add(firstCombination);
                    SurfaceCombination secondCombination = new SurfaceCombination();
                    secondCombination.addSurfaceConfig(CameraFeatureResolver.create(SurfaceType.PRIV, SurfaceSizeClass.S720P_16_9, SurfaceSpec.DEFAULT_USAGE));
                    list2.add(secondCombination);
                    list2.addAll(SurfaceCombinationsQuirk.combinationsFor(SurfaceSizeClass.S1080P_16_9, SurfaceSizeClass.MAXIMUM_16_9));
                    list2.addAll(SurfaceCombinationsQuirk.combinationsFor(SurfaceSizeClass.S1080P_16_9, SurfaceSizeClass.UHD));
                    list2.addAll(SurfaceCombinationsQuirk.combinationsFor(SurfaceSizeClass.S1080P_16_9, SurfaceSizeClass.S1440P_16_9));
                    list2.addAll(SurfaceCombinationsQuirk.combinationsFor(SurfaceSizeClass.S1080P_16_9, SurfaceSizeClass.S1080P_16_9));
                    list2.addAll(SurfaceCombinationsQuirk.combinationsFor(SurfaceSizeClass.S720P_16_9, SurfaceSizeClass.MAXIMUM_16_9));
                    list2.addAll(SurfaceCombinationsQuirk.combinationsFor(SurfaceSizeClass.S720P_16_9, SurfaceSizeClass.UHD));
                    list2.addAll(SurfaceCombinationsQuirk.combinationsFor(SurfaceSizeClass.S720P_16_9, SurfaceSizeClass.S1080P_16_9));
                    list2.addAll(SurfaceCombinationsQuirk.combinationsFor(SurfaceSizeClass.X_VGA, SurfaceSizeClass.MAXIMUM_4_3));
                    list2.addAll(SurfaceCombinationsQuirk.combinationsFor(SurfaceSizeClass.S1080P_4_3, SurfaceSizeClass.MAXIMUM_4_3));
                    return list2;
                }
                case 21: {
                    // Builds four surface combinations. The combination returned by
                    // CombinationHelpers.appendAndStartNew becomes the second one, and the fourth
                    // mixes PRIV and YUV configs at 1080p 16:9.
                    ArrayList list = new ArrayList();
                    SurfaceCombination firstCombination = new SurfaceCombination();
                    // The first combination gets a PRIV 1080p 16:9 config, plus whatever
                    // addConfigs adds from the remaining type, size and usage arguments.
                    CombinationHelpers.addConfigs(firstCombination, CameraFeatureResolver.create(SurfaceType.PRIV, SurfaceSizeClass.S1080P_16_9, SurfaceSpec.DEFAULT_USAGE), SurfaceType.PRIV, SurfaceSizeClass.S1080P_16_9, SurfaceSpec.DEFAULT_USAGE);
                    SurfaceCombination secondCombination = CombinationHelpers.appendAndStartNew(list, firstCombination);
                    // The second combination holds PRIV at 1080p 16:9 and at 1440p 16:9; the third
                    // holds PRIV at 1080p 16:9 and UHD.
                    secondCombination.addSurfaceConfig(CameraFeatureResolver.create(SurfaceType.PRIV, SurfaceSizeClass.S1080P_16_9, SurfaceSpec.DEFAULT_USAGE));
                    secondCombination.addSurfaceConfig(CameraFeatureResolver.create(SurfaceType.PRIV, SurfaceSizeClass.S1440P_16_9, SurfaceSpec.DEFAULT_USAGE));
                    list.add(secondCombination);
                    SurfaceCombination thirdCombination = new SurfaceCombination();
                    thirdCombination.addSurfaceConfig(CameraFeatureResolver.create(SurfaceType.PRIV, SurfaceSizeClass.S1080P_16_9, SurfaceSpec.DEFAULT_USAGE));
                    thirdCombination.addSurfaceConfig(CameraFeatureResolver.create(SurfaceType.PRIV, SurfaceSizeClass.UHD, SurfaceSpec.DEFAULT_USAGE));
                    list.add(thirdCombination);
                    SurfaceCombination fourthCombination = new SurfaceCombination();
                    fourthCombination.addSurfaceConfig(CameraFeatureResolver.create(SurfaceType.PRIV, SurfaceSizeClass.S1080P_16_9, SurfaceSpec.DEFAULT_USAGE));
                    CombinationHelpers.addConfigs(fourthCombination, CameraFeatureResolver.create(SurfaceType.YUV, SurfaceSizeClass.S1080P_16_9, SurfaceSpec.DEFAULT_USAGE), SurfaceType.PRIV, SurfaceSizeClass.S1080P_16_9, SurfaceSpec.DEFAULT_USAGE);
                    list.add(fourthCombination);
                    return list;
                }
                case 22:
                    return ImagePickerApi.Companion.g();
                case 23:
                    // An exact, case-sensitive match on Build.BRAND; the boolean is boxed to
                    // Boolean for the Object return.
                    return Build.BRAND.equals("google");
                case 24:
                    return LocalAuthApi.Companion.e();
                case 25:
                    return MapsApi.Companion.u();
                case 26:
                    return MapsCallbackApi.e();
                case 27:
                    return MapsInitializerApi.Companion.a();
                case 28:
                    return MapsInspectorApi.Companion.n();
                default:
                    // Reached by kind 29 and by any value without a case, negatives included.
                    return MapsPlatformViewApi.Companion.a();
            }
        } catch (Throwable thrown) {
            // The throwable is rethrown as is, not wrapped, so callers see its original type,
            // checked or not.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from reflection) without declaring them.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it checks nothing and the original throwable is
        // thrown. The return type only lets the caller write throw, because nothing is ever
        // returned.
        throw (T) thrown;
    }
}
