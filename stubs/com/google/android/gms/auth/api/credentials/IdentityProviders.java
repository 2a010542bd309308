// Stands in for Google Play services' Smart Lock IdentityProviders (sign-in service, not served here).
package com.google.android.gms.auth.api.credentials;

public final class IdentityProviders {
    public static final String GOOGLE = "https://accounts.google.com";

    private IdentityProviders() {
    }
}
