package com.torlevex.api.model.reorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.Amount;
import java.util.List;

/**
 * Answer to a reorder: the new cart's id and hash and its amounts.
 */
public class ReorderResponse {

    @SerializedName("reorderId")
    @Expose
    public String reorderId;

    @SerializedName("hash")
    @Expose
    public String hash;

    @SerializedName("amounts")
    @Expose
    public List<Amount> amounts;

    public String getReorderId() {
        return reorderId;
    }

    public String getHash() {
        return hash;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }
}
