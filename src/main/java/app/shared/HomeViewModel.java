/*
 * Home-screen ViewModel that turns repository data into LiveData streams for the screen to
 * observe, and turns user taps into navigation events. Most loaders follow one pattern: detach the
 * repository LiveData attached earlier from a MediatorLiveData, ask the repository for a fresh
 * one, and attach it with an observer that republishes results wrapped in Event. Product widgets
 * are deduplicated and sorted on an Rx io thread, then put back into the order the widget lists.
 * The loaded menu is shared state: the menu observer replaces it on the main thread, and CleverTap
 * display units are applied to it on an io thread, with both paths holding the ViewModel's own
 * monitor. Tap handlers end in handleCtaAction or handleVideoAction, which emit ActionTaskData
 * events, and most other methods delegate straight to the repository.
 */
package app.shared;

import io.reactivex.schedulers.Schedulers;
import t.tc.mtm.slky.cegcp.inappui.SessionClock;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ActionTaskData;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.ServerDateTime;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.geocoder.Location;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.data.model.marketing_consent.Marketing;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;
import com.sydevan.me.data.model.mega_menu.MegaMenuModel;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.nativedisplay.CTNativeDisplayMessage;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;
import t.tc.mtm.slky.cegcp.inappui.NativeDisplayRepository;
import retrofit2.Response;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Central ViewModel for the home screen.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Loads and filters whats-new / best-sellers product lists</li>
 *   <li>Handles menu loading and refresh</li>
 *   <li>Manages CleverTap native display / display unit events</li>
 * </ul>
 */
public class HomeViewModel extends InstructionsViewModel {

    // CTA action type (internal logic)
    private static final String KEY_CTA_VIDEO = "video";
    /**
     * The switch in handleCtaAction matches these as exact, case-sensitive strings, so "Product"
     * falls to its default branch. handleMediaAction, handleBannerAction and handleVideoAction
     * compare ignoring case.
     */
    private static final String KEY_CTA_PRODUCT = "product";
    private static final String KEY_CTA_HERO_BANNER = "herobanner";
    private static final String KEY_CTA_WISHLIST = "favourite";
    private static final String KEY_CTA_CATEGORY = "category";
    private static final String KEY_CTA_PAGE = "page";

    // Widget types (backend-driven)
    private static final String WIDGET_WHATS_NEW = "WHATS_NEW";
    /**
     * findWhatsNewProducts and findBestSellerProducts compare widget types with equalsIgnoreCase,
     * so each section accepts either the priced or the no-price variant.
     */
    private static final String WIDGET_WHATS_NEW_NO_PRICE = "WHATS_NEW_WITHOUT_PRICE";
    private static final String WIDGET_BEST_SELLERS = "BEST_SELLERS";
    private static final String WIDGET_BEST_SELLERS_NO_PRICE = "BEST_SELLERS_WITHOUT_PRICE";

    // Date constants
    private static final String DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss";

    /**
     * Represents the current menu loaded on the home screen.
     */
    public Menu2 currentMenu;

    /**
     * Menu-related events.
     */
    public LiveData<Menu2> menuSource;
    /**
     * Relays whichever menuSource loadMenu attached last, wrapping the shared currentMenu in an
     * Event. processDisplayUnits also posts here after it changes the menu off the main thread.
     */
    public MediatorLiveData<Event<Menu2>> menuEvents = new MediatorLiveData<>();

    /**
     * Products mapped to whats-new widget.
     */
    public LiveData<List<ProductItem>> whatsNewLive = new MediatorLiveData<>();
    /**
     * whatsNewLive starts as an empty MediatorLiveData and is later replaced by the repository
     * query. whatsNewSource receives the deduplicated, sorted list in widget order.
     */
    public MediatorLiveData<Event<List<ProductItem>>> whatsNewSource = new MediatorLiveData<>();

    /**
     * Products mapped to best-sellers widget.
     */
    public LiveData<List<ProductItem>> bestSellersLive = new MediatorLiveData<>();
    /**
     * The non-null initial bestSellersLive gives the first removeSource in loadBestSellers an
     * object to work on, because that method does no null check.
     */
    public MediatorLiveData<Event<List<ProductItem>>> bestSellersSource = new MediatorLiveData<>();

    /**
     * CleverTap native display content.
     */
    public MutableLiveData<Event<CTNativeDisplayMessage>> nativeDisplayEvents = new MutableLiveData<>();

    /**
     * Set by applySavedAddress for saved delivery types 1 and 4, which both carry a store.
     */
    public MutableLiveData<Store> storeSource = new MutableLiveData<>();

    /**
     * Filled from preferences by loadPromoFlag.
     */
    public MutableLiveData<Boolean> promoFlag = new MutableLiveData<>();

    public MutableLiveData<String> addressLabelSource = new MutableLiveData<>();

    /**
     * Currently selected product details.
     */
    public MediatorLiveData<Event<ProductItem>> productSource = new MediatorLiveData<>();
    /**
     * Placeholder until loadProductDetail swaps in the repository LiveData for the requested item.
     * clearSelectedProduct detaches whichever instance is current.
     */
    public LiveData<ProductItem> productLive = new MutableLiveData<>();

    /**
     * Logged-in user profile(s).
     */
    public MutableLiveData<UserModel> userSource = new MutableLiveData<>();
    /**
     * Reassigned by loadProfiles, so an observer holding an earlier instance will not see later
     * loads.
     */
    public MutableLiveData<List<UserModel>> profileSource = new MutableLiveData<>();

    /**
     * Navigation / CTA actions.
     */
    public MutableLiveData<Event<ActionTaskData>> actionTaskEvents = new MutableLiveData<>();

    public MutableLiveData<Event<Boolean>> booleanEvents = new MutableLiveData<>();

    /**
     * Active delivery address.
     */
    public MutableLiveData<Address> deliveryAddressSource = new MutableLiveData<>();

    /**
     * Written by setPickupLabel.
     */
    public MutableLiveData<String> pickupLabelSource = new MutableLiveData<>();

    /**
     * True after a successful server-time fetch with a body, false after an unsuccessful response
     * or a failed call.
     */
    public MutableLiveData<Boolean> successFlag = new MutableLiveData<>();

    /**
     * Filled by showMessage and handed to the repository in observeMessages. getStringEvents
     * exposes it.
     */
    public MutableLiveData<Event<String>> snackbarEvents = new MutableLiveData<>();

    /**
     * getAddressResultSource hands this same instance to the repository on every call, so
     * observers keep one object across re-registrations.
     */
    public MutableLiveData<Result<Address>> addressResultSource = new MutableLiveData<>();

    /**
     * Receives an address only when updateDeliveryAddressIfMatch finds the saved delivery address
     * has the same location id.
     */
    public MutableLiveData<Address> newAddressSource = new MutableLiveData<>();

    /**
     * Has at most one consent request attached at a time, because swapMarketingConsentSource
     * detaches the previous one before a new one is added.
     */
    public MediatorLiveData<Event<Marketing>> marketingSource = new MediatorLiveData<>();
    /**
     * Raised when updateMarketingConsent starts and lowered in its observer on both the success
     * and the failure path.
     */
    public MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();

    /**
     * Written by onLocationChanged and by applySavedAddress for saved type 3.
     */
    public MutableLiveData<Location> locationSource = new MutableLiveData<>();

    /**
     * Latest repository result from fetchStore. It stays null until the first call, and the null
     * check in fetchStore covers that case.
     */
    public MutableLiveData<Result<Store>> storeResultSource;
    /**
     * fetchStore forwards only successful results here. Failures go to the inherited failure
     * LiveData instead.
     */
    public MediatorLiveData<Result<Store>> storeResultEvents = new MediatorLiveData<>();

    /**
     * Filled from preferences by loadCustomerCareNumber.
     */
    public MutableLiveData<String> customerCareNumberSource = new MutableLiveData<>();

    /**
     * pendingOrderLive holds the repository source currently attached to pendingOrderSource, so
     * loadPendingOrder can detach it on the next call. marketingConsentLive does the same for
     * marketingSource.
     */
    public MediatorLiveData<Event<PendingOrderUIDTO>> pendingOrderSource = new MediatorLiveData<>();
    private LiveData<Event<PendingOrderUIDTO>> pendingOrderLive;
    private LiveData<?> marketingConsentLive;

    /**
     * The constructor gives this same instance to the superclass.
     */
    public AddressRepository repository;

    public HomeViewModel(AddressRepository repository) {
        super(repository);
        this.repository = repository;
    }

    public void trackNutritionInformationNavigation() {
        repository.trackNutritionInformationNavigation();
    }

    /**
     * Loads currently logged-in user.
     */
    public void loadUser() {
        // LiveData.setValue must run on the main thread, so callers of this and the other
        // setValue-based loaders need to be on it.
        userSource.setValue(
                repository.getDataManager()
                        .getPreferenceHelper()
                        .getLoggedInUser()
        );
    }

    /**
     * Updates the saved delivery address when it
     * has the same location id as the given one.
     */
    public void updateDeliveryAddressIfMatch(Address newAddress) {

        // Works only for saved type 2 that has an address whose location id equals the new one
        // ignoring case. For example, saved "ab12" and new "AB12" match. equalsIgnoreCase returns
        // false for a null argument, so a new address without an id is ignored.
        SavedAddress savedAddress = repository.getSavedAddress();

        // Only relevant for DELIVERY flow
        if (savedAddress != null
                && savedAddress.getDeliveryType() == 2
                && savedAddress.getAddress() != null
                && savedAddress.getAddress()
                .getLocationId()
                .equalsIgnoreCase(newAddress.getLocationId())) {

            // Observers get the address before it is persisted. Both the LiveData and the stored
            // copy end up with the same value.
            newAddressSource.setValue(newAddress);
            repository.saveDeliveryAddress(newAddress);
        }
    }

    public void trackOrderHistoryNavigation() {
        repository.trackOrderHistoryNavigation();
    }

    /**
     * Loads available profiles.
     */
    public MutableLiveData<List<UserModel>> loadProfiles() {
        // Callers must observe the returned instance. Earlier references to profileSource keep
        // pointing at the previous LiveData.
        profileSource = repository.getProfile();
        return profileSource;
    }

    public void postSelectedAddress(Address address) {
        deliveryAddressSource.setValue(address);
    }

    public void trackScanQr(String deliveryType, String label) {
        repository.trackScanQr(deliveryType, label);
    }

    /**
     * Loads "Whats New" products filtered
     * by the ordered product ids from the widget.
     */
    public void loadWhatsNew(List<HomeWidgets> widgets) {

        // Returns early when no widget is of a whats-new type or its product list is null. The
        // previously attached query then stays in place.
        List<Product> products = findWhatsNewProducts(widgets);
        if (products == null) return;

        // Keeps the widget's order and any duplicate ids. Products that are null or have no action
        // are skipped.
        List<Integer> orderedProductIds = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i) != null && products.get(i).getAction() != null) {
                orderedProductIds.add(products.get(i).getAction().getId());
            }
        }

        // Detaching the old query first stops a stale result from posting over the new list.
        if (whatsNewLive != null) {
            whatsNewSource.removeSource(whatsNewLive);
        }

        whatsNewLive = repository.getItemsByIds(orderedProductIds);

        // Each emission starts a new Rx chain. distinct keeps the first item per product id, and
        // toList gathers the rest on an io thread. The result callback runs off the main thread,
        // which is why it uses postValue.
        whatsNewSource.addSource(
                whatsNewLive,
                productItems -> Observable.fromIterable(productItems)
                        .distinct(item -> item.getProduct().getId())
                        .subscribeOn(Schedulers.io())
                        .toList()
                        .subscribe(items -> {

                            // Picks the sort mode. A saved type 1 with a store becomes 6 when its
                            // subtype equals "CARHOP" (case-sensitive) and 1 otherwise. Any other
                            // saved address uses its own type, and with no saved address the mode
                            // is 0.
                            SavedAddress address = repository.getSavedAddress();
                            int deliveryType = 0;

                            // Carhop pickup stores use their own delivery type
                            if (address != null
                                    && address.getDeliveryType() == 1
                                    && address.getStore() != null) {
                                deliveryType = address.getStore()
                                        .getAddressSubType()
                                        .equals("CARHOP") ? 6 : 1;
                            } else if (address != null) {
                                deliveryType = address.getDeliveryType();
                            }

                            // Final order comes from orderedProductIds, not from the sorter. For
                            // example, ids [7,3] with sorted items [3,7] publish [7,3].
                            whatsNewSource.postValue(
                                    new Event<>(
                                            filterByIds(
                                                    new ProductSorter()
                                                            .sort(items, deliveryType),
                                                    orderedProductIds
                                            )
                                    )
                            );
                        }, e -> AppUtils2.logThrowable(e))
        );
    }

    public void setPickupLabel(String instruction) {
        pickupLabelSource.setValue(instruction);
    }

    public void reportCheckoutComplete() {
        repository.reportCheckoutComplete();
    }

    public MutableLiveData<Location> getLocationSource() {
        return locationSource;
    }

    /**
     * Saves the given device location as the confirmed location.
     */
    public void onLocationChanged(android.location.Location location) {

        // Copies only latitude and longitude into the app's own Location model. Other fields of
        // the platform location are dropped.
        Location confirmedLocation = new Location();
        confirmedLocation.setLat(location.getLatitude());
        confirmedLocation.setLng(location.getLongitude());

        // Persisted before it is published, so an observer that reads the repository sees the same
        // location.
        repository.saveConfirmedLocation(confirmedLocation);
        locationSource.setValue(confirmedLocation);
    }

    public void trackOrderTrack() {
        repository.trackOrderTrack();
    }

    /**
     * Extracts "Whats New" product definitions
     * from home widgets metadata.
     */
    public final List<Product> findWhatsNewProducts(List<HomeWidgets> widgets) {

        // Scans widgets in list order and returns the first match. An empty list, or no match,
        // returns null, which loadWhatsNew treats as nothing to load.
        for (HomeWidgets widget : widgets) {
            if (widget.getJsonData().getWidgetType()
                    .equalsIgnoreCase(WIDGET_WHATS_NEW)
                    || widget.getJsonData().getWidgetType()
                    .equalsIgnoreCase(WIDGET_WHATS_NEW_NO_PRICE)) {
                return widget.getJsonData().getProducts();
            }
        }
        return null;
    }

    /**
     * Preserves widget-defined ordering.
     */
    public final List<ProductItem> filterByIds(
            List<ProductItem> items,
            List<Integer> orderedIds) {

        // For each id, takes the first item with that product id and stops its inner search. Ids
        // with no item are dropped and duplicate ids repeat the item. For example, items A(3) and
        // B(7) with ids [7,9,3] give [B,A]. This costs ids times items comparisons.
        List<ProductItem> ordered = new ArrayList<>();

        for (int id : orderedIds) {
            for (ProductItem item : items) {
                if (id == item.getProduct().getId()) {
                    ordered.add(item);
                    break;
                }
            }
        }
        return ordered;
    }

    public void setReorderInfo(OrderInfo orderInfo) {
        repository.setReorderAddress(orderInfo);
    }

    public MutableLiveData<String> getAddressLabelSource() {
        return addressLabelSource;
    }

    public MutableLiveData<Address> getDeliveryAddressSource() {
        return deliveryAddressSource;
    }

    public MutableLiveData<Address> getNewAddressSource() {
        return newAddressSource;
    }

    /**
     * Restores previously saved delivery / pickup fulfillment.
     */
    public final void applySavedAddress(SavedAddress saved) {

        // Each branch needs both its type and its matching field. Any other type, or a missing
        // field, changes nothing.
        if (saved.getDeliveryType() == 2 && saved.getAddress() != null) {
            deliveryAddressSource.setValue(saved.getAddress());

        } else if (saved.getDeliveryType() == 1 && saved.getStore() != null) {
            storeSource.setValue(saved.getStore());

        } else if (saved.getDeliveryType() == 3
                && saved.getConfirmedLocation() != null) {

            locationSource.setValue(saved.getConfirmedLocation());

        } else if (saved.getDeliveryType() == 4 && saved.getStore() != null) {
            // Type 4 is restored only while the DINEIN address type is enabled. Otherwise the
            // stored selection is cleared so it is not offered again.
            if (repository.isAddressTypeEnabled("DINEIN")) {
                storeSource.setValue(saved.getStore());
            } else {
                repository.clearSavedAddress();
            }
        }
    }

    public MutableLiveData<Store> getStoreSource() {
        return storeSource;
    }

    public MutableLiveData<Boolean> getSuccessFlag() {
        return successFlag;
    }

    public MutableLiveData<Result<Address>> getAddressResultSource() {
        // Re-registers on every call, so each UI subscription triggers the repository again.
        repository.reregisterSavedAddress(addressResultSource);
        return addressResultSource;
    }

    public MutableLiveData<List<Address>> fetchAddresses() {
        return repository.fetchAddresses();
    }

    public void loadMenu(int menuId, int tempMenuId) {

        // Locks the same monitor as applyDisplayMessages and processDisplayUnits. Clearing the
        // menu makes display units that arrive before the new menu skip their modifications.
        synchronized (this) {
            currentMenu = null;
        }
        menuEvents.removeSource(menuSource);

        // The observer below runs on the main thread for each menu emission. It stores the menu,
        // applies the cached native models, caches the whats-new ids from the changed menu, then
        // emits it.
        menuSource = repository.getHomeWidgets(menuId, tempMenuId);

        menuEvents.addSource(menuSource, menu -> {
            synchronized (this) {
                currentMenu = menu;
            }

            // Apply CleverTap modifications
            applyDisplayMessages(
                    NativeDisplayRepository.getInstance().getNativeModels()
            );

            repository.cacheWhatsNewProductIds(currentMenu);

            menuEvents.setValue(new Event<>(currentMenu));
        });
    }

    /**
     * loadMenu attaches the new observer before the repository sync starts.
     */
    public void refreshMenu(boolean isGov, int menuId, int tempMenuId) {
        loadMenu(menuId, tempMenuId);
        repository.syncMenuHomeAddressData(isGov, menuId, tempMenuId);
    }

    public MediatorLiveData<Event<List<ProductItem>>> getBestSellersSource() {
        return bestSellersSource;
    }

    public MediatorLiveData<Event<List<ProductItem>>> getWhatsNewSource() {
        return whatsNewSource;
    }

    public MutableLiveData<Event<Medium>> getMediaEvents() {
        return repository.getMediumEvents();
    }

    public void clearTrackingState() {
        CartSession.reset();
    }

    public MediatorLiveData<Event<Menu2>> getMenuEvents() {
        return menuEvents;
    }

    public MutableLiveData<Boolean> getPromoFlag() {
        return promoFlag;
    }

    public void loadPromoFlag() {
        promoFlag.setValue(
                repository.getDataManager()
                        .getPreferenceHelper()
                        .isPromoEnabled()
        );
    }

    public void applyDefaultAddressType() {
        repository.logAddressSelected(getDefaultAddressType());
    }

    public boolean canAskNotificationPermission() {
        // True while the stored count is 0 or 1. incrementNotiPermissionCount increments the count, so after its
        // second call this returns false.
        return repository.getDataManager()
                .getPreferenceHelper()
                .getNotiPermissionCount() < 2;
    }

    /**
     * Applies CleverTap display unit
     * modifications to current menu items.
     */
    public final synchronized boolean applyDisplayMessages(
            ArrayList<ICTNativeModel> displayMessages) {

        // Returns true whenever it calls applyMessages, not whether any item actually changed. It
        // needs the UAE country check, a loaded menu and a non-empty message list. Reentrant
        // locking lets processDisplayUnits call it while already holding this monitor.
        boolean updated = false;

        if (repository.isUaeCountry()
                && currentMenu != null
                && displayMessages != null
                && displayMessages.size() > 0) {

            NativeDisplayRepository.getInstance().applyMessages(
                    repository.getCurrentLanguage(),
                    currentMenu,
                    displayMessages
            );

            updated = true;
        }
        return updated;
    }

    public String getPickupScreenType() {
        return repository.getDefaultPickupScreenType();
    }

    public String getLanguage() {
        return repository.getLanguage2();
    }

    public MutableLiveData<Event<String>> getStringEvents() {
        return snackbarEvents;
    }

    public MutableLiveData<Event<ActionTaskData>> getActionTaskEvents() {
        return actionTaskEvents;
    }

    /**
     * CTA → navigation event mapping.
     */
    public final void handleCtaAction(CtaAction action) {

        // Null actions and blank types emit nothing. Every other type emits an event, even one no
        // case matches.
        if (action == null || StringUtils.isBlank(action.getType())) return;

        // Product, category, herobanner and page use the action's id. Favourite uses 5000, and
        // unmatched types such as "video" keep -1. For example, a product with id 42 emits
        // ("product", 42).
        int key = -1;
        String type = action.getType();

        if (action == null) return;
        switch (type) {

            case KEY_CTA_PRODUCT: {
                key = action.getId();
                break;
            }
            case KEY_CTA_CATEGORY: {
                key = action.getId();
                break;
            }

            case KEY_CTA_WISHLIST:
                key = 5000;
                break;

            case KEY_CTA_HERO_BANNER: {
                key = action.getId();
                break;
            }

            case KEY_CTA_PAGE: {
                key = action.getId();
                break;
            }

            default:
                break;
        }

        // The event carries the action's own type string, so receivers can tell which case
        // produced the key.
        actionTaskEvents.setValue(new Event<>(
                new ActionTaskData(action.getType(), key)
        ));
    }

    public MutableLiveData<Result<Address>> setStoreAddress(boolean isGov, Store store) {
        return repository.registerStoreAddress(isGov, store);
    }

    public void trackEvent(String event, String category, String action, String label) {
        repository.trackEvent(event, category, action, label);
    }

    /**
     * Processes CleverTap Display Units,
     * firing native display + banner modifications.
     */
    public synchronized void processDisplayUnits(
            ArrayList<CleverTapDisplayUnit> units) {

        // The synchronized modifier only covers building and subscribing the Completable. The body
        // runs later on an io thread, so the inner block takes the monitor again to guard
        // currentMenu. observeOn affects only the empty completion and the error logging.
        Completable.fromAction(() -> {
            if (repository.isUaeCountry()) {

                CTNativeDisplayMessage ctDisplayMsg = null;

                ArrayList<ICTNativeModel> displayMessages =
                        NativeDisplayRepository.getInstance().parseDisplayUnits(
                                repository.getCurrentLanguage(),
                                units
                        );

                // When several messages are CTNativeDisplayMessage, the last one in the list is
                // the one published.
                for (int i = 0; i < displayMessages.size(); i++) {
                    if (displayMessages.get(i)
                            instanceof CTNativeDisplayMessage) {

                        ctDisplayMsg =
                                (CTNativeDisplayMessage)
                                        displayMessages.get(i);
                    }
                }

                synchronized (this) {
                    // Runs off the main thread, hence postValue. The id cache is rebuilt first so
                    // it matches the changed menu.
                    if (applyDisplayMessages(displayMessages)) {
                        repository.cacheWhatsNewProductIds(currentMenu);
                        menuEvents.postValue(new Event<>(currentMenu));
                    }
                }

                if (ctDisplayMsg != null) {
                    nativeDisplayEvents.postValue(
                            new Event<>(ctDisplayMsg)
                    );
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {}, e -> AppUtils2.logThrowable(e));
    }

    public MutableLiveData<Event<CTNativeDisplayMessage>>
    getNativeDisplayEvents() {
        return nativeDisplayEvents;
    }

    /**
     * Restores the saved address; when checkExpiry is set,
     * an expired address is cleared instead.
     */
    public void restoreSavedAddress(boolean checkExpiry, boolean logUpdate) {
        // With checkExpiry, a saved address whose age passes the configured shown time is cleared
        // rather than applied, and logUpdate only adds a log entry. Without checkExpiry, the
        // address is applied and reported every time. No saved address does nothing.
        SavedAddress address = repository.getSavedAddress();
        if (address != null) {
            if (checkExpiry) {
                if (!AppUtils.isHoursElapsed(address.getTime(), repository.getAddressShownTime())) {
                    applySavedAddress(address);
                    if (logUpdate) {
                        repository.logAddressUpdate(address, "Home");
                    }
                } else {
                    repository.clearSavedAddress();
                }
            } else {
                applySavedAddress(address);
                repository.reportAddressSaved(address);
            }
        }
    }

    /**
     * Fetches server time.
     */
    public void fetchServerTime() {
        // Success is routed to onServerTimeLoaded and failure to onFetchFailed. Both set
        // successFlag with setValue, so the callbacks must arrive on the main thread.
        repository.fetchServerTime(
                this::onServerTimeLoaded,
                this::onFetchFailed
        );
    }

    public void fetchOrderInfo(String orderUid, String deliveryType) {
        repository.fetchOrderInfo(orderUid, deliveryType);
    }

    public final void onServerTimeLoaded(
            Response<BaseResponse<ServerDateTime>> response) {

        // The server string must fit DATE_FORMAT: weekday abbreviation, day, month abbreviation,
        // four-digit year and 24-hour time. The parsed value is stored in epoch milliseconds and
        // the raw string is stored separately.
        if (response != null && response.isSuccessful() && response.body() != null) {

            long serverTime =
                    DateUtils2.parseWithPattern(DATE_FORMAT,
                            response.body()
                                    .getData()
                                    .getServerTime())
                            .getTime();

            SessionClock.getInstance().save(serverTime);

            com.sydevan.me.data.preference.PrefManager.getInstance().saveServerTime(
                    response.body()
                            .getData()
                            .getServerTime()
            );

            successFlag.setValue(true);

        } else {
            successFlag.setValue(false);
        }
    }

    /**
     * The throwable is not inspected. Any failure simply reports false.
     */
    public final void onFetchFailed(Throwable throwable) {
        successFlag.setValue(false);
    }

    public MutableLiveData<Result<OrderListModel>> getOrderListSource() {
        return repository.reorderLastOrder();
    }

    public void trackOpeningHomeNavigation() {
        repository.trackOpeningHomeNavigation();
    }

    public void fetchPromotion(String code) {
        repository.fetchPromotion(code);
    }

    public MutableLiveData<NearestStore> getStoreAvailability(
            double lat,
            double lng) {

        return repository.fetchStoreAvailability(lat, lng);
    }

    public MutableLiveData<Address> getAddressForLocation(
            android.location.Location location) {

        return repository.findAddressByLocation(location);
    }

    public MutableLiveData<Integer> createCart(OrderInfo orderInfo) {
        return repository.createCart(orderInfo, "HomePage");
    }

    /**
     * Any exception from the repository becomes null, so callers must handle a null LiveData.
     */
    public MutableLiveData<List<ProductItem>> getProductItems(List<Integer> productIds) {
        try {
            return repository.getFilteredItems(productIds);
        } catch (Exception e) {
            return null;
        }
    }

    public ArrayList<MegaMenuModel> buildMegaMenu(
            List<CategoryEntry> categoryList) {

        // A null list gives an empty result. Categories with no category, id 5000 (the key
        // handleCtaAction gives wishlist CTAs), or no products are skipped. For example, "Burgers"
        // with 4 products becomes ("Burgers", 4).
        ArrayList<MegaMenuModel> megaMenuItems = new ArrayList<>();

        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {

                if (categoryList.get(i).getCategory() != null
                        && categoryList.get(i).getCategory().getId() != 5000
                        && categoryList.get(i).getProducts() != null
                        && categoryList.get(i).getProducts().size() != 0) {

                    megaMenuItems.add(
                            new MegaMenuModel(
                                    categoryList.get(i).getCategory().getName(),
                                    categoryList.get(i).getProducts().size()
                            )
                    );
                }
            }
        }
        return megaMenuItems;
    }

    public void handleMediaClick(
            Medium medium,
            HomeJsonData jsonData) {

        // Dispatches the CTA before reporting the title. A medium without an action type does
        // neither.
        if (medium == null
                || medium.getAction() == null
                || medium.getAction().getType() == null) return;

        handleCtaAction(medium.getAction());
        repository.reportDeliveryArea(medium.getTitle());
    }

    public void handleMediaAction(Medium medium) {

        if (medium == null
                || medium.getAction() == null
                || medium.getAction().getType() == null) return;

        // Rewrites the shared action object, so the medium keeps the herobanner type afterwards.
        // Both types take the id as their key, but the emitted type string changes.
        if (medium.getAction().getType()
                .equalsIgnoreCase(KEY_CTA_PRODUCT)) {
            medium.getAction().setType(KEY_CTA_HERO_BANNER);
        }

        handleCtaAction(medium.getAction());
    }

    public void handleHeroBanner(Medium medium) {

        if (medium == null
                || medium.getAction() == null
                || medium.getAction().getType() == null) return;

        // Emits something only for video actions, carrying the media URL.
        handleVideoAction(
                medium.getAction(),
                medium.getMediaUrl()
        );
    }

    public void handleBannerAction(Medium medium) {

        if (medium == null
                || medium.getAction() == null
                || medium.getAction().getType() == null) return;

        // Same in-place product-to-herobanner rewrite as handleMediaAction.
        if (medium.getAction().getType()
                .equalsIgnoreCase(KEY_CTA_PRODUCT)) {
            medium.getAction().setType(KEY_CTA_HERO_BANNER);
        }

        handleCtaAction(medium.getAction());
    }

    public void handleDetailCta(CtaAction ctaAction) {

        if (ctaAction != null) {
            // Tracking runs before the navigation event. A null action skips both.
            repository.trackViewAllWhatsNew();
            handleCtaAction(ctaAction);
        }
    }

    public void handleSecondaryAction(CtaAction ctaAction) {

        if (ctaAction != null) {
            repository.trackViewAllBestSeller();
            handleCtaAction(ctaAction);
        }
    }

    public void trackProductList(
            List<ProductItem> productItems,
            HomeJsonData jsonData) {

        repository.reportHomeItems(
                productItems,
                jsonData
        );
    }

    public void trackMediaPosition(
            Medium medium,
            int position) {

        repository.reportBannerClick(
                medium,
                position
        );
    }

    /**
     * Tracks CleverTap banner events
     * for menu widgets.
     */
    public void trackWidgetMedium(
            Medium medium,
            HomeWidgets widgets) {

        // Skips tracking when either argument is null. Unlike trackMedium, it starts no
        // navigation.
        if (medium == null || widgets == null) return;

        repository.trackCreativeItem(
                medium.getSequence(),
                medium.getMediaUrl(),
                widgets.getWidgetId(),
                widgets.getJsonData().getWidgetType()
        );
    }

    public void trackMedium(
            Medium medium,
            HomeJsonData jsonData) {

        if (medium == null || medium.getAction() == null) return;

        // Tracks the creative first, then dispatches its CTA.
        repository.trackCreativeItem(
                medium.getSequence(),
                medium.getMediaUrl(),
                jsonData.getId(),
                jsonData.getWidgetType()
        );

        handleCtaAction(medium.getAction());
    }

    public void trackProductClick(
            ProductItem productItem,
            HomeJsonData jsonData) {

        // Reuses the creative tracker with the product's id and name where media calls pass
        // sequence and URL.
        repository.trackCreativeItem(
                productItem.getProduct().getId(),
                productItem.getProduct().getName(),
                jsonData.getId(),
                jsonData.getWidgetType()
        );
    }

    public void loadPendingOrder(String orderUId) {

        // Same detach, replace, attach swap as the product loaders. Each pending-order event is
        // forwarded unchanged.
        if (pendingOrderLive != null) {
            pendingOrderSource.removeSource(pendingOrderLive);
        }
        pendingOrderLive = repository.getPendingOrder(orderUId);
        pendingOrderSource.addSource(
                pendingOrderLive,
                new Observer<Event<PendingOrderUIDTO>>() {
                    @Override
                    public void onChanged(
                            Event<PendingOrderUIDTO> event) {

                        pendingOrderSource.setValue(event);
                    }
                }
        );
    }

    public void setLanguage(String language, String key) {
        repository.setLanguage(language, key);
    }

    /**
     * Handles CTA actions for video media.
     */
    public final void handleVideoAction(
            CtaAction action,
            String mediaUrl) {

        // Needs a non-null action with a non-null type. The shown callers check this. Non-video
        // types emit nothing.
        if (action.getType()
                .equalsIgnoreCase(KEY_CTA_VIDEO)) {

            actionTaskEvents.setValue(
                    new Event<>(
                            new ActionTaskData(
                                    action.getType(),
                                    mediaUrl
                            )
                    )
            );
        }
    }

    /**
     * Reloads the menu, checks the home etag
     * and fetches the menu by id.
     */
    public void refreshMenuById(
            boolean isGov,
            int menuId,
            int tempMenuId) {

        // Attaches the menu observer first, then checks the etag, then fetches the menu by id.
        loadMenu(menuId, tempMenuId);
        repository.checkForHomeEtag(menuId, tempMenuId);
        repository.fetchMenuById(isGov, menuId, tempMenuId);
    }

    public void checkHomeEtag(int menuId, int tempMenuId) {
        repository.checkForHomeEtag(menuId, tempMenuId);
    }

    public MutableLiveData<Result<LocationValidator>>
    loadMenuForLocation(
            double latitude,
            double longitude,
            int customerId,
            int currency,
            boolean isGov) {

        // Stores the coordinates in the repository before asking whether they need a new menu.
        repository.updateLocation(latitude, longitude);

        return repository.checkForNewMenu(
                latitude,
                longitude,
                customerId,
                currency,
                isGov
        );
    }

    public LiveData<Event<ProductItem>> observeProduct(int localId) {
        return repository.getItemLiveDataById(localId);
    }

    public void loadBestSellers(
            List<HomeWidgets> homeWidgets) {

        // Mirrors loadWhatsNew for the best-seller widget types, with the same early return on a
        // missing widget or a null product list.
        List<Product> products = findBestSellerProducts(homeWidgets);
        if (products == null) return;

        List<Integer> productIds = new ArrayList<>();
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i) != null
                    && products.get(i).getAction() != null) {
                productIds.add(products.get(i).getAction().getId());
            }
        }

        // Detaches the previous query before replacing it, so only the newest id list can publish.
        bestSellersSource.removeSource(bestSellersLive);
        bestSellersLive = repository.getItemsByIds(productIds);

        bestSellersSource.addSource(
                bestSellersLive,
                productItems -> Observable.fromIterable(productItems)
                        .distinct(item -> item.getProduct().getId())
                        .subscribeOn(Schedulers.io())
                        .toList()
                        .subscribe(items -> {

                            // Same sort-mode choice as in loadWhatsNew: CARHOP pickup stores use
                            // 6, other pickups 1, other saved addresses their own type, and no
                            // address 0.
                            SavedAddress address = repository.getSavedAddress();
                            int deliveryType = 0;

                            // Carhop pickup stores use their own delivery type
                            if (address != null
                                    && address.getDeliveryType() == 1
                                    && address.getStore() != null) {
                                deliveryType = address.getStore()
                                        .getAddressSubType()
                                        .equals("CARHOP") ? 6 : 1;
                            } else if (address != null) {
                                deliveryType = address.getDeliveryType();
                            }

                            List<ProductItem> orderedItems =
                                    new ProductSorter()
                                            .sort(items, deliveryType);

                            bestSellersSource.postValue(
                                    new Event<>(
                                            filterByIds(
                                                    orderedItems,
                                                    productIds
                                            )
                                    )
                            );
                        }, e -> AppUtils2.logThrowable(e))
        );
    }

    public final List<Product> findBestSellerProducts(
            List<HomeWidgets> widgets) {

        // Returns the products of the first best-seller widget, or null if none matches.
        for (HomeWidgets widget : widgets) {
            if (widget.getJsonData().getWidgetType()
                    .equalsIgnoreCase(WIDGET_BEST_SELLERS)
                    || widget.getJsonData().getWidgetType()
                    .equalsIgnoreCase(WIDGET_BEST_SELLERS_NO_PRICE)) {
                return widget.getJsonData().getProducts();
            }
        }
        return null;
    }

    public void trackDeepLink(DeepLinkPickupData data, String analyticsKey) {
        AnalyticsEvents2.trackDeepLink(data, analyticsKey);
    }

    public String getCountryName() {
        return repository.getCountryName();
    }

    public UserModel getUserModel() {
        return repository.getCurrentUser();
    }

    public SavedAddress getSavedAddress() {
        return repository.getSavedAddress();
    }

    public void reportProductView(String productId) {
        repository.reportProductView(productId);
    }

    public String getBaseUrl() {
        return repository.getBaseUrl();
    }

    public MediatorLiveData<Event<PendingOrderUIDTO>> getPendingOrderSource() {
        return pendingOrderSource;
    }

    public void handleCtaTap(
            CtaAction ctaAction,
            HomeJsonData jsonData) {

        if (ctaAction != null
                && ctaAction.getType() != null) {
            repository.trackViewAllExploreMenu();
            handleCtaAction(ctaAction);
        }
    }

    public void trackExploreMenuNavigation() {
        repository.trackExploreMenuNavigation();
    }

    public void loadCustomerCareNumber() {
        customerCareNumberSource.setValue(
                repository.getDataManager()
                        .getPreferenceHelper()
                        .getCustomerCareNumber()
        );
    }

    public LiveData<Event<String>> getNotifications() {
        return repository.getMessages();
    }

    public void saveMenuTemplate(Store store) {
        repository.saveMenuTempMenuId(
                store.getMenuId(),
                store.getMenuTempId()
        );
    }

    public int getAddressShownTime() {
        return repository.getAddressShownTime();
    }

    public void savePickupStore(Store store) {
        repository.savePickupAddress(store);
    }

    public void incrementNotiPermissionCount() {
        repository.getDataManager()
                .getPreferenceHelper()
                .incrementNotiPermissionCount();
    }

    public void trackFloatingCartClick(String label) {
        repository.trackFloatingCartClick(label);
    }

    public void trackDealsNavigation() {
        repository.trackDealsNavigation();
    }

    public void showMessage(String appDownloadUrl) {
        snackbarEvents.setValue(new Event<>(appDownloadUrl));
    }

    public void clearCart(boolean guestCart) {
        // Clears the stored deep-link details before emptying the cart table.
        repository.getDataManager().getPreferenceHelper().setDeepLinkExtraDetails("");
        repository.clearCartTable(guestCart);
    }

    public void refreshInstructions() {
        repository.refreshInstructions();
    }

    public boolean hasCouponCode(String storeId) {
        return repository.hasCouponCode(storeId);
    }

    public int getCartCount() {
        return repository.getCartCount();
    }

    public boolean isBannerExpired() {
        return repository.isBannerTimePast24Hours();
    }

    public String getDrawTermsUrl() {
        // The path is appended with no separator, so the base URL must already end with one. The
        // same holds for the other URL getters below.
        return getBaseUrl() + "user-service/draw-terms-condition";
    }

    public void loadProductDetail(int localId) {

        // productSource is initialised at declaration, so the previous productLive is detached
        // before the new item's LiveData replaces it.
        if (productSource != null) {
            productSource.removeSource(productLive);
        }

        productLive = repository.getItemById(localId);

        // Each item change is republished as a new Event.
        productSource.addSource(
                productLive,
                productItem -> productSource.setValue(
                        new Event<>(productItem)
                )
        );
    }

    public float getTotalPrice(OrderInfo orderInfo) {
        return repository.getTotalPrice(orderInfo);
    }

    public MediatorLiveData<Event<ProductItem>> getProductSource() {
        return productSource;
    }

    @Override
    public String getCartDropYesButtonTxt() {
        return repository.getCartDropYesButtonTxt();
    }

    @Override
    public String getCartDropNoButtonTxt() {
        return repository.getCartDropNoButtonTxt();
    }

    public String getTermsUrl() {
        return getBaseUrl() + "user-service/terms-condition";
    }

    public String getPrivacyPolicyUrl() {
        return getBaseUrl() + "user-service/privacy-policy";
    }

    public String getLtoTermsUrl() {
        return getBaseUrl() + "user-service/lto-terms-condition";
    }

    public void saveDeliveryAddress(Address address) {
        repository.saveDeliveryAddress(address);
    }

    public void resetSession() {
        repository.resetSession();
    }

    public void clearPaymentData() {
        repository.clearPaymentData();
    }

    public boolean hasOrderHistory() {
        return repository.hasOrderHistory();
    }

    public void clearTransientData() {
        repository.trackOrderHistoryNavigation();
    }

    public void trackHomeChangePurchaseAddress() {
        repository.trackHomeChangePurchaseAddress();
    }

    public String getDefaultCountry() {
        return repository.getDefaultCountry();
    }

    /**
     * Builds a new map on each call with language, brand and country entries. The brand value is
     * fixed.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("language", getLanguage());
        headers.put("brand", "HRD");
        headers.put("country", getDefaultCountry());
        return headers;
    }

    public List<AddressTypeConfig>
    getAddressTypes() {
        return repository.getAddressType();
    }

    public void clearTracker() {
        repository.clearTrackingState();
    }

    public long getLastUpdatedTime() {
        return repository.getLastSyncTime();
    }

    public boolean hasUserInfo() {
        return repository.hasUserInfo();
    }

    public boolean isGuestMode() {
        return repository.isGuestMode();
    }

    public void changeCountry() {
        repository.changeCountryInPreference();
    }

    public String getLoyaltyId() {
        return repository.getDataManager()
                .getPreferenceHelper()
                .getLocaleKey();
    }

    public MutableLiveData<UserModel> getUserSource() {
        return userSource;
    }

    public MutableLiveData<Result<Store>> fetchStore(String query, boolean isPickup, String type) {
        // Only the most recent store request stays attached. The raw repository LiveData is
        // returned, so the caller also sees failures that storeResultEvents filters out.
        MutableLiveData<Result<Store>> previous = storeResultSource;
        if (previous != null) {
            storeResultEvents.removeSource(previous);
        }
        storeResultSource = repository.fetchStore(query, isPickup, type);
        storeResultEvents.addSource(storeResultSource, result -> {
            // Failures are not put on storeResultEvents. They go to the inherited failure LiveData
            // as an Event.
            if (result.isSuccessful()) {
                storeResultEvents.setValue(result);
            } else {
                getFailureResponseLiveData()
                        .setValue(new Event<>(result.getFailureResponse()));
            }
        });
        return storeResultSource;
    }

    public void updateMarketingConsent(
            MarketingConsentStatus status) {

        loadingFlag.setValue(true);

        // The swap helper detaches the previous consent request before the new one is attached, so
        // one tap does not get two responses.
        marketingSource.addSource(
                swapMarketingConsentSource(repository.requestMarketingConsent(status)),
                response -> {

                    // Success needs a non-null data, consents and marketing chain. A successful
                    // response missing any of them goes to the failure branch.
                    if (response.isSuccessful()
                            && response.getData() != null
                            && response.getData().getConsents() != null
                            && response.getData()
                            .getConsents()
                            .getMarketing() != null) {

                        marketingSource.setValue(
                                new Event<>(
                                        response.getData()
                                                .getConsents()
                                                .getMarketing()
                                )
                        );

                    } else {
                        getFailureResponseLiveData()
                                .setValue(
                                        new Event<>(
                                                response.getFailureResponse()
                                        )
                                );
                    }

                    // Reached on both branches, so the loading state is reset whatever the result.
                    loadingFlag.setValue(false);
                }
        );
    }

    /**
     * Generic so it can return the repository's LiveData with its exact type to addSource while
     * storing it as LiveData<?>.
     */
    private <T> LiveData<T> swapMarketingConsentSource(LiveData<T> next) {
        if (marketingConsentLive != null) {
            marketingSource.removeSource(marketingConsentLive);
        }
        marketingConsentLive = next;
        return next;
    }

    public boolean isFirstTimeUser() {
        return repository.isFirstTimeUser();
    }

    public void recordBannerShownTime() {
        repository.recordBannerShownTime();
    }

    public void clearSelectedProduct() {

        // Detaches the current product query without replacing it, so no further product events
        // arrive until loadProductDetail runs again.
        if (productSource != null) {
            productSource.removeSource(productLive);
        }
    }

    public MutableLiveData<FailureResponse>
    cancelCardPayment(String value) {

        return repository.cancelCardPayment(value);
    }

    public void setAddressLabel(String addressLabel) {
        addressLabelSource.setValue(addressLabel);
    }

    public void setDontAskAgain(boolean enable) {
        repository.setDontAskAgain(enable);
    }

    public boolean isNotificationEnabled(boolean enabled) {
        return repository.isNotificationEnabled(enabled);
    }

    public MutableLiveData<Event<Boolean>> getBooleanEvents() {
        return booleanEvents;
    }

    public boolean isAddressTypeEnabled(String addressType) {
        return repository.isAddressTypeEnabled(addressType);
    }

    public void observeMessages() {
        repository.observeMessages(snackbarEvents);
    }

    public boolean isOrderTypeAllowed() {
        return repository.isOrderTypeAllowed();
    }

    @Override
    public void onCleared() {
        // Repository subscriptions are disposed before the superclass cleanup runs.
        repository.disposeSubscriptions();
        super.onCleared();
    }

}
