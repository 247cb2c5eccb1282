/*
 * Value class describing an audio format by bits per sample, sample rate, channel count and a
 * format name. Equality, hashing and the text form all cover these same four fields.
 */
package unnamed;

public final class RendererAudioFormat {
    public final int bitsPerSample;
    public final int sampleRate;
    public final int numberOfChannels;
    public final String commonFormat;

    public RendererAudioFormat(int i, int i2, int i3, String str) {
        this.bitsPerSample = i;
        this.sampleRate = i2;
        this.numberOfChannels = i3;
        this.commonFormat = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RendererAudioFormat)) {
            return false;
        }
        RendererAudioFormat rendererAudioFormat = (RendererAudioFormat) obj;
        return this.bitsPerSample == rendererAudioFormat.bitsPerSample && this.sampleRate == rendererAudioFormat.sampleRate && this.numberOfChannels == rendererAudioFormat.numberOfChannels && this.commonFormat.equals(rendererAudioFormat.commonFormat);
    }

    public final int hashCode() {
        // Folds bits, rate and channels in that order through HashUtils.combine with multiplier
        // 31, then adds the format name's hash. Equal objects give equal hashes because equals
        // compares the same four fields.
        return this.commonFormat.hashCode() + HashUtils.combine(this.numberOfChannels, HashUtils.combine(this.sampleRate, Integer.hashCode(this.bitsPerSample) * 31, 31), 31);
    }

    public final String toString() {
        // Produces text such as RendererAudioFormat(bitsPerSample=16, sampleRate=48000,
        // numberOfChannels=2, commonFormat=...), with HashUtils.appendClose adding the name and
        // the closing ')'.
        return HashUtils.appendClose(new StringBuilder("RendererAudioFormat(bitsPerSample=").append(this.bitsPerSample).append(", sampleRate=").append(this.sampleRate).append(", numberOfChannels=").append(this.numberOfChannels).append(", commonFormat="), this.commonFormat, ')');
    }
}
