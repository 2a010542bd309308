/*
 * Gives the ViewModel framework a factory that builds CheckoutViewModel around the repository
 * passed in, so the view model can receive it through its constructor.
 */
package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.main.shared.common.internal.CheckoutRepository;

/**
 * Builds the checkout screen's CheckoutViewModel on the repository it is given.
 */
public class CheckoutRepositoryFactory implements ViewModelProvider.Factory {

    private final CheckoutRepository repository;

    public CheckoutRepositoryFactory(CheckoutRepository repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // This is also true when a supertype such as ViewModel itself is requested. Each call
        // makes a new view model on the same repository.
        if (modelClass.isAssignableFrom(CheckoutViewModel.class)) {
            return (T) new CheckoutViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
