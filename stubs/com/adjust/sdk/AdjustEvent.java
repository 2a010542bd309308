package com.adjust.sdk;

/**
 * Stands in for the Adjust SDK's event, which is not served: it holds what is set and sends nothing.
 */
public class AdjustEvent {

    public AdjustEvent(String eventToken) {
    }

    public void addCallbackParameter(String key, String value) {
    }

    public void addPartnerParameter(String key, String value) {
    }

    public void setRevenue(double revenue, String currency) {
    }

    public void setDeduplicationId(String deduplicationId) {
    }
}
