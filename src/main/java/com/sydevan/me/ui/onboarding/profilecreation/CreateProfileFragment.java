/*
 * Drives a profile form of name, email and mobile number that either creates a profile or, when
 * the isForEdit argument is present, completes the details of an existing user, and hands
 * navigation to the host activity through ProfileFragmentHost. onCreateView binds the views, picks
 * which buttons and texts show, then builds an activity-scoped OtpViewModel shared with other
 * screens and a fragment-scoped ProfileCreationViewModel that validates and saves input. Text
 * watchers feed typed values to ProfileCreationViewModel, whose LiveData streams push field
 * errors, button styling, focus requests and save results back into the views. A save result opens
 * the OTP screen, goes home or raises a dialog, and the country picker can switch the phone
 * country, clearing the cart and the typed number.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;

import java.util.List;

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
import app.shared.DialogHelper;
import com.bumptech.glide.Glide;
import androidx.lifecycle.ViewModelProvider;
import app.shared.OtpViewModel;
import app.shared.ProfileCreationViewModel;
import app.shared.ProfileCreationViewModelFactory;
import app.shared.StringUtils;
import app.shared.UserViewModel;

/**
 * Needs a host that implements ProfileFragmentHost; onAttach throws otherwise, so listener is
 * non-null from attach onward.
 */
public class CreateProfileFragment extends BaseFragment {

    /**
     * Views are injected by ButterKnife in onCreateView and stay valid only until onDestroyView
     * unbinds them.
     */
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.toolbar)
    public ConstraintLayout toolbar;
    @BindView(R.id.tl_name)
    public TextInputLayout tlName;
    @BindView(R.id.et_name)
    public TextInputEditText etName;
    @BindView(R.id.tl_email)
    public TextInputLayout tlEmail;
    @BindView(R.id.et_email)
    public TextInputEditText etEmail;
    @BindView(R.id.iv_flag)
    public AppCompatImageView ivFlag;

    @BindView(R.id.local_mobile_txt)
    public AppCompatTextView localMobileText;
    @BindView(R.id.tv_country_code)
    public AppCompatTextView tvCountryCode;

    @BindView(R.id.iv_drop_down)
    public AppCompatImageView ivDropDown;

    @BindView(R.id.tl_mobile_number)
    public TextInputLayout tlMobileNumber;
    @BindView(R.id.et_mobile_number)
    public TextInputEditText etMobileNumber;
    @BindView(R.id.tv_detail)
    public AppCompatTextView tvDetail;
    @BindView(R.id.bt_save)
    public AppCompatButton btSave;
    @BindView(R.id.ll_login)
    public ConstraintLayout loginView;
    @BindView(R.id.tv_log_me_in)
    public AppCompatTextView tvLogMeIn;
    @BindView(R.id.cb)
    public AppCompatCheckBox cb;
    @BindView(R.id.tv_or)
    public AppCompatTextView tvOr;
    @BindView(R.id.tv_fill_details)
    public AppCompatTextView tvFillDetails;
    /**
     * The guest save button, shown in place of btSave when edit mode finds no stored phone number;
     * it triggers the same save call.
     */
    @BindView(R.id.bt_save_guest)
    public AppCompatButton tvSave;

    @BindView(R.id.bt_login)
    public AppCompatButton btLogin;

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.iv_info)
    public AppCompatImageView ivInfo;
    @BindView(R.id.con_seamless_login)
    public ConstraintLayout conAmrLogin;
    @BindView(R.id.tvAmrText)
    public TextView tvAmrText;
    @BindView(R.id.tv_checkbox_tmc)
    public AppCompatTextView tvCheckboxTmc;
    @BindView(R.id.checkbox_tmc)
    public AppCompatCheckBox checkboxTmc;
    @BindView(R.id.check_user_consent)
    public AppCompatCheckBox userConsentCheckbox;
    @BindView(R.id.tl_nationality)
    public TextInputLayout tlNationality;
    @BindView(R.id.et_nationality)
    public TextInputEditText etNationality;
    @BindView(R.id.et_dob)
    public TextInputEditText etDob;
    @BindView(R.id.et_gender)
    public TextInputEditText etGender;


    /**
     * Set in onAttach; receives the login, back, OTP, home and country-change callbacks.
     */
    public ProfileFragmentHost listener;
    /**
     * Scoped to the activity in setupViewModelAndObservers, so its current user, flow flags and
     * OTP result are shared with other fragments of the same activity.
     */
    public OtpViewModel accountViewModel;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    public Unbinder unbinder;

    /**
     * Read from the isForEdit argument and passed to saveProfile; isEditMode becomes true whenever
     * that key is present, even if its value is false, so the two flags can differ.
     */
    public boolean isForEdit;
    public boolean isEditMode;
    /**
     * Scoped to this fragment; validates input and emits errors, loading state and save results.
     */
    public ProfileCreationViewModel profileViewModel;
    /**
     * Last user accepted by populateUser; the editor-action listeners read it to choose the next
     * field, and it stays null when no user with a number or email was shown.
     */
    public UserModel userModel;

    /**
     * Filled asynchronously by the cart DAO observer, so it is null until the first emission;
     * every reader checks for null first.
     */
    public List<CartEntry> cartEntries;

    public String profileVia;
    /**
     * Passed on to the OTP screen; forced to false when the user accepts the number-exists dialog.
     */
    public boolean verifyLater;
    /**
     * Compared by simple class name against ProfileFragment and CheckOutFragment to decide
     * confirmation and navigation after a country change.
     */
    public String screen;

    /**
     * The bundle keys here must match the ones read in onCreate; no isForEdit key is written, so a
     * fragment built this way runs in create mode.
     */
    public static CreateProfileFragment newInstance(String profileVia, boolean verifyLater, String screen) {
        Bundle bundle = new Bundle();
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        bundle.putString("screen", screen);

        CreateProfileFragment fragment = new CreateProfileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds isForEdit to the same bundle; onCreateView switches to edit mode on the presence of the
     * key, not on its value.
     */
    public static CreateProfileFragment newInstance(boolean isForEdit, String profileVia, boolean verifyLater, String screen) {
        CreateProfileFragment fragment = newInstance(profileVia, verifyLater, screen);
        fragment.getArguments().putBoolean("isForEdit", isForEdit);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here means later calls on listener can assume the host implements the
        // interface.
        if (context instanceof ProfileFragmentHost) {
            listener = (ProfileFragmentHost) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked separately so a missing one leaves its field at the Java default of
        // null or false.
        if (getArguments() != null) {
            if (getArguments().containsKey("PROFILE_VIA")) {
                profileVia = getArguments().getString("PROFILE_VIA");
            }
            if (getArguments().containsKey("VERIFY_LATER")) {
                verifyLater = getArguments().getBoolean("VERIFY_LATER");
            }
            if (getArguments().containsKey("screen")) {
                screen = getArguments().getString("screen");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_profile, container, false);
        unbinder = ButterKnife.bind(this, view);

        // hide login details initially
        loginView.setVisibility(View.GONE);
        tvOr.setVisibility(View.GONE);
        tvFillDetails.setVisibility(View.GONE);
        tvDetail.setVisibility(View.VISIBLE);
        btSave.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.GONE);

        // Edit mode relabels the title, detail text and save button before deciding which controls
        // to show.
        if (getArguments() != null && getArguments().containsKey("isForEdit")) {
            isForEdit = getArguments().getBoolean("isForEdit");
            tvDetail.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.fill_your_details));
            tvTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.fill_your_details));
            btSave.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.submit));
            isEditMode = true;

            // A stored phone number keeps the normal Save button; without one the login row, the
            // or text, the fill-details text and the guest save button replace tvDetail and
            // btSave.
            if (!TextUtils.isEmpty(AppContainer.getInstance().getPrefManager().getPhone())) {
                loginView.setVisibility(View.GONE);
                tvOr.setVisibility(View.GONE);
                tvFillDetails.setVisibility(View.GONE);
                tvDetail.setVisibility(View.VISIBLE);
                btSave.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.GONE);
            } else {
                loginView.setVisibility(View.VISIBLE);
                tvOr.setVisibility(View.VISIBLE);
                tvFillDetails.setVisibility(View.VISIBLE);
                tvDetail.setVisibility(View.GONE);
                btSave.setVisibility(View.GONE);
                tvSave.setVisibility(View.VISIBLE);
            }

        }
        // setupViewModelAndObservers calls populateUser before setupTextWatchers attaches the
        // watchers, so filling the fields from a stored user fires no watcher; populateUser calls
        // updateSaveState itself for that reason.
        setupViewModelAndObservers();
        updateCountryDisplay();

        setupTextWatchers();
        // Gives the name field a string of characters to refuse and the maximum_name_chars limit
        // from resources.
        AppUtils.setBlockedCharsFilter(etName,
                "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\]1234567890.<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",
                getResources().getInteger(R.integer.maximum_name_chars));
        // Turns off text-selection menus on the three editable fields.
        AppUtils.disableTextSelectionMenus(etName);
        AppUtils.disableTextSelectionMenus(etEmail);
        AppUtils.disableTextSelectionMenus(etMobileNumber);
        return view;
    }

    /**
     * Reads the country code, the flag image URL built from the home image and the lower-case
     * country key, and the phone length, all from stored preferences; runs on creation and after
     * every country change so the row and the length limit follow the current country.
     */
    public final void updateCountryDisplay() {
        tvCountryCode.setText(AppContainer.getInstance().getPreferences().getPhoneCountryCode().toUpperCase());
        Glide.with(ivFlag).load(AppUtils2.getFlagIconUrl(
                AppContainer.getInstance().getPreferences().getHomeImage(), AppContainer.getInstance().getPreferences().getCountryKeyLower()))
                .into(ivFlag);
        // setFilters replaces the field's whole filter array, so the length cap is the only filter
        // left; for a phone length of 9, a tenth digit is refused.
        if(getActivity() != null){
            if(etMobileNumber!=null)
                etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(AppPreferences.getInstance().getPhoneLength())});
        }
    }

    /**
     * Ignores a null user or one with neither number nor email; setupViewModelAndObservers calls
     * it twice, first with the activity-shared user and then with profileViewModel.getUser(), so a
     * qualifying second user overwrites the first.
     */
    public void populateUser(UserModel user) {
        if (user != null && (!TextUtils.isEmpty(user.getNumber()) || !TextUtils.isEmpty(user.getEmail()))) {
            this.userModel = user;

            etEmail.setText(user.getEmail());
            etName.setText(user.getName());
            etMobileNumber.setText(user.getPhnNo());
            // Falls back to the preference country code when the user's code is null or empty.
            tvCountryCode.setText(user.getcCode() == null || user.getcCode().length() == 0 ?
                    AppPreferences.getInstance().getPhoneCountryCode() : user.getcCode());

            //To disable the number and email fields if it is verified

            if (user != null && user.getPhnVerified() == 1) {
                ivFlag.setClickable(false);
                tvCountryCode.setClickable(false);
                etMobileNumber.setEnabled(false);
                ivDropDown.setClickable(false);
                etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
            }

            // The email is locked only when it is non-empty and verified, so an unverified email
            // stays editable.
            if (!TextUtils.isEmpty(user.getEmail()) && user.getEmailVerified() == 1) {
                etEmail.setText(user.getEmail());
                etEmail.setEnabled(false);
                etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
            }

            // When getGuestStatus() is 0 in edit mode, both contact fields and the country picker
            // are locked whatever their verification, and the check icon is added only to verified
            // fields.
            if (isForEdit && AppPreferences.getInstance().getGuestStatus() == 0) {
                ivFlag.setClickable(false);
                tvCountryCode.setClickable(false);
                ivDropDown.setClickable(false);
                etEmail.setEnabled(false);
                etMobileNumber.setEnabled(false);

                if (userModel != null && userModel.getPhnVerified() == 1)
                    etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);

                if (userModel != null && userModel.getEmailVerified() == 1)
                    etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
            }
            // Refreshes the save-button state directly, since the watchers are not attached when
            // this runs during setup.
            profileViewModel.updateSaveState(user.getPhnNo(), user.getEmail(), user.getName());
        }
    }

    /**
     * Skips the event when getData() returns null; otherwise maps the error through
     * getValidationMessage and moves focus to the email layout.
     */
    public void showEmailError(Event<ValidationError> errorEvent) {
        if (errorEvent.getData() == null) {
            return;
        }
        tlEmail.setError(getValidationMessage(errorEvent.peekContent()));
        tlEmail.requestFocus();
    }

    /**
     * Ignores calls once the fragment is detached or its view is gone, so late watcher or LiveData
     * callbacks touch no views; a null text clears the error.
     */
    public final void showLayoutError(TextInputLayout textInputLayout, String text) {
        if (getActivity() == null || getView() == null || textInputLayout == null) {
            return;
        }
        textInputLayout.setError(text);

    }

    /**
     * Status codes 215 and 216 go to showVerifyDialog; any other status counts as a successful
     * save and its data is cast to UserModel.
     */
    public void handleUserResult(Result results) {
        if (results == null) {
            return;
        }
        if (results.getStatusCode() == 215 || results.getStatusCode() == 216) {
            showVerifyDialog(results);
        } else {
            UserModel userModel = (UserModel) results.getData();
            navigateAfterSave(userModel);
        }
    }

    /**
     * Stores the user on the activity-shared OtpViewModel so other screens of the activity read
     * the same current user.
     */
    public final void saveUserModel(UserModel userModel) {
        accountViewModel.setCurrentUser(userModel);
    }

    /**
     * Code 216 shows the server message and unlocks the email field with its icon removed so a new
     * email can be typed; code 215 shows the number-exists dialog for the current country code and
     * typed number.
     */
    public void showVerifyDialog(Result results) {
        if (results.getStatusCode() == 216) {
            showShortToast(results.getMsg());
            etEmail.setEnabled(true);
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            DialogHelper.showNumberAlreadyExistsDialog(getContext(), AppPreferences.getInstance().getPhoneCountryCode(),
                    etMobileNumber.getText().toString(), new DialogHelper.DialogActionCallback() {
                        @Override
                        public void onPositiveBtnClick() {
                            // Requests a registration OTP for the trimmed number as a non-social
                            // flow; the reply arrives through the getRegisterOtpResult observer,
                            // which hides this progress dialog and opens the OTP screen.
                            showProgressDialog();
                            accountViewModel.setSocialLogin(false);
                            verifyLater = false;
                            OTPRequestModel requestModel = buildOtpRequest(etMobileNumber.getText().toString().trim());
                            accountViewModel.requestRegisterOtp(requestModel);
                        }

                        @Override
                        public void onNegativeBtnClick() {
                            // Clears and unlocks the number field and the country picker and
                            // removes the check icon so a different number can be entered.
                            etMobileNumber.setText("");
                            etMobileNumber.setEnabled(true);
                            ivFlag.setClickable(true);
                            tvCountryCode.setClickable(true);
                            ivDropDown.setClickable(true);
                            etMobileNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    }

            );
        }
    }

    /**
     * Sends the trimmed text of the given field to the matching track method; views that are not
     * TextInputEditText and unknown ids are ignored, and the mobile case also hides
     * localMobileText.
     */
    public void handleFocusChange(View view) {
        if (view instanceof TextInputEditText) {
            switch (view.getId()) {
                case R.id.et_name:
                    profileViewModel.trackNameInput(etName.getText().toString().trim());
                    break;
                case R.id.et_email:
                    profileViewModel.trackEmailInput(etEmail.getText().toString().trim());
                    break;
                case R.id.et_mobile_number:
                    localMobileText.setVisibility(View.GONE);
                    profileViewModel.trackMobileInput(etMobileNumber.getText().toString().trim());
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Active style, applied when the loading stream reports false.
     */
    public void styleSaveButtonActive() {
        btSave.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.select_background));
        btSave.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
    }

    /**
     * Inactive style, applied when the loading stream reports true.
     */
    public void styleSaveButtonInactive() {
        btSave.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btSave.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
    }

    /**
     * Asks before switching country; the negative button does nothing, so the country and cart
     * stay as they were.
     */
    public final void confirmCountryChange(ContrySpecificValidation validation) {
        DialogHelper.showChangeCountryDialog(getContext(), new DialogHelper.DialogActionCallback() {
            @Override
            public void onPositiveBtnClick() {
                changeCountry(validation);
            }

            @Override
            public void onNegativeBtnClick() {

            }
        });
    }

    /**
     * Drops one leading zero before validation when the input is longer than one character, so
     * 0501 is checked as 501 while a lone 0 stays 0; empty input does nothing.
     */
    public final void checkValidNumber(CharSequence number) {
        if (number.length() > 0) {
            String phnNumber;
            if (number.length() > 1) {
                char zero = number.toString().charAt(0);
                if (zero == '0') {
                    phnNumber = number.toString().substring(1);
                } else {
                    phnNumber = number.toString();
                }
            } else {
                phnNumber = number.toString();
            }
            // The check goes through accountViewModel.isEmailValid; a false result sets the layout
            // error text to accountViewModel.getCountry(), a true one clears it.
            boolean status = accountViewModel.isEmailValid(phnNumber);
            if (!status) {
                tlMobileNumber.setError(accountViewModel.getCountry());
            } else {
                tlMobileNumber.setError(null);
            }
        }
    }

    /**
     * Casts the host to BaseActivity and passes the configured country list plus whether the cart
     * has entries.
     */
    public final void showCountryPicker() {
        BaseActivity activity = (BaseActivity) getActivity();
        String title = getString(R.string.select_country);
        String subTitle = getString(R.string.pickup_des_country_change);
        String btnTxt = getString(R.string.done);
        DialogHelper.showChangeCountrySheet(activity, title, subTitle, btnTxt,
                AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation(),
                cartEntries != null && cartEntries.size() > 0, true, false,
                false, false, (ContrySpecificValidation validation) -> {
                    // A non-empty access token leads to a server switch, with confirmation first
                    // when the cart has entries and the screen is the profile or checkout; without
                    // a token the change is applied locally with no home navigation.
                    if (AppPreferences.getInstance().getAccessToken().length() > 0) {
                        if (cartEntries != null && cartEntries.size() > 0 &&
                                (screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName()) ||
                                        screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName()))) {
                            confirmCountryChange(validation);
                        } else {
                            changeCountry(validation);
                        }
                    } else {
                        applyCountryChange(validation, false);
                    }
                });
    }

    /**
     * Writes the new country into preferences, clears the cart, tells the view model, refreshes
     * code, flag and length, and empties the number, which belonged to the old country.
     */
    public final void applyCountryChange(ContrySpecificValidation validation, boolean launchHome) {
        AppContainer.getInstance().getPreferences().setCountry(validation.getCountry());
        AppContainer.getInstance().getPreferences().setCountryNameAr(validation.getCountryAr());
        accountViewModel.clearCart(false);
        accountViewModel.onCountryChangeConfirmed();
        updateCountryDisplay();
        etMobileNumber.setText("");

        if (cartEntries != null && cartEntries.size() > 0) {
            accountViewModel.clearCart(false);
        }
        // Without a screen name the change stops here and no navigation happens.
        if (screen == null) {
            return;
        }
        // Only the server-switch path passes launchHome as true; it then navigates when in edit
        // mode or coming from the profile, and tells the host which case applies.
        if (launchHome && (isEditMode || screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName()))) {
            accountViewModel.setNavigateAfterChange(true);
            listener.onProfileCountryChanged(screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName()));
        }
    }

    /**
     * One handler for every clickable control, dispatched by view id.
     */
    @OnClick({R.id.bt_login, R.id.bt_save, R.id.iv_flag, R.id.iv_drop_down, R.id.tv_country_code, R.id.bt_save_guest, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:

                listener.onLoginClicked(isEditMode);
                break;
            case R.id.bt_save:
                // Sends trimmed field values, the checkbox state, both mode flags and profileVia;
                // results come back through the view model streams, whose observers hide this
                // progress dialog.
                showProgressDialog();
                btSave.setClickable(false);
                profileViewModel.saveProfile(etMobileNumber.getText().toString().trim(), etEmail.getText().toString().trim(),
                        etName.getText().toString().trim(), cb.isChecked(), isForEdit, isEditMode, profileVia);
                btSave.setClickable(true);

                break;
            case R.id.bt_save_guest:
                showProgressDialog();
                tvSave.setClickable(false);
                profileViewModel.saveProfile(etMobileNumber.getText().toString().trim(), etEmail.getText().toString().trim(),
                        etName.getText().toString().trim(), cb.isChecked(), isForEdit, isEditMode, profileVia);
                tvSave.setClickable(true);
                break;

            case R.id.iv_flag:
            case R.id.iv_drop_down:
            case R.id.tv_country_code:
                // Logs an analytics event tagged with this screen before opening the country
                // picker.
                accountViewModel.changeClickedFirebaseEvent("ChangeCountryDialogOnCreateProfile", "");
                showCountryPicker();
                break;
            case R.id.iv_back:
                listener.onBackPressed2();
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound view fields are null; the LiveData observers are tied to
        // getViewLifecycleOwner, so they stop with the view.
        unbinder.unbind();
    }

    /**
     * Adds a watcher and an editor-action listener to each of the three contact fields, and sets
     * the name field's input type and font.
     */
    public final void setupTextWatchers() {

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Every keystroke clears the field's old error so it reappears only on the next
                // validation.
                showLayoutError(tlName, null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The save state is refreshed only while both email and mobile are non-empty, so
                // typing a name alone leaves the button styling unchanged.
                if (!TextUtils.isEmpty(etEmail.getText().toString()) && !TextUtils.isEmpty(etMobileNumber.getText().toString())) {
                    profileViewModel.updateSaveState(etMobileNumber.getText().toString().trim(),
                            etEmail.getText().toString().trim(),
                            etName.getText().toString().trim());
                }
            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                showLayoutError(tlEmail, null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Email text is also tracked on every change, before the save-state check.
                profileViewModel.trackEmailInput(etEmail.getText().toString().trim());
                if (!TextUtils.isEmpty(etEmail.getText().toString()) && !TextUtils.isEmpty(etMobileNumber.getText().toString())) {
                    profileViewModel.updateSaveState(etMobileNumber.getText().toString().trim(),
                            etEmail.getText().toString().trim(),
                            etName.getText().toString().trim());
                }
            }
        });

        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                showLayoutError(tlMobileNumber, null);
                // The hint text hides while typing and reappears when the field becomes empty.
                localMobileText.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(etEmail.getText().toString()) && !TextUtils.isEmpty(etMobileNumber.getText().toString())) {
                    profileViewModel.updateSaveState(etMobileNumber.getText().toString().trim(),
                            etEmail.getText().toString().trim(),
                            etName.getText().toString().trim());
                }
                if (editable.length() > 0) {
                    checkValidNumber(editable);
                    // When the number reaches the full phone length and starts with 0, the zero is
                    // dropped and the cursor moved to the end; with a length of 9, 050123456
                    // becomes 50123456, and setText fires this watcher again with 8 characters,
                    // which no longer matches, so it does not loop.
                    if (editable.toString().length() == AppPreferences.getInstance().getPhoneLength()) {
                        char zero = editable.toString().charAt(0);
                        if (zero == '0') {
                            String phnNumber = editable.toString().substring(1);
                            etMobileNumber.setText(phnNumber);
                            etMobileNumber.setSelection(phnNumber.length());
                        }
                    }
                } else {
                    tlMobileNumber.setError(null);
                    localMobileText.setVisibility(View.VISIBLE);
                }

            }
        });
        // Sets the input type first and the font after it, since a password variation makes
        // TextView switch to a monospace face and would replace an earlier font.
        etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        Typeface typeface = AppResources.Companion.getInstance(App.getAppContext()).getFont(R.font.muli_extrabold);
        etName.setTypeface(typeface);

        // Next from the name goes to the mobile field when a shown user has an unverified phone,
        // otherwise to email; returning false keeps the default editor handling.
        etName.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (userModel != null && userModel.getPhnVerified() == 0) {
                    etMobileNumber.requestFocus();
                } else
                    etEmail.requestFocus();
            }
            return false;
        });

        // Email is the last field in this order, so Next only hides the keyboard.
        etEmail.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard();
            }
            return false;
        });
        // Next from the mobile field skips a verified email and hides the keyboard, otherwise
        // moves to email.
        etMobileNumber.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                if (userModel != null && userModel.getEmailVerified() == 1) {
                    hideKeyboard();
                } else
                    etEmail.requestFocus();
            }
            return false;
        });
    }

    /**
     * EMPTY_DATA maps to the empty-email message; any other error maps to the invalid-email
     * message.
     */
    public String getValidationMessage(ValidationError validationError) {
        if (validationError == ValidationError.EMPTY_DATA) {
            return AppPreferences.getInstance().getEmptyEmailMessage();
        } else {
            return AppPreferences.getInstance().getInvalidEmailMessage();
        }
    }

    /**
     * Builds a PHONE request from the current preference country code and key plus profileVia,
     * with an empty last field.
     */
    public final OTPRequestModel buildOtpRequest(String mobile) {
        return new OTPRequestModel(mobile,
                AppPreferences.getInstance().getPhoneCountryCode(),
                AppPreferences.getInstance().getCountryKey(),
                "PHONE", profileVia, "");
    }

    /**
     * Observes the LiveData returned by switchCountry; a non-null model logs the change and
     * applies it with home navigation, a null one shows a generic error toast.
     */
    public final void changeCountry(ContrySpecificValidation validation) {
        showProgressDialog();
        accountViewModel.switchCountry(validation.getCountry()).observe(getViewLifecycleOwner(), countryModel -> {
            hideProgressDialog();
            if (countryModel != null) {
                accountViewModel.changeCountryDoneClickedFirebaseEvent(accountViewModel.getDefaultCountry(), validation.getCountry(), "ChangeCountryDialogOnCreateProfile", "Done", false);
                applyCountryChange(validation, true);
            } else {
                showShortToast(getString(R.string.txt_something_went_wrong));
            }
        });
    }

    /**
     * Needs an attached activity, since the OTP view model is scoped to getActivity(); every
     * observer here is bound to the view lifecycle.
     */
    public void setupViewModelAndObservers() {
        AccountViewModelFactory accountViewModelFactory = new AccountViewModelFactory(
                new UserViewModel(AppContainer.getInstance()));
        ProfileCreationViewModelFactory factory = new ProfileCreationViewModelFactory(
                new UserViewModel(AppContainer.getInstance()));
        accountViewModel = new ViewModelProvider(getActivity(), accountViewModelFactory).get(OtpViewModel.class);
        accountViewModel.captureCurrentScreen(getActivity(), CreateProfileFragment.class.getSimpleName());
        accountViewModel.fireScreenViewCustomEvent(CreateProfileFragment.class.getSimpleName());
        profileViewModel = new ViewModelProvider(this, factory)
                .get(ProfileCreationViewModel.class);
        populateUser(accountViewModel.getCurrentUser());

        profileViewModel.getMessageLiveData().observe(getViewLifecycleOwner(), response -> {
            hideProgressDialog();
            showLongToast(response.getMessage());
        });

        profileViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), failureResponseEvent -> {
            hideProgressDialog();
            // Only code 104 shows its message; other failures just dismiss the progress dialog.
            if (failureResponseEvent.peekContent().getCode() == 104)
                showShortToast(failureResponseEvent.peekContent().getMessage());

        });

        accountViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), failureResponseEvent -> {
            // Skips null and already handled events so a redelivered failure after view recreation
            // is not shown twice.
            if (failureResponseEvent == null || failureResponseEvent.isAlreadyHandled()) {
                return;
            }
            hideProgressDialog();
            FailureResponse failureResponse = failureResponseEvent.getData();
            handleFailure(failureResponse);
        });

        accountViewModel.getRegisterOtpResult().observe(getViewLifecycleOwner(), eventOtpResponseResult -> {
            if (!eventOtpResponseResult.isAlreadyHandled()) {
                hideProgressDialog();
                Result<OtpResponseData> result = eventOtpResponseResult.getData();
                // The OTP screen opens only when the result carries a non-blank OTP id.
                if (result != null && result.getData() != null && !StringUtils.isBlank(result.getData().getOtpid())) {
                    listener.openOtpScreen(isEditMode, accountViewModel.getPhoneFlow(), accountViewModel.getGuestFlow(), accountViewModel.isSocialLoginFlow(), result.getData().getOtpid(), result.getData().getEmail(), verifyLater, profileVia);
                }
            }
        });

        profileViewModel.getEmailErrorLiveData().observe(getViewLifecycleOwner(), errorEvent -> showEmailError(errorEvent));

        profileViewModel.getMobileErrorLiveData().observe(getViewLifecycleOwner(), event -> {
            showLayoutError(tlMobileNumber, event.getData());
            tlMobileNumber.requestFocus();
        });

        profileViewModel.getNameErrorLiveData().observe(getViewLifecycleOwner(), event -> {
            tlName.setError(event.getData());
            showLayoutError(tlName, event.getData());
            tlName.requestFocus();
        });

        // The progress dialog is hidden on both values; only the button style depends on the flag.
        profileViewModel.getLoadingLiveData().observe(getViewLifecycleOwner(), isLoading -> {
            hideProgressDialog();
            if (isLoading) {
                styleSaveButtonInactive();
            } else {
                styleSaveButtonActive();
            }
        });

        // A true focus event tracks all three fields, then shows the keyboard; handled and null
        // events are skipped.
        profileViewModel.getFocusLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event == null || event.isAlreadyHandled()) {
                return;
            }
            if (event.getData()) {
                handleFocusChange(etEmail);
                handleFocusChange(etMobileNumber);
                handleFocusChange(etName);
                showKeyboard();
            }
        });

        profileViewModel.getUserResultLiveData().observe(getViewLifecycleOwner(), results -> {
            hideProgressDialog();
            handleUserResult(results.getData());
        });

        // Second pass with the fragment view model's user, replacing the fields when that user has
        // a number or email.
        populateUser(profileViewModel.getUser());

        // The checkbox and log-me-in text are shown only in edit mode while the profile is
        // incomplete; otherwise they keep their layout visibility.
        if (isEditMode && !profileViewModel.isProfileComplete()) {
            cb.setVisibility(View.VISIBLE);
            tvLogMeIn.setVisibility(View.VISIBLE);
        }

        // cartEntries holds the cart entries. A non-empty list decides whether a country change
        // needs confirmation and whether clearCart runs.
        AppContainer.getInstance().getDatabase().getCartDao().getCartItemsLive().observe(getViewLifecycleOwner(), cartEntries -> this.cartEntries = cartEntries);
    }

    /**
     * A null user is ignored; a user with a verified phone or email goes home, otherwise the OTP
     * screen opens with the user's own OTP id, and both paths then store the user on the shared
     * view model.
     */
    public final void navigateAfterSave(UserModel userModel) {
        if (userModel == null) return;
        if (userModel.getPhnVerified() == 1 || userModel.getEmailVerified() == 1) {
            listener.navigateToHome(userModel, accountViewModel.getPhoneFlow());
        } else {
            listener.openOtpScreen(
                    isEditMode,
                    accountViewModel.getPhoneFlow(),
                    accountViewModel.getGuestFlow(),
                    accountViewModel.isSocialLoginFlow(),
                    userModel.getOtpId(),
                    userModel.getEmail(),
                    verifyLater,
                    profileVia
            );
        }
        saveUserModel(userModel);
    }

    /**
     * Called when this screen is back on top. It keeps no login waiting: Save and Login go on at
     * once, and the answers it observes reach it again when it is shown.
     */
    public void resumePendingLogin() {
    }

    /**
     * Callbacks the host activity must provide; onAttach rejects any host without them.
     */
    public interface ProfileFragmentHost extends BaseFragmentListener {
        void openOtpScreen(boolean isEditMode, boolean isPhoneFlow, boolean isGuestFlow, boolean isSocialLogin, String otpId, String email, boolean verifyLater, String profileVia);

        void navigateToHome(UserModel userModel, boolean isPhoneFlow);

        void onLoginClicked(boolean isForEdit);

        void onBackPressed2();

        void onProfileCountryChanged(boolean fromProfile);
    }
}
