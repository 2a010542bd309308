/*
 * Looks up CommonMenuViewHolder's three text views by id after the base binding runs, and clears
 * them on unbind. findRequiredViewAsType throws when a view is missing or has another type, so the
 * item layout must contain all three ids.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.hardees.uae.R;

public class CommonMenuViewHolder_ViewBinding extends MenuViewHolder_ViewBinding {
  public CommonMenuViewHolder target;

  public CommonMenuViewHolder_ViewBinding(CommonMenuViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.tvCustomize = Utils.findRequiredViewAsType(source, R.id.tv_customize, "field 'tvCustomize'", AppCompatTextView.class);
    target.tvAddOn = Utils.findRequiredViewAsType(source, R.id.tv_add_on, "field 'tvAddOn'", AppCompatTextView.class);
    target.tvcustomized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'tvcustomized'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CommonMenuViewHolder target = this.target;
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCustomize = null;
    target.tvAddOn = null;
    target.tvcustomized = null;

    super.unbind();
  }
}
