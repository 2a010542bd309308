/*
 * Drives the dine-in store selection screen. The user can pick a store in several ways: by
 * scanning a QR code, typing a store ID, choosing a city and then a store from two autocomplete
 * fields, using the device location, or choosing on an embedded map. The user then enters a table
 * number and proceeds. Shared data lives in an activity-scoped StoreViewModel and a
 * fragment-scoped QrScanViewModel, whose LiveData events are wired up in observeViewModel. An
 * integer pickupState tracks which mode is on screen and gates several click and location paths.
 * Proceeding validates the menu for the store, may warn about dropping or reviewing the cart,
 * requests the store address and hands the result to the DineInHost activity. Keyboard height
 * callbacks schedule delayed scrolls so the focused input stays visible.
 */
package com.sydevan.me.ui.home.location.dinein;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.util.AppConstants;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.torlevex.qr.ui.QRCodeReaderView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import t.tc.mtm.slky.cegcp.inappui.AddressSelectionListener;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils;
import app.shared.AppUtils2;
import app.shared.BaseFragmentListener;
import app.shared.CartItem;
import app.core.lib.shared.common.inappui.KeyboardHeightProvider;
import t.tc.mtm.slky.cegcp.inappui.OnSizeChangedListener;
import app.shared.AppContainer;
import t.tc.mtm.slky.cegcp.inappui.ErrorMapper;
import app.client.shared.core.common.inappui.StoreViewModel;
import t.tc.mtm.slky.cegcp.inappui.ApiDataSource;
import app.shared.DialogHelper;
import app.shared.NoStoreDialog;
import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import t.tc.mtm.slky.cegcp.inappui.AddressCallback;
import t.tc.mtm.slky.cegcp.inappui.PermissionCallback;
import t.tc.mtm.slky.cegcp.inappui.QrScanViewModel;
import t.tc.mtm.slky.cegcp.inappui.DeliveryState;
import app.shared.StoreClickListener;
import app.shared.StoreMapFragment;
import app.shared.StoreOrderUtils;
import app.shared.StringUtils;
import t.tc.mtm.slky.cegcp.inappui.ViewModelFactory;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentTransaction;

/**
 * The fragment is the callback target for many sources: the store adapter, the permission checker,
 * dialogs, the location provider, the map, the QR reader, both autocomplete fields and the
 * keyboard height provider. Each of them reports back into this one class, which then updates the
 * shared fields below.
 */
public class DineInFragment extends LocationBaseFragment implements PickupStoreAdapter.OnStoreActionListener,
        PermissionCallback, DialogHelper.DialogActionCallback, LocationCallback2, StoreClickListener,
        QRCodeReaderView.ScannerListener, KFCAutoCompleteView.AutoCompleteListener, OnSizeChangedListener {
    /**
     * Argument key shared by newInstance and onCreate. The other three keys are written as
     * literals in both methods, so renaming one key means changing it in both places.
     */
    public static String IS_FOR_CHECKOUT = "isForCheckout";
    /**
     * Activity callback, assigned in onAttach and set to null in onDestroy. Every navigation step
     * out of this screen (store chosen, order mode switch, redirects, back) goes through it.
     */
    public DineInHost host;
    @BindView(R.id.mapViewContainer)
    public ConstraintLayout switchMapView;
    @BindView(R.id.tv_store_manually_label)
    public AppCompatTextView tvStoreManuallyLabel;
    @BindView(R.id.tv_manual_store_label)
    public TextView tvManualStoreLabel;
    @BindView(R.id.et_manual_store)
    public AppCompatEditText etManualStore;
    @BindView(R.id.tv_manual_submit)
    public AppCompatTextView tvManualSubmit;
    @BindView(R.id.guidelineTxt)
    public TextView guideLineText;
    @BindView(R.id.iv_manual_input_store)
    public AppCompatImageView ivManualInputStore;
    @BindView(R.id.cl_manual_selection_view)
    public ConstraintLayout clManualSelectionView;
    @BindView(R.id.frame_storemap_container)
    public FrameLayout mapViewContainer;
    @BindView(R.id.ll_manual_input_container)
    public LinearLayout llManualInputContainer;
    /**
     * Keyboard height source whose observer is this fragment, attached in onResume and detached in
     * onPause. setupPickupHelper recreates it and onDestroy closes it.
     */
    public KeyboardHeightProvider pickupHelper;
    public int pickupState; // 1 = pickup view, 2 = QR scan, 3 = manual store entry, 4 = pickup view opened from the scanner
    @BindView(R.id.rv_stores)
    public RecyclerView rvStores;
    @BindView(R.id.til_delivery_instructions)
    public TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.rv_banner)
    public RecyclerView rvBanner;
    @BindView(R.id.et_city_auto)
    public KFCAutoCompleteView etCityAuto;
    @BindView(R.id.et_store_auto)
    public KFCAutoCompleteView etStoreAuto;
    @BindView(R.id.tv_delivery_instructions)
    public AppCompatEditText tvDeliveryInstructions;
    @BindView(R.id.btn_use_my_current_location)
    public AppCompatTextView btnUseMyCurrentLocation;
    @BindView(R.id.tv_delivery_instruction_title)
    public AppCompatTextView tvDeliveryInstructionTitle;
    @BindView(R.id.btn_pickup_proceed)
    public AppCompatButton btnPickupProceed;
    @BindView(R.id.tv_store_pickup_title)
    public AppCompatTextView tvStorePickupTitle;
    @BindView(R.id.tv_store_pickup_subtitle)
    public AppCompatTextView tvStorePickupSubtitle;
    @BindView(R.id.tv_store_detail_title)
    public AppCompatTextView tvStoreDetailTitle;
    @BindView(R.id.qr_code_view)
    public QRCodeReaderView qrCodeView;
    @BindView(R.id.frame_use_scan_qr)
    public FrameLayout frameUseScanQr;
    @BindView(R.id.cl_pickup_container)
    public ConstraintLayout clPickupContainer;
    @BindView(R.id.ll_drop_down)
    public ConstraintLayout llDropDown;
    @BindView(R.id.v_city_anchor)
    public View vCityAnchor;
    @BindView(R.id.v_state_anchor)
    public View vStateAnchor;
    @BindView(R.id.nested_scroll)
    public NestedScrollView nestedScroll;
    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    public AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    public AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
    @BindView(R.id.cl_pickup_delivery_container)
    public ConstraintLayout clPickupDeliveryContainer;
    @BindView(R.id.v_pickup_delivery_instruction_anchor)
    public View vPickupDeliveryInstructionAnchor;
    @BindView(R.id.cl_pickup_scroll_container)
    public ConstraintLayout clPickupScrollContainer;
    @BindView(R.id.cl_manual_container)
    public ConstraintLayout clManualContainer;
    /**
     * Scoped to the activity, so cached locations and selections are shared with any other
     * fragment of that activity using the same class. It is assigned in observeViewModel, and most
     * setup methods read it, so they must run after that call.
     */
    public StoreViewModel storeViewModel;
    /**
     * Created in onCreate before any view exists. It is bound to rvStores in setupViews and
     * receives lists from the stores LiveData.
     */
    public PickupStoreAdapter storeAdapter;
    /**
     * The store that proceeding acts on. While it is null, the proceed click does nothing;
     * clearStoreSelection returns it to null.
     */
    public Store selectedStore;
    public QrScanViewModel qrViewModel;
    /**
     * Latest store-not-found message from the view model. It is shown by the QR view when a typed
     * store ID matches no location.
     */
    public String qrConfigErrors;
    /**
     * The no-store dialog currently on screen. It stays non-null until its negative button runs,
     * so showNoStoreFoundDialog never stacks a second one.
     */
    public Dialog dialog;
    public Context context;
    /**
     * forCheckout, forCart and deal are copied from the arguments in onCreate. They are passed
     * back to the host on store selection, order mode switches and country changes.
     */
    public boolean forCheckout;
    public boolean forCart;
    public Deal deal;
    /**
     * Last positive keyboard height in pixels from onSizeChanged. scrollToTop zeroes it when it
     * exceeds 800 and retries the scroll.
     */
    public int keyboardHeight = 0;
    /**
     * Extra vertical offset added to the scroll targets in the posted scroll runnable. It is
     * recomputed from the keyboard height on each positive height change.
     */
    public int keyboardPadding;
    public long lastEventTime = 0L;
    /**
     * Set only by the use-my-location clicks. onLocation auto-selects the nearest city and store,
     * and logs serviceability, only while it is true.
     */
    public boolean useCurrentLocation = false;
    /**
     * scrollHandler and scrollRunnable are created lazily in onSizeChanged and reused. Each
     * keyboard change cancels the pending run before posting again, so only the latest change
     * scrolls. onDestroy cancels and drops both.
     */
    public Handler scrollHandler;
    public Runnable scrollRunnable;
    /**
     * ID of the input that had focus when the keyboard last grew. The posted scroll runnable reads
     * it later to pick a target and to give focus back.
     */
    public int focusedViewId;
    /**
     * Starts true, so when the isForScan argument is absent the screen opens in QR scan mode.
     */
    public boolean forScan = true;
    /**
     * Gate checked by requestLocation. It is set false after a country switch, and location is not
     * requested again until a use-my-location click sets it back to true.
     */
    public boolean shouldRequestLocation = true;
    /**
     * pickupLocations holds only the dine-in subset that fills the city field. allPickupLocations
     * keeps every location, so a typed store ID can be found even in a location that lacks
     * dine-in.
     */
    public List<PickupLocation> pickupLocations;
    public List<PickupLocation> allPickupLocations;
    /**
     * Passed to requestStoreAddress to record how the store was picked. It is set to manual by
     * list selection and to UseMyLocation by a nearest-store result.
     */
    public String selectionSource = "manual";
    /**
     * -1 means no city. Any other value is reselected in the city field whenever the pickup
     * locations reload.
     */
    public int selectedCityId = -1;
    /**
     * Child map fragment, created on the first showStoreMap and reused on later calls.
     */
    public StoreMapFragment mapFragment;
    public PickupLocation selectedLocation;
    /**
     * Detail text for the guideline info dialog. updateGuideline sets it only when the guideline
     * is eligible, so an older value is kept otherwise.
     */
    public String guidelineMessage = "";
    /**
     * Set after a successful country switch and passed to the map's showCityStores and
     * resetSelection calls. Nothing in this class clears it.
     */
    public boolean countryChanged = false;
    /**
     * Holds the cart items observed in observeCountries. A non-empty list makes proceeding compare
     * menu IDs and warn before a menu change; it is also passed to the country sheet.
     */
    public List<CartItem> countries;

    /**
     * Packs the four flags into arguments so they survive fragment recreation. onCreate reads each
     * key only when present and otherwise keeps the field defaults.
     */
    public static DineInFragment newInstance(boolean forCheckout, boolean forCart, boolean forScan, Deal deal) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_FOR_CHECKOUT, forCheckout);
        bundle.putBoolean("isForCart", forCart);
        bundle.putBoolean("isForScan", forScan);
        bundle.putParcelable("deal", deal);

        DineInFragment fragment = new DineInFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dine_in;
    }

    /**
     * Ignored once the view is gone or the fragment is detached, so a late LiveData result cannot
     * open or close the progress dialog on a dead screen.
     */
    public void setLoading(boolean loading) {
        if (getView() != null && isAdded()) {
            if (loading) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        }
    }

    /**
     * Keeps the context for colors and text sizes. It rejects any host that does not implement
     * DineInHost, because every exit from this screen goes through that interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof DineInHost) {
            host = (DineInHost) context;
        } else {
            throw new IllegalStateException("Host must implement IDineInHost");
        }
    }

    /**
     * The adapter is built here so that it exists before setupViews binds it. The "DINEIN" type
     * string tells the adapter which order mode it serves.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeAdapter = new PickupStoreAdapter(this, "DINEIN");

        if (getArguments() != null) {
            if (getArguments().containsKey(IS_FOR_CHECKOUT)) {
                forCheckout = getArguments().getBoolean(IS_FOR_CHECKOUT, false);
            }
            if (getArguments().containsKey("isForCart")) {
                forCart = getArguments().getBoolean("isForCart", false);
            }
            if (getArguments().containsKey("isForScan")) {
                forScan = getArguments().getBoolean("isForScan", false);
            }
            if (getArguments().containsKey("deal")) {
                deal = getArguments().getParcelable("deal");
            }
        }
        new DeliveryState();
        pickupLocations = new ArrayList<>();
    }

    /**
     * Order of setup matters. observeViewModel creates both view models, which the following setup
     * calls read, and the table number limits are set before the user can type.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Switches the window to resize mode, so the layout shrinks when the keyboard opens
        // instead of panning.
        setAdjustResizeInputMode();
        // observeViewModel must run before setupViews, updatePickupTexts and setupMapVisibility,
        // because all of them read storeViewModel and the QR start path reads qrViewModel; calling
        // them in another order makes them hit a null field.
        observeViewModel();
        setupViews();
        updatePickupTexts();
        // The table number takes digits only, at most 3 characters (for example "999"). This keeps
        // the Long.parseLong call in fillDeliveryDetails within range for typed input.
        tvDeliveryInstructions.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvDeliveryInstructions.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        observeCountries();
        // Pickup locations are requested on a 300 ms delay with the progress dialog shown. The
        // guard drops the request if the fragment was detached during the wait. The result arrives
        // in the pickup locations observer.
        new Handler().postDelayed(() -> {
            if (!isAdded() || getActivity() == null) {
                return;
            }
            showProgressDialog();
            storeViewModel.requestPickupLocations();
        }, 300L);
        setupPickupHelper();
        setupMapVisibility();

        updateGuideline();

    }

    /**
     * Closes any earlier provider before making a new one, so only one measures at a time. start()
     * runs from a post on clPickupContainer, after the current layout pass, and is skipped if the
     * provider was cleared meanwhile.
     */
    public final void setupPickupHelper() {
        if (pickupHelper != null) {
            pickupHelper.close();
        }
        pickupHelper = new KeyboardHeightProvider(getActivity());
        clPickupContainer.post(() -> {
            if (pickupHelper != null) {
                pickupHelper.start();
            }
        });
    }

    /**
     * The map switch and store suggestions follow the same isMapEnabled flag. The map container
     * itself always stays hidden until showStoreMap makes it visible.
     */
    public final void setupMapVisibility() {
        boolean showSwitch = storeViewModel.isMapEnabled();
        etStoreAuto.setSuggestionsEnabled(showSwitch);
        if (showSwitch) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
        // Ensure mapView starts hidden
        mapViewContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the QR view's error through the shared two-button dialog and forwards each button
     * press to the QR view's callback.
     */
    @Override
    public void showQrErrorDialog(String title, String message, String positiveBtnTitle, String negativeBtnTitle,
                                  QRCodeReaderView.DialogCallback listener) {
        DialogHelper.showTwoButtonDialog(getContext(), title, message, positiveBtnTitle, negativeBtnTitle,
                new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onNegativeBtnClick() {
                        listener.onNegativeClick();
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        if (null != listener) {
                            listener.onPositiveClick();
                        }
                    }
                });
    }

    /**
     * Sends the scanned fields to the QR view model together with the current store and city, or 0
     * and empty strings when none is chosen. The outcome comes back through getQrResult, observed
     * in observeQrConfig.
     */
    @Override
    public void onQrScanned(String storeCode, String status, String brand, String country) {
        if (qrViewModel != null) {
            qrViewModel.validateQrCode(storeCode, status, brand, country, "DINEIN", selectedStore != null ? selectedStore.getStoreId() : 0,
                    selectedStore != null ? selectedStore.getLocalizedName() : "", selectedLocation != null ? selectedLocation.getCityId() : 0,
                    selectedLocation != null ? String.valueOf(selectedLocation.getCityName()) : "");
        }
    }

    /**
     * One handler serves every bound view. Several IDs share an action: four views start
     * use-my-location, four open the scanner, and three open the map.
     */
    @OnClick({R.id.btnStoreManually, R.id.btn_pickup_proceed, R.id.ll_scan_qr, R.id.tv_scan_qr, R.id.iv_qr,
            R.id.et_manual_store, R.id.ll_manual_input_container, R.id.btn_use_my_current_location,
            R.id.frame_use_my_location, R.id.ll_use_my_location, R.id.guidelineTxt, R.id.frame_use_scan_qr, R.id.iv_gps,
            R.id.iv_back, R.id.tv_manual_submit, R.id.txtOpenMap, R.id.title, R.id.mapViewContainer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnStoreManually:
                if (pickupState == 2) { // Only handle from scanning state
                    pickupState = 4;
                    showPickupView();
                    tvManualSubmit.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_pickup_proceed:
                // With no store chosen the click does nothing. Proceed is also disabled unless the
                // store details list is visible.
                if (selectedStore != null) {
                    //navigating after fill details for DineIn
                    fillDeliveryDetails();
                    setLoading(true);
                    // validateMenu returns a new LiveData on each click. The observer below stores
                    // the validated menu IDs on the store, then compares them with the current
                    // menu to choose a path.
                    storeViewModel
                            .validateMenu("DINEIN", selectedStore.getLocation().getLatitude(),
                                    selectedStore.getLocation().getLongitude(), selectedStore.getStoreId(),
                                    selectedStore.getAreaId())
                            .observe(getViewLifecycleOwner(), result -> {
                                setLoading(false);
                                if (result.isSuccessful() && result.getData() != null) {
                                    LocationValidator validation = result.getData();
                                    // The validated IDs replace the store's own IDs only when both
                                    // are non-zero. A response with either ID at 0 leaves the
                                    // store unchanged.
                                    if (validation.getMenuId() != 0 && validation.getMenuTempId() != 0) {
                                        selectedStore.setMenuTempId(validation.getMenuTempId());
                                        selectedStore.setMenuId(validation.getMenuId());
                                    }
                                    // Non-empty cart, worked cases. Store menu 7 with current menu
                                    // 5 asks to drop the cart. Same menu with template 3 against
                                    // current 2 asks for a review. Both IDs equal goes straight to
                                    // the address request.
                                    if (countries != null && countries.size() > 0) {
                                        if (selectedStore.getMenuId() != storeViewModel.getMenuId()) {
                                            // Show Cart Drop Warning
                                            showCartDropOrReview(true, validation);
                                        } else {
                                            if (storeViewModel.getMenuTempId() != selectedStore.getMenuTempId()) {
                                                // Show Review Warning
                                                showCartDropOrReview(false, validation);
                                            } else {
                                                showProgressDialog();
                                                storeViewModel.requestStoreAddress(selectedStore, 4, selectionSource);
                                            }
                                        }
                                    } else {
                                        // With an empty cart there is nothing to warn about. A
                                        // different menu only clears the customization table
                                        // before the address is requested.
                                        if (selectedStore.getMenuId() != storeViewModel.getMenuId()) {
                                            storeViewModel.clearCustomizationTable();
                                        }
                                        showProgressDialog();
                                        storeViewModel.requestStoreAddress(selectedStore, 4, selectionSource);
                                    }
                                } else {
                                    handleOrderFailure(result.getFailureResponse());
                                }
                            });
                }
                break;
            case R.id.frame_use_my_location:
            case R.id.ll_use_my_location:
            case R.id.btn_use_my_current_location:
            case R.id.iv_gps:
                // Both flags are set: onLocation will then apply the nearest store, and
                // requestLocation is no longer blocked by an earlier country switch.
                useCurrentLocation = true;
                shouldRequestLocation = true;
                // Empties both fields first, so a failed nearest-store match leaves them blank and
                // triggers the no-store dialog in onLocation.
                if (etStoreAuto != null && etCityAuto != null) {
                    etStoreAuto.clearText();
                    etCityAuto.clearText();
                }
                requestLocation();
                break;
            case R.id.ll_scan_qr:
            case R.id.tv_scan_qr:
            case R.id.iv_qr:
            case R.id.frame_use_scan_qr:
                pickupState = 2; // Launch scanning
                startQrScan();
                storeViewModel.logScanQrClicked("DineIn");
                break;
            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:
                // From the scanner this switches to the pickup view in state 3 and focuses the
                // manual field. In any other state it only focuses the field.
                if (pickupState == 2) {
                    pickupState = 3; // Open manual
                    showPickupView();
                    focusManualInput();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    focusManualInput();
                }
                break;
            case R.id.guidelineTxt:
                showInfoDialog(guidelineMessage);
                break;
            case R.id.iv_back:
                closeMap();
                break;
            case R.id.mapViewContainer:
            case R.id.title:
            case R.id.txtOpenMap:
                showStoreMap();
                break;
            case R.id.tv_manual_submit:
                // Submit path, taken only while the field is editable and non-blank. The field is
                // locked and the button relabeled "change" before the lookup, so the next tap
                // falls into the else branch and resets the input.
                if (etManualStore.isEnabled() && !StringUtils.isBlank(etManualStore.getText().toString().trim())) {
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    // Searches all locations, not just the dine-in subset. A store that exists
                    // without dine-in is therefore reported with the store error instead of as an
                    // unknown ID.
                    Pair<PickupLocation, Store> manualResult = storeViewModel.findPickupByStoreId(
                            etManualStore.getText().toString().trim(), allPickupLocations, "DINEIN");
                    if (manualResult != null) {
                        // If the matched store has no services object, neither branch runs:
                        // nothing is applied and no error is shown, while the field stays locked.
                        if (manualResult.second.getServices() != null) {
                            // A value of 1 from getDin() applies the store and tracks a valid ID.
                            // Any other value tracks an invalid ID and shows the QR view's store
                            // error.
                            if (manualResult.second.getServices().getDin() == 1) {
                                applyManualSelection(manualResult);
                                storeViewModel.trackManualStoreId("DineIn",
                                        "ValidStoreID", manualResult.second.getStoreId());
                            } else {
                                storeViewModel.trackManualStoreId("DineIn",
                                        "InValidStoreID", 0);
                                qrCodeView.showStoreError(0, 0,
                                        1,
                                        0, getString(R.string.dine_in),
                                        qrViewModel.getDefaultCountry(), "hardeesuae");
                            }
                        }
                    } else {
                        storeViewModel.trackManualStoreId("DineIn",
                                "InValidStoreID", 0);
                        qrCodeView.showInvalidStoreError(qrConfigErrors);
                    }
                } else {
                    // The button label decides the action. "Select from list" leaves the scanner
                    // for the pickup list, but only in state 2. Any other label, such as "change",
                    // clears and unlocks the field for a new ID.
                    if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                        if (pickupState == 2) { // Only handle from scanning state
                            pickupState = 4;
                            showPickupView();
                            tvManualSubmit.setVisibility(View.GONE);
                        }
                    } else {
                        resetManualInput();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * On the first call, builds the map seeded with the selected store's city and ID, or the
     * selected city and -1. Later calls reuse it: they show the stores of selectedCityId, or reset
     * the map when no city is chosen.
     */
    public void showStoreMap() {
        updateMapVisibility();
        mapViewContainer.setVisibility(View.VISIBLE);
        if (mapFragment == null) {
            final int cityId = selectedStore != null ? selectedStore.getCityId() : selectedCityId;
            final int storeId = selectedStore != null ? selectedStore.getStoreId() : -1;
            String searchKeyword = "";

            mapFragment = buildFragment(5, cityId,
                    storeId, searchKeyword);
            replaceChildFragment(R.id.frame_storemap_container, mapFragment);
        } else {
            // Existing instance ki bhi location load karein
            if (selectedCityId != -1) {
                final int storeId = selectedStore != null ? selectedStore.getStoreId() : -1;
                mapFragment.showCityStores(selectedCityId, storeId, countryChanged);
            } else {
                // Reset the map view when no city is selected
                mapFragment.resetSelection(countryChanged);
            }
        }
    }

    /**
     * Back closes an open map first and refreshes the location. The whole fragment is popped only
     * when the map is already hidden.
     */
    public final void closeMap() {
        hideKeyboard();
        if (mapViewContainer.getVisibility() == View.VISIBLE) {
            mapViewContainer.setVisibility(View.GONE);
            this.onLocationRefresh();
        } else {
            host.popFragment();
        }

    }

    @Override
    public void onBackPress() {
        closeMap();
    }

    @Override
    public void showQrMessageDialog(String title, String message) {
        DialogHelper.showStoreOperationalAlert(getContext(), title, message);
    }

    /**
     * Clearing the city also clears the store field, its list and the selection, because stores
     * belong to a city. Clearing the store only drops an existing selection.
     */
    @Override
    public void onTextCleared(int viewId) {
        if (viewId == R.id.et_city_auto) {
            etStoreAuto.setAutoCompleteList(null);
            etStoreAuto.clearText();
            clearStoreSelection();
            selectedCityId = -1; // City Clear Hui
        } else if (viewId == R.id.et_store_auto) {
            if (selectedStore != null && isAdded()) {
                clearStoreSelection();
            }
        }
    }

    /**
     * While the map is showing, the denial is forwarded to it. Otherwise, for request 100 the user
     * sees either a rationale dialog whose positive button asks again, or a location sheet that
     * takes this fragment as its DialogActionCallback.
     */
    @Override
    public void onPermissionDenied(boolean eligibleForDialog, int type) {
        if (!(mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible())) {
            if (type == 100) {
                if (eligibleForDialog) {
                    DialogHelper.showLocationPermissionDialog(getActivity(),
                            new DialogHelper.DialogActionCallback() {
                                @Override
                                public void onPositiveBtnClick() {
                                    PermissionChecker.requestPermission(getActivity(),
                                            PermissionConstant.PermissionType.LOCATION, 100);
                                }

                                @Override
                                public void onNegativeBtnClick() {
                                }
                            });
                } else {
                    DialogHelper.showLocationSheet(getActivity(), this);
                }
            }
        } else {
            mapFragment.onPermissionDenied(eligibleForDialog, type);
        }
    }

    @Override
    public void onScanStarted() {

    }

    /**
     * Positive button of dialogs that use this fragment as their callback, such as the location
     * sheet; it opens settings.
     */
    @Override
    public void onPositiveBtnClick() {
        gotoSettings();
    }

    @Override
    public void onNegativeBtnClick() {

    }

    @Override
    public void onScanStopped() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is the location permission and 101 the camera permission, matching the
        // codes used in requestLocation and onCameraPermissionRequired.
        if (requestCode == 100) {
            PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        } else if (requestCode == 101) {
            // The blocked flag is refreshed before the result is handled, so a scanner started
            // from onPermissionGranted sees the current camera permission state.
            updateCameraPermission();
            PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }

    /**
     * When the system would show no rationale, the camera permission counts as blocked.
     * onCameraPermissionRequired then sends the user to app settings instead of asking again.
     */
    public final void updateCameraPermission() {
        if (qrViewModel != null) {
            qrViewModel.setCameraPermissionBlocked(
                    !PermissionChecker.shouldShowRationale(getActivity(), PermissionConstant.PermissionType.CAMERA));
        }
    }

    /**
     * Binds the view model observers. They use the view lifecycle owner, so this must run in
     * onViewCreated or later. The event observers below skip events whose isAlreadyHandled is
     * true, so an event is not acted on twice.
     */
    public final void observeViewModel() {
        ViewModelFactory factory = new ViewModelFactory(new ApiDataSource(AppSession.getInstance()));
        storeViewModel = new ViewModelProvider(this.getActivity(), factory).get(StoreViewModel.class);

        qrViewModel = new ViewModelProvider(this, AppComponent.getComponent().getViewModelFactory()).get(QrScanViewModel.class);

        storeViewModel.captureCurrentScreen(this.getActivity(), DeliveryPickupFragment.class.getSimpleName());

        storeViewModel.fireScreenViewCustomEvent(DineInFragment.class.getSimpleName());

        storeViewModel.loadCountrySpecificData();

        // Country data loads asynchronously. When the COUNTRY_SPECIFIC_DATA event arrives, the
        // table number hint and helper texts are refreshed from it.
        storeViewModel.getCountrySpecificDataEvent().observe(this.getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                String data = event.getData();
                if (data != null && data.equals("COUNTRY_SPECIFIC_DATA")) {
                    updatePickupTexts();
                }
            }
        });

        observeQrConfig();

        storeViewModel.getStoreNotFoundMessage().observe(getViewLifecycleOwner(), errors -> qrConfigErrors = errors);

        // On location load, a location request follows when permission is already granted, and the
        // progress dialog opened for the load is left for that path. Without permission the dialog
        // is hidden here.
        storeViewModel.getPickupLocationsLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) {
                return;
            }
            List<PickupLocation> locations = event.getData();
            if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
                requestLocationIfGranted();
            } else {
                hideProgressDialog();
            }

            pickupLocations.clear();
            // Copies the full list before filtering, so the manual store ID lookup still sees
            // locations without dine-in.
            allPickupLocations = new ArrayList<>(locations);
            pickupLocations.addAll(storeViewModel.filterPickupByDineIn(locations));
            etCityAuto.setAutoCompleteList(new ArrayList<>(pickupLocations));
            // Restores a city recorded earlier, for example by applyStoreSelection after a map
            // pick, once the city list is repopulated.
            if (selectedCityId != -1) {
                etCityAuto.selectById(selectedCityId);
            }
        });

        // Code 411 opens a redirect dialog whose positive button closes the location flow. Code
        // 409 opens a conflict dialog whose negative button closes it. Any other code goes to the
        // generic failure handler.
        storeViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) {
                return;
            }
            hideProgressDialog();
            FailureResponse response = event.getData();
            if (response != null) {
                if (response.getCode() == 411) {
                    showRedirectDialog(response.getMessage());
                } else if (response.getCode() == 409) {
                    showConflictDialog(response.getMessage());
                } else {
                    handleFailure(response);
                }
            }
        });

        // Final step of proceeding. Each non-null emission clears the deep link extras, applies
        // the address to the selected store through the host, and clears the saved address in the
        // view model.
        storeViewModel.getStoreAddressLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                AppPreferences.getInstance().setDeepLinkExtraDetails("");
                hideProgressDialog();
                applyAddress(event.getData());
                storeViewModel.clearSavedAddress();
            }
        });

        // A null or empty store list shows the no-store dialog and clears the selection, which
        // keeps proceed disabled.
        storeViewModel.getStoresLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) {
                return;
            }
            List<Store> stores = event.getData();
            storeAdapter.submitList(stores);
            if (stores == null || stores.size() == 0) {
                showNoStoreFoundDialog();
                clearStoreSelection();
            }
        });

        storeViewModel.getLocationWidgets("DINE_IN_BANNER_GROUP").observe(getViewLifecycleOwner(), event -> {
        });

    }

    /**
     * The positive button only dismisses; the negative button leaves the whole location flow
     * through the host.
     */
    public final void showConflictDialog(String message) {
        DialogHelper.showExploreOopsDialog(getActivity(), message, new DialogHelper.DialogActionCallback() {
            @Override
            public void onPositiveBtnClick() {
            }

            @Override
            public void onNegativeBtnClick() {
                host.closeLocationFlow();
            }
        });
    }

    /**
     * Removes earlier observers first, so repeated country switches do not stack callbacks. Each
     * result reports the location count, and with permission the device location, to the host.
     */
    public final void observeCountryData() {
        storeViewModel.getCountryPickupLocations().removeObservers(getViewLifecycleOwner());
        storeViewModel.getCountryPickupLocations().observe(getViewLifecycleOwner(), locations -> {
            hideProgressDialog();
            if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
                LocationProvider.Companion.getOrCreate(getActivity())
                        .fetchLocation(location -> host.onPickupLocationsLoaded(locations != null ? locations.size() : 0, location));
            } else {
                host.onPickupLocationsLoaded(locations != null ? locations.size() : 0, null);
            }
        });
    }

    /**
     * Looks up the nearest store for the received location and, when the user asked for the current
     * location, selects its city and store.
     *
     * @param location User's last known location.
     */

    @Override
    public void onLocation(Location location) {
        // A destroyed view or a null fix only drops the progress dialog.
        if (getView() == null || location == null) {
            hideProgressDialog();
            return;
        }
        // While scanning (state 2) the fix is ignored apart from hiding the progress dialog.
        if (pickupState != 2) {
            // Updates stop at the first usable fix, so one request gives one nearest-store lookup.
            LocationProvider.Companion.getOrCreate(getActivity()).stopLocationUpdates();
            showProgressDialog();
            storeViewModel.getNearestStore(location.getLatitude(), location.getLongitude())
                    .observe(getViewLifecycleOwner(), event -> {
                        hideProgressDialog();
                        if (event == null || event.isAlreadyHandled()) {
                            return;
                        }
                        Result<BaseResponse<NearestStore>> result = event.getData();
                        // result.getData() is the response envelope and its getData() is the
                        // store. A successful call with no store shows the envelope's message and
                        // logs the place as not serviceable.
                        if (result.isSuccessful()) {
                            NearestStore nearestStore = result.getData().getData();
                            if (nearestStore != null) {
                                if (useCurrentLocation) {
                                    applyNearestStore(nearestStore);
                                    storeViewModel.setStoreAddress(selectedStore, "" + nearestStore.getStoreId());
                                    // Logged as not serviceable when the nearest store lacks a
                                    // city or area ID, or when selectById left either field empty,
                                    // for example a city missing from the dine-in list.
                                    if (nearestStore.getCityId() == 0 || nearestStore.getAreaId() == 0
                                            || StringUtils.isBlank(etCityAuto.getSelectedText())
                                            || StringUtils.isBlank(etStoreAuto.getSelectedText())) {
                                        showNoStoreFoundDialog();
                                        storeViewModel.logServiceability(5, "IsNotServiceable", true,
                                                new LatLng(location.getLatitude(), location.getLongitude()), "DineIn");
                                    } else {
                                        storeViewModel.logServiceability(5, "IsServiceable", true,
                                                new LatLng(location.getLatitude(), location.getLongitude()), "DineIn");
                                    }
                                }
                                selectionSource = "UseMyLocation";

                            } else {
                                if (result.getData() != null) {
                                    showShortToast(result.getData().getMessage());
                                } else {
                                    showShortToast(AppResources.Companion.getInstance(App.getAppContext())
                                            .getString(R.string.txt_something_went_wrong));
                                }
                                storeViewModel.logServiceability(5, "IsNotServiceable", true,
                                        new LatLng(location.getLatitude(), location.getLongitude()), "DineIn");
                            }
                        } else {
                            // On a failed call the envelope may be null, in which case the generic
                            // error text is shown instead of its message.
                            if (result.getData() != null) {
                                showShortToast(result.getData().getMessage());
                            } else {
                                showShortToast(AppResources.Companion.getInstance(App.getAppContext())
                                        .getString(R.string.txt_something_went_wrong));
                            }
                        }
                    });
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Proceed is enabled exactly when the store details list is visible. The table number is not
     * required, and the table number watcher simply recomputes the same rule.
     */
    public final void updateProceedEnabled() {
        btnPickupProceed.setEnabled(rvStores.getVisibility() == View.VISIBLE);
    }

    /**
     * Initializes the store list, sets the initial mode and wires up the dropdown and input listeners.
     */
    public final void setupViews() {
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        // The details list starts hidden, which keeps proceed disabled until a store is chosen.
        rvStores.setVisibility(View.GONE);
        hideBanner();
        // setupInitialMode may start the scanner, which reads qrViewModel, so observeViewModel
        // must already have run.
        setupInitialMode();
        etCityAuto.setListener(etCityAuto.getId(), this);
        etStoreAuto.setListener(etStoreAuto.getId(), this);
        etCityAuto
                .setCountryFlag(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getPreferences().getCountry(),
                        AppContainer.getInstance().getPreferences().getLanguage()));
        frameUseScanQr.setVisibility(storeViewModel.isQrScanEnabled() ? View.VISIBLE : View.GONE);
        tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateProceedEnabled();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any error set on the table number field is cleared as soon as the text changes.
                tilDeliveryInstructions.setError(null);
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
                // Typing shows "submit"; an empty field hides the button. Clearing the field in
                // showQrView also hides it, so showQrView sets it visible again afterwards.
                if (s.length() > 0) {
                    tvManualSubmit.setText(AppResources.Companion
                            .getInstance(App.getAppContext()).getString(R.string.submit));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                } else {
                    tvManualSubmit.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Starts in QR scan mode when opened for scanning, otherwise in the pickup view.
     */
    public final void setupInitialMode() {
        if (forScan) {
            pickupState = 2; // 2 = QR scan
            startQrScan();
        } else {
            pickupState = 1;
            showPickupView();
        }
    }

    /**
     * Shows the pickup view: city/store selection, table number input and proceed button, and stops the
     * QR scanner.
     */
    public final void showPickupView() {
        // Uses the context saved in onAttach. showQrView calls this method and then replaces the
        // color with white.
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        etCityAuto.clearText();
        etStoreAuto.clearText();
        etStoreAuto.setAutoCompleteList(null);
        tvDeliveryInstructionTitle.setVisibility(View.VISIBLE);
        tvPickupDeliveryInstructionMaxCounter.setVisibility(View.VISIBLE);
        clPickupDeliveryContainer.setVisibility(View.VISIBLE);
        btnPickupProceed.setVisibility(View.VISIBLE);
        etManualStore.setEnabled(true); // Enable input when back to pickup view
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        // Stops the camera whenever the pickup view shows, including when showQrView calls this
        // method before restarting the scanner.
        qrCodeView.stopScanner();
        // All three states hide the manual container and the banner. Only state 3 also focuses the
        // manual field.
        if (pickupState == 1) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        } else if (pickupState == 3) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
            focusManualInput();
        } else if (pickupState == 4) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        }
        clManualSelectionView.setVisibility(View.GONE);
        applyLayoutMargins(true);
        // A height of 0 lets the constraints size the scroll view; showQrView switches it to wrap
        // content.
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        layoutParams.height = 0;
        nestedScroll.setLayoutParams(layoutParams);
        // Recomputes where each dropdown opens, since the layout above them has just changed.
        etCityAuto.updatePopupOffset();
        etStoreAuto.updatePopupOffset();
        updateGuideline();
    }


    /**
     * The triple carries three things: whether the guideline is eligible, its styled text, and the
     * detail message for the info dialog. When not eligible the text is hidden and
     * guidelineMessage keeps its earlier value.
     */
    public final void updateGuideline() {
        Triple<Boolean, SpannableString, String> triple = StoreOrderUtils.Companion
                .getOrderModeGuideline(5);
        boolean eligibleForms = triple.getFirst();
        if (!eligibleForms) {
            guideLineText.setVisibility(View.GONE);
        } else {
            guideLineText.setVisibility(View.VISIBLE);
            guideLineText.setText(triple.getSecond());
            guidelineMessage = triple.getThird();
        }
    }

    /**
     * Applies margins and text sizes of the manual store input.
     *
     * @param isLarge true for the pickup view, which also sets the manual field's text size.
     */
    public final void applyLayoutMargins(boolean isLarge) {
        ConstraintLayout.LayoutParams inputContainerParams = (ConstraintLayout.LayoutParams) llManualInputContainer
                .getLayoutParams();
        ConstraintLayout.LayoutParams labelParams = (ConstraintLayout.LayoutParams) tvManualStoreLabel
                .getLayoutParams();

        if (isLarge) {
            inputContainerParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            inputContainerParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(
                    AppUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_12),
                            this.context));
            etManualStore.setTextSize(AppUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_14),
                    this.context));

        } else {
            inputContainerParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            inputContainerParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.dp_8));
            tvManualSubmit.setTextSize(
                    AppUtils.pxToSp(getResources().getDimensionPixelSize(R.dimen.sp_12),
                            this.context));
        }
        // The edited params are set back, so both views lay out again with the new margins.
        llManualInputContainer.setLayoutParams(inputContainerParams);
        tvManualStoreLabel.setLayoutParams(labelParams);
    }

    /**
     * Applies the same switch rule as setupMapVisibility but leaves the suggestions and the map
     * container untouched.
     */
    public void updateMapVisibility() {
        boolean show = storeViewModel.isMapEnabled();
        if (show) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
    }


    /**
     * Clears and re-enables the manual store field, focuses it and hides the submit button.
     */
    public final void resetManualInput() {
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        focusManualInput();
        tvManualSubmit.setVisibility(View.GONE);
    }

    public final void focusManualInput() {
        etManualStore.requestFocus();
        // Also ensure cursor visibility is explicitly set
        etManualStore.setCursorVisible(true);
        // Add a small delay to ensure view is ready
        etManualStore.postDelayed(() -> showKeyboard(), 200L);
    }

    /**
     * Clears the city and store inputs with their lists and the store selection.
     */
    public final void resetStoreSelectors() {
        etCityAuto.clearText();
        etStoreAuto.clearText();
        etStoreAuto.setAutoCompleteList(null);
        etCityAuto.setAutoCompleteList(null);
        clearStoreSelection();
    }

    /**
     * Removes only the pending run of the shared runnable. Safe to call before onSizeChanged has
     * created the handler.
     */
    public final void cancelScroll() {
        if (scrollHandler != null && scrollRunnable != null) {
            scrollHandler.removeCallbacks(scrollRunnable);
        }
    }

    /**
     * Clears the selected store and hides its details.
     */
    public final void clearStoreSelection() {
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        // Hiding the list and then recomputing with updateProceedEnabled keeps proceed disabled.
        btnPickupProceed.setEnabled(false);
        updateProceedEnabled();
    }

    /**
     * Hides the promotional banner.
     */
    public final void hideBanner() {
        rvBanner.setVisibility(View.GONE);
    }

    /**
     * Hides the keyboard and shows the QR scanner, with a short delay while the keyboard is still open.
     */
    public final void startQrScan() {
        AppUtils.hideKeyboard(getActivity());
        if (pickupHelper != null && pickupHelper.getKeyboardHeight() > 0) {
            // Keyboard still open → wait briefly
            new Handler().postDelayed(this::showQrView, 50L);
        } else {
            showQrView();
        }
    }

    /**
     * Builds the scan layout on top of showPickupView. That call resets fields, selections and
     * margins and stops the scanner; the lines after it hide the pickup widgets again. For that
     * reason startScanner must come after the showPickupView call.
     */
    public final void showQrView() {
        QRCodeReaderView qr = this.qrCodeView;
        if (qr == null) return;

        showPickupView();
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        applyLayoutMargins(false);
        qr.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        tvDeliveryInstructionTitle.setVisibility(View.GONE);
        tvPickupDeliveryInstructionMaxCounter.setVisibility(View.GONE);
        clPickupDeliveryContainer.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        // The manual field is not focusable while scanning, so a tap reaches the click handler,
        // which switches to manual mode instead of opening the keyboard.
        etManualStore.setFocusable(false);
        clManualContainer.setVisibility(View.GONE);
        tvManualSubmit.setVisibility(View.VISIBLE);
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clearStoreSelection();
        qr.initialize(this, 2);
        qr.startScanner(getActivity(),
                qrViewModel.isCameraPermissionBlocked(),
                com.sydevan.me.util.AppUtils.getAppConfig(
                        qrViewModel.getDefaultCountry(),
                        "hardeesuae"
                ));
        // Wrap content lets the scroll view grow with the camera view; showPickupView restores
        // height 0.
        ViewGroup.LayoutParams layoutParams = nestedScroll.getLayoutParams();
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(layoutParams);
        qr.initCamera(getActivity());
        // The manual selection view is shown on the next frame of the QR view, after the scanner
        // setup above.
        qr.post(() -> {
            if (clManualSelectionView != null) {
                clManualSelectionView.setVisibility(View.VISIBLE);
            }
        });
        guideLineText.setVisibility(View.GONE);
    }

    /**
     * A 400 response with attribute entries gets the detailed failure dialog, which redirects
     * through the host when an attribute's type is REDIRECTION. Anything else uses the generic
     * handler.
     */
    public final void handleOrderFailure(FailureResponse failure) {
        if (failure.getCode() == 400 && failure.getAttributesList() != null
                && failure.getAttributesList().size() != 0) {
            DialogHelper.showFailureDialog(failure, getActivity(), (attributes, showDialog, list) -> {
                if (attributes != null && attributes.getType() != null
                        && attributes.getType().equals("REDIRECTION")) {
                    host.handleRedirection(attributes.getAction());
                }
            });
        } else {
            handleFailure(failure);
        }
    }

    /**
     * Warns that the cart will be dropped (menu changed) or asks the user to review it (menu template
     * changed) before saving the dine-in store.
     */
    public final void showCartDropOrReview(boolean dropCart, LocationValidator validation) {
        if (dropCart) {
            DialogHelper.showOptionalDismissDialog(getActivity(), storeViewModel.getLocChangeCartDropTittle(),
                    storeViewModel.getLocChangeCartDropMessage(), storeViewModel.getCartDropYesButtonTxt(),
                    storeViewModel.getCartDropNoButtonTxt(), true, new DialogHelper.DialogActionCallback() {
                        @Override
                        public void onNegativeBtnClick() {
                            // clickType is stored on the fragment and later passed to the host by
                            // applyAddress with the selected store.
                            clickType = AppConstants.ClickType.DROP_CART_NEGATIVE;
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            // Only the positive choice saves the version, confirms the drop and
                            // requests the address. The negative choice only records the click, so
                            // the store is not applied.
                            storeViewModel.saveHomeJsonVersion(validation);
                            clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                            storeViewModel.setCartDropConfirmed(true);
                            showProgressDialog();
                            storeViewModel.requestStoreAddress(selectedStore, 4, selectionSource);
                        }
                    });
        } else {
            // Dismisses any review dialog still showing, and removes any fragment with the same
            // tag in the new transaction, so one review dialog exists at a time.
            if (reviewCartDialog != null && reviewCartDialog.getShowsDialog()) {
                reviewCartDialog.dismiss();
                reviewCartDialog = null;
            }
            reviewCartDialog = DialogHelper.createReviewCartDialog(getActivity(), new DialogHelper.DialogActionCallback() {
                @Override
                public void onNegativeBtnClick() {
                    if (reviewCartDialog != null) {
                        reviewCartDialog.dismiss();
                    }
                    clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE;
                    // Both review buttons continue to the address request; only the recorded
                    // clickType differs.
                    storeViewModel.requestStoreAddress(selectedStore, 4, selectionSource);
                }

                @Override
                public void onPositiveBtnClick() {
                    if (reviewCartDialog != null) {
                        reviewCartDialog.dismiss();
                    }
                    clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                    storeViewModel.requestStoreAddress(selectedStore, 4, selectionSource);
                }
            }, storeViewModel.getLocChangeReviewTittle(), storeViewModel.getLocChangeReviewMessage(),
                    forCheckout ? storeViewModel.getCartReviewOkayCTA() : storeViewModel.getCartReviewGoToHomeCTA(),
                    storeViewModel.getCartReviewPositiveCTAHome());
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment previous = getActivity().getSupportFragmentManager()
                    .findFragmentByTag(ReviewCartDialog.class.getSimpleName());
            if (previous != null) {
                transaction.remove(previous);
            }
            transaction.addToBackStack(null);
            reviewCartDialog.show(transaction, ReviewCartDialog.class.getSimpleName());
            // The new menu IDs are saved and the host is told to update the menu as soon as the
            // dialog is shown, before the user answers.
            storeViewModel.saveMenuTempIds(selectedStore.getMenuTempId(), selectedStore.getMenuId());
            storeViewModel.saveHomeJsonVersion(validation);
            host.updateMenu(AppConstants.UpdateMenuType.MENUTEMPID, selectedStore.getMenuId(),
                    selectedStore.getMenuTempId());
        }
    }

    @Override
    public String getSelectedType() {
        return "DINEIN";
    }

    /**
     * The store is stored even when null. Details are shown only when a city is also selected:
     * without selectedLocation the keyboard is hidden but the list and proceed state stay as they
     * were.
     */
    public final void applySelectedStore(Store store) {
        selectedStore = store;
        AppUtils.hideKeyboard(getActivity());
        if (store != null) {
            if (selectedLocation != null) {
                storeViewModel.setSelectedCityName(selectedLocation.getCityName());
                storeViewModel.setStoreAddress(store, store.getAddressEn());
                if (store != null) {
                    List<Store> list = new ArrayList<>();
                    list.add(store);
                    // Passes a one-item list, so the view model filters the details down to just
                    // this store.
                    storeViewModel.filterStores(list, 0, "DINEIN");
                    tvStoreDetailTitle.setVisibility(View.VISIBLE);
                    rvStores.setVisibility(View.VISIBLE);
                } else {
                    tvStoreDetailTitle.setVisibility(View.GONE);
                    rvStores.setVisibility(View.GONE);
                }
                updateProceedEnabled();
                if (selectedStore != null) {
                    selectionSource = "manual";
                }
            }
        }
    }

    /**
     * Needs a non-null selectedStore, which the proceed click checks. A blank table number leaves
     * the store's earlier value. Otherwise "12" becomes instructions "12" and table number 12L.
     */
    public final void fillDeliveryDetails() {

        if (tvDeliveryInstructions != null && !StringUtils.isBlank(tvDeliveryInstructions.getText())) {
            String tableNo = tvDeliveryInstructions.getText().toString();
            selectedStore.setDeliveryInstructions(tableNo);
            selectedStore.setDineInTableNo(Long.parseLong(tableNo));
        }

        selectedStore.setAddressType("DINEIN");
        selectedStore.setAddressSubType("DINEIN");
    }

    /**
     * Applies a city and store found from the manual store input and scrolls down to the store details.
     *
     * @param pair Pair containing selected PickupLocation and Store.
     */
    public void applyManualSelection(Pair<PickupLocation, Store> pair) {
        // applyPickupLocation clears the store field and selection, so the store is applied after
        // it and its text and list are refilled afterwards.
        etCityAuto.setText(pair.first.getLocalizedName());
        applyPickupLocation(pair.first);
        applySelectedStore(pair.second);
        rvStores.setVisibility(View.VISIBLE);
        etStoreAuto.setText(pair.second.getLocalizedName());
        etStoreAuto.setAutoCompleteList(new ArrayList<>(pair.first.getStores()));
        btnPickupProceed.setEnabled(true);
        updateProceedEnabled();
        // Scrolls down after 500 ms, waiting longer while a tall keyboard is reported.
        scrollToTop(500L);
    }

    /**
     * Selects a city: clears the store selection and fills the store dropdown with the city's stores.
     *
     * @param location Selected PickupLocation.
     */
    public final void applyPickupLocation(PickupLocation location) {
        etStoreAuto.clearText();
        clearStoreSelection();
        // The selected city is recorded before the store list is replaced, and the view model is
        // told the city changed.
        selectedLocation = location;
        selectedCityId = location.getCityId();
        etStoreAuto.setAutoCompleteList(new ArrayList<>(location.getStores()));
        storeViewModel.onCityChanged();
    }

    /**
     * Closing the scanner returns to the pickup list in the from-scanner state. In any other state
     * the call is ignored.
     */
    @Override
    public void onQrScannerClosed() {
        if (pickupState == 2) {
            pickupState = 4;
            showPickupView();
        }
    }

    /**
     * Sets the tapped store as selected and refilters the adapter's current list around its
     * position.
     */
    @Override
    public void onStoreAction(Store store, int position) {
        selectedStore = store;
        storeViewModel.filterStores(storeAdapter.getStores(), position, "DINEIN");
    }

    @Override
    public void launchForResult(int requestCode, Intent intent) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Location settings enabled by the user: request the location again
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            // Any other request code, including 102, hides the progress
            // dialog.
            LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(this);
        } else {
            hideProgressDialog();
        }
        // Request 102 comes from the app settings screen opened in onCameraPermissionRequired;
        // returning from it rechecks whether the camera is blocked. Every other result is passed
        // to the QR view.
        if (102 == requestCode) {
            updateCameraPermission();
        } else {
            qrCodeView.handleActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Scrolls the NestedScrollView down after a delay, waiting again while the keyboard is tall.
     *
     * @param scrollTime Delay time in milliseconds before scrolling.
     */
    public final void scrollToTop(long scrollTime) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A keyboard taller than 800 px postpones the scroll by 500 ms. The height is
                // zeroed first, so the retry scrolls unless onSizeChanged reports a tall keyboard
                // again. For example, 900 waits, resets to 0, and the next run scrolls.
                if (keyboardHeight > 800) {
                    keyboardHeight = 0;
                    scrollToTop(500L);
                    return;
                }
                if (isAdded()) {
                    nestedScroll.fullScroll(View.FOCUS_DOWN);
                }

            }
        }, scrollTime);
    }

    /**
     * Handles each keyboard height report. A positive height schedules a delayed scroll toward the
     * focused input; zero restores the padding and scrolls back to the top.
     */
    @Override
    public void onSizeChanged(int height, int orientation) {
        Log.i("DeliveryPickupFragment", "onKeyboardHeightChanged in pixels: " + height + " " +
                (orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape"));
        if (nestedScroll != null) {
            if (height > 0) {
                keyboardHeight = height;

                // With the manual store field focused, no scroll is scheduled, though
                // keyboardHeight is still recorded.
                if (etManualStore.hasFocus()) {
                    return;
                } else {
                    // Padding is the height minus 690, falling back to the height minus 350. For
                    // example, 900 gives 210, 600 gives 250, and 300 gives -50, which stays
                    // negative.
                    keyboardPadding = height - 690;
                    if (keyboardPadding < 0) {
                        keyboardPadding = height - 350;
                    }
                }

                // The store field waits 200 ms, others 100 ms. Focus is captured now because it
                // may move before the runnable runs.
                boolean isStoreSelectFor = etStoreAuto.hasFocus();
                if (etCityAuto.hasFocus()) {
                    focusedViewId = etCityAuto.getId();
                } else if (etStoreAuto.hasFocus()) {
                    focusedViewId = etStoreAuto.getId();
                } else if (etManualStore.hasFocus()) {
                    focusedViewId = etManualStore.getId();
                } else if (tvDeliveryInstructions.hasFocus()) {
                    focusedViewId = tvDeliveryInstructions.getId();
                }
                long delay = isStoreSelectFor ? 200L : 100L;
                // The runnable is built once and reads the fields at run time, so reposting it
                // uses the latest padding and focus.
                cancelScroll();
                if (scrollHandler == null) {
                    scrollHandler = new Handler();
                }
                if (scrollRunnable == null) {
                    scrollRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            nestedScroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAdded()) {
                                        return;
                                    }
                                    // Targets depend on what is showing. With store details
                                    // visible, the city and store fields go below the city anchor
                                    // plus padding and the table field to the bottom. With only
                                    // the table section visible the same split applies. Otherwise
                                    // the scroll goes below the dropdown.
                                    if (rvStores.getVisibility() == View.VISIBLE) {
                                        if (focusedViewId == etCityAuto.getId()) {
                                            nestedScroll.smoothScrollTo(0,
                                                    vCityAnchor.getBottom() + keyboardPadding);
                                        } else if (focusedViewId == etStoreAuto.getId()) {
                                            nestedScroll.smoothScrollTo(0,
                                                    vCityAnchor.getBottom() + keyboardPadding);
                                        } else if (focusedViewId == tvDeliveryInstructions.getId()) {
                                            nestedScroll.fullScroll(View.FOCUS_DOWN);
                                        }
                                    } else if (clPickupDeliveryContainer.getVisibility() == View.VISIBLE) {
                                        if (focusedViewId == tvDeliveryInstructions.getId()) {
                                            nestedScroll.fullScroll(View.FOCUS_DOWN);
                                        } else {
                                            nestedScroll.smoothScrollTo(0,
                                                    vCityAnchor.getBottom() + keyboardPadding);
                                        }
                                    } else {
                                        nestedScroll.smoothScrollTo(0,
                                                llDropDown.getBottom() + keyboardPadding);
                                    }
                                    // Maintain focus
                                    if (focusedViewId == etCityAuto.getId()) {
                                        etCityAuto.requestFocus();
                                    } else if (focusedViewId == etStoreAuto.getId()) {
                                        etStoreAuto.requestFocus();
                                    } else if (focusedViewId == etManualStore.getId()) {
                                        etManualStore.requestFocus();
                                    } else if (focusedViewId == tvDeliveryInstructions.getId()) {
                                        tvDeliveryInstructions.requestFocus();
                                    }
                                }
                            });
                        }
                    };
                }
                scrollHandler.postDelayed(scrollRunnable, delay);

            } else {
                // Keyboard hidden: restores a 20 dp bottom padding and scrolls back to the top.
                clPickupScrollContainer.setPadding(0, 0, 0, AppUtils.dpToPixels(20, App.getAppContext()));
                nestedScroll.smoothScrollTo(0, 0);
            }
        }
    }

    public final void setAdjustResizeInputMode() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public final void showRedirectDialog(String message) {
        DialogHelper.showExploreMenuDialog(getActivity(), message,
                new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onPositiveBtnClick() {
                        host.closeLocationFlow();
                    }

                    @Override
                    public void onNegativeBtnClick() {

                    }
                });
    }

    @Override
    public void onViewOnMap() {
        showStoreMap();
    }


    /**
     * Keeps countries in step with the repository's cart items for as long as the view lives.
     */
    public final void observeCountries() {
        AppSession.getInstance().getRepository().getCartItems().observe(getViewLifecycleOwner(), list -> {
            countries = list;
        });
    }

    @Override
    public void onLocationNameResolved(String addressType,
                                AddressCallback listener) {
        listener.onResult(com.sydevan.me.util.AppUtils.isBrandCode(addressType));
    }

    /**
     * The country sheet needs the cached config, so without it the click is only logged.
     */
    @Override
    public void onFlagClicked() {
        storeViewModel.changeClickedFirebaseEvent("ChangeCountryOnDineIn",
                "ClickOnChangeCountry");
        if (AppContainer.getInstance().getCacheManager().getConfig() != null) {
            showCountryChangeDialog();
        }
    }

    /**
     * The sheet is told whether the cart has items. Choosing a country switches it in the view
     * model and passes the returned user model to onCountryChanged.
     */
    public final void showCountryChangeDialog() {
        DialogHelper.showChangeCountrySheet(getActivity(),
                getString(R.string.select_country),
                getString(R.string.pickup_des_country_change),
                getString(R.string.done),
                AppContainer.getInstance().getCacheManager().getConfig().getConfigModel().getContrySpecificValidation(),
                countries != null && countries.size() > 0, true, false, false, false, country -> {
                    showProgressDialog();
                    storeViewModel.switchCountry(country.getCountry().toUpperCase())
                            .observe(getViewLifecycleOwner(),
                                    userModel -> {
                                        storeViewModel.changeCountryDoneClickedFirebaseEvent(
                                                storeViewModel.getDefaultCountry(), country.getCountry(), "ChangeCountryOnDineIn", "Confirm", false);
                                        onCountryChanged(country, userModel);
                                        populateTabs();
                                    });
                });
    }

    /**
     * A null user model means the switch failed, and only a toast is shown. On success the city is
     * reset, preferences and flag updated, and location requests paused. Checkout mode resets
     * checkout; otherwise the menu sync is awaited before locations reload.
     */
    public final void onCountryChanged(ContrySpecificValidation country, UserModel userModel) {
        hideProgressDialog();
        if (userModel != null) {
            selectedCityId = -1;
            countryChanged = true;

            AppContainer.getInstance().getPreferences().setCountry(country.getCountry());
            AppContainer.getInstance().getPreferences().setCountryAr(country.getCountryAr());
            etCityAuto
                    .setCountryFlag(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getPreferences().getCountry(),
                            AppContainer.getInstance().getPreferences().getLanguage()));

            host.onCountrySwitched();
            shouldRequestLocation = false;
            observeCountryData();
            if (forCheckout) {
                storeViewModel.resetCheckout();
                host.refreshCheckout(true);
            } else {
                observeMenuSync();
            }
            host.refreshTabs();
            storeViewModel.updateCartState(countries != null && countries.size() > 0);
            host.refreshCart();
            // If the new country has no dine-in, the dialog's OK applies the default address type
            // and replaces this screen with the default order mode. Any exception there is only
            // logged.
            if (storeViewModel != null && !storeViewModel.isDineInEnabled()) {
                DialogHelper.showSingleButtonDialog(getActivity(),
                        StringUtils.buildServiceUrl(getString(R.string.dine_in)),
                        StringUtils.buildFallbackServiceUrl(getString(R.string.dine_in)),
                        getString(R.string.ok),
                        new DialogHelper.DialogActionCallback() {
                            @Override
                            public void onPositiveBtnClick() {
                                try {
                                    hideKeyboard();
                                    storeViewModel.applyDefaultAddressType();
                                    host.refreshTabs();
                                    host.popFragment();
                                    host.openDefaultOrderMode(forCheckout, forCart, false, deal);
                                } catch (Exception e) {
                                    AppUtils2.logException(e);
                                }
                            }

                            @Override
                            public void onNegativeBtnClick() {

                            }
                        });
            } else {
                if (storeViewModel != null) {
                    // Dine-in is available, so the view model is only flagged to refresh.
                    storeViewModel.setRefreshRequired(true);
                }
            }
        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }
    }

    /**
     * Shows menu progress while the sync runs. When it ends, handles a no-internet error, stops
     * observing, clears the selectors and reloads pickup locations. The profile update observer
     * then hides the progress dialog.
     */
    public void observeMenuSync() {
        AppContainer.getInstance().showProgress(true, "");
        AppContainer.getInstance().getMenuSyncProgress().observe(getViewLifecycleOwner(), model -> {
            if (model.isProgress()) {
                showMenuProgressDialog();
            } else {
                hideMenuProgressDialog();
                handleMenuSyncError(model);
                AppContainer.getInstance().getMenuSyncProgress().removeObservers(getViewLifecycleOwner());
                resetStoreSelectors();
                showProgressDialog();
                storeViewModel.requestPickupLocations();
                storeViewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), data -> hideProgressDialog());
            }
        });
    }

    public final void handleMenuSyncError(HomeMenuSyncProgressModel value) {
        if ("NO_INTERNET_ERROR".equalsIgnoreCase(value.getError())) {
            host.showNoInternet();
        }
    }

    /**
     * Releases the camera, location updates and the autocomplete fields with the view. The
     * fragment itself may outlive the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        qrCodeView.release();
        LocationProvider.Companion.getOrCreate(getActivity()).stopLocationUpdates();
        etStoreAuto.release();
        etCityAuto.release();
    }

    /**
     * Drops any pending scroll and the runnable, which touches view fields, and closes the
     * keyboard provider.
     */
    @Override
    public void onDestroy() {
        cancelScroll();
        scrollRunnable = null;
        scrollHandler = null;
        host = null;
        if (pickupHelper != null) {
            pickupHelper.close();
        }
        super.onDestroy();
    }

    /**
     * Restarts the camera if the scanner was showing when paused, and reattaches the keyboard
     * observer that onPause removed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (qrCodeView.getVisibility() == View.VISIBLE && qrViewModel != null) {
            qrCodeView.startScanner(getActivity(),
                    qrViewModel.isCameraPermissionBlocked(),
                    com.sydevan.me.util.AppUtils.getAppConfig(
                            qrViewModel.getDefaultCountry(),
                            "hardeesuae"
                    ));
        }
        if (pickupHelper != null) {
            pickupHelper.setKeyboardHeightObserver(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (qrCodeView != null) {
            qrCodeView.stopScanner();
        }
        if (pickupHelper != null) {
            pickupHelper.setKeyboardHeightObserver(null);
        }

    }

    /**
     * A blocked permission opens app settings with result code 102. Otherwise the permission is
     * requested with code 101, passing this fragment as callback only when showSettings is false.
     */
    @Override
    public void onCameraPermissionRequired(boolean showSettings) {
        if (qrViewModel.isCameraPermissionBlocked()) {
            // Permission blocked: open the app settings directly
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, 102);
        } else {
            if (showSettings) {
                PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.CAMERA,
                        101);
            } else {
                PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.CAMERA,
                        101, this);
            }
        }
    }

    @Override
    public void onPlaceResolved(String scanText, AddressCallback listener) {
        listener.onResult(com.sydevan.me.util.AppUtils.isCurrentCountry(scanText));
    }

    /**
     * Observers are registered before the loads start, so the first config and error results reach
     * the QR view.
     */
    public final void observeQrConfig() {
        qrViewModel.getQrConfig().observe(this.getViewLifecycleOwner(), config -> qrCodeView.onConfigLoaded(config));
        qrViewModel.getQrConfigErrors().observe(this.getViewLifecycleOwner(),
                errors -> qrCodeView.showConfigErrors(errors));
        qrViewModel.getQrResult().observe(this.getViewLifecycleOwner(), link -> qrCodeView.showScanResult(link));
        qrViewModel.loadQrConfig();
        qrViewModel.loadQrConfigErrors();
    }

    @Override
    public void onQrStoreLinkReceived(String tabName) {
        // The progress dialog is hidden first, because the back stack is popped right after.
        setLoading(false);
        // The screens over the home (or this one, back to the cart or checkout) are popped before the deep link parsed from the tab name is opened.
        if (forCheckout || forCart) host.popFragment();
        else getActivity().getSupportFragmentManager().popBackStack(getActivity().getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        //open Specific Deep-link.
        storeViewModel.postIntent(ErrorMapper.fromMessage(tabName));
    }

    /**
     * Callbacks the hosting activity must provide; onAttach rejects any other host.
     */
    public interface DineInHost extends BaseFragmentListener {

        void onCountrySwitched();

        void onPickupLocationsLoaded(int count, Location location);

        void refreshCart();

        void refreshTabs();

        void openPickup(boolean forCheckout, boolean forCart, boolean forScan, Deal deal);

        void openDriveThru(boolean forCheckout, boolean forCart, boolean forScan, Deal deal);

        void openCarhop(boolean forCheckout, boolean forCart, boolean forScan, Deal deal);

        void openDelivery(boolean forCheckout, boolean forCart, Deal deal);

        /**
         * Receives the final store along with the entry flags, the deal and the click recorded by
         * the cart dialogs.
         */
        void onStoreSelected(Store store, boolean forCheckout, boolean forCart, Deal deal,
                             AppConstants.ClickType clickType);

        void openDefaultOrderMode(boolean forCheckout, boolean forCart, boolean forScan, Deal deal);

        void closeLocationFlow();

        void updateMenu(AppConstants.UpdateMenuType updateMenuType, int menuId, int menuTempId);

        void handleRedirection(String action);

        void refreshCheckout(boolean refresh);

        void showNoInternet();
    }

    /**
     * Puts the saved address's location ID on the store, records the selection and hands the store
     * to the host with the last clickType. It does nothing unless both the address and the store
     * are present.
     */
    public final void applyAddress(Address address) {
        if (address != null && selectedStore != null) {
            selectedStore.setId(address.getLocationId());
            storeViewModel.recordLocationSelection(address, selectedStore, forCheckout, forCart);
            host.onStoreSelected(selectedStore, forCheckout, forCart, deal, clickType);
        }
    }

    /**
     * Used when a chosen city has no stores at all.
     */
    public final void showNoStoreDialog() {
        NoStoreDialog.Companion.newInstance()
                .show(getChildFragmentManager(),
                        NoStoreDialog.Companion.getTag());
    }

    public final void showNoStoreFoundDialog() {
        if (dialog == null) {
            dialog = DialogHelper.showNoStoreDialog(
                    getActivity(),
                    getString(R.string.oops),
                    getString(R.string.error_pick_up_no_store_found),
                    getString(R.string.dismiss),
                    new DialogHelper.DialogActionCallback() {
                        @Override
                        public void onPositiveBtnClick() {

                        }

                        @Override
                        public void onNegativeBtnClick() {
                            // Clearing the field lets the next no-store case show a new dialog;
                            // the city text is emptied as well.
                            dialog = null;
                            if (etCityAuto != null) {
                                etCityAuto.setText("");
                            }
                        }
                    });
        }
    }

    /**
     * Applies a map result. Both fields are reset and the map hidden. A search reloads locations,
     * whose observer restores the city. Otherwise a store's city and area are selected when
     * locations are loaded, or a reload is requested. clearCountry and isSearch are unboxed, so
     * they must not be null.
     */
    public void applyStoreSelection(final Store store, final int cityId, final Boolean clearCountry, final Boolean isSearch) {
        etStoreAuto.clearText();
        etCityAuto.clearText();
        mapViewContainer.setVisibility(View.GONE);
        updateMapVisibility();
        etCityAuto
                .setCountryFlag(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getPreferences().getCountry(),
                        AppContainer.getInstance().getPreferences().getLanguage()));

        if (clearCountry) {
            if (storeViewModel != null) {
                storeViewModel.setRefreshRequired(true);
            }
        }
        // A city is remembered only when no store came back, so the location observer can reselect
        // it.
        if (store == null && cityId != -1) {
            selectedCityId = cityId;
        }
        if (isSearch) {
            if (store != null) {
                this.selectedStore = store;
            }
            storeViewModel.requestPickupLocations();
        } else {
            if (pickupLocations != null && !pickupLocations.isEmpty()) {
                if (store != null) {
                    this.selectedStore = store;
                    applyStoreCityArea(store);
                } else {
                    if (selectedCityId != -1) {
                        etCityAuto.selectById(selectedCityId);
                    }
                }
            } else {
                if (store != null) {
                    this.selectedStore = store;
                }
                storeViewModel.requestPickupLocations();
            }
        }
    }

    /**
     * The city field is selected by city ID and the store field by area ID, the same pairing
     * applyNearestStore uses.
     */
    public final void applyStoreCityArea(Store store) {
        if (etCityAuto != null && store != null) {
            etCityAuto.selectById(store.getCityId());
        }
        if (etStoreAuto != null && store != null) {
            etStoreAuto.selectById(store.getAreaId());
        }
    }

    /**
     * Takes the store and click type from the caller, records nothing in the view model, and sets
     * clickType before notifying the host.
     */
    public void applyAddressToStore(Address address, Store selectedStore, AppConstants.ClickType clickType) {
        if (address != null && selectedStore != null) {
            this.clickType = clickType;
            selectedStore.setId(address.getLocationId());
            host.onStoreSelected(selectedStore, forCheckout, forCart, deal, clickType);
        }
    }

    public final void applyNearestStore(NearestStore nearestStore) {
        if (etCityAuto != null && nearestStore != null) {
            etCityAuto.selectById(nearestStore.getCityId());
        }
        if (etStoreAuto != null && nearestStore != null) {
            etStoreAuto.selectById(nearestStore.getAreaId());
        }
    }

    /**
     * Returns early while the views are unbound. It runs at setup and again when country-specific
     * data arrives.
     */
    public final void updatePickupTexts() {
        if (tvStorePickupTitle == null || tvPickupDeliveryInstructionHelper == null || tilDeliveryInstructions == null) {
            return;
        }
        tilDeliveryInstructions.setHint(storeViewModel.getTableNoHint());
        tvPickupDeliveryInstructionHelper
                .setText(storeViewModel.getTableNoHelperText());
        tvPickupDeliveryInstructionMaxCounter.setVisibility(View.VISIBLE);
        tvStorePickupTitle.setText(getString(R.string.s_dine_store_title));
    }

    /**
     * The outcome comes back through onPermissionGranted or onPermissionDenied with type 100.
     */
    public final void requestLocation() {
        if (shouldRequestLocation) {
            PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION,
                    100, this);
        }
    }

    /**
     * Requests the location permission flow again if the permission is already granted.
     */
    public final void requestLocationIfGranted() {
        if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            requestLocation();
        }
    }

    /**
     * Opens the chosen mode through the host and then removes this fragment, even for an unknown
     * type.
     */
    @Override
    public void onDeliveryTypeSelected(String addressType) {
        hideKeyboard();
        switch (addressType) {
            case "STORE":
                host.openPickup(forCheckout, forCart, false, deal);
                break;
            case "DELIVERY":
                host.openDelivery(forCheckout, forCart, deal);
                break;
            case "CARHOP":
                host.openCarhop(forCheckout, forCart, false, deal);
                break;
            case "DRIVETHRU":
                host.openDriveThru(forCheckout, forCart, false, deal);
                break;
            default:
                break;
        }
        host.removeFragment(DineInFragment.class.getSimpleName());
    }

    @Override
    public void onItemSelected(Object item, int viewId) {
        if (viewId == R.id.et_city_auto) {
            //City Selection Dialog
            if (item instanceof PickupLocation) {
                PickupLocation pickupLocation = (PickupLocation) item;

                if (pickupLocation != null) {
                    if (pickupLocation.getStores() != null && !pickupLocation.getStores().isEmpty()) {
                        // When noStoresForMode reports none for mode 5, the city is not selected.
                        // Instead a dialog offers modes 1, 3 and 2, each enabled when the city has
                        // stores for it, and a pick goes to onDeliveryTypeSelected.
                        if (StoreOrderUtils.Companion.noStoresForMode(pickupLocation.getStores(), 5)) {
                            boolean isStoreAvailable = !StoreOrderUtils.Companion.noStoresForMode(pickupLocation.getStores(),
                                    1);
                            boolean isDrive = !StoreOrderUtils.Companion.noStoresForMode(pickupLocation.getStores(),
                                    3);
                            boolean isCarhop = !StoreOrderUtils.Companion.noStoresForMode(pickupLocation.getStores(),
                                    2);
                            showOrderModeDialog(5,
                                    new AddressSelectionListener() {
                                        @Override
                                        public void onAddressTypeSelected(AddressSubType type, String storeId) {
                                            onDeliveryTypeSelected(type.getType());
                                        }

                                        @Override
                                        public void onLocationSelected(
                                                com.sydevan.me.data.model.Location location) {
                                        }

                                        @Override
                                        public void onCloseRequested(String storeId) {
                                        }
                                    },
                                    isStoreAvailable,
                                    Boolean.FALSE,
                                    isCarhop,
                                    isDrive);
                        } else {
                            // The city is applied, the store selection cleared and the table
                            // number emptied.
                            applyPickupLocation(pickupLocation);
                            applySelectedStore(null);
                            if (tvDeliveryInstructions != null) {
                                tvDeliveryInstructions.setText("");
                            }
                        }
                    } else {
                        // A city with no stores at all shows the no-store dialog.
                        showNoStoreDialog();
                    }

                }
            }
        } else if (viewId == R.id.et_store_auto) {
            if (item instanceof Store) {
                selectedStore = (Store) item;
                if (selectedStore != null && isAdded()) {
                    rvStores.setVisibility(View.VISIBLE);
                    applySelectedStore(selectedStore);
                    if (tvDeliveryInstructions != null) {
                        tvDeliveryInstructions.setText("");
                    }
                    // Waits 800 ms when either source reports an open keyboard, otherwise 100 ms,
                    // before scrolling to the store details.
                    scrollToTop((pickupHelper != null && pickupHelper.getKeyboardHeight() > 0) || keyboardHeight > 0 ? 800L : 100L);
                }
            }
        }
    }

    /**
     * Location (100) fetches a fix into onLocation. Camera (101) starts the scanner only while the
     * activity is not finishing and the permission is actually held.
     */
    @Override
    public void onPermissionGranted(int type) {
        if (type == 100) {
            // LocationProvider se location nikaalein
            LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(this::onLocation);
        } else if (type == 101) {
            if (!getActivity().isFinishing()
                    && PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.CAMERA)) {
                qrCodeView.startScanner(getActivity(),
                        qrViewModel.isCameraPermissionBlocked(),
                        com.sydevan.me.util.AppUtils.getAppConfig(
                                qrViewModel.getDefaultCountry(),
                                "hardeesuae"
                        ));
            }

        }
    }

}
