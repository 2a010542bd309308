package t.tc.mtm.slky.cegcp.inappui;

public class LazyProvider<T> implements Supplier2<T> {
    public static final Object UNINITIALIZED = new Object();

    public volatile Supplier2<T> delegate;
    public volatile Object instance = UNINITIALIZED;

    public LazyProvider(Supplier2<T> delegate) {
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
