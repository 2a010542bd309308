/*
 * Holds one slot entry of a slot response. The JSON key "default" maps to a nullable Boolean and
 * "value" maps to a String, and each is left null when its key is absent.
 */
package com.sydevan.me.data.model.slotresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slot {

    @SerializedName("default")
    @Expose
    public Boolean defaultDate;
    @SerializedName("value")
    @Expose
    public String value;

    /**
     * No args constructor for use in serialization
     */
    public Slot() {
    }


    public Boolean getDefault() {
        return defaultDate;
    }

    public void setDefault(Boolean defaultDate) {
        this.defaultDate = defaultDate;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
