package com.sydevan.me.hardees;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.ui.home.menu.cart.CartStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lucky draw the server's UAE config switches on, from the side menu's row: a signed-in user's entry is posted,
 * kept by the server and answered with the config's success message, the same invoice id again with its duplicate
 * message, and an invoice id off the config's pattern is refused on the form; a guest's entry goes through the OTP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LuckyDrawTest {
    private static final String SUCCESS = "You are in this week's draw, good luck!";

    @Test
    public void aSignedInUsersEntryIsKeptOnceAndAnOffPatternInvoiceIdIsRefused() throws Exception {
        AppRun run = new AppRun();
        run.signInByTaps("501234567", "Sara Test", "sara@example.com");
        View form = openForm(run);
        // The config's label; the signed-in user's own details.
        assertEquals("Invoice number (8 digits)", ((TextInputLayout) form.findViewById(R.id.til_invoice_id)).getHint().toString());
        assertEquals("Sara Test", text(form, R.id.et_full_name));
        assertEquals("501234567", text(form, R.id.et_mobile_number));
        agree(run, form);
        type(run, form, R.id.et_invoice_id, "1234-ABC");
        assertFalse("off the config's pattern", form.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("Please enter a valid registration number", ((TextInputLayout) form.findViewById(R.id.til_invoice_id)).getError().toString());
        type(run, form, R.id.et_invoice_id, "12345678");
        assertEquals(SUCCESS, submit(run, form));
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)).getLineCount() <= 2); // reads whole, not a word a line
        AppRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Explore");
        run.run(1_000, null);

        form = openForm(run);
        agree(run, form);
        type(run, form, R.id.et_invoice_id, "12345678");
        assertEquals("This invoice id has already been entered in the draw", submit(run, form));
    }

    @Test
    public void aGuestsEntryGoesThroughTheOtp() throws Exception {
        AppRun run = new AppRun();
        CartStart.home(run);
        View form = openForm(run);
        type(run, form, R.id.et_full_name, "Omar Guest");
        type(run, form, R.id.et_email, "omar@example.com");
        type(run, form, R.id.et_mobile_number, "507654321");
        type(run, form, R.id.et_invoice_id, "87654321");
        agree(run, form);
        AppRun.click(form.findViewById(R.id.btn_submit));
        run.run(3_000, null);
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("LuckyDrawOtpFragment") && screen.endsWith("87654321, 00:45, Resend OTP, Verify]"));
        assertFalse(screen, run.server.requests.contains("POST /order-service/v3/luckydraw?null"));

        String otp = run.server.lastOtp("507654321");
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) ((EditText) run.current.findViewById(boxes[i])).setText(String.valueOf(otp.charAt(i)));
        AppRun.click(run.current.findViewById(R.id.bt_verify));
        run.run(5_000, null);
        assertEquals(SUCCESS, dialogMessage());
    }

    /** The home's menu button, then the side menu's Lucky draw row: answers the form. */
    private static View openForm(AppRun run) throws InterruptedException {
        AppRun.click(run.current.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        View row = run.current.findViewById(R.id.lucky_draw_layout);
        assertTrue(AppRun.describe(run.current), row.isShown());
        AppRun.tap(row, "Lucky draw");
        run.run(2_000, null);
        View form = run.current.findViewById(R.id.til_invoice_id);
        assertTrue(AppRun.describe(run.current), form != null && form.isShown());
        return form.getRootView();
    }

    private static void agree(AppRun run, View form) throws InterruptedException {
        AppRun.tap(form, "I agree with the terms and conditions");
        run.run(200, null);
    }

    private static void type(AppRun run, View form, int id, String text) throws InterruptedException {
        ((EditText) form.findViewById(id)).setText(text);
        run.run(200, null);
    }

    /** Submit tapped: answers the message of the result dialog the server's answer brings. */
    private static String submit(AppRun run, View form) throws InterruptedException {
        AppRun.click(form.findViewById(R.id.btn_submit));
        run.run(3_000, null);
        return dialogMessage();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }
}
