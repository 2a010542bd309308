/*
 * Extends the shared profile-creation screen with a ButterKnife-bound green-tick image, fills the
 * form from a user model, and locks fields that are verified or that this flow makes read-only.
 * setupViewModelAndObservers builds an activity-scoped OTP view model and a fragment-scoped
 * profile-creation view model, then may call populateUser several times: first with the account's
 * current user, then with the profile view model's user in edit mode or the social flow. Each
 * populateUser call that gets past its guard ends by pushing phone, email and name to the profile
 * view model. Observers send validation errors to the input layouts, OTP results to
 * listener.openOtpScreen, and loading state to the save button style.
 */
package com.sydevan.me.hardees.ui.onboarding.profilecreation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.hardees.uae.R;

import java.util.Locale;

import app.shared.AccountViewModelFactory;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.BaseFragment;
import app.shared.StringUtils;
import app.shared.LanguageConfig;
import app.shared.OtpViewModel;
import app.shared.ProfileCreationViewModel;
import app.shared.ProfileCreationViewModelFactory;
import app.shared.UserViewModel;
import androidx.lifecycle.ViewModelProvider;

public class HardeesCreateProfileFragment extends CreateProfileFragment {

    @BindView(R.id.iv_green_tick)
    public AppCompatImageView ivGreenTick;


    /**
     * Packs the creation options into the argument bundle under the keys PROFILE_VIA, VERIFY_LATER
     * and screen; no isForEdit entry is written here.
     */
    public static HardeesCreateProfileFragment newInstance(String profileVia, boolean verifyLater, String screen) {
        Bundle args = new Bundle();
        args.putString("PROFILE_VIA", profileVia);
        args.putBoolean("VERIFY_LATER", verifyLater);
        args.putString("screen", screen);
        HardeesCreateProfileFragment newInstance = new HardeesCreateProfileFragment();
        newInstance.setArguments(args);
        return newInstance;
    }

    /**
     * Uses the same keys as newInstance plus isForEdit; note that isFirstTime is stored under
     * VERIFY_LATER, so that one key carries it.
     */
    public static BaseFragment newEditInstance(boolean isForEdit, String profileVia, boolean isFirstTime, String screen) {
        Bundle args = new Bundle();
        args.putBoolean("isForEdit", isForEdit);
        args.putString("PROFILE_VIA", profileVia);
        args.putBoolean("VERIFY_LATER", isFirstTime);
        args.putString("screen", screen);
        HardeesCreateProfileFragment fragment = new HardeesCreateProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void populateUser(UserModel user) {
        // Leaves the form untouched when there is no user, or when the user has neither a number
        // nor an email.
        if (user == null || (TextUtils.isEmpty(user.getNumber()) && TextUtils.isEmpty(user.getEmail()) ))
            return;

        // The user is stored in the shared userModel field before any view is changed.
        userModel = user;
        etEmail.setText(user.getEmail());
        etName.setText(user.getName());
        etMobileNumber.setText(user.getPhnNo());
        tlMobileNumber.setHelperText("");
        // Falls back to the stored phone country code when the user has none, so a null or
        // zero-length code shows the preference value instead.
        tvCountryCode.setText(user.getcCode() == null || user.getcCode().length() == 0 ? AppPreferences.getInstance().getPhoneCountryCode() : user.getcCode());
        // The tick starts hidden, and no branch in this method makes it visible again.
        ivGreenTick.setVisibility(View.GONE);

        // A phone-verified flag of 1 freezes the country picker and the number field and shows a
        // checkbox at the end side of the number.
        if (user.getPhnVerified()==1){
            ivFlag.setClickable(false);
            tvCountryCode.setClickable(false);
            etMobileNumber.setEnabled(false);
            ivDropDown.setVisibility(View.GONE);
            ivDropDown.setClickable(false);
            etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_green_checkbox,0);
        }
        // This runs after the phone block and keeps the number field disabled when the phone is
        // verified.
        if (user.getEmailVerified()==1){
            ivFlag.setClickable(false);
            tvCountryCode.setClickable(false);
            etMobileNumber.setEnabled(user.getPhnVerified()!=1);
            ivDropDown.setVisibility(View.GONE);
            ivDropDown.setClickable(false);

            if (!StringUtils.isBlank(user.getEmail())){
                ivGreenTick.setVisibility(View.GONE);
             }
            // The checkbox goes on the end side first; when the device language equals the
            // configured locale key, the call below replaces it with one on the start side,
            // because each call sets all four drawables at once.
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_green_checkbox,0);
            if(Locale.getDefault().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLocaleKey())) {
                etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_green_checkbox, 0, 0, 0);
            }
         }


        // Only a non-empty, verified email disables the email field; the verified-email block
        // above changes icons and phone controls but leaves the field editable.
        if (!TextUtils.isEmpty(user.getEmail()) && user.getEmailVerified() == 1) {
            etEmail.setEnabled(false);
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
            if(Locale.getDefault().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLocaleKey())) {
                etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_green_checkbox, 0, 0, 0);
            }
        }

        // A non-empty medium together with an email also locks the email field, whatever the
        // verification flag says.
        if (user.getMedium() != null && !user.getMedium().isEmpty() && !TextUtils.isEmpty(user.getEmail())) {
            etEmail.setEnabled(false);
            ivGreenTick.setVisibility(View.GONE);
        }

        // In edit mode for a user whose guest status is 0, both the phone and the email are
        // locked, whatever the verification flags are.
        if (isForEdit && AppPreferences.getInstance().getGuestStatus()==0) {


            ivFlag.setClickable(false);
            tvCountryCode.setClickable(false);
            etMobileNumber.setEnabled(false);
            ivDropDown.setVisibility(View.GONE);
            ivDropDown.setClickable(false);

            etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0, R.drawable.ic_green_checkbox,0);
            if(Locale.getDefault().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLocaleKey())) {
                etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_green_checkbox, 0, 0, 0);
            }


            etEmail.setEnabled(false);
            ivGreenTick.setVisibility(View.GONE);
        }

        // Reached on every call that passes the guard, so the view model's save state tracks the
        // values just shown.
        profileViewModel.updateSaveState(user.getPhnNo(), user.getEmail(), user.getName());
    }

    @Override
    public void showEmailError(Event<ValidationError> validationErrorEvent) {
        // A null payload means no error, so the email gets the checkbox; otherwise the layout
        // shows the message, the alert icon replaces the checkbox, and focus moves to the email
        // field.
        if (validationErrorEvent.getData() == null)
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
        else {
            tlEmail.setError(getValidationMessage(validationErrorEvent.peekContent()));
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);
            tlEmail.requestFocus();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setupViewModelAndObservers() {
        // Each factory wraps its own new UserViewModel built over the same shared container.
        AccountViewModelFactory accountViewModelFactory = new AccountViewModelFactory(new UserViewModel(AppContainer.getInstance()));
        ProfileCreationViewModelFactory profileCreationViewModelFactory = new ProfileCreationViewModelFactory(new UserViewModel(AppContainer.getInstance()));

        // Scoped to the activity, so any fragment of the same activity that asks for OtpViewModel
        // gets this same instance.
        accountViewModel = (new ViewModelProvider(getActivity(), accountViewModelFactory)).get(OtpViewModel.class);
        accountViewModel.captureCurrentScreen(getActivity(), OnBoardingFragment.class.getSimpleName());
        // Must be created before the populateUser call below, because populateUser ends with
        // profileViewModel.updateSaveState.
        profileViewModel = (new ViewModelProvider(this, profileCreationViewModelFactory)).get(ProfileCreationViewModel.class);
        populateUser(accountViewModel.getCurrentUser());
        // Handled events are skipped, so a value that LiveData hands again to a new observer does
        // not replay the failure.
        accountViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), failureResponseEvent -> {
            if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
                hideProgressDialog();
                handleFailure(failureResponseEvent.getData());
            }
        });

        accountViewModel.getRegisterOtpResult().observe(getViewLifecycleOwner(), resultEvent -> {
            if (!resultEvent.isAlreadyHandled()) {
                hideProgressDialog();
                Result<OtpResponseData> data = resultEvent.getData();
                // The OTP screen opens only when the result carries a non-blank OTP id; otherwise
                // the dialog is hidden and nothing else happens.
                if (data != null && data.getData() != null && (!StringUtils.isBlank(data.getData().getOtpid()))) {
                    listener.openOtpScreen(isEditMode, accountViewModel.getPhoneFlow(), accountViewModel.getGuestFlow(), accountViewModel.isSocialLoginFlow(), data.getData().getOtpid(), data.getData().getEmail(), verifyLater, "OTP");
                }
            }
        });

        profileViewModel.getEmailErrorLiveData().observe(getViewLifecycleOwner(), this::showEmailError);
        profileViewModel.getMobileErrorLiveData().observe(getViewLifecycleOwner(), validationErrorEvent -> {
            tlMobileNumber.setError(validationErrorEvent.getData());
            tlMobileNumber.requestFocus();
        });
        profileViewModel.getNameErrorLiveData().observe(getViewLifecycleOwner(), validationErrorEvent -> {
            tlName.setError(validationErrorEvent.getData());
            tlName.requestFocus();
        });
        // True while saving gives the inactive button style; false restores the active one.
        profileViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), isSaving -> {
            hideProgressDialog();
            if (isSaving) {
                styleSaveButtonInactive();
            } else {
                styleSaveButtonActive();
            }
        });
        profileViewModel.getFocusLiveData().observe(getViewLifecycleOwner(), focusRequestEvent -> {

            // Runs only for an unhandled event whose payload is true; it then passes each of the
            // three fields to handleFocusChange and raises the keyboard.
            if (focusRequestEvent != null && !focusRequestEvent.isAlreadyHandled() && focusRequestEvent.getData()) {
                handleFocusChange(etEmail);
                handleFocusChange(etMobileNumber);
                handleFocusChange(etName);
                showKeyboard();
            }
        });
        profileViewModel.getUserResultLiveData().observe(getViewLifecycleOwner(), resultEvent -> {
            hideProgressDialog();
            handleUserResult(resultEvent.getData());
        });
        profileViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), emptyResponseEvent -> {
            hideProgressDialog();
        });

        profileViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), failureResponseEvent -> {
            hideProgressDialog();
            // Only failure code 104 shows a toast; other codes just hide the progress dialog.
            if (failureResponseEvent.peekContent().getCode() == 104)
                showShortToast(failureResponseEvent.peekContent().getMessage());
        });
        // In edit mode the form is filled again from the profile view model's user, overwriting
        // what the account user put there.
        if (isForEdit)
            populateUser(profileViewModel.getUser());

        if (isEditMode && !profileViewModel.isProfileComplete()) {
            cb.setVisibility(View.VISIBLE);
            tvLogMeIn.setVisibility(View.VISIBLE);
        }




        // The social flow matches "SOCIAL" in any letter case, hides the login and fill-details
        // views, shows the save button and title, and refills the form from the profile view
        // model's user.
        if (profileVia!=null&&profileVia.equalsIgnoreCase("SOCIAL")){
            loginView.setVisibility(View.GONE);
            tvOr.setVisibility(View.GONE);
            tvFillDetails.setVisibility(View.GONE);
            tvDetail.setVisibility(View.VISIBLE);
            btSave.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.GONE);
            tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.create_profile));
            populateUser(profileViewModel.getUser());
        }
        // Keeps this.cartEntries current for as long as the fragment is observing.
        AppContainer.getInstance().getDatabase().getCartDao().getCartItemsLive().observe(getViewLifecycleOwner(), cartEntries -> this.cartEntries = cartEntries);
    }

}
