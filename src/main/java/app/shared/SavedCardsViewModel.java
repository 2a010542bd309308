/*
 * Backs a saved-cards screen by forwarding to the repository and exposing results through
 * MediatorLiveData fields. fetchSavedCards and deleteCard hand a field to the repository to fill
 * and return that same field, so every call reuses one observable. loadSavedCards and requestOtp
 * subscribe their fields to repository live data. Successes go to the field and failures to the
 * inherited failure live data.
 */
package app.shared;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.MultiProfileData;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

public class SavedCardsViewModel extends InstructionsViewModel {
    public final SavedCardViewModel repository;

    public MediatorLiveData<List<SavedCard>> userCardsLiveData = new MediatorLiveData<>();

    public MediatorLiveData<Event<Result<Boolean>>> deleteCardLiveData = new MediatorLiveData<>();

    public MediatorLiveData<Event<OtpResponseData>> otpLiveData = new MediatorLiveData<>();

    public MediatorLiveData<Result<List<SavedCard>>> savedCardsResultLiveData = new MediatorLiveData<>();

    public SavedCardsViewModel(SavedCardViewModel repository) {
        super(repository);
        this.repository = repository;
    }

    public MediatorLiveData<List<SavedCard>> getSavedCardsLiveData() {
        return userCardsLiveData;
    }

    public MediatorLiveData<Event<OtpResponseData>> getOtpResponses() {
        return otpLiveData;
    }

    /**
     * Returns the same savedCardsResultLiveData on every call; the repository posts results into
     * it.
     */
    public MediatorLiveData<Result<List<SavedCard>>> fetchSavedCards(int totalCount, String currentToken) {
        repository.fetchSavedCards(savedCardsResultLiveData, totalCount, currentToken);
        return savedCardsResultLiveData;
    }

    /**
     * Results arrive wrapped in Event, in the same deleteCardLiveData on each call.
     */
    public MediatorLiveData<Event<Result<Boolean>>> deleteCard(String cardId) {
        repository.deleteSavedCard(deleteCardLiveData, cardId);
        return deleteCardLiveData;
    }

    public void loadSavedCards() {
        // On success, the user's cards plus one trailing view-card entry are published; on
        // failure, only the failure response is forwarded, wrapped in an Event.
        userCardsLiveData.addSource(repository.getDefaultPaymentOption(), result -> {
            if (result.isSuccessful()) {
                userCardsLiveData.setValue(appendViewCard(result.getData().getUserCards(), result.getData().isShowSavedCards()));
            } else {
                getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    public void requestOtp(String mobileNumber, String countryCode, String email, String name) {
        // The login type is "SOCIAL" when the user has a non-blank social key, otherwise empty.
        OTPRequestModel otpRequestModel = new OTPRequestModel(
                email,
                countryCode,
                mobileNumber,
                name,
                StringUtils.isBlank(repository.getUserSocialKey()) ? "" : "SOCIAL",
                ""
        );
        otpLiveData.addSource(repository.requestOtp(otpRequestModel), new Observer<Result<OtpResponseData>>() {
            @Override
            public void onChanged(Result<OtpResponseData> result) {
                if (result.isSuccessful()) {
                    otpLiveData.setValue(new Event<>(result.getData()));
                } else {
                    getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    /**
     * Passes the card to the repository's selectSavedCard.
     */
    public void removeCard(SavedCard card) {
        repository.selectSavedCard(card);
    }

    public boolean canSaveCard() {
        return repository.isLoggedIn();
    }

    public String getUserToken() {
        return repository.getAccessToken();
    }

    public String getLoginType() {
        return repository.getUserSocialKey();
    }

    public MultiProfileData getMultiProfileData() {
        return repository.getCountryProfile();
    }

    /**
     * An OTP is required exactly when the repository reports guest mode.
     */
    public boolean isOtpRequired() {
        return repository.isGuestMode();
    }

    /**
     * Mutates and returns the given list with one extra view-card entry at the end; a null list is
     * returned as null with nothing added. Example: two cards in, three entries out.
     */
    public final List<SavedCard> appendViewCard(List<SavedCard> items, boolean isCardAllowed) {
        if (items != null) {
            items.add(createViewCard(isCardAllowed));
        }

        return items;
    }

    public final SavedCard createViewCard(boolean isAllowed) {
        SavedCard savedCard = new SavedCard();
        // Maps the flag to view type 1 when true and 2 when false.
        savedCard.setViewType(isAllowed ? 1 : 2);
        return savedCard;
    }
}
