/*
 * Shows the signed-in user's profile: an initial letter, name, email, phone numbers per country
 * and a marketing-consent switch, with a second layout for editing the name. Most screen data is
 * read from AppPreferences in refreshProfileData. Server work is asked of ProfileViewModel2
 * (profiles, name update, OTP request, consent update), and its LiveData results come back through
 * the observers set up in setupViewModelAndObservers. Those observers then redraw, or switch back
 * to the read layout through onUserUpdated. The hosting activity must implement ProfileHost and
 * handles all navigation. onCreateView binds the views, builds the constraint sets and registers
 * the OTP receiver, and onDestroyView undoes the registration and binding.
 */
package com.sydevan.me.ui.home.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.ChangeBounds;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.marketing_consent.MarketingConsent;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AddressRepository;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils;
import app.shared.AppUtils2;
import app.shared.BaseFragment;
import app.shared.BaseFragmentListener;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.constraintlayout.widget.ConstraintSet;
import app.shared.StringUtils;
import app.shared.HomeViewModel;
import app.shared.HomeViewModelFactory;
import com.bumptech.glide.Glide;
import androidx.lifecycle.Observer;
import app.shared.ProfileViewModel;
import app.shared.ProfileViewModel2;
import t.tc.mtm.slky.cegcp.inappui.ProfileViewModelFactory;
import androidx.core.text.HtmlCompat;
import androidx.transition.TransitionManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProvider;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class ProfileFragment extends BaseFragment {

    @BindView(R.id.tv_image)
    public AppCompatTextView tvImage;
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_email)
    public AppCompatTextView tvEmail;
    @BindView(R.id.tv_logout)
    public AppCompatTextView tvLogout;
    @BindView(R.id.tv_orders)
    public AppCompatTextView tvOrders;
    @BindView(R.id.cl_marketing_consent)
    public ConstraintLayout clMarketingConsent;
    @BindView(R.id.cl_profile)
    public ConstraintLayout clProfile;

    @BindView(R.id.tv_marketing_offer_title)
    public AppCompatTextView tvMarketingOfferTitle;
    @BindView(R.id.tv_marketing_offer_details)
    public AppCompatTextView tvMarketingOfferDetails;
    @BindView(R.id.ll_number)
    public LinearLayout llNumber;
    @BindView(R.id.tv_add_new_number)
    public AppCompatTextView tvAddNewNumber;
    @BindView(R.id.tv_addresses)
    public AppCompatTextView tvAddresses;
    @BindView(R.id.tv_fav)
    public AppCompatTextView tvFav;
    @BindView(R.id.tv_support)
    public AppCompatTextView tvSupport;
    @BindView(R.id.bt_save)
    public AppCompatButton btSave;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.et_name)
    public TextInputEditText etName;
    @BindView(R.id.il_name)
    public TextInputLayout tlName;
    @BindView(R.id.il_email)
    public TextInputLayout tlEmail;
    @BindView(R.id.et_email)
    public TextInputEditText etEmail;
    @BindView(R.id.tv_edit)
    public AppCompatTextView tvEdit;
    @BindView(R.id.tv_edit_profile)
    public AppCompatTextView tvEditProfile;
    @BindView(R.id.tv_complete_profile)
    public AppCompatTextView tvCompleteProfile;
    /**
     * Set in onAttach from the attaching context; every navigation call goes through it.
     */
    public ProfileHost host;
    /**
     * Scoped to the activity, so it is the same instance other screens of that activity get; the
     * back button asks it to reload data before leaving.
     */
    public HomeViewModel homeViewModel;
    /**
     * Scoped to this fragment; created in setupViewModelAndObservers, so it must not be used
     * before onViewCreated.
     */
    public ProfileViewModel2 profileViewModel;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields must not be touched.
     */
    public Unbinder unbinder;
    @BindView(R.id.switchview)
    public SwitchView switchView;
    /**
     * True only while the code itself changes the switch, so the switch listener does not send a
     * consent update for that change.
     */
    private boolean revertingConsent;
    /**
     * Recorded when a Verify link is tapped and read later by the OTP observer, which passes it to
     * openOtpVerification.
     */
    public String selectedCountryName;
    /**
     * Chosen at the same tap as the country name and passed on with it when the OTP response
     * arrives.
     */
    public String selectedSource;
    /**
     * Holds the editable phone rows, while llNumber holds the read-only rows; renderPhoneNumbers
     * clears and refills both.
     */
    @BindView(R.id.ll1_number)
    public LinearLayout tlNumber;
    /**
     * Built from the item_profile layout; applying it returns clProfile to the read layout.
     */
    public ConstraintSet profileConstraints;
    /**
     * Built from the item_edit_profile layout; applying it turns clProfile into the edit layout.
     */
    public ConstraintSet editConstraints;
    /**
     * Listens for the local "otp_verified" broadcast; when it carries a UserModel under "data",
     * the screen returns to the read layout and refreshes. Intents without that extra, or with a
     * null user, are ignored.
     */
    public BroadcastReceiver otpVerifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("data")) {
                UserModel updatedUser = intent.getParcelableExtra("data");
                if (updatedUser != null) {
                    onUserUpdated(updatedUser);
                }
            }
        }
    };


    /**
     * Must be implemented by the activity that hosts this fragment, or onAttach throws; it carries
     * out every navigation and account action the screen offers.
     */
    public interface ProfileHost extends BaseFragmentListener {

        void openMyAddresses();

        void openFavorites();

        void onUserLoggedOut();

        void callStore();

        void openProfileVerification(String via, String screen, boolean isVerifyLater);

        void openAddNumber(boolean isProfile);

        void openOrderHistory();

        void deleteAccount();

        void openSavedCards();

        void refreshHome();

        /**
         * The fragment calls this only from the OTP observer, with the signup, resend and email
         * flags all false and the phone flag true.
         */
        void openOtpVerification(String phNo, String ccode, String source, boolean signupScreen, boolean isResend, boolean emailvarified, String source1, boolean hasPhnNum, String otpid);
    }


    public ProfileFragment() {
    }

    /**
     * Takes no arguments, so everything the screen shows comes from AppPreferences and the view
     * models.
     */
    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Builds the editable row for the entry at index and adds it to tlNumber; an entry with a
     * blank phone number adds nothing. The country code loses its "+" and gets it back for
     * display, so "+44" shows as "+44". Verified status 1 shows a green check and hides Verify,
     * and any other value shows Verify. The add-number link shows only on the last row while fewer
     * numbers exist than country validations: with 2 numbers and 3 validations, row 1 shows it and
     * row 0 does not.
     */
    public void addPhoneNumberRow(List<MultiProfileData> multiProfileData, int index, LayoutInflater inflater) {
        View phn_view = inflater.inflate(R.layout.item_add_num_row, null);
        String code = multiProfileData.get(index).getCountryCode().replace("+", "");
        EditText textView = phn_view.findViewById(R.id.et_mobile_number);
        AppCompatTextView tvVerify = phn_view.findViewById(R.id.tv_verify);
        if (!StringUtils.isBlank(multiProfileData.get(index).getPhoneNumber())) {
            textView.setText(multiProfileData.get(index).getPhoneNumber());
            if (multiProfileData.get(index).getIsPhoneVerified() == 1) {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
                tvVerify.setVisibility(View.GONE);
            } else {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tvVerify.setVisibility(View.VISIBLE);
            }
            ((AppCompatTextView) phn_view.findViewById(R.id.s_country_code)).setText("+" + code);
            // The tap stores country and source for the OTP observer, which hides the dialog and
            // opens verification. The source is "SOCIAL" when the country name equals "uae"
            // ignoring case, otherwise "ADD_NUMBER".
            tvVerify.setOnClickListener(v -> {
                selectedCountryName = multiProfileData.get(index).getCountryName();
                selectedSource = multiProfileData.get(index).getCountryName().equalsIgnoreCase("uae") ? "SOCIAL" : "ADD_NUMBER";
                showProgressDialog();
                profileViewModel.requestOtp(multiProfileData.get(index).getCountryName(), multiProfileData.get(index).getCountryCode(), multiProfileData.get(index).getPhoneNumber(), "", "PHONE", selectedSource);
            });

            // The "add number" link shows only on the last row while more countries can still be added
            if (AppContainer.getInstance().getSession().getUser() != null &&
                    AppContainer.getInstance().getPrefManager().getConfig() != null &&
                    AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation() != null) {
                ((AppCompatTextView) phn_view.findViewById(R.id.tv_add_number_edit_screen)).setVisibility(
                        (index == multiProfileData.size() - 1) &&
                                multiProfileData.size() < AppContainer.getInstance().getPrefManager()
                                        .getConfig().getContrySpecificValidation().size() ? View.VISIBLE : View.GONE);
            } else {
                ((AppCompatTextView) phn_view.findViewById(R.id.tv_add_number_edit_screen)).setVisibility(View.GONE);
            }
            // The flag URL comes from the current country's code and this row's lowercased country
            // name; Glide loads it into the row's image view.
            AppCompatImageView flag = phn_view.findViewById(R.id.iv_flag);
            Glide.with(flag).load(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getCountry().getCode(),
                    multiProfileData.get(index).getCountryName().toLowerCase())).into(flag);
            ((AppCompatTextView) phn_view.findViewById(R.id.tv_add_number_edit_screen)).setOnClickListener(view -> host.openAddNumber(true));
            // Only reached for non-blank numbers, so tlNumber can hold fewer rows than llNumber.
            tlNumber.addView(phn_view);
        }
    }

    /**
     * Clears both containers first, so calling this again redraws rather than adding rows twice.
     * It is called from refreshProfileData, showProfileView and onActivityResult.
     */
    public void renderPhoneNumbers(List<MultiProfileData> multiProfileData) {
        llNumber.removeAllViews();
        tlNumber.removeAllViews();
        // Without any numbers, a single placeholder row asks for a local number, showing the flag
        // of the stored country key. The add and edit links are hidden, and only the
        // complete-profile link is shown.
        if (multiProfileData == null || multiProfileData.size() == 0) {
            LayoutInflater layoutInflater = (LayoutInflater)
                    App.getAppContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.item_mobile_number, null);
            ((AppCompatTextView) view.findViewById(R.id.tv_number)).setText(getString(R.string.add_local_number));
            AppCompatImageView flag = view.findViewById(R.id.iv_flag);
            Glide.with(flag).load(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getCountry().getCode(),
                    AppPreferences.getInstance().getCountryKeyLower().toLowerCase())).into(flag);
            llNumber.addView(view);
            tvAddNewNumber.setVisibility(View.GONE);
            tvEditProfile.setVisibility(View.GONE);
            tvCompleteProfile.setVisibility(View.VISIBLE);
        } else {
            // Each entry gives one read-only row and, when its number is not blank, one editable
            // row. Two entries give 2 rows in llNumber and up to 2 in tlNumber. The link
            // visibilities are set the same way on every pass.
            for (int i = 0; i < multiProfileData.size(); i++) {
                LayoutInflater layoutInflater = (LayoutInflater)
                        App.getAppContext()
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                tvAddNewNumber.setVisibility(View.VISIBLE);
                tvEditProfile.setVisibility(View.VISIBLE);
                tvCompleteProfile.setVisibility(View.GONE);
                addVerifiedPhoneRow(multiProfileData, i, layoutInflater);
                addPhoneNumberRow(multiProfileData, i, layoutInflater);
            }
        }
    }

    /**
     * Unlike the editable row, this read-only row is always added, showing the add-local-number
     * text when the number is blank. The flag is loaded the same way in both cases.
     */
    public void addVerifiedPhoneRow(List<MultiProfileData> multiProfileData, int index, LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.item_mobile_number, null);
        String code = multiProfileData.get(index).getCountryCode().replace("+", "");
        if (!StringUtils.isBlank(multiProfileData.get(index).getPhoneNumber())) {
            final AppCompatTextView appCompatTextView = view.findViewById(R.id.tv_number);
            // The formatted text is set 500 ms later on the already inflated row, using the code
            // without "+" and the number, formatted by the set_phone_with_code string.
            new Handler().postDelayed(() -> {
                appCompatTextView.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.set_phone_with_code), code, multiProfileData.get(index).getPhoneNumber()));
            }, 500);
        } else {
            ((AppCompatTextView) view.findViewById(R.id.tv_number)).setText(getString(R.string.add_local_number));
        }
        AppCompatImageView flag = view.findViewById(R.id.iv_flag);
        Glide.with(flag).load(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getCountry().getCode(),
                multiProfileData.get(index).getCountryName().toLowerCase())).into(flag);
        llNumber.addView(view);
    }

    public final void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.my_profile));
    }

    /**
     * The add-number link can be tapped, at full opacity, only when the view model reports extra
     * validation; otherwise it is not clickable and drawn at 0.3 alpha.
     */
    public void updateAddNumberState() {
        tvAddNewNumber.setClickable(profileViewModel.hasExtraValidation());
        tvAddNewNumber.setAlpha(profileViewModel.hasExtraValidation() ? 1f : 0.3f);
    }

    /**
     * Does nothing unless the stored profile status equals "success" ignoring case. The initial is
     * the first character of the stored name, so "Sam" shows "S", and a blank name shows nothing.
     * It also redraws the phone rows, fills both edit fields, marks the email as verified, starts
     * the country-code load and updates the add-number link.
     */
    public void refreshProfileData() {
        if (AppPreferences.getInstance().getProfileStatus().equalsIgnoreCase("success")) {
            tvImage.setText(StringUtils.isBlank(AppPreferences.getInstance().getName())
                    ? "" : AppPreferences.getInstance().getName().charAt(0) + "");
            tvEmail.setText(AppPreferences.getInstance().getEmail());
            tvName.setText(StringUtils.isBlank(AppPreferences.getInstance().getName()) ? "" : AppPreferences.getInstance().getName());
            renderPhoneNumbers(AppPreferences.getInstance().getMultiProfiles());
            etEmail.setText(AppPreferences.getInstance().getEmail());
            // Only the value 1 counts as verified; any other value removes the check icon.
            if (AppPreferences.getInstance().getEmailVerified() == 1) {
                etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
            } else {
                etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
            etName.setText(StringUtils.isBlank(AppPreferences.getInstance().getName()) ? "" : AppPreferences.getInstance().getName());
            loadProfile();
            updateAddNumberState();
        }
    }

    /**
     * Passing true also reloads the profiles from the server; false only redraws from stored data.
     */
    public void onProfileRefreshed(boolean triggerRefresh) {
        refreshProfileData();
        if (triggerRefresh) {
            // postValue lets the loading observer show the dialog, and observeConsents sets
            // loading back to false once the profiles arrive.
            profileViewModel.getLoading().postValue(true);
            observeConsents();
        }
    }

    /**
     * Starts the country-code load and observes the result with the fragment as owner; the
     * observer takes no action on the list it receives.
     */
    public void loadProfile() {
        profileViewModel.loadCountryCodes();
        profileViewModel.getCountryCodes().observe(this, countryCodes -> {

        });
    }

    /**
     * Always applies the edit constraints, animating clProfile with a 300 ms ChangeBounds,
     * whatever layout is showing; showProfileView is the way back. For the Arabic locale the data
     * is redrawn after 300 ms, the length of the transition, and only if the fragment still has an
     * activity and a view.
     */
    public void toggleEditMode() {
        final ChangeBounds transition = new ChangeBounds();
        transition.setDuration(300);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(clProfile, transition);
        editConstraints.applyTo(clProfile);
        if (AppPreferences.getInstance().isArabicLocale()) {
            new Handler().postDelayed(() -> {
                if (getActivity() != null && this.getView() != null) {
                    refreshProfileData();
                }
            }, 300);
        }
    }

    /**
     * The consent card is shown only when the stored consent config is enabled and its profile
     * part is visible; otherwise it is hidden. When the switch differs from the given state, it is
     * set under the guard flag so no new update is sent. Accepted shows the "on" title with no
     * details, and declined shows the "off" title with the configured message.
     */
    public final void updateMarketingConsent(boolean isAccepted) {
        MarketingConsent marketingConsent = AppPreferences.getInstance().getMarketingConsent();
        if (marketingConsent != null && marketingConsent.getEnabled()
                && marketingConsent.getMyProfile() != null && marketingConsent.getMyProfile().getVisible()) {
            if (isAccepted != switchView.isChecked()) {
                revertingConsent = true;
                switchView.setChecked(isAccepted);
                revertingConsent = false;
            }
            if (isAccepted) {
                tvMarketingOfferTitle.setText(HtmlCompat.fromHtml(AppResources.Companion.getInstance(getContext()).getString(R.string.marketing_offers_on), 0));
                tvMarketingOfferDetails.setVisibility(View.GONE);
            } else {
                tvMarketingOfferTitle.setText(HtmlCompat.fromHtml(AppResources.Companion.getInstance(getContext()).getString(R.string.marketing_offers_off), 0));
                tvMarketingOfferDetails.setVisibility(View.VISIBLE);
                tvMarketingOfferDetails.setText(marketingConsent.getMyProfile().getText().getMsg());
            }
            clMarketingConsent.setVisibility(View.VISIBLE);
        } else {
            clMarketingConsent.setVisibility(View.GONE);
        }
    }

    /**
     * After an accepted consent the profiles are loaded again with the dialog shown; setValue must
     * run on the main thread. A declined consent only redraws stored data.
     */
    public void onConsentUpdated(boolean isAccepted) {
        refreshProfileData();
        if (isAccepted) {
            profileViewModel.getLoading().setValue(true);
            observeConsents();
        }
    }

    /**
     * A null user is ignored. Otherwise the read layout is restored and the data is refreshed.
     */
    public final void onUserUpdated(UserModel user) {
        if (user == null) {
            return;
        }
        showProfileView();
        refreshProfileData();
        // Runs even when refreshProfileData did nothing because the stored status was not
        // "success".
        updateAddNumberState();
    }

    /**
     * Checks the trimmed text of whichever field lost focus; views that are not TextInputEditText,
     * and other ids, are ignored. Errors come back through the name and email error observers.
     */
    public void onFieldFocusLost(View view) {
        if (view instanceof TextInputEditText) {
            switch (view.getId()) {
                case R.id.et_email:
                    profileViewModel.showEmailError(etEmail.getText().toString().trim());
                    break;
                case R.id.et_name:
                    profileViewModel.showNameError(etName.getText().toString().trim());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Paired with enableSaveButton; the name-valid observer picks which one runs, changing both
     * enabled state and look.
     */
    public final void disableSaveButton() {
        btSave.setEnabled(false);
        btSave.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.select_background));
        btSave.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(
                R.color.login_select_text_color
        ));
    }

    public final void enableSaveButton() {
        btSave.setEnabled(true);
        btSave.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btSave.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
    }

    /**
     * Next on the name field moves focus to email, and Next on email hides the keyboard. Returning
     * false leaves the editor's own handling of the action in place.
     */
    public void setupEditorActions() {
        etName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etEmail.requestFocus();
            }
            return false;
        });
        etEmail.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                hideKeyboard();
            }
            return false;
        });
        // These flags replace whatever input type the layout set, so the typeface is set again
        // right after.
        etName.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD |
                InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        Typeface typeface = AppResources.Companion.getInstance(App.getAppContext()).getFont(R.font.muli_extrabold);
        etName.setTypeface(typeface);
    }

    /**
     * Typing in either field clears that field's error at once. After any change, the name check
     * runs only when the email field is not blank, and both watchers run the same name check; its
     * result reaches the save button through the name-valid observer.
     */
    public final void addTextWatchers() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tlName.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(etEmail.getText().toString())) {
                    profileViewModel.checkNameNotEmpty(etName.getText().toString().trim());
                }
            }
        });
        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tlEmail.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(etEmail.getText().toString())) {
                    profileViewModel.checkNameNotEmpty(etName.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Reverses toggleEditMode with the same 300 ms transition, applying the read constraints. It
     * is reached through onUserUpdated after a save or a verified OTP.
     */
    public void showProfileView() {
        final ChangeBounds transition = new ChangeBounds();
        transition.setDuration(300);
        transition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(clProfile, transition);
        profileConstraints.applyTo(clProfile);
        // applyTo shows the links as item_profile has them; the numbers choose them again, as refreshProfileData may not
        renderPhoneNumbers(AppPreferences.getInstance().getMultiProfiles());
    }

    /**
     * Each call asks the view model to load the profiles and observes the result with the fragment
     * as owner. Any result clears the loading state. A non-null list redraws the screen and asks
     * the host to refresh home. The consent state is taken from the first entry only, and only
     * when that entry and its marketing consent are present; an empty list leaves the consent card
     * as it is.
     */
    public final void observeConsents() {
        profileViewModel.loadProfiles()
                .observe(this, multiProfileData -> {
                    profileViewModel.getLoading().setValue(false);
                    if (multiProfileData != null) {
                        refreshProfileData();
                        host.refreshHome();
                        if (!multiProfileData.isEmpty() && multiProfileData.get(0) != null && multiProfileData.get(0).getConsents() != null && multiProfileData.get(0).getConsents().getMarketing() != null) {
                            updateMarketingConsent(multiProfileData.get(0).getConsents().getMarketing().getAccepted());
                        }
                    }
                });
    }

    /**
     * Both sets are cloned from layout resources rather than from the live views; they must exist
     * before toggleEditMode or showProfileView runs, which onCreateView ensures.
     */
    public final void initConstraintSets() {
        profileConstraints = new ConstraintSet();
        editConstraints = new ConstraintSet();
        this.profileConstraints.clone(getContext(), R.layout.item_profile);
        this.editConstraints.clone(getContext(), R.layout.item_edit_profile);
    }

    /**
     * Only request code 10909 is handled. The numbers are redrawn again after the refresh because
     * refreshProfileData skips everything when the stored status is not "success".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10909) {
            refreshProfileData();
            renderPhoneNumbers(AppPreferences.getInstance().getMultiProfiles());
        }
    }

    /**
     * Fails fast with an IllegalStateException, its message read from resources, when the activity
     * does not implement ProfileHost, so host is never null after attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileHost) {
            host = (ProfileHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    /**
     * Binding must come first, because the name field filter and the later setup use bound views.
     * The receiver registered here is unregistered in onDestroyView, giving one registration per
     * view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        unbinder = ButterKnife.bind(this, view);
        initConstraintSets();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(otpVerifiedReceiver, new IntentFilter("otp_verified"));
        // Characters that may not be typed into the name field, and its maximum length
        AppUtils.setBlockedCharsFilter(etName,
                "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\]1234567890.<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",
                getResources().getInteger(R.integer.maximum_name_chars)
        );
        // Also applied only to the name field, together with the character filter above.
        AppUtils.disableTextSelectionMenus(etName);
        return view;
    }

    /**
     * The receiver is unregistered while the activity is still reachable, and the views are
     * unbound last.
     */
    @Override
    public void onDestroyView() {
        if (otpVerifiedReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(otpVerifiedReceiver);
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One handler serves every listed view id, and the switch below picks the action by id; any
     * other id is ignored.
     */
    @OnClick({2131361924, 2131363333, 2131362512, 2131363400, 2131363426, 2131363291, 2131363569, 2131363703,
            2131363494, 2131363278, 2131363646, 2131363397})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_orders:
                host.openOrderHistory();
                break;
            case R.id.tv_save_cards:
                host.openSavedCards();
                profileViewModel.logViewSavedCard();
                break;
            case R.id.tv_logout:
                host.onUserLoggedOut();
                break;
            case R.id.tv_support:
                host.callStore();
                break;
            case R.id.tv_fav:
                host.openFavorites();
                break;
            case R.id.tv_addresses:
                host.openMyAddresses();
                break;
            case R.id.tv_edit:
                toggleEditMode();
                break;
            // The activity-scoped home view model reloads the promo flag and the user before the
            // host navigates back, so that shared model holds fresh data.
            case R.id.iv_back:
                {
                    homeViewModel.loadPromoFlag();
                    homeViewModel.loadUser();
                    hideKeyboard();
                    host.navigateBack();
                }
                break;
            // The dialog is hidden by the name-valid, user-profile or failure observer. The edit
            // layout stays until onUserUpdated calls showProfileView.
            case R.id.bt_save:
                showProgressDialog();
                profileViewModel.updateProfileName(etName.getText().toString().trim());
                break;
            case R.id.tv_add_new_number:
                host.openAddNumber(true);
                break;
            // An analytics sign-up event is logged before the host opens verification with the
            // "SOCIAL" route, this screen's name and verify-later set to true.
            case R.id.tv_complete_profile:
                profileViewModel.submitSignUp("COMPLETE_PROFILE", "INITIATE", "ClickOnCompleteProfile", null, null, null);
                host.openProfileVerification("SOCIAL", ProfileFragment.class.getSimpleName(), true);
                break;

            default:
                break;
        }
    }

    /**
     * View models are set up first, because the text watchers and the switch listener both use
     * profileViewModel.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModelAndObservers();
        addTextWatchers();
        setupEditorActions();
        // Every change of the switch sends a consent update with the new state, except when a
        // failed update puts the switch back.
        switchView.setOnCheckedChangeListener((switchView, isChecked) -> {
            // A change made by the code itself is skipped, so putting the switch back after a
            // failure sends nothing.
            if (revertingConsent) {
                return;
            }
            MarketingConsentStatus marketingConsentStatus = new MarketingConsentStatus();
            marketingConsentStatus.setAccepted(isChecked);
            profileViewModel.updateMarketingConsent(marketingConsentStatus);
        });
    }

    /**
     * The profile factory wraps a new ProfileViewModel, while the home model is shared with the
     * activity. Screen-view analytics fire before any observer is added. All observers use the
     * view lifecycle owner, so they stop with the view.
     */
    public void setupViewModelAndObservers() {
        HomeViewModelFactory factory = new HomeViewModelFactory(new AddressRepository(AppContainer.getInstance()));
        homeViewModel = new ViewModelProvider(getActivity(), factory).get(HomeViewModel.class);

        ProfileViewModelFactory profileFactory = new ProfileViewModelFactory(new ProfileViewModel(AppContainer.getInstance()));
        profileViewModel = new ViewModelProvider(this, profileFactory).get(ProfileViewModel2.class);
            profileViewModel.captureCurrentScreen(getActivity(), ProfileFragment.class.getSimpleName());
            profileViewModel.fireScreenViewCustomEvent(ProfileFragment.class.getSimpleName());

        profileViewModel.fireScreenEvent("My Profile");
        setToolbarTitle();

        profileViewModel.getNameError().observe(getViewLifecycleOwner(), event -> tlName.setError(event.getData()));
        profileViewModel.getEmailError().observe(getViewLifecycleOwner(), event -> tlEmail.setError(event.getData()));
        profileViewModel.getNameValid().observe(getViewLifecycleOwner(), nameValid -> {
            hideProgressDialog();
            if (nameValid) {
                enableSaveButton();
            } else {
                disableSaveButton();
            }
        });
        profileViewModel.getUserProfile().observe(getViewLifecycleOwner(), userEvent -> {
            hideProgressDialog();
            onUserUpdated(userEvent.getData());
        });
        // Every failure hides the dialog, but only an event not already handled with code 2001
        // goes to handleFailure.
        profileViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
            hideProgressDialog();
            if (event != null && !event.isAlreadyHandled()) {
                if (event.peekContent().getCode() == 2001) {
                    handleFailure(event.peekContent());
                }
            }
        });
        // Null events or events without data are ignored; otherwise the switch and card follow the
        // server's accepted flag.
        profileViewModel.getMarketingConsent().observe(getViewLifecycleOwner(), marketingEvent -> {
            if (marketingEvent == null || marketingEvent.data == null) {
                return;
            }
            updateMarketingConsent(marketingEvent.data.getAccepted());
        });
        // Puts the switch back when the consent update fails
        profileViewModel.getFailureEvent().observe(getViewLifecycleOwner(), marketingFailureEvent -> {
            // The switch is flipped to undo the user's change; if they turned it on and the update
            // failed, it goes back to off, and the guard keeps the listener from sending that
            // flip.
            revertingConsent = true;
            switchView.setChecked(!switchView.isChecked());
            revertingConsent = false;
        });
        profileViewModel.getLoading().observe(getViewLifecycleOwner(), isLoading -> {
            if (isLoading) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        });
        // Events already handled are skipped, so a repeated delivery does not open verification
        // twice. The stored country name and source from the Verify tap are passed on.
        profileViewModel.getOtpResponse().observe(getViewLifecycleOwner(), new Observer<Event<OtpResponseData>>() {
            @Override
            public void onChanged(Event<OtpResponseData> event) {
                hideProgressDialog();
                if (event == null || event.isAlreadyHandled()) {
                    return;
                }
                OtpResponseData data = event.getData();
                if (data != null) {
                    host.openOtpVerification(data.getPhnNo(), data.getcCode(),
                            selectedCountryName, false, false,
                            false, selectedSource, true, data.getOtpid());
                }
            }
        });
        // Profiles are loaded from the server, while the screen is drawn at once from stored data.
        observeConsents();
        refreshProfileData();
        // The add-number link is rechecked each time a non-null country config arrives, since its
        // state depends on that config.
        profileViewModel.getCountryConfig().observe(getViewLifecycleOwner(), config -> {
            if (config != null) {
                updateAddNumberState();
            }
        });
    }
}
