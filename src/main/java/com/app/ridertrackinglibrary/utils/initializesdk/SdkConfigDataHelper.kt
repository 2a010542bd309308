/*
 * Holds process-wide rider tracking state in a singleton: a RiderSdkConfig stored by setSdkConfig,
 * an enabled switch, and boolean flags keyed by order id. The getters read through the stored
 * config with null-safe chains, so before setSdkConfig runs they return empty strings, zero, false
 * or the caller's own input. Order status details and the delay check combine tracking response
 * fields and the config's buffer time with PromiseTimeCalculator and OrderDetailsFactory.
 */
package com.app.ridertrackinglibrary.utils.initializesdk

import app.shared.Logger
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.sydevan.me.data.model.Store
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.order.OrderHistoryList
import app.shared.common.core.sdk.inappui.OrderDetailsFactory
import app.shared.common.core.sdk.inappui.PromiseTimeCalculator
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig
import t.tc.mtm.slky.cegcp.inappui.UserDataModel

object SdkConfigDataHelper {

    /**
     * Stays null until setSdkConfig is called, and every read below falls back to a default while
     * it is null.
     */
    private var sdkConfig: RiderSdkConfig? = null

    private var enabled: Boolean = false
    private var affiliateEstimateTime: Int = 0
    /**
     * Order ids that were never flagged read as false in isOrderFlagged.
     */
    private val orderFlags = HashMap<String, Boolean>()

    /**
     * Builds "prefix_suffix" with only the suffix lowercased, so prefix "orders" and suffix "UAE"
     * give "orders_uae". With no config, Kotlin interpolates the nulls and the result is
     * "null_null".
     */
    fun getCollectionName(orderId: String): String {
        val firestoreName = "${sdkConfig?.userDataModel?.collectionPrefix}_${
            sdkConfig?.userDataModel?.collectionSuffix?.lowercase()
        }"
        Logger.log("getFireStoreCollectionName->",firestoreName)
        return firestoreName
    }

    fun getSdkConfigValue(): String {
        return sdkConfig?.adpFireStoreCollectionName ?: ""
    }

    fun getAlmpBufferTime(): Int {
        return sdkConfig?.adpRiderTrackingConfigModel?.almpBufferTime ?: 0
    }
    fun getCollectionSuffix(): String? {
        return sdkConfig?.userDataModel?.collectionSuffix
    }

    fun isEnabled(): Boolean = enabled

    fun getThankYouPrepText(): ThankYouPagePrepTextModel? {
        return sdkConfig?.thankYouPagePrepTextModel
    }
    fun isOrderFlagged(orderId: String): Boolean {
        return orderFlags[orderId] ?: false
    }
    /**
     * A true shouldShow selects the inKitchen messages and a false one selects bikeIssue, and the
     * result is then picked by language.
     */
    fun getOnHoldMessage(shouldShow: Boolean): String? {
        val riderTrackingConfig: Map<String, String>?

        if (shouldShow) {
            riderTrackingConfig = sdkConfig?.adpRiderTrackingConfigModel?.orderOnHoldMessage?.inKitchen
        } else {
            riderTrackingConfig = sdkConfig?.adpRiderTrackingConfigModel?.orderOnHoldMessage?.bikeIssue
        }

        // Get the language, default to EN if not available
        val language = sdkConfig?.localization.toString().lowercase()

        // The localization is compared in lowercase, but the map is read with the keys "Ar", "Fr"
        // and "En". For example, "AR" becomes "ar" and is looked up as "Ar".
        return when (language) {
            "Ar".lowercase() -> riderTrackingConfig?.get("Ar")
            "Fr".lowercase() -> riderTrackingConfig?.get("Fr")
            else -> riderTrackingConfig?.get("En")
        }
    }

    fun getOrderHistoryCounts(orderHistoryList: OrderHistoryList?): Pair<Int, Int> {
        return sdkConfig?.getPromiseAndBufferTimeForOrderHistory(orderHistoryList) ?: Pair(0, 0)
    }


    /**
     * isLoading is always passed as true. Only a DELIVERED status gets a time difference, measured
     * from posCreatedAtTimezone to payloadUpdateTime, with empty strings for missing times. Every
     * other status gets 0.
     */
    fun getOrderStatusDetails(response: OrderTrackingDataResponse?): OrderStatusDetails {


        return OrderDetailsFactory.create(
            status = response?.almpStatusId,
            textModel = sdkConfig?.thankYouPagePrepTextModel,
            isLoading = true,
            timeDifference = if (response?.almpStatusId == RiderOrderStatusEnum.DELIVERED) {

                val orderTime = response?.posCreatedAtTimezone ?: ""
                val deliveredTime = response?.payloadUpdateTime ?: ""

                PromiseTimeCalculator.getTimeDifference(
                    orderTime = orderTime,
                    deliveredTime = deliveredTime
                )
            } else 0,
            riderName = response?.riderName.orEmpty(),
            isLocationIn = response?.isStoreGeoFenceIn ?: false,
            isOrderOnHold = response?.isOrderOnHold ?: false,
            customerGeorFenceFlag = response?.isCustomerGeofenceIn ?: false
        )

    }

    fun getFirestoreConfig(): UserDataModel? {
        return sdkConfig?.userDataModel
    }


    /**
     * If the config has no tracking model, the affiliateEstimateTime from an earlier call is kept.
     */
    fun setSdkConfig(sdkConfig: RiderSdkConfig) {
        this.sdkConfig = sdkConfig
        sdkConfig.adpRiderTrackingConfigModel?.let {
            affiliateEstimateTime = it.affiliateEstimateTime ?: 0
        }

    }

    /**
     * The buffer time comes from getAlmpBufferTime, which is 0 when no config is set.
     */
    suspend fun isOrderDelayedAfterPickup(
        timeDifference: Int,
        currentTime: Long,
        orderTimesCount: Pair<Int, Int>?,
    ): Boolean {
        val arrivalStatus = PromiseTimeCalculator.getArrivalStatus(
            currentTimeMillis = currentTime,
            timeDifference = timeDifference,
            manualAdwgFuturePickupBufferTime = getAlmpBufferTime(),
            orderHistoryTimesCount = orderTimesCount
        )
        // ON_TIME and BEFORE_TIME count as not delayed, while DELAYED and ELSE both count as
        // delayed.
        return when (arrivalStatus) {
            ArrivalStatus.ON_TIME, ArrivalStatus.BEFORE_TIME -> false
            ArrivalStatus.DELAYED, ArrivalStatus.ELSE -> true
        }
    }

    /**
     * shouldShow is returned unchanged, and the message is chosen by isInkitchen, or is empty when
     * no message is found.
     */
    fun getOnHoldMessagePair(shouldShow: Boolean, isInkitchen: Boolean): Pair<Boolean, String> {
        return Pair(shouldShow, getOnHoldMessage(isInkitchen) ?: "")
    }

    fun getAdjustedEstimate(greenCityEstimate: Int, store: Store?): Int {
        // Without a config, the incoming estimate is returned as is.
        return sdkConfig?.resolveAlmpPromiseTime(greenCityEstimate, store) ?: greenCityEstimate
    }

    fun setEnabled(value: Boolean) {
        this.enabled = value
    }

    fun setOrderFlag(flag: Boolean, orderId: String) {
        // Setting a flag again for the same order id replaces the earlier value.
        orderFlags[orderId] = flag
    }


}
