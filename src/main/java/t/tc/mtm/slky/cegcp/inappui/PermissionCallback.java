package t.tc.mtm.slky.cegcp.inappui;

/**
 * Told how a permission request ended.
 */
public interface PermissionCallback {

    void onPermissionGranted(int requestCode);

    void onPermissionDenied(boolean neverAskAgain, int requestCode);
}
