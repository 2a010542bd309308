/*
 * Connects cart screens to CartRepository. Most calls are passed straight to the repository, and
 * results come back through LiveData fields that screens observe. Location, cart-validation and
 * discount-item requests follow one pattern: detach the previous source from a MediatorLiveData,
 * ask the repository for a new one, then unwrap each Result. A success becomes an Event, and a
 * failure goes to the inherited failure LiveData. The constructor calls observeCartItems, so
 * totals and item counts follow each list passed to setCartItems. Instruction methods work on
 * instructionModel, which setInstructionModel fills.
 */
package app.shared;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.DiscountItemResponse;
import com.sydevan.me.data.model.EditCartItemType;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;

import app.core.data.shared.common.repository.CartRepository;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CartViewModel extends InstructionsViewModel {
    public final CartRepository repository;
    /**
     * The request currently feeding locationLiveData; it is kept so the next
     * fetchLocationValidator call can detach it.
     */
    public MutableLiveData<Result<LocationValidator>> locationSource;
    /**
     * The request currently feeding validationResultLiveData; it is replaced by each
     * fetchCartValidation call.
     */
    public MutableLiveData<Result<CartValidationResModel>> cartValidationSource;
    public MutableLiveData<Boolean> isBusy = new MutableLiveData<>();
    /**
     * Shared by all instruction methods; several of them dereference it without a null check, so
     * setInstructionModel must run first.
     */
    public AddInstructionModel instructionModel;
    public MediatorLiveData<Event<Float>> totalPriceLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Event<Float>> discountLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Event<Integer>> itemCountLiveData = new MediatorLiveData<>();
    /**
     * In this class only setCartItems writes this field; observeCartItems derives the price and
     * count events from it.
     */
    public MediatorLiveData<List<CartEntry>> cartItemsLiveData = new MediatorLiveData<>();
    public MutableLiveData<Event<DetailProductCustomizationCart>> customizationLiveData = new MutableLiveData<>();
    public MutableLiveData<Event<CartValidationResModel>> validationLiveData = new MutableLiveData<>();
    public MediatorLiveData<Event<CartValidationResModel>> validationResultLiveData = new MediatorLiveData<>();
    public MutableLiveData<Event<AddInstructionModel>> instructionLiveData = new MutableLiveData<>();
    public MediatorLiveData<Event<OptionalGoGreenConfig>> goGreenLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Event<DiscountItemResponse>> discountResultLiveData = new MediatorLiveData<>();
    /**
     * The request currently feeding discountResultLiveData; it is replaced by each
     * fetchDiscountItem call.
     */
    public MutableLiveData<Result<DiscountItemResponse>> discountSource;
    /**
     * Reassigned by fetchCartListByIds and held so that the next fetch, or removeCartListSource,
     * can detach it from cartListResultLiveData.
     */
    public LiveData<List<ProductItem>> cartListLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Event<List<ProductItem>>> cartListResultLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Event<LocationValidator>> locationLiveData = new MediatorLiveData<>();

    public CartViewModel(CartRepository repository) {
        super(repository);
        // Created but never kept
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MediatorLiveData<>();
        new MediatorLiveData<>();
        new MediatorLiveData<>();
        this.repository = repository;

        // Wiring the derivation here means the first setCartItems call already produces a total
        // and a count.
        observeCartItems();
    }

    /**
     * Fetches go green config
     */
    public void fetchGoGreenConfig(List<CartEntry> cartEntryList) {
        LiveData<Result<OptionalGoGreenConfig>> goGreenConfig = repository.fetchOptionalGoGreen(cartEntryList);
        // On success the config goes through applyGoGreenOptions before it reaches
        // goGreenLiveData; on failure the failure is sent to the shared failure LiveData instead.
        goGreenLiveData.addSource(goGreenConfig, response -> {
            if (response.isSuccessful()) {
                applyGoGreenOptions(response.getData(), goGreenLiveData);
            } else {
                getFailureResponseLiveData().setValue(new Event<>(response.getFailureResponse()));
            }
        });
    }

    public MediatorLiveData<Event<OptionalGoGreenConfig>> getGoGreenLiveData() {
        return goGreenLiveData;
    }

    /**
     * On a computation thread, copies each saved option's enabled flag onto the response option
     * whose type matches, ignoring case. This happens only when saved options exist and the widget
     * flag is 1. For example, saved type "a" disabled makes response type "A" disabled.
     */
    public final void applyGoGreenOptions(OptionalGoGreenConfig response, MediatorLiveData<Event<OptionalGoGreenConfig>> liveData) {
        Observable.fromCallable(() -> {
                    List<GoGreenOptions> oldOptions = repository.getGoGreenOptions();
                    if (null != oldOptions) {
                        if (response.getGoGreenWidgetEnable() == 1) {
                            for (GoGreenOptions temp : response.getGoGreenOptions()) {
                                for (GoGreenOptions temp1 : oldOptions) {
                                    if (temp.getType().equalsIgnoreCase(temp1.getType())) {
                                        temp.setENABLE(temp1.isENABLE());
                                    }
                                }
                            }
                        }
                    }
                    // The same response object is returned; matching options were changed in
                    // place, and in every other case it passes through unchanged.
                    return response;
                }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response1 -> {
                    // observeOn puts this on the main thread, which setValue requires; errors are
                    // only logged, so liveData gets no value for them.
                    liveData.setValue(new Event<>(response1));
                }, AppUtils2::logThrowable);
    }


    public MutableLiveData<Result<AddOnsCartItem>> getAddOnsLiveData() {
        return repository.fetchAddOnsCartItems();
    }


    public LiveData<Event<DetailProductCustomizationCart>> getCustomizationLiveData() {
        return customizationLiveData;
    }


    @Override
    public void deleteLastChip() {
        // Does nothing unless a model exists with at least one user-added instruction, so the
        // repository is never asked to remove from an empty list.
        if ((instructionModel != null) && (instructionModel.getUserAddedInstructions() != null) &&
                (instructionModel.getUserAddedInstructions().size() > 0)) {

            instructionLiveData.setValue(new Event<>(repository.removeLastInstruction(instructionModel)));
        }
    }

    /**
     * Returns the repository's observable, not the cartItemsLiveData field that setCartItems
     * fills.
     */
    public LiveData<List<CartEntry>> getCartItemsLiveData() {
        return repository.getCartItemsObservable();
    }

    public void emitCustomization(int cartItemId, ProductDbDto productDbDto,
                                  CartCustomization draftCustomization,
                                  List<CartItem> cartVariations) {
        // Bundles the four arguments into one object, so observers receive the whole edit context
        // as a single Event.
        DetailProductCustomizationCart detailProductCustomizationCart = new DetailProductCustomizationCart();
        detailProductCustomizationCart.setCart(cartVariations);
        detailProductCustomizationCart.setCustomization(draftCustomization);
        detailProductCustomizationCart.setProductDbDto(productDbDto);
        detailProductCustomizationCart.setCartId(cartItemId);
        customizationLiveData.setValue(new Event<>(detailProductCustomizationCart));
    }


    public MediatorLiveData<Event<Integer>> getItemCountLiveData() {
        return itemCountLiveData;
    }

    public MutableLiveData<Event<Float>> getTotalPriceLiveData() {
        return totalPriceLiveData;
    }

    /**
     * The same repository value that isAboveMinimumOrder uses as the minimum for non-carhop store
     * orders.
     */
    public float getDefaultMinimumAmount() {
        return repository.getTaxAmount();
    }

    @Override
    public void getAllInstructions(boolean isSaveChecked, int instruction_id) {
        // False when no model is set yet; otherwise it reflects the model's current
        // save-for-future flag.
        boolean isSaved = instructionModel != null && instructionModel.isSaveForFuture();
        AddInstructionModel addInstructionModel = repository.getAllInstructions(isSaveChecked, isSaved, instruction_id);
        instructionLiveData.setValue(new Event<>(addInstructionModel));
    }

    @Override
    public MutableLiveData<Event<AddInstructionModel>> getAddInstructionLiveData() {
        return instructionLiveData;
    }

    @Override
    public AddInstructionModel getAddInstructionModel() {
        return instructionModel;
    }

    /**
     * Derives coordinates, store ids and an order type from the saved address, then asks the
     * repository to validate them. Without a saved address nothing is requested.
     */
    public void fetchLocationValidator() {
        SavedAddress savedAddress = repository.getSavedAddress();
        if (savedAddress != null) {
            double latitude = 0;
            double longitude = 0;
            int storeId = 0;
            int areaId = 0;
            String orderType = "";
            // Delivery type 2 uses the customer address; any other type uses the store, and keeps
            // zero coordinates and ids when no store is set.
            if (savedAddress.getDeliveryType() == 2) {
                latitude = savedAddress.getAddress().getLatitude();
                longitude = savedAddress.getAddress().getLongitude();
                orderType = "DELIVERY";
            } else if (savedAddress.getStore() != null) {
                latitude = savedAddress.getStore().getLocation().getLatitude();
                longitude = savedAddress.getStore().getLocation().getLongitude();
                storeId = savedAddress.getStore().getStoreId();
                areaId = savedAddress.getStore().getAreaId();
                // Types 5 and 4 set the order type directly. For 1 the store subtype decides:
                // "carhop" in any case gives CARHOP, and any other non-null subtype gives STORE.
                // Other types keep the initial orderType.
                if (savedAddress.getDeliveryType() == 5) {
                    orderType = "DRIVETHRU";
                } else if (savedAddress.getDeliveryType() == 4) {
                    orderType = "DINEIN";
                } else if (savedAddress.getDeliveryType() == 1) {
                    String type = savedAddress.getStore().getAddressSubType();
                    if (type != null) {
                        boolean isCarhop = type.equalsIgnoreCase("CARHOP");
                        orderType = isCarhop ? "CARHOP" : "STORE";
                    }
                }
            }
            // Detaching the old request first stops a late result from an earlier call from
            // reaching locationLiveData after the new one.
            locationLiveData.removeSource(locationSource);
            locationSource = repository.validateLocation(latitude, longitude, orderType, storeId, areaId, true);

            locationLiveData.addSource(locationSource, response -> {
                if (response.isSuccessful()) {
                    locationLiveData.setValue(new Event<>(response.getData()));
                } else {
                    getFailureResponseLiveData().setValue(new Event<>(response.getFailureResponse()));
                }
            });
        }
    }

    public boolean hasSavedAddress() {
        return repository.getSavedAddress() != null;
    }

    public void refreshCart() {
        repository.resetCartState();
    }

    /**
     * List results stop reaching cartListResultLiveData until fetchCartListByIds attaches a new
     * source.
     */
    public void removeCartListSource() {
        cartListResultLiveData.removeSource(cartListLiveData);
    }


    /**
     * update instructionModel Object
     *
     * @param addInstructionModel model
     */
    @Override
    public void setInstructionModel(AddInstructionModel addInstructionModel) {
        instructionModel = addInstructionModel;
    }


    /**
     * fires the food instructions event
     */
    @Override
    public void fireFoodInstructionsEvent(String deliveryType) {
        repository.fireFoodInstructionsEvent(instructionModel, deliveryType);
    }


    /**
     * @param saveInfoForFuture whether the instructions are saved for future orders
     */
    @Override
    public void setSaveInfoForFuture(boolean saveInfoForFuture) {
        // Updates both the in-memory model and the repository setting; throws if
        // setInstructionModel has not supplied a model.
        instructionModel.setSaveForFuture(saveInfoForFuture);
        repository.setSaveUserInstruction(saveInfoForFuture);
    }

    @Override
    public void saveCartId(int cartId) {
        repository.saveCartId(cartId);
    }

    @Override
    public void saveHomeJsonVersion(LocationValidator locationValidator) {
        repository.saveHomeJsonVersion(locationValidator);
    }

    @Override
    public void addUserInstruction(String predefinedInstruction) {
        // Typed text goes through the same selection path as a pre-fetched instruction, wrapped by
        // setUserInstructions.
        Instructions instructions = setUserInstructions(predefinedInstruction);
        instructionLiveData.setValue(new Event<>(repository.setFetchedInstructionsSelected(instructions, instructionModel)));
    }

    @Override
    public void preFetchedInstructionSelected(Instructions instructions) {
        instructionLiveData.setValue(new Event<>(repository.setFetchedInstructionsSelected(instructions, instructionModel)));
    }

    @Override
    public void removeUSerInstructions(Instructions instructions) {
        instructionLiveData.setValue(new Event<>(repository.removeUserInstruction(instructions, instructionModel)));
    }

    @Override
    public void saveUserCurrentInstructions() {
        // Requires instructionModel to be set, because it is dereferenced here.
        repository.saveUserCurrentInstructions(instructionModel.getUserAddedInstructions());
    }

    /**
     * @param instruction user text the user has typed
     */
    public final Instructions setUserInstructions(String instruction) {
        // Builds a free-text instruction with id -1 and trimmed text, so "  no onions " becomes
        // "no onions"; a null argument throws at trim.
        Instructions instructions = new Instructions();
        instructions.setId(-1);
        instructions.setInstructionText(instruction.trim());
        return instructions;
    }

    public void observeCartItems() {
        // Removing first makes repeat calls possible, because MediatorLiveData rejects adding the
        // same source again with a different observer.
        totalPriceLiveData.removeSource(cartItemsLiveData);
        totalPriceLiveData.addSource(cartItemsLiveData, cartEntries -> {
            float calculateTotalPrice = 0.0F;
            int itemCount = 0;
            // Adds getSellingPrice once per entry and adds each quantity to the count. For
            // example, (5.0, qty 2) and (2.5, qty 1) give total 7.5 and count 3.
            for (CartEntry entry : cartEntries) {
                calculateTotalPrice += entry.getItem().getSellingPrice();
                itemCount += entry.getItem().getQuantity();
            }
            totalPriceLiveData.setValue(new Event<>(calculateTotalPrice));
            // The extra count from preferences is added only when the cart is non-empty: count 3
            // with extra 1 emits 4, and an empty cart still emits 0.
            itemCount = (itemCount > 0) ? (itemCount + AppContainer.getInstance().getPreferences().getExtraItemCount()) : itemCount;
            itemCountLiveData.setValue(new Event<>(itemCount));

            // Attached inside the cart callback, so discount values flow only after the first cart
            // emission; a null discount is emitted as 0.
            discountLiveData.addSource(repository.getDiscountLiveData(), aFloat -> {
                Float discountPrice = (aFloat == null) ? 0 : aFloat;
                discountLiveData.setValue(new Event<>(discountPrice));
            });
        });
    }

    /**
     * Compares the amount with the minimum for the current order type, taken from the saved
     * address or, if none, from the default address type. Every comparison is inclusive, so a
     * minimum of 10 with an amount of 10 returns true.
     */
    public boolean isAboveMinimumOrder(float minimumAmount) {
        SavedAddress savedAddress = repository.getSavedAddress();
        if (null != savedAddress) {
            // Type 1 is a store order: carhop stores use the carhop minimum, and any other store,
            // or a missing one, uses the tax amount.
            if (savedAddress.getDeliveryType() == 1) {
                boolean isAboveMinimumOrder;
                // A null store subtype is treated as a non-carhop store.
                if ((savedAddress.getStore() != null) && "CARHOP".equalsIgnoreCase(savedAddress.getStore().getAddressSubType())) {
                    isAboveMinimumOrder = minimumAmount >= repository.getCarhopMinimumAmount();
                } else {
                    isAboveMinimumOrder = minimumAmount >= repository.getTaxAmount();
                }
                return isAboveMinimumOrder;
            } else if (savedAddress.getDeliveryType() == 4) {
                return minimumAmount >= repository.getDineInMinimumAmount();
            } else if (savedAddress.getDeliveryType() == 5) {
                return minimumAmount >= repository.getDriveThruMinimumAmount();
            } else {
                // Every remaining delivery type, including 2, is checked against the delivery
                // minimum.
                return minimumAmount >= repository.getDeliveryMinimumAmount();
            }
        } else {
            // An unrecognised default type falls back to the delivery minimum, matching the
            // saved-address branch.
            String type = getDefaultAddressType();
            switch (type) {
                case "STORE":
                    return minimumAmount >= repository.getTaxAmount();
                case "CARHOP":
                    return minimumAmount >= repository.getCarhopMinimumAmount();
                case "DELIVERY":
                    return minimumAmount >= repository.getDeliveryMinimumAmount();
                case "DRIVETHRU":
                    return minimumAmount >= repository.getDriveThruMinimumAmount();
                case "DINEIN":
                    return minimumAmount >= repository.getDineInMinimumAmount();
                default:
                    return minimumAmount >= repository.getDeliveryMinimumAmount();
            }
        }
    }

    public float getDriveThruMinimumAmount() {
        return repository.getDriveThruMinimumAmount();
    }

    public float getDineInMinimumAmount() {
        return repository.getDineInMinimumAmount();
    }

    public float getCarhopMinimumAmount() {
        return repository.getCarhopMinimumAmount();
    }

    public float getDeliveryMinimumAmount() {
        return repository.getDeliveryMinimumAmount();
    }

    public MediatorLiveData<Event<Float>> getDiscountLiveData() {
        return discountLiveData;
    }

    public MutableLiveData<Event<CartValidationResModel>> getValidationLiveData() {
        return validationLiveData;
    }

    public void setCartId(int cartItemId) {
        repository.setCartIdentifier(cartItemId);
    }

    public void updateItem(int quantity, ProductDbDto productDbDto, CartCustomization customization, CartItem cartItem) {
        // A quantity of zero or below goes to persistCartItem, the same call handleCartEdits makes
        // for removed items; a positive quantity is added through the repository.
        if (quantity <= 0) {
            repository.persistCartItem(cartItem);
        } else {
            repository.addCartItem(productDbDto, quantity, customization, cartItem);
        }

    }

    public void updateItemWithPrice(int quantity, ProductDbDto productDbDto, CartCustomization customization, CartItem cartItem, int productCount, float price) {
        // Same split as updateItem, except that positive quantities also pass the product count
        // and price to the repository.
        if (quantity <= 0) {
            repository.persistCartItem(cartItem);
        } else {
            repository.addCartItemWithPrice(productDbDto, quantity, customization, cartItem, productCount, price);
        }

    }

    public void clearDiscountedItem() {
        repository.removeDiscountedItemFromCart();
    }

    public void clearCartCache() {
        repository.trackCartOpened();
    }

    public float getShippingAmount(List<Amount> totalAmounts) {
        // Returns the amount of the first entry whose type is SHIPPING, ignoring case. Returns 0
        // when no entry matches or the list is empty; a null list or entry type throws.
        for (int i = 0; i < totalAmounts.size(); i++) {
            if (totalAmounts.get(i).getType().equalsIgnoreCase("SHIPPING")) {
                return totalAmounts.get(i).getAmount();
            }
        }
        return 0;
    }

    public void saveAddressDetails(String countryName, String orderTypeId,
                                   String selectedAddressText) {
        repository.trackValidationResult(countryName, orderTypeId, selectedAddressText);
    }

    public void resetCartState() {
        repository.loadMenuCategories();
    }

    public void getEcomLimit() {
        repository.getEcommerceOrderLimit();
    }

    public void fetchCartListByIds(final List<Integer> categoryIds, int locationId) {
        // Detaching the previous list source keeps results of an earlier category request from
        // reaching observers.
        cartListResultLiveData.removeSource(cartListLiveData);
        cartListLiveData = repository.getCategoriesLiveData(categoryIds, locationId);
        cartListResultLiveData.addSource(cartListLiveData, result -> {
            // Removes duplicate products by id on an io thread, keeping the first of each, so
            // products with ids 7, 7, 9 become 7, 9.
            Observable.fromIterable(result).distinct(productItem -> productItem.getProduct().getId()).subscribeOn(Schedulers.io()).toList().subscribe(cartList -> {
                // postValue is used because this callback runs off the main thread.
                cartListResultLiveData.postValue(new Event<>(cartList));
            }, AppUtils2::logThrowable);
        });
    }

    public MediatorLiveData<Event<List<ProductItem>>> getCartListResultLiveData() {
        return cartListResultLiveData;
    }

    public void clearCartTable(final boolean removePayments) {
        repository.clearCartTable(removePayments);
    }

    public void setMinimumOrderAmount(float amount) {
        repository.trackDeliveryCharge(amount);
    }

    public void emitValidation(final CartValidationResModel model) {
        validationLiveData.setValue(new Event<>(model));
    }

    public void clearValidation() {
        // Sets null rather than an Event, so observers of validationLiveData must accept a null
        // value.
        validationLiveData.setValue(null);
    }

    public void handleCartEdits(final List<Pair<CartItem, EditCartItemType>> cartList) {
        // A null or empty list returns at once; edit types other than ITEM_REMOVED and
        // QUANTITY_CHANGE are skipped.
        if (cartList == null || cartList.size() == 0) return;
        for (Pair<CartItem, EditCartItemType> cartItem : cartList) {
            if (cartItem.second == EditCartItemType.ITEM_REMOVED) {
                repository.persistCartItem(cartItem.first);
            } else if (cartItem.second == EditCartItemType.QUANTITY_CHANGE) {
                repository.updateCartItem(cartItem.first);
            }
        }
    }

    public void updateVatAndShipping(List<Amount> amounts, CartValidationResModel resModel) {
        // The stored VAT and shipping values are both updated only when the response carries a
        // VAT; otherwise the preferences keep their earlier values.
        if (resModel != null && resModel.getVat() != null) {
            AppContainer.getInstance().getPreferences().setReorderVat(resModel.getVat().getAmount());
            AppContainer.getInstance().getPreferences().setReorderShipping(getShippingAmount(amounts));
        }
    }

    public void fetchCartValidation(final String amount, List<CartEntry> cartItemsList,
                                    final String couponCode, boolean isPayFullLoyalty,
                                    int loyaltyPoints) {
        // Same detach-and-replace pattern as fetchLocationValidator, so only the latest validation
        // request reaches validationResultLiveData.
        validationResultLiveData.removeSource(cartValidationSource);
        cartValidationSource = repository.validateCart(amount, cartItemsList, couponCode, isPayFullLoyalty, loyaltyPoints);
        validationResultLiveData.addSource(cartValidationSource, response -> {
            if (response.isSuccessful()) {
                validationResultLiveData.setValue(new Event<>(response.getData()));
            } else {
                getFailureResponseLiveData().setValue(new Event<>(response.getFailureResponse()));
            }
        });
    }

    public LiveData<Result<CartValidationResModel>> revalidateCart() {
        // Passes the inherited failure LiveData along with the request, and returns the
        // repository's result directly.
        return repository.fetchValidatedCart(getFailureResponseLiveData());
    }

    public MediatorLiveData<Event<CartValidationResModel>> getValidationResultLiveData() {
        return validationResultLiveData;
    }

    public void fetchDiscountItem(final String itemId) {
        // Detaches the previous discount request so only the newest item's result is delivered.
        discountResultLiveData.removeSource(discountSource);
        discountSource = repository.fetchDiscountItem(itemId);
        discountResultLiveData.addSource(discountSource, response -> {
            if (response.isSuccessful()) {
                discountResultLiveData.setValue(new Event<>(response.getData()));
            } else {
                getFailureResponseLiveData().setValue(new Event<>(response.getFailureResponse()));
            }
        });
    }

    public void applyPromoCode(String couponCode) {
        repository.applyCouponDeal(couponCode);
    }

    public MediatorLiveData<Event<DiscountItemResponse>> getDiscountResultLiveData() {
        return discountResultLiveData;
    }

    public void setGoGreenState(final boolean isChecked) {
        // The third analytics argument is true here and false in setGreenSavingsState; each method
        // stores its flag in a different preference.
        AnalyticsEvents.logGoGreenToggle(isChecked, true, true);
        AppPreferences.getInstance().setCurrentCountryCutlery(isChecked);
    }

    public void setGreenSavingsState(final boolean isChecked) {
        AnalyticsEvents.logGoGreenToggle(isChecked, true, false);
        AppPreferences.getInstance().setCurrentCountryKetchup(isChecked);
    }

    public Integer getDeliveryTypeId() {
        Integer deliveryType = repository.getDeliveryType();

        // A repository delivery type of 0 means no stored type; in that case the default address
        // type is mapped to an id.
        if (deliveryType.intValue() == 0) {
            char c;
            String type = getDefaultAddressType();
            switch (type) {
                case "STORE":
                    c = 0;
                    break;
                case "DELIVERY":
                    c = 1;
                    break;
                case "DRIVETHRU":
                    c = 2;
                    break;
                case "DINEIN":
                    c = 3;
                    break;
                case "CARHOP":
                    c = 4;
                    break;
                default:
                    // 65535 matches none of the branches below, so the repository's 0 is returned
                    // for an unknown type.
                    c = 65535;
                    break;
            }
            // The mapping is STORE to 1, DELIVERY to 2, DRIVETHRU to 5, DINEIN to 4 and CARHOP to
            // 6, matching the codes fetchLocationValidator reads; for example a default DINEIN
            // returns 4.
            if (c != 0) {
                if (c != 1) {
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                return deliveryType.intValue();
                            }
                            deliveryType = 6;
                        } else {
                            deliveryType = 4;
                        }
                    } else {
                        deliveryType = 5;
                    }
                } else {
                    deliveryType = 2;
                }
            } else {
                deliveryType = 1;
            }
        }
        return deliveryType;
    }

    public void setFreeItemsIgnored(final Boolean isIgnored) {
        repository.setFreeItemsIgnored(isIgnored);
    }

    public MediatorLiveData<Event<LocationValidator>> getLocationLiveData() {
        return locationLiveData;
    }

    public void setCartItems(final List<CartEntry> cartItems) {
        // Setting this first runs the observeCartItems callback, which needs the main thread,
        // before the repository receives the same list.
        cartItemsLiveData.setValue(cartItems);
        repository.setCartItemList(cartItems);
        repository.publishCartItems(cartItems);
    }

    public void clearCart() {
        repository.trackCartClosed();
    }

    public void updateGoGreenOption(GoGreenOptions goGreenOptions, String type) {
        repository.setCartItemsInstructions(goGreenOptions, type);
    }

    public void saveMenuTempId(int cartItemId, int parentMenuTempId) {
        repository.saveMenuTempMenuId(cartItemId, parentMenuTempId);
    }

    @Override
    public boolean showDeliveryInstructions() {
        return repository.showDeliveryInstructions();
    }

    public LiveData<List<CartRow>> getSuggestionsLiveData() {
        return repository.getCartRowsLiveData();
    }
}
