/*
 * Request body that bundles a store id, an address type and subtype, an area id and addressVia,
 * all supplied together through the constructor and changeable through setters.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreRegisterRequest {

    @Expose
    @SerializedName("addressSubType")
    public String addressSubType;

    @Expose
    @SerializedName("addressType")
    public String addressType;

    @Expose
    @SerializedName("addressVia")
    public String addressVia;

    /**
     * Has a JSON key but no Expose. Like storeId, which has neither annotation, it is skipped by a
     * Gson that honours only Expose, while default Gson names storeId after the field.
     */
    @SerializedName("areaId")
    public int areaId;

    public int storeId;

    /**
     * Arguments are stored unchecked. The parameter order differs from the field order: areaId
     * comes fourth and addressVia last.
     */
    public StoreRegisterRequest(int storeId, String addressType, String addressSubType,
                                int areaId, String addressVia) {
        this.storeId = storeId;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.areaId = areaId;
        this.addressVia = addressVia;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getAddressVia() {
        return addressVia;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setAddressVia(String addressVia) {
        this.addressVia = addressVia;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
