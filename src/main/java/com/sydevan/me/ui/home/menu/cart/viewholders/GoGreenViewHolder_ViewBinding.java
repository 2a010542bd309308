/*
 * Connects GoGreenViewHolder's public view fields to the views inside a row and later clears them.
 * The constructor looks up each id in the source view and stores the typed result on the target.
 * unbind drops the target and nulls every field. A second call to unbind throws.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.hardees.uae.R;

public class GoGreenViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind, and a null value marks the bindings as already cleared.
   */
  public GoGreenViewHolder target;

  public GoGreenViewHolder_ViewBinding(GoGreenViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view is not of the
    // given class, and the quoted text names the field in that error.
    target.cbCutlery = Utils.findRequiredViewAsType(source, R.id.cb_cutlery, "field 'cbCutlery'", CheckBox.class);
    target.cbKetchup = Utils.findRequiredViewAsType(source, R.id.cb_ketchup, "field 'cbKetchup'", CheckBox.class);
    target.rlCutlery = Utils.findRequiredViewAsType(source, R.id.rl_cutlery, "field 'rlCutlery'", RelativeLayout.class);
    target.rlKetchup = Utils.findRequiredViewAsType(source, R.id.rl_ketchup, "field 'rlKetchup'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.ivLottie = Utils.findRequiredViewAsType(source, R.id.iv_lottie, "field 'ivLottie'", LottieAnimationView.class);
  }

  @Override
  public void unbind() {
    GoGreenViewHolder target = this.target;
    // This guard makes unbind single-use, so a repeated call fails loudly instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the holder counts as unbound even
    // while they are reset.
    this.target = null;

    target.cbCutlery = null;
    target.cbKetchup = null;
    target.rlCutlery = null;
    target.rlKetchup = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.ivLottie = null;
  }
}
