/*
 * Binds the views of a FeedbackFragment layout into the fragment's fields and sends taps on four
 * of them (the back icon, the reason row, the change text and the send button) to the fragment's
 * single onViewClicked method. The constructor looks up each view by id inside the given root and
 * fails at bind time if any view is missing or has an unexpected type. unbind reverses this work:
 * it nulls every field it filled and removes the four click listeners. unbind may run only once
 * for each binding, because the first call clears target and a second call throws.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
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

public class FeedbackFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  public FeedbackFragment target;

  /**
   * The clickable views are also kept in these fields, because unbind nulls the fragment's own
   * fields first and still needs the views to remove their listeners.
   */
  public View viewIvBack;

  public View viewRlReason;

  public View viewTvChange;

  public View viewBtnSend;

  /**
   * source must be a root that contains every id below. findRequiredView and castView throw
   * IllegalStateException, quoting the field description string, if an id is missing or a view has
   * the wrong class. A view added to the fragment but not to its layout therefore fails here, not
   * later.
   */
  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.clEmojiContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_emoji_container, "field 'clEmojiContainer'", LinearLayout.class);
    // Clickable views are first fetched untyped so that the same View object can be cast into the
    // fragment field and can also keep its listener for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener ignores rapid repeat taps. All four listeners call the
    // same onViewClicked, so that method has to tell the sources apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivEmoji = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_emoji, "field 'ivEmoji'", AppCompatImageView.class);
    target.tvRatingMsg = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_rating_msg, "field 'tvRatingMsg'", AppCompatTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.tvOrderItemCount = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
    target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_more, "field 'tvMore'", AppCompatTextView.class);
    target.clMore = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_more, "field 'clMore'", ConstraintLayout.class);
    // vOrderBottomLine and vSpinner are bound as plain View, so no class check is made for them.
    target.vOrderBottomLine = Utils.findRequiredView(source, com.hardees.uae.R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvTrackOrder = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.clOrderContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
    target.vSpinner = Utils.findRequiredView(source, com.hardees.uae.R.id.v_spinner, "field 'vSpinner'");
    target.etDescription = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.description_feedback, "field 'etDescription'", AppCompatEditText.class);
    target.ivDropDownState = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_drop_down_state, "field 'ivDropDownState'", AppCompatImageView.class);
    target.dropdownReason = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
    target.tvSelectReason = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
    target.tvReasonHeader = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_reason_header, "field 'tvReasonHeader'", AppCompatTextView.class);
    target.tvReasonLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_reason_label, "field 'tvReasonLabel'", AppCompatTextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.clReasonContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_reason_container, "field 'clReasonContainer'", LinearLayout.class);
    // The reason row is bound like ivBack: one lookup, a cast, a saved reference and a listener
    // that calls onViewClicked.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.rl_reason, "field 'rlReason' and method 'onViewClicked'");
    target.rlReason = Utils.castView(view, com.hardees.uae.R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    viewRlReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = Utils.castView(view, com.hardees.uae.R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
    viewTvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbSelection = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rb_selection, "field 'rbSelection'", RadioButton.class);
    target.rlOrderView = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rl_order_view, "field 'rlOrderView'", RelativeLayout.class);
    // The send button's taps also reach onViewClicked, with the button as the argument.
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, com.hardees.uae.R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvFutureDate = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_future_date, "field 'tvFutureDate'", AppCompatTextView.class);
    target.tvFutureTime = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_future_time, "field 'tvFutureTime'", AppCompatTextView.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
    target.ivKioskOrder = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so its fields can still be cleared through the local
    // after this.target is set to null.
    FeedbackFragment target = this.target;
    // A second unbind throws instead of failing silently, because target was already nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field means the fragment no longer refers to the old view hierarchy.
    // Fragment code that reads these fields after unbind will see null.
    target.tvToolbarTitle = null;
    target.clEmojiContainer = null;
    target.ivBack = null;
    target.toolbar = null;
    target.ivEmoji = null;
    target.tvRatingMsg = null;
    target.tvOrderId = null;
    target.tvOrderDate = null;
    target.tvOrderItemCount = null;
    target.tvOrderItemDesc = null;
    target.tvMore = null;
    target.clMore = null;
    target.vOrderBottomLine = null;
    target.tvOrderPrice = null;
    target.tvTrackOrder = null;
    target.tvOrderStatus = null;
    target.clOrderContainer = null;
    target.vSpinner = null;
    target.etDescription = null;
    target.ivDropDownState = null;
    target.dropdownReason = null;
    target.tvSelectReason = null;
    target.tvReasonHeader = null;
    target.tvReasonLabel = null;
    target.ratingBar = null;
    target.clReasonContainer = null;
    target.rlReason = null;
    target.tvChange = null;
    target.rbSelection = null;
    target.rlOrderView = null;
    target.btnSend = null;
    target.tvFutureDate = null;
    target.tvFutureTime = null;
    target.tvOrderNo = null;
    target.ivKioskOrder = null;

    // Removing the listeners releases the anonymous classes, which hold the captured fragment,
    // from the views. Each saved view reference is then dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlReason.setOnClickListener(null);
    viewRlReason = null;
    viewTvChange.setOnClickListener(null);
    viewTvChange = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
