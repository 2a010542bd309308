/*
 * Holds one order as exchanged with the server through Gson annotations and passed between Android
 * components as a Parcelable. Every field is public and most are also wrapped by getters and
 * setters, with JSON keys taken from @SerializedName. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so a field added to one must go in at the same
 * position in the other. Equality and hashing use only the id, compared without regard to case,
 * together with the status. The nested OrderStatus enum maps each server status to a display label
 * taken from AppPreferences constants when such a label exists.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Store;
import com.torlevex.api.model.order.PromotionData;
import com.torlevex.api.model.order.SdmOrderStatusLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import app.shared.AppPreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderInfo implements Parcelable
{
    /**
     * Server-side identifier; getOrderId and setOrderId read and write this field, and equals and
     * hashCode key on it.
     */
    @Expose
    @SerializedName("_id")
    public String id;

    @Expose
    @SerializedName("cartId")
    public String cartId;
    @Expose
    @SerializedName("cmsCartRef")
    public long cmsCartRef;
    @Expose
    @SerializedName("sdmOrderRef")
    public long sdmOrderRef;
    @Expose
    @SerializedName("cmsOrderRef")
    public long cmsOrderRef;

    @Expose
    @SerializedName("userId")
    public String userId;
    /**
     * Carries no annotation; it is copied through the Parcel, but getOrderId and setOrderId work
     * on id and never touch it.
     */
    public String orderId;

    @Expose
    @SerializedName("items")
    public List<ProductDbDto> items = null;

    @Expose
    @SerializedName("amount")
    public List<Amount> amount = null;

    @Expose
    @SerializedName("address")
    public Address address;

    @Expose
    @SerializedName("store")
    public Store store;

    @Expose
    @SerializedName("createdAt")
    public long createdAt;

    @Expose
    @SerializedName("updatedAt")
    public long updatedAt;

    @Expose
    @SerializedName("payment")
    public Payment payment;

    @Expose
    @SerializedName("orderType")
    public String orderType;

    @Expose
    @SerializedName("isActive")
    public int isActive;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("vat")
    public Amount vat;
    @Expose
    @SerializedName("status")
    public OrderStatus status;
    @Expose
    @SerializedName("sdmOrderStatusLog")
    public List<SdmOrderStatusLog> sdmOrderStatusLog;
    @Expose
    @SerializedName("promotionData")
    public PromotionData promotionData;

    /**
     * Has no annotation and is set through setViewType; it is kept across a Parcel round trip.
     */
    public int viewType;

    @SerializedName("foodInstr")
    public String foodInstr;

    @SerializedName("menuId")
    public int menuId;

    @SerializedName("menuTemplateId")
    public int menuTemplateId;

    @SerializedName("reorderTotalAmount")
    public float reorderTotalAmount;

    @SerializedName("isBspOrder")
    public boolean isBspOrder;

    @SerializedName("bsp")
    public BspInfo bsp;

    @SerializedName("uOrderRef")
    public String uOrderRef;

    @SerializedName("advanceTime")
    public long advanceTime;

    @SerializedName("typeWrtTimeline")
    public int typeWrtTimeline;

    @SerializedName("freeItemIds")
    public ArrayList<Integer> freeItemIds;

    @SerializedName("isFavorite")
    public int isFavorite;
    @SerializedName("dlvryInstr")
    public String deliveryInstructions;

    /**
     * Static shortcut to getuOrderRef, so it yields an empty string rather than null when the
     * reference is unset.
     */
    public static String getSdmOrderReferenceId(OrderInfo order) {
        return order.getuOrderRef();
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    /**
     * Boxes the primitive field, so the result is never null and an unset value reads as 0.
     */
    public Long getAdvanceTime() {
        return advanceTime;
    }

    public void setAdvanceTime(long advanceTime) {
        this.advanceTime = advanceTime;
    }
    public List<Amount> getAmount() {
        return amount;
    }

    public void setAmount(List<Amount> amount) {
        this.amount = amount;
    }

    public BspInfo getBsp() {
        return bsp;
    }

    public void setBsp(BspInfo bsp) {
        this.bsp = bsp;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public long getCmsCartRef() {
        return cmsCartRef;
    }

    public void setCmsCartRef(long cmsCartRef) {
        this.cmsCartRef = cmsCartRef;
    }

    public long getCmsOrderRef() {
        return cmsOrderRef;
    }

    public void setCmsOrderRef(long cmsOrderRef) {
        this.cmsOrderRef = cmsOrderRef;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public String getFoodInstr() {
        return foodInstr;
    }

    public void setFoodInstr(String foodInstr) {
        this.foodInstr = foodInstr;
    }

    public ArrayList<Integer> getFreeItemIds() {
        return freeItemIds;
    }

    public void setFreeItemIds(ArrayList<Integer> freeItemIds) {
        this.freeItemIds = freeItemIds;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public List<ProductDbDto> getItems() {
        return items;
    }

    public void setItems(List<ProductDbDto> items) {
        this.items = items;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuTemplateId() {
        return menuTemplateId;
    }

    public void setMenuTemplateId(int menuTemplateId) {
        this.menuTemplateId = menuTemplateId;
    }

    /**
     * Reads id rather than the orderId field; setOrderId likewise writes id, so setId and
     * setOrderId are interchangeable.
     */
    public String getOrderId() {
        return id;
    }

    public void setOrderId(String orderId) {
        setId(orderId);
    }

    /**
     * Filled only from JSON: neither this list nor promotionData is written to or read from the
     * Parcel, so a copy rebuilt from a Parcel has both null.
     */
    public List<SdmOrderStatusLog> getSdmOrderStatusLog() {
        return sdmOrderStatusLog;
    }

    public PromotionData getPromotionData() {
        return promotionData;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Payment getPayment() {
        return payment;
    }

    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    public float getReorderTotalAmount() {
        return reorderTotalAmount;
    }

    public void setReorderTotalAmount(float reorderTotalAmount) {
        this.reorderTotalAmount = reorderTotalAmount;
    }

    public long getSdmOrderRef() {
        return sdmOrderRef;
    }

    /**
     * The int argument is widened into the long field, so a reference beyond int range can only
     * arrive through JSON or the Parcel.
     */
    public void setSdmOrderRef(int sdmOrderRef) {
        this.sdmOrderRef = sdmOrderRef;
    }

    public OrderInfo.OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderInfo.OrderStatus status) {
        this.status = status;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public int getTypeWrtTimeline() {
        return typeWrtTimeline;
    }

    public void setTypeWrtTimeline(int typeWrtTimeline) {
        this.typeWrtTimeline = typeWrtTimeline;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Amount getVat() {
        return vat;
    }

    public void setVat(Amount vat) {
        this.vat = vat;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Turns both null and "" into "", so callers can compare or concatenate the result without a
     * null check.
     */
    public String getuOrderRef() {
        if (!TextUtils.isEmpty(uOrderRef))
            return uOrderRef;
        else
            return "";
    }

    public void setuOrderRef(String uOrderRef) {
        this.uOrderRef = uOrderRef;
    }

    public void setBspOrder(boolean bspOrder) {
        isBspOrder = bspOrder;
    }

    /**
     * The JSON key differs from the field name: callers use the Java name, and the server sends
     * the key.
     */
    @SerializedName("alohaCheckNumber")
    public String storeConfirmationNumber;

    public String getStoreConfirmationNumber() {
        return storeConfirmationNumber;
    }

    public void setStoreConfirmationNumber(String storeConfirmationNumber) {
        this.storeConfirmationNumber = storeConfirmationNumber;
    }

    @SerializedName("orderDisplayNumber")
    public String orderDisplayNumber;

    @SerializedName("kioskDisplayNumber")
    public String kioskDisplayNumber;

    @SerializedName("carHopNo")
    public String carHopNo;

    @SerializedName("promiseTime")
    public int promiseTime;

    @SerializedName("promiseTimeStatus")
    public String promiseTimeStatus;

    /**
     * Boxed so that an absent value stays null; the Parcel code uses writeValue and readValue to
     * keep that null.
     */
    @SerializedName("prepTime")
    public Integer prepTime;

    @SerializedName("beingPreparedTimestamp")
    public Long beingPreparedTimestamp;

    @SerializedName("orderDisplayMessage")
    public OrderDisplayMessage orderDisplayMessage;

    public boolean isBspOrder() {
        return isBspOrder;
    }

    public String getOrderDisplayNumber() {
        return orderDisplayNumber;
    }

    public String getKioskDisplayNumber() {
        return kioskDisplayNumber;
    }

    public String getCarHopNo() {
        return carHopNo;
    }

    public int getPromiseTime() {
        return promiseTime;
    }

    public String getPromiseTimeStatus() {
        return promiseTimeStatus;
    }

    public Integer getPrepTime() {
        return prepTime;
    }

    public Long getBeingPreparedTimestamp() {
        return beingPreparedTimestamp;
    }

    public OrderDisplayMessage getOrderDisplayMessage() {
        return orderDisplayMessage;
    }

    public void setOrderDisplayMessage(OrderDisplayMessage orderDisplayMessage) {
        this.orderDisplayMessage = orderDisplayMessage;
    }

    /**
     * A Parcel carries no field names, so a read that is reordered or missing here shifts every
     * later value.
     */
    public OrderInfo(Parcel in) {
        id = in.readString();

        cartId = in.readString();
        cmsCartRef = in.readLong();
        sdmOrderRef = in.readLong();
        cmsOrderRef = in.readLong();
        userId = in.readString();
        orderId = in.readString();

        // createTypedArrayList returns null when the writer stored a null list, so items and
        // amount keep their null-ness.
        items = in.createTypedArrayList(ProductDbDto.CREATOR);
        amount = in.createTypedArrayList(Amount.CREATOR);
        // Each nested object passes its own class loader so readParcelable can find that type's
        // CREATOR; a null written by writeParcelable comes back null.
        address = in.readParcelable(Address.class.getClassLoader());
        store = in.readParcelable(Store.class.getClassLoader());
        createdAt = in.readLong();
        updatedAt = in.readLong();
        payment = in.readParcelable(Payment.class.getClassLoader());
        orderType = in.readString();
        isActive = in.readInt();
        country = in.readString();
        vat = in.readParcelable(Amount.class.getClassLoader());
        viewType = in.readInt();

        foodInstr = in.readString();
        menuId = in.readInt();
        menuTemplateId = in.readInt();
        reorderTotalAmount = in.readFloat();
        // The boolean travels as a byte, 1 for true and 0 for false.
        isBspOrder = in.readByte() != 0;
        bsp = in.readParcelable(BspInfo.class.getClassLoader());
        uOrderRef = in.readString();
        advanceTime = in.readLong();
        typeWrtTimeline = in.readInt();
        isFavorite = in.readInt();
        storeConfirmationNumber = in.readString();
        orderDisplayNumber = in.readString();
        kioskDisplayNumber = in.readString();
        carHopNo = in.readString();
        promiseTime = in.readInt();
        promiseTimeStatus = in.readString();
        // readValue returns the boxed value or null, matching writeValue in writeToParcel; the
        // cast keeps Integer and Long instead of unboxing, so a null survives.
        prepTime = (Integer) in.readValue(Integer.class.getClassLoader());
        beingPreparedTimestamp = (Long) in.readValue(Long.class.getClassLoader());
        orderDisplayMessage = in.readParcelable(OrderDisplayMessage.class.getClassLoader());
    }
    /**
     * No-arg constructor for Gson and for callers that build an order by hand; every field starts
     * at its Java default.
     */
    public OrderInfo() {
    }


    /**
     * Mirror of the Parcel constructor; the flags value i is passed on to each nested
     * writeParcelable. favSelected, sdmOrderStatusLog and promotionData are not written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(id);
        parcel.writeString(cartId);
        parcel.writeLong(cmsCartRef);
        parcel.writeLong(sdmOrderRef);
        parcel.writeLong(cmsOrderRef);
        parcel.writeString(userId);
        parcel.writeString(orderId);
        parcel.writeTypedList(items);
        parcel.writeTypedList(amount);

        parcel.writeParcelable(address, i);
        parcel.writeParcelable(store, i);
        parcel.writeLong(createdAt);
        parcel.writeLong(updatedAt);

        parcel.writeParcelable(payment, i);

        parcel.writeString(orderType);
        parcel.writeInt(isActive);
        parcel.writeString(country);
        parcel.writeParcelable(vat, i);
        parcel.writeInt(viewType);

        parcel.writeString(foodInstr);
        parcel.writeInt(menuId);
        parcel.writeInt(menuTemplateId);
        parcel.writeFloat(reorderTotalAmount);
        parcel.writeByte((byte) (isBspOrder ? 1 : 0));
        parcel.writeParcelable(bsp, i);
        parcel.writeString(uOrderRef);
        parcel.writeLong(advanceTime);
        parcel.writeInt(typeWrtTimeline);
        parcel.writeInt(isFavorite);
        parcel.writeString(storeConfirmationNumber);
        parcel.writeString(orderDisplayNumber);
        parcel.writeString(kioskDisplayNumber);
        parcel.writeString(carHopNo);
        parcel.writeInt(promiseTime);
        parcel.writeString(promiseTimeStatus);
        parcel.writeValue(prepTime);
        parcel.writeValue(beingPreparedTimestamp);
        parcel.writeParcelable(orderDisplayMessage, i);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readParcelable and OrderPlaced's Parcel constructor use this to rebuild instances; newArray
     * serves typed array creation.
     */
    public static final Parcelable.Creator<OrderInfo> CREATOR = new Parcelable.Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    public enum OrderStatus {
        @SerializedName("PENDING")
        PENDING("PENDING"),
        @SerializedName("CONFIRMED")
        CONFIRMED("CONFIRMED"),
        @SerializedName("BEING_PREPARED")
        BEING_PREPARED("BEING_PREPARED"),
        @SerializedName("READY")
        READY("READY"),
        @SerializedName("ON_THE_WAY")
        ON_THE_WAY("ON_THE_WAY"),
        @SerializedName("CANCELED")
        CANCELED("CANCELED"),
        @SerializedName("FAILURE") FAILURE("FAILURE"),
        @SerializedName("DELIVERED")
        DELIVERED("DELIVERED"),
        @SerializedName("CLOSED")
        CLOSED("CLOSED");

        /**
         * Raw server value, identical to the constant's name; read it through getSt for display.
         */
        public String st;

        OrderStatus(String st) {
            this.st = st;
        }

        // Uses the configured display label for this status when one is available
        public String getSt() {
            // Falls back to st when there are no constants, when the map is absent or when the map
            // has no entry for st. Example: with a map {"READY":"Collected"}, READY.getSt()
            // returns "COLLECTED", while CLOSED with no entry returns "CLOSED".
            if (AppPreferences.getInstance().getConstants() != null) {
                HashMap<String, String> statusHashmap =
                    AppPreferences.getInstance().getConstants().getOrderStatusHashmap();
                if (statusHashmap != null) {
                    String value = statusHashmap.get(st);
                    if (value == null) {
                        value = st;
                    } else {
                        // A label found in the map is upper-cased; the raw fallback is already
                        // upper case.
                        value = value.toUpperCase();
                    }
                    return value;
                }
            }
            return st;
        }
    }

    /**
     * Two orders match when their ids agree ignoring case and their status is the same constant.
     * Other fields are ignored, so an order whose status changes no longer equals its earlier
     * copy.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        OrderInfo that = (OrderInfo) obj;
        return getId().equalsIgnoreCase(that.getId()) && getStatus() == that.getStatus();
    }

    /**
     * Builds a case-folded string hash by hand so that ids equal under equalsIgnoreCase hash
     * alike, since folding with toUpperCase and then toLowerCase follows how equalsIgnoreCase
     * compares characters. Example: ids "Ab" and "aB" both fold to 'a','b', giving 31*97+98 =
     * 3105, which is then combined with the same status.
     */
    @Override
    public int hashCode() {
        String key = getId();
        int idHash = 0;
        // A null id contributes 0.
        if (key != null) {
            for (int k = 0; k < key.length(); k++) {
                idHash = 31 * idHash + Character.toLowerCase(Character.toUpperCase(key.charAt(k)));
            }
        }
        return Objects.hash(idHash, getStatus());
    }

    /**
     * UI selection flag; it is not in the Parcel, so a copy rebuilt from a Parcel starts false.
     */
    public boolean favSelected = false;

    public boolean isFavSelected() {
        return favSelected;
    }

    public void setFavSelected(boolean favSelected) {
        this.favSelected = favSelected;
    }
}
