/*
 * Holds one customization record of a cart product as public fields with plain getters and
 * setters: the product and customization ids, an int add-on flag, the customization's details and
 * a quantity. CartItem keeps one of these and reads and writes its customization id through it.
 */
package app.shared;

import com.sydevan.me.data.db.entity.CustomizationUiDto;

/**
 * A row of t_customization: the customization chosen for a product.
 */
public class CartCustomization {

    public int customizationTableProductId;

    public int customizationId;

    /**
     * An int, not a boolean, so callers compare it with numbers.
     */
    public int isAddOnAdded;

    public CustomizationUiDto customizationUiDtoV1;

    /** The quantity the customization was built for (not a t_customization column). */
    public int quantity;

    public int getCustomizationTableProductId() {
        return customizationTableProductId;
    }

    public void setCustomizationTableProductId(int customizationTableProductId) {
        this.customizationTableProductId = customizationTableProductId;
    }

    public int getCustomizationId() {
        return customizationId;
    }

    public void setCustomizationId(int customizationId) {
        this.customizationId = customizationId;
    }

    public int getIsAddOnAdded() {
        return isAddOnAdded;
    }

    public void setIsAddOnAdded(int isAddOnAdded) {
        this.isAddOnAdded = isAddOnAdded;
    }

    /**
     * getCustomization and setCustomization read and write customizationUiDtoV1, whose name
     * differs from the accessors.
     */
    public CustomizationUiDto getCustomization() {
        return customizationUiDtoV1;
    }

    public void setCustomization(CustomizationUiDto customizationUiDtoV1) {
        this.customizationUiDtoV1 = customizationUiDtoV1;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
