/*
 * Connects saved-card screens to the saved-card repository, the OTP repository and the stored user
 * preferences. Each network method starts a request with a new SavedCardsRepository built from the
 * session's API client, and posts the result into a live-data object when the callback arrives.
 * The live data is returned before the request finishes. The other methods read the session
 * preferences directly.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.savedcards.LightningPayCardStatus;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.torlevex.api.model.savedcards.SavedCardModel;

import java.util.List;

public class SavedCardsViewModel extends CartSyncManager {

    /**
     * The session supplies the API client for each request and the preferences that the getters
     * read.
     */
    public final AppSession session;

    public SavedCardsViewModel(AppSession appSession) {
        super(appSession);
        this.session = appSession;
    }

    /**
     * The caller's live data is returned as passed in, and the result is posted to it when the
     * repository calls back, so observers see the list only after the call completes.
     */
    public EventLiveData<Result<List<SavedCard>>> fetchSavedCards(final EventLiveData<Result<List<SavedCard>>> orderData, int status, String orderType) {

        new SavedCardsRepository(session.getApiClient())
                .fetchCards(new LightningPayCardStatus(status, orderType), new ResultCallback2<List<SavedCard>>() {
                    @Override
                    public void onResult(Result<List<SavedCard>> result) {
                        orderData.postValue(result);
                    }
                });

        return orderData;

    }


    /**
     * The result is wrapped in an Event before it is posted to the caller's live data.
     */
    public EventLiveData<Event<Result<Boolean>>> verifyCard(final EventLiveData<Event<Result<Boolean>>> orderData, final String tokenId) {
        new SavedCardsRepository(session.getApiClient())
                .verifyCard(tokenId, new ResultCallback2<Boolean>() {
                    @Override
                    public void onResult(Result<Boolean> result) {
                        orderData.postValue(new Event<>(result));
                    }
                });

        return orderData;

    }


    /**
     * Only an analytics event is recorded for the card here.
     */
    public void removeSavedCard(SavedCard card) {
        AnalyticsEvents.logDeleteSavedCard(card);
    }

    public boolean isPaymentEnabled() {
        return session.getPreferences().isPaymentEnabled();
    }

    public String getUserName() {
        return session.getPreferences().getUserName();
    }

    /**
     * Returns the first non-null verified profile whose id matches the selected profile id,
     * ignoring case, or null when the list is null, empty or has no match.
     */
    public VerifiedProfile findSelectedCard() {
        List<VerifiedProfile> profiles = session.getPreferences().getVerifiedProfiles();
        if (profiles != null && profiles.size() > 0) {
            for (VerifiedProfile verifiedProfile : profiles) {
                if (verifiedProfile != null && verifiedProfile.getId().equalsIgnoreCase(session.getPreferences().getSelectedProfileId())) {
                    return verifiedProfile;
                }
            }
        }
        return null;
    }


    /**
     * A fresh live-data object is created on each call, so each caller observes only its own
     * request.
     */
    public androidx.lifecycle.MutableLiveData<Result<SavedCardModel>> fetchSavedCardModel() {

        final MutableData<Result<SavedCardModel>> liveData = new MutableData<>();
        new SavedCardsRepository(session.getApiClient())
                .fetchSavedCardModel(new ResultCallback2<SavedCardModel>() {
                    @Override
                    public void onResult(Result<SavedCardModel> result) {

                        liveData.postValue(result);
                    }
                });

        return liveData;
    }


    /**
     * Returns null when no user model is stored.
     */
    public String getSocialLoginKey() {
        UserModel userModel = session.getPreferences().getUserModel();
        if (userModel != null) {
            return userModel.getSocialKey();
        } else {
            return null;
        }
    }

    public boolean isWalletEnabled() {
        return session.getPreferences().isWalletEnabled();
    }


    /**
     * The OTP repository posts the response into the live data that is created here and returned
     * at once.
     */
    public androidx.lifecycle.MutableLiveData<Result<OtpResponseData>> requestOtp(OTPRequestModel otpRequestModel) {

        final EventLiveData<Result<OtpResponseData>> liveData = new EventLiveData<>();
        onBoardingADPRepo.requestOtp(otpRequestModel, liveData);
        return liveData;
    }


}
