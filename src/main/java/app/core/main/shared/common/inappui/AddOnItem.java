package app.core.main.shared.common.inappui;

/**
 * One add-on (variant) offered with a menu product, handed with the product when a row asks for
 * its details or promotion; the product detail screen shows one tab per add-on, by id.
 */
public class AddOnItem {

    public int id;

    public int getId() {
        return id;
    }
}
