/*
 * Builds and shows the cart screen's rows: the cart entries followed by optional extra rows (free
 * items, instructions, add-ons, go-green widgets), a fixed explore-menu row, a fixed apply-coupon
 * row and a billing row. submitCart flags unavailable entries and assembles this mixed list on an
 * IO thread, then hands it to submitList on the main thread. A generation counter makes sure only
 * the newest submission reaches the list. onCreateViewHolder turns each numeric view type into an
 * inflated layout and its holder, passing this adapter to the holder.
 */
package app.shared;

import t.tc.mtm.slky.cegcp.inappui.BaseContext;
import io.reactivex.schedulers.Schedulers;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.ApplyCoupon;
import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.data.model.ExploreMenu;
import com.sydevan.me.data.model.GoGreenConfig;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesApplyCouponCartViewHolder;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCartInstructionViewHolder;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCommonCartViewHolder;
import com.sydevan.me.hardees.ui.home.menu.cart.viewholders.HardeesCompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.CartAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuFreeCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CouponValidationCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.hardees.uae.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CartListAdapter extends CartAdapter {

    /**
     * Counts submitCart calls so a background result can tell whether a newer submission has
     * started since it began.
     */
    private int submitGeneration;


    public CartListAdapter(BaseContext diffCallback, CartAdapter.CartActionListener listener) {
        super(diffCallback, listener);
    }

    /**
     * Every argument may be null; a null argument leaves out its rows, or adds no cart entries
     * when items is null, while the explore-menu and apply-coupon rows are always added.
     */
    public void submitCart(List<CartEntry> items, AddOnsCartItem addOnsCartItem, String couponCode, CartValidationResModel cartValidationResModel, FreeItems freeItems, AddInstructionModel addInstructionModel, GoGreenConfig goGreenConfig, OptionalGoGreenConfig optionalGoGreenConfig) {
        this.couponCode = couponCode;
        // Captured per call; for example, if two submissions run and the first finishes last, its
        // generation is 1 while submitGeneration is 2, so its list is dropped.
        final int generation = ++submitGeneration;
        Observable.fromCallable(() -> {
            // Sets the unavailable flag directly on the passed-in entries, so the caller's own
            // objects change and not just the shown rows.
            if (items != null && cartValidationResModel != null && cartValidationResModel.getNotAvailable() != null && cartValidationResModel.getNotAvailable().size() > 0) {
                for (ProductDbDto product : cartValidationResModel.getNotAvailable()) {
                    for (CartEntry item : items) {
                        // Matches a not-available product to a cart entry by product id; every
                        // entry with that id is flagged, and entries with a null item or product
                        // are skipped.
                        if (item.getItem() != null && item.getItem().getProduct() != null && product.getId() == item.getItem().getProduct().getId()) {
                            item.getItem().setUnavailable(true);
                        }
                    }
                }
            }
            if (items != null) {
                for (CartEntry item : items) {
                    // Items whose product did not come from the local database (flag 0) are always
                    // marked unavailable. Items with a null item or null product are skipped.
                    if (item.getItem() != null && item.getItem().getProduct() != null && item.getItem().getProduct().getIsFromLocalDb() == 0)
                        item.getItem().setUnavailable(true);
                }
            }
            // Untyped list because it holds unlike row models; their order here is the display
            // order, ending with explore menu, apply coupon and billing.
            List itemsList = new ArrayList<>();
            if (items != null)
                itemsList.addAll(items);
            // An empty free-item list counts the same as none, so no free-items row is shown;
            // add-ons below follow the same rule.
            if (freeItems != null && freeItems.getFreeItemDbDtoList() != null && freeItems.getFreeItemDbDtoList().size() > 0)
                itemsList.add(freeItems);
            if (addInstructionModel != null)
                itemsList.add(addInstructionModel);
            if(addOnsCartItem != null && addOnsCartItem.getAddOns() != null && addOnsCartItem.getAddOns().size() > 0)
                itemsList.add(addOnsCartItem);
            // Any value other than 1 hides the widget, not just 0.
            if (goGreenConfig != null && goGreenConfig.getGoGreenWidgetEnable() == 1) //1 = show, 0 = hide!
                itemsList.add(goGreenConfig);
            if (optionalGoGreenConfig != null && optionalGoGreenConfig.getGoGreenWidgetEnable() == 1) //1 = show, 0 = hide!
                itemsList.add(optionalGoGreenConfig);
            // For example, two entries with only goGreenConfig enabled and a validation response
            // give six rows: the 2 entries, go green, explore menu, apply coupon and billing.
            itemsList.add(new ExploreMenu());
            itemsList.add(new ApplyCoupon());
            // Without a validation response there is no billing row, because the amounts and VAT
            // come from it; ratio is the inherited field.
            if (cartValidationResModel != null) {
                itemsList.add(new CartBilling(cartValidationResModel.getAmounts(), ratio, cartValidationResModel.getVat()));
            }

            return itemsList;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(itemsList -> {
            if (generation == submitGeneration)
                submitList(itemsList);
        }, AppUtils2::logThrowable);
    }

    /**
     * The result of the super call is not used; the holder returned is always one built in the
     * switch below.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        super.onCreateViewHolder(parent, viewType);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_cart, parent, false);
                viewHolder = new HardeesCommonCartViewHolder(view, this);
                break;
            case 1:
                view = inflater.inflate(R.layout.item_explore, parent, false);
                viewHolder = new ExploreMenuCartViewHolder(view, this);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_coupon_validation_info, parent, false);
                viewHolder = new CouponValidationCartViewHolder(view, this);
                break;
            case 3:
                view = inflater.inflate(R.layout.item_apply_coupon, parent, false);
                viewHolder = new HardeesApplyCouponCartViewHolder(view, this);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_complete_meal, parent, false);
                // The complete-meal holder gets this adapter in two arguments, while the other
                // holders get it once.
                viewHolder = new HardeesCompleteMealCartViewHolder(view, this, this);
                break;
            case 5:
                view = inflater.inflate(R.layout.item_cart_price, parent, false);
                viewHolder = new CartBillingViewHolder(view, this);
                break;
            case 6:
                view = inflater.inflate(R.layout.item_free_cart, parent, false);
                viewHolder = new CommonMenuFreeCartViewHolder(view, this);
                break;
            case 7:
                view = inflater.inflate(R.layout.item_instructions, parent, false);
                viewHolder = new HardeesCartInstructionViewHolder(view, this);
                break;
            case 8:
                view = inflater.inflate(R.layout.item_go_green, parent, false);
                viewHolder = new GoGreenViewHolder(view, this);
                break;
            case 9:
                view = inflater.inflate(R.layout.item_optional_go_green_container, parent, false);
                viewHolder = new OptionalGoGreenViewHolder(view, this);
                break;
            // Any view type outside 0 to 9 throws here, so a row model whose type number has no
            // case makes the list crash.
            default:
                throw new IllegalStateException("Unexpected value: " + viewType);
        }

        return viewHolder;
    }//end onCreateViewHolder
}//end class
