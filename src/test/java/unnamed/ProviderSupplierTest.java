/*
 * Runs ProviderSupplier over its integer kinds under Robolectric, so Looper, Handler and Build
 * behave as on a device. It checks what each kind yields. Some kinds give a value: a random id, a
 * main-looper Handler, state objects or a brand flag. Some give only a type, such as MessageCodec
 * instances, or a failure for the Compose kinds. The rest give data: output-format codec tables,
 * audio MIME lists and surface combinations, which two helpers turn into comparable lists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MessageCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ProviderSupplierTest {

    /**
     * Builds a new ProviderSupplier for the kind and invokes it once. The result comes back as
     * Object, so each caller casts it to the type it expects.
     */
    private static Object supply(int kind) {
        return new ProviderSupplier(kind).invoke();
    }

    /**
     * Turns each SurfaceSpec into "type:sizeClass", so a PRIV spec of size class S1080P_16_9
     * becomes "PRIV:S1080P_16_9" and whole combinations compare as string lists. Any argument that
     * is not a SurfaceCombination fails the cast.
     */
    private static List<String> configs(Object combination) {
        List<String> out = new ArrayList<>();
        for (SurfaceSpec spec : ((SurfaceCombination) combination).surfaceConfigs) {
            out.add(spec.type + ":" + spec.sizeClass);
        }
        return out;
    }

    @Test
    public void plainKindsSupplyRandomIdHandlerStatesCodecsAndBrandCheck() {
        // Kind 0 is random, so one draw proves little; fifty draws must each be at least 65536.
        for (int i = 0; i < 50; i++) {
            int id = (Integer) supply(0);
            assertTrue(id >= 65536 && id > 0);
        }
        // Kind 3 must be a Handler bound to the main looper itself, not merely some looper.
        assertSame(Looper.getMainLooper(), ((Handler) supply(3)).getLooper());
        assertTrue(supply(4) instanceof BackportedQuirkState);
        assertTrue(supply(5) instanceof SharedState);
        // For these codec kinds only the MessageCodec type is checked, not which codec each one
        // is.
        for (int kind : new int[]{1, 2, 18, 19, 22, 24, 25, 26, 27, 28, 29}) {
            assertTrue("kind " + kind, supply(kind) instanceof MessageCodec);
        }
        // Kind 23 follows Build's brand: "google" gives true and "other" gives false.
        ShadowBuild.setBrand("google");
        assertEquals(true, supply(23));
        ShadowBuild.setBrand("other");
        assertEquals(false, supply(23));
    }

    @Test
    public void composeKindsReportMissingComposeClasses() {
        // Compose UI is not on this classpath: the class lookups, direct or through
        // ComposeReflection's lazies, surface ClassNotFoundException unwrapped.
        for (int kind : new int[]{6, 7, 8, 9, 10, 11, 12, 13, 14}) {
            // The kind is passed as the message, so a failure names the kind that did not throw
            // ClassNotFoundException.
            assertThrows("kind " + kind, ClassNotFoundException.class, () -> supply(kind));
        }
    }

    @Test
    public void codecTableKindsMapOutputFormatsToTheirMimeTypes() {
        // Kind 15 is a map keyed by OutputFormat. Comparing the key list checks order as well, so
        // the keys must come in the enum's declaration order.
        Map formats = (Map) supply(15);
        assertEquals(Arrays.asList(OutputFormat.values()), new ArrayList(formats.keySet()));
        // In each table, key 0 holds the video MIME map and key 1 holds the audio MIME map, each
        // in a fixed order.
        Map broad = ((CodecSupportTable) formats.get(OutputFormat.BROAD)).byTrackType;
        assertEquals(Arrays.asList("video/avc", "video/mp4v-es", "video/3gpp", CodecMimeTypes.VIDEO_PRIMARY,
                CodecMimeTypes.VIDEO_EXTRA, CodecMimeTypes.VIDEO_SECONDARY, CodecMimeTypes.VIDEO_TERTIARY),
                new ArrayList(((Map) broad.get(0)).keySet()));
        assertEquals(Arrays.asList("", CodecMimeTypes.AUDIO_PRIMARY), new ArrayList(((Map) broad.get(1)).keySet()));
        // assertEquals compares by value here, so the avc entry has to equal the videoProfiles
        // lazy's value, not be the same instance.
        assertEquals(CodecMimeTypes.videoProfiles.getValue(), ((Map) broad.get(0)).get("video/avc"));
        Map videoOnly = ((CodecSupportTable) formats.get(OutputFormat.VIDEO_ONLY)).byTrackType;
        // VIDEO_ONLY has only track type 0, with no audio entry at all.
        assertEquals(Arrays.asList(0), new ArrayList(videoOnly.keySet()));
        Map videoAudio = ((CodecSupportTable) formats.get(OutputFormat.VIDEO_AUDIO)).byTrackType;
        assertEquals(Arrays.asList(CodecMimeTypes.AUDIO_PRIMARY), new ArrayList(((Map) videoAudio.get(1)).keySet()));
        Map limited = ((CodecSupportTable) formats.get(OutputFormat.LIMITED_VIDEO)).byTrackType;
        assertEquals(Arrays.asList(CodecMimeTypes.VIDEO_PRIMARY, CodecMimeTypes.VIDEO_SECONDARY),
                new ArrayList(((Map) limited.get(0)).keySet()));
        // FALLBACK and FALLBACK_ALT must be distinct table instances, even if their contents
        // match.
        assertNotSame(formats.get(OutputFormat.FALLBACK), formats.get(OutputFormat.FALLBACK_ALT));

        // Kinds 16 and 17 are plain ordered lists of audio MIME strings.
        assertEquals(Arrays.asList("audio/mp4a-latm", "audio/3gpp", ""), supply(16));
        assertEquals(Arrays.asList("audio/vorbis", CodecMimeTypes.AUDIO_SECONDARY), supply(17));
    }

    @Test
    public void surfaceKindsListTheirCombinations() {
        // Kind 20 holds two fixed single-PRIV combinations first, then nine size pairs. The
        // expected count assumes each of the nine pairs yields as many combinations as VGA with
        // VGA; if that were 3, the list would hold 2 + 27 = 29.
        List extra = (List) supply(20);
        int perPair = SurfaceCombinationsQuirk.combinationsFor(SurfaceSizeClass.VGA, SurfaceSizeClass.VGA).size();
        assertEquals(2 + 9 * perPair, extra.size());
        assertEquals(Arrays.asList("PRIV:S1080P_16_9"), configs(extra.get(0)));
        assertEquals(Arrays.asList("PRIV:S720P_16_9"), configs(extra.get(1)));

        // Kind 21 has exactly four combinations, each starting with a PRIV 1080p stream; the last
        // adds a YUV stream in the middle.
        List pairs = (List) supply(21);
        assertEquals(4, pairs.size());
        assertEquals(Arrays.asList("PRIV:S1080P_16_9", "PRIV:S1080P_16_9"), configs(pairs.get(0)));
        assertEquals(Arrays.asList("PRIV:S1080P_16_9", "PRIV:S1440P_16_9"), configs(pairs.get(1)));
        assertEquals(Arrays.asList("PRIV:S1080P_16_9", "PRIV:UHD"), configs(pairs.get(2)));
        assertEquals(Arrays.asList("PRIV:S1080P_16_9", "YUV:S1080P_16_9", "PRIV:S1080P_16_9"), configs(pairs.get(3)));
    }
}
