/*
 * Holds a GaugeManager, a session id and a process state in final fields set once by the
 * constructor, so that stopping gauge collection can be queued on an executor or handler. create
 * returns the instance as a plain Runnable for that purpose.
 */
package app.shared;

import com.google.firebase.perf.internal.GaugeManager;
import com.google.firebase.perf.v1.ApplicationProcessState;

/** Runs {@link GaugeManager#_lambda$stopCollectingGauges$1} with the captured arguments. */
public final class GaugeStopTask implements Runnable {
  public final GaugeManager gaugeManager;
  public final String sessionId;
  public final ApplicationProcessState state;

  public GaugeStopTask(
      GaugeManager gaugeManager, String sessionId, ApplicationProcessState state) {
    this.gaugeManager = gaugeManager;
    this.sessionId = sessionId;
    this.state = state;
  }

  public static Runnable create(
      GaugeManager gaugeManager, String sessionId, ApplicationProcessState state) {
    return new GaugeStopTask(gaugeManager, sessionId, state);
  }

  @Override
  public void run() {
    GaugeManager._lambda$stopCollectingGauges$1(gaugeManager, sessionId, state);
  }
}
