/*
 * Creates view models that need the menu cart repository. An AddNumberViewModel gets the stored
 * provider, while any other class, or a construction that throws, falls back to the default
 * no-argument creation.
 */
package app.shared;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.ui.home.profile.addnumber.AddNumberViewModel;

public class CartViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public MenuCartRepository provider;

    public CartViewModelFactory(MenuCartRepository provider) {
        this.provider = provider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (AddNumberViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new AddNumberViewModel(provider);
            } catch (Exception e) {
                AppUtils2.logException(e);
            }
        }
        return super.create(modelClass);
    }
}
