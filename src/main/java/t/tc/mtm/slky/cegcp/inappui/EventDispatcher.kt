/*
 * Defines a contract for sending a JSON payload and for getting one, each keyed by an endpoint id
 * and an event type.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.clevertap.android.sdk.inapp.evaluation.EventType
import com.clevertap.android.sdk.network.EndpointId

import org.json.JSONObject

interface EventDispatcher {
    fun sendPayload(
        json: JSONObject,
        endpointId: EndpointId,
        eventType: EventType,
    )
    fun getPayload(
        endpointId: EndpointId,
        eventType: EventType,
    ): JSONObject
}
