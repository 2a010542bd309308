/*
 * Verifies an OTP for login or registration and can also show lucky-draw entry details.
 * setupViewModelAndObservers binds an activity-scoped OtpViewModel and a fragment-scoped
 * ProfileCreationViewModel, then observes OTP requests, verification, failures and login results.
 * Each observer hides the progress dialog and records analytics events. It also fills the detail
 * text with the phone number and blocks copy and paste menus on the four digit fields.
 * updateDetailText then swaps in the email text when needed and shows or hides the lucky-draw
 * panel. The inherited fields resendPending, otpId, isFromEmail and emailOtpRequested are shared
 * state that these observers read and reset.
 */
package app.shared;

import android.os.Build;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.util.AppConstants;
import com.hardees.uae.R;

public class LuckyDrawOtpFragment extends OTPVerificationFragment {

    public static LuckyDrawOtpFragment newInstance() {
        return new LuckyDrawOtpFragment();
    }

    @Override
    public void setupViewModelAndObservers() {

        AccountViewModelFactory viewModelFactory = new AccountViewModelFactory(new UserViewModel(AppContainer.getInstance()));
        // The OTP view model is scoped to the activity, so it is shared with other fragments in
        // the same activity; the login helper below is scoped to this fragment only.
        viewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(OtpViewModel.class);
        // Records the screen under OnBoardingFragment's simple name, not under this class's name.
        viewModel.captureCurrentScreen(getActivity(), OnBoardingFragment.class.getSimpleName());
        viewModel.getOtpRequestResult().observe(this, otpResponseDataEvent -> {

            // Events reported as already handled are skipped, so a value delivered again does
            // nothing.
            if (!otpResponseDataEvent.isAlreadyHandled()) {
                hideProgressDialog();
                Result<OtpResponseData> result = otpResponseDataEvent.getData();
                // Clears resendPending once a request answer arrives, so the failure observer will
                // not reset the timer for a resend that already succeeded.
                resendPending = false;
                if (result != null) otpId = result.getData().getOtpid();
                // The request-again event is tracked even when the result is null.
                viewModel.trackLoginEvent((isFromEmail ? "EmailIDVerification" : "PhoneNumberVerification"), "RequestOTP", "ClickOnRequestAgain", null, null, null);
                if (result != null) {
                    showShortToast(result.getMsg());
                }
            }

        });

        viewModel.getVerifyResult().observe(this, verifyOtpViewStateEvent -> {
            // The dialog is hidden before the null check, so even a null event dismisses it.
            hideProgressDialog();
            if (verifyOtpViewStateEvent != null && !verifyOtpViewStateEvent.isAlreadyHandled()) {

                onUserVerified(verifyOtpViewStateEvent.getData());
                App.firebaseAnalytics.setUserId(verifyOtpViewStateEvent.data.getId());
                // In the first two branches isFromEmail is true, so the label is always
                // EmailIDVerification, and emailOtpRequested picks Existing or New. In the last
                // branch the label is always PhoneNumberVerification, and the user is New when the
                // returned user has a blank email, otherwise Existing.
                if (isFromEmail && emailOtpRequested){
                    viewModel.trackLoginEvent((isFromEmail?"EmailIDVerification": "PhoneNumberVerification"),"OTPVerification","ClickOnVerify","Existing","Success",null );
                }else if (isFromEmail && !emailOtpRequested){
                    viewModel.trackLoginEvent((isFromEmail?"EmailIDVerification": "PhoneNumberVerification"),"OTPVerification","ClickOnVerify","New","Success",null );
                }else {
                    viewModel.trackLoginEvent((isFromEmail?"EmailIDVerification": "PhoneNumberVerification"),"OTPVerification","ClickOnVerify",(StringUtils.isBlank(verifyOtpViewStateEvent.data.email)? "New": "Existing"),"Success",null );
                }
            }
        });

        viewModel.getFailureResponseLiveData().observe(this, failureEvent -> {
            if (failureEvent != null && failureEvent.getData() != null) {

                hideProgressDialog();
                // Codes 101 and 102 show the server message as a long toast and track a failure,
                // labelled Existing when the email field is blank and New otherwise. Every other
                // code goes to handleFailure.
                if (102 == failureEvent.peekContent().getCode() || 101 == failureEvent.peekContent().getCode()) {
                    showLongToast(failureEvent.getData().getMessage());
                    viewModel.trackLoginEvent((isFromEmail?"EmailIDVerification": "PhoneNumberVerification"),"OTPVerification","ClickOnVerify",(StringUtils.isBlank(email)? "Existing": "New"),"Failure",null );
                } else
                    handleFailure(failureEvent.getData());

                // If a resend was in flight when the failure arrived, the countdown is stopped and
                // the resend option is offered again right away.
                if (resendPending) {
                    cancelTimer();
                    showResendOption();
                    resendPending = false;
                }
            }
        });

        ProfileCreationViewModelFactory profileCreationViewModelFactory = new ProfileCreationViewModelFactory(new UserViewModel(AppContainer.getInstance()));

        loginHelper = new ViewModelProvider(this, profileCreationViewModelFactory).get(ProfileCreationViewModel.class);

        loginHelper.getLoginResult().observe(this, userViewStateEvent -> {
            hideProgressDialog();
            handleResult(userViewStateEvent.getData());
        });

        loginHelper.getUserResultLiveData().observe(this, result -> hideProgressDialog());

        loginHelper.getFailureResponseLiveData().observe(this, failureEvent -> {

            hideProgressDialog();
            // Only code 104 shows a toast; other login failures only hide the dialog.
            if (failureEvent.peekContent().getCode() == 104) {
                showShortToast(failureEvent.peekContent().getMessage());
            }

        });

        // When the arguments contain the phone key, the mobileNumber field is used rather than the
        // argument value itself. Otherwise the number comes from the current user, and the country
        // code below follows the same rule.
        String phoneNumber = (getArguments() != null && getArguments().containsKey(AppConstants.phoneNumber)) ? mobileNumber : viewModel.getCurrentUser().getNumber();

        String countryCode = (getArguments() != null && getArguments().containsKey(AppConstants.countryCode)) ? this.countryCode : viewModel.getCurrentUser().getcCode();

        // Arabic locale puts the number before the country code and uses the phone-specific text
        // builder. The bolded substring must match the order used inside the built text, or no
        // span is applied.
        if (AppPreferences.getInstance().isArabicLocale()) {
            tvDetail.setText(AppUtils2.applyBoldSpan(buildPhoneDetailText(viewModel.getCurrentUser()), phoneNumber + " " + countryCode));
        } else {
            tvDetail.setText(AppUtils2.applyBoldSpan(buildDetailText(viewModel.getCurrentUser()), countryCode + " " + phoneNumber));
        }

        // Below Honeycomb, clearing the context menu removes copy and paste. On later versions,
        // returning false from onCreateActionMode cancels the selection action mode, so no copy or
        // paste toolbar appears.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            et1.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.clear();
                }
            });
        } else {
            et1.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

            });
        }


        // Same blocking for the second digit field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            et2.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.clear();
                }
            });
        } else {
            et2.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

            });
        }

        // Same blocking for the third digit field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            et3.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.clear();
                }
            });
        } else {
            et3.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

            });
        }
        // Same blocking for the fourth digit field.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            et4.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

                @Override
                public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                    menu.clear();
                }
            });
        } else {
            et4.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }

            });
        }
    }

    /**
     * For email verification, the detail text is replaced by the mobile-number prompt plus the
     * current user's email, falling back to the email field when that email is blank.
     */
    @Override
    public void updateDetailText() {
        if (isFromEmail) {
            tvDetail.setText(String.format(" %s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number), (!StringUtils.isBlank(viewModel.getCurrentUser().getEmail())) ? viewModel.getCurrentUser().getEmail() : email));
        }

        // The lucky-draw panel is shown with the stored name, argument email, phone number and
        // invoice id only when fromLuckyDraw is set; otherwise it is hidden.
        if (fromLuckyDraw){
            lucky_draw_details_layout.setVisibility(View.VISIBLE);
            tvFullName.setText(fullName);
            tvEmail.setText(argEmail);
            tvPhoneNumber.setText(mobileNumber);
            tvInvoiceId.setText(invoiceId);
        }else {
            lucky_draw_details_layout.setVisibility(View.GONE);
        }
    }

}
