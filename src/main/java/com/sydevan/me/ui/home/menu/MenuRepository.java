/*
 * Serves the menu screens by turning category and search results into sorted product entries,
 * keeping the cart, customisation, favourite and address tables in step with the list's steppers,
 * and reporting user actions to several analytics trackers. Reads come from the session's prefs
 * and in-memory menu cache. Most database writes run inside Completables on the io scheduler, and
 * their errors are logged or ignored rather than passed back. Product lists go through
 * resolveServiceModes, which depends on getCurrentAddressType, and through isDaySlotAvailableNow
 * before ProductListSorter orders them with the favourite id set. New cart lines are stamped by
 * prepareCartItem before they are written.
 */
package com.sydevan.me.ui.home.menu;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.sydevan.me.App;
import com.sydevan.me.data.model.categoryspecificcoupon.CategorySpecificDiscountSettings;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.AnalyticsUtils;
import com.sydevan.me.util.AppUtils;
import app.shared.StringUtils;
import com.sydevan.personalize.data.model.response.ProductSequenceDC;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.Address;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductServices;
import com.torlevex.api.model.AddressTypeModel;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.menu.Asset;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.CategoryAndTagModel;
import com.torlevex.api.model.menu.CategoryModel;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.nutritionalModel.NutritionModel;
import com.sydevan.me.data.model.UserModel;
import com.torlevex.api.model.others.Day;
import com.torlevex.api.model.others.DaySlots;
import com.torlevex.api.model.search.SearchResponse;
import com.torlevex.api.model.search.TagDto;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import t.tc.mtm.slky.cegcp.inappui.AdjustTracker;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import io.reactivex.Completable;
import app.shared.CartItem;
import app.shared.Converters;
import app.shared.FavoriteProductEntity;
import app.shared.MenuCartRepository;
import app.core.common.shared.base.support.CartItemRequest;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import app.core.common.shared.base.support.ConfigApiClient;
import app.core.common.shared.base.support.CustomizedOrderItem;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;
import t.tc.mtm.slky.cegcp.inappui.EventLiveData;
import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.WidgetHeader;
import app.core.common.shared.base.support.MenuPriceHelper;
import app.core.common.shared.base.support.MenuResultItem;
import app.core.module.shared.common.inappui.MenuEvent;
import t.tc.mtm.slky.cegcp.inappui.MutableData;
import t.tc.mtm.slky.cegcp.inappui.OnBoardingADPRepo;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import app.core.common.shared.base.support.ProductCartState;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import app.core.common.shared.base.support.ProductKeyHelper;
import app.core.common.shared.base.support.ProductListSorter;
import t.tc.mtm.slky.cegcp.inappui.ResultCallback2;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.TransactionRecord;

/**
 * Menu-screen repository that joins prefs, the in-memory menu cache, the database DAOs and several
 * analytics trackers. Database work runs on Schedulers.io(), so results reach LiveData through
 * postValue rather than setValue. The methods near the end give its identity values: cluster,
 * channel, brand, country, language, version and service.
 */
public class MenuRepository extends MenuCartRepository {

    public boolean isLoading = false;
    public String searchText = "";
    /**
     * Source of the prefs, the menu cache and the DataManager's database. Most reads and DAO calls
     * in this class go through it; a few read PrefManager.getInstance() directly instead.
     */
    public final AppSession repository;
    /**
     * Used only by logout, which passes it a callback that deletes the local user data.
     */
    public final OnBoardingADPRepo onBoardingADPRepo = new OnBoardingADPRepo();


    /**
     * The session's DataManager goes to MenuCartRepository, which supplies the inherited
     * clearCartTable and deleteUserData called here.
     */
    public MenuRepository(AppSession repository) {
        super(repository.getDataManager());
        this.repository = repository;
    }

    /**
     * Returns a new EventLiveData on every call, and nothing here keeps a reference to it, so
     * callers must hold on to the instance they receive.
     */
    public EventLiveData<Result<List<MenuResultItem>>> createResultLiveData() {
        return new EventLiveData<>();
    }

    /**
     * Reads the reorder address from prefs, not the current saved address that getCurrentAddress
     * returns.
     */
    public SavedAddress getSavedAddressForStore() {
        return repository.getPrefs().getReorderAddress();
    }

    /**
     * Runs on the calling thread and throws on database errors; updateFavourite is the async
     * wrapper. The favourite row is t_fav_products' (app.shared FavoriteProductEntity, as the other
     * favourite screens keep it): there while the product is a favourite.
     */
    public final void updateFavouriteProduct(ProductEntry productEntry, boolean isFavourite) throws Exception {

        // The Gson round trip turns the API-side ProductDbDto into the database ProductDbDto by
        // matching JSON field names. Gson skips fields that have no counterpart in the target
        // class. The product id fills both of the entity's id arguments.
        if (isFavourite) {
            repository.getDataManager().getDatabase().getFavoritesDao().insert(new FavoriteProductEntity(productEntry.getProduct().getId(), productEntry.getProduct().getId(),
                    new Gson().fromJson(new Gson().toJson(productEntry.getProduct()), com.sydevan.me.data.db.entity.ProductDbDto.class)));
        } else {
            repository.getDataManager().getDatabase().getFavoritesDao().delete(productEntry.getProduct().getId());
        }
        // Runs after either the insert or the delete, so the cache refreshes its favourite ids
        // only once the change has been written.
        repository.getMenuCache().refreshFavouriteIds();
    }

    public boolean isUserLoggedIn() {
        return repository.getPrefs().hasUserInfo();
    }

    /**
     * Keeps categories with a positive parent id, which makes them subcategories. Null or empty
     * input gives an empty list, never null.
     */
    public List<CategoryModel> filterSubCategories(List<CategoryModel> categoryModels) {

        List<CategoryModel> tempList = new ArrayList<>();

        if (categoryModels != null && categoryModels.size() > 0) {

            for (int i = 0; i < categoryModels.size(); i++) {

                if (categoryModels.get(i).getParentId() > 0) {
                    tempList.add(categoryModels.get(i));
                }

            }

        }

        return tempList;

    }

    /**
     * Replaces the model's category list in place with the visible top-level entries (isHidden 0
     * and parentId 0) and returns the same object. The category list must be non-null.
     */
    public CategoryAndTagModel filterTopLevelCategories(CategoryAndTagModel categoryAndTagModel) {

        List<CategoryModel> categoryModels = categoryAndTagModel.getCategoryModels();

        List<CategoryModel> tempList = new ArrayList<>();

        for (int i = 0; i < categoryModels.size(); i++) {

            if (categoryModels.get(i).getIsHidden() == 0 && categoryModels.get(i).getParentId() == 0) {
                tempList.add(categoryModels.get(i));
            }

        }

        categoryAndTagModel.setCategoryModels(tempList);

        return categoryAndTagModel;

    }

    /**
     * Returns 0 when no address is saved. getCurrentAddressType maps the values 1, 2, 4 and 6 to
     * service names.
     */
    public int getDeliveryType() {

        SavedAddress deliveryAddress = repository.getPrefs().getSavedAddress();

        if (deliveryAddress != null) {
            return deliveryAddress.getDeliveryType();
        }

        return 0;
    }

    public SavedAddress getCurrentAddress() {
        return repository.getPrefs().getSavedAddress();
    }

    /**
     * Stores nothing. A non-empty list is reported as an item-list view to two trackers, with the
     * currency taken from the menu cache; an empty list logs nothing.
     */
    public void saveProductsForCategory(List<ProductEntry> list, String categoryName, String categoryId) {

        if (!list.isEmpty()) {
            AnalyticsEvents.logItemListView(list, categoryName, categoryId);
            AnalyticsTracker.INSTANCE.trackViewItemList(list, repository.getMenuCache().getCurrencyCode(), categoryName);
        }

    }

    /**
     * Builds one entry for each selected link (selected == 1), in the HashMap's iteration order.
     * For example, links 5 (quantity 1) and 7 (quantity 2) give "ID: 5 Product_Qty: 1, ID: 7
     * Product_Qty: 2, 2".
     */
    public final String buildProductLinksSummary(HashMap<Integer, ProductLinks> productLinksMap) {
        StringBuilder sb = new StringBuilder();
        int csv = 0;
        if (productLinksMap != null) {
            for (Map.Entry<Integer, ProductLinks> next : productLinksMap.entrySet()) {
                ProductLinks nextProductLinks = next.getValue();
                if (nextProductLinks != null && nextProductLinks.getSelected() == 1) {
                    sb.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ", nextProductLinks.getId(), nextProductLinks.getSelectionQty()));
                    csv += 1;
                }
            }
            // The number of selected links is appended after the last entry, including a count of
            // 0 when the map holds no selected link.
            sb.append(csv);
            return sb.toString();
        }
        // A null map gives null, not an empty string, and trackProductLinks passes that value on
        // unchanged.
        return null;
    }

    /**
     * For example, id 12 named "Fries" gives "[ID: 12 Product_Name: Fries]". A null product gives
     * null.
     */
    public final String buildProductLogString(ProductDbDto product) {
        if (product != null) {
            return String.format(Locale.ENGLISH, "[ID: %d Product_Name: %s]", product.getId(), product.getName());
        }
        return null;
    }

    public void trackProductLinks(HashMap<Integer, ProductLinks> productLinksMap, ProductDbDto product) {

        // A non-null map is logged as "Done" and a null map as "Proceed". The same label goes to
        // both trackers.
        AnalyticsEvents.logMakeItAMeal(productLinksMap != null ? "Done" : "Proceed", buildProductLogString(product), buildProductLinksSummary(productLinksMap));

        AnalyticsUtils.trackMakeItAMeal(product, productLinksMap != null ? "Done" : "Proceed");

    }

    /**
     * Lists the selected links of add-on options (isAddon == 1). For a "bundle" these come from
     * the customisation's own options; for a "bundle_group" they come from each item's options.
     * Returns "" for a null item, for no add-on selection, for a missing customisation or for any
     * other type id.
     */
    public final String buildBundleSummary(CartItemWrapper cartItem) {

        StringBuilder sb = new StringBuilder();

        if (cartItem != null && cartItem.getAddOnSelected() == 1 && cartItem.getCustomization() != null) {

            if (cartItem.getCustomization().getTypeId().equals("bundle")) {

                for (BundleProductOptions bundleProductOption : cartItem.getCustomization().getBundleProductOptions()) {

                    if (bundleProductOption.getIsAddon() == 1) {

                        for (ProductLinks nextLinks : bundleProductOption.getProductLinksList()) {

                            if (nextLinks.getSelected() == 1) {
                                sb.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ", nextLinks.getId(), nextLinks.getSelectionQty()));
                            }

                        }

                    }
                }

            } else if (cartItem.getCustomization().getTypeId().equals("bundle_group")) {
                for (Item item : cartItem.getCustomization().getItems()) {

                    for (BundleProductOptions bundleProductOption : item.getBundleProductOptions()) {

                        if (bundleProductOption.getIsAddon() == 1) {

                            for (ProductLinks nextLinks : bundleProductOption.getProductLinksList()) {

                                if (nextLinks.getSelected() == 1) {
                                    sb.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ", nextLinks.getId(), nextLinks.getSelectionQty()));
                                }

                            }

                        }
                    }
                }
            }
        }
        // Unlike buildProductLinksSummary, this appends no count and returns "" rather than null
        // when there is nothing to list.
        return sb.toString();
    }

    /**
     * Receives the outcome of fetchNutritionInfo; each result delivered to its ResultCallback2
     * triggers exactly one of these two methods.
     */
    public interface NutritionInfoCallback {
        void onSuccess(String imageUrl);
        void onError(String errorMessage);
    }

    public void trackCustomization(String type, ProductDbDto product, CartItemWrapper cartItem) {

        // Sends the caller's type label with the bundle summary to AnalyticsEvents only, unlike
        // trackProductLinks, which also calls AnalyticsUtils.
        AnalyticsEvents.logMakeItAMeal(type, buildProductLogString(product), buildBundleSummary(cartItem));

    }

    public boolean isLoggedInWithNoOrders() {
        // True when user info exists and the guest flag is 0; saveDeliveryAddressIfNeeded applies
        // the same two checks.
        return repository.getPrefs().hasUserInfo() && repository.getPrefs().getGuestFlagOrDefault() == 0;
    }

    public LiveData<Float> observeCartTotal() {
        // The DAO's summed selling price; observeCartSubtotal returns the same DAO query.
        return repository.getDataManager().getDatabase().getCartDao().getTotalSellingPrice();
    }

    public void clearExpiredCart() {

        // Purges only when purging is enabled and the cart timestamp is positive, and then only if
        // either 24 hours have passed since the last cart change or AppUtils reports the
        // configured purge time and offset as due.
        if (repository.getPrefs().isCartPurgeEnabled() && repository.getPrefs().getCartUpdatedAt() > 0 &&
                (AndroidUtils.isHoursElapsed(repository.getPrefs().getCartUpdatedAt(), 24) || AppUtils.isCartPurgeDue(repository.getPrefs().getCartUpdatedAt(), repository.getPrefs().getCartPurgeTime2(), repository.getPrefs().getCartPurgeOffset2()))) {

            // The logged flag records whether the 24-hour rule held, so a purge triggered only by
            // the scheduled time logs false.
            AnalyticsEvents.logCartPurge(AndroidUtils.isHoursElapsed(repository.getPrefs().getCartUpdatedAt(), 24));

            clearCartTable(false);

        }

    }

    public void trackImpression(ProductDbDto productDbDto) {

        // Logged with a null summary because an impression involves no links.
        AnalyticsEvents.logMakeItAMeal("ImpressionOnMenu", buildProductLogString(productDbDto), null);

        AnalyticsUtils.trackImpression(productDbDto);

    }

    /**
     * DAO LiveData of the summed quantity across cart rows, not the number of rows; getCartCount
     * counts rows instead.
     */
    public LiveData<Integer> observeCartCount() {
        return repository.getDataManager().getDatabase().getCartDao().getTotalQuantity();
    }

    public boolean hasActiveOrder() {
        // Returns the prefs' login flag.
        return repository.getPrefs().isLoggedIn();
    }

    public void logAnalyticsEvent(String eventName) {

        AnalyticsUtils.trackEvent(eventName);
    }

    public void updateFavourite(ProductEntry productEntry, boolean isFavourite) {

        // Runs updateFavouriteProduct on io. Its errors are swallowed, so the caller learns
        // nothing of success or failure.
        Completable.fromAction(() -> updateFavouriteProduct(productEntry, isFavourite))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, throwable -> { });
    }

    /**
     * Removes the product from the cart. It logs remove-from-cart to two trackers, resets
     * AddToCartView's static decrementing flag, stamps the menu and cart update times, and then
     * deletes by product id on io.
     */
    public void addProductToCart(ProductDbDto product, CartItemWrapper cartItem, String listName) {

        AddToCartView.isDecrementing = false;
        AnalyticsEvents.logRemoveFromCartProduct(product, cartItem, repository.getMenuCache().getCurrencyCode(), listName);

        AnalyticsUtils.trackRemoveFromCart(product, cartItem, product.getId(), product.getCatId(), repository.getMenuCache().getCurrencyCode());

        // Records the menu version the cart was last changed against; the cart timestamp below is
        // what clearExpiredCart and getWelcomeMessage read.
        repository.getPrefs().setMenuUpdatedAt(repository.getMenuCache().getMenuUpdatedAt());

        PrefManager.getInstance().setCartUpdatedAt(System.currentTimeMillis());

        // doOnComplete runs refreshCartSnapshot on the same io thread, and only after the delete
        // succeeds. A failure skips the refresh and is logged.
        Completable.fromAction(() -> deleteCartItem(product))
                .doOnComplete(() -> refreshCartSnapshot())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, AppUtils::logThrowable);
    }

    /**
     * Logs the view-cart click, then reads every cart row on io and passes the rows to
     * trackMenuPageProducts on the main thread, with source as the impressions argument and catId
     * as the section.
     */
    public void refreshFavourites(String catName, String catId, String source) {

        AnalyticsEvents.logViewCartButtonClick(catName, catId, source);

        // A null cart DAO skips the cart read and tracking, but the click has already been logged.
        if (repository.getDataManager().getDatabase().getCartDao() != null) {

            Observable.fromCallable(() -> getCartItemsSync())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(carts -> trackMenuPageProducts(source, catId, carts), Throwable::printStackTrace);
        }
    }

    public final void deleteCartItem(ProductDbDto product) throws Exception {
        repository.getDataManager().getDatabase().getCartDao().removeByProductId(product.getId());
    }

    /**
     * Raw List of the DAO's rows, run on the calling thread; refreshFavourites wraps it in
     * fromCallable on io.
     */
    public final List getCartItemsSync() throws Exception {
        return repository.getDataManager().getDatabase().getCartDao().getAllCartItems();
    }

    public void addConfigurableProduct(CustomizedOrderItem orderDto) {

        // updateCartItem starts its own io write. The customisation save below is a separate
        // subscription, so the two writes are not ordered against each other.
        updateCartItem(orderDto);

        Completable.fromAction(() -> addConfigurableItem(orderDto))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, throwable -> AppUtils.logThrowable(throwable));

    }

    /**
     * Does nothing for a null result or null data. Otherwise the products are shaped and cached
     * under typeId on io. observeOn only moves the empty completion handler to the main thread.
     */
    public void loadCategoryProducts(Result<CategoryModel> categoryDto, int typeId, List<CategoryModel> activeSubcategories, List<MenuPriceModel> menuPriceModel) {

        if (categoryDto != null) {

            if (categoryDto.getData() != null) {

                Completable.fromAction(() -> applyCategoryProductsWithList(typeId, categoryDto, activeSubcategories, menuPriceModel))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> { }, throwable -> AppUtils.logThrowable(throwable));
            }

        }

    }

    public MutableData<Event<SearchResponse>> searchProducts(MutableData<Event<SearchResponse>> data, Result<SearchResponse> searchResponseResult, List<MenuPriceModel> menuPriceModel) {

        // The result is shaped on io and posted into data later; the method returns data at once,
        // before any value arrives.
        Completable.fromAction(() -> processSearchResultsAsync(searchResponseResult, data, menuPriceModel))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> { }, AppUtils::logThrowable);

        return data;
    }

    public void clearCartAsync(int type) {
        // Subscribes an empty action on io.
        Completable.fromAction(() -> { })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, AppUtils::logThrowable);
    }

    /**
     * The category list is read from the model before the async work, which then mutates that list
     * in place, so the caller's model changes as well as the posted one. Null activeSubcategories
     * posts nothing.
     */
    public void loadCategoryDetails(List<CategoryModel> activeSubcategories, CategoryAndTagModel categoryTagModel, EventLiveData<CategoryAndTagModel> categoryAndTagModelLiveData) {

        List<CategoryModel> categoryModels = categoryTagModel.getCategoryModels();

        if (activeSubcategories != null) {

            Completable.fromAction(() -> updateCategoryProductCounts(activeSubcategories, categoryModels, categoryTagModel, categoryAndTagModelLiveData))
                    .subscribeOn(Schedulers.io())
                    .subscribe(() -> { }, throwable -> AppUtils.logThrowable(throwable));
        }

    }

    public MutableData<Event<List<ProductEntry>>> observeCustomizedProducts(MutableData<Event<List<ProductEntry>>> productDataLiveData, List<ProductEntry> productEntryList, HashMap<String, ProductCartState> orderInfoHashMap) {

        // Merging and posting happen on io. The holder is returned at once, and its value arrives
        // later through postValue.
        Completable.fromAction(() -> emitProductsWithCustomizations(productEntryList, orderInfoHashMap, productDataLiveData))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, AppUtils::logThrowable);

        return productDataLiveData;
    }

    public MutableData<Event<WidgetHeader>> loadMenuData() {

        MutableData<Event<WidgetHeader>> liveData = new MutableData<>();

        // Subscribes an empty action on io, and the returned holder receives no value here.
        Completable.fromAction(() -> { })
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, AppUtils::logThrowable);

        return liveData;
    }

    public void saveCustomizationsAsync(List<OrderItemWrapper> orderItemWrapperList) {

        // Deletes the given customisations, because saveCustomizations calls deleteAll. Errors are
        // swallowed.
        Completable.fromAction(() -> saveCustomizations(orderItemWrapperList))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, throwable -> { });
    }

    public void clearCustomizations(int productId) {

        // Errors are logged under the "MenuRepo" tag and not rethrown.
        Completable.fromAction(() -> repository.getDataManager().getDatabase().getCustomizationDao().deleteByProductId(productId))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, throwable -> Logger.error("MenuRepo", "deleteCustomizationFromDB: ", throwable));
    }

    /**
     * Rebuilds the cached list for this id. Each SUB_CATEGORY entry is put into one of three
     * buckets: open now or without slots and offered elsewhere goes to the service-mode bucket;
     * open now or without slots and not offered elsewhere goes to the end bucket; closed now goes
     * to the day-slot bucket. An entry with no availableDaySlot at all also goes to the end
     * bucket.
     */
    public List<ProductEntry> getCategoryProductsByType(int productId) {

        List<ProductEntry> tempEndList = new ArrayList<>();
        List<ProductEntry> tempServiceModeList = new ArrayList<>();
        List<ProductEntry> tempSpecificDaySlotList = new ArrayList<>();

        // The id is the key into the cache's per-category lists that setCategoryProducts fills.
        List<ProductEntry> tempList = repository.getMenuCache().getCategoryProducts(productId);

        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {

                if (tempList.get(i) != null) {

                    if (tempList.get(i).getProduct() != null) {

                        if (tempList.get(i).getProduct().getTypeId().equalsIgnoreCase("SUB_CATEGORY")) {

                            if (tempList.get(i).getProduct().getAvailableDaySlot() != null) {

                                // For example, a subcategory whose slots are 09:00 to 12:00 goes
                                // to the day-slot bucket at 15:00 in the prefs' time zone. If it
                                // has no slots, it falls through to the service-mode check.
                                if (tempList.get(i).getProduct().getAvailableDaySlot().isDaySlotsNull() || isDaySlotAvailableNow(tempList.get(i).getProduct().getAvailableDaySlot())) {

                                    // A non-empty result from resolveServiceModes means the entry
                                    // isn't offered in the current service mode but is offered in
                                    // other enabled modes.
                                    if (resolveServiceModes(tempList.get(i).getProduct().getServices()) != null && resolveServiceModes(tempList.get(i).getProduct().getServices()).size() != 0) {

                                        tempServiceModeList.add(tempList.get(i));
                                    } else {

                                        tempEndList.add(tempList.get(i));
                                    }

                                } else {

                                    tempSpecificDaySlotList.add(tempList.get(i));
                                }
                            } else {

                                tempEndList.add(tempList.get(i));
                            }

                        } else {

                            // Other products are not bucketed. Their list of alternative service
                            // modes is refreshed for the current address type, and it can be null.
                            List<AddressSubType> addressSubTypes = resolveServiceModes(tempList.get(i).getProduct().getServices());
                            tempList.get(i).getProduct().setmServiceModeList(addressSubTypes);
                        }
                    }


                }
            }

            ProductListSorter productListSorter = new ProductListSorter();

            // The sorter receives the whole list as well as the three buckets, which still hold
            // the same entries. It gets an empty second id set and null where
            // applyCategoryProducts passes the menu prices.
            tempList = productListSorter.sort(tempList, getProductIdSet(), new HashSet<>(), collectAvailableDaySlotIds(tempList), tempEndList, tempServiceModeList, tempSpecificDaySlotList, null);
        }

        // Returns null when the cache has nothing for the id, and returns an empty list unsorted.
        return tempList;
    }

    /**
     * Takes a snapshot of the cache's favourite ids as they are now; a null or empty value gives
     * an empty set.
     */
    public final HashSet<Integer> getProductIdSet() {

        HashSet<Integer> hashSet = new HashSet<>();

        List<Integer> productIdsList = repository.getMenuCache().getFavouriteIds().getValue();

        if (productIdsList != null && productIdsList.size() > 0) {

            hashSet.addAll(productIdsList);

        }

        return hashSet;
    }

    /**
     * Collects the ids of products that define day slots at all (availableDaySlot set and
     * isDaySlotsNull false), whether or not a slot is open now. The list must be non-null.
     */
    public final HashSet<Integer> collectAvailableDaySlotIds(List<ProductEntry> activeProducts) {
        HashSet<Integer> tempList = new HashSet<>();
        for (int i = 0; i < activeProducts.size(); i++) {
            if (activeProducts.get(i) != null) {
                if (activeProducts.get(i).getProduct() != null) {
                    if (activeProducts.get(i).getProduct().getAvailableDaySlot() != null && !activeProducts.get(i).getProduct().getAvailableDaySlot().isDaySlotsNull()) {
                        tempList.add(activeProducts.get(i).getProduct().getId());
                    }
                }
            }
        }

        return tempList;

    }

    public List<ProductSequenceDC> getProductSequences() {
        return repository.getMenuCache().getProductSequences();
    }

    /**
     * synchronized serialises this method with the other synchronized methods on the instance, but
     * the database writes it starts run later on io threads, outside the lock.
     */
    public synchronized void updateCartQuantity(float price, float offerPrice, ProductDbDto product,
                                   QuantityChange quantityChange, CartItemWrapper cartItem,
                                   CartItem type, String listName) {

        AdjustTracker.trackAddToCart();

        repository.getPrefs().setMenuUpdatedAt(repository.getMenuCache().getMenuUpdatedAt());

        PrefManager.getInstance().setCartUpdatedAt(System.currentTimeMillis());

        // The add-to-cart event is logged before the quantity is checked, so a change to 0 is
        // logged here as well as removed below.
        AnalyticsEvents.logAddToCartProduct(product, null, repository.getMenuCache().getCurrencyCode(), "MenuListing", listName, "manual", price);

        // A quantity of zero or less removes every row for the product through addProductToCart.
        if (quantityChange.getQuantity() <= 0) {

            addProductToCart(product, cartItem, listName);
        } else {

            AnalyticsTracker.INSTANCE.trackAddToCart(null, product, cartItem, repository.getMenuCache().getCurrencyCode(), quantityChange.getQuantity(), "menu");

            CartItemRequest configurableDto = CartItemRequest.from(cartItem);

            // A positive offer price is used as the unit price; otherwise the price is. For
            // example, price 20 with offer 15 gives 15, and offer 0 gives 20.
            configurableDto.setProductDetails(product, cartItem, offerPrice > 0 ? offerPrice : price, null);

            configurableDto.setCustomizations(product, cartItem);

            prepareCartItem(configurableDto);

            // prepareCartItem runs before either write. A null CartItem inserts a new row; a
            // given row is replaced.
            if (type == null) {

                insertCartItem(configurableDto);

            } else {

                replaceCartItem(configurableDto, type);
            }
        }

    }

    public void fetchNutritionInfo(final NutritionInfoCallback callback) {

        // Asks ConfigApiClient for the "NUTRITION_INFO" config and passes only its URL on. A null
        // result, a failed result or missing data all report "No data found".
        new ConfigApiClient(repository.getDataManager()).fetchConfig("NUTRITION_INFO", new ResultCallback2<NutritionModel>() {
            @Override
            public void onResult(Result<NutritionModel> result) {

                if (result != null && result.isSuccessful() && result.getData() != null) {

                    String nutritionImageUrl = result.getData().getUrl();
                    callback.onSuccess(nutritionImageUrl);

                } else {

                    callback.onError("No data found");
                }
            }
        });
    }

    public String getNutritionInfoUrl() {

        // The path is appended straight to the base URL from prefs, so the base URL's own trailing
        // separator decides how the two join.
        return repository.getPrefs().getBaseUrl() + "user-service/nutrition-info.pdf";

    }

    /**
     * Unlike loadCategoryProducts, this caches nothing. It shapes the category on io and posts it
     * to data, and does nothing for a null result or null data.
     */
    public void loadCategoryWithEvent(MutableData<Event<CategoryModel>> data, Result<CategoryModel> result, int typeId, List<CategoryModel> activeSubCategories, List<MenuPriceModel> menuPriceModelList) {

        if (result != null && result.getData() != null) {
            Completable.fromAction(() -> emitCategoryResult(typeId, result, activeSubCategories, menuPriceModelList, data))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> { }, AppUtils::logThrowable);
        }
    }

    public String getStoreId() {

        // Returns the coupon code stored in prefs.
        return repository.getPrefs().getCouponCode();
    }

    /**
     * Works out the price to report. With no cart line, the special price is used when it is
     * positive and below the final price; otherwise the final price is. For example, final 20 with
     * special 15 gives 15, and special 0 or 25 gives 20.
     */
    public void trackProductSelection(ProductEntry productEntry) {

        float price = 0.0f;

        if (productEntry.getCartItem() == null) {

            if (productEntry.getProduct().getSpecialPrice() > 0.0f && productEntry.getProduct().getFinalPrice() > productEntry.getProduct().getSpecialPrice()) {

                price = productEntry.getProduct().getSpecialPrice();

            } else {

                price = productEntry.getProduct().getFinalPrice();
            }

        } else {

            // With a cart line, that line's own price is reported instead.
            price = productEntry.getCartItem().getCartItem().getPrice();
        }

        AnalyticsEvents.logAddToWishlist(productEntry.getProduct(), productEntry.getCartItem(), repository.getMenuCache().getCurrencyCode());

        AnalyticsUtils.trackAddToWishlist(productEntry.getProduct().getName(), productEntry.getProduct().getId(), productEntry.getProduct().getCatId(), price, repository.getMenuCache().getCurrencyCode());

    }

    public void trackQuantity(int quantity) {
        // Logged as an explore-menu item click, with the quantity as its value.
        AnalyticsEvents.logExploreMenuItemClick(quantity);

    }

    public void trackMenuScreen() {
        // Logged as the product search icon event.
        AnalyticsEvents.logProductSearchIcon();

    }

    public void trackItemEvent(int position, String name) {

        AnalyticsUtils.trackItemEvent(position, name);

    }

    public void trackSearch(String type, String search_term, String key) {

        // Logged as a menu category toggle, with the type, term and key passed through unchanged.
        AnalyticsEvents.logMenuCategoryToggle(type, search_term, key);

    }

    public void trackScreen(String screenName) {
        // Logged as a pop-up view under the screen name.
        AnalyticsEvents.logPopUpView(screenName);

    }

    public void trackPriceChange(String type, String source, float price) {

        // Logged as an upsell drawer event with the type, source and price.
        AnalyticsEvents.logUpsellDrawer(type, source, price);

    }

    public void trackQuantityIncrease(float price, ProductDbDto product, QuantityChange quantityChange) {

        // Only an increase is tracked; a decrease or an unchanged quantity sends nothing.
        if (quantityChange.isIncreased()) {

            AnalyticsEvents.trackProductEvent(product, repository.getMenuCache().getCurrencyCode(), quantityChange.getQuantity(), price);
        }

    }

    /**
     * Maps the saved address to the service names that resolveServiceModes switches on: 1 gives
     * STORE or CARHOP, 2 gives DELIVERY, 4 gives DINEIN and 6 gives CARHOP.
     */
    public String getCurrentAddressType() {

        SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();

        if (savedAddress != null) {

            if (savedAddress.getDeliveryType() == 1) {

                // For type 1 the store's sub-type decides. CARHOP is matched case-insensitively,
                // and anything else, including a missing store, gives STORE.
                if (savedAddress.getStore() != null && savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                    return "CARHOP";
                } else {
                    return "STORE";
                }

            } else if (savedAddress.getDeliveryType() == 2) {

                return "DELIVERY";
            } else if (savedAddress.getDeliveryType() == 4) {

                return "DINEIN";
            } else if (savedAddress.getDeliveryType() == 6) {

                return "CARHOP";
            }

            // Any other delivery type gives "", which matches no case in resolveServiceModes, so
            // that method then returns null.
            return "";
        }
        // Only a missing saved address falls back to the app's default type.
        return AppUtils.getDefaultAddressType();
    }

    /**
     * Chooses the greeting from the cached cart. A non-empty cart gets "review your cart" unless
     * the purge rule of clearExpiredCart would fire, in which case it gets "cart no longer
     * exists". An empty or missing cart gets "welcome back".
     */
    public String getWelcomeMessage() {
        if (repository.getMenuCache().getCartItems().getValue() != null && repository.getMenuCache().getCartItems().getValue().size() > 0) {
            if (repository.getPrefs().isCartPurgeEnabled()) {
                if (AndroidUtils.isHoursElapsed(repository.getPrefs().getCartUpdatedAt(), 24) || AppUtils.isCartPurgeDue(repository.getPrefs().getCartUpdatedAt(), repository.getPrefs().getCartPurgeTime2(), repository.getPrefs().getCartPurgeOffset2())) {
                    return ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.your_cart_not_exist);
                }
            }
            return ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.review_your_cart);
        } else {
            return ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.welcome_back);
        }
    }

    public void setDontAskAgain(boolean isDontAsk, ProductDbDto product) {

        // Saves the flag first; both trackers then log the choice with the product.
        repository.getPrefs().setDoNotAsk(isDontAsk);

        AnalyticsEvents.logMakeItAMeal("Don\u2019t_Ask_Again", buildProductLogString(product), null);

        AnalyticsUtils.trackMakeItAMeal(product, "Don\u2019tAskAgain");

    }

    public String getUserPhone() {
        return repository.getPrefs().getUserPhone();
    }

    public String getStoreCode() {
        // Returns the prefs' language code.
        return repository.getPrefs().getLanguageCode();
    }

    public String getSessionToken() {
        return repository.getPrefs().getSessionToken();
    }

    public int getCartCount() {
        // Blocks the calling thread until the io query returns. The result is the number of cart
        // rows, not their summed quantity.
        return Observable.fromCallable(() -> getCartItems().size()).subscribeOn(Schedulers.io()).blockingFirst();
    }

    public int getFavouriteCount() {

        // Counts the favourite ids in the cache as they are now; a null value counts as 0.
        List<Integer> productIds = repository.getMenuCache().getFavouriteIds().getValue();

        return (productIds != null) ? productIds.size() : 0;
    }

    public boolean isOrderWithinWindow() {

        // True only when a last order time is recorded and AndroidUtils reports 3 hours elapsed
        // since it. The same value is logged as the app-foreground flag.
        boolean isOrderWithInWindow = repository.getMenuCache().getLastOrderTime() > 0 && AndroidUtils.isHoursElapsed(repository.getMenuCache().getLastOrderTime(), 3);
        AnalyticsEvents.logAppForeground(isOrderWithInWindow);

        return isOrderWithInWindow;
    }

    public UserModel getUserModel() {
        return repository.getPrefs().getUserModel();
    }

    /**
     * Saves the current address only for a logged-in non-guest user whose saved address is a
     * delivery (type 2) with a non-null address.
     */
    public void saveDeliveryAddressIfNeeded() {

        if (repository.getPrefs().hasUserInfo() && repository.getPrefs().getGuestFlagOrDefault() == 0) {

            SavedAddress savedAddress = repository.getPrefs().getSavedAddress();

            if (savedAddress != null && savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {

                Completable.fromAction(() -> saveDeliveryAddress(savedAddress))
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> { }, AppUtils::logThrowable);
            }

        }

    }

    /**
     * Mutates the saved address object itself before inserting it: priority 1, timestamp now, and
     * the label set to the upper-cased country. observeAddressCount counts by that same label.
     */
    public final void saveDeliveryAddress(SavedAddress savedAddress) throws Exception {

        Address address = savedAddress.getAddress();
        address.setPriority(1);
        address.setTimestamp(System.currentTimeMillis());
        address.setLabel(PrefManager.getInstance().getCountry2().toUpperCase());
        repository.getDataManager().getDatabase().getAddressDao().insert(address);

    }

    public void trackProductAdd(ProductDbDto productDbDto, CartItemWrapper cartItemWrapper, String categoryName, String brandCode, int categoryId) {
        AnalyticsEvents.logItemSelected(productDbDto, cartItemWrapper, repository.getMenuCache().getCurrencyCode(), categoryName, brandCode, categoryId);
    }

    public void sortTags(List<TagDto> tagDtos) {

        // A null or empty list is left as it is.
        if(tagDtos == null || tagDtos.size() == 0) {
            return;
        }

        try {
            // Sorts ascending by position. An exception from the sort is printed, and the RTL
            // reversal below still runs.
            tagDtos.sort(Comparator.comparingInt(TagDto::getPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In RTL layouts the order is reversed, so the highest position comes first.
        if (PrefManager.getInstance().isRtl()) {
            Collections.reverse(tagDtos);
        }
    }

    /**
     * Joins with commas, for example ["a", "b"] gives "a,b". The list must hold at least one
     * element, because an empty list throws at get(0).
     */
    public String joinStrings(List<String> list) {
        StringBuilder sb = new StringBuilder(String.valueOf(list.get(0)));
        for (int i = 1; i < list.size(); i++) {
            sb.append(",");
            sb.append(String.valueOf(list.get(i)));
        }
        return String.valueOf(sb);
    }

    public void trackItemCount(int count) {
        AnalyticsEvents.logItemCount(count);
    }

    public void setShowCartOverlay(boolean isShow) {

        // Stored on the shared menu cache, so every screen that reads the cache sees the flag.
        repository.getMenuCache().setShowCartOverlay(isShow);
    }

    public void setCartTimestamp(long timestamp) {

        repository.getMenuCache().setTimestamp(timestamp);
    }

    public String getCurrentCity() {
        return repository.getPrefs().getCurrentCity();
    }

    public void trackRemovedItem(int productId) {
        AnalyticsEvents.logRemoveFromCart(productId);
    }

    /**
     * Returns the other modes a product can be ordered in only when it is not offered in the
     * current one. For example, with current type DELIVERY, delivery 0 and takeAway 1, it returns
     * the enabled STORE sub-type. It returns null when the current mode is offered, the services
     * are null or the type is unknown.
     */
    public List<AddressSubType> resolveServiceModes(ProductServices productServices) {
        if (productServices != null) {
            switch (getCurrentAddressType()) {
                case "STORE":
                    if (productServices.getTakeAway() == 0) {
                        return resolveAvailableSubTypes(productServices);
                    }
                    break;
                case "DELIVERY":
                    if (productServices.getDelivery() == 0) {
                        return resolveAvailableSubTypes(productServices);
                    }
                    break;
                case "CARHOP":
                    if (productServices.getCarHop() == 0) {
                        return resolveAvailableSubTypes(productServices);
                    }
                    break;
                case "DINEIN":
                    if (productServices.getDineIn() == 0) {
                        return resolveAvailableSubTypes(productServices);
                    }
                    break;
                default:
                    break;
            }
        }

        return null;

    }

    /**
     * Adds the enabled config sub-type for each mode the product offers (flag == 1), in the order
     * STORE, CARHOP, DINEIN, DELIVERY. A mode without an enabled sub-type is left out, and null
     * services give an empty list.
     */
    public final List<AddressSubType> resolveAvailableSubTypes(ProductServices productServices) {
        List<AddressSubType> availableAddressSubTypes = new ArrayList<>();
        if(productServices != null){
            ArrayList<AddressSubType> storeSubTypes = getAddressSubTypes();
            if(storeSubTypes != null) {
                if (productServices.getTakeAway() == 1) {
                    AddressSubType address = findEnabledAddressSubType("STORE", storeSubTypes);
                    if (address != null) {
                        availableAddressSubTypes.add(address);
                    }
                }
                if (productServices.getCarHop() == 1) {
                    AddressSubType address = findEnabledAddressSubType("CARHOP", storeSubTypes);
                    if (address != null) {
                        availableAddressSubTypes.add(address);
                    }
                }
                if (productServices.getDineIn() == 1) {
                    AddressSubType address = findEnabledAddressSubType("DINEIN", storeSubTypes);
                    if (address != null) {
                        availableAddressSubTypes.add(address);
                    }
                }
                if (productServices.getDelivery() == 1) {
                    AddressSubType address = findEnabledAddressSubType("DELIVERY", storeSubTypes);
                    if (address != null) {
                        availableAddressSubTypes.add(address);
                    }
                }
            }

        }
        return availableAddressSubTypes;
    }

    /**
     * Flattens the sub-types of every address type config from prefs into one list. Missing or
     * empty configs give an empty list, never null.
     */
    public static ArrayList<AddressSubType> getAddressSubTypes() {

        List<AddressTypeConfig> addressTypeConfigList = PrefManager.getInstance().getAddressTypeConfigs();
        ArrayList<AddressSubType> addressSubTypes = new ArrayList<>();

        if (addressTypeConfigList != null && addressTypeConfigList.size() > 0) {
            for (int i = 0; i < addressTypeConfigList.size(); i++) {
                if (addressTypeConfigList.get(i).getSubType() != null && addressTypeConfigList.get(i).getSubType().size() > 0) {
                    addressSubTypes.addAll(addressTypeConfigList.get(i).getSubType());
                }
            }
        }
        return addressSubTypes;

    }

    /**
     * Returns the first enabled sub-type whose type matches case-insensitively, or null when none
     * matches.
     */
    public static AddressSubType findEnabledAddressSubType(String enumName, ArrayList<AddressSubType> storeSubTypes) {
        if (storeSubTypes != null && storeSubTypes.size() > 0) {
            for (int i = 0; i < storeSubTypes.size(); i++) {
                if (storeSubTypes.get(i).isEnable() && storeSubTypes.get(i).getType().equalsIgnoreCase(enumName)) {
                    return storeSubTypes.get(i);
                }
            }
        }
        return null;
    }

    public CategorySpecificDiscountSettings getDiscountSettings() {
        return repository.getPrefs().getDiscountSettings();
    }

    /**
     * Compares the store's sub-type with case-sensitive equals and does not look at the delivery
     * type, unlike getCurrentAddressType.
     */
    public boolean isCarhopOrder() {
        SavedAddress savedAddress = repository.getPrefs().getSavedAddress();
        if (savedAddress != null && savedAddress.getStore() != null) {
            return savedAddress.getStore().getAddressSubType().equals("CARHOP");
        }
        return false;
    }

    /**
     * Removes duplicates through a HashSet and rewrites the caller's list in the set's iteration
     * order, so the list passed in is changed. For example, [3, 3, 1] leaves two ids. An empty
     * list throws at get(0).
     */
    public String joinDistinctIds(List<Integer> productCount) {
        HashSet<Integer> uniqueProductCount = new HashSet<>();
        uniqueProductCount.addAll(productCount);
        productCount.clear();
        productCount.addAll(uniqueProductCount);
        StringBuilder sb = new StringBuilder(String.valueOf(productCount.get(0)));
        for (int i = 1; i < productCount.size(); i++) {
            sb.append(",");
            sb.append(String.valueOf(productCount.get(i)));
        }
        return String.valueOf(sb);
    }

    public void trackCartValue(String currentActivity, String subActivity, float subTotal) {
        AnalyticsEvents.logUpgradeProceed(currentActivity, subActivity, subTotal);
    }

    public boolean isLoyaltyEnabled() {
        return repository.getPrefs().isLoyaltyEnabled();
    }

    public String getCluster() {
        // Joins the menu id and temp menu id with an underscore, for example 12 and 3 give "12_3".
        return repository.getPrefs().getMenuId() + "_" + repository.getPrefs().getMenuTempId();
    }

    public String getChannel() {
        return "hrdapp";
    }

    public String getBrand() {
        return "HRD";
    }

    public String getCountry() {
        return repository.getPrefs().getCountry2().toUpperCase();
    }

    @Override
    public String getLanguage() {
        // Returns the prefs' region value.
        return repository.getPrefs().getRegion();
    }

    public String getVersion() {
        return "v20";
    }

    public String getService() {
        // Resolves the current, non-reorder address with no address type given.
        AddressTypeModel addressTypeModel = getAddressTypeModel(false, null);
        return addressTypeModel.getAddressSubType();
    }

    /**
     * Builds a service name, an address type and coordinates, defaulting to DELIVERY and 0,0. Any
     * exception is printed and the values set up to that point are returned.
     */
    public final AddressTypeModel getAddressTypeModel(boolean isReorder, String addressType) {
        SavedAddress deliveryAddress = repository.getPrefs().getSavedAddress();
        String serviceModel = "DELIVERY";
        String resolvedAddressType = null;
        double lat = 0.0;
        double lng = 0.0;
        try {
            resolvedAddressType = addressType;
            if (isReorder) {

                // The reorder path uses the reorder address's type and coordinates. For PICKUP,
                // the service is its store's sub-type, or STORE when that sub-type is empty.
                SavedAddress reorderAddress = PrefManager.getInstance().getReorderAddress();
                if (reorderAddress.getAddress() != null) {
                    resolvedAddressType = reorderAddress.getAddress().getAddressType();
                    if (reorderAddress.getAddress().getAddressType().equalsIgnoreCase("PICKUP") && reorderAddress.getStore() != null) {
                        if (reorderAddress.getStore().getAddressSubType() != null && reorderAddress.getStore().getAddressSubType().length() > 0) {
                            serviceModel = reorderAddress.getStore().getAddressSubType();
                        } else {
                            serviceModel = "STORE";
                        }
                    }
                    lat = reorderAddress.getAddress().getLat();
                    lng = reorderAddress.getAddress().getLng();
                }
            } else {

                // With no saved address, the location selected in prefs is used and the service
                // stays DELIVERY.
                if (deliveryAddress == null) {
                    lat = repository.getPrefs().getSelectedLatitude();
                    lng = repository.getPrefs().getSelectedLongitude();
                } else if ((deliveryAddress.getDeliveryType() == 2 || deliveryAddress.getDeliveryType() == 3) && deliveryAddress.getAddress() != null) {
                    lat = deliveryAddress.getAddress().getLat();
                    lng = deliveryAddress.getAddress().getLng();
                } else if (deliveryAddress.getDeliveryType() == 1 && deliveryAddress.getStore() != null) {
                    serviceModel = deliveryAddress.getStore().getAddressSubType();
                    lat = deliveryAddress.getStore().getLocation().getLatitude();
                    lng = deliveryAddress.getStore().getLocation().getLongitude();
                } else if (deliveryAddress.getDeliveryType() == 5) {
                    serviceModel = "DRIVETHRU";
                    lat = deliveryAddress.getStore().getLocation().getLatitude();
                    lng = deliveryAddress.getStore().getLocation().getLongitude();
                } else if (deliveryAddress.getDeliveryType() == 4) {
                    serviceModel = "DINEIN";
                    lat = deliveryAddress.getStore().getLocation().getLatitude();
                    lng = deliveryAddress.getStore().getLocation().getLongitude();
                } else if (deliveryAddress.getDeliveryType() == 3) {
                    // No saved address: the confirmed location is used and the address type is reported as delivery
                    resolvedAddressType = "DELIVERY";
                    lat = deliveryAddress.getConfirmedLocation().getLat();
                    lng = deliveryAddress.getConfirmedLocation().getLng();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AddressTypeModel(serviceModel, resolvedAddressType, lat, lng);
    }

    public static void trackMenuPageProducts(String impressions, String section, List productList) {

        // Reports the list on the cart-page tracker with "MenuPage" as the page name.
        AnalyticsTracker.INSTANCE.prepareCartPage(productList, impressions, section, "MenuPage");
    }

    /**
     * Adds 1 to a category's product count for each active subcategory whose parent is that
     * category. For example, two subcategories under category 7 with a count of 4 make it 6.
     * Categories with a null count are skipped.
     */
    public static void updateCategoryProductCounts(List<CategoryModel> activeSubcategories, List<CategoryModel> categoryModels,
                                                   CategoryAndTagModel categoryTagModel, EventLiveData<CategoryAndTagModel> categoryAndTagModelLiveData) {

        for (int i = 0; i < activeSubcategories.size(); i++) {
            for (int j = 0; j < categoryModels.size(); j++) {
                if (activeSubcategories.get(i).getParentId() == categoryModels.get(j).getId()
                        && categoryModels.get(j).getProductCount() != null) {
                    categoryModels.get(j).setProductCount(categoryModels.get(j).getProductCount() + 1);
                }
            }
        }

        categoryTagModel.setCategoryModels(categoryModels);
        // postValue is used because loadCategoryDetails runs this on an io thread.
        categoryAndTagModelLiveData.postValue(categoryTagModel);
    }

    public void trackCustomizedProductAdd(ProductDbDto productDbDto, OrderItemWrapper orderItemWrapper, String categoryName, String brandCode, int categoryId) {
        AnalyticsEvents.logItemSelectedDetailed(productDbDto, orderItemWrapper, repository.getMenuCache().getCurrencyCode(), categoryName, brandCode, categoryId);
    }

    public void trackSearchResult(String searchTerm, ProductDbDto product) {
        AnalyticsEvents.logSearchTerm(searchTerm);
        AnalyticsTracker.INSTANCE.trackSearchResult(searchTerm, product);
    }

    public void trackOrderPlaced(OrderInfo orderInfo) {
        // Every tracker gets the order currency from the menu cache; two of them also get the
        // coupon code and one gets the current address.
        AdjustTracker.trackPurchase(orderInfo, repository.getMenuCache().getOrderCurrency());
        AnalyticsEvents.logPurchase(orderInfo, repository.getMenuCache().getOrderCurrency(), repository.getPrefs().getCouponCode());
        AnalyticsTracker.INSTANCE.trackPurchase(orderInfo, repository.getMenuCache().getOrderCurrency(), repository.getPrefs().getCouponCode());
        AnalyticsUtils.trackPurchase(orderInfo, repository.getMenuCache().getOrderCurrency(), getCurrentAddress());
    }

    public final void saveCustomizations(List<OrderItemWrapper> orderItemWrapperList) throws Exception {
        // Deletes the given customisation rows in one DAO call; an empty list makes no call.
        if (orderItemWrapperList.size() > 0) {
            repository.getDataManager().getDatabase().getCustomizationDao().deleteAll(orderItemWrapperList);
        }
    }

    public void setCategoryProducts(int categoryId, List<ProductEntry> productEntries) {
        repository.getMenuCache().setCategoryProducts(categoryId, productEntries);
    }

    /**
     * Prices, categorises and sorts the search hits before posting them. A result with data but no
     * products is posted unchanged. A null result or null data posts nothing.
     */
    public final synchronized void processSearchResults(Result<SearchResponse> searchResponseResult, MutableData<Event<SearchResponse>> data,
                                                        List<MenuPriceModel> menuPriceModel) {

        if (searchResponseResult != null && searchResponseResult.getData() != null && searchResponseResult.getData().getmProductList() != null
                && searchResponseResult.getData().getmProductList().size() > 0) {

            List<ProductEntry> productEntries = new ArrayList<>();
            List<ProductDbDto> products = searchResponseResult.getData().getmProductList();

            for (int i = 0; i < products.size(); i++) {
                // The menu prices are applied to each product here, which is why the sorter later
                // gets null instead of the price list.
                MenuPriceHelper.getInstance().applyPrice(products.get(i), menuPriceModel);
                ProductEntry productEntry = new ProductEntry();
                // The first listed category becomes the product's category, so each hit must list
                // at least one category.
                products.get(i).setCatId(products.get(i).getCategories().get(0));
                productEntry.setProduct(products.get(i));
                products.get(i).setmServiceModeList(resolveServiceModes(products.get(i).getServices()));
                productEntries.add(productEntry);
            }

            // Sorts with the favourites and day-slot ids, but with empty buckets, because search
            // results have no subcategory entries.
            List<ProductEntry> sortedEntries = new ProductListSorter()
                    .sort(productEntries, getProductIdSet(), getEmptyProductIdSet(), collectAvailableDaySlotIds(productEntries), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null);

            // Falls back to the unsorted entries if the sorter returns null.
            searchResponseResult.getData().setmProductUiDtos(sortedEntries != null ? sortedEntries : productEntries);
            data.postValue(new Event<>(searchResponseResult.getData()));

        } else if (searchResponseResult != null && searchResponseResult.getData() != null) {

            data.postValue(new Event<>(searchResponseResult.getData()));
        }
    }

    public List<CartItem> getCartItems() {
        // Runs on the calling thread; getCartCount wraps it in an io call.
        return repository.getDataManager().getDatabase().getCartDao().getAllCartItems();
    }

    public final void emitProductsWithCustomizations(List<ProductEntry> productEntryList, HashMap<String, ProductCartState> orderInfoHashMap,
                                                     MutableData<Event<List<ProductEntry>>> productDataLiveData) throws Exception {
        // The entries are merged in place and the same list is posted on from the io thread.
        List<ProductEntry> mergedEntries = mergeProductStates(productEntryList, orderInfoHashMap);
        productDataLiveData.postValue(new Event<>(mergedEntries));
    }

    public void setProductSequences(List<ProductSequenceDC> productSequences) {
        repository.getMenuCache().setProductSequences(productSequences);
    }

    public EventLiveData<List<CartItem>> observeCartItems() {
        // The cache's cart rows, which getWelcomeMessage and trackCartValidation also read through
        // getValue.
        return repository.getMenuCache().getCartItems();
    }

    /**
     * Wraps each product in an entry under category typeId, then turns each active subcategory of
     * this category into a pseudo-product entry. Nothing is done when the category has no
     * products, even if it has subcategories, and productUiDto is then left as it was.
     */
    public final void applyCategoryProducts(int typeId, Result<CategoryModel> categoryDto, List<CategoryModel> activeSubcategories,
                                            List<MenuPriceModel> menuPriceModel) {

        if (categoryDto != null && categoryDto.getData() != null && categoryDto.getData().getProducts() != null
                && categoryDto.getData().getProducts().size() > 0) {

            List<ProductEntry> productEntries = new ArrayList<>();
            List<ProductDbDto> products = categoryDto.getData().getProducts();
            List<ProductEntry> tempEndList = new ArrayList<>();
            List<ProductEntry> tempServiceModeList = new ArrayList<>();
            List<ProductEntry> tempSpecificDaySlotList = new ArrayList<>();

            for (int i = 0; i < products.size(); i++) {
                ProductEntry productEntry = new ProductEntry();
                products.get(i).setCatId(typeId);
                // The service modes are resolved against the address type at the time of this
                // call, so the result goes stale if the address changes later.
                products.get(i).setmServiceModeList(resolveServiceModes(products.get(i).getServices()));
                productEntry.setProduct(products.get(i));
                productEntries.add(productEntry);
            }

            if (activeSubcategories != null) {
                for (int i = 0; i < activeSubcategories.size(); i++) {
                    // Only subcategories whose parent is this category are added, and they go only
                    // into the buckets, not into productEntries.
                    if (activeSubcategories.get(i).getParentId() == categoryDto.getData().getId()) {
                        ProductEntry productEntry = new ProductEntry();
                        ProductDbDto subCategoryDto = new ProductDbDto();
                        subCategoryDto.setId(activeSubcategories.get(i).getId());
                        subCategoryDto.setName(activeSubcategories.get(i).getName());
                        subCategoryDto.setParentId(activeSubcategories.get(i).getParentId());
                        subCategoryDto.setAvailableDaySlot(activeSubcategories.get(i).getAvailableDaySlot());
                        subCategoryDto.setAssets(activeSubcategories.get(i).getAssets());
                        subCategoryDto.setItemTagModel(activeSubcategories.get(i).getItemTagModel());
                        subCategoryDto.setItemTagModelAr(activeSubcategories.get(i).getItemTagModelAr());
                        subCategoryDto.setUpdatedAt(activeSubcategories.get(i).getUpdatedAt());
                        subCategoryDto.setCategoryCode(activeSubcategories.get(i).getCode());
                        subCategoryDto.setServices(activeSubcategories.get(i).getServices());
                        subCategoryDto.setmServiceModeList(resolveServiceModes(activeSubcategories.get(i).getServices()));
                        subCategoryDto.setPosition(activeSubcategories.get(i).getPosition());
                        productEntry.setProduct(subCategoryDto);

                        // Here the closed-now check comes first and applies only when slots are
                        // defined. Otherwise the entry goes to the service-mode bucket or the end
                        // bucket, the same order as getCategoryProductsByType uses.
                        if (activeSubcategories.get(i).getAvailableDaySlot() != null) {
                            if (!activeSubcategories.get(i).getAvailableDaySlot().isDaySlotsNull()
                                    && !isDaySlotAvailableNow(activeSubcategories.get(i).getAvailableDaySlot())) {
                                tempSpecificDaySlotList.add(productEntry);
                            } else if (resolveServiceModes(activeSubcategories.get(i).getServices()) != null
                                    && resolveServiceModes(activeSubcategories.get(i).getServices()).size() != 0) {
                                tempServiceModeList.add(productEntry);
                            } else {
                                tempEndList.add(productEntry);
                            }
                        } else {
                            tempEndList.add(productEntry);
                        }
                    }
                }
            }

            // Unlike search, the sorter gets the menu prices, and the sorted list replaces the
            // category's productUiDto.
            List<ProductEntry> sortedEntries = new ProductListSorter().sort(productEntries, getProductIdSet(), new HashSet<>(),
                    collectAvailableDaySlotIds(productEntries), tempEndList, tempServiceModeList, tempSpecificDaySlotList, menuPriceModel);
            categoryDto.getData().setProductUiDto(sortedEntries);
        }
    }

    public final void processSearchResultsAsync(Result<SearchResponse> searchResponseResult, MutableData<Event<SearchResponse>> data,
                                                List<MenuPriceModel> menuPriceModel) throws Exception {
        processSearchResults(searchResponseResult, data, menuPriceModel);
    }

    public void trackCustomizationDone(ProductDbDto product, CartItemWrapper cartItem, String listName, String source) {
        AnalyticsEvents.logViewItem(product, cartItem, listName, source);
        AnalyticsUtils.trackCustomizationDone(product, cartItem, listName);
        AnalyticsTracker.INSTANCE.trackCustomizationDone(product, cartItem);
    }

    public final void refreshCartSnapshot() throws Exception {
        // Posts the DAO's cart snapshot to the cache's last-added image LiveData; postValue allows
        // this from the io thread.
        String cartSnapshot = repository.getDataManager().getDatabase().getCartDao().getCartSnapshot();
        repository.getMenuCache().getLastAddedImage().postValue(cartSnapshot);
    }

    public final void addConfigurableItem(CustomizedOrderItem orderDto) throws Exception {
        // Only "configurable" products (case-insensitive) keep a separate customisation row; other
        // types are skipped.
        if (orderDto.getProduct().getTypeId().equalsIgnoreCase("configurable")) {
            saveConfigurableItem(orderDto);
        }
    }

    /**
     * Builds a category for favourite items in memory: fixed id 100, not hidden, product count 0,
     * the localised name and one fixed image asset.
     */
    public CategoryModel createFavouriteCategory() {
        CategoryModel categoryModel = new CategoryModel();
        categoryModel.setName(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.favourite_items));
        categoryModel.setId(100);
        Integer zero = 0;
        categoryModel.setIsHidden(zero);
        categoryModel.setProductCount(zero);
        Asset asset = new Asset("http://abc.com/skud140x40.jpg", "alt text", "40x40", "image");
        List<Asset> assets = new ArrayList<>();
        assets.add(asset);
        categoryModel.setAssets(assets);
        return categoryModel;
    }

    /**
     * Same as createFavouriteCategory, but for favourite orders, with fixed id 101 and its own
     * localised name.
     */
    public CategoryModel createFavouriteOrdersCategory() {
        CategoryModel categoryModel = new CategoryModel();
        categoryModel.setName(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.text_favorite_orders));
        categoryModel.setId(101);
        Integer zero = 0;
        categoryModel.setIsHidden(zero);
        categoryModel.setProductCount(zero);
        Asset asset = new Asset("http://abc.com/skud140x40.jpg", "alt text", "40x40", "image");
        List<Asset> assets = new ArrayList<>();
        assets.add(asset);
        categoryModel.setAssets(assets);
        return categoryModel;
    }

    public LiveData<Integer> observeAddressCount() {
        // Counts the addresses stored under the upper-cased country, which is the label
        // saveDeliveryAddress writes.
        return repository.getDataManager().getDatabase().getAddressDao().getAddressCount(PrefManager.getInstance().getCountry2().toUpperCase());
    }

    public final void applyCategoryProductsWithList(int typeId, Result<CategoryModel> categoryDto, List<CategoryModel> activeSubcategories,
                                                    List<MenuPriceModel> menuPriceModel) throws Exception {
        applyCategoryProducts(typeId, categoryDto, activeSubcategories, menuPriceModel);
        // Caches the shaped list under typeId. When applyCategoryProducts had no products to
        // shape, any existing productUiDto is cached instead.
        if (categoryDto.getData() != null && categoryDto.getData().getProductUiDto() != null) {
            setCategoryProducts(typeId, categoryDto.getData().getProductUiDto());
        }
    }

    public final HashSet<Integer> getEmptyProductIdSet() {
        // A new empty set on each call, passed as the sorter's second id set for search.
        return new HashSet<>();
    }

    public final void emitCategoryResult(int typeId, Result<CategoryModel> result, List<CategoryModel> activeSubCategories,
                                         List<MenuPriceModel> menuPriceModelList, MutableData<Event<CategoryModel>> data) throws Exception {
        // Unlike applyCategoryProductsWithList, this posts the category rather than caching it.
        applyCategoryProducts(typeId, result, activeSubCategories, menuPriceModelList);
        data.postValue(new Event<>(result.getData()));
    }

    public LiveData<List<ProductCartState>> observeCartStates() {
        return repository.getMenuCache().getCartStates();
    }

    public String getLoginType() {
        // "SOCIAL" when the stored user has a non-empty medium; otherwise, including when there is
        // no user model, "OTP".
        return repository.getPrefs().getUserModel() != null && !StringUtils.isEmpty(repository.getPrefs().getUserModel().getMedium()) ? "SOCIAL" : "OTP";
    }

    public void refreshMenu() {
    }

    public void onCategoryPositionChanged(int position) {
    }

    public void logout() {
        // Local user data is deleted only when the logout callback runs. The logout tracking call
        // fires at once, without waiting for it.
        onBoardingADPRepo.logout(result -> deleteUserData());
        AnalyticsUtils.trackLogout();
    }

    /**
     * Attaches each entry's cart state, found by its product-and-parent key. Customisations whose
     * updatedAt no longer matches the product are detached and deleted, and their records are
     * disabled. Entries with no state are left as they are, and the list is returned as it was
     * passed in.
     */
    public final synchronized List<ProductEntry> mergeProductStates(List<ProductEntry> productEntryList, HashMap<String, ProductCartState> orderInfoHashMap) {
        List<OrderItemWrapper> staleCustomizations = new ArrayList<>();
        List<TransactionRecord> staleRecords = new ArrayList<>();
        for (int i = 0; i < productEntryList.size(); i++) {
            if (orderInfoHashMap.containsKey(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct()))) {
                TransactionRecord transactionRecord = orderInfoHashMap.get(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct())).getRecord();
                OrderItemWrapper customization = orderInfoHashMap.get(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct())).getCustomization();
                if (customization != null) {
                    // A customization saved for an older version of the product is dropped
                    if (customization.getUpdatedAt().equalsIgnoreCase(productEntryList.get(i).getProduct().getUpdatedAt())) {
                        productEntryList.get(i).setOrderItem(customization);
                    } else {
                        staleCustomizations.add(customization);
                        productEntryList.get(i).setOrderItem(null);
                        if (transactionRecord != null) {
                            // The record stays attached below but disabled, so the entry keeps its
                            // cart info without the outdated customisation.
                            transactionRecord.setEnabled(false);
                            staleRecords.add(transactionRecord);
                        }
                    }
                } else {
                    productEntryList.get(i).setOrderItem(customization);
                }
                // The record and the cart lines are set for every matched entry, whether its
                // customisation was kept or not.
                productEntryList.get(i).setRecord(transactionRecord);
                productEntryList.get(i).setCartItems(orderInfoHashMap.get(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct())).getCartInfo());
            }
        }
        // Called even with an empty list; saveCustomizations then makes no DAO call.
        saveCustomizationsAsync(staleCustomizations);
        return productEntryList;
    }

    /**
     * Looks up today's slots by the day abbreviation in the prefs' time zone. It is true when any
     * slot with non-empty from and to contains the current time in that zone, and false when there
     * are no slots for today.
     */
    public final boolean isDaySlotAvailableNow(DaySlots daySlots) {
        List<Day> days = AppUtils.getDaySlotsForDay(DateUtils2.currentDayAbbreviation(repository.getPrefs().getTimeZone()), daySlots);
        if (days != null && days.size() > 0) {
            for (int i = 0; i < days.size(); i++) {
                Day day = days.get(i);
                if (day != null && !TextUtils.isEmpty(day.getFrom()) && !TextUtils.isEmpty(day.getTo())
                        && DateUtils2.isTimeInRange(day.getFrom(), day.getTo(), repository.getPrefs().getTimeZone())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void requestUserData(MutableData<Event<String>> data) {
        // postValue, so the name reaches observers on the main thread, even when this is called
        // from another thread.
        data.postValue(new Event<>(repository.getPrefs().getName()));
    }

    public void trackCartValidation(CartValidationResModel cartValidationResModel) {
        // Uses the cached cart rows; when the cache has no value, nothing is tracked.
        List<CartItem> cartItems = repository.getMenuCache().getCartItems().getValue();
        if (cartItems != null) {
            AnalyticsEvents.logBeginCheckout(cartItems, repository.getMenuCache().getCurrencyCode(), cartValidationResModel);
            AnalyticsTracker.INSTANCE.trackCartValidation(cartItems, repository.getMenuCache().getCurrencyCode(), cartValidationResModel);
            AnalyticsUtils.trackCartValidation(cartItems);
        }
    }

    public LiveData<Float> observeCartSubtotal() {
        // The same DAO query as observeCartTotal.
        return repository.getDataManager().getDatabase().getCartDao().getTotalSellingPrice();
    }

    public String getCurrentOrderType() {
        // Returns AppUtils' order type.
        return AppUtils.getOrderType();
    }

    public String getStoreName() {
        return repository.getPrefs().getStoreName();
    }

    public void setCouponCode(String couponCode) {
        // Stored in prefs; trackOrderPlaced later sends it with the purchase, and resetCheckout
        // clears it.
        repository.getPrefs().setCouponCode(couponCode);
    }

    public String getSelectedCategoryName() {
        return repository.getMenuCache().getSelectedCategoryName();
    }

    public void setSelectedIndex(int index) {
        repository.getMenuCache().setSelectedIndex(index);
    }

    public void setSelectedCategoryId(int categoryId) {
        repository.getMenuCache().setSelectedCategoryId(categoryId);
    }

    /** The make-it-a-meal (add-ons) sheet's title in the current country's settings. */
    public String getPaymentMethod() {
        return AppUtils.findCountryByName(PrefManager.getInstance().getCountryCode()).getMakeMealTitle();
    }

    /** The make-it-a-meal (add-ons) sheet's message in the current country's settings. */
    public String getDeliveryArea() {
        return AppUtils.findCountryByName(PrefManager.getInstance().getCountryCode()).getMakeMealMessage();
    }

    /** Writes a changed cart line back to the cart table, off the main thread. */
    public void updateCartTable(CartItem cartItem) {
        Completable.fromAction(() -> repository.getDataManager().getDatabase().getCartDao().update(cartItem))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, AppUtils::logThrowable);
    }
    /**
     * Stamps the line with the current menu's keys (language, menu, temp menu, category, product
     * and country joined by '#'), as the reorder's lines are stamped, and its product with the
     * same menu ids (the cart keeps the server's lines only when these match the current menu).
     */
    public final void prepareCartItem(CartItemRequest request) {
        // For example, language "en", menu 12, temp 3, product 45, category 7 and country "ae"
        // give "en#12#3#45#AE" and "en#12#3#7#45#AE".
        CartItem line = request.getCartItem();
        line.getProduct().setMenuId(repository.getPrefs().getMenuId());
        line.getProduct().setMenuTempId(repository.getPrefs().getMenuTempId());
        String menuKey = repository.getPrefs().getLanguage() + "#" + repository.getPrefs().getMenuId() + "#" + repository.getPrefs().getMenuTempId() + "#";
        String country = "#" + repository.getPrefs().getDefaultCountry().toUpperCase();
        line.setLangMenuIdProductId(menuKey + line.getProductId() + country);
        line.setLangMenuIdCatIdProductId(menuKey + line.getProduct().getCatId() + "#" + line.getProductId() + country);
    }

    /** Writes the line (and its customisation) to the cart, off the main thread. */
    public void insertCartItem(CartItemRequest request) {
        // The customisation is inserted before the cart line in one io action, so an insert
        // failure of the customisation skips the line and is logged.
        Completable.fromAction(() -> {
            if (request.getCustomization() != null) {
                repository.getDataManager().getDatabase().getCustomizationDao().insert(request.getCustomization());
            }
            repository.getDataManager().getDatabase().getCartDao().insert(request.getCartItem());
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, AppUtils::logThrowable);
    }

    /** The line takes the given line's place in the cart (same cart id). */
    public void replaceCartItem(CartItemRequest request, CartItem cartItem) {
        // Taking the old line's cart id lets the insert replace that row rather than add a new
        // one.
        request.getCartItem().setCartId(cartItem.getCartId());
        insertCartItem(request);
    }

    /** The customised product goes into the cart as a new line. */
    public void updateCartItem(CustomizedOrderItem orderDto) {
        // Built from the customisation the same way updateCartQuantity builds from a cart item,
        // and priced with the order's own price.
        CartItemRequest request = CartItemRequest.from(orderDto.getCustomization());
        request.setProductDetails(orderDto.getProduct(), orderDto.getCustomization(), orderDto.getPrice(), null);
        request.setCustomizations(orderDto.getProduct(), orderDto.getCustomization());
        prepareCartItem(request);
        insertCartItem(request);
    }

    /** Keeps the configurable product's chosen options as its saved customisation (t_customization). */
    public final void saveConfigurableItem(CustomizedOrderItem orderDto) throws Exception {
        CartItemRequest request = CartItemRequest.from(orderDto.getCustomization());
        request.setCustomizations(orderDto.getProduct(), orderDto.getCustomization());
        if (request.getCustomization() != null) {
            repository.getDataManager().getDatabase().getCustomizationDao().insert(request.getCustomization());
        }
    }

    /** Orders are for now: today's date in the store's time zone. */
    public String getDeliveryDate() {
        return DateUtils2.currentDateInZone(repository.getPrefs().getTimeZone());
    }

    /** Forgets the checkout's coupon and the server cart it validated, keeping the cart lines. */
    public void resetCheckout() {
        // Clears the coupon, the cart reference and the cart details in prefs; the local cart rows
        // are not touched.
        repository.getPrefs().setCouponCode("");
        repository.getPrefs().setCartReference("");
        repository.getPrefs().setCartDetails(null);
    }

    /** Posts the product's saved customised line from the menu's cart states (nothing when it has none). */
    public MutableData<Event<OrderItemWrapper>> loadMenuItem(MutableData<Event<OrderItemWrapper>> data, ProductDbDto product) {
        // Compares product-and-parent keys, and only the first matching state is posted. The value
        // is set directly rather than posted.
        List<ProductCartState> states = repository.getMenuCache().getCartStates().getValue();
        if (states != null) {
            for (ProductCartState state : states) {
                if (ProductKeyHelper.getProductAndParentId(state.getProduct()).equals(ProductKeyHelper.getProductAndParentId(product))) {
                    data.setValue(new Event<>(state.getCustomization()));
                    break;
                }
            }
        }
        return data;
    }

    /**
     * The list's stepper on a product with its saved customised line: the product's cart lines go
     * to the requested total, the last line taking the difference (a new line, from the saved
     * line's item JSON or the plain product, when there is none); a total of 0 removes them all.
     */
    public synchronized void addOrderItemToCart(float price, float specialPrice, ProductDbDto product, QuantityChange quantityChange,
                                                OrderItemWrapper orderItem, List<CartItem> cartItems, HashMap<Integer, ProductLinks> productLinksMap,
                                                int fromReorder, float discount, int discountItem, String listName) {
        // A requested quantity of zero or less removes every row for the product and returns
        // before any add-to-cart logging.
        if (quantityChange.getQuantity() <= 0) {
            addProductToCart(product, null, listName);
            return;
        }
        AdjustTracker.trackAddToCart();
        repository.getPrefs().setMenuUpdatedAt(repository.getMenuCache().getMenuUpdatedAt());
        PrefManager.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        AnalyticsEvents.logAddToCartProduct(product, null, repository.getMenuCache().getCurrencyCode(), "MenuListing", listName, "manual", price);
        // A positive special price is used as the unit price; otherwise the price is.
        float unitPrice = specialPrice > 0 ? specialPrice : price;
        Completable.fromAction(() -> {
            // Uses the caller's lines when any are given; otherwise the product's rows are read on
            // io.
            List<CartItem> lines = cartItems != null && !cartItems.isEmpty() ? cartItems
                    : repository.getDataManager().getDatabase().getCartDao().getCartItemsByProductId(product.getId());
            CartItem line = null;
            int total = 0;
            // Totals the quantity of the lines for this product and keeps the last of them as the
            // one to adjust.
            for (CartItem cartLine : lines) {
                if (cartLine.getProductId() == product.getId()) {
                    total += cartLine.getQuantity();
                    line = cartLine;
                }
            }
            // With no line, a new one is built from the product at quantity 0; its product comes
            // from the saved customisation's JSON when there is some.
            if (line == null) {
                CartItemRequest request = CartItemRequest.from(null);
                request.setProductDetails(product, null, unitPrice, null);
                if (orderItem != null && orderItem.getProductJson() != null) {
                    request.getCartItem().setProduct(Converters.productFromJson(orderItem.getProductJson()));
                }
                prepareCartItem(request);
                line = request.getCartItem();
                line.setQuantity(0);
            } else {
                // A copy is adjusted, so the caller's CartItem objects stay unchanged.
                line = line.copy();
            }
            line.setQuantity(line.getQuantity() + quantityChange.getQuantity() - total);
            // Both prices are line totals for the new quantity: the original at the list price and
            // the selling price at the unit price.
            line.setOriginalPrice(line.getQuantity() * price);
            line.setSellingPrice(line.getQuantity() * unitPrice);
            line.setFromReorder(fromReorder);
            line.setDiscount(discount);
            line.setDiscountItem(discountItem);
            // A result of zero or less deletes the line instead of writing it.
            if (line.getQuantity() > 0) {
                repository.getDataManager().getDatabase().getCartDao().insert(line);
            } else {
                repository.getDataManager().getDatabase().getCartDao().delete(line);
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, AppUtils::logThrowable);
    }

    /** Hears the menu events the repository is handed. */
    public interface Listener {
        void onMenuEvent(MenuEvent event);
    }

    /**
     * Holds one listener; setListener replaces any earlier one, and null leaves updateMenuEvent
     * doing nothing.
     */
    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Hands the menu event to the listener, when one is set. */
    public void updateMenuEvent(MenuEvent event) {
        if (listener != null) {
            listener.onMenuEvent(event);
        }
    }
}
