/*
 * Request body carrying only a device id, serialized under the JSON key deviceId. The constructor
 * sets the id, though the public field can still be changed afterwards.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericBody {
    @SerializedName("deviceId")
    @Expose
    public String deviceId;
    
    public GenericBody(String deviceId) {
        this.deviceId = deviceId;
    }
}
