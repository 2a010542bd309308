/*
 * Connects OptionalGoGreenViewHolder's ten view fields to the views inside a row and later clears
 * them. The constructor looks up each id in the source view and stores the typed result on the
 * target. unbind drops the target and nulls the same ten fields. The adapter and the
 * visible-position fields are not touched, because they are not view bindings. A second unbind
 * throws.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.hardees.uae.R;

public class OptionalGoGreenViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, and a null value means the bindings have already been
   * cleared.
   */
  public OptionalGoGreenViewHolder target;

  public OptionalGoGreenViewHolder_ViewBinding(OptionalGoGreenViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view is of another class, and
    // the quoted text names the affected field in the error.
    target.flGoGreen = Utils.findRequiredViewAsType(source, R.id.fl_go_green, "field 'flGoGreen'", FlexboxLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_optional_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_optional_description, "field 'tvDescription'", AppCompatTextView.class);
    target.ivLottie = Utils.findRequiredViewAsType(source, R.id.iv_optional_lottie, "field 'ivLottie'", LottieAnimationView.class);
    target.clGoGreenContainer = Utils.findRequiredViewAsType(source, R.id.cl_go_green_container, "field 'clGoGreenContainer'", ConstraintLayout.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", AppCompatTextView.class);
    target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", AppCompatImageView.class);
    // The holder's constructor sets an adapter and a scroll listener on this RecyclerView right
    // after binding, so this lookup must succeed first.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'recyclerView'", RecyclerView.class);
    target.leftNavigationIcon = Utils.findRequiredViewAsType(source, R.id.left_navigation, "field 'leftNavigationIcon'", ImageView.class);
    target.rightNavigationIcon = Utils.findRequiredViewAsType(source, R.id.right_navigation, "field 'rightNavigationIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    OptionalGoGreenViewHolder target = this.target;
    // This check makes unbind usable once per binding, so a repeated call raises an error instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the binding counts as released while the views
    // are nulled.
    this.target = null;

    target.flGoGreen = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivLottie = null;
    target.clGoGreenContainer = null;
    target.tvCount = null;
    target.ivDownArrow = null;
    // After this the holder's arrow click handlers see a null recyclerView, and their null check
    // then makes them do nothing.
    target.recyclerView = null;
    target.leftNavigationIcon = null;
    target.rightNavigationIcon = null;
  }
}
