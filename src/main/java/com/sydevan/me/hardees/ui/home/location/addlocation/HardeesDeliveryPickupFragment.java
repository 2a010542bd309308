/*
 * Lets the user pick a pickup store by choosing a city and then a store from autocomplete lists,
 * by using the device location, by scanning a QR code, or by typing a store ID. Once a store is
 * chosen and proceed is tapped, it checks the menu configuration and then the price configuration
 * for that store, and either asks the user to confirm a cart change or saves the menu config and
 * requests the store address. onViewCreated sets up the views and loads pickup locations 300 ms
 * later. The state that steps share (selectedStore, pickupMode, locationSource, cartItems,
 * viewModel) lives in the base fragment, and static helpers let anonymous observers reach it.
 */
package com.sydevan.me.hardees.ui.home.location.addlocation;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.sydevan.me.data.model.promotions.Deal;

import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.client.shared.core.common.inappui.StoreViewModel;
import androidx.lifecycle.Observer;
import app.shared.StoreOrderUtils;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Overrides setup, store selection, click handling and the proceed path of the base pickup screen.
 * pickupMode is set to 2 when a QR scan starts, to 3 when the manual input is tapped after that,
 * and to 4 when the user chooses to pick from the list.
 */
public class HardeesDeliveryPickupFragment extends DeliveryPickupFragment {

    /**
     * The pickup-time row and its label, instruction and arrow. The row's visibility is driven by
     * setPickupTimeVisibility, which keeps it GONE whenever checkout is disabled.
     */
    @BindView(R.id.cl_pickup_pickup_time_container)
    ConstraintLayout clPickupTimeContainer;
    @BindView(R.id.tv_pickup_time)
    AppCompatTextView tvPickupTime;
    @BindView(R.id.tv_pickup_time_instruction)
    AppCompatTextView tvPickupTimeInstruction;
    @BindView(R.id.tv_time_label)
    AppCompatTextView tvTimeLabel;
    @BindView(R.id.iv_drop_down_time_arrow)
    AppCompatImageView ivDropDownArrowImage;
    /**
     * Filled by updateGuidelineText and hidden when a QR scan starts. Tapping it opens an info
     * dialog showing guidelineText.
     */
    @BindView(R.id.guidelineTxt)
    TextView guideLineText;


    @Override
    public void showNoStoreFound() {
        // The dialog is built only while noStoreDialog is null, so repeated calls reuse the
        // existing one instead of creating a second.
        if (noStoreDialog == null) {
            noStoreDialog = DialogHelper.createNoStoreDialog(getActivity(),
                    getString(com.pelrolia.sdk.R.string.oops),
                    getString(R.string.error_pick_up_no_store_found),
                    getString(R.string.dismiss),
                    new DialogHelper.ConfirmListener() {
                        @Override
                        public void onPositiveBtnClick() {
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            // Clearing the reference lets a later call build a fresh dialog.
                            // Clearing the city text makes the user choose the city again.
                            noStoreDialog = null;
                            if (etCityAuto != null) {
                                etCityAuto.clearText();
                            }
                        }
                    });
        }
    }

    @Override
    public void setupViews() {
        // The store title and list stay hidden until setSelectedStore shows them for a chosen
        // store.
        tvStoreDetailTitle.setVisibility(View.GONE);
        rvStores.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvStores.setAdapter(storeAdapter);
        rvStores.setVisibility(View.GONE);
        hideBanner();
        setupMode();
        // Each field registers this fragment with its own view id, so one callback can tell the
        // city field from the store field.
        etCityAuto.setListener(etCityAuto.getId(), this);
        etStoreAuto.setListener(etStoreAuto.getId(), this);
        etCityAuto.setCountryFlag(AppUtils.buildCountryFlagUrl(PrefManager.getInstance().getFlagBaseUrl(), PrefManager.getInstance().getCurrentCountry()));
        // The QR option is offered only when the view model reports that pickup is allowed, so
        // viewModel must already be initialised here.
        frameUseScanQr.setVisibility(viewModel.isPickupAllowed() ? View.VISIBLE : View.GONE);
        tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Proceed is fully enabled only when a store is selected and the instructions are
                // non-empty. For example, typing "A" with no store chosen still leaves the default
                // state.
                if (selectedStore != null && s.length() > 0) {
                    enableProceedButton();
                } else {
                    enableProceedButtonDefault();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any earlier validation error is cleared on every edit.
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
                // Submit appears only while the manual store field has text. Its label is reset to
                // the submit string because the submit path relabels the same view as "change".
                if (s.length() > 0) {
                    tvManualSubmit.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.submit));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                } else {
                    tvManualSubmit.setVisibility(View.GONE);
                }
            }
        });

        updateStoreAutoAndMap();
    }

    @Override
    public void setupDeliveryInstructions() {
        // The hint and helper text come from the view model's location key and current area.
        tilDeliveryInstructions.setHint(viewModel.getLocationKey());
        tvPickupDeliveryInstructionHelper.setText(viewModel.getCurrentArea());
        // With an empty cart the dine-in option is made inert: it is not clickable, touches are
        // swallowed by disabledTouchListener, and it is drawn at half opacity.
        if (!viewModel.hasItemsInCart()) {
            rbDineIn.setClickable(false);
            rbDineIn.setOnTouchListener(disabledTouchListener);
            rbDineIn.setAlpha(0.5f);
        }
    }

    @Override
    public void setSelectedStore(Store store) {
        // selectedStore is assigned before the null check, so passing null clears the selection.
        // The analytics attempt is still recorded in that case.
        selectedStore = store;
        AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
        // The store-selection event is reset before each tracked attempt, so every manual pickup
        // selection starts a new event.
        tracker.resetStoreSelectionEvent();
        tracker.trackStoreSelectionAttempt(viewModel.getSavedAddress(), store, "MANUAL", "PICKUP");
        AndroidUtils.hideKeyboard(getActivity());
        if (store != null) {
            updateStoreHours(store.getActive() == 1, store.getStartTime(), store.getEndTime());
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            viewModel.resetSession();
            viewModel.setStoreAddress(store, store.getAddressEn());
            List<Store> storeList = new ArrayList<>();
            storeList.add(store);
            // The chosen store is wrapped in a one-element list so that the filter shows just that
            // store in rvStores.
            viewModel.filterStores(storeList, 0, "STORE");
            tvStoreDetailTitle.setVisibility(View.VISIBLE);
            rvStores.setVisibility(View.VISIBLE);
            // Proceed is enabled when carhop is not checked, or when carhop is checked and
            // instructions are filled in. Carhop checked with empty instructions gives the default
            // state. If the activity, view or carhop button is gone, the button is left as it is.
            if (getActivity() != null && getView() != null
                    && rbPickupCarhop != null && (!rbPickupCarhop.isChecked()
                    || (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null
                    && tvDeliveryInstructions.getText().length() > 0))) {
                enableProceedButton();
            } else if (getActivity() != null && getView() != null
                    && rbPickupCarhop != null && rbPickupCarhop.isChecked()
                    && (tvDeliveryInstructions != null && tvDeliveryInstructions.getText() != null
                    && tvDeliveryInstructions.getText().length() == 0)) {
                enableProceedButtonDefault();
            }
            if (selectedStore != null) {
                // Marks the selection as manual. This tag is later passed to requestStoreAddress
                // through getSourceTag.
                locationSource = "manual";
            }
        }
    }

    @Override
    public void onPickupLocationSelected(PickupLocation location) {
        // Picking a city discards any earlier store choice and hides the pickup time, so a store
        // from another city cannot stay selected.
        etStoreAuto.clearText();
        clearSelectedStore();
        setPickupTimeVisibility(View.GONE);
        pendingCityId = location.getCityId();
        if (location.getStores() != null) {
            // The store list is rebuilt from this city's stores only when it has a store list.
            // Otherwise the store field stays cleared.
            etStoreAuto.setAutoCompleteList(getPickupStores(location, 1));
            viewModel.resetCountryState();
        }
        AnalyticsTracker.INSTANCE.trackCityPickupSelect(location.getCityName());
    }

    @Override
    @OnClick({R.id.btnStoreManually, R.id.ll_scan_qr, R.id.iv_qr, R.id.frame_use_scan_qr, R.id.ll_use_my_location, R.id.iv_gps, R.id.frame_use_my_location, 2131362853,
            R.id.btn_pickup_proceed, R.id.btn_use_my_current_location, R.id.iv_drop_down_time_arrow, R.id.tv_time_label, R.id.tv_scan_qr, R.id.tv_manual_submit, R.id.ll_manual_input_container, R.id.et_manual_store, R.id.guidelineTxt})
    public void onViewClicked(View view) {
        // Dispatches on the tapped view's id. Several ids share a branch so that the icon, label
        // and container of one option behave alike.
        switch (view.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                host.onBack();
                break;
            case R.id.mapViewContainer:
            case butterknife.R.id.title:
            case R.id.txtOpenMap:
                openStoreMap();
                break;
            case R.id.et_manual_store:
            case R.id.ll_manual_input_container:
                // After a QR scan has set mode 2, tapping the manual input moves to mode 3,
                // refreshes the guideline and hides submit until new text is typed. In any other
                // mode it only opens the keyboard.
                if (pickupMode == 2) {
                    pickupMode = 3;
                    updateGuidelineText();
                    showStoreSelection();
                    showManualKeyboard();
                    tvManualSubmit.setVisibility(View.GONE);
                } else {
                    showManualKeyboard();
                }
                break;
            case R.id.tv_manual_submit:
                // Submitting requires an editable field with a non-blank trimmed ID. The field is
                // then locked and the button relabelled "change", so the next tap falls through to
                // the reset path below.
                if (etManualStore.isEnabled() && !CartSpanUtils.isNullOrBlank(etManualStore.getText().toString().trim())) {
                    etManualStore.setEnabled(false);
                    tvManualSubmit.setText(getString(R.string.change));
                    tvManualSubmit.setVisibility(View.VISIBLE);
                    // The typed ID is looked up across the loaded pickupLocations. The result
                    // pairs the city with the matching store, or is null when no store matches.
                    Pair<PickupLocation, Store> filterStores = viewModel.findPickupByStoreId(etManualStore.getText().toString().trim(), pickupLocations, "STORE");
                    if (filterStores != null) {
                        if (filterStores.second.getServices() != null) {
                            // A store is accepted only when its tak service flag equals 1. Any
                            // other value tracks an invalid ID and shows the unsupported-store
                            // view.
                            if (filterStores.second.getServices().getTak() == 1) {
                                selectStoreFromPair(filterStores);
                                viewModel.trackStoreIdEvent("SelfPickup", "ValidStoreID", filterStores.second.getStoreId());
                            } else {
                                viewModel.trackStoreIdEvent("SelfPickup", "InValidStoreID", 0);
                                qrCodeView.showUnsupportedStore(0, 0,
                                        0, 1,
                                        getString(com.pelrolia.sdk.R.string.pickup),
                                        qrViewModel.getDefaultCountry(),
                                        "hardeesuae");
                            }
                        }
                    } else {
                        viewModel.trackStoreIdEvent("SelfPickup", "InValidStoreID", 0);
                        qrCodeView.showStoreNotFound(selectedTabName);
                    }
                    // This break ends the branch after a submit, so the select-from-list and reset
                    // logic below runs only when the field is locked or blank.
                    break;
                }
                // When the button reads "select from list" and a QR scan set mode 2, the screen
                // moves to mode 4. Any other label, such as "change" after a submit, resets the
                // manual input.
                if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
                    if (pickupMode == 2) {
                        pickupMode = 4;
                        updateGuidelineText();
                        showStoreSelection();
                        tvManualSubmit.setVisibility(View.GONE);
                    }
                } else {
                    resetManualInput();
                }
                break;
            case R.id.btn_use_my_current_location:
            case R.id.iv_gps:
            case R.id.ll_use_my_location:
            case R.id.frame_use_my_location:
                // Both flags are set before requestLocation. Clearing the city and store fields
                // ensures the location result replaces any typed choice.
                isUsingMyLocation = true;
                canRequestLocation = true;
                if (etStoreAuto != null && etCityAuto != null) {
                    etStoreAuto.clearText();
                    etCityAuto.clearText();
                }
                requestLocation();
                break;
            case R.id.btn_pickup_proceed:
                // Proceed does nothing until a store is selected. Stores that need the drive-thru
                // upsell show it instead of going straight to the menu check.
                if (selectedStore != null) {
                    if (needsDriveThruUpsell(selectedStore)) {
                        showDriveThruUpsell();
                    } else {
                        applyStorePickupMenu();
                    }
                }
                break;
            case R.id.tv_time_label:
            case R.id.iv_drop_down_time_arrow:
                showPickupTimePicker(view, tvTimeLabel, selectedStore, tvPickupTimeInstruction);
                break;
            case R.id.btnStoreManually:
                if (pickupMode == 2) {
                    pickupMode = 4;
                    updateGuidelineText();
                    showStoreSelection();
                    tvManualSubmit.setVisibility(View.GONE);
                }
                break;
            case R.id.frame_use_scan_qr:
            case R.id.iv_qr:
            case R.id.ll_scan_qr:
            case R.id.tv_scan_qr:
                // Mode 2 records that a QR scan was started. The manual-input and btnStoreManually
                // branches check this value.
                pickupMode = 2;
                guideLineText.setVisibility(View.GONE);
                startQrScan();
                break;
            case R.id.guidelineTxt:
                showInfoDialog(guidelineText);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view model is initialised first because setupViews and setupDeliveryInstructions
        // read from it.
        initViewModel();
        setupViews();
        setupDeliveryInstructions();
        // Loading is delayed by 300 ms on the main thread's looper. loadPickupLocations checks
        // isAdded, so a fragment detached during the delay skips the request.
        new Handler().postDelayed(() -> loadPickupLocations(), 300);
        observeCartItems();
        // The pickup radio is preselected only on the first run.
        if (isFirstRun) {
            selectPickupRadio();
        }
        updateAddressSubTypes();
        loadBanners();
        initLocationHelper();
        isInitialTabSelection = true;
        initViewModels();
        setupTabSelectionListener();
        populateTabs();
        tvStorePickupTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.s_pickup_store_title));
        updateGuidelineText();
        // Runs last and records PICKUP as the current mode in preferences, then saves whatever
        // selectedStore holds at that moment as the default.
        savePickupMode();
    }

    public final void loadPickupLocations() {
        // The progress dialog and request are skipped when the fragment is no longer attached.
        if (isAdded() && getActivity() != null) {
            showProgressDialog();
            viewModel.requestPickupLocations();
        }
    }

    private void updateGuidelineText() {
        // The triple holds a show flag, the styled text for the label, and the plain text that the
        // info dialog later shows.
        Triple<Boolean, SpannableString, String> stringBooleanTriple = StoreOrderUtils.Companion.getOrderModeGuideline(1);
        if (!stringBooleanTriple.component1()) {
            // hide help text.
            guideLineText.setVisibility(View.GONE);
        } else {
            // SET TEXT
            guideLineText.setVisibility(View.VISIBLE);
            guideLineText.setText(stringBooleanTriple.component2());
            guidelineText = stringBooleanTriple.component3();
        }
    }

    private void savePickupMode(){
        PrefManager.getInstance().setCurrentMode("PICKUP");
        viewModel.saveStoreAsDefault(selectedStore);
    }

    public final void updateStoreHours(boolean active, String from, String to) {
        // Whatever the store's hours are, the call ends by hiding the pickup-time row.
        setPickupTimeVisibility(View.GONE);
    }

    public final void applyStorePickupMenu() {
        // The saved config is read before the request so it can be compared with the new result
        // inside the observer. selectedStore must be non-null here, which the proceed branch
        // ensures.
        MenuConfigModel savedMenuConfig = viewModel.getMenuConfigDetailApi();
        viewModel.hitMenuConfigDetailApi(selectedStore.getStoreId(), "PICKUP").observe(getViewLifecycleOwner(), new Observer<Event<MenuConfigModel>>() {
            @Override
            public void onChanged(Event<MenuConfigModel> menuConfigModelEventResponseDataWrapper) {
                // Tags the selected store as a PICKUP address of sub-type STORE before the config
                // decision.
                if (getStoreForMenuType(HardeesDeliveryPickupFragment.this) != null) {
                    getStoreForAddressType(HardeesDeliveryPickupFragment.this).setAddressType("PICKUP");
                    getStoreForAddressSubType(HardeesDeliveryPickupFragment.this).setAddressSubType("STORE");
                }

                MenuConfigModel newConfig = menuConfigModelEventResponseDataWrapper.getData();
                // If either config or its id is missing, there is nothing to compare, so the flow
                // goes straight on to the price check.
                if (savedMenuConfig == null || CartSpanUtils.isNullOrBlank(savedMenuConfig.getMenuConfigId())
                        || newConfig == null || CartSpanUtils.isNullOrBlank(newConfig.getMenuConfigId())) {
                    proceedWithMenuConfig(HardeesDeliveryPickupFragment.this, newConfig);
                } else {
                    // Ids are compared ignoring case, so "M1" and "m1" count as the same config.
                    // For saved "M1", new "M2" and three cart items, the user is asked to confirm;
                    // with an empty cart the flow continues.
                    if (!savedMenuConfig.getMenuConfigId().equalsIgnoreCase(newConfig.getMenuConfigId())) {
                        if (getStoreList(HardeesDeliveryPickupFragment.this) != null && !getStoreListCopy(HardeesDeliveryPickupFragment.this).isEmpty()) {
                            confirmMenuConfigChange(HardeesDeliveryPickupFragment.this, true, newConfig);
                        } else {
                            proceedWithMenuConfig(HardeesDeliveryPickupFragment.this, newConfig);
                        }

                    } else {
                        proceedWithMenuConfig(HardeesDeliveryPickupFragment.this, newConfig);
                    }
                }
            }
        });
    }

    private void fetchPriceConfig(MenuConfigModel model) {
        // Captures the current price config before the request so it can be compared with the
        // fetched one.
        PriceConfigModel currentPriceConfig = viewModel.getPriceConfigApi();
        if (selectedStore != null) {
            viewModel.hitMenuConfigApi(selectedStore.getStoreId(), "PICKUP").observe(getViewLifecycleOwner(), new Observer<Event<PriceConfigModel>>() {
                @Override
                public void onChanged(Event<PriceConfigModel> priceConfigModelEventResponseDataWrapper) {
                    PriceConfigModel newPriceConfig = priceConfigModelEventResponseDataWrapper.getData();
                    // The change dialog is considered only when both price configs are known and
                    // differ ignoring case. A missing value on either side counts as unchanged.
                    if (currentPriceConfig != null && currentPriceConfig.getPriceConfig() != null && newPriceConfig != null
                            && !currentPriceConfig.getPriceConfig().equalsIgnoreCase(newPriceConfig.getPriceConfig())) {
                        // A price change with items in the cart asks for confirmation, passing
                        // false to mark the price path. With an empty cart it proceeds as if
                        // nothing changed.
                        if (getPendingStoreList(HardeesDeliveryPickupFragment.this) != null && getStoreItems(HardeesDeliveryPickupFragment.this).size() > 0) {
                            showMenuConfigChangeDialog(HardeesDeliveryPickupFragment.this, false, model);
                        } else {
                            // Saves the menu config from the first step, then requests the
                            // selected store's address with the manual or other source tag.
                            getMenuViewModel(HardeesDeliveryPickupFragment.this).saveMenuConfigDetailApi(model);
                            showProgressDialog();
                            getStoreViewModel(HardeesDeliveryPickupFragment.this)
                                    .requestStoreAddress(getStoreForMenu(HardeesDeliveryPickupFragment.this),
                                            1, getSourceTag(HardeesDeliveryPickupFragment.this));
                        }
                    } else {
                        getMenuViewModel(HardeesDeliveryPickupFragment.this).saveMenuConfigDetailApi(model);
                        showProgressDialog();
                        getStoreViewModel(HardeesDeliveryPickupFragment.this)
                                .requestStoreAddress(getStoreForMenu(HardeesDeliveryPickupFragment.this),
                                        1, getSourceTag(HardeesDeliveryPickupFragment.this));
                    }
                }
            });
        }
    }

    /**
     * Creates a fragment whose arguments carry only the isForPickStore flag.
     */
    public static HardeesDeliveryPickupFragment newInstanceForPickStore(boolean forPickStore) {
        Bundle args = new Bundle();
        args.putBoolean("isForPickStore", forPickStore);
        HardeesDeliveryPickupFragment fragment = new HardeesDeliveryPickupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first flag is stored under the key held in isForCheckoutArg, and the deal goes in as a
     * Parcelable under "deal".
     */
    public static HardeesDeliveryPickupFragment newInstanceWithDeal(boolean forPickStore, boolean forCart, boolean isForScan, Deal deal) {
        Bundle args = new Bundle();
        args.putBoolean(isForCheckoutArg, forPickStore);
        args.putBoolean("isForCart", forCart);
        args.putBoolean("IsForScan", isForScan);
        args.putParcelable("deal", deal);
        HardeesDeliveryPickupFragment fragment = new HardeesDeliveryPickupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** The factory the brand host calls: the brand's pickup screen (the base's newInstance makes the base one). */
    public static HardeesDeliveryPickupFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {
        return newInstanceWithDeal(isForCheckout, isForCart, isForScan, deal);
    }

    @Override
    public void clearSelectedStore() {
        tvStoreDetailTitle.setVisibility(View.GONE);
        selectedStore = null;
        rvStores.setVisibility(View.GONE);
        tvStoreDetailTitle.setVisibility(View.GONE);
        btnPickupProceed.setEnabled(false);
        disableProceedButton();
        setPickupTimeVisibility(View.GONE);
    }

    public final void setPickupTimeVisibility(int visibility) {
        // With checkout disabled both views are GONE whatever is passed in; for example,
        // setPickupTimeVisibility(View.VISIBLE) then still hides them. With checkout enabled both
        // take the given value.
        clPickupTimeContainer.setVisibility(viewModel.isCheckoutEnabled() ? visibility : View.GONE);
        tvPickupTime.setVisibility(!viewModel.isCheckoutEnabled() ? View.GONE : visibility);
    }

    /**
     * Static helpers from here on let the anonymous observers reach fragment members. This one is
     * the step from the menu-config check to the price-config check.
     */
    public static void proceedWithMenuConfig(HardeesDeliveryPickupFragment pickupFragment, MenuConfigModel model) {
        pickupFragment.fetchPriceConfig(model);
    }

    public static Store getSelectedStore(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.selectedStore;
    }

    /**
     * Wraps enableProceedButton for a caller that only holds a reference to the fragment.
     */
    public static void onInstructionsEntered(HardeesDeliveryPickupFragment pickupFragment) {
        pickupFragment.enableProceedButton();
    }

    /**
     * getStoreList, getStoreListCopy, getPendingStoreList and getStoreItems each return cartItems.
     * The config checks use them to test whether the cart is empty.
     */
    public static List getStoreList(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.cartItems;
    }

    public static List getStoreListCopy(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.cartItems;
    }

    /**
     * Also reached through showMenuConfigChangeDialog. The flag is true from the menu-config path
     * and false from the price-config path.
     */
    public static void confirmMenuConfigChange(HardeesDeliveryPickupFragment pickupFragment, boolean b, MenuConfigModel model) {
        pickupFragment.handleCartDropConfirmation(b, model);
    }

    /**
     * Storing the dialog in noStoreDialog stops showNoStoreFound from building another one while
     * it is set.
     */
    public static Dialog setErrorDialog(HardeesDeliveryPickupFragment pickupFragment, Dialog dialog) {
        pickupFragment.noStoreDialog = dialog;
        return dialog;
    }

    /**
     * Both this getter and getCityAutoCompleteField hand back the city field.
     */
    public static KFCAutoCompleteView getCityAutoCompleteView(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.etCityAuto;
    }

    public static KFCAutoCompleteView getCityAutoCompleteField(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.etCityAuto;
    }

    /**
     * Wraps enableProceedButtonDefault, returning proceed to its default state when instructions
     * are cleared.
     */
    public static void onInstructionsCleared(HardeesDeliveryPickupFragment pickupFragment) {
        pickupFragment.enableProceedButtonDefault();
    }

    /**
     * Returns the instructions field's layout, whose error setupViews clears on every edit.
     */
    public static TextInputLayout getDeliveryInstructionsLayout(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.tilDeliveryInstructions;
    }

    public static List getPendingStoreList(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.cartItems;
    }

    public static List getStoreItems(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.cartItems;
    }

    public static void showMenuConfigChangeDialog(HardeesDeliveryPickupFragment pickupFragment, boolean b, MenuConfigModel model) {
        pickupFragment.handleCartDropConfirmation(b, model);
    }

    /**
     * getMenuViewModel and getStoreViewModel both return the same viewModel, which holds the saved
     * configs and makes the store-address request.
     */
    public static StoreViewModel getMenuViewModel(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.viewModel;
    }

    public static Store getStoreForMenu(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.selectedStore;
    }

    /**
     * Set to "manual" by setSelectedStore and passed along with the store-address request.
     */
    public static String getSourceTag(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.locationSource;
    }

    public static StoreViewModel getStoreViewModel(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.viewModel;
    }

    /**
     * The three getters that follow all return the manual submit button, whose label switches
     * between submit, "change" and "select from list".
     */
    public static AppCompatTextView getManualSubmitText(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.tvManualSubmit;
    }

    public static AppCompatTextView getManualSubmitVisibility(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.tvManualSubmit;
    }

    public static AppCompatTextView getManualSubmitTextView(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.tvManualSubmit;
    }

    /**
     * The three getters that follow all return selectedStore, which applyStorePickupMenu tags with
     * the PICKUP type and the STORE sub-type.
     */
    public static Store getStoreForMenuType(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.selectedStore;
    }

    public static Store getStoreForAddressType(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.selectedStore;
    }

    public static Store getStoreForAddressSubType(HardeesDeliveryPickupFragment pickupFragment) {
        return pickupFragment.selectedStore;
    }
}
