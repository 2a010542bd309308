/*
 * Bundles six payment popup configurations so they can be filled from JSON by Gson and passed
 * between Android components as one Parcelable. Five fields take their JSON keys straight from
 * their upper-case field names, while the saved-card concern popup is bound to a different key by
 * annotation. The parcel constructor and writeToParcel move the six popups in one fixed sequence,
 * so either side can only be changed together with the other.
 */
package com.sydevan.me.data.model.lightningpaypopup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LighningPayPopup implements Parcelable {

    public LightningPopup CONCERN_POP_UP;
    public LightningPopup PRE_PAYMENT_LOADER;
    public LightningPopup SUCCESS;
    public LightningPopup FAILURE;
    public LightningPopup LOADING_SCREEN;
    /**
     * Gson reads this field from the JSON key CONCERN_POP_UP_OLD_CARD. The five unannotated fields
     * above are matched to JSON keys spelled exactly as the fields are named, so renaming any of
     * them changes the expected key.
     */
    @SerializedName("CONCERN_POP_UP_OLD_CARD")
    public LightningPopup concernPopUpForSavedCards;

    /**
     * Reads the popups in the same order writeToParcel writes them. A field that was written as
     * null comes back as null from readParcelable.
     */
    public LighningPayPopup(Parcel in) {
        CONCERN_POP_UP = in.readParcelable(LightningPopup.class.getClassLoader());
        PRE_PAYMENT_LOADER = in.readParcelable(LightningPopup.class.getClassLoader());
        SUCCESS = in.readParcelable(LightningPopup.class.getClassLoader());
        FAILURE = in.readParcelable(LightningPopup.class.getClassLoader());
        LOADING_SCREEN = in.readParcelable(LightningPopup.class.getClassLoader());
        concernPopUpForSavedCards = in.readParcelable(LightningPopup.class.getClassLoader());
    }

    /**
     * Android finds this factory by reflection under the name CREATOR when unparceling, so it has
     * to stay public, static and final.
     */
    public static final Creator<LighningPayPopup> CREATOR = new Creator<LighningPayPopup>() {
        @Override
        public LighningPayPopup createFromParcel(Parcel in) {
            return new LighningPayPopup(in);
        }

        @Override
        public LighningPayPopup[] newArray(int size) {
            return new LighningPayPopup[size];
        }
    };

    public LightningPopup getCONCERN_POP_UP() {
        return CONCERN_POP_UP;
    }

    public LightningPopup getConcernPopUpForSavedCards() {
        return concernPopUpForSavedCards;
    }

    public LightningPopup getFAILURE() {
        return FAILURE;
    }

    public LightningPopup getLOADING_SCREEN() {
        return LOADING_SCREEN;
    }

    public LightningPopup getPRE_PAYMENT_LOADER() {
        return PRE_PAYMENT_LOADER;
    }

    public LightningPopup getSUCCESS() {
        return SUCCESS;
    }

    public void setCONCERN_POP_UP(LightningPopup CONCERN_POP_UP) {
        this.CONCERN_POP_UP = CONCERN_POP_UP;
    }

    public void setConcernPopUpForSavedCards(LightningPopup concernPopUpForSavedCards) {
        this.concernPopUpForSavedCards = concernPopUpForSavedCards;
    }

    public void setFAILURE(LightningPopup FAILURE) {
        this.FAILURE = FAILURE;
    }

    public void setLOADING_SCREEN(LightningPopup LOADING_SCREEN) {
        this.LOADING_SCREEN = LOADING_SCREEN;
    }

    public void setPRE_PAYMENT_LOADER(LightningPopup PRE_PAYMENT_LOADER) {
        this.PRE_PAYMENT_LOADER = PRE_PAYMENT_LOADER;
    }

    public void setSUCCESS(LightningPopup SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    /**
     * Returns 0 because none of the written fields carry file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the parcel constructor. Inserting a new popup anywhere
        // but the end on both sides shifts every later field.
        dest.writeParcelable(CONCERN_POP_UP, flags);
        dest.writeParcelable(PRE_PAYMENT_LOADER, flags);
        dest.writeParcelable(SUCCESS, flags);
        dest.writeParcelable(FAILURE, flags);
        dest.writeParcelable(LOADING_SCREEN, flags);
        dest.writeParcelable(concernPopUpForSavedCards, flags);
    }
}
