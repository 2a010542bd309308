/*
 * Shows a restaurant's pickup-type stores on a map, lets the user choose one, then validates and
 * saves that store for the chosen order mode. Pickup locations arrive grouped by city from
 * StoreViewModel. The observer in observeViewModel decides whether to start from the device
 * location, a city and store passed in the arguments, or the country defaults. loadNearbyStores,
 * showCityStores and updateStoresForZoom then fill filteredStoreList, which both the map
 * controller and the horizontal store list draw. A marker or card tap goes through onStoreClicked
 * and selectStore; Proceed runs applyOrderModeToStore, checkStoreAvailability,
 * validateSelectedStore and saveStore, and the saved address goes to the hosting parent fragment.
 * Landmark search, city dropdown, QR scanning and country switching all end by reloading or
 * reselecting stores through shared fields such as currentLocation, cityId, storeId, orderMode and
 * currentRadius.
 */
package app.shared

import t.tc.mtm.slky.cegcp.inappui.PermissionChecker
import t.tc.mtm.slky.cegcp.inappui.PermissionCallback
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SnapHelper
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.sydevan.me.App
import com.sydevan.me.data.db.entity.Address
import com.sydevan.me.data.model.AddressSubType
import com.sydevan.me.data.model.Attributes
import com.sydevan.me.data.model.BaseResponse
import com.sydevan.me.data.model.ContrySpecificValidation
import com.sydevan.me.data.model.FailureResponse
import com.sydevan.me.data.model.LocationValidator
import com.sydevan.me.data.model.NearestStore
import com.sydevan.me.data.model.PickupLocation
import com.sydevan.me.data.model.Result
import com.sydevan.me.data.model.Store
import com.sydevan.me.ui.ReviewCartDialog
import com.sydevan.me.ui.adapter.PickupStoreAdapter
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment
import com.sydevan.me.ui.home.location.dinein.DineInFragment
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment
import com.sydevan.me.util.AppConstants
import com.sydevan.me.util.DialogHelper
import com.bumptech.glide.Glide
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.hardees.uae.R
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.ui.QRCodeReaderView
import androidx.recyclerview.widget.PagerSnapHelper
import t.tc.mtm.slky.cegcp.inappui.AddressSelectionListener
import t.tc.mtm.slky.cegcp.inappui.OrderModeDialog
import t.tc.mtm.slky.cegcp.inappui.StoreAdapter
import t.tc.mtm.slky.cegcp.inappui.LocationCallback2
import t.tc.mtm.slky.cegcp.inappui.LocationProvider
import t.tc.mtm.slky.cegcp.inappui.OnSizeChangedListener
import java.util.Locale
import t.tc.mtm.slky.cegcp.inappui.FragmentHelper
import t.tc.mtm.slky.cegcp.inappui.PlacesSearcher
import app.core.lib.shared.common.inappui.KeyboardHeightProvider
import app.core.shared.support.common.inappui.MapDefaults
import app.shared.core.common.internal.inappui.InfoDialog
import t.tc.mtm.slky.cegcp.inappui.AppComponent
import app.client.shared.core.common.inappui.StoreViewModel
import t.tc.mtm.slky.cegcp.inappui.ErrorMapper
import t.tc.mtm.slky.cegcp.inappui.QrScanViewModel
import t.tc.mtm.slky.cegcp.inappui.AppSession
import com.sydevan.me.data.preference.PrefManager

class StoreMapFragment : BaseFragment(), FragmentHelper.SlotCallback, View.OnClickListener,
    MapCallback, PermissionCallback, LocationCallback2, AddressSelectionListener, ExtraDetailListener,
    PlaceSearchListener, PlacesSearcher.Callback, StoreActionListener, AdapterView.OnItemClickListener,
    QRCodeReaderView.ScannerListener, OnSizeChangedListener, DialogHelper.ConfirmListener,
    AmericanaMap.OnCameraIdleListener, AmericanaMap.OnCameraMoveStartedListener, OrderModeDialogListener {

    /**
     * Map drawing helper created in onCreate and set to null in onDestroy; every call goes through
     * ?., so drawing stops without error once the fragment is destroyed.
     */
    private var markerManager: StoreMapController? = null
    /**
     * Store the user last tapped. Its addressType, addressSubType, deliveryInstructions and menu
     * ids are changed in place before it is validated and saved.
     */
    private var selectedStore: Store? = null
    private var placesSearchHelper: PlacesSearcher? = null
    /**
     * Set when a landmark prediction is chosen, so the next text change does not start a new
     * search; landmarkTextWatcher clears it on that change, and onPredictionsReceived uses it to
     * suppress the no-results panel.
     */
    private var isPlaceSelected = false
    /**
     * Free text from the extra-detail dialog. It is copied into deliveryInstructions only for
     * carhop (2) and dine-in (5), and cleared before each dialog opens.
     */
    private var extraDetail: String? = null
    private var qrViewModel: QrScanViewModel? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Becomes true once a device fix arrives in onLocation; it then hides the use-my-location
     * suggestion and is handed to the suggestion and city adapters.
     */
    private var isCurrentLocation = false
    /**
     * English city name mapped to that city's stores that serve the current orderMode. It is
     * lateinit, so every reader checks isInitialized first, and it is rebuilt by
     * buildCitySelectionMap.
     */
    private lateinit var manualCitySelectionMap: HashMap<String, ArrayList<Store>>
    private lateinit var prevCountry: String
    /**
     * Zoom level seen at the last camera move start; 0 means none recorded yet. Together with
     * zoomChangeCount it drives the select-city hint in onCameraMoveStarted.
     */
    private var lastZoom = 0f
    private var zoomChangeCount = 0
    /**
     * Set by reloadAfterCountryChange and passed on to the parent's manual-selection methods so
     * they know a country change happened.
     */
    private var isCountrySwitched = false
    private var isMapEnableOfflineStore = false
    /**
     * When true, loadNearbyStores also draws the default-location marker after drawing individual
     * stores; observeViewModel sets it false only when there is no location at all.
     */
    private var centerOnDefault = false
    /**
     * One-shot flag set by showCityStores(refresh = true); the pickup-locations observer consumes
     * it and reloads nearby stores.
     */
    private var refreshStores = false
    private lateinit var verticalStoreAdapter: StoreAdapter
    private var refreshTimer: CountDownTimer? = null
    private var reviewCartDialog: ReviewCartDialog? = null
    private lateinit var cityNameArray: Array<String>
    private var isManualSelectionOpened = false
    private lateinit var cityAdapter: CityAdapter
    private var searchedText: String? = null
    private var isLandmarkLocation = false
    private lateinit var locationUtils: LocationProvider
    private lateinit var viewModel: StoreViewModel
    private lateinit var locationViewModel: StoreViewModel
    private var binding: FragmentStoreMapBinding? = null
    private var map: AmericanaMap? = null
    private var isAutoOpenDetail = false
    private var isForCheckout = false
    private var hostListener: DeliveryPickupFragment.DeliveryPickupHost? = null
    private var cartList: List<CartItem>? = null
    private var storeAdapter: StoreListAdapter? = null
    private lateinit var pickupList: ArrayList<PickupLocation>
    private lateinit var filteredStoreList: ArrayList<Store>
    private var currentLocation: Location? = null
    /**
     * Ordinal of the reason for the last camera move; onCameraIdle reloads stores only when it
     * equals the gesture reason.
     */
    private var cameraMoveReason = -1
    /**
     * Order mode code (1 pickup, 2 carhop, 3 drive-thru, 5 dine-in); stays -1 when the arguments
     * carry no mode.
     */
    private var orderMode = -1
    /**
     * City and store preselected from arguments or by later choices; -1 means none.
     */
    private var cityId = -1
    private var storeId = -1
    /**
     * Gate for requestLocationPermission. reloadAfterCountryChange clears it so the next
     * pickup-location load does not ask for location again; resetToMyLocation and
     * onEnableLocationClicked set it again.
     */
    private var canRequestLocation = true
    /**
     * Radius steps and limits handed to StoreOrderUtils when widening the search. applyConfig
     * overwrites the three steps, minStoreCount and the offline-store flag from the view model's
     * config.
     */
    private var firstStep = 5
    private var secondStep = 7
    private var thirdStep = 10
    private var defaultRadius = 100
    private var maxRadius = 1000
    private var minStoreCount = 5
    /**
     * Text placed into {noun} of the store-count line: the user label, a city name, a landmark
     * name or the country.
     */
    private var locationNoun = ""
    /**
     * Radius of the current store selection; -1 means not known yet. It equals maxRadius when
     * every store is shown as clusters.
     */
    private var currentRadius = -1
    /**
     * Visible map radius in whole thousands from the last zoom reload; a camera stop inside the
     * same bucket does no work, e.g. 2300 and 2900 both give 2.
     */
    private var lastRadiusBucket = -1
    private var guidelineUrl = ""
    private var selectionMode = ""
    /**
     * Number of zoom level changes before the select-city hint is shown again.
     */
    private val zoomToastThreshold = 6
    /**
     * 10,800,000 ms, i.e. three hours between automatic pickup-location reloads.
     */
    private val refreshInterval = 10800000L
    private var selectedCityName = ""
    /**
     * Records which cart dialog button the user pressed; onAddressSaved forwards it to the parent
     * fragment with the saved address.
     */
    private var clickType = AppConstants.ClickType.DEFAULT

    /**
     * Runs a Places autocomplete search for landmark text longer than two characters unless a
     * prediction was just chosen. For example "ab" starts no search and clears isPlaceSelected,
     * while "abc" searches.
     */
    private val landmarkTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            if (editable != null) {
                val helper = placesSearchHelper
                if (helper != null) {
                    if (editable.toString().length > 2 && !isPlaceSelected) {
                        // Text holding any of these words, ignoring case, is still searched but is
                        // not kept as searchedText, the search term later logged with the
                        // choose_landmark event.
                        if (!editable.toString().contains("placeId", true)
                            && !editable.toString().contains("placeTypes", true)
                            && !editable.toString().contains("primaryText", true)
                            && !editable.toString().contains("secondaryText", true)
                        ) {
                            searchedText = editable.toString()
                        }
                        helper.search(editable.toString())
                    } else {
                        isPlaceSelected = false
                    }
                }
            }
        }

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
            // Any edit shows the clear icon, so the user can empty the field.
            binding?.searchLayout?.imgClearIconLandmark?.visibility = View.VISIBLE
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
    }

    /**
     * Recomputes cityNameArray from the city map keys by case-insensitive substring match, then
     * notifies cityAdapter and reopens the dropdown. For example, keys "Dubai" and "Abu Dhabi"
     * with typed "dha" give only "Abu Dhabi"; empty text gives all keys.
     */
    private val cityTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            if (editable != null && this@StoreMapFragment::manualCitySelectionMap.isInitialized) {
                cityNameArray = if (editable.length > 0) {
                    manualCitySelectionMap.keys.toTypedArray()
                        .filter { it.contains(editable, true) }
                        .toTypedArray()
                } else {
                    manualCitySelectionMap.keys.toTypedArray()
                }
                if (this@StoreMapFragment::cityAdapter.isInitialized) {
                    cityAdapter.notifyDataSetChanged()
                }
                binding?.searchLayout?.landmarkInput?.showDropDown()
            }
        }

        override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Pads single digits for the store-count line, e.g. 7 gives "07" and 12 gives "12".
     */
    fun formatTwoDigits(value: Int): String {
        return if (value < 10) "0$value" else value.toString()
    }

    /**
     * Mode codes are 1 pickup, 5 dine-in, 3 drive-thru and 2 carhop, matching
     * setOrderModeFromAddress. An Arabic city name is looked up by the city's English name; an
     * unknown or empty name gives no stores, and then every mode is offered. The dialog cannot be
     * cancelled, so the user has to pick a mode.
     */
    fun showOrderModeDialog() {
        val pickupAvailable =
            !StoreOrderUtils.Companion().noStoresForMode(storesForSelectedCity(), 1)
        val dineInAvailable =
            !StoreOrderUtils.Companion().noStoresForMode(storesForSelectedCity(), 5)
        val driveThruAvailable =
            !StoreOrderUtils.Companion().noStoresForMode(storesForSelectedCity(), 3)
        val carhopAvailable =
            !StoreOrderUtils.Companion().noStoresForMode(storesForSelectedCity(), 2)
        val dialog = OrderModeDialog.newInstance(
            orderMode, pickupAvailable, dineInAvailable, driveThruAvailable, carhopAvailable, this
        )
        dialog.isCancelable = false
        dialog.show(childFragmentManager, OrderModeDialog.javaClass.name)
    }

    private fun storesForSelectedCity(): ArrayList<Store> {
        val key = pickupList.firstOrNull {
            it.cityName == selectedCityName || it.cityNameAr == selectedCityName
        }?.cityName ?: selectedCityName
        return manualCitySelectionMap[key] ?: ArrayList()
    }

    /**
     * Records how the user is choosing a store; logChangeStore, logStoreSelectionMode and
     * logStoreSelectionSuccess report this value and fill in "map" when it is empty.
     */
    override fun onMapEvent(mode: String) {
        selectionMode = mode
    }

    /**
     * Builds the store-count line from the view model template. With template "{numberOfStores}
     * store(s) near {noun}", noun "You" and 12 stores, English gives "12 stores near You" and one
     * store gives "01 store near You"; Arabic just drops the bracket part.
     */
    fun getStoreCountText(): String {
        // Only the count round-tripped through padding, e.g. 3 becomes "03" then 3, used to choose
        // singular or plural.
        val storeCount = formatTwoDigits(filteredStoreList.size).toInt()
        var tempStr = viewModel.storeCountTemplate
        if (TextUtils.isEmpty(tempStr)) {
            return ""
        }
        // Drops the "(...)" plural part, or replaces it with "s" in English
        tempStr = if (viewModel.isArabic) {
            tempStr.replace(tempStr.substring(tempStr.indexOf("("), tempStr.indexOf(")") + 1), "")
        } else {
            tempStr.replace(
                tempStr.substring(tempStr.indexOf("("), tempStr.indexOf(")") + 1),
                if (storeCount == 1) "" else "s"
            )
        }
        return tempStr.replace("{numberOfStores}", formatTwoDigits(filteredStoreList.size))
            .replace("{noun}", locationNoun)
    }

    /**
     * Shows every store of every city with status worked out against currentLocation, sets
     * currentRadius to maxRadius so zoom reloads treat this as the full set, and draws the stores
     * as clusters.
     */
    fun showAllStores(fromNegativeClick: Boolean) {
        filteredStoreList = StoreOrderUtils.Companion().getAllStoresWithStatus(
            pickupList, currentLocation, requireContext(), orderMode, isMapEnableOfflineStore
        ) as ArrayList<Store>
        currentRadius = maxRadius
        markerManager?.showClusteredStores(filteredStoreList, requireContext())
        // The list panel opens only when at least one store came back.
        if (this::filteredStoreList.isInitialized && filteredStoreList.isNotEmpty()) {
            refreshStoreList()
            setStoreListVisible(true)
        }
        // The location sheet is skipped when this call comes from the user declining that same
        // sheet in onNegativeBtnClick.
        if (!fromNegativeClick) {
            DialogHelper.showLocationSheet(requireActivity(), this)
        }
    }

    fun setNoResultsVisible(visible: Boolean) {
        binding?.noResultsLayout?.container?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showQrMessageDialog(title: String?, message: String?) {
        DialogHelper.showQrAlert(context, title, message)
    }

    /**
     * A 400 response that carries attributes opens a failure dialog, and a REDIRECTION attribute
     * sends its action to the host; every other failure goes to the base class handleFailure.
     */
    fun handleValidateFailure(response: FailureResponse) {
        if (response.code == 400 && response.attributesList != null && response.attributesList.size != 0) {
            DialogHelper.showFailureResponseDialog(response, activity) { attributes: Attributes?, _: Boolean, _: List<*>? ->
                if (attributes != null && attributes.type != null && attributes.type == "REDIRECTION") {
                    hostListener?.onRedirect(attributes.action)
                }
            }
        } else {
            handleFailure(response)
        }
    }

    /**
     * Places the location marker on currentLocation when checkLocationCountry reports it inside
     * the country, otherwise on the view model's default coordinates. Unlike
     * moveToCurrentOrDefault it neither clears the old marker nor moves the camera.
     */
    fun showDefaultLocationMarker() {
        var inCountry = false
        var latLng: LatLng? = null
        val location = currentLocation
        if (location != null) {
            inCountry = StoreOrderUtils.Companion().checkLocationCountry(location.latitude, location.longitude).first
            if (inCountry) {
                latLng = LatLng(location.latitude, location.longitude)
            }
        }
        if (!inCountry) {
            latLng = LatLng(viewModel.defaultLat.toDouble(), viewModel.defaultLng.toDouble())
        }
        if (latLng != null) {
            markerManager?.setLocationMarker(requireContext(), latLng.latitude, latLng.longitude)
        }
    }

    /**
     * The suggestion never shows once a device location is in use, whatever visible says.
     */
    fun setUseLocationSuggestionVisible(visible: Boolean) {
        binding?.searchLayout?.locationPermissionLayout?.container?.visibility =
            if (visible && !isCurrentLocation) View.VISIBLE else View.GONE
    }

    /**
     * Rebuilds the city map from scratch, keyed by English city name. Each store's status is
     * refreshed in place before it is filtered by orderMode, and a city with no matching stores
     * still gets an empty list, which onItemClick turns into the no-store dialog. With an empty
     * pickupList the previous map is kept.
     */
    fun buildCitySelectionMap() {
        if (this::pickupList.isInitialized && pickupList.isNotEmpty()) {
            manualCitySelectionMap = HashMap()
            for (city in pickupList) {
                val stores = ArrayList<Store>()
                for (store in city.stores) {
                    StoreOrderUtils.Companion().updateStoreStatus(store, requireContext())
                    if (StoreOrderUtils.Companion().hasServiceForMode(store, orderMode)) {
                        stores.add(store)
                    }
                }
                manualCitySelectionMap[city.cityName] = stores
            }
        }
    }

    /**
     * Showing the panel also sends an analytics event with the mode name, the title and the first
     * 99 characters of the message.
     */
    fun setNoStoreVisible(visible: Boolean) {
        binding?.noStoreLayout?.container?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            val modeName = StoreOrderUtils.Companion().getModeName(orderMode, requireContext())
            val title = getString(R.string.no_store_available_event)
            val message = getString(R.string.no_store_message_event).substring(0, 99)
            AnalyticsEvents.trackDrawerOrderMode("no_store_drawer_view", "map_page", modeName, title, message)
        }
    }

    /**
     * Sends every button click to onClick, where it is told apart by view id, and item clicks of
     * both autocomplete fields to onItemClick. The two text watchers added here are removed again
     * in onDestroyView.
     */
    fun setClickListeners() {
        binding?.searchLayout?.locationPermissionLayout?.container?.setOnClickListener(this)
        binding?.searchLayout?.landmarkContainer?.setOnClickListener(this)
        binding?.searchLayout?.cityContainer?.setOnClickListener(this)
        binding?.searchLayout?.imgCountryImage?.setOnClickListener(this)
        binding?.searchLayout?.imgDropDown?.setOnClickListener(this)
        binding?.searchLayout?.countryView?.setOnClickListener(this)
        binding?.scanQr?.setOnClickListener(this)
        binding?.ivCurrentLoc?.setOnClickListener(this)
        binding?.btnProceed?.setOnClickListener(this)
        binding?.tvStoreCount?.setOnClickListener(this)
        binding?.ivOutletDropDown?.setOnClickListener(this)
        binding?.searchLayout?.imgClearIconLandmark?.setOnClickListener(this)
        binding?.searchLayout?.imgSearchCityClear?.setOnClickListener(this)
        binding?.searchLayout?.landmarkInput?.onItemClickListener = this
        binding?.searchLayout?.cityInput?.onItemClickListener = this
        binding?.searchLayout?.imgCloseLandmark?.setOnClickListener(this)
        binding?.qrLayout?.btnStoreManually?.setOnClickListener(this)
        binding?.txtOkBtn?.setOnClickListener(this)
        binding?.backgroundOrderMode?.setOnClickListener(this)
        binding?.noResultsLayout?.btnYes?.setOnClickListener(this)
        binding?.noResultsLayout?.btnNo?.setOnClickListener(this)
        binding?.searchLayout?.cityInput?.addTextChangedListener(cityTextWatcher)
        binding?.searchLayout?.landmarkInput?.addTextChangedListener(landmarkTextWatcher)
        // Reloads the pickup locations periodically while the map is shown
        val timer = object : CountDownTimer(refreshInterval, 1000L) {
            override fun onFinish() {
                viewModel.fetchPickupLocations()
                refreshTimer?.start()
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        refreshTimer = timer
        timer.start()
    }

    /**
     * Shows the order-mode error panel with the store name in the current language. The close and
     * change buttons get their listeners each time it opens, and updateOrderModeError fills in the
     * texts.
     */
    fun setOrderModeErrorVisible(visible: Boolean) {
        if (visible) {
            binding?.backgroundOrderMode?.visibility = View.VISIBLE
            binding?.orderModeLayout?.container?.visibility = View.VISIBLE
            binding?.orderModeLayout?.tvStoreName?.text =
                if (viewModel.isArabic) selectedStore?.nameAr else selectedStore?.nameEn
            binding?.orderModeLayout?.imgClose?.setOnClickListener(this)
            binding?.orderModeLayout?.btnChangeOrderMode?.setOnClickListener(this)
            updateOrderModeError()
        } else {
            binding?.backgroundOrderMode?.visibility = View.GONE
            binding?.orderModeLayout?.container?.visibility = View.GONE
        }
    }

    /**
     * Only request code 100, the location request, is handled. After "never ask again" an
     * explanation dialog lets the user request again; otherwise the location sheet opens with this
     * fragment as listener, whose positive button opens app settings and whose negative one shows
     * all stores.
     */
    override fun onPermissionDenied(neverAskAgain: Boolean, requestCode: Int) {
        if (requestCode == 100) {
            if (neverAskAgain) {
                DialogHelper.showLocationPermissionDialog(requireActivity(), object : DialogHelper.ConfirmListener {
                    override fun onPositiveBtnClick() {
                        PermissionChecker.requestPermission(
                            requireActivity(), PermissionConstant.PermissionType.LOCATION, 100
                        )
                    }

                    override fun onNegativeBtnClick() {}
                })
            } else {
                DialogHelper.showLocationSheet(requireActivity(), this)
            }
        }
    }

    /**
     * commitNow runs the transaction at once, so the slot fragment is attached before attachSlot
     * registers this fragment on it; the map is set later through onMapReady.
     */
    fun setupMapFragment() {
        val currentBinding = binding
        if (currentBinding != null) {
            val mapContainer = currentBinding.mapContainer
            val fragment = FragmentHelper.createSlotFragment()
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(mapContainer.id, fragment)
            transaction.commitNow()
            FragmentHelper.attachSlot(fragment, this)
        }
    }

    /**
     * Ignores late calls from LiveData or validation callbacks that arrive after the view is gone
     * or the fragment is detached.
     */
    open fun toggleProgress(show: Boolean) {
        if (view != null && isAdded) {
            if (show) {
                showProgressDialog()
            } else {
                hideProgressDialog()
            }
        }
    }

    /**
     * The screens over the home (or the order-mode screen holding the map, back to the cart or checkout) close, and
     * the deep link goes to the activity-scoped view model so the host handles it, with isAutoOpenDetail passed along as an extra.
     */
    override fun onQrStoreLinkReceived(deepLink: String?) {
        toggleProgress(false)
        val args = parentFragment?.arguments
        if (args?.getBoolean("isForCheckout") == true || args?.getBoolean("isForCart") == true) hostListener!!.onBackStep()
        else requireActivity().supportFragmentManager.run { popBackStack(getBackStackEntryAt(0).name, 1) }
        val intent = ErrorMapper.fromMessage(deepLink)
        intent.putExtra("isAutoOpenDetail", isAutoOpenDetail)
        locationViewModel.postIntent(intent)
    }

    /**
     * Applies remote config. The QR button and search options follow their flags, with search
     * options shown when landmark or city search is enabled, and the map steps string is parsed
     * into the three radius steps used when widening the search.
     */
    fun applyConfig() {
        if (this::viewModel.isInitialized) {
            minStoreCount = viewModel.minStoreCount
            binding?.scanQr?.visibility = visibilityOf(viewModel.isQrScanEnabled())
            binding?.searchLayout?.cityContainer?.visibility = View.VISIBLE
            binding?.searchLayout?.searchOptions?.visibility =
                if (viewModel.isLandmarkSearchEnabled() || viewModel.isCitySearchEnabled()) View.VISIBLE else View.GONE
            binding?.searchLayout?.searchOptions?.visibility =
                if (viewModel.isLandmarkSearchEnabled() || viewModel.isCitySearchEnabled()) View.VISIBLE else View.GONE
            val steps = StoreOrderUtils.Companion().parseMapSteps(viewModel.mapSteps)
            firstStep = steps.first
            secondStep = steps.second
            thirdStep = steps.third
            isMapEnableOfflineStore = viewModel.isMapEnableOfflineStore
        }
    }

    /**
     * Hides the keyboard, then starts the scanner after a delay. Nothing starts when
     * keyboardHeightProvider was never created, and each delayed block checks again that activity
     * and view still exist.
     */
    fun startQrScanner() {
        AppUtils.hideKeyboard(requireActivity())
        val provider = keyboardHeightProvider
        if (provider != null) {
            // Waits longer when the keyboard is still open
            if (provider.getKeyboardHeight() <= 0) {
                Handler().postDelayed({
                    if (activity != null && view != null) {
                        initQrScanner()
                    }
                }, 50L)
            } else {
                Handler().postDelayed({
                    if (activity != null && view != null) {
                        initQrScanner()
                    }
                }, 300L)
            }
        }
    }

    /**
     * Clears any earlier detail, then opens the detail dialog for the selected store;
     * selectedStore must be set here.
     */
    override fun onExtraDetailRequested() {
        extraDetail = null
        OrderExtraDetailDialog.newInstance(orderMode, selectedStore!!, this)
            .show(childFragmentManager, OrderExtraDetailDialog.javaClass.name)
    }

    fun hasLocationPermission(): Boolean {
        return PermissionChecker.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)
    }

    /**
     * Selected shows the tick, a black border and the city text; unselected restores the plain
     * background and the select-city prompt in both label and hint.
     */
    fun setCityLabel(text: String?, isSelected: Boolean) {
        if (isSelected) {
            binding?.searchLayout?.imgCitySelected?.visibility = View.VISIBLE
            binding?.searchLayout?.cityContainer?.setBackgroundResource(R.drawable.drawable_white_9corner_blackborder)
            binding?.searchLayout?.tvCityLabel?.text = text
        } else {
            binding?.searchLayout?.imgCitySelected?.visibility = View.GONE
            binding?.searchLayout?.cityContainer?.setBackgroundResource(R.drawable.drawable_white_9)
            binding?.searchLayout?.tvCityLabel?.text = getString(R.string.select_city)
            binding?.searchLayout?.cityInput?.hint = getString(R.string.select_city)
        }
    }

    /**
     * Makes the chosen landmark the current location. currentRadius is reset, isLandmarkLocation
     * makes loadNearbyStores draw stores near this point, and centerOnDefault adds the default
     * marker. The camera zooms to 15 and fetchNearestStore resolves the city. A place without
     * coordinates is ignored.
     */
    override fun onPlaceSelected(place: Place?) {
        if (place != null) {
            val latLng = place.latLng
            if (latLng != null) {
                currentRadius = -1
                val location = Location("")
                location.latitude = latLng.latitude
                location.longitude = latLng.longitude
                currentLocation = location
                isLandmarkLocation = true
                centerOnDefault = true
                showUserLocation(false)
                markerManager?.clearLocationMarker()
                markerManager?.setLocationMarkerAndRefresh(requireContext(), latLng.latitude, latLng.longitude)
                moveCamera(LatLng(latLng.latitude, latLng.longitude), 15.0f)
                fetchNearestStore(latLng.latitude, latLng.longitude)
            }
        }
    }

    /**
     * Toggles the location error text and paints both search boxes with a red border or the plain
     * one.
     */
    fun setLocationErrorVisible(visible: Boolean) {
        if (visible) {
            binding?.locationErrorLayout?.visibility = View.VISIBLE
            binding?.searchLayout?.cityContainer?.setBackgroundResource(R.drawable.drawable_white_9corner_redkborder)
            binding?.searchLayout?.landmarkContainer?.setBackgroundResource(R.drawable.drawable_white_9corner_redkborder)
        } else {
            binding?.locationErrorLayout?.visibility = View.GONE
            binding?.searchLayout?.cityContainer?.setBackgroundResource(R.drawable.drawable_white_9)
            binding?.searchLayout?.landmarkContainer?.setBackgroundResource(R.drawable.drawable_white_9)
        }
    }

    /**
     * Needs qrViewModel, which observeViewModel creates, so this only works after the view is set
     * up.
     */
    fun initQrScanner() {
        val reader = binding?.qrLayout?.qrReaderView
        if (reader != null) {
            reader.initialize(this, 4)
            reader.startScanner(
                activity,
                qrViewModel!!.isCameraPermissionBlocked(),
                com.sydevan.me.util.AppUtils.getAppConfig(qrViewModel!!.defaultCountry, "hardeesuae")
            )
        }
    }

    fun onCountryDialogDismiss() {
        dismissChangeCountryDialog()
    }

    /**
     * Mirrors setCityLabel for the landmark box; unselected also hides the close and clear icons.
     */
    fun setLandmarkLabel(text: String? = "", isSelected: Boolean) {
        if (isSelected) {
            binding?.searchLayout?.imgCloseLandmark?.visibility = View.VISIBLE
            binding?.searchLayout?.landmarkContainer?.setBackgroundResource(R.drawable.drawable_white_9corner_blackborder)
            binding?.searchLayout?.tvLandmarkLabel?.text = text
        } else {
            binding?.searchLayout?.imgCloseLandmark?.visibility = View.GONE
            binding?.searchLayout?.imgClearIconLandmark?.visibility = View.GONE
            binding?.searchLayout?.landmarkContainer?.setBackgroundResource(R.drawable.drawable_white_9)
            binding?.searchLayout?.tvLandmarkLabel?.text = getString(R.string.search_landmark)
            binding?.searchLayout?.landmarkInput?.hint = getString(R.string.search_landmark)
        }
    }

    /**
     * The landmark box only shows when location permission is missing and landmark search is
     * enabled in config.
     */
    fun updateLandmarkSearchVisibility() {
        binding?.searchLayout?.landmarkContainer?.visibility =
            if (!hasLocationPermission() && viewModel.isLandmarkSearchEnabled()) View.VISIBLE else View.GONE
    }

    /**
     * Stores the detail and maps the address type to an order mode; applyOrderModeToStore then
     * goes on to the availability check and validation.
     */
    override fun onAddressTypeSelected(addressType: AddressSubType, extraDetail: String) {
        this.extraDetail = extraDetail
        setOrderModeFromAddress(addressType)
        updateProceedButton()
    }

    /**
     * Each error kind has a view-model flag. When the flag is not set, no dialog shows and the
     * default stores load; when it is set, the flag is cleared and the change-country dialog
     * opens. So one dialog shows per setting of the flag, and onCurrentLocationClicked sets both
     * flags again. The flag is cleared even when the dialog is skipped because manual selection is
     * open or the fragment is hidden.
     */
    fun showCountryError(isServiceError: Boolean) {
        if (!viewModel.isCountryErrorDialogShown() && !isServiceError) {
            centerOnDefault = true
            loadDefaultStores()
            return
        }
        if (!viewModel.isServiceCountryErrorDialogShown() && isServiceError) {
            centerOnDefault = true
            loadDefaultStores()
            return
        }
        if (isServiceError) {
            viewModel.showServiceCountryErrorDialog(false)
        } else {
            viewModel.showCountryErrorDialog(false)
        }
        if (!isManualSelectionOpened && isVisible && isAdded && view != null) {
            val dialog = ChangeCountryDialogFragment.Companion().newInstanceForCountry(isServiceError, 2, this)
            dialog.show(childFragmentManager, dialog.getDialogTag())
        }
    }

    /**
     * Already granted goes straight to onPermissionGranted(101). When the camera permission is
     * blocked, app details settings open with request code 102. Otherwise permission is requested
     * directly or with this fragment as callback.
     */
    override fun onCameraPermissionRequired(requestDirectly: Boolean) {
        if (PermissionChecker.hasPermission(activity, PermissionConstant.PermissionType.CAMERA)) {
            onPermissionGranted(101)
        } else if (qrViewModel!!.isCameraPermissionBlocked()) {
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.data = Uri.fromParts("package", requireActivity().packageName, null)
            startActivityForResult(intent, 102)
        } else if (requestDirectly) {
            PermissionChecker.requestPermission(requireActivity(), PermissionConstant.PermissionType.CAMERA, 101)
        } else {
            PermissionChecker.requestPermission(
                requireActivity(), PermissionConstant.PermissionType.CAMERA, 101, this
            )
        }
    }

    /**
     * Same choice of point as showDefaultLocationMarker, but clears the old marker, refreshes the
     * marker layer and moves the camera there.
     */
    fun moveToCurrentOrDefault() {
        var inCountry = false
        var latLng: LatLng? = null
        val location = currentLocation
        if (location != null) {
            inCountry = StoreOrderUtils.Companion().checkLocationCountry(location.latitude, location.longitude).first
            if (inCountry) {
                latLng = LatLng(location.latitude, location.longitude)
            }
        }
        if (!inCountry) {
            latLng = LatLng(viewModel.defaultLat.toDouble(), viewModel.defaultLng.toDouble())
        }
        if (latLng != null) {
            markerManager?.clearLocationMarker()
            markerManager?.setLocationMarkerAndRefresh(requireContext(), latLng.latitude, latLng.longitude)
            moveCamera(latLng)
        }
    }

    /**
     * Resolves which city serves a point. Location updates stop first so later fixes do not
     * trigger it again. Every emission hides the progress dialog, and events already handled are
     * skipped.
     */
    fun fetchNearestStore(lat: Double, lng: Double) {
        locationUtils.stopLocationUpdates()
        showProgressDialog()
        viewModel.fetchNearestStore(lat, lng).observe(viewLifecycleOwner) { event ->
            hideProgressDialog()
            if (event != null && !event.isAlreadyHandled) {
                val result = event.data as Result<*>
                if (result.isSuccessful) {
                    val nearestStore = (result.data!! as BaseResponse<*>).data as NearestStore?
                    if (nearestStore != null) {
                        // A zero city or area id means the point is outside any served area, so
                        // the no-store panel and location error show instead of stores.
                        if (nearestStore.cityId != 0 && nearestStore.areaId != 0) {
                            cityId = nearestStore.cityId
                            setNoStoreVisible(false)
                            loadNearbyStores(nearestStore.cityId)
                        } else {
                            setNoStoreVisible(true)
                            setLocationErrorVisible(true)
                        }
                    } else {
                        // No nearest-store data at all is also tracked as not serviceable for
                        // pickup.
                        setNoStoreVisible(true)
                        viewModel.trackServiceability(5, "IsNotServiceable", true, LatLng(lat, lng), "Pickup(Store)")
                    }
                } else if (result.data != null) {
                    showShortToast((result.data!! as BaseResponse<*>).message)
                } else {
                    showShortToast(
                        AppResources.getInstance(App.getAppContext())
                            .getString(R.string.txt_something_went_wrong)
                    )
                }
            }
        }
    }

    /**
     * Clears the list and location marker, then asks for the device location. With
     * skipPermissionCheck true it always goes to requestLocationPermission, which
     * canRequestLocation set just above allows. Without permission it falls back to the default
     * coordinates.
     */
    fun resetToMyLocation(skipPermissionCheck: Boolean) {
        canRequestLocation = true
        setStoreListVisible(false)
        markerManager?.clearLocationMarker()
        if (!skipPermissionCheck && !PermissionChecker.hasPermission(activity, PermissionConstant.PermissionType.LOCATION)) {
            if (!PermissionChecker.hasPermission(activity, PermissionConstant.PermissionType.LOCATION)) {
                setDefaultLocation()
                showUserLocation(false)
                fetchNearestStore(viewModel.defaultLat.toDouble(), viewModel.defaultLng.toDouble())
            }
        } else {
            requestLocationPermission()
        }
    }

    /**
     * Shows at most four predictions, e.g. seven results give the first four, and hides the other
     * panels while the dropdown is open. No predictions show the no-results panel, unless a
     * prediction was just chosen.
     */
    override fun onPredictionsReceived(list: List<AutocompletePrediction>?) {
        if (!list.isNullOrEmpty()) {
            val predictions = if (list.size > 4) list.subList(0, 4) else list
            val adapter = PlacesSuggestionAdapter(
                requireContext(), R.layout.item_map_place_search, predictions, isCurrentLocation, this
            )
            binding?.searchLayout?.landmarkInput?.setAdapter(adapter)
            binding?.searchLayout?.landmarkInput?.showDropDown()
            setStoreListVisible(false)
            setNoResultsVisible(false)
            setUseLocationSuggestionVisible(false)
        } else {
            setUseLocationSuggestionVisible(false)
            setNoResultsVisible(!isPlaceSelected)
        }
    }

    /**
     * Writes the new distance text into the store with this id, redraws its marker and card, and
     * stops at the first match. Calls after the fragment is detached are ignored.
     */
    override fun onDisplacementUpdated(id: Int, distance: String) {
        if (!isAdded) {
            return
        }
        val stores = filteredStoreList
        for (i in 0 until stores.size) {
            val store = stores[i]
            if (store.storeId != id) {
                continue
            }
            store.distance = distance
            markerManager?.showStore(requireContext(), store)
            storeAdapter?.notifyItemChanged(i)
            break
        }
    }

    /**
     * Hands the store and city to whichever of the four parent fragment types hosts this map; any
     * other parent gets nothing. isManualSelectionOpened then blocks the unavailable-store and
     * country error dialogs here.
     */
    fun openManualSelection(store: Store?, fromCountryChange: Boolean) {
        isManualSelectionOpened = true
        val parent = parentFragment
        if (parent is DeliveryPickupFragment) {
            (parentFragment as DeliveryPickupFragment).restoreStoreSelection(store, cityId, fromCountryChange, isCountrySwitched)
        } else if (parent is CarhopFragment) {
            (parentFragment as CarhopFragment).selectStoreAndCity(store, cityId, fromCountryChange, isCountrySwitched)
        } else if (parent is DineInFragment) {
            (parentFragment as DineInFragment).applyStoreSelection(store, cityId, fromCountryChange, isCountrySwitched)
        } else if (parent is DriveThruFragment) {
            (parentFragment as DriveThruFragment).restoreStoreSelection(store, cityId, fromCountryChange, isCountrySwitched)
        }
    }

    /**
     * Logs the successful selection, then passes the saved address, the store and the cart dialog
     * choice to the parent fragment by type.
     */
    fun onAddressSaved(address: Address?) {
        val store = selectedStore
        if (store != null) {
            logStoreSelectionSuccess(store)
        }
        val parent = parentFragment
        if (parent is DeliveryPickupFragment) {
            (parentFragment as DeliveryPickupFragment).applyAddressForStore(address, selectedStore, clickType)
        } else if (parent is CarhopFragment) {
            (parentFragment as CarhopFragment).selectStoreAndAddress(address, selectedStore, clickType)
        } else if (parent is DineInFragment) {
            (parentFragment as DineInFragment).applyAddressToStore(address, selectedStore, clickType)
        } else if (parent is DriveThruFragment) {
            (parentFragment as DriveThruFragment).applyStoreAddress(address, selectedStore, clickType)
        }
    }

    override fun onDirectionsClicked(store: Store) {
        AnalyticsEvents.trackOrderStoreEvent(
            "get_direction_click", "map_page",
            StoreOrderUtils.Companion().getModeName(orderMode, requireContext()), store.storeId, store.nameEn
        )
        openDirections(store.location)
    }

    /**
     * Leaves only stores with this id marked selected, then redraws the whole horizontal list.
     */
    fun markSelectedStore(store: Store) {
        if (this::filteredStoreList.isInitialized) {
            for (item in filteredStoreList) {
                item.isSelected = false
                if (item.storeId == store.storeId) {
                    item.isSelected = true
                }
            }
            storeAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Asks StoreOrderUtils for the stores of a city, widening the radius step by step; it returns
     * the stores and the radius reached. Reaching maxRadius means the all-stores view: stores are
     * clustered and the location marker is redrawn, skipped when location, context or controller
     * is missing. Otherwise a store is reselected and stores are drawn one by one.
     */
    fun loadNearbyStores(targetCityId: Int) {
        setLocationErrorVisible(false)
        val result = StoreOrderUtils.Companion().selectStoresForOrder(
            pickupList, targetCityId, firstStep, secondStep, thirdStep, defaultRadius, maxRadius, minStoreCount,
            currentLocation, requireContext(), orderMode, isMapEnableOfflineStore
        )
        filteredStoreList = result.first
        currentRadius = result.second
        if (this::filteredStoreList.isInitialized && filteredStoreList.isNotEmpty()) {
            val showsAllStores = currentRadius == maxRadius
            setStoreListVisible(true)
            if (showsAllStores) {
                markerManager?.showClusteredStores(filteredStoreList, requireContext())
                refreshStoreList()
                val location = currentLocation ?: return
                val context = context ?: return
                val manager = markerManager ?: return
                manager.setLocationMarkerAndRefresh(context, location.latitude, location.longitude)
                return
            }
            restoreSelectedStore()
            // A landmark search draws the stores relative to the landmark point; otherwise they
            // are drawn without it.
            if (isLandmarkLocation) {
                markerManager?.showStoresNear(filteredStoreList, requireContext(), currentLocation)
            } else {
                markerManager?.showStores(filteredStoreList, requireContext())
            }
            if (centerOnDefault) {
                showDefaultLocationMarker()
            }
            return
        }
        setStoreListVisible(false)
        setNoStoreVisible(true)
    }

    /**
     * Threshold 0 lets the dropdown open with every city before the user types anything.
     */
    fun showCityDropDown() {
        if (this::manualCitySelectionMap.isInitialized && manualCitySelectionMap.isNotEmpty()) {
            cityNameArray = manualCitySelectionMap.keys.toTypedArray()
            cityAdapter = CityAdapter(
                requireContext(), R.layout.item_map_city_search, cityNameArray, isCurrentLocation, this
            )
            binding?.searchLayout?.cityInput?.threshold = 0
            binding?.searchLayout?.cityInput?.setAdapter(cityAdapter)
            binding?.searchLayout?.cityInput?.showDropDown()
        }
    }

    /**
     * Sets the city name in the current language and a noun cut to 20 characters plus "..", e.g. a
     * 25-character name keeps its first 20 characters.
     */
    fun updateSelectedCityName(targetCityId: Int) {
        if (this::pickupList.isInitialized && pickupList.isNotEmpty()) {
            for (city in pickupList) {
                if (city.cityId != targetCityId) {
                    continue
                }
                val cityName = if (viewModel.isArabic) city.cityNameAr else city.cityName
                selectedCityName = cityName
                locationNoun = if (cityName.length > 20) selectedCityName.substring(0, 20) + ".." else selectedCityName
                return
            }
        }
    }

    /**
     * Registers every observer before the first fetchPickupLocations so its result is caught.
     * qrViewModel is also created here, so QR methods only work after the view is set up.
     */
    fun observeViewModel() {
        AppSession.getInstance().getRepository().getCartItems().observe(viewLifecycleOwner) { items ->
            cartList = items
        }
        viewModel.pickupLocations.observe(viewLifecycleOwner) { event ->
            if (event != null && !event.isAlreadyHandled) {
                pickupList.clear()
                val locations = event.data as ArrayList<PickupLocation>
                StoreOrderUtils.Companion().filterPickupLocationsByMode(locations, orderMode)
                pickupList.addAll(locations)
                hideProgressDialog()
                if (cityId != -1) {
                    buildCitySelectionMap()
                    showCityStores(cityId, storeId, false)
                } else {
                    // With permission the device location is requested; without it every store is
                    // shown and the location sheet opens.
                    if (canRequestLocation) {
                        if (PermissionChecker.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
                            updateLandmarkSearchVisibility()
                            requestLocationPermission()
                        } else {
                            showAllStores(false)
                        }
                    } else if (refreshStores) {
                        refreshStores = false
                        // Here cityId is -1, so StoreOrderUtils chooses stores without a fixed
                        // city.
                        loadNearbyStores(cityId)
                    } else {
                        val location = currentLocation
                        if (location != null) {
                            val bounds = StoreOrderUtils.Companion().checkLocationCountry(location.latitude, location.longitude)
                            // A location outside the country with the second flag set goes to the
                            // service-country error, but only while its dialog flag is set; every
                            // other case centres on the default point.
                            if (!bounds.first && bounds.second) {
                                if (viewModel.isServiceCountryErrorDialogShown()) {
                                    showCountryError(true)
                                } else {
                                    centerOnDefault = true
                                    loadDefaultStores()
                                }
                            } else {
                                centerOnDefault = true
                                loadDefaultStores()
                            }
                        } else {
                            centerOnDefault = false
                            loadDefaultStores()
                        }
                    }
                    // The city map is built after the start view is chosen, so the city dropdown
                    // and the order-mode dialog see this load's stores.
                    buildCitySelectionMap()
                }
            }
        }
        // Result of saveStore. Null events are ignored, and the value is cleared in the view model
        // once passed to onAddressSaved.
        viewModel.storeAddressLiveData.observe(viewLifecycleOwner) { event ->
            if (event != null) {
                PrefManager.getInstance().setFromQrScanOrDeeplink(false)
                hideProgressDialog()
                onAddressSaved(event.data as Address?)
                viewModel.clearStoreAddress()
            }
        }
        viewModel.failureResponseLiveData.observe(viewLifecycleOwner) { event ->
            if (event != null && !event.isAlreadyHandled) {
                val failure = event.data as FailureResponse?
                if (failure != null) {
                    hideProgressDialog()
                    // Code 304 falls back to the nearest store for the default coordinates.
                    if (failure.code == 304) {
                        fetchNearestStore(viewModel.defaultLat.toDouble(), viewModel.defaultLng.toDouble())
                    }
                }
            }
        }
        viewModel.fetchPickupLocations()
        qrViewModel = ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory())
            .get(QrScanViewModel::class.java)
        qrViewModel!!.qrResult.observe(viewLifecycleOwner) { result ->
            binding?.qrLayout?.qrReaderView?.showScanResult(result)
        }
        qrViewModel!!.configErrors.observe(viewLifecycleOwner) { errors ->
            binding?.qrLayout?.qrReaderView?.showConfigErrors(errors)
        }
        qrViewModel!!.loadQrConfig()
        qrViewModel!!.fetchQrErrors()
    }

    /**
     * Does nothing until some location, device or default, has been set.
     */
    fun showUserLocation(animate: Boolean = true) {
        val location = currentLocation
        if (location != null) {
            markerManager?.setCurrentLocation(location, animate)
        }
    }

    /**
     * Clearing canRequestLocation stops the pickup-location observer from asking for location
     * again after the country change.
     */
    fun reloadAfterCountryChange() {
        canRequestLocation = false
        showProgressDialog()
        viewModel.fetchPickupLocations()
        isCountrySwitched = true
    }

    /**
     * Moves to the current or default point, then replaces currentLocation with the default
     * coordinates. A known city loads its stores; otherwise the nearest store to the default point
     * is resolved.
     */
    fun loadDefaultStores() {
        moveToCurrentOrDefault()
        setDefaultLocation()
        showUserLocation(false)
        if (cityId != -1) {
            setNoStoreVisible(false)
            setLocationErrorVisible(false)
            updateSelectedCityName(cityId)
            loadNearbyStores(cityId)
        } else {
            fetchNearestStore(viewModel.defaultLat.toDouble(), viewModel.defaultLng.toDouble())
        }
    }

    /**
     * Clears the chosen store and labels, and sets both country error flags so a country error can
     * show again for the new fix.
     */
    fun onCurrentLocationClicked() {
        storeId = -1
        selectedStore?.isSelected = false
        viewModel.showCountryErrorDialog(true)
        setCityLabel("", false)
        setLandmarkLabel("", false)
        viewModel.showServiceCountryErrorDialog(true)
        resetToMyLocation(true)
    }

    /**
     * Reloads stores for the area visible after a gesture. The radius is divided by 1000 into a
     * bucket, e.g. 4300 and 4800 both give 4, so the second stop does nothing. An empty result
     * keeps the previous list, but the location marker is redrawn either way.
     */
    fun updateStoresForZoom() {
        val radius = markerManager?.visibleRadius
        if (radius != null) {
            val radiusValue = radius.toInt()
            val bucket = radiusValue / 1000
            if (lastRadiusBucket == bucket) {
                return
            }
            if (this::pickupList.isInitialized) {
                lastRadiusBucket = bucket
                val result = StoreOrderUtils.Companion().selectStoresWithFallback(
                    pickupList, cityId, bucket, currentRadius, firstStep, secondStep, thirdStep, defaultRadius,
                    maxRadius, currentLocation, requireContext(), orderMode, isMapEnableOfflineStore
                )
                if (result.first.isNotEmpty()) {
                    filteredStoreList = result.first
                    Log.e("*****zoom+radios", "radios $radiusValue store count ${filteredStoreList.size}")
                    currentRadius = result.second
                    if (currentRadius == maxRadius) {
                        markerManager?.showClusteredStores(filteredStoreList, requireContext())
                    } else {
                        markerManager?.showStores(filteredStoreList, requireContext())
                    }
                    refreshStoreList()
                }
                val location = currentLocation
                if (location != null) {
                    markerManager?.setLocationMarkerAndRefresh(requireContext(), location.latitude, location.longitude)
                }
            }
        }
    }

    fun openDirections(location: com.sydevan.me.data.model.Location?) {
        StoreOrderUtils.Companion().openDirections(requireContext(), currentLocation, location)
    }

    override fun onFutureOrder() {
        dismissChangeCountryDialog()
        validateSelectedStore()
    }

    override fun onChangeStore() {
        onCurrentLocationClicked()
    }

    override fun onChangeCountry() {
        showCountryPicker()
    }

    override fun onChangeOrderMode() {
        showOrderModeDialog()
    }

    /**
     * Unknown address types leave orderMode unchanged; the store is then updated and checked for
     * the mode.
     */
    fun setOrderModeFromAddress(type: AddressSubType) {
        if (type.type.equals("store", true)) {
            orderMode = 1
        } else if (type.type.equals("dinein", true)) {
            orderMode = 5
        } else if (type.type.equals("carhop", true)) {
            orderMode = 2
        } else if (type.type.equals("drivethru", true)) {
            orderMode = 3
        }
        applyOrderModeToStore()
    }

    /**
     * Handles a device fix only while the fragment is visible. It saves the fix, centres on it,
     * and checks the country: inside loads the known city or resolves the nearest store; outside
     * shows errors, and the second bound decides which error kind showCountryError handles.
     */
    override fun onLocation(location: Location) {
        if (view != null && isVisible && isAdded) {
            updateLandmarkSearchVisibility()
            locationNoun = getString(R.string.you)
            isCurrentLocation = true
            isLandmarkLocation = false
            AppPreferences.getInstance().saveLastLocation(location)
            currentLocation = location
            showUserLocation()
            moveCamera(LatLng(currentLocation!!.latitude, currentLocation!!.longitude))
            val bounds = StoreOrderUtils.Companion().checkLocationCountry(currentLocation!!.latitude, currentLocation!!.longitude)
            if (bounds.first) {
                if (cityId != -1) {
                    setNoStoreVisible(false)
                    setLocationErrorVisible(false)
                    loadNearbyStores(cityId)
                } else {
                    fetchNearestStore(location.latitude, location.longitude)
                }
            } else {
                setNoStoreVisible(true)
                setLocationErrorVisible(true)
                showCountryError(bounds.second)
            }
        }
    }

    /**
     * Writes the address type and subtype for the mode into the selected store; carhop and dine-in
     * also get the extra detail. Other codes change nothing, and the store then goes through the
     * availability check.
     */
    fun applyOrderModeToStore() {
        when (orderMode) {
            1 -> {
                selectedStore?.addressType = "PICKUP"
                selectedStore?.addressSubType = "STORE"
            }
            2 -> {
                selectedStore?.addressType = "PICKUP"
                selectedStore?.addressSubType = "CARHOP"
                selectedStore?.deliveryInstructions = extraDetail
            }
            3 -> {
                selectedStore?.addressType = "DRIVETHRU"
                selectedStore?.addressSubType = "DRIVETHRU"
            }
            5 -> {
                selectedStore?.addressType = "DINEIN"
                selectedStore?.addressSubType = "DINEIN"
                selectedStore?.deliveryInstructions = extraDetail
            }
        }
        checkStoreAvailability()
    }

    fun clearLandmarkSearch() {
        binding?.searchLayout?.landmarkInput?.setText("")
        setLandmarkLabel(isSelected = false)
    }

    /**
     * With a known distance only the marker is selected. Otherwise the marker is focused and the
     * list shown, and restoreSelectedStore runs; its call back into onStoreClicked stops there
     * because storeId and selectedStore already name this store.
     */
    fun selectStore(store: Store, position: Int) {
        if (store.displacement > 0.0f && !TextUtils.isEmpty(store.distance)) {
            markerManager?.selectStore(requireContext(), store)
        } else {
            markerManager?.focusStoreMarker(requireContext(), store)
            locationNoun = viewModel.defaultCountry
            setStoreListVisible(true)
            restoreSelectedStore()
        }
        binding?.rvStores?.layoutManager?.scrollToPosition(position)
        markSelectedStore(store)
        showStoreDetail(store)
        logStoreSelectionMode(store)
        viewModel.saveMapSelectedStore(store)
    }

    /**
     * Sets up the map once it is ready: map controls are turned off, the default zoom is applied,
     * the controller gets the map, and camera idle and move-start events come to this fragment.
     */
    override fun onMapReady(map: AmericanaMap?) {
        this.map = map
        if (map != null) {
            map.setZoom(5.0f)
            map.setMaxZoom(30.0f)
            map.setMyLocationButtonEnabled(false)
            map.setCompassEnabled(false)
            map.setMapToolbarEnabled(false)
            map.setZoom(MapDefaults.DEFAULT_ZOOM)
            markerManager?.setMap(map)
            map.setOnCameraIdleListener(this)
            map.setOnCameraMoveStartedListener(this)
        }
    }

    /**
     * Opening logs an event, focuses the city field and shows the keyboard, with the dropdown only
     * when city selection is enabled. Closing empties the field, which makes cityTextWatcher
     * restore the full city list.
     */
    fun toggleCitySearch(show: Boolean) {
        if (show) {
            AnalyticsEvents.trackLocationSearch(
                "search_landmark_click", "map_page",
                StoreOrderUtils.Companion().getModeName(orderMode, requireContext()),
                getString(
                    if (PermissionChecker.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION))
                        R.string.yes_event else R.string.no_event
                ), ""
            )
        }
        binding?.searchLayout?.citySearchGroup?.visibility = if (!show) View.GONE else View.VISIBLE
        if (show) {
            binding?.searchLayout?.cityInput?.requestFocus()
            showKeyboard()
            if (viewModel.isMapCitySelectionEnable) {
                showCityDropDown()
            }
        } else {
            binding?.searchLayout?.cityInput?.setText("")
            hideKeyboard()
        }
    }

    /**
     * Fills the error panel from storeStatusType. Status 1 shows offline with a temporarily
     * unavailable message. Status 3 shows closed with the offline message. Status 2 shows not
     * available for the mode, with an only-this-mode message when exactly one mode is served. Any
     * other status shows not available with the offline message. The change button is hidden in
     * each branch.
     */
    fun updateOrderModeError() {
        val store = selectedStore
        if (store != null) {
            val titleView = binding?.orderModeLayout?.tvTitle
            if (titleView != null) {
                val title = if (store.storeStatusType != 1) {
                    if (store.storeStatusType != 3) {
                        binding?.orderModeLayout?.btnChangeOrderMode?.visibility = View.GONE
                        getString(R.string.not_available)
                            .replace("#", StoreOrderUtils.Companion().getModeName(orderMode, requireContext()))
                    } else {
                        binding?.orderModeLayout?.btnChangeOrderMode?.visibility = View.GONE
                        getString(R.string.store_closed)
                    }
                } else {
                    binding?.orderModeLayout?.btnChangeOrderMode?.visibility = View.GONE
                    getString(R.string.store_offline)
                }
                titleView.text = title
            }
            val messageView = binding?.orderModeLayout?.tvMessage
            if (messageView != null) {
                val message = if (store.storeStatusType != 1) {
                    if (store.storeStatusType != 2) {
                        getString(R.string.store_offline_dailog)
                    } else {
                        val availableModes = StoreOrderUtils.Companion().getServiceSummary(store, requireContext())
                        // A summary of (1, name) replaces "#" with that name; any other count asks
                        // the user to pick another mode.
                        if (availableModes.first == 1) {
                            getString(R.string.only_order_mode_text).replace("#", availableModes.second)
                        } else {
                            getString(R.string.please_select_another_order_mode)
                        }
                    }
                } else {
                    getString(R.string.store_temp_unavailable)
                }
                messageView.text = message
            }
        } else {
            val titleView = binding?.orderModeLayout?.tvTitle
            if (titleView != null) {
                titleView.text = getString(R.string.not_available)
                    .replace("#", StoreOrderUtils.Companion().getModeName(orderMode, requireContext()))
            }
        }
    }

    /**
     * Keeps the current country for the change log, then opens the picker. A confirmed choice
     * switches the country in upper case, logs the change, stores the code as given and runs
     * onCountryChanged. Dismissing without a choice centres on the default stores.
     */
    fun showCountryPicker() {
        prevCountry = viewModel.currentCountry
        DialogHelper.showChangeCountryBottomSheet(
            requireContext(),
            getString(R.string.change_country),
            getString(R.string.pickup_des_country_change),
            getString(R.string.done),
            AppSession.getInstance().getConfig().getConfig().getConfigModel().getContrySpecificValidation(),
            !cartList.isNullOrEmpty(), false, false, true, false
        ) { validation: ContrySpecificValidation? ->
            if (validation != null) {
                showProgressDialog()
                val country = validation.country.uppercase(Locale.getDefault())
                viewModel.switchCountry(country).observe(viewLifecycleOwner) {
                    viewModel.changeCountryDoneClickedFirebaseEvent(
                        viewModel.defaultCountry, validation.country, "ChangeCountryOnPickup", "Confirm", false
                    )
                    viewModel.logCountryChange(
                        prevCountry, validation.country,
                        "${AppPreferences.getInstance().getMenuId()}_${AppPreferences.getInstance().getMenuTempId()}",
                        "${validation.defaultMenuId}_${validation.defaultMenuTempId}", "map_page"
                    )
                    AppContainer.getInstance().getPreferences().setCountryCode(validation.country)
                    onCountryChanged()
                }
            } else {
                centerOnDefault = true
                loadDefaultStores()
            }
        }
    }

    /**
     * Marks every store matching storeId and selects it through onMarkerTagSelected, clearing the
     * rest. If none matches, and the caller allows it, the nearest open store is chosen. The list
     * is always redrawn, and with storeId -1 no flags change.
     */
    fun restoreSelectedStore(selectNearestIfNone: Boolean = true) {
        var found = false
        if (storeId != -1) {
            for (store in filteredStoreList) {
                if (store.storeId == storeId) {
                    store.isSelected = true
                    onMarkerTagSelected(store.storeId)
                    found = true
                    continue
                }
                store.isSelected = false
            }
        }
        if (!found && selectNearestIfNone) {
            selectNearestStore()
        }
        refreshStoreList()
    }

    /**
     * The first move only records the zoom. Each later change of zoom level counts up, and at the
     * sixth change the hint shows and the count starts again.
     */
    override fun onCameraMoveStarted(reason: AmericanaMap.CameraMoveReason) {
        cameraMoveReason = reason.ordinal
        val zoom = map?.getZoom() ?: 0.0f
        if (lastZoom == 0.0f) {
            lastZoom = zoom
        } else if (lastZoom != zoom) {
            lastZoom = zoom
            // Hints at the city selection after repeated zooming
            if (++zoomChangeCount >= zoomToastThreshold) {
                showShortToast(
                    getString(R.string.select_city_view_more_stores),
                    StoreMapFragment::class.simpleName,
                    viewModel.currentLanguage
                )
                zoomChangeCount = 0
            }
        }
    }

    /**
     * With refresh the pickup locations are fetched again, and the refresh flag stays set only
     * when no city id was given. Otherwise the city's stores get their status, the requested store
     * is marked and scrolled to (or the first card), and no nearest store is chosen automatically.
     */
    fun showCityStores(targetCityId: Int, targetStoreId: Int, refresh: Boolean) {
        isManualSelectionOpened = false
        loadCountryFlag(false)
        if (!hasLocationPermission()) {
            setDefaultLocation()
            showUserLocation(false)
        }
        storeId = targetStoreId
        cityId = targetCityId
        refreshStores = refresh
        AnalyticsEvents.trackPageOrderTypeEvent(
            "mapbased_page_view", "map_page", StoreOrderUtils.Companion().getModeName(orderMode, requireContext())
        )
        setLocationErrorVisible(false)
        currentRadius = defaultRadius
        if (refreshStores) {
            if (targetCityId != -1) {
                refreshStores = false
            }
            viewModel.fetchPickupLocations()
        } else {
            setStoreListVisible(true)
            val cityLocations = pickupList.filter { targetCityId == it.cityId }
            if (cityLocations.isNotEmpty()) {
                val stores = cityLocations[0].stores
                val cityName = if (viewModel.isArabic) cityLocations[0].cityNameAr else cityLocations[0].cityName
                locationNoun = cityName
                selectedCityName = cityName
                filteredStoreList = StoreOrderUtils.Companion().getStoresWithStatus(
                    stores as ArrayList<Store>, requireContext(), orderMode, currentLocation, isMapEnableOfflineStore
                ) as ArrayList<Store>
                var selectedIndex = -1
                for (i in 0 until filteredStoreList.size) {
                    filteredStoreList[i].isSelected = targetStoreId == filteredStoreList[i].storeId
                    if (targetStoreId == filteredStoreList[i].storeId) {
                        selectedIndex = i
                    }
                }
                restoreSelectedStore(false)
                markerManager?.showStoresNear(filteredStoreList, requireContext(), currentLocation)
                setNoStoreVisible(false)
                setLocationErrorVisible(false)
                setCityLabel(selectedCityName, true)
                binding?.rvStores?.scrollToPosition(if (selectedIndex != -1) selectedIndex else 0)
            }
        }
    }

    fun showGuidelineDialog() {
        if (TextUtils.isEmpty(guidelineUrl)) {
            return
        }
        val dialog = InfoDialog.newInstance(guidelineUrl)
        dialog.isCancelable = false
        dialog.show(childFragmentManager, InfoDialog.javaClass.name)
    }

    /**
     * Updates the count line, then gives the adapter the current list and redraws all cards.
     */
    fun refreshStoreList() {
        binding?.tvStoreCount?.text = getStoreCountText()
        storeAdapter?.replaceStores(filteredStoreList)
        storeAdapter?.notifyDataSetChanged()
    }

    fun onManualSelectClicked() {
        val modeName = StoreOrderUtils.Companion().getModeName(orderMode, requireContext())
        AnalyticsEvents.trackPageOrderTypeEvent("select_manually_click", "map_page", modeName)
        openManualSelection(selectedStore, false)
        AnalyticsEvents.trackPageOrderTypeEvent("manual_page_view", "manual_page", modeName)
    }

    fun refreshVerticalList() {
        if (this::verticalStoreAdapter.isInitialized) {
            verticalStoreAdapter.notifyDataSetChanged()
        }
    }

    override fun gotoSettings() {
        AppUtils.openAppSettings(requireActivity())
    }

    fun showNoStoreDialog() {
        NoStoreDialog.newInstance().show(childFragmentManager, NoStoreDialog.javaClass.name)
    }

    /**
     * Uses request code 100; a grant reaches onPermissionGranted, which fetches a fix that arrives
     * in onLocation.
     */
    fun requestLocationPermission() {
        if (canRequestLocation) {
            selectionMode = "usemylocation"
            PermissionChecker.requestPermission(
                requireActivity(), PermissionConstant.PermissionType.LOCATION, 100, this
            )
        }
    }

    /**
     * The clear icon is hidden while the search is open and shown when it closes; onTextChanged
     * shows it again while typing.
     */
    fun toggleLandmarkSearch(show: Boolean) {
        if (show) {
            AnalyticsEvents.trackLocationSearch(
                "search_landmark_click", "map_page",
                StoreOrderUtils.Companion().getModeName(orderMode, requireContext()),
                getString(
                    if (PermissionChecker.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION))
                        R.string.yes_event else R.string.no_event
                ), ""
            )
        }
        binding?.searchLayout?.landmarkSearchGroup?.visibility = if (show) View.VISIBLE else View.GONE
        binding?.searchLayout?.imgClearIconLandmark?.visibility = if (show) View.GONE else View.VISIBLE
        if (show) {
            binding?.searchLayout?.landmarkInput?.requestFocus()
            showKeyboard()
        } else {
            hideKeyboard()
        }
    }

    /**
     * Throttled through ClickGuard. The store's address type and subtype are set from the mode
     * keys, then the menu for its location is validated. Menu ids are copied only when both are
     * non-zero. With items in the cart, a different menu asks to drop the cart, and a different
     * temp menu asks to review it. With an empty cart, a menu change clears saved customizations
     * and the store is saved.
     */
    fun validateSelectedStore() {
        if (ClickGuard.isClickAllowed()) {
            toggleProgress(true)
            logChangeStore()
            val store = selectedStore
            if (store != null) {
                val addressTypes = StoreOrderUtils.Companion().getModeKeys(orderMode)
                store.addressType = addressTypes.first
                store.addressSubType = addressTypes.second
                viewModel.validateMenu(
                    store.addressSubType, store.location.latitude, store.location.longitude,
                    store.storeId, store.areaId
                ).observe(viewLifecycleOwner) { result ->
                    toggleProgress(false)
                    if (result.isSuccessful && result.data != null) {
                        val validator = result.data as LocationValidator?
                        if (validator != null && validator.menuId != 0 && validator.menuTempId != 0) {
                            store.menuTempId = validator.menuTempId
                            store.menuId = validator.menuId
                        }
                        if (!cartList.isNullOrEmpty()) {
                            if (store.menuId != viewModel.menuId) {
                                showCartChangeDialog(true, store)
                            } else if (viewModel.menuTempId != store.menuTempId) {
                                showCartChangeDialog(false, store)
                            } else {
                                saveStore(store)
                            }
                        } else {
                            if (store.menuId != viewModel.menuId) {
                                viewModel.clearCustomizationTable()
                            }
                            saveStore(store)
                        }
                    } else {
                        handleValidateFailure(result.failureResponse)
                    }
                }
            }
        }
    }

    /**
     * Swaps the map for the scanner. On close the store list comes back only when the adapter
     * still holds items.
     */
    fun toggleQrScanner(show: Boolean) {
        if (show) {
            binding?.qrLayout?.container?.visibility = View.VISIBLE
            binding?.mapGroup?.visibility = View.GONE
            binding?.noStoreLayout?.container?.visibility = View.GONE
            binding?.searchLayout?.searchBar?.visibility = View.GONE
            setStoreListVisible(false)
            startQrScanner()
        } else {
            binding?.qrLayout?.container?.visibility = View.GONE
            binding?.mapGroup?.visibility = View.VISIBLE
            binding?.noStoreLayout?.container?.visibility = View.VISIBLE
            binding?.searchLayout?.searchBar?.visibility = View.VISIBLE
            val adapter = storeAdapter
            if (adapter != null && adapter.itemCount > 0) {
                setStoreListVisible(true)
            }
        }
    }

    /**
     * Resyncs the adapter first when its item count differs from filteredStoreList. Tapping the
     * already selected store only shows its detail; a new store becomes selectedStore and storeId
     * before selectStore runs.
     */
    override fun onStoreClicked(store: Store, position: Int) {
        val adapter = storeAdapter
        if (adapter != null) {
            if (adapter.itemCount > 0) {
                if (adapter.itemCount != filteredStoreList.size) {
                    refreshStoreList()
                }
            }
        }
        setStoreListVisible(true)
        setOrderModeErrorVisible(false)
        val current = selectedStore
        if (current != null) {
            if (current.storeId != store.storeId) {
                selectedStore = store
                storeId = store.storeId
                selectStore(store, position)
            } else {
                showStoreDetail(store)
            }
        } else {
            selectedStore = store
            storeId = store.storeId
            selectStore(store, position)
        }
        refreshVerticalList()
    }

    override fun onQrScannerClosed() {
        binding?.qrLayout?.qrReaderView?.stopScanner()
        toggleQrScanner(false)
    }

    /**
     * Each opening builds a new adapter from the current filtered list. Tapping a row closes the
     * list and reselects the store only when it is already marked selected.
     */
    fun toggleVerticalStoreList() {
        if (binding?.rvVerticalStores?.visibility == View.VISIBLE) {
            binding?.rvVerticalStores?.visibility = View.GONE
            rotateDropDownArrow(false)
        } else {
            rotateDropDownArrow(true)
            val isArabic = viewModel.isArabic
            val listener = object : PickupStoreAdapter.OnStoreActionListener {
                override fun onStoreAction(store: Store?, position: Int) {
                    if (store != null) {
                        if (store.isSelected) {
                            onMarkerTagSelected(store.storeId)
                        }
                    }
                    binding?.rvVerticalStores?.visibility = View.GONE
                }
            }
            verticalStoreAdapter = StoreAdapter(isArabic, listener)
            verticalStoreAdapter.replaceStores(filteredStoreList)
            binding?.rvVerticalStores?.visibility = View.VISIBLE
            binding?.rvVerticalStores?.adapter = verticalStoreAdapter
        }
    }

    /**
     * Marker tags are store ids; a tag that is not an Int matches nothing. The first matching
     * store is marked and handled as a tap.
     */
    override fun onMarkerTagSelected(markerTag: Any) {
        if (this::filteredStoreList.isInitialized) {
            val size = filteredStoreList.size
            for (i in 0 until size) {
                val store = filteredStoreList[i]
                if (markerTag !is Int || store.storeId != markerTag) {
                    continue
                }
                store.isSelected = true
                onStoreClicked(store, i)
                return
            }
        }
    }

    /**
     * Ignored until the map is ready and the view exists.
     */
    fun moveCamera(latLng: LatLng?, zoom: Float = MapDefaults.DEFAULT_ZOOM) {
        if (activity != null && view != null && map != null && latLng != null) {
            markerManager?.moveCamera(latLng, zoom)
        }
    }

    /**
     * Carhop and dine-in need extra detail first; the dialog returns through onExtraDetailEntered,
     * which continues with applyOrderModeToStore. Other modes continue at once, and the
     * future-order event logs only when the button shows that text.
     */
    fun onProceedClicked() {
        if (orderMode != 5 && orderMode != 2) {
            applyOrderModeToStore()
            logFutureOrder()
        } else {
            showExtraInfoDialog()
        }
    }

    /**
     * Enabled for any selected store whose status is not 1; with no store it is disabled.
     */
    fun updateProceedButton() {
        val store = selectedStore
        if (store != null) {
            binding?.btnProceed?.isEnabled = store.storeStatusType != 1
            binding?.btnProceed?.text = getString(R.string.proceed)
        } else {
            binding?.btnProceed?.isEnabled = false
            binding?.btnProceed?.text = getString(R.string.proceed)
        }
    }

    /**
     * Code 100 fetches the device location. Code 101 restarts the scanner only when the activity
     * is not finishing and the camera permission is really held.
     */
    override fun onPermissionGranted(requestCode: Int) {
        if (requestCode != 100) {
            if (requestCode == 101 && !requireActivity().isFinishing
                && PermissionChecker.hasPermission(requireActivity(), PermissionConstant.PermissionType.CAMERA)
            ) {
                binding?.qrLayout?.qrReaderView?.startScanner(
                    activity,
                    qrViewModel!!.isCameraPermissionBlocked(),
                    com.sydevan.me.util.AppUtils.getAppConfig(qrViewModel!!.defaultCountry, "hardeesuae")
                )
            }
        } else {
            LocationProvider.getOrCreate(requireActivity()).fetchLocation(this)
        }
    }

    /**
     * Same dialog as onExtraDetailRequested, but built from the mode alone, without a store.
     */
    fun showExtraInfoDialog() {
        extraDetail = null
        OrderExtraDetailDialog.newInstance(orderMode, this)
            .show(childFragmentManager, OrderExtraDetailDialog.javaClass.name)
    }

    /**
     * A store lacking the current mode opens the unavailable dialog instead of validating; with no
     * store nothing happens.
     */
    fun checkStoreAvailability() {
        val store = selectedStore
        if (store != null) {
            if (!StoreOrderUtils.Companion().hasServiceForMode(store, orderMode)) {
                setOrderModeErrorVisible(false)
                showStoreUnavailableDialog(store)
                return
            }
            validateSelectedStore()
        }
    }

    override fun launchForResult(requestCode: Int, intent: Intent?) {
        startActivityForResult(intent!!, requestCode)
    }

    override fun onExtraDetailEntered(extraDetail: String) {
        this.extraDetail = extraDetail
        updateProceedButton()
        applyOrderModeToStore()
    }

    /**
     * Throttled through ClickGuard; the saved address comes back through storeAddressLiveData and
     * reaches onAddressSaved.
     */
    fun saveStore(store: Store) {
        if (ClickGuard.isClickAllowed()) {
            toggleProgress(true)
            viewModel.requestStoreAddress(store, StoreOrderUtils.Companion().getOrderTypeKey(orderMode), "Map")
        }
    }

    /**
     * Clears city, store and search state and both error flags. With reload, the default point is
     * used and pickup locations are fetched again; without it, the flow goes back to asking for
     * the device location.
     */
    fun resetSelection(reload: Boolean) {
        selectedCityName = ""
        locationNoun = ""
        cityId = -1
        isManualSelectionOpened = false
        selectedStore = null
        clearLandmarkSearch()
        setCityLabel("", false)
        viewModel.showCountryErrorDialog(false)
        viewModel.showServiceCountryErrorDialog(false)
        if (reload) {
            setDefaultLocation()
            loadCountryFlag(true)
            viewModel.fetchPickupLocations()
        } else {
            resetToMyLocation(false)
        }
    }

    /**
     * Only request 9001 with RESULT_OK fetches a location. Every other result, including the
     * return from app settings (102), falls back to the default point and all stores without a
     * location.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationProvider.getOrCreate(requireActivity()).fetchLocation(this)
        } else {
            hideProgressDialog()
            setDefaultLocation()
            showAllStoresWithoutLocation()
            updateLandmarkSearchVisibility()
        }
    }

    /**
     * The host activity is expected to implement DeliveryPickupHost. Otherwise the cast failure is
     * logged and hostListener stays null, so calls made through ?. do nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            hostListener = context as DeliveryPickupFragment.DeliveryPickupHost
        } catch (e: Exception) {
            AppUtils2.logException(e)
        }
    }

    /**
     * Camera stops caused by code, such as moveCamera, do not reload stores.
     */
    override fun onCameraIdle() {
        if (cameraMoveReason == AmericanaMap.CameraMoveReason.REASON_GESTURE.ordinal) {
            updateStoresForZoom()
        }
    }

    /**
     * Every click first hides the no-store and order-mode error panels. For both clear icons, the
     * first tap empties the field and a tap on an empty field closes that search.
     */
    override fun onClick(view: View?) {
        setNoStoreVisible(false)
        setOrderModeErrorVisible(false)
        when (view?.id) {
            R.id.location_permission_layout -> onEnableLocationClicked()
            R.id.imgDropDown, R.id.imgCountryImage, R.id.countryView -> {
                if (AppSession.getInstance().getConfig().getConfig() != null) {
                    showCountryPicker()
                }
            }
            R.id.landmark_container -> {
                clearLandmarkSearch()
                toggleLandmarkSearch(true)
                setUseLocationSuggestionVisible(true)
                setStoreListVisible(false)
                setNoResultsVisible(false)
            }
            R.id.city_container -> {
                clearLandmarkSearch()
                toggleLandmarkSearch(false)
                setUseLocationSuggestionVisible(false)
                setStoreListVisible(false)
                setNoResultsVisible(false)
                toggleCitySearch(true)
            }
            R.id.btnStoreManually -> {
                onQrScannerClosed()
                onManualSelectClicked()
            }
            R.id.scan_qr -> toggleQrScanner(true)
            R.id.iv_current_loc -> onCurrentLocationClicked()
            R.id.btn_proceed -> onProceedClicked()
            R.id.iv_outlet_drop_down, R.id.tv_store_count -> toggleVerticalStoreList()
            R.id.imgClearIconLandmark -> {
                val landmarkText = binding?.searchLayout?.landmarkInput?.text
                if (!TextUtils.isEmpty(landmarkText.toString())) {
                    binding?.searchLayout?.landmarkInput?.setText("")
                } else {
                    toggleLandmarkSearch(false)
                    clearLandmarkSearch()
                }
            }
            R.id.imgSearchCityClear -> {
                val cityText = binding?.searchLayout?.cityInput?.text
                if (!TextUtils.isEmpty(cityText.toString())) {
                    binding?.searchLayout?.cityInput?.setText("")
                } else {
                    toggleCitySearch(false)
                    setCityLabel("", false)
                }
            }
            R.id.img_close_landmark -> clearLandmarkSearch()
            R.id.txtOkBtn -> setLocationErrorVisible(false)
            R.id.imgClose -> setOrderModeErrorVisible(false)
            R.id.btnChangeOrderMode -> {
                setOrderModeErrorVisible(false)
                // The change-order-mode button only shows with the error panel, which is opened
                // for a selected store.
                showStoreUnavailableDialog(selectedStore!!)
            }
            R.id.backgroundOrderMode -> setOrderModeErrorVisible(false)
            R.id.btn_no -> setNoResultsVisible(false)
            R.id.btn_yes -> {
                setNoResultsVisible(false)
                showCountryPicker()
            }
            R.id.guidelineTxt -> showGuidelineDialog()
        }
    }

    /**
     * Builds the map controller with its marker drawables. viewModel is scoped to this fragment
     * and locationViewModel to the activity, so the same class gives two instances and the host
     * can observe intents posted by onQrStoreLinkReceived. orderMode changes only when the key is
     * present, and the controller gets it after the arguments are read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        markerManager = StoreMapController(
            R.drawable.ic_map_selected_pin_without_loc,
            R.drawable.ic_map_store_enable, R.drawable.ic_map_store_disable,
            R.drawable.ic_map_unselected_pin, R.drawable.ic_map_offline_marker,
            R.drawable.ic_map_landmark, R.drawable.ic_distance_base_enabled,
            R.drawable.ic_distance_base_enabled, this
        )
        placesSearchHelper = PlacesSearcher(this)
        locationUtils = LocationProvider(requireContext())
        pickupList = ArrayList()
        viewModel = ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory())
            .get(StoreViewModel::class.java)
        locationViewModel = ViewModelProvider(
            requireActivity(), AppComponent.getInstance().getViewModelFactory()
        ).get(StoreViewModel::class.java)
        val args = arguments
        if (args != null) {
            if (args.containsKey("selectedOrderMode")) {
                orderMode = args.getInt("selectedOrderMode", -1)
            }
            isForCheckout = args.getBoolean("isForCheckout", false)
            args.getBoolean("isForCart", false)
            args.getBoolean("IsForScan", false)
            args.getBoolean("isMenu", false)
            storeId = args.getInt("STORE_ID", -1)
            cityId = args.getInt("CITY_ID", -1)
            isAutoOpenDetail = args.getBoolean("isAutoOpenDetail", false)
        }
        markerManager?.setOrderMode(orderMode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewBinding = FragmentStoreMapBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding?.root
    }

    /**
     * Releases the controller, adapter and keyboard provider; view-bound cleanup happens in
     * onDestroyView.
     */
    override fun onDestroy() {
        super.onDestroy()
        cartList = null
        markerManager = null
        storeAdapter = null
        keyboardHeightProvider?.close()
    }

    /**
     * Cancels the refresh timer before nulling it, dismisses a showing review-cart dialog and
     * removes the text watchers added in setClickListeners.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        map?.clear()
        refreshTimer?.cancel()
        refreshTimer = null
        map = null
        val dialog = reviewCartDialog
        if (dialog != null && dialog.isVisible && dialog.isAdded) {
            dialog.dismiss()
        }
        reviewCartDialog = null
        binding?.searchLayout?.cityInput?.removeTextChangedListener(cityTextWatcher)
        binding?.searchLayout?.landmarkInput?.removeTextChangedListener(landmarkTextWatcher)
    }

    /**
     * Shared by the city dropdown, whose items are Strings, and the landmark dropdown, whose items
     * are predictions. A city choice shows that city's stores, or the no-store dialog when it has
     * none, and opens the order-mode dialog when none serve the mode. A landmark choice fetches
     * the place, which continues in onPlaceSelected.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        hideKeyboard()
        setUseLocationSuggestionVisible(false)
        selectionMode = "landmark"
        val itemName = if (parent?.adapter?.getItem(position) is String) {
            parent!!.adapter?.getItem(position) as String
        } else {
            (parent?.adapter?.getItem(position) as AutocompletePrediction).getPrimaryText(null).toString()
        }
        selectedCityName = itemName
        locationNoun = itemName
        if (viewModel.isMapCitySelectionEnable && this::manualCitySelectionMap.isInitialized
            && parent?.adapter !is PlacesSuggestionAdapter
        ) {
            if (!hasLocationPermission()) {
                setDefaultLocation()
                showUserLocation(false)
            }
            setCityLabel(selectedCityName, true)
            toggleCitySearch(false)
            // The city name comes from the map's own keys, so the lookup finds an entry; an empty
            // list means the city has no store for this mode.
            if (manualCitySelectionMap[selectedCityName]!!.isNotEmpty()) {
                val city = pickupList.firstOrNull {
                    it.cityName == selectedCityName || it.cityNameAr == selectedCityName
                }
                if (city != null) {
                    cityId = city.cityId
                }
            } else {
                showNoStoreDialog()
                setStoreListVisible(false)
            }
            if (StoreOrderUtils.Companion().noStoresForMode(manualCitySelectionMap[selectedCityName]!!, orderMode)) {
                showOrderModeDialog()
            } else {
                filteredStoreList = StoreOrderUtils.Companion().updateStoresStatus(
                    manualCitySelectionMap[selectedCityName]!!, currentLocation, requireContext(), orderMode,
                    isMapEnableOfflineStore
                ) as ArrayList<Store>
                markerManager?.showStores(filteredStoreList, requireContext())
                selectedStore = null
                setStoreListVisible(true)
                refreshStoreList()
                updateProceedButton()
            }
        } else {
            val prediction = parent?.adapter?.getItem(position) as AutocompletePrediction
            locationNoun = prediction.getPrimaryText(null).toString()
            // The flag is set before fetchPlace; the coordinates arrive later in onPlaceSelected.
            isPlaceSelected = true
            placesSearchHelper!!.fetchPlace(prediction.placeId)
            binding?.searchLayout?.landmarkInput?.setSelection(locationNoun.length)
            hideKeyboard()
            toggleLandmarkSearch(false)
            setLandmarkLabel(locationNoun, true)
            AnalyticsEvents.trackLocationSearch(
                "choose_landmark", "map_page",
                StoreOrderUtils.Companion().getModeName(orderMode, requireContext()), searchedText, locationNoun
            )
        }
    }

    /**
     * Negative answer on the location sheet. It logs the denial, labelled store pickup for mode 1
     * and carhop otherwise, and shows all stores if the list is hidden; passing true keeps the
     * sheet from reopening.
     */
    override fun onNegativeBtnClick() {
        viewModel.trackLocationDenied("UseMyLocation", if (orderMode == 1) "Pickup(Store)" else "Pickup(CarHop)")
        if (binding?.storeListContainer?.visibility == View.GONE) {
            showAllStores(true)
        }
    }

    /**
     * The scanner and keyboard observer are detached while paused; onResume restarts the scanner
     * only if its view is visible.
     */
    override fun onPause() {
        super.onPause()
        binding?.qrLayout?.qrReaderView?.stopScanner()
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onPositiveBtnClick() {
        gotoSettings()
    }

    override fun onResume() {
        super.onResume()
        val reader = binding?.qrLayout?.qrReaderView
        if (reader != null) {
            if (reader.visibility == View.VISIBLE) {
                reader.startScanner(
                    activity,
                    qrViewModel!!.isCameraPermissionBlocked(),
                    com.sydevan.me.util.AppUtils.getAppConfig(qrViewModel!!.defaultCountry, "hardeesuae")
                )
            }
            keyboardHeightProvider?.setKeyboardHeightObserver(this)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * The map slot is created before config and listeners, and observers before the store list
     * adapter. LiveData only delivers to viewLifecycleOwner once the view is started, after this
     * method, so the adapter exists by the first delivery.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isManualSelectionOpened = false
        setNoResultsVisible(false)
        setStoreListVisible(false)
        loadCountryFlag(false)
        setupGuideline()
        setupMapFragment()
        applyConfig()
        setClickListeners()
        observeViewModel()
        setupStoreList()
        setLandmarkLabel(isSelected = false)
        setupKeyboardHeightProvider()
        updateNoResultsText()
        updateLandmarkSearchVisibility()
        AnalyticsEvents.trackPageOrderTypeEvent(
            "mapbased_page_view", "map_page", StoreOrderUtils.Companion().getModeName(orderMode, requireContext())
        )
    }

    /**
     * Clears both search labels and re-enables location requests before asking.
     */
    override fun onEnableLocationClicked() {
        setCityLabel("", false)
        setLandmarkLabel("", false)
        setUseLocationSuggestionVisible(false)
        canRequestLocation = true
        requestLocationPermission()
    }

    /**
     * Resets city, store, search and panels, then fetches pickup locations for the new country
     * without asking for location. The cart table is cleared, and the host is told about the
     * switch and the checkout or cart state. Manual selection opens when city selection is
     * enabled, and the flag reload moves the camera.
     */
    fun onCountryChanged() {
        hideProgressDialog()
        cityId = -1
        storeId = -1
        binding?.searchLayout?.landmarkInput?.setText("")
        var hasCartItems = false
        setLandmarkLabel(isSelected = false)
        setStoreListVisible(false)
        setNoStoreVisible(false)
        setLocationErrorVisible(false)
        isLandmarkLocation = true
        reloadAfterCountryChange()
        hostListener?.onCountrySwitched()
        viewModel.clearCartTable(false)
        if (isForCheckout) {
            hostListener?.onCheckoutFlow(true)
        } else {
            viewModel.userProfileUpdatedData.observe(viewLifecycleOwner) { }
            val items = cartList
            if (items != null) {
                if (items.size > 0) {
                    hasCartItems = true
                }
            }
            viewModel.updateCartState(hasCartItems)
        }
        hostListener?.refreshOrderMode()
        updateNoResultsText()
        if (viewModel.isMapCitySelectionEnable()) {
            openManualSelection(null, true)
        }
        loadCountryFlag(true)
    }

    /**
     * Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 turns the arrow around its centre;
     * fillAfter keeps it at the final angle.
     */
    fun rotateDropDownArrow(expand: Boolean) {
        val animation = if (expand) {
            RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f)
        } else {
            RotateAnimation(180.0f, 0.0f, 1, 0.5f, 1, 0.5f)
        }
        animation.interpolator = DecelerateInterpolator()
        animation.repeatCount = 0
        animation.duration = 300L
        animation.fillAfter = true
        binding?.ivOutletDropDown?.startAnimation(animation)
    }

    /**
     * Connects the scanner's error dialog callback to the app's confirm dialog.
     */
    override fun showQrErrorDialog(
        title: String?, message: String?, positiveText: String?, negativeText: String?,
        callback: QRCodeReaderView.DialogCallback?
    ) {
        DialogHelper.showQrAlertDialog(context, title, message, positiveText, negativeText, object : DialogHelper.ConfirmListener {
            override fun onPositiveBtnClick() {
                callback?.onPositiveClick()
            }

            override fun onNegativeBtnClick() {
                callback?.onNegativeClick()
            }
        })
    }

    /**
     * Takes the smallest non-zero displacement, then the first store at exactly that value with
     * status 2. For example, displacements 0, 1.2 (status 3) and 2.5 (status 2) give 1.2, and
     * since that store has status 3 none is selected.
     */
    fun selectNearestStore() {
        if (!this::filteredStoreList.isInitialized) {
            return
        }
        val minDisplacement = filteredStoreList.filter { it.displacement != 0.0f }.minOfOrNull { it.displacement }
        if (minDisplacement != null) {
            val nearest = filteredStoreList
                .filter { it.displacement == minDisplacement && it.storeStatusType == 2 }
                .firstOrNull()
            if (nearest != null) {
                nearest.isSelected = true
                onMarkerTagSelected(nearest.storeId)
            }
        }
    }

    /**
     * Suppressed while manual selection is open; this fragment receives the dialog's callbacks.
     */
    open fun showStoreUnavailableDialog(store: Store) {
        if (isManualSelectionOpened) {
            return
        }
        val dialog = ChangeCountryDialogFragment.Companion().newInstance(orderMode, store, 1, this)
        dialog.show(childFragmentManager, dialog.getDialogTag())
    }

    /**
     * Orientation 0 is horizontal, and PagerSnapHelper settles on one card per swipe.
     */
    fun setupStoreList() {
        binding?.rvStores?.layoutManager = LinearLayoutManager(binding?.root?.context, 0, false)
        val isArabic = viewModel.isArabic
        val widthPixels = displayMetrics.widthPixels
        val showDistance = viewModel.isDistanceVisible()
        storeAdapter = StoreListAdapter(isArabic, widthPixels, showDistance, this)
        binding?.rvStores?.adapter = storeAdapter
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding?.rvStores)
    }

    override fun onChangeCountryClicked() {
        showCountryPicker()
    }

    /**
     * Sends the scanned code for validation with the mode key; carhop sends "CARHOP" and other
     * modes the first key from getModeKeys. With no selected store the id is 0 and the name empty.
     */
    override fun onQrScanned(storeCode: String?, status: String?, brand: String?, country: String?) {
        viewModel.trackStoreSelection(null, selectedStore, "QR-code", "PICKUP")
        val qr = qrViewModel
        if (qr != null) {
            qr.validateQrCode(storeCode, status, brand, country, if (orderMode == 2) "CARHOP" else StoreOrderUtils.Companion().getModeKeys(orderMode).first, selectedStore?.storeId ?: 0, selectedStore?.localizedName ?: "", cityId, getCityName(cityId))
            val store = selectedStore
            if (store != null) {
                store.storeId.toString()
                store.localizedName
                if (status != null) {
                    status == "InValidQR"
                }
            }
        }
    }

    /**
     * Logs only when the Proceed button shows the future-order text; selectedStore must then be
     * set.
     */
    fun logFutureOrder() {
        if (binding?.btnProceed?.text == getString(R.string.future_order)) {
            val modeName = StoreOrderUtils.Companion().getModeName(orderMode, requireContext())
            val storeName = selectedStore?.nameEn
            val statusText = StoreOrderUtils.Companion().getEventMessage(selectedStore?.storeStatusType!!, requireContext())
            val selectedStoreId = selectedStore?.storeId!!
            AnalyticsEvents.trackStoreEvent(
                "place_future_order_click", "map_page", modeName, storeName, statusText, selectedStoreId,
                getCityName(selectedStore!!.cityId), AppPreferences.getInstance().getCountryName(),
                getString(R.string.future_order_event)
            )
        }
    }

    /**
     * Resets currentRadius and loads the flag for the saved country code with Glide. The camera
     * only moves when the flag view exists.
     */
    fun loadCountryFlag(moveCamera: Boolean) {
        currentRadius = -1
        val flagView = binding?.searchLayout?.imgCountryImage
        if (flagView != null) {
            Glide.with(flagView.context).load(
                AppUtils2.getFlagIconUrl(
                    AppContainer.getInstance().getPreferences().getImageBaseUrl(),
                    AppContainer.getInstance().getPreferences().getCountryCode()
                )
            ).into(flagView)
            if (moveCamera) {
                moveToCurrentOrDefault()
            }
        }
    }

    /**
     * Any status other than 2 opens the order-mode error panel over the detail.
     */
    fun showStoreDetail(store: Store) {
        if (store.storeStatusType != 2) {
            setOrderModeErrorVisible(true)
        }
        binding?.btnProceed?.visibility = View.VISIBLE
        updateProceedButton()
    }

    /**
     * Replaces currentLocation with a new Location at the view model's default coordinates, so
     * earlier device or landmark coordinates are dropped.
     */
    fun setDefaultLocation() {
        val location = Location("")
        currentLocation = location
        location.longitude = viewModel.defaultLng.toDouble()
        currentLocation?.latitude = viewModel.defaultLat.toDouble()
    }

    /**
     * Dismisses the dialog found by its tag and also removes it in a separate transaction.
     */
    fun dismissChangeCountryDialog() {
        val fragment = childFragmentManager.findFragmentByTag("ChangeCountryDialogFragment")
        if (fragment != null) {
            (fragment as ChangeCountryDialogFragment).dismiss()
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(fragment)
            transaction.commit()
        }
    }

    /**
     * The triple holds whether to show, the text and the link. When hidden, guidelineUrl stays
     * empty and showGuidelineDialog returns early.
     */
    fun setupGuideline() {
        val guideline = StoreOrderUtils.Companion().getOrderModeGuideline(orderMode)
        if (!guideline.first) {
            binding?.guidelineTxt?.visibility = View.GONE
        } else {
            binding?.guidelineTxt?.visibility = View.VISIBLE
            binding?.guidelineTxt?.text = guideline.second
            guidelineUrl = guideline.third
        }
    }

    /**
     * Used when no location could be obtained: shows every store as clusters with no location and
     * no city, with the location error and search hint visible.
     */
    fun showAllStoresWithoutLocation() {
        isCurrentLocation = false
        binding?.tvSearchMessage?.text = getString(R.string.search_landmark_message)
        setLocationErrorVisible(true)
        currentRadius = maxRadius
        filteredStoreList = StoreOrderUtils.Companion().getStoresForPickup(
            pickupList, null, requireContext(), orderMode, -1, isMapEnableOfflineStore
        ) as ArrayList<Store>
        markerManager?.showClusteredStores(filteredStoreList, requireContext())
    }

    /**
     * Replaces any earlier provider. start is posted to the root layout so it runs after layout,
     * and is skipped if the fragment has gone by then.
     */
    fun setupKeyboardHeightProvider() {
        if (activity != null) {
            keyboardHeightProvider?.close()
            keyboardHeightProvider = KeyboardHeightProvider(activity)
            binding?.rootLayout?.post {
                if (activity != null && view != null) {
                    keyboardHeightProvider?.start()
                }
            }
        }
    }

    /**
     * Logs a store change only when a store was previously saved, sending both the old and new
     * store ids.
     */
    fun logChangeStore() {
        if (TextUtils.isEmpty(selectionMode)) {
            selectionMode = "map"
        }
        if (selectedStore != null) {
            val savedAddress = viewModel.savedAddress
            if (savedAddress != null && savedAddress.store != null) {
                AnalyticsEvents.trackOrderModeSwitchStore(
                    "change_store", "map_page", StoreOrderUtils.Companion().getModeName(orderMode, requireContext()),
                    selectionMode, savedAddress.store.storeId, selectedStore!!.storeId
                )
            }
        }
    }

    fun logStoreSelectionMode(store: Store) {
        if (!TextUtils.isEmpty(selectionMode)) {
            AnalyticsEvents.trackStoreSelectionByArea(
                "store_selection_mode", "map_page", StoreOrderUtils.Companion().getModeName(orderMode, requireContext()),
                store.nameEn, store.areaId, store.storeId, store.cityId, viewModel.defaultCountry, selectionMode
            )
        }
    }

    fun updateNoResultsText() {
        val countryName = AppPreferences.getInstance().getCountryName()
        val messageView = binding?.noResultsLayout?.tvMessage
        if (messageView != null) {
            messageView.text = String.format(
                AppResources.getInstance(App.getAppContext()).getString(R.string.no_results_found_in_uae),
                countryName
            )
        }
    }

    /**
     * isSameStore tells whether the chosen store is the one already saved; the displacement is
     * truncated to a whole number.
     */
    fun logStoreSelectionSuccess(store: Store) {
        if (TextUtils.isEmpty(selectionMode)) {
            selectionMode = "map"
        }
        val savedAddress = viewModel.savedAddress
        val isSameStore = savedAddress?.store?.storeId == store.storeId
        AnalyticsEvents.trackStoreSelected(
            "store_selection_success", selectionMode, StoreOrderUtils.Companion().getOrderModeName(orderMode),
            store.areaId, store.storeId, store.displacement.toInt(), extraDetail, store.nameEn, isSameStore
        )
    }

    fun setStoreListVisible(visible: Boolean) {
        binding?.storeListContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Returns the English name of the city, or null when the id is not in pickupList.
     */
    fun getCityName(targetCityId: Int): String? {
        for (city in pickupList) {
            if (city.cityId == targetCityId) {
                return city.cityName
            }
        }
        return null
    }

    /**
     * A menu change asks to drop the cart: yes clears it and saves the store, no only records the
     * choice without saving. A temp-menu change opens a review dialog whose two buttons both save.
     * The new temp ids are stored and sent to the host before the user answers, and any earlier
     * review dialog with the same tag is removed first.
     */
    fun showCartChangeDialog(isMenuChanged: Boolean, store: Store) {
        if (isMenuChanged) {
            DialogHelper.showDialog(
                activity,
                viewModel.locChangeCartDropTittle,
                viewModel.locChangeCartDropMessage,
                viewModel.cartDropYesButtonTxt,
                viewModel.cartDropNoButtonTxt,
                true,
                object : DialogHelper.ConfirmListener {
                    override fun onNegativeBtnClick() {
                        clickType = AppConstants.ClickType.DROP_CART_NEGATIVE
                    }

                    override fun onPositiveBtnClick() {
                        clickType = AppConstants.ClickType.DROP_CART_POSITIVE
                        viewModel.clearCartTable(true)
                        saveStore(store)
                    }
                })
        } else {
            val listener = object : DialogHelper.ConfirmListener {
                override fun onNegativeBtnClick() {
                    reviewCartDialog?.dismiss()
                    clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE
                    saveStore(store)
                }

                override fun onPositiveBtnClick() {
                    reviewCartDialog?.dismiss()
                    clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE
                    saveStore(store)
                }
            }
            reviewCartDialog = DialogHelper.createReviewCartDialog(
                activity, listener,
                viewModel.locChangeReviewTittle,
                viewModel.locChangeReviewMessage,
                viewModel.cartReviewOkayCTA,
                viewModel.cartReviewPositiveCTAHome
            )
            val transaction = requireActivity().supportFragmentManager.beginTransaction()
            val fragment = requireActivity().supportFragmentManager
                .findFragmentByTag(ReviewCartDialog::class.java.simpleName)
            if (fragment != null) {
                transaction.remove(fragment)
            }
            transaction.addToBackStack(null)
            reviewCartDialog?.show(transaction, ReviewCartDialog::class.java.simpleName)
            viewModel.saveMenuTempIds(store.menuId, store.menuTempId)
            hostListener?.updateMenu(AppConstants.UpdateMenuType.MENUTEMPID, store.menuId, store.menuTempId)
        }
    }

    override fun onScanStarted() {}

    fun visibilityOf(visible: Boolean): Int {
        return if (visible) View.VISIBLE else View.GONE
    }

    override fun onScanStopped() {}

    override fun onSizeChanged(height: Int, orientation: Int) {}

    fun onLocationUnavailable() {}

    override fun onLocationSelected(location: com.sydevan.me.data.model.Location?) {}

    override fun onCloseRequested(extraDetail: String) {}

    fun onQrTokenRequested(data: String?, callback: ResultCallback?) {}

    companion object {
        /**
         * Packs the arguments onCreate reads for mode, city and store, plus the carhop
         * description.
         */
        fun newInstance(orderMode: Int, cityId: Int, storeId: Int, carhopDescription: String?): StoreMapFragment {
            val fragment = StoreMapFragment()
            val bundle = Bundle()
            bundle.putInt("CITY_ID", cityId)
            bundle.putInt("STORE_ID", storeId)
            bundle.putInt("selectedOrderMode", orderMode)
            bundle.putString("CARHOP_DESCRIPTION", carhopDescription)
            fragment.arguments = bundle
            return fragment
        }
    }
}
