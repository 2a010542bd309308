package t.tc.mtm.slky.cegcp.inappui;

/**
 * The cart a cart token names, as CartViewModel.loadValidation posts it (nothing reads its fields).
 */
public class CartDetails {
}
