package com.sydevan.me.data.model.slotresponse;

import app.shared.k74;
import app.shared.m74;

public class Slot {

    /**
     * A Boolean, so it stays null until set; callers that unbox getDefault() to boolean must check
     * for null first.
     */
    @m74("default")
    @k74
    public Boolean defaultDate;
    @m74("value")
    @k74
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
