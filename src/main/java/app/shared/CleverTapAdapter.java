package app.shared;

import android.content.Context;

import com.clevertap.android.sdk.db.DBAdapter;
import com.clevertap.android.sdk.events.EventGroup;

import org.json.JSONObject;
import com.clevertap.android.sdk.db.QueueData;

/**
 * Subclasses supply all five hooks. processEventGroup takes the previous batch, a limit and a
 * group, and returns an QueueData.
 */
public abstract class CleverTapAdapter {
  public abstract void initialize(Context appCtx);

  public abstract DBAdapter createDbAdapter(final Context appCtx);

  public abstract void processJsonEvent(final Context appCtx, JSONObject event, int type);

  public abstract void handleJsonPayload(final Context appCtx, JSONObject payload);

  public abstract QueueData processEventGroup(final Context appCtx, int limit, QueueData previousBatch,
      EventGroup eventGroup);
}
