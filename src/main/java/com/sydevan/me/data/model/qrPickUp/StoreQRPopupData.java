/*
 * Gson and Parcelable model that pairs one Image with a list of Instr entries, read from the
 * "image" and "instr" keys. When parcelled, the image is written as a nested Parcelable and the
 * list as a typed list. The parcel constructor reads them back in that same order.
 */
package com.sydevan.me.data.model.qrPickUp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreQRPopupData implements Parcelable {

    @SerializedName("image")
    @Expose
    public Image image;
    @SerializedName("instr")
    @Expose
    public List<Instr> instr = null;

    public StoreQRPopupData(Parcel in) {
        // Image's class loader is passed so the nested Parcelable can be rebuilt. A null image is
        // written as null and comes back as null, and a null instr list likewise reads back as
        // null.
        image = in.readParcelable(Image.class.getClassLoader());
        instr = in.createTypedArrayList(Instr.CREATOR);
    }

    public static final Creator<StoreQRPopupData> CREATOR = new Creator<StoreQRPopupData>() {
        @Override
        public StoreQRPopupData createFromParcel(Parcel in) {
            return new StoreQRPopupData(in);
        }

        @Override
        public StoreQRPopupData[] newArray(int size) {
            return new StoreQRPopupData[size];
        }
    };

    public Image getImage() {
        return image;
    }

    public List<Instr> getInstr() {
        return instr;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setInstr(List<Instr> instr) {
        this.instr = instr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(image, flags);
        dest.writeTypedList(instr);
    }
}
