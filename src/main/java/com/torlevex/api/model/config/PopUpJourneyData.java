/*
 * Declares the popup content type that PaymentPrepPopUpText holds per service; as shown it has no
 * fields, so its Parcel constructor reads nothing and writeToParcel writes nothing, keeping the
 * two in step. Any field added must be written and read at the same position in both.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content of the pay-online popup shown at checkout for one service.
 */
public class PopUpJourneyData implements Parcelable {

    public PopUpJourneyData(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<PopUpJourneyData> CREATOR = new Creator<PopUpJourneyData>() {
        @Override
        public PopUpJourneyData createFromParcel(Parcel in) {
            return new PopUpJourneyData(in);
        }

        @Override
        public PopUpJourneyData[] newArray(int size) {
            return new PopUpJourneyData[size];
        }
    };
}
