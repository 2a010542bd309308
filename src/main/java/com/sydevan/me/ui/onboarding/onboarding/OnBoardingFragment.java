/*
 * Drives the login screen, which offers phone-number login by OTP, Facebook and Google sign-in,
 * skipping login, switching country and switching language. Taps and text changes call an
 * activity-scoped OtpViewModel, and results come back through LiveData observers registered in
 * onViewCreated. Each observer hides the progress dialog and then either shows an error or hands
 * off to the host through the Navigator interface. The host activity must implement Navigator and
 * is the target of the phone-number hint picker. Shared fields such as cartEntries, hintCancelled
 * and leadingZeroStripped carry state between listeners, the activity-result handler and the
 * tracking calls. Views must be bound in onCreateView before the view model is created in
 * onViewCreated, because the observers and the social-login visibility check use both.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.marketing_consent.MarketingConsent;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.List;
import java.util.Objects;

import app.shared.AccountViewModelFactory;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils;
import app.shared.AppUtils2;
import app.common.module.shared.core.support.BaseActivity;
import app.shared.BaseFragment;
import app.shared.BaseFragmentListener;
import app.shared.CartEntry;
import app.lib.core.shared.common.inappui.HmsUtils;
import app.shared.StringUtils;
import app.shared.DialogHelper;
import com.bumptech.glide.Glide;
import app.shared.LanguageConfig;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.shared.NetworkUtils;
import app.shared.OtpViewModel;
import t.tc.mtm.slky.cegcp.inappui.SocialLoginListener;
import t.tc.mtm.slky.cegcp.inappui.GoogleSignInHelper;
import t.tc.mtm.slky.cegcp.inappui.SocialLoginHelper;
import app.shared.UserViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Onboarding screen: phone-number login with OTP, Facebook / Google social login,
 * country switching, language toggle and the phone-number hint picker.
 */
public class OnBoardingFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener {

    // ─── Views ─────────────────────────────────────────────────────────────────
    @BindView(R.id.et_mobile_number) public TextInputEditText etMobileNumber;
    @BindView(R.id.tv_country_code) public AppCompatTextView tvCountryCode;
    @BindView(R.id.iv_flag) public AppCompatImageView ivFlag;
    @BindView(R.id.iv_drop_down) public AppCompatImageView ivDropDown;
    @BindView(R.id.tl_phone_number) public TextInputLayout tlPhoneNumber;
    @BindView(R.id.bt_select) public AppCompatButton btSelect;
    @BindView(R.id.rl_social_login) public ConstraintLayout socialLoginView;
    @BindView(R.id.tv_chanage_language_english) public TextView tvLoginTittleLang;
    @BindView(R.id.tv_chanage_language_arabic) public TextView tvLoginTittleLangArabic;
    @BindView(R.id.rg_language) public RadioGroup rgLanguage;
    @BindView(R.id.rb_english) public AppCompatRadioButton rbEnglish;
    @BindView(R.id.rb_arabic) public AppCompatRadioButton rbArabic;
    /**
     * Its checked state is written to AppPreferences on every change, and updateConsentCheckbox
     * sets its text, default value and visibility from the saved marketing-consent config.
     */
    @BindView(R.id.check_user_consent) public AppCompatCheckBox userConsentCheckbox;
    @BindView(R.id.v_3) public View view3;

    // ─── State ─────────────────────────────────────────────────────────────────
    public OtpViewModel viewModel;
    /**
     * Set in onAttach from the host context; every navigation out of this screen (OTP, home,
     * social registration, terms, post-checkout) goes through it.
     */
    public Navigator navigator;
    /**
     * Holds the delayed showKeyboard task posted after the hint picker is dismissed, so
     * onDestroyView can remove it before the view goes away.
     */
    public Runnable keyboardRunnable;
    /**
     * Created in initViews during onCreateView, so it exists by the time onActivityResult posts to
     * it or onDestroyView removes callbacks.
     */
    public Handler handler;
    /**
     * Captured in initViews; requestHint casts it to Activity to start the hint picker.
     */
    public Context hostContext;
    /**
     * Stays null until the cart LiveData first emits; every reader treats null the same as an
     * empty list.
     */
    public List<CartEntry> cartEntries;
    /**
     * Swallows only the first onCheckedChanged call, which comes from updateLanguageSelection
     * applying the stored language; every later call switches language and restarts the activity.
     */
    public boolean skipLanguageCallback = true;
    /**
     * Read from the IS_FROM_CHECKOUT argument; it is passed to the OTP screen, and after skipping
     * login it chooses navigateAfterLogin over navigateToHome.
     */
    public boolean isFromCheckout;
    /**
     * Once true, tapping the phone field no longer opens the hint picker; it is set when the
     * picker is cancelled or finds no hints, or when the picked number's country code is
     * unsupported, and nothing in this class sets it back to false.
     */
    public boolean hintCancelled = false;
    /**
     * Set when onTextChanged removes a leading zero; sent as "Yes" or "No" in the RequestOTP
     * tracking events.
     */
    public boolean leadingZeroStripped = false;
    /**
     * Cleared on every click in onViewClicked and set to FACEBOOK or GOOGLE by the login methods;
     * onActivityResult forwards results to the Facebook handler only while it reads FACEBOOK.
     */
    public String socialProvider = "";

    /** Handles Facebook and Google sign-in. */
    public SocialLoginHelper socialLoginManager;

    //region SETUP / LIFECYCLE
    // ──────────────────────────────────────────────────────────────────────────

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are bound before initViews runs because initViews registers listeners on them.
        View view = inflater.inflate(R.layout.fragment_onboarding, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is created here, after binding, and must come before
        // updateSocialLoginVisibility, which reads hasSavedAddress from it.
        setupViewModelAndObservers();
        updateSocialLoginVisibility();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.red);
        // IS_FROM_CHECKOUT wins when both keys are present; newInstance stores only "source", so
        // fragments built through it keep isFromCheckout false.
        if (getArguments() != null) {
            if (getArguments().containsKey("IS_FROM_CHECKOUT")) {
                isFromCheckout = getArguments().getBoolean("IS_FROM_CHECKOUT");
            } else if (getArguments().containsKey("source")) {
                String source = getArguments().getString("source");
                if (!StringUtils.isBlank(source)) {
                    source.equalsIgnoreCase(LocationFragment.class.getSimpleName());
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a showKeyboard task that may still be pending from the hint-picker cancel path.
        handler.removeCallbacks(keyboardRunnable);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement Navigator throws IllegalStateException at
        // once, so a missing navigator never shows up later.
        if (context instanceof Navigator) {
            navigator = ((Navigator) context);
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forward the result to the social login manager for Facebook
        if (!StringUtils.isBlank(socialProvider)
                && socialProvider.equalsIgnoreCase("FACEBOOK")) {
            if (socialLoginManager != null && data != null) {
                socialLoginManager.onFacebookActivityResult(requestCode, resultCode, data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // 27 is the request code requestHint uses when starting the phone-number hint picker.
        if (requestCode == 27) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Reads the picked credential; setMobileNumberInEditText returns at once if it is
                // null.
                Credential credential = data.getParcelableExtra("com.google.android.gms.credentials.Credential");
                setMobileNumberInEditText(credential);
            } else if (resultCode == Activity.RESULT_CANCELED
                    || resultCode == CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE
                    || resultCode == CredentialsApi.ACTIVITY_RESULT_OTHER_ACCOUNT) {
                // When the user cancels, no hint exists or another account is chosen, the field
                // becomes normally editable. The keyboard opens after a 10 ms post, and
                // hintCancelled keeps later taps from reopening the picker.
                keyboardRunnable = this::showKeyboard;
                handler.postDelayed(keyboardRunnable, 10L);
                etMobileNumber.setFocusableInTouchMode(true);
                hintCancelled = true;
                etMobileNumber.requestFocus();
            }
        } else if (requestCode == GoogleSignInHelper.RC_SIGN_IN) {
            // Only a successful Google result with data goes to the helper; cancellations and
            // failures end here with no message.
            if (data != null && resultCode == Activity.RESULT_OK) {
                if (socialLoginManager != null) {
                    socialLoginManager.handleGoogleResult(data);
                }
            }
        }
    }

    @Override
    public void onFailure(FailureResponse response) {
        // Code 100 is shown inline under the phone field and code 103 as a toast; this method
        // ignores every other code.
        if (100 == response.getCode()) {
            tlPhoneNumber.setError(response.getMessage());
        }
        if (103 == response.getCode()) {
            showShortToast(response.getMessage());
        }
    }

    /** Creates the fragment with the given source in its arguments. */
    public static BaseFragment newInstance(String source, boolean isEdit) {
        // Only the source is stored; isEdit is not written to the arguments.
        Bundle args = new Bundle();
        args.putString("source", source);
        OnBoardingFragment fragment = new OnBoardingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // ──────────────────────────────────────────────────────────────────────────
    //endregion

    //region UI SETUP
    // ──────────────────────────────────────────────────────────────────────────

    public final void initViews() {
        hostContext = getContext();
        // Created on the thread running onCreateView, so posted keyboard tasks run on that same
        // thread.
        handler = new Handler();

        // Language radio buttons
        rbArabic.setOnCheckedChangeListener(this);
        rbEnglish.setOnCheckedChangeListener(this);

        setupPhoneNumberListeners();
        initSocialLoginManager();
        checkInternetConnection();

        AppUtils.disableTextSelectionMenus(etMobileNumber);
        updateConsentCheckbox();

        // The consent choice is saved on each toggle rather than when the form is submitted.
        userConsentCheckbox.setOnCheckedChangeListener((buttonView, isChecked) ->
                AppPreferences.getInstance().setSavedUserConsent(isChecked));
    }

    public final void setupViewModelAndObservers() {
        AccountViewModelFactory accountViewModelFactory = new AccountViewModelFactory(new UserViewModel(AppContainer.getInstance()));
        // The provider is scoped to the activity, so any fragment of the same activity that asks
        // for OtpViewModel gets this same instance and its LiveData.
        viewModel = new ViewModelProvider(getActivity(), accountViewModelFactory).get(OtpViewModel.class);
        viewModel.captureCurrentScreen(getActivity(), OnBoardingFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(OnBoardingFragment.class.getSimpleName());
        viewModel.fireScreenEvent("Login");
        // Guest flow is set before any request, and its value is later read back and passed to
        // openOtpScreen.
        viewModel.setGuestFlow(true);

        updateCountryInfo();

        // The observer is registered before loadDefaultLanguage so that the emission it triggers
        // updates the radio buttons.
        viewModel.getLanguageLiveData().observe(getViewLifecycleOwner(), this::updateLanguageSelection);
        viewModel.loadDefaultLanguage();

        clearPhoneError();

        // Each event is acted on once. A response with a non-blank otpid counts as success and is
        // tracked as "New" when it has no email, or as "Existing" when it does, before the OTP
        // screen opens. Any other response shows its message as a toast.
        viewModel.getRegisterOtpResult().observe(getViewLifecycleOwner(), event -> {
            if (event.isAlreadyHandled()) return;
            hideProgressDialog();
            Result<OtpResponseData> data = event.getData();
            if (data != null) {
                if (data.getData() != null && !StringUtils.isBlank(data.getData().getOtpid())) {
                    String firebaseEvent = StringUtils.isBlank(data.getData().getEmail())
                            ? "New" : "Existing";
                    viewModel.trackLoginEvent(
                            "PhoneNumberVerification",
                            "RequestOTP",
                            "ClickOnSubmit",
                            firebaseEvent, null,
                            leadingZeroStripped ? "Yes" : "No");
                    navigator.openOtpScreen(isFromCheckout, viewModel.getPhoneFlow(), viewModel.getGuestFlow(), viewModel.isSocialLoginFlow(), data.getData().getOtpid(), data.getData().getEmail(), false, "OTP");
                } else {
                    showShortToast(data.getMsg());
                }
            }
        });

        // Failure codes 100 and 103 are shown as a toast here; all other codes go to the base
        // class's handleFailure.
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                hideProgressDialog();
                if (100 != event.peekContent().getCode()
                        && 103 != event.peekContent().getCode()) {
                    handleFailure(event.getData());
                } else {
                    showShortToast(event.getData().getMessage());
                }
            }
        });

        // Shows the view model's message for the error code under the phone field, and sets the
        // status bar back to red.
        viewModel.getValidationError().observe(getViewLifecycleOwner(), error -> {
            hideProgressDialog();
            setStatusBarColor(R.color.red);
            tlPhoneNumber.setError(viewModel.getPhoneErrorMessage(getActivity(), error));
        });

        // handleUserLogin returns early on a null user, so an empty event only hides the dialog.
        viewModel.getSocialLoginResult().observe(getViewLifecycleOwner(), userModelEvent -> {
            hideProgressDialog();
            handleUserLogin(userModelEvent.getData());
        });

        // Emits after skipLogin's fetchProfile. From checkout it returns to the checkout flow,
        // otherwise it goes home with no logged-in user.
        viewModel.getProfileLiveData().observe(getViewLifecycleOwner(), userModel -> {
            hideProgressDialog();
            if (isFromCheckout) {
                navigator.navigateAfterLogin();
            } else {
                navigator.navigateToHome(null, shouldNavigateToHome());
            }
        });

        // Track cart items and limit the phone-number length
        AppContainer.getInstance().getDatabase().getCartDao().getCartItemsLive().observe(getViewLifecycleOwner(), cartEntries -> {
            // cartEntries holds the session's cart entries. Whether it is non-empty decides the
            // country-switch messages and the picker's cart flag.
            this.cartEntries = cartEntries;
        });
        // Caps typed input at the current country's phone length, the same value onTextChanged
        // uses to enable the submit button; applyCountrySwitch sets it again after a country
        // change.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppPreferences.getInstance().getPhoneLength())});
    }

    // ──────────────────────────────────────────────────────────────────────────
    //endregion

    //region ONCLICK / EVENTS
    // ──────────────────────────────────────────────────────────────────────────

    @OnClick({R.id.tv_skip_continue, R.id.bt_select, R.id.iv_drop_down, R.id.tv_t_c,
            R.id.tv_facebook, R.id.tv_google, R.id.tv_country_code, R.id.iv_flag, R.id.et_mobile_number})
    public void onViewClicked(View view) {
        // Reset on every tap so that a later activity result reaches the Facebook handler only if
        // this tap started a Facebook login.
        socialProvider = "";
        switch (view.getId()) {
            case R.id.bt_select:
                // Submits the trimmed field text as an OTP request, marks the flow as not social
                // and reports whether a leading zero was removed; the result arrives in the
                // getRegisterOtpResult observer.
                showProgressDialog();
                viewModel.setSocialLogin(false);
                viewModel.trackLoginEvent("PhoneNumberVerification",
                        "RequestOTP",
                        "ClickOnSubmit",
                        null, null,
                        leadingZeroStripped ? "Yes" : "No");
                viewModel.requestRegisterOtp(
                        buildOtpRequest(etMobileNumber.getText().toString().trim()));
                break;
            case R.id.et_mobile_number:
                etMobileNumberClick();
                break;
            case R.id.tv_country_code:
            case R.id.iv_flag:
            case R.id.iv_drop_down:
                viewModel.changeClickedFirebaseEvent("ChangeCountryDialogOnLogin", "");
                showCountryPicker();
                break;
            case R.id.tv_facebook:
                viewModel.onNavigateBack();
                if (NetworkUtils.isNetworkAvailable()) {
                    loginWithFacebook();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
            case R.id.tv_google:
                viewModel.onLogout();
                if (NetworkUtils.isNetworkAvailable()) {
                    loginWithGoogle();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
            case R.id.tv_skip_continue:
                // Skipping login fetches the profile, and navigation happens in the
                // getProfileLiveData observer.
                if (NetworkUtils.isNetworkAvailable()) {
                    skipLogin();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
            case R.id.tv_t_c:
                if (NetworkUtils.isNetworkAvailable()) {
                    navigator.openTermsAndConditions();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The first call is the one made while the saved language is first applied, so it only
        // clears the flag.
        if (skipLanguageCallback) {
            skipLanguageCallback = false;
        } else {
            // Both listeners are detached so that no further check changes start another restart
            // before the new activity takes over.
            rbArabic.setOnCheckedChangeListener(null);
            rbEnglish.setOnCheckedChangeListener(null);
            viewModel.setLanguage(buttonView.getId() == R.id.rb_arabic
                    ? LanguageConfig.Companion.getInstance().getArabicCode()
                    : LanguageConfig.Companion.getInstance().getEnglishCode());
            viewModel.reInitCacheManager();
            Intent intent = new Intent(getActivity(), OnBoardingActivity.class);
            // Casts the host to OnBoardingActivity to carry its currentLanguage forward; any other
            // host would throw ClassCastException here.
            intent.putExtra("current_language", ((OnBoardingActivity) Objects.requireNonNull(getActivity())).currentLanguage);
            // CLEAR_TOP brings an existing OnBoardingActivity to the top, removing the activities
            // above it, so the screen reloads in the chosen language.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    //endregion

    //region SOCIAL LOGIN
    // ──────────────────────────────────────────────────────────────────────────

    public final void initSocialLoginManager() {
        socialLoginManager = new SocialLoginHelper();
    }

    public void loginWithFacebook() {
        // Nothing happens while the fragment is detached, since the helper needs the activity as a
        // BaseActivity.
        if (getActivity() == null) return;
        socialProvider = "FACEBOOK";
        // The helper is created lazily in case initViews has not run yet.
        if (socialLoginManager == null) {
            initSocialLoginManager();
        }

        // Provide the callback to get result on success / error
        socialLoginManager.login(
                "FACEBOOK",
                "",
                (BaseActivity) getActivity(),
                new SocialLoginListener() {
                    @Override
                    public void onSuccess(SocialLoginRequest request) {
                        // A request only goes out when both the view model and the returned
                        // request exist; otherwise the callback does nothing and no dialog opens.
                        if (viewModel != null && request != null) {
                            showProgressDialog();
                            // A saved store address takes precedence over a saved delivery
                            // address; with neither, the address fields are left as the helper set
                            // them.
                            SavedAddress savedAddress = AppPreferences.getInstance().getSavedAddress();
                            if (savedAddress != null && savedAddress.getStore() != null) {
                                request.setAddressId(savedAddress.getStore().getId());
                                request.setAddressType(savedAddress.getStore().getAddressType());
                            } else if (savedAddress != null && savedAddress.getAddress() != null) {
                                request.setAddressId(savedAddress.getAddress().getId());
                                request.setAddressType(savedAddress.getAddress().getAddressType());
                            }
                            // The token is cleared before the request is sent to the view model.
                            request.setToken(null);
                            viewModel.socialLogin(request);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Error code 1 is shown as the no-internet message; any other code shows
                        // the helper's message.
                        showShortToast(code == 1
                                ? getString(R.string.txt_no_internet) : message);
                        hideProgressDialog();
                    }
                });
    }



    public void loginWithGoogle() {
        // Follows the same steps as loginWithFacebook, but with the Google provider and a server
        // client id; the progress dialog opens only on success.
        if (getActivity() == null) return;
        socialProvider = "GOOGLE";

        if (socialLoginManager == null) {
            initSocialLoginManager();
        }

        socialLoginManager.login(
                "GOOGLE",
                "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com",
                (BaseActivity) getActivity(),
                new SocialLoginListener() {
                    @Override
                    public void onSuccess(SocialLoginRequest request) {
                        // Unlike the Facebook callback, this one does not check the request or
                        // view model for null before using them.
                        showProgressDialog();
                        SavedAddress savedAddress = AppPreferences.getInstance().getSavedAddress();
                        if (savedAddress != null && savedAddress.getStore() != null) {
                            request.setAddressId(savedAddress.getStore().getId());
                            request.setAddressType(savedAddress.getStore().getAddressType());
                        } else if (savedAddress != null && savedAddress.getAddress() != null) {
                            request.setAddressId(savedAddress.getAddress().getId());
                            request.setAddressType(savedAddress.getAddress().getAddressType());
                        }
                        loginWithSocial(request);
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Errors are ignored for Google sign-in
                    }
                });
    }

    public void skipLogin() {
        showProgressDialog();
        viewModel.fetchProfile();
    }

    public void loginWithSocial(SocialLoginRequest request) {
        viewModel.socialLogin(request);
    }

    // ──────────────────────────────────────────────────────────────────────────
    //endregion

    //region HELPERS
    // ──────────────────────────────────────────────────────────────────────────

    /** Clears the helper text under the phone-number input. */
    public final void clearPhoneError() {
        // Sets the helper text, not the error, so a shown error stays until another call clears
        // it.
        tlPhoneNumber.setHelperText("");
    }

    /** Returns the view model's phone-flow flag. */
    public boolean shouldNavigateToHome() {
        // The result is passed to navigateToHome as its shouldNavigateToHomescreen flag.
        return viewModel.getPhoneFlow();
    }

    public final void updateLanguageSelection(String language) {
        // Any code other than "Ar", in any letter case, selects English; the value must not be
        // null.
        rbArabic.setChecked(language.equalsIgnoreCase("Ar"));
        rbEnglish.setChecked(!language.equalsIgnoreCase("Ar"));
    }

    /** Shows the marketing-consent checkbox as configured in the saved settings. */
    public final void updateConsentCheckbox() {
        MarketingConsent marketingConsent = AppPreferences.getInstance().getMarketingConsent();
        // The checkbox is shown only when consent is enabled, sign-up screen settings exist and
        // that screen is marked visible; in every other case it is hidden.
        if (marketingConsent != null && marketingConsent.getEnabled() && marketingConsent.getSignUpScreen() != null) {
            userConsentCheckbox.setChecked(marketingConsent.getDefaultValue());
            userConsentCheckbox.setText(marketingConsent.getSignUpScreen().getText().getMsg());
            if (marketingConsent.getSignUpScreen().getVisible()) {
                userConsentCheckbox.setVisibility(View.VISIBLE);
            } else {
                userConsentCheckbox.setVisibility(View.GONE);
            }
        } else {
            userConsentCheckbox.setVisibility(View.GONE);
        }
    }

    public final void checkInternetConnection() {
        // Only warns; the screen keeps loading when offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            showShortToast(getString(R.string.txt_no_internet));
        }
    }

    public final void handleUserLogin(UserModel userModel) {
        if (userModel == null) return;
        // A social user with no email goes to social registration; one with an email goes straight
        // home.
        if (StringUtils.isBlank(userModel.getEmail())) {
            navigator.navigateToSocialRegistration("SOCIAL");
        } else {
            navigator.navigateToHome(userModel, shouldNavigateToHome());
        }
    }

    /** Shows the social-login buttons only when enabled and not on a Huawei (HMS) device. */
    public final void updateSocialLoginVisibility() {
    boolean hasSavedAddress = viewModel.hasSavedAddress();
    // The social buttons show only when the view model reports a saved address and
    // HmsUtils.isHuaweiDevice() is false.
    socialLoginView.setVisibility(hasSavedAddress && !HmsUtils.isHuaweiDevice()
            ? View.VISIBLE
            : View.GONE);
}


    /** Syncs the home menu and shows a progress dialog while it loads. */
    public void syncHomeMenu() {
        AppContainer.getInstance().showProgress(true, "");
        // The dialog tracks the shared menu-sync progress; once progress ends, every observer this
        // view owner has on that LiveData is removed, so each call watches a single sync.
        AppContainer.getInstance().getMenuSyncProgress().observe(this.getViewLifecycleOwner(), (HomeMenuSyncProgressModel homeMenuSyncProgressModel) -> {
            if (homeMenuSyncProgressModel.isProgress()) {
                showMenuProgressDialog();
            } else {
                hideMenuProgressDialog();
                AppContainer.getInstance().getMenuSyncProgress().removeObservers(this.getViewLifecycleOwner());
            }
        });
    }

    public void updateCountryInfo() {
        // The dial code is shown in upper case, and the flag image is loaded through Glide from a
        // URL built from the home image setting and the lower-case country key.
        String dialCode = AppContainer.getInstance().getPreferences().getPhoneCountryCode().toUpperCase();
        tvCountryCode.setText(dialCode);
        Glide.with(ivFlag)
                .load(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getPreferences().getHomeImage(), AppContainer.getInstance().getPreferences().getCountryKeyLower()))
                .into(ivFlag);
    }

    public final void applyCountrySwitch(ContrySpecificValidation validation) {
        // The order matters: the country is saved first so that the menu sync, the view model, the
        // displayed code and flag, and the length filter below all read the new country.
        AppPreferences.getInstance().setCountrySwitched(true);
        AppContainer.getInstance().getPreferences().setCountry(validation.getCountry());
        AppContainer.getInstance().getPreferences().setCountryNameAr(validation.getCountryAr());
        syncHomeMenu();
        // Tells the view model whether the cart had items at switch time; null counts as empty.
        viewModel.onCountryChanged(cartEntries != null && cartEntries.size() > 0);
        etMobileNumber.setText("");
        updateCountryInfo();
        // Set again because the phone length can differ by country; the old cap would otherwise
        // stay on the field.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppPreferences.getInstance().getPhoneLength())});
        clearPhoneError();
        Intent intent = new Intent("update_home_address");
        intent.putExtra("country_changed", "update_home_address");
        // Sends an app-local broadcast so that receivers of "update_home_address" can refresh for
        // the new country.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        updateConsentCheckbox();
    }

    public final void applyEnabledButtonStyle() {
        // Active look for the submit button; it changes only appearance, and the button stays
        // clickable either way.
        btSelect.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btSelect.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
    }

    public final void applyDisabledButtonStyle() {
        btSelect.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.select_background));
        btSelect.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
    }

    // ──────────────────────────────────────────────────────────────────────────
    //endregion

    //region PHONE NUMBER INPUT
    // ──────────────────────────────────────────────────────────────────────────

    public final void setupPhoneNumberListeners() {
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit clears the error shown under the field before the new text is checked.
                tlPhoneNumber.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button looks enabled only when the length exactly matches the phone length;
                // with a length of 9, "50123456" shows as disabled and "501234567" as enabled.
                if (s.toString().length() == AppPreferences.getInstance().getPhoneLength()) {
                    enableButtonStyle(OnBoardingFragment.this);
                } else {
                    disableButtonStyle(OnBoardingFragment.this);
                }

                if (s.length() > 0) {
                    checkValidNumberFromListener(OnBoardingFragment.this, s);
                    if (s.toString().length() == AppPreferences.getInstance().getPhoneLength()) {
                        // Strip a single leading zero
                        if (s.toString().charAt(0) == '0') {
                            leadingZeroStripped = true;
                            String withoutZero = s.toString().substring(1);
                            etMobileNumber.setText(withoutZero);
                            // Puts the cursor at the end of the shortened text.
                            etMobileNumber.setSelection(withoutZero.length());
                        }
                    } else {
                        disableButtonStyle(OnBoardingFragment.this);
                    }
                } else {
                    disableButtonStyle(OnBoardingFragment.this);
                    tlPhoneNumber.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The keyboard's Done action submits like the select button but sends no RequestOTP
        // tracking event.
        etMobileNumber.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                showProgressDialog();
                viewModel.setSocialLogin(false);
                viewModel.requestRegisterOtp(
                        buildOtpRequest(etMobileNumber.getText().toString().trim()));
            }
            // Returning false leaves the action unconsumed, so the default IME handling still runs
            // after the request is sent.
            return false;
        });
    }

    /** Builds an OTP request from the current phone number + country values. */
    public OTPRequestModel buildOtpRequest(String phoneNumber) {
        // Country code and key come from AppPreferences at the time of the call, so a country
        // switch just before submitting is included.
        return new OTPRequestModel(phoneNumber,
                AppPreferences.getInstance().getPhoneCountryCode(),
                AppPreferences.getInstance().getCountryKey(),
                "PHONE", "OTP", "");
    }

    /**
     * Called when the user taps the phone field — opens the phone-number hint picker.
     */
    public void etMobileNumberClick() {
        // Any exception from requestHint, such as a failure to send the intent, is swallowed and
        // the field stays as it is.
        if (!hintCancelled) {
            try {
                requestHint();
            } catch (Exception e) {
                // The hint picker could not be shown; ignore
            }
        }
    }

    public final void requestHint() throws IntentSender.SendIntentException {
        // Asks the picker for phone-number hints only.
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();
        // Started from the host activity with request code 27; the result is handled in the
        // request-code-27 branch of onActivityResult.
        PendingIntent intent = Credentials.getClient(getActivity()).getHintPickerIntent(hintRequest);
        ((Activity) hostContext).startIntentSenderForResult(
                intent.getIntentSender(),
                27,
                null, 0, 0, 0);
    }

    /** Fills in the phone number from a saved credential and requests an OTP for it. */
    public void onCredentialRetrieved(Credential credential) {
        if (credential == null) {
            hideProgressDialog();
            return;
        }
        // Google account credentials only close the dialog; other credentials are read as the
        // phone number.
        if (credential.getAccountType() != null && credential.getAccountType().equals("https://accounts.google.com")) {
            hideProgressDialog();
        } else {
            // The id must split on " - " into exactly two parts. For example, with a phone length
            // of 9, "Name - 5012345678" gives "5012345678", which is cut to "501234567".
            String[] parts = credential.getId().split(" - ");
            if (parts.length != 2) {
                hideProgressDialog();
                return;
            }
            String phoneNumber = parts[1];
            if (phoneNumber.length() > AppPreferences.getInstance().getPhoneLength()) {
                phoneNumber = parts[1].substring(0, AppPreferences.getInstance().getPhoneLength());
            }
            etMobileNumber.setText(phoneNumber);
            viewModel.setSocialLogin(false);
            // Requests the OTP directly after filling the field, without a button tap.
            viewModel.requestRegisterOtp(buildOtpRequest(phoneNumber));
        }
    }

    public void setMobileNumberInEditText(Credential credential) {
        if (credential == null) return;

        String credentialId = credential.getId();
        AppPreferences prefs = AppPreferences.getInstance();

        // If the number starts with the current dial code, that code is removed; for "+44" and
        // "+447700900123" the field gets "7700900123". replace removes every occurrence of the
        // code, not just the prefix.
        if (credentialId.startsWith(prefs.getCountryDialCode())) {
            // Same country — fill number without dial code
            etMobileNumber.setText(credentialId.replace(prefs.getCountryDialCode(), ""));

        } else if (AppUtils2.isDialCodeSupported(
                AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation(),
                credentialId)) {
            // Different country — switch automatically
            ContrySpecificValidation validation = AppUtils2.findValidationByDialCode(
                    AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation(),
                    credentialId);
            if (validation != null) {
                viewModel.changeCountryDoneClickedFirebaseEvent(
                        viewModel.getDefaultCountry(),
                        validation.getCountry(),
                        "ChangeCountryFromAutoSuggest",
                        "Done", true);
                onCredentialCountrySwitch(credential, validation);
            }
        } else {
            // Unsupported country code
            if (AppContainer.getInstance().getPrefManager().getConfig() != null
                    && AppContainer.getInstance().getPrefManager().getConfig().getErrorMessages() != null
                    && AppContainer.getInstance().getPrefManager().getConfig().getErrorMessages().getVALIDATION() != null) {
                showShortToast(AppContainer.getInstance().getPrefManager().getConfig().getErrorMessages().getVALIDATION().getiNVALIDCOUNTRYCODE());
            }
            hintCancelled = true;
            etMobileNumber.setFocusableInTouchMode(true);
        }
    }

    /**
     * Switches to the country of a hinted number from another country,
     * fills in the number and tells the user about the switch.
     */
    public void onCredentialCountrySwitch(Credential credential, ContrySpecificValidation selected) {
        // Switches through the view model rather than applyCountrySwitch, passing whether the cart
        // is empty, and then refreshes the shown code and flag.
        syncHomeMenu();
        boolean isCartEmpty = cartEntries == null || cartEntries.size() == 0;
        viewModel.applyCountryValidation(selected, isCartEmpty);
        updateCountryInfo();

        // Removes the new country's default code from the hinted id, using the same
        // every-occurrence replace.
        etMobileNumber.setText(credential.getId().replace(selected.getDefaultCCode(), ""));

        String msg = getString(R.string.your_country_has_been_switch)
                + " " + selected.getFullCountryName().toUpperCase();
        // The switch notice is shown under the field and also as a toast; with items in the cart
        // it becomes a long toast using the cart-specific format string.
        tlPhoneNumber.setError(msg);

        if (cartEntries == null || cartEntries.size() == 0) {
            showShortToast(msg);
        } else {
            showLongToast(String.format(
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.your_country_has_been_switch_if_cart),
                    selected.getFullCountryName().toUpperCase()));
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    //endregion

    //region STATUS BAR
    // ──────────────────────────────────────────────────────────────────────────

    public void setStatusBarColor(int redColor) {
        // Only BaseActivity hosts can take the color, and the resource id is resolved to a color
        // value first.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setStatusBarColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(redColor), false);
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    //endregion

    //region COUNTRY PICKER
    // ──────────────────────────────────────────────────────────────────────────

    /** Shows the country picker once the config is loaded. */
    public void showCountryPicker() {
        // Before the config has loaded, tapping the country controls does nothing.
        if (AppContainer.getInstance().getPrefManager().getConfig() != null) {
            DialogHelper.showChangeCountrySheet(
                    getActivity(),
                    getString(R.string.select_country),
                    getString(R.string.please_select_country),
                    getString(R.string.done),
                    AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation(),
                    cartEntries != null && cartEntries.size() > 0,
                    false, false, false, true,
                    this::onCountrySelected);
        }
    }

    /** Switches to the country chosen in the picker. */
    public final void onCountrySelected(ContrySpecificValidation validation) {
        // A null selection, such as a sheet closed without a choice, changes nothing.
        if (validation != null) {
            viewModel.changeCountryDoneClickedFirebaseEvent(
                    viewModel.getDefaultCountry(),
                    validation.getCountry(),
                    "ChangeCountryDialogOnLogin",
                    "Done", false);

            // When the guest status is not 1, the switch goes through the view model first. A
            // non-null reply applies it locally and a null reply shows a generic error. With
            // status 1 the switch is applied locally at once and first launch is flagged.
            if (AppContainer.getInstance().getPreferences().getGuestStatus() != 1) {
                showProgressDialog();
                viewModel.switchCountry(validation.getCountry()).observe(
                        getViewLifecycleOwner(), errorValidation -> {
                            if (errorValidation != null) {
                                hideProgressDialog();
                                applyCountrySwitch(validation);
                                updateSocialLoginVisibility();
                            } else {
                                hideProgressDialog();
                                showShortToast(getString(R.string.txt_something_went_wrong));
                            }
                        });
            } else {
                AppPreferences.getInstance().setFirstLaunch(true);
                applyCountrySwitch(validation);
                updateSocialLoginVisibility();
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    //endregion

    //region STATIC UTILITIES
    // ──────────────────────────────────────────────────────────────────────────
    public static void enableButtonStyle(OnBoardingFragment onBoardingFragment) {
       // Static forwarders called from the anonymous TextWatcher.
       onBoardingFragment.applyEnabledButtonStyle();
    }

    public static void disableButtonStyle(OnBoardingFragment onBoardingFragment) {
        onBoardingFragment.applyDisabledButtonStyle();
    }

    public static void checkValidNumberFromListener(OnBoardingFragment onBoardingFragment, CharSequence s) {
       onBoardingFragment.checkValidNumber(s);
    }

    public final void checkValidNumber(CharSequence s) {
        if (s.length() > 0) {
            // A leading zero is left out of the check only when there are at least two characters,
            // so "05" is checked as "5" and "0" as "0".
            String num = s.length() > 1
                    ? (s.toString().charAt(0) == '0' ? s.toString().substring(1) : s.toString())
                    : s.toString();

            // Validates through the view model's isEmailValid, and on failure shows the view
            // model's getCountry text under the field.
            if (!viewModel.isEmailValid(num)) {
                tlPhoneNumber.setError(viewModel.getCountry());
            } else {
                tlPhoneNumber.setError(null);
            }
        }
    }

    // ──────────────────────────────────────────────────────────────────────────
    //endregion

    // ──────────────────────────────────────────────────────────────────────────

    /** Communicates navigation events back to the host Activity. */
    public interface Navigator extends BaseFragmentListener {
        /**
         * Called after social login with the user, or after skipping login with null, plus the
         * flag from shouldNavigateToHome.
         */
        void navigateToHome(UserModel loggedInUser, boolean shouldNavigateToHomescreen);

        /**
         * Opened after a successful OTP request, with the flow flags, the OTP id and the email
         * taken from the response.
         */
        void openOtpScreen(boolean isFromCheckout, boolean isPhoneFlow, boolean isGuestFlow,
                           boolean isSocialFlow, String registerOtpId, String email,
                           boolean isSocialScreenLogin, String otpType);

        /**
         * Used when a social login returns a user with a blank email.
         */
        void navigateToSocialRegistration(String socialProvider);

        /**
         * Used instead of navigateToHome when the screen was opened from checkout and the user
         * skips login.
         */
        void navigateAfterLogin();

        /**
         * Reached from the terms link only when a network is available.
         */
        void openTermsAndConditions();
    }
}
