package unnamed;

/** Base class for implementations that forward calls to an underlying {@link StreamSource}. */
public abstract class ForwardingSource implements StreamSource {
  /** The underlying {@link StreamSource}. */
  public final StreamSource delegate;

  /**
   * Creates a new instance that forwards calls to {@code delegate}.
   *
   * @param delegate The {@link StreamSource} to forward calls to.
   */
  public ForwardingSource(StreamSource delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean isReady() {
    // isReady is final. readAt and getPosition may be overridden to change what is read and
    // reported.
    return delegate.isReady();
  }

  @Override
  public ReadResult readAt(long maxPositionTimeUs) {
    return delegate.readAt(maxPositionTimeUs);
  }

  @Override
  public long getPosition() {
    return delegate.getPosition();
  }
}
