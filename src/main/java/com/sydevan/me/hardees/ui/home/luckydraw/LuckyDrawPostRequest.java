/*
 * Carries a lucky draw entry for Gson to turn into JSON, with each field's @SerializedName fixing
 * its JSON key, so renaming a Java field leaves the wire format unchanged. Fields are public and
 * also reachable through plain getters and setters. Any field never set stays null, and Gson's
 * default serializer then leaves that key out of the output.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import com.google.gson.annotations.SerializedName;

public class LuckyDrawPostRequest {

    @SerializedName("drawType")
    public String drawType;

    public String getDrawType() {
        return drawType;
    }

    @SerializedName("name")
    public String name;

    @SerializedName("email")
    public String email;

    @SerializedName("phnNo")
    public String phnNo;

    @SerializedName("cCode")
    public String cCode;

    public void setDrawType(String drawType) {
        this.drawType = drawType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public String getcCode() {
        return cCode;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * Declared after the accessors, but Gson maps by annotation, not position.
     */
    @SerializedName("invoiceId")
    public String invoiceId;
}
