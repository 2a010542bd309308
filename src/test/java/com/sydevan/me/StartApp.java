package com.sydevan.me;

import static org.junit.Assume.assumeTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: mvn -Dtest=StartApp test. Starts the local server, launches the manifest's
 * launcher activity under the real App and lets the app run through the splash to the first
 * screen it reaches, printing each screen and writing its picture to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppRun app = new AppRun();
        try {
            assumeTrue("the launcher activity is in the build", AppRun.inBuild(app.launcher()));
            AppRun.Screens screens = new AppRun.Screens();
            app.launch(null);
            screens.record(app.current);
            app.run(15_000, screens);
        } finally {
            app.stop();
        }
    }
}
