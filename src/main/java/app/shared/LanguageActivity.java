package app.shared;

import app.common.module.shared.core.support.BaseActivity;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;

/**
 * Base of screens that apply the user's chosen language to themselves and the application.
 */
public abstract class LanguageActivity extends BaseActivity {

    public abstract void setUpViews();

    public void setAppLocale(String language) {
        LocaleManager.Companion.getInstance().setAppLocale(language, this, getApplicationContext());
    }

    public void applyLocale(String language) {
        setAppLocale(language);
    }
}
