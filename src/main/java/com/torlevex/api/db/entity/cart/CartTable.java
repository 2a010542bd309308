/*
 * Holds one cart entry: product identity ids, prices and offer values, stock and display flags,
 * selected options and free-text notes. Instances are filled by Gson, by setters or by direct
 * writes to public fields, and they travel between Android components as a Parcelable. Only part
 * of the state crosses the Parcel, so after unparceling, fields such as quantity, discount,
 * optionsMap and displayDay are back at their defaults. buildCartKey builds cartKey from the
 * current product ids and pricingKey, so it only reflects values set before the call. equals,
 * hashCode and clone let entries be compared and duplicated.
 */
package com.torlevex.api.db.entity.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.ICartItem;
import com.sydevan.me.data.model.homeresponse.DisplayDay;

import java.util.HashMap;
import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class CartTable implements ICartItem, Cloneable, Parcelable {



    /**
     * Most state lives in public fields with no Gson annotations, which default Gson keys by their
     * Java names. Code can write these fields directly without going through the setters.
     */
    public boolean checked;
    public int cartId;
    public String productName;
    public String productCode;
    public float price;
    public boolean inStock;
    public String sku;
    public int productId;
    public int categoryId;
    public int brandId;
    public int storeId;
    public int typeId;
    /**
     * parentId is the only private identity field. It is part of cartKey, equals, hashCode and the
     * Parcel.
     */
    @SerializedName("parentId")
    @Expose
    private int parentId;
    public String imageUrl;
    public String variantKey;
    public String pricingKey;
    public String cartKey;
    public String subKey;

    public boolean available;
    public int cartPosition;
    public int count;
    public String description;
    /**
     * A new instance starts with empty text here. The Parcel constructor replaces it with whatever
     * was written, which may be null.
     */
    public String note="";
    public String serialNumber;
    public boolean visible;

    public String subtitle;
    /**
     * stockCount and discount can be set and read, but they are neither parceled nor compared in
     * equals.
     */
    public int stockCount;
    public float discount;
    /**
     * Filled from the JSON key limited_offer. It is not parceled and does not affect equality.
     */
    @SerializedName("limited_offer")
    private int limitedOffer;
    /**
     * displayDay is not parceled or compared. clone copies only the reference, so a clone shares
     * the same DisplayDay object.
     */
    @SerializedName("displayDay")
    @Expose
    private DisplayDay displayDay;
    public void setDisplayDay(DisplayDay displayDay) {
        this.displayDay = displayDay;
    }
    public DisplayDay getDisplayDay() {
        return displayDay;
    }
    /**
     * clone copies only this reference, so a clone and its source share one map and edits to it
     * show in both.
     */
    public HashMap<String, Integer> optionsMap;
    public String brandName;
    public String comment;
    public int quantity;
    public boolean selected;
    /**
     * originalPrice, finalPrice and hasOffer cross the Parcel. maxQuantity, quantity, selected and
     * title do not, so they reset to 0, false or null after unparceling.
     */
    public float originalPrice;
    public float finalPrice;
    public boolean hasOffer;
    public int maxQuantity;
    public String title;

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }


    public void setHasOffer(boolean hasOffer) {
        this.hasOffer = hasOffer;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public void setOptionsMap(HashMap<String, Integer> optionsMap) {
        this.optionsMap = optionsMap;
    }
    public HashMap<String, Integer> getOptionsMap() {
        return optionsMap;
    }
    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    /**
     * deliveryText is parceled near the end, just before comment.
     */
    public String deliveryText;

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setLimitedOffer(int limitedOffer) {
        this.limitedOffer = limitedOffer;
    }

    public void setDeliveryText(String deliveryText) {
        this.deliveryText = deliveryText;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCartPosition(int cartPosition) {
        this.cartPosition = cartPosition;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }



    public void setNote(String note) {
        this.note = note;
    }



    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }



    /**
     * No-arg constructor for Gson and for code that fills fields one by one. Everything except
     * note starts at its Java default.
     */
    public CartTable(){}

    /**
     * Reads 28 values in the exact order writeToParcel writes them. Booleans travel as bytes, and
     * any nonzero byte reads as true. Fields not read here keep their defaults after unparceling;
     * for example, available, cartPosition, brandName and optionsMap stay false, 0 or null.
     */
    public CartTable(Parcel in) {
        checked = in.readByte() != 0;
        cartId = in.readInt();
        productName = in.readString();
        productCode = in.readString();
        price = in.readFloat();
        inStock = in.readByte() != 0;
        sku = in.readString();
        productId = in.readInt();
        categoryId = in.readInt();
        brandId = in.readInt();


        storeId=in.readInt();
        typeId = in.readInt();
        imageUrl = in.readString();
        variantKey = in.readString();
        pricingKey = in.readString();
        parentId = in.readInt();
        subKey = in.readString();
        cartKey = in.readString();
        serialNumber= in.readString();
        visible=in.readByte()!=0;
        count=in.readInt();
        description=in.readString();
        note=in.readString();
        hasOffer=in.readByte()!=0;
        originalPrice=in.readFloat();
        finalPrice=in.readFloat();
        deliveryText=in.readString();
        comment=in.readString();

    }

    /**
     * Writes each boolean as a 1 or 0 byte. Any field added here must be read at the same position
     * in the Parcel constructor, or every later value shifts. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeInt(cartId);
        dest.writeString(productName);
        dest.writeString(productCode);
        dest.writeFloat(price);
        dest.writeByte((byte) (inStock ? 1 : 0));
        dest.writeString(sku);
        dest.writeInt(productId);
        dest.writeInt(categoryId);
        dest.writeInt(brandId);
        dest.writeInt(storeId);
        dest.writeInt(typeId);
        dest.writeString(imageUrl);
        dest.writeString(variantKey);
        dest.writeString(pricingKey);
        dest.writeInt(parentId);
        dest.writeString(subKey);
        dest.writeString(cartKey);
        dest.writeString(serialNumber);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(count);
        dest.writeString(description);
        dest.writeString(note);
        dest.writeByte((byte) (hasOffer? 1 : 0));
        dest.writeFloat(originalPrice);
        dest.writeFloat(finalPrice);
        dest.writeString(deliveryText);
        dest.writeString(comment);

    }

    /**
     * 0 tells Android the Parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild entries and arrays of entries. createFromParcel hands the
     * Parcel to the Parcel constructor.
     */
    public static final Creator<CartTable> CREATOR = new Creator<CartTable>() {
        @Override
        public CartTable createFromParcel(Parcel in) {
            return new CartTable(in);
        }

        @Override
        public CartTable[] newArray(int size) {
            return new CartTable[size];
        }
    };

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getStockCount() {
        return stockCount;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public float getDiscount() {
        return discount;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getLimitedOffer() {
        return limitedOffer;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVariantKey() {
        return variantKey;
    }

    public void setVariantKey(String variantKey) {
        this.variantKey = variantKey;
    }

    public String getPricingKey() {
        return pricingKey;
    }

    public void setPricingKey(String pricingKey) {
        this.pricingKey = pricingKey;
    }

    public int getParentId() {
        return parentId;
    }


    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getCartKey() {
        return cartKey;
    }

    public void setCartKey(String cartKey) {
        this.cartKey = cartKey;
    }

    public boolean isInStock() {
        return inStock;
    }

    public void setInStock(boolean inStock) {
        this.inStock = inStock;
    }

    public String getBrandName() {
        return brandName;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public String getTitle() {
        return title;
    }

    public String getSubKey() {
        return subKey;
    }

    public void setSubKey(String subKey) {
        this.subKey = subKey;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getNote() {
        return note;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getComment() {
        return comment;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getCount() {
        return count;
    }

    public String getDescription() {
        return description;
    }

    public int getCartPosition() {
        return cartPosition;
    }

    /**
     * Joins the ids and pricingKey with # separators. For example, productId 12, categoryId 3,
     * brandId 7, parentId 0 and pricingKey "p1" give "12#3#7#0#p1". A null pricingKey becomes the
     * text "null" through string concatenation. The key is not rebuilt automatically when any of
     * these fields change.
     */
    public void buildCartKey() {
       cartKey = productId + "#" + categoryId + "#" + brandId + "#" + parentId + "#" + pricingKey;
    }

    public boolean hasOffer() {
        return hasOffer;
    }

    public String getDeliveryText() {
        return deliveryText;
    }

    /**
     * Returns 0 for every instance, whatever its fields hold.
     */
    @Override
    public int getItemViewType() {
        return 0;
    }

    /**
     * Hashes every field that equals compares except note, so entries differing only in note share
     * a hash while equal entries still hash alike. The boxed Float for price hashes the same way
     * that Float.compare in equals treats values.
     */
    @Override
    public int hashCode() {
        return Objects.hash(checked, cartId, productName, productCode, price, inStock, sku, productId, categoryId, brandId, storeId, typeId, imageUrl, variantKey, pricingKey, parentId, cartKey,subKey, serialNumber);
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a CartTable.
     * price uses Float.compare, which treats NaN as equal to NaN and 0.0 as different from -0.0.
     * Price extras, count, quantity and display flags are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CartTable cartTable = (CartTable) o;
        return checked == cartTable.checked &&
                cartId == cartTable.cartId &&
                Float.compare(cartTable.price, price) == 0 &&
                inStock == cartTable.inStock &&
                productId == cartTable.productId &&
                categoryId == cartTable.categoryId &&
                brandId == cartTable.brandId &&
                storeId == cartTable.storeId &&
                typeId == cartTable.typeId &&
                parentId == cartTable.parentId &&
                Objects.equals(productName, cartTable.productName) &&
                Objects.equals(productCode, cartTable.productCode) &&
                Objects.equals(sku, cartTable.sku) &&
                Objects.equals(imageUrl, cartTable.imageUrl) &&
                Objects.equals(variantKey, cartTable.variantKey) &&
                Objects.equals(pricingKey, cartTable.pricingKey) &&
                Objects.equals(subKey, cartTable.subKey) &&
                Objects.equals(cartKey, cartTable.cartKey) &&
                Objects.equals(serialNumber, cartTable.serialNumber) &&
                Objects.equals(note,cartTable.note);
    }

    /**
     * Object.clone makes a shallow field-by-field copy: primitives and Strings are copied over,
     * while optionsMap and displayDay stay shared. Because the class implements Cloneable,
     * CloneNotSupportedException is not thrown here, and final keeps subclasses from changing this
     * behaviour.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
