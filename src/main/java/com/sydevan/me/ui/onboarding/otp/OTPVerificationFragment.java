/*
 * Runs a four-digit OTP entry screen that verifies a phone number or email and then sends the user
 * on to the next screen through the host activity. onCreateView binds the views and calls
 * initFromArguments, which reads the arguments, starts the countdown and wires up the digit
 * fields. onViewCreated then gets the activity-scoped OtpViewModel and observes its OTP-request,
 * verify and failure results, so the view model has to exist before updateDetailText runs. Verify
 * taps go through submitOtp into the view model, or to a partner check for "AMR". A successful
 * result reaches onUserVerified, which picks the host navigation. Resend and email requests reset
 * the shared countdown state, and resendPending links each request to the failure observer.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.data.preference.PrefManager;
import com.hardees.uae.R;
import com.solmeno.domain.model.request.OTPValidationRequest;
import com.solmeno.presentation.viewModel.SolmeNoLoginViewModel;
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest;

import java.util.Locale;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import app.shared.AccountViewModelFactory;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.BaseFragment;
import app.shared.BaseFragmentListener;
import app.shared.StringUtils;
import app.shared.AppResources;
import app.shared.OtpViewModel;
import app.shared.ProfileCreationViewModel;
import app.shared.ProfileCreationViewModelFactory;
import app.shared.AppUtils2;
import app.shared.UserViewModel;
import androidx.lifecycle.ViewModelProvider;

public class OTPVerificationFragment extends BaseFragment {

    /**
     * Each countdown starts from this value. The first timer tick fires at once and shows 45, and
     * the count reaches 0 about 45 seconds later.
     */
    private static final int COUNTDOWN_SECONDS = 46;
    private static final String REQUEST_OTP_EVENT_NAME = "RequestOTP";
    private static final String LOGIN_EMAIL_EVENT_NAME = "EmailIDVerification";
    private static final String LOGIN_PHONE_EVENT_NAME = "PhoneNumberVerification";
    private static final String REQUEST_VERIFICATION_VIA_EMAIL_EVENT_NAME = "RequestVerificationViaEmail";
    private static final String REQUEST_VERIFICATION_VIA_EMAIL_EMAIL_CLICK_SECTION = "ClickOnGetOTPOnEmail";
    private static final String EXISTING_KEY = "Existing";
    private static final String NEW_KEY = "New";
    private static final String CLICK_ON_REQUESTAGAIN = "ClickOnRequestAgain";

    /**
     * The host activity has to implement this interface; onAttach throws if it does not. The
     * fragment performs every navigation out of the screen through these callbacks and the
     * inherited navigateBack.
     */
    public interface OtpHostListener extends BaseFragmentListener {
        void showPhoneLogin(boolean isFromAddPhoneNumber, String phoneNumber);

        void navigateToHome(UserModel userModel, boolean isPhoneNumber);

        void navigateToSocialRegistration(String userSource);

        void sendOtpToEmail(OTPRequestModel otpRequestModel, String email);
    }

    @BindView(R.id.tv_resend)
    public AppCompatTextView tvResend;
    @BindView(R.id.et1)
    public AppCompatEditText et1;
    @BindView(R.id.et2)
    public AppCompatEditText et2;
    @BindView(R.id.et3)
    public AppCompatEditText et3;
    @BindView(R.id.et4)
    public AppCompatEditText et4;
    @BindView(R.id.tv_timer)
    public AppCompatTextView tvTimer;
    @BindView(R.id.tv_detail)
    public AppCompatTextView tvDetail;
    @BindView(R.id.tv_email_otp)
    public AppCompatTextView tvOtpEmail;
    @BindView(R.id.bt_verify)
    public AppCompatButton btVerify;
    @BindView(R.id.tv_email_value)
    public TextView tvEmail;
    @BindView(R.id.tv_full_name_value)
    public TextView tvFullName;
    @BindView(R.id.tv_invoice_value)
    public TextView tvInvoiceId;
    @BindView(R.id.tv_phone_value)
    public TextView tvPhoneNumber;
    @BindView(R.id.lucky_draw_details_layout)
    public ConstraintLayout lucky_draw_details_layout;

    public Unbinder unbinder;
    /**
     * Shared by the timer task and restartOtpFlow. It has to be reset to COUNTDOWN_SECONDS before
     * a new countdown starts, because the tick stops only when it equals exactly 0.
     */
    public int secondsRemaining = COUNTDOWN_SECONDS;
    public Activity activity;
    public Timer countdownTimer;
    public OTPVerificationFragment.OtpHostListener host;
    /**
     * phoneNumber holds the argument under AppConstants.country. The request builders pass it
     * where AppPreferences getCountryKeyLower is the fallback. mobileNumber holds the digits under
     * AppConstants.phoneNumber.
     */
    public String phoneNumber, countryCode, mobileNumber;
    public Handler handler;
    public Runnable showKeyboardRunnable;
    /**
     * Filled from the arguments under differently named keys. isFromOnboarding comes from
     * isNumberAlreadyExist, isFromCheckout from isFromAddNumber, and isFromReferral from
     * isFromCheckout. The email path also sets isFromEmail to true.
     */
    public boolean isFromOnboarding, isFromCheckout, isFromEmail, isFromReferral;
    public OtpViewModel viewModel;
    public ProfileCreationViewModel loginHelper;
    public String fullName, invoiceId, profileVia, storeId, addressType;
    public boolean fromLuckyDraw;
    /**
     * The id of the current OTP. It is set from the arguments and replaced by each successful OTP
     * request. It is sent with every request, with verification and with the partner check.
     */
    public String otpId;
    public String email;
    public boolean verifyLater, isDeferred;
    /**
     * Mirrors the state the verify button was last given, so setVerifyButtonEnabled can skip
     * repeat calls. submitOtp also checks it to decide whether to act.
     */
    public boolean verifyEnabled = false;
    public boolean emailOtpRequested;
    public String argEmail;
    /**
     * True while a resend or email-OTP request is in flight. The request observer clears it. The
     * failure observer uses it to end the countdown early and offer resend again.
     */
    public boolean resendPending = false;

    // Lifecycle / UI initialization
    // ------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host for navigation calls. Any context that does not implement OtpHostListener
        // stops the attach with an IllegalStateException.
        if (context instanceof OTPVerificationFragment.OtpHostListener) {
            host = (OTPVerificationFragment.OtpHostListener) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    public static OTPVerificationFragment newInstance() {
        return new OTPVerificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_otpverification, container, false);
        // The views must be bound before initFromArguments, because that method starts the
        // countdown and adds listeners to the bound fields.
        unbinder = ButterKnife.bind(this, view);
        initFromArguments();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer before the views are unbound, so a tick that is still queued finds the
        // timer null and returns.
        cancelTimer();
        unbinder.unbind();
        // Removes the delayed keyboard call posted in initFromArguments, so it cannot run after
        // the view is gone.
        handler.removeCallbacks(showKeyboardRunnable);
        if (getActivity() != null) {
            // The host is treated as either OnBoardingActivity or HomeActivity. Any other activity
            // fails the HomeActivity cast when the SMS receiver is unregistered.
            if (getActivity() instanceof OnBoardingActivity) {
                ((OnBoardingActivity) getActivity()).unregisterSmsReceiver();
            } else {
                ((HomeActivity) getActivity()).unregisterSmsReceiver();
            }
        }
    }

    @OnClick({R.id.bt_verify, R.id.iv_back, R.id.tv_resend, R.id.tv_email_otp})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_resend:
                // Marks the request as pending, so that if it fails the failure observer shows the
                // resend option at once instead of waiting for the timer.
                resendPending = true;
                showProgressDialog();
                clearOtpFields();
                tvResend.setText(getString(R.string.resend_otp));
                tvOtpEmail.setVisibility(View.GONE);
                // Resends to the mobile number passed in the arguments if there is one, otherwise
                // to the current user's number. buildOtpRequest also adds the current otpId and
                // the country values.
                OTPRequestModel requestModel = getArguments() != null && getArguments().containsKey(AppConstants.phoneNumber) ? buildOtpRequest(mobileNumber) : buildOtpRequest(viewModel.getCurrentUser().getPhnNo());
                requestModel.setSendOtpVia("OTP");
                viewModel.requestOtp(requestModel);
                // Runs after the request is sent. It resets the countdown to 46, disables resend
                // and registers the SMS receiver again on the host activity.
                restartOtpFlow();
                break;

            case R.id.bt_verify:
                submitOtp();
                break;

            case R.id.iv_back:
                host.navigateBack();
                break;

            case R.id.tv_email_otp:
                // The timer is stopped first in every branch, because each branch either starts a
                // new flow or leaves the screen.
                cancelTimer();
                // When verifyLater is set this control is labeled verify_later by
                // showResendOption, and a tap submits verification with the current otpId instead
                // of requesting an email code.
                if (!verifyLater) {
                    // In this event a blank email is reported as New and a known email as
                    // Existing.
                    String userType = StringUtils.isBlank(email) ? NEW_KEY : EXISTING_KEY;
                    viewModel.trackLoginEvent(REQUEST_VERIFICATION_VIA_EMAIL_EVENT_NAME, REQUEST_VERIFICATION_VIA_EMAIL_EVENT_NAME, REQUEST_VERIFICATION_VIA_EMAIL_EMAIL_CLICK_SECTION, userType, null, null);
                    if (!StringUtils.isBlank(email)) {
                        showProgressDialog();
                        // The request is built while isFromEmail is still false, so it takes the
                        // PHONE form. setOtpVia and setEmail then turn it into an email request.
                        OTPRequestModel otpRequestModel = buildOtpRequest(viewModel.getCurrentUser().getPhnNo());
                        otpRequestModel.setOtpVia("EMAIL");
                        otpRequestModel.setEmail(email.trim());
                        viewModel.setSocialLogin(true);
                        // isFromEmail is set before updateDetailText, so the detail text shows the
                        // email address. Later request builds and tracked events also take their
                        // email forms.
                        isFromEmail = true;
                        emailOtpRequested = true;
                        resendPending = true;
                        tvOtpEmail.setVisibility(View.GONE);
                        clearOtpFields();
                        updateDetailText();
                        restartOtpFlow();
                        viewModel.requestOtp(otpRequestModel);
                    } else {
                        // With no email known, the host gets a phone-based request and the blank
                        // email.
                        host.sendOtpToEmail(buildOtpRequest(viewModel.getCurrentUser().getPhnNo()), email);
                    }
                } else {
                    showProgressDialog();
                    viewModel.submitOtpVerification(otpId, profileVia, phoneNumber);
                }
                break;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModelAndObservers();
        updateDetailText();
    }

    // ------------------------
    // ViewModel & Observers
    // ------------------------

    public void setupViewModelAndObservers() {
        UserViewModel userViewModel = new UserViewModel(AppContainer.getInstance());

        AccountViewModelFactory factory =
                new AccountViewModelFactory(userViewModel);

        viewModel = new ViewModelProvider(
                getActivity(),
                factory
        ).get(OtpViewModel.class);

        viewModel.fireScreenViewCustomEvent(OTPVerificationFragment.class.getSimpleName());
        viewModel.captureCurrentScreen(getActivity(), OTPVerificationFragment.class.getSimpleName());

        // Handles the result of every OTP request from resend, the email link or the host. A
        // non-null result replaces otpId with the new id, so later verification uses the code just
        // sent.
        viewModel.getOtpRequestResult().observe(getViewLifecycleOwner(), userModelEvent -> {
            if (!userModelEvent.isAlreadyHandled()) {
                hideProgressDialog();
                Result<OtpResponseData> result = userModelEvent.getData();
                resendPending = false;
                if (result != null) otpId = result.getData().getOtpid();
                String event = isFromEmail ? LOGIN_EMAIL_EVENT_NAME : LOGIN_PHONE_EVENT_NAME;
                viewModel.trackLoginEvent(event, REQUEST_OTP_EVENT_NAME, CLICK_ON_REQUESTAGAIN, null, null, null);
                if (result != null) {
                    showShortToast(result.getMsg());
                }
            }
        });

        // The progress dialog is hidden before the handled check, so it is also hidden when an
        // event that was already handled is delivered again.
        viewModel.getVerifyResult().observe(getViewLifecycleOwner(), event -> {
            hideProgressDialog();
            if (event != null && !event.isAlreadyHandled()) {
                onUserVerified(event.getData());
                String event1 = isFromEmail ? LOGIN_EMAIL_EVENT_NAME : LOGIN_PHONE_EVENT_NAME;
                // Unlike the email-link event, here a blank email is reported as Existing.
                String userType = StringUtils.isBlank(email) ? EXISTING_KEY : NEW_KEY;
                viewModel.trackLoginEvent(event1, "OTPVerification", "ClickOnVerify", userType, "Success", null);
            }
        });

        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), failureResponseEvent -> {
                    if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
                        hideProgressDialog();
                        // Codes 102 and 101 are shown as a toast; other codes go to the generic failure handler
                        if (102 == failureResponseEvent.peekContent().getCode() || 101 == failureResponseEvent.peekContent().getCode()) {
                            showLongToast(failureResponseEvent.getData().getMessage());
                            String event = isFromEmail ? LOGIN_EMAIL_EVENT_NAME : LOGIN_PHONE_EVENT_NAME;
                            String userType = StringUtils.isBlank(email) ? EXISTING_KEY : NEW_KEY;
                            viewModel.trackLoginEvent(event, "OTPVerification", "ClickOnVerify", userType, "Failure", null);
                        } else {
                            handleFailure(failureResponseEvent.getData());
                        }
                        // Only a failed resend or email request ends the countdown early. A failed
                        // verification leaves the timer running.
                        if (resendPending) {
                            cancelTimer();
                            showResendOption();
                            resendPending = false;
                        }
                    }
                }
        );
        // The lucky-draw branch of onUserVerified logs the user in, or creates the profile, through this helper.
        loginHelper = new ViewModelProvider(this, new ProfileCreationViewModelFactory(new UserViewModel(AppContainer.getInstance()))).get(ProfileCreationViewModel.class);
        // A posted login result, such as the one from the lucky-draw branch, ends in handleResult,
        // which reopens phone login and goes back.
        loginHelper.getLoginResult().observe(getViewLifecycleOwner(), loginEvent -> handleResult(loginEvent.getData()));
        loginHelper.getUserResultLiveData().observe(getViewLifecycleOwner(), result -> hideProgressDialog());
        // Sets a first detail text with the bolded number part. updateDetailText runs next in
        // onViewCreated and sets the text again for the current mode.
        tvDetail.setText(AppUtils2.applyBoldSpan(buildDetailText(viewModel.getCurrentUser()), getArguments() == null ? viewModel.getCurrentUser().getcCode() : countryCode + " " + mobileNumber));

    }

    // ------------------------
    // OTP Input Handling
    // ------------------------
    public final void setupOtpInputs() {

        // The keyboard is shown and et1 is focused at once; initFromArguments also posts a second
        // keyboard call 10 ms later.
        showKeyboard();
        et1.requestFocus();

        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Handles text pasted into the first field. For example, pasting "1234" leaves "1"
                // in et1 and puts "2", "3" and "4" into et2, et3 and et4, moving focus to each
                // field in turn. Setting a single character re-enters this watcher with length 1,
                // which does not split again.
                if (s.length() >= 2) {
                    // Distribute digits sequentially
                    et1.setText("" + s.charAt(0));
                    et2.requestFocus();
                    et2.setText("" + s.charAt(1));
                    et2.setSelection(et2.getText().length());
                    if (s.length() >= 3) {
                        et3.requestFocus();
                        et3.setText("" + s.charAt(2));
                        et3.setSelection(et3.getText().length());
                    }
                    if (s.length() == 4) {
                        et4.requestFocus();
                        et4.setText("" + s.charAt(3));
                        et4.setSelection(et4.getText().length());
                    }
                }
                // Each watcher recomputes the trimmed four-field text. The button is enabled only
                // when all four fields together hold 4 characters.
                setVerifyButtonEnabled(getEnteredOtpOf(OTPVerificationFragment.this).length() == 4);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("beforeTextChanged", String.valueOf(s.length()));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A second character typed into et2 moves to et3. For example, with "5" in et2,
                // typing "6" leaves "5" in et2 and puts "6" into et3.
                if (s.length() == 2) {
                    // Distribute digits sequentially
                    et2.setText("" + s.charAt(0));
                    et3.requestFocus();
                    et3.setText("" + s.charAt(1));
                    et3.setSelection(et3.getText().length());
                } else if (s.length() == 0) {
                    et1.requestFocus();
                    et1.setSelection(et1.getText().length());
                }
                setVerifyButtonEnabled(getEnteredOtpOf(OTPVerificationFragment.this).length() == 4);
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("beforeTextChanged", String.valueOf(s.length()));

            }
        });

        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 2) {
                    // Distribute digits sequentially
                    et3.setText("" + s.charAt(0));
                    et4.requestFocus();
                    et4.setText("" + s.charAt(1));
                    et4.setSelection(et4.getText().length());
                } else if (s.length() == 0) {
                    et2.requestFocus();
                    et2.setSelection(et2.getText().length());
                }
                setVerifyButtonEnabled(getEnteredOtpOf(OTPVerificationFragment.this).length() == 4);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Handle backspace from last field
                if (s.length() == 0) {
                    et3.requestFocus();
                    et3.setSelection(et3.getText().length());
                }
                setVerifyButtonEnabled(getEnteredOtpOf(OTPVerificationFragment.this).length() == 4);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Backspace on a field that is already empty changes no text, so the text watchers do not
        // fire. This key listener moves focus back instead. It returns false so the key is not
        // consumed.
        et2.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && et2.getText().toString().isEmpty()) {
                et1.requestFocus();
            }
            return false;
        });
        et3.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && et3.getText().toString().isEmpty()) {
                et2.requestFocus();
            }
            return false;
        });
        et4.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && et4.getText().toString().isEmpty()) {
                et3.requestFocus();
            }
            return false;
        });
    }

    public void fillOtpDigits(String otp) {
        // Only an exactly four-character code is used. Setting the fields runs the text watchers
        // synchronously, so verifyEnabled is true by the time submitOtp runs and the code is
        // submitted without a tap.
        if (otp.length() == 4) {
            et1.setText(String.valueOf(otp.charAt(0)));
            et2.setText(String.valueOf(otp.charAt(1)));
            et3.setText(String.valueOf(otp.charAt(2)));
            et4.setText(String.valueOf(otp.charAt(3)));
            et4.setSelection(Objects.requireNonNull(et4.getText()).length());
            submitOtp();
        }
    }

    public void setVerifyButtonEnabled(boolean enabled) {

        // Skips repeat calls from the per-keystroke watchers. Because verifyEnabled starts false,
        // a first call with false changes nothing, and the button keeps the state it had when
        // inflated.
        if (verifyEnabled == enabled) return;

        if (enabled) {
            btVerify.setClickable(true);
            btVerify.setEnabled(true);
            btVerify.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
            btVerify.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));

        } else {
            btVerify.setClickable(false);
            btVerify.setEnabled(false);
            btVerify.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.select_background));
            btVerify.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
        }

        verifyEnabled = enabled;
    }


    public final void submitOtp() {
        // Does nothing until the four fields hold 4 characters. This applies to both the button
        // tap and fillOtpDigits.
        if (verifyEnabled) {
            showProgressDialog();
            // For the "AMR" profile the code is checked by the partner login instead of the app
            // view model.
            if ("AMR".equals(profileVia)) {
                verifyWithPartner(getOtpText());
                return;
            }
            viewModel.verifyOtp(buildVerificationRequest(getOtpText()), isFromOnboarding, isFromCheckout, isFromReferral);
        }
    }

    /**
     * The partner's OTP (its login, "AMR") is checked with the partner; the number it verified
     * (its single-sign-on info) then logs the user in here without another OTP.
     */
    public final void verifyWithPartner(String otp) {
        // Each call creates a new partner view model and new observers bound to the view
        // lifecycle.
        SolmeNoLoginViewModel partner = SolmeNoLoginViewModel.create();
        partner.otpValidate(new OTPValidationRequest(otp, otpId)).observe(getViewLifecycleOwner(), result -> {
            // Any status other than SUCCESS ends the attempt here. The dialog is hidden and the
            // partner's failure message is shown.
            if (result.getStatus() != com.solmeno.common.base_response.Result.Status.SUCCESS) {
                hideProgressDialog();
                showLongToast(result.getFailureResponse().getMessage());
                return;
            }
            PrefManager.getInstance().setAmrUserLoggedIn(true);
            partner.getSSoInfo().observe(getViewLifecycleOwner(), info -> {
                // With no single-sign-on info the flow stops with the dialog hidden. Otherwise the
                // app verifies the partner's full phone number with "AMR" and hands the result to
                // the OTP view model.
                if (info == null) hideProgressDialog();
                else viewModel.handleVerification(new UserViewModel(AppContainer.getInstance())
                        .verifyAtBrand(new VerifyAtBrandRequest(info.getFullPhnNo(), "AMR")), false);
            });
        });
    }

    public final void clearOtpFields() {
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
        // Focus returns to the first field so the new code can be typed from the start.
        et1.requestFocus();
    }

    // ------------------------
    // Request / Verification Models
    // ------------------------
    public final OTPRequestModel buildOtpRequest(String phnNo) {
        OTPRequestModel otpRequestModel;
        // The email form always takes the country values from AppPreferences. The phone form uses
        // the argument countryCode and phoneNumber when they are not blank and falls back to
        // preferences otherwise.
        if (isFromEmail) {
            otpRequestModel = new OTPRequestModel(phnNo, AppPreferences.getInstance().getPhoneCountryCode(), AppPreferences.getInstance()
                    .getCountryKey(), "EMAIL", profileVia, otpId);
            otpRequestModel.setEmail(email);
        } else {
            otpRequestModel = new OTPRequestModel(phnNo, StringUtils.isBlank(countryCode) ? AppPreferences.getInstance().getPhoneCountryCode() : countryCode, StringUtils.isBlank(phoneNumber) ? AppPreferences.getInstance().getCountryKeyLower() : phoneNumber, "PHONE", profileVia, otpId);
        }

        return otpRequestModel;

    }

    public OTPVerificationRequestModel buildVerificationRequest(String otpCode) {
        // The store on the saved address wins over the address itself. If there is no saved
        // address, storeId and addressType keep their last values, which are null until set.
        SavedAddress defaultAddress = AppPreferences.getInstance().getSavedAddress();
        if (defaultAddress != null && defaultAddress.getStore() != null) {
            storeId = defaultAddress.getStore().getId();
            addressType = defaultAddress.getStore().getAddressType();
        } else if (defaultAddress != null && defaultAddress.getAddress() != null) {
            storeId = defaultAddress.getAddress().getId();
            addressType = defaultAddress.getAddress().getAddressType();
        }
        // The two numeric fields are sent as 0. The otpId and profileVia are the ones current at
        // this moment.
        return new OTPVerificationRequestModel(otpCode, 0, StringUtils.isBlank(phoneNumber) ? AppPreferences.getInstance()
                .getCountryKeyLower() : phoneNumber, 0, otpId, profileVia, storeId, addressType);
    }

    // ------------------------
    // Response handling
    // ------------------------

    public void onUserVerified(UserModel userModel) {
        if (userModel == null) return;
        // Once a user comes back verified, the countdown is stopped before any navigation.
        cancelTimer();
        if (fromLuckyDraw) {
            // A lucky-draw user who is phone-verified with profile step 1 is saved locally and
            // logged in by posting a login result. With step 0 a profile is created from fullName.
            // Any other pairing does nothing more.
            if (userModel.getPhnVerified() == 1 && userModel.getProfileStep() == 1) {
                loginHelper.setUser(userModel);
                loginHelper.getRepository().getDataManager().getPreferenceHelper().saveUser(userModel);
                loginHelper.getRepository().getDataManager().getPrefManager().saveMultiProfile(
                        AppPreferences.getInstance().getMultiProfiles(),
                        userModel
                );

                loginHelper.getLoginResult().postValue(new Event<>(new Result<>(userModel)));
            } else if (userModel.getPhnVerified() == 1 && userModel.getProfileStep() == 0) {
                loginHelper.createProfile(userModel.getPhnNo(), userModel.getEmail(), fullName, true, false, false, "OTP");
            }
        } else if (getArguments() != null && getArguments().containsKey(AppConstants.phoneNumber) && !isDeferred) {
            host.navigateBack();
            if (!AppPreferences.getInstance().getCountryKeyLower().equalsIgnoreCase(phoneNumber)) {
                host.showPhoneLogin(isFromOnboarding, phoneNumber);
            } else {
                host.showPhoneLogin(isFromOnboarding, null);
            }
        } else if (userModel.getProfileStep() == 0) {
            host.navigateToSocialRegistration("OTP");
        } else {
            host.navigateToHome(userModel, viewModel.getPhoneFlow());
        }
    }

    public void handleResult(Result result) {

        // A null result is ignored. Any non-null result reopens phone login without a number and
        // closes this screen.
        if (result == null) {
            return;
        }

        host.showPhoneLogin(false, null);
        host.navigateBack();

    }

    public void showResendOption() {
        // The null check covers calls made after unbinding. Both the last tick and a failed resend
        // can reach this method.
        if (tvResend != null) {
            tvTimer.setText(getString(R.string.didnt_receive_code));
            tvResend.setEnabled(true);
            tvResend.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.customise_blue));
            // The email-code option is offered only in phone mode. The email path hides it, so it
            // is not offered twice.
            if (!isFromEmail) {
                if (verifyLater) tvOtpEmail.setText(getString(R.string.verify_later));
                tvOtpEmail.setVisibility(View.VISIBLE);
            }
        }
    }

    // ------------------------
    // Helpers
    // ------------------------
    public final void disableResend() {
        tvResend.setEnabled(false);
        tvResend.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_back_color));
    }

    public final String getOtpText() {
        return et1.getText().toString().trim() + et2.getText().toString().trim() + et3.getText().toString().trim() + et4.getText().toString().trim();
    }

    /**
     * These static accessors are how the TimerTask and the watchers reach the fragment's state.
     */
    public static String getEnteredOtpOf(OTPVerificationFragment fragment) {
        return fragment.getOtpText();
    }

    /**
     * Subtracts the given amount and returns the new count. Each tick passes 1, so 46 becomes 45
     * on the first tick.
     */
    public static int decrementSeconds(OTPVerificationFragment fragment, int seconds) {
        fragment.secondsRemaining -= seconds;
        return fragment.secondsRemaining;
    }

    public static int getSecondsRemaining(OTPVerificationFragment fragment) {
        return fragment.secondsRemaining;
    }

    public static Timer getCountdownTimer(OTPVerificationFragment fragment) {
        return fragment.countdownTimer;
    }

    public static Activity getFragmentActivity(OTPVerificationFragment fragment) {
        return fragment.activity;
    }

    /**
     * Setting the field to null also marks ticks that are already queued as stale, because each
     * tick returns when the timer is null.
     */
    public void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    // ------------------------
    // Argument initialization
    // ------------------------

    public final void initFromArguments() {
        // Runs from onCreateView, so getActivity is already set. The stored activity is what the
        // timer task uses to reach the UI thread.
        activity = getActivity();
        handler = new Handler();
        showKeyboardRunnable = this::showKeyboard;
        // Posts a second keyboard call 10 ms later, after setupOtpInputs has already shown it
        // once. onDestroyView removes it if it is still pending.
        handler.postDelayed(showKeyboardRunnable, 10);

        // Each value is read only when its key is present, so missing keys leave the field
        // defaults: null strings and false flags.
        if (getArguments() != null) {
            if (getArguments().containsKey(AppConstants.country))
                this.phoneNumber = getArguments().getString(AppConstants.country);

            if (getArguments().containsKey(AppConstants.countryCode))
                this.countryCode = getArguments().getString(AppConstants.countryCode);

            if (getArguments().containsKey(AppConstants.phoneNumber))
                this.mobileNumber = getArguments().getString(AppConstants.phoneNumber);

            if (getArguments().containsKey(AppConstants.isNumberAlreadyExist))
                this.isFromOnboarding = getArguments().getBoolean(AppConstants.isNumberAlreadyExist);

            if (getArguments().containsKey(AppConstants.isFromAddNumber))
                this.isFromCheckout = getArguments().getBoolean(AppConstants.isFromAddNumber);

            if (getArguments().containsKey(AppConstants.isFromCheckout))
                this.isFromReferral = getArguments().getBoolean(AppConstants.isFromCheckout);

            if (getArguments().containsKey("IS_FROM_EMAIL"))
                this.isFromEmail = getArguments().getBoolean("IS_FROM_EMAIL");

            if (getArguments().containsKey("OTP_ID"))
                this.otpId = getArguments().getString("OTP_ID");
            if (getArguments().containsKey("EMAIL"))
                this.email = getArguments().getString("EMAIL");
            if (getArguments().containsKey("VERIFY_LATER"))
                this.verifyLater = getArguments().getBoolean("VERIFY_LATER");
            if (getArguments().containsKey("PROFILE_VIA"))
                this.profileVia = getArguments().getString("PROFILE_VIA");
            if (getArguments().containsKey("fromLuckyDraw"))
                this.fromLuckyDraw = getArguments().getBoolean("fromLuckyDraw");
            // The same "EMAIL" argument is also kept in argEmail, apart from email, which the
            // email path can use as its address.
            if (getArguments().containsKey("EMAIL")) {
                argEmail = getArguments().getString("EMAIL");
            }
            if (getArguments().containsKey("fullName")) {
                fullName = getArguments().getString("fullName");
            }
            if (getArguments().containsKey("invoiceId")) {
                invoiceId = getArguments().getString("invoiceId");
            }

        }
        // Starts from the initial 46 of a new instance. The inputs are wired after the arguments
        // are read.
        startCountdown();
        setupOtpInputs();
    }

    public void restartOtpFlow() {
        // Without this reset a second countdown would start at 0, tick to -1 and never reach the
        // stop check.
        secondsRemaining = COUNTDOWN_SECONDS;
        disableResend();
        startCountdown();
        // The SMS receiver is registered again on whichever of the two host activities holds the
        // fragment, the same pair onDestroyView unregisters from.
        if (getActivity() instanceof OnBoardingActivity){
            ((OnBoardingActivity) Objects.requireNonNull(getActivity())).registerSmsReceiver();
        } else {
            ((HomeActivity) Objects.requireNonNull(getActivity())).registerSmsReceiver();
        }
    }

    // ------------------------
    // Detail text building
    // ------------------------

    public String buildDetailText(UserModel user) {
        // The argument countryCode is used when the key is present, otherwise the user's code. The
        // "+" is stripped so the format can place it.
        String countryCode =
                (getArguments() == null ||
                        !getArguments().containsKey(AppConstants.countryCode))
                        ? user.getcCode()
                        : this.countryCode;

        String cc = StringUtils.isBlank(countryCode)
                ? ""
                : countryCode.replace("+", "");

        // For example, with code "+12" and number "3456789", the English form ends in "+12
        // 3456789" and the Arabic form ends in "3456789 12+".
        if (viewModel.isArabic2()) {
            return String.format(
                    Locale.ENGLISH,
                    " %s %s %s+",
                    AppResources.Companion.getInstance(App.getAppContext())
                            .getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number),
                    (getArguments() != null
                            && getArguments().containsKey(AppConstants.phoneNumber))
                            ? mobileNumber
                            : viewModel.getCurrentUser().getNumber(),
                    cc
            );
        } else {
            return String.format(
                    Locale.ENGLISH,
                    " %s +%s %s",
                    AppResources.Companion.getInstance(App.getAppContext())
                            .getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number),
                    cc,
                    (getArguments() != null
                            && getArguments().containsKey(AppConstants.phoneNumber))
                            ? mobileNumber
                            : viewModel.getCurrentUser().getNumber()
            );
        }
    }


    /**
     * Builds the same message but always in the number-first order with a trailing "+", whatever
     * the language.
     */
    public String buildPhoneDetailText(UserModel user) {

        String countryCode =
                (getArguments() != null && getArguments().containsKey(AppConstants.countryCode))
                        ? this.countryCode
                        : user.getcCode();

        // Remove "+" from existing country code if present
        if (!StringUtils.isBlank(countryCode)) {
            countryCode = countryCode.replace("+", "");
        }

        // Phone source selection
        String phoneNumber =
                (getArguments() != null && getArguments().containsKey(AppConstants.phoneNumber))
                        ? mobileNumber
                        : viewModel.getCurrentUser().getNumber();

        return String.format(
                Locale.ENGLISH,
                " %s %s %s+",
                AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number),
                phoneNumber,
                countryCode
        );
    }


    public void updateDetailText() {
        if (!isFromEmail) {
            // In phone mode the text uses the argument country code and mobile number when a
            // country code was passed, otherwise the current user's code and number.
            tvDetail.setText(AppUtils2.applyBoldSpan(buildDetailText(viewModel.getCurrentUser()), getArguments() != null && getArguments().containsKey(AppConstants.countryCode) ? countryCode + " " + mobileNumber : viewModel.getCurrentUser().getcCode() + " " + viewModel.getCurrentUser().getNumber()));
        } else {
            // In email mode the current user's email is preferred. The email argument is used only
            // when the user's email is blank.
            tvDetail.setText(String.format(" %s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number), StringUtils.isBlank(viewModel.getCurrentUser().getEmail()) ? email : viewModel.getCurrentUser().getEmail()));
        }
    }

    // ------------------------
    // Countdown timer
    // ------------------------

    public final void startCountdown() {
        // Any running timer is stopped first, so only one countdown ticks at a time.
        cancelTimer();

        countdownTimer = new Timer();
        countdownTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so each tick is moved to the UI thread
                // through the activity stored in initFromArguments.
                Objects.requireNonNull(getFragmentActivity(OTPVerificationFragment.this)).runOnUiThread(() -> {

                    // A tick still queued after cancelTimer, or after the view or activity is
                    // gone, is dropped here without changing the count.
                    if (
                            getActivity() == null ||
                                    getView() == null ||
                                    getCountdownTimer(OTPVerificationFragment.this) == null
                    ) {
                        return;
                    }
                    decrementSeconds(OTPVerificationFragment.this, 1);
                    if (tvTimer != null) {

                        tvTimer.setText(
                                String.format(
                                        Locale.ENGLISH,
                                        AppResources.Companion.getInstance(App.getAppContext())
                                                .getString(R.string.timer_format),
                                        StringUtils.formatTwoDigits(getSecondsRemaining(OTPVerificationFragment.this))
                                )
                        );
                    }

                    // Only the exact value 0 ends the countdown, by stopping the timer and
                    // offering resend. This is why the count must be reset before every restart.
                    if (getSecondsRemaining(OTPVerificationFragment.this) == 0) {
                        cancelTimer();
                        showResendOption();
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onFailure(FailureResponse failureResponse) {

    }
}
