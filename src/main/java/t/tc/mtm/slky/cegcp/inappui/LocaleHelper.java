package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;

import java.util.Locale;

/**
 * Tells the app's language: the chosen setting, and the locale its resources use now.
 */
public final class LocaleHelper {

    private static final LocaleHelper INSTANCE = new LocaleHelper();

    private LocaleHelper() {
    }

    public static LocaleHelper getInstance() {
        return INSTANCE;
    }

    public static Locale getCurrentLocale() {
        return App.getAppContext().getResources().getConfiguration().getLocales().get(0);
    }

    public String getLanguage() {
        return PrefManager.getInstance().getLanguage();
    }
}
