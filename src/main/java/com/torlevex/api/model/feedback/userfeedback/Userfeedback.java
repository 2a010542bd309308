/*
 * Gson maps this feedback to and from JSON by the @SerializedName keys. The setters fill the order
 * id, rating and reasons before the object is sent.
 */
package com.torlevex.api.model.feedback.userfeedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The user's feedback on an order: the rating and the reasons.
 */
public class Userfeedback {

    @SerializedName("mdbOrderId")
    @Expose
    public String mdbOrderId;

    /**
     * Rating is a boxed Integer, so it stays null until set. With Gson's default settings, a null
     * field is left out of the written JSON.
     */
    @SerializedName("rating")
    @Expose
    public Integer rating;

    @SerializedName("reasons")
    @Expose
    public List<UserFeedbackReason> reasons;

    public String getMdbOrderId() {
        return mdbOrderId;
    }

    public void setMdbOrderId(String mdbOrderId) {
        this.mdbOrderId = mdbOrderId;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public List<UserFeedbackReason> getReasons() {
        return reasons;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this object.
     */
    public void setReasons(List<UserFeedbackReason> reasons) {
        this.reasons = reasons;
    }
}
