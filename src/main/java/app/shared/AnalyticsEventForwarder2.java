/*
 * Listens for measurement events and passes on only those whose origin is non-null and not "crash"
 * and whose name EventNameValidator accepts. Each passed event is repacked into a new Bundle with
 * its name, timestamp and original params, then handed to the bridge's listener.
 */
package app.shared;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

/** Forwards App Measurement events with a valid name and a non-"crash" origin to the analytics event bridge. */
public final class AnalyticsEventForwarder2 implements AppMeasurementSdk.OnEventListener {

  public final AnalyticsEventBridge eventSink;

  public AnalyticsEventForwarder2(AnalyticsEventBridge eventSink) {
    this.eventSink = eventSink;
  }

  @Override
  public final void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
    // Origin is null-checked before equals so a null origin is dropped instead of throwing;
    // rejected events are dropped without any report.
    if (origin != null && !origin.equals("crash") && EventNameValidator.isValidName(name)) {
      Bundle eventBundle = new Bundle();
      eventBundle.putString("name", name);
      eventBundle.putLong("timestampInMillis", timestampInMillis);
      eventBundle.putBundle("params", params);
      AnalyticsEventBridge.getListener(eventSink).dispatchEvent(3, eventBundle);
    }
  }
}
