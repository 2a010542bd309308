/*
 * Carries one message in two languages, bound from the JSON keys "Ar" and "En". A language missing
 * from the JSON leaves its field null, so code that picks a language by locale should expect null.
 */
package com.sydevan.me.data.model.categoryspecificcoupon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageModel {
    @SerializedName("Ar")
    @Expose
    public String arabicMessage;
    @SerializedName("En")
    @Expose
    public String englishMessage;

    public String getArabicMessage() {
        return arabicMessage;
    }

    public String getEnglishMessage() {
        return englishMessage;
    }

    public void setArabicMessage(String arabicMessage) {
        this.arabicMessage = arabicMessage;
    }

    public void setEnglishMessage(String englishMessage) {
        this.englishMessage = englishMessage;
    }
}
