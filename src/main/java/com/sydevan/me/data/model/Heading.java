/*
 * Holds a header text in two languages, mapped by Gson from the JSON keys "En" and "Ar"; either
 * one stays null when its key is absent.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.SerializedName;

public class Heading {

  @SerializedName("En")
  public String englishHeader;

  @SerializedName("Ar")
  public String arabicHeader;

  public void setEnglishHeader(String englishHeader) {
    this.englishHeader = englishHeader;
  }

  public void setArabicHeader(String arabicHeader) {
    this.arabicHeader = arabicHeader;
  }

  public String getEnglishHeader() {
    return englishHeader;
  }

  public String getArabicHeader() {
    return arabicHeader;
  }
}
