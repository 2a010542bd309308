/*
 * Shows a lucky-draw entry form (name, email, mobile number, invoice code and a terms checkbox)
 * and submits it. Text watchers on each field re-check that field and then call
 * checkForSubmitButton, which enables submit only when every field passes its rule. On submit, a
 * logged-in user's form is posted straight through LuckyDrawViewModel; a guest first requests a
 * registration OTP through OtpViewModel, and a returned OTP id hands the typed values to the host
 * activity's onboarding screen. The activity-scoped HomeViewModel supplies the login flag and user
 * profile, which lock and prefill fields. The phone field can also be filled from the credentials
 * hint picker, whose result comes back under request code 1005. onViewCreated fixes the setup
 * order, starting with preferences, which every validator reads.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;

import java.util.List;
import java.util.regex.Pattern;

import app.shared.HomeViewModelFactory;
import androidx.lifecycle.Observer;
import app.shared.AddressRepository;
import app.shared.AppPreferences;
import app.shared.BaseFragment;
import app.shared.HomeViewModel;
import com.bumptech.glide.request.RequestOptions;
import app.shared.AnalyticsEvents;
import com.bumptech.glide.Glide;
import app.client.shared.core.common.inappui.StoreViewModel;
import androidx.lifecycle.ViewModelProvider;
import app.shared.CartSession;
import app.shared.AppContainer;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.AppUtils;
import app.shared.AppUtils2;
import app.shared.DialogHelper;
import app.shared.StringUtils;
import app.shared.AccountViewModelFactory;
import app.shared.UserViewModel;
import app.shared.OtpViewModel;

/**
 * Implements View.OnTouchListener so that a touch-down on the mobile number field can open the
 * phone hint picker before the field takes focus.
 */
public class HardeesLuckyDrawFragment extends BaseFragment implements View.OnTouchListener {


    public static final String PAGE = "page";
    public Unbinder mUnbinder;
    /**
     * Terms acceptance, toggled by tapping contentTermLayout; submit stays disabled while it is
     * false.
     */
    public boolean isChecked;
    /**
     * Chooses the submit path: true posts the form directly, false goes through OTP registration
     * first. Set from the promo flag in isUserLoggedIn, and reset to false by setUserProfileData
     * when no phone exists for the current country.
     */
    public boolean isLoginUser;
    /**
     * Once true, touching the phone field no longer opens the hint picker. Set for logged-in
     * users, after the picker is dismissed with no number, and when a picked number has the wrong
     * dial code.
     */
    public boolean isNumberPopupDisable;
    /**
     * Recompiled on every validateLuckeyDrawCode call, so a change to the country regex takes
     * effect on the next keystroke.
     */
    public Pattern sPattern;
    public int page;
    public LuckyDrawViewModel viewModel;
    public StoreViewModel locationViewModel;
    public AppPreferences prefManager;
    public HomeViewModel homeViewModel;
    public OtpViewModel onBordingViewModel;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.top_banner)
    public ImageView topBanner;
    @BindView(R.id.et_full_name)
    public TextInputEditText etFullName;
    @BindView(R.id.et_email)
    public TextInputEditText etEmail;
    @BindView(R.id.country_code)
    public TextView countryCode;
    @BindView(R.id.et_mobile_number)
    public TextInputEditText etMobileNumber;
    @BindView(R.id.et_invoice_id)
    public EditText etInvoiceId;
    @BindView(R.id.iv_checked)
    public ImageView ivChecked;
    @BindView(R.id.btn_submit)
    public Button btnSubmit;
    @BindView(R.id.til_full_name)
    public TextInputLayout tilFullName;
    @BindView(R.id.til_email)
    public TextInputLayout tilEmail;
    @BindView(R.id.til_mobile_num)
    public TextInputLayout tilMobileNum;
    @BindView(R.id.til_invoice_id)
    public TextInputLayout tilInvoiceId;
    @BindView(R.id.tv_content_terms)
    public TextView tvContentTerms;
    /**
     * Used only to post the delayed showKeyboard call after the hint picker returns without a
     * number.
     */
    public Handler mHandler;
    public Runnable runnable;
    /**
     * Holds the invoice regex chosen on the last validation, either country-specific or the
     * general preference value.
     */
    public String regex = "";

    /**
     * Re-runs every field rule, not just the one that changed, so the button reflects the whole
     * form. The phone rule strips one leading '0' before the prefix regex, but only when the
     * number is longer than one character. For example, with a phone length of 10, "0501234567"
     * has its prefix regex tested on "501234567", while the length check uses the full 10
     * characters, so both pass.
     */
    private void checkForSubmitButton() {
        if (StringUtils.isBlank(etFullName.getText().toString().trim()) ||
                StringUtils.isBlank(etEmail.getText().toString().trim()) ||
                StringUtils.isBlank(etMobileNumber.getText().toString().trim()) ||
                StringUtils.isBlank(etInvoiceId.getText().toString().trim()) ||
                !isChecked || !emailValid()
                || !AppUtils2.matchesRegex(etMobileNumber.getText().toString().trim().length() > 1 && etMobileNumber.getText().toString().trim().charAt(0) == '0' ? etMobileNumber.getText().toString().trim().substring(1) : etMobileNumber.getText().toString().trim(), prefManager.getNumStartRegex())
                || etMobileNumber.getText().length() != prefManager.getPhoneLength() || !isNameValid(etFullName.getText().toString().trim()) || !validateLuckeyDrawCode()) {
            // Any single failure disables submit, including an unticked terms box or an invoice
            // code that does not fully match its regex.
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    /**
     * Attaches one watcher per field. Each watcher shows a tick or an alert icon plus an error,
     * then recomputes the button state.
     */
    private void checkForTextChange() {

        // Caps typing at the configured phone length, so the exact-length rule can only fail by
        // being too short. setFilters replaces any filters already on this field.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(prefManager.getPhoneLength())});
        etFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including text set from the user profile, so a prefilled
                // name is marked valid at once. On failure it also pulls focus back to this field.
                if (!StringUtils.isBlank(s) && isNameValid(s.toString())) {
                    tilFullName.setError(null);
                    etFullName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick_mark, 0);
                } else {
                    tilFullName.setError(getString(R.string.invalid_name));
                    tilFullName.requestFocus();
                    etFullName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);
                }
                checkForSubmitButton();
            }
        });

        // Combines cap-words with the visible-password variation, which on many keyboards turns
        // off suggestions for the name field.
        etFullName.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The error is cleared before each change and then set again by checkValidNumber
                // only while the field is non-empty, so an emptied field shows no error.
                tilMobileNum.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skipped when the field is empty, so clearing the number shows no error and no
                // icon change.
                if (s.length() > 0) {
                    checkValidNumber(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkForSubmitButton();

            }
        });
        // onTextChanged clears the error first, and afterTextChanged sets it again if emailValid
        // still fails.
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilEmail.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s) && emailValid()) {
                    tilEmail.setError(null);
                    etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick_mark, 0);
                } else {
                    tilEmail.setError(getString(R.string.invalid_email));
                    tilEmail.requestFocus();
                    etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);
                }
                checkForSubmitButton();
            }
        });
        // Works like the email watcher, but the rule comes from validateLuckeyDrawCode.
        etInvoiceId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tilInvoiceId.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(s) && validateLuckeyDrawCode()) {
                    tilInvoiceId.setError(null);
                    etInvoiceId.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick_mark, 0);
                } else {
                    // The invoice error text comes from preferences, not from a string resource,
                    // so it can differ by country.
                    tilInvoiceId.setError(AppPreferences.getInstance().getInvalidRegistrationMessage());
                    tilInvoiceId.requestFocus();
                    etInvoiceId.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);
                }
                checkForSubmitButton();
            }
        });


    }

    /**
     * Applies the same leading-zero and length rule as checkForSubmitButton. A single character is
     * tested as it is: "0" alone is matched against the prefix regex with its zero kept. The
     * length is read from the field itself, not from s.
     */
    private void checkValidNumber(CharSequence s) {
        if (s.length() > 0) {
            if (AppUtils2.matchesRegex(s.length() > 1 ? ((s.toString().charAt(0) == '0') ? s.toString().substring(1) : s.toString()) : s.toString(), prefManager.getNumStartRegex()) && etMobileNumber.getText().length() == prefManager.getPhoneLength()) {
                tilMobileNum.setError(null);
                etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_tick_mark, 0);
            } else {
                tilMobileNum.setError(prefManager.getInvalidPhoneMessage());
                etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_email_alert, 0);
            }
        }
    }

    /**
     * Trims before matching Patterns.EMAIL_ADDRESS; a blank field fails without running the
     * matcher.
     */
    private boolean emailValid() {
        return !StringUtils.isBlank(etEmail.getText()) &&
                Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches();
    }

    /**
     * Creates the fragment with no arguments; all its state comes from preferences and view
     * models.
     */
    public static HardeesLuckyDrawFragment getInstance() {

        return new HardeesLuckyDrawFragment();
    }

    /**
     * Packs the typed phone and email with the country code and key from preferences. The two
     * literals select phone delivery and the OTP type, and the last argument is left empty.
     */
    private OTPRequestModel getOtpRequest(String phoneNum, String emailId) {
        return new OTPRequestModel(phoneNum, emailId,
                AppPreferences.getInstance().getPhoneCountryCode(), AppPreferences.getInstance().getCountryKey(), "PHONE", "OTP", "");
    }

    /**
     * Builds the request from trimmed field values plus the draw type and country code from
     * preferences. Each call observes a new LiveData from the view model, tied to the view
     * lifecycle.
     */
    private void hitPostForm() {
        LuckyDrawPostRequest luckyDrawPostRequest = new LuckyDrawPostRequest();
        luckyDrawPostRequest.setDrawType(prefManager.getLuckyDrawType());
        luckyDrawPostRequest.setcCode(prefManager.getPhoneCountryCode());
        luckyDrawPostRequest.setName(etFullName.getText().toString().trim());
        luckyDrawPostRequest.setEmail(etEmail.getText().toString().trim());
        luckyDrawPostRequest.setInvoiceId(etInvoiceId.getText().toString().trim());
        luckyDrawPostRequest.setPhnNo(etMobileNumber.getText().toString().trim());

        viewModel.postLuckyDrawForm(luckyDrawPostRequest).observe(getViewLifecycleOwner(), result -> {
            // Ignores results that arrive after the fragment is detached or its view destroyed,
            // since the dialog and pop need both.
            if (result != null && getActivity() != null && getView() != null) {
                if (result.isSuccessful()) {
                    AnalyticsEvents.trackCustomEvent("Lucky Draw", !isLoginUser ? "Guest" : "Registered", "lucky_draw_form_success");
                    // On success the cart session is cleared, and both dialog buttons close this
                    // screen.
                    CartSession.clear();
                    DialogHelper.showLuckyResultDialog(getActivity(), new DialogHelper.DialogActionCallback() {
                        @Override
                        public void onPositiveBtnClick() {
                            popCurrentFragment();

                        }

                        @Override
                        public void onNegativeBtnClick() {

                            popCurrentFragment();
                        }
                    }, false, prefManager.getLuckyDrawSuccessMsg(),
                            getString(R.string.explore), getString(R.string.maybe_later), getString(R.string.form_submission_success));
                } else {
                    AnalyticsEvents.trackCustomEvent("Lucky Draw", !isLoginUser ? "Guest" : "Registered", "lucky_draw_form_failure");
                    // On failure, Retry empties the invoice field. Its watcher then marks it
                    // invalid and disables submit until a new code is typed, while Maybe Later
                    // closes the screen.
                    DialogHelper.showLuckyResultDialog(getActivity(), new DialogHelper.DialogActionCallback() {
                        @Override
                        public void onPositiveBtnClick() {
                            if (etInvoiceId != null)
                                etInvoiceId.setText("");

                        }

                        @Override
                        public void onNegativeBtnClick() {

                            popCurrentFragment();
                        }
                    }, true, TextUtils.isEmpty(result.getFailureResponse().getMessage())
                            ? prefManager.getLuckyDrawDuplicateInvoiceId() : result.getFailureResponse().getMessage(),
                            getString(R.string.retry), getString(R.string.maybe_later), getString(R.string.form_submission_fail));
                }
            }
        });
    }

    /**
     * Must run before setupViewModelAndObservers and the watchers, because they read prefManager
     * and post to mHandler.
     */
    private void initialisation() {
        prefManager = AppPreferences.getInstance();
        mHandler = new Handler();
    }

    /**
     * Accepts any non-blank string of at least two characters: "A" fails and "Al" passes.
     * checkForSubmitButton passes a trimmed value, while the name watcher passes the raw text.
     */
    private boolean isNameValid(String string) {
        return !StringUtils.isBlank(string) && string.length() >= 2;
    }

    /**
     * Prefixes the home image base URL from preferences. An empty url loads the base alone, and
     * the slider placeholder is shown while loading and on error.
     */
    private void loadImage(String url, ImageView imageView) {
        String urlFinal = prefManager.getHomeImage() + url;

        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder_home_slider).error(R.drawable.placeholder_home_slider);
        Glide.with(this).load(urlFinal).apply(options).into(imageView);
    }


    /**
     * Casts the host to the home activity, so this fragment can only be shown inside that
     * activity.
     */
    final void popCurrentFragment() {
        if (getActivity() != null) {
            ((HardeesHomeActivity) getActivity()).popBackStack2();
        }
    }

    /**
     * Asks for a phone-number hint only. The picker is started from the activity with request code
     * 1005, the same code onActivityResult below checks.
     */
    private void requestHint() throws IntentSender.SendIntentException {
        HintRequest hintRequest = new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        PendingIntent mCredentialsIntent = Credentials.getClient(getActivity()).getHintPickerIntent(hintRequest);

        getActivity().startIntentSenderForResult(
                mCredentialsIntent.getIntentSender(),
                1005, null, 0, 0, 0);
    }

    /**
     * Upper-cases the session's phone country code; when it is blank, the label keeps its layout
     * text.
     */
    private void setCountryCode() {

        String countryCodeLocal = AppContainer.get().getSession().getPhoneCountryCode().toUpperCase();

        if (!StringUtils.isBlank(countryCodeLocal)) {
            countryCode.setText(countryCodeLocal);
        }
    }

    /**
     * Chooses the Arabic labels when the locale key is "Ar" in any case, and English otherwise.
     * Each hint is replaced only when its server label is present and non-blank, so missing labels
     * keep the layout hints.
     */
    private void setLevelsOrHintsFromServer() {
        if (prefManager.getLuckyDrawLabel() != null) {
            if (prefManager.getLocaleKey().equalsIgnoreCase("Ar")) {
                if (prefManager.getLuckyDrawLabel().getName() != null && !StringUtils.isBlank(prefManager.getLuckyDrawLabel().getName().getAr())) {
                    tilFullName.setHint(prefManager.getLuckyDrawLabel().getName().getAr());
                }
                if (prefManager.getLuckyDrawLabel().getEmail() != null && !StringUtils.isBlank(prefManager.getLuckyDrawLabel().getEmail().getAr())) {
                    tilEmail.setHint(prefManager.getLuckyDrawLabel().getEmail().getAr());
                }
                if (prefManager.getLuckyDrawLabel().getPhone() != null && !StringUtils.isBlank(prefManager.getLuckyDrawLabel().getPhone().getAr())) {
                    tilMobileNum.setHint(prefManager.getLuckyDrawLabel().getPhone().getAr());
                }
                if (prefManager.getLuckyDrawLabel().getInvoiceId() != null && !StringUtils.isBlank(prefManager.getLuckyDrawLabel().getInvoiceId().getAr())) {
                    tilInvoiceId.setHint(prefManager.getLuckyDrawLabel().getInvoiceId().getAr());
                }

            } else {

                if (prefManager.getLuckyDrawLabel().getName() != null && !StringUtils.isBlank(prefManager.getLuckyDrawLabel().getName().getEn())) {
                    tilFullName.setHint(prefManager.getLuckyDrawLabel().getName().getEn());
                }
                if (prefManager.getLuckyDrawLabel().getEmail() != null && !StringUtils.isBlank(prefManager.getLuckyDrawLabel().getEmail().getEn())) {
                    tilEmail.setHint(prefManager.getLuckyDrawLabel().getEmail().getEn());
                }
                if (prefManager.getLuckyDrawLabel().getPhone() != null && !StringUtils.isBlank(prefManager.getLuckyDrawLabel().getPhone().getEn())) {
                    tilMobileNum.setHint(prefManager.getLuckyDrawLabel().getPhone().getEn());
                }
                if (prefManager.getLuckyDrawLabel().getInvoiceId() != null && !StringUtils.isBlank(prefManager.getLuckyDrawLabel().getInvoiceId().getEn())) {
                    tilInvoiceId.setHint(prefManager.getLuckyDrawLabel().getInvoiceId().getEn());
                }
            }
        }

    }

    /**
     * LuckyDrawViewModel is scoped to this fragment. HomeViewModel and OtpViewModel are scoped to
     * the activity, so their LiveData can hold events from earlier screens.
     */
    private void setupViewModelAndObservers() {
        LuckyDrawFactory factory = new LuckyDrawFactory(new LuckyDrawRepo(AppSession.getInstance()));
        viewModel = new ViewModelProvider(this, factory).get(LuckyDrawViewModel.class);

        HomeViewModelFactory homeViewModelFactory = new HomeViewModelFactory(new AddressRepository(AppContainer.get()));
        homeViewModel = new ViewModelProvider(getActivity(), homeViewModelFactory).get(HomeViewModel.class);
        // Shows the placeholder banner at once; the widget observer below replaces it when media
        // arrives.
        loadImage("", topBanner);
        AccountViewModelFactory viewModelFactory = new AccountViewModelFactory(new UserViewModel(AppContainer.get()));
        onBordingViewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(OtpViewModel.class);
        // The isAlreadyHandled check stops an OTP result already handled by the activity-scoped
        // view model from replaying when this observer attaches again.
        onBordingViewModel.getRegisterOtpResult().observe(getViewLifecycleOwner(), otpResponseDataEvent -> {
            if (!otpResponseDataEvent.isAlreadyHandled()) {

                hideProgressDialog();
                Result<OtpResponseData> otpResponseDataResult = otpResponseDataEvent.getData();
                if (otpResponseDataResult != null) {
                    // A non-blank OTP id means the OTP was sent. The typed phone, email, invoice
                    // code and name are passed on so onboarding can finish the entry; otherwise
                    // the server message is shown as a toast.
                    if (otpResponseDataResult.getData() != null && !StringUtils.isBlank(otpResponseDataResult.getData().getOtpid())) {

                        ((HardeesHomeActivity) getActivity()).openOnboardingWithProfile(etMobileNumber.getText().toString(),
                                prefManager.getPhoneCountryCode(),
                                prefManager.getCountry2(),
                                false,
                                false, false, "OTP", false, otpResponseDataResult.getData().getOtpid(), true, etEmail.getText().toString(), etInvoiceId.getText().toString(), etFullName.getText().toString());

                    } else {
                        showShortToast(otpResponseDataResult.getMsg());
                    }
                }


            }
        });
        onBordingViewModel.getValidationError().observe(getViewLifecycleOwner(), new Observer<ValidationError>() {
            @Override
            public void onChanged(ValidationError validationError) {
                hideProgressDialog();
                // Server validation errors are shown only on the phone field, using text the view
                // model builds.
                tilMobileNum.setError(onBordingViewModel.getPhoneErrorMessage(getActivity(), validationError));

            }
        });
        // The promo flag doubles as the login state: it locks or unlocks the personal fields and
        // picks the submit path.
        homeViewModel.getPromoFlag().observe(getViewLifecycleOwner(), flag -> {
            isUserLoggedIn(flag);
        });
        homeViewModel.getUserSource().observe(getViewLifecycleOwner(), new Observer<UserModel>() {
            @Override
            public void onChanged(UserModel userModel) {
                setUserProfileData(userModel);

            }
        });
        // Both are loaded here, as the profile screen loads them on its way back.
        homeViewModel.loadPromoFlag();
        homeViewModel.loadUser();
        viewModel.getPostLuckyDrawSuccess().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {

            }
        });
        // Uses the first media item's URL for the banner when it is present and non-blank;
        // otherwise it falls back to the base image.
        viewModel.getLocationHomeWidget("OTHERS").observe(getViewLifecycleOwner(), new Observer<Event<List<Medium>>>() {
            @Override
            public void onChanged(Event<List<Medium>> listEvent) {
                if (listEvent != null && !listEvent.isAlreadyHandled()) {
                    if (listEvent.data != null && !listEvent.data.isEmpty() && listEvent.data.get(0) != null &&
                            !StringUtils.isBlank(listEvent.data.get(0).getMediaUrl()))
                        loadImage(listEvent.data.get(0).getMediaUrl(), topBanner);
                    else
                        loadImage("", topBanner);
                }
            }
        });


        // Makes only the terms phrase inside the agreement sentence clickable and blue. If that
        // phrase is not found, indexOf returns -1, setSpan throws, and the catch leaves the text
        // as set by the layout.
        try {
            String completetext = getString(R.string.i_agree_with_terms_condition);
            String termText = getString(R.string.terms_condition_lucky);
            int startIndexOfLink = completetext.indexOf(termText);
            SpannableString spannableString = new SpannableString(completetext);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {

                        if (getActivity() != null) {
                            ((HardeesHomeActivity) getActivity()).openTermsConditions(0, true);
                        }
                    } catch (Exception e) {
                    }
                }
            }, startIndexOfLink, startIndexOfLink + termText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE),
                    startIndexOfLink, startIndexOfLink + termText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContentTerms.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpan receives no taps.
            tvContentTerms.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception e) {
            //do nothing
        }
        // Codes 100 and 103 are shown as a plain toast. Any other failure goes to the base
        // fragment's handleFailure, and the progress dialog opened by postLuckyDrawForm is closed
        // in both cases.
        onBordingViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), failureResponseEvent -> {
            if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
                hideProgressDialog();
                if (100 == failureResponseEvent.peekContent().getCode()
                        || 103 == failureResponseEvent.peekContent().getCode()) {
                    showShortToast(failureResponseEvent.getData().getMessage());
                } else {

                    handleFailure(failureResponseEvent.getData());
                }


            }
        });
    }

    /**
     * Prefers the country-specific lucky-draw regex and otherwise uses the general preference. The
     * match is a full match on the trimmed code, so with a regex of [0-9]{6}, "123456" passes and
     * "1234567" fails. When no regex is set, the empty pattern matches only "", which the blank
     * check already rejects.
     */
    private boolean validateLuckeyDrawCode() {

        ContrySpecificValidation contrySpecificValidation = AppUtils2.findValidationByCountry(AppPreferences.getInstance().getCountryKeyLower());
        if (contrySpecificValidation != null) {
            regex = contrySpecificValidation.getLuckyDrawRegex();
        } else {
            regex = prefManager.getLuckyDrawRegex();
        }
        String regexFinal = !TextUtils.isEmpty(regex) ? regex : "";
        sPattern = Pattern.compile(regexFinal);


        return !StringUtils.isBlank(etInvoiceId.getText()) &&
                sPattern.matcher(etInvoiceId.getText().toString().trim()).matches();
    }

    /**
     * Opens the hint picker until isNumberPopupDisable is set. Any exception from starting it is
     * swallowed, leaving the field for manual typing.
     */
    public void etMobileNumberClick() {

        if (!isNumberPopupDisable) {

            try {
                if (getActivity() != null) {
                    requestHint();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * Logged-in users get name, email and phone locked, with the picker turned off. The guest
     * branch re-enables the fields but leaves isNumberPopupDisable as it was.
     */
    public void isUserLoggedIn(boolean aBoolean) {
        isLoginUser = aBoolean;
        if (aBoolean) {
            etMobileNumber.setEnabled(false);
            etEmail.setEnabled(false);
            etFullName.setEnabled(false);
            isNumberPopupDisable = true;

        } else {
            etEmail.setEnabled(true);
            etMobileNumber.setEnabled(true);
            etFullName.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked number fills the field. Cancel (0), no hints, or another account switches to
        // manual entry: the picker is turned off, the field takes focus, and the keyboard is shown
        // 10 ms later through mHandler.
        if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                setMobileNumberInEditText(credential);
            } else if (resultCode == 0 || resultCode == CredentialsApi.ACTIVITY_RESULT_NO_HINTS_AVAILABLE || resultCode == CredentialsApi.ACTIVITY_RESULT_OTHER_ACCOUNT) {
                runnable = this::showKeyboard;

                mHandler.postDelayed(runnable, 10);
                etMobileNumber.setFocusableInTouchMode(true);
                isNumberPopupDisable = true;
                etMobileNumber.requestFocus();

            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    /**
     * Binds the views and limits the name field to allowed characters and the maximum-name-length
     * resource. Text selection menus are turned off on the three personal fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lucky_draw, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        AppUtils.setBlockedCharsFilter(etFullName,
                "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\]1234567890.<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",
                getResources().getInteger(R.integer.maximum_name_chars));
        AppUtils.disableTextSelectionMenus(etFullName);
        AppUtils.disableTextSelectionMenus(etEmail);
        AppUtils.disableTextSelectionMenus(etMobileNumber);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings so no field references the destroyed view.
        mUnbinder.unbind();
    }

    /**
     * Returns false so the normal touch handling (focus, cursor and click) still runs after the
     * picker request.
     */
    @Override
    @OnTouch(R.id.et_mobile_number)
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switch (v.getId()) {
                case R.id.et_mobile_number:
                    etMobileNumberClick();
                    break;
            }
        }
        return false;
    }

    /**
     * Also bound to the phone field for non-touch input such as a keyboard or D-pad, where onTouch
     * is not called.
     */
    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.contentTermLayout, R.id.et_mobile_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popCurrentFragment();
                break;
            case R.id.contentTermLayout:
                // Toggles the checkbox image and flag together, then recomputes the button so
                // unticking disables submit at once.
                if (isChecked) {
                    ivChecked.setImageDrawable(getResources().getDrawable(R.drawable.ic_uncheck));
                    isChecked = false;
                } else {
                    ivChecked.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
                    isChecked = true;
                }
                checkForSubmitButton();
                break;
            case R.id.btn_submit:
                // The click only arrives while the button is enabled. The extra check refreshes
                // its state, but postLuckyDrawForm runs either way.
                checkForSubmitButton();
                postLuckyDrawForm();
                break;
            case R.id.et_mobile_number:
                // Taps are already handled on touch-down in onTouch.
                if (!etMobileNumber.isInTouchMode())
                    etMobileNumberClick();
                break;
            default:
                break;
        }
    }


    /**
     * checkForSubmitButton runs before any watcher is attached, so the button starts from the
     * current field contents.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialisation();
        setupViewModelAndObservers();
        setCountryCode();
        checkForSubmitButton();
        checkForTextChange();
        setLevelsOrHintsFromServer();
    }

    /**
     * Guests see the progress dialog here. It is closed by the OTP result, validation-error or
     * failure observers set up in setupViewModelAndObservers.
     */
    public void postLuckyDrawForm() {
        if (isLoginUser) {
            hitPostForm();
        } else {
            showProgressDialog();

            onBordingViewModel.setSocialLogin(false);
            onBordingViewModel.requestRegisterOtp(getOtpRequest(etMobileNumber.getText().toString().trim(), etEmail.getText().toString().trim()));
        }

        // Logged for both paths, before the post or OTP request returns.
        AnalyticsEvents.trackCustomEvent("Lucky Draw", isLoginUser ? "Registered" : "Guest", "lucky_draw_form_attempt");
    }

    /**
     * Strips the dial code from a picked number. For example, with a dial code of +971,
     * "+971501234567" becomes "501234567". replace removes every occurrence, not just the prefix.
     */
    public void setMobileNumberInEditText(Credential credential) {

        if (credential == null)
            return;

        String phoneNum = credential.getId();

        if (credential.getId().startsWith(AppPreferences.getInstance().getCountryDialCode())) {
            etMobileNumber.setText(phoneNum.replace(AppPreferences.getInstance().getCountryDialCode(), ""));
        } else {

            // The invalid-country-code toast is shown only when every part of the cached config on
            // the path to it is present. In every case the field then switches to manual entry.
            if (AppContainer.get().getCacheManager().getConfigData().getValue() != null &&
                    AppContainer.get().getCacheManager().getConfigData().getValue().getConfigModel().getErrorMessages() != null
                    && AppContainer.get().getCacheManager().getConfigData().getValue().getConfigModel().getErrorMessages().getVALIDATION() != null

            ) {
                showShortToast(AppContainer.get().getCacheManager().getConfigData().getValue().getConfigModel().getErrorMessages().getVALIDATION().getiNVALIDCOUNTRYCODE());
            }

            isNumberPopupDisable = true;
            etMobileNumber.setFocusableInTouchMode(true);
            etMobileNumber.requestFocus();
        }

    }

    /**
     * Takes the phone number from the stored profile for the current country. When there is none,
     * the phone field is unlocked and the user is treated as a guest, so submit goes through OTP.
     * The name and email are prefilled when non-blank, and otherwise unlocked for typing.
     */
    public void setUserProfileData(UserModel userModel) {
        MultiProfileData multiProfileData = AppUtils2.findProfileByCountry(prefManager.getMultiProfiles(), prefManager.getCountryKeyLower());
        if (multiProfileData != null) {
            if (!StringUtils.isBlank(multiProfileData.getPhoneNumber())) {
                etMobileNumber.setText(multiProfileData.getPhoneNumber());
            } else {
                etMobileNumber.setEnabled(true);
                isLoginUser = false;
            }
        } else {
            etMobileNumber.setEnabled(true);
            isLoginUser = false;
        }
        if (userModel != null) {
            if (!StringUtils.isBlank(userModel.getName())) {
                etFullName.setText(userModel.getName());


            } else {
                etFullName.setEnabled(true);

            }
            if (!StringUtils.isBlank(userModel.getEmail())) {
                etEmail.setText(userModel.getEmail());


            } else {
                etEmail.setEnabled(true);

            }
        }
    }

    /**
     * Sets the login state from the argument, then posts directly without OTP, whatever value is
     * passed.
     */
    public void postLuckyDrawForm(boolean isLoggedIn) {
        isUserLoggedIn(isLoggedIn);
        hitPostForm();

    }
}
