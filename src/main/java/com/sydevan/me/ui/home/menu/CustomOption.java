/*
 * Holds a count paired with a GoGreenOptions value so the pair can travel through a Parcel, for
 * example inside a Bundle or Intent. writeToParcel writes the int and then the nested parcelable.
 * The Parcel constructor, called from CREATOR, reads them back in that same order.
 */
package com.sydevan.me.ui.home.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.GoGreenOptions;

public class CustomOption implements Parcelable {

    public int count;
    public GoGreenOptions options;

    public CustomOption(int count, GoGreenOptions options) {
        this.count = count;
        this.options = options;
    }

    public GoGreenOptions getOptions() {
        return options;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeParcelable(this.options, flags);
    }

    /**
     * Reads must mirror the order in writeToParcel; swapping them would misread the int as the
     * options.
     */
    public CustomOption(Parcel in) {
        this.count = in.readInt();
        this.options = in.readParcelable(GoGreenOptions.class.getClassLoader());
    }

    public static final Creator<CustomOption> CREATOR = new Creator<CustomOption>() {
        @Override
        public CustomOption createFromParcel(Parcel source) {
            return new CustomOption(source);
        }

        @Override
        public CustomOption[] newArray(int size) {
            return new CustomOption[size];
        }
    };
}
