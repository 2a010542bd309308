package app.shared.core.common.support.inappui;

/**
 * An alert the cart screen hands to its host (CartFragment.CartActions.showError); the host
 * refreshes the cart and reads no field of it.
 */
public class ErrorState {
}
