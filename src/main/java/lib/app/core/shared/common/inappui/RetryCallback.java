package lib.app.core.shared.common.inappui;

/**
 * Told when the user taps retry on a snackbar.
 */
public interface RetryCallback {

    void onRetry();
}
