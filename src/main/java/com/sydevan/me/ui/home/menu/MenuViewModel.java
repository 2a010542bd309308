/*
 * Backs the menu screen. It relays cart totals, counts and the last added image from
 * MenuRepository into event live data. It loads categories, products and search results, each
 * paired with store-specific prices, and builds the coupon progress message shown over the menu.
 * Most methods hand work to the host repository, while the rules for add-on pricing, bundle option
 * syncing, limited-offer quantities, cart state codes and checkout address modes live here.
 * Network work runs on RxJava io or computation threads and reaches observers through postValue or
 * a main-thread observer. The static deliveryAddressId and cartCountData are shared by every
 * instance.
 */
package com.sydevan.me.ui.home.menu;

import android.os.Handler;
import android.text.SpannableString;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.model.categoryspecificcoupon.CategorySpecificDiscountSettings;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.personalize.data.model.response.ProductSequenceDC;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.Address;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.CustomizationUiDto;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.CheckoutViewsModel;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.AddressCheckoutModel;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.LocationValidator;
import com.torlevex.api.model.dpod.MenuPriceModel;
import com.torlevex.api.model.dpod.MenuPriceModelListWithCategory;
import com.torlevex.api.model.dpod.MenuPriceModelListWithProducts;
import com.torlevex.api.model.dpod.PriceConfigModel;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.CategoryAndTagModel;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.menu.upgrade.UpgradeUpsellRequest;
import com.torlevex.api.model.menu.upgrade.UpgradeUpsellResponse;
import com.sydevan.me.data.model.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.order.UpdateOrderHistoryListItemStatusRequest;
import com.torlevex.api.model.promotions.CategoryCondition;
import com.sydevan.me.data.model.promotions.Deal;
import com.torlevex.api.model.search.SearchResponse;
import com.torlevex.api.model.search.TagDto;
import com.torlevex.api.repo.MenuADPRepo;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import app.core.main.shared.common.inappui.AddOnItem;
import app.shared.core.common.util.inappui.CustomizationWrapper;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.core.common.shared.base.support.ProductKeyHelper;
import t.tc.mtm.slky.cegcp.inappui.BaseViewModel3;
import app.core.module.shared.common.inappui.BundleHelper;
import app.core.module.shared.common.inappui.CartItemUpdate;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import app.core.common.shared.base.support.ProductCartState;
import app.core.common.shared.base.support.MenuResultItem;
import t.tc.mtm.slky.cegcp.inappui.EventLiveData;
import t.tc.mtm.slky.cegcp.inappui.FirstOrderRepo;
import t.tc.mtm.slky.cegcp.inappui.WidgetHeader;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.MenuConfigFetcher;
import app.core.module.shared.common.inappui.MenuEvent;
import t.tc.mtm.slky.cegcp.inappui.MutableData;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import app.core.common.shared.base.support.MenuPriceHelper;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Uses MenuRepository as its repository type; getFailureResponseLiveData, which receives every
 * failure reported here, is inherited from BaseViewModel3.
 */
public class MenuViewModel extends BaseViewModel3<MenuRepository> {
    public MenuRepository host;
    /**
     * Subcategories kept by onCategoryLoaded; it stays null until a category load succeeds, and it
     * is passed to the host when category or prefetch prices arrive.
     */
    public List<CategoryModel> categories;
    /**
     * Built once in the constructor from the host's ADP data manager; category lists, product
     * details and upgrade upsell requests go through it.
     */
    public final MenuADPRepo menuRepo;
    /**
     * Carries each add made through addToCartWithPrice, with its product, customization and
     * add-ons together in one update.
     */
    public final MutableData<CartItemUpdate> cartUpdates = new MutableData<>();

    public LiveData<Result<List<OrderHistoryList>>> orderHistorySource;
    /**
     * Written by both observeCartCountSource and observeItemCountSource, each of which overwrites
     * it; after construction it holds the source given to itemCountEvent.
     */
    public LiveData<Integer> cartCountSource;
    public LiveData<Integer> deliveryAddressIdSource;

    /**
     * Replaced by a new holder on every getCartItemResult call, so each call returns its own
     * holder for the host to fill.
     */
    public MutableData<Event<List<ProductEntry>>> cartItemsResult;
    /**
     * Static, so every instance and every caller of getCartCountData reads the same holder.
     */
    public static MutableData<Integer> cartCountData = new MutableData<>();
    public MutableData<CheckoutViewsModel> checkoutViewsData = new MutableData<>();
    public final EventLiveData<Event<Float>> subtotal = new EventLiveData<>();
    public final EventLiveData<Event<Float>> grandTotal = new EventLiveData<>();
    public final EventLiveData<Event<String>> screenTypeData = new EventLiveData<>();
    public final EventLiveData<Event<Integer>> cartCountEvent = new EventLiveData<>();
    public final EventLiveData<Event<Integer>> itemCountEvent = new EventLiveData<>();
    public final EventLiveData<List<CartItemWrapper>> cartLines = new EventLiveData<>();
    public final EventLiveData<List<AddOnItem>> addOnsList = new EventLiveData<>();
    public final EventLiveData<List<MenuResultItem>> comboList = new EventLiveData<>();

    public final EventLiveData<AddressCheckoutModel> addressCheckoutData = new EventLiveData<>();
    /**
     * Holds the code from computeCartState, one of 2, 3, 4 or 5, wrapped in an Event.
     */
    public final MutableData<Event<Integer>> cartStateEvent = new MutableData<>();
    public final EventLiveData<Event<WidgetHeader>> itemEvent = new EventLiveData<>();
    public final EventLiveData<Event<Result<OrderHistoryResponse>>> orderHistoryData = new EventLiveData<>();
    /**
     * One checkout model mutated in place by updateCartValidation and setAddress;
     * checkoutViewsData is a separate holder that only setCheckoutViews fills.
     */
    public final CheckoutViewsModel checkoutViews = new CheckoutViewsModel();
    public final MutableData<Event<Boolean>> progressData = new MutableData<>();

    /**
     * Read and written only through isMenuEnabled and setMenuEnabled; it starts enabled.
     */
    public boolean menuEnabled = true;
    public MutableData<Boolean> visibilityData = new MutableData<>(Boolean.FALSE);
    public final MutableData<Event<OrderItemWrapper>> menuItemEvent = new MutableData<>();
    public final MutableData<Event<Pair<SpannableString, Boolean>>> discountMessage = new MutableData<>();
    public final MutableData<Event<String>> messageData = new MutableData<>();
    /**
     * Set to true when a product price load brings a price config that the host reports as
     * changed; getDiscountMessageDataSource exposes it.
     */
    public MutableData<Event<Boolean>> menuConfigChangedData = new MutableData<>();
    public EventLiveData<Event<Result<List<OrderHistoryList>>>> orderHistoryResult = new EventLiveData<>();
    public final MutableData<List<TagDto>> tags = new MutableData<>();
    public MutableData<HashMap<Integer, String>> categoryNames = new MutableData<>();
    public final MutableData<ProductEntry> selectedItem = new MutableData<>();

    /**
     * Static copy of the latest value from the host's address count source; updateAddressCheckout,
     * hasSelectedBundle and hasDefaultBundle treat any value above zero as present.
     */
    public static Integer deliveryAddressId;

    public int cartProductId;

    /**
     * Wires the mediators before any observer attaches. Subtotal and total are relayed with null
     * turned into 0, the cache's last added image is relayed as is, and then the cart count, item
     * count and address sources are registered in that order.
     */
    public MenuViewModel(MenuRepository host) {
        super(host);
        this.host = host;
        this.menuRepo = new MenuADPRepo(host.repository.getAdpDataManager());
        subtotal.addSource(host.observeCartSubtotal(),
                this::onSubtotalChanged);
        grandTotal.addSource(host.observeCartTotal(),
                this::onTotalChanged);
        screenTypeData.addSource(host.repository.getMenuCache().getLastAddedImage(), this::onScreenTypeChanged);
        observeCartCountSource();
        observeItemCountSource();
        observeAddressCountSource();
    }

    public String getCurrentOrderType() {
        return host.getCurrentOrderType();
    }

    public void setPromo(String promoType, String promoCode, String amount) {
        host.trackSearch(promoType, promoCode, amount);
    }

    public void refreshConfig() {
        host.hitConfigAPI();
    }

    public String getDeliveryDate() {
        return host.getDeliveryDate();
    }

    /**
     * Adds the host's result live data as a source of comboList; each result it emits goes through
     * onCartResult.
     */
    public void observeAddresses() {
        comboList.addSource(host.createResultLiveData(),
              this::onCartResult);
    }

    /**
     * On success the data is published as the combo list without a type check; on failure the list
     * keeps its last value and the failure goes to the inherited failure live data.
     */
    public final void onCartResult(Result result) {
        if (result.isSuccessful()) {
            comboList.setValue((List) result.getData());
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public SavedAddress getSavedAddress() {
        return host.getSavedAddressForStore();
    }

    public String getAddressType() {
        return host.getCurrentAddressType();
    }
    public void setOrderInfo(OrderInfo orderInfo) {
        host.trackOrderPlaced(orderInfo);
    }

    public String getPaymentMethod() {
        return host.getPaymentMethod();
    }

    public String getDeliveryArea() {
        return host.getDeliveryArea();
    }

    public void resetCheckout() {
        host.resetCheckout();
    }

    public String getPickupScreenType() {
        return host.getDefaultPickupScreenType();
    }

    public List<ProductSequenceDC> getSequences() {
        return host.getProductSequences();
    }

    public void setSequences(List<ProductSequenceDC> sequenceDCList) {
        host.setProductSequences(sequenceDCList);
    }
    public void setCartPosition(int position) {
        host.onCategoryPositionChanged(position);
    }
    /**
     * Both parts must hold: more than one upgrade (a list of one gives false) and loyalty enabled
     * on the host.
     */
    public boolean canUpgrade(final UpgradeUpsellResponse upsellResult) {
        return hasMultipleUpgrades(upsellResult) && isLoyaltyEnabled();
    }

    /**
     * A null response gives false; otherwise only the size of the upgrade list is checked.
     */
    public boolean hasMultipleUpgrades(final UpgradeUpsellResponse upsellResult) {
        return upsellResult != null && upsellResult.getUpgradeUpsellList().size() > 1;
    }
    /**
     * Callback for getCategoryAndTags. On success the tags are sorted and then published.
     * Subcategories are filtered into the categories field before the two favourite categories are
     * appended, so the field leaves them out while filterTopLevelCategories sees them. The host
     * then loads the details into categoryLiveData. On failure categoryLiveData receives null, so
     * its observer still hears back.
     */
    public final void onCategoryLoaded(
            EventLiveData<CategoryAndTagModel> categoryLiveData,
            Result result
    ) {
        if(result != null && result.isSuccessful()) {
            CategoryAndTagModel data = (CategoryAndTagModel) result.getData();
            host.sortTags(data.getTags());
            tags.setValue(data.getTags());
            this.categories= host.filterSubCategories(data.getCategoryModels());
            data.getCategoryModels().add(host.createFavouriteCategory());
            data.getCategoryModels().add(host.createFavouriteOrdersCategory());
            host.loadCategoryDetails(categories,host.filterTopLevelCategories(data),categoryLiveData);
        } else {
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            categoryLiveData.setValue(null);
        }
    }

    /**
     * Returns the cache's current cart list without waiting for it, so the result is null until
     * the cache holds a value.
     */
    public List<CartItem> getCartTables(){
        return (List) host.repository.getMenuCache().getCartItems().getValue();
    }

    public void updateCartValidation(
            List<Amount> amountDistributions,
            Amount vat,
            String cartHash,
            boolean firestoreEnable,
            CartValidationResModel data
    ) {
        // Analytics is sent first; the four totals fields then go into the shared checkoutViews
        // model before any cart state is chosen.
        host.trackCartValidation(data);
        checkoutViews.setAmountDistributions(amountDistributions);
        checkoutViews.setVat(vat);
        checkoutViews.setCartHash(cartHash);
        checkoutViews.setFirestoreEnable(firestoreEnable);
        SavedAddress address = host.getCurrentAddress();

        // Only a known address whose delivery type is not 3 yields the cart state. Without an
        // address, or with type 3, the host's CheckoutViewModel.saveCheckoutTotals (handed the same
        // validation) opens the location screen.
        if(address!=null&&address.getDeliveryType()!= 3) {
            cartStateEvent.setValue(new Event<>(computeCartState()
            ));
        }
    }
    public EventLiveData<List<MenuResultItem>> getComboList() { return comboList; }

    /**
     * Computes the coupon message on a computation thread and delivers it on the main thread, so
     * setDiscountMessage can use setValue. An exception thrown while computing is logged, and no
     * message is set.
     */
    public void loadDeals(int menuConfigId) {
        Observable.fromCallable(() -> computeDealEvent(menuConfigId))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setDiscountMessage, AppUtils::logThrowable);
    }

    // Builds the coupon message for the given category, or an empty event when no message applies.
    public final Event computeDealEvent(int menuConfigId) throws Exception {
        // Without a store id there is no message.
        if(CartSpanUtils.isNullOrBlank(host.getStoreId())) {
            return new Event<>(null);
        }

        Deal deal= PrefManager.getInstance().getDeal();
        // An invalid coupon stops here only when it carries a positive error code; an invalid
        // coupon whose error code is 0 or less goes on.
        if(deal==null || (!deal.isValidCoupon() && deal.getCouponErrorCode()>0)) {
            return new Event<>(null);
        }

        // getLanguage returns the host's current order type, so the deal's order types must
        // contain that type in upper case. A deal that has already added a free item never shows a
        // message.
        if(deal.isFreeItemAdded()|| deal.getOrderType()==null || deal.getOrderType().isEmpty() || !deal.getOrderType().contains(getLanguage().toUpperCase())) {
            return new Event<>(null);
        }
        // Coupons whose type is listed in AppConstants.ItemTypes.itemTypes get no message;
        // itemTypes is read through the class type, so the null cast does not throw.
        if(!CartSpanUtils.isNullOrBlank(deal.getCouponType()) &&((AppConstants.ItemTypes)null).itemTypes.contains(deal.getCouponType())) {
            return new Event<>(null);
        }
        // A loyalty status of 1 also suppresses the message.
        if(deal.getLoyaltyStatus() == 1)  {
            return new Event<>(null);
        }
        List<CartItem> cartItems = host.getCartItems();
        CategorySpecificDiscountSettings discountSettings = host.getDiscountSettings();
        List<CategoryCondition> conditions = deal.getCondition();
        // Only the first condition is checked for null and for an attribute; the list is then
        // split by attribute into category rules and subtotal rules.
        if(conditions == null || conditions.isEmpty()) {
            return new Event<>(null);
        }
        if(conditions.get(0) == null) {
            return new Event<>(null);
        }
        if(conditions.get(0).getAttribute() == null) {
            return new Event<>(null);
        }

        List<CategoryCondition> categoryCondition = filterCategoryConditions(conditions, "category_ids");
        List<CategoryCondition> subtotalCondition = filterCategoryConditions(conditions, "base_subtotal");
        // With items in the cart, the rule is measured against the cart. A null or empty cart
        // takes the last branch, which checks only the current category and shows the whole
        // minimum amount.
        if(cartItems != null && !cartItems.isEmpty()) {
            if((subtotalCondition == null || subtotalCondition.isEmpty()) && (categoryCondition == null || categoryCondition.isEmpty())) {
                return new Event<>(null);
            }
            // The category branch measures against the deal's minimum cart amount; the subtotal
            // branch replaces it with the condition's own value.
            double minCartPrice = deal.getMinCartAmount();
            double cartPrice;
            boolean minOrderValueApplied;
            if(categoryCondition != null && !categoryCondition.isEmpty() && categoryCondition.get(0) != null) {
                // With the operator "!=" the rule counts lines outside the listed categories; any
                // other operator, null included, counts lines inside them.
                boolean isNotEqualCategoryCondition = categoryCondition.get(0).getOperator()!=null && categoryCondition.get(0).getOperator().equals("!=");

                String ruleSpecificCategoryIds = categoryCondition.get(0).getValue();
                if (CartSpanUtils.isNullOrBlank(ruleSpecificCategoryIds))
                    return new Event<>(null);
                // Example: ids "12,15" with operator "==", a line of category 12 at 5.0 x 2 and a
                // line of category 20 at 8.0 x 1 give a cartPrice of 10.0. Against a minimum of
                // 20.0 the minimum is not yet met, and 10.0 remains.
                cartPrice = 0.0D;
                for (CartItem cartItem : cartItems) {
                    if (cartItem != null) {
                        // Membership is tested against each comma-separated id of the raw
                        // condition value.
                        boolean containsInValues = AppUtils.containsId(ruleSpecificCategoryIds, AppUtils.getTableAttributeId(categoryCondition.get(0), cartItem));
                        if (isNotEqualCategoryCondition && !containsInValues) {
                            cartPrice += (cartItem.getPrice() * cartItem.getQuantity());
                        } else if (!isNotEqualCategoryCondition && containsInValues)
                            cartPrice += (cartItem.getPrice() * cartItem.getQuantity());
                    }
                }
                // While the minimum is unmet, the current menu category decides: if the rule
                // excludes it, the "not applied on this category" text is returned instead of the
                // progress message.
                minOrderValueApplied = cartPrice < minCartPrice;
                if (minOrderValueApplied) {
                    boolean containsInValues = AppUtils.containsId(ruleSpecificCategoryIds, menuConfigId);
                    if (isNotEqualCategoryCondition) {
                        if (containsInValues) {
                            showNotApplied(deal);
                            SpannableString spannableString = new SpannableString(App.getContext().getString(R.string.discount_not_applied_on_this_category));
                            return new Event<>(new Pair<>(spannableString, Boolean.FALSE));
                        }
                    } else if (!containsInValues) {
                        showNotApplied(deal);
                        SpannableString spannableString = new SpannableString(App.getContext().getString(R.string.discount_not_applied_on_this_category));
                        return new Event<>(new Pair<>(spannableString, Boolean.FALSE));
                    }
                }
            } else {
                if(subtotalCondition == null || subtotalCondition.isEmpty() || subtotalCondition.get(0) == null) {
                    return new Event<>(null);
                }

                // Every cart line counts here, whatever its category; null lines add 0 through
                // cartLineTotal.
                cartPrice = cartItems.stream().mapToDouble(MenuViewModel::cartLineTotal).sum();
                String validationAmount = subtotalCondition.get(0).getValue();
                // A blank condition value makes the minimum 0.
                if (CartSpanUtils.isNullOrBlank(validationAmount)) {
                    minCartPrice = 0.0D;
                } else {
                    minCartPrice = Double.parseDouble(validationAmount);
                }
                // The minimum order message is shown while the subtotal rule is not met.
                switch(subtotalCondition.get(0).getOperator()) {
                    // Example: operator ">=", value "30" and a cart of 25.0 give !(25 >= 30),
                    // which is true, so the minimum message is due with 5.0 left. An operator
                    // outside these four falls to the success branch.
                    case "<":
                        minOrderValueApplied = !(cartPrice < minCartPrice);
                        break;
                    case ">":
                        minOrderValueApplied = !(cartPrice > minCartPrice);
                        break;
                    case "<=":
                        minOrderValueApplied = !(cartPrice <= minCartPrice);
                        break;
                    case ">=":
                        minOrderValueApplied = !(cartPrice >= minCartPrice);
                        break;
                    default:
                        minOrderValueApplied = false;
                }
            }
            // True here means the minimum is still unmet, and the message carries the gap. If the
            // settings hold no minimum message, nothing is returned here, and the method ends with
            // an empty event.
            if (minOrderValueApplied) {
                double remainingAmount = minCartPrice - cartPrice;
                if (discountSettings != null && discountSettings.getMessagesModel() != null && discountSettings.getMessagesModel().getMovMessage() != null) {
                    // The Arabic text is chosen when the host language equals "Ar" in any case.
                    // buildDiscountText gets true and the discount colour for the minimum message,
                    // and false and white for the success message.
                    SpannableString text = CartSpanUtils.buildDiscountText(true, host.getCurrentLanguage().equalsIgnoreCase("Ar") ? discountSettings.getMessagesModel().getMovMessage().getMessage().getArabicMessage() : discountSettings.getMessagesModel().getMovMessage().getMessage().getEnglishMessage(), remainingAmount, R.color.colorDiscount);
                    showDealMessage(deal, text.toString());
                    // The analytics event is logged before this check, so it is logged even when
                    // hasValidCategories suppresses the visible message because no usable subtotal
                    // condition exists.
                    return hasValidCategories(subtotalCondition) ? new Event<>(null) : new Event<>(new Pair<>(text, Boolean.FALSE));
                }
            } else if (discountSettings != null && discountSettings.getMessagesModel() != null && discountSettings.getMessagesModel().getSuccessMessage() != null) {
                String successMessage = host.getCurrentLanguage().equalsIgnoreCase("Ar") ? discountSettings.getMessagesModel().getSuccessMessage().getMessage().getArabicMessage() : discountSettings.getMessagesModel().getSuccessMessage().getMessage().getEnglishMessage();
                // The discount amount passes through float before it is widened to double.
                double discountAmount = (double) deal.getDiscountAmount().floatValue();
                SpannableString discountText;
                if ("by_percent".equals(deal.getPromotionType())) {
                    // Example: 20 percent of a 40.0 cart is 8.0, and a maximum of 5.0 caps it at
                    // 5.0. Other promotion types show the discount amount itself.
                    double totalSavings = discountAmount / 100.0D * cartPrice;
                    double maxDiscountAmount = (double) deal.getMaxDiscountAmt();
                    discountText = CartSpanUtils.buildDiscountText(false, successMessage, Math.min(totalSavings, maxDiscountAmount), R.color.white);
                    showDealMessageWithAmount(deal, discountText.toString(), Math.min(totalSavings, maxDiscountAmount));
                    return this.hasValidCategories(subtotalCondition) ? new Event<>(null) : new Event<>(new Pair<>(discountText, Boolean.TRUE));
                } else {
                    discountText = CartSpanUtils.buildDiscountText(false, successMessage, discountAmount, R.color.white);
                    showDealMessageWithAmount(deal, discountText.toString(), discountAmount);
                    return this.hasValidCategories(subtotalCondition) ? new Event<>(null) : new Event<>(new Pair<>(discountText, Boolean.TRUE));
                }
            }
        } else {
            // With an empty cart only the category rule, tested against the current menu category,
            // can stop the message; the whole minimum cart amount is then shown as the amount
            // left.
            if (categoryCondition != null && !categoryCondition.isEmpty()) {
                if (categoryCondition.get(0) != null) {
                    boolean isNotEqualCategoryCondition = categoryCondition.get(0).getOperator() != null && categoryCondition.get(0).getOperator().equals("!=");
                    String ruleSpecificCategoryIds = categoryCondition.get(0).getValue();
                    if (CartSpanUtils.isNullOrBlank(ruleSpecificCategoryIds)) {
                        return new Event<>(null);
                    }
                    boolean containsInValues = AppUtils.containsId(ruleSpecificCategoryIds, menuConfigId);

                    if (isNotEqualCategoryCondition) {
                        if (containsInValues) {
                            showNotApplied(deal);
                            SpannableString spannableString = new SpannableString(App.getContext().getString(R.string.discount_not_applied_on_this_category));
                            return new Event<>(new Pair<>(spannableString, Boolean.FALSE));
                        }
                    } else if (!containsInValues) {
                        showNotApplied(deal);
                        SpannableString spannableString = new SpannableString(App.getContext().getString(R.string.discount_not_applied_on_this_category));
                        return new Event<>(new Pair<>(spannableString, Boolean.FALSE));
                    }
                }
            }
            if (discountSettings != null && discountSettings.getMessagesModel() != null && discountSettings.getMessagesModel().getMovMessage() != null) {
                String message = host.getCurrentLanguage().equalsIgnoreCase("Ar") ? discountSettings.getMessagesModel().getMovMessage().getMessage().getArabicMessage() : discountSettings.getMessagesModel().getMovMessage().getMessage().getEnglishMessage();
                SpannableString spannableString = CartSpanUtils.buildDiscountText(true, message, deal.getMinCartAmount(), R.color.colorDiscount);
                showDealMessage(deal, spannableString.toString());
                return this.hasValidCategories(subtotalCondition) ? new Event<>(null) : new Event<>(new Pair<>(spannableString, Boolean.FALSE));
            }
        }
        return new Event<>(null);
    }

    /**
     * Logs the "not applied on this category" text as a coupon snackbar event without returning
     * anything.
     */
    public final void showNotApplied(Deal deal) {
        showDealMessage(deal, App.getContext().getString(R.string.discount_not_applied_on_this_category));
    }

    /**
     * Builds the analytics fields: the coupon code, or empty when blank; the rule name in Arabic
     * when the stored region is "Ar" and in English otherwise, left empty when blank; the currency
     * span text and the order type. The source is always "menuPage".
     */
    public final void showDealMessage(Deal deal, String title) {
        String currency=CurrencyFormatter.Companion.buildCurrencySpan().toString();
        String orderType = getOrderType();
        String appliedPromoKey;
        String appliedPromoCode="";
        if(deal!=null) {
            appliedPromoKey=CartSpanUtils.isNullOrBlank(deal.getCouponCode())?
                    "":deal.getCouponCode();
            if("Ar".equalsIgnoreCase(PrefManager.getInstance().getRegion())) {
                if(!CartSpanUtils.isNullOrBlank(deal.getRuleNameAr())) {
                    appliedPromoCode = deal.getRuleNameAr();
                }
            }
            else if(!CartSpanUtils.isNullOrBlank(deal.getRuleNameEn()))
            {
                appliedPromoCode = deal.getRuleNameEn();
            }
        } else {
            appliedPromoKey="";
        }
        String from= "menuPage";
        AnalyticsEvents.logSnackBarCoupon(appliedPromoKey,appliedPromoCode,currency,title,from,orderType);
    }

    /**
     * Same fields as showDealMessage, plus the amount saved, sent as a success event instead of a
     * coupon event.
     */
    public final void showDealMessageWithAmount(Deal deal, String message, double savedPrice) {
        String currency=CurrencyFormatter.Companion.buildCurrencySpan().toString();
        String orderType = getOrderType();
        String appliedPromoKey;
        String appliedPromoCode="";
        if(deal!=null) {
            appliedPromoKey=CartSpanUtils.isNullOrBlank(deal.getCouponCode())?
                    "":deal.getCouponCode();
            if("Ar".equalsIgnoreCase(PrefManager.getInstance().getRegion())) {
                if(!CartSpanUtils.isNullOrBlank(deal.getRuleNameAr())) {
                    appliedPromoCode = deal.getRuleNameAr();
                }
            }
            else if(!CartSpanUtils.isNullOrBlank(deal.getRuleNameEn()))
            {
                appliedPromoCode = deal.getRuleNameEn();
            }
        } else {
            appliedPromoKey="";
        }
        String from= "menuPage";
        AnalyticsEvents.logSnackBarSuccess(appliedPromoKey,appliedPromoCode,currency,message,from,orderType,savedPrice);
    }

    // Returns true when there is no usable subtotal condition.
    public final boolean hasValidCategories(List<CategoryCondition> subtotalConditions) {
        // Only the first entry is inspected, so a list whose first entry is null counts as having
        // no subtotal condition.
        if (subtotalConditions != null && !subtotalConditions.isEmpty()) {
            if (subtotalConditions.get(0) != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null lines count as 0; the float product of price and quantity is widened to double.
     */
    public static double cartLineTotal(CartItem cartItem) {
        return cartItem != null ? (double) (cartItem.getPrice() * cartItem.getQuantity()) : 0.0D;
    }

    public final void setDiscountMessage(Event discountMessage) throws Exception {
        this.discountMessage.setValue(discountMessage);
    }

    /**
     * Keeps the conditions whose attribute equals the constraint, ignoring case, in their original
     * order.
     */
    public List<CategoryCondition> filterCategoryConditions(List<CategoryCondition> conditions, String constraint) {
        return conditions.stream().filter((condition) -> {
            return matchesAttribute(constraint, condition);
        }).collect(Collectors.toList());
    }

    public static boolean matchesAttribute(String constraint, CategoryCondition condition) {
        return condition.getAttribute().equalsIgnoreCase(constraint);
    }

    /**
     * Without a checkout address the default address type is used, with STORE and CARHOP both
     * reported as PICKUP. With an address, delivery type 1 gives PICKUP, 4 DINEIN and 5 DRIVETHRU;
     * every other type gives DELIVERY.
     */
    public String getOrderType() {
        SavedAddress csAddress= getCheckoutAddress();
        if (csAddress == null) {
            String orderTypeCode=AppUtils.getDefaultAddressType();
            if(orderTypeCode.equalsIgnoreCase("STORE") || orderTypeCode.equalsIgnoreCase("CARHOP")) {
                return "PICKUP";
            } else {
                return orderTypeCode;
            }
        } else {
            switch(csAddress.getDeliveryType()) {
                case 1:
                    return "PICKUP";
                case 4:
                    return "DINEIN";
                case 5:
                    return "DRIVETHRU";
                default:
                    return "DELIVERY";
            }
        }
    }

    public SavedAddress getCheckoutAddress() {
        return host.getCurrentAddress();
    }

    public String getStoreCode() {
        return host.getStoreCode();
    }

    public String getStoreName() {
        return host.getStoreName();
    }
    /**
     * Delivery addresses and stores are saved through different host calls; any other object saves
     * nothing. Either way the checkout model's address request is refreshed from the host's
     * current address.
     */
    public void setAddress(Object address) {
        if(address instanceof Address) {
            host.saveDeliveryAddress((Address)address);
        } else if (address instanceof Store) {
            host.savePickupAddress((Store)address);
        }
        checkoutViews.setAddressRequest(host.getCurrentAddress());
    }

    public static void setDeliveryAddressId(Integer id) {
        deliveryAddressId =id;
    }
    public LiveData<Integer> getCartCountData() {
        return cartCountData;
    }

    /**
     * Synchronized so that quantity changes arriving together update the totals one at a time. It
     * adjusts subtotal and total by the price of the chosen add-ons and then passes the update on
     * to the host.
     */
    public synchronized void addOrUpdateCartItem(
            float subtotal,
            float cartTotal,
            QuantityChange quantityChange,
            ProductDbDto product,
            CartItemWrapper defaultBundle,
            CartItem localCartItem,
            HashMap<Integer, ProductLinks> productLinksHashMap,
            String customizationType
    ) {
        CartItemWrapper customization = defaultBundle;
        // A quantity of zero or less is a first add: the host adds the product with the bundle as
        // given, and no totals are adjusted.
        if(quantityChange.getQuantity()<=0) {
            host.addProductToCart(product,defaultBundle,customizationType);
        } else {
            if(productLinksHashMap!=null)
            {
                customization = buildCustomization(defaultBundle,product,productLinksHashMap);
                if(quantityChange.isIncreased()) {
                    // Example: subtotal 10.0, total 0 and add-ons worth 3.0 on an increase give a
                    // subtotal of 13.0 and a total of 13.0, because a total of zero or less is set
                    // equal to the subtotal. On a decrease the add-on price is subtracted instead.
                    subtotal = getAddOnsPrice(productLinksHashMap) + subtotal;
                    if(cartTotal > 0.0f) {
                        cartTotal = getAddOnsPrice(productLinksHashMap) + cartTotal;
                    } else {
                        cartTotal=subtotal;
                    }
                } else {
                    subtotal -= getAddOnsPrice(productLinksHashMap);
                    if(cartTotal > 0.0f) {
                        cartTotal -=getAddOnsPrice(productLinksHashMap);
                    } else {
                        cartTotal=subtotal;
                    }
                }

                // The add-on customization is tracked only when an add-on map was given.
                host.trackCustomization("AddsAddOnsInCart",product, customization);
            }
            host.updateCartQuantity(subtotal, cartTotal, product, quantityChange, customization, localCartItem, customizationType);
            // The added product's image becomes the screen type value, the same holder that the
            // cache's last added image feeds.
            screenTypeData.setValue(new Event<>(product.getImage()));
        }
    }

    /**
     * Sums the selected links (selected equal to 1); a selection quantity of 0 counts as one unit.
     * Example: a 2.0 link with quantity 0 and a 2.0 link with quantity 3 give 2.0 + 6.0 = 8.0. A
     * null map throws.
     */
    public final float getAddOnsPrice(HashMap<Integer, ProductLinks> productLinksHashMap) {
        float addsAddOnsPrice=0.0f;
        for (Map.Entry<Integer, ProductLinks> entry : productLinksHashMap.entrySet()) {
            ProductLinks selectedAddOns = entry.getValue();

            if (selectedAddOns.getSelected()==1) {
                if (selectedAddOns.getSelectionQty() == 0) {
                    addsAddOnsPrice += selectedAddOns.getPrice() * 1.0F;
                    continue;
                }
                addsAddOnsPrice += selectedAddOns.getSelectionQty() * selectedAddOns.getPrice();
            }
        }
        return addsAddOnsPrice;
    }

    public void addProductToCart(ProductDbDto product) {
        host.setDontAskAgain(true,product);
    }

    /**
     * Without a customization it builds one of quantity 1 from the product: a "bundle" product has
     * its bundle options narrowed by the add-on map, and a "bundle_group" product has its selected
     * item's options narrowed. An existing customization only has its bundle options narrowed in
     * place.
     */
    public CartItemWrapper buildCustomization(CartItemWrapper customization, ProductDbDto product, HashMap<Integer, ProductLinks> addonsMap) {
        if(customization == null) {
            CartItemWrapper newCustomization = new CartItemWrapper();
            newCustomization.setProductId(product.getId());
            CustomizationUiDto customizationDto = new CustomizationUiDto();
            customizationDto.setBundleProductOptions(product.getTypeId().equals("bundle") ? applyBundleLinks(product.getBundleProductOptions(), addonsMap) : product.getBundleProductOptions());
            customizationDto.setTypeId(product.getTypeId());
            customizationDto.setConfigurableProductOptions(product.getConfigurableProductOptions());
            customizationDto.setItems(product.getTypeId().equals("bundle_group") ? applyItemBundleLinks(product.getItemsList(), addonsMap, product.getSelectedItem()) : product.getItemsList());
            customizationDto.setSelectedItem(product.getSelectedItem());
            newCustomization.setCustomization(customizationDto);
            newCustomization.setQuantity(1);
            return newCustomization;
        }

        customization.getCustomization().setBundleProductOptions(this.applyBundleLinks(customization.getCustomization().getBundleProductOptions(), addonsMap));
        return customization;
    }

    /**
     * Changes only items whose sku equals selectedItemId. In each of their bundle options the
     * links are replaced, in place, by the map's entries keyed by a link's id; an option with no
     * link in the map keeps its links.
     */
    public final List<Item> applyItemBundleLinks(List<Item> itemList, HashMap<Integer, ProductLinks> addonsMap, int selectedItemId) {
        for (Item item : itemList) {
            if (item.getSku() == selectedItemId && item.getBundleProductOptions() != null) {
                for (BundleProductOptions bundleProductOptions : item.getBundleProductOptions()) {
                    List<ProductLinks> tempList = new ArrayList<>();
                    for (ProductLinks links : bundleProductOptions.getProductLinksList()) {
                        if (addonsMap.containsKey(links.getId())) {
                            tempList.add(addonsMap.get(Integer.valueOf(links.getId())));
                        }
                    }
                    if (tempList.size() > 0) {
                        bundleProductOptions.setProductLinksList(tempList);
                    }
                }
            }
        }
        return itemList;
    }

    /**
     * Same in-place replacement, but only for options flagged as an upgrade add-on or as an
     * add-on; all other options are left as they are.
     */
    public final List<BundleProductOptions> applyBundleLinks(List<BundleProductOptions> bundleList, HashMap<Integer, ProductLinks> addonsMap) {
        for (BundleProductOptions bundleProductOptions : bundleList) {
            if (bundleProductOptions.getUpgradeAddOn() != 1 && bundleProductOptions.getIsAddon() != 1) {
                continue;
            }
            List<ProductLinks> tempList = new ArrayList<>();
            for (ProductLinks productLinks : bundleProductOptions.getProductLinksList()) {
                if (addonsMap.containsKey(productLinks.getId())) {
                    tempList.add(addonsMap.get(Integer.valueOf(productLinks.getId())));
                }
            }
            if (tempList.size() > 0) {
                bundleProductOptions.setProductLinksList(tempList);
            }
        }
        return bundleList;
    }

    public void clearCart() {
        host.clearExpiredCart();
    }

    public MutableData<Event<OrderItemWrapper>> getMenuItemEvent(ProductDbDto productToAverage) {
        return host.loadMenuItem(menuItemEvent,productToAverage);
    }
    public void storeDealDetails(ProductDbDto product, CartItemWrapper customization, String source, String menuName) {
        host.trackCustomizationDone(product,customization,source,menuName);
    }
    /**
     * The bundle event goes out first (only when make-meal is disabled), then the add is tracked,
     * and finally one update holding add-ons, customization and product is published on
     * cartUpdates.
     */
    public void addToCartWithPrice(
            ProductDbDto productDto,
            CartItemWrapper customization,
            List<AddOnItem> addOnsInCart,
            String origin,
            String menuName,
            int qty
    ) {
        sendBundleEvent(productDto);
        host.trackProductAdd(productDto,customization,origin,menuName,qty);
        CartItemUpdate update = new CartItemUpdate();
        update.setAddOns(addOnsInCart);
        update.setCustomization(customization);
        update.setProduct(productDto);
        this.cartUpdates.setValue(update);
    }
    public void setAddressId(long addressId) {
        host.setCartTimestamp(addressId);
    }

    /**
     * A zero grand total falls back to the product's original price, and a zero subtotal to its
     * special price. The two values go into addOrUpdateCartItem's first two parameters in that
     * order.
     */
    public final void addToCart(
            CartItemWrapper productCustomization,
            ProductDbDto product,
            HashMap<Integer, ProductLinks> productLinksHashMap,
            QuantityChange quantityChange,
            float updatedGrandTotal,
            float updatedSubTotal
    ) {
        if(updatedGrandTotal==0.0f) {
             updatedGrandTotal=product.getOriginalPrice();
        }
        if(updatedSubTotal==0.0f) {
             updatedSubTotal=product.getSpecialPrice();
        }

        addOrUpdateCartItem(
                updatedGrandTotal,
                updatedSubTotal,
                quantityChange,
                product,
                productCustomization,
                null,
                productLinksHashMap!=null && productLinksHashMap.isEmpty()? null:productLinksHashMap,
                AppConstants.DEFAULT_SOURCE
        );
    }

    /**
     * Keys each cart state by ProductKeyHelper.getProductAndParentId of its product; when two
     * states share a key, the later one replaces the earlier. A null or empty list gives an empty
     * map.
     */
    public HashMap<String, ProductCartState> mapByKey(List<ProductCartState> cartLineInfoList) {
        HashMap<String, ProductCartState> map = new HashMap<>();

        if(cartLineInfoList!=null && cartLineInfoList.size() > 0) {
            for(int i=0;i<cartLineInfoList.size();i++) {
                map.put(ProductKeyHelper.getProductAndParentId(cartLineInfoList.get(i).getProduct()), cartLineInfoList.get(i));
            }
        }

        return map;
    }

    /**
     * Removes the previously stored source before taking a fresh one from the host, so at most one
     * cart count source feeds cartCountEvent through this method.
     */
    public void observeCartCountSource() {
        cartCountEvent.removeSource(cartCountSource);
        cartCountSource = host.observeCartCount();
        cartCountEvent.addSource(cartCountSource, this::onCartCountChanged);
    }

    /**
     * Replaces any earlier address source. The source only updates the static deliveryAddressId;
     * it never sets a value on addressCheckoutData.
     */
    public void observeAddressCountSource() {
        if (deliveryAddressIdSource != null) {
            addressCheckoutData.removeSource(deliveryAddressIdSource);
        }
        deliveryAddressIdSource = host.observeAddressCount();
        addressCheckoutData.addSource(deliveryAddressIdSource,((integer)->{
            setDeliveryAddressId(integer);
        }));
    }

    public void setMenuLoading(boolean isLoading) {
        host.setShowCartOverlay(isLoading);
    }

    /**
     * Null counts as 0. A positive count gains the menu cache's extra item count (2 plus 1 extra
     * gives 3), while 0 stays 0, so extras alone never raise the count.
     */
    public final void onCartCountChanged(Integer value) {
        int safe;
        if(value == null) {
            safe = 0;
        } else {
            safe = value;
        }
        Integer quantity;
        if(safe > 0) {
            quantity = safe + AppSession.getInstance().getMenuCache().getExtraItemCount();
        } else {
            quantity=safe;
        }

        cartCountEvent.setValue(new Event<>(quantity));
    }

    /**
     * Same pattern as observeCartCountSource, but feeding itemCountEvent with the raw count; it
     * also overwrites the shared cartCountSource field.
     */
    public void observeItemCountSource() {
        itemCountEvent.removeSource(cartCountSource);
        cartCountSource = host.observeCartCount();
        itemCountEvent.addSource(cartCountSource,this::onItemCount);
    }

    public final void onItemCount(Integer value) {
        Integer count = value == null ? 0 : value.intValue();

        itemCountEvent.setValue(new Event<>(count));
    }

    public boolean isAuthenticated() {
        return host.isUserLoggedIn();
    }

    public boolean isGuest() {
        return host.isGuestLogin();
    }
    public boolean isLoggedIn() {
        return host.hasActiveOrder();
    }

    /**
     * Returns the host's current order type; computeDealEvent compares its upper-case form with
     * the deal's order types.
     */
    public String getLanguage() {
        return host.getCurrentOrderType();
    }

    public boolean isSelectedCategory(String categoryName) {
        return categoryName.equalsIgnoreCase(host.getSelectedCategoryName());
    }

    public void updateQuantity(int quantity) {
        host.trackQuantity(quantity);
    }

    public int getCartCount() {
        return host.getCartCount();
    }

    public final void onSubtotalChanged(Float value) {
        Float amount = value == null ? 0.0F : value.floatValue();
        subtotal.setValue(new Event<>(amount));
    }

    public EventLiveData<Event<Float>> getDiscountEvent() {
        return subtotal;
    }

    public final void onTotalChanged(Float value) {
        Float amount = value == null ? 0.0F : value.floatValue();
        grandTotal.setValue(new Event<>(amount));
    }

    public EventLiveData<Event<Float>> getTotalData() {
        return grandTotal;
    }

    public final void onScreenTypeChanged(String value) {
        screenTypeData.setValue(new Event<>(value));
    }

    public EventLiveData<Event<String>> getScreenTypeData() {
        return screenTypeData;
    }

    public void loadMessage() {
        host.requestUserData(messageData);
    }

    /**
     * Every call asks the host to load user data into messageData before returning it.
     */
    public MutableData<Event<String>> getMessageData() {
        loadMessage();
        return messageData;
    }

    /**
     * Deferred by 500 ms on a Handler bound to the calling thread's looper; deleteAccount checks
     * the host for null when it runs.
     */
    public void scheduleUserDelete() {
        (new Handler()).postDelayed(this::deleteAccount, 500L);
    }

    public void scheduleUserDataDeletion() {
        (new Handler()).postDelayed(this::deleteUserData, 500L);
    }

    public void resetSession() {
        app.shared.AnalyticsEvents.resetSession();
    }
    /**
     * Logout runs at once; after 500 ms the pending-logout flag on HardeesHomeFragment is cleared
     * and user data is deleted, but only if the host is still set.
     */
    public void logoutAndClearData() {
                host.logout();
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(MenuViewModel.this.host != null) {
                            HardeesHomeFragment.isLogoutPending = false;
                            MenuViewModel.this.host.deleteUserData();
                        }

                    }
                }, 500L);
    }
    public void setCheckoutViews(CheckoutViewsModel checkoutViewsModel) {
        checkoutViewsData.postValue(checkoutViewsModel);
    }
    public LiveData<List<TagDto>> getTags() {
        return tags;
    }
    public MutableData<HashMap<Integer, String>> getCategoryNames() {
        return categoryNames;
    }
    public void setCategoryNames(HashMap<Integer, String> getCategoryNames) {
        categoryNames.setValue(getCategoryNames);
    }

    public MutableData<Event<WidgetHeader>> getProductUpdates() {
        return host.loadMenuData();
    }

    public MutableData<Event<Boolean>> getProgressData() {
        return progressData;
    }

    public void setProgress(boolean show) {
        progressData.setValue(new Event<>(show));
    }

    /**
     * Each call detaches the earlier request and attaches a new one from a fresh FirstOrderRepo,
     * so only the latest request feeds orderHistoryResult.
     */
    public EventLiveData<Event<Result<List<OrderHistoryList>>>> getOrderHistory() {
        if(orderHistorySource != null) {
            orderHistoryResult.removeSource(orderHistorySource);
        }

        orderHistorySource = (new FirstOrderRepo(host.getDataManager().getApiManager())).getOrderHistory();
        orderHistoryResult.addSource(orderHistorySource, this::onOrderHistoryResult);
        return orderHistoryResult;
    }

    /**
     * The result is published either way, so the list observer always hears back; a failure is
     * also sent to the failure live data.
     */
    public final void onOrderHistoryResult(Result result) {
        if(result.isSuccessful()) {
            orderHistoryResult.setValue(new Event<>(result));
        } else {
            orderHistoryResult.setValue(new Event<>(result));
            getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
        }

    }

    /**
     * Sends the done flag as true for the given id through a new FirstOrderRepo; the outcome is
     * not observed here.
     */
    public void markOrderDone(String showConsumerId) {
        UpdateOrderHistoryListItemStatusRequest request = new UpdateOrderHistoryListItemStatusRequest(showConsumerId, Boolean.TRUE);
        FirstOrderRepo repo=new FirstOrderRepo(host.getDataManager().getApiManager());
        repo.updateOrderStatus(request);
    }

    public void deleteAllOrders() {
        host.deleteAllOrderRecords();
    }

    public boolean isMenuEnabled() {
        return menuEnabled;
    }

    public void setMenuEnabled(boolean canBeEnabled) {
        menuEnabled = canBeEnabled;
    }


    public MutableData<CartItemUpdate> getCartUpdates() {
        return cartUpdates;
    }

    public MutableData<Event<Integer>> getCartStateEvent() {
        return cartStateEvent;
    }

    /**
     * Returns 2 unless the host reports a logged-in user with no orders. Otherwise, with saved
     * profiles, it returns 3 when any profile's phone matches the stored phone and 4 when none
     * does. With no profiles it returns 5 for a blank user id and 3 otherwise.
     */
    public final int computeCartState() {
        List<MultiProfileData> profileList = host.getDataManager().getPreferences().getMultiProfiles();
        int state;
        if(!host.isLoggedInWithNoOrders()) {
            state = 2;
        } else if(profileList != null && profileList.size() > 0) {

            String storedMobile = host.getDataManager().getPreferences().getUserPhone();

            state = -1;
            for(int i=0;i<profileList.size();i++) {
                // The comparison ignores case; the first match returns at once, and each mismatch
                // sets 4, so a list with no match ends at 4.
                if(storedMobile.equalsIgnoreCase( profileList.get(i).getPhoneNumber())) {
                    return 3;
                }
                state = 4;
            }
            return state;
        } else if(CartSpanUtils.isNullOrBlank(host.getDataManager().getPreferences().getUserId())) {
            return 5;
        } else {
            state = 3;
        }

        return state;
    }

    public MutableData<Event<Boolean>> getDiscountMessageDataSource() {
        return menuConfigChangedData;
    }

    public MutableData<Event<Pair<SpannableString, Boolean>>> getDiscountMessageData() {
        return discountMessage;
    }

    public void setClearCustomizations(int position) {
        host.clearCustomizations(position);
    }

    public void setSelectedIndex(int index) {
        host.setSelectedIndex(index);
    }

    public void setSelectedCategoryId(int categoryId) {
        host.setSelectedCategoryId(categoryId);
    }

    /**
     * The product a cart link names (the home's link type 11), kept before the cart opens. Nothing
     * reads it yet.
     */
    public void selectTab(int productId) {
        cartProductId = productId;
    }

    /**
     * Each call creates a new holder and starts a new fetch; onCategoryLoaded fills the holder, or
     * sets it to null on failure.
     */
    public EventLiveData<CategoryAndTagModel> getCategoryAndTags() {
        EventLiveData<CategoryAndTagModel> categoryLiveData = new EventLiveData<>();
        menuRepo.fetchCategoryList(host.getBrand(), host.getCountry(), host.getLanguage(),    result -> onCategoryLoaded(categoryLiveData,result));
        return categoryLiveData;
    }

    public void setCartProducts(HashMap<Integer, ProductLinks> cartCustomizationMap, ProductDbDto productDbDto) {
        host.trackProductLinks(cartCustomizationMap,productDbDto);
    }

    /**
     * Updates the session's id-to-name map and then saves the same list to preferences.
     */
    public void updateCategoriesAndSave(List<CategoryModel> apiDtoResult) {
        updateCategoryNames(apiDtoResult);
        host.getDataManager().getPreferences().saveCategories(apiDtoResult);
    }

    /**
     * Categories with a null name are skipped, and a repeated id keeps the last name. The map goes
     * to the session menu cache, not to the categoryNames holder.
     */
    public void updateCategoryNames(List<CategoryModel> apiDtoResult) {
        HashMap<Integer, String> categoryNames = new HashMap<>();
        for (CategoryModel category : apiDtoResult) {
            if (category.getName() != null)
                categoryNames.put(category.getId(), category.getName());
        }
        AppSession.getInstance().getMenuCache().setCategoryNames(categoryNames);
    }


    public EventLiveData<Event<Integer>> getFooterEvent() {
        return itemCountEvent;
    }
    public EventLiveData<Event<Integer>> getHeaderEvent() {
        return cartCountEvent;
    }


    /**
     * Synchronized so that two quick add taps read the cart limits one at a time. Any exception is
     * logged, and then the add goes ahead through onSuccess.
     */
    public synchronized void validateLtoLimits(int pendingQty, AddToCartView.QuantityCallback callback) {
        try {
            String country = PrefManager.getInstance().getCountryCode();
            ContrySpecificValidation countrySpecificValidation = AppUtils.findCountryByName(country);
            int ltoItemLimit = countrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit();
            int ltoCartLimit = countrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit();
            int qty = 0;
            List<CartItem> cartTableList = (List) host.repository.getMenuCache().getCartItems().getValue();

            // pendingQty is checked only against the per-item limit. The cart sum below counts
            // only lines flagged as limited offers and does not include pendingQty. Example: item
            // limit 3, cart limit 5, pending 2, and offer lines of 2 and 3 give 5, which is not
            // below 5, so the cart error is returned.
            if (pendingQty <= ltoItemLimit) {
                if (cartTableList != null) {
                    for (CartItem cartTable : cartTableList) {

                        if (cartTable.getLimitedOffer() == 1)
                            qty = qty + cartTable.getQuantity();
                    }
                }
                if (qty < ltoCartLimit) {
                    callback.onSuccess();
                } else {
                    boolean isArabic = PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode());
                    String translatedMessage = isArabic ? countrySpecificValidation.getLtoDealCartItemsLimitExceed().getEn() :
                            countrySpecificValidation.getLtoDealCartItemsLimitExceed().getAr();
                    String placeholder = "${ltoCartLimit}";
                    // The limit and its placeholder token are passed with the text to
                    // onQuantityError.
                    callback.onQuantityError(
                            countrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit(),
                            translatedMessage,
                            placeholder
                    );
                }
            } else {
                boolean isArabic = PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode());
                String message = isArabic ? countrySpecificValidation.getLtoDealItemQtyExceed().getEn() :
                        countrySpecificValidation.getLtoDealItemQtyExceed().getAr();
                callback.onQuantityError(
                        countrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit(),
                        message,
                        "${ltoItemLimit}"
                );
            }
        } catch (Exception e) {
            AppUtils.logException(e);
            callback.onSuccess();
        }
    }

    public EventLiveData<List<AddOnItem>> getAddOnsData() {
        return addOnsList;
    }

    public EventLiveData<List<CartItemWrapper>> getCartLines() {
        return cartLines;
    }

    /**
     * Adds up the quantities of every line with the product's id and stops at 99. Example: lines
     * of 60 and 40 reach 100 on the second line, which gives true. Null lines are skipped; a null
     * product or an empty cart gives false.
     */
    public boolean isQuantityExceeded(ProductDbDto productDbDto, List<CartItem> cartTables) {
        if (productDbDto != null && cartTables != null && !cartTables.isEmpty()) {
            long productId = productDbDto.getId();
            int updatedQty = 0;
            for (CartItem table : cartTables) {
                if (table == null) continue;
                if (table.getProductId() == productId) {
                    updatedQty = updatedQty + table.getQuantity();
                    if (updatedQty >= 99) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public EventLiveData<AddressCheckoutModel> getAddressCheckout() {
        return addressCheckoutData;
    }


    public LiveData<List<ProductCartState>> getCartLinesData() {
        return host.observeCartStates();
    }

    public LiveData<List<CartItem>> getCartStream() {
        return host.observeCartItems();
    }

    /**
     * catId is passed as the product id and menuConfigId as the config, which selects the product
     * branch of loadMenuPrices to fill the returned holder.
     */
    public MutableData<Event<ProductDbDto>> getCartItems(int catId, int menuConfigId) {
        MutableData<Event<ProductDbDto>> productLiveData = new MutableData<>();
        fetchMenuItems(productLiveData, null, menuConfigId, catId);
        return productLiveData;
    }

    /**
     * Reads the host once into a local and calls it only if it is non-null; deleteUserData follows
     * the same pattern.
     */
    public final void deleteAccount() {
        MenuRepository repository = this.host;
        if(repository != null) {
            repository.accountDeletion();
        }

    }

    public final void deleteUserData() {
        MenuRepository repository = this.host;
        if(repository != null) {
            repository.deleteUserData();
        }
    }

    /**
     * catId goes in as the menu config id with product id 0, which selects the category branch
     * that fills the returned holder.
     */
    public MutableData<Event<CategoryModel>> getCategoryEvents(int catId, int catId2, int pageNo) {
        MutableData<Event<CategoryModel>> liveData = new MutableData<>();
        this.fetchMenuItems(null, liveData, catId, 0);
        return liveData;
    }

    public void fetchAddresses() {
        host.fetchAddresses(getFailureResponseLiveData());
    }

    public EventLiveData<OrderInfo> createOrderInfoData(String orderId) {
        return new EventLiveData<>();
    }

    public MutableData<ProductEntry> getSelectedItem() {
        return selectedItem;
    }


    /**
     * The product holder wins when both holders are given. With no cached price config, or one the
     * host rejects, the store id comes from the saved store, then from the saved address, and
     * otherwise 0; a new config is then fetched and continued in onPriceConfigLoaded.
     */
    public void fetchMenuItems(MutableData<Event<ProductDbDto>> productLiveData,
                                MutableData<Event<CategoryModel>> liveData, int menuConfigId, int id) {
        PriceConfigModel priceConfigDtoModel = host.getMenuConfigApi();
        if (priceConfigDtoModel == null ||  !host.isValidPriceConfig(priceConfigDtoModel)) {
            SavedAddress savedAddress = host.getDataManager().getPreferences().getSavedAddress();
            int storeId;
            if (savedAddress != null && savedAddress.getStore() != null) {
                storeId = savedAddress.getStore().getStoreId();
            } else if (savedAddress != null && savedAddress.getAddress() != null) {
                storeId = savedAddress.getAddress().getStoreId();
            } else {
                storeId = 0;
            }
            MenuConfigFetcher fetcher = new MenuConfigFetcher(host.getDataManager().getApiManager());
            fetcher.fetchPriceConfig(storeId, host.getOrderType(savedAddress),
                    model -> onPriceConfigLoaded(productLiveData,liveData,menuConfigId,id,model)
            );

        } else {
            loadMenuPrices(productLiveData, liveData, priceConfigDtoModel, menuConfigId, id);
        }

    }
    public final void onPriceConfigLoaded(
            MutableData<Event<ProductDbDto>> productLiveData,
            MutableData<Event<CategoryModel>> liveData,
            int menuConfigId,
            int id,
            Result model
    ) {

        // Prices are loaded first. The change check runs only for product requests and before
        // saveMenuConfigApi stores the new config.
        if(model != null && model.isSuccessful() && model.getData() != null) {
            loadMenuPrices(productLiveData,
                    liveData,
                    (PriceConfigModel) model.getData(),
                    menuConfigId, id);
            if (productLiveData != null && host.isMenuConfigChanged((PriceConfigModel) model.getData())) {
                menuConfigChangedData.setValue(new Event<>(Boolean.TRUE));
            }
            host.saveMenuConfigApi((PriceConfigModel) model.getData());
        } else if (model != null && model.getFailureResponse() != null) {
            getFailureResponseLiveData().setValue(new Event<>(model.getFailureResponse()));
        }
    }
    /**
     * Pairs the price list with the product or category detail and hands the pair on. Both
     * requests run on io with no observeOn, so the callbacks run off the main thread, which is why
     * they use postValue.
     */
    public void loadMenuPrices(
            MutableData<Event<ProductDbDto>> productLiveData,
            MutableData<Event<CategoryModel>> liveData,
            PriceConfigModel priceConfigModel,
            int menuConfigId,
            int id
    ) {
        MenuConfigFetcher fetcher = new MenuConfigFetcher(host.getDataManager().getApiManager());

        if (productLiveData != null) {

            Observable<Result<List<MenuPriceModel>>> priceConfigRequest = fetcher.fetchProductPrices(priceConfigModel.getPriceConfig(), menuConfigId, id);
            Observable<Result<ProductDbDto>> productRequest = menuRepo.fetchProductDetail(id, menuConfigId,
                    host.getBrand(),
                    host.getLanguage(),
                    host.getCluster(),
                    1);
            // zip waits for one emission from each request, so the pair holds both results or
            // nothing reaches onNext; an error in either goes to onError and is logged.
            Observable
                    .zip(priceConfigRequest.subscribeOn(Schedulers.io()),
                            productRequest.subscribeOn(Schedulers.io()),
                            MenuViewModel::zipWithProducts)
                    .subscribe(new Observer<MenuPriceModelListWithProducts>() {
                        @Override
                        public void onComplete() {
                            Logger.debug("TAG", "onComplete: ");
                        }
                        @Override
                        public void onError(Throwable e) {
                            AppUtils.logThrowable(e);
                        }
                        @Override
                        public void onNext(MenuPriceModelListWithProducts priceConfigAndProduct) {
                            // Both results must carry data. Otherwise the product failure is
                            // reported before the price failure, and at most one failure is
                            // reported.
                            if(priceConfigAndProduct.getMenuPriceModelListResult() != null
                                    && priceConfigAndProduct.getMenuPriceModelListResult().getData() != null
                                    && priceConfigAndProduct.getProductsResult() != null
                                    && priceConfigAndProduct.getProductsResult().getData() != null)
                                productLiveData.postValue(new Event<>(applyPriceConfig((ProductDbDto) priceConfigAndProduct.getProductsResult().getData(), (List) priceConfigAndProduct.getMenuPriceModelListResult().getData()))
                                );
                            else if(priceConfigAndProduct.getProductsResult() != null
                                    && priceConfigAndProduct.getProductsResult().getFailureResponse() != null
                            ) {
                                getFailureResponseLiveData().postValue(new Event<>(priceConfigAndProduct.getProductsResult().getFailureResponse()));
                            } else if(priceConfigAndProduct.getMenuPriceModelListResult() != null && priceConfigAndProduct.getMenuPriceModelListResult().getFailureResponse()
                                    != null) {
                                getFailureResponseLiveData().postValue(new Event<>(priceConfigAndProduct.getMenuPriceModelListResult().getFailureResponse()));
                            }

                        }
                        @Override
                        public void onSubscribe(Disposable d) {
                            Logger.debug("TAG", "onSubscribe: "); }});
        } else if (liveData != null) {

            // The category detail uses a new MenuADPRepo, and the host receives the categories
            // field as loaded by onCategoryLoaded.
            Observable<Result<List<MenuPriceModel>>> priceConfigRequest = fetcher.fetchCategoryPrices(priceConfigModel.getPriceConfig(), menuConfigId);
            Observable<Result<CategoryModel>> categoryRequest = new MenuADPRepo(host.repository.getAdpDataManager())
                    .fetchCategoryDetail(host.getBrand(),
                            host.getLanguage()
                            , host.getCluster(), menuConfigId);
            Observable
                    .zip(priceConfigRequest.subscribeOn(Schedulers.io()),
                            categoryRequest.subscribeOn(Schedulers.io()),
                            MenuViewModel::zipCategoryPrices)
                    .subscribe(new Observer<MenuPriceModelListWithCategory>() {
                        @Override
                        public void onComplete() {
                            Logger.debug("TAG", "onComplete: "); }
                        @Override
                        public void onError(Throwable e) {
                            AppUtils.logThrowable(e); }
                        @Override
                        public void onNext(MenuPriceModelListWithCategory priceConfigAndCategory) {
                            if(
                                    priceConfigAndCategory.getMenuPriceModelListResult() != null && priceConfigAndCategory.getMenuPriceModelListResult().getData() != null
                                            && priceConfigAndCategory.getCategoryModelResult() != null && priceConfigAndCategory.getCategoryModelResult().getData() != null
                            )
                                host.loadCategoryWithEvent(liveData,priceConfigAndCategory.getCategoryModelResult(),menuConfigId,categories,(List) priceConfigAndCategory.getMenuPriceModelListResult().getData());
                            else if(priceConfigAndCategory.getCategoryModelResult() != null && priceConfigAndCategory.getCategoryModelResult().getFailureResponse() != null) {
                                getFailureResponseLiveData().postValue(new Event<>(priceConfigAndCategory.getCategoryModelResult().getFailureResponse()));
                            } else if (priceConfigAndCategory.getMenuPriceModelListResult() != null && priceConfigAndCategory.getMenuPriceModelListResult().getFailureResponse() != null)
                                getFailureResponseLiveData().postValue(new Event<>(priceConfigAndCategory.getMenuPriceModelListResult().getFailureResponse()));
                        }
                        @Override
                        public void onSubscribe(Disposable d) {
                            Logger.debug("TAG", "onSubscribe: "); }
                    });
        }

    }
    /**
     * zipCategoryPrices and zipWithCategory build the same pair; loadMenuPrices uses the first and
     * loadPrefetch the second.
     */
    public static MenuPriceModelListWithCategory zipCategoryPrices(Result menuPriceModel, Result menuProducts) throws Exception {
       return  new MenuPriceModelListWithCategory(menuPriceModel, menuProducts);
    }

    public static MenuPriceModelListWithProducts zipWithProducts(Result menuPriceModel, Result menuProducts) throws Exception {
      return  new MenuPriceModelListWithProducts(menuPriceModel, menuProducts);
    }

    public static MenuPriceModelListWithCategory zipWithCategory(Result menuPriceModel, Result menuProducts) throws Exception {
        return new MenuPriceModelListWithCategory(menuPriceModel, menuProducts);
    }

    /**
     * Normalizes the bundle options of the product and of each of its items before MenuPriceHelper
     * applies the prices, so the price step sees the normalized option types. A null product is
     * still handed to applyPrice.
     */
    public final ProductDbDto applyPriceConfig(ProductDbDto productDto, List<MenuPriceModel> priceConfigs) {
        if(productDto != null) {
            normalizeBundleOptions(productDto.getBundleProductOptions());
            if(productDto.getItemsList() != null) {
                for (Item item : productDto.getItemsList()) {
                    if(item != null) {
                        normalizeBundleOptions(item.getBundleProductOptions());
                    }
                }
            }
        }
        MenuPriceHelper.getInstance().applyPrice(productDto, priceConfigs);
        return productDto;
    }

    /**
     * Rewrites only "stepper" options, in place. Minimum and maximum of 1 become "radio";
     * otherwise an ingredient or topping becomes "checkbox"; otherwise minimum and maximum of 0
     * keep the type and get isAddon set to 1. The checks run in this order, so a 1/1 topping
     * becomes a radio.
     */
    public final void normalizeBundleOptions(List<BundleProductOptions> options) {
        if(options != null && !options.isEmpty()) {

            for(int i = 0; i < options.size(); ++i) {
                BundleProductOptions option = options.get(i);
                if(option != null && option.getType() != null && option.getType().equalsIgnoreCase("stepper")) {
                    if(option.getMinimumQty() == 1 && option.getMaximumQty() == 1) {
                        option.setType("radio");
                    } else if(option.getIngredient() == 1 || option.getIsTopping() == 1) {
                        option.setType("checkbox");
                    } else if(option.getMinimumQty() == 0 && option.getMaximumQty() == 0) {
                        option.setIsAddon(1);
                    }
                }
            }

        }
    }

    public void setDeliveryType(int selectedDeliveryOption) {
        host.clearCartAsync(selectedDeliveryOption);
    }

    public void saveCartItems(List<ProductEntry> cartItems, String selectedCategory, String selectedItem) {
        host.saveProductsForCategory(cartItems,selectedCategory,selectedItem);
    }

    /**
     * Works on clones of the listed product and the parent, so the cached products keep their
     * selections. A "bundle_group" choice is handled in its own branch, which adds only when the
     * clone has configurable options; any other choice needs the listed product to have items.
     */
    public void addProductWithBundles(
            ProductDbDto productDbDto,
            ProductDbDto productDbDto2,
            HashMap<Integer, ProductLinks> cartCustomizationMap,
            View view,
            int position,
            QuantityChange quantityChange,
            ProductDbDto parentProduct
    ) {
        if (productDbDto == null || productDbDto2 == null || parentProduct == null) {

            return;
        }
        try {
            ProductDbDto selectedProduct = (ProductDbDto) productDbDto.clone();
            ProductDbDto configurableProduct = (ProductDbDto) parentProduct.clone();
            float finalPrice, specialPrice;
            long configurableItemId;
            if ("bundle_group".equalsIgnoreCase(productDbDto2.getTypeId())) {
                ProductDbDto bundleProduct = (ProductDbDto) productDbDto2.clone();
                // The prices are read from the chosen product itself, not from its clone.
                finalPrice = productDbDto2.getFinalPrice();
                specialPrice =productDbDto2.getSpecialPrice();
                if (bundleProduct.getConfigurableProductOptions() != null && !bundleProduct.getConfigurableProductOptions().isEmpty()) {
                    syncBundleOptions(bundleProduct, productDbDto2, configurableProduct, true);
                    applyPriceChange(
                            buildCartLine(bundleProduct, productDbDto2, configurableProduct, true),
                            productDbDto, bundleProduct, cartCustomizationMap, quantityChange, finalPrice, specialPrice
                    );
                }
                return;
            }
            if (selectedProduct.getItemsList() == null || selectedProduct.getItemsList().isEmpty()) {
                return;
            }
            // Returns -1 when no item matches, which leaves both prices at 0; addToCart then falls
            // back to the clone's original and special prices.
            configurableItemId = findCartItemValue(selectedProduct, productDbDto2);

            specialPrice = 0.0f;
            finalPrice = 0.0f;
            if (configurableItemId != -1L) {
                finalPrice = productDbDto2.getFinalPrice();
                specialPrice = productDbDto2.getSpecialPrice();
            }

            // Marks as selected only the option whose id equals the found value and clears all the
            // others.
            clearConfigurableSelections(selectedProduct, configurableItemId);
            syncBundleOptions(selectedProduct, productDbDto2, configurableProduct, false);
            applyPriceChange(
                    buildCartLine(selectedProduct, productDbDto2, configurableProduct, false),
                    productDbDto, selectedProduct,
                    cartCustomizationMap,
                    quantityChange,
                    finalPrice,
                    specialPrice
            );
        } catch (Exception e) {
        }
    }

    /**
     * Gives the cart line the listed product's id, adds it to the cart, and then tracks the price
     * difference between the customized product and the listed product.
     */
    public final void applyPriceChange(
            CartItemWrapper defaultBundle,
            ProductDbDto productDbDto,
            ProductDbDto bundleProduct,
            HashMap<Integer, ProductLinks> cartCustomizationMap,
            QuantityChange quantityChange,
            float finalPrice,
            float specialPrice
    ) {
        defaultBundle.setProductId(productDbDto.getId());
        addToCart(defaultBundle, bundleProduct, cartCustomizationMap, quantityChange, finalPrice, specialPrice);
        applySpecialPriceDifference(productDbDto, bundleProduct, cartCustomizationMap);
    }

    /**
     * Copies the product's type, configurable options and items into a new cart line, and then
     * takes the bundle options of the chosen item in the same way syncBundleOptions does.
     */
    public final CartItemWrapper buildCartLine(ProductDbDto product, ProductDbDto configurableItem, ProductDbDto parentProduct, boolean isGroup) {
        CartItemWrapper cartLine = new CartItemWrapper();
        cartLine.getCustomization().setTypeId(product.getTypeId());
        cartLine.getCustomization().setConfigurableProductOptions(product.getConfigurableProductOptions());
        cartLine.getCustomization().setItems(product.getItemsList());
        syncCartLineOptions(product, configurableItem, parentProduct, isGroup, cartLine);
        return cartLine;
    }

    /**
     * Finds the first item whose sku equals the chosen product's sku. For a group with parent
     * items, the parent item with that sku supplies the bundle options and the selected item; if
     * no parent item matches, nothing changes. Otherwise the parent's own bundle options, when
     * non-null, are used with the chosen sku.
     */
    public final void syncBundleOptions(ProductDbDto product, ProductDbDto configurableItem, ProductDbDto parentProduct, boolean isGroup) {
        if (product.getItemsList() == null) {
            return;
        }
        List<Item> parentItems = parentProduct.getItemsList();
        boolean hasParentItems = parentItems != null && !parentItems.isEmpty();
        for (Item item : product.getItemsList()) {
            if (item.getSku() != configurableItem.getSku()) {
                continue;
            }
            if (hasParentItems && isGroup) {
                for (Item parentItem : parentItems) {
                    if (parentItem.getSku() == configurableItem.getSku()) {
                        product.setBundleProductOptions(parentItem.getBundleProductOptions());
                        product.setSelectedItem(parentItem.getSku());
                        return;
                    }
                }
                return;
            }
            if (parentProduct.getBundleProductOptions() != null) {
                product.setBundleProductOptions(parentProduct.getBundleProductOptions());
                product.setSelectedItem(configurableItem.getSku());
            }
            break;
        }
    }

    /**
     * Same search and choice as syncBundleOptions, but the result goes into the cart line's
     * customization instead of into the product.
     */
    public final void syncCartLineOptions(ProductDbDto product, ProductDbDto configurableItem, ProductDbDto parentProduct, boolean isGroup, CartItemWrapper cartLine) {
        if (product.getItemsList() == null) {
            return;
        }
        List<Item> parentItems = parentProduct.getItemsList();
        boolean hasParentItems = parentItems != null && !parentItems.isEmpty();
        for (Item item : product.getItemsList()) {
            if (item.getSku() != configurableItem.getSku()) {
                continue;
            }
            if (hasParentItems && isGroup) {
                for (Item parentItem : parentItems) {
                    if (parentItem.getSku() == configurableItem.getSku()) {
                        cartLine.getCustomization().setBundleProductOptions(parentItem.getBundleProductOptions());
                        cartLine.getCustomization().setSelectedItem(configurableItem.getSku());
                        return;
                    }
                }
                return;
            }
            if (parentProduct.getBundleProductOptions() != null) {
                cartLine.getCustomization().setBundleProductOptions(parentProduct.getBundleProductOptions());
                cartLine.getCustomization().setSelectedItem(configurableItem.getSku());
            }
            break;
        }
    }

    /**
     * Sets isSelected to 1 for options whose id equals configurableItemId and to 0 for all others,
     * across every configurable option; a value of -1 clears them all.
     */
    public final void clearConfigurableSelections(ProductDbDto productDbDto2, long configurableItemId) {
        if (productDbDto2.getConfigurableProductOptions() == null) {
            return;
        }
        for (ConfigurableProductOption option : productDbDto2.getConfigurableProductOptions()) {
            if (option.getOptions() == null) {
                continue;
            }
            for (Option itemDto : option.getOptions()) {
                itemDto.setIsSelected(itemDto.getId() == configurableItemId ? 1 : 0);
            }
        }
    }

    /**
     * Matches items by id and returns the item's sel1 value, which later serves as the option id
     * to select.
     */
    public final long findCartItemValue(ProductDbDto productDbDto, ProductDbDto configurableItem) {
        for (Item item : productDbDto.getItemsList()) {
            if (item.getId() == configurableItem.getId()) {

                return item.getSel1Value();
            }
        }
        return -1L;
    }

    /**
     * Changes the list in place. An entry whose key is in the map takes the mapped cart info,
     * customization and product when the mapped product is available, and is removed otherwise;
     * entries whose key is not in the map are kept unchanged.
     */
    public List<ProductEntry> filterCart(List<ProductEntry> productEntryList, HashMap<String, ProductCartState> cartLineInfoHashMap) {

        for(int i=0;i<productEntryList.size();i++) {
            if(cartLineInfoHashMap.containsKey(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct()))) {
                if(cartLineInfoHashMap.get(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct()))!=null
                        && cartLineInfoHashMap.get(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct())).getProduct()!=null
                        && cartLineInfoHashMap.get(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct())).getProduct().isAvailable()) {
                    productEntryList.get(i).setCartItems(cartLineInfoHashMap.get(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct())).getCartInfo());
                    productEntryList.get(i).setOrderItem(cartLineInfoHashMap.get(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct())).getCustomization());
                    productEntryList.get(i).setProduct(cartLineInfoHashMap.get(ProductKeyHelper.getProductAndParentId(productEntryList.get(i).getProduct())).getProduct());
                } else {

                    productEntryList.remove(i);
                    // Stepping back after a removal makes the next pass check the entry that moved
                    // into this index.
                    i--;
                }
            }
        }
        return productEntryList;
    }

    public void setCartItems(int siteId, List<ProductEntry> cartDetailData) {
        host.setCategoryProducts(siteId,cartDetailData);
    }

    public List<ProductEntry> getCartItemsByIndex(int siteId) {
        return host.getCategoryProductsByType(siteId);
    }

    public final void sendBundleEvent(ProductDbDto productDbDto) {
        if (!PrefManager.getInstance().isMakeMealEnabled()) {
            BundleHelper bundleHelper = new BundleHelper();
            bundleHelper.sendEvent(productDbDto);
        }
    }

    /**
     * Uses special prices, and falls back to original prices for both products when the customized
     * product's special price is 0. For a "bundle_group" listing, the item whose sel1 value
     * matches the first selected option of the first configurable option supplies the baseline as
     * its final price.
     */
    public final void applySpecialPriceDifference(ProductDbDto defaultValue, ProductDbDto productDbDto, HashMap<Integer, ProductLinks> cartCustomizationMap) {

        if (productDbDto == null || defaultValue == null) {

            return;
        }

        try {
            float priceRegular = productDbDto.getSpecialPrice();
            float comboDeal_ItemsPrice = defaultValue.getSpecialPrice();

            if (priceRegular == 0.0f) {
                priceRegular = productDbDto.getOriginalPrice();
                comboDeal_ItemsPrice = defaultValue.getOriginalPrice();
            }
            float finalCustomizationPrice = priceRegular;
            float finalComboDeal_ItemsPrice = comboDeal_ItemsPrice;
            if ("bundle_group".equalsIgnoreCase(defaultValue.getTypeId())) {
                List<ConfigurableProductOption> configurableProductOptions = defaultValue.getConfigurableProductOptions();

                if (configurableProductOptions != null && !configurableProductOptions.isEmpty()) {
                    Option selectedItemId = configurableProductOptions.get(0).getOptions().stream()
                            .filter(option -> isOptionSelected(option))
                            .findFirst()
                            .orElse(null);
                    if (selectedItemId != null && defaultValue.getItemsList() != null) {

                        for (Item item : defaultValue.getItemsList()) {

                            if (item.getSel1Value() == selectedItemId.getId()) {
                                finalComboDeal_ItemsPrice = item.getFinalPrice();
                                break;
                            }
                        }
                    }
                }
            }

            if (cartCustomizationMap != null && !cartCustomizationMap.isEmpty()) {

                // Example: a customized special price of 12.0 with add-ons of 3.0 against a
                // baseline of 10.0 gives 5.0, tracked as "Upgrade" under the customized product's
                // name.
                float priceDifference = (finalCustomizationPrice + getAddOnsPrice(cartCustomizationMap)) - finalComboDeal_ItemsPrice;

                saveDealMessage(productDbDto.getName(), "Upgrade",
                        priceDifference);
            } else {

                float priceDifference = finalCustomizationPrice - finalComboDeal_ItemsPrice;

                saveDealMessage(productDbDto.getName(), "Upgrade",
                        priceDifference);
            }

        } catch (Exception e) {
        }
    }

    public static boolean isOptionSelected(Option option) {
        return option.getIsSelected() == 1;
    }

    public void saveDealMessage(String productname, String message, float amount) {
        host.trackCartValue(productname,message,amount);
    }


    /**
     * The host fills the new holder with the given products matched against the cart states.
     */
    public MutableData<Event<List<ProductEntry>>> getCartItemResult(List<ProductEntry> cartDetailData, HashMap<String, ProductCartState> mapData) {
        cartItemsResult = new MutableData<>();
        host.observeCustomizedProducts(cartItemsResult,cartDetailData,mapData);
        return cartItemsResult;
    }

    public List<CategoryModel> getCategoryModels() {
        return host.getDataManager().getPreferences().getCategories();
    }

    /**
     * Loads one category's prices and detail with the cached price config and hands them to the
     * host's cache without a live data; failures are posted to the failure live data.
     */
    public void loadPrefetch(int menuConfigId) {
        PriceConfigModel priceConfigDto = host.getMenuConfigApi();
        MenuConfigFetcher fetcher = new MenuConfigFetcher(host.getDataManager().getApiManager());
        Observable<Result<List<MenuPriceModel>>> priceConfigRequest = fetcher.fetchCategoryPrices(priceConfigDto.getPriceConfig(), menuConfigId);
        Observable<Result<CategoryModel>> categoryRequest =    new MenuADPRepo(host.repository.getAdpDataManager())
                .fetchCategoryDetail(host.getBrand(),
                        host.getLanguage(),
                        host.getCluster(),
                        menuConfigId);
        Observable
                .zip(priceConfigRequest.subscribeOn(Schedulers.io()),
                        categoryRequest.subscribeOn(Schedulers.io()),
                        (MenuViewModel::zipWithCategory))
                .subscribe(new Observer<MenuPriceModelListWithCategory>()
                {
                    @Override
                    public void onComplete() {
                        Logger.debug("TAG", "onComplete: prefetch"); }
                    @Override
                    public void onError(Throwable e) {
                        AppUtils.logThrowable(e); }
                    @Override
                    public void onNext(MenuPriceModelListWithCategory priceConfigAndCategory) {
                        if(priceConfigAndCategory.getMenuPriceModelListResult() != null && priceConfigAndCategory.getMenuPriceModelListResult().getData() != null
                                && priceConfigAndCategory.getCategoryModelResult() != null && priceConfigAndCategory.getCategoryModelResult().getData() != null)
                            host.loadCategoryProducts(priceConfigAndCategory.getCategoryModelResult(),menuConfigId,categories,(List) priceConfigAndCategory.getMenuPriceModelListResult().getData());
                        else if(priceConfigAndCategory.getCategoryModelResult() != null && priceConfigAndCategory.getCategoryModelResult().getFailureResponse() != null) {
                            getFailureResponseLiveData().postValue(new Event<>(priceConfigAndCategory.getCategoryModelResult().getFailureResponse()));
                        } else if(priceConfigAndCategory.getMenuPriceModelListResult() != null && priceConfigAndCategory.getMenuPriceModelListResult().getFailureResponse() != null)
                        { getFailureResponseLiveData().postValue(new Event<>(priceConfigAndCategory.getMenuPriceModelListResult().getFailureResponse())); }
                    }
                    @Override
                    public void onSubscribe(Disposable d) { Logger.debug("TAG", "onSubscribe: "); }
                });
    }

    public void setProductInfo(ProductDbDto productDto) {
        host.trackImpression(productDto);
    }

    /**
     * Same config choice as fetchMenuItems, then the search pipeline: favourite products by cached
     * ids, their prices by menu key, then host.searchProducts.
     */
    public void fetchSearch(MutableData<Event<SearchResponse>> mutableData) {
        PriceConfigModel priceConfigDto = host.getMenuConfigApi();
        if (priceConfigDto == null ||  !host.isValidPriceConfig(priceConfigDto)) {
            SavedAddress savedAddress = host.getDataManager().getPreferences().getSavedAddress();
            int storeId;
            if (savedAddress != null && savedAddress.getStore() != null) {
                storeId = savedAddress.getStore().getStoreId();
            } else if (savedAddress != null && savedAddress.getAddress() != null) {
                storeId = savedAddress.getAddress().getStoreId();
            } else {
                storeId = 0;
            }
            MenuConfigFetcher fetcher = new MenuConfigFetcher(host.getDataManager().getApiManager());
            fetcher.fetchPriceConfig(storeId, host.getOrderType(savedAddress),
                    model -> onPriceConfig(mutableData,model));
        } else {
            applyMenuPrice(priceConfigDto, mutableData);
        }
    }

    /**
     * Unlike onPriceConfigLoaded, the new config is saved before prices are applied.
     */
    public final void onPriceConfig(MutableData<Event<SearchResponse>> mutableData, Result model) {
        if(model != null && model.isSuccessful() && model.getData() != null) {
            host.saveMenuConfigApi((PriceConfigModel) model.getData());
            applyMenuPrice((PriceConfigModel) model.getData(), mutableData);
        } else if (model != null && model.getFailureResponse() != null) {
            getFailureResponseLiveData().setValue(new Event<>(model.getFailureResponse()));
        }
    }

    public final void applyMenuPrice(PriceConfigModel priceConfigDto, MutableData<Event<SearchResponse>> mutableData) {
        List<String> skuList= (List) host.repository.getMenuCache().getSkuList().getValue();
        List<Integer> idList =(List) host.repository.getMenuCache().getIdList().getValue();
        // With no cached skus or ids the holder is set to null at once, on the calling thread.
        if (skuList == null || skuList.size() <= 0 || idList == null || idList.size() <= 0) {
            mutableData.setValue(null);
        } else {

            MenuConfigFetcher fetcher = new MenuConfigFetcher(host.getDataManager().getApiManager());
            String inputQuery = host.joinDistinctIds(idList);
            MenuADPRepo repo = new MenuADPRepo(host.repository.getAdpDataManager());
            // Runs on io; a failed or empty product fetch posts null. The menu keys of the
            // returned products, joined by the host, select the prices.
            repo.fetchFavProductList(inputQuery, host.getBrand(), host.getCountry(), host.getLanguage(), host.getChannel(), host.getCluster(), host.getVersion())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Result<SearchResponse>>() {
                        @Override
                        public void onComplete() {
                        }
                        @Override
                        public void onError(Throwable e) {
                            mutableData.postValue(null);
                        }
                        @Override
                        public void onNext(Result<SearchResponse> result) {
                            if (result != null && result.getData() != null && result.getData().getmProductList() != null) {
                                List<ProductDbDto> productDbDtoList = result.getData().getmProductList();
                                List<String> menuKeyList=new ArrayList<>();
                                for(int i=0;i<productDbDtoList.size();i++) {
                                    menuKeyList.add(productDbDtoList.get(i).getMenuKey());
                                }
                                 String itemKeys=host.joinStrings(menuKeyList);
                                final Observable<Result<List<MenuPriceModel>>> priceConfigRx = fetcher.fetchPricesByKeys(priceConfigDto.getPriceConfig(), itemKeys);
                                fetchMenuPrices(priceConfigRx,result,mutableData);
                            } else {
                                mutableData.postValue(null);
                            }
                        }
                        @Override
                        public void onSubscribe(Disposable d) {
                        }
                    });
        }
    }

    /**
     * With prices present the host builds the search result. Otherwise a search failure is
     * reported before a price failure, and with neither failure the holder gets null.
     */
    public final void fetchMenuPrices(Observable<Result<List<MenuPriceModel>>> priceConfigRx, Result<SearchResponse> result, MutableData<Event<SearchResponse>> mutableData) {
        priceConfigRx
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<List<MenuPriceModel>>>() {
                    @Override
                    public void onComplete() {
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(Result<List<MenuPriceModel>> priceListResult) {
                        if (priceListResult != null && priceListResult.getData() != null) {
                            List<MenuPriceModel> priceList=priceListResult.getData();
                            host.searchProducts(mutableData, result, priceList);
                        } else if (result != null && result.getFailureResponse() != null) {
                            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
                        } else if (priceListResult != null && priceListResult.getFailureResponse() != null) {
                            getFailureResponseLiveData().postValue(new Event<>(priceListResult.getFailureResponse()));
                        } else {
                            mutableData.postValue(null);
                        }
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    public MutableData<Event<SearchResponse>> getSearchResults() {
        MutableData<Event<SearchResponse>> searchData = new MutableData<>();
        fetchSearch(searchData);
        return searchData;
    }

    public void setListener(MenuRepository.Listener listener) {
        host.setListener(listener);
    }

    public void updateCartItem(ProductEntry productEntry, boolean isAdded) {
        if (isAdded) {
            host.trackProductSelection(productEntry);
        }
        host.updateFavourite(productEntry, isAdded);
    }
    public UserModel getUserModel() {
        return host.getUserModel();
    }

    /**
     * Both this and hasDefaultBundle only test the static deliveryAddressId for a value above
     * zero.
     */
    public boolean hasSelectedBundle() {
        return deliveryAddressId != null && deliveryAddressId > 0;
    }

    public boolean hasDefaultBundle() {
        return deliveryAddressId != null && deliveryAddressId > 0;
    }


    public void emitCartState() {
        cartStateEvent.setValue(new Event<>(computeCartState()));
    }


    /**
     * Picks the checkout mode that goes out with isUp. Delivery type 0 uses the default address
     * type: STORE 3, DELIVERY 2 with an address id or 1 without, CARHOP 5, DINEIN 4, DRIVETHRU
     * keeps 6, anything else 0. Type 1 gives 5 for a carhop order and 3 otherwise; types 2 and 3
     * follow the DELIVERY rule; 4 gives 4; 5 keeps 6; any other type gives 0.
     */
    public void updateAddressCheckout(boolean isUp) {
        int addressType = host.getDeliveryType();
        int showCheckout = 6;

        if(addressType == 0) {
            switch(AppUtils.getDefaultAddressType()) {
                case "STORE":
                    showCheckout = 3;
                    break;
                case "DRIVETHRU":
                    break;
                case "DELIVERY":
                    if(deliveryAddressId != null && deliveryAddressId > 0)
                        showCheckout = 2;
                    else showCheckout = 1;
                    break;
                case "CARHOP":
                    showCheckout = 5;
                    break;
                case "DINEIN":
                    showCheckout = 4;
                    break;
                default:
                    showCheckout = 0;
            }
        } else if(addressType == 1) {
            if(host.isCarhopOrder())
                showCheckout = 5;
            else
                showCheckout = 3;
        } else if(addressType == 2 || addressType == 3) {
            if(deliveryAddressId != null && deliveryAddressId > 0)
                showCheckout = 2;
            else
                showCheckout = 1;
        } else if(addressType == 4) {
            showCheckout = 4;
        } else if(addressType != 5) {
            showCheckout = 0;
        }

        AddressCheckoutModel addressCheckoutModel=new AddressCheckoutModel(isUp,showCheckout);
        addressCheckoutData.setValue(addressCheckoutModel);
    }


    /**
     * setCouponCode and setPromoCode both pass the code to the same host setter.
     */
    public void setCouponCode(String couponCode) {
        host.setCouponCode(couponCode);
    }

    public void setPromoCode(String promoCode) {
        host.setCouponCode(promoCode);
    }

    public void updateMenuEvent(MenuEvent menuEvent) {
        host.updateMenuEvent(menuEvent);
    }

    public void clearCartTable(boolean clearAll) {
        host.clearCartTable(clearAll);
    }

    public void updateCartTable(CartItem cartTable) {
        host.updateCartTable(cartTable);
    }

    public void trackProductPrice(String productName, String attribute, float price) {
        host.trackPriceChange(productName, attribute, price);
    }

    public void trackEvent(String name, String attribute, String value) {
        host.trackSearch(name, attribute, value);
    }

    public void trackProductView(String source, ProductDbDto productDbDto) {
        host.trackSearchResult(source, productDbDto);
    }

    public void updateCartEntry(int position, String value) {
        host.trackItemEvent(position, value);
    }

    public void refreshCart() {
        host.refreshMenu();
    }

    public void setAddOnsToCart(String source, ProductDbDto productDbDto, CartItemWrapper customization) {
        host.trackCustomization(source, productDbDto, customization);
    }

    /**
     * The repository fills and returns the new holder it is given.
     */
    public MutableData<Result<UpgradeUpsellResponse>> getUpgradeUpsell(UpgradeUpsellRequest request) {
        return menuRepo.fetchUpgradeUpsell(request, new MutableData<>());
    }

    /**
     * Builds the request from the host's brand, country, language, channel, cluster and version,
     * plus the given sku.
     */
    public UpgradeUpsellRequest buildUpgradeRequest(int sku) {
        return new UpgradeUpsellRequest(host.getBrand(), host.getCountry(), host.getLanguage(), host.getChannel(),
                host.getCluster(), host.getVersion(), sku);
    }

    public boolean isLoyaltyEnabled() {
        return host.isLoyaltyEnabled();
    }

    /**
     * The savings amounts show for users in the savings arm (B) of the perception-of-savings A/B
     * test.
     */
    public boolean isShowSavingsEnabled() {
        // The variant name is compared exactly, case included.
        return "Show_Savings".equals(AnalyticsEvents.resolveAbTestVariant());
    }

    public void saveHomeJsonVersion(LocationValidator data) {
        host.saveHomeJsonVersion(data);
    }

    /**
     * Only items whose sku matches take the merged options; the list is changed in place and
     * returned.
     */
    public List<Item> updateItemBundleOptions(List<CustomizationDetailRawInterface> customizations, List<Item> itemList, int sku) {
        for (Item item : itemList) {
            if (sku == item.getSku()) {
                item.setBundleProductOptions(mergeBundleOptions(customizations, item.getBundleProductOptions()));
            }
        }
        return itemList;
    }

    // Replaces options in the list with the customized ones at the same position.
    public List<BundleProductOptions> mergeBundleOptions(List<CustomizationDetailRawInterface> customizations, List<BundleProductOptions> bundleOptions) {
        try {
            for (int i = 0; i < customizations.size(); i++) {
                if (customizations.get(i) instanceof BundleProductOptions) {
                    BundleProductOptions customized = (BundleProductOptions) customizations.get(i);
                    for (int j = 0; j < bundleOptions.size(); j++) {
                        BundleProductOptions existing = bundleOptions.get(j);
                        // Only the first option at the same position is replaced, and
                        // customizations of other types are skipped. An exception is logged, and
                        // the list is returned with the replacements made up to that point.
                        if (customized.getPosition() == existing.getPosition()) {
                            bundleOptions.set(j, customized);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
        return bundleOptions;
    }

    /**
     * Synchronized like addOrUpdateCartItem. The host adds the order item with the three trailing
     * numeric arguments fixed at zero, then the product image becomes the screen type value, and
     * the increase is tracked.
     */
    public synchronized void updateOrderItem(float price, float specialPrice, QuantityChange quantityChange, ProductDbDto product, OrderItemWrapper orderItem,
            List<CartItem> cartTables, HashMap<Integer, ProductLinks> productLinksHashMap, String source) {
        host.addOrderItemToCart(price, specialPrice, product, quantityChange, orderItem, cartTables, productLinksHashMap, 0, 0.0F, 0, source);
        screenTypeData.setValue(new Event<>(product.getImage()));
        host.trackQuantityIncrease(price, product, quantityChange);
    }

    public void addOrderItem(ProductDbDto product, OrderItemWrapper orderItem, String source, String menuName, int qty) {
        host.trackCustomizedProductAdd(product, orderItem, source, menuName, qty);
    }

    public String getAppliedCoupon() {
        return host.getStoreId();
    }

    public CheckoutViewsModel getCheckoutViews() {
        return checkoutViews;
    }

    public void observeCombosOnce() {
    }

    /**
     * A menu row's option choice (a drink's size): the row's product takes the options as chosen,
     * so its next add to cart is of that choice.
     */
    public void onCartUpdated(CustomizationWrapper choice) {
        // The options object is set on the product as given.
        choice.product.setConfigurableProductOptions(choice.options);
    }
}
