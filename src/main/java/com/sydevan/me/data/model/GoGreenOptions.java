/*
 * Describes one option entry with a type string, English and Arabic names and two int flags. It is
 * Parcelable so that it can be written inside GoGreenConfig's typed list. getName picks the name
 * that matches the app's stored locale key.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.AppPreferences;

public class GoGreenOptions implements Parcelable {

    public String type, name_en, name_ar;
    public int ENABLE;
    public int VISIBLE;

    public GoGreenOptions(Parcel in) {
        type = in.readString();
        ENABLE = in.readInt();
        VISIBLE = in.readInt();
        name_en = in.readString();
        name_ar = in.readString();
    }

    public static final Creator<GoGreenOptions> CREATOR = new Creator<GoGreenOptions>() {
        @Override
        public GoGreenOptions createFromParcel(Parcel in) {
            return new GoGreenOptions(in);
        }

        @Override
        public GoGreenOptions[] newArray(int size) {
            return new GoGreenOptions[size];
        }
    };

    public String getType() {
        return type;
    }

    /**
     * Compares the locale key ignoring case, so "en" or "EN" gives name_en and any other key, such
     * as "ar" or "fr", gives name_ar.
     */
    public String getName() {
        return AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("en") ? getName_en() : getName_ar();

    }

    public String getName_en() {
        return name_en;
    }

    public String getName_ar() {
        return name_ar;
    }

    /**
     * Returns the raw int flag rather than a boolean, so callers compare it against a number
     * themselves.
     */
    public int isENABLE() {
        return ENABLE;
    }

    public int isVISIBLE() {
        return VISIBLE;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public void setName_ar(String name_ar) {
        this.name_ar = name_ar;
    }

    public void setENABLE(int ENABLE) {
        this.ENABLE = ENABLE;
    }

    public void setVISIBLE(int VISIBLE) {
        this.VISIBLE = VISIBLE;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes type, ENABLE, VISIBLE, name_en and then name_ar, mirroring the Parcel constructor, so
     * the two ints and the three strings must keep these positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeInt(ENABLE);
        dest.writeInt(VISIBLE);
        dest.writeString(name_en);
        dest.writeString(name_ar);
    }
}
