/*
 * Looks up the icon and name views of a side-menu text row by id and assigns them to the holder's
 * fields. unbind clears those fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.sydevan.me.hardees.ui.home.sidemenu;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class HardeesSideMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HardeesSideMenuAdapter.ViewHolder target;

  public HardeesSideMenuAdapter$ViewHolder_ViewBinding(HardeesSideMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error that ButterKnife raises when the id is absent
    // from the row layout.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_side_menu_icon, "field 'ivIcon'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_side_menu_name, "field 'tvName'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HardeesSideMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvName = null;
  }
}
