/*
 * Describes a failed request with a numeric code, a message and a Status category, plus optional
 * attributes, heading, FailureNote, FailureIdentifier list and type. Only note, identifier and
 * type carry JSON key mappings. status starts as UNKNOWN_ERROR, so an instance from the
 * no-argument constructor counts as an unknown error until setStatus is called. The
 * isEmptyDataError, isNoNetwork and isUnKnownError checks each compare status against one
 * constant.
 */
package com.sydevan.me.data.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FailureResponse {
    

    public int code;

    public String message;


    /**
     * Only EMPTY_DATA, NO_INTERNET and UNKNOWN_ERROR have is-helpers. Read CONNECTION_FAILED and
     * SESSION_EXPIRED through getStatus.
     */
    public enum Status {
        CONNECTION_FAILED, NO_INTERNET, UNKNOWN_ERROR, EMPTY_DATA,SESSION_EXPIRED
    }

    /**
     * Default category. If status is set to null, all three is-helpers return false.
     */
    public Status status = Status.UNKNOWN_ERROR;

    public List<Attributes> attributesList = null;
    public Heading heading = null;
    @SerializedName("note")
    public FailureNote note=null;
    @SerializedName("identifier")
    public List<FailureIdentifier> identifier=null;
    @SerializedName("type")
    public String type = null;

    public FailureResponse() {
    }

    public List<Attributes> getAttributesList() {
        return attributesList;
    }

    public int getCode() {
        return code;
    }

    public Heading getHeading() {
        return heading;
    }

    public List<FailureIdentifier> getIdentifier() {
        return identifier;
    }

    public String getMessage() {
        return message;
    }

    public FailureNote getNote() {
        return note;
    }

    public Status getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }
    /**
     * True only when status is EMPTY_DATA. For example, new FailureResponse(0, "x",
     * Status.EMPTY_DATA) returns true here and false from the other two helpers.
     */
    public boolean isEmptyDataError() {
        return status == Status.EMPTY_DATA;

    }

    public boolean isNoNetwork() {
        return status == Status.NO_INTERNET;

    }

    public boolean isUnKnownError() {
        return status == Status.UNKNOWN_ERROR;

    }
    public void setAttributesList(List<Attributes> attributesList) {
        this.attributesList = attributesList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setHeading(Heading heading) {
        this.heading = heading;
    }

    public void setIdentifier(List<FailureIdentifier> identifier) {
        this.identifier = identifier;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNote(FailureNote note) {
        this.note = note;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The four optional fields are set to null explicitly. type keeps its null initializer.
     */
    public FailureResponse(int code, String message, Status status) {
        this.code = code;
        this.message = message;
        this.status = status;

        this.attributesList = null;
        this.heading = null;
        this.note = null;
        this.identifier = null;

    }

    /**
     * type is not a parameter and stays null unless setType is called.
     */
    public FailureResponse(int code, String message, Status status, List<Attributes> attributesList, Heading heading, FailureNote note, List<FailureIdentifier> identifier) {
        this.code = code;
        this.message = message;
        this.status = status;
        this.attributesList = attributesList;
        this.heading = heading;
        this.note = note;
        this.identifier = identifier;

    }

}
