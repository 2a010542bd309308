/*
 * Implements Unbinder for the exclusive-offer holder. The constructor finds the header text view
 * and the pager by id in source and stores them in the target's public fields, and unbind nulls
 * those fields and drops the target.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class ExclusiveViewHolder_ViewBinding implements Unbinder {
  public ExclusiveViewHolder target;

  public ExclusiveViewHolder_ViewBinding(ExclusiveViewHolder target, View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.vpExclusiveOffers = Utils.findRequiredViewAsType(source, R.id.vp_exclusive_offers, "field 'vpExclusiveOffers'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    ExclusiveViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.vpExclusiveOffers = null;
  }
}
