package com.sydevan.me.data.model;

import app.shared.k74;
import app.shared.m74;

/**
 * The two getter/setter pairs getMobile/setMobile and getPhnNo/setPhnNo both read and write the
 * same phnNo field.
 */
public class GuestCheckoutProfileRequest {

    @k74
    @m74("phnNo")
    public String phnNo;

    @k74
    @m74("email")
    public String email;

    @k74
    @m74("name")
    public String name;

    @k74
    @m74("cCode")
    public String cCode;

    @k74
    @m74("addressType")
    public String addressType;

    @k74
    @m74("addressId")
    public String addressId;


    /**
     * isGuest is an int rather than a boolean, and it is stored exactly as passed.
     */
    @k74
    @m74("isGuest")
    public int isGuest;


    /**
     * All seven fields are assigned in parameter order with no checks, so null or empty values are
     * stored as given.
     */
    public GuestCheckoutProfileRequest(String phnNo,String email,String name,String cCode,String addressType,String addressId,int isGuest){
        this.phnNo=phnNo;
        this.email=email;
        this.name=name;
        this.cCode=cCode;
        this.addressType=addressType;
        this.addressId=addressId;
        this.isGuest=isGuest;



    }


    public String getMobile() {
        return phnNo;
    }

    public void setMobile(String phnNo) {
        this.phnNo = phnNo;
    }



    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }



    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getcCode() {
        return cCode;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }


    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }


    public String getPhnNo() {
        return phnNo;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

}
