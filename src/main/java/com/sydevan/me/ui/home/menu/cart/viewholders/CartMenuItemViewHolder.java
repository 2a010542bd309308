/*
 * Binds one cart line. It shows delete controls when the item is not available, hides the quantity
 * stepper for discount items, and forwards stepper events to a CartItemListener keyed by the row's
 * adapter position. Quantity changes are debounced for 300 ms and delivered on the main thread.
 * Taps on the delete icon arrive through a ButterKnife click binding. The two listener interfaces
 * define the callbacks the cart screen implements.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.hardees.uae.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import app.shared.CartItem;
import io.reactivex.schedulers.Schedulers;

public class CartMenuItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_product_image)
    public AppCompatImageView ivProductImage;
    @BindView(R.id.tv_text)
    public AppCompatTextView tvText;
    @BindView(R.id.iv_delete)
    public AppCompatImageView ivDelete;
    @BindView(R.id.tv_discount_percentage)
    public AppCompatTextView tvDiscountPercentage;
    @BindView(R.id.tv_orignal_price)
    public AppCompatTextView tvOrignalPrice;
    @BindView(R.id.tv_latest_price)
    public AppCompatTextView tvLatestPrice;
    @BindView(R.id.tv_add_to_cart)
    public CartStepperView tvAddToCart;
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;

    /**
     * Must be non-null, since every callback in this holder calls it directly.
     */
    public CartItemListener listener;

    public CartMenuItemViewHolder(View view, CartItemListener listener) {
        super(view);
        this.listener = listener;
        ButterKnife.bind(this, view);

        tvText.setOnClickListener(v -> {
        });
    }

    /**
     * Called with the item's availability; any value other than AVAILABLE shows the delete icon
     * and its text.
     */
    public void bindAvailability(CartConstants.CartItemAvailability availability, CartItem cartItem) {
        if (availability == CartConstants.CartItemAvailability.AVAILABLE) {
            hideDeleteControls();
        } else {
            showDeleteControls();
        }
        // A discount item (1) hides the stepper with INVISIBLE, which keeps its space in the layout.
        if (cartItem.getDiscountItem() == 1) {
            tvAddToCart.setVisibility(View.INVISIBLE);
        } else {
            tvAddToCart.setVisibility(View.VISIBLE);
        }

        // Min/max events are forwarded only while the holder still has an adapter position.
        tvAddToCart.setLtoMinMaxHandlerListener((quantityChange, atc) -> {
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onMinMaxQuantityChanged(getBindingAdapterPosition(), quantityChange, atc);
            }
        });

        // Quantity events pass subscribeOn with the background scheduler, debounce with 300 ms and
        // observeOn with the main-thread scheduler, then reach subscribe. Each call to bindAvailability adds another
        // subscription.
        tvAddToCart.getQuantityObservable()
                .subscribeOn(Schedulers.io())
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integerEvent -> {
                    // Null events and events already marked as handled are skipped.
                    if (integerEvent != null && !integerEvent.isAlreadyHandled()) {
                        int quantity = integerEvent.getData();
                        // The position is read when the debounced value arrives, not when the
                        // quantity changed, so it reflects where the row sits then; a detached or
                        // removed row gives NO_POSITION, and the change is dropped.
                        int position = getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onQuantityChanged(position, quantity);
                        }
                    }
                });
    }

    public void hideDeleteControls() {
        ivDelete.setVisibility(View.GONE);
        tvText.setVisibility(View.GONE);
    }

    public void showDeleteControls() {
        ivDelete.setVisibility(View.VISIBLE);
        tvText.setVisibility(View.VISIBLE);
    }

    /**
     * ButterKnife wires this to iv_delete when the holder is bound; the id check ties the action
     * to that view alone.
     */
    @OnClick(R.id.iv_delete)
    public void onClick(View v) {
       if (v.getId() == R.id.iv_delete) {
            listener.onDeleteClicked(getAdapterPosition());
        }
    }

    /**
     * Of these callbacks, this holder calls onDeleteClicked, onQuantityChanged and
     * onMinMaxQuantityChanged; every position passed is an adapter position.
     */
    public interface CartItemListener {
        void onDeleteClicked(int position);

        void onItemClicked(int position);

        void onItemDetailsRequested(int position);

        void onQuantityChanged(int position, int quantity);

        void onItemShared(int position);

        void onItemAddedToCart(int position);

        void onCartUpdated();

        void onItemRemoved(int position);

        void onRefresh();

        /**
         * Receives the stepper's QuantityChange and the QuantityCallback it supplied, passed
         * through unchanged.
         */
        void onMinMaxQuantityChanged(int position, QuantityChange quantityChange, AddToCartView.QuantityCallback addToCart);
    }

    /**
     * The cart rows' own taps on top of CartItemListener's: the row, its details (also the
     * customise/edit buttons), expanding the details panel, removing the line, an expired
     * limited-time offer, and the explore-menu link of an unavailable line.
     */
    public interface CartActionListener extends CartItemListener {
        void onItemClick(int position);

        void onDetailsClick(int position);

        void onToggleItemDetails(int position);

        void onRemoveCartItem(int position);

        void onLtoExpired();

        void onExploreMenuClick();
    }


}
