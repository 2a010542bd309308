/*
 * Groups the payment choices returned for a checkout: the available methods, the user's saved
 * cards, and three boolean switches, all filled by Gson. A list key absent from the JSON leaves
 * its list null, not empty.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentOption {

    @Expose
    @SerializedName("availableMethods")
    public List<MethodsData> availableMethods;

    @Expose
    @SerializedName("userCards")
    public List<SavedCard> userCards;

    @SerializedName("showSavedCards")
    public boolean showSavedCards;

    /**
     * The field name starts with "is", so its accessors are isLightningBlocked() and
     * setLightningBlocked(). The annotation keeps the JSON key independent of that naming.
     */
    @SerializedName("isLightningBlocked")
    public boolean isLightningBlocked;

    @SerializedName("isLightningBlockedUser")
    public boolean isLightningBlockedUser;

    /**
     * Returns the list itself rather than a copy, so changes made through it show up in this
     * object.
     */
    public List<MethodsData> getAvailableMethods() {
        return availableMethods;
    }

    public List<SavedCard> getUserCards() {
        return userCards;
    }

    public boolean isLightningBlocked() {
        return isLightningBlocked;
    }

    public boolean isLightningBlockedUser() {
        return isLightningBlockedUser;
    }

    public boolean isShowSavedCards() {
        return showSavedCards;
    }

    public void setAvailableMethods(List<MethodsData> availableMethods) {
        this.availableMethods = availableMethods;
    }

    public void setLightningBlocked(boolean lightningBlocked) {
        isLightningBlocked = lightningBlocked;
    }

    public void setLightningBlockedUser(boolean lightningBlockedUser) {
        isLightningBlockedUser = lightningBlockedUser;
    }

    public void setShowSavedCards(boolean showSavedCards) {
        this.showSavedCards = showSavedCards;
    }

    public void setUserCards(List<SavedCard> userCards) {
        this.userCards = userCards;
    }
}
