/*
 * Connects the cart container view to the address screen on top of the base class's bindings, and
 * releases it again on unbind. unbind may run only once: a second call throws, because the target
 * is cleared the first time. The subclass field is nulled before the base bindings are released.
 */
package com.sydevan.me.hardees.ui.home.profile.myaddresses;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesMyAddressesFragment_ViewBinding extends MyAddressesFragment_ViewBinding {
  public HardeesMyAddressesFragment target;

  public HardeesMyAddressesFragment_ViewBinding(HardeesMyAddressesFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails right away if the layout has no view with this id or the view is not a
    // ConstraintLayout.
    target.clCart = Utils.findRequiredViewAsType(source, R.id.cl_cart, "field 'clCart'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    HardeesMyAddressesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clCart = null;

    super.unbind();
  }
}
