// Stands in for Google Play services' Smart Lock CredentialRequest (sign-in service, not served here).
package com.google.android.gms.auth.api.credentials;

public class CredentialRequest {

    public static class Builder {
        public Builder setPasswordLoginSupported(boolean supported) {
            return this;
        }

        public Builder setAccountTypes(String... accountTypes) {
            return this;
        }

        public CredentialRequest build() {
            return new CredentialRequest();
        }
    }
}
