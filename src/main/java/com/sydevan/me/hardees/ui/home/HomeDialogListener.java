/*
 * Confirm-dialog callbacks for the home activity: the positive button calls exitApp and swallows
 * any exception it throws, and the negative button does nothing.
 */
package com.sydevan.me.hardees.ui.home;

import com.sydevan.me.util.DialogHelper;

public class HomeDialogListener implements DialogHelper.ConfirmListener{
    public final HardeesHomeActivity activity;

    public HomeDialogListener(HardeesHomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onNegativeBtnClick() {
    }

    @Override
    public void onPositiveBtnClick() {
        try{
            activity.exitApp();
        }catch (Exception e){
            // failures are ignored
        }
    }
}
