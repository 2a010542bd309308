/*
 * Declares an interface for pushing, sending and batch-processing analytics events against an
 * Android Context, plus initialize and a factory for an EventTracker.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import com.clevertap.android.sdk.events.EventGroup
import org.json.JSONObject

public interface AnalyticsBridge {

    public fun pushEvent(context: Context, metadata: JSONObject, source: Int)
    public fun processEventGroup(context: Context, processId: Int, events: EventBatch, group: EventGroup): EventBatch

    public fun initialize(context: Context)

    public fun createTracker(context: Context): EventTracker

    public fun sendEvent(context: Context, payload: JSONObject)
}
