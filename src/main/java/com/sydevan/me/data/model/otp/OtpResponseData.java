/*
 * Holds the fields of an OTP response as Gson maps them from JSON, with plain getters and setters.
 * The fields carry @SerializedName but no @Expose. A Gson instance that includes only @Expose
 * fields would therefore leave all of them null.
 */
package com.sydevan.me.data.model.otp;

import com.google.gson.annotations.SerializedName;

public class OtpResponseData {

    /**
     * The JSON key is "otpId" while the field is otpid. The annotation does the mapping, so the
     * getter and setter names follow the field.
     */
    @SerializedName("otpId")
    public String otpid;
    @SerializedName("cCode")
    public String cCode;

    @SerializedName("phnNo")
    public String phnNo;

    @SerializedName("email")
    public String email;

    /**
     * This is read straight from its own "fullPhnNo" key. Nothing here builds it from cCode and
     * phnNo.
     */
    @SerializedName("fullPhnNo")
    public String fullPhnNo;

    public String getEmail() {
        return email;
    }

    public String getFullPhnNo() {
        return fullPhnNo;
    }

    public String getOtpid() {
        return otpid;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getcCode() {
        return cCode;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullPhnNo(String fullPhnNo) {
        this.fullPhnNo = fullPhnNo;
    }

    public void setOtpid(String otpid) {
        this.otpid = otpid;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}
