package com.sydevan.me.data.model.slotresponse;

import app.shared.k74;
import app.shared.m74;

/**
 * The value field is a primitive long, so it reads 0 until set, while defaultDate is a Boolean
 * that may be null.
 */
public class Date {

    @m74("default")
    @k74
    public Boolean defaultDate;
    @m74("value")
    @k74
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
