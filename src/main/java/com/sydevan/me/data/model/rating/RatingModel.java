/*
 * Rating submission model. Gson maps it from the rating, description, reason, mdbOrderId and
 * orderDetail keys, and the whole object, with its nested OrderDetail, can be parcelled. The
 * nullable Integer rating is written after a presence byte so that null survives the round trip.
 * The parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.sydevan.me.data.model.rating;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RatingModel implements Parcelable {

    @SerializedName("rating")
    @Expose
    public Integer rating;

    @SerializedName("description")
    @Expose
    public String description;

    @SerializedName("reason")
    @Expose
    public String reason;

    @SerializedName("mdbOrderId")
    @Expose
    public String mdbOrderId;

    @SerializedName("orderDetail")
    @Expose
    public OrderDetail orderDetail;

    public RatingModel(Parcel in) {
        // Byte 0 means no rating int follows; any other byte means the next int is the rating. The
        // flag comes first in the parcel, so it must be read before the strings.
        if (in.readByte() == 0) {
            rating = null;
        } else {
            rating = in.readInt();
        }
        description = in.readString();
        reason = in.readString();
        mdbOrderId = in.readString();
        // Uses OrderDetail's class loader to rebuild the nested object. A null orderDetail stays
        // null.
        orderDetail = in.readParcelable(OrderDetail.class.getClassLoader());
    }

    public static final Creator<RatingModel> CREATOR = new Creator<RatingModel>() {
        @Override
        public RatingModel createFromParcel(Parcel in) {
            return new RatingModel(in);
        }

        @Override
        public RatingModel[] newArray(int size) {
            return new RatingModel[size];
        }
    };

    public String getDescription() {
        return description;
    }

    public String getMdbOrderId() {
        return mdbOrderId;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    public Integer getRating() {
        return rating;
    }

    public String getReason() {
        return reason;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMdbOrderId(String mdbOrderId) {
        this.mdbOrderId = mdbOrderId;
    }

    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RatingModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, rating 4 writes byte 1 and then int 4, while a null rating writes only byte
        // 0, so the reader knows to skip the int. Writing the int without checking first would
        // fail on null, because unboxing null throws.
        if (rating == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(rating);
        }
        dest.writeString(description);
        dest.writeString(reason);
        dest.writeString(mdbOrderId);
        dest.writeParcelable(orderDetail, flags);
    }
}
