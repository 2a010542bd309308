/*
 * Carries the settings for an optional eco-packaging widget, and the widget is also a cart row,
 * which the widget's option list, two headings and Lottie settings support. It moves between
 * components as a Parcelable. The Parcel constructor must read the fields in the order
 * writeToParcel writes them. getItemViewType gives every instance the same fixed row type.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import app.shared.CartRow;

public class OptionalGoGreenConfig implements Parcelable, CartRow {

    /**
     * Nested entries are parcelled through GoGreenOptions.CREATOR, and both headings through the
     * GoGreenHeading class loader.
     */
    public List<GoGreenOptions> GO_GREEN_OPTIONS;
    public GoGreenHeading GO_GREEN_HEADING;
    public GoGreenHeading GO_GREEN_DESCRIPTION;
    /**
     * Held as an int flag; nothing here gives meaning to particular values.
     */
    public int GO_GREEN_WIDGET_ENABLE;

    public String getGoGreenLottieFile() {
        return GO_GREEN_LOTTIE_FILE;
    }

    public void setGoGreenLottieFile(String GO_GREEN_LOTTIE_FILE) {
        this.GO_GREEN_LOTTIE_FILE = GO_GREEN_LOTTIE_FILE;
    }

    public int getGoGreenLottieEnable() {
        return Go_GREEN_LOTTIE_ENABLE;
    }

    public void setGoGreenLottieEnable(int go_GREEN_LOTTIE_ENABLE) {
        Go_GREEN_LOTTIE_ENABLE = go_GREEN_LOTTIE_ENABLE;
    }

    /**
     * The Lottie fields are declared after their accessors, with the mixed-case name
     * Go_GREEN_LOTTIE_ENABLE. The getter and setter names for them do not follow the field names.
     */
    public String GO_GREEN_LOTTIE_FILE;
    public int Go_GREEN_LOTTIE_ENABLE;


    @Override
    public int getItemViewType() {
        // Always returns 9, whatever the fields hold. Code that switches on CartRow view types
        // treats every instance as the same row kind.
        return 9;
    }


    public List<GoGreenOptions> getGoGreenOptions() {
        return GO_GREEN_OPTIONS;
    }

    public GoGreenHeading getGoGreenHeading() {
        return GO_GREEN_HEADING;
    }

    public int getGoGreenWidgetEnable() {
        return GO_GREEN_WIDGET_ENABLE;
    }

    public void setGoGreenOptions(List<GoGreenOptions> goGreenOptions) {
        this.GO_GREEN_OPTIONS = goGreenOptions;
    }

    public GoGreenHeading getGoGreenDescription() {
        return GO_GREEN_DESCRIPTION;
    }

    public void setGoGreenDescription(GoGreenHeading goGreenDescription) {
        this.GO_GREEN_DESCRIPTION = goGreenDescription;
    }


    public void setGoGreenWidgetEnable(int goGreenWidgetEnable) {
        this.GO_GREEN_WIDGET_ENABLE = goGreenWidgetEnable;
    }
    public void setGoGreenHeading(GoGreenHeading goGreenHeading) {
        GO_GREEN_HEADING = goGreenHeading;
    }


    /**
     * The only constructor needs a Parcel. Its read order matches writeToParcel: options, heading,
     * widget flag, description, Lottie file, Lottie flag.
     */
    public OptionalGoGreenConfig(Parcel in) {
        GO_GREEN_OPTIONS = in.createTypedArrayList(GoGreenOptions.CREATOR);
        GO_GREEN_HEADING = in.readParcelable(GoGreenHeading.class.getClassLoader());
        GO_GREEN_WIDGET_ENABLE = in.readInt();
        GO_GREEN_DESCRIPTION = in.readParcelable(GoGreenHeading.class.getClassLoader());
        GO_GREEN_LOTTIE_FILE = in.readString();
        Go_GREEN_LOTTIE_ENABLE = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records each heading's class with it, which lets the reader's
        // readParcelable rebuild it, or return null if a null heading was written.
        dest.writeTypedList(GO_GREEN_OPTIONS);
        dest.writeParcelable(GO_GREEN_HEADING, flags);
        dest.writeInt(GO_GREEN_WIDGET_ENABLE);
        dest.writeParcelable(GO_GREEN_DESCRIPTION, flags);
        dest.writeString(GO_GREEN_LOTTIE_FILE);
        dest.writeInt(Go_GREEN_LOTTIE_ENABLE);

    }

    /**
     * Used by the platform to rebuild instances from a parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<OptionalGoGreenConfig> CREATOR = new Parcelable.Creator<OptionalGoGreenConfig>() {
        public OptionalGoGreenConfig createFromParcel(Parcel in) {
            return new OptionalGoGreenConfig(in);
        }

        public OptionalGoGreenConfig[] newArray(int size) {
            return new OptionalGoGreenConfig[size];
        }
    };

}
