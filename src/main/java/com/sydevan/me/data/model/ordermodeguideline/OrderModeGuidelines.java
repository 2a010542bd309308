/*
 * Is the root of the order-mode guidelines JSON. It holds an "enabled" switch and a "modes"
 * object, which Modes breaks down per order mode.
 */
package com.sydevan.me.data.model.ordermodeguideline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderModeGuidelines {

    /**
     * This is a boxed Boolean, so if the JSON has no "enabled" key it stays null rather than
     * false. Callers have to handle null before unboxing.
     */
    @SerializedName("enabled")
    @Expose
    public Boolean enabled;
    @SerializedName("modes")
    @Expose
    public Modes modes;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Modes getModes() {
        return modes;
    }

    public void setModes(Modes modes) {
        this.modes = modes;
    }

}
