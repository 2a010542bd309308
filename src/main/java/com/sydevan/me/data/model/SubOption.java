/*
 * Represents one selectable sub-option with its price and identifiers; Gson fills it, clone copies
 * it and Parcels carry it. equals and hashCode use the same seven values: selected, price,
 * optionId, selectionId, id, sku and productId. Two options that differ only in name, title,
 * description, isSdmDefault, modGroupId or sdmId therefore count as equal, for instance in a
 * HashSet. writeToParcel and the Parcel constructor share one fixed order covering all thirteen
 * fields.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubOption implements Cloneable, Parcelable {

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("is_sdm_default")
    public int isSdmDefault;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("selected")
    public int selected;

    @Expose
    @SerializedName("price")
    public float price;

    @Expose
    @SerializedName("option_id")
    public int optionId;

    @Expose
    @SerializedName("selection_id")
    public int selectionId;

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("sku")
    public int sku;

    @Expose
    @SerializedName("product_id")
    public int productId;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("modGroupId")
    public int modGroupId;

    @Expose
    @SerializedName("sdmId")
    public int sdmId;

    /**
     * Empty constructor, so Gson and callers can create an instance before setting fields; every
     * int starts at 0, price at 0.0f and each String at null.
     */
    public SubOption() {
    }

    /**
     * Object.clone copies each field into a new SubOption. All fields are primitives or Strings,
     * so the copy shares only the Strings. It works because the class implements Cloneable, and
     * final stops subclasses from overriding it.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (SubOption) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubOption)) return false;
        SubOption subOption = (SubOption) o;
        // Float.compare compares prices by value with special cases, so 1.5f matches 1.5f and NaN
        // matches NaN. Unlike ==, it treats 0.0f and -0.0f as different.
        return getSelected() == subOption.getSelected() &&
                Float.compare(subOption.getPrice(), getPrice()) == 0 &&
                optionId == subOption.optionId && selectionId == subOption.selectionId &&
                id == subOption.id && sku == subOption.sku && productId == subOption.productId;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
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

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Built from exactly the values equals compares. The boxed Float hash agrees with
        // Float.compare, so objects equal under equals get the same hash.
        return Objects.hash(getSelected(), getPrice(), optionId, selectionId, id, sku, productId);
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
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is the Parcel format. SubOption(Parcel) must read the same types in the same
        // sequence, or later fields receive the wrong values.
        parcel.writeString(name);
        parcel.writeInt(isSdmDefault);
        parcel.writeString(title);
        parcel.writeInt(selected);
        parcel.writeFloat(price);
        parcel.writeInt(optionId);
        parcel.writeInt(selectionId);
        parcel.writeInt(id);
        parcel.writeInt(sku);
        parcel.writeInt(productId);
        parcel.writeString(description);
        parcel.writeInt(modGroupId);
        parcel.writeInt(sdmId);
    }

    /**
     * Mirrors writeToParcel read for read: three strings and ten numbers, with price read as a
     * float.
     */
    public SubOption(Parcel in) {
        name = in.readString();
        isSdmDefault = in.readInt();
        title = in.readString();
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
    }

    /**
     * Android looks up this public static final CREATOR when unparceling; createFromParcel
     * delegates to the Parcel constructor.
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
}
