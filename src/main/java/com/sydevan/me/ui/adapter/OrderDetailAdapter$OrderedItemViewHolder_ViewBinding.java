/*
 * Fills the ten view fields of an OrderDetailAdapter.OrderedItemViewHolder from the views under a
 * row's root view, and clears them again on unbind. The constructor looks up each id as the
 * expected view type, so it must run after the row layout is inflated. Once unbind has nulled the
 * fields, the holder no longer references those views.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.util.SeeMoreTextView;
import com.hardees.uae.R;

public class OrderDetailAdapter$OrderedItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind runs. A null value marks the bindings as already cleared.
   */
  public OrderDetailAdapter.OrderedItemViewHolder target;

  public OrderDetailAdapter$OrderedItemViewHolder_ViewBinding(
      OrderDetailAdapter.OrderedItemViewHolder target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when a required view is absent or
    // of another type.
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.flFav = Utils.findRequiredViewAsType(source, R.id.fl_fav, "field 'flFav'", FrameLayout.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", AppCompatCheckBox.class);
    target.tvCustomization = Utils.findRequiredViewAsType(source, R.id.tv_customization, "field 'tvCustomization'", SeeMoreTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", SeeMoreTextView.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.tvQty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'tvQty'", AppCompatTextView.class);
    target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", CustomButton.class);
  }

  @Override
  public void unbind() {
    OrderDetailAdapter.OrderedItemViewHolder target = this.target;
    // Unbind may run only once per binding. A second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder is detached even while
    // the remaining assignments run.
    this.target = null;

    target.ivItemImage = null;
    target.tvTitle = null;
    target.flFav = null;
    target.ivFav = null;
    target.tvCustomization = null;
    target.tvDescription = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.tvQty = null;
    target.tvSelectedBev = null;
  }
}
