/*
 * Holds the profile screen's state: it validates name and email input, updates the profile name,
 * requests OTPs and updates marketing consent, and publishes results through LiveData fields that
 * the UI observes. Work goes through the repository field, and error texts come from the cached
 * config model reached through the repository's data manager. Request results arrive as LiveData
 * sources added to MediatorLiveData fields, whose observers post either the data wrapped in an
 * Event or a failure. updateProfileName sets the shared failure object's code before updateProfile
 * may copy a message into it.
 */
package app.shared;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.marketing_consent.Marketing;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;
import com.sydevan.me.data.model.otp.OtpResponseData;

import java.util.ArrayList;
import java.util.List;

public class ProfileViewModel2 extends InstructionsViewModel {
    public ProfileViewModel repository;
    /**
     * A single FailureResponse reused for every profile update failure: updateProfileName sets its
     * code and the updateProfile observer overwrites only its message, so the same object is
     * posted each time.
     */
    public FailureResponse failure = new FailureResponse();
    /**
     * Each updateProfile call adds that request's LiveData as a further source of this mediator,
     * which then receives the saved user.
     */
    public MediatorLiveData<Event<UserModel>> userProfile = new MediatorLiveData<>();
    public MutableLiveData<Event<String>> emailError = new MutableLiveData<>();
    public MutableLiveData<Event<String>> nameError = new MutableLiveData<>();
    public MutableLiveData<Event<FailureResponse>> failureEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> nameValid = new MutableLiveData<>();
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public MutableLiveData<List<String>> countryCodes = new MutableLiveData<>();
    public MutableLiveData<List<UserModel>> profiles = new MutableLiveData<>();
    public MediatorLiveData<Event<OtpResponseData>> otpResponse = new MediatorLiveData<>();
    public MediatorLiveData<Event<Marketing>> marketingConsent = new MediatorLiveData<>();

    /**
     * The same repository is handed to the superclass and kept in the field that every method here
     * reads.
     */
    public ProfileViewModel2(ProfileViewModel repository) {
        super(repository);
        new MediatorLiveData<>();
        this.repository = repository;
    }

    /**
     * Posts whether the name is non-empty, read back through an EditProfileRequest; postValue
     * allows calling this off the main thread.
     */
    public void checkNameNotEmpty(String name) {
        EditProfileRequest request = new EditProfileRequest(name);
        nameValid.postValue(!request.getName().isEmpty());
    }

    /**
     * Delegates to the given validator; a null result means valid, which is how showEmailError
     * reads it.
     */
    public ValidationError validateEmailWith(String email, RegexValidator regexValidator) {
        return regexValidator.validateEmail(email);
    }

    public ValidationError validateNameWith(String name, RegexValidator regexValidator) {
        return regexValidator.validateName(name);

    }

    /**
     * Validates with a validator built from the repository's email regex and, only when there is
     * an error, posts a message from the config. EMPTY_DATA picks the empty-email text, and any
     * other error picks the invalid-email text.
     */
    public void showEmailError(String email) {
        ValidationError emailError = validateEmailWith(email, createValidator());
        if (emailError != null) {
            // Without a cached config or config model there is no text to show, so the error is
            // dropped and nothing is posted.
            if (repository.getDataManager().getCacheManager().getConfig() == null || repository.getDataManager().getCacheManager().getConfig().getConfigModel() == null)
                return;
            String error;
            if (emailError == ValidationError.EMPTY_DATA)
                error = repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEMPTYEMAIL();
            else
                error = repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getINVALIDEMAIL();
            this.emailError.postValue(new Event<>(error));
        }

    }

    /**
     * Same flow as showEmailError, with the name validator and the empty-name or invalid-name
     * texts.
     */
    public void showNameError(String name) {
        ValidationError nameError = validateNameWith(name, createValidator());
        if (nameError != null) {
            // Here the error-messages block is also required, so a config without it drops the
            // name error.
            if (repository.getDataManager().getCacheManager().getConfig() == null || repository.getDataManager().getCacheManager().getConfig().getConfigModel() == null || repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages() == null)
                return;
            String error;
            if (nameError == ValidationError.EMPTY_DATA)
                error = repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEMPTYNAME();
            else
                error = repository.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getINAVLIDNAME();
            this.nameError.postValue(new Event<>(error));
        }
    }

    /**
     * Only forwards the OTP details, plus the repository's current user id, to
     * AnalyticsEvents.trackOtp.
     */
    public void submitSignUp(String requestId, String providerId, String deliverChannel, String mobileNumber, String countryCode, String language) {
        AnalyticsEvents.trackOtp(requestId, providerId, deliverChannel, repository.getCurrentUserId(), mobileNumber, countryCode, language);
    }

    public void logViewSavedCard() {
        repository.logViewSavedCard();
    }

    /**
     * Returns the cache manager's config LiveData itself, so observers see its updates directly.
     */
    public MediatorLiveData<ConfigHolder> getCountryConfig() {
        return repository.getDataManager().getCacheManager().getConfigData();
    }

    /**
     * The posted list always holds exactly one entry: the country code saved in preferences.
     */
    public void loadCountryCodes() {
        List<String> codes = new ArrayList<>();
        codes.add(repository.getDataManager().getPreferences().getCountryCode());
        countryCodes.postValue(codes);
    }

    public MutableLiveData<List<String>> getCountryCodes() {
        return countryCodes;
    }

    /**
     * Built anew on each call from the repository's current email regex.
     */
    public final RegexValidator createValidator() {
        return new RegexValidator(repository.getEmailRegex());
    }

    public MutableLiveData<Event<String>> getEmailError() {
        return emailError;
    }

    public MutableLiveData<Event<FailureResponse>> getFailureEvent() {
        return failureEvent;
    }
    public MediatorLiveData<Event<Marketing>> getMarketingConsent() {
        return marketingConsent;
    }

    public MutableLiveData<Event<String>> getNameError() {
        return nameError;
    }

    public MediatorLiveData<Event<OtpResponseData>> getOtpResponse() {
        return otpResponse;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MediatorLiveData<Event<UserModel>> getUserProfile() {
        return userProfile;
    }

    /**
     * Sets loading to true and replaces the profiles field with the repository's LiveData; nothing
     * in this method sets loading back to false.
     */
    public MutableLiveData<List<UserModel>> loadProfiles() {
        loading.postValue(true);
        return (profiles = repository.getProfile());
    }

    public MutableLiveData<Boolean> getNameValid() {
        return nameValid;
    }

    /**
     * An empty name skips the request and posts false to nameValid. Otherwise, on success the
     * returned user is saved through the repository and to preferences before it is posted, so
     * observers get it only once it is stored. On failure the result's message is copied into the
     * shared failure object, which is then posted to the inherited failure LiveData.
     */
    public void updateProfile(EditProfileRequest name) {
        if (!name.getName().isEmpty()) {
            userProfile.addSource(repository.updateProfile(name), result -> {
                if (result.isSuccessful()) {
                    repository.saveUser(result.getData());
                    repository.getDataManager().getPreferences().saveUser(result.getData());
                    userProfile.postValue(new Event<>(result.getData()));
                } else {
                    this.failure.setMessage(result.getFailureResponse().getMessage());
                    getFailureResponseLiveData().postValue(new Event<>(failure));
                }
            });
        } else {
            nameValid.postValue(false);
        }
    }

    /**
     * True only when the cached config, its config model, its country-specific validation list and
     * the saved country validations all exist and the config lists more entries than preferences
     * hold: 3 configured against 2 saved gives true, and 2 against 2 gives false. && stops at the
     * first check that fails, so a missing piece gives false without a later call reaching a null.
     */
    public boolean hasExtraValidation() {
        return repository.getDataManager().getCacheManager().getConfig() != null
                && repository.getDataManager().getPreferences().getCountryValidations() != null
                && repository.getDataManager().getCacheManager().getConfig().getConfigModel() != null
                && repository.getDataManager().getCacheManager().getConfig().getConfigModel().getContrySpecificValidation() != null
                && repository.getDataManager().getCacheManager().getConfig().getConfigModel().getContrySpecificValidation().size() > repository.getDataManager().getPreferences().getCountryValidations().size();

    }

    public void updateProfileName(String name) {
        EditProfileRequest request = new EditProfileRequest(name);
        // The code is set on the shared failure object before the update, so a failure from this
        // path is posted carrying it.
        failure.setCode(2001);
        updateProfile(request);
    }

    public void requestOtp(String language, String countryCode, String mobileNumber, String deliverChannel, String email, String name) {
        // Builds the request from the mobile number, country code, language, email and name, and
        // adds the repository's result as a source of otpResponse.
        OTPRequestModel otpRequestModel = new OTPRequestModel(mobileNumber, countryCode, language, email, name, "");
        otpResponse.addSource(repository.requestOtp(otpRequestModel), listResult -> {
            // A success without data counts as a failure, so the result's failure response goes to
            // the inherited failure LiveData instead.
            if (listResult.isSuccessful() && listResult.getData() != null) {
                otpResponse.postValue(new Event<>(listResult.getData()));
            } else {
                getFailureResponseLiveData().postValue(new Event<>(listResult.getFailureResponse()));
            }
        });
    }

    public void updateMarketingConsent(MarketingConsentStatus marketingConsentStatus) {
        // Loading is set before the request and cleared in the observer after either branch, so it
        // stays true until the repository's LiveData emits.
        loading.postValue(true);
        marketingConsent.addSource(repository.updateMarketingConsent(marketingConsentStatus), listResult -> {

            // Only a result with data, consents and a marketing entry counts as success; anything
            // missing sends the result's failure to failureEvent rather than the inherited failure
            // LiveData.
            if (listResult.isSuccessful() && listResult.getData() != null && listResult.getData().getConsents() != null
                    && listResult.getData().getConsents().getMarketing() != null) {
                // The consent kept is reported as the other profile's view model reports it (cleverTapMarketingConsentEvent).
                AnalyticsEvents2.trackMarketingConsent(listResult.getData().getConsents().getMarketing().getAccepted(), "My Profile");
                marketingConsent.postValue(new Event<>(listResult.getData().getConsents().getMarketing()));
            } else {
                    getFailureEvent().postValue(new Event<>(listResult.getFailureResponse()));
            }

            loading.postValue(false);
        });
    }

}
