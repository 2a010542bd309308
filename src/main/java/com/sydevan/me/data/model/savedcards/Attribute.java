package com.sydevan.me.data.model.savedcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Plain JSON model, not Parcelable. The keys "En" and "Ar" are capitalised and must match the
 * response exactly.
 */
public class Attribute {

    @SerializedName("action")
    @Expose
    public String action;
    @SerializedName("Ar")
    @Expose
    public String ar;
    /**
     * The field is named _default because default is a Java keyword. The JSON key stays "default".
     */
    @SerializedName("default")
    @Expose
    public Boolean _default;
    @SerializedName("En")
    @Expose
    public String en;
    @SerializedName("type")
    @Expose
    public String type;

    /**
     *
     * @return
     * The action
     */
    public String getAction() {
        return action;
    }

    /**
     *
     * @param action
     * The action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     *
     * @return
     * The ar
     */
    public String getAr() {
        return ar;
    }

    /**
     *
     * @param ar
     * The Ar
     */
    public void setAr(String ar) {
        this.ar = ar;
    }

    /**
     *
     * @return
     * The _default
     */
    public Boolean getDefault() {
        // This is a Boolean and may be null. Unboxing it into a boolean without a check throws
        // NullPointerException.
        return _default;
    }

    /**
     *
     * @param _default
     * The default
     */
    public void setDefault(Boolean _default) {
        this._default = _default;
    }

    /**
     *
     * @return
     * The en
     */
    public String getEn() {
        return en;
    }

    /**
     *
     * @param en
     * The En
     */
    public void setEn(String en) {
        this.en = en;
    }

    /**
     *
     * @return
     * The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type
     * The type
     */
    public void setType(String type) {
        this.type = type;
    }

}
