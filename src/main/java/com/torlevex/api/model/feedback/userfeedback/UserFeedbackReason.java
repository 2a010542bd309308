package com.torlevex.api.model.feedback.userfeedback;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.ui.user_feedback.model.Option;
import java.util.ArrayList;
import java.util.List;

/**
 * A reason the user ticked in the feedback form, with its options and the sub-reasons (tags or
 * comment) chosen under it.
 */
public class UserFeedbackReason {

    @SerializedName("label")
    @Expose
    public String label;

    @SerializedName("option")
    @Expose
    public List<Option> option;

    @SerializedName("other")
    @Expose
    public boolean other;

    @SerializedName("subReasons")
    @Expose
    public List<String> subReasons = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public List<String> getSubReasons() {
        return subReasons;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public void setOther(boolean other) {
        this.other = other;
    }
}
