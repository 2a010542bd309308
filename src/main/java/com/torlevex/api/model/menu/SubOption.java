/*
 * Holds one selectable sub-option of a menu item as mapped from JSON by Gson, and lets Android
 * pass it between components as a Parcelable. The Parcel constructor and writeToParcel must read
 * and write the same fields in the same order. Equality uses the selection state, the price and
 * the identifying numbers, and cloning gives a shallow copy.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * Sub option Model
 */
public class SubOption implements Cloneable, Parcelable {

    @SerializedName("is_sdm_default")
    @Expose
    private int isSdmDefault;

    @SerializedName("selected")
    @Expose
    private int selected;

    @SerializedName("price")
    @Expose
    private float price;

    @SerializedName("option_id")
    @Expose
    private int optionId;

    @SerializedName("selection_id")
    @Expose
    private int selectionId;

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("sku")
    @Expose
    private int sku;

    @SerializedName("product_id")
    @Expose
    private int productId;

    /**
     * Filled from the JSON key "title", so getName/getTitle and setName/setTitle all read or write
     * this one field.
     */
    @SerializedName("title")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("modGroupId")
    @Expose
    private int modGroupId;

    @SerializedName("sdmId")
    @Expose
    private int sdmId;

    @SerializedName("default")
    @Expose
    private int defaultValue;

    /**
     * Stays null until Gson or setAssets fills it; getImage and the Parcel code both allow for
     * that.
     */
    @SerializedName("assets")
    @Expose
    private List<Asset> assets = null;

    @SerializedName("menuKey")
    @Expose
    private String menuKey;

    public SubOption() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, starting with name rather than
     * in declaration order; any field added, removed or moved in one method must be changed the
     * same way in the other, or later values are read from the wrong positions.
     */
    public SubOption(Parcel in) {
        name = in.readString();
        isSdmDefault = in.readInt();
        selected = in.readInt();
        price = in.readFloat();
        optionId = in.readInt();
        selectionId = in.readInt();
        id = in.readInt();
        sku = in.readInt();
        productId = in.readInt();
        description = in.readString();
        modGroupId = in.readInt();
        sdmId = in.readInt();
        defaultValue = in.readInt();
        // When a null list was written, createTypedArrayList gives back null, so assets can still
        // be null after unparcelling.
        assets = in.createTypedArrayList(Asset.CREATOR);
        menuKey = in.readString();
    }

    /**
     * Android looks for this static CREATOR field to rebuild SubOption objects and arrays from a
     * Parcel.
     */
    public static final Creator<SubOption> CREATOR = new Creator<SubOption>() {
        @Override
        public SubOption createFromParcel(Parcel in) {
            return new SubOption(in);
        }

        @Override
        public SubOption[] newArray(int size) {
            return new SubOption[size];
        }
    };

    public List<Asset> getAssets() {
        return assets;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the src of the first asset only, and null when assets is null or empty; any further
     * assets are ignored here.
     */
    public String getImage() {
        if (assets != null && assets.size() > 0) {
            return assets.get(0).getSrc();
        }
        return null;
    }

    public int getIsSdmDefault() {
        return isSdmDefault;
    }

    public int getModGroupId() {
        return modGroupId;
    }

    public String getName() {
        return name;
    }

    public int getOptionId() {
        return optionId;
    }

    public float getPrice() {
        return price;
    }

    public int getProductId() {
        return productId;
    }

    public int getSdmId() {
        return sdmId;
    }

    public int getSelected() {
        return selected;
    }

    public int getSelectionId() {
        return selectionId;
    }

    public int getSku() {
        return sku;
    }

    /**
     * Another name for getName, backed by the same field.
     */
    public String getTitle() {
        return name;
    }

    public void setAssets(List<Asset> assets) {
        this.assets = assets;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSdmDefault(int isSdmDefault) {
        this.isSdmDefault = isSdmDefault;
    }

    public void setModGroupId(int modGroupId) {
        this.modGroupId = modGroupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSelectionId(int selectionId) {
        this.selectionId = selectionId;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: name, the ten int/float values,
        // description, three ints, assets, menuKey.
        dest.writeString(name);
        dest.writeInt(isSdmDefault);
        dest.writeInt(selected);
        dest.writeFloat(price);
        dest.writeInt(optionId);
        dest.writeInt(selectionId);
        dest.writeInt(id);
        dest.writeInt(sku);
        dest.writeInt(productId);
        dest.writeString(description);
        dest.writeInt(modGroupId);
        dest.writeInt(sdmId);
        dest.writeInt(defaultValue);
        dest.writeTypedList(assets);
        dest.writeString(menuKey);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubOption)) return false;
        SubOption subOption = (SubOption) o;
        // Compares selected, price, optionId, selectionId, id, sku and productId only, so two
        // sub-options that differ only in name, description, assets, menuKey or the SDM and
        // default fields are equal. Float.compare treats NaN as equal to NaN and 0.0f as different
        // from -0.0f.
        return getSelected() == subOption.getSelected() &&
                Float.compare(subOption.getPrice(), getPrice()) == 0 &&
                optionId == subOption.optionId &&
                selectionId == subOption.selectionId &&
                id == subOption.id &&
                sku == subOption.sku &&
                productId == subOption.productId;
    }

    @Override
    public int hashCode() {
        // Hashes only selected and price, both of which equals also compares, so equal objects
        // always get equal hash codes.
        return Objects.hash(getSelected(), getPrice());
    }

}
