/*
 * Drives a profile create and edit form: it validates field input, routes a submit to one of three
 * repository calls, and turns each returned Result into stored user state plus LiveData events for
 * the screen. A submit method builds a ProfileRequest and ProfileValidator, then
 * createProfileRemote, createAmrProfile or editProfile starts resultLiveData.fetch with the
 * matching handle*Result callback. Success posts the Result on resultLiveData; failure reuses the
 * single failureResponse object, overwriting its message and posting it. The validate* methods and
 * checkFormValid only post to their own error or enable-button streams.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AnalyticsUtils;
import com.sydevan.me.util.AppUtils;
import com.solmeno.common.events.FirebaseAnalyticsEvents;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.torlevex.api.model.Nationality;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.ProfileRequest;
import com.torlevex.api.model.onboarding.ProfileRequestAMR;
import com.sydevan.me.data.model.UserModel;
import com.torlevex.preference.CountryPrefManager;

import java.util.List;

public class ProfileViewModel extends BaseViewModel3 {

    public ProfileRepository repository;
    public EventLiveData<Event<Result>> resultLiveData = new EventLiveData<>();
    /**
     * Shared by every failure: the submit methods preset its code to 104 and the handlers here set
     * only its message, so the posted code is whatever the last submit preset.
     */
    public FailureResponse failureResponse = new FailureResponse();
    public MutableData<FailureResponse> failureLiveData = new MutableData<>();
    public MutableData<Event<ValidationError>> validationErrorLiveData = new MutableData<>();
    public MutableData<Event<String>> nameErrorLiveData = new MutableData<>();
    public MutableData<Event<String>> dobErrorLiveData = new MutableData<>();
    public MutableData<Boolean> enableButtonLiveData = new MutableData<>();
    public MutableData<Event<Boolean>> loadingLiveData = new MutableData<>();
    public MutableData<List<String>> optionsLiveData = new MutableData<>();

    public ProfileViewModel(ProfileRepository repository) {
        super(repository);
        this.repository = repository;
    }

    /**
     * Callback for createProfile: on success, status 216 is logged as a sign-up failure but not
     * treated as an error, so the verification check and the resultLiveData post still run.
     */
    public final void handleProfileResult(Result result) {
        if (result.isSuccessful()) {
            if (result.getStatusCode() == 216) {
                AnalyticsEvents.logSignUpFailure(result.getMsg());
                AnalyticsTracker.instance.trackSignUpFailure(PrefManager.getInstance().getLoginMode()
                        , result.getStatusCode(), result.getMsg());
            } else {
                repository.handleSuccess();
            }
            // The user is stored locally, in prefs and in the multi-profile list only when the
            // returned UserModel has phone or email verified set to 1; getData must be a UserModel
            // or the cast throws.
            if (((UserModel) result.getData()).getPhnVerified() == 1 ||
                    (((UserModel) result.getData()).getEmailVerified() == 1)) {
                repository.saveUserLocally((UserModel) result.getData());
                repository.getDataManager().getPrefManager().saveUser((UserModel) result.getData());
                repository.getDataManager().getPrefManager().saveMultiProfile(PrefManager.getInstance().
                        getMultiProfileList(), (UserModel) result.getData());

            }
            // The Result is posted on success whatever the status code or verification state.
            resultLiveData.postValue(new Event(result));
        } else {
            repository.showError(result.getFailureResponse().getMessage(), result.getFailureResponse().getCode());
            failureResponse.setMessage(result.getFailureResponse().getMessage());
            getFailureResponseLiveData().postValue(new Event(failureResponse));
        }
    }

    /**
     * Callback for createAmrProfile: same flow as handleProfileResult, but refreshes the header
     * device id first and, for a verified user, also sets the AMR login flags, clears the stored
     * country to an empty string and reports login success.
     */
    public final void handleCreateProfileResult(Result result) {
        if (result.isSuccessful()) {
            repository.updateDeviceIdForHeader();
            if (result.getStatusCode() == 216) {
                AnalyticsEvents.logSignUpFailure(result.getMsg());
                AnalyticsTracker.instance.trackSignUpFailure(PrefManager.getInstance().getLoginMode(), result.getStatusCode(), result.getMsg());
            } else {
                repository.handleSuccess();
            }
            if (((UserModel) result.getData()).getPhnVerified() == 1 ||
                    (((UserModel) result.getData()).getEmailVerified() == 1)) {
                repository.saveUserLocally((UserModel) result.getData());
                repository.getDataManager().getPrefManager().saveUser((UserModel) result.getData());
                repository.getDataManager().getPrefManager().setLoggedInWithAmr(true);
                LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().saveIsAmrUser(true);
                repository.getDataManager().getPrefManager().saveMultiProfile(PrefManager.getInstance().
                        getMultiProfileList(), (UserModel) result.getData());
                CountryPrefManager.instance.getInstance().setCountry("");
                repository.saveUserLocally((UserModel) result.getData());
                repository.loginSuccessWalaLogin("Login Page");
            }
            resultLiveData.postValue(new Event(result));
        } else {
            FirebaseAnalyticsEvents.INSTANCE.fireAmrLoginEvent("CreateProfilePage", "Failure", "ViewOnAMR_LoginFailure", "", "");
            repository.showError(result.getFailureResponse().getMessage(), result.getFailureResponse().getCode());
            // Unlike the other handlers, the posted message comes from
            // AppUtils.getLoginErrorMessage applied to the whole failure response, after a failure
            // analytics event.
            failureResponse.setMessage(AppUtils.getLoginErrorMessage(result.getFailureResponse()));
            getFailureResponseLiveData().postValue(new Event(failureResponse));
        }
    }

    /**
     * Callback for editProfile: success stores the returned user with no verification check;
     * failure skips repository.showError and only posts the message.
     */
    public final void handleEditProfileResult(Result result) {
        if (result.isSuccessful()) {
            repository.saveUserLocally((UserModel) result.getData());
            repository.getDataManager().getPrefManager().saveUser((UserModel) result.getData());
            resultLiveData.postValue(new Event(result));
        } else {
            failureResponse.setMessage(result.getFailureResponse().getMessage());
            getFailureResponseLiveData().postValue(new Event(failureResponse));
        }
    }

    public void submitProfile(String phnNo, String email, String name, boolean isLoginWeb, boolean isEditProfile, boolean isGuest, String amrToken, boolean isExpressRegistration, String nationality, String gender, String dob) {
        repository.resetRequestState();
        ProfileRequest request;
        ProfileValidator helper;
        request = new ProfileRequest(phnNo, email, name, PrefManager.getInstance().getCountryCallingCode(), amrToken
                , 0,
                isExpressRegistration, dob, gender, nationality);
        helper = new ProfileValidator(request, repository.getDataManager().getPrefManager().getPhoneRegex(), repository.getEmailRegex());

        // Preset before dispatch because the result handlers never set the code, only the message.
        failureResponse.setCode(104);
        // Editing as a non-guest (guest flag 0) goes to editProfile with only name, gender,
        // nationality and dob; every other case creates a profile, tagged GUEST when editing with
        // guest flag 1 or when isGuest is set.
        if (isEditProfile && PrefManager.getInstance().getGuestFlagOrDefault() == 0)
            editProfile(name, gender, nationality, dob);
        else {
            if ((isEditProfile && PrefManager.getInstance().getGuestFlagOrDefault() == 1) || isGuest)
                request.setCreateProfileVia("GUEST");

            createProfileRemote(helper, request);
        }
    }

    /**
     * Same routing as submitProfile, except the create path stores the repository's AMR device id
     * in the shared AmrHeaderStore headers before calling createAmrProfile.
     */
    public void submitProfileWithDeviceId(String phnNo, String email, String name, boolean isLoginWeb, boolean isEditProfile, boolean isGuest, String amrToken, boolean isExpressRegistration, String nationality, String gender, String dob) {
        repository.resetRequestState();
        ProfileRequest request;
        ProfileValidator helper;
        request = new ProfileRequest(phnNo, email, name, PrefManager.getInstance().getCountryCallingCode(), amrToken
                , 0,
                isExpressRegistration, dob, gender, nationality);
        helper = new ProfileValidator(request, repository.getDataManager().getPrefManager().getPhoneRegex(), repository.getEmailRegex());

        failureResponse.setCode(104);
        if (isEditProfile && PrefManager.getInstance().getGuestFlagOrDefault() == 0)
            editProfile(name, gender, nationality, dob);
        else {
            if ((isEditProfile && PrefManager.getInstance().getGuestFlagOrDefault() == 1) || isGuest)
                request.setCreateProfileVia("GUEST");
            AmrHeaderStore.INSTANCE.deviceHeaders.setDeviceId(repository.getAMRDeviceId());

            createAmrProfile(helper, request);
        }
    }

    public void saveUser(UserModel userModel) {
        AnalyticsUtils.setUserProperties(userModel, true);
    }

    public void checkFormValid(String phoneNum, String emailid, String basename) {
        // Builds a request from phone, email, name and calling code only and posts
        // helper.isValid() to enable or disable the submit button.
        ProfileRequest request = new ProfileRequest(phoneNum, emailid, basename, PrefManager.getInstance().getCountryCallingCode());
        ProfileValidator helper = new ProfileValidator(request, repository.getDataManager().getPrefManager().getPhoneRegex(), repository.getEmailRegex());
        enableButtonLiveData.postValue(helper.isValid());
    }

    public void validateEmail(String message) {
        ProfileValidator helper = new ProfileValidator(repository.getDataManager().getPrefManager().getPhoneRegex(), repository.getEmailRegex());
        // Posts whatever checkEmail returns, wrapped in an Event, on every call.
        ValidationError validationError = helper.checkEmail(message);
        validationErrorLiveData.postValue(new Event(validationError));
    }

    public void validateName(String message) {
        ProfileValidator helper = new ProfileValidator(repository.getDataManager().getPrefManager().getPhoneRegex(), repository.getEmailRegex());
        ValidationError nameError = helper.checkName(message);
        // A null result means the name passed and nothing is posted; EMPTY_DATA selects the
        // empty-name message, any other error the invalid-name message.
        if (nameError != null) {
            nameErrorLiveData.postValue(new Event(nameError == ValidationError.EMPTY_DATA ?
                    PrefManager.getInstance().getEmptyNameMsg() :
                    repository.getDataManager().getPrefManager().getInvalidNameMsg()));
        }
    }

    public void validateBirthDate(String dateOfBirth) {
        ProfileValidator helper = new ProfileValidator(repository.getDataManager().getPrefManager().getPhoneRegex(), repository.getEmailRegex());
        ValidationError dobError = helper.checkBirthDate(dateOfBirth);

        // As with names, null posts nothing; EMPTY_DATA and any other error each select one of two
        // stored messages.
        if (dobError != null) {
            dobErrorLiveData.postValue(new Event(dobError == ValidationError.EMPTY_DATA ?
                    repository.getDataManager().getPrefManager().getPhoneEmptyMsg() :
                    repository.getDataManager().getPrefManager().getPhoneInvalidMsg()));
        }
    }

    public String getDateOfBirth() {
        return repository.getDateOfBirth();
    }

    public MutableData<Event<ValidationError>> getValidationErrorLiveData() {
        return validationErrorLiveData;
    }

    public String getGender() {
        return repository.getGender();
    }

    public MutableData<Event<String>> getDobErrorLiveData() {
        return dobErrorLiveData;
    }

    public MutableData<Event<String>> getNameErrorLiveData() {
        return nameErrorLiveData;
    }

    public Nationality getNationality() {
        return repository.getNationality();
    }

    /**
     * Copies the request field by field with the fifth argument fixed at 0; createProfileVia and
     * amrToken are not passed to the ProfileRequestAMR constructor.
     */
    public final ProfileRequestAMR toAmrRequest(ProfileRequest request) {
        return new ProfileRequestAMR(request.getPhnNo(), request.getEmail(), request.getName(), request.getcCode()
                , 0, request.isEnableMarketingConsent(), request.getDateOfBirth()
                , request.getGender(), request.getNationality());
    }

    public ProfileRepository getRepository() {
        return repository;
    }

    public UserModel getUserModel() {
        return repository.getUserModel();
    }

    public EventLiveData<Event<Result>> getResultLiveData() {
        return resultLiveData;
    }

    public MutableData<Boolean> getEnableButtonLiveData() {
        return enableButtonLiveData;
    }

    public MutableData<FailureResponse> getFailureLiveData() {
        return failureLiveData;
    }

    public MutableData<Event<Boolean>> getLoadingLiveData() {
        return loadingLiveData;
    }

    /**
     * A valid form starts the fetch and returns; an invalid one posts false to the button stream,
     * since isValid() is false there, and posts a loading Event of true.
     */
    public void createProfileRemote(ProfileValidator helper, ProfileRequest request) {
        if (helper.isValid()) {
            resultLiveData.fetch(repository.createProfile(request),
                    result -> handleProfileResult(result));
            return;
        }
        enableButtonLiveData.postValue(helper.isValid());
        loadingLiveData.postValue(new Event<>(true));

    }

    public void createAmrProfile(ProfileValidator helper, ProfileRequest request) {
        if (helper.isValid()) {
            resultLiveData.fetch(repository.createAmrProfile(toAmrRequest(request)),
                    result -> handleCreateProfileResult(result));
            return;
        }
        enableButtonLiveData.postValue(helper.isValid());
        loadingLiveData.postValue(new Event<>(true));
    }

    public void editProfile(String name, String gender, String nationality, String dob) {
        // Only an empty name blocks the edit; the other fields are sent as given.
        if (!name.isEmpty()) {
            EditProfileRequest request = new EditProfileRequest(name, dob, gender, nationality);
            resultLiveData.fetch(repository.editProfile(request),
                    result -> handleEditProfileResult(result));
            return;
        }
        enableButtonLiveData.postValue(false);
        loadingLiveData.postValue(new Event<>(true));
    }

    public boolean isAmrUser() {
        return repository.getDataManager().getPrefManager().hasUserInfo();
    }
}
