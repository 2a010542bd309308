/*
 * Adapter for the cart screen's RecyclerView, built on CartAdapter. showCartDetails stores the
 * coupon code, the explore flag and the loyalty status, then runs buildItemsList on an IO thread
 * and passes its result to submitList on the main thread. buildItemsList flags unavailable
 * products on the caller's cart entries, copies those entries, and then appends the optional
 * sections in a fixed order. onCreateViewHolder maps each integer view type to a layout and a view
 * holder, passing this adapter as the holder's listener. termsConditionClicked forwards to the
 * action listener.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesApplyCouponCartViewHolder;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCartInstructionViewHolder;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.CartAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuFreeCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CouponValidationCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppUtils;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.GoGreenConfig;
import com.sydevan.me.data.model.ApplyCoupon;
import com.sydevan.me.data.model.ExploreMenu;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;


public class CartItemsAdapter extends CartAdapter implements LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener {

    /**
     * The same listener given to the base class, kept here so that termsConditionClicked can
     * forward to it.
     */
    public CartAdapter.CartActionListener actionListener ;

    /**
     * Holds the build in flight, so that a later showCartDetails call can cancel it before
     * starting its own.
     */
    private Disposable buildDisposable;

   /**
    * Starts at 0 and changes only when a validation response carries a deal, so a response with no
    * deal keeps the last status.
    */
   public int loyaltyStatus = 0;
   public boolean exploreEnabled;

    /**
     * The listener goes to the base class and is also kept in actionListener.
     */
    public CartItemsAdapter(BaseContext host, CartAdapter.CartActionListener listener) {
        super(host, listener);
        this.actionListener = listener;
    }

    @Override
    public void showCartDetails(
            List<CartItem> cartList,
            CartMenuItemsWrapper cartMenuItems,
            String couponCode,
            CartValidationResModel cartValidationRes,
            FreeItems freeItems,
            AddInstructionModel addInstructions,
            GoGreenConfig goGreenInstructions,
            OptionalGoGreenConfig optionalGoGreenConfig,
            boolean exploreEnabled,
            LoyaltyPotentialEarningResponse loyaltyPotentialEarningResponse) {
        this.couponCode = couponCode;
        this.exploreEnabled = exploreEnabled;

        // A discount deal takes precedence over a plain deal. With neither, or with no response at
        // all, loyaltyStatus is left as it was.
        if (cartValidationRes != null) {
            if (cartValidationRes.getDiscountDeal() != null) {
                loyaltyStatus = cartValidationRes.getDiscountDeal().getLoyaltyStatus();
            } else if (cartValidationRes.getDeal() != null) {
                loyaltyStatus = cartValidationRes.getDeal().getLoyaltyStatus();
            }
        }

        // Build the item list off the main thread, then submit it on the main thread
        if (buildDisposable != null) {
            // Disposing the earlier build stops its list from reaching the main thread, so a slow
            // older build cannot replace the rows of a newer call.
            buildDisposable.dispose();
        }
        // An exception thrown inside buildItemsList goes to logError, and the rows already shown
        // stay in place.
        buildDisposable = Observable.fromCallable(
                ()-> buildItemsList(cartList, cartValidationRes, freeItems, addInstructions,goGreenInstructions,optionalGoGreenConfig, cartMenuItems, exploreEnabled, loyaltyPotentialEarningResponse))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CartItemsAdapter.this::submitProductList, CartItemsAdapter::logError);
    }

    /**
     * Has the shape of an RxJava Consumer<Throwable>, so it can serve as the error callback in
     * showCartDetails.
     */
    public static void logError(Throwable throwable) throws Exception {
        AppUtils.logThrowable(throwable);
    }

    /**
     * Rows come out in this order: cart copies, free items, instructions, go-green, optional
     * go-green, menu suggestions, explore, coupon, billing, earning estimate. For example, 2 cart
     * entries, free items, instructions, an enabled go-green config, a validation response and
     * explore disabled give 8 rows, ending with ExploreMenu, ApplyCoupon and CartBilling.
     */
    public final List buildItemsList(List<CartItem> cartList, CartValidationResModel cartValidationRes, FreeItems freeItems, AddInstructionModel addInstructions,GoGreenConfig goGreenInstructions, OptionalGoGreenConfig optionalGoGreenInstrctions, CartMenuItemsWrapper cartMenuItems, boolean exploreEnabled, LoyaltyPotentialEarningResponse loyaltyPotentialEarningResponse) throws Exception {

        // This step changes the caller's own CartItem objects before they are cloned, so the flag
        // reaches both the originals and the copies. It only ever sets the flag and never clears
        // one set earlier.
        if (cartList != null && cartValidationRes != null && cartValidationRes.getNotAvailable() != null && cartValidationRes.getNotAvailable().size() > 0) {
            // The unavailable list uses a different ProductDbDto class from the one imported for
            // the menu suggestions.
            for (com.sydevan.me.data.db.entity.ProductDbDto productDTO : cartValidationRes.getNotAvailable()) {
                for (CartItem table : cartList) {
                    if (productDTO.getId() == table.getProductId()) {
                        table.setUnavailable(true);
                    }
                }
            }
        }

        final List items = new ArrayList<>();

        if (cartList != null) {
            for (int i = 0; i < cartList.size(); i++) {
                try {
                    // The copy's details start folded, so that the caller's entries stay untouched.
                    // If cloning fails, that entry is dropped from the rows with only a stack
                    // trace.
                    CartItem table = (CartItem) cartList.get(i).clone();
                    table.setShowDetails(false);
                    items.add(table);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        // The free-items row is added only when its list has at least one entry.
        if (freeItems != null && freeItems.getFreeItemDbDtoList() != null && freeItems.getFreeItemDbDtoList().size() > 0) {
            items.add(freeItems);
        }

        if (addInstructions != null) {
            items.add(addInstructions);
        }

        // Only a value of exactly 1 shows the widget; any other value hides it.
        if (goGreenInstructions != null && goGreenInstructions.getGoGreenWidgetEnable()==1) {
            items.add(goGreenInstructions);
        }


        if (optionalGoGreenInstrctions != null && optionalGoGreenInstrctions.getGoGreenWidgetEnable()==1) {
            items.add(optionalGoGreenInstrctions);
        }

        // productList and ratio are not declared in this class, so they are inherited fields. A
        // new wrapper around the merged list is added only when that list is non-empty.
        if (cartMenuItems != null) {
            List<ProductDbDto> list = PersonalizationUtils.INSTANCE.mergeProductsExcludingCart(cartMenuItems.getProducts(), productList, cartValidationRes);

            if (list != null && list.size() > 0)
                items.add(new CartMenuItemsWrapper(list));
        }

        // The explore and coupon rows are always added, so the list is never empty, even when
        // cartList is null.
        items.add(new ExploreMenu());

        items.add(new ApplyCoupon());

        // The billing row needs a validation response, because its amounts and VAT come from that
        // response.
        if (cartValidationRes != null) {
            items.add(new CartBilling(cartValidationRes.getAmounts(),ratio, cartValidationRes.getVat()));
        }

        // All four conditions must hold: explore enabled, store enabled, estimates shown, and an
        // estimate above 0. If getEarnEstimates returns null, unboxing it throws, and the build
        // ends in logError.
        if (exploreEnabled) {
            if (loyaltyPotentialEarningResponse != null && loyaltyPotentialEarningResponse.isStoreEnabled()) {
                if (loyaltyPotentialEarningResponse.getShowEstimates() && loyaltyPotentialEarningResponse.getEarnEstimates() > 0) {
                    items.add(new EarningEstimateWidget(loyaltyPotentialEarningResponse.getEarnEstimates().intValue(), loyaltyPotentialEarningResponse.getPopUpDesc()));
                }
            }
        }
        return items;
    }

    /**
     * Used as the success callback of the RxJava chain, so it runs on the main thread.
     */
    public final void submitProductList(final List itemList) throws Exception {
        submitList(itemList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every matched case below replaces the holder returned by super, and any other type
        // throws IllegalStateException.
        RecyclerView.ViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        switch (viewType) {
            case 0:
                View viewTypeCart = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cart, parent, false);
                viewHolder = new HardeesCommonCartViewHolder(viewTypeCart, this);
                break;

            case 3:
                View viewTypeApplyCoupon = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_apply_coupon, parent, false);
                viewHolder = new HardeesApplyCouponCartViewHolder(viewTypeApplyCoupon, this);
                break;

            case 2:
                View viewTypeCouponValidation = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coupon_validation_info, parent, false);
                viewHolder = new CouponValidationCartViewHolder(viewTypeCouponValidation, this);
                break;

            case 5:
                View viewTypeCartPrice = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cart_price, parent, false);
                viewHolder = new CartBillingViewHolder(viewTypeCartPrice, this);
                break;
            case 6:
                View viewFreeItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_free_cart, parent, false);
                viewHolder = new CommonMenuFreeCartViewHolder(viewFreeItem, this);
                break;
            case 7:
                View viewTypeCartInstruction = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_instructions, parent, false);
                viewHolder = new HardeesCartInstructionViewHolder(viewTypeCartInstruction, this);
                break;
            case 4:
                View viewMenuItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_complete_meal, parent, false);
                // This adapter is passed twice, once for each listener parameter the complete-meal
                // holder takes.
                viewHolder = new HardeesCompleteMealCartViewHolder(viewMenuItem, this, this);
                break;

            case 9:
                View viewGoGreen = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_go_green, parent, false);
                viewHolder = new GoGreenViewHolder(viewGoGreen, this);
                break;

            case 10:
                View viewGoGreenOptional = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_optional_go_green_container, parent, false);
                viewHolder = new OptionalGoGreenViewHolder(viewGoGreenOptional, this);
                break;

            case 11:
                View loyaltyPotentialEarning = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_cart_potential_points_view, parent, false);
                viewHolder  = new LoyaltyPotentialEarningWidgetViewHolder(loyaltyPotentialEarning,this);
                break;

            case 1:
                View exploreViewHolder = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore,parent,false);
                viewHolder = new ExploreMenuCartViewHolder(exploreViewHolder,this);
                break;

            // Reaching this case means a row's view type has no mapping here, and the list stops
            // rendering with an exception.
            default:
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void termsConditionClicked() {
        // Relies on a non-null listener from the constructor; a null one throws
        // NullPointerException here.
        this.actionListener.termsConditionClicked();
    }
}
