/*
 * Models a JSON reply deserialized by Gson, with status codes, a message, a bilingual Heading and
 * a Data block describing the user record. It has no logic beyond getters and setters, so any
 * field whose key is missing from the JSON stays null.
 */
package com.sydevan.me.data.model.addnumber;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddNumberResponse {

    /**
     * With element type Object, Gson fills these lists with its generic values (maps, lists,
     * strings, numbers), so callers must cast each element.
     */
    @SerializedName("identifier")
    @Expose
    public List<Object> identifier = null;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("attributes")
    @Expose
    public List<Object> attributes = null;
    /**
     * httpCode and statusCode are Integer rather than int, so an absent key reads as null instead
     * of zero.
     */
    @SerializedName("httpCode")
    @Expose
    public Integer httpCode;
    @SerializedName("statusCode")
    @Expose
    public Integer statusCode;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("heading")
    @Expose
    public Heading heading;
    @SerializedName("data")
    @Expose
    public Data data;

    public List<Object> getIdentifier() {
        return identifier;
    }

    public void setIdentifier(List<Object> identifier) {
        this.identifier = identifier;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(List<Object> attributes) {
        this.attributes = attributes;
    }

    public Integer getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(Integer httpCode) {
        this.httpCode = httpCode;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Heading getHeading() {
        return heading;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

}
