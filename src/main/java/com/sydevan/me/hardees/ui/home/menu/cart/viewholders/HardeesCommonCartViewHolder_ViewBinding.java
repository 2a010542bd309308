/*
 * Connects the views of a cart row layout to a HardeesCommonCartViewHolder through ButterKnife,
 * and disconnects them again. The constructor first lets the parent binding fill the inherited
 * fields. It then looks up fifteen more typed views by id and attaches debounced click handlers to
 * three views, all of which call the holder's onClick. unbind clears the same fields, removes
 * those handlers and then hands off to the parent, so it may run only once per binding.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.hardees.ui.custonviews.HardeesCartStepperView;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder_ViewBinding;
import com.hardees.uae.R;

public class HardeesCommonCartViewHolder_ViewBinding extends CommonMenuCartViewHolder_ViewBinding {
  /**
   * The holder being filled; unbind reads it and sets it to null, and that null is how a second
   * unbind call is detected.
   */
  public HardeesCommonCartViewHolder boundViewHolder;

  /**
   * The three click targets are kept only on this binding, not on the holder, so that unbind can
   * find them later and remove their listeners.
   */
  public View ivDeleteView;

  public View tvRemoveItemView;

  public View tvExploreView;

  public HardeesCommonCartViewHolder_ViewBinding(HardeesCommonCartViewHolder target, View source) {
    // Runs first so the inherited fields are filled before this class reads the same source view.
    super(target, source);

    View view;
    boundViewHolder = target;
    // Each lookup throws IllegalStateException naming the quoted field if source lacks the id or
    // the view has another type, so the row layout must contain every id below.
    target.clDetailsLayout = Utils.findRequiredViewAsType(source, R.id.cl_details_layout, "field 'clDetailsLayout'", ConstraintLayout.class);
    target.tvFewDescription = Utils.findRequiredViewAsType(source, R.id.tv_few_description, "field 'tvFewDescription'", AppCompatTextView.class);

    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tv_add_to_cart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tv_add_to_cart'", HardeesCartStepperView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", AppCompatTextView.class);
    target.tvDeleteRemoveItem = Utils.findRequiredViewAsType(source, R.id.tv_delete_remove_item, "field 'tvDeleteRemoveItem'", AppCompatTextView.class);
    target.llBtnCustomize = Utils.findRequiredViewAsType(source, R.id.ll_btn_customize, "field 'llBtnCustomize'", LinearLayout.class);
    target.tVBtnCustomize = Utils.findRequiredViewAsType(source, R.id.tv_btn_customize, "field 'tVBtnCustomize'", AppCompatTextView.class);
    target.rlDropDownArrow = Utils.findRequiredViewAsType(source, R.id.rl_drop_down_arrow, "field 'rlDropDownArrow'", RelativeLayout.class);
    target.tvCustomized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'tvCustomized'", AppCompatTextView.class);
    target.tvCustomizedDes = Utils.findRequiredViewAsType(source, R.id.tv_customized_des, "field 'tvCustomizedDes'", AppCompatTextView.class);
    target.llTvText = Utils.findRequiredViewAsType(source, R.id.ll_tv_text, "field 'llTvText'", LinearLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.ivLoyaltyRibbon = Utils.findRequiredViewAsType(source, R.id.iv_loyalty_ribbon, "field 'ivLoyaltyRibbon'", AppCompatImageView.class);
    target.tvDiscountRibbon = Utils.findRequiredViewAsType(source, R.id.tv_discount_ribbon, "field 'tvDiscountRibbon'", AppCompatTextView.class);
    // The message names a method rather than a field because this view is looked up only to hook
    // its click; nothing is stored on the holder.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClick'");
    ivDeleteView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the re-enable it
    // posts to the main thread has run, so a fast double tap reaches onClick once; the anonymous
    // class also holds target until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three views end up in the same onClick, which has only the clicked view to tell them
        // apart.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_remove_item, "method 'onClick'");
    tvRemoveItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore, "method 'onClick'");
    tvExploreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HardeesCommonCartViewHolder target = boundViewHolder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before anything else, so a repeat call fails at the check above instead of clearing
    // the fields a second time.
    boundViewHolder = null;

    target.clDetailsLayout = null;
    target.tvFewDescription = null;

    target.llDelete = null;
    target.tv_add_to_cart = null;
    target.tvCancel = null;
    target.tvDeleteRemoveItem = null;
    target.llBtnCustomize = null;
    target.tVBtnCustomize = null;
    target.rlDropDownArrow = null;
    target.tvCustomized = null;
    target.tvCustomizedDes = null;
    target.llTvText = null;
    target.tvText = null;
    target.ivLoyaltyRibbon = null;
    target.tvDiscountRibbon = null;

    // Removing each listener drops its reference to the holder, so a view that outlives the row no
    // longer keeps the holder reachable.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvRemoveItemView.setOnClickListener(null);
    tvRemoveItemView = null;
    tvExploreView.setOnClickListener(null);
    tvExploreView = null;

    // The parent is torn down last, the reverse of the order in the constructor.
    super.unbind();
  }
}
