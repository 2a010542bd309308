/*
 * Holds one text in two languages, read from the JSON keys "Ar" and "En"; the keys are capitalised
 * and must match exactly.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoresNearYouText {

    @Expose
    @SerializedName("Ar")
    public String ar;

    @Expose
    @SerializedName("En")
    public String en;

    public String getAr() {
        return ar;
    }

    public String getEn() {
        return en;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    public void setEn(String en) {
        this.en = en;
    }
}
