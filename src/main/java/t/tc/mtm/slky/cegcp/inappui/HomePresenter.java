/*
 * Extends the address repository with the home screen's data work. Network calls are queued with
 * NetworkCallback, and their answers are posted to a new live data object returned to the caller,
 * so each call gets its own stream. Database reads run on the RxJava io scheduler or come back as
 * the DAOs' LiveData, mapped with Transformations. Small home settings (selected tab, reorder id
 * and hash, price and menu config JSON, flags, coordinates, push token) go to the app's private
 * shared preferences file under fixed keys. User, address and session data go through the data
 * manager's own preferences. The last built HomeState is kept in homeState.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel;
import com.pelrolia.sdk.domain.model.onboarding.request.AuthRequestModel;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.reorder.ReorderResponse;

import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.promotions.Deal;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest;
import com.torlevex.api.model.order.FirstOrderModel;
import io.reactivex.Observable;
import java.util.Collections;
import java.util.ArrayList;
import java.util.List;

import app.shared.AddressRepository;
import app.shared.AppContainer;
import app.shared.AppUtils2;
import app.shared.ProductItem;
import app.shared.StringUtils;
import app.shared.UserViewModel;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The home view model's presenter: the address repository's storage, network and tracking work,
 * plus the home's own settings (selected tab, menu and price configs, reorder id, flags), kept in
 * the app's shared preferences.
 */
public class HomePresenter extends AddressRepository {

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000, which fits in an int (its maximum is
     * about 2.1 billion).
     */
    private static final int ADDRESS_VALIDITY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * One Gson shared by the instance methods, both for config JSON and for copying models between
     * types by writing them to JSON and reading them back.
     */
    private final Gson gson = new Gson();

    /**
     * Builds from the session's data manager by passing it to the container constructor.
     */
    public HomePresenter(AppSession session) {
        this(session.getDataManager());
    }

    public HomePresenter(AppContainer container) {
        super(container);
    }

    /**
     * Looked up from the app context on each call, not cached. Edits use apply, which updates
     * memory at once and writes to disk in the background.
     */
    private SharedPreferences store() {
        return App.getAppContext().getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getOrderType(SavedAddress saved) {
        // No saved address counts as order type 0.
        return saved == null ? 0 : saved.getDeliveryType();
    }

    public void saveLoyaltyClientId(String id) {
        // Saved through the SolmeNoPrefManager singleton, not this class's preferences file.
        SolmeNoPrefManager.INSTANCE.saveLoyaltyClientId(id);
    }

    public boolean hasDeliveryAddress() {
        SavedAddress saved = getSavedAddress();
        // True only for a delivery type 2 selection that carries an address. Any other delivery
        // type returns false even when an address is saved.
        return saved != null && saved.getDeliveryType() == 2 && saved.getAddress() != null;
    }

    public void saveFirstAmrLogin(boolean flag) {
        // Stored under firstAmrLogin in the home preferences file.
        store().edit().putBoolean("firstAmrLogin", flag).apply();
    }

    public boolean hasPendingOrder() {
        // Reads the orderJustPlaced flag, which is false until something writes it. No method in
        // this class sets it.
        return store().getBoolean("orderJustPlaced", false);
    }

    /**
     * The cached menu category with this code, looked up under the current menu's cache key. A
     * missing category leaves the live data without a value.
     */
    public LiveData<Event<CategoryDbDto>> getCategory(String code) {
        MutableLiveData<Event<CategoryDbDto>> liveData = new MutableLiveData<>();
        // The DAO lookup runs on the io scheduler, and postValue hands the result to the main
        // thread. Errors go to AppUtils2.logThrowable, so a failed query also leaves the live data
        // empty.
        Completable.fromAction(() -> {
            CategoryDbDto category = getDataManager().getDatabase().getCategoryMenuDao()
                    .findByCodeAndLangMenuId(code, getDataManager().getPreferences().getFullCacheKey());
            if (category != null) {
                liveData.postValue(new Event<>(category));
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, AppUtils2::logThrowable);
        return liveData;
    }

    public boolean isAddressLocked() {
        // Reads the same cartSyncEnabled key that setCartSyncEnabled writes, so turning cart sync
        // on also locks the address.
        return store().getBoolean("cartSyncEnabled", false);
    }

    public MutableData<Event<Result<OrderInfo>>> getOrderDetails(String orderId) {
        // Each call returns a new stream. fetchOrderInfo can also refill a stream the caller
        // already holds.
        MutableData<Event<Result<OrderInfo>>> liveData = new MutableData<>();
        fetchOrderInfo(orderId, liveData);
        return liveData;
    }

    public void fetchOrderInfo(String orderId, MutableData<Event<Result<OrderInfo>>> liveData) {
        getDataManager().getApiManager().getOrderDetails(orderId).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                // Success and failure alike are wrapped in an Event and posted, so observers must
                // check the Result's status.
                liveData.postValue(new Event<>(result));
            }
        });
    }

    /**
     * A reorder starts from the order's details (as the order history does): a found order answers
     * with its id and amounts, a failure is posted to both the answer and the failure stream.
     */
    public MutableData<Event<Result<ReorderResponse>>> reorder(String orderId, MutableLiveData<Event<FailureResponse>> failureLiveData) {
        MutableData<Event<Result<ReorderResponse>>> liveData = new MutableData<>();
        getDataManager().getApiManager().getOrderDetails(orderId).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    ReorderResponse response = new ReorderResponse();
                    response.reorderId = orderId;
                    // Copies the order's amount into Amount[] through JSON, so the two types only
                    // need matching field names. The amount must serialise to a JSON array for
                    // fromJson to read it as Amount[].
                    response.amounts = java.util.Arrays.asList(gson.fromJson(gson.toJson(result.getData().getAmount()), com.sydevan.me.data.model.Amount[].class));
                    liveData.postValue(new Event<>(new Result<>(response)));
                } else {
                    liveData.postValue(new Event<>(new Result<ReorderResponse>(result.getFailureResponse())));
                    // The failure goes to both streams, so a screen that watches only the shared
                    // failure stream still reacts.
                    failureLiveData.postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
        return liveData;
    }

    /**
     * The first page of the user's orders in the given context (the home asks for "reorder": completed orders),
     * read under the order-history model.
     */
    public MutableData<Result<OrderHistoryResponse>> getOrderHistory(String context) {
        MutableData<Result<OrderHistoryResponse>> liveData = new MutableData<>();
        // Asks for page 1 with 0 as the second argument from the order feedback list endpoint.
        // OrderHistoryViewModel.toHistory then converts the list model into the history response
        // shape.
        getDataManager().getApiManager().getOrderFeedbackList(1, 0, context).enqueue(new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    liveData.postValue(new Result<>(OrderHistoryViewModel.toHistory(result.getData())));
                } else {
                    liveData.postValue(new Result<OrderHistoryResponse>(result.getFailureResponse()));
                }
            }
        });
        return liveData;
    }

    public void saveUser(UserModel user) {
        getDataManager().getPreferences().saveUser(user);
    }

    public boolean isAddressSelected() {
        // Any saved address counts, whatever its delivery type or age.
        return getSavedAddress() != null;
    }

    public void savePhoneNumber(String phone) {
        getDataManager().getPreferences().setPhone(phone);
    }

    public void logMediumInteraction(Medium medium, int index) {
        AnalyticsTracker.trackPromotionView(medium, index);
    }

    public MultiProfileData getFirstVerifiedProfile() {
        // Returns the first profile, in stored order, whose isPhoneVerified is 1. It returns null
        // when the list is null, empty or has no verified profile.
        List<MultiProfileData> profiles = getDataManager().getPreferences().getMultiProfiles();
        if (profiles != null) {
            for (MultiProfileData profile : profiles) {
                if (profile.getIsPhoneVerified() == 1) {
                    return profile;
                }
            }
        }
        return null;
    }

    public boolean isAddressTypeVisible(String orderType) {
        return isAddressTypeEnabled(orderType);
    }

    public boolean isQrEnabled() {
        // Enabled only when the stored flag is exactly 1; any other value means off.
        return getDataManager().getPrefManager().getEnableQrStore() == 1;
    }

    public boolean isLoyaltyEnabled() {
        return getDataManager().getPreferences().isLoyaltyEnabled();
    }

    public boolean isLoyaltyWidgetEnabled() {
        // Guests never get the loyalty widget, even when loyalty is enabled.
        return isLoyaltyEnabled() && !getDataManager().getPreferences().isGuestUser();
    }

    public void saveLocationCoordinates(double latitude, double longitude) {
        // Stored as strings because SharedPreferences has no double type. String.valueOf keeps
        // full precision, so 25.2048 is stored as "25.2048".
        store().edit().putString("homeLatitude", String.valueOf(latitude))
                .putString("homeLongitude", String.valueOf(longitude)).apply();
    }

    public String getHomePageLoyaltyUrl() {
        // Plain concatenation. A base URL that ends in a slash gives base + loyalty-service/home;
        // without the slash the two parts run together.
        return getBaseUrl() + "loyalty-service/home";
    }

    public void setCheckoutEnabled(boolean flag) {
        store().edit().putBoolean("checkoutEnabled", flag).apply();
    }

    public void setCartSyncEnabled(boolean flag) {
        // isAddressLocked reads this same key.
        store().edit().putBoolean("cartSyncEnabled", flag).apply();
    }

    public String getLanguageCode() {
        return getDataManager().getPreferences().getLanguageCode();
    }

    public void clearLocalSession() {
        getDataManager().getPreferences().clearUserData();
    }

    public void refreshHome() {
        // Checks the home document's etag again for the stored menu id and menu temp id.
        checkForHomeEtag(getDataManager().getPreferences().getMenuId(), getDataManager().getPreferences().getMenuTempId());
    }

    public MutableData<Address> findNearestAddress(android.location.Location location) {
        MutableData<Address> liveData = new MutableData<>();
        // Each value the repository stream emits is copied across with setValue, which must run on
        // the main thread.
        findAddressByLocation(location).observeForever(liveData::setValue);
        return liveData;
    }

    public int getCartCount() {
        // blockingGet holds the calling thread while the count runs on io, so the caller gets a
        // plain int. The count is the number of cart rows, not the sum of their quantities.
        return Single.fromCallable(() -> getDataManager().getDatabase().getCartDao().getCartItems().size())
                .subscribeOn(Schedulers.io()).blockingGet();
    }

    public boolean isMenuConfigChanged(PriceConfigModel model) {
        PriceConfigModel saved = getMenuConfigApi();
        // Counts as changed only when both configs and the saved priceConfig exist and the strings
        // differ ignoring case. For example, saved "A1" against new "a1" is unchanged, and with no
        // saved config the result is false.
        return saved != null && model != null && saved.getPriceConfig() != null
                && !saved.getPriceConfig().equalsIgnoreCase(model.getPriceConfig());
    }

    public void saveMenuConfigApi(PriceConfigModel model) {
        // Saved as the model's JSON so getMenuConfigApi can rebuild it.
        store().edit().putString("priceConfigApi", gson.toJson(model)).apply();
    }

    public PriceConfigModel getMenuConfigApi() {
        // With nothing stored, fromJson gets null and returns null, so callers must handle a null
        // config.
        return gson.fromJson(store().getString("priceConfigApi", null), PriceConfigModel.class);
    }

    public boolean isValidPriceConfig(PriceConfigModel model) {
        // The model itself must be non-null. A null or empty priceConfig string makes it invalid.
        return model.getPriceConfig() != null && !model.getPriceConfig().isEmpty();
    }

    public void saveMenuConfigDetailApi(MenuConfigModel model) {
        // Saved as JSON; getMenuConfigDetailApi reads it back the same way.
        store().edit().putString("menuConfigDetailApi", gson.toJson(model)).apply();
    }

    public MenuConfigModel getMenuConfigDetailApi() {
        return gson.fromJson(store().getString("menuConfigDetailApi", null), MenuConfigModel.class);
    }

    public boolean isValidMenuConfig(MenuConfigModel model) {
        // The menu config id must be non-null and non-empty.
        return model.getMenuConfigId() != null && !model.getMenuConfigId().isEmpty();
    }

    public String getMenuConfigId() {
        MenuConfigModel model = getMenuConfigDetailApi();
        // The stored detail model wins. Without one, the prefManager's menu config id is used.
        return model == null ? getDataManager().getPrefManager().getMenuConfigId() : model.getMenuConfigId();
    }

    public String getBaseUrl() {
        return getDataManager().getPreferences().getBaseUrl();
    }

    public String getBrand() {
        return getDataManager().getPreferences().getBrand();
    }

    public void saveSelectedTab(int tab) {
        store().edit().putInt("homeSelectedTab", tab).apply();
    }

    public int getSelectedTab() {
        // Tab 0 until saveSelectedTab has run.
        return store().getInt("homeSelectedTab", 0);
    }

    public void clearSavedData() {
        // Clears the saved address first, then the repository's user data.
        getDataManager().getPreferences().clearSavedAddress();
        deleteUserData();
    }

    public void trackEvent(String ctaEnable, String country, String mobile, String dob) {
        // Only whether a date of birth was given is sent, never the date itself.
        AnalyticsTracker.logEvent("profile_fields", ctaEnable, country, mobile, dob != null && !dob.isEmpty());
    }

    public boolean isProfileCompleted(UserModel user) {
        // Name, email and phone must all be non-empty, and a null user counts as incomplete.
        return user != null && !TextUtils.isEmpty(user.getName()) && !TextUtils.isEmpty(user.getEmail())
                && !TextUtils.isEmpty(user.getPhnNo());
    }

    public UserModel getUserProfileInfo() {
        return getCurrentUser();
    }

    public UserModel getUserModel() {
        return getDataManager().getPreferences().getUserModel();
    }

    public MutableData<Result<Address>> loadSavedAddressResult(MutableData<Result<Address>> liveData) {
        // Refills the caller's own live data rather than making a new one, then returns that same
        // object.
        reregisterSavedAddress(liveData);
        return liveData;
    }

    public MutableData<Result<Address>> selectStoreAddress(boolean isScan, Store store) {
        MutableData<Result<Address>> liveData = new MutableData<>();
        // Copies the repository's registration stream into a new live data on each call.
        registerStoreAddress(isScan, store).observeForever(liveData::setValue);
        return liveData;
    }

    /** The order opened and the page it was opened from, to analytics (as OrderStatusViewModel.storeValue reports the track-order pair). */
    public void saveCredentials(String reqId, String customerCarePhone) {
        // Nothing is stored here; both values go only to analytics.
        app.shared.AnalyticsEvents.trackOrderTrackWithId(reqId, customerCarePhone);
    }

    public String getVerifiedPhone() {
        return getDataManager().getPreferences().getUserPhone();
    }

    public String getSupportNumber() {
        return getDataManager().getPreferences().getCustomerCareNumber();
    }

    public int getAddressValidity() {
        // Returns the fixed one-day span. refreshAddress stamps saved addresses with the current
        // time in the same unit, milliseconds.
        return ADDRESS_VALIDITY_MILLIS;
    }

    public void logAddressRestored(SavedAddress saved, String page) {
        // Reports the restored address first, then logs its selection for the page.
        reportAddressSaved(saved);
        logAddressSelected(page);
    }

    public void refreshAddress(SavedAddress saved) {
        // Stamps the address with the current time in milliseconds before saving, so its age is
        // measured from this save.
        saved.setTime(System.currentTimeMillis());
        getDataManager().getPreferences().saveSavedAddressForUser(saved);
    }

    public void trackPage(String page) {
        trackFloatingCartView(page);
    }

    public void saveReorderId(String reorderId, String hash) {
        // Both values go in one edit and are written together.
        store().edit().putString("reorderId", reorderId).putString("reorderHash", hash).apply();
    }

    public long getLastOrderTime() {
        // 0 when no order time has ever been stored.
        return store().getLong("lastOrderTime", 0L);
    }

    public void saveHomeProducts(List<ProductEntry> items, HomeJsonData homeJsonData) {
        // Keyed per home widget: widget id 12 is stored under homeProducts_12, and a later save
        // for the same id replaces it.
        store().edit().putString("homeProducts_" + homeJsonData.getId(), gson.toJson(items)).apply();
    }

    public boolean hasNoAccessToken() {
        String token = getDataManager().getPreferences().getAccessToken();
        // A null token and an empty token both count as missing.
        return token == null || token.isEmpty();
    }

    /**
     * With no address type chosen yet, the configured default becomes the selected one.
     */
    public void loadDefaultAddressType(String type) {
        if (TextUtils.isEmpty(getDataManager().getPreferences().getSelectedAddressType())) {
            // The default is written under selectedAddressType in the home preferences file.
            store().edit().putString("selectedAddressType", type).apply();
        }
    }

    public void updateDeviceIdForHeader() {
        // Copies the stored device id into the shared network headers singleton.
        NetworkHeaders.Holder.INSTANCE.setAmrDeviceId(getAMRDeviceId());
    }

    public void loginSuccessWalaLogin(String page) {
        // Tracks the address change first, then the session start.
        trackHomeChangePurchaseAddress();
        AnalyticsTracker.trackSessionStart(page);
    }

    public void updateDeliveryStorePromiseInfo(SavedAddress saved) {
        getDataManager().getPreferences().setSavedAddress(saved);
    }

    public String getAMRDeviceId() {
        return getDataManager().getPreferences().getDeviceId();
    }

    public AuthRequestModel buildAuthRequest() {
        // Both builders return empty request models for the caller to fill in.
        return new AuthRequestModel();
    }

    public LoyaltyMemberRegisterRequestModel buildLoyaltyRegisterRequest() {
        return new LoyaltyMemberRegisterRequestModel();
    }

    public void trackMediumClicked(int id, String name, int widgetId, String widgetType) {
        // The label joins the widget id, medium id and name with colons: widget 3, medium 7 and
        // name Promo give "3:7:Promo".
        AnalyticsTracker.logEvent("home_medium_clicked", widgetType, null, widgetId + ":" + id + ":" + name, false);
    }

    public void trackCarouselTitle(String title) {
        AnalyticsTracker.logEvent("home_carousel_clicked", title, null, null, false);
    }

    public void trackSearchQuery(String query) {
        // Searches made from the home are always reported with the source "Home".
        reportSearch(query, "Home");
    }

    public void trackStoreSelected(String orderType, String source, Store store, String screen) {
        AnalyticsTracker.trackStoreSelected(getSavedAddress(), store, source, orderType);
    }

    public void trackDeliveryClicked() {
        // This and each click tracker after it send only a fixed event name, with no parameters.
        AnalyticsTracker.trackEvent("home_delivery_clicked");
    }

    public void trackPickupClicked() {
        AnalyticsTracker.trackEvent("home_pickup_clicked");
    }

    public void trackQrClicked() {
        AnalyticsTracker.trackEvent("home_qr_clicked");
    }

    public void trackDineInClicked() {
        AnalyticsTracker.trackEvent("home_dinein_clicked");
    }

    public void trackCarhopClicked() {
        AnalyticsTracker.trackEvent("home_carhop_clicked");
    }

    public void trackCallStoreClicked() {
        AnalyticsTracker.trackEvent("home_call_store_clicked");
    }

    public void trackTermsClicked() {
        AnalyticsTracker.trackEvent("home_terms_clicked");
    }

    public void trackProfileClicked() {
        AnalyticsTracker.trackEvent("home_profile_clicked");
    }

    public void trackRewardsClicked() {
        AnalyticsTracker.trackEvent("home_rewards_clicked");
    }

    public void trackNotificationClicked() {
        AnalyticsTracker.trackEvent("home_notification_clicked");
    }

    public void trackSearchClicked() {
        AnalyticsTracker.trackEvent("home_search_clicked");
    }

    public void trackLoyaltyClicked() {
        AnalyticsTracker.trackEvent("home_loyalty_clicked");
    }

    public void trackOrdersClicked() {
        AnalyticsTracker.trackEvent("home_orders_clicked");
    }

    public void trackCartClicked() {
        AnalyticsTracker.trackEvent("home_cart_clicked");
    }

    public void trackOffersClicked() {
        AnalyticsTracker.trackEvent("home_offers_clicked");
    }

    public void trackMenuClicked() {
        AnalyticsTracker.trackEvent("home_menu_clicked");
    }

    public void trackOfferTapped() {
        AnalyticsTracker.trackEvent("home_offer_tapped");
    }

    public void trackWidgetTapped() {
        AnalyticsTracker.trackEvent("home_widget_tapped");
    }

    public void trackTileTapped() {
        AnalyticsTracker.trackEvent("home_tile_tapped");
    }

    /** The user's profiles from the server (kept in the settings when they come), or the failure. */
    public LiveData<Result<List<UserModel>>> fetchProfile() {
        MutableLiveData<Result<List<UserModel>>> liveData = new MutableLiveData<>();
        getDataManager().getApiManager().getProfile().enqueue(new NetworkCallback<List<UserModel>>() {
            @Override
            public void onResponse(Result<List<UserModel>> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    // Profiles are cached before the result is posted, so observers that read the
                    // preferences already see them. A failure or null data leaves the cache as it
                    // was.
                    getDataManager().getPreferences().setUserProfiles(result.getData());
                }
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    /** The current menu's products with these ids (t_product_menu), as the home list's records. */
    public LiveData<List<ProductEntry>> getProductsByIds(List<Integer> ids) {
        // Each emission of the DAO's live query is converted item by item into a new list in the
        // same order.
        return Transformations.map(getDataManager().getDatabase().getProductMenuDao().getDetailsByIdsLive(ids, currentLangMenuId()), items -> {
            List<ProductEntry> entries = new ArrayList<>();
            for (ProductItem item : items) {
                entries.add(toProductEntry(item));
            }
            return entries;
        });
    }

    /** The current menu's product with this id (t_product_menu), for the home's quick add. */
    public LiveData<Event<ProductEntry>> getProductById(int productId) {
        return Transformations.map(getDataManager().getDatabase().getProductMenuDao().getDetailsByIdAndLangMenuLive(productId, currentLangMenuId()),
                item -> new Event<>(item != null ? toProductEntry(item) : null));
    }

    private String currentLangMenuId() {
        // The same cache key that getCategory uses, so products and categories come from one menu.
        return getDataManager().getPreferences().getFullCacheKey();
    }

    /** The database's product record as the catalogue's (the same JSON fields). */
    public static ProductEntry toProductEntry(ProductItem item) {
        Gson gson = new Gson();
        ProductEntry entry = new ProductEntry();
        // Copies the product by writing it to JSON and reading it back as ProductDbDto, so fields
        // carry over by JSON name. Each call makes its own Gson.
        entry.setProduct(gson.fromJson(gson.toJson(item.getProduct()), com.torlevex.api.db.entity.menu.ProductDbDto.class));
        return entry;
    }

    /** The home last published, kept for the presenter's later reads. */
    public HomeState homeState;

    public void saveHomeState(HomeState state) {
        // Replaces the previous state; only the reference is kept.
        homeState = state;
    }

    /**
     * The home's widgets from the home document, in priority (sequence) order. The price list fetched
     * with it is not put on the widgets: their products are read from the menu tables later.
     */
    public HomeState buildHomeWidgets(HomeUIDataModel home, List<MenuPriceModel> prices) {
        List<HomeWidgets> widgets = new ArrayList<>();
        if (home.getData() != null) {
            // A null data list gives an empty widget list.
            for (HomeJsonData data : home.getData()) {
                HomeWidgets widget = new HomeWidgets();
                widget.setWidgetId(data.getId());
                widget.setJsonData(data);
                widget.setPriority(data.getSequence());
                widgets.add(widget);
            }
        }
        // Uses HomeWidgets' natural ordering. Collections.sort is stable, so widgets with equal
        // priority keep their document order.
        Collections.sort(widgets);
        HomeState state = new HomeState();
        state.setWidgets(widgets);
        return state;
    }

    /**
     * The home document (the blob host's home file) of the menu the menu config names (the store's, else the
     * country's default menu), else of the current menu, as a result.
     */
    public Observable<Result<HomeUIDataModel>> fetchMenuConfigStream(String brand, String language, String menuConfigId) {
        // A null or empty menuConfigId falls back to the stored menu id. Otherwise it must be
        // numeric or parseInt throws, and "105" asks for menu 105.
        return getDataManager().getApiManager().getHomeObservable(getDataManager().getPreferences().getBlobStorageApi(),
                getDataManager().getPreferences().getBlobSasToken(), TextUtils.isEmpty(menuConfigId)
                        ? getDataManager().getPreferences().getMenuId() : Integer.parseInt(menuConfigId),
                getDataManager().getPreferences().getMenuTempId())
                .map(response -> response.isSuccessful() && response.body() != null ? new Result<>(response.body())
                        : new Result<HomeUIDataModel>(null, Result.Status.FAILURE));
    }

    /** The order behind a reorder (its id is the order's) sets the reorder address. */
    public void setReorderAddress(ReorderResponse response) {
        getDataManager().getApiManager().getOrderDetails(response.getReorderId()).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                // Only a successful answer is used; its data goes to the overload that takes an
                // OrderInfo.
                if (result.isSuccessful()) {
                    setReorderAddress(result.getData());
                }
            }
        });
    }

    /**
     * Fills the cart from the order behind a reorder, whose address becomes the reorder address (as
     * createCart2 does); the answer is createCart's status (1 or 2),
     * or nothing when the order can't be read.
     */
    public MutableData<Integer> prepareCart(ReorderResponse response, String source) {
        MutableData<Integer> liveData = new MutableData<>();
        getDataManager().getApiManager().getOrderDetails(response.getReorderId()).enqueue(new NetworkCallback<OrderInfo>() {
            @Override
            public void onResponse(Result<OrderInfo> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    // The reorder address is set before createCart runs. Each status createCart
                    // emits is then copied across with setValue.
                    setReorderAddress(result.getData());
                    createCart(result.getData(), source).observeForever(liveData::setValue);
                }
            }
        });
        return liveData;
    }

    /** Keeps the device's push token. */
    public void loadOrderAsync(String token) {
        // Stored under fcmToken in the home preferences file; nothing is loaded here.
        store().edit().putString("fcmToken", token).apply();
    }

    /** Checks a coupon code with the server: null when it stands, else the failure. */
    public MutableData<FailureResponse> validateCode(String code) {
        MutableData<FailureResponse> liveData = new MutableData<>();
        getDataManager().getApiManager().getPromotionDetails(code).enqueue(new NetworkCallback<Deal>() {
            @Override
            public void onResponse(Result<Deal> result) {
                // postValue(null) marks a valid code, so observers must treat null as success, not
                // as no answer.
                liveData.postValue(result.isSuccessful() ? null : result.getFailureResponse());
            }
        });
        return liveData;
    }

    /** Logs in with a phone number already verified at the brand (as the login screen does). */
    public LiveData<Result<UserModel>> verifyAtBrand(VerifyAtBrandRequest request) {
        // Delegates to a new UserViewModel built on the same data manager and returns its stream.
        return new UserViewModel(getDataManager()).verifyAtBrand(request);
    }

    /** The user's order count as the settings keep it. */
    public MutableData<Result<FirstOrderModel>> getUserOrderCount() {
        // Answered at once from the stored settings with no network call. The live data already
        // holds the value when it is returned.
        return new MutableData<>(new Result<>(new FirstOrderModel(getDataManager().getPrefManager().getUserOrderCount())));
    }
}
