/*
 * Connects a MenuBaseFragment to its inflated layout. The constructor looks up nineteen views in
 * the source view by resource id and stores each one, cast to its expected class, in a field of
 * the target. unbind clears those same fields again. The two steps must pair: build the binding
 * once the layout exists, and call unbind once when the views are released, so the fragment never
 * keeps references to views that are gone. Each lookup names its field, so a missing or mistyped
 * view fails with a message saying which one.
 */
package com.sydevan.me.ui;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hardees.uae.R;

public class MenuBaseFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the binding as cleared.
   */
  public MenuBaseFragment target;

  /**
   * Runs on the main thread. Every lookup is required, so a layout that lacks any of these ids, or
   * holds one with a different view class, stops construction with an exception instead of leaving
   * a field null.
   */
  @UiThread
  public MenuBaseFragment_ViewBinding(MenuBaseFragment target, View source) {
    this.target = target;

    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvMoveText = Utils.findRequiredViewAsType(source, R.id.tv_mov, "field 'tvMoveText'", AppCompatTextView.class);
    target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
    target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_item_description, "field 'tvDesc'", AppCompatTextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", AppCompatTextView.class);
    target.expandedImage = Utils.findRequiredViewAsType(source, R.id.expandedImage, "field 'expandedImage'", AppCompatImageView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.scvCustomizeContainer = Utils.findRequiredViewAsType(source, R.id.scv_customize_container, "field 'scvCustomizeContainer'", LinearLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    target.clCart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'clCart'", ConstraintLayout.class);
    target.tvItemLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemLabel'", AppCompatTextView.class);
    target.slashedPrice = Utils.findRequiredViewAsType(source, R.id.slashedPrice, "field 'slashedPrice'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and nulling the field first makes a second call throw rather
    // than silently repeat, while the local still lets every view field be cleared below.
    MenuBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field lets the views and their context be garbage collected even if the
    // fragment instance itself lives on.
    target.tvAddToCart = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.tvMoveText = null;
    target.flTimer = null;
    target.tvTimer = null;
    target.tvTimerText = null;
    target.tvDesc = null;
    target.tvReset = null;
    target.expandedImage = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.scvCustomizeContainer = null;
    target.ivProductImage = null;
    target.tvItems = null;
    target.tvPrice = null;
    target.clCart = null;
    target.tvItemLabel = null;
    target.slashedPrice = null;
  }
}
