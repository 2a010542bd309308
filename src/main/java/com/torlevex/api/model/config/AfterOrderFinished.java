package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country setting: the order screen's "did you collect your order?" answers once the order is
 * finished (ctaOne: collected, ctaTwo: not collected), each with its button text and status texts.
 */
public class AfterOrderFinished implements Parcelable {

    @SerializedName("ctaOne")
    @Expose
    public OrderStatusDetails ctaOne;

    @SerializedName("ctaTwo")
    @Expose
    public OrderStatusDetails ctaTwo;

    public AfterOrderFinished(Parcel in) {
        ctaOne = in.readParcelable(OrderStatusDetails.class.getClassLoader());
        ctaTwo = in.readParcelable(OrderStatusDetails.class.getClassLoader());
    }

    public OrderStatusDetails getCtaOne() {
        return ctaOne;
    }

    public OrderStatusDetails getCtaTwo() {
        return ctaTwo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(ctaOne, flags);
        dest.writeParcelable(ctaTwo, flags);
    }

    public static final Creator<AfterOrderFinished> CREATOR = new Creator<AfterOrderFinished>() {
        @Override
        public AfterOrderFinished createFromParcel(Parcel in) {
            return new AfterOrderFinished(in);
        }

        @Override
        public AfterOrderFinished[] newArray(int size) {
            return new AfterOrderFinished[size];
        }
    };
}
