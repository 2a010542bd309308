/*
 * Connects an ExploreMenuViewHolder to its inflated layout. The constructor looks up twenty-two
 * child views by resource id and stores each one, cast to its widget type, in a field of the
 * holder. unbind later clears those same fields. The views are a title and end text, five plain
 * images, and five exclusive slots, each made of a frame, an image and a shimmer layout.
 * Construction must come before any code reads the holder's fields, and unbind may run only once.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hardees.uae.R;

public class ExploreMenuViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, and that null is how a second unbind call is
   * detected.
   */
  public ExploreMenuViewHolder target;

  /**
   * Each lookup searches source for the id. It throws an exception naming the field when the view
   * is absent or not of the requested class, so a layout missing any of these ids fails here
   * instead of leaving a null field.
   */
  public ExploreMenuViewHolder_ViewBinding(ExploreMenuViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", AppCompatImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", AppCompatImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", AppCompatImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", AppCompatImageView.class);
    target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", AppCompatImageView.class);
    // The five exclusive slots share one pattern: frame, then image, then shimmer. Each slot takes
    // three lookups here and three matching clears in unbind.
    target.flExclusiveOne = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_one, "field 'flExclusiveOne'", FrameLayout.class);
    target.ivExclusiveOne = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_one, "field 'ivExclusiveOne'", AppCompatImageView.class);
    target.shimmer1 = Utils.findRequiredViewAsType(source, R.id.shimmer1, "field 'shimmer1'", ShimmerFrameLayout.class);
    target.flExclusiveTwo = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_two, "field 'flExclusiveTwo'", FrameLayout.class);
    target.ivExclusiveTwo = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_two, "field 'ivExclusiveTwo'", AppCompatImageView.class);
    target.shimmer2 = Utils.findRequiredViewAsType(source, R.id.shimmer2, "field 'shimmer2'", ShimmerFrameLayout.class);
    target.flExclusiveThree = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_three, "field 'flExclusiveThree'", FrameLayout.class);
    target.ivExclusiveThree = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_three, "field 'ivExclusiveThree'", AppCompatImageView.class);
    target.shimmer3 = Utils.findRequiredViewAsType(source, R.id.shimmer3, "field 'shimmer3'", ShimmerFrameLayout.class);
    target.flExclusiveFour = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_four, "field 'flExclusiveFour'", FrameLayout.class);
    target.ivExclusiveFour = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_four, "field 'ivExclusiveFour'", AppCompatImageView.class);
    target.shimmer4 = Utils.findRequiredViewAsType(source, R.id.shimmer4, "field 'shimmer4'", ShimmerFrameLayout.class);
    target.flExclusiveFive = Utils.findRequiredViewAsType(source, R.id.fl_exclusive_five, "field 'flExclusiveFive'", FrameLayout.class);
    target.ivExclusiveFive = Utils.findRequiredViewAsType(source, R.id.iv_exclusive_five, "field 'ivExclusiveFive'", AppCompatImageView.class);
    target.shimmer5 = Utils.findRequiredViewAsType(source, R.id.shimmer5, "field 'shimmer5'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the holder's views can still be
    // nulled after this binding stops referring to it.
    ExploreMenuViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the views of this layout, so any of
    // these fields read after unbind are null.
    target.tvTitle = null;
    target.tvEnd = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.ivFour = null;
    target.ivFive = null;
    target.flExclusiveOne = null;
    target.ivExclusiveOne = null;
    target.shimmer1 = null;
    target.flExclusiveTwo = null;
    target.ivExclusiveTwo = null;
    target.shimmer2 = null;
    target.flExclusiveThree = null;
    target.ivExclusiveThree = null;
    target.shimmer3 = null;
    target.flExclusiveFour = null;
    target.ivExclusiveFour = null;
    target.shimmer4 = null;
    target.flExclusiveFive = null;
    target.ivExclusiveFive = null;
    target.shimmer5 = null;
  }
}
