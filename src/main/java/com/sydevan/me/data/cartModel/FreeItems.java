/*
 * Groups the lists keyed "en" and "ar" of free items into one cart row that can be parcelled as a
 * unit. getFreeItemDbDtoList returns one of the two lists based on the app locale, and
 * getItemViewType reports a fixed row type to whatever renders CartRow entries. The Parcel
 * constructor and writeToParcel share one order: the en list, the ar list, eng, then showDetails
 * as a byte.
 */
package com.sydevan.me.data.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import app.shared.AppPreferences;
import app.shared.CartRow;
import com.google.gson.annotations.Expose;
import app.shared.LanguageConfig;
import com.google.gson.annotations.SerializedName;

public class FreeItems implements Parcelable, CartRow {
    @SerializedName("en")
    @Expose
    public List<FreeItemDbDto> enFreeItemDbDtoList = null;

    @SerializedName("ar")
    @Expose
    public List<FreeItemDbDto> arFreeItemDbDtoList = null;

    /**
     * The item constructors do not set this, so it stays 0 for those instances. It travels through
     * the Parcel as a plain int.
     */
    public int eng;

    /**
     * Defaults to false outside the Parcel path and is sent as a single byte, 1 for true.
     */
    public boolean showDetails;

    public FreeItems(Parcel in) {
        enFreeItemDbDtoList = in.createTypedArrayList(FreeItemDbDto.CREATOR);
        arFreeItemDbDtoList = in.createTypedArrayList(FreeItemDbDto.CREATOR);
        eng = in.readInt();
        showDetails = in.readByte() != 0;
    }

    public static final Creator<FreeItems> CREATOR = new Creator<FreeItems>() {
        @Override
        public FreeItems createFromParcel(Parcel in) {
            return new FreeItems(in);
        }

        @Override
        public FreeItems[] newArray(int size) {
            return new FreeItems[size];
        }
    };

    public List<FreeItemDbDto> getArFreeItemDbDtoList() {
        return arFreeItemDbDtoList;
    }

    public List<FreeItemDbDto> getEnFreeItemDbDtoList() {
        return enFreeItemDbDtoList;
    }

    public int getEng() {
        return eng;
    }

    @Override
    public int getItemViewType() {
        // Returns the same constant for every instance.
        return 6;
    }

    // Picks the list matching the current app locale.
    public List<FreeItemDbDto> getFreeItemDbDtoList(){
        // Only an exact match with the English key selects the en list, and every other locale key
        // falls through to the ar list.
        if (AppPreferences.getInstance().getLocaleKey().equals(LanguageConfig.Companion.getInstance().getEnglishLocaleKey())) {
            return getEnFreeItemDbDtoList();
        }else {
            return getArFreeItemDbDtoList();
        }
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public void setArFreeItemDbDtoList(List<FreeItemDbDto> arFreeItemDbDtoList) {
        this.arFreeItemDbDtoList = arFreeItemDbDtoList;
    }

    public void setEnFreeItemDbDtoList(List<FreeItemDbDto> enFreeItemDbDtoList) {
        this.enFreeItemDbDtoList = enFreeItemDbDtoList;
    }

    public void setEng(int eng) {
        this.eng = eng;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(enFreeItemDbDtoList);
        dest.writeTypedList(arFreeItemDbDtoList);
        dest.writeInt(eng);
        dest.writeByte((byte) (showDetails ? 1 : 0));
    }

    /**
     * Wraps each argument in a new one-element list, so a null argument still yields a list of
     * size one that holds null.
     */
    public FreeItems(FreeItemDbDto en, FreeItemDbDto ar) {
        enFreeItemDbDtoList = new ArrayList<>();
        enFreeItemDbDtoList.add(en);
        arFreeItemDbDtoList = new ArrayList<>();
        arFreeItemDbDtoList.add(ar);
    }

    /**
     * A chosen free item: both language lists hold it, so it is the selection in either locale.
     */
    public FreeItems(FreeItemDbDto item) {
        // Both lists then hold the same object reference, so changing it through one list changes
        // what the other returns.
        this(item, item);
    }
}
