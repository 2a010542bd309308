/*
 * Uses ButterKnife to bind fourteen views from the feedback layout to fields of
 * UserFeedbackFragment, on top of the views that FeedbackFragment_ViewBinding binds. The
 * constructor lets the parent bind first, then looks up each view by id in the given source.
 * unbind reverses this: it clears this class's fields before the parent's, and it can succeed only
 * once per instance.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.ui.feedback.FeedbackFragment_ViewBinding;
import com.hardees.uae.R;

public class UserFeedbackFragment_ViewBinding extends FeedbackFragment_ViewBinding {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the bindings as released.
   */
  public UserFeedbackFragment target;

  public UserFeedbackFragment_ViewBinding(UserFeedbackFragment target, View source) {
    // Runs first so the parent's fields are bound before this class adds its own.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not the requested class.
    // The quoted string names the field in that error, so a layout lacking any one of these ids
    // fails here.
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
    target.rv_FeedbackOptions = Utils.findRequiredViewAsType(source, R.id.rv_feedback_options, "field 'rv_FeedbackOptions'", RecyclerView.class);
    target.feedCardBackView = Utils.findRequiredViewAsType(source, R.id.feedback_cardView, "field 'feedCardBackView'", ConstraintLayout.class);
    target.ratingTitle = Utils.findRequiredViewAsType(source, R.id.tv_ratingTitle, "field 'ratingTitle'", AppCompatTextView.class);
    target.orderContainer = Utils.findRequiredViewAsType(source, R.id.order_container, "field 'orderContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UserFeedbackFragment target = this.target;
    // A second unbind call lands here, because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that any repeat call hits the check above.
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
    target.rv_FeedbackOptions = null;
    target.feedCardBackView = null;
    target.ratingTitle = null;
    target.orderContainer = null;

    // Runs last, releasing the parent's bindings only after this class's own are cleared.
    super.unbind();
  }
}
