/*
 * Holds one text in Arabic and English, filled by Gson from the case-sensitive JSON keys Ar and
 * En; a missing key leaves its field null.
 */
package com.sydevan.me.ui.user_feedback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Heading {

    @SerializedName("Ar")
    @Expose
    public String ar;
    @SerializedName("En")
    @Expose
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
