/*
 * Connects a ChooseCountryAndLanguageFragment to its continue button and its Arabic and English
 * radio buttons found under a root view, and later drops those references; the constructor binds,
 * and unbind may then run once.
 */
package com.sydevan.me.ui.onboarding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class ChooseCountryAndLanguageFragment_ViewBinding implements Unbinder {
    public ChooseCountryAndLanguageFragment target;

    public ChooseCountryAndLanguageFragment_ViewBinding(ChooseCountryAndLanguageFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.btSelectContinue = Utils.findRequiredViewAsType(source, R.id.bt_select_continue, "field 'btSelectContinue'", AppCompatButton.class);
        target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", AppCompatRadioButton.class);
        target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", AppCompatRadioButton.class);
    }

    @Override
    public void unbind() {
        ChooseCountryAndLanguageFragment target = this.target;
        // A second unbind finds target already null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btSelectContinue = null;
        target.rbArabic = null;
        target.rbEnglish = null;
    }
}
