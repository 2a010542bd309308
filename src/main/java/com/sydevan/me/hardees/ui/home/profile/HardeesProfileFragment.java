/*
 * Runs this brand's profile screen: it shows the stored name and email, lists the saved phone
 * numbers, switches the layout into edit mode with an animation, and routes every clickable
 * control to the host or the profile view model. refreshProfileData reads the preferences and
 * calls renderPhoneNumbers. For each stored entry, renderPhoneNumbers calls addVerifiedPhoneRow,
 * which fills the read-only list llNumber, and then addPhoneNumberRow, which fills the editable
 * table tlNumber. The containers, text views and host are inherited from ProfileFragment. Both
 * containers are cleared at the start of each render, so refreshing again replaces the rows rather
 * than adding to them.
 */
package com.sydevan.me.hardees.ui.home.profile;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;

import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import com.bumptech.glide.Glide;
import androidx.transition.TransitionManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import app.shared.AppUtils2;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory;

public class HardeesProfileFragment extends ProfileFragment {

    /**
     * Returns a new fragment with no arguments bundle.
     */
    public static HardeesProfileFragment newInstance() {
        return new HardeesProfileFragment();
    }

    /**
     * Builds the editable row for entry i and adds it to tlNumber. The country code is stripped of
     * any plus and one is put back, so "+12" and "12" both show as "+12".
     */
    @Override
    public void addPhoneNumberRow(List<MultiProfileData> profileData, int i, LayoutInflater layoutInflater) {
        View addNumberView = layoutInflater.inflate(R.layout.item_add_num_row, null);
        // A null or empty list adds nothing to tlNumber.
        if (profileData == null || profileData.size() == 0) {
            return;
        }
        String countryCode = profileData.get(i).getCountryCode().replace("+", "");
        TextInputEditText etPhone = addNumberView.findViewById(R.id.et_mobile_number);
        etPhone.setText(profileData.get(i).getPhoneNumber());
        AppCompatTextView tvCountryCode = addNumberView.findViewById(R.id.s_country_code);
        tvCountryCode.setText("+" + countryCode);
        tlNumber.addView(addNumberView);
        // The add-more link, the flag image and the click listener are set up only while the
        // session has a user. Without a user the row shows just the number and the code.
        if (AppContainer.getInstance().getSession().getUser() != null) {
            List<ContrySpecificValidation> values = AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation();
            if (values != null) {
                // The top add-number control becomes visible whenever the country validation list
                // exists, even if that list is empty.
                tvAddNewNumber.setVisibility(View.VISIBLE);
                final AppCompatTextView tvAddMore = addNumberView.findViewById(R.id.tv_add_number_edit_screen);
                // The per-row add-more link shows only on the last row, and only while there are
                // fewer numbers than country validation entries. With 2 numbers and 3 entries, row
                // 1 shows it and row 0 hides it. With 3 numbers, every row hides it.
                tvAddMore.setVisibility(i == profileData.size() - 1 && profileData.size() < AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation().size()
                        ? View.VISIBLE
                        : View.GONE);
            } else {
                final AppCompatTextView tvAddMore = addNumberView.findViewById(R.id.tv_add_number_edit_screen);
                tvAddMore.setVisibility(View.GONE);
            }

            final AppCompatImageView ivCountryFlag = addNumberView.findViewById(R.id.iv_flag);
            // The flag URL is built from the base URL and the entry's country name in lower case.
            Glide.with(ivCountryFlag)
                    .load(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getSettings().getBaseUrl(), profileData.get(i).getCountryName().toLowerCase()))
                    .into(ivCountryFlag);

            AppCompatTextView tvAddMoreNumbers = addNumberView.findViewById(R.id.tv_add_number_edit_screen);
            tvAddMoreNumbers.setOnClickListener(v -> host.openAddNumber(true));
        }
    }

    /**
     * Clears both number containers before drawing, so this method can be called again on every
     * refresh.
     */
    @Override
    public void renderPhoneNumbers(List<MultiProfileData> profileData) {
        llNumber.removeAllViews();
        tlNumber.removeAllViews();

        // With no numbers, it shows one placeholder row that reads as an invitation to add a local
        // number, using the flag of the stored country key. It hides the add and edit controls,
        // shows complete-profile, and returns before the loop.
        if (profileData == null || profileData.size() == 0) {

            LayoutInflater layoutInflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View realNum = layoutInflater.inflate(R.layout.item_mobile_number, null);

            AppCompatTextView tvRealNum = realNum.findViewById(R.id.tv_number);
            tvRealNum.setText(getString(R.string.add_local_number));

            AppCompatImageView ivCountryFlag = realNum.findViewById(R.id.iv_flag);
            Glide.with(ivCountryFlag)
                    .load(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getSettings().getBaseUrl(), AppPreferences.getInstance().getCountryKeyLower().toLowerCase()))
                    .into(ivCountryFlag);

            llNumber.addView(realNum);

            tvAddNewNumber.setVisibility(View.GONE);
            tvEditProfile.setVisibility(View.GONE);
            tvCompleteProfile.setVisibility(View.VISIBLE);

            return;
        }
        // Each entry produces two rows, one in each container, in list order. The visibility calls
        // inside the loop set the same values on every pass.
        for (int i = 0; i < profileData.size(); i++) {
            LayoutInflater layoutInflater = (LayoutInflater) App.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            tvAddNewNumber.setVisibility(View.VISIBLE);
            tvEditProfile.setVisibility(View.VISIBLE);
            tvCompleteProfile.setVisibility(View.GONE);

            addVerifiedPhoneRow(profileData, i, layoutInflater);
            addPhoneNumberRow(profileData, i, layoutInflater);
        }
    }

    /**
     * Adds the read-only row for entry i to llNumber. The code and the number, with a leading
     * space, are placed into the set_phone_with_code format string. The list is not checked here;
     * renderPhoneNumbers only calls this for indices inside a non-empty list.
     */
    @Override
    public void addVerifiedPhoneRow(List<MultiProfileData> profileData, int i, LayoutInflater layoutInflater) {
        View realNum = layoutInflater.inflate(R.layout.item_mobile_number, null);

        String countryCode = profileData.get(i).getCountryCode().replace("", "");

        AppCompatTextView tvRealNum = realNum.findViewById(R.id.tv_number);
        tvRealNum.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.set_phone_with_code), countryCode, " " + profileData.get(i).getPhoneNumber()));

        AppCompatImageView ivCountryFlag = realNum.findViewById(R.id.iv_flag);
        // The flag is circle-cropped, and the placeholder background shows until the image loads.
        Glide.with(ivCountryFlag)
                .load(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getSettings().getBaseUrl(), profileData.get(i).getCountryName().toLowerCase()))
                .circleCrop()
                .placeholder(R.drawable.ciruclar_placeholder_bg)
                .into(ivCountryFlag);

        llNumber.addView(realNum);
    }

    /**
     * Acts only when the stored profile status equals "success", ignoring case; otherwise every
     * view is left unchanged.
     */
    @Override
    public void refreshProfileData() {
        if (AppPreferences.getInstance().getProfileStatus().equalsIgnoreCase("success")) {
            // The avatar text is the first character of the name, or empty when there is no name.
            tvImage.setText(TextUtils.isEmpty(AppPreferences.getInstance().getName()) ? "" : AppPreferences.getInstance().getName().charAt(0) + "");
            tvEmail.setText(AppPreferences.getInstance().getEmail());
            tvName.setText(TextUtils.isEmpty(AppPreferences.getInstance().getName()) ? "" : AppPreferences.getInstance().getName());

            renderPhoneNumbers(AppPreferences.getInstance().getMultiProfiles());

            etEmail.setText(AppPreferences.getInstance().getEmail());
            // Puts the green checkbox drawable at the end of the email field.
            etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_green_checkbox, 0);
            etName.setText(!TextUtils.isEmpty(AppPreferences.getInstance().getName()) ? AppPreferences.getInstance().getName() : "");

            // Both inherited calls run after the numbers are rendered, so they see the new rows.
            loadProfile();
            updateAddNumberState();
        }
    }

    /**
     * Animates the layout from its current constraints to editConstraints using a 300 ms
     * ChangeBounds transition. beginDelayedTransition must come before applyTo, or the constraint
     * change happens without the animation.
     */
    @Override
    public void toggleEditMode() {

        final Transition spotlightTransition = new ChangeBounds();

        tvToolbarTitle.setText(getString(R.string.edit_profile_txt));
        llNumber.setVisibility(View.VISIBLE);
        spotlightTransition.setDuration(300L);
        spotlightTransition.setInterpolator(new FastOutSlowInInterpolator());
        TransitionManager.beginDelayedTransition(clProfile, spotlightTransition);
        editConstraints.applyTo(clProfile);

        // For the Arabic locale only, the data is refreshed again 300 ms later, once the
        // transition has finished. The guard skips the refresh if the fragment has lost its
        // activity or its view during the delay.
        if (AppPreferences.getInstance().isArabicLocale()) {
            new Handler().postDelayed(() -> {
                if (getActivity() == null || getView() == null) {
                    return;
                }
                refreshProfileData();
            }, 300L);
        }
    }

    @Override
    public void setupEditorActions() {
        // The Next action on the name field moves focus to email. Returning false in both
        // listeners lets the default editor handling run as well.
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

        // Combines the visible-password variation with word capitalisation, so the name is never
        // masked and each word starts with a capital.
        etName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        // The font is set after setInputType, because a password variation makes TextView switch
        // to a monospace typeface, which this call replaces with Rubik.
        Typeface typeface = AppResources.Companion.getInstance(App.getAppContext()).getFont(R.font.rubik);
        etName.setTypeface(typeface);
        etEmail.setTypeface(typeface);

    }

    /**
     * ButterKnife binds this single handler to every id listed, and the switch on the view id
     * picks the action.
     */
    @Override
    @OnClick({R.id.tv_delete_acc, R.id.bt_save, R.id.tv_complete_profile, R.id.iv_back, R.id.tv_edit_profile, R.id.tv_fav, R.id.tv_addresses, R.id.tv_orders, R.id.tv_support, R.id.tv_logout, R.id.tv_add_new_number, R.id.tv_save_cards, R.id.tv_edit, R.id.bt_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save_cards:
                host.openSavedCards();
                profileViewModel.logViewSavedCard();
                break;
            case R.id.tv_add_new_number:
                host.openAddNumber(true);
                break;
            case R.id.bt_save:
                // The progress dialog appears before the trimmed name is sent for update.
                showProgressDialog();
                profileViewModel.updateProfileName(etName.getText().toString().trim());
                showProfileView();
                // no break: saving also runs the cancel reset below
            case R.id.bt_cancel:
                showProfileView();
                // Re-runs the view model and observer setup, which restores the displayed values
                // after a save or a cancel.
                setupViewModelAndObservers();
                break;
            // The home's session model (the side menu's) reloads the verified numbers and the user before
            // navigating back, so the side menu does not show stale profile data.
            case R.id.iv_back:
                HomeViewModel session = new ViewModelProvider(requireActivity(),
                        new SessionViewModelFactory(new HomePresenter(AppSession.getInstance()))).get(HomeViewModel.class);
                session.refreshVerifiedState();
                session.refreshUserDetails();
                hideKeyboard();
                host.navigateBack();
                break;
            case R.id.tv_edit:
            case R.id.tv_edit_profile:
                toggleEditMode();
                break;
            case R.id.tv_complete_profile:
                // Logs a complete-profile sign-up event with fixed values and no extra data. It
                // then opens verification with the SOCIAL source, passing the simple name of the
                // base ProfileFragment class rather than this subclass.
                profileViewModel.submitSignUp("COMPLETE_PROFILE", "INITIATE", "ClickOnCompleteProfile", null, null, null);
                host.openProfileVerification("SOCIAL", ProfileFragment.class.getSimpleName(), true);
                break;
            case R.id.tv_delete_acc:
                host.deleteAccount();
                break;
            case R.id.tv_fav:
                host.openFavorites();
                break;
            case R.id.tv_addresses:
                host.openMyAddresses();
                break;
            case R.id.tv_orders:
                host.openOrderHistory();
                break;
            case R.id.tv_support:
                host.callStore();
                break;
            case R.id.tv_logout:
                host.onUserLoggedOut();
                break;
        }
    }
}
