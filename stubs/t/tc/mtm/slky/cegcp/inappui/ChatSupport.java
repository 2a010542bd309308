package t.tc.mtm.slky.cegcp.inappui;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * Stands in for the support-chat SDK, which is not served: it keeps no settings and opens no
 * chat.
 */
public final class ChatSupport {

    private ChatSupport() {
    }

    public static void setBaseUrl(String baseUrl) {
    }

    public static void setAccessToken(String accessToken) {
    }

    public static void setBotId(String botId) {
    }

    public static void setLanguage(String language) {
    }

    public static void setSessionData(String sessionData) {
    }

    public static void start(Activity activity) {
    }

    public static void open(FragmentManager fragmentManager, Activity activity) {
    }

    public static void show(Activity activity) {
    }

    public static void hide(Activity activity) {
    }
}
