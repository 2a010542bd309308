package t.tc.mtm.slky.cegcp.inappui;

/**
 * Told by a web page shown in WebViewFragment how a payment ended.
 */
public interface PaymentCallback {
    void onPaymentResult(boolean success, String message);
}
