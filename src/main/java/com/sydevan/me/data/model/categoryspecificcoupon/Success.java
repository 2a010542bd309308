/*
 * Wraps the bilingual MessageModel found under the "message" key. MessagesModel holds it as its
 * "success" entry, with the same shape as Mov.
 */
package com.sydevan.me.data.model.categoryspecificcoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Success {
    @SerializedName("message")
    @Expose
    public MessageModel message;

    public MessageModel getMessage() {
        return message;
    }

    public void setMessage(MessageModel message) {
        this.message = message;
    }
}
