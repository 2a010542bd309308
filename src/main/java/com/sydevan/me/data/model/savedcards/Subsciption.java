package com.sydevan.me.data.model.savedcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment gateway's token for a saved card.
 */
public class Subsciption {

    @SerializedName("identifier")
    @Expose
    public String identifier;

    public String getIdentifier() {
        return identifier;
    }
}
