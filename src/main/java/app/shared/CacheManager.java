/*
 * Keeps one shared cache of store data and turns database LiveData into ready-to-show streams. The
 * constructor first resets the favourite and previously ordered id sets, then wires the menu and
 * cart sources, loads the last cart product and subscribes to the locale's config. Menu emissions
 * are filtered and tracked on an io thread and then posted to productsData. Cart emissions are
 * tracked, sorted by delivery type and posted to categoriesData. Each config emission copies blob
 * URLs into preferences and ApiManager before it is published. itemIds and categoryIds are filled
 * on an io thread, and every access to them locks on itemIds.
 */
package app.shared;

import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.preference.PrefManager;

import io.reactivex.schedulers.Schedulers;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.VALIDATION;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.sydevan.me.util.PopUpType;
import com.torlevex.qr.model.QRConfigErrors;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CacheManager {

    /**
     * Source of every DAO used here: menu, cart, config, favorites, previous orders and product
     * menu.
     */
    public DbHelper dbHelper;
    /**
     * Singleton set by createInstance and cleared by recreateInstance.
     */
    public static CacheManager instance;

    /**
     * Ids from the favorites DAO, filled by refreshIdSets and read by buildMenuResult; this set's
     * monitor also guards categoryIds.
     */
    public final HashSet<Integer> itemIds;
    public HashSet<Integer> getItemIds() {
        return itemIds;
    }
    public void setIdSet(HashSet<Integer> itemIds) {
    }

    public HashSet<Integer> getCategoryIds() {
        return categoryIds;
    }

    /**
     * Ids from the previously ordered DAO; it is read and written only while holding the itemIds
     * lock, not its own.
     */
    public final HashSet<Integer> categoryIds;

    /**
     * Cart entries from categorySource after tracking and ProductSorter ordering.
     */
    public MediatorLiveData<List<CartEntry>> categoriesData;

    /**
     * Menu categories after buildMenuResult has filtered or replaced their products.
     */
    public MediatorLiveData<List<CategoryEntry>> productsData;

    public MediatorLiveData<ConfigHolder> getConfigData() {
        return configData;
    }

    /**
     * Publishes each non-null ConfigHolder from configSource after the blob URLs are saved.
     */
    public MediatorLiveData<ConfigHolder> configData;

    /**
     * Filled once per loadLastProduct call from the cart DAO's last product.
     */
    public MutableLiveData<ProductDbDto> lastProduct = new MutableLiveData<>();

    public MutableLiveData<ProductDbDto> getLastProductLive() {
        return lastProduct;
    }

    /**
     * Set only through setUpdatedAt and read only by getLastUpdate; nothing else here uses it.
     */
    public long updatedAt = 0L;

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * Last non-null config emitted by configSource; it stays null until the database delivers one.
     */
    public ConfigHolder config;
    /**
     * Menu from the latest menuSource emission, or null when that emission was null or after
     * clear().
     */
    public StoreMenuDbDto storeMenu;

    public LiveData<MenuSource> menuSource;
    public LiveData<List<CartEntry>> categorySource;
    public LiveData<ConfigHolder> configSource;

    /**
     * Carries at most one Medium for this instance's lifetime (see postMedium).
     */
    public MutableLiveData<Event<Medium>> mediumLiveData = new MutableLiveData<>();
    public Event<Medium> mediumEvent;
    public FreeItems freeItems;

    public void setFreeItems(FreeItems freeItems) {
        this.freeItems = freeItems;
    }

    /**
     * Only the first call publishes; mediumEvent is never reset, so later media are ignored.
     * setValue means the call must run on the main thread.
     */
    public void postMedium(Medium medium) {
        if(mediumEvent == null) {
            mediumEvent = new Event<Medium>(medium);
            mediumLiveData.setValue(mediumEvent);
        }
    }

    public boolean isActive() {
        return active;
    }

    public boolean active = true;

    public void setActive(boolean active) {
        this.active = active;
    }

    public FreeItems getFreeItems() {
        return freeItems;
    }

    /** Drops the loaded store menu and the free items (the checkout does this after a failed price-config fetch). */
    public void clear() {
        // After this, getMenuUpdatedAt falls back to the preferences value until a new menu
        // emission arrives.
        storeMenu = null;
        freeItems = null;
    }

    /** The home banner carousel's period in ms: the current country's banner interval (0 without one). */
    public long getAutoScrollInterval() {
        // Country lookup uses PrefManager's country2; an unknown country gives 0, which turns auto
        // scroll off.
        ContrySpecificValidation validation = com.sydevan.me.util.AppUtils.findCountryByName(PrefManager.getInstance().getCountry2());
        return validation != null ? validation.getBannerTimeInterval() : 0;
    }

    public boolean isAutoScrollEnabled() {
        return getAutoScrollInterval() > 0;
    }

    /**
     * Called by refreshSources after menuSource has been replaced. The product mediator gets the
     * new menu source. The cart source is removed first because MediatorLiveData rejects re-adding
     * the same LiveData with a different observer, and each call creates a new lambda.
     */
    public final void observeSources() {
        productsData.addSource(menuSource, menuSource -> {
            if (menuSource != null) {
                setStoreMenu(menuSource.getStoreMenu());
                // Each category goes through buildMenuResult on an io thread. postValue is used
                // because the list is ready off the main thread, and setStoreMenu has already run
                // on the main thread.
                Observable.fromIterable(menuSource.getCategories()).map(entry -> buildMenuResult(menuSource, entry)).toList().subscribeOn(Schedulers.io()).subscribe(list -> {
                    productsData.postValue(list);
                    AppContainer.getInstance().refreshMenuState(false,0, false);
                }, AppUtils2::logThrowable);
            } else {
                // A null menu still publishes an empty list so observers clear the old menu.
                setStoreMenu(null);
                productsData.postValue(new ArrayList<>());
                AppContainer.getInstance().refreshMenuState(false, 0, false);
            }
        });
        categoriesData.removeSource(categorySource);
        categoriesData.addSource(categorySource, list -> {
            if (list != null) {
                Completable.fromAction(() -> {
                    AddToCartTracker addToCartTracker = new AddToCartTracker();
                    // Cart entries are tracked only when make-meal status is off; the sort and the
                    // post happen either way.
                    if (!AppPreferences.getInstance().isMakeMealStatusOn()) {
                        addToCartTracker.trackEntries(list);
                        addToCartTracker.trackEntryCounts(list);
                    }

                    SavedAddress address = AppContainer.getInstance().getPreferences().getSavedAddress();
                    // Delivery type 1 is split by the store's address sub type
                    int deliveryType = 0;
                    if (address != null){
                        deliveryType = address.getDeliveryType();
                        if (deliveryType==1) {
                            if (address.getStore().getAddressSubType().equals("STORE")) deliveryType = 1;
                            else deliveryType = 6;
                        }
                    }

                    List<CartEntry> sortedCategories = new ProductSorter().sort(list, deliveryType);
                    categoriesData.postValue(sortedCategories);
                }).subscribeOn(Schedulers.io()).subscribe(() -> {
                }, AppUtils2::logThrowable);
            }
        });

        // A MediatorLiveData observes its sources only while it has an active observer, so these
        // no-op forever observers keep both pipelines running without any UI attached.
        productsData.observeForever(entries -> {
        });
        categoriesData.observeForever(entries -> {
        });
    }

    /**
     * The order matters: the mediators and id sets must exist, and categorySource must be
     * assigned, before refreshSources calls observeSources, which adds that source.
     */
    public CacheManager(DbHelper dbHelper) {
        Result.Status status = Result.Status.FAILURE;
        this.dbHelper = dbHelper;
        productsData = new MediatorLiveData<>();
        new MediatorLiveData<>();
        categoriesData = new MediatorLiveData<>();
        new MediatorLiveData<>();
        configData = new MediatorLiveData<>();
        itemIds = new HashSet<>();
        categoryIds = new HashSet<>();

        categorySource = dbHelper.getCartDao().getCartItemsLive();
        new HashMap<>();

        // The id sets start empty and fill asynchronously, so the first menu emission may be
        // filtered against empty sets.
        refreshIdSets();
        refreshSources();
        loadLastProduct();
        loadConfig();
    }


    /**
     * Drops the current singleton so createInstance builds a new one with the given helper.
     */
    public static synchronized CacheManager recreateInstance(DbHelper dbHelper) {
        instance = null;
        return createInstance(dbHelper);
    }

    /**
     * When an instance already exists it is returned as is, and the dbHelper argument is ignored.
     */
    public static CacheManager createInstance(DbHelper dbHelper) {
        synchronized (CacheManager.class) {
            if (instance == null) {
                synchronized (CacheManager.class) {
                    if (instance == null) {
                        instance = new CacheManager(dbHelper);
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Mutates and returns the same categoryEntry. Category id 5000 gets its products replaced by
     * the stored favorites; every other category is filtered in place against the two id sets.
     * Tracking then runs on the final product list.
     */
    public CategoryEntry buildMenuResult(MenuSource menuSource, CategoryEntry categoryEntry) throws Exception {
        CategoryEntry entry = null;
        if (categoryEntry.getCategory().getId() == 5000) {
            // The favorites key joins language, menu id, template id and country with '#'; for
            // example "en", 12, 3 and "AE" give "en#12#3#AE".
            List<ProductItem> favRawProducts = dbHelper.getProductMenuDao().getFavoriteDetails(menuSource.storeMenu.getLanguage() + "#" + menuSource.storeMenu.getMenuId() +
                    "#" + menuSource.storeMenu.getMenuTempId() + "#" + menuSource.storeMenu.getCountry());
            // Keeps the first row for each product id, so favorites rows with product ids 7, 3, 7
            // give two products. HashMap.values() does not keep the rows' original order.
            Map<Integer, ProductItem> mapList = new HashMap<>();
            for (ProductItem favProduct : favRawProducts)
                if (!mapList.containsKey(favProduct.getProduct().getId()))
                    mapList.put(favProduct.getProduct().getId(), favProduct);
            ArrayList<ProductItem> nonDuplicateFavProducts = new ArrayList<>(mapList.values());
            categoryEntry.setProducts(nonDuplicateFavProducts);
        } else {
            List<ProductItem> filteredList;
            // The lock is held because refreshIdSets writes both sets from another io thread.
            synchronized (itemIds) {
                filteredList = new ProductFilter().filter(categoryEntry.getProducts(), itemIds, categoryIds);
            }
            // The filtered list is computed before the clear. Replacing the contents in place
            // keeps the same list object the entry already holds.
            categoryEntry.getProducts().clear();
            categoryEntry.getProducts().addAll(filteredList);
        }
        AddToCartTracker addToCartTracker = new AddToCartTracker();
        if (AppPreferences.getInstance().isMakeMealStatusOn()) addToCartTracker.trackMealProducts(categoryEntry.getProducts());
        else addToCartTracker.trackProducts(categoryEntry.getProducts());
        entry = categoryEntry;
        return entry;
    }

    /**
     * Both sets are cleared at once, but refilling happens later on an io thread, so readers in
     * between see empty sets. The DAO reads run outside the lock and only the set writes hold it.
     */
    public void refreshIdSets() {
        synchronized (itemIds) {
            itemIds.clear();
            categoryIds.clear();
        }
        Completable.fromAction(() -> {

            List<FavoriteProductEntity> favList = new ArrayList<>(dbHelper.getFavoritesDao().getAll());
            List<PrevOrderedProductEntity> prevList = new ArrayList<>(dbHelper.getPrevOrderedDao().getAll());
            synchronized (itemIds) {
                for (FavoriteProductEntity entity : favList) {
                    itemIds.add(entity.getId());
                }
                for (PrevOrderedProductEntity entity : prevList) {
                    categoryIds.add(entity.getId());
                }
            }


        }).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, AppUtils2::logThrowable);
    }

    /**
     * The old menu source is detached before the field is overwritten; otherwise the stale query
     * would keep feeding productsData. The new query is keyed by the full cache key from
     * preferences.
     */
    public void refreshSources() {
        productsData.removeSource(menuSource);
        menuSource = dbHelper.getMenuDao().getMenu(AppPreferences.getInstance().getFullCacheKey());
        observeSources();
    }

    /**
     * Detaches only the menu source; the cart and config sources stay attached.
     */
    public void removeObservers() {
        if (instance != null) {
            if (productsData != null && menuSource != null) {
                productsData.removeSource(menuSource);
            }
        }
    }

    /**
     * Returns 1 when preferences hold free items and 0 otherwise; the freeItems field does not
     * affect it.
     */
    public int getFreeItemsFlag() {
        if (AppPreferences.getInstance().getFreeItems() != null) {
            return 1;
        } else return 0;
    }

    public FreeItems getCurrentFreeItems() {
        return AppPreferences.getInstance().getFreeItems();
    }

    /**
     * Uses the loaded menu's timestamp when there is one, otherwise the value last stored in
     * preferences.
     */
    public long getMenuUpdatedAt() {
        if (storeMenu != null) {
            return storeMenu.getUpdatedAt();
        } else return AppPreferences.getInstance().getMenuUpdatedAt();
    }

    /**
     * Replaces configSource with a query for the current locale key, detaching the old one first.
     * Each call also registers a no-op forever observer to keep the mediator active. It runs under
     * the class lock, which getConfig already holds when it calls this; Java monitors are
     * reentrant, so that is allowed.
     */
    public final void loadConfig() {
        synchronized (CacheManager.class) {
            if (configSource != null) {
                configData.removeSource(configSource);
            }
            configSource = dbHelper.getConfigDao().getConfig(AppPreferences.getInstance().getLocaleKey());
            configData.addSource(configSource, configHolder -> {
                // Null emissions are dropped, so config and configData keep the last real value.
                if (configHolder != null) {
                    saveBlobUrls(configHolder.getConfigModel());
                    saveSelections();
                    configData.setValue(configHolder);
                    config = configHolder;
                }
            });
            configData.observeForever(configHolder -> {
            });
        }
    }

    /**
     * Each non-empty blob field is written to preferences; the home base URL fills two
     * preferences. ApiManager is then set up from preferences rather than from the model, so
     * values saved earlier still apply when this config leaves a field empty. A null model does
     * nothing.
     */
    public synchronized void saveBlobUrls(ConfigModel configModel) {
        if (configModel != null) {
            if ((configModel.getBlobBaseUrl() != null) && (!TextUtils.isEmpty(configModel.getBlobBaseUrl().getProductBaseUrl())))
                AppPreferences.getInstance().setImageBaseUrl(configModel.getBlobBaseUrl().getProductBaseUrl());
            if (configModel.getBlobBaseUrl() != null && (!TextUtils.isEmpty(configModel.getBlobBaseUrl().getHomeBaseUrl())))
                AppPreferences.getInstance().setHomeImageUrl(configModel.getBlobBaseUrl().getHomeBaseUrl());
            if (configModel.getBlobBaseUrl() != null && (!TextUtils.isEmpty(configModel.getBlobBaseUrl().getJsonBaseUrl())))
                AppPreferences.getInstance().setBlobStorageApi(configModel.getBlobBaseUrl().getJsonBaseUrl());
            if (configModel.getBlobBaseUrl() != null && (!TextUtils.isEmpty(configModel.getBlobBaseUrl().getHomeBaseUrl())))
                AppPreferences.getInstance().setHomeStorageApi(configModel.getBlobBaseUrl().getHomeBaseUrl());
            if (configModel.getBlobBaseUrl() != null && (!TextUtils.isEmpty(configModel.getBlobBaseUrl().getSasToken())))
                AppPreferences.getInstance().setBlobSasToken(configModel.getBlobBaseUrl().getSasToken());
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getBlobStorageApi()))
                ApiManager.getInstance().initBlobClient(AppPreferences.getInstance().getBlobStorageApi());
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getImageBaseUrl()))
                ApiManager.getInstance().setImageBaseUrl(AppPreferences.getInstance().getImageBaseUrl());
            if (!TextUtils.isEmpty(AppPreferences.getInstance().getHomeImageUrl()))
                ApiManager.getInstance().setHomeImageBaseUrl(AppPreferences.getInstance().getHomeImageUrl());
        }
    }

    /**
     * Copies the four URL preferences into the container's preferences, skipping any that are
     * empty so existing values are not overwritten with blanks.
     */
    public synchronized void saveSelections() {
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getImageBaseUrl()))
            AppContainer.getInstance().getPreferences().setImageBaseUrl(AppPreferences.getInstance().getImageBaseUrl());
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getHomeImageUrl()))
            AppContainer.getInstance().getPreferences().setHomeImageUrl(AppPreferences.getInstance().getHomeImageUrl());
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getBlobStorageApi()))
            AppContainer.getInstance().getPreferences().setBlobStorageApi(AppPreferences.getInstance().getBlobStorageApi());
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getHomeStorageApi()))
            AppContainer.getInstance().getPreferences().setHomeStorageApi(AppPreferences.getInstance().getHomeStorageApi());
    }

    /**
     * The locale key is compared with the Arabic code ignoring case; a null key falls through to
     * the default currency.
     */
    public String getCurrency() {
        if (AppPreferences.getInstance().getLocaleKey() != null && AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getArabicCode())) {
            return AppPreferences.getInstance().getCurrencyArabic();
        } else return AppPreferences.getInstance().getCurrencyValue();
    }

    public String getDefaultCurrency() {
        return AppPreferences.getInstance().getCurrencyValue();
    }

    /**
     * The currency is saved only when non-empty, and menu ids only for menus not built from
     * config. A null menu or an empty currency sets just the field.
     */
    public void setStoreMenu(StoreMenuDbDto storeMenu) {
        this.storeMenu = storeMenu;
        if (storeMenu != null && !TextUtils.isEmpty(storeMenu.getCurrency())) {
            AppPreferences.getInstance().setCurrency(storeMenu.getCurrency());
            if (!storeMenu.getIsFromConfig()) {
                AppPreferences.getInstance().setMenuId(storeMenu.getMenuId());
                AppPreferences.getInstance().setHomeMenuId(storeMenu.getMenuId());
                AppPreferences.getInstance().setMenuTempId(storeMenu.getMenuTempId());
                AppPreferences.getInstance().setMenuVersion(storeMenu.getVersion());
            }
        }
    }

    /**
     * If config is still null this re-subscribes, but config is filled only when the database
     * emits, so the call can still return null.
     */
    public ConfigHolder getConfig() {
        if (config == null) {
            synchronized (CacheManager.class) {
                if (config == null) {
                    loadConfig();
                }
            }
        }
        return config;
    }

    public long getLastUpdate() {
        return updatedAt;
    }

    /**
     * Only the first message ever becomes the event. For example, postError("A") then
     * postError("B") before handling publishes "A" twice. Once that event is handled, no later
     * call publishes anything. setValue requires the main thread.
     */
    public void postError(String message) {
        if (errorEvent == null) {
            errorEvent = new Event<>(message);
        }
        if (!errorEvent.isAlreadyHandled()) errorLiveData.setValue(errorEvent);
    }

    public Event<String> errorEvent;
    public MutableLiveData<Event<String>> errorLiveData = new MutableLiveData<>();

    public MutableLiveData<Event<String>> getErrorLiveData() {
        return errorLiveData;
    }

    public MediatorLiveData<List<CartEntry>> getCategoriesData() {
        return categoriesData;
    }

    public MediatorLiveData<List<CategoryEntry>> getProductsData() {
        return productsData;
    }


    public MutableLiveData<Event<Medium>> getMediumLiveData() {
        return mediumLiveData;
    }

    /**
     * Reads the cart on an io thread and uses postValue; a failure is logged and lastProduct keeps
     * its old value.
     */
    public final void loadLastProduct() {
        Completable.fromAction(() -> {
            lastProduct.postValue(dbHelper.getCartDao().getLastProduct());
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, e -> {
            Logger.error("CacheManager", "getLastProduct: ", e);
        });
    }

    /**
     * Returns null if the config, its model or its popup block is missing. Any popup type without
     * its own case gets the failure popup.
     */
    public LightningPopup getLightningPopup(PopUpType type) {

        if (getConfig() != null && getConfig().getConfigModel() != null && getConfig().getConfigModel().getLightningPayPopUp() != null) {
            switch (type) {
                case CONCERN_POP_UP:
                    return getConfig().getConfigModel().getLightningPayPopUp().getCONCERN_POP_UP();
                case CONCERN_POP_SAVED_CARD:
                    return getConfig().getConfigModel().getLightningPayPopUp().getConcernPopUpForSavedCards();
                case LOADING_SCREEN:
                    return getConfig().getConfigModel().getLightningPayPopUp().getLOADING_SCREEN();
                case PRE_PAYMENT_LOADER:
                    return getConfig().getConfigModel().getLightningPayPopUp().getPRE_PAYMENT_LOADER();
                case SUCCESS:
                    return getConfig().getConfigModel().getLightningPayPopUp().getSUCCESS();
                default:
                    return getConfig().getConfigModel().getLightningPayPopUp().getFAILURE();
            }
        } else return null;
    }

    /**
     * The first entry whose type equals "DELIVERY" (ignoring case) decides; with no such entry
     * delivery counts as enabled.
     */
    public boolean isDeliveryEnabled() {
        List<AddressTypeConfig> list = AppPreferences.getInstance().getAddressTypeConfigs();
        for (AddressTypeConfig config : list) {
            if (config.getType().equalsIgnoreCase("DELIVERY")) {
                return config.isEnable();
            }
        }
        return true;
    }

    /**
     * The same rule applies for "PICKUP": the first match decides, and with no match pickup counts
     * as enabled.
     */
    public boolean isPickupEnabled() {
        List<AddressTypeConfig> list = AppPreferences.getInstance().getAddressTypeConfigs();
        for (AddressTypeConfig config : list) {
            if (config.getType().equalsIgnoreCase("PICKUP")) {
                return config.isEnable();
            }
        }
        return true;
    }

    /**
     * Persists to preferences only: getCurrentFreeItems sees this, but getFreeItems reads the
     * separate field.
     */
    public void saveFreeItems(FreeItems freeItems) {
        AppPreferences.getInstance().saveFreeItems(freeItems);
    }

    /**
     * Always posts an object; when the validation messages are missing it carries only its default
     * values. setValue requires the main thread.
     */
    public void postQrErrors(MutableLiveData<QRConfigErrors> errorsLiveData) {
        ConfigHolder configHolder = getConfig();
        QRConfigErrors qrConfigErrors = new QRConfigErrors();
        if (configHolder != null && configHolder.getConfigModel() != null && configHolder.getConfigModel().getErrorMessages() != null && configHolder.getConfigModel().getErrorMessages().getVALIDATION() != null) {
            VALIDATION validation = configHolder.getConfigModel().getErrorMessages().getVALIDATION();
            qrConfigErrors.setAlertInvalidStoreDescription(validation.getAlertInvalidStoreDescription());
            qrConfigErrors.setAlertInvalidStoreHeader(validation.getAlertInvalidStoreHeader());
            qrConfigErrors.setAlertInvalidStoreNegBtn(validation.getAlertInvalidStoreNegBtn());
            qrConfigErrors.setAlertInvalidStorePosBtn(validation.getAlertInvalidStorePosBtn());
            qrConfigErrors.setAlertUnableToReadQRDes(validation.getAlertUnableToReadQRDes());
            qrConfigErrors.setAlertUnableToReadQRHeader(validation.getAlertUnableTOReadQRHeader());
            qrConfigErrors.setAlertUnableToReadQRNegBtn(validation.getAlertUnableToReadQRNegBtn());
            qrConfigErrors.setAlertUnableToReadQRPosBtn(validation.getAlertUnableToReadQRPosBtn());
            qrConfigErrors.setInvalidQR(validation.getInvalidQR());
            qrConfigErrors.setQrAlignmentError(validation.getQrAlignmentError());
            qrConfigErrors.setUnableToReadQR(validation.getUnableTOReadQR());
        }
        errorsLiveData.setValue(qrConfigErrors);
    }
}
