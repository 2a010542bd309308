/*
 * Drives a screen where the user enters a mobile number for a chosen country and requests an OTP
 * for it. After the views are bound, observeViewModels creates a fragment-scoped
 * AddNumberViewModel and an activity-scoped LoginViewModel, subscribes to their LiveData and loads
 * the default country. Typing is checked against the selected country's phone length and start
 * regex. Submitting sends the number to the view model, and the OTP results come back through
 * observers that hand off to the Host. Outside profile mode a country change is first confirmed
 * and switched through the view model, then stored in preferences before the form is cleared.
 * selectedCountry is shared by all these paths and is set only by applyCountry or
 * loadSelectedCountry.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.ValidationError;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.UserModel;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.BaseFragment;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.LoginViewModel;
import app.shared.UserViewModel;
import t.tc.mtm.slky.cegcp.inappui.ProfileViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * onCreate reads the IS_PROFILE argument that newInstance stores, so the fragment needs to be
 * created through newInstance. It also needs to be attached to a context that implements Host.
 */
public class AddNumberFragment extends BaseFragment {

    /**
     * These fields are filled when onCreateView calls ButterKnife.bind and stay null before that,
     * so no method that touches a view can run earlier.
     */
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tv_country_code)
    AppCompatTextView tvCountryCode;
    @BindView(R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.et_mobile_number)
    TextInputEditText etMobileNumber;
    @BindView(R.id.iv_flag)
    AppCompatImageView ivFlag;
    @BindView(R.id.tl_mobile_number)
    TextInputLayout tlMobileNumber;
    @BindView(R.id.bt_select)
    AppCompatButton btSelect;


    /**
     * Validates numbers, sends OTP requests and switches country; it is assigned in
     * observeViewModels, so it is null until onCreateView has run.
     */
    public AddNumberViewModel viewModel;
    /**
     * Obtained from the activity's ViewModelProvider, so the same instance is shared with other
     * fragments of that activity; only its failure LiveData is observed here.
     */
    public LoginViewModel failureViewModel;
    /**
     * When true, a picked country applies directly, the title shows add_number, and the OTP
     * hand-off is not flagged as a profile switch.
     */
    public boolean isProfile = false;
    /**
     * Supplies the dialling code, length filter and start regex for the input; while it is null
     * the length checks keep the select button inactive.
     */
    public ContrySpecificValidation selectedCountry;
    /**
     * Set in onAttach from the context; receives back navigation, the OTP hand-off and the
     * form-cleared notice.
     */
    public AddNumberFragment.Host host;

    public static AddNumberFragment newInstance(boolean isProfile) {
        AddNumberFragment fragment = new AddNumberFragment();
        Bundle args = new Bundle();
        args.putBoolean("IS_PROFILE", isProfile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Throws IllegalStateException when the context does not implement Host, so later host calls
     * can rely on host being set.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof AddNumberFragment.Host)
            host = (AddNumberFragment.Host) context;
        else
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so the flag is ready before onCreateView runs updateHeaderTexts and
        // loadSelectedCountry.
        isProfile = getArguments().getBoolean("IS_PROFILE");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The order matters: views must be bound before observeViewModels, because it ends with
        // loadSelectedCountry, which writes to the number field, the code text and the flag image.
        View view = inflater.inflate(R.layout.fragment_add_number, container, false);
        ButterKnife.bind(this, view);
        observeViewModels();
        updateHeaderTexts();
        setupInputListeners();
        AndroidUtils.disableTextSelection(etMobileNumber);
        return view;
    }

    /**
     * One handler serves four views. Back hides the keyboard before notifying the host, the
     * country row and the drop-down both open the picker, and the select button submits. The ids
     * come from two resource classes, so each case uses the matching class.
     */
    @OnClick({R.id.iv_back, R.id.drop_down, R.id.bt_select, R.id.ll_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back -> {
                hideKeyboard();
                host.onBackClicked();
            }
            case com.pelrolia.sdk.R.id.ll_country, R.id.drop_down -> showCountryPicker();
            case R.id.bt_select -> submitMobileNumber();
        }
    }

    /**
     * The select button looks active only when the text length equals the selected country's phone
     * length, and the start-regex check sets or clears the field error on every change.
     */
    private void setupInputListeners() {
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Clears the previous error before each edit; checkValidNumber may set it again in
                // onTextChanged.
                tlMobileNumber.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (selectedCountry != null && s.toString().length() ==
                        selectedCountry.getPhnLength())
                    setSelectButtonActive();
                else
                    setSelectButtonInactive();

                if (s.length() > 0) {

                    checkValidNumber(s);
                    if (selectedCountry != null && s.toString().length() == selectedCountry.getPhnLength()) {

                        // drop a leading zero once the full length is reached
                        if (s.toString().charAt(0) == '0') {
                            // Example with a phone length of 9: typing '0' plus eight digits
                            // reaches length 9, so the text becomes the eight digits. setText
                            // fires this watcher again with length 8, which marks the button
                            // inactive until one more digit is typed.
                            String string = s.toString().substring(1);
                            etMobileNumber.setText(string);
                            etMobileNumber.setSelection(string.length());
                        }


                    } else {
                        setSelectButtonInactive();
                    }

                } else {
                    setSelectButtonInactive();
                    tlMobileNumber.setError(null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Lets the keyboard's Done action submit in the same way as the select button.
        etMobileNumber.setOnEditorActionListener((view, actionId, event) -> onEditorAction(view, actionId, event));
    }

    /**
     * If the view model returns no default country, selectedCountry stays null and no country
     * length filter is installed.
     */
    public final void loadSelectedCountry() {
        selectedCountry = viewModel.getDefaultCountry(isProfile);
        if (selectedCountry != null) {
            applyCountry(selectedCountry);

        }
    }

    /**
     * Shows progress first; the outcome arrives through the validation-error or OTP-result
     * observers, which hide the dialog.
     */
    public final void submitMobileNumber() {
        showProgressDialog();
        viewModel.validateAndSendOtp(selectedCountry,
                etMobileNumber.getText().toString().trim());
    }

    /**
     * Used by the confirmed resend in showNumberConfirmation. It pairs the typed number with the
     * selected country's dialling code and country value, plus fixed type strings.
     */
    private OTPRequestModel buildOtpRequest(String mobileNumber) {
        return new OTPRequestModel(mobileNumber,
                selectedCountry.getDefaultCCode(),
                selectedCountry.getCountry(),
                "PHONE",
                "OTP",
                "");
    }

    /**
     * Returns false so the event is not consumed and the editor's default Done handling still
     * runs; other actions do nothing here.
     */
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            showProgressDialog();
            viewModel.validateAndSendOtp(selectedCountry, etMobileNumber.getText().toString().trim());
        }
        return false;
    }

    /**
     * The inactive and active styles differ only in background drawable and text colour. The
     * button stays clickable in both, so an incomplete number still goes to the view model's
     * validation.
     */
    private void setSelectButtonInactive() {
        btSelect.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.select_background));
        btSelect.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));
    }

    private void setSelectButtonActive() {
        btSelect.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btSelect.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
    }

    /**
     * A leading zero is ignored only when more digits follow, so "0501" is tested as "501" while a
     * lone "0" is tested as it is. With no country selected, the error is cleared.
     */
    private void checkValidNumber(CharSequence sequence) {
        if (sequence.length() > 0) {
            String number;
            if (sequence.length() > 1) {

                if (sequence.toString().charAt(0) == '0')
                    number = sequence.toString().substring(1);
                else
                    number = sequence.toString();
            } else {
                number = sequence.toString();
            }

            if (selectedCountry != null && !viewModel.matchesRegex(selectedCountry.getNumberStartWithRegex(),
                    number)) {
                tlMobileNumber.setError(viewModel.getInvalidNumberMessage());
            } else {
                tlMobileNumber.setError(null);
            }
        }
    }

    /**
     * Shown when the OTP result carries status 215 or 216. Confirming resends through
     * sendOtpRequest with a request built from the current text; declining empties the field and
     * re-enables it.
     */
    public void showNumberConfirmation(Result<OtpResponseData> result) {

        DialogHelper.showAlreadyAddedNumberDialog(getContext(), selectedCountry.getDefaultCCode(), etMobileNumber.getText().toString(), new DialogHelper.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                showProgressDialog();
                viewModel.sendOtpRequest(buildOtpRequest(etMobileNumber.getText().toString().trim()),
                        selectedCountry);
            }

            @Override
            public void onNegativeBtnClick() {
                etMobileNumber.setText("");
                etMobileNumber.setEnabled(true);
            }
        });
    }

    /**
     * Used outside profile mode; declining leaves the current country and text unchanged.
     */
    private void showCountryChangeConfirmation(ContrySpecificValidation country) {
        DialogHelper.showCountryChangeDialog(getContext(), new DialogHelper.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                confirmCountrySwitch(country);
            }

            @Override
            public void onNegativeBtnClick() {
            }
        });
    }

    /**
     * Observes the LiveData returned by switchCountry until it yields a user; handleUserUpdate
     * treats a null user as failure.
     */
    private void confirmCountrySwitch(ContrySpecificValidation country) {
        showProgressDialog();
        viewModel.switchCountry(country.getCountry()).observe(getViewLifecycleOwner(), model -> handleUserUpdate(country, model));
    }

    /**
     * The length filter comes from the stored phone length and is applied before the null check,
     * so it changes even when the switch fails; only a non-null user continues to
     * applyCountrySwitch.
     */
    public final void handleUserUpdate(ContrySpecificValidation country, UserModel model) {
        hideProgressDialog();
        etMobileNumber.setFilters(
                new InputFilter[]{new InputFilter.LengthFilter(PrefManager.getInstance().getPhoneLength())});
        if (model != null)
            applyCountrySwitch(country);

        else
            showShortToast(getString(R.string.txt_something_went_wrong));
    }

    /**
     * Persists the new country in preferences before resetting the view model's country data and
     * reloading the menu config; the form is cleared only once that config arrives.
     */
    private void applyCountrySwitch(ContrySpecificValidation country) {
        AppSession.getInstance().getPreferences().setCountryNameAll(country.getCountry());
        AppSession.getInstance().getPreferences().setCountryIdentifier(country.getCountryAr());
        viewModel.resetCountryData();
        viewModel.getMenuConfigOnCountryChange().observe(getViewLifecycleOwner(),
                menuConfigModel -> onMenuConfigLoaded(menuConfigModel));
    }

    private void onMenuConfigLoaded(MenuConfigModel menuConfigModel) {
        clearMobileNumber();
    }


    /**
     * Resets the shared data manager, marks no refresh as required, empties the field and then
     * tells the host that the form was cleared.
     */
    private void clearMobileNumber() {
        AppSession.getInstance().getDataManager().reset();
        viewModel.setRefreshRequired(false);
        etMobileNumber.setText("");
        host.onFormCleared();
    }

    /**
     * Callback from the country bottom sheet; a null pick is ignored.
     */
    public final void onCountryPicked(ContrySpecificValidation country) {
        if (country != null) {
            if (isProfile)
                applyCountry(country);
            else
                showCountryChangeConfirmation(country);
        }
    }

    /**
     * Opens the picker only when a config is stored, listing its per-country validation entries;
     * the boolean flags are passed to DialogHelper as they stand, with isProfile among them.
     */
    private void showCountryPicker() {

        if (AppSession.getInstance().getDataManager().getPrefManager().getConfig() != null) {
            if (AppSession.getInstance().getDataManager().getPrefManager().getConfig() != null) {
                DialogHelper.showChangeCountryBottomSheet(getActivity(),
                        getString(R.string.select_country),
                        getString(R.string.please_select_country),
                        getString(R.string.done), AppSession.getInstance().getDataManager().getPrefManager().getConfig().getContrySpecificValidation(), false, true, isProfile, false, false, this::onCountryPicked);
            }
        }
    }

    /**
     * Ends the progress started by a submit and shows the view model's message for the error on
     * the input layout.
     */
    public final void showValidationError(ValidationError error) {
        hideProgressDialog();
        tlMobileNumber.setError(viewModel.getValidationMessage(error));
    }

    /**
     * Hands off to the host only when the result has a non-blank OTP id, passing isFromCart true
     * and the SWITCH_PROFILE screen name; otherwise it only hides the progress dialog.
     */
    public final void onOtpReceived(Event<Result<OtpResponseData>> event) {
        hideProgressDialog();
        Result<OtpResponseData> result = event.getData();

        if (result.getData() != null && !CartSpanUtils.isNullOrBlank(result.getData().getOtpid())) {

            etMobileNumber.setFocusable(false);
            etMobileNumber.setFocusableInTouchMode(true);
            host.requestOtp(etMobileNumber.getText().toString().trim(),
                    selectedCountry.getDefaultCCode(), selectedCountry.getCountry(),
                    true, true, !isProfile, "SWITCH_PROFILE", true, result.getData().getOtpid());

        }

    }

    /**
     * Shows the failure message as a toast only when the event is not marked handled and its
     * content has a non-blank message. The check uses peekContent, while the toast text is read
     * through getData.
     */
    public final void onFailure(Event<FailureResponse> event) {
        if (!event.isAlreadyHandled() && event.peekContent() != null) {
            if (!CartSpanUtils.isNullOrBlank(event.peekContent().getMessage())) {
                showShortToast(event.getData().getMessage());
            }
        }
    }

    /**
     * Only the toolbar title depends on isProfile; the description is the same in both modes.
     */
    public final void updateHeaderTexts() {
        tvToolbarTitle.setText(isProfile ? R.string.add_number : R.string.fill_your_details);
        tvDescription.setText(R.string.checkout_add_number);
    }

    /**
     * The field is emptied before the new length filter is installed, so no text longer than the
     * new limit is left in it. The flag URL is built from the stored home image value and the
     * country value.
     */
    public final void applyCountry(ContrySpecificValidation country) {
        if (country != null) {
            selectedCountry = country;
            etMobileNumber.setText("");
            etMobileNumber.setFilters(
                    new InputFilter[]{new InputFilter.LengthFilter(country.getPhnLength())});
            tvCountryCode.setText(country.getDefaultCCode());
            Glide.with(ivFlag)
                    .load(AppUtils.buildCountryFlagUrl(AppSession.getInstance().getPreferences().getHomeImage(), country.getCountry()))
                    .into(ivFlag);
        }
    }

    /**
     * Must run after binding. It creates both view models, logs a screen view and attaches
     * observers tied to the view lifecycle, so they stop when the view is destroyed. It then loads
     * the default country.
     */
    public final void observeViewModels() {
        viewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory())
                .get(AddNumberViewModel.class);

        failureViewModel =
                new ViewModelProvider(getActivity(),
                        new ProfileViewModelFactory(new UserViewModel(AppSession.getInstance().getDataManager())))
                        .get(LoginViewModel.class);

        viewModel.fireScreenViewCustomEvent(AddNumberFragment.class.getSimpleName());

        viewModel.getValidationErrorLiveData().observe(getViewLifecycleOwner(), this::showValidationError);
        viewModel.getOtpEventLiveData().observe(getViewLifecycleOwner(), this::onOtpReceived);
        failureViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailure);
        // A null result is ignored, and status 215 or 216 asks the user to confirm the number. Any
        // other result with a non-blank OTP id goes to the host with isFromCart false and a screen
        // name chosen by isProfile. Progress is hidden in every case.
        viewModel.getOtpResultLiveData().observe(getViewLifecycleOwner(), new Observer<Result<OtpResponseData>>() {
            @Override
            public void onChanged(Result<OtpResponseData> result) {
                hideProgressDialog();

                if (result == null) {
                    return;
                } else if (result.getStatusCode() == 215 || result.getStatusCode() == 216) {
                    showNumberConfirmation(result);

                } else if (result.getData() != null && !CartSpanUtils.isNullOrBlank(result.getData().getOtpid())) {


                    host.requestOtp(etMobileNumber.getText().toString().trim(),
                            selectedCountry.getDefaultCCode(), selectedCountry.getCountry(),
                            false, true, !isProfile, isProfile ? "ADD_NUMBER" : "SWITCH_PROFILE", true, result.getData().getOtpid());
                }
            }

        });

        loadSelectedCountry();
    }


    /**
     * Implemented by the context the fragment attaches to, as onAttach enforces.
     */
    public interface Host {

        void onBackClicked();

        /**
         * Receives the entered number, the dialling code and country value of selectedCountry, the
         * caller's flags, and the OTP id from the response.
         */
        void requestOtp(String mobileNumber,
                        String country_code,
                        String country_id,
                        boolean isFromCart,
                        boolean dismiss_flag, boolean is_switch_profile, String         // analytics screen name, e.g. "ADD_NUMBER" or "SWITCH_PROFILE"
                                screen_name, boolean isFromPhnVerification, String otpId);

        void onFormCleared();
    }

}
