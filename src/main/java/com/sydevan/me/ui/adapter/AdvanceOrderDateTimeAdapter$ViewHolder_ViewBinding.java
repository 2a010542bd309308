/*
 * Binds the single date radio button of an advance-order row into the holder's rbDate field and
 * nulls it on unbind. Because the target is cleared first, a second unbind throws
 * IllegalStateException.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class AdvanceOrderDateTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
    public AdvanceOrderDateTimeAdapter.ViewHolder target;

    public AdvanceOrderDateTimeAdapter$ViewHolder_ViewBinding(AdvanceOrderDateTimeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rbDate = Utils.findRequiredViewAsType(source, R.id.rb_date, "field 'rbDate'", AppCompatRadioButton.class);
    }

    @Override
    public void unbind() {
        AdvanceOrderDateTimeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbDate = null;
    }
}
