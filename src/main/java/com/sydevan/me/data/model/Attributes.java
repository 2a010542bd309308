package com.sydevan.me.data.model;

import app.shared.JsonName;

/**
 * Attribute entry carried in a response's attributes list. The JSON key "default" is a Java
 * keyword, so it is mapped to the field defaultHighlight.
 */
public class Attributes {

    @JsonName("action")
    public String action;

    @JsonName("type")
    public String type;

    @JsonName("default")
    public boolean defaultHighlight;

    @JsonName("En")
    public String En;

    @JsonName("Ar")
    public String Ar;

    public String getAction() {
        return action;
    }

    public String getType() {
        return type;
    }

    public boolean getDefaultHighlight() {
        return defaultHighlight;
    }

    public String getEn() {
        return En;
    }

    public String getAr() {
        return Ar;
    }

    public void setEn(String en) {
        En = en;
    }

    public void setAr(String ar) {
        Ar = ar;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDefaultHighlight(boolean defaultHighlight) {
        this.defaultHighlight = defaultHighlight;
    }
}
