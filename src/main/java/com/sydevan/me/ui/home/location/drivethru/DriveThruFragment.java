/*
 * Lets the user pick a drive-thru store in four ways: choosing a city and then a store in two
 * autocomplete fields, scanning a store QR code, typing a store ID by hand, or using the device
 * location to find the nearest store. Once the view exists, the view models are built and their
 * LiveData observed, and pickup locations are requested after a short delay; the results fill the
 * city list, and a chosen store enables the proceed button. Proceed fetches the menu config and
 * then the price config, may ask whether to drop or review the cart, and then requests the store
 * address. The resulting address event hands the store to the host through onStoreConfirmed.
 * Shared state such as selectedStore, pickupMode, cityId, locationSource and pendingRefresh
 * carries each step to the next, and onAttach must have set the host before any of these steps
 * run.
 */
package com.sydevan.me.ui.home.location.drivethru;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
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

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.adapter.PickupStoreAdapter;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.Address;
import app.shared.CartItem;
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

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import t.tc.mtm.slky.cegcp.inappui.AddressCallback;
import t.tc.mtm.slky.cegcp.inappui.AddressSelectionListener;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.ApiDataSource;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import app.shared.ColorResolver;
import app.shared.NoStoreDialog;
import t.tc.mtm.slky.cegcp.inappui.ErrorMapper;
import t.tc.mtm.slky.cegcp.inappui.ErrorResponse;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;
import app.core.lib.shared.common.inappui.KeyboardHeightProvider;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;
import t.tc.mtm.slky.cegcp.inappui.ViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.OnSizeChangedListener;
import t.tc.mtm.slky.cegcp.inappui.PermissionCallback;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import t.tc.mtm.slky.cegcp.inappui.DeliveryState;
import app.shared.StoreMapFragment;
import t.tc.mtm.slky.cegcp.inappui.QrScanViewModel;
import app.shared.StoreOrderUtils;
import t.tc.mtm.slky.cegcp.inappui.PickupStoreHelper;
import app.client.shared.core.common.inappui.StoreViewModel;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Acts as the listener for its own store list, permission prompts, confirm dialogs, keyboard
 * height changes, the QR reader, both autocomplete fields and location fixes, so most callbacks
 * below come from those components rather than from the fragment's own code.
 */
public class DriveThruFragment extends LocationBaseFragment implements PickupStoreAdapter.OnStoreActionListener,
        PermissionCallback,
        DialogHelper.ConfirmListener, OnSizeChangedListener, QRCodeReaderView.ScannerListener,
        KFCAutoCompleteView.AutoCompleteListener, LocationCallback2 {
    /**
     * Argument key for forCheckout; the other arguments use the literal keys "isForCart",
     * "IsForScan" and "deal", and newInstance and onCreate must spell each one the same way.
     */
    public static String isForCheckoutKey = "isForCheckout";
    public Deal deal;
    /**
     * Copied from the arguments in onCreate and passed unchanged to every host call that opens
     * another mode or confirms a store.
     */
    public boolean forCheckout;
    public boolean isForCart;
    /**
     * When true, setupMode opens the fragment straight into QR scanning (pickupMode 2) instead of
     * the list view.
     */
    public boolean isForScan;
    @BindView(R.id.tv_delivery_instructions)
    AppCompatEditText tvDeliveryInstructions;
    public LocationProvider locationProvider;
    /**
     * Despite its name this is a KeyboardHeightProvider: it feeds keyboard heights to
     * onSizeChanged while the fragment is resumed, is rebuilt in initLocationClient and is closed
     * in onDestroy.
     */
    public KeyboardHeightProvider locationClient;
    public DeliveryState pickupHelper;
    /**
     * Screen state. 1 is the list view set up at start, 2 is QR scanning, 3 is manual ID entry
     * entered from the scanner (which also opens the keyboard), and 4 is the list view reached by
     * leaving the scanner; onLocation ignores fixes while it is 2.
     */
    public int pickupMode;
    @BindView(R.id.btn_use_my_current_location)
    AppCompatTextView btnUseMyCurrentLocation;
    /**
     * Id of the chosen city, or -1 when none is chosen; when it is set, a freshly loaded city list
     * reselects that city, and openStoreMap uses it to centre the map.
     */
    public int cityId = -1;
    @BindView(R.id.et_city_auto)
    KFCAutoCompleteView etCityAuto;
    @BindView(R.id.et_store_auto)
    KFCAutoCompleteView etStoreAuto;
    @BindView(R.id.til_delivery_instructions)
    TextInputLayout tilDeliveryInstructions;
    @BindView(R.id.et_manual_store)
    AppCompatEditText etManualStore;
    @BindView(R.id.guidelineTxt)
    TextView guideLineText;
    @BindView(R.id.tv_manual_store_label)
    TextView tvManualStoreLabel;
    @BindView(R.id.tv_manual_submit)
    AppCompatTextView tvManualSubmit;
    @BindView(R.id.ll_manual_input_container)
    LinearLayout llManualInputContainer;
    public QrScanViewModel qrViewModel;
    @BindView(R.id.qr_code_view)
    QRCodeReaderView qrCodeView;
    @BindView(R.id.frame_use_scan_qr)
    FrameLayout frameUseScanQr;
    @BindView(R.id.rv_banner)
    RecyclerView rvBanner;
    @BindView(R.id.rv_stores)
    RecyclerView rvStores;
    /**
     * Created empty in onCreate and refilled in place on each city-list result; the manual
     * store-ID lookup searches it, so an ID typed before the list arrives finds nothing.
     */
    public List<PickupLocation> pickupLocations;
    public PickupLocation selectedPickupLocation;
    /**
     * Null while no store is chosen, which keeps the proceed button disabled; the proceed flow,
     * the price-config callback and applyAddress all read it.
     */
    public Store selectedStore;
    public PickupStoreAdapter storeAdapter;
    @BindView(R.id.tv_store_detail_title)
    AppCompatTextView tvStoreDetailTitle;
    @BindView(R.id.tv_pickup_delivery_instruction_helper)
    AppCompatTextView tvPickupDeliveryInstructionHelper;
    @BindView(R.id.tv_scan_qr)
    AppCompatTextView tvScanQr;
    @BindView(R.id.tv_pickup_carhop_radio_title)
    AppCompatTextView tvPickupCarhopRadioTitle;
    @BindView(R.id.tv_pickup_carhop_radio_subtitle)
    AppCompatTextView tvPickupCarhopRadioSubtitle;
    @BindView(R.id.tv_pickup_pickup_radio_title)
    AppCompatTextView tvPickupPickupRadioTitle;
    @BindView(R.id.tv_pickup_pickup_radio_subtitle)
    AppCompatTextView tvPickupPickupRadioSubtitle;
    @BindView(R.id.tv_store_pickup_title)
    AppCompatTextView tvStorePickupTitle;
    @BindView(R.id.tv_store_pickup_subtitle)
    AppCompatTextView tvStorePickupSubtitle;
    @BindView(R.id.tv_pickup_delivery_instruction_max_counter)
    AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
    @BindView(R.id.tv_store_manually_label)
    AppCompatTextView tvStoreManuallyLabel;
    @BindView(R.id.tv_delivery_instruction_title)
    AppCompatTextView tvDeliveryInstructionTitle;
    @BindView(R.id.iv_pickup)
    AppCompatImageView ivPickup;
    @BindView(R.id.iv_carhop)
    AppCompatImageView ivCarhop;
    @BindView(R.id.iv_manual_input_store)
    AppCompatImageView ivManualInputStore;
    @BindView(R.id.rb_pickup_carhop)
    AppCompatRadioButton rbPickupCarhop;
    @BindView(R.id.rb_pickup_pickup)
    AppCompatRadioButton rbPickupPickup;
    @BindView(R.id.btn_pickup_proceed)
    AppCompatButton btnPickupProceed;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;
    @BindView(R.id.cl_manual_selection_view)
    ConstraintLayout clManualSelectionView;
    @BindView(R.id.cl_manual_container)
    ConstraintLayout clManualContainer;
    @BindView(R.id.cl_pickup_container)
    ConstraintLayout clPickupContainer;
    @BindView(R.id.cl_pickup_delivery_container)
    ConstraintLayout cl_pickup_delivery_container;
    @BindView(R.id.cl_pickup_scroll_container)
    ConstraintLayout clPickupScrollContainer;
    @BindView(R.id.ll_drop_down)
    ConstraintLayout llDropDown;
    @BindView(R.id.ll_type_pickup)
    ConstraintLayout llTypePickup;
    @BindView(R.id.v_city_anchor)
    View vCityAnchor;
    @BindView(R.id.v_pickup_delivery_instruction_anchor)
    View vPickupDeliveryInstructionAnchor;
    @BindView(R.id.v_state_anchor)
    View vStateAnchor;
    /**
     * Set in onAttach from the hosting context; every navigation, cancel and confirmation goes
     * through it.
     */
    public DriveThruHost host;
    public Context context;
    /**
     * Non-null while a no-store dialog exists, so repeated empty results do not stack dialogs; it
     * is cleared only in that dialog's negative callback.
     */
    public Dialog noStoreDialog;
    /**
     * Set when the user accepts dropping the cart; the next address event clears the cart table
     * before applying the address and then resets this flag.
     */
    public boolean pendingRefresh;
    public StoreViewModel viewModel;
    /**
     * Latest cart rows from the local repository, null until the first emission; a non-empty list
     * is what makes a changed menu or price config trigger the cart dialogs.
     */
    public List<CartItem> cartItems;
    public boolean isCountryChanged = false;
    public boolean isProcessing = false;
    /**
     * Event time in milliseconds of the last "not available" toast, used to throttle repeated taps
     * on disabled views.
     */
    public long lastToastTime = 0;
    public final View.OnTouchListener disabledTouchListener = (view, event) -> onDisabledTabTouch(view, event);
    /**
     * Either "manual" or "UseMyLocation", sent with each store address request; setSelectedStore
     * sets "manual" and the nearest-store result sets "UseMyLocation".
     */
    public String locationSource = "manual";

    /**
     * Conflict dialog used for failure code 409: the negative button cancels the flow through the
     * host, and the positive button only closes it.
     */
    private void showConflictDialog(String message) {
        DialogHelper.showMinimumAmountWithExplore(getActivity(), message, new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                host.onCancel();
            }

            @Override
            public void onPositiveBtnClick() {

            }
        });
    }

    /**
     * Forces a refresh of the user status and observes the result; handleUserStatus removes this
     * observer after the first result that is not loading.
     */
    public void loadPickupLocationsAndLocation() {
        AppSession.getInstance().refreshUserStatus(true, "");

        AppSession.getInstance().getUserStatus().observe(getViewLifecycleOwner(), this::handleUserStatus);
    }

    /**
     * While loading, only the menu progress dialog shows. The first finished status reports a
     * no-internet error to the host, stops observing, clears both search fields and the selected
     * store, and requests pickup locations behind a progress dialog that the profile observer
     * later hides.
     */
    public final void handleUserStatus(ErrorResponse ew) {
        if (ew.isLoading()) {
            showMenuProgressDialog();
        } else {
            hideMenuProgressDialog();
            handleNoInternetError(ew);
            // Removing the observer here keeps later status emissions from clearing the search and
            // re-requesting locations again.
            AppSession.getInstance().getUserStatus().removeObservers(getViewLifecycleOwner());
            resetSearch();
            showProgressDialog();
            viewModel.requestPickupLocations();
            viewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), this::onProfileLoaded);
        }
    }

    /**
     * Only an error type equal to NO_INTERNET_ERROR, in any letter case, reaches the host; other
     * errors are ignored here.
     */
    private void handleNoInternetError(ErrorResponse errorResponse) {
        if ("NO_INTERNET_ERROR".equalsIgnoreCase(errorResponse.getErrorType())) {
            host.onNoInternet();
        }
    }

    /**
     * Hides the progress dialog shown before the pickup-location request; the profile list itself
     * is not used.
     */
    public final void onProfileLoaded(List userModels) {
        hideProgressDialog();
    }

    /**
     * Dialog used for failure code 411; only its positive button cancels the flow through the
     * host.
     */
    private void showErrorDialog(String message) {
        DialogHelper.showOopsDialog(getActivity(), message, new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
            }

            @Override
            public void onPositiveBtnClick() {
                host.onCancel();
            }
        });
    }

    /**
     * Runs only when both the address and a selected store exist: the store takes the address id,
     * the selection is recorded, and the host receives the store together with the clickType left
     * by any cart dialog.
     */
    private void applyAddress(Address address) {
        if (address != null && selectedStore != null) {
            selectedStore.setId(address.getId());
            viewModel.recordLocationSelection(address, selectedStore, forCheckout, isForCart);
            host.onStoreConfirmed(selectedStore, forCheckout, isForCart, deal, clickType);
        }
    }

    /**
     * Builds the dialog only when none exists yet; the dialog's negative button clears the
     * reference and the city text so the user starts over.
     */
    private void showStoreNotFoundDialog() {
        if (noStoreDialog == null) {
            noStoreDialog = DialogHelper.createNoStoreDialog(getActivity(),
                    getString(com.pelrolia.sdk.R.string.oops),
                    getString(R.string.error_pick_up_no_store_found), getString(R.string.dismiss),
                    new DialogHelper.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            noStoreDialog = null;
                            if (etCityAuto != null) {
                                etCityAuto.clearText();
                            }
                        }

                        @Override
                        public void onPositiveBtnClick() {

                        }
                    });
        }
    }

    /**
     * Must run after initViewModel, because it reads the QR-enabled flag. It wires the store list,
     * sets the titles, hides the banner, chooses the initial mode, registers both autocomplete
     * fields under their view ids, and adds two text watchers.
     */
    private void setupViews() {
        this.rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.rvStores.setAdapter(this.storeAdapter);
        this.rvStores.setVisibility(View.GONE);
        tvStorePickupTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.choose_your_drivethru_outlet));
        tvStoreDetailTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.drive_thru_store));
        hideBanner();
        // Decides between scanner and list layout from isForScan before the field listeners are
        // attached.
        setupMode();
        this.etCityAuto.setListener(etCityAuto.getId(), this);
        this.etStoreAuto.setListener(etStoreAuto.getId(), this);
        etCityAuto.setCountryFlag(AppUtils.getCountryFlag(AppSession.getInstance().getUserPreferences().getCountry(), AppSession.getInstance().getUserPreferences().getLanguage()));
        // The QR entry frame is shown only when the view model reports QR scanning as enabled.
        this.frameUseScanQr.setVisibility(viewModel.isQrScanEnabled() ? View.VISIBLE : View.GONE);

        tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            // Any edit to the instructions clears the error shown on their input layout.
            @Override
            public void afterTextChanged(Editable editable) {
                tilDeliveryInstructions.setError(null);
            }
        });

        etManualStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The submit label appears only while the manual field holds text, so an empty
                // field offers nothing to submit.
                if (editable.length() > 0) {
                    tvManualSubmit.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.submit));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                } else {
                    tvManualSubmit.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hint and helper texts come from the view model rather than from string resources.
     */
    private void setInstructionTexts() {
        tilDeliveryInstructions.setHint(viewModel.getLocationKey());
        tvPickupDeliveryInstructionHelper.setText(viewModel.getCurrentArea());
    }

    private void observeCartItemsLocal() {
        // Keeps cartItems current for the config checks in the proceed flow and for the country
        // chooser.
        AppSession.getInstance().getRepository().getCartItems().observe(getViewLifecycleOwner(), this::setCartItems);
    }

    private void setCartItems(List<CartItem> cartTables) {
        this.cartItems = cartTables;
    }

    /**
     * Focuses the manual field at once but opens the keyboard 200 ms later, after the focus change
     * has been applied.
     */
    private void showManualKeyboard() {
        this.etManualStore.requestFocus();
        this.etManualStore.setCursorVisible(true);
        etManualStore.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
    }

    private void updateGuidelineText() {
        // The triple holds whether to show a guideline, the text to show, and the text stored in
        // infoText; when the first value is false, the view is hidden and infoText keeps its
        // previous value.
        Triple<Boolean, SpannableString, String> guideLineTriple = StoreOrderUtils.Companion.getOrderModeGuideline(3);
        if (!guideLineTriple.getFirst()) {
            guideLineText.setVisibility(View.GONE);
        } else {
            guideLineText.setVisibility(View.VISIBLE);
            guideLineText.setText(guideLineTriple.getSecond());
            infoText = guideLineTriple.getThird();
        }
    }

    /**
     * Text shown in an info dialog when the guideline view is tapped; it stays empty until
     * updateGuidelineText shows a guideline.
     */
    public String infoText = "";

    /**
     * Called at the end of onViewCreated: it records drive-thru as the current mode and saves the
     * current selectedStore, which may still be null, as the default store.
     */
    private void saveDriveThruMode() {
        PrefManager.getInstance().setCurrentMode("DRIVETHRU");
        viewModel.saveStoreAsDefault(selectedStore);
    }

    /**
     * Clears both fields, drops their suggestion lists, and resets the selected store along with
     * the proceed button.
     */
    private void resetSearch() {
        etCityAuto.clearText();
        etStoreAuto.clearText();
        etStoreAuto.setAutoCompleteList(null);
        etCityAuto.setAutoCompleteList(null);
        clearSelectedStore();
    }

    private void initViewModel() {
        // StoreViewModel is scoped to the activity, so its state, such as saved configs and the
        // store address, is shared with other fragments of that activity; QrScanViewModel is
        // scoped to this fragment.
        ViewModelFactory factory = new ViewModelFactory(
                new ApiDataSource(AppSession.getInstance()));
        this.viewModel = new ViewModelProvider(getActivity(), factory).get(StoreViewModel.class);
        qrViewModel = new ViewModelProvider(this,
                AppComponent.get().getViewModelFactory()).get(QrScanViewModel.class);
        observeQrViewModel();
        viewModel.captureCurrentScreen(getActivity(), DeliveryPickupFragment.class.getSimpleName());
        // The store-not-found message is kept in selectedTabName and later shown by the scanner
        // when a typed store ID is invalid.
        viewModel.getStoreNotFoundMessage().observe(getViewLifecycleOwner(), this::setSelectedTabName);
        viewModel.fireScreenViewCustomEvent(DriveThruFragment.class.getSimpleName());
        // Every observer is bound to the view lifecycle, so this method needs the view to exist
        // and is called from onViewCreated.
        this.viewModel.getPickupLocationsLiveData().observe(getViewLifecycleOwner(), this::handleCityListResult);
        this.viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::handleFailureEvent);
        this.viewModel.getStoreAddressLiveData().observe(getViewLifecycleOwner(), this::handleAddressEvent);
        this.viewModel.getStoresLiveData().observe(getViewLifecycleOwner(), this::handleStoresResult);
        // Banner results are received but not applied; the banner view stays hidden.
        this.viewModel.getLocationWidgets("DRIVE_THRU_BANNER_GROUP").observe(getViewLifecycleOwner(), DriveThruFragment::onBannerResult);
    }

    /**
     * Clears the stored deep-link details, hides the progress dialog, clears the cart first if a
     * drop was accepted, applies the address, and then resets the event so that observing again
     * does not apply it a second time.
     */
    private void handleAddressEvent(Event<Address> addressEvent) {
        if (addressEvent != null) {
            PrefManager.getInstance().setDeepLinkDetails("");

            hideProgressDialog();
            if (pendingRefresh) {
                pendingRefresh = false;
                clearCartTable();
            }
            applyAddress(addressEvent.getData());
            viewModel.resetAddressEvent();
        }
    }

    private void clearCartTable() {
        viewModel.clearCartTable(true);
    }

    private void setSelectedTabName(String tabName) {
        this.selectedTabName = tabName;
    }

    /**
     * Skips null or already-handled events. It starts location only when permission is already
     * granted, replaces the city list in place, gives the field a copy, and reselects cityId if
     * one was kept, for example after restoreStoreSelection or a country change.
     */
    private void handleCityListResult(Event<List<PickupLocation>> listEvent) {
        if (listEvent == null || listEvent.isAlreadyHandled()) return;
        List<PickupLocation> listItem = listEvent.getData();
        if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            startLocationIfPermitted();
        } else {
            // Without location permission no location fetch will follow, so the progress dialog
            // from the request is hidden here.
            hideProgressDialog();
        }
        this.pickupLocations.clear();
        this.pickupLocations.addAll(listItem);
        // The field gets its own copy, so clearing pickupLocations on the next result does not
        // empty the suggestions it holds.
        this.etCityAuto.setAutoCompleteList(new ArrayList<>(this.pickupLocations));
        if (this.cityId != -1) {
            this.etCityAuto.selectById(this.cityId);
        }
    }

    /**
     * Code 411 opens the oops dialog and 409 opens the conflict dialog; every other code goes to
     * the base handleFailure. A null payload only hides the progress dialog.
     */
    private void handleFailureEvent(Event<FailureResponse> failureEvent) {
        if (failureEvent == null || failureEvent.isAlreadyHandled()) return;
        hideProgressDialog();
        FailureResponse failureResponse = failureEvent.getData();
        if (failureResponse != null) {
            if (failureResponse.getCode() == 411) {
                showErrorDialog(failureResponse.getMessage());
            } else if (failureResponse.getCode() == 409) {
                showConflictDialog(failureResponse.getMessage());
            } else {
                handleFailure(failureResponse);
            }
        }
    }

    /**
     * With permission granted, this still goes through requestLocationPermission, which does
     * nothing unless isFirstRun is true.
     */
    private void startLocationIfPermitted() {
        if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            requestLocationPermission();
        }
    }

    /**
     * A null store list is treated as empty: the adapter gets an empty list, the no-store dialog
     * opens, and the selection is cleared.
     */
    private void handleStoresResult(Event<List<Store>> storeEvent) {
        if (storeEvent == null || storeEvent.isAlreadyHandled()) return;
        List<Store> stores = storeEvent.getData();

        this.storeAdapter.submitList(new ArrayList<>(stores != null ? stores : new ArrayList<Store>()));
        if (stores == null || stores.size() == 0) {
            this.showStoreNotFoundDialog();
            clearSelectedStore();
        }
    }

    private static void onBannerResult(Event event) {

    }

    /**
     * Uses the context saved in onAttach to load the disabled button background; it hides the
     * store details and list as well as disabling proceed.
     */
    private void clearSelectedStore() {
        this.selectedStore = null;
        this.rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
        btnPickupProceed.setBackground(ContextCompat.getDrawable(context, R.drawable.confirm_address_btn_disabled));
    }

    private void hideBanner() {
        rvBanner.setVisibility(View.GONE);
    }

    /**
     * Scanner mode starts the QR flow right away; otherwise it switches to mode 1 and lays out the
     * list view.
     */
    private void setupMode() {
        if (isForScan) {
            pickupMode = 2;
            this.startQrScan();
        } else {
            pickupMode = 1;
            setPickupMode();
        }
    }

    /**
     * Acts only while isFirstRun is true, which the use-my-location button sets and a country
     * change unsets; the answer comes back with request code 100 through onPermissionGranted or
     * onPermissionDenied.
     */
    private void requestLocationPermission() {
        if (isFirstRun) {
            locationProvider = new LocationProvider(getActivity());
            PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
        }
    }

    /**
     * If the keyboard is still up, the scanner layout waits 50 ms, so it is not laid out against
     * the keyboard's resize.
     */
    private void startQrScan() {
        AndroidUtils.hideKeyboard(getActivity());
        if (locationClient != null && locationClient.getKeyboardHeight() > 0) {
            new Handler().postDelayed(() -> showQrScanner(), 50);
        } else {
            showQrScanner();
        }
    }

    /**
     * Switches the layout to scanning: white background, reader visible, dropdowns and proceed
     * hidden, and the manual field cleared and made unfocusable so that a tap goes to the click
     * handler.
     */
    private void showQrScanner() {
        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        qrCodeView.setVisibility(View.VISIBLE);
        rvBanner.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        llDropDown.setVisibility(View.GONE);
        btnPickupProceed.setVisibility(View.GONE);
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(false);
        tvManualSubmit.setVisibility(View.VISIBLE);
        // In scanner mode the submit label reads "select from list", and onViewClicked uses that
        // text to choose the leave-scanner branch.
        tvManualSubmit.setText(getString(R.string.select_from_list));
        clManualContainer.setVisibility(View.GONE);
        clearSelectedStore();
        qrCodeView.initialize(this, 3);
        qrCodeView.startScanner(getActivity(), qrViewModel.isPermissionPermanentlyDenied(), AppUtils.getAppConfig(qrViewModel.getDefaultCountry(), "hardeesuae"));
        // The scroll view wraps its content while scanning; setPickupMode sets its height back to
        // 0.
        ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        nestedScroll.setLayoutParams(params);
        qrCodeView.attach(getActivity());
        updateManualInputMargins(false);
        // Posted to the reader view, so the manual selection panel appears after the scanner has
        // been laid out.
        qrCodeView.post(() -> showManualSelectionView());
        guideLineText.setVisibility(View.GONE);
    }

    private void showManualSelectionView() {
        if (clManualSelectionView != null) {
            clManualSelectionView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Reached when the label reads "change": the field becomes editable and empty again, gets
     * focus with a delayed keyboard, and the submit label hides until text is typed.
     */
    private void resetManualInput() {
        etManualStore.setText(null);
        etManualStore.setEnabled(true);
        this.showManualKeyboard();
        tvManualSubmit.setVisibility(View.GONE);
    }

    /**
     * Builds the argument bundle that onCreate reads back; the deal is stored as a Parcelable.
     */
    public static DriveThruFragment newInstance(boolean forCheckout, boolean forCart, boolean forScan,
                                                Deal deal) {
        Bundle args = new Bundle();
        args.putBoolean(isForCheckoutKey, forCheckout);
        args.putBoolean("isForCart", forCart);
        args.putBoolean("IsForScan", forScan);
        args.putParcelable("deal", deal);
        DriveThruFragment fragment = new DriveThruFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lays out the list view from any state: the scanner stops, the dropdowns and proceed button
     * show, both fields clear, and the manual field becomes focusable again. Mode 3 also opens the
     * keyboard for ID entry.
     */
    private void setPickupMode() {

        clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlueBackground));
        qrCodeView.setVisibility(View.GONE);
        tvStorePickupTitle.setVisibility(View.VISIBLE);
        llDropDown.setVisibility(View.VISIBLE);
        etCityAuto.clearText();
        etStoreAuto.clearText();
        etStoreAuto.setAutoCompleteList(null);
        llDropDown.setVisibility(View.VISIBLE);
        btnPickupProceed.setVisibility(View.VISIBLE);
        etManualStore.setEnabled(true);
        etManualStore.setFocusable(true);
        etManualStore.setFocusableInTouchMode(true);
        qrCodeView.stopScanner();
        if (pickupMode == 1) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        } else if (pickupMode == 3) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
            this.showManualKeyboard();
        } else if (pickupMode == 4) {
            clManualContainer.setVisibility(View.GONE);
            rvBanner.setVisibility(View.GONE);
        }
        // A height of 0 undoes the wrap_content set by showQrScanner; the autocomplete popups are
        // then re-offset to match the new layout.
        ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
        params.height = 0;
        nestedScroll.setLayoutParams(params);
        updateManualInputMargins(true);
        etCityAuto.updatePopupOffset();
        etStoreAuto.updatePopupOffset();
        this.clManualSelectionView.setVisibility(View.GONE);
        this.updateGuidelineText();
    }

    /**
     * Both branches apply the same 8dp start and end margins to the container and the label; only
     * the enabled branch also sets the manual field's text size. Dimensions are read in pixels and
     * converted to sp, because setTextSize(float) takes sp.
     */
    private void updateManualInputMargins(boolean enabled) {
        ConstraintLayout.LayoutParams containerParams = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
        ConstraintLayout.LayoutParams labelParams = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();

        if (enabled) {
            containerParams.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            containerParams.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pixelsToSp(getResources().getDimensionPixelSize(com.solmeno.R.dimen.sp_12), context));
            etManualStore.setTextSize(AndroidUtils.pixelsToSp(getResources().getDimensionPixelSize(com.solmeno.R.dimen.sp_14), context));
        } else {
            containerParams.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            containerParams.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            labelParams.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            labelParams.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
            tvManualSubmit.setTextSize(AndroidUtils.pixelsToSp(getResources().getDimensionPixelSize(com.solmeno.R.dimen.sp_12), context));
        }

        llManualInputContainer.setLayoutParams(containerParams);
        tvManualStoreLabel.setLayoutParams(labelParams);
    }

    /**
     * Request code for the app-settings screen opened when camera permission is permanently
     * denied; onActivityResult uses it to recheck the camera state.
     */
    private static final int qr_scan = 102;
    public StoreMapFragment mapFragment;
    @BindView(R.id.mapViewContainer)
    ConstraintLayout switchMapView;
    @BindView(R.id.frame_storemap_container)
    FrameLayout mapViewContainer;

    @OnClick({R.id.btnStoreManually, R.id.ll_scan_qr, R.id.iv_qr, R.id.frame_use_scan_qr,
            com.pelrolia.sdk.R.id.iv_back, R.id.btn_pickup_proceed, R.id.btn_use_my_current_location,
            R.id.tv_scan_qr, R.id.tv_manual_submit, R.id.ll_manual_input_container, R.id.et_manual_store,
            R.id.guidelineTxt, R.id.mapViewContainer, butterknife.R.id.title, R.id.txtOpenMap})
    public void onViewClicked(View view) {
        // One handler serves every view bound in @OnClick; the view id decides the action, and
        // unknown ids do nothing.
        switch (view.getId()) {
            case R.id.guidelineTxt:
                showInfoDialog(infoText);
                break;
            // The manual submit label has three roles: submit typed text while the field is
            // editable, leave the scanner when it reads "select from list", and otherwise reopen
            // the field for editing.
            case R.id.tv_manual_submit:
                // check if manual is enabled and allow edit
                if (etManualStore.isEnabled() && !CartSpanUtils.isNullOrBlank(etManualStore.getText().toString().trim())) {
                    // The field is locked and relabelled "change" before the lookup, so the next
                    // tap goes to the reset branch whatever the lookup returns.
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    // The typed ID is trimmed and looked up in the loaded pickup locations. For
                    // example, "1234" matching a store whose services report driveThru 1 fills
                    // both fields through selectStoreFromPair; any other driveThru value shows the
                    // unsupported-store error.
                    Pair<PickupLocation, Store> pair = viewModel.findPickupByStoreId(etManualStore.getText().toString().trim(), pickupLocations, "DRIVETHRU");
                    if (pair != null) {
                        // A store with no services data is neither selected nor reported as
                        // unsupported; the field just stays locked.
                        if (pair.second.getServices() != null) {
                            int driveThru = pair.second.getServices().getDriveThru();
                            if (driveThru==1) {
                                selectStoreFromPair(pair);
                                viewModel.trackManualStoreId("DriveThru", "ValidStoreID",pair.second.getStoreId());
                            } else {
                                viewModel.trackManualStoreId("DriveThru", "InValidStoreID", 0);
                                qrCodeView.showUnsupportedStoreError(0, 1, 0, 0, getString(com.pelrolia.sdk.R.string.drive_through), qrViewModel.getDefaultCountry(), "hardeesuae");
                            }
                        }
                    } else {
                        // The message shown comes from the view model's store-not-found LiveData,
                        // which initViewModel stored in selectedTabName.
                        qrCodeView.showInvalidStoreError(selectedTabName);
                        viewModel.trackManualStoreId("DriveThru", "InValidStoreID", 0);
                    }
                } else if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                    // Leaving the scanner goes to mode 4 (list view), and the submit label is
                    // hidden because the manual field is empty there.
                    if (pickupMode == 2) {
                        pickupMode = 4;
                        setPickupMode();
                        tvManualSubmit.setVisibility(View.GONE);
                    }
                } else {
                    // Enable edit mode
                    resetManualInput();
                }
                break;
            case R.id.ll_scan_qr:
            case R.id.iv_qr:
            case R.id.tv_scan_qr:
                // All three QR triggers enter scan mode and record the same analytics event.
                pickupMode = 2;
                this.startQrScan();
                viewModel.trackQrScanClicked("DriveThru");
                break;
            case R.id.btnStoreManually:
                if (pickupMode == 2) {
                    pickupMode = 4;
                    setPickupMode();
                    tvManualSubmit.setVisibility(View.GONE);
                }
                break;
            case com.pelrolia.sdk.R.id.iv_back:
                handleBack();
                break;
            case R.id.mapViewContainer:
            case R.id.txtOpenMap:
            case butterknife.R.id.title:
                openStoreMap();
                break;
            case R.id.btn_pickup_proceed:
                // Does nothing until a store is selected. The saved menu config is captured before
                // the new one is requested, so the observer can compare the two.
                if (selectedStore != null) {
                    viewModel.trackStoreSelection(viewModel.getSavedAddress(), selectedStore, "MANUAL", "DRIVETHRU");
                    final MenuConfigModel menuConfigModel = viewModel.getMenuConfigDetailApi();
                    viewModel.hitMenuConfigDetailApi(selectedStore.getStoreId(), "DRIVETHRU").observe(getViewLifecycleOwner(), new Observer<Event<MenuConfigModel>>() {
                        @Override
                        public void onChanged(Event<MenuConfigModel> menuConfigModelEvent) {
                            selectedStore.setAddressType("DRIVETHRU");
                            selectedStore.setAddressSubType("DRIVETHRU");
                            final MenuConfigModel model = menuConfigModelEvent.getData();

                            // Only when both configs have non-blank ids can a change be detected.
                            // For example, saved id "A", new id "B" and two cart items go to the
                            // cart-drop dialog, while "A" against "a" or an empty cart goes on to
                            // the price config.
                            if (menuConfigModel != null && !CartSpanUtils.isNullOrBlank(menuConfigModel.getMenuConfigId()) && model != null && !CartSpanUtils.isNullOrBlank(model.getMenuConfigId())) {

                                if (!menuConfigModel.getMenuConfigId().equalsIgnoreCase(model.getMenuConfigId()) && cartItems != null && cartItems.size() > 0) {
                                    handleCartDropConfirmation(true, model);
                                    // Show Cart change dialog
                                } else {
                                    fetchPriceConfig(model);
                                }

                            } else {
                                fetchPriceConfig(model);
                            }
                        }
                    });

                }
                break;
            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:
                // A tap on the manual field while scanning switches to mode 3, the list layout
                // with the keyboard open for ID entry; in other modes it only refocuses the field
                // and opens the keyboard.
                if (pickupMode == 2) {
                    pickupMode = 3;
                    setPickupMode();
                    showManualKeyboard();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    showManualKeyboard();
                }
                break;
            case R.id.btn_use_my_current_location:
                // Call Location service
                isUsingMyLocation = true;
                isFirstRun = true;
                if (etStoreAuto != null && etCityAuto != null) {
                    etStoreAuto.clearText();
                    etCityAuto.clearText();
                }
                requestLocationPermission();
                viewModel.trackStoreSelection(viewModel.getSavedAddress(), selectedStore, "UseMyLocation", "DRIVETHRU");
                break;
            case R.id.frame_use_scan_qr:
                pickupMode = 2;
                this.startQrScan();
                viewModel.trackQrScanClicked("DriveThru");
                break;
            default:
                break;
        }
    }

    public boolean isUsingMyLocation = false;
    public boolean isFirstRun = true;

    /**
     * Code 100 fetches a location with this fragment as callback. Code 101 restarts the scanner,
     * but only while the activity is not finishing and camera permission is held.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        if (requestCode == 100) {
            LocationProvider.Companion.getOrCreate(getActivity())
                    .fetchLocation(this);
        } else if (requestCode == 101 && !getActivity().isFinishing()
                && PermissionChecker.hasPermission(getActivity(),
                PermissionConstant.PermissionType.CAMERA)) {
            qrCodeView.startScanner(getActivity(), qrViewModel.isPermissionPermanentlyDenied(), AppUtils.getAppConfig(qrViewModel.getDefaultCountry(), "hardeesuae"));
        }
    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onViewOnMap() {
        openStoreMap();
    }

    @Override
    public void onLocationNameResolved(String term, AddressCallback callback) {
        // Reports to the caller whether the term is a brand code.
        boolean searchKey = AppUtils.isBrandCode(term);
        callback.onResult(searchKey);
    }

    /**
     * Like applyAddress, but for a store and click type given by the caller; it records the click
     * type and does not log the selection in the view model.
     */
    public void applyStoreAddress(Address address, Store store, AppConstants.ClickType type) {
        if (address != null && store != null) {
            clickType = type;
            store.setId(address.getId());
            host.onStoreConfirmed(store, forCheckout, isForCart, deal, type);
        }
    }

    /**
     * While the map child fragment is visible, it handles the denial itself. Otherwise, only a
     * location denial (code 100) shows a dialog: with a rationale, OK asks again; without one,
     * this fragment is the listener, so OK opens settings.
     */
    @Override
    public void onPermissionDenied(boolean showRationale, int code) {
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            mapFragment.onPermissionDenied(showRationale, code);
        } else {
            if (code == 100) {
                if (showRationale) {
                    DialogHelper.showLocationPermissionDialog(getActivity(), new DialogHelper.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            if (isUsingMyLocation) {
                                viewModel.trackLocationPermissionDenied("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
                            }
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            PermissionChecker.requestPermissionAgain(getActivity(), PermissionConstant.PermissionType.LOCATION, 100);
                        }
                    });
                } else {
                    DialogHelper.showLocationPermissionDialog(getActivity(), this);
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int keyboardHeight, int orientation) {
        if (nestedScroll != null) {
            if (keyboardHeight > 0) {
                // Typing a store ID leaves the layout as it is, so the scanner-side field is not
                // pushed out of view.
                if (this.etManualStore.hasFocus())
                    return;
                // Adjust padding dynamically
                this.clPickupScrollContainer.setPadding(0, 0, 0, keyboardHeight);
                // Smooth scroll to the drop-down fields
                nestedScroll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedScroll.smoothScrollTo(0, (int) llDropDown.getY());
                    }
                }, 100);
            } else {
                this.clPickupScrollContainer.setPadding(0, 0, 0, AndroidUtils.dpToPx(20, App.getContext()));
                this.nestedScroll.smoothScrollTo(0, 0);
            }
        }
    }

    @Override
    public void onTextCleared(int viewId) {
        // Clearing the city also clears the store field, its suggestions, the selection and
        // cityId; clearing the store only resets the selection if one exists.
        switch (viewId) {
            case R.id.et_city_auto:
                etStoreAuto.setAutoCompleteList(null);
                etStoreAuto.clearText();
                clearSelectedStore();
                cityId = -1;
                break;
            case R.id.et_store_auto:
                if (selectedStore != null && isAdded()) {
                    clearSelectedStore();
                }
                break;
        }
    }

    @Override
    public void onQrScannerClosed() {
        // Closing the reader from scan mode returns to the list view as mode 4; in other modes the
        // call is ignored.
        if (pickupMode == 2) {
            pickupMode = 4;
            setPickupMode();
        }
    }

    @Override
    public void onPlaceResolved(String place, AddressCallback callback) {
        // Reports to the caller whether the resolved place is in the current country.
        boolean address = AppUtils.isCurrentCountry(place);
        callback.onResult(address);

    }

    /**
     * Selection events from both autocomplete fields arrive here, told apart by the view id given
     * to setListener in setupViews.
     */
    @Override
    public void onItemSelected(Object item, int viewId) {
        switch (viewId) {
            case R.id.et_city_auto:
                if (item instanceof PickupLocation) {
                    PickupLocation location = (PickupLocation) item;
                    if (location != null) {
                        StoreOrderUtils.Companion storeHelper = StoreOrderUtils.Companion;
                        // Only active stores count; a city without any opens the no-store dialog
                        // and changes nothing else.
                        List<Store> storeList = PickupStoreHelper.Companion.filterActiveStores(location.getStores());
                        if (storeList.isEmpty()) {
                            showNoStoreFound();
                            return;
                        }
                        // When the city has no stores for drive-thru, a mode dialog offers only
                        // the modes that do have stores there, and a chosen type goes to
                        // onDeliveryTypeSelected.
                        if (storeHelper.noStoresForMode(storeList, 3)) {
                            boolean showCarhop = !storeHelper.noStoresForMode(storeList, 5);
                            boolean showDelivery = !storeHelper.noStoresForMode(storeList, 1);
                            boolean showDineIn = !storeHelper.noStoresForMode(storeList, 2);
                            showOrderModeDialog(3, new AddressSelectionListener() {
                                @Override
                                public void onLocationSelected(com.sydevan.me.data.model.Location selectedLocation) {

                                }

                                @Override
                                public void onCloseRequested(String message) {

                                }

                                @Override
                                public void onAddressTypeSelected(AddressSubType type, String value) {
                                    onDeliveryTypeSelected(type.getType());
                                }
                            }, showDelivery, showCarhop, showDineIn, Boolean.FALSE);
                            return;
                        }
                        // onPickupLocationChanged already fills the store list;
                        // setSelectedStore(null) then clears the selection and logs the attempt
                        // with no store.
                        onPickupLocationChanged(location);
                        setSelectedStore(null);
                        this.etStoreAuto.setAutoCompleteList(getPickupStores(location, 3));
                    }
                }
                break;
            case R.id.et_store_auto:
                // Choosing a store shows the list and runs setSelectedStore, which enables
                // proceed.
                if (item instanceof Store) {
                    this.selectedStore = (Store) item;
                    if (selectedStore != null && isAdded()) {
                        rvStores.setVisibility(View.VISIBLE);
                        this.setSelectedStore(selectedStore);
                    }
                }
                break;
        }
    }

    /**
     * Resets the store field and selection and records the city id. Store suggestions are set only
     * when the city has a store list, and the city selection is logged to analytics either way.
     */
    private void onPickupLocationChanged(PickupLocation location) {
        etStoreAuto.clearText();
        clearSelectedStore();
        cityId = location.getCityId();
        if (location.getStores() != null) {
            etStoreAuto.setAutoCompleteList(this.getPickupStores(location, 3));
            viewModel.onCitySelected();
        }
        AnalyticsTracker.instance.trackCityPickupSelect(location.getCityName());
    }

    private void showNoStoreFound() {
        NoStoreDialog.Companion.newInstance().show(getChildFragmentManager(), NoStoreDialog.Companion.getTag());
    }

    @Override
    public void onDeliveryTypeSelected(String type) {
        // The view name recorded with the choice is "MapView" while the map child is visible and
        // "ListView" otherwise.
        hideKeyboard();
        String viewName = "ListView";
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            viewName = "MapView";
        }
        // Each known type saves its mode and asks the host to open that screen; an unknown type
        // opens nothing, but onTypeSwitched is still called.
        switch (type) {
            case "DELIVERY":
                viewModel.saveDefaultCountry("DELIVERY", viewName);
                host.openDelivery(forCheckout, isForCart, deal);
                break;
            case "STORE":
                viewModel.saveDefaultCountry("PICKUP", viewName);
                host.openPickup(forCheckout, isForCart, false, deal);
                break;
            case "DINEIN":
                viewModel.saveDefaultCountry("DINEIN", viewName);
                host.openDineIn(forCheckout, isForCart, false, deal);
                break;
            case "CARHOP":
                viewModel.saveDefaultCountry("CARHOP", viewName);
                host.openCarhop(forCheckout, isForCart, false, deal);
                break;
        }
        host.onTypeSwitched(DriveThruFragment.class.getSimpleName());
    }

    @Override
    public void showQrMessageDialog(String tittle, String message) {
        DialogHelper.showQrAlert(getContext(), tittle, message);
    }

    /**
     * Loading is hidden and, as a store picked from the lists does, the screens over the home (or
     * one step, back to the cart or checkout) are closed before the parsed result goes to the view model.
     */
    @Override
    public void onQrStoreLinkReceived(String message) {
        setLoading(false);
        if (forCheckout || isForCart) host.onBackStep();
        else getActivity().getSupportFragmentManager().popBackStack(getActivity().getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        this.viewModel.postIntent(ErrorMapper.fromMessage(message));
    }

    @Override
    public void onCameraPermissionRequired(boolean showRational) {
        // Permanently denied opens this app's settings page for a result under qr_scan; a
        // rationale asks again with code 101; otherwise a first request is made with this fragment
        // as callback.
        if (qrViewModel.isPermissionPermanentlyDenied()) {
            Intent intent = new Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivityForResult(intent, qr_scan);
        } else if (showRational) {
            PermissionChecker.requestPermissionAgain(getActivity(),
                    PermissionConstant.PermissionType.CAMERA, 101);
        } else {
            PermissionChecker.requestPermission(getActivity(),
                    PermissionConstant.PermissionType.CAMERA, 101, this);
        }
    }

    /**
     * An OK result for 9001 fetches a location; any other result hides
     * the progress dialog. A return from settings (qr_scan) rechecks the camera state; every other
     * result goes to the scanner view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
            LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(this);
        } else {
            hideProgressDialog();
        }
        if (qr_scan == requestCode) {
            updateCameraPermissionState();
        } else {
            qrCodeView.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Camera permission counts as permanently denied when the system would not show a rationale;
     * for example, after "don't ask again", shouldShowRationale is false, so the flag becomes
     * true.
     */
    private void updateCameraPermissionState() {
        if (qrViewModel != null) {
            qrViewModel.setPermissionPermanentlyDenied(!PermissionChecker.shouldShowRationale(getActivity(), PermissionConstant.PermissionType.CAMERA));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before any view exists, so setupViews can attach it and store
        // results can be submitted to it.
        storeAdapter = new PickupStoreAdapter(this, "DRIVETHRU");
        if (getArguments() != null) {
            if (getArguments().containsKey(isForCheckoutKey)) {
                forCheckout = getArguments().getBoolean(isForCheckoutKey, false);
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
        // The pickup location list is created empty here and is filled only by
        // handleCityListResult.
        pickupHelper = new DeliveryState();
        pickupLocations = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            // The keyboard height provider lives until the fragment is destroyed, not just the
            // view, so it is closed here.
            locationClient.close();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops location updates and releases the reader and both autocomplete fields along with
        // the views that hold them.
        LocationProvider.Companion.getOrCreate(getActivity()).stopLocationUpdates();
        qrCodeView.release();
        etStoreAuto.release();
        etCityAuto.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scanner and the keyboard observer are stopped while paused and restarted in
        // onResume.
        if (this.qrCodeView != null) {
            this.qrCodeView.stopScanner();
        }
        if (this.locationClient != null) {
            this.locationClient.setKeyboardHeightObserver(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are dispatched by request code: 100 is location, which is also logged for the
        // map popup; for 101, the camera state is refreshed before handling, so the callbacks see
        // the updated permanently-denied flag.
        if (requestCode == 100) {
            PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
            trackLocationPopupResult();
        } else if (requestCode == 101) {
            updateCameraPermissionState();
            PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }

    private void trackLocationPopupResult() {
        // Logs the location popup outcome only while the map child is visible, by checking whether
        // permission is now held.
        if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
            if (PermissionChecker.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
                viewModel.trackLocationPopup(3, "ClickedOnOk", "ViewLocationPopup");
            } else {
                viewModel.trackLocationPopup(3, "ClickedOnDontAllow", "ViewLocationPopup");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner restarts only if the reader was visible, meaning the fragment was paused in
        // scan mode.
        if (this.qrCodeView.getVisibility() == View.VISIBLE) {
            if (this.qrViewModel != null) {
                this.qrCodeView.startScanner(getActivity(),
                        qrViewModel.isPermissionPermanentlyDenied(),
                        AppUtils.getAppConfig(qrViewModel.getDefaultCountry(), "hardeesuae"));
            }
        }
        if (this.locationClient != null) {
            this.locationClient.setKeyboardHeightObserver(this);
        }
    }

    /**
     * Ignored when the view is gone or the fragment is detached, so late callbacks do not touch
     * dialogs of a dead view.
     */
    public void setLoading(boolean data) {
        if (getView() == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (data) {
            showProgressDialog();
        } else {
            this.hideProgressDialog();
        }
    }

    @Override
    public void onStoreAction(Store selectedStore, int position) {
        this.selectedStore = selectedStore;
        viewModel.filterStores(storeAdapter.getStores(), position, "DRIVETHRU");

    }

    @Override
    public void onBackPress() {
        handleBack();
    }


    /**
     * A context that is not a DriveThruHost throws IllegalStateException here. Otherwise the
     * context becomes the DriveThruHost.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups such as drawables and colours in clearSelectedStore,
        // showQrScanner and updateManualInputMargins.
        this.context = context;
        if (context instanceof DriveThruFragment.DriveThruHost) {
            host = (DriveThruFragment.DriveThruHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    /**
     * Only shows progress through the host; the new menu config value is not used here.
     */
    private void onMenuConfigChanged(MenuConfigModel model) {
        host.setProgressVisible(true);
    }

    /**
     * A null user model means the switch failed, so a toast is shown and nothing changes. On
     * success it clears cityId, stores the new country, updates the flag, reloads addresses, and
     * either refreshes the menu config for checkout or reloads pickup locations.
     */
    private void onCountryChanged(ContrySpecificValidation countryValidation, UserModel model) {
        hideProgressDialog();
        if (model != null) {
            cityId = -1;
            isCountryChanged = true;
            AppSession.getInstance().getUserPreferences().setCountry(countryValidation.getCountry());
            AppSession.getInstance().getUserPreferences().setCountryAr(countryValidation.getCountryAr());
            etCityAuto.setCountryFlag(AppUtils.getCountryFlag(AppSession.getInstance().getUserPreferences().getCountry(), AppSession.getInstance().getUserPreferences().getLanguage()));
            host.onCountryUpdated();
            // With isFirstRun false, location prompts triggered by the reload stay silent until
            // the user taps use-my-location.
            isFirstRun = false;
            observeAddresses();
            if (forCheckout) {
                viewModel.refreshMenuConfig();
                viewModel.getMenuConfigOnCountryChange()
                        .observe(getViewLifecycleOwner(), this::onMenuConfigChanged);
            } else {
                loadPickupLocationsAndLocation();
            }
            host.onStepStart();
            // Tells the view model whether the cart held items at the time of the switch.
            viewModel.onCountryChanged(cartItems != null && cartItems.size() > 0);
            host.onCountryChangeFinished();
            // If drive-thru is off in the new country, a dialog's OK switches the flow to
            // delivery, and any exception in that switch is swallowed. Otherwise the view model is
            // marked as changed.
            if (viewModel != null && !viewModel.isDriveThruEnabled()) {
                DialogHelper.showMinimumAmountDialog(getActivity(),
                        CartSpanUtils.getServiceTypeLabel(getString(R.string.drive_through_home)),
                        CartSpanUtils.getServiceTypeHint(getString(com.pelrolia.sdk.R.string.drive_through)), getString(R.string.ok), new DialogHelper.ConfirmListener() {
                            @Override
                            public void onNegativeBtnClick() {

                            }

                            @Override
                            public void onPositiveBtnClick() {

                                try {
                                    hideKeyboard();
                                    viewModel.applyDefaultAddressType();
                                    host.onStepStart();
                                    host.onBackStep();
                                    host.openDelivery(forCheckout, isForCart, deal);


                                } catch (Exception ignored) {
                                }
                            }
                        });
            } else {
                if (viewModel != null) {
                    viewModel.setCountryChanged(true);
                }
            }
        } else {
            showShortToast(getString(R.string.txt_something_went_wrong));
        }
    }


    /**
     * Logs the country change, applies it, and rebuilds the tabs.
     */
    private void onCountryChangeConfirmed(ContrySpecificValidation value, UserModel model) {
        viewModel.changeCountryDoneClickedFirebaseEvent(viewModel.getDefaultCountry(), value.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
        onCountryChanged(value, model);
        populateTabs();
    }

    private void onQrCodeChanged(String qrResult) {
        this.qrCodeView.showScanResult(qrResult);
    }

    /**
     * Observers must be registered before the fetches, so the config and errors they load reach
     * the reader view.
     */
    private void observeQrViewModel() {
        this.qrViewModel.getQrResult().observe(getViewLifecycleOwner(), this::onQrCodeChanged);
        this.qrViewModel.getQrErrors().observe(getViewLifecycleOwner(), this::onQrErrors);
        this.qrViewModel.fetchQrConfig();
        this.qrViewModel.fetchQrErrors();
    }

    private void onQrErrors(QRConfigErrors errors) {
        this.qrCodeView.showConfigErrors(errors);
    }

    @Override
    public void onQrScanned(String storeCode, String status, String brand, String country) {
        viewModel.trackStoreSelection(viewModel.getSavedAddress(), this.selectedStore, "QR-code", "DRIVETHRU");
        if (qrViewModel != null) {
            qrViewModel.validateQrCode(storeCode, status, brand, country, "DRIVETHRU", selectedStore != null ? selectedStore.getStoreId() : 0, selectedStore != null ? selectedStore.getLocalizedName() : "", selectedPickupLocation != null ? selectedPickupLocation.getCityId() : 0, selectedPickupLocation != null ? String.valueOf(selectedPickupLocation.getCityName()) : "");
        }
    }

    @Override
    public void onScanStopped() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_delivery_pickup;
    }

    /**
     * Returns true, so touches on disabled controls are consumed. The toast shows on finger-up at
     * most once per 300 ms: taps at 1000 and 1200 ms give one toast, while a tap at 1400 ms gives
     * a second, because 1400 − 1000 = 400.
     */
    private boolean onDisabledTabTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            long now = event.getEventTime();
            if ((now - lastToastTime) > 300) {
                showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
                lastToastTime = now;
            }
        }
        return true;
    }

    /**
     * Replaces any earlier provider after closing it, and starts the new one on a post so that the
     * container is attached first.
     */
    private void initLocationClient() {
        if (locationClient != null) {
            locationClient.close();
        }
        locationClient = new KeyboardHeightProvider(getActivity());
        clPickupContainer.post(() -> startLocationClient());
    }

    private void startLocationClient() {
        if (locationClient != null) {
            locationClient.start();
        }
    }

    /**
     * Runs 300 ms after view creation, so the fragment may have been detached by then; the check
     * skips the request in that case.
     */
    private void fetchPickupLocationsIfAdded() {
        if (isAdded() && getActivity() != null) {
            showProgressDialog();
            viewModel.requestPickupLocations();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the view models must exist before setupViews and setInstructionTexts read
        // them, and saveDriveThruMode runs last, after everything else has been set up.
        super.onViewCreated(view, savedInstanceState);

        setSoftInputModeResize();
        initViewModel();
        setupViews();
        setInstructionTexts();

        observeCartItemsLocal();
        new Handler().postDelayed(() -> fetchPickupLocationsIfAdded(), 300);
        updateAddressSubTypes();

        initLocationClient();
        updateMapVisibility();
        updateGuidelineText();
        saveDriveThruMode();

    }

    private void updateMapVisibility() {
        // The map flag controls both the map switch and the store field's suggestions; the map
        // container itself always starts hidden.
        boolean isShow = viewModel.isMapEnabled();
        etStoreAuto.setSuggestionsEnabled(isShow);
        if (isShow) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
        mapViewContainer.setVisibility(View.GONE);
    }

    public void updateSwitchMapView() {
        if (viewModel.isMapEnabled()) {
            switchMapView.setVisibility(View.VISIBLE);
        } else {
            switchMapView.setVisibility(View.GONE);
        }
    }


    private void updateAddressSubTypes() {
        // If several configs have type PICKUP, the last one in the list is used.
        AddressTypeConfig config = null;
        for (AddressTypeConfig addressTypeConfig : PrefManager.getInstance().getAddressTypeConfigs()) {
            String type = addressTypeConfig.getType();
            if (type.equals("PICKUP")) {
                config = addressTypeConfig;
            }
        }

        if (config != null) {
            for (AddressSubType type : config.getSubType()) {
                String addressType = type.getType();
                switch (addressType) {
                    // A disabled STORE subtype stays visible but dimmed to 0.8 alpha and disabled,
                    // and the touch listener turns taps into a throttled toast.
                    case "STORE":
                        boolean enable = type.isEnable();
                        if (!enable) {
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

                    // A disabled CARHOP subtype is hidden entirely rather than dimmed.
                    case "CARHOP":
                        boolean enableCarhop = type.isEnable();
                        if (!enableCarhop) {
                            rbPickupCarhop.setVisibility(View.GONE);
                            tvPickupCarhopRadioSubtitle.setVisibility(View.GONE);
                            tvPickupCarhopRadioTitle.setVisibility(View.GONE);
                            ivCarhop.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onNegativeBtnClick() {
        if (isUsingMyLocation) {
            viewModel.trackLocationPermissionDenied("UseMyLocation", rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)");
        }
    }

    @Override
    public void onPositiveBtnClick() {
        // OK on that dialog opens the system settings.
        this.gotoSettings();

    }

    @Override
    public void onLocation(Location location) {
        if (getView() != null && location != null && pickupMode != 2) {
            LocationProvider.Companion.getOrCreate(getActivity())
                    .stopLocationUpdates();
            showProgressDialog();
            viewModel.getNearestStores(location.getLatitude(), location.getLongitude())
                    .observe(getViewLifecycleOwner(), event -> handleNearestStoreResult(location, event));
        } else {
            hideProgressDialog();
        }
    }

    /**
     * Hides progress before the guard, so a stale event still clears the dialog. A successful
     * result with a store fills the fields only for use-my-location; a missing store or a failed
     * call shows the server message or a generic error.
     */
    public final void handleNearestStoreResult(Location location, Event<Result<NearestStore>> event) {
        hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) return;
        Result<NearestStore> result = event.getData();
        if (result.isSuccessful()) {
            NearestStore nearestStore = result.getData();
            if (nearestStore != null) {
                if (isUsingMyLocation) {
                    applyNearestStore(nearestStore);
                    // The store address is set from the current selectedStore, keyed by the
                    // nearest store's id as text.
                    viewModel.setStoreAddress(selectedStore, nearestStore.getStoreId() + "");
                    // The result counts as serviceable only if city and area ids are non-zero and
                    // both fields show text after selectById; otherwise the no-store dialog opens.
                    if (nearestStore.getCityId() != 0
                            && nearestStore.getAreaId() != 0
                            && !CartSpanUtils.isNullOrBlank(etCityAuto.getSelectedText())
                            && !CartSpanUtils.isNullOrBlank(etStoreAuto.getSelectedText())) {
                        viewModel.trackServiceability(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DriveThru");
                    } else {
                        showStoreNotFoundDialog();
                        viewModel.trackServiceability(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DriveThru");
                    }
                }
                // Set whenever a nearest store came back, even when the fields were not filled.
                locationSource = "UseMyLocation";
            } else {
                if (result.getMsg() != null) {
                    showShortToast(result.getMsg());
                } else {
                    showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_something_went_wrong));
                }
                viewModel.trackServiceability(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DriveThru");

            }
        } else {
            // On failure, the server message is toasted only when the result carries data;
            // otherwise the generic error is toasted.
            if (result.getData() != null) {
                showShortToast(result.getMsg());
            } else {
                showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_something_went_wrong));
            }

        }

    }

    /**
     * The store field is selected by the nearest store's area id, so its suggestions must already
     * be loaded for the selection to take effect.
     */
    private void applyNearestStore(NearestStore nearestStore) {
        if (etCityAuto != null && nearestStore != null) {
            etCityAuto.selectById(nearestStore.getCityId());
        }
        if (etStoreAuto != null && nearestStore != null) {
            etStoreAuto.selectById(nearestStore.getAreaId());
        }
    }

    @Override
    public void launchForResult(int requestCode, Intent intent) {
        // Lets the reader start activities whose results come back through this fragment's
        // onActivityResult.
        this.startActivityForResult(intent, requestCode);
    }

    @Override
    public void showQrErrorDialog(String tittle, String message, String cancel, String tryAgain, QRCodeReaderView.DialogCallback callback) {
        // Wraps the reader's callback in a confirm listener; only the positive path checks the
        // callback for null.
        DialogHelper.showQrAlertDialog(getContext(), tittle, message, cancel, tryAgain, new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                callback.onNegativeClick();
            }

            @Override
            public void onPositiveBtnClick() {
                if (callback != null) {
                    callback.onPositiveClick();
                }
            }
        });
    }

    /**
     * Without location permission the host gets the address count with no location; with
     * permission, a fix is fetched first, and NearbyStoreCallback reports it along with the count.
     */
    public final void onAddressesLoaded(List addresses) {
        hideProgressDialog();
        if (!PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
            host.onNearbyStoresFound(addresses != null ? addresses.size() : 0, null);
        } else {
            LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(new NearbyStoreCallback(this, addresses));
        }
    }

    /**
     * The map child is built once, centred on the selected store's city and id or on cityId with
     * -1. Later opens re-centre it on cityId, or reset its selection when no city is set.
     */
    public void openStoreMap() {
        updateSwitchMapView();
        viewModel.trackMapOpened("DRIVETHRU");
        mapViewContainer.setVisibility(View.VISIBLE);
        if (mapFragment == null) {
            // This local shadows the field and prefers the selected store's city.
            int cityId = selectedStore != null ? selectedStore.getCityId() : this.cityId;
            int storeId = selectedStore != null ? selectedStore.getStoreId() : -1;
            mapFragment = buildFragment(3, cityId, storeId, "");
            replaceChildFragment(R.id.frame_storemap_container, mapFragment);
        } else {
            if (cityId != -1) {
                int storeId = selectedStore != null ? selectedStore.getStoreId() : -1;
                mapFragment.showCityStores(this.cityId, storeId, isCountryChanged);
            } else {
                mapFragment.resetSelection(isCountryChanged);
            }
        }
    }

    /**
     * Back first closes an open map and refreshes the location; only when no map is shown does it
     * step back through the host.
     */
    private void handleBack() {
        hideKeyboard();
        if (mapViewContainer.getVisibility() == View.VISIBLE) {
            mapViewContainer.setVisibility(View.GONE);
            onLocationRefresh();
        } else {
            host.onBackStep();
        }
    }

    /**
     * Stores the untrimmed instruction text on selectedStore only when the trimmed text is
     * non-empty, and returns whether it stored anything.
     */
    private boolean saveInstructions() {
        boolean valid = false;
        if (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null && tvDeliveryInstructions.getText().toString().trim().length() > 0) {
            valid = true;
            String instruction = tvDeliveryInstructions.getText().toString();
            selectedStore.setDeliveryInstructions(instruction);
        }
        return valid;
    }

    /**
     * Loaded addresses go to onAddressesLoaded, which reports nearby stores to the host.
     */
    private void observeAddresses() {
        this.viewModel.getAddresses().observe(getViewLifecycleOwner(),
                this::onAddressesLoaded);
    }

    /**
     * As in the proceed flow, the saved price config is captured before the new one is requested.
     * Instructions and drive-thru types are set on the store, then differing price configs with a
     * non-empty cart lead to the review-cart path; otherwise the menu config is saved and the
     * store address requested.
     */
    private void fetchPriceConfig(MenuConfigModel menuConfigModel) {
        final PriceConfigModel priceConfigModel = viewModel.getPriceConfigApi();
        viewModel.hitMenuConfigApi(selectedStore.getStoreId(), "DRIVETHRU")
                .observe(getViewLifecycleOwner(), new Observer<Event<PriceConfigModel>>() {
                    @Override
                    public void onChanged(Event<PriceConfigModel> priceConfigModelEvent) {
                        PriceConfigModel configModel = priceConfigModelEvent.getData();
                        saveInstructions();
                        selectedStore.setAddressType("DRIVETHRU");
                        selectedStore.setAddressSubType("DRIVETHRU");
                        if (priceConfigModel != null && !CartSpanUtils.isNullOrBlank(priceConfigModel.getPriceConfig()) && configModel != null && !CartSpanUtils.isNullOrBlank(configModel.getPriceConfig())) {
                            if (!priceConfigModel.getPriceConfig().equalsIgnoreCase(configModel.getPriceConfig()) && cartItems != null && cartItems.size() > 0) {
                                handleCartDropConfirmation(false, menuConfigModel);
                            } else {
                                viewModel.saveMenuConfigDetailApi(menuConfigModel);
                                showProgressDialog();
                                viewModel.requestStoreAddress(selectedStore, 5, locationSource);
                            }
                        } else {
                            viewModel.saveMenuConfigDetailApi(menuConfigModel);
                            showProgressDialog();
                            viewModel.requestStoreAddress(selectedStore, 5, locationSource);
                        }
                    }
                });

    }

    private void clearCustomizations() {
        viewModel.clearCustomizationTable();
    }

    /**
     * A menu change asks whether to drop the cart (or drops it when dialogs are off), sets
     * pendingRefresh so the address event clears it, and requests the address. A price change
     * offers a review-cart dialog whose positive path saves the menu config, requests the address
     * and clears customisations.
     */
    private void handleCartDropConfirmation(boolean isMenuChanged, MenuConfigModel menuConfigModel) {
        boolean showDialogs = PrefManager.getInstance().isCartDialogEnabled();
        if (isMenuChanged) {
            if (showDialogs) {
                DialogHelper.showDialog(getActivity(), viewModel.getLocChangeCartDropTittle(), viewModel.getLocChangeCartDropMessage(),
                        viewModel.getCartDropYesButtonTxt(), viewModel.getCartDropNoButtonTxt(), true, new DialogHelper.ConfirmListener() {
                            @Override
                            public void onNegativeBtnClick() {
                                // Declining the drop only records the click type; no address is
                                // requested, so the flow stops here.
                                clickType = AppConstants.ClickType.DROP_CART_NEGATIVE;
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                viewModel.saveMenuConfigDetailApi(menuConfigModel);
                                clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                                showProgressDialog();
                                viewModel.requestStoreAddress(selectedStore, 5, locationSource);
                                pendingRefresh = true;
                            }
                        });
            } else {
                viewModel.saveMenuConfigDetailApi(menuConfigModel);
                clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                showProgressDialog();
                viewModel.requestStoreAddress(selectedStore, 5, locationSource);
                pendingRefresh = true;
            }
        } else {
            // Any review dialog still showing is dismissed first, so at most one is open.
            if (reviewCartDialog != null && reviewCartDialog.getShowsDialog()) {
                reviewCartDialog.dismiss();
                reviewCartDialog = null;
            }
            if (showDialogs) {
                reviewCartDialog = DialogHelper.createReviewCartDialog(getActivity(), new DialogHelper.ConfirmListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        if (reviewCartDialog != null) {
                            reviewCartDialog.dismiss();
                        }
                        clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE;
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        if (reviewCartDialog != null) {
                            reviewCartDialog.dismiss();
                        }
                        if (menuConfigModel != null && !CartSpanUtils.isNullOrBlank(menuConfigModel.getMenuConfigId())) {
                            viewModel.saveMenuConfigDetailApi(menuConfigModel);
                        }
                        clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                        viewModel.requestStoreAddress(selectedStore, 5, locationSource);
                        clearCustomizations();
                    }
                }, viewModel.getLocChangeReviewTittle(), viewModel.getLocChangeReviewMessage(),
                        forCheckout ? viewModel.getCartReviewOkayCTA() : viewModel.getCartReviewGoToHomeCTA(), viewModel.getCartReviewPositiveCTAHome());
            } else {
                if (reviewCartDialog != null) {
                    reviewCartDialog.dismiss();
                }
                if (menuConfigModel != null && !CartSpanUtils.isNullOrBlank(menuConfigModel.getMenuConfigId())) {
                    viewModel.saveMenuConfigDetailApi(menuConfigModel);
                }
                clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
                viewModel.requestStoreAddress(selectedStore, 5, locationSource);
                clearCustomizations();
            }
            // Removes any earlier ReviewCartDialog found by its tag before adding to the back
            // stack; the new dialog is shown only when dialogs are enabled.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment previous = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
            if (previous != null) {
                transaction.remove(previous);
            }
            transaction.addToBackStack(null);
            if (showDialogs) {
                reviewCartDialog.show(transaction, ReviewCartDialog.class.getSimpleName());
            }
        }
    }

    private void showCountryChooser() {
        // Opens the country sheet from the app config's country rules, passing whether the cart
        // has items; the choice goes to switchCountry.
        DialogHelper.showChangeCountryBottomSheet(getActivity(),
                getString(R.string.select_country),
                getString(R.string.pickup_des_country_change),
                getString(R.string.done), AppSession.getInstance().getConfig().getConfig().getConfigModel().getContrySpecificValidation(), cartItems != null && cartItems.size() > 0, true, false, false, false, new DialogHelper.CountrySelectListener() {
                    @Override
                    public void onValidation(ContrySpecificValidation countrySpecificValidation) {
                        switchCountry(countrySpecificValidation);
                    }
                });
    }

    private void switchCountry(ContrySpecificValidation value) {
        // The country code is upper-cased before the switch, and the result goes to
        // onCountryChangeConfirmed.
        showProgressDialog();
        viewModel.switchCountry(value.getCountry().toUpperCase())
                .observe(getViewLifecycleOwner(),
                        model -> onCountryChangeConfirmed(value, model));
    }

    @Override
    public String getSelectedType() {
        return "DRIVETHRU";
    }

    @Override
    public void onFlagClicked() {
        viewModel.changeClickedFirebaseEvent("ChangeCountryOnPickup", "ClickOnChangeCountry");
        if (AppSession.getInstance().getConfig().getConfig() != null) {
            showCountryChooser();
        }
    }

    /**
     * Called from outside to restore a previous selection. It clears both fields, hides the map
     * and refreshes the flag. A non-null store is kept as selectedStore; a city id is kept only
     * when no store is given. Then it either reloads pickup locations (address view or empty list)
     * or selects the store's or city's entries directly.
     */
    public void restoreStoreSelection(Store store, int cityId, Boolean isStoreListingStep, Boolean isAddressView) {
        etStoreAuto.clearText();
        etCityAuto.clearText();
        mapViewContainer.setVisibility(View.GONE);
        updateSwitchMapView();
        etCityAuto.setCountryFlag(AppUtils.getCountryFlag(AppSession.getInstance().getUserPreferences().getCountry(), AppSession.getInstance().getUserPreferences().getLanguage()));
        if (isStoreListingStep) {
            if (viewModel != null) {
                viewModel.setCountryChanged(true);
            }
        }
        if (store == null&&cityId != -1) {
            this.cityId = cityId;
        }
        if (isAddressView) {
            if (store != null) {
                this.selectedStore = store;
            }
            viewModel.requestPickupLocations();
        } else {
            if (pickupLocations == null || pickupLocations.isEmpty()) {
                if (store != null) {
                    this.selectedStore = store;
                }
                viewModel.requestPickupLocations();
            } else {
                if (store != null) {
                    this.selectedStore = store;
                    // Selects by the store's city id and area id, using the list already loaded.
                    applyStoreLocation(store);
                } else if (this.cityId != -1) {
                    etCityAuto.selectById(this.cityId);
                }
            }
        }

    }

    private void applyStoreLocation(Store store) {
        if (etCityAuto != null && store != null) {
            etCityAuto.selectById(store.getCityId());
        }
        if (etStoreAuto != null && store != null) {
            etStoreAuto.selectById(store.getAreaId());
        }
    }

    /**
     * Used by manual ID entry: fills the city text, loads that city's stores, selects the store,
     * and sets the field's text and suggestions. The last step re-enables proceed.
     */
    public void selectStoreFromPair(Pair<PickupLocation, Store> pair) {
        etCityAuto.setText(pair.first.getLocalizedName());
        onPickupLocationChanged(pair.first);
        this.setSelectedStore(pair.second);
        rvStores.setVisibility(View.VISIBLE);
        etStoreAuto.setText(pair.second.getLocalizedName());
        etStoreAuto.setAutoCompleteList(getPickupStores(pair.first, 3));
        btnPickupProceed.setEnabled(true);
    }

    private void setSoftInputModeResize() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Resize mode lets onSizeChanged see keyboard heights and pad the scroll container.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Always logs the attempt, even for null, and hides the keyboard. A non-null store resets the
     * session, sets the store address from its English address, filters to that single store,
     * shows its details and enables proceed with manual as source.
     */
    private void setSelectedStore(Store selectedStore) {
        this.selectedStore = selectedStore;
        AnalyticsTracker analyticsTracker = AnalyticsTracker.instance;
        analyticsTracker.emptyHook();
        analyticsTracker.trackStoreSelectionAttempt(viewModel.getSavedAddress(), selectedStore, "MANUAL", "DRIVETHRU");
        AndroidUtils.hideKeyboard(getActivity());
        if (selectedStore != null) {
            viewModel.resetSession();
            viewModel.setStoreAddress(selectedStore, selectedStore.getAddressEn());
            List<Store> stores = new ArrayList<>();
            stores.add(selectedStore);
            viewModel.filterStores(stores, 0, "DRIVETHRU");
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
            btnPickupProceed.setEnabled(true);
            btnPickupProceed.setBackground(ContextCompat.getDrawable(context, R.drawable.confirm_address_btn_enabled));
            if (this.selectedStore != null) {
                locationSource = "manual";
            }
        }
    }

    /**
     * Callbacks the hosting context must implement; onAttach throws when it does not. It covers
     * cancelling, country updates, progress, switching to other order modes, store confirmation
     * and network errors.
     */
    public interface DriveThruHost extends BaseHost {
        void onCancel();

        void onCountryChangeFinished();

        void onCountryUpdated();

        void onNearbyStoresFound(int storeCount, Location location);

        void setProgressVisible(boolean visible);

        void openDineIn(boolean forCheckout, boolean forCart, boolean forScan, Deal deal);

        void openCarhop(boolean forCheckout, boolean forCart, boolean forScan, Deal deal);

        void openPickup(boolean forCheckout, boolean forCart, boolean forScan, Deal deal);

        void openDelivery(boolean forCheckout, boolean forCart, Deal deal);

        void onStoreConfirmed(Store store, boolean forCheckout, boolean forCart, Deal deal, AppConstants.ClickType clickType);

        void onStepStart();

        void onNoInternet();
    }

}
