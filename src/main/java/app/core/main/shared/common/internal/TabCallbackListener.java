/*
 * Abstract listener for tab events. A subclass handles the ready signal, navigation events,
 * relationship results, posted messages and named events, each delivered with an extras Bundle.
 */
package app.core.main.shared.common.internal;

import android.net.Uri;
import android.os.Bundle;

public abstract class TabCallbackListener {
  public abstract void handleReady(Bundle extras);

  public abstract void handleNavigationEvent(int navigationEvent, Bundle extras);

  public abstract void handleRelationshipResult(int relation, Uri originAsUri, boolean result, Bundle extras);

  public abstract void handlePostMessage(String origin, Bundle extras);

  public abstract void handleNamedEvent(String eventName, Bundle extras);
}
