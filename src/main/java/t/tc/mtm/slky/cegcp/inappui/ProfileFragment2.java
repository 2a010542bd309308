/*
 * Fills the profile screen from PrefManager and the view models. It also routes taps on that
 * screen to host callbacks. refreshProfileData sets email, name and phone rows only when the
 * stored profile status is "success", then always updates progress and avatar. Phone rows are
 * rebuilt from scratch on each render. Visibility of tvAddNewNumber and the complete-profile views
 * is set first in renderPhoneNumbers, then overridden by updateProfileProgress, which runs later
 * in the refresh. The binding, viewModel, sessionViewModel and host fields come from
 * ProfileFragment.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.bumptech.glide.Glide;
import com.hardees.uae.R;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.MultiProfileData;

import java.util.List;

public class ProfileFragment2 extends ProfileFragment {

    public static ProfileFragment2 newInstance3() {
        return new ProfileFragment2();
    }

    /**
     * Renders phone rows into {@link #binding} mobile-number container.
     *
     * @param multiProfileList list of verified phone profiles
     */
    public final void renderPhoneNumbers(List<MultiProfileData> multiProfileList) {
        // Clears earlier rows first so that repeated refreshes do not stack duplicate numbers.
        binding.profileContent.llMobileNumbers.removeAllViews();
        // A null or empty list shows one placeholder row. That row uses add_local_number text and
        // a flag built from PrefManager's country in lower case, then the method returns before
        // the completion check below.
        if (multiProfileList == null || multiProfileList.size() == 0) {
            LayoutInflater inflater = (LayoutInflater) App.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View localNumberView = inflater.inflate(R.layout.item_mobile_number, null);
            AppCompatTextView tvMobileNumber = localNumberView.findViewById(R.id.tv_number);
            tvMobileNumber.setText(getString(R.string.add_local_number));
            AppCompatImageView ivFlag = localNumberView.findViewById(R.id.iv_flag);
            Glide.with(requireContext()).load(AppUtils.buildCountryFlagUrl(AppSession.getInstance().getPreferences().getHomeImage(), PrefManager.getInstance().getCountry2().toLowerCase())).into(ivFlag);
            binding.profileContent.llMobileNumbers.addView(localNumberView);
            binding.profileContent.tvAddNewNumber.setVisibility(View.GONE);
            binding.profileContent.completeProfileView.setVisibility(View.VISIBLE);
            return;
        }
        // Each entry gets its own row in list order, and the inflater is fetched again from the
        // App context on every pass.
        for (int l = 0; l < multiProfileList.size(); l++) {
            addPhoneNumberView(multiProfileList, l, (LayoutInflater) App.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }
        // Only the label text changes here. Whether tvAddNewNumber is shown is decided in
        // updateProfileProgress.
        if (viewModel.isProfileCompleted(viewModel.getUserModel())) {
            binding.profileContent.tvAddNewNumber.setText(binding.profileContent.tvAddNewNumber.getContext().getString(R.string.add_new_number));
        }
    }

    /**
     * Adds a single phone number row to the container.
     *
     * @param multiProfileList profile list
     * @param l                index
     * @param inflater         layout inflater
     */
    public final void addPhoneNumberView(List<MultiProfileData> multiProfileList, int l, LayoutInflater inflater) {
        // The row is inflated with a null parent, so the layout_ attributes on its root are not
        // applied until addView places it.
        View localNumberView = inflater.inflate(R.layout.item_mobile_number, null);
        // The '+' is removed before formatting, so a dial code of "+971" with number "501234567"
        // is passed to set_phone_with_code as "971" and "501234567".
        String strPhoneNumber = multiProfileList.get(l).getDialCode().replace("+", "");
        if (!TextUtils.isEmpty(multiProfileList.get(l).getPhoneNumber())) {
            AppCompatTextView tvMobileNumber = localNumberView.findViewById(R.id.tv_number);
            tvMobileNumber.setText(
                    String.format(
                            ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.set_phone_with_code),
                            strPhoneNumber,
                            multiProfileList.get(l).getPhoneNumber()
                    )
            );
        } else {
            // An entry with an empty or null phone number shows the add_local_number prompt
            // instead of a formatted number.
            AppCompatTextView tvMobileNumber = localNumberView.findViewById(R.id.tv_number);
            tvMobileNumber.setText(getString(R.string.add_local_number));
        }
        AppCompatImageView ivFlag = localNumberView.findViewById(R.id.iv_flag);
        Glide.with(requireContext()).load(AppUtils.buildCountryFlagUrl(AppSession.getInstance().getPreferences().getHomeImage(), multiProfileList.get(l).getCountryIso().toLowerCase())).into(ivFlag);
        binding.profileContent.llMobileNumbers.addView(localNumberView);
    }

    @Override
    public void refreshProfileData() {
        // The match ignores case, so "SUCCESS" also passes. Otherwise email, name and phone rows
        // keep their current contents.
        if (PrefManager.getInstance().getProfileStatus().equalsIgnoreCase("success")) {
            binding.profileContent.tvEmail.setText(PrefManager.getInstance().getEmail());
            // TextUtils.isEmpty is also true for null, so a missing name is shown as an empty
            // string.
            binding.profileContent.tvName.setText(TextUtils.isEmpty(PrefManager.getInstance().getName()) ? "" : PrefManager.getInstance().getName());
            renderPhoneNumbers(PrefManager.getInstance().getMultiProfileList());

            updateSaveButtonState();
        }
        updateProfileProgress(viewModel.getUserModel());
        binding.profileContent.ivAvatar.setImageResource(viewModel.getAvatarResId());
    }

    /**
     * Exactly one group is shown. The progress bar and completeProfileView appear while the
     * profile is incomplete, and tvAddNewNumber and completedProfileView appear once it is
     * complete.
     */
    public final void updateProfileProgress(UserModel userModel) {
        binding.profileContent.pbProfileProgress.setProgress(viewModel.getCompletionPercent(userModel));
        binding.profileContent.pbProfileProgress.setVisibility(!viewModel.isProfileCompleted(userModel) ? View.VISIBLE : View.GONE);
        binding.profileContent.completeProfileView.setVisibility(!viewModel.isProfileCompleted(userModel) ? View.VISIBLE : View.GONE);
        binding.profileContent.tvAddNewNumber.setVisibility(viewModel.isProfileCompleted(userModel) ? View.VISIBLE : View.GONE);
        binding.profileContent.completedProfileView.setVisibility(viewModel.isProfileCompleted(userModel) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_logout:
                host.logout();
                break;
            case R.id.tv_addresses:
                host.openAddresses();
                break;
            case R.id.tv_fav:
                host.openFavorites();
                break;
            case R.id.tv_delete_acc:
                host.onAccountDeletionClicked();
                break;
            case R.id.tv_orders:
                host.openExplore();
                break;
            // This back id comes from the com.pelrolia.sdk R class. Verified state and user details
            // are refreshed, and the keyboard hidden, before navigating back.
            case com.pelrolia.sdk.R.id.iv_back:
                sessionViewModel.refreshVerifiedState();
                sessionViewModel.refreshUserDetails();
                hideKeyboard();
                host.navigateBack();
                break;
            case R.id.ll_rewards:
                // With no session token, the dialog depends on the stored phone. A phone such as
                // "5551234" with verified status 0 asks the user to verify. An empty phone, or a
                // status of 1, asks the user to add a local number.
                if (!TextUtils.isEmpty(sessionViewModel.getSessionToken())) {
                    host.openLoyaltyHome(sessionViewModel.refreshPending, sessionViewModel.getDeviceIdentifier());
                } else {
                    if (!PrefManager.getInstance().getPhone().isEmpty() && (PrefManager.getInstance().getPhoneVerifiedStatus() != 1)) {
                        showLoyaltyFailureDialog(
                                getString(R.string.non_verified_phone),
                                getString(R.string.please_verify_your_phone_number_to_enrol),
                                getString(R.string.verify_phone)
                        );
                    } else {
                        showLoyaltyFailureDialog(
                                getString(R.string.add_local_number_),
                                getString(R.string.please_add_your_local_number_to_access_kfc_rewards),
                                getString(R.string.add_number)
                        );
                    }
                }
                break;
            case R.id.tv_manage_amr_acc:
                fetchClientId();
                break;
            // Save shows the progress dialog and then runs the same setupViewModelAndObservers
            // call as cancel, while cancel alone shows no dialog.
            case R.id.bt_save:
                showProgressDialog();
                // fall-through
            case R.id.bt_cancel:
                setupViewModelAndObservers();
                break;
            case R.id.iv_edit_profile:
                host.openCompleteProfileOrWebView(getString(R.string.edit_profile));
                break;
            case R.id.tv_add_new_number:
                host.openAddNumber(true);
                break;
            case R.id.tv_support:
                host.onContactClicked("Profile");
                break;
            // Saved cards are opened, then the view is logged.
            case R.id.tv_save_cards:
                host.openSavedCards();
                viewModel.logViewSavedCard();
                break;
            case R.id.tv_complete_profile:
                // Social verification opens only for a non-null user model whose phnVerified is
                // exactly 0. A null model or any other value goes to the complete-profile screen.
                if (viewModel.getUserModel() != null && viewModel.getUserModel().getPhnVerified() == 0) {
                    viewModel.trackProfileEvent("COMPLETE_PROFILE",
                            "INITIATE",
                            "ClickOnCompleteProfile",
                            null,
                            null,
                            null);
                    // The source tag passed is the simple name of ProfileFragment, not of this
                    // subclass.
                    host.openSocialVerification("SOCIAL", ProfileFragment.class.getSimpleName(), true);
                } else {
                    host.openCompleteProfileOrWebView(getString(R.string.complete_your_profile));
                }
                break;
            default:
                break;
        }
    }
}
