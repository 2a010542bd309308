/*
 * Runs account flows on top of MenuCartRepository: guest login, profile create and edit, social
 * login, OTP send and verify, and brand verification. Each network method creates a fresh
 * MediatorLiveData, enqueues an ApiManager call with a NetworkCallback, and posts the resulting
 * Result into that holder. Login-type calls also copy the accessToken and refreshToken response
 * headers into AppPreferences when the HTTP response succeeds. User state is shared through
 * dataManager's preferences, AppPreferences and a raw SharedPreferences file for a few flags. Many
 * small methods just forward to one AnalyticsEvents call; read the body to see which event fires.
 */
package app.shared;

import com.torlevex.api.model.onboarding.VerifyAtBrandRequest;
import androidx.lifecycle.MediatorLiveData;
import retrofit2.Call;
import retrofit2.Response;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventScreenName;

import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.ProfileRequest;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.NetworkHeaders;

public class UserViewModel extends MenuCartRepository {

    /**
     * The same AppContainer passed to the superclass; most preference reads and writes go through
     * its getPreferences.
     */
    public AppContainer dataManager;

    public UserViewModel(AppContainer appContainer) {
        super(appContainer);
        this.dataManager = appContainer;
    }

    /**
     * Lets the fetchUserProfile callback reach the preferences through UserViewModel.this.
     */
    public static AppContainer dataManagerOf(UserViewModel viewModel) {
        return viewModel.dataManager;
    }

    public LiveData<Result<UserModel>> fetchUserProfile() {
        // A new holder per call, so each caller observes only this request's result. postValue may
        // be called from any thread and delivers on the main thread, where only the latest pending
        // value is seen.
        MediatorLiveData<Result<UserModel>> liveData = new MediatorLiveData<>();

        ApiManager.getInstance().guestLogin().enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Call<BaseResponse<UserModel>> call, Response<BaseResponse<UserModel>> response) {
                // The superclass handler runs first. The token headers are read only for a
                // successful HTTP status, and a missing header is passed on as null.
                super.onResponse(call, response);

                if (response.isSuccessful()) {
                    AppPreferences.getInstance().setAccessToken(response.headers().get("accessToken"));
                    AppPreferences.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                }
            }

            @Override
            public void onResponse(Result<UserModel> data) {

                // On success the stored user data is cleared before the new cart id is saved, so
                // the clear cannot remove it. A successful result must carry data, or
                // getData().getCartId() throws NullPointerException.
                if (data.isSuccessful()) {
                    dataManagerOf(UserViewModel.this).getPreferences().clearUserData();
                    dataManagerOf(UserViewModel.this).getPreferences().setCartId(data.getData().getCartId());
                }
                liveData.postValue(data);
            }
        });


        return liveData;
    }


    /**
     * Creates the profile and, like the login calls, stores the token headers from a successful
     * response before posting the result.
     */
    public LiveData<Result<UserModel>> updateProfile(ProfileRequest profileRequest) {
        MediatorLiveData<Result<UserModel>> liveData = new MediatorLiveData<>();

        ApiManager.getInstance().createProfile(profileRequest).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Call<BaseResponse<UserModel>> call, Response<BaseResponse<UserModel>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    AppPreferences.getInstance().setAccessToken(response.headers().get("accessToken"));
                    AppPreferences.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                }
            }

            @Override
            public void onResponse(Result<UserModel> data) {
                liveData.postValue(data);
            }
        });
        return liveData;
    }


    /**
     * Editing posts the result without touching the stored tokens.
     */
    public LiveData<Result<UserModel>> editProfile(EditProfileRequest requestModel) {
        MediatorLiveData<Result<UserModel>> liveData = new MediatorLiveData<>();

        ApiManager.getInstance().editProfile(requestModel).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> userModelResult) {
                liveData.postValue(userModelResult);
            }
        });

        return liveData;
    }

    public LiveData<Result<UserModel>> loginWithSocial(SocialLoginRequest requestModel) {
        MediatorLiveData<Result<UserModel>> liveData = new MediatorLiveData<>();

        ApiManager.getInstance().socialLogin(requestModel).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Call<BaseResponse<UserModel>> call, Response<BaseResponse<UserModel>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    AppPreferences.getInstance().setAccessToken(response.headers().get("accessToken"));
                    AppPreferences.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                }

            }

            @Override
            public void onResponse(Result<UserModel> userModelResult) {

                liveData.postValue(userModelResult);
                // The result's message is stored in AppPreferences whether or not the login
                // succeeded.
                AppPreferences.getInstance().setApiMessage(userModelResult.getMsg());

            }
        });

        return liveData;
    }

    public boolean isLoggedIn() {
        // Reads the social-login-enabled flag from preferences; no token or user check is made.
        return dataManager.getPreferences().isSocialLoginEnabled();
    }
    /**
     * Its only effect is the trackFacebookLogin event.
     */
    public void resetState() {
        AnalyticsEvents.trackFacebookLogin();
    }

    /**
     * Sends the user to the profile analytics tracker with the flag true; nothing is written to
     * preferences.
     */
    public void saveUser(UserModel currentUser) {
        AnalyticsEvents2.trackUserProfile(currentUser, true);
    }

    /**
     * The OTP request posts its result without reading any headers.
     */
    public LiveData<Result<OtpResponseData>> requestOtp(OTPRequestModel requestModel) {
        MediatorLiveData<Result<OtpResponseData>> liveData = new MediatorLiveData<>();

        ApiManager.getInstance().sendOtp(requestModel).enqueue(new NetworkCallback<OtpResponseData>() {
            @Override
            public void onResponse(Result<OtpResponseData> data) {
                liveData.postValue(data);
            }
        });

        return liveData;
    }

    /**
     * Logs in with a phone number already verified at the brand, without an OTP; a success stores
     * the tokens from the response headers as verifyOtp does.
     */
    public LiveData<Result<UserModel>> verifyAtBrand(VerifyAtBrandRequest request) {
        MediatorLiveData<Result<UserModel>> liveData = new MediatorLiveData<>();
        // Calls the API client directly rather than through an ApiManager method.
        ApiManager.getInstance().apiClient.verifyAtBrand(request).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Call<BaseResponse<UserModel>> call, Response<BaseResponse<UserModel>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    AppPreferences.getInstance().setAccessToken(response.headers().get("accessToken"));
                    AppPreferences.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                }
            }

            @Override
            public void onResponse(Result<UserModel> result) {
                liveData.postValue(result);
            }
        });
        return liveData;
    }

    public LiveData<Result<UserModel>> verifyOtp(OTPVerificationRequestModel requestModel) {
        MediatorLiveData<Result<UserModel>> liveData = new MediatorLiveData<>();

        ApiManager.getInstance().verifyOtp(requestModel).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Call<BaseResponse<UserModel>> call, Response<BaseResponse<UserModel>> response) {
                super.onResponse(call, response);
                if (response.isSuccessful()) {
                    AppPreferences.getInstance().setAccessToken(response.headers().get("accessToken"));
                    AppPreferences.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                }

            }

            @Override
            public void onResponse(Result<UserModel> userModelResult) {
                liveData.postValue(userModelResult);
            }
        });

        return liveData;
    }

    /**
     * Its only effect is the trackGoogleLogin event; tokens and preferences stay as they are.
     */
    public void logout() {
        AnalyticsEvents.trackGoogleLogin();
    }

   @Override
    public AppContainer getDataManager() {
       return dataManager;
    }

    @Override
    public boolean isArabic() {
        // The match ignores case, so "ar" and "AR" count too; a null locale key throws
        // NullPointerException.
        return dataManager.getPreferences().getLocaleKey().equalsIgnoreCase("Ar");
    }

    public void trackEvent(String analyticsEvent) {
        AnalyticsEvents.trackSignUpFailure(analyticsEvent);
    }

    public String getCartId() {
        return dataManager.getPreferences().getCurrentCartId();
    }

    public UserModel getCurrentUser() {
        // Prefers the logged-in user when preferences hold user info, and otherwise falls back to
        // the guest user.
        return dataManager.getPreferences().hasUserInfo() ? dataManager.getPreferences().getLoggedInUser() : dataManager.getPreferences().getGuestUser();
    }

    public String getUserId() {
        // Returns the preference value read by getInvalidPhoneMessage.
        return dataManager.getPreferences().getInvalidPhoneMessage();
    }

    public String getUserName() {
        // Returns the preference value read by getNumStartRegex.
        return dataManager.getPreferences().getNumStartRegex();
    }

    public void trackError(String errorMessage) {
        AnalyticsEvents.trackGoogleLoginErrorMessage(errorMessage);
    }

    public void trackAppOpen() {
        AnalyticsEvents.trackSignUpSuccess();
    }

    public void trackLogin(String errorMessage, String errorType) {
        AnalyticsEvents.trackLoginFailure(errorMessage,errorType, "Manual");
    }

    /**
     * Fires a manual login-success event, then a select-country event carrying the current cart
     * id.
     */
    public void syncCart() {
        AnalyticsEvents.trackLoginSuccess("Manual");
        AnalyticsEvents.trackSelectCountry(dataManager.getPreferences().getCurrentCartId());
    }

    public void trackShare() {
        AnalyticsEvents.trackOtpSuccess();
    }

    public void trackSearch() {
        AnalyticsEvents.trackOtpClick();
    }

    public void trackScreen(String screenName) {
        AnalyticsEvents.trackGoogleLoginFailure(screenName);
    }

    public void trackPurchase(String occasion) {
        AnalyticsEvents.trackOtpFailure(occasion);
    }

    public void trackAction() {
        AnalyticsEvents.trackLoginSuccess("Facebook");
    }

    public void trackRefresh() {
        AnalyticsEvents.trackLoginSuccess("Google");
    }

    public void trackCheckout() {
        AnalyticsEvents.trackResendClicked();
    }

    public void clearPreferences() {
        AnalyticsEvents.trackSignUpAttempt();
    }

    public void clearSession() {
        AnalyticsEvents.trackSkipLoginAndContinue();
    }

    public void trackLogin() {
        AnalyticsEvents.trackLoginAttempt("Manual");
    }

    public void clearState() {
        AnalyticsEvents.trackPhoneNumberSubmission();
    }

    /**
     * Opens the app's private preferences file named by PrefManager.PREF_NAME on each call. The
     * setters below use apply, which updates memory at once and writes to disk in the background.
     */
    private SharedPreferences store() {
        return App.getAppContext().getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Where the OTP goes ("email" or the phone); read back as the login mode. */
    public void setOtpSource(String source) {
        store().edit().putString("loginMode", source).apply();
    }

    public void setFirstLoginFlag(boolean flag) {
        store().edit().putBoolean("firstLogin", flag).apply();
    }

    public void saveFirstAmrLogin(boolean flag) {
        store().edit().putBoolean("firstAmrLogin", flag).apply();
    }

    public void saveSelectedStore(String selectedStore) {
        store().edit().putString("selectedStoreName", selectedStore).apply();
    }

    public void saveLocale(String locale) {
        dataManager.getPreferences().setLanguage(locale);
    }

    /**
     * Both progress methods pass an empty message to the inherited helper and differ only in the
     * show flag.
     */
    public void showProgress() {
        showHideProgressWithErrorHandle(true, "");
    }

    public void dismissProgress() {
        showHideProgressWithErrorHandle(false, "");
    }

    public String getCountry() {
        return dataManager.getPrefManager().getCountry2();
    }

    public String getAMRDeviceId() {
        return dataManager.getPreferences().getDeviceId();
    }

    public void updateDeviceIdForHeader() {
        // Copies the stored device id into the shared NetworkHeaders holder at call time, so a
        // later change to the stored id needs another call.
        NetworkHeaders.Holder.INSTANCE.setAmrDeviceId(getAMRDeviceId());
    }

    public void loginSuccessWalaLogin(String page) {
        AnalyticsTracker.trackSessionStart(page);
    }

    /** The home opened right after a login: the logged-in user becomes the analytics identity. */
    public void onLogin() {
        personalizationIdentityEvent(null, dataManager.getPreferences().getUserId());
    }

    public void handleFacebookFailure(String message, int code) {
        // Tracks the failure with an empty error type and Facebook as the source.
        AnalyticsEvents.trackLoginFailure(message, "", "Facebook");
    }

    public void personalizationIdentityEvent(EventScreenName screenName, String customerId) {
        // Null or blank customer ids are skipped, so no identity is set for them.
        if (!CartSpanUtils.isNullOrBlank(customerId)) t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents.setUserIdentity(customerId);
    }

    public boolean isLoyaltyFeatureEnable() {
        return dataManager.getPreferences().isLoyaltyEnabled();
    }

    public boolean checkAmrEnabled() {
        return dataManager.getPrefManager().isAmrEnabled();
    }

    /** The stored user's phone number, or their e-mail when they have no number. */
    public String getLoginIdentifier() {
        UserModel user = getCurrentUser();
        // A missing user gives an empty string. A blank phone number falls back to the e-mail,
        // which may itself be empty or null.
        if (user == null) return "";
        return CartSpanUtils.isNullOrBlank(user.getPhnNo()) ? user.getEmail() : user.getPhnNo();
    }

    /** The messages for the user are posted to the given holder from now on. */
    public void dispatchMessage(MutableLiveData<Event<String>> liveData) {
        dataManager.getPreferences().setMessageLiveData(liveData);
    }

    public void clearCartState() {
        // Delegates to the inherited clearCartTable with false; what false selects is decided
        // there.
        clearCartTable(false);
    }
}
