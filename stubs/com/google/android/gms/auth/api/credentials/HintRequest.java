// Stands in for Google Play services' phone-number HintRequest (sign-in service, not served here).
package com.google.android.gms.auth.api.credentials;

public class HintRequest {

    public static class Builder {
        public Builder setPhoneNumberIdentifierSupported(boolean supported) {
            return this;
        }

        public HintRequest build() {
            return new HintRequest();
        }
    }
}
