/*
 * Fills one row of an order-selection list from an OrderInfo: order number, date, item count, an
 * item summary, the last amount entry as the price, a colored status, and a radio button checked
 * when the row's order id equals the selected id. bindOrder detaches the radio listener before
 * setting the checked state and reattaches it afterwards, so rebinding a recycled row does not
 * report a selection change. Tapping the summary swaps it for the expanded panel that
 * showItemDetails fills, and tapping the panel swaps back. User actions are passed to the
 * OrderSelectionListener held in callback.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.shared.AppContainer;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.StringUtils;
import app.core.common.shared.support.util.ItemListAdapter;
import app.shared.TimeFormatter;

public class HardeesOrderSelectionItemViewHolder extends OrderSelectionItemViewHolder {

    @BindView(R.id.tv_order_date)
    public AppCompatTextView tvOrderDate;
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
    @BindView(R.id.cl_order_container)
    public ConstraintLayout clOrderContainer;
    @BindView(R.id.rb_selection)
    public RadioButton rbSelection;
    @BindView(R.id.tv_view_details)
    public AppCompatTextView tvViewDetails;
    @BindView(R.id.tv_tv_order_item_desc_expand)
    public AppCompatTextView tvTvOrderItemDescExpand;
    @BindView(R.id.tv_track_order)
    public AppCompatTextView tvTrackMyOrder;

    @BindView(R.id.ll_des_expand)
    public LinearLayout ll_des_expand;

    @BindView(R.id.listViewItem)
    public ListView listViewItem;

    @BindView(R.id.iv_fav_order)
    public AppCompatCheckBox ivFavOrder;


    /**
     * Kept here as well as passed to super, because the lambdas and the static getCallback read it
     * from this holder.
     */
    public OrderSelectionListener callback;

    public HardeesOrderSelectionItemViewHolder(View itemView, OrderSelectionListener callback) {
        super(itemView, callback);
        // Assigns every @BindView field through the matching _ViewBinding class; it must run
        // before bindOrder touches any view.
        ButterKnife.bind(this, itemView);
        this.callback = callback;
    }

    @Override
    public void bindOrder(final OrderInfo order, String selectedOrderId) {


        // With a null order or null status nothing is rebound, so a recycled row keeps whatever
        // the previously bound order showed.
        if (order != null && order.getStatus() != null) {
            // Cleared first so the setChecked calls below do not fire onSelectionChanged with this
            // row's stale listener.
            rbSelection.setOnCheckedChangeListener(null);
            tvOrderId.setVisibility(View.VISIBLE);
            // Pending orders always show the number; other statuses hide it when uOrderRef is
            // empty. Example: country "ae" and reference "1045" give the order_no_ label followed
            // by " AE-1045".
            if (order.getStatus() == OrderInfo.OrderStatus.PENDING) {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), order.getCountry().toUpperCase(), OrderInfo.getSdmOrderReferenceId(order)));
            } else {
                if (TextUtils.isEmpty(order.getuOrderRef())) {
                    tvOrderId.setVisibility(View.GONE);
                } else {
                    tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), order.getCountry().toUpperCase(), OrderInfo.getSdmOrderReferenceId(order)));
                }
            }

            tvOrderDate.setText(TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy"));
            // The plural word is used only when the size is above 1, so 3 gives "3 items" while
            // both 1 and 0 use the singular "item".
            tvOrderItemCount.setText(String.format(Locale.ENGLISH,
                    "%d %s", order.getItems().size(),
                    order.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
            tvOrderItemDesc.setText(buildItemsDescription(order.getItems()));

            // Expects getAmount() to hold at least one entry; only the last entry's amount is
            // shown, formatted with the settings currency.
            tvOrderPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), AppContainer.getInstance().getSettings().getCurrency(), StringUtils.formatFloatPrice(order.getAmount().get(order.getAmount().size() - 1).getAmount())));


            tvOrderStatus.setText(order.getStatus().getSt());
            // Only DELIVERED gets its own color; every other status uses the primary color.
            if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.colorDeliverStatusText));
            } else {
                tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.colorPrimary));
            }


            rbSelection.setVisibility(View.VISIBLE);
            // Tracking is offered only while the order is not delivered, canceled or closed.
            if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED || order.getStatus() == OrderInfo.OrderStatus.CANCELED || order.getStatus() == OrderInfo.OrderStatus.CLOSED) {
                tvTrackMyOrder.setVisibility(View.GONE);
            } else {
                tvTrackMyOrder.setVisibility(View.VISIBLE);
            }

            // A null selectedOrderId leaves every row unchecked.
            if (selectedOrderId != null && selectedOrderId.equals(order.getOrderId())) {
                rbSelection.setChecked(true);
            } else {
                rbSelection.setChecked(false);
            }


            // sett items details data
            showItemDetails(order.getItems(), ll_des_expand);


            // Checking reports this order's id and unchecking reports null, both with the holder's
            // current adapter position.
            rbSelection.setOnCheckedChangeListener((buttonView, isChecked) -> {
                String selected_orderId = isChecked ? order.getOrderId() : null;
                callback.onSelectionChanged(getAdapterPosition(), selected_orderId);
            });

            // Reset to the collapsed state on each bind, since a recycled holder may have been
            // left expanded.
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);
            tvOrderItemDesc.setOnClickListener(view -> {
                ll_des_expand.setVisibility(View.VISIBLE);
                tvOrderItemDesc.setVisibility(View.GONE);
            });

            ll_des_expand.setOnClickListener(view -> {
                ll_des_expand.setVisibility(View.GONE);
                tvOrderItemDesc.setVisibility(View.VISIBLE);

            });


            // View details reports only the position to onTrackClick, while the track link below
            // passes the whole order to onOrderDetails.
            tvViewDetails.setOnClickListener(view -> callback.onTrackClick(getAdapterPosition()));

            tvTrackMyOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order != null) {
                        getCallback(HardeesOrderSelectionItemViewHolder.this).onOrderDetails(order);
                    }
                }
            });
        }

    }


    /**
     * Builds one ItemListAdapter row per product, quantity with two trailing tabs plus name, for
     * listViewItem. It also writes the same pairs as tab-separated lines into
     * tvTvOrderItemDescExpand and then makes that text transparent, so the text still takes up
     * layout space but cannot be seen.
     */
    public final void showItemDetails(List<ProductDbDto> items, LinearLayout ll_des_expand) {

        ArrayList<ItemListAdapter.Item> list = new ArrayList<ItemListAdapter.Item>();

        // Cleared first so rebinding a recycled holder does not keep appending to the previous
        // order's lines.
        tvTvOrderItemDescExpand.setText("");
        tvTvOrderItemDescExpand.append("\n");

        for (ProductDbDto model : items) {
            tvTvOrderItemDescExpand.append("\t" + model.getQty() + "\t\t\t\t\t" + model.getName());
            tvTvOrderItemDescExpand.append("\n");

            String qty = model.getQty() + "\t\t";
            String name = model.getName();

            list.add(new ItemListAdapter.Item(qty, name));

        }


        // Applied on every call, after the text has been filled, so the view stays invisible
        // whatever color it held before.
        tvTvOrderItemDescExpand.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.transparent));

        ItemListAdapter adapter = new ItemListAdapter(tvTvOrderItemDescExpand.getContext(), list);

        listViewItem.setAdapter(adapter);


    }

    /**
     * Static accessor for the holder's listener, used by the anonymous click listener in
     * bindOrder.
     */
    public static OrderSelectionListener getCallback(HardeesOrderSelectionItemViewHolder myorderDetailAdapter) {
        return myorderDetailAdapter.callback;
    }

    /**
     * Joins each item as "qty X name", with a bare comma between items and none after the last.
     * Example: 2 Burger and 1 Fries give "2 X Burger,1 X Fries"; an empty list gives an empty
     * builder.
     */
    public static StringBuilder buildItemsDescription(List<ProductDbDto> items) {
        StringBuilder itemsDescBuilder = new StringBuilder();
        for (ProductDbDto item : items) {
            itemsDescBuilder.append(String.format(Locale.ENGLISH, "%d %s %s",
                    item.getQty(), "X", item.getName()));
            if (items.indexOf(item) != (items.size() - 1)) {
                itemsDescBuilder.append(",");
            }

        }
        return itemsDescBuilder;

    }
}
