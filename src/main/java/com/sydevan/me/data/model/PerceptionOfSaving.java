/*
 * Holds the card's title and image address, each a Message with its per-language values, filled by
 * Gson or carried through a Parcel. The no-argument constructor leaves both null.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country setting: the home list's lowest-price (perception of savings) card, its title and
 * image in English and Arabic. Either may be absent.
 */
public class PerceptionOfSaving implements Parcelable {

    @SerializedName("title")
    @Expose
    public Message title;

    @SerializedName("imageUrl")
    @Expose
    public Message imageUrl;

    public PerceptionOfSaving() {
    }

    /**
     * Reads title then imageUrl with Message's class loader, matching the order writeToParcel
     * uses. readParcelable returns null for a field written as null, so an absent part survives
     * the round trip.
     */
    public PerceptionOfSaving(Parcel in) {
        title = in.readParcelable(Message.class.getClassLoader());
        imageUrl = in.readParcelable(Message.class.getClassLoader());
    }

    public Message getTitle() {
        return title;
    }

    public Message getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each Message's class name, which is why the reader needs a class
        // loader.
        dest.writeParcelable(title, flags);
        dest.writeParcelable(imageUrl, flags);
    }

    public static final Creator<PerceptionOfSaving> CREATOR = new Creator<PerceptionOfSaving>() {
        @Override
        public PerceptionOfSaving createFromParcel(Parcel in) {
            return new PerceptionOfSaving(in);
        }

        @Override
        public PerceptionOfSaving[] newArray(int size) {
            return new PerceptionOfSaving[size];
        }
    };
}
