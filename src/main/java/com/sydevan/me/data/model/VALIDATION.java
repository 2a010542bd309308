/*
 * Holds a set of validation and alert message strings from a JSON payload, one field per key, and
 * carries them between Android components as a Parcelable. Gson fills each field through its
 * @SerializedName key; for example, the key "EMPTY_FLAT_NO" lands in emptyFlatName, so Java names
 * and JSON keys often differ. writeToParcel writes all 26 strings in one fixed sequence, and the
 * Parcel constructor, reached through CREATOR, reads them back in that sequence. Eight fields have
 * two spellings of getter and setter that both touch the same field.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The only constructor takes a Parcel, so code cannot create an empty instance with new
 * VALIDATION().
 */
public class VALIDATION implements Parcelable
{
    /**
     * The first eight fields cover invalid and empty input for phone number, email, OTP and name.
     * Each holds display text as received, or stays null when its key is absent from the JSON.
     */
    @Expose
    @SerializedName("INVALID_PHONE_NO")
    public String iNVALIDPHONENO;
    @Expose
    @SerializedName("INVALID_EMAIL")
    public String iNVALIDEMAIL;
    @Expose
    @SerializedName("INVALID_OTP")
    public String iNVALIDOTP;
    /**
     * Gson matches this key character for character, so a payload key spelled any other way leaves
     * iNAVLIDNAME null.
     */
    @Expose
    @SerializedName("INAVLID_NAME")
    public String iNAVLIDNAME;
    @Expose
    @SerializedName("EMPTY_PHONE_NO")
    public String eMPTYPHONENO;
    @Expose
    @SerializedName("EMPTY_EMAIL")
    public String eMPTYEMAIL;
    @Expose
    @SerializedName("EMPTY_OTP")
    public String eMPTYOTP;
    @Expose
    @SerializedName("EMPTY_NAME")
    public String eMPTYNAME;

    /**
     * iNVALIDCOUNTRYCODE has only the accessors getiNVALIDCOUNTRYCODE and setiNVALIDCOUNTRYCODE.
     * The eight fields above also have versions whose prefix is uppercase.
     */
    @Expose
    @SerializedName("INVALID_COUNTRY_CODE")
    public String iNVALIDCOUNTRYCODE;
    /**
     * The Java names here do not mirror the keys: EMPTY_BUILDING_NAME fills emptyBuildName and
     * EMPTY_FLAT_NO fills emptyFlatName, so search by key when tracing a message.
     */
    @Expose
    @SerializedName("EMPTY_BUILDING_NAME")
    public String emptyBuildName;
    @Expose
    @SerializedName("EMPTY_FLAT_NO")
    public String emptyFlatName;
    @Expose
    @SerializedName("EMPTY_ORDER_NO")
    public String emptyOrderNo;
    @Expose
    @SerializedName("EMPTY_MAP_LOCATION")
    public String emptyMapLocation;
    @Expose
    @SerializedName("EMPTY_BAY_CAR_NO")
    public String emptyBayCarNo;

    @Expose
    @SerializedName("INVALID_QR")
    public String invalidQR;

    /**
     * The key UNABLE_TO_READ_QR feeds unableTOReadQR alone; the ALERT_UNABLE_TO_READ_QR_* keys
     * below feed four separate fields, so the two sets are not interchangeable.
     */
    @Expose
    @SerializedName("UNABLE_TO_READ_QR")
    public String unableTOReadQR;
    @Expose
    @SerializedName("QR_ALIGNMENT_ERROR")
    public String qrAlignmentError;


    /**
     * The four ALERT_INVALID_STORE_* strings make up one alert's header, description and two
     * button labels, and they are parcelled together in this declared order.
     */
    @Expose
    @SerializedName("ALERT_INVALID_STORE_HEADER")
    public String alertInvalidStoreHeader;
    @Expose
    @SerializedName("ALERT_INVALID_STORE_DESC")
    public String alertInvalidStoreDescription;
    @Expose
    @SerializedName("ALERT_INVALID_STORE_NEGATIVE_BTN")
    public String alertInvalidStoreNegBtn;
    @Expose
    @SerializedName("ALERT_INVALID_STORE_POSITIVE_BTN")
    public String alertInvalidStorePosBtn;


    /**
     * These four strings are declared POS before NEG, and the parcel writes and reads them in that
     * same POS-then-NEG order.
     */
    @Expose
    @SerializedName("ALERT_UNABLE_TO_READ_QR_HEADER")
    public String alertUnableTOReadQRHeader;
    @Expose
    @SerializedName("ALERT_UNABLE_TO_READ_QR_DESC")
    public String alertUnableToReadQRDes;
    @Expose
    @SerializedName("ALERT_UNABLE_TO_READ_QR_POS_BTN")
    public String alertUnableToReadQRPosBtn;
    @Expose
    @SerializedName("ALERT_UNABLE_TO_READ_QR_NEG_BTN")
    public String alertUnableToReadQRNegBtn;


    /**
     * invalidRegistrationNumber is last in both the write and read sequences; a new field keeps
     * all earlier parcel positions intact only if it is appended at the end of both.
     */
    @Expose
    @SerializedName("INVALID_REGISTRATION_NO")
    public String invalidRegistrationNumber;

    public String getAlertInvalidStoreDescription() {
        return alertInvalidStoreDescription;
    }

    public String getAlertInvalidStoreHeader() {
        return alertInvalidStoreHeader;
    }

    public String getAlertInvalidStoreNegBtn() {
        return alertInvalidStoreNegBtn;
    }

    public String getAlertInvalidStorePosBtn() {
        return alertInvalidStorePosBtn;
    }

    public String getAlertUnableTOReadQRHeader() {
        return alertUnableTOReadQRHeader;
    }

    public String getAlertUnableToReadQRDes() {
        return alertUnableToReadQRDes;
    }

    public String getAlertUnableToReadQRNegBtn() {
        return alertUnableToReadQRNegBtn;
    }

    public String getAlertUnableToReadQRPosBtn() {
        return alertUnableToReadQRPosBtn;
    }

    /**
     * getEMPTYEMAIL and geteMPTYEMAIL return the same field. The same pairing holds for the empty
     * name, OTP and phone messages, and for the invalid email, OTP, phone and INAVLID name
     * messages.
     */
    public String getEMPTYEMAIL()
    {
        return eMPTYEMAIL;
    }

    public String getEMPTYNAME()
    {
        return eMPTYNAME;
    }

    public String getEMPTYOTP()
    {
        return eMPTYOTP;
    }

    public String getEMPTYPHONENO() {
        return eMPTYPHONENO;
    }

    public String getEmptyBayCarNo() {
        return emptyBayCarNo;
    }

    public String getEmptyBuildName() {
        return emptyBuildName;
    }

    public String getEmptyFlatName() {
        return emptyFlatName;
    }

    public String getEmptyMapLocation() {
        return emptyMapLocation;
    }

    public String getEmptyOrderNo() {
        return emptyOrderNo;
    }

    public String getINAVLIDNAME() {
        return iNAVLIDNAME;
    }

    public String getINVALIDEMAIL()
    {
        return iNVALIDEMAIL;
    }

    public String getINVALIDOTP()
    {
        return iNVALIDOTP;
    }


    public String getINVALIDPHONENO()
    {
        return iNVALIDPHONENO;
    }

    public String getInvalidQR() {
        return invalidQR;
    }

    public String getInvalidRegistrationNumber() {
        return invalidRegistrationNumber;
    }

    public String getQrAlignmentError() {
        return qrAlignmentError;
    }

    public String getUnableTOReadQR() {
        return unableTOReadQR;
    }

    /**
     * This getter and getEMPTYEMAIL both read eMPTYEMAIL, so a change to that field reaches
     * callers of either name.
     */
    public String geteMPTYEMAIL() {
        return eMPTYEMAIL;
    }

    public String geteMPTYNAME() {
        return eMPTYNAME;
    }

    public String geteMPTYOTP() {
        return eMPTYOTP;
    }

    public String geteMPTYPHONENO() {
        return eMPTYPHONENO;
    }

    public String getiNAVLIDNAME() {
        return iNAVLIDNAME;
    }

    public String getiNVALIDCOUNTRYCODE() {
        return iNVALIDCOUNTRYCODE;
    }

    public String getiNVALIDEMAIL() {
        return iNVALIDEMAIL;
    }

    public String getiNVALIDOTP() {
        return iNVALIDOTP;
    }

    public String getiNVALIDPHONENO() {
        return iNVALIDPHONENO;
    }

    public void setAlertInvalidStoreDescription(String alertInvalidStoreDescription) {
        this.alertInvalidStoreDescription = alertInvalidStoreDescription;
    }

    public void setAlertInvalidStoreHeader(String alertInvalidStoreHeader) {
        this.alertInvalidStoreHeader = alertInvalidStoreHeader;
    }

    public void setAlertInvalidStoreNegBtn(String alertInvalidStoreNegBtn) {
        this.alertInvalidStoreNegBtn = alertInvalidStoreNegBtn;
    }

    public void setAlertInvalidStorePosBtn(String alertInvalidStorePosBtn) {
        this.alertInvalidStorePosBtn = alertInvalidStorePosBtn;
    }

    public void setAlertUnableTOReadQRHeader(String alertUnableTOReadQRHeader) {
        this.alertUnableTOReadQRHeader = alertUnableTOReadQRHeader;
    }

    public void setAlertUnableToReadQRDes(String alertUnableToReadQRDes) {
        this.alertUnableToReadQRDes = alertUnableToReadQRDes;
    }

    public void setAlertUnableToReadQRNegBtn(String alertUnableToReadQRNegBtn) {
        this.alertUnableToReadQRNegBtn = alertUnableToReadQRNegBtn;
    }

    public void setAlertUnableToReadQRPosBtn(String alertUnableToReadQRPosBtn) {
        this.alertUnableToReadQRPosBtn = alertUnableToReadQRPosBtn;
    }

    /**
     * setEMPTYEMAIL and seteMPTYEMAIL both overwrite eMPTYEMAIL, and the other seven phone, email,
     * OTP and name messages have the same twin setters. Whichever setter runs last decides the
     * stored text.
     */
    public void setEMPTYEMAIL(String eMPTYEMAIL) {
        this.eMPTYEMAIL = eMPTYEMAIL;
    }

    public void setEMPTYNAME(String eMPTYNAME) {
        this.eMPTYNAME = eMPTYNAME;
    }

    public void setEMPTYOTP(String eMPTYOTP) {
        this.eMPTYOTP = eMPTYOTP;
    }

    public void setEMPTYPHONENO(String eMPTYPHONENO) {
        this.eMPTYPHONENO = eMPTYPHONENO;
    }

    public void setEmptyBayCarNo(String emptyBayCarNo) {
        this.emptyBayCarNo = emptyBayCarNo;
    }

    public void setEmptyBuildName(String emptyBuildName) {
        this.emptyBuildName = emptyBuildName;
    }

    public void setEmptyFlatName(String emptyFlatName) {
        this.emptyFlatName = emptyFlatName;
    }

    public void setEmptyMapLocation(String emptyMapLocation) {
        this.emptyMapLocation = emptyMapLocation;
    }

    public void setEmptyOrderNo(String emptyOrderNo) {
        this.emptyOrderNo = emptyOrderNo;
    }

    public void setINAVLIDNAME(String iNAVLIDNAME) {
        this.iNAVLIDNAME = iNAVLIDNAME;
    }

    public void setINVALIDEMAIL(String iNVALIDEMAIL)
    {
        this.iNVALIDEMAIL = iNVALIDEMAIL;
    }

    public void setINVALIDOTP(String iNVALIDOTP)
    {
        this.iNVALIDOTP = iNVALIDOTP;
    }

    public void setINVALIDPHONENO(String iNVALIDPHONENO)
    {
        this.iNVALIDPHONENO = iNVALIDPHONENO;
    }

    public void setInvalidQR(String invalidQR) {
        this.invalidQR = invalidQR;
    }

    public void setInvalidRegistrationNumber(String invalidRegistrationNumber) {
        this.invalidRegistrationNumber = invalidRegistrationNumber;
    }

    public void setQrAlignmentError(String qrAlignmentError) {
        this.qrAlignmentError = qrAlignmentError;
    }

    public void setUnableTOReadQR(String unableTOReadQR) {
        this.unableTOReadQR = unableTOReadQR;
    }

    public void seteMPTYEMAIL(String eMPTYEMAIL) {
        this.eMPTYEMAIL = eMPTYEMAIL;
    }

    public void seteMPTYNAME(String eMPTYNAME) {
        this.eMPTYNAME = eMPTYNAME;
    }

    public void seteMPTYOTP(String eMPTYOTP) {
        this.eMPTYOTP = eMPTYOTP;
    }

    public void seteMPTYPHONENO(String eMPTYPHONENO) {
        this.eMPTYPHONENO = eMPTYPHONENO;
    }

    public void setiNAVLIDNAME(String iNAVLIDNAME) {
        this.iNAVLIDNAME = iNAVLIDNAME;
    }

    /**
     * setiNVALIDCOUNTRYCODE has no twin with an uppercase prefix, so it is the single setter for
     * that field.
     */
    public void setiNVALIDCOUNTRYCODE(String iNVALIDCOUNTRYCODE) {
        this.iNVALIDCOUNTRYCODE = iNVALIDCOUNTRYCODE;
    }

    public void setiNVALIDEMAIL(String iNVALIDEMAIL) {
        this.iNVALIDEMAIL = iNVALIDEMAIL;
    }

    public void setiNVALIDOTP(String iNVALIDOTP) {
        this.iNVALIDOTP = iNVALIDOTP;
    }

    public void setiNVALIDPHONENO(String iNVALIDPHONENO) {
        this.iNVALIDPHONENO = iNVALIDPHONENO;
    }

    @Override
    public int describeContents()
    {
        // Only plain strings are written, so no file-descriptor flag applies and 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // writeString accepts null, so messages missing from the JSON come back as null after the
        // round trip.
        dest.writeString(this.iNVALIDPHONENO);
        dest.writeString(this.iNVALIDEMAIL);
        dest.writeString(this.iNVALIDOTP);
        dest.writeString(this.iNAVLIDNAME);
        dest.writeString(this.eMPTYPHONENO);
        dest.writeString(this.eMPTYEMAIL);
        dest.writeString(this.eMPTYOTP);
        dest.writeString(this.eMPTYNAME);
        // iNVALIDCOUNTRYCODE sits ninth, right after the eight phone, email, OTP and name
        // messages, matching its read position.
        dest.writeString(this.iNVALIDCOUNTRYCODE);
        dest.writeString(this.emptyBuildName);
        dest.writeString(this.emptyFlatName);
        dest.writeString(this.emptyOrderNo);
        dest.writeString(this.emptyMapLocation);
        dest.writeString(this.emptyBayCarNo);
        dest.writeString(this.invalidQR);
        dest.writeString(this.unableTOReadQR);
        dest.writeString(this.qrAlignmentError);
        // From here the alert strings follow, header before description before buttons, and each
        // block matches the read order in the constructor.
        dest.writeString(this.alertInvalidStoreHeader);
        dest.writeString(this.alertInvalidStoreDescription);
        dest.writeString(this.alertInvalidStoreNegBtn);
        dest.writeString(this.alertInvalidStorePosBtn);
        dest.writeString(this.alertUnableTOReadQRHeader);
        dest.writeString(this.alertUnableToReadQRDes);
        dest.writeString(this.alertUnableToReadQRPosBtn);
        dest.writeString(this.alertUnableToReadQRNegBtn);
        dest.writeString(this.invalidRegistrationNumber);
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel. Every value is a string, so a
     * swapped pair would not fail but would show one message in place of another. For example,
     * reading eMPTYEMAIL before eMPTYPHONENO would show the email text for an empty phone number.
     */
    public VALIDATION(Parcel in)
    {
        this.iNVALIDPHONENO = in.readString();
        this.iNVALIDEMAIL = in.readString();
        this.iNVALIDOTP = in.readString();
        this.iNAVLIDNAME = in.readString();
        this.eMPTYPHONENO = in.readString();
        this.eMPTYEMAIL = in.readString();
        this.eMPTYOTP = in.readString();
        this.eMPTYNAME = in.readString();
        this.iNVALIDCOUNTRYCODE = in.readString();
        this.emptyBuildName = in.readString();
        this.emptyFlatName = in.readString();
        this.emptyOrderNo = in.readString();
        this.emptyMapLocation = in.readString();
        this.emptyBayCarNo = in.readString();
        this.invalidQR = in.readString();
        this.unableTOReadQR = in.readString();
        this.qrAlignmentError = in.readString();
        this.alertInvalidStoreHeader = in.readString();
        this.alertInvalidStoreDescription = in.readString();
        this.alertInvalidStoreNegBtn = in.readString();
        this.alertInvalidStorePosBtn = in.readString();
        this.alertUnableTOReadQRHeader = in.readString();
        this.alertUnableToReadQRDes = in.readString();
        // Reads the positive label before the negative one, mirroring the write order.
        this.alertUnableToReadQRPosBtn = in.readString();
        this.alertUnableToReadQRNegBtn = in.readString();
        this.invalidRegistrationNumber = in.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild VALIDATION objects from a parcel; createFromParcel
     * just calls the Parcel constructor.
     */
    public static final Creator<VALIDATION> CREATOR = new Creator<VALIDATION>()
    {
        @Override
        public VALIDATION createFromParcel(Parcel source)
        {
            return new VALIDATION(source);
        }

        @Override
        public VALIDATION[] newArray(int size)
        {
            // Returns an array of nulls of the given size for the framework to fill.
            return new VALIDATION[size];
        }
    };
}
