/*
 * Shows the shopping cart: it lists the cart lines through a RecyclerView adapter, has
 * CartViewModel validate the cart with the server, and uses the results to drive the checkout bar,
 * coupon dialogs, free-item pickers and discount-item pickers. Data arrives through the LiveData
 * observers that initViewModels registers. Cart rows reach handleCartItems, which starts
 * validation through requestCartRefresh or fetchCart, and the result comes back to
 * handleCouponValidationResult and updateCartAmounts to refresh prices, availability and the
 * checkout button. Coupon state lives in three places that the code keeps in step: the couponCode
 * and deal fields, the copies in PrefManager, and the selected free items in CartSession and the
 * cache manager. Refresh requests from refreshCartData and refreshCartItems are merged through
 * pendingRequests. The host activity must implement CartActions, which receives navigation,
 * checkout and error callbacks.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.CustomOption;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.personalize.domain.model.sdkModel.ApiType;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.hardees.uae.R;
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.torlevex.api.model.ICartItem;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.CouponReasons;
import com.sydevan.me.data.model.GoGreenConfig;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.Instructions;
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.promotions.Deal;
import com.torlevex.api.model.search.SearchResponse;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.Queue;
import java.util.stream.IntStream;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.ApiTracker;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseContext;
import app.shared.BaseFragment;
import app.shared.CartSession;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import t.tc.mtm.slky.cegcp.inappui.CartItemsAdapter;
import t.tc.mtm.slky.cegcp.inappui.CartMenuItemsWrapper;
import app.shared.CartMessageViewModel;
import t.tc.mtm.slky.cegcp.inappui.CartViewModel;
import kotlin.collections.CollectionsKt;
import t.tc.mtm.slky.cegcp.inappui.CounterState;
import app.shared.CustomOptionHandler;
import t.tc.mtm.slky.cegcp.inappui.DeliveryPromiseUtils;
import com.bumptech.glide.RequestBuilder;
import app.shared.core.common.support.inappui.ErrorState;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.shared.Logger;
import app.shared.NetworkUtils;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.PendingCartData;
import t.tc.mtm.slky.cegcp.inappui.PersonalizationUtils;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import app.internal.core.shared.common.inappui.SdkEvent;
import t.tc.mtm.slky.cegcp.inappui.ViewModelFactory;

/**
 * The adapter created in onCreate is given this fragment as its listener, so row taps and toggles
 * arrive in the override methods below rather than through view click handlers.
 */
public class CartFragment extends BaseFragment implements CartAdapter.CartActionListener {

    public static boolean isCartShown;
    /**
     * Set when a refresh is requested while the shared menu-loading state is busy;
     * handleLoadingState reads it once loading ends and decides whether the deferred refresh still
     * runs.
     */
    public boolean needsRefresh;
    /**
     * Read from the "data" argument. Value 1 puts the checkout bar in retry state on view creation
     * and refetches when setVisible turns the screen on, value 3 forces isFromMenu, and
     * onCheckoutClick resets it to 0.
     */
    public int orderType;
    public Snackbar snackbar;
    /**
     * True while a validation request is in flight; while it is set, a checkout tap only shows the
     * progress dialog instead of retrying or proceeding.
     */
    public boolean isLoading;
    /**
     * Set by onReturnFromCheckout and cleared by the validation result or failure handler; while
     * set, fetchCart sends the coupon stored in preferences.
     */
    public boolean instructionsPending;
    public Unbinder unbinder;
    /**
     * Activity-scoped; receives the category text of each validation result that carries one.
     */
    public CartMessageViewModel messageViewModel;

    @BindView(R.id.cl_cart)
    ConstraintLayout clCart;
    @BindView(R.id.deliveryView)
    LinearLayoutCompat clDeliveryPromise;
    @BindView(R.id.cl_empty_error_container)
    ConstraintLayout clEmptyErrorContainer;
    @BindView(R.id.cl_view_cart)
    protected ConstraintLayout clViewCart;

    /**
     * The host activity, cast in onAttach; most handlers call it without a null check, so they
     * assume the fragment is attached.
     */
    public CartActions cartListener;
    public List<Instructions> instructionList;
    public CartViewModel cartViewModel;
    public OptionalGoGreenConfig goGreenConfig;
    public CustomOptionHandler customOptionViewModel;
    /**
     * The last pending-cart payload from handleCartLoaded, whose items and temp id are handed to
     * loadCartItems.
     */
    public PendingCartData deliveryData;
    /**
     * Amount lines of the last validation result, which may include the synthetic
     * exclusive-discount line from updateCartAmounts. This is null until the first result, and
     * onCheckoutClick does nothing past the retry checks while it is null.
     */
    public List<Amount> amounts;
    /**
     * Set when requestCartRefresh finds no network; the next checkout tap then goes through
     * requestCartRefresh again instead of fetchCart. handleLocationChange clears it.
     */
    public boolean pendingRetry;
    public CartAdapter cartAdapter;
    /**
     * Set in handleLocationChange when the "reviewShown" argument turned showReview off.
     */
    public boolean hasPendingChanges;

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageButton ivBack;
    @BindView(R.id.iv_item_not_found)
    AppCompatImageView ivItemNotFound;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;

    /**
     * Rows from the last handleCartItems call; fetchCart sends nothing while this is null, and
     * several pickers and instruction calls read its first row for the cart id.
     */
    public List<CartItem> cartItems;
    public Dialog locationDialog;
    /**
     * The last validation result, assigned in updateCartAmounts; coupon, free-item and checkout
     * handlers read it, and clearCouponIfValidated does nothing while it is null.
     */
    public CartValidationResModel cartModel;
    public ReviewCartDialog reviewDialog;
    /**
     * Complete-meal data from handleDeliveryResult; a failed reload keeps the previous value.
     */
    public CartMenuItemsWrapper cartSummary;
    /**
     * The current coupon deal. It is loaded from preferences in initViewModels and
     * onReturnFromCheckout, replaced by handleCouponModel and applyDeal, and set to null when the
     * coupon is cleared through applyCouponCode or setCouponCodeAndType.
     */
    public Deal deal;
    /**
     * Mirrors the flag of the shared menu-loading state so onResume can show the menu progress
     * dialog again.
     */
    public boolean isMenuLoading;
    public GoGreenConfig goGreenOptions;
    public LoyaltyPotentialEarningResponse potentialEarning;
    public MenuViewModel menuViewModel;
    /**
     * The review-cart dialog from showReviewDialogOnce; a non-null value stops a second one from
     * being created, and its buttons or a menu reload set it back to null.
     */
    public Dialog errorDialog;
    public LoyaltyRewardsOfferViewModel rewardsViewModel;
    /**
     * Order type name sent with each validation; updateOrderType derives it from the saved
     * address.
     */
    public String orderTypeCode;
    public Voucher rewardVoucher;
    /**
     * The free-item or discount-item sheet that is open; both pickers return early while it is
     * set, and the sheet callbacks clear it.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    /**
     * Registered per view in registerAdapterObserver and removed in onDestroyView, because the
     * adapter outlives the view.
     */
    private RecyclerView.AdapterDataObserver adapterObserver;

    @BindView(R.id.rl_cart_container)
    RelativeLayout rlCartContainer;
    @BindView(R.id.rv_cart)
    protected RecyclerView rvCart;

    /**
     * Free items offered for the current coupon; setFreeItems(null) also clears it.
     */
    public FreeItems freeItems;

    @BindView(R.id.shimmer_layout)
    protected ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.slashedPrice)
    AppCompatTextView slashedPrice;

    /**
     * The user's free-item pick, mirrored into CartSession and the cache manager by setFreeItems
     * and restored from CartSession in initViewModels.
     */
    public FreeItems selectedFreeItems;
    public HomeViewModel addressViewModel;

    @BindView(R.id.total_savings_layout)
    View totalSavingsLayout;
    @BindView(R.id.tv_add_to_cart)
    AppCompatTextView tvAddToCart;
    @BindView(R.id.tv_cart)
    AppCompatTextView tvCart;
    @BindView(R.id.tvDeliveryPromiseMessage)
    AppCompatTextView tvDeliveryPromiseMessage;
    @BindView(R.id.tvDeliveryPromiseTime)
    AppCompatTextView tvDeliveryPromiseTime;
    @BindView(R.id.tv_edit)
    protected AppCompatTextView tvEdit;
    @BindView(R.id.tv_error_desc)
    AppCompatTextView tvErrorDesc;
    @BindView(R.id.tv_error_title)
    AppCompatTextView tvErrorTitle;
    @BindView(R.id.tv_explore_menu)
    AppCompatButton tvExploreMenu;
    @BindView(R.id.tv_items)
    AppCompatTextView tvItems;
    @BindView(R.id.tv_items_label)
    AppCompatTextView tvItemsLabel;
    @BindView(R.id.tv_mov)
    AppCompatTextView tvMov;
    @BindView(R.id.tv_no_of_cart_items)
    AppCompatTextView tvNoOfCartItems;
    @BindView(R.id.tv_price)
    protected AppCompatTextView tvPrice;
    @BindView(R.id.tv_saved)
    protected AppCompatTextView tvSaved;

    /**
     * When set, the next validation result that reaches the end of handleCouponValidationResult
     * clicks the view-cart bar, which runs onCheckoutClick.
     */
    public boolean openCartOnLoad;
    /**
     * Code sent with validation; applyCouponCode and setCouponCodeAndType mirror it into
     * preferences, and updateCartAmounts replaces it with the code the server reports as used.
     */
    public String couponCode = "";
    /**
     * True while the cart is the active screen. fetchCart sends nothing while it is false, and
     * most progress and checkout-bar updates are skipped; setVisible toggles it.
     */
    public boolean showProgress = true;
    /**
     * Set to 1 in onCreateView; the first price update shown in the full-menu container sends the
     * view-cart analytics and sets it back to 0.
     */
    public int loadingState = 0;
    /**
     * One entry per refresh requested through refreshCartData or refreshCartItems. Only the call
     * that finds the queue empty starts a fetch. The result handler removes one entry, and if
     * others remain it clears them and fetches once more.
     */
    public Queue<Boolean> pendingRequests = new ArrayDeque<>();
    /**
     * Lets handleCartItems load delivery instructions only for the first non-empty row list.
     */
    public boolean isFirstLoad = true;
    /**
     * Suppresses the progress dialog in refreshCartData and refreshCartItems; initViewModels sets
     * it from the reorder argument or when orderType is 3, and a checkout tap clears it.
     */
    public boolean isFromMenu = false;
    /**
     * 1 after onEventTracked, 2 after onInstructionsClick; a checkout tap with the value 1 saves
     * the instructions through onInstructionsClick.
     */
    public int instructionAction = 0;
    /**
     * Set when the review-cart dialog is dismissed; it stops handleCartItems from starting
     * validation and a menu reload from refreshing while inactive.
     */
    public boolean isLimitedOfferDismissed = false;
    /**
     * True after a failure or dismissal, false after a result is handled; while true, a checkout
     * tap refetches instead of proceeding.
     */
    public boolean canRetry = true;
    public boolean showReview = true;
    /**
     * Guards handleCartItems: the call that starts validation sets it, so the next row update only
     * clears it instead of starting another validation; onCartItemUpdated and the dialogs clear it
     * so the next change validates again.
     */
    public boolean isHandlingCart = false;
    /**
     * Coupon from the "LOYALTY_COUPON" argument, applied by showReplaceCouponDialogPlaceholder
     * during initViewModels.
     */
    public String loyaltyCoupon = "";
    public final boolean isReadOnly;
    /**
     * API types whose results loadUpsellItems observes; the constructor fills it with UPSELL_API
     * alone.
     */
    public List<ApiType> upsellApiTypes;

    public CartFragment() {
        isReadOnly = false;
        upsellApiTypes = CollectionsKt.listOf(ApiType.UPSELL_API);
    }

    /**
     * The host activity must implement this; onAttach throws IllegalStateException otherwise.
     */
    public interface CartActions extends BaseHost {

        void showCouponDialog(Deal deal, boolean withFlag, String placeOrderTxt, String clearCouponTxt, CharSequence couponHintTxt);

        void openMenu();

        void onFreeItemsChanged();

        void onCartErrorConfirmed();

        void onCartCleared();

        /**
         * Called only from onCheckoutClick, which passes 3 in place of order type 1 and sends the
         * rest of the values from the last validation result.
         */
        void proceedToCheckout(List<Amount> variableAmounts, Amount vat, int orderType, String hash, boolean isFireStoreEnable, CartValidationResModel cartModel);

        void openBundleDetails(boolean showFB, CartItem cartTable);

        void reloadMenu(boolean showProgress);

        void showError(ErrorState errorState);

        void onCartUpdateRequired(boolean val);

        void openEditCart();

        void termsConditionClicked();

        /**
         * The last argument receives the coupon-applied flag of the last result, or 0 before any
         * validation.
         */
        void openCouponList(boolean isReplaceVoucher, float subtotal, int cartType);
    }

    /**
     * Forwards the tapped amount line to the view model's analytics event, tagged with the page
     * name "CartPage".
     */
    @Override
    public void onAmountChanged(Amount amount) {
        cartViewModel.callDynamicDeliveryClickEvent(amount, "CartPage");
    }

    /**
     * Opens the menu only while the fragment has an activity and a host listener; otherwise the
     * tap is ignored.
     */
    @Override
    public void onPromoClick() {
        if (getActivity() != null) {
            CartActions listener = this.cartListener;
            if (listener != null) {
                listener.openMenu();
            }
        }
    }

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    public static CartFragment newInstanceForType(int orderType) {
        return newInstanceWithIndex(orderType);
    }

    /**
     * Stores orderType under "data", which onCreateView reads before initViewModels.
     */
    public static CartFragment newInstanceWithIndex(int orderType) {

        CartFragment f = new CartFragment();
        Bundle args = new Bundle();
        args.putInt("data", orderType);
        f.setArguments(args);
        return f;
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the amounts list; updateCartAmounts
     * only passes indexes from the list's own range.
     */
    public static boolean isExclusiveDiscountAmount(CartValidationResModel cartValidationResModel, int index) {
        return "APP_EXCLUSIVE_DISCOUNT".equals(cartValidationResModel.getAmounts().get(index).getType());
    }

    /**
     * Builds the synthetic savings line that updateCartAmounts puts into the amounts list. It has
     * sequence 0, an empty code and action, and type APP_EXCLUSIVE_DISCOUNT. Because its action is
     * empty rather than "subtract", getSubtotal does not count it as a discount.
     */
    public static Amount createExclusiveDiscount(float subtotalDiff) {
        Amount amount = new Amount();
        amount.setSequence(0);
        amount.setCode("");
        amount.setAction("");
        amount.setAmount(subtotalDiff);
        amount.setBannerAmount(0);
        amount.setStrikeOutAmount(0);
        amount.setDeliveryBreakup(new ArrayList<>());
        amount.setSubTaxList(new ArrayList<>());
        amount.setAmountInfoPopUpDetail(null);
        amount.setType("APP_EXCLUSIVE_DISCOUNT");
        return amount;
    }

    /**
     * Builds the texts for the host's coupon dialog. A quantity below 0 comes from
     * dismissCouponDialog at checkout. It makes the coupon removable, sets the description to
     * "continue without coupon" and sets the button to "place order". Other values show the deal's
     * rule name in the app language.
     */
    @Override
    public void onCartMenuItemClicked(int quantity) {
        // Without a validation result and a deal that has a non-blank code there is nothing to
        // describe, so a toast replaces the dialog.
        if (cartModel == null || deal == null || CartSpanUtils.isNullOrBlank(deal.getCouponCode())) {
            showLongToast(getString(R.string.no_coupon_code_exist));
            return;
        }
        boolean couponsApplied = (cartModel.getCouponApplied() == 1);
        String couponDescription = "", couponBtnTxt = "";
        CharSequence couponCodeHint = "";

        // An applied coupon (flag 1) uses the "applied" text for checkout calls, and only the rule
        // name otherwise.
        if (couponsApplied) {

            if (quantity < 0) {
                couponDescription = App.getContext().getString(R.string.coupon_applied);
            } else if (deal != null) {
                couponDescription = PrefManager.getInstance().isArabic() ? deal.getRuleNameAr() : deal.getRuleNameEn();
            }

            couponBtnTxt = App.getContext().getString(R.string.okay);

        } else if (cartModel != null) {
            // For a coupon that was not applied, the server's error reason becomes the hint when
            // there is one.
            if (cartModel.getCouponErrRsn() != null) {
                couponCodeHint = AppUtils.getPromotionError(cartModel.getCouponErrRsn());
            }
            if (quantity < 0) {
                couponDescription = App.getContext().getString(R.string.coupon_not_applied);
            } else if (deal != null) {
                couponDescription = PrefManager.getInstance().isArabic() ? deal.getRuleNameAr() : deal.getRuleNameEn();
            }

            couponBtnTxt = App.getContext().getString(R.string.okay);

            // With no error reason, the hint says how much more to add to reach the deal's
            // minimum. Example: minimum 30 and discount base 22.5 give a difference of 7.5, so the
            // hint reads "add additional items worth 7.5 to apply". At or above the minimum the
            // difference stays 0 and the hint stays empty.
            if (CartSpanUtils.isNullOrBlank(couponCodeHint) && cartModel.getDeal() != null) {
                double subTotal = AppUtils.getDealDiscount(cartModel, cartModel.getDeal());
                double minCartAmount = cartModel.getDeal().getMinCartAmount();
                double diff = 0;
                if (subTotal < minCartAmount) {
                    diff = minCartAmount - subTotal;
                }
                if (diff > 0) {
                    CharSequence minBasketAmntTxt = CurrencyFormatter.Companion.formatAmount(diff);
                    couponCodeHint = TextUtils.concat(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.add_additional_items_woth), " ", minBasketAmntTxt, " ", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.to_apply));
                }
            }

        }

        boolean canRemove = false;
        // A negative quantity overrides whatever description and button text the branches above
        // chose.
        if (quantity < 0) {
            canRemove = true;
            couponDescription = App.getContext().getString(R.string.continue_without_coupon);
            couponBtnTxt = App.getContext().getString(R.string.place_order);
        }

        cartListener.showCouponDialog(deal, canRemove, couponBtnTxt, couponDescription, couponCodeHint);
    }

    @Override
    public void onDeleteItemClick(int position) {

        if (position >= 0 && cartItems != null && cartItems.size() > 0) {

            CartItem cartTable = cartItems.get(position);
            cartViewModel.updateItemQuantity(0, cartTable);
        }

    }

    public void onInstructionIndexChanged(int instructions_index) {
    }

    /**
     * Only type ids "bundle_group" and "bundle" open bundle details; other rows ignore the tap.
     */
    public void onBundleItemClick(CartItem item) {
        if (item.getProduct().getTypeId().equals("bundle_group") || item.getProduct().getTypeId().equals("bundle")) {
            cartListener.openBundleDetails(true, item);
        }
    }

    @Override
    public void onQuantityConfirmed(int index, AddToCartView.QuantityCallback callback) {
        // menuViewModel checks the requested quantity against its limits and answers through the
        // callback.
        menuViewModel.validateLtoLimits(index, callback);
    }

    @Override
    public void onDeleteCoupon(int quantity) {
        // Clears the coupon only once a validation result exists.
        clearCouponIfValidated();
    }

    /**
     * Returns the amount of the last EXCLUSIVE_TAX line, or 0 when there is none. Example: lines
     * SUB_TOTAL 50 and EXCLUSIVE_TAX 2.5 return 2.5.
     */
    public float getTaxAmount(List<Amount> amountsList) {
        float taxAmount = 0;
        for (Amount amount : amountsList) {
            if (amount.getType().equals("EXCLUSIVE_TAX")) {
                taxAmount = amount.getAmount();
            }
        }
        return taxAmount;
    }

    /**
     * Subtracts the discount from the SUB_TOTAL amount, where a later SUB_TOTAL or "subtract" line
     * replaces an earlier one. Example: SUB_TOTAL 50 and a DISCOUNT line with action "subtract"
     * worth 10 give 40. With no discount line the subtotal comes back unchanged.
     */
    public float getSubtotal(List<Amount> amountList) {
        float subtotal = 0;
        float discount = 0;
        for (int i = 0; i < amountList.size(); i++) {
            if (amountList.get(i) != null && amountList.get(i).getType() != null && amountList.get(i).getType().equals("SUB_TOTAL")) {
                subtotal = amountList.get(i).getAmount();
            }
            if (amountList.get(i).getAction().equals("subtract")) {
                discount = amountList.get(i).getAmount();
            }
        }
        return subtotal - discount;
    }

    /**
     * Returns the first SHIPPING line's amount, or 0 for a null list or no such line.
     */
    public float getShippingAmount(List<Amount> amountList) {
        if (amountList != null) {
            for (int i = 0; i < amountList.size(); i++) {
                if (amountList.get(i).getType().equals("SHIPPING")) {
                    return amountList.get(i).getAmount();
                }
            }
        }

        return 0;
    }

    // Applies the loyalty coupon passed in the arguments, asking first when another discount voucher is in use.
    public final void showReplaceCouponDialogPlaceholder() {
        // With no coupon from the arguments there is nothing to apply.
        if (CartSpanUtils.isNullOrBlank(loyaltyCoupon)) {
            return;
        }

        // No active loyalty coupon, or the same one ignoring case, means nothing to replace, so
        // the code is applied directly without a refresh.
        if (CartSpanUtils.isNullOrBlank(cartViewModel.getAppliedLoyaltyCoupon()) || cartViewModel.getAppliedLoyaltyCoupon().equalsIgnoreCase(loyaltyCoupon)) {
            applyCouponCode(loyaltyCoupon);
            return;
        }

        String ruleName;
        // The English rule name is used when the region equals the language code, and the Arabic
        // one when it equals the Arabic code. Otherwise the applied coupon code itself is shown.
        if ((deal != null && deal.getRuleNameEn() != null) && PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) {
            ruleName = deal.getRuleNameEn();
        } else if ((deal != null && deal.getRuleNameAr() != null) && PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getCountryCode())) {
            ruleName = deal.getRuleNameAr();
        } else {
            ruleName = cartViewModel.getAppliedLoyaltyCoupon();
        }

        // Only the positive button replaces the active voucher and queues a refresh; the cross and
        // terms callbacks leave everything as it is.
        LoyaltyDialogUtils.INSTANCE.showReplaceCouponDialog(getActivity(), getString(R.string.replace_existing_voucher), getString(R.string.only_one_discount_voucher_can_be_used), getString(com.pelrolia.sdk.R.string.replace), cartViewModel.getAppliedLoyaltyCoupon(), ruleName, new loyaltyFailureDialogListener() {
            @Override
            public void crossButtonClicked() {

            }

            @Override
            public void positiveButtonClicked() {
                applyCouponCode(loyaltyCoupon);
                refreshCartData();
            }

            @Override
            public void termsConditionClicked() {

            }
        });


    }

    /**
     * Callers reach this only when the result has a deal, so getDeal is not checked here.
     */
    public final void handleFreeCategory(CartValidationResModel cartModel) {
        fetchFreeItems(cartModel.getDeal().getCategoryId());
    }

    /**
     * Handles free items loaded for a coupon's category. The progress dialog is hidden first, even
     * for an event that was already handled and is then ignored.
     */
    public final void handleFreeItemsEvent(int freeCategoryId, Event event) {
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        hideProgressDialog();
        freeItems = (FreeItems) event.getData();
        // Acts only for coupon flag 0 or 1 and a positive category id.
        if ((cartModel.getCouponApplied() == 1 || cartModel.getCouponApplied() == 0) && freeCategoryId > 0) {
            couponCode = cartModel.getUsedCouponCode();
            if (freeItems != null && freeItems.getFreeItemDbDtoList() != null && freeItems.getFreeItemDbDtoList().size() > 0) {
                showFreeItems(freeItems);
            } else {
                // An empty list with a coupon still set keeps the coupon; a null result, a null
                // list or a blank coupon clears it.
                if (!CartSpanUtils.isNullOrBlank(couponCode) && freeItems != null && freeItems.getFreeItemDbDtoList() != null) {
                    return;
                }
                clearCoupon();
            }
        }
    }

    /**
     * Opens the picker for a non-empty list. The picker itself checks the English list on the
     * freeItems field, not this argument.
     */
    public final void showFreeItems(FreeItems freeItems) {
        if (freeItems != null) {
            if (freeItems.getFreeItemDbDtoList() != null && freeItems.getFreeItemDbDtoList().size() > 0) {
                showFreeItemsPicker(true);
            }
        }
    }

    /**
     * applyCouponCode with an empty code also drops free items, promos and the saved deal; the
     * queued refresh then validates the cart without a coupon.
     */
    public final void clearCoupon() {
        applyCouponCode("");
        refreshCartItems();
    }

    public final void handleDiscountDeal(CartValidationResModel cartModel) {
        // Offers discount items only when the coupon is not applied, a discount deal exists, and
        // no row is already marked as a discount item.
        if (cartModel.getCouponApplied() == 0 && cartModel.getDiscountDeal() != null && !hasBundleItems()) {
            showProgressDialog();
            fetchDiscountItems(cartModel.getDiscountDeal().getCategoryId());
        }
    }

    public final void fetchDiscountItems(int discountItemCat) {
        // The observer is tied to the fragment's lifecycle rather than the view's.
        cartViewModel.getProductsEvent(discountItemCat).observe(this, event -> handleProductsEvent(discountItemCat, event));
    }

    public final void handleProductsEvent(int discountItemCat, Event event) {
        // The progress dialog started by handleDiscountDeal is hidden whatever the event holds.
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            showProductPicker((List<ProductDbDto>) event.getData(), discountItemCat);
        }
    }

    /**
     * True when any row has isDiscountItem equal to 1; a null row list gives false.
     */
    public boolean hasBundleItems() {
        if (cartItems != null) {
            for (CartItem item : cartItems) {
                if (item.getIsDiscountItem() == 1)
                    return true;
            }
        }
        return false;
    }

    /**
     * Applies the same test as hasBundleItems; the valid-coupon path of
     * handleCouponValidationResult uses it to skip the free-item picker.
     */
    public boolean hasBundleCart() {
        if (cartItems != null) {
            for (CartItem item : cartItems) {
                if (item.getIsDiscountItem() == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True when any row is unavailable; handleCartItems and updateCartAmounts then keep checkout
     * disabled.
     */
    public boolean hasFlaggedItems() {

        if (cartItems == null) {
            return false;
        } else {
            for (int i = 0; i < cartItems.size(); i++) {
                if (!cartItems.get(i).isAvailable()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Opens the discount-item sheet unless the cart is empty, no products came back, or a sheet is
     * already open.
     */
    public void showProductPicker(List<ProductDbDto> productDbDtos, int catId) {
        if (cartItems.size() == 0)
            return;
        if (productDbDtos == null || productDbDtos.size() == 0)
            return;
        if (bottomSheet != null)
            return;

        // A one-element array so the anonymous callbacks can record that a product was added or
        // the flow finished.
        final boolean[] done = new boolean[1];

        bottomSheet = DialogHelper.showFreeItemSheet(getActivity(), productDbDtos, deal, new DialogHelper.ProductCallback() {
            @Override
            public void onAddStarted() {
                // Clears the sheet reference and, unless a product was added or the flow finished,
                // drops the coupon, because the deal went unused.
                CartFragment.this.bottomSheet = null;
                if (!done[0]) {
                    clearCoupon();
                }
            }

            @Override
            public void onAddFinished() {
                done[0] = true;
                clearCoupon();
            }

            @Override
            public void onProductAdded(ProductDbDto productDbDto) {
                String langId = app.shared.AppPreferences.getInstance().getFullCacheKey();
                String langBasedCatProdId = langId + "#" + catId + "#" + productDbDto.getId();
                done[0] = true;
                productDbDto.setCatId(catId);
                // The first category is overwritten so the row files under the deal's category.
                if (productDbDto.getCategories() != null && productDbDto.getCategories().size() > 0) {
                    productDbDto.getCategories().set(0, catId);
                }

                productDbDto.setIsDiscountItem(1);
                productDbDto.setLangMenuIdCatIdProductId(langBasedCatProdId);

                if (cartModel != null && cartModel.getDiscountDeal() != null) {
                    cartModel.getDiscountDeal().getLoyaltyStatus();
                    // Passes the discount deal's getLoyaltyStatus value to the view model's
                    // setTempMenuId before the item is added.
                    cartViewModel.setTempMenuId(cartModel.getDiscountDeal().getLoyaltyStatus());
                }
                // The line is priced with the deal's discount for this product, or 0 without a
                // deal.
                float itemPrice = (deal == null) ? 0 : cartViewModel.getDealDiscount(deal, productDbDto);
                cartViewModel.addItem(productDbDto, 1, itemPrice);
            }
        });
    }

    /**
     * Opens the free-item sheet only when the cart has rows, no sheet is open, and the offered
     * English list is non-empty.
     */
    public void showFreeItemsPicker(boolean hasDeal) {
        if (cartItems.size() == 0)
            return;
        else if (bottomSheet != null)
            return;

        final boolean[] done = new boolean[1];

        if (this.freeItems != null && this.freeItems.getEnFreeItemDbDtoList() != null && this.freeItems.getEnFreeItemDbDtoList().size() > 0) {
            bottomSheet = DialogHelper.showFreeItemsSheet(getActivity(), selectedFreeItems, this.freeItems, false, couponCode, new DialogHelper.FreeItemListener() {
                @Override
                public void onDismiss() {
                    CartFragment.this.bottomSheet = null;

                    // Dismissing keeps the coupon when a pick exists. onFreeItemSelected does not
                    // set done and relies on that pick.
                    if (!done[0]) {
                        if (selectedFreeItems == null) {
                            clearCoupon();
                        }
                    }
                }

                @Override
                public void onCancel() {
                    done[0] = true;
                    clearCoupon();
                }

                @Override
                public void onFreeItemSelected(FreeItems freeItems) {
                    // Stores the pick and refetches so the server validates the cart with it.
                    setFreeItems(freeItems);
                    refreshCartItems();
                }

                @Override
                public void onFreeItemUpdated(FreeItems freeItems) {
                    // Stores the pick and redraws at once with it, then refetches so the server
                    // result follows.
                    setFreeItems(freeItems);
                    cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
                    refreshCartItems();
                }
            });
        }
    }

    public final boolean hasFreeItems() {
        if (cartModel != null && cartModel.getItems() != null) {
            // True when any non-null item of the last result is reported as free by the decrypt
            // helper; false before any result.
            return cartModel.getItems().stream().filter(Objects::nonNull).anyMatch(cartItem -> isFreeItemInCart(cartItem));
        } else {
            return false;
        }
    }

    public static boolean isFreeItemInCart(com.sydevan.me.data.db.entity.ProductDbDto cartItem) {
        JSONObjectDecryptHelper jsonObjectDecryptHelper = JSONObjectDecryptHelper.getInstance();
        // False when the helper has no instance.
        return jsonObjectDecryptHelper != null && jsonObjectDecryptHelper.isFreeItem(cartItem);
    }

    /**
     * Stores the pick and mirrors it into CartSession and the cache manager (set and saved), then
     * notifies the host and the view model. A null pick also clears the offered list, while a
     * non-null pick leaves freeItems as it is.
     */
    public void setFreeItems(FreeItems freeItems) {
        this.selectedFreeItems = freeItems;
        if (freeItems == null) {
            this.freeItems = freeItems;
        }
        CartSession.getInstance().setSelectedFreeItems(freeItems);
        AppSession.getInstance().getDataManager().getCacheManager().setFreeItems(freeItems);
        AppSession.getInstance().getDataManager().getCacheManager().saveFreeItems(freeItems);
        cartListener.onFreeItemsChanged();
        cartViewModel.notifyFreeItemsChanged();
    }

    public void setVisible(boolean progress) {

        // A cart already on (one just added, on its way under the checkout) is left to its own
        // updates: it may still hold the lines it read before a reorder filled the table.
        boolean turnedOn = progress && !this.showProgress;
        this.showProgress = progress;

        // Entries queued while inactive had no fetch behind them, because fetchCart sends nothing
        // while showProgress is false. Left in place, they would make later refresh calls wait for
        // a result that never comes.
        if (turnedOn && pendingRequests.size() > 0) {
            pendingRequests.clear();

        }
        // Order type 1 refetches each time the cart becomes active, with retry allowed.
        if (turnedOn && orderType == 1) {

            showProgressDialog();
            canRetry = true;
            fetchCart();
        }
        updateDeliveryPromise();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("CalledOnParent", "OnCreate");
        // The adapter is made here, not in onCreateView, so it stays with the fragment across view
        // recreation and setupRecyclerView only attaches it.
        cartAdapter = new CartItemsAdapter(new BaseContext(), this);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement CartActions; any other context fails fast with
        // IllegalStateException.
        if (!(context instanceof CartActions)) {
            throw new IllegalStateException("Host must imp");
        }

        cartListener = (CartActions) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("Called", "OnCreateView");

        // Marks a fresh view so the first price update sends the view-cart analytics.
        loadingState = 1;
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Arguments are read before initViewModels, which needs orderType. "data" holds the value
        // written by newInstanceWithIndex.
        if (getArguments() != null && getArguments().containsKey("data")) {
            orderType = getArguments().getInt("data");
        }
        // "reviewShown" controls showReview, and "LOYALTY_COUPON" must be read before
        // initViewModels, which applies it.
        if (getArguments() != null && getArguments().containsKey("reviewShown")) {
            showReview = getArguments().getBoolean("reviewShown");
        }
        if (getArguments() != null && getArguments().containsKey("LOYALTY_COUPON")) {
            loyaltyCoupon = getArguments().getString("LOYALTY_COUPON");
        }
        initViewModels();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.debug("CalledOnParent", "OnViewCreated");
        // The savings text is shown only when the VAT flag is 1.
        if (PrefManager.getInstance().getVatEnabled() == 1) {
            tvSaved.setVisibility(View.VISIBLE);
        } else {
            tvSaved.setVisibility(View.GONE);
        }

        tvAddToCart.setText(getString(R.string.place_order));

        setupRecyclerView();

        registerAdapterObserver();
        // Order type 1 starts in retry state, so the first tap fetches the cart.
        if (orderType == 1)
            showRetryState();
        updateDeliveryPromise();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The checkout button and the whole view-cart bar both go through onCheckoutClick; back
     * notifies the host and then hides the keyboard.
     */
    @OnClick({R.id.tv_add_to_cart, com.pelrolia.sdk.R.id.iv_back, R.id.tv_edit, R.id.tv_explore_menu, R.id.cl_view_cart})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.cl_view_cart:
            case R.id.tv_add_to_cart:
                onCheckoutClick();
                break;
            case com.pelrolia.sdk.R.id.iv_back:
                cartListener.onBack();
                AndroidUtils.hideKeyboard(getActivity());
                break;
            case R.id.tv_edit:
                cartListener.openEditCart();
                break;
            case R.id.tv_explore_menu:
                cartViewModel.fireExploreMenuEvent();
                cartListener.openMenu();
                break;
            default:
                break;
        }
    }

    public final void setupRecyclerView() {

        LinearLayoutManager mRunningAdsLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvCart.setLayoutManager(mRunningAdsLayoutManager);

        RecyclerView.ItemAnimator itemAnimator = rvCart.getItemAnimator();

        // Turning off change animations makes quantity updates redraw a row in place instead of
        // cross-fading it.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        rvCart.setAdapter(cartAdapter);

        // Needs menuViewModel, which initViewModels sets during onCreateView before this runs.
        cartAdapter.setQuantityVisible(menuViewModel.isShowSavingsEnabled());

    }

    public final void registerAdapterObserver() {
        // Any insertion into the adapter scrolls the list back to the first row.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                rvCart.scrollToPosition(0);
            }
        };
        cartAdapter.registerAdapterDataObserver(adapterObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the menu progress dialog again if menu loading is still under way on return.
        if (isMenuLoading) {
            showMenuProgressDialog();
        }
        cartViewModel.captureCurrentScreen(getActivity(), CartFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes whatever dialog DialogHelper has open, when the fragment pauses.
        DialogHelper.dismissActiveDialog();
    }

    /**
     * Turns the checkout button into an enabled "Retry" label, with trailing spaces, and hides
     * price and savings.
     */
    public final void showRetryState() {
        isLoading = false;
        tvAddToCart.setText(getString(R.string.retry) + "   ");
        tvAddToCart.setEnabled(true);
        tvAddToCart.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));
        tvPrice.setVisibility(View.GONE);
        tvSaved.setVisibility(View.GONE);
    }

    /**
     * Dismisses and forgets the location-change dialog held in locationDialog.
     */
    public final void dismissProgressDialog() {
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        locationDialog = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        dismissProgressDialog();
        // The adapter outlives the view, so its observer is removed here to stop insert events
        // from scrolling a recycler view that is gone.
        if (adapterObserver != null) {
            cartAdapter.unregisterAdapterDataObserver(adapterObserver);
            adapterObserver = null;
        }
    }

    /**
     * Asks the host to reload the menu with progress; with closeItem, the free-item picker is also
     * offered from the last result.
     */
    public final void notifyHostRefresh(boolean closeItem) {
        cartListener.reloadMenu(true);
        if (closeItem) {
            showCartFreeItems();
        }
    }

    public final void showCartFreeItems() {
        // Reads cartModel without a null check, so it assumes a validation result exists.
        if (cartModel.getFreeItems() != null && cartModel.getFreeItems().getFreeItemDbDtoList() != null
                && cartModel.getFreeItems().getFreeItemDbDtoList().size() > 0) {
            freeItems = cartModel.getFreeItems();
            showFreeItemsPicker(selectedFreeItems != null);
        }
    }

    /**
     * Marks openCartOnLoad, so the validation that follows clearing the coupon clicks the
     * view-cart bar; nothing happens without a host listener.
     */
    public void onNewCouponRequest() {
        if (cartListener != null) {
            openCartOnLoad = true;
            clearCoupon();
        }
    }

    @Override
    public void onEditCartClick() {
        tvSaved.setVisibility(View.GONE);
    }

    public void reloadCart() {
        showProgressDialog();
        fetchCart();
    }

    /**
     * Defers while the shared menu-loading state has its flag set, or is active with count 304. In
     * that case needsRefresh is set and the count is reset to 0.
     */
    public final synchronized void refreshCartData() {
        CounterState state = AppSession.getInstance().getMenuLoadingLiveData().getValue();
        if (state != null && ((state.getFlag() != null && state.getFlag()) || (state.getActive() && state.getCount() == 304))) {
            needsRefresh = true;
            AppSession.getInstance().getMenuLoadingLiveData().getValue().setCount(0);
            return;
        }
        // Only the request that finds the queue empty fetches. Example: three calls during one
        // fetch leave three entries. The result polls one, sees two left, clears them and fetches
        // once more.
        pendingRequests.add(true);
        if (pendingRequests.size() > 1) {
            return;
        }
        if (!isFromMenu) {
            showProgressDialog();
        }
        fetchCart();
    }

    public synchronized void fetchCart() {
        // Needs rows and an activity; orderTypeCode is rebuilt from the saved address before each
        // request.
        if (cartItems != null && getActivity() != null) {
            if (menuViewModel != null) {
                updateOrderType(menuViewModel.getSavedAddress());
            }

            // Inactive screens send nothing.
            if (showProgress) {
                isLoading = true;
                if (instructionsPending) {
                    // Uses the coupon stored in preferences rather than the field.
                    // onReturnFromCheckout sets instructionsPending after the coupon was stored, and
                    // the result handler copies the stored code back into couponCode.
                    String storedCouponCode = PrefManager.getInstance().getCouponCode();
                    cartViewModel.fetchMenuConfigs(orderTypeCode, cartItems, storedCouponCode, false, orderType);
                    return;
                }
                cartViewModel.fetchMenuConfigs(orderTypeCode, cartItems, couponCode, false, orderType);
            }
        }
    }

    /**
     * The order of checks sets the behaviour: offline shows a toast, and an in-flight request only
     * shows progress. A retry state refetches, through requestCartRefresh when pendingRetry is
     * set. Otherwise, with amounts present, the order either proceeds or is stopped by the minimum
     * or by the coupon checks.
     */
    public final void onCheckoutClick() {
        if (NetworkUtils.isConnected()) {
            isFromMenu = false;
            if (isLoading) {
                showProgressDialog();
            } else if (canRetry) {
                showProgressDialog();
                if (pendingRetry) {
                    requestCartRefresh();
                } else {
                    fetchCart();
                }
            } else {
                if (amounts != null) {
                    cartViewModel.fireCheckoutEvent(amounts, cartModel);
                    // Below the minimum order value, the minimum dialog replaces checkout.
                    if (cartViewModel.isAboveMinimum(getSubtotal(amounts))) {
                        // A coupon entered but not applied (flag 0) opens the coupon dialog in
                        // "continue without coupon" mode instead of checking out.
                        if (!CartSpanUtils.isNullOrBlank(couponCode) && cartModel.getCouponApplied() == 0) {
                            dismissCouponDialog();
                        } else {
                            cartViewModel.setCartValidation(cartModel);
                            // Order type 1 is sent to checkout as 3; every other value passes
                            // through. orderType is then reset to 0, so setVisible and
                            // onViewCreated no longer treat this fragment as type 1.
                            cartListener.proceedToCheckout(amounts, cartModel.getVat(), orderType == 1 ? 3 : orderType, cartModel.getHash(), cartModel.isFirestoreEnable(), cartModel);
                            orderType = 0;
                        }
                    } else {
                        cartViewModel.fireMinimumOrderEvent(getSubtotal(amounts));
                        showMinAmountDialog(cartViewModel.getOrderTypeId());
                    }

                    // Instructions edited through onEventTracked are saved on this tap.
                    if (instructionAction == 1) {
                        onInstructionsClick();
                    }
                }
            }
        } else {
            showShortToast(getString(R.string.txt_no_internet));
        }

    }

    /**
     * Shows the minimum-order dialog. The minimum is chosen by checkoutType: 2 or 3 use delivery,
     * 1 uses store, 6 uses carhop, 4 uses dine-in, and any other value, for example 5, uses
     * drive-thru.
     */
    public void showMinAmountDialog(int checkoutType) {
        DialogHelper.showMinimumAmountDialog(getContext(), new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
            }

            @Override
            public void onPositiveBtnClick() {
                // The positive button scrolls to and highlights the minimum-order row when its
                // position is above 1, then opens the menu.
                int top = cartAdapter.getMovPosition();
                if (top > 1) {
                    RecyclerView.LayoutManager llm = rvCart.getLayoutManager();
                    Objects.requireNonNull(llm);
                    llm.smoothScrollToPosition(rvCart, new RecyclerView.State(), top);
                    cartAdapter.highlightPosition(top);
                }
                if (cartListener != null) {
                    cartListener.openMenu();
                }
            }
        }, SpannableString.valueOf(CartSpanUtils.buildMinCartValueText(CartSpanUtils.isNullOrBlank(couponCode), getSubtotal(amounts), getTaxAmount(amounts), (checkoutType == 2 || checkoutType == 3) ? cartViewModel.getDeliveryMinimum()
                : ((checkoutType == 1) ? cartViewModel.getStoreMinimum() : ((checkoutType == 6) ? cartViewModel.getCarhopMinimum() : ((checkoutType == 4) ? cartViewModel.getDineInMinimum() : cartViewModel.getDriveThruMinimum()))), getShippingAmount(amounts), R.color.colorMinAmountTextColor, AppUtils.getDeliveryFeeInfo(amounts)).toString()));
    }


    @Override
    public void onInstructionsIndex(int instructions_index) {
        // Scrolls the instruction row into view, 20 pixels from the top.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvCart.getLayoutManager();

        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(instructions_index, 20);
        }
    }

    public void refreshInstructions() {
        // Uses the cart id of the first row, so it needs a non-empty list.
        if (cartViewModel != null && cartItems != null && cartItems.size() > 0) {
            cartViewModel.getAllInstructions(true, cartItems.get(0).getCartId());
        }

    }

    public final void handleAlert(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            // Passes each fresh alert's ErrorState to the host.
            cartListener.showError((ErrorState) event.getData());
        }
    }

    /**
     * State 1 shows the progress dialog and 2 hides it; other values are ignored.
     */
    public final void handleProgressState(Integer state) {
        switch (state) {
            case 1:
                showProgressDialog();
                break;
            case 2:
                hideProgressDialog();
                break;
        }
    }

    private void handleFloatAmount(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            ((Float) event.getData()).floatValue();
            // Each fresh total-price event posts TRUE to the view model's refreshLiveData.
            cartViewModel.refreshLiveData.postValue(Boolean.TRUE);
        }
    }

    private void handleItemCount(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            updateItemCount((Integer) event.getData());
        }

    }

    public final void handleSavedAddressChange(String type) {
        // Only the "saved_address" page title re-evaluates the delivery promise.
        if (type != null && "saved_address".equals(type)) {
            updateDeliveryPromise();
        }
    }

    private void handleCartLoaded(Event event) {
        // The progress dialog is hidden even for an event that was already handled.
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {

            deliveryData = (PendingCartData) event.getData();
            if (deliveryData != null && deliveryData.getItems() != null) {
                // Loads the pending items together with their temp id; the rows come back through
                // handleCartItems.
                cartViewModel.loadCartItems(deliveryData.getItems(), deliveryData.getTempId());
            }
        }
    }

    /**
     * Main entry for cart rows: stores and draws them, saves them through the view model, and
     * switches between the empty and content layouts. On the active screen it loads deals and
     * upsell items, and unless guarded it starts validation.
     */
    public final void handleCartItems(List<CartItem> cartTables) {
        List<CartItem> cartItemList = cartTables;
        if (cartItemList != null) {
            this.cartItems = cartItemList;
            cartAdapter.showCartDetails(cartItemList, cartSummary, couponCode, cartModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
            cartViewModel.saveCartItems(cartTables);

            if (cartItems.size() == 0) {
                showEmptyState();
            } else {
                showCartContent();
                // Meal-deal data and upsell items load only on the active screen.
                if (showProgress) {
                    loadCartResult();
                    loadUpsellItems();
                }
                // Delivery instructions load once, for the first non-empty row list, and only when
                // the view model enables them.
                if (isFirstLoad && cartViewModel.showDeliveryInstructions()) {
                    cartViewModel.getAllInstructions(true, cartTables.get(0).getCartId());
                    isFirstLoad = false;
                }
            }
            // The row update that follows a validation start only clears the guard. Without this
            // check, every database write from validation would start another validation.
            if (isHandlingCart) {
                isHandlingCart = false;
            } else {
                // Unavailable rows keep checkout disabled until the result decides.
                if (hasFlaggedItems()) {
                    disableCheckout();
                } else {
                    enableCheckout();
                }
                if (showProgress && !isLimitedOfferDismissed && !isHandlingCart) {
                    // Validation starts only on the active screen, and not after the review dialog
                    // was dismissed.
                    isHandlingCart = true;
                    cartViewModel.prepareCartValidation(cartTables);
                    requestCartRefresh();
                }
            }
        }
    }

    private void handleCartFailure(Event event) {
        // A failure arriving after detach is dropped before touching views.
        if (!isAdded()) {
            return;
        }
        // Reset before the event checks, so the next checkout tap retries even when this event was
        // already handled.
        canRetry = true;
        isLoading = false;
        instructionsPending = false;
        if (event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            FailureResponse failureResponse = (FailureResponse) event.getData();
            // Code 411 opens an error dialog that reports to the host, secondaryRequestCode shows
            // a retry snackbar, and 409 opens the failure dialog. 401 and 410 put the bar in retry
            // state and pass the failure to handleFailure. Any other code on the active screen
            // shows the retry state and a no-internet toast.
            if (failureResponse.getCode() == 411) {
                showServerError(failureResponse.getMessage());
            } else if (failureResponse.getCode() == AppConstants.secondaryRequestCode) {
                showErrorSnackbar(failureResponse.getMessage());
            } else if (failureResponse.getCode() == 409) {
                showFailureDialog(failureResponse.getMessage());
            } else if (failureResponse.getCode() == 401 || failureResponse.getCode() == 410) {
                tvAddToCart.setText(getString(R.string.retry) + "   ");
                tvAddToCart.setEnabled(true);
                tvAddToCart.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));
                tvPrice.setVisibility(View.GONE);
                tvSaved.setVisibility(View.GONE);
                handleFailure(failureResponse);
                if (failureResponse.getCode() == 444) {
                    pendingRetry = true;
                }
            } else if (showProgress) {
                tvAddToCart.setText(getString(R.string.retry) + "   ");
                tvAddToCart.setEnabled(true);
                tvAddToCart.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));
                tvPrice.setVisibility(View.GONE);
                tvPrice.setVisibility(View.GONE);
                tvSaved.setVisibility(View.GONE);
                showShortToast(getString(R.string.txt_no_internet));

            }
            // The queue is emptied so the next refresh call starts a fetch instead of waiting for
            // this failed one.
            openCartOnLoad = false;

            pendingRequests.clear();
            // Taken together, the two branches clear the coupon whenever couponCode is non-blank,
            // whatever the state of cartModel and its deal.
            if (cartModel != null && !CartSpanUtils.isNullOrBlank(couponCode) && cartModel.getDeal() != null && !CartSpanUtils.isNullOrBlank(cartModel.getDeal().getCouponId())) {
                applyCouponCode("");
            } else if ((cartModel == null && !CartSpanUtils.isNullOrBlank(couponCode)) || (cartModel != null && !CartSpanUtils.isNullOrBlank(couponCode) && (cartModel.getDeal() == null || (cartModel.getDeal() != null && CartSpanUtils.isNullOrBlank(cartModel.getDeal().getCouponId()))))) {
                applyCouponCode("");
            }
        }
    }

    private void handleProductImage(Event event) {
        if (event != null) {
            // peekContent leaves the event unhandled, so the image reloads on every emission,
            // including re-delivery to a new view.
            loadProductImage((String) event.peekContent());
        }
    }

    public void loadProductImage(String image_url) {
        // Skips the load when the view is gone or the activity is finishing or destroyed, so no
        // image load starts for an activity that is going away.
        if (image_url != null && ivProductImage != null && getActivity() != null &&
                !getActivity().isFinishing() && !getActivity().isDestroyed()) {

            // A value without "http" is treated as relative and prefixed with the country image
            // base URL. "img/a.png" becomes base + "img/a.png".
            String url = !image_url.contains("http") ? PrefManager.getInstance().getCountryImageBaseUrl() + image_url : image_url;

            RequestBuilder collect = Glide.with(ivProductImage).load(url);
            ThemeResources.Companion themeResources = ThemeResources.Companion;
            ((RequestBuilder) ((RequestBuilder) collect.error(themeResources.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg)))
                    .placeholder(themeResources.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))).into(ivProductImage);
        }
    }

    /**
     * Shows the payable total. When rows carry savings, the slashed price is total plus savings,
     * for example 40 and 5 give "45.0". That price is shown only when it is positive and savings
     * display is enabled. The amount is also stored in preferences for other screens.
     */
    public void updatePriceDisplay(Float amount) {
        tvPrice.setText(TextUtils.concat(CurrencyFormatter.Companion.buildCurrencySpan(), CartSpanUtils.formatPriceFloat(amount.floatValue())));
        if (menuViewModel.isShowSavingsEnabled()) {
            AppUtils.showSavingsView(cartItems, totalSavingsLayout);
        }
        float totalSavings = AppUtils.getTotalSavings(cartItems);
        if (totalSavings > 0) {
            float price = totalSavings + amount;
            slashedPrice.setText(String.valueOf(price));
            if (price > 0 && menuViewModel.isShowSavingsEnabled()) {
                slashedPrice.setVisibility(View.VISIBLE);
            }
        }
        cartAdapter.setTotalAmount(amount);
        PrefManager.getInstance().setCartAmount(amount);
        // The view-cart analytics fire once per view, and only when this fragment fills the
        // full-menu container.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof CartFragment && loadingState == 1) {
            AnalyticsEvents.trackViewCart(cartItems);
            cartViewModel.fireViewCartEvent();
            loadingState = 0;
            AnalyticsTracker.Companion.trackViewCart(cartItems, AppSession.getInstance().getCartSession().getDeliveryAmount(), amount, couponCode);
        }
    }

    /**
     * Zero shows the empty state. Example: count 3 gives "3", the plural cart-items text and the
     * "items" label, while count 1 uses the singular forms.
     */
    public void updateItemCount(int count) {
        if (count != 0) {
            if (count < 10) {
                tvItems.setText(String.format(Locale.ENGLISH, "%d", count));
            } else {
                tvItems.setText(String.valueOf(count));
            }

            if (count == 1) {
                tvNoOfCartItems.setText(String.format(getString(R.string.cart_item), count));
            } else {
                tvNoOfCartItems.setText(String.format(getString(R.string.cart_items), count));
            }

            if (count > 1) {
                tvItemsLabel.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.items));
            } else {
                tvItemsLabel.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.item));
            }

        } else {
            tvNoOfCartItems.setText(null);
            showEmptyState();
        }

    }

    public void updateSavedText(float savings) {
        // Non-positive savings leave the previous text in place.
        if (savings > 0.0f) {
            tvSaved.setText(AppUtils.buildSavedText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.you_saved), CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(savings))));
        }
    }

    /**
     * Takes the add-on product at productIndex from the meal row (view type 4) at position. It is
     * cloned so the cart line does not share an instance with the adapter entry being removed. It
     * is then added with quantity 0 and price 0, and the view holder's shared add-in-progress flag
     * is cleared.
     */
    @Override
    public void onMealOptionSelected(int position, int productIndex) {
        ProductDbDto productDbDto = null;
        try {
            List<ICartItem> currentList = cartAdapter.getCurrentList();
            if (currentList.size() > position && currentList.get(position).getItemViewType() == 4
                    && currentList.get(position) instanceof CartMenuItemsWrapper
                    && ((CartMenuItemsWrapper) currentList.get(position)).getProducts().size() > productIndex) {
                productDbDto = (ProductDbDto) ((CartMenuItemsWrapper) currentList.get(position)).getProducts().get(productIndex).clone();
            }
        } catch (CloneNotSupportedException e) {
            AppUtils.logException(e);
        }
        cartAdapter.removeMealOption(position, productIndex);
        cartViewModel.addProductToCart(productDbDto, 0, 0.0F);
        cartViewModel.trackProductView(productDbDto);
        HardeesCommonCartViewHolder.isAddInProgress = false;
    }

    /**
     * Lets a row block checkout; nothing in this fragment enables it again until the next row or
     * amount update.
     */
    public void onCheckoutBlocked() {
        disableCheckout();
    }

    public void updateCartAmounts(boolean couponCache, CartValidationResModel cartValidationResModel) {
        float totalSavings = AppUtils.getTotalSavings(cartItems);
        // When savings display is on and rows carry savings, one APP_EXCLUSIVE_DISCOUNT line is
        // kept in the result's list. An existing one is replaced, otherwise it is inserted at
        // index 1. Example: SUB_TOTAL, VAT, TOTAL with savings 5 become SUB_TOTAL,
        // APP_EXCLUSIVE_DISCOUNT 5, VAT, TOTAL, leaving the total last.
        if (totalSavings > 0 && menuViewModel.isShowSavingsEnabled()) {
            Amount exclusiveDiscount = createExclusiveDiscount(totalSavings);
            OptionalInt exclusiveDiscountIndex = IntStream.range(0, cartValidationResModel.getAmounts().size()).filter(i -> isExclusiveDiscountAmount(cartValidationResModel, i)).findFirst();
            if (exclusiveDiscountIndex.isPresent()) {
                cartValidationResModel.getAmounts().set(exclusiveDiscountIndex.getAsInt(), exclusiveDiscount);
            } else {
                cartValidationResModel.getAmounts().add(1, exclusiveDiscount);
            }
        }
        amounts = cartValidationResModel.getAmounts();
        cartModel = cartValidationResModel;

        // The server's used code replaces the local one, so a rejected or substituted code follows
        // the server.
        couponCode = cartModel.getUsedCouponCode();
        cartAdapter.setCouponValidation(cartModel, couponCode);

        cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, selectedFreeItems, (cartViewModel != null && cartViewModel.getAddInstructionModel() != null) ? cartViewModel.getAddInstructionModel() : null, goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);

        // Coupon review handling runs only when couponCache is false; both callers in this class
        // pass false.
        if (!couponCache) {
            handleCouponValidation(cartModel);
        }

        // Checkout is enabled only when nothing is unavailable, amounts exist, neither price nor
        // menu changed, and no row is flagged. Any failed check disables it.
        if (cartModel != null && cartModel.getNotAvailable().isEmpty()) {
            if (amounts != null && !amounts.isEmpty()) {
                if (cartModel.getIsPriceChanged() == 0 && cartModel.getInvalidMenu() == 0) {
                    if (!hasFlaggedItems()) {
                        shimmerFrameLayout.startShimmer();
                        enableCheckout();
                    } else {
                        disableCheckout();
                    }
                } else {
                    disableCheckout();
                }
            } else {
                disableCheckout();
            }
        } else {
            disableCheckout();
        }
        updateTotalPrice();
        updateMovText();
    }

    /**
     * Hides the minimum-order line when the subtotal meets the minimum; otherwise it builds the
     * same text as the dialog, choosing the minimum by order type id.
     */
    public void updateMovText() {
        if (!cartViewModel.isAboveMinimum(getSubtotal(amounts))) {
            tvMov.setVisibility(View.VISIBLE);
        } else {
            tvMov.setVisibility(View.GONE);
            return;
        }

        int checkOutType = cartViewModel.getOrderTypeId();
        tvMov.setText(CartSpanUtils.buildMinCartValueText(CartSpanUtils.isNullOrBlank(couponCode), getSubtotal(amounts), getTaxAmount(amounts), (checkOutType == 2 || checkOutType == 3) ? cartViewModel.getDeliveryMinimum()
                : ((checkOutType == 1) ? cartViewModel.getStoreMinimum() : ((checkOutType == 6) ? cartViewModel.getCarhopMinimum() : ((checkOutType == 4) ? cartViewModel.getDineInMinimum() : cartViewModel.getDriveThruMinimum()))), getShippingAmount(amounts), R.color.movtextcolor, AppUtils.getDeliveryFeeInfo(amounts)));
    }

    @Override
    public void onApplyClicked(int status) {
        // Clears the coupon, but only once a validation result exists.
        clearCouponIfValidated();
    }

    @Override
    public void onPositionClicked(int position) {
        // With no offered list loaded, the list is fetched again using the category of the first
        // selected free item. That needs selectedFreeItems with at least one entry.
        if (freeItems == null) {
            cartViewModel.setDiscountApplied(Boolean.TRUE);
            showProgressDialog();
            fetchFreeItems(selectedFreeItems.getFreeItemDbDtoList().get(0).getCatId());
            return;
        }
        showFreeItemsPicker(true);
    }

    @Override
    public void onExploreClick(int cartType) {
        // Opens the menu whatever the cart type is.
        cartListener.openMenu();
    }

    @Override
    public void onSectionToggled(boolean showKetchup) {
        // The toggle value is stored as the view model's no-ketchup setting.
        cartViewModel.setNoKetchup(showKetchup);
    }

    @Override
    public void onTermsChanged(boolean status) {
        cartViewModel.setTermsAccepted(status);
    }

    @Override
    public void termsConditionClicked() {
        cartListener.termsConditionClicked();
    }

    @Override
    public void onOptionToggled(boolean isChecked) {
        cartViewModel.setSaveInfoForFuture(isChecked);
    }

    @Override
    public void onGoGreenOptionSelected(GoGreenOptions goGreenOptions) {
        cartViewModel.saveGoGreenOption(goGreenOptions, "cart");
    }

    @Override
    public void onInstructionsChanged(Instructions instructionModel) {
        cartViewModel.removeUSerInstructions(instructionModel);
    }

    @Override
    public void onInstructionsEdit(Instructions currentModel) {
        cartViewModel.preFetchedInstructionSelected(currentModel);
    }

    public void onDeleteLastChip() {
        cartViewModel.deleteLastChip();
    }

    /**
     * Marks instructions as saved (2), records the event, saves the current instructions and
     * reloads them for the first row's cart id.
     */
    @Override
    public void onInstructionsClick() {
        instructionAction = 2;
        cartViewModel.fireFoodInstructionsEvent("Done");
        cartViewModel.saveUserCurrentInstructions();


        if (cartItems != null && cartItems.size() > 0) {
            cartViewModel.saveCartId(cartItems.get(0).getCartId());
            cartViewModel.getAllInstructions(true, cartItems.get(0).getCartId());
        }

    }

    @Override
    public void onApplyCouponClick() {
        cartViewModel.fireApplyCouponEvent();
        cartViewModel.fireScreenEvent("Apply Coupon");
        // Passes the subtotal (0 before any validation) and the coupon-applied flag of the last
        // result.
        cartListener.openCouponList(false, amounts != null ? getSubtotal(amounts) : 0, cartModel != null ? cartModel.getCouponApplied() : 0);
    }

    /** An expired offer line's remove button removes it. */
    @Override
    public void onRemoveCartItem(CartItem cartItem) {
        cartViewModel.updateItemQuantity(0, cartItem);
    }

    /** A line's delete button removes it. */
    @Override
    public void onDeleteClicked(int position) {
        if (cartAdapter.getCurrentList().get(position) instanceof CartItem) {
            cartViewModel.updateItemQuantity(0, (CartItem) cartAdapter.getCurrentList().get(position));
        }
    }

    /** A line's details or edit: a bundle opens its details. */
    @Override
    public void onDetailsClick(int position) {
        if (cartAdapter.getCurrentList().get(position) instanceof CartItem) {
            onBundleItemClick((CartItem) cartAdapter.getCurrentList().get(position));
        }
    }

    /** Nothing reaches it: the add-on row's add button comes as onMealOptionSelected. */
    @Override
    public void onMealItemClicked(int position) {
    }

    @Override
    public void onCartItemUpdated(int position, int quantity, CartItem changedItem) {
        // Clears the guard so the row update this causes starts a new validation in
        // handleCartItems.
        isHandlingCart = false;
        cartViewModel.updateItemQuantity(quantity, changedItem);
    }

    public final void handleLoadingState(CounterState status) {
        // Ignores state changes while no activity or view exists.
        if (getActivity() == null || getView() == null) {
            return;
        }

        // A set flag means the menu is reloading: on the active screen the cart progress gives way
        // to the menu progress, and any review dialog is dismissed because the cart will be
        // revalidated.
        if (status != null && status.getFlag() != null && status.getFlag()) {
            isMenuLoading = true;

            if (showProgress) {
                hideProgressDialog();
                showMenuProgressDialog();
            }

            if (errorDialog != null) {
                errorDialog.dismiss();
                errorDialog = null;
            }
        } else {
            isMenuLoading = false;

            hideMenuProgressDialog();

            // A deferred refresh runs only on the active screen. An active state refreshes unless
            // its count is 304, and an inactive state refreshes unless the review dialog was
            // dismissed.
            if (needsRefresh && showProgress) {
                needsRefresh = false;
                if (status != null) {
                    if (status.getActive()) {
                        if (status.getCount() != 304) {
                            refreshCartItems();
                        }
                    } else if (!isLimitedOfferDismissed) {
                        refreshCartItems();
                    }
                }

            } else {
                // Off screen, a deferred refresh is dropped rather than kept for later.
                needsRefresh = false;

            }
        }
    }

    /**
     * Same merging as refreshCartData, but it defers only on the loading flag, and the count is
     * left alone.
     */
    public synchronized void refreshCartItems() {

        CounterState state = AppSession.getInstance().getMenuLoadingLiveData().getValue();
        if (state != null && state.getFlag() != null && state.getFlag()) {
            needsRefresh = true;
            return;
        }

        pendingRequests.add(true);
        if (pendingRequests.size() > 1) {
            return;
        }
        if (!isFromMenu) {
            showProgressDialog();
        }
        fetchCart();

    }

    /**
     * Handles a validation event from the coupon listing. It drops the free-item pick, applies the
     * result with source "COUPON_LISTING", clears the session's coupon result and refreshes
     * loyalty points.
     */
    public final void handleCartValidation(Event event) {

        if (event != null && !event.isAlreadyHandled()) {
            setFreeItems(null);
            CartValidationResModel cartValidationResModel = (CartValidationResModel) event.getData();
            updateCartUIForCoupon(false, cartValidationResModel);
            clearCart();
            fetchLoyaltyPoints(cartValidationResModel, cartItems);
            // A failed discount item, with discount items present and the coupon not applied,
            // removes the discount items.
            if (cartValidationResModel.getDiscountDeal() != null && cartValidationResModel.getCouponApplied() == 0
                    && hasBundleItems() && cartValidationResModel.getDiscounItemFailure() == 1) {
                showProgressDialog();
                cartViewModel.removeDiscountedItems();
            }
        }
    }

    public final void fetchLoyaltyPoints(CartValidationResModel cartValidationResModel, List<CartItem> cartItems) {

        // Potential points are requested only when the loyalty feature is on and the user is a
        // loyalty member.
        if (cartViewModel.isLoyaltyFeatureEnable() && rewardsViewModel.isLoyaltyUser()) {
            rewardsViewModel.getPotentialEarningPoints(cartViewModel.buildPotentialEarningRequest(cartValidationResModel, cartItems, orderTypeCode, "cart")).observe(this, potentialEarningEvent -> handlePotentialEarningEvent(potentialEarningEvent));
        }
    }

    public void initViewModels() {

        // Coupon code, deal and free-item pick are restored from preferences and the session
        // before anything observes, so the first fetch sends them.
        couponCode = PrefManager.getInstance().getCouponCode();
        deal = PrefManager.getInstance().getDeal();
        selectedFreeItems = CartSession.getInstance().getSelectedFreeItems();
        isLimitedOfferDismissed = false;

        // The reorder argument, or order type 3, suppresses the progress dialog in the refresh
        // methods.
        if (getArguments() != null && getArguments().containsKey(AppConstants.reorderDataKey)) {
            isFromMenu = getArguments().getBoolean(AppConstants.reorderDataKey);
        }

        if (orderType == 3) {
            isFromMenu = true;
        }

        ViewModelFactory factory = new ViewModelFactory(new MenuRepository(AppSession.getInstance()));
        menuViewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);
        messageViewModel = new ViewModelProvider(requireActivity()).get(CartMessageViewModel.class);
        rewardsViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));

        // Needs only menuViewModel, so orderTypeCode is ready before the first fetch.
        updateOrderType(menuViewModel.getSavedAddress());
        cartViewModel = new ViewModelProvider(getActivity(), AppComponent.getInstance().getCartViewModelFactory()).get(CartViewModel.class);
        addressViewModel = new ViewModelProvider(getActivity(), AppComponent.getInstance().getHomeViewModelFactory()).get(HomeViewModel.class);

        cartViewModel.fireScreenViewCustomEvent(CartFragment.class.getSimpleName());

        customOptionViewModel = new ViewModelProvider(requireActivity()).get(CustomOptionHandler.class);
        // Runs after cartViewModel is set, because it reads the applied loyalty coupon.
        showReplaceCouponDialogPlaceholder();

        customOptionViewModel.getCustomOptionLiveData().observe(getViewLifecycleOwner(), this::onCustomOptionSelected);
        cartViewModel.fireScreenEvent("Cart");
        cartViewModel.fireScreenEvent("View Item");
        // The view model is initialized before the cart is reloaded; the rows arrive through the
        // observers registered below.
        cartViewModel.initialize();
        cartViewModel.reloadCart();

        // Tied to the fragment's lifecycle, unlike most observers here, which follow the view.
        cartViewModel.getPendingCartLiveData().observe(this, this::handleCartLoaded);

        cartViewModel.getTotalPriceLiveData().observe(getViewLifecycleOwner(), this::handleFloatAmount);
        cartViewModel.getCartCountEvent().observe(getViewLifecycleOwner(), this::handleItemCount);
        cartViewModel.getSavingsEvent().observe(getViewLifecycleOwner(), this::handleSavingsUpdate);
        menuViewModel.getScreenTypeData().observe(getViewLifecycleOwner(), this::handleProductImage);
        cartViewModel.getSuggestedItemsLiveData().observe(getViewLifecycleOwner(), this::handleCartItemsLiveData);
        cartViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::handleCartFailure);
        cartViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), this::handleProgressState);
        cartViewModel.getAlertLiveData().observe(getViewLifecycleOwner(), this::handleAlert);
        cartViewModel.getCartTablesLiveData().observe(getViewLifecycleOwner(), this::handleCartItems);
        cartViewModel.getGoGreenEvent().observe(getViewLifecycleOwner(), new Observer<Event<OptionalGoGreenConfig>>() {
            @Override
            public void onChanged(Event<OptionalGoGreenConfig> eventGoGreenConfig) {

                // Fresh go-green settings redraw the adapter with everything else unchanged.
                if (cartAdapter != null && !eventGoGreenConfig.isAlreadyHandled()) {
                    goGreenConfig = eventGoGreenConfig.getData();
                    cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
                }
            }
        });

        cartViewModel.getCartValidationEvent().observe(getViewLifecycleOwner(), this::handleCartValidation);
        cartViewModel.getCartValidationLiveData().observe(getViewLifecycleOwner(), this::handleCouponValidationResult);
        cartViewModel.getPotentialEarningResponse().observe(this, new Observer<LoyaltyPotentialEarningResponse>() {
            @Override
            public void onChanged(LoyaltyPotentialEarningResponse potentialEarningPoints) {
                potentialEarning = potentialEarningPoints;
                // The popup text from the rewards view model is copied onto the response before
                // the redraw.
                if (rewardsViewModel != null && !CartSpanUtils.isNullOrBlank(rewardsViewModel.getPotentialEarningPopUpDesc())) {
                    potentialEarning.setPopUpDesc(rewardsViewModel.getPotentialEarningPopUpDesc());
                }

                cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarningPoints);
            }
        });

        rewardsViewModel.getPelroliaFailureResponseLiveData().observe(getViewLifecycleOwner(), this::handleLoyaltyError);
        cartViewModel.getLocationEvent().observe(getViewLifecycleOwner(), this::handleLocationChange);
        AppSession.getInstance().getMenuLoadingLiveData().observe(getViewLifecycleOwner(), this::handleLoadingState);


        cartViewModel.getAddInstructionLiveData().observe(getViewLifecycleOwner(), new Observer<Event<AddInstructionModel>>() {
            @Override
            public void onChanged(Event<AddInstructionModel> event) {
                if (event != null && !event.isAlreadyHandled()) {
                    AddInstructionModel instruction = event.getData();
                    // A fresh instruction model replaces the adapter row and is stored in the view
                    // model, and its user-added instructions are kept in instructionList.
                    if (cartAdapter != null && instruction != null) {
                        cartAdapter.replaceInstructionItem(instruction);
                        cartViewModel.setInstructionModel(instruction);

                        instructionList = instruction.getUserAddedInstructions();
                    }
                }
            }
        });

        cartViewModel.getMenuIdChanged().observe(getViewLifecycleOwner(), this::handleSavingsEvent);
        cartViewModel.getMenuConfigChanged().observe(getViewLifecycleOwner(), this::handleProgressEvent);

        // Observed only when the home view model provides a title LiveData.
        if (addressViewModel.getPageTitleLiveData() != null)
            addressViewModel.getPageTitleLiveData().observe(getViewLifecycleOwner(), this::handleSavedAddressChange);

    }

    /**
     * Observes menu-id changes; a fresh TRUE asks the host for a cart update.
     */
    public final void handleSavingsEvent(Event event) {
        if (event != null && !event.isAlreadyHandled() && (Boolean) event.getData()) {
            cartListener.onCartUpdateRequired(true);
        }
    }

    /**
     * Observes menu-config changes; a fresh TRUE offers to clear the cart for the menu and temp
     * ids stored in preferences.
     */
    public final void handleProgressEvent(Event event) {
        if (event != null && !event.isAlreadyHandled() && (Boolean) event.getData()) {
            showLocationChangeDialog(PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
        }
    }


    // Updates the cart with the validation result
    public final void updateCartItems(CartValidationResModel cartValidationResModel) {
        // Rows are marked unavailable and redrawn with this result only when checkItemsAvailable
        // reports a problem.
        if (cartViewModel.checkItemsAvailable(cartValidationResModel.getItems())) {
            List<CartItem> list = cartItems = cartViewModel.markItemsNotAvailable(cartValidationResModel, cartItems);
            cartAdapter.showCartDetails(list, cartSummary, couponCode, cartValidationResModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
        }
    }

    public final void handlePotentialEarningEvent(com.sydevan.me.data.model.Event event) {
        // Forwards a fresh, non-null earning response to the view model.
        if (event != null && !event.isAlreadyHandled() && event.peekContent() != null) {
            cartViewModel.postPotentialEarning((LoyaltyPotentialEarningResponse) event.getData());
        }
    }

    public final void updateDeliveryPromise() {
        DeliveryPromiseSettings deliveryPromiseSettings = PrefManager.getInstance().getDeliveryPromiseSettings();

        // The promise bar shows only when settings are enabled, the selected address has a store
        // and delivery type 2, and the builder returns three entries with non-blank first and
        // third values.
        if (deliveryPromiseSettings == null || !Boolean.TRUE.equals(deliveryPromiseSettings.getEnabled())) {
            clDeliveryPromise.setVisibility(View.GONE);
            return;
        }

        SavedAddress savedAddress = addressViewModel.getSelectedAddress();

        if (savedAddress == null || savedAddress.getStore() == null || savedAddress.getDeliveryType() != 2) {
            clDeliveryPromise.setVisibility(View.GONE);
            return;
        }

        String[] promiseDetails = DeliveryPromiseUtils.buildPromiseMessages(savedAddress.getStore(), deliveryPromiseSettings, true);

        if (promiseDetails.length != 3 || CartSpanUtils.isNullOrBlank(promiseDetails[0]) || CartSpanUtils.isNullOrBlank(promiseDetails[2])) {
            clDeliveryPromise.setVisibility(View.GONE);
            return;
        }

        // Entry 0 holds the status name, entry 1 the message key and entry 2 the time. PROMISE
        // shows the bar and sends both analytics events, NO_PROMISE hides it, and any other status
        // leaves visibility as it was.
        if (promiseDetails[0].equals(AppConstants.PromiseDelivery.PROMISE.name())) {
            clDeliveryPromise.setVisibility(View.VISIBLE);
            tvDeliveryPromiseMessage.setText(DeliveryPromiseUtils.getPromiseMessage(promiseDetails[1]));
            tvDeliveryPromiseTime.setText(DeliveryPromiseUtils.formatPromiseTime(promiseDetails[2]));
            tvDeliveryPromiseTime.setVisibility(View.VISIBLE);
            AnalyticsEvents.trackDeliveryPromise(DeliveryPromiseUtils.getPromiseLabel(promiseDetails[1], promiseDetails[2]), AppUtils.getUserType(), CartFragment.class.getSimpleName());
            AnalyticsTracker.Companion.trackDeliveryPromise(DeliveryPromiseUtils.getPromiseLabel(promiseDetails[1], promiseDetails[2]), AppUtils.getUserType(), CartFragment.class.getSimpleName());

        } else if (promiseDetails[0].equals(AppConstants.PromiseDelivery.NO_PROMISE.name())) {
            clDeliveryPromise.setVisibility(View.GONE);
        }
    }

    public final void handleSavingsUpdate(Event event) {
        // Shows each fresh savings value.
        if (event != null && !event.isAlreadyHandled()) {
            updateSavedText((Float) event.getData());
        }
    }

    public final void handleLoyaltyError(com.sydevan.me.data.model.Event event) {
        // Error code 104 drops the potential earning and redraws without it; other codes are
        // ignored.
        if (event != null && event.getData() != null && ((PelroliaFailureResponse) event.peekContent()).getCode() == 104) {
            potentialEarning = null;
            cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
        }
    }

    public final void handleCartItemsLiveData(List cartItems) {
        // Suggested items from the view model replace the adapter's product suggestions.
        cartAdapter.setFreeProducts(cartItems);
    }

    public void clearCart() {
        // Clears only the coupon result held in CartSession; the rows stay.
        CartSession.getInstance().setCouponResult(null);
    }

    public final void clearCouponIfValidated() {
        if (cartModel != null) {
            clearCoupon();
        }
    }

    public final void handleLocationChange(Event locationEvent) {
        if (locationEvent != null && !locationEvent.isAlreadyHandled() && locationEvent.getData() != null) {
            // Any location event ends the offline retry state. The same menu and temp id refresh
            // the cart. A new menu id asks the user through the location dialog. The same menu
            // with another temp id stores the new ids, reloads the menu and, on the active screen,
            // shows the review dialog.
            pendingRetry = false;
            if (((LocationValidator) locationEvent.peekContent()).getMenuId() == PrefManager.getInstance().getMenuId() && ((LocationValidator) locationEvent.peekContent()).getMenuTempId() == PrefManager.getInstance().getMenuTempId()) {
                refreshCartItems();
            } else if (((LocationValidator) locationEvent.peekContent()).getMenuId() != PrefManager.getInstance().getMenuId()) {
                this.cartViewModel.saveHomeJsonVersion((LocationValidator) locationEvent.peekContent());
                showLocationChangeDialog(((LocationValidator) locationEvent.peekContent()).getMenuId(), ((LocationValidator) locationEvent.peekContent()).getMenuTempId());

            } else {
                this.cartViewModel.saveHomeJsonVersion((LocationValidator) locationEvent.peekContent());
                cartViewModel.saveTempMenuId(((LocationValidator) locationEvent.peekContent()).getMenuId(), ((LocationValidator) locationEvent.peekContent()).getMenuTempId());
                if (showProgress) {
                    refreshCartNow();
                    showReviewDialog();
                    // With the review argument off, the change is only recorded in
                    // hasPendingChanges.
                    if (!showReview)
                        hasPendingChanges = true;
                }
            }
        } else {
            pendingRetry = false;
            refreshCartItems();
        }
    }

    public final void refreshCartNow() {
        notifyHostRefresh(false);
    }

    public void refreshUpsell() {
        loadUpsellItems();
    }

    public void showLocationChangeDialog(int menuId, int tempMenuId) {

        // The new ids are saved before asking. Yes clears the cart table and tells the host, and
        // no keeps the cart.
        cartViewModel.saveTempMenuId(menuId, tempMenuId);
        locationDialog = DialogHelper.showDialog(getActivity(), cartViewModel.getLocChangeCartDropTittle(), cartViewModel.getLocChangeCartDropMessage(), cartViewModel.getCartDropYesButtonTxt(), cartViewModel.getCartDropNoButtonTxt(), false, new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                showProgressDialog();
                cartViewModel.clearCartTable(true);
                cartListener.onCartCleared();
            }
        });
    }

    @Override
    public void onCouponApplied(String plateCodePlateType) {
        // Forwards the text to the view model's addUserInstruction.
        cartViewModel.addUserInstruction(plateCodePlateType);
    }

    @Override
    public void onEventTracked(String tracker) {
        // Marks instructions for saving at checkout; it reads the first row's cart id, so it needs
        // rows.
        instructionAction = 1;
        cartViewModel.getAllInstructions(false, cartItems.get(0).getCartId());
        cartViewModel.fireFoodInstructionsEvent(tracker);
    }

    public void showServerError(String serverError) {
        DialogHelper.showOopsDialog(getContext(), serverError, new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
            }

            @Override
            public void onPositiveBtnClick() {
                // Confirming tells the host; the negative button does nothing.
                cartListener.onCartErrorConfirmed();
            }
        });
    }

    public final void loadUpsellItems() {
        // Skipped when detached, since the observer needs the view lifecycle.
        if (!isAdded() || getActivity() == null || getContext() == null) {
            return;
        }

        PersonalizationUtils.INSTANCE.trackScreenApiTypes(upsellApiTypes);
        ApiTracker.getApiResults(upsellApiTypes).observe(getViewLifecycleOwner(), this::handleUpsellResult);
    }

    public final void handleUpsellResult(SdkEvent upSellResult) {
        if (getActivity() == null || getContext() == null || !isAdded()) {
            return;
        }
        // A parsed upsell response fills the suggestions. An unparsable response or an upsell
        // error clears them, and parse exceptions are logged. Every path that does not return
        // early ends in a redraw.
        if (upSellResult instanceof SdkEvent.Message) {
            try {
                String response = ((SdkEvent.Message) upSellResult).getMessage();
                ApiType apiType = ((SdkEvent.Message) upSellResult).getType();
                if (response == null || apiType == null)
                    return;
                if (apiType == ApiType.UPSELL_API) {
                    SearchResponse searchResponse = PersonalizationUtils.INSTANCE.parseBaseResponseData(response, SearchResponse.class);
                    if (searchResponse == null) {
                        cartAdapter.setFreeProducts(null);
                        return;
                    }
                    cartAdapter.setFreeProducts(searchResponse.getmProductList());
                }
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        } else if (upSellResult instanceof SdkEvent.Error) {

            ApiType apiType = ((SdkEvent.Error) upSellResult).getType();
            if (apiType != null && apiType == ApiType.UPSELL_API) {
                cartAdapter.setFreeProducts(null);
            }
        }
        cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
    }

    /**
     * A null address falls back to the menu's address type, where STORE and CARHOP both mean
     * PICKUP and anything else is used as given. Delivery types 1 to 5 map to PICKUP, DELIVERY (2
     * and 3), DINEIN and DRIVETHRU; other values keep the previous code.
     */
    public void updateOrderType(SavedAddress address) {
        String addressTag = "PICKUP";
        if (address == null) {
            String type = menuViewModel.getAddressType();
            if (type.equalsIgnoreCase("STORE") || type.equalsIgnoreCase("CARHOP")) {
                orderTypeCode = addressTag;
            } else {
                orderTypeCode = type;
            }
            return;
        }

        switch (address.getDeliveryType()) {
            case 1:
                orderTypeCode = "PICKUP";
                break;
            case 2:
            case 3:
                orderTypeCode = "DELIVERY";
                break;
            case 4:
                orderTypeCode = "DINEIN";
                break;
            case 5:
                orderTypeCode = "DRIVETHRU";
                break;
        }
    }

    /**
     * Always records "COUPON_LISTING" as the source. A blank code drops free items, promos and the
     * deal, then redraws. A non-blank code saves the current deal unless it is the same coupon
     * whose success dialog was already shown.
     */
    public void applyCouponCode(String couponCode) {
        if (CartSpanUtils.isNullOrBlank(couponCode)) {
            setFreeItems(null);
        }
        this.couponCode = couponCode;
        PrefManager.getInstance().setCouponSource("COUPON_LISTING");
        PrefManager.getInstance().setCouponCode(couponCode);
        if (!CartSpanUtils.isNullOrBlank(couponCode)) {
            if (!isSameCoupon(deal)) {
                PrefManager.getInstance().saveDeal(deal);
            }
        } else {
            cartViewModel.clearPromos();
            deal = null;
            PrefManager.getInstance().saveDeal(null);
            cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
        }
    }

    /**
     * Also copies the stored error code and validity onto the deal field, not onto newDeal,
     * whenever both deals exist.
     */
    public final boolean isSameCoupon(Deal newDeal) {
        Deal curDeal = PrefManager.getInstance().getDeal();
        // True when the same coupon was applied earlier and its success dialog was already shown
        if (curDeal != null && newDeal != null) {
            if (deal != null) {
                deal.setCouponErrorCode(curDeal.getCouponErrorCode());
                deal.setValidCoupon(curDeal.isValidCoupon());
            }
            if (curDeal.getCouponId() != null && newDeal.getCouponId() != null
                    && curDeal.getCouponCode() != null && newDeal.getCouponCode() != null
                    && curDeal.getCouponId().equalsIgnoreCase(newDeal.getCouponId())
                    && curDeal.getCouponCode().equalsIgnoreCase(newDeal.getCouponCode())
                    && curDeal.isSuccessDialogShow()) {
                return true;
            }
        }
        return false;
    }

    public final void saveCouponErrorReason(CartValidationResModel cartResModel) {
        // Checks the exhaust state only when the session has error reasons and preferences hold
        // both reasons and a non-blank exhaust message.
        if (AppSession.getInstance().getCartSession().getCouponErrorReasons() != null) {
            CouponReasons couponReasons = PrefManager.getInstance().getCouponReasons();
            String couponMessage = PrefManager.getInstance().getCouponUsageExhaustMsg();
            if (couponReasons != null && !CartSpanUtils.isNullOrBlank(couponMessage)) {
                PrefManager.getInstance().isCouponUsageExhausted(couponReasons, cartResModel.getCouponErrRsn());
            }
        }
    }

    public final int findItemIndex(CartValidationResModel cartModel) {
        // Callers treat -1 as "no row needs review".
        return this.cartViewModel.checkForReviewCart(cartModel, cartItems);

    }

    public void showFailureDialog(String msg) {

        // Confirming tells the host that the cart error was seen.
        DialogHelper.showOopsDialog(getContext(), msg, new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
            }

            @Override
            public void onPositiveBtnClick() {
                cartListener.onCartErrorConfirmed();
            }
        });
    }

    public void showEmptyState() {

        // With a reward voucher, the empty state says the reward was not applied, and a link opens
        // the voucher details; otherwise the layout's own texts stay.
        if (rewardVoucher != null && rewardVoucher.getRewardInfo() != null) {
            tvErrorTitle.setText(getString(R.string.reward_not_applied));
            tvErrorDesc.setText(AppUtils.createClickableLink(getString(R.string.reward_not_applied_desc), getString(R.string.view_voucher_term), getResources().getColor(R.color.colorAddressEmptyDescText), new LoyaltyCommonListener() {
                @Override
                public void negativeAction() {

                }

                @Override
                public void positiveAction() {
                    if (rewardVoucher != null && rewardVoucher.getRewardInfo() != null) {
                        DialogHelper.showVoucherDialog(requireContext(), rewardVoucher, new DialogHelper.ConfirmListener() {
                            @Override
                            public void onNegativeBtnClick() {

                            }

                            @Override
                            public void onPositiveBtnClick() {
                            }
                        });
                    }
                }
            }));
            tvErrorDesc.setMovementMethod(LinkMovementMethod.getInstance());
            tvErrorDesc.setHighlightColor(Color.TRANSPARENT);
            ivItemNotFound.setImageResource(R.drawable.ic_empty_reward);
        }


        // The empty container replaces the list, edit link and checkout bar.
        rvCart.setVisibility(View.GONE);
        clEmptyErrorContainer.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        clCart.setVisibility(View.GONE);

    }

    public void showCartContent() {

        rvCart.setVisibility(View.VISIBLE);
        clEmptyErrorContainer.setVisibility(View.GONE);
        tvEdit.setVisibility(View.VISIBLE);
        clCart.setVisibility(View.VISIBLE);
        tvEdit.setVisibility(View.GONE);
        // The delivery promise is re-evaluated whenever content is shown.
        updateDeliveryPromise();
    }


    public void disableCheckout() {
        // Stops the shimmer, greys the label and disables both the bar and the button;
        // enableCheckout does not restart the shimmer, updateCartAmounts does.
        shimmerFrameLayout.stopShimmer();
        tvAddToCart.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.disable_color));
        clViewCart.setEnabled(false);
        tvAddToCart.setEnabled(false);
    }

    public final void enableCheckout() {
        tvAddToCart.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));
        clViewCart.setEnabled(true);
        tvAddToCart.setEnabled(true);
    }

    public final void onSnackbarCancel(View view) {
        snackbar.dismiss();
    }


    public void showErrorSnackbar(String error) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Indefinite, so it stays until cancel, retry or the view is destroyed. The default text
        // is hidden and a custom layout with retry and cancel replaces it.
        snackbar = Snackbar.make(clCart, error, Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        layout.setPadding(0, 0, 0, 0);
        TextView textView = layout.findViewById(com.solmeno.R.id.snackbar_text);
        textView.setVisibility(View.INVISIBLE);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View snackView = getLayoutInflater().inflate(R.layout.view_customize_snackbar, null);
        AppCompatTextView tvRetry = snackView.findViewById(R.id.tv_retry);
        AppCompatTextView cancel = snackView.findViewById(R.id.tv_cancel);
        AppCompatTextView tvMessage = snackView.findViewById(R.id.tv_snackbar_msg);
        tvMessage.setText(TextUtils.concat(error));

        cancel.setOnClickListener(this::onSnackbarCancel);
        tvRetry.setOnClickListener(this::onRetryClicked);

        layout.addView(snackView, lp);
        snackbar.show();
    }

    public final void onRetryClicked(View view) {
        // Offline, the snackbar is replaced with a no-internet one whose retry can try again.
        if (NetworkUtils.isConnected()) {
            showMenuProgressDialog();
            fetchCart();
            snackbar.dismiss();
        } else {
            snackbar.dismiss();
            showErrorSnackbar(getString(R.string.txt_no_internet));
        }
    }

    public void refreshList() {
        refreshCartItems();
    }

    public final void setCouponCodeAndType(String code, String type) {
        // A blank code drops the free-item pick, promos and the deal, as in applyCouponCode.
        if (CartSpanUtils.isNullOrBlank(code)) {
            setFreeItems(null);
        }
        couponCode = code;
        PrefManager.getInstance().setCouponCode(code);
        // The source is stored only with a non-blank code and type. A null type, as from
        // onCartValidated, leaves the previous source.
        if (!CartSpanUtils.isNullOrBlank(type) && !CartSpanUtils.isNullOrBlank(code))
            PrefManager.getInstance().setCouponSource(type);
        if (!CartSpanUtils.isNullOrBlank(code)) {
            if (!isSameCoupon(deal)) {
                PrefManager.getInstance().saveDeal(deal);
            }
        } else {
            cartViewModel.clearPromos();
            deal = null;
            PrefManager.getInstance().saveDeal(null);
            cartAdapter.showCartDetails(cartItems, cartSummary, code, cartModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
        }
    }

    public void handleCouponValidation(CartValidationResModel resModel) {
        // When a row needs review, rows are marked and, on the active or full-menu screen, the
        // meal status is stored. clearCouponError then opens the review dialog, and checkout is
        // disabled.
        if (findItemIndex(resModel) != -1) {
            updateCartItems(resModel);

            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof CartFragment || showProgress) {
                cartViewModel.setMakeMealStatus(resModel.getMakeMealStatus());
                clearCouponError();
                disableCheckout();
            }
        } else if (!CartSpanUtils.isNullOrBlank(couponCode) && resModel.getCouponApplied() == 0 && resModel.getCouponErrRsn() != null) {
            saveCouponErrorReason(resModel);
        }
        // With no review needed and the coupon not applied, a discount deal is handled before the
        // deal's free category.
        if (findItemIndex(resModel) == -1 && resModel.getCouponApplied() == 0) {
            if (resModel.getDiscountDeal() != null) {
                handleDiscountDeal(resModel);
            } else if (resModel.getDeal() != null) {
                handleFreeCategory(resModel);
            }
        }
    }

    public final void handleCouponModel(CartValidationResModel resModel, String source) {
        // A discount deal takes precedence: its code and deal replace the current ones through
        // applyCouponCode; otherwise the result's deal and used code go through
        // setCouponCodeAndType.
        if (resModel.getDiscountDeal() == null) {
            deal = resModel.getDeal();
            couponCode = resModel.getUsedCouponCode();
            setCouponCodeAndType(couponCode, source);
        } else {

            couponCode = resModel.getDiscountDeal().getCouponCode();
            deal = resModel.getDiscountDeal();
            applyCouponCode(couponCode);
        }
    }

    public final void fetchFreeItems(int freeCategoryId) {
        // Free items are fetched only for a result with a used coupon, a positive category and no
        // row needing review.
        if (cartModel == null) return;
        if (CartSpanUtils.isNullOrBlank(cartModel.getUsedCouponCode())) return;
        if (freeCategoryId <= 0) return;
        if (findItemIndex(cartModel) != -1) return;
        cartViewModel.getFreeItems(freeCategoryId).observe(getViewLifecycleOwner(), event -> handleFreeItemsEvent(freeCategoryId, event));

    }

    public void showCouponMessage(String couponMessage) {
        // Always opens the review dialog (at most one at a time); "Limited Offer" also sends popup
        // analytics.
        showReviewDialogOnce(couponMessage);

        if (!CartSpanUtils.isNullOrBlank(couponMessage) && couponMessage.equalsIgnoreCase("Limited Offer")) {
            AnalyticsEvents.trackPopupShown("Cart Page", ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.oops),
                    ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.review_cart_description));
        }
    }

    public void clearCouponError() {
        showCouponMessage("");
    }

    public final void saveSavings(boolean showCoupon) {
        // For an applied coupon, DISCOUNT and REWARD_DISCOUNT lines are added up, for example 5
        // and 3 give 8, and shown in the confetti dialog.
        if (cartModel.getCouponApplied() == 1 && getContext() != null) {
            float discountedAmount = 0;
            for (Amount amount : cartModel.getAmounts()) {
                if (amount.getType().equals("DISCOUNT") || amount.getType().equals("REWARD_DISCOUNT")) {
                    discountedAmount += amount.getAmount();
                }
            }

            DialogHelper.showConfettiDialogWithMessage(getContext(), discountedAmount, showCoupon);
        }
    }

    public void loadCartResult() {
        // The result arrives in handleDeliveryResult while the view lives.
        cartViewModel.getCartDeals(cartItems).observe(getViewLifecycleOwner(), this::handleDeliveryResult);
    }

    public void reloadCartValidation() {
        fetchCart();
    }

    public final void handleDeliveryResult(Result result) {
        if (result.isSuccessful()) {
            cartSummary = (CartMenuItemsWrapper) result.getData();
            cartAdapter.setCompleteMeal(cartSummary);
        } else if (cartSummary == null) {
            // Reset it if there is no cartSummary
            cartAdapter.setCompleteMeal(null);
        }
        cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
    }

    public final void onCustomOptionSelected(CustomOption customOption) {
        if (cartAdapter != null) {
            cartAdapter.updateGoGreenOption(customOption);
        }
    }

    private void handleCouponValidationResult(Event event) {
        // Results arriving after detach are dropped.
        if (!isAdded()) {
            return;
        }
        // A handled or null event only leaves the in-flight state; the queue is not touched here.
        if (event == null || event.isAlreadyHandled()) {
            isLoading = false;
            canRetry = false;
            return;
        }

        CartValidationResModel resModel = (CartValidationResModel) event.getData();
        pendingRequests.poll();
        // A newer validation request arrived meanwhile, so validate again instead of using this result
        if (pendingRequests.size() > 0) {
            pendingRequests.clear();
            if (showProgress) {
                showProgressDialog();
            }
            fetchCart();
            return;
        }
        fetchLoyaltyPoints(resModel, cartItems);
        // Copies back the stored coupon that fetchCart sent for the return from checkout.
        if (instructionsPending) {
            instructionsPending = false;
            couponCode = PrefManager.getInstance().getCouponCode();
        }
        // On the active screen, the bar returns from retry or loading to "Place order" with price
        // shown.
        if (showProgress) {
            isLoading = false;
            canRetry = false;
            tvAddToCart.setText(getString(R.string.place_order));
            tvSaved.setVisibility(PrefManager.getInstance().getVatEnabled() == 1 ? View.VISIBLE : View.GONE);
            tvPrice.setVisibility(View.VISIBLE);
            hideProgressDialog();
        }
        // Applies amounts and coupon state first, so the checks below read the new cartModel and
        // couponCode.
        onCartValidated(false, resModel);
        if (!CartSpanUtils.isNullOrBlank(couponCode)) {
            cartViewModel.applyDiscount(couponCode, resModel.getCouponApplied() == 1 ? "valid" : "invalid", resModel.getCategoryText());
            if (resModel.getCouponApplied() == 0) {
                setFreeItems(null);
            }
        }

        // Classifies the coupon: applied is valid, a rejected surprise coupon gets its own value,
        // any other rejection is invalid, and a blank code means no coupon.
        CartConstants.CouponValidationEnum validateEnum;
        if (!CartSpanUtils.isNullOrBlank(couponCode) && cartModel != null) {
            Deal savedDeal = PrefManager.getInstance().getDeal();
            if (cartModel.getCouponApplied() == 1) {
                validateEnum = CartConstants.CouponValidationEnum.VALID_COUPON;
            } else if (savedDeal != null && savedDeal.getIsSupriseCoupon() == 1) {
                validateEnum = CartConstants.CouponValidationEnum.SURPRISE_INVLID_COUPON;
            } else {
                validateEnum = CartConstants.CouponValidationEnum.INVALID_COUPON;
            }
            if (cartModel.getDeal() != null) {
                cartViewModel.setTempMenuId(cartModel.getDeal().getLoyaltyStatus());
            }
        } else {
            cartViewModel.setTempMenuId(0);
            validateEnum = CartConstants.CouponValidationEnum.NO_COUPON;
        }

        if (validateEnum != CartConstants.CouponValidationEnum.INVALID_COUPON
                && validateEnum != CartConstants.CouponValidationEnum.SURPRISE_INVLID_COUPON) {
            if (validateEnum == CartConstants.CouponValidationEnum.VALID_COUPON) {
                // An applied coupon whose two free-item lists exist but are both empty clears the
                // pick.
                if (cartModel.getSelFreeItem() != null && cartModel.getSelFreeItem().getArFreeItemDbDtoList() != null
                        && cartModel.getFreeItems() != null && cartModel.getFreeItems().getEnFreeItemDbDtoList() != null
                        && cartModel.getSelFreeItem().getArFreeItemDbDtoList().size()
                        + cartModel.getFreeItems().getEnFreeItemDbDtoList().size() == 0) {
                    CartSession.getInstance().setSelectedFreeItems(null);
                    selectedFreeItems = null;
                    freeItems = null;
                    cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, null, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
                } else if (freeItems != null && selectedFreeItems == null) {
                    if (hasBundleCart()) {
                        clearCart();
                    } else {
                        showFreeItemsPicker(true);
                    }
                }
            }
        } else {
            CartSession.getInstance().setSelectedFreeItems(null);
            selectedFreeItems = null;
            cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, null, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
        }

        // Carries out a checkout tap that was waiting for this validation.
        if (openCartOnLoad) {
            openCartOnLoad = false;
            clViewCart.performClick();
        }
        if (resModel != null && !CartSpanUtils.isNullOrBlank(resModel.getCategoryText())) {
            messageViewModel.setMessage(resModel.getCategoryText());
        }

        boolean freeItemAdded = hasFreeItems();
        CartConstants.CouponValidationEnum dealValidation;
        if (!CartSpanUtils.isNullOrBlank(couponCode) && cartModel != null) {
            Deal savedDeal = PrefManager.getInstance().getDeal();
            if (cartModel.getCouponApplied() == 1) {
                dealValidation = CartConstants.CouponValidationEnum.VALID_COUPON;
            } else if (savedDeal != null && savedDeal.getIsSupriseCoupon() == 1) {
                dealValidation = CartConstants.CouponValidationEnum.SURPRISE_INVLID_COUPON;
            } else {
                dealValidation = CartConstants.CouponValidationEnum.INVALID_COUPON;
            }
            // When the saved deal is another coupon, or its success dialog was not shown, the
            // saved state is copied onto the current deal. An applied coupon is marked as shown,
            // and the deal is saved with the confetti dialog.
            if (savedDeal != null && deal != null
                    && (!savedDeal.getCouponId().equalsIgnoreCase(deal.getCouponId()) || !savedDeal.isSuccessDialogShow())) {
                if (deal != null) {
                    deal.setCouponErrorCode(savedDeal.getCouponErrorCode());
                    deal.setValidCoupon(savedDeal.isValidCoupon());
                    if (cartModel.getCouponApplied() == 1) {
                        deal.setSuccessDialogShow(true);
                    }
                    deal.setFreeItemAdded(freeItemAdded);
                }
                PrefManager.getInstance().saveDeal(deal);
                saveSavings(freeItemAdded);
            } else if (savedDeal == null) {
                if (deal != null && cartModel.getCouponApplied() == 1) {
                    deal.setCouponErrorCode(cartModel.getCouponErrRsn() != null ? cartModel.getCouponErrRsn().intValue() : -1);
                    deal.setValidCoupon(true);
                    if (cartModel.getCouponApplied() == 1) {
                        deal.setSuccessDialogShow(true);
                    }
                    deal.setFreeItemAdded(freeItemAdded);
                }
                PrefManager.getInstance().saveDeal(deal);
                saveSavings(freeItemAdded);
            }
        } else {
            dealValidation = CartConstants.CouponValidationEnum.NO_COUPON;
        }
        if (dealValidation == CartConstants.CouponValidationEnum.INVALID_COUPON
                || dealValidation == CartConstants.CouponValidationEnum.SURPRISE_INVLID_COUPON) {
            CartSession.getInstance().setSelectedFreeItems(null);
            selectedFreeItems = null;
            cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, cartModel, null, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
        }
        // No coupon clears the session result. A discount deal that was not applied clears it too,
        // and offers discount items again after a failure when none are in the cart and nothing
        // needs review.
        if (CartSpanUtils.isNullOrBlank(couponCode)) {
            clearCart();
        } else if (cartModel != null && cartModel.getDiscountDeal() != null && cartModel.getCouponApplied() == 0) {
            clearCart();
            if (!hasBundleItems() && cartModel.getDiscounItemFailure() == 1 && findItemIndex(cartModel) == -1) {
                showProgressDialog();
                fetchDiscountItems(cartModel.getDiscountDeal().getCategoryId());
            }
        }
    }

    public final void requestCartRefresh() {
        // Without a saved address or a pending retry, the cart refreshes directly. Otherwise the
        // address is reloaded when online, and offline the retry is marked for the next checkout
        // tap.
        if (!cartViewModel.hasSavedAddress() && !pendingRetry) {
            refreshCartItems();
        } else if (NetworkUtils.isConnected()) {
            cartViewModel.loadDeliveryAddress();
        } else {
            pendingRetry = true;
        }
    }

    public void onReturnFromCheckout() {
        // Restores the deal and pick that checkout may have changed; instructionsPending makes
        // fetchCart send the stored coupon.
        deal = PrefManager.getInstance().getDeal();
        selectedFreeItems = CartSession.getInstance().getSelectedFreeItems();
        instructionsPending = true;
        showProgressDialog();
        fetchCart();
    }

    public void updateTotalPrice() {
        if (cartModel != null) {
            if (cartModel.getAmounts() != null && cartModel.getAmounts().size() > 0) {
                // The last amount line is treated as the payable total.
                updatePriceDisplay(cartModel.getAmounts().get(cartModel.getAmounts().size() - 1).getAmount());
            }
        }
    }

    /**
     * Differs from updateCartUIForCoupon only in the source passed: null here keeps the previously
     * stored coupon source.
     */
    public void onCartValidated(boolean calculateItemSuccess, CartValidationResModel cartValidationResModel) {
        if (getActivity() == null) {
            return;
        }

        if (menuViewModel != null) {
            updateOrderType(menuViewModel.getSavedAddress());
        }

        updateCartAmounts(calculateItemSuccess, cartValidationResModel);

        handleCouponModel(cartValidationResModel, null);
        isLoading = false;
        PrefManager.getInstance().setCartUpdatedAt(cartValidationResModel.getUpdatedAt());
    }

    public void updateCartUIForCoupon(boolean calculateItemSuccess, CartValidationResModel cartValidationResModel) {
        if (getActivity() == null) {
            return;
        }

        if (menuViewModel != null) {
            updateOrderType(menuViewModel.getSavedAddress());
        }

        updateCartAmounts(calculateItemSuccess, cartValidationResModel);

        handleCouponModel(cartValidationResModel, "COUPON_LISTING");
        isLoading = false;
        PrefManager.getInstance().setCartUpdatedAt(cartValidationResModel.getUpdatedAt());
    }

    public final void showReviewDialog() {
        this.reviewDialog = DialogHelper.createReviewCartDialog(getActivity(), new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                if (reviewDialog != null) {
                    reviewDialog.dismiss();
                }
            }

            @Override
            public void onPositiveBtnClick() {
                if (reviewDialog != null) {
                    reviewDialog.dismiss();
                }
            }
        }, cartViewModel.getLocChangeReviewTittle(), cartViewModel.getLocChangeReviewMessage(), cartViewModel.getCartReviewOkayCTA(), cartViewModel.getCartReviewPositiveCTAHome());
        // A dialog left under the same tag is removed in the same transaction, so only one is
        // shown, and it goes on the back stack.
        FragmentTransaction transactionH = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(ReviewCartDialog.class.getSimpleName());
        if (fragment != null) {
            transactionH.remove(fragment);
        }
        transactionH.addToBackStack(null);

        this.reviewDialog.show(transactionH, ReviewCartDialog.class.getSimpleName());
    }

    public final void showReviewDialogOnce(String error) {
        // Creates the dialog only when none is open. Dismiss marks the limited offer as dismissed
        // and leaves the bar in retry state. Review re-allows validation. Both clear the stored
        // validation and reset in-flight state.
        if (errorDialog == null) {
            errorDialog = DialogHelper.createTwoButtonDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops), getString(R.string.review_cart_description), getString(R.string.review_cart), getString(R.string.dismiss), new DialogHelper.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    if (isAdded()) {
                        isLimitedOfferDismissed = true;
                        isHandlingCart = false;
                        errorDialog = null;
                        clViewCart.setEnabled(true);
                        if (cartViewModel != null) {
                            cartViewModel.clearCartValidation();
                        }
                        canRetry = true;
                        isLoading = false;
                        tvAddToCart.setText(getString(R.string.retry) + "   ");
                        tvAddToCart.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));
                        tvAddToCart.setEnabled(true);
                        tvSaved.setVisibility(PrefManager.getInstance().getVatEnabled() == 1 ? View.VISIBLE : View.GONE);
                        tvPrice.setVisibility(View.VISIBLE);
                        if (!CartSpanUtils.isNullOrBlank(error) && error.equalsIgnoreCase("Limited Offer")) {
                            AnalyticsEvents.trackPopupClick("Cart Page", getString(R.string.dismiss), ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.oops),
                                    ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.review_cart_description));
                        }
                    }
                }

                @Override
                public void onPositiveBtnClick() {
                    isHandlingCart = false;
                    isLimitedOfferDismissed = false;
                    errorDialog = null;
                    canRetry = true;
                    isLoading = false;
                    clViewCart.setEnabled(true);
                    if (cartViewModel != null) {
                        cartViewModel.clearCartValidation();
                    }
                    if (!CartSpanUtils.isNullOrBlank(error) && error.equalsIgnoreCase("Limited Offer")) {
                        AnalyticsEvents.trackPopupClick("Cart Page", CartFragment.this.getString(R.string.review_cart), ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.oops),
                                ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.review_cart_description));
                    }
                }
            });
        }
    }

    public void updateFreeItems(FreeItems items) {
        // A null value clears the coupon entirely; either way the cart refreshes.
        if (items == null) {
            applyCouponCode("");
        } else {
            setFreeItems(items);
        }
        refreshCartItems();
    }

    public void dismissCouponDialog() {
        // -1 opens the coupon dialog in "continue without coupon" mode.
        onCartMenuItemClicked(-1);
    }

    public void applyVoucher(Voucher voucher) {
        if (voucher != null) {
            // The voucher's code replaces any coupon, the pick is dropped and the cart refreshes.
            applyCouponCode(voucher.getCouponCode());
            setFreeItems(null);
            selectedFreeItems = null;
            refreshCartItems();
        }
    }

    public void applyDeal(Deal dealCode) {

        if (dealCode != null) {
            // The deal is set before applyCouponCode so that it is the deal saved to preferences.
            deal = dealCode;
            applyCouponCode(dealCode.getCouponCode());
            AppSession.getInstance().getDataManager().getCacheManager().saveFreeItems(null);
            selectedFreeItems = null;
            isHandlingCart = false;
            refreshCartItems();
        }

    }

    public void applyPromo(Deal deal) {
        applyDeal(deal);
    }

    public void onDealSelected(Deal deal) {
        applyDeal(deal);
    }

    public void onAddressUpdated() {
        reloadCart();
    }

    public void setCartActive(boolean active) {
        setVisible(active);
    }

    public void applyDealFromDialog(Deal dealCode) {
        // Applies like applyDeal, but no refresh is queued.
        if (dealCode != null) {
            deal = dealCode;
            AppSession.getInstance().getDataManager().getCacheManager().saveFreeItems(null);
            selectedFreeItems = null;
            isHandlingCart = false;
            applyCouponCode(dealCode.getCouponCode());
        }

    }

}
