/*
 * Screen-level data access for saved cards, login state and OTP requests, built on the
 * AppContainer passed in. Network methods enqueue a call on the API service and return a LiveData
 * at once; the result arrives later through postValue, which may be called off the main thread.
 * Some methods fill a MediatorLiveData supplied by the caller, so repeated calls keep posting into
 * the same observed object. The others create a fresh MutableLiveData on each call. The remaining
 * getters read values straight from the stored preferences.
 */
package app.shared;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

public class SavedCardViewModel extends MenuCartRepository {
    public final AppContainer repository;

    public SavedCardViewModel(AppContainer repository) {
        super(repository);
        this.repository = repository;
    }

    /**
     * Returns the same liveData it was given, still empty; observers see the Result for the
     * requested page once the call completes.
     */
    public MediatorLiveData<Result<List<SavedCard>>> fetchSavedCards(final MediatorLiveData<Result<List<SavedCard>>> liveData, int page, String authentication) {
        repository.getApiService().getSavedCards(page,authentication).enqueue(new NetworkCallback<List<SavedCard>>() {
            @Override
            public void onResponse(Result<List<SavedCard>> param) {
                liveData.postValue(param);
            }
        });
        return liveData;
    }

    public MediatorLiveData<Event<Result<Boolean>>> deleteSavedCard(final MediatorLiveData<Event<Result<Boolean>>> liveData, String cardId) {

        repository.getApiService().deleteSavedCard(cardId).enqueue(new NetworkCallback<Boolean>() {
            @Override
            public void onResponse(Result<Boolean> param) {
                // Each delete result is wrapped in a new Event before posting, so every response
                // reaches observers as its own object.
                liveData.postValue(new Event<Result<Boolean>>(param));
            }
        });
        return liveData;
    }


    /**
     * Only forwards the card to AnalyticsEvents.trackDeleteSavedCard; it stores no selection.
     */
    public void selectSavedCard(SavedCard item) {
        AnalyticsEvents.trackDeleteSavedCard(item);
    }

    public boolean isLoggedIn() {
        return repository.getPreferences().isLoggedIn();
    }

    public String getAccessToken() {
        return repository.getPreferences().getAccessToken();
    }

    /**
     * Returns the first non-null profile whose country name equals the selected country, ignoring
     * case. It returns null when the list is null or empty, or when no entry matches.
     */
    public MultiProfileData getCountryProfile() {
        List<MultiProfileData> multiProfileList = repository.getPreferences().getMultiProfileList();
        if (multiProfileList != null && multiProfileList.size() > 0) {
            for (MultiProfileData data : multiProfileList) {
                if (data != null && data.getCountryName().equalsIgnoreCase(repository.getPreferences().getSelectedCountry()))
                    return data;
            }
        }

        return null;
    }



    /**
     * Despite its name, this fetches through getSavedCardsList; each call makes a new LiveData and
     * starts a new request.
     */
    public LiveData<Result<PaymentOption>>getDefaultPaymentOption(){
        MutableLiveData<Result<PaymentOption>> liveData = new MutableLiveData<>();
        repository.getApiService()
                .getSavedCardsList()
                .enqueue(new NetworkCallback<PaymentOption>() {
                    @Override
                    public void onResponse(Result<PaymentOption> param) {
                        liveData.postValue(param);
                    }
                });

        return liveData;
    }

    /**
     * Returns null when no user is stored, instead of throwing.
     */
    public String getUserSocialKey() {
        UserModel u = repository.getPreferences().getUser();
        if (u!=null)
            return u.getSocialKey();
        else
            return null;
    }



    public boolean isGuestMode() {
        return repository.getPreferences().isGuestMode();

    }


    /**
     * Each call sends a new OTP request and returns its own LiveData, so repeated calls do not
     * share results.
     */
    public LiveData<Result<OtpResponseData>> requestOtp(OTPRequestModel otpRequest) {
        MutableLiveData<Result<OtpResponseData>> liveData = new MutableLiveData<>();
        repository.getApiService()
                .sendOtp(otpRequest)
                .enqueue(new NetworkCallback<OtpResponseData>() {
                    @Override
                    public void onResponse(Result<OtpResponseData> param) {
                        liveData.postValue(param);
                    }
                });

        return liveData;
    }
}
