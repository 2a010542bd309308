/*
 * Connects the track-order fragment's fields to the views in its inflated layout and routes clicks
 * on nine of those views to one handler in the fragment. The constructor looks up each view by
 * resource ID in the given root view, casts it to the field's type and stores it on the target.
 * For the clickable views it also keeps its own reference and attaches a debounced listener that
 * calls the target's onViewClicked. unbind reverses this: it clears the target's fields, detaches
 * the listeners and drops its own references, and may run only once per binding.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.util.CustomSpinner;
import com.pelrolia.sdk.R;

/**
 * Implements Butter Knife's Unbinder contract: one instance is created per bind of the fragment's
 * view, and its unbind is expected to run when that view is torn down, before a new binding is
 * made for a fresh view.
 */
public class TrackOrderStatusFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it back to null; unbind uses that null as
   * its marker that the bindings are already cleared.
   */
  public TrackOrderStatusFragment target;

  /**
   * Holds the same object as target.ivBack, but unbind nulls the target's fields first, so it
   * needs this separate reference to remove the click listener afterwards.
   */
  public View viewIvBack;

  /**
   * Each of these nine view fields pairs with one setOnClickListener call in the constructor and
   * one removal in unbind. A new clickable view needs all three steps.
   */
  public View viewClStoreAddressContainer;

  public View viewTvOrderDetailBtn;

  public View viewTvOrderPlacedTitle;

  public View viewTvRefresh;

  public View viewViewDropdown;

  public View viewClFeedbackHeaderView;

  public View viewTvSelectReason;

  public View viewBtnSend;

  /**
   * Runs the lookups from the top of the constructor down, in source order, against source, the
   * root of the fragment's inflated layout. If any required ID is missing, or a view has the wrong
   * class, the constructor throws partway through. The fields and listeners set before that point
   * stay assigned.
   */
  public TrackOrderStatusFragment_ViewBinding(final TrackOrderStatusFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when source has no view with this ID. The
    // description string names both the field and the handler method, so the error message says
    // which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against AppCompatImageView and throws if the layout declares
    // a different class. The uncast view is kept in viewIvBack for unbinding.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // Butter Knife's DebouncingOnClickListener lets only one click through until the main thread
    // has processed the next posted frame. Two taps arriving in the same frame therefore give one
    // call to onViewClicked, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so the single handler can tell the nine sources
        // apart, presumably by their IDs.
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType combines the lookup and the cast. It is used for views that need a
    // typed field but no click listener.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flMapContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
    target.ivPickupStore = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_pickup_store, "field 'ivPickupStore'", AppCompatImageView.class);
    target.ivStoreDirection = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_store_direction, "field 'ivStoreDirection'", AppCompatImageView.class);
    target.tvPickupFromLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_pickup_from_label, "field 'tvPickupFromLabel'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.cl_store_address_container, "field 'clStoreAddressContainer' and method 'onViewClicked'");
    target.clStoreAddressContainer = Utils.castView(view, com.hardees.uae.R.id.cl_store_address_container, "field 'clStoreAddressContainer'", ConstraintLayout.class);
    viewClStoreAddressContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a plain View with no cast, so any view class in the layout satisfies this field.
    target.vDivider = Utils.findRequiredView(source, com.hardees.uae.R.id.v_divider, "field 'vDivider'");
    target.ivKfcLogo = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_kfc_logo, "field 'ivKfcLogo'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_order_detail_btn, "field 'tvOrderDetailBtn' and method 'onViewClicked'");
    target.tvOrderDetailBtn = Utils.castView(view, com.hardees.uae.R.id.tv_order_detail_btn, "field 'tvOrderDetailBtn'", TextView.class);
    viewTvOrderDetailBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvOrderId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.clOrderIdContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_order_id_container, "field 'clOrderIdContainer'", ConstraintLayout.class);
    target.tvCurrentStatusLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_current_status_label, "field 'tvCurrentStatusLabel'", TextView.class);
    target.ivOrderPlaced = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_order_placed, "field 'ivOrderPlaced'", ImageView.class);
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_order_placed_title, "field 'tvOrderPlacedTitle' and method 'onViewClicked'");
    target.tvOrderPlacedTitle = Utils.castView(view, com.hardees.uae.R.id.tv_order_placed_title, "field 'tvOrderPlacedTitle'", AppCompatTextView.class);
    viewTvOrderPlacedTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvOrderPlacedStatusDesc = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_placed_status_desc, "field 'tvOrderPlacedStatusDesc'", AppCompatTextView.class);
    target.tvOrderPlacedStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_placed_status, "field 'tvOrderPlacedStatus'", AppCompatTextView.class);
    target.vPlaceOrder = Utils.findRequiredView(source, com.hardees.uae.R.id.v_place_order, "field 'vPlaceOrder'");
    target.ivFoodProcessing = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_food_processing, "field 'ivFoodProcessing'", ImageView.class);
    target.tvOrderPreparationTitle = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_preparation_title, "field 'tvOrderPreparationTitle'", AppCompatTextView.class);
    target.tvPreparationStatusDesc = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_preparation_status_desc, "field 'tvPreparationStatusDesc'", AppCompatTextView.class);
    target.tvPreparationStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_preparation_status, "field 'tvPreparationStatus'", AppCompatTextView.class);
    target.vOrderPreparation = Utils.findRequiredView(source, com.hardees.uae.R.id.v_order_preparation, "field 'vOrderPreparation'");
    target.ivRiderStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_rider_status, "field 'ivRiderStatus'", ImageView.class);
    target.tvDeliveryTitle = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_delivery_title, "field 'tvDeliveryTitle'", AppCompatTextView.class);
    target.tvDeliveryStatusDesc = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_delivery_status_desc, "field 'tvDeliveryStatusDesc'", AppCompatTextView.class);
    target.tvDeliveryStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_delivery_status, "field 'tvDeliveryStatus'", AppCompatTextView.class);
    target.ivOrderCompleted = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_order_completed, "field 'ivOrderCompleted'", AppCompatImageView.class);
    target.ivOrderLogo = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_order_logo, "field 'ivOrderLogo'", AppCompatImageView.class);
    target.tvOrderCompleteLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_complete_label, "field 'tvOrderCompleteLabel'", AppCompatTextView.class);
    target.tvDeliveryDesc = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_delivery_desc, "field 'tvDeliveryDesc'", AppCompatTextView.class);
    target.vOrderCompleted = Utils.findRequiredView(source, com.hardees.uae.R.id.v_order_completed, "field 'vOrderCompleted'");
    target.ivRateOrder = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_rate_order, "field 'ivRateOrder'", AppCompatImageView.class);
    target.clOrderedDeliveredContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_ordered_delivered_container, "field 'clOrderedDeliveredContainer'", ConstraintLayout.class);
    target.clOrderStatusInfoContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_order_status_info_container, "field 'clOrderStatusInfoContainer'", ConstraintLayout.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_store_address, "field 'tvStoreAddress'", AppCompatTextView.class);
    target.clOrderProcessContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_order_process_container, "field 'clOrderProcessContainer'", ConstraintLayout.class);
    // Same click pattern as above. A tap on the refresh text goes through the debounced listener
    // into the shared onViewClicked, like the other clickable views.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, com.hardees.uae.R.id.tv_refresh, "field 'tvRefresh'", AppCompatTextView.class);
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.orderStatusDropdown = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.order_status_dropdown, "field 'orderStatusDropdown'", AppCompatImageView.class);
    // This view is bound without castView and assigned directly, so the target field must accept a
    // plain View, and any view class with this ID in the layout will do.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.view_dropdown, "field 'viewDropdown' and method 'onViewClicked'");
    target.viewDropdown = view;
    viewViewDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.clExpendOrderStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_expend_order_status, "field 'clExpendOrderStatus'", ConstraintLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    // The feedback header container is clickable as a whole. Its child views bound around it keep
    // their own fields but have no listeners of their own here.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView' and method 'onViewClicked'");
    target.clFeedbackHeaderView = Utils.castView(view, com.hardees.uae.R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView'", ConstraintLayout.class);
    viewClFeedbackHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivDropdown = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
    target.feedbackBottomView = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.feedback_bottom_view, "field 'feedbackBottomView'", ConstraintLayout.class);
    target.feedbackView = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.feedback_view, "field 'feedbackView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_select_reason, "field 'tvSelectReason' and method 'onViewClicked'");
    target.tvSelectReason = Utils.castView(view, com.hardees.uae.R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
    viewTvSelectReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Cast to the app's own CustomSpinner type. The layout must declare this view as that class,
    // or the cast throws here at bind time rather than later when the spinner is used.
    target.dropdownReason = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
    // The send button is the last clickable view bound. Its click reaches the same onViewClicked
    // as the other eight.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, com.hardees.uae.R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etDescription = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    target.tvEmptyDes = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_empty_des, "field 'tvEmptyDes'", AppCompatTextView.class);
    // Another untyped binding, like the dividers above: only the View methods are available
    // through this field.
    target.divRate = Utils.findRequiredView(source, com.hardees.uae.R.id.div_rate, "field 'divRate'");
    target.tvReorder = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_reorder, "field 'tvReorder'", AppCompatTextView.class);
    target.tvPayModeSelected = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
    target.tvPaymentMethodName = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_payment_method, "field 'tvPaymentMethodName'", AppCompatTextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.tvSubHeader = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_sub_header, "field 'tvSubHeader'", AppCompatTextView.class);
    target.clRatingContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_rating_container, "field 'clRatingContainer'", ConstraintLayout.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_order_type, "field 'ivOrderType'", AppCompatImageView.class);
    target.tvAdvanceOrderMsg = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_advance_order_msg, "field 'tvAdvanceOrderMsg'", AppCompatTextView.class);
    target.tvAdvanceOrderDate = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_advance_order_date, "field 'tvAdvanceOrderDate'", AppCompatTextView.class);
    target.tvPromiseMsg = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_promise_msg, "field 'tvPromiseMsg'", AppCompatTextView.class);
    target.vAdvanceBorder = Utils.findRequiredView(source, com.hardees.uae.R.id.v_advance_border, "field 'vAdvanceBorder'");
    target.ivAdvanceLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_advance_label, "field 'ivAdvanceLabel'", AppCompatImageView.class);
    target.clAdvanceContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_advance_container, "field 'clAdvanceContainer'", ConstraintLayout.class);
    // The last lookup. Once it returns, every field listed in unbind has been assigned, provided
    // no earlier lookup threw.
    target.tvConfirmationStoreNumber = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_store_number, "field 'tvConfirmationStoreNumber'", AppCompatTextView.class);
  }

  /**
   * Can succeed only once. The first call clears everything and the second throws
   * IllegalStateException, so a caller that may unbind twice must keep track of whether it already
   * did.
   */
  @Override
  public void unbind() {
    // Copies the target into a local because the field is cleared on the next lines but the
    // fragment's fields still have to be nulled through it.
    TrackOrderStatusFragment target = this.target;
    // A null target means unbind has already run, or never had a target to clear, and that is
    // reported as an illegal state rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the remaining work means a failure further down still leaves the
    // binding marked as cleared, so it cannot be cleared a second time.
    this.target = null;

    // Nulls every view field the constructor assigned, in the same order, so a fragment that
    // outlives its view keeps no references into the torn-down hierarchy. Any code in the fragment
    // that reads these fields after unbind sees null.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.flMapContainer = null;
    target.ivPickupStore = null;
    target.ivStoreDirection = null;
    target.tvPickupFromLabel = null;
    target.clStoreAddressContainer = null;
    target.vDivider = null;
    target.ivKfcLogo = null;
    target.tvOrderDetailBtn = null;
    target.tvOrderId = null;
    target.tvOrderPrice = null;
    target.clOrderIdContainer = null;
    target.tvCurrentStatusLabel = null;
    target.ivOrderPlaced = null;
    target.tvOrderPlacedTitle = null;
    target.tvOrderPlacedStatusDesc = null;
    target.tvOrderPlacedStatus = null;
    target.vPlaceOrder = null;
    target.ivFoodProcessing = null;
    target.tvOrderPreparationTitle = null;
    target.tvPreparationStatusDesc = null;
    target.tvPreparationStatus = null;
    target.vOrderPreparation = null;
    target.ivRiderStatus = null;
    target.tvDeliveryTitle = null;
    target.tvDeliveryStatusDesc = null;
    target.tvDeliveryStatus = null;
    target.ivOrderCompleted = null;
    target.ivOrderLogo = null;
    target.tvOrderCompleteLabel = null;
    target.tvDeliveryDesc = null;
    target.vOrderCompleted = null;
    target.ivRateOrder = null;
    target.clOrderedDeliveredContainer = null;
    target.clOrderStatusInfoContainer = null;
    target.tvStoreAddress = null;
    target.clOrderProcessContainer = null;
    target.tvRefresh = null;
    target.orderStatusDropdown = null;
    target.viewDropdown = null;
    target.clExpendOrderStatus = null;
    target.ratingBar = null;
    target.clFeedbackHeaderView = null;
    target.ivDropdown = null;
    target.feedbackBottomView = null;
    target.feedbackView = null;
    target.tvSelectReason = null;
    target.dropdownReason = null;
    target.btnSend = null;
    target.etDescription = null;
    target.tvEmptyDes = null;
    target.divRate = null;
    target.tvReorder = null;
    target.tvPayModeSelected = null;
    target.tvPaymentMethodName = null;
    target.tvHeader = null;
    target.tvSubHeader = null;
    target.clRatingContainer = null;
    target.ivOrderType = null;
    target.tvAdvanceOrderMsg = null;
    target.tvAdvanceOrderDate = null;
    target.tvPromiseMsg = null;
    target.vAdvanceBorder = null;
    target.ivAdvanceLabel = null;
    target.clAdvanceContainer = null;
    target.tvConfirmationStoreNumber = null;

    // The anonymous listeners capture the target fragment. Removing them from the views breaks the
    // path from the old views back to the fragment, and the saved view references are then dropped
    // too. These calls rely on the constructor having finished, since a field it never reached
    // would still be null here.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewClStoreAddressContainer.setOnClickListener(null);
    viewClStoreAddressContainer = null;
    viewTvOrderDetailBtn.setOnClickListener(null);
    viewTvOrderDetailBtn = null;
    viewTvOrderPlacedTitle.setOnClickListener(null);
    viewTvOrderPlacedTitle = null;
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
    viewViewDropdown.setOnClickListener(null);
    viewViewDropdown = null;
    viewClFeedbackHeaderView.setOnClickListener(null);
    viewClFeedbackHeaderView = null;
    viewTvSelectReason.setOnClickListener(null);
    viewTvSelectReason = null;
    // The last pair, matching the last clickable view bound in the constructor. A new clickable
    // view needs its own removal and nulling added alongside these.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
