/*
 * Base fragment that hands UI work to its host activity: progress dialogs, keyboard, toasts,
 * snackbars, settings and back navigation. Nearly every helper casts getActivity() to
 * BaseActivity; handleFailure instead needs a BaseActivity2. Most helpers do nothing while the
 * fragment has no activity. The show-dialog helpers also require the fragment to be added and
 * visible. onCreate wires failureResponseObserver to onFailure, so failures that reach that
 * observer end up as a short toast unless a subclass overrides onFailure.
 */
package app.shared;

import app.common.module.shared.core.support.BaseActivity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;

import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;

import java.util.Objects;

public class BaseFragment extends Fragment
{


    /**
     * Assigned in onCreate, so it is null before then; register it with an observe call only after
     * onCreate has run.
     */
    public Observer<FailureResponse> failureResponseObserver;

    /**
     * method to get display metrics
     * @return display metrics of the host activity
     */
    public DisplayMetrics getDisplayMetrics()
    {
        // This call has no null guard, so it throws when no activity is attached, and the cast
        // fails if the host is not a BaseActivity.
        return ((BaseActivity) getActivity()).getDisplayMetrics();
    }

    /**
     * method go to settings page
     */
    public void gotoSettings()
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).gotoSettings();
    }

    public void handleFailure(FailureResponse failure)
    {
        // Unlike the other helpers, this one requires the host to be a BaseActivity2 and forwards
        // to its handleFailure2.
        if (getActivity() != null)
            ((BaseActivity2) getActivity()).handleFailure2(failure);
    }

    /**
     * method to hide checkout progress dialog
     */
    public void hideCheckoutProgressDialog()
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).hideCheckoutProgressDialog();
    }


    /**
     * method to hide keyboard
     */
    public void hideKeyboard()
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).hideKeyboard();
    }

    public void hideLightningPayProgressDialog()
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).hideLightningPayProgressDialog();
    }

    public void hideMenuProgressDialog()
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).hideMenuProgressDialog();
    }

    /**
     * method to hide progress dialog
     */
    public void hideProgressDialog()
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).hideProgressDialog();
    }

    /**
     * method go back
     */
    public void onBackPress()
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The method reference is bound to this instance, so a subclass that overrides onFailure
        // changes what the shared observer does.
        failureResponseObserver = this::onFailure;
    }

    public void onFailure(FailureResponse failureResponse)
    {
        // Default failure handling shows the failure message as a short toast, which goes through
        // the same attached-activity guard.
        showShortToast(failureResponse.getMessage());
    }

    /**
     * method to show checkout progress dialog
     */
    public void showCheckoutProgressDialog()
    {
        // Show calls also require the fragment to be added and visible, so a hidden fragment never
        // opens a dialog, while the hide calls skip those checks so a dialog can still be
        // dismissed.
        if (getActivity() != null && isAdded() && isVisible())
            ((BaseActivity) getActivity()).showCheckoutProgressDialog();
    }


    /**
     * method to show keyboard
     */
    public void showKeyboard()
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showKeyboard();
    }

    public void showLightningPayProgressDialog(LightningPopup popup)
    {
        if (getActivity() != null && isAdded() && isVisible())
            ((BaseActivity) getActivity()).showLightningPayProgressDialog(popup);
    }

    public void showLongToast(String message)
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showLongToast(message);
    }

    public void showMenuCheckoutProgressDialog() {
        // Here requireNonNull takes the place of the null guard, so a missing activity throws
        // NullPointerException instead of being skipped.
        if (isAdded() && isVisible())
            ((BaseActivity) Objects.requireNonNull(getActivity())).showMenuCheckoutProgressDialog();
    }

    public void showMenuProgressDialog() {
        if (getActivity() != null && isAdded() && isVisible())
            ((BaseActivity) getActivity()).showMenuProgressDialog();
    }

    /**
     * method to show progress dialog
     */
    public void showProgressDialog()
    {
        if (getActivity() != null && isAdded() && isVisible())
            ((BaseActivity) getActivity()).showProgressDialog();
    }

    /**
     * method to show toast message
     *
     * @param message message to show
     */
    public void showShortToast(String message)
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showShortToast(message);
    }

    /**
     * method to show toast message
     *
     * @param message message to show
     */
    public void showShortToast(String message, String value, String toastCheckType) {
        // This overload forwards to showShortToastWithType, and the activity interprets value and
        // toastCheckType.
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showShortToastWithType(message, value, toastCheckType);
    }

    /**
     * method to show snack bar
     *
     * @param view view
     * @param message message to be shown
     */
    public void showSnackBar(View view, String message)
    {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).showSnackBar(view, message);
    }

    public Observer<FailureResponse> getFailureResponseObserver()
    {
        return failureResponseObserver;
    }
}
