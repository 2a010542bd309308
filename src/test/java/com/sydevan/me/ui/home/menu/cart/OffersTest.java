package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Offers from the side menu: a deal's terms link opens its details; its Apply keeps its coupon for the next cart, whose total the server then lowers by it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class OffersTest {

    @Test
    public void aDealAppliedFromTheSideMenusOffersIsAppliedToTheNextCart() throws Exception {
        AppRun app = new AppRun();
        try {
            CartStart.home(app);
            HardeesHomeActivity host = (HardeesHomeActivity) app.current;
            app.openSideMenuRow(host, "Offers");
            app.run(3_000, null);
            RecyclerView deals = host.findViewById(R.id.rv_deals);
            assertEquals("FLAT5", ((TextView) deals.getChildAt(1).findViewById(R.id.tv_coupon_code)).getText().toString());
            // The deal's terms link opens its details sheet, which the user closes again.
            AppRun.click(deals.getChildAt(1).findViewById(R.id.tv_offer_tc));
            app.run(1_000, null);
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertEquals("FLAT5 (tap to copy)", ((TextView) sheet.findViewById(R.id.tv_coupon_code)).getText().toString());
            AppRun.click(sheet.findViewById(R.id.iv_cross));
            app.run(500, null);
            AppRun.click(deals.getChildAt(1).findViewById(R.id.tv_offer_apply));
            app.run(3_000, null);

            // The row closed the side menu: the home is back, from which the menu is opened again.
            CartFragment cart = CartStart.openWith(app, "Chicken Tenders 3 pcs", "Spicy Chicken Sandwich");
            assertEquals(5f, CartStart.amount(cart, "DISCOUNT"), 0.001f);
        } finally {
            CartStart.leave(app);
        }
    }
}
