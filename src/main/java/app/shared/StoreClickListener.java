package app.shared;

/**
 * A listener type the dine-in screen declares it answers; it declares nothing the screen is
 * called through.
 */
public interface StoreClickListener {
}
