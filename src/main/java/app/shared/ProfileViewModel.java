/*
 * Sends profile edits, OTP requests and marketing-consent changes to the API and hands each reply
 * back through its own LiveData, posting it with postValue so it can be set from any thread. Every
 * request is sent once, with no retry. Analytics calls record saved-card views and user profiles.
 */
package app.shared;

import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentResponse;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;
import com.sydevan.me.data.model.otp.OtpResponseData;

public class ProfileViewModel extends MenuCartRepository {

    public AppContainer dataManager;

    public ProfileViewModel(AppContainer appContainer) {
        super(appContainer);
        dataManager = appContainer;
    }

    @Override
    public AppContainer getDataManager() {
        return dataManager;
    }

    public void logViewSavedCard() {
        AnalyticsEvents.trackViewSavedCard();
    }

    /**
     * Returns the lower-case country key from the preferences singleton, not from dataManager.
     */
    public String getCurrentUserId() {
        return AppPreferences.getInstance().getCountryKeyLower();
    }

    /**
     * Goes through the ApiManager singleton instead of dataManager's API service, as requestOtp
     * does too.
     */
    public LiveData<Result<UserModel>> updateProfile(EditProfileRequest request) {
        MutableLiveData<Result<UserModel>> liveData = new MutableLiveData<>();
        ApiManager.getInstance()
                .editProfile(request)
                .enqueue(new NetworkCallback<UserModel>() {
                    @Override
                    public void onResponse(Result<UserModel> result) {
                        liveData.postValue(result);
                    }

                });
        return liveData;
    }

    public LiveData<Result<OtpResponseData>> requestOtp(OTPRequestModel otpRequestModel) {
        MutableLiveData<Result<OtpResponseData>> liveData = new MutableLiveData<>();

        ApiManager.getInstance()
                .sendOtp(otpRequestModel)
                .enqueue(new NetworkCallback<OtpResponseData>() {
                    @Override
                    public void onResponse(Result<OtpResponseData> result) {
                        liveData.postValue(result);
                    }
                });
        return liveData;
    }

    public MutableLiveData<Result<MarketingConsentResponse>> updateMarketingConsent(MarketingConsentStatus consentStatus) {
        MutableLiveData<Result<MarketingConsentResponse>> liveData = new MutableLiveData<>();
        dataManager.getApiService()
                .updateMarketingConsentStatus(consentStatus)
                .enqueue(new NetworkCallback<MarketingConsentResponse>() {
                    @Override
                    public void onResponse(Result<MarketingConsentResponse> result) {
                        liveData.postValue(result);
                    }
                });
        return liveData;
    }

    /**
     * Only sends the user model to analytics with the flag false; nothing is stored here.
     */
    public void saveUser(UserModel userModel) {
        AnalyticsEvents2.trackUserProfile(userModel, false);
    }


}
