/*
 * Hosts the onboarding screens in the fl_container frame: language choice, login, OTP and email
 * verification, profile creation, partner brands, and static terms or privacy pages. Login ends in
 * a chain of steps. handleLogin clears cart data, then saveCredential stores a Credentials API
 * entry, then handleSaveResult hands over to navigateAfterLogin. Pickers and prompts that need a
 * resolution return through onActivityResult under codes 1001 and 1002. The "screen" and
 * "current_language" extras read in onCreate decide whether finishing sets a result, restarts home
 * or opens HomeActivity. navigateToOtp registers an SMS Retriever receiver whose codes are routed
 * to the OTP fragment.
 */
package com.sydevan.me.ui.onboarding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.onboarding.onboarding.HardeesOnBoardingFragment;
import com.sydevan.me.hardees.ui.onboarding.profilecreation.HardeesCreateProfileFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.CartSpanUtils;
import com.solmeno.data.remote.AMRApiManager;
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl;
import com.solmeno.domain.model.response.AmrStaticPageDataResponse;
import com.solmeno.domain.use_case.login.AmrTermsAndConditionUseCase;
import com.solmeno.presentation.viewModel.AmrTermsAndConditionViewModel;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.UserModel;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import app.shared.AppContainer;
import app.shared.Logger;
import app.shared.MenuCartRepository;
import app.core.common.shared.platform.inappui.PartnerBrandsFragment;
import t.tc.mtm.slky.cegcp.inappui.PaymentCallback;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory;
import app.core.common.shared.platform.inappui.SmsReceiver;
import t.tc.mtm.slky.cegcp.inappui.StatusListener;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Implements the host callbacks of the fragments it shows; most of them are answered by swapping
 * fragments in fl_container or by routing to onBackPressed.
 */
public class OnBoardingActivity extends BaseActivity2 implements
        PartnerBrandsFragment.PartnerBrandsListener,
        ChooseCountryAndLanguageFragment.LanguageSelectionListener,
        OnBoardingFragment.Navigator,
        OTPVerificationFragment.OtpHostListener,
        CreateProfileFragment.ProfileFragmentHost,
        StaticPageFragment.PageHost,
        EmailVerificationFragment.EmailVerificationListener,
        PaymentCallback, StatusListener {

    public CredentialsClient credentialsClient;
    /**
     * Used as the request code for the save-credential resolution in handleSaveResult, and matched
     * in onActivityResult, where any result under it continues to navigateAfterLogin whatever the
     * resultCode.
     */
    public int credentialRequestCode = 1001;
    public HomeViewModel viewModel;

    public AmrTermsAndConditionViewModel amrTermsViewModel;

    public boolean forEdit;
    /**
     * Holds the simple class name of the launching screen; it is compared case-insensitively with
     * the CheckOutFragment, HomeActivity and ProfileFragment names to pick the result code and
     * exit path.
     */
    public String screen = null;
    /**
     * Language passed in by the caller; isLanguageChanged compares it with the stored region.
     */
    public String currentLanguage;
    /**
     * Written by navigateToOtp, navigateToHome and the guest-flow back path; reported by
     * setResultWithData and checked by finishToHome.
     */
    public boolean fromQuickLogin;
    public boolean fromCheckout;
    /**
     * Null while no receiver is registered; registerSmsReceiver and unregisterSmsReceiver rely on
     * this to avoid a second registration.
     */
    public SmsReceiver smsReceiver;
    public boolean onboardingFlag;
    public String profileVia;
    /**
     * Keeps false unless the launching intent carries VERIFY_LATER.
     */
    public boolean verifyLater = false;

    /**
     * Method-reference targets for the SMS retriever start task; both only log.
     */
    public static void onSmsStartSuccess(Void unused) {
        Logger.log("OnBoardingActivity", "onSuccess: ");
    }

    public static void onSmsStartFailure(Exception ignored) {
        Logger.log("OnBoardingActivity", "onFailure: ");

    }

    /**
     * Observes the AMR terms LiveData for the given type, "TERMS" or "PRIVACY". Results with no
     * data or a blank URL are ignored. HTML and any unrecognised type show the URL in
     * StaticPageFragment, while PDF is handed to an external viewer. When amrTermsViewModel is
     * null, only the loader is dismissed.
     */
    private void loadAmrTermsPage(String type, String title) {
        // The Walla variants show the loader just before calling here, so it is dismissed as the
        // request starts, not when the result arrives.
        dismissBackgroundLoader();

        if (amrTermsViewModel != null) {
            amrTermsViewModel.amrTermsAndConditionApi(type).observe(this, result -> {
                if (result != null && result.getData() != null && !CartSpanUtils.isNullOrBlank(result.getData().getUrl())) {
                    // The comparison ignores case, so "html" or "Html" also take the in-app page.
                    if (result.getData().getType().equalsIgnoreCase("HTML")) {
                        showStaticPage(result.getData(), title);
                    } else if (result.getData().getType().equalsIgnoreCase("PDF")) {
                        openPdf(result.getData());

                    } else {
                        showStaticPage(result.getData(), title);

                    }
                }
            });
        }
    }

    /**
     * Runs on every back-stack change and lets the fragment now in fl_container resume its pending
     * step; the two checks are independent and only the matching type is called.
     */
    private void refreshFragment() {

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof HardeesOnBoardingFragment) {
            ((HardeesOnBoardingFragment) fragment).resumePendingTerms();
        }
        if (fragment instanceof CreateProfileFragment) {
            ((CreateProfileFragment) fragment).resumePendingLogin();
        }

    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW; when none exists, the exception is
     * swallowed and the user stays on the current screen.
     */
    private void openPdf(AmrStaticPageDataResponse terms) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(terms.getUrl()));
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {

        }
    }

    private void openPartnerBrandsFragment() {
        // Passes the fixed argument "HRD" and adds the transaction to the back stack, so Back
        // returns to the previous screen.
        replaceFragmentBackStack(R.id.fl_container, PartnerBrandsFragment.newInstance("HRD")
                , PartnerBrandsFragment.class.getSimpleName());
    }

    private void showStaticPage(AmrStaticPageDataResponse page, String title) {
        replaceFragmentBackStack(R.id.fl_container, StaticPageFragment.newInstance(title, page.getUrl())
                , StaticPageFragment.class.getSimpleName());
    }

    /**
     * Starts the Play services SMS Retriever, so a matching SMS is delivered as an
     * SMS_RETRIEVED_ACTION broadcast; success and failure are only logged.
     */
    private void startSmsRetriever3() {
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(OnBoardingActivity::onSmsStartSuccess);
        task.addOnFailureListener(OnBoardingActivity::onSmsStartFailure);
    }

    @Override
    public void initView() {
        // Ties refreshFragment to back-stack changes, so popping a page off fl_container resumes
        // the fragment below it.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> refreshFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        // forceEnableSaveDialog asks the Credentials API to show its save prompt when
        // saveCredential runs.
        credentialsClient = Credentials.getClient(this, new CredentialsOptions.Builder().
                forceEnableSaveDialog().build());
        if (getIntent() != null) {
            screen = getIntent().getStringExtra("screen");
            forEdit = getIntent().getBooleanExtra("forEdit", false);
            currentLanguage = getIntent().getStringExtra("current_language");
            profileVia = getIntent().getStringExtra("PROFILE_VIA");

            // The hasExtra check keeps the false default when the key is absent.
            if (getIntent().hasExtra("VERIFY_LATER"))
                verifyLater = getIntent().getBooleanExtra("VERIFY_LATER", false);

        }

        // HomeViewModel is scoped to this activity through ViewModelProvider. amrTermsViewModel is
        // built directly with new, so it is not kept in the activity's ViewModelStore across
        // configuration changes.
        SessionViewModelFactory sessionViewModelFactory = new SessionViewModelFactory(new HomePresenter(AppSession.getInstance()));
        viewModel = new ViewModelProvider(this, sessionViewModelFactory).get(HomeViewModel.class);
        amrTermsViewModel = new AmrTermsAndConditionViewModel(
                new AmrTermsAndConditionUseCase(
                        new SolmeNoLoginFlowRepositoryImpl(
                                AMRApiManager.INSTANCE.getAMRPelroliaService()
                        )

                )
        );
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Starts the retriever on every call, but creates and registers the receiver only once,
     * observing its OTP LiveData with this activity as lifecycle owner. Only senders holding
     * SmsRetriever.SEND_PERMISSION can deliver. From TIRAMISU on, the overload with
     * RECEIVER_EXPORTED is used, so the Play services broadcast from outside the app can reach the
     * receiver.
     */
    public void registerSmsReceiver() {
        startSmsRetriever3();
        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver();
            smsReceiver.getOtpEvent().observe(this, this::handleOtpEvent);

            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null, RECEIVER_EXPORTED);
            } else {
                registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
            }

        }
    }

    /**
     * Clears the field after unregistering so a later registerSmsReceiver registers a fresh
     * receiver; any exception from unregisterReceiver is ignored.
     */
    public void unregisterSmsReceiver() {
        try {
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * A null getData() stops here. Otherwise the code is read with peekContent and filled in only
     * when the OTP screen is the current fragment in fl_container; if it is not, the code is
     * dropped.
     */
    public void handleOtpEvent(Event<String> s) {
        if (s.getData() == null)
            return;

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof OTPVerificationFragment) {
            ((OTPVerificationFragment) fragment).fillOtpDigits(s.peekContent());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OnBoardingFragment gets the raw result. This happens before the request-code
        // checks, so it also sees the 1001 and 1002 results.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof OnBoardingFragment)
            fragment.onActivityResult(requestCode, resultCode, data);

        // Whether the user saved or dismissed the save prompt, a 1001 result continues to
        // navigateAfterLogin.
        if (requestCode == credentialRequestCode) {
            navigateAfterLogin();
        } else if (requestCode == 1002) {
            // 1002: result of the credential picker resolution
            if (data != null) {
                if (data.hasExtra(com.google.android.gms.auth.api.credentials.Credential.EXTRA_KEY)) {
                    // The loader stays up while OnBoardingFragment handles the credential;
                    // handleCredential dismisses it when a different fragment is showing.
                    showBackgroundLoader();
                    Credential credential = data.getParcelableExtra(com.google.android.gms.auth.api.credentials.Credential.EXTRA_KEY);
                    handleCredential(credential);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        hideChatWidget();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // Back from the login screen has three exits. Guest flow returns result 101 with its
        // flags. A checkout caller either finishes with the default code or clears the whole back
        // stack. Otherwise home is restarted if the language changed, else the activity simply
        // finishes.
        if (fragment instanceof OnBoardingFragment) {
            if (((OnBoardingFragment) fragment).viewModel.getGuestFlow()) {
                fromQuickLogin = ((OnBoardingFragment) fragment).viewModel.getGuestFlow();
                setResultWithData();
                finishAfterTransition();
            } else if (screen != null && screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName())) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    setResult(AppConstants.defaultRequestCode);
                    finish();
                } else {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry.
                    getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            } else {
                if (isLanguageChanged()) {
                    openHomeActivity();
                } else {
                    finishAfterTransition();
                }
            }

        } else if (fragment instanceof CreateProfileFragment) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finishAfterTransition();
            }
            // This runs even after finishAfterTransition above; onBackPressed2 then finishes
            // again on an empty stack.
            onBackPressed2();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Result 101 carries "data" (the quick-login flag) and "ONBOARDING"; navigateAfterLogin also
     * sets 101, but without these extras.
     */
    public void setResultWithData() {
        Intent intent = new Intent();
        intent.putExtra("data", fromQuickLogin);
        intent.putExtra("ONBOARDING", onboardingFlag);
        setResult(101, intent);
    }

    @Override
    public void onStatusChanged(int progress) {
        // Progress is forwarded by tag, the tag every StaticPageFragment gets here, and is dropped
        // when no such fragment exists.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName());
        if (fragment instanceof StaticPageFragment) {
            ((StaticPageFragment) fragment).onStatusChanged(progress);
        }
    }

    @Override
    public void openTermsAndConditions() {
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);
        if (viewModel != null) {
            // The AMR service supplies the page only when both flags are on; otherwise the URL
            // comes from HomeViewModel.
            if (viewModel.isSolmeNoEnable() && viewModel.isSolmeNoUIEnable()) {
                loadAmrTermsPage("TERMS", getString(R.string.terms_amp_conditions));
            } else {
                replaceFragmentBackStack(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), viewModel.getTermsUrl())
                        , StaticPageFragment.class.getSimpleName());
            }
        } else {
            replaceFragmentBackStack(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), viewModel.getTermsUrl())
                    , StaticPageFragment.class.getSimpleName());
        }
    }

    /**
     * Unlike openTermsAndConditions, this skips the flag check and always asks the AMR service;
     * the loader shown here is dismissed at the start of loadAmrTermsPage.
     */
    public void openTermsConditionsWalla() {
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);
        showBackgroundLoader();
        loadAmrTermsPage("TERMS", getString(R.string.terms_amp_conditions));
    }

    public void openHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TASK with NEW_TASK starts home in a fresh task, so Back cannot return to
        // onboarding.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_login", true);
        startActivity(intent);
    }
    public void openHardeesHome() {
        Intent intent = new Intent(this, HardeesHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("is_login", true);
        // Same as openHomeActivity, plus the update_home_address extra for the Hardees home
        // screen.
        intent.putExtra("update_home_address", true);
        startActivity(intent);
    }

    public void openPartnerBrands() {
        openPartnerBrandsFragment();
    }

    public void openPrivacyPolicy() {
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);
        if (viewModel != null) {
            if (viewModel.isSolmeNoEnable() && viewModel.isSolmeNoUIEnable()) {
                loadAmrTermsPage("PRIVACY", getString(R.string.privacy_policy));

            } else {
                replaceFragmentBackStack(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.privacy_policy), viewModel.getPrivacyPolicyUrl())
                        , StaticPageFragment.class.getSimpleName());
            }
        } else {
            replaceFragmentBackStack(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.privacy_policy), viewModel.getPrivacyPolicyUrl())
                    , StaticPageFragment.class.getSimpleName());
        }

    }

    public void openPrivacyPolicyWalla() {
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);
        showBackgroundLoader();
        loadAmrTermsPage("PRIVACY", getString(R.string.privacy_policy));
    }

    public void openPrivacyPolicyForCheckout() {
        showBackgroundLoader();
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);
        // The checkout variants always take the URL from HomeViewModel, whatever the AMR flags
        // say.
        replaceFragmentBackStack(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.privacy_policy), viewModel.getPrivacyPolicyUrl())
                , StaticPageFragment.class.getSimpleName());
    }

    public void openTermsForCheckout() {
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);
        showBackgroundLoader();
        replaceFragmentBackStack(R.id.fl_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), viewModel.getTermsUrl())
                , StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Marks the user logged in and clears the AMR-login flag. When launched from ProfileFragment
     * during a quick login, the intent becomes result 102 instead of starting HomeActivity. Either
     * way this activity then finishes.
     */
    public void finishToHome() {
        PrefManager.getInstance().setLoggedIn(true);
        PrefManager.getInstance().setAmrUserLoggedIn(false);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("source", 1);
        intent.putExtra("is_login", true);
        if (screen != null && screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName()) && fromQuickLogin)
            setResult(102, intent);
        else
            startActivity(intent);
        finishAfterTransition();
    }

    /**
     * On success, the loader is shown unless the activity is finishing, and the credential is
     * passed on. A resolvable RESOLUTION_REQUIRED failure launches the resolution UI under code
     * 1002, which comes back through onActivityResult. Any other failure does nothing here.
     */
    public final void handleCredentialResult(@NonNull Task<CredentialRequestResponse> task) {
        if (task.isSuccessful()) {
            if (!isFinishing()) {
                showBackgroundLoader();
            }
            CredentialRequestResponse response = task.getResult();
            Credential credential = response.getCredential();
            handleCredential(credential);

        } else if (task.getException() instanceof ResolvableApiException) {
            ResolvableApiException rae = (ResolvableApiException) task.getException();
            if (rae.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                resolveApiException(rae, 1002);
            }
        }
    }

    /**
     * Only OnBoardingFragment consumes a credential; elsewhere the loader shown by the callers is
     * dismissed so it does not stay on screen.
     */
    private void handleCredential(Credential credential) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof OnBoardingFragment) {
            ((OnBoardingFragment) fragment).onCredentialRetrieved(credential);
        } else {
            dismissBackgroundLoader();
        }

    }

    /**
     * Cart data is cleared first in every case, and the repository is told whether the login came
     * from checkout. A null model means there is no account to save: quick login opens
     * HardeesHomeActivity, otherwise navigateAfterLogin runs directly. With a model, the
     * credential is saved and navigation continues from handleSaveResult.
     */
    public final void handleLogin(UserModel model, boolean isQuickLogin) {
        boolean isFromCheckout = (screen != null && screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName()));
        MenuCartRepository cartSyncManager = new MenuCartRepository(AppContainer.getInstance());
        cartSyncManager.deleteUserDataOnLogin(isFromCheckout);
        if (model == null) {
            if (isQuickLogin) {
                openHardeesHome();
            } else
                navigateAfterLogin();
        } else {
            saveCredential(buildCredential(model));
        }

    }

    /**
     * Medium "GOOGLE" (any case) is keyed by email with the Google account type. Every other
     * medium is keyed by country code and phone: for example, country code "+1" and number
     * "5550100" give the id "+1 - 5550100".
     */
    public Credential buildCredential(UserModel userModel) {
        if (userModel.getMedium().equalsIgnoreCase("GOOGLE")) {
            return new Credential.Builder(userModel.getEmail())
                    .setName(userModel.getName())
                    .setAccountType(IdentityProviders.GOOGLE)
                    .build();
        } else {
            return new Credential.Builder(userModel.getCountryCode() + " - " + userModel.getPhnNo())
                    .setName(userModel.getName())
                    .build();
        }
    }

    /**
     * True only when a non-blank language was passed in and differs from the stored region, for
     * example "Ar" against "En". This equals() is case-sensitive, so "ar" against "Ar" also counts
     * as changed.
     */
    public boolean isLanguageChanged() {
        return !CartSpanUtils.isNullOrBlank(currentLanguage)
                && !currentLanguage.equals(PrefManager.getInstance().getRegion());
    }

    /**
     * A changed language restarts HomeActivity in a fresh task. Otherwise, callers named
     * HomeActivity or CheckOutFragment get result 101, other callers go through finishToHome, and
     * the activity finishes.
     */
    public void navigateAfterLogin() {
        if (isLanguageChanged()) {
            openHomeActivity();
        } else {
            if (screen != null && screen.equalsIgnoreCase(HomeActivity.class.getSimpleName())) {
                setResult(101);
            } else if (screen != null && screen.equalsIgnoreCase(CheckOutFragment.class.getSimpleName())) {
                setResult(101);
            } else {
                finishToHome();
            }
            finishAfterTransition();
        }
    }

    @Override
    public void showOnboardingFragment() {
        // Called by ChooseCountryAndLanguageFragment after the language is stored; screen and
        // fromCheckout go to the login screen as arguments.
        addFragmentWithTag(R.id.fl_container, OnBoardingFragment.newInstance(screen, fromCheckout), OnBoardingFragment.class.getSimpleName());
    }

    /**
     * Treated as a quick login with no account, so handleLogin clears cart data and opens
     * HardeesHomeActivity.
     */
    public void onLoginSkipped() {
        handleLogin(null, true);
    }


    /**
     * Asks for saved password and Google credentials; the listener fires on completion, so both
     * success and failure reach handleCredentialResult.
     */
    public void requestCredentials() {
        CredentialRequest request = new CredentialRequest.Builder()
                .setPasswordLoginSupported(true)
                .setAccountTypes(IdentityProviders.GOOGLE)
                .build();

        credentialsClient.request(request).addOnCompleteListener(task -> {
            handleCredentialResult(task);
        });
    }

    public void saveCredential(Credential credential) {
        // Without a credential or a client, the save step is skipped and navigation continues
        // immediately.
        if (credential == null || credentialsClient == null) {
            navigateAfterLogin();
            return;
        }

        credentialsClient.save(credential).addOnCompleteListener(task -> {
            handleSaveResult(task);
        });

    }

    /**
     * Launches the resolution UI, whose result returns to onActivityResult under code; if the
     * intent cannot be sent, the error is only logged and no navigation follows from here.
     */
    public final void resolveApiException(ResolvableApiException resolvableApiException, int code) {
        try {
            resolvableApiException.startResolutionForResult(this, code);

        } catch (IntentSender.SendIntentException e) {
            Logger.logError("OnBoardingActivity", "Failed to send resolution.", e);

        }

    }

    /**
     * A resolvable failure shows the save prompt, and navigation resumes in onActivityResult under
     * 1001; success or any other failure navigates now.
     */
    public final void handleSaveResult(@NonNull Task<Void> task) {
        if (task.getException() instanceof ResolvableApiException) {
            ResolvableApiException rae = (ResolvableApiException) task.getException();
            resolveApiException(rae, credentialRequestCode);
        } else {
            navigateAfterLogin();
        }

    }

    @Override
    public void sendOtpToEmail(OTPRequestModel otpRequestModel, String email) {
        // onBackPressed runs first to leave the current screen, then the email verification
        // fragment is pushed with a back-stack entry.
        onBackPressed();
        replaceFragmentBackStack(R.id.fl_container, EmailVerificationFragment.newInstance(otpRequestModel, email)
                , EmailVerificationFragment.class.getSimpleName());
    }

    @Override
    public void onPaymentResult(boolean isVerified, String email) {


    }

    @Override
    public void navigateToSocialRegistration(String phnNo) {
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);
        // The profile fragment is tagged with OnBoardingFragment's class name, so tag lookups
        // under that name find this fragment.
        replaceFragmentBackStack(R.id.fl_container, HardeesCreateProfileFragment.newInstance(phnNo, false, screen)
                , OnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void onLoginClicked(boolean isLoginSkipped) {

        replaceFragmentBackStack(R.id.fl_container, HardeesOnBoardingFragment.newInstance(screen, isLoginSkipped)
                , HardeesOnBoardingFragment.class.getSimpleName());
    }

    @Override
    public void onBackPressed2() {
        hideChatWidget();
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(com.solmeno.R.color.red), false);

        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {

            finishAfterTransition();
        } else {
            getSupportFragmentManager().popBackStack(OnBoardingFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            replaceFragmentAnimated(R.id.fl_container, new OnBoardingFragment(), OnBoardingFragment.class.getSimpleName());
        }
    }

    public void addLoyaltyNumber(LoyaltyAddNumberRequest loyaltyAddNumberRequest) {
        // Looks up the HomeFragment tag and casts the result to HardeesHomeFragment; when nothing
        // carries that tag, the request is dropped.
        HardeesHomeFragment hardeesHomeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (hardeesHomeFragment != null) {
            hardeesHomeFragment.addLoyaltyNumber(loyaltyAddNumberRequest);

        }
    }

    /**
     * Stores the quick-login and onboarding flags for later results and packs the OTP options into
     * the fragment arguments, adding the phone number only when it is non-blank. It then pushes
     * OTPVerificationFragment and starts SMS retrieval, so an incoming code can fill the digits.
     */
    public void navigateToOtp(String number, boolean isFromCheckout, boolean fromQuickLogin, boolean onBoardingFlag, boolean isEmailChecked, String otpId, String email,
                              boolean verifyLater, String tabTo, boolean isFromCheckoutQuickLogin) {

        this.fromQuickLogin = fromQuickLogin;
        this.onboardingFlag = onBoardingFlag;
        setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), false);
        Bundle bundle = new Bundle();

        bundle.putBoolean("IS_FROM_EMAIL", isEmailChecked);
        bundle.putString("OTP_ID", otpId);
        bundle.putString("EMAIL", email);
        if (!CartSpanUtils.isNullOrBlank(number)) {
            bundle.putString(AppConstants.phoneNumberKey, number);
        }
        bundle.putString("PROFILE_VIA", tabTo);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        bundle.putBoolean("IS_FROM_CHECKOUT", isFromCheckout);
        bundle.putBoolean("IS_FROM_CHECKOUT_QUICK_LOGIN", isFromCheckoutQuickLogin);

        OTPVerificationFragment profileFragment = OTPVerificationFragment.newInstance();
        profileFragment.setArguments(bundle);
        replaceFragmentBackStack(R.id.fl_container, profileFragment, OTPVerificationFragment.class.getSimpleName());
        registerSmsReceiver();

    }

    @Override
    public void openOtpScreen(boolean isFromCheckout, boolean fromQuickLogin, boolean onBoardingFlag, boolean isEmailChecked, String otpId, String email,
                              boolean verifyLater, String tabTo) {
        // Email path: an empty number, which navigateToOtp leaves out of the arguments, and no
        // checkout quick login.
        navigateToOtp("", isFromCheckout, fromQuickLogin, onBoardingFlag, isEmailChecked, otpId, email,
                verifyLater, tabTo, false);
    }

    public void onOtpFlowReset() {
        // The back stack is cleared first, so the lookup below sees the bottom fragment; the red
        // theme is restored only when that fragment is OnBoardingFragment.
        clearBackStack();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment != null) {
            if (fragment instanceof OnBoardingFragment) {
                setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(com.solmeno.R.color.red), false);
            }
        }

    }

    @Override
    public void onProfileCountryChanged(boolean isFromEditProfile) {
        // Result 102 is set in both cases; the activity closes only outside edit profile.
        setResult(102);
        if (!isFromEditProfile) {
            finishAfterTransition();
        }
    }

    @Override
    public void navigateToHome(UserModel userModel, boolean isFromQuickLogin) {
        // The flag is stored before handleLogin because finishToHome reads it later. handleLogin
        // is still passed false, so a null model ends in navigateAfterLogin.
        this.fromQuickLogin = isFromQuickLogin;
        handleLogin(userModel, false);
    }

    @Override
    public void showPhoneLogin(boolean fromEditProfile, String mobile) {
        // When an AddNumberFragment exists, the OTP flow is reset first; a ProfileFragment, if
        // present, is then refreshed.
        Fragment fragmentEditProfile = getSupportFragmentManager().findFragmentByTag(AddNumberFragment.class.getSimpleName());
        if (fragmentEditProfile != null) {
            onOtpFlowReset();
        }
        Fragment profileFragment = getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getSimpleName());
        if (profileFragment instanceof ProfileFragment) {
            ((ProfileFragment) profileFragment).onProfileRefreshed(fromEditProfile);
        }
    }

    // BaseFragmentListener: stepping back for the hosted fragments.

    @Override
    public void navigateBack() {
        // All the back-style callbacks share onBackPressed, so its per-fragment rules apply to
        // each of them.
        onBackPressed();
    }

    @Override
    public void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void popFragment() {
        onBackPressed();
    }

    @Override
    public void popBackStack2() {
        // Pops synchronously and bypasses onBackPressed's fragment checks.
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onScreenOpened(String screenName) {
        // The screen, tab and stack callbacks all reuse removeFragment to drop the fragment with
        // the given tag.
        removeFragment(screenName);
    }

    @Override
    public void onBack() {
        onBackPressed();
    }

    @Override
    public void onBackStep() {
        onBackPressed();
    }

    @Override
    public void openHomeScreen() {
        openHomeActivity();
    }

    @Override
    public void onFragmentSwitched(String tag) {
        removeFragment(tag);
    }

    @Override
    public void onTypeSwitched(String tag) {
        removeFragment(tag);
    }

    @Override
    public void clearFragmentFromStack(String tag) {
        removeFragment(tag);
    }

    @Override
    public void removeFragment(String tag) {
        // Unknown tags are ignored. commit() schedules the removal rather than running it at once,
        // and throws if called after the activity's state is saved.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each ACTION_DOWN while CreateProfileFragment is shown, the focused view is passed to
        // it before normal dispatch; the event itself is never consumed here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment instanceof CreateProfileFragment) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ((CreateProfileFragment) fragment).handleFocusChange(getCurrentFocus());
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
