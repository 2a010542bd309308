/*
 * Holds a heading in two languages under the JSON keys En and Ar; unlike CheckoutCancelMsg it has
 * no locale-based picker, so callers must choose the field.
 */
package com.sydevan.me.data.model.addnumber;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Heading {
    @SerializedName("En")
    @Expose
    public String en;
    @SerializedName("Ar")
    @Expose
    public String ar;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }
}
