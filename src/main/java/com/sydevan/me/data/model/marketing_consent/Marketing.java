/*
 * Holds whether marketing consent was accepted and when it was last updated, as read from JSON by
 * Gson. Both fields are boxed so they can be null, and the parcel format encodes that absence with
 * extra bytes.
 */
package com.sydevan.me.data.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Marketing implements Parcelable {

    @SerializedName("accepted")
    @Expose
    public Boolean accepted;
    @SerializedName("updatedAt")
    @Expose
    public Long updatedAt;

    /**
     * The accepted flag uses three byte values. 0 means null, 1 means true and 2 means false. For
     * example, a stored 2 is not 0 and not 1, so accepted becomes false.
     */
    public Marketing(Parcel in) {
        byte tmpAccepted = in.readByte();
        accepted = tmpAccepted == 0 ? null : tmpAccepted == 1;
        // A presence byte comes before updatedAt. Any nonzero value makes the reader consume a
        // long, so the writer must emit the long whenever it writes 1.
        if (in.readByte() == 0) {
            updatedAt = null;
        } else {
            updatedAt = in.readLong();
        }
    }

    public static final Creator<Marketing> CREATOR = new Creator<Marketing>() {
        @Override
        public Marketing createFromParcel(Parcel in) {
            return new Marketing(in);
        }

        @Override
        public Marketing[] newArray(int size) {
            return new Marketing[size];
        }
    };

    public Boolean getAccepted() {
        return accepted;
    }

    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the three states as 0 for null, 1 for true and 2 for false, matching the
        // decoding in the constructor.
        dest.writeByte((byte) (accepted == null ? 0 : accepted ? 1 : 2));
        if (updatedAt == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(updatedAt);
        }
    }
}
