package com.sydevan.me.hardees;

import static com.sydevan.me.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.menu.cart.CartStart;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.shared.AppPreferences;
import localserver.ServerFeedback;

/**
 * Feedback from the side menu: the screen shows the user's delivered order, and the stars sent reach the server's order;
 * its Change lists the orders to pick, and the chosen order's feedback form sends the reasons, tags and text chosen;
 * its rows follow the stars (2 stars after 1: the 1-star rows go, and 2 is sent).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class FeedbackTest {

    @Test
    public void aRatingForADeliveredOrderReachesTheServer() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        AppRun.click(find(host.findViewById(R.id.rv_side_menu), "Feedback"));
        run.run(3_000, null);
        String screen = AppRun.describe(host);
        assertTrue(screen, screen.contains("FeedbackFragment") && screen.contains("Order no. ") && screen.contains("-100001")
                && screen.contains("2 Chicken Tenders 3 pcs"));

        RatingBar stars = host.findViewById(R.id.rating_bar);
        stars.setRating(4f);
        run.run(500, null);
        // The bar is as wide as its five stars; Send has its word.
        assertEquals(5 * stars.getProgressDrawable().getIntrinsicWidth(), stars.getWidth());
        AppRun.tap(host.findViewById(R.id.btn_send), "Submit");
        run.run(3_000, null);
        // The rate-us sheet has its words.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(sheet, "Please take a minute to rate us on the app store") != null && find(sheet, "Rate us") != null
                && find(sheet, "Maybe later") != null);

        // The server's order as the order list sends it.
        String orders = new OkHttpClient().newCall(new Request.Builder().url(run.server.baseUrl() + "order-service/v3/order?page=1")
                .header("Authorization", "Bearer " + AppPreferences.getInstance().getAccessToken()).build()).execute().body().string();
        assertTrue(orders, orders.contains("\"rating\":4"));
    }

    @Test
    public void theChosenOrdersFeedbackSendsItsReasonsTagsAndText() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = chosenOrdersForm(run);
        View form = screen(host, "UserFeedbackFragment");
        assertTrue(AppRun.describe(host), AppRun.find(form, "Order no. UAE-100001") != null);
        ((RatingBar) form.findViewById(R.id.rating_bar)).setRating(1f);
        run.run(1_000, null);
        RecyclerView reasons = form.findViewById(R.id.rv_feedback_options);
        // The config's 1-star reasons, its Other (a box to tell more) last.
        String listed = AppRun.describe(host);
        assertTrue(listed, listed.contains("1. Food, Cold, Wrong item, 2. Delivery, Late, Tell us more"));
        for (int i = 0; i < reasons.getChildCount(); i++) {
            View row = reasons.getChildAt(i);
            TextView title = row.findViewById(R.id.tv_reason_title);
            if (title != null && title.getText().toString().endsWith("Food")) {
                AppRun.click(row.findViewById(R.id.check_reason));
                AppRun.click(find(row, "Cold"));
            } else if (title == null) {
                ((EditText) row.findViewById(R.id.et_description)).setText("The fries were soggy");
            }
        }
        // Send lies below the fold under the 1-star title and reasons: the form swiped to it.
        AppRun.click(CartStart.swipeTo(run, form.findViewById(R.id.btn_send)));
        run.run(3_000, null);

        String sent = ServerFeedback.of(run.server);
        assertTrue(sent, sent.contains("\"rating\":1") && sent.contains("{\"label\":\"Food\",\"other\":false,\"subReasons\":[\"Cold\"]}")
                && sent.contains("{\"label\":\"Other\",\"other\":true,\"subReasons\":[\"The fries were soggy\"]}"));
    }

    @Test
    public void aCommentTypedThenDeletedIsNotSent() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = chosenOrdersForm(run);
        View form = screen(host, "UserFeedbackFragment");
        ((RatingBar) form.findViewById(R.id.rating_bar)).setRating(1f);
        run.run(1_000, null);
        RecyclerView reasons = form.findViewById(R.id.rv_feedback_options);
        for (int i = 0; i < reasons.getChildCount(); i++) {
            View row = reasons.getChildAt(i);
            if (row.findViewById(R.id.tv_reason_title) == null) {
                EditText text = row.findViewById(R.id.et_description);
                text.setText("The fries were soggy");
                text.setText("");
            }
        }
        AppRun.click(CartStart.swipeTo(run, form.findViewById(R.id.btn_send)));
        run.run(3_000, null);

        String sent = ServerFeedback.of(run.server);
        assertTrue(sent, sent.contains("\"rating\":1") && !sent.contains("soggy"));
    }

    @Test
    public void twoStarsAfterOneHideTheOneStarReasonsAndSendTwo() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = chosenOrdersForm(run);
        View form = screen(host, "UserFeedbackFragment");
        RatingBar stars = form.findViewById(R.id.rating_bar);
        stars.setRating(1f);
        run.run(1_000, null);
        View delivery = (View) find(form, "2. Delivery").getParent();
        AppRun.click(delivery.findViewById(R.id.check_reason));
        AppRun.click(find(delivery, "Late"));
        // 2 stars have no reasons: the 1-star title and rows go with their card, and the stars sent are 2.
        stars.setRating(2f);
        run.run(1_000, null);
        assertTrue(AppRun.describe(host), !form.findViewById(R.id.rv_feedback_options).isShown());
        assertTrue(AppRun.texts(form), !AppRun.texts(form).contains("Very bad"));
        AppRun.click(form.findViewById(R.id.btn_send));
        run.run(3_000, null);
        String sent = ServerFeedback.of(run.server);
        assertTrue(sent, sent.contains("\"rating\":2") && !sent.contains("Late"));
    }

    /** Feedback (side menu), its Change, and the delivered order's Feedback on the order list: that order's form. */
    private static HardeesHomeActivity chosenOrdersForm(AppRun run) throws Exception {
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        AppRun.click(find(host.findViewById(R.id.rv_side_menu), "Feedback"));
        run.run(3_000, null);
        AppRun.click(screen(host, "FeedbackFragment").findViewById(R.id.tv_change));
        run.run(3_000, null);
        // The order shown is the one chosen on the order list, which shows its number.
        assertTrue(AppRun.describe(host), AppRun.describe(host).contains("Order no. UAE-100001"));
        AppRun.click(screen(host, "OrderSelectionFragment").findViewById(R.id.btn_feedback));
        run.run(3_000, null);
        return host;
    }

    private static View screen(HardeesHomeActivity host, String tag) {
        return host.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }
}
