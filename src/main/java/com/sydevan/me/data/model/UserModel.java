/*
 * Holds one user's account record as Gson maps it from JSON, and lets it travel between Android
 * components as a Parcelable. Each field carries @Expose and @SerializedName, so JSON keys such as
 * "_id", "cCode" and "dateOfBirth" land in fields with other names. writeToParcel flattens the
 * fields into a Parcel, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same sequence. The getters and setters give plain access to the same public fields, and some
 * pairs of them touch one field under two names.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.model.marketing_consent.Consents;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserModel implements Parcelable
{
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("createdAt")
    public long createdAt;

    @Expose
    @SerializedName("phnNo")
    public String phnNo;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("language")
    public String language;

    @Expose
    @SerializedName("profileStep")
    public int profileStep;

    @Expose
    @SerializedName("phnVerified")
    public int phnVerified;

    @Expose
    @SerializedName("emailVerified")
    public int emailVerified;

    @Expose
    @SerializedName("cCode")
    public String cCode;

    @Expose
    @SerializedName("socialKey")
    public String socialKey;

    @Expose
    @SerializedName("country")
    public String country;

    /**
     * Mapped from the JSON key "_id"; getId and setId read and write it under the plain name id.
     */
    @Expose
    @SerializedName("_id")
    public String id;

    @Expose
    @SerializedName("cartId")
    public String cartId;

    @Expose
    @SerializedName("medium")
    public String medium;

    /**
     * isGuest, phnVerified and emailVerified are ints rather than booleans, so they hold whatever
     * number the JSON gives and are parcelled with writeInt.
     */
    @Expose
    @SerializedName("isGuest")
    public int isGuest;

    @Expose
    @SerializedName("otpId")
    public String otpId;

    @Expose
    @SerializedName("consents")
    public Consents consents;

    @Expose
    @SerializedName("gender")
    public String gender;

    /**
     * The JSON key is "dateOfBirth", but the field and its accessors use dob; the value stays a
     * String as received, and no date parsing happens here.
     */
    @Expose
    @SerializedName("dateOfBirth")
    public String dob;

    @Expose
    @SerializedName("nationality")
    public String nationality;

    /**
     * newUser is the only boolean field; in the parcel it travels as one byte, 1 for true and 0
     * for false.
     */
    @Expose
    @SerializedName("newUser")
    public boolean newUser;

    /**
     * Gson uses this no-arg constructor when it builds the object from JSON, then sets the fields
     * directly by reflection.
     */
    public UserModel() {
    }

    public String getCartId() {
        return cartId;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getNationality() {
        return nationality;
    }

    public boolean getNewUser() {
        return newUser;
    }

    public Consents getConsents() {
        return consents;
    }

    public String getCountry() {
        return country;
    }

    /**
     * getCountryCode and getcCode both return cCode, so either name reads the same value.
     */
    public String getCountryCode()
    {
        return cCode;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getEmail() {
        return email;
    }

    public int getEmailVerified() {
        return emailVerified;
    }

    public String getId() {
        return id;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public String getLanguage() {
        return language;
    }

    public String getMedium() {
        return medium;
    }

    public String getName()
    {
        return name;
    }

    /**
     * getNumber and getPhnNo both return phnNo.
     */
    public String getNumber()
    {
        return phnNo;
    }

    public String getOtpId() {
        return otpId;
    }

    public String getPhnNo() {
        return phnNo;
    }

    public int getPhnVerified() {
        return phnVerified;
    }

    public int getProfileStep()
    {
        return profileStep;
    }

    public String getSocialKey()
    {
        return socialKey;
    }

    public String getcCode() {
        return cCode;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setConsents(Consents consents) {
        this.consents = consents;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * setCountryCode and setcCode both write cCode, so whichever runs last decides the stored
     * value.
     */
    public void setCountryCode(String countryCode)
    {
        this.cCode = countryCode;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(int emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMedium(String medium) {
        this.medium = medium;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * setNumber and setPhnNo both write phnNo; the later call overwrites the earlier one.
     */
    public void setNumber(String number)
    {
        this.phnNo = number;
    }

    public void setOtpId(String otpId) {
        this.otpId = otpId;
    }

    public void setPhnNo(String phnNo) {
        this.phnNo = phnNo;
    }

    public void setPhnVerified(int phnVerified) {
        this.phnVerified = phnVerified;
    }

    public void setProfileStep(int profileStep)
    {
        this.profileStep = profileStep;
    }

    public void setSocialKey(String socialKey)
    {
        this.socialKey = socialKey;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    @Override
    public int describeContents()
    {
        // 0 reports no special contents, such as the CONTENTS_FILE_DESCRIPTOR flag, for this
        // object.
        return 0;
    }

    /**
     * The write order here is a contract with the Parcel constructor: 11 strings, 4 ints and 1
     * long interleaved as below, then consents, gender, dob, nationality and newUser. The reads must follow the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.name);
        dest.writeString(this.phnNo);
        dest.writeString(this.email);
        dest.writeString(this.language);
        dest.writeInt(this.profileStep);
        dest.writeInt(this.phnVerified);
        dest.writeInt(this.emailVerified);
        dest.writeString(this.cCode);
        dest.writeString(this.socialKey);
        dest.writeString(this.country);
        dest.writeString(this.id);
        dest.writeString(this.cartId);
        dest.writeInt(this.isGuest);
        dest.writeString(this.medium);
        dest.writeLong(this.createdAt);
        dest.writeString(this.otpId);
        // writeParcelable records the class name of consents beside its data and also accepts
        // null, so the reader needs a class loader that can resolve Consents.
        dest.writeParcelable(this.consents, flags);
        dest.writeString(this.gender);
        dest.writeString(this.dob);
        dest.writeString(this.nationality);
        // The boolean is packed into a byte; the constructor turns any nonzero byte back into
        // true.
        dest.writeByte((byte) (this.newUser ? 1 : 0));
    }

    /**
     * Rebuilds a user from a parcel written by writeToParcel, and each read must pair with the
     * write at the same position. For example, swapping the phnNo and email reads would quietly
     * put the email into phnNo, and a misplaced readInt would shift every later value.
     */
    public UserModel(Parcel in)
    {
        this.name = in.readString();
        this.phnNo = in.readString();
        this.email = in.readString();
        this.language = in.readString();
        this.profileStep = in.readInt();
        this.phnVerified = in.readInt();
        this.emailVerified = in.readInt();
        this.cCode = in.readString();
        this.socialKey = in.readString();
        this.country = in.readString();
        this.id = in.readString();
        this.cartId = in.readString();
        this.isGuest = in.readInt();
        this.medium = in.readString();
        this.createdAt = in.readLong();
        this.otpId = in.readString();
        // The class loader of Consents lets the class name stored by writeParcelable resolve; the
        // result is null if null was written.
        this.consents = in.readParcelable(Consents.class.getClassLoader());
        this.gender = in.readString();
        this.dob = in.readString();
        this.nationality = in.readString();
        this.newUser = in.readByte() != 0;
    }

    /**
     * Android looks up CREATOR by name to rebuild UserModel objects and arrays from a parcel; it
     * hands the work to the Parcel constructor.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>()
    {
        @Override
        public UserModel createFromParcel(Parcel source)
        {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size)
        {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new UserModel[size];
        }
    };
}
