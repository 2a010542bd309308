/*
 * Immutable value holding the outcome of a Facebook login: the access token, an optional
 * authentication token, and the permissions granted and denied in that attempt, with value-based
 * equals, hashCode and toString.
 */
package app.shared;

import com.facebook.AccessToken;
import com.facebook.AuthenticationToken;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookLoginResult {
    public final AuthenticationToken authenticationToken;

    public final Set<String> recentlyDeniedPermissions;

    public final AccessToken accessToken;

    public final Set<String> recentlyGrantedPermissions;

    public FacebookLoginResult(AccessToken accessToken, AuthenticationToken authenticationToken, Set<String> recentlyGrantedPermissions, Set<String> recentlyDeniedPermissions) {
        // Only authenticationToken goes unchecked, so it is the one field that may be null; a null
        // in any of the other three is rejected here at construction.
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(recentlyGrantedPermissions, "recentlyGrantedPermissions");
        Intrinsics.checkNotNullParameter(recentlyDeniedPermissions, "recentlyDeniedPermissions");
        this.accessToken = accessToken;
        this.authenticationToken = authenticationToken;
        this.recentlyGrantedPermissions = recentlyGrantedPermissions;
        this.recentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    public final AccessToken getAccessToken() {
        return accessToken;
    }

    public final Set<String> getRecentlyGrantedPermissions() {
        return recentlyGrantedPermissions;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FacebookLoginResult)) {
            return false;
        }
        FacebookLoginResult facebookLoginResult = (FacebookLoginResult) o;
        // Fields are compared one at a time, returning false at the first mismatch;
        // Intrinsics.areEqual is null-safe, so two results that both lack an authentication token
        // still match.
        if (!Intrinsics.areEqual(accessToken, facebookLoginResult.accessToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(authenticationToken, facebookLoginResult.authenticationToken)) {
            return false;
        }
        if (!Intrinsics.areEqual(recentlyGrantedPermissions, facebookLoginResult.recentlyGrantedPermissions)) {
            return false;
        }
        return Intrinsics.areEqual(recentlyDeniedPermissions, facebookLoginResult.recentlyDeniedPermissions);
    }

    @Override
    public int hashCode() {
        // Combines the fields as ((access*31 + auth)*31 + granted)*31 + denied, with a null
        // authentication token counting as 0; for hashes 1, null, 2 and 3 this gives
        // ((31+0)*31+2)*31+3 = 29856, and larger values wrap under int arithmetic.
        int hashCode = accessToken.hashCode() * 31;
        AuthenticationToken authenticationToken = this.authenticationToken;
        return ((((hashCode + (authenticationToken == null ? 0 : authenticationToken.hashCode())) * 31) + recentlyGrantedPermissions.hashCode()) * 31) + recentlyDeniedPermissions.hashCode();
    }

    @Override
    public String toString() {
        // The printed prefix is LoginResult rather than the class name.
        return "LoginResult(accessToken=" + accessToken + ", authenticationToken=" + authenticationToken + ", recentlyGrantedPermissions=" + recentlyGrantedPermissions + ", recentlyDeniedPermissions=" + recentlyDeniedPermissions + ')';
    }
}
