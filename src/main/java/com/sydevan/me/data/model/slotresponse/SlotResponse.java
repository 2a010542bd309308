/*
 * Top-level shape of a slot response. It pairs a "date" array of Date entries with a "slots" array
 * of Slot entries, and Gson fills both after the no-argument constructor runs.
 */
package com.sydevan.me.data.model.slotresponse;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SlotResponse {

    @SerializedName("date")
    @Expose
    public List<Date> date = null;
    @SerializedName("slots")
    @Expose
    public List<Slot> slots = null;

    /**
     * No args constructor for use in serialization
     */
    public SlotResponse() {
    }


    public List<Date> getDate() {
        return date;
    }

    public void setDate(List<Date> date) {
        this.date = date;
    }

    public List<Slot> getSlots() {
        return slots;
    }

    public void setSlots(List<Slot> slots) {
        this.slots = slots;
    }

}
