/*
 * Looks up the rb_date view in the item layout, casts it to a radio button and stores it in the
 * holder's rbDate field; unbind later clears that field.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class TimeSlotAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeSlotAdapter.ViewHolder target;

  @UiThread
  public TimeSlotAdapter$ViewHolder_ViewBinding(TimeSlotAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rbDate = Utils.findRequiredViewAsType(source, R.id.rb_date, "field 'rbDate'", AppCompatRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeSlotAdapter.ViewHolder target = this.target;
    // The target is nulled after the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbDate = null;
  }
}
