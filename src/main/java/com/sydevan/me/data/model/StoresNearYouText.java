package com.sydevan.me.data.model;

import app.shared.k74;
import app.shared.m74;

/**
 * Holds an Arabic and an English string; either may be null when not set.
 */
public class StoresNearYouText {

    @k74
    @m74("Ar")
    public String ar;

    @k74
    @m74("En")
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
