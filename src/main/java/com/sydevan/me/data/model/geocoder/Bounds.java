package com.sydevan.me.data.model.geocoder;

import app.shared.k74;
import app.shared.m74;

/**
 * Northeast and southwest corners; both fields stay null until assigned, and nothing here checks
 * them.
 */
public class Bounds {

    @m74("northeast")
    @k74
    public Northeast_ northeast;
    @m74("southwest")
    @k74
    public Southwest_ southwest;

    public Northeast_ getNortheast() {
        return northeast;
    }

    public Southwest_ getSouthwest() {
        return southwest;
    }

    public void setNortheast(Northeast_ northeast) {
        this.northeast = northeast;
    }

    public void setSouthwest(Southwest_ southwest) {
        this.southwest = southwest;
    }

}
