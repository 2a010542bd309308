/*
 * Runs the sign-in and profile screens in the single container fl_container. onCreate reads the
 * launch intent into parent-activity fields (screen, forEdit, currentLanguage, profileVia,
 * verifyLater) and picks the first fragment from screen. The navigate methods later reuse those
 * fields as they replace fragments onto the back stack for profile creation or OTP entry, so they
 * rely on onCreate having run first. Several of these screen changes reset the theme colour to
 * white. After login the activity either returns result code 101 to its caller or opens the home
 * activity and leaves.
 */
package com.sydevan.me.hardees.ui.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.hardees.ui.onboarding.onboarding.HardeesOnBoardingFragment;
import com.sydevan.me.hardees.ui.onboarding.profilecreation.HardeesCreateProfileFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.CartSpanUtils;
import com.hardees.uae.R;

import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class HardeesOnBoardingActivity extends OnBoardingActivity {
    @Override
    public void navigateToSocialRegistration(String userSource) {
        // The screen field from the launch intent is handed on, so the profile screen knows which
        // page started the flow; the fragment is tagged with the onboarding fragment's simple
        // name.
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);
        replaceFragmentBackStack(R.id.fl_container, HardeesCreateProfileFragment.newInstance(userSource, false, screen), OnBoardingFragment.class.getSimpleName());
    }


    @Override
    public void onBackPressed2() {
        // The parent unwinds the stack first; the white theme is then reapplied to whichever
        // screen is now on top.
        super.onBackPressed2();
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);

    }

    @Override
    public void navigateToOtp(String phoneNumber, boolean fromCheckout,
                              boolean fromQuickLogin, boolean onboardingFlag,
                              boolean isFromEmail, String otp_id,
                              String email, boolean verifyLater,
                              String profileVia, boolean isFromCheckoutQuickLogin) {
        // These two flags are kept on the activity rather than put in the bundle below.
        this.fromQuickLogin = fromQuickLogin;
        this.onboardingFlag = onboardingFlag;
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);

        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_EMAIL", isFromEmail);
        bundle.putString("OTP_ID", otp_id);
        bundle.putString("EMAIL", email);
        // A null or blank number is left out entirely, so the OTP screen finds no phone key at all
        // rather than an empty value.
        if (!CartSpanUtils.isNullOrBlank(phoneNumber))
            bundle.putString(AppConstants.phoneNumberKey, phoneNumber);
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        bundle.putBoolean("IS_FROM_CHECKOUT", fromCheckout);
        bundle.putBoolean("IS_FROM_CHECKOUT_QUICK_LOGIN", isFromCheckoutQuickLogin);

        OTPVerificationFragment fragment = OTPVerificationFragment.newInstance();
        fragment.setArguments(bundle);

        replaceFragmentBackStack(R.id.fl_container, fragment, OTPVerificationFragment.class.getSimpleName());
        // Runs after the OTP screen is queued, once for each call to navigateToOtp.
        registerSmsReceiver();

    }

    @Override
    public void openHomeActivity() {
        Intent intent = new Intent(this, HardeesHomeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and the rest of its task, so
        // back from home does not land on login again.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_login", true);
        startActivity(intent);

    }

    @Override
    public void openHardeesHome() {
        Intent intent = new Intent(this, HardeesHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("is_login", true);
        // Differs from openHomeActivity only by the update_home_address extra.
        intent.putExtra("update_home_address", true);
        startActivity(intent);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only while the profile-creation screen is on top, each ACTION_DOWN first passes the
        // current focus to it; the event is never consumed here and always reaches normal
        // dispatch.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof HardeesCreateProfileFragment) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((HardeesCreateProfileFragment) fragment).handleFocusChange(this.getCurrentFocus());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finishToHome() {
        // The login flag is saved before home starts. No clear flags are set, so
        // finishAfterTransition is what removes this activity.
        PrefManager.getInstance().setIsLoggedIn(true);
        Intent intent = new Intent(this, HardeesHomeActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("is_login", true);
        startActivity(intent);
        finishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        hideChatWidget();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // On the onboarding screen, back leaves login: a changed language or a guest flow opens a
        // fresh home, otherwise the activity just closes.
        if (fragment instanceof OnBoardingFragment) {
            if (isLanguageChanged() || ((OnBoardingFragment) fragment).viewModel.getGuestFlow()) {
                openHardeesHome();
            } else finishAfterTransition();
        } else if (fragment instanceof HardeesCreateProfileFragment) {
            // With an empty back stack the activity is finished, and onBackPressed2 still runs
            // afterwards to pop and reset the theme.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finishAfterTransition();
            }
            onBackPressed2();
        } else super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            screen = getIntent().getStringExtra("screen");
            forEdit = getIntent().getBooleanExtra("forEdit", false);
            currentLanguage = getIntent().getStringExtra("current_language");
            profileVia = getIntent().getStringExtra("PROFILE_VIA");
            if (getIntent().hasExtra("VERIFY_LATER")) {
                verifyLater = getIntent().getBooleanExtra("VERIFY_LATER", false);
            }
        }
        // Recreated (the phone turned, or the process restored), the fragment manager brings back
        // the screens that were shown, so none is added over them.
        if (savedInstanceState != null) return;
        // screen picks the first fragment, compared case-insensitively: checkout gets the edit
        // variant of profile creation; profile, home and side menu get the shared
        // CreateProfileFragment; anything else, null included, gets onboarding.
        if (screen != null && screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName())) {

            addFragmentWithTag(R.id.fl_container, HardeesCreateProfileFragment.newEditInstance(forEdit, profileVia, verifyLater, screen), HardeesCreateProfileFragment.class.getSimpleName());
        } else if (screen != null && screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName())) {
            addFragmentWithTag(R.id.fl_container, CreateProfileFragment.newInstance(forEdit, profileVia, verifyLater, screen), CreateProfileFragment.class.getSimpleName());
        } else if (screen != null && (screen.equalsIgnoreCase(HardeesHomeFragment.class.getSimpleName()) || screen.equalsIgnoreCase(HardeesSideMenuFragment.class.getSimpleName()))) {
            addFragmentWithTag(R.id.fl_container, CreateProfileFragment.newInstance(forEdit, profileVia, verifyLater, screen), CreateProfileFragment.class.getSimpleName());
        } else {
            // A notification-centre launch passes false for checkout whatever IS_FROM_CHECKOUT
            // says.
            if (getIntent() != null && getIntent().hasExtra("notiCentre"))
                addFragmentWithTag(R.id.fl_container, HardeesOnBoardingFragment.newInstance(screen, false), HardeesOnBoardingFragment.class.getSimpleName());
            else
                addFragmentWithTag(R.id.fl_container, HardeesOnBoardingFragment.newInstance(screen, getIntent().getBooleanExtra("IS_FROM_CHECKOUT", false)), HardeesOnBoardingFragment.class.getSimpleName());

            // Saved credentials are requested only on the onboarding branch, and not while the
            // static logged-out flag is set.
            if (!BaseActivity2.loggedOut) requestCredentials();
        }
    }

    @Override
    public void showOnboardingFragment() {
        // Passes false for checkout regardless of how the activity was launched.
        addFragmentWithTag(R.id.fl_container, HardeesOnBoardingFragment.newInstance(screen, false), HardeesOnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void onOtpFlowReset() {
        // The stack is cleared before the lookup, so the check sees the base screen; only an
        // onboarding base turns the theme white.
        clearBackStack();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null) {
            if (fragment instanceof HardeesOnBoardingFragment) {
                setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);
            }
        }
    }

    @Override
    public void navigateAfterLogin() {
        // A changed language outranks screen; the clear-task flags in openHomeActivity remove this
        // activity.
        if (isLanguageChanged()) openHomeActivity();
        else {
            // Only a start from the home activity or checkout returns result 101 to the caller;
            // any other screen goes through finishToHome. Either way finishAfterTransition
            // follows.
            if (screen != null && (screen.equalsIgnoreCase(HardeesHomeActivity.class.getSimpleName()) ||
                    screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName()))) {
                // The home or checkout that opened the login takes the user back signed in, as finishToHome marks one.
                PrefManager.getInstance().setIsLoggedIn(true);
                // The notiCentre extra is echoed back inside the result intent; without it the
                // result carries no data.
                if (getIntent() != null && getIntent().hasExtra("notiCentre")) {
                    Intent intent = new Intent(this, HardeesHomeActivity.class);
                    intent.putExtra("notiCentre", true);
                    setResult(101, intent);
                } else {
                    setResult(101);
                }
            } else finishToHome();
            finishAfterTransition();
        }
    }
}
