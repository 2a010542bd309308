/*
 * A view model that sits between the screens and a MenuRepository host for cart, checkout, address
 * and pending-order state. The constructor connects MediatorLiveData fields to host LiveData for
 * the cart total, service fee, last added product, cart subtotal and cart count, and wraps most
 * values in Event so each is consumed once. Most methods pass straight through to the host. The
 * real logic lives in computeDiscountMessage, computeDeliveryType, loadAddressCheckout,
 * checkLtoLimits and the helpers that merge selected product links into bundle options. The static
 * cartCount is written only by observeCartLimit's observer and read by hasCartItems,
 * hasLtoCartItems and loadAddressCheckout.
 */
package app.shared;

import android.os.Handler;
import android.text.SpannableString;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddressCheckoutModel;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.CheckoutViewsModel;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.categoryspecificcoupon.CategorySpecificDiscountSettings;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.promotions.Condition;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.hardees.uae.R;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckoutViewModel extends InstructionsViewModel {

    public MutableLiveData<DetailProductCustomizationCart> cartDetailLive = new MutableLiveData<>();
    /**
     * Static, so every instance shares it. It is only returned by getCartCountLive here, and
     * nothing in this class sets its value.
     */
    public static MutableLiveData<Integer> cartCountChanges = new MutableLiveData<>(); //cart count changes live data
    public static MutableLiveData<List<CartItem>> cartLiveData = new MutableLiveData<>(); //the cart lines as home last posted them
    /**
     * Shared by all instances and null until the source attached in observeCartLimit first
     * delivers. Readers treat null the same as an empty cart.
     */
    public static Integer cartCount;
    /**
     * Kept so observeCartLimit can detach the previous source before attaching a new one;
     * otherwise repeated calls would stack observers.
     */
    public LiveData<Integer> limitSource;
    /**
     * Both observeCartCount and observeCartCountRaw assign this field, so it holds whichever of
     * their sources was attached last.
     */
    public LiveData<Integer> cartCountSource;
    public MutableLiveData<CheckoutViewsModel> checkoutViewsLive = new MutableLiveData<>();
    /**
     * Carries the host's cart total price. A null from the host is sent as 0.
     */
    public MediatorLiveData<Event<Float>> floatLive = new MediatorLiveData<>();
    /**
     * Despite the name, this carries the host's service fee, with null sent as 0.
     */
    public MediatorLiveData<Event<Float>> totalLive = new MediatorLiveData<>();
    public MediatorLiveData<Event<ProductDbDto>> productAddedLive = new MediatorLiveData<>();
    public MediatorLiveData<Event<Integer>> cartCountEvents = new MediatorLiveData<>();
    public MediatorLiveData<Event<Integer>> cartCountRawEvents = new MediatorLiveData<>();
    public MediatorLiveData<List<CartCustomization>> customizationsLive = new MediatorLiveData<>();
    public MediatorLiveData<List<CartItem>> cartItemsLive = new MediatorLiveData<>();
    public MediatorLiveData<List<CategoryEntry>> extrasLive = new MediatorLiveData<>();
    public MediatorLiveData<AddressCheckoutModel> addressCheckoutLive = new MediatorLiveData<>();
    /**
     * Carries the integer code from computeDeliveryType rather than an item count, posted by
     * postCartEvent and saveCheckoutTotals.
     */
    public MutableLiveData<Event<Integer>> cartCountEventLive = new MutableLiveData<>();
    public MediatorLiveData<Event<PendingOrderUIDTO>> pendingOrderEvents = new MediatorLiveData<>();
    public MediatorLiveData<Result<OrderListModel>> orderListResult = new MediatorLiveData<>();
    public CheckoutViewsModel checkoutViewsModel = new CheckoutViewsModel();

    public MenuRepository host;
    public MutableLiveData<Event<Boolean>> booleanEvents = new MutableLiveData<>();
    public LiveData<PendingOrderUIDTO> orderSource;
    /**
     * Starts true and is changed only through setFirstLoad; isEnabled reads it.
     */
    public boolean enabled = true;
    public MutableLiveData<Event<Pair<SpannableString, Boolean>>> discountMessageEvents = new MutableLiveData<>();
    public MutableLiveData<Event<String>> pendingMessages = new MutableLiveData<>();
    public MutableLiveData<ProductItem> validationResults = new MutableLiveData<>();

    public String getUserKey() {
        return host.getUserKey();
    }


    public MutableLiveData<Event<Boolean>> getBooleanEvents() {
        return booleanEvents;
    }

    public MediatorLiveData<List<CartItem>> getCartItemsLive() {
        return cartItemsLive;
    }

    /**
     * The three addSource calls and the three observe calls wire every live stream this model
     * re-broadcasts. MediatorLiveData only pulls from its sources while it has an active observer,
     * so each stream updates only while some screen observes it.
     */
    public CheckoutViewModel(MenuRepository host) {
        super(host);
        new MutableLiveData<>(Boolean.FALSE);
        this.host = host;
        //broadcasting cart total changes
        floatLive.addSource(host.getCartTotalPrice(), floatIn -> {
            // Observers never receive a null payload; a missing total is reported as 0.0.
            if (floatIn == null) floatIn = 0.0f;
            floatLive.setValue(new Event<>(floatIn));
        });

        //broadcasting service fee changes
        totalLive.addSource(host.getServiceFee(), totalIn -> {
            if (totalIn == null) totalIn = 0.0f;
            totalLive.setValue(new Event<>(totalIn));
        });

        //broadcasting products changes
        productAddedLive.addSource(host.getDataManager().getCacheManager().getLastProductLive(), product -> {
            productAddedLive.setValue(new Event<>(product));
        });

        // These calls run in this order, so after construction cartCountSource refers to the
        // source attached by observeCartCountRaw.
        observeCartCount();
        observeCartCountRaw();
        observeCartLimit();
    }

    /**
     * Builds the coupon progress message off the main thread and delivers it on the main thread.
     * The Pair holds the styled text and a flag that is true when the discount threshold is met.
     * RxJava 2 does not allow null emissions, so every path that returns null reaches the error
     * consumer. That consumer logs and posts an Event holding null, and this is how observers
     * learn there is no message.
     */
    public void computeDiscountMessage() {
        Observable.fromCallable(() -> {
            Pair<SpannableString, Boolean> message = null;
            // Only runs when the stored order reference matches the promo code, ignoring case;
            // otherwise the message stays null.
            if (!StringUtils.isBlank(host.getOrderRef()) && host.getOrderRef().equalsIgnoreCase(host.getPromoCode())) {
                List<CartItem> items = host.getCartItems();
                CategorySpecificDiscountSettings discountSettings = host.getDiscountSettings();
                if (items != null && !items.isEmpty()) {
                    double sumOfCategoryItems = 0, sumOfAllCartItems = 0;
                    List<Condition> conditions = host.getConditions();
                    // Only the first condition is used. A non-empty list is required here, and an
                    // empty one leaves the message null.
                    if (!conditions.isEmpty()) {
                        // The operator "!=" makes the category an exclusion, and any other
                        // operator means equality. With value "7" and items priced 10 in category
                        // 7 and 5 in category 3, equality gives a category sum of 10 and "!="
                        // gives 5; both give an all-items sum of 15.
                        boolean isNotEqual = conditions.get(0).getOperator() != null && conditions.get(0).getOperator().equals("!=");
                        String value = conditions.get(0).getValue();
                        // A blank category value returns null straight away, before any item is
                        // summed.
                        if (StringUtils.isBlank(value)) {
                            return null;
                        }
                        for (CartItem entry : items) {
                            // One line without a product aborts the whole computation with a null
                            // result, not just that item.
                            if (entry.getProduct() == null) {
                                return null;
                            } else {
                                sumOfAllCartItems += entry.getSellingPrice();
                                if (isNotEqual) {
                                    // Integer.parseInt throws on a non-numeric value, and that
                                    // throw lands in the error consumer, which posts an Event
                                    // holding null.
                                    if (entry.getProduct().getCatId() != Integer.parseInt(value)) {
                                        sumOfCategoryItems += entry.getSellingPrice();
                                    }
                                } else {
                                    if (entry.getProduct().getCatId() == Integer.parseInt(value)) {
                                        sumOfCategoryItems += entry.getSellingPrice();
                                    }
                                }
                            }
                        }

                        // The discount amount is the minimum category spend. With a threshold of
                        // 20 and a category sum of 12, the missing amount is 8, shown in
                        // colorDiscount with the flag false.
                        double threshold = host.getDiscountAmount();
                        if (sumOfCategoryItems < threshold) {
                            String translation = null;
                            double missingAmount = threshold - sumOfCategoryItems;
                            // Without the minimum-spend message settings the message stays null,
                            // even though the threshold is not met.
                            if (discountSettings != null && discountSettings.getMessagesModel() != null && discountSettings.getMessagesModel().getMovMessage() != null) {
                                // The language check is a case-insensitive comparison with "Ar";
                                // any other language uses the English text.
                                if (getCurrentLanguage().equalsIgnoreCase("Ar")) {
                                    translation = discountSettings.getMessagesModel().getMovMessage().getMessage().getArabicMessage();
                                } else {
                                    translation = discountSettings.getMessagesModel().getMovMessage().getMessage().getEnglishMessage();
                                }
                                message = new Pair<>(StringUtils.buildDiscountText(true, translation, missingAmount, R.color.colorDiscount), false);
                            }

                        } else {//success
                            // The success message needs its own settings; without them the met
                            // threshold still yields null.
                            if (discountSettings != null && discountSettings.getMessagesModel() != null && discountSettings.getMessagesModel().getSuccessMessage() != null) {
                                String translation = null;
                                if (getCurrentLanguage().equalsIgnoreCase("Ar")) {
                                    translation = discountSettings.getMessagesModel().getSuccessMessage().getMessage().getArabicMessage();
                                } else {
                                    translation = discountSettings.getMessagesModel().getSuccessMessage().getMessage().getEnglishMessage();

                                }
                                // For "by_percent", the tax amount is taken as a percentage of the
                                // all-items sum and capped at the total amount. For example, 15
                                // with a sum of 40 gives 6, and a total of 5 caps it at 5. Any
                                // other value shows the tax amount as it is.
                                if (host.getCurrency().equals("by_percent")) {
                                    // The cast makes the division by 100 floating-point, so 15
                                    // becomes 0.15 and not 0.
                                    double sellingPrice = (double) host.getTaxAmount() / 100 * sumOfAllCartItems;
                                    if (sellingPrice > host.getTotalAmount()) {
                                        sellingPrice = host.getTotalAmount();
                                    }
                                    message = new Pair<>(StringUtils.buildDiscountText(false, translation, sellingPrice, R.color.white), true);
                                } else {
                                    message = new Pair<>(StringUtils.buildDiscountText(false, translation, host.getTaxAmount(), R.color.white), true);
                                }
                            }


                        }
                    }
                } else {
                    // Reached when the cart is null or empty: the full discount amount is shown as
                    // still missing.
                    if (discountSettings != null && discountSettings.getMessagesModel() != null && discountSettings.getMessagesModel().getMovMessage() != null) {
                        String translation = null;
                        if (getCurrentLanguage().equalsIgnoreCase("Ar")) {
                            translation = discountSettings.getMessagesModel().getMovMessage().getMessage().getArabicMessage();

                        } else {
                            translation = discountSettings.getMessagesModel().getMovMessage().getMessage().getEnglishMessage();

                        }
                        message = new Pair<>(StringUtils.buildDiscountText(true, translation, host.getDiscountAmount(), R.color.colorDiscount), false);

                    }
                }
            }
            return message;
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            // Runs on the main thread because of observeOn, so setValue is allowed here.
            discountMessageEvents.setValue(new Event<>(result));
        }, throwable -> {
            AppUtils2.logThrowable(throwable);
            discountMessageEvents.setValue(new Event<>(null));
        });

    }


    public MutableLiveData<Event<Pair<SpannableString, Boolean>>> getDiscountMessageEvents() {
        return discountMessageEvents;
    }

    public CheckoutViewsModel getCheckoutViewsModel() {
        return checkoutViewsModel;
    }

    public void onFlowStart() {
        host.clearSession();
    }

    public MediatorLiveData<AddressCheckoutModel> getAddressCheckoutLive() {
        return addressCheckoutLive;
    }


    /**
     * Clears the host's user data now, then calls deleteUserData 500 ms later. new Handler() binds
     * to the calling thread's Looper, so this must be called from a thread that has one, such as
     * the main thread.
     */
    public void clearUserSession() {
        host.clearAllUserData();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The host is checked again because the delayed call runs after the method has
                // returned.
                if (host != null)
                    host.deleteUserData();
            }
        }, 500L);
    }

    public String getOrderRef() {
        return host.getOrderRef();
    }

    public void trackCloseListingMenuCategories() {
        host.trackCloseListingMenuCategories();
    }


    /**
     * When customization is null, builds a fresh one with quantity 1 from the product. For type
     * "bundle" its options are filtered to the selected links; for "bundle_group" the items
     * matching the selected SKU are filtered. When a customization is given, only its bundle
     * options are re-filtered against links, in place, and the product is not used. Links must be
     * non-null on every path that filters.
     */
    public CartCustomization buildCustomization(CartCustomization customization, ProductDbDto product, HashMap<Integer, ProductLinks> links) {
        if (customization == null) {
            customization = new CartCustomization();
            customization.setCustomizationTableProductId(product.getId());
            CustomizationUiDto customizationData = new CustomizationUiDto();
            List<BundleProductOptions> options = null;
            if (product.getTypeId().equals("bundle")) {
                //we need to attach all selected links
                options = attachProductLinks(product.getBundleProductOptions(), links);
            } else {
                options = product.getBundleProductOptions();
            }
            customizationData.setBundleProductOptions(options);
            customizationData.setTypeId(product.getTypeId());
            customizationData.setConfigurableProductOptions(product.getConfigurableProductOptions());
            List<Item> items = null;
            if (product.getTypeId().equals("bundle_group")) {
                //we need to attach selections
                items = attachBundleLinks(product.getItemsList(), links, product.getSelectedItem());
            } else {
                items = product.getItemsList();
            }
            customizationData.setItems(items);
            customizationData.setSelectedItem(product.getSelectedItem());
            customization.setCustomization(customizationData);
            // A new customization always starts at quantity 1, whatever quantity the caller holds.
            customization.setQuantity(1);
            return customization;
        } else {
            CustomizationUiDto uiDto = customization.getCustomization();
            List<BundleProductOptions> options = customization.getCustomization().getBundleProductOptions();
            options = attachProductLinks(options, links);
            uiDto.setBundleProductOptions(options);
            return customization;
        }
    }


    public boolean hasCartItems() {
        // Reads the static count, so this is false until the count source has delivered at least
        // once.
        return cartCount != null && cartCount > 0;
    }


    public MediatorLiveData<List<CartCustomization>> getCustomizationsLive() {
        return customizationsLive;
    }

    public MutableLiveData<Event<PendingOrderUIDTO>> getPendingOrderUpdates() {
        return host.fetchPendingOrder();
    }

    public String getPickupScreenType() {
        return host.getDefaultPickupScreenType();
    }

    public void fetchMessages() {
        host.observeEvents(pendingMessages);
    }

    public MutableLiveData<DetailProductCustomizationCart> getCartDetailLive() {
        return cartDetailLive;
    }

    /**
     * Each call registers pendingMessages with the host again through fetchMessages before
     * returning it.
     */
    public MutableLiveData<Event<String>> getMessageEvents() {
        fetchMessages();
        return pendingMessages;
    }

    public MutableLiveData<ProductItem> getValidationLive() {
        return validationResults;
    }

    /**
     * Synchronized so concurrent quantity changes on one instance do not interleave. A quantity of
     * zero or less goes to insertCartItem with the product, customization and id as given.
     * Otherwise, when links are supplied, the price and deal are adjusted by the value of the
     * selected links before the host updates the cart.
     */
    public synchronized void updateCartQuantity(float price, float deal, QuantityChange qunatity, final ProductDbDto product, CartCustomization customization, List<CartItem> cart, HashMap<Integer, ProductLinks> links, String id) {
        if (qunatity.getQuantity() <= 0) {
            host.insertCartItem(product, customization, id);
        } else {
            if (links != null) {
                customization = buildCustomization(customization, product, links);//if links set then we have customized the item
                // For example, with price 10, deal 0 and selected links worth 3: an increase gives
                // price 13 and deal 13, because a non-positive deal takes the new price. A
                // decrease gives price 7 and deal 7. With deal 4, an increase gives deal 7.
                if (qunatity.isIncreased()) {
                    price += sumSelectedLinks(links);
                    if (deal > 0.0f) {
                        deal += sumSelectedLinks(links);
                    } else {
                        deal = price;
                    }
                } else {
                    price -= sumSelectedLinks(links);
                    if (deal > 0.0f) {
                        deal -= sumSelectedLinks(links);
                    } else {
                        deal = price;
                    }
                }
                host.logCustomizeItem("AddsAddOnsInCart", product, customization);

            }

            host.updateCartItem(price, deal, product, qunatity, customization, cart, id);
            // setValue requires the main thread, so this method must be called there when the
            // quantity is positive.
            productAddedLive.setValue(new com.sydevan.me.data.model.Event<>(product));
        }
    }


    public LiveData<Integer> getCartCountLive() {
        return cartCountChanges;
    }

    public void postCartEvent() {
        // Posts the delivery-type code from computeDeliveryType, not a cart count.
        cartCountEventLive.setValue(new Event<>(computeDeliveryType()));
    }

    public String getOrderType() {
        return com.sydevan.me.util.AppUtils.getOrderType();
    }

    /**
     * Syncs the cart first, then stores the amounts, VAT, cart hash and Firestore flag on the
     * shared checkoutViewsModel. It then either posts a delivery-type event or loads the address
     * checkout model.
     */
    public void saveCheckoutTotals(List<Amount> amounts, Amount vat, String cartId, boolean enableFirestore) {
        host.syncCartItems();
        checkoutViewsModel.setAmountDistributions(amounts);
        checkoutViewsModel.setVat(vat);
        checkoutViewsModel.setCartHash(cartId);
        checkoutViewsModel.setFirestoreEnable(enableFirestore);
        SavedAddress orderInfo = host.getSelectedAddress();
        // A null selected address, or one with delivery type 3, takes the
        // loadAddressCheckout(true) branch instead of the event.
        if (orderInfo != null && orderInfo.getDeliveryType() != 3)
            cartCountEventLive.setValue(new Event<>(computeDeliveryType()));
        else
            loadAddressCheckout(true);
    }


    /**
     * Every item whose SKU matches, not just the first, has its own option list changed in place
     * by mergeBundleOptions. The same items list is returned.
     */
    public List<Item> applyBundleOptions(List<CartLineItem> optionList, List<Item> items, int sku) {
        for (Item item : items) {
            if (sku == item.getSku()) {
                List<BundleProductOptions> options = item.getBundleProductOptions();
                mergeBundleOptions(optionList, options);
                item.setBundleProductOptions(options);
            }
        }
        return items;

    }

    public void saveCartItem(ProductDbDto product, CartCustomization customization, String itemUpdate, String currency) {
        host.recordProductAdd(product, customization, itemUpdate, currency);

    }


    public MediatorLiveData<Event<ProductDbDto>> getProductEvents() {
        return productAddedLive;
    }

    /**
     * Looks up the pending order on an io thread and returns the LiveData at once. postValue is
     * used because the lookup runs off the main thread. When no order or order info is found, the
     * returned LiveData never receives a value.
     */
    public MediatorLiveData<OrderInfo> fetchOrderInfo(final String uid) {
        MediatorLiveData<OrderInfo> orderInfoMediatorLiveData = new MediatorLiveData<>();
        Completable.fromAction(() -> {
            PendingOrderUIDTO result = host.findPendingOrder(uid);
            if (result != null && result.getOrderInfo() != null) {
                orderInfoMediatorLiveData.postValue(result.getOrderInfo());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
        return orderInfoMediatorLiveData;
    }

    /**
     * Each call replaces the pending-order source; fetchOrders calls this after every successful
     * order list, so removing the old source prevents duplicate deliveries.
     */
    public void observePendingOrder() {
        // The current orderSource is passed to removeSource before the field is replaced. Swapping these two
        // lines would hand removeSource the new source instead of the old one.
        pendingOrderEvents.removeSource(orderSource);
        orderSource = host.getPendingOrderLive();
        pendingOrderEvents.addSource(orderSource, result -> {
            // Only an order with info and an id gets its item names localized and its status
            // requested; any other result, including null, is passed on as it is.
            if (result != null && result.getOrderInfo() != null && result.getOrderId() != null) {
                //check if we have corresponding products
                Observable.fromIterable(result.getOrderInfo().getItems()).map(item -> {
                    // Names come from the product stored for the item's id and menu id. Items with
                    // no stored product keep their original names.
                    ProductDbDto product = host.getDefaultProductByLangMenuId(item.getId(), item.getMenuId());
                    if (product != null) {
                        item.setName(product.getName());
                    }
                    return item;
                }).toList().subscribeOn(Schedulers.io()).subscribe(list -> {
                    result.getOrderInfo().setItems(list);
                    pendingOrderEvents.postValue(new Event<>(result));
                }, AppUtils2::logThrowable);

                //update order status
                host.requestOrderStatus(result.getOrderId(), getFailureResponseLiveData());
            } else {
                // This observer runs on the main thread, so setValue delivers the result at once.
                pendingOrderEvents.setValue(new Event<>(result));
            }

        });


    }

    public void trackViewItemList(List<ProductItem> productItems, String categoryName, String productType) {
        host.sendCartItems(productItems, categoryName, productType);
    }

    public String getNutritionInfoUrl() {
        return host.getNutritionInfoUrl();
    }

    public void clearExpiredCart() {
        host.clearExpiredCart();
    }


    public MutableLiveData<Event<Integer>> getCartCountEvents() {
        return cartCountEventLive;
    }

    public void refreshCart() {
        host.updateAddressDelivery();
    }

    /** The menu and home sync for the stored menu ids, as the home host's syncMenu starts it. */
    public void refreshMenu() {
        host.syncMenuHomeAddressData(false, host.getMenuId(), host.getTempMenuId());
    }


    public MediatorLiveData<Event<PendingOrderUIDTO>> getPendingOrderEvents() {
        return pendingOrderEvents;
    }


    /**
     * Uses addressCheckoutLive only as a carrier: the observer writes the static cartCount and
     * never sets a value on addressCheckoutLive. The count therefore updates only while
     * addressCheckoutLive has an active observer.
     */
    public void observeCartLimit() {
        if (limitSource != null) {
            addressCheckoutLive.removeSource(limitSource);
        }
        limitSource = host.getCartCountLive();
        addressCheckoutLive.addSource(limitSource, countIn -> {
            cartCount = countIn;
        });

    }

    public String getLoginType() {
        return host.getLoginType();
    }

    /**
     * The add-to-cart event is not tracked while the make-meal status preference is on.
     */
    public final void trackAddToCart(ProductDbDto product) {
        if (!AppPreferences.getInstance().isMakeMealStatusOn()) {
            //adding event
            new AddToCartTracker().track(product);
        }
    }

    public SavedAddress getSavedAddress() {
        return host.getSavedAddress();
    }

    public void logScreen(String screenName) {
        host.logScreen(screenName);
    }

    public SavedAddress getCurrentAddress() {
        return host.getSelectedAddress();
    }

    public void saveCustomization(CartCustomization customization) {
        host.saveCustomization(customization);
    }

    public MediatorLiveData<List<CategoryEntry>> getExtrasLive() {
        return extrasLive;
    }

    public void saveTempMenuId(int menuId, int tempMenuId) {
        host.saveMenuTempMenuId(menuId, tempMenuId);
    }


    public String getNoteText() {
        return host.getNoteText();
    }

    public void trackSignUpSuccess() {
        host.trackSignUpSuccess();
    }

    public MutableLiveData<Event<Integer>> getCartAlertEvents() {
        return cartCountEvents;
    }


    public void postBooleanEvent(boolean flag) {
        booleanEvents.setValue(new Event<>(flag));
    }

    public void scheduleAccountDeletion() {
        new Handler().postDelayed(() -> {
            if (host != null)
                host.accountDeletion();
        }, 500L);
    }

    public MutableLiveData<Event<Integer>> getCartCountRawEvents() {
        return cartCountRawEvents;
    }

    /**
     * An Address is saved as a delivery address and a Store as a pickup address; any other object,
     * including null, saves nothing. In every case the checkout model's address request is
     * refreshed from the host's currently selected address.
     */
    public void saveAddress(Object address) {
        if (address instanceof Address) {
            host.saveDeliveryAddress((Address) address);
        } else if (address instanceof Store) {
            host.savePickupAddress((Store) address);
        }
        checkoutViewsModel.setAddressRequest(host.getSelectedAddress());
    }

    public void onCartItemAction(int itemId) {
        host.onCartItemAction(itemId);
    }

    /**
     * Returns 2 for an unverified user. For a verified user with stored profiles, it returns 3
     * when the stored country name equals any profile's country name, ignoring case, and 4
     * otherwise. For a verified user without profiles, it returns 5 when the multi-profile id is
     * blank and 3 otherwise.
     */
    public final int computeDeliveryType() {
        List<MultiProfileData> profileDataList = host.getDataManager().getPreferences().getMultiProfileDataList();
        int type = 3;
        boolean isVerified = host.isUserVerified();
        if (!isVerified) {
            type = 2;
        } else {
            if (profileDataList != null && profileDataList.size() > 0) {
                String countryName = host.getDataManager().getPreferences().getCountryName();//country name
                boolean found = false;
                for (int index = 0; index < profileDataList.size(); index++) {
                    if (countryName.equalsIgnoreCase(profileDataList.get(index).getCountryName())) {
                        found = true;
                        break;
                    }
                }
                // Returns straight away, so the multi-profile id branch is never reached once
                // profiles exist.
                return (found) ? 3 : 4;


            } else {
                String mulProfile = host.getDataManager().getPreferences().getMultiProfileId();
                if (StringUtils.isBlank(mulProfile)) {
                    type = 5;
                }


            }
        }
        return type;
    }

    public MutableLiveData<Event<Float>> getFloatEvents() {
        return floatLive;
    }


    /**
     * postValue lets this be called from any thread; values posted in quick succession may be
     * merged, so only the last one is delivered.
     */
    public void setCheckoutViews(CheckoutViewsModel value) {
        checkoutViewsLive.postValue(value);
    }


    /**
     * Checks limited-time-offer limits for the country. If currentQty is within the per-item
     * limit, it sums the quantities of cart entries flagged as a limited offer, and succeeds only
     * while that sum is below the cart limit. Error messages are English when the locale key
     * matches the English locale and Arabic otherwise, with a placeholder for the limit. Any
     * exception is logged and treated as success.
     */
    public synchronized void checkLtoLimits(int currentQty, ProductDbDto product, AddToCartView.QuantityCallback callback) {
        try {
            ContrySpecificValidation validationObject = AppUtils2.findValidationByCountry(AppPreferences.getInstance().getCountryKeyLower());
            int quantityLimit = validationObject.getLtoDealItemQtyExceed().getLtoItemLimit();
            int cartItemLimit = validationObject.getLtoDealCartItemsLimitExceed().getLtoCartLimit();

            // A raw List cast: elements are assumed to be CartEntry. A wrong element type fails
            // inside the try and ends in onSuccess.
            List<CartEntry> cartItems = (List) host.getDataManager().getCacheManager().getCategoriesData().getValue();
            // This local variable hides the static cartCount field and counts only limited-offer
            // quantities.
            int cartCount = 0;
            if (currentQty <= quantityLimit) {
                if (cartItems != null) {
                    for (CartEntry entry : cartItems) {
                        if (entry.getCartItem().getProduct().getLimitedOffer() == 1) {
                            cartCount += entry.getCartItem().getQuantity();
                        }
                    }
                }

                // For example, with an item limit of 3 and a cart limit of 5, a currentQty of 2
                // and limited-offer lines of 2 and 3 give a sum of 5. Since 5 is not below 5, the
                // cart-limit error is raised.
                if (cartCount < cartItemLimit) {
                    //showing animation
                    callback.onSuccess();
                } else {

                    callback.onQuantityError(validationObject.getLtoDealCartItemsLimitExceed().getLtoCartLimit(), AppPreferences.getInstance().getLocaleKey()
                            .equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishLocale()) ? validationObject.getLtoDealCartItemsLimitExceed().getEn() : validationObject.getLtoDealCartItemsLimitExceed().getAr(), "${ltoCartLimit}");

                }

            } else {

                callback.onQuantityError(validationObject.getLtoDealItemQtyExceed().getLtoItemLimit(), AppPreferences.getInstance().getLocaleKey()
                        .equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishLocale()) ? validationObject.getLtoDealItemQtyExceed().getEn() : validationObject.getLtoDealItemQtyExceed().getAr(), "${ltoItemLimit}");

            }
        } catch (Exception e) {
            AppUtils2.logException(e);
            // A missing validation setting or any other failure lets the add go through instead of
            // blocking it.
            callback.onSuccess();
        }
    }


    public MediatorLiveData<Event<Float>> getTotalEvents() {
        return totalLive;
    }

    public void setPauseTime(long mills) {
        host.setLastSyncTime(mills);
    }

    public void removeItemAt(int index) {
        host.removeCustomization(index);
    }


    /**
     * Every BundleProductOptions in optionList replaces the first server option at the same
     * position. For example, a local position 2 against server positions 1, 2 and 3 replaces index
     * 1. Entries of other types, and local options with no matching position, change nothing. The
     * server list is changed in place and returned. An exception is logged, and any replacements
     * made before it remain.
     */
    public List<BundleProductOptions> mergeBundleOptions(List<CartLineItem> optionList, List<BundleProductOptions> serverOptions) {
        try {
            for (int index = 0; index < optionList.size(); index++) {
                if (optionList.get(index) instanceof BundleProductOptions) {
                    BundleProductOptions localOption = (BundleProductOptions) optionList.get(index);
                    for (int serverIndex = 0; serverIndex < serverOptions.size(); serverIndex++) {
                        BundleProductOptions serverOption = serverOptions.get(serverIndex);
                        if (localOption.getPosition() == serverOption.getPosition()) {
                            serverOptions.set(serverIndex, localOption);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppUtils2.logException(e);
        }
        return serverOptions;
    }

    /**
     * A successful result first re-attaches the pending-order source, then publishes the list. A
     * failed result is still published, and its failure response is also forwarded to the shared
     * failure LiveData.
     */
    public MediatorLiveData<Result<OrderListModel>> fetchOrders() {
        orderListResult.addSource(host.fetchOrderList(), result -> {
            if (result.isSuccessful()) {
                observePendingOrder();
                orderListResult.setValue(result);
            } else {
                orderListResult.setValue(result);
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
        return orderListResult;
    }

    public void setFirstLoad(boolean flag) {
        enabled = flag;
    }

    /** Whether the user's profile is complete on the way to checkout (verified after the onboarding). */
    public boolean profileComplete;
    /** Whether the checkout screen was opened from the home. */
    public boolean checkoutOpened;
    /** The login state the onboarding's result handed back (AppPreferences' loginState). */
    public int orderMode;
    /** Whether the session was checked on the last resume (checkSessionTimeout). */
    public boolean sessionActive;

    public void setProfileComplete(boolean complete) {
        profileComplete = complete;
    }

    public boolean isProfileComplete() {
        return profileComplete;
    }

    public void onCheckoutOpened() {
        checkoutOpened = true;
    }

    public boolean isCheckoutOpened() {
        return checkoutOpened;
    }

    public void setOrderMode(int mode) {
        orderMode = mode;
    }

    public int getOrderMode() {
        return orderMode;
    }

    /** The session's saved address (order mode and place), handled again after a timed-out session. */
    public SavedAddress getSessionData() {
        return host.getSavedAddress();
    }

    public void onSessionChecked() {
        sessionActive = true;
    }

    public boolean isSessionActive() {
        return sessionActive;
    }

    /**
     * For items with the given SKU, each option's link list is narrowed to the map's entries for
     * those link ids, keeping the option's order. For example, links 4, 5 and 6 with only 5 in the
     * map become the single value stored under 5. An option with no selected links keeps its full
     * list.
     */
    public final List<Item> attachBundleLinks(List<Item> items, HashMap<Integer, ProductLinks> links, int sku) {
        for (Item item : items) {
            if (item.getSku() == sku) {
                if (item.getBundleProductOptions() != null) {
                    for (BundleProductOptions option : item.getBundleProductOptions()) {
                        List<ProductLinks> newLinks = new ArrayList<>();
                        for (ProductLinks link : option.getProductLinksList()) {
                            if (links.containsKey(link.getId())) {
                                newLinks.add(links.get(link.getId()));
                            }
                        }
                        if (newLinks.size() > 0) {
                            option.setProductLinksList(newLinks);
                        }
                    }
                }
            }
        }
        return items;
    }


    /**
     * Works like attachBundleLinks but over all options directly. The lists are changed in place,
     * and the same list object is returned.
     */
    public final List<BundleProductOptions> attachProductLinks(List<BundleProductOptions> options, HashMap<Integer, ProductLinks> links) {
        for (BundleProductOptions option : options) {
            List<ProductLinks> productLinksList = new ArrayList<>();
            for (ProductLinks link : option.getProductLinksList()) {
                if (links.containsKey(link.getId())) {
                    productLinksList.add(links.get(link.getId()));
                }
            }
            if (productLinksList.size() > 0) {
                option.setProductLinksList(productLinksList);
            }
        }
        return options;
    }

    /**
     * Maps the stored delivery type to the code the checkout screen receives, then publishes it
     * with setValue, so this must be called on the main thread.
     */
    public void loadAddressCheckout(boolean isShowingAddress) {
        int deliveryType = host.getDeliveryType();
        AddressCheckoutModel addressCheckoutModel = null;
        // Zero means nothing is stored yet, so the default address tab decides the code. An
        // unknown tab gives 0.
        if (deliveryType == 0) {
            String defaultTabType = getDefaultAddressType();
            switch (defaultTabType) {
                case "DELIVERY":
                    // The delivery code depends on the static cartCount: 2 when the cart has
                    // items, 1 when it is empty or the count has not arrived yet.
                    if (cartCount != null && cartCount > 0)
                        deliveryType = 2;
                    else
                        deliveryType = 1;
                    break;

                case "STORE":
                    deliveryType = 3;
                    break;

                case "CARHOP":
                    deliveryType = 5;
                    break;

                case "DRIVETHRU":
                    deliveryType = 6;
                    break;

                case "DINEIN":
                    deliveryType = 4;
                    break;

                default:
                    deliveryType = 0;
                    break;

            }
        } else {
            // Stored codes do not carry over as they are. For example, a stored 3 with a cart
            // count of 2 becomes 2, a stored 1 becomes 5 for a carhop order and 3 otherwise, and a
            // stored 5 becomes 6.
            switch (deliveryType) {
                case 2:
                case 3:
                    if (cartCount != null && cartCount > 0)
                        deliveryType = 2;
                    else
                        deliveryType = 1;
                    break;

                case 1:
                    if (host.isCarhopOrder()) {
                        deliveryType = 5;
                    } else
                        deliveryType = 3;
                    break;

                case 5:
                    deliveryType = 6;
                    break;

                case 4:
                    deliveryType = 4;
                    break;

                default:
                    deliveryType = 0;
                    break;
            }
        }
        addressCheckoutModel = new AddressCheckoutModel(isShowingAddress, deliveryType);
        addressCheckoutLive.setValue(addressCheckoutModel);

    }

    public UserModel getUserModel() {
        return host.getUser();
    }


    public void setDontAskAgain(ProductDbDto product) {
        host.saveDontAskAgain(true, product);
    }

    public void clearCart(boolean isDeleteDisabled) {
        host.clearCartTable(isDeleteDisabled);
    }

    public boolean hasLtoCartItems() {
        // Makes the same check as hasCartItems on the total cart count; it does not look at
        // limited-offer items.
        return cartCount != null && cartCount > 0;
    }

    public void deleteCustomization() {
        host.deleteCustomization();
    }


    public void fetchConfig() {
        host.hitConfigAPI();
    }

    public void setPickupMode(boolean pickup) {
        host.setNotifications(pickup);
    }

    public void deleteCustomizationByProductId(int productId) {
        host.deleteCustomization2(productId);
    }


    /**
     * Despite the name, the source is the host's cart subtotal. A positive value has the settings'
     * extra item count added, while zero or null stays 0, so an empty cart never shows extras. For
     * example, 3 plus an extra count of 1 gives 4.
     */
    public void observeCartCount() {
        cartCountEvents.removeSource(cartCountSource);
        cartCountSource = host.getCartSubtotal();
        cartCountEvents.addSource(cartCountSource, countIn -> {
            if (countIn == null)
                countIn = 0;
            if (countIn > 0) {
                countIn += AppContainer.getInstance().getSettings().getExtraItemCount();
            }

            cartCountEvents.setValue(new Event<>(countIn));
        });
    }


    /**
     * Tracks the add, records it with the host, then publishes the product, customization and cart
     * together through cartDetailLive. setValue means this must be called on the main thread.
     */
    public void addToCart(ProductDbDto deal, CartCustomization customization, List<CartItem> cart, String id, String restTime) {
        trackAddToCart(deal);
        host.recordProductAdd(deal, customization, id, restTime);
        DetailProductCustomizationCart customizationCart = new DetailProductCustomizationCart();
        customizationCart.setCart(cart);
        customizationCart.setCustomization(customization);
        customizationCart.setProductDbDto(deal);
        cartDetailLive.setValue(customizationCart);
    }

    public void removeCustomizationById(int id) {
        host.removeCustomizationById(id);
    }

    /**
     * Takes the same subtotal source as observeCartCount but sends it on without the extra item
     * count; null still becomes 0.
     */
    public void observeCartCountRaw() {
        cartCountRawEvents.removeSource(cartCountSource);
        cartCountSource = host.getCartSubtotal();
        cartCountRawEvents.addSource(cartCountSource, countIn -> {
            if (countIn == null)
                countIn = 0;
            countIn += 0;
            cartCountRawEvents.setValue(new Event<>(countIn));
        });
    }


    public void updateCustomization(float price, float deal, CartCustomization customization, CartItem cartItem, List<CartItem> cart, boolean isAdd) {
        host.mergeCartItems(price, deal, customization, cartItem, cart, isAdd);
    }

    public void deleteAllOrders() {
        host.deleteAllOrderRecords();
    }

    public boolean isSessionTimedOut() {
        return host.isSessionTimedOut();
    }

    public void logAnalyticsEvent(String category, String action, String label) {
        host.logAnalyticsEvent(category, action, label);
    }

    /**
     * Calls deleteUserData on the calling thread's Looper after 500 ms, and only if the host is
     * still set at that time.
     */
    public void scheduleUserDataDeletion() {
        new Handler().postDelayed(() -> {
            if (host != null)
                host.deleteUserData();
        }, 500L);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void updateCartItem(ProductDbDto deal, CartCustomization customization, String itemUpdate, String restTime) {
        host.recordProductAdd(deal, customization, itemUpdate, restTime);
    }

    public void fetchAddressList() {
        host.fetchAddresses(getFailureResponseLiveData());
    }

    public boolean hasSavedAddresses() {
        return host.canCheckout();
    }

    /**
     * Each call adds the host's cart-items result as a new source. Success publishes the data, and
     * failure only forwards the failure response, leaving the previous extras in place.
     */
    public void fetchExtras() {
        extrasLive.addSource(host.getCartItemsResult(), result -> {
            if (result.isSuccessful()) {
                extrasLive.setValue(result.getData());
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public boolean isStoreOpen() {
        return host.isStoreOpen();
    }

    public void logMenuCustomization(HashMap<Integer, ProductLinks> productLinkList, ProductDbDto parent) {
        host.logMenuCustomization(productLinkList, parent);
    }

    public void logCustomizeItem(String selectedItem, ProductDbDto product, CartCustomization customization) {
        host.logCustomizeItem(selectedItem, product, customization);
    }

    public void logImpression(ProductDbDto product) {
        host.logImpression(product);
    }

    public void logPage(String page) {
        host.logPage(page);
    }

    public void trackSubMenuViewed(String menuName) {
        host.trackSubMenuViewed(menuName);
    }

    public void trackExploreMenuItemClick(int position) {
        host.trackExploreMenuItemClick(position);
    }

    public void trackProductCustomized(int productId, String productName) {
        host.trackItemAction(productId, productName);
    }

    public void trackPurchase(OrderInfo info) {
        host.logOrderInfo(info);
    }

    public void trackMenuCategoryToggle(String selectedName, String toggleFrom, String toggleTo) {
        host.logCustomEvent(selectedName, toggleFrom, toggleTo);
    }

    public String getUserId() {
        return host.getUserId();
    }


    /**
     * Adds selectionQty times price for each link whose selected flag is 1; all other links are
     * skipped. For example, one selected link with quantity 2 at 1.5 plus an unselected link gives
     * 3.0, and an empty map gives 0.
     */
    public final float sumSelectedLinks(HashMap<Integer, ProductLinks> productLinksHashMap) {
        float sum = 0.0f;
        for (Map.Entry<Integer, ProductLinks> entry : productLinksHashMap.entrySet()) {
            if (entry.getValue().getSelected() == 1) {
                sum = sum + (entry.getValue().getSelectionQty() * entry.getValue().getPrice());
            }
        }
        return sum;
    }
}
