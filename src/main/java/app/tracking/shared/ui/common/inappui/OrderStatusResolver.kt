package app.tracking.shared.ui.common.inappui

import app.shared.common.core.sdk.inappui.OrderDetailsFactory
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.sydevan.me.data.model.DineInTableNo
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.OrderStatusMap
import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.order.OrderHistoryList

/**
 * The configured texts of an order's status (the thank-you page texts): by order mode, status and
 * payment (card or cash), or, for a delivery with rider tracking, by the rider's status.
 */
object OrderStatusResolver {

    /**
     * The texts of one order mode. Dine-in uses table service only when the store's table number
     * is both enabled and mandatory; "STORE" is pickup. Null for a mode without texts.
     */
    fun getOrderStatusMap(
        addressSubType: String?,
        prepText: ThankYouPagePrepTextModel?,
        dineInTableNo: DineInTableNo?
    ): OrderStatusMap? {
        if (prepText == null) return null
        return when (addressSubType?.uppercase()) {
            "DINEIN" -> if (dineInTableNo != null && dineInTableNo.enabled == 1 && dineInTableNo.mandatory == 1)
                prepText.dineInOrder?.tableService else prepText.dineInOrder?.selfService
            "CARHOP" -> prepText.carhopOrder
            "DELIVERY" -> prepText.deliveryOrder
            "STORE", "PICKUP" -> prepText.pickupOrder
            "DRIVETHRU" -> prepText.driveThruOrder
            else -> null
        }
    }

    fun getOrderStatusDetails(
        status: OrderHistoryList.OrderStatus?,
        isCardPayment: Boolean,
        addressSubType: String?,
        prepText: ThankYouPagePrepTextModel?,
        dineInTableNo: DineInTableNo? = null
    ): OrderStatusDetails? {
        val map = getOrderStatusMap(addressSubType, prepText, dineInTableNo) ?: return null
        val step = when (status) {
            OrderHistoryList.OrderStatus.PENDING -> map.pendingStatus
            OrderHistoryList.OrderStatus.CONFIRMED -> map.confirmedStatus
            OrderHistoryList.OrderStatus.BEING_PREPARED -> map.beingPreparedStatus
            OrderHistoryList.OrderStatus.READY -> map.readyStatus
            OrderHistoryList.OrderStatus.ON_THE_WAY -> map.onthewayStatus
            OrderHistoryList.OrderStatus.DELIVERED -> map.deliveredStatus
            else -> null
        } ?: return null
        return if (isCardPayment) step.cardDetail else step.codDetail
    }

    fun getRiderStatusDetails(
        status: RiderOrderStatusEnum?,
        prepText: ThankYouPagePrepTextModel?,
        isCardPayment: Boolean = false,
        elapsedMinutes: Int = 0,
        riderName: String = "",
        isStoreGeoFenceIn: Boolean = false,
        onHold: Boolean = false,
        isCustomerGeoFenceIn: Boolean = false
    ): OrderStatusDetails? = OrderDetailsFactory.create(
        status = status,
        textModel = prepText,
        isLoading = false,
        timeDifference = elapsedMinutes,
        riderName = riderName,
        isLocationIn = isStoreGeoFenceIn,
        isOrderOnHold = onHold,
        customerGeorFenceFlag = isCustomerGeoFenceIn
    )
}
