/*
 * Wraps one MediaCodec input slot, chosen by index, so that it can be handed back to the codec
 * exactly once. The constructor fetches the slot's ByteBuffer and builds a FutureCompleter and
 * CompletionFuture pair. The completer is kept as errorHandler and the future as errorReporter, so
 * whoever holds the future learns whether queuing succeeded or failed. Callers either fill the
 * buffer, set presentationTimeUs and endOfStream, and then call submit(), or call queue() to
 * return the slot empty. The submitted flag makes whichever of the two runs first the only one
 * that reaches the codec.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecInputBuffer {
    /**
     * getAndSet(true) in queue() and submit() lets only the first caller through; every later call
     * returns false without touching the codec.
     */
    public final AtomicBoolean submitted = new AtomicBoolean(false);
    public final CodecEncoder owner;
    public final MediaCodec codec;
    public final CompletionFuture errorReporter;
    public final FutureCompleter errorHandler;
    public final int bufferIndex;
    public boolean endOfStream;
    public long presentationTimeUs;
    public final ByteBuffer buffer;

    public CodecInputBuffer(CodecEncoder owner, MediaCodec codec, int bufferIndex) {
        this.owner = owner;
        this.presentationTimeUs = 0L;
        this.endOfStream = false;
        // getClass() throws a NullPointerException for a null codec before any field depends on
        // it.
        codec.getClass();
        this.codec = codec;
        // A negative index never reaches getInputBuffer. If invalidArgument returns normally,
        // throw null still ends construction with a NullPointerException.
        if (bufferIndex < 0) {
            Failures.invalidArgument();
            throw null;
        }
        this.bufferIndex = bufferIndex;
        this.buffer = codec.getInputBuffer(bufferIndex);
        // The completer is stored in and read back from this reference, and the read value becomes
        // errorHandler.
        AtomicReference atomicReference = new AtomicReference();
        FutureCompleter completer = new FutureCompleter();
        completer.cancellation = new SettableResult();
        CompletionFuture future = new CompletionFuture(completer);
        completer.future = future;
        completer.tag = TerminationTag.class;
        try {
            atomicReference.set(completer);
            completer.tag = "Terminate InputBuffer";
        } catch (Exception e) {
            // An exception while linking the completer fails the future at once, so errorReporter
            // reports it.
            future.failWith(e);
        }
        this.errorReporter = future;
        FutureCompleter storedCompleter = (FutureCompleter) atomicReference.get();
        storedCompleter.getClass();
        this.errorHandler = storedCompleter;
    }

    public boolean queue() {
        FutureCompleter completer = this.errorHandler;
        if (this.submitted.getAndSet(true)) {
            return false;
        }
        try {
            // Zero offset, size, timestamp and flags give the slot back to the codec with no data.
            this.codec.queueInputBuffer(this.bufferIndex, 0, 0, 0L, 0);
            completer.complete(null);
            return true;
        } catch (IllegalStateException e) {
            // The codec's failure goes to the future, but the method still returns true because
            // the slot was claimed.
            completer.fail(e);
            return true;
        }
    }

    public boolean submit() {
        ByteBuffer byteBuffer = this.buffer;
        FutureCompleter completer = this.errorHandler;
        if (this.submitted.getAndSet(true)) {
            return false;
        }
        try {
            // The position is passed as the offset and the limit as the size.
            this.codec.queueInputBuffer(this.bufferIndex, byteBuffer.position(), byteBuffer.limit(), this.presentationTimeUs, this.endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
            completer.complete(null);
            return true;
        } catch (IllegalStateException e) {
            // Unlike queue(), a failed submit returns false after failing the future.
            completer.fail(e);
            return false;
        }
    }

    public void setPresentationTimeUs(long timeUs) {
        // Unless the owner uses raw timestamps, the value is converted by the owner before it is
        // checked or stored.
        if (!this.owner.rawTimestamps) {
            timeUs = this.owner.adjustTimestamp(timeUs);
        }
        // Changing the time after submit or queue raises a state error, and the stored time stays
        // as it was.
        if (this.submitted.get()) {
            StateErrors.raise("The buffer is submitted or canceled.");
            return;
        }
        // The check applies to the adjusted value, so a raw time of 0 passes only if the
        // adjustment keeps it non-negative.
        CommonUtil.checkArgument(timeUs >= 0);
        this.presentationTimeUs = timeUs;
    }
}
