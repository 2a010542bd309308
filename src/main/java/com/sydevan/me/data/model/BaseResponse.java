/*
 * A generic envelope for a server reply. It carries a status code, a type, a message and a payload
 * whose class is the type argument, plus optional attributes, note, heading and identifier values.
 * It holds state only: the getters and setters read and write the public fields directly, with no
 * checks.
 */
package com.sydevan.me.data.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse<T> {

    /**
     * Stays 0 when the key is absent from the JSON, because Gson leaves a missing primitive at its
     * default.
     */
    @Expose
    @SerializedName("statusCode")
    public int statusCode;

    @Expose
    @SerializedName("type")
    public String type;

    /**
     * Gson fills this with the right class only when parsing is given the full parameterized type.
     * With the raw class, an object payload arrives as a generic map instead.
     */
    @Expose
    @SerializedName("data")
    public T data;

    @Expose
    @SerializedName("message")
    public String message;

    /**
     * This field and the three after it carry SerializedName but no Expose, unlike the fields
     * above. Keep this in mind when changing which fields the serializer includes.
     */
    @SerializedName("attributes")
    public List<Attributes> attributesList;

    @SerializedName("note")
    public FailureNote note;

    @SerializedName("heading")
    public Heading heading;

    @SerializedName("identifier")
    public List<FailureIdentifier> identifier;

    public int getStatusCode() {
        return statusCode;
    }

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public FailureNote getNote() {
        return note;
    }

    public Heading getHeading() {
        return heading;
    }

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNote(FailureNote note) {
        this.note = note;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }

    public List<FailureIdentifier> getIdentifier() {
        return identifier;
    }

    public void setIdentifier(List<FailureIdentifier> identifier) {
        this.identifier = identifier;
    }
}
