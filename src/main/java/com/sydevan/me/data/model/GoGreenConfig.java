/*
 * Holds a configuration block for a widget: a list of GoGreenOptions, a heading and a description
 * (both GoGreenHeading), a widget flag, a Lottie file string and a Lottie flag. Because it is
 * Parcelable, writeToParcel and the Parcel constructor must move the six fields in the same order.
 * It implements CartSuggestion by reporting a fixed view type. The getters and setters reach the
 * same public fields, which callers may also read directly.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.sydevan.me.common.CartSuggestion;

public class GoGreenConfig implements Parcelable, CartSuggestion {

    /**
     * Read and written through GoGreenOptions.CREATOR as a typed list, so a null list comes back
     * as null after a Parcel round trip.
     */
    public List<GoGreenOptions> GO_GREEN_OPTIONS;
    public GoGreenHeading GO_GREEN_HEADING;
    public int GO_GREEN_WIDGET_ENABLE;
    public GoGreenHeading GO_GREEN_DESCRIPTION;
    public String GO_GREEN_LOTTIE_FILE;
    public int Go_GREEN_LOTTIE_ENABLE;

    /**
     * Reads by position in this order: options, heading, widget flag, description, Lottie file,
     * Lottie flag. This matches writeToParcel, and reordering any pair breaks the match without an
     * error; for example, swapping the two readParcelable calls would exchange the heading and the
     * description.
     */
    public GoGreenConfig(Parcel in) {
        GO_GREEN_OPTIONS = in.createTypedArrayList(GoGreenOptions.CREATOR);
        GO_GREEN_HEADING = in.readParcelable(GoGreenHeading.class.getClassLoader());
        GO_GREEN_WIDGET_ENABLE = in.readInt();
        GO_GREEN_DESCRIPTION = in.readParcelable(GoGreenHeading.class.getClassLoader());
        GO_GREEN_LOTTIE_FILE = in.readString();
        Go_GREEN_LOTTIE_ENABLE = in.readInt();
    }

    public static final Creator<GoGreenConfig> CREATOR = new Creator<GoGreenConfig>() {
        @Override
        public GoGreenConfig createFromParcel(Parcel in) {
            return new GoGreenConfig(in);
        }

        @Override
        public GoGreenConfig[] newArray(int size) {
            return new GoGreenConfig[size];
        }
    };

    /**
     * Returns 8 whatever the field values are, so every instance reports the same view type.
     */
    @Override
    public int getItemViewType() {
        return 8;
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

    public GoGreenHeading getGoGreenDescription() {
        return GO_GREEN_DESCRIPTION;
    }

    public String getGoGreenLottieFile() {
        return GO_GREEN_LOTTIE_FILE;
    }

    public int getGoGreenLottieEnable() {
        return Go_GREEN_LOTTIE_ENABLE;
    }

    // Despite its name, this sets the options list.
    public void getGoGreenOptions(List<GoGreenOptions> goGreenOptions) {
        this.GO_GREEN_OPTIONS = goGreenOptions;
    }

    public void setGoGreenHeading(GoGreenHeading goGreenHeading) {
        this.GO_GREEN_HEADING = goGreenHeading;
    }

    public void setGoGreenWidgetEnable(int goGreenWidgetEnable) {
        this.GO_GREEN_WIDGET_ENABLE = goGreenWidgetEnable;
    }

    public void setGoGreenDescription(GoGreenHeading goGreenDescription) {
        this.GO_GREEN_DESCRIPTION = goGreenDescription;
    }

    public void setGoGreenLottieFile(String goGreenLottieFile) {
        this.GO_GREEN_LOTTIE_FILE = goGreenLottieFile;
    }

    public void setGoGreenLottieEnable(int goGreenLottieEnable) {
        this.Go_GREEN_LOTTIE_ENABLE = goGreenLottieEnable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor, so a new field must be added at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(GO_GREEN_OPTIONS);
        dest.writeParcelable(GO_GREEN_HEADING, flags);
        dest.writeInt(GO_GREEN_WIDGET_ENABLE);
        dest.writeParcelable(GO_GREEN_DESCRIPTION, flags);
        dest.writeString(GO_GREEN_LOTTIE_FILE);
        dest.writeInt(Go_GREEN_LOTTIE_ENABLE);
    }
}
