package t.tc.mtm.slky.cegcp.inappui;

/**
 * A product's saved customised line: its price, the configured item as JSON, how many add-ons it
 * carries, the text that describes the customisation, the product version it was saved for, and
 * the upgrade code chosen with it.
 */
public class OrderItemWrapper {

    public float price;
    public String productJson;
    public int addonCount;
    public String customizationText;
    public String updatedAt;
    public String comment;

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getProductJson() {
        return productJson;
    }

    public void setProductJson(String productJson) {
        this.productJson = productJson;
    }

    public int getAddonCount() {
        return addonCount;
    }

    public void setAddonCount(int addonCount) {
        this.addonCount = addonCount;
    }

    public String getCustomizationText() {
        return customizationText;
    }

    public void setCustomizationText(String customizationText) {
        this.customizationText = customizationText;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
