/*
 * Runs the screen where a customer picks a store for carhop pickup and types the text for the
 * delivery-instruction field. A store can be chosen by scanning a QR code, typing a store ID,
 * picking a city and then a store from autocomplete fields, using the current location, or opening
 * a map. The proceed button saves the instructions onto the selected store. It then compares menu
 * and price configurations for that store and may show a drop-cart or review-cart dialog. Finally
 * it requests a store address, and onAddressSaved hands the store to the host activity.
 * selectedStore, selectedCityId and pickupMode are shared by nearly every callback, and
 * onViewCreated must create the view models before setupViews reads them.
 */
package com.sydevan.me.ui.home.location.addlocation;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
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
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.Address;
import app.shared.CartItem;
import com.sydevan.me.data.model.Location;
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
import t.tc.mtm.slky.cegcp.inappui.DeliveryState;
import app.shared.NoStoreDialog;
import t.tc.mtm.slky.cegcp.inappui.ErrorMapper;
import t.tc.mtm.slky.cegcp.inappui.ErrorResponse;
import androidx.lifecycle.Observer;
import app.core.lib.shared.common.inappui.KeyboardHeightProvider;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;
import t.tc.mtm.slky.cegcp.inappui.ViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.OnSizeChangedListener;
import t.tc.mtm.slky.cegcp.inappui.PermissionCallback;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import app.shared.StoreMapFragment;
import t.tc.mtm.slky.cegcp.inappui.QrScanViewModel;
import app.shared.StoreOrderUtils;
import t.tc.mtm.slky.cegcp.inappui.PickupStoreHelper;
import app.client.shared.core.common.inappui.StoreViewModel;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * One instance receives the callbacks of the store list adapter, permission results, confirm
 * dialogs, location fixes, keyboard size changes, the QR reader and both autocomplete fields, so
 * every callback works on the same shared fields below.
 */
public class CarhopFragment extends LocationBaseFragment implements PickupStoreAdapter.OnStoreActionListener,
        PermissionCallback, DialogHelper.ConfirmListener, LocationCallback2, OnSizeChangedListener,
        QRCodeReaderView.ScannerListener, KFCAutoCompleteView.AutoCompleteListener {

	/**
	 * Bundle key that newInstance and onCreate both use; the other argument keys are repeated as
	 * literals in both methods, so a rename has to change both places.
	 */
	public static String CHECKOUT_ARG_KEY = "isForCheckout";
	/**
	 * Last cart list emitted by the repository observer; it stays null until the first emission,
	 * which is why every size check on it first tests for null.
	 */
	public List<CartItem> cartItems;
	/**
	 * Only read by onQrScanned, which sends city id 0 and an empty city name while this is null.
	 */
	public PickupLocation pickupLocation;
	public boolean isForPickStore;
	/**
	 * Keyboard height provider created in initLocationTracker, started after layout, given this
	 * fragment as observer in onResume, detached in onPause and closed in onDestroy; a height
	 * above zero is used to delay the scanner and the scroll.
	 */
	public KeyboardHeightProvider locationTracker;
	/**
	 * Screen state: 2 while the QR scanner is shown; 1 when the fragment opens without scanning; 3
	 * after tapping the manual store field from the scanner; 4 after choosing the list or closing
	 * the scanner. showPickupMode branches on 1, 3 and 4, and onLocation ignores fixes while this
	 * is 2.
	 */
	public int pickupMode;
	public QrScanViewModel qrViewModel;
	@BindView(R.id.btn_pickup_proceed)
	AppCompatButton btnPickupProceed;
	@BindView(R.id.btn_use_my_current_location)
	AppCompatTextView btnUseMyCurrentLocation;
	public DeliveryState trackingHelper;
	@BindView(R.id.cl_manual_container)
	ConstraintLayout clManualContainer;
	@BindView(R.id.cl_manual_selection_view)
	ConstraintLayout clManualSelectionView;
	@BindView(R.id.cl_pickup_container)
	ConstraintLayout clPickupContainer;
	@BindView(R.id.cl_pickup_scroll_container)
	ConstraintLayout clPickupScrollContainer;
	@BindView(R.id.cl_pickup_delivery_container)
	ConstraintLayout cl_pickup_delivery_container;
	/**
	 * Created once in onCreate and refilled in place on every load; selectStoreAndCity treats a
	 * non-empty list as loaded and selects directly instead of requesting locations again.
	 */
	public List<PickupLocation> pickupLocations;
	@BindView(R.id.et_city_auto)
	KFCAutoCompleteView etCityAuto;
	@BindView(R.id.et_manual_store)
	AppCompatEditText etManualStore;
	@BindView(R.id.et_store_auto)
	KFCAutoCompleteView etStoreAuto;
	public Context context;
	@BindView(R.id.frame_use_scan_qr)
	FrameLayout frameUseScanQr;
	/**
	 * Separate copy of the last loaded locations, searched by the manual store ID submit.
	 */
	public List<PickupLocation> filteredPickupLocations;
	@BindView(R.id.guidelineTxt)
	TextView guideLineText;
	@BindView(R.id.iv_carhop)
	AppCompatImageView ivCarhop;
	@BindView(R.id.iv_manual_input_store)
	AppCompatImageView ivManualInputStore;
	@BindView(R.id.iv_pickup)
	AppCompatImageView ivPickup;
	public StoreMapFragment mapFragment;
	/**
	 * Id of the input that had focus when the keyboard size last changed; the queued scroll
	 * runnable reads it at run time to choose the scroll target and to give focus back.
	 */
	public int autoCompleteFieldId;
	/**
	 * Set when the drop-cart path requests the store address; onAddressSaved consumes it once and
	 * marks the cart as cleared.
	 */
	public boolean pendingCartDrop;
	@BindView(R.id.ll_drop_down)
	ConstraintLayout llDropDown;
	@BindView(R.id.ll_manual_input_container)
	LinearLayout llManualInputContainer;
	@BindView(R.id.ll_type_pickup)
	ConstraintLayout llTypePickup;
	@BindView(R.id.frame_storemap_container)
	FrameLayout mapViewContainer;
	/**
	 * Extra distance added to an anchor's bottom when scrolling, computed in onSizeChanged from
	 * the reported height.
	 */
	public int scrollOffset;
	@BindView(R.id.nested_scroll)
	NestedScrollView nestedScroll;
	/**
	 * The handler and the runnable are created lazily and reused, so at most one scroll is queued
	 * because cancelScrollTask runs before each post; both are nulled in onDestroy.
	 */
	public Handler scrollHandler;
	public Runnable scrollRunnable;
	public CarhopHost host;
	@BindView(R.id.qr_code_view)
	QRCodeReaderView qrCodeView;
	public StoreViewModel pickupViewModel;
	@BindView(R.id.rb_pickup_pickup)
	AppCompatRadioButton rbPickupPickup;
	@BindView(R.id.rv_banner)
	RecyclerView rvBanner;
	@BindView(R.id.rv_stores)
	RecyclerView rvStores;
	/**
	 * Current store choice, set by the autocomplete, list actions, selectStoreAndCity and the
	 * manual ID path. applyPickupType, saveDeliveryInstructions and loadPriceConfig call methods
	 * on it, so they must only run once a store is selected.
	 */
	public Store selectedStore;
	@BindView(R.id.mapViewContainer)
	ConstraintLayout switchMapView;
	public boolean isForCheckout;
	@BindView(R.id.til_delivery_instructions)
	TextInputLayout tilDeliveryInstructions;
	@BindView(R.id.tv_delivery_instruction_title)
	AppCompatTextView tvDeliveryInstructionTitle;
	@BindView(R.id.tv_delivery_instructions)
	AppCompatEditText tvDeliveryInstructions;
	@BindView(R.id.tv_manual_store_label)
	TextView tvManualStoreLabel;
	@BindView(R.id.tv_manual_submit)
	AppCompatTextView tvManualSubmit;
	@BindView(R.id.tv_pickup_carhop_radio_subtitle)
	AppCompatTextView tvPickupCarhopRadioSubtitle;
	@BindView(R.id.tv_pickup_carhop_radio_title)
	AppCompatTextView tvPickupCarhopRadioTitle;
	@BindView(R.id.tv_pickup_delivery_instruction_helper)
	AppCompatTextView tvPickupDeliveryInstructionHelper;
	@BindView(R.id.tv_pickup_delivery_instruction_max_counter)
	AppCompatTextView tvPickupDeliveryInstructionMaxCounter;
	@BindView(R.id.tv_pickup_pickup_radio_subtitle)
	AppCompatTextView tvPickupPickupRadioSubtitle;
	@BindView(R.id.tv_pickup_pickup_radio_title)
	AppCompatTextView tvPickupPickupRadioTitle;
	@BindView(R.id.tv_scan_qr)
	AppCompatTextView tvScanQr;
	@BindView(R.id.tv_store_detail_title)
	AppCompatTextView tvStoreDetailTitle;
	@BindView(R.id.tv_store_manually_label)
	AppCompatTextView tvStoreManuallyLabel;
	@BindView(R.id.tv_store_pickup_subtitle)
	AppCompatTextView tvStorePickupSubtitle;
	@BindView(R.id.tv_store_pickup_title)
	AppCompatTextView tvStorePickupTitle;
	@BindView(R.id.v_city_anchor)
	View vCityAnchor;
	@BindView(R.id.v_pickup_delivery_instruction_anchor)
	View vPickupDeliveryInstructionAnchor;
	@BindView(R.id.v_state_anchor)
	View vStateAnchor;
	public PickupStoreAdapter storeAdapter;
	/**
	 * Cached so the dialog is built only once; the dialog's negative button sets it back to null
	 * so the next call builds a new one.
	 */
	public Dialog noStoreDialog;
	public boolean isForCart;
	public Deal deal;
	/**
	 * Last positive height from onSizeChanged; scheduleScrollReset treats values above 800 as a
	 * reason to reset it and retry.
	 */
	public int scrollY = 0;
	/**
	 * Event time of the last "not available" toast, used to allow at most one toast per 300 ms.
	 */
	public long lastInvalidToastTime = 0L;
	/**
	 * Built once in the constructor and attached to the store-pickup views that the configuration
	 * disables.
	 */
	public final View.OnTouchListener disabledTouchListener;
	/**
	 * Gate checked by requestLocationPermission; a country change clears it and the
	 * use-my-location buttons set it again.
	 */
	public boolean shouldRequestLocation;
	/**
	 * True once the user asks for their location; onLocationResult only fills the fields when it
	 * is set, and onNegativeBtnClick records an event only when it is set.
	 */
	public boolean isUseMyLocation;
	/**
	 * Defaults to true, so the scanner opens unless the IS_FOR_SCAN argument is present and false.
	 */
	public boolean isForScan;
	/**
	 * Starts as "manual" and becomes "UseMyLocation" after a nearest-store result; it is passed
	 * with every requestStoreAddress call.
	 */
	public String selectionSource;
	/**
	 * -1 means no city. The value survives reloads, so onPickupLocationsLoaded can select the city
	 * again in the new list.
	 */
	public int selectedCityId;
	/**
	 * Set by showGuideline and opened by the guideline text click; it keeps its old value when the
	 * guideline is hidden.
	 */
	public String guidelineUrl;
	/**
	 * Set after a successful country change and passed to the map fragment so it can react to the
	 * new country.
	 */
	public boolean isCountryChanged;

	/**
	 * Only sets defaults; onCreate runs later and may replace isForScan and the other flags from
	 * the arguments.
	 */
	public CarhopFragment() {
		disabledTouchListener = (view, event) -> onDisabledTabTouch(view, event);
		shouldRequestLocation = true;
		isUseMyLocation = false;
		isForScan = true;
		selectionSource = "manual";
		selectedCityId = -1;
		guidelineUrl = "";
		isCountryChanged = false;
	}

	/**
	 * The static helpers that follow let the anonymous listeners and observers reach instance
	 * members through an explicit instance; each one only forwards to a field or method.
	 */
	public static void showCartDialogStatic(CarhopFragment instance, boolean enableCartDrop, MenuConfigModel config) {
		instance.showCartDialog(enableCartDrop, config);
	}

	/**
	 * Tied to the view lifecycle, so cartItems stays current while the view exists; the country
	 * picker, menu sync and the config comparisons all read it.
	 */
	private void observeCartItems() {
		AppSession.getInstance().getRepository().getCartItems()
				.observe(getViewLifecycleOwner(), carts -> setCartItems(carts));
	}

	/**
	 * Stores the click type that applyAddress later passes to host.openStoreMenu, and returns the
	 * same value.
	 */
	public static AppConstants.ClickType setDropCartPositiveClick(CarhopFragment instance, AppConstants.ClickType clickType) {
		instance.clickType = clickType;
		return clickType;
	}

	public static AppConstants.ClickType setDropCartNegativeClick(CarhopFragment instance, AppConstants.ClickType clickType) {
		instance.clickType = clickType;
		return clickType;
	}

	/**
	 * The attempt is tracked before the null check, so clearing the store is reported too. A
	 * non-null store resets session and country state, stores its address, and filters a
	 * one-element list at position 0 so the store list shows only that store. Either path ends in
	 * updateProceedButton, whose enabled look depends on the store list being visible.
	 */
	private void selectStore(Store store) {
		this.selectedStore = store;
		final AnalyticsTracker analyticsTracker = AnalyticsTracker.instance;
		analyticsTracker.emptyHook();
		analyticsTracker.trackStoreSelectionAttempt(pickupViewModel.getSavedAddress(), store, "MANUAL", "CARHOP");
		AndroidUtils.hideKeyboard(getActivity());
		if (store != null) {
			pickupViewModel.resetSession();
			pickupViewModel.setStoreAddress(store, store.getAddressEn());
			pickupViewModel.resetCountryState();
			final List<Store> stores = new ArrayList<>();
			stores.add(store);
			pickupViewModel.filterStores(stores, 0, "CARHOP");
			tvStoreDetailTitle.setVisibility(View.VISIBLE);
			rvStores.setVisibility(View.VISIBLE);
		} else {
			tvStoreDetailTitle.setVisibility(View.GONE);
			rvStores.setVisibility(View.GONE);
		}
		updateProceedButton();
	}

	public static ReviewCartDialog getReviewDialogPositive(CarhopFragment instance) {
		return instance.reviewCartDialog;
	}

	/**
	 * The previous store is cleared first so a store from another city cannot stay selected. The
	 * city id is kept for reloads and the map, and the store suggestions come from getPickupStores
	 * with 2, the same value this fragment passes to every order-mode helper.
	 */
	private void selectPickupLocation(PickupLocation model) {
		etStoreAuto.clearText();
		clearSelectedStore();
		selectedCityId = model.getCityId();
		etStoreAuto.setAutoCompleteList(getPickupStores(model, 2));
		pickupViewModel.resetCountryState();
		pickupViewModel.resetSession();
		AnalyticsTracker.instance.trackCityPickupSelect(model.getCityName());
	}

	public static ReviewCartDialog getReviewDialogDismiss(CarhopFragment instance) {
		return instance.reviewCartDialog;
	}

	/**
	 * Tells the sheet whether the cart has items; the chosen country goes to switchCountry.
	 */
	private void showCountryPicker() {
		boolean hasCartItems = cartItems != null && cartItems.size() > 0;
		DialogHelper.showChangeCountryBottomSheet(getActivity(),
				getString(R.string.select_country),
				getString(R.string.pickup_des_country_change),
				getString(R.string.done),
				AppSession.getInstance().getConfig().getConfig().getConfigModel().getContrySpecificValidation(),
				hasCartItems, true, false, false, false,
				country -> switchCountry(country));
	}

	public static AppConstants.ClickType setReviewCartPositiveClick(CarhopFragment instance, AppConstants.ClickType clickType) {
		instance.clickType = clickType;
		return clickType;
	}

	public static ReviewCartDialog getReviewDialogNegative(CarhopFragment instance) {
		return instance.reviewCartDialog;
	}

	public static ReviewCartDialog getReviewDialogForDismiss(CarhopFragment instance) {
		return instance.reviewCartDialog;
	}

	public static AppConstants.ClickType setReviewCartNegativeClick(CarhopFragment instance, AppConstants.ClickType clickType) {
		instance.clickType = clickType;
		return clickType;
	}

	/**
	 * Hiding the store list is also what switches the proceed button to its disabled look, because
	 * updateProceedButton tests that list's visibility.
	 */
	private void clearSelectedStore() {
		this.selectedStore = null;
		rvStores.setVisibility(View.GONE);
		tvStoreDetailTitle.setVisibility(View.GONE);
		updateProceedButton();
	}

	/**
	 * Checked for a missing activity or window; with adjust-resize the window shrinks when the
	 * keyboard opens, which is what onSizeChanged relies on when it scrolls fields into view.
	 */
	private void setAdjustResizeMode() {
		if (getActivity() != null && getActivity().getWindow() != null) {
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	/**
	 * The Triple holds whether to show the guideline, the text to show and the URL that the
	 * guideline text click opens.
	 */
	private void showGuideline() {
		final Triple<Boolean, SpannableString, String> result = StoreOrderUtils.Companion.getOrderModeGuideline(2);
		if (!result.getFirst()) {
			guideLineText.setVisibility(View.GONE);
		} else {
			guideLineText.setVisibility(View.VISIBLE);
			guideLineText.setText(result.getSecond());
			guidelineUrl = result.getThird();
		}
	}

	/**
	 * Any earlier provider is closed first so two never report at once; start is posted to the
	 * container so it runs after the view is laid out.
	 */
	private void initLocationTracker() {
		if (locationTracker != null) {
			locationTracker.close();
		}
		locationTracker = new KeyboardHeightProvider(getActivity());
		clPickupContainer.post(() -> startLocationTracking());
	}

	/**
	 * Picks the starting layout: mode 2 with the scanner, or mode 1 with the pickup form.
	 */
	private void showScanOrPickup() {
		if (isForScan) {
			pickupMode = 2;
			startScanQr();
		} else {
			pickupMode = 1;
			showPickupMode();
		}
	}

	/**
	 * Runs only when a drop-cart confirmation led to the saved address, telling the view model the
	 * cart was cleared.
	 */
	private void selectStoreAndAddressPending() {
		pickupViewModel.setCartCleared(true);
	}

	private void hideBanner() {
		rvBanner.setVisibility(View.GONE);
	}

	/**
	 * Reached after a country change produces a menu config. It first watches addresses, then
	 * either opens the checkout menu or reloads the menu and cart. Next it refreshes, syncs and
	 * resets the cart, and finally either warns that carhop is unavailable or shows loading.
	 */
	private void loadMenuConfig() {
		observeStores();
		if (isForCheckout) {
			host.openCheckoutMenu(true);
		} else {
			loadCountryAndCart();
		}
		host.refreshCart();
		pickupViewModel.syncMenuHome(cartItems != null && cartItems.size() > 0);
		host.resetCart();

		// When carhop is not available, the dialog's OK switches to the delivery tab, goes back
		// and opens checkout; any exception there is logged instead of thrown from the click.
		if (pickupViewModel != null && !pickupViewModel.isDeliveryAvailable()) {
			DialogHelper.showMinimumAmountDialog(getActivity(),
					CartSpanUtils.getServiceTypeLabel(getString(com.pelrolia.sdk.R.string.carhop)),
					CartSpanUtils.getServiceTypeHint(getString(com.pelrolia.sdk.R.string.carhop)), getString(R.string.ok), new DialogHelper.ConfirmListener() {
						@Override
						public void onNegativeBtnClick() {
						}

						@Override
						public void onPositiveBtnClick() {
							try {
								CarhopFragment.this.hideKeyboard();
								getPickupViewModel(CarhopFragment.this).showDeliveryTab();
								getHost(CarhopFragment.this).refreshCart();
								getHost(CarhopFragment.this).onBack();
								getHost(CarhopFragment.this).navigateToCheckout(isForCheckoutStatic(CarhopFragment.this), isForCartStatic(CarhopFragment.this), false, getDeal(CarhopFragment.this));
							} catch (Exception e) {
								AppUtils.logException(e);
							}
						}
					});
		} else if (pickupViewModel != null) {
			pickupViewModel.setLoading(true);
		}
	}

	/**
	 * The floating hint of the layout is turned off and the hint is placed on the edit text. The
	 * focus listener shows it again only when focus leaves an empty field, and clears it whenever
	 * the field is focused or holds text.
	 */
	private void setDeliveryHint(final String hint) {
		tilDeliveryInstructions.setHintEnabled(false);
		tilDeliveryInstructions.setHint(null);
		tvDeliveryInstructions.setHint(hint);
		tvDeliveryInstructions.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus && CartSpanUtils.isNullOrBlank(tvDeliveryInstructions.getText())) {
				tvDeliveryInstructions.setHint(hint);
			} else {
				tvDeliveryInstructions.setHint("");
			}
		});
	}

	/**
	 * Reached from the Change label: empties the field, lets it be edited again and reopens the
	 * keyboard, hiding the submit label until text is typed.
	 */
	private void clearManualStore() {
		etManualStore.setText(null);
		etManualStore.setEnabled(true);
		showManualKeyboard();
		tvManualSubmit.setVisibility(View.GONE);
	}

	private void clearCustomizations() {
		pickupViewModel.clearCustomizationTable();
	}

	/**
	 * Focus is requested first; the keyboard is asked for 200 ms later so the focus change has
	 * taken effect.
	 */
	private void showManualKeyboard() {
		etManualStore.requestFocus();
		etManualStore.setCursorVisible(true);
		etManualStore.postDelayed(new Runnable() {
			@Override
			public void run() {
				CarhopFragment.this.showKeyboard();
			}
		}, 200L);
	}

	/**
	 * Built once and cached in noStoreDialog. Its negative button drops the cache and clears the
	 * city field, so the user has to pick a city again.
	 */
	private void showNoStoreDialog() {
		if (noStoreDialog == null) {
			noStoreDialog = DialogHelper.createNoStoreDialog(getActivity(),
					getString(com.pelrolia.sdk.R.string.oops),
					getString(R.string.error_pick_up_no_store_found),
					getString(R.string.dismiss),
					new DialogHelper.ConfirmListener() {
						@Override
						public void onNegativeBtnClick() {
							setNoStoreDialog(CarhopFragment.this, null);
							KFCAutoCompleteView cityAuto = CarhopFragment.this.etCityAuto;
							if (cityAuto != null) {
								cityAuto.clearText();
							}
						}

						@Override
						public void onPositiveBtnClick() {
						}
					});
		}
	}

	/**
	 * When the keyboard is open (height above zero), the scanner is shown 50 ms after hiding it so
	 * the layout can settle first; otherwise it opens at once.
	 */
	private void startScanQr() {
		AndroidUtils.hideKeyboard(getActivity());
		if (locationTracker != null && locationTracker.getKeyboardHeight() > 0) {
			new Handler().postDelayed(() -> showQrScanner(), 50L);
		} else {
			showQrScanner();
		}
	}

	/**
	 * Writes only the checkout, cart, scan and deal arguments; onCreate keeps the default for any
	 * key that is missing, such as isForPickStore.
	 */
	public static CarhopFragment newInstance(boolean isForCheckout, boolean isForCart, boolean isForScan, Deal deal) {
		final Bundle args = new Bundle();
		args.putBoolean(CHECKOUT_ARG_KEY, isForCheckout);
		args.putBoolean("isForCart", isForCart);
		args.putBoolean("IS_FOR_SCAN", isForScan);
		args.putParcelable("deal", deal);
		final CarhopFragment carhopFragment = new CarhopFragment();
		carhopFragment.setArguments(args);
		return carhopFragment;
	}

	/**
	 * Switches to the scan layout: hides the dropdowns, instructions and proceed button, clears
	 * both fields, the store suggestions and the selected store, and starts the camera.
	 */
	private void showQrScanner() {
		clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
		qrCodeView.setVisibility(View.VISIBLE);
		rvBanner.setVisibility(View.GONE);
		tvStorePickupTitle.setVisibility(View.GONE);
		etStoreAuto.clearText();
		etCityAuto.clearText();
		etStoreAuto.setAutoCompleteList(null);
		llDropDown.setVisibility(View.GONE);
		tvStorePickupSubtitle.setVisibility(View.GONE);
		tvDeliveryInstructionTitle.setVisibility(View.GONE);
		tvPickupDeliveryInstructionMaxCounter.setVisibility(View.GONE);
		cl_pickup_delivery_container.setVisibility(View.GONE);
		btnPickupProceed.setVisibility(View.GONE);
		etManualStore.setText(null);
		etManualStore.setEnabled(true);
		// The manual field is made non-focusable so a tap reaches onViewClicked, which moves to
		// mode 3 and the pickup form instead of typing over the scanner.
		etManualStore.setFocusable(false);
		tvManualSubmit.setVisibility(View.GONE);
		tvManualSubmit.setText(getString(R.string.select_from_list));
		clManualContainer.setVisibility(View.GONE);
		clearSelectedStore();
		qrCodeView.initialize(this, 1);
		// The camera-blocked flag lets the reader ask for permission or point to settings through
		// onCameraPermissionRequired.
		qrCodeView.startScanner(getActivity(), qrViewModel.isCameraPermissionBlocked(),
				AppUtils.getAppConfig(qrViewModel.getDefaultCountry(), "hardeesuae"));
		// The scroll view wraps its content while scanning; showPickupMode sets the height to 0,
		// which lets the constraints size it instead.
		ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		nestedScroll.setLayoutParams(params);
		qrCodeView.setupScanner(getActivity());
		setManualInputMargins(false);
		// The manual-selection view is shown on the next pass after the scanner's layout changes.
		qrCodeView.post(() -> showManualSelection());
		guideLineText.setVisibility(View.GONE);
	}

	/**
	 * Reverses showQrScanner: the pickup form comes back, the camera stops, and the manual field
	 * can take focus again.
	 */
	private void showPickupMode() {
		clPickupContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlueBackground));
		hideKeyboard();
		qrCodeView.setVisibility(View.GONE);
		tvStorePickupTitle.setVisibility(View.VISIBLE);
		llDropDown.setVisibility(View.VISIBLE);
		tvDeliveryInstructionTitle.setVisibility(View.VISIBLE);
		tvPickupDeliveryInstructionMaxCounter.setVisibility(View.VISIBLE);
		cl_pickup_delivery_container.setVisibility(View.VISIBLE);
		btnPickupProceed.setVisibility(View.VISIBLE);
		tvStorePickupSubtitle.setVisibility(View.VISIBLE);
		etManualStore.setEnabled(true);
		etManualStore.setFocusable(true);
		etManualStore.setFocusableInTouchMode(true);
		qrCodeView.stopScanner();
		// All three modes hide the manual container and the banner; mode 3 also opens the keyboard
		// because the user tapped the manual field to type.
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
		// A height of 0 in a ConstraintLayout means the scroll view is sized by its constraints,
		// filling the space the scanner layout left to its content.
		ViewGroup.LayoutParams params = nestedScroll.getLayoutParams();
		params.height = 0;
		nestedScroll.setLayoutParams(params);
		setManualInputMargins(true);
		// The form has moved, so both autocomplete popups recompute where they open.
		etCityAuto.updatePopupOffset();
		etStoreAuto.updatePopupOffset();
		clManualSelectionView.setVisibility(View.GONE);
		showGuideline();
	}

	/**
	 * Reads pickupViewModel throughout, so it must run after initViewModel.
	 */
	private void setupViews() {
		// The instruction length limit is 20 characters when the view model's language equals the
		// current locale code, and 10 otherwise; for example, text pasted into the field is cut to
		// 10 characters when the two codes differ.
		tvDeliveryInstructions.setFilters(
				new InputFilter[]{new InputFilter.LengthFilter(pickupViewModel.getLanguage().equals(LocaleManager.Companion.getInstance().getLanguageCode()) ? 20 : 10)});
		// The button stays enabled; updateProceedButton only changes its background, and the
		// proceed click checks the store and instructions itself.
		btnPickupProceed.setEnabled(true);
		updateProceedButton();
		LinearLayoutManager laylayoutManager = new LinearLayoutManager(getActivity());
		rvStores.setLayoutManager(laylayoutManager);
		rvStores.setAdapter(storeAdapter);
		rvStores.setVisibility(View.GONE);
		tvStorePickupTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_store_pickup_title_carhop));
		tvStoreDetailTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_pickup_store_title));
		hideBanner();
		// Must follow the adapter and titles setup because the scan layout hides and clears some
		// of those views.
		showScanOrPickup();
		etCityAuto.setListener(etCityAuto.getId(), this);
		etStoreAuto.setListener(etStoreAuto.getId(), this);
		etCityAuto.setCountryFlag(AppUtils.buildCountryFlagUrl(AppSession.getInstance().getPrefs().getCountryCode(), AppSession.getInstance().getPrefs().getCountryIsoCode()));
		// The scan entry is shown only when the view model enables QR scanning.
		frameUseScanQr.setVisibility(pickupViewModel.isQrScanEnabled() ? View.VISIBLE : View.GONE);
		// Each edit re-evaluates the proceed look, hides the hint while there is text, and
		// restores the location-key hint when the field is empty and unfocused; any shown error is
		// cleared after the edit.
		tvDeliveryInstructions.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				refreshButtonStateStatic(CarhopFragment.this);
				if (s != null && s.length() > 0) {
					tvDeliveryInstructions.setHint("");
				} else if (!tvDeliveryInstructions.hasFocus()) {
					tvDeliveryInstructions.setHint(getPickupViewModel(CarhopFragment.this).getLocationKey());
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				tilDeliveryInstructions.setError(null);
			}
		});
		// The submit label appears with the Submit text as soon as the manual field has text and
		// disappears when it is empty.
		etManualStore.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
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
	 * Does nothing unless both the address and the store exist. The store's id is replaced by the
	 * saved address id before the selection is recorded and the store menu opens.
	 */
	private void applyAddress(Address address) {
		if (address != null && selectedStore != null) {
			selectedStore.setId(address.getId());
			pickupViewModel.recordLocationSelection(address, selectedStore, isForCheckout, isForCart);
			host.openStoreMenu(selectedStore, isForCheckout, isForCart, deal, clickType);
		}
	}

	/**
	 * Each address list emission goes to onAddressResult, which reports the count to the host.
	 */
	private void observeStores() {
		pickupViewModel.getAddresses()
				.observe(getViewLifecycleOwner(), addresses -> onAddressResult(addresses));
	}

	/**
	 * If several entries have type PICKUP, the last one wins. A disabled STORE subtype greys out
	 * the store-pickup option and intercepts its touches so a toast explains it; a disabled CARHOP
	 * subtype hides the carhop option. Enabled subtypes and other types change nothing.
	 */
	private void applySubTypeConfig() {
		AddressTypeConfig pickupConfig = null;
		for (final AddressTypeConfig model : PrefManager.getInstance().getAddressTypeConfigs()) {
			if (model.getType().equals("PICKUP")) {
				pickupConfig = model;
			}
		}
		if (pickupConfig != null) {
			for (final AddressSubType subType : pickupConfig.getSubType()) {
				final String type = subType.getType();
				switch (type) {
					case "STORE":
						if (!subType.isEnable()) {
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
					case "CARHOP":
						if (!subType.isEnable()) {
							tvPickupCarhopRadioSubtitle.setVisibility(View.GONE);
							tvPickupCarhopRadioTitle.setVisibility(View.GONE);
							ivCarhop.setVisibility(View.GONE);
						}
						break;
				}
			}
		}
	}

	public static int getAutoCompleteId(CarhopFragment instance) {
		return instance.autoCompleteFieldId;
	}

	public static void onBannerGroupEvent(Event event) {
	}

	public static Deal getDeal(CarhopFragment instance) {
		return instance.deal;
	}

	public static int getScrollOffset(CarhopFragment instance) {
		return instance.scrollOffset;
	}

	/**
	 * Runs on view creation and again when the country-specific data event arrives; both bound
	 * views must be present.
	 */
	private void refreshDeliveryInstructions() {
		if (tilDeliveryInstructions != null && tvPickupDeliveryInstructionHelper != null) {
			setDeliveryHint(pickupViewModel.getLocationKey());
			tvPickupDeliveryInstructionHelper.setText(pickupViewModel.getCurrentArea());
		}
	}

	/**
	 * The pickup view model is scoped to the activity, so other fragments in the same activity
	 * share one instance; the QR view model is scoped to this fragment. observeStateAndErrors
	 * needs the QR model, and every observer is tied to the view lifecycle.
	 */
	private void initViewModel() {
		ViewModelFactory factory = new ViewModelFactory(new ApiDataSource(AppSession.getInstance()));
		pickupViewModel = new ViewModelProvider(getActivity(), factory).get(StoreViewModel.class);
		pickupViewModel.captureCurrentScreen(getActivity(), DeliveryPickupFragment.class.getSimpleName());
		pickupViewModel.fireScreenViewCustomEvent(CarhopFragment.class.getSimpleName());
		qrViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(QrScanViewModel.class);
		observeStateAndErrors();
		pickupViewModel.getStoreNotFoundMessage().observe(getViewLifecycleOwner(), this::setCountryCode);
		pickupViewModel.loadCountrySpecificData();
		pickupViewModel.getCountrySpecificEvent().observe(getViewLifecycleOwner(), this::onCountrySpecificEvent);
		pickupViewModel.getPickupLocationsLiveData().observe(getViewLifecycleOwner(), this::onPickupLocationsLoaded);
		pickupViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailure);
		pickupViewModel.getStoreAddressLiveData().observe(getViewLifecycleOwner(), this::onAddressSaved);
		pickupViewModel.getStoresLiveData().observe(getViewLifecycleOwner(), this::onStoresLoaded);
		pickupViewModel.getLocationWidgets("PICKUP_BANNER_GROUP").observe(getViewLifecycleOwner(), CarhopFragment::onBannerGroupEvent);
	}

	public static boolean isForCartStatic(CarhopFragment instance) {
		return instance.isForCart;
	}

	/**
	 * Request code 100 is the one that onPermissionGranted, onPermissionDenied and
	 * onRequestPermissionsResult treat as the location request.
	 */
	private void requestLocationPermission() {
		if (shouldRequestLocation) {
			PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
		}
	}

	public static boolean isForCheckoutStatic(CarhopFragment instance) {
		return instance.isForCheckout;
	}

	public static int getScrollY(CarhopFragment instance) {
		return instance.scrollY;
	}

	public static List getCartItems(CarhopFragment instance) {
		return instance.cartItems;
	}

	public static CarhopHost getHost(CarhopFragment instance) {
		return instance.host;
	}

	public static String getSelectionSource(CarhopFragment instance) {
		return instance.selectionSource;
	}

	public static Store getSelectedStore(CarhopFragment instance) {
		return instance.selectedStore;
	}

	public static StoreViewModel getPickupViewModel(CarhopFragment instance) {
		return instance.pickupViewModel;
	}

	/**
	 * Only ACTION_UP can show the toast, and only 300 ms after the last one: taps at 1000 and 1200
	 * ms show one toast, and a tap at 1400 shows a second (1400 − 1000 = 400). Returning true
	 * consumes every event, so disabled views never receive a click.
	 */
	private boolean onDisabledTabTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - lastInvalidToastTime > 300L) {
			showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
			lastInvalidToastTime = event.getEventTime();
		}
		// Consume the event so it doesn't propagate
		return true;
	}

	public static void setNoStoreDialog(CarhopFragment instance, Dialog dialog) {
		instance.noStoreDialog = dialog;
	}

	public static void setPendingCartDrop(CarhopFragment instance, boolean value) {
		instance.pendingCartDrop = value;
	}

	public static void setScrollY(CarhopFragment instance, int value) {
		instance.scrollY = value;
	}

	public static boolean applyPickupTypeStatic(CarhopFragment instance) {
		return instance.applyPickupType();
	}

	public static void applyMenuConfigStatic(CarhopFragment instance, MenuConfigModel config) {
		instance.loadPriceConfig(config);
	}

	public static void clearCustomizationsStatic(CarhopFragment instance) {
		instance.clearCustomizations();
	}

	public static void refreshButtonStateStatic(CarhopFragment instance) {
		instance.updateProceedButton();
	}

	public static boolean saveInstructionsStatic(CarhopFragment instance) {
		return instance.saveDeliveryInstructions();
	}

	public static void scheduleScrollResetStatic(CarhopFragment instance, long delayMs) {
		instance.scheduleScrollReset(delayMs);
	}

	/**
	 * If the camera is blocked, the app's system settings open with code 102, and onActivityResult
	 * refreshes the flag on return. After a plain denial the permission is requested again;
	 * otherwise it is requested for the first time with this fragment as callback, using code 101.
	 */
	@Override
	public void onCameraPermissionRequired(boolean isDenied) {
		if (qrViewModel.isCameraPermissionBlocked()) {
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
			intent.setData(uri);
			startActivityForResult(intent, 102);
		} else if (isDenied) {
			PermissionChecker.requestPermissionAgain(getActivity(), PermissionConstant.PermissionType.CAMERA, 101);
		} else {
			PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.CAMERA, 101, this);
		}
	}

	/**
	 * Store suggestions are enabled only when the map is enabled; the map container itself stays
	 * hidden until showMap.
	 */
	public final void updateMapToggle() {
		boolean isForCarhop = pickupViewModel.isMapEnabled();
		etStoreAuto.setSuggestionsEnabled(isForCarhop);
		if (pickupViewModel.isMapEnabled()) {
			switchMapView.setVisibility(View.VISIBLE);
		} else {
			switchMapView.setVisibility(View.GONE);
		}
		mapViewContainer.setVisibility(View.GONE);
	}

	/**
	 * The observers are attached before the loads are started, so the first scan title and config
	 * errors reach the QR view.
	 */
	public final void observeStateAndErrors() {
		qrViewModel.getScanTitle().observe(getViewLifecycleOwner(), this::showQrCode);
		qrViewModel.getConfigErrors().observe(getViewLifecycleOwner(), this::onQrConfigErrors);
		qrViewModel.loadScanTitle();
		qrViewModel.loadConfigErrors();
	}

	@Override
	public void onScanStarted() {
	}

	/**
	 * onMenuLoaded removes this observer once a non-loading state arrives, so each call handles
	 * one completed load.
	 */
	public void loadCountryAndCart() {
		AppSession.getInstance().loadMenu(true, "");
		AppSession.getInstance().getMenuState().observe(getViewLifecycleOwner(), this::onMenuLoaded);
	}

	@Override
	public void onViewOnMap() {
		showMap();
	}

	/**
	 * Both fields are cleared and the map is hidden first. The city id is recorded only when no
	 * store is given. When isStoreSelected is true, locations are always requested again;
	 * otherwise locations already loaded are selected in place, and only an empty list triggers a
	 * reload. After a reload, onPickupLocationsLoaded selects only selectedCityId.
	 */
	public void selectStoreAndCity(final Store store, int cityId, Boolean isLoadingNeeded, final Boolean isStoreSelected) {
		etStoreAuto.clearText();
		etCityAuto.clearText();
		mapViewContainer.setVisibility(View.GONE);
		updateMapVisibility();
		etCityAuto.setCountryFlag(AppUtils.buildCountryFlagUrl(AppSession.getInstance().getPrefs().getCountryCode(), AppSession.getInstance().getPrefs().getCountryIsoCode()));
		if (isLoadingNeeded) {
			if (pickupViewModel != null) {
				pickupViewModel.setLoading(true);
			}
		}
		if (store == null && cityId != -1) {
			this.selectedCityId = cityId;
		}
		if (isStoreSelected) {
			if (store != null) {
				this.selectedStore = store;
			}
			pickupViewModel.requestPickupLocations();
		} else {
			if (pickupLocations != null && !pickupLocations.isEmpty()) {
				if (store != null) {
					this.selectedStore = store;
					selectStoreInAutocomplete(store);
				} else if (this.selectedCityId != -1) {
					etCityAuto.selectById(this.selectedCityId);
				}
			} else {
				if (store != null) {
					this.selectedStore = store;
				}
				pickupViewModel.requestPickupLocations();
			}
		}
	}

	/**
	 * Records CARHOP as the chosen subtype and saves the current store as the default.
	 */
	public final void initPickupState() {
		PrefManager.getInstance().setSelectedSubType("CARHOP");
		pickupViewModel.saveStoreAsDefault(selectedStore);
	}

	/**
	 * Answers the resolver with AppUtils.isBrandCode for the resolved name.
	 */
	@Override
	public void onLocationNameResolved(String result, AddressCallback listener) {
		listener.onResult(AppUtils.isBrandCode(result));
	}

	public final void cancelScrollTask() {
		if (scrollHandler != null && scrollRunnable != null) {
			scrollHandler.removeCallbacks(scrollRunnable);
		}
	}

	/**
	 * Returns true only after non-blank instructions have been saved, and then tags the store as
	 * PICKUP/CARHOP. On false the store is not changed, and callers show the empty bay/car number
	 * error.
	 */
	public final boolean applyPickupType() {
		if (saveDeliveryInstructions()) {
			selectedStore.setAddressType("PICKUP");
			selectedStore.setAddressSubType("CARHOP");
			return true;
		}
		return false;
	}

	/**
	 * Example: if scrollY is 900 when the runnable fires, it becomes 0 and the runnable runs again
	 * after 500 ms, then scrolls to the bottom; with 800 or less it scrolls to the bottom at once.
	 * The isAdded check keeps a detached fragment from touching the view.
	 */
	public final void scheduleScrollReset(final long delay) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Keyboard height above the threshold: reset it and try again later
				if (getScrollY(CarhopFragment.this) > 800) {
					setScrollY(CarhopFragment.this, 0);
					scheduleScrollResetStatic(CarhopFragment.this, 500L);
					return;
				}
				if (isAdded()) {
					nestedScroll.fullScroll(View.FOCUS_DOWN);
				}
			}
		}, delay);
	}

	public final void checkLocationPermission() {
		if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
			requestLocationPermission();
		}
	}

	/**
	 * The stored price config is read before the request so the old value can be compared with the
	 * one fetched for the selected store.
	 */
	public final void loadPriceConfig(final MenuConfigModel menuConfigModel) {
		final PriceConfigModel priceConfig = pickupViewModel.getPriceConfigApi();
		pickupViewModel.hitMenuConfigApi(selectedStore.getStoreId(), "PICKUP").observe(
				getViewLifecycleOwner(), new Observer<Event<PriceConfigModel>>() {
					@Override
					public void onChanged(Event<PriceConfigModel> event) {
						// Each emission repeats the instruction check. If both configs are
						// non-blank and differ (ignoring case) while the cart has items, the
						// review-cart dialog decides what happens next. Otherwise the new menu
						// config is saved and the store address is requested, and onAddressSaved
						// continues from there.
						final PriceConfigModel priceConfigModel = event.getData();
						saveInstructionsStatic(CarhopFragment.this);
						if (applyPickupTypeStatic(CarhopFragment.this)) {
							getSelectedStore(CarhopFragment.this).setAddressType("PICKUP");
							getSelectedStore(CarhopFragment.this).setAddressSubType("CARHOP");
							if (priceConfig != null && !CartSpanUtils.isNullOrBlank(priceConfig.getPriceConfig())
									&& priceConfigModel != null && !CartSpanUtils.isNullOrBlank(priceConfigModel.getPriceConfig())) {
								if (!priceConfig.getPriceConfig().equalsIgnoreCase(priceConfigModel.getPriceConfig())
										&& getCartItems(CarhopFragment.this) != null
										&& getCartItems(CarhopFragment.this).size() > 0) {
									showCartDialogStatic(CarhopFragment.this, false, menuConfigModel);
								} else {
									getPickupViewModel(CarhopFragment.this).saveMenuConfigDetailApi(menuConfigModel);
									CarhopFragment.this.showProgressDialog();
									getPickupViewModel(CarhopFragment.this).requestStoreAddress(getSelectedStore(CarhopFragment.this),
											1, getSelectionSource(CarhopFragment.this));
								}
							} else {
								getPickupViewModel(CarhopFragment.this).saveMenuConfigDetailApi(menuConfigModel);
								CarhopFragment.this.showProgressDialog();
								getPickupViewModel(CarhopFragment.this).requestStoreAddress(getSelectedStore(CarhopFragment.this),
										1, getSelectionSource(CarhopFragment.this));
							}
						} else {
							// Reached when the instructions are blank; the error text comes from
							// the view model.
							tilDeliveryInstructions.setError(getPickupViewModel(CarhopFragment.this).getEmptyBayCarNoMessage());
						}
					}
				});
	}

	/**
	 * The order matters: selectPickupLocation clears the store text and the selected store, so the
	 * store selection and its text must come after it.
	 */
	public void setPickupLocationAndStore(Pair<PickupLocation, Store> pickupLocationStorePair) {
		etCityAuto.setText(pickupLocationStorePair.first.getLocalizedName());
		selectPickupLocation(pickupLocationStorePair.first);
		selectStore(pickupLocationStorePair.second);
		rvStores.setVisibility(View.VISIBLE);
		etStoreAuto.setText(pickupLocationStorePair.second.getLocalizedName());
		etStoreAuto.setAutoCompleteList(getPickupStores(pickupLocationStorePair.first, 2));
		updateProceedButton();
	}

	/**
	 * A null response means the switch failed and only a toast appears. On success the city is
	 * reset, the prefs, flag and host are updated, and automatic location requests stop. Then the
	 * menu config for the new country is observed, which leads to loadMenuConfig.
	 */
	public final void applyCountryChange(ContrySpecificValidation country, UserModel response) {
		hideProgressDialog();
		if (response != null) {
			selectedCityId = -1;
			isCountryChanged = true;
			AppSession.getInstance().getPrefs().setCountry(country.getCountry());
			AppSession.getInstance().getPrefs().setCountryAr(country.getCountryAr());
			etCityAuto.setCountryFlag(AppUtils.buildCountryFlagUrl(AppSession.getInstance().getPrefs().getCountryCode(), AppSession.getInstance().getPrefs().getCountryIsoCode()));
			host.onCountryChanged();
			shouldRequestLocation = false;
			pickupViewModel.changeCountry();
			pickupViewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(), this::onMenuConfigReady);
		} else {
			showShortToast(getString(R.string.txt_something_went_wrong));
		}
	}

	/**
	 * Called with true from showPickupMode and false from showQrScanner; both set 8dp margins on
	 * the container and label, and only the true path also sets the manual field's text size.
	 */
	public final void setManualInputMargins(boolean isSmall) {
		ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) llManualInputContainer.getLayoutParams();
		ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) tvManualStoreLabel.getLayoutParams();
		if (isSmall) {
			params.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
			params.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
			params1.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
			params1.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
			tvManualSubmit.setTextSize(AndroidUtils.pixelsToSp(getResources().getDimensionPixelSize(com.solmeno.R.dimen.sp_12), context));
			etManualStore.setTextSize(AndroidUtils.pixelsToSp(getResources().getDimensionPixelSize(com.solmeno.R.dimen.sp_14), context));
		} else {
			params.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
			params.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
			params1.setMarginStart(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
			params1.setMarginEnd(getResources().getDimensionPixelOffset(com.solmeno.R.dimen.dp_8));
			tvManualSubmit.setTextSize(AndroidUtils.pixelsToSp(getResources().getDimensionPixelSize(com.solmeno.R.dimen.sp_12), context));
		}
		llManualInputContainer.setLayoutParams(params);
		tvManualStoreLabel.setLayoutParams(params1);
	}

	/**
	 * isFromDropCart is true when the proceed click finds a changed menu config id, and false when
	 * loadPriceConfig finds a changed price config. With the popup flag off, each path behaves as
	 * if the user had accepted its dialog.
	 */
	public final void showCartDialog(boolean isFromDropCart, final MenuConfigModel menuConfigModel) {
		final boolean isDpodPopup = PrefManager.getInstance().isDpodPopupEnabled();
		if (isFromDropCart) {
			if (isDpodPopup) {
				DialogHelper.showDialog(getActivity(),
						pickupViewModel.getLocChangeCartDropTittle(),
						pickupViewModel.getLocChangeCartDropMessage(),
						pickupViewModel.getCartDropYesButtonTxt(),
						pickupViewModel.getCartDropNoButtonTxt(),
						true, new DialogHelper.ConfirmListener() {
							@Override
							public void onNegativeBtnClick() {
								// Declining only records the click type; no address is requested,
								// so the user stays on this screen.
								setDropCartNegativeClick(CarhopFragment.this, AppConstants.ClickType.DROP_CART_NEGATIVE);
							}

							@Override
							public void onPositiveBtnClick() {
								// Accepting saves the new menu config and requests the store
								// address. It also marks pendingCartDrop so onAddressSaved marks
								// the cart as cleared.
								getPickupViewModel(CarhopFragment.this).saveMenuConfigDetailApi(menuConfigModel);
								setDropCartPositiveClick(CarhopFragment.this, AppConstants.ClickType.DROP_CART_POSITIVE);

								CarhopFragment.this.showProgressDialog();
								getPickupViewModel(CarhopFragment.this).requestStoreAddress(getSelectedStore(CarhopFragment.this),
										1, getSelectionSource(CarhopFragment.this));
								setPendingCartDrop(CarhopFragment.this, true);
							}
						});
			} else {
				pickupViewModel.saveMenuConfigDetailApi(menuConfigModel);
				clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
				showProgressDialog();
				pickupViewModel.requestStoreAddress(selectedStore, 1, selectionSource);
				pendingCartDrop = true;
			}
		} else {
			// A review dialog that is still showing is dismissed and dropped before a new one is
			// built.
			if (reviewCartDialog != null && reviewCartDialog.getShowsDialog()) {
				reviewCartDialog.dismiss();
				reviewCartDialog = null;
			}
			if (isDpodPopup) {
				reviewCartDialog = DialogHelper.createReviewCartDialog(getActivity(),
						new DialogHelper.ConfirmListener() {
							@Override
							public void onNegativeBtnClick() {
								if (getReviewDialogNegative(CarhopFragment.this) != null) {
									getReviewDialogForDismiss(CarhopFragment.this).dismiss();
								}
								setReviewCartNegativeClick(CarhopFragment.this, AppConstants.ClickType.REVIEW_CART_NEGATIVE);
							}

							@Override
							public void onPositiveBtnClick() {
								if (getReviewDialogPositive(CarhopFragment.this) != null) {
									getReviewDialogDismiss(CarhopFragment.this).dismiss();
								}
								// The new menu config is saved only when its id is non-blank; the
								// address request and the clearing of customizations happen either
								// way.
								if (menuConfigModel != null && !CartSpanUtils.isNullOrBlank(menuConfigModel.getMenuConfigId())) {
									getPickupViewModel(CarhopFragment.this).saveMenuConfigDetailApi(menuConfigModel);
								}
								setReviewCartPositiveClick(CarhopFragment.this, AppConstants.ClickType.REVIEW_CART_POSITIVE);
								getPickupViewModel(CarhopFragment.this).requestStoreAddress(getSelectedStore(CarhopFragment.this), 1, getSelectionSource(CarhopFragment.this));
								clearCustomizationsStatic(CarhopFragment.this);
							}
						},
						pickupViewModel.getLocChangeReviewTittle(),
						pickupViewModel.getLocChangeReviewMessage(),
						isForCheckout ? pickupViewModel.getCartReviewOkayCTA() : pickupViewModel.getCartReviewGoToHomeCTA(),
						pickupViewModel.getCartReviewPositiveCTAHome());
			} else {
				if (reviewCartDialog != null) {
					reviewCartDialog.dismiss();
				}
				if (menuConfigModel != null && !CartSpanUtils.isNullOrBlank(menuConfigModel.getMenuConfigId())) {
					pickupViewModel.saveMenuConfigDetailApi(menuConfigModel);
				}
				clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;
				pickupViewModel.requestStoreAddress(selectedStore, 1, selectionSource);
				clearCustomizations();
			}
			// Any ReviewCartDialog still held by the fragment manager under the same tag is
			// removed in this transaction, and the dialog is shown only when the popup flag is on.
			final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
			if (prev != null) {
				ft.remove(prev);
			}
			ft.addToBackStack(null);
			if (isDpodPopup) {
				reviewCartDialog.show(ft, ReviewCartDialog.class.getSimpleName());
			}
		}
	}

	/**
	 * Shown for failure code 409; its negative button takes the user to the menu.
	 */
	public final void showConflictDialog(String message) {
		DialogHelper.showMinimumAmountWithExplore(getActivity(), message, new DialogHelper.ConfirmListener() {
			@Override
			public void onNegativeBtnClick() {
				getHost(CarhopFragment.this).navigateToMenu();
			}

			@Override
			public void onPositiveBtnClick() {
			}
		});
	}

	/**
	 * The map switch follows the view model's map flag; the map container itself is handled by the
	 * callers.
	 */
	public void updateMapVisibility() {
		if (pickupViewModel.isMapEnabled()) {
			switchMapView.setVisibility(View.VISIBLE);
		} else {
			switchMapView.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears both fields and their suggestion lists and drops the selected store; runs each time a
	 * menu load finishes.
	 */
	public final void resetSearchFields() {
		etCityAuto.clearText();
		etCityAuto.setAutoCompleteList(null);
		etStoreAuto.clearText();
		etStoreAuto.setAutoCompleteList(null);
		clearSelectedStore();
	}

	/**
	 * Shows the enabled background only when the store list is visible and the trimmed
	 * instructions are non-blank, for example a selected store with instructions "   " still looks
	 * disabled.
	 */
	public final void updateProceedButton() {
		if (rvStores.getVisibility() == View.VISIBLE &&
				!CartSpanUtils.isNullOrBlank(tvDeliveryInstructions.getText().toString().trim())) {
			btnPickupProceed.setBackground(ContextCompat.getDrawable(context, R.drawable.confirm_address_btn_enabled));
		} else {
			btnPickupProceed.setBackground(ContextCompat.getDrawable(context, R.drawable.confirm_address_btn_disabled));
		}
	}

	/**
	 * Shown when the chosen city has no active stores at all.
	 */
	public final void showNoStoreSheet() {
		NoStoreDialog.Companion.newInstance().show(getChildFragmentManager(), NoStoreDialog.Companion.getTag());
	}

	/**
	 * Only the NO_INTERNET_ERROR type is reported to the host; other errors are ignored here.
	 */
	public final void handleNoInternet(ErrorResponse error) {
		if ("NO_INTERNET_ERROR".equalsIgnoreCase(error.getErrorType())) {
			host.onNoInternet();
		}
	}

	/**
	 * Tracked only while the map fragment is shown, reporting whether location permission is
	 * granted after the prompt.
	 */
	public final void trackLocationPopup() {
		if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
			if (PermissionChecker.hasPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION)) {
				pickupViewModel.trackLocationPopup(2, "ClickedOnOk", "ViewLocationPopup");
			} else {
				pickupViewModel.trackLocationPopup(2, "ClickedOnDontAllow", "ViewLocationPopup");
			}
		}
	}

	/**
	 * Ignored when the view is gone or the fragment is detached, so late callbacks cannot show a
	 * progress dialog.
	 */
	public void setLoading(boolean status) {
		if (getView() != null && isAdded()) {
			if (status) {
				showProgressDialog();
			} else {
				hideProgressDialog();
			}
		}
	}

	/**
	 * A visible map fragment handles the denial itself. Otherwise only code 100 is handled: with
	 * showSettings, a dialog lets the user request the permission again; without it, the location
	 * sheet is shown with this fragment as listener, so its buttons reach onPositiveBtnClick and
	 * onNegativeBtnClick.
	 */
	@Override
	public void onPermissionDenied(boolean showSettings, int requestCode) {
		if (mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible()) {
			mapFragment.onPermissionDenied(showSettings, requestCode);
		} else if (requestCode == 100) {
			if (showSettings) {
				DialogHelper.showLocationPermissionDialog(getActivity(), new DialogHelper.ConfirmListener() {
					@Override
					public void onNegativeBtnClick() {
					}

					@Override
					public void onPositiveBtnClick() {
						PermissionChecker.requestPermissionAgain(CarhopFragment.this.getActivity(),
								PermissionConstant.PermissionType.LOCATION, 100);
					}
				});
			} else {
				DialogHelper.showLocationSheet(getActivity(), this);
			}
		}
	}

	@Override
	public void onSizeChanged(int h, int oldh) {
		if (nestedScroll != null) {
			// A positive height means the keyboard is open. Its value is kept in scrollY for
			// scheduleScrollReset, and nothing scrolls while the manual store field has focus.
			if (h > 0) {
				scrollY = h;
				if (etManualStore.hasFocus()) {
					return;
				}
				// Example: h = 900 gives an offset of 210; h = 500 gives −190, which is negative,
				// so 500 − 350 = 150 is used.
				scrollOffset = h - 690;
				if (scrollOffset < 0) {
					scrollOffset = h - 350;
				}
				boolean isStoreFocused = etStoreAuto.hasFocus();
				if (etCityAuto.hasFocus()) {
					autoCompleteFieldId = etCityAuto.getId();
				} else if (etStoreAuto.hasFocus()) {
					autoCompleteFieldId = etStoreAuto.getId();
				} else if (etManualStore.hasFocus()) {
					autoCompleteFieldId = etManualStore.getId();
				} else if (tvDeliveryInstructions.hasFocus()) {
					autoCompleteFieldId = tvDeliveryInstructions.getId();
				}

				// The store field waits 200 ms and other fields 100 ms before scrolling.
				long delayMillis = isStoreFocused ? 200L : 100L;
				// Cancel any queued scroll before queuing a new one
				cancelScrollTask();

				if (scrollHandler == null) {
					scrollHandler = new Handler();
				}

				// The runnable is built once and reads autoCompleteFieldId when it runs, so a
				// later focus change is taken into account.
				if (scrollRunnable == null) {
					scrollRunnable = new Runnable() {
						@Override
						public void run() {
							if (isAdded()) {
								// Posting to the scroll view lets pending layout finish before the
								// anchor positions are read.
								nestedScroll.post(new Runnable() {
									@Override
									public void run() {
										if (isAdded()) {
											// With the store list shown, city and store fields
											// scroll to the city anchor plus the offset and
											// instructions go to the bottom. Without it, the
											// instructions still go to the bottom when the
											// delivery container is visible, and otherwise the
											// drop-down's bottom plus the offset is used.
											if (rvStores.getVisibility() == View.VISIBLE) {
												if (getAutoCompleteId(CarhopFragment.this) == etCityAuto.getId()) {
													nestedScroll.smoothScrollTo(0, vCityAnchor.getBottom() + getScrollOffset(CarhopFragment.this));
												} else if (getAutoCompleteId(CarhopFragment.this) == etStoreAuto.getId()) {
													nestedScroll.smoothScrollTo(0, vCityAnchor.getBottom() + getScrollOffset(CarhopFragment.this));
												} else if (getAutoCompleteId(CarhopFragment.this) == tvDeliveryInstructions.getId()) {
													nestedScroll.fullScroll(View.FOCUS_DOWN);
												}
											} else {
												if (cl_pickup_delivery_container.getVisibility() == View.VISIBLE) {
													if (getAutoCompleteId(CarhopFragment.this) == tvDeliveryInstructions.getId()) {
														nestedScroll.fullScroll(View.FOCUS_DOWN);
													} else {
														nestedScroll.smoothScrollTo(0, vCityAnchor.getBottom() + getScrollOffset(CarhopFragment.this));
													}
												} else {
													nestedScroll.smoothScrollTo(0, llDropDown.getBottom() + getScrollOffset(CarhopFragment.this));
												}
											}
											// Focus is given back to the field that had it, since
											// scrolling can move focus away.
											if (getAutoCompleteId(CarhopFragment.this) == etCityAuto.getId()) {
												etCityAuto.requestFocus();
											} else if (getAutoCompleteId(CarhopFragment.this) == etStoreAuto.getId()) {
												etStoreAuto.requestFocus();
											} else if (getAutoCompleteId(CarhopFragment.this) == etManualStore.getId()) {
												etManualStore.requestFocus();
											} else if (getAutoCompleteId(CarhopFragment.this) == tvDeliveryInstructions.getId()) {
												tvDeliveryInstructions.requestFocus();
											}
										}
									}
								});
							}
						}
					};
				}

				scrollHandler.postDelayed(scrollRunnable, delayMillis);
			} else {
				// When the keyboard closes, the container gets 20dp of bottom padding and the view
				// scrolls back to the top.
				clPickupScrollContainer.setPadding(0, 0, 0, AndroidUtils.dpToPx(20, App.getContext()));
				nestedScroll.smoothScrollTo(0, 0);
			}
		}
	}

	/**
	 * Saves only when the trimmed text is non-empty, but stores the untrimmed text, so "  B12 " is
	 * saved as typed. A non-blank field requires a selected store.
	 */
	public final boolean saveDeliveryInstructions() {
		boolean saved;
		if (this.tvDeliveryInstructions != null && this.tvDeliveryInstructions.getText() != null
				&& this.tvDeliveryInstructions.getText().toString().trim().length() > 0) {
			String text = this.tvDeliveryInstructions.getText().toString();
			this.selectedStore.setDeliveryInstructions(text);
			saved = true;
		} else {
			saved = false;
		}
		return saved;
	}

	public final void showErrorDialog(String message) {
		DialogHelper.showExploreMenuDialog(getActivity(), message, new DialogHelper.ConfirmListener() {
			@Override
			public void onNegativeBtnClick() {
			}

			@Override
			public void onPositiveBtnClick() {
				getHost(CarhopFragment.this).navigateToMenu();
			}
		});
	}

	/**
	 * Clearing the city also clears the store field, its suggestions, the selected store and the
	 * city id. Clearing the store field drops the selected store only if one exists and the
	 * fragment is attached.
	 */
	@Override
	public void onTextCleared(int viewId) {
		if (viewId != R.id.et_city_auto) {
			if (viewId == R.id.et_store_auto && selectedStore != null && isAdded()) {
				clearSelectedStore();
			}
		} else {
			etStoreAuto.setAutoCompleteList(null);
			etStoreAuto.clearText();
			clearSelectedStore();
			this.selectedCityId = -1;
		}
	}

	public final void setCartItems(List carts) {
		this.cartItems = carts;
	}

	/**
	 * Like applyAddress, but it takes the click type from the caller and does not record the
	 * selection in the view model.
	 */
	public void selectStoreAndAddress(Address address, Store store, AppConstants.ClickType clickType) {
		if (address != null && store != null) {
			this.clickType = clickType;
			store.setId(address.getId());
			host.openStoreMenu(store, isForCheckout, isForCart, deal, clickType);
		}
	}

	/**
	 * Closing the scanner moves to mode 4 with the pickup form, but only if the scanner was the
	 * current mode.
	 */
	@Override
	public void onQrScannerClosed() {
		if (pickupMode == 2) {
			pickupMode = 4;
			showPickupMode();
		}
	}

	/**
	 * Answers the resolver with AppUtils.isCurrentCountry for the resolved place.
	 */
	@Override
	public void onPlaceResolved(String result, AddressCallback listener) {
		listener.onResult(AppUtils.isCurrentCountry(result));
	}

	public final void onMenuConfigReady(MenuConfigModel menuConfigModel) {
		loadMenuConfig();
	}

	/**
	 * The deep-link details are cleared and a pending cart drop is handled once before the address
	 * is applied. The view model's address is then cleared, so the same address does not reach
	 * applyAddress again.
	 */
	public final void onAddressSaved(Event value) {
		if (value != null) {
			PrefManager.getInstance().setDeepLinkDetails("");
			hideProgressDialog();
			if (pendingCartDrop) {
				pendingCartDrop = false;
				selectStoreAndAddressPending();
			}
			applyAddress((Address) value.getData());
			pickupViewModel.clearStoreAddress();
		}
	}

	@Override
	public void onItemSelected(Object pickupObject, int viewId) {
		// For the store field, the assignment inside the condition sets selectedStore before
		// selectStore runs. The scroll waits 800 ms if the keyboard is open or scrollY is above
		// zero, and 100 ms otherwise.
		if (viewId != R.id.et_city_auto) {
			if (viewId == R.id.et_store_auto && pickupObject instanceof Store
					&& (selectedStore = (Store) pickupObject) != null && isAdded()) {
				rvStores.setVisibility(View.VISIBLE);
				selectStore(selectedStore);
				KeyboardHeightProvider tracker = locationTracker;
				scheduleScrollReset(tracker != null && tracker.getKeyboardHeight() > 0 || scrollY > 0 ? 800L : 100L);
			}
		} else if (pickupObject instanceof PickupLocation) {
			PickupLocation location = (PickupLocation) pickupObject;
			if (location != null) {
				final StoreOrderUtils.Companion helper = StoreOrderUtils.Companion;
				// Only active stores count. No active stores shows the no-store sheet. If none of
				// them supports the carhop mode, the order-mode dialog offers the modes the stores
				// do support, and a choice goes to onDeliveryTypeSelected.
				final List<Store> filteredStores = PickupStoreHelper.Companion.filterActiveStores(location.getStores());
				if (filteredStores.isEmpty()) {
					showNoStoreSheet();
					return;
				}
				if (helper.noStoresForMode(filteredStores, 2)) {
					boolean allowDelivery = !helper.noStoresForMode(filteredStores, 5);
					boolean allowPickup = !helper.noStoresForMode(filteredStores, 1);
					boolean allowDineIn = !helper.noStoresForMode(filteredStores, 3);
					showOrderModeDialog(2, new AddressSelectionListener() {
						@Override
						public void onLocationSelected(Location selected) {
						}

						@Override
						public void onCloseRequested(String message) {
						}

						@Override
						public void onAddressTypeSelected(AddressSubType subType, String typeValue) {
							CarhopFragment.this.onDeliveryTypeSelected(subType.getType());
						}
					}, allowPickup, allowDelivery, Boolean.FALSE, allowDineIn);
					return;
				}
				// The city is applied and the store cleared before the suggestions are set again
				// for this location.
				selectPickupLocation(location);
				selectStore(null);
				etStoreAuto.setAutoCompleteList(getPickupStores(location, 2));
			}
		}
	}

	/**
	 * Each event is handled once. An empty or null list still goes to the adapter, then the
	 * no-store dialog is built and the store is cleared.
	 */
	public final void onStoresLoaded(Event value) {
		if (value != null && !value.isAlreadyHandled()) {
			final List stores = (List) value.getData();
			storeAdapter.submitList(stores);
			if (stores == null || stores.size() == 0) {
				showNoStoreDialog();
				clearSelectedStore();
			}
		}
	}

	/**
	 * The camera counts as blocked whenever the system would not show a permission rationale.
	 */
	public final void updateCameraPermission() {
		if (this.qrViewModel != null) {
			this.qrViewModel.setCameraPermissionBlocked(!PermissionChecker.shouldShowRationale(getActivity(), PermissionConstant.PermissionType.CAMERA));
		}
	}

	@Override
	public void launchForResult(int requestCode, Intent data) {
		startActivityForResult(data, requestCode);
	}

	/**
	 * The city field is matched by the store's city id and the store field by its area id.
	 */
	public final void selectNearestStore(NearestStore store) {
		if (this.etCityAuto != null && store != null) {
			this.etCityAuto.selectById(store.getCityId());
		}
		if (this.etStoreAuto != null && store != null) {
			this.etStoreAuto.selectById(store.getAreaId());
		}
	}

	/**
	 * Keeps the value from the store-not-found message live data in selectedTabName, which the
	 * manual submit passes to showStoreNotFoundError.
	 */
	public final void setCountryCode(String countryCode) {
		this.selectedTabName = countryCode;
	}

	public final void selectStoreInAutocomplete(Store store) {
		if (this.etCityAuto != null && store != null) {
			this.etCityAuto.selectById(store.getCityId());
		}
		if (this.etStoreAuto != null && store != null) {
			this.etStoreAuto.selectById(store.getAreaId());
		}
	}

	/**
	 * Relays the dialog's buttons to the QR reader's callback.
	 */
	@Override
	public void showQrErrorDialog(String message, String code, String cartCount, String contactNumber, final QRCodeReaderView.DialogCallback listener) {
		DialogHelper.showQrAlertDialog(getContext(), message, code, cartCount, contactNumber, new DialogHelper.ConfirmListener() {
			@Override
			public void onNegativeBtnClick() {
				listener.onNegativeClick();
			}

			@Override
			public void onPositiveBtnClick() {
				if (listener != null) {
					listener.onPositiveClick();
				}
			}
		});
	}

	/**
	 * Only the COUNTRY_SPECIFIC_DATA action refreshes the hint and the helper text; other actions
	 * and events already handled are ignored.
	 */
	public final void onCountrySpecificEvent(Event event) {
		if (event != null && !event.isAlreadyHandled()) {
			final String action = (String) event.getData();
			if (action != null && action.equals("COUNTRY_SPECIFIC_DATA")) {
				refreshDeliveryInstructions();
			}
		}
	}

	/**
	 * The scan is forwarded with the current store and city; missing values become 0 or an empty
	 * string.
	 */
	@Override
	public void onQrScanned(String store, String item, String category, String storeId) {
		pickupViewModel.trackStoreSelection(pickupViewModel.getSavedAddress(), selectedStore, "QR-code", "CARHOP");
		if (qrViewModel != null) {
			qrViewModel.onQrScanned(store, item, category, storeId, "CARHOP",
					selectedStore != null ? selectedStore.getStoreId() : 0,
					selectedStore != null ? selectedStore.getLocalizedName() : "",
					pickupLocation != null ? pickupLocation.getCityId() : 0,
					pickupLocation != null ? String.valueOf(pickupLocation.getCityName()) : "");
		}
	}

	/**
	 * The list is refilled in place rather than replaced, and the autocomplete gets its own copy,
	 * so clearing pickupLocations later does not empty the suggestions. A remembered city is
	 * selected again after each load.
	 */
	public final void onPickupLocationsLoaded(final Event value) {
		if (value != null && !value.isAlreadyHandled()) {
			final List<PickupLocation> locations = (List<PickupLocation>) value.getData();
			if (PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
				checkLocationPermission();
			} else {
				hideProgressDialog();
			}
			this.pickupLocations.clear();
			filteredPickupLocations = new ArrayList<>(locations);
			this.pickupLocations.addAll(locations);
			etCityAuto.setAutoCompleteList(new ArrayList<>(this.pickupLocations));
			if (this.selectedCityId != -1) {
				etCityAuto.selectById(this.selectedCityId);
			}
		}
	}

	/**
	 * Fixes are ignored while the scanner is shown or the view is gone. Otherwise updates stop so
	 * only one fix is used, and the nearest stores for it go to onLocationResult.
	 */
	@Override
	public void onLocation(android.location.Location location) {
		if (getView() != null && location != null && pickupMode != 2) {
			LocationProvider.Companion.getOrCreate(getActivity()).stopLocationUpdates();
			showProgressDialog();
			pickupViewModel.getNearestStores(location.getLatitude(), location.getLongitude())
					.observe(getViewLifecycleOwner(), event -> onLocationResult(location, event));
		} else {
			hideProgressDialog();
		}
	}

	/**
	 * Failure code 411 shows the explore-menu dialog and 409 the conflict dialog; every other code
	 * goes to handleFailure.
	 */
	public final void onFailure(Event event) {
		if (event != null && !event.isAlreadyHandled()) {
			hideProgressDialog();
			final FailureResponse response = (FailureResponse) event.getData();
			if (response != null) {
				if (response.getCode() == 411) {
					showErrorDialog(response.getMessage());
				} else if (response.getCode() == 409) {
					showConflictDialog(response.getMessage());
				} else {
					handleFailure(response);
				}
			}
		}
	}

	/**
	 * Re-filters the adapter's current list around the tapped position.
	 */
	@Override
	public void onStoreAction(final Store store, final int position) {
		this.selectedStore = store;
		pickupViewModel.filterStores(storeAdapter.getStores(), position, "CARHOP");
	}

	public final void showQrCode(String scannedText) {
		qrCodeView.showScanResult(scannedText);
	}

	/**
	 * Code 100 fetches a location for onLocation. Code 101 restarts the scanner only if the
	 * activity is not finishing and the camera permission is actually granted.
	 */
	@Override
	public void onPermissionGranted(int requestCode) {
		if (requestCode == 100) {
			LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(this::onLocation);
		} else if (requestCode == 101 && !getActivity().isFinishing()
				&& PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.CAMERA)) {
			qrCodeView.startScanner(getActivity(), qrViewModel.isCameraPermissionBlocked(),
					AppUtils.getAppConfig(qrViewModel.getDefaultCountry(), "hardeesuae"));
		}
	}

	public final void onQrConfigErrors(QRConfigErrors configErrors) {
		qrCodeView.showConfigErrors(configErrors);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.fragment_delivery_pickup;
	}

	public final void onProfileLoaded(List result) {
		hideProgressDialog();
	}

	/**
	 * While loading, the menu progress dialog is shown. Once done, the observer is removed so this
	 * runs once per load. The fields are then reset, pickup locations are reloaded, and the
	 * profile update is watched so its result hides the progress dialog.
	 */
	public final void onMenuLoaded(ErrorResponse event) {
		if (event.isLoading()) {
			showMenuProgressDialog();
		} else {
			hideMenuProgressDialog();
			handleNoInternet(event);
			AppSession.getInstance().getMenuState().removeObservers(getViewLifecycleOwner());
			resetSearchFields();
			showProgressDialog();
			pickupViewModel.requestPickupLocations();
			pickupViewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), this::onProfileLoaded);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 9001 with RESULT_OK fetches a location with this fragment as callback; any other
		// result hides the progress dialog. Code 102 refreshes the camera flag, and every other
		// code goes to the QR reader.
		if (requestCode == 9001 && resultCode == Activity.RESULT_OK) {
			LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(this);
		} else {
			hideProgressDialog();
		}
		if (102 == requestCode) {
			updateCameraPermission();
		} else {
			qrCodeView.handleActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The activity is kept as the context for colors and drawables and must implement CarhopHost;
	 * any other host fails at once with an IllegalStateException.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		this.context = activity;
		if (!(activity instanceof CarhopHost)) {
			throw new IllegalStateException("Host must implement ILocationFragment");
		}
		host = (CarhopHost) activity;
	}

	@Override
	public void onBackPress() {
		handleBack();
	}

	/**
	 * The adapter is made before the view so setupViews can attach it. Each flag is read only when
	 * its key is present, so a missing IS_FOR_SCAN keeps the default of true.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		storeAdapter = new PickupStoreAdapter(this, "CARHOP");
		if (getArguments() != null) {
			if (getArguments().containsKey(CHECKOUT_ARG_KEY)) {
				isForCheckout = getArguments().getBoolean(CHECKOUT_ARG_KEY, false);
			}
			if (getArguments().containsKey("isForCart")) {
				isForCart = getArguments().getBoolean("isForCart", false);
			}
			if (getArguments().containsKey("isForPickStore")) {
				isForPickStore = getArguments().getBoolean("isForPickStore", false);
			}
			if (getArguments().containsKey("IS_FOR_SCAN")) {
				isForScan = getArguments().getBoolean("IS_FOR_SCAN", false);
			}
			if (getArguments().containsKey("deal")) {
				deal = (Deal) getArguments().getParcelable("deal");
			}
		}
		trackingHelper = new DeliveryState();
		pickupLocations = new ArrayList<>();
	}

	/**
	 * Queued scroll callbacks are removed before the handler and runnable are nulled, so none runs
	 * after destruction.
	 */
	@Override
	public void onDestroy() {
		// Clear pending scroll callbacks
		cancelScrollTask();
		scrollRunnable = null;
		scrollHandler = null;
		host = null;
		if (locationTracker != null) {
			locationTracker.close();
		}
		super.onDestroy();
	}

	/**
	 * Releases the QR reader and both autocomplete fields, and stops location updates that could
	 * still reach onLocation.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		qrCodeView.release();
		etStoreAuto.release();
		etCityAuto.release();
		LocationProvider.Companion.getOrCreate(getActivity()).stopLocationUpdates();
	}

	/**
	 * Called by the location sheet's negative button; records an event only when the user had
	 * asked to use their location.
	 */
	@Override
	public void onNegativeBtnClick() {
		if (isUseMyLocation) {
			pickupViewModel.saveAddressInfo("UseMyLocation", "Pickup(CarHop)");
		}
	}

	/**
	 * The camera stops and keyboard reports are detached while paused; onResume restarts the
	 * camera only if the scanner is visible.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (qrCodeView != null) {
			qrCodeView.stopScanner();
		}
		if (locationTracker != null) {
			locationTracker.setKeyboardHeightObserver(null);
		}
	}

	@Override
	public void onPositiveBtnClick() {
		gotoSettings();
	}

	/**
	 * For code 101 the camera flag is refreshed before the result is handled, so a restart of the
	 * scanner in onPermissionGranted reads the new value.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 100) {
			PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
			trackLocationPopup();
		} else if (requestCode == 101) {
			updateCameraPermission();
			PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (qrCodeView.getVisibility() == View.VISIBLE && qrViewModel != null) {
			qrCodeView.startScanner(getActivity(), qrViewModel.isCameraPermissionBlocked(),
					AppUtils.getAppConfig(qrViewModel.getDefaultCountry(), "hardeesuae"));
		}
		if (locationTracker != null) {
			locationTracker.setKeyboardHeightObserver(this);
		}
	}

	@OnClick({R.id.btnStoreManually, R.id.btn_pickup_proceed, R.id.btn_use_my_current_location, R.id.frame_use_my_location,
			R.id.iv_gps, R.id.ll_use_my_location, R.id.et_manual_store, R.id.ll_manual_input_container,
			R.id.frame_use_scan_qr, R.id.iv_qr, R.id.ll_scan_qr, R.id.tv_scan_qr, R.id.guidelineTxt,
			com.pelrolia.sdk.R.id.iv_back, R.id.mapViewContainer, butterknife.R.id.title, R.id.txtOpenMap,
			R.id.tv_manual_submit})
	public void onViewClicked(View view) {
		// Cases that return finish here; cases that break go on to showMap after the switch.
		switch (view.getId()) {
			case R.id.btnStoreManually:
				if (pickupMode == 2) {
					pickupMode = 4;
					showPickupMode();
					tvManualSubmit.setVisibility(View.GONE);
				}
				return;
			case R.id.btn_pickup_proceed:
				// Needs a selected store. applyPickupType saves the instructions, and without them
				// the empty bay/car number error is shown instead.
				if (selectedStore != null) {
					pickupViewModel.trackStoreSelection(pickupViewModel.getSavedAddress(), selectedStore, "MANUAL", "CARHOP");
					if (applyPickupType()) {
						// The stored menu config is read before the request so it can be compared
						// with the one fetched for this store. A blank side or an equal id goes to
						// loadPriceConfig. A differing id with items in the cart opens the
						// drop-cart dialog first.
						final MenuConfigModel menuConfig = pickupViewModel.getMenuConfigDetailApi();
						pickupViewModel.hitMenuConfigDetailApi(selectedStore.getStoreId(), "PICKUP").observe(
								getViewLifecycleOwner(), new Observer<Event<MenuConfigModel>>() {
									@Override
									public void onChanged(Event<MenuConfigModel> event) {
										final MenuConfigModel menuConfigModel = event.getData();
										if (menuConfig == null || CartSpanUtils.isNullOrBlank(menuConfig.getMenuConfigId()) ||
												menuConfigModel == null || CartSpanUtils.isNullOrBlank(menuConfigModel.getMenuConfigId())) {
											applyMenuConfigStatic(CarhopFragment.this, menuConfigModel);
										} else if (!menuConfig.getMenuConfigId().equalsIgnoreCase(menuConfigModel.getMenuConfigId())
												&& getCartItems(CarhopFragment.this) != null &&
												getCartItems(CarhopFragment.this).size() > 0) {
											showCartDialogStatic(CarhopFragment.this, true, menuConfigModel);
										} else {
											applyMenuConfigStatic(CarhopFragment.this, menuConfigModel);
										}
									}
								});
						return;
					}
					tilDeliveryInstructions.setError(pickupViewModel.getEmptyBayCarNoMessage());
				}
				return;
			case R.id.btn_use_my_current_location:
			case R.id.frame_use_my_location:
			case R.id.iv_gps:
			case R.id.ll_use_my_location:
				// Clears both fields and asks for location permission; a granted fix then fills
				// the fields through onLocationResult.
				isUseMyLocation = true;
				shouldRequestLocation = true;
				if (etStoreAuto != null && etCityAuto != null) {
					etStoreAuto.clearText();
					etCityAuto.clearText();
				}
				requestLocationPermission();
				pickupViewModel.trackStoreSelection(pickupViewModel.getSavedAddress(), selectedStore, "UseMyLocation", "CARHOP");
				return;
			case R.id.et_manual_store:
			case R.id.ll_manual_input_container:
				// From the scanner, a tap moves to mode 3 and the pickup form; in any mode it then
				// focuses the field and opens the keyboard.
				if (pickupMode == 2) {
					pickupMode = 3;
					showPickupMode();
					showManualKeyboard();
					tvManualSubmit.setVisibility(View.GONE);
					break;
				}
				showManualKeyboard();
				break;
			case R.id.frame_use_scan_qr:
			case R.id.iv_qr:
			case R.id.ll_scan_qr:
			case R.id.tv_scan_qr:
				// Always moves to mode 2 and the scanner, from any mode.
				pickupMode = 2;
				startScanQr();
				pickupViewModel.trackScanQrClick("Carhop");
				return;
			case R.id.guidelineTxt:
				showInfoDialog(guidelineUrl);
				return;
			case com.pelrolia.sdk.R.id.iv_back:
				handleBack();
				return;
			case R.id.mapViewContainer:
			case butterknife.R.id.title:
			case R.id.txtOpenMap:
				break;
			case R.id.tv_manual_submit:
				// The submit label has three roles: Submit checks the typed ID, "select from list"
				// leaves the scanner for mode 4, and Change reopens the field. The field is locked
				// and labelled Change before the lookup, so even a failed ID is edited through
				// Change.
				if (etManualStore.isEnabled() && !CartSpanUtils.isNullOrBlank(etManualStore.getText().toString().trim())) {
					etManualStore.setEnabled(false);
					tvManualSubmit.setText(getString(R.string.change));
					tvManualSubmit.setVisibility(View.VISIBLE);
					Pair locationStorePair = pickupViewModel.
							findPickupByStoreId(etManualStore.getText().toString().trim(), filteredPickupLocations, "CARHOP");
					// A found store is accepted only when its services mark carhop as 1; a store
					// with other services shows the store error, and a store with no services
					// object does nothing further.
					if (locationStorePair != null) {
						if (((Store) locationStorePair.second).getServices() != null) {
							if (((Store) locationStorePair.second).getServices().getCarHop() == 1) {
								setPickupLocationAndStore(locationStorePair);
								pickupViewModel.trackManualStoreId("Carhop", "ValidStoreID", ((Store) locationStorePair.second).getStoreId());
								return;
							}
							pickupViewModel.trackManualStoreId("Carhop", "InValidStoreID", 0);
							qrCodeView.showStoreError(1, 0, 0, 0, getString(com.pelrolia.sdk.R.string.carhop), qrViewModel.getDefaultCountry(), "hardeesuae");
						}
						return;
					}
					// No match in the loaded locations shows the not-found error with the kept
					// message.
					pickupViewModel.trackManualStoreId("Carhop", "InValidStoreID", 0);
					qrCodeView.showStoreNotFoundError(selectedTabName);
					return;
				}
				if (tvManualSubmit.getText().equals(getString(R.string.select_from_list))) {
					if (pickupMode == 2) {
						pickupMode = 4;
						showPickupMode();
						tvManualSubmit.setVisibility(View.GONE);
					}
					return;
				}
				clearManualStore();
				return;
			default:
				return;
		}
		showMap();
	}

	/**
	 * The order matters: the view models exist before setupViews reads them, and location loading
	 * is requested again 300 ms later if the fragment is still attached.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setAdjustResizeMode();
		initViewModel();
		setupViews();
		refreshDeliveryInstructions();
		observeCartItems();
		new Handler().postDelayed(() -> refreshMenuIfAdded(), 300L);
		applySubTypeConfig();
		initLocationTracker();
		updateMapToggle();
		showGuideline();
		initPickupState();
		AndroidUtils.disableTextSelection(etManualStore);
	}

	/**
	 * The country picker opens only once the app config has loaded.
	 */
	@Override
	public void onFlagClicked() {
		pickupViewModel.changeClickedFirebaseEvent("ChangeCountryOnCarhop", "ClickOnChangeCountry");
		if (AppSession.getInstance().getConfig().getConfig() != null) {
			showCountryPicker();
		}
	}

	public final void onLocationResult(android.location.Location location, Event event) {
		hideProgressDialog();
		if (event != null && !event.isAlreadyHandled()) {
			Result result = (Result) event.getData();
			// When the user asked for their location, the nearest store fills both fields and
			// becomes the store address. It is tracked as serviceable only if the city and area
			// ids are non-zero and both fields show text. Otherwise the no-store dialog is built
			// and the location is tracked as not serviceable.
			if (result.isSuccessful()) {
				NearestStore nearestStore = (NearestStore) result.getData();
				if (nearestStore != null) {
					if (isUseMyLocation) {
						selectNearestStore(nearestStore);
						pickupViewModel.setStoreAddress(selectedStore, "" + nearestStore.getStoreId());
						if (nearestStore.getCityId() != 0 && nearestStore.getAreaId() != 0
								&& !CartSpanUtils.isNullOrBlank(etCityAuto.getSelectedText())
								&& !CartSpanUtils.isNullOrBlank(etStoreAuto.getSelectedText())) {
							pickupViewModel.trackServiceability(5, "IsServiceable", true,
									new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
						} else {
							showNoStoreDialog();
							pickupViewModel.trackServiceability(5, "IsNotServiceable", true,
									new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
						}
					}
					// Set even when the fields were not filled, so the next address request
					// reports the location as the source.
					selectionSource = "UseMyLocation";
				} else {
					if (result.getMsg() != null) {
						showShortToast(result.getMsg());
					} else {
						showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_something_went_wrong));
					}
					pickupViewModel.trackServiceability(5, "IsNotServiceable", true,
							new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
				}
			} else if (result.getData() != null) {
				showShortToast(result.getMsg());
			} else {
				showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_something_went_wrong));
			}
		}
	}

	@Override
	public void onScanStopped() {
	}

	@Override
	public String getSelectedType() {
		return "CARHOP";
	}

	/**
	 * Requests pickup locations only while attached; the progress dialog is shown only when the
	 * cart is already synced.
	 */
	public final void refreshMenuIfAdded() {
		if (isAdded() && getActivity() != null) {
			if (pickupViewModel.isCartSynced()) {
				showProgressDialog();
			}
			pickupViewModel.requestPickupLocations();
		}
	}

	/**
	 * The event records the old default country before applyCountryChange replaces it, then the
	 * tabs are rebuilt.
	 */
	public final void onCountryChangeValidated(ContrySpecificValidation country, UserModel response) {
		pickupViewModel.changeCountryDoneClickedFirebaseEvent(pickupViewModel.getDefaultCountry(),
				country.getCountry(), "ChangeCountryOnCarhop", "Confirm", false);
		applyCountryChange(country, response);
		populateTabs();
	}

	/**
	 * The country code is sent in upper case, and the result goes to onCountryChangeValidated.
	 */
	public final void switchCountry(final ContrySpecificValidation country) {
		showProgressDialog();
		pickupViewModel.switchCountry(country.getCountry().toUpperCase())
				.observe(getViewLifecycleOwner(), userModel -> onCountryChangeValidated(country, userModel));
	}

	@Override
	public void showQrMessageDialog(String title, String message) {
		DialogHelper.showQrAlert(getContext(), title, message);
	}

	public final void startLocationTracking() {
		if (locationTracker != null) {
			locationTracker.start();
		}
	}

	public final void showManualSelection() {
		if (this.clManualSelectionView != null) {
			this.clManualSelectionView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * From checkout or the cart, the host goes back; otherwise the back stack is popped up to and
	 * including its first entry, which needs at least one entry. The message is then posted as an
	 * intent to the view model.
	 */
	@Override
	public void onQrStoreLinkReceived(String message) {
		setLoading(false);
		if (isForCheckout || isForCart) host.onBack();
		else getActivity().getSupportFragmentManager().popBackStack(getActivity().getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		pickupViewModel.postIntent(ErrorMapper.fromMessage(message));
	}

	/**
	 * Reports the store count, 0 for a null list, with the fix that was just fetched.
	 */
	public final void onLocationForStores(List result, android.location.Location location) {
		if (host != null) {
			host.onNearbyStoresFound(result != null ? result.size() : 0, location);
		}
	}

	/**
	 * Without location permission the count is reported with no location; with it, a fix is
	 * fetched first.
	 */
	public final void onAddressResult(List data) {
		hideProgressDialog();
		if (!PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
			host.onNearbyStoresFound(data != null ? data.size() : 0, null);
		} else {
			LocationProvider.Companion.getOrCreate(getActivity())
					.fetchLocation(location -> onLocationForStores(data, location));
		}
	}

	@Override
	public void onDeliveryTypeSelected(final String type) {
		hideKeyboard();
		// The source is MapView while the map fragment is shown and ListView otherwise.
		final String actionSource =
				(mapFragment != null && mapFragment.isAdded() && mapFragment.isVisible())
						? "MapView" : "ListView";

		switch (type) {
			case "STORE":
				pickupViewModel.saveDefaultCountry("PICKUP", actionSource);
				host.openStorePickup(isForCheckout, isForCart, false, deal);
				break;
			case "DRIVETHRU":
				pickupViewModel.saveDefaultCountry("DRIVETHRU", actionSource);
				host.openDriveThru(isForCheckout, isForCart, false, deal);
				break;
			case "DELIVERY":
				pickupViewModel.saveDefaultCountry("DELIVERY", actionSource);
				host.openDelivery(isForCheckout, isForCart, deal);
				break;
			case "DINEIN":
				pickupViewModel.saveDefaultCountry("DINEIN", actionSource);
				host.openDineIn(isForCheckout, isForCart, false, deal);
				break;
			// An unknown type opens nothing, but the host is still told the fragment switched.
			default:
				break;
		}
		host.onFragmentSwitched(CarhopFragment.class.getSimpleName());
	}

	public void showMap() {
		pickupViewModel.saveCountryPreference("CARHOP");
		updateMapVisibility();
		mapViewContainer.setVisibility(View.VISIBLE);

		// The map fragment is built on first use with the selected store's city and id, or
		// selectedCityId and −1. After that it is reused: a known city shows its stores, and
		// otherwise the selection is reset.
		if (mapFragment == null) {
			int initialCityId = (selectedStore != null) ? selectedStore.getCityId() : selectedCityId;
			int initialStoreId = (selectedStore != null) ? selectedStore.getStoreId() : -1;
			replaceChildFragment(R.id.frame_storemap_container, mapFragment = buildFragment(2, initialCityId, initialStoreId, ""));
		} else {
			if (selectedCityId != -1) {
				mapFragment.showCityStores(selectedCityId, selectedStore != null ? selectedStore.getStoreId() : -1, isCountryChanged);
			} else {
				mapFragment.resetSelection(isCountryChanged);
			}
		}
	}

	public final void handleBack() {
		hideKeyboard();
		// An open map is closed first, with a location refresh; only when no map is shown does
		// back go to the host.
		if (mapViewContainer.getVisibility() == View.VISIBLE) {
			mapViewContainer.setVisibility(View.GONE);
			onLocationRefresh();
		} else {
			host.onBack();
		}
	}

	/**
	 * Contract the host activity must implement, checked in onAttach; the fragment uses it for
	 * navigation, cart refreshes and country changes.
	 */
	public interface CarhopHost extends BaseHost {
		void navigateToMenu();

		void navigateToCheckout(boolean isForCheckout, boolean isForCart, boolean fromPickup, Deal deal);

		void resetCart();

		void onCountryChanged();

		void onNearbyStoresFound(int count, android.location.Location location);

		void openCheckoutMenu(boolean open);

		void openDineIn(boolean isForCheckout, boolean isForCart, boolean fromPickup, Deal deal);

		void openDriveThru(boolean isForCheckout, boolean isForCart, boolean fromPickup, Deal deal);

		void openStorePickup(boolean isForCheckout, boolean isForCart, boolean fromPickup, Deal deal);

		void openDelivery(boolean isForCheckout, boolean isForCart, Deal deal);

		void openStoreMenu(Store store, boolean isForCheckout, boolean isForCart, Deal deal, AppConstants.ClickType clickType);

		void refreshCart();

		void onNoInternet();
	}
}
