/*
 * Creates WelcomeViewModel with the stored AppSettingsViewModel passed to its constructor. Any
 * other class, or a WelcomeViewModel whose construction throws (the exception is logged), falls
 * back to NewInstanceFactory's no-argument creation.
 */
package app.shared;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory2 extends ViewModelProvider.NewInstanceFactory {

    public AppSettingsViewModel repository;


    public ViewModelFactory2(AppSettingsViewModel repository) {
        this.repository = repository;
    }


    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (WelcomeViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new WelcomeViewModel(repository);
            } catch (Exception e) {
                AppUtils2.logException(e);
            }
        }
        return super.create(modelClass);
    }

}
