/*
 * Carries a note in Arabic and English, read by Gson from the keys Ar and En; it has the same
 * shape as Heading, and absent keys leave null fields.
 */
package com.sydevan.me.ui.user_feedback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Note {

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
