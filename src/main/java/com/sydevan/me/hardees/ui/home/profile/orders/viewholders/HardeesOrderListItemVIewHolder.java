/*
 * Fills one RecyclerView row of the order history from an OrderHistoryList: bind sets the section
 * header, order id, date, item count, price, localized status, reorder and track controls,
 * order-type label, display number and delivery promise. bind stores the item in orderItem, and
 * the click handlers read it later, so they act on whatever row was bound last. Favourite taps
 * toggle the checkbox state, report it to the ItemListener with the adapter position, and write it
 * back into orderItem so a later rebind shows the same state. Item lines are built by
 * bindItemDetails, both as tab-separated text and as a ListView adapter.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.hardees.uae.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.torlevex.api.model.menu.PreviousOrderItem;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.inappui.DateFormatter;
import t.tc.mtm.slky.cegcp.inappui.DeliveryPromiseUtils;
import t.tc.mtm.slky.cegcp.inappui.LocaleHelper;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryAdapter2;
import app.core.common.shared.support.util.ItemListAdapter;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Row for one order-history entry. tvOrderId, tvOrderDate, tvReorder, the status header,
 * setStatusStyle and showFutureDelivery come from OrderListItemViewHolder.
 */
public class HardeesOrderListItemVIewHolder extends OrderListItemViewHolder {


    @BindView(R.id.tv_view_details)
    AppCompatTextView tvViewDetails;
    @BindView(R.id.fl_fav_order)
    ConstraintLayout flFavOrder;
    @BindView(R.id.iv_fav_order)
    AppCompatCheckBox ivFavOrder;
    @BindView(R.id.ellipse)
    AppCompatImageView iv_arrow;
    /**
     * Receives a fresh ItemListAdapter on every bind through bindItemDetails.
     */
    @BindView(R.id.listViewItem)
    ListView listViewItem;
    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackMyOrder;
    /**
     * Shown only for statuses bind treats as trackable; its click goes to onTrackOrderClick.
     */
    @BindView(R.id.ll_track_order)
    LinearLayout llTrackMyOrder;
    @BindView(R.id.tv_store_number)
    AppCompatTextView tvConfirmationStoreNumber;
    @BindView(R.id.tv_order_item_desc)
    AppCompatTextView tvOrderItemDesc;
    /**
     * Collapsed (GONE) on every bind; either description click also collapses it.
     */
    @BindView(R.id.ll_des_expand)
    LinearLayout ll_des_expand;
    @BindView(R.id.tv_tv_order_item_desc_expand)
    AppCompatTextView tvTvOrderItemDescExpand;
    /**
     * Last item passed to bind, possibly null; read by onTrackOrderClick and toggleFavorite.
     */
    public OrderHistoryList orderItem;
    /**
     * Kept here as well as in the superclass so toggleFavorite can report favourite changes.
     */
    public final OrderListItemViewHolder.ItemListener listener;


    /**
     * trackOrderHost is captured only by the track-order click lambda and is not stored; a null
     * host turns that click into a no-op.
     */
    public HardeesOrderListItemVIewHolder(View view, OrderListItemViewHolder.ItemListener listener, TrackOrderFragment.TrackOrderHost trackOrderHost) {
        super(view, listener);
        this.listener = listener;

        tvViewDetails.setOnClickListener(v -> onViewDetailsClick(listener, v));
        view.setOnClickListener(v -> onItemClick(listener, v));
        // The container is made non-clickable so that taps fall through to the row view's own
        // listener set just above.
        clOrderContainer.setClickable(false);
        llTrackMyOrder.setOnClickListener(v -> onTrackOrderClick(trackOrderHost, v));
        ivFavOrder.setOnClickListener(v -> onFavClick(v));
        flFavOrder.setOnClickListener(v -> onFavContainerClick(v));


    }

    /**
     * Outside Arabic the status is title-cased, e.g. "DELIVERED" becomes "Delivered", and the
     * canceled status is mapped to "Cancelled"; an Arabic locale gets the raw value unchanged.
     */
    private String formatStatus(String orderSt){
        if(!LocaleHelper.getCurrentLocale().getLanguage().equalsIgnoreCase("Ar")){
            if (orderSt.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt()))
                return "Cancelled";
            else
                return orderSt.substring(0,1).toUpperCase() + orderSt.substring(1).toLowerCase();
        }else {
            return orderSt;
        }
    }

    public final void onExpandClick(View view) {
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
    }


    /**
     * Does nothing until bind has set orderItem and a host was given.
     */
    public final void onTrackOrderClick(TrackOrderFragment.TrackOrderHost trackOrderHost, View view) {
        if (orderItem != null && trackOrderHost != null) {
            // True when the status is non-null and not listed in NON_TRACKABLE_STATUSES, despite
            // the name.
            boolean isDeliveryCompleted = orderItem.getStatus() != null && !AppConstants.NON_TRACKABLE_STATUSES.contains(orderItem.getStatus());
            // Only delivery orders with a trackable status open live tracking; every other case
            // shows the order message with both flags false.
            if ("DELIVERY".equalsIgnoreCase(orderItem.getOrderType()) && isDeliveryCompleted)
                trackOrderHost.openDeliveryTracking(orderItem.getId());
            else trackOrderHost.showOrderMessage(orderItem.getId(), false, false);
        }
    }

    /**
     * The checkbox has already flipped itself by the time its click listener runs, so the new
     * state is read as is.
     */
    public final void onFavClick(View view) {
        toggleFavorite();
    }

    /**
     * Taps on the surrounding container do not reach the checkbox, so its state is flipped here by
     * hand before being reported.
     */
    public final void onFavContainerClick(View view) {
        ivFavOrder.setChecked(!ivFavOrder.isChecked());
        toggleFavorite();
    }


    /**
     * The line list is prefilled with a newline, then gets one line per previous-order item, e.g.
     * quantity 2 and name Fries give a tab, "2", five tabs, "Fries", newline. Without that list it
     * falls back to the order's own quantity and name as one line; if both are null the adapter is
     * given an empty list.
     */
    public final void bindItemDetails(OrderHistoryList orderHistoryList, List<PreviousOrderItem> previousOrderItemList, LinearLayout ll_des_expand ){

        List<ItemListAdapter.Item> list = new ArrayList<>();

        tvTvOrderItemDescExpand.setText("");

        tvTvOrderItemDescExpand.append("\n");
        if (previousOrderItemList != null) {
            for (PreviousOrderItem item : previousOrderItemList) {
                tvTvOrderItemDescExpand.append("\t" + item.getQty() + "\t\t\t\t\t" + item.getName());
                tvTvOrderItemDescExpand.append("\n");

                // The adapter item carries the quantity with two trailing tabs and the name
                // separately, not the same text as the line written to the TextView.
                list.add(new ItemListAdapter.Item(item.getQty() + "\t\t", item.getName()));
            }
        } else if (orderHistoryList != null) {
            tvTvOrderItemDescExpand.append("\t" + orderHistoryList.getQuantity() + "\t\t\t\t\t" + orderHistoryList.getName());
            tvTvOrderItemDescExpand.append("\n");
            list.add(new ItemListAdapter.Item(orderHistoryList.getQuantity() + "\t\t", orderHistoryList.getName()));
        }

        // The text color comes from the theme's transparent color resource, read through
        // ThemeResources.
        tvTvOrderItemDescExpand.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.transparent));



        ItemListAdapter previousOrderBottomSheetAdapter = new ItemListAdapter(tvTvOrderItemDescExpand.getContext(), list);
        listViewItem.setAdapter(previousOrderBottomSheetAdapter);
    }

    /**
     * Resets every view the row controls, because a recycled holder would otherwise keep the
     * previous order's state.
     */
    @Override
    public void bind(OrderHistoryList item, boolean hideHeader) {
        orderItem = item;

        if (item != null && item.getStatus() != null) {

            // Any non-zero isFavorite value counts as a favourite.
            boolean isFav = item.getIsFavorite() != 0;
            ivFavOrder.setChecked(isFav);

            // 3 = previous, 2 = future, 1 = current orders
            if (item.getTypeWrtTimeline() == 3) {
                tvOrderListStatusHeader.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
                // Singular or plural header text is picked from static flags on
                // OrderHistoryAdapter2, which must be set before rows are bound.
                tvOrderListStatusHeader.setText(OrderHistoryAdapter2.hasMultiplePreviousOrders ? tvOrderListStatusHeader.getContext().getString(R.string.previous_orders) : tvOrderListStatusHeader.getContext().getString(R.string.previous_order));
            } else if (item.getTypeWrtTimeline() == 2) {
                tvOrderListStatusHeader.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
                tvOrderListStatusHeader.setText(OrderHistoryAdapter2.hasMultipleFutureOrders ? tvOrderListStatusHeader.getContext().getString(R.string.future_orders) : tvOrderListStatusHeader.getContext().getString(R.string.future_order));
            } else if (item.getTypeWrtTimeline() == 1) {
                tvOrderListStatusHeader.setVisibility(hideHeader ? View.GONE : View.VISIBLE);
                tvOrderListStatusHeader.setText(OrderHistoryAdapter2.hasMultipleCurrentOrders ? tvOrderListStatusHeader.getContext().getString(R.string.current_orders) : tvOrderListStatusHeader.getContext().getString(R.string.current_order));
            }

            tvOrderId.setVisibility(View.VISIBLE);
            // Pending orders always show the id; for other statuses an empty reference hides it
            // with INVISIBLE, which keeps its space in the layout.
            if(item.getStatus() == OrderHistoryList.OrderStatus.PENDING){
                // Locale.ENGLISH keeps the formatted text independent of the app language, e.g.
                // country "ae" and reference "1042" give "AE-1042".
                tvOrderId.setText(CartSpanUtils.buildLabelWithValue(tvOrderDate.getContext().getString(R.string.s_order_id),
                        String.format(Locale.ENGLISH, "%s-%s", PrefManager.getInstance().getCountry2().toUpperCase(), item.getuOrderRef())));
            }

            else {
                if (TextUtils.isEmpty(item.getuOrderRef()))
                    tvOrderId.setVisibility(View.INVISIBLE);
                else
                    tvOrderId.setText(CartSpanUtils.buildLabelWithValue(tvOrderDate.getContext().getString(R.string.s_order_id),
                        String.format(Locale.ENGLISH, "%s-%s", PrefManager.getInstance().getCountry2().toUpperCase(), item.getuOrderRef())));
            }
            tvOrderDate.setText(DateFormatter.formatDate(item.getCreatedAt(), "dd MMM yyyy"));
            // The plural string is used only for a quantity above 1, so 0 and 1 both use the
            // singular one.
            tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", item.getQuantity(),
                    item.getQuantity() > 1 ? tvOrderItemCount.getContext().getString(R.string.l_items) :
                            tvOrderItemCount.getContext().getString(R.string.s_item)));

            tvOrderItemDesc.setText(item.getName());
            bindItemDetails(item, item.getPreviousOrderItem(), ll_des_expand);

            tvOrderPrice.setText(CurrencyFormatter.Companion.formatAmount(item.getProductPrice()));
            tvOrderStatus.setText(formatStatus(item.getStatus().getSt()));

            // Reorder appears only for a non-kiosk, delivered order when reorder is enabled (flag
            // 1) and the order's menu config id matches the saved one, ignoring case, with both
            // non-empty.
            if(TextUtils.isEmpty(item.getKioskDisplayNumber()) && item.getStatus() == OrderHistoryList.OrderStatus.DELIVERED
                    && PrefManager.getInstance().getReorderEnabled() == 1 && !TextUtils.isEmpty(item.getMenuConfigId()) && !TextUtils.isEmpty(PrefManager.getInstance().getMenuConfigId())
                    && (item.getMenuConfigId().equalsIgnoreCase(PrefManager.getInstance().getMenuConfigId()))) {

                setStatusStyle(R.color.colorDeliverStatusText, 0, View.GONE);
                tvViewDetails.setVisibility(View.GONE);
                tvReorder.setVisibility(View.VISIBLE);
            }  else if (item.getStatus() != OrderHistoryList.OrderStatus.DELIVERED && item.getStatus() !=
                    OrderHistoryList.OrderStatus.BEING_PREPARED && item.getStatus() != OrderHistoryList.OrderStatus.CONFIRMED && item.getStatus() != OrderHistoryList.OrderStatus.ON_THE_WAY && item.getStatus() != OrderHistoryList.OrderStatus.READY)
            {
                setStatusStyle(R.color.colorOrderHistoryOrange,0, View.INVISIBLE);
                tvViewDetails.setVisibility(View.GONE);

            } else {
                setStatusStyle(R.color.colorDeliverStatusText, 0, View.GONE);
                tvViewDetails.setVisibility(View.GONE);
                tvReorder.setVisibility(View.INVISIBLE);
            }




            if (item.getStatus() == OrderHistoryList.OrderStatus.DELIVERED)
            {
                ivFavOrder.setVisibility(View.VISIBLE);

            }
            else {
                ivFavOrder.setVisibility(View.VISIBLE);

            }

            // Starts each bind collapsed, with the short description visible.
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);

            tvOrderItemDesc.setOnClickListener(v -> onDescriptionClick(v));
            ll_des_expand.setOnClickListener(v -> onExpandClick(v));





            // Types other than the four cases below make no showFutureDelivery call.
            switch (item.getOrderType()) {
                case "PICKUP": {

                    // A pickup whose address subtype is CARHOP, in any case, is labeled as carhop
                    // instead of self pickup.
                    if(item.getAddress()!=null && !TextUtils.isEmpty(item.getAddress().getAddressSubType())
                            && item.getAddress().getAddressSubType().equalsIgnoreCase("CARHOP")){
                        showFutureDelivery(ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.carhop),
                                item.getAdvanceTime(), item.getTypeWrtTimeline());
                    }else {
                        showFutureDelivery(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.self_pickup),
                                item.getAdvanceTime(), item.getTypeWrtTimeline());
                    }
                    break;
                }

                case "DINEIN": {
                    showFutureDelivery(ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.dine_in),
                            item.getAdvanceTime(), item.getTypeWrtTimeline());
                    break;
                }

                case "DELIVERY": {
                    showFutureDelivery(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.delivery),
                            item.getAdvanceTime(), item.getTypeWrtTimeline());
                    break;
                }
                case "DRIVETHRU": {
                    showFutureDelivery(ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.drive_through),
                            item.getAdvanceTime(), item.getTypeWrtTimeline());
                    break;
                }
            }

            // Both views are hidden first, so a row with neither number shows nothing.
            tvConfirmationStoreNumber.setVisibility(View.GONE);
            ivKioskOrder.setVisibility(View.GONE);
            // The store display number wins; the kiosk number and its icon are used only when that
            // number is empty.
            if (!TextUtils.isEmpty(item.getOrderDisplayNumber())) {
                tvConfirmationStoreNumber.setText(CartSpanUtils.buildLabelWithValue(tvOrderDate.getContext().getString(R.string.s_order_number),
                        item.getOrderDisplayNumber()));
                tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
            } else if(!TextUtils.isEmpty(item.getKioskDisplayNumber())){
                tvConfirmationStoreNumber.setText(CartSpanUtils.buildLabelWithValue(tvOrderDate.getContext().getString(R.string.s_order_number),
                        item.getKioskDisplayNumber()));
                tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
                ivKioskOrder.setVisibility(View.VISIBLE);
                // The kiosk icon has a separate Arabic drawable.
                if (PrefManager.getInstance().isArabic()) {
                    ivKioskOrder.setImageResource(R.drawable.kiosk_order_ar);
                } else {
                    ivKioskOrder.setImageResource(R.drawable.kiosk_order);
                }
            }

            // Delivery-promise views are handed to DeliveryPromiseUtils, which decides their
            // content from the order type, status and promise fields.
            DeliveryPromiseUtils.bindOrderHistoryPromise(item.getOrderType(), item.getStatus(), item.getPromiseTimeStatus(),
                    item.getPromiseTime(), item.getId(), item, clDeliveryPromise,
                    flTimer, tvDeliveryPromiseMessage, ivInfo, ivOrderPromiseStatus, tvDeliveryPromiseDetail, tvDeliveryPromiseTime );
        }

        // Track is offered only for being prepared, on the way and confirmed; ready and every
        // other status hide it with INVISIBLE.
        if (item.getStatus() == OrderHistoryList.OrderStatus.BEING_PREPARED
                || item.getStatus() == OrderHistoryList.OrderStatus.ON_THE_WAY || item.getStatus() == OrderHistoryList.OrderStatus.CONFIRMED) {
            llTrackMyOrder.setVisibility(View.VISIBLE);
        } else {
            llTrackMyOrder.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Reports the current adapter position rather than a bound index, so the listener sees the
     * row's present place in the list.
     */
    public final void onViewDetailsClick(OrderListItemViewHolder.ItemListener listener, View v) {
        listener.onItemDetailsRequested(getAdapterPosition());
    }

    /**
     * Same request as the view-details link, so a tap anywhere on the row opens the details.
     */
    public final void onItemClick(OrderListItemViewHolder.ItemListener listener, View v) {
        listener.onItemDetailsRequested(getAdapterPosition());
    }

    /**
     * Ignored while the holder has no adapter position, e.g. during removal; no pulse or callback
     * happens then.
     */
    public final void toggleFavorite() {
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            AppUtils.pulseView(ivFavOrder);
            boolean isFav = ivFavOrder.isChecked();
            listener.onFavoriteChanged(getAdapterPosition(), isFav);

            if (orderItem != null) {
                // Both favourite fields are kept in sync so that bind, which reads isFavorite,
                // shows the same state after the row is rebound.
                orderItem.setFavSelected(isFav);
                orderItem.setIsFavorite(isFav ? 1 : 0);
            }
        }
    }

    public final void onDescriptionClick(View view) {
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
    }

    }
