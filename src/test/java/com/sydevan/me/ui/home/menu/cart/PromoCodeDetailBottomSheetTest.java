/*
 * A small Host activity implements the sheet's BottomSheetHost callback and records the locale key
 * the sheet hands it. The test passes a Deal under the "data" argument, shows the sheet and drains
 * the main looper. It then checks the code and description texts and that the host got the app's
 * locale key. Finally it taps the code and checks that the clipboard holds the bare code, without
 * the " (tap to copy)" suffix.
 */
package com.sydevan.me.ui.home.menu.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.model.promotions.Deal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.shared.AppPreferences;

/** The coupon detail sheet the cart opens for a deal. */
@RunWith(RobolectricTestRunner.class)
public class PromoCodeDetailBottomSheetTest {

    public static class Host extends FragmentActivity implements PromoCodeDetailBottomSheet.BottomSheetHost {
        /**
         * This field stays null until the sheet calls setLocaleKey, so the later assertion proves
         * that the callback happened.
         */
        String localeKey;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme has to be set before super.onCreate, so that the sheet's views inflate
            // with the app's styles.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void setLocaleKey(String localeKey) {
            this.localeKey = localeKey;
        }
    }

    @Test
    public void showsTheCouponAndCopiesOnlyItsCode() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        Deal deal = new Deal();
        deal.setCouponCode("WELCOME10");
        deal.setShortDescEn("10% off your first order");
        Bundle args = new Bundle();
        args.putParcelable("data", deal);
        PromoCodeDetailBottomSheet sheet = new PromoCodeDetailBottomSheet();
        sheet.setArguments(args);

        sheet.show(host.getSupportFragmentManager(), "promo");
        // Idling the looper runs the pending show transaction, so the sheet's views are bound
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("WELCOME10 (tap to copy)", sheet.tvCouponCode.getText().toString());
        assertEquals("10% off your first order", sheet.tvCouponDesc.getText().toString());
        assertEquals(AppPreferences.getInstance().getLocaleKey(), host.localeKey);

        AppRun.click(sheet.tvCouponCode);
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("WELCOME10", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
