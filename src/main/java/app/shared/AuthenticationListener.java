package app.shared;

/**
 * What the checkout screen answers when a payment step reports back: authenticated, failed,
 * complete.
 */
public interface AuthenticationListener {
    void onAuthenticationSuccess();

    void onCheckoutError();

    void onCheckoutComplete();

    void onRequestFailed();
}
