// Stands in for Google Play services' Smart Lock Credentials entry point (sign-in service, not served here).
package com.google.android.gms.auth.api.credentials;

import android.content.Context;

public final class Credentials {
    private Credentials() {
    }

    public static CredentialsClient getClient(Context context) {
        return new CredentialsClient();
    }

    public static CredentialsClient getClient(Context context, CredentialsOptions options) {
        return new CredentialsClient();
    }
}
