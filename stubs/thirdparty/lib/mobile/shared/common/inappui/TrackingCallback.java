package thirdparty.lib.mobile.shared.common.inappui;

/**
 * Stands in for the Treasure Data SDK's upload callback (the SDK is not served).
 */
public interface TrackingCallback {

    void onSuccess();

    void onError(String errorCode, Exception e);
}
