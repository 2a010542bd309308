package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.preference.PrefManager;
import android.app.Activity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import com.sydevan.me.nativedisplay.CTCheckLoyaltyModel;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.solmeno.common.base_response.AMRPelroliaFailureResponse;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ActionTaskData;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.ServerDateTime;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.MenuPriceModelListWithHome;
import com.torlevex.api.model.dpod.PriceConfigCallback;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.sydevan.me.data.model.geocoder.Location;
import app.core.shared.support.common.inappui.GeocodeResult;
import com.torlevex.api.model.homeresponse.BottomBarModel;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.marketing_consent.Marketing;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentResponse;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;
import com.sydevan.me.nativedisplay.CTNativeDisplayMessage;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.notification_center.NotificationCenterData;
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest;
import com.torlevex.api.model.order.FirstOrderModel;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.sydevan.me.data.model.order.OrderListModel;
import com.torlevex.api.model.order.RescheduleOrderResponse;
import com.torlevex.api.model.reorder.ReorderResponse;
import com.sydevan.me.data.model.DeepLinkPickupData;

import app.shared.CartSession;
import app.shared.InstructionsViewModel;
import app.client.modules.shared.components.inappui.OrderTrackingDataSource;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.Observer;
import retrofit2.Response;

import app.shared.CategoryEntry;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.sydevan.me.data.model.mega_menu.MegaMenuModel;
import app.shared.AnalyticsEvents;
import app.shared.AnalyticsEvents2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeViewModel extends InstructionsViewModel {

    /**
     * The last state publishState accepted; cacheNativeModels needs it non-null before display
     * units can be applied, and processDisplayUnits re-saves and re-posts it once they are.
     */
    public HomeState currentState;
    /**
     * Written only by setLoadingFlag in this class.
     */
    public boolean pendingFetch;
    public boolean initialLoadDone;
    /** Handed to the loyalty home with the device id (nothing sets it yet, like the side menu's rewardsEnabled). */
    public boolean refreshPending;
    /**
     * The store request storeResultLiveData currently listens to; fetchStoreByCode detaches it
     * before starting the next one, so a late answer from an older lookup is not handled.
     */
    public MutableLiveData<Result<Store>> pendingStoreLiveData;
    /**
     * The consent request marketingLiveData currently listens to; submitMarketingConsent detaches
     * it before attaching a new request, the same way as the store lookup.
     */
    public MutableLiveData<Result<MarketingConsentResponse>> pendingMarketingLiveData;
    public MutableData<Boolean> isVerifiedLiveData = new MutableData<>();
    public MutableData<Boolean> isLoadingLiveData = new MutableData<>();
    public MutableData<String> userIdLiveData = new MutableData<>();
    public MutableData<UserModel> userLiveData = new MutableData<>();
    public MutableData<String> messageLiveData = new MutableData<>();
    public MutableData<OrderInfo> orderInfoLiveData = new MutableData<>();
    public MutableData<Event<Boolean>> tabStateLiveData = new MutableData<>();
    public EventLiveData<List<CategoryDbDto>> productListLiveData = new EventLiveData<>();
    public EventLiveData<Event<HomeState>> stateEventLiveData = new EventLiveData<>();
    public MutableData<Event<String>> urlEventLiveData = new MutableData<>();
    public EventLiveData<Event<List<ProductEntry>>> bestSellerEventLiveData = new EventLiveData<>();
    public EventLiveData<Event<List<ProductEntry>>> whatsNewEventLiveData = new EventLiveData<>();
    public MutableData<Event<ActionTaskData>> actionTaskLiveData = new MutableData<>();
    public MutableData<Address> addressLiveData = new MutableData<>();
    public MutableData<Store> storeLiveData = new MutableData<>();
    public MutableData<String> statusLiveData = new MutableData<>();
    public MutableData<Result<Address>> addressResultLiveData = new MutableData<>();
    public MutableData<Address> selectedAddressLiveData = new MutableData<>();
    public MutableData<Location> locationLiveData = new MutableData<>();
    public EventLiveData<Event<ProductEntry>> productEventLiveData = new EventLiveData<>();
    public EventLiveData<FailureResponse> failureLiveData = new EventLiveData<>();
    /**
     * Replaced by fetchProfiles with the LiveData the presenter returns, so observers attached to
     * an earlier instance receive nothing from later fetches.
     */
    public MutableLiveData<List<UserModel>> profilesLiveData = new MutableData<>();
    public EventLiveData<OrderListModel> orderListLiveData = new EventLiveData<>();
    public EventLiveData<Result<Store>> storeResultLiveData = new EventLiveData<>();
    /**
     * These three hold the product-list LiveData last attached to the matching event LiveData, so
     * loadBestSellers and loadWhatsNew can detach it on the next load; the initial instances are
     * placeholders that are never attached.
     */
    public LiveData<List<ProductEntry>> bestSellersLiveData = new EventLiveData<>();
    public LiveData<List<ProductEntry>> productsLiveData = new EventLiveData<>();
    public LiveData<List<ProductEntry>> whatsNewLiveData = new EventLiveData<>();
    /**
     * Detached from productEventLiveData by resetDetailLiveData; nothing in this class reassigns
     * it.
     */
    public LiveData<ProductEntry> productLiveData = new MutableData<>();
    public EventLiveData<Event<CategoryDbDto>> categoryEventLiveData = new EventLiveData<>();
    public MutableData<Event<CTNativeDisplayMessage>> nativeMessageLiveData = new MutableData<>();
    public EventLiveData<Event<Result<UserModel>>> userLoginLiveData = new EventLiveData<>();
    public MutableData<String> pageTitleLiveData = new MutableData<>();
    public ArrayList<ICTNativeModel> nativeModels = new ArrayList<>();
    public MutableData<Event<PriceConfigCallback>> priceConfigLiveData = new MutableData<>();
    public boolean menuChanged = false;
    public MutableData<Event<CTCheckLoyaltyModel>> loyaltyCheckLiveData = new MutableData<>();
    public MutableData<Boolean> serverTimeLiveData = new MutableData<>();
    public EventLiveData<Event<Marketing>> marketingLiveData = new EventLiveData<>();
    public MutableData<Event<Boolean>> consentLiveData = new MutableData<>();
    /**
     * The presenter almost every method delegates to; the same object is also passed to the
     * superclass constructor.
     */
    public HomePresenter homeManager;

    public HomeViewModel(HomePresenter homeManager) {
        super(homeManager);
        this.homeManager = homeManager;
    }

    /**
     * This accessor, stateEventLiveDataOf and publishStateOf let the anonymous Observer classes
     * below reach the instance's fields and methods through HomeViewModel.this.
     */
    public static EventLiveData<Event<CategoryDbDto>> categoryEventsOf(HomeViewModel viewModel) {
        return viewModel.categoryEventLiveData;
    }

    public static void publishStateOf(HomeViewModel viewModel, HomeState state, MutableLiveData<Event<HomeState>> liveData) {
        viewModel.publishState(state, liveData);
    }

    /**
     * Key for distinct in onBestSellersLoaded: entries with the same product id count as one and
     * the first one is kept; an entry without a product throws and the error goes to
     * AppUtils.logThrowable.
     */
    public static Integer bestSellerKey(ProductEntry entry) throws Exception {
        return entry.getProduct().getId();
    }

    /**
     * Chooses the cart's fallback item for resolveBottomBarItem: with showReorder true only a
     * "reorder" item matches, otherwise only "favorites", both compared ignoring case. showReorder
     * is unboxed, so it must not be null.
     */
    public static boolean matchesCartFallback(Boolean showReorder, BottomBarModel item) {
        if (showReorder) {
            return item.type.equalsIgnoreCase("reorder");
        }
        return item.type.equalsIgnoreCase("favorites");
    }

    /**
     * Key for distinct in onWhatsNewLoaded, with the same first-kept rule as bestSellerKey.
     */
    public static Integer whatsNewKey(ProductEntry entry) throws Exception {
        return entry.getProduct().getId();
    }

    /**
     * Combiner for the zip in loadPriceConfig; the results are raw because both streams are raw
     * Observables, and onNext checks each part and its data for null before any cast is used.
     */
    public static MenuPriceModelListWithHome combineMenuAndHome(Result priceResult, Result homeResult) throws Exception {
        return new MenuPriceModelListWithHome(priceResult, homeResult);
    }

    /**
     * Completion callback for onDisplayUnitsLoaded. Errors go to AppUtils.logThrowable, not here.
     */
    public static void onDisplayUnitsProcessed() throws Exception {}

    /**
     * Used by copyWidgets on each clone, so the widgets passed in keep their own flag.
     */
    public static void applyLoyaltyFlag(boolean loyaltyEnabled, HomeWidgets widgets) {
        widgets.setLoyaltyEnabled(loyaltyEnabled);
    }

    public static EventLiveData<Event<HomeState>> stateEventLiveDataOf(HomeViewModel viewModel) {
        return viewModel.stateEventLiveData;
    }

    public MutableData<Event<CTCheckLoyaltyModel>> getCheckLoyaltyLiveData() {
        return loyaltyCheckLiveData;
    }

    /**
     * Each call creates a fresh LiveData and starts a new fetch. The store id comes from the saved
     * store first, then the saved address, else 0; for example a saved address without a store
     * whose address carries store id 42 fetches for store 42. The answer arrives through
     * handleMenuConfigRefresh.
     */
    public MutableData<Event<MenuConfigModel>> refreshMenuConfig() {
        MutableData<Event<MenuConfigModel>> menuConfigLiveData = new MutableData<>();
        SavedAddress saved = homeManager.getDataManager().getPrefManager().getSavedAddress();
        MenuConfigFetcher fetcher = new MenuConfigFetcher(homeManager.getDataManager().getApiManager());
        int storeId = 0;
        if (saved != null && saved.getStore() != null) {
            storeId = saved.getStore().getStoreId();
        } else if (saved != null && saved.getAddress() != null) {
            storeId = saved.getAddress().getStoreId();
        }
        fetcher.fetchMenuConfigDetail(storeId, homeManager.getOrderType(saved),
                result -> handleMenuConfigRefresh(menuConfigLiveData, result));
        return menuConfigLiveData;
    }

    /** After a country change: the menu config fetched again for the saved store (refreshMenuConfig's answer). */
    public LiveData<MenuConfigModel> getMenuConfigOnCountryChange() {
        // Every call triggers a new refreshMenuConfig fetch, so observe the returned LiveData once
        // rather than calling again; Transformations.map applies peekContent on the main thread,
        // and a failed fetch comes out as null because handleMenuConfigRefresh posts an Event
        // holding null.
        return Transformations.map(refreshMenuConfig(), Event::peekContent);
    }

    public void saveLoyaltyClientId(String id) {
        homeManager.saveLoyaltyClientId(id);
    }

    public MutableData<Event<CTNativeDisplayMessage>> getNativeMessageLiveData() {
        return nativeMessageLiveData;
    }

    public boolean isReorderEnabled() {
        return homeManager.hasDeliveryAddress();
    }

    public void saveFirstAmrLogin(boolean flag) {
        homeManager.saveFirstAmrLogin(flag);
    }

    public void syncMenuHomeAddressData(boolean force, int lat, int lng) {
        // clearSession comes first: it starts the menu-config chain through loadMenuConfigDetail
        // before the presenter syncs menu, home and address data.
        clearSession();
        homeManager.syncMenuHomeAddressData(force, lat, lng);
    }

    public void postUserId() {
        // The value posted into userIdLiveData is the customer-care phone stored in preferences.
        userIdLiveData.postValue(homeManager.getDataManager().getPrefManager().getCustomerCarePhone());
    }

    public boolean isDeliveryEnabled() {
        return homeManager.hasPendingOrder();
    }

    public void saveMenuTempMenuId(Store store) {
        // store must be non-null; its menu id and temporary menu id are saved together in one
        // presenter call.
        homeManager.saveMenuTempMenuId(store.getMenuId(), store.getMenuTempId());
    }

    public void trackAppEvent() {
        AdjustTracker.trackEventOne();
    }

    public LiveData<Event<ProductEntry>> getProductById(int productId) {
        return homeManager.getProductById(productId);
    }

    public boolean isBannerTimePast24Hours() {
        return homeManager.isBannerTimePast24Hours();
    }

    public void savePickupAddress(Store store) {
        homeManager.savePickupAddress(store);
    }

    public MutableData<Event<Result<RescheduleOrderResponse>>> rescheduleOrder(String orderId, String slotId) {

        MutableData<Event<Result<RescheduleOrderResponse>>> resultLiveData = new MutableData<>();

        // A null or blank order id returns a LiveData that never receives a value. Otherwise
        // observeForever subscribes to the reschedule result; LiveData requires that call on the
        // main thread, which is also the thread setValue needs inside the callback.
        if (!CartSpanUtils.isNullOrBlank(orderId)) {

            new OrderTrackingDataSource(AppSession.getInstance()).rescheduleOrder(orderId, slotId).observeForever(result -> resultLiveData.setValue(new Event<>(result)));
        }
        return resultLiveData;
    }

    public String getDefaultPickupScreenType() {
        return homeManager.getDefaultPickupScreenType();
    }

    public boolean isCartSyncNeeded() {
        return homeManager.isAddressLocked();
    }

    public void saveDeliveryAddress(Address address) {
        homeManager.saveDeliveryAddress(address);
    }

    public MutableData<Event<Result<OrderInfo>>> getOrderDetails(String orderId) {
        return homeManager.getOrderDetails(orderId);
    }

    public MutableData<Event<Boolean>> getTabStateLiveData() {
        return tabStateLiveData;
    }

    public void refreshVerifiedState() {
        isVerifiedLiveData.postValue(homeManager.getDataManager().getPreferences().isUserVerified());
    }

    public void saveUserProfile(UserModel userRequest) {
        homeManager.saveUser(userRequest);
    }

    public MutableData<Event<Result<ReorderResponse>>> reorder(String orderId) {
        // Failures of the reorder request are reported through the shared failure LiveData handed
        // to the presenter, while the returned LiveData carries the result.
        return homeManager.reorder(orderId, getFailureResponseLiveData());
    }

    /** The address chosen on the location screens, for the home screen to apply. */
    public void setSelectedAddress(Address address) {
        selectedAddressLiveData.postValue(address);
    }

    public SavedAddress getSelectedAddress() {
        return getSavedAddress();
    }

    public MutableData<Address> getSelectedAddressLiveData() {
        return selectedAddressLiveData;
    }

    public boolean isLocationPermitted() {
        return homeManager.isAddressSelected();
    }

    public void saveToken(String token) {
        homeManager.savePhoneNumber(token);
    }

    public boolean canAskNotificationPermission() {
        // Stored counts 0 and 1 allow a prompt; after incrementNotiPermissionCount has run twice
        // from zero this returns false.
        return homeManager.getDataManager().getPreferences().getNotiPermissionCount() < 2;
    }

    public MutableData<Event<Boolean>> getConsentLiveData() {
        return consentLiveData;
    }

    public boolean applyPreference(boolean flag) {
        // Returns the flag it was given, so a caller can store and use it in one expression.
        homeManager.setDontAskAgain(flag);
        return flag;
    }

    public void saveMediumSequence(Medium data, int index) {
        homeManager.logMediumInteraction(data, index);
    }

    /**
     * Returns true only when homeManager.isUaeCountry() holds, a state has been published and the
     * list is non-empty; only then are the models applied to currentState with the current
     * language. Synchronized because publishState calls it on the main thread while
     * processDisplayUnits calls it on the io scheduler.
     */
    public final synchronized boolean cacheNativeModels(ArrayList<ICTNativeModel> models) {

        boolean status = false;

        if (homeManager.isUaeCountry() && currentState != null && models != null && models.size() > 0) {

            NativeDisplayRepository.getInstance().applyMessages(homeManager.getCurrentLanguage(), currentState, models);
            status = true;
        }
        return status;
    }

    public MultiProfileData getFirstVerifiedProfile() {
        return homeManager.getFirstVerifiedProfile();
    }

    public boolean isOrderTypeAllowed(String orderType) {
        return homeManager.isAddressTypeVisible(orderType);
    }

    public void postMessage(String message) {
        messageLiveData.postValue(message);
    }

    public boolean isStoreAvailable(String orderTypeSelected) {
        return homeManager.clearAddressIfMatches(orderTypeSelected);
    }

    public Map<String, String> buildHeaders() {

        // A new map on each call, holding the language code, a fixed brand value and the default
        // country.
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("language", getLanguageCode());
        headersMap.put("brand", "HRD");
        headersMap.put("country", getDefaultCountry());
        return headersMap;
    }

    public boolean isProfileCompleted() {
        HomePresenter presenter = this.homeManager;
        return presenter.isProfileCompleted(presenter.getUserProfileInfo());
    }

    public void updateSelectedAddress(Address address) {
        SavedAddress saved = homeManager.getSavedAddress();
        // Acts only while the saved selection is a delivery address (type 2) with the same id,
        // compared ignoring case; otherwise nothing is posted or saved. address must not be null,
        // since its id is read.
        if (saved != null && saved.getDeliveryType() == 2 && saved.getAddress() != null
                && saved.getAddress().getAddressId().equalsIgnoreCase(address.getAddressId())) {
            selectedAddressLiveData.postValue(address);
            homeManager.saveDeliveryAddress(address);
        }
    }

    public LiveData<Event<String>> getLanguageLiveData() {
        return homeManager.getMessages();
    }

    public void clearSession() {
        // Starts the config chain: menu detail, then price config, then the zipped home load that
        // ends in publishState.
        loadMenuConfigDetail();
    }

    public boolean isQrEnabled() {
        // Both must hold: the presenter's QR flag and FeatureGate not reporting disabled.
        return homeManager.isQrEnabled() && !FeatureGate.isDisabled();
    }

    public void postAddress(Address address) {
        addressLiveData.postValue(address);
    }

    public void checkHomeEtag(int lat, int lng) {
        homeManager.checkForHomeEtag(lat, lng);
    }

    public MutableLiveData<Event<Medium>> getMediumLiveData() {
        return homeManager.getMediumEvents();
    }

    public boolean isLoyaltyEnabled() {
        return homeManager.isLoyaltyEnabled();
    }

    public void postStatus(String status) {
        statusLiveData.postValue(status);
    }

    public MutableLiveData<Result<LocationValidator>> checkForNewMenu(double latitude, double longitude, int brand, int value, boolean forceSelection) {

        // The coordinates are saved before the new-menu check is requested with them.
        homeManager.saveLocationCoordinates(latitude, longitude);
        return homeManager.checkForNewMenu(latitude, longitude, brand, value, forceSelection);
    }

    public String getHomePageLoyaltyUrl() {
        return homeManager.getHomePageLoyaltyUrl();
    }

    public void saveLocation(android.location.Location location) {
        // Converts the platform Location into the app's Location, keeping only latitude and
        // longitude; it is saved before it is posted.
        Location loc = new Location();
        loc.setLat(location.getLatitude());
        loc.setLng(location.getLongitude());
        homeManager.saveConfirmedLocation(loc);
        locationLiveData.postValue(loc);
    }

    public void reloadMenu() {
        // The menu table is deleted right after the config chain starts; the chain's results
        // arrive later, on other threads.
        clearSession();
        homeManager.deleteMenuTable();
    }

    public EventLiveData<Event<HomeState>> getStateEventLiveData() {
        return stateEventLiveData;
    }

    public final void onBestSellersMapped(List<Integer> ids, List<ProductEntry> products) throws Exception {
        // Runs on the io scheduler as the subscriber in onBestSellersLoaded. The order type for
        // ProductMapper comes from the saved selection: none gives 0; delivery type 1 with a store
        // gives 1, or 6 when the store's sub type equals "CARHOP" exactly; any other case, type 1
        // without a store included, gives the delivery type itself, e.g. 2 for a delivery address.
        SavedAddress saved = homeManager.getSavedAddress();
        int orderType;
        if (saved != null) {
            int deliveryType = saved.getDeliveryType();
            orderType = 1;
            if (deliveryType == 1 && saved.getStore() != null) {
                // carhop pickups use their own order type
                if (saved.getStore().getAddressSubType().equals("CARHOP")) {
                    orderType = 6;
                }
            } else {
                orderType = saved.getDeliveryType();
            }
        } else {
            orderType = 0;
        }
        // The mapped list is put back into widget order. For example, ids [7, 3] and mapped
        // entries for 3 and 7 come out as [7, 3]. Posted: the mapping runs on the io scheduler.
        bestSellerEventLiveData.postValue(new Event<>(sortByIds(new ProductMapper().map(products, orderType), ids)));
    }

    public void saveFlag(boolean flag) {
        homeManager.setCheckoutEnabled(flag);
    }

    /**
     * clearSession starts the config chain, then the home etag check and the menu fetch both use
     * the same coordinates.
     */
    public void fetchMenu(boolean force, int lat, int lng) {
        clearSession();
        homeManager.checkForHomeEtag(lat, lng);
        homeManager.fetchMenuById(force, lat, lng);
    }

    public MutableData<Boolean> getIsVerifiedLiveData() {
        return isVerifiedLiveData;
    }

    public final void onBestSellersLoaded(List<Integer> ids, List<ProductEntry> products) {
        // distinct runs before mapping so each product id yields one entry; subscribeOn(io) moves
        // the iteration, the mapping in onBestSellersMapped and its post off the main thread.
        // Errors from the key or the mapping go to AppUtils.logThrowable.
        Observable.fromIterable(products).distinct(item -> bestSellerKey(item)).subscribeOn(Schedulers.io()).toList()
                .subscribe(unique -> onBestSellersMapped(ids, unique), AppUtils::logThrowable);
    }

    public void setCartSyncEnabled(boolean flag) {
        homeManager.setCartSyncEnabled(flag);
    }

    public final void publishState(HomeState state, MutableLiveData<Event<HomeState>> liveData) {
        // A null state or null target does nothing and leaves currentState as it was. currentState
        // is set first because cacheNativeModels only applies models to a non-null state; the
        // state is then saved and set with setValue, so this must run on the main thread.
        if (state != null && liveData != null) {
            currentState = state;
            cacheNativeModels(NativeDisplayRepository.getInstance().getNativeModels());
            homeManager.saveHomeState(currentState);
            liveData.setValue(new Event<>(currentState));
        }
    }

    public String getLtoTermsUrl() {
        // The path is appended directly to getBaseUrl's value with no separator added; the other
        // terms and policy URLs below are built the same way.
        return getBaseUrl() + "user-service/lto-terms-condition";
    }

    public void postLoyaltyFailure(AMRPelroliaFailureResponse failureInfo) {

        // A null failureInfo still posts an empty FailureResponse, so observers get a failure
        // event from this method in every case.
        FailureResponse failureResponse = new FailureResponse();
        if (failureInfo != null) {

            failureResponse.setMessage(failureInfo.getMessage());
            failureResponse.setCode(failureInfo.getCode());
            failureResponse.setStatus(mapLoyaltyStatus(failureInfo.getStatus()));
        }
        getFailureResponseLiveData().postValue(new Event<>(failureResponse));
    }

    public void clearCart(boolean clearAll) {
        // The stored cart id is reset before the cart table is cleared.
        homeManager.getDataManager().getPreferences().setCartId("");
        homeManager.clearCartTable(clearAll);
    }

    public String getLanguageCode() {
        return homeManager.getLanguageCode();
    }

    public final void handleStoreResult(Result<Store> storeResult) {

        // storeResult must be non-null. Success and failure go to different streams: the result
        // itself to storeResultLiveData, its failure wrapped in an Event to the shared failure
        // LiveData.
        if (storeResult.isSuccessful()) {
            storeResultLiveData.postValue(storeResult);
        } else {

            getFailureResponseLiveData().postValue(new Event<>(storeResult.getFailureResponse()));
        }
    }

    public void postConsent(boolean flag) {
        consentLiveData.postValue(new Event<>(flag));
    }

    public void clearMenuTables() {
        homeManager.deleteMenuTable();
    }

    public void loadCategory(String categoryId) {
        // Each call attaches another source and nothing here removes it, so earlier categories
        // keep forwarding; events are passed on with postValue into the same LiveData that holds
        // the source.
        categoryEventLiveData.addSource(homeManager.getCategory(categoryId), new Observer<Event<CategoryDbDto>>() {
            @Override
            public void onChanged(Event<CategoryDbDto> event) {
                HomeViewModel.categoryEventsOf(HomeViewModel.this).postValue(event);
            }
        });
    }

    public void setMenuChanged(boolean menuChanged) {
        this.menuChanged = menuChanged;
    }

    /**
     * One mega-menu entry per category that has products (the 5000 category left out), with its
     * product count.
     */
    public ArrayList<MegaMenuModel> buildMegaMenu(List<CategoryEntry> categoryList) {
        // For example [A with 3 products, category 5000 with 2, B with none] gives a single entry,
        // A with 3. A null list, or entries with a null category or null products, are skipped, so
        // the result is at worst empty.
        ArrayList<MegaMenuModel> megaMenuItems = new ArrayList<>();
        if (categoryList != null) {
            for (CategoryEntry entry : categoryList) {
                if (entry.getCategory() != null && entry.getCategory().getId() != 5000
                        && entry.getProducts() != null && entry.getProducts().size() != 0) {
                    megaMenuItems.add(new MegaMenuModel(entry.getCategory().getName(), entry.getProducts().size()));
                }
            }
        }
        return megaMenuItems;
    }

    public void trackEvent(String category, String action, String label, String value) {
        AnalyticsEvents.trackEvent(category, action, label);
    }

    public void clearLocalSession() {
        homeManager.clearLocalSession();
    }

    public EventLiveData<Event<CategoryDbDto>> getCategoryEventLiveData() {
        return categoryEventLiveData;
    }

    public final void onWhatsNewMapped(List<Integer> ids, List<ProductEntry> products) throws Exception {
        // Same order-type rule as onBestSellersMapped: no selection 0, a CARHOP store 6, a store
        // pickup 1, otherwise the delivery type; runs on the io scheduler from onWhatsNewLoaded.
        SavedAddress saved = homeManager.getSavedAddress();
        int orderType;
        if (saved != null) {
            int deliveryType = saved.getDeliveryType();
            orderType = 1;
            if (deliveryType == 1 && saved.getStore() != null) {
                // carhop pickups use their own order type
                if (saved.getStore().getAddressSubType().equals("CARHOP")) {
                    orderType = 6;
                }
            } else {
                orderType = saved.getDeliveryType();
            }
        } else {
            orderType = 0;
        }
        // Posted: the mapping runs on the io scheduler.
        whatsNewEventLiveData.postValue(new Event<>(sortByIds(new ProductMapper().map(products, orderType), ids)));
    }

    public void setLoadingFlag(boolean flag) {
        pendingFetch = flag;
    }

    public void refreshHome() {
        homeManager.refreshHome();
    }

    public MutableData<Address> fetchAddress(android.location.Location location) {
        return homeManager.findNearestAddress(location);
    }

    public final void onWhatsNewLoaded(List<Integer> ids, List<ProductEntry> products) {
        // Same pipeline as onBestSellersLoaded: duplicates by product id removed on the io
        // scheduler, then onWhatsNewMapped maps, sorts and posts; errors go to
        // AppUtils.logThrowable.
        Observable.fromIterable(products).distinct(item -> whatsNewKey(item)).subscribeOn(Schedulers.io()).toList()
                .subscribe(unique -> onWhatsNewMapped(ids, unique), AppUtils::logThrowable);
    }

    public void setReorderAddress(ReorderResponse response) {
        homeManager.setReorderAddress(response);
    }

    public void trackDeliveryClicked() {
        homeManager.trackDeliveryClicked();
    }

    public int getCartCount() {
        return homeManager.getCartCount();
    }

    public final void applySavedAddress(SavedAddress saved) {
        // Each delivery type fills its own LiveData: 2 the delivery address, 1 the store, 3 the
        // confirmed location, 4 the store again when DINEIN is a visible address type, else the
        // saved selection is cleared. Any other type, or a missing part for its type, posts
        // nothing.
        if (saved.getDeliveryType() == 2 && saved.getAddress() != null) {
            addressLiveData.postValue(saved.getAddress());
        } else if (saved.getDeliveryType() == 1 && saved.getStore() != null) {
            storeLiveData.postValue(saved.getStore());
        } else if (saved.getDeliveryType() == 3 && saved.getConfirmedLocation() != null) {
            locationLiveData.postValue(saved.getConfirmedLocation());
        } else if (saved.getDeliveryType() == 4 && saved.getStore() != null) {
            if (homeManager.isAddressTypeVisible("DINEIN")) {
                storeLiveData.postValue(saved.getStore());
            } else {
                homeManager.clearSavedAddress();
            }
        }
    }

    public void trackPickupClicked() {
        homeManager.trackPickupClicked();
    }

    public String getDrawTermsUrl() {
        return getBaseUrl() + "user-service/draw-terms-condition";
    }

    public final void handlePriceConfig(Result<PriceConfigModel> result) {

        // A missing result, a failure or null data all post the same FailureResponse with code
        // AppConstants.defaultDelay, and the chain stops here.
        if (result != null && result.isSuccessful() && result.getData() != null) {
            // loadPriceConfig starts the zipped home load at once; the change notice and the save
            // below follow while it runs.
            loadPriceConfig(result.getData().getPriceConfig());
            // The change check runs before the new config is saved, so it sees whatever was stored
            // before this answer; a change posts a PriceConfigCallback built with true and false.
            if (homeManager.isMenuConfigChanged(result.getData())) {
                priceConfigLiveData.postValue(new Event<>(new PriceConfigCallback(true, false)));
            }
            homeManager.saveMenuConfigApi(result.getData());

        } else {
            FailureResponse errorInfo = new FailureResponse();
            errorInfo.setCode(AppConstants.defaultDelay);
            getFailureResponseLiveData().postValue(new Event<>(errorInfo));
        }
    }

    public void trackQrClicked() {
        homeManager.trackQrClicked();
    }

    public void trackDineInClicked() {
        homeManager.trackDineInClicked();
    }

    public String getMenuConfigId() {
        return homeManager.getMenuConfigId();
    }

    public final void handleMenuDetail(Result<MenuConfigModel> result) {

        // On success the detail is saved before loadMenuConfigIfNeeded, which moves on to the
        // price config; on any failure a defaultDelay failure is posted and no price step runs.
        if (result != null && result.isSuccessful() && result.getData() != null) {

            homeManager.saveMenuConfigDetailApi(result.getData());
            loadMenuConfigIfNeeded();
        } else {
            FailureResponse errorInfo = new FailureResponse();
            errorInfo.setCode(AppConstants.defaultDelay);
            getFailureResponseLiveData().postValue(new Event<>(errorInfo));
        }
    }

    public void saveTermsUrl(String url) {
        homeManager.trackPage(url);
    }

    public void saveDeliveryType(String selected) {

        NativeDisplayRepository.getInstance().setLoyaltyModel(null);
        homeManager.logAddressUpdate(getSavedAddress(), selected);
    }

    public MutableData<Result<OrderHistoryResponse>> getOrderHistory(String page) {
        return homeManager.getOrderHistory(page);
    }

    public final void handleMenuConfigRefresh(MutableData<Event<MenuConfigModel>> menuConfigLiveData, Result<MenuConfigModel> result) {
        // On success the new config is posted first, then the menu table and stored menu version
        // are reset and the detail saved; on failure an Event holding null is posted, which
        // getMenuConfigOnCountryChange turns into null.
        if (result != null && result.isSuccessful() && result.getData() != null) {
            menuConfigLiveData.postValue(new Event<>(result.getData()));
            homeManager.deleteMenuTable();
            homeManager.getDataManager().getPrefManager().setMenuVersion("");
            homeManager.saveMenuConfigDetailApi(result.getData());
        } else {
            menuConfigLiveData.postValue(new Event<>(null));
        }
    }

    public void saveSelectedTab(int tab) {
        homeManager.saveSelectedTab(tab);
    }

    public void trackDeepLinkPickup(DeepLinkPickupData data, String source) {
        AnalyticsTracker.trackDeepLink(data, source);
    }

    public String getPrivacyPolicyUrl() {
        return getBaseUrl() + "user-service/privacy-policy";
    }

    public final void processDisplayUnits(ArrayList<CleverTapDisplayUnit> units, HomeActivity activity) throws Exception {
        // Runs on the io scheduler from onDisplayUnitsLoaded, so every result is posted. When
        // homeManager.isUaeCountry() is false nothing happens, not even the viewed events.
        if (homeManager.isUaeCountry()) {
            ArrayList<ICTNativeModel> models = NativeDisplayRepository.getInstance()
                    .parseDisplayUnits(homeManager.getCurrentLanguage(), units);
            CTNativeDisplayMessage message = null;
            CTCheckLoyaltyModel loyaltyModel = null;
            // If several models of one kind are present the last one wins; for example messages at
            // indexes 0 and 2 leave the one at index 2.
            for (int index = 0; index < models.size(); index++) {
                if (models.get(index) instanceof CTNativeDisplayMessage) {
                    message = (CTNativeDisplayMessage) models.get(index);
                } else if (models.get(index) instanceof CTCheckLoyaltyModel) {
                    loyaltyModel = (CTCheckLoyaltyModel) models.get(index);
                }
            }
            // A viewed event is pushed for every unit received, whether or not it parsed into a
            // model; when no default CleverTap instance is available the event for that unit is
            // skipped.
            for (int i = 0; i < units.size(); i++) {
                CleverTapAPI cleverTap = CleverTapAPI.getDefaultInstance(activity);
                if (cleverTap != null) {
                    cleverTap.pushDisplayUnitViewedEventForID(units.get(i).getUnitID());
                }
            }
            // The state is re-saved and re-posted only when the models were applied, which needs a
            // published state and a non-empty model list.
            if (cacheNativeModels(models)) {
                homeManager.saveHomeState(currentState);
                stateEventLiveData.postValue(new Event<>(currentState));
            }
            // postValue keeps only the latest pending value, so two posts before the main thread
            // runs deliver just the second.
            if (message != null) {
                nativeMessageLiveData.postValue(new Event<>(message));
            }
            if (loyaltyModel != null) {
                loyaltyCheckLiveData.postValue(new Event<>(loyaltyModel));
            }
        }
    }

    // keeps the order of the given ids
    public final List<ProductEntry> sortByIds(List<ProductEntry> products, List<Integer> ids) {
        // Each id takes the first entry with that product id; ids with no entry are skipped and
        // entries whose id is not listed are dropped. For example ids [5, 5, 9] over entries for
        // 9, 2 and 5 give [5, 5, 9]. Work grows with ids times entries.
        List<ProductEntry> sorted = new ArrayList<>();
        for (Integer id : ids) {
            for (ProductEntry entry : products) {
                if (id.intValue() == entry.getProduct().getId()) {
                    sorted.add(entry);
                    break;
                }
            }
        }
        return sorted;
    }

    public void clearSavedData() {
        homeManager.clearSavedData();
    }

    public EventLiveData<Event<ProductEntry>> getProductEventLiveData() {
        return productEventLiveData;
    }

    public MutableLiveData<List<Address>> getAddressesLiveData() {
        return homeManager.fetchAddresses();
    }

    public void saveProfileFields(String ctaEnable, String country, String mobile, String dob) {
        homeManager.trackEvent(ctaEnable, country, mobile, dob);
    }

    public UserModel getUserProfile() {
        return homeManager.getUserProfileInfo();
    }

    public MutableData<Result<Address>> fetchAddressResult() {
        // The presenter receives the current LiveData and returns the one to keep; the field is
        // replaced with that return value.
        addressResultLiveData = homeManager.loadSavedAddressResult(addressResultLiveData);
        return addressResultLiveData;
    }

    public void trackCarhopClicked() {
        homeManager.trackCarhopClicked();
    }

    public MutableData<Result<Address>> fetchStoreDetails(boolean selectStoreAddress, Store store) {
        return homeManager.selectStoreAddress(selectStoreAddress, store);
    }

    public final void handleMarketingConsent(Result<MarketingConsentResponse> result) {

        if (result.isSuccessful() && result.getData() != null && result.getData().getConsents() != null
                && result.getData().getConsents().getMarketing() != null) {

            marketingLiveData.postValue(new Event<>(result.getData().getConsents().getMarketing()));
        } else {

            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
        isLoadingLiveData.postValue(Boolean.FALSE);
    }

    public void saveTokenPair(String reqId, String customerCarePhone) {
        homeManager.saveCredentials(reqId, customerCarePhone);
    }

    public void trackProfileClicked() {
        homeManager.trackProfileClicked();
    }

    public SavedAddress getSavedAddress() {
        return homeManager.getSavedAddress();
    }

    public final void handleLoginResult(Result<UserModel> result) {
        if (result.isSuccessful()) {
            homeManager.updateDeviceIdForHeader();
            userLoginLiveData.postValue(new Event<>(result));
            homeManager.loginSuccessWalaLogin("Home Page");
        }
    }

    public void trackRewardsClicked() {
        homeManager.trackRewardsClicked();
    }

    public void setFcmToken(String token) {
        homeManager.loadOrderAsync(token);
    }

    public void restoreSavedAddress(boolean checkExpiry, boolean trackSelection) {
        SavedAddress saved = homeManager.getSavedAddress();
        if (saved != null) {
            if (checkExpiry) {
                // A saved selection older than getAddressValidity is cleared instead of shown;
                // trackSelection only matters on this path.
                if (!AndroidUtils.isDurationElapsed(saved.getTime(), homeManager.getAddressValidity())) {
                    applySavedAddress(saved);
                    if (trackSelection) {
                        homeManager.logAddressRestored(saved, "Home");
                    }
                } else {
                    homeManager.clearSavedAddress();
                }
            } else {
                // Without the expiry check the selection is shown and then refreshed, and nothing
                // is logged whatever trackSelection is.
                applySavedAddress(saved);
                homeManager.refreshAddress(saved);
            }
        }
    }

    public void loadAddressType() {
        homeManager.loadDefaultAddressType(getDefaultAddressType());
    }

    public void changeCountryInPreference() {
        homeManager.changeCountryInPreference();
    }

    public void saveBrand(String brand) {
        homeManager.trackPage(brand);
    }

    public UserModel getAccountUser() {
        return homeManager.getUserModel();
    }

    public String getMemberStatus(AuthResponseModel authData) {

        // Returns an empty string when authData, its member details or the status is missing or
        // blank.
        String status = "";
        if (authData != null && authData.getMemberDetailModel() != null) {
            if (!CartSpanUtils.isNullOrBlank(authData.getMemberDetailModel().getMemberStatus())) {

                status = authData.getMemberDetailModel().getMemberStatus();
            }
        }
        return status;
    }

    public void updateDeliveryStore(Store store) {
        SavedAddress saved = homeManager.getSavedAddress();
        // Only a delivery selection (type 2 with an address) is updated; the store is set on the
        // saved object itself before it is handed to the presenter.
        if (saved != null && saved.getDeliveryType() == 2 && saved.getAddress() != null) {
            saved.setStore(store);
            homeManager.updateDeliveryStorePromiseInfo(saved);
        }
    }

    public void trackNotificationClicked() {
        homeManager.trackNotificationClicked();
    }

    public MutableData<Boolean> getServerTimeLiveData() {
        return serverTimeLiveData;
    }

    public void requestUrlEvents() {
        homeManager.observeMessages(urlEventLiveData);
    }

    public void updateDeviceIdForHeader() {
        homeManager.updateDeviceIdForHeader();
    }

    public void trackSearchClicked() {
        homeManager.trackSearchClicked();
    }

    public void fetchServerTime() {
        // Both outcomes end in serverTimeLiveData: true after a successful parse and save, false
        // on an error or an unsuccessful response.
        homeManager.fetchServerTime(response -> onServerTimeLoaded(response), error -> onServerTimeError(error));
    }

    public MutableData<Event<String>> getUrlEventLiveData() {
        return urlEventLiveData;
    }

    public ArrayList<HomeWidgets> copyWidgets(List<HomeWidgets> widgets) {
        // The loyalty flag is read once and applied to every copy after cloning, so the widgets
        // passed in are not changed by this method.
        boolean loyaltyEnabled = homeManager.isLoyaltyWidgetEnabled();
        ArrayList<HomeWidgets> copies = new ArrayList<>();
        for (HomeWidgets widget : widgets) {
            try {
                copies.add((HomeWidgets) widget.clone());
            } catch (CloneNotSupportedException e) {
                // widgets that cannot be cloned are left out
            }
        }
        copies.forEach(copy -> applyLoyaltyFlag(loyaltyEnabled, copy));
        return copies;
    }

    @Override
    public String getCartDropNoButtonTxt() {
        return homeManager.getCartDropNoButtonTxt();
    }

    @Override
    public String getCartDropYesButtonTxt() {
        return homeManager.getCartDropYesButtonTxt();
    }

    public String getLanguage() {
        return homeManager.getDataManager().getPrefManager().getLanguage();
    }

    public void trackLoyaltyClicked() {
        homeManager.trackLoyaltyClicked();
    }

    public final FailureResponse.Status mapLoyaltyStatus(AMRPelroliaFailureResponse.Status status) {

        // status must not be null, since a switch on a null enum throws NullPointerException.
        // Every status not listed maps to SESSION_EXPIRED.
        switch (status) {

            case CONNECTION_FAILED:

                return FailureResponse.Status.CONNECTION_FAILED;

            case UNKNOWN_ERROR:

                return FailureResponse.Status.UNKNOWN_ERROR;

            case NO_INTERNET:

                return FailureResponse.Status.NO_INTERNET;

            case EMPTY_DATA:

                return FailureResponse.Status.EMPTY_DATA;

            default:

                return FailureResponse.Status.SESSION_EXPIRED;
        }
    }

    public MutableData<String> getPageTitleLiveData() {
        return pageTitleLiveData;
    }

    public void trackOrdersClicked() {
        homeManager.trackOrdersClicked();
    }

    public void trackCartClicked() {
        homeManager.trackCartClicked();
    }

    public MutableLiveData<Result<Store>> fetchStoreByCode(String storeID, boolean isGlobalTakeAway, String defaultCountry) {

        // Detaching the previous request's LiveData means only the newest lookup reaches
        // handleStoreResult. The same LiveData is returned, so a caller observing it directly also
        // sees the raw Result.
        if (pendingStoreLiveData != null) {
            storeResultLiveData.removeSource(pendingStoreLiveData);
        }

        pendingStoreLiveData = homeManager.fetchStore(storeID, isGlobalTakeAway, defaultCountry);

        // The source is attached to storeResultLiveData, the same LiveData handleStoreResult posts
        // successful results into.
        storeResultLiveData.addSource(pendingStoreLiveData, result ->
        {

            handleStoreResult(result);
        });

        return pendingStoreLiveData;
    }

    // the ids passed on depend on the CTA type
    public final void handleCtaAction(CtaAction action) {
        // Null actions and blank types post nothing. Types are matched case-sensitively here. For
        // example "product" with category 12 and id 34 gives ids 12 and 34; "favourite" gives 100
        // and -1; "page" with id 8 gives 8 and -1; an unknown type gives -1 and -1 and is still
        // posted.
        if (action != null && !CartSpanUtils.isNullOrBlank(action.getType())) {
            int primaryId;
            int secondaryId = -1;
            switch (action.getType()) {
                case "favourite":
                    primaryId = 100;
                    break;
                case "herobanner":
                case "product":
                    primaryId = action.getCategoryId();
                    secondaryId = action.getId();
                    break;
                case "page":
                case "category":
                    primaryId = action.getId();
                    break;
                default:
                    primaryId = -1;
                    break;
            }
            ActionTaskData data = new ActionTaskData(action.getType(), primaryId, secondaryId);
            actionTaskLiveData.postValue(new Event<>(data));
        }
    }

    public void submitMarketingConsent(MarketingConsentStatus responseModel) {

        // The loading flag turns true here and handleMarketingConsent turns it false on either
        // outcome; the earlier request is detached first, so its reply neither clears the flag nor
        // posts.
        isLoadingLiveData.postValue(Boolean.TRUE);

        if (pendingMarketingLiveData != null) {
            marketingLiveData.removeSource(pendingMarketingLiveData);
        }
        pendingMarketingLiveData = homeManager.requestMarketingConsent(responseModel);
        marketingLiveData.addSource(pendingMarketingLiveData, result -> {

            handleMarketingConsent(result);
        });
    }

    public void trackStoreSelected(String orderType, String source, Store store, String screen) {
        homeManager.trackStoreSelected(orderType, source, store, screen);
    }

    /** The store home now shows, chosen on home. */
    public void trackStoreSelected(Store store) {
        trackStoreSelected(null, "Home", store, "Home");
    }

    /** The delivery address home now shows, as the other screens record a chosen address/store. */
    public void trackAddressSelected(Address address) {
        AnalyticsEvents2.trackStoreLocation(address, null, homeManager.getBaseUrl(), "Home");
    }

    /** The location screen opened from home to change the address. */
    public void trackLocationOpened() {
        AnalyticsEvents.trackHomeChangePurchaseAddress();
    }

    /** The coupon's promotion details (category conditions, minimum, discount) kept for the cart. */
    public void applyCoupon(String code) {
        homeManager.fetchPromotion(code);
    }

    /** The card payment of a failed order cancelled; the server's 400 answer carries the failure shown. */
    public MutableLiveData<FailureResponse> getPaymentFailure(String orderId) {
        return homeManager.cancelCardPayment(orderId);
    }

    /** A paid order: the pending order is marked placed and the purchase reported. */
    public void trackPurchase(String orderId, String userId) {
        homeManager.fetchOrderInfo(orderId, userId);
    }

    /** The loyalty programme's device id the loyalty home is opened with. */
    public String getDeviceIdentifier() {
        return homeManager.getAMRDeviceId();
    }

    public String getSessionToken() {
        return homeManager.getVerifiedPhone();
    }

    public final void handleVideoAction(CtaAction action, String mediaUrl) {
        // action and its type must be non-null; onVideoMediumClicked checks both. Only the "video"
        // type, in any letter case, posts a task, carrying the media URL instead of ids.
        if (action.getType().equalsIgnoreCase("video")) {
            ActionTaskData data = new ActionTaskData(action.getType(), mediaUrl);
            actionTaskLiveData.postValue(new Event<>(data));
        }
    }

    public void incrementNotiPermissionCount() {
        homeManager.getDataManager().getPreferences().incrementNotiPermissionCount();
    }

    public void trackOffersClicked() {
        homeManager.trackOffersClicked();
    }

    public String getTermsUrl() {
        return getBaseUrl() + "user-service/terms-condition";
    }

    public void onMediumClicked(Medium medium, HomeJsonData data) {
        if (medium != null && medium.getAction() != null) {
            // data must be non-null here, since its id and widget type are read for tracking
            // before the action is handled.
            homeManager.trackMediumClicked(medium.getSequence(), medium.getMediaUrl(), data.getId(), data.getWidgetType());
            handleCtaAction(medium.getAction());
        }
    }

    public MutableData<FailureResponse> validateCode(String code) {
        return homeManager.validateCode(code);
    }

    public void trackMenuClicked() {
        homeManager.trackMenuClicked();
    }

    public MutableData<UserModel> getUserLiveData() {
        return userLiveData;
    }

    public void onOfferAction(CtaAction action) {
        // A null action is neither tracked nor handled; onTileAction follows the same pattern and
        // onWidgetAction also requires a type.
        if (action != null) {
            homeManager.trackOfferTapped();
            handleCtaAction(action);
        }
    }

    public void verifyAtBrand(VerifyAtBrandRequest request) {
        // The device id is put into the network headers before the verify request is made. Each
        // call attaches a new source to userLoginLiveData, and handleLoginResult posts nothing for
        // a failed result.
        NetworkHeaders.Holder.INSTANCE.setAmrDeviceId(homeManager.getAMRDeviceId());
        userLoginLiveData.addSource(homeManager.verifyAtBrand(request), result -> handleLoginResult(result));
    }

    public String getCountryCode() {
        // Returns the same value as getBaseUrl.
        return homeManager.getBaseUrl();
    }

    public String getSupportNumber() {
        return homeManager.getSupportNumber();
    }

    public final void onServerTimeError(Throwable error) {
        serverTimeLiveData.postValue(Boolean.FALSE);
    }

    public void onVideoMediumClicked(Medium medium) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            handleVideoAction(medium.getAction(), medium.getMediaUrl());
        }
    }

    public MutableData<Event<ActionTaskData>> getActionTaskLiveData() {
        return actionTaskLiveData;
    }

    public MutableData<Result<FirstOrderModel>> getUserOrderCount() {
        return homeManager.getUserOrderCount();
    }

    public void onWidgetAction(CtaAction action, HomeJsonData data) {
        if (action != null && action.getType() != null) {
            homeManager.trackWidgetTapped();
            handleCtaAction(action);
        }
    }

    public void onHeroBannerClicked(Medium medium) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            if (medium.getAction().getType().equalsIgnoreCase("product")) {
                // The action object itself is changed, so the same Medium reports "herobanner"
                // afterwards; "herobanner" and "product" get the same ids in handleCtaAction and
                // only the posted type differs.
                medium.getAction().setType("herobanner");
            }
            handleCtaAction(medium.getAction());
        }
    }

    public MutableData<String> getMessageLiveData() {
        return messageLiveData;
    }

    public void refreshUserDetails() {
        userLiveData.postValue(homeManager.getDataManager().getPrefManager().getUserModel());
    }

    public void onCarouselClicked(Medium medium, HomeJsonData data) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            handleCtaAction(medium.getAction());
            // The carousel title is tracked after the action has been posted.
            homeManager.trackCarouselTitle(medium.getTitle());
        }
    }

    public void onPromoBannerClicked(Medium medium) {
        if (medium != null && medium.getAction() != null && medium.getAction().getType() != null) {
            if (medium.getAction().getType().equalsIgnoreCase("product")) {
                medium.getAction().setType("herobanner");
            }
            handleCtaAction(medium.getAction());
        }
    }

    @Override
    public void onCleared() {
        // Presenter subscriptions are disposed before the superclass clears its own state.
        homeManager.disposeSubscriptions();
        super.onCleared();
    }

    public int getAddressValidity() {
        return homeManager.getAddressValidity();
    }

    public LiveData<Result<List<UserModel>>> fetchProfile() {
        return homeManager.fetchProfile();
    }

    public MutableLiveData<List<UserModel>> fetchProfiles() {
        profilesLiveData = homeManager.getProfile();
        return profilesLiveData;
    }

    public final void onServerTimeLoaded(Response<BaseResponse<ServerDateTime>> response) {
        // The server time string is parsed with the pattern "EEE, d MMM yyyy HH:mm:ss"; its
        // milliseconds go to SessionClock and the raw string to preferences. The body's data must
        // be non-null on a successful response.
        if (response != null && response.isSuccessful() && response.body() != null) {
            SessionClock.getInstance().save(DateUtils2.parseWithPattern("EEE, d MMM yyyy HH:mm:ss",
                    response.body().getData().getServerTime()).getTime());
            PrefManager.getInstance().saveServerTime(response.body().getData().getServerTime());
            serverTimeLiveData.postValue(Boolean.TRUE);
        } else {
            serverTimeLiveData.postValue(Boolean.FALSE);
        }
    }

    public List<AddressTypeConfig> getAddressTypes() {
        return homeManager.getAddressType();
    }

    public EventLiveData<Event<Result<UserModel>>> getUserLoginLiveData() {
        return userLoginLiveData;
    }

    public void onTileAction(CtaAction action) {
        if (action != null) {
            homeManager.trackTileTapped();
            handleCtaAction(action);
        }
    }

    public MutableLiveData<GeocodeResult> reverseGeocode(double latitude, double longitude) {
        return homeManager.reverseGeocode(latitude, longitude);
    }

    public void loadWhatsNew(List<HomeWidgets> homeWidgets) {
        // Only the first widget of type WHATS_NEW or WHATS_NEW_WITHOUT_PRICE is used. Without one
        // nothing changes, and the previously attached list keeps feeding whatsNewEventLiveData.
        List<Product> products = findWhatsNewProducts(homeWidgets);
        if (products != null) {
            List<Integer> ids = new ArrayList<>();
            // Null products or actions are skipped, so ids can be shorter than the widget's list;
            // the order of ids is the order the mapped results are later sorted into.
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i) != null && products.get(i).getAction() != null) {
                    ids.add(Integer.valueOf(products.get(i).getAction().getId()));
                }
            }
            LiveData<List<ProductEntry>> previous = whatsNewLiveData;
            if (previous != null) {
                // The old source is detached first so only the latest load reaches
                // onWhatsNewLoaded; ids is captured per call, so each source sorts by its own
                // widget's ids.
                whatsNewEventLiveData.removeSource(previous);
            }
            LiveData<List<ProductEntry>> source = homeManager.getProductsByIds(ids);
            whatsNewLiveData = source;
            if (source != null) {
                whatsNewEventLiveData.addSource(source, items -> onWhatsNewLoaded(ids, items));
            }
        }
    }

    public void trackSearchQuery(String query) {
        homeManager.trackSearchQuery(query);
    }

    public MutableData<Event<Result<OrderInfo>>> getOrderInfoLiveData(String orderId) {
        MutableData<Event<Result<OrderInfo>>> orderInfoResultLiveData = new MutableData<>();
        homeManager.fetchOrderInfo(orderId, orderInfoResultLiveData);

        return orderInfoResultLiveData;
    }

    public final List<Product> findWhatsNewProducts(List<HomeWidgets> homeWidgets) {
        // Widget types are compared ignoring case and each widget's sorted data must be non-null;
        // returns null when no widget matches.
        for (HomeWidgets widgets : homeWidgets) {
            if (!widgets.getSortedData().getWidgetType().equalsIgnoreCase("WHATS_NEW")
                    && !widgets.getSortedData().getWidgetType().equalsIgnoreCase("WHATS_NEW_WITHOUT_PRICE")) {
                continue;
            }
            return widgets.getSortedData().getProducts();
        }
        return null;
    }

    public synchronized void onDisplayUnitsLoaded(ArrayList<CleverTapDisplayUnit> units, HomeActivity activity) {
        // Parsing runs on the io scheduler and completion is observed on the main thread.
        // synchronized covers only building the chain, not the work, so two loads can process at
        // the same time; cacheNativeModels is itself synchronized.
        Completable.fromAction(() -> processDisplayUnits(units, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> onDisplayUnitsProcessed(), AppUtils::logThrowable);
    }

    public String getBaseUrl() {
        return homeManager.getBaseUrl();
    }

    public MutableData<Location> getLocationLiveData() {
        return locationLiveData;
    }

    public AuthRequestModel getAuthRequest() {
        return homeManager.buildAuthRequest();
    }

    public void loadBestSellers(List<HomeWidgets> homeWidgets) {
        // Same flow as loadWhatsNew for the first BEST_SELLERS or BEST_SELLERS_WITHOUT_PRICE
        // widget: collect action ids, detach the old source, attach the new lookup, or change
        // nothing when no such widget exists.
        List<Product> products = findBestSellerProducts(homeWidgets);
        if (products != null) {
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i) != null && products.get(i).getAction() != null) {
                    ids.add(Integer.valueOf(products.get(i).getAction().getId()));
                }
            }
            LiveData<List<ProductEntry>> previous = bestSellersLiveData;
            if (previous != null) {
                bestSellerEventLiveData.removeSource(previous);
            }
            LiveData<List<ProductEntry>> source = homeManager.getProductsByIds(ids);
            bestSellersLiveData = source;
            if (source != null) {
                bestSellerEventLiveData.addSource(source, items -> onBestSellersLoaded(ids, items));
            }
        }
    }

    public MutableData<Address> getAddressLiveData() {
        return addressLiveData;
    }

    public MutableData<Integer> prepareReorderCart(ReorderResponse response) {
        // The reorder id and hash are saved before the cart is prepared from the same response.
        homeManager.saveReorderId(response.getReorderId(), response.getHash());
        return homeManager.prepareCart(response, "homePage");
    }

    public final List<Product> findBestSellerProducts(List<HomeWidgets> homeWidgets) {
        for (HomeWidgets widgets : homeWidgets) {
            if (!widgets.getSortedData().getWidgetType().equalsIgnoreCase("BEST_SELLERS")
                    && !widgets.getSortedData().getWidgetType().equalsIgnoreCase("BEST_SELLERS_WITHOUT_PRICE")) {
                continue;
            }
            return widgets.getSortedData().getProducts();
        }
        return null;
    }

    public MutableData<Store> getStoreLiveData() {
        return storeLiveData;
    }

    public LoyaltyMemberRegisterRequestModel getLoyaltyRegistrationModel() {
        return homeManager.buildLoyaltyRegisterRequest();
    }

    public BottomBarModel resolveBottomBarItem(BottomBarModel model, List<BottomBarModel> items, Boolean hasCartItems,
            AuthResponseModel authResponse, Boolean showReorder) {
        // The type is lower-cased and compared ignoring case. loyalty_rewards and a disabled qr
        // fall back to the first fallback, which must exist. A cart item with loyalty on and no
        // cart items becomes the first fallback passing matchesCartFallback, or null if none does;
        // e.g. showReorder true and fallbacks [favorites, reorder] give the reorder item. Any
        // other type is returned unchanged.
        String type = model.type.toLowerCase();
        if (type.equalsIgnoreCase("loyalty_rewards")) {
            // Kept only for a loyalty member while loyalty is enabled; a null authResponse also
            // takes the fallback.
            if (isLoyaltyEnabled() && authResponse != null && authResponse.isLoyaltyMember()) {
                return model;
            }
            return model.fallback.get(0);
        }
        if (type.equalsIgnoreCase("cart")) {
            // hasCartItems is unboxed, so it must not be null; with loyalty off the cart item is
            // returned as it is.
            if (isLoyaltyEnabled() && !hasCartItems) {
                List<BottomBarModel> fallback = model.fallback;
                if (fallback != null) {
                    model = fallback.stream().filter(item -> matchesCartFallback(showReorder, item)).findFirst().orElse(null);
                }
            }
            return model;
        }
        return type.equalsIgnoreCase("qr") && !isQrEnabled() ? model.fallback.get(0) : model;
    }

    public boolean isGuest() {
        return homeManager.hasNoAccessToken();
    }

    public void saveMediumWidget(Medium data, HomeWidgets homeWidgets) {
        if (data != null && homeWidgets != null) {
            homeManager.trackMediumClicked(data.getSequence(), data.getMediaUrl(), homeWidgets.getType(), homeWidgets.getSortedData().getWidgetType());
        }
    }

    public void onMessageShown(String message) {
    }

    public final synchronized void loadPriceConfig(String priceConfig) {
        // The home category id from preferences selects which category's prices are fetched.
        int categoryId = homeManager.getDataManager().getPrefManager().getHomeCategoryId();

        Observable priceStream =
                new MenuConfigFetcher(homeManager.getDataManager().getApiManager())
                        .fetchCategoryPrices(priceConfig, categoryId);

        Observable menuStream =
                homeManager
                        .fetchMenuConfigStream(
                                homeManager.getBrand(),
                                getLanguage(),
                                homeManager.getMenuConfigId()
                        );

        // zip pairs the first price result with the first menu result and emits once per pair; an
        // error in either stream goes to onError. Both subscribe on io and results are handled on
        // the main thread, which is why setValue can be used below. synchronized guards only
        // setting up the chain.
        Observable
                .zip(
                        priceStream.subscribeOn(Schedulers.io()),
                        menuStream.subscribeOn(Schedulers.io()),
                        (priceResult, homeResult) -> combineMenuAndHome((Result) priceResult, (Result) homeResult)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<MenuPriceModelListWithHome>() {
                    @Override
                    public void onNext(MenuPriceModelListWithHome o) {
                        // Any missing part posts the defaultDelay failure and publishes no state.
                        if (o.getMenuPriceModelListResult() == null
                                || o.getMenuPriceModelListResult().getData() == null
                                || o.getHomeResponseResult() == null
                                || o.getHomeResponseResult().getData() == null) {

                            FailureResponse failureResponse = new FailureResponse();
                            failureResponse.setCode(AppConstants.defaultDelay);
                            HomeViewModel.this.getFailureResponseLiveData().setValue(new Event<>(failureResponse));
                            return;
                        }

                        // The state built from home data and category prices goes through
                        // publishState, which stores it in currentState, applies cached native
                        // models and emits it.
                        HomeState homeState = HomeViewModel.this.homeManager.buildHomeWidgets(
                                (HomeUIDataModel) o.getHomeResponseResult().getData(),
                                (List) o.getMenuPriceModelListResult().getData()
                        );

                        HomeViewModel.publishStateOf(HomeViewModel.this, homeState,
                                HomeViewModel.stateEventLiveDataOf(HomeViewModel.this));
                    }

                    @Override
                    public void onComplete() { }

                    @Override
                    public void onError(Throwable e) {
                        // A stream error posts the same defaultDelay failure as missing data.
                        FailureResponse failureResponse = new FailureResponse();
                        failureResponse.setCode(AppConstants.defaultDelay);
                        HomeViewModel.this.getFailureResponseLiveData().setValue(new Event<>(failureResponse));
                    }

                    @Override
                    public void onSubscribe(Disposable d) { }
                });
    }

    public void onProductClicked(Product product, HomeJsonData data) {
        // product and its action must be non-null; the action id is passed where the other click
        // handlers pass the medium's sequence.
        homeManager.trackMediumClicked(product.getAction().getId(), product.getMediaUrl(), data.getId(), data.getWidgetType());
    }

    public long getLastOrderTime() {
        return homeManager.getLastOrderTime();
    }

    public void loadMenuConfigIfNeeded() {

        // A cached price config that the presenter accepts skips the network and loads home at
        // once. Otherwise one is fetched for the saved selection: a saved store 17 is used before
        // any address store id, and no saved selection gives store 0.
        PriceConfigModel cfg = homeManager.getMenuConfigApi();
        if (cfg != null && homeManager.isValidPriceConfig(cfg)) {
            loadPriceConfig(cfg.getPriceConfig());
            return;
        }

        SavedAddress saved = homeManager.getDataManager().getPrefManager().getSavedAddress();

        int storeId = 0;
        if (saved != null && saved.getStore() != null) {
            storeId = saved.getStore().getStoreId();
        } else if (saved != null && saved.getAddress() != null) {
            storeId = saved.getAddress().getStoreId();
        }

        int orderType = homeManager.getOrderType(saved);

        new MenuConfigFetcher(homeManager.getDataManager().getApiManager())
                .fetchPriceConfig(storeId, orderType, result -> {

                    handlePriceConfig(result);
                });
    }

    public void saveProductList(List<ProductEntry> items, HomeJsonData homeJsonData) {
        homeManager.saveHomeProducts(items, homeJsonData);
    }

    public int getSelectedTab() {
        return homeManager.getSelectedTab();
    }

    public void loadMenuConfigDetail() {

        // Same pattern one step earlier: a valid cached menu detail goes straight to the
        // price-config step, otherwise it is fetched for the saved store or address and handled by
        // handleMenuDetail.
        MenuConfigModel cfg = homeManager.getMenuConfigDetailApi();
        if (cfg != null && homeManager.isValidMenuConfig(cfg)) {

            loadMenuConfigIfNeeded();
            return;
        }

        SavedAddress saved = homeManager.getDataManager().getPrefManager().getSavedAddress();

        int storeId = 0;
        if (saved != null && saved.getStore() != null) {
            storeId = saved.getStore().getStoreId();
        } else if (saved != null && saved.getAddress() != null) {
            storeId = saved.getAddress().getStoreId();
        }

        int orderType = homeManager.getOrderType(saved);

        new MenuConfigFetcher(homeManager.getDataManager().getApiManager())
                .fetchMenuConfigDetail(storeId, orderType, result -> {

                    handleMenuDetail(result);
                });
    }

    public String getDefaultCountry() {
        return homeManager.getDefaultCountry();
    }

    public void fireScreenViewCustomEvent(String screenName) {
        homeManager.fireScreenViewCustomEvent(screenName);
    }

    public void captureCurrentScreen(Activity activity, String screenName) {
        homeManager.captureCurrentScreen(activity, screenName);
    }

    public void fireScreenEvent(String screenName) {
        homeManager.fireScreenEvent(screenName);
    }

    public MutableLiveData<UserModel> switchCountry(String countryCode) {
        return homeManager.switchCountry(countryCode);
    }

    /**
     * The promo banner was shown: the 24 hours of isBannerTimePast24Hours count from now.
     */
    public void onPromoImageLoaded() {
        homeManager.recordBannerShownTime();
    }

    public void clearFavorites() {
        homeManager.deleteFavoritesTable();
    }

    public void saveMenuConfigDetailApi(MenuConfigModel menuConfigModel) {
        homeManager.saveMenuConfigDetailApi(menuConfigModel);
    }

    public boolean isSolmeNoEnable() {
        return PrefManager.getInstance().isAmrEnabled();
    }

    /** The partner account's management page, from the partner-login settings. */
    public String manageAmrAccountUrl() {
        return SolmeNoPrefManager.INSTANCE.getManageAccountUrl();
    }

    public boolean isSolmeNoUIEnable() {
        return PrefManager.getInstance().isAmrUiEnabled();
    }

    public void resetDetailLiveData() {
        EventLiveData<Event<ProductEntry>> productEvents = this.productEventLiveData;
        if (productEvents != null) {
            // Only productLiveData is detached; other sources on productEventLiveData stay
            // attached.
            productEvents.removeSource(productLiveData);
        }
    }

    /** Whether the current country's notification centre is on for the home (false when the config has none). */
    public boolean isNotificationCentreActive() {
        NotificationCenterData data = homeManager.getDataManager().getPreferences().getNotificationCenterData();
        // Boolean.TRUE.equals treats a null enabled value as false, and any missing level of the
        // config also gives false.
        return data != null && data.getHome() != null && Boolean.TRUE.equals(data.getHome().getEnabled());
    }

    public void trackCallStore() {
        homeManager.trackCallStoreClicked();
    }

    // The side menu's rows and its opening and closing, as the navigation-menu events.
    public void clearNotifications() {
        // None of these five methods changes state in this class; each only calls the presenter
        // method shown.
        homeManager.trackFaqNavigation();
    }

    public void clearSavedAddressPrefs() {
        homeManager.trackTermsClicked();
    }

    public void resetLocation() {
        homeManager.trackOrderHistoryNavigation();
    }

    public void clearTerms() {
        homeManager.trackOpeningHomeNavigation();
    }

    public void resetSession() {
        homeManager.trackClosingHomeNavigation();
    }

    /** The home's cart session afresh (coupon result, free items, source), as the brand home's clearTrackingState. */
    public void resetCart() {
        CartSession.reset();
    }

    /** The screen's touch-blocking events (true blocks touches while a step runs). */
    public MutableData<Event<Boolean>> getFailureResponseLiveData2() {
        // Returns the same instance as getTabStateLiveData.
        return tabStateLiveData;
    }

    /** The CleverTap "notify me" action: the notify-me event, as the address screens send it. */
    public void subscribeNotifyMe() {
        homeManager.logAddressSelected("HomePage");
    }

    public long getCountryDialogShownTime() {
        return homeManager.getDataManager().getPreferences().getCountryChangeTime();
    }

    /** The country's switch interval in ms (the config gives hours). */
    public long getCountryDialogInterval() {
        // The 60L factor makes the multiplication long, so large hour counts don't overflow int;
        // e.g. 24 hours gives 86,400,000 ms.
        return homeManager.getDataManager().getPreferences().getCountrySwitchInterval() * 60L * 60L * 1000L;
    }

    /** The nearby location found for the country check; cleared once checked. */
    public GeocodeResult nearbyLocation;

    public void setNearbyLocation(GeocodeResult location) {
        nearbyLocation = location;
    }

    /** The loaded store menu and free items are dropped (a deep-linked store's menu loads next). */
    public void clearCache() {
        homeManager.getDataManager().getCacheManager().clear();
    }

    public EventLiveData<Event<String>> appUpdateLiveData = new EventLiveData<>();

    /** Posts the server's update hint (X-skip: "1" offers the update) for the screen to act on. */
    public EventLiveData<Event<String>> getAppUpdateLiveData() {
        // Each call sets a new value with setValue, so it must run on the main thread, and
        // observers of this instance get a fresh event every time it is called.
        appUpdateLiveData.setValue(new Event<>(homeManager.getDataManager().getPreferences().getSkipUpdate()));
        return appUpdateLiveData;
    }

    public void trackAppUpdate(String type) {
        AnalyticsEvents.trackAppUpdateNotification(type);
    }
}
