package app.shared;

import android.content.Context;

import com.clevertap.android.sdk.db.DBAdapter;
import com.clevertap.android.sdk.events.EventGroup;

import org.json.JSONObject;

/**
 * Subclasses supply all five hooks. processEventGroup takes the previous batch, a limit and a
 * group, and returns an EventBatch.
 */
public abstract class CleverTapAdapter {
  public abstract void initialize(Context appCtx);

  public abstract DBAdapter createDbAdapter(final Context appCtx);

  public abstract void processJsonEvent(final Context appCtx, JSONObject event, int type);

  public abstract void handleJsonPayload(final Context appCtx, JSONObject payload);

  public abstract EventBatch processEventGroup(final Context appCtx, int limit, EventBatch previousBatch,
      EventGroup eventGroup);
}
