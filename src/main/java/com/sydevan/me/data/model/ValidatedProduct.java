/*
 * Extends ProductDbDto with three values that Gson fills from the JSON keys isAvailable,
 * isPriceChange and quantity.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatedProduct extends ProductDbDto
{
    /**
     * Hands the whole parcel to the ProductDbDto constructor; this class adds no parcel reads of
     * its own for the three fields below.
     */
    public ValidatedProduct(Parcel in)
    {
        super(in);
    }

    @Expose
    @SerializedName("isAvailable")
    public boolean isAvailable;

    @Expose
    @SerializedName("isPriceChange")
    public boolean isPriceChange;

    @Expose
    @SerializedName("quantity")
    public int quantity;

    public int getQuantity()
    {
        return quantity;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public boolean isPriceChange() {
        return isPriceChange;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public void setPriceChange(boolean priceChange) {
        isPriceChange = priceChange;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
