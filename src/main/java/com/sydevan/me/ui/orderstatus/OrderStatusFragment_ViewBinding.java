/*
 * Connects OrderStatusFragment's view fields to views found in an inflated layout, and routes taps
 * on a set of those views to the fragment's onViewClicked method. The constructor does all the
 * work in one pass. It looks up each ID under the source view, casts it where a widget type is
 * needed and writes it into the fragment. For clickable views it also keeps the View here and
 * attaches a debounced listener. unbind reverses this, clearing the fragment fields it set and
 * then detaching each listener it attached, so a binding is built once after the layout exists and
 * unbound at most once.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.util.CustomSpinner;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelrolia.sdk.R;

/**
 * Holds two kinds of state: the fragment it writes into, and its own reference to each View that
 * received a click listener. Those references let unbind detach listeners after the fragment's
 * fields are already cleared, including for views that never had a fragment field.
 */
public class OrderStatusFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind; a null here is how a second unbind call is
   * detected. It is public and mutable, so anything that nulls it early makes unbind throw.
   */
  public OrderStatusFragment target;

  /**
   * Each field from here down holds the same View object that got a click listener in the
   * constructor. Where the fragment also has a field for that view, as with ivHome, this is a
   * second reference kept only so the listener can still be removed once the fragment's field is
   * null.
   */
  public View ivHomeView;

  public View tvGetSmsView;

  public View tvTrackOrderView;

  public View tvGtLabelView;

  public View ivBillingDropDownView;

  public View tvSupportEmailView;

  public View ivRefreshView;

  public View tvSelectReasonView;

  public View tvSelectReasonFailedView;

  public View ivCallStoreView;

  public View btnSendView;

  public View btnSendFailedView;

  /**
   * Refers to the view with ID cl_feedback_header_view, the one also stored in the fragment's
   * clFeedbackHeaderView.
   */
  public View clFeedbackHeaderViewView;

  public View clFeedbackHeaderViewFailedView;

  public View flClickCollectView;

  public View btnYesOrderDeliveredView;

  public View btnNoOrderNotDeliveredView;

  /**
   * Shares its name with a fragment field. Both point at the prepare_now_with_border_view card,
   * and unbind clears the two separately.
   */
  public View cvPrepareNowWithBorderView;

  public View cvRescheduleWithBorderView;

  /**
   * Refers to the prepare_now_without_border_view card. Unlike the with-border pair, its name
   * carries a doubled View suffix.
   */
  public View cvPrepareNowWithoutBorderViewView;

  public View cvRescheduleWithoutBorderViewView;

  public View ivEnableLocCloseView;

  public View tvBtnEnableLocView;

  /**
   * From here to the end of the list the fields cover views that have a listener but no fragment
   * field. The reference kept here is the only one the binding retains, so unbind depends on it to
   * detach the listener.
   */
  public View ivCallDineInStoreView;

  public View ivNavigationView;

  public View tvCallStoreOrderNotDeliveredView;

  /**
   * Bound to the view whose ID is ivCallStore, a different ID from iv_call_store behind
   * ivCallStoreView. Taps on both arrive at the same fragment method.
   */
  public View ivCallStoreSecondaryView;

  public View layoutKfcHelpSupportInfoView;

  public View layoutFeedbackInfoView;

  public View layoutRateYourOrderExperienceView;

  /**
   * Precondition: source must already contain every ID looked up below, because each lookup is a
   * required one. A missing ID, or a view of the wrong class, stops construction with an exception
   * whose message uses the quoted description string. Views are bound in the order written, so on
   * such a failure the fragment fields and listeners set before it stay in place, and no binding
   * object exists to unbind them. target is final because each anonymous listener below captures
   * it.
   */
  public OrderStatusFragment_ViewBinding(final OrderStatusFragment target, View source) {
    // Stored so unbind can reach the fragment later. The listeners use the captured parameter
    // instead of this field.
    this.target = target;

    // Looked up through the imported resource class. Most other IDs come from a fully qualified
    // one, and the toolbar uses a third, so each ID must resolve to a view inside source whichever
    // class defines it.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // Reused scratch variable. Each click-bound block assigns it, stores it in a binding field and
    // attaches a listener before the next block overwrites it.
    View view;
    // The untyped lookup comes first and the cast second. That way the uncast View can be kept in
    // ivHomeView for unbind while the fragment gets the typed AppCompatImageView.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
    // castView checks the runtime class and fails with the field description if the view is not an
    // AppCompatImageView or a subclass.
    target.ivHome = Utils.castView(view, com.hardees.uae.R.id.iv_home, "field 'ivHome'", AppCompatImageView.class);
    ivHomeView = view;
    // The library's DebouncingOnClickListener ignores a click that arrives while an earlier
    // debounced click is still pending on the main thread. That pending state is shared by all its
    // instances, so a rapid second tap on any other view bound here is dropped as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls this same method, so the View argument is the
        // only thing that tells the fragment which control was tapped.
        target.onViewClicked(v);
      }
    });
    // Resolved through a third resource class, different from both classes used for the
    // surrounding IDs.
    target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivOrderImage = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_order_image, "field 'ivOrderImage'", AppCompatImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_status, "field 'tvStatus'", AppCompatTextView.class);
    // tv_des comes from the imported resource class, unlike its neighbours.
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    // Bound as a plain View with no cast, so the fragment field need not be any particular widget
    // type. The same holds for every other lookup here that calls findRequiredView without a
    // class.
    target.vOrderStatusContainer = Utils.findRequiredView(source, com.hardees.uae.R.id.v_order_status_container, "field 'vOrderStatusContainer'");
    target.tvDate = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    target.tvDateThankYou = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_date_thank_you, "field 'tvDateThankYou'", AppCompatTextView.class);
    // Follows the same find, cast, keep and listen sequence as ivHome. The description string
    // names both the field and the method, so a lookup error shows which binding failed.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_get_sms, "field 'tvGetSms' and method 'onViewClicked'");
    target.tvGetSms = Utils.castView(view, com.hardees.uae.R.id.tv_get_sms, "field 'tvGetSms'", AppCompatTextView.class);
    tvGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clOrderStatusContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_order_status_container, "field 'clOrderStatusContainer'", ConstraintLayout.class);
    // tvTrackOrder is both a displayed text field and a click source; its taps reach onViewClicked
    // like the rest.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_track_order, "field 'tvTrackOrder' and method 'onViewClicked'");
    target.tvTrackOrder = Utils.castView(view, com.hardees.uae.R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    tvTrackOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderSummaryLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_summary_label, "field 'tvOrderSummaryLabel'", AppCompatTextView.class);
    target.tvPaymentInfo = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_payment_info, "field 'tvPaymentInfo'", AppCompatTextView.class);
    target.vPaymentBottomDivider = Utils.findRequiredView(source, com.hardees.uae.R.id.v_payment_bottom_divider, "field 'vPaymentBottomDivider'");
    target.tvItemLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_item_label, "field 'tvItemLabel'", AppCompatTextView.class);
    target.llItemsContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ll_items_container, "field 'llItemsContainer'", LinearLayout.class);
    target.vItemsBottomDivider = Utils.findRequiredView(source, com.hardees.uae.R.id.v_items_bottom_divider, "field 'vItemsBottomDivider'");
    // tvGtLabel is clickable while tvGrandTotalPrice just below is bound only as a field, so only
    // the label produces onViewClicked calls.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_gt_label, "field 'tvGtLabel' and method 'onViewClicked'");
    target.tvGtLabel = Utils.castView(view, com.hardees.uae.R.id.tv_gt_label, "field 'tvGtLabel'", AppCompatTextView.class);
    tvGtLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGrandTotalPrice = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_grand_total_price, "field 'tvGrandTotalPrice'", AppCompatTextView.class);
    // llBillingContainer is bound only as a field. The clickable control for the billing area is
    // ivBillingDropDown further down.
    target.llBillingContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ll_billing_container, "field 'llBillingContainer'", LinearLayout.class);
    target.clOrderSummaryCont = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_order_summary_cont, "field 'clOrderSummaryCont'", ConstraintLayout.class);
    target.tvOrderErrorTitle = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_error_title, "field 'tvOrderErrorTitle'", AppCompatTextView.class);
    target.tvOrderErrorDesc = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_error_desc, "field 'tvOrderErrorDesc'", AppCompatTextView.class);
    target.tvErrorStatusTitle = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_error_status_title, "field 'tvErrorStatusTitle'", AppCompatTextView.class);
    target.tvErrorStatusDesc = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_error_status_desc, "field 'tvErrorStatusDesc'", AppCompatTextView.class);
    target.clOrderErrorContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_order_error_container, "field 'clOrderErrorContainer'", ConstraintLayout.class);
    target.tvWriteToUsLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_write_to_us_label, "field 'tvWriteToUsLabel'", AppCompatTextView.class);
    target.tvQueryDesc = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_query_desc, "field 'tvQueryDesc'", AppCompatTextView.class);
    target.clSupportContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_support_container, "field 'clSupportContainer'", ConstraintLayout.class);
    target.tvShareFriends = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_share_friends, "field 'tvShareFriends'", AppCompatTextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_store_name, "field 'tvStoreName'", AppCompatTextView.class);
    target.clStoreContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_store_container, "field 'clStoreContainer'", ConstraintLayout.class);
    // The field is spelled ivBillingDropDown while the ID is iv_billing_dropdown. Each must match
    // its own declaration, so renaming one side alone breaks the binding.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_billing_dropdown, "field 'ivBillingDropDown' and method 'onViewClicked'");
    target.ivBillingDropDown = Utils.castView(view, com.hardees.uae.R.id.iv_billing_dropdown, "field 'ivBillingDropDown'", AppCompatImageView.class);
    ivBillingDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_store_address, "field 'tvStoreAddress'", AppCompatTextView.class);
    target.tvPaymentMethodName = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_payment_method_name, "field 'tvPaymentMethodName'", AppCompatTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    // tvSupportEmail is another text view that doubles as a click source routed to onViewClicked.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_support_email, "field 'tvSupportEmail' and method 'onViewClicked'");
    target.tvSupportEmail = Utils.castView(view, com.hardees.uae.R.id.tv_support_email, "field 'tvSupportEmail'", AppCompatTextView.class);
    tvSupportEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clPaymentRefund = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_payment_refund, "field 'clPaymentRefund'", ConstraintLayout.class);
    // ivRefresh is clickable while ivLoader just below is bound only as a field, so only the
    // refresh image produces onViewClicked calls.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, com.hardees.uae.R.id.iv_refresh, "field 'ivRefresh'", AppCompatImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLoader = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_loader, "field 'ivLoader'", AppCompatImageView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    target.etDescriptionFailed = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_description_failed, "field 'etDescriptionFailed'", AppCompatEditText.class);
    // Both dropdowns are bound as CustomSpinner. The cast checks the runtime class, so the layout
    // views must be that class or a subclass.
    target.dropdownReason = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
    target.dropdownReasonFailed = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.dropdown_reason_failed, "field 'dropdownReasonFailed'", CustomSpinner.class);
    // tvSelectReason and tvSelectReasonFailed are separate click sources, each with its own
    // listener and its own binding field.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_select_reason, "field 'tvSelectReason' and method 'onViewClicked'");
    target.tvSelectReason = Utils.castView(view, com.hardees.uae.R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
    tvSelectReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_select_reason_failed, "field 'tvSelectReasonFailed' and method 'onViewClicked'");
    target.tvSelectReasonFailed = Utils.castView(view, com.hardees.uae.R.id.tv_select_reason_failed, "field 'tvSelectReasonFailed'", AppCompatTextView.class);
    tvSelectReasonFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field clFeedbackView maps to ID order_feedback_view, so searching the layout by the
    // field name will not find it.
    target.clFeedbackView = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.order_feedback_view, "field 'clFeedbackView'", ConstraintLayout.class);
    // Uses ID iv_call_store. The separate ID ivCallStore near the end of the constructor is bound
    // to ivCallStoreSecondaryView.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_call_store, "field 'ivCallStore' and method 'onViewClicked'");
    target.ivCallStore = Utils.castView(view, com.hardees.uae.R.id.iv_call_store, "field 'ivCallStore'", AppCompatImageView.class);
    ivCallStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.clRatingContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_rating_container, "field 'clRatingContainer'", ConstraintLayout.class);
    // The field is named feedbackViewFalied while the ID is feedback_view_failed. Each must match
    // its own declaration, so renaming one side alone breaks the binding.
    target.feedbackViewFalied = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.feedback_view_failed, "field 'feedbackViewFalied'", ConstraintLayout.class);
    // btnSend and btnSendFailed below are distinct buttons with distinct IDs. Both report to the
    // same method, which receives the tapped button as its argument.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, com.hardees.uae.R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_send_failed, "field 'btnSendFailed' and method 'onViewClicked'");
    target.btnSendFailed = Utils.castView(view, com.hardees.uae.R.id.btn_send_failed, "field 'btnSendFailed'", AppCompatButton.class);
    btnSendFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both feedback headers are clickable ConstraintLayouts. A tap inside one that no clickable
    // child consumes reaches this listener.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView' and method 'onViewClicked'");
    target.clFeedbackHeaderView = Utils.castView(view, com.hardees.uae.R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView'", ConstraintLayout.class);
    clFeedbackHeaderViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.cl_feedback_header_view_failed, "field 'clFeedbackHeaderViewFailed' and method 'onViewClicked'");
    target.clFeedbackHeaderViewFailed = Utils.castView(view, com.hardees.uae.R.id.cl_feedback_header_view_failed, "field 'clFeedbackHeaderViewFailed'", ConstraintLayout.class);
    clFeedbackHeaderViewFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bottom views of both feedback forms are bound only as fields; they get no listeners.
    target.feedbackBottomView = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.feedback_bottom_view, "field 'feedbackBottomView'", ConstraintLayout.class);
    target.feedbackBottomViewFailed = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.feedback_bottom_view_failed, "field 'feedbackBottomViewFailed'", ConstraintLayout.class);
    target.ivDropdown = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
    target.ivDropdownFailed = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_dropdown_failed, "field 'ivDropdownFailed'", AppCompatImageView.class);
    // tv_header resolves through the imported resource class, while tv_header_failed on the next
    // line uses the qualified one.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.tvHeaderFailed = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_header_failed, "field 'tvHeaderFailed'", AppCompatTextView.class);
    target.tvSubHeader = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_sub_header, "field 'tvSubHeader'", AppCompatTextView.class);
    target.tvSubHeaderFailed = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_sub_header_failed, "field 'tvSubHeaderFailed'", AppCompatTextView.class);
    target.tvEmptyDes = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_empty_des, "field 'tvEmptyDes'", AppCompatTextView.class);
    target.tvEmptyDesFailed = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_empty_des_failed, "field 'tvEmptyDesFailed'", AppCompatTextView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_clock, "field 'ivClock'", AppCompatImageView.class);
    // tv_time also comes from the imported resource class.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.tvPayModeSelected = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
    target.llPotentialEarning = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ll_potential_earning, "field 'llPotentialEarning'", LinearLayout.class);
    // shimmer_itemlist_mock here and shimmer_layout further down must both be ShimmerFrameLayout.
    // The fragment gets a separate reference to each.
    target.shimmeritemListMock = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.shimmer_itemlist_mock, "field 'shimmeritemListMock'", ShimmerFrameLayout.class);
    target.flShimmer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.fl_shimmer, "field 'flShimmer'", FrameLayout.class);
    target.flMockStore = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.fl_store_mock, "field 'flMockStore'", FrameLayout.class);
    // cl_container comes from the imported resource class, unlike the lines around it.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    target.ivEarningInfo = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_earning_info, "field 'ivEarningInfo'", AppCompatImageView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_point, "field 'tvPoint'", AppCompatTextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_msg, "field 'tvMsg'", AppCompatTextView.class);
    target.tvMsg_2 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_msg_2, "field 'tvMsg_2'", AppCompatTextView.class);
    target.tvMsg_3 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_msg_3, "field 'tvMsg_3'", AppCompatTextView.class);
    // A FrameLayout used as a click source. Its taps go through onViewClicked with the FrameLayout
    // as the argument.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.fl_click_collect, "field 'flClickCollect' and method 'onViewClicked'");
    target.flClickCollect = Utils.castView(view, com.hardees.uae.R.id.fl_click_collect, "field 'flClickCollect'", FrameLayout.class);
    flClickCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
    target.tvTableNo = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_table_no, "field 'tvTableNo'", AppCompatTextView.class);
    // These two layouts are bound untyped to layout_order_status and layout_order_status_map, so
    // the fragment sees them only as View.
    target.clMainOrderTrackingView = Utils.findRequiredView(source, com.hardees.uae.R.id.layout_order_status, "field 'clMainOrderTrackingView'");
    target.ncOrderStatusMapView = Utils.findRequiredView(source, com.hardees.uae.R.id.layout_order_status_map, "field 'ncOrderStatusMapView'");
    // rlCarDetails is bound to rl_card_details and tvCardDetails to tv_car_details. Field names
    // and IDs do not line up letter for letter, so trace these views by ID.
    target.rlCarDetails = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rl_card_details, "field 'rlCarDetails'", RelativeLayout.class);
    target.tvCardDetails = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_car_details, "field 'tvCardDetails'", AppCompatTextView.class);
    // The four progress images and the three progress bars below are independent fields; nothing
    // in this binding links them to one another.
    target.imageView1 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_progress1, "field 'imageView1'", AppCompatImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_progress2, "field 'imageView2'", AppCompatImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_progress3, "field 'imageView3'", AppCompatImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_progress4, "field 'imageView4'", AppCompatImageView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.progress_bar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.progress_bar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.progress_bar3, "field 'progressBar3'", ProgressBar.class);
    target.tvOrderCurrentStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_current_status, "field 'tvOrderCurrentStatus'", TextView.class);
    target.tvOrderCurrentStatusSub = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_current_status_sub, "field 'tvOrderCurrentStatusSub'", TextView.class);
    // Bound untyped to layout_did_you_collect_your_order. The yes and no buttons below are bound
    // and made clickable separately.
    target.layoutDidYouCollectYourOrder = Utils.findRequiredView(source, com.hardees.uae.R.id.layout_did_you_collect_your_order, "field 'layoutDidYouCollectYourOrder'");
    // The yes and no buttons are distinct click sources reported through the one method, so the
    // fragment tells them apart only by the View it receives.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_yes_order_delivered, "field 'btnYesOrderDelivered' and method 'onViewClicked'");
    target.btnYesOrderDelivered = Utils.castView(view, com.hardees.uae.R.id.btn_yes_order_delivered, "field 'btnYesOrderDelivered'", AppCompatButton.class);
    btnYesOrderDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_no_order_not_delivered, "field 'btnNoOrderNotDelivered' and method 'onViewClicked'");
    target.btnNoOrderNotDelivered = Utils.castView(view, com.hardees.uae.R.id.btn_no_order_not_delivered, "field 'btnNoOrderNotDelivered'", AppCompatButton.class);
    btnNoOrderNotDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderCollectedText = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_collected_text, "field 'tvOrderCollectedText'", TextView.class);
    target.ivCongratsBg = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_congrats_bg, "field 'ivCongratsBg'", AppCompatImageView.class);
    // Bound untyped. Clicks for calling the store come from the separately bound views further
    // down, not from this container.
    target.layoutConnectCallStore = Utils.findRequiredView(source, com.hardees.uae.R.id.layout_connect_and_call_store, "field 'layoutConnectCallStore'");
    target.tvOrderEstimatedStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_estimation_status, "field 'tvOrderEstimatedStatus'", TextView.class);
    target.tvOrderEstimatedTime = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_estimated_time, "field 'tvOrderEstimatedTime'", TextView.class);
    target.layoutOrderTrackingProgress = Utils.findRequiredView(source, com.hardees.uae.R.id.layout_order_tracking_progress, "field 'layoutOrderTrackingProgress'");
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_restaurant_name, "field 'tvRestaurantName'", TextView.class);
    target.tvRestaurantAddress1 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_restaurant_address_1, "field 'tvRestaurantAddress1'", TextView.class);
    target.tvRestaurantAddress2 = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_restaurant_address_2, "field 'tvRestaurantAddress2'", TextView.class);
    target.consOrderId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cons_order_id, "field 'consOrderId'", ConstraintLayout.class);
    target.lblNonDeliveryOrderId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.lbl_non_delivery_order_id, "field 'lblNonDeliveryOrderId'", AppCompatTextView.class);
    target.tvNonDeliveryOrderId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_non_delivery_order_id, "field 'tvNonDeliveryOrderId'", AppCompatTextView.class);
    // IDs from here use camelCase, such as layoutOrderDeliveryAddressCard, so most of these ID
    // names match their field names exactly.
    target.layoutOrderDeliveryAddressCard = Utils.findRequiredView(source, com.hardees.uae.R.id.layoutOrderDeliveryAddressCard, "field 'layoutOrderDeliveryAddressCard'");
    target.llNewSupportUI = Utils.findRequiredView(source, com.hardees.uae.R.id.llNewSupportUI, "field 'llNewSupportUI'");
    target.tvDeliveringToValue = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tvDeliveringToValue, "field 'tvDeliveringToValue'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", TextView.class);
    // tvRestaurantNameNew maps to ID tvRestaurantName, while the field tvRestaurantName above maps
    // to tv_restaurant_name. These are two different views.
    target.tvRestaurantNameNew = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tvRestaurantName, "field 'tvRestaurantNameNew'", TextView.class);
    target.tvRestaurantAddress = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tvRestaurantAddress, "field 'tvRestaurantAddress'", TextView.class);
    target.layoutFlashDelivery = Utils.findRequiredView(source, com.hardees.uae.R.id.layout_flash_delivery, "field 'layoutFlashDelivery'");
    // The field ivOrderPromiseStatus maps to ID iv_stopwatch.
    target.ivOrderPromiseStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_stopwatch, "field 'ivOrderPromiseStatus'", AppCompatImageView.class);
    target.clDeliveryPromise = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_delivery_promise, "field 'clDeliveryPromise'", ConstraintLayout.class);
    target.flTimer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
    target.tvDeliveryPromiseDetail = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_delivery_promise_detail, "field 'tvDeliveryPromiseDetail'", AppCompatTextView.class);
    target.tvEnableLocTitle = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_enable_loc_title, "field 'tvEnableLocTitle'", TextView.class);
    target.flEnableLoc = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.fl_enable_loc, "field 'flEnableLoc'", FrameLayout.class);
    // The four CardViews that follow each get their own listener. The with-border and
    // without-border cards are distinct views with distinct IDs, and all four report through
    // onViewClicked.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.prepare_now_with_border_view, "field 'cvPrepareNowWithBorderView' and method 'onViewClicked'");
    target.cvPrepareNowWithBorderView = Utils.castView(view, com.hardees.uae.R.id.prepare_now_with_border_view, "field 'cvPrepareNowWithBorderView'", CardView.class);
    // Assigns this binding's own field, which shares its name with the fragment field set just
    // above. unbind nulls both, the binding's one only after detaching its listener.
    cvPrepareNowWithBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.reschedule_with_border_view, "field 'cvRescheduleWithBorderView' and method 'onViewClicked'");
    target.cvRescheduleWithBorderView = Utils.castView(view, com.hardees.uae.R.id.reschedule_with_border_view, "field 'cvRescheduleWithBorderView'", CardView.class);
    cvRescheduleWithBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.prepare_now_without_border_view, "field 'cvPrepareNowWithoutBorderView' and method 'onViewClicked'");
    target.cvPrepareNowWithoutBorderView = Utils.castView(view, com.hardees.uae.R.id.prepare_now_without_border_view, "field 'cvPrepareNowWithoutBorderView'", CardView.class);
    // The binding field for this card carries a doubled View suffix, unlike
    // cvPrepareNowWithBorderView above, while the fragment field does not.
    cvPrepareNowWithoutBorderViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.reschedule_without_border_view, "field 'cvRescheduleWithoutBorderView' and method 'onViewClicked'");
    target.cvRescheduleWithoutBorderView = Utils.castView(view, com.hardees.uae.R.id.reschedule_without_border_view, "field 'cvRescheduleWithoutBorderView'", CardView.class);
    cvRescheduleWithoutBorderViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvAddNumber maps to tv_add_new_number, and ivProfileImage below maps to tv_image. Because
    // the ID prefix does not match the widget type, only the cast ensures these are an
    // AppCompatTextView and an AppCompatImageView.
    target.tvAddNumber = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_add_new_number, "field 'tvAddNumber'", AppCompatTextView.class);
    target.ivEditProfile = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_edit_profile, "field 'ivEditProfile'", AppCompatImageView.class);
    target.ivProfileImage = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_image, "field 'ivProfileImage'", AppCompatImageView.class);
    // profileProgress is a ProgressBar like progressBar1 to progressBar3 but comes from its own
    // ID.
    target.profileProgress = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.profile_progress, "field 'profileProgress'", ProgressBar.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_email, "field 'tvEmail'", AppCompatTextView.class);
    target.llNumber = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.llCompleleteProfile = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ll_complete_profile, "field 'llCompleleteProfile'", LinearLayout.class);
    target.tvCompleteProfile = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_complete_profile, "field 'tvCompleteProfile'", AppCompatTextView.class);
    // From here on the views get a listener but are never stored in the fragment. The description
    // string mentions only the method, and the binding field is the only reference kept.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_enable_loc_close, "method 'onViewClicked'");
    ivEnableLocCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Another method-only binding. The fragment cannot reach this view through a field and sees it
    // only as the argument to onViewClicked.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_btn_enable_loc, "method 'onViewClicked'");
    tvBtnEnableLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Method-only binding for iv_call_dine_in_store, distinct from both store-call IDs bound
    // elsewhere.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_call_dine_in_store, "method 'onViewClicked'");
    ivCallDineInStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Method-only binding; as with the others, a missing iv_navigation in the layout stops
    // construction.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_navigation, "method 'onViewClicked'");
    ivNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Method-only binding for tv_call_store_order_not_delivered, separate from the yes and no
    // buttons bound earlier.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_call_store_order_not_delivered, "method 'onViewClicked'");
    tvCallStoreOrderNotDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ID ivCallStore, distinct from iv_call_store bound earlier. Both reach onViewClicked, so the
    // fragment must tell them apart by the View it receives.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.ivCallStore, "method 'onViewClicked'");
    ivCallStoreSecondaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This layout and the two after it are whole containers made clickable. A tap inside one that
    // no clickable child consumes arrives as that container.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.layoutKfcHelpSupportInfo, "method 'onViewClicked'");
    layoutKfcHelpSupportInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Method-only binding for layoutFeedbackInfo. Its reference lives only in
    // layoutFeedbackInfoView.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.layoutFeedbackInfo, "method 'onViewClicked'");
    layoutFeedbackInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last view bound. Construction reaches the end only if every ID above was found and every
    // cast succeeded.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.layoutRateYourOrderExperience, "method 'onViewClicked'");
    layoutRateYourOrderExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once; a second call throws IllegalStateException before touching any
   * view. It removes no views from the layout and only drops the fragment's references and this
   * binding's listeners.
   */
  @Override
  public void unbind() {
    // Copied to a local first so the field can be nulled at once while the fragment stays
    // reachable for the clearing below.
    OrderStatusFragment target = this.target;
    // Also fires if the public target field was set to null from outside before unbind ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling before the clearing means a repeated or re-entrant call fails at the check above
    // instead of running partway.
    this.target = null;

    // After this block each view field the constructor set on the fragment is null. Fragment code
    // that reads these fields after unbind without a null check will throw NullPointerException.
    target.tvToolbarTitle = null;
    target.ivHome = null;
    target.toolbar = null;
    target.ivOrderImage = null;
    target.tvStatus = null;
    target.tvDes = null;
    target.vOrderStatusContainer = null;
    target.tvDate = null;
    target.tvDateThankYou = null;
    target.tvGetSms = null;
    target.clOrderStatusContainer = null;
    target.tvTrackOrder = null;
    target.tvOrderSummaryLabel = null;
    target.tvPaymentInfo = null;
    target.vPaymentBottomDivider = null;
    target.tvItemLabel = null;
    target.llItemsContainer = null;
    target.vItemsBottomDivider = null;
    target.tvGtLabel = null;
    target.tvGrandTotalPrice = null;
    target.llBillingContainer = null;
    target.clOrderSummaryCont = null;
    target.tvOrderErrorTitle = null;
    target.tvOrderErrorDesc = null;
    target.tvErrorStatusTitle = null;
    target.tvErrorStatusDesc = null;
    target.clOrderErrorContainer = null;
    target.tvWriteToUsLabel = null;
    target.tvQueryDesc = null;
    target.clSupportContainer = null;
    target.tvShareFriends = null;
    target.tvStoreName = null;
    target.clStoreContainer = null;
    target.ivBillingDropDown = null;
    target.tvStoreAddress = null;
    target.tvPaymentMethodName = null;
    target.tvOrderId = null;
    target.tvSupportEmail = null;
    target.clPaymentRefund = null;
    target.ivRefresh = null;
    target.ivLoader = null;
    target.etDescription = null;
    target.etDescriptionFailed = null;
    target.dropdownReason = null;
    target.dropdownReasonFailed = null;
    target.tvSelectReason = null;
    target.tvSelectReasonFailed = null;
    target.clFeedbackView = null;
    target.ivCallStore = null;
    target.ratingBar = null;
    target.clRatingContainer = null;
    target.feedbackViewFalied = null;
    target.btnSend = null;
    target.btnSendFailed = null;
    target.clFeedbackHeaderView = null;
    target.clFeedbackHeaderViewFailed = null;
    target.feedbackBottomView = null;
    target.feedbackBottomViewFailed = null;
    target.ivDropdown = null;
    target.ivDropdownFailed = null;
    target.tvHeader = null;
    target.tvHeaderFailed = null;
    target.tvSubHeader = null;
    target.tvSubHeaderFailed = null;
    target.tvEmptyDes = null;
    target.tvEmptyDesFailed = null;
    target.ivClock = null;
    target.tvTime = null;
    target.tvPayModeSelected = null;
    target.llPotentialEarning = null;
    target.shimmeritemListMock = null;
    target.flShimmer = null;
    target.flMockStore = null;
    target.clContainer = null;
    target.ivEarningInfo = null;
    target.tvPoint = null;
    target.tvMsg = null;
    target.tvMsg_2 = null;
    target.tvMsg_3 = null;
    target.flClickCollect = null;
    target.shimmerFrameLayout = null;
    target.tvOrderNo = null;
    target.tvTableNo = null;
    target.clMainOrderTrackingView = null;
    target.ncOrderStatusMapView = null;
    target.rlCarDetails = null;
    target.tvCardDetails = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.tvOrderCurrentStatus = null;
    target.tvOrderCurrentStatusSub = null;
    target.layoutDidYouCollectYourOrder = null;
    target.btnYesOrderDelivered = null;
    target.btnNoOrderNotDelivered = null;
    target.tvOrderCollectedText = null;
    target.ivCongratsBg = null;
    target.layoutConnectCallStore = null;
    target.tvOrderEstimatedStatus = null;
    target.tvOrderEstimatedTime = null;
    target.layoutOrderTrackingProgress = null;
    target.tvRestaurantName = null;
    target.tvRestaurantAddress1 = null;
    target.tvRestaurantAddress2 = null;
    target.consOrderId = null;
    target.lblNonDeliveryOrderId = null;
    target.tvNonDeliveryOrderId = null;
    target.layoutOrderDeliveryAddressCard = null;
    target.llNewSupportUI = null;
    target.tvDeliveringToValue = null;
    target.tvDeliveryAddress = null;
    target.tvRestaurantNameNew = null;
    target.tvRestaurantAddress = null;
    target.layoutFlashDelivery = null;
    target.ivOrderPromiseStatus = null;
    target.clDeliveryPromise = null;
    target.flTimer = null;
    target.tvDeliveryPromiseDetail = null;
    target.tvEnableLocTitle = null;
    target.flEnableLoc = null;
    // These four clear the fragment's card fields. The same-named fields of this binding are
    // handled in the listener section below.
    target.cvPrepareNowWithBorderView = null;
    target.cvRescheduleWithBorderView = null;
    target.cvPrepareNowWithoutBorderView = null;
    target.cvRescheduleWithoutBorderView = null;
    target.tvAddNumber = null;
    target.ivEditProfile = null;
    target.ivProfileImage = null;
    target.profileProgress = null;
    target.tvName = null;
    target.tvEmail = null;
    target.llNumber = null;
    target.llCompleleteProfile = null;
    target.tvCompleteProfile = null;

    // Listeners are detached through the binding's own references, because the fragment's fields
    // were just cleared and several of these views never had one. Each view gets
    // setOnClickListener(null) before its reference is dropped, so the views no longer hold the
    // anonymous listeners that captured the fragment.
    ivHomeView.setOnClickListener(null);
    ivHomeView = null;
    tvGetSmsView.setOnClickListener(null);
    tvGetSmsView = null;
    tvTrackOrderView.setOnClickListener(null);
    tvTrackOrderView = null;
    tvGtLabelView.setOnClickListener(null);
    tvGtLabelView = null;
    ivBillingDropDownView.setOnClickListener(null);
    ivBillingDropDownView = null;
    tvSupportEmailView.setOnClickListener(null);
    tvSupportEmailView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    tvSelectReasonView.setOnClickListener(null);
    tvSelectReasonView = null;
    tvSelectReasonFailedView.setOnClickListener(null);
    tvSelectReasonFailedView = null;
    ivCallStoreView.setOnClickListener(null);
    ivCallStoreView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnSendFailedView.setOnClickListener(null);
    btnSendFailedView = null;
    clFeedbackHeaderViewView.setOnClickListener(null);
    clFeedbackHeaderViewView = null;
    clFeedbackHeaderViewFailedView.setOnClickListener(null);
    clFeedbackHeaderViewFailedView = null;
    flClickCollectView.setOnClickListener(null);
    flClickCollectView = null;
    btnYesOrderDeliveredView.setOnClickListener(null);
    btnYesOrderDeliveredView = null;
    btnNoOrderNotDeliveredView.setOnClickListener(null);
    btnNoOrderNotDeliveredView = null;
    // This is the binding's field, not the fragment's; the fragment's cvPrepareNowWithBorderView
    // was already nulled above.
    cvPrepareNowWithBorderView.setOnClickListener(null);
    cvPrepareNowWithBorderView = null;
    cvRescheduleWithBorderView.setOnClickListener(null);
    cvRescheduleWithBorderView = null;
    cvPrepareNowWithoutBorderViewView.setOnClickListener(null);
    cvPrepareNowWithoutBorderViewView = null;
    cvRescheduleWithoutBorderViewView.setOnClickListener(null);
    cvRescheduleWithoutBorderViewView = null;
    ivEnableLocCloseView.setOnClickListener(null);
    ivEnableLocCloseView = null;
    tvBtnEnableLocView.setOnClickListener(null);
    tvBtnEnableLocView = null;
    ivCallDineInStoreView.setOnClickListener(null);
    ivCallDineInStoreView = null;
    ivNavigationView.setOnClickListener(null);
    ivNavigationView = null;
    tvCallStoreOrderNotDeliveredView.setOnClickListener(null);
    tvCallStoreOrderNotDeliveredView = null;
    // Clears the listener on the ivCallStore ID. The one on iv_call_store was cleared through
    // ivCallStoreView above.
    ivCallStoreSecondaryView.setOnClickListener(null);
    ivCallStoreSecondaryView = null;
    layoutKfcHelpSupportInfoView.setOnClickListener(null);
    layoutKfcHelpSupportInfoView = null;
    layoutFeedbackInfoView.setOnClickListener(null);
    layoutFeedbackInfoView = null;
    // Last listener view. After this the binding holds no references, and a further unbind call
    // throws at the target check.
    layoutRateYourOrderExperienceView.setOnClickListener(null);
    layoutRateYourOrderExperienceView = null;
  }
}
