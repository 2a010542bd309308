/*
 * Drives a map-based location picker for addresses. When the map camera stops, the idle listener
 * checks the camera centre against the country polygon and configured country validations.
 * Depending on the result, it either reverse-geocodes the point and fills the address or falls
 * back to useCurrentLocation. Pressing the confirm-location button builds a fresh address bottom
 * sheet, and its onConfirm checks connectivity, editable mode and cart menu ids before confirming
 * the address or raising a cart conflict. Static factories pack the launch options into argument
 * keys, and onViewCreated ties the search border's visibility to the search text.
 */
package com.sydevan.me.hardees.ui.home.location.addlocation;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.hardees.uae.R;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.AnalyticsEvents2;
import app.shared.StringUtils;
import app.shared.GeoUtils;
import app.shared.NetworkUtils;
import app.shared.NoStoreDialog;

/**
 * Custom location fragment for Hardees that extends the base LocationFragment.
 * Provides custom address bottom sheet flow and search box styling.
 */
public class HardeesLocationFragment extends LocationFragment {

    /**
     * Bound by the view binding. Shown only while the search box holds text.
     */
    @BindView(R.id.rl_border_around_search)
    public RelativeLayout rlBorderAroundSearch;

    @Override
    public void updateOutsideUaeMessage() {
        // The stored lower-case country key is upper-cased, e.g. "xx" becomes "XX", and inserted
        // into both the popup message and the title.
        String countryName = AppContainer.getInstance().getPreferences().getCountryKeyLower().toUpperCase();
        // Only the message formatting is guarded. If it fails, the exception is logged and the
        // message keeps its previous text, while the title is still set.
        try {
            tvPopUpMsg.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country), countryName));
        } catch (Exception e) {
            AppUtils2.logException(e);
        }
        tvPopUpTittle.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.no_results_found_in_uae), countryName));
    }

    @Override
    public void initMapCameraListener() {
        // Builds the camera-idle callback and stores it in cameraIdleListener; this method does
        // not register it.
        cameraIdleListener = () -> {
            // Skipped when the fragment has no view, since every branch below touches view fields.
            if (getView() == null) return;
            // Cleared before the bottom sheet reads addressValid on confirm.
            addressValid = false;
            // The camera centre becomes the selected point; onViewClicked later refuses to confirm
            // while latLng is still null.
            latLng = map.getCameraTarget();
            AnalyticsEvents2.startSession();
            // Null when no validation matches the stored country key. With the polygon check
            // enabled, null counts as being outside the country.
            ContrySpecificValidation contrySpecificValidation = AppUtils2.findValidationByCountry(AppPreferences.getInstance().getCountryKeyLower());
            // Location lies outside the configured country area
            if (AppPreferences.getInstance().isCountryPolygonEnabled() && (contrySpecificValidation == null
                    || (!GeoUtils.isInside(latLng, AppUtils2.getGeoFenceLatLngs(contrySpecificValidation), true) && contrySpecificValidation.getCountryGeoFenceCoords() != null))) {
                // The point falls in some other configured country. The marker title is hidden,
                // and the fallback runs only if this kind of fragment still occupies the menu
                // container.
                if (AppUtils2.findValidationByLocation(latLng) != null) {
                    setViewsVisibility(tvMarkerTitle, View.GONE, vTriange);
                    // Re-checks that a LocationFragment is still in fl_full_menu_container and
                    // that the view exists before replacing the point with the current location.
                    if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment && getView() != null)
                        useCurrentLocation();

                } else {
                    useCurrentLocation();
                }
            } else {
                // Observed with the view lifecycle owner, so results stop arriving once the view
                // is destroyed. The code after this call runs without waiting for the geocode
                // result.
                storeViewModel.reverseGeocodeAddress(latLng.latitude, latLng.longitude).observe(getViewLifecycleOwner(), geocodeResult -> {
                    // A missing or blank geocoded address falls back to the current address.
                    if (geocodeResult == null || StringUtils.isBlank(geocodeResult.getAddress())) {
                        useCurrentLocation();
                    } else if (contrySpecificValidation != null && geocodeResult.getCountryCode() != null && geocodeResult.getCountryCode().equalsIgnoreCase(contrySpecificValidation.getShortCountryName())) {
                        // The geocoded country matches the configured short name, compared
                        // case-insensitively. The outside-country state is hidden, the address is
                        // shown, and the query and search are reset before delivery availability
                        // is fetched.
                        setOutsideState(View.GONE, View.VISIBLE);
                        setViewsVisibility(tvMarkerTitle, View.GONE, vTriange);
                        tvAddress.setText(geocodeResult.address);
                        storeViewModel.setLocationQuery(null);
                        clearSearch();
                        fetchDeliveryAvailability();
                    } else if (geocodeResult == null || geocodeResult.getCountryCode() == null || AppUtils2.findValidationByShortName(geocodeResult.getCountryCode()) == null) {
                        useCurrentLocation();
                    } else {
                        // The code belongs to another configured country. This is handled like the
                        // polygon case above: hide the title, and fall back only if still in the
                        // container.
                        setViewsVisibility(tvMarkerTitle, View.GONE, vTriange);
                        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof LocationFragment && getView() != null)
                            useCurrentLocation();
                    }
                });
                // Clears the old address and error so nothing stale shows while the geocode is
                // pending.
                tvAddress.setText(null);
                tilAddress.setError(null);
                // placeSelected suppresses the loading state for exactly one update and then
                // resets.
                if (!placeSelected) {
                    showProgressDialog();
                    storeViewModel.setLoading(true);
                } else {
                    placeSelected = false;
                }
                hideProgressDialog();
            }
        };
    }

    /**
     * The sheet is rebuilt on every confirm, so it carries the current address text, addressValid
     * and savedAddress.
     */
    private void submitSelectedLocation() {
        // Any previous sheet is dismissed before its reference is replaced, so only one sheet
        // stays open.
        dismissAddressSheet();
        addressBottomSheet = LocationAddressBottomSheet.newInstance(tvAddress.getText().toString(), addressValid, savedAddress);
        addressBottomSheet.setListener(new LocationAddressBottomSheet.LocationAddressListener() {
            @Override
            public void onConfirm(boolean isEdit, String building, String floor, String flat, String postbox, String street, String road, String loc, String compoundName) {
                // When offline, only a toast is shown and no confirmation is attempted.
                if (NetworkUtils.isConnected()) {
                    // In editable mode the cart checks are skipped entirely.
                    if (LocationFragment.editableMode) {
                        showProgressDialog();
                        confirmAddressSelection(isEdit, building, floor, flat, postbox, street, road, loc, compoundName);
                        return;
                    }

                    // A non-empty cart must match the store's menu. For example, a cart with
                    // menuId 5 against store menu 7 raises a conflict flagged true. If only the
                    // temporary menu id differs, the conflict is flagged false. When both match,
                    // the address is confirmed.
                    if (cartItems != null && cartItems.size() > 0) {

                        if (storeViewModel.getMenuId() != menuId) {
                            handleCartConflict(isEdit, building, floor, flat, postbox, street, road, loc, compoundName, true);
                        } else if (storeViewModel.getMenuTempId() != menuTempId)
                            handleCartConflict(isEdit, building, floor, flat, postbox, street, road, loc, compoundName, false);
                        else {
                            showProgressDialog();
                            confirmAddressSelection(isEdit, building, floor, flat, postbox, street, road, loc, compoundName);
                        }

                    } else {
                        showProgressDialog();
                        confirmAddressSelection(isEdit, building, floor, flat, postbox, street, road, loc, compoundName);
                    }
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
            }

            @Override
            public void onDismissed() {
                // Closing the sheet without confirming opens the no-store dialog.
                NoStoreDialog.Companion.newInstance().show(getChildFragmentManager(), NoStoreDialog.Companion.getTag());
            }

            @Override
            public void showMessage(String error) {
                showShortToast(error);
            }

            @Override
            public void onChangeLocation() {
                // Choosing to change location moves focus back to the search box.
                focusSearch();
            }
        });
        addressBottomSheet.show(getChildFragmentManager(), LocationAddressBottomSheet.class.getName());
    }

    /**
     * The confirm button is bound here; every other id goes to the parent handler. The keyboard is
     * hidden for every click.
     */
    @Override
    @OnClick(R.id.btn_confirm_location)
    public void onViewClicked(View view) {
        hideKeyboard();
        if (view.getId() == R.id.btn_confirm_location) {
            // latLng stays null until the first camera idle, so confirming earlier shows the
            // select-location error instead of the sheet.
            if (latLng != null)
                submitSelectedLocation();
            else
                tvErrorLocation.setText(storeViewModel.getSelectLocationError());
        } else
            super.onViewClicked(view);
    }

    /**
     * Creates a new instance of HardeesLocationFragment for an address.
     *
     * @param address           Optional address to pre-populate
     * @param isEditable        Whether the address is editable
     * @param isForClickAndCollect Stored as the "isForCheckout" argument
     * @param isFromCart        Whether this is triggered from cart
     * @param deal              Deal passed on to the fragment
     */
    public static HardeesLocationFragment newInstanceForEdit(Address address, boolean isEditable, boolean isForClickAndCollect, boolean isFromCart, Deal deal) {
        // Keys left out by a factory are simply absent from the arguments bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable("selected_address", address);
        bundle.putBoolean("isForCheckout", isForClickAndCollect);
        bundle.putBoolean("is_editable", isEditable);
        bundle.putBoolean("isForCart", isFromCart);
        bundle.putParcelable("deal", deal);
        HardeesLocationFragment fragment = new HardeesLocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates a new instance for checkout/cart flow.
     *
     * @param isForClickAndCollect Stored as the "isForCheckout" argument
     * @param isFromCart           Whether this is triggered from cart
     */
    public static HardeesLocationFragment newInstanceForCheckoutAndCart(boolean isForClickAndCollect, boolean isFromCart) {
        // No address or deal is stored, only the two flow flags.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForCheckout", isForClickAndCollect);
        bundle.putBoolean("isForCart", isFromCart);
        HardeesLocationFragment fragment = new HardeesLocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HardeesLocationFragment newInstance(boolean isForCheckout, boolean isForCart, Deal deal) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForCheckout", isForCheckout);
        bundle.putBoolean("isForCart", isForCart);
        bundle.putParcelable("deal", deal);
        HardeesLocationFragment fragment = new HardeesLocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets no checkout or cart flags, only the address and its editable state.
     */
    public static HardeesLocationFragment newInstanceForAddress(Address address, boolean isEditable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("selected_address", address);
        bundle.putBoolean("is_editable", isEditable);
        HardeesLocationFragment fragment = new HardeesLocationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent runs first so etSearchAddress is bound before the watcher is attached.
        super.onViewCreated(view, savedInstanceState);

        // Set up TextWatcher for search box to show/hide border
        etSearchAddress.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Show border when text length > 0, hide when empty
                rlBorderAroundSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
    }
}
