package com.sydevan.me.data.model.suggestion;

import app.shared.k74;
import app.shared.m74;

/**
 * Pairs an attribute_code with its value, both kept as plain strings; either one stays null until
 * it is set.
 */
public class CustomAttribute {

    @m74("attribute_code")
    @k74
    public String attributeCode;
    @m74("value")
    @k74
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
