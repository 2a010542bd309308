/*
 * Binds the banner row's lucky_draw_layout field to its ConstraintLayout in the row view, and
 * clears that field again on unbind.
 */
package com.sydevan.me.hardees.ui.home.sidemenu;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class HardeesSideMenuAdapter$ViewHolderBanner_ViewBinding implements Unbinder {
  public HardeesSideMenuAdapter.ViewHolderBanner target;

  public HardeesSideMenuAdapter$ViewHolderBanner_ViewBinding(
      HardeesSideMenuAdapter.ViewHolderBanner target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming this field, if the id is missing from the source view
    // or the view found there is not a ConstraintLayout.
    target.lucky_draw_layout = Utils.findRequiredViewAsType(source, R.id.lucky_draw_layout, "field 'lucky_draw_layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HardeesSideMenuAdapter.ViewHolderBanner target = this.target;
    // A second unbind call throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lucky_draw_layout = null;
  }
}
