/*
 * Links a measurement SDK to an analytics callback. The constructor stores both, registers a
 * MeasurementEventListener built around this bridge with the SDK, and starts an empty set of
 * logged event names. The static getCallback returns the stored callback from a given bridge.
 */
package app.shared;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

public final class AnalyticsBridge {

   public Set<String> loggedEvents;

   public AppMeasurementSdk measurementSdk;

   public AnalyticsClient.AnalyticsCallback callback;

   public MeasurementEventListener eventListener;

   public AnalyticsBridge(AppMeasurementSdk measurementSdk,
                          AnalyticsClient.AnalyticsCallback callback) {
      this.callback = callback;
      this.measurementSdk = measurementSdk;
      this.eventListener = new MeasurementEventListener(this);
      this.measurementSdk.registerOnMeasurementEventListener(this.eventListener);
      this.loggedEvents = new HashSet<>();
   }

   public static AnalyticsClient.AnalyticsCallback getCallback(AnalyticsBridge map) {
      return map.callback;
   }
}
