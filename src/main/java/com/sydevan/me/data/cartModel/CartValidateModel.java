/*
 * Holds a cart-validation request: the cart's items, location, coupon, store and menu identity,
 * mapped to JSON keys by Gson and passable between Android components as a Parcelable. The
 * constructor takes all eighteen values at once, and getters and setters expose most of them
 * afterwards. Fourteen of the fields go through the parcel, written by writeToParcel and read back
 * by the Parcel constructor in the same fixed order.
 */
package com.sydevan.me.data.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartValidateModel implements Parcelable {

    @SerializedName("cartId")
    @Expose
    public String cartId;
    @SerializedName("curMenuId")
    @Expose
    public int curMenuId;
    @SerializedName("menuUpdatedAt")
    @Expose
    public long menuUpdatedAt;
    /**
     * Boxed so the coordinate can be absent. writeValue and readValue keep a null as null through
     * the parcel, but getLat and getLng unbox it.
     */
    @SerializedName("lat")
    @Expose
    public Double lat;
    @SerializedName("lng")
    @Expose
    public Double lng;
    @SerializedName("couponCode")
    @Expose
    public String couponCode;
    @SerializedName("orderType")
    @Expose
    public String orderType;

    /**
     * Each product is parcelled with ProductDbDto.CREATOR, so the list element type must stay
     * ProductDbDto for the typed-list calls to match.
     */
    @SerializedName("items")
    @Expose
    public List<ProductDbDto> items;

    @SerializedName("selFreeItem")
    @Expose
    public FreeItems selFreeItem;

    @SerializedName("reorder")
    @Expose
    public boolean reorder;

    @SerializedName("storeId")
    @Expose
    public String storeId;
    @SerializedName("addressId")
    @Expose
    public String addressId;
    @SerializedName("advanceTime")
    public String advanceTime;
    @SerializedName("couponSource")
    public String couponSource;
    @SerializedName("addressType")
    public String addressType;
    @SerializedName("addressSubType")
    public String addressSubType;
    @SerializedName("curMenuTemplateId")
    public int curMenuTemplateId;
    @SerializedName("menuVersion")
    public String menuVersion;

    /**
     * orderType comes first, and addressId sits before couponCode, unlike the field layout. Both
     * are String, so swapped arguments compile silently. The primitive lat and lng are autoboxed,
     * so an object built here always has non-null coordinates.
     */
    public CartValidateModel(String orderType, String cartId, int curMenuId, long menuUpdatedAt, double lat, double lng, String addressId, String couponCode, List<ProductDbDto> items,
                             FreeItems selFreeItems, boolean reorder, String addressType, String addressSubType, int curMenuTemplateId, String menuVersion,
                             String storeId, String advanceTime, String couponSource) {
        this.orderType = orderType;
        this.cartId = cartId;
        this.curMenuId = curMenuId;
        this.menuUpdatedAt = menuUpdatedAt;
        this.lat = lat;
        this.lng = lng;
        this.couponCode = couponCode;
        this.items = items;
        this.selFreeItem = selFreeItems;
        this.reorder = reorder;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.curMenuTemplateId = curMenuTemplateId;
        this.menuVersion = menuVersion;
        this.storeId = storeId;
        this.addressId = addressId;
        this.advanceTime = advanceTime;
        this.couponSource = couponSource;
    }

    /**
     * Reads mirror the writes in writeToParcel one for one. Any field not read here keeps its Java
     * default after unparcelling: null for addressType, addressSubType and menuVersion, and 0 for
     * curMenuTemplateId.
     */
    public CartValidateModel(Parcel in) {
        cartId = in.readString();
        curMenuId = in.readInt();
        menuUpdatedAt = in.readLong();
        // readValue returns Object, hence the cast. It yields a Double when one was written, and
        // null when writeValue received null.
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
        couponCode = in.readString();
        orderType = in.readString();
        // Builds a fresh ArrayList, creating each element through ProductDbDto.CREATOR. If
        // writeToParcel was given a null list, this returns null rather than an empty list.
        items = in.createTypedArrayList(ProductDbDto.CREATOR);
        selFreeItem = in.readParcelable(FreeItems.class.getClassLoader());
        // Any nonzero byte is read as true; the writer emits only 1 or 0.
        reorder = in.readByte() != 0;
        storeId = in.readString();
        addressId = in.readString();
        advanceTime = in.readString();
        couponSource = in.readString();
    }

    public static final Creator<CartValidateModel> CREATOR = new Creator<CartValidateModel>() {
        @Override
        public CartValidateModel createFromParcel(Parcel in) {
            return new CartValidateModel(in);
        }

        @Override
        public CartValidateModel[] newArray(int size) {
            return new CartValidateModel[size];
        }
    };

    public String getAddressId() {
        return addressId;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getAdvanceTime() {
        return advanceTime;
    }

    public String getCartId() {
        return cartId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponSource() {
        return couponSource;
    }

    public int getCurMenuId() {
        return curMenuId;
    }

    public List<ProductDbDto> getItems() {
        return items;
    }

    /**
     * Unboxes lat, so lat must be non-null here. An instance decoded from JSON without a lat key
     * throws NullPointerException on this call.
     */
    public double getLat() {
        return lat;
    }

    /**
     * Same precondition as getLat: lng must be non-null before calling.
     */
    public double getLng() {
        return lng;
    }

    public long getMenuUpdatedAt() {
        return menuUpdatedAt;
    }

    public String getOrderType() {
        return orderType;
    }

    public FreeItems getSelFreeItem() {
        return selFreeItem;
    }

    public String getStoreId() {
        return storeId;
    }

    public boolean isReorder() {
        return reorder;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setAdvanceTime(String advanceTime) {
        this.advanceTime = advanceTime;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponSource(String couponSource) {
        this.couponSource = couponSource;
    }

    public void setCurMenuId(int curMenuId) {
        this.curMenuId = curMenuId;
    }

    public void setItems(List<ProductDbDto> items) {
        this.items = items;
    }

    /**
     * The primitive argument is autoboxed, so this setter can never store null.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMenuUpdatedAt(long menuUpdatedAt) {
        this.menuUpdatedAt = menuUpdatedAt;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setReorder(boolean reorder) {
        this.reorder = reorder;
    }

    public void setSelFreeItem(FreeItems selFreeItem) {
        this.selFreeItem = selFreeItem;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags the Double's type before its value, which is what lets readValue restore
     * either a number or null. writeTypedList and writeParcelable both accept null and encode it
     * for the reading side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cartId);
        parcel.writeInt(curMenuId);
        parcel.writeLong(menuUpdatedAt);
        parcel.writeValue(lat);
        parcel.writeValue(lng);
        parcel.writeString(couponCode);
        parcel.writeString(orderType);
        parcel.writeTypedList(items);
        parcel.writeParcelable(selFreeItem, i);
        parcel.writeByte((byte) (reorder ? 1 : 0));
        parcel.writeString(storeId);
        parcel.writeString(addressId);
        parcel.writeString(advanceTime);
        parcel.writeString(couponSource);
    }
}
