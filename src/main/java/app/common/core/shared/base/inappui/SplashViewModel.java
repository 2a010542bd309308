package app.common.core.shared.base.inappui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventScreenName;

import java.util.List;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppSettingsViewModel;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;

/**
 * State of the launch: where the splash routes, the deep-link check, the guest login behind
 * "skip", the language and country chosen on the video screen.
 */
public class SplashViewModel extends ViewModel {

    public final SplashRepository repository;
    public final MutableLiveData<Result<String>> deeplinkResult = new MutableLiveData<>();
    public final MediatorLiveData<UserModel> userLiveData = new MediatorLiveData<>();
    public final MutableLiveData<Event<FailureResponse>> failureResponseLiveData = new MutableLiveData<>();
    public final MediatorLiveData<String> storeLiveData = new MediatorLiveData<>();

    private final AppSettingsViewModel settings = new AppSettingsViewModel(AppContainer.getInstance());

    public SplashViewModel(SplashRepository repository) {
        this.repository = repository;
        // The config kept (the splash's config call answered on a first launch) names the country the video screen shows.
        storeLiveData.addSource(settings.getConfigData(), config -> storeLiveData.setValue(getDefaultCountry()));
    }

    public boolean shouldPlaySplashAnimation() {
        return !repository.isSplashAnimationPlayed();
    }

    /** The animation is on when the config names a splash Lottie file. */
    public boolean isSplashAnimationEnabled() {
        return !CartSpanUtils.isNullOrBlank(repository.getPrefManager().getLottieFileName());
    }

    public void markSplashAnimationPlayed() {
        repository.setSplashAnimationPlayed();
    }

    /** Home sets first-time launch off once it has been shown. */
    public boolean hasSeenOnboarding() {
        return !repository.getPrefManager().isFirstTimeLaunch();
    }

    /** The config served carries no minimum version, so no update is forced. */
    public boolean isForceUpdateRequired() {
        return false;
    }

    /** Set once a country has been chosen on the video screen. */
    public boolean isFirstLaunch() {
        return AppPreferences.getInstance().isFirstLaunch();
    }

    public boolean isSolmeNoEnable() {
        return repository.getPrefManager().isAmrEnabled();
    }

    public boolean isSolmeNoUIEnable() {
        return repository.getPrefManager().isAmrUiEnabled();
    }

    public boolean isLoyaltyEnabled() {
        return repository.getPrefManager().isLoyaltyEnabled();
    }

    public String getLanguage() {
        return repository.getPrefManager().getLanguage();
    }

    public void setLanguage(String language) {
        repository.getPrefManager().setLanguage(language);
    }

    public String getDefaultCountry() {
        return repository.getPrefManager().getCountry();
    }

    public String getCustomerId() {
        return repository.getPrefManager().getUserId();
    }

    /**
     * The welcome flow's initApiClients: the cache watches the stored config from the start (it seeds the database's
     * config first), and sets the blob and image clients from each config row that arrives.
     */
    public void initSession() {
        App.trackUser();
        settings.initApiClients();
    }

    /** Each splash route and each language change ask the server for the config, as the welcome flow's hitConfigApi. */
    public void refreshSession() {
        App.updateSession();
        settings.hitConfigAPI();
    }

    public void onConfigRefreshed() {
        AnalyticsEvents.setCountry(getDefaultCountry());
    }

    public void reInitCacheManager() {
        App.updateSession();
    }

    public void fireScreenEvent(String screenName) {
        AnalyticsEvents.logCustomScreenView(screenName, null);
    }

    public void fireScreenViewCustomEvent(String screenName) {
        AnalyticsEvents.logCustomScreenView(screenName, null);
    }

    public void personalizationIdentityEvent(EventScreenName screenName, String customerId) {
        if (!CartSpanUtils.isNullOrBlank(customerId)) AnalyticsEvents.setUserIdentity(customerId);
    }

    public void setUserCrashlyticsData() {
        AnalyticsEvents.setUserTypeProperty();
    }

    public void logCountryDialogShown() {
        AnalyticsEvents.logChangeCountryGuide(getDefaultCountry(), "", "ChangeCountryDialogOnWelcome");
    }

    public void logCountryChangeDone(String defaultCountry, String newCountry) {
        AnalyticsEvents.logChangeCountryGuide(defaultCountry, newCountry, "Done");
    }

    /** The settings already hold the new region: the video screen redraws its country. */
    public void saveChangedCountry() {
        storeLiveData.setValue(getDefaultCountry());
    }

    public LiveData<Result<String>> getDeeplinkResult() {
        return deeplinkResult;
    }

    public void validateDeeplink(String link) {
        repository.validateDeeplink(link, new NetworkCallback<String>() {
            @Override
            public void onResponse(Result<String> result) {
                deeplinkResult.setValue(result);
            }
        });
    }

    /** Guest login; a failure goes out as an event. */
    public void fetchUserData() {
        AnalyticsEvents.logSkipLogin();
        LiveData<Result<UserModel>> source = repository.guestLogin();
        userLiveData.addSource(source, result -> {
            userLiveData.removeSource(source);
            if (result.isSuccessful()) {
                userLiveData.setValue(result.getData());
            } else {
                failureResponseLiveData.setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public LiveData<UserModel> getUserLiveData() {
        return userLiveData;
    }

    public LiveData<Event<FailureResponse>> getFailureResponseLiveData() {
        return failureResponseLiveData;
    }

    public LiveData<String> getStoreLiveData() {
        return storeLiveData;
    }

    /**
     * Clears the named categories (the settings' clearData); home reloads what the DATA_CLEAR broadcasts that follow name.
     */
    public LiveData<Boolean> clearData(List<String> categories) {
        return settings.clearData(categories);
    }
}
