/*
 * Runs the onboarding splash screen: an ExoPlayer plays a bundled video while the user picks a
 * language and country, logs in, opens the terms or skips login. onViewCreated wires the parts in
 * a fixed order: the view model first, since the player callbacks and the language toggle both
 * read it, then the player, the radio-group listener, the country view and lastly the deep-link
 * check. Player state callbacks drive the screen: when the view model's isFirstLaunch() is false
 * the layout animates into a second constraint set, and when it is true a four-second timer sends
 * the host home. User-data fetch results are turned into home or deep-link navigation, and
 * navigation goes through the Host interface that the attaching activity must implement.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.data.model.ContrySpecificValidation;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.hardees.uae.R;

import app.shared.AppContainer;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.AppPreferences;
import app.shared.AppUtils2;
import app.shared.BaseFragment;
import app.shared.DialogHelper;
import app.shared.LanguageConfig;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import app.shared.Logger;
import app.common.core.shared.base.inappui.SplashRepository;
import app.common.core.shared.base.inappui.SplashViewModel;
import app.common.core.shared.base.inappui.SplashViewModelFactory;

/**
 * Listens to its own player through Player.Listener, registered in setupPlayer; the view fields
 * are filled by ButterKnife.bind in onCreateView, so they are null before that call and after the
 * binding is unbound.
 */
public class SplashVideoFragment extends BaseFragment implements Player.Listener {
    @BindView(R.id.pv)
    public PlayerView playerView;
    @BindView(R.id.tv_login_des_label)
    public AppCompatTextView tvLoginDesLabel;
    @BindView(R.id.tv_tandc)
    public AppCompatTextView tvTandc;
    @BindView(R.id.tv_skip_login)
    public AppCompatTextView tvSkipLogin;
    @BindView(R.id.tv_login)
    public AppCompatTextView tvLogin;
    @BindView(R.id.tv_choose_lang_label)
    public AppCompatTextView tvChooseLangLabel;
    @BindView(R.id.cl_constraint)
    public ConstraintLayout clConstraint;
    @BindView(R.id.rb_english)
    public RadioButton rbEnglish;
    @BindView(R.id.rb_arabic)
    public RadioButton rbArabic;
    @BindView(R.id.rg_choose_lang)
    public RadioGroup rgChooseLang;
    @BindView(R.id.tv_finger_label)
    public AppCompatTextView tvFingerLabel;
    @BindView(R.id.tv_deals_label)
    public AppCompatTextView tvDealsLabel;
    @BindView(R.id.tv_easy_label)
    public AppCompatTextView tvEasyLabel;
    @BindView(R.id.iv_lines)
    public AppCompatImageView ivLines;
    @BindView(R.id.tv_change_country)
    public AppCompatTextView tvChangeLangauge;
    @BindView(R.id.iv_flag)
    public AppCompatImageView ivCountyFlag;
    @BindView(R.id.tv_country_code)
    public AppCompatTextView tvCountryCode;

    /**
     * Set in onAttach from the attaching context; attaching to a context that is not a Host
     * throws, so host is non-null for an attached fragment.
     */
    public SplashVideoFragment.Host host;
    public SplashViewModel viewModel;
    /**
     * Created in setupPlayer during onViewCreated and released in onDestroy.
     */
    public SimpleExoPlayer player;
    /**
     * Set by handleDeepLink so that scheduleNavigateHome starts no timer while the deep-link
     * user-data fetch is running.
     */
    public boolean deepLinkOpened;
    /**
     * Timer pair for the delayed home navigation; navigateHomeRunnable is never reset to null, so
     * after one schedule, even a cancelled one, no further timer is created.
     */
    private Handler navigateHomeHandler;
    private Runnable navigateHomeRunnable;
    @BindView(R.id.tv_choose_lang_ar_label)
    public AppCompatTextView tvChooseLangArLabel;

    /**
     * The bundle becomes the fragment arguments; its linkType key is read by handleDeepLink and by
     * the user-data observer.
     */
    public static SplashVideoFragment newInstance(Bundle bundle) {
        SplashVideoFragment setlocFragment = new SplashVideoFragment();
        setlocFragment.setArguments(bundle);
        return setlocFragment;
    }

    /*
        ## if true then refresh home too
     */

    public final void setArabicTexts(boolean refreshHome) {
        // Rewrites the visible labels from Arabic resources (login uses the shared string), shows
        // the Arabic choose-language label and reloads the country view; refreshHome is false when
        // restoring the stored language at startup and true from the radio toggle.
        tvLogin.setText(getString(R.string.login));
        tvDealsLabel.setText(getString(R.string.great_deals_amp_offer_ar));
        tvFingerLabel.setText(getString(R.string.finger_nlicking_good_ar));
        tvEasyLabel.setText(getString(R.string.easy_ordering_ar));
        tvLoginDesLabel.setText(getString(R.string.login_to_unlock_nawesome_new_features_ar));
        tvTandc.setText(R.string.terms_condition_ar);
        tvSkipLogin.setText(R.string.skip_login_ar);
        tvChangeLangauge.setText(R.string.change_ar);
        setLanguageLabelVisibility(View.INVISIBLE, View.VISIBLE);
        if (refreshHome) {
            host.onLanguageChanged();
        }
        updateCountryView();
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Logger.log("SplashActivity", "onTracksChanged: ");
    }

    /*
        ## if true then refresh home too
     */

    public final void setEnglishTexts(boolean refreshHome) {

        tvLogin.setText(getString(R.string.login));
        // Html.fromHtml(String, int) exists only from API 24; older devices take the
        // single-argument form, so the English labels get the same HTML markup on both paths.
        if (Build.VERSION.SDK_INT >= 24) {
            tvDealsLabel.setText(Html.fromHtml(getString(R.string.great_deals_amp_offer_en), Html.FROM_HTML_MODE_COMPACT));
            tvFingerLabel.setText(Html.fromHtml(getString(R.string.finger_nlicking_good_en), Html.FROM_HTML_MODE_COMPACT));
            tvEasyLabel.setText(Html.fromHtml(getString(R.string.easy_ordering_en), Html.FROM_HTML_MODE_COMPACT));
        } else {

            tvDealsLabel.setText(Html.fromHtml(getString(R.string.great_deals_amp_offer_en)));
            tvFingerLabel.setText(Html.fromHtml(getString(R.string.finger_nlicking_good_en)));
            tvEasyLabel.setText(Html.fromHtml(getString(R.string.easy_ordering_en)));
        }
        tvLoginDesLabel.setText(getString(R.string.login_to_unlock_nawesome_new_features_en));
        tvTandc.setText(R.string.terms_condition_en);
        tvSkipLogin.setText(R.string.skip_login_en);
        tvChangeLangauge.setText(R.string.change_en);
        setLanguageLabelVisibility(View.VISIBLE, View.INVISIBLE);
        if (refreshHome) {

            host.onLanguageChanged();
        }
        updateCountryView();
    }

    public final void handleDeepLink() {
        // Only a linkType of 13 takes the skip-login path; a missing key or any other value leaves
        // the normal splash flow. It runs last in onViewCreated, after the view model exists.
        if (getArguments() != null && getArguments().containsKey("linkType") && 13 == getArguments().getInt("linkType")) {
            deepLinkOpened = true;
            skipLogin();
        }
    }

    /**
     * The fetch result comes back through the user-data observer in setupViewModel, which hides
     * this progress dialog and navigates.
     */
    public void skipLogin() {
        showProgressDialog();
        viewModel.fetchUserData();
    }

    public final void setLanguageLabelVisibility(int en, int ar) {
        tvChooseLangLabel.setVisibility(en);
        tvChooseLangArLabel.setVisibility(ar);
    }

    /**
     * apply language which is stored
     *
     * @param storedLang current selected language
     */

    public final void applyStoredLanguage(String storedLang) {
        // A null or empty stored language leaves the buttons and texts as inflated; a code
        // matching neither English nor Arabic is ignored too.
        if (TextUtils.isEmpty(storedLang))
            return;
        if (storedLang.equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode())) {
            // The toggle listener is attached later in onViewCreated, so checking the button here
            // does not run that listener or refresh home.
            rbEnglish.setChecked(true);
            setEnglishTexts(false);
        } else if (storedLang.equalsIgnoreCase(LanguageConfig.Companion.getInstance().getArabicCode())) {
            rbArabic.setChecked(true);
            setArabicTexts(false);
        }
    }

    public final void setupViewModel() {
        // Observers below are bound to the fragment's own lifecycle (this), not to the view
        // lifecycle.
        SplashViewModelFactory factory = new SplashViewModelFactory(new SplashRepository(AppSession.getInstance()));
        viewModel = new ViewModelProvider(this, factory).get(SplashViewModel.class);
        viewModel.fireScreenEvent("Splash");
        viewModel.fireScreenViewCustomEvent(SplashVideoFragment.class.getSimpleName());
        applyStoredLanguage(viewModel.getLanguage());

        viewModel.getUserLiveData().observe(this, modelWrapper -> {
            hideProgressDialog();
            // getInt returns 0 when linkType is absent, so only a bundle carrying 13 goes to the
            // deep link; every other fetch result goes home.
            if (getArguments() != null && 13 == getArguments().getInt("linkType")) {

                host.navigateToDeepLink(getArguments());
            } else {
                host.navigateToHome();
            }
        });

        viewModel.getFailureResponseLiveData().observe(this, data -> {
            // Skips wrappers already marked as handled, so a repeated emission of the same failure
            // is not shown again.
            if (data != null && !data.isAlreadyHandled()) {
                hideProgressDialog();
                handleFailure(data.getData());
            }
        });

        // Any store update refreshes the country name and flag.
        viewModel.getStoreLiveData().observe(this, store -> updateCountryView());


    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Logger.log("SplashActivity", "onLoadingChanged: ");
    }

    /**
     * this mehtod is called to check whether player is playing  or not
     *
     * @param playWhenReady is responsible for setting player play
     * @param playbackState is the current state of player
     */

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Logger.log("SplashActivity", "onPlayerStateChanged: ");
        // Runs on every state change while playWhenReady is true, as set in setupPlayer, not just
        // once; scheduleNavigateHome guards itself against repeated scheduling.
        if (playWhenReady) {
            if (!viewModel.isFirstLaunch()) {
                animateToSecondLayout();
            } else {
                ivLines.setVisibility(View.GONE);
                scheduleNavigateHome();
            }
        }
        // 4 is the ended state: restart the video near its end
        if (playbackState == 4) {
            player.seekTo(8920L);
        }

    }

    /*
    ## this method will show dialog on which we can change country
     */

    public void showWelcomeDialog() {
        // Logs the dialog, then shows the sheet only when a config is loaded; with no config
        // nothing appears.
        viewModel.logCountryDialogShown();
        if (AppContainer.getInstance().getPrefManager().getConfig() != null)
            DialogHelper.showChangeCountrySheet(getActivity(),
                    getString(R.string.welcome_to_hardees),
                    getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                    getString(R.string.done),
                    AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation(),
                    false,
                    false,
                    false,
                    false,
                    false,
                    new DialogHelper.CountryCallback() {
                        @Override
                        public void onCountrySelected(ContrySpecificValidation country) {
                            // Logs the change from the view model's default country to the chosen
                            // one before the new country is written to preferences.
                            viewModel.logCountryChangeDone(viewModel.getDefaultCountry(), country.getCountry());
                            // Sets the first-launch flag through AppPreferences;
                            // onPlayerStateChanged reads the view model's isFirstLaunch to choose
                            // between animation and timed navigation.
                            AppPreferences.getInstance().setFirstLaunch(true);
                            AppContainer.getInstance().getPreferences().setCountry(country.getCountry());
                            AppContainer.getInstance().getPreferences().setCountryNameAr(country.getCountryAr());
                            viewModel.saveChangedCountry();
                            updateCountryView();

                        }
                    });


    }

    /*
  ## setting the media source and playing the video from a raw resource
   */


    public final void setupPlayer() {
        // Plays the bundled video from a rawresource URI; playWhenReady plus this listener make
        // the state callbacks start the splash flow.
        player = new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(new DefaultTrackSelector(getActivity())).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getActivity(), "SampleApp");
        Uri rawUri = Uri.parse("rawresource:///2131820544");
        // This is the MediaSource representing the media to be played.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(rawUri));
        // Prepare the player with the source.
        player.prepare(videoSource);
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.addListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast so that every later host call can assume a Host implementation.
        if (context instanceof SplashVideoFragment.Host) {
            host = (SplashVideoFragment.Host) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_splash_video, container, false);
        // Binds the annotated fields and the click handler through
        // SplashVideoFragment_ViewBinding; the returned Unbinder is not kept here.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // player is null if the view was never created; cancelling keeps the pending home
        // navigation from firing after destruction.
        if (player != null)
            player.release();
        cancelNavigateHome();

    }

    /*
    ## this method will navigate user to terms and c login activity
     */
    @OnClick({R.id.tv_tandc, R.id.tv_login, R.id.tv_skip_login, R.id.tv_change_country})
    public void onViewClicked(View view) {
        // Login and skip-login cancel the pending timer so the user's choice is not followed by a
        // second, timed navigation home; terms and country leave the timer running.
        switch (view.getId()) {
            case R.id.tv_tandc:
                host.openTermsAndConditions();
                break;
            case R.id.tv_login:
                cancelNavigateHome();
                host.openLogin();
                break;
            case R.id.tv_skip_login:
                cancelNavigateHome();
                skipLogin();
                break;
            case R.id.tv_change_country:
                showWelcomeDialog();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model must exist before the player callbacks and the toggle listener read it,
        // and the stored language is applied before the toggle listener is attached.
        setupViewModel();
        setupPlayer();
        setupLanguageToggle();
        updateCountryView();
        handleDeepLink();
    }

    public final void updateCountryView() {
        tvCountryCode.setText(AppContainer.getInstance().getPreferences().getCountryFullName());
        // Glide loads the flag URL built from the stored home image and lower-case country key
        // into the flag view.
        Glide.with(ivCountyFlag)
                .load(AppUtils2.getFlagIconUrl(AppContainer.getInstance().getPreferences().getHomeImage(),
                        AppContainer.getInstance().getPreferences().getCountryKeyLower()))
                .into(ivCountyFlag);
    }

    /*
   ## by clicking radio button this method will apply logic according to check state
    */

    public final void setupLanguageToggle() {
        rgChooseLang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_english:

                        // Only a real switch from Arabic stores the new language, re-registers the
                        // device token through the activity, which must be a BaseActivity2, and
                        // reinitialises the cache; the texts and the host refresh run either way.
                        if (viewModel.getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getArabicCode())) {
                            viewModel.setLanguage(LanguageConfig.Companion.getInstance().getEnglishCode());
                            ((BaseActivity2) getActivity()).registerDeviceToken(LanguageConfig.Companion.getInstance().getEnglishCode());
                            viewModel.reInitCacheManager();
                            setLanguageLabelVisibility(View.INVISIBLE, View.VISIBLE);
                        }
                        setEnglishTexts(true);
                        break;

                    case R.id.rb_arabic:

                        // Mirror of the English case: only a switch from English stores Arabic,
                        // re-registers the token and reinitialises the cache.
                        if (viewModel.getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode())) {
                            viewModel.setLanguage(LanguageConfig.Companion.getInstance().getArabicCode());
                            ((BaseActivity2) getActivity()).registerDeviceToken(LanguageConfig.Companion.getInstance().getArabicCode());
                            viewModel.reInitCacheManager();
                            setLanguageLabelVisibility(View.INVISIBLE, View.VISIBLE);
                        }
                        setArabicTexts(true);
                        break;

                }
            }
        });
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Logger.log("SplashActivity", "onTimelineChanged: ");
    }

    /**
     * this method set changes in ui while viewing splash screen
     * if isPlaying changes then do this
     * <p>
     * this is a transition method which animates between the two layouts
     */

    public final void animateToSecondLayout() {
        // Clones the constraints of fragment_splash_video2 and applies them to the current root,
        // so the views move to the second layout's positions; ChangeBounds animates the move over
        // 2 s after a 2 s delay, with an overshoot tension of 1.
        ConstraintSet setHelper = new ConstraintSet();
        setHelper.clone(getActivity(), R.layout.fragment_splash_video2);

        ChangeBounds changeBounds = new ChangeBounds();
        changeBounds.setInterpolator(new OvershootInterpolator(1f));
        changeBounds.setDuration(2000L);
        changeBounds.setStartDelay(2000L);

        TransitionManager.beginDelayedTransition(clConstraint, changeBounds);
        setHelper.applyTo(clConstraint);
    }

    public final void scheduleNavigateHome() {
        // No timed navigation when a deep link already started the user-data fetch, or when one
        // was already scheduled.
        if (deepLinkOpened || navigateHomeRunnable != null) return;
        // Kept in a field so cancelNavigateHome can remove it from the handler.
        navigateHomeRunnable = new Runnable() {
            @Override
            public void run() {
                host.navigateToHome();
            }
        };
        // Handler() binds to the looper of the calling thread, here the one delivering the player
        // callbacks.
        navigateHomeHandler = new Handler();
        navigateHomeHandler.postDelayed(navigateHomeRunnable, 4000L);
    }

    private void cancelNavigateHome() {
        // Does nothing when no timer was ever scheduled, since both fields are still null then.
        if (navigateHomeHandler != null && navigateHomeRunnable != null)
            navigateHomeHandler.removeCallbacks(navigateHomeRunnable);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }

    public void onSeekProcessed() {

    }

    /**
     * parent activity must impl this to listen for events
     */

    public interface Host {
        /**
         * Called from the user-data observer for non-deep-link results and from the four-second
         * timer.
         */
        void navigateToHome();

        /**
         * Receives the fragment's arguments when the fetch finishes and linkType is 13.
         */
        void navigateToDeepLink(Bundle bundle);

        /**
         * Called only when a language text setter runs with refreshHome true, that is from the
         * radio toggle.
         */
        void onLanguageChanged();

        void openTermsAndConditions();

        void openLogin();
    }

}
