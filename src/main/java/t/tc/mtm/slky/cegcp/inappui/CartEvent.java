package t.tc.mtm.slky.cegcp.inappui;

/**
 * An event of the cart screen that CartViewModel.getCartEvent hands on (nothing posts or reads one
 * yet).
 */
public class CartEvent {
}
