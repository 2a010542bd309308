package androidx.databinding;

/**
 * Stands in for androidx data binding's DataBindingUtil (databinding-runtime is not served): keeps
 * the app-wide default binding component (none unless set).
 */
public final class DataBindingUtil {
    private static Object defaultComponent;

    private DataBindingUtil() {
    }

    public static Object getDefaultComponent() {
        return defaultComponent;
    }

    public static void setDefaultComponent(Object bindingComponent) {
        defaultComponent = bindingComponent;
    }
}
