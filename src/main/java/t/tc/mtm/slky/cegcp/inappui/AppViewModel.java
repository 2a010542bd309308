/*
 * Holds an AppSession for screen logic and forwards screen-view events to the shared analytics
 * helpers, with the custom event also carrying the address saved in the PrefManager singleton.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.app.Activity;

import com.sydevan.me.data.preference.PrefManager;

public class AppViewModel extends BaseViewModel3 {

    /**
     * The same object passed to the superclass, kept here with its AppSession type.
     */
    public final AppSession repository;

    public AppViewModel(AppSession dataManager) {
        super(dataManager);
        this.repository = dataManager;
    }

    /**
     * The saved address is read when the event fires, so it is whatever address is stored at that
     * moment.
     */
    public void fireScreenViewCustomEvent(String screenName) {
        app.shared.AnalyticsEvents.trackScreenViewCustom(screenName, PrefManager.getInstance().getSavedAddress());
    }

    public void captureCurrentScreen(Activity activity, String screenName) {
        app.shared.AnalyticsEvents.trackScreenView(activity, screenName);
    }


}
