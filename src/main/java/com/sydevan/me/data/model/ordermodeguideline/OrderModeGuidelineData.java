/*
 * Maps one order mode's guideline entry, which holds the objects found under the JSON keys "Ar"
 * and "En". Modes uses this type for both dine-in and drive-thru.
 */
package com.sydevan.me.data.model.ordermodeguideline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderModeGuidelineData {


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
