/*
 * Binds the order-tracking screen's views into a HardeesTrackOrderStatusFragment after the parent
 * binding has filled its own fields. Thirty fields are filled, covering order status, items,
 * store, delivery, feedback and the masked order-placed views. Ten views get a debounced click
 * listener that calls the fragment's onViewClicked with the tapped view, and two of them, send and
 * call, are also stored on the fragment. unbind must run once, after the constructor. It nulls the
 * thirty fields, removes and forgets the ten listeners, then delegates to the parent; a second
 * call throws IllegalStateException.
 */
package com.sydevan.me.hardees.ui.home.menu.track_order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesTrackOrderStatusFragment_ViewBinding extends TrackOrderStatusFragment_ViewBinding {
  /**
   * The fragment being bound; it is non-null from the constructor until unbind, which uses null to
   * detect a repeated call.
   */
  public HardeesTrackOrderStatusFragment boundFragment;

  /**
   * Each of the ten View fields from here on keeps a clicked view so unbind can remove its
   * listener; only the send and call views also reach the fragment as fields.
   */
  public View btnSendView;

  public View imgCallView;

  public View orderDetailBtnView;

  public View ivBackView;

  public View storeAddressContainerView;

  public View tvRefreshView;

  public View viewDropdownView;

  public View feedbackHeaderView;

  public View selectReasonView;

  public View viewDetailsView;

  public HardeesTrackOrderStatusFragment_ViewBinding(HardeesTrackOrderStatusFragment target,
      View source) {
    // Parent first, so that its fields on the same fragment are in place before these lookups run.
    super(target, source);

    // Reused for every click target; after each block its value is copied to a dedicated field, so
    // reassigning it later loses nothing.
    View view;
    boundFragment = target;
    // Throws IllegalStateException quoting the field if tv_order_status is missing or is not a
    // TextView; every typed lookup in this constructor behaves the same way.
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    // The field name and the id differ here, so renaming one in code or layout does not rename the
    // other.
    target.tvTrackMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackMyOrder'", TextView.class);
    target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
    target.tvTvOrderItemDescExpand = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
    target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.ll_des_expand = Utils.findRequiredViewAsType(source, R.id.ll_des_expand, "field 'll_des_expand'", LinearLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    // No type is checked, so vVpinner is filled with whatever view class carries the v_spinner id.
    target.vVpinner = Utils.findRequiredView(source, R.id.v_spinner, "field 'vVpinner'");
    // Looked up untyped first so that one view serves both the field and the click listener; the
    // message names both uses so a missing id points to either.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found under btn_send is not an
    // AppCompatButton.
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    btnSendView = view;
    // Every listener in this constructor calls the same onViewClicked, so that method has only the
    // clicked view to branch on; each anonymous listener also holds the fragment until unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivDropdown = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
    target.ivFbSuccess = Utils.findRequiredViewAsType(source, R.id.iv_fb_success, "field 'ivFbSuccess'", AppCompatImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_store_status, "field 'tvStoreStatus'", AppCompatTextView.class);
    target.tvPhoneNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_value, "field 'tvPhoneNumberValue'", AppCompatTextView.class);
    // Same two-step pattern as btn_send: one lookup fills imgViewCall, checked as
    // AppCompatImageView, and carries the listener.
    view = Utils.findRequiredView(source, R.id.img_call, "field 'imgViewCall' and method 'onViewClicked'");
    target.imgViewCall = Utils.castView(view, R.id.img_call, "field 'imgViewCall'", AppCompatImageView.class);
    imgCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The lookups from here to the mask views attach no click handlers and each reads its own id,
    // so their order is free.
    target.txvAddressTitle = Utils.findRequiredViewAsType(source, R.id.txv_address_title, "field 'txvAddressTitle'", AppCompatTextView.class);
    target.tvDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.tv_delivery_info, "field 'tvDeliveryInfo'", AppCompatTextView.class);
    target.ll_order_status = Utils.findRequiredViewAsType(source, R.id.ll_order_status, "field 'll_order_status'", LinearLayout.class);
    target.ll_order_item = Utils.findRequiredViewAsType(source, R.id.ll_order_item, "field 'll_order_item'", LinearLayout.class);
    target.ll_future_order_status = Utils.findRequiredViewAsType(source, R.id.ll_future_order_status, "field 'll_future_order_status'", LinearLayout.class);
    target.ll_rest_details = Utils.findRequiredViewAsType(source, R.id.ll_rest_details, "field 'll_rest_details'", LinearLayout.class);
    target.ll_feedback_view = Utils.findRequiredViewAsType(source, R.id.ll_feedback_view, "field 'll_feedback_view'", LinearLayout.class);
    target.tvAdvanceOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_advance_order_title, "field 'tvAdvanceOrderTitle'", AppCompatTextView.class);
    target.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);
    // The four order-placed mask views are checked against ImageView and AppCompatTextView, so the
    // layout views must be those classes or subclasses of them.
    target.ivOrderPlacedMask = Utils.findRequiredViewAsType(source, R.id.iv_order_placed_mask, "field 'ivOrderPlacedMask'", ImageView.class);
    target.tvOrderPlacedTitleMask = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_title_mask, "field 'tvOrderPlacedTitleMask'", AppCompatTextView.class);
    target.tvOrderPlacedStatusDescMask = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_status_desc_mask, "field 'tvOrderPlacedStatusDescMask'", AppCompatTextView.class);
    target.tvOrderPlacedStatusMask = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_status_mask, "field 'tvOrderPlacedStatusMask'", AppCompatTextView.class);
    // From here on, views are looked up only to attach click handlers; none of them is stored on
    // the fragment.
    view = Utils.findRequiredView(source, R.id.tv_order_detail_btn, "method 'onViewClicked'");
    orderDetailBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // A fast double tap on back, or on any debounced view here, reaches onViewClicked once,
    // because a second click before the posted re-enable runs is ignored.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_store_address_container, "method 'onViewClicked'");
    storeAddressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // view_dropdown only receives taps, while iv_dropdown above is only a bound field; they are
    // separate ids.
    view = Utils.findRequiredView(source, R.id.view_dropdown, "method 'onViewClicked'");
    viewDropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_feedback_header_view, "method 'onViewClicked'");
    feedbackHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_reason, "method 'onViewClicked'");
    selectReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Last of the ten click targets; unbind removes its listener in the same order the constructor
    // added them.
    view = Utils.findRequiredView(source, R.id.tv_view_details, "method 'onViewClicked'");
    viewDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared through it after boundFragment is
    // reset.
    HardeesTrackOrderStatusFragment target = boundFragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Reset before any clearing, so a second unbind throws at the check rather than running again.
    boundFragment = null;

    // Nulls each of the thirty fields the constructor set, so the fragment holds no bound views
    // after unbind.
    target.tvOrderStatus = null;
    target.tvTrackMyOrder = null;
    target.tvOrderItemCount = null;
    target.tvTvOrderItemDescExpand = null;
    target.tvOrderItemDesc = null;
    target.tvOrderDate = null;
    target.ll_des_expand = null;
    target.etDescription = null;
    target.vVpinner = null;
    target.btnSend = null;
    target.ivDropdown = null;
    target.ivFbSuccess = null;
    target.tvStoreTitle = null;
    target.tvDescription = null;
    target.tvStoreStatus = null;
    target.tvPhoneNumberValue = null;
    target.imgViewCall = null;
    target.txvAddressTitle = null;
    target.tvDeliveryInfo = null;
    target.ll_order_status = null;
    target.ll_order_item = null;
    target.ll_future_order_status = null;
    target.ll_rest_details = null;
    target.ll_feedback_view = null;
    target.tvAdvanceOrderTitle = null;
    target.listViewItem = null;
    target.ivOrderPlacedMask = null;
    target.tvOrderPlacedTitleMask = null;
    target.tvOrderPlacedStatusDescMask = null;
    target.tvOrderPlacedStatusMask = null;

    // Each listener is removed before its field is dropped; without setOnClickListener(null) the
    // view would keep the listener and, through it, the fragment.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    imgCallView.setOnClickListener(null);
    imgCallView = null;
    orderDetailBtnView.setOnClickListener(null);
    orderDetailBtnView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    storeAddressContainerView.setOnClickListener(null);
    storeAddressContainerView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    viewDropdownView.setOnClickListener(null);
    viewDropdownView = null;
    feedbackHeaderView.setOnClickListener(null);
    feedbackHeaderView = null;
    selectReasonView.setOnClickListener(null);
    selectReasonView = null;
    viewDetailsView.setOnClickListener(null);
    viewDetailsView = null;

    // The parent clears its own fields last, the reverse of the constructor's order.
    super.unbind();
  }
}
