/*
 * Holds one pair read from the JSON keys "attribute_code" and "value", both as Strings, with plain
 * getters and setters.
 */
package com.sydevan.me.data.model.suggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomAttribute {

    @SerializedName("attribute_code")
    @Expose
    public String attributeCode;
    /**
     * The type is String for every attribute code, so callers parse any other meaning themselves.
     */
    @SerializedName("value")
    @Expose
    public String value;

    /**
     * No args constructor for use in serialization
     */
    public CustomAttribute() {
    }


    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
