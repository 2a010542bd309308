/*
 * Fills the add-on strip's RecyclerView and its LinearLayout parent on a
 * CompleteMealCartViewHolder from a row view, and clears both once in unbind.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class CompleteMealCartViewHolder_ViewBinding implements Unbinder {
  public CompleteMealCartViewHolder target;

  public CompleteMealCartViewHolder_ViewBinding(CompleteMealCartViewHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a row layout missing either id fails at bind time with the
    // field named in the message.
    target.rvMore = Utils.findRequiredViewAsType(source, R.id.rv_more, "field 'rvMore'", RecyclerView.class);
    target.addonParent = Utils.findRequiredViewAsType(source, R.id.addon_parent, "field 'addonParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompleteMealCartViewHolder target = this.target;
    // A second unbind throws because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMore = null;
    target.addonParent = null;
  }
}
