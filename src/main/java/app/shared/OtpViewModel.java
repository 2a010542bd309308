/*
 * Drives the OTP login and registration screens. It validates phone numbers and OTP codes, asks
 * the UserViewModel for OTP, verification, social login and profile data, and relays each answer
 * through MediatorLiveData fields that the screen observes. A successful answer is wrapped in an
 * Event and posted to its result field; a failure copies message, code and status into the one
 * shared failureResponse and posts it through getFailureResponseLiveData. Before each request,
 * failureResponse's code is set to a value tied to that kind of request. Verification and social
 * login also replace currentUser and save it to preferences, and country changes refresh the cart
 * and the menu address data.
 */
package app.shared;

import android.content.Context;
import android.text.Editable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.hardees.uae.R;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import t.tc.mtm.slky.cegcp.inappui.LocaleHelper;
import t.tc.mtm.slky.cegcp.inappui.ProfileValidator;

public class OtpViewModel extends InstructionsViewModel {

  /**
   * Used for every network call, tracking hook and preference access in this class.
   */
  public UserViewModel view;

  public boolean isSocialLogin;

  public boolean isPhoneFlow;

  public boolean isGuestFlow;

  public MutableLiveData<String> languageLiveData = new MutableLiveData<>();

  /**
   * Result streams the screen observes; requestOtp, sendRegisterOtp, sendLoginOtp,
   * handleVerification and socialLogin feed them from the LiveData that view returns.
   */
  public MediatorLiveData<Event<Result<OtpResponseData>>> registerOtpResult = new MediatorLiveData<>();

  public MediatorLiveData<Event<Result<OtpResponseData>>> loginOtpResult = new MediatorLiveData<>();

  public MediatorLiveData<Event<Result<OtpResponseData>>> otpRequestResult = new MediatorLiveData<>();

  public MediatorLiveData<Event<UserModel>> verifyResult = new MediatorLiveData<>();

  public MediatorLiveData<Event<UserModel>> socialLoginResult = new MediatorLiveData<>();

  public MediatorLiveData<UserModel> profileResult = new MediatorLiveData<>();

  /**
   * Filled with the country code, phone and email of an OTP request, then replaced by the user
   * returned from verification or social login; verifyOtp copies its guest flag into the request.
   */
  public UserModel currentUser = new UserModel();

  /**
   * One instance is reused for every failure, so each posted Event holds the same object with its
   * fields overwritten by the latest failure.
   */
  public FailureResponse failureResponse = new FailureResponse();
  public MutableLiveData<ValidationError> validationError = new MutableLiveData<>();

  /**
   * The source last attached by requestOtp, kept so that the next call can detach it.
   */
  public LiveData<Result<OtpResponseData>> latestOtpSource;

  /**
   * Set by submitOtpVerification from the saved store or address; it is not reset, so without a
   * saved address the values from an earlier call are sent again.
   */
  public String storeId;

  public boolean navigateAfterChange;

  public String addressType;

  public OtpViewModel(UserViewModel clientView) {
    super(clientView);
    view = clientView;
  }

  public void setNavigateAfterChange(boolean navigateAfterChange) {
    this.navigateAfterChange = navigateAfterChange;
  }

  public void setGuestFlow(boolean guestFlow) {
    isGuestFlow = guestFlow;
  }

  public boolean getGuestFlow() {
    return isGuestFlow;
  }

  public boolean isEmailValid(String email) {
    return AppUtils2.matchesRegex(email, view.getUserName());
  }

  public boolean isArabic2() {
    return view.isArabic();
  }

  public boolean hasSavedAddress() {
    return view.isLoggedIn();
  }

  public void setSocialLogin(boolean isSocialLogin) {
    this.isSocialLogin = isSocialLogin;
  }
  public void setPhoneFlow(boolean isPhone) {
    isPhoneFlow = isPhone;
  }

  /**
   * Updates the country preference, then clears the cart when asked and resyncs the menu and
   * address data.
   */
  public void onCountryChanged(boolean cleartable) {
    view.changeCountryInPreference();
    refreshCartAndAddress(cleartable);
  }

  /**
   * Does nothing when the validation has no country; otherwise the English and Arabic names are
   * written before changeCountryInPreference runs.
   */
  public void applyCountryValidation(ContrySpecificValidation base,boolean clearCart) {
    if (base.getCountry() != null) {
      AppContainer.getInstance().getPreferences().setCountryName(base.getCountry());
      AppContainer.getInstance().getPreferences().setCountryNameAr(base.getCountryAr());
      view.changeCountryInPreference();
      refreshCartAndAddress(clearCart);
    }
  }

  public void setCurrentUser(UserModel currentUser) {
    this.currentUser = currentUser;
  }

  /**
   * The previous source is detached first, so only the newest request's answer reaches
   * otpRequestResult.
   */
  public void requestOtp(OTPRequestModel model) {
    view.trackCheckout();
    failureResponse.setCode(101);
    if (latestOtpSource != null) {
      otpRequestResult.removeSource(latestOtpSource);
    }
    latestOtpSource = view.requestOtp(model);
    otpRequestResult.addSource(latestOtpSource, result -> {
      if (result.isSuccessful()) {
        otpRequestResult.setValue(new Event<>(result));
      } else {

        failureResponse.setMessage(result.getFailureResponse().getMessage());
        failureResponse.setCode(result.getFailureResponse().getCode());
        failureResponse.setStatus(result.getFailureResponse().getStatus());
        getFailureResponseLiveData().setValue(new Event<>(failureResponse));

      }
    });
  }

  /**
   * Builds the validator from the stored phone regex and the email regex and hands off to
   * sendRegisterOtp.
   */
  public void requestRegisterOtp(OTPRequestModel model) {
    view.trackLogin();

    sendRegisterOtp(model, new ProfileValidator(view.getDataManager().getPreferences().getPhoneRegex(),
      view.getEmailRegex()));
  }

  public void requestLoginOtp(OTPRequestModel model) {
    view.trackLogin();

    sendLoginOtp(model, new ProfileValidator(view.getDataManager().getPreferences().getPhoneRegex(),
      view.getEmailRegex()));
  }

  public ValidationError validatePhone(String phoneNumber, RegexValidator validator) {
    return validator.validate(phoneNumber);
  }

  /**
   * Only the length is checked: exactly four characters pass, so "12a4" passes, while "12345"
   * posts INCORRECT_LENGTH and returns false.
   */
  public boolean isValidOtp(String otp) {
    if (otp.length() != 4) {
      validationError.setValue(ValidationError.INCORRECT_LENGTH);
      return false;
    } else {
      return true;
    }
  }

  /**
   * A null error from the validator means valid; any other value is posted to validationError for
   * the screen to show.
   */
  public boolean checkPhoneNumber(String phn, ProfileValidator validator) {
    ValidationError error = validator.validate(phn);
    if (error != null) {
      validationError.setValue(error);
      return false;
    }
    return true;
  }

  /**
   * The request is sent only after the phone check passes, and currentUser takes the number and
   * email first. A failure is also reported through view.trackLogin with the failure code as text.
   * Sources attached here stay on registerOtpResult.
   */
  public void sendRegisterOtp(OTPRequestModel model, ProfileValidator validator) {

      if (checkPhoneNumber(model.getPhnNo(), validator)) {
        currentUser.setcCode(model.getcCode());
        currentUser.setPhnNo(model.getPhnNo());
        currentUser.setEmail(model.getEmail());
        failureResponse.setCode(100);
        registerOtpResult.addSource(view.requestOtp(model), result -> {
          if (result.isSuccessful()) {
            registerOtpResult.setValue(new Event<>(result));
          } else {
            view.trackLogin(result.getFailureResponse().getMessage(),
                    String.valueOf(result.getFailureResponse().getCode()));
            failureResponse.setMessage(result.getFailureResponse().getMessage());
            failureResponse.setCode(result.getFailureResponse().getCode());
            failureResponse.setStatus(result.getFailureResponse().getStatus());
            getFailureResponseLiveData().setValue(new Event<>(failureResponse));
          }
        });
      }

  }

  /**
   * Same flow as sendRegisterOtp, but the answer goes to loginOtpResult.
   */
  public void sendLoginOtp(OTPRequestModel model, ProfileValidator validator) {
    if (checkPhoneNumber(model.getPhnNo(), validator)) {
      currentUser.setcCode(model.getcCode());
      currentUser.setPhnNo(model.getPhnNo());
      currentUser.setEmail(model.getEmail());
      failureResponse.setCode(100);

      loginOtpResult.addSource(view.requestOtp(model), result -> {
        if (result.isSuccessful()) {
          loginOtpResult.setValue(new Event<>(result));
        } else {
          view.trackLogin(result.getFailureResponse().getMessage(),
                  String.valueOf(result.getFailureResponse().getCode()));
          failureResponse.setMessage(result.getFailureResponse().getMessage());
          failureResponse.setCode(result.getFailureResponse().getCode());
          failureResponse.setStatus(result.getFailureResponse().getStatus());
          getFailureResponseLiveData().setValue(new Event<>(failureResponse));
        }
      });
    }
  }

  /**
   * A saved store wins over a saved address for the store id and type. A blank confirmedCountry
   * falls back to the stored country key. Unlike verifyOtp, this path runs no length check and
   * never marks a user switch.
   */
  public void submitOtpVerification(String otp,String email,String confirmedCountry) {

    OTPVerificationRequestModel model = null;
    SavedAddress savedAddress = AppPreferences.getInstance().getSavedAddress();
    if (savedAddress != null && savedAddress.getStore() != null) {
      storeId = savedAddress.getStore().getId();
      addressType = savedAddress.getStore().getAddressType();
    }
   else if (savedAddress != null && savedAddress.getAddress() != null) {
      storeId = savedAddress.getAddress().getId();
      addressType = savedAddress.getAddress().getAddressType();
    }

    model = new OTPVerificationRequestModel("1",
      AppPreferences.getInstance().getGuestStatus(),
      StringUtils.isBlank(confirmedCountry)?AppPreferences.getInstance().getCountryKey():confirmedCountry,
      1, otp, email, storeId,addressType);
    handleOtpVerification(model, false);
  }


  /**
   * ADD_NUMBER is set only when a number is being added outside a user switch; for example,
   * isAddNumer true with isSwitchUser true leaves the verify mode unchanged. The request goes out
   * only if isValidOtp passes.
   */
  public void verifyOtp(OTPVerificationRequestModel model,boolean isSwitchUser,boolean isAddNumer,boolean isOtpViaEmail) {
    view.trackSearch();

    model.setIsGuest(currentUser.getIsGuest());
    if (isAddNumer && !isSwitchUser) {
      model.setVerifyOtpVia("ADD_NUMBER");
    }
    if (isValidOtp(model.getOtp())) {
      failureResponse.setCode(102);
      handleOtpVerification(model,isSwitchUser);
    }
  }

  public void onCountryChangeConfirmed() {
    view.changeCountryInPreference();
  }

  public boolean isPhoneValid(Editable phoneString) {
    return validatePhone(phoneString.toString().trim(), createEmailValidator()) == null;
  }

  public boolean getPhoneFlow() {
    return isPhoneFlow;
  }


  public void clearCart(boolean socialLoginSwitch) {
    view.clearCartTable(socialLoginSwitch);
  }



  /**
   * When asked, the cart table is cleared before the sync runs; the menu id and temporary menu id
   * come from the stored preferences.
   */
  public final void refreshCartAndAddress(boolean clearTable) {
    if (clearTable) {
      view.clearCartTable(false);
    }
    view.syncMenuHomeAddressData(clearTable, AppContainer.getInstance()
      .getPreferences().getMenuId(),AppContainer.getInstance().getPreferences().getMenuTempId());
  }

  public void onNavigateBack() {
    view.resetState();
  }

  public void trackLoginEvent(String eventType, String eventAction, String eventLabel, String flow, String errorType, String locationDisability) {
    AnalyticsEvents.trackOtp(eventType,eventAction,eventLabel,view.getCartId(),flow,errorType,locationDisability);
  }

  public final RegexValidator createEmailValidator() {
    return new RegexValidator(view.getEmailRegex());
  }

  public MediatorLiveData<UserModel> getProfileLiveData() {
    return profileResult;
  }

  public MediatorLiveData<Event<Result<OtpResponseData>>> getRegisterOtpResult() {
    return registerOtpResult;
  }

  public void onLogout() {
    view.logout();
  }

  /**
   * The session is cleared before the profile fetch starts. On success the UserModel itself is
   * posted, not an Event, and a select-country event is logged with the cart id.
   */
  public void fetchProfile() {
    view.clearSession();
    profileResult.addSource(view.fetchUserProfile(), result -> {
      if (result.isSuccessful()) {
        profileResult.setValue(result.getData());
        AnalyticsEvents.trackSelectCountry(view.getCartId());
      } else {
        failureResponse.setMessage(result.getFailureResponse().getMessage());
        failureResponse.setCode(result.getFailureResponse().getCode());
        failureResponse.setStatus(result.getFailureResponse().getStatus());
        getFailureResponseLiveData().setValue(new Event<>(failureResponse));
      }
    });
  }

  public MediatorLiveData<Event<Result<OtpResponseData>>> getLoginOtpResult() {
    return loginOtpResult;
  }

  /**
   * Uses the configured messages when the data manager, config and error messages all exist:
   * EMPTY_DATA gets the empty-phone text and any other error gets the invalid-phone text.
   * Otherwise the bundled empty_phone_invalid string is returned for every error type.
   */
  public String getPhoneErrorMessage(Context context, ValidationError errorType) {
    String message;
    if (view.getDataManager() != null
      && view.getDataManager().getPrefManager().getConfig() != null
      && view.getDataManager().getPrefManager().getConfig().getErrorMessages() != null) {
      if (errorType == ValidationError.EMPTY_DATA) {
        message = view.getDataManager().getPrefManager().getConfig().getErrorMessages().getVALIDATION().getEMPTYPHONENO();
      } else {
        message = view.getDataManager().getPrefManager().getConfig().getErrorMessages().getVALIDATION().getINVALIDPHONENO();
      }
      return message;
    } else {
      return context.getResources().getString(R.string.empty_phone_invalid);
    }
  }

  public MediatorLiveData<Event<Result<OtpResponseData>>> getOtpRequestResult() {
    return otpRequestResult;
  }

  /**
   * A stored locale key wins; without one, the language of the current locale is used.
   */
  public void loadDefaultLanguage() {
    languageLiveData.setValue(view.getDataManager().getPreferences().getLocaleKey()==null
            ? LocaleHelper.getCurrentLocale().getLanguage()
            : view.getDataManager().getPreferences().getLocaleKey());
  }

  public MutableLiveData<String> getLanguageLiveData() {
    return languageLiveData;
  }

  public MediatorLiveData<Event<UserModel>> getSocialLoginResult() {
    return socialLoginResult;
  }

  public UserModel getCurrentUser() {
    return currentUser;
  }

  /**
   * On success the provider name picks the tracking call ("FB" in any case versus all other
   * providers), currentUser becomes the returned user, and its phone is stored when present. The
   * user is saved when the profile step is 1, or when an email is present and verified; both can
   * hold, which saves it twice. The Event is posted after these writes.
   */
  public void socialLogin(SocialLoginRequest request) {
    failureResponse.setCode(103);
    socialLoginResult.addSource(view.loginWithSocial(request), result -> {
      if (result.isSuccessful()) {

            if (request.getProvider().equalsIgnoreCase("FB")) {
              view.trackAction();
            } else {
              view.trackRefresh();
            }
            this.currentUser = result.getData();
            if (currentUser.getPhnNo() != null) {
              AppPreferences.getInstance().setPhone(currentUser.getPhnNo());
            }
            if (currentUser.getProfileStep() == 1) {
              view.saveUser(currentUser);
              view.getDataManager().getPreferences().saveUser(currentUser);
            }
            if (!StringUtils.isBlank(currentUser.getEmail())) {
              if (currentUser.getEmailVerified() == 1) {
                view.saveUser(currentUser);
                view.getDataManager().getPreferences().saveUser(currentUser);
              }
            }
            socialLoginResult.setValue(new Event<>(result.getData()));

      } else {

        if (request.getProvider().equalsIgnoreCase("FB")) {
          view.trackScreen(result.getFailureResponse().getMessage());
        } else {
          view.trackError(result.getFailureResponse().getMessage());
        }
        failureResponse.setMessage(result.getFailureResponse().getMessage());
        failureResponse.setCode(result.getFailureResponse().getCode());
        failureResponse.setStatus(result.getFailureResponse().getStatus());
        getFailureResponseLiveData().setValue(new Event<>(failureResponse));
      }
    });
  }

  /**
   * Sends the request through view.verifyOtp and passes the answer to handleVerification.
   */
  public final void handleOtpVerification(OTPVerificationRequestModel model, boolean isSwitchUser) {
    handleVerification(view.verifyOtp(model), isSwitchUser);
  }

  /** The answer of an OTP check, or of a login with a number the partner verified (verifyAtBrand). */
  public final void handleVerification(LiveData<Result<UserModel>> answer, boolean isSwitchUser) {
    // On success currentUser is replaced even when the data is null, and the Event is posted
    // whatever the profile step. Only profile step 1 persists anything: the user is saved and the
    // cart synced, the login cart id is stored, the saved address is copied for the user when the
    // stored country key matches the user's country (case ignored), preferences keep the user on a
    // match or a switch, a switch resets the profile status and drops MULTI_PROFILE_DATA, and the
    // multi-profile list is updated last.
    verifyResult.addSource(answer, result -> {
      if (result.isSuccessful()) {
        view.trackShare();
        UserModel user = result.getData();
        currentUser = user;
        if (user != null && user.getProfileStep() == 1) {
          view.saveUser(currentUser);
          view.syncCart();

          if (view.getDataManager().getPreferences().getCountryKeyLower().equalsIgnoreCase(currentUser.getCountry())) {
            SavedAddress savedAddress = view.getDataManager().getPreferences().getSavedAddress();
            view.getDataManager().getPreferences().setLoginCartId(currentUser.getCartId());
            view.getDataManager().getPreferences().saveSavedAddressForUser(savedAddress);
          } else {
            view.getDataManager().getPreferences().setLoginCartId(currentUser.getCartId());
          }
          if (view.getDataManager().getPreferences().getCountryKeyLower().equalsIgnoreCase(currentUser.getCountry())|| isSwitchUser) {
            view.getDataManager().getPreferences().saveUser(currentUser);
          }
          if(isSwitchUser){
            view.getDataManager().getPreferences().setProfileStatus("failure");
            view.getDataManager().getPreferences().removePref("MULTI_PROFILE_DATA");
          }
          view.getDataManager().getPrefManager().saveMultiProfile(AppPreferences.getInstance().getMultiProfiles(), currentUser);

        }
        verifyResult.setValue(new Event<>(result.getData()));
      } else {
        // Failure tracking passes the result's status code, whereas the OTP request paths pass the
        // failure code.
        view.trackPurchase(result.getFailureResponse().getMessage());
        view.trackLogin(result.getFailureResponse().getMessage(),
          String.valueOf(result.getStatusCode()));
        failureResponse.setMessage(result.getFailureResponse().getMessage());
        failureResponse.setCode(result.getFailureResponse().getCode());
        failureResponse.setStatus(result.getFailureResponse().getStatus());
        getFailureResponseLiveData().setValue(new Event<>(failureResponse));
      }
    });
  }

  public MediatorLiveData<Event<UserModel>> getVerifyResult() {
    return verifyResult;
  }

  public String getCountry() {
      return view.getUserId();
  }

  public boolean isSocialLoginFlow() {
    return isSocialLogin;
  }

  public MutableLiveData<ValidationError> getValidationError() {
    return validationError;
  }
}
