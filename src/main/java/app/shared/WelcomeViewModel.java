/*
 * Backs the welcome screen by delegating to AppSettingsViewModel for country-dialog analytics,
 * language tagging, permission and config calls, and session checks. validateCountry and
 * fetchUserData attach repository LiveData to the mediators this class exposes, and fetchUserData
 * sends failures to the inherited failure LiveData. shouldShowCountryDialog combines a stored
 * timestamp with frequency counters to decide whether the dialog appears.
 */
package app.shared;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

import java.util.List;

public class WelcomeViewModel extends InstructionsViewModel {

    public MediatorLiveData<UserModel> userLiveData = new MediatorLiveData<>();
    public MediatorLiveData<Result<String>> countryResultLiveData = new MediatorLiveData<>();

    public AppSettingsViewModel dataManager;

    public WelcomeViewModel(final AppSettingsViewModel dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    public void logCountryDialogShown() {
        // Logs an empty label, the default country and an empty second country;
        // logCountryChangeDone uses the same category and action with "Done" and both countries.
        dataManager.logFireBaseEvent("ChangeCountry", "ChangeCountryDialogOnWelcome", "", dataManager.getDefaultCountry(), "", false);
    }

    public void saveChangedCountry() {
        dataManager.changeCountryInPreference();
    }

    public void logCountryChangeDone(final String defaultCountry, final String currentStoreCountry) {
        dataManager.logFireBaseEvent("ChangeCountry", "ChangeCountryDialogOnWelcome", "Done", defaultCountry, currentStoreCountry, false);
    }

    public void updateLanguageName() {
        // Any language code other than the configured English code, compared ignoring case, is
        // reported as Arabic.
        AnalyticsEvents.setLanguage(dataManager.getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? "English" : "Arabic");
    }

    public MutableLiveData<Boolean> checkPermissions(List<String> permissions) {
        return dataManager.clearData(permissions);
    }

    public LiveData<ConfigHolder> getStoreLiveData() {
        return dataManager.getConfigData();
    }

    public void validateCountry(String country) {
        // Each call attaches the returned LiveData to the same mediator and republishes each of
        // its results unchanged.
        countryResultLiveData.addSource(dataManager.fetchDeepLinkUrl(country), result -> countryResultLiveData.setValue(result));
    }

    public MediatorLiveData<Result<String>> getCountryResultLiveData() {
        return countryResultLiveData;
    }

    public MediatorLiveData<UserModel> getUserLiveData() {
        return userLiveData;
    }

    public String getLanguage() {
        return dataManager.getLanguage();
    }

    public void fetchUserData() {
        // The skip-login event is tracked before the profile request is attached.
        dataManager.trackSkipLoginAndContinue();
        userLiveData.addSource(dataManager.fetchUserProfile(), result -> {
            if (result.isSuccessful()) {
                // On success the user is published and the lowercase country key is sent as the
                // select-country event.
                userLiveData.setValue(result.getData());
                AnalyticsEvents.trackSelectCountry(dataManager.getCountryKeyLower());
            } else {
                // The failure is rebuilt field by field into a new FailureResponse, then wrapped
                // in an Event on the inherited failure LiveData.
                FailureResponse failureResponse = new FailureResponse(
                        result.getFailureResponse().getCode(),
                        result.getFailureResponse().getMessage(),
                        result.getFailureResponse().getStatus(),
                        result.getFailureResponse().getAttributesList(),
                        result.getFailureResponse().getHeading(),
                        result.getFailureResponse().getNote(),
                        result.getFailureResponse().getIdentifier()
                );
                getFailureResponseLiveData().setValue(new Event<>(failureResponse));
            }
        });
    }

    public void hitConfigApi() {
        dataManager.hitConfigAPI();
    }

    public void initApiClients() {
        dataManager.initApiClients();
    }

    public boolean isUserLoggedIn() {
        return dataManager.isSessionValid();
    }

    /**
     * Shows the dialog when there is no positive timestamp, or when 24 hours have passed, which
     * also clears the session. Otherwise it shows when the lottie frequency days setting is 0, or
     * while the lottie frequency is below it. For example, 3 days and a frequency of 2 shows the
     * dialog, and a frequency of 3 hides it.
     */
    public boolean shouldShowCountryDialog() {
        boolean shouldShow = true;

        long timestamp = dataManager.getEidSplashShownTime();
        if (timestamp > 0) {
            // When 24 hours have passed the frequency is reset and shouldShow stays true.
            boolean isElapsed = AppUtils.isHoursElapsed(timestamp, 24);
            if (isElapsed) {
                dataManager.resetLottieFrequency();
            } else {
                int lottieFreqDays = dataManager.getLottieFreqDays();
                if (lottieFreqDays == 0) {
                    return true;
                }

                int lottieFrequency = dataManager.getLottieFrequency();
                shouldShow = lottieFrequency < dataManager.getLottieFreqDays();
            }

        }
        return shouldShow;
    }

    public boolean isFirstLaunch() {
        return dataManager.isLoggedIn();
    }

    public boolean isWelcomeShown() {
        return dataManager.isWithinPromoWindow();
    }

    public void resetSession() {
        // Records the splash-shown time through the repository; nothing else is cleared here.
        dataManager.recordEidSplashShown();
    }
}
