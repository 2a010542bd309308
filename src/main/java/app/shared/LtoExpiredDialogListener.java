package app.shared;

import com.sydevan.me.App;
import com.hardees.uae.R;

/**
 * Listener of the product screen's "deal expired" dialog (its one button, Explore menu): the tap
 * is tracked as the expired deal's and the pop-up's CTA, and the product screen is left for the
 * menu.
 */
public class LtoExpiredDialogListener implements DialogHelper.DialogActionCallback {
    public final MenuItemDetailFragment fragment;
    public final String message;

    public LtoExpiredDialogListener(MenuItemDetailFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onPositiveBtnClick() {
        String cta = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.explore_menu);
        AnalyticsEvents.trackLtoExpiredCta("Product Detail", cta);
        AnalyticsEvents.trackPopUpSelectCta("Product Detail", cta,
                AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.oops), message);
        fragment.host.onBack();
    }

    @Override
    public void onNegativeBtnClick() {
    }
}
