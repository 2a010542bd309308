package thirdparty.libs.shared.support.common.inappui;

/**
 * Stands in for the Treasure Data wrapper's tracking callback (Treasure Data is not served).
 */
public interface TrackCallback {
    void onSuccess();

    void onError(String errorCode, Exception e);
}
