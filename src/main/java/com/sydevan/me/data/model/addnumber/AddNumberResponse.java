package com.sydevan.me.data.model.addnumber;

import java.util.List;

import app.shared.k74;
import app.shared.m74;

/**
 * Numbers are boxed Integer, so a field left unset stays null rather than 0. Unboxing without a
 * null check throws.
 */
public class AddNumberResponse {

    /**
     * The element type is left as Object, so callers must cast list entries themselves. The
     * explicit null matches the default.
     */
    @m74("identifier")
    @k74
    public List<Object> identifier = null;
    @m74("type")
    @k74
    public String type;
    @m74("attributes")
    @k74
    public List<Object> attributes = null;
    @m74("httpCode")
    @k74
    public Integer httpCode;
    /**
     * Kept apart from httpCode, and nothing here ties one value to the other.
     */
    @m74("statusCode")
    @k74
    public Integer statusCode;
    @m74("message")
    @k74
    public String message;
    @m74("heading")
    @k74
    public Heading heading;
    @m74("data")
    @k74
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
