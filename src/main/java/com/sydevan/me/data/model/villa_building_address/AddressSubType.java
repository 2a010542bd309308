/*
 * Pairs an optional VillaAddress with an optional BuildingAddress under the keys "villaAddress"
 * and "buildingAddress". Each one is null when its key is missing, and unlike its siblings this
 * class is not Parcelable.
 */
package com.sydevan.me.data.model.villa_building_address;

import com.google.gson.annotations.SerializedName;

public class AddressSubType {

    @SerializedName("villaAddress")
    public VillaAddress villaAddress;
    @SerializedName("buildingAddress")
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
