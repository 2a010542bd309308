/*
 * Holds three on/off display settings for the store list as boxed Booleans. A key missing from the
 * JSON leaves its field null, so a caller unboxing a getter result into a boolean gets a
 * NullPointerException unless it checks for null first.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stores {
    @Expose
    @SerializedName("showOfflineStores")
    public Boolean showOfflineStores;
    @Expose
    @SerializedName("enableGetDirection")
    public Boolean enableGetDirection;
    @Expose
    @SerializedName("enableCalling")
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
