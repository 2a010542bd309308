/*
 * Binds the location fragment's search border layout and its confirm-location button after the
 * parent binding has run. Clicks on the button go through a debouncing listener to the fragment's
 * onViewClicked. unbind clears the field, detaches the listener and then calls the parent unbind;
 * calling it twice throws IllegalStateException.
 */
package com.sydevan.me.hardees.ui.home.location.addlocation;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesLocationFragment_ViewBinding extends LocationFragment_ViewBinding {
  public HardeesLocationFragment target;

  /**
   * Holds the confirm button only so unbind can remove its listener.
   */
  public View view2131361944;

  public HardeesLocationFragment_ViewBinding(HardeesLocationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rlBorderAroundSearch = Utils.findRequiredViewAsType(source, R.id.rl_border_around_search, "field 'rlBorderAroundSearch'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm_location, "method 'onViewClicked'");
    view2131361944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HardeesLocationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBorderAroundSearch = null;

    // The listener is removed before the reference is dropped, because it captures the fragment.
    view2131361944.setOnClickListener(null);
    view2131361944 = null;

    super.unbind();
  }
}
