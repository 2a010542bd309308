/*
 * Maps the country's pay-online popup content per service: pickup, carhop, drive-thru and dine-in,
 * each a PopUpJourneyData read by Gson from the JSON key of the same name. A key absent from the
 * JSON leaves that field null. The Parcelable form writes the four journeys in that order and the
 * Parcel constructor reads them back in the same order.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country setting: the pay-online popup for each service, when it has one.
 */
public class PaymentPrepPopUpText implements Parcelable {

    @SerializedName("pickupJourney")
    @Expose
    public PopUpJourneyData pickupJourney;

    @SerializedName("carhopJourney")
    @Expose
    public PopUpJourneyData carhopJourney;

    @SerializedName("driveThruJourney")
    @Expose
    public PopUpJourneyData driveThruJourney;

    @SerializedName("dineInJourney")
    @Expose
    public PopUpJourneyData dineInJourney;

    /**
     * All four fields have the same type, so a read out of order raises no error and only mixes up
     * which service gets which popup; keep it matched to writeToParcel.
     */
    public PaymentPrepPopUpText(Parcel in) {
        pickupJourney = in.readParcelable(PopUpJourneyData.class.getClassLoader());
        carhopJourney = in.readParcelable(PopUpJourneyData.class.getClassLoader());
        driveThruJourney = in.readParcelable(PopUpJourneyData.class.getClassLoader());
        dineInJourney = in.readParcelable(PopUpJourneyData.class.getClassLoader());
    }

    public PopUpJourneyData getPickupJourney() {
        return pickupJourney;
    }

    public PopUpJourneyData getCarhopJourney() {
        return carhopJourney;
    }

    public PopUpJourneyData getDriveThruJourney() {
        return driveThruJourney;
    }

    public PopUpJourneyData getDineInJourney() {
        return dineInJourney;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable records a null for a missing journey, so nulls survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(pickupJourney, flags);
        dest.writeParcelable(carhopJourney, flags);
        dest.writeParcelable(driveThruJourney, flags);
        dest.writeParcelable(dineInJourney, flags);
    }

    public static final Creator<PaymentPrepPopUpText> CREATOR = new Creator<PaymentPrepPopUpText>() {
        @Override
        public PaymentPrepPopUpText createFromParcel(Parcel in) {
            return new PaymentPrepPopUpText(in);
        }

        @Override
        public PaymentPrepPopUpText[] newArray(int size) {
            return new PaymentPrepPopUpText[size];
        }
    };
}
