/*
 * Profile screen model over an AppSession that reads user, nationality and country data from
 * stored preferences and works out how complete a profile is. It starts network calls whose
 * results come back through LiveData objects, which are returned at once and filled later. Profile
 * fetches store the list in the settings before posting it, and consent results post through the
 * live data's own postValue. It also fires analytics for saved cards and user profiles.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.torlevex.api.model.Nationality;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentResponse;
import com.sydevan.me.data.model.marketing_consent.MarketingConsentStatus;
import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.NetworkCallback;

import app.shared.AnalyticsEvents2;

import java.util.List;
import java.util.Locale;

public class ProfileViewModel3 extends BaseViewModel2 {
    /**
     * The same session passed to the superclass, kept with its AppSession type and returned by
     * getDataManager.
     */
    public AppSession dataManager;

    public ProfileViewModel3(AppSession dataManager) {
        super(dataManager);
        this.dataManager = dataManager;
    }

    @Override
    public String getCountry() {
        return PrefManager.getInstance().getCountry2();
    }

    @Override
    public AppSession getDataManager() {
        return dataManager;
    }

    @Override
    public Nationality getSelectedNationality() {
        // The stored code becomes the region of a Locale with no language, so the display name
        // comes out in the device's default locale.
        String code = dataManager.getPreferences().getNationality();
        return new Nationality(code, new Locale("", code).getDisplayCountry());
    }


    public void logViewSavedCard(){
        AnalyticsEvents.logViewSavedCard();
    }

    public String getLocalizedCountryName() {
        // The home-image value serves as the country code for the flag URL builder, and a null
        // country2 would fail at toLowerCase.
        String countryCode = dataManager.getPreferences().getHomeImage();
        return AppUtils.buildCountryFlagUrl(countryCode  , PrefManager.getInstance().getCountry2().toLowerCase());
    }

    public String getLocalizedName(String nameLatin) {
        String countryCode = dataManager.getPreferences().getHomeImage();
        return AppUtils.buildCountryFlagUrl(countryCode  ,nameLatin.toLowerCase());
    }

    public UserModel getCurrentUser() {
        return dataManager.getPreferences().getUserModel();
    }

    public int getProfileCompletion(UserModel user) {
        if (user == null) return 0;
        // Four checks are worth 25 each: phone verified, nationality set, birth date not blank and
        // gender not blank. A verified user with a nationality and a gender but no birth date
        // scores 75.
        int percent = user.getPhnVerified() == 1 ? 25 : 0;
        if(user.getNationality() !=null)
            percent += 25;
        if(!CartSpanUtils.isNullOrBlank(user.getDob())){
            percent += 25;
        }
        if(!CartSpanUtils.isNullOrBlank(user.getGender())){
            percent += 25;
        }
        return percent;
    }

    public androidx.lifecycle.LiveData<Result<UserModel>> updateProfile(EditProfileRequest requestBody) {
        // Returned before the request finishes, and ProfileRepo fills liveData when the result
        // arrives.
        EventLiveData<Result<UserModel>> liveData = new EventLiveData<>();
        new ProfileRepo(dataManager.getApiHelper()).updateProfile(requestBody, liveData);
        return liveData;
    }

    public boolean isPhoneVerified() {
        // Reads the complete-profile-popup flag, the same flag that setTermsAccepted writes.
        return dataManager.getPreferences().isCompleteProfilePopupShown();
    }

    public androidx.lifecycle.LiveData<Result<OtpResponseData>> requestOtp(OTPRequestModel otp) {
        EventLiveData<Result<OtpResponseData>> liveData = new EventLiveData<>();
        // onBoardingADPRepo comes from the superclass, and the OTP result is delivered into
        // liveData.
        onBoardingADPRepo.sendOtp(otp, liveData);
        return liveData;
    }


    public void setTermsAccepted(boolean b) {
        dataManager.getPreferences().setCompleteProfilePopupShown(b);
    }

    public MutableData<Result<MarketingConsentResponse>> updateMarketingConsent(MarketingConsentStatus marketingConsentStatus) {
        MutableData<Result<MarketingConsentResponse>> liveData = new MutableData<>();
        // liveData::postValue is the callback, so the consent result reaches observers through it.
        new MarketingRepository(dataManager.getApiHelper()).updateConsent(marketingConsentStatus ,liveData::postValue);
        return liveData;
    }

    /**
     * The user's profiles from the server; kept in the settings on success, null posted otherwise.
     */
    public MutableData<List<UserModel>> getProfile() {
        MutableData<List<UserModel>> liveData = new MutableData<>();
        dataManager.getApiHelper().getProfile().enqueue(new NetworkCallback<List<UserModel>>() {
            @Override
            public void onResponse(Result<List<UserModel>> result) {
                // An empty list counts as failure: the status is not set, nothing is stored and
                // null is posted.
                if (result.isSuccessful() && result.getData() != null && result.getData().size() > 0) {
                    dataManager.getSettings().setProfileStatus("success");
                    dataManager.getSettings().setUserProfiles(result.getData());
                    liveData.postValue(result.getData());
                } else {
                    liveData.postValue(null);
                }
            }
        });
        return liveData;
    }

    public boolean isProfileCompleted(UserModel user) {
        // True only when all four checks in getProfileCompletion pass, and a null user scores 0,
        // so it gives false.
        return getProfileCompletion(user) == 100;
    }

    public String getDateOfBirth() {
        UserModel user = getCurrentUser();
        return user == null ? null : user.getDob();
    }

    /**
     * The first of the stored phone numbers that is verified, or null.
     */
    public MultiProfileData getFirstVerifiedProfile() {
        List<MultiProfileData> profiles = dataManager.getPreferences().getMultiProfileList();
        if (profiles != null) {
            for (MultiProfileData profile : profiles) {
                // List order decides which verified entry wins, and a null list returns null just
                // like a list with none verified.
                if (profile.getIsPhoneVerified() == 1) {
                    return profile;
                }
            }
        }
        return null;
    }

    public void saveUser(UserModel userModel){
        // Only sends the user to analytics with the flag false, and nothing is saved to
        // preferences here.
        AnalyticsEvents2.trackUserProfile(userModel, false);
    }

}
