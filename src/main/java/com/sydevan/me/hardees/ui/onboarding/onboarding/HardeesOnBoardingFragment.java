/*
 * Phone, social and skip login screen. Taps arrive in onViewClicked. Phone, Facebook and Google
 * logins first pass through runAfterTermsAccepted, which parks the action in pendingTermsAction
 * until the terms sheet's checkbox is ticked. The phone path runs requestOtp and then
 * verifyPhoneAfterTerms. That either logs in through the partner programme (loginWithNumber,
 * opening the OTP screen on success) or asks the view model for a registration OTP. The language
 * radio buttons restart the onboarding activity, and onActivityResult forwards Facebook and Google
 * sign-in results to the social login manager.
 */
package com.sydevan.me.hardees.ui.onboarding.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;
import butterknife.OnTouch;

import com.sydevan.me.App;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.solmeno.common.events.FirebaseAnalyticsEvents;
import com.solmeno.common.base_response.Result;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.solmeno.domain.model.request.LoginRequest;
import com.solmeno.presentation.viewModel.SolmeNoLoginViewModel;
import com.solmeno.presentation.adapter.AmrBenefitsAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.gms.auth.api.credentials.Credential;
import com.hardees.uae.R;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.ValidationError;

import java.security.MessageDigest;

import app.shared.AppPreferences;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.GoogleSignInHelper;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.shared.NetworkUtils;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class HardeesOnBoardingFragment extends OnBoardingFragment implements View.OnTouchListener {
    /**
     * Read from the LOGIN_STATUS argument; false when that key is absent.
     */
    public boolean loginStatus;
    /**
     * True only when the source argument names the location screen, compared case-insensitively.
     */
    public boolean fromLocation;
    /**
     * Set by the terms sheet's checkbox. Once true, runAfterTermsAccepted runs actions at once;
     * unticking sets it back to false.
     */
    public boolean termsAccepted;
    // A login action tapped before the terms were accepted.
    public Runnable pendingTermsAction;

    /**
     * screen goes under "source", which onCreate reads. A null screen still stores the key, and
     * onCreate then leaves fromLocation false.
     */
    public static BaseFragment newInstance(String screen, boolean isFromCheckout) {
        Bundle bundle = new Bundle();
        bundle.putString("source", screen);
        bundle.putBoolean("IS_FROM_CHECKOUT", isFromCheckout);
        HardeesOnBoardingFragment onBoardingFragment = new HardeesOnBoardingFragment();
        onBoardingFragment.setArguments(bundle);
        return onBoardingFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(R.color.white);
        if (getArguments() != null && getArguments().containsKey("source")) {
            String screen = getArguments().getString("source");
            loginStatus = getArguments().getBoolean("LOGIN_STATUS");
            // A null or blank source skips the comparison and fromLocation keeps its default
            // false.
            if (!CartSpanUtils.isNullOrBlank(screen)) {
                this.fromLocation = screen.equalsIgnoreCase(LocationFragment.class.getSimpleName());
            }

        }
        printKeyHash();
    }

    public final void verifyPhoneAfterTerms() {

        // With the partner programme on, the number must pass isEmailValid before loginWithNumber
        // runs, and a failed check does nothing further. Without it, the view model requests a
        // registration OTP with no such check.
        if (PrefManager.getInstance().isAmrEnabled()) {
            OTPRequestModel number = buildOtpRequest(etMobileNumber.getText().toString().trim());
            if (viewModel.isEmailValid(number.getPhnNo())) {
                loginWithNumber(etMobileNumber.getText().toString().trim());
            }
        } else {
            OTPRequestModel number = buildOtpRequest(etMobileNumber.getText().toString().trim());
            viewModel.requestRegisterOtp(number);
        }

    }

    @Override
    public void onCredentialCountrySwitch(Credential chosenCredential, ContrySpecificValidation detectedCountry) {
        try {
            syncHomeMenu();
            viewModel.applyCountryValidation(detectedCountry, cartEntries == null || cartEntries.size() == 0);
            updateCountryInfo();
            String mobileNumber = chosenCredential.getId().replace(detectedCountry.getDefaultCCode(), "");

            etMobileNumber.setText(mobileNumber);
            final String countryName = detectedCountry.getCountry().toUpperCase();
            String message = String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.your_country_has_been_switch), countryName);
            tlPhoneNumber.setError(message);

            // An empty cart gets the short switch message; a cart with items gets a longer toast
            // with the cart wording.
            if (cartEntries == null || cartEntries.size() == 0)
                showShortToast(message);
            else showLongToast(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.your_country_has_been_switch_if_cart), countryName));
        } catch (Exception ignored) {
        }

    }


    public final void printKeyHash() {
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String keyHash = new String(Base64.encode(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        } catch (Exception e) {
        }
    }


    @Override
    @OnTouch(R.id.et_mobile_number)
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN on the number field runs etMobileNumberClick. Returning false leaves the
        // event to the field, so it still focuses and its click listener can still fire.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_mobile_number:
                    etMobileNumberClick();
                    break;
            }
        }
        return false;
    }

    @Override
    @OnClick({R.id.tv_facebook, R.id.tv_google, R.id.et_mobile_number, R.id.bt_select, R.id.tv_skip_continue, R.id.iv_flag, R.id.iv_drop_down, R.id.ll_amr_login_powered, R.id.tv_country_code, R.id.tl_phone_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_facebook: {
                // Facebook and Google logins both wait on the terms before starting.
                runAfterTermsAccepted(this::startFacebookLogin);
                break;
            }
            case R.id.tv_google: {
                runAfterTermsAccepted(this::startGoogleLogin);
                break;

            }

            case R.id.bt_select: {
                // A tap on a disabled button is ignored.
                if (!btSelect.isEnabled())
                    return;

                // Empty input shows the empty-data error. Otherwise the input must pass
                // isEmailValid and have exactly the stored phone length, e.g. 9 characters when
                // that length is 9, before the OTP request waits on the terms.
                if (CartSpanUtils.isNullOrBlank(etMobileNumber.getText().toString().trim()))
                    tlPhoneNumber.setError(viewModel.getPhoneErrorMessage(getActivity(), ValidationError.EMPTY_DATA));
                else {
                    String currentInput = etMobileNumber.getText().toString().trim();
                    if (viewModel.isEmailValid(currentInput) && currentInput.length() == PrefManager.getInstance().getPhoneLength()) {
                        runAfterTermsAccepted(this::requestOtp);
                    } else {
                        // A failed check shows the country message as the field error and restyles
                        // the button as disabled.
                        tlPhoneNumber.setError(viewModel.getCountry());
                        applyDisabledButtonStyle();
                    }
                }
                break;
            }

            case R.id.tv_skip_continue: {
                // Skipping needs a network connection; without one only a toast is shown.
                if (NetworkUtils.isNetworkAvailable())
                    skipLogin();
                else showShortToast(getString(R.string.txt_no_internet));
                break;
            }

            case R.id.ll_amr_login_powered: {
                FirebaseAnalyticsEvents.INSTANCE.fireAmrLoginEvent("AppLoginPage", "Iicon",
                        "ClickOnAMR_Login", "", "");
                showAllBenefits();
                break;
            }

            case R.id.iv_flag:
            case R.id.iv_drop_down: {
                viewModel.changeClickedFirebaseEvent("ChangeCountryDialogOnLogin", "");
                showCountryPicker();
                break;
            }

            case R.id.tv_t_c:
                super.onViewClicked(view);
                break;

        }
    }

    /**
     * Runs the action once the terms are accepted (the terms sheet's box ticked and its button
     * tapped). Until then it waits while the sheet asks; the sheet's Terms and Privacy links
     * close it and open their pages, and resumePendingTerms asks again on the way back.
     */
    public void runAfterTermsAccepted(Runnable action) {
        // pendingTermsAction is overwritten on each call, so only the most recently tapped action
        // waits.
        if (termsAccepted) {
            action.run();
            return;
        }
        pendingTermsAction = action;
        DialogHelper.showTermsConcernDialog(requireContext(), getString(R.string.i_agree_with_terms_condition),
                getString(R.string.terms_concern_message), PrefManager.getInstance().isArabic(), true, new DialogHelper.CheckboxListener() {
                    @Override
                    public void onAccept() {
                        ((OnBoardingActivity) requireActivity()).openPrivacyPolicy();
                    }

                    @Override
                    public void onDecline() {
                        navigator.openTermsAndConditions();
                    }

                    @Override
                    public void onCheckedChanged(boolean isChecked) {
                        // Ticking stores acceptance and resumes the parked action, which now runs
                        // at once through runAfterTermsAccepted; unticking only clears
                        // termsAccepted.
                        termsAccepted = isChecked;
                        if (isChecked) resumePendingTerms();
                    }
                });
    }

    /**
     * Back on this screen, the action waiting for the terms goes on, or asks for them again.
     */
    public void resumePendingTerms() {
        // The field is cleared before the call so the parked action runs at most once per resume;
        // if the terms are still unaccepted, runAfterTermsAccepted parks it again and reopens the
        // sheet.
        Runnable action = pendingTermsAction;
        pendingTermsAction = null;
        if (action != null) runAfterTermsAccepted(action);
    }

    /**
     * The partner programme's benefits, from its config, in a bottom sheet.
     */
    public void showAllBenefits() {
        // A plain RecyclerView is the sheet's whole content, built fresh on each tap from the
        // saved benefits list.
        RecyclerView benefits = new RecyclerView(requireContext());
        benefits.setLayoutManager(new LinearLayoutManager(requireContext()));
        benefits.setAdapter(new AmrBenefitsAdapter(SolmeNoPrefManager.INSTANCE.getBenefitsList()));
        BottomSheetDialog sheet = new BottomSheetDialog(requireContext());
        sheet.setContentView(benefits);
        sheet.show();
    }

    public final void requestOtp() {
        // The progress dialog shown here is hidden by loginWithNumber's observer. The social flag
        // is cleared, and the tracked event records whether a leading zero was stripped.
        showProgressDialog();
        viewModel.setSocialLogin(false);
        viewModel.trackLoginEvent("PhoneNumberVerification", "RequestOTP", "ClickOnSubmit",
                null, null,
                leadingZeroStripped ? "Yes" : "No");
        verifyPhoneAfterTerms();
    }

    public final void startFacebookLogin() {
        viewModel.onNavigateBack();
        // Both social starts need a network connection; without one only a toast is shown.
        if (NetworkUtils.isNetworkAvailable()) loginWithFacebook();
        else showShortToast(getString(R.string.txt_no_internet));
    }

    public final void startGoogleLogin() {
        viewModel.onLogout();
        if (NetworkUtils.isNetworkAvailable()) loginWithGoogle();
        else showShortToast(getString(R.string.txt_no_internet));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The partner programme's texts and benefits shown on this screen come from its config.
        if (PrefManager.getInstance().isAmrEnabled())
            SolmeNoLoginViewModel.create().getconfigDataApi().observe(getViewLifecycleOwner(), config -> {
                // A null config leaves any previously saved config in place.
                if (config != null) SolmeNoPrefManager.INSTANCE.saveConfigData(config);
            });
    }

    /**
     * The partner programme's login with the number: the partner sends the OTP, which the OTP
     * screen checks with the partner ("AMR").
     */
    public void loginWithNumber(String number) {
        // The OTP screen names the number it was sent to, as after the app's own OTP request.
        viewModel.getCurrentUser().setcCode(AppPreferences.getInstance().getPhoneCountryCode());
        viewModel.getCurrentUser().setPhnNo(number);
        // The observer is tied to the view lifecycle, so a result that arrives after the view is
        // gone is not delivered. Success opens the OTP screen with the partner's OTP id and the
        // "AMR" profile source; failure toasts the partner's message.
        SolmeNoLoginViewModel.create().callLoginAPi(new LoginRequest(AppPreferences.getInstance().getPhoneCountryCode(), number,
                AppPreferences.getInstance().isSavedUserConsent())).observe(getViewLifecycleOwner(), result -> {
            hideProgressDialog();
            if (result.getStatus() == Result.Status.SUCCESS)
                navigator.openOtpScreen(isFromCheckout, viewModel.getPhoneFlow(), viewModel.getGuestFlow(), false, result.getData().getOtpId(), null, false, "AMR");
            else showShortToast(result.getFailureResponse().getMessage());
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (skipLanguageCallback) {
            // Ignore this callback once.
            skipLanguageCallback = false;
            return;
        }

        // Both listeners are dropped first, so further checked changes on either button, such as
        // the other one unchecking, do not re-enter this method.
        rbArabic.setOnCheckedChangeListener(null);
        rbEnglish.setOnCheckedChangeListener(null);

        // The Arabic button takes LocaleManager's country code and the other button takes its
        // language code.
        String languageCode = buttonView.getId() == R.id.rb_arabic ? LocaleManager.Companion.getInstance().getCountryCode() : LocaleManager.Companion.getInstance().getLanguageCode();
        viewModel.setLanguage(languageCode);
        viewModel.reInitCacheManager();

        // The activity's currentLanguage is carried into the restarted activity, whose onCreate
        // reads it back; CLEAR_TOP removes activities above an existing instance.
        Intent intent = new Intent(getActivity(), HardeesOnBoardingActivity.class);
        intent.putExtra("current_language", ((HardeesOnBoardingActivity) getActivity()).currentLanguage);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook results reach the manager before super, and only with non-null data.
        if (!CartSpanUtils.isNullOrBlank(socialProvider) && socialProvider.equalsIgnoreCase("FACEBOOK")) {
            if (null != this.socialLoginManager && null != data) {
                this.socialLoginManager.onFacebookActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Google results are handled after super, only for RC_SIGN_IN with RESULT_OK and non-null
        // data.
        if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
            if (data != null && resultCode == Activity.RESULT_OK) {
                if (null != this.socialLoginManager) {
                    this.socialLoginManager.handleGoogleResult(data);
                }
            }
        }
    }
}
