/*
 * Describes a failed order with four required strings: status, order id, failure reason and
 * payment method. It is an immutable Parcelable value, and its equals and hashCode are based on
 * all four fields. The constructor refuses null, and the parcel stores the fields positionally in
 * constructor order, which both writeToParcel and CREATOR follow.
 */
package com.torlevex.clevertap.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class OrderFailed implements Parcelable {
    public final String orderStatus;
    public final String orderId;
    public final String failureReason;
    public final String paymentMethod;

    /**
     * Reads four strings in the order orderStatus, orderId, failureReason, paymentMethod, the same
     * order writeToParcel uses.
     */
    public static final Creator<OrderFailed> CREATOR = new Creator<OrderFailed>() {
        @Override
        public OrderFailed createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new OrderFailed(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            );
        }

        @Override
        public OrderFailed[] newArray(int size) {
            return new OrderFailed[size];
        }
    };

    public OrderFailed(String orderStatus,
                       String orderId,
                       String failureReason,
                       String paymentMethod) {
        // A null in any position, including one read from a parcel, throws here before assignment.
        Intrinsics.checkNotNullParameter(orderStatus, "orderStatus");
        Intrinsics.checkNotNullParameter(orderId, "orderId");
        Intrinsics.checkNotNullParameter(failureReason, "failureReason");
        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        this.orderStatus = orderStatus;
        this.orderId = orderId;
        this.failureReason = failureReason;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof OrderFailed)) {
            return false;
        }
        OrderFailed other = (OrderFailed) o;
        // Equal only if all four strings match. Two failures of the same order id with different
        // reasons are distinct values.
        if (!Intrinsics.areEqual(orderStatus, other.orderStatus)) {
            return false;
        }
        if (!Intrinsics.areEqual(orderId, other.orderId)) {
            return false;
        }
        if (!Intrinsics.areEqual(failureReason, other.failureReason)) {
            return false;
        }
        if (!Intrinsics.areEqual(paymentMethod, other.paymentMethod)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Three multiply-by-31 steps combine the four field hashes, with the int wrapping on
        // overflow.
        return ((orderStatus.hashCode() * 31 + orderId.hashCode()) * 31 + failureReason.hashCode()) * 31
                + paymentMethod.hashCode();
    }

    @Override
    public String toString() {
        return "OrderFailed(orderStatus=" + orderStatus + ", orderId=" + orderId + ", failureReason="
                + failureReason + ", paymentMethod=" + paymentMethod + ")";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // Writes the four fields in constructor order, the layout createFromParcel expects.
        out.writeString(orderStatus);
        out.writeString(orderId);
        out.writeString(failureReason);
        out.writeString(paymentMethod);
    }
}
