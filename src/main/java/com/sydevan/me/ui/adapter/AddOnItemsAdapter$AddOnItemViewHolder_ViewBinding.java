/*
 * Wires the four views of an add-on row into the holder's fields by id, casting each to its
 * field's type, and clears them again on unbind. The string passed with each id names the field in
 * the error raised when that view is missing from the source view.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.hardees.uae.R;

public class AddOnItemsAdapter$AddOnItemViewHolder_ViewBinding implements Unbinder {
    public AddOnItemsAdapter.AddOnItemViewHolder target;

    public AddOnItemsAdapter$AddOnItemViewHolder_ViewBinding(AddOnItemsAdapter.AddOnItemViewHolder target, View source) {
        this.target = target;

        target.ivAddonItem = Utils.findRequiredViewAsType(source, R.id.iv_addon_item, "field 'ivAddonItem'", AppCompatImageView.class);
        target.tvAddonName = Utils.findRequiredViewAsType(source, R.id.tv_addon_name, "field 'tvAddonName'", AppCompatTextView.class);
        target.tvFinalPrice = Utils.findRequiredViewAsType(source, R.id.tv_final_price, "field 'tvFinalPrice'", AppCompatTextView.class);
        target.stepperView = Utils.findRequiredViewAsType(source, R.id.stepper_view, "field 'stepperView'", AddOnsStepperView.class);
    }

    @Override
    public void unbind() {
        AddOnItemsAdapter.AddOnItemViewHolder target = this.target;
        // The target reference is dropped before the fields, so a second unbind finds null here
        // and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAddonItem = null;
        target.tvAddonName = null;
        target.tvFinalPrice = null;
        target.stepperView = null;
    }
}
