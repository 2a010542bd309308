package app.common.core.shared.base.inappui;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;

import app.shared.ApiManager;
import app.shared.AppContainer;
import app.shared.UserViewModel;
import t.tc.mtm.slky.cegcp.inappui.AppSession;

/**
 * Settings and calls behind the splash: launch state from the session's settings, deep-link
 * validation and the guest login used by "skip".
 */
public class SplashRepository {

    /** The splash animation plays once per process. */
    private static boolean splashAnimationPlayed;

    public final AppSession session;

    public SplashRepository(AppSession session) {
        this.session = session;
    }

    public PrefManager getPrefManager() {
        return session.getPrefManager();
    }

    public boolean isSplashAnimationPlayed() {
        return splashAnimationPlayed;
    }

    public void setSplashAnimationPlayed() {
        splashAnimationPlayed = true;
    }

    public void validateDeeplink(String link, NetworkCallback<String> callback) {
        ApiManager.getInstance().getDeepLinkUrl(link).enqueue(callback);
    }

    public LiveData<Result<UserModel>> guestLogin() {
        return new UserViewModel(AppContainer.getInstance()).fetchUserProfile();
    }
}
