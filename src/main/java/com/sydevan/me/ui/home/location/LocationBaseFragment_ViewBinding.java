/*
 * Binds the fragment's location container and delivery-type tab bar to views found under the given
 * root, and unbind clears both fields again.
 */
package com.sydevan.me.ui.home.location;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;

public class LocationBaseFragment_ViewBinding implements Unbinder {
    public LocationBaseFragment target;

    public LocationBaseFragment_ViewBinding(LocationBaseFragment target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type makes the lookup throw, naming the field.
        target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.ll_location_container, "field 'llLocationContainer'", LinearLayout.class);
        target
                .tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
    }

    @Override
    public void unbind() {
        LocationBaseFragment target = this.target;
        // Unbinding a second time throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llLocationContainer = null;
        target.tbDeliveryType = null;
    }
}
