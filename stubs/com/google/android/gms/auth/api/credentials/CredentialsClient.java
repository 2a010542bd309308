// Stands in for Google Play services' Smart Lock CredentialsClient (sign-in service, not served here):
// every request is answered as cancelled by the user.
package com.google.android.gms.auth.api.credentials;

import android.app.PendingIntent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CredentialsClient {

    CredentialsClient() {
    }

    private static ApiException cancelled() {
        return new ApiException(new Status(CommonStatusCodes.CANCELED));
    }

    public Task<CredentialRequestResponse> request(CredentialRequest request) {
        return Tasks.forException(cancelled());
    }

    public Task<Void> save(Credential credential) {
        return Tasks.forException(cancelled());
    }

    /** No picker stands behind this stand-in: the user cannot be asked. */
    public PendingIntent getHintPickerIntent(HintRequest request) {
        throw new IllegalStateException("Phone number hint picker: cancelled", cancelled());
    }
}
