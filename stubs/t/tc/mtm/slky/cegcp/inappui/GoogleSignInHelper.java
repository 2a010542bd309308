// Stands in for the app's Google Sign-In helper (Google sign-in is not served here): a sign-in answers
// with the account picked on the stand-in's side (account), or cancelled when none is.
package t.tc.mtm.slky.cegcp.inappui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleSignInHelper {
    public static final int RC_SIGN_IN = 9001;

    /** The Google account the user picks (the stand-in's side: a test sets it); none cancels. */
    public static GoogleSignInAccount account;

    private final Callback callback;

    public GoogleSignInHelper(Context context, String webClientId, Callback callback) {
        this.callback = callback;
    }

    public void signIn(Activity activity) {
        if (account != null) callback.onSuccess(account);
        else callback.onCancel();
    }

    public void handleSignInResult(Intent data) {
        callback.onCancel();
    }

    public interface Callback {
        void onSuccess(GoogleSignInAccount googleSignInAccount);

        void onCancel();
    }
}
