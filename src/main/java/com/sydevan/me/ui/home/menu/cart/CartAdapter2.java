/*
 * Shows the cart lines in an edit-cart list and records each edit without applying it.
 * submitCartItems replaces the displayed lines. A stepper change or a removal appends a copy of
 * the line, tagged QUANTITY_CHANGE, to updatedItems; a removal is a copy with quantity 0. The
 * screen reads updatedItems through getUpdatedCartItems and calls refreshAdapter once the edits
 * are saved. Row taps, edit and details clicks and delete requests are passed on to the screen's
 * CartActionListener by adapter position.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.data.model.EditCartItemType;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonEditCartViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.shared.CartItem;
import t.tc.mtm.slky.cegcp.inappui.EditableCartItem;

/**
 * The edit-cart list: one row per cart line with its stepper. Quantity changes and removals are
 * kept as edits (a removal as quantity 0) until the screen saves them through
 * getUpdatedCartItems.
 */
public class CartAdapter2 extends RecyclerView.Adapter<CommonEditCartViewHolder> implements CommonEditCartViewHolder.CartActionListener {

    /**
     * The edit-cart screen, which receives row clicks and removal requests.
     */
    public final CartActionListener listener;
    /**
     * The displayed lines; positions given to the listener index into this list.
     */
    public List<CartItem> cartItems = new ArrayList<>();
    /**
     * Pending edits in the order they happened; an item can appear more than once, since each
     * change appends a new pair.
     */
    public final List<Pair<EditableCartItem, EditCartItemType>> updatedItems = new ArrayList<>();

    public CartAdapter2(CartActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the given list so later changes by the caller don't alter the rows; null gives an
     * empty list, and the whole list is redrawn.
     */
    public void submitCartItems(List<CartItem> items) {
        cartItems = items != null ? new ArrayList<>(items) : new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so refreshAdapter's clear also empties what a caller is
     * still holding.
     */
    public List<Pair<EditableCartItem, EditCartItemType>> getUpdatedCartItems() {
        return updatedItems;
    }

    /** The edits were saved: the rows show the lines again. */
    public void refreshAdapter() {
        updatedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Takes the line out of the rows and records it with quantity 0; e.g. removing position 1 from
     * [A, B, C] leaves [A, C] and appends (B, 0). Later rows shift down one place, and an
     * out-of-range position throws from ArrayList.remove.
     */
    public void removeItem(int position) {
        EditableCartItem item = new EditableCartItem(cartItems.remove(position));
        item.setQuantity(0);
        updatedItems.add(new Pair<>(item, EditCartItemType.QUANTITY_CHANGE));
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public CommonEditCartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // adapter is passed as the row's action listener.
        return new CommonEditCartViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edit_cart, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonEditCartViewHolder holder, int position) {
        holder.bind(cartItems.get(position));
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    @Override
    public void onQuantityChange(int adapterPosition, int quantity) {
        if (adapterPosition != RecyclerView.NO_POSITION) {
            EditableCartItem item = new EditableCartItem(cartItems.get(adapterPosition));
            item.setQuantity(quantity);
            updatedItems.add(new Pair<>(item, EditCartItemType.QUANTITY_CHANGE));
        }
    }

    @Override
    public void onItemClick(int adapterPosition) {
        listener.onCartMenuItemClicked(adapterPosition);
    }

    @Override
    public void onDeleteClick(int adapterPosition) {
        // Nothing is removed here; the line's name goes to the screen with isFreeRequest false,
        // and removal happens only if the screen later calls removeItem.
        listener.onRemoveRequested(adapterPosition, cartItems.get(adapterPosition).getProductName(), false);
    }

    @Override
    public void onEditClick(int adapterPosition) {
        listener.onCartMenuItemClicked(adapterPosition);
    }

    @Override
    public void onDetailsClick(int adapterPosition) {
        listener.onCartMenuItemClicked(adapterPosition);
    }

    /**
     * What the edit-cart screen answers.
     */
    public interface CartActionListener {
        void onEmptyAction();

        void onShowFreeItems();

        void onCheckoutClick();

        /**
         * This adapter passes an adapter position in the parameter named type.
         */
        void onCartMenuItemClicked(int type);

        void onRemoveRequested(int position, String itemName, boolean isFreeRequest);

        void onQuantityConfirmed(int qty, AddToCartView.QuantityCallback itemQtyExceedCallback);
    }
}
