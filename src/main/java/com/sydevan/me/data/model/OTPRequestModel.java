/*
 * Holds the request fields for sending a one-time password and carries them between Android
 * components as a Parcelable. Gson maps each field to the JSON key in its annotation. The Parcel
 * constructor reads the strings back in the exact order writeToParcel writes them, and CREATOR is
 * how the platform rebuilds an instance from that stream.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OTPRequestModel implements Parcelable {
    @Expose
    @SerializedName("phnNo")
    public String phnNo;

    @Expose
    @SerializedName("cCode")
    public String cCode;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("otpVia")
    public String otpVia;

    @Expose
    @SerializedName("otpId")
    public String otpId;

    @Expose
    @SerializedName("sendOtpVia")
    public String sendOtpVia;


    /**
     * Leaves every field null, to be filled through the setters.
     */
    public OTPRequestModel() {
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getOtpId() {
        return otpId;
    }

    public String getOtpVia() {
        return otpVia;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getSendOtpVia() {
        return sendOtpVia;
    }

    public String getcCode() {
        return cCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setOtpVia(String otpVia) {
        this.otpVia = otpVia;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setSendOtpVia(String sendOtpVia) {
        this.sendOtpVia = sendOtpVia;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors; only plain strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (phone, code, email, otpVia, country, sendOtpVia, otpId) must match the reads
        // in OTPRequestModel(Parcel). Swapping two writes would silently put one string into the
        // other field, because every value is a String.
        dest.writeString(phnNo);
        dest.writeString(cCode);
        dest.writeString(email);
        dest.writeString(otpVia);
        dest.writeString(country);
        dest.writeString(sendOtpVia);
        dest.writeString(otpId);
    }

    /**
     * Sets every field but email, which stays null. The parameter order (phone, code, country,
     * otpVia, sendOtpVia, otpId) differs from both the field order and the parcel order.
     */
    public OTPRequestModel(String phnNo, String cCode, String country, String otpVia, String sendOtpVia, String otpId) {
        this.cCode = cCode;
        this.phnNo = phnNo;
        this.country = country;
        this.otpVia = otpVia;
        this.sendOtpVia = sendOtpVia;
        this.otpId = otpId;
    }

    /**
     * Same as the six-argument constructor, with email taken as the second argument, between phone
     * and country code. Callers must watch the order, since all seven parameters are Strings and a
     * misplaced argument still compiles.
     */
    public OTPRequestModel(String phnNo,String email,String cCode, String country, String otpVia, String sendOtpVia, String otpId) {
        this.cCode = cCode;
        this.phnNo = phnNo;
        this.country = country;
        this.otpVia = otpVia;
        this.sendOtpVia = sendOtpVia;
        this.otpId = otpId;
        this.email = email;
    }

    /**
     * Reads the values in the order writeToParcel wrote them. A null that was written comes back
     * as null.
     */
    public OTPRequestModel(Parcel in) {
        phnNo = in.readString();
        cCode = in.readString();
        email = in.readString();
        otpVia = in.readString();
        country = in.readString();
        sendOtpVia = in.readString();
        otpId = in.readString();

    }

    /**
     * Used by the platform to rebuild instances and arrays when the parcel is read.
     */
    public static final Parcelable.Creator<OTPRequestModel> CREATOR = new Parcelable.Creator<OTPRequestModel>() {
        @Override
        public OTPRequestModel createFromParcel(Parcel in) {
            return new OTPRequestModel(in);
        }

        @Override
        public OTPRequestModel[] newArray(int size) {
            return new OTPRequestModel[size];
        }
    };
}
