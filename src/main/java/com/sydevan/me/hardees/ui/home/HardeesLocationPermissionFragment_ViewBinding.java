/*
 * Looks up the permission screen's two buttons in the inflated view and stores them on the
 * fragment; unbind clears them and throws if called twice. No click listeners are set here; the
 * fragment attaches its own in onViewCreated.
 */
package com.sydevan.me.hardees.ui.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class HardeesLocationPermissionFragment_ViewBinding implements Unbinder {
  public HardeesLocationPermissionFragment target;

  public HardeesLocationPermissionFragment_ViewBinding(HardeesLocationPermissionFragment target,
      View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing or is not an AppCompatButton.
    target.btnNoThanks = Utils.findRequiredViewAsType(source, R.id.btn_no_thanks, "field 'btnNoThanks'", AppCompatButton.class);
    target.btnLocateMe = Utils.findRequiredViewAsType(source, R.id.btn_locate_me, "field 'btnLocateMe'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    HardeesLocationPermissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNoThanks = null;
    target.btnLocateMe = null;
  }
}
