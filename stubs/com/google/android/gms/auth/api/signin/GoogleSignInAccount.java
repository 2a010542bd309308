// Stands in for Google Sign-In's account (sign-in service, not served here). The stand-in sign-in
// never signs anyone in, so no account is ever made.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private GoogleSignInAccount() {
    }

    public String getEmail() {
        return null;
    }

    public String getDisplayName() {
        return null;
    }

    public String getId() {
        return null;
    }

    public String getIdToken() {
        return null;
    }
}
