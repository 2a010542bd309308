/*
 * Shows one past order as a selectable row and reports row taps and radio-button changes to an
 * OrderSelectionListener. The constructor binds the views with ButterKnife and wires the container
 * click once. bindOrder then runs on every bind or rebind, filling the texts from an
 * OrderHistoryList. It checks the radio button only when that order's id equals the selected id
 * passed in. buildItemSummary is a separate static helper that turns a product list into one line
 * of text.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.CartSpanUtils;
import com.hardees.uae.R;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.List;
import java.util.Locale;

import app.shared.AppResources;
import t.tc.mtm.slky.cegcp.inappui.DateFormatter;
import com.sydevan.me.data.db.entity.ProductDbDto;

public class OrderSelectionItemViewHolder extends RecyclerView.ViewHolder {


    /**
     * Callbacks to the host. onSelectionChanged receives the row's adapter position together with
     * the order id when the radio button becomes checked, or null when it becomes unchecked.
     */
    public interface OrderSelectionListener {
        void onOrderChosen(OrderHistoryList orderDetails);

        void onSelectionChanged(int position, String selectedOrderId);

        void onItemClicked(int position);
    }


    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_item_count)
    AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.v_order_bottom_line)
    View vOrderBottomLine;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.cl_order_container)
    ConstraintLayout clOrderContainer;
    @BindView(R.id.rb_selection)
    RadioButton rbSelection;
    @BindView(R.id.tv_track_order)
    protected AppCompatTextView tvTrackOrde;
    @BindView(R.id.iv_kiosk_order)
    protected AppCompatImageView ivKioskOrder;
    @BindView(R.id.tv_order_no)
    protected AppCompatTextView tvOrderNo;

    /**
     * This field is public and can be reassigned. Radio callbacks read it at the moment they fire,
     * but the container click keeps using the listener that was passed to the constructor.
     */
    public OrderSelectionListener listener;

    public OrderSelectionItemViewHolder(View itemView, OrderSelectionListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;

        // The lambda captures the constructor argument rather than the field. It is set once per
        // holder, not on each bind, because the click only needs the current adapter position.
        clOrderContainer.setOnClickListener(view -> onContainerClicked(listener, view));
    }

    /**
     * Joins each product as "<quantity> <name>", with a bare comma between entries and none at the
     * end. For example, quantities 2 and 1 with names Burger and Fries give "2 Burger,1 Fries". An
     * empty list gives an empty builder, and a null list throws a NullPointerException in the
     * loop.
     */
    public static StringBuilder buildItemSummary(List<ProductDbDto> list) {
        StringBuilder orderItemsStringBuilder = new StringBuilder();
        for (ProductDbDto orderItem : list) {
            orderItemsStringBuilder.append(String.format(Locale.ENGLISH, "%d %s",
                    JSONObjectDecryptHelper.getInstance().getQuantity(orderItem),
                    JSONObjectDecryptHelper.getInstance().getName(orderItem)));
            if (list.indexOf(orderItem) != list.size() - 1) {
                orderItemsStringBuilder.append(",");
            }
        }
        return orderItemsStringBuilder;
    }


    public void bindOrder(OrderHistoryList orderHistoryList, String selectedOrderId) {

        // The old listener is detached first so the setChecked calls below cannot fire the
        // listener of the order this recycled holder showed before. Otherwise that listener would
        // report a selection change for the wrong order.
        rbSelection.setOnCheckedChangeListener(null);
        // Rows without an order or status keep whatever else the previous bind set on these views.
        if (orderHistoryList == null || orderHistoryList.getStatus() == null) {
            return;
        }

        // Visibility is reset first because an earlier bind of this recycled holder may have
        // hidden the view.
        tvOrderId.setVisibility(View.VISIBLE);
        // Pending orders show the pending-confirmation string. For other statuses, an empty or
        // missing reference hides the view. A present reference is shown after the order_no_
        // string, prefixed by the PrefManager country upper-cased: country "ae" and reference
        // "1042" give "<order_no_ text> AE-1042".
        if (orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
            tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
        } else {
            if (TextUtils.isEmpty(orderHistoryList.getuOrderRef())) {
                tvOrderId.setVisibility(View.GONE);
            } else {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s",
                        tvOrderDate.getContext().getString(R.string.order_no_),
                        PrefManager.getInstance().getCountry2().toUpperCase(),
                        orderHistoryList.getuOrderRef()));

            }
        }
        // Tracking is shown for every status except DELIVERED, CANCELED and CLOSED, so PENDING
        // rows show it too.
        if (orderHistoryList.getStatus() != OrderHistoryList.OrderStatus.DELIVERED
                && orderHistoryList.getStatus() != OrderHistoryList.OrderStatus.CANCELED
                && orderHistoryList.getStatus() != OrderHistoryList.OrderStatus.CLOSED) {
            tvTrackOrde.setVisibility(View.VISIBLE);
        } else {
            tvTrackOrde.setVisibility(View.GONE);
        }
        tvOrderDate.setText(DateFormatter.formatDate(orderHistoryList.getCreatedAt(), "dd MMM yyyy"));
        // A null item list counts as 0. Counts of 0 and 1 use the singular item string and
        // anything above 1 uses the plural, so three items read "3 <items text>".
        int orderListCount = 0;
        if (orderHistoryList.getItems() != null) {
            orderListCount = orderHistoryList.getItems().size();
        }
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", orderListCount,
                (orderListCount > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item))));
        tvOrderItemDesc.setText(orderHistoryList.getName());
        tvOrderPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(orderHistoryList.getProductPrice())));
        tvOrderStatus.setText(orderHistoryList.getStatus().getSt());
        // Only DELIVERED gets its own text colour. Every other status uses colorPrimary, with both
        // colours resolved through AppResources using the application context.
        if (orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.DELIVERED)
            tvOrderStatus.setTextColor(AppResources.Companion.getInstance(
                    App.getContext()).
                    getColor(R.color.colorDeliverStatusText));
        else
            tvOrderStatus.setTextColor(AppResources.Companion.getInstance(
                    App.getContext()).
                    getColor(R.color.colorPrimary));

        // The checked state depends only on the id passed in. A null selectedOrderId leaves the
        // row unchecked, and only a row whose order id equals it gets checked.
        rbSelection.setVisibility(View.VISIBLE);
        if (selectedOrderId != null && selectedOrderId.equals(orderHistoryList.getId())) {
            rbSelection.setChecked(true);
        } else {
            rbSelection.setChecked(false);
        }

        // The listener is attached last, after the checked state is set, so only later changes
        // reach onRadioChecked, each carrying the order captured by this bind.
        rbSelection.setOnCheckedChangeListener((compoundButton, checked) -> onRadioChecked(orderHistoryList, compoundButton, checked));
    }


    /**
     * Sends the captured order's id when the button is checked and null when it is unchecked. The
     * position comes from getAdapterPosition at call time and can be RecyclerView.NO_POSITION (-1)
     * if the holder is no longer tied to an adapter item.
     */
    public final void onRadioChecked(OrderHistoryList order, CompoundButton compoundButton, boolean checked) {
        String orderId = null;
        if (checked) {
            orderId = order.getId();
        }
        listener.onSelectionChanged(getAdapterPosition(), orderId);
    }


    public final void onContainerClicked(OrderSelectionListener listener, View view) {
        // Clicks that arrive while the holder has no adapter position, such as during item
        // removal, are dropped rather than passing -1 on.
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            listener.onItemClicked(getAdapterPosition());
        }
    }
}
