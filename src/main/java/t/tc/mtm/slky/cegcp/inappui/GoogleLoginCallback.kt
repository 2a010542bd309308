/*
 * Turns a successful Google sign-in into a SocialLoginRequest through
 * SocialLoginHelper.buildLoginRequest; cancellation reports code 0 with an empty message.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.google.android.gms.auth.api.signin.GoogleSignInAccount

class GoogleLoginCallback(
    private val listener: SocialLoginListener,
    private val helper: SocialLoginHelper
) : GoogleSignInHelper.Callback {

    override fun onSuccess(googleSignInAccount: GoogleSignInAccount) {
        val loginReq = helper.buildLoginRequest(googleSignInAccount)
        listener.onSuccess(loginReq)
    }

    override fun onCancel() {
        listener.onError(0, "")
    }
}
