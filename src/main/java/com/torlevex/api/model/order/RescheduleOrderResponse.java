package com.torlevex.api.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to moving an advance order: the new time and how many moves are left.
 */
public class RescheduleOrderResponse {

    @SerializedName("advanceTime")
    @Expose
    public long advanceTime;

    @SerializedName("counterToReschedule")
    @Expose
    public int counterToReschedule;

    public long getAdvanceTime() {
        return advanceTime;
    }

    public int getCounterToReschedule() {
        return counterToReschedule;
    }
}
