/*
 * Wraps the "messages" JSON object as a MessagesModel, the top of the chain MessagesModel, then
 * Mov or Success, then MessageModel, which Gson fills in one pass.
 */
package com.sydevan.me.data.model.categoryspecificcoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategorySpecificDiscountSettings {
    @SerializedName("messages")
    @Expose
    public MessagesModel messagesModel;

    public MessagesModel getMessagesModel() {
        return messagesModel;
    }

    public void setMessagesModel(MessagesModel messagesModel) {
        this.messagesModel = messagesModel;
    }
}
