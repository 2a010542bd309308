/*
 * Maps the pick-up entry of the order-mode guidelines JSON. It keeps the objects under the keys
 * "Ar" and "En" in ar and en.
 */
package com.sydevan.me.data.model.ordermodeguideline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PickUp {

    @SerializedName("Ar")
    @Expose
    public Ar ar;
    @SerializedName("En")
    @Expose
    public En en;

    public Ar getAr() {
        return ar;
    }

    public void setAr(Ar ar) {
        this.ar = ar;
    }

    public En getEn() {
        return en;
    }

    public void setEn(En en) {
        this.en = en;
    }

}
