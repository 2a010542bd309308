/*
 * Drives login, social login, brand verification and OTP request and verification by delegating
 * the work to the host UserViewModel. Each request method adds the host's returned live source to
 * one of the EventLiveData outputs, together with a callback. On success the callback posts to
 * that output. On failure it copies message, code and status into the shared failure object and
 * posts it through getFailureResponseLiveData. The user field is shared state: the OTP send
 * methods write the contact fields into it before requesting, and a successful verification or
 * social login replaces it. sendOtpRequest, sendOtpResend and verifyOtp validate first; a failed
 * check posts to validationError and sends nothing.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.Context;
import android.text.Editable;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventScreenName;
import com.solmeno.common.base_response.AMRPelroliaFailureResponse;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.UserModel;
import com.torlevex.api.model.onboarding.VerifyAtBrandRequest;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import app.shared.RegexValidator;
import app.shared.UserViewModel;

public class LoginViewModel extends BaseViewModel3<UserViewModel> {

    /**
     * Filled from the saved address by sendVerificationOtp. When there is neither a saved store
     * nor a saved address, the values from an earlier call remain.
     */
    public String storeId;
    public String storeAddressType;
    /**
     * The last live source handed to otpRequestResult by requestOtp, kept so that the next call
     * can detach it.
     */
    public androidx.lifecycle.LiveData<Result<OtpResponseData>> pendingOtpSource;
    public boolean resendRequested;
    public boolean otpSent;
    public boolean otpVerified;

    public EventLiveData<Event<Result<UserModel>>> loginResult = new EventLiveData<>();
    public MutableData<String> languageLive = new MutableData<>();
    /**
     * otpResendResult is fed by sendOtpRequest through onOtpResent, and otpSendResult by
     * sendOtpResend through onOtpSent.
     */
    public EventLiveData<Event<Result<OtpResponseData>>> otpResendResult = new EventLiveData<>();
    public EventLiveData<Event<Result<OtpResponseData>>> otpSendResult = new EventLiveData<>();
    public EventLiveData<Event<Result<OtpResponseData>>> otpRequestResult = new EventLiveData<>();
    public EventLiveData<Event<UserModel>> otpVerifyResult = new EventLiveData<>();
    public EventLiveData<Event<UserModel>> socialLoginResult = new EventLiveData<>();
    public EventLiveData<UserModel> userLive = new EventLiveData<>();
    public UserModel user = new UserModel();
    /**
     * One instance is reused for every failure. Its code is preset (100 to 103) before requests
     * and overwritten from the response on failure. The same object is posted each time, so
     * observers should read its fields when the event arrives.
     */
    public FailureResponse failure = new FailureResponse();
    public MutableData<ValidationError> validationError = new MutableData<>();
    public MutableData<Event<String>> messageEvent = new MutableData<>();

    public UserViewModel host;

    public LoginViewModel(UserViewModel host) {
        super(host);
        this.host = host;
    }


    public EventLiveData<Event<Result<OtpResponseData>>> getOtpSendResult() {
        return otpSendResult;
    }

    public EventLiveData<Event<Result<OtpResponseData>>> getOtpResendResult() {
        return otpResendResult;
    }

    public EventLiveData<UserModel> getUserLiveData() {
        return userLive;
    }


    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    /**
     * Uses the configured validation messages when the data manager, config, config model and
     * error messages are all present. EMPTY_DATA picks the empty-phone text and any other error
     * picks the invalid-phone text. Otherwise the same resource string is returned whatever the
     * error.
     */
    public String getPhoneError(Context context, ValidationError error) {
        if (host.getDataManager() != null && host.getDataManager().getCacheManager().getConfig() != null
                && host.getDataManager().getCacheManager().getConfig().getConfigModel() != null && host.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages() != null) {

            return error == ValidationError.EMPTY_DATA
                    ? host.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getEMPTYPHONENO()
                    : host.getDataManager().getCacheManager().getConfig().getConfigModel().getErrorMessages().getVALIDATION().getINVALIDPHONENO();

        } else {
            return context.getResources().getString(R.string.empty_phone_invalid);
        }

    }

    public ValidationError validateEmail(String email, RegexValidator emailValidator) {
        return emailValidator.validate(email);
    }


    public EventLiveData<Event<Result<OtpResponseData>>> getOtpRequestResult() {
        return otpRequestResult;
    }

    /**
     * Accepts exactly 4 characters: "123" or "12345" posts INCORRECT_LENGTH and returns false. A
     * null otp throws when length() is called.
     */
    public boolean isOtpLengthValid(String otp) {
        if (otp.length() != 4) {
            validationError.postValue(ValidationError.INCORRECT_LENGTH);
            return false;
        }
        return true;
    }

    /**
     * Prefers the region stored in preferences; only when that is null is the current locale's
     * language code posted.
     */
    public void updateLanguage() {
        if (host.getDataManager().getPrefManager().getRegion() != null) {
            languageLive.postValue(host.getDataManager().getPrefManager().getRegion());

        } else {
            languageLive.postValue(LocaleHelper.getCurrentLocale().getLanguage());

        }
    }

    /**
     * A null result from the validator means the input is valid; any error is posted to
     * validationError for the screen to show.
     */
    public boolean validatePhone(String phone, ProfileValidator profileValidator) {
        ValidationError error = profileValidator.validate(phone);
        if (error != null) {
            validationError.postValue(error);
            return false;
        }
        return true;
    }


    public MutableData<String> getLanguageLive() {
        return languageLive;
    }


    /**
     * The source is recorded only when isSending is true. The email string is then checked with a
     * validator built from both the phone regex and the email regex; nothing is stored here.
     */
    public boolean validateAndStoreEmail(String email, String source, boolean isSending) {
        if (isSending) {
            host.setOtpSource(source);
        }
        return validatePhone(email, new ProfileValidator(host.getDataManager().getPreferences().getPhoneRegex(),
                host.getEmailRegex()));
    }

    public EventLiveData<Event<UserModel>> getSocialLoginResult() {
        return socialLoginResult;
    }

    /**
     * The device id is put into the shared header holder before the brand verification request is
     * started; its result arrives through onLoginResult.
     */
    public void verifyAtBrand(VerifyAtBrandRequest verifyAtBrandRequest) {
        NetworkHeaders.Holder.INSTANCE.setAmrDeviceId(host.getAMRDeviceId());
        loginResult.addSource(host.verifyAtBrand(verifyAtBrandRequest), result -> onLoginResult(result));
    }

    /**
     * Store id and address type come from the saved store when one exists, otherwise from the
     * saved address id and type. A blank countryCode falls back to the stored country. The request
     * is then sent through submitOtpVerification with isMultiProfile false.
     */
    public void sendVerificationOtp(String phone, String guestFlag, String countryCode) {
        SavedAddress savedAddress = PrefManager.getInstance().getSavedAddress();
        if (savedAddress != null && savedAddress.getStore() != null) {
            this.storeId = savedAddress.getStore().getId();
            this.storeAddressType = savedAddress.getStore().getAddressType();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            this.storeId = savedAddress.getAddress().getAddressId();
            this.storeAddressType = savedAddress.getAddress().getAddressType();
        }

        OTPVerificationRequestModel otpVerificationRequestModel = new OTPVerificationRequestModel(
                "1",
                (PrefManager.getInstance().getGuestFlagOrDefault()),
                CartSpanUtils.isNullOrBlank(countryCode) ? (PrefManager.getInstance().getCountryOrDefault()) : countryCode, 1,
                phone, guestFlag, storeId, storeAddressType
        );

        submitOtpVerification(otpVerificationRequestModel, false);


    }

    /**
     * Progress is shown first, and the guest flag is copied from user. verifyOtpVia becomes
     * ADD_NUMBER only in the add-number flow outside multi-profile. If the OTP is not 4
     * characters, isOtpLengthValid posts the error and no request is sent.
     */
    public void verifyOtp(OTPVerificationRequestModel otpVerificationRequestModel, boolean isMultiProfile, boolean isAddNumberFlow, boolean isLoyaltyCheckoutFlow) {
        host.showProgress();

        otpVerificationRequestModel.setIsGuest(user.getIsGuest());
        if (isAddNumberFlow && !isMultiProfile) {
            otpVerificationRequestModel.setVerifyOtpVia("ADD_NUMBER");
        }
        if (isOtpLengthValid(otpVerificationRequestModel.getOtp())) {
            failure.setCode(102);
            submitOtpVerification(otpVerificationRequestModel, isMultiProfile);
        }

    }

    public EventLiveData<Event<UserModel>> getOtpVerifyResult() {
        return otpVerifyResult;
    }

    /**
     * Performs the same preparation as verifyOtp, but only reports whether the OTP has the right
     * length instead of sending it.
     */
    public boolean checkOtpModel(OTPVerificationRequestModel otpVerificationRequestModel) {
        host.showProgress();
        otpVerificationRequestModel.setIsGuest(user.getIsGuest());
        if (isOtpLengthValid(otpVerificationRequestModel.getOtp())) {
            failure.setCode(102);
            return true;
        }
        return false;
    }

    public boolean isGuestAllowed() {
        return host.isGuestLogin();
    }

    public MutableData<ValidationError> getValidationError() {
        return validationError;
    }


    public EventLiveData<Event<Result<UserModel>>> getLoginResult() {
        return loginResult;
    }

    public void goToLogin() {
        host.trackLogin();
    }


    public void fetchUserProfile() {
        host.clearSession();
        userLive.addSource(host.fetchUserProfile(), result -> onUserFetched(result));
    }

    /**
     * CONNECTION_FAILED, UNKNOWN_ERROR, NO_INTERNET and EMPTY_DATA map by name; every other
     * platform status becomes SESSION_EXPIRED. A null status throws when the switch runs.
     */
    private FailureResponse.Status mapStatus(AMRPelroliaFailureResponse.Status platformStatus) {
        switch (platformStatus) {
            case CONNECTION_FAILED:
                return FailureResponse.Status.CONNECTION_FAILED;
            case UNKNOWN_ERROR:
                return FailureResponse.Status.UNKNOWN_ERROR;
            case NO_INTERNET:
                return FailureResponse.Status.NO_INTERNET;
            case EMPTY_DATA:
                return FailureResponse.Status.EMPTY_DATA;
            default:
                return FailureResponse.Status.SESSION_EXPIRED;
        }
    }

    /**
     * The failure code is preset to 103. The result is handled in onSocialLoginResult together
     * with the original request, which the lambda captures.
     */
    public void socialLogin(SocialLoginRequest socialLoginRequest) {
        failure.setCode(103);
        socialLoginResult.addSource(host.loginWithSocial(socialLoginRequest), result -> onSocialLoginResult(socialLoginRequest, result));
    }

    /**
     * On success the user is posted and the country and user-type analytics properties are set. On
     * failure the shared failure object is filled and posted.
     */
    public final void onUserFetched(Result<UserModel> result) {
        if (result.isSuccessful()) {
            userLive.postValue(result.getData());
            AnalyticsEvents.setCountry(host.getCountry());
            setUserCrashlyticsData();
        } else {
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            getFailureResponseLiveData().postValue(new Event<>(failure));
        }
    }

    public void saveUser(UserModel user) {
        host.saveUser(user);
    }

    public void saveLocale(String locale) {
        host.saveLocale(locale);
    }

    public void dismissProgress() {
        host.dismissProgress();
    }

    public void clearCart(boolean isNewProfile) {
        host.clearCartTable(isNewProfile);

    }

    public boolean isLoyaltyFeatureEnabled() {
        return host.isLoyaltyFeatureEnable();
    }

    /**
     * Login type "FB", compared in any case, chooses which tracking call runs, both on success and
     * on failure. On success the returned user replaces user, and its phone is stored when
     * present. It is saved to host and preferences when profileStep is 1, and again when it has a
     * non-blank email with emailVerified 1; both conditions can hold. On failure the result
     * message is saved to preferences before the failure object is filled.
     */
    public final void onSocialLoginResult(SocialLoginRequest socialLoginRequest, Result<UserModel> result) {
        if (result.isSuccessful()) {

            if (socialLoginRequest.getLoginType().equalsIgnoreCase("FB")) {
                host.trackAction();
            } else {
                host.trackRefresh();
            }
            this.user = result.getData();

            if (user.getPhnNo() != null) {
                PrefManager.getInstance().setPhone(user.getPhnNo());
            }

            if (user.getProfileStep() == 1) {
                host.saveUser(user);
                host.getDataManager().getPrefManager().saveUser(user);
            }

            if (!CartSpanUtils.isNullOrBlank(user.getEmail()) && user.getEmailVerified() == 1) {
                host.saveUser(user);
                host.getDataManager().getPrefManager().saveUser(user);
                setUserCrashlyticsData();
            }

            socialLoginResult.postValue(new Event<>(result.getData()));
        } else {

            if (socialLoginRequest.getLoginType().equalsIgnoreCase("FB")) {
                host.handleFacebookFailure(result.getFailureResponse().getMessage(), result.getFailureResponse().getCode());
            } else {
                host.trackScreen(result.getFailureResponse().getMessage());
            }
            PrefManager.getInstance().saveApiMessage(result.getMsg());
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            getFailureResponseLiveData().postValue(new Event<>(failure));
        }
    }


    /**
     * Each call adds a new source. isMultiProfile is captured in the lambda so the result handler
     * knows which flow started the request.
     */
    public final void submitOtpVerification(OTPVerificationRequestModel otpVerificationRequestModel, boolean isMultiProfile) {
        otpVerifyResult.addSource(host.verifyOtp(otpVerificationRequestModel), result -> onOtpVerified(isMultiProfile, result));
    }

    /**
     * Saving only happens when the returned user has profileStep 1. The user is saved and
     * preferences are cleared first; then the cart id is stored. When the stored country equals
     * the user's country, the saved address read from the pref manager is also written back. The
     * user goes into preferences for the same country or for a multi-profile login, and a
     * multi-profile login also sets status "failure" and removes MULTI_PROFILE_DATA. The result is
     * posted even when nothing was saved.
     */
    public final void onOtpVerified(boolean isMultiProfile, Result<UserModel> result) {

        if (result.isSuccessful()) {
            host.trackShare();
            user = result.getData();

            if (user != null && user.getProfileStep() == 1) {

                host.saveUser(user);
                host.clearPreferences();

                if (host.getDataManager().getPrefManager().getCountry2().equalsIgnoreCase(user.getCountry())) {
                    SavedAddress exitingsavedAddress = host.getDataManager().getPrefManager().getSavedAddress();
                    host.getDataManager().getPreferences().setLoginCartId(user.getCartId());
                    host.getDataManager().getPreferences().setSavedAddress(exitingsavedAddress);
                } else {
                    host.getDataManager().getPreferences().setLoginCartId(user.getCartId());
                }

                if (host.getDataManager().getPrefManager().getCountry2().equalsIgnoreCase(user.getCountry()) || isMultiProfile) {
                    host.getDataManager().getPrefManager().saveUser(user);
                }

                setUserCrashlyticsData();

                if (isMultiProfile) {
                    host.getDataManager().getPreferences().setProfileStatus("failure");
                    host.getDataManager().getPreferences().removePref("MULTI_PROFILE_DATA");
                }

                host.getDataManager().getPrefManager().saveMultiProfile(PrefManager.getInstance().getMultiProfileList(), user);

            }
            otpVerifyResult.postValue(new Event<>(result.getData()));

        } else {
            host.trackPurchase(result.getFailureResponse().getMessage());
            host.trackLogin(result.getFailureResponse().getMessage(), String.valueOf(result.getFailureResponse().getCode()));
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            getFailureResponseLiveData().postValue(new Event<>(failure));
        }
    }

    public boolean isArabicLanguage() {
        return host.isArabic();
    }

    public boolean isAmrEnabled() {
        return host.checkAmrEnabled();
    }

    /**
     * On failure two events are posted: first the shared failure object, then the response's own
     * failure object.
     */
    public final void onOtpRequested(Result<OtpResponseData> result) {
        if (result.isSuccessful()) {
            otpRequestResult.postValue(new Event<>(result));
        } else {
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            getFailureResponseLiveData().postValue(new Event<>(failure));
            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
        }
    }

    public boolean isResendRequested() {
        return resendRequested;
    }

    public boolean isValidInput(String input) {
        return AppUtils.matchesRegex(input, host.getUserName());
    }

    /**
     * Records the source, then checks only the phone number; nothing is sent.
     */
    public boolean validateRequest(OTPRequestModel otpRequestModel, String source) {
        host.setOtpSource(source);
        final ProfileValidator profileValidator =
                new ProfileValidator(host.getDataManager().getPreferences().getPhoneRegex(), host.getEmailRegex());
        return validatePhone(otpRequestModel.getPhnNo(), profileValidator);
    }

    /**
     * Success also marks the user's consent as checked in preferences.
     */
    public final void onOtpResent(Result<OtpResponseData> result) {
        if (result.isSuccessful()) {
            otpResendResult.postValue(new Event<>(result));
            PrefManager.getInstance().setUserConsentChecked(true);
        } else {
            host.trackLogin(result.getFailureResponse().getMessage(), String.valueOf(result.getFailureResponse().getCode()));
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            getFailureResponseLiveData().postValue(new Event<>(failure));
        }
    }

    public final void onOtpSent(Result<OtpResponseData> result) {
        if (result.isSuccessful()) {
            otpSendResult.postValue(new Event<>(result));
        } else {
            host.trackLogin(result.getFailureResponse().getMessage(), String.valueOf(result.getFailureResponse().getCode()));
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            getFailureResponseLiveData().postValue(new Event<>(failure));
        }
    }

    /**
     * Success logs the login with "Login Page" and refreshes the header device id before posting.
     * Failure uses AppUtils.getLoginErrorMessage instead of the raw message.
     */
    public final void onLoginResult(Result<UserModel> result) {

        if (result.isSuccessful()) {
            host.loginSuccessWalaLogin("Login Page");
            host.updateDeviceIdForHeader();
            loginResult.postValue(new Event<>(result));
        } else {
            failure.setMessage(AppUtils.getLoginErrorMessage(result.getFailureResponse()));
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            getFailureResponseLiveData().postValue(new Event<>(failure));
        }
    }


    public void setFirstLoginFlag() {
        host.setFirstLoginFlag(true);
    }

    public void saveFirstLogin(boolean isFirstAmrLogin) {
        host.saveFirstAmrLogin(isFirstAmrLogin);
    }

    public void dispatchMessage() {
        host.dispatchMessage(messageEvent);
    }

    public MutableData<Event<String>> getMessageEvent() {
        return messageEvent;
    }

    public void saveSelectedStore(String selectedStore) {
        host.saveSelectedStore(selectedStore);
    }

    public void trackIdentityEvent(EventScreenName eventScreenName, UserModel userModel) {

        // A null user is ignored, so no identity event is sent without an id.
        if (userModel == null) return;

        host.personalizationIdentityEvent(eventScreenName,userModel.getId());
    }

    /**
     * Combines the brand constant, the user's country code, country, email, name and number with
     * the stored access token and the device id.
     */
    public LoyaltyAddNumberRequest buildAddNumberRequest(UserModel userModel) {
        return new LoyaltyAddNumberRequest(
                AppConstants.BRAND,
                userModel.getcCode(),
                userModel.getCountry(),
                userModel.getEmail(),
                userModel.getName(),
                userModel.getNumber(),
                host.getDataManager().getPrefManager().getAccessToken(),
                DeviceInfo.getDeviceId(App.getContext())
        );
    }

    /**
     * The previous source is removed before the new one is added, so otpRequestResult is fed only
     * by the latest request. The failure code is preset to 101.
     */
    public void requestOtp(OTPRequestModel otpRequestModel) {
        host.trackSearch();
        this.failure.setCode(101);
        if (pendingOtpSource != null) {
            otpRequestResult.removeSource(pendingOtpSource);
        }
        pendingOtpSource = host.requestOtp(otpRequestModel);
        otpRequestResult.addSource(pendingOtpSource, result -> onOtpRequested(result));
    }

    /**
     * Results go through sendOtpRequest to onOtpResent and otpResendResult.
     */
    public void validateAndRequestOtp(OTPRequestModel otpRequestModel, String source) {
        host.setOtpSource(source);
        final ProfileValidator profileValidator =
                new ProfileValidator(host.getDataManager().getPreferences().getPhoneRegex(), host.getEmailRegex());
        sendOtpRequest(otpRequestModel, profileValidator);
    }

    public void changeCountry() {
        host.changeCountryInPreference();
    }

    /**
     * Sets the source to "email" and sends through sendOtpResend, whose results reach
     * otpSendResult via onOtpSent. The check still runs on the request's phone number field.
     */
    public void requestEmailOtp(OTPRequestModel otpRequestModel) {
        host.setOtpSource("email");
        sendOtpResend(otpRequestModel, new ProfileValidator(host.getDataManager().getPreferences().getPhoneRegex()
                , host.getEmailRegex()));
    }

    /**
     * Trims the text and tests it with the email regex; the input is valid when the validator
     * returns null.
     */
    public boolean isPhoneValid(Editable editable) {
        return this.validateEmail(editable.toString().trim(), this.createEmailValidator()) == null;
    }

    /**
     * On a valid phone, the request's country code, phone and email are copied into user and the
     * failure code is preset to 100 before the request starts. An invalid phone sends nothing.
     */
    public void sendOtpRequest(OTPRequestModel otpRequestModel, ProfileValidator profileValidator) {
        if (validatePhone(otpRequestModel.getPhnNo(), profileValidator)) {

            user.setcCode(otpRequestModel.getcCode());
            user.setPhnNo(otpRequestModel.getPhnNo());
            user.setEmail(otpRequestModel.getEmail());
            failure.setCode(100);
            otpResendResult.addSource(host.requestOtp(otpRequestModel), result -> onOtpResent(result));
        }
    }


    /**
     * Same steps as sendOtpRequest, but the result is routed through onOtpSent to otpSendResult.
     */
    public void sendOtpResend(OTPRequestModel otpRequestModel, ProfileValidator profileValidator) {
        if (validatePhone(otpRequestModel.getPhnNo(), profileValidator)) {
            user.setcCode(otpRequestModel.getcCode());
            user.setPhnNo(otpRequestModel.getPhnNo());
            user.setEmail(otpRequestModel.getEmail());
            failure.setCode(100);
            otpSendResult.addSource(host.requestOtp(otpRequestModel), result -> onOtpSent(result));
        }
    }

    public String getLoginIdentifier() {
        return host.getLoginIdentifier();
    }

    public void setUserCrashlyticsData() {
        AnalyticsEvents.setUserTypeProperty();
    }

    /**
     * Only a non-null user flagged as new is saved.
     */
    public void saveNewUserProfile(UserModel userModel) {
        if (userModel != null && userModel.getNewUser()) {
            host.saveUser(userModel);
        }
    }

    public boolean isOtpSent() {
        return otpSent;
    }

    /**
     * Nothing happens when the validation has no country. Otherwise both country values are stored
     * before the country change and the address sync run.
     */
    public void applyCountryValidation(ContrySpecificValidation countrySepecificValidation, boolean isAddressEmpty) {
        if (countrySepecificValidation.getCountry() != null) {
            AppSession.getInstance().getPrefManager().setCountryNameAll(countrySepecificValidation.getCountry());
            AppSession.getInstance().getPrefManager().setCountryIdentifier(countrySepecificValidation.getCountryAr());
            host.changeCountryInPreference();
            syncAddress(isAddressEmpty);
        }
    }

    public void applyCountryChange(boolean isAddressEmpty) {
        host.changeCountryInPreference();
        syncAddress(isAddressEmpty);
    }

    /**
     * An empty address clears the cart table first; then menu and home address data are synced
     * with the stored menu id and temporary menu id.
     */
    public final void syncAddress(boolean isAddressEmpty) {
        if (isAddressEmpty) {
            host.clearCartTable(false);
        }
        host.syncMenuHomeAddressData(isAddressEmpty, AppSession.getInstance().getPrefManager().getMenuId(), AppSession.getInstance().getPrefManager().getMenuTempId());
    }


    public boolean isOtpVerified() {
        return otpVerified;
    }

    /**
     * The message is set twice. The raw message comes first; then, once the code and mapped status
     * are in place, it is replaced by AppUtils.getLoginErrorMessage computed from this same
     * object, so that call sees the new code and status.
     */
    public void onLoyaltyFailure(AMRPelroliaFailureResponse failureResponse) {
        this.failure.setMessage(failureResponse.getMessage());
        this.failure.setCode(failureResponse.getCode());
        this.failure.setStatus(this.mapStatus(failureResponse.getStatus()));
        this.failure.setMessage(AppUtils.getLoginErrorMessage(this.failure));
        getFailureResponseLiveData().postValue(new Event<>(this.failure));
    }

    public void clearSession() {
        host.clearSession();
    }

    public void setResendRequested(boolean resendRequested) {
        this.resendRequested = resendRequested;
    }

    /**
     * Sends the same OTP event to two analytics sinks, adding the host's country; the second one
     * also receives "login" and a null final argument.
     */
    public void trackLogin(String action, String category, String label, String eventPath, String type, String email) {

        AnalyticsEvents.logOtpEvent(action, category, label, host.getCountry(), eventPath, type, email);

        AnalyticsTracker.instance.prepareOtpParams(action, category, label, host.getCountry(), eventPath, type, "login", null);

    }

    public void setOtpSent(boolean otpSent) {
        this.otpSent = otpSent;
    }

    public void clearCartState() {
        host.clearCartState();
    }

    public void setOtpVerified(boolean otpVerified) {
        this.otpVerified = otpVerified;
    }

    public final RegexValidator createEmailValidator() {
        return new RegexValidator(host.getEmailRegex());
    }

    /**
     * Copies the same three contact fields as the send methods, without validating or sending
     * anything.
     */
    public void updateUserContact(OTPRequestModel otpRequestModel) {
        user.setcCode(otpRequestModel.getcCode());
        user.setPhnNo(otpRequestModel.getPhnNo());
        user.setEmail(otpRequestModel.getEmail());
    }
}
