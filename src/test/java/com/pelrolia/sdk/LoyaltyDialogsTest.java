/*
 * Checks the voucher detail dialog that LoyaltyDialogUtils opens in a Robolectric activity. For an
 * unused voucher, the test reads the code shown and taps the apply area, and the listener must be
 * called once and the dialog closed. For a used voucher, the apply button reads "Already used" and
 * tapping it leaves the listener uncalled. JUnit 4 makes a new instance for each test, so the
 * applied counter starts at 0 every time.
 */
package com.pelrolia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.pelrolia.sdk.domain.model.reward_offer.ExtraJsonData;
import com.pelrolia.sdk.domain.model.reward_offer.Reward;
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.sydevan.me.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LoyaltyDialogsTest {

    /**
     * A one-slot array lets the lambda count calls, since captured locals and fields can't be
     * reassigned from it.
     */
    private final int[] applied = new int[1];
    private final LoyaltyCommonListener listener = () -> applied[0]++;

    private static Voucher voucher(boolean used) {
        ExtraJsonData extra = new ExtraJsonData(null, null, null, null, null,
                Collections.singletonMap("AE", Arrays.asList("One per order", "Not with other offers")));
        Reward reward = new Reward("1", "Free fries", null, Collections.singletonMap("En", "Free fries"), null,
                null, null, 100, null, extra, null);
        return new Voucher("WELCOME10", reward, "AE", used);
    }

    private Dialog open(Voucher voucher) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoyaltyDialogUtils.INSTANCE.openVoucherDetailDialog(activity, voucher, "AE", false, listener, new HashMap<>());
        // Runs the work posted to the main looper, so the dialog is showing before it is fetched
        // as the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void applyingAnUnusedVoucherHandsItToTheCart() {
        Dialog dialog = open(voucher(false));

        assertEquals("WELCOME10", ((TextView) dialog.findViewById(R.id.tv_coupon_code)).getText().toString());
        // AppRun.click fails the test if the view is hidden, disabled or has no visible part.
        AppRun.click(dialog.findViewById(R.id.cl_apply_voucher));

        assertEquals(1, applied[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aUsedVoucherIsNotAppliedEvenWhenTapped() {
        Dialog dialog = open(voucher(true));

        assertEquals("Already used", ((TextView) dialog.findViewById(R.id.btn_title)).getText().toString());
        AppRun.click(dialog.findViewById(R.id.cl_apply_voucher));

        // Still 0: the tap reached a shown view, but the used voucher handed nothing to the
        // listener.
        assertEquals(0, applied[0]);
    }
}
