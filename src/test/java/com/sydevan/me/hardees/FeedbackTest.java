package com.sydevan.me.hardees;

import static com.sydevan.me.AppRun.find;
import static org.junit.Assert.assertTrue;

import android.widget.RatingBar;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.shared.AppPreferences;

/** Feedback from the side menu: the screen shows the user's delivered order, and the stars sent reach the server's order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class FeedbackTest {

    @Test
    public void aRatingForADeliveredOrderReachesTheServer() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        find(host.findViewById(R.id.rv_side_menu), "Feedback").performClick();
        run.run(3_000, null);
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("FeedbackFragment") && screen.contains("Order no. ") && screen.contains("-100001")
                && screen.contains("2 Chicken Tenders 3 pcs"));

        ((RatingBar) host.findViewById(R.id.rating_bar)).setRating(4f);
        run.run(500, null);
        host.findViewById(R.id.btn_send).performClick();
        run.run(3_000, null);

        // The server's order as the order list sends it.
        String orders = new OkHttpClient().newCall(new Request.Builder().url(run.server.baseUrl() + "order-service/v3/order?page=1")
                .header("Authorization", "Bearer " + AppPreferences.getInstance().getAccessToken()).build()).execute().body().string();
        assertTrue(orders, orders.contains("\"rating\":4"));
    }
}
