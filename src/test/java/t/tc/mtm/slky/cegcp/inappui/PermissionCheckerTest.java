/*
 * Checks how PermissionChecker reports to a PermissionCallback that records each answer as a
 * string. A permission the app already holds must be reported as granted without asking. A
 * location result with one of its two permissions refused must be reported once, as denied with
 * neverAskAgain true.
 */
package t.tc.mtm.slky.cegcp.inappui;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.torlevex.permissionutil.constants.PermissionConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {

    /**
     * JUnit makes a new instance for each test, so answers starts empty and each test can compare
     * the whole list.
     */
    private final List<String> answers = new ArrayList<>();
    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            answers.add("granted " + requestCode);
        }

        @Override
        public void onPermissionDenied(boolean neverAskAgain, int requestCode) {
            answers.add("denied " + neverAskAgain + " " + requestCode);
        }
    };

    @Test
    public void aPermissionAlreadyGrantedIsReportedWithoutAsking() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PermissionChecker.requestPermission(activity, PermissionConstant.PermissionType.CAMERA, 101, callback);

        assertEquals(List.of("granted 101"), answers);
    }

    @Test
    public void aRefusalTheSystemWillNotAskAgainIsReportedSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Only the second permission is refused, yet exactly one denial is expected, with
        // neverAskAgain true and request code 100. One refusal is therefore enough to deny the
        // whole request.
        PermissionChecker.handlePermissionResult(activity, 100,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, callback);

        assertEquals(List.of("denied true 100"), answers);
    }
}
