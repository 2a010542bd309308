/*
 * Runs Facebook or Google sign-in for an activity and sends each outcome to a SocialLoginListener.
 * login checks connectivity, builds a fresh provider helper wrapped in a callback adapter, then
 * starts that provider's flow. The activity must later forward its result through
 * onFacebookActivityResult or handleGoogleResult, which reach the helper created by the latest
 * login call.
 */
package t.tc.mtm.slky.cegcp.inappui

import app.common.module.shared.core.support.BaseActivity
import app.shared.NetworkUtils
import android.content.Context
import android.content.Intent

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.torlevex.sociallogin.model.SocialLoginRequest

class SocialLoginHelper {
    private var googleHelper: GoogleSignInHelper? = null
    private var facebookHelper: FacebookSignInHelper? = null

    fun initProvider(
        providerName: String,
        webClientId: String?,
        context: Context,
        callback: SocialLoginListener
    ) {
        // Provider names must match exactly; any other value leaves both helpers unchanged, so
        // login then starts nothing and reports nothing.
        if (providerName == "FACEBOOK") {
            initFacebook(context, callback)
        } else if (providerName == "GOOGLE") {
            initGoogle(context, webClientId, callback)
        }
    }

    private fun initFacebook(context: Context, callback: SocialLoginListener) {
        facebookHelper = FacebookSignInHelper(context, FacebookLoginCallback(callback))
    }

    private fun initGoogle(context: Context, webClientId: String?, callback: SocialLoginListener) {
        googleHelper =
            GoogleSignInHelper(context, webClientId, GoogleLoginCallback(callback, this))
    }

    fun login(
        type: String, clientId: String, activity: BaseActivity,
        listener: SocialLoginListener
    ) {
        // With no network, reports code 1 and creates no helper.
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Replaces any helper from an earlier call, so later results go to this call's
            // listener.
            initProvider(type, clientId, activity, listener)
            if (type == "FACEBOOK") {
                facebookHelper?.login(activity)
            } else if (type == "GOOGLE") {
                googleHelper?.signIn(activity)
            }
        } else {
            listener.onError(1, "")
        }
    }

    fun onFacebookActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Does nothing if no Facebook helper has been created yet.
        facebookHelper?.onActivityResult(requestCode, resultCode, data)
    }

    fun handleGoogleResult(data: Intent) {
        googleHelper?.handleSignInResult(data)
    }

    fun buildLoginRequest(account: GoogleSignInAccount): SocialLoginRequest {
        // Copies the account's email, display name, id and ID token, and tags the request with
        // provider GOOGLE.
        return SocialLoginRequest().apply {
            setEmail(account.email)
            setName(account.displayName)
            setId(account.id)
            setToken(account.idToken)
            provider = "GOOGLE"
        }
    }
}
