package com.sydevan.me.data.model;

import app.shared.k74;
import app.shared.m74;

/**
 * The three flags are boxed Booleans and stay null when not set. Unboxing one into a boolean then
 * throws NullPointerException, so check for null first.
 */
public class Stores {
    @k74
    @m74("showOfflineStores")
    public Boolean showOfflineStores;
    @k74
    @m74("enableGetDirection")
    public Boolean enableGetDirection;
    @k74
    @m74("enableCalling")
    public Boolean enableCalling;

    public Boolean getEnableCalling() {
        return enableCalling;
    }

    public Boolean getEnableGetDirection() {
        return enableGetDirection;
    }

    public Boolean getShowOfflineStores() {
        return showOfflineStores;
    }

    public void setEnableCalling(Boolean enableCalling) {
        this.enableCalling = enableCalling;
    }

    public void setEnableGetDirection(Boolean enableGetDirection) {
        this.enableGetDirection = enableGetDirection;
    }

    public void setShowOfflineStores(Boolean showOfflineStores) {
        this.showOfflineStores = showOfflineStores;
    }
}
