/*
 * Checks that DebouncedClickListener passes the first tap to the wrapped listener and then keeps
 * the view unclickable for the given delay. The button sits in a real Robolectric activity, and
 * the main looper's clock is advanced by hand.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DebouncedClickListenerTest {

    @Test
    public void viewTakesNoTapUntilTheDelayHasPassed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        activity.setContentView(button);
        AtomicInteger clicks = new AtomicInteger();
        button.setOnClickListener(new DebouncedClickListener(v -> clicks.incrementAndGet(), 1000L));

        button.performClick();
        assertEquals(1, clicks.get());
        assertFalse(button.isClickable());

        // Advancing 999 ms and then 1 ms pins the re-enable to the full 1000 ms delay.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
        assertFalse(button.isClickable());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertTrue(button.isClickable());
    }
}
