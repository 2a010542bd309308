package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * Stands in for Firebase Analytics, which is not served: it records nothing.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
    }

    public void setUserProperty(String name, String value) {
    }

    public void setUserId(String id) {
    }
}
