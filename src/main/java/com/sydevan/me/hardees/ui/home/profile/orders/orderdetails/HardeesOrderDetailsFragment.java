/*
 * Displays a single order's details: its items, billing rows, placement date, address or store,
 * status with a tracking entry point, order number and delivery promise. bindOrder does one full
 * pass over the inherited orderInfo. On the way it calls renderBillingItems,
 * updateDeliveryAddressLabel and updateStatusViews, and it finishes with the delivery-promise
 * helper. onAttach requires the host context to implement the track-order host. A tap on the
 * tracking row goes to that host, either to live delivery tracking or to an order message. The two
 * factory methods hand the order to the fragment either as a parcelable under "data" or as an id
 * under "orderId".
 */
package com.sydevan.me.hardees.ui.home.profile.orders.orderdetails;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.DialogHelper;
import com.hardees.uae.R;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.common.core.shared.support.util.AddressFormatter;
import t.tc.mtm.slky.cegcp.inappui.DateFormatter;
import t.tc.mtm.slky.cegcp.inappui.DeliveryPromiseUtils;
import t.tc.mtm.slky.cegcp.inappui.LocaleHelper;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import app.shared.TimeFormatter;
import t.tc.mtm.slky.cegcp.inappui.TooltipHelper;

public class HardeesOrderDetailsFragment extends OrderDetailsFragment {

    /**
     * Set in onAttach, so it is null until the fragment is attached. onViewClicked checks for null
     * before using it.
     */
    public TrackOrderFragment.TrackOrderHost trackOrderHost;

    @BindView(R.id.tv_tag_name)
    AppCompatTextView tvTagName;
    @BindView(R.id.tv_status_being_prepared)
    AppCompatTextView tvStatusBeingPrepared;
    @BindView(R.id.iv_status)
    AppCompatImageView ivStatus;
    @BindView(R.id.iv_arrow_right)
    AppCompatImageView ivArrowRight;
    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackOrder;
    @BindView(R.id.cl_track_container)
    ConstraintLayout clTrackContainer;
    @BindView(R.id.tv_store_number)
    AppCompatTextView tvConfirmationStoreNumber;
    @BindView(R.id.tv_delivery_address)
    AppCompatTextView tvDeliveryAddress;
    @BindView(R.id.tv_delivery_instruction)
    AppCompatTextView tvDeliveryInstruction;

    @BindView(R.id.tv_subtype_label)
    AppCompatTextView tvSubtypeLabel;

    @BindView(R.id.cl_delivery_instructions)
    ConstraintLayout clDeliveryInstructions;

    @BindView(R.id.iv_subtype_image)
    AppCompatImageView ivSubtypeImage;

    /**
     * Found inside clDeliveryPromise during bindOrder. They stay null if that container was not
     * bound, and they are then passed to the delivery-promise helper as null.
     */
    public AppCompatTextView promiseMessageView, promiseTimeView;
    public TextView promiseIconView;

    @BindView(R.id.cl_delivery_promise)
    ConstraintLayout clDeliveryPromise;

    @BindView(R.id.fl_timer)
    FrameLayout flTimer;

    @BindView(R.id.iv_stopwatch)
    AppCompatImageView ivOrderPromiseStatus;

    @BindView(R.id.tv_delivery_promise_detail)
    AppCompatTextView tvDeliveryPromiseDetail;

    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;

    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;

    /**
     * An Arabic UI language, compared without regard to case, returns the status unchanged. The
     * canceled status code becomes the fixed word "Cancelled". Any other code is changed to an
     * initial capital with the rest in lower case, for example "READY" becomes "Ready".
     * updateStatusViews only calls this with non-blank codes, so the one-character substring is
     * always there.
     */
    private String formatStatusLabel(String statusName) {
        if (LocaleHelper.getInstance().getLanguage().equalsIgnoreCase("Ar")) {
            return statusName;
        }
        if (statusName.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt())) {
            return "Cancelled";
        }
        statusName = statusName.substring(0, 1).toUpperCase() + statusName.substring(1).toLowerCase();
        return statusName;
    }

    public static void showAmountInfo(AppCompatImageView imgTaxInfo, Amount amount, View view1) {
        // Shows the amount's popup detail as a tooltip anchored to the info icon that was tapped.
        TooltipHelper.showAmountInfo(imgTaxInfo, amount.getAmountInfoPopUpDetail());
    }

    public static HardeesOrderDetailsFragment newInstance(OrderInfo orderInfo) {
        HardeesOrderDetailsFragment fragment = new HardeesOrderDetailsFragment();
        Bundle args = new Bundle();
        // The order object travels as a parcelable in the arguments, so it is restored together
        // with the fragment.
        args.putParcelable("data", orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public static HardeesOrderDetailsFragment newInstanceForOrderId(String orderId) {
        HardeesOrderDetailsFragment fragment = new HardeesOrderDetailsFragment();
        Bundle args = new Bundle();
        // Only the id is stored here, for cases where the caller has no full order object.
        args.putString("orderId", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The checks run in a fixed order and the first match wins: address type STORE, then order
     * type DRIVETHRU, then address type DELIVERY, then order type DINEIN, then address type
     * CARHOP. A STORE address with a DINEIN order type therefore gets the pickup label. Dine-in
     * and carhop show the instruction row only when delivery instructions are not null. An order
     * with no address leaves the label untouched, even for dine-in or drive-through.
     */
    public final void updateDeliveryAddressLabel() {
        if (orderInfo == null || orderInfo.getAddress() == null) {
            return;
        }
        if ("STORE".equals(orderInfo.getAddress().getAddressType())) {
            tvDeliveryAddress.setText(getString(R.string.pickup_address));
        } else if ("DRIVETHRU".equals(orderInfo.getOrderType())) {
            tvDeliveryAddress.setText(com.pelrolia.sdk.R.string.drive_through);
        } else if ("DELIVERY".equals(orderInfo.getAddress().getAddressType())) {
            tvDeliveryAddress.setText(R.string.delivery_address);
        } else if ("DINEIN".equals(orderInfo.getOrderType())) {
            tvDeliveryAddress.setText(R.string.dine_in_details);
            if (orderInfo.getDeliveryInstructions() != null) {
                tvSubtypeLabel.setText(getString(R.string.serving_order_to_table));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_dinnertable);
                tvDeliveryInstruction.setText(orderInfo.getDeliveryInstructions());
                clDeliveryInstructions.setVisibility(View.VISIBLE);
            }
        } else if ("CARHOP".equals(orderInfo.getAddress().getAddressType())) {
            tvDeliveryAddress.setText(R.string.carhop_details);
            if (orderInfo.getDeliveryInstructions() != null) {
                tvSubtypeLabel.setText(getString(R.string.serving_order_to_vehicle));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_carhap);
                tvDeliveryInstruction.setText(orderInfo.getDeliveryInstructions());
                clDeliveryInstructions.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void updateStatusViews(OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        // Everything below reads the field this.orderInfo, and it runs only when there is a status
        // whose code is not blank.
        if (this.orderInfo.getStatus() != null && !CartSpanUtils.isNullOrBlank(this.orderInfo.getStatus().getSt())) {
            tvStatusBeingPrepared.setText(String.format(getString(R.string.order_detail_status), formatStatusLabel(this.orderInfo.getStatus().getSt())));
            // Resets the tracking row to its default look: track-order text, route icon, no click
            // listener and disabled. After that, only the active branch makes it clickable again.
            tvTrackOrder.setText(getString(R.string.track_order));
            tvTrackOrder.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black_normal));
            ivStatus.setImageResource(R.drawable.ic_route);
            clTrackContainer.setOnClickListener(null);
            clTrackContainer.setEnabled(false);

            // These are the active statuses: the status line is tinted as in progress and the
            // tracking row becomes tappable.
            if (this.orderInfo.getStatus() == OrderInfo.OrderStatus.ON_THE_WAY || this.orderInfo.getStatus() == OrderInfo.OrderStatus.CONFIRMED
                    || this.orderInfo.getStatus() == OrderInfo.OrderStatus.BEING_PREPARED || this.orderInfo.getStatus() == OrderInfo.OrderStatus.READY) {
                //Active
                tvStatusBeingPrepared.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorDeliverStatusText));
                clTrackContainer.setOnClickListener(this::onViewClicked);
                clTrackContainer.setEnabled(true);
            } else if (this.orderInfo.getStatus() == OrderInfo.OrderStatus.DELIVERED || this.orderInfo.getStatus() == OrderInfo.OrderStatus.CANCELED
                    || this.orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING || this.orderInfo.getStatus() == OrderInfo.OrderStatus.FAILURE) {
                //Inactive
                tvStatusBeingPrepared.setVisibility(View.GONE);
                // For the finished or stalled statuses the status line and arrow are hidden, and
                // the formatted status moves into the tracking label. DELIVERED gets the delivered
                // color and a green check, while canceled, pending and failed get orange.
                ivArrowRight.setVisibility(View.GONE);
                tvTrackOrder.setText(String.format(getString(R.string.order_detail_status), formatStatusLabel(this.orderInfo.getStatus().getSt())));

                if (this.orderInfo.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                    tvTrackOrder.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorDeliverStatusText));
                    ivStatus.setImageResource(R.drawable.ic_green_checkbox);
                } else {
                    tvTrackOrder.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorOrderHistoryOrange));
                }

            } else {
                // Any other status keeps the disabled tracking row and only tints the status line
                // orange.
                tvStatusBeingPrepared.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorOrderHistoryOrange));
            }
        }
    }

    @Override
    public void bindOrder() {
        // Assumes orderInfo and its item list are already loaded. The second argument is an empty
        // list.
        itemsAdapter.appendItems(orderInfo.getItems(), new ArrayList<>());

        // The promise subviews are looked up only when the promise container exists in this
        // layout.
        if (clDeliveryPromise != null) {
            promiseMessageView = clDeliveryPromise.findViewById(R.id.tv_delivery_promise_message);
            promiseTimeView = clDeliveryPromise.findViewById(R.id.tv_delivery_promise_time);
            promiseIconView = clDeliveryPromise.findViewById(R.id.iv_icon);
        }

        renderBillingItems(orderInfo.getAmount(), orderInfo.getVat());

        if (orderInfo.getStatus() != null) {
            if (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
                // Formats as the label, the upper-cased country and the reference, for example
                // country "ae" and reference "123" give "<label> AE-123". The English locale keeps
                // the formatting the same in any UI language.
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", getString(R.string.s_order_id), orderInfo.getCountry().toUpperCase(), orderInfo.getuOrderRef()));
            } else {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", getString(R.string.s_order_id), orderInfo.getCountry().toUpperCase(), orderInfo.getuOrderRef()));
            }
        }

        // An order placed today shows "placed at" with a time. Any other day shows "placed on"
        // with a "dd MMM yyyy" date.
        if (DateUtils.isToday(orderInfo.getCreatedAt())) {
            tvOrderDate.setText(String.format(Locale.ENGLISH, "%s %s", tvOrderDate.getContext().getString(R.string.placed_at),
                    TimeFormatter.formatTime(orderInfo.getCreatedAt())));
        } else {
            tvOrderDate.setText(String.format(Locale.ENGLISH, "%s %s",
                    tvOrderDate.getContext().getString(R.string.placed_on), DateFormatter.formatDate(orderInfo.getCreatedAt(), "dd MMM yyyy")));
        }

        // Only a count above one uses the plural string; counts of 0 and 1 both use the singular.
        tvTotalItems.setText(String.format(Locale.ENGLISH, "%d %s", orderInfo.getItems().size(),
                getString(orderInfo.getItems().size() > 1 ? R.string.items : R.string.item)));

        ivMore.setVisibility(View.GONE);

        // Delivery orders with an address get a localized tag chip and a formatted address.
        // Otherwise a store, if present, supplies the name and address. Tag values outside the
        // four listed cases leave the tag icon as it was.
        if ("DELIVERY".equalsIgnoreCase(orderInfo.getOrderType()) && orderInfo.getAddress() != null) {
            tvTagName.setText(String.format("%s %s", localizeAddressTag(orderInfo.getAddress().getTag()), ""));
            tvTagName.setPadding(4, 2, 4, 2);

            switch (orderInfo.getAddress().getTag()) {
                case "OFFICE":
                    ivTagImage.setImageResource(R.drawable.ic_office);
                    break;
                case "HOME":
                    ivTagImage.setImageResource(R.drawable.ic_home);
                    break;
                case "OTHER":
                    ivTagImage.setImageResource(R.drawable.ic_location);
                    break;
                case "HOTEL":
                    ivTagImage.setImageResource(R.drawable.ic_hotel);
                    break;
            }
            tvTagName.setBackgroundResource(R.drawable.bg_location_tag);
            tvTagName.setTextColor(getResources().getColor(R.color.white));
            ivTagImage.setVisibility(View.GONE);

            tvCompleteAddress.setPadding(0, 0, 4, 0);

            // When the address line is present, the formatters take the activity, and a non-blank
            // description wins over a blank building name, which wins over the short form. Without
            // an address line the same order of checks picks formatters that take only the
            // address, and the last one needs no activity.
            if (orderInfo.getAddress() != null && orderInfo.getAddress().getAddressLine() != null
                    && orderInfo.getAddress().getAddressLine().length() > 0) {
                if (!CartSpanUtils.isNullOrBlank(orderInfo.getAddress().getDescription())
                        && getActivity() != null) {
                    tvCompleteAddress.setText(AddressFormatter.formatAddressLine(orderInfo.getAddress(), getActivity()));
                } else if (CartSpanUtils.isNullOrBlank(orderInfo.getAddress().getBuildingName())
                        && getActivity() != null) {
                    tvCompleteAddress.setText(AddressFormatter.formatAddressWithTag(orderInfo.getAddress(), getActivity()));
                } else if (orderInfo.getAddress() != null && getActivity() != null) {
                    tvCompleteAddress.setText(AddressFormatter.formatShortAddress(orderInfo.getAddress(), getActivity()));
                }
            } else {
                if (orderInfo.getAddress() != null && !CartSpanUtils.isNullOrBlank(orderInfo.getAddress().getDescription())
                        && getActivity() != null) {
                    tvCompleteAddress.setText(AddressFormatter.formatAddressFallback(orderInfo.getAddress()));

                } else if (orderInfo.getAddress() != null && CartSpanUtils.isNullOrBlank(orderInfo.getAddress().getBuildingName())
                        && getActivity() != null) {
                    tvCompleteAddress.setText(AddressFormatter.formatAddressOnly(orderInfo.getAddress()));
                } else if (orderInfo.getAddress() != null) {
                    tvCompleteAddress.setText(AddressFormatter.formatBasicAddress(orderInfo.getAddress()));
                }
            }
        } else if (orderInfo.getStore() != null) {
            // Pickup-style orders show the store's localized name and address in the same views
            // used for a delivery address.
            tvTagName.setText(orderInfo.getStore().getLocalizedName());
            ivTagImage.setImageResource(R.drawable.ic_location);
            tvCompleteAddress.setText(orderInfo.getStore().getLocalizedAddress());
        }
        // Runs after the address views are filled, so its label and instruction row are set last.
        updateDeliveryAddressLabel();

        updateStatusViews(orderInfo);

        // Hidden by default. The order display number is shown first if present, and the kiosk
        // display number only if it is not. Only the kiosk case also shows the kiosk icon, in its
        // white version under the dark theme.
        tvConfirmationStoreNumber.setVisibility(View.GONE);

        if (orderInfo != null && !CartSpanUtils.isNullOrBlank(orderInfo.getOrderDisplayNumber())) {
            tvConfirmationStoreNumber.setText(CartSpanUtils.formatWithRedSuffix(tvOrderDate.getContext().getString(R.string.s_order_number), orderInfo.getOrderDisplayNumber()));
            tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
        } else if (orderInfo != null && !CartSpanUtils.isNullOrBlank(orderInfo.getKioskDisplayNumber())) {
            tvConfirmationStoreNumber.setText(CartSpanUtils.formatWithRedSuffix(tvOrderDate.getContext().getString(R.string.s_order_number), orderInfo.getKioskDisplayNumber()));
            tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
            ivKioskOrder.setVisibility(View.VISIBLE);
            if (PrefManager.getInstance().isDarkTheme()) {
                ivKioskOrder.setImageResource(R.drawable.ic_order_id_white);
            } else {
                ivKioskOrder.setImageResource(R.drawable.ic_order_id);
            }
        }

        // Delivery promise display is left entirely to the helper, which receives the order's
        // promise fields and every view it may update.
        DeliveryPromiseUtils.bindOrderDeliveryPromise(orderInfo.getOrderType(), orderInfo.getStatus(), orderInfo.getPromiseTimeStatus(), orderInfo.getPromiseTime(),
                orderInfo.getOrderId(), orderInfo, clDeliveryPromise, flTimer, promiseMessageView, promiseIconView, ivOrderPromiseStatus, tvDeliveryPromiseDetail, promiseTimeView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the track-order host throws at once, so
        // the click handling can rely on the host.
        if (context instanceof TrackOrderFragment.TrackOrderHost) {
            trackOrderHost = (TrackOrderFragment.TrackOrderHost) context;
        } else {
            throw new IllegalArgumentException("host must implement ITrackOrderHost");
        }
    }

    /**
     * Only the tracking container is handled. An order counts as active when its status is not
     * null and not in the inactive status set. Active delivery orders open live tracking by order
     * id; every other case asks the host to show an order message, passing false for both flags.
     */
    public void onViewClicked(View view) {
        if (view == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.cl_track_container:
                if (orderInfo == null || trackOrderHost == null) {
                    return;
                }
                boolean orderActive = orderInfo.getStatus() == null ? false : !AppConstants.inactiveOrderStatuses.contains(orderInfo.getStatus());
                if ("DELIVERY".equalsIgnoreCase(orderInfo.getOrderType()) && orderActive) {
                    String orderId = orderInfo.getId();
                    trackOrderHost.openDeliveryTracking(orderId);
                } else {
                    trackOrderHost.showOrderMessage(orderInfo.getId(), false, false);
                }
                break;
        }
    }

    @Override
    public void renderBillingItems(List<Amount> amountList, Amount amount) {
        // The container is cleared first so that rendering again does not duplicate rows. If the
        // country constants or their label map are missing, the method stops and leaves the
        // billing area empty.
        llOrderPriceContainer.removeAllViews();
        if (AppUtils.getCountryConstants() == null || AppUtils.getCountryConstants().getCartAmountHashmap() == null)
            return;

        HashMap<String, String> hashMap = AppUtils.getCountryConstants().getCartAmountHashmap();

        for (Amount amount1 : amountList) {
            View view;
            ConstraintLayout rlStrikeLayout = null;
            AppCompatTextView strikePriceTv = null;
            // The TOTAL row uses its own layout. Its VAT line appears only when the separate
            // amount argument is above zero, labelled by that amount's type.
            if (amount1.getType().equalsIgnoreCase("TOTAL")) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing_total, llOrderPriceContainer, false);
                AppCompatTextView totalBillMsg = view.findViewById(R.id.tv_vat_info);

                if (amount != null && amount.getAmount() > 0) {
                    totalBillMsg.setVisibility(View.VISIBLE);
                    CharSequence taxtWithAmount = TextUtils.concat(resolveLabel(hashMap, amount.getType()), CurrencyFormatter.Companion.buildCurrencySpan(), CartSpanUtils.formatPriceFloat(amount.getAmount()));
                    totalBillMsg.setText(taxtWithAmount);
                } else {
                    totalBillMsg.setVisibility(View.GONE);
                }
            } else {
                // Every row other than TOTAL uses the standard layout, which provides the
                // strike-through price area.
                view = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing, llOrderPriceContainer, false);
                rlStrikeLayout = view.findViewById(R.id.rl_strike_price);
                strikePriceTv = view.findViewById(R.id.tv_strike_amount);
            }

            TextView tvItemInfo = view.findViewById(R.id.tv_item_info);
            TextView tvItemAmount = view.findViewById(R.id.tv_item_amount);
            // For shipping, the strike-through price appears only when the charged amount is below
            // the strike-out amount; for example, a charge of 5 with a strike-out of 10 shows 10
            // struck out. INVISIBLE keeps the row's space.
            if (amount1.getType().equalsIgnoreCase("SHIPPING")) {

                if (rlStrikeLayout != null && strikePriceTv != null) {
                    if (amount1.getAmount() < amount1.getStrikeOutAmount()) {
                        rlStrikeLayout.setVisibility(View.VISIBLE);
                        CharSequence taxtWithAmount = TextUtils.concat(CartSpanUtils.formatPriceFloat(amount1.getStrikeOutAmount()), " ", CurrencyFormatter.Companion.buildCurrencySpan());
                        strikePriceTv.setText(taxtWithAmount);
                    } else {
                        rlStrikeLayout.setVisibility(View.INVISIBLE);
                    }
                } else if (rlStrikeLayout != null) {
                    rlStrikeLayout.setVisibility(View.INVISIBLE);
                }

                AppCompatImageView imgTaxInfo = view.findViewById(R.id.ic_tax_info);
                // A preference flag decides whether the shipping info icon appears, and it opens
                // the delivery breakup for this row.
                if (PrefManager.getInstance().isDeliveryFeeInfoEnabled()) {
                    imgTaxInfo.setVisibility(View.VISIBLE);

                    imgTaxInfo.setOnClickListener(v -> {
                        showDeliveryBreakup(amount1, tvItemInfo, v);
                    });
                } else {
                    imgTaxInfo.setVisibility(View.GONE);
                }
            }
            // Row labels come from the country label map through resolveLabel, keyed by the amount
            // type.
            tvItemInfo.setText(resolveLabel(hashMap, amount1.getType()));

            CharSequence taxtWithAmount = TextUtils.concat(CartSpanUtils.formatPriceFloat(amount1.getAmount()), " ", CurrencyFormatter.Companion.buildCurrencySpan());
            tvItemAmount.setText(taxtWithAmount);

            // Rows whose action is "subtract", compared without regard to case, keep the same
            // amount text but take the coupon color.
            if (amount1.getAction().equalsIgnoreCase("subtract")) {
                taxtWithAmount = TextUtils.concat(CartSpanUtils.formatPriceFloat(amount1.getAmount()), " ", CurrencyFormatter.Companion.buildCurrencySpan());
                tvItemAmount.setText(taxtWithAmount);
                tvItemAmount.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.cart_coupon_apply));
            }

            // Tax-type and shipping rows never get the popup-detail icon, so shipping keeps the
            // breakup listener set above. Other rows show it only when popup detail exists and the
            // layout has the icon.
            boolean isTaxable = !(amount1.getType().equalsIgnoreCase("EXCLUSIVE_TAX") || amount1.getType().equalsIgnoreCase("SHIPPING"));
            if (amount1.getAmountInfoPopUpDetail() != null && isTaxable) {
                AppCompatImageView imgTaxInfo = view.findViewById(R.id.ic_tax_info);
                if (imgTaxInfo != null) {
                    imgTaxInfo.setVisibility(View.VISIBLE);
                    imgTaxInfo.setOnClickListener(view1 -> showAmountInfo(imgTaxInfo, amount1, view1));
                }
            }

            // Rows are added in the order of the amount list.
            llOrderPriceContainer.addView(view);
        }
    }

    public final void showDeliveryBreakup(Amount amount, TextView tvItemInfo, View v) {
        // The itemized popup needs a non-empty breakup list and a non-blank placeholder. Failing
        // that, a plain fee-text popup is shown if that text is set. The click event is recorded
        // even when neither popup appears.
        if (amount.getDeliveryBreakup() != null &&
                amount.getDeliveryBreakup().size() > 0 &&
                !CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder())) {
            DialogHelper.showDeliveryBreakupPopup(tvItemInfo,
                    PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder(),
                    amount.getDeliveryBreakup(), PrefManager.getInstance().isDarkTheme());
        } else if (!CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getDeliveryFeeBreakup())) {
            DialogHelper.showDpodPopup(tvItemInfo, PrefManager.getInstance().getDeliveryFeeBreakup());
        }

        orderViewModel.callDynamicDeliveryClickEvent(amount, "OrderDetail");
    }
}
