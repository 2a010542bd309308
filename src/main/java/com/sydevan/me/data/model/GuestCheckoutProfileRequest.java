/*
 * Carries a guest checkout profile as a Gson request body: phone number, email, name, cCode,
 * address type, address id and a guest flag, all set through one constructor. Each field's
 * SerializedName fixes its JSON key. Renaming a Java field therefore leaves the wire format
 * unchanged, while changing an annotation value changes it.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GuestCheckoutProfileRequest {

    /**
     * Expose only has an effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation, and every field here carries it.
     */
    @Expose
    @SerializedName("phnNo")
    public String phnNo;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("cCode")
    public String cCode;

    @Expose
    @SerializedName("addressType")
    public String addressType;

    @Expose
    @SerializedName("addressId")
    public String addressId;


    /**
     * Sent as a JSON number rather than a boolean, because the field is an int.
     */
    @Expose
    @SerializedName("isGuest")
    public int isGuest;


    public GuestCheckoutProfileRequest(String phnNo,String email,String name,String cCode,String addressType,String addressId,int isGuest){
        this.phnNo=phnNo;
        this.email=email;
        this.name=name;
        this.cCode=cCode;
        this.addressType=addressType;
        this.addressId=addressId;
        this.isGuest=isGuest;



    }


    /**
     * getMobile/setMobile and getPhnNo/setPhnNo read and write the same phnNo field, so a value
     * set through one pair shows through the other.
     */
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
