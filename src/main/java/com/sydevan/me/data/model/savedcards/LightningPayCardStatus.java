/*
 * Parcelable Gson model that carries an int flag from the enableLightningPay key together with a
 * token string. It is built either directly from both values or from a parcel, where the int is
 * stored before the string.
 */
package com.sydevan.me.data.model.savedcards;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LightningPayCardStatus implements Parcelable {

    /**
     * This is a primitive int, so a JSON response without this key leaves it at 0 rather than
     * null.
     */
    @SerializedName("enableLightningPay")
    @Expose
    public int enableLightningPay;

    @SerializedName("token")
    @Expose
    public String token;

    public LightningPayCardStatus(int enableLightningPay, String token){
        this.enableLightningPay=enableLightningPay;
        this.token=token;
    }


    /**
     * Must read the int before the string to match writeToParcel. Reading in any other order would
     * misalign every value that follows in the parcel.
     */
    public LightningPayCardStatus(Parcel in) {
        enableLightningPay = in.readInt();
        token = in.readString();
    }

    public static final Creator<LightningPayCardStatus> CREATOR = new Creator<LightningPayCardStatus>() {
        @Override
        public LightningPayCardStatus createFromParcel(Parcel in) {
            return new LightningPayCardStatus(in);
        }

        @Override
        public LightningPayCardStatus[] newArray(int size) {
            return new LightningPayCardStatus[size];
        }
    };

    public int getEnableLightningPay() {
        return enableLightningPay;
    }

    public String getToken() {
        return token;
    }

    public void setEnableLightningPay(int enableLightningPay) {
        this.enableLightningPay = enableLightningPay;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enableLightningPay);
        dest.writeString(token);
    }
}
