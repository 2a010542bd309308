package app.shared;

/**
 * A customisation line of a cart product: a bundle step or a configurable option.
 */
public interface CartLineItem {
    int getOptionType();
}
