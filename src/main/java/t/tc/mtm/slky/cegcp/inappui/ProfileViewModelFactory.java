package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

/**
 * Builds the profile screens' view models on the repository it is given: the requested class is
 * made through its constructor that takes that repository.
 */
public class ProfileViewModelFactory implements ViewModelProvider.Factory {

    private final Object repository;

    public ProfileViewModelFactory(Object repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        for (Constructor<?> constructor : modelClass.getConstructors()) {
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            if (parameterTypes.length == 1 && parameterTypes[0].isInstance(repository)) {
                try {
                    return modelClass.cast(constructor.newInstance(repository));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
