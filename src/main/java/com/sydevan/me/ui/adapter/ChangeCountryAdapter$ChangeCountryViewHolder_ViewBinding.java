/*
 * Looks up the main layout and the country radio button of a country row by id, casts each to its
 * field's type and stores it on the holder. unbind nulls both fields. The target is cleared first,
 * so calling unbind twice throws IllegalStateException rather than clearing twice.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class ChangeCountryAdapter$ChangeCountryViewHolder_ViewBinding implements Unbinder {
    public ChangeCountryAdapter$ChangeCountryViewHolder target;

    public ChangeCountryAdapter$ChangeCountryViewHolder_ViewBinding(ChangeCountryAdapter$ChangeCountryViewHolder target, View source) {
        this.target = target;

        target.clMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
        target.rbCountry = Utils.findRequiredViewAsType(source, R.id.rb_country, "field 'rbCountry'", AppCompatRadioButton.class);
    }

    @Override
    public void unbind() {
        ChangeCountryAdapter$ChangeCountryViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clMain = null;
        target.rbCountry = null;
    }
}
