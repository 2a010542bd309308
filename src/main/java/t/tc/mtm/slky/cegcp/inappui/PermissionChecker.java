package t.tc.mtm.slky.cegcp.inappui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.torlevex.permissionutil.constants.PermissionConstant;

/**
 * Checks and requests the app's runtime permissions and reports the answers to a
 * PermissionCallback.
 */
public final class PermissionChecker {

    private static final String PREF_NAME = "permission_requests";

    private PermissionChecker() {
    }

    public static boolean hasPermission(Context context, PermissionConstant.PermissionType type) {
        for (String permission : type.getPermissions()) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, PermissionConstant.PermissionType type) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, type.getPermissions()[0]);
    }

    /**
     * True while the permission is missing and the system would still show its dialog: it was
     * never asked for, or the user declined without choosing "don't ask again".
     */
    public static boolean shouldRequest(Activity activity, PermissionConstant.PermissionType type) {
        if (hasPermission(activity, type)) {
            return false;
        }
        boolean asked = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(type.name(), false);
        return !asked || shouldShowRationale(activity, type);
    }

    public static void requestPermission(Activity activity, PermissionConstant.PermissionType type, int requestCode) {
        activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(type.name(), true).apply();
        ActivityCompat.requestPermissions(activity, type.getPermissions(), requestCode);
    }

    /**
     * A permission already granted is reported at once; otherwise the system is asked.
     */
    public static void requestPermission(Activity activity, PermissionConstant.PermissionType type, int requestCode,
                                         PermissionCallback callback) {
        if (hasPermission(activity, type)) {
            callback.onPermissionGranted(requestCode);
        } else {
            requestPermission(activity, type, requestCode);
        }
    }

    public static void requestPermissionAgain(Activity activity, PermissionConstant.PermissionType type, int requestCode) {
        requestPermission(activity, type, requestCode);
    }

    /**
     * Passes the system's answer on: granted when every permission asked for was granted, else
     * denied, with neverAskAgain when the system will not ask again.
     */
    public static void handlePermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults,
                                              PermissionCallback callback) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onPermissionGranted(requestCode);
        } else {
            boolean neverAskAgain = permissions.length > 0
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[0]);
            callback.onPermissionDenied(neverAskAgain, requestCode);
        }
    }
}
