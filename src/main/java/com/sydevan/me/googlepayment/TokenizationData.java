/*
 * Holds the tokenization type and token strings from the payment JSON, mapped by Gson. It is
 * Parcelable so it can travel nested inside PaymentMethodData, writing and reading type first and
 * token second.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TokenizationData implements Parcelable {
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("token")
    @Expose
    private String token;

    public static final Creator<TokenizationData> CREATOR = new Creator<TokenizationData>() {
        @Override
        public TokenizationData createFromParcel(Parcel in) {
            return new TokenizationData(in);
        }

        @Override
        public TokenizationData[] newArray(int size) {
            return new TokenizationData[size];
        }
    };

    public TokenizationData() {
    }

    /**
     * Reads type before token to mirror writeToParcel; a null string written there reads back as
     * null.
     */
    public TokenizationData(Parcel in) {
        type = in.readString();
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeString(token);
    }
}
