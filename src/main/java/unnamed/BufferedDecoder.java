package unnamed;

import java.util.ArrayDeque;

/** Base class for decoders that decode on a dedicated thread using pools of input and output buffers. */
public abstract class BufferedDecoder implements MediaDecoder {
  /**
   * Sentinel for "no output start time". While it is set, no decoded buffer is marked as skipped.
   */
  private static final long TIME_UNSET = -9223372036854775807L;
  private static final int FLAG_END_OF_STREAM = 4;
  private static final int FLAG_FIRST_SAMPLE = 134217728;

  public final Object lock;
  public final DecodeThread decodeThread;

  public final InputSampleBuffer[] availableInputBuffers;

  public final OutputSampleBuffer[] availableOutputBuffers;

  /**
   * availableInputBuffers works as a stack. Slots [0, availableInputBufferCount) hold free
   * buffers, and the top one is handed out first.
   */
  public int availableInputBufferCount;

  public int availableOutputBufferCount;

  /**
   * The one buffer handed out by dequeueInputBuffer and not yet queued. It is null when the client
   * holds none.
   */
  public InputSampleBuffer inputBuffer;

  public final ArrayDeque<InputSampleBuffer> queuedInputBuffers;

  public final ArrayDeque<OutputSampleBuffer> queuedOutputBuffers;

  public long outputStartTimeUs;

  public boolean flushed;

  public boolean released;

  public MediaDecodeException exception;

  public BufferedDecoder(
      InputSampleBuffer[] availableInputBuffers,
      OutputSampleBuffer[] availableOutputBuffers) {
    this.lock = new Object();
    this.outputStartTimeUs = TIME_UNSET;
    this.queuedInputBuffers = new ArrayDeque<>();
    this.queuedOutputBuffers = new ArrayDeque<>();
    this.availableInputBuffers = availableInputBuffers;
    // These fill-ins run inside the base constructor, before any subclass constructor body.
    // createInputBuffer and createOutputBuffer therefore must not rely on subclass fields.
    availableInputBufferCount = availableInputBuffers.length;
    for (int i = 0; i < availableInputBufferCount; i++) {
      this.availableInputBuffers[i] = createInputBuffer();
    }
    this.availableOutputBuffers = availableOutputBuffers;
    availableOutputBufferCount = availableOutputBuffers.length;
    for (int i = 0; i < availableOutputBufferCount; i++) {
      this.availableOutputBuffers[i] = createOutputBuffer();
    }
    // The thread starts only after both pools are full, so its first wait sees complete pools.
    decodeThread = new DecodeThread(this);
    decodeThread.start();
  }

  @Override
  public final void setOutputStartTimeUs(long outputStartTimeUs) {
    synchronized (lock) {
      // The start time may change only while every input buffer is back in the pool, or after a
      // flush.
      CommonUtil.checkState(availableInputBufferCount == availableInputBuffers.length || flushed);
      this.outputStartTimeUs = outputStartTimeUs;
    }
  }

  @Override
  public final InputSampleBuffer dequeueInputBuffer() {
    synchronized (lock) {
      if (exception != null) {
        throw sneakyThrow(exception);
      }
      // Only one input buffer may be outstanding. Returns null when the pool is empty.
      CommonUtil.checkState(inputBuffer == null);
      InputSampleBuffer inputBuffer = null;
      if (availableInputBufferCount != 0) {
        inputBuffer = availableInputBuffers[--availableInputBufferCount];
      }
      this.inputBuffer = inputBuffer;
      return inputBuffer;
    }
  }

  @Override
  public final void queueInputBuffer(InputBuffer inputBuffer) {
    queueInputBufferInternal(inputBuffer);
  }

  /** Creates a new instance of a {@link InputSampleBuffer} that will be used by this decoder. */
  public abstract InputSampleBuffer createInputBuffer();

  @Override
  public final void flush() {
    synchronized (lock) {
      // The decode thread reads this flag. It passes reset to the next decode and drops any output
      // decoded across the flush.
      flushed = true;
      if (inputBuffer != null) {
        inputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
        inputBuffer = null;
      }
      // Only inputs not yet taken by the decode thread are reclaimed here. The one being decoded
      // is returned by decodeNextBuffer.
      while (!queuedInputBuffers.isEmpty()) {
        InputSampleBuffer removed = queuedInputBuffers.removeFirst();
        removed.clear();
        availableInputBuffers[availableInputBufferCount++] = removed;
      }
      // Pending output is released rather than delivered after a flush.
      while (!queuedOutputBuffers.isEmpty()) {
        queuedOutputBuffers.removeFirst().release();
      }
    }
  }

  /**
   * Creates a new instance of a {@link OutputSampleBuffer} that can be used as a target for this
   * decoder.
   */
  public abstract OutputSampleBuffer createOutputBuffer();

  /** Called when this decoder is released. */
  @Override
  public final void release() {
    synchronized (lock) {
      released = true;
      // Wakes the decode thread if it is waiting in decodeNextBuffer, so it sees released and
      // returns false.
      lock.notify();
    }
    try {
      // Blocks until the decode thread exits. If interrupted, the interrupt flag is restored and
      // the method returns without waiting further.
      decodeThread.join();
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Decodes the {@code inputBuffer} and stores the decoded frames into {@code outputBuffer}.
   *
   * @param inputBuffer The buffer to decode.
   * @param outputBuffer The output buffer to store decoded frames in.
   * @param reset True if decoder was flushed before this input buffer.
   * @return A decoder exception if a fatal error occurred, null otherwise.
   */
  public abstract MediaDecodeException decode(
      InputSampleBuffer inputBuffer,
      OutputSampleBuffer outputBuffer,
      boolean reset);

  /** Creates the exception reported for an error thrown while decoding. */
  public abstract MediaDecodeException createUnexpectedDecodeException(Throwable error);

  /**
   * Decodes one queued input. Returns false once released or after a decode error has been
   * recorded, true otherwise.
   */
  public final boolean decodeNextBuffer() throws InterruptedException {
    InputSampleBuffer inputBuffer;
    OutputSampleBuffer outputBuffer;
    boolean resetDecoder;
    synchronized (lock) {
      // Waits until there is both a queued input and a free output buffer.
      while (!released && (queuedInputBuffers.isEmpty() || availableOutputBufferCount <= 0)) {
        lock.wait();
      }
      if (released) {
        return false;
      }
      inputBuffer = queuedInputBuffers.removeFirst();
      outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
      // The flush is consumed here, so reset is passed to exactly one decode call.
      resetDecoder = flushed;
      flushed = false;
    }
    MediaDecodeException decodeException;
    // End-of-stream inputs are not decoded. The output only carries the end-of-stream flag.
    if (inputBuffer.hasFlag(FLAG_END_OF_STREAM)) {
      outputBuffer.addFlag(FLAG_END_OF_STREAM);
    } else {
      outputBuffer.timeUs = inputBuffer.timeUs;
      if (inputBuffer.hasFlag(FLAG_FIRST_SAMPLE)) {
        outputBuffer.addFlag(FLAG_FIRST_SAMPLE);
      }
      long inputBufferTimestampUs = inputBuffer.timeUs;
      boolean shouldSkipOutputBuffer;
      // outputStartTimeUs is written from the caller thread, so it is read under the lock.
      synchronized (lock) {
        shouldSkipOutputBuffer =
            outputStartTimeUs != TIME_UNSET && inputBufferTimestampUs < outputStartTimeUs;
      }
      if (shouldSkipOutputBuffer) {
        outputBuffer.skipped = true;
      }
      // Runtime failures and out-of-memory are turned into the stored exception. The next dequeue
      // or queue call on the client thread rethrows it.
      try {
        decodeException = decode(inputBuffer, outputBuffer, resetDecoder);
      } catch (RuntimeException e) {
        decodeException = createUnexpectedDecodeException(e);
      } catch (OutOfMemoryError e) {
        decodeException = createUnexpectedDecodeException(e);
      }
      if (decodeException != null) {
        synchronized (lock) {
          exception = decodeException;
        }
        return false;
      }
    }

    synchronized (lock) {
      // A flush happened while decoding ran outside the lock, so this output is stale.
      if (flushed) {
        outputBuffer.release();
      } else if (outputBuffer.skipped) {
        // Discard output buffers marked to be skipped when they are decoded.
        outputBuffer.release();
      } else {
        queuedOutputBuffers.addLast(outputBuffer);
      }
      inputBuffer.clear();
      availableInputBuffers[availableInputBufferCount++] = inputBuffer;
    }

    return true;
  }

  @Override
  public final OutputSampleBuffer dequeueOutputBuffer() {
    synchronized (lock) {
      if (exception != null) {
        throw sneakyThrow(exception);
      }
      return queuedOutputBuffers.isEmpty() ? null : queuedOutputBuffers.removeFirst();
    }
  }

  public final void queueInputBufferInternal(InputSampleBuffer inputBuffer) {
    synchronized (lock) {
      if (exception != null) {
        throw sneakyThrow(exception);
      }
      // Only the buffer returned by the last dequeueInputBuffer may be queued.
      CommonUtil.checkArgument(inputBuffer == this.inputBuffer);
      queuedInputBuffers.addLast(inputBuffer);
      // Wake the decode thread when it can make progress.
      if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
        lock.notify();
      }
      this.inputBuffer = null;
    }
  }

  public final void releaseOutputBuffer(OutputSampleBuffer outputBuffer) {
    synchronized (lock) {
      outputBuffer.clear();
      availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
      // Wake the decode thread when it can make progress.
      if (!queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0) {
        lock.notify();
      }
    }
  }

  /** Throws a checked exception without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable error) throws T {
    // Generics erase T, so the cast does not check anything and any Throwable propagates
    // undeclared. The RuntimeException return type lets callers write "throw sneakyThrow(e)",
    // although the method never returns.
    throw (T) error;
  }
}
