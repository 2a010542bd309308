package com.sydevan.me.data.model.villa_building_address;

import app.shared.m74;

/**
 * Unlike the two address types, this is not Parcelable; both fields start null and either may stay
 * null.
 */
public class AddressSubType {

    @m74("villaAddress")
    public VillaAddress villaAddress;
    @m74("buildingAddress")
    public BuildingAddress buildingAddress;

    public BuildingAddress getBuildingAddress() {
        return buildingAddress;
    }

    public void setBuildingAddress(BuildingAddress buildingAddress) {
        this.buildingAddress = buildingAddress;
    }

    public VillaAddress getVillaAddress() {
        return villaAddress;
    }

    public void setVillaAddress(VillaAddress villaAddress) {
        this.villaAddress = villaAddress;
    }

}
