/*
 * Maps the checkout preparation-time settings from JSON through Gson: a default time, a shared
 * text, two image sources and two heading and text pairs of the nested PrepTimeText type, one for
 * before the usual time and one for after. Nothing here picks between the two pairs; callers read
 * both and choose.
 */
package com.torlevex.api.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Country setting: what the checkout says about preparation time, before and after the store's
 * usual time, with its image or animation.
 */
public class CheckoutPrepTextModel {

    /**
     * Boxed, so it is null when the key is absent; unboxing it into an int then throws a
     * NullPointerException.
     */
    @SerializedName("defaultPrepTime")
    @Expose
    public Integer defaultPrepTime;
    @SerializedName("commonText")
    @Expose
    public String commonText;
    @SerializedName("timeImageUrl")
    @Expose
    public String timeImageUrl;
    @SerializedName("timeLottieImageUrl")
    @Expose
    public String timeLottieImageUrl;
    /**
     * Both slots use the same PrepTimeText shape, so a change to its keys affects before and after
     * alike.
     */
    @SerializedName("beforePrepTime")
    @Expose
    public PrepTimeText beforePrepTime;
    @SerializedName("afterPrepTime")
    @Expose
    public PrepTimeText afterPrepTime;

    public Integer getDefaultPrepTime() {
        return defaultPrepTime;
    }

    public String getCommonText() {
        return commonText;
    }

    public String getTimeImageUrl() {
        return timeImageUrl;
    }

    public String getTimeLottieImageUrl() {
        return timeLottieImageUrl;
    }

    public PrepTimeText getBeforePrepTime() {
        return beforePrepTime;
    }

    public PrepTimeText getAfterPrepTime() {
        return afterPrepTime;
    }

    /**
     * Heading and text of one preparation-time slot.
     */
    public static class PrepTimeText {

        @SerializedName("heading")
        @Expose
        public String heading;
        @SerializedName("text")
        @Expose
        public String text;

        public String getHeading() {
            return heading;
        }

        public String getText() {
            return text;
        }
    }
}
