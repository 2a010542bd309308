/*
 * Shows a shopping cart as a RecyclerView of mixed rows: cart lines, free items, coupon entry and
 * validation, complete-meal add-ons, instructions, billing, go-green options, loyalty earnings and
 * an explore row. Each row picks its holder through its own view type, and each holder gets this
 * adapter as its listener. Most taps are passed on to the single CartActionListener given at
 * construction. Details toggling, meal-option removal, instruction replacement and go-green
 * replacement instead copy the current list, change the copy and submit it, so the differ animates
 * the change. The coupon code and validation result are adapter fields, not rows; coupon rows read
 * them at bind time, so a change shows only once those rows bind again.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.CustomOption;
import com.sydevan.me.ui.home.menu.cart.viewholders.ApplyCouponCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuFreeCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CouponValidationCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.ExploreMenuCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.torlevex.api.model.ICartItem;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.CartBilling;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.GoGreenConfig;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.Instructions;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.BaseContext;
import t.tc.mtm.slky.cegcp.inappui.CartBillingViewHolder2;
import t.tc.mtm.slky.cegcp.inappui.CartMenuItemsWrapper;
import com.sydevan.me.data.model.ApplyCoupon;
import t.tc.mtm.slky.cegcp.inappui.EarningEstimateWidget;
import app.shared.Logger;

/**
 * One instance acts as the listener for every holder type it creates, so the callbacks below
 * arrive from many row kinds, each with a position in the current list.
 */
public class CartAdapter extends ListAdapter<ICartItem, RecyclerView.ViewHolder> implements CartMenuItemViewHolder.CartActionListener,
        CouponValidationCartViewHolder.CouponActionListener, ExploreMenuCartViewHolder.ExploreListener, ApplyCouponCartViewHolder.CouponActionListener, CompleteMealCartViewHolder.AddOnListener,
        OptionalGoGreenViewHolder.OptionalGoGreenListener, CartInstructionsViewHolder.InstructionsListener, CartBillingViewHolder2.CartBillingListener, GoGreenViewHolder.GoGreenSelectionListener,
        LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener {
    /**
     * Tag used by the Logger.debug calls in the tap handlers.
     */
    public static String LOG_TAG = "a";

    /**
     * Passed to every cart-line bind. Changing it through setQuantityVisible sends no notify, so
     * rows already on screen keep the old state until they bind again.
     */
    public boolean quantityVisible = false;
    public boolean isExploreEnabled;
    /**
     * A one-shot flag. refreshExploreItem sets it, and the next bind of the explore row plays the
     * shake with it and then clears it.
     */
    public boolean exploreRefreshPending = false;
    /**
     * The last list given to submitCartItems, kept as the caller passed it. The adapter displays a
     * separate copy.
     */
    public List<ICartItem> cartItems;

    /**
     * Every forwarded tap goes here. It is never null-checked, so it must be non-null before any
     * holder callback fires.
     */
    public CartAdapter.CartActionListener listener;
    /**
     * Read by both coupon-row binds. Set together with couponValidation through
     * setCouponValidation.
     */
    public String couponCode;
    /**
     * Read by the coupon-row binds, by onItemClicked(View, View) and by showCategoryText.
     */
    public CartValidationResModel couponValidation;
    public int freeItemIndex = 0;
    public List<ProductDbDto> productList;
    public CartMenuItemsWrapper completeMeal;
    public float ratio;

    public CartAdapter(BaseContext context, CartAdapter.CartActionListener listener) {
        super(context);
        // The listener is only stored here; holders reach it through this adapter's callbacks,
        // never directly.
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The row decides its own holder. A view type that the switch below does not handle throws
        // when the row is first created, not when it is submitted.
        return getCurrentList().get(position).getItemViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Each case inflates the layout for one row kind and passes this adapter as the holder's
        // listener. Holders are reused only for rows that report the same type.
        switch (viewType) {
            case 0:
                holder = new CommonMenuCartViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cart, parent, false), this);
                break;
            case 6:
                holder = new CommonMenuFreeCartViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_free_cart, parent, false), this);
                break;
            case 3:
                holder = new ApplyCouponCartViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_apply_coupon, parent, false), this);
                break;
            case 2:
                holder = new CouponValidationCartViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_coupon_validation_info, parent, false), this);
                break;
            case 1:
                holder = new ExploreMenuCartViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_explore, parent, false), this);
                break;
            case 4:
                holder = new CompleteMealCartViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_complete_meal, parent, false), this);
                break;
            case 7:
                holder = new CartInstructionsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_instructions, parent, false), this);
                break;
            case 5:
                holder = new CartBillingViewHolder2(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_cart_price, parent, false), this);
                break;
            case 9:
                holder = new GoGreenViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_go_green, parent, false), this);
                break;
            case 10:
                holder = new OptionalGoGreenViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_optional_go_green_container, parent, false), this);
                break;
            case 11:
                holder = new LoyaltyPotentialEarningWidgetViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.loyalty_cart_potential_points_view, parent, false), this);
                break;
            default:
                // Type 8, or any type not listed, fails here as soon as such a row scrolls into
                // view.
                throw new IllegalStateException("Unexpected value: " + viewType);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than by view type. Both coupon rows bind from the
        // adapter fields and ignore the row object. The explore row binds no data and only plays
        // or skips its shake. A holder class not matched here is left as it was.
        if (holder instanceof CouponValidationCartViewHolder) {
            ((CouponValidationCartViewHolder) holder).bind(couponCode, couponValidation, null);
        } else if (holder instanceof CommonMenuCartViewHolder) {
            // The cast assumes every row that creates this holder (type 0) is a CartItem; any
            // other object throws ClassCastException.
            CartItem item = (CartItem) getItem(position);
            ((CommonMenuCartViewHolder) holder).bindItem(item, null, quantityVisible);
        } else if (holder instanceof CommonMenuFreeCartViewHolder) {
            FreeItems item = (FreeItems) getItem(position);
            ((CommonMenuFreeCartViewHolder) holder).bindFreeItem(false, item, null);
        } else if (holder instanceof ApplyCouponCartViewHolder) {
            ((ApplyCouponCartViewHolder) holder).bind(couponCode, couponValidation, null);
        } else if (holder instanceof CompleteMealCartViewHolder) {
            ((CompleteMealCartViewHolder) holder).bind((CartMenuItemsWrapper) getItem(position), null);
        } else if (holder instanceof CartBillingViewHolder2) {
            ((CartBillingViewHolder2) holder).bindBilling((CartBilling) getItem(position), null);
        } else if (holder instanceof ExploreMenuCartViewHolder) {
            ((ExploreMenuCartViewHolder) holder).playShakeAnimation(exploreRefreshPending);
            // Cleared right after use, so a later rebind, for example while scrolling, does not
            // shake again.
            exploreRefreshPending = false;
        } else if (holder instanceof CartInstructionsViewHolder) {
            ((CartInstructionsViewHolder) holder).bindInstructions((AddInstructionModel) getItem(position), null);
        } else if (holder instanceof OptionalGoGreenViewHolder) {
            ((OptionalGoGreenViewHolder) holder).bind((OptionalGoGreenConfig) getItem(position));
        } else if (holder instanceof LoyaltyPotentialEarningWidgetViewHolder) {
            ((LoyaltyPotentialEarningWidgetViewHolder) holder).bind((EarningEstimateWidget) getItem(position));
        }
    }

    /**
     * RecyclerView binds through this overload. Differ payloads are passed on only to cart lines
     * and billing; every other row does a full bind, as above. An empty payload list also means a
     * full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof CouponValidationCartViewHolder) {
            ((CouponValidationCartViewHolder) holder).bind(couponCode, couponValidation, null);
        } else if (holder instanceof CommonMenuCartViewHolder) {
            CartItem item = (CartItem) getItem(position);
            ((CommonMenuCartViewHolder) holder).bindItem(item, payloads, quantityVisible);
        } else if (holder instanceof CommonMenuFreeCartViewHolder) {
            FreeItems item = (FreeItems) getItem(position);
            ((CommonMenuFreeCartViewHolder) holder).bindFreeItem(false, item, null);
        } else if (holder instanceof ApplyCouponCartViewHolder) {
            ((ApplyCouponCartViewHolder) holder).bind(couponCode, couponValidation, null);
        } else if (holder instanceof CompleteMealCartViewHolder) {
            ((CompleteMealCartViewHolder) holder).bind((CartMenuItemsWrapper) getItem(position), null);
        } else if (holder instanceof CartBillingViewHolder2) {
            ((CartBillingViewHolder2) holder).bindBilling((CartBilling) getItem(position), payloads);
        } else if (holder instanceof ExploreMenuCartViewHolder) {
            ((ExploreMenuCartViewHolder) holder).playShakeAnimation(exploreRefreshPending);
            exploreRefreshPending = false;
        } else if (holder instanceof CartInstructionsViewHolder) {
            ((CartInstructionsViewHolder) holder).bindInstructions((AddInstructionModel) getItem(position), null);
        } else if (holder instanceof OptionalGoGreenViewHolder) {
            ((OptionalGoGreenViewHolder) holder).bind((OptionalGoGreenConfig) getItem(position));
        } else if (holder instanceof LoyaltyPotentialEarningWidgetViewHolder) {
            ((LoyaltyPotentialEarningWidgetViewHolder) holder).bind((EarningEstimateWidget) getItem(position));
        }
    }

    /**
     * The current list is copied and then cleared, which leaves just a fresh list holding
     * cartItems. A new list instance is needed because ListAdapter ignores a submit of the same
     * list it already holds. A null argument throws at addAll.
     */
    public void submitCartItems(List<ICartItem> cartItems) {
        this.cartItems = cartItems;
        List<ICartItem> newList = new ArrayList<>(getCurrentList());
        newList.clear();
        newList.addAll(cartItems);
        submitList(newList);
    }


    /**
     * Only stores the flag. Call it before submitting a list, or rebind, for the change to show.
     */
    public void setQuantityVisible(boolean quantityVisible) {
        this.quantityVisible = quantityVisible;
    }

    /**
     * Add-on selections from the complete-meal row are not handled here; onAddOnClick carries that
     * path instead.
     */
    @Override
    public void onAddOnSelect(int i, int i1) {

    }

    @Override
    public void onCurrentListChanged(@NonNull List<ICartItem> previousList, @NonNull List<ICartItem> currentList) {
        super.onCurrentListChanged(previousList, currentList);
    }



    /**
     * The target is only ever made visible here, never hidden. That happens when a moved item
     * exists and the coupon validation has non-blank category text. The click listener is set in
     * every case, and a tap opens the category popup anchored on the moved item.
     */
    @Override
    public void onItemClicked(View targetView, View movedItem) {
        if (movedItem != null && couponValidation != null && !CartSpanUtils.isNullOrBlank(couponValidation.getCategoryText())) {
            targetView.setVisibility(View.VISIBLE);
        }
        targetView.setOnClickListener(v -> showCategoryText(movedItem, v));
    }

    /**
     * Flips the details flag of the tapped cart line or free item by replacing that row with a
     * changed copy. position is an index into the full list. The lookup in actualList assumes that
     * the only rows before it are cart lines, free items and, at most, one leading validation row.
     * Example: [validation, line A, line B, coupon]. Position 2 gives an offset of 1, so
     * actualList[1] is B, and its flipped clone goes into newList at index 2.
     */
    @Override
    public void onToggleItemDetails(int position) {
        List<ICartItem> newList = new ArrayList<>(getCurrentList());
        List<ICartItem> actualList = new ArrayList<>();
        // Only a validation row at index 0 is counted. Any other leading row type is not offset.
        int freeItemOffset = 0;
        if (newList.size() > 0) {
            // a leading coupon validation row shifts the positions by one
            if (newList.get(0).getItemViewType() == 2)
                freeItemOffset = 1;
            for (ICartItem item : newList) {
                // Cart lines are picked by view type 0 and free items by class, both in list
                // order, so actualList indexes only those rows.
                if (item.getItemViewType() == 0) {
                    actualList.add((CartItem) item);
                } else if (item instanceof FreeItems) {
                    FreeItems freeList = (FreeItems) item;
                    actualList.add(freeList);
                }
            }
            if (actualList.size() > 0) {
                // A position past the lines and free items, once offset, throws
                // IndexOutOfBoundsException.
                ICartItem actualItem = actualList.get(position - freeItemOffset);
                if (actualItem instanceof CartItem) {
                    CartItem previous = null;
                    try {
                        // The row is cloned rather than changed in place, so the differ gets an
                        // item that differs from the one it already holds. The flag flipped on the
                        // copy is its details flag.
                        previous = (CartItem) ((CartItem) actualItem).clone();
                        previous.setShowDetails(!previous.isShowDetails());
                    } catch (CloneNotSupportedException e) {
                    }
                    // Replacing at the same index lets the differ see one changed row instead of a
                    // move.
                    newList.remove(position);
                    newList.add(position, previous);
                } else if (actualItem instanceof FreeItems) {
                    FreeItems previous = ((FreeItems) actualItem);
                    // The new row is built from the first element of getEnFreeItemDbDtoList() and
                    // given the flipped flag; an empty list throws at get(0).
                    FreeItems newItem = new FreeItems(previous.getEnFreeItemDbDtoList().get(0));
                    newItem.setShowDetails(!previous.isShowDetails());
                    newList.remove(position);
                    newList.add(position, newItem);
                }
            }
            // Submitted even when no line or free item was found, which resubmits an unchanged
            // copy.
            submitList(newList);
        }
    }

    /**
     * Decides whether a quantity step may proceed. A positive increase on a line with
     * getLimitedOffer() == 1 goes to listener.onQuantityConfirmed, which then holds the callback.
     * Any other in-range increase succeeds at once, and so does a decrease to zero or more.
     * Example: increasing a limited line to 3 sends (3, callback) to the listener. A null change,
     * an increase to zero or less, or a negative decrease never calls the callback.
     */
    @Override
    public void onMinMaxQuantityChanged(int pos, QuantityChange quantityChange, AddToCartView.QuantityCallback callback) {
        if (quantityChange == null) return;
        if (quantityChange.getQuantity() > 0 && quantityChange.isIncreased()) {
            // An out-of-range position drops the request without calling the callback.
            if (pos > -1 && pos < getCurrentList().size()) {
                CartItem cartItem = (CartItem) getItem(pos);
                if (cartItem.getLimitedOffer() == 1) {
                    listener.onQuantityConfirmed(quantityChange.getQuantity(), callback);
                } else {
                    callback.onSuccess();
                }
            }
        } else if (quantityChange.getQuantity() >= 0 && !quantityChange.isIncreased()) {
            callback.onSuccess();
        }
    }

    /**
     * The row that rebinds is index - 1, so callers pass a position one past the explore row; for
     * example, 5 rebinds row 4. The flag is set before the notify so that the bind it triggers
     * sees the flag.
     */
    public void refreshExploreItem(int index) {
        this.exploreRefreshPending = true;
        notifyItemChanged(index - 1);
    }

    /**
     * Returns the index of the first ApplyCoupon row, or 0 when there is none. That is the same
     * result as a coupon row sitting at index 0.
     */
    public int findFirstSectionFooterIndex() {
        List<ICartItem> list = getCurrentList();
        int freeItemOffset = 0;
        for (int k = 0; k < list.size(); k++) {
            ICartItem item = list.get(k);
            if (item instanceof ApplyCoupon) {
                freeItemOffset = k;
                break;
            }
        }
        return freeItemOffset;
    }

    @Override
    public void onQuantityChanged(int itemId, int quantity) {
        // itemId is a position in the current list. The cast assumes that row is a CartItem.
        if (itemId > -1 && itemId < getCurrentList().size()) {
            CartItem cartItem = (CartItem) getItem(itemId);
            listener.onCartItemUpdated(itemId, quantity, cartItem);
        }

    }

    @Override
    public void onRemoveCartItem(int itemId) {
        // Only the upper bound is checked, and only CartItem rows reach the listener; any other
        // row kind at that position is ignored.
        if (getCurrentList().size() > itemId) {
            if (getItem(itemId) instanceof CartItem) {
                CartItem cartItem = (CartItem) getItem(itemId);
                listener.onRemoveCartItem(cartItem);
            }
        }
    }

    @Override
    public void onAddInstructionClicked() {
        // Only records a tracking event. Opening the instructions goes through onInstructionsDone.
        listener.onEventTracked("ClickEmpty");
    }

    public void onEditCartClick() {
        listener.onEditCartClick();
    }

    public void onCheckoutClick() {
        listener.onCheckoutClick();
    }

    public void onTermsChanged(boolean isChecked) {
        listener.onTermsChanged(isChecked);
    }

    @Override
    public void onSaveForFutureChanged(boolean checked) {
        listener.onOptionToggled(checked);
    }

    @Override
    public void onAmountSelected(Amount amount) {
        listener.onAmountChanged(amount);
    }

    /**
     * Reports the index of the first instruction row (type 7) and nothing when there is none. The
     * list copy is used only for this lookup.
     */
    @Override
    public void onInstructionFieldClicked() {
        List<ICartItem> newList = new ArrayList<>(getCurrentList());
        for (ICartItem item : newList) {
            if (item.getItemViewType() == 7) {
                listener.onInstructionsIndex(newList.indexOf(item));
                break;
            }
        }
    }

    @Override
    public void onOptionClicked(int pos, GoGreenOptions option) {
        listener.onGoGreenOptionSelected(option);
    }

    /**
     * Neither field triggers a rebind. Call this before submitting the list that contains coupon
     * rows, or the coupon rows show the old values until they bind again.
     */
    public void setCouponValidation(CartValidationResModel couponValidation, String couponCode) {
        this.couponValidation = couponValidation;
        this.couponCode = couponCode;
    }

    public final void showCategoryText(View currentView, View clickedView) {
        // The popup is anchored on the first argument and shows the current validation's category
        // text; the clicked view is not used.
        DialogHelper.showCategoryPopup(currentView, couponValidation.getCategoryText());
    }

    /**
     * The coupon-removal taps are logged and passed on unchanged. onDeleteCouponClicked and
     * onDeleteClick both end in listener.onDeleteCoupon.
     */
    @Override
    public void onDeleteClicked(int pos) {
        Logger.debug(LOG_TAG, "onDeleteClicked: " + pos + "   ");
        listener.onDeleteClicked(pos);
    }

    public void onApplyCouponClick() {
        listener.onApplyCouponClick();
    }

    public void onApplyClicked(int pos) {
        Logger.debug(LOG_TAG, "onApplyCliked: " + pos + "   ");
        listener.onApplyClicked(pos);
    }

    @Override
    public void onInstructionAdded(String promoCode) {
        // The text the instruction holder reports is passed on as a promo code to onCouponApplied.
        listener.onCouponApplied(promoCode);
    }

    @Override
    public void onDeleteCouponClicked(int pos) {
        Logger.debug(LOG_TAG, "onDeleteCoupon: " + pos + "   ");
        listener.onDeleteCoupon(pos);
    }

    @Override
    public void onDeleteClick(int pos) {
        listener.onDeleteCoupon(pos);
    }

    @Override
    public void onExploreClick(int pos) {
        Logger.debug(LOG_TAG, "onExploreClick: " + pos + "   ");
        listener.onExploreClick(pos);
    }

    @Override
    public void onOfferInfoClicked(int pos) {
        Logger.debug(LOG_TAG, "onCartMenuItemClicked: " + pos + "   ");
        // The offer-info tap reaches the listener as a cart-menu-item click, with the same
        // position.
        listener.onCartMenuItemClicked(pos);
    }

    public void onPromoClick() {
        listener.onPromoClick();
    }

    @Override
    public void onKetchupChecked(boolean expand) {
        // The checkbox state is passed on as the expanded state of a section.
        listener.onSectionToggled(expand);
    }

    public void setFreeProducts(List<ProductDbDto> productList) {
        // Only stored; no row is rebuilt from it here.
        this.productList = productList;
    }

    /**
     * Removes one add-on option from the complete-meal row at position, which must be type 4 and a
     * CartMenuItemsWrapper; otherwise nothing happens. The wrapper is changed in place and is
     * shared with the old list, so the differ may find no change. The commit callback therefore
     * rebinds the row explicitly while it is still at position. Example: a wrapper with 2 options
     * at row 4, removing option 0, keeps 1 option and rebinds row 4. An optionPosition out of
     * range throws.
     */
    public void removeMealOption(int position, int optionPosition) {
        ArrayList<ICartItem> arrayList = new ArrayList<>(getCurrentList());
        if (arrayList.size() > position && arrayList.get(position).getItemViewType() == 4) {
            if (arrayList.get(position) instanceof CartMenuItemsWrapper) {
                CartMenuItemsWrapper cartItemsWrapper = (CartMenuItemsWrapper) arrayList.get(position);
                if (cartItemsWrapper.getProducts() != null && !cartItemsWrapper.getProducts().isEmpty()) {
                    cartItemsWrapper.getProducts().remove(optionPosition);
                }
                // A wrapper emptied by this removal drops its row entirely. The callback's
                // identity check then fails, so no extra rebind follows.
                if (cartItemsWrapper.getProducts().isEmpty()) {
                    arrayList.remove(arrayList.get(position));
                }
                // The callback runs only after the diff has been applied, so getItem sees the new
                // list.
                submitList(arrayList, () -> {
                    if (getItemCount() > position && getItem(position) == cartItemsWrapper) {
                        notifyItemChanged(position);
                    }
                });
            }
        }
    }

    @Override
    public void onInstructionsDone(int position) {
        ArrayList<ICartItem> arrayList = new ArrayList<>(getCurrentList());
        if (arrayList.size() > 0) {
            // position must point at the instruction row. The cast throws for any other row kind.
            // A row still in its initial view only records an event; any other state opens the
            // instructions editor through the listener.
            AddInstructionModel addInstructionModel = (AddInstructionModel) arrayList.get(position);
            if (addInstructionModel.isInitialView()) {
                listener.onEventTracked("ClickChange");
            } else {
                listener.onInstructionsClick();
            }
        }
    }


    /**
     * The first type 7 row is replaced at the same index. Without one, the model is not added, and
     * an unchanged copy is resubmitted.
     */
    public void replaceInstructionItem(AddInstructionModel model) {
        List<ICartItem> cartItems = new ArrayList<>(getCurrentList());
        int index = -1;
        for (int findIndex = 0; findIndex < cartItems.size(); findIndex++) {
            ICartItem item = cartItems.get(findIndex);
            if (item.getItemViewType() == 7) {
                index = findIndex;
                break;
            }
        }
        if (index != -1) {
            cartItems.remove(index);
            cartItems.add(index, model);
        }
        submitList(cartItems);
    }

    /**
     * The option at customOption.getCount() (a position) is replaced inside the first optional go-green row's own
     * options list. A position at or past the end of that list leaves it unchanged.
     */
    public void updateGoGreenOption(CustomOption customOption) {
        List<ICartItem> cartItems = new ArrayList<>(getCurrentList());
        int changedIndex = -1;

        // Only the first type 10 row that is an OptionalGoGreenConfig is examined. The loop stops
        // there even when nothing was replaced.
        for (int i = 0; i < cartItems.size(); i++) {
            ICartItem item = cartItems.get(i);
            if (item.getItemViewType() == 10) {
                if (cartItems.get(i) instanceof OptionalGoGreenConfig) {
                    // The options list is changed in place, inside a row shared with the old list,
                    // so the differ may not rebind the row. The commit callback below does it.
                    // Example: a count of 1 with 3 options replaces option 1 and rebinds that row.
                    // A negative count throws from remove on a standard list.
                    int diffPosition = customOption.getCount();
                    OptionalGoGreenConfig config = (OptionalGoGreenConfig) cartItems.get(i);
                    List<GoGreenOptions> options = config.getGoGreenOptions();
                    if (options != null && diffPosition < options.size()) {
                        options.remove(diffPosition);
                        options.add(diffPosition, customOption.getOptions());
                        changedIndex = i;
                    }
                    break;
                }
            }
        }
        final int rebindIndex = changedIndex;
        submitList(cartItems, () -> {
            if (rebindIndex != -1 && rebindIndex < getItemCount()) {
                notifyItemChanged(rebindIndex);
            }
        });
    }

    @Override
    public void onPrefetchedInstructionSelected(Instructions instructions) {
        // A prefetched instruction the user picks is passed on for editing.
        listener.onInstructionsEdit(instructions);
    }

    @Override
    public void onInstructionRemoved(Instructions instructions) {
        listener.onInstructionsChanged(instructions);
    }

    public void setCompleteMeal(CartMenuItemsWrapper completeMeal) {
        // Only stored; rows come only from submitted lists.
        this.completeMeal = completeMeal;
    }

    public void onDeleteItemClick(int position) {
        listener.onDeleteItemClick(position);
    }

    public void onMealItemClicked(int position) {
        listener.onMealItemClicked(position);
    }

    @Override
    public void onAddOnClick(int position, int optionPosition) {
        // The tapped add-on option's row position and its position within that row are passed on
        // as they arrived.
        listener.onMealOptionSelected(position, optionPosition);
    }

    @Override
    public void onDetailsClick(int position) {
        ArrayList<ICartItem> arrayList = new ArrayList<>(getCurrentList());
        if (arrayList.size() > 0) {
            ICartItem icartitem = arrayList.get(0);
        }
        // Passes the position on; the first row is read but does not change what is sent.
        listener.onDetailsClick(position);
    }

    /** The cart total the screen last showed. */
    public Float totalAmount;

    public void setTotalAmount(Float totalAmount) {
        // Only stored; no row reads it here.
        this.totalAmount = totalAmount;
    }

    /** The position of the billing row, which shows the minimum order, or -1. */
    public int getMovPosition() {
        // Scans from the top, so the first type 5 row wins.
        List<ICartItem> rows = getCurrentList();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).getItemViewType() == 5) {
                return i;
            }
        }
        return -1;
    }

    /** The row at this position is bound again. */
    public void highlightPosition(int position) {
        notifyItemChanged(position);
    }

    public void setRatio(float ratio) {
        // Only stored; nothing here reads it.
        this.ratio = ratio;
    }

    public void showCartDetails(List<CartItem> itemList, CartMenuItemsWrapper completeMeal, String deliveryMethod, CartValidationResModel couponValidation, FreeItems freeItem, AddInstructionModel addInstructionModel, GoGreenConfig goGreenConfig, OptionalGoGreenConfig optionalGoGreenConfig, boolean isExploreEnabled,LoyaltyPotentialEarningResponse potentialEarn) {
        throw null;
    }

    /**
     * The apply-coupon row's tap opens the coupon list; the free-item row's remove button reaches
     * the same name and has no handler here.
     */
    @Override
    public void onItemClicked(int position) {
        // Only a type 3 row acts. Taps at any other position are ignored.
        if (getItemViewType(position) == 3) {
            onApplyCouponClick();
        }
    }

    /** The free-item row's change and edit buttons open the free-item picker. */
    @Override
    public void onItemShared(int position) {
        listener.onPositionClicked(position);
    }

    @Override
    public void onItemAddedToCart(int position) {
        // Reaches the listener the same way as onItemShared, with the same position.
        listener.onPositionClicked(position);
    }

    @Override
    public void onItemDetailsRequested(int position) {
        // Same path as onDetailsClick, without the list read.
        listener.onDetailsClick(position);
    }

    /** A cart line's tap expands its details, as its description label does. */
    @Override
    public void onItemClick(int position) {
        onToggleItemDetails(position);
    }

    @Override
    public void onExploreMenuClick() {
        // Always reports position 0, whatever the explore row's real position is.
        listener.onExploreClick(0);
    }

    /** The coupon validation row's terms show the coupon's details, as the offer info does. */
    @Override
    public void onTermsClick(int position) {
        listener.onCartMenuItemClicked(position);
    }

    @Override
    public void termsConditionClicked() {
        // The loyalty widget's terms tap is passed on with no position.
        listener.termsConditionClicked();
    }

    // Row callbacks the cart screen has no handler for.
    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onCartUpdated() {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLtoExpired() {
    }

    @Override
    public void onInstructionsDismissed() {
    }

    @Override
    public void onVatHidden() {
    }

    @Override
    public void onCutleryChecked(boolean checked) {
    }

    /**
     * Receives the taps this adapter passes on. Positions are indexes into the adapter's current
     * list at tap time. onQuantityConfirmed takes over the quantity callback, so calling it is up
     * to the implementation.
     */
    public interface CartActionListener {
        void onPositionClicked(int position);

        void onTermsChanged(boolean isChecked);

        void onDeleteItemClick(int position);

        void onGoGreenOptionSelected(GoGreenOptions option);

        void onExploreClick(int position);

        void onInstructionsIndex(int index);

        void onAmountChanged(Amount amount);

        void onInstructionsClick();

        void onSectionToggled(boolean expand);

        void onInstructionsEdit(Instructions instructions);

        void onMealOptionSelected(int position, int optionPosition);

        void onPromoClick();

        void onDeleteCoupon(int position);

        void onInstructionsChanged(Instructions instructions);

        void onApplyCouponClick();

        void onRemoveCartItem(CartItem cartItem);

        void onCartMenuItemClicked(int position);

        void onDetailsClick(int position);

        void onQuantityConfirmed(int quantity, AddToCartView.QuantityCallback callback);

        void onMealItemClicked(int position);

        void onOptionToggled(boolean checked);

        void termsConditionClicked();

        void onApplyClicked(int position);

        void onCartItemUpdated(int position, int quantity, CartItem cartItem);

        void onCouponApplied(String promoCode);

        void onEventTracked(String event);

        void onDeleteClicked(int position);

        void onEditCartClick();

        void onCheckoutClick();
    }
}
