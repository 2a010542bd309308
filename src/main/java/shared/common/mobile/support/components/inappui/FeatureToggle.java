package shared.common.mobile.support.components.inappui;

import com.sydevan.me.data.preference.PrefManager;

/**
 * Whether the track-order screen lists the user's recent orders: only a signed-in user (not a
 * guest) has an order list to fetch.
 */
public final class FeatureToggle {
    private FeatureToggle() {
    }

    public static boolean isEnabled() {
        return PrefManager.getInstance().hasUserInfo() && PrefManager.getInstance().getGuestFlagOrDefault() == 0;
    }
}
