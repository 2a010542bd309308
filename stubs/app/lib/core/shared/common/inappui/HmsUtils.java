package app.lib.core.shared.common.inappui;

/**
 * Stands in for the Huawei Mobile Services check (HMS is not served): no device here has HMS.
 */
public final class HmsUtils {

    private HmsUtils() {
    }

    public static boolean isHuaweiDevice() {
        return false;
    }
}
