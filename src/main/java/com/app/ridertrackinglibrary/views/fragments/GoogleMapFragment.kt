/*
 * Shows live tracking for one delivery order: a Google map with the rider, store and destination,
 * a bottom sheet with store, rider, payment, address and progress details, and a compact strip
 * that replaces the sheet when it is hidden. setupViews attaches observers and asks the view model
 * to load the order whose id comes from the "order_id" argument. From then on the view model
 * drives the screen: ViewState events reach handleUiState and tracking responses reach
 * handleTrackingResponse, and both turn them into view and map changes. Map drawing goes through
 * mapHelper, which exists only after a SetupMapInitially event; that event in turn needs
 * onMapReady to have set mMap. One ETA timer is kept at a time, tied to the order creation time in
 * orderCreatedAt, and it is cancelled when the view or the fragment is destroyed.
 */
package com.app.ridertrackinglibrary.views.fragments

import android.Manifest
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import t.tc.mtm.slky.cegcp.inappui.BaseTrackingFragment
import androidx.core.content.ContextCompat
import core.sdk.tracking.shared.common.inappui.ProgressTimer
import core.sdk.tracking.shared.common.inappui.TimeUtils
import core.sdk.tracking.shared.common.inappui.DateFormatter
import com.app.ridertrackinglibrary.databinding.GoogleMapFragmentBinding
import app.core.mobile.sdk.common.inappui.LayoutUtils
import rider.tracking.sdk.internal.common.inappui.RiderSharedViewModel
import com.app.ridertrackinglibrary.databinding.PaymentRowBinding
import app.core.mobile.sdk.common.inappui.PermissionHelper
import app.shared.module.sdk.core.inappui.RedirectionHelper
import app.core.mobile.sdk.common.inappui.ReviewPromptHelper
import t.tc.mtm.slky.cegcp.inappui.RiderSdkConfig
import t.tc.mtm.slky.cegcp.inappui.SdkLocationService
import t.tc.mtm.slky.cegcp.inappui.UserDataModel
import t.tc.mtm.slky.cegcp.inappui.ViewState
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.MapMarkerAndPollyLineDrawType
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.OrderStatusNoMap
import com.app.ridertrackinglibrary.entity.RedirectionScreenType
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.DirectionsResponse
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.utils.GoogleMapHelper
import com.app.ridertrackinglibrary.utils.OrderPhase
import com.app.ridertrackinglibrary.utils.extensions.copyText
import com.app.ridertrackinglibrary.utils.extensions.dialNumber
import com.app.ridertrackinglibrary.utils.extensions.toDisplayText as formatRating
import com.app.ridertrackinglibrary.utils.extensions.hide
import com.app.ridertrackinglibrary.utils.extensions.loadImage
import com.app.ridertrackinglibrary.utils.extensions.resourcesFor
import com.app.ridertrackinglibrary.utils.extensions.setImageRes
import com.app.ridertrackinglibrary.utils.extensions.setTextColorRes
import com.app.ridertrackinglibrary.utils.extensions.setVisibleIf as setVisible
import com.app.ridertrackinglibrary.utils.extensions.show
import com.app.ridertrackinglibrary.utils.extensions.startBlink
import com.app.ridertrackinglibrary.utils.extensions.toLatLng
import com.app.ridertrackinglibrary.viewmodel.RiderViewModel
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity
import com.app.ridertrackinglibrary.views.bottomsheets.CallDeliveryRiderBottomSheet
import com.app.ridertrackinglibrary.views.bottomsheets.RiderDeliveryInstructionBottomSheet
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sydevan.me.data.model.checkoutApi.OrderInfo
import java.util.Locale
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Implements OnMapReadyCallback because addMapFragment passes this fragment to getMapAsync, so the
 * map comes back through onMapReady.
 */
internal class GoogleMapFragment : BaseTrackingFragment<GoogleMapFragmentBinding, RiderViewModel>(), OnMapReadyCallback {

    /**
     * Set only in onMapReady; reading it earlier throws UninitializedPropertyAccessException,
     * which is why the DRAW_CIRCLE branch checks isInitialized first.
     */
    private lateinit var mMap: GoogleMap
    /**
     * Stays null until a SetupMapInitially event builds it, so every map event that arrives
     * earlier is dropped by the null-safe calls.
     */
    private var mapHelper: GoogleMapHelper? = null
    /**
     * At most one timer exists: startEtaTimer creates one only while this is null, and cancelTimer
     * sets it back to null.
     */
    private var countDownTimer: ProgressTimer? = null
    private var callDeliveryBottomSheet: CallDeliveryRiderBottomSheet? = null
    private var deliveryInstructionBottomSheet: RiderDeliveryInstructionBottomSheet? = null
    /**
     * Creation time of the order the running timer was started for; when startEtaTimer receives a
     * different value it cancels the old timer and stores the new one. Zero means no usable time.
     */
    private var orderCreatedAt = 0L
    /**
     * Last ratio passed to setMapHeightRatio, reapplied on ShowBottomView and HideBottomView so
     * the map height is recomputed, for example after the picture-in-picture mode changes.
     */
    private var bottomSheetRatio: Float = 0f
    /**
     * Used whenever an event carries a null coordinate, so the map helper receives (0,0) rather
     * than null.
     */
    private var fallbackLatLng = LatLng(0.0, 0.0)
    /**
     * Receives the GoogleMap instance and the raw map style resource in onMapReady.
     */
    val mapController : SdkLocationService by inject()
    private val configHelper : RiderSdkConfig by inject ()
    /**
     * Scoped to the host activity, so orderInfo, rating, orderTrackingData, launchSource and
     * isPipRestart are shared with other screens of the same activity and outlive this fragment's
     * view.
     */
    private val orderInfoStore: RiderSharedViewModel by activityViewModels()

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the fragment is started; requestNotificationPermissions only launches it later.
     */
    private val permissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { permissions -> onPermissionsResult(permissions) }

    override val viewModel: RiderViewModel by viewModel()


    /**
     * Observers are attached before loadOrderData so state emitted while the order loads reaches
     * handleUiState. setupBottomSheet then fixes the starting layout: a collapsed sheet peeking at
     * 60% of the screen and a map at 50%.
     */
    override fun setupViews(view: View) {
        observeViewModel()
        loadOrderData()
        setupClickListeners()
        setupBottomSheet()
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view and its binding
     * are destroyed.
     */
    private fun observeViewModel() {
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            handleUiState(state)
        }
        viewModel.orderTrackingFlow.observe(viewLifecycleOwner) { orderTrackingDataResponse ->
            handleTrackingResponse(orderTrackingDataResponse)
        }
    }

    /**
     * Loading and Ready only toggle the spinner. Every other branch handles a
     * RiderViewModel.ViewEvent and either updates views, calls the map helper or forwards data to
     * the shared store.
     */
    private fun handleUiState(state: ViewState) {
        when (state){
            is ViewState.Loading -> binding.progressBar.setVisible(true)
            is ViewState.Ready -> binding.progressBar.setVisible(false)
            is RiderViewModel.ViewEvent.RenderUi -> {
                // Order details are bound first, then the map fragment is created, so the map
                // exists only after there is an order to show, and the permission request comes
                // last.
                bindOrderInfo(state.orderInfo, state.isCashOnDelivery)
                addMapFragment()
                requestNotificationPermissions()
            }
            is RiderViewModel.ViewEvent.RedirectToScreen -> RedirectionHelper.openScreen(state.orderId,state.screenType,state.rating)
            is RiderViewModel.ViewEvent.ManageOrderIssueTracking -> {
                val message = state.messageStatus
                val orderIssue = state.orderIssue
                // The integrated-partner image has Arabic and English variants, chosen by
                // comparing the device language with "ar". Every other issue uses the default
                // tracking image.
                val drawableResId = when (orderIssue) {
                    OrderIssue.INTEGRATED_PARTNER ->
                        if (Locale.getDefault().language == "Ar".lowercase()) R.drawable.ic_integrated_partner_ar else R.drawable.ic_integrated_partner_en
                    else -> R.drawable.ic_tracking_default
                }
                // lottieStatus decides whether the error image replaces the map, and the message
                // flag decides whether the issue banner is shown.
                showTrackingError(state.lottieStatus,drawableResId)
                showIssueBanner(message,state.orderIssue)
            }
            is RiderViewModel.ViewEvent.ManageTrackingNoMap -> {
                // Covers the four no-map statuses one by one; AT_LOCATION and DELIVERED share the
                // same image.
                val drawableResId = when (state.orderStatus) {
                    OrderStatusNoMap.PREPARING -> R.drawable.ic_order_preparing
                    OrderStatusNoMap.OUT_FOR_DELIVERY -> R.drawable.ic_tracking_default
                    OrderStatusNoMap.AT_LOCATION -> R.drawable.ic_order_at_location
                    OrderStatusNoMap.DELIVERED -> R.drawable.ic_order_at_location
                }
                showTrackingError(state.showMessage,drawableResId)
                // showImage is passed as the banner's visibility flag. NO_TRACKING has no branch
                // of its own in showIssueBanner, so the banner takes the generic issue message and
                // hides its icon.
                showIssueBanner(state.showImage,OrderIssue.NO_TRACKING)
            }
            is RiderViewModel.ViewEvent.RatingResponseSuccess ->{
                binding.bottomSheetContent.riderCard.ratingLayout.root.show()
                // A null rating leaves the text empty while the rating layout is still shown.
                binding.bottomSheetContent.riderCard.ratingLayout.tvRating.text = state.data?.rating?.formatRating()
            }
            is RiderViewModel.ViewEvent.LastRefreshTime -> {
                // The last refresh time is formatted relative to the current clock and then handed
                // back to the view model, which records it as the last message shown.
                val lastRefreshMessage = DateFormatter.formatLastRefresh(requireContext(),state.lastRefMsg,System.currentTimeMillis())
                binding.messageView.topMessageView.text = lastRefreshMessage
                binding.messageView.topMessageView.show()
                binding.messageView.topMessageView.startBlink()
                viewModel.updateLastNotifiedMessage(lastRefreshMessage)
                val newStatusTime = state.payloadUpdateTime
                // The second line is shown only when the payload time is non-empty and differs
                // from the top message. If it is empty, the bottom view keeps whatever state it
                // had before.
                if (newStatusTime.isNotEmpty() && newStatusTime != lastRefreshMessage) {
                    binding.messageView.bottomMessageView.apply {
                        text = newStatusTime
                        show()
                        startBlink()
                    }
                }
            }
            is RiderViewModel.ViewEvent.CheckEtaStatus -> {
                val eta = state.etaTime
                val formattedEta =
                    eta.takeIf { it != 0 }?.let { resourcesFor(requireContext()).getQuantityString(R.plurals.minutes, it, it) } ?: ""
                // ON_TIME and BEFORE_TIME get the normal style with their own label. DELAYED and
                // ELSE both use the delayed style, and setStatusText replaces the label with the
                // delayed string in that case anyway.
                when (state.arrivalStatus) {
                    ArrivalStatus.ON_TIME -> {
                        setStatusText(false, getString(R.string.on_time), formattedEta)
                    }
                    ArrivalStatus.BEFORE_TIME -> {
                        setStatusText(false, getString(R.string.before_time), formattedEta)
                    }
                    ArrivalStatus.DELAYED -> {
                        setStatusText(true, getString(R.string.delayed), formattedEta)
                    }
                    ArrivalStatus.ELSE -> {
                        setStatusText(true, getString(R.string.delayed), formattedEta)
                    }
                }
            }
            is RiderViewModel.ViewEvent.OrderDeliveredSuccess -> {
                // In picture-in-picture mode the rider activity is relaunched with the restart
                // flag; otherwise the delivered screen is shown in place.
                if(state.isPipModeEnabled) {
                    openRiderActivity(state.orderId)
                }else{
                    showDeliveredSuccessFragment()
                }
            }
            is RiderViewModel.ViewEvent.DrawMapMarkerAndPollyLine -> {
                // Each draw type maps to one GoogleMapHelper call, with null coordinates replaced
                // by fallbackLatLng. ELSE is ignored.
                when(state.mapStatus){
                    MapMarkerAndPollyLineDrawType.DRAW_POLLY_LINE_FIRST_TIME -> {
                        drawRoute(state.directionsResponse)
                    }
                    MapMarkerAndPollyLineDrawType.UPDATE_POLLY_LINE -> {
                        // The view model is told through onPolylineUpdated once the helper calls
                        // back after updating the line.
                        mapHelper?.updatePolyline(state.riderCurrentPosition?.toLatLng()?:fallbackLatLng, state.destinationLatLng?.toLatLng()?:fallbackLatLng, state.directionsResponse) {
                            viewModel.onPolylineUpdated()
                        }
                    }
                    MapMarkerAndPollyLineDrawType.CLUBBED_ORDER -> {
                        mapHelper?.showDestinationMarker(state.destinationLatLng?.toLatLng()?:fallbackLatLng)
                    }
                    MapMarkerAndPollyLineDrawType.REMOVE_CIRCLE -> {
                        mapHelper?.removeCircle()
                    }
                    MapMarkerAndPollyLineDrawType.DRAW_CIRCLE -> {
                        // The circle is drawn only once the map exists. The numeric arguments go
                        // to GoogleMapHelper.drawCircle unchanged.
                        if (::mMap.isInitialized) {
                            mapHelper?.drawCircle(state.storeLatLng?.toLatLng()?:fallbackLatLng, 300.0, 10.0f, 7.0f, state.destinationLatLng?.toLatLng()?:fallbackLatLng)
                        }
                    }
                    MapMarkerAndPollyLineDrawType.CENTER_ZOOM -> {
                        mapHelper?.centerZoom(state.destinationLatLng?.toLatLng()?:fallbackLatLng)
                    }
                    MapMarkerAndPollyLineDrawType.RIDER_ZOOM -> {
                        mapHelper?.riderZoom(state.destinationLatLng?.toLatLng()?:fallbackLatLng)
                    }
                    MapMarkerAndPollyLineDrawType.RIDER_NEAR_BY_STORE -> {
                         mapHelper?.showRiderNearStore(state.riderCurrentPosition?.toLatLng()?:fallbackLatLng,state.destinationLatLng?.toLatLng()?:fallbackLatLng)
                    }
                    MapMarkerAndPollyLineDrawType.NO_POLLY_LINE_MAP -> {
                        mapHelper?.showDestinationMarker(state.destinationLatLng?.toLatLng()?:fallbackLatLng)
                    }
                    MapMarkerAndPollyLineDrawType.ZOOM_LEVEL_PIP_MODE -> {
                        mapHelper?.zoomForPipMode(state.destinationLatLng?.toLatLng()?:fallbackLatLng)
                    }
                    MapMarkerAndPollyLineDrawType.SHOW_ARCH -> {
                        mapHelper?.showArch(state.archStartLatLng?.toLatLng()?:fallbackLatLng,state.storeLatLng?.toLatLng()?:fallbackLatLng)
                    }
                    MapMarkerAndPollyLineDrawType.ELSE -> Unit
                }
            }
            is RiderViewModel.ViewEvent.AnimateMarker -> {
                // Moves the rider marker from its last known position to its current one; a null
                // position falls back to (0,0).
                mapHelper?.animateMarker(state.riderLastPosition?.toLatLng()?:fallbackLatLng,state.riderCurrentPosition?.toLatLng()?:fallbackLatLng, 1000L)
            }
            is RiderViewModel.ViewEvent.ShowBottomView -> {
                // The full layout comes back: header and sheet are visible and the compact strip
                // is hidden. The error image is sized from the tracking dimension resources and
                // scaled with FIT_CENTER.
                binding.headerView.root.show()
                binding.bottomSheet.show()
                binding.compactView.root.hide()
                hideTrackingOverlay()
                setMapHeightRatio(bottomSheetRatio)
                updateLayoutDirection()
                binding.ivTrackingError.setImageRes(R.dimen.tracking_image_width,R.dimen.tracking_image_height,ImageView.ScaleType.FIT_CENTER)
            }
            is RiderViewModel.ViewEvent.HideBottomView ->{
                // The compact layout: header and sheet are hidden and the compact strip is shown.
                // The error image is stretched to the full dimension with FIT_XY.
                binding.headerView.root.hide()
                binding.bottomSheet.hide()
                binding.compactView.root.show()
                // Open call or instruction sheets are dismissed so no dialog stays over the
                // compact layout.
                callDeliveryBottomSheet?.dismiss()
                deliveryInstructionBottomSheet?.dismiss()
                hideTrackingOverlay()
                setMapHeightRatio(bottomSheetRatio)
                updateLayoutDirection()
                binding.ivTrackingError.setImageRes(R.dimen.tracking_image_full,R.dimen.tracking_image_full,ImageView.ScaleType.FIT_XY)
            }
            is RiderViewModel.ViewEvent.SetupMapInitially -> {
                // Reads mMap, so this event has to come after onMapReady. Each event replaces the
                // previous helper with one bound to the given store, destination and deviation
                // values.
                mapHelper = GoogleMapHelper(mMap,requireContext(), lifecycleScope, state.storeLatLng.toLatLng(),state.destinationLatLng.toLatLng(),state.riderDeviation)
            }
            is RiderViewModel.ViewEvent.ExpandedMapView -> {
                // Expanded map: the sheet peeks at 40% of the screen and the map takes 70%.
                showPartialSheet()
            }
            is RiderViewModel.ViewEvent.NonExpandedMapView -> {
                // Default layout: the sheet peeks at 60% of the screen and the map takes 50%.
                setDefaultSheetHeight()
            }
            is RiderViewModel.ViewEvent.StartForegroundService -> {
                // Tracking data from the event is handed to startTracking to run the foreground
                // service.
                startTracking(state.trackingData)
            }
            is RiderViewModel.ViewEvent.ManageRiderView -> {
                // The non-integrated-partner flag selects the store card (true), the rider card
                // (false) or neither (null).
                setCardVisibility(state.isNonIntegratedPartner)
            }
            is RiderViewModel.ViewEvent.CallStore -> {
                requireContext().dialNumber(state.phoneNo)
            }
            is RiderViewModel.ViewEvent.RatingResponseSuccessSharedViewModel -> {
                // The rating is kept in the activity-scoped store so other screens of the activity
                // can read it.
                orderInfoStore.rating = state.rating
            }
            is RiderViewModel.ViewEvent.OrderInfoDataError -> {
                // On an order info error only the sheet is hidden; the map and header are left as
                // they are.
                binding.bottomSheet.hide()
            }
            is RiderViewModel.ViewEvent.ResetViewForNewOrderId->{
                // When the order id changes, the progress bars are zeroed before tracking resumes,
                // so the new order does not start with the old order's steps.
                resetTrackingState()
                resetProgress()
                resumeTracking()
            }

        }
    }



    /**
     * A null response goes to the view model as empty data. A response without a status id falls
     * back to the order's own status. Otherwise the response is saved in the shared store and
     * passed to the view model before the UI is redrawn from it.
     */
    private fun handleTrackingResponse(orderTrackingDataResponse: OrderTrackingDataResponse?) {
        if (orderTrackingDataResponse == null) {
            viewModel.handleEmptyTrackingData()
            return
        }
        val statusId = orderTrackingDataResponse.almpStatusId
        if (statusId == null) {
            // applyOrderStatus builds a synthetic response holding only the mapped status and
            // redraws through updateOrderUi as well.
            updateStatusFromInfo()
            viewModel.onStatusIdMissing()
            return
        }
        orderInfoStore.orderTrackingData = orderTrackingDataResponse
        viewModel.updateTrackingData(orderTrackingDataResponse)
        updateOrderUi(orderTrackingDataResponse)
    }

    /**
     * The field is cleared after cancelling so the next startEtaTimer call creates a fresh timer.
     */
    private fun cancelTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * isColored true paints icons green with the active background. False paints them black with
     * the inactive background and a gray tint; the gray tint is applied only in that case. Each
     * bar gets its value, tinted green below 100 and black at 100.
     */
    private fun applyProgressColors(
        icons: List<ImageView>,
        bars: List<Pair<ProgressBar, Int>>,
        isColored: Boolean = false
    ) {
        val greenColor = ContextCompat.getColor(requireContext(), R.color.step_active_icon)
        val blackColor = ContextCompat.getColor(requireContext(), R.color.black)
        val greenTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.progress_active))
        val blackTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black))
        val grayTint = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.step_inactive_bg))

        icons.forEach { icon ->
            icon.setColorFilter(if (isColored) greenColor else blackColor)
            icon.setBackgroundResource(if (isColored) R.drawable.bg_step_active else R.drawable.bg_step_inactive)
            if (!isColored) {
                icon.backgroundTintList = grayTint
            }
        }
        // For example, progressBar1 to 100 gets the black tint, and progressBar2 to 20 gets the
        // green tint.
        bars.forEach { (bar, value) ->
            bar.progress = value
            bar.progressTintList = if (value < 100) greenTint else blackTint
        }
    }

    /**
     * The sheet's three estimate views and the compact arrival row are always shown or hidden
     * together.
     */
    private fun setEstimateVisible(visible: Boolean) {
        binding.bottomSheetContent.orderEstimate.tvArrivalEstimate.setVisible(visible)
        binding.bottomSheetContent.orderEstimate.tvOrderEstimatedTime.setVisible(visible)
        binding.bottomSheetContent.orderEstimate.tvOrderEstimatedStatus.setVisible(visible)
        binding.compactView.llArrivalTime.setVisible(visible)
    }

    /**
     * Sizes are fractions of the screen height in pixels. On a 2000 px screen the peek is 1200 px
     * and the map is 1000 px.
     */
    private fun setupBottomSheet() {
        BottomSheetBehavior.from(binding.bottomSheet).apply {
            state = BottomSheetBehavior.STATE_COLLAPSED
            peekHeight = (resources.displayMetrics.heightPixels * 0.6f).toInt()
        }
        setMapHeightRatio(0.5f)
    }

    /**
     * A new SupportMapFragment replaces whatever is in the container, and getMapAsync later
     * delivers the map to onMapReady.
     */
    private fun addMapFragment() {
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.map_fragment_container, mapFragment).commit()
        mapFragment.getMapAsync(this)
    }

    /**
     * Only the peek height changes; the sheet's current state is left alone.
     */
    private fun setSheetHeightRatio(ratio: Float) {
        BottomSheetBehavior.from(binding.bottomSheet).apply {
            peekHeight = (resources.displayMetrics.heightPixels * ratio).toInt()
        }
    }
    /**
     * The map container and the error image are always toggled in opposite directions, so only one
     * of them is shown.
     */
    private fun showTrackingError(show: Boolean,img:Int) {
        binding.ivTrackingError.setImageResource(img)
        binding.mapContainer.setVisible(!show)
        binding.ivTrackingError.setVisible(show)
    }


    /**
     * The compact strip's labels and rows follow the configuration's layout direction. For RTL
     * that means END gravity, RTL text direction and RTL row direction; otherwise START and LTR.
     */
    private fun updateLayoutDirection() {
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        val rtlFlag: Int
        val textGravity: Int
        val textDir: Int

        if (isRtl) {
            rtlFlag = View.LAYOUT_DIRECTION_RTL
            textGravity = Gravity.END
            textDir = View.TEXT_DIRECTION_RTL
        } else {
            rtlFlag = View.LAYOUT_DIRECTION_LTR
            textGravity = Gravity.START
            textDir = View.TEXT_DIRECTION_LTR
        }

        binding.compactView.tvEstimateLabel.apply {
            textDirection = textDir
            gravity = textGravity
        }

        binding.compactView.tvArrivalTime.apply {
            textDirection = textDir
            gravity = textGravity
        }

        binding.compactView.llStatus.layoutDirection = rtlFlag
        binding.compactView.llArrivalTime.layoutDirection = rtlFlag
    }

    /**
     * The ratio is stored before it is applied, so it can be reapplied later. Outside
     * picture-in-picture mode, a ratio of 0.7 on a 2000 px screen gives 1400 px; in
     * picture-in-picture mode the map fills its parent whatever the ratio.
     */
    private fun setMapHeightRatio(ratio: Float) {
        bottomSheetRatio = ratio
        binding.mapLayout.layoutParams = binding.mapLayout.layoutParams.apply {
            height = if (!viewModel.isPipMode()) {
                (resources.displayMetrics.heightPixels * ratio).toInt()
            } else {
                ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // requestLayout makes the new height take effect in the next layout pass.
        binding.mapLayout.requestLayout()
    }

    /**
     * A null flag hides both cards, so neither store nor rider details are shown.
     */
    private fun setCardVisibility(isSpDetailRequired: Boolean?) {
        when (isSpDetailRequired) {
            true -> {
                binding.bottomSheetContent.riderCard.root.hide()
                binding.bottomSheetContent.storeCard.root.show()
            }
            false -> {
                binding.bottomSheetContent.riderCard.root.show()
                binding.bottomSheetContent.storeCard.root.hide()
            }
            null -> {
                binding.bottomSheetContent.riderCard.root.hide()
                binding.bottomSheetContent.storeCard.root.hide()
            }
        }
    }

    /**
     * cancelTimer checks for null, so calling it again here after onDestroyView does nothing more.
     */
    override fun onDestroy() {
        viewModel.stopTracking()
        cancelTimer()
        super.onDestroy()
    }

    /**
     * Tracking and the timer stop with the view, because both update views that belong to this
     * binding.
     */
    override fun onDestroyView() {
        viewModel.stopTracking()
        cancelTimer()
        super.onDestroyView()
    }

    /**
     * mMap is assigned before onMapLoaded, so anything the view model emits in response can
     * already read it, including SetupMapInitially.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mapController.setGoogleMap(googleMap)
        mapController.setMapStyle(R.raw.map_style)
        mMap = googleMap
        viewModel.onMapLoaded()
    }

    /**
     * The layout is inflated without being attached, as fragment views must not attach themselves
     * to the container.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = GoogleMapFragmentBinding.inflate(inflater, container, false)

    /**
     * The order id is null when the fragment was created without the argument. The launch source
     * and the picture-in-picture restart flag come from the shared store.
     */
    private fun loadOrderData() {
        resetTrackingState()
        val orderId = arguments?.getString("order_id")
        val isPipRestart = orderInfoStore.isPipRestart
        viewModel.loadOrder(orderId, orderInfoStore.launchSource, isPipRestart)
    }

    /**
     * Home closes the activity and then asks RedirectionHelper for the home screen with an empty
     * order id. Refresh asks the view model for the last refresh time. Help opens a fixed web page
     * through LayoutUtils.
     */
    private fun setupClickListeners() {
        binding.headerView.apply {
            btnHome.setOnClickListener {
                requireActivity().finish()
                RedirectionHelper.openScreen("", RedirectionScreenType.HOME_BUTTON_PRESSED)
            }
            btnRefresh.setOnClickListener {
                viewModel.showLastRefreshTime()
            }
            btnHelp.setOnClickListener {

                LayoutUtils.openUrl(requireContext(),"https://www.example.com/your-page")
            }
        }
        binding.bottomSheetContent.apply {
            storeInfo.btnCall.setOnClickListener {
                // Dials the store's phone1 taken from the shared order info, or an empty string
                // when either is missing.
                requireContext().dialNumber(orderInfoStore.orderInfo?.store?.phone1?:"")
            }
            rateOrderView.root.setOnClickListener {
                viewModel.navigateToOrderFeedback()
            }
            feedbackView.root.setOnClickListener {
                viewModel.navigateToOrderFeedback()
            }
           riderCard.apply {
               btnCopy.setOnClickListener {
                   copyText(requireContext(),getString(R.string.rider_copy_text))
                }
               // Each tap creates a new sheet and keeps it in the field so HideBottomView can
               // dismiss it. The listener is attached right after show.
               btnCallRider.setOnClickListener {
                   viewModel.logCallRiderSheetPopUpEvent()
                   callDeliveryBottomSheet = CallDeliveryRiderBottomSheet()
                   callDeliveryBottomSheet?.show(childFragmentManager, callDeliveryBottomSheet?.tag)
                   callDeliveryBottomSheet?.setListener(CallDeliveryListener(this@GoogleMapFragment))
               }
               instructionLayout.btnInstruction.setOnClickListener {
                   viewModel.logDeliveryInstructionPopUpViewEvent()
                   deliveryInstructionBottomSheet = RiderDeliveryInstructionBottomSheet()
                   deliveryInstructionBottomSheet?.show(childFragmentManager, deliveryInstructionBottomSheet?.tag)
                   deliveryInstructionBottomSheet?.setInstructionListener(DeliveryInstructionListener(this@GoogleMapFragment))
               }
           }
            orderDetails.root.setOnClickListener {
                viewModel.navigateToOrderDetails()

            }
            customerCareView.root.setOnClickListener {
                viewModel.navigateToCustomerCare()

            }
            storeCard.btnCallStore.setOnClickListener {
                viewModel.callStore()
            }
        }
    }

    /**
     * Existing rows are removed first, so repeated binds leave a single row. The "+" is stripped
     * from the country code, for example "+971" becomes "971", and a missing or empty phone shows
     * the missing-number string.
     */
    private fun addPaymentRow(userData: UserDataModel, layout: LinearLayout) {
        layout.removeAllViews()

        val paymentRowBinding = PaymentRowBinding.inflate(layoutInflater, null, false)
        paymentRowBinding.ivFlag.loadImage(
            model = userData.countryFlag
        )
        val countryCode = userData.countryCode
        val dialCode = countryCode?.replace("+", "")
        paymentRowBinding.tvPhoneNumber.text = if (userData.phoneNumber.isNullOrEmpty()) {
            getString(R.string.phone_number_missing)
        }else{
            getString(R.string.phone_number_format,dialCode,userData.phoneNumber)
        }
        layout.addView(paymentRowBinding.root)
    }

    /**
     * Rebinds the profile card from the current config, then after 500 ms shows the review prompt
     * only if the fragment still has a context.
     */
    fun refreshTrackingInfo() {
        val userData = configHelper.userDataModel
        bindDeliveryInfo(userData)
        Handler().postDelayed(
            { context?.let { ReviewPromptHelper.show(it) } },
            500
        )
    }

    /**
     * A null user leaves the card untouched. Only an explicit false for isProfileCompleted fills
     * the card; true or null hides it.
     */
    private fun bindDeliveryInfo(userData: UserDataModel?) {
        userData?.let {
            binding.bottomSheetContent.profileLayout.apply {
                root.visibility = View.VISIBLE
                viewCompleted.visibility = View.GONE
                viewEdit.visibility = View.GONE

                if (it.isProfileCompleted == false) {
                    progressProfile.progress = it.profileProgress
                    ivProfileIcon.setImageResource(it.profileIcon)
                    tvProfileTitle.text = it.profileTitle
                    tvProfileMessage.text = it.profileMessage
                   addPaymentRow(it,llNumber)
                    btnCompleteProfile.setOnClickListener {
                        RedirectionHelper.openScreen("", RedirectionScreenType.OPEN_COMPLETE_PROFILE_SCREEN)
                    }
                } else {
                    binding.bottomSheetContent.profileLayout.root.visibility = View.GONE
                }
            }
        }
    }
    /**
     * Only runs on API 33 and above. The location permissions are requested in the same call, so
     * on older versions this method requests none of them. The rationale handler does nothing.
     */
    private fun requestNotificationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.requestPermissions(
                context = requireContext(),
                permissions = arrayOf(
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                launcher = permissionLauncher,
                rationaleHandler =  { }
            )
        }
    }
    private fun showPartialSheet() {
        setSheetHeightRatio(0.4f)
        setMapHeightRatio(0.7f)
    }

    /**
     * Nothing is drawn when the response is null or has no first route. Otherwise the view model
     * is marked as having a drawn polyline before the helper draws it.
     */
    private fun drawRoute(response : DirectionsResponse?) {
        response?.let { res ->
            if (res.routes?.firstOrNull() == null) return
            viewModel.setPolyLineDrawn(true)
            mapHelper?.drawPolyline(res)
        }
    }

    fun resumeTracking() = viewModel.resumeTracking()
    /**
     * Used when tracking data has no status. The status mapped from the order info is set and
     * drawn, then the ETA timer starts with the order's createdAt, a preparing phase, a zero
     * estimate and isInArea false. A missing createdAt becomes 0, which hides the estimate.
     */
    private fun applyOrderStatus(status: RiderOrderStatusEnum) {
        viewModel.setOrderStatus(status)
        updateOrderUi(OrderTrackingDataResponse(almpStatusId = status))
        val (hour, minutes) = viewModel.getAverageDeliveryTime()
        startEtaTimer(hour,
            minutes,
            viewModel.orderInfo?.createdAt ?: 0L,
            System.currentTimeMillis(),status,
            OrderPhase.PREPARING,
            estimatedTimeMinutes = 0,
            isInArea = false)
    }

    fun refreshEstimate() = viewModel.refreshEstimate()


    /**
     * info is read before onStatusChanged is called, so the status texts below come from the
     * details as they were at that moment.
     */
    private fun updateOrderUi(response: OrderTrackingDataResponse) = with(binding.bottomSheetContent) {
        val info = viewModel.getOrderStatusDetails()
        viewModel.onStatusChanged(response.almpStatusId)
        riderCard.tvRiderName.text = response.riderName.orEmpty()
        // Each status fixes how far the steps have gone. Preparing statuses fill bar 1 and start
        // bar 2 at 20. Picked, store geofence out and customer geofence in put bar 3 at 20, 50 and
        // 80. Delivered fills all three bars. Cancelled and unknown statuses only stop the
        // animation.
        when (response.almpStatusId) {
            RiderOrderStatusEnum.UNASSIGNED,
            RiderOrderStatusEnum.ASSIGNED,
            RiderOrderStatusEnum.SEEN,
            RiderOrderStatusEnum.SCANNED -> {
                // resetProgress first paints all four steps green at zero; applyProgressColors
                // then repaints steps 1 and 2 with the default inactive style and sets bar 1 to
                // 100 and bar 2 to 20.
                resetProgress()
                viewModel.onOrderPreparing()
                applyProgressColors(
                    listOf(orderEstimate.progressLayout.ivStep1, orderEstimate.progressLayout.ivStep2),
                    listOf(orderEstimate.progressLayout.progressBar1 to 100, orderEstimate.progressLayout.progressBar2 to 20)
                )
                animateProgress(orderEstimate.progressLayout.progressBar2, 20, 100)
            }

            RiderOrderStatusEnum.ORDER_PICKED -> {
                applyProgressColors(
                    listOf(orderEstimate.progressLayout.ivStep1, orderEstimate.progressLayout.ivStep2, orderEstimate.progressLayout.ivStep3),
                    listOf(orderEstimate.progressLayout.progressBar1 to 100, orderEstimate.progressLayout.progressBar2 to 100, orderEstimate.progressLayout.progressBar3 to 20),
                )
                animateProgress(orderEstimate.progressLayout.progressBar3, 20, 100)
            }
            RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                applyProgressColors(
                    listOf(orderEstimate.progressLayout.ivStep1, orderEstimate.progressLayout.ivStep2, orderEstimate.progressLayout.ivStep3),
                    listOf(orderEstimate.progressLayout.progressBar1 to 100, orderEstimate.progressLayout.progressBar2 to 100, orderEstimate.progressLayout.progressBar3 to 50),
                )
                animateProgress(orderEstimate.progressLayout.progressBar3, 50, 100)
            }
            RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                applyProgressColors(
                    listOf(orderEstimate.progressLayout.ivStep1, orderEstimate.progressLayout.ivStep2, orderEstimate.progressLayout.ivStep3),
                    listOf(orderEstimate.progressLayout.progressBar1 to 100, orderEstimate.progressLayout.progressBar2 to 100, orderEstimate.progressLayout.progressBar3 to 80),
                )
                animateProgress(orderEstimate.progressLayout.progressBar3, 80, 100)
            }
            RiderOrderStatusEnum.DELIVERED -> {
                applyProgressColors(
                    listOf(orderEstimate.progressLayout.ivStep1, orderEstimate.progressLayout.ivStep2, orderEstimate.progressLayout.ivStep3, orderEstimate.progressLayout.ivStep4),
                    listOf(orderEstimate.progressLayout.progressBar1 to 100, orderEstimate.progressLayout.progressBar2 to 100, orderEstimate.progressLayout.progressBar3 to 100),
                )
                cancelProgressAnimation()
                mapHelper?.adjustZoom(0.9f, 0.9f)
            }
            RiderOrderStatusEnum.ORDER_CANCELLED  -> {
                viewModel.onOrderCancelled()
                cancelProgressAnimation()

            }
            else ->{
                viewModel.onStatusUnavailable()
                cancelProgressAnimation()
            }
        }

        binding.bottomSheetContent.orderEstimate.statusLayout.apply {
            // When the view model has no status details, both status lines and the compact status
            // are blanked.
            tvOrderStatus.text = (info?.orderStatus) ?: ""
            tvOrderStatusMsg.text = (info?.orderStatusMsg) ?: ""
        }
        binding.compactView.tvOrderStatus.text = info?.orderStatus ?: ""

        // The creation time is parsed from posCreatedAtTimezone; an empty or unparsable value
        // becomes 0, which hides the estimate. A non-numeric ETA is treated as 0 before
        // calculateEta, and isInArea is true only when the flag is exactly true.
        val (avgDelHour, avgDelMin) = viewModel.getAverageDeliveryTime()
        startEtaTimer(
            hour = avgDelHour,
            minutes = avgDelMin,
            customCreatedAt = TimeUtils.toEpochMillis(response.posCreatedAtTimezone.orEmpty()) ?: 0L,
            currentTimeInstant = System.currentTimeMillis(),
            status = response.almpStatusId,
            phase = OrderPhase.PREPARING,
            estimatedTimeMinutes = viewModel.calculateEta(response.eta?.toIntOrNull() ?: 0),
            isInArea = response.isCustomerGeofenceIn == true
        )
    }

    /**
     * When hidden, the parent's margins are reset to zero and nothing else changes. When shown,
     * the message, colors and icon depend on the issue, and the parent gets a top margin of -15.
     */
    private fun showIssueBanner(show: Boolean, orderIssue: OrderIssue) {
        val bannerRoot = binding.bottomSheetContent.issueBanner.root
        bannerRoot.setVisible(show)

        if (!show) {
            binding.bottomSheetContent.llParent.run {
                LayoutUtils.setMargins(this, requireContext(), 0, 0, 0, 0)
            }
            return
        }

        binding.bottomSheetContent.issueBanner.ivIcon.show()

        // The Triple holds the message, background color and text color. The also blocks set the
        // icon as a side effect; the else branch hides the icon that was just shown.
        val (message, bgColor, textColor) = when (orderIssue) {
            OrderIssue.RIDER_ISSUE -> Triple(
                viewModel.getIssueMessage(),
                R.color.issue_bg,
                R.color.alert_text
            ).also {
                binding.bottomSheetContent.issueBanner.ivIcon.setImageResource(R.drawable.ic_rider_issue)
            }
            OrderIssue.RAINING -> Triple(
                getString(R.string.raining_message),
                R.color.raining_bg,
                R.color.raining_text
            ).also {
                binding.bottomSheetContent.issueBanner.ivIcon.setImageResource(R.drawable.ic_raining)
            }
            OrderIssue.FESTIVAL -> Triple(
                viewModel.getFestivalMessage(),
                R.color.festival_bg,
                R.color.festival_text
            ).also {
                // The festival icon is loaded from the view model's image, with a placeholder
                // while loading and a store placeholder on error.
                binding.bottomSheetContent.issueBanner.ivIcon.loadImage(
                    model = viewModel.getFestivalImage(),
                    placeholder = R.mipmap.ic_festival_placeholder,
                    error = R.drawable.ic_store_placeholder
                )
            }

            else -> Triple(
                viewModel.getIssueMessage(),
                R.color.issue_bg,
                R.color.alert_text
            ).also {
                binding.bottomSheetContent.issueBanner.ivIcon.hide()
            }
        }

        binding.bottomSheetContent.llParent.run {
            LayoutUtils.setMargins(this, requireContext(), 0, -15, 0, 0)
        }
        // The same background color tints the banner, its corner and its divider, so the three
        // look like one block.
        binding.bottomSheetContent.issueBanner.viewBanner.backgroundTintList = ContextCompat.getColorStateList(requireContext(), bgColor)
        binding.bottomSheetContent.issueBanner.viewCorner.backgroundTintList = ContextCompat.getColorStateList(requireContext(), bgColor)
        binding.bottomSheetContent.issueBanner.viewDivider.setBackgroundColor(ContextCompat.getColor(requireContext(), bgColor))
        binding.bottomSheetContent.issueBanner.tvIssueMessage.setTextColor(ContextCompat.getColor(requireContext(), textColor))
        binding.bottomSheetContent.issueBanner.tvIssueMessage.text = message
    }

    private fun setDefaultSheetHeight() {
        setSheetHeightRatio(0.6f)
        setMapHeightRatio(0.5f)
    }

    fun refreshRiderData() {
        viewModel.refreshRiderData()
    }

    /**
     * A null order info skips all order fields but still binds the delivery profile below. The
     * info is stored in the shared store before the views are filled, and the store call button
     * reads it from there.
     */
    private fun bindOrderInfo(info: OrderInfo?, isCOD: Boolean) {
        info?.apply {
            orderInfoStore.orderInfo = this
            viewModel.onOrderInfoLoaded()
            binding.bottomSheetContent.storeInfo.apply {
                ivStoreLogo.setImageResource(R.drawable.ic_store_placeholder)
                tvStoreName.text = store?.localizedName
                tvStoreAddress.text = store?.address
            }
            binding.bottomSheetContent.orderDetails.apply {
                // Locale.ENGLISH keeps uppercasing and digits the same in every locale. For
                // example, country "ae" and reference "123" give "AE-123".
                tvOrderId.text = String.format(
                    Locale.ENGLISH,
                    "%s-%s",
                    country?.uppercase(Locale.ENGLISH).orEmpty(),
                    uOrderRef.orEmpty()
                )
                paymentLayout.tvAmount.text =
                    getString(
                        R.string.amount_format,
                        "${configHelper.currency} ",
                        payment?.amount.toString()
                    )
                paymentLayout.tvPaymentMethod.text = viewModel.getPaymentMethodName(payment?.paymentGroupCode.orEmpty())
                if (!isCOD) paymentLayout.ivCashOnDelivery.hide()
                // Date and time are formatted separately from createdAt, with the time in 12-hour
                // "hh:mm a" form.
                tvOrderDate.text = getString(
                    R.string.order_date_time_format,
                    DateFormatter.formatDate(createdAt),
                    DateFormatter.formatTime(createdAt,
                        pattern = "hh:mm a"))
            }
            binding.bottomSheetContent.deliveryAddress.apply {
                tvAddressTag.text =
                    getString(R.string.address_tag_format, address?.tag)
                tvAddress.text = address?.description
            }

        }
        val userData = configHelper.userDataModel
        bindDeliveryInfo(userData)
    }
    /**
     * All four step icons get the active style and all three bars go to zero.
     */
    private fun resetProgress() {
        applyProgressColors(
            icons = listOf(
                binding.bottomSheetContent.orderEstimate.progressLayout.ivStep1,
                binding.bottomSheetContent.orderEstimate.progressLayout.ivStep2,
                binding.bottomSheetContent.orderEstimate.progressLayout.ivStep3,
                binding.bottomSheetContent.orderEstimate.progressLayout.ivStep4
            ),
            bars = listOf(
                binding.bottomSheetContent.orderEstimate.progressLayout.progressBar1 to 0,
                binding.bottomSheetContent.orderEstimate.progressLayout.progressBar2 to 0,
                binding.bottomSheetContent.orderEstimate.progressLayout.progressBar3 to 0
            ),
            isColored = true
        )
    }


    /**
     * When delayed, the passed status is replaced by the delayed string, alert colors are used and
     * the icon is removed by passing 0. The compact view shows the estimated time, or the status
     * text when the estimate is empty.
     */
    private fun setStatusText(
        isDelayed: Boolean,
        status: String,
        estimatedTime: String = ""
    ) {
        val textStatus = if (isDelayed) getString(R.string.delayed) else status
        val textColorRes = if (isDelayed) R.color.alert_text else R.color.on_time_text
        val bgColorRes = if (isDelayed) R.color.delayed_bg else R.color.on_time_bg
        val drawable = if (isDelayed) 0 else R.drawable.ic_on_time

        binding.bottomSheetContent.orderEstimate.tvOrderEstimatedStatus.apply {
            text = textStatus
            setTextColorRes(requireContext(), textColorRes)
            // For Arabic the icon goes in the end slot (right); for other languages it goes in the
            // start slot (left).
            if (Locale.getDefault().language == "Ar".lowercase()) {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)

            }
            background.setTint(ContextCompat.getColor(requireContext(), bgColorRes))
        }

        binding.compactView.tvArrivalTime.apply {
            text = estimatedTime.ifEmpty { textStatus }
            setTextColorRes(requireContext(), textColorRes)
        }
    }


    /**
     * Granting or denying does nothing. Only the rationale case shows a dialog that points the
     * user to settings.
     */
    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        PermissionHelper.handleResult(
            permissions = permissions,
            onGranted = { },
            onDenied = { },
            onShowRationale = {
                val message = getString(R.string.permission_required)
                PermissionHelper.showSettingsDialog(message, requireContext())
            }
        )
    }

    companion object {
        /**
         * The id is stored under "order_id", the key loadOrderData reads; a null id is stored as
         * is.
         */
        fun newInstance(orderId: String?): GoogleMapFragment {
            val fragment = GoogleMapFragment()
            fragment.arguments = Bundle().apply {
                putString("order_id", orderId)
            }
            return fragment
        }
    }

    /**
     * In order: a change of creation time resets the timer, and a zero time hides the estimate. A
     * delayed order shows the delayed status and still goes on to the timer. Customer geofence in,
     * delivered, cancelled or in-area hide the estimate. Picked and store geofence out show fixed
     * minutes with no timer. Every other status shows the estimate and starts a timer if none is
     * running.
     */
    private fun startEtaTimer(
        hour: Int,
        minutes: Int,
        customCreatedAt: Long,
        currentTimeInstant: Long,
        status: RiderOrderStatusEnum?,
        phase: OrderPhase,
        estimatedTimeMinutes: Int,
        isInArea: Boolean
    ) {
        // If the order has changed, cancel the old timer
        if (orderCreatedAt != customCreatedAt) {
            // The new value, including 0, is stored, so a later non-zero time counts as a change
            // again.
            cancelTimer()
            orderCreatedAt = customCreatedAt
        }

        if (customCreatedAt == 0L) {
            setEstimateVisible(false)
            cancelTimer()
            return
        }

        // Delayed order: show the delayed status
        if (viewModel.getDelayStatus().first) {
            setEstimateVisible(true)
            setStatusText(true, getString(R.string.delayed))
        } else {
            // If rider is inside customer geofence or order is already delivered/canceled, hide ETA
            if (status == RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN ||
                status == RiderOrderStatusEnum.DELIVERED ||
                status == RiderOrderStatusEnum.ORDER_CANCELLED ||
                isInArea
            ) {
                setEstimateVisible(false)
                cancelTimer()
                return
            }

            // For picked or geofence_out status, show estimatedTimeMinutes directly
            if (status == RiderOrderStatusEnum.ORDER_PICKED ||
                status == RiderOrderStatusEnum.STORE_GEO_FENCE_OUT
            ) {
                cancelTimer()

                // Unlike CheckEtaStatus, an estimate of 0 is not suppressed here, so the plural
                // string for 0 is shown.
                val etaText = resourcesFor(requireContext()).getQuantityString(
                    R.plurals.minutes,
                    estimatedTimeMinutes,
                    estimatedTimeMinutes
                )

                binding.bottomSheetContent.orderEstimate.tvOrderEstimatedTime.text = etaText
                binding.compactView.tvArrivalTime.text = etaText

                setEstimateVisible(true)
                // The view model receives the same minutes that are displayed.
                viewModel.updateEta(estimatedTimeMinutes)
                return
            }

            setEstimateVisible(true)
        }

        // A running timer is kept with its original arguments; new hour and minute values take
        // effect only after the order's creation time changes or the timer is cancelled.
        if (countDownTimer == null) {
            // The listener gets this fragment and the order timing values, and ticks come every
            // 20000 ms.
            countDownTimer = ProgressTimer(
                listener = CountDownListener(
                    minutes,
                    hour,
                    customCreatedAt,
                    currentTimeInstant,
                    this,
                    phase
                ),
                intervalMillis = 20000L
            )
            countDownTimer?.start()
        }
    }

    /**
     * Preparing-like statuses map to UNASSIGNED, ON_THE_WAY to ASSIGNED and DELIVERED to
     * DELIVERED. Any other status, including a missing order info, maps to ORDER_CANCELLED.
     */
    private fun updateStatusFromInfo() = when (viewModel.orderInfo?.status) {
        OrderInfo.OrderStatus.BEING_PREPARED,
        OrderInfo.OrderStatus.PENDING,
        OrderInfo.OrderStatus.CONFIRMED,
        OrderInfo.OrderStatus.READY -> applyOrderStatus(RiderOrderStatusEnum.UNASSIGNED)

        OrderInfo.OrderStatus.ON_THE_WAY -> applyOrderStatus(RiderOrderStatusEnum.ASSIGNED)
        OrderInfo.OrderStatus.DELIVERED -> applyOrderStatus(RiderOrderStatusEnum.DELIVERED)
        else -> applyOrderStatus(RiderOrderStatusEnum.ORDER_CANCELLED)
    }

    fun setTrackingEnabled(enabled: Boolean) = viewModel.setTrackingEnabled(enabled)
    fun updateOrderNote(note: String?) = viewModel.updateOrderNote(note)
    /**
     * Restarts the rider activity for the order with the picture-in-picture restart flag set,
     * using the same "order_id" key the fragment reads.
     */
    private fun openRiderActivity(orderId: String) {
        Intent(requireContext(), RiderSDKMainActivity::class.java).apply {
            putExtra("order_id", orderId)
            putExtra("restart_pip_activity", true)
            startActivity(this)
        }
    }
}
