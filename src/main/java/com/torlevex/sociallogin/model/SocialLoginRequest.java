/*
 * Request body for a social sign-in, written by Gson under the SerializedName keys; provider and
 * loginType are read back through getters, while the token, the address and the profile fields are
 * filled through setters before sending.
 */
package com.torlevex.sociallogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A social sign-in: the provider and its token, with the address the user ordered for.
 */
public class SocialLoginRequest {

    @SerializedName("provider")
    @Expose
    public String provider;

    @SerializedName("loginType")
    @Expose
    public String loginType;

    @SerializedName("token")
    @Expose
    public String token;

    /**
     * Type and id name the delivery address picked before signing in.
     */
    @SerializedName("addressType")
    @Expose
    public String addressType;

    @SerializedName("addressId")
    @Expose
    public String addressId;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("id")
    @Expose
    public String id;

    public String getProvider() {
        return provider;
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * A field never set stays null; Gson leaves null fields out unless its builder is set to
     * serialise nulls.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }
}
