/*
 * Binds BeveragesMenuViewHolder's fl FlexboxLayout after the base MenuViewHolder views are bound,
 * and releases it on unbind.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.hardees.uae.R;

public class BeveragesMenuViewHolder_ViewBinding extends MenuViewHolder_ViewBinding {
  public BeveragesMenuViewHolder target;

  public BeveragesMenuViewHolder_ViewBinding(BeveragesMenuViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.fl = Utils.findRequiredViewAsType(source, R.id.fl, "field 'fl'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    BeveragesMenuViewHolder target = this.target;
    // A second unbind throws, because the first one nulls target. fl is cleared before
    // super.unbind releases the base views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl = null;

    super.unbind();
  }
}
