/*
 * Factory that builds CartBillingViewModel with the SavedCardsViewModel passed in. Other classes,
 * and any failure while building, fall back to NewInstanceFactory.
 */
package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.util.AppUtils;

public class CartViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public SavedCardsViewModel repository;

    public CartViewModelFactory(SavedCardsViewModel savedCardsViewModel) {
        repository = savedCardsViewModel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Matches CartBillingViewModel or any subclass of it as the requested class.
        if (CartBillingViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new CartBillingViewModel(repository);
            } catch (Exception e) {
                // After logging, control falls through to super.create, which builds the class by
                // reflection with no arguments.
                AppUtils.logException(e);
            }
        }
        return super.create(modelClass);
    }
}
