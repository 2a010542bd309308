/*
 * Holds a name, typeOf and value string read from the JSON keys of the same names. FailureResponse
 * keeps a list of these in its identifier field. It has only plain accessors.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.SerializedName;

public class FailureIdentifier {
    
    @SerializedName("name")
    public String name;
    @SerializedName("typeOf")
    public String typeOf;
    @SerializedName("value")
    public String value;
    
    public String getName() {
        return name;
    }
    
    public String getTypeOf() {
        return typeOf;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setTypeOf(String typeOf) {
        this.typeOf = typeOf;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
}
