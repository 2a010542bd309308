/*
 * Feeds a RecyclerView with menu product rows and routes row events back out to one
 * MenuActionListener. updateItems clones the incoming entries, orders them by product sequence and
 * passes them to submitFilteredList, which drops limited offers outside their hours and submits a
 * fresh list for diffing. Each row holder reports taps, favorites, quantity changes and
 * customization through MenuItemListener; the adapter looks up the ProductEntry at that position
 * and forwards it. Shared row state (customization map, title labels, tags, highlight and compact
 * mode) goes to every bind. The highlight set by scheduleReset is cleared by a delayed main-thread
 * task, which only notifies while the adapter is attached.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.personalize.data.model.response.ProductSequenceDC;
import com.bumptech.glide.Glide;
import com.hardees.uae.R;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.search.TagDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import app.core.common.shared.base.support.ProductCartState;
import app.shared.core.common.util.inappui.CustomizationWrapper;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import t.tc.mtm.slky.cegcp.inappui.PersonalizationUtils;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import app.shared.core.common.util.inappui.ProductEntryDiffCallback;
import app.core.main.shared.common.inappui.AddOnItem;

public class MenuAdapter extends ListAdapter<ProductEntry, MenuViewHolder> implements MenuViewHolder.MenuItemListener {
    /**
     * Position of the highlighted row, or -1 for none; it is handed to every bindItem call so each
     * holder can compare it with its own position.
     */
    public int highlightedPosition = -1;
    public MenuActionListener listener;
    /**
     * Set from updateItems' selectedProductNotValid and passed to the sequence sort.
     */
    public int selectedIndex = -1;
    public HashMap<String, ProductCartState> customizationMap;
    public List<ProductSequenceDC> productSequences;
    /**
     * Bound to the main looper so the delayed highlight reset runs on the UI thread, where notify
     * calls are allowed.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only the payload bind passes this flag to the holder; the full bind always passes false.
     */
    public boolean payloadEnabled;
    public HashMap<Integer, String> titleLabels= new HashMap<>();
    /**
     * Tracks the onAttachedToRecyclerView/onDetachedFromRecyclerView pair; scheduleReset and
     * resetItemAt skip notify calls while it is false.
     */
    public boolean attached = false;
    /**
     * Given to holders when they are created and on each bind. The setter does not notify, so rows
     * already on screen keep the old mode until they are rebound.
     */
    public boolean compactMode = false;
    public List<TagDto> tags = Collections.emptyList();

    public MenuAdapter(MenuActionListener listener, ProductEntryDiffCallback  productEntryDiffUtil) {
        super(productEntryDiffUtil);
        this.listener = listener;
    }

    public void setProductSequences(List<ProductSequenceDC> productSequences) {
        this.productSequences = productSequences;
    }

    public void setTitleLabels(HashMap<Integer, String> titleLabels) {
        this.titleLabels = titleLabels;
        // Rebinds every current row so the new labels show; with zero rows there is no range to
        // notify.
        int count = getItemCount();
        if (count > 0) notifyItemRangeChanged(0, count);
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public void setTags(List<TagDto> tags) {
        // A null list becomes an empty one, so holders never receive null tags.
        this.tags = tags == null ? Collections.emptyList() : tags;
        notifyDataSetChanged();
    }

    public void updateItems(
            List<ProductEntry> itemList,
            HashMap<String, ProductCartState> customizationMap,
            Integer selectedProductNotValid,
            HashMap<Integer,String> titleLabels
    ) {
        this.titleLabels = titleLabels;
        // A null index is stored as -1.
        this.selectedIndex = selectedProductNotValid == null ? -1 : selectedProductNotValid;
        this.customizationMap = customizationMap;
        // Entries are cloned one by one; an entry whose clone throws CloneNotSupportedException is
        // left out of the list.
        List<ProductEntry> cloned = cloneItems(itemList);
        List<ProductEntry> sortedItems =
                PersonalizationUtils.INSTANCE.sortProductsBySequence(
                        cloned,
                        productSequences,
                        this.selectedIndex
                );
        submitFilteredList(sortedItems);
    }

    /**
     * View type 0 uses the beverages layout, any other type the common layout.
     */
    @Override
    public int getItemViewType(int position) {
        ProductEntry entry = getCurrentList().get(position);
        // Case-insensitive. For example typeId "simple" with null or empty bundle options gives 0,
        // "SIMPLE" with two bundle options gives 1, "configurable" gives 0 whatever its options,
        // and "bundle" gives 1.
        return (entry.getProduct().getTypeId().equalsIgnoreCase("simple") && (entry.getProduct().getBundleProductOptions() == null || entry.getProduct().getBundleProductOptions().size() == 0))|| entry.getProduct().getTypeId().equalsIgnoreCase("configurable") ? 0 : 1;
    }

    @Override
    public void onItemClick(int position) {
        // Positions of -1 and below are ignored, so an adapter position that no longer maps to a
        // row does not reach the list.
        if (position > -1) {
            ProductEntry piece = getCurrentList().get(position);
            listener.onItemDetailsRequested(position, piece.getProduct(), piece.getCartItem(), piece.getVariants());
        }
    }

    @Override
    public void onLtoClickHere(String countTag) {
        listener.onTagClicked(countTag);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        if (listener == null || position <= -1) {
            return;
        }
        ProductEntry item = getCurrentList().get(position);
        listener.onItemViewRequested(view, position, item.getProduct(), item.getOrderItem(), item.getCartItems());
    }

    @Override
    public void onConfigureProduct(ProductEntry entry, int position, List<ConfigurableProductOption> options, int spiceLevelPosition) {
        // Builds the wrapper from the entry's product and order item plus the chosen options and
        // spice level, then hands it to the listener.
        final CustomizationWrapper customWrapper = CustomizationWrapper.newInstance();
        customWrapper.setup(
                entry.getProduct(),
                entry.getOrderItem(),
                options,
                spiceLevelPosition
        );
        customWrapper.setOptions(options, spiceLevelPosition);

        listener.onCustomizationReady(customWrapper);
    }

    @Override
    public void onFavChanged(int position, boolean fav) {
        // Positions past the end of the current list are ignored.
        if (position < getCurrentList().size()) {
            ProductEntry cartPiece = getCurrentList().get(position);
            listener.onFavoriteChanged(cartPiece, fav);
        }
    }

    @Override
    public void onLtoQuantityChange(int position, QuantityChange quantityChange, AddToCartView.QuantityCallback quantityCallback) {
        // An increase to a positive quantity on a limited offer (flag 1) is left to the listener,
        // which decides whether to call back. Any other increase succeeds at once, and a decrease
        // to zero or more succeeds too. For example, raising a limited offer to 3 calls
        // onLimitedOfferAdd(3, callback), and lowering to 0 calls onSuccess. An increase to 0, or
        // a negative quantity, never calls the callback.
        if(quantityChange != null){
            if (quantityChange.getQuantity() > 0 && quantityChange.isIncreased()) {
                ProductDbDto dbDto = getCurrentList().get(position).getProduct();
                if(dbDto.getLimitedOffer() == 1) {
                    listener.onLimitedOfferAdd(quantityChange.getQuantity(), quantityCallback);
                } else {
                    quantityCallback.onSuccess();
                }
            } else if (quantityChange.getQuantity() >= 0 && !quantityChange.isIncreased()) {
                quantityCallback.onSuccess();
            }
        }
    }

    @Override
    public void onEditClick(int position) {
        if (listener != null && position > -1) {
            ProductEntry item = getCurrentList().get(position);
            listener.onItemPromoRequested(position, item.getProduct(), item.getCartItem(), item.getVariants());
        }

    }

    @Override
    public void onCustomizeClick(View view, int position) {
        ProductEntry item = getCurrentList().get(position);
        listener.onItemLongClicked(view, position, item);
    }

    @Override
    public void onQuantityChange(View view, int position, QuantityChange quantityChange) {
        if(quantityChange != null){
            ProductEntry item = getCurrentList().get(position);
            // The listener gets the product, its order item and its cart items, so it can update
            // the cart without looking the entry up again.
            listener.onAddToCart(view, position, quantityChange, item.getProduct(), item.getOrderItem(), item.getCartItems());
        }
    }

    @Override
    public void onRefresh() {
        listener.onRefresh();
    }

    public interface MenuActionListener {
        void onItemDetailsRequested(int position, ProductDbDto menuProduct, CartItemWrapper cartItem, List<AddOnItem> variants);

        void onItemViewRequested(View view, int position, ProductDbDto menuProduct, OrderItemWrapper orderItemWrapper, List<CartItem> cartTables);

        void onItemLongClicked(View view, int position, ProductEntry item);

        void onAddToCart(View view, int position, QuantityChange quantityChange, ProductDbDto menuProduct, OrderItemWrapper orderItemWrapper, List<CartItem> cartTables);

        void onItemPromoRequested(int position, ProductDbDto itemId, CartItemWrapper cartItem, List<AddOnItem> variants);

        void onTagClicked(String productId);

        void onFavoriteChanged(ProductEntry piece, boolean isFavorite);

        void onLimitedOfferAdd(int size, AddToCartView.QuantityCallback quantityCallback);

        void onRefresh();

        void onCustomizationReady(CustomizationWrapper customizationWrapper);
    }

    public interface QuantityCallback {
        void onConfirm(QuantityChange quantityChange, AddToCartView.QuantityCallback quantityCallback);
    }

    /**
     * Products flagged 1 are kept only when applyOpeningHoursToDto returns true for them, products
     * flagged 0 are always kept, and any other flag value is dropped. For example, entries flagged
     * 1 (outside hours), 0 and 2 leave only the 0 entry.
     */
    public void submitFilteredList(List<ProductEntry> filteredList) {
        List<ProductEntry> resultList = new ArrayList<>();

        for (ProductEntry productEntry : filteredList) {
            if (productEntry.getProduct().getLimitedOffer() == 1) {
                if (DateUtils2.applyOpeningHoursToDto(productEntry.getProduct())) {
                    resultList.add(productEntry);
                }
            } else if (productEntry.getProduct().getLimitedOffer() == 0) {
                resultList.add(productEntry);
            }
        }

        // ListAdapter skips a list that is the same instance as the current one, so a new list is
        // passed each time.
        // An empty adapter takes its rows at once rather than after a diff, so the product that
        // MenuListFragment.scrollToHighlightedProduct scrolls to right after is there.
        if (getCurrentList().isEmpty()) submitList(null);
        submitList(new ArrayList<>(resultList));
    }

    /**
     * A null list gives an empty list.
     */
    public final List<ProductEntry> cloneItems(List<ProductEntry> itemList) {
        List<ProductEntry> updatedList = new ArrayList<>();
        if (itemList != null) {
            for (int i = 0; i < itemList.size(); i++) {
                try {
                    updatedList.add((ProductEntry) itemList.get(i).clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        return updatedList;
    }

    /**
     * The highlight is stored even when the adapter is detached, but the full rebind that shows it
     * runs only while attached.
     */
    public void scheduleReset(int highlighted, int position) {
        highlightedPosition = highlighted;
        if (attached) {
            notifyDataSetChanged();
        }

        // Clears the highlight again two seconds later.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.postDelayed(() -> resetItemAt(position), 2000);
    }

    /**
     * Only the given position is rebound. If it differs from the highlighted row, that row keeps
     * its highlighted look until it is rebound. While detached, nothing changes, including
     * highlightedPosition.
     */
    public final void resetItemAt(int position) {
        if (attached) {
            highlightedPosition = -1;
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        ProductEntry item = getItem(position);
        ProductDbDto menuProduct = item.getProduct();
        item.getSelectedSpiceLevel();
        item.getCheckedIds();

        holder.bindItem(item, menuProduct, null, null, null, position, highlightedPosition, false, customizationMap, titleLabels, tags, compactMode);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position, List<Object> payloads) {
        ProductEntry item = getItem(position);
        ProductDbDto menuProduct = item.getProduct();
        item.getSelectedSpiceLevel();
        item.getCheckedIds();
        holder.bindItem(item, menuProduct, null, payloads, null, position, highlightedPosition, payloadEnabled, customizationMap, titleLabels, tags, compactMode);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets this adapter as its MenuItemListener, a Glide request manager tied to
        // its item view, and the compact mode in effect when it is created.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_beverages, parent, false);
            return new BeveragesMenuViewHolder(itemView, this, Glide.with(itemView), compactMode);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_common, parent, false);
            return new CommonMenuViewHolder(itemView, this, Glide.with(itemView), compactMode);
        }

    }

    @Override
    public void onViewAttachedToWindow(MenuViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Paired with onDetach in onViewRecycled, not with a detach-from-window callback, so a
        // holder that scrolls off screen but is not recycled stays attached.
        holder.onAttach();
    }

    @Override
    public void onViewRecycled(MenuViewHolder holder) {
        super.onViewRecycled(holder);
        holder.onDetach();
    }

    @Override
    public void onDismiss() {
        // Rebinds all rows only when a highlight is set; a pending reset task stays scheduled.
        if (highlightedPosition != -1) {
            this.highlightedPosition = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.attached = true;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.attached = false;
        // Drops any pending highlight reset so no notify call runs after detachment.
        mainHandler.removeCallbacksAndMessages(null);
    }

}
