/*
 * Keeps an app's shopping cart: lines live in a local database through the cart DAO, while fees,
 * minimums, coupons and instructions live in preferences, and the API service handles validation,
 * add-on suggestions, discounts, location checks and go-green options. Writes (addCartItem,
 * addCartItemWithPrice, updateCartItem, persistCartItem) run on the io scheduler and stamp
 * cartUpdatedAt in preferences. applyValidationResult later compares that stamp with the server's
 * updatedAt and rewrites the cart table only when the server copy is newer. validateCart and
 * fetchDiscountItem cancel their previous call first, so only the newest request stays in flight.
 * Predefined instructions are shown minus the ones the user already picked, matched by id.
 */
package app.core.data.shared.common.repository;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.ApplyCoupon;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.data.model.DiscountItemResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.NetworkCallbackWithoutBaseResponse;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;

import app.shared.AnalyticsEvents;
import app.shared.AnalyticsEvents2;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppUtils2;
import app.shared.CartCustomization;
import app.shared.CartEntry;
import app.shared.CartItem;
import app.shared.CartRow;
import app.shared.CartSession;
import androidx.lifecycle.Transformations;
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest;
import com.torlevex.api.model.ICartItem;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import t.tc.mtm.slky.cegcp.inappui.CartDetails;
import t.tc.mtm.slky.cegcp.inappui.CartMenuItemsWrapper;
import t.tc.mtm.slky.cegcp.inappui.EditableCartItem;
import app.shared.CategoryEntry;
import app.shared.Logger;
import app.shared.MenuCartRepository;
import app.shared.ProductItem;
import app.shared.SessionManager;
import app.shared.StringUtils;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;


/**
 * Built once with the app container, which gives access to preferences, database, cache manager
 * and API service; most methods are thin bridges to one of these.
 */
public class CartRepository extends MenuCartRepository {

    /**
     * Receives whatever publishCartItems posts, including the stored lines that reloadCart reads
     * back from the DAO; the constructor adds no sources to it.
     */
    public MediatorLiveData<List<CartEntry>> cartItemsLiveData;
    /**
     * The validation call most recently enqueued; validateCart cancels it if it is still live
     * before sending a new one.
     */
    public Call<BaseResponse<CartValidationResModel>> validateCall;
    /**
     * The background step that builds the validation request body; it is disposed on the next
     * validateCart, so an older body is never sent after a newer one.
     */
    private Disposable validatePreparation;
    /**
     * The latest discount lookup, cancelled by the next fetchDiscountItem while it is still
     * running.
     */
    public Call<BaseResponse<DiscountItemResponse>> discountCall;

    /**
     * The cart entries that buildAddOnsItems and checkForItemNotAvailable read; setCartItemList
     * replaces the list reference instead of copying it.
     */
    public List<CartEntry> cartItems;
    /**
     * Cleared and then refilled asynchronously by loadMenuCategories.
     */
    public List<ProductItem> menuCategories;
    public final CartCalculator cartCalculator;
    public final AppContainer dataManager;
    public static String TAG = "CartRepo";
    /**
     * When true, validateCart sends null instead of the cached free items, so the server sees no
     * free-item selection.
     */
    public boolean freeItemsIgnored = false;
    /** The free items the last validated cart offers (its coupon's free category). */
    public FreeItems offeredFreeItems;

    /**
     * Every list field starts empty, and cartItemsLiveData starts with no value until
     * publishCartItems or reloadCart posts one.
     */
    public CartRepository(AppContainer dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
        cartCalculator = new CartCalculator();
        cartItems = new ArrayList<>();
        menuCategories = new ArrayList<>();
        cartItemsLiveData = new MediatorLiveData<>();
    }

    /**
     * The placeholder rows always come in this order: an add-ons row holding one blank product, a
     * coupon row, and a billing row with no lines and a zero amount.
     */
    public final List<CartRow> buildDefaultCartRows() {
        List<CartRow> defaultRows = new ArrayList<>();
        defaultRows.add(createEmptyAddOnsItem());
        defaultRows.add(new ApplyCoupon());
        defaultRows.add(new CartBilling(new ArrayList<>(), 0, null));
        return defaultRows;
    }

    /**
     * Each call makes a new live data. Because the rows are posted, getValue() on the result is
     * still null until the main thread delivers them.
     */
    public LiveData<List<CartRow>> getCartRowsLiveData() {
        MutableLiveData<List<CartRow>> data = new MutableLiveData<>();
        data.postValue(buildDefaultCartRows());
        return data;
    }

    /**
     * This getter and the fee, tip, tax and minimum-amount getters below return the values stored
     * in preferences as they are; none of them computes anything.
     */
    public float getSubtotal() {
        return dataManager.getPreferences().getSubtotal();
    }

    public float getDeliveryFee() {
        return dataManager.getPreferences().getDeliveryFee();
    }

    public float getServiceFee() {
        return dataManager.getPreferences().getServiceFee();
    }

    public float getTipAmount() {
        return dataManager.getPreferences().getTipAmount();
    }

    /**
     * Only stores the tip; nothing here recalculates totals.
     */
    public void setDeliveryTip(float tip) {
        dataManager.getPreferences().setTipAmount(tip);
    }

    public float getTaxAmount() {
        return dataManager.getPreferences().getTaxAmount();
    }

    public float getDeliveryMinimumAmount() {
        return dataManager.getPreferences().getDeliveryMinimumAmount();
    }

    public float getPickupMinimumAmount() {
        return dataManager.getPreferences().getPickupMinimumAmount();
    }

    public float getDineInMinimumAmount() {
        return dataManager.getPreferences().getDineInMinimumAmount();
    }

    public float getDriveThruMinimumAmount() {
        return dataManager.getPreferences().getDriveThruMinimumAmount();
    }

    public float getCarhopMinimumAmount() {
        return dataManager.getPreferences().getCarhopMinimumAmount();
    }

    /**
     * With a null or empty list no request is made, and the returned live data never gets a value;
     * otherwise it gets the callback's result, success or failure.
     */
    public MutableLiveData<Result<OptionalGoGreenConfig>> fetchOptionalGoGreen(List<CartEntry> prodItems) {
        MutableLiveData<Result<OptionalGoGreenConfig>> liveData = new MutableLiveData<>();
        if (prodItems != null && prodItems.size() > 0) {
            dataManager.getApiService().fetchOptionalGoGreen(buildProductIdParams(prodItems)).enqueue(new NetworkCallback<OptionalGoGreenConfig>() {
                @Override
                public void onResponse(Result<OptionalGoGreenConfig> result) {
                    liveData.postValue(result);
                }
            });
        }

        return liveData;
    }

    /**
     * Product ids keep the order of the entries, and duplicates are kept. For example, two entries
     * with product ids 11 and 42 give {"menuId": current menu id, "productIds": [11, 42]}. A null
     * list throws in the loop.
     */
    public final HashMap<String, Object> buildProductIdParams(List<CartEntry> prodItems) {
        List<Integer> productIds = new ArrayList<>();
        for (CartEntry entry : prodItems) {
            productIds.add(entry.getProduct().getId());
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("menuId", dataManager.getPreferences().getCurrentMenuId());
        params.put("productIds", productIds);
        return params;
    }

    public List<com.sydevan.me.data.model.GoGreenOptions> getGoGreenOptions() {
        return dataManager.getPreferences().getGoGreenOptions();
    }

    public SavedAddress getSavedAddress() {
        return dataManager.getPreferences().getSavedAddress();
    }

    /**
     * Without a saved address the answer is 0; otherwise it is the address's own delivery type.
     */
    public Integer getDeliveryType() {
        Integer deliveryType = 0;
        SavedAddress savedAddress = dataManager.getPreferences().getSavedAddress();
        if (savedAddress != null) {
            return savedAddress.getDeliveryType();
        }

        return deliveryType;
    }

    /**
     * The add-ons row holds a single blank product with view identifier 2, which
     * buildDefaultCartRows uses before any suggestions arrive.
     */
    public final AddOnsCartItem createEmptyAddOnsItem() {
        List<ProductDbDto> addOns = new ArrayList<>();
        ProductDbDto emptyItem = new ProductDbDto();
        emptyItem.setViewIdentifier(2);
        addOns.add(emptyItem);

        return new AddOnsCartItem(addOns);
    }

    /**
     * Suggestions are requested for the current menu id, store id and temp menu id. On success the
     * id list goes to buildAddOnsItems, which posts later from a background computation. On
     * failure a failure result with an empty AddOnsCartItem is posted at once.
     */
    public MutableLiveData<Result<AddOnsCartItem>> fetchAddOnsCartItems() {
        MutableLiveData<Result<AddOnsCartItem>> liveData = new MutableLiveData<>();
        dataManager.getApiService().fetchAddOnSuggestions(dataManager.getPreferences().getCurrentMenuId(),
                dataManager.getPreferences().getCurrentStoreId(), dataManager.getPreferences().getCurrentMenuTempId())
                .enqueue(new NetworkCallbackWithoutBaseResponse<Result<List<Integer>>>() {
                    @Override
                    public void onResponse(Result<Result<List<Integer>>> result) {
                        if (result.isSuccessful()) {
                            buildAddOnsItems(result.getData(), liveData);
                        } else {
                            liveData.postValue(createAddOnsFailure(result.getData()));
                        }
                    }
                });

        return liveData;
    }

    /**
     * A null inner result still gives a FAILURE result, just with a null failure response.
     */
    public final Result<AddOnsCartItem> createAddOnsFailure(Result<List<Integer>> result) {
        return new Result<>(new AddOnsCartItem(null),
                result != null ? result.getFailureResponse() : null, Result.Status.FAILURE);
    }

    /**
     * Passes the DAO's live total-saving query straight through, so it updates whenever the cart
     * table changes.
     */
    public LiveData<Float> getDiscountLiveData() {
        return dataManager.getDatabase().getCartDao().getTotalSaving();
    }

    /**
     * A screen name equal to "DELIVERY" (any case) uses the delivery endpoint; any other name uses
     * the pickup endpoint, which also takes matchingLevel and stateId. fromCart picks the "CART"
     * or "CHECKOUT" source. A null screenName throws before any request.
     */
    public MutableLiveData<Result<LocationValidator>> validateLocation(double lat,
                                                          double lng,
                                                          String screenName,
                                                          int matchingLevel, int stateId,
                                                          boolean fromCart) {
        final MutableLiveData<Result<LocationValidator>> place = new MutableLiveData<>();
        if (screenName.equalsIgnoreCase("DELIVERY")) {
            dataManager.getApiService().validateDeliveryLocation(lat, lng, fromCart ? "CART" : "CHECKOUT", screenName).enqueue(new NetworkCallback<LocationValidator>() {
                @Override
                public void onResponse(Result<LocationValidator> result) {
                    place.postValue(result);
                }
            });
        } else {
            dataManager.getApiService().validatePickupLocation(lat, lng, fromCart ? "CART" : "CHECKOUT", screenName,
                    matchingLevel, stateId).enqueue(new NetworkCallback<LocationValidator>() {
                @Override
                public void onResponse(Result<LocationValidator> result) {
                    place.postValue(result);
                }
            });
        }

        return place;
    }
    /**
     * Returns 1 when an add-on option (isAddon 1) has a product link that is selected and has a
     * quantity above 0; otherwise it returns 0. For "bundle" the product's own options are
     * checked; for "bundle_group" only the item whose sku equals the selected item is checked;
     * other types and null give 0. For example, a bundle whose add-on option has a link with
     * selected 1 and selectionQty 2 gives 1; with selectionQty 0 it gives 0.
     */
    public final int checkForAddOnData(ProductDbDto prodent) {
        int hasAddOn = 0;
        if (prodent != null) {
            if (prodent.getTypeId().equalsIgnoreCase("bundle")) {
                if (prodent.getBundleProductOptions() != null) {
                    for (BundleProductOptions bundleOpt : prodent.getBundleProductOptions()) {
                        if (bundleOpt.getIsAddon() == 1) {
                            if (bundleOpt.getProductLinksList() != null) {
                                for (ProductLinks prodlinks : bundleOpt.getProductLinksList()) {
                                    if (prodlinks.getSelected() == 1 && prodlinks.getSelectionQty() > 0) {
                                        hasAddOn = 1;
                                        // This break only leaves the innermost link loop; the
                                        // outer loops keep going, but hasAddOn stays 1.
                                        break;
                                    }

                                }
                            }
                        }

                    }
                }
            } else if (prodent.getTypeId().equalsIgnoreCase("bundle_group")) {
                if (prodent.getItemsList() != null) {
                    for (Item bundleGroup : prodent.getItemsList()) {
                        // Only the chosen variant of the group counts, so add-ons picked on other
                        // items in the list do not set the flag.
                        if (bundleGroup.getSku() == prodent.getSelectedItem()) {
                            if (bundleGroup.getBundleProductOptions() != null) {
                                for (BundleProductOptions bundleOpt : bundleGroup.getBundleProductOptions()) {
                                    if (bundleOpt.getIsAddon() == 1) {
                                        if (bundleOpt.getProductLinksList() != null) {
                                            for (ProductLinks prodlinks : bundleOpt.getProductLinksList()) {
                                                if (prodlinks.getSelected() == 1 && prodlinks.getSelectionQty() > 0) {
                                                    hasAddOn = 1;
                                                    break;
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

        return hasAddOn;
    }

    /**
     * The event carries the model together with the instructions saved for future orders.
     */
    @Override
    public void fireFoodInstructionsEvent(AddInstructionModel model, String eventSrc) {
        AnalyticsEvents.trackFoodInstructions(model, dataManager.getPreferences().getUserSavedInstructions(), eventSrc);

    }

    /**
     * If cartId matches the saved cart id, the instructions already entered for this cart are
     * shown; otherwise the saved-for-future list is shown. For example, with predefined ids 1, 2,
     * 3 and a user list holding id 2, the predefined side shows 1 and 3.
     */
    @Override
    public AddInstructionModel getAllInstructions(boolean initialView, boolean isFromCart, int cartId) {
        List<Instructions> instructionAll = dataManager.getPreferences().getPredefinedInstructions();
        // The copy is the list getFilteredInstructions shrinks, so the list returned from
        // preferences is left as it was.
        List<Instructions> instructionPref = new ArrayList<>(instructionAll);
        List<Instructions> instructionComplete = new ArrayList<>();
        List<Instructions> userAddedInstructions = dataManager.getPreferences().getUserCurrentInstructions();
        if (String.valueOf(cartId).equalsIgnoreCase(dataManager.getPreferences().getSavedCartId())) {
            instructionComplete.addAll(userAddedInstructions);
        } else {
            instructionComplete.addAll(dataManager.getPreferences().getUserSavedInstructions());
        }

        // The return value is ignored because getFilteredInstructions changes instructionPref in
        // place.
        getFilteredInstructions(instructionPref, instructionComplete);

        String instructionPlaceholder = dataManager.getPreferences().getInstructionPlaceholder();
        String instructionNote = dataManager.getPreferences().getInstructionNote();

        AddInstructionModel model = new AddInstructionModel(instructionPref, instructionComplete,
                initialView, isFromCart, instructionPlaceholder, instructionNote);

        return model;
    }

    /**
     * Removes from allInstructions, in place, every element whose id matches any id in
     * filtersInstructions, and returns that same list. If either list is null, allInstructions
     * comes back untouched. For example, ids [1, 2, 3] filtered by [2] become [1, 3].
     */
    public final List<Instructions> getFilteredInstructions(List<Instructions> allInstructions, List<Instructions> filtersInstructions) {
        if (allInstructions == null || filtersInstructions == null) {
            return allInstructions;
        }

        List<Instructions> filteredList = new ArrayList<>();
        for (int i = 0; i < allInstructions.size(); i++) {
            for (int j = 0; j < filtersInstructions.size(); j++) {
                if (allInstructions.get(i).getId() == filtersInstructions.get(j).getId()) {
                    filteredList.add(allInstructions.get(i));
                }
            }
        }

        // Matches are collected first and removed afterwards, because removing inside the index
        // loop would shift positions and skip elements.
        allInstructions.removeAll(filteredList);

        return allInstructions;
    }

    /**
     * Looks up the menu's copy of the product by id and category key, then compares options by
     * type. "simple" is never customized; "configurable" counts only when inSide is 1 and its
     * configurable options differ; "bundle" counts when its bundle options differ; "bundle_group"
     * counts when either set differs. Unknown types, a missing menu copy, or any exception (such
     * as null option lists) give false, and the exception is logged.
     */
    public final boolean isCustomized(ProductDbDto prodent) {
        boolean isCustomized = false;
        try {
            ProductDbDto prodDb = dataManager.getDatabase().getProductMenuDao().getByIdAndCatIdProductId(prodent.getId(), prodent.getLangMenuIdCatIdProductId());
            if (prodDb != null) {
                if (prodDb.getId() == prodent.getId()) {
                    switch (prodent.getTypeId()) {
                        case "simple":
                            isCustomized = false;
                            break;
                        case "configurable":
                            //check its in side item
                            if (prodent.getInSide() == 1) {
                                isCustomized = !prodDb.getConfigurableProductOptions().equals(prodent.getConfigurableProductOptions());
                            } else {
                                isCustomized = false;
                            }
                            break;
                        case "bundle":
                            isCustomized = !prodDb.getBundleProductOptions().equals(prodent.getBundleProductOptions());
                            break;
                        case "bundle_group":
                            isCustomized = !prodDb.getConfigurableProductOptions().equals(prodent.getConfigurableProductOptions()) ||
                                    !prodDb.getBundleProductOptions().equals(prodent.getBundleProductOptions());
                            break;
                    }
                }
            }
        } catch (Exception e) {
            AppUtils2.logException(e);
        }

        return isCustomized;
    }

    /**
     * A qty of 0 or less means removal. The given row is deleted through persistCartItem, so
     * cartItem must be non-null in that case. For a positive qty, the static quantityChanged flag on
     * the cart view holder decides whether add or remove analytics are sent.
     */
    public void addCartItem(ProductDbDto prodent, int qty, final CartCustomization cartCustomization,
                            CartItem cartItem) {

        // The cart reference is renewed and the cartUpdatedAt stamp is set before anything else.
        // applyValidationResult then ignores any server answer whose updatedAt is not newer than
        // this local change.
        CartSession.onCartUpdated();
        dataManager.getPreferences().setCartReference(String.valueOf(CartSession.getInstance().getCartReference()));
        AppPreferences.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        // A quantity of 0 or below skips every step after the removal analytics; the row is
        // deleted through persistCartItem.
        if (qty <= 0){
            AnalyticsEvents.trackRemoveFromCart(prodent, cartCustomization, CartSession.getInstance().getAnalyticsSource(), "");

            AnalyticsEvents2.trackRemoveFromCart(prodent, cartCustomization, prodent.getId(), prodent.getCatId(), CartSession.getInstance().getAnalyticsSource());
            persistCartItem(cartItem);
            return;
        }
        if(!HardeesCommonCartViewHolder.quantityChanged) {
            AnalyticsEvents.trackAddToCart(prodent, cartCustomization, CartSession.getInstance().getAnalyticsSource(), "Cart Page",
                    "", "manual");
        }else{
            AnalyticsEvents.trackRemoveFromCart(prodent, cartCustomization, CartSession.getInstance().getAnalyticsSource(),"");
        }


        // database work runs on the io scheduler
        Completable.fromAction(() -> {
            // The product is posted as the last product before the row is written, so observers
            // see it even when the menu check below skips the insert.
            dataManager.getCacheManager().getLastProductLive().postValue(prodent);

            // An existing row is copied, so the caller's CartItem is not changed by the price and
            // quantity updates below; its ids and product carry over.
            CartItem cartItemEntry =
                    cartItem == null ? new CartItem() : cartItem.copy();
            // Only a new row gets ids and a product. The prices set here use the product's unit
            // prices times qty; for example, final price 5.0, special price 4.0 and qty 2 give a
            // selling price of 8.0 and an original price of 10.0. These are set again below for
            // every row.
            if (cartItem == null) {
                cartItemEntry.setCartTableProductId(prodent.getId());
                cartItemEntry.setProductId(prodent.getId());
                cartItemEntry.setProdId(prodent.getId());
                cartItemEntry.setLangMenuIdProductId(prodent.getLangMenuIdProductId());
                cartItemEntry.setLangMenuIdCatIdProductId(prodent.getLangMenuIdCatIdProductId());
                cartItemEntry.setQuantity(qty);
                float price = prodent.getFinalPrice() * cartItemEntry.getQuantity();
                float pricePerUnit = prodent.getSpecialPrice() * cartItemEntry.getQuantity();
                if (pricePerUnit > 0) {
                    cartItemEntry.setSellingPrice(pricePerUnit);
                    cartItemEntry.setOriginalPrice(price);
                } else {
                    cartItemEntry.setSellingPrice(price);
                    cartItemEntry.setOriginalPrice(pricePerUnit);
                }

                // For configurable, bundle_group and bundle products, the non-null customization
                // fields are copied onto prodent itself, so the caller's product object changes
                // too before it becomes the row's product.
                switch (prodent.getTypeId()) {
                    case "simple":
                        cartItemEntry.setProduct(prodent);
                        break;
                    case "configurable":
                        if (cartCustomization != null) {
                            if (cartCustomization.getCustomization().getConfigurableProductOptions() != null) {
                                prodent.setConfigurableProductOptions(cartCustomization.getCustomization().getConfigurableProductOptions());
                            }

                            prodent.setSelectedItem(cartCustomization.getCustomization().getSelectedItem());
                        }

                        cartItemEntry.setProduct(prodent);
                        break;
                    case "bundle_group":
                        if (cartCustomization != null) {
                            if (cartCustomization.getCustomization().getBundleProductOptions() != null) {
                                prodent.setBundleProductOptions(cartCustomization.getCustomization().getBundleProductOptions());
                            }

                            if (cartCustomization.getCustomization().getConfigurableProductOptions() != null) {
                                prodent.setConfigurableProductOptions(cartCustomization.getCustomization().getConfigurableProductOptions());
                            }

                            if (cartCustomization.getCustomization().getItems() != null) {
                                prodent.setItemsList(cartCustomization.getCustomization().getItems());
                            }

                            prodent.setSelectedItem(cartCustomization.getCustomization().getSelectedItem());
                        }

                        cartItemEntry.setProduct(prodent);
                        break;
                    case "bundle":
                        if (cartCustomization != null) {
                            if (cartCustomization.getCustomization().getBundleProductOptions() != null) {
                                prodent.setBundleProductOptions(cartCustomization.getCustomization().getBundleProductOptions());
                            }
                        }

                        cartItemEntry.setProduct(prodent);
                        break;
                }
            }

            // The quantity and prices are set again for new and copied rows alike. Without a
            // customization, a special price above 0 sells at the special price times qty, with
            // the final price as the original. With a customization, the selling price is its
            // per-unit selling price times qty; for example, 6.5 and qty 3 give 19.5. The original
            // price is replaced only when the customization's original price is above 0.
            cartItemEntry.setQuantity(qty);
            if (cartCustomization == null) {
                float price = prodent.getFinalPrice();
                float pricePerUnit = prodent.getSpecialPrice();
                if (pricePerUnit > 0) {
                    cartItemEntry.setSellingPrice(pricePerUnit * qty);
                    cartItemEntry.setOriginalPrice(price * qty);
                } else {
                    cartItemEntry.setSellingPrice(price * qty);
                    cartItemEntry.setOriginalPrice(pricePerUnit * qty);
                }
            } else {
                cartItemEntry.setCustomization(cartCustomization);
                if (cartCustomization.getCustomization().getOriginalPrice() > 0) {
                    cartItemEntry.setOriginalPrice(cartCustomization.getCustomization().getOriginalPrice() * qty);
                }

                cartItemEntry.setSellingPrice(cartCustomization.getCustomization().getSellingPrice() * qty);
            }

            // A row whose product belongs to a different menu or temp menu than the current ones
            // is dropped without notice, so a cart never mixes menus.
            if (cartItemEntry.getQuantity() > 0 &&
                    cartItemEntry.getProduct().getMenuId() == AppPreferences.getInstance().getCurrentMenuId() &&
                    cartItemEntry.getProduct().getMenuTempId() == AppPreferences.getInstance().getCurrentMenuTempId()) {
                dataManager.getDatabase().getCartDao().insert(cartItemEntry);
            }

        }).subscribeOn(Schedulers.io()).subscribe(() -> { }
                , e -> {
                    // Database errors are only logged; the caller gets no result and the analytics
                    // already sent are not reversed.
                    Logger.error(TAG, "addCartItem: ", e);
                });
    }



    /**
     * Works like addCartItem, but a newly created row also records sourceType as its discount-item
     * flag and dealAmount as its discount; addItem uses this path for catalogue upsell and
     * discount products.
     */
    public void addCartItemWithPrice(ProductDbDto prodent, int qty, final CartCustomization cartCustomization,
                                     CartItem cartItem, int sourceType, float dealAmount) {

        CartSession.onCartUpdated();
        dataManager.getPreferences().setCartReference(String.valueOf(CartSession.getInstance().getCartReference()));
        AppPreferences.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        if (qty <= 0){
            AnalyticsEvents.trackRemoveFromCart(prodent, cartCustomization, CartSession.getInstance().getAnalyticsSource(), "");

            AnalyticsEvents2.trackRemoveFromCart(prodent, cartCustomization, prodent.getId(), prodent.getCatId(), CartSession.getInstance().getAnalyticsSource());
            persistCartItem(cartItem);
            return;
        }
        if(!HardeesCommonCartViewHolder.quantityChanged) {
            AnalyticsEvents.trackAddToCart(prodent, cartCustomization, CartSession.getInstance().getAnalyticsSource(), "Cart Page",
                    "", "manual");
        }else{
            AnalyticsEvents.trackRemoveFromCart(prodent, cartCustomization, CartSession.getInstance().getAnalyticsSource(),"");
        }


        // database work runs on the io scheduler
        Completable.fromAction(() -> {
            dataManager.getCacheManager().getLastProductLive().postValue(prodent);

            CartItem cartItemEntry =
                    cartItem == null ? new CartItem() : cartItem.copy();
            if (cartItem == null) {
                cartItemEntry.setCartTableProductId(prodent.getId());
                cartItemEntry.setProductId(prodent.getId());
                cartItemEntry.setProdId(prodent.getId());
                cartItemEntry.setLangMenuIdProductId(prodent.getLangMenuIdProductId());
                cartItemEntry.setLangMenuIdCatIdProductId(prodent.getLangMenuIdCatIdProductId());
                // These two fields are set only on new rows; an existing row keeps its own
                // discount flag and amount.
                cartItemEntry.setDiscountItem(sourceType);
                cartItemEntry.setDiscount(dealAmount);
                cartItemEntry.setQuantity(qty);
                float price = prodent.getFinalPrice() * cartItemEntry.getQuantity();
                float pricePerUnit = prodent.getSpecialPrice() * cartItemEntry.getQuantity();
                if (pricePerUnit > 0) {
                    cartItemEntry.setSellingPrice(pricePerUnit);
                    cartItemEntry.setOriginalPrice(price);
                } else {
                    cartItemEntry.setSellingPrice(price);
                    cartItemEntry.setOriginalPrice(pricePerUnit);
                }

                switch (prodent.getTypeId()) {
                    case "simple":
                        cartItemEntry.setProduct(prodent);
                        break;
                    case "configurable":
                        if (cartCustomization != null) {
                            if (cartCustomization.getCustomization().getConfigurableProductOptions() != null) {
                                prodent.setConfigurableProductOptions(cartCustomization.getCustomization().getConfigurableProductOptions());
                            }

                            prodent.setSelectedItem(cartCustomization.getCustomization().getSelectedItem());
                        }

                        cartItemEntry.setProduct(prodent);
                        break;
                    case "bundle_group":
                        if (cartCustomization != null) {
                            if (cartCustomization.getCustomization().getBundleProductOptions() != null) {
                                prodent.setBundleProductOptions(cartCustomization.getCustomization().getBundleProductOptions());
                            }

                            if (cartCustomization.getCustomization().getConfigurableProductOptions() != null) {
                                prodent.setConfigurableProductOptions(cartCustomization.getCustomization().getConfigurableProductOptions());
                            }

                            if (cartCustomization.getCustomization().getItems() != null) {
                                prodent.setItemsList(cartCustomization.getCustomization().getItems());
                            }

                            prodent.setSelectedItem(cartCustomization.getCustomization().getSelectedItem());
                        }

                        cartItemEntry.setProduct(prodent);
                        break;
                    case "bundle":
                        if (cartCustomization != null) {
                            if (cartCustomization.getCustomization().getBundleProductOptions() != null) {
                                prodent.setBundleProductOptions(cartCustomization.getCustomization().getBundleProductOptions());
                            }
                        }

                        cartItemEntry.setProduct(prodent);
                        break;
                }
            }

            cartItemEntry.setQuantity(qty);
            if (cartCustomization == null) {
                float price = prodent.getFinalPrice();
                float pricePerUnit = prodent.getSpecialPrice();
                if (pricePerUnit > 0) {
                    cartItemEntry.setSellingPrice(pricePerUnit * qty);
                    cartItemEntry.setOriginalPrice(price * qty);
                } else {
                    cartItemEntry.setSellingPrice(price * qty);
                    cartItemEntry.setOriginalPrice(pricePerUnit * qty);
                }
            } else {
                cartItemEntry.setCustomization(cartCustomization);
                if (cartCustomization.getCustomization().getOriginalPrice() > 0) {
                    cartItemEntry.setOriginalPrice(cartCustomization.getCustomization().getOriginalPrice() * qty);
                }

                cartItemEntry.setSellingPrice(cartCustomization.getCustomization().getSellingPrice() * qty);
            }

            // The null check can never fail here, because cartItemEntry is always assigned above;
            // only the quantity and menu checks decide the insert.
            if (cartItemEntry != null && cartItemEntry.getQuantity() > 0 &&
                    cartItemEntry.getProduct().getMenuId() == AppPreferences.getInstance().getCurrentMenuId() &&
                    cartItemEntry.getProduct().getMenuTempId() == AppPreferences.getInstance().getCurrentMenuTempId()) {
                dataManager.getDatabase().getCartDao().insert(cartItemEntry);
            }

        }).subscribeOn(Schedulers.io()).subscribe(() -> {
        }
        , e -> {
                    Log.e(TAG, "addCartItem: ", e);
                });
    }

    /**
     * Deletes the row and sends removal analytics. cartItem must be non-null, since its product is
     * read before any database work. Removals that arrive through addCartItem with qty 0 or below
     * reach here after their own removal events.
     */
    public void persistCartItem(CartItem cartItem) {
        dataManager.getPreferences().setCartReference(String.valueOf(CartSession.getInstance().getCartReference()));
        AppPreferences.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        AnalyticsEvents.trackRemoveFromCart(cartItem.getProduct(), cartItem.getCustomization(),
                CartSession.getInstance().getAnalyticsSource(), "");
        AnalyticsEvents2.trackRemoveFromCart(cartItem.getProduct(), cartItem.getCustomization(),
                cartItem.getProduct().getId(), cartItem.getProduct().getCatId(),
                CartSession.getInstance().getAnalyticsSource());
        // doOnComplete runs on the same io thread after the delete, so the last product read from
        // the DAO already reflects the removal; it may be null once the cart is empty.
        Completable.fromAction(() -> dataManager.getDatabase().getCartDao().delete(cartItem)).doOnComplete(() -> {
            ProductDbDto lastProduct = dataManager.getDatabase().getCartDao().getLastProduct();
            dataManager.getCacheManager().getLastProductLive().postValue(lastProduct);
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, AppUtils2::logThrowable);
    }


    /**
     * Only the in-memory session is cleared; the stored cart rows and the preferences stay as they
     * are.
     */
    public void resetCartState() {
        CartSession.clear();
    }

    public void trackCartOpened() {
        AnalyticsEvents.trackCartOpened();
    }

    @Override
    public void saveCartId(int newCartIdentifier) {
        dataManager.getPreferences().setSavedCartId(String.valueOf(newCartIdentifier));
    }

    /**
     * Each call returns a new live data. An earlier call's live data gets nothing once its request
     * is cancelled or its preparation is disposed. The request body is built on io, reading the
     * cached free items unless freeItemsIgnored is set. The call is then created and enqueued on
     * the main thread, with a ValidateCartCallback holding this repository and the live data.
     */
    public MutableLiveData<Result<CartValidationResModel>> validateCart(String menuType,
                                                           List<CartEntry> cartItems,
                                                           String orderType,
                                                           boolean shouldSaveWithoutValidating,
                                                           int tempOrderId) {

        final MutableLiveData<Result<CartValidationResModel>> liveData = new MutableLiveData<>();
        // The running call is cancelled first and the pending preparation disposed second, so
        // neither an old response nor an old body can follow the new request.
        if (validateCall != null && !validateCall.isCanceled()) {
            validateCall.cancel();
        }
        if (validatePreparation != null) {
            validatePreparation.dispose();
        }

        validatePreparation = Observable.fromCallable(() -> {
            FreeItems freeItems = dataManager.getCacheManager().getFreeItems();
            CartValidateModel validateModel =
                    getCartValidateData(freeItemsIgnored ? null : freeItems,
                            menuType, cartItems, orderType, shouldSaveWithoutValidating,
                            tempOrderId, null, AppPreferences.getInstance().getCartValidationFlag());
            // The menu type passed in also serves as the address type sent to the server.
            validateModel.setAddressType(menuType);
            return validateModel;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(validateModel ->
                         {
                             // validateCall is assigned here, on the main thread, and a later
                             // validateCart may cancel it.
                             validateCall = dataManager.getApiService().validateCart(validateModel);
                             validateCall.enqueue(new ValidateCartCallback(this, liveData)); }
                , AppUtils2::logThrowable);
        return liveData;
    }

    public void setCartIdentifier(int newCartIdentifier) {
        dataManager.getPreferences().setCartId(String.valueOf(newCartIdentifier));
    }

    @Override
    public void saveUserCurrentInstructions(List<Instructions> instructions) {
        dataManager.getPreferences().setUserCurrentInstructions(instructions);
    }

    /**
     * A status equal to "valid" in any case sends the valid event, and any other status sends the
     * invalid one; either way a second event carries the status and the raw response text.
     */
    public void trackValidationResult(String menuType, String status, String responseJson) {
        if (status.equalsIgnoreCase("valid")) {
            AnalyticsEvents.trackCartValid(menuType);
        } else {
            AnalyticsEvents.trackCartInvalid(menuType);
        }

        AnalyticsEvents2.trackCartValidation(menuType, status, responseJson);
    }

    public void setFreeItemsIgnored(Boolean freeItemsIgnored) {
        this.freeItemsIgnored = freeItemsIgnored;
    }

    /**
     * Without a saved address the delivery type is taken as 2. Type 1 reports the stored tax
     * amount as the service charge; any other type reports the delivery fee. For example, type 1
     * with store subtype "carhop" gives isCarhop true and the tax amount as the charge. A type 1
     * address with a null store throws.
     */
    public void trackDeliveryCharge(float deliveryAmount) {
        SavedAddress savedAddress = dataManager.getPreferences().getSavedAddress();
        int deliveryType = savedAddress != null ? savedAddress.getDeliveryType() : 2;
        AppPreferences appPreferences = dataManager.getPreferences();
        float serviceCharge = deliveryType == 1 ?
                appPreferences.getTaxAmount() : appPreferences.getDeliveryFee();
        boolean isCarhop = savedAddress != null && deliveryType == 1
                && savedAddress.getStore()
                .getAddressSubType()
                .equalsIgnoreCase("CARHOP");

        AnalyticsEvents.trackDeliveryCharge(deliveryAmount, deliveryType, serviceCharge, isCarhop);
    }

    /**
     * The stored cart id and the session's cart reference select the cart. On success the inner
     * validation model goes to applyValidationResult, which may rewrite the cart table. On failure
     * the failure response is posted as a one-time event on the given live data.
     */
    public LiveData<Result<CartValidationResModel>> fetchValidatedCart(
            MutableLiveData<Event<FailureResponse>> failureResponseLiveData) {
        final MutableLiveData<Result<CartValidationResModel>> liveData = new MutableLiveData<>();
        dataManager.getApiService().fetchCart(dataManager.getPreferences().getCartId(),
                CartSession.getInstance().getCartReference()).enqueue(new NetworkCallbackWithoutBaseResponse<Result<CartValidationResModel>>() {
            @Override
            public void onResponse(Result<Result<CartValidationResModel>> result) {
                if (result.isSuccessful()) {
                    applyValidationResult(dataManager, result.getData().getData());
                } else {
                    failureResponseLiveData.postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });

        return liveData;
    }

    /**
     * Returns the cache manager's live data of cart entries; this is a different object from
     * cartItemsLiveData.
     */
    public MediatorLiveData<List<CartEntry>> getCartItemsObservable() {
        return dataManager.getCacheManager().getCategoriesData();

    }

    /**
     * postValue delivers on the main thread, and several posts before delivery arrive as only the
     * last value, so it can be called from io threads such as reloadCart.
     */
    public void publishCartItems(List<CartEntry> cartItems) {
        cartItemsLiveData.postValue(cartItems); //trigger listeners
    }

    /**
     * Clears menuCategories at once and refills it asynchronously. The refill uses categories
     * whose parent id is 0 (top level) and adds their products. Until then readers see an empty
     * list. With no category data, the list stays empty.
     */
    public void loadMenuCategories() {
        if (menuCategories != null) {
            menuCategories.clear();
        }

        List<CategoryEntry> categories = dataManager.getCacheManager().getProductsData().getValue();
        if (categories == null) {
            return;
        }

        Observable.fromIterable(categories)
                .filter(item -> item.getCategory().getParentId() == 0)
                .map(item -> item.getProducts())
                .subscribeOn(Schedulers.io())
                .subscribe(items -> menuCategories.addAll(items), AppUtils2::logThrowable, () -> { });
    }
    /**
     * Clears the session manager's tracker only; cart rows and the cart session are untouched.
     */
    public void clearCartSession() {
        SessionManager.INSTANCE.clearTracker();
    }

    /**
     * Stores the caller's list as it is, so later changes the caller makes to it are visible to
     * the methods that read cartItems.
     */
    public void setCartItemList(List<CartEntry> cartItems) {
        this.cartItems = cartItems;
    }

    /**
     * Removes the last user instruction from the model's own list, so the model passed in changes
     * too; an empty list throws. The predefined list is then filtered against what remains.
     * initialView and save-for-future carry over from the old model.
     */
    @Override
    public AddInstructionModel removeLastInstruction(AddInstructionModel instructionModel) {
        List<Instructions> userInstructions = instructionModel.getUserAddedInstructions();
        userInstructions.remove(userInstructions.size() - 1);

        List<Instructions> preFetchedInstructions = dataManager.getPreferences().getPredefinedInstructions();
        getFilteredInstructions(preFetchedInstructions, userInstructions);
        boolean isInitialView = instructionModel.isInitialView();
        boolean isSaveForFuture = instructionModel.isSaveForFuture();
        String placeholder = instructionModel.getInstructionPlaceholder();
        String note = instructionModel.getInstructionNote();

        return new AddInstructionModel(preFetchedInstructions, userInstructions,
                isInitialView, isSaveForFuture, placeholder, note);
    }

    /**
     * Works on a copy, so the incoming model keeps its list. The loop keeps the last index whose
     * id matches, so only that one is removed; for example, ids [4, 7, 4] with id 4 become [4, 7].
     * If no id matches, the list stays as it was. The new model's initialView is always false.
     */
    @Override
    public AddInstructionModel removeUserInstruction(Instructions instruction,
                                                     AddInstructionModel instructionModel) {
        List<Instructions> userInstructions = instructionModel.getUserAddedInstructions();
        List<Instructions> filtered = new ArrayList<>(userInstructions);
        int foundIndex = -1;

        for (int i = 0; i < filtered.size(); i++) {
            Instructions item = filtered.get(i);
            if (item.getId() == instruction.getId()) {
                foundIndex = i;
            }

        }

        if (foundIndex != -1) {
            filtered.remove(foundIndex);
        }

        List<Instructions> preFetched = dataManager.getPreferences().getPredefinedInstructions();
        getFilteredInstructions(preFetched, filtered);
        boolean isSaveForFuture = instructionModel.isSaveForFuture();

        String placeholder = instructionModel.getInstructionPlaceholder();
        String note = instructionModel.getInstructionNote();

        return new AddInstructionModel(preFetched, filtered, false, isSaveForFuture,
                placeholder, note);
    }

    /**
     * Saves the chosen go-green option together with its placeholder text in preferences; nothing
     * else changes.
     */
    public void setCartItemsInstructions(com.sydevan.me.data.model.GoGreenOptions goGreenOption,
                                         String placeholder) {
        dataManager.getPreferences().saveGoGreenOption(goGreenOption, placeholder);
    }

    /**
     * Appends to the model's own list, creating it if it is null, so the incoming model changes.
     * Adding the same instruction twice keeps both. The returned model holds a copy of that list
     * and the predefined ones minus those ids, with initialView false.
     */
    @Override
    public AddInstructionModel setFetchedInstructionsSelected(Instructions fetchedInstruction,
                                                              AddInstructionModel instructionModel) {
        if (instructionModel.getUserAddedInstructions() != null) {
            instructionModel.getUserAddedInstructions().add(fetchedInstruction);
        } else {
            instructionModel.setUserAddedInstructions(new ArrayList<>());
            instructionModel.getUserAddedInstructions().add(fetchedInstruction);
        }

        List<Instructions> userAddedInstructions = instructionModel.getUserAddedInstructions();
        List<Instructions> filterList = new ArrayList<>(userAddedInstructions);
        List<Instructions> preInstructions = dataManager.getPreferences().getPredefinedInstructions();
        getFilteredInstructions(preInstructions, filterList);
        boolean isSaveForFuture = instructionModel.isSaveForFuture();

        String placeholder = instructionModel.getInstructionPlaceholder();
        String note = instructionModel.getInstructionNote();

        return new AddInstructionModel(preInstructions, filterList, false, isSaveForFuture,
                placeholder, note);
    }

    @Override
    public void setSaveUserInstruction(boolean saveForFuture) {
        dataManager.getPreferences().setSaveUserInstruction(saveForFuture);
    }

    @Override
    public boolean showDeliveryInstructions() {
        return dataManager.getPreferences().isShowDeliveryInstructions();
    }

    /**
     * Build add-ons data
     *
     * @param response response of suggestion ids
     */
    public final void buildAddOnsItems(Result<List<Integer>> response,
                                       MutableLiveData<Result<AddOnsCartItem>> liveData) {
        // The calculator runs on a computation thread with the current cartItems and the suggested
        // ids. If response is null, the callable throws; the error is logged and the live data
        // gets no value.
        Observable.fromCallable(() -> cartCalculator.buildAddOns(dataManager, cartItems,
                response.getData()))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(liveData::postValue, AppUtils2::logThrowable);
    }

    /**
     * Writes only when the quantity is above 0 and the product belongs to the current menu and
     * temp menu; otherwise nothing happens, not even the stamp update, so a later server answer
     * can still replace the cart.
     */
    public void updateCartItem(CartItem cartItemEntry) {
        if (cartItemEntry.getQuantity() > 0 && cartItemEntry.getProduct().getMenuId() == dataManager.getPreferences().getCurrentMenuId() &&
                cartItemEntry.getProduct().getMenuTempId() == dataManager.getPreferences().getCurrentMenuTempId()) {
            dataManager.getPreferences().setCartReference(String.valueOf(CartSession.getInstance().getCartReference()));
            AppPreferences.getInstance().setCartUpdatedAt(System.currentTimeMillis());
            Completable.fromAction(() -> dataManager.getDatabase().getCartDao().insert(cartItemEntry)).
                    subscribeOn(Schedulers.io()).
                    subscribe(()-> { }, AppUtils2::logThrowable);
        }
    }

    /**
     * Any running lookup is cancelled first, so only the newest code's answer is posted; each call
     * returns a new live data that gets the success or failure result.
     */
    public MutableLiveData<Result<DiscountItemResponse>> fetchDiscountItem(
            String discountPromocode) {
        final MutableLiveData<Result<DiscountItemResponse>> liveData = new MutableLiveData<>();
        if (discountCall != null && !discountCall.isCanceled()) {
            discountCall.cancel();
        }

        discountCall = dataManager.getApiService().fetchDiscountItem(discountPromocode);
        discountCall.enqueue(new NetworkCallback<DiscountItemResponse>() {
            @Override
            public void onResponse(Result<DiscountItemResponse> result) {
                liveData.postValue(result);
            }
        });

        return liveData;
    }

    /**
     * A live database query with the given id list, menu sequence id and the stored menu language;
     * it updates as the product menu table changes.
     */
    public LiveData<List<ProductItem>> getCategoriesLiveData(List<Integer> exceptions,
                                                             int menuSequenceId) {
        return dataManager.getDatabase().getProductMenuDao().getByIdsCatIdLikeLive(exceptions, menuSequenceId,
                dataManager.getPreferences().getMenuLanguage());
    }

    public void trackCartClosed() {
        AnalyticsEvents.trackCartClosed();
    }

    /**
     * offeredFreeItems is set at once on the calling thread, even when the rest is skipped. On io,
     * each server item becomes a cart line. The whole update is dropped if a line has an add-on
     * while add-ons are disabled. Otherwise the coupon state is updated, the table is cleared and
     * refilled, and the last server item is posted as the last product.
     */
    public final void applyValidationResult(final AppContainer appDataManager,
                                            final CartValidationResModel validationResult) {
        offeredFreeItems = validationResult.getFreeItems();

        Completable.fromAction(() -> {
            // The local change time must be older than the server's. For example, a stamp of 1000
            // with a server updatedAt of 1200 applies the update, while a server value of 900
            // skips everything below.
            if (AppPreferences.getInstance().getCartUpdatedAt() < validationResult.getUpdatedAt()) {
                List<CartItem> cartItemsToDb = new ArrayList<>();
                boolean shouldCancelOper = false;
                ProductDbDto productDb;
                CartItem cartItemDb;
                for (int i = 0; i < validationResult.getItems().size(); i++) {
                    productDb = validationResult.getItems().get(i);
                    productDb.setLanguage(AppPreferences.getInstance().getLanguage());
                    productDb.setCountry(AppPreferences.getInstance().getCountry().toUpperCase());
                    // A menu id of 0 from the server is filled from the first local product with
                    // the same language and id; if there is none, it stays 0.
                    if (productDb.getMenuId() == 0) { //set menu id to products
                        productDb.setAllRelationId();
                        List<ProductDbDto> productDbList = appDataManager.getDatabase().getProductMenuDao()
                                .getByLanguageAndId(productDb.getLanguage(), productDb.getId());
                        if (productDbList != null && productDbList.size() > 0) {
                            productDb.setMenuId(productDbList.get(0).getMenuId());
                        }
                    }

                    // A category id of 0 is filled the same way, from the first local product with
                    // the same language-menu-product key.
                    if (productDb.getCatId() == 0) { //set catId to products
                        productDb.setAllRelationId();
                        List<ProductDbDto> productDbList = appDataManager.getDatabase().getProductMenuDao()
                                .getByLangMenuIdProductId(productDb.getLangMenuIdProductId());
                        if (productDbList != null && productDbList.size() > 0) {
                            productDb.setCatId(productDbList.get(0).getCatId());
                        }
                    }

                    // Called again after the fills, so it works with whatever menu and category
                    // ids the lines above settled on.
                    productDb.setAllRelationId();
                    cartItemDb = new CartItem();

                    // A discount item is kept only when the validation carries a deal with an
                    // amount above 0, and that amount becomes the line's discount; otherwise the
                    // item is skipped.
                    if (productDb.getIsDiscountItem() == 1) {
                        if (validationResult.getDiscountDeal() != null &&
                                validationResult.getDiscountDeal().getDiscountAmount() > 0) {
                            cartItemDb.setDiscount(validationResult.getDiscountDeal().getDiscountAmount());
                        } else {
                            continue;
                        }
                    }

                    cartItemDb.setProduct(productDb);
                    cartItemDb.setCartTableProductId(productDb.getId());
                    cartItemDb.setProductId(productDb.getId());
                    cartItemDb.setProdId(productDb.getId());
                    cartItemDb.setLangMenuIdCatIdProductId(productDb.getLangMenuIdCatIdProductId());
                    cartItemDb.setLangMenuIdProductId(productDb.getLangMenuIdProductId());
                    // A server quantity of 0 or less is stored as 1. Both prices take the server's
                    // selling price, which is the line total.
                    cartItemDb.setQuantity(productDb.getQty() > 0 ? productDb.getQty() : 1);
                    cartItemDb.setSellingPrice(productDb.getSellingPrice());
                    cartItemDb.setOriginalPrice(productDb.getSellingPrice());
                    cartItemDb.setDiscountItem(productDb.getIsDiscountItem());
                    if (isCustomized(productDb)) {
                        CartCustomization customization = new CartCustomization();
                        customization.setCustomizationTableProductId(productDb.getId());
                        CustomizationUiDto customizaitonVal = new CustomizationUiDto();
                        // The customization keeps per-unit prices because addCartItem multiplies
                        // them by the quantity again; for example, a selling price of 12.0 for qty
                        // 3 is stored as 4.0.
                        customizaitonVal.setSellingPrice(productDb.getSellingPrice() / cartItemDb.getQuantity());
                        customizaitonVal.setOriginalPrice(productDb.getSellingPrice() / cartItemDb.getQuantity());
                        customizaitonVal.setTypeId(productDb.getTypeId());
                        customizaitonVal.setBundleProductOptions(productDb.getBundleProductOptions());
                        customizaitonVal.setItems(productDb.getItemsList());
                        customizaitonVal.setConfigurableProductOptions(productDb.getConfigurableProductOptions());
                        customizaitonVal.setSelectedItem(productDb.getSelectedItem());
                        customization.setCustomization(customizaitonVal);
                        int hasAddOn = checkForAddOnData(productDb);
                        customization.setIsAddOnAdded(hasAddOn);
                        // Breaking here makes shouldCancelOper stop the whole update: no coupon
                        // change, no table rewrite and no last-product post.
                        if(customization.getIsAddOnAdded() == 1 && !appDataManager.getPreferences().isAddOnEnabled()){
                                // add-ons are not allowed, so the whole update is dropped
                                shouldCancelOper = true;
                                break;
                        }else{
                            cartItemDb.setCustomization(customization);
                        }

                    }

                    cartItemsToDb.add(cartItemDb);
                }

                if (shouldCancelOper) {
                    return;
                }

                // With no lines or no deal, the coupon code, the applied deal and the session
                // coupon result are all cleared. With a deal that has a coupon id, the used code
                // is stored, its details are fetched, and the deal is saved. A deal with a blank
                // coupon id leaves the coupon state as it was.
                if (cartItemsToDb.size() == 0 || validationResult.getDeal() == null) {
                    appDataManager.getPreferences().setCouponCode("");

                    AppPreferences.getInstance().setAppliedDeal(null);

                    CartSession.getInstance().setCouponResult(null);
                } else if (validationResult.getDeal() != null && !StringUtils.
                        isBlank(validationResult.getDeal().getCouponId())) {
                    appDataManager.getPreferences().setCouponCode(validationResult.getUsedCouponCode());
                    applyCouponDeal(validationResult.getUsedCouponCode());

                    AppPreferences.getInstance().setAppliedDeal(validationResult.getDeal());

                    CartSession.getInstance().setCouponResult(null);
                }

                // The table is cleared whenever there are lines, but it is refilled only when the
                // first line's menu and temp menu match the current ones; otherwise the cart is
                // left empty.
                if (cartItemsToDb.size() > 0) {
                    appDataManager.getDatabase().getCartDao().clearCart();
                    if (cartItemsToDb.get(0).getProduct().getMenuId() == getMenuId() &&
                            cartItemsToDb.get(0).getProduct().getMenuTempId() == getTempMenuId()) {
                        appDataManager.getDatabase().getCartDao().insertAll(cartItemsToDb);
                    }
                }

                // The last server item is posted even if it was skipped above as a discount item
                // without a deal amount.
                List<ProductDbDto> invalidated = validationResult.getItems();
                if (invalidated != null && invalidated.size() != 0) {
                    ProductDbDto lastInvalidated = invalidated.get(invalidated.size() - 1);
                    appDataManager.getCacheManager().getLastProductLive().postValue(lastInvalidated);
                }
            }else {
                return;
            }
        }).subscribeOn(Schedulers.io()).subscribe( ()-> {}
                , AppUtils2::logThrowable);
    }

    /**
     * A blank code does nothing. On a successful answer with data, six coupon fields are stored in
     * preferences; on failure the earlier values stay.
     */
    public void applyCouponDeal(String couponCode) {
        if (StringUtils.isBlank(couponCode)) {
            return;
        }

        dataManager.getApiService().getPromotionDetails(couponCode).enqueue(new NetworkCallback<Deal>() {
            @Override
            public void onResponse(Result<Deal> result) {
                if (result.isSuccessful() && result.getData() != null) {
                    dataManager.getPreferences().setCouponCategoryCondition(result.getData().getCategorySpecificCondition());

                    dataManager.getPreferences().setCouponMinCartAmount(result.getData().getMinCartAmount());

                    dataManager.getPreferences().setCouponMaxDiscountAmount(result.getData().getMaxDiscountAmt());

                    dataManager.getPreferences().setCouponCode(result.getData().getCouponCode());

                    dataManager.getPreferences().setCouponPromotionType(result.getData().getPromotionType());

                    dataManager.getPreferences().setCouponDiscountAmount(result.getData().getDiscountAmount());
                }
            }
        });
    }

    /**
     * Created on the first getCartTables call and reused afterwards.
     */
    private LiveData<List<CartItem>> cartTables;

    /**
     * The cart lines (the cart's joined reads, sorted by CacheManager) as the screens hold them: one
     * mapping for all callers, so each observes the same lines and getValue() answers the last ones.
     */
    public LiveData<List<CartItem>> getCartTables() {
        if (cartTables == null) {
            // Each cart entry gives its cart line, in the source's order, and the list is rebuilt
            // on every change of the source.
            cartTables = Transformations.map(getCartItemsObservable(), entries -> {
                List<CartItem> lines = new ArrayList<>();
                for (CartEntry entry : entries) {
                    lines.add(entry.getCartItem());
                }
                return lines;
            });
        }
        return cartTables;
    }

    /** The cart rows before data arrives (buildDefaultCartRows) as list rows. */
    @SuppressWarnings("unchecked")
    public LiveData<List<ICartItem>> getCartItems() {
        // The unchecked raw cast hands the same default rows out typed as list rows.
        return (LiveData) getCartRowsLiveData();
    }

    /** Drops the applied coupon. */
    public void clearPromos() {
        // Only the coupon code and the session's coupon result are cleared; the applied deal and
        // the other stored coupon fields are left as they are.
        dataManager.getPreferences().setCouponCode("");
        CartSession.getInstance().setCouponResult(null);
    }

    /** Posts the stored cart lines again. */
    public void reloadCart() {
        // The stored lines are read on io and posted through publishCartItems, so
        // cartItemsLiveData observers get them on the main thread.
        Completable.fromAction(() -> publishCartItems(dataManager.getDatabase().getCartDao().getCartItemsWithProducts()))
                .subscribeOn(Schedulers.io()).subscribe(() -> { }, AppUtils2::logThrowable);
    }

    /**
     * Only reposts the stored lines; no totals are recalculated here.
     */
    public void refreshCartTotals() {
        reloadCart();
    }

    /**
     * Same as resetCartState: only the cart session is cleared.
     */
    public void refreshCartState() {
        resetCartState();
    }

    /** A new cart reference, so the next cart fetch asks for the changed cart. */
    public void notifyCartChanged() {
        CartSession.onCartUpdated();
    }

    /** The cached menu products with the given ids (the menu session's products per category). */
    public LiveData<List<ProductEntry>> loadCartItems(List<Integer> ids, int menuTempId) {
        // Every cached category is scanned, so a product listed in two categories appears twice.
        // Order follows the map's iteration, and ids not found in the cache are left out.
        MutableLiveData<List<ProductEntry>> data = new MutableLiveData<>();
        List<ProductEntry> found = new ArrayList<>();
        for (List<ProductEntry> products : AppSession.getInstance().getMenuCache().categoryProducts.values()) {
            for (ProductEntry entry : products) {
                if (ids.contains(entry.getProduct().getId())) {
                    found.add(entry);
                }
            }
        }
        data.postValue(found);
        return data;
    }

    /** The server's cart the token (the cart id) names, as the cart call answers it. */
    public t.tc.mtm.slky.cegcp.inappui.MutableData<Result<CartDetails>> loadCartDetails(String cartToken) {
        // Unlike fetchValidatedCart, the token passed in is used as the cart id instead of the
        // stored one. Success wraps the inner model in CartDetails; failure carries the failure
        // response.
        t.tc.mtm.slky.cegcp.inappui.MutableData<Result<CartDetails>> data = new t.tc.mtm.slky.cegcp.inappui.MutableData<>();
        dataManager.getApiService().fetchCart(cartToken, CartSession.getInstance().getCartReference())
                .enqueue(new NetworkCallbackWithoutBaseResponse<Result<CartValidationResModel>>() {
                    @Override
                    public void onResponse(Result<Result<CartValidationResModel>> result) {
                        data.postValue(result.isSuccessful() ? new Result<>(new CartDetails(result.getData().getData()))
                                : new Result<>(result.getFailureResponse()));
                    }
                });
        return data;
    }

    /**
     * The complete-the-meal products for the cart: the menu's suggestion ids (the upsell call
     * fetchAddOnsCartItems makes), found among the cached menu's products.
     */
    public t.tc.mtm.slky.cegcp.inappui.MutableData<Result<CartMenuItemsWrapper>> getCartDeals(List<CartItem> lines) {
        // A failed call or a null id list posts a failure result. Otherwise every cached product
        // whose id is among the suggestions is collected, once per category it appears in.
        t.tc.mtm.slky.cegcp.inappui.MutableData<Result<CartMenuItemsWrapper>> data = new t.tc.mtm.slky.cegcp.inappui.MutableData<>();
        dataManager.getApiService().fetchAddOnSuggestions(dataManager.getPreferences().getCurrentMenuId(),
                dataManager.getPreferences().getCurrentStoreId(), dataManager.getPreferences().getCurrentMenuTempId())
                .enqueue(new NetworkCallbackWithoutBaseResponse<Result<List<Integer>>>() {
                    @Override
                    public void onResponse(Result<Result<List<Integer>>> result) {
                        if (!result.isSuccessful() || result.getData().getData() == null) {
                            data.postValue(new Result<>(result.getFailureResponse()));
                            return;
                        }
                        List<com.torlevex.api.db.entity.menu.ProductDbDto> products = new ArrayList<>();
                        for (List<ProductEntry> entries : AppSession.getInstance().getMenuCache().categoryProducts.values()) {
                            for (ProductEntry entry : entries) {
                                if (result.getData().getData().contains(entry.getProduct().getId())) {
                                    products.add(entry.getProduct());
                                }
                            }
                        }
                        data.postValue(new Result<>(new CartMenuItemsWrapper(products)));
                    }
                });
        return data;
    }

    /** Whether a line of the cart is missing from the validated cart's items (the ones available). */
    public boolean checkForItemNotAvailable(List<ProductDbDto> items) {
        // Returns true at the first cart line whose product id is not among the items, and false
        // when every line is found. An empty cart gives false; an empty items list with any cart
        // line gives true.
        for (CartEntry entry : cartItems) {
            boolean found = false;
            for (ProductDbDto product : items) {
                found |= product.getId() == entry.getCartItem().getProductId();
            }
            if (!found) {
                return true;
            }
        }
        return false;
    }

    /**
     * The free items of the coupon's free category: the ones the last validated cart offers (no
     * call serves them apart).
     */
    public t.tc.mtm.slky.cegcp.inappui.MutableData<Event<FreeItems>> getFreeItems(int categoryId,
            MutableLiveData<Event<FailureResponse>> failureLiveData) {
        // The value is whatever applyValidationResult stored last; before any validation it wraps
        // null.
        return new t.tc.mtm.slky.cegcp.inappui.MutableData<>(new Event<>(offeredFreeItems));
    }

    /** The coupon's validity event (code, "valid"/"invalid", message). */
    public void applyDiscount(String couponCode, String validity, String message) {
        // Only sends the analytics event; nothing about the coupon is stored.
        AnalyticsEvents2.trackCouponAdded(couponCode, validity, message);
    }

    /** Lines the validation lists as not available are marked so. */
    public List<CartItem> setItemNotAvailable(List<CartItem> lines, CartValidationResModel model) {
        // Lines are marked in place and the same list is returned. A null not-available list
        // leaves every line as it was, and a marked line is never unmarked here.
        if (model.getNotAvailable() != null) {
            for (CartItem line : lines) {
                for (ProductDbDto product : model.getNotAvailable()) {
                    if (product.getId() == line.getProductId()) {
                        line.setUnavailable(true);
                    }
                }
            }
        }
        return lines;
    }

    /** The index of the first line the validation lists as not available, or -1. */
    public int checkForReviewCart(CartValidationResModel model, List<CartItem> lines) {
        // For example, lines with product ids [3, 8, 5] and not-available ids [5, 8] give 1, since
        // the line index is what decides.
        if (model.getNotAvailable() != null) {
            for (int i = 0; i < lines.size(); i++) {
                for (ProductDbDto product : model.getNotAvailable()) {
                    if (product.getId() == lines.get(i).getProductId()) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public LoyaltyPotentialEarningRequest buildPotentialEarningRequest(CartValidationResModel model, List<CartItem> lines,
                                                                       String orderType, String source) {
        // Returns a new, empty request; none of the arguments are read.
        return new LoyaltyPotentialEarningRequest();
    }

    public MutableLiveData<Result<OptionalGoGreenConfig>> getGoGreenConfig(List<CartItem> lines) {
        // The lines are turned back into cart entries so the product-id request from
        // buildProductIdParams can be reused.
        return fetchOptionalGoGreen(CartEntry.fromLines(lines));
    }

    public String getCartToken() {
        // The cart token is the stored cart id, the same one fetchValidatedCart uses.
        return dataManager.getPreferences().getCartId();
    }

    /** An edited line's new quantity is stored (as a quantity change through addCartItem); 0 removes it. */
    public void applyQuantityChange(EditableCartItem item) {
        // Passing the existing line makes addCartItem update a copy of it and keep its ids and
        // customization. A zero quantity goes straight to persistCartItem, without addCartItem's
        // new cart reference.
        CartItem line = item.getCartItem();
        if (item.getQuantity() <= 0) {
            persistCartItem(line);
        } else {
            addCartItem(line.getProduct(), item.getQuantity(), line.getCustomization(), line);
        }
    }

    /** Set when the free-item picker is opened for a discount already applied (nothing reads it yet). */
    public Boolean discountApplied;

    public void setDiscountApplied(Boolean discountApplied) {
        // Only stores the flag.
        this.discountApplied = discountApplied;
    }

    /**
     * A catalogue product (the cart's upsell or discount item) added as a cart line: the stored
     * menu's product with its id, in the app's language, goes through addCartItemWithPrice with
     * the catalogue product's discount flag and the given price.
     */
    public void addItem(com.torlevex.api.db.entity.menu.ProductDbDto product, int quantity, float price) {
        // The product lookup runs on io. An unknown id or language adds nothing, and
        // addCartItemWithPrice then starts its own io work and analytics from this thread.
        Completable.fromAction(() -> {
            ProductDbDto stored = dataManager.getDatabase().getProductMenuDao()
                    .getProduct(product.getId(), dataManager.getPreferences().getLanguage());
            if (stored != null) {
                addCartItemWithPrice(stored, quantity, null, null, product.getIsDiscountItem(), price);
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, AppUtils2::logThrowable);
    }

    /**
     * The products of a catalogue category (the discount item's category the cart offers), asked
     * the way the menu asks for a category (brand, language, the menu/temp-menu cluster); a failed
     * answer goes to the failure live data.
     */
    public t.tc.mtm.slky.cegcp.inappui.MutableData<Event<List<com.torlevex.api.db.entity.menu.ProductDbDto>>> getProducts(
            int categoryId, MutableLiveData<Event<FailureResponse>> failureLiveData) {
        t.tc.mtm.slky.cegcp.inappui.MutableData<Event<List<com.torlevex.api.db.entity.menu.ProductDbDto>>> data =
                new t.tc.mtm.slky.cegcp.inappui.MutableData<>();
        // The menu and temp menu ids are joined with an underscore, for example 12 and 3 give
        // "12_3". The answer is handled on io; errors thrown by the stream are only logged, so
        // neither live data hears about them.
        new com.torlevex.api.repo.MenuADPRepo(AppSession.getInstance().getAdpDataManager())
                .fetchCategoryDetail("HRD", dataManager.getPreferences().getRegion(),
                        getMenuId() + "_" + getTempMenuId(), categoryId)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccessful() && result.getData() != null) {
                        data.postValue(new Event<>(result.getData().getProducts()));
                    } else {
                        failureLiveData.postValue(new Event<>(result.getFailureResponse()));
                    }
                }, AppUtils2::logThrowable);
        return data;
    }
}
