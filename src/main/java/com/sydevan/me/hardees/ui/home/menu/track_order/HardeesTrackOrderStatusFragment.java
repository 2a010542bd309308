/*
 * Drives the order tracking screen for one order: it loads the order, fills the views from it, and
 * keeps two versions of the current status row, a collapsed "mask" summary and an expanded step
 * list. loadOrder gets the order either from view-model LiveData or from the server. It stores the
 * result in the shared order field and calls bindOrderData, which fills every text, starts the
 * asynchronous item-name lookup and expands the status section once. refreshOrderStatusView then
 * re-chains the ConstraintLayout sections for scheduled, pickup, delivered or delivery orders.
 * toggleOrderStatus swaps mask and expanded views, and showOrderConfirmedStep reads that swap
 * (plus refreshPending) to decide its label. The feedback form, store calls and refresh are
 * handled by onViewClicked and the watcher and validation methods.
 */
package com.sydevan.me.hardees.ui.home.menu.track_order;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.util.OrderConstants;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import app.shared.AppPreferences;
import app.core.common.shared.support.util.ItemListAdapter;
import com.bumptech.glide.Glide;
import app.shared.DateFormatUtils;
import app.shared.AppContainer;
import app.shared.AppUtils;
import app.shared.AppUtils2;
import app.shared.TimeFormatter;
import com.sydevan.me.data.preference.PrefManager;
import app.shared.AppResources;
import androidx.constraintlayout.widget.ConstraintSet;
import app.shared.DialogHelper;
import app.shared.StringUtils;
import androidx.lifecycle.MediatorLiveData;

public class HardeesTrackOrderStatusFragment extends TrackOrderStatusFragment {


    /**
     * ButterKnife fills these fields from the layout ids when the view is bound, so every method
     * below that touches them must run only after binding.
     */
    @BindView(R.id.tv_track_order)
    public TextView tvTrackMyOrder;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    @BindView(R.id.tv_order_item_desc)
    public AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.tv_tv_order_item_desc_expand)
    public AppCompatTextView tvTvOrderItemDescExpand;
    @BindView(R.id.txv_address_title)
    public AppCompatTextView txvAddressTitle;
    @BindView(R.id.tv_delivery_info)
    public AppCompatTextView tvDeliveryInfo;
    @BindView(R.id.img_call)
    public AppCompatImageView imgViewCall;
    @BindView(R.id.tv_phone_number_value)
    public AppCompatTextView tvPhoneNumberValue;
    @BindView(R.id.tv_order_item_count)
    public AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_date)
    public AppCompatTextView tvOrderDate;
    /**
     * Holds the full item list; bindOrderData shows either this or the one-line summary in
     * tvOrderItemDesc, never both.
     */
    @BindView(R.id.ll_des_expand)
    public LinearLayout ll_des_expand;
    /**
     * Underline under the reason picker; validateFeedback paints it the error colour when no
     * reason is chosen and the normal line colour otherwise.
     */
    @BindView(R.id.v_spinner)
    public View vVpinner;
    @BindView(R.id.tv_store_title)
    public AppCompatTextView tvStoreTitle;
    @BindView(R.id.tv_store_status)
    public AppCompatTextView tvStoreStatus;
    @BindView(R.id.tv_description)
    public AppCompatTextView tvDescription;
    @BindView(R.id.listViewItem)
    public ListView listViewItem;
    @BindView(R.id.iv_fb_success)
    public AppCompatImageView ivFbSuccess;
    @BindView(R.id.iv_dropdown)
    public AppCompatImageView ivDropdown;
    @BindView(R.id.et_description)
    public AppCompatEditText etDescription;
    @BindView(R.id.btn_send)
    public AppCompatButton btnSend;
    @BindView(R.id.ll_order_item)
    public LinearLayout ll_order_item;
    @BindView(R.id.ll_order_status)
    public LinearLayout ll_order_status;
    @BindView(R.id.ll_rest_details)
    public LinearLayout ll_rest_details;

    /**
     * Feedback card; each layout method chains it last and pins its bottom to the parent, except
     * applyFutureOrderLayout, which hides it.
     */
    @BindView(R.id.ll_feedback_view)
    public LinearLayout ll_feedback_view;

    /**
     * Scheduled-order panel, shown by showAdvanceOrderInfo and hidden again by the delivery,
     * pickup and delivered layouts.
     */
    @BindView(R.id.ll_future_order_status)
    public LinearLayout ll_future_order_status;

    @BindView(R.id.tv_advance_order_title)
    public AppCompatTextView tvAdvanceOrderTitle;

    /**
     * The four "mask" views form the collapsed summary row. toggleOrderStatus shows them while
     * clExpendOrderStatus is GONE and swaps them for the ordinary tvOrderPlaced* views when it
     * expands, and updateOrderStatusMask fills them from the order status.
     */
    @BindView(R.id.tv_order_placed_status_desc_mask)
    public AppCompatTextView tvOrderPlacedStatusDescMask;
    @BindView(R.id.tv_order_placed_status_mask)
    public AppCompatTextView tvOrderPlacedStatusMask;
    @BindView(R.id.tv_order_placed_title_mask)
    public AppCompatTextView tvOrderPlacedTitleMask;
    @BindView(R.id.iv_order_placed_mask)
    public ImageView ivOrderPlacedMask;

    /**
     * Set when the user taps refresh on an order that is not yet delivered. While true,
     * showOrderConfirmedStep bases the status label on the expansion state rather than on the
     * masks.
     */
    public boolean refreshPending = false;

    /**
     * Replaced, not appended to, by showOrderItems with each new product list; buildItemSummary is
     * called with it to build the one-line text.
     */
    public List<ProductDbDto> orderItems = new ArrayList<>();

    /**
     * Kept so setupDescriptionWatcher can detach the previous watcher before adding a new one;
     * bindOrderData runs on every order update, and without the removal each run would stack one
     * more listener.
     */
    private TextWatcher descWatcher;

    /**
     * Remembered so loadOrderItems can stop observing the previous lookup before starting another,
     * which keeps a late result from an older order overwriting the list.
     */
    private MediatorLiveData<List<ProductDbDto>> orderItemsLiveData;


    /**
     * Packs the order id and TrackOrderFor value into the fragment arguments under "orderId" and
     * "order_for". The "order_status" key is written only for a non-null status, so readers must
     * treat a missing key as an unknown status.
     */
    public static HardeesTrackOrderStatusFragment newInstance(String orderId, OrderInfo.OrderStatus status, OrderConstants.TrackOrderFor trackOrderFor) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putSerializable("order_for", trackOrderFor);
        if (status != null)
            args.putString("order_status", status.getSt());
        HardeesTrackOrderStatusFragment fragment = new HardeesTrackOrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same argument keys as newInstance, plus the whole order parcelled under "data"; order must
     * be non-null because getId is called on it unconditionally.
     */
    public static HardeesTrackOrderStatusFragment newInstanceForOrder(OrderInfo order, OrderConstants.TrackOrderFor trackOrderFor) {
        Bundle args = new Bundle();
        args.putParcelable("data", order);
        args.putString("orderId", order.getId());
        args.putSerializable("order_for", trackOrderFor);
        if (order.getStatus() != null)
            args.putString("order_status", order.getStatus().getSt());
        HardeesTrackOrderStatusFragment fragment = new HardeesTrackOrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the state of the "order confirmed" label from four cases. With refreshPending set, a
     * collapsed section hides and disables the label and an expanded one shows and enables it.
     * Without it, the label shows only when both the title mask and the description mask are not
     * visible, which is the state toggleOrderStatus leaves right before calling here. Any other
     * mix hides and disables it.
     */
    @Override
    public void showOrderConfirmedStep() {
        tvOrderPlacedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size));
        tvOrderPlacedTitle.setText(getString(R.string.order_confirmed));
        tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);
        // clExpendOrderStatus visibility is the expanded/collapsed flag that toggleOrderStatus
        // flips, so it decides the refresh cases.
        if (refreshPending && clExpendOrderStatus.getVisibility() == View.GONE) {
            tvOrderPlacedStatus.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatus.setEnabled(false);
        } else if (refreshPending && clExpendOrderStatus.getVisibility() == View.VISIBLE) {
            // Both description views stay hidden in the expanded refresh case so only the enabled
            // status label remains on the row.
            tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatusDescMask.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatus.setVisibility(View.VISIBLE);
            tvOrderPlacedStatus.setEnabled(true);
        } else if (tvOrderPlacedTitleMask.getVisibility() != View.VISIBLE && tvOrderPlacedStatusDescMask.getVisibility() != View.VISIBLE) {
            tvOrderPlacedStatus.setVisibility(View.VISIBLE);
            tvOrderPlacedStatus.setEnabled(true);
        } else {
            tvOrderPlacedStatus.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatus.setEnabled(false);
        }
    }

    /**
     * Marks the third step as reached. A type equal to "DELIVERY" (any case) gets the on-the-way
     * title and every other type gets ready-for-pickup, and getOrderType must be non-null.
     */
    @Override
    public void showOnTheWayStep() {
        tvDeliveryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size));
        tvDeliveryTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvDeliveryTitle.setText(getString(order.getOrderType().equalsIgnoreCase("DELIVERY") ? R.string.on_the_way : R.string.ready_for_pickup));
        tvDeliveryDesc.setVisibility(View.VISIBLE);
        tvDeliveryStatus.setVisibility(View.GONE);
        tvDeliveryStatusDesc.setVisibility(View.VISIBLE);
        // PICKUP and DINEIN also rewrite the mask icon and mask description, so the collapsed row
        // matches. DELIVERY and any other type change only the expanded row.
        if (order.getOrderType().equalsIgnoreCase("PICKUP") || order.getOrderType().equalsIgnoreCase("DINEIN")) {
            // Loading a null model through Glide with only a placeholder set leaves the
            // placeholder drawable on screen, so these calls just swap in a local icon.
            Glide.with(ivRiderStatus).load((Object) null)
                    .placeholder(R.drawable.ic_pick_selected)
                    .into(ivRiderStatus);
            Glide.with(ivOrderPlacedMask).load((Object) null)
                    .placeholder(R.drawable.ic_pick_selected)
                    .into(ivOrderPlacedMask);
            tvDeliveryStatusDesc.setText(getString(R.string.pickup_order_desc));
            tvOrderPlacedStatusDescMask.setText(getString(R.string.pickup_order_desc));
        } else {
            tvDeliveryStatusDesc.setText(getString(R.string.delivery_desc_status));
            Glide.with(ivRiderStatus).load((Object) null)
                    .placeholder(R.drawable.ic_on_the_way_selected)
                    .into(ivRiderStatus);
        }
    }

    /**
     * Highlights the preparation step: enabled size and colour, the description instead of the
     * status label, and the selected icon.
     */
    @Override
    public void showBeingPreparedStep() {
        tvOrderPreparationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size));
        tvOrderPreparationTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvOrderPreparationTitle.setText(R.string.being_prepared_);
        tvPreparationStatus.setVisibility(View.GONE);
        tvPreparationStatusDesc.setVisibility(View.VISIBLE);
        Glide.with(ivFoodProcessing).load((Object) null)
                .placeholder(R.drawable.ic_being_prepared_selected)
                .into(ivFoodProcessing);
    }

    /**
     * Marks preparation finished: the disabled text size but the enabled colour, the description
     * hidden and the status label showing "done" and enabled.
     */
    @Override
    public void showFoodReadyStep() {
        tvOrderPreparationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size));
        tvOrderPreparationTitle.setText(R.string.food_is_ready);
        tvOrderPreparationTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvPreparationStatusDesc.setVisibility(View.INVISIBLE);
        tvPreparationStatus.setVisibility(View.VISIBLE);
        tvPreparationStatus.setText(getString(R.string.done));
        tvPreparationStatus.setEnabled(true);
        Glide.with(ivFoodProcessing).load((Object) null)
                .placeholder(R.drawable.ic_being_prepared_selected)
                .into(ivFoodProcessing);
    }

    /**
     * Acts only when the advance time is non-zero, and getAdvanceTime must be non-null because
     * longValue is called on it. A zero value leaves every view untouched.
     */
    @Override
    public void showAdvanceOrderInfo(OrderInfo order) {
        if (order.getAdvanceTime().longValue() != 0L) {

            ll_future_order_status.setVisibility(View.VISIBLE);
            clAdvanceContainer.setVisibility(View.VISIBLE);
            clOrderProcessContainer.setVisibility(View.GONE);

            // Runs before the texts are set; the layout method also hides the feedback and status
            // sections and sets the restaurant-address title.
            applyFutureOrderLayout();
            // The timestamp is rendered as day, short month, year, a bar, then 12-hour time with
            // AM/PM, in the view model's current time zone rather than the device's.
            tvAdvanceOrderDate.setText(AppUtils2.formatTimestamp(order.getAdvanceTime().longValue(), "dd MMM yyyy | hh:mm a", viewModel.getCurrentTimeZone()));
            tvPromiseMsg.setText(viewModel.getPromiseMessage());

            // A switch on a String matches with equals, so only these exact upper-case values hit
            // a case; any other value, or a null type, leaves icon and texts as they were.
            if (order.getOrderType() != null) {
                switch (order.getOrderType()) {
                    case "DELIVERY":
                        ivOrderType.setImageResource(R.drawable.ic_delivery_future);
                        // Each message joins two localized strings with a space, the order-type
                        // name first and the scheduled text second.
                        tvAdvanceOrderMsg.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_scheduled)));
                        tvAdvanceOrderTitle.setText(R.string.delivery_information);
                        break;
                    case "PICKUP":

                        // A pickup counts as carhop only when the address exists, its type is not
                        // blank and it equals "CARHOP" ignoring case; everything else falls to
                        // self pickup.
                        if (order.getAddress() != null && !StringUtils.isBlank(order.getAddress().getAddressType()) && order.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                            ivOrderType.setImageResource(R.drawable.ic_carhop_future);
                            tvAdvanceOrderMsg.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.carhop), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_scheduled)));
                            tvAdvanceOrderTitle.setText(R.string.orderServedFrom);

                        } else {
                            ivOrderType.setImageResource(R.drawable.ic_pickup_future);
                            tvAdvanceOrderMsg.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.self_pickup), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_scheduled)));
                            tvAdvanceOrderTitle.setText(R.string.pick_up_information);

                        }
                        break;
                    // This case sets no tvAdvanceOrderTitle, so that view keeps whatever text it
                    // had before.
                    case "DRIVETHRU":
                        ivOrderType.setImageResource(R.drawable.ic_carhop_future);
                        tvAdvanceOrderMsg.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_through), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_scheduled)));
                        break;

                    case "DINEIN":

                        ivOrderType.setImageResource(R.drawable.ic_dine_in_future);
                        tvAdvanceOrderMsg.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dine_in), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_scheduled)));
                        tvAdvanceOrderTitle.setText(R.string.orderServedFrom);

                        break;
                }
            }
        }
    }


    /**
     * Fills the whole screen from the order field, which must be non-null with non-null items,
     * payment, store and order type, since they are read without checks. The mask update runs
     * first so the collapsed row is correct before the first-time expansion at the end. Item names
     * arrive later through loadOrderItems, and the watcher, click listeners and store details are
     * reset on every call.
     */
    @Override
    public void bindOrderData() {
        updateOrderStatusMask();
        tvOrderStatus.setVisibility(View.GONE);
        tvTrackMyOrder.setVisibility(View.GONE);
        // Sizes 0 and 1 take the singular item string and 2 or more the plural one; for example,
        // three items give "3 " followed by the plural word.
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", order.getItems().size(), order.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.l_items) : tvOrderItemCount.getContext().getString(R.string.s_item)));
        // The format is the order_no resource text followed by "-%s". Arguments are consumed in
        // order, so how many specifiers that resource holds decides whether the country, the
        // reference id or both appear.
        tvOrderId.setText(String.format(Locale.ENGLISH, getString(R.string.order_no) + "-%s" , order.getCountry(), OrderInfo.getSdmOrderReferenceId(order)));
        loadOrderItems(order.getItems());
        // isToday compares the creation millis with the device's current day; today gives "placed
        // at" plus the DateFormatUtils text, any other day "placed on" plus a day-month-year date.
        if (DateUtils.isToday(order.getCreatedAt())) {
            tvOrderDate.setText(String.format(Locale.ENGLISH, "%s %s", tvOrderDate.getContext().getString(R.string.placed_at), DateFormatUtils.formatDate(Long.valueOf(order.getCreatedAt()))));
        } else {
            tvOrderDate.setText(String.format(Locale.ENGLISH, "%s %s", tvOrderDate.getContext().getString(R.string.placed_on), TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy")));
        }
        // Payment rows are filled only when both the country constants and their payment map
        // exist; otherwise they keep their layout defaults.
        if (AppUtils2.getCurrentCountryConstants() != null && AppUtils2.getCurrentCountryConstants().getPaymentMethodHashmap() != null) {
            HashMap<String, String> paymentMethods = AppUtils2.getCurrentCountryConstants().getPaymentMethodHashmap();

            tvPaymentMethodName.setVisibility(View.VISIBLE);
            tvPayModeSelected.setVisibility(View.VISIBLE);
            tvPayModeSelected.setText(resolvePaymentName(order.getPayment().getName(), paymentMethods));
            tvPaymentMethodName.setText(order.getPayment().getName());
            // Renders as ": " then the configured currency, a space and the formatted amount.
            tvOrderPrice.setText(String.format(Locale.ENGLISH, ": %s %s", AppContainer.getInstance().getConfig().getCurrency(), StringUtils.formatFloatPrice(order.getPayment().getAmount())));
        }
        tvStoreAddress.setText(order.getStore().getAddress());
        // The type-specific labels below run only when the order has an address; a null address
        // keeps the layout texts.
        if (order.getAddress() != null) {
            if (order.getOrderType().equalsIgnoreCase("PICKUP")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_pickup));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            } else if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
                // For DELIVERY the store-address row is hidden entirely, so its click case in
                // onViewClicked cannot be reached while this state holds.
                tvPickupFromLabel.setText(getString(R.string.store_address));
                ivStoreDirection.setImageResource(R.drawable.ic_supoort_call_green);

                clStoreAddressContainer.setVisibility(View.GONE);

            } else if (order.getOrderType().equalsIgnoreCase("DINEIN")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_dine));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                tvPickupFromLabel.setText(getString(R.string.your_dine_store));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            } else if (order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_drive_thu));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                tvPickupFromLabel.setText(getString(R.string.pickup_your_drive_order));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            }
        }
        bindOrderViews();
        setupDescriptionWatcher();
        updateOrderStatus(order.getStatus());

        // Expand the order status section the first time the order is shown.
        if (!statusExpandedOnce){
            // Set before toggling so later runs of bindOrderData, one per order update, do not
            // flip the section open and shut again.
            statusExpandedOnce=true;
            toggleOrderStatus();
        }

        // Tapping the item summary shows the full list and vice versa.
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
        // A view keeps a single click listener, so setting these on every bind replaces the old
        // ones instead of adding more.
        tvOrderItemDesc.setOnClickListener(v -> {
            ll_des_expand.setVisibility(View.VISIBLE);
            tvOrderItemDesc.setVisibility(View.GONE);
        });
        ll_des_expand.setOnClickListener(v -> {
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);
        });

        // Pickup orders use the pick-up heading and hide the delivery-info line until the order is
        // delivered, when both switch to the restaurant-address form; every other type always
        // shows the restaurant address.
        if (order.getOrderType().equalsIgnoreCase("PICKUP")) {
            txvAddressTitle.setText(getString(R.string.pick_up_your_order_from));
            tvDeliveryInfo.setVisibility(View.GONE);

            if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                txvAddressTitle.setText(getString(R.string.restaurant_address));
                tvDeliveryInfo.setVisibility(View.VISIBLE);
                tvDeliveryInfo.setText(getString(R.string.pick_up_information));
            }

        } else {
            tvDeliveryInfo.setVisibility(View.VISIBLE);
            txvAddressTitle.setText(getString(R.string.restaurant_address));
        }
        showStorePhone();
        // A view holds one click listener, so this replaces the one ButterKnife attached for
        // img_call. From here on a tap dials the call-center number, and the img_call case in
        // onViewClicked no longer runs.
        imgViewCall.setOnClickListener(view -> AppUtils.dialPhone(viewModel.repository.getDataManager().getPreferenceHelper().getCallCenterNumber(), getActivity()));
        showStoreDetails(order.getStore());

        // The confirmation line appears only when the store confirmation number is not blank;
        // otherwise it is removed from the layout.
        if (order != null && !StringUtils.isBlank(order.getStoreConfirmationNumber())) {
            tvConfirmationStoreNumber.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.store_confirmation_number), order.getStoreConfirmationNumber()));
            tvConfirmationStoreNumber.setVisibility(View.VISIBLE);

        } else {
            tvConfirmationStoreNumber.setVisibility(View.GONE);
        }

    }

    /**
     * Switches to the delivered view: the refresh button becomes "home", which onViewClicked
     * honours for delivered orders. Existing markers are cleared first, so only one marker
     * remains: the delivery address for DELIVERY and the store for every other type.
     */
    @Override
    public void showDeliveredState() {

        tvRefresh.setText(getString(R.string.home));
        clOrderedDeliveredContainer.setVisibility(View.VISIBLE);
        clOrderProcessContainer.setVisibility(View.GONE);
        clearMapMarkers();
        if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
            showDeliveryAddressMarker();
        } else {
            showStoreMarker();
        }
    }

    /**
     * Both buttons record a feedback event with the same position, tagged "PlayStore" or "cancel";
     * only the positive one opens the store listing for this app's package.
     */
    @Override
    public void showRatePlayStoreDialog(final int position) {
        DialogHelper.showRateOnPlayStoreSheet(getActivity(), new DialogHelper.DialogActionCallback() {
            @Override
            public void onPositiveBtnClick() {
                AppUtils.openPlayStore(HardeesTrackOrderStatusFragment.this.getActivity(), "com.hardees.uae");
                HardeesTrackOrderStatusFragment.this.feedbackViewModel.sendEvent("PlayStore", position);
            }

            @Override
            public void onNegativeBtnClick() {
                HardeesTrackOrderStatusFragment.this.feedbackViewModel.sendEvent("cancel", position);
            }
        }, true);
    }

    /**
     * Works only while the dropdown arrow is visible, and showFeedbackThanks hides it after a
     * submission, which freezes the panel. Opening turns the arrow 180 degrees and closing turns
     * it back and drops the keyboard; the success icon is hidden either way.
     */
    @Override
    public void toggleFeedbackView() {
        if (ivDropdown.getVisibility() == View.VISIBLE) {
            ivFbSuccess.setVisibility(View.GONE);
            if (feedbackBottomView.getVisibility() == View.GONE) {
                feedbackBottomView.setVisibility(View.VISIBLE);
                ivDropdown.animate().rotation(180f);
            } else {
                hideKeyboard();
                feedbackBottomView.setVisibility(View.GONE);
                ivDropdown.animate().rotation(0f);
            }
        }

    }


    /**
     * Attaches one watcher to the description field, removing any earlier one first, so repeated
     * binds leave exactly one watcher from this method.
     */
    @Override
    public void setupDescriptionWatcher() {
        if (descWatcher != null) etDescription.removeTextChangedListener(descWatcher);
        descWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit clears the empty-description error that validateFeedback may have shown,
            // restores the normal background and refreshes the send-button state.
            @Override
            public void afterTextChanged(Editable editable) {
                HardeesTrackOrderStatusFragment.this.tvEmptyDes.setVisibility(View.GONE);
                etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fb_desc_bg));
                updateSendButtonState();
            }
        };
        etDescription.addTextChangedListener(descWatcher);
    }

    /**
     * Collapses the feedback panel, hides the arrow so it cannot reopen, and swaps the headers to
     * the thank-you text, and hides the rating card as the base class does.
     */
    @Override
    public void showFeedbackThanks() {
        ivDropdown.setVisibility(View.GONE);
        ivFbSuccess.setVisibility(View.VISIBLE);
        feedbackBottomView.setVisibility(View.GONE);
        ivDropdown.animate().rotation(0f);
        tvHeader.setText(getString(R.string.thanks_feedback));
        tvSubHeader.setText(getString(R.string.fb_thanks_text));
        hideRatingContainer();
    }


    /**
     * Always takes the enabled path, whatever the form holds.
     */
    @Override
    public void updateSendButtonState() {
        enableSendButton();
    }

    /**
     * This and enableSendButton apply the same enabled style, so the send button looks the same
     * whatever the form contents.
     */
    @Override
    public void disableSendButton() {
        btnSend.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSend.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
    }

    @Override
    public void enableSendButton() {
        btnSend.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSend.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
    }

    /**
     * Joins items as quantity, "X" and name, separated by a bare comma; for example, (2, "Burger")
     * and (1, "Fries") give "2 X Burger,1 X Fries", and an empty list gives an empty builder.
     * indexOf uses equals and returns the first matching position, so the comma test is made
     * against that position.
     */
    public StringBuilder buildItemSummary(List<ProductDbDto> orderItems) {
        StringBuilder stringBuilder = new StringBuilder();
        for (ProductDbDto item : orderItems) {

            stringBuilder.append(String.format(Locale.ENGLISH, "%d %s %s", item.getQty(), "X", item.getName()));

            if (orderItems.indexOf(item) != orderItems.size() - 1) stringBuilder.append(",");

        }

        return stringBuilder;
    }

    /**
     * Flips the status section between expanded and collapsed and swaps the mask row with the
     * ordinary row to match. The expanded branch hides the masks before calling
     * showOrderConfirmedStep, so that method sees them invisible. The collapsed branch refills the
     * masks from the current status after showing them.
     */
    @Override
    public void toggleOrderStatus() {
        if (clExpendOrderStatus.getVisibility() == View.GONE) {
            clExpendOrderStatus.setVisibility(View.VISIBLE);
            orderStatusDropdown.animate().rotation(180f);

            //Mask
            ivOrderPlacedMask.setVisibility(View.INVISIBLE);
            tvOrderPlacedTitleMask.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatusDescMask.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatusMask.setVisibility(View.INVISIBLE);

            //open expand
            ivOrderPlaced.setVisibility(View.VISIBLE);
            tvOrderPlacedTitle.setVisibility(View.VISIBLE);
            tvOrderPlacedStatus.setVisibility(View.VISIBLE);
            tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);

            // Runs after the masks are hidden so the confirmed label's own visibility rules decide
            // the final state.
            showOrderConfirmedStep();

        } else {
            // Collapsing can hide a field that had focus, so the keyboard is dismissed first.
            hideKeyboard();
            orderStatusDropdown.animate().rotation(0f);
            clExpendOrderStatus.setVisibility(View.GONE);
            //close expand
            ivOrderPlaced.setVisibility(View.INVISIBLE);
            tvOrderPlacedTitle.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatus.setVisibility(View.INVISIBLE);

            //Open mask
            ivOrderPlacedMask.setVisibility(View.VISIBLE);
            tvOrderPlacedTitleMask.setVisibility(View.VISIBLE);
            tvOrderPlacedStatusMask.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatusDescMask.setVisibility(View.VISIBLE);

            // Refills mask texts and icons for the current status after the mask views are shown.
            updateOrderStatusMask();
        }
    }

    /**
     * Keeps the second space-separated token of phone1; for example, "A B" gives "B" and "A B C"
     * also gives "B". A value without a space is returned whole, a null phone gives an empty
     * string, and the store itself must be non-null.
     */
    public final String extractStorePhone(Store store) {
        if (store.getPhone1() != null) {
            String[] split = store.getPhone1().split(" ");
            if (split.length > 1)
                return split[1];
            else
                return store.getPhone1();
        }
        return "";

    }

    /**
     * Shows progress, then loads by orderFor. For SELF the LiveData is observed with this fragment
     * as owner, so every emission rebinds the screen and re-runs the layout choice; the progress
     * dialog is hidden on the first emission even when it carries null. Other values go through
     * loadOrderStatusFromServer.
     */
    @Override
    public void loadOrder() {
        showProgressDialog();
        if (orderFor == OrderConstants.TrackOrderFor.SELF) {
            viewModel.loadOrderInfo(orderId).observe(this, order -> {

                hideProgressDialog();
                if (order != null) {
                    // The field is set before binding because bindOrderData and
                    // refreshOrderStatusView both read order rather than a parameter.
                    this.order = order;
                    bindOrderData();
                    refreshOrderStatusView();

                }
            });
        } else {
            loadOrderStatusFromServer(true);
        }
    }

    /**
     * Valid only when a reason other than the placeholder text is chosen and the description has
     * non-blank text. Both checks always run, so both error markers can appear from one tap. The
     * &= with false or true works the same as a plain assignment here.
     */
    @Override
    public boolean validateFeedback() {
        boolean isValid = true;
        boolean dropDownValud = true;
        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason))) {
            dropDownValud &= false;
            vVpinner.setBackgroundColor(getResources().getColor(R.color.error));
        } else {
            dropDownValud &= true;
            vVpinner.setBackgroundColor(getResources().getColor(R.color.editTextBottomLine));

        }
        boolean dropDownDesValud = true;
        if (etDescription.getText().toString().trim().length() == 0) {
            tvEmptyDes.setVisibility(View.VISIBLE);
            etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
            // Removing before adding keeps descriptionWatcher attached exactly once however many
            // times validation fails.
            etDescription.removeTextChangedListener(descriptionWatcher);
            etDescription.addTextChangedListener(descriptionWatcher);
            dropDownDesValud &= false;


        } else {
            tvEmptyDes.setVisibility(View.GONE);
            etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fb_desc_bg));
            dropDownDesValud &= true;
        }
        if (dropDownDesValud == false || dropDownValud == false) {

            isValid = false;
        }
        return isValid;
    }

    /**
     * Builds a fresh MediatorLiveData for each call and lets the repository fill it from the
     * current order; products are taken from the order field, not the argument. Old observers are
     * removed first, null emissions are ignored and each non-null list replaces the shown items.
     */
    public final void loadOrderItems(List<ProductDbDto> savedProducts) {
        if (orderItemsLiveData != null) orderItemsLiveData.removeObservers(this);
        MediatorLiveData<List<ProductDbDto>> items = new MediatorLiveData<>();
        orderItemsLiveData = items;
        viewModel.repository.loadProductNames(order, items);
        items.observe(this, (List<ProductDbDto> products) -> {
            if (products != null) {
                showOrderItems(products);
            }
        });
    }

    /**
     * Chains the sections top to bottom as status, items, restaurant details, feedback, with 12dp
     * side margins on status and feedback and the feedback bottom pinned 20dp above the parent. Dp
     * become pixels via display metrics and are truncated by the cast; at density 2.0, 12dp is
     * 24px and 20dp is 40px.
     */
    public final void applyDeliveryLayout() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clOrderStatusInfoContainer);
        int toSmall12Margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int toLarge20Margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        // Sides: 3 top, 4 bottom, 6 start, 7 end; id 0 is the parent.
        constraintSet.connect(ll_order_status.getId(), 3,
                0, 3, 0);
        constraintSet.connect(ll_order_status.getId(), 6,
                0, 6, toSmall12Margin);
        constraintSet.connect(ll_order_status.getId(), 7,
                0, 7, toSmall12Margin);

        // The set accumulates connections, so each applyTo pushes the chain built so far and the
        // last one carries every link.
        constraintSet.applyTo(clOrderStatusInfoContainer);

        constraintSet.connect(ll_order_item.getId(), 3,
                ll_order_status.getId(), 4, 0);
        constraintSet.connect(ll_order_item.getId(), 6,
                0, 6, 0);
        constraintSet.connect(ll_order_item.getId(), 7,
                0, 7, 0);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        constraintSet.connect(ll_rest_details.getId(), 3,
                ll_order_item.getId(), 4, 0);
        constraintSet.connect(ll_rest_details.getId(), 6,
                0, 6, 0);
        constraintSet.connect(ll_rest_details.getId(), 7,
                0, 7, 0);
        constraintSet.connect(ll_feedback_view.getId(), 3,
                ll_rest_details.getId(), 4, toSmall12Margin);
        constraintSet.connect(ll_feedback_view.getId(), 6,
                0, 6, toSmall12Margin);
        constraintSet.connect(ll_feedback_view.getId(), 7,
                0, 7, toSmall12Margin);
        constraintSet.connect(ll_feedback_view.getId(), 4,
                0, 4, toLarge20Margin);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        // The scheduled-order panel is hidden because this layout has no slot for it.
        ll_future_order_status.setVisibility(View.GONE);

    }

    /**
     * Puts restaurant details on top, then status, items and feedback, with the same margins and
     * bottom pin as the delivery layout.
     */
    public final void applyPickupLayout() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clOrderStatusInfoContainer);
        int toSmall12Margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int toLarge20Margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        constraintSet.connect(ll_rest_details.getId(), 3,
                0, 3, 0);
        constraintSet.connect(ll_rest_details.getId(), 6,
                0, 6, 0);
        constraintSet.connect(ll_rest_details.getId(), 7,
                0, 7, 0);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        constraintSet.connect(ll_order_status.getId(), 3,
                ll_rest_details.getId(), 4, toSmall12Margin);
        constraintSet.connect(ll_order_status.getId(), 6,
                0, 6, toSmall12Margin);
        constraintSet.connect(ll_order_status.getId(), 7,
                0, 7, toSmall12Margin);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        constraintSet.connect(ll_order_item.getId(), 3,
                ll_order_status.getId(), 4, 0);
        constraintSet.connect(ll_order_item.getId(), 6,
                0, 6, 0);
        constraintSet.connect(ll_order_item.getId(), 7,
                0, 7, 0);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        constraintSet.connect(ll_feedback_view.getId(), 3,
                ll_order_item.getId(), 4, toSmall12Margin);
        constraintSet.connect(ll_feedback_view.getId(), 6,
                0, 6, toSmall12Margin);
        constraintSet.connect(ll_feedback_view.getId(), 7,
                0, 7, toSmall12Margin);
        constraintSet.connect(ll_feedback_view.getId(), 4,
                0, 4, toLarge20Margin);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        ll_future_order_status.setVisibility(View.GONE);
    }

    /**
     * Puts the scheduled panel on top, then restaurant details, then items, and pins the items'
     * bottom 20dp above the parent. Feedback and status are hidden here, while the panel's own
     * visibility is set by showAdvanceOrderInfo.
     */
    public final void applyFutureOrderLayout() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clOrderStatusInfoContainer);
        int toSmall12Margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int toLarge20Margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        constraintSet.connect(ll_future_order_status.getId(), 3,
                0, 3, 0);
        constraintSet.connect(ll_future_order_status.getId(), 6,
                0, 6, toSmall12Margin);
        constraintSet.connect(ll_future_order_status.getId(), 7,
                0, 7, toSmall12Margin);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        constraintSet.connect(ll_rest_details.getId(), 3,
                ll_future_order_status.getId(), 4, toSmall12Margin);
        constraintSet.connect(ll_rest_details.getId(), 6,
                0, 6, 0);
        constraintSet.connect(ll_rest_details.getId(), 7,
                0, 7, 0);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        constraintSet.connect(ll_order_item.getId(), 3,
                ll_rest_details.getId(), 4, 0);
        constraintSet.connect(ll_order_item.getId(), 6,
                0, 6, 0);
        constraintSet.connect(ll_order_item.getId(), 7,
                0, 7, 0);
        constraintSet.connect(ll_order_item.getId(), 4,
                0, 4, toLarge20Margin);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        ll_feedback_view.setVisibility(View.GONE);
        ll_order_status.setVisibility(View.GONE);

        // Scheduled orders always use the restaurant-address heading, whatever bindOrderData set
        // before.
        txvAddressTitle.setText(R.string.restaurant_address);


    }


    /**
     * Single ButterKnife handler for the listed ids, chosen by view id; ids not in the switch do
     * nothing, and a null view returns at once.
     */
    @Override
    @OnClick({R.id.btn_send, R.id.cl_store_address_container, R.id.tv_order_detail_btn, R.id.tv_view_details, R.id.img_call, R.id.iv_back, R.id.cl_feedback_header_view, R.id.view_dropdown, R.id.tv_select_reason, R.id.tv_refresh})
    public void onViewClicked(View view) {
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            // Dials the store phone trimmed by extractStorePhone, and only once an order is
            // loaded.
            case R.id.img_call:
                if (order != null) {
                    AppUtils.dialPhone(extractStorePhone(order.getStore()), getActivity());
                }

                break;
            case R.id.view_dropdown:
                toggleOrderStatus();

                break;
            case R.id.tv_order_detail_btn:
            case R.id.tv_view_details:
                if (order != null) {
                    host.onOrderDetails(order);
                    // Logs a track-order event for the detail tap after handing the order to the
                    // host.
                    viewModel.reOrderEvent( "TrackOrder",order, 3, "View Details", "view");
                }

                break;
            case R.id.tv_refresh:

                // A delivered order sends the user home, matching the label set in
                // showDeliveredState. Otherwise refreshPending is set, and the order is fetched
                // again by the path that matches orderFor.
                if (order != null && order.getStatus() != null) {

                    // Here user will redirect to home page:
                    if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                        host.onOrderDelivered();

                    } else {
                        // The flag is set before the reload so the resulting
                        // showOrderConfirmedStep call takes its refresh branches.
                        refreshPending = true;
                        if (orderFor == OrderConstants.TrackOrderFor.SELF) {
                            viewModel.updateOrderId(orderId);
                        } else {
                            loadOrderStatusFromServer(false);
                        }
                        animateDivider();
                    }
                }
                break;
            case R.id.tv_select_reason:

                // The reason label only forwards the tap so the dropdown opens as if tapped
                // itself.
                dropdownReason.performClick();
                break;
            case R.id.btn_send:
                // Submission happens only when validateFeedback passes; a failed check leaves the
                // error markers it set on screen.
                if (validateFeedback()) {
                    submitFeedback();
                }
                break;
            case R.id.iv_back:
                host.onBackPressed();
                break;

            case R.id.cl_feedback_header_view:
                toggleFeedbackView();


                break;
            case R.id.cl_store_address_container:

                // Delivery orders call the store with the raw phone1 value, without
                // extractStorePhone; every other non-null type opens directions instead.
                if (order != null && order.getOrderType() != null){
                    if (order.getOrderType().equalsIgnoreCase("DELIVERY")){
                        host.onCallStore(order.getStore().getPhone1());

                    }
                    else openStoreDirections();
            }
                break;

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the order came in the arguments the layout can be chosen now; otherwise
        // refreshOrderStatusView returns without changes until loadOrder delivers the order.
        refreshOrderStatusView();

    }

    /**
     * Chains status, restaurant details, items and feedback for finished pickup-style orders,
     * using the same margins and bottom pin as the other layouts.
     */
    public final void applyDeliveredLayout() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(clOrderStatusInfoContainer);
        int toSmall12Margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int toLarge20Margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());


        constraintSet.connect(ll_order_status.getId(), 3,
                0, 3, 0);
        constraintSet.connect(ll_order_status.getId(), 6,
                0, 6, toSmall12Margin);
        constraintSet.connect(ll_order_status.getId(), 7,
                0, 7, toSmall12Margin);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        constraintSet.connect(ll_rest_details.getId(), 3,
                ll_order_status.getId(), 4, toSmall12Margin);
        constraintSet.connect(ll_rest_details.getId(), 6,
                0, 6, 0);
        constraintSet.connect(ll_rest_details.getId(), 7,
                0, 7, 0);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        constraintSet.connect(ll_order_item.getId(), 3,
                ll_rest_details.getId(), 4, 0);
        constraintSet.connect(ll_order_item.getId(), 6,
                0, 6, 0);
        constraintSet.connect(ll_order_item.getId(), 7,
                0, 7, 0);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        constraintSet.connect(ll_feedback_view.getId(), 3,
                ll_order_item.getId(), 4,  toSmall12Margin);
        constraintSet.connect(ll_feedback_view.getId(), 6,
                0, 6, toSmall12Margin);
        constraintSet.connect(ll_feedback_view.getId(), 7,
                0, 7, toSmall12Margin);
        constraintSet.connect(ll_feedback_view.getId(), 4,
                0, 4, toLarge20Margin);

        constraintSet.applyTo(clOrderStatusInfoContainer);

        ll_future_order_status.setVisibility(View.GONE);

    }


    /**
     * Clears the previous list object, then keeps a reference to products. The hidden text view
     * and the ListView get one row per product, quantity first.
     */
    public final void showOrderItems(List<ProductDbDto> products) {
        if (orderItems != null) orderItems.clear();
        this.orderItems = products;
        ArrayList<ItemListAdapter.Item> items = new ArrayList<>();

        tvTvOrderItemDescExpand.setText("");
        for (ProductDbDto dto : products) {
            // Each row is a tab, the quantity, five tabs and the name, ending in a newline.
            tvTvOrderItemDescExpand.append("\t" + dto.getQty() + "\t\t\t\t\t" + dto.getName());
            tvTvOrderItemDescExpand.append("\n");
            items.add(new ItemListAdapter.Item(String.valueOf(dto.getQty()) + "\t\t", dto.getName()));
        }
        // The expanded text is drawn in the transparent colour, so its characters are not visible
        // on screen.
        tvTvOrderItemDescExpand.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.transparent));

        ItemListAdapter itemsAdapter = new ItemListAdapter(getContext(), items);

        listViewItem.setAdapter(itemsAdapter);
        // Built from the list just stored, so the summary and the ListView always describe the
        // same products.
        tvOrderItemDesc.setText(buildItemSummary(orderItems));

    }


    /**
     * Fills the restaurant card from the localized name and address and does nothing for a null
     * store.
     */
    public final void showStoreDetails(Store data) {
        if (data == null) return;
        String storeName = data.getLocalizedName();
        String storeAddress = data.getLocalizedAddress();
        tvStoreTitle.setText(storeName);
        tvDescription.setText(storeAddress);
        try {
            String format = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pickup_store_time);
            // Start and end times in the given ISO-style pattern are rewritten as 12-hour times
            // and inserted into the pickup-time resource. Any failure, in parsing or in the
            // resource's placeholders, is logged and leaves tvStoreStatus as it was.
            String s = String.format(format, TimeFormatter.convertFormat(data.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"), TimeFormatter.convertFormat(data.getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
            tvStoreStatus.setText(s);
        } catch (Exception e) {
            AppUtils2.logThrowable(e);
        }
    }

    public final void showStorePhone() {
        if (AppPreferences.getInstance().isArabicLocale()) {
            try {
                String dialCode = viewModel.repository.getDataManager().getPreferenceHelper().getCallCenterNumber();
                if (dialCode != null && dialCode.contains("-")) {
                    // Move the plus sign to the end so the number reads correctly right to left.
                    String[] split = dialCode.split("-");
                    // Only the first two pieces of the split are used; for example, "+A-B" becomes
                    // "A-B+" and "+A-B-C" becomes "A-B+". A number that fails here, such as one
                    // ending in "-", falls back to the plain number in the catch.
                    String first = split[0];
                    String second = split[1];
                    first = first.replace("+", "");
                    tvPhoneNumberValue.setText(first + "-" + second + "+" );
                } else {
                    tvPhoneNumberValue.setText(viewModel.repository.getDataManager().getPreferenceHelper().getCallCenterNumber());
                }
            } catch (Exception ignored) {
                tvPhoneNumberValue.setText(viewModel.repository.getDataManager().getPreferenceHelper().getCallCenterNumber());

            }
        } else {
            tvPhoneNumberValue.setText(viewModel.repository.getDataManager().getPreferenceHelper().getCallCenterNumber());
        }
    }

    /**
     * A scheduled order (non-zero advance time) gets only the scheduled layout and skips
     * everything below. Otherwise PICKUP orders branch on address type, and every other order type
     * uses the delivery layout. This dereferences getAdvanceTime, getOrderType, and for PICKUP the
     * address and its type, so all must be non-null. When order is still null, as it can be
     * from onViewCreated, nothing changes until the order loads.
     */
    public final void refreshOrderStatusView() {
        if (order != null) {
            if (order.getAdvanceTime().longValue() != 0L) {
                showAdvanceOrderInfo(order);
                return;
            }
            if (order.getOrderType().equalsIgnoreCase("PICKUP")) {

                // Carhop pickups show the served icon when delivered, and a not-yet-delivered
                // carhop order gets the pickup layout with the reorder button hidden.
                if (order.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                    if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                        applyDeliveredLayout();
                        ivOrderLogo.setImageResource(R.drawable.ic_served);

                        // The text is the served-on label, a space, then the creation date with
                        // the delivered-to text and the stored user name appended, plus a trailing
                        // space.
                        tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.served_on), TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy") + getString(R.string.delivered_to_text) + PrefManager.getInstance().getUserName()));

                    } else {
                        applyPickupLayout();
                        tvReorder.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Store pickups use the picked-up icon and the pick-up-on label once
                    // delivered.
                    if (order.getAddress().getAddressType().equalsIgnoreCase("STORE")) {
                        if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                            applyDeliveredLayout();
                            ivOrderLogo.setImageResource(R.drawable.ic_pickedup);

                            tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.pick_up_on), TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy") + getString(R.string.delivered_by_text) + PrefManager.getInstance().getUserName()));


                        } else {
                            applyPickupLayout();
                            tvReorder.setVisibility(View.INVISIBLE);
                        }
                    } else if (order.getAddress().getAddressType().equalsIgnoreCase("DINEIN")) {
                        if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                            applyDeliveredLayout();
                            ivOrderLogo.setImageResource(R.drawable.ic_served);

                            tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.served_on), TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy") + getString(R.string.delivered_to_text) + PrefManager.getInstance().getUserName()));


                        } else {
                            applyPickupLayout();
                            tvReorder.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Any other pickup address type is treated like a delivery once delivered,
                        // with the delivered icon and the deliver-on label.
                        if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                            applyDeliveredLayout();
                            ivOrderLogo.setImageResource(R.drawable.ic_delivered);
                            tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.deliver_on),
                                    TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy") + getString(R.string.delivered_by_text) + PrefManager.getInstance().getUserName()));


                        } else {
                            applyPickupLayout();
                            tvReorder.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            } else {
                // Every non-PICKUP type gets the delivery layout first; only a delivered order
                // then changes the logo and description.
                applyDeliveryLayout();
                if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                    ivOrderLogo.setImageResource(R.drawable.ic_delivered);
                    tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.deliver_on),
                            TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy") + getString(R.string.delivered_by_text) + PrefManager.getInstance().getUserName()));
                }
            }
        }

    }

    /**
     * Fills the collapsed mask row from the order status; nothing happens while the order or its
     * status is null, and a status without a case leaves the masks as they were. CANCELED leaves
     * the screen through the host after a toast, and DELIVERED hands over to
     * showDeliveredOrProcessing.
     */
    public final void updateOrderStatusMask() {

        if (order != null && order.getStatus() != null) {
            switch (order.getStatus()) {
                case ON_THE_WAY:
                    Log.e("called", "ON_THE_WAY");
                    // As in showOnTheWayStep, only "DELIVERY" gets the on-the-way title; every
                    // other order type reads ready-for-pickup.
                    tvOrderPlacedTitleMask.setText(getString(order.getOrderType().equalsIgnoreCase("DELIVERY") ? R.string.on_the_way : R.string.ready_for_pickup));

                    tvOrderPlacedStatusMask.setVisibility(View.INVISIBLE);
                    // The ordinary status label is hidden as well, so the collapsed row shows only
                    // the mask description.
                    tvOrderPlacedStatus.setVisibility(View.INVISIBLE);
                    tvOrderPlacedStatusDescMask.setVisibility(View.VISIBLE);

                    if (order.getOrderType().equalsIgnoreCase("PICKUP") || order.getOrderType().equalsIgnoreCase("DINEIN")) {
                        Glide.with(ivOrderPlacedMask).load((Object) null)
                                .placeholder(R.drawable.ic_pick_selected)
                                .into(ivOrderPlacedMask);
                        tvOrderPlacedStatusDescMask.setText(getString(R.string.pickup_order_desc));
                    } else {
                        tvOrderPlacedStatusDescMask.setText(getString(R.string.delivery_desc_status));
                        Glide.with(ivOrderPlacedMask).load((Object) null)
                                .placeholder(R.drawable.ic_on_the_way_selected)
                                .into(ivOrderPlacedMask);
                    }


                    break;
                case BEING_PREPARED:
                    Log.e("called", "BEING_PREPARED");
                    tvOrderPlacedTitleMask.setText(R.string.being_prepared_);
                    tvOrderPlacedStatusMask.setVisibility(View.INVISIBLE);
                    tvOrderPlacedStatusDescMask.setVisibility(View.VISIBLE);
                    tvOrderPlacedStatusDescMask.setText(R.string.being_prepared_desc);
                    Glide.with(ivOrderPlacedMask).load((Object) null)
                            .placeholder(R.drawable.ic_being_prepared_selected)
                            .into(ivOrderPlacedMask);
                    break;
                case READY:
                    Log.e("called", "READY");
                    tvOrderPlacedTitleMask.setText(R.string.food_is_ready);
                    // The description text is updated but hidden; the status mask is shown instead
                    // and keeps whatever text it was last given.
                    tvOrderPlacedStatusDescMask.setText(getString(R.string.being_prepared_desc));
                    tvOrderPlacedStatusMask.setVisibility(View.VISIBLE);
                    tvOrderPlacedStatusDescMask.setVisibility(View.INVISIBLE);
                    Glide.with(ivOrderPlacedMask).load((Object) null)
                            .placeholder(R.drawable.ic_being_prepared_selected)
                            .into(ivOrderPlacedMask);
                    break;
                case CANCELED:
                    showLongToast(getString(R.string.oops_the_order_failed));
                    host.onOrderFailed(orderFor, order);
                    break;
                case DELIVERED:
                    Log.e("called", "DELIVERED");
                    showDeliveredOrProcessing(order.getStatus());
                    break;
                case CONFIRMED:
                    Log.e("called", "CONFIRMED");
                    tvOrderPlacedTitleMask.setText(R.string.order_confirmed);
                    tvOrderPlacedStatusDescMask.setVisibility(View.INVISIBLE);
                    tvOrderPlacedStatusMask.setVisibility(View.VISIBLE);
                    // Confirmed shows "done" in the status mask and hides the description, the
                    // same shape as the expanded confirmed step.
                    tvOrderPlacedStatusMask.setText(getString(R.string.done));
                    tvOrderPlacedStatusMask.setEnabled(true);
                    break;

            }
        }
    }
}
