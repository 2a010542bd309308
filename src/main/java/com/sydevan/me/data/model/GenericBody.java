package com.sydevan.me.data.model;

import app.shared.k74;
import app.shared.m74;

/**
 * Request body holding only the device id given at construction.
 */
public class GenericBody {
    @m74("deviceId")
    @k74
    public String deviceId;
    
    public GenericBody(String deviceId) {
        this.deviceId = deviceId;
    }
}
