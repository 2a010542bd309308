/*
 * Renders one order as a row in a RecyclerView list of orders and reports taps back to its owner
 * through OnOrderActionListener. The constructor binds the views with ButterKnife, fixes which
 * status widgets are visible and wires three tap handlers. Each handler reports the adapter
 * position at the time of the tap. bind fills the row from an OrderInfo: an optional status
 * payload, the order number, date, item count and description, and the final amount. It also sets
 * an icon and an optional scheduled time chosen by order type, using buildItemDescription and
 * showFutureSchedule as helpers. Views that bind skips keep whatever the row's previous order put
 * there.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
import com.hardees.uae.R;

import java.util.List;
import java.util.Locale;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.StringUtils;
import app.shared.TimeFormatter;

public class TrackOrderListViewHolder extends RecyclerView.ViewHolder {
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

    @BindView(R.id.v_order_bottom_line)
    public View vOrderBottomLine;

    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;

    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;

    @BindView(R.id.tv_track_order)
    public TextView tvTrackOrder;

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



    public interface OnOrderActionListener {
        void onOrderIdLongClick(int position);

        void onTrackOrderClick(int position);

        void onOrderClick(int position);
    }

    /**
     * The listener is captured by all three lambdas and is called directly on each tap, so it must
     * not be null. Positions come from getAdapterPosition() when the tap happens, so they follow
     * item moves without a rebind.
     */
    public TrackOrderListViewHolder(View itemView, OnOrderActionListener onOrderActionListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The header and status text are hidden and the track button is shown only here. bind
        // never changes their visibility, so every row keeps this layout.
        tvOrderListStatusHeader.setVisibility(View.GONE);

        tvTrackOrder.setVisibility(View.VISIBLE);
        tvOrderStatus.setVisibility(View.GONE);

        clOrderContainer.setOnClickListener(v -> {
            onOrderActionListener.onOrderClick(getAdapterPosition());
        });

        tvOrderId.setOnLongClickListener(v -> {
            onOrderActionListener.onOrderIdLongClick(getAdapterPosition());
            // Returning true marks the long press as handled, so no click is performed on
            // tvOrderId when the finger lifts.
            return true;
        });

        tvTrackOrder.setOnClickListener(v -> {
            onOrderActionListener.onTrackOrderClick(getAdapterPosition());
        });
    }

    /**
     * Only the first payload element is read, and it must be an OrderStatus or the cast throws
     * ClassCastException. A payload does not end the bind early; every field below is rebound as
     * well.
     */
    public void bind(OrderInfo mOrderInfo, boolean currentOrderListIsOngoing, List<Object> addressPayloadList) {
        if (addressPayloadList != null && !addressPayloadList.isEmpty()) {
            OrderInfo.OrderStatus orderStatus = (OrderInfo.OrderStatus) addressPayloadList.get(0);
            if (orderStatus != null) {
                tvOrderStatus.setText(orderStatus.getSt());
                // The color chosen here is set again below from mOrderInfo's own status, and that
                // later choice wins whenever the order's status is non-null.
                if (orderStatus == OrderInfo.OrderStatus.DELIVERED) {
                    tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.colorDeliverStatusText));
                } else {
                    tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.colorPrimary));
                }
            }
        }
        // Id
        if (mOrderInfo.getStatus() != null) {
            tvOrderId.setVisibility(View.VISIBLE);
            // PENDING shows a fixed placeholder instead of a number. When the status is null,
            // neither branch runs and the view keeps its earlier visibility and text.
            if (mOrderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
                tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
            } else {
                if (TextUtils.isEmpty(mOrderInfo.getuOrderRef())) {
                    tvOrderId.setVisibility(View.GONE);
                } else {
                    // With order_no_ text T, country "ae" and reference 1234, this gives "T
                    // AE-1234". getCountry() must be non-null here.
                    tvOrderId.setText(String.format(
                            Locale.ENGLISH,
                            "%s %s-%s",
                            tvOrderDate.getContext().getString(R.string.order_no_),
                            mOrderInfo.getCountry().toUpperCase(),
                            OrderInfo.getSdmOrderReferenceId(mOrderInfo)
                    ));
                }
            }
        }

        // Date
        tvOrderDate.setText(TimeFormatter.formatDate(mOrderInfo.getCreatedAt(), "dd MMM yyyy"));

        // Item Count
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", mOrderInfo.getItems().size(), mOrderInfo.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));

        // Item Name
        tvOrderItemDesc.setText(buildItemDescription(mOrderInfo.getItems()));


        // Price
        int orderSummarySize = mOrderInfo.getAmount().size();
        // The shown price is the amount of the last entry in getAmount(), so that list needs at
        // least one entry; with an empty list the index becomes -1 and get throws
        // IndexOutOfBoundsException. txt_product_price takes the formatted amount first and the
        // configured currency code second.
        tvOrderPrice.setText(
                String.format(
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                        StringUtils.formatPrice(mOrderInfo.getAmount().get(orderSummarySize - 1).getAmount()),
                        AppContainer.getInstance().getConfig().getCurrencyCode()
                )
        );

        if (mOrderInfo.getStatus() != null) {
            if (mOrderInfo.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.colorDeliverStatusText));
            } else {
                tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.colorPrimary));
            }
        }

        // Switching on a null getOrderType() throws NullPointerException. An unrecognised type
        // leaves the icon and schedule views as the previous binding left them.
        switch(mOrderInfo.getOrderType()){
            case "DELIVERY":
                ivOrderType.setImageResource(R.drawable.ic_my_order);
                showFutureSchedule(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery),mOrderInfo.getAdvanceTime(), mOrderInfo.getTypeWrtTimeline());
                break;
            case "DINEIN":
                ivOrderType.setImageResource(R.drawable.dine_in_icon);
                showFutureSchedule(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dine_in), mOrderInfo.getAdvanceTime(), mOrderInfo.getTypeWrtTimeline());
                break;
            case "PICKUP":
                // A CARHOP subtype, in any letter case, gets its own icon and label. Anything
                // else, including a missing address or an empty subtype, is shown as self pickup.
                if(mOrderInfo.getAddress() != null && !TextUtils.isEmpty(mOrderInfo.getAddress().getAddressSubType()) && mOrderInfo.getAddress().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                    ivOrderType.setImageResource(R.drawable.group_2);
                    showFutureSchedule(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.carhop), mOrderInfo.getAdvanceTime(), mOrderInfo.getTypeWrtTimeline());
                } else {
                    ivOrderType.setImageResource(R.drawable.pickup_icon);
                    showFutureSchedule(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.self_pickup), mOrderInfo.getAdvanceTime(), mOrderInfo.getTypeWrtTimeline());
                }
                break;
            case "DRIVETHRU":
                ivOrderType.setImageResource(R.drawable.drive_thru_icon);
                showFutureSchedule(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_through), mOrderInfo.getAdvanceTime(), mOrderInfo.getTypeWrtTimeline());
                break;
            default:
                break;
        }
    }

    /**
     * Each product adds a space, its quantity and its name, with a comma between products. For
     * example, (2, Burger) and (1, Fries) give " 2 Burger, 1 Fries". Null or empty input returns
     * an empty builder, which setText accepts as a CharSequence.
     */
    public StringBuilder buildItemDescription(List<ProductDbDto>  mProductWrappers) {
        StringBuilder mStringBuilder =  new StringBuilder();
        if(mProductWrappers!=null && mProductWrappers.size()>0) {
            for (ProductDbDto mProduct : mProductWrappers) {
                mStringBuilder.append(String.format(Locale.ENGLISH," %d %s", mProduct.getQty(), mProduct.getName()));
                // indexOf uses equals and returns the first match, so a last product equal to an
                // earlier one gets a trailing comma. It also rescans the list for every item.
                if(mProductWrappers.indexOf(mProduct) != mProductWrappers.size()-1)
                    mStringBuilder.append(",");
            }
        }
        return  mStringBuilder;

    }

    /**
     * The label and date are shown only when typeWrtTimeline is 2. The label reads as type plus
     * the date_and_time text and a colon, next to a date such as "05 Mar | 07:30 PM" in the time
     * zone from AppPreferences. Any other value hides both views, which clears a schedule left
     * behind by a recycled row.
     */
    public final void showFutureSchedule(String type, long advanceTime, int typeWrtTimeline) {
        // timeline type 2 shows the scheduled date and time
        if(typeWrtTimeline==2){
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);

            tvFutureTime.setText(String.format("%s %s: ", type, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.date_and_time)));
            tvFutureDate.setText(AppUtils2.formatTimestamp(advanceTime, "dd MMM | hh:mm a", AppPreferences.getInstance().getTimeZone()));
        }
        else{
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }
}
