/*
 * Holds the cart screen's state as LiveData streams and passes cart actions on to a
 * CartRepository. Several flows swap a repository stream in as a source of a field: remove the old
 * source, fetch a new stream, add it. A callback then unwraps the Result into an Event or sends
 * the failure to the inherited failure stream. Cart validation is a chain: fetchMenuConfigs,
 * fetchMenuConfigDetail, onMenuConfigDetailFetched, fetchMenuConfig, onMenuConfigFetched,
 * validateCart, onCartValidated. Totals are recomputed whenever saveCartItems sets
 * cartTablesLiveData. The instruction methods work on addInstructionModel, which
 * setInstructionModel provides.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.util.Pair;

import com.sydevan.me.data.model.EditCartItemType;
import com.sydevan.me.data.preference.PrefManager;
import app.core.data.shared.common.repository.CartRepository;
import app.shared.AppContainer;
import app.shared.CartEntry;
import app.shared.InstructionsViewModel;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.torlevex.api.model.ICartItem;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.Instructions;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.promotions.Deal;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CartViewModel extends InstructionsViewModel {

    public final CartRepository cartRepository;
    /**
     * Only setCartValidation and getCartValidation touch this field in this class.
     */
    public CartValidationResModel cartValidationModel;
    public MutableData<Boolean> loadingLiveData = new MutableData<>();
    public MutableData<Integer> quantityLiveData = new MutableData<>();
    public MutableData<List<ProductDbDto>> productsLiveData = new MutableData<>();
    /**
     * Filled by calculateCartTotals through the cartTablesLiveData source that observeCartItems
     * attaches.
     */
    public EventLiveData<Event<Float>> totalPriceLiveData = new EventLiveData<>();
    public EventLiveData<Event<Float>> savingsLiveData = new EventLiveData<>();
    public EventLiveData<Event<Integer>> itemCountLiveData = new EventLiveData<>();
    public EventLiveData<Event<Pair<List<CartItemWrapper>, List<EditableCartItem>>>>
            itemsAndDealsLiveData = new EventLiveData<>();
    public EventLiveData<List<CartItem>> cartTablesLiveData = new EventLiveData<>();
    public MutableData<Event<CartEvent>> cartEventLiveData = new MutableData<>();
    public EventLiveData<List<ProductDbDto>> productsMutable = new EventLiveData<>();
    public EventLiveData<Event<ProductDbDto>> productClickLiveData = new EventLiveData<>();
    /**
     * The repository validation stream currently attached to cartValidationLiveData; it is kept so
     * the next validateCart can detach it.
     */
    public androidx.lifecycle.MutableLiveData<Result<CartValidationResModel>> validationSource;
    public MutableData<Event<CartValidationResModel>> cartValidationEventLiveData = new MutableData<>();
    public EventLiveData<Event<CartValidationResModel>> cartValidationLiveData = new EventLiveData<>();
    public AddInstructionModel addInstructionModel;
    public MutableData<Event<AddInstructionModel>> instructionEventLiveData = new MutableData<>();
    public EventLiveData<Event<OptionalGoGreenConfig>> goGreenLiveData = new EventLiveData<>();
    public EventLiveData<Event<CartDetails>> addressEventLiveData = new EventLiveData<>();
    /**
     * The cart-details stream currently attached to addressEventLiveData; loadValidation replaces
     * it.
     */
    public MutableData<Result<CartDetails>> locationSource;
    /**
     * Replaced by the repository stream on each loadCartItems call; its ids then flow through
     * fetchCartItemIds.
     */
    public androidx.lifecycle.LiveData<List<ProductEntry>> cartItemsLiveData = new EventLiveData<>();
    public EventLiveData<Event<List<ProductEntry>>> cartItemListLiveData = new EventLiveData<>();
    public EventLiveData<Event<LocationValidator>> locationEventLiveData = new EventLiveData<>();
    /**
     * The location-validation stream currently attached to locationEventLiveData;
     * loadDeliveryAddress replaces it.
     */
    public androidx.lifecycle.LiveData<Result<LocationValidator>> locationValidatorSource;

    public MutableData<LoyaltyPotentialEarningResponse> potentialEarningLiveData = new MutableData<>();
    public MutableData<Event<Boolean>> menuIdChangedLiveData = new MutableData<>();
    public MutableData<Event<Boolean>> menuChangedLiveData = new MutableData<>();

    /**
     * Stays 0 until setTempMenuId runs.
     */
    public int tempMenuId = 0;

    public MutableData<Event<CartValidationResModel>> unavailableItemsLiveData = new MutableData<>();

    public CartViewModel(
            CartRepository cartRepository) {
        super(cartRepository);
        this.cartRepository = cartRepository;
        // Wiring the totals in the constructor means the first cart list set after construction
        // already produces totals.
        observeCartItems();
    }

    /**
     * Uses id -1 with the trimmed text; addUserInstruction passes the result to the repository the
     * same way a fetched instruction is passed.
     */
    public final Instructions createInstruction(String instructionText) {
        Instructions instructions = new Instructions();
        instructions.setId(-1);
        instructions.setInstructionText(instructionText.trim());
        return instructions;
    }

    /**
     * Uses postValue rather than setValue because fetchCartItemIds calls this from a
     * computation-scheduler thread, with no observeOn.
     */
    public final void postCartItems(List items) throws Exception {
        cartItemListLiveData.postValue(new Event<>(items));
    }

    /**
     * Maps each entry to its product id on the computation scheduler, gathers the ids into one
     * list and posts it. An empty input posts an empty list, and any error is only logged.
     */
    public final void fetchCartItemIds(List<ProductEntry> items) {
        Observable.fromIterable(items).map(item -> extractId(item)).subscribeOn(Schedulers.computation()).toList()
                .subscribe(ids -> postCartItems(ids), AppUtils::logThrowable);
    }

    public void observeCartItems() {
        // The same source is removed and then added again, in that order. observeCartItems is public,
        // so it can run again after construction.
        totalPriceLiveData.removeSource(cartTablesLiveData);
        totalPriceLiveData.addSource(cartTablesLiveData, this::calculateCartTotals);
    }

    /**
     * Adds each line's selling price and quantity as given, without multiplying price by quantity.
     * Example: lines of 5.0 (qty 1) and 7.5 (qty 2) give a total of 12.5 and quantity 3, and with
     * an extra item count of 1 the posted count is 4. An empty list posts 0 and 0.
     */
    public final void calculateCartTotals(List<CartItem> tables) {
        float totalPrice = 0.0f;
        int quantity = 0;
        for (CartItem table : tables) {
            totalPrice += table.getSellingPrice();
            quantity += table.getQuantity();
        }
        totalPriceLiveData.setValue(new Event<>(totalPrice));
        // Extra items are only counted when the cart is not empty
        int itemCount = quantity > 0 ? quantity + AppContainer.getInstance().getPreferences().getExtraItemCount() : quantity;
        itemCountLiveData.setValue(new Event<>(itemCount));
        // Every recalculation passes cartRepository.getDiscountLiveData() to addSource again, so savings are
        // re-read after each cart change.
        savingsLiveData.addSource(cartRepository.getDiscountLiveData(), this::postSavings);
    }

    /**
     * A null discount from the repository is shown as 0 savings.
     */
    public final void postSavings(Float saving) {
        if (saving == null) {
            saving = 0.0f;
        }
        savingsLiveData.setValue(new Event<>(saving));
    }

    /**
     * Runs on the main thread, because fetchGoGreenConfig observes on
     * AndroidSchedulers.mainThread() before calling it, and setValue needs the main thread.
     */
    public static void postGoGreenEvent(EventLiveData<Event<OptionalGoGreenConfig>> liveData,
                                        OptionalGoGreenConfig config) throws Exception {
        liveData.setValue(new Event<>(config));
    }

    public static Integer extractId(ProductEntry item) throws Exception {
        return item.getProduct().getId();
    }

    /**
     * On success the config goes through fetchGoGreenConfig, which merges stored choices off the
     * main thread; on failure the failure response is posted instead.
     */
    public final void onGoGreenFetched(Result<OptionalGoGreenConfig> result) {
        if (result.isSuccessful()) {
            fetchGoGreenConfig(result.getData(),
                    goGreenLiveData);
        } else {
            getFailureResponseLiveData().setValue(new Event<>
                    (result.getFailureResponse()));
        }
    }

    /**
     * Only when stored options exist and the widget flag equals 1 does this copy each stored
     * option's ENABLE value onto every config option of the same type, ignoring case. If two
     * stored options share a type, the later one wins. The config is changed in place and
     * returned.
     */
    public final OptionalGoGreenConfig applyGoGreenEnabled(OptionalGoGreenConfig config) throws Exception {
        List<GoGreenOptions> prefOptions = cartRepository.getGoGreenOptions();
        if (prefOptions != null && config.getGoGreenWidgetEnable() == 1) {
            for (GoGreenOptions optionalMapper : config.getGoGreenOptions()) {
                for (GoGreenOptions pref : prefOptions) {
                    if (optionalMapper.getType()
                            .equalsIgnoreCase(pref.getType())) {
                        optionalMapper.setENABLE(pref.isENABLE());
                    }
                }
            }
        }
        return config;
    }

    public void clearCartTable(boolean isCancelled) {
        cartRepository.clearCartTable(isCancelled);
    }

    public void resetCartState() {
        cartRepository.resetCartState();
    }

    public void clearPromos() {
        cartRepository.clearPromos();
    }

    public void removeDiscountedItems() {
        cartRepository.removeDiscountedItemFromCart();
    }

    /**
     * Sets null rather than an Event, so observers receive a null value.
     */
    public void clearCartValidation() {
        cartValidationEventLiveData.setValue(null);
    }

    /**
     * Starts the validation chain with isPromoTracked set to false.
     */
    public void fetchMenuConfigs(String menuCode, List<CartItem> tables,
                                 String storeCode,
                                 boolean isCheckOut,
                                 int fromScreen) {
        fetchMenuConfigDetail(menuCode, tables, storeCode,
                isCheckOut, fromScreen, false);
    }

    /**
     * A quantity of 0 or below goes to persistCartItem; any positive quantity goes to addCartItem
     * with the line's product, customization and the line itself.
     */
    public void updateItemQuantity(int quantity, CartItem item) {
        if (quantity <= 0) {
            cartRepository.persistCartItem(item);
        } else {
            cartRepository.addCartItem(item.getProduct(), quantity, item.getCustomization(), item);
        }
    }

    public void refreshCartTotals() {
        cartRepository.refreshCartTotals();
    }

    public void refreshCartState() {
        cartRepository.refreshCartState();
    }

    public void reloadCart() {
        cartRepository.reloadCart();
    }

    public void onCartChanged() {
        cartRepository.notifyCartChanged();
    }

    /**
     * Detaches the previous stream before replacing the field, so only the newest repository
     * stream feeds fetchCartItemIds.
     */
    public void loadCartItems(List<Integer> ids, int type) {
        cartItemListLiveData.removeSource(cartItemsLiveData);
        cartItemsLiveData = cartRepository
                .loadCartItems(ids, type);
        cartItemListLiveData.addSource(cartItemsLiveData,
                this::fetchCartItemIds);
    }

    public void applyDiscount(String fromAction,
                              String couponCode,
                              String discount) {
        cartRepository.applyDiscount(fromAction,
                couponCode, discount);
    }

    public void setDiscountApplied(Boolean applied) {
        cartRepository.setDiscountApplied(applied);
    }

    public void setDeliveryTip(float tip) {
        cartRepository.setDeliveryTip(tip);
    }

    /**
     * A null product is ignored; otherwise only its id is tracked.
     */
    public void trackProductView(ProductDbDto item) {
        if (item != null) {
            ProductEventTracker.INSTANCE.trackCartUpsell(item.getId());
        }
    }

    public void addProductToCart(ProductDbDto product, int quantity, float price) {
        addItem(product, quantity, price);
    }

    public void setCartValidation(CartValidationResModel model) {
        this.cartValidationModel = model;
    }

    public CartValidationResModel getCartValidation() {
        return cartValidationModel;
    }

    /**
     * Setting cartTablesLiveData triggers calculateCartTotals through the source added in
     * observeCartItems. The lines are converted with CartEntry.fromLines twice: once for the
     * stored list and once for publishing.
     */
    public void saveCartItems(List<CartItem> tables) {
        cartTablesLiveData.setValue(tables);
        cartRepository.setCartItemList(CartEntry.fromLines(tables));
        cartRepository.publishCartItems(CartEntry.fromLines(tables));
    }

    @Override
    public void saveCartId(int id) {
        cartRepository.saveCartId(id);
    }

    public void updateCartId(int menuConfId) {
        cartRepository.setCartIdentifier(menuConfId);
    }

    public void saveGoGreenOption(GoGreenOptions option, String key) {
        cartRepository.setCartItemsInstructions(option, key);
    }

    /**
     * Logs the click, stores the preference, then prepares the switch analytics, all with the same
     * flag.
     */
    public void setNoCutlery(boolean isNoCutlery) {
        AnalyticsEvents.logCartChangeClick(isNoCutlery, true,
                true);
        PrefManager.getInstance().setCutleryEnabled(isNoCutlery);
        AnalyticsTracker.instance.prepareSwitchParams("ClickedOnNoCutlery",
                "cart", isNoCutlery);
    }

    /**
     * Same order as setNoCutlery, but logCartChangeClick gets false as its last argument.
     */
    public void setNoKetchup(boolean isNoKetchup) {
        AnalyticsEvents.logCartChangeClick(isNoKetchup, true,
                false);
        PrefManager.getInstance().setKetchupEnabled(isNoKetchup);
        AnalyticsTracker.instance.prepareSwitchParams("ClickedOnNoKetchup",
                "cart", isNoKetchup);
    }

    public final void fetchGoGreenConfig(OptionalGoGreenConfig config,
                                         EventLiveData<Event<OptionalGoGreenConfig>> liveData) {
        // applyGoGreenEnabled runs on the io scheduler because it reads the repository's stored
        // options; the result is observed on the main thread so postGoGreenEvent can call
        // setValue.
        Observable.fromCallable(() -> applyGoGreenEnabled(config))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> postGoGreenEvent(liveData, result),
                        AppUtils::logThrowable);
    }

    public void postCartValidation(CartValidationResModel model) {
        cartValidationEventLiveData.setValue(new Event<>(model));
    }

    public void saveTempMenuId(int tempId, int menuId) {
        cartRepository.saveMenuTempMenuId(tempId, menuId);
    }

    public void setTempMenuId(int tempMenuId) {
        this.tempMenuId = tempMenuId;
    }

    /**
     * Stores nothing unless both the model and its VAT are present; the shipping value then comes
     * from getShippingAmount.
     */
    public void updateTaxAndShipping(List<Amount> amount, CartValidationResModel model) {
        if (model != null && model.getVat() != null) {
            AppContainer.getInstance().getPreferences().setReorderVat(model.getVat()
                    .getAmount());
            AppContainer.getInstance().getPreferences().setReorderShipping(getShippingAmount(amount));
        }
    }

    /**
     * Returns the amount of the first entry whose type is "SHIPPING", ignoring case, or 0 if there
     * is none or the list is empty. Example: [TAX 2.0, shipping 7.5] gives 7.5.
     */
    public float getShippingAmount(List<Amount> amount) {
        for (int i = 0; i < amount.size(); i++) {
            if (amount.get(i)
                    .getType().equalsIgnoreCase("SHIPPING")) {
                return amount.get(i).getAmount();
            }
        }
        return 0;
    }

    @Override
    public void saveHomeJsonVersion(LocationValidator homeJsonVersion) {
        cartRepository.saveHomeJsonVersion(homeJsonVersion);
    }

    public MutableData<LoyaltyPotentialEarningResponse> getPotentialEarningResponse() {
        return potentialEarningLiveData;
    }

    public List<CartItem>
    markItemsNotAvailable(CartValidationResModel model,
                          List<CartItem> tables) {
        return cartRepository.setItemNotAvailable(tables,
                model);
    }

    public androidx.lifecycle.LiveData<List<ICartItem>>
    getCartItems() {
        return cartRepository.getCartItems();
    }

    public void postPotentialEarning(LoyaltyPotentialEarningResponse response) {
        potentialEarningLiveData.setValue(response);
    }

    public LoyaltyPotentialEarningRequest buildPotentialEarningRequest(CartValidationResModel model,
                                                                       List<CartItem> tables,
                                                                       String firstValue,
                                                                       String secondValue) {
        return cartRepository.buildPotentialEarningRequest(model, tables, firstValue, secondValue);
    }

    public int checkForReviewCart(CartValidationResModel model, List<CartItem> tables) {
        return cartRepository.checkForReviewCart(model, tables);
    }

    /**
     * Each call asks the repository for a new stream, passing the failure stream so errors reach
     * it.
     */
    public androidx.lifecycle.LiveData<Result<CartValidationResModel>> getCartResult() {
        return cartRepository
                .fetchValidatedCart(getFailureResponseLiveData());
    }

    @Override
    public void setInstructionModel(AddInstructionModel model) {
        this.addInstructionModel = model;
    }

    @Override
    public AddInstructionModel getAddInstructionModel() {
        return addInstructionModel;
    }

    @Override
    public void preFetchedInstructionSelected(Instructions instructions) {
        // The repository returns the updated instruction model, which is re-posted as a new Event
        // so the chips redraw.
        instructionEventLiveData.setValue(new Event<>(cartRepository
                .setFetchedInstructionsSelected(instructions,
                        addInstructionModel)));
    }

    @Override
    public boolean showDeliveryInstructions() {
        return cartRepository.showDeliveryInstructions();
    }

    @Override
    public void addUserInstruction(String instruction) {
        instructionEventLiveData.setValue(new Event<>(cartRepository
                .setFetchedInstructionsSelected(createInstruction(instruction),
                        addInstructionModel)));
    }

    @Override
    public void removeUSerInstructions(Instructions instructions) {
        instructionEventLiveData.setValue(new Event<>(cartRepository
                .removeUserInstruction(instructions, addInstructionModel)));
    }

    /**
     * Expects setInstructionModel to have run first, since it writes to addInstructionModel
     * directly.
     */
    @Override
    public void setSaveInfoForFuture(boolean isChecked) {
        addInstructionModel.setSaveForFuture(isChecked);
        cartRepository.setSaveUserInstruction(isChecked);
    }

    @Override
    public void saveUserCurrentInstructions() {
        cartRepository.saveUserCurrentInstructions(addInstructionModel.getUserAddedInstructions());
    }

    @Override
    public void fireFoodInstructionsEvent(String locationType) {
        cartRepository.fireFoodInstructionsEvent(addInstructionModel, locationType);
    }

    @Override
    public void deleteLastChip() {
        // Does nothing when there is no model, no user instruction list, or an empty list.
        if (addInstructionModel != null && addInstructionModel.getUserAddedInstructions() != null
                && addInstructionModel.getUserAddedInstructions().size() > 0) {
            instructionEventLiveData.setValue(new Event<>(cartRepository
                    .removeLastInstruction(addInstructionModel)));
        }
    }

    @Override
    public void getAllInstructions(boolean isFoodInstructions, int locationType) {
        instructionEventLiveData.setValue(new Event<>(cartRepository.getAllInstructions(
                isFoodInstructions, addInstructionModel != null ? addInstructionModel.isSaveForFuture() : false
                , locationType)));
    }

    /**
     * Picks the minimum from the saved address's delivery type. Type 1 uses the carhop minimum
     * when the store subtype is CARHOP, and the pickup minimum otherwise. Type 4 uses dine-in,
     * type 5 uses drive-thru, and any other type uses delivery. Example: type 1, CARHOP, amount 20
     * and carhop minimum 25 gives false.
     */
    public boolean isAboveMinimum(float amount) {
        SavedAddress address = cartRepository.getSavedAddress();
        if (address != null) {
            if (address.getDeliveryType() == 1) {
                if(address.getStore() != null &&
                        address.getStore().getAddressSubType() != null &&
                        address.getStore()
                        .getAddressSubType()
                        .equalsIgnoreCase("CARHOP")) return amount >= getCarhopMinimum();
                else return amount >= getStoreMinimum();
            } else if (address.getDeliveryType() == 4) {
                return amount >= getDineInMinimum();
            }else if (address.getDeliveryType() == 5) {
                return amount >= getDriveThruMinimum();
            }
            return amount >= getDeliveryMinimum();
        } else {
            // Without a saved address, the default address type string chooses the minimum; a
            // string that matches no case falls through to the delivery minimum below.
            switch (AppUtils.getDefaultAddressType()){
                case "STORE":
                    return amount >= getStoreMinimum();
                case "DELIVERY":
                    return amount >= getDeliveryMinimum();
                case "DINEIN":
                    return amount >= getDineInMinimum();
                case "DRIVETHRU":
                    return amount >= getDriveThruMinimum();
                case "CARHOP":
                    return amount >= getCarhopMinimum();
            }
        }
        return amount >= getDeliveryMinimum();
    }

    public float getCarhopMinimum() {
        return cartRepository.getCarhopMinimumAmount();
    }

    public float getDineInMinimum() {
        return cartRepository.getDineInMinimumAmount();
    }

    public float getStoreMinimum() {
        return cartRepository.getPickupMinimumAmount();
    }

    public float getDeliveryMinimum() {
        return cartRepository.getDeliveryMinimumAmount();
    }

    public float getDriveThruMinimum() {
        return cartRepository.getDriveThruMinimumAmount();
    }

    /**
     * A repository value of 0 is replaced by the code for the default address type (STORE 1,
     * DELIVERY 2, DINEIN 4, DRIVETHRU 5, CARHOP 6). An unmatched type still returns 0.
     */
    public Integer getOrderTypeId() {
        Integer orderTypeId = cartRepository.getDeliveryType();
        if (orderTypeId == 0) {
            switch (AppUtils.getDefaultAddressType()){
                case "STORE":
                    return 1;
                case "DELIVERY":
                    return 2;
                case "DINEIN":
                    return 4;
                case "DRIVETHRU":
                    return 5;
                case "CARHOP":
                    return 6;
            }
        }
        return orderTypeId;
    }

    /**
     * The repository stream for these lines is added as a source; its results arrive in
     * onGoGreenFetched.
     */
    public void fetchGoGreenOptions(List<CartItem> cartTables) {
        goGreenLiveData.addSource(cartRepository
                .getGoGreenConfig(cartTables), this::onGoGreenFetched);
    }

    public void addItem(ProductDbDto product, int quantity, float price) {
        cartRepository.addItem(product, quantity, price);
    }

    /**
     * For a percentage promotion the discount is the special original price times the amount over
     * 100, e.g. 20.0 × 15 / 100 = 3.0; otherwise the amount itself is the flat discount.
     */
    public float getDealDiscount(Deal deal, ProductDbDto item) {
        if (AppUtils.isPercentDiscount(deal.getPromotionType())) {
            return (float) ((item.getSpecialOriginalPrice() * deal.getDiscountAmount()) / 100.0);
        }
        return deal.getDiscountAmount();
    }

    /** The coupon code in use on the cart (the one the last validation reported), or "". */
    public String getAppliedLoyaltyCoupon() {
        return AppContainer.getInstance().getPreferences().getCouponCode();
    }

    public boolean isLoyaltyFeatureEnable() {
        return AppContainer.getInstance().getPreferences().isLoyaltyEnabled();
    }

    public boolean hasSavedAddress() {
        return cartRepository.getSavedAddress() != null;
    }

    /**
     * Final step of the menu-config chain. The repository receives the menu id, the converted
     * lines, the store code, the checkout flag and the screen; its results arrive in
     * onCartValidated.
     */
    public final void validateCart(String priceConfigModel,
                                   String menuId,
                                   List<CartItem> items,
                                   String storeCode,
                                   boolean isCheckOut,
                                   int fromScreen,
                                   boolean isPromoTracked) {
        // The previous source is removed before the field is replaced, and the new one is added
        // afterwards. Swapping these would remove the new source.
        cartValidationLiveData.removeSource(validationSource);
        validationSource = cartRepository
                .validateCart(menuId, CartEntry.fromLines(items),
                        storeCode, isCheckOut, fromScreen);
        cartValidationLiveData.addSource(validationSource,
                this::onCartValidated);
    }

    /**
     * Success posts the validated model as an Event; anything else posts the failure response.
     */
    public final void onCartValidated(Result<CartValidationResModel> result) {
        if (result.isSuccessful()) {
            cartValidationLiveData.setValue(new Event<>(result.getData()));
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Wraps the result's data straight into an Event for the location observers.
     */
    public final void onLocationValidated(Result<LocationValidator> result) {
        locationEventLiveData.setValue(new Event<>(result.getData()));
    }

    public final void fetchMenuConfig(String menuCode,
                                      List<CartItem> items,
                                      String storeCode,
                                      boolean isCheckOut,
                                      int fromScreen,
                                      boolean isPromoTracked) {
        // The store id comes from the saved store, then from the saved address's store, and is 0
        // when neither exists.
        SavedAddress address = cartRepository.getDataManager().getPreferences().getSavedAddress();
        int storeId = address != null && address.getStore() != null ? address.getStore().getStoreId()
                : address != null && address.getAddress() != null ? address.getAddress().getStoreId() : 0;
        // Requests the price config for that store and order type; the reply is handled in
        // onMenuConfigFetched with every argument passed through.
        new MenuConfigFetcher(cartRepository.getDataManager().getApiService())
                .fetchPriceConfig(storeId, cartRepository.getOrderType(address),
                        result -> onMenuConfigFetched(menuCode, items, storeCode,
                                isCheckOut, fromScreen, isPromoTracked, result));
    }

    public final void fetchMenuConfigDetail(String menuCode,
                                            List<CartItem> items,
                                            String storeCode,
                                            boolean isCheckOut,
                                            int fromScreen,
                                            boolean isPromoTracked) {
        SavedAddress address = cartRepository.getDataManager().getPreferences().getSavedAddress();
        int storeId = address != null && address.getStore() != null ? address.getStore().getStoreId()
                : address != null && address.getAddress() != null ? address.getAddress().getStoreId() : 0;
        // Reads the menu config detail stored now, before the request, so the callback can compare
        // it with the fresh one.
        MenuConfigModel menuConfigDetailApi = cartRepository.getMenuConfigDetailApi();
        new MenuConfigFetcher(cartRepository.getDataManager().getApiService())
                .fetchMenuConfigDetail(storeId, cartRepository.getOrderType(address),
                        result -> onMenuConfigDetailFetched(menuConfigDetailApi, menuCode, items,
                                storeCode, isCheckOut, fromScreen, isPromoTracked, result));
    }

    public final void onMenuConfigFetched(String menuCode,
                                          List<CartItem> items,
                                          String storeCode,
                                          boolean isCheckOut,
                                          int fromScreen,
                                          boolean isPromoTracked,
                                          Result<PriceConfigModel> result) {
        // A null result, or a failure without a failure response, posts nothing.
        if (result != null && result.isSuccessful() && result.getData() != null) {
            validateCart(result.getData().getPriceConfig(),
                    menuCode, items, storeCode, isCheckOut,
                    fromScreen, isPromoTracked);
            // The change check runs before saveMenuConfigApi stores the new config.
            if (cartRepository
                    .isMenuConfigChanged(result.getData())) {
                menuChangedLiveData.setValue(new Event<>(Boolean.TRUE));
            }
            cartRepository.saveMenuConfigApi(result.getData());
        } else if (result != null && result.getFailureResponse() != null) {
            getFailureResponseLiveData()
                    .setValue(new Event<>(result
                            .getFailureResponse()));
        }
    }

    public final void onMenuConfigDetailFetched(MenuConfigModel detailModel,
                                                String menuCode,
                                                List<CartItem> items,
                                                String storeCode,
                                                boolean isCheckOut,
                                                int fromScreen,
                                                boolean isPromoTracked,
                                                Result<MenuConfigModel> result) {
        if (result != null && result.isSuccessful() && result.getData() != null) {
            // The ids are compared only when both the stored and the fresh menu config ids are
            // non-blank; otherwise the chain continues without saving the detail.
            if ((detailModel != null
                    && !CartSpanUtils
                    .isNullOrBlank(detailModel.getMenuConfigId())) && (result.getData() != null
                    && !CartSpanUtils
                    .isNullOrBlank(result.getData().getMenuConfigId()))) {
                cartRepository
                        .saveMenuConfigDetailApi(result.getData());
                // A different id (ignoring case) raises menuIdChangedLiveData and stops the chain
                // here, so no price config is fetched and no validation runs.
                if (!detailModel
                        .getMenuConfigId()
                        .equalsIgnoreCase(result
                                .getData()
                                .getMenuConfigId())) {
                    menuIdChangedLiveData.setValue(new Event<>(Boolean.TRUE));
                    return;
                }
                fetchMenuConfig(menuCode, items, storeCode,
                        isCheckOut, fromScreen, isPromoTracked);
            } else {
                fetchMenuConfig(menuCode, items, storeCode,
                        isCheckOut, fromScreen, isPromoTracked);
            }

        } else if (result != null && result.getFailureResponse() != null) {
            // The failure's code is overwritten with AppConstants.secondaryRequestCode before
            // posting, so observers can tell this failure apart.
            result.getFailureResponse().setCode(AppConstants.secondaryRequestCode);
            getFailureResponseLiveData()
                    .setValue(new Event<>(result
                            .getFailureResponse()));
        }
    }

    /**
     * Swaps the cart-details stream for this token; results arrive in onCartDetailsLoaded.
     */
    public void loadValidation(String cartToken) {
        addressEventLiveData.removeSource(locationSource);
        locationSource = cartRepository
                .loadCartDetails(cartToken);
        addressEventLiveData.addSource(locationSource,
                this::onCartDetailsLoaded);
    }

    public final void onCartDetailsLoaded(Result<CartDetails> result) {
        if (result.isSuccessful()) {
            addressEventLiveData.setValue(new Event<>(result.getData()));
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Does nothing without a saved address. Delivery type 2 sends the address coordinates as
     * DELIVERY. Other types use the store's location, store id and area id, with the type named by
     * delivery type. Type 1 without a subtype, or a missing store, leaves the type "" and the
     * numbers at 0.
     */
    public void loadDeliveryAddress() {
        SavedAddress savedAddress = cartRepository.getSavedAddress();
        if (savedAddress != null) {
            double latitude = 0;
            double longitude = 0;
            int storeId = 0;
            String addressType = "";
            int areaId = 0;
            if (savedAddress.getDeliveryType() == 2) {
                latitude = savedAddress.getAddress().getLatitude();
                longitude = savedAddress.getAddress().getLongitude();
                addressType = "DELIVERY";
            }else {
                if (savedAddress.getStore() != null) {
                    latitude = savedAddress.getStore().getLocation().getLatitude();
                    longitude = savedAddress.getStore().getLocation().getLongitude();
                    storeId = savedAddress.getStore().getStoreId();
                    areaId = savedAddress.getStore().getAreaId();
                    if (savedAddress.getDeliveryType() == 5) {
                        addressType = "DRIVETHRU";
                    } else if (savedAddress.getDeliveryType() == 4) {
                        addressType = "DINEIN";
                    } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore().getAddressSubType()!=null) {
                        if (savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                            addressType = "CARHOP";
                        } else addressType = "STORE";
                    }
                }
            }
            // Detaches the previous validation stream before replacing the field, so only the
            // newest result reaches onLocationValidated.
            locationEventLiveData.removeSource(locationValidatorSource);
            locationValidatorSource = cartRepository
                    .validateLocation(latitude, longitude,
                            addressType, storeId, areaId, true);
            locationEventLiveData.addSource(locationValidatorSource, this::onLocationValidated);
        }
    }

    /**
     * Checks the given items for ones that are not available.
     */

    public boolean checkItemsAvailable(List<com.sydevan.me.data.db.entity.ProductDbDto> listCartItems) {
        return cartRepository.checkForItemNotAvailable(listCartItems);
    }

    public void updateCartQuantities(List<Pair<EditableCartItem, EditCartItemType>> data) {
        // A null or empty list is ignored. Only QUANTITY_CHANGE pairs reach the repository;
        // removed items and any other kind are skipped.
        if (data == null || data.size() == 0) return;
        for (Pair<EditableCartItem, EditCartItemType> dto :
                data) {
            if (dto.second == EditCartItemType.ITEM_REMOVED) continue;
            if (dto.second == EditCartItemType.QUANTITY_CHANGE) {
                cartRepository.applyQuantityChange(dto.first);
            }
        }
    }

    public EventLiveData<Event<CartDetails>> getAddressEvent() {
        return addressEventLiveData;
    }

    public EventLiveData<Event<LocationValidator>>
    getLocationEvent() {
        return locationEventLiveData;
    }

    public EventLiveData<Event<CartValidationResModel>>
    getCartValidationLiveData() {
        return cartValidationLiveData;
    }

    public MutableData<Event<CartValidationResModel>> getCartValidationEvent() {
        return cartValidationEventLiveData;
    }

    @Override
    public MutableData<Event<AddInstructionModel>> getAddInstructionLiveData() {
        return instructionEventLiveData;
    }

    public EventLiveData<Event<OptionalGoGreenConfig>> getGoGreenEvent() {
        return goGreenLiveData;
    }

    public EventLiveData<Event<Float>> getSavingsEvent() {
        return savingsLiveData;
    }

    public EventLiveData<Event<Integer>> getCartCountEvent() {
        return itemCountLiveData;
    }

    public androidx.lifecycle.LiveData<Event<CartEvent>> getCartEvent() {
        return cartEventLiveData;
    }

    public EventLiveData<Event<Float>> getTotalPriceLiveData() {
        return totalPriceLiveData;
    }

    public MutableData<Event<CartValidationResModel>> getUnavailableItems() {
        return unavailableItemsLiveData;
    }

    public MutableData<Event<List<ProductDbDto>>>
    getProductsEvent(int productsId) {
        // Each call returns a new repository stream rather than a field of this class.
        return cartRepository
                .getProducts(productsId, getFailureResponseLiveData());
    }

    public MutableData<Event<FreeItems>> getFreeItems(int itemId) {
        return cartRepository
                .getFreeItems(itemId, getFailureResponseLiveData());
    }

    public MutableData<Event<Boolean>> getMenuIdChanged() {
        return menuIdChangedLiveData;
    }

    public MutableData<Event<Boolean>> getMenuConfigChanged() {
        return menuChangedLiveData;
    }

    public MutableData<Result<CartMenuItemsWrapper>>
    getCartDeals(List<CartItem> tables) {
        return cartRepository
                .getCartDeals(tables);
    }

    public androidx.lifecycle.LiveData<List<CartItem>> getCartTablesLiveData() {
        return cartRepository.getCartTables();
    }

    public String getCartToken() {
        return cartRepository.getCartToken();
    }


    /** Asked by the cart screen on each total; nothing observes it yet. */
    public MutableData<Boolean> refreshLiveData = new MutableData<>();
    /** The cart's delivery data (items and temp menu id) the screen loads products for; nothing posts it yet. */
    public MutableData<Event<PendingCartData>> pendingCartLiveData = new MutableData<>();
    public boolean termsAccepted;

    public void initialize() {
        cartRepository.loadMenuCategories();
    }

    public MutableData<Event<PendingCartData>> getPendingCartLiveData() {
        return pendingCartLiveData;
    }

    /** The lines the next validation sends. */
    public void prepareCartValidation(List<CartItem> tables) {
        cartRepository.setCartItemList(CartEntry.fromLines(tables));
    }

    /** Free items changed: a new cart reference, so the next fetch asks for the changed cart. */
    public void notifyFreeItemsChanged() {
        cartRepository.notifyCartChanged();
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    public void fireExploreMenuEvent() {
        app.shared.AnalyticsEvents.trackExploreMenuOnCartClick();
    }

    public void fireCheckoutEvent(List<Amount> amounts, CartValidationResModel model) {
        app.shared.AnalyticsEvents.trackBeginCheckout(cartRepository.cartItems, PrefManager.getInstance().getCouponCode());
    }

    public void fireViewCartEvent() {
        cartRepository.trackCartOpened();
    }

    public void fireApplyCouponEvent() {
        app.shared.AnalyticsEvents.trackCouponApplyFromCart();
    }

    /** Alerts for the screen's host; nothing posts one yet. */
    public MutableData<Event<app.shared.core.common.support.inappui.ErrorState>> alertLiveData = new MutableData<>();
    /** Upsell products for the cart list; nothing posts them yet (the screen takes them from the personalisation answers). */
    public MutableData<List> suggestedItemsLiveData = new MutableData<>();

    public MutableData<Event<app.shared.core.common.support.inappui.ErrorState>> getAlertLiveData() {
        return alertLiveData;
    }

    public MutableData<List> getSuggestedItemsLiveData() {
        return suggestedItemsLiveData;
    }

    /** The validation's make-meal status (1 = on), which the cart tracking reads. */
    public void setMakeMealStatus(int status) {
        // Any status other than 1 stores off.
        cartRepository.getDataManager().getPreferences().setMakeMealStatusOn(status == 1);
    }

    /** Checkout refused under the minimum order: the cart total, order mode and delivery fee. */
    public void fireMinimumOrderEvent(float subtotal) {
        // getOrderTypeId is evaluated twice; the last argument is true when the order type is 6,
        // which getOrderTypeId maps from CARHOP.
        app.shared.AnalyticsEvents.trackMinimumOrderValue(subtotal, getOrderTypeId(), cartRepository.getDeliveryFee(), getOrderTypeId() == 6);
    }
}
