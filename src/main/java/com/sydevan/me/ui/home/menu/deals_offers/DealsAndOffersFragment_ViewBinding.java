/*
 * Finds the fragment's views inside the source view and stores each one in a field of the
 * fragment. Four of those views (back, explore, clear coupon code and apply) get debouncing click
 * listeners that all call the fragment's single onViewClicked handler. The four clickable views
 * are also kept in this object's fields so that unbind can detach their listeners later. unbind
 * nulls the target reference first and then every view field, so calling it a second time throws
 * IllegalStateException. The constructor must have run before unbind, because unbind dereferences
 * the kept views without checking them.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class DealsAndOffersFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  public DealsAndOffersFragment target;

  /**
   * Kept only so that unbind can remove this view's click listener. The same holds for the three
   * view fields below.
   */
  public View viewIvBack;

  public View viewTvExplore;

  public View viewIvClearCouponCode;

  public View viewTvApply;

  public DealsAndOffersFragment_ViewBinding(final DealsAndOffersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent from the layout, and the
    // description string becomes part of that message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the found view is not an AppCompatImageView, so a layout change of widget
    // type fails here at bind time.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a click that arrives before an earlier debounced click has
    // finished. That guard is shared by all four listeners, so a fast double tap on two of these
    // views fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views call the same handler, which must tell them apart by the view
        // passed in.
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // This lookup and the next ones cast the found view to the requested type in one call, and
    // they throw when the id is missing or the type differs.
    target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvOffersLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_offers_label, "field 'tvOffersLabel'", AppCompatTextView.class);
    target.rvDeals = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rv_deals, "field 'rvDeals'", RecyclerView.class);
    target.ivItemNotFound = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
    target.tvErrorText = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_error_text, "field 'tvErrorText'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_explore, "field 'tvExplore' and method 'onViewClicked'");
    target.tvExplore = Utils.castView(view, com.hardees.uae.R.id.tv_explore, "field 'tvExplore'", AppCompatTextView.class);
    viewTvExplore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clErrorContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
    target.etCouponCode = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.et_coupon_code, "field 'etCouponCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_clear_coupon_code, "field 'ivClearCouponCode' and method 'onViewClicked'");
    target.ivClearCouponCode = Utils.castView(view, com.hardees.uae.R.id.iv_clear_coupon_code, "field 'ivClearCouponCode'", AppCompatImageView.class);
    viewIvClearCouponCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vLine is fetched as a plain View with no cast, so any widget type with that id is accepted.
    target.vLine = Utils.findRequiredView(source, com.hardees.uae.R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_apply, "field 'tvApply' and method 'onViewClicked'");
    target.tvApply = Utils.castView(view, com.hardees.uae.R.id.tv_apply, "field 'tvApply'", AppCompatTextView.class);
    viewTvApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clCouponCodeInputContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_coupon_code_input_container, "field 'clCouponCodeInputContainer'", ConstraintLayout.class);
    target.tvCouponInvalid = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_coupon_invalid, "field 'tvCouponInvalid'", AppCompatTextView.class);
    target.clCouponApplyContainer = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.cl_coupon_apply_container, "field 'clCouponApplyContainer'", ConstraintLayout.class);
    target.tvErrorDescription = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_error_description, "field 'tvErrorDescription'", AppCompatTextView.class);
    target.rvHrdRewards = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rv_hrd_rewards, "field 'rvHrdRewards'", RecyclerView.class);
    target.tvRewardLabel = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_reward_label, "field 'tvRewardLabel'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // A local copy is needed because this.target is nulled on the next lines, before the fields
    // are cleared through it.
    DealsAndOffersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvOffersLabel = null;
    target.rvDeals = null;
    target.ivItemNotFound = null;
    target.tvErrorText = null;
    target.tvExplore = null;
    target.clErrorContainer = null;
    target.etCouponCode = null;
    target.ivClearCouponCode = null;
    target.vLine = null;
    target.tvApply = null;
    target.clCouponCodeInputContainer = null;
    target.tvCouponInvalid = null;
    target.clCouponApplyContainer = null;
    target.tvErrorDescription = null;
    target.rvHrdRewards = null;
    target.tvRewardLabel = null;

    // The anonymous listeners capture the fragment, so removing them stops these views from
    // keeping it reachable after unbind.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvExplore.setOnClickListener(null);
    viewTvExplore = null;
    viewIvClearCouponCode.setOnClickListener(null);
    viewIvClearCouponCode = null;
    viewTvApply.setOnClickListener(null);
    viewTvApply = null;
  }
}
