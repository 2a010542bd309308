/*
 * Carries the consent dialog's message and localized title, both filled from JSON by Gson. The two
 * travel through a Parcel in a fixed sequence, with message first and title second.
 */
package com.sydevan.me.data.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.Message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DialogBox implements Parcelable {


    @SerializedName("message")
    @Expose
    public Message message;

    @SerializedName("title")
    @Expose
    public Title title;

    public static final Creator<DialogBox> CREATOR = new Creator<DialogBox>() {
        @Override
        public DialogBox createFromParcel(Parcel in) {
            return new DialogBox(in);
        }

        @Override
        public DialogBox[] newArray(int size) {
            return new DialogBox[size];
        }
    };

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    /**
     * Reads the message and title that writeToParcel writes. Both methods must list the same
     * fields in the same order.
     */
    public DialogBox(Parcel in) {
        message = in.readParcelable(Message.class.getClassLoader());
        // The title is read with readValue, not readParcelable, because writeToParcel stores it
        // with writeValue. The two calls carry different type headers, so switching one without
        // the other corrupts the read.
        title = (Title) in.readValue(Title.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(message, flags);
        // writeValue first writes a type tag, then writes Title through its own writeToParcel
        // because Title is Parcelable. A null title is tagged as null and read back as null.
        dest.writeValue(title);
    }
}
