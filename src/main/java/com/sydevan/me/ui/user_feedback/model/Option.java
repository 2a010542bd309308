/*
 * Describes one selectable feedback option with a label and a list of sub-options, each given
 * separately in Arabic and English and filled by Gson from the keys in the annotations.
 */
package com.sydevan.me.ui.user_feedback.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Option {

    @SerializedName("label_ar")
    @Expose
    public String labelAr;
    @SerializedName("label_en")
    @Expose
    public String labelEn;
    /**
     * The Arabic and English sub-option lists are separate fields; nothing here checks that they
     * match in length or order, and either may be null.
     */
    @SerializedName("subOptions_ar")
    @Expose
    public List<String> subOptionsAr;
    @SerializedName("subOptions_en")
    @Expose
    public List<String> subOptionsEn;

    public String getLabelAr() {
        return labelAr;
    }

    public String getLabelEn() {
        return labelEn;
    }

    public List<String> getSubOptionsAr() {
        return subOptionsAr;
    }

    public List<String> getSubOptionsEn() {
        return subOptionsEn;
    }

    public void setLabelAr(String labelAr) {
        this.labelAr = labelAr;
    }

    public void setLabelEn(String labelEn) {
        this.labelEn = labelEn;
    }

    public void setSubOptionsAr(List<String> subOptionsAr) {
        this.subOptionsAr = subOptionsAr;
    }

    public void setSubOptionsEn(List<String> subOptionsEn) {
        this.subOptionsEn = subOptionsEn;
    }

}
