package app.shared;

import t.tc.mtm.slky.cegcp.inappui.AdjustTracker;
import io.reactivex.schedulers.Schedulers;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.categoryspecificcoupon.CategorySpecificDiscountSettings;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.promotions.Condition;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.hardees.uae.R;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds no cart state of its own. Every read and write goes through the container, or through the
 * inherited MenuCartRepository helpers such as deleteUserData, clearCartTable and
 * deleteAllOrderRecords.
 */
public class MenuRepository extends MenuCartRepository {
    /**
     * Source of preferences, the cache manager, the database and the API service for almost every
     * method here. A few methods reach the database through AppContainer.getInstance() instead.
     */
    public final AppContainer dataManager;

    /**
     * Passes the same container to the parent repository and keeps a reference here, so both
     * layers work on one set of stores.
     */
    public MenuRepository(AppContainer dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    /**
     * Removes every cart row with this product's id and records a remove-from-cart event in both
     * analytics helpers. updateCartItem calls it when the requested quantity is zero or less, and
     * when a row's menu ids no longer match the stored menu.
     */
    public void insertCartItem(ProductDbDto productItem, CartCustomization customization, String selectedGroupId) {
        // Clears the shared decrementing flag, so the next updateCartItem call with a positive
        // quantity is reported as an add unless the view sets the flag again.
        AddToCartView.isDecrementing = false;
        AnalyticsEvents.trackRemoveFromCart(productItem, customization, dataManager.getCacheManager().getCurrency(), selectedGroupId);
        AnalyticsEvents2.trackRemoveFromCart(productItem, customization, productItem.getId()
                , productItem.getCatId(), dataManager.getCacheManager().getCurrency());
        // Copies the cache's menu timestamp into preferences and stamps the cart update time.
        // updateCartItem and mergeCartItems repeat these same two steps before they change the
        // cart.
        dataManager.getPreferences().setMenuUpdatedAt(dataManager.getCacheManager().getMenuUpdatedAt());
        AppPreferences.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        // The delete runs on the io scheduler. Only after it completes is the most recent
        // remaining cart product read and posted to the last-product LiveData. postValue is used
        // because this code runs off the main thread. A failure is logged and nothing is posted.
        Completable.fromAction(() -> dataManager.getDatabase().getCartDao().removeByProductId(productItem.getId())).doOnComplete(() -> {
            ProductDbDto productDbDto = dataManager.getDatabase().getCartDao().getLastProduct();
            dataManager.getCacheManager().getLastProductLive().postValue(productDbDto);
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, AppUtils2::logThrowable);
    }

    /**
     * Lists the selected links as "ID: .. Product_Qty: .., " entries followed by their count.
     */
    public final String buildSelectedLinksSummary(HashMap<Integer, ProductLinks> selectedLinks) {
        StringBuilder builder = new StringBuilder();
        // Stays null when the map is null, so callers get null rather than a summary that reads
        // "0".
        String selectedLinksInfo = null;
        if (selectedLinks != null) {
            int selectedCount = 0;
            for (Map.Entry<Integer, ProductLinks> currentProductLink : selectedLinks.entrySet()) {
                ProductLinks productProductLink = currentProductLink.getValue();
                // Null entries and links whose selected flag is anything other than 1 are skipped.
                // For example, selected links 5 (quantity 2) and 9 (quantity 1) give "ID: 5
                // Product_Qty: 2, ID: 9 Product_Qty: 1, 2". Entries appear in the map's iteration
                // order.
                if (productProductLink == null || productProductLink.getSelected() != 1) {
                    continue;
                }
                selectedCount++;
                // Locale.ENGLISH keeps the digits in Western form whatever the device language, so
                // every summary has the same shape.
                builder.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ",
                        productProductLink.getId(), productProductLink.getSelectionQty()));
            }
            // The count of selected links is appended last. A non-null map with no selected links
            // therefore yields just "0".
            builder.append(selectedCount);
            selectedLinksInfo = builder.toString();
        }
        return selectedLinksInfo;
    }

    /**
     * Builds the same "ID: .. Product_Qty: .., " summary as buildSelectedLinksSummary, but from
     * the add-on links inside a bundle customization. It returns null unless the add-on flag is 1
     * and an inner customization exists.
     */
    public final String buildBundleSelectionSummary(CartCustomization customization) {
        StringBuilder builder = new StringBuilder();
        String selectedLinksInfo = null;
        if (customization != null && customization.getIsAddOnAdded() == 1 && customization.getCustomization() != null) {
            int selectedCount = 0;
            // A "bundle" walks the customization's own option groups, and a "bundle_group" walks
            // the option groups of each of its items. Any other type id adds nothing, so the
            // result is just "0".
            if (customization.getCustomization().getTypeId().equals("bundle")) {
                for (BundleProductOptions productBundle : customization.getCustomization().getBundleProductOptions()) {
                    // Only option groups flagged as add-ons (isAddon 1) contribute. Inside them,
                    // only links with selected 1 are counted.
                    if (productBundle.getIsAddon() == 1) {
                        for (ProductLinks currentProductLink : productBundle.getProductLinksList()) {
                            if (currentProductLink.getSelected() == 1) {
                                selectedCount++;
                                builder.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ",
                                        currentProductLink.getId(), currentProductLink.getSelectionQty()));
                            }
                        }
                    }
                }
            } else if (customization.getCustomization().getTypeId().equals("bundle_group")) {
                for (Item currentItem : customization.getCustomization().getItems()) {
                    for (BundleProductOptions productBundle : currentItem.getBundleProductOptions()) {
                        if (productBundle.getIsAddon() == 1) {
                            for (ProductLinks currentProductLink : productBundle.getProductLinksList()) {
                                if (currentProductLink.getSelected() == 1) {
                                    selectedCount++;
                                    builder.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ",
                                            currentProductLink.getId(), currentProductLink.getSelectionQty()));
                                }
                            }
                        }
                    }
                }
            }
            // The count goes last, as in buildSelectedLinksSummary. For example, one selected
            // add-on with id 7 and quantity 1 gives "ID: 7 Product_Qty: 1, 1".
            builder.append(selectedCount);
            selectedLinksInfo = builder.toString();
        }
        return selectedLinksInfo;
    }

    /**
     * Get item added in cart
     */
    public List<CartItem> getCartItems() {
        // A direct DAO query that runs on the caller's thread, unlike the writes in this class,
        // which run on the io scheduler.
        return dataManager.getDatabase().getCartDao().getCartItems();
    }

    /**
     * Chooses one of three greetings. If the cached categories are null or empty, it shows
     * welcome_back. If cart expiry is disabled, it shows review_your_cart. If expiry is enabled,
     * it shows your_cart_not_exist once 24 hours have passed since the cart was created or the
     * creation time falls after the cutoff window, and review_your_cart otherwise.
     */
    public String getCartStatusMessage() {
        return dataManager.getCacheManager().getCategoriesData().getValue() != null && ((List) dataManager.getCacheManager().getCategoriesData().getValue()).size() > 0 ?
                (dataManager.getPreferences().isCartExpiryEnabled() ? (AppUtils.isHoursElapsed(dataManager.getPreferences().getCartCreatedTime(), 24) ||
                        AppUtils2.isAfterCutoffTime(dataManager.getPreferences().getCartCreatedTime(), dataManager.getPreferences().getCutoffStart(), dataManager.getPreferences().getCutoffEnd())) ?
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.your_cart_not_exist) :
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.review_your_cart) :
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.review_your_cart)) :
                AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.welcome_back);
    }

    public int getDeliveryType() {
        SavedAddress savedAddress = dataManager.getPreferences().getSelectedAddress();
        // Returns 0 when no address is selected, so callers always get a number.
        return savedAddress != null ? savedAddress.getDeliveryType() : 0;
    }

    /** Deletes the saved customisations of this product. */
    public void deleteCustomization2(int productId) {
        deleteCustomizationFromDB(productId);
    }

    /**
     * Deletes every customization stored for this product id, on the io scheduler. Errors are
     * logged under the "MenuRepo" tag.
     */
    public void deleteCustomizationFromDB(int id) {
        Completable.fromAction(() -> dataManager.getDatabase().getCustomizationDao().deleteByProductId(id)
        ).subscribeOn(Schedulers.io()).subscribe(() ->
        {
        }, t -> Logger.error("MenuRepo", "deleteCustomizationFromDB: ", t));
    }

    /**
     * Deletes a single customization row by its own id, not by product id. It uses the singleton
     * container rather than the dataManager field.
     */
    public void removeCustomizationById(int id) {
        Completable.fromAction(() -> AppContainer.getInstance().getDatabase().getCustomizationDao().deleteById(id)
        ).subscribeOn(Schedulers.io()).subscribe(() ->
        {
        }, AppUtils2::logThrowable);
    }

    /**
     * Only records an analytics event. The database is untouched; removeCustomizationById performs
     * the actual delete.
     */
    public void removeCustomization(int id) {
        AnalyticsEvents.trackRemoveCustomization(id);
    }

    /**
     * Re-emits each time the cached products data changes, for as long as the returned mediator
     * has an active observer.
     */
    public MediatorLiveData<Result<List<CategoryEntry>>> getCartItemsResult() {
        MediatorLiveData<Result<List<CategoryEntry>>> results = new MediatorLiveData<>();
        results.addSource(dataManager.getCacheManager().getProductsData(), categoryEntries -> {
            List<CategoryEntry> cartItems = new ArrayList<>();
            // Keeps only top-level entries, whose parent id is 0. A null or empty
            // source still emits an empty list.
            if (categoryEntries != null && categoryEntries.size() > 0) {
                for (CategoryEntry categoryEntry : categoryEntries) {
                    if (categoryEntry.categoryInfo.getParentId() == 0) {
                        cartItems.add(categoryEntry);
                    }
                }
            }
            // postValue is used so the emission also works if the source ever delivers off the
            // main thread.
            results.postValue(new Result<>(cartItems));
        });
        return results;
    }

    public String getPromoCode() {
        return dataManager.getPreferences().getPromoCode();
    }

    public void trackSignUpSuccess() {
        AnalyticsEvents.trackSignUpSuccess();
    }

    public List<Condition> getConditions() {
        return dataManager.getPreferences().getConditions();
    }

    public double getDiscountAmount() {
        return dataManager.getPreferences().getDiscountAmount();
    }

    public double getTotalAmount() {
        return dataManager.getPreferences().getCartTotal();
    }

    /**
     * The logout request is queued and its response triggers the inherited deleteUserData. The
     * logout analytics event is sent straight away, before any response arrives.
     */
    public void clearAllUserData() {
        dataManager.getApiService().logout().enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                deleteUserData();
            }
        });
        AnalyticsEvents2.trackLogout();
    }

    public String getLoginType() {
        // Defaults to "OTP". It becomes "SOCIAL" only when a stored user exists and its medium is
        // not blank.
        String type = "OTP";
        if (dataManager.getPreferences().getUser() != null && !StringUtils.isBlank(dataManager.getPreferences().getUser().getMedium())) {
            type = "SOCIAL";
        }
        return type;
    }

    /**
     * Only sends the view-cart and begin-checkout analytics events for the cached categories data,
     * read as a list of cart entries. Nothing is sent when that data is null.
     */
    public void syncCartItems() {
        List<CartEntry> cartItems = (List) dataManager.getCacheManager().getCategoriesData().getValue();
        if (cartItems != null) {
            AnalyticsEvents.trackViewCart(cartItems);
            AnalyticsEvents2.trackBeginCheckout(cartItems);
        }
    }

    public SavedAddress getSavedAddress() {
        return dataManager.getPreferences().getSavedAddress();
    }

    public void logPage(String page) {
        AnalyticsEvents.trackPageView(page);
    }

    public void logScreen(String screen) {
        AnalyticsEvents.trackScreenName(screen);
    }

    /**
     * Flattens the items of every order into previously-ordered entities and inserts each one on
     * the io scheduler. Both the entity id and the previous-order product id are the product id,
     * so a product that appears in several orders always produces the same id.
     */
    public final void saveOrderItems(List<OrderInfo> orders) {
        Observable.fromIterable(orders)
                .flatMap(orderInfo -> Observable.fromIterable(orderInfo.getItems()))
                .map(product -> {
                    PrevOrderedProductEntity order = new PrevOrderedProductEntity();
                    order.setId(product.getId());
                    // The timestamp comes from each map call, so entities in one batch can differ
                    // by a few milliseconds.
                    order.setUpdatedAt(System.currentTimeMillis());
                    order.setPrevOrderProductId(product.getId());
                    return order;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(order -> dataManager.getDatabase().getPrevOrderedDao().insert(order), AppUtils2::logThrowable, () -> {
                });
    }

    public void saveDontAskAgain(boolean onBoardingFinished, ProductDbDto productDbDto) {
        // The flag is stored before either analytics call, so it is saved even if tracking fails.
        // The make-a-meal event passes a null selection summary.
        dataManager.getPreferences().setDontAskAgain(onBoardingFinished);
        if (onBoardingFinished)
            AnalyticsEvents.trackMakeAMeal("Don’t_Ask_Again", describeProduct(productDbDto), null);
        else
            AnalyticsEvents.trackMakeAMeal("Don’t_Ask_Again", describeProduct(productDbDto), null);
        // The string concatenation produces the status label "Don’tAskAgain", with no separators.
        AnalyticsEvents2.trackAddOnViewedWithStatus(productDbDto, "Don’t" + "Ask" + "Again");

    }

    public void trackItemAction(int actionText, String label) {
        AnalyticsEvents2.trackProductCustomized(actionText, label);
    }

    public String getOrderRef() {
        return dataManager.getPreferences().getOrderRef();
    }

    /**
     * Formats a product as "[ID: 12 Product_Name: Burger]", using Locale.ENGLISH for stable
     * digits. A null product gives null, which the analytics helpers receive as is.
     */
    public final String describeProduct(ProductDbDto productDbDto) {
        String productInfo = null;
        if (productDbDto != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(String.format(Locale.ENGLISH, "[ID: %d", productDbDto.getId()))
                    .append(String.format(Locale.ENGLISH, " Product_Name: %s]", productDbDto.getName()));
            productInfo = builder.toString();
        }
        return productInfo;
    }

    public PendingOrderUIDTO findPendingOrder(String orderRef) {
        return dataManager.getDatabase().getPendingOrderDao().findOrder(orderRef);
    }

    /**
     * Clears the free items through both cache-manager setters.
     */
    public void clearSession() {
        dataManager.getCacheManager().setFreeItems(null);
        dataManager.getCacheManager().saveFreeItems(null);
    }

    public boolean isUserVerified() {
        return dataManager.getPreferences().isUserVerified();
    }

    /**
     * Only acts for a verified user with user type 0, the same pair canCheckout checks. The
     * address must also be a selected one with delivery type 2.
     */
    public void updateAddressDelivery() {
        if (dataManager.getPreferences().isUserVerified()) {
            if (dataManager.getPreferences().getUserType() == 0) {
                SavedAddress savedAddress = dataManager.getPreferences().getSelectedAddress();
                if (savedAddress != null) {
                    // delivery type 2 with a stored address
                    if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
                        // Mutates the address object held by the selected saved address on the io
                        // thread. It sets position 1, the current time, and the upper-cased
                        // country key as the landmark, then updates the row. getCartCountLive
                        // counts addresses by that same upper-cased key.
                        Completable.fromAction(() -> {
                            Address address = savedAddress.getAddress();
                            address.setPosition(1);
                            address.setTimestamp(System.currentTimeMillis());
                            address.setLandmark(AppPreferences.getInstance().getCountryKeyLower().toUpperCase());
                            dataManager.getDatabase().getAddressDao().update(address);
                        }).subscribeOn(Schedulers.io()).subscribe(() ->
                        {
                        }, AppUtils2::logThrowable);
                    }
                }
            }
        }
    }

    public void trackCloseListingMenuCategories() {
        AnalyticsEvents.trackCloseListingMenuCategories();
    }

    public UserModel getUser() {
        return dataManager.getPreferences().getUser();
    }

    /**
     * A successful response that carries data updates the local pending order. Any other result
     * posts the failure response, wrapped in an Event, to the caller's error LiveData.
     */
    public void requestOrderStatus(String orderRefId, MutableLiveData<Event<FailureResponse>> errorEvents) {
        dataManager.getApiService().getOrderStatus(orderRefId).enqueue(new NetworkCallback<OrderSatusModel>() {
            @Override
            public void onResponse(Result<OrderSatusModel> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    Completable.fromAction(() -> {
                        // A delivered order is never written back here, so a delivered order's
                        // local row keeps its last stored status.
                        if (result.getData().getStatus() != OrderInfo.OrderStatus.DELIVERED) {
                            PendingOrderUIDTO pendingOrderUID = dataManager.getDatabase().getPendingOrderDao().findOrder(orderRefId);
                            // Writes only when a local row exists and either the status changed or
                            // the response names a store whose id differs from the stored store's
                            // id.
                            if (pendingOrderUID != null && (pendingOrderUID.getStatus() != result.getData().getStatus() ||
                                    result.getData().getStore() != null && pendingOrderUID.getOrderInfo().getStore().getStoreId() !=
                                            result.getData().getStore().getStoreId())) {
                                // Sets the status on both the wrapper and its nested order info so
                                // the two stay in step. The order ref and, when present, the store
                                // come from the response. insertOrder then persists the row.
                                pendingOrderUID.setStatus(result.getData().getStatus());
                                pendingOrderUID.getOrderInfo().setStatus(result.getData().getStatus());
                                pendingOrderUID.getOrderInfo().setuOrderRef(result.getData().getuOrderRef());
                                if (result.getData().getStore() != null) {
                                    pendingOrderUID.getOrderInfo().setStore(result.getData().getStore());
                                }
                                dataManager.getDatabase().getPendingOrderDao().insertOrder(pendingOrderUID);
                            }
                        }
                    }).subscribeOn(Schedulers.io()).subscribe(() ->
                    {
                    }, AppUtils2::logThrowable);
                } else {
                    errorEvents.postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    public String getUserId() {
        return dataManager.getPreferences().getUserId();
    }

    public String getUserKey() {
        return dataManager.getPreferences().getUserKey();
    }

    /**
     * Returns at once with an empty LiveData. A value is posted later from the io thread, and only
     * if a latest pending order exists; otherwise nothing is ever emitted.
     */
    public MutableLiveData<Event<PendingOrderUIDTO>> fetchPendingOrder() {
        MutableLiveData<Event<PendingOrderUIDTO>> pendingOrderUID = new MutableLiveData<>();
        Completable.fromAction(() -> {
            PendingOrderUIDTO pendingOrderUIDTO = dataManager.getDatabase().getPendingOrderDao().getLatestOrder();
            if (pendingOrderUIDTO != null) {
                pendingOrderUID.postValue(new Event<>(pendingOrderUIDTO));
            }
        }).subscribeOn(Schedulers.io()).subscribe(() ->
        {
        }, AppUtils2::logThrowable);
        return pendingOrderUID;
    }

    public LiveData<PendingOrderUIDTO> getPendingOrderLive() {
        return dataManager.getDatabase().getPendingOrderDao().getLatestOrderInfo();
    }

    public SavedAddress getSelectedAddress() {
        return dataManager.getPreferences().getSelectedAddress();
    }

    /**
     * True only when the selected address has a store whose address sub-type equals "CARHOP". With
     * no address or no store, the answer is false.
     */
    public boolean isCarhopOrder() {
        SavedAddress savedAddress = dataManager.getPreferences().getSelectedAddress();
        if (savedAddress != null && savedAddress.getStore() != null) {
            return savedAddress.getStore().getAddressSubType().equals("CARHOP");
        }
        return false;
    }

    public void observeEvents(MutableLiveData<Event<String>> errorEvents) {
        // Hands the caller's LiveData to preferences, which can then post string messages to it.
        dataManager.getPreferences().setMessageLiveData(errorEvents);
    }

    public LiveData<Integer> getCartSubtotal() {
        // Despite the method name, this exposes the DAO's total quantity LiveData, not a price.
        return dataManager.getDatabase().getCartDao().getTotalQuantity();
    }

    public boolean canCheckout() {
        // Uses the same verified-and-user-type-0 test that gates updateAddressDelivery.
        return dataManager.getPreferences().isUserVerified() && dataManager.getPreferences().getUserType() == 0;
    }

    /**
     * Fires two independent requests whose callbacks can arrive in either order. The first, with
     * arguments 1, 1, 0, refreshes the local pending-order table and drives the returned LiveData.
     * The second, with arguments 1, 0, 0, only feeds saveOrderItems and posts nothing.
     */
    public LiveData<Result<OrderListModel>> fetchOrderList() {
        MutableLiveData<Result<OrderListModel>> result = new MutableLiveData<>();
        dataManager.getApiService().getOrderList(1, 1, 0).enqueue(new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> orderListResult) {

                if (orderListResult.isSuccessful()) {
                    // With a non-empty list, cacheOrders posts the result only after every order
                    // has been inserted. An empty list or a failed request wipes the local order
                    // records and posts the result at once.
                    if (orderListResult.getData() != null && orderListResult.getData().getOrderList().size() > 0) {
                        cacheOrders(orderListResult, result);
                    } else {
                        deleteAllOrderRecords();
                        result.postValue(orderListResult);
                    }
                } else {
                    // A failed request also clears the stored order records, so the pending-order
                    // LiveData then reflects an empty table.
                    deleteAllOrderRecords();
                    result.postValue(orderListResult);
                }
            }
        });

        dataManager.getApiService().getOrderList(1, 0, 0).enqueue(new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {

                // Nothing is saved when this request fails or returns no data.
                if (result.isSuccessful() && result.getData() != null) {
                    saveOrderItems(result.getData().getOrderList());
                }
            }
        });
        return result;
    }

    public void trackExploreMenuItemClick(int count) {
        AnalyticsEvents.trackExploreMenuItemClick(count);
    }

    public LiveData<Float> getCartTotalPrice() {
        return dataManager.getDatabase().getCartDao().getTotalSellingPrice();
    }

    public void sendCartItems(List<ProductItem> cartProductItems, String currency, String category) {
        // An empty list sends nothing, so analytics never receives an empty item list.
        if (cartProductItems.size() > 0) {
            AnalyticsEvents.trackViewItemList(cartProductItems, currency, category);
        }
    }

    public LiveData<Integer> getCartCountLive() {
        // Counts the stored addresses for the upper-cased country key. This is the same key that
        // updateAddressDelivery writes as the landmark.
        return dataManager.getDatabase().getAddressDao().getAddressCount(AppPreferences.getInstance().getCountryKeyLower().toUpperCase());
    }

    /** The cart line's add action: one more of this product. */
    public void onCartItemAction(int productId) {
        reAddCartItem(productId);
    }

    /**
     * Adds one more unit of a product that is already in the cart. On the io thread, it loads the
     * product with its cart rows for the current cache key, picks the unit prices and calls
     * updateCartItem. A product missing for that key does nothing.
     */
    public void reAddCartItem(int productId) {
        Completable.fromAction(() -> {
            ProductItem product = dataManager.getDatabase().getProductMenuDao().getDetailsByIdAndLangMenu(productId, dataManager.getPreferences().getFullCacheKey());
            if (product != null) {
                float finalPrice = 0f;
                float specialPrice = 0f;
                // Without a customization, the product's final price is used as the store special
                // price and its special price as the actual price. With one, a positive selling
                // price wins: selling 18 and original 20 give updateCartItem(18, 20). Otherwise
                // the original price goes first and the selling price second.
                if (product.getCustomization() == null) {
                    finalPrice = product.getProduct().getFinalPrice();
                    specialPrice = product.getProduct().getSpecialPrice();
                } else {
                    if (product.getCustomization().getCustomization().getSellingPrice() > 0) {
                        finalPrice = product.getCustomization().getCustomization().getSellingPrice();
                        specialPrice = product.getCustomization().getCustomization().getOriginalPrice();
                    } else {
                        finalPrice = product.getCustomization().getCustomization().getOriginalPrice();
                        specialPrice = product.getCustomization().getCustomization().getSellingPrice();
                    }
                }
                // totalQuantity starts from 1, so rows holding 2 and 1 units give a target of 4,
                // exactly one more than the cart holds. updateCartItem then starts its own io
                // work.
                updateCartItem(finalPrice, specialPrice, product.getProduct(), new QuantityChange(totalQuantity(product.getCartItems()), true), product.getCustomization(), product.getCartItems(), "");
            }
        }).subscribeOn(Schedulers.io()).subscribe(() ->
        {
        }, AppUtils2::logThrowable);

    }

    public void setLastSyncTime(long timeLastSync) {
        dataManager.getCacheManager().setUpdatedAt(timeLastSync);
    }

    public void logMenuCustomization(HashMap<Integer, ProductLinks> productLinks, ProductDbDto productDbDto) {
        // A null map means the user went on without choosing links, so the "Proceed" label is sent
        // with a null summary. Otherwise the "Done" label carries the summary of the selected
        // links.
        if (productLinks == null) {
            AnalyticsEvents.trackMakeAMeal("Proceed", describeProduct(productDbDto), buildSelectedLinksSummary(productLinks));
            AnalyticsEvents2.trackAddOnViewedWithStatus(productDbDto, "Proceed");

        } else {
            AnalyticsEvents.trackMakeAMeal("Done", describeProduct(productDbDto), buildSelectedLinksSummary(productLinks));
            AnalyticsEvents2.trackAddOnViewedWithStatus(productDbDto, "Done");

        }
    }

    public void logImpression(ProductDbDto productDbDto) {
        // Records the impression in both analytics helpers, with the product description and no
        // selection summary.
        AnalyticsEvents.trackMakeAMeal("ImpressionOnMenu", describeProduct(productDbDto), null);
        AnalyticsEvents2.trackAddOnViewed(productDbDto);
    }

    public void logCustomizeItem(String selectedItem, ProductDbDto productDbDto, CartCustomization cartCustomization) {
        // Sends the chosen item as the event label, along with a summary of the selected bundle
        // add-ons. That summary is null when no add-on customization exists.
        AnalyticsEvents.trackMakeAMeal(selectedItem, describeProduct(productDbDto), buildBundleSelectionSummary(cartCustomization));
    }

    public void trackSubMenuViewed(String menuName) {
        AnalyticsEvents2.trackSubMenuViewed(menuName);
    }

    public void trackProductView(ProductItem singleProduct) {
        float price = singleProduct.getCustomization() == null ? singleProduct.getProduct().getSpecialPrice() > 0 && singleProduct.getProduct().getFinalPrice() > singleProduct.getProduct().getSpecialPrice() ? singleProduct.getProduct().getSpecialPrice() : singleProduct.getProduct().getFinalPrice() : singleProduct.getCustomization().getCustomization().getOriginalPrice();

        // Sends the product view to both helpers. The second helper gets the category id as a
        // string.
        AnalyticsEvents.trackAddToWishlist(singleProduct.getProduct(), singleProduct.getCustomization(), dataManager.getCacheManager().getCurrency());
        AnalyticsEvents2.trackProductViewed(singleProduct.getProduct(), singleProduct.getCustomization(), String.valueOf(singleProduct.getProduct().getCatId()));
    }

    public void logCustomEvent(String message, String label1, String label2) {
        AnalyticsEvents.trackMenuCategoryToggle(message, label1, label2);
    }

    public void logProductEvent(ProductDbDto productItem, CartCustomization customization, String label1, String label2) {
        AnalyticsEvents.trackProductEvent(productItem, customization, label1, label2);
        AnalyticsEvents2.trackProductEvent(productItem, customization, label1);
    }

    public LiveData<Float> getServiceFee() {
        // Wraps a snapshot of the stored fee in a new LiveData. It does not update if the
        // preference changes later.
        return new MutableLiveData<>(dataManager.getPreferences().getServiceFee());
    }

    public void triggerAcquisitionEvent(String campaign) {
        AnalyticsEvents.triggerAcquisitionEvent(campaign);
    }

    public void recordProductAdd(ProductDbDto productItem, CartCustomization customization, String currency, String listName) {
        AnalyticsEvents.trackSelectItem(productItem, customization, dataManager.getCacheManager().getCurrency(), currency, listName);
    }

    public double getTaxAmount() {
        return dataManager.getPreferences().getTaxAmount();
    }

    public String getCurrency() {
        return dataManager.getPreferences().getCurrency();
    }

    public CategorySpecificDiscountSettings getDiscountSettings() {
        return dataManager.getPreferences().getDiscountSettings();
    }

    /**
     * Purges the cart only when expiry is enabled and a creation time has been recorded (greater
     * than 0). Then either 24 hours must have passed or the creation time must fall after the
     * cutoff window; this is the same test getCartStatusMessage uses.
     */
    public void clearExpiredCart() {
        if (dataManager.getPreferences().isCartExpiryEnabled() && dataManager.getPreferences().getCartCreatedTime() > 0 && (AppUtils.isHoursElapsed(dataManager.getPreferences().getCartCreatedTime(), 24) ||
                AppUtils2.isAfterCutoffTime(dataManager.getPreferences().getCartCreatedTime(), dataManager.getPreferences().getCutoffStart(), dataManager.getPreferences().getCutoffEnd()))) {
            // The purge event's flag is true whenever the 24-hour rule holds. It is false when
            // only the cutoff rule fired.
            AnalyticsEvents.trackCartPurge(AppUtils.isHoursElapsed(dataManager.getPreferences().getCartCreatedTime(), 24));
            clearCartTable(false);
        }
    }

    public String getNoteText() {
        return dataManager.getPreferences().getNoteText();
    }

    /**
     * Moves a product's total cart quantity to change.getQuantity(). storeSpecialPrice is the unit
     * selling price and actualPrice the unit original price. The synchronized lock covers only the
     * synchronous steps before the Completable; the matching and writes run later on an io thread,
     * outside the lock.
     */
    public synchronized void updateCartItem(float storeSpecialPrice, float actualPrice, ProductDbDto productDbDto, QuantityChange change, CartCustomization customization, List<CartItem> cartItems, String selectedListName) {
        // Mutates the caller's product object. A newly created row may store this same object,
        // with the requested quantity and the selling price as its final price.
        productDbDto.setQty(change.getQuantity());
        productDbDto.setFinalPrice(storeSpecialPrice);
        // The add-to-cart tracker fires before the quantity check, so it also fires when the
        // change removes the product.
        AdjustTracker.trackAddToCart();
        dataManager.getPreferences().setMenuUpdatedAt(dataManager.getCacheManager().getMenuUpdatedAt());
        AppPreferences.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        // Zero or a negative target removes every row of this product through insertCartItem, with
        // no matching done.
        if (change.getQuantity() <= 0) {
            insertCartItem(productDbDto, customization, selectedListName);
        } else {
            // A null list is replaced by an empty mutable list, so it can be filled from the
            // database on the io thread.
            List<CartItem> knownCartItems = cartItems == null ? new ArrayList<>() : cartItems;
            // The view sets the shared flag before a minus tap. It decides whether this positive
            // change is reported as an add or as a removal.
            if (!AddToCartView.isDecrementing) {
                AnalyticsEvents.trackAddToCart(productDbDto, customization, dataManager.getCacheManager().getCurrency(), "MenuListing", selectedListName, "manual");
                AnalyticsEvents2.trackAddToCart(productDbDto, customization, productDbDto.getId(), productDbDto.getCatId(), dataManager.getCacheManager().getCurrency());
            } else {
                AnalyticsEvents.trackRemoveFromCart(productDbDto, customization, dataManager.getCacheManager().getCurrency(), selectedListName);
                AnalyticsEvents2.trackRemoveFromCart(productDbDto, customization, productDbDto.getId(), productDbDto.getCatId(), dataManager.getCacheManager().getCurrency());
            }
            Completable.fromAction(() -> {
                // The product is posted before any database work, so observers see it even if a
                // later step fails.
                dataManager.getCacheManager().getLastProductLive().postValue(productDbDto);
                CartItem modelCartItem = null;
                int totalQuantity = 0;
                // Loads the product's rows from the database only when the caller supplied none.
                if (knownCartItems.size() == 0) {
                    knownCartItems.addAll(dataManager.getDatabase().getCartDao().getCartItemsByProductId(productDbDto.getId()));
                }
                // Sums the quantity of every row in the list, not just the matching one, because
                // the target quantity covers all variants of the product. When several rows match,
                // the last one wins.
                for (CartItem currentItem : knownCartItems) {
                    totalQuantity += currentItem.getQuantity();
                    // Compares against a clone of the row's product, so the stored row is not
                    // affected while options are checked.
                    ProductDbDto currentProductDbDto = (ProductDbDto) currentItem.getProduct().clone();
                    if (currentProductDbDto.getId() == productDbDto.getId()) {
                        switch (productDbDto.getTypeId()) {
                            case "simple":
                                modelCartItem = currentItem;
                                break;
                            // Configurable and bundle rows match on their option lists. The
                            // options come from the customization when one is given, and otherwise
                            // from the incoming product.
                            case "configurable":
                                if (customization == null) {
                                    if (currentProductDbDto.getConfigurableProductOptions().equals(productDbDto.getConfigurableProductOptions())) {
                                        modelCartItem = currentItem;
                                    }
                                } else {
                                    if (currentProductDbDto.getConfigurableProductOptions().equals(customization.getCustomization().getConfigurableProductOptions())) {
                                        modelCartItem = currentItem;
                                    }
                                }
                                break;
                            case "bundle":
                                if (customization == null) {
                                    if (currentProductDbDto.getBundleProductOptions().equals(productDbDto.getBundleProductOptions())) {
                                        modelCartItem = currentItem;
                                    }
                                } else {
                                    if (currentProductDbDto.getBundleProductOptions().equals(customization.getCustomization().getBundleProductOptions())) {
                                        modelCartItem = currentItem;
                                    }
                                }
                                break;
                            // A bundle group compares both option lists. When a customization is
                            // given, its items list must also be equal.
                            case "bundle_group":
                                if (customization == null) {
                                    if (currentProductDbDto.getConfigurableProductOptions().equals(productDbDto.getConfigurableProductOptions())
                                            && currentProductDbDto.getBundleProductOptions().equals(productDbDto.getBundleProductOptions())) {
                                        modelCartItem = currentItem;
                                    }
                                } else {
                                    if (currentProductDbDto.getConfigurableProductOptions().equals(customization.getCustomization().getConfigurableProductOptions())
                                            && currentProductDbDto.getBundleProductOptions().equals(customization.getCustomization().getBundleProductOptions())
                                            && currentProductDbDto.getItemsList().equals(customization.getCustomization().getItems())) {
                                        modelCartItem = currentItem;
                                    }
                                }
                                break;
                            // An unknown type id never matches, so a new row is always built for
                            // it.
                            default:
                                break;
                        }
                    }
                }
                // A match is copied so that rows in the caller's list are not changed. No match
                // starts a blank row with quantity 0.
                CartItem cartItem = modelCartItem == null ? new CartItem() : modelCartItem.copy();
                // The new row takes the product id as its product, parent and prod id. The
                // customization's option lists and selected item are copied onto the product
                // before it is attached, except for simple products.
                if (modelCartItem == null) {
                    cartItem.setProdId(productDbDto.getId());
                    cartItem.setParentProductId(productDbDto.getId());
                    cartItem.setLangMenuIdProductId(productDbDto.getLangMenuIdProductId());
                    cartItem.setLangMenuIdCatIdProductId(productDbDto.getLangMenuIdCatIdProductId());
                    cartItem.setProductId(productDbDto.getId());
                    switch (productDbDto.getTypeId()) {
                        case "simple":
                            cartItem.setProduct(productDbDto);
                            break;
                        case "configurable":
                            if (customization != null) {
                                productDbDto.setConfigurableProductOptions(customization.getCustomization().getConfigurableProductOptions());
                                productDbDto.setSelectedItem(customization.getCustomization().getSelectedItem());
                                cartItem.setCustomization(customization);
                            }
                            cartItem.setProduct(productDbDto);
                            break;
                        case "bundle":
                            if (customization != null) {
                                if (customization.getCustomization().getBundleProductOptions() != null) {
                                    productDbDto.setBundleProductOptions(customization.getCustomization().getBundleProductOptions());
                                    cartItem.setCustomization(customization);
                                }
                            }
                            cartItem.setProduct(productDbDto);
                            break;
                        case "bundle_group":
                            if (customization != null) {
                                if (customization.getCustomization().getBundleProductOptions() != null) {
                                    productDbDto.setBundleProductOptions(customization.getCustomization().getBundleProductOptions());
                                }
                                if (customization.getCustomization().getConfigurableProductOptions() != null) {
                                    productDbDto.setConfigurableProductOptions(customization.getCustomization().getConfigurableProductOptions());
                                }
                                if (customization.getCustomization().getItems() != null) {
                                    productDbDto.setItemsList(customization.getCustomization().getItems());
                                }
                                productDbDto.setSelectedItem(customization.getCustomization().getSelectedItem());
                                cartItem.setCustomization(customization);
                            }
                            cartItem.setProduct(productDbDto);
                            break;
                        default:
                            break;
                    }
                }
                // Applies the change as a difference from the total. With rows A=2 and B=1 (total
                // 3), a target of 4 for A gives a difference of 1, so A goes to 3. A target of 2
                // gives -1, so A goes to 1.
                int totalQuantityDiff = change.getQuantity() - totalQuantity;
                cartItem.setQuantity(cartItem.getQuantity() + totalQuantityDiff);
                // A matched row that lands exactly on 0 is deleted by its cart id; a new row that
                // lands on 0 is raised to 1. A negative result stays negative and falls through to
                // the deletion branch below.
                if (cartItem.getQuantity() == 0) {
                    if (modelCartItem != null) {
                        dataManager.getDatabase().getCartDao().deleteByCartId(cartItem.getCartId());
                        return;
                    }
                    cartItem.setQuantity(1);
                }
                // Row prices are unit price times quantity. Quantity 3 with special 18 and actual
                // 20 gives an original of 60 and a selling price of 54. A non-positive actual
                // price uses the special price for both.
                if (actualPrice > 0) {
                    cartItem.setOriginalPrice((float) cartItem.getQuantity() * actualPrice);
                    cartItem.setSellingPrice((float) cartItem.getQuantity() * storeSpecialPrice);
                } else {
                    cartItem.setOriginalPrice((float) cartItem.getQuantity() * storeSpecialPrice);
                    cartItem.setSellingPrice((float) cartItem.getQuantity() * storeSpecialPrice);
                }
                // The customization keeps unit prices, not totals, and is saved before the cart
                // row.
                if (customization != null) {
                    if (actualPrice > 0) {
                        customization.getCustomization().setOriginalPrice(actualPrice);
                        customization.getCustomization().setSellingPrice(storeSpecialPrice);
                    } else {
                        customization.getCustomization().setOriginalPrice(storeSpecialPrice);
                        customization.getCustomization().setSellingPrice(actualPrice);
                    }
                    dataManager.getDatabase().getCustomizationDao().insert(customization);
                }
                // The row is written only when its quantity is positive and its product's menu id
                // and menu temp id match the stored ones. Otherwise insertCartItem removes every
                // row of the product, resets the decrementing flag and records a removal.
                if (cartItem.getQuantity() > 0 && cartItem.getProduct().getMenuId() == dataManager.getPreferences().getMenuId() && cartItem.getProduct()
                        .getMenuTempId() == dataManager.getPreferences().getMenuTempId()) {
                    dataManager.getDatabase().getCartDao().insert(cartItem);
                } else {
                    insertCartItem(productDbDto, customization, selectedListName);
                }
                Logger.debug("MenuRepo", "getQuantity: " + cartItem.getQuantity());
            }).subscribeOn(Schedulers.io()).subscribe(() ->
            {
            }, t -> Logger.error("MenuRepo", "addCartItem: ", t));
        }
    }

    /**
     * Returns one more than the summed quantities. Rows of 2 and 3 give 6, and a null or empty
     * list gives 1, which suits reAddCartItem's "add one" use.
     */
    public final int totalQuantity(List<CartItem> cartItems) {
        int total = 1;
        if (cartItems != null && cartItems.size() > 0) {
            for (CartItem cartItem : cartItems) {
                total += cartItem.getQuantity();
            }
        }
        return total;
    }

    public boolean isStoreOpen() {
        return dataManager.getPreferences().isStoreOpen();
    }

    public void logAnalyticsEvent(String category, String action, String label) {
        AnalyticsEvents.trackEvent(category, action, label);
    }

    public void saveCustomization(CartCustomization customization) {
        // Persists the customization on the io scheduler. Errors are logged under the "MenuRepo"
        // tag.
        Completable.fromAction(() -> dataManager.getDatabase().getCustomizationDao().insert(customization)
        ).subscribeOn(Schedulers.io()).subscribe(() ->
        {
        }, throwable -> Logger.error("MenuRepo", "saveConfigurableCustomization: ", throwable));
    }

    /**
     * Stores each fetched order as a placed pending order (orderPlaced 1) inside the map step on
     * the io thread. The original result is posted only in onComplete, after every insert. If any
     * insert fails, nothing is posted.
     */
    public final void cacheOrders(Result<OrderListModel> orderListResult, MutableLiveData<Result<OrderListModel>> result) {

        Observable.fromIterable(orderListResult.getData().getOrderList()).map(orderInfo -> {
            PendingOrderUIDTO pendingOrderUIDTO = new PendingOrderUIDTO();
            pendingOrderUIDTO.setCreatedAt(orderInfo.getCreatedAt());
            pendingOrderUIDTO.setUpdatedAt(orderInfo.getUpdatedAt());
            pendingOrderUIDTO.setOrderId(orderInfo.getId());
            pendingOrderUIDTO.setStatus(orderInfo.getStatus());
            pendingOrderUIDTO.setOrderInfo(orderInfo);
            pendingOrderUIDTO.setOrderPlaced(1);
            dataManager.getDatabase().getPendingOrderDao().insertOrder(pendingOrderUIDTO);
            return orderInfo;
        }).subscribeOn(Schedulers.io()).subscribe(orderInfo -> {
        }, AppUtils2::logThrowable, () -> {
            result.postValue(orderListResult);
        });
    }

    public void logOrderInfo(OrderInfo orderInfo) {
        // Reports the purchase to three sinks. Only the second also gets the stored order ref.
        AdjustTracker.trackPurchase(orderInfo, dataManager.getCacheManager().getCurrency());
        AnalyticsEvents.trackPurchase(orderInfo, dataManager.getCacheManager().getCurrency(), dataManager.getPreferences().getOrderRef());
        AnalyticsEvents2.trackPurchase(orderInfo, dataManager.getCacheManager().getCurrency());
    }

    public boolean isSessionTimedOut() {
        // A last-update time of 0 means none was recorded, so it never counts as timed out. The
        // foreground event is sent with the outcome every time.
        boolean isAdvance = dataManager.getCacheManager().getLastUpdate() > 0 && AppUtils.isHoursElapsed(dataManager.getCacheManager().getLastUpdate(), 3);
        AnalyticsEvents.trackAppForeground(isAdvance);
        return isAdvance;
    }

    public void setNotifications(boolean eligible) {
        dataManager.getCacheManager().setActive(eligible);
    }

    /**
     * Adding stores a favorite whose two ids are both the product id, together with the product.
     * Removing deletes by that product id. Both run on the io scheduler through the singleton
     * container.
     */
    public void setFavorite(ProductItem productItem, boolean addOnToFav) {
        if (addOnToFav) {
            Completable.fromAction(() -> AppContainer.getInstance().getDatabase().getFavoritesDao().insert(new FavoriteProductEntity(productItem.getProduct().getId(),
                    productItem.getProduct().getId(), productItem.getProduct()))).subscribeOn(Schedulers.io()).subscribe(() -> {
            }, AppUtils2::logThrowable);
        } else {
            Completable.fromAction(() -> AppContainer.getInstance().getDatabase().getFavoritesDao().delete(productItem.getProduct().getId())).subscribeOn(Schedulers.io()).subscribe(() -> {
            }, AppUtils2::logThrowable);
        }
    }

    public String getNutritionInfoUrl() {
        // Appends the fixed path directly to the stored base URL, with no separator added.
        return dataManager.getPreferences().getBaseUrl() + "user-service/nutrition-info.pdf";
    }

    /**
     * Folds an existing cart row into another row in oldCartItems that has the same product and
     * options. With no such row, it writes the row again under its own cart id with recomputed
     * prices. Prices follow the same unit-price rule as updateCartItem.
     */
    public void mergeCartItems(float storeSpecialPrice, float actualPrice, CartCustomization customization, CartItem cartItem, List<CartItem> oldCartItems, boolean isCartFlag) {
        dataManager.getPreferences().setMenuUpdatedAt(dataManager.getCacheManager().getMenuUpdatedAt());
        AppPreferences.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        Completable.fromAction(() -> {
            List<CartItem> filteredCartItems = new ArrayList<>();
            // Unit prices go onto the customization first. It is saved at the end, and only for a
            // top-level row.
            if (customization != null) {
                if (actualPrice > 0) {
                    customization.getCustomization().setOriginalPrice(actualPrice);
                    customization.getCustomization().setSellingPrice(storeSpecialPrice);
                } else {
                    customization.getCustomization().setOriginalPrice(storeSpecialPrice);
                    customization.getCustomization().setSellingPrice(actualPrice);
                }
            }
            for (CartItem currentCartItem : oldCartItems) {
                // Keeps every other row, by cart id, only when the incoming row is top-level. For
                // a child row (parent cart id not 0), the list stays empty and no match is
                // possible.
                if (cartItem.getCartId() != currentCartItem.getCartId() && cartItem.getParentCartId() == 0) {
                    filteredCartItems.add(currentCartItem.copy());
                }
            }
            CartItem modelCartItem = null;
            // A clone, so setting options for a new row never mutates the incoming row's product.
            ProductDbDto productDbDto = (ProductDbDto) cartItem.getProduct().clone();
            // Uses the same product-id and per-type option matching as updateCartItem. When
            // several rows match, the last one wins.
            for (CartItem filteredCartItem : filteredCartItems) {
                ProductDbDto currentProductDbDto = filteredCartItem.getProduct();
                if (currentProductDbDto.getId() == productDbDto.getId()) {
                    switch (productDbDto.getTypeId()) {
                        case "simple":
                            modelCartItem = filteredCartItem;
                            break;
                        case "configurable":
                            if (customization == null) {
                                if (currentProductDbDto.getConfigurableProductOptions().equals(productDbDto.getConfigurableProductOptions())) {
                                    modelCartItem = filteredCartItem;
                                }
                            } else {
                                if (currentProductDbDto.getConfigurableProductOptions().equals(customization.getCustomization().getConfigurableProductOptions())) {
                                    modelCartItem = filteredCartItem;
                                }
                            }
                            break;
                        case "bundle":
                            if (customization == null) {
                                if (currentProductDbDto.getBundleProductOptions().equals(productDbDto.getBundleProductOptions())) {
                                    modelCartItem = filteredCartItem;
                                }
                            } else {
                                if (currentProductDbDto.getBundleProductOptions().equals(customization.getCustomization().getBundleProductOptions())) {
                                    modelCartItem = filteredCartItem;
                                }
                            }
                            break;
                        case "bundle_group":
                            if (customization == null) {
                                if (currentProductDbDto.getConfigurableProductOptions().equals(productDbDto.getConfigurableProductOptions())
                                        && currentProductDbDto.getBundleProductOptions().equals(productDbDto.getBundleProductOptions())) {
                                    modelCartItem = filteredCartItem;
                                }
                            } else {
                                if (currentProductDbDto.getItemsList().equals(customization.getCustomization().getItems())
                                        && currentProductDbDto.getBundleProductOptions().equals(customization.getCustomization().getBundleProductOptions())
                                        && currentProductDbDto.getConfigurableProductOptions().equals(customization.getCustomization().getConfigurableProductOptions())) {
                                    modelCartItem = filteredCartItem;
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            CartItem newCartItem = modelCartItem == null ? new CartItem() : modelCartItem.copy();
            // The new row carries over the incoming row's cart id, quantity, product ids, parent
            // cart id and customization id. Its prices are quantity times unit price.
            if (modelCartItem == null) {
                newCartItem.setCartId(cartItem.getCartId());
                newCartItem.setQuantity(cartItem.getQuantity());
                if (actualPrice > 0) {
                    newCartItem.setOriginalPrice((float) cartItem.getQuantity() * actualPrice);
                    newCartItem.setSellingPrice((float) cartItem.getQuantity() * storeSpecialPrice);
                } else {
                    newCartItem.setOriginalPrice((float) cartItem.getQuantity() * storeSpecialPrice);
                    newCartItem.setSellingPrice((float) cartItem.getQuantity() * storeSpecialPrice);
                }
                newCartItem.setProductId(cartItem.getProductId());
                newCartItem.setParentProductId(cartItem.getProductId());
                newCartItem.setLangMenuIdProductId(cartItem.getLangMenuIdProductId());
                newCartItem.setLangMenuIdCatIdProductId(cartItem.getLangMenuIdCatIdProductId());
                newCartItem.setProdId(cartItem.getProductId());
                newCartItem.setParentCartId(cartItem.getParentCartId());
                newCartItem.setCustomizationId(cartItem.getCustomizationId());
                switch (productDbDto.getTypeId()) {
                    case "simple":
                        newCartItem.setProduct(productDbDto);
                        break;
                    case "configurable":
                        if (customization != null) {
                            if (customization.getCustomization().getConfigurableProductOptions() != null) {
                                productDbDto.setConfigurableProductOptions(customization.getCustomization().getConfigurableProductOptions());
                            }
                            productDbDto.setSelectedItem(customization.getCustomization().getSelectedItem());
                            newCartItem.setCustomization(customization);
                        }
                        newCartItem.setProduct(productDbDto);
                        break;
                    case "bundle":
                        if (customization != null) {
                            if (customization.getCustomization().getBundleProductOptions() != null) {
                                productDbDto.setBundleProductOptions(customization.getCustomization().getBundleProductOptions());
                                newCartItem.setCustomization(customization);
                            }
                        }
                        newCartItem.setProduct(productDbDto);
                        break;
                    case "bundle_group":
                        if (customization != null) {
                            if (customization.getCustomization().getBundleProductOptions() != null) {
                                productDbDto.setBundleProductOptions(customization.getCustomization().getBundleProductOptions());
                            }
                            if (customization.getCustomization().getConfigurableProductOptions() != null) {
                                productDbDto.setConfigurableProductOptions(customization.getCustomization().getConfigurableProductOptions());
                            }
                            if (customization.getCustomization().getItems() != null) {
                                productDbDto.setItemsList(customization.getCustomization().getItems());
                            }
                            productDbDto.setSelectedItem(customization.getCustomization().getSelectedItem());
                            newCartItem.setCustomization(customization);
                        }
                        newCartItem.setProduct(productDbDto);
                        break;
                    default:
                        break;
                }
                dataManager.getDatabase().getCartDao().insert(newCartItem);
            } else {
                // Adds the incoming quantity to the match: 2 plus 1 gives 3. The prices are then
                // recomputed from 3 units before the match is saved.
                modelCartItem.setQuantity(modelCartItem.getQuantity() + cartItem.getQuantity());
                if (actualPrice > 0) {
                    modelCartItem.setOriginalPrice((float) modelCartItem.getQuantity() * actualPrice);
                    modelCartItem.setSellingPrice((float) modelCartItem.getQuantity() * storeSpecialPrice);
                } else {
                    modelCartItem.setOriginalPrice((float) modelCartItem.getQuantity() * storeSpecialPrice);
                    modelCartItem.setSellingPrice((float) modelCartItem.getQuantity() * storeSpecialPrice);
                }
                dataManager.getDatabase().getCartDao().insert(modelCartItem);
                // The incoming row is deleted only when it is top-level (parent cart id 0).
                if (cartItem.getParentCartId() == 0) {
                    dataManager.getDatabase().getCartDao().deleteByCartId(cartItem.getCartId());
                }
            }
            // Child rows never save the customization here. Only a top-level merge persists it.
            if (customization != null && cartItem.getParentCartId() == 0) {
                dataManager.getDatabase().getCustomizationDao().insert(customization);
            }
        }).subscribeOn(Schedulers.io()).subscribe(() ->
        {
        }, AppUtils2::logThrowable);
    }
}
