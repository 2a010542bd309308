// Stands in for the app's Facebook login helper (Facebook login is not served here): every login
// answers cancelled.
package t.tc.mtm.slky.cegcp.inappui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torlevex.sociallogin.model.SocialLoginRequest;

public class FacebookSignInHelper {

    private final Callback callback;

    public FacebookSignInHelper(Context context, Callback callback) {
        this.callback = callback;
    }

    public void login(Activity activity) {
        callback.onCancel();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public interface Callback {
        void onSuccess(SocialLoginRequest socialLoginRequest);

        void onCancel();

        void onStateChanged(boolean started);

        void onError(String errorMsg);
    }
}
