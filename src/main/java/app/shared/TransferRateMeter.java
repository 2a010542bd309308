/*
 * Estimates network bitrate from transfer callbacks. onTransferStart opens a timing window when
 * the first network transfer begins, and onBytesTransferred adds bytes to a pending total.
 * onTransferEnd turns those bytes and the elapsed time into a weighted sample for the sliding
 * percentile, whose median becomes the estimate once enough data has been seen. Overlapping
 * network transfers share one window, which restarts at each end while others remain open.
 * Non-network transfers are ignored, and the transfer callbacks and getBitrateEstimate are
 * synchronized on the instance.
 */
package app.shared;

import android.os.Handler;

public final class TransferRateMeter implements BandwidthMeter, TransferListener {

  /** A bandwidth meter builder. */
  public static final class Builder {

    public long initialBitrateEstimate;
    public int slidingWindowMaxWeight;
    public Clock clock;
    public Handler handler;
    public EventListener eventListener;

    /**
     * Creates a builder with default values. The default values are:
     *
     * <ul>
     *   <li>{@code initialBitrateEstimate}: {@code 1_000_000}
     *   <li>{@code slidingWindowMaxWeight}: {@code 2000}
     *   <li>{@code clock}: {@link Clock#DEFAULT}
     *   <li>{@code handler}: {@code null}
     *   <li>{@code eventListener}: {@code null}
     * </ul>
     */
    public Builder() {
      initialBitrateEstimate = 1_000_000L;
      slidingWindowMaxWeight = 2000;
      clock = Clock.DEFAULT;
    }

    /**
     * Builds the {@link TransferRateMeter}. Each call to this method returns a new {@link
     * TransferRateMeter} instance.
     *
     * @return A {@link TransferRateMeter}.
     */
    public TransferRateMeter build() {
      TransferRateMeter bandwidthMeter = new TransferRateMeter(
          initialBitrateEstimate, slidingWindowMaxWeight, clock);
      // A listener is registered only when both handler and eventListener are non-null; if only
      // one of them is set, none is registered.
      if (handler != null && eventListener != null) {
        bandwidthMeter.addEventListener(handler, eventListener);
      }
      return bandwidthMeter;
    }
  }

  public final ListenerSet<EventListener> listeners;
  public final SlidingPercentile slidingPercentile;
  public final Clock clock;

  /**
   * Count of network transfers started but not yet ended; startTimeMs is set when this count rises
   * from 0 and moved forward at each end while it stays above 0.
   */
  public int openSourceCount;
  public long startTimeMs;
  public long sampleBytesTransferred;
  public long totalBytesTransferred;
  /**
   * Bytes from all open network transfers since startTimeMs; this is cleared after each end.
   */
  public long bytesPendingAccumulated;
  public long bitrateEstimate;

  public TransferRateMeter(
      long initialBitrateEstimate, int slidingWindowMaxWeight, Clock clock) {
    this.listeners = new ListenerSet<>();
    this.slidingPercentile = new SlidingPercentile(slidingWindowMaxWeight);
    this.clock = clock;
    bitrateEstimate = initialBitrateEstimate;
  }

  @Override
  public synchronized long getBitrateEstimate() {
    return bitrateEstimate;
  }

  @Override
  public void addEventListener(Handler eventHandler, EventListener eventListener) {
    listeners.add(eventHandler, eventListener);
  }

  @Override
  public void removeEventListener(EventListener eventListener) {
    listeners.remove(eventListener);
  }

  @Override
  public TransferListener getTransferListener() {
    return this;
  }

  // TransferListener implementation.

  @Override
  public synchronized void onTransferStart(
      DataSpec dataSpec, DataSource source, boolean isNetwork) {
    if (!isNetwork) {
      return;
    }
    if (openSourceCount == 0) {
      startTimeMs = clock.elapsedRealtime();
    }
    openSourceCount++;
  }

  @Override
  public synchronized void onBytesTransferred(
      DataSpec dataSpec, DataSource source, boolean isNetwork, int bytesTransferred) {
    if (!isNetwork) {
      return;
    }
    bytesPendingAccumulated += (long) bytesTransferred;
  }

  @Override
  public synchronized void onTransferEnd(DataSpec dataSpec, DataSource source, boolean isNetwork) {
    if (!isNetwork) {
      return;
    }
    // An end with no matching start fails this check.
    Assertions.checkState(openSourceCount > 0);
    long nowMs = clock.elapsedRealtime();
    int sampleElapsedTimeMs = (int) (nowMs - startTimeMs);
    sampleBytesTransferred += sampleElapsedTimeMs;
    totalBytesTransferred += bytesPendingAccumulated;
    // A zero-length window produces no sample, which avoids dividing by zero, but listeners are
    // still notified below.
    if (sampleElapsedTimeMs > 0) {
      // The division is done in long arithmetic before conversion; for example, 250,000 bytes over
      // 1,000 ms gives 250000 * 8000 / 1000 = 2,000,000 bits per second.
      float bitsPerSecond = bytesPendingAccumulated * 8000L / sampleElapsedTimeMs;
      // Samples are weighted by the square root of their byte count, so 250,000 bytes weigh 500
      // and 10,000 bytes weigh 100: larger samples count more, but not in proportion.
      slidingPercentile.addSample((int) Math.sqrt(bytesPendingAccumulated), bitsPerSecond);
      // Until sampleBytesTransferred reaches 2000 or totalBytesTransferred reaches 512 * 1024 =
      // 524,288 bytes, the initial estimate is kept.
      if (sampleBytesTransferred >= 2000 || totalBytesTransferred >= 512 * 1024) {
        bitrateEstimate = (long) slidingPercentile.getPercentile(0.5f);
      }
    }
    notifyBitrateUpdate(sampleElapsedTimeMs, bytesPendingAccumulated, bitrateEstimate);
    // If other transfers are still open, the next sample is measured from this end time.
    if (--openSourceCount > 0) {
      startTimeMs = nowMs;
    }
    bytesPendingAccumulated = 0;
  }

  // Internal methods.

  public final void notifyBitrateUpdate(
      int timeMs, long bytesTransferred, long bitrateEstimate) {
    // Queues a call to each listener's onBandwidthSample with the window length, its byte count
    // and the current estimate.
    listeners.queueEvent(
        listener -> listener.onBandwidthSample(timeMs, bytesTransferred, bitrateEstimate));
  }

  @Override
  public void onTransferInitializing(DataSpec dataSpec, DataSource source, boolean isNetwork) {
    // Do nothing.
  }
}
