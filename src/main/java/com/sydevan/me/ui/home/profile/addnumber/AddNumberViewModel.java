/*
 * Turns a typed mobile number into an add-number request and passes the server's answers to the
 * screen through LiveData holders. The screen picks a country with getDefaultCountry and then
 * calls validateAndSendOtp, which either posts a ValidationError and stops or enqueues the
 * request. sendOtpRequest asks for an OTP through a second request. Network answers arrive in
 * callbacks and are published with postValue, and each failed answer is also posted to the failure
 * holder inherited from InstructionsViewModel. After a country switch the screen can empty the
 * cart and fetch the menu configuration for the saved store again.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hardees.uae.R;
import com.sydevan.me.App;
import com.sydevan.me.data.model.AddNumberRequest;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.torlevex.api.model.dpod.MenuConfigModel;

import java.util.List;
import java.util.regex.Pattern;

import app.shared.ApiManager;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.InstructionsViewModel;
import app.shared.MenuCartRepository;

import t.tc.mtm.slky.cegcp.inappui.MenuConfigFetcher;

/**
 * Adds a mobile number to the profile: checks it against the chosen country's rules and asks the
 * server to send the OTP that confirms it.
 */
public class AddNumberViewModel extends InstructionsViewModel {

    /**
     * Kept here as well as passed to the superclass, because the validation, request and menu code
     * reach the data manager through it.
     */
    public final MenuCartRepository repository;
    public final MutableLiveData<ValidationError> validationErrorLiveData = new MutableLiveData<>();
    /**
     * Answer to the add-number request; observers see every posted result, failed ones included.
     */
    public final MutableLiveData<Result<OtpResponseData>> otpResultLiveData = new MutableLiveData<>();
    /**
     * Answer to sendOtpRequest, wrapped in an Event so a screen can tell an answer it already
     * handled from a new one.
     */
    public final MutableLiveData<Event<Result<OtpResponseData>>> otpEventLiveData = new MutableLiveData<>();
    public boolean refreshRequired;

    public AddNumberViewModel(MenuCartRepository repository) {
        super(repository);
        this.repository = repository;
    }

    public LiveData<ValidationError> getValidationErrorLiveData() {
        return validationErrorLiveData;
    }

    public LiveData<Result<OtpResponseData>> getOtpResultLiveData() {
        return otpResultLiveData;
    }

    public LiveData<Event<Result<OtpResponseData>>> getOtpEventLiveData() {
        return otpEventLiveData;
    }

    /**
     * The configured country whose name is the app's current country, or the first configured one.
     */
    public ContrySpecificValidation getDefaultCountry(boolean isProfile) {
        if (repository.getDataManager().getPrefManager().getConfig() == null || repository.getDataManager().getPrefManager().getConfig() == null) {
            return null;
        }
        // Matching below ignores case. When no entry matches, or the saved country is null, the
        // first configured entry is returned, so an unknown country still gives a rule set.
        List<ContrySpecificValidation> countries = repository.getDataManager().getPrefManager().getConfig().getContrySpecificValidation();
        if (countries == null || countries.isEmpty()) {
            return null;
        }
        String current = AppPreferences.getInstance().getDefaultCountry();
        for (ContrySpecificValidation country : countries) {
            if (country.getCountry() != null && country.getCountry().equalsIgnoreCase(current)) {
                return country;
            }
        }
        return countries.get(0);
    }

    public boolean matchesRegex(String regex, String number) {
        // A null or empty regex accepts any number. lookingAt needs only the start of the number
        // to match, so the pattern "5" accepts "501234567", where matches() would refuse it.
        return regex == null || regex.isEmpty() || Pattern.compile(regex).matcher(number).lookingAt();
    }

    public String getInvalidNumberMessage() {
        return AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.empty_phone_invalid);
    }

    /**
     * Every error, whether empty or wrong length, maps to the same invalid-number text.
     */
    public String getValidationMessage(ValidationError error) {
        return getInvalidNumberMessage();
    }

    /**
     * An empty number or one not of the country's length is refused with a validation error;
     * otherwise the number is sent to be added and the server answers with the OTP it sent.
     */
    public void validateAndSendOtp(ContrySpecificValidation country, String number) {
        // Emptiness is checked before length, so an empty field reports EMPTY_DATA rather than
        // INCORRECT_LENGTH.
        if (number.isEmpty()) {
            validationErrorLiveData.setValue(ValidationError.EMPTY_DATA);
            return;
        }
        // A missing country counts as a length error. With a phone length of 9, "50123456" (8
        // digits) stops here and nothing is sent.
        if (country == null || number.length() != country.getPhnLength()) {
            validationErrorLiveData.setValue(ValidationError.INCORRECT_LENGTH);
            return;
        }
        repository.getDataManager().getApiManager()
                .addNumber(new AddNumberRequest(country.getDefaultCCode(), number, country.getCountry()))
                .enqueue(new NetworkCallback<OtpResponseData>() {
                    @Override
                    public void onResponse(Result<OtpResponseData> result) {
                        // postValue works from any thread. A failed result is still published
                        // here, and its failure response also goes to the shared failure holder.
                        otpResultLiveData.postValue(result);
                        if (!result.isSuccessful()) {
                            getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
                        }
                    }
                });
    }

    /**
     * Sends the OTP for a number the user confirmed.
     */
    public void sendOtpRequest(OTPRequestModel request, ContrySpecificValidation country) {
        repository.getDataManager().getApiManager().sendOtp(request).enqueue(new NetworkCallback<OtpResponseData>() {
            @Override
            public void onResponse(Result<OtpResponseData> result) {
                // Same failure handling as the add-number answer, except that the result is
                // wrapped in an Event.
                otpEventLiveData.postValue(new Event<>(result));
                if (!result.isSuccessful()) {
                    getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    /**
     * The cart belongs to the previous country.
     */
    public void resetCountryData() {
        repository.clearCartTable(false);
    }

    /**
     * The menu configuration the saved store serves for the saved order mode, fetched again after
     * the country changed; null when the server gives none.
     */
    public LiveData<MenuConfigModel> getMenuConfigOnCountryChange() {
        MutableLiveData<MenuConfigModel> liveData = new MutableLiveData<>();
        SavedAddress savedAddress = AppPreferences.getInstance().getSavedAddress();
        // A saved store's id is preferred over the store of a saved address. With neither, or with
        // no saved address, the store id and order type both stay 0.
        int storeId = 0;
        if (savedAddress != null && savedAddress.getStore() != null) {
            storeId = savedAddress.getStore().getStoreId();
        } else if (savedAddress != null && savedAddress.getAddress() != null) {
            storeId = savedAddress.getAddress().getStoreId();
        }
        int orderType = savedAddress == null ? 0 : savedAddress.getDeliveryType();
        // A new holder is returned on each call, so each caller observes only its own fetch. It
        // receives the answer's data, which may be null.
        new MenuConfigFetcher(ApiManager.getInstance()).fetchMenuConfigDetail(storeId, orderType,
                result -> liveData.postValue(result.getData()));
        return liveData;
    }

    public void setRefreshRequired(boolean refreshRequired) {
        this.refreshRequired = refreshRequired;
    }
}
