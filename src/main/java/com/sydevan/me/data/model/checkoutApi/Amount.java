/*
 * Represents one checkout amount line that Gson fills from JSON and that Android passes between
 * components as a Parcelable. The Parcel constructor and writeToParcel must stay mirror images. A
 * field added, removed or moved in one must change at the same position in the other, or every
 * later read gets the wrong bytes. Android rebuilds instances through CREATOR, which calls that
 * constructor.
 */
package com.sydevan.me.data.model.checkoutApi;

import com.torlevex.api.model.config.AmountInfoPopUpDetail;
import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.DeliveryBreakupModel;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A checkout amount line. The parcel is read in exactly the order writeToParcel writes it:
 * sequence flag, code, action, amount, type, id, strikeOutAmount, deliveryBreakup, subTaxList,
 * amountInfoPopUpDetail.
 */
public class Amount implements Parcelable {

    @Expose
    @SerializedName("action")
    public String action;

    @Expose
    @SerializedName("amount")
    public float amount;

    @Expose
    @SerializedName("_id")
    public String id;

    @Expose
    @SerializedName("code")
    public String code;

    @Expose
    @SerializedName("sequence")
    public Integer sequence;

    @Expose
    @SerializedName("strikeoutamount")
    public float strikeOutAmount;

    @Expose
    @SerializedName("type")
    public String type;

    /**
     * The element type is the Amount class in com.sydevan.me.data.model, not this class.
     */
    @Expose
    @SerializedName("sub")
    public List<com.sydevan.me.data.model.Amount> subTaxList;

    @Expose
    @SerializedName("deliverybreakup")
    public List<DeliveryBreakupModel> deliveryBreakup;

    public Amount(Parcel in) {
        // The leading byte records whether sequence was null: 0 means null and no int follows, and
        // 1 means an int follows. For sequence 3, writeToParcel emits byte 1 and then int 3, and
        // this branch reads both back.
        if (in.readByte() == 0) {
            sequence = null;
        } else {
            sequence = in.readInt();
        }
        code = in.readString();
        action = in.readString();
        amount = in.readFloat();
        type = in.readString();
        id = in.readString();
        strikeOutAmount = in.readFloat();
        // Both lists are rebuilt with their element type's CREATOR, pairing with writeTypedList on
        // the write side. deliveryBreakup has to be read before subTaxList because that is the
        // order they were written.
        deliveryBreakup = in.createTypedArrayList(DeliveryBreakupModel.CREATOR);
        subTaxList = in.createTypedArrayList(com.sydevan.me.data.model.Amount.CREATOR);
        // readParcelable is given the class loader of AmountInfoPopUpDetail so the framework can
        // locate that class's CREATOR when it rebuilds the object.
        amountInfoPopUpDetail = in.readParcelable(AmountInfoPopUpDetail.class.getClassLoader());
    }

    public static final Creator<Amount> CREATOR = new Creator<Amount>() {
        @Override
        public Amount createFromParcel(Parcel in) {
            return new Amount(in);
        }

        @Override
        public Amount[] newArray(int size) {
            return new Amount[size];
        }
    };

    public String getAction() {
        return action;
    }

    public float getAmount() {
        return amount;
    }

    public String getCode() {
        return code;
    }

    public List<DeliveryBreakupModel> getDeliveryBreakup() {
        return deliveryBreakup;
    }

    public String getId() {
        return id;
    }

    public Integer getSequence() {
        return sequence;
    }

    public float getStrikeOutAmount() {
        return strikeOutAmount;
    }

    public List<com.sydevan.me.data.model.Amount> getSubTaxList() {
        return subTaxList;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeliveryBreakup(List<DeliveryBreakupModel> deliveryBreakup) {
        this.deliveryBreakup = deliveryBreakup;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public void setStrikeOutAmount(float strikeOutAmount) {
        this.strikeOutAmount = strikeOutAmount;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // sequence is a boxed Integer, and passing null to writeInt would throw on unboxing. The
        // flag byte lets a null sequence survive the round trip instead.
        if (sequence == null) dest.writeByte((byte) 0); else {
            dest.writeByte((byte) 1);
            dest.writeInt(sequence);
        }
        dest.writeString(code);
        dest.writeString(action);
        dest.writeFloat(amount);
        dest.writeString(type);
        dest.writeString(id);
        dest.writeFloat(strikeOutAmount);
        dest.writeTypedList(deliveryBreakup);
        dest.writeTypedList(subTaxList);
        dest.writeParcelable(amountInfoPopUpDetail, flags);
    }

    /**
     * This field is declared after writeToParcel, but it is still written last and read last in
     * the constructor, because its position in the source has no effect on parcel order.
     */
    @Expose
    @SerializedName("amountInfoPopUpDetail")
    public AmountInfoPopUpDetail amountInfoPopUpDetail;

    public AmountInfoPopUpDetail getAmountInfoPopUpDetail() {
        return amountInfoPopUpDetail;
    }

    public void setAmountInfoPopUpDetail(AmountInfoPopUpDetail amountInfoPopUpDetail) {
        this.amountInfoPopUpDetail = amountInfoPopUpDetail;
    }
}
