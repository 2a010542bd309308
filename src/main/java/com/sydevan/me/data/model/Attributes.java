/*
 * A Gson-mapped attribute entry with an action, a type, a default flag and English and Arabic
 * strings; it holds state only.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.SerializedName;

public class Attributes {

    @SerializedName("action")
    public String action;

    @SerializedName("type")
    public String type;

    /**
     * Java forbids a field named default, so the JSON key "default" maps to defaultHighlight. A
     * missing key leaves it false.
     */
    @SerializedName("default")
    public boolean defaultHighlight;

    /**
     * Keys are case-sensitive, so only "En" and "Ar" map to these two fields.
     */
    @SerializedName("En")
    public String En;

    @SerializedName("Ar")
    public String Ar;

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public boolean getDefaultHighlight() {
        return defaultHighlight;
    }

    public String getEn() {
        return En;
    }

    public String getAr() {
        return Ar;
    }

    public void setEn(String en) {
        En = en;
    }

    public void setAr(String ar) {
        Ar = ar;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDefaultHighlight(boolean defaultHighlight) {
        this.defaultHighlight = defaultHighlight;
    }
}
