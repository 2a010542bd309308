/*
 * Singleton ValueProvider whose get returns whatever IntegerModule.provideValue yields, boxed; the
 * static getValue gives the same value unboxed.
 */
package app.shared;

public final class IntegerProvider implements ValueProvider<Integer> {

    /**
     * The nested holder defers creating the instance until the first getInstance call, relying on
     * thread-safe class initialization.
     */
    public static final class Holder {
        public static final IntegerProvider instance = new IntegerProvider();

        public static IntegerProvider getInstance() {
            return instance;
        }
    }

    public static IntegerProvider getInstance() {
        return Holder.getInstance();
    }

    public static int getValue() {
        return IntegerModule.provideValue();
    }

    @Override
    public Integer get() {
        return getValue();
    }
}
