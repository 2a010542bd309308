// Stands in for the app's Google Sign-In helper (Google sign-in is not served here): every sign-in
// answers cancelled.
package t.tc.mtm.slky.cegcp.inappui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleSignInHelper {
    public static final int RC_SIGN_IN = 9001;

    private final Callback callback;

    public GoogleSignInHelper(Context context, String webClientId, Callback callback) {
        this.callback = callback;
    }

    public void signIn(Activity activity) {
        callback.onCancel();
    }

    public void handleSignInResult(Intent data) {
        callback.onCancel();
    }

    public interface Callback {
        void onSuccess(GoogleSignInAccount googleSignInAccount);

        void onCancel();
    }
}
