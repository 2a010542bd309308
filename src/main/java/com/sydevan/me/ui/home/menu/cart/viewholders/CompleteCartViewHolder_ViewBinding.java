/*
 * Attaches the four views of a CompleteCartViewHolder row to its fields through required
 * ButterKnife lookups, and clears them again in unbind, which may run only once per binding.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class CompleteCartViewHolder_ViewBinding implements Unbinder {
  public CompleteCartViewHolder target;

  public CompleteCartViewHolder_ViewBinding(CompleteCartViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view of another class under it, makes the lookup throw while the row is
    // bound, and the message names the field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    target.ivPrImage = Utils.findRequiredViewAsType(source, R.id.iv_pr_image, "field 'ivPrImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    CompleteCartViewHolder target = this.target;
    // A second unbind throws, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAdd = null;
    target.tvPrice = null;
    target.ivPrImage = null;
  }
}
