package com.google.firebase.crashlytics;

/**
 * Stands in for Firebase Crashlytics, which is not served: it records nothing.
 */
public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setUserId(String identifier) {
    }

    public void setCustomKeys(CustomKeysAndValues keysAndValues) {
    }
}
