/*
 * Backs the location, delivery-address and store-selection screens by turning their calls into
 * repository requests and exposing the answers as observable LiveData streams. Asynchronous
 * requests share one pattern: a method gets a LiveData from the repository, attaches it as a
 * source of a public stream, and a handle method either posts the data on success or sends the
 * failure to the failure stream inherited from the base class. Address forms are checked locally
 * first (validateAddressFields, checkBuildingFields), and only input that passes reaches the
 * repository. Failed checks surface through per-field error events. Most other methods pass
 * straight through to the repository, the preferences or analytics, and two static flags hold
 * filter choices that every instance shares.
 */
package app.client.shared.core.common.inappui;

import t.tc.mtm.slky.cegcp.inappui.BaseViewModel3;
import t.tc.mtm.slky.cegcp.inappui.MutableData;
import t.tc.mtm.slky.cegcp.inappui.ApiDataSource;
import t.tc.mtm.slky.cegcp.inappui.EventLiveData;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.shared.StoreOrderUtils;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.libraries.places.api.model.Place;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.villa_building_address.BuildingVillaAddressType;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.LocationValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * All work goes through one ApiDataSource, which is handed to the base class and also kept in the
 * public field below, so requests made here and in the base class use the same data source.
 */
public class StoreViewModel extends BaseViewModel3<ApiDataSource> {
    /**
     * Public and final: screens may call the repository directly, but it cannot be swapped after
     * construction. Nearly every method below is a single call into it.
     */
    public final ApiDataSource repository;
    /**
     * Static, so the value is shared by every StoreViewModel and outlives any single screen.
     * getFilterFlag and setFilterFlag map service type 3 to this flag, and resetFlags clears it.
     */
    public static boolean deliveryModeFlag = false;
    /**
     * Shared the same way as deliveryModeFlag, but keyed to service type 4 in getFilterFlag and
     * setFilterFlag.
     */
    public static boolean pickupModeFlag = false;
    /**
     * Receives the address returned by submitAddress through handleSavedAddressResult or
     * handleAddressResult. Only one save request is attached to it at a time.
     */
    public EventLiveData<Address> selectedAddress = new EventLiveData<>();
    public MutableData<Event<Integer>> navigationStep = new MutableData<>();
    /**
     * Holds the LiveData of the latest pickup request, so requestPickupLocations can detach it
     * before attaching a new one. It is null until the first request.
     */
    public MutableLiveData<Result<List<PickupLocation>>> pickupLocationsResult;
    public EventLiveData<Event<List<PickupLocation>>> pickupLocations = new EventLiveData<>();
    /**
     * The latest store-address request, kept so requestStoreAddress can detach it before replacing
     * it.
     */
    public MutableLiveData<Result<Address>> addressResult;
    /**
     * The latest save request from submitAddress. It is kept only so the next submit can remove it
     * from selectedAddress.
     */
    private LiveData<Result<Address>> saveAddressResult;
    /**
     * Target for delivery-address results from submitDeliveryAddress, addAddress and
     * updateAddress, all routed through handleDeliveryAddressResult. It is posted unwrapped,
     * without an Event around it.
     */
    public EventLiveData<Address> deliveryAddress = new EventLiveData<>();
    /**
     * Gets the store's address after a successful store request. clearStoreAddress posts null
     * here, so every observer has to accept a null value.
     */
    public EventLiveData<Event<Address>> storeAddress = new EventLiveData<>();
    /**
     * Filled from the io thread by filterStores, which is why postStores uses postValue.
     */
    public MutableData<Event<List<Store>>> storesEvent = new MutableData<>();
    /**
     * The latest address-list source, kept so requestAddresses can detach it.
     */
    public LiveData<List<Address>> addressesResult;
    public MutableData<String> locationQuery = new MutableData<>();
    /**
     * The field error streams below carry ValidationError.EMPTY_DATA events that
     * validateAddressFields posts for blank inputs.
     */
    public MutableData<Event<ValidationError>> buildingNameError = new MutableData<>();
    public MutableData<Event<ValidationError>> streetError = new MutableData<>();
    public MutableData<Event<ValidationError>> landmarkError = new MutableData<>();
    public MutableData<Event<ValidationError>> bayCarNoError = new MutableData<>();
    public MutableData<Event<ValidationError>> cityError = new MutableData<>();
    /**
     * Gets false whenever submitAddress or submitDeliveryAddress rejects a form. The value marks
     * the rejection; it carries no other result.
     */
    public MutableData<Event<Boolean>> validationFailed = new MutableData<>();
    public MutableData<Event<Intent>> intentEvent = new MutableData<>();
    public MutableData<String> countryName = new MutableData<>();
    /**
     * setLoading writes this with setValue, so that call must run on the main thread.
     */
    public MutableData<Boolean> loading = new MutableData<>();
    /**
     * Fed by requestAddresses through handleAddressList with the repository's address list.
     */
    public EventLiveData<List<Address>> addressList = new EventLiveData<>();
    /**
     * Filled by the repository once observeErrorMessages has handed it this stream.
     */
    public MutableData<Event<String>> errorMessage = new MutableData<>();


    /**
     * The same repository instance reaches the base class and this class, so both sides work on
     * shared repository state.
     */
    public StoreViewModel(ApiDataSource repository) {
        super(repository);
        this.repository = repository;
    }

    public void saveAddressInfo(String areaName, String address) {
        repository.saveAddressInfo(areaName, address);
    }

    public SavedAddress getSavedAddress() {
        return repository.getSavedAddress();
    }

    /**
     * The place is stored only when the preferences report user info. Otherwise the call does
     * nothing.
     */
    public void onPlaceSelected(Place place) {
        if (repository.getDataManager().getPreferences().hasUserInfo())
            repository.savePlace(place);
    }

    /**
     * Forwards type, title, flag and position to the repository. trackServiceability and
     * logServiceability both end up here.
     */
    public void saveLocationSelection(int type, String title, boolean flag, LatLng latLng, String source) {
        repository.saveLocationSelection(type, title, flag, latLng);
    }

    public EventLiveData<List<Address>> getAddressListLiveData() {
        return addressList;
    }

    /**
     * Each call asks the repository for a fresh LiveData. getSavedAddresses returns this as well.
     */
    public MutableLiveData<List<Address>> getAddresses() {
        return repository.fetchAddresses();
    }

    public void clearLocationData() {
        repository.clearLocationData();
    }

    /**
     * Walks config, config model, error messages, VALIDATION and finally the message, returning ""
     * as soon as any link is null, so the UI always gets text. Each link is fetched again for
     * every test. The three messages below follow the same chain.
     */
    public CharSequence getEmptyBayCarNoMessage() {
        return repository.getDataManager().getCacheManager().getConfig() != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel() != null &&
                repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages() != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION()
                != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyBayCarNo() != null ? repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyBayCarNo() : "";
    }

    /**
     * Same null-safe chain for the empty building-name text. getBuildingNameError returns this
     * value.
     */
    public String getEmptyBuildNameMessage() {
        return repository.getDataManager().getCacheManager().getConfig() != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel() != null &&
                repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages() != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION()
                != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyBuildName() != null ? repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyBuildName() : "";
    }

    /**
     * Same null-safe chain for the empty flat-name text. getFlatNoError returns this value.
     */
    public String getEmptyFlatNameMessage() {
        return repository.getDataManager().getCacheManager().getConfig() != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel() != null &&
                repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages() != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION()
                != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyFlatName() != null ? repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyFlatName() : "";
    }

    /**
     * Same null-safe chain for the empty map-location text. getSelectLocationError returns this
     * value.
     */
    public String getEmptyMapLocationMessage() {
        return repository.getDataManager().getCacheManager().getConfig() != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel() != null &&
                repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages() != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION()
                != null && repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyMapLocation() != null ? repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEmptyMapLocation() : "";
    }

    // Posts an error for each empty field checked; fails only when every checked field is blank
    public final boolean validateAddressFields(
            boolean isBuildingVilla,
            boolean isSaveAddress,
            String addressLabel,
            String buildingName,
            String street,
            String city,
            String landMark,
            String villaBayCarPlotNo,
            String flatHouseVillaNo) {
        // Both branches overwrite this value, so the initial true never reaches the caller.
        boolean isValid = true;
        // The save path posts an error event for each blank field among street, landmark, building
        // name and villa/bay/car/plot number before it decides validity. As a result, errors can
        // appear even when the method returns true.
        if (isSaveAddress) {
            if (TextUtils.isEmpty(street)) {
                streetError.postValue(new Event<>(ValidationError.EMPTY_DATA));
            }
            if (TextUtils.isEmpty(landMark)) {
                landmarkError.postValue(new Event<>(ValidationError.EMPTY_DATA));
            }
            if (TextUtils.isEmpty(buildingName)) {
                buildingNameError.postValue(new Event<>(ValidationError.EMPTY_DATA));
            }
            if (TextUtils.isEmpty(villaBayCarPlotNo)) {
                bayCarNoError.postValue(new Event<>(ValidationError.EMPTY_DATA));
            }
            // Example: isBuildingVilla is false, street, landmark and villa number are blank, and
            // city is "A". The first group is true and the street test is true, but the city test
            // is false, so the whole conjunction is false and isValid is true, even though street
            // and landmark errors were posted. If city is also blank, every term is true and
            // isValid is false.
            isValid = !((!isBuildingVilla || TextUtils.isEmpty(addressLabel) || TextUtils.isEmpty(buildingName))
                    && TextUtils.isEmpty(street) && TextUtils.isEmpty(city) && TextUtils.isEmpty(landMark)
                    && TextUtils.isEmpty(villaBayCarPlotNo));
        } else {
            // The non-save path only posts error events for street and building name.
            if (TextUtils.isEmpty(street)) {
                streetError.postValue(new Event<>(ValidationError.EMPTY_DATA));
            }
            if (TextUtils.isEmpty(buildingName)) {
                buildingNameError.postValue(new Event<>(ValidationError.EMPTY_DATA));
            }
            // Here validity depends only on label, flat number, city and villa number; street and
            // building name affect only the error events. Example: isBuildingVilla is true, label
            // is "Home" and flat is "12", so the first group is false and the form is valid
            // whatever else is blank.
            isValid = !((!isBuildingVilla || TextUtils.isEmpty(addressLabel) || TextUtils.isEmpty(flatHouseVillaNo))
                    && TextUtils.isEmpty(city) && TextUtils.isEmpty(villaBayCarPlotNo));
        }
        return isValid;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    /**
     * Each store is first marked selected or not, then kept only if it offers the service for
     * menuType. The survivors are collected into one list and posted to storesEvent. The work runs
     * on the io scheduler, so the caller returns at once and the list arrives later. Any
     * exception, such as an index out of range in filterStoreSelection or a null menuType in the
     * switch, goes to the error callback, which prints the trace and posts nothing.
     */
    public void filterStores(List<Store> stores, int serviceType, String menuType) {
        io.reactivex.Observable.fromIterable(stores)
                .map(store -> filterStoreSelection(stores, serviceType, store))
                .filter(store -> matchesStoreType(menuType, store))
                .toList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(this::postStores, Throwable::printStackTrace);
    }

    /**
     * serviceType is used as an index into stores. The store at that position counts as the
     * selected one, and every store whose getId equals its id gets selected=true; all others get
     * false. Example: with serviceType 2, only stores sharing stores[2]'s id are marked. The Store
     * passed in is changed in place and returned. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public static Store filterStoreSelection(List<Store> stores, int serviceType, Store store) throws Exception {
        if (stores.get(serviceType).getId().equals(store.getId())) {
            store.setSelected(true);
        } else store.setSelected(false);
        return store;
    }

    /**
     * Maps menu type names to the mode numbers passed to hasServiceForMode: DINEIN is 5, DRIVETHRU
     * is 3, CARHOP is 2 and STORE is 1. Matching is case-sensitive, so "dinein" falls to default
     * and the store is kept. A null menuType throws NullPointerException from the string switch.
     */
    public static boolean matchesStoreType(String menuType, Store store) throws Exception {
        switch (menuType) {
            case "DINEIN":
                return StoreOrderUtils.Companion.hasServiceForMode(store, 5);
            case "DRIVETHRU":
                return StoreOrderUtils.Companion.hasServiceForMode(store, 3);
            case "CARHOP":
                return StoreOrderUtils.Companion.hasServiceForMode(store, 2);
            case "STORE":
                return StoreOrderUtils.Companion.hasServiceForMode(store, 1);
            default:
                return true;
        }
    }

    /**
     * postValue allows this to run on the io thread used by filterStores. If several posts land
     * before the main thread runs, only the last list is delivered.
     */
    public final void postStores(List<Store> stores) throws Exception {
        storesEvent.postValue(new Event<>(stores));
    }

    public MutableData<Event<List<Store>>> getStoresLiveData() {
        return storesEvent;
    }

    public EventLiveData<Address> getSelectedAddressLiveData() {
        return selectedAddress;
    }

    public MutableData<Event<Integer>> getNavigationStepLiveData() {
        return navigationStep;
    }

    public LiveData<Event<List<PickupLocation>>> getPickupLocationsLiveData() {
        return pickupLocations;
    }

    public EventLiveData<Address> getSavedAddressLiveData() {
        return deliveryAddress;
    }

    public EventLiveData<Event<Address>> getStoreAddressLiveData() {
        return storeAddress;
    }

    /**
     * On success the list is posted wrapped in an Event. On failure the response goes to the base
     * class's failure stream, not to pickupLocations.
     */
    public final void handlePickupResult(Result<List<PickupLocation>> result) {
        if (result.isSuccessful()) {
            pickupLocations.postValue(new Event<>(result.getData()));
        } else {
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * On success, onStoreSelected is called with the saved address before storeAddress is posted.
     * Both outcomes log an area-selection analytics event tagged Manual with the store's English
     * address. On failure the repository also gets onStoreSelectionFailed, and the response goes
     * to the failure stream.
     */
    public final void handleStoreSelectionResult(Store store, String storeName, Result<Address> result) {
        if (result.isSuccessful()) {
            onStoreSelected(getSavedAddress(), store, storeName);
            storeAddress.postValue(new Event<>(result.getData()));
            AnalyticsEvents.logAreaSelection(store.getAddressEn(), "Success", "StoreSelection_Success", "Manual", "false");
        } else {
            onStoreSelectionFailed(getSavedAddress(), store, storeName, result.getFailureResponse());
            AnalyticsEvents.logAreaSelection(store.getAddressEn(), "Failure", "StoreSelection_Failure", "Manual", "false");
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Syncs with the user account only when user info exists. It then always saves the address and
     * its menu ids before posting it. On failure, getFailureResponse() must be non-null, because
     * its message is read for reportFailure.
     */
    public final void handleDeliveryAddressResult(Result<Address> result) {
        if (result.isSuccessful()) {
            if (repository.getDataManager().getPreferences().hasUserInfo()) {
                repository.syncUserAddress(result.getData());
            }
            repository.saveDeliveryAddress(result.getData());
            // The ids are passed as (menuId, menuTempId), taken from the returned address.
            repository.saveMenuTempMenuId(result.getData().getMenuId(), result.getData().getMenuTempId());
            deliveryAddress.postValue(result.getData());
        } else {
            repository.reportFailure(result.getFailureResponse().getMessage());
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Passes the repository's list to addressList unchanged, without wrapping it in an Event.
     */
    public final void handleAddressList(List<Address> addresses) {
        addressList.postValue(addresses);
    }

    /**
     * The previous request is detached before the new one is attached, so only the newest request
     * feeds handlePickupResult. On the first call the field is null and nothing is removed.
     */
    public void requestPickupLocations() {
        if (pickupLocationsResult != null) {
            pickupLocations.removeSource(pickupLocationsResult);
        }
        pickupLocationsResult = repository.getPickupLocations();
        pickupLocations.addSource(pickupLocationsResult, this::handlePickupResult);
    }

    /**
     * Same detach-then-attach pattern for the address list. loadInitialData calls this.
     */
    public void requestAddresses() {
        if (addressesResult != null) {
            addressList.removeSource(addressesResult);
        }
        addressesResult = repository.loadAddresses();
        addressList.addSource(addressesResult, this::handleAddressList);
    }

    /**
     * Same detach-then-attach pattern. The lambda captures store and storeName, so the handler
     * logs and records the selection for the store that was actually requested.
     */
    public void requestStoreAddress(Store store, int orderType, String storeName) {
        if (addressResult != null) {
            storeAddress.removeSource(addressResult);
        }
        addressResult = repository.requestStoreAddress(store, orderType);
        storeAddress.addSource(addressResult, result -> handleStoreSelectionResult(store, storeName, result));
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    public void setCountryName(String countryName) {
        if (this.countryName != null) {
            this.countryName.setValue(countryName);
        }
    }


    public LiveData<String> getCountryNameLiveData() {
        return countryName;
    }

    /**
     * Uses postValue, so it can be called from any thread. showDeliveryTab sends 1 and
     * showPickupTab sends 2.
     */
    public void postNavigationStep(int step) {
        navigationStep.postValue(new Event<>(step));
    }

    public void changeCountry() {
        repository.changeCountryInPreference();
    }

    /**
     * Validates first. Invalid input posts validationFailed and sends nothing to the repository.
     */
    public void submitAddress(
            boolean isBuildingVilla,
            String apiKey,
            double latitude,
            double longitude,
            String addressLabel,
            String buildingName,
            String street,
            String area,
            String city,
            String landMark,
            String villaBayCarPlotNo,
            String flatHouseVillaNo,
            boolean isSaveAddress) {
        boolean valid = validateAddressFields(isBuildingVilla, isSaveAddress, addressLabel, buildingName, street, city, landMark, villaBayCarPlotNo, flatHouseVillaNo);
        if (valid) {
            // On valid input the previous save request is removed from selectedAddress, so only
            // the newest save's result is applied.
            if (saveAddressResult != null) {
                selectedAddress.removeSource(saveAddressResult);
            }
            // Saved addresses send building name, street and landmark with a null flat number.
            // Unsaved ones send the flat number and null those three. The two result handlers do
            // the same work.
            if (isSaveAddress) {
                saveAddressResult = repository.saveAddress(
                        apiKey, latitude, longitude,
                        addressLabel, buildingName, street,
                        area, city, landMark, villaBayCarPlotNo, null, isSaveAddress);
                selectedAddress.addSource(saveAddressResult, this::handleSavedAddressResult);
            } else {
                saveAddressResult = repository.saveAddress(
                        apiKey, latitude, longitude,
                        addressLabel, null, null,
                        area, city, null, villaBayCarPlotNo, flatHouseVillaNo, isSaveAddress);
                selectedAddress.addSource(saveAddressResult, this::handleAddressResult);
            }
        } else {
            validationFailed.postValue(new Event<>(false));
        }
    }

    /**
     * Posts the address first and then stores it as the selected address. On failure the message
     * goes to reportFailure and the response goes to the failure stream.
     */
    public final void handleSavedAddressResult(Result<Address> result) {
        if (result.isSuccessful()) {
            selectedAddress.postValue(result.getData());
            repository.saveSelectedAddress(result.getData());
        } else {
            repository.reportFailure(result.getFailureResponse().getMessage());
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    public final void handleAddressResult(Result<Address> result) {
        if (result.isSuccessful()) {
            selectedAddress.postValue(result.getData());
            repository.saveSelectedAddress(result.getData());
        } else {
            repository.reportFailure(result.getFailureResponse().getMessage());
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    public MutableData<Event<ValidationError>> getBuildingNameErrorLiveData() {
        return buildingNameError;
    }

    public MutableData<Event<ValidationError>> getStreetErrorLiveData() {
        return streetError;
    }

    public MutableData<Event<Boolean>> getValidationFailedLiveData() {
        return validationFailed;
    }

    /**
     * Validation is the same as in submitAddress, but the repository gets every field unchanged,
     * and the answer reaches deliveryAddress through handleDeliveryAddressResult.
     */
    public void submitDeliveryAddress(
            boolean isBuildingVilla,
            double latitude,
            double longitude,
            String addressLabel,
            String buildingName,
            String street,
            String city,
            String area,
            String landMark,
            String villaBayCarPlotNo,
            String flatHouseVillaNo,
            boolean isSaveAddress) {
        boolean valid = validateAddressFields(isBuildingVilla, isSaveAddress, addressLabel, buildingName, street, city, landMark, villaBayCarPlotNo, flatHouseVillaNo);
        if (valid) {
            deliveryAddress.addSource(repository.submitDeliveryAddress(
                    latitude, longitude, addressLabel, buildingName,
                    street, city, area, landMark,
                    villaBayCarPlotNo, flatHouseVillaNo,
                    isSaveAddress), this::handleDeliveryAddressResult);
        } else {
            validationFailed.postValue(new Event<>(false));
        }
    }

    public MutableData<Event<Result<NearestStore>>> getNearestStores(double latitude, double longitude) {
        return repository.getNearestStores(latitude, longitude);
    }

    public MutableLiveData<Event<List<Medium>>> getLocationWidgets(String menuType) {
        return repository.getLocationHomeWidget(menuType);
    }


    /**
     * isStoreOrder is checked first, then isStoreLocator. Example: (true, true) gives "Checkout",
     * (false, true) gives "Cart" and (false, false) gives "Home". onAddressSaved passes its
     * checkout and cart flags in that order.
     */
    public void recordLocationSelection(Address address, Store store, boolean isStoreOrder, boolean isStoreLocator) {
        String locationSource = isStoreOrder ? "Checkout" :
                isStoreLocator ? "Cart" : "Home";
        repository.recordLocationChange(address, store, locationSource);
    }

    public void saveAddressParts(String buildingName, String street, String addressName) {
        repository.saveAddressParts(buildingName, street, addressName);
    }

    public void saveStoreDetails(int orderType, String storeName, String deliveryType) {
        repository.saveStoreDetails(orderType, storeName, deliveryType);
    }

    public void saveStoreName(int orderType, String storeName) {
        repository.saveStoreName(orderType, storeName);
    }

    public void saveStoreAsDefault(Store store) {
        repository.saveStoreAsDefault(store);
    }

    public void saveStoreMode(int orderType, Store store) {
        repository.saveStoreMode(orderType, store);
    }

    public void saveCountryPreference(String countryCode) {
        repository.saveCountryPreference(countryCode);
    }

    public void saveCountryPreferences(String countryCode, String countryName) {
        repository.saveCountryPreferences(countryCode, countryName);
    }

    public void saveStoreSelection(int orderType, Store store) {
        repository.saveStoreSelection(orderType, store);
    }

    public void saveOrderCode(int orderType, String orderCode) {
        repository.saveOrderCode(orderType, orderCode);
    }

    /**
     * Passes tempMenuId first, as received, to saveMenuTempMenuId.
     */
    public void saveMenuTempIds(int tempMenuId, int menuId) {
        repository.saveMenuTempMenuId(tempMenuId, menuId);
    }

    public void saveServiceType(int serviceType) {
        repository.saveServiceType(serviceType);
    }

    public void saveOrderType(int orderType, String typeName) {
        repository.saveOrderType(orderType, typeName);
    }

    public void saveStore(int orderType, Store store) {
        repository.saveStore(orderType, store);
    }

    public void saveStoreMenu(int menuType, Store store) {
        repository.saveStoreMenu(menuType, store);
    }

    public void selectMenuType(int menuType) {
        repository.selectMenuType(menuType);
    }

    public void resetCountryState() {
        repository.resetCountryState();
    }

    /**
     * Reads the preference singleton directly, not the repository. The answer is the
     * pickup/drive-thru enabled setting.
     */
    public boolean isCountryPreferenceSet() {
        return PrefManager.getInstance().isPickUpDriveThruEnabled();
    }

    public void setStoreForMode(int mode, Store store) {
        repository.setStoreForMode(mode, store);
    }

    /**
     * Returns "" only when repository is null; the constructor does not reject null.
     */
    public String getDefaultCountryName() {
        return repository != null ? repository.getDefaultCountryName() : "";
    }

    public String getCurrentCountry() {
        return repository.getCurrentCountry();
    }

    /**
     * Searches every store of every location in list order. The first store whose id, converted
     * with String.valueOf, equals pickUpId is returned together with its location. Example: a
     * store id of 42 matches "42" but not "042". Null entries in the list are skipped.
     */
    public Pair<PickupLocation, Store> findPickupByStoreId(String pickUpId, List<PickupLocation> locations, String storeType) {

        // A null or empty id, or a null list, returns null at once, just as when nothing matches.
        if (TextUtils.isEmpty(pickUpId) || locations == null) {
            return null;
        }

        for (PickupLocation pickUp : locations) {
            if (pickUp == null) continue;

            for (Store store : pickUp.getStores()) {
                if (String.valueOf(store.getStoreId()).equals(pickUpId)) {
                    return new Pair<>(pickUp, store);
                }
            }
        }
        return null;
    }

    public void resetSession() {
        repository.resetSession();
    }

    public void setDefaultCountry(String countryName) {
        repository.setDefaultCountry(countryName);
    }

    /**
     * The search runs for every query, including null or empty ones. The analytics event fires
     * only for a non-empty query, with the default country as its value.
     */
    public void setOutsideCountrySearch(String query) {
        repository.searchOutsideCountry(repository.getDefaultCountry(), query);
        if (query != null && !query.isEmpty()) {
            AnalyticsTracker.INSTANCE.logEvent("search_location_out_side_country", "search_content",
                    repository.getDefaultCountry(), "", false);
        }
    }

    public Boolean isNearbyStoreAvailable() {
        return repository.isNearbyStoreAvailable();
    }

    /**
     * Keeps a pickup location if any of its stores supports mode 5, the same number
     * matchesStoreType uses for DINEIN. The break stops at the first such store, so a location is
     * never added twice. The result is always a new list: null or empty input gives an empty one.
     */
    public ArrayList<PickupLocation> filterPickupByDineIn(List<PickupLocation> allPickupList) {
        if (allPickupList != null && allPickupList.size() > 0) {
            ArrayList<PickupLocation> dineList = new ArrayList<>();
            for (PickupLocation pickupLocation : allPickupList) {
                List<Store> stores = pickupLocation.getStores();
                for (Store location : stores) {
                    if (StoreOrderUtils.Companion.hasServiceForMode(location, 5)) {
                        dineList.add(pickupLocation);
                        break;
                    }
                }
            }
            return dineList;
        }
        return allPickupList != null ? new ArrayList<>(allPickupList) : new ArrayList<>();
    }

    public boolean isDeliveryAvailable() {
        return repository.isDeliveryAvailable();
    }

    public boolean isDeliveryMode() {
        return repository.isDeliveryMode();
    }

    public boolean hasItemsInCart() {
        return repository.hasItemsInCart();
    }

    public void setDeliveryMode(boolean isDelivery) {
        repository.setDeliveryMode(isDelivery);
    }

    public void saveLocationValue(String value) {
        repository.saveLocationValue(value);
    }

    public void saveStoreOrder(int orderType, Store store) {
        repository.saveStoreOrder(orderType, store);
    }

    public void onStoreSelected(SavedAddress savedAddress, Store store, String resetCart) {
        repository.onStoreSelected(savedAddress, store, resetCart);
    }

    public void onStoreSelectionFailed(SavedAddress savedAddress, Store store, String resetCart, FailureResponse failureResponse) {
        repository.onStoreSelectionFailed(savedAddress, store, resetCart, failureResponse);
    }

    public boolean isCheckoutEnabled() {
        return repository.isCheckoutEnabled();
    }

    /**
     * changeCountry runs first. The sync then uses the menu and temp menu ids read from
     * AppSession's preferences.
     */
    public void syncMenuHome(boolean checkout) {
        changeCountry();
        repository.syncMenuHomeAddressData(checkout, AppSession.getInstance().getPreferences().getMenuId(), AppSession.getInstance().getPreferences().getMenuTempId());
    }

    /**
     * Only types 3 and 4 have flags; every other type reads false. Example: after setFilterFlag(3,
     * true), getFilterFlag(3) is true in every instance until it is set back or resetFlags runs.
     */
    public boolean getFilterFlag(int serviceType) {
        if (serviceType == 3)
            return deliveryModeFlag;
        else if (serviceType == 4)
            return pickupModeFlag;
        else return false;
    }

    /**
     * Any service type other than 3 or 4 changes nothing.
     */
    public void setFilterFlag(int serviceType, boolean flag) {
        if (serviceType == 3)
            deliveryModeFlag = flag;
        else if (serviceType == 4)
            pickupModeFlag = flag;
    }


    public boolean isMapEnabled() {
        return repository.isMapEnable();
    }

    /**
     * Observers receive null from this post and must handle it. onAddressSaved, resetAddressEvent
     * and clearSavedAddress all call it.
     */
    public void clearStoreAddress() {
        storeAddress.postValue(null);
    }

    public Boolean isAddressInRange() {
        return repository.isAddressInRange();
    }

    public void saveAddressToStore(SavedAddress savedAddress, Store store, String service, String area) {
        repository.saveAddressToStore(savedAddress, store, service, area);
    }

    /**
     * The repository switch happens first, then navigation step 1 is posted.
     */
    public void showDeliveryTab() {
        repository.showDeliveryTab();
        postNavigationStep(1);
    }

    public void setStoreAddress(Store store, String service) {
        repository.setStoreAddress(store, service);
    }

    public String getCurrentArea() {
        return repository.getCurrentArea();
    }

    /**
     * Posts step 2 without any repository call, unlike showDeliveryTab.
     */
    public void showPickupTab() {
        postNavigationStep(2);
    }

    public String getCountryTitle() {
        return repository.getCountryTitle();
    }

    public String getCurrentCity() {
        return repository.getCurrentCity();
    }

    public void clearCartTable(boolean checkEmpty) {
        repository.clearCartTable(checkEmpty);
    }

    public String getSelectedStoreKey() {
        return repository.getSelectedStoreKey();
    }

    public void resetSelection() {
        repository.resetSelection();
    }

    public boolean isCartSynced() {
        return repository.isCartSynced();
    }

    public String getLocationKey() {
        return repository.getLocationKey();
    }

    public String getLocationSource() {
        return repository.getLocationSource();
    }

    public String getLocationName() {
        return repository.getLocationName();
    }

    public int getAddressDeliveryType() {
        return repository.getAddressDeliveryType();
    }

    /**
     * postValue, so if several queries arrive before dispatch, the latest one wins.
     */
    public void setLocationQuery(String query) {
        locationQuery.postValue(query);
    }

    public MutableLiveData<app.core.shared.support.common.inappui.GeocodeResult> getLocationInfo(double latitude, double longitude) {
        return repository.getLocationInfo(latitude, longitude);
    }

    public void saveLocationName(String name) {
        repository.saveLocationName(name);
    }

    public void saveKeyValue(String key, String value, int orderType) {
        repository.saveKeyValue(key, value, orderType);
    }

    public boolean isShowingCart() {
        return repository.isShowingCart();
    }

    /**
     * Clears both shared flags, which affects every instance at once.
     */
    public static void resetFlags() {
        deliveryModeFlag = false;
        pickupModeFlag = false;
    }

    public void reloadLocation() {
        repository.reloadLocation();
    }

    public String getLanguage() {
        return repository.getLanguage();
    }

    public int getMenuId() {
        return repository.getMenuId();
    }

    public int getMenuTempId() {
        return repository.getTempMenuId();
    }

    public String getLocChangeCartDropMessage() {
        return repository.getLocChangeCartDropMessage();
    }

    public String getLocChangeCartDropTittle() {
        return repository.getLocChangeCartDropTittle();
    }

    public String getLocChangeReviewTittle() {
        return repository.getLocChangeReviewTittle();
    }

    public String getCartDropNoButtonTxt() {
        return repository.getCartDropNoButtonTxt();
    }

    public String getLocChangeReviewMessage() {
        return repository.getLocChangeReviewMessage();
    }

    public String getCartDropYesButtonTxt() {
        return repository.getCartDropYesButtonTxt();
    }

    public boolean isCountryErrorDialogShown() {
        return repository.isshowCountryErrorDialog();
    }

    public boolean isServiceCountryErrorDialogShown() {
        return repository.isshowServiceCountryErrorDialog();
    }

    public String getSelectedCountry() {
        return repository.getSelectedCountry();
    }

    public String getSelectedArea() {
        return repository.getSelectedArea();
    }

    public BuildingVillaAddressType getBuildingVillaAddressType() {
        return repository != null ? repository.getBuildingVillaAddressType() : null;
    }

    public boolean isServiceAvailable() {
        return repository.isServiceAvailable();
    }

    public void postIntent(Intent intent) {
        intentEvent.postValue(new Event<>(intent));
    }

    public MutableData<Event<Intent>> getIntentLiveData() {
        return intentEvent;
    }

    public void saveLocationDetails(String apiKey, String areaCode, String buildingNo, String landMark, String label) {
        repository.saveLocationDetails(apiKey, areaCode, buildingNo, landMark, label);
    }

    public void observeErrorMessages() {
        repository.observeErrorMessages(errorMessage);
    }

    public MutableData<Event<String>> getErrorMessageLiveData() {
        return errorMessage;
    }

    public boolean isLocationSaved() {
        return repository.isLocationSaved();
    }

    public MutableLiveData<Result<LocationValidator>> getLocationValidator(double lat, double lng) {
        // Always validates as the "DELIVERY" address type. validateLocation delegates here.
        return repository.validateLocation(lat, lng, "DELIVERY");
    }

    // The store map's calls (StoreMapFragment), answered by the repository.
    public boolean isArabic() {
        return repository.isArabic();
    }

    public double getDefaultLat() {
        return repository.getDefaultLat();
    }

    public double getDefaultLng() {
        return repository.getDefaultLng();
    }

    /**
     * Same as requestPickupLocations; results arrive on pickupLocations.
     */
    public void fetchPickupLocations() {
        requestPickupLocations();
    }

    public MutableLiveData<Event<Result<com.sydevan.me.data.model.BaseResponse<NearestStore>>>> fetchNearestStore(double latitude, double longitude) {
        return repository.fetchNearestStore(latitude, longitude);
    }

    public void saveMapSelectedStore(Store store) {
        repository.saveMapSelectedStore(store);
    }

    public String getCurrentLanguage() {
        return repository.getCurrentLanguage();
    }

    public void showCountryErrorDialog(boolean show) {
        repository.showCountryErrorDialog(show);
    }

    public void showServiceCountryErrorDialog(boolean show) {
        repository.showServiceCountryErrorDialog(show);
    }

    public String getStoreCountTemplate() {
        return repository.getStoreCountTemplate();
    }

    public int getMinStoreCount() {
        return repository.getMinStoreCount();
    }

    public String getMapSteps() {
        return repository.getMapSteps();
    }

    public boolean isLandmarkSearchEnabled() {
        return repository.isLandmarkSearchEnabled();
    }

    public boolean isCitySearchEnabled() {
        return repository.isCitySearchEnabled();
    }

    public boolean isMapCitySelectionEnable() {
        return repository.isMapCitySelectionEnable();
    }

    /** Offline stores shown on the map (the country's map settings). */
    public boolean isMapEnableOfflineStore() {
        // True only when the selection, its store settings and the offline flag all exist and the
        // flag is TRUE. Boolean.TRUE.equals treats a null flag as false.
        com.sydevan.me.data.model.MapBasedStoreSelection selection = repository.getMapBasedStoreSelection();
        return selection != null && selection.getStores() != null && Boolean.TRUE.equals(selection.getStores().getShowOfflineStores());
    }

    /** The store cards' direction action (the config's map direction switch). */
    public boolean isDistanceVisible() {
        // Reads the preference directly instead of going through a repository method.
        return repository.getDataManager().getPreferences().isMapShowDirectionEnabled();
    }

    /** The country switched to on the map (the menus before and after are not reported). */
    public void logCountryChange(String prevCountry, String country, String prevMenu, String menu, String screen) {
        app.shared.AnalyticsEvents.trackSelectCountry(country);
    }

    public Double getDefaultLatitude() {
        return repository.getDefaultLatitude();
    }

    public Double getDefaultLongitude() {
        return repository.getDefaultLongitude();
    }

    public boolean isLocationAvailable() {
        return repository.isLocationAvailable();
    }

    public boolean isLocationValid() {
        return repository.isLocationValid();
    }

    public boolean isPickupAllowed() {
        // Pickup needs both the repository's permission and a device with Google services (no HMS).
        return repository.isPickupAllowed() && !app.lib.core.shared.common.inappui.HmsUtils.isHuaweiDevice();
    }

    /**
     * setValue, so this must be called on the main thread.
     */
    public void setLoading(boolean loading) {
        if (this.loading != null) {
            this.loading.setValue(loading);
        }
    }

    public void applyDefaultAddressType() {
        // The default type comes from AppUtils, not from the repository.
        repository.applyDefaultAddressType(com.sydevan.me.util.AppUtils.getDefaultAddressType());
    }

    public void captureCurrentScreen(android.app.Activity activity, String screenName) {
        repository.captureCurrentScreen(activity, screenName);
    }

    public void fireScreenViewCustomEvent(String name) {
        repository.fireScreenViewCustomEvent(name);
    }

    public String getDefaultCountry() {
        return repository.getDefaultCountry();
    }

    public MutableLiveData<com.sydevan.me.data.model.UserModel> switchCountry(String countryCode) {
        return repository.switchCountry(countryCode);
    }

    public void clearCustomizationTable() {
        repository.clearCustomizationTable();
    }

    public boolean isDineInEnabled() {
        return repository.isDineInEnabled();
    }

    public boolean isDriveThruEnabled() {
        return repository.isDriveThruEnabled();
    }

    public boolean isQrScanEnabled() {
        return repository.isQrScanEnabled();
    }

    public com.torlevex.api.model.dpod.MenuConfigModel getMenuConfigDetailApi() {
        return repository.getMenuConfigDetailApi();
    }

    public void saveMenuConfigDetailApi(com.torlevex.api.model.dpod.MenuConfigModel model) {
        repository.saveMenuConfigDetailApi(model);
    }

    public com.torlevex.api.model.dpod.PriceConfigModel getPriceConfigApi() {
        return repository.getPriceConfigApi();
    }

    public MutableLiveData<Event<com.torlevex.api.model.dpod.MenuConfigModel>> hitMenuConfigDetailApi(int storeId, String orderType) {
        return repository.hitMenuConfigDetailApi(storeId, orderType);
    }

    public MutableLiveData<Event<com.torlevex.api.model.dpod.PriceConfigModel>> hitMenuConfigApi(int storeId, String orderType) {
        return repository.hitMenuConfigApi(storeId, orderType);
    }

    public MutableLiveData<Result<LocationValidator>> validateMenu(String addressType, double lat, double lng, int menuId, int tempMenuId) {
        return repository.validateMenu(addressType, lat, lng, menuId, tempMenuId);
    }

    public void saveHomeJsonVersion(LocationValidator data) {
        repository.saveHomeJsonVersion(data);
    }

    /** The store id a user typed: mode (screen), whether it was valid, and the store id (0 when not). */
    public void trackManualStoreId(String mode, String status, int storeId) {
        repository.trackStoreIdEntered(mode, status, storeId);
    }

    public void trackManualStoreEntry(String mode, String status, int storeId) {
        repository.trackStoreIdEntered(mode, status, storeId);
    }

    public void trackStoreIdEvent(String mode, String status, int storeId) {
        repository.trackStoreIdEntered(mode, status, storeId);
    }

    public void changeClickedFirebaseEvent(String button, String screen) {
        // Logs a ChangeCountry event with the button first, then the screen, the default country,
        // an empty selection and false.
        repository.logFireBaseEvent("ChangeCountry", button, screen, repository.getDefaultCountry(), "", false);
    }

    public void changeCountryDoneClickedFirebaseEvent(String cartVal, String selection, String screen, String button,
                                                      boolean isBackToHomeShown) {
        // Passes screen before button, with the cart value, the selection and the back-to-home
        // flag filling the rest.
        repository.logFireBaseEvent("ChangeCountry", screen, button, cartVal, selection, isBackToHomeShown);
    }

    /** The user's profile fetched again (after a country switch). */
    public MutableLiveData<List<com.sydevan.me.data.model.UserModel>> getUserProfileUpdatedData() {
        return repository.getProfile();
    }

    public String getCartReviewOkayCTA() {
        // The text comes from app resources through the application context, so it follows the
        // app's language rather than a screen's context.
        return app.shared.AppResources.Companion.getInstance(com.sydevan.me.App.getAppContext()).getString(com.hardees.uae.R.string.okay);
    }

    public String getCartReviewPositiveCTAHome() {
        return app.shared.AppResources.Companion.getInstance(com.sydevan.me.App.getAppContext()).getString(com.hardees.uae.R.string.review_cart);
    }

    public String getCartReviewGoToHomeCTA() {
        return app.shared.AppResources.Companion.getInstance(com.sydevan.me.App.getAppContext()).getString(com.hardees.uae.R.string.go_to_home);
    }

    /** A store chosen: how it was chosen (MANUAL, UseMyLocation, QR-code); the mode is the screen's own. */
    public void trackStoreSelection(SavedAddress savedAddress, Store store, String selectionMethod, String mode) {
        // Only the store and the selection method reach the repository.
        repository.trackStoreSelection(store, selectionMethod);
    }

    // The add-location screen's calls (LocationFragment).
    /** Empty building-name / flat-number fields of a building address; a save that does not start ends the progress with false. */
    public MutableLiveData<Event<Integer>> buildingNameErrorEvent = new MutableLiveData<>();
    public MutableLiveData<Event<Integer>> flatNoErrorEvent = new MutableLiveData<>();
    public MutableLiveData<Event<Boolean>> loadingEvent = new MutableLiveData<>();
    /** The menu configuration fetched after a country switch. */
    public androidx.lifecycle.MediatorLiveData<com.torlevex.api.model.dpod.MenuConfigModel> menuConfigOnCountryChange = new androidx.lifecycle.MediatorLiveData<>();
    /** Set once the user has moved the map, so a recreated screen keeps the move-map hint hidden. */
    public boolean mapMoved;

    public void setSelectedPlace(Place place) {
        // Same behaviour as onPlaceSelected: nothing is stored without user info.
        onPlaceSelected(place);
    }

    public void selectDelivery() {
        showDeliveryTab();
    }

    public void onPickupSelected() {
        showPickupTab();
    }

    public void setSelectedTag(String tag) {
        saveLocationName(tag);
    }

    public MutableLiveData<Result<LocationValidator>> validateLocation(double lat, double lng) {
        return getLocationValidator(lat, lng);
    }

    public void setMapMoved(boolean moved) {
        // shouldHideMarker returns this value. Nothing here resets it; it stays false until a
        // caller sets it.
        mapMoved = moved;
    }

    public boolean shouldHideMarker() {
        return mapMoved;
    }

    public void loadInitialData() {
        // Starts the address-list request, so addressList fills once the repository answers.
        requestAddresses();
    }

    public void setSelectedStore(SavedAddress store) {
        // Writes the SavedAddress to preferences directly, bypassing the repository's own methods.
        repository.getDataManager().getPreferences().setSelectedStore(store);
    }

    public String getBuildingNameHint() {
        return repository.getBuildingNameHint();
    }

    public String getBuildingNameHelperText() {
        return repository.getBuildingNameNote();
    }

    public String getOutsideMessage() {
        // Read from app resources through the application context, so it follows the app's
        // language.
        return app.shared.AppResources.Companion.getInstance(com.sydevan.me.App.getAppContext()).getString(com.hardees.uae.R.string.sorry_we_dont_deliver_here);
    }

    public String getSelectLocationError() {
        return getEmptyMapLocationMessage();
    }

    public String getBuildingNameError() {
        return getEmptyBuildNameMessage();
    }

    public String getFlatNoError() {
        return getEmptyFlatNameMessage();
    }

    public MutableLiveData<Event<Integer>> getBuildingNameErrorEvent() {
        return buildingNameErrorEvent;
    }

    public MutableLiveData<Event<Integer>> getFlatNoErrorEvent() {
        return flatNoErrorEvent;
    }

    public MutableLiveData<Event<Boolean>> getLoadingEvent() {
        return loadingEvent;
    }

    /** The saved delivery address (added or edited below). */
    public EventLiveData<Address> getAddressSavedEvent() {
        return deliveryAddress;
    }

    public EventLiveData<Address> getAddressSelectedEvent() {
        return selectedAddress;
    }

    /** The user's saved addresses, fetched again for each call. */
    public MutableLiveData<List<Address>> getSavedAddresses() {
        // Each call returns a new repository LiveData, so observers should keep the instance they
        // were given.
        return getAddresses();
    }

    /** The new country's pickup locations (null when the call failed). */
    public LiveData<List<PickupLocation>> getStores() {
        // Each call starts a new repository.getPickupLocations() request and wraps it with
        // Transformations.map, so every caller gets a separate LiveData. getCountryPickupLocations
        // returns this as well.
        return androidx.lifecycle.Transformations.map(repository.getPickupLocations(), Result::getData);
    }

    public void fetchMenuConfig() {
        // Requests the config with store id -1 and an empty order type. Each call adds another
        // source to the mediator, and every answer sets its value through setValue, which runs on
        // the main thread.
        menuConfigOnCountryChange.addSource(repository.hitMenuConfigDetailApi(-1, ""), event -> menuConfigOnCountryChange.setValue(event.peekContent()));
    }

    public LiveData<com.torlevex.api.model.dpod.MenuConfigModel> getMenuConfigOnCountryChange() {
        return menuConfigOnCountryChange;
    }

    /** The cart belongs to the previous country, so it is emptied when it holds entries. */
    public void onCountryUpdated(boolean hasCartItems) {
        // Passes false to clearCartTable, whereas the cart-drop confirmations below pass true.
        if (hasCartItems) clearCartTable(false);
    }

    public void dropCart(boolean checkEmpty) {
        clearCartTable(checkEmpty);
    }

    public void onAddressSaved(Address address, Store store, boolean isForCheckout, boolean isForCart) {
        recordLocationSelection(address, store, isForCheckout, isForCart);
    }

    public MutableLiveData<app.core.shared.support.common.inappui.GeocodeResult> reverseGeocodeAddress(double lat, double lng) {
        return repository.reverseGeocodeAddress(lat, lng);
    }

    /** A building address needs its name and flat number (the first one missing is reported), and the target must be served. */
    public final boolean checkBuildingFields(boolean valid, boolean isBuilding, String buildingName, String flatNo) {
        // The checks run in order: building name, then flat number, then valid, so at most one
        // field error fires per call. Example: isBuilding is true, name is "A" and flat is "", so
        // the flat error fires, loading is set to false and the method returns false. With
        // isBuilding false and valid false, no field error fires; only loading false is set.
        if (isBuilding && TextUtils.isEmpty(buildingName)) {
            buildingNameErrorEvent.setValue(new Event<>(1));
        } else if (isBuilding && TextUtils.isEmpty(flatNo)) {
            flatNoErrorEvent.setValue(new Event<>(1));
        } else if (valid) {
            return true;
        }
        loadingEvent.setValue(new Event<>(false));
        return false;
    }

    /**
     * A new delivery address from the address sheet (its fields in the sheet's order: building, flat, type,
     * instructions, floor, street, villa, compound); the answer reaches getAddressSavedEvent.
     */
    public void addAddress(boolean valid, double lat, double lng, String addressText, String buildingName, String flatNo, String addressType,
                           String instructions, String floorNo, String street, String villaName, String compoundName, boolean isBuilding) {
        // Only when the checks pass is a register request attached to deliveryAddress. The fields
        // are reordered to match the repository's parameter order.
        if (checkBuildingFields(valid, isBuilding, buildingName, flatNo))
            deliveryAddress.addSource(repository.registerAddress(lat, lng, flatNo, buildingName, floorNo, street, addressType, instructions, addressText, villaName, compoundName, isBuilding), this::handleDeliveryAddressResult);
    }

    /** A saved address edited on the map (same fields as addAddress); the answer reaches getAddressSavedEvent. */
    public void updateAddress(boolean valid, String addressId, double lat, double lng, String addressText, String buildingName, String flatNo, String addressType,
                              String instructions, String floorNo, String street, String villaName, String compoundName, boolean isBuilding) {
        // Like addAddress, but it targets an existing address by addressId through editAddress.
        if (checkBuildingFields(valid, isBuilding, buildingName, flatNo))
            deliveryAddress.addSource(repository.editAddress(addressId, lat, lng, addressText, buildingName, flatNo, addressType, instructions, floorNo, street, villaName, compoundName, false), this::handleDeliveryAddressResult);
    }

    public void fireScreenEvent(String screenName) {
        repository.trackScreenName(screenName);
    }

    public void trackCountryChange(String defaultCountry, String switchTo, String label) {
        // Sends the default country, the chosen country and the label straight to analytics.
        app.shared.AnalyticsEvents.trackChangeCountryMap(defaultCountry, switchTo, label);
    }

    public void trackPickupClicked() {
        app.shared.AnalyticsEvents.trackDeliveryToPickup();
    }

    public void trackSearchFocus() {
        // Logs an address-search event with the fixed screen name LOCATION.
        repository.trackAddressSearch("LOCATION");
    }

    public void trackLocateMeClicked() {
        repository.trackFeature("LocateMe", "LOCATION");
    }

    public void trackOrderTypeSelected(String orderType, String source) {
        // The screen is always LOCATION. source and orderType are passed in that order.
        app.shared.AnalyticsEvents.trackOrderTypeEvent("LOCATION", source, orderType);
    }

    /** Whether the map target is served, with how it was reached (1 default position, 2 locate me, 3 search, 4 map move). */
    public void trackServiceability(int locateState, String status, boolean hasPermission, LatLng latLng, String mode) {
        // A pure forward: the locate state, status, permission flag and position go to
        // saveLocationSelection.
        saveLocationSelection(locateState, status, hasPermission, latLng, mode);
    }

    public void notifyMe() {
        // The event carries the saved address, the default country, the fixed "DELIVERY" type and
        // the current language.
        app.shared.AnalyticsEvents2.trackNotifyMe(getSavedAddress(), getDefaultCountry(), "DELIVERY", getLanguage());
    }

    // The pickup, drive-thru, carhop and dine-in screens' calls (DeliveryPickupFragment, DriveThruFragment, CarhopFragment, DineInFragment).
    public MutableLiveData<String> storeNotFoundMessage = new MutableLiveData<>();
    /**
     * Carries only the marker "COUNTRY_SPECIFIC_DATA", set by loadCountrySpecificData. Observers
     * react to the event itself, not its text.
     */
    public MutableLiveData<Event<String>> countrySpecificData = new MutableLiveData<>();

    public void logServiceability(int locateState, String status, boolean hasPermission, LatLng latLng, String mode) {
        // Same path as trackServiceability.
        trackServiceability(locateState, status, hasPermission, latLng, mode);
    }

    /** The location permission refused: the control used and the screen's mode. */
    public void trackLocationDenied(String label, String value) {
        app.shared.AnalyticsEvents.trackLocationDenied(label, value);
    }

    public void trackLocationPermissionDenied(String label, String value) {
        trackLocationDenied(label, value);
    }

    /** The scan-QR control tapped on a screen. */
    public void trackQrScanClicked(String screen) {
        // Logs the fixed event name ClickOnScanQR with the screen; the remaining fields are null
        // or 0.
        app.shared.AnalyticsEvents.trackScanQr(screen, null, "ClickOnScanQR", 0, null);
    }

    public void trackScanQrClick(String screen) {
        trackQrScanClicked(screen);
    }

    public void logScanQrClicked(String screen) {
        trackQrScanClicked(screen);
    }

    /** Another order type chosen on a screen's order-type sheet, from the map or the list view. */
    public void trackOrderTypeSwitch(String orderType, String view) {
        trackOrderTypeSelected(orderType, view);
    }

    public void saveDefaultCountry(String orderType, String view) {
        // Only records an order-type analytics event under the LOCATION screen; nothing is saved.
        trackOrderTypeSelected(orderType, view);
    }

    public void trackLocationPopup(int orderType, String action, String popup) {
        // Passes orderType, action and popup to saveStoreDetails as its order type, store name and
        // delivery type.
        saveStoreDetails(orderType, action, popup);
    }

    /** The store map opened over a screen (its mode). */
    public void trackMapOpened(String mode) {
        // Logs the MapView feature under the screen's mode.
        repository.trackFeature("MapView", mode);
    }

    public String getInstructionHint() {
        // The hint text is the repository's location key.
        return getLocationKey();
    }

    public String getInstructionHelperText() {
        // The helper text is the repository's current area.
        return getCurrentArea();
    }

    /** The dine-in table field's hint and note, from the selected country's validation. */
    public String getTableNoHint() {
        // Returns "" when no instruction exists for the current country.
        com.sydevan.me.data.model.DineInstruction instruction = getDineInstruction();
        return instruction != null ? instruction.getPlaceholder() : "";
    }

    public String getTableNoHelperText() {
        com.sydevan.me.data.model.DineInstruction instruction = getDineInstruction();
        // Same lookup as getTableNoHint, returning the instruction's note, or "" when there is
        // none.
        return instruction != null ? instruction.getNote() : "";
    }

    public com.sydevan.me.data.model.DineInstruction getDineInstruction() {
        // Returns null when the config, its model or the country list is missing.
        app.shared.ConfigHolder config = repository.getDataManager().getCacheManager().getConfig();
        if (config == null || config.getConfigModel() == null || config.getConfigModel().getContrySpecificValidation() == null) {
            return null;
        }
        for (com.sydevan.me.data.model.ContrySpecificValidation validation : config.getConfigModel().getContrySpecificValidation()) {
            // The first validation whose country equals the preference country key, ignoring case,
            // wins. For example, the key "ae" matches "AE". When no country matches, the method
            // returns null.
            if (repository.getDataManager().getPreferences().getCountryKey().equalsIgnoreCase(validation.getCountry())) {
                return validation.getDineInstruction();
            }
        }
        return null;
    }

    /** The text the QR view shows when a typed store id matches no store (the config's invalid-store text). */
    public MutableLiveData<String> getStoreNotFoundMessage() {
        app.shared.ConfigHolder config = repository.getDataManager().getCacheManager().getConfig();
        // Null when the config, model or error messages are missing, which makes the message "".
        com.sydevan.me.data.model.VALIDATION validation = config != null && config.getConfigModel() != null && config.getConfigModel().getErrorMessages() != null
                ? config.getConfigModel().getErrorMessages().getVALIDATION() : null;
        // The value is set again on every call with setValue, which requires the main thread, and
        // the same LiveData is returned each time.
        storeNotFoundMessage.setValue(validation != null ? validation.getAlertInvalidStoreDescription() : "");
        return storeNotFoundMessage;
    }

    /** The config's country validations saved for the selected country; the screens then show its texts. */
    public void loadCountrySpecificData() {
        // changeCountry returns before the marker event is set, so observers react only after the
        // repository call has finished.
        changeCountry();
        countrySpecificData.setValue(new Event<>("COUNTRY_SPECIFIC_DATA"));
    }

    public MutableLiveData<Event<String>> getCountrySpecificDataEvent() {
        return countrySpecificData;
    }

    public MutableLiveData<Event<String>> getCountrySpecificEvent() {
        return countrySpecificData;
    }

    public LiveData<List<PickupLocation>> getCountryPickupLocations() {
        return getStores();
    }

    /** The nearest store as the server answers it (dine-in reads the response envelope). */
    public MutableLiveData<Event<Result<com.sydevan.me.data.model.BaseResponse<NearestStore>>>> getNearestStore(double latitude, double longitude) {
        return repository.fetchNearestStore(latitude, longitude);
    }

    /** After a country switch: the menu configuration fetched again (getMenuConfigOnCountryChange). */
    public void resetForCountryChange() {
        fetchMenuConfig();
    }

    public void refreshMenuConfig() {
        fetchMenuConfig();
    }

    public void resetCheckout() {
        fetchMenuConfig();
    }

    /** After a country switch: the previous country's cart is emptied when it holds lines. */
    public void updateCartState(boolean hasCartItems) {
        onCountryUpdated(hasCartItems);
    }

    public void onCountryChanged(boolean hasCartItems) {
        onCountryUpdated(hasCartItems);
    }

    /** The cart drop the user confirmed in the cart dialog, once the new store's address is saved. */
    public void setLocationChanged(boolean dropCart) {
        // Clears the cart with checkEmpty true, but only when the user chose to drop it.
        if (dropCart) clearCartTable(true);
    }

    public void setCartCleared(boolean dropCart) {
        if (dropCart) clearCartTable(true);
    }

    public void setCartDropConfirmed(boolean dropCart) {
        if (dropCart) clearCartTable(true);
    }

    /** A country change not yet taken into the saved country validations (changeCountry clears it). */
    public void setCountryChanged(boolean pending) {
        // Written to preferences directly. The comment above says changeCountry clears it.
        repository.getDataManager().getPreferences().setCountryChangePending(pending);
    }

    public void setRefreshRequired(boolean pending) {
        setCountryChanged(pending);
    }

    public void setForceRefresh(boolean pending) {
        setCountryChanged(pending);
    }

    /** The drive-thru upsell sheet's answer (usability 3, as the filter flags keep it). */
    public void setSelectedUsability(int usability, boolean selected) {
        // Only usabilities 3 and 4 are stored; others are ignored, and hasUsability then returns
        // false.
        setFilterFlag(usability, selected);
    }

    public boolean hasUsability(int usability) {
        return getFilterFlag(usability);
    }

    /** The drive-thru upsell is offered where the country has drive-thru. */
    public boolean isDriveThruUpsellEnabled() {
        return isDriveThruEnabled();
    }

    /** The city of the store picked (getCurrentCity reads it). */
    public void setSelectedCityName(String cityName) {
        // Written to preferences directly; getCurrentCity reads it back through the repository.
        repository.getDataManager().getPreferences().setCurrentCity(cityName);
    }

    /** A new city chosen: the store picked on the map before is dropped. */
    public void onCitySelected() {
        // Drops the store picked before, through the repository's resetSelection.
        resetSelection();
    }

    public void onCityChanged() {
        resetSelection();
    }

    /** The store address event applied: cleared so it is not applied twice. */
    public void onAddressSaved() {
        clearStoreAddress();
    }

    public void resetAddressEvent() {
        clearStoreAddress();
    }

    public void clearSavedAddress() {
        clearStoreAddress();
    }
}
