/*
 * Stores the four strings behind one order-status display: a text, the status label, a message and
 * a sub-message, filled by Gson. It is the leaf of the status tree: OrderStatus,
 * AfterOrderFinished and ThankYouPagePrepTextModel hold it, and it writes only plain strings to a
 * Parcel.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Texts of one order status on the order screen.
 */
public class OrderStatusDetails implements Parcelable {

    @SerializedName("text")
    @Expose
    public String text;

    @SerializedName("orderStatus")
    @Expose
    public String orderStatus;

    @SerializedName("orderStatusMsg")
    @Expose
    public String orderStatusMsg;

    @SerializedName("orderStatusSubMsg")
    @Expose
    public String orderStatusSubMsg;

    /**
     * Gives an empty instance with all four strings null; declaring the Parcel constructor removes
     * Java's implicit no-argument one, so this is needed for plain construction.
     */
    public OrderStatusDetails() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; readString returns null for a
     * null that was written.
     */
    public OrderStatusDetails(Parcel in) {
        text = in.readString();
        orderStatus = in.readString();
        orderStatusMsg = in.readString();
        orderStatusSubMsg = in.readString();
    }

    public String getText() {
        return text;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderStatusMsg() {
        return orderStatusMsg;
    }

    public String getOrderStatusSubMsg() {
        return orderStatusSubMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(orderStatus);
        dest.writeString(orderStatusMsg);
        dest.writeString(orderStatusSubMsg);
    }

    public static final Creator<OrderStatusDetails> CREATOR = new Creator<OrderStatusDetails>() {
        @Override
        public OrderStatusDetails createFromParcel(Parcel in) {
            return new OrderStatusDetails(in);
        }

        @Override
        public OrderStatusDetails[] newArray(int size) {
            return new OrderStatusDetails[size];
        }
    };
}
