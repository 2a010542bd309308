/*
 * Subclasses call these helpers as plain methods. The progress dialog is created lazily on the
 * first show and then reused, so every show and hide pair, whatever its name, drives one Dialog.
 * onDestroy dismisses that Dialog and drops it, and the toasts skip null or empty messages.
 */
package app.common.module.shared.core.support;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.google.android.material.snackbar.Snackbar;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;

/**
 * Base of the app's activities: display metrics, the keyboard, toasts, snack bars, failure
 * messages and one progress dialog that every kind of wait shows.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created on the first showProgressDialog and set back to null in onDestroy; null means no
     * dialog exists for this instance yet.
     */
    private Dialog progressDialog;

    public DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    /**
     * Colours the status bar; lightStatusBar asks for dark icons on a light bar.
     */
    public void setStatusBarColor(int color, boolean lightStatusBar) {
        getWindow().setStatusBarColor(color);
        // The icon appearance goes through WindowCompat's insets controller on the same window
        // whose bar colour was just set.
        WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView()).setAppearanceLightStatusBars(lightStatusBar);
    }

    public void gotoSettings() {
        // Opens this app's own details page in system settings, addressed by a package: URI built
        // from the app's package name.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Shows the failure's message; a null failure shows nothing.
     */
    public void handleFailure(FailureResponse failure) {
        if (failure != null) {
            showShortToast(failure.getMessage());
        }
    }

    public void showProgressDialog() {
        // Showing a dialog for an activity that is finishing can fail with a window error, so the
        // call does nothing then.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new Dialog(this);
            progressDialog.setContentView(new ProgressBar(this));
            // Not cancelable, so back or an outside tap cannot close it; within this class only
            // hideProgressDialog dismisses it, and onDestroy calls that.
            progressDialog.setCancelable(false);
            if (progressDialog.getWindow() != null) {
                // A transparent window background lets only the spinner show, without the dialog's
                // frame.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        // Repeated shows are harmless and do not nest, so one hide closes the dialog after any
        // number of shows.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgressDialog();
        // Dropping the reference after dismissing leaves no dialog tied to the destroyed
        // activity's window.
        progressDialog = null;
        super.onDestroy();
    }

    /**
     * All the named variants below drive the same dialog, so hideCheckoutProgressDialog also
     * closes a dialog opened by showMenuProgressDialog.
     */
    public void showMenuProgressDialog() {
        showProgressDialog();
    }

    public void hideMenuProgressDialog() {
        hideProgressDialog();
    }

    public void showMenuCheckoutProgressDialog() {
        showProgressDialog();
    }

    public void showCheckoutProgressDialog() {
        showProgressDialog();
    }

    public void hideCheckoutProgressDialog() {
        hideProgressDialog();
    }

    public void showLightningPayProgressDialog(LightningPopup popup) {
        showProgressDialog();
    }

    public void hideLightningPayProgressDialog() {
        hideProgressDialog();
    }

    public void hideKeyboard() {
        // The focused view supplies the window token; with nothing focused, nothing happens.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT marks the request as one the user did not explicitly make.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showShortToast(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(String message) {
        if (message != null && !message.isEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Behaves exactly as showShortToast with the message alone.
     */
    public void showShortToastWithType(String message, String value, String toastCheckType) {
        showShortToast(message);
    }

    public void showSnackBar(View view, String message) {
        // A null view or message shows nothing, but an empty message still shows an empty bar,
        // unlike the toasts.
        if (view != null && message != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        }
    }
}
