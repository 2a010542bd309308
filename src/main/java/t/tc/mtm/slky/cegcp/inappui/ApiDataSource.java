package t.tc.mtm.slky.cegcp.inappui;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.shared.support.common.inappui.GeocodeResult;
import app.shared.AnalyticsEvents;
import app.shared.AnalyticsEvents2;
import app.shared.LocationViewModel;
import com.google.android.libraries.places.api.model.Place;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.preference.PrefManager;

import java.util.List;

/**
 * The repository the location screens hand to their StoreViewModel: the location calls of
 * LocationViewModel (saved address, address list, location check, nearest store, store and
 * address saving) over the session's container.
 */
public class ApiDataSource extends LocationViewModel {

    public ApiDataSource(AppSession session) {
        super(session.getDataManager());
    }

    /** The country's default map position (the map's start when the device location is unknown). */
    public Double getDefaultLatitude() {
        return getDefaultLat();
    }

    public Double getDefaultLongitude() {
        return getDefaultLng();
    }

    public String getSelectedCountry() {
        return getCurrentCountry();
    }

    public com.sydevan.me.data.model.villa_building_address.BuildingVillaAddressType getBuildingVillaAddressType() {
        return getBuildingAddressType();
    }

    public boolean isPickupAllowed() {
        return isStorePickupEnabled();
    }

    /** The last nearest-store answer (null until one came back successfully). */
    private NearestStore nearestStore;

    /** How a location was picked (LocateMe, UseMyLocation) on which screen, for analytics. */
    public void saveAddressInfo(String source, String screenName) {
        trackFeature(source, screenName);
    }

    /** A place picked from the search: kept in the recent list. */
    public void savePlace(Place place) {
        addRecentAddress(place);
    }

    public void saveLocationSelection(int source, String address, boolean isFixed, LatLng latLng) {
        reverseGeocode(source, address, isFixed, latLng);
    }

    /** Forgets the last geocoded location (country, state, city, area). */
    public void clearLocationData() {
        country = null;
        state = null;
        city = null;
        area = null;
    }

    /** A delivery address of a signed-in user goes to the user's recent addresses. */
    public void syncUserAddress(Address address) {
        addToRecentAddresses(address);
    }

    public void reportFailure(String message) {
        AnalyticsEvents.trackConfirmLocationFailure(message);
    }

    public MutableLiveData<Result<List<PickupLocation>>> getPickupLocations() {
        return loadPickupLocations();
    }

    public LiveData<List<Address>> loadAddresses() {
        return getRecentAddresses();
    }

    /** Registers the chosen store for the order type (1 pickup, 4 dine-in, 5 drive-thru ...). */
    public MutableLiveData<Result<Address>> requestStoreAddress(Store store, int orderType) {
        return registerStore(store, orderType);
    }

    /** A new delivery address: the flat/villa number as flat, the plot number as floor, the city as zone. */
    public MutableLiveData<Result<Address>> saveAddress(String apiKey, double latitude, double longitude, String label,
                                                        String buildingName, String street, String area, String city,
                                                        String landMark, String plotNo, String flatNo, boolean isPrimary) {
        return registerAddress(latitude, longitude, flatNo, buildingName, plotNo, street, label, landMark, area, city, null, isPrimary);
    }

    public MutableLiveData<Result<Address>> submitDeliveryAddress(double latitude, double longitude, String label,
                                                                  String buildingName, String street, String city, String area,
                                                                  String landMark, String plotNo, String flatNo, boolean isPrimary) {
        return registerAddress(latitude, longitude, flatNo, buildingName, plotNo, street, label, landMark, area, city, null, isPrimary);
    }

    public void saveSelectedAddress(Address address) {
        saveDeliveryAddress(address);
    }

    /** The store nearest to the position, as the location screens read it (an event holding the result). */
    public MutableData<Event<Result<NearestStore>>> getNearestStores(double latitude, double longitude) {
        MutableData<Event<Result<NearestStore>>> liveData = new MutableData<>();
        dataManager.getApi().getNearestStore(latitude, longitude).enqueue(new NetworkCallback<NearestStore>() {
            @Override
            public void onResponse(Result<NearestStore> result) {
                if (result.isSuccessful()) nearestStore = result.getData();
                liveData.setValue(new Event<>(result));
            }
        });
        return liveData;
    }

    public Boolean isNearbyStoreAvailable() {
        return nearestStore != null;
    }

    /** The chosen address/store and where it was chosen from (Home, Cart, Checkout). */
    public void recordLocationChange(Address address, Store store, String source) {
        AnalyticsEvents2.trackStoreLocation(address, store, getCurrentCountry(), source);
    }

    /** The building, street and name of the saved delivery address. */
    public void saveAddressParts(String buildingName, String street, String addressName) {
        SavedAddress savedAddress = getSavedAddress();
        if (savedAddress != null && savedAddress.getAddress() != null) {
            savedAddress.getAddress().setBuildingName(buildingName);
            savedAddress.getAddress().setStreetName(street);
            savedAddress.getAddress().setTag(addressName);
            dataManager.getPreferences().setSavedAddress(savedAddress);
        }
    }

    public void saveLocationDetails(String apiKey, String areaId, String buildingNo, String landMark, String label) {
        SavedAddress savedAddress = getSavedAddress();
        if (savedAddress != null && savedAddress.getAddress() != null) {
            savedAddress.getAddress().setBuildingName(buildingNo);
            savedAddress.getAddress().setLandmark(landMark);
            savedAddress.getAddress().setTag(label);
            dataManager.getPreferences().setSavedAddress(savedAddress);
        }
    }

    /** A location-permission popup answered (ClickedOnOk, ClickedOnDontAllow), for analytics. */
    public void saveStoreDetails(int orderType, String action, String popup) {
        trackFeature(action, popup);
    }

    public void saveStoreAsDefault(Store store) {
        savePickupAddress(store);
    }

    /** The store saved as the selected one for the order type (SavedAddress's delivery type). */
    public void saveStore(int orderType, Store store) {
        SavedAddress savedAddress = new SavedAddress();
        savedAddress.setStore(store);
        savedAddress.setDeliveryType(orderType);
        savedAddress.setTime(System.currentTimeMillis());
        dataManager.getPreferences().setSavedAddress(savedAddress);
    }

    public void saveStoreName(int orderType, String storeName) {
        SavedAddress savedAddress = getSavedAddress();
        if (savedAddress != null && savedAddress.getStore() != null) {
            savedAddress.getStore().setNameEn(storeName);
            savedAddress.setDeliveryType(orderType);
            dataManager.getPreferences().setSavedAddress(savedAddress);
        }
    }

    public void saveStoreMode(int orderType, Store store) {
        saveStore(orderType, store);
    }

    public void saveStoreSelection(int orderType, Store store) {
        saveStore(orderType, store);
    }

    public void saveStoreMenu(int orderType, Store store) {
        saveStore(orderType, store);
        saveMenuTempMenuId(store.getMenuId(), store.getMenuTempId());
    }

    public void setStoreForMode(int orderType, Store store) {
        saveStore(orderType, store);
    }

    public void saveStoreOrder(int orderType, Store store) {
        saveStore(orderType, store);
    }

    /** The order mode the screen works in (CARHOP, DRIVETHRU ...). */
    public void saveCountryPreference(String mode) {
        PrefManager.getInstance().setCurrentMode(mode);
    }

    public void saveCountryPreferences(String countryCode, String countryName) {
        dataManager.getPreferences().setCountryCode(countryCode);
        dataManager.getPreferences().setCountryName(countryName);
    }

    public void setDefaultCountry(String countryName) {
        dataManager.getPreferences().setCountry(countryName);
    }

    /** The address sheet's how-to-reach hint: the current country's from the config, else the kept default country name. */
    public String getDefaultCountryName() {
        ContrySpecificValidation country = dataManager.getPreferences().countryValidation();
        return country != null && country.getHowToReachTextHint() != null ? country.getHowToReachTextHint() : PrefManager.getInstance().getDefaultCountryName();
    }

    public String getCountryTitle() {
        return dataManager.getPreferences().getCountryFullName();
    }

    public void saveOrderCode(int orderType, String orderCode) {
        PrefManager.getInstance().setSelectedOrderType(orderCode);
    }

    public void saveOrderType(int orderType, String typeName) {
        PrefManager.getInstance().setSelectedOrderType(typeName);
        saveServiceType(orderType);
    }

    /** The saved address's delivery type (2 delivery, 1 pickup, 4 dine-in, 5 drive-thru ...). */
    public void saveServiceType(int serviceType) {
        SavedAddress savedAddress = getSavedAddress();
        if (savedAddress != null) {
            savedAddress.setDeliveryType(serviceType);
            dataManager.getPreferences().setSavedAddress(savedAddress);
        }
    }

    public void selectMenuType(int serviceType) {
        saveServiceType(serviceType);
    }

    public int getAddressDeliveryType() {
        SavedAddress savedAddress = getSavedAddress();
        return savedAddress != null ? savedAddress.getDeliveryType() : 0;
    }

    public boolean isDeliveryMode() {
        return getAddressDeliveryType() == 2;
    }

    public void setDeliveryMode(boolean isDelivery) {
        PrefManager.getInstance().setSelectedDeliveryType(isDelivery ? "DELIVERY" : "PICKUP");
    }

    public boolean isLocationSaved() {
        return getSavedAddress() != null;
    }

    public void resetCountryState() {
        resetTracking();
    }

    public boolean hasItemsInCart() {
        return dataManager.getPreferences().getCartTotal() > 0;
    }

    /** A cart on the server (its id kept). */
    public boolean isCartSynced() {
        return !TextUtils.isEmpty(dataManager.getPreferences().getCartId());
    }

    /** Whether an order may be placed for later (the pickup time choice). */
    public boolean isCheckoutEnabled() {
        return dataManager.getPreferences().isAdvanceOrderEnabled();
    }

    public Boolean isAddressInRange() {
        return isDeliveryAvailable();
    }

    public void onStoreSelected(SavedAddress savedAddress, Store store, String source) {
        trackStoreSelection(store, source);
    }

    public void onStoreSelectionFailed(SavedAddress savedAddress, Store store, String source, FailureResponse failureResponse) {
        trackFailure(store, source, failureResponse);
    }

    /** A store chosen (UseMyLocation, QR-code, MANUAL) in an order mode, for analytics. */
    public void saveAddressToStore(SavedAddress savedAddress, Store store, String selectionMethod, String mode) {
        AnalyticsEvents.trackStoreSelectionSuccess(store, savedAddress, selectionMethod);
    }

    public void showDeliveryTab() {
        AnalyticsEvents.trackPickupToDelivery();
    }

    /** A store picked on the screen (its address or id as the screen shows it), for analytics. */
    public void setStoreAddress(Store store, String address) {
        trackManualStore(store, address);
    }

    /** The pickup instructions' hint and helper text: the current country's carhop ones from the config, else the kept ones. */
    public String getLocationKey() {
        ContrySpecificValidation country = dataManager.getPreferences().countryValidation();
        return country != null && country.getCarHopInstrPlaceholder() != null ? country.getCarHopInstrPlaceholder() : dataManager.getPreferences().getInstructionPlaceholder();
    }

    public String getCurrentArea() {
        ContrySpecificValidation country = dataManager.getPreferences().countryValidation();
        return country != null && country.getCarHopInstrNode() != null ? country.getCarHopInstrNode() : dataManager.getPreferences().getInstructionNote();
    }

    public String getCurrentCity() {
        return dataManager.getPreferences().getCurrentCity();
    }

    /** The area text of the last geocoded location. */
    public String getSelectedArea() {
        return area;
    }

    public String getLocationName() {
        return city;
    }

    public String getSelectedStoreKey() {
        return dataManager.getPreferences().getCurrentStoreId();
    }

    public void resetSelection() {
        removeMapSelectionStore();
    }

    public String getLocationSource() {
        return dataManager.getPreferences().getDefaultOrderSource();
    }

    public MutableLiveData<GeocodeResult> getLocationInfo(double latitude, double longitude) {
        return reverseGeocodeAddress(latitude, longitude);
    }

    public void saveLocationName(String name) {
        AnalyticsEvents.trackTagLocation(name);
    }

    public void saveKeyValue(String key, String value, int orderType) {
        trackUserProperty(key, value);
    }

    public void saveLocationValue(String value) {
        PrefManager.getInstance().setPendingAddressData(value);
    }

    public boolean isShowingCart() {
        return PrefManager.getInstance().isCartDialogEnabled();
    }

    public void reloadLocation() {
        loadPickupLocations();
    }

    public void searchOutsideCountry(String defaultCountry, String query) {
        AnalyticsEvents.trackChangeCountrySearch(defaultCountry, query);
    }

    public void observeErrorMessages(MutableLiveData<Event<String>> errorMessages) {
        observeSessionEvents(errorMessages);
    }

    public boolean isLocationAvailable() {
        return dataManager.getPreferences().getLastLatitude() != 0 || dataManager.getPreferences().getLastLongitude() != 0;
    }

    /** The location last picked lies where the app delivers. */
    public boolean isLocationValid() {
        return isLocationAvailable() && isDeliveryAvailable();
    }

    public void applyDefaultAddressType(String addressType) {
        dataManager.getPreferences().setDefaultAddressType(addressType);
    }
}
