package app.shared;

import com.sydevan.me.ui.home.HomeActivity;

/**
 * Listener of the "drive-through not offered here" dialog shown after a country switch: the
 * positive button opens delivery instead (as the drive-thru screen does when drive-thru is off for
 * the new country); the negative button only lets the dialog close.
 */
public class DriveThroughDialogListener implements DialogHelper.DialogActionCallback {
    public final HomeActivity activity;

    public DriveThroughDialogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegativeBtnClick() {
    }

    @Override
    public void onPositiveBtnClick() {
        activity.openDelivery(false, false, null);
    }
}
