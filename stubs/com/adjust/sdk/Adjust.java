package com.adjust.sdk;

/**
 * Stands in for the Adjust SDK, which is not served: it records nothing.
 */
public final class Adjust {

    private Adjust() {
    }

    public static void trackEvent(AdjustEvent event) {
    }

    public static void addGlobalCallbackParameter(String key, String value) {
    }

    public static void addGlobalPartnerParameter(String key, String value) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }

    public static void appWillOpenUrl(android.net.Uri url, android.content.Context context) {
    }
}
