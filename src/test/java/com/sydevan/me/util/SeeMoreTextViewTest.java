/*
 * Robolectric tests of SeeMoreTextView's truncation. Text over a 70-character limit is cut there
 * and gets a clickable " see more" appended. Clicking that link shows the whole text followed by "
 * less" and reports to the toggle listener.
 */
package com.sydevan.me.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SeeMoreTextViewTest {

    /**
     * LONG has 87 characters, and its first 70 end with "sauce", so the collapsed text runs up to
     * "sauce" and then " see more".
     */
    private static final String LONG = "Grilled beef patty, cheese, lettuce, tomato, pickles, onions and sauce on a toasted bun";

    @Test
    public void longTextCollapsesAtTheLimitAndTheLinkExpandsIt() {
        SeeMoreTextView view = new SeeMoreTextView(RuntimeEnvironment.getApplication());
        AtomicBoolean reported = new AtomicBoolean();
        view.setOnToggleListener(reported::set);

        view.setTruncatedText(LONG, false);

        assertEquals(LONG.substring(0, 70) + " see more", view.getText().toString());
        Spanned shown = (Spanned) view.getText();
        ClickableSpan[] links = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The link starts at index 70, right after the kept text, so its span covers the appended
        // " see more" including its leading space.
        assertEquals(70, shown.getSpanStart(links[0]));

        links[0].onClick(view);

        assertEquals(LONG + " less", view.getText().toString());
        assertTrue(reported.get());
    }

    @Test
    public void shortTextStaysWhole() {
        SeeMoreTextView view = new SeeMoreTextView(RuntimeEnvironment.getApplication());

        // "Classic burger" has 14 characters, under the limit, so no link is added and the view
        // stays not expanded.
        view.setTruncatedText("Classic burger", false);

        assertEquals("Classic burger", view.getText().toString());
        assertFalse(view.expanded);
    }
}
