/*
 * Groups two messages from the "messages" object: "mov" is bound into a Mov and "success" into a
 * Success. Each of those wraps a MessageModel under its own "message" key.
 */
package com.sydevan.me.data.model.categoryspecificcoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessagesModel {
    @SerializedName("mov")
    @Expose
    public Mov movMessage;

    @SerializedName("success")
    @Expose
    public Success successMessage;

    public Mov getMovMessage() {
        return movMessage;
    }

    public Success getSuccessMessage() {
        return successMessage;
    }

    public void setMovMessage(Mov movMessage) {
        this.movMessage = movMessage;
    }

    public void setSuccessMessage(Success successMessage) {
        this.successMessage = successMessage;
    }
}
