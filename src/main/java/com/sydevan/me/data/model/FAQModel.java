package com.sydevan.me.data.model;

import java.util.List;

import app.shared.k74;
import app.shared.m74;

/**
 * Response wrapper for FAQ entries, with status fields beside the data list. It is not Parcelable.
 */
public class FAQModel {
    
    @m74("data")
    @k74
    public List<Datum> data = null;
    @m74("message")
    @k74
    public String message;
    @m74("type")
    @k74
    public String type;
    /**
     * statusCode is a boxed Integer and can be null. Unboxing a null into an int throws
     * NullPointerException.
     */
    @m74("statusCode")
    @k74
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
