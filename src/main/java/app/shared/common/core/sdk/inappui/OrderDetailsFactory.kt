package app.shared.common.core.sdk.inappui

import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.torlevex.api.model.config.OrderStatus
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.ThankYouPagePrepTextModel

/**
 * The texts of a delivery order's step as the rider service reports it, from the country's
 * delivery-order texts: preparing until the rider scans it, ready when scanned, on the way once
 * picked up, delivered. The rider's name fills a "${riderName}" placeholder. Empty texts when the
 * config has none for the step (a cancelled order has none).
 */
object OrderDetailsFactory {

    fun create(
        status: RiderOrderStatusEnum?,
        textModel: ThankYouPagePrepTextModel?,
        isLoading: Boolean,
        timeDifference: Int,
        riderName: String,
        isLocationIn: Boolean,
        isOrderOnHold: Boolean,
        customerGeorFenceFlag: Boolean
    ): OrderStatusDetails {
        val map = textModel?.deliveryOrder
        val step: OrderStatus? = when (status) {
            null, RiderOrderStatusEnum.UNASSIGNED, RiderOrderStatusEnum.ASSIGNED,
            RiderOrderStatusEnum.SEEN -> map?.beingPreparedStatus
            RiderOrderStatusEnum.SCANNED -> map?.readyStatus
            RiderOrderStatusEnum.STORE_GEO_FENCE_OUT, RiderOrderStatusEnum.ORDER_PICKED,
            RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> map?.onthewayStatus
            RiderOrderStatusEnum.DELIVERED -> map?.deliveredStatus
            RiderOrderStatusEnum.ORDER_CANCELLED -> null
        }
        val source = step?.cardDetail
        val details = OrderStatusDetails()
        details.text = source?.text.orEmpty().fill(riderName)
        details.orderStatus = source?.orderStatus.orEmpty().fill(riderName)
        details.orderStatusMsg = source?.orderStatusMsg.orEmpty().fill(riderName)
        details.orderStatusSubMsg = source?.orderStatusSubMsg.orEmpty().fill(riderName)
        return details
    }

    private fun String.fill(riderName: String) = replace("\${riderName}", riderName)
}
