package rider.tracking.sdk.internal.common.inappui

import androidx.lifecycle.ViewModel
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.sydevan.me.data.model.checkoutApi.OrderInfo

/**
 * What the rider-tracking activity's screens and sheets share: the order being followed, its
 * latest tracking document, the rider's rating, and how the screen was opened.
 */
class RiderSharedViewModel : ViewModel() {
    var orderId: String? = null
    var orderInfo: OrderInfo? = null
    var orderTrackingData: OrderTrackingDataResponse? = null
    var rating: Float = 0f
    var isFromNotification: Boolean = false
    var isFromHomeWidget: Boolean = false
    /** Set when the activity is brought back from picture-in-picture to show the delivered order. */
    var isPipRestart: Boolean = false

    /** How the tracking screen was opened: from the notification, the home widget or the order status screen. */
    val launchSource: String
        get() = when {
            isFromNotification -> "notification"
            isFromHomeWidget -> "home_widget"
            else -> "order_status"
        }
}
