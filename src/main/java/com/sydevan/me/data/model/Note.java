/*
 * Holds an English and an Arabic note, read from the JSON keys "En" and "Ar", and returns the one
 * that matches the app's saved locale.
 */
package com.sydevan.me.data.model;

import app.shared.AppPreferences;
import com.google.gson.annotations.SerializedName;

public class Note {
    @SerializedName("En")
    public String englishNote;

    @SerializedName("Ar")
    public String arabicNote;

    public String getArabicNote() {
        return arabicNote;
    }

    public String getEnglishNote() {
        return englishNote;
    }

    public void setArabicNote(String arabicNote) {
        this.arabicNote = arabicNote;
    }

    public void setEnglishNote(String englishNote) {
        this.englishNote = englishNote;
    }

    /**
     * Returns the Arabic text only when the saved locale key equals "Ar" ignoring case, so "ar"
     * also matches. Any other key, such as "en", gives the English text, even when that field is
     * null and the Arabic one is set.
     */
    public String getNote() {
        return AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("Ar") ? getArabicNote() : getEnglishNote();
    }
}
