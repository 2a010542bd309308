package com.sydevan.me.data.model.addnumber;

import app.shared.k74;
import app.shared.m74;

/**
 * Holds the En and Ar text only. Unlike CheckoutCancelMsg, no locale-based choice is made here.
 */
public class Heading {
    @m74("En")
    @k74
    public String en;
    @m74("Ar")
    @k74
    public String ar;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }
}
