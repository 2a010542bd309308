/*
 * Carries one payment method entry: a description plus nested TokenizationData and Info objects,
 * mapped from JSON by Gson and made Parcelable. writeToParcel writes the string and then the two
 * nested parcelables. The Parcel constructor reads them back in that same order, passing each
 * nested class's loader so their own creators can rebuild them.
 */
package com.sydevan.me.googlepayment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMethodData implements Parcelable {
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("tokenizationData")
    @Expose
    private TokenizationData tokenizationData;
    @SerializedName("info")
    @Expose
    private Info info;

    public static final Creator<PaymentMethodData> CREATOR = new Creator<PaymentMethodData>() {
        @Override
        public PaymentMethodData createFromParcel(Parcel in) {
            return new PaymentMethodData(in);
        }

        @Override
        public PaymentMethodData[] newArray(int size) {
            return new PaymentMethodData[size];
        }
    };

    public PaymentMethodData() {
    }

    /**
     * Order must match writeToParcel: description, then tokenization data, then info. A nested
     * object written as null reads back as null.
     */
    public PaymentMethodData(Parcel in) {
        description = in.readString();
        tokenizationData = in.readParcelable(TokenizationData.class.getClassLoader());
        info = in.readParcelable(Info.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(description);
        parcel.writeParcelable(tokenizationData, i);
        parcel.writeParcelable(info, i);
    }
}
