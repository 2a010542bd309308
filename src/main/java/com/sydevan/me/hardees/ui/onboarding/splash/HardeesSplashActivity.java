/*
 * Splash screen subclass that decides where the app goes after launch. navigateToHome checks the
 * launching intent: when it carries a data URI it goes through handleDeeplink, otherwise it starts
 * the home screen, forwarding the reorder action and its string extra only when the action matches
 * and the extra is present. The other overrides open onboarding for login, or home with a
 * deep-link bundle while clearing this task's stack.
 */
package com.sydevan.me.hardees.ui.onboarding.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.sydevan.me.data.model.DeeplinkAction;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.sydevan.me.util.AppConstants;

public class HardeesSplashActivity extends SplashActivity {

    private void handleDeeplink(Intent intent) {
        Uri data = intent.getData();
        // With no URI nothing is started or finished.
        if (data == null) {
            return;
        }
        String url = String.valueOf(data);
        // URLs containing this host string go to handleUrl and return at once, so this method does
        // not finish the splash for them.
        if (url.contains("hardees.ae")) {
            handleUrl(url);
            return;
        }

        DeeplinkAction deeplinkAction = new DeeplinkAction();
        // Any other URL containing "menu" anywhere, in its path or query, opens home with the MENU
        // action; every other URL opens home with HOME.
        if (url.contains("menu")) {
            deeplinkAction.setAction("MENU");
            startActivity(new Intent(this, HardeesHomeActivity.class).putExtra("redirect_action", deeplinkAction));
        } else {
            deeplinkAction.setAction("HOME");
            startActivity(new Intent(this, HardeesHomeActivity.class).putExtra("redirect_action", deeplinkAction));
        }

        finishAfterTransition();
    }

    @Override
    public void navigateToHome() {
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            handleDeeplink(intent);
        } else {
            Intent homeIntent = new Intent(this, HardeesHomeActivity.class);
            if (intent != null && intent.getAction() != null && intent.getAction().equalsIgnoreCase(AppConstants.reorderActionKey) && intent.getExtras() != null && intent.getExtras().containsKey(AppConstants.reorderDataKey)) {
                homeIntent.setAction(AppConstants.reorderActionKey);
                homeIntent.putExtra(AppConstants.reorderDataKey, intent.getExtras().getString(AppConstants.reorderDataKey));
            }
            startActivity(homeIntent);
            finishAfterTransition();
        }
    }

    @Override
    public void navigateToDeepLink(Bundle bundle) {
        Intent intent = new Intent(this, HardeesHomeActivity.class);
        intent.putExtra("deepPickUpHome", bundle);
        // CLEAR_TOP with SINGLE_TOP reuses a home screen already in the task, removing the
        // activities above it, rather than stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishes this splash and the activities below it in the task that share its affinity.
        ActivityCompat.finishAffinity(this);
    }

    @Override
    public void openLogin() {
        startActivity(new Intent(this, HardeesOnBoardingActivity.class));
        finishAfterTransition();
    }
}
