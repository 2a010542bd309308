/*
 * Runs the app's launch screen: on a rooted device it only shows an exit dialog, and otherwise it
 * sets up preferences and view models, plays a cached splash animation when allowed, and then
 * routes to home, onboarding or a deep link. Routing goes through routeNextScreen, called either
 * directly or from the animation's end listener; it sends returning users to navigateToHome and
 * everyone else to SplashVideoFragment. Web links go through handleUrl, which stores the URL and
 * asks the splash view model to validate it. The deeplink result observer then opens home with the
 * returned link, hands it to SplashVideoFragment, or clears the intent data and resumes the normal
 * flow. Config responses prefetch animations used by later screens.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventScreenName;
import com.solmeno.data.remote.AMRApiManager;
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl;
import com.solmeno.domain.model.response.AmrStaticPageDataResponse;
import com.solmeno.domain.use_case.login.AmrTermsAndConditionUseCase;
import com.solmeno.presentation.viewModel.AmrTermsAndConditionViewModel;
import com.hardees.uae.R;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LottieRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl;
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse;
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase;
import com.pelrolia.sdk.domain.use_case.lottie.LottieUseCase;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.presentation.lottie.LottieViewModel;
import com.sydevan.me.data.model.DeeplinkAction;
import com.torlevex.permissionutil.constants.PermissionConstant;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import com.solmeno.presentation.AppUtil;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import t.tc.mtm.slky.cegcp.inappui.LottieCache;
import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.PaymentCallback;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory;
import app.common.core.shared.base.inappui.SplashRepository;
import app.common.core.shared.base.inappui.SplashViewModel;
import app.common.core.shared.base.inappui.SplashViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.StatusListener;

/**
 * Implements the host interfaces of SplashVideoFragment and StaticPageFragment; their callbacks
 * below switch to home, login or the terms page, or pop the fragment back stack.
 */
public class SplashActivity extends BaseActivity2 implements SplashVideoFragment.Host, StaticPageFragment.PageHost, StatusListener, PaymentCallback {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.lottie_view)
    LottieAnimationView lottieAnimationView;
    public SplashViewModel splashViewModel;
    /**
     * Splash animation JSON read from the local cache in loadSplashLottieFromJson; a blank value
     * means the animation is skipped and routing happens at once.
     */
    public String lottieJson;
    public AppCompatImageView splashBackground;
    public PelroliaConfigViewModel loyaltyConfigViewModel;
    public LottieViewModel lottieViewModel;
    public AmrTermsAndConditionViewModel amrTermsViewModel;
    public HomeViewModel termsViewModel;
    /**
     * Full incoming web link saved by handleUrl, query string included, so the deeplink result
     * observer can log it and read its utm_ parameters after validation.
     */
    public String deeplinkUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar(false);
        setContentView(R.layout.activity_splash);
        splashBackground = findViewById(R.id.iv_splash_bg);
        // On a rooted device only the background image and a dialog are shown, and both buttons
        // finish the activity. None of the setup in the else branch runs, so the views are never
        // bound.
        if (AppUtil.INSTANCE.isDeviceRooted(this)) {
            splashBackground.setVisibility(View.VISIBLE);
            DialogHelper.createTwoButtonDialog(this,
                    getString(com.pelrolia.sdk.R.string.oops),
                    getString(R.string.rooted_device_msg), getString(R.string.exit), "", new DialogHelper.ConfirmListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            finish();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            finish();
                        }
                    });

        } else {
            splashBackground.setVisibility(View.GONE);
            // Marks the first launch by storing the app version and logging the user out; later
            // launches leave both untouched.
            initFirstLaunchPrefs();
            // The device id kept for the partner SDK, which the device-id provider shares with the other apps.
            AppUtils.saveDeviceIdIfNeeded(PrefManager.getInstance().getDeviceId());
            hideSystemUi();
            // Binding has to come after setContentView and before the animation steps below, which
            // use lottieAnimationView.
            ButterKnife.bind(this);
            initViewModels();
            // The JSON has to be loaded before the lottieJson check below. The listeners have to
            // be attached before playAnimation, because the end listener is what routes onward
            // once the animation finishes.
            loadSplashLottieFromJson();
            setupLottieListeners();
            requestNotificationPermission();

            // A null region falls back to "En" for the token registration.
            registerDeviceToken(AppSession.getInstance().getPrefManager().getRegion() == null ? "En" : AppSession.getInstance().getPrefManager().getRegion());


            // The animation plays only when the view model says it is due, the feature is on and
            // cached JSON exists, and it is marked as played before it starts. In every other case
            // the screen routes immediately.
            if (splashViewModel.shouldPlaySplashAnimation()) {
                if (splashViewModel.isSplashAnimationEnabled() && !CartSpanUtils.isNullOrBlank(lottieJson)) {
                    splashViewModel.markSplashAnimationPlayed();
                    lottieAnimationView.playAnimation();
                    // The window background switches to the dark splash drawable while the
                    // animation runs.
                    getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_splash_black_color));
                } else {
                    routeNextScreen();
                }
            } else {
                routeNextScreen();
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void setupLottieListeners() {
        lottieAnimationView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
            }
        });

        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                Logger.debug("Animation:", "start");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.debug("Animation:", "end");
                routeNextScreen();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Logger.debug("Animation:", "cancel");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Logger.debug("Animation:", "repeat");
            }
        });
    }

    private void initViewModels() {
        // The splash and session view models come from ViewModelProvider with factories, so they
        // are scoped to this activity. The config, animation and terms view models are constructed
        // directly each time this runs.
        SplashViewModelFactory viewModel2Factory = new SplashViewModelFactory(new SplashRepository(AppSession.getInstance()));
        splashViewModel = new ViewModelProvider
                (this, viewModel2Factory).get(SplashViewModel.class);
        loyaltyConfigViewModel = new PelroliaConfigViewModel(new ConfigUseCase(new LoyaltyConfigRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        lottieViewModel = new LottieViewModel(new LottieUseCase(new LottieRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        amrTermsViewModel = new AmrTermsAndConditionViewModel(new AmrTermsAndConditionUseCase(new SolmeNoLoginFlowRepositoryImpl(AMRApiManager.INSTANCE.getAMRPelroliaService())));
        // After the screen event, the session is initialised and then refreshed.
        // observeWelcomePopup reads splashViewModel, so it has to follow the creation above.
        splashViewModel.fireScreenEvent("Splash");
        splashViewModel.initSession();
        splashViewModel.refreshSession();
        observeWelcomePopup();
        SessionViewModelFactory sessionViewModelFactory = new SessionViewModelFactory(new HomePresenter(AppSession.getInstance()));
        termsViewModel = new ViewModelProvider(this, sessionViewModelFactory).get(HomeViewModel.class);
        // Handles the validation started by handleUrl. A successful result with a non-blank target
        // logs the redirect and the campaign values of the saved URL. Users who have seen
        // onboarding and need no forced update then go home with the target; otherwise the target
        // is passed to SplashVideoFragment under "deeplink" with a linkType extra.
        splashViewModel.getDeeplinkResult().observe(this, result -> {
            if (result.isSuccessful() && !CartSpanUtils.isNullOrBlank(result.getData())) {
                // log redirect event
                AnalyticsEvents.logAppRedirect(deeplinkUrl, result.getData());

                Uri data = Uri.parse(deeplinkUrl);

                String campaign = data.getQueryParameter("utm_campaign");
                String medium = data.getQueryParameter("utm_medium");
                String source = data.getQueryParameter("utm_source");
                // log campaign details event
                AnalyticsEvents.logCampaignDetails(source, medium, campaign);
                if (splashViewModel.hasSeenOnboarding() && !splashViewModel.isForceUpdateRequired()) {
                    openHomeWithUri(result.getData(), false);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("linkType", 17);
                    bundle.putString("deeplink", result.getData());
                    replaceFragment(R.id.fl_container, SplashVideoFragment.newInstance(bundle),
                            SplashVideoFragment.class.getSimpleName());
                }
            } else {
                // deeplink validation failed
                getIntent().setData(null);
                continueSplashFlow();

            }
        });

    }

    /**
     * HTML and unknown types are shown in-app and PDF opens externally. A null result or blank URL
     * shows nothing. The loader is hidden once the answer arrives, whatever it is.
     */
    private void loadTermsPage(String slug, String title) {
        showBackgroundLoader();
        amrTermsViewModel.amrTermsAndConditionApi(slug).observe(this, result -> {
            dismissBackgroundLoader();
            if (result != null) {
                if (result.getData() != null && !CartSpanUtils.isNullOrBlank(result.getData().getUrl())) {
                    if (result.getData().getType().equalsIgnoreCase("HTML")) {
                        showStaticPage(result.getData(), title);
                    } else if (result.getData().getType().equalsIgnoreCase("PDF")) {
                        openPdfInBrowser(result.getData());
                    } else {
                        showStaticPage(result.getData(), title);
                    }
                }
            }
        });
    }

    private void showStaticPage(AmrStaticPageDataResponse result, String title) {

        // Added to the back stack under the class simple name, which is the tag that
        // clearFragmentFromStack and onStatusChanged use to find it.
        replaceFragmentBackStack(R.id.fl_container,
                StaticPageFragment.newInstance(title, result.getUrl()),
                StaticPageFragment.class.getSimpleName());
    }

    private void openPdfInBrowser(AmrStaticPageDataResponse result) {
        try {
            // If no app can handle the view intent, the exception is swallowed and the user stays
            // on the current screen with nothing shown.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((result.getUrl())));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browsers available
        }
    }


    @Override
    public void initView() {

    }

    /**
     * URLs containing the domain string are validated asynchronously through handleUrl, and this
     * activity stays open until the result arrives. Other URIs open home at once, with a MENU
     * action if the text contains "menu" anywhere and a HOME action otherwise, and the activity
     * finishes. A null data URI does nothing.
     */
    private void handleDeepLink(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            String uriString = String.valueOf(data);
            if (uriString.contains("hardees.ae")) {
                handleUrl(uriString);
                // WEB URLS
            } else {

                sendPersonalizationEvent();

                DeeplinkAction deeplinkAction = new DeeplinkAction();
                if (uriString.contains("menu")) {
                    deeplinkAction.setAction("MENU");
                    intent = new Intent(SplashActivity.this, HardeesHomeActivity.class).putExtra("redirect_action", deeplinkAction);
                    startActivity(intent);

                } else {
                    deeplinkAction.setAction("HOME");
                    intent = new Intent(SplashActivity.this, HardeesHomeActivity.class).putExtra("redirect_action", deeplinkAction);
                    startActivity(intent);
                }
                finishAfterTransition();

            }

        }
    }

    @Override
    public void navigateToHome() {
        Intent intent = getIntent();

        // safety intent != null
        if (intent != null && intent.getData() != null) {
            handleDeepLink(intent);
        } else {

            sendPersonalizationEvent();

            Intent homeIntent = new Intent(this, HardeesHomeActivity.class);

            // The action comparison ignores case. The extra is copied only when both the action
            // and the key are present, so an action without the extra opens home normally.
            if (null != intent && null != intent.getAction() && intent.getAction()
                    .equalsIgnoreCase(AppConstants.reorderActionKey)) {
                if (null != intent.getExtras() && intent.getExtras().containsKey(AppConstants.reorderDataKey)) {
                    homeIntent.setAction(AppConstants.reorderActionKey);
                    homeIntent.putExtra(AppConstants.reorderDataKey, intent.getExtras().getString(AppConstants.reorderDataKey));
                }
            }


            startActivity(homeIntent);
            finishAfterTransition();
        }
    }

    @Override
    public void openLogin() {
        Intent intent = new Intent(SplashActivity.this, OnBoardingActivity.class);
        startActivity(intent);
        finishAfterTransition();
    }

    @Override
    public void openTermsAndConditions() {
        // The terms page is fetched remotely by the "TERMS" slug only when both the feature flag
        // and its UI flag are on; otherwise the static page shows the URL held by termsViewModel.
        if (splashViewModel != null && splashViewModel.isSolmeNoEnable() && splashViewModel.isSolmeNoUIEnable()) {
            loadTermsPage("TERMS", getString(R.string.terms_amp_conditions));
        } else {
            replaceFragmentBackStack(R.id.fl_container,
                    StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions),
                            termsViewModel.getTermsUrl()),
                    StaticPageFragment.class.getSimpleName());
        }
    }

    @Override
    public void navigateToDeepLink(Bundle bundle) {
        sendPersonalizationEvent();
        Intent intent = new Intent(SplashActivity.this, HardeesHomeActivity.class);
        intent.putExtra("deepPickUpHome", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        ActivityCompat.finishAffinity(this);
    }

    /**
     * Sends the splash identity event with the current customer id; it is skipped if the view
     * model has not been created yet.
     */
    public void sendPersonalizationEvent() {
        if (splashViewModel != null) {
            splashViewModel.personalizationIdentityEvent(EventScreenName.SPLASH, splashViewModel.getCustomerId());
        }
    }

    /**
     * The link string becomes the home intent's data URI. A finish value of true closes the whole
     * affinity; false, the value the deeplink observer passes, closes only this activity after its
     * transition.
     */
    public final void openHomeWithUri(String deeplinkAction, boolean finish) {
        sendPersonalizationEvent();
        Intent intent = new Intent(SplashActivity.this, HardeesHomeActivity.class);
        intent.setData(Uri.parse(deeplinkAction));
        startActivity(intent);
        if (finish)
            ActivityCompat.finishAffinity(this);
        else
            finishAfterTransition();
    }

    /**
     * An app version of -1 means nothing has been stored yet. Only in that case is the current
     * version saved and the user set as logged out.
     */
    public final void initFirstLaunchPrefs() {
        if (PrefManager.getInstance().getAppVersion() == -1) {
            PrefManager.getInstance().setAppVersion();
            PrefManager.getInstance().setLoggedIn(false);
        }
    }

    public final void routeNextScreen() {
        // Returning users go home through a posted Runnable, so navigation runs on a later pass of
        // this thread's looper rather than inside the current call. User data for crash reports is
        // set just before.
        if (splashViewModel.hasSeenOnboarding() && !splashViewModel.isForceUpdateRequired()) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    splashViewModel.setUserCrashlyticsData();
                    navigateToHome();
                }
            });
        } else {
            Bundle data = getIntent().getBundleExtra("data");
            // With no data URI, String.valueOf gives the text "null", which is not blank and lacks
            // the domain string, so control falls through to the bundle cases.
            String uriString = String.valueOf(getIntent().getData());
            if (!CartSpanUtils.isNullOrBlank(uriString) && uriString.contains("hardees.ae")) {
                handleUrl(uriString);
            } else if (data != null && data.containsKey("deepLinkData")) {
                replaceFragment(R.id.fl_container, SplashVideoFragment.newInstance(data), SplashVideoFragment.class.getSimpleName());
            } else {
                replaceFragment(R.id.fl_container, new SplashVideoFragment(), SplashVideoFragment.class.getSimpleName());
            }
        }
    }

    /**
     * The request is made only on Android 13 (TIRAMISU) and above, where notifications need a
     * runtime permission, and only when the permission is not yet granted.
     */
    public final void requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!PermissionChecker.hasPermission(this, PermissionConstant.PermissionType.NOTIFICATION)) {
                PermissionChecker.requestPermission(this, PermissionConstant.PermissionType.NOTIFICATION, 103);
            }
        }
    }

    @Override
    public void onBackClicked() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onBack() {
        onBackClicked();
    }

    @Override
    public void onBackStep() {
        onBackClicked();
    }

    @Override
    public void openHomeScreen() {
        navigateToHome();
    }

    @Override
    public void onFragmentSwitched(String tag) {
        clearFragmentFromStack(tag);
    }

    @Override
    public void onTypeSwitched(String tag) {
        clearFragmentFromStack(tag);
    }

    /** The static page is added to the back stack under its tag: leaving it pops that entry. */
    @Override
    public void clearFragmentFromStack(String tag) {
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onPaymentResult(boolean b, String s) {


    }

    @Override
    public void onStatusChanged(int progress) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName());
        if (fragment instanceof StaticPageFragment) {
            ((StaticPageFragment) fragment).onStatusChanged(progress);
        }
    }

    /**
     * Requests the loyalty config for the brand code and the default country. Responses that are
     * null, or that have no localized config for the stored region, are ignored. A loyalty user
     * whose welcome popup is a "LOTTIE" with a non-blank key gets that animation prefetched, and
     * handleConfigResponse then runs for every accepted response.
     */
    public final void observeWelcomePopup() {
        loyaltyConfigViewModel.callConfigApi(AppConstants.hrdBrandCode, splashViewModel.getDefaultCountry()).observe(this, new Observer<LoyaltyConfigResponse>() {
            @Override
            public void onChanged(LoyaltyConfigResponse loyaltyConfigResponse) {
                if (null != loyaltyConfigResponse && loyaltyConfigResponse.getLocalizedConfig(PrefManager.getInstance().getRegion()) != null && lottieViewModel != null) {
                    if (loyaltyConfigViewModel.isLoyaltyUser() && loyaltyConfigResponse.getLocalizedConfig(PrefManager.getInstance().getRegion()).getWelcomePopUpData() != null) {
                        if (!CartSpanUtils.isNullOrBlank(loyaltyConfigResponse.getLocalizedConfig(PrefManager.getInstance().getRegion()).getWelcomePopUpData().getLottieKey())
                                && loyaltyConfigResponse.getLocalizedConfig(PrefManager.getInstance().getRegion()).getWelcomePopUpData().getMediaType().equalsIgnoreCase("LOTTIE")) {
                            lottieViewModel.callLottieApi(loyaltyConfigResponse.getLocalizedConfig(PrefManager.getInstance().getRegion()).getWelcomePopUpData().getLottieKey(), App.getContext());
                        }
                    }
                    handleConfigResponse(loyaltyConfigResponse);
                }
            }
        });
    }

    /**
     * Looks up the config by the view model's language rather than the stored region used above.
     * When the home widget image has media type "LOTTIE", both the logged-in and logged-out
     * animation keys are prefetched, and fetchLottie skips any blank key.
     */
    public void handleConfigResponse(LoyaltyConfigResponse it) {
        // first fetch the needed lotties from config API
        if (null != it && it.getLocalizedConfig(splashViewModel.getLanguage()) != null
                && it.getLocalizedConfig(splashViewModel.getLanguage()).getHomeWidgetImage() != null) {
            if (!CartSpanUtils.isNullOrBlank(it.getLocalizedConfig(splashViewModel.getLanguage()).getHomeWidgetImage().getMediaType())
                    && it.getLocalizedConfig(splashViewModel.getLanguage()).getHomeWidgetImage().getMediaType().equalsIgnoreCase("LOTTIE")) {
                fetchLottie(it.getLocalizedConfig(splashViewModel.getLanguage()).getHomeWidgetImage().getLoggedInImg());
                fetchLottie(it.getLocalizedConfig(splashViewModel.getLanguage()).getHomeWidgetImage().getNonLoggedInImg());
            }
        }

    }

    public void handleUrl(String url) {
        try {
            if (url.contains("hardees.ae")) {
                // save url for use in validation API
                deeplinkUrl = url;

                // log app open event
                AnalyticsEvents.logAppOpen(url);

                if (url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"));
                }
            }

            // Only one trailing slash is removed, because lastIndexOf finds the final character
            // here; a URL ending in // keeps one slash.
            if (url.substring(url.length() - 1).equalsIgnoreCase("/")) {
                url = url.substring(0, url.lastIndexOf("/"));
            }

            if (!CartSpanUtils.isNullOrBlank(url) && url.contains("https://")) {
                String temp = url.replace("https://", "");
                splashViewModel.validateDeeplink(temp);
            }

        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Skipped when the animation view model is missing or the key is blank.
     */
    public final void fetchLottie(String key) {
        if (null != lottieViewModel && !CartSpanUtils.isNullOrBlank(key)) {
            lottieViewModel.callLottieApi(key, App.getContext());
        }
    }

    public final void hideSystemUi() {
        // Lets content draw behind the status and navigation bars while keeping layout insets
        // stable.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE
        );
    }

    @Override
    public void onLanguageChanged() {
        splashViewModel.refreshSession();
        if (splashViewModel.isLoyaltyEnabled() && loyaltyConfigViewModel != null) {
            loyaltyConfigViewModel.callConfigApi(AppConstants.hrdBrandCode, splashViewModel.getDefaultCountry())
                    .observe(this, config -> handleConfigResponse(config));
        }
        splashViewModel.onConfigRefreshed();
    }

    public final void loadSplashLottieFromJson() {
        // The stored file name, passed through AndroidUtils.getFileName, is both the cache lookup
        // key and the cache key given to the animation view. A blank result leaves the view
        // without an animation.
        lottieJson = LottieCache.readJson(AndroidUtils.getFileName(PrefManager.getInstance().getLottieFileName()), App.getContext());
        if (!CartSpanUtils.isNullOrBlank(lottieJson)) {
            lottieAnimationView.setAnimationFromJson(lottieJson, AndroidUtils.getFileName(PrefManager.getInstance().getLottieFileName()));
        }
    }

    public final void continueSplashFlow() {
        // only render splash screen if the activity is alive
        if (!isFinishing() && !isDestroyed() && splashViewModel != null) {
            // Reached after a rejected deep link; it refreshes the session and repeats the
            // decision made in onCreate, but does not change the window background.
            splashViewModel.refreshSession();
            if (splashViewModel.shouldPlaySplashAnimation() && splashViewModel.isSplashAnimationEnabled() && !CartSpanUtils.isNullOrBlank(lottieJson)) {
                splashViewModel.markSplashAnimationPlayed();
                lottieAnimationView.playAnimation();
            } else {
                routeNextScreen();
            }
        }
    }
}
