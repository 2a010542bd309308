package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the order status by SMS to this number.
 */
public class GetSmsRequest {

    @Expose
    @SerializedName("phnNo")
    public String phnNo;

    public GetSmsRequest(String phnNo) {
        this.phnNo = phnNo;
    }
}
