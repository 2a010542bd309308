/*
 * Represents one priced line with a type, code, action, amount and strike-out amount, an optional
 * delivery breakup and nested sub-lines that are Amounts themselves. Gson fills the JSON fields,
 * compareTo sorts lines by sequence, and equals and hashCode treat two lines as the same when
 * amount, type and code match, with equals also checking action. The Parcel constructor and
 * writeToParcel move every field, recursing through subTaxList, and bannerAmount travels only in
 * the parcel.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlevex.api.model.config.AmountInfoPopUpDetail;
import java.util.List;
import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Amount implements Comparable<Amount>, Parcelable {


    @Expose
    @SerializedName("type")
    public String type;
    @Expose
    @SerializedName("sequence")
    public int sequence;

    @Expose
    @SerializedName("action")
    public String action;
    @Expose
    @SerializedName("strikeoutamount")
    public float strikeOutAmount;
    @Expose
    @SerializedName("code")
    public String code;
    @Expose
    @SerializedName("amount")
    public float amount;
    @Expose
    @SerializedName("deliverybreakup")
    public List<DeliveryBreakupModel> deliveryBreakup;


    @Expose
    @SerializedName("sub")
    public List<Amount> subTaxList;



    public int getSequence() {
        return sequence;
    }


    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public float getStrikeOutAmount() {
        return strikeOutAmount;
    }

    public void setStrikeOutAmount(float strikeOutAmount) {
        this.strikeOutAmount = strikeOutAmount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public List<DeliveryBreakupModel> getDeliveryBreakup() {
        return deliveryBreakup;
    }

    public void setDeliveryBreakup(List<DeliveryBreakupModel> deliveryBreakup) {
        this.deliveryBreakup = deliveryBreakup;
    }

    public List<Amount> getSubTaxList() {
        return subTaxList;
    }

    public void setSubTaxList(List<Amount> subTaxList) {
        this.subTaxList = subTaxList;
    }

    /**
     * Ignores sequence, strikeOutAmount, both lists, the pop-up detail and bannerAmount. The
     * floats compare with Float.compare, so NaN equals NaN and 0.0 does not equal -0.0.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Amount)) return false;
        Amount amount = (Amount) o;
        return Float.compare(amount.getAmount(), getAmount()) == 0 && Objects.equals(getAction(), amount.getAction()) && Objects.equals(getType(), amount.getType()) && Objects.equals(getCode(), amount.getCode());
    }

    /**
     * Hashes a subset of what equals checks, leaving out action, so equal Amounts always share a
     * hash, while lines that differ only in action share one too.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getAmount(), getType(), getCode());
    }

    /**
     * Ascending by sequence through subtraction, e.g. sequence 1 against 4 gives -3, so 1 sorts
     * first; a null argument throws NullPointerException.
     */
    @Override
    public int compareTo(Amount amount) {
        return getSequence() - amount.getSequence();
    }

    @Expose
    @SerializedName("amountInfoPopUpDetail")
    public AmountInfoPopUpDetail amountInfoPopUpDetail;

    public AmountInfoPopUpDetail getAmountInfoPopUpDetail() {
        return amountInfoPopUpDetail;
    }

    public void setAmountInfoPopUpDetail(AmountInfoPopUpDetail amountInfoPopUpDetail) {
        this.amountInfoPopUpDetail = amountInfoPopUpDetail;
    }

    /** The amount the cart's small-order banner shows; not part of the JSON. */
    public int bannerAmount;

    public int getBannerAmount() {
        return bannerAmount;
    }

    public void setBannerAmount(int bannerAmount) {
        this.bannerAmount = bannerAmount;
    }

    public Amount() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; the sub-tax lines are Amounts too.
     */
    protected Amount(Parcel in) {
        type = in.readString();
        sequence = in.readInt();
        action = in.readString();
        strikeOutAmount = in.readFloat();
        code = in.readString();
        amount = in.readFloat();
        deliveryBreakup = in.createTypedArrayList(DeliveryBreakupModel.CREATOR);
        // Uses this class's own CREATOR, so nested sub-lines are rebuilt recursively, each with
        // its own sub-list.
        subTaxList = in.createTypedArrayList(CREATOR);
        amountInfoPopUpDetail = in.readParcelable(AmountInfoPopUpDetail.class.getClassLoader());
        bannerAmount = in.readInt();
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the constructor's read order; writeTypedList calls writeToParcel on each
     * sub-Amount in turn, and a null list or null pop-up detail is written as a marker that the
     * constructor reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(sequence);
        dest.writeString(action);
        dest.writeFloat(strikeOutAmount);
        dest.writeString(code);
        dest.writeFloat(amount);
        dest.writeTypedList(deliveryBreakup);
        dest.writeTypedList(subTaxList);
        dest.writeParcelable(amountInfoPopUpDetail, flags);
        dest.writeInt(bannerAmount);
    }
}
