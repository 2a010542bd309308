/*
 * Shows one order-history entry as a RecyclerView row: order number, creation date or time, item
 * count, a one-line item summary that expands into a per-item list, price, a localized status, a
 * date line for future orders, and reorder and favorite controls. The constructor binds the views
 * through ButterKnife and sends reorder and favorite clicks to an OrderActionListener as adapter
 * positions. bindOrder is called for each position and fills the views through the helper methods.
 * It stores the order in orderInfo so that the favorite click handler can write the new checkbox
 * state back into the same object.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.order.OrderHistoryList;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.StringUtils;
import app.core.common.shared.support.util.ItemListAdapter;
import t.tc.mtm.slky.cegcp.inappui.LocaleHelper;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryAdapter;
import app.shared.TimeFormatter;

/**
 * Holds no per-row state except the views and orderInfo, so every view that bindOrder leaves
 * untouched keeps what the previously bound order set.
 */
public class FavoriteOrderListItemViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_order_list_status_header)
    public AppCompatTextView tvOrderListStatusHeader;
    @BindView(R.id.tv_order_date)
    public AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_item_count)
    public AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    public AppCompatTextView tvOrderItemDesc;
    @BindView((R.id.tv_tv_order_item_desc_expand))
    public AppCompatTextView tvTvOrderItemDescExpand;
    @BindView(R.id.v_order_bottom_line)
    public View vOrderBottomLine;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    @BindView(R.id.cl_order_container)
    public ConstraintLayout clOrderContainer;
    @BindView(R.id.tv_reorder)
    public AppCompatTextView tvReorder;
    @BindView(R.id.iv_order_type)
    public AppCompatImageView ivOrderType;
    @BindView(R.id.tv_future_time)
    public AppCompatTextView tvFutureTime;
    @BindView(R.id.tv_future_date)
    public AppCompatTextView tvFutureDate;
    @BindView(R.id.iv_fav_order)
    public AppCompatCheckBox ivFavOrder;
    @BindView(R.id.ll_des_expand)
    public LinearLayout ll_des_expand;
    @BindView(R.id.listViewItem)
    public ListView listViewItem;

    /**
     * The order last passed to bindOrder. It is null before the first bind or after binding null,
     * and the favorite handler then changes nothing on it.
     */
    public OrderHistoryList orderInfo;

    /**
     * Callbacks receive the adapter position rather than the order, so the listener has to look
     * the order up in its own data.
     */
    public interface OrderActionListener {
        void onReorderClicked(int adapterPosition);

        void onFavoriteChanged(int adapterPosition, boolean isChecked);
    }

    public FavoriteOrderListItemViewHolder(View itemView, OrderActionListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        tvReorder.setOnClickListener(v -> listener.onReorderClicked(getAdapterPosition()));
        ivFavOrder.setOnClickListener((v) -> {
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed or is
            // not yet laid out, and such clicks are ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                AppUtils2.pulseView(v);
                // A CompoundButton toggles itself before it calls its click listener, so
                // isChecked() here is already the new state.
                listener.onFavoriteChanged(getAdapterPosition(), ((AppCompatCheckBox) v).isChecked());
                if (orderInfo != null) {
                    // Both the boolean flag and the integer flag are updated, so a later
                    // bindOrder, which reads getIsFavorite(), shows the change without reloading
                    // the order.
                    orderInfo.setFavSelected(((AppCompatCheckBox) v).isChecked());

                    if (((AppCompatCheckBox) v).isChecked())
                        orderInfo.setIsFavorite(1);
                    else
                        orderInfo.setIsFavorite(0);
                }
            }
        });
    }

    public void bindOrder(OrderHistoryList orderInfo, boolean showStatusHeader) {
        this.orderInfo = orderInfo;
        // These returns happen before any view is touched, so the row keeps the previous order's
        // content when the order or its status is null.
        if (orderInfo == null)
            return;
        if (orderInfo.getStatus() == null)
            return;

        // Any nonzero isFavorite value counts as a favorite.
        ivFavOrder.setChecked(orderInfo.getIsFavorite() != 0);

        // Timeline codes 3, 2 and 1 pick the previous, future and current header texts, each in
        // plural form when the adapter's static flag reports several such orders. Every branch
        // hides the header, and any other code leaves the header unchanged.
        if (orderInfo.getTypeWrtTimeline() == 3) {
            tvOrderListStatusHeader.setVisibility(View.GONE);
            tvOrderListStatusHeader.setText(OrderHistoryAdapter.hasMultiplePreviousOrders ? tvOrderListStatusHeader.getContext().getString(R.string.previous_orders) : tvOrderListStatusHeader.getContext().getString(R.string.previous_order));
        } else if (orderInfo.getTypeWrtTimeline() == 2) {
            tvOrderListStatusHeader.setVisibility(View.GONE);
            tvOrderListStatusHeader.setText(OrderHistoryAdapter.hasMultipleFutureOrders ? tvOrderListStatusHeader.getContext().getString(R.string.future_orders) : tvOrderListStatusHeader.getContext().getString(R.string.future_order));
        } else if (orderInfo.getTypeWrtTimeline() == 1) {
            tvOrderListStatusHeader.setVisibility(View.GONE);
            tvOrderListStatusHeader.setText(OrderHistoryAdapter.hasMultipleCurrentOrders ? tvOrderListStatusHeader.getContext().getString(R.string.current_orders) : tvOrderListStatusHeader.getContext().getString(R.string.current_order));

        }

        tvOrderId.setVisibility(View.VISIBLE);
        // Pending orders show the number even when the reference is empty. Other statuses use
        // INVISIBLE, which keeps the layout space, when there is no reference. The text is the
        // order_no_ string, the upper-cased country code, a hyphen and the reference.
        if (orderInfo.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
            tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), PrefManager.getInstance().getCountry2().toUpperCase(), orderInfo.getuOrderRef()));

        } else {
            if (TextUtils.isEmpty(orderInfo.getuOrderRef())) {
                tvOrderId.setVisibility(View.INVISIBLE);
            } else {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), PrefManager.getInstance().getCountry2().toUpperCase(), orderInfo.getuOrderRef()));
            }
        }


        // An order created today shows only its time; any older order shows a date such as "05 Mar
        // 2024".
        if (DateUtils.isToday(orderInfo.getCreatedAt())) {
            tvOrderDate.setText(TimeFormatter.formatTime(orderInfo.getCreatedAt()));
        } else {
            tvOrderDate.setText(TimeFormatter.formatDate(orderInfo.getCreatedAt(), "dd MMM yyyy"));
        }

        // A count of 1 gives "1 " plus s_item and 3 gives "3 " plus l_items; 0 also takes the
        // singular string. Locale.ENGLISH keeps the digits ASCII.
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", orderInfo.getItems().size(), orderInfo.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(
                R.string.l_items) : tvOrderItemCount.getContext().getString(R.string.s_item)));


        tvOrderItemDesc.setText(buildItemDescription(orderInfo.getItems()));
        // The collapsed summary and the expanded list are both built from the same item list.
        populateItemList(orderInfo.getItems(), ll_des_expand);

        // formatSwapped fills the txt_product_price template with the configured currency and the
        // formatted price.
        tvOrderPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), AppContainer.getInstance().getConfig().getCurrency(), StringUtils.formatFloatPrice(orderInfo.getProductPrice())));
        tvOrderStatus.setText(getLocalizedStatus(orderInfo.getStatus().getSt()));

        // Reorder and favorite appear only for a delivered order when the reorder preference
        // equals 1 and the order's menu config id matches the current one, ignoring case; a null
        // id fails this test. A delivered order that fails it falls into the next branch.
        if (orderInfo.getStatus() == OrderHistoryList.OrderStatus.DELIVERED && AppPreferences.getInstance().getEnableReorder() == 1
                && orderInfo.getMenuConfigId() != null && orderInfo.getMenuConfigId().equalsIgnoreCase(PrefManager.getInstance().getMenuConfigId())) {
            applyStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.VISIBLE);
            tvReorder.setVisibility(View.VISIBLE);
            ivFavOrder.setVisibility(View.VISIBLE);
        } else if (orderInfo.getStatus() == OrderHistoryList.OrderStatus.DELIVERED || orderInfo.getStatus() == OrderHistoryList.OrderStatus.BEING_PREPARED || orderInfo.getStatus() == OrderHistoryList.OrderStatus.CONFIRMED || orderInfo.getStatus() == OrderHistoryList.OrderStatus.ON_THE_WAY || orderInfo.getStatus() == OrderHistoryList.OrderStatus.READY) {
            applyStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.GONE);
            tvReorder.setVisibility(View.GONE);
            ivFavOrder.setVisibility(View.GONE);
        } else {
            // For any other status the text is orange, and applyStatusStyle hides reorder.
            applyStatusStyle(R.color.colorOrderHistoryOrange, View.VISIBLE, View.GONE);
            ivFavOrder.setVisibility(View.GONE);
        }

        // Each bind resets the row to its collapsed state, because a recycled holder may still be
        // expanded from an earlier row.
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);

        // A tap on the summary expands it, and a tap on the expanded list collapses it again.
        tvOrderItemDesc.setOnClickListener(v -> {
            ll_des_expand.setVisibility(View.VISIBLE);
            tvOrderItemDesc.setVisibility(View.GONE);
        });

        ll_des_expand.setOnClickListener(v -> {
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);
        });

        // The order type must not be null, because a switch on a null String throws
        // NullPointerException. An unlisted type skips bindFutureTime, so the future-time views
        // keep their earlier state.
        switch (orderInfo.getOrderType()) {
            case "DELIVERY":
                bindFutureTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                break;
            case "DINEIN":
                bindFutureTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dine_in), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                break;
            case "PICKUP":
                // A pickup order is labelled carhop only when the address type is "CARHOP",
                // ignoring case; otherwise it is labelled self pickup.
                if (orderInfo.getAddress() != null && !StringUtils.isBlank(orderInfo.getAddress().getAddressType())
                        && orderInfo.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                    bindFutureTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.carhop), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                } else {
                    bindFutureTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.self_pickup), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                }
                break;
            case "DRIVETHRU":
                bindFutureTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_through), orderInfo.getAdvanceTime(), orderInfo.getTypeWrtTimeline());
                break;
        }
    }


    /**
     * Arabic locales get the raw status. Other locales get "Cancelled" for the canceled status,
     * and any other status with only its first letter capitalized, so "DELIVERED" becomes
     * "Delivered". An empty status throws StringIndexOutOfBoundsException.
     */
    public final String getLocalizedStatus(String status) {

        return LocaleHelper.getCurrentLocale().getLanguage().equalsIgnoreCase("Ar") ? status
                : status.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt()) ? "Cancelled"
                : status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase();
    }

    /**
     * Joins "qty name" pairs with a comma and no space, so two Burgers and one Cola give "2
     * Burger,1 Cola". An empty list gives an empty builder, which setText accepts as a
     * CharSequence.
     */
    public StringBuilder buildItemDescription(List<ProductDbDto> products) {

        StringBuilder descText = new StringBuilder();

        for (ProductDbDto product : products) {
            descText.append(String.format(Locale.ENGLISH, "%d %s", product.getQty(), product.getName()));
            if (products.indexOf(product) != products.size() - 1) {
                descText.append(",");
            }
        }
        return descText;
    }


    /**
     * Only timeline type 2 shows the label "<orderText> <date_and_time>: " and the timestamp as
     * "dd MMM | hh:mm a" in the preference time zone. Every other type hides both views.
     */
    public void bindFutureTime(String orderText, long time, int timelineType) {
        if (timelineType == 2) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(String.format("%s %s: ", orderText, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.date_and_time)));
            tvFutureDate.setText(AppUtils2.formatTimestamp(time, "dd MMM | hh:mm a", AppPreferences.getInstance().getTimeZone()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }


    /**
     * Writes a leading newline and then one tab-separated "qty name" line per product into the
     * expand text view, and gives the ListView an ItemListAdapter row for each product.
     */
    public final void populateItemList(List<ProductDbDto> products, LinearLayout ll_des_expand) {
        ArrayList<ItemListAdapter.Item> arrItems = new ArrayList<ItemListAdapter.Item>();

        tvTvOrderItemDescExpand.setText("");
        tvTvOrderItemDescExpand.append("\n");
        for (ProductDbDto product : products) {
        tvTvOrderItemDescExpand.append("\t" + product.getQty() +"\t\t\t\t\t"+ product.getName());
            tvTvOrderItemDescExpand.append("\n");
            arrItems.add(new ItemListAdapter.Item(product.getQty() + "\t\t", product.getName()));
        }

        // Transparent text stays laid out and keeps its size, so the text view still takes up room
        // while the ListView shows the rows.
        tvTvOrderItemDescExpand.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.transparent));

        ItemListAdapter itemListAdapter = new ItemListAdapter(tvTvOrderItemDescExpand.getContext(), arrItems);
        listViewItem.setAdapter(itemListAdapter);
    }


    /**
     * Sets the status colour from a color resource, the status visibility and the reorder
     * visibility in one call. Callers may still override the reorder visibility afterwards.
     */
    public void applyStatusStyle(int colorRes, int descVisibility, int reOrderVisibility) {
        tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(colorRes));
        tvOrderStatus.setVisibility(descVisibility);
        tvReorder.setVisibility(reOrderVisibility);
    }

}
