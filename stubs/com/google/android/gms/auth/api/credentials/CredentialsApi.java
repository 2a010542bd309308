// Stands in for Google Play services' Smart Lock CredentialsApi result codes (sign-in service, not served here).
package com.google.android.gms.auth.api.credentials;

public interface CredentialsApi {
    int ACTIVITY_RESULT_OTHER_ACCOUNT = 1001;
    int ACTIVITY_RESULT_NO_HINTS_AVAILABLE = 1002;
}
