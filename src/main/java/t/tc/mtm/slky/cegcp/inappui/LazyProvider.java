/*
 * Wraps a Firebase Provider so the delegate's get() runs at most once, using double-checked
 * locking on volatile fields; later calls return the cached value.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.firebase.inject.Provider;

public class LazyProvider<T> implements Provider<T> {
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> delegate;
    /**
     * The UNINITIALIZED sentinel marks "not yet computed", so a null value from the delegate is
     * still cached and never recomputed.
     */
    public volatile Object instance = UNINITIALIZED;

    public LazyProvider(Provider<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    instance = result;
                    // The delegate is never used again once the value is cached.
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
