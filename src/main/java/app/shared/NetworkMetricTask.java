/*
 * Wraps one recording of a network request metric with its process state as a Runnable, so the
 * work can be run later on an executor. The three values are fixed in final fields when the object
 * is built, and create exposes the object only as a Runnable.
 */
package app.shared;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.NetworkRequestMetric;

/** Runs {@link NetworkMetricsRecorder#recordNetworkMetric} with the captured arguments. */
public final class NetworkMetricTask implements Runnable {

  public static Runnable create(
      NetworkMetricsRecorder owner, NetworkRequestMetric metric, ApplicationProcessState state) {
    return new NetworkMetricTask(owner, metric, state);
  }

  public final NetworkMetricsRecorder owner;
  public final NetworkRequestMetric metric;
  public final ApplicationProcessState state;

  public NetworkMetricTask(
      NetworkMetricsRecorder owner, NetworkRequestMetric metric, ApplicationProcessState state) {
    this.owner = owner;
    this.metric = metric;
    this.state = state;
  }

  @Override
  public void run() {
    NetworkMetricsRecorder.recordNetworkMetric(owner, metric, state);
  }
}
