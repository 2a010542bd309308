package lib.shared.mobile.support.common.inappui;

/**
 * The payment state the session shares with the checkout screen (AppSession.getPaymentState):
 * flag is true while a payment is already under way, and the checkout then submits nothing.
 */
public class PaymentState {

    public Boolean flag;

    public Boolean getFlag() {
        return flag;
    }
}
