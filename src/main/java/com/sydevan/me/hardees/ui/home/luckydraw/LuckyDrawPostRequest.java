package com.sydevan.me.hardees.ui.home.luckydraw;

import app.shared.m74;

/**
 * Holds the lucky draw form values. Every field is public and may be null, and the setters accept
 * any value without checking it.
 */
public class LuckyDrawPostRequest {

    @m74("drawType")
    public String drawType;

    public String getDrawType() {
        return drawType;
    }

    @m74("name")
    public String name;

    @m74("email")
    public String email;

    @m74("phnNo")
    public String phnNo;

    @m74("cCode")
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

    /**
     * The accessor names keep the lowercase c so they match the field cCode.
     */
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

    @m74("invoiceId")
    public String invoiceId;
}
