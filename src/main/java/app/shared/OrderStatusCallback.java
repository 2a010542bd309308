package app.shared;

/**
 * What FirestoreOrderPoller reports about the watched order.
 */
public interface OrderStatusCallback {
    void onRetry();

    void onRetryLimitReached();

    void onRedirectionUrl(String url);

    void onLightningPayEnabled();

    void onError(String message);
}
