/*
 * Binds views of the order status screen from a layout to fields of HardeesOrderStatusFragment,
 * and routes taps on fourteen views to its onViewClicked method. The constructor first lets the
 * base binding bind its own views. It then looks up each id under the source view, failing at once
 * if a view is missing or of the wrong type, and attaches debouncing click listeners. The views
 * that get listeners are kept in fields so unbind can detach them. unbind may run only once: it
 * clears the fragment fields and listeners, then hands off to the base class.
 */
package com.sydevan.me.hardees.ui.orderstatus;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesOrderStatusFragment_ViewBinding extends OrderStatusFragment_ViewBinding {
    /**
     * Fragment being bound. It is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    public HardeesOrderStatusFragment target;

    /**
     * Views that received click listeners, held so unbind can remove each listener. ivCallStore's
     * view is also stored in a fragment field.
     */
    public View viewIvCallStore;
    public View viewTvTrackOrder;
    public View viewTvGtLabel;
    public View viewIvBillingDropdown;
    public View viewIvHome;
    public View viewTvSupportEmail;
    public View viewClFeedbackHeader;
    public View viewClFeedbackHeaderFailed;
    public View viewBtnSend;
    public View viewBtnSendFailed;
    public View viewTvSelectReason;
    public View viewTvSelectReasonFailed;
    public View viewTvRefresh;
    public View viewTvGetSms;

    /**
     * source is the root view searched for every id. Any absent id makes the lookup throw, so the
     * layout must contain every id named here and those the base binding needs.
     */
    public HardeesOrderStatusFragment_ViewBinding(final HardeesOrderStatusFragment fragment, View source) {
        // The base binding runs first and binds the shared order status views on the same fragment
        // before this class adds its own.
        super(fragment, source);
        this.target = fragment;

        // Each findRequiredViewAsType both finds and casts the view. The quoted description only
        // appears in the error message when the view is absent or has the wrong type.
        fragment.tvAddressTag = Utils.findRequiredViewAsType(source, R.id.tv_address_tag, "field 'tvAddressTag'", AppCompatTextView.class);
        fragment.tvNavigation = Utils.findRequiredViewAsType(source, R.id.tv_navigation, "field 'tvNavigation'", AppCompatTextView.class);
        fragment.tvOrderConfirmationSms = Utils.findRequiredViewAsType(source, R.id.tv_order_confirmation_sms, "field 'tvOrderConfirmationSms'", AppCompatTextView.class);
        fragment.clStoreDetailsInPickup = Utils.findRequiredViewAsType(source, R.id.cl_store_details_in_pickup, "field 'clStoreDetailsInPickup'", ConstraintLayout.class);
        fragment.tvStoreNameInPickup = Utils.findRequiredViewAsType(source, R.id.tv_store_name_in_pickup, "field 'tvStoreNameInPickup'", AppCompatTextView.class);
        fragment.tvStoreAddressInPickup = Utils.findRequiredViewAsType(source, R.id.tv_store_address_in_pickup, "field 'tvStoreAddressInPickup'", AppCompatTextView.class);
        fragment.tvStoreOpeningInPickup = Utils.findRequiredViewAsType(source, R.id.tv_store_opening_in_pickup, "field 'tvStoreOpeningInPickup'", AppCompatTextView.class);
        fragment.tvStoreOpeningInPickupLabel = Utils.findRequiredViewAsType(source, R.id.tv_store_opening_in_pickup_label, "field 'tvStoreOpeningInPickupLabel'", AppCompatTextView.class);
        fragment.tvStorePhoneInPickup = Utils.findRequiredViewAsType(source, R.id.tv_store_phone_in_pickup, "field 'tvStorePhoneInPickup'", AppCompatTextView.class);
        fragment.clTrackOrderCombined = Utils.findRequiredViewAsType(source, R.id.cl_track_order_combined, "field 'clTrackOrderCombined'", ConstraintLayout.class);
        fragment.ivDownloadOrderSummary = Utils.findRequiredViewAsType(source, R.id.iv_download_order_summary, "field 'ivDownloadOrderSummary'", AppCompatImageView.class);
        fragment.ivCallSupport = Utils.findRequiredViewAsType(source, R.id.iv_call_support, "field 'ivCallSupport'", AppCompatImageView.class);
        fragment.clShareFriends = Utils.findRequiredViewAsType(source, R.id.cl_share_friends, "field 'clShareFriends'", ConstraintLayout.class);
        // The field is typed as a Lottie animation view, so the layout element with this id must
        // be a LottieAnimationView or a subclass of it.
        fragment.ivOrderImage = Utils.findRequiredViewAsType(source, R.id.lottie_iv_order_image, "field 'ivOrderImage'", LottieAnimationView.class);
        fragment.ivShareImage = Utils.findRequiredViewAsType(source, R.id.iv_share_image, "field 'ivShareImage'", AppCompatImageView.class);
        fragment.tvDeliveryAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_delivery_address_label, "field 'tvDeliveryAddressLabel'", AppCompatTextView.class);
        fragment.tvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
        fragment.tvLandmark = Utils.findRequiredViewAsType(source, R.id.tv_landmark, "field 'tvLandmark'", AppCompatTextView.class);
        fragment.tvPaymentInfoDesc = Utils.findRequiredViewAsType(source, R.id.tv_payment_info_desc, "field 'tvPaymentInfoDesc'", AppCompatTextView.class);
        // tv_refresh is bound here as a field and again near the end as a click target, so the
        // same view object ends up in both tvRefresh and viewTvRefresh.
        fragment.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tv_refresh, "field 'tvRefresh'", AppCompatTextView.class);
        fragment.ivTrackRoute = Utils.findRequiredViewAsType(source, R.id.iv_track_route, "field 'ivTrackRoute'", AppCompatImageView.class);
        fragment.tvLikeApp = Utils.findRequiredViewAsType(source, R.id.tv_like_app, "field 'tvLikeApp'", AppCompatTextView.class);
        fragment.clSupportContainerCombined = Utils.findRequiredViewAsType(source, R.id.cl_support_container_combined, "field 'clSupportContainerCombined'", ConstraintLayout.class);
        fragment.tvStorePhone = Utils.findRequiredViewAsType(source, R.id.tv_store_phone, "field 'tvStorePhone'", AppCompatTextView.class);
        View view;
        // This view is both a field and a click target. It is found untyped first and then cast
        // separately, so the same reference can also go into viewIvCallStore.
        view = Utils.findRequiredView(source, R.id.iv_call_store, "field 'ivCallStore' and method 'onViewClicked'");
        fragment.ivCallStore = Utils.castView(view, R.id.iv_call_store, "field 'ivCallStore'", AppCompatImageView.class);
        viewIvCallStore = view;
        // DebouncingOnClickListener suppresses a tap that follows another too quickly, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards the tapped view itself to the same
                // method, so the view passed in is what separates one source from another.
                fragment.onViewClicked(v);
            }
        });
        // The layout id ic_payment_mode differs in prefix from the field name. Lookup uses the id
        // alone, so only the id has to match the layout.
        fragment.ivPaymentMode = Utils.findRequiredViewAsType(source, R.id.ic_payment_mode, "field 'ivPaymentMode'", AppCompatImageView.class);
        fragment.ivSubtypeImage = Utils.findRequiredViewAsType(source, R.id.iv_subtype_image, "field 'ivSubtypeImage'", AppCompatImageView.class);
        fragment.tvSubtypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_subtype_label, "field 'tvSubtypeLabel'", AppCompatTextView.class);
        fragment.tvDeliveryInstruction = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction, "field 'tvDeliveryInstruction'", AppCompatTextView.class);
        fragment.clDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.cl_delivery_instructions, "field 'clDeliveryInstructions'", ConstraintLayout.class);
        fragment.tvAdvanceOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_advance_order_date, "field 'tvAdvanceOrderDate'", AppCompatTextView.class);
        fragment.tvPaymodeNew = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPaymodeNew'", AppCompatTextView.class);
        // Here the field name and the id tv_store_number differ as well. Only the id is used to
        // find the view.
        fragment.tvConfirmationStoreNumber = Utils.findRequiredViewAsType(source, R.id.tv_store_number, "field 'tvConfirmationStoreNumber'", AppCompatTextView.class);
        // From here on, views are click targets only, with no fragment field. That is why the
        // description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_track_order, "method 'onViewClicked'");
        viewTvTrackOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gt_label, "method 'onViewClicked'");
        viewTvGtLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_billing_dropdown, "method 'onViewClicked'");
        viewIvBillingDropdown = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_home, "method 'onViewClicked'");
        viewIvHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_support_email, "method 'onViewClicked'");
        viewTvSupportEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // The feedback header, send button and reason selector each come in two ids, a plain one
        // and a failed one. Both are bound separately, so both must exist in the layout.
        view = Utils.findRequiredView(source, R.id.cl_feedback_header_view, "method 'onViewClicked'");
        viewClFeedbackHeader = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_feedback_header_view_failed, "method 'onViewClicked'");
        viewClFeedbackHeaderFailed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send, "method 'onViewClicked'");
        viewBtnSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_failed, "method 'onViewClicked'");
        viewBtnSendFailed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_reason, "method 'onViewClicked'");
        viewTvSelectReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_select_reason_failed, "method 'onViewClicked'");
        viewTvSelectReasonFailed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        // This is the second binding of tv_refresh. The listener attaches to the same view already
        // stored in fragment.tvRefresh.
        view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
        viewTvRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_get_sms, "method 'onViewClicked'");
        viewTvGetSms = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local lets the field be cleared before any other work. A repeated
        // call then sees null and throws instead of clearing twice.
        HardeesOrderStatusFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        else {
            this.target = null;

        // Nulling the fragment's view references lets the view hierarchy be released while the
        // fragment object itself may live on.
        target.tvAddressTag = null;
        target.tvNavigation = null;
        target.tvOrderConfirmationSms = null;
        target.clStoreDetailsInPickup = null;
        target.tvStoreNameInPickup = null;
        target.tvStoreAddressInPickup = null;
        target.tvStoreOpeningInPickup = null;
        target.tvStoreOpeningInPickupLabel = null;
        target.tvStorePhoneInPickup = null;
        target.clTrackOrderCombined = null;
        target.ivDownloadOrderSummary = null;
        target.ivCallSupport = null;
        target.clShareFriends = null;
        target.ivOrderImage = null;
        target.ivShareImage = null;
        target.tvDeliveryAddressLabel = null;
        target.tvCompleteAddress = null;
        target.tvLandmark = null;
        target.tvPaymentInfoDesc = null;
        target.tvRefresh = null;
        target.ivTrackRoute = null;
        target.tvLikeApp = null;
        target.clSupportContainerCombined = null;
        target.tvStorePhone = null;
        target.ivCallStore = null;
        target.ivPaymentMode = null;
        target.ivSubtypeImage = null;
        target.tvSubtypeLabel = null;
        target.tvDeliveryInstruction = null;
        target.clDeliveryInstructions = null;
        target.tvAdvanceOrderDate = null;
        target.tvPaymodeNew = null;
        target.tvConfirmationStoreNumber = null;

        // Removing each listener drops the anonymous listener's hold on the fragment. The stored
        // view field is then cleared too.
        viewIvCallStore.setOnClickListener(null);
        viewIvCallStore = null;
        viewTvTrackOrder.setOnClickListener(null);
        viewTvTrackOrder = null;
        viewTvGtLabel.setOnClickListener(null);
        viewTvGtLabel = null;
        viewIvBillingDropdown.setOnClickListener(null);
        viewIvBillingDropdown = null;
        viewIvHome.setOnClickListener(null);
        viewIvHome = null;
        viewTvSupportEmail.setOnClickListener(null);
        viewTvSupportEmail = null;
        viewClFeedbackHeader.setOnClickListener(null);
        viewClFeedbackHeader = null;
        viewClFeedbackHeaderFailed.setOnClickListener(null);
        viewClFeedbackHeaderFailed = null;
        viewBtnSend.setOnClickListener(null);
        viewBtnSend = null;
        viewBtnSendFailed.setOnClickListener(null);
        viewBtnSendFailed = null;
        viewTvSelectReason.setOnClickListener(null);
        viewTvSelectReason = null;
        viewTvSelectReasonFailed.setOnClickListener(null);
        viewTvSelectReasonFailed = null;
        viewTvRefresh.setOnClickListener(null);
        viewTvRefresh = null;
        viewTvGetSms.setOnClickListener(null);
        viewTvGetSms = null;

        // The base unbind runs last, after this class has released its own bindings. This mirrors
        // the constructor, which calls super first.
        super.unbind();
    }
    }
}
