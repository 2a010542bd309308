/*
 * Binds the extra current-location button on top of the base SavedAddressFragment bindings, and
 * clears that field again on unbind.
 */
package com.sydevan.me.hardees.ui.home.location.savedaddress;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesSavedAddressFragment_ViewBinding extends SavedAddressFragment_ViewBinding {

    public HardeesSavedAddressFragment target;

    public HardeesSavedAddressFragment_ViewBinding(HardeesSavedAddressFragment target, View source) {
        super(target, source);

        this.target = target;

        // Finds the view by id and casts it. This throws if the layout lacks the id or the view is
        // not an AppCompatTextView.
        target.tvUseMyCurrentLocation = Utils.findRequiredViewAsType(source, R.id.btn_use_my_current_location, "field 'tvUseMyCurrentLocation'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        HardeesSavedAddressFragment target = this.target;
        // A second unbind on the same instance throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUseMyCurrentLocation = null;

        // The base unbind runs last, after this class has cleared its own field.
        super.unbind();
    }
}
