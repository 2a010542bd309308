/*
 * Holds a failure note in two languages, under the JSON keys En and Ar. getNote chooses between
 * them from the current locale key in AppPreferences.
 */
package com.sydevan.me.data.model;

import app.shared.AppPreferences;

import com.google.gson.annotations.SerializedName;

public class FailureNote {
    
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
    
    /**
     * The comparison ignores case, so a key of "en" or "EN" returns the English note. Any other
     * key returns the Arabic note, even if that text is null.
     */
    public String getNote() {
        return AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En") ?
                getEnglishNote() :
                getArabicNote();
    }
    
    public void setArabicNote(String arabicNote) {
        this.arabicNote = arabicNote;
    }
    
    public void setEnglishNote(String englishNote) {
        this.englishNote = englishNote;
    }
}
