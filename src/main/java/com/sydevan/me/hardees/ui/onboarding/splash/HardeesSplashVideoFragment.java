/*
 * Routes clicks from the four bound views: login and terms go to the host, while skip-login and
 * change-country call methods of the base splash fragment.
 */
package com.sydevan.me.hardees.ui.onboarding.splash;

import android.view.View;

import butterknife.OnClick;

import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;
import com.hardees.uae.R;

public class HardeesSplashVideoFragment extends SplashVideoFragment {

    @Override
    @OnClick({R.id.tv_login, R.id.tv_tandc,R.id.tv_skip_login,R.id.tv_change_country})
    public void onViewClicked(View view) {
        // A view id with no case here does nothing.
        switch (view.getId()) {
            case R.id.tv_login:
                host.openLogin();
                break;

                case R.id.tv_skip_login:
                    skipLogin();
                    break;
                case R.id.tv_change_country:
                    showWelcomeDialog();
                    break;

            case R.id.tv_tandc:
                host.openTermsAndConditions();
                break;
        }
    }
}
