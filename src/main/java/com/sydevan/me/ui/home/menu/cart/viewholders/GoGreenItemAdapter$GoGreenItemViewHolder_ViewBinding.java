/*
 * Binds the single checkbox of a GoGreenItemAdapter row holder and clears it in unbind; the
 * binding holds the holder until then.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class GoGreenItemAdapter$GoGreenItemViewHolder_ViewBinding implements Unbinder {
  public GoGreenItemAdapter.GoGreenItemViewHolder target;

  public GoGreenItemAdapter$GoGreenItemViewHolder_ViewBinding(
      GoGreenItemAdapter.GoGreenItemViewHolder target, View source) {
    this.target = target;

    // The lookup is required, so a row without a checkbox of this class fails when the holder is
    // created.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_items, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    GoGreenItemAdapter.GoGreenItemViewHolder target = this.target;
    // Calling unbind after it has already run throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
