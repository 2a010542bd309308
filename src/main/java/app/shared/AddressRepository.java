/*
 * Keeps the user's chosen ordering address and related menu, order and promotion data, wrapping
 * preferences, the local database, the API client and several trackers behind dataManager, with
 * many methods passing straight through. Most network calls are enqueued and answer by postValue
 * on a new or caller-supplied MutableLiveData, while database work runs on the RxJava io
 * scheduler. The main shared state is the saved address in preferences, which the register,
 * confirm and clear methods overwrite. Its delivery type is 1 for a pickup store, 2 for a delivery
 * address, 3 for a confirmed location, 4 for dine-in and 5 for drive-thru. The fields allItems,
 * filteredItems and geocodeDisposable carry state between calls, and disposables holds the address
 * search subscription until disposeSubscriptions ends it.
 */
package app.shared;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.ServerDateTime;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.StoreRegisterRequest;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.model.geocoder.Location;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentResponse;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import app.core.shared.support.common.inappui.GeocodeResult;
import t.tc.mtm.slky.cegcp.inappui.AdjustTracker;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AddressRepository extends MenuCartRepository {
    /**
     * Holds the subscription started by findAddressByLocation. Once disposeSubscriptions has run,
     * RxJava disposes anything added to a disposed composite at once, so a later search on this
     * repository is cancelled as soon as it is subscribed.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public AppContainer dataManager;
    /**
     * Scratch set for getFilteredItems, refilled on every menu emission and shared by all of its
     * calls on this instance. Insertion order is kept, and items equal by ProductItem.equals
     * appear once.
     */
    public Set<ProductItem> allItems = new LinkedHashSet<>();
    /**
     * The filtering job for the newest reverse-geocode response. reverseGeocode disposes a
     * still-running job before starting the next, so a pending older result is dropped in favour
     * of the newer one.
     */
    public Disposable geocodeDisposable;
    /**
     * Products matching the ids given to getFilteredItems, in the order of those ids; it is
     * cleared together with allItems on each menu emission.
     */
    public Set<ProductItem> filteredItems = new LinkedHashSet<>();

    /**
     * Stores the container as dataManager, the handle every method here uses to reach preferences,
     * the database, the API client and the cache manager.
     */
    public AddressRepository(AppContainer appContainer) {
        super(appContainer);
        this.dataManager = appContainer;
    }

    public void trackExploreMenuNavigation() {
        AnalyticsEvents.trackExploreMenuNavigation();
    }

    public void trackViewAllExploreMenu() {
        AnalyticsEvents.trackViewAllExploreMenu();
    }

    public void trackFaqNavigation() {
        AnalyticsEvents.trackFaqNavigation();
    }

    public void trackFloatingCartView(String label) {
        AnalyticsEvents.trackFloatingCartView(label);
    }

    public void trackFloatingCartClick(String label) {
        AnalyticsEvents.trackFloatingCartClick(label);
    }

    public void trackNutritionInformationNavigation() {
        AnalyticsEvents.trackNutritionInformationNavigation();
    }

    public void trackOrderHistoryNavigation() {
        AnalyticsEvents.trackOrderHistoryNavigation();
    }

    public void trackEvent(String category, String action, String label, String value) {
        AnalyticsEvents.trackEvent(category, action, label);
    }

    /**
     * Runs the cart query on the io scheduler and blocks the calling thread with blockingGet until
     * the row count comes back. An error from the query is rethrown to the caller.
     */
    public int getCartCount() {
        return Single.fromCallable(() -> dataManager.getDatabase().getCartDao().getCartItems().size())
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    public void reportProductView(String productId) {
        AnalyticsTracker.logEvent("product_view", "home", null, productId, false);
    }

    /** The store nearest to the coordinates (its city, area and store ids); null when none answers. */
    public MutableLiveData<NearestStore> fetchStoreAvailability(double lat, double lng) {
        MutableLiveData<NearestStore> liveData = new MutableLiveData<>();
        dataManager.getApiManager().getNearestStore(lat, lng).enqueue(new NetworkCallback<NearestStore>() {
            @Override
            public void onResponse(Result<NearestStore> result) {
                // Null is posted both for a failed call and for a successful call without data, so
                // observers cannot tell the two apart from the value alone.
                liveData.postValue(result.isSuccessful() ? result.getData() : null);
            }
        });
        return liveData;
    }

    public void setLanguage(String language, String key) {
        dataManager.getPreferences().setLanguage(language);
    }

    /** A coupon is applied to the cart. */
    public boolean hasCouponCode(String storeId) {
        return !StringUtils.isBlank(dataManager.getPreferences().getCouponCode());
    }

    public void resetSession() {
        AnalyticsEvents.resetSession();
    }

    /** Forgets the payment method chosen last. */
    public void clearPaymentData() {
        dataManager.getPreferences().setPrevSelectedPaymentMethod(0);
    }

    /** The saved order type (its store's sub-type, else delivery) is enabled and shown. */
    public boolean isOrderTypeAllowed() {
        SavedAddress savedAddress = getSavedAddress();
        if (savedAddress == null) return false;
        // isAddressTypeEnabled returns false for a sub-type found in no config, so a store whose
        // sub-type is unknown makes the order type not allowed.
        return isAddressTypeEnabled(savedAddress.getStore() != null ? savedAddress.getStore().getAddressSubType() : "DELIVERY");
    }

    public void logAddressSelected(String targetPage) {
        if (dataManager != null) {
            AnalyticsEvents2.trackNotifyMe(getSavedAddress(), dataManager.getPreferences().getCountryKeyLower(), targetPage,
                    dataManager.getPreferences().getLocaleKey());
        }
    }

    public void reportAddressSaved(SavedAddress savedAddress) {
        AnalyticsEvents.trackPreselectedOrderMode(savedAddress);
    }

    public void clearTrackingState() {
        AnalyticsEvents2.clearTracker();
    }

    public void trackScanQr(String deliveryType, String label) {
        AnalyticsEvents.trackScanQr(deliveryType, null, label, 0, null);
    }

    public MutableLiveData<Event<String>> getMessages() {
        return dataManager.getCacheManager().getErrorLiveData();
    }

    public void observeMessages(MutableLiveData<Event<String>> liveData) {
        dataManager.getPreferences().setMessageLiveData(liveData);
    }

    public void logAddressUpdate(SavedAddress savedAddress, String targetAddress) {
        AnalyticsEvents2.trackSavedStoreLocation(savedAddress, dataManager.getPreferences().getCountryKeyLower(), targetAddress);
    }

    /**
     * Status is updated before the order is reloaded, so the OrderInfo handed to trackPurchase is
     * read after the update. Errors only reach AppUtils2.logThrowable.
     */
    public void fetchOrderInfo(String orderUid, String deliveryType) {
        Completable.fromAction(() -> {
            dataManager.getDatabase().getPendingOrderDao().updateStatus(orderUid);
            OrderInfo orderInfo = dataManager.getDatabase().getPendingOrderDao().getPendingOrder(orderUid).getOrderInfo();
            // Runs on the io thread, so the three trackers inside trackPurchase are called from a
            // background thread.
            trackPurchase(orderInfo, deliveryType);
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> {

                }, AppUtils2::logThrowable);
    }

    public void reportCheckoutComplete() {
        AnalyticsEvents.trackCheckoutComplete();
    }

    public void trackCreativeItem(int productId, String label, int quantity, String label1) {
        AnalyticsEvents.trackCreativeItem(String.valueOf(productId), label, String.valueOf(quantity), label1);
    }

    public void trackOrderTrack() {
        AnalyticsEvents.trackOrderTrack();
    }

    public void reportHomeItems(List<ProductItem> viewModelDtos, HomeJsonData data) {
        AnalyticsEvents.trackHomeItemList(viewModelDtos, data, dataManager.getCacheManager().getCurrency());
    }

    public void trackViewAllWhatsNew() {
        AnalyticsEvents.trackViewAllWhatsNew();
    }

    /**
     * Registers a delivery address with address type and sub-type DELIVERY and channel DEFAULT. It
     * answers through the caller's liveData, which is also returned so that reregisterSavedAddress
     * can pass its own.
     */
    public MutableLiveData<Result<Address>> registerDeliveryAddress(MutableLiveData<Result<Address>> liveData, SavedAddress savedAddress, double lat, double lng, String description, String buildingName, String flatNumber, String tag, String floorNumber, String streetName, String villaName) {
        // The request carries an empty id unless the saved address already holds an address, in
        // which case that address's id is reused.
        String addressId = "";
        if (savedAddress != null && savedAddress.getAddress() != null)
            addressId = savedAddress.getAddress().getAddressId();
        AppContainer.getInstance().getApiManager().registerAddress(new RegisterAddressRequest(lat, lng, description, buildingName, flatNumber, tag, "DELIVERY", "DELIVERY", "DEFAULT", addressId, floorNumber, streetName, villaName))
                .enqueue(new NetworkCallback<Address>() {
                    @Override
                    public void onResponse(Result<Address> result) {
                        if (result.isSuccessful()) {
                            // Reuses the caller's SavedAddress object, so the instance passed in
                            // is changed in place. Type 2 marks it as a delivery address, the kind
                            // that clearAddressIfMatches and reregisterSavedAddress look for.
                            SavedAddress target = savedAddress != null ? savedAddress : new SavedAddress();
                            target.setAddress(result.getData());
                            target.setDeliveryType(2);
                            target.setTime(System.currentTimeMillis());
                            dataManager.getPreferences().saveSavedAddressForUser(target);
                            // The address is also copied into the local address table through
                            // saveDeliveryAddress2, but only for users with stored user info.
                            if (dataManager.getPreferences().hasUserInfo()) {
                                saveDeliveryAddress2(result.getData());
                            }
                        } else {
                            // On a failed call the saved address in preferences is replaced with
                            // null, so the earlier choice is gone before observers see the failed
                            // result.
                            dataManager.getPreferences().saveSavedAddressForUser(null);
                        }
                        // Posted in both cases after preferences are written, so an observer that
                        // calls getSavedAddress on this value already sees the new state.
                        liveData.postValue(result);
                    }
                });
        return liveData;
    }

    public void fetchPromotion(String code) {
        // A blank code makes no request and leaves the stored category promotion untouched.
        if (StringUtils.isBlank(code)) {
            return;
        }
        dataManager.getApiManager().getPromotionDetails(code).enqueue(new NetworkCallback<Deal>() {
            @Override
            public void onResponse(Result<Deal> result) {
                // The six category fields are overwritten together from one Deal. A failed call or
                // null data keeps the earlier values, which may have come from a different code.
                if (result.isSuccessful() && result.getData() != null) {
                    dataManager.getPreferences().setCategoryConditions(result.getData().getCategorySpecificCondition());
                    dataManager.getPreferences().setCategoryCouponMov(result.getData().getMinCartAmount());
                    dataManager.getPreferences().setCategoryMaxDiscount(result.getData().getMaxDiscountAmt());
                    dataManager.getPreferences().setCategoryCouponCode(result.getData().getCouponCode());
                    dataManager.getPreferences().setCategoryPromoType(result.getData().getPromotionType());
                    dataManager.getPreferences().setCategoryDiscountAmount(result.getData().getDiscountAmount());
                }
            }
        });
    }

    public void reportBannerClick(Medium medium, int mediumPosition) {
        AnalyticsEvents.trackSelectPromotion(medium, mediumPosition);
    }

    public int getAddressShownTime() {
        return dataManager.getPreferences().getAddressShownTime();
    }

    public int getDeliveryMode() {
        return dataManager.getPreferences().getDeliveryMode();
    }

    /**
     * Registers the store with channel QR when isScan is true and DEFAULT otherwise, and answers
     * on a new LiveData.
     */
    public MutableLiveData<Result<Address>> registerStoreAddress(boolean isScan, Store store) {
        MutableLiveData<Result<Address>> finalLiveData = new MutableLiveData<>();
        String channel = (isScan) ? "QR" : "DEFAULT";
        dataManager.getApiManager().registerStore(new StoreRegisterRequest(store.getStoreId(), store.getAddressType(), store.getAddressSubType(), store.getAreaId(), channel))
                .enqueue(new NetworkCallback<Address>() {
                    @Override
                    public void onResponse(Result<Address> result) {
                        if (result.isSuccessful() && result.getData() != null) {
                            SavedAddress savedAddress = dataManager.getPreferences().getSavedAddress();
                            // When an address is already saved, only its stored store (if it has
                            // one) takes the new location id. The store argument is not stored,
                            // and the delivery type stays as it was.
                            if (savedAddress != null) {
                                Store savedStore = savedAddress.getStore();
                                if (savedStore != null) {
                                    savedStore.setId(result.getData().getLocationId());
                                    savedAddress.setStore(savedStore);
                                }
                            } else {
                                // When nothing is saved, the passed store itself receives the
                                // location id, so the caller's Store object changes. Type 1 is
                                // used whatever the store's address type is.
                                savedAddress = new SavedAddress();
                                store.setId(result.getData().getLocationId());
                                savedAddress.setStore(store);
                                savedAddress.setDeliveryType(1);
                            }
                            savedAddress.setTime(System.currentTimeMillis());
                            // Menu and menu-template ids from the response are saved through
                            // saveMenuTempMenuId before the address is persisted and the result is
                            // posted, so both are in place when observers react.
                            saveMenuTempMenuId(result.getData().getMenuId(), result.getData().getMenuTemplateId());
                            dataManager.getPreferences().saveSavedAddressForUser(savedAddress);
                        } else {
                            // A failed call or an empty body clears the saved address, as in
                            // registerDeliveryAddress.
                            dataManager.getPreferences().saveSavedAddressForUser(null);
                        }
                        finalLiveData.postValue(result);
                    }
                });
        return finalLiveData;
    }

    /**
     * Looks up the address at a point and posts a GeocodeResult only when the geocoder returns at
     * least one result. Failures and empty bodies leave the LiveData without a value.
     */
    public MutableLiveData<GeocodeResult> reverseGeocode(double lat, double lng) {
        final MutableLiveData<GeocodeResult> finalLiveData = new MutableLiveData<>();
        // The coordinates go as one "lat,lng" string, so 25.2 and 55.3 become "25.2,55.3",
        // together with the current locale key.
        dataManager.getApiManager().reverseGeocode(String.format("%s,%s", String.valueOf(lat), String.valueOf(lng)), dataManager.getPreferences().getLocaleKey())
                .enqueue(new Callback<GeoCoderAddress>() {
                    @Override
                    public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
                        // A failure is reported as API error 0 with the request URL. Building that
                        // report can itself throw, and such an exception is only logged.
                        try {
                            AnalyticsEvents.trackApiError(0, t.getMessage(), call.request().url().toString());
                        } catch (Exception ex) {
                            AppUtils2.logException(ex);
                        }
                    }

                    @Override
                    public void onResponse(Call<GeoCoderAddress> call, Response<GeoCoderAddress> response) {
                        if (response.body() != null && response.body().getResults() != null && response.body().getResults().size() > 0) {
                            final List<com.sydevan.me.data.model.geocoder.Result> geoCoderAddressList = new ArrayList<>();
                            // Disposes the previous response's still-running filter, so its result
                            // cannot be posted after this response starts.
                            if (geocodeDisposable != null && !geocodeDisposable.isDisposed()) {
                                geocodeDisposable.dispose();
                            }
                            geocodeDisposable =
                                    Observable.fromIterable(response.body().getResults())
                                            .filter(result -> AppUtils2.hasRoadAddressType(result.getTypes()))
                                            .toList()
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(result -> {
                                                geoCoderAddressList.addAll(result);
                                                if (geoCoderAddressList.size() == 0) {
                                                    geoCoderAddressList.add(response.body().getResults().get(0));
                                                }
                                                // The short address built from all kept results is
                                                // combined with the first kept result by
                                                // buildFullAddress, and the short name comes from
                                                // getShortName over the same list.
                                                String englishAddress = AppUtils2.buildShortAddress(geoCoderAddressList).toString();
                                                finalLiveData.postValue(new GeocodeResult(AppUtils2.buildFullAddress(englishAddress, geoCoderAddressList.get(0)).toString(), getShortName(geoCoderAddressList)));
                                            }, AppUtils2::logThrowable);
                        }
                    }
                });
        return finalLiveData;
    }

    /**
     * Follows the same flow as registerStoreAddress, except that the channel is always DEFAULT, no
     * menu ids are saved, and the result goes to the caller's liveData.
     */
    public void registerPickupStoreAddress(MutableLiveData<Result<Address>> liveData, Store store) {
        dataManager.getApiManager().registerStore(new StoreRegisterRequest(store.getStoreId(), store.getAddressType(), store.getAddressSubType(), store.getAreaId(), "DEFAULT"))
                .enqueue(new NetworkCallback<Address>() {
                    @Override
                    public void onResponse(Result<Address> result) {
                        if (result.isSuccessful() && result.getData() != null) {
                            SavedAddress savedAddress = dataManager.getPreferences().getSavedAddress();
                            // An existing saved address keeps its delivery type and its store
                            // object; only that store's id is replaced.
                            if (savedAddress != null) {
                                Store savedStore = savedAddress.getStore();
                                if (savedStore != null) {
                                    savedStore.setId(result.getData().getLocationId());
                                    savedAddress.setStore(savedStore);
                                }
                            } else {
                                savedAddress = new SavedAddress();
                                store.setId(result.getData().getLocationId());
                                savedAddress.setStore(store);
                                // Delivery type follows the store's address type
                                switch (store.getAddressType()) {
                                    // Address types other than these three set no delivery type,
                                    // so the new SavedAddress keeps whatever it starts with.
                                    case "DINEIN":
                                        savedAddress.setDeliveryType(4);
                                        break;
                                    case "PICKUP":
                                        savedAddress.setDeliveryType(1);
                                        break;
                                    case "DRIVETHRU":
                                        savedAddress.setDeliveryType(5);
                                        break;
                                }
                            }
                            savedAddress.setTime(System.currentTimeMillis());
                            dataManager.getPreferences().saveSavedAddressForUser(savedAddress);
                        } else {
                            dataManager.getPreferences().saveSavedAddressForUser(null);
                        }
                        liveData.postValue(result);
                    }
                });
    }

    public void recordBannerShownTime() {
        dataManager.getPreferences().setBannerShownTime(System.currentTimeMillis());
    }

    public LiveData<Menu2> getHomeWidgets(int menuId, int tempMenuId) {
        return dataManager.getDatabase().getHomeDao().observeByLangCountry(AppPreferences.getInstance().getFullCacheKey());
    }

    /**
     * Collects the ids of product-type actions from every WHATS_NEW widget and stores them in the
     * cart session. A null home or widget list stores an empty set, which replaces any earlier
     * ids.
     */
    public void cacheWhatsNewProductIds(Menu2 home) {
        HashSet<Integer> whatsNewIdList = new HashSet<>();
        if (home != null && home.getWidgets() != null) {
            List<HomeWidgets> homeWidgetsFiltered = new ArrayList<>();
            for (int i = 0; i < home.getWidgets().size(); i++) {
                // The widget type is matched ignoring case, so "whats_new" also counts.
                if (home.getWidgets().get(i).getJsonData().getWidgetType().equalsIgnoreCase("WHATS_NEW")) {
                    homeWidgetsFiltered.add(home.getWidgets().get(i));
                }
            }

            for (int i = 0; i < homeWidgetsFiltered.size(); i++) {
                List<Product> products = homeWidgetsFiltered.get(i).getJsonData().getProducts();
                if (products != null) {
                    for (int k = 0; k < products.size(); k++) {
                        // Null products and products without an action are skipped. The ids go
                        // into a HashSet, so product 12 listed by two WHATS_NEW widgets is kept
                        // once.
                        if (products.get(k) != null && products.get(k).getAction() != null &&
                                products.get(k).getAction().getType().equalsIgnoreCase("product")) {
                            whatsNewIdList.add(products.get(k).getAction().getId());
                        }
                    }
                }
            }
        }
        dataManager.getCartSession().setWhatsNewProductIds(whatsNewIdList);
    }

    public String getCountryName() {
        return dataManager.getPreferences().getCountryName();
    }

    public String getLanguage2() {
        return dataManager.getPreferences().getLocaleKey();
    }

    public String getBaseUrl() {
        return AppPreferences.getInstance().getBaseUrl();
    }

    /**
     * Reads one pending order on the io thread: the order with orderNumber, or the latest order
     * when orderNumber is blank. Nothing is posted when no order is found or the read fails, and
     * the error is only logged.
     */
    public MutableLiveData<Event<PendingOrderUIDTO>> getPendingOrder(String orderNumber) {
        final MutableLiveData<Event<PendingOrderUIDTO>> finalLiveData = new MutableLiveData<>();
        Completable.fromAction(() -> {
            PendingOrderUIDTO pendingOrderUID;
            if (!StringUtils.isBlank(orderNumber))
                pendingOrderUID = AppContainer.getInstance().getDatabase().getPendingOrderDao().getPendingOrder(orderNumber);
            else
                pendingOrderUID = AppContainer.getInstance().getDatabase().getPendingOrderDao().getLatestOrder();

            if (pendingOrderUID != null)
                finalLiveData.postValue(new Event<>(pendingOrderUID));
        }).subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
        return finalLiveData;
    }

    public void setDontAskAgain(boolean checked) {
        dataManager.getPreferences().setDontAskAgain(checked);
    }

    /**
     * On each menu emission for the current cache key, rebuilds the product list and posts the
     * items whose product id is in ids, in the order of ids. For example, ids [7, 3] post item 7
     * and then item 3, and an id with no product adds nothing.
     */
    public MutableLiveData<List<ProductItem>> getFilteredItems(List<Integer> ids) {
        MediatorLiveData<List<ProductItem>> mediatorLiveData = new MediatorLiveData<>();
        mediatorLiveData.addSource(dataManager.getDatabase().getMenuDao().getMenu(AppPreferences.getInstance().getFullCacheKey())
                , (Observer<MenuSource>) categoryList -> {
                    // A null menu emission posts nothing, and the LiveData keeps its previous
                    // list.
                    if (categoryList != null) {
                        allItems.clear();
                        filteredItems.clear();
                        Observable
                                .fromIterable(categoryList.getCategories())
                                .filter(categoryEntry -> categoryEntry.getCategory().getParentId() == 0)
                                .map(CategoryEntry::getProducts)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(productItems -> {
                                    allItems.addAll(productItems);
                                }, AppUtils2::logThrowable, () -> {
                                    // The items carry their cart lines from the menu query.
                                    final List<ProductItem> finalList = new ArrayList<>(allItems);
                                    new AddToCartTracker().track(finalList);
                                    allItems.clear();
                                    allItems.addAll(finalList);
                                    // The outer loop over ids keeps the caller's order. Since
                                    // filteredItems is a LinkedHashSet, a repeated id yields its
                                    // item once.
                                    for (Integer id : ids) {
                                        for (ProductItem item : allItems) {
                                            if (item.getProduct().getId() == id) {
                                                filteredItems.add(item);
                                            }
                                        }
                                    }
                                    // Posts a copy, so clearing filteredItems on the next emission
                                    // does not change the list that observers hold.
                                    mediatorLiveData.postValue(new ArrayList<>(filteredItems));

                                });
                    }
                });
        return mediatorLiveData;
    }

    public MutableLiveData<Result<MarketingConsentResponse>> requestMarketingConsent(MarketingConsentStatus modesStatus) {
        MutableLiveData<Result<MarketingConsentResponse>> liveData = new MutableLiveData<>();
        dataManager.getApiManager().updateMarketingConsentStatus(modesStatus).enqueue(new NetworkCallback<MarketingConsentResponse>() {
            @Override
            public void onResponse(Result<MarketingConsentResponse> result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    public MutableLiveData<Result<OrderListModel>> reorderLastOrder() {
        MutableLiveData<Result<OrderListModel>> liveData = new MutableLiveData<>();
        dataManager.getApiManager().getOrderFeedbackList(1, 0, "reorder").enqueue(new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {
                // A successful list is handed to getDefaultProduct together with liveData for its
                // answer; a failure is posted as it came.
                if (result.isSuccessful()) {
                    getDefaultProduct(result, liveData);
                } else {
                    liveData.postValue(result);
                }
            }
        });
        return liveData;
    }

    public MutableLiveData<FailureResponse> cancelCardPayment(String number) {
        MutableLiveData<FailureResponse> liveData = new MutableLiveData<>();
        dataManager.getApiManager().cancelCardPayment(number).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                // Only a failure with code 400 is posted. Success and any other failure leave the
                // LiveData without a value.
                if (result.getFailureResponse() != null && result.getFailureResponse().getCode() == 400) {
                    liveData.postValue(result.getFailureResponse());
                }
            }
        });
        return liveData;
    }

    /**
     * A one-shot lookup on the io thread wrapped in an Event, unlike the live query in
     * getItemById. An unknown id posts nothing.
     */
    public LiveData<Event<ProductItem>> getItemLiveDataById(int itemId) {
        MutableLiveData<Event<ProductItem>> liveData = new MutableLiveData<>();
        Completable.fromAction(() -> {
            ProductItem item = dataManager.getDatabase().getProductMenuDao().getDetailsByIdAndLangMenu(itemId, dataManager.getPreferences().getFullCacheKey());
            if (item != null) {
                liveData.postValue(new Event<>(item));
            }
        })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {

                }, throwable -> {
                    AppUtils2.logThrowable(throwable);
                });
        return liveData;
    }

    @Override
    public String getCurrentLanguage() {
        return dataManager.getPreferences().getLocaleKey();
    }

    @Override
    public AppContainer getDataManager() {
        return dataManager;
    }

    public LiveData<ProductItem> getItemById(int itemId) {
        return dataManager.getDatabase().getProductMenuDao().getDetailsByIdAndLangMenuLive(itemId, dataManager.getPreferences().getFullCacheKey());
    }

    public boolean hasUserInfo() {
        return dataManager.getPreferences().hasUserInfo();
    }

    public boolean isGuestMode() {
        return dataManager.getPreferences().isGuestUser();
    }

    public SavedAddress getSavedAddress() {
        return dataManager.getPreferences().getSavedAddress();
    }

    @Override
    public boolean isBannerTimePast24Hours() {
        // Measured from the time stored by recordBannerShownTime.
        return AppUtils.isHoursElapsed(dataManager.getPreferences().getBannerShownTime(), 24);
    }

    public boolean isUaeCountry() {
        return dataManager.getPreferences().getCountryKeyLower().equalsIgnoreCase("uae");
    }

    public UserModel getCurrentUser() {
        return dataManager.getPreferences().getLoggedInUser();
    }

    /**
     * Subscribes on io and resubscribes up to three more times after an error, so at most four
     * requests are made. The response, or the last error, goes to the given consumers on the main
     * thread.
     */
    public void fetchServerTime(Consumer<Response<BaseResponse<ServerDateTime>>> nextAction, Consumer<? super Throwable> errorAction) {
        ApiManager.getInstance().getServerUtcTime()
                .subscribeOn(Schedulers.io())
                .retry(3L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextAction, errorAction);
    }

    public boolean isDontAskAgain() {
        return dataManager.getPreferences().isDontAskAgain();
    }

    public MutableLiveData<Result<Store>> fetchStore(String locationId, boolean isLocationId, String language) {
        MutableLiveData<Result<Store>> liveData = new MutableLiveData<>();
        dataManager.getApiManager().getStoreByIdOrNo(locationId, isLocationId, language).enqueue(new NetworkCallback<Store>() {
            @Override
            public void onResponse(Result<Store> result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    /**
     * Clears the saved address only when it is a delivery (type 2) address whose location id
     * equals locationId ignoring case, and returns whether it cleared. Saved addresses of any
     * other type are never cleared here.
     */
    public boolean clearAddressIfMatches(String locationId) {
        SavedAddress address = dataManager.getPreferences().getSavedAddress();
        if (address != null && address.getDeliveryType() == 2 &&
                address.getAddress() != null && address.getAddress().getLocationId().equalsIgnoreCase(locationId)) {
            dataManager.getPreferences().clearSavedAddress();
            return true;
        }
        return false;
    }

    public long getLastSyncTime() {
        return dataManager.getPreferences().getCachedTimestamp();
    }

    public boolean isNotificationEnabled(boolean enabled) {
        if (dataManager != null)
            return dataManager.getPreferences().isNotificationEnabled();
        return false;
    }

    /**
     * Checks the sub-types of every config and decides on the first one whose type equals
     * addressType ignoring case; that sub-type counts only when it is both enabled and visible. A
     * later duplicate is never consulted, and no match gives false. For example, "pickup" matching
     * an enabled but hidden PICKUP sub-type gives false.
     */
    public boolean isAddressTypeEnabled(String addressType) {
        for (AddressTypeConfig addressTypeConfig : dataManager.getPreferences().getAddressTypeConfigs()) {
            for (AddressSubType addressSubType : addressTypeConfig.getSubType()) {
                if (addressSubType.getType().equalsIgnoreCase(addressType)) {
                    return addressSubType.isEnable() && addressSubType.isVisible();
                }
            }
        }
        return false;
    }

    /**
     * Finds a stored address of the current country that lies within the preference's location
     * vicinity of currentLocation. The first such address is passed to saveDeliveryAddress and
     * posted; null is posted when the country has no addresses or none is near.
     */
    public MutableLiveData<Address> findAddressByLocation(android.location.Location currentLocation) {
        MutableLiveData<Address> finalLiveData = new MutableLiveData<>();
        SavedAddress savedAddress = dataManager.getPreferences().getSavedAddress();
        // Searches only when nothing is saved or the saved address is older than getAddressShownTime
        // hours. Otherwise the LiveData gets no value.
        if (savedAddress == null || AppUtils.isHoursElapsed(savedAddress.getTime(), getAddressShownTime())) {
            final Disposable disposable =
                    Single.fromCallable(() -> dataManager.getDatabase().getAddressDao().getAddressesByCountry(AppPreferences.getInstance().getCountryKeyLower().toUpperCase()))
                            .subscribeOn(Schedulers.io())
                            .subscribe(addresses -> {
                                if (addresses != null && addresses.size() > 0) {
                                    Observable.fromIterable(addresses)
                                            .filter(address -> AppUtils.isWithinDistance(address.getLatitude(), address.getLongitude(),
                                                    currentLocation.getLatitude(), currentLocation.getLongitude(), dataManager.getPreferences().getLocationVicinity()))
                                            .toList()
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(AddressesByVicinity -> {
                                                if (AddressesByVicinity != null && AddressesByVicinity.size() > 0) {
                                                    // The first address in DAO order wins, and it is
                                                    // handed to saveDeliveryAddress before it is posted.
                                                    saveDeliveryAddress(AddressesByVicinity.get(0));
                                                    finalLiveData.postValue(AddressesByVicinity.get(0));
                                                } else {
                                                    finalLiveData.postValue(null);
                                                }
                                            }, throwable -> Logger.log("HomeRepo", "checkLocationByVicinity: " + throwable));
                                } else {
                                    finalLiveData.postValue(null);
                                }
                            });
            // Only the outer database read is held in disposables; the inner vicinity filter is
            // not tracked there.
            disposables.add(disposable);
        }
        return finalLiveData;
    }

    public boolean hasOrderHistory() {
        return dataManager.getPreferences().getOrderHistory() != null && dataManager.getPreferences().getOrderHistory().length() > 0;
    }

    public void clearSavedAddress() {
        dataManager.getPreferences().clearSavedAddress();
    }

    public boolean isFirstTimeUser() {
        // Requires both stored user info and an order count of zero, so a user without stored info
        // never counts as first-time here.
        return dataManager.getPreferences().hasUserInfo() && dataManager.getPreferences().getOrderCount() == 0;
    }

    public void refreshInstructions() {
        dataManager.getPreferences().refreshInstructions();
    }

    /**
     * Disposes once and the composite then stays disposed, so tracked work started later on this
     * repository is cancelled at once.
     */
    public void disposeSubscriptions() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    public void trackClosingHomeNavigation() {
        AnalyticsEvents.trackClosingHomeNavigation();
    }

    public void trackOpeningHomeNavigation() {
        AnalyticsEvents.trackOpeningHomeNavigation();
    }

    public void trackViewAllBestSeller() {
        AnalyticsEvents.trackViewAllBestSeller();
    }

    public void reportSessionEnd() {
        AnalyticsEvents.trackSessionEnd();
        AnalyticsEvents2.resetUser();
    }

    public void trackHomeChangePurchaseAddress() {
        AnalyticsEvents.trackHomeChangePurchaseAddress();
    }

    /**
     * Sends the same order and the cached currency to three trackers in turn. The method is final,
     * so subclasses cannot change what fetchOrderInfo reports.
     */
    public final void trackPurchase(OrderInfo orderInfo, String deliveryType) {
        AdjustTracker.trackPurchase(orderInfo, dataManager.getCacheManager().getCurrency());
        AnalyticsEvents.trackPurchase(orderInfo, dataManager.getCacheManager().getCurrency(), deliveryType);
        AnalyticsEvents2.trackPurchase(orderInfo, dataManager.getCacheManager().getCurrency());
    }

    public void reportDeliveryArea(String targetPage) {
        AnalyticsEvents2.trackDeliveryArea(targetPage);
    }

    public void updateLocation(double latitude, double longitude) {
        AnalyticsEvents2.updateLocation(latitude, longitude);
    }

    public void trackDealsNavigation() {
        AnalyticsEvents.trackDealsNavigation();
    }

    public void trackAccountDeletion(String type, String radiusLimit, String error, String optionSelected) {
        AnalyticsEvents.trackAccountDeletion(type, radiusLimit, error, optionSelected);
    }

    public void reportSearch(String query, String targetPage) {
        AnalyticsEvents.trackSearch(query, targetPage);
    }

    public MutableLiveData<Event<Medium>> getMediumEvents() {
        return dataManager.getCacheManager().getMediumLiveData();
    }

    /**
     * Replaces whatever was saved with a new type 3 entry that holds only the confirmed location
     * and the current time, so earlier address or store data is dropped.
     */
    public void saveConfirmedLocation(Location location) {
        SavedAddress savedAddress = new SavedAddress();
        savedAddress.setConfirmedLocation(location);
        savedAddress.setDeliveryType(3);
        savedAddress.setTime(System.currentTimeMillis());
        dataManager.getPreferences().saveSavedAddressForUser(savedAddress);
    }

    public LiveData<List<ProductItem>> getItemsByIds(List<Integer> intactProductIds) {
        // The products are stored under the menu's cache key, as getItemById reads them.
        return dataManager.getDatabase().getProductMenuDao().getDetailsByIdsLive(intactProductIds, dataManager.getPreferences().getFullCacheKey());
    }

    /**
     * Runs on the io thread and changes the passed Address before inserting it. It sets position
     * 1, the current timestamp, and, as landmark, the upper-case country key that
     * findAddressByLocation passes to getAddressesByCountry. Errors are only logged.
     */
    public final void saveDeliveryAddress2(Address address) {
        Completable.fromAction(() -> {
            address.setPosition(1);
            address.setTimestamp(System.currentTimeMillis());
            address.setLandmark(AppPreferences.getInstance().getCountryKeyLower().toUpperCase());
            dataManager.getDatabase().getAddressDao().insert(address);
        }).subscribeOn(Schedulers.io()).subscribe(() -> {

        }, AppUtils2::logThrowable);
    }

    /**
     * Re-sends the saved choice to the server: a delivery address (type 2) with its stored fields,
     * or a pickup, dine-in or drive-thru entry (types 1, 4 or 5) with its store. Any other state,
     * including nothing saved, posts nothing to liveData.
     */
    public MutableLiveData<Result<Address>> reregisterSavedAddress(MutableLiveData<Result<Address>> liveData) {
        SavedAddress savedAddress = dataManager.getPreferences().getSavedAddress();
        if (savedAddress != null) {
            if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
                // The saved address itself is passed on, so on success registerDeliveryAddress
                // updates that same object.
                registerDeliveryAddress(liveData, savedAddress,
                        savedAddress.getAddress().getLatitude(),
                        savedAddress.getAddress().getLongitude(),
                        savedAddress.getAddress().getDescription(),
                        savedAddress.getAddress().getBuildingName(),
                        savedAddress.getAddress().getFlatNumber(),
                        savedAddress.getAddress().getTag(),
                        savedAddress.getAddress().getFloorNumber(),
                        savedAddress.getAddress().getStreetName(),
                        savedAddress.getAddress().getVillaName());
            } else if ((savedAddress.getDeliveryType() == 1 || savedAddress.getDeliveryType() == 4 ||
                    savedAddress.getDeliveryType() == 5) && savedAddress.getStore() != null) {
                registerPickupStoreAddress(liveData, savedAddress.getStore());
            }
        }
        return liveData;
    }
}
