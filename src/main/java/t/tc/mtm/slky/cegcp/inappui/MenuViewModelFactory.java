/*
 * Hands a ViewModelProvider one MenuViewModel built on the repository given at construction. Any
 * other requested class is refused with an IllegalArgumentException.
 */
package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;

/**
 * Builds the menu screens' shared MenuViewModel on the repository it is given.
 */
public class MenuViewModelFactory implements ViewModelProvider.Factory {

    private final MenuRepository repository;

    public MenuViewModelFactory(MenuRepository repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also passes for supertypes, so a request for ViewModel.class itself
        // still yields a MenuViewModel.
        if (modelClass.isAssignableFrom(MenuViewModel.class)) {
            return (T) new MenuViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
