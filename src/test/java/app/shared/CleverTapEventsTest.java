/*
 * Records two coupon events through AnalyticsEvents2, then polls CleverTap's user event log until
 * both "Add Coupon" entries are counted. Each of at most 50 passes sleeps 100 ms and idles the
 * main looper 100 ms, giving the events time to be recorded.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sydevan.me.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CleverTapEventsTest {

    @Test
    public void theAppsAnalyticsEventsAreRecordedByCleverTapWithItsManifestAccount() throws Exception {
        assertNotNull(App.getCleverTap());

        AnalyticsEvents2.trackCouponAdded("SAVE10", "valid", "");
        AnalyticsEvents2.trackCouponAdded("SAVE20", "expired", "Coupon expired");

        int count = 0;
        for (int i = 0; i < 50 && count < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            count = App.getCleverTap().getUserEventLogCount("Add Coupon");
        }
        assertEquals(2, count);
    }
}
