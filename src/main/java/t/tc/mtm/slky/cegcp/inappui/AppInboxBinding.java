package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hardees.uae.R;
import com.torlevex.notificationcenter.ui.customviews.AppInboxView;

/**
 * The views of the inbox screen (fragment_app_inbox): its root, which takes the taps that would
 * fall through, and the inbox view.
 */
public final class AppInboxBinding {
    public final View rootView;
    public final View toolbar;
    public final AppInboxView appInboxView;

    public AppInboxBinding(View rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.fl_app_inbox_toolbar);
        this.appInboxView = rootView.findViewById(R.id.app_inbox_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static AppInboxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new AppInboxBinding(inflater.inflate(R.layout.fragment_app_inbox, parent, attachToParent));
    }
}
