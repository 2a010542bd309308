/*
 * Carries a mega menu entry's title and item count between Android components as a Parcelable.
 * writeToParcel writes the two fields in a fixed order, and the Parcel constructor, which CREATOR
 * calls, reads them back in that same order.
 */
package com.sydevan.me.data.model.mega_menu;

import android.os.Parcel;
import android.os.Parcelable;

public class MegaMenuModel implements Parcelable {

    public String title;
    public int itemCount;

    public MegaMenuModel(String title, int itemCount) {
        this.title = title;
        this.itemCount = itemCount;
    }

    public int getItemCount() {
        return itemCount;
    }

    public String getTitle() {
        return title;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Writes title first and itemCount second. The Parcel constructor must read them in that
     * order, or the string and the int would be read from the wrong positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeInt(this.itemCount);
    }

    public MegaMenuModel(Parcel in) {
        this.title = in.readString();
        this.itemCount = in.readInt();
    }

    /**
     * Android reads this static field to rebuild MegaMenuModel objects and arrays from a Parcel.
     */
    public static final Creator<MegaMenuModel> CREATOR = new Creator<MegaMenuModel>() {
        @Override
        public MegaMenuModel createFromParcel(Parcel source) {
            return new MegaMenuModel(source);
        }

        @Override
        public MegaMenuModel[] newArray(int size) {
            return new MegaMenuModel[size];
        }
    };
}
