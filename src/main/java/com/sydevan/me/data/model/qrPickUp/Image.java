/*
 * Gson model holding a pair of image strings from the "En" and "Ar" JSON keys, which can also be
 * passed between Android components as a Parcelable. getLocalizedImage picks one of the two by
 * comparing the locale key stored in AppPreferences with the language code from LanguageConfig.
 */
package com.sydevan.me.data.model.qrPickUp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.shared.AppPreferences;
import t.tc.mtm.slky.cegcp.inappui.StringUtils2;
import app.shared.LanguageConfig;

public class Image implements Parcelable {


    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
    @SerializedName("En")
    @Expose
    public String enImage;
    @SerializedName("Ar")
    @Expose
    public String arImage;

    /**
     * Reads the fields in the order writeToParcel wrote them, En first. Swapping these two lines
     * would silently swap the two images.
     */
    public Image(Parcel in) {
        enImage = in.readString();
        arImage = in.readString();
    }

    public String getArImage() {
        return arImage;
    }

    public String getEnImage() {
        return enImage;
    }

    /**
     * Returns arImage only when the stored locale key is non-blank and equals LanguageConfig's
     * code ignoring case, so a key that differs only in letter case still matches. A blank key, or
     * any other key, returns enImage.
     */
    public String getLocalizedImage() {

        String currentLanguageCode = AppPreferences.getInstance().getLocaleKey();
        if (!StringUtils2.isBlank(currentLanguageCode) && currentLanguageCode.equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLanguageCode())) {
            return arImage;
        }
        return enImage;
    }

    public void setArImage(String arImage) {
        this.arImage = arImage;
    }

    public void setEnImage(String enImage) {
        this.enImage = enImage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(enImage);
        dest.writeString(arImage);
    }
}
