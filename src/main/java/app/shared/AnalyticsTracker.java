package app.shared;

import android.os.Bundle;

/**
 * Sink for named analytics events. The bundle carries the event parameters.
 */
public interface AnalyticsTracker {


    /**
     * @param eventName  Event name
     * @param parameters Parameters Bundle
     */
    void logEvent(String eventName, Bundle parameters);
}
