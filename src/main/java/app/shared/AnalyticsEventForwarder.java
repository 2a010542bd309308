/*
 * Receives analytics messages as Bundles, logs each one, and forwards those that carry an event
 * name to one of two trackers. The tracker is chosen per event from the "_o" entry of its params:
 * "clx" goes to the primary tracker, and any other value or a missing entry goes to the secondary.
 * Trackers are set through the setters and may still be null, in which case logEvent drops the
 * event.
 */
package app.shared;

import android.os.Bundle;

import java.util.Locale;

public class AnalyticsEventForwarder implements AnalyticsClient.AnalyticsCallback {

  public AnalyticsTracker primaryAnalytics;

  public AnalyticsTracker secondaryAnalytics;


  public static void logEvent(
          AnalyticsTracker analyticsTracker, String name, Bundle params) {
    if (analyticsTracker == null) {
      return; // There were no analytics to log to.
    }
    analyticsTracker.logEvent(name, params);
  }

  @Override
  public void onMessageReceived(int id, Bundle extras) {
    String logMessage = String.format(Locale.US,
            "Analytics listener received message. ID: %d, Extras: %s", id,
            extras);
    Logger.getLogger().log(logMessage);
    if (extras == null) {
      return;
    }
    String name = extras.getString("name");
    if (name != null) {
      Bundle params = extras.getBundle("params");
      // A missing params bundle is replaced by an empty one so that dispatchEvent can read the
      // origin key without a null check.
      params = params == null ? new Bundle() : params;
      dispatchEvent(name, params);
    }
  }

  public final void dispatchEvent(String name, Bundle params) {
    String origin = params.getString("_o");
    AnalyticsTracker analyticsTracker =
            "clx".equals(origin) ? primaryAnalytics : secondaryAnalytics;
    logEvent(analyticsTracker, name, params);
  }

  public void setSecondaryAnalytics(AnalyticsTracker tracker){
    this.secondaryAnalytics = tracker;
  }

  public void setPrimaryAnalytics(AnalyticsTracker tracker){
    this.primaryAnalytics = tracker;
  }
}
