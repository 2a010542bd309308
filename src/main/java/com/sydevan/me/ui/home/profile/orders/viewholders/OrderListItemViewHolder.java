/*
 * Renders one order row in a RecyclerView from either a checkout OrderInfo (bindOrder) or an
 * OrderHistoryList entry (bind). The constructor binds the views with ButterKnife and sends taps
 * on the row container and on the reorder text to ItemListener, along with the row's adapter
 * position. Both bind paths fill the text views and then call two helpers. setStatusStyle sets the
 * status color and whether the status or the reorder text is shown. showFutureDelivery shows a
 * type label and a formatted date/time only when typeWrtTimeline is 2. Rows are reused, so any
 * view a bind does not set keeps what an earlier order put there.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.hardees.uae.R;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.List;
import java.util.Locale;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.StringUtils;
import app.shared.TimeFormatter;

public class OrderListItemViewHolder extends RecyclerView.ViewHolder {


    /**
     * Each callback gets the position read when the tap happens, not when the holder was created,
     * so it still points at the right item after items move.
     */
    public interface ItemListener {
        void onItemDetailsRequested(int adapterPosition);

        void onFavoriteChanged(int adapterPosition, boolean isFavorite);
        void onItemClicked(int adapterPosition);
    }

    /**
     * These fields stay null until ButterKnife.bind runs in the constructor. Every view used below
     * must be declared here with a matching id in the row layout.
     */
    @BindView(R.id.tv_future_time)
    public AppCompatTextView tvFutureTime;
    @BindView(R.id.tv_future_date)
    public AppCompatTextView tvFutureDate;
    @BindView(R.id.iv_order_type)
    public AppCompatImageView ivOrderType;
    @BindView(R.id.tv_reorder)
    public AppCompatTextView tvReorder;
    @BindView(R.id.tv_order_list_status_header)
    public AppCompatTextView tvOrderListStatusHeader;
    @BindView(R.id.tv_order_date)
    public AppCompatTextView tvOrderDate;
    @BindView(R.id.cl_order_container)
    public ConstraintLayout clOrderContainer;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_item_count)
    public AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    public AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.v_order_bottom_line)
    public View vOrderBottomLine;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    @BindView(R.id.iv_kiosk_order)
    public AppCompatImageView ivKioskOrder;
    @BindView(R.id.iv_stopwatch)
    public AppCompatImageView ivOrderPromiseStatus;
    @BindView(R.id.cl_delivery_promise)
    public ConstraintLayout clDeliveryPromise;
    @BindView(R.id.tv_delivery_promise_message)
    public AppCompatTextView tvDeliveryPromiseMessage;
    @BindView(R.id.tv_delivery_promise_time)
    public AppCompatTextView tvDeliveryPromiseTime;
    @BindView(R.id.fl_timer)
    public FrameLayout flTimer;
    @BindView(R.id.tv_delivery_promise_detail)
    public AppCompatTextView tvDeliveryPromiseDetail;
    @BindView(R.id.iv_icon)
    public TextView ivInfo;

    /**
     * The listener is only captured by the lambdas, so it must not be null. A tap on a null
     * listener would throw.
     */
    public OrderListItemViewHolder(View itemView, ItemListener listener) {
        super(itemView);
        // Must run before the click listeners are set, because clOrderContainer and tvReorder are
        // null until binding.
        ButterKnife.bind(this, itemView);
        clOrderContainer.setOnClickListener((view) -> {
            listener.onItemDetailsRequested(getAdapterPosition());
        });
        tvReorder.setOnClickListener(view -> listener.onItemClicked(getAdapterPosition()));

    }

    /**
     * A null order or null status returns before any view is touched, so the row keeps whatever
     * the previous order bound. When hideStatusHeader is true the status header is hidden.
     */
    public void bindOrder(OrderInfo order, boolean hideStatusHeader) {
        if (order == null || order.getStatus() == null)
            return;
        tvOrderListStatusHeader.setVisibility(hideStatusHeader ? View.GONE : View.VISIBLE);
        // Value 2 is the same case in which showFutureDelivery shows the future date and time.
        // Here it adds the clock icon to the right of the header.
        if (order.getTypeWrtTimeline() == 2) {
            tvOrderListStatusHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock, 0);
        } else {
            // Clears the clock icon, because the view may have shown it for the order bound
            // earlier.
            tvOrderListStatusHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }


        // Made visible again on every bind, because an earlier order with an empty reference may
        // have hidden it.
        tvOrderId.setVisibility(View.VISIBLE);
        // A pending order shows the pending-confirmation text in place of an order number.
        if (order.getStatus() == OrderInfo.OrderStatus.PENDING)
            tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
        else
        {
            if (TextUtils.isEmpty(order.getuOrderRef())) {
                tvOrderId.setVisibility(View.GONE);
            } else {
                // Example: country "ae" and reference id 123 give "<order_no_ text> AE-123", with
                // the country upper-cased.
                tvOrderId.setText(String.format(Locale.ENGLISH,
                        "%s %s-%s",
                        tvOrderDate.getContext().getString(R.string.order_no_),
                        order.getCountry().toUpperCase(),
                        OrderInfo.getSdmOrderReferenceId(order)));
            }
        }

        // Creation time shown as day, short month and year, e.g. 05 Mar 2023.
        tvOrderDate.setText(TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy"));
        // Only counts above 1 use the plural string, so 0 or 1 items show "item" and 3 shows "3
        // <items>".
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", order.getItems().size(), order.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));

        // The description lists each item with its quantity, in the order of the list.
        tvOrderItemDesc.setText(buildItemsDescription(order.getItems()));

        // The price is the last entry of the amount list, so that list must hold at least one
        // entry. The txt_product_price format gets the formatted amount and then the configured
        // currency.
        tvOrderPrice.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), StringUtils.formatFloatPrice(order.getAmount().get(order.getAmount().size() - 1).getAmount()), AppContainer.getInstance().getConfig().getCurrency()));

        tvOrderStatus.setText(order.getStatus().getSt());


        // Reorder is offered only for delivered orders of the current menu when it is enabled
        if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED &&
                AppPreferences.getInstance().getEnableReorder()==1&&
                AppPreferences.getInstance().getMenuId2()==order.getMenuId()&&
                AppPreferences.getInstance().getMenuTempId2()==order.getMenuTemplateId()

                ) {
            // A delivered, reorderable order hides its status text and shows the reorder action in
            // its place.
            setStatusStyle(R.color.colorDeliverStatusText, View.GONE, View.VISIBLE);
        } else {
            // INVISIBLE keeps the reorder view's space in the layout, so the row does not shift
            // between the two styles.
            setStatusStyle(R.color.colorPrimary, View.VISIBLE, View.INVISIBLE);
        }

        // The order type must not be null, since a switch on a null String throws. Any value other
        // than these four matches no case, so the icon and the future-date views keep what the row
        // showed before.
        switch (order.getOrderType()) {
            case "DINEIN":
                ivOrderType.setImageResource(R.drawable.dine_in_icon);
                showFutureDelivery(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dine_in), order.getAdvanceTime(), order.getTypeWrtTimeline());
                break;
            case "DRIVETHRU":
                ivOrderType.setImageResource(R.drawable.drive_thru_icon);
                showFutureDelivery(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_through), order.getAdvanceTime(), order.getTypeWrtTimeline());
                break;
            case "PICKUP":
                // A pickup counts as carhop only when the address type, compared ignoring case, is
                // CARHOP. A missing address or blank type falls back to self pickup.
                if (order.getAddress() != null && !StringUtils.isBlank(order.getAddress().getAddressType()) && order.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                    ivOrderType.setImageResource(R.drawable.group_2);
                    showFutureDelivery(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.carhop), order.getAdvanceTime(), order.getTypeWrtTimeline());
                } else {
                    ivOrderType.setImageResource(R.drawable.pickup_icon);
                    showFutureDelivery(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.self_pickup), order.getAdvanceTime(), order.getTypeWrtTimeline());
                }
                break;
            case "DELIVERY":
                ivOrderType.setImageResource(R.drawable.ic_my_order);
                showFutureDelivery(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery), order.getAdvanceTime(), order.getTypeWrtTimeline());
                break;


        }


    }

    /**
     * The history list's row: the same fields as bindOrder, read from the history entry.
     */
    public void bind(OrderHistoryList order, boolean hideHeader) {
        if (order == null || order.getStatus() == null)
            return;
        tvOrderListStatusHeader.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
        // Unlike bindOrder, the raw reference is shown with no country prefix, and the id view's
        // visibility is not reset.
        tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s", tvOrderId.getContext().getString(R.string.order_no_), order.getuOrderRef()));
        tvOrderDate.setText(TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy"));
        // Uses the entry's quantity field instead of counting items, with the same singular and
        // plural rule as bindOrder.
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", order.getQuantity(), order.getQuantity() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
        tvOrderItemDesc.setText(order.getName());
        tvOrderPrice.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), StringUtils.formatFloatPrice(order.getProductPrice()), AppContainer.getInstance().getConfig().getCurrency()));
        tvOrderStatus.setText(order.getStatus().getSt());
        // The status always shows in the primary color. Reorder is visible only for delivered
        // entries.
        setStatusStyle(R.color.colorPrimary, View.VISIBLE, order.getStatus() == OrderHistoryList.OrderStatus.DELIVERED ? View.VISIBLE : View.INVISIBLE);
        // The order type string itself becomes the label in front of the date and time.
        showFutureDelivery(order.getOrderType(), order.getAdvanceTime(), order.getTypeWrtTimeline());
    }

    /**
     * Example: items (2, Burger) and (1, Fries) give "2 Burger,1 Fries", with a comma and no
     * space. An empty list gives an empty builder.
     */
    public StringBuilder buildItemsDescription(List<ProductDbDto> items) {

        StringBuilder sb = new StringBuilder();
        for (ProductDbDto item : items) {
            sb.append(String.format(Locale.ENGLISH, "%d %s", item.getQty(), item.getName()));
            // Finds each item's index with indexOf, so each check scans the list and compares
            // items with equals.
            if (items.indexOf(item) != items.size() - 1)
                sb.append(",");
        }
        return sb;
    }

    public void showFutureDelivery(String type, long advanceTime, int typeWrtTimeline) {
        // For any value other than 2, both views are hidden, so the row takes no space for them.
        if (typeWrtTimeline == 2) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(String.format("%s %s: ", type, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.date_and_time)));
            // Formatted in the time zone stored in AppPreferences, e.g. "12 Jun | 07:30 PM".
            tvFutureDate.setText(AppUtils2.formatTimestamp(advanceTime, "dd MMM | hh:mm a", AppPreferences.getInstance().getTimeZone()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }

    /**
     * colorStatus is a color resource id. statusVis and reOrderVis are View visibility constants
     * (VISIBLE, INVISIBLE or GONE).
     */
    public void setStatusStyle(@ColorRes int colorStatus, int statusVis, int reOrderVis) {

        // The color is resolved through AppResources with the application context, not through
        // this view's own context.
        tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(colorStatus));
        tvOrderStatus.setVisibility(statusVis);
        tvReorder.setVisibility(reOrderVis);


    }


}
