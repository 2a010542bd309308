/*
 * Passes Facebook sign-in outcomes to a SocialLoginListener: success forwards the request
 * unchanged, cancel reports code 2 with an empty message, and an error reports code 0 with its
 * message.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.torlevex.sociallogin.model.SocialLoginRequest

class FacebookLoginCallback(private val listener: SocialLoginListener) : FacebookSignInHelper.Callback {
    override fun onSuccess(socialLoginRequest: SocialLoginRequest) {
        listener.onSuccess(socialLoginRequest)
    }

    override fun onCancel() {
        listener.onError(2, "")
    }

    override fun onStateChanged(started: Boolean) {
    }

    override fun onError(errorMsg: String) {
        listener.onError(0, errorMsg)
    }
}
