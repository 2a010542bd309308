/*
 * Builds view models by reflection: the factory's create passes the class to build, which returns
 * the shared app-wide instance for the types it knows and otherwise calls the type's first public
 * constructor, building each parameter the same way. Every factory getter returns that one factory
 * object.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.shared.AppContainer;
import app.shared.AppPreferences;

/**
 * Hands out the factory that builds the app's view models. A view model, and each repository its
 * constructor asks for, is built through its public constructor with the app-wide objects
 * (container, session, settings, application) filled in.
 */
public class AppComponent {

    private static AppComponent instance;

    private final ViewModelProvider.Factory factory = new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return modelClass.cast(build(modelClass));
        }
    };

    /**
     * The lock makes callers on different threads get the one instance.
     */
    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }

    public static AppComponent get() {
        return getInstance();
    }

    public static AppComponent getComponent() {
        return getInstance();
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        return factory;
    }

    public ViewModelProvider.Factory getCartViewModelFactory() {
        return factory;
    }

    public ViewModelProvider.Factory getHomeViewModelFactory() {
        return factory;
    }

    public ViewModelProvider.Factory homeViewModelFactory() {
        return factory;
    }

    public ViewModelProvider.Factory getDealsViewModelFactory() {
        return factory;
    }

    public ViewModelProvider.Factory orderViewModelFactory() {
        return factory;
    }

    public ViewModelProvider.Factory provideDeleteAccountFactory() {
        return factory;
    }

    private Object build(Class<?> type) {
        if (type == AppContainer.class) {
            return AppContainer.getInstance();
        } else if (type == AppSession.class) {
            return AppSession.getInstance();
        } else if (type == PrefManager.class) {
            return PrefManager.getInstance();
        } else if (type == AppPreferences.class) {
            return AppPreferences.getInstance();
        } else if (type == Context.class || type == Application.class || type == App.class) {
            return App.getInstance();
        }
        // Only public constructors are listed, in no guaranteed order, so a type with several may
        // be built through any of them; a type with none throws here.
        Constructor<?> constructor = type.getConstructors()[0];
        Class<?>[] parameterTypes = constructor.getParameterTypes();
        Object[] arguments = new Object[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            // For example, a view model taking (AppSession, SomeRepository) gets the session
            // singleton, then a repository built through its own public constructor, recursing
            // until every parameter is a known singleton or a no-argument type.
            arguments[i] = build(parameterTypes[i]);
        }
        try {
            return constructor.newInstance(arguments);
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException e) {
            // A constructor that throws arrives as InvocationTargetException and is kept as the
            // cause.
            throw new IllegalStateException("Cannot build " + type.getName(), e);
        }
    }
}
