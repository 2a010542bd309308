/*
 * Extends the complete-meal binding with one more view. After the parent fills its fields, the
 * constructor looks up the explore link by id, and unbind clears that link before delegating back
 * to the parent.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder_ViewBinding;
import com.hardees.uae.R;

public class HardeesCompleteMealCartViewHolder_ViewBinding extends CompleteMealCartViewHolder_ViewBinding {
  public HardeesCompleteMealCartViewHolder boundViewHolder;

  public HardeesCompleteMealCartViewHolder_ViewBinding(HardeesCompleteMealCartViewHolder target,
      View source) {
    super(target, source);

    boundViewHolder = target;
    target.tvExploreMenuInCompleteMeal = Utils.findRequiredViewAsType(source, R.id.tv_explore_menu_in_complete_meal, "field 'tvExploreMenuInCompleteMeal'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HardeesCompleteMealCartViewHolder target = boundViewHolder;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this first makes a second call throw at the check above rather than clear the field
    // twice.
    boundViewHolder = null;

    target.tvExploreMenuInCompleteMeal = null;

    super.unbind();
  }
}
