/*
 * Confirm-dialog callbacks for the home fragment: the positive button hides the keyboard and
 * ignores any exception it throws, and the negative button does nothing.
 */
package com.sydevan.me.hardees.ui.home;

import com.sydevan.me.util.DialogHelper;

public class KeyboardHideDialogListener implements DialogHelper.ConfirmListener{
    public final HardeesHomeFragment fragment;
    public KeyboardHideDialogListener(HardeesHomeFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onNegativeBtnClick() {
    }

    @Override
    public void onPositiveBtnClick() {
        try{
            fragment.hideKeyboard();
        }catch (Exception e){
            // failures are ignored
        }
    }
}
