/*
 * Looks up the required explore layout for an ExploreMenuCartViewHolder and clears it again in
 * unbind.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class ExploreMenuCartViewHolder_ViewBinding implements Unbinder {
  public ExploreMenuCartViewHolder target;

  public ExploreMenuCartViewHolder_ViewBinding(ExploreMenuCartViewHolder target, View source) {
    this.target = target;

    // Fails while binding if the row has no RelativeLayout with this id.
    target.rlExplore = Utils.findRequiredViewAsType(source, R.id.rl_explore, "field 'rlExplore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExploreMenuCartViewHolder target = this.target;
    // A second unbind throws since the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlExplore = null;
  }
}
