/*
 * Serves screens that handle delivery and pickup locations, using the app container's API,
 * database and preferences. It edits and registers addresses, registers stores, reverse-geocodes
 * points, stores recent addresses, caches pickup locations and reads config-driven feature flags.
 * Pickup locations flow through loadPickupLocations, which watches the database row for the
 * upper-cased user key via mediatorLiveData. On each emission it either checks the blob copy
 * against the cached ETag or downloads it; a downloaded list is written back with saveLocationToDb
 * rather than handed straight to the caller. Shared mutable state is the mediator and its current
 * source, searchDisposable, and the four place fields that reverseGeocode overwrites.
 */
package app.shared;

import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.NetworkCallbackWithoutBaseResponse;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.MapBasedStoreSelection;
import com.sydevan.me.data.model.StoresNearYouText;
import com.sydevan.me.data.model.StoreRegisterRequest;
import com.sydevan.me.data.model.geocoder.AddressComponent;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.villa_building_address.BuildingVillaAddressType;
import com.sydevan.me.data.requestmodel.EditAddressRequest;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.google.android.libraries.places.api.model.Place;
import com.hardees.uae.R;

import app.core.shared.support.common.inappui.GeocodeResult;
import app.lib.core.shared.common.inappui.HmsUtils;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import t.tc.mtm.slky.cegcp.inappui.MenuConfigFetcher;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Repository-backed view model for delivery and pickup locations. Network results reach callers
 * through a new MutableLiveData per call, which stays empty until the callback sets it.
 */
public class LocationViewModel extends MenuCartRepository {
    /**
     * Carries the cached-locations source added by loadPickupLocations; the no-op observeForever
     * there keeps it active, so the source fires without any lifecycle owner.
     */
    public MediatorLiveData<List<PickupLocationsCache>> mediatorLiveData;
    /**
     * The current database observation for the user's key; loadPickupLocations removes it from
     * mediatorLiveData before replacing it, so only one source is ever attached.
     */
    public LiveData<PickupLocationsCache> cachedLocations;
    public final AppContainer dataManager;

    /**
     * The container goes to the superclass as well as into the field; getDataManager returns the
     * same field, so both paths reach one instance.
     */
    public LocationViewModel(AppContainer dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
        mediatorLiveData = new MediatorLiveData<>();
    }

    public void trackEvent(String tid) {
        AnalyticsEvents.trackEvent(tid);
    }

    public void resetTracking() {
        AnalyticsEvents.resetTracking();
    }

    public MutableLiveData<Result<Address>> editAddress(String addressId, double latitude, double longitude, String description, String buildingName, String flatNumber, String tag, String howToReach, String floorNumber, String street, String villaName, String compoundName, boolean isGuest) {
        MutableLiveData<Result<Address>> resultMutableLiveData = new MutableLiveData<>();
        getDataManager().getApi().editAddress(new EditAddressRequest(addressId, latitude, longitude, description, buildingName, flatNumber, tag, howToReach, floorNumber, street, villaName, compoundName)).enqueue(new NetworkCallback<Address>() {
            @Override
            public void onResponse(Result<Address> result) {
                // NetworkCallback turns both success and failure into a Result, so observers must
                // check its status rather than assume an address.
                resultMutableLiveData.setValue(result);
            }
        });

        return resultMutableLiveData;
    }

    public MutableLiveData<Event<Result<BaseResponse<NearestStore>>>> fetchNearestStore(double latitude, double longitude) {
        MutableLiveData<Event<Result<BaseResponse<NearestStore>>>> resultMutableLiveData = new MutableLiveData<>();
        // Uses the callback variant that keeps the whole BaseResponse instead of unwrapping it,
        // and wraps each Result in an Event before setting it.
        dataManager.getApi().getNearestStore(latitude, longitude).enqueue(new NetworkCallbackWithoutBaseResponse<BaseResponse<NearestStore>>() {
            @Override
            public void onResponse(Result<BaseResponse<NearestStore>> result) {
                resultMutableLiveData.setValue(new Event<>(result));
            }
        });
        return resultMutableLiveData;
    }

    public void submitAddressToCart(Address address, Store store, String cartKey) {
        // Only reports the cart address to analytics; nothing is sent to the API or stored.
        AnalyticsEvents2.trackCartAddress(address, store, dataManager.getPreferences().getUserKey(), cartKey);

    }

    public void trackUserProperty(String key, String value) {
        AnalyticsEvents.trackUserProperty(key, value);
    }

    /**
     * Downloads the pickup list when a blob client exists. Success with a new ETag saves a fresh
     * cache; every other path ends in deliverPickupResult, which prefers the passed cache and
     * otherwise posts a failure.
     */
    public void fetchPickupLocations(MutableLiveData<Result<List<PickupLocation>>> liveDataResults, PickupLocationsCache cachedLocations) {
        if (dataManager.getApi().getBlobClient() != null) {
            dataManager.getApi().getPickupLocations(dataManager.getPreferences().getBlobStorageApi(), dataManager.getPreferences().getBlobSasToken()).enqueue(new Callback<List<PickupLocation>>() {
                @Override
                public void onResponse(Call<List<PickupLocation>> call, Response<List<PickupLocation>> response) {
                    // A successful status with a null body is treated like an error and takes the
                    // else branch.
                    if (response.isSuccessful() && null != response.body()) {
                        List<PickupLocation> pickupLocations = response.body();
                        // Both headers are stored in the new cache, so a later
                        // fetchPickupLocationsFromBlob can send them back for its conditional
                        // check.
                        String eTag = response.headers().get("ETag");
                        String lastModified = response.headers().get("last-modified");
                        // Unchanged ETag: the cached locations are still current
                        if (null != cachedLocations && !StringUtils.isEmpty(cachedLocations.getETag()) && cachedLocations.getETag().equals(eTag)) {
                            deliverResult(liveDataResults, cachedLocations);
                            return;
                        }
                        // Nothing is set on liveDataResults here. The new list reaches the caller
                        // only if the observed cache source emits again after the insert, and
                        // loadPickupLocations then routes that emission to
                        // fetchPickupLocationsFromBlob.
                        saveLocationToDb(new PickupLocationsCache(eTag, lastModified, pickupLocations, AppPreferences.getInstance().getUserKey().toUpperCase()));
                    } else {
                        // Passing a null throwable makes postFailure pick the unknown-error
                        // message whenever no cache exists.
                        deliverPickupResult(liveDataResults, cachedLocations, null);
                    }
                }

                @Override
                public void onFailure(Call<List<PickupLocation>> call, Throwable ex) {
                    // Reporting is wrapped so that an exception while reading the request URL
                    // cannot skip the fallback delivery below.
                    try {
                        AnalyticsEvents.trackApiError(0, ex.getMessage(), call.request().url().toString());
                    } catch (Exception e) {
                        AppUtils2.logException(e);
                    }

                    // The throwable decides the message: for example, an UnknownHostException with
                    // no cache becomes a NO_INTERNET failure.
                    deliverPickupResult(liveDataResults, cachedLocations, ex);
                }
            });
        } else {
            // Without a blob client no request is made, so the caller gets the cache or an
            // unknown-error failure straight away.
            deliverPickupResult(liveDataResults, cachedLocations, null);
        }

    }

    public void trackSearch(String entityName, String type, String char_count) {
        AnalyticsEvents.trackSearch(entityName, type, char_count);
    }

    public void observeSessionEvents(MutableLiveData<Event<String>> sessionLiveData) {
        // Stores the caller's LiveData in preferences; this class never sets it itself.
        dataManager.getPreferences().setMessageLiveData(sessionLiveData);
    }

    /**
     * Formats the point with String.valueOf, so 1.5 and 2.25 become the query "1.5,2.25", and asks
     * for results in the current preference language.
     */
    public MutableLiveData<GeocodeResult> reverseGeocodeAddress(double lat, double lng) {
        MutableLiveData<GeocodeResult> liveData = new MutableLiveData<>();
        dataManager.getApi().reverseGeocode(String.format("%s,%s", String.valueOf(lat), String.valueOf(lng)), dataManager.getPreferences().getLanguage()).enqueue(new Callback<GeoCoderAddress>() {
            @Override
            public void onResponse(Call<GeoCoderAddress> call, Response<GeoCoderAddress> response) {
                // A null body, null list or empty list skips the filter and sets empty strings
                // synchronously in the else branch.
                if (null != response.body() && null != response.body().getResults() && response.body().getResults().size() > 0) {
                    List<com.sydevan.me.data.model.geocoder.Result> results = new ArrayList<>();

                    // searchDisposable is shared, so a newer response cancels the filter still
                    // pending from an older one before it can post over the newer address.
                    if (null != searchDisposable && !searchDisposable.isDisposed()) {
                        searchDisposable.dispose();
                    }
                    // The filter and list building run on the io scheduler, so the result must be
                    // posted rather than set.
                    searchDisposable = Observable.fromIterable(response.body().getResults()).filter(value -> AppUtils2.hasStreetAddressType(value.getTypes()))
                            .toList().subscribeOn(Schedulers.io()).subscribe(geocodeResults -> {
                                results.addAll(geocodeResults);
                                // If no result has a street-address type, the first raw result is
                                // used instead; the outer size check means results is never empty
                                // when get(0) runs below.
                                if (results.size() == 0) {
                                    if (null != response.body() && null != response.body().getResults() && response.body().getResults().size() > 0) {
                                        results.add(response.body().getResults().get(0));
                                    }
                                }
                                // The short address built from all kept results is combined with
                                // the first result into the full text; getShortName supplies the
                                // second field.
                                liveData.postValue(new GeocodeResult(AppUtils2.buildFullAddress(AppUtils2.buildShortAddress(results).toString(), results.get(0)).toString(), getShortName(results)));
                            }, AppUtils2::logThrowable);
                } else {
                    // Observers can tell "no result" from a failure: here both fields are empty
                    // strings, while onFailure sets nothing at all.
                    liveData.setValue(new GeocodeResult("", ""));
                }
            }

            @Override
            public void onFailure(Call<GeoCoderAddress> call, Throwable ex) {
                // Failures are only reported, so the returned LiveData stays unset and observers
                // receive nothing.
                try {
                    AnalyticsEvents.trackApiError(0, ex.getMessage(), call.request().url().toString());
                } catch (Exception e) {
                    AppUtils2.logException(e);
                }
            }
        });

        return liveData;
    }

    public void onStoreSelected(SavedAddress savedAddress, Store store, String source, String displayName) {

    }

    public void onLocationCleared(String address, String id, String position, String source, String uniqueInstanceId) {

    }

    /**
     * The pending filter subscription from reverseGeocodeAddress, replaced on each response that
     * has results.
     */
    public Disposable searchDisposable;
    /**
     * These four hold the previous reverseGeocode outcome: city takes the level-2 administrative
     * area and area takes the address string passed in, not a geocoded component.
     */
    public String country;
    public String state;
    public String city;
    public String area;

    public void resetSession() {
        AnalyticsEvents.resetSession();
    }

    public String getUserId() {
        return dataManager.getPreferences().getUserId();
    }

    public void updateCartLocation(String sessionId) {
        // With no container the cart-location report is skipped entirely rather than sent with
        // empty values.
        if (null != dataManager) {
            AnalyticsEvents2.trackCartLocation(getSavedAddress(), dataManager.getPreferences().getUserKey(), sessionId, dataManager.getPreferences().getLanguage());
        }
    }

    public void trackScreenName(String screenName) {
        AnalyticsEvents.trackScreenName(screenName);
    }

    public void trackClick(String screenName) {
        AnalyticsEvents.trackStoreSearchAction(screenName, null, "Click", 0, null);
    }

    public String getDeviceId() {
        return dataManager.getPreferences().getDeviceId();
    }

    public String getStoreName() {
        if (null != dataManager) {
            return dataManager.getPreferences().getStoreName();
        }
        return "";
    }

    public void trackStoreIdEntered(String sessionId, String store, int count) {
        AnalyticsEvents.trackStoreSearchAction(sessionId, store, "EnterStoreID", count, null);
    }

    /**
     * LiveData.setValue must run on the main thread, which holds here because the Retrofit
     * callbacks that lead here run there on Android. Timeouts, unknown hosts and refused
     * connections become NO_INTERNET; anything else, including a null throwable, becomes
     * UNKNOWN_ERROR.
     */
    public final void postFailure(MutableLiveData<Result<List<PickupLocation>>> liveData, Throwable ex) {
        if (ex instanceof SocketTimeoutException || ex instanceof UnknownHostException || ex instanceof ConnectException) {
            FailureResponse failureResponse = new FailureResponse(0, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_no_internet),
                    FailureResponse.Status.NO_INTERNET, null, null, null, null);
            liveData.setValue(new Result<>(null, failureResponse, Result.Status.FAILURE));
        } else {
            FailureResponse failureResponse = new FailureResponse(0, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_something_went_wrong),
                    FailureResponse.Status.UNKNOWN_ERROR, null, null, null, null);
            liveData.setValue(new Result<>(null, failureResponse, Result.Status.FAILURE));
        }
    }

    public int getMaxCount() {
        if (null != dataManager) {
            return dataManager.getPreferences().getMaxCount();
        }
        // Five is returned only when there is no container; otherwise the stored preference wins,
        // whatever its value.
        return 5;
    }

    public BuildingVillaAddressType getBuildingAddressType() {
        return dataManager.getPreferences().getBuildingAddressType();
    }

    public void trackFailure(Store store, String screenName, FailureResponse failureResponse) {
        AnalyticsEvents.trackStoreSelectionFailure(store, getSavedAddress(), screenName, failureResponse);
    }

    public void clearSession() {
        AnalyticsEvents.clearSession();
    }

    public void trackAppStart() {
        AnalyticsEvents.trackAppStart();
    }

    public String getCustomerName() {
        return dataManager.getPreferences().getCustomerName();
    }

    public String getCountryCode() {
        return dataManager.getPreferences().getCountryCode();
    }

    public void trackStoreSelection(Store store, String address) {
        AnalyticsEvents.trackStoreSelectionSuccess(store, getSavedAddress(), address);
    }

    public void trackManualStore(Store store, String address) {
        AnalyticsEvents.trackStoreSelectionAttempt(address, store, "Manual", "false");
    }

    public void trackFeature(String featureName, String screenName) {
        AnalyticsEvents.trackFeature(featureName, screenName);
    }

    public String getUserKey() {
        return dataManager.getPreferences().getUserKey();
    }

    public void trackSessionStart() {
        AnalyticsEvents.trackSessionStart();
    }

    public void trackAddressSearch(String screenName) {
        AnalyticsEvents.trackAddressSearch(screenName);
    }

    /**
     * These fallback coordinates apply only when dataManager is null. getLongitude follows the
     * same rule.
     */
    public Double getLatitude() {
        if (null != dataManager) {
            return dataManager.getPreferences().getLatitude();
        }
        return 25.315331;
    }

    public Double getLongitude() {
        if (null != dataManager) {
            return dataManager.getPreferences().getLongitude();
        }
        return 55.341513;
    }

    /**
     * Both branches send type and subtype "DELIVERY" with "DEFAULT". A primary address keeps
     * building name, floor and extra info and sends a null zone. A non-primary address drops those
     * three fields and sends the zone instead. Calls go through the AppContainer singleton rather
     * than the dataManager field.
     */
    public MutableLiveData<Result<Address>> registerAddress(double latitude, double longitude, String flatNo, String buildingName, String floorNo, String streetName, String tag, String otherInfo, String area, String zone, String compoundName, boolean isPrimary) {
        MutableLiveData<Result<Address>> resultMutableLiveData = new MutableLiveData<>();

        if (isPrimary) {
            AppContainer.getInstance().getApi().registerAddress(new RegisterAddressRequest(latitude, longitude, flatNo, buildingName, floorNo, streetName, "DELIVERY", "DELIVERY", "DEFAULT", tag, otherInfo, area, null, compoundName, isPrimary)).enqueue(new NetworkCallback<Address>() {
                @Override
                public void onResponse(Result<Address> result) {
                    resultMutableLiveData.setValue(result);
                }
            });
        } else {
            AppContainer.getInstance().getApi().registerAddress(new RegisterAddressRequest(latitude, longitude, flatNo, null, null, streetName, "DELIVERY", "DELIVERY", "DEFAULT", tag, null, area, zone, compoundName, isPrimary)).enqueue(new NetworkCallback<Address>() {
                @Override
                public void onResponse(Result<Address> result) {
                    resultMutableLiveData.setValue(result);
                }
            });
        }
        return resultMutableLiveData;
    }

    /**
     * On success the returned address id is written into the saved store before the result is set.
     * Observers that read getSavedAddress therefore see the new id when the result arrives. Failed
     * results are set unchanged and leave preferences untouched.
     */
    public MutableLiveData<Result<Address>> registerStore(Store store, int dineInOption) {
        MutableLiveData<Result<Address>> result = new MutableLiveData<>();
        dataManager.getApi().registerStore(new StoreRegisterRequest(store.getStoreId(), store.getAddressType(), store.getAddressSubType(), store.getAreaId(), "DEFAULT")).enqueue(new NetworkCallback<Address>() {
            @Override
            public void onResponse(Result<Address> networkResult) {
                if (networkResult.isSuccessful() && networkResult.getData() != null) {
                    SavedAddress savedAddress = dataManager.getPreferences().getSavedAddress();
                    if (null != savedAddress) {
                        // This local store shadows the parameter: an existing saved address keeps
                        // its own store and gets only the new id. If that store is null, nothing
                        // is replaced, but delivery type and time are still updated below.
                        Store store = savedAddress.getStore();
                        if (null != store) {
                            store.setId(networkResult.getData().getId());
                            savedAddress.setStore(store);
                        }
                    } else {
                        savedAddress = new SavedAddress();
                        // With no saved address yet, the passed store itself takes the id and
                        // becomes the saved store.
                        store.setId(networkResult.getData().getId());
                        savedAddress.setStore(store);
                    }
                    // Menu ids from the registration response are saved before the address is
                    // persisted, in the same success branch.
                    saveMenuTempMenuId(networkResult.getData().getMenuId(), networkResult.getData().getMenuTempId());
                    savedAddress.setDeliveryType(dineInOption);
                    savedAddress.setTime(System.currentTimeMillis());
                    // Persisting the whole object is what makes the id, delivery type and
                    // timestamp visible to later preference reads.
                    dataManager.getPreferences().setSavedAddress(savedAddress);
                }
                result.setValue(networkResult);
            }
        });
        return result;
    }

    /**
     * Unlike addToRecentAddresses, this inserts without trimming the recent list. Position 1
     * matches addToRecentAddresses, and the landmark field carries the upper-cased user key that
     * getRecentAddresses filters on.
     */
    public void updateAddress(Address address) {
        AnalyticsEvents.trackAddressSaved();
        // The DAO write runs on the io scheduler because it blocks; errors are only logged, so
        // callers get no signal of success or failure.
        Completable.fromAction(() -> {
            address.setPosition(1);
            address.setTimestamp(System.currentTimeMillis());
            address.setLandmark(AppPreferences.getInstance().getUserKey().toUpperCase());
            dataManager.getDatabase().getAddressDao().insert(address);

        }).subscribeOn(Schedulers.io())
                .subscribe(() -> {

                }, e -> Logger.debug("LocationRepo", "updateAddress: " + e));
    }

    public String getCartKey() {
        return dataManager.getPreferences().getCartKey();
    }

    /**
     * Inserts the new cache row off the main thread; success does nothing, and errors are only
     * logged.
     */
    public final void saveLocationToDb(PickupLocationsCache cachedLocations) {
        Completable.fromAction(() -> dataManager.getDatabase().getPickupLocationDao().insert(cachedLocations))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {

                }, AppUtils2::logThrowable);
    }

    public String getSessionToken() {
        return dataManager.getPreferences().getSessionToken();
    }

    public void setTrackingEnabled(boolean enabled) {
        dataManager.getPreferences().setTrackingEnabled(enabled);
    }

    public String getPreferredLanguage() {
        return dataManager.getPreferences().getPreferredLanguage();
    }

    /**
     * Expects a non-null cache: the cached list goes to the caller wrapped in a Result with no
     * network involved.
     */
    public final void deliverResult(MutableLiveData<Result<List<PickupLocation>>> liveData, PickupLocationsCache cachedLocations) {
        liveData.setValue(new Result<>(cachedLocations.getLocations()));
    }

    public MutableLiveData<Result<LocationValidator>> validateLocation(double latitude, double longitude, String sessionId) {
        MutableLiveData<Result<LocationValidator>> resultMutableLiveData = new MutableLiveData<>();
        // The literal "LOCATION" and the session id go with the coordinates; the outcome is set
        // as-is, success or failure.
        AppContainer.getInstance().getApi().validateDeliveryLocation(latitude, longitude, "LOCATION", sessionId).enqueue(new NetworkCallback<LocationValidator>() {
            @Override
            public void onResponse(Result<LocationValidator> result) {
                resultMutableLiveData.setValue(result);
            }
        });

        return resultMutableLiveData;
    }

    public void trackAddressSearchResult(String screenName) {
    }

    public String getStoredValue() {
        return dataManager.getPreferences().getStoredValue();
    }

    /**
     * Geocodes the point only to report it to analytics together with the previous place, then
     * stores the new place in the shared fields; nothing is returned to a caller.
     */
    public void reverseGeocode(int source, String address, boolean isFixed, LatLng latLng) {

        dataManager.getApi().reverseGeocode(String.format("%s,%s", String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)), dataManager.getPreferences().getLanguage()).enqueue(new Callback<GeoCoderAddress>() {
            @Override
            public void onResponse(Call<GeoCoderAddress> call, Response<GeoCoderAddress> response) {
                if (null != response.body() && null != response.body().getResults() && response.body().getResults().size() > 0) {
                    List<com.sydevan.me.data.model.geocoder.Result> results = new ArrayList<>();

                    // Without subscribeOn this chain finishes synchronously, so results is already
                    // filled when its size is checked on the next line.
                    Observable.fromIterable(response.body().getResults()).filter(value -> AppUtils2.hasStreetAddressType(value.getTypes()))
                            .toList().subscribe(results::addAll, AppUtils2::logThrowable);

                    // As in reverseGeocodeAddress, falling back to the first raw result keeps
                    // results non-empty for the get(0) below.
                    if (results.size() == 0) {
                        if (null != response.body() && null != response.body().getResults() && response.body().getResults().size() > 0) {
                            results.add(response.body().getResults().get(0));
                        }
                    }
                    String country = "";
                    String state = "";
                    String area = "";
                    if (results.size() > 0) {
                        if (null != results.get(0) && null != results.get(0).getAddressComponents() && results.get(0).getAddressComponents().size() > 0) {
                            // Every component type is checked, and a later match overwrites an
                            // earlier one. For example, a component typed
                            // ["administrative_area_level_1", "political"] sets state, and a
                            // second such component would replace it.
                            for (AddressComponent component : results.get(0).getAddressComponents()) {
                                for (String type : component.getTypes()) {
                                    if (type.equalsIgnoreCase("country")) {
                                        country = component.getLongName();
                                    } else if (type.equalsIgnoreCase("administrative_area_level_2")) {
                                        area = component.getLongName();
                                    } else if (type.equalsIgnoreCase("administrative_area_level_1")) {
                                        state = component.getLongName();
                                    }
                                }
                            }
                        }
                    }


                    // Reports the new location together with the previously geocoded one
                    AnalyticsEvents.trackGeocodedLocation(source, address, isFixed, results.get(0), "Delivery", state, area, country, LocationViewModel.this.city, LocationViewModel.this.state, LocationViewModel.this.country, LocationViewModel.this.area, latLng);
                    // The fields are overwritten only after tracking, so the next call reports
                    // this place as the previous one.
                    LocationViewModel.this.country = country;
                    LocationViewModel.this.state = state;
                    LocationViewModel.this.city = area;
                    LocationViewModel.this.area = address;

                }

            }

            @Override
            public void onFailure(Call<GeoCoderAddress> call, Throwable ex) {

            }
        });
    }

    public SavedAddress getSavedAddress() {
        return dataManager.getPreferences().getSavedAddress();
    }

    /**
     * A cache always wins over an error: with a non-null cache the throwable is ignored, even if
     * it was a connection failure.
     */
    public final void deliverPickupResult(MutableLiveData<Result<List<PickupLocation>>> liveData, PickupLocationsCache cachedLocations, Throwable ex) {
        if (null != cachedLocations) {
            deliverResult(liveData, cachedLocations);
        } else {
            postFailure(liveData, ex);
        }
    }

    public LiveData<List<Address>> getRecentAddresses() {
        // Rows are matched by the upper-cased user key, which the insert methods store in the
        // landmark field.
        return dataManager.getDatabase().getAddressDao().observeRecent(AppPreferences.getInstance().getUserKey().toUpperCase());
    }

    public String getStoreTitle() {
        if (null != dataManager) {
            return dataManager.getPreferences().getStoreTitle();
        }
        return "";
    }

    public Boolean isServiceAvailable() {
        if (null != dataManager) {
            return dataManager.getPreferences().isServiceAvailable();
        }
        return Boolean.FALSE;
    }

    public Boolean isDeliveryAvailable() {
        if (null != dataManager) {
            return dataManager.getPreferences().isDeliveryAvailable();
        }
        return Boolean.FALSE;
    }

    public boolean isAuthenticated() {
        return dataManager.getPreferences().isLoggedIn();
    }

    public boolean isGuestUser() {
        return !dataManager.getPreferences().isLoggedIn();
    }

    public void addToRecentAddresses(Address address) {
        AnalyticsEvents.trackAddressSaved();
        Completable.fromAction(() -> {
            List<Address> addresses = getDataManager().getDatabase().getAddressDao().getRecentAddresses(AppPreferences.getInstance().getUserKey().toUpperCase());
            // Keep at most six entries: drop the oldest before inserting
            if (null != addresses && addresses.size() == 6) {
                // Trimming happens only when exactly six rows come back. Index 5 is the sixth row
                // in whatever order the DAO query returns, and any other count inserts without
                // deleting.
                getDataManager().getDatabase().getAddressDao().deleteById(addresses.get(5).getId());
            }
            address.setPosition(1);
            address.setTimestamp(System.currentTimeMillis());
            address.setLandmark(AppPreferences.getInstance().getUserKey().toUpperCase());
            getDataManager().getDatabase().getAddressDao().insert(address);

            // Reported inside the background action, after the insert succeeded; an insert
            // exception skips the report and goes to the error log.
            AnalyticsEvents2.trackNewAddress(address);
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> {

                }, e -> Logger.error("LocationRepo", "addCartItem: ", e));
    }

    /**
     * Converts a place into an Address row with position 2, while the address methods above use 1.
     * The recent-places query trims this list the same way addToRecentAddresses trims its list.
     */
    public void addRecentAddress(Place address) {
        Completable.fromAction(() -> {
            List<Address> addresses = getDataManager().getDatabase().getAddressDao().getRecentPlaces(AppPreferences.getInstance().getUserKey().toUpperCase());
            if (null != addresses && addresses.size() == 6) {
                getDataManager().getDatabase().getAddressDao().deleteById(addresses.get(5).getId());
            }
            Address a = new Address();
            a.setLocationId(address.getId());
            // A place without coordinates is still stored, with latitude and longitude left at
            // their defaults.
            if (null != address.getLatLng()) {
                a.setLatitude(address.getLatLng().latitude);
                a.setLongitude(address.getLatLng().longitude);
            }

            a.setTag(address.getName());
            a.setDescription(address.getAddress());
            a.setPosition(2);
            a.setTimestamp(System.currentTimeMillis());
            a.setLandmark(AppPreferences.getInstance().getUserKey().toUpperCase());
            getDataManager().getDatabase().getAddressDao().insert(a);
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> {

                }, e -> Logger.error("LocationRepo", "addRecentAddress: ", e));
    }

    public void clearTracking() {
        AnalyticsEvents.clearTracking();
    }

    /**
     * Each call returns a new LiveData and rebinds the mediator, so only the latest caller's
     * LiveData receives further emissions.
     */
    public MutableLiveData<Result<List<PickupLocation>>> loadPickupLocations() {
        MutableLiveData<Result<List<PickupLocation>>> locationResultMutableLiveData = new MutableLiveData<>();
        // Removing the old source first stops earlier observations from triggering fetches into
        // the LiveData of a previous call.
        if (null != cachedLocations) {
            mediatorLiveData.removeSource(cachedLocations);
        }
        cachedLocations = dataManager.getDatabase().getPickupLocationDao().observeByKey(AppPreferences.getInstance().getUserKey().toUpperCase());

        // The lambda parameter shadows the field. A stored row leads to the conditional blob check
        // and a missing row to a full download, and this runs again on every emission, including
        // the one after saveLocationToDb writes.
        mediatorLiveData.addSource(cachedLocations, cachedLocations -> {
            if (null != cachedLocations) {
                fetchPickupLocationsFromBlob(locationResultMutableLiveData, cachedLocations);
            } else {
                fetchPickupLocations(locationResultMutableLiveData, cachedLocations);
            }
        });

        // The empty observer only keeps the mediator active so its source is observed; it is never
        // removed.
        mediatorLiveData.observeForever(locations -> {});
        return locationResultMutableLiveData;
    }


    public boolean isWalletEnabled() {
        if (null != dataManager) {
            return dataManager.getPreferences().isWalletEnabled();
        }
        return false;
    }

    public boolean isLoyaltyEnabled() {
        if (null != dataManager) {
            return dataManager.getPreferences().isLoyaltyEnabled();
        }
        return false;
    }

    public boolean isPromoEnabled() {
        if (null != dataManager) {
            return dataManager.getPreferences().isPromoEnabled();
        }
        return false;
    }

    /**
     * Reports false on a Huawei device, whatever the connection says.
     */
    public boolean isNetworkAvailable() {
        if (null != dataManager) {
            return NetworkUtils.isNetworkAvailable() &&
                    !HmsUtils.isHuaweiDevice();
        }
        return false;
    }

    public boolean isAppEnabled() {
        if (null != dataManager) {
            return dataManager.getPreferences().isAppEnabled();
        }
        return true;
    }

    /**
     * Only the first PICKUP config (case-sensitive match) with a STORE subtype (case-insensitive)
     * decides; no such pair gives false.
     */
    public boolean isStorePickupEnabled() {
        List<AddressTypeConfig> typeConfigs = dataManager.getPreferences().getAddressTypeConfigs();
        for (AddressTypeConfig typeConfig : typeConfigs) {
            if (typeConfig.getType().equals("PICKUP")) {
                for (AddressSubType sub : typeConfig.getSubType()) {
                    if (sub.getType().equalsIgnoreCase("STORE")) {
                        return sub.isEnable();
                    }
                }
            }
        }
        return false;
    }

    public boolean isDriveThruEnabled() {
        // The first DRIVETHRU entry decides; with none, the answer is false.
        List<AddressTypeConfig> typeConfigs = dataManager.getPreferences().getAddressTypeConfigs();
        for (AddressTypeConfig typeConfig : typeConfigs) {
            if (typeConfig.getType().equals("DRIVETHRU")) {
                return typeConfig.isEnable();
            }
        }
        return false;
    }

    public boolean isDineInEnabled() {
        List<AddressTypeConfig> typeConfigs = dataManager.getPreferences().getAddressTypeConfigs();
        // Unlike the neighbouring checks, a null config list here simply yields false.
        if(null != typeConfigs) {
            for (AddressTypeConfig typeConfig : typeConfigs) {
                if (typeConfig.getType().equals("DINEIN")) {
                    return typeConfig.isEnable();
                }
            }
        }
        return false;
    }


    public boolean isCarhopEnabled() {
        // Same lookup as isStorePickupEnabled but for the CARHOP subtype of PICKUP.
        List<AddressTypeConfig> typeConfigs = dataManager.getPreferences().getAddressTypeConfigs();
        for (AddressTypeConfig typeConfig : typeConfigs) {
            if (typeConfig.getType().equals("PICKUP")) {
                for (AddressSubType sub : typeConfig.getSubType()) {
                    if (sub.getType().equalsIgnoreCase("CARHOP")) {
                        return sub.isEnable();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the stored blob changed since the cached ETag and last-modified values.
     * Missing client, config or blob base URL returns the cache unchecked. A change leads to a
     * full download, which still compares ETags before saving.
     */
    public final void fetchPickupLocationsFromBlob(MutableLiveData<Result<List<PickupLocation>>> locationResultMutableLiveData, PickupLocationsCache cachedLocations) {
        if (null == dataManager.getApi().getBlobClient() || null == dataManager.getPrefManager().getConfig() || null == dataManager.getPrefManager().getConfig().getBlobBaseUrl()) {
            deliverResult(locationResultMutableLiveData, cachedLocations);
            return;
        }

        // A 200 answer means the stored locations changed since the cached ETag/last-modified
        dataManager.getApi().checkPickupLocations(
                dataManager.getPreferences().getBlobStorageApi(),
                dataManager.getPrefManager().getConfig().getBlobBaseUrl().getSasToken(),
                cachedLocations.getETag(),
                cachedLocations.getLastModified()
        ).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only exactly 200 triggers a download; any other code, such as 304, returns the
                // cache as it stands.
                if (response.code() == 200) {
                    fetchPickupLocations(locationResultMutableLiveData, cachedLocations);
                } else {
                    deliverResult(locationResultMutableLiveData, cachedLocations);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable ex) {
                // The cache is delivered before reporting, so a failed check never leaves the
                // caller without data.
                deliverResult(locationResultMutableLiveData, cachedLocations);
                try {
                    AnalyticsEvents.trackApiError(0, ex.getMessage(), call.request().url().toString());
                } catch (Exception e) {
                    AppUtils2.logException(e);
                }
            }
        });
    }

    @Override
    public AppContainer getDataManager() {
        return dataManager;
    }

    @Override
    public String getLanguage() {
        return dataManager.getPreferences().getLanguage();
    }

    @Override
    public String getCartDropYesButtonTxt() {
        return dataManager.getPreferences().getCartDropYesButtonTxt();
    }

    @Override
    public String getCartDropNoButtonTxt() {
        return dataManager.getPreferences().getCartDropNoButtonTxt();
    }

    @Override
    public String getCartDropMessage() {
        return dataManager.getPreferences().getCartDropMessage();
    }


    @Override
    public String getCartDropTittle() {
        return dataManager.getPreferences().getCartDropTittle();
    }


    public MutableLiveData<Event<List<Medium>>> getLocationHomeWidget(String id) {
        MutableLiveData<Event<List<Medium>>> widgetResult = new MutableLiveData<>();
        // The widget query runs on the io scheduler. If no widget type matches id (ignoring case),
        // the returned LiveData is never set.
        Completable.fromAction(() -> {
            List<HomeWidgets> homeWidgetsList = dataManager.getDatabase().getHomeWidgetsDao().getByLanguage(dataManager.getPreferences().getLanguage());

            if (null != homeWidgetsList && homeWidgetsList.size() > 0) {
                for (HomeWidgets homeWidgets : homeWidgetsList) {
                    if (homeWidgets.getWidget().getWidgetType().equalsIgnoreCase(id)) {
                        // postValue is needed because this runs off the main thread; break keeps
                        // only the first matching widget's media.
                        widgetResult.postValue(new Event<>(homeWidgets.getWidget().getMedia()));
                        break;
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {

        }, AppUtils2::logThrowable);
        return widgetResult;
    }

    /** The price configuration last saved (MenuCartRepository's getMenuConfigApi). */
    public PriceConfigModel getPriceConfigApi() {
        return getMenuConfigApi();
    }

    /**
     * Asks which menu configuration the store serves for the order type. The event holds null when
     * the call fails, so the caller goes on with the address it has.
     */
    public MutableLiveData<Event<MenuConfigModel>> hitMenuConfigDetailApi(int storeId, String orderType) {
        MutableLiveData<Event<MenuConfigModel>> liveData = new MutableLiveData<>();
        new MenuConfigFetcher(dataManager.getApiService()).fetchMenuConfigDetail(storeId, getOrderTypeId(orderType),
                result -> liveData.setValue(new Event<>(result.isSuccessful() ? result.getData() : null)));
        return liveData;
    }

    /** Asks which price configuration the store serves for the order type; null on failure. */
    public MutableLiveData<Event<PriceConfigModel>> hitMenuConfigApi(int storeId, String orderType) {
        MutableLiveData<Event<PriceConfigModel>> liveData = new MutableLiveData<>();
        new MenuConfigFetcher(dataManager.getApiService()).fetchPriceConfig(storeId, getOrderTypeId(orderType),
                result -> liveData.setValue(new Event<>(result.isSuccessful() ? result.getData() : null)));
        return liveData;
    }

    /** The order type ids the menu service takes: STORE/PICKUP 1, DELIVERY 2, DINEIN 4, DRIVETHRU 5, CARHOP 6. */
    public static int getOrderTypeId(String orderType) {
        switch (orderType) {
            case "STORE":
            case "PICKUP":
                return 1;
            case "DELIVERY":
                return 2;
            case "DINEIN":
                return 4;
            case "DRIVETHRU":
                return 5;
            case "CARHOP":
                return 6;
            // Matching is case-sensitive, so "pickup" or any unlisted type gives 0.
            default:
                return 0;
        }
    }

    public String getCurrentCountry() {
        return dataManager.getPreferences().getCurrentCountry();
    }

    /**
     * The country's default map position, used when the device location is unknown or outside it.
     */
    public double getDefaultLat() {
        return dataManager.getPrefManager().getDefaultLatitude();
    }

    public double getDefaultLng() {
        return dataManager.getPrefManager().getDefaultLongitude();
    }

    /**
     * The current country's map-based store selection settings, or null when its config has none.
     */
    public MapBasedStoreSelection getMapBasedStoreSelection() {
        ContrySpecificValidation country = dataManager.getPreferences().countryValidation();
        return country == null ? null : country.getMapBasedStoreSelection();
    }

    public boolean isQrScanEnabled() {
        // Each of these flags is true only when the config value is Boolean.TRUE; a missing
        // selection or a null value reads as false.
        MapBasedStoreSelection selection = getMapBasedStoreSelection();
        return selection != null && Boolean.TRUE.equals(selection.getEnableQRScan());
    }

    public boolean isLandmarkSearchEnabled() {
        MapBasedStoreSelection selection = getMapBasedStoreSelection();
        return selection != null && Boolean.TRUE.equals(selection.getEnableSearchDestination());
    }

    public boolean isCitySearchEnabled() {
        MapBasedStoreSelection selection = getMapBasedStoreSelection();
        return selection != null && Boolean.TRUE.equals(selection.getEnableCitySelection());
    }

    /**
     * Whether a city chosen on the map opens its stores for a manual choice.
     */
    public boolean isMapCitySelectionEnable() {
        MapBasedStoreSelection selection = getMapBasedStoreSelection();
        return selection != null && Boolean.TRUE.equals(selection.getEnableManualSearch());
    }

    /**
     * The fewest stores a search radius must hold; 5 when the config gives none.
     */
    public int getMinStoreCount() {
        MapBasedStoreSelection selection = getMapBasedStoreSelection();
        // A config with no minimum, or no map selection at all, gives 5; a configured value of 3
        // returns 3.
        return selection != null && selection.getMinNumberOfStores() != null ? selection.getMinNumberOfStores() : 5;
    }

    /**
     * The search radius steps in km as the config lists them, e.g. "[5, 7, 10]" (StoreOrderUtils'
     * parseMapSteps reads this form); "" when the config gives none.
     */
    public String getMapSteps() {
        MapBasedStoreSelection selection = getMapBasedStoreSelection();
        return selection != null && selection.getSteps() != null ? selection.getSteps().toString() : "";
    }

    /**
     * The "stores near you" text in the app's language, "" when the config gives none.
     */
    /** The current country's building-name hint and the note under the field, from its config. */
    public String getBuildingNameHint() {
        // Returns null, not "", when the country has no validation config; getBuildingNameNote
        // follows the same rule.
        ContrySpecificValidation country = dataManager.getPreferences().countryValidation();
        return country == null ? null : country.getBuildingNameTextHint();
    }

    public String getBuildingNameNote() {
        ContrySpecificValidation country = dataManager.getPreferences().countryValidation();
        return country == null ? null : country.getBuildingNameNote();
    }

    public String getStoreCountTemplate() {
        MapBasedStoreSelection selection = getMapBasedStoreSelection();
        StoresNearYouText text = selection == null ? null : selection.getStoresNearYouText();
        if (text == null) return "";
        // There is no cross-language fallback: in Arabic with only English text configured, the
        // value is null and "" is returned.
        String value = isArabic() ? text.getAr() : text.getEn();
        return value == null ? "" : value;
    }
}
