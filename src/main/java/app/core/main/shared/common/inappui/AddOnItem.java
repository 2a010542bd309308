package app.core.main.shared.common.inappui;

/**
 * One add-on (variant) offered with a menu product, handed with the product when a row asks for
 * its details or promotion.
 */
public class AddOnItem {
}
