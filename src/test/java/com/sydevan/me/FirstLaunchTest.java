package com.sydevan.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A fresh install starts on the splash video screen, which offers login and stays until the user chooses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class FirstLaunchTest {

    @Test
    public void aFreshInstallShowsTheVideoScreenWithLoginAndSkip() throws Exception {
        AppRun app = new AppRun();
        try {
            app.launch(null);
            app.run(6000, null);
            assertEquals("HardeesSplashActivity", app.current.getClass().getSimpleName());
            assertTrue(((FragmentActivity) app.current).getSupportFragmentManager()
                    .findFragmentByTag(SplashVideoFragment.class.getSimpleName()).isVisible());
            String screen = AppRun.describe(app.current);
            assertTrue(screen, screen.contains("Login, Skip login"));
        } finally {
            app.stop();
        }
    }
}
