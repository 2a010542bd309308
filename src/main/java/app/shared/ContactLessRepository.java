/*
 * Whatever class is requested, create returns a new HomeViewModel over the address repository,
 * cast to the requested type.
 */
package app.shared;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the contactless page's view model over the address repository.
 */
public class ContactLessRepository implements ViewModelProvider.Factory {

    public final AddressRepository addressRepository;

    public ContactLessRepository(AddressRepository addressRepository) {
        this.addressRepository = addressRepository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new HomeViewModel(addressRepository);
    }
}
