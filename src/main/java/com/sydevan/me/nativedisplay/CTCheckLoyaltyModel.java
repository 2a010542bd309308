package com.sydevan.me.nativedisplay;

import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

/**
 * A CleverTap display unit's "checkLoyalty" entry: the home screen's loyalty check, tagged with
 * its native display type and the id of the display unit it came from.
 */
public class CTCheckLoyaltyModel implements ICTNativeModel {

    public String ctNativeDisplayType;

    public String displayUnitId;

    public void setCtNativeDisplayType(String ctNativeDisplayType) {
        this.ctNativeDisplayType = ctNativeDisplayType;
    }

    public void setDisplayUnitId(String displayUnitId) {
        this.displayUnitId = displayUnitId;
    }
}
