/*
 * Shows a bottom sheet at checkout that cannot be dragged. It tells the user how long the order
 * will take and lets them proceed now, close, or pick a future time slot. It also shows their
 * distance to the pickup store on a small static map. Arguments from newInstance are read in
 * onCreate; onViewCreated then attaches the map fragment, binds prep-time text, observes slot
 * results from CheckoutViewModel and requests the device location. Slot results, the map callback
 * and the location callback can arrive in any order, and each ends in checkLocationDistance, which
 * acts only once the map, the user location and the store location all exist.
 */
package app.client.mobile.shared.modules.inappui

import t.tc.mtm.slky.cegcp.inappui.PermissionChecker
import androidx.core.content.ContextCompat

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import t.tc.mtm.slky.cegcp.inappui.FragmentHelper
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils
import t.tc.mtm.slky.cegcp.inappui.DateFormatter
import t.tc.mtm.slky.cegcp.inappui.AppComponent
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel
import t.tc.mtm.slky.cegcp.inappui.LottieCache
import t.tc.mtm.slky.cegcp.inappui.SlotAdapter
import t.tc.mtm.slky.cegcp.inappui.ThemeResources
import t.tc.mtm.slky.cegcp.inappui.MapMarkerManager
import t.tc.mtm.slky.cegcp.inappui.LocationProvider
import t.tc.mtm.slky.cegcp.inappui.LocationCallback3
import t.tc.mtm.slky.cegcp.inappui.PickupStoreHelper
import app.client.shared.core.common.inappui.StoreViewModel
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppUtils
import com.sydevan.me.util.CartSpanUtils
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hardees.uae.R
import com.sydevan.me.data.model.Store
import com.sydevan.me.data.model.Event
import com.sydevan.me.data.model.Result
import com.sydevan.me.data.model.slotresponse.SlotResponse
import com.torlevex.api.model.config.CheckoutPrepTextModel
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import com.torlevex.permissionutil.constants.PermissionConstant

/**
 * Receives slot events from SlotAdapter and the map-ready callback from FragmentHelper; the
 * listener is held in a constructor field, not in the arguments bundle, and is cleared in
 * onDestroy.
 */
class OrderPrepTimeDialog(private var listener: Listener? = null) :
    BottomSheetDialogFragment(), View.OnClickListener, SlotAdapter.SlotAdapterListener,
    FragmentHelper.SlotCallback {
    /**
     * Owns the map markers; each marker's tag holds the TextView label laid over the map, so
     * removing markers must also remove those views from the overlay container.
     */
    private val markerManager = MapMarkerManager()

    private lateinit var checkoutViewModel : CheckoutViewModel
    private lateinit var locationViewModel : StoreViewModel
    /**
     * Non-null only between onCreateView and onDestroyView; view access goes through safe calls,
     * so callbacks that arrive later do nothing once the view is gone.
     */
    private var binding: CheckoutPopupBinding? = null
    private var slotAdapter: SlotAdapter? = null
    /**
     * Null means no future slot is chosen; the future-order proceed button then falls back to
     * Listener.onProceed.
     */
    private var selectedTimeSlot: String? = null
    /**
     * Set only when a slot load returns a non-empty list; canShowSlots and showSlotPicker read it.
     */
    private var slotResponses: List<SlotResponse>? = null
    private var orderType: String? = null
    private var orderPrepTime: OrderPrepTime? = null
    private var store: Store? = null
    /**
     * Read from the arguments; when false, slots are never requested and hideLoadingState keeps
     * the proceed button hidden.
     */
    private var futureOrderEnabled = false
    private var slotPickerShown = false
    private var map: AmericanaMap? = null
    /**
     * Metres from user to store, left at 0 until checkLocationDistance computes it; 0 makes
     * getDistanceKm return 0 and the map zoom 15.
     */
    private var distanceMeters = 0f
    private var userLocation: LatLng? = null

    /**
     * Created lazily on the main looper by scheduleMarkerUpdate together with markerUpdater, and
     * cleared in onDestroy after any pending post is removed.
     */
    private var handler: Handler? = null
    var markerUpdater: Runnable? = null
    /**
     * Analytics value that bindPrepTime sets according to which prep-time text it chose.
     */
    private var slotType: String = "SUPERFASTSERVICE"
    /**
     * Analytics flag, "Yes" when a prep-time range is configured and "No" otherwise; empty until
     * bindPrepTime runs.
     */
    private var futureOrderLabel: String = ""
    /**
     * Prep time sent to analytics, either the single value or a start-end span built in
     * bindPrepTime.
     */
    private var prepTimeText: String =""

    /**
     * Callbacks to the host; each is invoked only after the dialog has been dismissed.
     */
    interface Listener {
        fun onProceed()
        fun onClose()
        fun onFutureOrderSelected(future: String)
    }

    /**
     * The label's horizontal centre sits on the marker's screen point and its bottom edge sits at
     * that point. For example, point (200, 300) with an 80x30 view gives x 160 and y 270. A new
     * label view is created once per marker, stored in the marker tag and reused on later passes.
     */
    private fun updateMarkerPositions() {
        // The delayed post can run after the fragment is detached, so it stops here without
        // touching views.
        if (!isAdded) return
        val markers = markerManager.getMarkers()
        if (markers.isNullOrEmpty()) return

        for (marker in markers) {
            if (!isAdded) continue
            val markerView = (marker.tag as? TextView)
                ?: createMarkerView(marker.title ?: "").also { marker.tag = it }
            // Measuring with UNSPECIFIED gives the label its natural size, which the offsets below
            // need before layout has run.
            markerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // The projection turns the marker's map position into pixels inside the map view; with
            // no map yet the label stays where it is.
            val screenLocation = map?.getMap()?.projection?.toScreenLocation(marker.position)
            screenLocation?.let { p ->
                val offsetY = -markerView.measuredHeight
                markerView.x = (p.x - markerView.measuredWidth / 2).toFloat()
                markerView.y = (p.y + offsetY).toFloat()
            }
        }

    }


    /**
     * Posts a single label-positioning pass one second later; the runnable does not repost itself,
     * so each call yields one pass. It returns at once when there are no markers or the activity
     * is finishing. The zoom comes from getZoomForDistance on the last computed distance, e.g.
     * 3500 m gives 3.5 km and zoom 12.
     */
    fun scheduleMarkerUpdate() {
        if (!isAdded || activity?.isFinishing == true) return
        if (markerManager.getMarkers().size == 0) {
            return
        }
        // The handler and runnable are made once and reused, so onDestroy can remove the pending
        // post by the same runnable reference.
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
            markerUpdater = Runnable { updateMarkerPositions() }
        }
        handler?.let { h ->
            markerUpdater?.let { r ->
                h.postDelayed(r, 1000)
            }
        }
        val zoom = getZoomForDistance(getDistanceKm())
        if (map != null && isAdded && activity != null && !requireActivity().isFinishing) {
            markerManager.setZoom(map, zoom)
        }
    }

    /**
     * A non-empty list is kept and enables the future-order button, which also re-runs
     * checkLocationDistance; an empty or null list disables the button and ends the loading state
     * directly here.
     */
    private fun onSlotsLoaded(result: Result<List<SlotResponse>>) {
        val data = result.data
        if (!data.isNullOrEmpty()) {
            slotResponses = result.data
            setPlaceOrderEnabled(true)
        } else {
            setPlaceOrderEnabled(false)
            hideLoadingState()
        }
    }

    /**
     * Loads the remote clock image into both slot views with a local placeholder. If a Lottie URL
     * is configured and its JSON is found in LottieCache under the file name from preferences,
     * both images are swapped for the animation. Each animation's failure listener hides it and
     * shows the static image again when an image URL exists.
     */
    fun bindTimeImages(prepTimeText: CheckoutPrepTextModel) {
        binding?.apply {
            Glide.with(superfastSlot.timeImage).load(prepTimeText.timeImageUrl)
                .placeholder(R.drawable.ic_superfast_clock)
                .into(superfastSlot.timeImage)
            Glide.with(fastSlot.timeImage).load(prepTimeText.timeImageUrl)
                .placeholder(R.drawable.ic_superfast_clock)
                .into(fastSlot.timeImage)
        }
        if (!CartSpanUtils.isNullOrBlank(prepTimeText.timeLottieImageUrl)) {
            val lottiePath = LottieCache.readJson(
                AndroidUtils.getFileName(PrefManager.getInstance().timeLottieCheckoutJourney),
                App.getAppContext()
            )
            if (!CartSpanUtils.isNullOrBlank(lottiePath)) {
                binding?.superfastSlot?.animation?.visibility = View.VISIBLE
                binding?.superfastSlot?.timeImage?.visibility = View.GONE
                binding?.fastSlot?.animation?.visibility = View.VISIBLE
                binding?.fastSlot?.timeImage?.visibility = View.GONE


                // On a load failure the animation is hidden only while the dialog is still added
                // and visible; the image is restored either way.
                binding?.superfastSlot?.animation?.setFailureListener { e: Throwable? ->
                    if (isAdded && isVisible) {
                        binding?.superfastSlot?.animation?.apply {
                            cancelAnimation()
                            visibility = View.GONE
                        }
                    }
                    if (!CartSpanUtils.isNullOrBlank(prepTimeText.timeImageUrl)) {
                        binding?.superfastSlot?.timeImage?.visibility = View.VISIBLE
                    }
                }
                binding?.fastSlot?.animation?.setFailureListener { e: Throwable? ->
                    if (isAdded && isVisible) {
                        binding?.fastSlot?.animation?.apply {
                            cancelAnimation()
                            visibility = View.GONE
                        }
                    }
                    if (!CartSpanUtils.isNullOrBlank(prepTimeText.timeImageUrl)) {
                        binding?.fastSlot?.timeImage?.visibility = View.VISIBLE
                    }
                }
                // The JSON is passed inline, with a cache key taken from the tick-mark Lottie file
                // name.
                binding?.superfastSlot?.animation?.setAnimationFromJson(
                    lottiePath, AndroidUtils.getFileName(
                        PrefManager.getInstance().tickMarkLottieName
                    )
                )
                binding?.fastSlot?.animation?.setAnimationFromJson(
                    lottiePath, AndroidUtils.getFileName(
                        PrefManager.getInstance().tickMarkLottieName
                    )
                )
            }
        }
    }

    /**
     * Disables the future-order button first, so only a later non-empty slot result enables it.
     * With no prep-text config or no OrderPrepTime, nothing else is bound. A prep time at or below
     * the configured default picks the before text and SUPERFASTSERVICE; a higher one picks the
     * after text. For example, with default 10, prep 8 picks before and prep 12 picks after; a
     * missing prep time counts as 0.
     */
    fun bindPrepTime() {
        val checkoutPrepText = checkoutViewModel.getCheckoutPrepText()
        setPlaceOrderEnabled(false)
        checkoutPrepText?.let { prepTimeText ->
            bindTimeImages(prepTimeText)
            val defaultPrepTime = prepTimeText.defaultPrepTime ?: 0
            orderPrepTime?.let {
                val model = if ((orderPrepTime?.prepTime ?: 0) <= defaultPrepTime) {
                    slotType = "SUPERFASTSERVICE"
                    prepTimeText.beforePrepTime
                } else {
                    slotType = "FASTSERIVCE"
                    prepTimeText.afterPrepTime
                }
                // Both slot views get the same heading and text, since one model is chosen per
                // dialog.
                if (model != null) {
                    binding?.commonText?.text = prepTimeText.commonText
                    binding?.superfastSlot?.heading?.text = model.heading
                    binding?.fastSlot?.heading?.text = model.heading
                    binding?.superfastSlot?.text?.text =
                        AppUtils.buildPrepTimeText(context, model.text, orderPrepTime)
                    binding?.fastSlot?.text?.text =
                        AppUtils.buildPrepTimeText(context, model.text, orderPrepTime)

                }
                this.prepTimeText = orderPrepTime?.prepTime.toString()
                futureOrderLabel = "No"
                // A positive range turns the analytics prep time into a span: prep 15 with range 5
                // gives "15-20" and the label "Yes".
                val range = PrefManager.getInstance().prepTimeRange

                if(range>0){
                    futureOrderLabel = "Yes"
                    val endTime = (orderPrepTime?.prepTime ?: 0) + range
                    this.prepTimeText = "${orderPrepTime!!.prepTime}-$endTime"
                }
                // Logs that the popup was viewed, after slotType and the analytics fields above
                // have been set.
                trackClick("View","ViewedCheckoutPopUp")
            }
        }

    }

    /**
     * The observers use the fragment as lifecycle owner and cast results unchecked to the types
     * the view model posts. Slots are requested only when future orders are enabled; otherwise the
     * loading state ends at once, because no slot result will come.
     */
    fun observeViewModel() {
        checkoutViewModel.storeSlotsLiveData.observe(this) { slotResponseResult: Any? ->
            onSlotsLoaded(slotResponseResult as Result<List<SlotResponse>>)
        }
        checkoutViewModel.failureLiveData.observe(this) { failureResult: Any? ->
            onSlotsFailed(failureResult as Event<*>)
        }
        if (futureOrderEnabled) {
            checkoutViewModel.loadDefaultStoreSlots()
        } else {
            hideLoadingState()
        }
    }

    /**
     * Only a failure event that carries data disables the button and ends loading; an event with
     * null data is ignored.
     */
    private fun onSlotsFailed(failureResult: Event<*>) {
        if (failureResult.data != null) {
            setPlaceOrderEnabled(false)
            hideLoadingState()
        }
    }

    /**
     * Builds a fresh horizontal adapter on each call; slots are passed only when the list is
     * non-empty, and the store's online flag counts as false when unknown.
     */
    fun showSlots(slotResponses: List<SlotResponse>?) {
        if (binding != null) {
            binding!!.slotRecycler?.visibility = View.VISIBLE
        }
        slotAdapter = SlotAdapter(this)
        binding?.slotRecycler?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.slotRecycler?.adapter = slotAdapter
        if (!slotResponses.isNullOrEmpty()) {
            slotAdapter?.setSlots(slotResponses, store?.isOnline ?: false)
        }
    }

    /**
     * True only with location permission and at least one loaded slot; checkLocationDistance uses
     * it to decide whether to open the picker and route when the user is outside the vicinity.
     */
    fun canShowSlots(): Boolean {
        return PermissionChecker.hasPermission(activity, PermissionConstant.PermissionType.LOCATION) &&
                slotResponses != null && !slotResponses!!.isEmpty()
    }

    /**
     * Switches the sheet from the prep-time content to the future-order section and fills the slot
     * list when slots are loaded.
     */
    fun showSlotPicker() {
        binding?.apply {
            slotPickerShown = true
            contentLayout.visibility = View.GONE
            futureOrderContainer.visibility = View.VISIBLE
            proceedButton.visibility = View.GONE
            slotSection.visibility = View.VISIBLE
            noSlotsView.visibility = View.GONE
            commonText.text = ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.s_select_slots)
            slotResponses?.let {
                showSlots(it)
            }
            hideLoadingState()
            // Hidden again because hideLoadingState just above makes the proceed button visible
            // when future orders are enabled.
            proceedButton.visibility = View.GONE
        }

    }

    /**
     * Replaces any markers with store and user markers, draws a route from the user to the store,
     * then schedules label positioning and zoom. It relies on userLocation and the store location
     * being non-null, which checkLocationDistance checks before calling it.
     */
    fun showStoreRoute() {
        removeMarkers()
        addStoreMarker()
        addUserMarker()
        if (map != null) {
            map!!.drawRoute(
                AppUtils.toLatLng(
                    com.google.android.gms.maps.model.LatLng(userLocation!!.latitude, userLocation!!.longitude)
                ),
                AppUtils.toLatLng(
                    com.google.android.gms.maps.model.LatLng(
                        store!!.location!!.latitude.toDouble(),
                        store!!.location!!.longitude.toDouble()
                    )
                ),
                resources.getColor(R.color.colorPrimary, null)
            )
        }
        scheduleMarkerUpdate()
    }

    /**
     * Acts only with location permission and with the map, user location and store location all
     * present; when any is missing, a future-order request still opens the slot picker. For
     * example, with a vicinity of 500, 320 m hides the warning and ends loading, while 1500 m with
     * slots opens the picker, draws the route and shows the warning.
     */
    private fun checkLocationDistance(isPlaceFutureOrder: Boolean) {
        if (!PermissionChecker.hasPermission(activity, PermissionConstant.PermissionType.LOCATION)) {
            if (isPlaceFutureOrder) {
                showSlotPicker()
            }
            return
        }
        if (map == null || userLocation == null || store?.location == null || userLocation == null || store == null || store!!.location == null) {
            if (isPlaceFutureOrder) {
                showSlotPicker()
            }
            return
        }
        // Kept in the field so scheduleMarkerUpdate can later choose a zoom from it.
        distanceMeters = PickupStoreHelper.distanceTo(store!!.location!!, userLocation!!)
        // Both sides are in metres against the config's location vicinity. When the user is farther away
        // but slots cannot be shown, the view is left unchanged.
        if (distanceMeters <= checkoutViewModel.locationVicinity) {
            binding?.locationWarning?.visibility = View.GONE
            hideLoadingState()
            if (isPlaceFutureOrder) {
                showSlotPicker()
            }
        } else if (canShowSlots()) {
            showSlotPicker()
            showStoreRoute()
            binding?.locationWarning?.visibility = View.VISIBLE
        }
    }

    /**
     * Stops the shimmer and hides the loader. Proceed shows only when future orders are enabled,
     * and the close icon hides only for a store known to be offline, so a null store keeps it
     * visible.
     */
    private fun hideLoadingState() {
        binding?.apply {
            shimmer.stopShimmer()
            loadingView.visibility = View.GONE
            proceedButton.visibility = if (futureOrderEnabled) View.VISIBLE else View.GONE
            closeIcon.visibility = if (store?.isOnline ?: true) View.VISIBLE else View.GONE
        }
    }

    /**
     * Styles the future-order button as enabled or disabled and sets whether proceed is enabled.
     * Enabling also re-runs checkLocationDistance(false), so a slot result that arrives after the
     * location and map still updates the warning and route.
     */
    fun setPlaceOrderEnabled(enabled: Boolean) {
        binding?.proceedButton?.let {
            it.isEnabled = enabled
        }
        if (enabled) {
            binding?.apply {
                futureOrderBackground.setBackgroundResource(R.drawable.d_future_order_button_enable_bg)
                futureOrderText.context?.let { context ->
                    futureOrderText.setTextColor(
                        ThemeResources.getOrCreate(context)
                            .getColor(com.solmeno.R.color.red)
                    )
                    futureOrderText.text =
                        ThemeResources.getOrCreate(context)
                            .getString(R.string.s_place_future_order)
                    futureOrderText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_future_order_clock_checkout_journey
                        ), null, null, null
                    )
                }
            }
            checkLocationDistance(false)
        } else {
            binding?.apply {
                futureOrderBackground.setBackgroundResource(R.drawable.d_future_order_button_disable_bg)
                futureOrderText.context?.let { context ->
                    futureOrderText.setTextColor(
                        ThemeResources.getOrCreate(context)
                            .getColor(R.color.c_A9BDD0)
                    )
                    futureOrderText.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_future_order_clock_checkout_journey_grey
                        ), null, null, null
                    )
                    futureOrderText.text = ThemeResources.getOrCreate(context)
                        .getString(R.string.s_future_order_not_available)
                }
            }
        }
    }

    /**
     * Does nothing once detached or finishing. With location permission it fetches a location
     * through LocationProvider; without it, the warning is hidden and loading ends, since no
     * distance can be computed.
     */
    fun requestLocation() {
        if (activity != null && !requireActivity().isFinishing && isAdded) {
            if (PermissionChecker.hasPermission(activity, PermissionConstant.PermissionType.LOCATION)) {
                LocationProvider
                    .getOrCreate(requireActivity())
                    .fetchLocationFallback(object : LocationCallback3 {
                        // The callback may arrive after the dialog is gone, so the lifecycle is
                        // checked again before the location is stored and the distance checked.
                        override fun onLocation(location: android.location.Location) {
                            if (!isAdded || activity == null || requireActivity().isFinishing) {
                                return
                            }
                            userLocation = LatLng(location.latitude, location.longitude)
                            checkLocationDistance(false)
                        }

                        // No location is delivered on this path, so the warning is hidden and
                        // loading ends.
                        override fun onResolutionRequested() {
                            if (!isAdded || activity == null || requireActivity().isFinishing) {
                                return
                            }
                            binding?.locationWarning?.visibility = View.GONE
                            hideLoadingState()
                        }
                    })
            } else {
                binding?.locationWarning?.visibility = View.GONE
                hideLoadingState()
            }
        }
    }

    /**
     * Sends one analytics event with the current slotType, future-order label, prep-time text,
     * store id (0 when unknown), order type and the superfast slot's displayed text.
     */
    fun trackClick(action: String, value: String) {
        val storeId = store?.storeId ?: 0
        val displayedPrepTime = binding?.superfastSlot?.text?.text?.trim().toString()
        AnalyticsEvents.logNonDeliveryPopup(action,slotType,value,futureOrderLabel, prepTimeText,storeId,orderType,displayedPrepTime)
    }

    /**
     * Converts metres to kilometres, e.g. 2500 gives 2.5; an uncomputed distance stays 0.
     */
    fun getDistanceKm(): Float {
        return if (distanceMeters == 0f) 0f else distanceMeters / 1000
    }

    /**
     * Maps distance to a zoom level. Branches are tried in order and the ranges are inclusive, so
     * a boundary value goes to the lower band: exactly 2 km gives 13 and 3.5 km gives 12. Negative
     * values give 15 and anything above 500 km gives 3.
     */
    fun getZoomForDistance(distanceKm: Float): Float {
        return when {
            distanceKm < 1 -> 15f         // below 1 km
            distanceKm in 1f..2f -> 13f     // 1-2 km
            distanceKm in 2f..4f -> 12f     // 2-4 km
            distanceKm in 4f..9f -> 11f     // 4-9 km
            distanceKm in 9f..15f -> 10f    // 9-15 km
            distanceKm in 15f..20f -> 9.8f  // 15-20 km
            distanceKm in 20f..25f -> 9.5f  // 20-25 km
            distanceKm in 25f..30f -> 9f    // 25-30 km
            distanceKm in 30f..40f -> 8.5f   // 30-40 km
            distanceKm in 40f..50f -> 8.3f   // 40-50 km
            distanceKm in 50f..70f -> 8f     // 50-70 km
            distanceKm in 70f..90f -> 7.5f   // 70-90 km
            distanceKm in 90f..100f -> 7.2f  // 90-100 km
            distanceKm in 100f..200f -> 6.6f // 100-200 km
            distanceKm in 200f..300f -> 6f   // 200-300 km
            // Values from 200 to 300 km are already taken by the branch above, so this one only
            // catches values above 300 up to 400.
            distanceKm in 200f..400f -> 5.5f  // 200-400 km
            distanceKm in 400f..500f -> 5.2f  // 400-500 km
            else -> 3f                       // beyond 500 km
        }
    }


    /**
     * Resolves both view models from the app factory and reads the arguments written by
     * newInstance. From API 33 the typed getParcelable overload is used; older versions use the
     * untyped one. A missing future-order flag reads as false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
        checkoutViewModel = ViewModelProvider(this,
            AppComponent.getInstance().getViewModelFactory()
        )[CheckoutViewModel::class.java]
        locationViewModel = ViewModelProvider(this,
            AppComponent.getInstance().getViewModelFactory()
        )[StoreViewModel::class.java]
        orderPrepTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(
                ARG_ORDER_PREPTIME_DATA, OrderPrepTime::class.java
            )
        } else {
            arguments?.getParcelable(ARG_ORDER_PREPTIME_DATA)
        }

        store = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_STORE, Store::class.java)
        } else {
            arguments?.getParcelable(ARG_STORE)
        }
        orderType = arguments?.getString(ARG_ORDER_TYPE, null)
        futureOrderEnabled = arguments?.getBoolean(ARG_IS_SHOW_FUTURE_ORDER, false) ?: false
    }

    /**
     * Returns the same style set in onCreate, which onCreateDialog passes to the
     * BottomSheetDialog.
     */
    override fun getTheme(): Int {
        return R.style.CustomDialog
    }

    /**
     * Builds a bottom sheet that starts expanded, does not close on outside touches and resizes
     * for the soft keyboard.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.setCanceledOnTouchOutside(false)
        // Consume the back key release so the sheet stays open
        dialog.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            keyCode == KeyEvent.KEYCODE_BACK && event!!.action == KeyEvent.ACTION_UP
        }
        val window = dialog.window
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept for view access and cleared in onDestroyView.
        binding = CheckoutPopupBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * Releases the map and removes any pending label post before dropping references, so a queued
     * runnable cannot run after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        map?.release()

        markerUpdater?.let { handler?.removeCallbacks(it) }
        handler = null
        markerUpdater = null
        map = null
        slotAdapter = null
        userLocation = null
        store = null
        listener = null

    }

    /**
     * Clears the binding and adapter, then clears the map markers.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        slotAdapter = null
        removeMarkers()
    }

    /**
     * Looks up the sheet container in the dialog, expands it and turns off dragging, so the user
     * cannot drag it to collapse or hide it; each step is skipped when the view is missing.
     */
    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        var bottomSheetBehavior: BottomSheetBehavior<*>? = null
        if (dialog != null) {
            val bottomSheet =
                dialog.findViewById<FrameLayout>(com.solmeno.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                    bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
            }
        }
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        if (bottomSheetBehavior != null) {
            bottomSheetBehavior.isDraggable = false
        }
    }

    /**
     * The map fragment is attached first so FragmentHelper can register this fragment for
     * onMapReady. bindPrepTime disables the future-order button before observeViewModel can
     * deliver slots that enable it, and click listeners are bound last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachMapFragment()
        bindPrepTime()
        observeViewModel()
        requestLocation()
        bindClickListeners()

    }

    /**
     * Stores the raw slot string for the proceed click and shows its day label plus a time
     * converted from "yyyy-MM-dd HH:mm" to 12-hour form, e.g. 14:30 becomes 02:30 PM; the leading
     * comma lets the time read after the day label.
     */
    override fun onTimeSlotSelected(timeSlot: String, utc: Long) {
        selectedTimeSlot = timeSlot
        binding?.slotTimeText?.text = AppUtils.getDayLabel(utc)
        binding?.slotDateText?.text =
            String.format(
                ", %s %s",
                ThemeResources.getOrCreate(App.getAppContext()).getString(R.string.around),
                DateFormatter.convertFormat(timeSlot, "yyyy-MM-dd HH:mm", "hh:mm a")
            )

    }

    /**
     * Clears the chosen slot, so the future-order proceed button calls onProceed instead of
     * onFutureOrderSelected.
     */
    override fun showAsapLabel() {
        selectedTimeSlot = null
        binding?.let {
            it.slotTimeText.text = ThemeResources.getOrCreate(it.slotTimeText.context)
                .getString(R.string.s_asap_single)
            it.slotDateText.text = ""
        }
    }

    /**
     * Every branch except place-future-order dismisses the dialog before calling the listener, and
     * the future-order proceed passes the chosen slot only when it is not blank.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_proceed -> {
                trackClick("Click","ClickedOnProceed")
                dismiss()
                listener?.onProceed()
            }
            R.id.tv_future_order_proceed -> {
                dismiss()
                val slot = selectedTimeSlot
                if (CartSpanUtils.isNullOrBlank(slot)) {
                    listener?.onProceed()
                } else if (slot != null) {
                    listener?.onFutureOrderSelected(slot)
                }
            }
            R.id.btn_place_future_order -> {
                trackClick("Click","ClickedOnFuture")
                // Opens the slot picker by way of the distance check, which also handles missing
                // permission or location.
                checkLocationDistance(true)
            }
            R.id.iv_cross ->{
                trackClick("Click","ClickedOnCross")
                dismiss()
                listener?.onClose()
            }
        }
    }

    /**
     * Creates the label for one marker and adds it to the overlay container above the map;
     * updateMarkerPositions places it afterwards.
     */
    fun createMarkerView(title: String): TextView {
        val textView = TextView(context).apply {
            text = title
            textSize = AndroidUtils.dpToPx(3, context).toFloat()
            setBackgroundResource(R.drawable.d_map_marker_info_bg)
            setPadding(12, 7, 12, 7)
            setTextColor(ContextCompat.getColor(context, R.color.c_808080))
            elevation = 8f
        }
        binding?.markerContainer?.container?.addView(textView)
        textView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        return textView
    }

    /**
     * Label views are removed from the overlay first, while the markers and their tags still
     * exist, and only then are the markers cleared from the map.
     */
    private fun removeMarkers() {
        markerManager.getMarkers()?.forEach { m ->
            (m.tag as? View)?.let { v -> binding?.markerContainer?.container?.removeView(v) }
        }
        markerManager.clearMarkers(map)
    }

    /**
     * Requires userLocation to be set.
     */
    private fun addUserMarker() {
        // Falls back to a fixed label when the fragment has no context.
        val youText = context?.let { ThemeResources.getOrCreate(it).getString(R.string.s_you) } ?: "You"
        markerManager.addMarker(
            map,
            AppUtils.toLatLng(
                com.google.android.gms.maps.model.LatLng(userLocation!!.latitude, userLocation!!.longitude)
            ),
            youText,
            R.drawable.user_marker_icon
        )
    }

    /**
     * Adds nothing when the store or its location is missing.
     */
    private fun addStoreMarker() {
        val storeMarkerText = context?.let { ThemeResources.getOrCreate(it).getString(R.string.s_store) } ?: "Store"
        store?.location?.let { storeLocation ->
            markerManager.addMarker(
                map,
                AppUtils.toLatLng(
                    com.google.android.gms.maps.model.LatLng(
                        storeLocation.latitude.toDouble(),
                        storeLocation.longitude.toDouble()
                    )
                ),
                storeMarkerText,
                R.drawable.hrd_store_marker_icon
            )
        }
    }

    /**
     * All four buttons route to onClick, which dispatches by view id.
     */
    fun bindClickListeners() {
        binding?.apply {
            placeFutureOrderButton.setOnClickListener(this@OrderPrepTimeDialog)
            futureOrderProceedButton.setOnClickListener(this@OrderPrepTimeDialog)
            closeIcon.setOnClickListener(this@OrderPrepTimeDialog)
            proceedButton.setOnClickListener(this@OrderPrepTimeDialog)
        }
    }

    /**
     * commitNow attaches the map fragment synchronously, so it exists before
     * FragmentHelper.attachSlot registers this fragment for the map-ready callback.
     */
    private fun attachMapFragment() {
        binding?.let {
            val root = it.markerContainer.mapFrame
            val mapFragment = FragmentHelper.createSlotFragment()
            childFragmentManager
                .beginTransaction()
                .replace(root.id, mapFragment)
                .commitNow()
            FragmentHelper.attachSlot(mapFragment, this)
        }
    }

    /**
     * Turns off scroll, zoom, tilt and rotate gestures so the map stays where the code puts it,
     * adds 100 pixels of top padding and applies the grey style. It then runs the distance check
     * in case the location and slots are already known.
     */
    override fun onMapReady(map: AmericanaMap?) {
        this.map = map
        if (map != null) {
            map.getMap()?.uiSettings?.setScrollGesturesEnabled(false)
            map.getMap()?.uiSettings?.setZoomGesturesEnabled(false)
            map.getMap()?.uiSettings?.setTiltGesturesEnabled(false)
            map.getMap()?.uiSettings?.setRotateGesturesEnabled(false)
            map.getMap()?.setPadding(0, 100, 0, 0)
            // Returning true marks the tap as handled, so the map's default marker behaviour does
            // not run.
            map.getMap()?.setOnMarkerClickListener { marker: Marker? -> true }
            context?.let { ctx -> map.setMapStyle(ctx, R.raw.map_style_gray_checkout_popup) }
            checkLocationDistance(false)
        }

    }

    companion object {
        private const val ARG_STORE = "STORE"
        private const val ARG_ORDER_PREPTIME_DATA = "ORDER_PREP_TIME_DATA"
        private const val ARG_ORDER_TYPE = "ORDER_TYPE"
        private const val ARG_IS_SHOW_FUTURE_ORDER = "IS_SHOW_FUTURE_ORDER"
        /**
         * Stores the store, prep time, order type and future-order flag in the arguments that
         * onCreate reads; the listener goes to the constructor instead.
         */
        fun newInstance(
            isShowFutureOrder: Boolean,
            store: Store?,
            orderType: String,
            orderPrepTime: OrderPrepTime,
            listener: Listener,
        ): OrderPrepTimeDialog {
            val args = Bundle()
            val fragment = OrderPrepTimeDialog(listener)
            args.putParcelable(ARG_STORE, store)
            args.putParcelable(ARG_ORDER_PREPTIME_DATA, orderPrepTime)
            args.putString(ARG_ORDER_TYPE, orderType)
            args.putBoolean(ARG_IS_SHOW_FUTURE_ORDER, isShowFutureOrder)
            fragment.arguments = args
            return fragment
        }
    }
}
