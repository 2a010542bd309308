/*
 * Renders one order's status screen on top of OrderStatusFragment: bindOrder takes an OrderInfo
 * and fills the item list, billing rows, address or store panel, payment label and icon, status
 * panel, animation and any scheduled-time label. Views come from ButterKnife in onCreateView,
 * which must run before any binding. The order's status picks handlePendingStatus,
 * showConfirmedState, showFailedState or showCanceledState. These, along with setErrorVisible,
 * showTrackingUi and showErrorState, toggle the same shared views, so the last call decides what
 * shows. The customer care number from preferences feeds the phone labels and dial actions. Taps
 * arrive in onViewClicked and go to the view models or the listener.
 */
package com.sydevan.me.hardees.ui.orderstatus;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.util.PopUpType;
import com.hardees.uae.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.common.core.shared.support.util.AddressFormatter;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils;
import app.shared.AppUtils2;
import app.shared.DialogHelper;
import app.shared.Logger;
import app.common.core.shared.support.util.NavigationUtils;
import app.shared.StringUtils;
import app.shared.TimeFormatter;
import androidx.core.content.ContextCompat;

public class HardeesOrderStatusFragment extends OrderStatusFragment {
    /**
     * Set once the payment-success dialog has been shown, so showLightningPopupIfNeeded shows it
     * at most once per fragment instance, however many times bindOrder runs.
     */
    public boolean popupShown = false;
    /**
     * True until the first bindOrder call saves the order through trackingViewModel.saveOrderInfo;
     * later rebinds with refreshed data skip the save.
     */
    public boolean firstLoad = true;

    @BindView(R.id.tv_store_opening_in_pickup_label)
    public AppCompatTextView tvStoreOpeningInPickupLabel;
    @BindView(R.id.tv_store_opening_in_pickup)
    public AppCompatTextView tvStoreOpeningInPickup;
    @BindView(R.id.tv_store_number)
    public AppCompatTextView tvConfirmationStoreNumber;
    @BindView(R.id.cl_share_friends)
    public ConstraintLayout clShareFriends;
    @BindView(R.id.ic_payment_mode)
    public AppCompatImageView ivPaymentMode;
    @BindView(R.id.lottie_iv_order_image)
    public LottieAnimationView ivOrderImage;
    @BindView(R.id.tv_order_confirmation_sms)
    public AppCompatTextView tvOrderConfirmationSms;
    @BindView(R.id.tv_delivery_instruction)
    public AppCompatTextView tvDeliveryInstruction;
    @BindView(R.id.cl_delivery_instructions)
    public ConstraintLayout clDeliveryInstructions;
    @BindView(R.id.tv_address_tag)
    public AppCompatTextView tvAddressTag;
    @BindView(R.id.tv_navigation)
    public AppCompatTextView tvNavigation;
    @BindView(R.id.iv_track_route)
    public AppCompatImageView ivTrackRoute;
    @BindView(R.id.tv_like_app)
    public AppCompatTextView tvLikeApp;
    @BindView(R.id.cl_track_order_combined)
    public ConstraintLayout clTrackOrderCombined;
    @BindView(R.id.tv_store_phone_in_pickup)
    public AppCompatTextView tvStorePhoneInPickup;
    @BindView(R.id.tv_store_address_in_pickup)
    public AppCompatTextView tvStoreAddressInPickup;
    @BindView(R.id.tv_store_name_in_pickup)
    public AppCompatTextView tvStoreNameInPickup;
    @BindView(R.id.cl_store_details_in_pickup)
    public ConstraintLayout clStoreDetailsInPickup;
    @BindView(R.id.iv_call_support)
    public AppCompatImageView ivCallSupport;
    @BindView(R.id.cl_support_container_combined)
    public ConstraintLayout clSupportContainerCombined;
    @BindView(R.id.tv_store_phone)
    public AppCompatTextView tvStorePhone;
    @BindView(R.id.tv_advance_order_date)
    public AppCompatTextView tvAdvanceOrderDate;
    @BindView(R.id.tv_subtype_label)
    public AppCompatTextView tvSubtypeLabel;
    @BindView(R.id.iv_subtype_image)
    public AppCompatImageView ivSubtypeImage;
    @BindView(R.id.iv_download_order_summary)
    public AppCompatImageView ivDownloadOrderSummary;
    @BindView(R.id.tv_pay_mode_selected)
    public AppCompatTextView tvPaymodeNew;
    @BindView(R.id.iv_call_store)
    public AppCompatImageView ivCallStore;
    @BindView(R.id.iv_share_image)
    public AppCompatImageView ivShareImage;
    @BindView(R.id.tv_delivery_address_label)
    public AppCompatTextView tvDeliveryAddressLabel;
    @BindView(R.id.tv_complete_address)
    public AppCompatTextView tvCompleteAddress;
    @BindView(R.id.tv_landmark)
    public AppCompatTextView tvLandmark;
    @BindView(R.id.tv_payment_info_desc)
    public AppCompatTextView tvPaymentInfoDesc;
    @BindView(R.id.tv_refresh)
    public AppCompatTextView tvRefresh;
    /**
     * The discount line's tooltip text; nothing sets it, so the tooltip stays hidden.
     */
    public String discountInfo;

    /**
     * Puts the customer care number from the repository's preferences into tvStorePhone. Under the
     * Arabic locale a number containing a dash is split on it, the plus sign is dropped from the
     * first part and appended at the end, so "+12-345" becomes "12-345+". Only the first two parts
     * are used, so "+1-2-3" becomes "1-2+". A number with nothing after the dash, such as "12-",
     * splits into one part, the read of index 1 throws, and the catch shows the number unchanged.
     * Other locales show it unchanged.
     */
    public final void setupStorePhone() {
        if (AppPreferences.getInstance().isArabicLocale()) {
            try {
                String originalPhone = trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber();
                if (originalPhone != null && originalPhone.contains("-")) {
                    String[] phoneParts = originalPhone.split("-");
                    String part1 = phoneParts[0];
                    String part2 = phoneParts[1];
                    String cleanedPart1 = part1.replace("+", "");
                    String reversedPhone = cleanedPart1 + "-" + part2 + "+";
                    tvStorePhone.setText(reversedPhone);
                } else {
                    tvStorePhone.setText(trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber());
                }
            } catch (Exception ex) {
                tvStorePhone.setText(trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber());
            }

        } else {
            tvStorePhone.setText(trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber());
        }

        // A view holds one click listener, so this replaces the one ButterKnife attached to
        // iv_call_store in onCreateView; after bindOrder a tap dials through AppUtils.dialPhone
        // instead of reaching onViewClicked. The number is read again at tap time in its stored
        // form, not the reordered display text.
        ivCallStore.setOnClickListener(v -> AppUtils.dialPhone(trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber(), getActivity()));
    }

    /**
     * Applies the same display rule as setupStorePhone to the pickup panel's phone text. It also
     * makes that text and the ivCallSupport icon visible each time it runs; bindOrder calls it
     * before the status switch, so handlePendingStatus can still hide the icon afterwards.
     */
    public final void setupPikcupStorePhone() {
        tvStorePhoneInPickup.setVisibility(View.VISIBLE);
        ivCallSupport.setVisibility(View.VISIBLE);
        if (AppPreferences.getInstance().isArabicLocale()) {
            try {
                String originalPhone = trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber();
                if (originalPhone != null && originalPhone.contains("-")) {
                    String[] phoneParts = originalPhone.split("-");
                    String part1 = phoneParts[0];
                    String part2 = phoneParts[1];
                    String cleanedPart1 = part1.replace("+", "");
                    String reversedPhone = cleanedPart1 + "-" + part2 + "+";
                    tvStorePhoneInPickup.setText(reversedPhone);
                } else {
                    tvStorePhoneInPickup.setText(trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber());
                }
            } catch (Exception ex) {
                tvStorePhoneInPickup.setText(trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber());
            }

        } else {
            tvStorePhoneInPickup.setText(trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber());
        }

        // Dials the stored number read at tap time, not the reordered text on screen.
        ivCallSupport.setOnClickListener(v -> AppUtils.dialPhone(trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber(), getActivity()));
    }

    /**
     * Returns the view model's current saved address, not the order's own address; bindOrder takes
     * the pickup store's opening hours from this.
     */
    public final SavedAddress getSavedAddress() {
        return trackingViewModel.getCurrentAddress();
    }

    /**
     * Lays out the pending state: the description shows in place of the order id, and the share
     * link shows but stays disabled. The SMS line, summary download, both support panels, the call
     * icon and the error panel are hidden.
     */
    public void handlePendingStatus(OrderInfo orderInfo) {
        float amount = 0;
        if (orderInfo.getAmount().size() > 0)
            amount = (orderInfo.getAmount().get(orderInfo.getAmount().size() - 1).getAmount());
        int cashOnDeliveryPaymentId = AppPreferences.getInstance().getCashOnDelivery();
        // The refund panel is hidden when the order's payment method id equals the
        // cash-on-delivery id kept in preferences; otherwise its visibility is left as it was.
        if (cashOnDeliveryPaymentId == orderInfo.getPayment().getPaymentMethodId()) {
            clPaymentRefund.setVisibility(View.GONE);
        }
        tvDes.setVisibility(View.VISIBLE);
        tvOrderConfirmationSms.setVisibility(View.GONE);
        tvOrderId.setVisibility(View.GONE);
        ivDownloadOrderSummary.setVisibility(View.GONE);
        clSupportContainer.setVisibility(View.GONE);
        tvShareFriends.setVisibility(View.VISIBLE);
        tvShareFriends.setEnabled(false);
        ivCallSupport.setVisibility(View.GONE);
        clOrderErrorContainer.setVisibility(View.GONE);
        clSupportContainerCombined.setVisibility(View.GONE);
        // The rating container shows only when the order carries a non-blank uOrderRef; a null or
        // blank one hides it.
        if (!StringUtils.isBlank(orderInfo.getuOrderRef())) {
            showRatingContainer();
        } else {
            hideRatingContainer();
        }
    }

    /**
     * Overwrites tvStatus with the order type's label followed by the order_scheduled text, but
     * only when alertStatus is true. With false, or with an order type outside the four cases,
     * tvStatus keeps its text. It reads the order field rather than a parameter, so bindOrder must
     * set order first.
     */
    private void showScheduledStatus(boolean alertStatus) {
        switch (order.getOrderType()) {
            case "DELIVERY":
                if (alertStatus)
                    tvStatus.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_scheduled)));
                break;
            case "PICKUP":
                // A PICKUP order uses the carhop label only when its address type equals "CARHOP"
                // ignoring case; a missing address, a blank type or any other type gives the
                // self-pickup label.
                if (order.getAddress() == null || StringUtils.isBlank(order.getAddress().getAddressType()) || !order.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                    if (alertStatus)
                        tvStatus.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.self_pickup), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_scheduled)));
                } else {
                    if (alertStatus)
                        tvStatus.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.carhop), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_scheduled)));
                }
                break;
            case "DINEIN":
                if (alertStatus)
                    tvStatus.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dine_in), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_scheduled)));
                break;
            case "DRIVETHRU":
                if (alertStatus)
                    tvStatus.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_through), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_scheduled)));
                break;
        }
    }

    /**
     * Picks the payment icon by comparing the displayed, localized method name, so which names are
     * checked depends on the locale: English labels or codes outside the Arabic locale, Arabic
     * labels inside it. A name matching no branch leaves the current icon. A null name throws on
     * the first comparison, and the empty catch leaves the icon unchanged.
     */
    public final void updatePaymentModeIcon(String paymentMethodName) {
        try {
            if (!AppPreferences.getInstance().isArabicLocale()) {
                if (paymentMethodName.equalsIgnoreCase("CARD")) {
                    ivPaymentMode.setImageResource(R.drawable.ic_card);
                } else if (paymentMethodName.equalsIgnoreCase("GOOGLE_PAY")) {
                    ivPaymentMode.setImageResource(R.drawable.ic_google_pay);
                } else if (paymentMethodName.equalsIgnoreCase("COD") || paymentMethodName.equalsIgnoreCase("Cash")) {
                    ivPaymentMode.setImageResource(R.drawable.ic_cod);
                } else if (paymentMethodName.equalsIgnoreCase("VISA_CHECKOUT") || paymentMethodName.equalsIgnoreCase("Credit / Debit")) {
                    ivPaymentMode.setImageResource(R.drawable.ic_click_to_pay);
                } else if (paymentMethodName.equalsIgnoreCase("KNET")) {
                    ivPaymentMode.setImageResource(R.drawable.ic_knet_icon);
                }
            } else
            // arabic
            {
                if (paymentMethodName.equalsIgnoreCase("بطاقة إئتمان")) {
                    ivPaymentMode.setImageResource(R.drawable.ic_card);
                } else if (paymentMethodName.equalsIgnoreCase("جوجل باي")) {
                    ivPaymentMode.setImageResource(R.drawable.ic_google_pay);
                } else if (paymentMethodName.equalsIgnoreCase("الدفع نقداً")) {
                    ivPaymentMode.setImageResource(R.drawable.ic_cod);
                } else if (paymentMethodName.equalsIgnoreCase("انقر لتدفع")) {
                    ivPaymentMode.setImageResource(R.drawable.ic_click_to_pay);
                } else if (paymentMethodName.equalsIgnoreCase("KNET")) {
                    ivPaymentMode.setImageResource(R.drawable.ic_knet_icon);
                }

            }
        } catch (Exception ignored) {
        }
    }

    /**
     * onCreateView reads "order_failed" with a default of false. The order itself travels under
     * "data", so orderIdArg stays unset and orderId is read as null there.
     */
    public static HardeesOrderStatusFragment newInstanceForOrder(OrderInfo orderInfo, boolean isOrderFailed, boolean isBackVisible) {
        HardeesOrderStatusFragment orderStatusFragment = new HardeesOrderStatusFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", orderInfo);
        args.putBoolean("order_failed", isOrderFailed);
        args.putBoolean("is_back_visible", isBackVisible);
        orderStatusFragment.setArguments(args);
        return orderStatusFragment;
    }

    /**
     * Builds the fragment for an order known only by its id; onCreateView reads these arguments
     * into orderId and isFromOrderFlow before any binding happens.
     */
    public static HardeesOrderStatusFragment newInstance(String orderId, boolean clearBackStack, boolean isBackVisible) {
        HardeesOrderStatusFragment orderStatusFragment = new HardeesOrderStatusFragment();
        Bundle args = new Bundle();
        args.putString(orderIdArg, orderId);
        // Read back as isFromOrderFlow, which keeps the Get SMS link enabled for a pending order
        // and lets showLightningPopupIfNeeded show the payment-success dialog.
        args.putBoolean(clearBackStackArg, clearBackStack);
        args.putBoolean("is_back_visible", isBackVisible);
        orderStatusFragment.setArguments(args);
        return orderStatusFragment;
    }

    /**
     * Share, pickup store details, opening hours and support are hidden whatever the flag is. The
     * rating container is always made visible. The feedback (clFeedbackView: its header and form)
     * goes with an error, as in the base's.
     */
    @Override
    public void setErrorVisible(boolean isErrorVisible) {
        tvTrackOrder.setVisibility(isErrorVisible ? View.GONE : View.VISIBLE);
        tvOrderSummaryLabel.setVisibility(isErrorVisible ? View.GONE : View.VISIBLE);
        clOrderSummaryCont.setVisibility(isErrorVisible ? View.GONE : View.VISIBLE);
        clOrderErrorContainer.setVisibility(isErrorVisible ? View.VISIBLE : View.GONE);
        clStoreContainer.setVisibility(isErrorVisible ? View.GONE : View.VISIBLE);
        tvShareFriends.setVisibility(View.GONE);
        clStoreDetailsInPickup.setVisibility(View.GONE);
        tvStoreOpeningInPickup.setVisibility(View.GONE);
        tvStoreOpeningInPickupLabel.setVisibility(View.GONE);
        clSupportContainer.setVisibility(View.GONE);
        clFeedbackView.setVisibility(isErrorVisible ? View.GONE : View.VISIBLE);
        clRatingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Enables tracking and sharing only when not pending, and swaps the order id for the
     * description while pending. With isPending true, tvOrderId ends GONE and tvDes VISIBLE; with
     * false it is the reverse.
     */
    @Override
    public void setLoadingState(boolean isPending) {
        tvTrackOrder.setEnabled(!isPending);
        tvShareFriends.setEnabled(!isPending);
        if (isPending) {
            tvOrderId.setVisibility(View.GONE);
        }
        tvOrderId.setVisibility(isPending ? View.GONE : View.VISIBLE);
        tvDes.setVisibility(isPending ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the store-rating sheet. Each button reports the given rating to orderViewModel under
     * its own event name: "cancel" for the negative button, and "PlayStore" after the positive one
     * opens the store listing for the package id passed here.
     */
    @Override
    public void showRatingPrompt(int rating) {
        DialogHelper.showRateOnPlayStoreSheet(
                getActivity(), new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onNegativeBtnClick() {
                        orderViewModel.sendEvent("cancel", rating);
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        AppUtils.openPlayStore(getActivity(), "com.hardees.uae");
                        orderViewModel.sendEvent("PlayStore", rating);
                    }
                },
                true);
    }

    @Override
    public void startLoaderAnimation() {
        // Pivots at half the view's own width and height, so the loader spins about its centre. A
        // repeat count of -1 is Animation.INFINITE. With a 1000 ms duration and a linear
        // interpolator, it turns at a steady one full turn per second until the animation is
        // cleared.
        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setDuration(1000);
        ivLoader.setVisibility(View.VISIBLE);
        ivLoader.startAnimation(rotateAnimation);
    }

    /**
     * Fills the whole screen from one order and can run again when refreshed data arrives, so each
     * section sets the views it owns. The address type chooses the address panel, and the status
     * chooses the state method and animation. Steps that must happen once, saving the order and
     * the payment-success dialog, are guarded by firstLoad and popupShown. The phone setup runs
     * first so that the state methods called later can still hide the call icon.
     */
    @Override
    public void bindOrder(OrderInfo orderInfo) {
        setupPikcupStorePhone();
        setupStorePhone();
        this.order = orderInfo;
        orderId = orderInfo.getId();
        orderStatus = orderInfo.getStatus();
        // As the base's bindOrder: the payment and order type are fixed from the first order bound (the Get SMS link
        // shows for a delivery only).
        initOrderState();
        // setLoadingState runs only when the status is known; a null status leaves the loading
        // views untouched and also skips the status switch below.
        if (orderInfo != null && orderInfo.getStatus() != null)
            setLoadingState(orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING);
        bindItems(orderInfo.getItems());
        bindBilling(orderInfo.getAmount(), orderInfo.getVat());
        // The address type is compared ignoring case against STORE, DELIVERY, DINEIN, DRIVETHRU
        // and CARHOP; any other type, or no address, leaves the address panel's views as they
        // were.
        if (orderInfo != null && orderInfo.getAddress() != null) {
            if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("STORE")) {
                tvDeliveryAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pick_up_address));
                tvCompleteAddress.setVisibility(View.GONE);
                clStoreContainer.setVisibility(View.GONE);
                tvAddressTag.setVisibility(View.GONE);
                tvNavigation.setVisibility(View.VISIBLE);
                clStoreDetailsInPickup.setVisibility(View.VISIBLE);
                tvStoreNameInPickup.setText(orderInfo.getStore().getLocalizedName());
                tvStoreAddressInPickup.setText(orderInfo.getStore().getLocalizedAddress());
                setupPikcupStorePhone();
                // Opening hours come from the view model's current address, not from the order.
                // Both start and end must be non-blank; otherwise the hours label and text keep
                // whatever visibility they already had.
                SavedAddress savedAddress = getSavedAddress();
                if (savedAddress != null && savedAddress.getStore() != null && !StringUtils.isBlank(savedAddress.getStore().getStartTime()) && !StringUtils.isBlank(savedAddress.getStore().getEndTime())) {
                    tvStoreOpeningInPickupLabel.setVisibility(View.VISIBLE);
                    tvStoreOpeningInPickup.setVisibility(View.VISIBLE);
                    // The patterns read a stamp in the form yyyy-MM-dd'T'HH:mm:ss'Z' and write a
                    // 12-hour time, so a time part of 21:15:00 is shown as 09:15 PM. The two times
                    // fill pickup_store_time's placeholders in start, end order.
                    String time = String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pickup_store_time), TimeFormatter.convertFormat(savedAddress.getStore().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"), TimeFormatter.convertFormat(savedAddress.getStore().getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                    tvStoreOpeningInPickup.setText(time);
                }
                // The listener captures this order's store, so a later rebind with another order
                // replaces it with that order's store.
                tvNavigation.setOnClickListener(v -> NavigationUtils.openStoreDirections(getContext(), orderInfo.getStore()));
            } else if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("DELIVERY")) {
                clStoreDetailsInPickup.setVisibility(View.GONE);
                tvStoreOpeningInPickup.setVisibility(View.GONE);
                tvStoreOpeningInPickupLabel.setVisibility(View.GONE);
                clStoreContainer.setVisibility(View.VISIBLE);
                tvAddressTag.setVisibility(View.VISIBLE);
                tvNavigation.setVisibility(View.GONE);
                tvCompleteAddress.setVisibility(View.VISIBLE);
                tvDeliveryAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery_address));
                // A blank second address line selects the single-line format; otherwise the
                // multi-line one is used.
                if (orderInfo.getAddress() != null && StringUtils.isBlank(orderInfo.getAddress().getAddressLine2())) {
                    tvCompleteAddress.setText(AddressFormatter.formatSingleLine(orderInfo.getAddress()));
                } else {
                    if (orderInfo.getAddress() != null)
                        tvCompleteAddress.setText(AddressFormatter.formatMultiLine(orderInfo.getAddress()));
                }

                // The landmark row shows only for a non-empty landmark, under the bold
                // nearest_landmark label followed by a colon and a line break; a null or empty
                // landmark hides the row.
                if (orderInfo.getAddress() != null && orderInfo.getAddress().getLandmark() != null && orderInfo.getAddress().getLandmark().length() > 0) {
                    tvLandmark.setVisibility(View.VISIBLE);
                    tvLandmark.setText(StringUtils.applyBoldFont(getString(R.string.nearest_landmark)) + ": \n" + orderInfo.getAddress().getLandmark().toString());
                } else {
                    tvLandmark.setVisibility(View.GONE);
                }
                // getAddressTagLabel turns the stored tag into its localized label, falling back
                // to the "other" label.
                tvAddressTag.setText(getAddressTagLabel(orderInfo.getAddress().getAddressTag()));
            } else if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("DINEIN")) {
                tvCompleteAddress.setVisibility(View.GONE);
                clStoreContainer.setVisibility(View.GONE);
                tvAddressTag.setVisibility(View.GONE);
                clStoreDetailsInPickup.setVisibility(View.VISIBLE);
                tvNavigation.setVisibility(View.GONE);
                tvStoreNameInPickup.setText(orderInfo.getStore().getLocalizedName());
                tvStoreAddressInPickup.setText(orderInfo.getStore().getLocalizedAddress());
                setupPikcupStorePhone();
                SavedAddress savedAddress = getSavedAddress();
                if (savedAddress != null && savedAddress.getStore() != null && !StringUtils.isBlank(savedAddress.getStore().getStartTime()) && !StringUtils.isBlank(savedAddress.getStore().getEndTime())) {
                    tvStoreOpeningInPickupLabel.setVisibility(View.VISIBLE);
                    tvStoreOpeningInPickup.setVisibility(View.VISIBLE);
                    String time = String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pickup_store_time), TimeFormatter.convertFormat(savedAddress.getStore().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"), TimeFormatter.convertFormat(savedAddress.getStore().getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                    tvStoreOpeningInPickup.setText(time);
                }
                tvDeliveryAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dinein_store_details));

                tvSubtypeLabel.setText(getString(R.string.serving_order_to_table));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_dinnertable);
                // The instructions come from the store of the view model's current address, not
                // from the order. The panel shows only when that text is non-null and non-empty;
                // otherwise it is hidden.
                if (trackingViewModel != null && trackingViewModel.getCurrentAddress() != null && trackingViewModel.getCurrentAddress().getStore() != null
                        && trackingViewModel.getCurrentAddress().getStore().getDeliveryInstructions() != null && !trackingViewModel.getCurrentAddress().getStore().getDeliveryInstructions().isEmpty()) {
                    if (trackingViewModel.getCurrentAddress().getStore().getDeliveryInstructions().isEmpty()) {
                        clDeliveryInstructions.setVisibility(View.GONE);
                    } else {
                        clDeliveryInstructions.setVisibility(View.VISIBLE);
                    }
                    tvDeliveryInstruction.setText(trackingViewModel.getCurrentAddress().getStore().getDeliveryInstructions());
                } else {
                    clDeliveryInstructions.setVisibility(View.GONE);
                }
            } else if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("DRIVETHRU")) {
                // The tag and the store address are written even though both views are hidden, so
                // their text is ready if something later makes them visible.
                tvAddressTag.setVisibility(View.GONE);
                tvAddressTag.setText(getAddressTagLabel(orderInfo.getAddress().getAddressTag()));
                tvCompleteAddress.setVisibility(View.GONE);
                tvCompleteAddress.setText(orderInfo.getStore().getAddress());
                clStoreDetailsInPickup.setVisibility(View.VISIBLE);
                tvNavigation.setVisibility(View.GONE);
                tvStoreNameInPickup.setText(orderInfo.getStore().getLocalizedName());
                tvStoreAddressInPickup.setText(orderInfo.getStore().getLocalizedAddress());
                setupPikcupStorePhone();
                SavedAddress savedAddress = getSavedAddress();
                if (savedAddress != null && savedAddress.getStore() != null && !StringUtils.isBlank(savedAddress.getStore().getStartTime()) && !StringUtils.isBlank(savedAddress.getStore().getEndTime())) {
                    tvStoreOpeningInPickupLabel.setVisibility(View.VISIBLE);
                    tvStoreOpeningInPickup.setVisibility(View.VISIBLE);
                    String time = String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pickup_store_time), TimeFormatter.convertFormat(savedAddress.getStore().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"), TimeFormatter.convertFormat(savedAddress.getStore().getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                    tvStoreOpeningInPickup.setText(time);
                }
                tvDeliveryAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_thru_store));
            } else if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                tvDeliveryAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.carhop_details));
                tvCompleteAddress.setVisibility(View.GONE);
                clStoreContainer.setVisibility(View.GONE);
                tvAddressTag.setVisibility(View.GONE);
                tvNavigation.setVisibility(View.GONE);
                clStoreDetailsInPickup.setVisibility(View.VISIBLE);
                tvStoreNameInPickup.setText(orderInfo.getStore().getLocalizedName());
                tvStoreAddressInPickup.setText(orderInfo.getStore().getLocalizedAddress());
                setupPikcupStorePhone();
                SavedAddress savedAddress = getSavedAddress();
                if (savedAddress != null && savedAddress.getStore() != null && !StringUtils.isBlank(savedAddress.getStore().getStartTime()) && !StringUtils.isBlank(savedAddress.getStore().getEndTime())) {
                    tvStoreOpeningInPickupLabel.setVisibility(View.VISIBLE);
                    tvStoreOpeningInPickup.setVisibility(View.VISIBLE);
                    String time = String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pickup_store_time), TimeFormatter.convertFormat(savedAddress.getStore().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"), TimeFormatter.convertFormat(savedAddress.getStore().getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
                    tvStoreOpeningInPickup.setText(time);
                }

                // Car-hop orders reuse the dine-in subtype row with the vehicle text and icon. The
                // instructions panel follows the same non-empty rule as dine-in.
                tvSubtypeLabel.setText(getString(R.string.serving_order_to_vehicle));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_carhap);
                if (trackingViewModel != null && trackingViewModel.getCurrentAddress() != null && trackingViewModel.getCurrentAddress().getStore() != null
                        && trackingViewModel.getCurrentAddress().getStore().getDeliveryInstructions() != null && !trackingViewModel.getCurrentAddress().getStore().getDeliveryInstructions().isEmpty()) {
                    tvDeliveryInstruction.setText(trackingViewModel.getCurrentAddress().getStore().getDeliveryInstructions());
                    clDeliveryInstructions.setVisibility(View.VISIBLE);
                } else {
                    clDeliveryInstructions.setVisibility(View.GONE);
                }
            }
        }
        // A second pass over the address type. For store-based types it replaces the
        // complete-address text with the store's plain address instead of the localized one. Any
        // exception here, such as one from a missing address, is logged, and bindOrder continues
        // with the store details.
        try {
            if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("STORE")) {
                tvCompleteAddress.setText(orderInfo.getStore().getAddress());
                tvDeliveryAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pick_up_address));
            } else if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("DELIVERY")) {
                tvDeliveryAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery_address));
                if (orderInfo.getAddress() != null && StringUtils.isBlank(orderInfo.getAddress().getAddressLine2())) {
                    tvCompleteAddress.setText(AddressFormatter.formatSingleLine(orderInfo.getAddress()));
                } else {
                    if (orderInfo.getAddress() != null)
                        tvCompleteAddress.setText(AddressFormatter.formatMultiLine(orderInfo.getAddress()));
                }
            } else if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("DINEIN")) {
                tvCompleteAddress.setText(orderInfo.getStore().getAddress());
                tvDeliveryAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dinein_store_details));
            } else if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("DRIVETHRU")) {
                tvCompleteAddress.setText(orderInfo.getStore().getAddress());
                tvDeliveryAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_thru_store));
            } else if (orderInfo.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                tvDeliveryAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.carhop_details));
            }
        } catch (Exception e) {
            Logger.error("Tag", "updateUI: " + e.getMessage());
        }


        // store details
        storePhone = trackingViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber();
        // The store container always shows the order's own store, in its localized name and
        // address, whatever the address type.
        tvStoreName.setText(orderInfo.getStore().getLocalizedName());
        tvStoreAddress.setText(orderInfo.getStore().getLocalizedAddress());
        // The date is formatted as dd MMM yyyy with "  |  " appended, so it reads as one line with
        // the time shown in tvTime beside it.
        tvDate.setText(TimeFormatter.formatDate(orderInfo.getCreatedAt(), "dd MMM yyyy") + "  |  ");
        tvTime.setText(TimeFormatter.formatTime(orderInfo.getCreatedAt()));
        // The confirmation line shows only for a non-blank store confirmation number, as the label
        // text, a space and the number.
        if (!StringUtils.isBlank(orderInfo.getStoreConfirmationNumber())) {
            tvConfirmationStoreNumber.setText(String.format("%s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.store_confirmation_number), orderInfo.getStoreConfirmationNumber()));
            tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
        } else {
            tvConfirmationStoreNumber.setVisibility(View.GONE);
        }
        // The payment labels need the country's payment-name dictionary; without it the payment
        // name and icon keep their previous state.
        if (AppUtils2.getCurrentCountryConstants() != null && AppUtils2.getCurrentCountryConstants().getPaymentMethodHashmap() != null) {
            HashMap<String, String> paymentDictionary = AppUtils2.getCurrentCountryConstants().getPaymentMethodHashmap();
            // For the POD group, the group code names the method and a second line shows. Payment
            // method id 0 shows value_cash, id 8 shows value_ccod, and any other id leaves that
            // line's text as it was. The icon follows the payment name in both branches.
            if (orderInfo.getPayment().getPaymentGroupCode() != null && orderInfo.getPayment().getPaymentGroupCode().equalsIgnoreCase("POD")) {
                tvPaymentMethodName.setText(getLocalizedLabel(paymentDictionary, orderInfo.getPayment().getPaymentGroupCode()));
                updatePaymentModeIcon(getLocalizedLabel(paymentDictionary, orderInfo.getPayment().getName()));
                tvPaymodeNew.setVisibility(View.VISIBLE);
                if (orderInfo.getPayment().getPaymentMethodId() == 0) {
                    tvPaymodeNew.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.value_cash));
                } else if (orderInfo.getPayment().getPaymentMethodId() == 8) {
                    tvPaymodeNew.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.value_ccod));
                }
            } else {
                tvPaymentMethodName.setText(getLocalizedLabel(paymentDictionary, orderInfo.getPayment().getName()));
                updatePaymentModeIcon(getLocalizedLabel(paymentDictionary, orderInfo.getPayment().getName()));
            }
        }
        // Id 0 hides the payment info description; other ids leave it as it was.
        if (orderInfo.getPayment().getPaymentMethodId() == 0) {
            tvPaymentInfoDesc.setVisibility(View.GONE);
        }
        updateNotifyStatus();
        // The Lottie asset defaults to pending.json. The status switch may change it to
        // thankyou.json for confirmed or being-prepared orders, or to failed.json for a failure.
        // Pending, delivered, on-the-way, ready and canceled orders keep pending.json.
        String animationName = "pending.json";
        if (orderInfo != null && orderInfo.getStatus() != null) {
            switch (orderInfo.getStatus()) {
                case PENDING:
                    handlePendingStatus(orderInfo);
                    // A pending order opened without isFromOrderFlow gets a dimmed, disabled Get
                    // SMS link.
                    if (!isFromOrderFlow) {
                        tvGetSms.setEnabled(false);
                        tvGetSms.setAlpha(0.5f);
                    }
                    break;
                case CONFIRMED:
                case BEING_PREPARED:
                    showConfirmedState(orderInfo);
                    tvGetSms.setVisibility(View.GONE);
                    animationName = "thankyou.json";
                    showConfirmedState(orderInfo);
                    tvGetSms.setVisibility(View.GONE);
                    break;
                case DELIVERED:
                case ON_THE_WAY:
                case READY:
                    showConfirmedState(orderInfo);
                    tvGetSms.setVisibility(View.GONE);
                    break;
                case FAILURE:
                    showFailedState(orderInfo);
                    tvGetSms.setVisibility(View.GONE);
                    animationName = "failed.json";
                    break;
                // showCanceledState goes through setErrorVisible, which forces the rating
                // container visible, so the container is hidden again right after it.
                case CANCELED:
                    showCanceledState(orderInfo);
                    hideRatingContainer();
                    tvGetSms.setVisibility(View.GONE);
                    break;
            }
        }
        // The asset is set only when the order has items; with none, the view keeps its current
        // animation, which is still looped and played below.
        if (orderInfo != null) {
            if (orderInfo.getItems() != null && orderInfo.getItems().size() > 0) {
                ivOrderImage.setAnimation(animationName);
            }
        }
        ivOrderImage.loop(true);
        ivOrderImage.playAnimation();
        // This must stay after the status switch. For an advance order, the scheduled label then
        // overwrites whatever tvStatus text the status branch set. An order prepared now has no time to show.
        tvAdvanceOrderDate.setVisibility(orderInfo.getAdvanceTime() != 0 ? View.VISIBLE : View.GONE);
        if (orderInfo.getAdvanceTime() != 0) {
            // The advance time is shown as dd MMM yyyy | hh:mm a in the tracking view model's
            // current time zone.
            tvAdvanceOrderDate.setText(AppUtils2.formatTimestamp(orderInfo.getAdvanceTime(), "dd MMM yyyy | hh:mm a", trackingViewModel.getCurrentTimeZone()));
            showScheduledStatus(true);
        }
        // As the base's bindOrder: a scheduled order's prepare-now and reschedule cards follow the order bound.
        updatePrepareRescheduleButtons(false);
        // Only the first order bound in this fragment is saved; refreshes that call bindOrder
        // again do not overwrite it.
        if (firstLoad) {
            trackingViewModel.saveOrderInfo(orderInfo);
            firstLoad = false;
        }
        // Runs on every bind, but popupShown limits the dialog to one showing.
        showLightningPopupIfNeeded();
    }

    /**
     * Maps a stored tag to its localized label. Each branch accepts one of two spellings, compared
     * ignoring case, so "HOME" gives the home label. An unknown tag such as "Villa" gets the
     * "other" label.
     */
    public final String getAddressTagLabel(String addressTag) {
        String label = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.other);
        if (addressTag.equalsIgnoreCase("المنزل") || addressTag.equalsIgnoreCase("home")) {
            label = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.home);
        } else if (addressTag.equalsIgnoreCase("المكتب") || addressTag.equalsIgnoreCase("Office")) {
            label = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.office);
        } else if (addressTag.equalsIgnoreCase("آخر") || addressTag.equalsIgnoreCase("Other")) {
            label = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.other);
        } else if (addressTag.equalsIgnoreCase("الفندق") || addressTag.equalsIgnoreCase("Hotel")) {
            label = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.hotel);
        }
        return label;
    }

    /**
     * Shows the payment-success dialog only when the single-pay flag in preferences is set, this
     * fragment has isFromOrderFlow, and the dialog has not shown yet. It then clears the flag, so
     * status screens opened later do not show it again.
     */
    public final void showLightningPopupIfNeeded() {
        // The popup content is fetched on every call, even when no dialog follows.
        LightningPopup popup = trackingViewModel.getLigtningPopup(PopUpType.SUCCESS);
        if (AppPreferences.getInstance().isSinglePayOrder() && !popupShown && isFromOrderFlow) {
            popupShown = true;
            DialogHelper.showPaymentSuccessDialog(getActivity(), popup);
            AppPreferences.getInstance().setSinglePayOrder(false);
        }
    }

    /**
     * A missing clearBackStackArg reads as false. The rating container starts hidden until a state
     * shows it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_status, container, false);
        // Binding must come before any view access, including hideRatingContainer below and every
        // bind and state method.
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            orderId = getArguments().getString(orderIdArg);
            // Fragments built by newInstanceForOrder therefore never show the payment-success
            // dialog and never keep the pending Get SMS link enabled.
            isFromOrderFlow = getArguments().getBoolean(clearBackStackArg);
            getArguments().getBoolean("is_back_visible");
            isOrderFailed = getArguments().getBoolean("order_failed", false);
        }
        hideRatingContainer();
        return view;
    }

    @Override
    @OnClick({
            R.id.iv_home,
            R.id.tv_track_order,
            R.id.btn_send,
            R.id.tv_select_reason,
            R.id.iv_billing_dropdown,
            R.id.tv_gt_label,
            R.id.btn_send_failed,
            R.id.tv_select_reason_failed,
            R.id.tv_refresh,
            R.id.tv_get_sms,
            R.id.tv_support_email,
            R.id.iv_call_store,
            R.id.cl_feedback_header_view,
            R.id.cl_feedback_header_view_failed
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_select_reason:
                dropdownReason.performClick();
                break;
            case R.id.tv_select_reason_failed:
                dropdownReasonFailed.performClick();
                break;
            case R.id.iv_billing_dropdown:
            case R.id.tv_gt_label:
                // Toggles the billing breakdown: expanding rotates the arrow to 180 degrees and
                // collapsing turns it back to 0. Any visibility other than GONE, including
                // INVISIBLE, counts as expanded and collapses on the next tap.
                if (llBillingContainer.getVisibility() == View.GONE) {
                    llBillingContainer.setVisibility(View.VISIBLE);
                    ivBillingDropDown.animate().rotation(180);
                } else {
                    llBillingContainer.setVisibility(View.GONE);
                    ivBillingDropDown.animate().rotation(0);
                }
                break;
            case R.id.btn_send:
                // The form is sent only when validation passes, with the chosen reason and the
                // description trimmed of outer spaces.
                if (validateFeedback()) {
                    submitFeedback(tvSelectReason.getText().toString().trim(), etDescription.getText().toString().trim());
                }
                break;
            case R.id.btn_send_failed:
                if (validateFailedFeedback()) {
                    submitFeedback(tvSelectReasonFailed.getText().toString().trim(), etDescriptionFailed.getText().toString().trim());
                }
                break;
            // Asks for the order's status by SMS (PendingOrderViewModel.cancelOrder sends the request). On
            // success it is dimmed to half alpha and disabled. On failure it stays visible. A null result changes nothing.
            case R.id.tv_get_sms:
                if (order != null) {
                    trackingViewModel.cancelOrder(order.getId()).observe(this, result -> {
                        if (result != null) {
                            boolean success = result.isSuccessful();
                            if (success) {
                                tvGetSms.setEnabled(false);
                                tvGetSms.setAlpha(0.5f);
                            } else {
                                tvGetSms.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_refresh:
                // The progress dialog closes after a fixed 3000 ms, whether or not the tracking
                // request has finished by then.
                showProgressDialog();
                trackingViewModel.trackOrder(orderId);
                // The no-argument Handler binds to the looper of the calling thread, here the main
                // thread that delivers clicks.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                    }
                }, 3000);
                break;
            case R.id.iv_home:
                handleBack();
                break;
            case R.id.iv_call_store:
                // Reached only while ButterKnife's listener is still on iv_call_store, since
                // setupStorePhone replaces it during bindOrder.
                listener.callStore(storePhone);
                break;
            case R.id.tv_support_email:
                // Opens an email to the address shown in tvSupportEmail, with a fixed subject
                // line.
                AppUtils.sendEmail(getActivity(), tvSupportEmail.getText().toString(), "EXAMPLE SUPER APP FEEDBACK");
                break;
            case R.id.tv_track_order:
                // Leaves this screen first, records the thank-you page feedback event for the
                // order id, then asks the listener to open tracking with the status code of the
                // last bound order.
                listener.onBackPressed();
                trackingViewModel.submitFeedback("ThankyouPage", orderId);
                listener.trackOrder(orderId, orderStatus.getSt());
                break;
            // The feedback's header (it opens the reasons), a scheduled order's prepare-now and reschedule cards (bound
            // by the base's binding): the base's actions.
            case R.id.cl_feedback_header_view:
            case R.id.prepare_now_with_border_view:
            case R.id.prepare_now_without_border_view:
            case R.id.reschedule_with_border_view:
            case R.id.reschedule_without_border_view:
                super.onViewClicked(view);
                break;
        }
    }

    /**
     * Switches to the tracking layout used by confirmed and later states. It hides the loader and
     * the pending texts, shows the order id, the tracking block and the summary, and enables
     * tracking, liking and sharing with their active icons. It also shows the rating container.
     */
    public final void showTrackingUi() {
        hideLoader();
        tvDes.setVisibility(View.GONE);
        tvRefresh.setVisibility(View.GONE);
        tvOrderConfirmationSms.setVisibility(View.GONE);
        tvOrderId.setVisibility(View.VISIBLE);
        clTrackOrderCombined.setVisibility(View.VISIBLE);
        tvTrackOrder.setEnabled(true);
        ivTrackRoute.setImageResource(R.drawable.ic_route_enabled);
        tvLikeApp.setEnabled(true);
        tvShareFriends.setEnabled(true);
        ivShareImage.setImageResource(R.drawable.ic_share_with_friends);
        tvOrderSummaryLabel.setVisibility(View.VISIBLE);
        ivDownloadOrderSummary.setVisibility(View.GONE);
        tvPaymentInfoDesc.setVisibility(View.GONE);
        clOrderSummaryCont.setVisibility(View.VISIBLE);
        clShareFriends.setVisibility(View.GONE);
        tvShareFriends.setEnabled(true);
        showRatingContainer();
    }

    /**
     * Shows only the error container. It hides the summary, store, support, share, feedback and
     * rating views.
     */
    public final void showErrorState() {
        hideLoader();
        tvRefresh.setVisibility(View.GONE);
        tvDes.setVisibility(View.GONE);
        tvOrderConfirmationSms.setVisibility(View.GONE);
        tvOrderId.setVisibility(View.GONE);
        clTrackOrderCombined.setVisibility(View.GONE);
        tvOrderSummaryLabel.setVisibility(View.GONE);
        clOrderSummaryCont.setVisibility(View.GONE);
        clStoreContainer.setVisibility(View.GONE);
        tvShareFriends.setVisibility(View.GONE);
        clSupportContainer.setVisibility(View.GONE);
        clOrderErrorContainer.setVisibility(View.VISIBLE);
        clFeedbackView.setVisibility(View.GONE);
        clRatingContainer.setVisibility(View.GONE);
    }

    /**
     * Cancellation layout: setErrorVisible(true) swaps the summary for the error container. The
     * status, error title and description then name the customer care number, and the refund line
     * names the order total.
     */
    @Override
    public void showCanceledState(final OrderInfo orderInfo) {
        // The total is taken from the last amount entry, and an empty list leaves 0; amounts of 30
        // then 35 give 35.
        float orderTotal = 0;
        if (orderInfo.getAmount().size() > 0)
            orderTotal = (orderInfo.getAmount().get(orderInfo.getAmount().size() - 1).getAmount());
        int cashOnDeliveryPaymentId = AppPreferences.getInstance().getCashOnDelivery();
        if (cashOnDeliveryPaymentId == orderInfo.getPayment().getPaymentMethodId()) {
            clPaymentRefund.setVisibility(View.GONE);
        }
        setErrorVisible(true);
        tvOrderId.setVisibility(View.GONE);
        tvRefresh.setVisibility(View.GONE);
        // Under the Arabic locale a dashed number is shown with its two parts swapped, so
        // "+12-345" becomes "345-12+", unlike the order setupStorePhone uses. Any exception falls
        // back to the stored number and is logged under this class's tag.
        if (AppPreferences.getInstance().isArabicLocale()) {
            try {
                String originalPhone = AppPreferences.getInstance().getCustomerCareNumber();
                if (originalPhone != null && originalPhone.contains("-")) {
                    String[] phoneParts = originalPhone.split("-");
                    String part1 = phoneParts[0];
                    String part2 = phoneParts[1];
                    String cleanedPart1 = part1.replace("+", "");
                    tvStatus.setText(
                            String.format(
                                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.sorry_your_order_has_been_cancelled), part2 + "-" + cleanedPart1 + "+"));
                    tvOrderErrorTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.you_will_receive_an_sms_shortly_with_information_on_the_status_of_the_order));
                    tvOrderErrorDesc.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), part2 + "-" + cleanedPart1 + "+"));
                } else {
                    tvStatus.setText(
                            String.format(
                                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.sorry_your_order_has_been_cancelled), AppPreferences.getInstance().getCustomerCareNumber()));
                    tvOrderErrorTitle.setText(
                            AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.you_will_receive_an_sms_shortly_with_information_on_the_status_of_the_order));
                    tvOrderErrorDesc.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), AppPreferences.getInstance().getCustomerCareNumber()));
                }
            } catch (Exception ex) {
                Logger.error("HardeesOrderStatusFragment", "orderCanceled: " + ex.getMessage());
                tvStatus.setText(
                        String.format(
                                AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.sorry_your_order_has_been_cancelled), AppPreferences.getInstance().getCustomerCareNumber()));
                tvOrderErrorTitle.setText(
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.you_will_receive_an_sms_shortly_with_information_on_the_status_of_the_order));
                tvOrderErrorDesc.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), AppPreferences.getInstance().getCustomerCareNumber()));

            }
            tvErrorStatusTitle.setVisibility(View.GONE);
            // The refund sentence receives the currency, a space and the formatted total.
            tvErrorStatusDesc.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.in_case_your_order_is_not_confirmed_we_will_initiate_a_refund_of_39_33_aed_back_to_your_payment_instrument), AppContainer.getInstance().getConfig().getCurrency() + " " + StringUtils.formatFloatPrice(orderTotal)));
            tvSupportEmail.setText(AppPreferences.getInstance().getSupportEmail());
        } else {
            tvStatus.setText(
                    String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.sorry_your_order_has_been_cancelled), AppPreferences.getInstance().getCustomerCareNumber()));
            tvOrderErrorTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.you_will_receive_an_sms_shortly_with_information_on_the_status_of_the_order));
            tvOrderErrorDesc.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), AppPreferences.getInstance().getCustomerCareNumber()));
            tvErrorStatusTitle.setVisibility(View.GONE);
            tvErrorStatusDesc.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.in_case_your_order_is_not_confirmed_we_will_initiate_a_refund_of_39_33_aed_back_to_your_payment_instrument), AppContainer.getInstance().getConfig().getCurrency() + " " + StringUtils.formatFloatPrice(orderTotal)));
            tvSupportEmail.setText(AppPreferences.getInstance().getSupportEmail());
        }
    }

    /**
     * Failure layout: showErrorState hides everything but the error container. The status, title
     * and description are then set, the concerns line names the total, and the error title and the
     * call icon are shown in both locales.
     */
    @Override
    public void showFailedState(final OrderInfo orderInfo) {
        float orderTotal = 0;
        if (orderInfo.getAmount().size() > 0)
            orderTotal = (orderInfo.getAmount().get(orderInfo.getAmount().size() - 1).getAmount());
        int cashOnDeliveryPaymentId = AppPreferences.getInstance().getCashOnDelivery();
        if (cashOnDeliveryPaymentId == orderInfo.getPayment().getPaymentMethodId()) {
            clPaymentRefund.setVisibility(View.GONE);
        }
        showErrorState();

        if (AppPreferences.getInstance().isArabicLocale()) {
            try {
                String originalPhone = AppPreferences.getInstance().getCustomerCareNumber();
                if (originalPhone != null && originalPhone.contains("-")) {
                    Logger.debug("original", originalPhone);
                    String[] phoneParts = originalPhone.split("-");
                    String part1 = phoneParts[0];
                    String part2 = phoneParts[1];
                    String cleanedPart1 = part1.replace("+", "");
                    tvStatus.setText(
                            AppResources.Companion.getInstance(App.getAppContext())
                                    .getString(R.string.oops_the_order_failed));
                    tvOrderErrorTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.unable_to_process_your_order));
                    // The dashed number is swapped as in showCanceledState, so "+12-345" becomes
                    // "345-12+".
                    tvOrderErrorDesc.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), part2 + "-" + cleanedPart1 + "+"));
                } else {
                    tvStatus.setText(
                            AppResources.Companion.getInstance(App.getAppContext())
                                    .getString(R.string.oops_the_order_failed));
                    tvOrderErrorTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.unable_to_process_your_order));
                    tvOrderErrorDesc.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), AppPreferences.getInstance().getCustomerCareNumber()));
                }
            } catch (Exception exception) {
                tvStatus.setText(
                        AppResources.Companion.getInstance(App.getAppContext())
                                .getString(R.string.oops_the_order_failed));
                tvOrderErrorTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.unable_to_process_your_order));
                tvOrderErrorDesc.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), AppPreferences.getInstance().getCustomerCareNumber()));
            }
            // The currency is followed directly by the formatted total and then a trailing space,
            // with no space between them, unlike the cancellation line.
            tvErrorStatusDesc.setText(
                    String.format(
                            AppResources.Companion.getInstance(App.getAppContext())
                                    .getString(R.string.concerns_sub_heading),
                            AppContainer.getInstance().getConfig().getCurrency() + StringUtils.formatFloatPrice(orderTotal) + " "));
            tvErrorStatusTitle.setVisibility(View.VISIBLE);
            tvSupportEmail.setText(AppPreferences.getInstance().getSupportEmail());
            ivCallSupport.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setText(
                    AppResources.Companion.getInstance(App.getAppContext())
                            .getString(R.string.oops_the_order_failed));
            tvOrderErrorTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.unable_to_process_your_order));
            tvOrderErrorDesc.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252), AppPreferences.getInstance().getCustomerCareNumber()));
            tvErrorStatusDesc.setText(
                    String.format(
                            AppResources.Companion.getInstance(App.getAppContext())
                                    .getString(R.string.concerns_sub_heading),
                            AppContainer.getInstance().getConfig().getCurrency() + StringUtils.formatFloatPrice(orderTotal) + " "));
            tvErrorStatusTitle.setVisibility(View.VISIBLE);
            tvSupportEmail.setText(AppPreferences.getInstance().getSupportEmail());
            ivCallSupport.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used for confirmed, being-prepared, delivered, on-the-way and ready orders. It replaces the
     * pending and error layout with the tracking one before setting the texts.
     */
    @Override
    public void showConfirmedState(final OrderInfo orderInfo) {
        tvToolbarTitle.setText(getString(R.string.thankyou_confirmed));
        showTrackingUi();
        tvStatus.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_confirmed));
        // "-%s" is appended to the order_no text, and the country then the reference id fill the
        // placeholders in order; String.format ignores any arguments left over. Locale.ENGLISH
        // keeps the formatting independent of the device locale.
        tvOrderId.setText(String.format(Locale.ENGLISH, getString(R.string.order_no) + "-%s", orderInfo.getCountry(), OrderInfo.getSdmOrderReferenceId(orderInfo)));
        // For an advance order, the scheduled label replaces order_confirmed in tvStatus.
        if (orderInfo.getAdvanceTime() != 0) {
            showScheduledStatus(true);
        }
    }

    /**
     * Rebuilds the billing rows from scratch, one per amount entry in list order. The rows need
     * the country's amount-name dictionary; without it the container is left empty.
     */
    @Override
    public void bindBilling(List<Amount> amounts, Amount vat) {
        llBillingContainer.removeAllViews();
        if (AppUtils2.getCurrentCountryConstants() != null && AppUtils2.getCurrentCountryConstants().getCartAmountHashmap() != null) {
            HashMap<String, String> amountDictionary = AppUtils2.getCurrentCountryConstants().getCartAmountHashmap();
            for (int i = 0; i < amounts.size(); i++) {
                Amount billingAmount = amounts.get(i);
                ViewGroup strikePriceContainer = null;
                View billingLayout;
                TextView tvStrikeAmount;
                // The TOTAL entry also sets the grand total header and uses the total layout,
                // which has no strike-out price, so tvStrikeAmount stays null for it.
                if (billingAmount.getType().equalsIgnoreCase("TOTAL")) {
                    tvGrandTotalPrice.setText(
                            String.format(
                                    AppResources.Companion.getInstance(App.getAppContext())
                                            .getString(R.string.txt_product_price),
                                    StringUtils.formatFloatPrice(billingAmount.getAmount()),
                                    AppContainer.getInstance().getConfig().getCurrency()));
                    billingLayout = LayoutInflater.from(getContext())
                            .inflate(R.layout.layout_single_item_cart_billing_total, llBillingContainer, false);
                    TextView tvVatInfo = billingLayout.findViewById(R.id.tv_vat_info);
                    // The VAT line shows only when the preference equals exactly 1, using the VAT
                    // entry's type label, the currency and its amount.
                    if (AppPreferences.getInstance().getShowVatInfo() == 1) {
                        tvVatInfo.setVisibility(View.VISIBLE);
                        tvVatInfo.setText(
                                String.format(
                                        AppResources.Companion.getInstance(App.getAppContext())
                                                .getString(R.string.vat_format),
                                        getLocalizedLabel(amountDictionary, vat.getType()),
                                        AppContainer.getInstance().getConfig().getCurrency(),
                                        StringUtils.formatFloatPrice(vat.getAmount())));
                    } else {
                        tvVatInfo.setVisibility(View.GONE);
                    }
                    tvStrikeAmount = null;
                } else {
                    billingLayout = LayoutInflater.from(getContext())
                            .inflate(R.layout.layout_single_item_cart_billing, llBillingContainer, false);
                    strikePriceContainer = billingLayout.findViewById(R.id.rl_strike_price);
                    tvStrikeAmount = billingLayout.findViewById(R.id.tv_strike_amount);
                }
                TextView tvItemInfo = billingLayout.findViewById(R.id.tv_item_info);
                TextView tvItemAmount = billingLayout.findViewById(R.id.tv_item_amount);
                // A SHIPPING row shows its strike-out price only when the charged amount is lower:
                // amount 5 with strike-out 10 shows "10" and the currency. Otherwise the strike
                // area becomes INVISIBLE and keeps its space.
                if (billingAmount.getType().equalsIgnoreCase("SHIPPING")) {
                    if (strikePriceContainer != null && tvStrikeAmount != null) {
                        if (billingAmount.getAmount() < billingAmount.getStrikeOutAmount()) {
                            strikePriceContainer.setVisibility(View.VISIBLE);
                            tvStrikeAmount.setText(String.format("%s %s", StringUtils.formatFloatPrice(billingAmount.getStrikeOutAmount()), AppContainer.getInstance().getConfig().getCurrency()));
                        } else {
                            strikePriceContainer.setVisibility(View.INVISIBLE);
                        }
                    } else if (strikePriceContainer != null) {
                        strikePriceContainer.setVisibility(View.INVISIBLE);
                    }
                    ImageView ivTaxInfo = billingLayout.findViewById(R.id.ic_tax_info);
                    // With dynamic delivery on, the info icon opens the breakup popup when there
                    // are breakup lines and a non-blank title. Failing that, it shows the plain
                    // info text if that is non-blank, and otherwise nothing. The click event is
                    // sent in every case.
                    if (AppPreferences.getInstance().isDynamicDeliveryEnabled()) {
                        ivTaxInfo.setVisibility(View.VISIBLE);
                        ivTaxInfo.setOnClickListener(v -> {
                            if (billingAmount.getDeliveryBreakup() != null && billingAmount.getDeliveryBreakup().size() > 0
                                    && !StringUtils.isBlank(AppPreferences.getInstance().getDeliveryBreakupTitle())) {
                                DialogHelper.showDpodBreakupPopup(tvItemInfo, AppPreferences.getInstance().getDeliveryBreakupTitle(), billingAmount.getDeliveryBreakup(), AppPreferences.getInstance().isArabicLocale());
                            } else if (!StringUtils.isBlank(AppPreferences.getInstance().getDeliveryInfoText())) {
                                DialogHelper.showDpodPopup(tvItemInfo, AppPreferences.getInstance().getDeliveryInfoText());
                            }
                            trackingViewModel.callDynamicDeliveryClickEvent(billingAmount, "ThankyouPage");
                        });
                    } else {
                        ivTaxInfo.setVisibility(View.GONE);
                    }
                }
                tvItemAmount.setText(
                        String.format(
                                AppResources.Companion.getInstance(App.getAppContext())
                                        .getString(R.string.txt_product_price),
                                StringUtils.formatFloatPrice(billingAmount.getAmount()),
                                AppContainer.getInstance().getConfig().getCurrency()));
                tvItemInfo.setText(getLocalizedLabel(amountDictionary, billingAmount.getType()));
                // The discount row reuses the ic_tax_info icon for its tooltip, which shows only
                // when discountInfo is non-blank.
                if (billingAmount.getType().equalsIgnoreCase("DISCOUNT") && !StringUtils.isBlank(discountInfo)) {
                    ImageView ivDiscountInfo = billingLayout.findViewById(R.id.ic_tax_info);
                    ivDiscountInfo.setVisibility(View.VISIBLE);
                    ivDiscountInfo.setOnClickListener(v -> DialogHelper.showCategoryPopup(tvItemInfo, discountInfo));
                }
                llBillingContainer.addView(billingLayout);
            }
        }
    }

    /**
     * Rebuilds the items table: one header row, then one row per item, so two items give three
     * rows. Exactly one item uses the singular label; zero items use the plural and show only the
     * header.
     */
    @Override
    public void bindItems(List<ProductDbDto> items) {
        llItemsContainer.removeAllViews();
        if (items.size() == 1) {
            tvItemLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.item));
        } else {
            tvItemLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.items));
        }
        for (int i = 0; i < items.size() + 1; i++) {
            View itemLayout = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_ordered_product_with_quantity_price, llItemsContainer, false);
            AppCompatTextView tvItemName = (AppCompatTextView) itemLayout.findViewById(R.id.tv_item_name);
            AppCompatTextView tvItemPrice = (AppCompatTextView) itemLayout.findViewById(R.id.tv_item_price);
            AppCompatTextView tvItemQuantity = (AppCompatTextView) itemLayout.findViewById(R.id.tv_item_quantity);
            AppCompatTextView tvOriginalPrice = (AppCompatTextView) itemLayout.findViewById(R.id.tv_orignal_price);
            // Row 0 is the grey column header; row i shows items[i - 1].
            if (i == 0) {
                tvItemQuantity.setText(getString(R.string.qty));
                tvItemQuantity.setTextColor(Color.parseColor("#686868"));
                tvItemPrice.setTextColor(Color.parseColor("#686868"));
                tvItemName.setTextColor(Color.parseColor("#686868"));
                tvItemPrice.setText(getString(R.string.txt_price));
                tvItemName.setText(getString(R.string.order_name));
            } else {
                int itemIndex = i - 1;
                tvItemQuantity.setText(String.valueOf(items.get(itemIndex).getQty()));
                tvItemQuantity.setPadding(10, 0, 0, 0);
                // A selling price whose formatted text is exactly "0" shows the free label instead
                // of a price.
                if (StringUtils.formatFloatPrice(items.get(itemIndex).getSellingPrice())
                        .equalsIgnoreCase("0")) {
                    tvItemPrice.setText(getActivity().getString(R.string.free));
                } else {
                    tvItemPrice.setText(
                            String.format(
                                    AppResources.Companion.getInstance(App.getAppContext())
                                            .getString(R.string.txt_product_price),
                                    StringUtils.formatFloatPrice(items.get(itemIndex).getSellingPrice()),
                                    AppContainer.getInstance().getConfig().getCurrency()));
                }
                tvItemName.setText(items.get(itemIndex).getName());
                // The original price shows struck through only when it is non-zero and differs
                // from the selling price; for 12 against 10, "12" and the currency appear crossed
                // out.
                if (items.get(itemIndex).getOrignalPrice() != 0.0 && items.get(itemIndex).getOrignalPrice() != items.get(itemIndex).getSellingPrice()) {
                    tvOriginalPrice.setText(
                            String.format(
                                    Locale.ENGLISH,
                                    AppResources.Companion.getInstance(App.getAppContext())
                                            .getString(R.string.txt_product_price),
                                    StringUtils.formatFloatPrice(items.get(itemIndex).getOrignalPrice()),
                                    AppContainer.getInstance().getConfig().getCurrency()));
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setPaintFlags(
                            tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvOriginalPrice.setVisibility(View.GONE);
                }
            }
            llItemsContainer.addView(itemLayout);
        }
    }

    /**
     * Gives each description box a watcher. After any edit, the empty-text warning hides, the box
     * gets the rating_desc_bg_black background again, and the matching send button's state is
     * recomputed.
     */
    @Override
    public void addFeedbackTextWatchers() {
        etDescription.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        tvEmptyDes.setVisibility(View.GONE);
                        etDescription
                                .setBackground(
                                        ContextCompat.getDrawable(
                                                getContext(), R.drawable.rating_desc_bg_black));
                        updateFeedbackButton();
                    }
                });
        etDescriptionFailed.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        tvEmptyDesFailed.setVisibility(View.GONE);
                        etDescriptionFailed
                                .setBackground(
                                        ContextCompat.getDrawable(
                                                getContext(), R.drawable.rating_desc_bg_black));
                        updateFailedFeedbackButton();
                    }
                });
    }

    /**
     * Puts both feedback forms into their thank-you state. The green check shows in the dropdown's
     * place at its natural size and upright, and both form bodies collapse. Both headers thank the
     * user and name the user's email from preferences. The rating container is hidden as well.
     */
    @Override
    public void resetFeedbackViews() {
        ivDropdown.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams lp = ivDropdown.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        ivDropdown.setLayoutParams(lp);
        ivDropdown.setImageResource(R.drawable.ic_green_checkbox);
        ivDropdown.setRotation(0);
        ivDropdownFailed.setVisibility(View.GONE);
        feedbackBottomView.setVisibility(View.GONE);
        feedbackBottomViewFailed.setVisibility(View.GONE);
        tvHeader.setText(getString(R.string.thanks_feedback));
        tvHeaderFailed.setText(getString(R.string.thanks_feedback));
        tvSubHeader.setText(String.format(getString(R.string.contact_shorty), AppPreferences.getInstance().getEmail()));
        tvSubHeaderFailed.setText(String.format(getString(R.string.contact_shorty), AppPreferences.getInstance().getEmail()));
        hideRatingContainer();
    }
}
