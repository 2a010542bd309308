/*
 * Maps each kind of personalisation event to an event type and sends it down one shared path that
 * runs the tracker call on a background coroutine. Browse and product views both go out as VIEW.
 * Add-to-cart and add both go out as ADD, identity as IDENTITY, and order placement as CONFIRM. An
 * error result from the tracker is only logged and never retried.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.personalize.domain.model.sdkEventModel.AddProductEventDC
import com.sydevan.personalize.domain.model.sdkEventModel.IdentityEventDC
import com.sydevan.personalize.domain.model.sdkEventModel.PersonalizeBaseEvent
import com.sydevan.personalize.domain.model.sdkEventModel.PlaceOrderEventDC
import com.sydevan.personalize.domain.model.sdkEventModel.ProductEventModel
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventScreenName
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The app's entry for personalisation events: each is sent in the background through the event
 * tracker of the personalisation client once it is set up; until then events are not sent.
 */
object PersonalizeEventSender {
    /**
     * SupervisorJob keeps one failed send from cancelling the scope and the sends launched after
     * it, and Dispatchers.IO keeps the tracker call off the caller's thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    var eventTracker: PersonalizeEventTracker? = null

    fun sendBrowseEvent(screenName: EventScreenName, event: ProductEventModel) = send(EventType.VIEW, screenName, event)

    fun sendProductEvent(screenName: EventScreenName, event: ProductEventModel) = send(EventType.VIEW, screenName, event)

    fun sendAddToCartEvent(screenName: EventScreenName, event: AddProductEventDC) = send(EventType.ADD, screenName, event)

    fun sendAddEvent(screenName: EventScreenName, event: ProductEventModel) = send(EventType.ADD, screenName, event)

    fun sendIdentityEvent(screenName: EventScreenName, event: IdentityEventDC) = send(EventType.IDENTITY, screenName, event)

    fun sendPlaceOrderEvent(screenName: EventScreenName, event: PlaceOrderEventDC) = send(EventType.CONFIRM, screenName, event)

    private fun send(type: EventType, screenName: EventScreenName, event: PersonalizeBaseEvent) {
        // The tracker is copied into a local, so the coroutine uses the one seen at send time even
        // if the property changes meanwhile. With no tracker the event is dropped, not queued for
        // later.
        val tracker = eventTracker ?: return
        scope.launch {
            val result = tracker.trackEvent(type, screenName, event)
            // Only an ApiResult.Error is logged. Any other result ends the coroutine silently.
            if (result is ApiResult.Error) app.shared.Logger.log("Personalisation event $type not sent: ${result.message}")
        }
    }
}
