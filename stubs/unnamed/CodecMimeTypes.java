// Stand-in for a renamed media muxer internal: its MIME constants (android.media.MediaFormat's), profile lists and fallback support.
package unnamed;

import android.media.AudioFormat;
import android.media.MediaFormat;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CodecMimeTypes {
    public static final String VIDEO_PRIMARY = MediaFormat.MIMETYPE_VIDEO_HEVC;
    public static final String VIDEO_EXTRA = MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION;
    public static final String VIDEO_SECONDARY = MediaFormat.MIMETYPE_VIDEO_VP9;
    public static final String VIDEO_TERTIARY = MediaFormat.MIMETYPE_VIDEO_AV1;
    public static final String AUDIO_PRIMARY = MediaFormat.MIMETYPE_AUDIO_AAC;
    public static final String AUDIO_SECONDARY = MediaFormat.MIMETYPE_AUDIO_OPUS;

    /** Transfer functions a video track may carry. */
    public static final LazyValue videoProfiles = lazy(() -> Arrays.asList(MediaFormat.COLOR_TRANSFER_SDR_VIDEO, MediaFormat.COLOR_TRANSFER_HLG, MediaFormat.COLOR_TRANSFER_ST2084));
    /** Sample encodings an audio track may carry. */
    public static final LazyValue audioProfiles = lazy(() -> Arrays.asList(AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_PCM_FLOAT));

    private CodecMimeTypes() {
    }

    /** What any format is assumed to take: AVC video and AAC audio. */
    public static CodecSupportTable defaultSupport() {
        Map table = new LinkedHashMap();
        Map video = new LinkedHashMap();
        new CodecTableWriter(0, video, 4).write(Arrays.asList(MediaFormat.MIMETYPE_VIDEO_AVC), (java.util.List) videoProfiles.getValue());
        table.put(0, video);
        Map audio = new LinkedHashMap();
        new CodecTableWriter(1, audio, 4).write(Arrays.asList(AUDIO_PRIMARY), (java.util.List) audioProfiles.getValue());
        table.put(1, audio);
        return new CodecSupportTable(table);
    }

    private static LazyValue lazy(ValueFactory initializer) {
        LazyImpl lazy = new LazyImpl();
        lazy.initializer = initializer;
        lazy.value = DefaultValues.UNINITIALIZED;
        return lazy;
    }
}
