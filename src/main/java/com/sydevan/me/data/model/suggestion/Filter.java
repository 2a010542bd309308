/*
 * Carries three Strings under the JSON keys "field", "value" and "condition_type". Every field has
 * a setter, so an instance can be built and written out as well as read.
 */
package com.sydevan.me.data.model.suggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Filter {

    @SerializedName("field")
    @Expose
    public String field;
    @SerializedName("value")
    @Expose
    public String value;
    @SerializedName("condition_type")
    @Expose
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
