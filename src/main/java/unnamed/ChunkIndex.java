/*
 * Indexes a stream as parallel arrays of chunk sizes, byte offsets, durations and start times, all
 * addressed by chunk number. Seeking maps a time to the chunk entry that ArraySearch.floorIndex
 * picks. When that entry starts before the time and is not the last, the following chunk is
 * returned as the second seek point.
 */
package unnamed;

import java.util.Arrays;

public final class ChunkIndex implements SeekIndex {
    public final int length;
    public final int[] sizes;
    public final long[] offsets;
    public final long[] durationsUs;
    public final long[] timesUs;
    public final long totalDurationUs;

    /**
     * The arrays are stored as given; each needs at least sizes.length entries, because all of
     * them are read by chunk number up to length - 1.
     */
    public ChunkIndex(int[] sizes, long[] offsets, long[] durationsUs, long[] timesUs) {
        this.sizes = sizes;
        this.offsets = offsets;
        this.durationsUs = durationsUs;
        this.timesUs = timesUs;
        int length = sizes.length;
        this.length = length;
        // Total duration is the last chunk's start plus its duration: times {0, 2000000} and
        // durations {2000000, 1500000} give 3500000. With no chunks it is 0.
        if (length > 0) {
            this.totalDurationUs = durationsUs[length - 1] + timesUs[length - 1];
        } else {
            this.totalDurationUs = 0L;
        }
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        long[] times = this.timesUs;
        int index = ArraySearch.floorIndex(times, timeUs, true);
        long indexTime = times[index];
        long[] offsets = this.offsets;
        SeekPosition offsetMap = new SeekPosition(indexTime, offsets[index]);
        // Example: times {0, 2000, 4000}, timeUs 3000 and index 1 give 2000 < 3000 on a chunk that
        // is not last, so the pair is (2000, offsets[1]) and (4000, offsets[2]). An entry at or
        // past timeUs, or on the last chunk, yields the same point twice.
        if (indexTime >= timeUs || index == this.length - 1) {
            return new SeekPointPair(offsetMap, offsetMap);
        }
        int nextIndex = index + 1;
        return new SeekPointPair(offsetMap, new SeekPosition(times[nextIndex], offsets[nextIndex]));
    }

    @Override
    public final long getDurationUs() {
        return this.totalDurationUs;
    }

    @Override
    public final String toString() {
        int length = this.length;
        String sizesText = Arrays.toString(this.sizes);
        String offsetsText = Arrays.toString(this.offsets);
        String timesText = Arrays.toString(this.timesUs);
        return "ChunkIndex(length=" + length + ", sizes=" + sizesText + ", offsets=" + offsetsText + ", timeUs=" + timesText + ", durationsUs=" + Arrays.toString(this.durationsUs) + ")";
    }
}
