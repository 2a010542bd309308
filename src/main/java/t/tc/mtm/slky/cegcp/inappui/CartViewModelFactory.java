package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.util.AppUtils;

/**
 * Builds CartBillingViewModel with the held SavedCardsViewModel.
 */
public class CartViewModelFactory extends androidx.lifecycle.y.d {

    public SavedCardsViewModel repository;

    public CartViewModelFactory(SavedCardsViewModel savedCardsViewModel) {
        repository = savedCardsViewModel;
    }

    @Override
    public <T extends BaseViewModel2> T create(Class<T> modelClass) {
        if (CartBillingViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new CartBillingViewModel(repository);
            } catch (Exception e) {
                AppUtils.logException(e);
            }
        }
        return super.create(modelClass);
    }
}
