/*
 * Holds an orderStatus list of CartAmount name/value entries and a FeedbackReasons object, both
 * read from JSON and both parcelled. getOrderStatusHashmap turns the list into a lookup from name
 * to value.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Constants implements Parcelable
{

    @SerializedName("orderStatus")
    @Expose
    public List<CartAmount> orderStatus;
    @SerializedName("feedbackReasons")
    @Expose
    public FeedbackReasons feedbackReasons;
    public static final Creator<Constants> CREATOR = new Creator<Constants>() {
        @Override
        public Constants createFromParcel(Parcel in) {
            return new Constants(in);
        }

        @Override
        public Constants[] newArray(int size) {
            return new Constants[size];
        }
    };

    public List<CartAmount> getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(List<CartAmount> orderStatus) {
        this.orderStatus = orderStatus;
    }

    public FeedbackReasons getFeedbackReasons() {
        return feedbackReasons;
    }

    public void setFeedbackReasons(FeedbackReasons feedbackReasons) {
        this.feedbackReasons = feedbackReasons;
    }

    /**
     * Reads feedbackReasons before orderStatus, the reverse of declaration order, because
     * writeToParcel writes them in that order; both sides must change together.
     */
    public Constants(Parcel in) {

        feedbackReasons = in.readParcelable(FeedbackReasons.class.getClassLoader());
        orderStatus = in.createTypedArrayList(CartAmount.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeParcelable(feedbackReasons, i);
        parcel.writeTypedList(orderStatus);
    }

    /**
     * Builds a new map on each call, from getName to getValue; when names repeat, the later entry
     * wins. orderStatus must be non-null because the loop dereferences it, and an empty list gives
     * an empty map.
     */
    public HashMap<String,String> getOrderStatusHashmap()
    {
        HashMap<String,String> orderstatusArray = new HashMap<>();

        for(CartAmount orderStatus : this.orderStatus)
            orderstatusArray.put(orderStatus.getName(),
                    orderStatus.getValue());

        return orderstatusArray;

    }

}
