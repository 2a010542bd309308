package app.common.module.shared.core.support;

/**
 * Handed along with a product image that opens a screen (menu item or search result tap); the host
 * passes it on to the menu or search screen that shows the image.
 */
public interface TransitionCallback {
}
