/*
 * Response envelope for FAQ content: a list of Datum entries plus a message, a type and a status
 * code, all mapped to JSON keys. It has no Parcelable support and no logic beyond accessors.
 */
package com.sydevan.me.data.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FAQModel {
    
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("type")
    @Expose
    public String type;
    /**
     * Boxed Integer, so a missing status code stays null rather than 0. Unboxing it without a null
     * check throws NullPointerException.
     */
    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    
    public List<Datum> getData() {
        return data;
    }
    
    public String getMessage() {
        return message;
    }
    
    public Integer getStatusCode() {
        return statusCode;
    }
    
    public String getType() {
        return type;
    }
    
    public void setData(List<Datum> data) {
        this.data = data;
    }
    
    public void setMessage(String message) {
        this.message = message;
    }
    
    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    
}
