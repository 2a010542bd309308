/*
 * Holds one date entry of a slot response as Gson fills it. The JSON key "default" maps to a
 * nullable Boolean and "value" maps to a long, and both have plain accessors.
 */
package com.sydevan.me.data.model.slotresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Date {

    @SerializedName("default")
    @Expose
    public Boolean defaultDate;
    @SerializedName("value")
    @Expose
    public long value;

    /**
     * No args constructor for use in serialization
     */
    public Date() {
    }


    public Boolean getDefault() {
        return defaultDate;
    }

    public void setDefault(Boolean defaultDate) {
        this.defaultDate = defaultDate;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }


}
