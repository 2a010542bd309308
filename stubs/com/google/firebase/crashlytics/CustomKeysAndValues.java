package com.google.firebase.crashlytics;

/**
 * Stands in for Firebase Crashlytics' custom keys (not served): the builder keeps nothing.
 */
public final class CustomKeysAndValues {

    private CustomKeysAndValues() {
    }

    public static class Builder {

        public Builder putString(String key, String value) {
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues();
        }
    }
}
