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
}
