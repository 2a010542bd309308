/*
 * Forwards measurement events from the analytics SDK to an application callback: the constructor
 * wraps this bridge in an AnalyticsEventForwarder2, registers it with the SDK, and the static
 * accessor exposes the stored callback.
 */
package app.shared;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class AnalyticsEventBridge {

    public AppMeasurementSdk measurementSdk;
    public AnalyticsClient.AnalyticsCallback listener;

    public AnalyticsEventForwarder2 eventListener;

    public AnalyticsEventBridge(
            AppMeasurementSdk measurementSdk,
            AnalyticsClient.AnalyticsCallback listener
    ) {

        // The callback is stored before the forwarder is registered, so it is already set when the
        // SDK can start delivering events.
        this.listener = listener;
        this.measurementSdk = measurementSdk;
        this.eventListener = new AnalyticsEventForwarder2(this);
        this.measurementSdk.registerOnMeasurementEventListener(eventListener);


    }

    public static AnalyticsClient.AnalyticsCallback getListener(AnalyticsEventBridge bridge) {
        return bridge.listener;
    }
}
