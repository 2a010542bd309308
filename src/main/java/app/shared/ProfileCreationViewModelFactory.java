/*
 * A ViewModelProvider factory that builds ProfileCreationViewModel around the UserViewModel it was
 * constructed with. Any other requested class makes create throw IllegalArgumentException.
 */
package app.shared;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the profile form's ProfileCreationViewModel over the user repository.
 */
public class ProfileCreationViewModelFactory implements ViewModelProvider.Factory {

    public final UserViewModel userViewModel;

    public ProfileCreationViewModelFactory(UserViewModel userViewModel) {
        this.userViewModel = userViewModel;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a supertype. A request for ViewModel itself is therefore
        // answered with a ProfileCreationViewModel.
        if (modelClass.isAssignableFrom(ProfileCreationViewModel.class)) {
            return (T) new ProfileCreationViewModel(userViewModel);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
