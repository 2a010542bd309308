// Stands in for Google Play services' Smart Lock CredentialsOptions (sign-in service, not served here).
package com.google.android.gms.auth.api.credentials;

public class CredentialsOptions {

    public static class Builder {
        public Builder forceEnableSaveDialog() {
            return this;
        }

        public CredentialsOptions build() {
            return new CredentialsOptions();
        }
    }
}
