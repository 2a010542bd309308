/*
 * Holds one free product entry that Gson fills from JSON named fields and that Android passes
 * between components as a Parcel. The Parcel constructor and writeToParcel must handle the fields
 * in exactly the same order and with the same encoding, because a Parcel carries no field names.
 * Each nullable Integer travels as a presence byte, followed by its int only when that byte is 1.
 * Most getters return fields as stored. The three image getters strip one leading slash and keep
 * the stripped value, and getQty forces the quantity to one before returning it.
 */
package com.sydevan.me.data.cartModel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The fields below double as the JSON schema, keyed by each SerializedName, and as the content of
 * the Parcel stream.
 */
public class FreeItemDbDto implements Parcelable {
    /**
     * Nested lists default to null rather than empty, and the Parcel round trip keeps a null list
     * as null, so callers must check before iterating.
     */
    @SerializedName("items")
    @Expose
    public List<Item> items = null;
    @SerializedName("metaKeyword")
    @Expose
    public List<String> metaKeyword = null;
    @SerializedName("configurableProductOptions")
    @Expose
    public List<ConfigurableProductOption> configurableProductOptions = null;
    @SerializedName("bundleProductOptions")
    @Expose
    public List<BundleProductOptions> bundleProductOptions = null;

    /**
     * Initialised to one. The Parcel constructor replaces it with the written value and setQty may
     * change it, but getQty sets it back to one before returning, so only direct field access or
     * writeToParcel sees any other value.
     */
    @SerializedName("qty")
    @Expose
    public int Qty = 1;
    @SerializedName("originalTypeId")
    @Expose
    public String originalTypeId;
    /**
     * Boxed Integer fields stay null when the JSON omits them, and each one needs presence-byte
     * handling in both Parcel methods.
     */
    @SerializedName("position")
    @Expose
    public Integer position;
    @SerializedName("promoId")
    @Expose
    public Integer promoId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("imageSmall")
    @Expose
    public String imageSmall;
    @SerializedName("selectedItem")
    @Expose
    public Integer selectedItem;
    /**
     * Prices are primitive floats, so a price missing from the JSON reads as 0.0 rather than null
     * and cannot be told apart from a real zero.
     */
    @SerializedName("specialPrice")
    @Expose
    public float specialPrice;
    @SerializedName("imageThumbnail")
    @Expose
    public String imageThumbnail;
    @SerializedName("visibility")
    @Expose
    public Integer visibility;
    @SerializedName("finalPrice")
    @Expose
    public float finalPrice;
    @SerializedName("virtualGroup")
    @Expose
    public Integer virtualGroup;
    @SerializedName("typeId")
    @Expose
    public String typeId;
    @SerializedName("sdmId")
    @Expose
    public Integer sdmId;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("inSide")
    @Expose
    public Integer inSide;
    @SerializedName("sku")
    @Expose
    public Integer sku;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("associative")
    @Expose
    public Integer associative;
    @SerializedName("catId")
    @Expose
    public Integer catId;
    @SerializedName("taxClassId")
    @Expose
    public Integer taxClassId;

    @SerializedName("sellingPrice")
    @Expose
    public float sellingPrice;

    /**
     * Reads values in the exact order writeToParcel wrote them. Adding, removing or reordering a
     * field in one method without the other shifts every later read and yields wrong values or an
     * exception.
     */
    public FreeItemDbDto(Parcel in) {
        items = in.createTypedArrayList(Item.CREATOR);
        // String lists go through createStringArrayList, which returns null when a null list was
        // written.
        metaKeyword = in.createStringArrayList();
        originalTypeId = in.readString();
        configurableProductOptions = in.createTypedArrayList(ConfigurableProductOption.CREATOR);
        // A presence byte of 0 means the writer saw null and no int follows, while any other byte
        // means the next int is the value. For example, position 5 is stored as byte 1 then int 5,
        // and null is stored as byte 0 alone.
        if (in.readByte() == 0) {
            position = null;
        } else {
            position = in.readInt();
        }
        if (in.readByte() == 0) {
            promoId = null;
        } else {
            promoId = in.readInt();
        }
        name = in.readString();
        imageSmall = in.readString();
        if (in.readByte() == 0) {
            selectedItem = null;
        } else {
            selectedItem = in.readInt();
        }
        // Floats are primitives, so they are read directly with no presence byte.
        specialPrice = in.readFloat();
        imageThumbnail = in.readString();
        if (in.readByte() == 0) {
            visibility = null;
        } else {
            visibility = in.readInt();
        }
        finalPrice = in.readFloat();
        if (in.readByte() == 0) {
            virtualGroup = null;
        } else {
            virtualGroup = in.readInt();
        }
        typeId = in.readString();
        if (in.readByte() == 0) {
            sdmId = null;
        } else {
            sdmId = in.readInt();
        }
        image = in.readString();
        if (in.readByte() == 0) {
            inSide = null;
        } else {
            inSide = in.readInt();
        }
        if (in.readByte() == 0) {
            sku = null;
        } else {
            sku = in.readInt();
        }
        description = in.readString();
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        // Bundle options sit between id and associative in the stream, not where they are declared
        // among the fields, to match where writeToParcel emits them.
        bundleProductOptions = in.createTypedArrayList(BundleProductOptions.CREATOR);
        if (in.readByte() == 0) {
            associative = null;
        } else {
            associative = in.readInt();
        }
        if (in.readByte() == 0) {
            catId = null;
        } else {
            catId = in.readInt();
        }
        if (in.readByte() == 0) {
            taxClassId = null;
        } else {
            taxClassId = in.readInt();
        }
        // Qty and sellingPrice are the last two values in the stream, read without presence bytes
        // since both are primitives.
        Qty = in.readInt();
        sellingPrice = in.readFloat();
    }

    /**
     * Android uses this to rebuild single instances and arrays of them, for example through
     * createTypedArrayList in FreeItems.
     */
    public static final Creator<FreeItemDbDto> CREATOR = new Creator<FreeItemDbDto>() {
        @Override
        public FreeItemDbDto createFromParcel(Parcel in) {
            return new FreeItemDbDto(in);
        }

        @Override
        public FreeItemDbDto[] newArray(int size) {
            return new FreeItemDbDto[size];
        }
    };

    public Integer getAssociative() {
        return associative;
    }

    public List<BundleProductOptions> getBundleProductOptions() {
        return bundleProductOptions;
    }

    public Integer getCatId() {
        return catId;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public String getDescription() {
        return description;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Strips one leading slash and writes the result back into the field, so the change persists
     * and is also sent by writeToParcel. For example, "/media/a.png" becomes "media/a.png", and
     * "//a.png" loses one slash per call. Null or empty values are returned unchanged because
     * TextUtils.isEmpty short-circuits the check.
     */
    public String getImage() {
        if (!TextUtils.isEmpty(image) && image.startsWith("/"))
            image = image.replaceFirst("/", "");
        return image;
    }

    /**
     * Same leading-slash handling as getImage, applied to imageSmall and stored back into the
     * field.
     */
    public String getImageSmall() {
        if (!TextUtils.isEmpty(imageSmall) && imageSmall.startsWith("/"))
            imageSmall = imageSmall.replaceFirst("/", "");
        return imageSmall;
    }

    /**
     * Same leading-slash handling as getImage, applied to imageThumbnail and stored back into the
     * field.
     */
    public String getImageThumbnail() {
        if (!TextUtils.isEmpty(imageThumbnail) && imageThumbnail.startsWith("/"))
            imageThumbnail = imageThumbnail.replaceFirst("/", "");
        return imageThumbnail;
    }

    public Integer getInSide() {
        return inSide;
    }

    public List<Item> getItems() {
        return items;
    }

    public List<String> getMetaKeyword() {
        return metaKeyword;
    }

    public String getName() {
        return name;
    }

    public String getOriginalTypeId() {
        return originalTypeId;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getPromoId() {
        return promoId;
    }

    // A free item is always counted once, so the quantity is reset to one.
    public int getQty() {
        // Because this writes the field instead of only returning one, a later writeToParcel also
        // sends one even if setQty stored another value.
        Qty = 1;
        return Qty;
    }

    public Integer getSdmId() {
        return sdmId;
    }

    public Integer getSelectedItem() {
        return selectedItem;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public Integer getSku() {
        return sku;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public Integer getTaxClassId() {
        return taxClassId;
    }

    public String getTypeId() {
        return typeId;
    }

    public Integer getVirtualGroup() {
        return virtualGroup;
    }

    public Integer getVisibility() {
        return visibility;
    }

    public void setAssociative(Integer associative) {
        this.associative = associative;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }

    public void setCatId(Integer catId) {
        this.catId = catId;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public void setInSide(Integer inSide) {
        this.inSide = inSide;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setMetaKeyword(List<String> metaKeyword) {
        this.metaKeyword = metaKeyword;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalTypeId(String originalTypeId) {
        this.originalTypeId = originalTypeId;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setPromoId(Integer promoId) {
        this.promoId = promoId;
    }

    /**
     * Stores any value, including zero or negatives. Because getQty overwrites it, the stored
     * value can only be seen through the public field or the Parcel.
     */
    public void setQty(int qty) {
        Qty = qty;
    }

    public void setSdmId(Integer sdmId) {
        this.sdmId = sdmId;
    }

    public void setSelectedItem(Integer selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public void setSku(Integer sku) {
        this.sku = sku;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public void setTaxClassId(Integer taxClassId) {
        this.taxClassId = taxClassId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public void setVirtualGroup(Integer virtualGroup) {
        this.virtualGroup = virtualGroup;
    }

    public void setVisibility(Integer visibility) {
        this.visibility = visibility;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the Parcel contract shared with the FreeItemDbDto(Parcel)
        // constructor, so both methods must change together.
        dest.writeTypedList(items);
        dest.writeStringList(metaKeyword);
        dest.writeString(originalTypeId);
        dest.writeTypedList(configurableProductOptions);
        // A null boxed Integer cannot go through writeInt, because unboxing would throw. Null is
        // written as a 0 byte alone, and a present value as a 1 byte followed by the int.
        if (position == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(position);
        }
        if (promoId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(promoId);
        }
        // Strings go straight through writeString, which encodes null itself, so they need no
        // presence byte.
        dest.writeString(name);
        dest.writeString(imageSmall);
        if (selectedItem == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(selectedItem);
        }
        // Floats are written as they are, with no presence byte, mirroring the reads in the
        // constructor.
        dest.writeFloat(specialPrice);
        dest.writeString(imageThumbnail);
        if (visibility == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(visibility);
        }
        dest.writeFloat(finalPrice);
        if (virtualGroup == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(virtualGroup);
        }
        dest.writeString(typeId);
        if (sdmId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sdmId);
        }
        dest.writeString(image);
        if (inSide == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(inSide);
        }
        if (sku == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(sku);
        }
        dest.writeString(description);
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        // Emitted after id and before associative. The constructor reads bundle options at this
        // same point.
        dest.writeTypedList(bundleProductOptions);
        if (associative == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(associative);
        }
        if (catId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(catId);
        }
        if (taxClassId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(taxClassId);
        }
        // Written as stored, so a quantity changed by setQty crosses the Parcel even though getQty
        // would report one.
        dest.writeInt(Qty);
        dest.writeFloat(sellingPrice);
    }
}
