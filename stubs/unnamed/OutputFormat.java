// Stand-in for a renamed media muxer internal: the output formats its codec support table is keyed by.
package unnamed;

public enum OutputFormat {
    BROAD,
    VIDEO_ONLY,
    VIDEO_AUDIO,
    LIMITED_VIDEO,
    FALLBACK,
    FALLBACK_ALT
}
