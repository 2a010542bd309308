package com.sydevan.me.data.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One rule of a coupon: an attribute (e.g. category_ids, base_subtotal), an operator and the
 * value it is compared with.
 */
public class Condition implements Parcelable {

    @SerializedName("attribute")
    @Expose
    public String attribute;
    @SerializedName("operator")
    @Expose
    public String operator;
    @SerializedName("value")
    @Expose
    public String value;

    public Condition(Parcel in) {
        attribute = in.readString();
        operator = in.readString();
        value = in.readString();
    }

    public String getAttribute() {
        return attribute;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attribute);
        dest.writeString(operator);
        dest.writeString(value);
    }

    public static final Creator<Condition> CREATOR = new Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            return new Condition(in);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };
}
