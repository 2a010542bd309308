/*
 * Carries a checkout request for a cart. Gson maps each field to the JSON key named in its
 * @SerializedName, and the Parcelable half lets the same object move between Android components.
 * Callers fill it either through the long constructor, or through the no-arg constructor plus the
 * setters and public fields. writeToParcel and the Parcel constructor walk the fields in one fixed
 * order, so that order is the real contract between them: a new field has to go in at the same
 * position in both. On the way through the parcel the boolean travels as a byte and a null table
 * number travels as zero.
 */
package com.sydevan.me.data.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.googlepayment.PaymentDataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CartValidateForCheckoutModel implements Parcelable {

    @SerializedName("cartId")
    @Expose
    public String cartId;
    @SerializedName("curMenuId")
    @Expose
    public int curMenuId;
    @SerializedName("paymentMethodId")
    @Expose
    public int paymentMethodId;
    @SerializedName("menuUpdatedAt")
    @Expose
    public long menuUpdatedAt;
    /**
     * Coordinates are kept as float, so a caller holding a double must narrow it before storing it
     * here, either in the constructor or in setLat/setLng.
     */
    @SerializedName("lat")
    @Expose
    public float lat;
    @SerializedName("lng")
    @Expose
    public float lng;
    @SerializedName("couponCode")
    @Expose
    public String couponCode;
    @SerializedName("addressId")
    @Expose
    public String addressId;
    @SerializedName("orderType")
    @Expose
    public String orderType;
    /**
     * order Delivery Instructions
     */
    @SerializedName("dlvryInstr")
    @Expose
    public String deliveryInstructions;

    /**
     * Returns the raw int flag rather than a boolean. The field starts at 1, so any instance made
     * with the no-arg constructor reads 1 until something sets it. Gson uses that constructor, so
     * it also keeps the 1 when the JSON has no contactlessDlvry key.
     */
    public int isContactLessDelivery() {
        return contactLessDelivery;
    }

    public void setContactLessDelivery(int contactLessDelivery) {
        this.contactLessDelivery = contactLessDelivery;
    }

    /**
     * contactless delivery
     */
    @SerializedName("contactlessDlvry")
    @Expose
    public int contactLessDelivery = 1;
    @SerializedName("paymentMethodSource")
    @Expose
    public String paymentMethodSource;

    public boolean isMakeDefaultPaymentMethod() {
        return makeDefaultPaymentMethod;
    }

    public void setMakeDefaultPaymentMethod(boolean makeDefaultPaymentMethod) {
        this.makeDefaultPaymentMethod = makeDefaultPaymentMethod;
    }

    @SerializedName("makeDefaultPaymentMethod")
    @Expose
    public boolean makeDefaultPaymentMethod;



    @SerializedName("foodInstr")
    @Expose
    public String foodInstruction;


    @SerializedName("paymentData")
    @Expose
    public PaymentDataModel paymentData;

    @SerializedName("storeInstr")
    @Expose
    public String storeInstr;
    @SerializedName("advanceTime")
    public String advanceTime;
    @SerializedName("trueCuntry")
    public String trueCountry;
    @SerializedName("curMenuTemplateId")
    public int curMenuTemplateId;
    @SerializedName("hash")
    public String cartHash;
    /**
     * 1 -> create new order
     * 0 -> use existing
     */
    @SerializedName("createNewOrder")
    public int isForceOrder;
    /**
     * The field is boxed, so Gson leaves it null when the key is absent; the parcel round trip
     * below changes that null into 0.
     */
    @SerializedName("dineInTableNo")
    public Long dineInTableNo;

    public Long getDineInTableNo() {
        return dineInTableNo;
    }

    public void setDineInTableNo(Long dineInTableNo) {
        this.dineInTableNo = dineInTableNo;
    }

    @SerializedName("enableLightningPay")
    public String enableLightningPay;

    public String getEnableLightningPay() {
        return enableLightningPay;
    }

    public void setEnableLightningPay(String enableLightningPay) {
        this.enableLightningPay = enableLightningPay;
    }

    @SerializedName("paymentMethodSubscriptionSource")
    public String paymentMethodSubscriptionSource;

    public String getPaymentMethodSubscriptionSource() {
        return paymentMethodSubscriptionSource;
    }

    public void setPaymentMethodSubscriptionSource(String paymentMethodSubscriptionSource) {
        this.paymentMethodSubscriptionSource = paymentMethodSubscriptionSource;
    }

    public String getStoreInstr() {
        return storeInstr;
    }

    public void setStoreInstr(String storeInstr) {
        this.storeInstr = storeInstr;
    }

    @SerializedName("couponSource")
    public String couponSource;

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so one moved or missing read shifts every later value into the wrong field. For
     * example, swapping the two int reads would put paymentMethodId into curMenuId.
     */
    public CartValidateForCheckoutModel(Parcel in) {
        cartId = in.readString();
        curMenuId = in.readInt();
        paymentMethodId = in.readInt();
        menuUpdatedAt = in.readLong();
        lat = in.readFloat();
        lng = in.readFloat();
        couponCode = in.readString();
        addressId = in.readString();
        orderType = in.readString();
        contactLessDelivery = in.readInt();
        deliveryInstructions = in.readString();
        paymentMethodSource = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever emits 1 or 0.
        makeDefaultPaymentMethod = in.readByte() != 0;
        foodInstruction = in.readString();
        // Passing PaymentDataModel's class loader lets the parcel find that class when
        // unmarshalling the nested object. A null written on the other side comes back as null.
        paymentData = in.readParcelable(PaymentDataModel.class.getClassLoader());
        storeInstr = in.readString();
        advanceTime = in.readString();
        curMenuTemplateId = in.readInt();
        cartHash = in.readString();
        isForceOrder = in.readInt();
        // readLong always yields a number, so after this constructor dineInTableNo is never null.
        // A null written by writeToParcel arrives here as 0.
        dineInTableNo = in.readLong();
        enableLightningPay = in.readString();
        paymentMethodSubscriptionSource = in.readString();
        couponSource = in.readString();
    }

    /**
     * Android finds this static field by its name to rebuild instances from a Parcel. newArray
     * only allocates the typed array and fills no elements.
     */
    public static final Creator<CartValidateForCheckoutModel> CREATOR = new Creator<CartValidateForCheckoutModel>() {
        @Override
        public CartValidateForCheckoutModel createFromParcel(Parcel in) {
            return new CartValidateForCheckoutModel(in);
        }

        @Override
        public CartValidateForCheckoutModel[] newArray(int size) {
            return new CartValidateForCheckoutModel[size];
        }
    };

    public String getAddressId() {
        return addressId;
    }

    public String getCartId() {
        return cartId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public int getCurMenuId() {
        return curMenuId;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public float getLat() {
        return lat;
    }

    public float getLng() {
        return lng;
    }

    public long getMenuUpdatedAt() {
        return menuUpdatedAt;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodSource() {
        return paymentMethodSource;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCurMenuId(int curMenuId) {
        this.curMenuId = curMenuId;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    /**
     * An int or long argument such as setLat(25) binds here rather than to the float overload,
     * because int-to-long is the more specific widening; 25 is stored as 25.0f. Long values above
     * 2^24 can lose digits when widened to float: 16777217 is stored as 16777216.0f.
     */
    public void setLat(long lat) {
        this.lat = lat;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    /**
     * Same overload rule as the long setLat: setLng(55) lands here and stores 55.0f.
     */
    public void setLng(long lng) {
        this.lng = lng;
    }

    public void setMenuUpdatedAt(long menuUpdatedAt) {
        this.menuUpdatedAt = menuUpdatedAt;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMethodSource(String paymentMethodSource) {
        this.paymentMethodSource = paymentMethodSource;
    }

    /**
     * Zero tells Android the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of the writes below must match the reads in the Parcel constructor one for one.
     * The flags value i is handed on to paymentData's own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(cartId);
        parcel.writeInt(curMenuId);
        parcel.writeInt(paymentMethodId);
        parcel.writeLong(menuUpdatedAt);
        parcel.writeFloat(lat);
        parcel.writeFloat(lng);
        parcel.writeString(couponCode);
        parcel.writeString(addressId);
        parcel.writeString(orderType);
        parcel.writeInt(contactLessDelivery);
        parcel.writeString(deliveryInstructions);
        parcel.writeString(paymentMethodSource);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (makeDefaultPaymentMethod ? 1 : 0));
        parcel.writeString(foodInstruction);
        // writeParcelable accepts null and records it, so an order without payment data still
        // round-trips.
        parcel.writeParcelable(paymentData, i);
        parcel.writeString(storeInstr);
        parcel.writeString(advanceTime);
        parcel.writeInt(curMenuTemplateId);
        parcel.writeString(cartHash);
        parcel.writeInt(isForceOrder);
        // A null table number is written as 0L, because writeLong needs a primitive. Reading it
        // back therefore gives 0, not null.
        parcel.writeLong(dineInTableNo != null ? dineInTableNo : 0L);
        parcel.writeString(enableLightningPay);
        parcel.writeString(paymentMethodSubscriptionSource);
        parcel.writeString(couponSource);
    }

    /**
     * The parameter order differs from the field order, and many neighbours share a type
     * (couponCode and addressId are both String), so a swapped argument still compiles. The
     * contactLessDelivery argument replaces the field's default of 1.
     */
    public CartValidateForCheckoutModel(String cartId, int curMenuId, long menuUpdatedAt, float lat, float lng, String couponCode, String addressId, int paymentMethodId,String orderType,long addressSubType,String deliveryInstructions, int contactLessDelivery,String foodInstruction,String paymentMethodSource,
                                        boolean makeDefaultPaymentMethod,PaymentDataModel paymentData,String storeInstr,String trueCountry,String advanceTime,int curMenuTemplateId,String cartHash,int isForceOrder,Long dineInTableNo,String enableLightningPay,
                                        String paymentMethodSubscriptionSource,String couponSource) {
        this.cartId = cartId;
        this.curMenuId = curMenuId;
        this.menuUpdatedAt = menuUpdatedAt;
        this.lat = lat;
        this.lng = lng;
        this.couponCode = couponCode;
        this.addressId = addressId;
        this.paymentMethodId=paymentMethodId;
        this.orderType=orderType;
        this.deliveryInstructions=deliveryInstructions;
        this.contactLessDelivery=contactLessDelivery;
        this.foodInstruction=foodInstruction;
        this.paymentMethodSource=paymentMethodSource;
        this.makeDefaultPaymentMethod=makeDefaultPaymentMethod;
        this.paymentData=paymentData;
        this.storeInstr=storeInstr;
        this.trueCountry=trueCountry;
        this.advanceTime=advanceTime;
        this.trueCountry=trueCountry;
        this.curMenuTemplateId=curMenuTemplateId;
        this.cartHash=cartHash;
        this.isForceOrder=isForceOrder;
        this.dineInTableNo=dineInTableNo;
        this.enableLightningPay=enableLightningPay;
        this.paymentMethodSubscriptionSource=paymentMethodSubscriptionSource;
        this.couponSource=couponSource;

    }

    /**
     * Leaves every reference null, every number 0 except contactLessDelivery, which stays 1, and
     * makeDefaultPaymentMethod false. Callers then fill the object through setters or the public
     * fields.
     */
    public CartValidateForCheckoutModel() {

    }
}
