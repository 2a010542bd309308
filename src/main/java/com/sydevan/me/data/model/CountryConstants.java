/*
 * Holds two CartAmount lists read from the JSON keys cartAmount and paymentMethod, and parcels
 * them in that order. Three helpers turn the lists into new maps keyed by each entry's name.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryConstants implements Parcelable {

    @SerializedName("cartAmount")
    @Expose
    public List<CartAmount> cartAmounts;

    public static final Creator<CountryConstants> CREATOR = new Creator<CountryConstants>() {
        @Override
        public CountryConstants createFromParcel(Parcel in) {
            return new CountryConstants(in);
        }

        @Override
        public CountryConstants[] newArray(int size) {
            return new CountryConstants[size];
        }
    };

    public List<CartAmount> getCartAmounts() {
        return cartAmounts;
    }

    public void setCartAmounts(List<CartAmount> cartAmounts) {
        this.cartAmounts = cartAmounts;
    }

    @SerializedName("paymentMethod")
    @Expose
    public List<CartAmount> paymentMethod;

    public List<CartAmount> getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(List<CartAmount> paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * Reads cartAmounts and then paymentMethod, the order writeToParcel writes them; a list
     * written as null comes back as null.
     */
    public CountryConstants(Parcel in) {
        cartAmounts = in.createTypedArrayList(CartAmount.CREATOR);
        paymentMethod = in.createTypedArrayList(CartAmount.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeTypedList(cartAmounts);
        parcel.writeTypedList(paymentMethod);

    }

    /**
     * Maps each entry's getName to its getValue, and a repeated name keeps the last value.
     * cartAmounts must be non-null, while an empty list gives an empty map.
     */
    public HashMap<String,String> getCartAmountHashmap()
    {
        HashMap<String,String> cartamountArray = new HashMap<>();

        for(CartAmount cartAmount : this.cartAmounts)
            cartamountArray.put(cartAmount.getName(),
                    cartAmount.getValue());

        return cartamountArray;

    }

    /**
     * Same loop over paymentMethod, which must also be non-null; a new map is built on every call.
     */
    public HashMap<String,String> getPaymentMethodHashmap()
    {
        HashMap<String,String> paymentMethodHashmap = new HashMap<>();

        for(CartAmount paymentMethod : this.paymentMethod)
            paymentMethodHashmap.put(paymentMethod.getName(),
                    paymentMethod.getValue());

        return paymentMethodHashmap;

    }

    /**
     * Uses the same keys as getPaymentMethodHashmap but stores getShortName as each value, so one
     * name looks up either form.
     */
    public HashMap<String,String> getShortPaymentMethodHashmap()
    {
        HashMap<String,String> paymentMethodHashmap = new HashMap<>();

        for(CartAmount paymentMethod : this.paymentMethod)
            paymentMethodHashmap.put(paymentMethod.getName(),
                    paymentMethod.getShortName());

        return paymentMethodHashmap;

    }



}
