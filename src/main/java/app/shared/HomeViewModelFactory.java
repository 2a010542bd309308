/*
 * Builds HomeViewModel instances on the AddressRepository passed in, and rejects any class that
 * HomeViewModel cannot be assigned to.
 */
package app.shared;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the activity-wide HomeViewModel on the address repository it is given.
 */
public class HomeViewModelFactory implements ViewModelProvider.Factory {

    private final AddressRepository repository;

    public HomeViewModelFactory(AddressRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // This is true for HomeViewModel and for any of its supertypes, so a request for
        // ViewModel.class also gets a HomeViewModel.
        if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return modelClass.cast(new HomeViewModel(repository));
        }
        // Any other requested class ends here, with its name in the message.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
