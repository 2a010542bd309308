/*
 * Binds the ten views HardeesFeedbackFragment adds on top of those bound by
 * FeedbackFragment_ViewBinding, and clears them again on unbind. The constructor looks up each id
 * in source and casts it to the field's type, failing when a view is missing or has another type.
 * unbind may run once: it nulls the subclass fields and then lets the superclass clear its own.
 */
package com.sydevan.me.hardees.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.ui.feedback.FeedbackFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesFeedbackFragment_ViewBinding extends FeedbackFragment_ViewBinding {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  public HardeesFeedbackFragment target;

  public HardeesFeedbackFragment_ViewBinding(HardeesFeedbackFragment target, View source) {
    // The superclass binds the inherited views before the fields below.
    super(target, source);

    this.target = target;

    // The description string names the field in the error raised when the view is absent.
    target.lottieIvEmoji = Utils.findRequiredViewAsType(source, R.id.lottie_iv_emoji, "field 'lottieIvEmoji'", LottieAnimationView.class);
    target.feedbackView = Utils.findRequiredViewAsType(source, R.id.ll_feedback_view, "field 'feedbackView'", LinearLayout.class);
    target.nestedScrollview = Utils.findRequiredViewAsType(source, R.id.sv_nested, "field 'nestedScrollview'", NestedScrollView.class);
    target.ll_des_expand = Utils.findRequiredViewAsType(source, R.id.ll_des_expand, "field 'll_des_expand'", LinearLayout.class);
    target.tvTvOrderItemDescExpand = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
    target.tvViewDetails = Utils.findRequiredViewAsType(source, R.id.tv_view_details, "field 'tvViewDetails'", AppCompatTextView.class);
    target.rlThankYouFeedback = Utils.findRequiredViewAsType(source, R.id.rl_thankyou_feedback, "field 'rlThankYouFeedback'", RelativeLayout.class);
    target.tvThankyouforfeedback = Utils.findRequiredViewAsType(source, R.id.tv_thankyou_feedback, "field 'tvThankyouforfeedback'", AppCompatTextView.class);
    target.tvGetbacktoyou = Utils.findRequiredViewAsType(source, R.id.tv_getbacktoyou, "field 'tvGetbacktoyou'", AppCompatTextView.class);
    target.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);
  }

  @Override
  public void unbind() {
    HardeesFeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above rejects any repeat call.
    this.target = null;

    target.lottieIvEmoji = null;
    target.feedbackView = null;
    target.nestedScrollview = null;
    target.ll_des_expand = null;
    target.tvTvOrderItemDescExpand = null;
    target.tvViewDetails = null;
    target.rlThankYouFeedback = null;
    target.tvThankyouforfeedback = null;
    target.tvGetbacktoyou = null;
    target.listViewItem = null;

    // Runs last, after the subclass fields are cleared.
    super.unbind();
  }
}
