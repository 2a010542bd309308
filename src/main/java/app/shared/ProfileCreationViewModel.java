/*
 * Backs the profile form: it checks name, e-mail and mobile as they are typed, and it creates or
 * edits the profile through the UserViewModel it is given. Each check posts its result, with null
 * meaning valid, as a new Event on that field's LiveData. saveProfile runs all three checks again.
 * If any check fails, it posts the errors, the save-button state and a focus request. Otherwise it
 * sends an edit or create request, and observeSave takes the single result. A successful result
 * replaces user, is stored in three places, and is then emitted on userResultLiveData and
 * loginResult. A failed result is emitted only on failureResponseLiveData.
 */
package app.shared;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hardees.uae.R;
import com.sydevan.me.App;
import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.ProfileRequest;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;

/**
 * The profile form: checks name, e-mail and mobile as they are typed and saves the profile
 * (creates it, or edits name and e-mail) through the user repository.
 */
public class ProfileCreationViewModel extends ViewModel {

    /**
     * Supplies the starting user and the e-mail pattern, performs both save calls, and exposes the
     * data manager that the saved user is written through.
     */
    public final UserViewModel repository;
    /**
     * May be null: the constructor takes whatever getCurrentUser returns, and isProfileComplete
     * checks for null before reading fields. It is replaced only by a successful save.
     */
    public UserModel user;
    public final MutableLiveData<FailureResponse> messageLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<FailureResponse>> failureResponseLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<ValidationError>> emailErrorLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> mobileErrorLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<String>> nameErrorLiveData = new MutableLiveData<>();
    /** True while every field holds a value, which styles the save button as ready. */
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> focusLiveData = new MutableLiveData<>();
    /**
     * A MediatorLiveData runs its source listeners only while it has an active observer. The
     * post-save storage in observeSave therefore happens only while something observes this
     * LiveData.
     */
    public final MediatorLiveData<Event<Result>> userResultLiveData = new MediatorLiveData<>();
    /**
     * Receives the same successful result as userResultLiveData, but typed as Result<UserModel>.
     * Failures never reach it.
     */
    public final MutableLiveData<Event<Result<UserModel>>> loginResult = new MutableLiveData<>();

    public ProfileCreationViewModel(UserViewModel repository) {
        this.repository = repository;
        this.user = repository.getCurrentUser();
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public UserViewModel getRepository() {
        return repository;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. A user whose phone number is "" makes this false
     * even when the name and e-mail are filled in.
     */
    public boolean isProfileComplete() {
        return user != null && !TextUtils.isEmpty(user.getName()) && !TextUtils.isEmpty(user.getEmail())
                && !TextUtils.isEmpty(user.getPhnNo());
    }

    /**
     * Only presence is checked, not validity. For example, mobile "5", e-mail "a" and name "x"
     * give true.
     */
    public void updateSaveState(String mobile, String email, String name) {
        loadingLiveData.setValue(!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(email) && !TextUtils.isEmpty(name));
    }

    public void trackNameInput(String name) {
        // A new Event is posted on every call, even when the error is unchanged. A null payload
        // means the name is present.
        nameErrorLiveData.setValue(new Event<>(nameError(name)));
    }

    /** A null error means the e-mail is valid. */
    public void trackEmailInput(String email) {
        emailErrorLiveData.setValue(new Event<>(emailError(email)));
    }

    public void trackMobileInput(String mobile) {
        mobileErrorLiveData.setValue(new Event<>(mobileError(mobile)));
    }

    /**
     * Saves only a valid form; otherwise the errors are shown and the fields asked to take focus.
     */
    public void saveProfile(String mobile, String email, String name, boolean consent, boolean isForEdit,
                            boolean isEditMode, String profileVia) {
        // In edit mode the mobile number is not checked, because the edit request carries only the
        // name and the e-mail.
        String nameError = nameError(name);
        ValidationError emailError = emailError(email);
        String mobileError = isForEdit ? null : mobileError(mobile);
        // When any one check fails, all three results are posted, including the nulls. This clears
        // errors on fields that have since become valid.
        if (nameError != null || emailError != null || mobileError != null) {
            nameErrorLiveData.setValue(new Event<>(nameError));
            emailErrorLiveData.setValue(new Event<>(emailError));
            mobileErrorLiveData.setValue(new Event<>(mobileError));
            updateSaveState(mobile, email, name);
            focusLiveData.setValue(new Event<>(true));
            return;
        }
        if (isForEdit) {
            // The request is built from the name, and the e-mail is set afterwards. The mobile
            // number and the consent flag are not sent in edit mode.
            EditProfileRequest request = new EditProfileRequest(name);
            request.email = email;
            observeSave(repository.editProfile(request));
        } else {
            createProfile(mobile, email, name, consent, isEditMode, false, profileVia);
        }
    }

    public void createProfile(String mobile, String email, String name, boolean consent, boolean isEditMode,
                              boolean isGuest, String profileVia) {
        // The country code comes from AppPreferences at send time, not from the form.
        observeSave(repository.updateProfile(new ProfileRequest(mobile, email, name,
                AppPreferences.getInstance().getPhoneCountryCode(), profileVia)));
    }

    private void observeSave(LiveData<Result<UserModel>> source) {
        // Each save adds a new source, so several saves in flight each deliver their own result.
        userResultLiveData.addSource(source, result -> {
            // The source is removed on its first result. Any later emission from the same LiveData
            // therefore cannot store the user again or post duplicate events.
            userResultLiveData.removeSource(source);
            if (result.isSuccessful()) {
                // The order matters: the field is replaced first, and the same object is then
                // written to the repository, to the preferences and to the multi-profile list
                // before observers are told. Observers reacting to the success therefore find the
                // user already stored.
                user = result.getData();
                repository.saveUser(user);
                repository.getDataManager().getPreferences().saveUser(user);
                repository.getDataManager().getPrefManager().saveMultiProfile(AppPreferences.getInstance().getMultiProfiles(), user);
                userResultLiveData.setValue(new Event<>(result));
                loginResult.setValue(new Event<>(result));
            } else {
                // On failure, user and all storage are left as they were.
                failureResponseLiveData.setValue(new Event<>(result.getFailureResponse()));
            }
        });
    }

    private String nameError(String name) {
        // The check does not trim, so a name of spaces only passes.
        return TextUtils.isEmpty(name) ? App.getAppContext().getString(R.string.enter_your_name) : null;
    }

    private ValidationError emailError(String email) {
        if (TextUtils.isEmpty(email)) return ValidationError.EMPTY_DATA;
        // String.matches must match the whole text. Any mismatch is reported as INCORRECT_LENGTH,
        // whatever the actual length.
        return email.matches(repository.getEmailRegex()) ? null : ValidationError.INCORRECT_LENGTH;
    }

    private String mobileError(String mobile) {
        // Only the length is compared with the configured phone length, and the characters are not
        // checked. With a length of 9, "50123456" (8 characters) gets the error and "abcdefghi"
        // passes.
        return mobile != null && mobile.length() == AppPreferences.getInstance().getPhoneLength()
                ? null : App.getAppContext().getString(R.string.enter_valid_mobile_number);
    }

    public LiveData<FailureResponse> getMessageLiveData() {
        return messageLiveData;
    }

    public LiveData<Event<FailureResponse>> getFailureResponseLiveData() {
        return failureResponseLiveData;
    }

    public LiveData<Event<ValidationError>> getEmailErrorLiveData() {
        return emailErrorLiveData;
    }

    public LiveData<Event<String>> getMobileErrorLiveData() {
        return mobileErrorLiveData;
    }

    public LiveData<Event<String>> getNameErrorLiveData() {
        return nameErrorLiveData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public LiveData<Event<Boolean>> getFocusLiveData() {
        return focusLiveData;
    }

    public LiveData<Event<Result>> getUserResultLiveData() {
        return userResultLiveData;
    }

    public MutableLiveData<Event<Result<UserModel>>> getLoginResult() {
        return loginResult;
    }
}
