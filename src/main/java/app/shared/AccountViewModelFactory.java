/*
 * Hands the UserViewModel it was given to a new OtpViewModel for any requested class that
 * OtpViewModel can be assigned to.
 */
package app.shared;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the login screens' OtpViewModel over the user repository.
 */
public class AccountViewModelFactory implements ViewModelProvider.Factory {

    public final UserViewModel userViewModel;

    public AccountViewModelFactory(UserViewModel userViewModel) {
        this.userViewModel = userViewModel;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype of OtpViewModel. Any other class
        // ends in an IllegalArgumentException that names it.
        if (modelClass.isAssignableFrom(OtpViewModel.class)) {
            return (T) new OtpViewModel(userViewModel);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
