package com.sydevan.me.data.model.promotions;

import android.os.Parcel;

import com.torlevex.api.model.promotions.CategoryCondition;

/**
 * One rule of a coupon: an attribute (e.g. category_ids, base_subtotal), an operator and the
 * value it is compared with. The same rule as a deal's CategoryCondition.
 */
public class Condition extends CategoryCondition {

    public Condition(Parcel in) {
        super(in);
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
