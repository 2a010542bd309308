package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.Nationality;

/**
 * Base of the view models built on the app session; the sign-in calls go through
 * onBoardingADPRepo.
 */
public abstract class BaseViewModel2 extends ViewModel {

    public final AppSession session;

    public final OnBoardingADPRepo onBoardingADPRepo = new OnBoardingADPRepo();

    public BaseViewModel2() {
        this(AppSession.getInstance());
    }

    public BaseViewModel2(AppSession session) {
        this.session = session;
    }

    public String getCountry() {
        return PrefManager.getInstance().getCountry2();
    }

    public AppSession getDataManager() {
        return session;
    }

    public Nationality getSelectedNationality() {
        return null;
    }
}
