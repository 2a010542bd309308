/*
 * Lets the user pick a pickup store in one of several ways: city and store autocomplete fields, a
 * store map, the store nearest the device location, a typed store id, or a scanned QR code. It
 * then confirms the chosen store for ordering. The shared StoreViewModel sends its results as
 * LiveData events, and handler methods here consume them and update the view state and
 * selectedStore. The pickupMode field decides whether the QR scanner or the dropdown panel is
 * visible. Proceed checks the menu config, then the price config, may ask before the cart is
 * dropped, and then requests a store address; handleAddressEvent passes that address to the host,
 * which must implement DeliveryPickupHost.
 */
package com.sydevan.me.ui.home.location.addlocation;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.akexorcist.snaptimepicker.SnapTimePickerDialog;
import com.akexorcist.snaptimepicker.TimeRange;
import com.akexorcist.snaptimepicker.TimeValue;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesDeliveryPickupFragment;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.util.CartSpanUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.Address;
import app.shared.CartItem;
import com.sydevan.me.data.model.ForceStoreOffline;
import com.sydevan.me.data.model.Time;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.promotions.Deal;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.torlevex.qr.model.QRConfigErrors;
import com.torlevex.qr.ui.QRCodeReaderView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import t.tc.mtm.slky.cegcp.inappui.AddressCallback;
import t.tc.mtm.slky.cegcp.inappui.AddressSelectionListener;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import app.shared.ColorResolver;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;
import t.tc.mtm.slky.cegcp.inappui.DeliveryState;
import t.tc.mtm.slky.cegcp.inappui.DriveThruBottomSheet;
import t.tc.mtm.slky.cegcp.inappui.ErrorMapper;
import t.tc.mtm.slky.cegcp.inappui.ErrorResponse;
import app.core.lib.shared.common.inappui.KeyboardHeightProvider;
import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;
import t.tc.mtm.slky.cegcp.inappui.ViewModelFactory;
import app.client.shared.core.common.inappui.StoreViewModel;
import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.OnSizeChangedListener;
import t.tc.mtm.slky.cegcp.inappui.PermissionCallback;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import app.shared.StoreMapFragment;
import t.tc.mtm.slky.cegcp.inappui.QrScanViewModel;
import app.shared.StoreOrderUtils;
import t.tc.mtm.slky.cegcp.inappui.PickupStoreHelper;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.ApiDataSource;
import app.shared.NoStoreDialog;
import androidx.lifecycle.Observer;

/**
 * The fragment acts as the listener for the store adapter, permission checker, dialogs, location
 * provider, keyboard-height provider, QR reader, both autocomplete fields and the drive-thru
 * bottom sheet, so most user and system events come in through the overridden callbacks below.
 */
public class DeliveryPickupFragment extends LocationBaseFragment implements PickupStoreAdapter.OnStoreActionListener, PermissionCallback, DialogHelper.ConfirmListener, LocationCallback2, OnSizeChangedListener, QRCodeReaderView.ScannerListener, KFCAutoCompleteView.AutoCompleteListener, DriveThruBottomSheet.Listener {
    /**
     * Bundle key for the checkout flag, shared by newInstance and onCreate; the other argument
     * keys are written as literals in both places and must stay identical, including case.
     */
    public static String isForCheckoutArg = "isForCheckout";
    public boolean isLoaded;
    /**
     * Created in initLocationHelper and started after a post. The fragment observes it between
     * onResume and onPause, and it is closed in onDestroyView. Its reported height feeds
     * onSizeChanged and the delay check in startQrScan.
     */
    public KeyboardHeightProvider locationTracker;
    // 1 = store list, 2 = QR scan, 3 = manual store input, 4 = store list opened from QR scan
    public int pickupMode;
    public QrScanViewModel qrViewModel;
    public Context context;
    /**
     * A fresh copy of the latest city list made by handleCityListResult; the manual store-id
     * lookup in onViewClicked searches this list.
     */
    public List<PickupLocation> pickupLocations;
    public StoreMapFragment mapFragment;
    @BindView(R.id.btn_pickup_proceed)
    protected AppCompatButton btnPickupProceed;
    @BindView(R.id.btn_use_my_current_location)
    AppCompatTextView btnUseMyCurrentLocation;
    @BindView(R.id.cl_manual_container)
    ConstraintLayout clManualContainer;
    @BindView(R.id.cl_manual_selection_view)
    ConstraintLayout clManualSelectionView;
    @BindView(R.id.cl_pickup_container)
    ConstraintLayout clPickupContainer;
    @BindView(R.id.cl_pickup_scroll_container)
    ConstraintLayout clPickupScrollContainer;
    @BindView(R.id.cl_pickup_delivery_container)
    protected ConstraintLayout cl_pickup_delivery_container;
    @BindView(R.id.et_city_auto)
    protected KFCAutoCompleteView etCityAuto;
    @BindView(R.id.et_manual_store)
    protected AppCompatEditText etManualStore;
    @BindView(R.id.et_store_auto)
    public KFCAutoCompleteView etStoreAuto;
    public LocationProvider locationProvider;
    @BindView(R.id.frame_use_scan_qr)
    protected FrameLayout frameUseScanQr;
    public DeliveryState deliveryState;
    /**
     * Read from the "IsForScan" argument; when true, setupMode opens the QR scanner first instead
     * of the store dropdowns.
     */
    public boolean isForScan;
    /**
     * Holds the same cities as pickupLocations but is one list that is cleared and refilled;
     * restoreStoreSelection checks whether it is empty to decide between selecting from memory and
     * asking the view model again.
     */
    public List<PickupLocation> pickupLocationList;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.iv_carhop)
    AppCompatImageView ivCarhop;
    @BindView(R.id.iv_manual_input_store)
    AppCompatImageView ivManualInputStore;
    @BindView(R.id.iv_pickup)
    AppCompatImageView ivPickup;
    /**
     * Written by isTimeInRange with the first offline window that contains the picked time; the
     * time-picker listener reads it immediately afterwards to print that window's start and end.
     */
    public Time selectedTime;
    public DeliveryPickupHost host;
    /**
     * Set to true when a cart-drop confirmation sends a store address request; handleAddressEvent
     * clears it and marks the location as changed in the view model.
     */
    public boolean pendingRefresh;
    @BindView(R.id.ll_drop_down)
    ConstraintLayout llDropDown;
    @BindView(R.id.ll_manual_input_container)
    LinearLayout llManualInputContainer;
    @BindView(R.id.ll_type_pickup)
    ConstraintLayout llTypePickup;
    public StoreViewModel viewModel;
    @BindView(R.id.frame_storemap_container)
    FrameLayout mapViewContainer;
    /**
     * The store that Proceed acts on. While it is null, the Proceed click does nothing, because
     * onViewClicked checks it before any request.
     */
    public Store selectedStore;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;
    public boolean isForCheckout;
    public PickupStoreAdapter storeAdapter;
    /**
     * Held so that showNoStoreFound builds at most one dialog at a time; its negative button sets
     * this back to null.
     */
    public Dialog noStoreDialog;
    @BindView(R.id.qr_code_view)
    protected QRCodeReaderView qrCodeView;
    public boolean isForCart;
    @BindView(R.id.rb_delivery)
    RadioButton rbDelivery;
    @BindView(R.id.rb_dine_in)
    protected RadioButton rbDineIn;
    @BindView(R.id.rb_pickup)
    RadioButton rbPickup;
    @BindView(R.id.rb_pickup_carhop)
    protected AppCompatRadioButton rbPickupCarhop;
    @BindView(R.id.rb_pickup_pickup)
    protected AppCompatRadioButton rbPickupPickup;
    @BindView(R.id.rg_del_type)
    RadioGroup rgDelType;
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.rv_stores)
    protected RecyclerView rvStores;
    public Deal deal;
    @BindView(R.id.mapViewContainer)
    ConstraintLayout switchMapView;
    @BindView(R.id.til_delivery_instructions)
    protected TextInputLayout tilDeliveryInstructions;
    @BindView(com.solmeno.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_delivery_instruction_title)
    protected AppCompatTextView tvDeliveryInstructionTitle;
    @BindView(R.id.tv_delivery_instructions)
    protected AppCompatEditText tvDeliveryInstructions;
    @BindView(R.id.tv_delivery_type_label)
    AppCompatTextView tvDeliveryTypeLabel;
    @BindView(R.id.tv_manual_store_label)
    TextView tvManualStoreLabel;
    @BindView(R.id.tv_manual_submit)
    protected AppCompatTextView tvManualSubmit;
    @BindView(R.id.tv_pickup_carhop_radio_subtitle)
    AppCompatTextView tvPickupCarhopRadioSubtitle;
    @BindView(R.id.tv_pickup_carhop_radio_title)
    AppCompatTextView tvPickupCarhopRadioTitle;
    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    protected AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    protected AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
    @BindView(R.id.tv_pickup_pickup_radio_subtitle)
    AppCompatTextView tvPickupPickupRadioSubtitle;
    @BindView(R.id.tv_pickup_pickup_radio_title)
    AppCompatTextView tvPickupPickupRadioTitle;
    @BindView(R.id.tv_scan_qr)
    AppCompatTextView tvScanQr;
    @BindView(R.id.tv_store_detail_title)
    protected AppCompatTextView tvStoreDetailTitle;
    @BindView(R.id.tv_store_manually_label)
    AppCompatTextView tvStoreManuallyLabel;
    @BindView(R.id.tv_store_pickup_subtitle)
    protected AppCompatTextView tvStorePickupSubtitle;
    @BindView(R.id.tv_store_pickup_title)
    protected AppCompatTextView tvStorePickupTitle;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.v_city_anchor)
    View vCityAnchor;
    @BindView(R.id.v_pickup_delivery_instruction_anchor)
    View vPickupDeliveryInstructionAnchor;
    @BindView(R.id.v_state_anchor)
    View vStateAnchor;
    /**
     * Last fix passed to onLocation, or null before any fix; needsDriveThruUpsell measures the
     * store's distance from it.
     */
    public Location currentLocation;
    // The view model's store-not-found text, shown by the QR view for an unknown store id.
    public String storeNotFoundMessage;
    public List<CartItem> cartItems;
    public PickupLocation selectedPickupLocation;
    public boolean isCarhopMode = false;
    /**
     * Cleared after a country switch so that later city lists do not trigger a location request;
     * the use-my-location click sets it again.
     */
    public boolean canRequestLocation = true;
    /**
     * Set by the use-my-location click; only then does a nearest-store result fill the city and
     * store fields.
     */
    public boolean isUsingMyLocation = false;
    public boolean isFirstRun = false;
    /**
     * Event time of the last disabled-tab toast, in the same clock as MotionEvent.getEventTime,
     * used to throttle repeat toasts.
     */
    public long lastToastTime = 0L;
    /**
     * City id to select once a city list is present, or -1 for none. onPickupLocationSelected and
     * restoreStoreSelection set it; clearing the city field resets it.
     */
    public int pendingCityId = -1;
    public String guidelineText = "";
    /**
     * Set on a country switch and passed to the store map so that it can reset its own selection.
     */
    public boolean isCountryChanged = false;
    /**
     * Shared by every greyed-out pickup or dine-in view: it consumes the touch and shows a
     * throttled toast instead of letting the view react.
     */
    public final View.OnTouchListener disabledTouchListener;
    /**
     * Passed to requestStoreAddress as the source of the selection. It starts as "manual" and
     * becomes "UseMyLocation" once a nearest-store lookup returns a store.
     */
    public String locationSource;

    public DeliveryPickupFragment() {
        // The method reference is bound once, so the same listener instance is set on views and
        // later removed by updateDineInVisibility.
        disabledTouchListener = this::onDisabledTabTouch;
        locationSource = "manual";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_delivery_pickup;
    }

    /**
     * Packs the four flags into arguments that onCreate reads back. The scan key is "IsForScan"
     * with a capital I, and the two places must agree for the flag to survive.
     */
    public static DeliveryPickupFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {
        Bundle args = new Bundle();
        args.putBoolean(isForCheckoutArg, isForCheckout);
        args.putBoolean("isForCart", isForCart);
        args.putBoolean("IsForScan", isForScan);
        args.putParcelable("deal", deal);
        DeliveryPickupFragment fragment = new DeliveryPickupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records the analytics for a manual pick and narrows the store list to the chosen store. It
     * also sets how Proceed looks: a null store hides the details list and disables Proceed.
     */
    public void setSelectedStore(Store store) {
        this.selectedStore = store;
        AnalyticsTracker.INSTANCE.resetPickupSelection();
        AnalyticsTracker.INSTANCE.trackStoreSelected(viewModel.getSavedAddress(), store, "MANUAL", "PICKUP");
        AndroidUtils.hideKeyboard(getActivity());
        if (store != null) {
            // Reads the city from selectedPickupLocation, so a city must be chosen before a
            // non-null store arrives here, as onItemSelected and selectStoreFromPair do.
            viewModel.setSelectedCityName(selectedPickupLocation.getCityName());
            List<Store> list = new ArrayList<>();
            list.add(store);
            // A one-element list at position 0 asks the view model to show only this store.
            viewModel.filterStores(list, 0, "STORE");
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
            if (getActivity() != null && getView() != null) {
                // Carhop unchecked gives the enabled drawable. Carhop checked with non-empty
                // instructions also gives the enabled drawable. Carhop checked with empty
                // instructions gives the plain-colour enabled state. In each of these cases the
                // button is enabled.
                if (rbPickupCarhop != null && !rbPickupCarhop.isChecked()) {
                    enableProceedButton();
                } else if (rbPickupCarhop != null && tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null && tvDeliveryInstructions.getText().length() > 0) {
                    enableProceedButton();
                } else {
                    if (rbPickupCarhop != null && rbPickupCarhop.isChecked() && tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null && tvDeliveryInstructions.getText().length() == 0) {
                        enableProceedButtonDefault();
                    }
                }
            }
        } else {
            tvStoreDetailTitle.setVisibility(View.GONE);
            rvStores.setVisibility(View.GONE);
            btnPickupProceed.setEnabled(false);
        }
    }

    /**
     * Runs after the review-cart dialog is accepted, or after the same path is taken with dialogs
     * disabled, so stored item customizations are wiped when the price config changes.
     */
    private void clearCustomizations() {
        viewModel.clearCustomizationTable();
    }

    /**
     * The map flag controls both the store field's suggestions and whether the map switch is
     * visible.
     */
    public void updateStoreAutoAndMap() {
        boolean enabled = viewModel.isMapEnabled();
        etStoreAuto.setSuggestionsEnabled(enabled);
        if (enabled)
            switchMapView.setVisibility(View.VISIBLE);
        else
            switchMapView.setVisibility(View.GONE);
    }

    /**
     * Enabled state with the confirm drawable; enableProceedButtonDefault below is also enabled
     * but uses a plain colour background, and disableProceedButton is the only helper that
     * disables.
     */
    public void enableProceedButton() {
        btnPickupProceed.setEnabled(true);
        btnPickupProceed.setBackground(ContextCompat.getDrawable(context, R.drawable.confirm_address_btn_enabled));
    }

    public void enableProceedButtonDefault() {
        btnPickupProceed.setEnabled(true);
        btnPickupProceed.setBackgroundResource(R.color.login_select_back_color);
    }

    @Override
    public void onScanStopped() {

    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onViewOnMap() {
        openStoreMap();
    }

    /**
     * The scanner was closed from QR mode 2, so the fragment moves to mode 4 (store list opened
     * from a scan) and shows the dropdowns again.
     */
    @Override
    public void onQrScannerClosed() {
        if (pickupMode == 2) {
            pickupMode = 4;
            showStoreSelection();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before the view exists so that setupViews can attach it; "STORE"
        // is the subtype also passed to filterStores and findPickupByStoreId.
        storeAdapter = new PickupStoreAdapter(this, "STORE");
        if (getArguments() != null) {
            if (getArguments().containsKey(isForCheckoutArg)) {
                isForCheckout = getArguments().getBoolean(isForCheckoutArg, false);
            }
            if (getArguments().containsKey("isForCart")) {
                isForCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("IsForScan")) {
                isForScan = getArguments().getBoolean("IsForScan", false);
            }
            if (getArguments().containsKey("deal")) {
                deal = (Deal) getArguments().getParcelable("deal");
            }
        }
        // Fresh state objects per fragment instance; pickupLocationList is never replaced after
        // this, only cleared and refilled.
        deliveryState = new DeliveryState();
        pickupLocationList = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. initViewModel must come first because setupViews reads viewModel and
        // qrViewModel, and setupMode may open the scanner right away. initLocationHelper comes
        // after setupViews, so a scan started in setupMode sees no keyboard provider and opens
        // without delay.
        setSoftInputModeResize();
        initViewModel();
        setupViews();
        setupDeliveryInstructions();
        observeCartItems();
        updateAddressSubTypes();
        loadBanners();
        initLocationHelper();
        populateTabs();
        updateMapVisibility();
        savePickupMode();
        AndroidUtils.disableTextSelection(etManualStore);
    }

    @Override
    public void onQrStoreLinkReceived(String errorMsg) {
        setLoading(false);
        if (isForCheckout || isForCart) host.onBack();
        else getActivity().getSupportFragmentManager().popBackStack(getActivity().getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        viewModel.postIntent(ErrorMapper.fromMessage(errorMsg));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The hosting context must implement DeliveryPickupHost; otherwise attaching throws
        // IllegalStateException, so a mismatch fails at once and not on the first host call.
        if (context instanceof DeliveryPickupHost) {
            host = (DeliveryPickupHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    /**
     * Back first closes an open map and refreshes the location state; only when the map is already
     * hidden does it leave the screen through the host.
     */
    private void closeMapOrBack() {
        hideKeyboard();
        if (mapViewContainer.getVisibility() == View.VISIBLE) {
            mapViewContainer.setVisibility(View.GONE);
            onLocationRefresh();
        } else {
            host.onBack();
        }
    }

    /**
     * Also hides the map container itself, so the screen always opens on the dropdown view even
     * when the map switch is shown.
     */
    private void updateMapVisibility() {
        if (viewModel.isMapEnabled()) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
        mapViewContainer.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the camera only when the QR view is visible, so returning to the dropdown mode
        // does not open the camera.
        if (getActivity() != null && qrCodeView.getVisibility() == View.VISIBLE && viewModel != null && qrViewModel != null) {
            qrCodeView.startScanner(getActivity(), qrViewModel.isCameraPermanentlyDenied(), AppUtils.getAppConfig(qrViewModel.getDefaultCountry(), "hardeesuae"));
        }
        if (locationTracker != null) {
            locationTracker.setKeyboardHeightObserver(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the scanner and detaches the keyboard observer while paused; onResume reverses
        // both.
        if (qrCodeView != null) {
            qrCodeView.stopScanner();
        }
        if (locationTracker != null)
            locationTracker.setKeyboardHeightObserver(null);

    }

    @Override
    public void onDestroyView() {
        // Releases the keyboard provider, stops location updates on the shared provider, and
        // releases the scanner and both autocomplete fields.
        super.onDestroyView();
        if (locationTracker != null) {
            locationTracker.close();
        }
        LocationProvider.Companion.getOrCreate(getActivity()).stopLocationUpdates();
        qrCodeView.release();
        etStoreAuto.release();
        etCityAuto.release();
    }

    @Override
    public void onSizeChanged(int height, int orientation) {
        Logger.info("DeliveryPickupFragment", "onKeyboardHeightChanged in pixels: " + height + " " + (orientation == 1 ? "portrait" : "landscape"));
        // The bottom padding keeps the content above the keyboard. For example, with an 800 px
        // keyboard at a density where 100 dp is 300 px, the padding is 1100 px. When the keyboard
        // closes and the height is 0, it drops back to 20 dp.
        if (clPickupScrollContainer != null)
            if (height > 0)
                clPickupScrollContainer.setPadding(0, 0, 0, (height + AndroidUtils.dpToPx(100, App.getContext())));
            else
                clPickupScrollContainer.setPadding(0, 0, 0, AndroidUtils.dpToPx(20, App.getContext()));
    }

    public void initLocationHelper() {
        if (getActivity() != null) {
            // Start is posted to the container's message queue, so onLocationHelperReady runs
            // after the current layout pass, not during onViewCreated.
            locationTracker = new KeyboardHeightProvider(getActivity());
            clPickupContainer.post(this::onLocationHelperReady);
        }
    }

    /**
     * Chooses the first mode. A scan launch uses mode 2 and opens the scanner; any other launch
     * uses mode 1 and shows the city and store dropdowns.
     */
    public void setupMode() {
        if (isForScan) {
            pickupMode = 2;
            startQrScan();
        } else {
            pickupMode = 1;
            showStoreSelection();
        }
    }

    public void setupViews() {
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        rvStores.setVisibility(View.GONE);
        hideBanner();
        // Runs after the adapter is attached and the banner is hidden, because showQrScanView and
        // showStoreSelection change both views' visibility.
        setupMode();
        etCityAuto.setListener(etCityAuto.getId(), this);
        etStoreAuto.setListener(etStoreAuto.getId(), this);
        etCityAuto.setCountryFlag(AppUtils.getCountryFlag(AppSession.getInstance().getPreferences().getCountry(), AppSession.getInstance().getPreferences().getLanguage()));
        frameUseScanQr.setVisibility(viewModel.isQrScanEnabled() ? View.VISIBLE : View.GONE);
        // Whenever the instructions text changes, it clears the field error, restyles Proceed and
        // moves the hint between the edit text and nothing.
        tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                tilDeliveryInstructions.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A selected store plus non-empty text gives the enabled drawable; any other state
                // gives the plain-colour enabled style.
                if (selectedStore != null && s.length() > 0) {
                    enableProceedButton();
                } else {
                    enableProceedButtonDefault();
                }
                if (s != null && s.length() > 0) {
                    tvDeliveryInstructions.setHint("");
                } else {
                    // The hint comes back only when the field is empty and unfocused, matching
                    // onInstructionFocusChanged.
                    if (!tvDeliveryInstructions.hasFocus())
                        tvDeliveryInstructions.setHint(viewModel.getInstructionHint());
                }
            }

        });
        etManualStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit appears only while the typed store id is non-empty; its label is reset to
                // the submit string each time, replacing the "change" or "select from list" text
                // set elsewhere.
                if (s.length() > 0) {
                    tvManualSubmit.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.submit));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                } else {
                    tvManualSubmit.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Asks for a fix only when location permission is already held; it never prompts the user.
     */
    private void startLocationIfPermitted() {
        if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            requestLocation();
        }
    }

    private void onProfileLoaded(List list) {
        hideProgressDialog();

    }

    public void showNoStoreFound() {
        // The dialog is built only when none is held. Dismissing it through the negative button
        // drops the reference and clears the city, so the next empty result builds a new one.
        if (noStoreDialog == null) {
            noStoreDialog = DialogHelper.createNoStoreDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops), getString(R.string.error_pick_up_no_store_found), getString(R.string.dismiss), new DialogHelper.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {

                }

                @Override
                public void onNegativeBtnClick() {
                    noStoreDialog = null;
                    if (etCityAuto != null)
                        etCityAuto.clearText();
                }
            });
        }
    }

    public void setLoading(boolean loading) {
        // Ignores calls once the view is gone or the fragment is detached, because event handlers
        // may arrive after the view has been torn down.
        if (getView() != null && isAdded()) {
            if (loading) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        }
    }

    public void startQrScan() {
        AndroidUtils.hideKeyboard(getActivity());
        // When the keyboard is visible, the scanner view is shown 100 ms after the hide request
        // instead of at once.
        if (locationTracker != null && locationTracker.getKeyboardHeight() > 0) {
            new Handler().postDelayed(this::showQrScanView, 100L);
        } else {
            showQrScanView();
        }
    }

    private void showQrScanView() {
        // Switches to the scan layout: it hides the dropdowns, banner, title and Proceed, resets
        // the manual field and drops any selected store.
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        // The manual field stays enabled but not focusable, so a tap reaches onViewClicked as a
        // click, which switches from mode 2 to mode 3.
        etManualStore.setFocusable(false);
        tvManualSubmit.setVisibility(View.GONE);
        // This label doubles as state: onViewClicked compares Submit's text with this string to
        // choose the "back to the list" branch.
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clManualContainer.setVisibility(View.GONE);
        clearSelectedStore();
        qrCodeView.initialize(this, 4);
        qrCodeView.startScanner(getActivity(), qrViewModel.isCameraPermanentlyDenied(), AppUtils.getAppConfig(qrViewModel.getDefaultCountry(), "hardeesuae"));
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        // The scroll area wraps its content in scan mode; showStoreSelection sets the height back
        // to 0.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(layoutParams);
        qrCodeView.showScanner(getActivity());
        updateManualInputMargins(false);
        // The manual-selection row is shown only after the scanner view has had a chance to lay
        // out.
        qrCodeView.post(this::showClearManualSelection);
    }

    public final void showClearManualSelection() {
        if (clManualSelectionView != null)
            clManualSelectionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Request code 100 is the location request made by requestLocation, and the fix goes to
        // onLocation. Code 101 is the camera request, which restarts the scanner unless the
        // activity is finishing or the permission is still missing.
        if (requestCode == 100) {
            LocationProvider tracker = LocationProvider.Companion.getOrCreate(getActivity());
            tracker.fetchLocation(this::onLocation);
        } else if (requestCode == 101) {
            if (getActivity().isFinishing())
                return;
            if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.CAMERA)) {
                qrCodeView.startScanner(getActivity(), qrViewModel.isCameraPermanentlyDenied(), AppUtils.getAppConfig(qrViewModel.getDefaultCountry(), "hardeesuae"));
            }
        }
    }

    private void showPromptDialog() {
        NoStoreDialog.Companion.newInstance().show(getChildFragmentManager(), NoStoreDialog.Companion.getTag());
    }

    @Override
    public void launchForResult(int REQUEST_CODE, Intent intent) {
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Used after a typed store id resolves. The city must be applied first, because
     * onPickupLocationSelected clears the store and sets the city that setSelectedStore reads.
     */
    public void selectStoreFromPair(Pair<PickupLocation, Store> pickupStorePair) {
        etCityAuto.setText(pickupStorePair.first.getLocalizedName());
        onPickupLocationSelected(pickupStorePair.first);
        setSelectedStore(pickupStorePair.second);
        rvStores.setVisibility(View.VISIBLE);
        etStoreAuto.setText(pickupStorePair.second.getLocalizedName());
        // The store suggestions come from the matched city so the user can still change the store
        // afterwards.
        etStoreAuto.setAutoCompleteList(getPickupStores(pickupStorePair.first, 1));
        btnPickupProceed.setEnabled(true);
    }

    public void showStoreSelection() {
        // Switches to the dropdown layout, stops the camera and clears both fields and the store
        // suggestions.
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        etStoreAuto.clearText();
        etStoreAuto.setAutoCompleteList(null);
        etCityAuto.clearText();
        llDropDown.setVisibility(View.VISIBLE);
        btnPickupProceed.setVisibility(View.VISIBLE);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        qrCodeView.stopScanner();
        // Modes 1, 3 and 4 all hide the manual container and banner; mode 3 also opens the
        // keyboard, and mode 2 changes neither.
        if (pickupMode == 1) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        } else if (pickupMode == 3) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
            showManualKeyboard();
        } else if (pickupMode == 4) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        // Height 0 here undoes the WRAP_CONTENT set by showQrScanView.
        layoutParams.height = 0;
        nestedScroll.setLayoutParams(layoutParams);
        updateManualInputMargins(false);
        etCityAuto.updatePopupOffset();
        etStoreAuto.updatePopupOffset();
        clManualSelectionView.setVisibility(View.GONE);
    }

    private void applyAddress(Address address) {
        // The returned address id is written into the store's id before the selection is recorded
        // and the host is told. Nothing happens unless both the address and selectedStore are
        // present.
        if (address != null && selectedStore != null) {
            selectedStore.setId(address.getAddressId());
            viewModel.recordLocationSelection(address, selectedStore, isForCheckout, isForCart);
            host.onStoreConfirmed(selectedStore, isForCheckout, isForCart, deal, clickType);
        }
    }

    private void setStoreNotFoundMessage(String message) {
        storeNotFoundMessage = message;
    }

    /**
     * Handles the result of requestStoreAddress: it clears saved instructions, finishes a pending
     * cart-drop refresh, confirms the store through applyAddress and tells the view model the
     * address was saved.
     */
    private void handleAddressEvent(Event event) {
        if (event != null) {
            PrefManager.getInstance().setSavedInstructions("");
            hideProgressDialog();
            if (pendingRefresh) {
                pendingRefresh = false;
                resetLocationState();
            }
            Address address = (Address) event.getData();
            applyAddress(address);
            viewModel.onAddressSaved();

        }
    }

    private void handleCityListResult(Event event) {
        // Handles each city list once. With location permission the progress dialog stays up for
        // the location lookup; without it, the dialog is hidden here.
        if (event != null && !event.isAlreadyHandled()) {
            List list = (List) event.getData();
            if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
                startLocationIfPermitted();
            } else {
                hideProgressDialog();
            }
            pickupLocationList.clear();
            // pickupLocations gets a new copy while pickupLocationList is refilled in place, so
            // code holding either reference sees the new cities.
            pickupLocations = new ArrayList<>(list);
            pickupLocationList.addAll(list);
            etCityAuto.setAutoCompleteList(new ArrayList<>(pickupLocationList));
            // Restores a city chosen before the list arrived, for example from
            // restoreStoreSelection or a nearest-store result.
            if (pendingCityId != -1) {
                etCityAuto.selectById(pendingCityId);
            }
        }
    }

    /**
     * Selects the store's city by its city id and the store field by the store's area id.
     */
    private void applyStore(Store store) {
        if (etCityAuto != null && store != null) {
            etCityAuto.selectById(store.getCityId());
        }
        if (etStoreAuto != null && store != null) {
            etStoreAuto.selectById(store.getAreaId());
        }
    }

    /**
     * Handles each failure event once, after hiding progress. Code 411 shows the oops dialog, 409
     * shows the minimum-amount dialog, and anything else goes to the inherited handleFailure.
     */
    private void handleFailureEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            FailureResponse failure = (FailureResponse) event.getData();
            if (failure != null) {
                if (failure.getCode() == 411) {
                    showErrorDialog(failure.getMessage());
                } else if (failure.getCode() == 409) {
                    showConflictDialog(failure.getMessage());
                } else {
                    handleFailure(failure);
                }
            }
        }
    }


    /**
     * Called during view setup, so the delivery type is stored as "PICKUP" as soon as this screen
     * opens, with whatever store is selected at that moment.
     */
    private void savePickupMode() {
        PrefManager.getInstance().setSelectedDeliveryType("PICKUP");
        viewModel.saveStoreAsDefault(selectedStore);
    }

    /**
     * Only the positive button reaches the host; the negative button does nothing.
     */
    private void showErrorDialog(String errorMsg) {
        DialogHelper.showOopsDialog(getActivity(), errorMsg, new DialogHelper.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                host.onFailureDialogDismissed();
            }

            @Override
            public void onNegativeBtnClick() {

            }
        });
    }

    private void showConflictDialog(String failureResponse) {
        DialogHelper.showMinimumAmountWithExplore(getActivity(), failureResponse, new DialogHelper.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {

            }

            @Override
            public void onNegativeBtnClick() {
                host.onFailureDialogDismissed();
            }
        });
    }

    public void requestLocation() {
        // Does nothing after a country switch until the use-my-location click sets
        // canRequestLocation again. A grant is reported under request code 100 to
        // onPermissionGranted.
        if (canRequestLocation) {
            locationProvider = new LocationProvider(getActivity());
            PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
        }
    }

    private void resetLocationState() {
        viewModel.setLocationChanged(true);
    }

    /**
     * A null user model means the switch failed and only a toast is shown. Otherwise it clears the
     * city and store, stores the new country, stops automatic location requests and waits for the
     * new menu config before calling onPickupReady.
     */
    private void onCountryChanged(ContrySpecificValidation countrySpecificValidation, UserModel userModel) {
        hideProgressDialog();
        if (userModel != null) {
            pendingCityId = -1;
            selectedStore = null;
            isCountryChanged = true;
            AppSession.getInstance().getPreferences().setCountry(countrySpecificValidation.getCountry());
            AppSession.getInstance().getPreferences().setCountryAr(countrySpecificValidation.getCountryAr());
            etCityAuto.setCountryFlag(AppUtils.getCountryFlag(AppSession.getInstance().getPreferences().getCountry(), AppSession.getInstance().getPreferences().getLanguage()));
            host.onCountrySwitched();
            host.onCountryConfigChanged();
            canRequestLocation = false;
            viewModel.resetForCountryChange();
            viewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(), this::onCountryMenuConfigChanged);
        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }
    }

    public final void onCountryMenuConfigChanged(MenuConfigModel menuConfigModel) {
        onPickupReady();
    }

    /**
     * Reached after the new country's menu config loads. It starts observing addresses, refreshes
     * checkout or user status and the order-mode tabs, and warns when pickup is turned off.
     */
    private void onPickupReady() {
        observeStores();
        if (isForCheckout) {
            host.onCheckoutFlow(true);
        } else {
            subscribeUserStatus();
            viewModel.updateCartState(cartItems != null && cartItems.size() > 0);
        }
        host.refreshOrderMode();
        updateDineInVisibility();
        try {
            // When pickup is disabled, the dialog's positive button leaves this screen and opens
            // delivery with the same flags and deal. Exceptions there are swallowed; those from
            // building the dialog are logged.
            if (!AppSession.getInstance().getConfig().isPickupEnabled()) {
                DialogHelper.createValidationCheckoutDialog(getActivity(), CartSpanUtils.getServiceTypeLabel(getString(com.pelrolia.sdk.R.string.pickup)), CartSpanUtils.getServiceTypeHint(getString(com.pelrolia.sdk.R.string.pickup)), getString(R.string.ok), new DialogHelper.ConfirmListener() {
                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        try {
                            hideKeyboard();
                            if (viewModel != null) {
                                updateDineInVisibility();
                                viewModel.applyDefaultAddressType();
                            }
                            host.refreshOrderMode();
                            host.onBack();
                            host.openDelivery(isForCheckout, isForCart, deal);
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        updateStoreAutoAndMap();
    }

    /**
     * Clears both fields, their suggestion lists and the selected store before a new city list is
     * requested.
     */
    private void resetSearch() {
        etStoreAuto.clearText();
        etCityAuto.clearText();
        etCityAuto.setAutoCompleteList(null);
        etStoreAuto.setAutoCompleteList(null);
        clearSelectedStore();

    }

    /**
     * Both branches set the same 8 dp margins and submit text size; the large-screen branch also
     * resizes the manual field text. The callers shown pass false.
     */
    private void updateManualInputMargins(boolean isLargeScreen) {
        ConstraintLayout.LayoutParams manualContainerParams = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ConstraintLayout.LayoutParams manualLabelParams = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();

        if (isLargeScreen) {
            manualContainerParams.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            manualContainerParams.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            manualLabelParams.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            manualLabelParams.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pixelsToSp(getResources().getDimensionPixelSize(com.solmeno.R.dimen.sp_12), context));
            etManualStore.setTextSize(AndroidUtils.pixelsToSp(getResources().getDimensionPixelSize(com.solmeno.R.dimen.sp_14), context));
        } else {
            manualContainerParams.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            manualContainerParams.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            manualLabelParams.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            manualLabelParams.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pixelsToSp(getResources().getDimensionPixelSize(com.solmeno.R.dimen.sp_12), context));
        }
        llManualInputContainer.setLayoutParams(manualContainerParams);
        tvManualStoreLabel.setLayoutParams(manualLabelParams);
    }

    /**
     * Re-entry point used with a previous selection. A null store with a city id keeps that city
     * pending. Example: lastStore null, lastCityId 7, forCart false and cities already loaded
     * gives pendingCityId 7, and city 7 is selected at once. With no cities loaded, the list is
     * requested, and handleCityListResult selects 7 when it arrives.
     */
    public void restoreStoreSelection(Store lastStore, int lastCityId, Boolean doFetch, Boolean forCart) {
        etStoreAuto.clearText();
        etCityAuto.clearText();
        mapViewContainer.setVisibility(View.GONE);
        updateStoreAutoAndMap();
        etCityAuto.setCountryFlag(AppUtils.getCountryFlag(AppSession.getInstance().getPreferences().getCountry(), AppSession.getInstance().getPreferences().getLanguage()));
        if (doFetch && viewModel != null) {
            viewModel.setForceRefresh(true);

        }
        // A given store takes priority, so a non-null lastStore leaves the previous pending city
        // untouched.
        if (lastStore == null && lastCityId != -1) {
            pendingCityId = lastCityId;
        }
        if (forCart) {
            if (lastStore != null) {
                selectedStore = lastStore;
            }
            viewModel.requestPickupLocations();
        } else if (pickupLocationList != null && !pickupLocationList.isEmpty()) {
            if (lastStore != null) {
                selectedStore = lastStore;
                applyStore(lastStore);
            } else if (pendingCityId != -1) {
                etCityAuto.selectById(pendingCityId);
            }

        } else {
            if (lastStore != null) {
                selectedStore = lastStore;
            }
            viewModel.requestPickupLocations();
        }
    }

    /**
     * Shows a toast only on ACTION_UP and at most once every 300 ms. For example, taps ending at
     * 1000 and 1200 ms give one toast, while a tap at 1400 ms gives another. It returns true, so
     * the disabled view never handles the touch itself.
     */
    private boolean onDisabledTabTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && (event.getEventTime() - lastToastTime) > 300L) {
            showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.order_mode_not_available));
            lastToastTime = event.getEventTime();
        }
        return true;
    }

    /**
     * Resize mode lets the window shrink with the keyboard, which the keyboard-height padding in
     * onSizeChanged works together with.
     */
    private void setSoftInputModeResize() {
        if (getActivity() != null && getActivity().getWindow() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Keeps cartItems current for the view's lifetime; the cart-drop checks, dine-in dialog flag
     * and country chooser all read it.
     */
    public void observeCartItems() {
        AppSession.getInstance().getRepository().getCartItems().observe(getViewLifecycleOwner(), this::setCartItems);
    }

    public final void setCartItems(List items) {
        this.cartItems = items;
    }

    /**
     * Applies the stored pickup subtypes. If several configs have type "PICKUP", the last one in
     * the list wins because the loop does not stop. A disabled CARHOP subtype is hidden, a
     * disabled STORE subtype is greyed out and its touches are turned into the toast, and other
     * types are ignored.
     */
    public void updateAddressSubTypes() {
        List<AddressTypeConfig> configList = PrefManager.getInstance().getAddressTypeConfigs();
        AddressTypeConfig currentConfig = null;
        if (configList != null && !configList.isEmpty()) {
            for (AddressTypeConfig config : configList) {
                if (config.getType().equals("PICKUP")) {
                    currentConfig = config;
                }
            }
        }
        if (currentConfig != null) {
            for (AddressSubType addressSubType : currentConfig.getSubType()) {
                switch (addressSubType.getType()) {
                    case "CARHOP":
                        if (!addressSubType.isEnable()) {
                            rbPickupCarhop.setVisibility(View.GONE);
                            tvPickupCarhopRadioSubtitle.setVisibility(View.GONE);
                            tvPickupCarhopRadioTitle.setVisibility(View.GONE);
                            ivCarhop.setVisibility(View.GONE);
                        }
                        break;
                    case "STORE":
                        if (!addressSubType.isEnable()) {
                            rbPickupPickup.setEnabled(false);
                            tvPickupPickupRadioSubtitle.setEnabled(false);
                            tvPickupPickupRadioTitle.setEnabled(false);
                            ivPickup.setEnabled(false);
                            ivPickup.setAlpha(0.8f);
                            rbPickupPickup.setAlpha(0.8f);
                            tvPickupPickupRadioTitle.setAlpha(0.8f);
                            ivPickup.setOnTouchListener(disabledTouchListener);
                            rbPickupPickup.setOnTouchListener(disabledTouchListener);
                            tvPickupPickupRadioTitle.setOnTouchListener(disabledTouchListener);
                            tvPickupPickupRadioSubtitle.setOnTouchListener(disabledTouchListener);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public void setupDeliveryInstructions() {
        // Dine-in is only ever disabled here; updateDineInVisibility is the method that can enable
        // it again.
        setInstructionHint(viewModel.getInstructionHint());
        tvPickupDeliveryInstructionHelper.setText(viewModel.getInstructionHelperText());
        if (!viewModel.isDineInEnabled()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5f);
        }
    }

    /**
     * Undoes or applies the disabled look according to the current flag, including removing the
     * shared touch listener when dine-in is available.
     */
    public final void updateDineInVisibility() {
        if (!viewModel.isDineInEnabled()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5f);
        } else {
            rbDineIn.setClickable(true);
            rbDineIn.setOnTouchListener(null);
            rbDineIn.setAlpha(1.0f);
        }
    }

    @Override
    public void onDeliveryTypeSelected(String type) {
        hideKeyboard();
        // The analytics label reports "MapView" only when the map child is added and visible. An
        // unknown type switches nothing, but the host is still told about a fragment switch, using
        // another fragment class's simple name.
        String deliveryAddressView = ((mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) ? "MapView" : "ListView");
        switch (type) {
            case "DRIVETHRU":
                viewModel.trackOrderTypeSwitch("DRIVETHRU", deliveryAddressView);
                host.openDriveThru(isForCheckout, isForCart, false, deal);
                break;
            case "DELIVERY":
                viewModel.trackOrderTypeSwitch("DELIVERY", deliveryAddressView);
                host.openDelivery(isForCheckout, isForCart, deal);
                break;
            case "CARHOP":
                viewModel.trackOrderTypeSwitch("CARHOP", deliveryAddressView);
                host.openCarhop(isForCheckout, isForCart, false, deal);
                break;
            case "DINEIN":
                viewModel.trackOrderTypeSwitch("DINEIN", deliveryAddressView);
                host.openDineIn(isForCheckout, isForCart, false, deal);
                break;
            default:
                break;
        }
        host.onFragmentSwitched(HardeesDeliveryPickupFragment.class.getSimpleName());
    }


    /**
     * Observers are registered before the config and error fetches start, so their first results
     * are not missed.
     */
    private void observeQrViewModel() {
        qrViewModel.getQrResult().observe(getViewLifecycleOwner(), this::onQrCodeChanged);
        qrViewModel.getQrErrors().observe(getViewLifecycleOwner(), this::onQrErrors);
        qrViewModel.fetchQrConfig();
        qrViewModel.fetchQrErrors();

    }

    /**
     * The camera counts as permanently denied whenever the rationale should not be shown;
     * onCameraPermissionRequired then sends the user to the app settings.
     */
    private void updateCameraPermissionState() {
        if (qrViewModel != null)
            qrViewModel.setCameraPermanentlyDenied(!PermissionChecker.shouldShowRationale(getActivity(), PermissionConstant.PermissionType.CAMERA));
    }

    private void observeStores() {
        viewModel.getAddresses().observe(getViewLifecycleOwner(), this::onAddressesLoaded);
    }

    /**
     * Reports the address count to the host, with a fresh location only when location permission
     * is held; otherwise the location is null.
     */
    public final void onAddressesLoaded(List list) {
        hideProgressDialog();
        if (!PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            host.onAddressesLoaded(list != null ? list.size() : 0, null);
        } else {
            LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(location -> host.onAddressesLoaded(list != null ? list.size() : 0, location));
        }
    }

    /**
     * A null or empty store list shows the no-store dialog and clears the selection, so Proceed
     * cannot act on a store that is no longer listed.
     */
    private void handleStoresResult(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            List<Store> stores = (List<Store>) event.getData();
            storeAdapter.submitList(stores);
            if (stores == null || stores.size() == 0) {
                showNoStoreFound();
                clearSelectedStore();
            }
        }

    }

    private void handleNoInternetError(ErrorResponse response) {
        if ("NO_INTERNET_ERROR".equalsIgnoreCase(response.getErrorType())) {
            host.onNoInternet();
        }
    }

    /**
     * Forces a user status fetch and handles its result in handleUserStatus.
     */
    public void subscribeUserStatus() {
        AppSession.getInstance().fetchUserStatus(true, "");
        AppSession.getInstance().getUserStatus().observe(getViewLifecycleOwner(), this::handleUserStatus);
    }

    /**
     * Loading states only toggle the menu progress. The first finished state removes the observer,
     * so the reset and city request run once for each subscribe.
     */
    private void handleUserStatus(ErrorResponse response) {
        if (response.isLoading()) {
            showMenuProgressDialog();
        } else {
            hideMenuProgressDialog();
            handleNoInternetError(response);
            AppSession.getInstance().getUserStatus().removeObservers(getViewLifecycleOwner());
            resetSearch();
            showProgressDialog();
            viewModel.requestPickupLocations();
            viewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), this::onProfileLoaded);
        }
    }

    /**
     * StoreViewModel is scoped to the Activity and shared with its other fragments.
     * QrScanViewModel is scoped to this fragment. The observers below use the view lifecycle, so
     * they stop with the view.
     */
    public void initViewModel() {
        ViewModelFactory factory = new ViewModelFactory(new ApiDataSource(AppSession.getInstance()));
        viewModel = new ViewModelProvider(getActivity(), factory).get(StoreViewModel.class);
        qrViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(QrScanViewModel.class);
        // This call also starts the QR config and error fetches, so they begin as soon as the view
        // model exists.
        observeQrViewModel();
        viewModel.captureCurrentScreen(getActivity(), DeliveryPickupFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(DeliveryPickupFragment.class.getSimpleName());
        // The text is kept for a typed store id that matches no city, which onViewClicked passes
        // to the QR view as an error.
        viewModel.getStoreNotFoundMessage().observe(getViewLifecycleOwner(), this::setStoreNotFoundMessage);
        viewModel.getPickupLocationsLiveData().observe(getViewLifecycleOwner(), this::handleCityListResult);
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::handleFailureEvent);
        viewModel.getStoreAddressLiveData().observe(getViewLifecycleOwner(), this::handleAddressEvent);
        viewModel.getStoresLiveData().observe(getViewLifecycleOwner(), this::handleStoresResult);
    }

    /**
     * Offers the drive-thru sheet only when the upsell is enabled, usability 3 has not been set,
     * and the store has drive-thru equal to 1. With no device fix it is offered. A store without a
     * location is skipped. Otherwise it is offered at 50 m or more: 30 m gives false and 120 m
     * gives true.
     */
    public boolean needsDriveThruUpsell(Store store) {
        if (!this.viewModel.isDriveThruUpsellEnabled()) return false;
        if (this.viewModel.hasUsability(3)) return false;
        if (store.getServices() != null && store.getServices().getDriveThru() == 1) {
            if (this.currentLocation == null) return true;
            if (store.getLocation() == null) return false;
            double distanceMeters = StoreOrderUtils.Companion.distanceBetween(
                    store.getLocation(),
                    currentLocation
            );
            return distanceMeters >= 50.0;
        }
        return false;
    }

    /**
     * The sheet reports back through onDineInSelected, onPickupSelected or onDriveThruSelected,
     * each of which sets usability 3, so needsDriveThruUpsell returns false afterwards.
     */
    public void showDriveThruUpsell() {
        DriveThruBottomSheet.newInstance(1, this).show(getChildFragmentManager(), "DriveThruUpsell");
    }

    @OnClick({R.id.ll_use_my_location, R.id.btn_pickup_proceed, R.id.iv_gps, R.id.et_manual_store, com.pelrolia.sdk.R.id.iv_back, R.id.frame_use_scan_qr, R.id.iv_qr, R.id.ll_scan_qr, R.id.tv_manual_submit, R.id.txtOpenMap, butterknife.R.id.title, R.id.mapViewContainer, R.id.frame_use_my_location, R.id.tv_scan_qr, R.id.ll_manual_input_container, R.id.guidelineTxt, R.id.btn_use_my_current_location})
    public void onViewClicked(View view) {
        // Many view ids share one ButterKnife click handler, grouped into actions: back, proceed,
        // use my location, guideline info, start a scan, manual input, open the map and manual
        // submit.
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                closeMapOrBack();
                break;
            case R.id.btn_pickup_proceed:
                // Proceed does nothing without a selected store. With one, it either offers the
                // drive-thru upsell or starts the menu-config check in applyStorePickupMenu.
                if (selectedStore != null) {
                    if (needsDriveThruUpsell(selectedStore)) {
                        showDriveThruUpsell();
                    } else {
                        applyStorePickupMenu();
                    }
                }
                break;
            case R.id.btn_use_my_current_location:
            case R.id.ll_use_my_location:
            case R.id.iv_gps:
            case R.id.frame_use_my_location:
                // Both flags are set before the request, so a request blocked after a country
                // switch can run again and the nearest-store result will fill the fields.
                isUsingMyLocation = true;
                canRequestLocation = true;
                requestLocation();
                viewModel.saveAddressToStore(viewModel.getSavedAddress(), selectedStore, "UseMyLocation", "PICKUP");
                break;
            case R.id.guidelineTxt:
                showInfoDialog(guidelineText);
                break;
            case R.id.ll_scan_qr:
            case R.id.iv_qr:
            case R.id.frame_use_scan_qr:
            case R.id.tv_scan_qr:
                // Any scan control puts the screen in QR mode 2 before opening the scanner;
                // onLocation ignores fixes in this mode.
                pickupMode = 2;
                startQrScan();
                viewModel.trackQrScanClicked("SelfPickup");
                break;
            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:
                // Tapping the manual field while scanning moves to mode 3 and the dropdown layout,
                // with the keyboard open and Submit hidden until text is typed.
                if (pickupMode == 2) {
                    pickupMode = 3;
                    showStoreSelection();
                    showManualKeyboard();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    showManualKeyboard();
                }
                break;
            case R.id.mapViewContainer:
            case butterknife.R.id.title:
            case R.id.txtOpenMap:
                openStoreMap();
                break;
            case R.id.tv_manual_submit:
                // Submit has three states. If the field is enabled and non-blank, the field is
                // locked, the label becomes "change" and the id is looked up. If the label says
                // "select from list", the list is shown. Otherwise, after a "change" label, the
                // field is unlocked through resetManualInput.
                if (etManualStore.isEnabled() && !(TextUtils.isEmpty(etManualStore.getText().toString().trim()))) {
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    Pair<PickupLocation, Store> pickupStorePair;
                    // The trimmed text is matched as a store id against pickupLocations. A match
                    // gives the city and store pair; otherwise the result is null.
                    pickupStorePair = viewModel.findPickupByStoreId(etManualStore.getText().toString().trim(), pickupLocations, "STORE");
                    if (pickupStorePair != null) {
                        // A matched store whose getTak() is 1 is selected; any other value shows
                        // the invalid-store view. If services is null, nothing more happens and
                        // the field stays locked with the "change" label.
                        if (pickupStorePair.second.getServices() != null) {
                            if (pickupStorePair.second.getServices().getTak() == 1) {
                                selectStoreFromPair(pickupStorePair);
                                viewModel.trackManualStoreEntry("SelfPickup", "ValidStoreID", pickupStorePair.second.getStoreId());
                            } else {
                                viewModel.trackManualStoreEntry("SelfPickup", "InValidStoreID", 0);
                                qrCodeView.showInvalidStore(0, 0, 0, 1, getString(com.pelrolia.sdk.R.string.pickup), qrViewModel.getDefaultCountry(), "hardeesuae");
                            }
                        }
                    } else {
                        viewModel.trackManualStoreEntry("SelfPickup", "InValidStoreID", 0);
                        qrCodeView.showError(storeNotFoundMessage);

                    }
                } else if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                    // Only from QR mode 2 does this switch to mode 4 and the dropdowns.
                    if (pickupMode == 2) {
                        pickupMode = 4;
                        showStoreSelection();
                        tvManualSubmit.setVisibility(View.GONE);
                    }
                } else {
                    resetManualInput();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void showQrMessageDialog(String title, String message) {
        DialogHelper.showQrAlert(getContext(), title, message);
    }

    /**
     * Stores the click type for the host call, copies the address id into the store, and confirms
     * only when both the address and store are non-null.
     */
    public void applyAddressForStore(Address address, Store store, AppConstants.ClickType clickType) {
        if (address != null && store != null) {
            this.clickType = clickType;
            store.setId(address.getAddressId());
            host.onStoreConfirmed(store, isForCheckout, isForCart, deal, clickType);
        }
    }

    @Override
    public void onQrScanned(String storeId, String orderType, String addressSubType, String qrCodeNumber) {
        // The save call passes the current selectedStore. The validation call gets the current
        // selection too, with 0 and empty strings when no store or city is chosen.
        viewModel.saveAddressToStore(viewModel.getSavedAddress(), selectedStore, "QR-code", "PICKUP");
        if (qrViewModel != null) {
            int selectedStoreId = selectedStore != null ? selectedStore.getStoreId() : 0;
            String storeName = selectedStore != null ? selectedStore.getLocalizedName() : "";
            int cityId = selectedPickupLocation != null ? selectedPickupLocation.getCityId() : 0;
            String cityName = selectedPickupLocation != null ? String.valueOf(selectedPickupLocation.getCityName()) : "";

            qrViewModel.validateQrCode(storeId, orderType, addressSubType, qrCodeNumber, "PICKUP", selectedStoreId, storeName, cityId, cityName);
        }
    }

    /**
     * Results from the QR view model are passed to the reader view for display.
     */
    public final void onQrCodeChanged(String qrResult) {
        qrCodeView.showScanResult(qrResult);
    }


    @Override
    public void onCameraPermissionRequired(boolean shouldExplain) {
        if (qrViewModel.isCameraPermanentlyDenied()) {
            if (qrCodeView != null) {
                qrCodeView.stopScanner();
            }
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 102);
        } else if (shouldExplain) {
            PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.CAMERA, 101);
        } else {
            PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.CAMERA, 101, this);
        }
    }

    public final void onQrErrors(QRConfigErrors qrConfigErrors) {
        qrCodeView.showConfigErrors(qrConfigErrors);
    }


    @Override
    public void onItemSelected(Object item, int viewId) {
        // Handles picks from the two autocomplete fields, told apart by view id; items of any
        // other class are ignored.
        switch (viewId) {
            case R.id.et_city_auto:
                if (item instanceof PickupLocation) {
                    PickupLocation pickupLocation;
                    pickupLocation = (PickupLocation) item;
                    if (pickupLocation != null) {
                        StoreOrderUtils.Companion helper = StoreOrderUtils.Companion;
                        // Only onAddressTypeSelected does anything: it switches the order type as
                        // if the user had picked it, through onDeliveryTypeSelected.
                        final AddressSelectionListener addressSelectionListener = new AddressSelectionListener() {
                            @Override
                            public void onLocationSelected(com.sydevan.me.data.model.Location location) {
                            }

                            @Override
                            public void onCloseRequested(String s) {
                            }

                            @Override
                            public void onAddressTypeSelected(AddressSubType orderType, String storeId) {
                                onDeliveryTypeSelected(orderType.getType());
                            }

                        };
                        // If the city has no active stores, a prompt dialog is shown and nothing
                        // is selected.
                        List<Store> storeList = PickupStoreHelper.Companion.filterActiveStores(pickupLocation.getStores());
                        if (storeList.isEmpty()) {
                            showPromptDialog();
                        } else {
                            // noStoresForMode(storeList, 1) being true sends the user to the
                            // order-mode dialog. Each flag is true when some store supports that
                            // mode: cb for mode 5, ch for mode 3 and cc for mode 2. They are
                            // passed in the order cb, cc, ch.
                            if (helper.noStoresForMode(storeList, 1)) {
                                boolean cb = !helper.noStoresForMode(storeList, 5),
                                        ch = !helper.noStoresForMode(storeList, 3),
                                        cc = !helper.noStoresForMode(storeList, 2);
                                showOrderModeDialog(
                                        1,
                                        addressSelectionListener,
                                        Boolean.FALSE,
                                        cb,
                                        cc,
                                        ch
                                );
                            } else {
                                // Otherwise the city is applied, any store is cleared through the
                                // null branch of setSelectedStore, and the store field gets this
                                // city's stores.
                                onPickupLocationSelected(pickupLocation);
                                setSelectedStore(null);
                                etStoreAuto.setAutoCompleteList(getPickupStores(pickupLocation, 1));
                            }
                        }
                    }
                }
                break;
            case R.id.et_store_auto:
                if (item instanceof Store) {
                    selectedStore = (Store) item;
                    if (selectedStore != null && isAdded()) {
                        rvStores.setVisibility(View.VISIBLE);
                        setSelectedStore(selectedStore);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTextCleared(int viewId) {
        // Clearing the city empties the store field and its suggestions and forgets the pending
        // city. Clearing only the store drops the selection when one exists.
        switch (viewId) {
            case R.id.et_city_auto:
                etStoreAuto.setAutoCompleteList(null);
                etStoreAuto.clearText();
                clearSelectedStore();
                pendingCityId = -1;
                break;
            case R.id.et_store_auto:
                if (selectedStore != null && isAdded()) {
                    clearSelectedStore();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A tap on a listed store selects it and narrows the list to that position.
     */
    @Override
    public void onStoreAction(Store selectedStore, int pos) {
        this.selectedStore = selectedStore;
        viewModel.filterStores(storeAdapter.getStores(), pos, "STORE");
    }

    public void loadBanners() {
    }

    /**
     * This fragment is the listener for the location sheet shown from onPermissionDenied; its
     * positive button opens the settings.
     */
    @Override
    public void onPositiveBtnClick() {
        gotoSettings();
    }

    @Override
    public void onNegativeBtnClick() {
        // Declining is recorded only for the use-my-location path, labelled carhop or store by the
        // carhop radio.
        if (isUsingMyLocation) {
            viewModel.trackLocationDenied("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
        }
    }

    @Override
    public void onLocation(Location location) {
        currentLocation = location;
        if (getActivity() != null && getView() != null && location != null && pickupMode != 2) {
            LocationProvider tracker = LocationProvider.Companion.getOrCreate(getActivity());
            tracker.stopLocationUpdates();
            showProgressDialog();
            viewModel.getNearestStores(location.getLatitude(), location.getLongitude()).observe(getViewLifecycleOwner(), event -> {
                handleNearestStoreResult(location, event);
            });
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Each event is handled once. On success with a store, the fields are filled only for
     * use-my-location. The location counts as serviceable when the city and area ids are non-zero
     * and both fields show a selection after selectById; otherwise the no-store dialog is shown.
     */
    public final void handleNearestStoreResult(Location location, Event event) {
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            Result result = (Result) event.getData();
            if (result.isSuccessful()) {
                NearestStore nearestStore = (NearestStore) result.getData();
                if (nearestStore != null) {
                    if (isUsingMyLocation) {
                        applyNearestStore(nearestStore);
                        viewModel.setStoreAddress(selectedStore, "" + nearestStore.getStoreId());
                        if (nearestStore.getCityId() != 0 && nearestStore.getAreaId() != 0 && !TextUtils.isEmpty(etCityAuto.getSelectedText()) && !TextUtils.isEmpty(etStoreAuto.getSelectedText())) {
                            viewModel.trackServiceability(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                        } else {
                            showNoStoreFound();
                            viewModel.trackServiceability(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                        }
                    }
                    // This is set whenever a nearest store comes back, even when the fields were
                    // not filled, so later store address requests report "UseMyLocation".
                    locationSource = "UseMyLocation";
                } else {
                    // A successful call with no store shows the server message, or a generic text
                    // when it has none, and is tracked as not serviceable.
                    if (result.getMsg() != null) {
                        showShortToast(result.getMsg());
                    } else {
                        showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_something_went_wrong));
                    }
                    viewModel.trackServiceability(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                }
            } else {
                if (result.getData() != null) {
                    showShortToast(result.getMsg());
                } else {
                    showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_something_went_wrong));
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and results go to the map child when it
        // exists.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            // Request code 9001 with RESULT_OK fetches a fresh fix into onLocation; any other
            // request or result hides progress and is forwarded to the map child.
            LocationProvider tracker = LocationProvider.Companion.getOrCreate(getActivity());
            tracker.fetchLocation(this);
        } else {
            hideProgressDialog();

            if (mapFragment != null) {
                mapFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        // Code 102 is the return from the app settings page opened for the camera; it only
        // rechecks the permanent-denial state. Every other code is also passed to the QR reader.
        if (102 == requestCode) {
            updateCameraPermissionState();
            return;
        }
        qrCodeView.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPermissionDenied(boolean isGranted, int reqCode) {
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            mapFragment.onPermissionDenied(isGranted, reqCode);
        } else {
            if (reqCode == 100) {
                // When isGranted is true, a dialog that can ask again is shown. When it is false,
                // the location sheet is shown, with this fragment as its listener.
                if (isGranted) {
                    DialogHelper.showLocationPermissionDialog(getActivity(), new DialogHelper.ConfirmListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100);

                        }

                        @Override
                        public void onNegativeBtnClick() {
                            if (isUsingMyLocation) {
                                viewModel.trackLocationDenied("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
                            }
                        }
                    });
                } else {
                    DialogHelper.showLocationSheet(getActivity(), this);
                }
            }
        }
    }

    /**
     * Records the popup result for analytics only while the map child is visible, based on whether
     * permission is now held.
     */
    private void trackLocationPopupResult() {
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            if (PermissionChecker.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
                viewModel.saveStoreDetails(1, "ClickedOnOk", "ViewLocationPopup");
            } else {
                viewModel.saveStoreDetails(1, "ClickedOnDontAllow", "ViewLocationPopup");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
            trackLocationPopupResult();
        } else if (requestCode == 101) {
            updateCameraPermissionState();
            PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }

    @Override
    public void onBackPress() {
        closeMapOrBack();
    }


    /**
     * Unlocks the manual field after a lookup so another id can be typed; Submit reappears only
     * when text is entered.
     */
    public void resetManualInput() {
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        showManualKeyboard();
        tvManualSubmit.setVisibility(View.GONE);
    }

    /**
     * Selects the city by the nearest store's city id and the store field by its area id, just as
     * applyStore does for a saved store.
     */
    private void applyNearestStore(NearestStore nearestStore) {
        if (etCityAuto != null && nearestStore != null)
            etCityAuto.selectById(nearestStore.getCityId());

        if (etStoreAuto != null && nearestStore != null) {
            etStoreAuto.selectById(nearestStore.getAreaId());
        }
    }

    /**
     * Records the country change, then applies it and rebuilds the order-mode tabs.
     */
    public final void onCountryChangeConfirmed(ContrySpecificValidation countrySpecificValidation, UserModel userModel) {
        viewModel.changeCountryDoneClickedFirebaseEvent(viewModel.getDefaultCountry(), countrySpecificValidation.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
        onCountryChanged(countrySpecificValidation, userModel);
        populateTabs();
    }

    /**
     * The country code is upper-cased before the switch request; the resulting user model, which
     * may be null, goes to onCountryChangeConfirmed.
     */
    public final void switchCountry(ContrySpecificValidation countrySpecificValidation) {
        showProgressDialog();
        viewModel.switchCountry(countrySpecificValidation.getCountry().toUpperCase()).observe(getViewLifecycleOwner(), userModel -> onCountryChangeConfirmed(countrySpecificValidation, userModel));
    }

    public final void onLocationHelperReady() {
        if (locationTracker != null)
            locationTracker.start();
    }

    /**
     * Each drive-thru sheet choice sets usability 3, so needsDriveThruUpsell stops offering the
     * sheet.
     */
    @Override
    public void onDineInSelected() {
        viewModel.setSelectedUsability(3, true);
    }

    @Override
    public void onPickupSelected() {
        // Choosing pickup continues with the usual menu-config check for the selected store.
        viewModel.setSelectedUsability(3, true);
        applyStorePickupMenu();
    }

    @Override
    public void onDriveThruSelected() {
        viewModel.setSelectedUsability(3, true);
        // Choosing drive-thru re-types the selected store and requests its address with mode 5 and
        // source "manual"; without a store nothing is requested.
        if (selectedStore != null) {
            selectedStore.setAddressType("DRIVETHRU");
            selectedStore.setAddressSubType("DRIVETHRU");
            viewModel.requestStoreAddress(selectedStore, 5, "manual");
        }
    }


    /**
     * Switches the screen to plain store pickup: it clears carhop mode, hides the instruction
     * block and sets the pickup titles.
     */
    public void selectPickupRadio() {
        isCarhopMode = false;
        rbPickupCarhop.setChecked(false);
        rbPickupPickup.setChecked(true);
        cl_pickup_delivery_container.setVisibility(View.GONE);
        tvDeliveryInstructionTitle.setVisibility(View.GONE);
        tvStorePickupTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_store_pickup_title));
        tvStorePickupSubtitle.setVisibility(View.GONE);
        tvStoreDetailTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.s_self_pickup_from));
    }


    @Override
    public void showQrErrorDialog(String title, String message, String primaryText, String secondaryText, QRCodeReaderView.DialogCallback clickListener) {
        DialogHelper.showQrAlertDialog(getContext(), title, message, primaryText, secondaryText, new DialogHelper.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                if (clickListener != null) {
                    clickListener.onPositiveClick();
                }
            }

            @Override
            public void onNegativeBtnClick() {
                clickListener.onNegativeClick();
            }
        });
    }

    /**
     * Passes whether the cart has items, and hands the chosen country to switchCountry.
     */
    public void showCountryChooser() {
        DialogHelper.showChangeCountryBottomSheet(getActivity(), getString(R.string.select_country), getString(R.string.pickup_des_country_change), getString(R.string.done), AppSession.getInstance().getConfig().getConfig().getConfigModel().getContrySpecificValidation(), cartItems != null && cartItems.size() > 0, true, false, false, false, this::switchCountry);
    }

    /**
     * Does nothing without a store. The sheet is made unclickable for one second to absorb repeat
     * taps. Any exception, for example an end time without a "T" part or with an unparsable time,
     * is logged and no picker is shown.
     */
    public void showPickupTimePicker(View bottomSheetView, AppCompatTextView tvSelfPickupTime, Store currentStore, AppCompatTextView statusText) {
        if (currentStore == null)
            return;
        bottomSheetView.setClickable(false);
        bottomSheetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bottomSheetView != null) {
                    bottomSheetView.setClickable(true);
                }
            }
        }, 1000L);
        try {
            // The end time is split at "T", and the time part is parsed as HH:mm:ss in the
            // preference time zone.
            String[] splitTime = currentStore.getEndTime().split("T");
            DateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            Date d1;
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            cal.setTime(new Date());
            // The earliest pickup time is 30 minutes from now and the latest is 30 minutes before
            // closing. For example, if it is 18:10 now and the time part is "22:00:00", the picker
            // range is 18:40 to 21:30.
            cal.add(Calendar.MINUTE, 30);
            sdf.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            d1 = sdf.parse(splitTime[1]);
            Calendar calendarEndTime = Calendar.getInstance(Locale.getDefault());
            calendarEndTime.setTime(d1);
            calendarEndTime.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            calendarEndTime.add(Calendar.MINUTE, -30);
            TimeValue min = new TimeValue(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            TimeValue max = new TimeValue(calendarEndTime.get(Calendar.HOUR_OF_DAY), calendarEndTime.get(Calendar.MINUTE));
            SnapTimePickerDialog.Builder builder = new SnapTimePickerDialog.Builder();
            builder.setThemeColor(R.color.colorPrimary);
            builder.setTitleColor(R.color.white);
            builder.setTitle(R.string.select_pickup_time);
            builder.setButtonTextAllCaps(false);
            builder.setPositiveButtonColor(R.color.colorPrimary);
            builder.setNegativeButtonColor(R.color.colorPrimary);
            builder.setPositiveButtonText(R.string.ok);
            builder.setNegativeButtonText(com.pelrolia.sdk.R.string.cancel);
            ArrayList<Time> forceStoreOfflineTimesPrayer = getPrayerTimes();
            ArrayList<Time> forceStoreOfflineTimesClosed = getClosedTimes();
            // The picker opens on the earliest allowed time, and only times inside the range can
            // be selected.
            SnapTimePickerDialog dialog = builder.setPreselectedTime(min).setSelectableTimeRange(new TimeRange(min, max)).build();
            dialog.setListener(new SnapTimePickerDialog.Listener() {
                @Override
                public void onTimePicked(int hour, int minute) {
                    // The picked hour and minute are applied to the current date in the preference
                    // time zone before the windows are checked.
                    Calendar datetime = Calendar.getInstance();
                    datetime.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
                    datetime.set(Calendar.HOUR_OF_DAY, hour);
                    datetime.set(Calendar.MINUTE, minute);
                    // Prayer windows are checked first and closed windows second; only a time
                    // outside both updates the pickup time label. The message reads selectedTime,
                    // which isTimeInRange has just set to the matching window.
                    boolean isTimeIsBetweenPrayerTimes = isTimeInRange(forceStoreOfflineTimesPrayer, datetime);
                    if (isTimeIsBetweenPrayerTimes) {
                        Calendar startCal = Calendar.getInstance(Locale.getDefault());
                        startCal.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
                        startCal.setTimeInMillis(TimeUnit.MINUTES.toMillis(selectedTime.getStartTime().intValue()));
                        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        String startime = sdf1.format(startCal.getTime());
                        startCal.setTimeInMillis(TimeUnit.MINUTES.toMillis(selectedTime.getEndTime().intValue()));
                        String endTime = sdf1.format(startCal.getTime());
                        statusText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorDiscount));
                        statusText.setText("* We are close for prayer from " + startime + " to " + endTime + ". We will be serving you after " + endTime);
                    } else {
                        boolean isTimeIsBetweenForceStoreTime = isTimeInRange(forceStoreOfflineTimesClosed, datetime);
                        if (isTimeIsBetweenForceStoreTime) {
                            Calendar startCal = Calendar.getInstance(Locale.getDefault());
                            startCal.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
                            startCal.setTimeInMillis(TimeUnit.MINUTES.toMillis(selectedTime.getStartTime().intValue()));
                            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                            String startime = sdf1.format(startCal.getTime());
                            startCal.setTimeInMillis(TimeUnit.MINUTES.toMillis(selectedTime.getEndTime().intValue()));
                            String endTime = sdf1.format(startCal.getTime());
                            statusText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.colorDiscount));
                            statusText.setText("* We are close from " + startime + " to " + endTime);
                        } else {
                            statusText.setTextColor(ContextCompat.getColor(requireActivity(), R.color.black));
                            statusText.setText(getString(R.string.txt_self_pickup_time_instructions));
                            tvSelfPickupTime.setText(DateUtils2.formatTime12h(hour, minute));
                        }
                    }
                }
            });
            dialog.show(getChildFragmentManager(), "SnapTimePickerDialog");
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Each window's start and end are read as minutes, turned into milliseconds with TimeUnit, and
     * DateUtils2.isBetween tests the picked time's milliseconds against them. The first matching
     * window stops the loop and is stored in selectedTime. A null or empty list returns false.
     */
    public final boolean isTimeInRange(ArrayList<Time> timeList, Calendar datetime) {
        boolean isTimeBetweenTwoTime = false;
        if (timeList != null && timeList.size() != 0) {
            for (Time time : timeList) {
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
                startCalendar.setTimeInMillis(TimeUnit.MINUTES.toMillis(time.getStartTime().intValue()));
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
                endCalendar.setTimeInMillis(TimeUnit.MINUTES.toMillis(time.getEndTime().intValue()));
                Logger.debug("startCalendar.getTimeInMillis()", "" + startCalendar.getTimeInMillis());
                Logger.debug("endCalendar.getTimeInMillis()", "" + endCalendar.getTimeInMillis());
                Logger.debug("datetime.getTimeInMillis()", "" + datetime.getTimeInMillis());
                isTimeBetweenTwoTime = DateUtils2.isBetween(startCalendar.getTimeInMillis(), endCalendar.getTimeInMillis(), datetime.getTimeInMillis());
                if (isTimeBetweenTwoTime) {
                    selectedTime = time;
                    break;
                }
            }
        }
        return isTimeBetweenTwoTime;
    }

    /**
     * Returns null when no offline times are stored, and an empty list when none is for today.
     * Only the first entry whose day equals today's index is used.
     */
    public final ArrayList<Time> getClosedTimes() {
        List<ForceStoreOffline> mForceStoreOfflineTimes = PrefManager.getInstance().getForceStoreOfflineTimes();
        ArrayList<Time> forceStoreOfflineTimes = null;
        if (mForceStoreOfflineTimes != null && mForceStoreOfflineTimes.size() != 0) {
            forceStoreOfflineTimes = new ArrayList<>();
            int currentDay = DateUtils2.dayOfWeekIndex();
            for (ForceStoreOffline forceStoreOfflineTime : mForceStoreOfflineTimes) {
                int day = forceStoreOfflineTime.getDay().intValue();
                if (day == currentDay) {
                    forceStoreOfflineTimes.addAll(forceStoreOfflineTime.getTimes());
                    break;
                }
            }
        }
        return forceStoreOfflineTimes;
    }

    /**
     * Same rules as getClosedTimes, applied to the stored prayer offline times.
     */
    public final ArrayList<Time> getPrayerTimes() {
        List<ForceStoreOffline> mForceStoreOfflineTimes = PrefManager.getInstance().getPrayerOfflineTimes();
        ArrayList<Time> forceStoreOfflineTimes = null;
        if (mForceStoreOfflineTimes != null && mForceStoreOfflineTimes.size() != 0) {
            forceStoreOfflineTimes = new ArrayList<>();
            int currentDay = DateUtils2.dayOfWeekIndex();
            for (ForceStoreOffline forceStoreOfflineTime : mForceStoreOfflineTimes) {
                int day = forceStoreOfflineTime.getDay().intValue();
                if (day == currentDay) {
                    forceStoreOfflineTimes.addAll(forceStoreOfflineTime.getTimes());
                    break;
                }
            }
        }
        return forceStoreOfflineTimes;
    }

    /**
     * This is the only helper that disables Proceed, and clearSelectedStore calls it.
     */
    public void disableProceedButton() {
        btnPickupProceed.setBackground(ContextCompat.getDrawable(context, R.drawable.confirm_address_btn_disabled));
        btnPickupProceed.setEnabled(false);
    }

    @Override
    public void onLocationNameResolved(String locality, AddressCallback callback) {
        callback.onResult(AppUtils.isBrandCode(locality));

    }

    @Override
    public void onPlaceResolved(String locality, AddressCallback callback) {
        callback.onResult(AppUtils.isCurrentCountry(locality));
    }

    @Override
    public String getSelectedType() {
        return "STORE";
    }

    @Override
    public void onFlagClicked() {
        viewModel.changeClickedFirebaseEvent("ChangeCountryOnPickup", "ClickOnChangeCountry");
        if (AppSession.getInstance().getConfig().getConfig() != null) {
            showCountryChooser();
        }
    }

    /**
     * Asks before the cart is dropped when the store's config changed. true means the menu config
     * changed, false means the price config changed. When cart dialogs are disabled, the
     * confirming path runs directly. Every confirming path saves the menu config and requests the
     * store address.
     */
    public void handleCartDropConfirmation(boolean changeLocation, MenuConfigModel menuConfigModel) {
        boolean dialogs_enabled = PrefManager.getInstance().isCartDialogsEnabled();
        if (changeLocation) {
            if (dialogs_enabled) {
                DialogHelper.showDialog(getActivity(), viewModel.getLocChangeCartDropTittle(), viewModel.getLocChangeCartDropMessage(), viewModel.getCartDropYesButtonTxt(), viewModel.getCartDropNoButtonTxt(), true, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        viewModel.saveMenuConfigDetailApi(menuConfigModel);
                        clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                        showProgressDialog();
                        viewModel.requestStoreAddress(selectedStore, 1, locationSource);
                        // Marks the request as a cart-drop refresh, so handleAddressEvent also
                        // marks the location as changed.
                        pendingRefresh = true;
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        clickType = AppConstants.ClickType.DROP_CART_NEGATIVE;
                    }
                });
            } else {
                viewModel.saveMenuConfigDetailApi(menuConfigModel);
                clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                showProgressDialog();
                viewModel.requestStoreAddress(selectedStore, 1, locationSource);
                pendingRefresh = true;
            }
        } else {
            // A review dialog left over from an earlier call is dismissed before another one is
            // made.
            if ((reviewCartDialog != null) && (reviewCartDialog.getShowsDialog())) {
                reviewCartDialog.dismiss();
                reviewCartDialog = null;
            }
            if (dialogs_enabled) {
                reviewCartDialog = DialogHelper.createReviewCartDialog(getActivity(), new DialogHelper.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        if (reviewCartDialog != null)
                            reviewCartDialog.dismiss();
                        if (menuConfigModel != null && !TextUtils.isEmpty(menuConfigModel.getMenuConfigId()))
                            viewModel.saveMenuConfigDetailApi(menuConfigModel);
                        clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                        viewModel.requestStoreAddress(selectedStore, 1, locationSource);
                        clearCustomizations();
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        if (reviewCartDialog != null)
                            reviewCartDialog.dismiss();
                        clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE;
                    }
                }, viewModel.getLocChangeReviewTittle(), viewModel.getLocChangeReviewMessage(), isForCheckout ? viewModel.getCartReviewOkayCTA() : viewModel.getCartReviewGoToHomeCTA(), viewModel.getCartReviewPositiveCTAHome());
            } else {
                if (reviewCartDialog != null) {
                    reviewCartDialog.dismiss();
                }
                if (menuConfigModel != null && !TextUtils.isEmpty(menuConfigModel.getMenuConfigId())) {
                    viewModel.saveMenuConfigDetailApi(menuConfigModel);
                }
                clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                viewModel.requestStoreAddress(selectedStore, 1, locationSource);
                clearCustomizations();
            }
            // The dialog is shown through a transaction that first removes any fragment with the
            // same tag and adds itself to the back stack.
            if (reviewCartDialog != null) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
                if (prev != null) {
                    transaction.remove(prev);
                }
                transaction.addToBackStack(null);
                reviewCartDialog.show(transaction, ReviewCartDialog.class.getSimpleName());
            }
        }
    }

    public void hideBanner() {
        rvBanner.setVisibility(View.GONE);
    }

    /**
     * Clears the store, remembers the city as selected and pending, and loads its stores into the
     * store field when the city has a store list.
     */
    public void onPickupLocationSelected(PickupLocation pickupLocation) {
        etStoreAuto.clearText();
        clearSelectedStore();
        selectedPickupLocation = pickupLocation;
        pendingCityId = pickupLocation.getCityId();
        if (pickupLocation.getStores() != null) {
            etStoreAuto.setAutoCompleteList(getPickupStores(pickupLocation, 1));
            viewModel.onCitySelected();
        }
        AnalyticsTracker.INSTANCE.trackCitySelected(pickupLocation.getCityName());
    }

    /**
     * The first call builds the map child with the current city and store, using -1 when there is
     * no store, and keeps it. Later calls reuse it: a pending city shows that city's stores, and
     * otherwise the map's selection is reset.
     */
    public void openStoreMap() {
        updateStoreAutoAndMap();
        mapViewContainer.setVisibility(View.VISIBLE);
        viewModel.trackMapOpened("PICKUP");
        StoreMapFragment fragment = mapFragment;
        if (fragment == null) {
            int cityId = selectedStore != null ? selectedStore.getCityId() : pendingCityId;
            int storeId = selectedStore != null ? selectedStore.getStoreId() : -1;
            replaceChildFragment(R.id.frame_storemap_container, mapFragment = buildFragment(1, cityId, storeId, ""));
        } else if (pendingCityId != -1) {
            fragment.showCityStores(pendingCityId, selectedStore != null ? selectedStore.getStoreId() : -1, isCountryChanged);
        } else {
            fragment.resetSelection(isCountryChanged);
        }
    }

    /**
     * Hides the store details and disables Proceed together with clearing the field, so the button
     * never stays enabled for a store that is no longer selected.
     */
    public void clearSelectedStore() {
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
        disableProceedButton();
    }

    /**
     * Focus is requested at once, but the keyboard is shown 200 ms later.
     */
    public void showManualKeyboard() {
        etManualStore.requestFocus();
        etManualStore.setCursorVisible(true);
        etManualStore.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200L);
    }

    /**
     * The floating hint of the TextInputLayout is turned off and the hint is placed on the edit
     * text, so onInstructionFocusChanged and the text watcher can hide it by setting it to empty.
     */
    public void setInstructionHint(String instructionHint) {
        if (tilDeliveryInstructions != null && tvDeliveryInstructions != null) {
            tilDeliveryInstructions.setHintEnabled(false);
            tilDeliveryInstructions.setHint(null);
            tvDeliveryInstructions.setHint(instructionHint);
            tvDeliveryInstructions.setOnFocusChangeListener((v, hasFocus) -> onInstructionFocusChanged(instructionHint, v, hasFocus));

        }

    }

    /**
     * The hint comes back only when focus leaves an empty field; focusing, or leaving with text in
     * the field, clears it.
     */
    public final void onInstructionFocusChanged(String instructionHint, View view, boolean hasFocus) {
        if (!hasFocus && TextUtils.isEmpty(tvDeliveryInstructions.getText())) {
            tvDeliveryInstructions.setHint(instructionHint);
        } else {
            tvDeliveryInstructions.setHint("");
        }
    }

    /**
     * Starts the Proceed chain. The cached menu config is compared with the one fetched for the
     * store. The chain then goes on to fetchPriceConfig and the store address request, and the
     * result reaches the host through handleAddressEvent.
     */
    private void applyStorePickupMenu() {
        viewModel.saveAddressToStore(viewModel.getSavedAddress(), selectedStore, "MANUAL", "PICKUP");
        MenuConfigModel menuConfigModel = viewModel.getMenuConfigDetailApi();
        viewModel.hitMenuConfigDetailApi(selectedStore.getStoreId(), "PICKUP").observe(getViewLifecycleOwner(), new Observer<Event<MenuConfigModel>>() {
            @Override
            public void onChanged(Event<MenuConfigModel> menuConfigModelEvent) {
                selectedStore.setAddressType("PICKUP");
                selectedStore.setAddressSubType("STORE");
                MenuConfigModel menuConfig = menuConfigModelEvent.getData();
                // Only when both config ids are non-empty can they differ. A different id with a
                // non-empty cart stops here for the cart-drop dialog; any other case goes on to
                // the price check.
                if (menuConfigModel != null && !TextUtils.isEmpty(menuConfigModel.getMenuConfigId())
                        && menuConfig != null && !TextUtils.isEmpty(menuConfig.getMenuConfigId())) {

                    if (!menuConfigModel.getMenuConfigId().equalsIgnoreCase(menuConfig.getMenuConfigId())) {
                        if (cartItems != null && cartItems.size() > 0) {
                            handleCartDropConfirmation(true, menuConfig);
                            return;
                        }
                    }
                    fetchPriceConfig(menuConfig);

                } else {
                    fetchPriceConfig(menuConfig);
                }
            }
        });
    }

    /**
     * Compares the cached price config with the one fetched for the store. A different value with
     * a non-empty cart goes to the review dialog; otherwise the menu config is saved and the
     * address request starts.
     */
    private void fetchPriceConfig(MenuConfigModel menuConfig) {
        PriceConfigModel priceConfigModel = viewModel.getPriceConfigApi();
        viewModel.hitMenuConfigApi(selectedStore.getStoreId(), "PICKUP").observe(getViewLifecycleOwner(), new Observer<Event<PriceConfigModel>>() {
            @Override
            public void onChanged(Event<PriceConfigModel> priceConfigModelEvent) {
                PriceConfigModel priceConfig = priceConfigModelEvent.getData();
                if (priceConfigModel != null && !TextUtils.isEmpty(priceConfigModel.getPriceConfig())
                        && priceConfig != null && !TextUtils.isEmpty(priceConfig.getPriceConfig())) {

                    if (!priceConfigModel.getPriceConfig().equalsIgnoreCase(priceConfig.getPriceConfig())) {
                        if (cartItems != null && cartItems.size() > 0) {
                            handleCartDropConfirmation(false, menuConfig);
                            return;
                        }
                    }
                    viewModel.saveMenuConfigDetailApi(menuConfig);
                    showProgressDialog();
                    viewModel.requestStoreAddress(selectedStore, 1, locationSource);
                } else {
                    // If either price config is missing, the menu config is saved only when it has
                    // an id, and the address is still requested.
                    if (menuConfig != null && !TextUtils.isEmpty(menuConfig.getMenuConfigId()))
                        viewModel.saveMenuConfigDetailApi(menuConfig);
                    showProgressDialog();
                    viewModel.requestStoreAddress(selectedStore, 1, locationSource);
                }
            }
        });
    }

    /**
     * Contract the hosting activity must implement; onAttach checks for it. The fragment uses it
     * to confirm a store, move to the other order types, go back, and report country, network and
     * address-count changes.
     */
    public interface DeliveryPickupHost extends BaseHost {
        void onNoInternet();

        void onFailureDialogDismissed();

        void onCountrySwitched();

        void onCountryConfigChanged();

        void onCheckoutFlow(boolean isForCheckout);

        /**
         * Receives the confirmed store, whose id now holds the saved address id, together with the
         * launch flags, deal and click type.
         */
        void onStoreConfirmed(Store store, boolean checkout, boolean cart, Deal deal, AppConstants.ClickType clickType);

        void openDineIn(boolean checkout, boolean cart, boolean isScheduledOrder, Deal deal);

        void openCarhop(boolean checkout, boolean cart, boolean isScheduledOrder, Deal deal);

        void openDelivery(boolean checkout, boolean cart, Deal deal);

        void onAddressesLoaded(int count, Location location);

        void refreshOrderMode();

        void openDriveThru(boolean checkout, boolean cart, boolean isScheduledOrder, Deal deal);

        void updateMenu(AppConstants.UpdateMenuType type, int extraType, int entityId);

        void onRedirect(String screen);
    }
}
