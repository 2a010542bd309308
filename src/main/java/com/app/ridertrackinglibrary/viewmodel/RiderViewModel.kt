/*
 * Drives the live order-tracking screen by emitting ViewEvent states through updateState.
 * loadOrder fetches the order details; then onOrderInfoLoaded starts following the order's
 * tracking document, and onMapLoaded or onOrderInfoLoaded, whichever finds the other condition
 * already met, sets up the map. Each document given to updateTrackingData becomes issue,
 * marker-animation and map-stage events, plus one rating request per rider. Mutable fields keep
 * the current order, last document, last rider position and flags such as pipMode and
 * deliveredShown for later calls, and updateOrderNote resets the per-order ones when another order
 * is followed. The remaining methods mostly read these fields to emit ETA, delay, navigation and
 * picture-in-picture events.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.common.rider.tracking.core.inappui.RiderRepository
import app.shared.common.core.sdk.inappui.PromiseTimeCalculator
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.MapMarkerAndPollyLineDrawType
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.OrderStatusNoMap
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.RiderLocation
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.DirectionsResponse
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.initializesdk.SdkConfigDataHelper
import com.sydevan.me.data.model.checkoutApi.OrderInfo
import com.torlevex.api.model.config.OrderStatusDetails
import kotlinx.coroutines.launch
import t.tc.mtm.slky.cegcp.inappui.DefaultTrackingSource
import t.tc.mtm.slky.cegcp.inappui.OrderTrackingRepository
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig
import t.tc.mtm.slky.cegcp.inappui.ViewState

/**
 * The live-tracking map screen's view model (GoogleMapFragment): loads the order from the app's
 * backend, follows its tracking document, and tells the screen what to draw (the map stage, the
 * rider's moves, issues, the ETA status, the rider's rating) and where to go.
 */
class RiderViewModel(
    private val riderRepository: RiderRepository,
    private val dispatcherProvider: DefaultTrackingSource,
    private val sdkConfig: RiderSdkConfig,
    private val analyticsHelper: FirebaseAnalyticsHelper,
    private val orderTrackingRepository: OrderTrackingRepository
) : BaseViewModel(dispatcherProvider) {

    /** The screen's own states. */
    sealed class ViewEvent : ViewState() {
        class RenderUi(val orderInfo: OrderInfo?, val isCashOnDelivery: Boolean) : ViewEvent()
        class RedirectToScreen(val orderId: String, val screenType: RedirectionScreenType, val rating: Float) : ViewEvent()
        class ManageOrderIssueTracking(val messageStatus: Boolean, val orderIssue: OrderIssue, val lottieStatus: Boolean) : ViewEvent()
        class ManageTrackingNoMap(val orderStatus: OrderStatusNoMap, val showMessage: Boolean, val showImage: Boolean) : ViewEvent()
        class RatingResponseSuccess(val data: RiderRatingResponse?) : ViewEvent()
        class LastRefreshTime(val lastRefMsg: Long, val payloadUpdateTime: String) : ViewEvent()
        class CheckEtaStatus(val etaTime: Int, val arrivalStatus: ArrivalStatus) : ViewEvent()
        class OrderDeliveredSuccess(val isPipModeEnabled: Boolean, val orderId: String) : ViewEvent()
        class DrawMapMarkerAndPollyLine(
            val mapStatus: MapMarkerAndPollyLineDrawType,
            val directionsResponse: DirectionsResponse? = null,
            val riderCurrentPosition: RiderLocation? = null,
            val destinationLatLng: RiderLocation? = null,
            val storeLatLng: RiderLocation? = null,
            val archStartLatLng: RiderLocation? = null
        ) : ViewEvent()
        class AnimateMarker(val riderLastPosition: RiderLocation?, val riderCurrentPosition: RiderLocation?) : ViewEvent()
        object ShowBottomView : ViewEvent()
        object HideBottomView : ViewEvent()
        class SetupMapInitially(val storeLatLng: RiderLocation, val destinationLatLng: RiderLocation, val riderDeviation: Int) : ViewEvent()
        object ExpandedMapView : ViewEvent()
        object NonExpandedMapView : ViewEvent()
        class StartForegroundService(val trackingData: TrackingData) : ViewEvent()
        class ManageRiderView(val isNonIntegratedPartner: Boolean?) : ViewEvent()
        class CallStore(val phoneNo: String) : ViewEvent()
        class RatingResponseSuccessSharedViewModel(val rating: Float) : ViewEvent()
        object OrderInfoDataError : ViewEvent()
        object ResetViewForNewOrderId : ViewEvent()
    }

    /** The watched order's tracking document, each time it changes. */
    val orderTrackingFlow: LiveData<OrderTrackingDataResponse>
        get() = orderTrackingRepository.trackingData

    /**
     * Set only by a successful loadOrder and not cleared by updateOrderNote, so resumeTracking can
     * tell that the loaded order is stale.
     */
    var orderInfo: OrderInfo? = null
        private set
    private var orderId: String? = null
    private var launchSource: String? = null
    private var trackingData: OrderTrackingDataResponse? = null
    private var orderStatus: RiderOrderStatusEnum? = null
    /**
     * The last rider position that parsed, kept across documents without coordinates so the next
     * good one can be animated from it.
     */
    private var riderPosition: RiderLocation? = null
    private var isCashOnDelivery = false
    private var isPolyLineDrawn = false
    /**
     * Set once the map reports ready; with orderInfo it decides which of onMapLoaded and
     * onOrderInfoLoaded sets up the map.
     */
    private var isMapLoaded = false
    /**
     * While true, every map stage drawn is the picture-in-picture zoom, whatever the document
     * says.
     */
    private var pipMode = false
    private var trackingEnabled = true
    /**
     * Guards OrderDeliveredSuccess so repeated DELIVERED statuses hand the order over only once
     * per order id.
     */
    private var deliveredShown = false
    /**
     * The rider whose rating was last requested, recorded before the request so a repeat document
     * for the same rider asks nothing.
     */
    private var ratingRiderId: String? = null
    private var rating = 0f
    private var eta = 0
    /**
     * Time of the last tracking document received, or 0 before any has arrived.
     */
    private var lastRefreshTime = 0L
    private var lastNotifiedMessage = ""

    /**
     * Loads the order from the backend; RenderUi hands it to the screen, OrderInfoDataError tells
     * of a missing order.
     */
    fun loadOrder(orderId: String?, launchSource: String?, isPipRestart: Boolean) {
        this.orderId = orderId
        this.launchSource = launchSource
        // The flag stays true only on a picture-in-picture restart that was already in that mode;
        // any other load clears it.
        pipMode = isPipRestart && pipMode
        // A null or empty id fails at once, without a Loading state or a request.
        if (orderId.isNullOrEmpty()) {
            updateState(ViewEvent.OrderInfoDataError)
            return
        }
        updateState(ViewState.Loading)
        viewModelScope.launch(dispatcherProvider.dispatcher()) {
            // Any exception, missing body or null data all become null, so every failure ends in
            // OrderInfoDataError.
            val info = runCatching {
                sdkConfig.adpDataManager.apiProvider.getOrderDetails(orderId).execute().body()?.data
            }.getOrNull()
            // Ready is emitted before the result is checked, so the loading indicator ends on
            // success and on failure alike.
            updateState(ViewState.Ready)
            if (info == null) {
                updateState(ViewEvent.OrderInfoDataError)
                return@launch
            }
            orderInfo = info
            // A missing payment compares as a null id against the configured cash-on-delivery id.
            isCashOnDelivery = sdkConfig.cashOnDeliveryId == info.payment?.paymentMethodId
            updateState(ViewEvent.RenderUi(info, isCashOnDelivery))
        }
    }

    /** The order is on screen: its store is the config's, its tracking document is followed and the ongoing notification started. */
    fun onOrderInfoLoaded() {
        // Does nothing until loadOrder has produced an order and an id is known.
        val info = orderInfo ?: return
        val id = orderId ?: return
        sdkConfig.store = info.store
        // The collection name is derived from the order id by the config helper.
        orderTrackingRepository.listenToOrder(SdkConfigDataHelper.getCollectionName(id), id)
        // The foreground-service event is sent only while setTrackingEnabled has not switched it
        // off; the listening above happens either way.
        if (trackingEnabled) {
            val (promise, buffer) = sdkConfig.getPromiseAndBufferTimeForOrder(info)
            updateState(
                ViewEvent.StartForegroundService(
                    TrackingData(
                        orderId = id,
                        sourceLat = info.store?.location?.latitude,
                        sourceLng = info.store?.location?.longitude,
                        destinationLat = info.address?.latitude,
                        destinationLng = info.address?.longitude,
                        storePromiseTime = promise,
                        storeBufferTime = buffer,
                        orderCreateAt = info.createdAt.toString()
                    )
                )
            )
        }
        // Covers the case where the map was ready before the order; otherwise onMapLoaded does
        // this.
        if (isMapLoaded) setupMap()
    }

    fun onMapLoaded() {
        isMapLoaded = true
        // Covers the case where the order arrived before the map was ready.
        if (orderInfo != null) setupMap()
    }

    private fun setupMap() {
        // Without both store and address coordinates, nothing is drawn at all.
        val store = storeLocation() ?: return
        val destination = destinationLocation() ?: return
        // First the initial setup with the allowed deviation, then a draw that centres and zooms
        // on the destination.
        updateState(ViewEvent.SetupMapInitially(store, destination, RIDER_DEVIATION_METRES))
        updateState(ViewEvent.DrawMapMarkerAndPollyLine(MapMarkerAndPollyLineDrawType.CENTER_ZOOM, destinationLatLng = destination))
    }

    /** A new tracking document: the rider's move, the map stage, issues and the rider's rating. */
    fun updateTrackingData(response: OrderTrackingDataResponse) {
        trackingData = response
        lastRefreshTime = System.currentTimeMillis()
        updateState(ViewEvent.ManageRiderView(response.isNonIntegratedPartner))
        // Issue priority is on hold, then integrated partner, then no tracking; only the on-hold
        // case asks for a message, and only the partner case asks for the animation.
        if (response.isOrderOnHold == true) {
            updateState(ViewEvent.ManageOrderIssueTracking(true, OrderIssue.RIDER_ISSUE, false))
        } else if (response.isIntegratedPartner == true) {
            updateState(ViewEvent.ManageOrderIssueTracking(false, OrderIssue.INTEGRATED_PARTNER, true))
        } else {
            updateState(ViewEvent.ManageOrderIssueTracking(false, OrderIssue.NO_TRACKING, false))
        }
        // Coordinates arrive as text; a missing or non-numeric value leaves this update without a
        // rider position.
        val lat = response.riderLatitude?.toDoubleOrNull()
        val lng = response.riderLongitude?.toDoubleOrNull()
        val current = if (lat != null && lng != null) RiderLocation(lat, lng, lastRefreshTime) else null
        val last = riderPosition
        if (current != null) {
            riderPosition = current
            // The first usable position is only stored; each later one animates from the previous,
            // for example from (1.0, 2.0) to (1.1, 2.0).
            if (last != null) updateState(ViewEvent.AnimateMarker(last, current))
        }
        // Passes this document's position, which can be null even when an earlier position is
        // stored.
        drawMapStage(response, current)
        fetchRiderRating(response)
    }

    private fun drawMapStage(response: OrderTrackingDataResponse, rider: RiderLocation?) {
        val destination = destinationLocation()
        val store = storeLocation()
        // Checked in order: picture-in-picture, clubbed order, missing rider coordinates, then the
        // rider status.
        val stage = when {
            pipMode -> MapMarkerAndPollyLineDrawType.ZOOM_LEVEL_PIP_MODE
            response.isClubbedOrder == true -> MapMarkerAndPollyLineDrawType.CLUBBED_ORDER
            rider == null -> MapMarkerAndPollyLineDrawType.NO_POLLY_LINE_MAP
            else -> when (response.almpStatusId) {
                RiderOrderStatusEnum.UNASSIGNED, RiderOrderStatusEnum.ASSIGNED,
                RiderOrderStatusEnum.SEEN -> MapMarkerAndPollyLineDrawType.SHOW_ARCH
                // A scanned order shows the rider at the store only when the geofence flag is
                // true; false or null draws the circle instead.
                RiderOrderStatusEnum.SCANNED -> if (response.isStoreGeoFenceIn == true)
                    MapMarkerAndPollyLineDrawType.RIDER_NEAR_BY_STORE else MapMarkerAndPollyLineDrawType.DRAW_CIRCLE
                RiderOrderStatusEnum.STORE_GEO_FENCE_OUT, RiderOrderStatusEnum.ORDER_PICKED -> MapMarkerAndPollyLineDrawType.UPDATE_POLLY_LINE
                RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> MapMarkerAndPollyLineDrawType.RIDER_ZOOM
                RiderOrderStatusEnum.DELIVERED, RiderOrderStatusEnum.ORDER_CANCELLED -> MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE
                // A document with no status at all falls back to ELSE.
                null -> MapMarkerAndPollyLineDrawType.ELSE
            }
        }
        // Stages that follow the rider on the route first expand the map, then draw.
        if (stage == MapMarkerAndPollyLineDrawType.UPDATE_POLLY_LINE || stage == MapMarkerAndPollyLineDrawType.RIDER_ZOOM) {
            updateState(ViewEvent.ExpandedMapView)
        }
        updateState(
            ViewEvent.DrawMapMarkerAndPollyLine(
                mapStatus = stage,
                riderCurrentPosition = rider,
                destinationLatLng = destination,
                storeLatLng = store,
                archStartLatLng = rider
            )
        )
    }

    private fun fetchRiderRating(response: OrderTrackingDataResponse) {
        val riderId = response.riderId
        // One request per rider: an empty id or the same rider as last time is skipped, while a
        // new rider starts a new request.
        if (riderId.isNullOrEmpty() || riderId == ratingRiderId) return
        ratingRiderId = riderId
        viewModelScope.launch(dispatcherProvider.dispatcher()) {
            loadTracking(orderTrackingRepository, sdkConfig)
            val result = riderRepository.getRiderRating(RiderRatingRequest(riderId, response.almpStoreId))
            // A result other than Success emits nothing, and the stored rating keeps its previous
            // value.
            if (result is ApiResult.Success) {
                // A missing rating counts as 0, and that value also goes into later redirections.
                rating = result.data?.rating ?: 0f
                updateState(ViewEvent.RatingResponseSuccess(result.data))
                // The same rating is emitted a second time as a separate event for the shared
                // model.
                updateState(ViewEvent.RatingResponseSuccessSharedViewModel(rating))
            }
        }
    }

    /** No tracking document for the order: the screen shows the no-map picture. */
    fun handleEmptyTrackingData() {
        // Always asks for the message and never for the image.
        updateState(ViewEvent.ManageTrackingNoMap(noMapStatus(), true, false))
    }

    /** A document without a status: the screen goes by the order's own status. */
    fun onStatusIdMissing() {
        updateState(ViewEvent.ManageTrackingNoMap(noMapStatus(), true, false))
    }

    /**
     * Maps the loaded order's own status: on the way gives out for delivery, delivered gives
     * delivered, and anything else, including no order yet, gives preparing.
     */
    private fun noMapStatus() = when (orderInfo?.status) {
        OrderInfo.OrderStatus.ON_THE_WAY -> OrderStatusNoMap.OUT_FOR_DELIVERY
        OrderInfo.OrderStatus.DELIVERED -> OrderStatusNoMap.DELIVERED
        else -> OrderStatusNoMap.PREPARING
    }

    fun showLastRefreshTime() {
        // Reports the time of the last document, 0 if none, and its payload time, "" if none, then
        // subscribes to the document again.
        updateState(ViewEvent.LastRefreshTime(lastRefreshTime, trackingData?.payloadUpdateTime.orEmpty()))
        refreshRiderData()
    }

    fun updateLastNotifiedMessage(message: String) {
        lastNotifiedMessage = message
    }

    /** Follows the order's tracking document again (a fresh read of the rider). */
    fun refreshRiderData() {
        // Does nothing before an order id is known.
        val id = orderId ?: return
        orderTrackingRepository.listenToOrder(SdkConfigDataHelper.getCollectionName(id), id)
    }

    fun stopTracking() {
        orderTrackingRepository.stopListening()
    }

    fun isPipMode(): Boolean = pipMode

    /** Picture-in-picture: only the compact view and the map, zoomed on the destination. */
    fun refreshEstimate() {
        // From here on, drawMapStage uses the picture-in-picture stage until resumeTracking clears
        // the flag.
        pipMode = true
        updateState(ViewEvent.HideBottomView)
        updateState(ViewEvent.DrawMapMarkerAndPollyLine(MapMarkerAndPollyLineDrawType.ZOOM_LEVEL_PIP_MODE, destinationLatLng = destinationLocation()))
    }

    /** Back from picture-in-picture (or a new order): the full screen, the order's document followed again. */
    fun resumeTracking() {
        pipMode = false
        updateState(ViewEvent.ShowBottomView)
        val id = orderId
        // After updateOrderNote switches ids, the loaded order no longer matches, so it is fetched
        // again; otherwise the current document is followed again.
        if (id != null && orderInfo?.orderId != id) {
            loadOrder(id, launchSource, false)
        } else {
            refreshRiderData()
        }
    }

    fun setTrackingEnabled(enabled: Boolean) {
        trackingEnabled = enabled
    }

    /** Another order to follow in this screen. */
    fun updateOrderNote(orderId: String?) {
        // A null, empty or unchanged id leaves the current tracking untouched.
        if (orderId.isNullOrEmpty() || orderId == this.orderId) return
        // Listening stops before the id changes, so documents of the old order stop arriving.
        stopTracking()
        this.orderId = orderId
        trackingData = null
        riderPosition = null
        isPolyLineDrawn = false
        deliveredShown = false
        // The rider's rating and the rider it was fetched for are kept across the switch.
        updateState(ViewEvent.ResetViewForNewOrderId)
    }

    fun navigateToOrderFeedback() {
        // The id falls back to "" before any order, and the rating is the last fetched, or 0
        // before any.
        updateState(ViewEvent.RedirectToScreen(orderId.orEmpty(), RedirectionScreenType.ORDER_FEEDBACK, rating))
    }

    fun navigateToOrderDetails() {
        updateState(ViewEvent.RedirectToScreen(orderId.orEmpty(), RedirectionScreenType.ORDER_DETAILS, rating))
    }

    fun navigateToCustomerCare() {
        updateState(ViewEvent.RedirectToScreen(orderId.orEmpty(), RedirectionScreenType.KFC_CARE, rating))
    }

    fun callStore() {
        // An order or store without a first phone number gives "".
        updateState(ViewEvent.CallStore(orderInfo?.store?.phone1.orEmpty()))
    }

    fun logCallRiderSheetPopUpEvent() {
        // The event data is read when the call is made, so it reflects the order and document at
        // that moment.
        viewModelScope.launch { analyticsHelper.logCallRiderPopUp(eventData()) }
    }

    fun logDeliveryInstructionPopUpViewEvent() {
        viewModelScope.launch { analyticsHelper.logDeliveryInstructionPopUp(eventData()) }
    }

    private fun eventData() = LogFirebaseEventData(
        orderInfo = orderInfo,
        orderTrackingData = trackingData,
        userDataModel = sdkConfig.userDataModel,
        promiseAndBufferTime = sdkConfig.getPromiseAndBufferTimeForOrder(orderInfo)
    )

    /** The on-hold text of the config in the SDK's language ("" when it has none). */
    fun getIssueMessage(): String = SdkConfigDataHelper.getOnHoldMessage(false).orEmpty()

    /** The config carries no festival banner, so it has no text or picture. */
    fun getFestivalMessage(): String = ""

    fun getFestivalImage(): String? = null

    /** The payment method's name as the config lists it, else its code. */
    fun getPaymentMethodName(code: String): String = sdkConfig.paymentNameHashMap?.get(code) ?: code

    /** Whether the order is already past its promise plus buffer time, with its arrival status. */
    fun getDelayStatus(): Pair<Boolean, ArrivalStatus> {
        // Without a loaded order, the result is (false, ELSE).
        val info = orderInfo ?: return Pair(false, ArrivalStatus.ELSE)
        val status = PromiseTimeCalculator.getArrivalStatus(
            currentTimeMillis = info.createdAt,
            timeDifference = 0,
            manualAdwgFuturePickupBufferTime = 0,
            orderHistoryTimesCount = sdkConfig.getPromiseAndBufferTimeForOrder(info)
        )
        // The first value is true only for DELAYED; every other status gives false.
        return Pair(status == ArrivalStatus.DELAYED, status)
    }

    /** The rider's ETA in minutes; the screen shows the arrival status it gives. */
    fun updateEta(minutes: Int) {
        eta = minutes
        val info = orderInfo
        // Same calculation as getDelayStatus but with the ETA minutes as the time difference;
        // without an order, the status is ELSE.
        val status = if (info == null) ArrivalStatus.ELSE else PromiseTimeCalculator.getArrivalStatus(
            currentTimeMillis = info.createdAt,
            timeDifference = minutes,
            manualAdwgFuturePickupBufferTime = 0,
            orderHistoryTimesCount = sdkConfig.getPromiseAndBufferTimeForOrder(info)
        )
        updateState(ViewEvent.CheckEtaStatus(minutes, status))
    }

    /** The store's promise time as (hours, minutes). */
    fun getAverageDeliveryTime(): Pair<Int, Int> {
        // The first value of the pair is the promise in minutes.
        val promise = sdkConfig.getPromiseAndBufferTimeForOrder(orderInfo).first
        // Example: a promise of 95 minutes gives (1, 35).
        return Pair(promise / 60, promise % 60)
    }

    /** The rider's ETA adjusted to the store's promise time where the config asks for it. */
    fun calculateEta(eta: Int): Int = SdkConfigDataHelper.getAdjustedEstimate(eta, orderInfo?.store)

    fun setPolyLineDrawn(drawn: Boolean) {
        isPolyLineDrawn = drawn
    }

    fun onPolylineUpdated() {
        isPolyLineDrawn = true
    }

    fun setOrderStatus(status: RiderOrderStatusEnum) {
        orderStatus = status
    }

    /** The texts of the order's current step. */
    fun getOrderStatusDetails(): OrderStatusDetails? =
        SdkConfigDataHelper.getOrderStatusDetails(trackingData ?: OrderTrackingDataResponse(almpStatusId = orderStatus))

    /** A delivered order is handed to the delivered screen once. */
    fun onStatusChanged(status: RiderOrderStatusEnum?) {
        orderStatus = status
        // Only the first DELIVERED for the current order counts; updateOrderNote clears the guard
        // for the next order.
        if (status == RiderOrderStatusEnum.DELIVERED && !deliveredShown) {
            deliveredShown = true
            // Listening stops before the handover, so no further documents follow the delivery.
            stopTracking()
            updateState(ViewEvent.OrderDeliveredSuccess(pipMode, orderId.orEmpty()))
        }
    }

    fun onOrderPreparing() {
        updateState(ViewEvent.NonExpandedMapView)
    }

    fun onOrderCancelled() {
        stopTracking()
        // A cancelled order shows the preparing picture, whatever the order's own status is.
        updateState(ViewEvent.ManageTrackingNoMap(OrderStatusNoMap.PREPARING, true, false))
    }

    fun onStatusUnavailable() {
        updateState(ViewEvent.ManageTrackingNoMap(noMapStatus(), true, false))
    }

    private fun storeLocation(): RiderLocation? =
        orderInfo?.store?.location?.let { RiderLocation(it.latitude, it.longitude, 0L) }

    private fun destinationLocation(): RiderLocation? =
        orderInfo?.address?.let { RiderLocation(it.latitude, it.longitude, 0L) }

    private companion object {
        /** How far (metres) the rider may leave the drawn route before it is redrawn. */
        const val RIDER_DEVIATION_METRES = 50
    }
}
