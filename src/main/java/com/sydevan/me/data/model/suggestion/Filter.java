package com.sydevan.me.data.model.suggestion;

import app.shared.k74;
import app.shared.m74;

/**
 * All three fields are plain strings with no checks here; field, value and condition_type are
 * stored exactly as given.
 */
public class Filter {

    @m74("field")
    @k74
    public String field;
    @m74("value")
    @k74
    public String value;
    @m74("condition_type")
    @k74
    public String conditionType;

    /**
     * No args constructor for use in serialization
     */
    public Filter() {
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

}
