/*
 * Wraps the user's marketing consent record, which Gson reads from the "marketing" key. It travels
 * through a Parcel as one nested Parcelable.
 */
package com.sydevan.me.data.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Consents implements Parcelable {


    @SerializedName("marketing")
    @Expose
    public Marketing marketing;


    /**
     * Reads the single nested Marketing that writeToParcel writes. Marketing's own class loader is
     * passed so that the nested type can be resolved.
     */
    public Consents(Parcel in) {
        marketing = in.readParcelable(Marketing.class.getClassLoader());

    }

    public static final Creator<Consents> CREATOR = new Creator<Consents>() {
        @Override
        public Consents createFromParcel(Parcel in) {
            return new Consents(in);
        }

        @Override
        public Consents[] newArray(int size) {
            return new Consents[size];
        }
    };

    public Marketing getMarketing() {
        return marketing;
    }

    public void setMarketing(Marketing marketing) {
        this.marketing = marketing;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null marketing is written as null and read back as null by the parcel constructor.
        dest.writeParcelable(marketing, flags);
    }
}
