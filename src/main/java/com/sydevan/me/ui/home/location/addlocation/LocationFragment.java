/*
 * Lets the user pick a delivery point on a map, checks that the point is served, and saves it as
 * an address. The map arrives through onMapReady after scheduleMapLoad adds the map fragment; each
 * time the camera settles, onMapCameraIdle applies the country geo-fence, fills the address text
 * from a chosen search place or by reverse geocoding, and asks the StoreViewModel whether delivery
 * is available, and onLocationResult turns that answer into the confirm button's state. Confirming
 * opens a bottom sheet whose details pass menu and price config checks, which may ask to drop or
 * review the cart, before confirmAddressSelection adds or updates the address. The view model's
 * address-saved event then lands in onAddressConfirmed, which routes onward through the
 * LocationFragmentHost the activity must implement. Country switching, search debouncing,
 * permission prompts and order-mode radios surround this flow and share fields such as latLng,
 * addressValid, locateState, clickType and cartItems.
 */
package com.sydevan.me.ui.home.location.addlocation;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.gms.map.AmericanaMap;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesLocationFragment;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.AnalyticsUtils;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.util.CartSpanUtils;
import com.bumptech.glide.Glide;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.Address;
import app.shared.CartItem;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.promotions.Deal;
import com.torlevex.permissionutil.constants.PermissionConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseViewModel3;
import app.shared.ColorResolver;
import t.tc.mtm.slky.cegcp.inappui.DebugLog;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.DeliveryPromiseUtils;
import t.tc.mtm.slky.cegcp.inappui.ErrorResponse;
import t.tc.mtm.slky.cegcp.inappui.FragmentHelper;
import app.core.shared.support.common.inappui.GeocodeResult;
import app.shared.GeoUtils;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;
import app.client.shared.core.common.inappui.StoreViewModel;
import app.core.shared.support.common.inappui.MapDefaults;
import app.shared.NetworkUtils;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.PermissionCallback;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import t.tc.mtm.slky.cegcp.inappui.PlacesSearcher;
import app.shared.PlaceSearchListener;
import app.shared.PlacesSuggestionAdapter;
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;

/**
 * The fragment implements the map, places search, permission, dialog and radio callbacks itself,
 * so those components call straight back into this instance and most of its state lives in plain
 * fields rather than being passed along.
 */
public class LocationFragment extends LocationBaseFragment implements LocationCallback2, FragmentHelper.SlotCallback, PlacesSearcher.Callback, PermissionCallback, DialogHelper.ConfirmListener,
        CompoundButton.OnCheckedChangeListener, AmericanaMap.MapListener, PlaceSearchListener {

    /**
     * Stores the map and installs the move-started and idle listeners; cameraIdleListener must
     * already hold a value from initMapCameraListener. Without a saved address the camera goes to
     * a device fix when location permission is held, otherwise to the stored default coordinates;
     * with one, fillSavedAddress centres on that address instead.
     */
    @Override
    public void onMapReady(AmericanaMap googleMap) {
        map = googleMap;
        googleMap.setOnCameraMoveStartedListener(this);
        map.setOnCameraIdleListener(cameraIdleListener);
        map.setMapType(MapDefaults.DEFAULT_MAP_TYPE);
        if (savedAddress == null) {


            if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
                LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(this::onLocation);

            } else {
                useCurrentLocation();
            }


        } else {
            fillSavedAddress();
        }
    }

    /**
     * Receives a device fix. The fix is used when the user tapped locate-me (fetchRequested) or
     * when the refresh interval since the last stored location time has elapsed; otherwise
     * locateState becomes 1 and the camera goes to the stored default coordinates instead of the
     * fix. Location updates are stopped afterwards.
     */
    @Override
    public void onLocation(Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        if (fetchRequested || AndroidUtils.isHoursElapsed(PrefManager.getInstance().getLastLocationTime(), PrefManager.getInstance().getLocationRefreshTime())
        ) {
            resetSearchAndMoveTo(latLng);
        } else {
            locateState = 1;
            useCurrentLocation();
        }
        if (getActivity() != null) {
            LocationProvider.Companion.getOrCreate(getActivity())
                    .stopLocationUpdates();
        }

        // The my-location dot is turned on only while permission is held, and the map's own
        // location button stays hidden because the iv_fetch_location tap starts a fetch instead.
        if (map != null && getActivity() != null && PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            map.setMyLocationEnabled(true);
            map.setMyLocationButtonEnabled(false);
        }
    }

    /**
     * Centres on the default latitude and longitude held in PrefManager rather than on a new fix,
     * and clears the search and building fields on the way through resetSearchAndMoveTo.
     */
    public void useCurrentLocation() {
        double lat = PrefManager.getInstance().getDefaultLatitude();
        double lng = PrefManager.getInstance().getDefaultLongitude();
        resetSearchAndMoveTo(new LatLng(lat, lng));
    }


    /**
     * Any camera move, whatever its reason, resets the marker title text to the move-the-map hint.
     */
    @Override
    public void onCameraMoveStarted(AmericanaMap.CameraMoveReason reason) {
        showMoveMapHint();
    }


    @Override
    public void onMapLoaded() {
    }

    /**
     * Argument keys written here must match the ones onCreate reads; this variant leaves
     * isForCheckout, isForCart and deal out, so those fields keep their false and null defaults.
     */
    public static LocationFragment newInstanceForAddress(Address savedAddress, boolean isEditable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selected_address", savedAddress);
        bundle.putBoolean("is_editable", isEditable);
        LocationFragment locationFragment = new LocationFragment();
        locationFragment.setArguments(bundle);
        return locationFragment;
    }

    /**
     * Starts without a saved address, so onMapReady locates the user instead of calling
     * fillSavedAddress; is_editable is absent, so onCreate leaves editableMode false.
     */
    public static LocationFragment newInstance(boolean isForCheckout, boolean isForCart, Deal deal) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForCheckout", isForCheckout);
        bundle.putBoolean("isForCart", isForCart);
        bundle.putParcelable("deal", deal);
        LocationFragment locationFragment = new LocationFragment();
        locationFragment.setArguments(bundle);
        return locationFragment;
    }

    /**
     * Carries all five arguments at once; the declared return type is BaseFragment, but the object
     * built is a LocationFragment.
     */
    public static BaseFragment newInstanceWithAddress(Address savedAddress, boolean isEdit, boolean isForCheckout, boolean isForCart, Deal deal) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selected_address", savedAddress);
        bundle.putBoolean("isForCheckout", isForCheckout);
        bundle.putBoolean("is_editable", isEdit);
        bundle.putBoolean("isForCart", isForCart);
        bundle.putParcelable("deal", deal);
        LocationFragment locationFragment = new LocationFragment();
        locationFragment.setArguments(bundle);
        return locationFragment;
    }

    /**
     * Does nothing once the view is gone, which matters because scheduleMapLoad runs it 500 ms
     * after the activity is created. The map slot fragment goes into fl_map_container through the
     * child fragment manager, and this fragment is handed to it as the slot callback.
     */
    public final void addMapFragment() {
        if (getView() != null) {
            final FragmentManager fragmentManager = getChildFragmentManager();

            Fragment mapFragment = FragmentHelper.createSlotFragment();
            fragmentManager.beginTransaction().replace(R.id.fl_map_container, mapFragment).commit();
            FragmentHelper.attachSlot(mapFragment, this);

        }
    }

    /**
     * The place arrives asynchronously, so it is ignored once the view is gone. Setting
     * placeSelected before the camera move makes the next onMapCameraIdle take the address text
     * from this place in applyCurrentPlace instead of reverse geocoding the target; a place
     * without coordinates moves nothing, so the flags wait for the next settle. The place is also
     * passed to the view model.
     */
    @Override
    public void onPlaceSelected(Place place) {
        if (!isAdded() || getView() == null) return;
        this.selectedPlace = place;
        this.placeSelected = true;

        if (place.getLatLng() != null) {
            resetSearchAndMoveTo(
                    new LatLng(
                            place.getLatLng().latitude,
                            place.getLatLng().longitude
                    )
            );
        }

        this.storeViewModel.setSelectedPlace(place);
    }


    /**
     * ADJUST_PAN makes the window pan rather than resize when the keyboard opens; it is applied on
     * view creation, when the address sheet is dismissed and when the screen returns to the top.
     */
    public void setSoftInputAdjust() {
        if (getActivity() != null && getActivity().getWindow() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_location;
    }

    private static final int LOCATE_ME_TAP = 2;

    /**
     * Records how the current serviceability check was started and is sent with each tracking
     * event: LOCATE_ME_TAP (2) after a locate-me tap, 1 when onLocation falls back to default
     * coordinates, 3 after a search suggestion, and LOCATE_ME_TAP + 2 (4) as the resting value
     * that onLocationResult and trackLocateMe restore.
     */
    public int locateState = LOCATE_ME_TAP + 2;

    /**
     * Set to true only by the locate-me tap; it makes onLocation use the device fix even when the
     * refresh interval has not elapsed.
     */
    public boolean fetchRequested = false;

    /**
     * Records the LocateMe address event only when the last action was a locate-me tap, then
     * returns locateState to its resting value, so a repeated call records nothing.
     */
    public final void trackLocateMe() {
        if (locateState == LOCATE_ME_TAP) {
            storeViewModel.saveAddressInfo("LocateMe", "Delivery");
        }
        locateState = LOCATE_ME_TAP + 2;
    }

    /**
     * Holds the pending debounced search task; each edit cancels it in onTextChanged and
     * afterTextChanged schedules a new one.
     */
    public Timer searchTimer;
    /**
     * Mirrors the repository cart through onCartItemsChanged; it stays null until the first
     * emission, and every cart check here treats null like an empty cart.
     */
    public List<CartItem> cartItems;

    /**
     * The address being edited, from the selected_address argument; when non-null, onMapReady
     * shows it instead of locating the user, and confirmAddressSelection needs its id to update
     * it.
     */
    public Address savedAddress;
    /**
     * Static, so it is shared by every instance; each onCreate sets it for all of them, false
     * unless it receives is_editable true.
     */
    public static boolean editableMode;
    public boolean isForCheckout;

    /**
     * Camera target read in the last onMapCameraIdle; it is the point that is validated, geocoded
     * and saved, and the confirm click shows an error while it is still null.
     */
    public LatLng latLng;
    /**
     * Cleared at the start of each camera settle and set to true only by a successful
     * onLocationResult that carries a store, so it describes the latest checked target.
     */
    public boolean addressValid;
    public String addressType;

    /**
     * Created in onCreate with this fragment as its callback; onSuggestionClicked and the
     * debounced search task both call it.
     */
    public PlacesSearcher searchPresenter;
    /**
     * Raised when a suggestion is picked so the text that pick writes into the search field does
     * not start another search; the next debounced run clears it.
     */
    public boolean searchPending;

    public AmericanaMap map;
    /**
     * Set by initMapCameraListener and installed on the map in onMapReady; it routes every camera
     * settle to onMapCameraIdle.
     */
    public AmericanaMap.OnCameraIdleListener cameraIdleListener;

    public TranslateAnimation animation;

    /**
     * The attached activity, checked in onAttach; navigation, cart resets and country-change
     * progress all go through it.
     */
    public LocationFragmentHost host;

    /**
     * Created in initViewModel during onViewCreated; methods that use it must not run before then.
     */
    public StoreViewModel storeViewModel;

    public boolean isForCart;
    public Deal deal;
    /**
     * menuId and menuTempId are copied from a successful location check, and locationValidator's
     * store is where the address sheet and checkMenuConfigAndSave take the store id from.
     */
    public int menuId;
    public int menuTempId;
    public LocationValidator locationValidator;
    /**
     * The last place fetched from search, paired with placeSelected; applyCurrentPlace consumes
     * the pair and clears the flag.
     */
    public Place selectedPlace;

    /** Back on top of the stack: the keyboard pans the screen again (another screen may have changed it). */
    public void onReturnToTop() {
        setSoftInputAdjust();
    }

    public void onRefreshLocation(){
        storeViewModel.selectDelivery();
    }

    /**
     * This screen always reports DELIVERY as its order type.
     */
    @Override
    public String getSelectedType() {
        return "DELIVERY";
    }

    /**
     * Minimum gap in milliseconds between two not-available toasts, compared against MotionEvent
     * event times.
     */
    private static final long DOUBLE_CLICK_TIME = 300;
    public long lastToastTime = 0;

    /**
     * One shared listener for every disabled order-mode radio; because it consumes the touch, the
     * radio itself never toggles.
     */
    public final View.OnTouchListener disabledTouchListener = this::onDisabledTabTouch;

    /**
     * Returns false so the text field still handles the touch itself after focusSearch has run.
     */
    public final boolean onSearchTouched(View view, MotionEvent motionEvent) {
        focusSearch();
        return false;
    }

    // Shows the "not available" toast for a disabled order mode, at most once per DOUBLE_CLICK_TIME.
    private boolean onDisabledTabTouch(View view, MotionEvent motionEvent) {
        // Only the finger lift counts. Example: a lift at event time 1000 shows the toast (1000 -
        // 0 > 300); a lift at 1250 gives 250, not over 300, so nothing shows; a lift at 1400 gives
        // 400 and shows it again.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            long currentTime = motionEvent.getEventTime();
            if (currentTime - lastToastTime > DOUBLE_CLICK_TIME) {
                showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.order_mode_not_available));
                lastToastTime = currentTime;
            }
        }
        // Returning true consumes every touch on a disabled radio, not only the lift, so no click
        // reaches it.
        return true;
    }

    /**
     * Re-evaluates dine-in from the view model and pickup from the session config, as after a
     * country change; disabled radios get the shared touch listener and half opacity, enabled ones
     * lose both. Delivery is disabled only in onViewCreated and is not re-enabled here.
     */
    public final void updateOrderModeOptions() {
        if (!storeViewModel.isDineInEnabled()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5f);
        } else {
            rbDineIn.setClickable(true);
            rbDineIn.setOnTouchListener(null);
            rbDineIn.setAlpha(1.0f);
        }
        if (!AppSession.getInstance().getConfig().isPickupEnabled()) {
            rbPickup.setClickable(false);
            rbPickup.setOnTouchListener(disabledTouchListener);
            rbPickup.setAlpha(0.5f);
        } else {
            rbPickup.setClickable(true);
            rbPickup.setOnTouchListener(null);
            rbPickup.setAlpha(1.0f);
        }
    }


    /**
     * Butter Knife fills these view fields from the layout; the null checks in
     * resetSearchAndMoveTo and showMoveMapHint cover calls made while they are unset.
     */
    @BindView(R.id.ll_no_result_popup)
    LinearLayout llNoResultPopup;

    @BindView(R.id.tv_no_result_popup_title)
    protected AppCompatTextView tvPopUpTittle;

    @BindView(R.id.tv_no_result_popup_msg)
    protected AppCompatTextView tvPopUpMsg;

    @BindView(R.id.tv_popup_yes)
    AppCompatButton tvPopUpYes;
    @BindView(R.id.tv_popup_no)
    AppCompatButton tvPopUpNo;

    @BindView(R.id.place_search_cont)
    RelativeLayout placeSearchCont;

    /**
     * Not-served panel; setOutsideState toggles it and clAddressContainerView together, so one is
     * normally shown in place of the other.
     */
    @BindView(R.id.ll_out_side_of_polygon)
    LinearLayout llOutSideOfPolygon;

    @BindView(R.id.cl_address_container_view)
    ConstraintLayout clAddressContainerView;


    @BindView(R.id.cl_address_container)
    ConstraintLayout clAddressContainer;

    @BindView(R.id.et_search_address)
    protected AppCompatAutoCompleteTextView etSearchAddress;

    @BindView(R.id.address_login_container)
    LinearLayout addressLoginContainer;

    @BindView(R.id.tv_location)
    AppCompatTextView tvLocation;

    @BindView(R.id.tv_address)
    protected AppCompatEditText tvAddress;
    @BindView(R.id.tv_change_location)
    AppCompatButton tvChangeLocation;

    @BindView(R.id.tv_delivery_promise)
    AppCompatTextView tvDeliveryPromise;

    @BindView(R.id.rb_home)
    RadioButton rbHome;

    @BindView(R.id.rb_office)
    RadioButton rbOffice;

    @BindView(R.id.rb_hotel)
    RadioButton rbHotel;

    @BindView(R.id.rb_other)
    RadioButton rbOther;


    @BindView(R.id.rb_delivery)
    RadioButton rbDelivery;

    @BindView(R.id.rg_del_type)
    RadioGroup rgDelType;


    @BindView(R.id.rb_pickup)
    RadioButton rbPickup;

    @BindView(R.id.rg_add_type)
    RadioGroup rgAddType;

    @BindView(R.id.rb_dine_in)
    RadioButton rbDineIn;

    @BindView(R.id.tv_marker_title)
    protected AppCompatTextView tvMarkerTitle;

    @BindView(R.id.v_triange)
    protected View vTriange;

    @BindView(R.id.v_separator)
    View vSeparator;

    @BindView(R.id.btn_confirm_location)
    AppCompatButton btnConfirmLocation;
    @BindView(R.id.et_flat_no)
    AppCompatEditText etFlatNo;
    @BindView(R.id.til_address)
    protected TextInputLayout tilAddress;
    @BindView(R.id.til_building_name)
    TextInputLayout tilBuildingName;
    @BindView(R.id.til_flat_label)
    TextInputLayout tilFlatLabel;
    @BindView(R.id.btn_change_country)
    AppCompatButton btnChangeCountry;
    @BindView(R.id.fl_map_container)
    FrameLayout flMapContainer;
    @BindView(R.id.tv_error_location)
    protected AppCompatTextView tvErrorLocation;

    @BindView(R.id.tv_drop_cart_msg)
    AppCompatTextView tvDropCartMsg;

    @BindView(R.id.et_building_name)
    AppCompatEditText etBuildingName;
    @BindView(R.id.cons_confirm_location)
    ConstraintLayout consConfirmLocation;
    @BindView(R.id.cons_choose_location)
    ConstraintLayout consChooseLocation;
    @BindView(R.id.iv_cross)
    AppCompatImageView ivCross;
    @BindView(R.id.tv_description)
    AppCompatTextView tvDescription;
    /**
     * These two bindings take their ids from another module's R class, not the app's, and
     * onViewClicked matches iv_back the same way.
     */
    @BindView(com.pelrolia.sdk.R.id.cl_container)
    ConstraintLayout clContainer;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.ll_description)
    LinearLayout llDescription;
    @BindView(R.id.tv_login)
    AppCompatButton tvLogin;
    @BindView(R.id.tag_scroll_view)
    HorizontalScrollView tagScrollView;
    @BindView(R.id.iv_fetch_location)
    AppCompatImageView ivFetchLocation;
    @BindView(R.id.iv_flag)
    AppCompatImageView ivCountryFlag;
    @BindView(R.id.tv_delivery_type_label)
    AppCompatTextView tvDeliveryTypeLabel;
    @BindView(R.id.tv_tag_label)
    AppCompatTextView tvTagLabel;

    /**
     * Fragments need a public no-argument constructor for re-creation; state comes from the
     * arguments read in onCreate, not from constructor parameters.
     */
    public LocationFragment() {
        fetchRequested = false;
        placeSelected = false;
    }

    public boolean placeSelected;
    /**
     * When set, onAddressConfirmed drops the cart once through markAddressPending and clears the
     * flag.
     */
    public boolean refreshPending;
    /**
     * Loads the current country's flag from the flag base URL with Glide and refreshes the
     * building hints; with shouldFetchLocation it also recentres on the default coordinates and
     * refreshes the order-mode radios.
     */
    public void updateCountryFlag(boolean shouldFetchLocation) {
        Glide.with(ivCountryFlag).load(AppUtils.buildCountryFlagUrl(AppSession.getInstance().getPrefManager().getFlagBaseUrl(), AppSession.getInstance().getPrefManager().getCountry())).into(ivCountryFlag);
        updateBuildingHints();
        if (shouldFetchLocation) {
            useCurrentLocation();
            updateOrderModeOptions();
        }
    }


    /**
     * Order matters: initViewModel must run before initLocationComponents and
     * applyInputLengthLimits, which read storeViewModel. updateCountryFlag runs earlier, so
     * its updateBuildingHints call is a no-op, and it is repeated below.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSoftInputAdjust();
        updateOutsideUaeMessage();
        updateCountryFlag(false);

        initViewModel();
        initLocationComponents();
        applyInputLengthLimits();

        // When the view model asks for it, toggleMarker flips the marker title and pointer from
        // their layout visibility before anything else shows them.
        if (storeViewModel.shouldHideMarker()) {
            toggleMarker();
        }

        // Home is the default address type, so updateConfirmButtonState has a type to map from the
        // first call.
        rbHome.setChecked(true);
        // Disables unavailable modes once; unlike updateOrderModeOptions this also covers
        // delivery, and nothing here re-enables a mode.
        if (!storeViewModel.isDineInEnabled()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5f);
        }

        if (!AppSession.getInstance().getConfig().isPickupEnabled()) {
            rbPickup.setClickable(false);
            rbPickup.setOnTouchListener(disabledTouchListener);
            rbPickup.setAlpha(0.5f);
        }

        if (!AppSession.getInstance().getConfig().isDeliveryEnabled()) {
            rbDelivery.setClickable(false);
            rbDelivery.setOnTouchListener(disabledTouchListener);
            rbDelivery.setAlpha(0.5f);
        }

        updateBuildingHints();
        storeViewModel.loadInitialData();

        // Text selection is turned off on all four editable address fields.
        AndroidUtils.disableTextSelection(etBuildingName);
        AndroidUtils.disableTextSelection(etFlatNo);
        AndroidUtils.disableTextSelection(etSearchAddress);
        AndroidUtils.disableTextSelection(tvAddress);
        resetOrderType();

    }

    /**
     * Entering this screen stores DELIVERY as the order type and clears any selected store, so a
     * pickup or dine-in choice made elsewhere does not stay selected here.
     */
    private void resetOrderType() {
        PrefManager.getInstance().setSelectedOrderType("DELIVERY");
        storeViewModel.setSelectedStore(null);

    }

    public final void setupAddressTypeListener() {
        this.rgAddType.setOnCheckedChangeListener((group, checkedId) ->
                onAddressTypeChanged(group, checkedId));
    }

    /**
     * Only the background reflects validity here; the enabled flag is set separately by
     * updateConfirmButton. Example: addressValid true but tvAddress holding only spaces gives the
     * disabled background. The address type is re-read from the radio group on each call, and with
     * no radio checked addressType keeps its previous value.
     */
    public synchronized void updateConfirmButtonState() {
        if (!this.isAdded()) return;
        if (this.getView() != null) {
            if (this.btnConfirmLocation != null) {
                if (this.addressValid && !CartSpanUtils.isNullOrBlank(this.tvAddress.getText().toString().trim())) {
                    this.btnConfirmLocation.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.confirm_address_btn_enabled));
                } else {
                    this.btnConfirmLocation.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.confirm_address_btn_disabled));
                }
                switch (rgAddType.getCheckedRadioButtonId()) {
                    case R.id.rb_home:
                        this.addressType = "HOME";
                        break;
                    case R.id.rb_hotel:
                        this.addressType = "HOTEL";
                        break;
                    case R.id.rb_office:
                        this.addressType = "OFFICE";
                        break;
                    case R.id.rb_other:
                        this.addressType = "OTHER";
                        break;
                }
            }
        }
    }

    /**
     * Skips silently until initViewModel has run, so an earlier call leaves the layout's default
     * hint and helper text.
     */
    public final void updateBuildingHints() {
        if (storeViewModel != null) {
            tilBuildingName.setHint(storeViewModel.getBuildingNameHint());
            tilBuildingName.setHelperText(this.storeViewModel.getBuildingNameHelperText());
        }
    }

    /**
     * Only the title text changes; whether the title is visible is left to the callers.
     */
    public void showMoveMapHint() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (tvMarkerTitle == null) {
            return;
        }
        tvMarkerTitle.setText(getString(R.string.move_map_to_select_location));
    }


    /**
     * Lets the first camera settle after the map appears pass without counting as a user map move.
     */
    public boolean firstLoad = true;

    /**
     * Runs on each camera settle. It clears addressValid, reads the new target and applies the
     * geo-fence. A rejected target inside another known country offers a country switch, but only
     * while this fragment occupies fl_full_menu_container; any other rejected target shows the
     * outside message. Either way a pending search place is discarded.
     */
    public final void onMapCameraIdle() {

        if(getView()==null)
            return;
        addressValid = false;
        latLng = map.getCameraTarget();
        ContrySpecificValidation validation = AppUtils.findCountryByName(PrefManager.getInstance().getCountry());

        // && binds tighter than ||, so the test reads: geo-fence on and (no validation entry for
        // the current country, or the target outside that country's fence while fence coordinates
        // exist).
        if (PrefManager.getInstance().isGeoFenceEnabled() && (validation == null
                || !GeoUtils.isInside(latLng, AppUtils.getGeoFenceLatLngs(validation), true) && validation.getCountryGeoFenceCoords() != null)) {
            if (AppUtils.findCountryByLocation(latLng) != null) {
                setViewsVisibility(tvMarkerTitle, View.GONE, vTriange);
                if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment && getView() != null) {
                    ContrySpecificValidation model = AppUtils.findCountryByLocation(latLng);
                    showCountryChangeDialog(true, model);
                }
                placeSelected = false;
                selectedPlace = null;
            } else {
                placeSelected = false;
                selectedPlace = null;
                handleFailureLocation(storeViewModel.getOutsideMessage());
            }

        } else {
            // An accepted target fills the address; from the second settle on, the marker is
            // hidden and the view model is told the map moved, and every accepted settle sweeps
            // the separator.
            applyCurrentPlace(validation);

            if (!firstLoad) {
                hideMarker();
                storeViewModel.setMapMoved(true);
            } else {
                firstLoad = false;
            }
            animateSeparator();
        }
    }

    /**
     * Hides both the outside panel and the address container before the dialog, and tells the
     * dialog whether the cart has items. Both calls in this class pass true, so the positive
     * button switches straight to the model's country; with false it opens the country picker
     * instead.
     */
    public void showCountryChangeDialog(boolean shouldShow, ContrySpecificValidation model) {
        setOutsideState(View.GONE, View.GONE);
        DialogHelper.showLocationNonServiceable(getActivity(), model.getCountry(), model.getFullCountryName(), shouldShow, cartItems != null && cartItems.size() > 0, new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                // The dialog can outlive the view, so a late tap does nothing.
                if (getActivity() == null || getView() == null) {
                    return;
                }

                if (shouldShow) {
                    // The switch is observed on the view lifecycle. On each emission the change is
                    // tracked and the new country and countryAr are written to PrefManager first;
                    // a non-null user model then reloads the screen through applyLocationSetup, a
                    // null one shows an error toast, and tabs are refreshed in both cases.
                    storeViewModel.switchCountry(model.getCountry().toUpperCase())
                            .observe(getViewLifecycleOwner(), new Observer<UserModel>() {
                                @Override
                                public void onChanged(UserModel model1) {
                                    storeViewModel.trackCountryChange(storeViewModel.getDefaultCountry(), model.getCountry(), "IsServiceable");

                                    AnalyticsTracker
                                            .Companion
                                            .prepareCountryCheck(
                                                    "guide_to_change_country",
                                                    "map_location_outside_country",
                                                    storeViewModel.getDefaultCountry(),
                                                    model.getCountry(),
                                                    true
                                            );
                                    AppSession.getInstance().getPrefManager().setCountry(model.getCountry());
                                    AppSession.getInstance().getPrefManager().setCountryAr(model.getCountryAr());

                                    showProgressDialog();
                                    if (model1 != null) {
                                        hideProgressDialog();
                                        applyLocationSetup();
                                    } else {
                                        hideProgressDialog();
                                        showShortToast(getString(R.string.txt_something_went_wrong));
                                    }
                                    refreshTabs();
                                }

                            });
                } else {
                    showCountryPicker("SearchLocationOutsideCountry");
                }
            }
        });
    }

    /**
     * Fills the address text for the new target from one of two sources. After a search pick, the
     * place name and address are joined: name Tower A with address Main Street gives Tower A, Main
     * Street, and a blank name gives just Main Street. A place without an address counts as not
     * served. Otherwise the target is reverse geocoded.
     */
    public final void applyCurrentPlace(ContrySpecificValidation model) {
        if (placeSelected && selectedPlace != null) {
            // Cleared first so a failure does not leave the previous target's text behind.
            tvAddress.setText(null);
            if (!CartSpanUtils.isNullOrBlank(selectedPlace.getAddress())) {
                etSearchAddress.setCursorVisible(false);
                setOutsideState(View.GONE, View.VISIBLE);
                setViewsVisibility(tvMarkerTitle, View.GONE, this.vTriange);
                String address;
                if (!CartSpanUtils.isNullOrBlank(selectedPlace.getName())) {
                    address = selectedPlace.getName().trim();
                } else {
                    address = "";
                }
                if(!android.text.TextUtils.isEmpty(address)) {
                    address = address + ", " + selectedPlace.getAddress().trim();
                }
                else {
                    address = selectedPlace.getAddress().trim();
                }
                this.tvAddress.setText(address);
                storeViewModel.setLocationQuery(null);
                // Delivery is checked for latLng, the camera target the place move produced, not
                // for the place object itself.
                fetchDeliveryAvailability();
            } else {
                handleFailureLocation(storeViewModel.getOutsideMessage());
            }
            // The flag is consumed, so the next settle, such as after a manual drag, goes back to
            // reverse geocoding.
            placeSelected = false;
        } else {
            selectedPlace = null;
            placeSelected = false;

            // The geocode result is observed on the view lifecycle. The address is accepted only
            // when its country short name matches the current country's, ignoring case; a match
            // with another configured country offers the switch dialog while this fragment is in
            // fl_full_menu_container; a blank address, or a country found in no configuration,
            // shows the outside message.
            storeViewModel.reverseGeocodeAddress(latLng.latitude, latLng.longitude).observe(getViewLifecycleOwner(), new Observer<GeocodeResult>() {
                @Override
                public void onChanged(GeocodeResult stringNullResult) {

                    if (!CartSpanUtils.isNullOrBlank(stringNullResult.getAddress())) {

                        if (model != null && stringNullResult.countryShortName.equalsIgnoreCase(model.getShortCountryName())) {
                            etSearchAddress.setCursorVisible(false);
                            setOutsideState(View.GONE, View.VISIBLE);
                            setViewsVisibility(tvMarkerTitle, View.GONE, vTriange);
                            tvAddress.setText(stringNullResult.address.trim());
                            storeViewModel.setLocationQuery(null);
                            fetchDeliveryAvailability();
                        } else if (stringNullResult.countryShortName != null && AppUtils.findCountryByShortName(stringNullResult.countryShortName) != null) {
                            setViewsVisibility(tvMarkerTitle, View.GONE, vTriange);
                            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment && getView() != null) {
                                showCountryChangeDialog(true, AppUtils.findCountryByShortName(stringNullResult.countryShortName));
                            }
                        } else {
                            handleFailureLocation(storeViewModel.getOutsideMessage());
                        }


                    } else {
                        handleFailureLocation(storeViewModel.getOutsideMessage());
                    }
                }
            });
        }
    }

    /**
     * Bound by Butter Knife to the numeric view ids listed, and the switch below tells the views
     * apart by their R.id names. Every click first resets the marker title to the move-the-map
     * hint.
     */
    @OnClick({2131362886, 2131362971, 2131362760, 2131364344, 2131364135, 2131361994, 2131362926, 2131362929,
            2131362894, 2131364495, 2131362853, 2131364494, 2131361988, 2131363537, 2131363526})
    public void onViewClicked(View view) {
        showMoveMapHint();
        switch (view.getId()) {
            // Tracked with an empty target country and the nonServiceable label before the picker
            // opens.
            case R.id.btn_change_country:
                storeViewModel.trackCountryChange(storeViewModel.getDefaultCountry(), "", "nonServiceable");
                AnalyticsTracker
                        .Companion
                        .prepareCountryCheck(
                                "guide_to_change_country",
                                "map_location_outside_country",
                                storeViewModel.getDefaultCountry(),
                                "",
                                false
                        );
                showCountryPicker("ChangeCountryDialogOnLocationScreen");
                break;
            // Both back icons hide the keyboard and leave through the host's home screen.
            case com.pelrolia.sdk.R.id.iv_back:
            case R.id.img_back:
                hideKeyboard();
                host.openHomeScreen();
                break;

            case R.id.iv_flag:
            case R.id.iv_drop_down:
                storeViewModel.changeClickedFirebaseEvent("ChangeCountryDialogOnLocationScreen", "FlagClick");
                showCountryPicker("ChangeCountryDialogOnLocationScreen");
                break;
            // Pickup and dine-in open other screens; delivery is checked again right away so the
            // radio group shows delivery when the user returns here.
            case R.id.rb_pickup:
                storeViewModel.onPickupSelected();
                storeViewModel.trackPickupClicked();
                openPickupMenu();

                rbDelivery.setChecked(true);
                break;
            case R.id.rb_dine_in:
                rbDelivery.setChecked(true);
                // Dine-in opens only when the view model allows it; otherwise a long not-available
                // toast is shown.
                if (storeViewModel.isDineInEnabled()) {
                    openDineInMenu();
                } else {
                    showLongToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.order_mode_not_available));
                }
                break;
            case R.id.rb_delivery:
                storeViewModel.selectDelivery();
                break;
            case R.id.btn_confirm_location:
                // Needs a camera target; with none yet, an error text asks for a location instead
                // of opening the sheet.
                if (latLng != null) {
                    showAddressBottomSheet();
                } else {
                    tvErrorLocation.setText(storeViewModel.getSelectLocationError());
                }
                break;
            case R.id.iv_marker:
                toggleMarker();
                break;
            case R.id.tv_change_location:
                storeViewModel.trackSearchFocus();
                etSearchAddress.requestFocus();
                showKeyboard();
                break;
            case R.id.iv_cross:
                clearSearch();
                break;

            case R.id.tv_popup_no:

                storeViewModel.changeClickedFirebaseEvent("SearchLocationOutsideCountry", "cancel");
                llDescription.setVisibility(View.GONE);
                break;
            case R.id.tv_popup_yes:

                storeViewModel.changeClickedFirebaseEvent("SearchLocationOutsideCountry", "Yes");
                showCountryPicker("SearchLocationOutsideCountry");
                break;

            case R.id.tv_login:
                host.openLogin(LocationFragment.class.getSimpleName(), isForCheckout);
                break;

            // Starts the locate-me flow: fetchRequested makes onLocation use the new fix, and
            // locateState 2 marks the coming serviceability event. The permission request uses
            // code 100 with this fragment as callback, so a grant reaches onPermissionGranted,
            // which fetches the location.
            case R.id.iv_fetch_location:
                fetchRequested = true;

                locateState = 2;
                storeViewModel.trackLocateMeClicked();
                AnalyticsUtils.trackLocateMeTap();
                PermissionChecker.requestPermission(
                        getActivity(),
                        PermissionConstant.PermissionType.LOCATION,
                        100,
                        this
                );
                break;
            default:
                break;
        }
    }

    /**
     * Cancels the pending search first. Emptying the field still fires the text watcher, whose 500
     * ms task sees fewer than three characters and only clears searchPending.
     */
    public final void clearSearch() {
        if (searchTimer != null)
            searchTimer.cancel();
        etSearchAddress.setText("");
        ivCross.setVisibility(View.GONE);
        llNoResultPopup.setVisibility(View.GONE);
    }

    /**
     * Reloads the screen for the newly chosen country between host.onCountryChangeStarted and
     * onCountryChangeFinished. Stores are observed into onAvailableStores. In checkout only the
     * menu config is fetched again and reported to the host; otherwise the user profile reloads,
     * the view model learns whether the cart has items, and hints and order modes are refreshed.
     */
    private void applyLocationSetup() {

        setViewsVisibility(tvMarkerTitle, View.GONE, vTriange);
        host.resetLocationScreen();
        updateCountryFlag(false);
        updateOutsideUaeMessage();
        host.onCountryChangeStarted();
        storeViewModel.getStores().observe(this.getViewLifecycleOwner(), this::onAvailableStores);
        if (this.isForCheckout) {
            this.storeViewModel.fetchMenuConfig();
            this.storeViewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(), this::onMenuConfigChanged);
        } else {
            loadUserLocation();
            boolean hasCartItems = false;

            if (this.cartItems != null && this.cartItems.size() > 0) {
                hasCartItems = true;
            }
            storeViewModel.onCountryUpdated(hasCartItems);

            updateBuildingHints();
            updateOrderModeOptions();
        }

        host.onCountryChangeFinished();
    }

    /**
     * initMapCameraListener must run before the map arrives, since onMapReady installs whatever
     * cameraIdleListener holds at that moment.
     */
    private void initLocationComponents() {
        initMapCameraListener();
        setupSearchField();
        setupBuildingFields();
        setupAddressTypeListener();
        setupAutocompleteClick();
    }

    /**
     * Sweeps the separator one screen width and back: to the right when the default locale
     * language is en, to the left otherwise. With 700 ms duration, one repeat and REVERSE mode the
     * round trip takes 1400 ms, and fillAfter false leaves the view where it started.
     */
    public void animateSeparator() {
        animation = new TranslateAnimation(0, Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? AndroidUtils.getScreenWidth() : -AndroidUtils.getScreenWidth(), 0, 0);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(false);
        animation.setDuration(700);
        vSeparator.startAnimation(animation);
    }

    /**
     * The keyboard request is posted 200 ms later; new Handler() binds to the calling thread's
     * looper, so this must be called on a looper thread such as the main thread.
     */
    public void focusSearch() {
        etSearchAddress.requestFocus();
        etSearchAddress.setCursorVisible(true);
        storeViewModel.trackSearchFocus();
        new Handler().postDelayed(this::showKeyboardDelayed, 200);
    }

    /**
     * The fetched model is not used; the host is only told that a menu config arrived, with its
     * loader flag on.
     */
    public final void onMenuConfigChanged(MenuConfigModel menuConfigModel) {
        host.onMenuConfigLoaded(true);
    }

    /**
     * Handles the delivery check for latLng. Failures are told apart by code: 409 marks the
     * address invalid, shows the server message under the field, hides the promise line and shakes
     * the field; 411 asks about the cart; 400 goes to redirect handling; 457 shows a failure
     * dialog; other codes only reach the button update below. Afterwards locateState returns to 4,
     * so later checks are not credited to the same locate-me tap.
     */
    public final void onLocationResult(Result<LocationValidator> locationResult) {

        if (!locationResult.isSuccessful()) {
            if (locationResult.getFailureResponse().getCode() == 409) {
                this.addressValid = false;
                tvErrorLocation.setVisibility(View.VISIBLE);
                tvDeliveryPromise.setVisibility(View.GONE);

                this.tvErrorLocation.setText(locationResult.getFailureResponse().getMessage());
                setViewsVisibility(tvMarkerTitle, View.VISIBLE, this.vTriange);
                shakeAddressField();
            } else if (locationResult.getFailureResponse().getCode() == 411) {
                showCartConflictDialog(locationResult.getFailureResponse().getMessage());
            } else if (locationResult.getFailureResponse().getCode() == 400) {
                this.addressValid = false;
                handleRedirectFailure(locationResult.getFailureResponse());
            } else if (locationResult.getFailureResponse().getCode() == 457) {
                showFailureDialog(locationResult.getFailureResponse());
            }
            this.storeViewModel.trackServiceability(this.locateState, "IsNotServiceable", PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION), this.latLng, "Delivery");
        } else if (!(locationResult.getData() == null || locationResult.getData().getStore() == null)) {
            this.addressValid = true;
            locationValidator = locationResult.getData();
            menuId = locationResult.getData().getMenuId();
            menuTempId = locationResult.getData().getMenuTempId();
            updateConfirmButtonState();
            this.storeViewModel.trackServiceability(this.locateState, "IsServiceable", PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION), this.latLng, "Delivery");
            updateDeliveryPromise(locationResult.getData().getStore());

        }
        this.locateState = LOCATE_ME_TAP + 2;

        updateConfirmButton();
    }

    /**
     * Sets the enabled flag only; the background comes from updateConfirmButtonState. The error
     * text is hidden with INVISIBLE, which keeps its space in the layout.
     */
    public final void updateConfirmButton() {
        if (addressValid) {
            btnConfirmLocation.setEnabled(true);
            tvErrorLocation.setVisibility(View.INVISIBLE);
        } else {
            btnConfirmLocation.setEnabled(false);
        }
    }

    public final void setupAutocompleteClick() {
        etSearchAddress.setOnItemClickListener(this::onSuggestionClicked);
    }

    /**
     * locateState 3 marks a search-driven check. searchPending is raised before the primary text
     * is written, so the debounced watcher skips searching that text; the cursor moves to its end
     * and the full place is fetched by id.
     */
    public final void onSuggestionClicked(AdapterView<?> parent, View view, int position, long id) {
        locateState = 3;

        AutocompletePrediction locationEntity = (AutocompletePrediction) parent.getAdapter().getItem(position);
        this.searchPending = true;
        this.etSearchAddress.setText(locationEntity.getPrimaryText(null));
        this.etSearchAddress.setSelection(locationEntity.getPrimaryText(null).length());
        this.hideKeyboard();
        this.searchPresenter.fetchPlace(locationEntity.getPlaceId());
    }

    /**
     * The touch listener focuses the field and opens the keyboard; the watcher below shows the
     * clear icon while text is present and resets the marker title before each edit.
     */
    public final void setupSearchField() {
        etSearchAddress.setOnTouchListener(this::onSearchTouched);

        etSearchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                showMoveMapHint();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (searchTimer != null) searchTimer.cancel();
                ivCross.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Debounce: search only once typing has paused for 500 ms.
                searchTimer = new Timer();
                searchTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs on the Timer's own background thread and stops once the
                        // fragment has no activity. A search needs more than two characters and no
                        // pending suggestion: abc searches, ab does not. When that test fails,
                        // searchPending is cleared, so a suggestion suppresses only the run that
                        // follows it.
                        if (getActivity() == null) return;
                        if (s != null) {
                            if (s.toString().length() > 2 && !searchPending) {
                                if (searchPresenter != null) {
                                    searchPresenter.search(s.toString());
                                }
                            } else
                                searchPending = false;
                        }
                    }
                }, 500);
            }
        });
    }

    /**
     * Every edit to building name or flat number recomputes the confirm background, and a
     * non-empty value clears that field's error set by the view model's validation events.
     */
    public final void setupBuildingFields() {
        etBuildingName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButtonState();
                if (s.length() > 0) {
                    tilBuildingName.setError(null);
                }
            }
        });
        etFlatNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateConfirmButtonState();
                if (s.length() > 0) {
                    tilFlatLabel.setError(null);
                }
            }
        });
    }

    /**
     * Limits depend on whether the view model's language equals the default language: 50
     * characters for building name and 12 for flat number, or 25 and 6 otherwise. Each setFilters
     * call replaces any filters the field already had.
     */
    public final void applyInputLengthLimits() {
        if (storeViewModel.getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getDefaultLanguage())) {
            etBuildingName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            etFlatNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        } else {
            etBuildingName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
            etFlatNo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
    }

    /**
     * Returns early without any config. Entries that are null or have no country are dropped
     * before the list reaches the bottom sheet, which is also told whether the cart has items; the
     * chosen entry goes to switchCountryAndRefresh together with the source label used for
     * analytics.
     */
    public final void showCountryPicker(String source) {

        if (AppSession.getInstance().getConfig().getConfig() == null) {
            return;
        }

        llNoResultPopup.setVisibility(View.GONE);

        if (AppSession.getInstance().getConfig() != null &&
                AppSession.getInstance().getConfig().getConfig() != null &&
                AppSession.getInstance().getConfig().getConfig().getConfigModel() != null &&
                AppSession.getInstance().getConfig().getConfig().getConfigModel().getContrySpecificValidation() != null) {
            List<ContrySpecificValidation> newList = new ArrayList<>();
            for (ContrySpecificValidation item : AppSession.getInstance().getConfig().getConfig().getConfigModel().getContrySpecificValidation()) {
                if (item != null && item.getCountry() != null) {
                    newList.add(item);
                }
            }

            DialogHelper.showChangeCountryBottomSheet(getActivity(),
                    getString(R.string.select_country),
                    getString(R.string.pickup_des_country_change),
                    getString(R.string.done), newList,
                    cartItems != null && cartItems.size() > 0, true, false,
                    true, false, listCount -> switchCountryAndRefresh(source, listCount));
        }
    }

    /**
     * The country code is upper-cased for the switch request, and a progress dialog waits for
     * onCountrySwitched; a null selection only recentres on the default coordinates.
     */
    public final void switchCountryAndRefresh(String source, ContrySpecificValidation validation) {
        if (validation != null) {
            showProgressDialog();
            storeViewModel.switchCountry(validation.getCountry().toUpperCase())
                    .observe(getViewLifecycleOwner(), model -> onCountrySwitched(validation, source, model));
        } else {
            useCurrentLocation();
        }
    }

    /**
     * Hides the progress in every case. On success the country and countryAr are stored before
     * applyLocationSetup, so the reload, including updateCountryFlag, reads the new country;
     * outside checkout the camera also returns to the default coordinates. A null model only shows
     * an error toast.
     */
    public final void onCountrySwitched(ContrySpecificValidation validation, String source, UserModel model) {
        setOutsideState(View.GONE, View.GONE);
        hideProgressDialog();
        if (model != null) {
            storeViewModel.changeCountryDoneClickedFirebaseEvent(storeViewModel.getDefaultCountry(), validation.getCountry(), source, "Confirm",
                    false);
            AppSession.getInstance().getPrefManager().setCountry(validation.getCountry());
            AppSession.getInstance().getPrefManager().setCountryAr(validation.getCountryAr());
            host.onCountryChangeFinished();
            applyLocationSetup();
            refreshTabs();
            if (!isForCheckout) {
                useCurrentLocation();
            }
        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }
    }

    /**
     * Shows the promise line only when the promise settings are enabled and buildPromiseMessages
     * returns exactly three non-blank parts; anything else hides it. Part 0 picks the colour:
     * PROMISE is green, NO_PROMISE is yellow, and any other value keeps the previous colour. A
     * PROMISE line is built by fillEtaPlaceholder from parts 1 and 2, otherwise
     * getLocationNotPromiseMessage uses part 2. The text is then logged to both analytics paths
     * with the store's id and getNameEn.
     */
    public final void updateDeliveryPromise(Store store) {
        final DeliveryPromiseSettings deliveryPromiseSettings = PrefManager.getInstance().getDeliveryPromiseSettings();
        if (deliveryPromiseSettings == null || !Boolean.TRUE.equals(deliveryPromiseSettings.getEnabled())) {
            tvDeliveryPromise.setVisibility(View.GONE);
            return;
        }
        String[] settings = DeliveryPromiseUtils.buildPromiseMessages(
                store,
                deliveryPromiseSettings,
                false
        );
        if (settings.length != 3
                || CartSpanUtils.isNullOrBlank(settings[0])
                || CartSpanUtils.isNullOrBlank(settings[1])
                || CartSpanUtils.isNullOrBlank(settings[2])
        ) {
            tvDeliveryPromise.setVisibility(View.GONE);
            return;
        }
        String promiseText;
        if (settings[0].equals(AppConstants.PromiseDelivery.PROMISE.name())) {
            tvDeliveryPromise.setTextColor(ThemeResources.Companion.getOrCreate(getContext()).getColor(R.color.c_green_2bd900));
            tintDrawables(tvDeliveryPromise, R.color.c_green_2bd900);
        } else if (settings[0].equals(AppConstants.PromiseDelivery.NO_PROMISE.name())) {
            tvDeliveryPromise.setTextColor(ThemeResources.Companion.getOrCreate(getContext()).getColor(R.color.c_yellow_f39433));
            tintDrawables(tvDeliveryPromise, R.color.c_yellow_f39433);
        }
        tvDeliveryPromise.setVisibility(View.VISIBLE);
        if (AppConstants.PromiseDelivery.PROMISE.name().equalsIgnoreCase(settings[0])) {
            promiseText = DeliveryPromiseUtils.fillEtaPlaceholder(settings[1], settings[2]);
        } else {
            promiseText = DeliveryPromiseUtils.getLocationNotPromiseMessage(settings[2]);
        }
        tvDeliveryPromise.setText(promiseText);
        AnalyticsEvents.logThirtyMinStoreSelection("Store Selection", promiseText, "", store.getId(), store.getNameEn(), LocationFragment.class.getSimpleName());
        AnalyticsTracker.Companion.track30MinStoreSelection("Store Selection", promiseText, "", store.getId(), store.getNameEn(), LocationFragment.class.getSimpleName());
    }

    /**
     * Validates latLng, which must be set, as onMapCameraIdle does before applyCurrentPlace calls
     * this; the result is observed on the view lifecycle and handled in onLocationResult.
     */
    public void fetchDeliveryAvailability() {
        storeViewModel.validateLocation(latLng.latitude,
                latLng.longitude).observe(getViewLifecycleOwner(), this::onLocationResult);
    }

    /**
     * Tints the start, top, end and bottom drawables; SRC_IN replaces each drawable's colour while
     * keeping its alpha shape, and empty slots come back null and are skipped.
     */
    public final void tintDrawables(AppCompatTextView tvDeliveryPromise, int colorResId) {
        Drawable[] drawables = tvDeliveryPromise.getCompoundDrawablesRelative();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(tvDeliveryPromise.getContext(), colorResId), PorterDuff.Mode.SRC_IN));
            }
        }
    }


    public void initMapCameraListener() {
        cameraIdleListener = this::onMapCameraIdle;
    }

    /**
     * Covers every grant, including the one requested from the locate-me tap, without checking the
     * request code; the fix is delivered to onLocation.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        LocationProvider.Companion.getOrCreate(getActivity())
                .fetchLocation(
                        this
                );
    }

    /**
     * Suggestions are shown only while the fragment is added and visible, capped at the first
     * four: six predictions show items 0 to 3. The description area is shown on every call, and a
     * null or empty list instead shows the no-result popup and records the typed text as an
     * outside-country search.
     */
    @Override
    public void onPredictionsReceived(List<AutocompletePrediction> predictions) {
        if (!(predictions == null || predictions.isEmpty())) {
            if (isAdded() && isVisible() && predictions.size() > 0) {
                PlacesSuggestionAdapter adapter = new PlacesSuggestionAdapter(getActivity(), R.layout.item_map_place_search, predictions.size() > 4 ? predictions.subList(0, 4) : predictions,
                        true, this);
                this.etSearchAddress.setAdapter(adapter);
                etSearchAddress.showDropDown();
            }
        }

        llDescription.setVisibility(View.VISIBLE);
        llNoResultPopup.setVisibility(predictions == null || predictions.size() == 0 ? View.VISIBLE : View.GONE);
        if (predictions == null || predictions.size() == 0) {

            storeViewModel.setOutsideCountrySearch(etSearchAddress.getText().toString());
        }

    }

    /**
     * Throws IllegalStateException when the activity does not implement LocationFragmentHost, so a
     * wrong host fails at attach time rather than at the first navigation call.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof LocationFragmentHost)
            this.host = ((LocationFragmentHost) context);
        else
            throw new IllegalStateException("Host must implement ILocationFragment");
    }

    /**
     * Registers the device token with the saved language, or the default language when none is
     * saved, and onDestroy registers it again with the saved language. Each argument is read only
     * when its key is present, so a key a factory did not write keeps the field's default.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchPresenter = new PlacesSearcher(this);
        if (getActivity() instanceof BaseActivity2) {
            ((BaseActivity2) getActivity()).registerDeviceToken(AppSession.getInstance().getPrefManager().getLanguage() == null
                    ? LocaleManager.Companion.getInstance().getDefaultLanguage()
                    : AppSession.getInstance().getPrefManager().getLanguage());
        }
        editableMode = false;
        if (getArguments() != null) {
            if (getArguments().containsKey("selected_address")) {
                savedAddress = (Address) getArguments().getParcelable("selected_address");
            }
            if (getArguments().containsKey("is_editable")) {
                editableMode = getArguments().getBoolean("is_editable", false);
            }
            if (getArguments().containsKey("isForCheckout")) {
                isForCheckout = getArguments().getBoolean("isForCheckout", false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("deal")) {
                deal = (Deal) getArguments().getParcelable("deal");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() instanceof BaseActivity2) {
            ((BaseActivity2) getActivity()).registerDeviceToken(PrefManager.getInstance().getLanguage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9001 with RESULT_OK triggers a new fetch.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(this);
        }
    }

    /**
     * Forwards the result to PermissionChecker with this fragment as the PermissionCallback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
    }

    /**
     * Only the newly checked button's label is stored as the selected tag; the uncheck of the
     * previous button is ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            storeViewModel.setSelectedTag(button.getText().toString());
        }
    }

    public void hideMarker() {
        vTriange.setVisibility(View.GONE);
        tvMarkerTitle.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the two panels as passed, and marks the confirm button selected in every
     * case.
     */
    public void setOutsideState(int llOutSideOfPolygonVisibility, int clcAddressContainerViewVisibility) {
        llOutSideOfPolygon.setVisibility(llOutSideOfPolygonVisibility);
        clAddressContainerView.setVisibility(clcAddressContainerViewVisibility);
        btnConfirmLocation.setSelected(true);
    }

    public final void showKeyboardDelayed() {
        showKeyboard();
    }

    /**
     * Negative answer of the permission dialog shown with this fragment as listener: the camera
     * goes to the default coordinates and a pending locate-me tap is recorded.
     */
    @Override
    public void onNegativeBtnClick() {

        useCurrentLocation();
        if (locateState == LOCATE_ME_TAP)
            trackLocateMe();

    }

    /**
     * Positive answer of the same dialog opens the settings through gotoSettings.
     */
    @Override
    public void onPositiveBtnClick() {
        gotoSettings();
    }

    /**
     * With isShow, the dialog's positive button requests permission again with code 100 and no
     * callback argument, and its negative button records a pending locate-me tap. Without it, this
     * fragment is the listener, so the answer lands in onPositiveBtnClick or onNegativeBtnClick
     * above.
     */
    @Override
    public void onPermissionDenied(boolean isShow, int requestCode) {
        if (isShow) {
            DialogHelper.showLocationPermissionDialog(getActivity(), new DialogHelper.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    trackLocateMe();
                }

                @Override
                public void onPositiveBtnClick() {
                    if (getActivity() != null) {
                        PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100);
                    }
                }
            });
        } else {
            DialogHelper.showLocationPermissionDialog(getActivity(), this);
        }
    }

    /**
     * Flips the pointer and title together, keyed on the pointer's current visibility.
     */
    public final void toggleMarker() {
        if (vTriange.getVisibility() == View.VISIBLE) {
            vTriange.setVisibility(View.GONE);
            tvMarkerTitle.setVisibility(View.GONE);
        } else {
            vTriange.setVisibility(View.VISIBLE);
            tvMarkerTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reacts to the view model's address-saved event. It closes the sheet, runs a pending cart
     * drop, clears the stored pending address data and hides progress before handing the address
     * to the view model. Checkout without a review-positive choice then re-checks the menu config
     * through MenuConfigObserver; a review-positive choice closes this screen and opens the cart;
     * cart mode returns the address to the host; otherwise home opens with the address.
     */
    public final void onAddressConfirmed(Address address) {
        if (addressBottomSheet != null && addressBottomSheet.isAdded())
            addressBottomSheet.dismissAllowingStateLoss();
        if (refreshPending) {
            refreshPending = false;
            markAddressPending();
        }

        PrefManager.getInstance().setPendingAddressData("");
        hideProgressDialog();

        storeViewModel.onAddressSaved(address, null, isForCheckout, isForCart);

        if (isForCheckout && !clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
            // The menu config is read before the new request so MenuConfigObserver can compare the
            // old and new ids.
            final MenuConfigModel menuConfigModel = storeViewModel.getMenuConfigDetailApi();
            storeViewModel.hitMenuConfigDetailApi(-1, "")
                    .observe(getViewLifecycleOwner(), new MenuConfigObserver(this, menuConfigModel, address));
        } else {
            if (clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
                host.closeLocationScreen();
                host.openCart(true);
            } else if(isForCart){
                host.onCartAddressSelected(address, deal, clickType);
            } else {
                host.openHomeScreen();
                host.onAddressSelected(address, deal);
            }
        }
    }

    public void markAddressPending() {
        storeViewModel.dropCart(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        scheduleMapLoad();
    }

    /**
     * Maps the chosen type to its host screen, tracking STORE as PICKUP; an unknown type opens
     * nothing. In every case the HardeesLocationFragment and SavedAddressFragment entries are then
     * removed from the stack.
     */
    @Override
    public void onDeliveryTypeSelected(String deliveryType) {
        hideKeyboard();
        switch (deliveryType) {

            case "DINEIN":
                storeViewModel.trackOrderTypeSelected("DINEIN", "MapView");

                host.openDineIn(isForCheckout, isForCart, false, deal);
                break;
            case "STORE":
                storeViewModel.trackOrderTypeSelected("PICKUP", "MapView");
                host.openPickup(isForCheckout, isForCart, false, deal);
                break;
            case "DRIVETHRU":
                storeViewModel.trackOrderTypeSelected("DRIVETHRU", "MapView");
                host.openDriveThru(isForCheckout, isForCart, false, deal);
                break;
            case "CARHOP":
                storeViewModel.trackOrderTypeSelected("CARHOP", "MapView");
                host.openCarhop(isForCheckout, isForCart, false, deal);
                break;
        }
        host.clearFragmentFromStack(HardeesLocationFragment.class.getSimpleName());
        host.clearFragmentFromStack(SavedAddressFragment.class.getSimpleName());
    }

    public LocationAddressBottomSheet addressBottomSheet;

    /**
     * Replaces any open sheet with a new one seeded with the address text, current validity and
     * the saved address, shown through the child fragment manager. Dismissing it restores
     * ADJUST_PAN, and its change-location action returns focus to the search field.
     */
    public void showAddressBottomSheet() {
        dismissAddressSheet();
        addressBottomSheet = LocationAddressBottomSheet.newInstance(tvAddress.getText().toString(), addressValid, savedAddress);
        addressBottomSheet.setListener(new LocationAddressBottomSheet.LocationAddressListener() {

            @Override
            public void showMessage(String message) {
                showShortToast(message);
            }

            @Override
            public void onDismissed() {
                setSoftInputAdjust();
            }

            @Override
            public void onConfirm(boolean isEditableModeActive, String buildingName, String apartmentNumber, String addressType, String floorNumber, String addressName, String city, String region, String compoundName) {
                // Saving needs a network connection and a validated store; without a store the tap
                // does nothing. The menu config held before the request is compared with the
                // store's fresh one. Example: old id A1 and new id B2 with two cart items open the
                // drop-cart dialog, while A1 against a1 counts as equal. Every other case,
                // including missing or blank ids, continues into checkMenuConfigAndSave with the
                // fresh config.
                if (NetworkUtils.isConnected()) {
                    if (locationValidator != null && locationValidator.getStore() != null) {
                        final MenuConfigModel menuConfigModel = storeViewModel.getMenuConfigDetailApi();
                        LocationFragment.this.storeViewModel.hitMenuConfigDetailApi(locationValidator.getStore().getStoreId(), "DELIVERY")
                                .observe(getViewLifecycleOwner(), new Observer<Event<MenuConfigModel>>() {


                                    @Override
                                    public void onChanged(Event<MenuConfigModel> event) {
                                        MenuConfigModel recentMenu = event.getData();
                                        if (menuConfigModel != null &&
                                                !CartSpanUtils.isNullOrBlank(menuConfigModel.getMenuConfigId()) &&
                                                recentMenu != null &&
                                                !CartSpanUtils.isNullOrBlank(recentMenu.getMenuConfigId())) {
                                            // A different menu with items in the cart needs the user's consent first.
                                            if (!menuConfigModel.getMenuConfigId().equalsIgnoreCase(recentMenu.getMenuConfigId())) {
                                                if (cartItems != null && cartItems.size() > 0) {
                                                    handleCartConflict(isEditableModeActive, buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName, true);
                                                    return;
                                                }
                                            }
                                            checkMenuConfigAndSave(recentMenu, isEditableModeActive, buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName);
                                        } else {
                                            checkMenuConfigAndSave(recentMenu, isEditableModeActive, buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName);
                                        }
                                    }
                                });
                    }
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }

            }

            @Override
            public void onChangeLocation() {
                focusSearch();
            }
        });
        addressBottomSheet.show(getChildFragmentManager(), LocationAddressBottomSheet.class.getName());
    }

    /**
     * Without attributes the failure falls back to handleFailure; with them, the chosen
     * attribute's action is passed to the host as an order type.
     */
    public final void handleRedirectFailure(FailureResponse failureResponse) {
        if (failureResponse.getAttributesList() == null || failureResponse.getAttributesList().size() == 0) {
            handleFailure(failureResponse);
            return;
        }

        DialogHelper.showFailureResponseDialog(failureResponse, getActivity(), new DialogHelper.AttributesListener() {
            @Override
            public void onAttributeSelected(Attributes attributes, boolean isRedirectionType, List<FailureIdentifier> identifiers) {
                host.handleOrderTypeSelected(attributes.getAction());
            }
        });
    }

    /**
     * A response without a heading or attributes is only toasted. Otherwise the dialog is skipped
     * while the activity is missing or finishing, and the chosen attribute goes to
     * handleRedirection.
     */
    private void showFailureDialog(FailureResponse locationResult) {
        if (locationResult.getHeading() == null || locationResult.getAttributesList() == null || locationResult.getAttributesList().size() == 0) {
            showShortToast(locationResult.getMessage());
        } else {
            if (getActivity() == null || getActivity().isFinishing()) return;
            DialogHelper.showFailureResponseDialog(new Dialog(getActivity()), locationResult, getActivity(),
                    new DialogHelper.AttributesListener() {
                        @Override
                        public void onAttributeSelected(Attributes attributes, boolean isRedirectionType, List<FailureIdentifier> identifiers) {
                            handleRedirection(attributes, isRedirectionType, identifiers);
                        }
                    }
            );
        }
    }

    /**
     * Declining does nothing; accepting asks the host to reset the cart.
     */
    private void showCartConflictDialog(String message) {
        DialogHelper.showOopsDialog(getActivity(), message, new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                host.onConfirmCartReset();
            }
        });
    }

    public final void openDineInMenu() {
        host.openDineIn(isForCheckout, isForCart, false, deal);
    }

    public final void openPickupMenu() {
        host.openPickup(isForCheckout, isForCart, false, deal);
    }

    /**
     * Two dialogs, chosen by shouldRemoveCart. True comes from a menu change: declining only
     * records DROP_CART_NEGATIVE and nothing is saved, while accepting drops the cart and saves.
     * False comes from a price change: both review buttons save, recording REVIEW_CART_NEGATIVE or
     * REVIEW_CART_POSITIVE, and the positive one later makes onAddressConfirmed open the cart. The
     * recorded clickType is read when the save event arrives.
     */
    public void handleCartConflict(boolean isEditableModeActive, String buildingName, String apartmentNumber, String addressType, String floorNumber, String addressName, String city, String region, String compoundName, boolean shouldRemoveCart) {
        if (shouldRemoveCart) {
            DialogHelper.showDialog(getActivity(), storeViewModel.getLocChangeCartDropTittle(), storeViewModel.getLocChangeCartDropMessage(),
                    storeViewModel.getCartDropYesButtonTxt(), storeViewModel.getCartDropNoButtonTxt(), true, new DialogHelper.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            clickType = AppConstants.ClickType.DROP_CART_NEGATIVE;
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                            storeViewModel.dropCart(true);
                            showProgressDialog();
                            confirmAddressSelection(isEditableModeActive, buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName);
                        }
                    });
        } else {

            // A previous review dialog is dismissed and forgotten before a new one is built.
            if (reviewCartDialog != null && reviewCartDialog.getShowsDialog()) {
                this.reviewCartDialog.dismiss();
                this.reviewCartDialog = null;
            }
            // The positive label is the okay text in checkout and the go-to-home text otherwise.
            this.reviewCartDialog = DialogHelper.createReviewCartDialog(getActivity(), new DialogHelper.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    if (reviewCartDialog != null) {
                        reviewCartDialog.dismiss();
                    }
                    clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE;
                    showProgressDialog();
                    confirmAddressSelection(isEditableModeActive, buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName);
                }

                @Override
                public void onPositiveBtnClick() {
                    if (reviewCartDialog != null) {
                        reviewCartDialog.dismiss();
                    }
                    clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                    confirmAddressSelection(isEditableModeActive, buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName);
                }
            }, storeViewModel.getLocChangeReviewTittle(), storeViewModel.getLocChangeReviewMessage(), isForCheckout ? storeViewModel.getCartReviewOkayCTA() : storeViewModel.getCartReviewGoToHomeCTA(), storeViewModel.getCartReviewPositiveCTAHome());
            // Any ReviewCartDialog already in the activity's fragment manager is removed in the
            // same transaction that shows the new one, and that transaction is added to the back
            // stack.
            FragmentActivity ft = getActivity();
            FragmentTransaction transaction = ft.getSupportFragmentManager().beginTransaction();
            FragmentActivity fragmentActivity = getActivity();
            Fragment prev = fragmentActivity.getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
            if (prev != null)
                transaction.remove(prev);
            transaction.addToBackStack(null);
            reviewCartDialog.show(transaction, ReviewCartDialog.class
                    .getSimpleName());
        }
    }


    /**
     * Reads the saved addresses and, unless an equal one is found, adds a new address, or in
     * editable mode updates the address with savedAddress's id; in editable mode without an id
     * nothing is saved. tvAddress text and latLng are read when the list arrives, not when this is
     * called.
     */
    public void confirmAddressSelection(boolean isEditableModeActive, String buildingName, String apartmentNumber, String addressType, String floorNumber, String addressName, String city, String region, String compoundName) {
        storeViewModel.getSavedAddresses().observe(getViewLifecycleOwner(), new Observer<List<Address>>() {
            @Override
            public void onChanged(List<Address> addresses) {
                if (matchAddressResult(editableMode, isEditableModeActive, addresses, buildingName, apartmentNumber, tvAddress.getText().toString(), city, addressName, region)) {
                    return;
                }
                if (!editableMode) {
                    storeViewModel.addAddress(addressValid, latLng.latitude, latLng.longitude,
                            tvAddress.getText().toString(), buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName,
                            isEditableModeActive);

                } else {

                    if (savedAddress != null && savedAddress.getAddressId() != null) {
                        storeViewModel.updateAddress(addressValid, savedAddress.getAddressId(), latLng.latitude, latLng.longitude
                                , tvAddress.getText().toString(), buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName,
                                isEditableModeActive);
                    }

                }
            }
        });
    }

    // Returns true when the entered address matches a saved one; that saved address is then used directly.
    public final boolean matchAddressResult(boolean editing, boolean isEditableModeActive, List<Address> addresses, String buildingName, String apartmentNumber, String addressText, String city, String addressName, String region) {
        // Matching is skipped while editing, so an edit never short-circuits to an existing
        // address.
        if (editing) {
            return false;
        }
        // Both sides are built with the same address_format string and compared ignoring case. The
        // editable variant pairs apartment with flat number, building with building name, the
        // trimmed address text with description, addressName with floor number and city with
        // street name; the other pairs region with villa name, address text with description and
        // city with street name.
        String entered;
        if (isEditableModeActive) {
            entered = String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.address_format), apartmentNumber, buildingName, addressText.trim(), addressName, city);
        } else {
            entered = String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.address_format), region, addressText.trim(), city);
        }
        for (Address address : addresses) {
            String existing;
            if (isEditableModeActive) {
                existing = String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.address_format),
                        address.getFlatNumber(), address.getBuildingName(), address.getDescription().trim(), address.getFloorNumber(), address.getStreetName());
            } else {
                existing = String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.address_format),
                        address.getVillaName(), address.getDescription().trim(), address.getStreetName());
            }
            DebugLog.logFiner("address " + existing);
            if (entered.equalsIgnoreCase(existing)) {
                // A match is used as if just saved: the sheet closes, pending data is cleared and
                // progress hides. Checkout continues only when the address's getMenuId and
                // getMenuTempId both equal the view model's; otherwise the host is told the menu
                // changed.
                if (addressBottomSheet != null && addressBottomSheet.isAdded()) {
                    addressBottomSheet.dismissAllowingStateLoss();
                }
                PrefManager.getInstance().setPendingAddressData("");
                hideProgressDialog();
                if (isForCheckout) {
                    if (address.getMenuId() == storeViewModel.getMenuId() && address.getMenuTempId() == storeViewModel.getMenuTempId()) {
                        host.continueWithAddress(address);
                    } else {
                        host.onMenuChanged();
                    }
                } else if (isForCart) {
                    host.onCartAddressSelected(address, deal, clickType);
                } else {
                    host.openHomeScreen();
                    host.onAddressSelected(address, deal);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Posts addMapFragment 500 ms after onActivityCreated; addMapFragment's own view check covers
     * a view destroyed in between.
     */
    private void scheduleMapLoad() {
        new Handler().postDelayed(
                this::addMapFragment, 500
        );
    }


    /**
     * Types are matched ignoring case: REDIRECTION hands the action to the host when one is
     * attached, CLEVER_TAP acts only for its notify-me action by calling notifyMe, and any other
     * type is ignored.
     */
    public final void handleRedirection(Attributes attributes, boolean isRedirectionType, List<FailureIdentifier> identifiers) {
        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            if (host != null)
                host.openRedirection(attributes.getAction());
        } else if (attributes.getType().equalsIgnoreCase("CLEVER_TAP")) {
            if (attributes.getAction().equalsIgnoreCase("clevertap-notify-me")) {
                storeViewModel.notifyMe();
            }
        }
    }

    /**
     * Contract the hosting activity must implement, enforced in onAttach; screen changes, cart
     * resets and country-change progress from this fragment go through these calls.
     */
    public interface LocationFragmentHost extends BaseHost {
        void openPickup(boolean isForCheckout, boolean isForCart, boolean isFromHomeBanner, Deal deal);

        void openDineIn(boolean isForCheckout, boolean isForCart, boolean isFromHomeBanner, Deal deal);

        void openDriveThru(boolean isForCheckout, boolean isForCart, boolean isFromHomeBanner, Deal deal);

        void openCarhop(boolean isForCheckout, boolean isForCart, boolean isFromHomeBanner, Deal deal);

        void continueWithAddress(Address address);

        void onMenuChanged();

        void onAddressSelected(Address address, Deal deal);

        void onCartAddressSelected(Address address, Deal deal, AppConstants.ClickType clickType);

        void handleOrderTypeSelected(String redirectionDestination);

        void onConfirmCartReset();

        void onCountryChangeStarted();

        void onStoresLoaded(int count, Location location);

        void onCountryChangeFinished();

        void resetLocationScreen();

        void openRedirection(String redirectionDestination);

        void onMenuConfigLoaded(boolean showLoader);

        void openCart(boolean reviewShown);

        void closeLocationScreen();

        void openLogin(String homeString, boolean isCheckout);
    }

    public interface ActionCallback {
        void onAction();
    }

    /**
     * Applies one visibility to two views; the callers here pass the marker title and the pointer.
     */
    public void setViewsVisibility(View marker, int visibility, View addressView) {
        marker.setVisibility(visibility);
        addressView.setVisibility(visibility);
    }

    /**
     * Shakes the address field sideways for one second with shrinking offsets of 25, 15 and then 6
     * pixels each way, ending back at 0.
     */
    public final void shakeAddressField() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(tilAddress, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
        animator.setDuration(1000);
        animator.start();
    }

    /**
     * Puts the screen into its not-served state: clears the location and address text and the
     * field error, shows the outside panel instead of the address container, and shows the pointer
     * with the message. A null or empty message falls back to sorry_we_dont_deliver_here. Any
     * exception is logged rather than thrown.
     */
    public void handleFailureLocation(String message) {
        try {
            tvLocation.setText("");
            tvAddress.setText("");
            tilAddress.setError(null);
            setOutsideState(View.VISIBLE, View.GONE);
            tvMarkerTitle.setText(message == null ? getString(R.string.sorry_we_dont_deliver_here) : message.length() > 0 ? message : getString(R.string.sorry_we_dont_deliver_here));
            setViewsVisibility(tvMarkerTitle, View.VISIBLE, this.vTriange);
            tvDescription.setText(R.string.sorry_we_dont_deliver_in_this_country);
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
    /**
     * HomeViewModel is scoped to the activity and shared with it; StoreViewModel is scoped to
     * this fragment. Observers use the view lifecycle, so they end with the view.
     */
    private void initViewModel() {

        SessionViewModelFactory sessionViewModelFactory = new SessionViewModelFactory(new HomePresenter(AppSession.getInstance()));
        HomeViewModel homeViewModel = new ViewModelProvider(getActivity(), sessionViewModelFactory).get(HomeViewModel.class);
        this.storeViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(StoreViewModel.class);
        this.storeViewModel.captureCurrentScreen(getActivity(), LocationFragment.class.getSimpleName());
        this.storeViewModel.fireScreenViewCustomEvent(LocationFragment.class.getSimpleName());
        this.storeViewModel.fireScreenEvent("LOCATION");
        this.storeViewModel.getNavigationStepLiveData().observe(this.getViewLifecycleOwner(), this::onPickupDeliveryChanged);
        // The login prompt is shown only to a signed-out user.
        this.addressLoginContainer.setVisibility(this.storeViewModel.repository.getDataManager().getPrefManager().isLoggedIn() ? View.GONE : View.VISIBLE);
        this.storeViewModel.getAddressSavedEvent().observe(this.getViewLifecycleOwner(), this::onAddressConfirmed);
        this.storeViewModel.getFailureResponseLiveData().observe(this.getViewLifecycleOwner(), this::onFailureEvent);
        this.storeViewModel.getAddressSelectedEvent().observe(this.getViewLifecycleOwner(), (address) -> {
            this.onSavedAddressSelected(homeViewModel, address);
        });
        this.storeViewModel.getBuildingNameErrorEvent().observe(this.getViewLifecycleOwner(), this::onBuildingNameError);
        this.storeViewModel.getFlatNoErrorEvent().observe(this.getViewLifecycleOwner(), this::onFlatNoError);
        this.storeViewModel.getLoadingEvent().observe(this.getViewLifecycleOwner(), this::onLoadingEvent);
        // The cart is observed from the session repository so cartItems stays current for the cart
        // checks made by dialogs and saves.
        AppSession.getInstance().getRepository().getCartItems().observe(this.getViewLifecycleOwner(), this::onCartItemsChanged);
    }

    /**
     * Clears building, flat and search text, each only when bound, then moves the camera at the
     * default zoom when both a map and a target exist; onMapCameraIdle later reads the resulting
     * target from the camera.
     */
    public final void resetSearchAndMoveTo(LatLng latLng) {
        if (etBuildingName != null)
            etBuildingName.setText("");
        if (etFlatNo != null)
            etFlatNo.setText("");
        if (etSearchAddress != null)
            etSearchAddress.setText("");

        if (map != null && latLng != null) {
            map.moveCamera(latLng, MapDefaults.DEFAULT_ZOOM);

        }
    }
    public final void onCartItemsChanged(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Only a false value acts, by hiding progress; true values and already handled events are
     * ignored here.
     */
    private void onLoadingEvent(Event<Boolean> event) {
        if (event != null && !event.isAlreadyHandled()) {
            if (!event.getData()) {
                hideProgressDialog();
            }
        }
    }

    /**
     * Shows the view model's flat-number error on its field, focuses the field and raises the
     * keyboard, once per unhandled event.
     */
    public final void onFlatNoError(Event<Integer> integerEvent) {
        if (integerEvent != null && !integerEvent.isAlreadyHandled()) {
            tilFlatLabel.setError(this.storeViewModel.getFlatNoError());
            etFlatNo.requestFocus();
            showKeyboard();
        }
    }

    /**
     * Same pattern for the building name field.
     */
    public final void onBuildingNameError(Event<Integer> integerEvent) {
        if (integerEvent != null && !integerEvent.isAlreadyHandled()) {
            tilBuildingName.setError(storeViewModel.getBuildingNameError());
            etBuildingName.requestFocus();
            showKeyboard();
        }
    }

    /**
     * Publishes the chosen address on the activity-scoped HomeViewModel, then closes the sheet and
     * opens the home screen.
     */
    public final void onSavedAddressSelected(HomeViewModel homeViewModel, Address address) {
        hideProgressDialog();
        homeViewModel.setSelectedAddress(address);
        dismissAddressSheet();
        host.openHomeScreen();
    }

    /**
     * Progress hides even for an already handled event; only an unhandled one reaches
     * handleFailure, read with peekContent.
     */
    public final void onFailureEvent(Event<FailureResponse> failureResponseEvent) {
        hideProgressDialog();
        if (!failureResponseEvent.isAlreadyHandled()) {
            handleFailure(failureResponseEvent.peekContent());
        }
    }

    /**
     * Needs savedAddress non-null, which onMapReady checks before calling. resetSearchAndMoveTo
     * clears the fields first, so the non-blank building and flat values must be written after it;
     * an unknown address type leaves the current radio, Home from onViewCreated.
     */
    public final void fillSavedAddress() {
        resetSearchAndMoveTo(new LatLng(savedAddress.getLatitude(), savedAddress.getLongitude()));

        if (!CartSpanUtils.isNullOrBlank(savedAddress.getBuildingName())) {
            etBuildingName.setText(savedAddress.getBuildingName());
        }

        if (!CartSpanUtils.isNullOrBlank(savedAddress.getFlatNumber())) {
            etFlatNo.setText(savedAddress.getFlatNumber());
        }

        switch (savedAddress.getAddressType()) {
            case "HOME":
                rbHome.setChecked(true);
                break;

            case "OFFICE":
                rbOffice.setChecked(true);
                break;

            case "HOTEL":
                rbHotel.setChecked(true);
                break;

            case "OTHER":
                rbOther.setChecked(true);
                break;

            default:
                break;
        }
    }

    /**
     * Follows the session loading state after loadUserLocation. While loading the menu progress
     * shows; when done, the address container reappears, the camera returns to the default
     * coordinates, this fragment's loading-state observers are removed so later loads are ignored,
     * and the profile-updated data is observed.
     */
    public final void onUserProfileUpdatedChanged(ErrorResponse errorResponse) {
        if (errorResponse.isLoading()) {
            showMenuProgressDialog();
        } else {
            hideMenuProgressDialog();
            clAddressContainerView.setVisibility(View.VISIBLE);

            this.useCurrentLocation();
            AppSession.getInstance().getLoadingState().removeObservers(getViewLifecycleOwner());
            storeViewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), list -> onUserProfileUpdated(list));
        }
    }

    public static void onUserProfileUpdated(List list) {
    }

    public final void onAddressTypeChanged(RadioGroup group, int checkedId) {
        updateConfirmButtonState();
    }

    /**
     * Asks the session to refresh user data and follows its loading state in
     * onUserProfileUpdatedChanged.
     */
    public void loadUserLocation() {
        AppSession.getInstance().refreshUserData(true, "");
        AppSession.getInstance().getLoadingState().observe(getViewLifecycleOwner(), this::onUserProfileUpdatedChanged);
    }

    /**
     * Reports the store count to the host, 0 for a null list. Without location permission the
     * location passed is null; with it, a fresh fix is fetched and LocationUpdateListener passes
     * the count and fix on together.
     */
    public final void onAvailableStores(List storeList) {
        hideProgressDialog();
        if (!PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            host.onStoresLoaded(storeList != null ? storeList.size() : 0, null);
        } else {

            LocationProvider.Companion.getOrCreate(getActivity())
                    .fetchLocation(new LocationUpdateListener(LocationFragment.this, storeList));
        }
    }

    // The suggestion list is built without its enable-location row, so this is never called.
    @Override
    public void onEnableLocationClicked() {}

    /**
     * Logs the click with the inside-country source and opens the picker with that same source.
     */
    public final void onChangeCountryClicked() {
        storeViewModel.changeClickedFirebaseEvent("SearchLocationInsideCountry", "ClickOnChangeCountry");

        showCountryPicker("SearchLocationInsideCountry");
    }

    /**
     * peekContent reads the value even after it was handled, so the radios follow every emission:
     * mode 2 checks pickup, mode 1 delivery, any other value changes nothing.
     */
    public final void onPickupDeliveryChanged(Event<Integer> integerEvent) {
        if (integerEvent != null) {
            int mode = integerEvent.peekContent();
            if (mode == 2) {
                rbPickup.setChecked(true);
            } else if (mode == 1) {
                rbDelivery.setChecked(true);
            }
        }
    }


    /**
     * The reference is cleared only when the sheet was added; a sheet not yet added stays
     * referenced.
     */
    public void dismissAddressSheet() {
        if (addressBottomSheet != null && addressBottomSheet.isAdded()) {
            addressBottomSheet.dismiss();
            addressBottomSheet = null;
        }
    }

    /**
     * Second gate before saving: compares the price config held before the request with the
     * store's fresh one. A case-insensitive difference while the cart has items opens the review
     * dialog; otherwise the menu config from the first gate is stored, progress shows and
     * confirmAddressSelection runs. Missing or blank configs skip the comparison and save. Needs
     * locationValidator with a store, which the sheet's onConfirm checks.
     */
    public void checkMenuConfigAndSave(MenuConfigModel menuConfigModel, boolean shouldCheck, String buildingName, String apartmentNumber, String addressType, String floorNumber, String addressName, String city, String region, String compoundName) {
        PriceConfigModel priceConfigModel = storeViewModel.getPriceConfigApi();
        LocationFragment.this.storeViewModel.hitMenuConfigApi(locationValidator.getStore().getStoreId(), "DELIVERY")
                .observe(getViewLifecycleOwner(), new Observer<Event<PriceConfigModel>>() {
                    @Override
                    public void onChanged(Event<PriceConfigModel> menuConfigModelEvent) {
                        PriceConfigModel recentConfig = menuConfigModelEvent.getData();
                        if (priceConfigModel != null &&
                                !CartSpanUtils.isNullOrBlank(priceConfigModel.getPriceConfig()) &&
                                recentConfig != null &&
                                !CartSpanUtils.isNullOrBlank(recentConfig.getPriceConfig())) {

                            if (!priceConfigModel.getPriceConfig().equalsIgnoreCase(recentConfig.getPriceConfig())) {
                                if (cartItems != null && cartItems.size() > 0) {
                                    handleCartConflict(shouldCheck, buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName, false);
                                    return;
                                }
                            }
                            storeViewModel.saveMenuConfigDetailApi(menuConfigModel);
                            showProgressDialog();
                            confirmAddressSelection(shouldCheck, buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName);
                        } else {
                            storeViewModel.saveMenuConfigDetailApi(menuConfigModel);
                            showProgressDialog();
                            confirmAddressSelection(shouldCheck, buildingName, apartmentNumber, addressType, floorNumber, addressName, city, region, compoundName);
                        }
                    }
                });
    }

    /**
     * Inserts the upper-cased current country into the no-result popup's message and title; a
     * failure while formatting the message is logged and the title is still set.
     */
    public void updateOutsideUaeMessage() {
        String country = AppSession.getInstance().getPrefManager().getCountry().toUpperCase();
        try {
            tvPopUpMsg.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country),
                    country));
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        tvPopUpTittle.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.no_results_found_in_uae), country));
    }
}
