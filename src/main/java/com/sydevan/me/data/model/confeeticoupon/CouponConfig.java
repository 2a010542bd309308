/*
 * Carries the two confetti popup messages, which Gson fills from the country config and Android
 * passes between components as a Parcel. CouponConfig writes both ConfettiMessage objects with
 * writeParcelable, and each ConfettiMessage in turn writes its three Message objects the same way.
 * Every reader and writer here must keep one field order, because a Parcel holds values by
 * position and not by name.
 */
package com.sydevan.me.data.model.confeeticoupon;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.Message;

/**
 * Country setting: the texts of the confetti popup shown when a coupon is applied from home, with
 * and without items in the cart.
 */
public class CouponConfig implements Parcelable {

    @SerializedName("confettiHomeWithItemsMessage")
    @Expose
    public ConfettiMessage confettiHomeWithItemsMessage;
    @SerializedName("confettiHomeWithoutItemsMessage")
    @Expose
    public ConfettiMessage confettiHomeWithoutItemsMessage;

    /**
     * Reads the two messages in the order that writeToParcel writes them; swapping the two lines
     * on either side would put the with-items text into the without-items field. A message written
     * as null reads back as null.
     */
    public CouponConfig(Parcel in) {
        confettiHomeWithItemsMessage = in.readParcelable(ConfettiMessage.class.getClassLoader());
        confettiHomeWithoutItemsMessage = in.readParcelable(ConfettiMessage.class.getClassLoader());
    }

    public ConfettiMessage getConfettiHomeWithItemsMessage() {
        return confettiHomeWithItemsMessage;
    }

    public ConfettiMessage getConfettiHomeWithoutItemsMessage() {
        return confettiHomeWithoutItemsMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags are passed on, so each nested ConfettiMessage and Message is written with the
        // same write flags.
        dest.writeParcelable(confettiHomeWithItemsMessage, flags);
        dest.writeParcelable(confettiHomeWithoutItemsMessage, flags);
    }

    /**
     * Android looks up this field by the exact name CREATOR when it reads a CouponConfig from a
     * Parcel, so renaming it breaks readParcelable.
     */
    public static final Creator<CouponConfig> CREATOR = new Creator<CouponConfig>() {
        @Override
        public CouponConfig createFromParcel(Parcel in) {
            return new CouponConfig(in);
        }

        @Override
        public CouponConfig[] newArray(int size) {
            return new CouponConfig[size];
        }
    };

    /**
     * Title, description and button text of one confetti popup.
     */
    public static class ConfettiMessage implements Parcelable {

        @SerializedName("title")
        @Expose
        public Message title;
        @SerializedName("description")
        @Expose
        public Message description;
        @SerializedName("actionName")
        @Expose
        public Message actionName;

        /**
         * Reads title, description and actionName in the same order that writeToParcel below
         * writes them; any null Message comes back as null.
         */
        public ConfettiMessage(Parcel in) {
            title = in.readParcelable(Message.class.getClassLoader());
            description = in.readParcelable(Message.class.getClassLoader());
            actionName = in.readParcelable(Message.class.getClassLoader());
        }

        public Message getTitle() {
            return title;
        }

        public Message getDescription() {
            return description;
        }

        public Message getActionName() {
            return actionName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(title, flags);
            dest.writeParcelable(description, flags);
            dest.writeParcelable(actionName, flags);
        }

        /**
         * Needed by the outer readParcelable calls to rebuild each ConfettiMessage; the field name
         * must stay CREATOR.
         */
        public static final Creator<ConfettiMessage> CREATOR = new Creator<ConfettiMessage>() {
            @Override
            public ConfettiMessage createFromParcel(Parcel in) {
                return new ConfettiMessage(in);
            }

            @Override
            public ConfettiMessage[] newArray(int size) {
                return new ConfettiMessage[size];
            }
        };
    }
}
