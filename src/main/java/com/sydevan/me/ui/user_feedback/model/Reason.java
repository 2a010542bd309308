/*
 * Describes one rating level in the feedback configuration: its rating value, titles in Arabic and
 * English, a default value, and the list of Option entries that belong to it, all parsed by Gson.
 */
package com.sydevan.me.ui.user_feedback.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reason {

    @SerializedName("ratingTitle_ar")
    @Expose
    public String ratingTitleAr;
    @SerializedName("option")
    @Expose
    public List<Option> option = null;
    /**
     * Held as a String, so comparing ratings as numbers needs parsing first.
     */
    @SerializedName("rating")
    @Expose
    public String rating;
    @SerializedName("ratingTitle_en")
    @Expose
    public String ratingTitleEn;

    public String getDefault() {
        return _default;
    }

    public List<Option> getOption() {
        return option;
    }

    public String getRating() {
        return rating;
    }

    public String getRatingTitleAr() {
        return ratingTitleAr;
    }

    public String getRatingTitleEn() {
        return ratingTitleEn;
    }

    public void setDefault(String _default) {
        this._default = _default;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setRatingTitleAr(String ratingTitleAr) {
        this.ratingTitleAr = ratingTitleAr;
    }

    public void setRatingTitleEn(String ratingTitleEn) {
        this.ratingTitleEn = ratingTitleEn;
    }

    /**
     * default is a Java reserved word, so the field is named _default and SerializedName maps the
     * JSON key onto it; getDefault and setDefault above read and write this field.
     */
    @SerializedName("default")
    @Expose
    public String _default;

    @Override
    public String toString() {
        return "Reason{" +
                "_default='" + _default + '\'' +
                ", ratingTitleAr='" + ratingTitleAr + '\'' +
                ", option=" + option +
                ", rating='" + rating + '\'' +
                ", ratingTitleEn='" + ratingTitleEn + '\'' +
                '}';
    }
}
