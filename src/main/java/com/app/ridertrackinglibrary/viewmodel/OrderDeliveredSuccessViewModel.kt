/*
 * Drives the screen shown after an order is delivered. initialize stores order, tracking and
 * config data, works out on a background dispatcher whether the delivery was on time, and
 * publishes a RenderUI effect for the view. It also fetches the rider's existing rating and emits
 * it when it is high enough, while submitRiderRating logs an analytics event, stamps order and
 * store ids onto the request and posts it. The fields set in initialize are read by every
 * analytics logger and redirect method, so initialize must run first or those calls see nulls and
 * defaults. Results reach the view only through updateState, and both network paths finish by
 * emitting Ready.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.BottomSheetActionType
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.sydevan.me.data.model.checkoutApi.OrderInfo
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import kotlinx.coroutines.launch
import app.shared.common.core.sdk.inappui.PromiseTimeCalculator
import t.tc.mtm.slky.cegcp.inappui.DefaultTrackingSource
import t.tc.mtm.slky.cegcp.inappui.ErrorInfo2
import t.tc.mtm.slky.cegcp.inappui.OrderTrackingRepository
import app.common.rider.tracking.core.inappui.RiderRepository
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig
import t.tc.mtm.slky.cegcp.inappui.ViewState

/**
 * The dispatcher source is handed to BaseViewModel and used for the background launches. The order
 * tracking repository is passed with sdkConfig to loadTracking before each rider repository call.
 */
internal class OrderDeliveredSuccessViewModel(
    private val riderRepository: RiderRepository,
    private val dispatcherProviderImpl: DefaultTrackingSource,
    private val sdkConfig: RiderSdkConfig,
    private val riderAnalyticsHelper: FirebaseAnalyticsHelper,
    private val firestoreManager: OrderTrackingRepository
) : BaseViewModel(dispatcherProviderImpl) {

    private var adpRiderTrackingConfigModel: AdpRiderTrackingConfigModel? = null
    private var orderInfo: OrderInfo? = null
    private var isCashOnDelivery = false
    private var isNonIntegratedPartner = false
    private var orderTrackingData: OrderTrackingDataResponse? = null
    /**
     * Rating handed in by the caller of initialize; it is reported in the delivered-on-time
     * analytics events and is separate from the rating in a submitted request.
     */
    private var rating = 0f
    /**
     * Stays null until the coroutine launched in initialize finishes, so log calls made before
     * then send a null arrival status.
     */
    private var arrivalStatus: ArrivalStatus? = null
    /**
     * Empty string when the tracking data or its riderId is null, and that empty id is still sent
     * in the rating request.
     */
    private var riderId = ""
    /**
     * Readable by the view but only set here; it starts empty and is replaced in initialize with
     * the config's message.
     */
    var deliveryFailMessage: String? = ""
        private set


    /**
     * Must be called before any other method. It returns before the arrival status is computed,
     * because that work runs in a launched coroutine.
     */
    fun initialize(
        orderInfo: OrderInfo?, orderTrackingData: OrderTrackingDataResponse?, rating: Float
    ) {
        this.adpRiderTrackingConfigModel = sdkConfig.adpRiderTrackingConfigModel
        this.orderInfo = orderInfo
        this.rating = rating
        this.orderTrackingData = orderTrackingData
        this.riderId = orderTrackingData?.riderId ?: ""
        isCashOnDelivery = sdkConfig.cashOnDeliveryId == orderInfo?.payment?.paymentMethodId
        // Missing tracking data counts as an integrated partner, so rider rating is treated as
        // enabled.
        isNonIntegratedPartner =
            orderTrackingData?.isNonIntegratedPartner ?: false
        deliveryFailMessage = sdkConfig.getDeliveryFailMessage()

        // This coroutine and the one started by fetchRiderRating below run independently, and
        // nothing here fixes whether RenderUI or SuccessResponseRating reaches the view first.
        viewModelScope.launch(dispatcherProviderImpl.dispatcher()) {
            // Missing timestamps are passed as empty strings. The result is destructured into the
            // arrival status and the delivered time shown on screen.
            val (arrivalStatusTemp, orderDeliveredTime) = PromiseTimeCalculator.calculate(
                orderTrackingData?.posCreatedAtTimezone ?: "",
                orderTrackingData?.payloadUpdateTime ?: "",
                sdkConfig.getPromiseAndBufferTimeForOrder(orderInfo),
            )
            arrivalStatus = arrivalStatusTemp
            // The last argument becomes isRiderRatingEnabled, so non-integrated partners get
            // rating disabled.
            updateState(
                UiEffect.RenderUI(
                    orderInfo,
                    orderTrackingData?.riderName ?: "",
                    sdkConfig.currency ?: "",
                    orderDeliveredTime,
                    arrivalStatusTemp,
                    isCashOnDelivery,
                    !isNonIntegratedPartner
                )
            )
        }

        // The store id may be null here, while the rider id falls back to an empty string.
        fetchRiderRating(RiderRatingRequest(this.riderId, orderTrackingData?.almpStoreId))
    }

    /**
     * Feedback items are joined with a comma and a space; for example, Late and Polite become
     * "Late, Polite". A null rating is logged as 0 and null comments as an empty string.
     */
    private fun logGiveRiderRatingEvent(giveRatingRequest: GiveRiderRatingRequest) {
        viewModelScope.launch {
            riderAnalyticsHelper.logGiveRiderRating(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingData = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    promiseAndBufferTime = sdkConfig.getPromiseAndBufferTimeForOrder(orderInfo),
                    rating = giveRatingRequest.customerRating ?: 0f,
                    customerFeedback = giveRatingRequest.customerFeedback?.joinToString(", ")
                        ?: "",
                    customerComments = giveRatingRequest.customerComments ?: ""
                )
            )
        }
    }

    /**
     * Unlike its sibling loggers, this one launches on the injected dispatcher. It sends the
     * stored rating and arrival status together with the action name.
     */
    fun logDeliveredOnTimeActions(message: String, actionName: String) {
        viewModelScope.launch(dispatcherProviderImpl.dispatcher()) {
            riderAnalyticsHelper.logOrderDeliveredOnTimeBeforeTimeOrDelayedActions(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingData = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    orderStatus = message,
                    rating = rating
                ), arrivalStatus, actionName
            )
        }
    }

    fun logDeliveredOnTime(message: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderDeliveredOnTimeBeforeTimeOrDelayed(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingData = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    orderStatus = message,
                    rating = rating
                ), arrivalStatus
            )
        }
    }

    /**
     * This event carries the promise time and the partner flag but no rating.
     */
    fun logOrderNotDeliveredPopUpActions(message: String, actionName: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderNotDeliveredPopUpActions(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingData = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    orderStatus = message,
                    promiseAndBufferTime = sdkConfig.getPromiseAndBufferTimeForOrder(orderInfo),
                    isNonIntegratedPartner = isNonIntegratedPartner
                ), actionName
            )
        }
    }

    fun logOrderNotDeliveredPopUpClicked(message: String) {
        viewModelScope.launch {
            riderAnalyticsHelper.logOrderNotDeliveredPopUpClicked(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingData = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    orderStatus = message,
                    promiseAndBufferTime = sdkConfig.getPromiseAndBufferTimeForOrder(orderInfo),
                    isNonIntegratedPartner = isNonIntegratedPartner
                )
            )
        }
    }

    fun logThankYouRatingPopUpOpenedActions(actionType: BottomSheetActionType) {
        viewModelScope.launch {
            riderAnalyticsHelper.logThankYouRatingPopUpOpenedActions(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingData = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    promiseAndBufferTime = sdkConfig.getPromiseAndBufferTimeForOrder(orderInfo),
                ),
                actionType
            )
        }
    }

    fun logThankYouRatingPopUpOpened() {
        viewModelScope.launch {
            riderAnalyticsHelper.logThankYouRatingPopUpOpened(
                LogFirebaseEventData(
                    orderInfo = orderInfo,
                    orderTrackingData = orderTrackingData,
                    userDataModel = sdkConfig.userDataModel,
                    promiseAndBufferTime = sdkConfig.getPromiseAndBufferTimeForOrder(orderInfo),
                )
            )
        }
    }

    /**
     * The three redirect methods build the same effect, with the order id or an empty string and a
     * rating of 0, and differ only in screen type.
     */
    fun openKfcCare() {
        updateState(
            UiEffect.RedirectToScreen(
                this@OrderDeliveredSuccessViewModel.orderInfo?.orderId ?: "",
                RedirectionScreenType.KFC_CARE,
                0f
            )
        )
    }

    fun openOrderDetails() {
        updateState(
            UiEffect.RedirectToScreen(
                this@OrderDeliveredSuccessViewModel.orderInfo?.orderId ?: "",
                RedirectionScreenType.ORDER_DETAILS,
                0f
            )
        )
    }

    fun openOrderFeedback() {
        updateState(
            UiEffect.RedirectToScreen(
                this@OrderDeliveredSuccessViewModel.orderInfo?.orderId ?: "",
                RedirectionScreenType.ORDER_FEEDBACK,
                0f
            )
        )
    }

    /**
     * If the order or its store is null, or both numbers are null, the effect carries an empty
     * phone number.
     */
    fun callStore() {
        // Falls back to the store's second phone number when the first one is missing
        updateState(
            UiEffect.CallStore(
                this@OrderDeliveredSuccessViewModel.orderInfo?.store?.phone1
                    ?: this@OrderDeliveredSuccessViewModel.orderInfo?.store?.phone2
                    ?: ""
            )
        )
    }

    /**
     * Returns the input unchanged when the config map is null or lacks the key; for example,
     * "Cash" with no entry stays "Cash".
     */
    fun localize(name: String) = sdkConfig.paymentNameHashMap?.get(name) ?: name

    /**
     * These one-shot effects extend ViewState, so they travel through the same updateState channel
     * as Loading, Ready and Failure.
     */
    sealed class UiEffect : ViewState() {
        data class RenderUI(
            val orderInfo: OrderInfo?,
            val riderName: String,
            val currency: String,
            val orderDeliveredTime: Int,
            val arrivalStatus: ArrivalStatus,
            val isCashOnDelivery: Boolean,
            val isRiderRatingEnabled: Boolean
        ) : UiEffect()

        data class SuccessResponseRating(val rating: Float) : UiEffect()
        data class CallStore(val phoneNo: String) : UiEffect()
        /**
         * The rating is the submitted Float truncated to Int, so 4.7 becomes 4 and a null rating
         * becomes 0.
         */
        data class RatingGivenSuccessResponse(
            val data: GiveRiderRatingResponse?, val rating: Int
        ) : UiEffect()

        data class RedirectToScreen(
            val orderId: String, val screenType: RedirectionScreenType, val rating: Float
        ) : UiEffect()
    }

    /**
     * Calls loadTracking before the repository on every fetch. An Error result emits nothing of
     * its own, Loading emits Message, and Ready follows each outcome.
     */
    fun fetchRiderRating(riderRatingRequest: RiderRatingRequest) {
        viewModelScope.launch(dispatcherProviderImpl.dispatcher()) {
            loadTracking(firestoreManager, sdkConfig)
            when (val result = riderRepository.getRiderRating(riderRatingRequest)) {
                is ApiResult.Success -> {
                    // Only ratings above 4 are shown to the user
                    (result.data?.rating ?: 0f).let {
                        // For example, 4.5 is emitted, exactly 4.0 is not, and a missing rating
                        // becomes 0 and is not emitted.
                        if (it > 4f) updateState(UiEffect.SuccessResponseRating(it))
                    }
                }

                is ApiResult.Error -> {

                }

                is ApiResult.Loading -> {
                    updateState(ViewState.Message)
                }
            }

            updateState(ViewState.Ready)
        }
    }

    /**
     * The analytics event is logged before the ids are set. It reads only the rating, feedback and
     * comments from the request.
     */
    fun submitRiderRating(giveRiderRatingRequest: GiveRiderRatingRequest) {
        logGiveRiderRatingEvent(giveRiderRatingRequest)

        // Mutates the caller's request in place, overwriting any ids it held, with null when
        // tracking data is absent.
        giveRiderRatingRequest.orderId = orderTrackingData?.orderId
        giveRiderRatingRequest.storeId = orderTrackingData?.almpStoreId
        viewModelScope.launch(dispatcherProviderImpl.dispatcher()) {
            // Loading goes out before the tracking load and the network call, and Ready at the end
            // follows a Success, Failure or Message.
            updateState(ViewState.Loading)
            loadTracking(firestoreManager, sdkConfig)
            when (val result = riderRepository.giveRiderRating(giveRiderRatingRequest)) {
                is ApiResult.Success -> {
                    updateState(
                        UiEffect.RatingGivenSuccessResponse(
                            result.data, giveRiderRatingRequest.customerRating?.toInt() ?: 0
                        )
                    )
                }

                is ApiResult.Error -> {
                    // The repository's error is wrapped in ErrorInfo2 so the view gets it through
                    // the Failure state.
                    updateState(ViewState.Failure(ErrorInfo2(result.error)))
                }

                is ApiResult.Loading -> {
                    updateState(ViewState.Message)
                }
            }

            updateState(ViewState.Ready)
        }
    }
}
