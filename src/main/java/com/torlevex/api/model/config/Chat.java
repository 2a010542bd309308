/*
 * Carries the support chat switch and the three values needed to reach the chat service, filled by
 * Gson from the country settings; it is plain JSON data with no parcel support.
 */
package com.torlevex.api.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country setting for the support chat: whether it is on and how to reach it.
 */
public class Chat {

    /**
     * A missing key leaves this false, so the chat stays off unless the settings turn it on.
     */
    @SerializedName("enable")
    @Expose
    public boolean enable;

    @SerializedName("easySupportBaseUrl")
    @Expose
    public String easySupportBaseUrl;

    @SerializedName("easySupportAccessToken")
    @Expose
    public String easySupportAccessToken;

    @SerializedName("easySupportBotId")
    @Expose
    public String easySupportBotId;

    public boolean getEnable() {
        return enable;
    }

    public String getEasySupportBaseUrl() {
        return easySupportBaseUrl;
    }

    public String getEasySupportAccessToken() {
        return easySupportAccessToken;
    }

    public String getEasySupportBotId() {
        return easySupportBotId;
    }
}
