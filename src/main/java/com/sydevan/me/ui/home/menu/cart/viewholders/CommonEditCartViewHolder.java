/*
 * Shows one editable cart line in a RecyclerView and turns each user action on it into a
 * CartActionListener call that carries the row's adapter position. Quantity changes come from the
 * stepper's observable; they are debounced and then delivered on the main thread. Taps on the row,
 * the details label and icon, and the edit and delete icons each map to one listener method. bind
 * fills the title, the formatted selling price and the stepper quantity from a CartItem.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.hardees.uae.R;
import com.sydevan.me.data.model.Event;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import app.shared.CartItem;
import app.shared.StringUtils;
import io.reactivex.schedulers.Schedulers;

public class CommonEditCartViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_edit)
    AppCompatImageView ivEdit;
    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ll_delete_edit)
    ConstraintLayout llDeleteEdit;
    @BindView(R.id.tv_text)
    AppCompatTextView tvText;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.tv_add_ons)
    AppCompatTextView tvAddOns;
    @BindView(R.id.tv_selected_bev)
    CustomButton tvSelectedBev;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_latest_price)
    AppCompatTextView tvLatestPrice;
    @BindView(R.id.tv_orignal_price)
    AppCompatTextView tvOrignalPrice;
    @BindView(R.id.tv_details_label)
    AppCompatTextView tvDetailsLabel;
    @BindView(R.id.iv_details)
    AppCompatImageView ivDetails;
    @BindView(R.id.tv_add_to_cart)
    CartStepperView tvAddToCart;

    public CartActionListener listener;

    public CommonEditCartViewHolder(View itemView,
                             CartActionListener listener) {
        super(itemView);
        // The bound fields are null until this runs, so it must come before the stepper
        // subscription and the listener set-up below.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        // Debounce keeps only the last quantity after 300 ms without a new one, so tapping plus
        // three times quickly sends a single change with the final quantity. observeOn then moves
        // the listener call onto the main thread.
        tvAddToCart.getQuantityObservable()
                .subscribeOn(Schedulers.io())
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> onQuantityChanged(listener, event));

        itemView.setOnClickListener(v -> onItemClick(listener, v));

        // Description and add-ons start hidden for this row type, and no method here makes them
        // visible again.
        tvDescription.setVisibility(View.GONE);
        tvAddOns.setVisibility(View.GONE);
        tvDetailsLabel.setOnClickListener(v -> onDetailsLabelClick(listener, v));
        ivDetails.setOnClickListener(v -> onDetailsClick(listener, v));
    }

    /** Shows a cart line: its product's name, its total and its quantity on the stepper. */
    public void bind(CartItem line) {
        tvTitle.setText(line.getProductName());
        tvLatestPrice.setText(StringUtils.formatFloatPrice(line.getSellingPrice()));
        tvAddToCart.setQuantity(line.getQuantity());
    }

    public final void onQuantityChanged(CartActionListener listener, Event event) throws Exception {
        // Events already marked handled are skipped. The payload must be an Integer, or the cast
        // throws.
        if (event != null && !event.isAlreadyHandled()) {
            int quantity = (Integer) event.getData();
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1), for example if the row
            // was removed before the debounced value arrived, and that value is passed on
            // unchanged.
            listener.onQuantityChange(getAdapterPosition(), quantity);
        }
    }

    public final void onItemClick(CartActionListener listener, View v) {
        listener.onItemClick(getAdapterPosition());
    }

    /**
     * Both icons share this handler and are told apart by view id. Any other id does nothing.
     */
    @OnClick({R.id.iv_delete, R.id.iv_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                listener.onDeleteClick(getAdapterPosition());
                break;
            case R.id.iv_edit:
                listener.onEditClick(getAdapterPosition());
                break;
        }
    }

    /**
     * The label and the icon beside it both report onDetailsClick, so tapping either one has the
     * same effect.
     */
    public final void onDetailsLabelClick(CartActionListener listener, View v) {
        listener.onDetailsClick(getAdapterPosition());
    }

    public final void onDetailsClick(CartActionListener listener, View v) {
        listener.onDetailsClick(getAdapterPosition());
    }

    /**
     * Callbacks receive positions rather than items, so the implementer must look the line up in
     * its own list.
     */
    public interface CartActionListener {

        void onQuantityChange(int adapterPosition, int quantity);

        void onItemClick(int adapterPosition);

        void onDeleteClick(int adapterPosition);

        void onEditClick(int adapterPosition);

        void onDetailsClick(int adapterPosition);
    }
}
