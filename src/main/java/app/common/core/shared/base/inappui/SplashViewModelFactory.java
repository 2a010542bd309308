/*
 * Makes SplashViewModel instances for ViewModelProvider over one shared SplashRepository. A
 * request for SplashViewModel or a supertype gets a new model; any other class throws
 * IllegalArgumentException.
 */
package app.common.core.shared.base.inappui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class SplashViewModelFactory implements ViewModelProvider.Factory {

    public final SplashRepository repository;

    public SplashViewModelFactory(SplashRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(SplashViewModel.class)) {
            // The unchecked cast holds because the assignability check above passed.
            return (T) new SplashViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
