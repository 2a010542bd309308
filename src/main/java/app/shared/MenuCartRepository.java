/*
 * Acts as the single access point screens use for menu, home page, cart, reorder, address,
 * delivery instruction and config data. Storage and network work go to the preferences, database,
 * cache manager and API manager held by the AppContainer. Database work runs on RxJava io or
 * computation threads, and results come back through LiveData or network callbacks. Menu and home
 * sync starts at syncMenuHomeAddressData, which either revalidates cached copies by ETag or
 * downloads both at once. Reorders go through createCart or createCart2, which refill the cart in
 * one transaction via addCartItem; both reset the shared isSomeProductunAvaible flag and post a
 * result that depends on it.
 */
package app.shared;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.sydevan.me.App;
import com.google.gson.Gson;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.CheckHomeData;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.MenuHomeAddressCombinedResults;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.SwitchCountryModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.PopUpType;
import t.tc.mtm.slky.cegcp.inappui.AdjustTracker;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.LottieCache;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.Completable;
import io.reactivex.MaybeObserver;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import io.reactivex.Observable;
import com.google.gson.JsonObject;
import retrofit2.Call;
import retrofit2.Callback;

/**
 * Although it extends ViewModel, every dependency arrives through the constructor's AppContainer.
 * Some work also goes through the AppContainer and AppPreferences singletons directly, so this
 * class and those singletons share the same preference state.
 */
public class MenuCartRepository extends ViewModel {

    /**
     * Holds the preferences, database, cache manager and API manager that nearly every method
     * uses. Only isArabic checks it for null; every other method dereferences it directly.
     */
    public AppContainer dataManager;
    /**
     * Set to true when a reorder line is missing from the local menu, is unavailable for the
     * current service type, or throws while being added. createCart and createCart2 reset it to
     * false before filling the cart. Its final value decides the posted code: 1 when any item was
     * unavailable, 2 otherwise. ReorderDelayedCallback also reads it.
     */
    public boolean isSomeProductunAvaible = false;
    /**
     * Guards the no-argument fetchAddresses so that only one request is in flight. A second call
     * made meanwhile gets a LiveData that never receives a value. The flag is cleared once
     * onResponse handles the result.
     */
    public boolean running = false;

    public MenuCartRepository(AppContainer dataManager) {
        this.dataManager = dataManager;
    }

    /** The order type of a saved address (0 when there is none). */
    public int getOrderType(SavedAddress saved) {
        return saved == null ? 0 : saved.getDeliveryType();
    }

    /**
     * Opens the private preferences file named by PrefManager.PREF_NAME. The price config and menu
     * config detail are kept there as Gson JSON strings under their own keys.
     */
    private SharedPreferences configStore() {
        return App.getAppContext().getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True only when a saved model exists, the new model is non-null, the saved price config
     * string is non-null, and the two strings differ ignoring case. Example: saved "A" and new "a"
     * give false; saved "A" and new "B" give true. A null new string also counts as different,
     * because equalsIgnoreCase(null) is false. With nothing saved the answer is false, so a first
     * run never counts as a change.
     */
    public boolean isMenuConfigChanged(PriceConfigModel model) {
        PriceConfigModel saved = getMenuConfigApi();
        return saved != null && model != null && saved.getPriceConfig() != null
                && !saved.getPriceConfig().equalsIgnoreCase(model.getPriceConfig());
    }

    /**
     * Serialises the whole model with Gson. apply() writes to disk in the background but updates
     * the in-memory preferences at once, so an immediate getMenuConfigApi() already sees the new
     * value.
     */
    public void saveMenuConfigApi(PriceConfigModel model) {
        configStore().edit().putString("priceConfigApi", new Gson().toJson(model)).apply();
    }

    public PriceConfigModel getMenuConfigApi() {
        // With no saved key, getString returns null and Gson.fromJson of a null string returns
        // null. Callers therefore get null rather than an empty model and must check for it, as
        // isMenuConfigChanged does.
        return new Gson().fromJson(configStore().getString("priceConfigApi", null), PriceConfigModel.class);
    }

    /**
     * A null model throws. An empty price config string is treated as invalid, just like a null
     * one.
     */
    public boolean isValidPriceConfig(PriceConfigModel model) {
        return model.getPriceConfig() != null && !model.getPriceConfig().isEmpty();
    }

    public void saveMenuConfigDetailApi(MenuConfigModel model) {
        configStore().edit().putString("menuConfigDetailApi", new Gson().toJson(model)).apply();
    }

    public MenuConfigModel getMenuConfigDetailApi() {
        // Returns null when nothing has been saved yet, in the same way as getMenuConfigApi.
        return new Gson().fromJson(configStore().getString("menuConfigDetailApi", null), MenuConfigModel.class);
    }

    public void accountDeletion() {
        // Clears the cart without the toast and without wiping customizations, then clears
        // favourites. Both deletes run asynchronously, so they may still be running when this
        // method returns.
        clearCartTable(false);
        deleteFavoritesTable();
    }

    public String getCurrentLanguage() {
        return getLanguage();
    }

    public String getDefaultCountry() {
        return dataManager.getPreferences().getDefaultCountry();
    }

    public String getDefaultPickupScreenType() {
        return dataManager.getPreferences().getDefaultPickupScreenType();
    }

    public String getHomeVersion() {
        return dataManager.getPreferences().getHomeVersion();
    }

    public int getMenuId() {
        return dataManager.getPreferences().getMenuId();
    }

    public int getTempMenuId() {
        return dataManager.getPreferences().getMenuTempId();
    }

    public MediatorLiveData<Boolean> hitConfigAPIFromChangeServer() {
        // Resets the API manager before the request, so the config call goes through a freshly
        // built client. The language is read before the call, so the saved config is tagged with
        // the language that was active when the request was made, even if it changes while the
        // call is in flight.
        MediatorLiveData<Boolean> mutableLiveData = new MediatorLiveData<>();
        String language = dataManager.getPreferences().getLanguage();
        ApiManager.getInstance().resetInstance();
        ApiManager.getInstance().getConfig().enqueue(new NetworkCallback<ConfigModel>() {
            @Override
            public void onResponse(Result<ConfigModel> result) {
                if (result.isSuccessful()) {
                    ConfigModel data = result.getData();
                    // On success the config is saved first, then the Lottie files are fetched.
                    // After that the container's caches are released and the API manager is
                    // rebuilt, and only then is true posted. Observers therefore see completion
                    // only after the rebuild. Any unsuccessful result posts false and leaves the
                    // existing instances untouched.
                    dataManager.saveConfig(data, language, true);
                    // getLottieJson does nothing when the file named after the URL is already
                    // cached, so repeated config loads do not re-download it.
                    getLottieJson(AppPreferences.getInstance().getLottieUrl());
                    getLottieJson(data.getLiveTrackLottie().getTickMarkLottie());
                    //Release the exisitng cache and Api Manager
                    AppContainer.getInstance().releaseInstance();
                    //Again create the data manager and Api Manager
                    dataManager.releaseInstance();
                    dataManager.getApiManager().resetInstance();
                    //Notify the call completion to Observer
                    mutableLiveData.postValue(true);
                } else {
                    mutableLiveData.postValue(false);
                }
            }
        });
        return mutableLiveData;
    }

    public void initApiClients() {
        dataManager.getCacheManager().loadConfig();
    }

    public boolean isArabic() {
        if (dataManager != null) {
            return dataManager.getPreferences().isArabic();
        }
        return false;
    }

    public boolean isBannerTimePast24Hours() {
        // True once AppUtils.isHoursElapsed reports that 24 hours have passed since the stored
        // banner time.
        return AppUtils.isHoursElapsed(dataManager.getPreferences().getBannerTime(), 24);
    }

    public boolean isGuestLogin() {
        // Treated as a guest when not logged in, or when logged in with any login type other than
        // 0. So a logged-in user counts as a registered user only for login type 0.
        return !dataManager.getPreferences().isLoggedIn() || dataManager.getPreferences().getLoginType() != 0;
    }

    public boolean isMapEnable() {
        return dataManager.getPreferences().isMapEnable();
    }

    public boolean isSaveFuture() {
        return dataManager.getPreferences().isSaveForFuture();
    }

    public Boolean isshowCountryErrorDialog() {
        return dataManager.getPreferences().isShowCountryErrorDialog();
    }

    public Boolean isshowServiceCountryErrorDialog() {
        return dataManager.getPreferences().isShowServiceCountryErrorDialog();
    }

    public void syncMenuHomeAddressData(boolean isFromUserAction, int menuId, int tempMenuId) {
        // A sync triggered by the user empties the cart first, because the menu it was built from
        // may be about to change.
        if (isFromUserAction) {
            clearCartTable(false);
        }
        // The progress indicator shown here is hidden later, either by performAction for cached
        // data or by the download path when it finishes or fails.
        showHideProgressWithErrorHandle(true, "");
        // The database existence check must not run on the main thread, so it runs on io. Its
        // boolean answer is then handled on the main thread; an error in the check is only logged.
        Observable.fromCallable(() -> checkHomeMenuExist(menuId, tempMenuId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((isDataCached) -> performAction(isDataCached, menuId, tempMenuId),
                        AppUtils2::logThrowable);
    }

    private void performAction(boolean isDataCached, int menuId, int tempMenuId) {
        // When both the menu and the home page are cached for this key, progress is hidden at once
        // and the cached copies are shown. Both are then revalidated in the background by ETag.
        // When either is missing, the screen waits for a combined download.
        if (isDataCached) {
            showHideProgressWithErrorHandle(false, "");
            checkForHomeEtag(menuId, tempMenuId);
            fetchMenuById(false, menuId, tempMenuId);
        } else {
            initateBlockingCall(menuId, tempMenuId);
        }
    }

    private boolean checkHomeMenuExist(int menuId, int tempMenuId) {
        // Both tables are looked up with the same key, built by AppPreferences.getMenuKey from the
        // two ids. A missing menu or a missing home page is enough to force the blocking download.
        return dataManager.getDatabase().getStoreMenuDao().hasMenu(AppPreferences.getInstance().getMenuKey(menuId, tempMenuId))
                && dataManager.getDatabase().getHomeDao().existsByLangCountry(AppPreferences.getInstance().getMenuKey(menuId, tempMenuId));
    }

    public void deleteAddress() {
        // Removes only the addresses stored for the current default country. The country is
        // upper-cased here because saveAddressesToDb stores it upper-cased. Like every delete in
        // this class, the DAO call runs on the io thread, the completion handler is empty, and any
        // error is only logged.
        Completable.fromAction(() -> {
            dataManager.getDatabase().getAddressDao().deleteByCountry(AppContainer.getInstance().getPreferences().getDefaultCountry().toUpperCase());
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void deleteCustomization() {
        Completable.fromAction(() -> {
            dataManager.getDatabase().getCustomizationDao().deleteAll();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void deleteEtag() {
        Completable.fromAction(() -> {
            dataManager.getDatabase().getEtagDao().deleteAll();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void deleteFavoritesTable() {
        Completable.fromAction(() -> {
            dataManager.getDatabase().getFavoritesDao().deleteAll();
            // Runs on the same io thread right after the delete, so the cached favourite ids are
            // rebuilt from the now-empty table rather than from stale rows.
            AppSession.getInstance().getMenuCache().refreshFavouriteIds();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void deleteHomeTable() {
        Completable.fromAction(() -> {
            // Home rows and home widget rows are cleared inside one action, so they are removed
            // together.
            dataManager.getDatabase().getHomeDao().deleteAll();
            dataManager.getDatabase().getHomeWidgetsDao().deleteAll();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void deleteMenuTable() {
        Completable.fromAction(() -> {
            // The store, category and product menu tables are emptied inside one background
            // action, one after the other.
            dataManager.getDatabase().getStoreMenuDao().deleteAll();
            dataManager.getDatabase().getCategoryMenuDao().deleteAll();
            dataManager.getDatabase().getProductMenuDao().deleteAll();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void deletePreviousOrdersTable() {
        Completable.fromAction(() -> {
            dataManager.getDatabase().getPrevOrderedDao().deleteAll();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void deleteSavedAddressesTable() {
        // The address fetch status is set to failed before the delete. This makes the next call to
        // fetchAddresses(errorLiveData) request addresses again instead of trusting the emptied
        // table.
        dataManager.getPreferences().setAddressFetchStatus(Result.Status.FAILURE);
        Completable.fromAction(() -> {
            dataManager.getDatabase().getAddressDao().deleteAll();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void deleteStoreTable() {
        Completable.fromAction(() -> {
            dataManager.getDatabase().getStoreMenuDao().deleteAll();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void deleteUserData() {
        // User preferences are cleared first, then the user's tables, then config is requested
        // again. The table deletes are asynchronous, so the config request can start before they
        // finish.
        dataManager.getPreferences().clearUserData();
        deleteUserDataOnLogin(false);
        hitConfigAPI();
    }

    public void deleteUserDataOnLogin(boolean isLogoutClicked) {
        // Clears saved addresses, previous orders, pending orders and rating feedback. Each runs
        // in its own background task, and nothing orders them relative to each other.
        deleteSavedAddressesTable();
        deletePreviousOrdersTable();
        deleteAllOrderRecords();
        dataManager.getPreferences().setAddressFetchStatus(Result.Status.FAILURE);
        deleteRatingFeedbackTable();
    }

    private void deleteRatingFeedbackTable() {
        Completable.fromAction(() -> {
            dataManager.getDatabase().getRatingFeedbackDao().deleteAll();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void fireScreenEvent(String screenName) {
        AnalyticsEvents2.trackNonEmptyEvent(screenName);
    }

    public void fireScreenViewCustomEvent(String name) {
        AnalyticsEvents.trackScreenViewCustom(name, dataManager.getPreferences().getSavedAddress());
    }

    public String getCartDropMessage() {
        return dataManager.getPreferences().getCartDropMessage();
    }

    public String getCartDropMessageReturn() {
        return dataManager.getPreferences().getCartDropMessageReturn();
    }

    public String getCartDropNoButtonTxt() {
        return dataManager.getPreferences().getCartDropNoButtonTxt();
    }

    public String getCartDropTittle() {
        return dataManager.getPreferences().getCartDropTittle();
    }

    public String getCartDropTittleReturn() {
        return dataManager.getPreferences().getCartDropTittleReturn();
    }

    public String getCartDropYesButtonTxt() {
        return dataManager.getPreferences().getCartDropYesButtonTxt();
    }

    public String getCartReviewMessageHome() {
        return dataManager.getPreferences().getCartReviewMessageHome();
    }

    public String getCartReviewTitleHome() {
        return dataManager.getPreferences().getCartReviewTitleHome();
    }

    public String getCurrentTimeZone() {
        return dataManager.getPreferences().getCurrentTimeZone();
    }

    public AppContainer getDataManager() {
        return dataManager;
    }

    public String getLanguage() {
        return dataManager.getPreferences().getLanguage();
    }

    public String getLocChangeCartDropMessage() {
        return dataManager.getPreferences().getLocChangeCartDropMessage();
    }

    public String getLocChangeCartDropTittle() {
        return dataManager.getPreferences().getLocChangeCartDropTittle();
    }

    public String getLocChangeReviewMessage() {
        return dataManager.getPreferences().getLocChangeReviewMessage();
    }

    public String getLocChangeReviewTittle() {
        return dataManager.getPreferences().getLocChangeReviewTittle();
    }

    public void logFireBaseEvent(String eventName, String itemName, String itemID, String currency, String price, boolean isRating) {
        FirebaseLogger.INSTANCE.logEvent(eventName, itemName, itemID, currency, price, isRating);
    }

    public void removeMapSelectionStore() {
        dataManager.getPreferences().removeMapSelectedStore();
    }

    public void saveAddressesToDb(List<Address> list) {
        // Each address is marked as synced (status 1), stamped with the current time and the
        // upper-cased default country, and inserted one by one on a computation thread. An insert
        // that throws stops the remaining addresses, and the error is only logged.
        Observable.fromIterable(list)
                .doOnNext(address -> {
                    address.setSyncStatus(1);
                    address.setCreatedTime(System.currentTimeMillis());
                    address.setCountry(AppPreferences.getInstance().getDefaultCountry().toUpperCase());
                    dataManager.getDatabase().getAddressDao().insert(address);
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, AppUtils2::logThrowable);
    }

    private boolean isCustomized(ProductDbDto dbDto) {
        // Compares a reorder product with the menu's stored copy of the same product to decide
        // whether the cart row needs a customization record. Simple products never do.
        // Configurable products do only when getInSide() is 1 and their options differ. Bundles do
        // when their options differ. Any exception is logged, and the value reached so far is
        // returned.
        boolean isCustomised = false;
        try {

            ProductDbDto productDbDto = dataManager.getDatabase().getProductMenuDao().getByIdAndCatIdProductId(dbDto.getId(),
                    dbDto.getLangMenuIdCatIdProductId());
            // Without a stored menu copy there is nothing to compare against, so the product is
            // treated as not customized.
            if (productDbDto == null) {
                return false;
            }

            if (productDbDto.getId() == dbDto.getId()) {
                switch (dbDto.getTypeId()) {
                    case "simple":
                        isCustomised = false;
                        break;
                    case "configurable":
                        if (dbDto.getInSide() == 1)
                            isCustomised = !(productDbDto.getConfigurableProductOptions().equals(dbDto.getConfigurableProductOptions()));
                        break;
                    case "bundle":
                        isCustomised = !(productDbDto.getBundleProductOptions().equals(dbDto.getBundleProductOptions()));
                        break;
                    case "bundle_group":
                        // For a bundle group the answer starts as true. It becomes false only when
                        // the selected item, the configurable options and the item count all
                        // match, and the selected set's bundle options are equal on both sides.
                        isCustomised = true;
                        if (productDbDto.getSelectedItem() != dbDto.getSelectedItem() || !productDbDto.getConfigurableProductOptions().equals(dbDto.getConfigurableProductOptions()) || productDbDto.getItemsList() == null || dbDto.getItemsList() == null || productDbDto.getItemsList().size() != dbDto.getItemsList().size())
                            isCustomised = true;
                        else {
                            Item existingSetDto = null;
                            Item currentSetDto = null;
                            // Both item lists have the same size at this point, so a single index
                            // walks both. On each side it picks the entry whose sku equals that
                            // side's selected item.
                            for (int i = 0; i < productDbDto.getItemsList().size(); i++) {
                                if (productDbDto.getItemsList().get(i).getSku() == productDbDto.getSelectedItem())
                                    existingSetDto = productDbDto.getItemsList().get(i);
                                if (dbDto.getSelectedItem() == dbDto.getItemsList().get(i).getSku())
                                    currentSetDto = dbDto.getItemsList().get(i);
                            }
                            if (existingSetDto != null && currentSetDto != null && existingSetDto.getBundleProductOptions().equals(currentSetDto.getBundleProductOptions()))
                                isCustomised = false;
                        }
                        break;
                }
            }
        } catch (Exception ex) {
            AppUtils2.logException(ex);
        }
        return isCustomised;
    }

    public List<ProductItem> prepareReorderData(OrderInfo orderInfo) {
        // Wraps each order item in a ProductItem, keeping the order. A null item list on the order
        // throws.
        List<ProductItem> finalProductList = new ArrayList<>();
        for (int i = 0; i < orderInfo.getItems().size(); i++) {
            ProductItem productItem = new ProductItem();
            productItem.setProduct(orderInfo.getItems().get(i));
            finalProductList.add(productItem);

        }
        return finalProductList;
    }

    public void removeDiscountedItemFromCart() {
        Completable.fromAction(() -> {
            // Only discount rows are removed. Because there is no observeOn, doOnComplete then
            // runs on the same io thread: it reads the discounted product from the cart and posts
            // it, and postValue is fine to call off the main thread.
            dataManager.getDatabase().getCartDao().deleteDiscountItems();

        })
                .doOnComplete(() -> {
                    ProductDbDto discountedItemDbDto = dataManager.getDatabase().getCartDao().getDiscountedProduct();
                    dataManager.getCacheManager().getLastProductLive().postValue(discountedItemDbDto);

                }).subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void saveCartId(int cartId) {
        // Stored as a string. getCartValidateData later reads it back through getCartId() when it
        // builds the validation request.
        dataManager.getPreferences().setSavedCartId(String.valueOf(cartId));

    }

    public void reorderEvent(String source_navigation, String totalCartValue, String productName,
                             String size, String quantity, String componentName, String customizationName, String reason) {
        AnalyticsEvents.trackActionClick(source_navigation, totalCartValue, productName, size,
                quantity, componentName, customizationName, reason);
    }

    /**
     * Both ids must be non-zero or none are saved. The last menu id is updated together with the
     * menu id, and the cached menu query is re-initialised on the new ids (as
     * updateMenuIdPreferenceAndReInitQuery does).
     */
    public void saveMenuTempMenuId(int menuId, int menuTempId) {
        if (menuId!=0 && menuTempId!=0) {
            dataManager.getPreferences().setMenuId(menuId);
            dataManager.getPreferences().setLastMenuId(menuId);
            dataManager.getPreferences().setMenuTempId(menuTempId);
            dataManager.getCacheManager().refreshSources();
        }
    }

    public void saveHomeJsonVersion(LocationValidator data) {
        // When StringUtils.isEmpty reports the server's home version as empty, an empty string is
        // stored instead. This way an older version never lingers after a response that carries
        // none.
        if (!StringUtils.isEmpty(data.getHomeVersion())) {
            setHomeVersion(data.getHomeVersion());
        } else {
            setHomeVersion("");
        }
    }

    /**
     * There are two overloads because Amount exists in two packages. Both log the same delivery
     * click event together with the saved address.
     */
    public void callDynamicDeliveryClickEvent(Amount shipping, String country) {
        t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents.logDynamicDeliveryClick(shipping, country, dataManager.getPreferences().getSavedAddress());
    }

    public void callDynamicDeliveryClickEvent(com.sydevan.me.data.model.Amount shipping, String country) {
        t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents.logDynamicDeliveryClick(shipping, country, dataManager.getPreferences().getSavedAddress());
    }

    public void captureCurrentScreen(Activity application_id, String event_cart_cleared) {
        AnalyticsEvents.trackScreenView(application_id, event_cart_cleared);
    }

    public void deleteAllOrderRecords() {
        // There is no observeOn here, so the empty completion handler runs on the io thread.
        Completable.fromAction(() -> {
            dataManager.getDatabase().getPendingOrderDao().clearOrders();
        })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public void setReorderAddress(OrderInfo orderInfo) {
        // Maps the order's address type, ignoring case, to a saved-address delivery type. DELIVERY
        // gives 2 with the order address. PICKUP gives 1 with the order's store, which is changed
        // in place to take the address's store id and sub type. DINEIN gives 4 with the store. Any
        // other type still saves a SavedAddress with neither an address nor a store set. A null
        // address type throws.
        if (orderInfo != null && orderInfo.getAddress() != null) {
            SavedAddress savedAddress = new SavedAddress();
            if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("DELIVERY")) {
                savedAddress.setAddress(orderInfo.getAddress());
                savedAddress.setDeliveryType(2);
            } else if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("PICKUP")) {
                savedAddress.setDeliveryType(1);
                orderInfo.getStore().setStoreId(orderInfo.getAddress().getStoreId());
                orderInfo.getStore().setAddressSubType(orderInfo.getAddress().getAddressSubType());
                savedAddress.setStore(orderInfo.getStore());

            } else if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("DINEIN")) {
                savedAddress.setDeliveryType(4);
                orderInfo.getStore().setStoreId(orderInfo.getAddress().getStoreId());
                savedAddress.setStore(orderInfo.getStore());
            }
            dataManager.getPreferences().setReorderAddress(savedAddress);
        }

    }

    public void fetchAddresses(MutableLiveData<Event<FailureResponse>> errorModelEventLiveData) {
        // Skips the request entirely once a previous fetch recorded SUCCESS. Any other status, as
        // set by the deletes above or by a failed fetch, lets the next call try again. Failures
        // are wrapped in an Event before posting, so the error is delivered once.
        if (dataManager.getPreferences().getAddressFetchStatus() != Result.Status.SUCCESS) {
            dataManager.getApiManager().getAddresses().enqueue(new NetworkCallback<List<Address>>() {
                @Override
                public void onResponse(Result<List<Address>> result) {
                    if (result.isSuccessful()) {
                        saveAddressesToDb(result.getData());
                        dataManager.getPreferences().setAddressFetchStatus(result.getStatus());
                    } else {
                        errorModelEventLiveData.postValue(new Event<>(result.getFailureResponse()));
                        dataManager.getPreferences().setAddressFetchStatus(result.getStatus());
                    }
                }
            });
        }
    }

    public void clearCustomizationTable() {
        Completable.fromAction(() -> dataManager.getDatabase().getCustomizationDao().deleteAll())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    public MutableLiveData<Boolean> createCart2(OrderInfo data, String previousOrder) {
        // Differs from createCart in two ways. It also saves the reorder address, and it reports a
        // Boolean rather than a code: five seconds after the cart fill finishes,
        // ReorderDelayedCallback posts whether any item was unavailable. The Integer LiveData that
        // addCartItem posts to is created but not returned.
        MutableLiveData<Boolean> _totalPrice = new MutableLiveData<>();
        // Reset before the fill, so an unavailable item from a previous reorder does not leak into
        // this result.
        isSomeProductunAvaible = false;
        setReorderVatShipping(data.getAmount(), data.getVat());
        setReorderAddress(data);
        MutableLiveData<Integer> totalPrice = new MutableLiveData<>();
        Observable.fromCallable(() -> {
            // The cart is emptied before any item is added, in one transaction with them (as
            // createCart). Discount items in the order are never copied.
            fillCartWithOrder(data, totalPrice, previousOrder);
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    // wait 5 sec before posting the result
                    new Handler(Looper.getMainLooper()).postDelayed(new ReorderDelayedCallback(this, _totalPrice), 5000);
                }, AppUtils2::logThrowable);
        return _totalPrice;
    }

    /**
     * The cart emptied and the order's lines (discount items aside) added, in one transaction: the cart
     * screen validates the lines it last read and its answer replaces the table, so a read between two
     * lines dropped the later ones.
     */
    private void fillCartWithOrder(OrderInfo data, MutableLiveData<Integer> totalPrice, String previousOrder) {
        dataManager.getDatabase().runInTransaction(() -> {
            dataManager.getDatabase().getCartDao().clearCart();
            // The loop index is passed as len. addCartItem posts its result code only when that
            // index is the order's last item.
            for (int i = 0; i < data.getItems().size(); i++) {
                if (data.getItems().get(i).getIsDiscountItem() == 0)
                    addCartItem(data.getItems().get(i).getOrignalPrice(), data.getItems().get(i).getSellingPrice(),
                            data.getItems().get(i), data.getItems().get(i).getQty(), i, data, totalPrice, "", "reorder", previousOrder);
            }
            // When the last order item is a discount item, addCartItem never receives the last
            // index, so the code is posted here instead. Example: for items [burger, drink,
            // discount] the last index is 2; the loop skips index 2, so this line posts 1 or 2. An
            // empty item list gives last = -1 and posts nothing.
            int last = data.getItems().size() - 1;
            if (last >= 0 && data.getItems().get(last).getIsDiscountItem() != 0)
                totalPrice.postValue(isSomeProductunAvaible ? 1 : 2);
        });
    }

    public MutableLiveData<Integer> createCart(OrderInfo data, String previousOrder) {

        isSomeProductunAvaible = false;
        setReorderVatShipping(data.getAmount(), data.getVat());
        MutableLiveData<Integer> totalPrice = new MutableLiveData<>();

        Observable.fromCallable(() -> {
            fillCartWithOrder(data, totalPrice, previousOrder);
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, AppUtils2::logThrowable);

        return totalPrice;
    }

    public void setReorderVatShipping(List<Amount> amount, Amount vat) {
        // VAT is saved only when it is present, and shipping only when the amount list is
        // non-empty. Otherwise the values stored by an earlier reorder remain in preferences.
        if (vat != null) {
            dataManager.getPreferences().setReorderVat(vat.getAmount());
        }
        if (amount != null && amount.size() > 0) {
            dataManager.getPreferences().setReorderShipping(AppUtils2.getShippingAmount(amount));
        }
    }

    public float getTotalPrice(OrderInfo data) {
        // Takes the amount of the first entry whose type is TOTAL, ignoring case, and stops there.
        // Example: [SUBTOTAL 40, TOTAL 46.5] gives 46.5. Null data, a null list or no TOTAL entry
        // give 0. A null type on an entry checked before TOTAL throws.
        float totalPrice = 0;
        if (data != null && data.getAmount() != null) {
            for (int i = 0; i < data.getAmount().size(); i++) {
                if (data.getAmount().get(i).getType().equalsIgnoreCase("TOTAL")) {
                    totalPrice = data.getAmount().get(i).getAmount();
                    break;
                }
            }
        }
        return totalPrice;
    }

    public CartValidateModel getCartValidateData(FreeItems freeItems, String defaultAddressType, List<CartEntry> cartEntries,
                                                 String couponCode, boolean useCheckoutAddress, int freeItemFlag,
                                                 String deliverySlot, String orderSource) {
        // Each cart row's quantity and both prices are copied onto its product object, so the
        // products sent carry the cart's values. This changes the products held by the cart
        // entries.
        List<ProductDbDto> products = new ArrayList<>();
        for (int i = 0; i < cartEntries.size(); i++) {
            CartItem cartItem = cartEntries.get(i).getCartItem();
            cartItem.getProduct().setQty(cartItem.getQuantity());
            cartItem.getProduct().setSellingPrice(cartItem.getSellingPrice());
            cartItem.getProduct().setOrignalPrice(cartItem.getOriginalPrice());
            products.add(cartItem.getProduct());
        }
        SavedAddress savedAddress = dataManager.getPreferences().getSavedAddress();
        // Service type defaults to DELIVERY. The branches below choose coordinates, store id,
        // address type and service type from the first source that applies: the checkout address,
        // then "no saved address", then a store-based saved address, then a delivery address.
        String serviceType = "DELIVERY";
        double latitude;
        double longitude;
        String storeId;
        String addressType;
        // With useCheckoutAddress the checkout address wins. A PICKUP checkout with a store uses
        // the store's sub type as service type, or STORE when that is empty. With no checkout
        // address, the coordinates are 0, the store id is empty and the default address type is
        // used.
        if (useCheckoutAddress) {
            SavedAddress checkoutAddress = AppPreferences.getInstance().getCheckoutAddress();
            if (checkoutAddress != null && checkoutAddress.getAddress() != null) {
                addressType = checkoutAddress.getAddress().getAddressType();
                if (checkoutAddress.getAddress().getAddressType().equalsIgnoreCase("PICKUP") && checkoutAddress.getStore() != null) {
                    serviceType = checkoutAddress.getStore().getAddressSubType() != null
                            && checkoutAddress.getStore().getAddressSubType().length() > 0
                            ? checkoutAddress.getStore().getAddressSubType() : "STORE";
                }
                latitude = checkoutAddress.getAddress().getLatitude();
                longitude = checkoutAddress.getAddress().getLongitude();
                storeId = String.valueOf(checkoutAddress.getAddress().getStoreId());
            } else {
                longitude = 0.0;
                storeId = "";
                addressType = defaultAddressType;
                latitude = 0.0;
            }
        } else if (savedAddress == null) {
            // With no saved address, the last known coordinates are used with a DELIVERY service
            // and no store id.
            latitude = dataManager.getPreferences().getLastLatitude();
            longitude = dataManager.getPreferences().getLastLongitude();
            addressType = defaultAddressType;
            serviceType = "DELIVERY";
            storeId = "";
        } else if (savedAddress.getDeliveryType() != 2 && savedAddress.getDeliveryType() != 3 || savedAddress.getAddress() == null) {
            if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                serviceType = savedAddress.getStore().getAddressSubType();
                latitude = savedAddress.getStore().getLocation().getLatitude();
                longitude = savedAddress.getStore().getLocation().getLongitude();
                storeId = savedAddress.getStore().getId();
                addressType = defaultAddressType;
            } else if (savedAddress.getDeliveryType() == 5) {
                latitude = savedAddress.getStore().getLocation().getLatitude();
                longitude = savedAddress.getStore().getLocation().getLongitude();
                storeId = savedAddress.getStore().getId();
                serviceType = "DRIVETHRU";
                addressType = defaultAddressType;
            } else if (savedAddress.getDeliveryType() == 4) {
                latitude = savedAddress.getStore().getLocation().getLatitude();
                longitude = savedAddress.getStore().getLocation().getLongitude();
                storeId = savedAddress.getStore().getId();
                serviceType = "DINEIN";
                addressType = defaultAddressType;
            } else if (savedAddress.getDeliveryType() == 3) {
                latitude = savedAddress.getConfirmedLocation().getLat();
                longitude = savedAddress.getConfirmedLocation().getLng();
                addressType = "DELIVERY";
                serviceType = "DELIVERY";
                storeId = "";
            } else {
                addressType = defaultAddressType;
                longitude = 0.0;
                serviceType = "DELIVERY";
                storeId = "";
                latitude = 0.0;
            }
        } else {
            // The coordinates pass through a float cast here, so only about seven significant
            // digits reach the request.
            latitude = (float) savedAddress.getAddress().getLatitude();
            longitude = (float) savedAddress.getAddress().getLongitude();
            addressType = defaultAddressType;
            serviceType = "DELIVERY";
            storeId = "";
        }
        // Only when both the Arabic and English free item lists are non-empty is the first item in
        // each priced at its final price. Other free items keep their selling price.
        if (freeItems != null && freeItems.getArFreeItemDbDtoList() != null && freeItems.getArFreeItemDbDtoList().size() > 0
                && freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().size() > 0) {
            freeItems.getArFreeItemDbDtoList().get(0).setSellingPrice(freeItems.getArFreeItemDbDtoList().get(0).getFinalPrice());
            freeItems.getEnFreeItemDbDtoList().get(0).setSellingPrice(freeItems.getEnFreeItemDbDtoList().get(0).getFinalPrice());
        }
        Log.d("UpdatedAt", "API call " + dataManager.getCacheManager().getMenuUpdatedAt());
        // The request is built with addressType passed in two positions. The store id argument
        // near the end comes from the saved address's store whenever it has one, whichever source
        // supplied the coordinates. An empty order source falls back to the default order source
        // in preferences.
        return new CartValidateModel(addressType, dataManager.getPreferences().getCartId(), dataManager.getPreferences().getMenuId(),
                dataManager.getCacheManager().getMenuUpdatedAt(), latitude, longitude, storeId, couponCode, products, freeItems,
                freeItemFlag != 0, addressType, serviceType, dataManager.getPreferences().getMenuTempId(),
                dataManager.getPreferences().getMenuType(),
                dataManager.getPreferences().getSavedAddress() != null && dataManager.getPreferences().getSavedAddress().getStore() != null
                        ? String.valueOf(dataManager.getPreferences().getSavedAddress().getStore().getStoreId()) : null,
                deliverySlot, !StringUtils.isEmpty(orderSource) ? orderSource : dataManager.getPreferences().getDefaultOrderSource());
    }

    public AddInstructionModel getAllInstructions(boolean isInitialView, boolean isSaveForFuture, int cartId) {

        // Copied because getFilteredInstructions removes entries from the list it is given.
        List<Instructions> allInstruction = new ArrayList<>(dataManager.getPreferences().getPredefinedInstructions());
        List<Instructions> userCurrentInstructions = new ArrayList<>();
        List<Instructions> userSavedInstruction = dataManager.getPreferences().getUserSavedInstructions();
        // When the cart id matches the cart the saved instructions belong to, the user's saved
        // instructions are used; otherwise the current unsaved ones are. Predefined instructions
        // the user has already chosen are then left out of the offered list. Example: predefined
        // ids {1, 2, 3} with chosen {2} offer {1, 3}.
        if (String.valueOf(cartId).equalsIgnoreCase(dataManager.getPreferences().getSavedInstructionsCartId())) {
            userCurrentInstructions.addAll(userSavedInstruction);
        } else {
            userCurrentInstructions.addAll(dataManager.getPreferences().getUserCurrentInstructions());
        }

        AddInstructionModel addInstructionModel = new AddInstructionModel(getFilteredInstructions(allInstruction, userCurrentInstructions), userCurrentInstructions, isInitialView, isSaveForFuture, dataManager.getPreferences().getInstructionPlaceholder(), dataManager.getPreferences().getInstructionNote());

        return addInstructionModel;
    }

    public AddInstructionModel removeUserInstruction(Instructions instructions, AddInstructionModel addInstructionModel) {
        // Works on a copy of the list. If several entries share the id, the last match wins and
        // only that one is removed. The model is rebuilt with isInitialView false, and the offered
        // list is recomputed so the removed instruction can be offered again.
        List<Instructions> userAddedInstructions = new ArrayList<>(addInstructionModel.getUserAddedInstructions());
        int instructionpos = -1;
        for (int i = 0; i < userAddedInstructions.size(); i++) {
            if (userAddedInstructions.get(i).getId() == instructions.getId()) {
                instructionpos = i;
            }
        }

        if (instructionpos != -1) {
            userAddedInstructions.remove(instructionpos);
        }


        AddInstructionModel model = new AddInstructionModel(getFilteredInstructions(dataManager.getPreferences().getPredefinedInstructions(), userAddedInstructions), userAddedInstructions, false, addInstructionModel.isSaveForFuture(), addInstructionModel.getInstructionPlaceholder(), addInstructionModel.getInstructionNote());

        return model;
    }

    public void fireFoodInstructionsEvent(AddInstructionModel addInstructionData, String location) {
        t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents.logFoodInstructions(addInstructionData, dataManager.getPreferences().getUserCurrentInstructions(), location);
    }

    public void saveUserCurrentInstructions(List<Instructions> instructions) {
        dataManager.getPreferences().setUserCurrentInstructions(instructions);
    }

    public boolean showDeliveryInstructions() {
        return dataManager.getPreferences().isShowDeliveryInstructions();
    }

    public void setSaveUserInstruction(boolean isChecked) {
        dataManager.getPreferences().setSaveUserInstruction(isChecked);
    }

    public AddInstructionModel setFetchedInstructionsSelected(Instructions item, AddInstructionModel addInstructionModel) {
        // Adds the item to the model's own list, creating that list when it is null, so the model
        // passed in is changed too. The returned model then gets its own copy of that list.
        if (addInstructionModel.getUserAddedInstructions() != null)
            addInstructionModel.getUserAddedInstructions().add(item);
        else {
            addInstructionModel.setUserAddedInstructions(new ArrayList<>());
            addInstructionModel.getUserAddedInstructions().add(item);
        }

        List<Instructions> userAddedIns = new ArrayList<>(addInstructionModel.getUserAddedInstructions());

        AddInstructionModel model = new AddInstructionModel(getFilteredInstructions(dataManager.getPreferences().getPredefinedInstructions(), userAddedIns), userAddedIns, false, addInstructionModel.isSaveForFuture(), addInstructionModel.getInstructionPlaceholder(), addInstructionModel.getInstructionNote());

        return model;
    }

    private List<Instructions> getFilteredInstructions(List<Instructions> allinstruction, List<Instructions> userinstuction) {

        // Matches by id and collects the matching predefined entries; removeAll then drops them
        // using equals. The same list instance that was passed in is returned, changed in place.
        // If either list is null it comes back unchanged.
        if (allinstruction != null && userinstuction != null) {
            List<Instructions> filteredItems = new ArrayList<>();

            for (int i = 0; i < allinstruction.size(); i++) {
                for (int j = 0; j < userinstuction.size(); j++) {
                    if (allinstruction.get(i).getId() == userinstuction.get(j).getId())
                        filteredItems.add(allinstruction.get(i));
                }
            }

            allinstruction.removeAll(filteredItems);
        }


        return allinstruction;
    }

    public void changeCountryInPreference() {
        // Copies the country validation rules from the cached config only when the config has
        // loaded. The country-change-pending flag is cleared either way.
        if (dataManager.getCacheManager().getConfigData().getValue() != null) {
            dataManager.getPreferences().setCountrySpecificValidation(dataManager.getCacheManager().getConfigData().getValue().getConfigModel().getContrySpecificValidation());
        }
        dataManager.getPreferences().setCountryChangePending(false);
    }

    public MutableLiveData<Event> changeLanguage(String language) {
        dataManager.getPreferences().setLanguage(language);
        // The language is saved first. Any code other than the Arabic one is logged as a switch to
        // English. The cart keys are then rewritten for the new language.
        if (language.equalsIgnoreCase(LanguageConfig.Companion.getInstance().getArabicCode())) {
            AnalyticsEvents.trackChangeToArabic();
        } else {
            AnalyticsEvents.trackChangeToEnglish();
        }
        AnalyticsEvents2.trackLanguageSwitch();
        return updateCartLanguage();
    }

    // Replaces the language prefix of every cart item's keys with the current language
    private MutableLiveData<Event> updateCartLanguage() {
        MutableLiveData<Event> cartLanguageLiveData = new MutableLiveData<>();
        Completable.fromAction(() -> {
            for (CartItem cartItem : getDataManager().getDatabase().getCartDao().getCartItems()) {
                String langMenuIdProductId = cartItem.getLangMenuIdProductId();
                // Takes everything before the first '#' as the old language. Example:
                // "en#12#34#55#AE" gives "en", and the key is rewritten using AppPreferences'
                // current language. The same old-language text is also replaced in the row's
                // category key.
                String oldLanguage = langMenuIdProductId.substring(0, langMenuIdProductId.indexOf("#"));
                cartItem.setLangMenuIdProductId(langMenuIdProductId.replace(oldLanguage, AppPreferences.getInstance().getLanguage()));
                cartItem.setLangMenuIdCatIdProductId(cartItem.getLangMenuIdCatIdProductId().replace(oldLanguage, AppPreferences.getInstance().getLanguage()));
                getDataManager().getDatabase().getCartDao().insert(cartItem);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Observers get an empty Event once every row has been rewritten. The cache
                    // sources are refreshed so the cart is read again under the new language keys.
                    cartLanguageLiveData.postValue(new Event<>(null));
                    dataManager.getCacheManager().refreshSources();
                }, AppUtils2::logThrowable);
        return cartLanguageLiveData;
    }

    private String getDefaultLanguage(List<ContrySpecificValidation> validations) {
        // Returns the default language of the validation entry whose country matches the current
        // default country, ignoring case. With no match, the current app language is returned.
        for (int i = 0; i < validations.size(); i++) {
            if (validations.get(i).getCountry().equalsIgnoreCase(AppPreferences.getInstance().getDefaultCountry())) {
                return validations.get(i).getDefaultLanguage();
            }
        }
        return AppPreferences.getInstance().getLanguage();
    }

    public void showCountryErrorDialog(boolean showCountryDialogMsg) {
        dataManager.getPreferences().setShowCountryErrorDialog(showCountryDialogMsg);
    }

    public void showServiceCountryErrorDialog(boolean showServiceCountryDialogMsg) {
        dataManager.getPreferences().setShowServiceCountryErrorDialog(showServiceCountryDialogMsg);
    }

    public void showHideProgressWithErrorHandle(boolean isShow, String errorMessage) {
        AppContainer.getInstance().showProgress(isShow, errorMessage);
    }

    public void checkForHomeEtag(int menuId, int tempMenuId) {
        // Reads the cached home row for the menu key on io and hands it to checkHomeDataExist on
        // the main thread. It is wrapped in CheckHomeData because RxJava 2 rejects a null item,
        // and a missing row must still reach the next step.
        Observable.fromCallable(() ->
                new CheckHomeData(dataManager.getDatabase().getHomeDao().findByLangCountry(AppPreferences.getInstance().getMenuKey(menuId, tempMenuId))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    checkHomeDataExist(data.getmHomeData(), menuId, tempMenuId);
                }, error -> {
                    AppUtils2.logThrowable(error);
                });
    }

    public MutableLiveData<Result<LocationValidator>> checkForNewMenu(double latitude, double longitude, int storeId, int tempStoreId, boolean isSyncMenu) {
        MutableLiveData<Result<LocationValidator>> locationLiveData = new MutableLiveData<>();
        SavedAddress savedAddress = dataManager.getPreferences().getSavedAddress();
        String addressType;
        // No saved address, or delivery types 0, 2 or 3, mean DELIVERY. Any other type uses the
        // store's sub type, which may be null; a null type then takes the pickup branch below.
        if (savedAddress != null && savedAddress.getDeliveryType() != 3 && savedAddress.getDeliveryType() != 0 && savedAddress.getDeliveryType() != 2)
            addressType = savedAddress.getStore() != null && savedAddress.getStore().getAddressSubType() != null ? savedAddress.getStore().getAddressSubType() : null;
        else
            addressType = "DELIVERY";

        if (addressType != null && addressType.equalsIgnoreCase("DELIVERY")) {
            dataManager.getApiManager().validateDeliveryLocation(latitude, longitude, "HOME", addressType).enqueue(new NetworkCallback<LocationValidator>() {
                @Override
                public void onResponse(Result<LocationValidator> result) {
                    if (result.isSuccessful()) {
                        LocationValidator data = result.getData();
                        // Only a response carrying two non-zero ids updates the change type, the
                        // stored menu ids and the home version. The result is posted in every
                        // case, so callers also see failures.
                        if (data.getMenuTempId() != 0 && data.getMenuId() != 0) {
                            // Runs before saveMenuTempMenuId, so the comparison is made against
                            // the ids stored before this response arrived.
                            chekForMenuIdAndMenuTempIdChange(result);
                            saveMenuTempMenuId(data.getMenuId(), data.getMenuTempId());
                            saveHomeJsonVersion(data);
                            if (isSyncMenu) {
                                AnalyticsTracker.trackStoreSelected(null, data.getStore(), dataManager.getPreferences().getDefaultCountry(), "Home");
                            }

                        }
                    }
                    locationLiveData.postValue(result);
                }
            });
        } else {
            dataManager.getApiManager().validatePickupLocation(latitude, longitude, "HOME", addressType, storeId, tempStoreId).enqueue(new NetworkCallback<LocationValidator>() {
                @Override
                public void onResponse(Result<LocationValidator> result) {
                    if (result.isSuccessful()) {
                        LocationValidator data = result.getData();
                        // The pickup branch marks the change type and saves the home version but
                        // leaves the stored menu ids as they are.
                        if (data.getMenuTempId() != 0 && data.getMenuId() != 0) {
                            chekForMenuIdAndMenuTempIdChange(result);
                            saveHomeJsonVersion(data);
                        }
                    }
                    locationLiveData.postValue(result);
                }
            });
        }
        return locationLiveData;
    }

    private Result<LocationValidator> chekForMenuIdAndMenuTempIdChange(Result<LocationValidator> validatedDataResult) {
        // Records what changed against the stored ids: 1 when the temp menu id differs, 0 when
        // only the menu id differs. When neither differs, the change type stays as the server sent
        // it. Example: stored (12, 34) and new (12, 35) give 1; new (13, 34) gives 0.
        int currentMenuTempId = dataManager.getPreferences().getMenuTempId();
        int currentMenuId = dataManager.getPreferences().getMenuId();
        if (currentMenuTempId != validatedDataResult.getData().getMenuTempId()) {
            validatedDataResult.getData().setMenuChangeType(1);
        } else if (currentMenuId != validatedDataResult.getData().getMenuId()) {
            validatedDataResult.getData().setMenuChangeType(0);
        }
        return validatedDataResult;
    }

    private void checkHomeDataExist(Home data, int menuId, int tempMenuId) {
        // The cached row's subtitle is used as the ETag, or "0" when it is empty, and its type as
        // the last-modified value. With no cached row the home data is downloaded directly.
        if (data != null) {
            String etag;
            if (StringUtils.isEmpty(data.getSubtitle())) {
                etag = "0";
            } else {
                etag = data.getSubtitle();
            }
            checkHomeEtag(etag, data.getType(), menuId, tempMenuId);
        } else {
            fetchHomeData(menuId, tempMenuId);
        }
    }

    private void checkHomeEtag(String etag, String lastModified, int menuId, int tempMenuId) {
        dataManager.getApiManager().verifyHomeEtag(AppPreferences.getInstance().getBlobStorageApi(), AppPreferences.getInstance().getBlobSasToken(), etag, lastModified).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                int status = response.code();
                // Only a 200 from the ETag check triggers a fresh home download; any other status
                // keeps the cached home. A network failure is only reported as an API error event.
                if (status == 200) {
                    fetchHomeData(menuId, tempMenuId);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                try {
                    AnalyticsEvents.trackApiError(0, t.getMessage(), call.request().url().toString());
                } catch (Exception e) {
                    AppUtils2.logException(e);
                }
            }
        });

    }

    private void fetchHomeData(int menuId, int tempMenuId) {
        dataManager.getApiManager().getHomeData(AppPreferences.getInstance().getBlobStorageApi(), AppPreferences.getInstance().getBlobSasToken(), menuId, tempMenuId).enqueue(new Callback<HomeUIDataModel>() {
            @Override
            public void onResponse(Call<HomeUIDataModel> call, Response<HomeUIDataModel> response) {
                // A successful response is saved and GlideWrapper's failed URL list is cleared. A
                // failure is only reported to analytics, so the cached home stays in place.
                if (response.isSuccessful()) {
                    saveHomeData(response);
                    GlideWrapper.failedUrls.clear();
                }
            }

            @Override
            public void onFailure(Call<HomeUIDataModel> call, Throwable t) {
                try {
                    AnalyticsEvents.trackApiError(0, t.getMessage(), call.request().url().toString());
                } catch (Exception e) {
                    AppUtils2.logException(e);
                }
            }
        });
    }

    private void saveHomeData(Response<HomeUIDataModel> response) {
        // Stamps the home with its ETag, its last-modified header and the upper-cased country. The
        // language comes from the first data entry when that entry carries the English or Arabic
        // code, and otherwise from the current app language. The home is then saved on an
        // AsyncTask. A null body is ignored, which leaves the progress indicator as it was.
        HomeUIDataModel data = response.body();
        if (data != null) {
            showHideProgressWithErrorHandle(false, "");
            String etag = response.headers().get("ETag");
            String lastModified = response.headers().get("last-modified");
            data.setEtag(etag);
            data.setLastModified(lastModified);
            data.setCountry(AppPreferences.getInstance().getDefaultCountry().toUpperCase());
            if (data.getData() != null && data.getData().size() > 0 && !StringUtils.isEmpty((data.getData().get(0)).getLanguage())) {
                String lang = (data.getData().get(0)).getLanguage();
                if (lang.equals(LanguageConfig.Companion.getInstance().getEnglishCode()) || lang.equals(LanguageConfig.Companion.getInstance().getArabicCode())) {
                    data.setLanguage(lang);
                } else {
                    data.setLanguage(AppPreferences.getInstance().getLanguage());
                }
            } else {
                data.setLanguage(AppPreferences.getInstance().getLanguage());
            }
            SaveHomeAsyncTask saveHomeAsyncTask = new SaveHomeAsyncTask();
            HomeUIDataModel[] data1 = {data};
            saveHomeAsyncTask.execute(data1);
        }
    }

    public void fetchMenuById(boolean isChange, int menuId, int tempMenuId) {

        // Marks the menu as loading before the lookup. A cached menu goes to ETag revalidation;
        // with isChange, the cart is synced and the menu's updated time stored first. An empty
        // Maybe (no cached menu) triggers a plain download. A database error ends loading and
        // shows the no-internet error.
        dataManager.refreshMenuState(true, 0, isChange);
        // The selected country is captured now, so the menu is saved under the country that was
        // active when the sync started.
        String country = dataManager.getPreferences().getSelectedCountry().toUpperCase();
        dataManager.getDatabase().getStoreMenuDao().getMenu(AppPreferences.getInstance().getMenuKey(menuId, tempMenuId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<StoreMenuDbDto>() {
            @Override
            public void onSubscribe(Disposable d) {
                //Method Definition Not Needed here.
            }

            @Override
            public void onSuccess(StoreMenuDbDto menuDbDto) {
                if (isChange) {
                    new CartSyncTask().execute();
                    dataManager.getPreferences().setMenuUpdatedAt(menuDbDto.getUpdatedAt());
                    verifyEtagAndInit(menuId, tempMenuId, menuDbDto, country, isChange);
                } else {
                    verifyEtagAndInit(menuId, tempMenuId, menuDbDto, country, isChange);
                }
            }

            @Override
            public void onError(Throwable e) {
                dataManager.refreshMenuState(false, 0, isChange);
                showHideProgressWithErrorHandle(false, "NO_INTERNET_ERROR");
            }

            @Override
            public void onComplete() {
                fetchMenu(false, menuId, tempMenuId, null, country);

            }
        });
    }

    private void setFireBaseSuccessEvent(Response<StoreMenuDbDto> response, StoreMenuDbDto localMenuDbDto, long startTime) {
        // Logs how far the downloaded menu's updated time moved from the cached one and how long
        // the request took. Any exception is caught and logged, so the save that follows still
        // runs.
        try {
            if (response != null && response.body() != null && response.headers() != null && response.headers().get("ETag") != null) {
                AnalyticsEvents.trackEtagIssues(false, "", response.body().getUpdatedAt() - localMenuDbDto.getUpdatedAt(),
                        System.currentTimeMillis() - startTime, response.headers().get("ETag"),
                        localMenuDbDto.getEtag());
            }
        } catch (Exception e) {
            AppUtils2.logException(e);
        }

    }

    private void setFireBaseFailureEvent(StoreMenuDbDto dbMenuDbDto, long startTime) {
        // Reported only when a cached menu existed. The elapsed time fills the first time slot, 0
        // fills the second, and the new ETag is empty.
        try {
            if (dbMenuDbDto != null) {
                AnalyticsEvents.trackEtagIssues(true,
                        "Failure", System.currentTimeMillis() - startTime,
                        0L, "", dbMenuDbDto.getEtag());
            }
        } catch (Exception e) {
            AppUtils2.logException(e);
        }
    }

    private void fetchMenu(boolean isCancelable, int menuId, int tempMenuId, StoreMenuDbDto dbMenuDbDto, String country) {
        // The start time is captured before enqueuing, so the analytics events measure the whole
        // request. An HTTP error and a network failure both fall back through checkOldJson, with
        // isCancelable acting as its change flag.
        final long startTime = System.currentTimeMillis();
        dataManager.getApiManager().getMenu(AppPreferences.getInstance().getBlobStorageApi(), AppPreferences.getInstance().getBlobSasToken(), menuId, tempMenuId).enqueue(new Callback<StoreMenuDbDto>() {
            @Override
            public void onResponse(Call<StoreMenuDbDto> call, Response<StoreMenuDbDto> response) {
                if (response.isSuccessful()) {
                    setFireBaseSuccessEvent(response, dbMenuDbDto, startTime);
                    saveMenuData(response, menuId, tempMenuId, dbMenuDbDto, country, isCancelable);
                } else {
                    checkOldJson(menuId, tempMenuId, isCancelable);
                }
            }

            @Override
            public void onFailure(Call<StoreMenuDbDto> call, Throwable t) {
                setFireBaseFailureEvent(dbMenuDbDto, startTime);
                showHideProgressWithErrorHandle(false, "NO_INTERNET_ERROR");
                checkOldJson(menuId, tempMenuId, isCancelable);
                try {
                    AnalyticsEvents.trackApiError(0, t.getMessage(), call.request().url().toString());
                } catch (Exception e) {
                    AppUtils2.logException(e);
                }
            }
        });
    }

    private void saveMenuData(Response<StoreMenuDbDto> response, int menuId, int tempMenuId, StoreMenuDbDto dbMenuDbDto, String country,boolean isCancelable) {
        StoreMenuDbDto data = response.body();
        // A null body or a menu with no categories counts as a failure and falls back through
        // checkOldJson. The menu's updated time is stored before branching.
        if (data != null && data.getCategories() != null && data.getCategories().size()!=0) {
            dataManager.getPreferences().setMenuUpdatedAt(data.getUpdatedAt());
            String etag = response.headers().get("ETag");
            String lastModified = response.headers().get("last-modified");
            showHideProgressWithErrorHandle(false, "");
            //Update Etag Change Only
            if (dbMenuDbDto != null && data.getUpdatedAt() == dbMenuDbDto.getUpdatedAt()) {
                dbMenuDbDto.setEtag(etag);
                dbMenuDbDto.setLastModified(lastModified);
                dbMenuDbDto.setCountry(AppPreferences.getInstance().getDefaultCountry().toUpperCase());
                dbMenuDbDto.setLangMenuId(AppPreferences.getInstance().getLanguage() + "#" + dbMenuDbDto.getMenuId() + "#" + dbMenuDbDto.getMenuTempId() + "#" + AppPreferences.getInstance().getDefaultCountry().toUpperCase());
                saveStoreEtag(dbMenuDbDto);
                // DIRECTLY EMITTING NO UPDATION TO PROCEEED
                dataManager.refreshMenuState(false, 0, isCancelable);
            } else {
                // Save the new menu data
                data.setCountry(country);
                data.setLangMenuId(AppPreferences.getInstance().getLanguage() + "#" + data.getMenuId() + "#" + data.getMenuTempId() + "#" + country);
                data.setEtag(etag);
                data.setLastModified(lastModified);
                // Saving the ids through saveMenuTempMenuId also records the last menu id and
                // refreshes the cache sources. The success state is posted right after the task
                // starts, before SaveMenuDataTask has finished writing the menu.
                saveMenuTempMenuId(data.getMenuId(), data.getMenuTempId());
                SaveMenuDataTask saveMenuDataTask = new SaveMenuDataTask();
                saveMenuDataTask.execute(data);
                // DIRECTLY EMITTING SUCCESS
                dataManager.refreshMenuState(false, 200, isCancelable);
            }
        } else {
            checkOldJson(menuId, tempMenuId, isCancelable);
        }
    }

    private void saveStoreEtag(StoreMenuDbDto dbMenuDbDto) {
        Completable.fromAction(() -> {
            dataManager.getDatabase().getStoreMenuDao().insert(dbMenuDbDto);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, AppUtils2::logThrowable);
    }

    private void checkOldJson(int menuId, int tempMenuId, boolean isChange) {
        // With the change flag set, the cached menu is kept by pointing preferences and sources at
        // these ids. Otherwise only the no-internet error is shown.
        if (isChange) {
            updateMenuIdPreferenceAndReInitQuery(menuId, tempMenuId, 0, isChange);
        } else {
            showHideProgressWithErrorHandle(false, "NO_INTERNET_ERROR");
        }
    }

    private void updateMenuIdPreferenceAndReInitQuery(int menuId, int tempMenuId, int errorCode, boolean isChange) {
        // Posts the state with the given code, then stores the ids directly in AppPreferences.
        // Unlike saveMenuTempMenuId, it leaves the last menu id untouched and accepts zero ids. It
        // then refreshes the sources, syncs the cart and hides progress.
        dataManager.refreshMenuState(true, errorCode, isChange);
        AppPreferences.getInstance().setMenuId(menuId);
        AppPreferences.getInstance().setMenuTempId(tempMenuId);
        dataManager.getCacheManager().refreshSources();
        CartSyncTask cartSyncTask = new CartSyncTask();
        cartSyncTask.execute();
        showHideProgressWithErrorHandle(false, "");
    }

    private void verifyEtagAndInit(int menuId, int tempMenuId, StoreMenuDbDto dbMenuDbDto, String country, boolean isChange) {

        // Without a blob client the cached menu is used as it is. With one, a 200 from the ETag
        // check triggers a cancelable download. Any other status keeps the cached menu and passes
        // that status on as the error code; a failure passes 0.
        if (dataManager.getApiManager().getBlobClient() != null) {

            dataManager.getApiManager().verifyMenuEtag(AppPreferences.getInstance().getBlobStorageApi(), AppPreferences.getInstance().getBlobSasToken(),
                    dbMenuDbDto.getMenuId(), dbMenuDbDto.getMenuTempId(), dbMenuDbDto.getEtag(), dbMenuDbDto.getLastModified()).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    int status = response.code();
                    if (status == 200) {
                        fetchMenu(true, menuId, tempMenuId, dbMenuDbDto, country);
                    } else {
                        updateMenuIdPreferenceAndReInitQuery(menuId, tempMenuId, status, isChange);
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    updateMenuIdPreferenceAndReInitQuery(menuId, tempMenuId, 0, isChange);
                    try {
                        AnalyticsEvents.trackApiError(0, t.getMessage(), call.request().url().toString());
                    } catch (Exception e) {
                        AppUtils2.logException(e);
                    }
                }
            });
        } else {
            updateMenuIdPreferenceAndReInitQuery(menuId, tempMenuId, 0, isChange);
        }
    }

    public MutableLiveData<Result<LocationValidator>> validateMenu(String addressType, double lat, double lng, int menuId, int tempMenuId) {
        MutableLiveData<Result<LocationValidator>> data = new MutableLiveData<>();
        // Uses the same branching as checkForNewMenu, but for the CART source and with no
        // preference side effects. A null address type takes the pickup branch. The menu ids are
        // passed where checkForNewMenu passes store ids.
        if (addressType != null && addressType.equalsIgnoreCase("DELIVERY")) {
            dataManager.getApiManager().validateDeliveryLocation(lat, lng, "CART", addressType).enqueue(new NetworkCallback<LocationValidator>() {
                @Override
                public void onResponse(Result<LocationValidator> result) {
                    data.postValue(result);
                }
            });
        } else {
            dataManager.getApiManager().validatePickupLocation(lat, lng, "CART", addressType, menuId, tempMenuId).enqueue(new NetworkCallback<LocationValidator>() {
                @Override
                public void onResponse(Result<LocationValidator> result) {
                    data.postValue(result);
                }
            });
        }
        return data;
    }

    public MutableLiveData<List<Address>> fetchAddresses() {
        MutableLiveData<List<Address>> data = new MutableLiveData<>();
        // Unlike the other fetchAddresses, this always requests addresses again. It first deletes
        // the country's cached addresses and marks the fetch status as failed.
        if (running)
            return data;
        running = true;
        deleteAddress();
        AppContainer.getInstance().getPreferences().setAddressFetchStatus(Result.Status.FAILURE);
        dataManager.getApiManager().getAddresses().enqueue(new NetworkCallback<List<Address>>() {
            @Override
            public void onResponse(Result<List<Address>> result) {
                // On success the addresses are saved and posted. Both the container passed in and
                // the AppContainer singleton then record SUCCESS. A failure posts an empty list,
                // so observers always receive a value.
                if (result.isSuccessful()) {
                    saveAddressesToDb(result.getData());
                    data.postValue(result.getData());
                    dataManager.getPreferences().setAddressFetchStatus(result.getStatus());
                    AppContainer.getInstance().getPreferences().setAddressFetchStatus(Result.Status.SUCCESS);
                } else {
                    data.postValue(new ArrayList<>());
                    dataManager.getPreferences().setAddressFetchStatus(result.getStatus());
                }
                running = false;
            }
        });
        return data;
    }

    public MutableLiveData<UserModel> switchCountry(String countryCode) {

        MutableLiveData<UserModel> userModelMutableLiveData = new MutableLiveData<>();

        dataManager.getApiManager().switchCountry(new SwitchCountryModel(countryCode)).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> result) {
                // On success the user, the switched flag and the cleared menu ids are saved and
                // the user is posted. Any failure posts null.
                if (result.isSuccessful()) {
                    dataManager.getPreferences().setUser(result.getData());
                    dataManager.getPreferences().setCountrySwitched(true);
                    // The store picked in the old country no longer serves: the new country's default menu until one is picked.
                    dataManager.getPreferences().removePref("menuId");
                    dataManager.getPreferences().removePref("menuTempId");
                    dataManager.getPreferences().setUser(result.getData());
                    userModelMutableLiveData.postValue(result.getData());
                    GlideWrapper.failedUrls.clear();

                } else {
                    userModelMutableLiveData.postValue(null);
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<UserModel>> call, Response<BaseResponse<UserModel>> response) {
                // The raw response is first handed to the base class, which produces the Result
                // callback above. The access and refresh tokens are then saved from the response
                // headers.
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    AppPreferences.getInstance().setAccessToken(response.headers().get("accessToken"));
                    AppPreferences.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                }
            }

        });

        return userModelMutableLiveData;
    }

    public synchronized void hitConfigAPI() {
        // synchronized covers only building and enqueuing the call; the callback runs later
        // without holding the lock. The language is read before the request so the saved config
        // carries it.
        String lang = dataManager.getPreferences().getLanguage();
        dataManager.getApiManager().getConfig().enqueue(new NetworkCallback<ConfigModel>() {
            @Override
            public void onResponse(Result<ConfigModel> result) {
                // The config error message is cleared on every response. It is set again only for
                // a 410 failure, using that failure's message.
                AppPreferences.getInstance().setConfigErrorMessage("");
                if (result.isSuccessful()) {
                    ConfigModel data = result.getData();
                    dataManager.saveConfig(data, lang, true);
                    getLottieJson(AppPreferences.getInstance().getLottieUrl());
                    getLottieJson(data.getLiveTrackLottie().getTickMarkLottie());

                } else {
                    if (result.getFailureResponse() != null && result.getFailureResponse().getCode() == 410) {
                        AppPreferences.getInstance().setConfigErrorMessage(result.getFailureResponse().getMessage());
                    }
                }
            }
        });
    }

    private void getLottieJson(String Url) {
        // Fetches only when the cache file named from the URL is empty or missing, and only when a
        // blob client is present. A successful body is written under that same file name.
        if (StringUtils.isEmpty(LottieCache.readJson(AppUtils.getFileName(Url), App.getAppContext()))) {
            if (dataManager.getApiManager().getBlobClient() != null && !dataManager.getApiManager().isBlobClientNull()) {
                dataManager.getApiManager().fetchLottieJson().enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        if (response.isSuccessful() && response.body() != null)
                            LottieCache.writeJson(AppUtils.getFileName(Url), response.body().toString(), App.getAppContext());
                        Log.e("Lottie", "onResponse:" + response.body());
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        Log.e("Lottie", "onFailure: " + t.getCause());
                    }
                });

            }
        }
    }

    public List<AddressTypeConfig> getAddressType() {
        return AppPreferences.getInstance().getAddressTypeConfigs();
    }

    public void saveDeliveryAddress(Address address) {
        // Saved as delivery type 2 with the current time, replacing any previously saved address.
        SavedAddress savedAddress = new SavedAddress();
        savedAddress.setAddress(address);
        savedAddress.setDeliveryType(2);
        savedAddress.setTime(System.currentTimeMillis());
        dataManager.getPreferences().setSavedAddress(savedAddress);
    }

    public void savePickupAddress(Store store) {
        if (store != null) {
            SavedAddress savedAddress = new SavedAddress();
            savedAddress.setStore(store);
            // The type comes from the store's address type: DINEIN gives 4, DRIVETHRU gives 5, and
            // anything else gives 1. Matching is case-sensitive, unlike setReorderAddress, and a
            // null address type throws.
            savedAddress.setDeliveryType(store.getAddressType().equals("DINEIN") ? 4 : store.getAddressType().equals("DRIVETHRU") ? 5 : 1);
            savedAddress.setTime(System.currentTimeMillis());
            dataManager.getPreferences().setSavedAddress(savedAddress);
        }
    }

    public void saveMapSelectedStore(Store store) {
        // Only the store is set, so the delivery type stays at its default and no time is
        // recorded.
        SavedAddress savedAddress = new SavedAddress();
        savedAddress.setStore(store);
        dataManager.getPreferences().setMapSelectedStore(savedAddress);
    }

    public void clearCartTable(boolean showToast) {
        // The cart reference, cart details and free items are cleared at once on the calling
        // thread. The table clear runs on io. With showToast the customization table is also
        // cleared, and the return message is shown on the main thread once the clear completes.
        dataManager.getPreferences().setCartReference("");
        dataManager.getPreferences().setCartDetails(null);
        dataManager.getCacheManager().setFreeItems(null);
        dataManager.getCacheManager().saveFreeItems(null);
        Completable.fromAction(() -> {
            dataManager.getDatabase().getCartDao().clearCart();
            // Posting the cart read back after the clear lets CheckoutViewModel observers update
            // without running another query.
            CheckoutViewModel.cartLiveData.postValue(dataManager.getDatabase().getCartDao().getCartItems());
            if (showToast) {
                dataManager.getDatabase().getCustomizationDao().deleteAll();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (showToast) {
                        Toast.makeText(App.getAppContext(), getCartDropMessageReturn(), Toast.LENGTH_LONG).show();
                    }
                }, AppUtils2::logThrowable);

    }

    public AddInstructionModel removeLastInstruction(AddInstructionModel savedAddInstruction) {

        // Changes the list inside the model passed in, and throws when that list is empty.
        List<Instructions> userAddedIns = savedAddInstruction.getUserAddedInstructions();
        userAddedIns.remove(userAddedIns.size() - 1);
        return new AddInstructionModel(getFilteredInstructions(dataManager.getPreferences().getPredefinedInstructions(), userAddedIns), userAddedIns, savedAddInstruction.isInitialView(), savedAddInstruction.isSaveForFuture(), savedAddInstruction.getInstructionPlaceholder(), savedAddInstruction.getInstructionNote());
    }

    public void addCartItem(float originalPrice, float sellingPrice, ProductDbDto productDbDto, int quantity, int len, OrderInfo orderInfo, MutableLiveData<Integer> _totalPrice, String coupon, String reorder, String previousOrder) {
        // The analytics events and cart timestamps are set before any check, so they also run for
        // free items that are skipped below.
        AdjustTracker.trackAddToCart();
        dataManager.getPreferences().setMenuUpdatedAt(dataManager.getCacheManager().getMenuUpdatedAt());
        AppPreferences.getInstance().setCartUpdatedTime(System.currentTimeMillis());
        AnalyticsEvents2.trackAddToCart(productDbDto, null, productDbDto.getId(), productDbDto.getCatId(), dataManager.getCacheManager().getCurrency());
        AnalyticsEvents.trackAddToCart(productDbDto, null, dataManager.getCacheManager().getCurrency(), previousOrder, coupon, reorder);

        // Everything below runs in one block on the caller's (createCart's) thread. A throw here adds
        // no cart row; the error handler logs it, marks an item unavailable and posts the code for the last index.
        Completable.fromAction(() -> {

            //check for free items in comming data model
            if (!AppUtils2.isFreeItem(orderInfo, productDbDto.getId())) {
                // Free items from the order (as judged by AppUtils2.isFreeItem) are never added.
                // Keys join their parts with '#', so language "en", menu 12, temp menu 34, country
                // "ae" give a langMenuId of "en#12#34#AE".
                productDbDto.setLangMenuId(AppPreferences.getInstance().getLanguage() + "#" + AppPreferences.getInstance().getMenuId() + "#" + productDbDto.getMenuTempId() + "#" + AppPreferences.getInstance().getDefaultCountry().toUpperCase());
                productDbDto.setLangMenuIdProductId(AppPreferences.getInstance().getLanguage() + "#" + productDbDto.getMenuId() + "#" + AppPreferences.getInstance().getMenuTempId() + "#" + productDbDto.getId() + "#" + AppPreferences.getInstance().getDefaultCountry().toUpperCase());
                productDbDto.setLangMenuIdCatIdProductId(AppPreferences.getInstance().getLanguage() + "#" + AppPreferences.getInstance().getMenuId() + "#" + AppPreferences.getInstance().getMenuTempId() + "#" + productDbDto.getCatId() + "#" + productDbDto.getId() + "#" + AppPreferences.getInstance().getDefaultCountry().toUpperCase());
                CartItem cartItem = new CartItem();
                cartItem.setProductId(productDbDto.getId());
                cartItem.setProdId(productDbDto.getId());
                cartItem.setCustomization(null);
                cartItem.setLangMenuIdProductId(AppPreferences.getInstance().getLanguage() + "#" + AppPreferences.getInstance().getMenuId() + "#" + AppPreferences.getInstance().getMenuTempId() + "#" + productDbDto.getId() + "#" + AppPreferences.getInstance().getDefaultCountry().toUpperCase());
                cartItem.setLangMenuIdCatIdProductId(productDbDto.getLangMenuIdCatIdProductId());
                cartItem.setCartTableProductId(productDbDto.getId());
                cartItem.setQuantity(quantity);
                cartItem.setSellingPrice(sellingPrice);
                cartItem.setOriginalPrice(originalPrice);
                cartItem.setProduct(productDbDto);
                cartItem.setFromReorder(1);
                // Posted before the availability checks and the insert, so observers can see this
                // product even when its row is later dropped.
                dataManager.getCacheManager().getLastProductLive().postValue(productDbDto);
                // Customization prices are per unit: the line's selling price divided by its
                // quantity. Example: 30 for a quantity of 3 stores 10 as both the selling and the
                // original price.
                if (isCustomized(productDbDto)) {
                    CartCustomization cartCustomization = new CartCustomization();
                    cartCustomization.setCustomizationTableProductId(productDbDto.getId());
                    CustomizationUiDto customizationUiDto = new CustomizationUiDto();
                    customizationUiDto.setSellingPrice(productDbDto.getSellingPrice() / productDbDto.getQty());  // PERUNIT
                    customizationUiDto.setOriginalPrice(productDbDto.getSellingPrice() / productDbDto.getQty());
                    customizationUiDto.setTypeId(productDbDto.getTypeId());
                    customizationUiDto.setBundleProductOptions(productDbDto.getBundleProductOptions());
                    customizationUiDto.setItems(productDbDto.getItemsList());
                    customizationUiDto.setConfigurableProductOptions(productDbDto.getConfigurableProductOptions());
                    customizationUiDto.setSelectedItem(productDbDto.getSelectedItem());
                    cartCustomization.setCustomization(customizationUiDto);
                    cartCustomization.setIsAddOnAdded(checkForAddOnData(productDbDto));
                    // A customization with selected add-ons is attached only when add-ons are
                    // enabled in preferences. One without add-ons is always attached.
                    if (cartCustomization.getIsAddOnAdded() == 1) {
                        if (dataManager.getPreferences().isAddOnEnabled()) {
                            cartItem.setCustomization(cartCustomization);
                        }
                    } else {
                        cartItem.setCustomization(cartCustomization);
                    }
                }

                // Looks up the product in the current menu by the cart key. The menu's display day
                // is copied onto the cart product, and the menu's services decide availability. A
                // product missing from the menu is marked unavailable.
                List<ProductDbDto> dbDtos = dataManager.getDatabase().getProductMenuDao().getByLangMenuIdProductId(cartItem.getLangMenuIdProductId());
                if (dbDtos != null && dbDtos.size() > 0) {
                    cartItem.getProduct().setDisplayDay(dbDtos.get(0).getDisplayDay());
                }
                if (dbDtos != null && dbDtos.size() != 0) {
                    if (dbDtos.get(0).getServices() != null) {
                        ProductSorter sorter = new ProductSorter();
                        SavedAddress currentSavedAddress = AppContainer.getInstance().getPreferences().getSavedAddress();
                        // Delivery type for the availability check: no saved address gives 0.
                        // Pickup gives 1 for a STORE sub type and 6 for any other sub type. Every
                        // other type is passed through unchanged.
                        int deliveryType = 0;
                        if (currentSavedAddress != null) {
                            if (currentSavedAddress.getDeliveryType() == 1) {
                                if (currentSavedAddress.getStore().getAddressSubType().equals("STORE")) {
                                    deliveryType = 1;
                                } else {
                                    deliveryType = 6;
                                }
                            } else {
                                deliveryType = currentSavedAddress.getDeliveryType();
                            }
                        }
                        if (!sorter.isAvailable(dbDtos.get(0), deliveryType)) {
                            isSomeProductunAvaible = true;
                            cartItem.setUnavailable(true);
                        }
                    }
                } else {
                    isSomeProductunAvaible = true;
                    cartItem.setUnavailable(true);
                }
                // A row is inserted only when its quantity is positive and its product belongs to
                // the stored menu and temp menu. Other rows are dropped without being marked
                // unavailable. An insert error is logged and does not stop the final code from
                // being posted.
                if (cartItem.getQuantity() > 0 && cartItem.getProduct().getMenuId() == dataManager.getPreferences().getMenuId() && cartItem.getProduct().getMenuTempId() == dataManager.getPreferences().getMenuTempId()) {
                    try {
                        dataManager.getDatabase().getCartDao().insert(cartItem);
                    } catch (Exception ex) {
                        AppUtils2.logException(ex);
                    }
                }
            }

            if (orderInfo != null && len == orderInfo.getItems().size() - 1) {
                _totalPrice.postValue(isSomeProductunAvaible ? 1 : 2);
            }
        }).subscribe(() -> {
                }, throwable -> {
                    AppUtils2.logThrowable(throwable);
                    isSomeProductunAvaible = true;
                    if (orderInfo != null && len == orderInfo.getItems().size() - 1) {
                        _totalPrice.postValue(1);
                    }
                });

    }

    public String getEmailRegex() {
        return "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
    }

    //Check which product type is provided with customization and return the response if customization selected or not
    private int checkForAddOnData(ProductDbDto localDbmodel) {
        // Returns 1 at the first add-on link with selected set to 1 and a positive selection
        // quantity. It returns 0 for a null model, for other product types, or when no such link
        // exists. For bundle groups, only the item whose sku equals the selected item is searched.
        if (localDbmodel != null) {
            //Only fetch data if product model is not null
            if (localDbmodel.getTypeId().equalsIgnoreCase("bundle")) {
                //If product model is of Bundle Type then extract addons from bundle product options
                if (localDbmodel.getBundleProductOptions() != null) {
                    for (BundleProductOptions options :
                            localDbmodel.getBundleProductOptions()) {
                        if (options.getIsAddon() == 1 && options.getProductLinksList() != null) {
                            //If Addons and data List found true
                            for (ProductLinks prodData : options.getProductLinksList()) {
                                if (prodData.getSelected() == 1 && prodData.getSelectionQty() > 0) {
                                    return 1;
                                }
                            }
                        }
                    }
                }
            } else {
                //Else fetch component list of product model if model is of BUNDLE SET Type
                if (localDbmodel.getTypeId().equalsIgnoreCase("bundle_group")) {
                    if (localDbmodel.getItemsList() != null) {
                        for (Item bdOptions :
                                localDbmodel.getItemsList()) {
                            if (bdOptions.getSku() == localDbmodel.getSelectedItem()) {
                                if (bdOptions.getBundleProductOptions() != null) {
                                    for (BundleProductOptions options : bdOptions.getBundleProductOptions()) {
                                        if (options.getIsAddon() == 1 && options.getProductLinksList() != null) {
                                            //If Addons and data List found true
                                            for (ProductLinks prodData : options.getProductLinksList()) {
                                                if (prodData.getSelected() == 1 && prodData.getSelectionQty() > 0) {
                                                    return 1;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    public ProductDbDto getDefaultProductByLangMenuId(int productId, int langMenuId) {
        // Builds the language-prefixed menu key with StringUtils.getLangMenuId from the current
        // language and the given menu id, then reads the default product for that key.
        return dataManager.getDatabase().getProductMenuDao().getDefaultProduct(productId, StringUtils.getLangMenuId(AppPreferences.getInstance().getLanguage(), String.valueOf(langMenuId)));
    }

    public MutableLiveData<List<UserModel>> getProfile() {
        MutableLiveData<List<UserModel>> userModelMutableLiveData = new MutableLiveData<>();
        dataManager.getApiManager().getProfile().enqueue(new NetworkCallback<List<UserModel>>() {
            @Override
            public void onResponse(Result<List<UserModel>> result) {
                // A successful but empty list counts as a failure and posts null. The profile
                // status is stored as "success" only together with saving the profiles.
                if (result.isSuccessful() && result.getData() != null && result.getData().size() > 0) {
                    dataManager.getPreferences().setProfileStatus("success");
                    dataManager.getPreferences().setUserProfiles(result.getData());
                    userModelMutableLiveData.postValue(result.getData());
                } else {
                    userModelMutableLiveData.postValue(null);
                }
            }

            @Override
            public void onResponse(Call<BaseResponse<List<UserModel>>> call, Response<BaseResponse<List<UserModel>>> response) {
                // As in switchCountry, the base class handles the response first, then the tokens
                // are saved from the headers.
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    AppPreferences.getInstance().setAccessToken(response.headers().get("accessToken"));
                    AppPreferences.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                }
            }

        });
        return userModelMutableLiveData;
    }

    public void getDefaultProduct(Result<OrderListModel> result, MutableLiveData<Result<OrderListModel>> preparingData) {
        // Runs on AsyncTask's serial executor. Each order item takes the name of the
        // current-language default product when the local menu has one, changing the order items
        // in place. Items not found in the menu keep the server's name. The paging fields are
        // copied into a new model before it is posted.
        AsyncTask.execute(() -> {
            List<OrderInfo> orderInfoArrayList = result.getData().getOrderList();
            for (int i = 0; i < orderInfoArrayList.size(); i++) {
                List<ProductDbDto> items = orderInfoArrayList.get(i).getItems();
                for (int j = 0; j < items.size(); j++) {
                    ProductDbDto productDbDto = items.get(j);
                    ProductDbDto defaultDto = dataManager.getDatabase().getProductMenuDao().getDefaultProduct(productDbDto.getId(), StringUtils.getLangMenuId(AppPreferences.getInstance().getLanguage(), String.valueOf(productDbDto.getMenuId())));
                    if (defaultDto != null) {
                        productDbDto.setName(defaultDto.getName());
                    }
                }
            }
            OrderListModel model = new OrderListModel();
            model.setOrderList(orderInfoArrayList);
            model.setCurrentPage(result.getData().getCurrentPage());
            model.setLoading(result.getData().isLoading());
            model.setNextPage(result.getData().getNextPage());

            preparingData.postValue(new Result<>(model));
        });
    }

    public String getShortName(List<com.sydevan.me.data.model.geocoder.Result> list) {
        // Returns the short name of the first address component, in the first geocoder result,
        // whose first type equals AppConstants.countryKey, ignoring case. No match, an empty list
        // or any other exception gives an empty string.
        try {
            if (list.get(0) != null && list.get(0).getAddressComponents() != null) {
                int size = list.get(0).getAddressComponents().size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        if (list.get(0).getAddressComponents().get(i).getTypes() != null && list.get(0).getAddressComponents().get(i).getTypes().size() > 0 && list.get(0).getAddressComponents().get(i).getTypes().get(0).equalsIgnoreCase(AppConstants.countryKey)) {
                            return list.get(0).getAddressComponents().get(i).getShortName();

                        }
                    }
                }


            }
        } catch (Exception e) {

        }
        return "";
    }

    public LightningPopup getLightningPopup(PopUpType popLoading) {
        return dataManager.getCacheManager().getLightningPopup(popLoading);
    }

    private void initateBlockingCall(int menuId, int tempMenuId) {

        // Downloads the menu and the home page together; zip emits once both responses have
        // arrived. Both are saved only when both succeeded, with the menu saved with no cached
        // copy and the change flag set. Either one failing, or a network error, shows the
        // no-internet error.
        Observable.zip(dataManager.getApiManager().getMenuObservable(AppPreferences.getInstance().getBlobStorageApi(), AppPreferences.getInstance().getBlobSasToken(),
                        menuId, tempMenuId),
                dataManager.getApiManager().getHomeObservable(AppPreferences.getInstance().getBlobStorageApi(), AppPreferences.getInstance().getBlobSasToken(),
                        menuId, tempMenuId), MenuHomeAddressCombinedResults::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MenuHomeAddressCombinedResults>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MenuHomeAddressCombinedResults root) {
                        if (root.getHomeData().isSuccessful() && root.getMenuData().isSuccessful()) {
                            saveHomeData(root.getHomeData());
                            saveMenuData(root.getMenuData(), menuId, tempMenuId, null, dataManager.getPreferences().getDefaultCountry(), true);
                        } else {
                            showHideProgressWithErrorHandle(false, "NO_INTERNET_ERROR");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showHideProgressWithErrorHandle(false, "NO_INTERNET_ERROR");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setHomeVersion(String newCountryVersion) {
        dataManager.getPreferences().setHomeVersion(newCountryVersion);
    }

    public void reInitCacheManager() {
        dataManager.reset();
    }

    /**
     * Run once a reorder's items have had time to be added: hands on whether any of them was
     * unavailable.
     */
    public static class ReorderDelayedCallback implements Runnable {

        /**
         * The repository itself is kept rather than a copy of its flag, so run() reads the flag as
         * it is when the delay ends.
         */
        private final MenuCartRepository repository;

        private final MutableLiveData<Boolean> result;

        public ReorderDelayedCallback(MenuCartRepository repository, MutableLiveData<Boolean> result) {
            this.repository = repository;
            this.result = result;
        }

        @Override
        public void run() {
            // setValue must be called on the main thread, which the main-looper Handler in
            // createCart2 provides. The value reflects any items marked unavailable during the
            // five-second wait.
            result.setValue(repository.isSomeProductunAvaible);
        }
    }
}
