/*
 * Order summary that RatingModel nests. Gson fills it from the items, amount, promo and sdmOrderId
 * keys, and callers can also build it with the all-argument constructor or the empty one plus
 * setters. When parcelled, items and amounts go in as typed lists through Item.CREATOR and
 * Amount.CREATOR, followed by the two strings.
 */
package com.sydevan.me.data.model.rating;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.checkoutApi.Amount;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetail implements Parcelable {

    @SerializedName("items")
    @Expose
    public ArrayList<Item> items = null;

    @SerializedName("amount")
    @Expose
    public List<Amount> amounts = null;

    @SerializedName("promo")
    @Expose
    public String promo;

    @SerializedName("sdmOrderId")
    @Expose
    public String sdmOrderId;


    /**
     * Stores the given lists by reference, so later changes a caller makes to them show up in this
     * object.
     */
    public OrderDetail(ArrayList<Item> items, List<Amount> amounts, String promo, String sdmOrderId) {
        this.items = items;
        this.amounts = amounts;
        this.promo = promo;
        this.sdmOrderId = sdmOrderId;
    }

    public OrderDetail(Parcel in) {
        // Field order here must mirror writeToParcel: items, amounts, promo, sdmOrderId.
        // createTypedArrayList builds a new ArrayList, so amounts comes back as an ArrayList even
        // if another List type was set before parcelling.
        items = in.createTypedArrayList(Item.CREATOR);
        amounts = in.createTypedArrayList(Amount.CREATOR);
        promo = in.readString();
        sdmOrderId = in.readString();
    }

    public static final Creator<OrderDetail> CREATOR = new Creator<OrderDetail>() {
        @Override
        public OrderDetail createFromParcel(Parcel in) {
            return new OrderDetail(in);
        }

        @Override
        public OrderDetail[] newArray(int size) {
            return new OrderDetail[size];
        }
    };

    public List<Amount> getAmounts() {
        return amounts;
    }

    public ArrayList<Item> getItems() {
        return items;
    }

    public String getPromo() {
        return promo;
    }

    public String getSdmOrderId() {
        return sdmOrderId;
    }

    public void setAmounts(List<Amount> amounts) {
        this.amounts = amounts;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    public void setPromo(String promo) {
        this.promo = promo;
    }

    public void setSdmOrderId(String sdmOrderId) {
        this.sdmOrderId = sdmOrderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null until the setters run.
     */
    public OrderDetail() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
        dest.writeTypedList(amounts);
        dest.writeString(promo);
        dest.writeString(sdmOrderId);
    }


}
