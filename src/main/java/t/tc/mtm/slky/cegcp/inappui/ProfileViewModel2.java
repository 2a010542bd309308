/*
 * Profile-screen state holder that passes user actions to the ProfileViewModel3 repository and
 * publishes outcomes through one holder per concern: user, OTP, marketing consent, loading, name
 * validity and failures. Asynchronous calls add the repository's holder as a source of a local
 * EventLiveData. A handle method then turns each Result into a posted Event on success or a
 * failure event otherwise. submitProfile sets the shared failureResponse code before
 * updateProfile, and handleProfileUpdateResult copies only the message into it, so the posted
 * failure keeps that code. The remaining methods read preferences or settings directly or pass
 * analytics events on.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.app.Activity;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CartSpanUtils;
import com.hardees.uae.R;
import com.torlevex.api.model.Nationality;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.marketing_consent.Marketing;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentResponse;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;
import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.MultiProfileData;

import java.util.List;

import app.shared.AnalyticsEvents2;

public class ProfileViewModel2 extends BaseViewModel3<ProfileViewModel3> {
    public ProfileViewModel3 repository;
    public EventLiveData<Event<UserModel>> userLiveData;
    public MutableData<Event<String>> messageLiveData;
    public MutableData<Event<String>> toastLiveData;
    public MutableData<List<UserModel>> usersLiveData;
    public MutableData<Boolean> nameValidLiveData;
    public MutableData<List<String>> validationErrorsLiveData;
    public MutableData<Boolean> loadingLiveData;
    /**
     * A single object reused for every profile-update failure: submitProfile sets its code and
     * handleProfileUpdateResult overwrites only its message, so each such failure posts this same
     * instance.
     */
    public FailureResponse failureResponse = new FailureResponse();
    public MutableData<Event<FailureResponse>> failureLiveData;
    public EventLiveData<Event<OtpResponseData>> otpLiveData;
    public EventLiveData<String> addressLiveData;
    public EventLiveData<Event<Marketing>> marketingLiveData;

    public ProfileViewModel2(ProfileViewModel3 repository) {
        super(repository);
        this.repository = repository;
        this.userLiveData = new EventLiveData<>();
        this.messageLiveData = new MutableData<>();
        this.toastLiveData = new MutableData<>();
        this.nameValidLiveData = new MutableData<>();
        this.loadingLiveData = new MutableData<>();
        this.validationErrorsLiveData = new MutableData<>();
        this.usersLiveData = new MutableData<>();
        this.otpLiveData = new EventLiveData<>();
        this.addressLiveData = new EventLiveData<>();
        this.failureLiveData = new MutableData<>();
        this.marketingLiveData = new EventLiveData<>();

    }


    /**
     * Posts loading true and replaces usersLiveData with the repository's holder, so observers
     * attached to the previous holder miss this load. Nothing in this method posts loading false.
     */
    public MutableData<List<UserModel>> fetchUsers() {
        loadingLiveData.postValue(true);
        return usersLiveData = repository.getProfile();
    }

    public MutableData<Boolean> getNameValidLiveData() {
        return nameValidLiveData;
    }

    /**
     * An empty name posts false to nameValidLiveData without calling the repository, and a null
     * name throws NullPointerException. Each valid call adds the repository's holder as another
     * source of userLiveData.
     */
    public void updateProfile(EditProfileRequest checkPinReq) {
        if (!checkPinReq.getName().isEmpty()) {
            userLiveData.addSource(repository.updateProfile(checkPinReq), this::handleProfileUpdateResult);
        } else {
            nameValidLiveData.postValue(false);
        }
    }

    /**
     * True only when the cached config, its config model, its country-specific list and the
     * settings' country validations are all non-null and the config list is longer than the saved
     * one. For example, 3 config entries against 2 saved gives true, while 2 against 2 gives
     * false.
     */
    public boolean isCountryValidationRequired(){
        return repository.getDataManager().getDataManager().getCacheManager().getConfig()!=null &&repository.getDataManager().getSettings().getCountryValidations()!=null&&repository.getDataManager().getDataManager().getCacheManager().getConfig().getConfigModel()!=null && repository.getDataManager().getDataManager().getCacheManager().getConfig().getConfigModel().getContrySpecificValidation()!=null && repository.getDataManager().getDataManager().getCacheManager().getConfig().getConfigModel().getContrySpecificValidation().size()>repository.getDataManager().getSettings().getCountryValidations().size();
    }

    public boolean isProfileSaved() {
        return repository.isPhoneVerified();
    }

    public boolean isProfileCompleted(UserModel model){
        return repository.isProfileCompleted(model);
    }

    /**
     * On success the user is saved both in the repository and in settings before the event is
     * posted. On failure only the message is copied into the shared failureResponse, which goes
     * out through the inherited failure holder. Success assumes the data is a UserModel; failure
     * assumes getFailureResponse() is non-null.
     */
    public final void handleProfileUpdateResult(Result result) {
        if (result.isSuccessful()) {
            repository.saveUser((UserModel) result.getData());
            repository.getDataManager().getSettings().saveUser((UserModel) result.getData());
            userLiveData.postValue(new Event<>((UserModel) result.getData()));
        } else {
            failureResponse.setMessage(result.getFailureResponse().getMessage());
            getFailureResponseLiveData().postValue(new Event<>(failureResponse));
        }
    }

    /**
     * Null data on a successful result takes the failure branch, which posts the result's own
     * failure response rather than the shared failureResponse.
     */
    public final void handleOtpResult(Result result) {
        if (result.isSuccessful() && result.getData() != null) {
            otpLiveData.postValue(new Event<>((OtpResponseData) result.getData()));
        } else {
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Requires success, data, consents and marketing all present. Otherwise the failure goes to
     * failureLiveData, not the inherited holder the other handlers post to. Loading is reset to
     * false on both paths, ending the true posted by updateMarketingConsent.
     */
    public final void handleMarketingResult(Result result) {
        if (result.isSuccessful() && result.getData() != null
                && ((MarketingConsentResponse) result.getData()).getConsents() != null
                && ((MarketingConsentResponse) result.getData()).getConsents().getMarketing() != null) {
            marketingLiveData.postValue(new Event<>(((MarketingConsentResponse) result.getData()).getConsents().getMarketing()));
        } else {
            getFailureLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
        loadingLiveData.postValue(false);
    }

    public void submitProfile(String name, String nationality, String dob, String gender) {
        EditProfileRequest checkPinReq = new EditProfileRequest(name, dob, gender, nationality);
        // Sets the code before the request so that a failed update posts the shared
        // failureResponse with this code.
        failureResponse.setCode(2001);
        updateProfile(checkPinReq);
    }

    public void requestOtp(String mobile, String fullName, String otpType, String zoneId, String cca2, String callingCode) {
        // The constructor takes otpType first and mobile third, an order different from this
        // method's parameters; the last argument is an empty string.
        OTPRequestModel req = new OTPRequestModel(otpType, fullName, mobile, cca2, callingCode, "");
        otpLiveData.addSource(repository.requestOtp(req), result -> this.handleOtpResult(result));
    }

    public void setMarketingOptIn(boolean dontSendMe) {
        repository.setTermsAccepted(dontSendMe);
    }

    public void updateMarketingConsent(MarketingConsentStatus status) {
        loadingLiveData.postValue(true);
        marketingLiveData.addSource(repository.updateMarketingConsent(status), result -> this.handleMarketingResult(result));
    }

    public void validateName(String first) {
        // Builds a request only to read its name back, then posts whether that name is non-empty.
        EditProfileRequest checkPinReq = new EditProfileRequest(first);
        nameValidLiveData.postValue(!checkPinReq.getName().isEmpty());
    }

    public void trackProfileEvent(String fromScreen, String status, String errorMsg, String mobile, String screenName, String haveRefferralCode){
        // Sends the same OTP event to two analytics trackers, adding the repository's country to
        // both and the literal "profile" to the second.
        AnalyticsEvents.logOtpEvent(fromScreen, status, errorMsg, repository.getCountry(), mobile, screenName, haveRefferralCode);
        AnalyticsTracker.INSTANCE.prepareOtpParams(fromScreen, status, errorMsg, repository.getCountry(), mobile,  screenName, "profile", null);
    }

    public void logViewSavedCard() {
        repository.logViewSavedCard();
    }

    public EventLiveData<String> getAddressLiveData() {
        return addressLiveData;
    }

    /**
     * Returns the repository's localized country name, not a person's name.
     */
    public String getFullName() {
        return repository.getLocalizedCountryName();
    }

    public String getMaskedValue(String value) {
        // Returns the repository's localized name for the given value.
        return repository.getLocalizedName(value);
    }

    public String getCountry() {
        return repository.getCountry();
    }

    public String getDateOfBirth() {
        return repository.getDateOfBirth();
    }
    public MultiProfileData getVerifiedProfile() {
        return repository.getFirstVerifiedProfile();
    }

    public MutableData<Event<FailureResponse>> getFailureLiveData() {
        return failureLiveData;
    }

    public EventLiveData<Event<Marketing>> getMarketingLiveData() {
        return marketingLiveData;
    }

    public EventLiveData<Event<OtpResponseData>> getOtpLiveData() {
        return otpLiveData;
    }

    public UserModel getUserModel() {
        return repository.getCurrentUser();
    }

    public int getAvatarResId() {
        // Null or blank gender (per isNullOrBlank) gives the placeholder, "Male" in any letter
        // case gives the male avatar, and every other non-blank value gives the female one.
        if(!CartSpanUtils.isNullOrBlank(repository.getDataManager().getPrefManager().getUserGender())){
            if(repository.getDataManager().getPrefManager().getUserGender().equalsIgnoreCase("Male"))
                return R.drawable.ic_male_avtar;
            else
                return R.drawable.ic_female_avtar;
        } else {
            return R.drawable.ic_gender_place_holder;
        }
    }

    public int getCompletionPercent(UserModel user) {
        return repository.getProfileCompletion(user);
    }

    public MutableData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public Nationality getSelectedNationality() {
        return repository.getSelectedNationality();
    }
    public void fireScreenEvent(String screenName) {
        AnalyticsEvents2.trackNonEmptyEvent(screenName);
    }

    public void cleverTapMarketingConsentEvent(boolean accepted, String source) {
        AnalyticsEvents2.trackMarketingConsent(accepted, source);
    }

    public void fireScreenViewCustomEvent(String screenName) {
        // Attaches the saved address from PrefManager to the custom screen-view event.
        app.shared.AnalyticsEvents.trackScreenViewCustom(screenName, PrefManager.getInstance().getSavedAddress());
    }

    public void captureCurrentScreen(Activity activity, String screenName) {
        app.shared.AnalyticsEvents.trackScreenView(activity, screenName);
    }

    public boolean isSolmeNoEnable() {
        return PrefManager.getInstance().isAmrEnabled();
    }

    public boolean isLoyaltyFeatureEnable() {
        return PrefManager.getInstance().isLoyaltyEnabled();
    }

    public EventLiveData<Event<UserModel>> getUserLiveData() {
        return userLiveData;
    }
}
