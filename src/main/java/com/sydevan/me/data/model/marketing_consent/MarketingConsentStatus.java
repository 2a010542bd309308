/*
 * Holds a single marketing-consent accepted flag, which as a primitive defaults to false.
 */
package com.sydevan.me.data.model.marketing_consent;

public class MarketingConsentStatus {

    public boolean getAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    public boolean accepted;
}
