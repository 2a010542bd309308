/*
 * Holds the texts, image paths and icon of one payment popup, filled by Gson or built with the
 * no-argument constructor. Its buttons are a list of the same type, so each button can carry every
 * field, though a button uses only its title and description. writeToParcel and the Parcel
 * constructor walk ten strings and then the nested list in one fixed order, and the nested popups
 * pass through the same code recursively.
 */
package com.sydevan.me.data.model.lightningpaypopup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One popup of the lightning (one-tap card) payment: its texts, images and buttons. Each button
 * is itself given as a title with a description.
 */
public class LightningPopup implements Parcelable {

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("heading")
    @Expose
    public String heading;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("description1")
    @Expose
    public String description1;
    @SerializedName("description2")
    @Expose
    public String description2;
    @SerializedName("subDescription")
    @Expose
    public String subDescription;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("headingImage")
    @Expose
    public String headingImage;
    @SerializedName("descriptionImage")
    @Expose
    public String descriptionImage;
    @SerializedName("lightningIcon")
    @Expose
    public String lightningIcon;
    /**
     * Each entry is itself a LightningPopup, so parcelling a popup also parcels every button and
     * any buttons those buttons hold.
     */
    @SerializedName("action")
    @Expose
    public List<LightningPopup> action;

    /**
     * Lets code or Gson build an empty popup whose fields are all null, including the action list.
     */
    public LightningPopup() {
    }

    /**
     * The ten strings are read in exactly the order that writeToParcel writes them; moving one
     * line shifts every later field, so a heading could land in a description.
     */
    public LightningPopup(Parcel in) {
        title = in.readString();
        heading = in.readString();
        description = in.readString();
        description1 = in.readString();
        description2 = in.readString();
        subDescription = in.readString();
        image = in.readString();
        headingImage = in.readString();
        descriptionImage = in.readString();
        lightningIcon = in.readString();
        // Rebuilds each button through this class's own CREATOR; a list written as null reads back
        // as null rather than an empty list.
        action = in.createTypedArrayList(CREATOR);
    }

    public String getTitle() {
        return title;
    }

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription1() {
        return description1;
    }

    public String getDescription2() {
        return description2;
    }

    public String getSubDescription() {
        return subDescription;
    }

    public String getImage() {
        return image;
    }

    public String getHeadingImage() {
        return headingImage;
    }

    public String getDescriptionImage() {
        return descriptionImage;
    }

    public String getLightningIcon() {
        return lightningIcon;
    }

    public List<LightningPopup> getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(heading);
        dest.writeString(description);
        dest.writeString(description1);
        dest.writeString(description2);
        dest.writeString(subDescription);
        dest.writeString(image);
        dest.writeString(headingImage);
        dest.writeString(descriptionImage);
        dest.writeString(lightningIcon);
        // Written last, matching the createTypedArrayList call that ends the Parcel constructor.
        dest.writeTypedList(action);
    }

    public static final Creator<LightningPopup> CREATOR = new Creator<LightningPopup>() {
        @Override
        public LightningPopup createFromParcel(Parcel in) {
            return new LightningPopup(in);
        }

        @Override
        public LightningPopup[] newArray(int size) {
            return new LightningPopup[size];
        }
    };
}
