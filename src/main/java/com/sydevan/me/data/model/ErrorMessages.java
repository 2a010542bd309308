/*
 * Groups validation messages under the JSON key VALIDATION and other error messages under ERROR,
 * and passes both through Parcels as nested Parcelables. otherErrorMsg has @SerializedName but not
 * @Expose, so a Gson instance set to require @Expose leaves it unset. The only constructor takes a
 * Parcel and reads the two parts in the order writeToParcel writes them.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorMessages implements Parcelable {
    
    
    @SerializedName("VALIDATION")
    @Expose
    public VALIDATION vALIDATION;
    @SerializedName("ERROR")
    public OtherErrorMsg otherErrorMsg;
    
    public ErrorMessages(Parcel in) {
        // The validation part is read first, then the other errors, matching writeToParcel. Each
        // part uses its own class loader, and a part written as null returns null.
        vALIDATION = in.readParcelable(VALIDATION.class.getClassLoader());
        otherErrorMsg = in.readParcelable(OtherErrorMsg.class.getClassLoader());
    }
    
    public OtherErrorMsg getOtherErrorMsg() {
        return otherErrorMsg;
    }
    
    public VALIDATION getVALIDATION() {
        return vALIDATION;
    }
    
    public void setOtherErrorMsg(OtherErrorMsg otherErrorMsg) {
        this.otherErrorMsg = otherErrorMsg;
    }
    
    public void setVALIDATION(VALIDATION vALIDATION) {
        this.vALIDATION = vALIDATION;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Flags are passed on to each nested part's writeToParcel.
        dest.writeParcelable(vALIDATION, flags);
        dest.writeParcelable(otherErrorMsg, flags);
    }
    
    /**
     * Rebuilds instances through the Parcel constructor. newArray returns nulls.
     */
    public static final Creator<ErrorMessages> CREATOR = new Creator<ErrorMessages>() {
        @Override
        public ErrorMessages createFromParcel(Parcel in) {
            return new ErrorMessages(in);
        }
        
        @Override
        public ErrorMessages[] newArray(int size) {
            return new ErrorMessages[size];
        }
    };
}
