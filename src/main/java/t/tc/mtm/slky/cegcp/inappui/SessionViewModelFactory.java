/*
 * Gives ViewModelProvider a HomeViewModel built over the presenter passed to the constructor; any
 * other requested class throws.
 */
package t.tc.mtm.slky.cegcp.inappui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the session's HomeViewModel over its HomePresenter.
 */
public class SessionViewModelFactory implements ViewModelProvider.Factory {

    public final HomePresenter homePresenter;

    public SessionViewModelFactory(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is also true when a supertype of HomeViewModel, such as ViewModel
        // itself, is requested, and a HomeViewModel is still returned.
        if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return (T) new HomeViewModel(homePresenter);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
