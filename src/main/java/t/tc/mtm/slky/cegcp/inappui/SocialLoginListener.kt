package t.tc.mtm.slky.cegcp.inappui

import com.torlevex.sociallogin.model.SocialLoginRequest

/**
 * Outcome of a Facebook or Google sign-in started through SocialLoginHelper.
 */
interface SocialLoginListener {
    fun onSuccess(socialLoginRequest: SocialLoginRequest)

    fun onError(code: Int, message: String)
}
