/*
 * A plain mutable holder: each value is stored and returned as given, with no check, default or
 * derivation, so fields stay null or zero until something sets them. Some fields can only be read
 * through this class and others only written.
 */
package t.tc.mtm.slky.cegcp.inappui;

/**
 * One line of a saved cart item's customisation (an entry of its "editDesc" list): the option's
 * name and description, its quantity, whether it is an add-on, its prices and the titles chosen.
 */
public class CustomizationDetail {

    private String name;
    private String description;
    /**
     * Kept as given; nothing here bounds it, so zero or negative values pass through.
     */
    private int quantity;
    /**
     * An int flag rather than a boolean, so the value returned is whatever number was stored.
     */
    private int isAddon;
    /**
     * The four amounts are independent: totalPrice is never computed from price, defaultPrice or
     * extraPrice here, so a caller changing one must set the others too.
     */
    private float price;
    private float defaultPrice;
    private float extraPrice;
    private float totalPrice;
    private String selectedTitles;
    private String unselectedTitles;
    private String actualSelectedTitles;
    private String subtitle;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getIsAddon() {
        return isAddon;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setDefaultPrice(float defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public void setExtraPrice(float extraPrice) {
        this.extraPrice = extraPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getSelectedTitles() {
        return selectedTitles;
    }

    public void setSelectedTitles(String selectedTitles) {
        this.selectedTitles = selectedTitles;
    }

    public void setUnselectedTitles(String unselectedTitles) {
        this.unselectedTitles = unselectedTitles;
    }

    public void setActualSelectedTitles(String actualSelectedTitles) {
        this.actualSelectedTitles = actualSelectedTitles;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
