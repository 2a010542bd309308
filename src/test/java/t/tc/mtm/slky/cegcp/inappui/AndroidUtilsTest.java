/*
 * Checks two helpers in AndroidUtils under Robolectric. highlightSubstring must colour and scale
 * only the first match of a value, and must leave text without that value unspanned. zeroPadding
 * must give one zero per digit only for three to five digits, and two zeros otherwise.
 */
package t.tc.mtm.slky.cegcp.inappui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import androidx.core.content.ContextCompat;

import com.hardees.uae.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidUtilsTest {

    @Test
    public void highlightColoursAndScalesOnlyTheFirstOccurrence() {
        Context context = RuntimeEnvironment.getApplication();
        SpannableString text = AndroidUtils.highlightSubstring("Add 15 more, 15 left", "15", R.color.price_discount, 1.5f, context);

        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        RelativeSizeSpan[] sizes = text.getSpans(0, text.length(), RelativeSizeSpan.class);
        assertEquals(1, colours.length);
        // "15" first appears at index 4 of "Add 15 more, 15 left", so its span runs from 4 to 6.
        // The second "15", at index 13, stays plain, which the counts of one colour span and one
        // size span confirm.
        assertEquals(4, text.getSpanStart(colours[0]));
        assertEquals(6, text.getSpanEnd(colours[0]));
        // Compares against the resolved colour of the resource rather than the resource id, so the
        // test follows any change to the colour value.
        assertEquals(ContextCompat.getColor(context, R.color.price_discount), colours[0].getForegroundColor());
        assertEquals(1, sizes.length);
        assertEquals(1.5f, sizes[0].getSizeChange(), 0f);
    }

    @Test
    public void textWithoutTheValueStaysPlain() {
        SpannableString text = AndroidUtils.highlightSubstring("Free delivery", "15", R.color.price_discount, 1f, RuntimeEnvironment.getApplication());

        assertEquals(0, text.getSpans(0, text.length(), Object.class).length);
    }

    @Test
    public void priceDecimalsPadOnlyThreeToFiveDigits() {
        assertEquals("000", AndroidUtils.zeroPadding(3));
        assertEquals("00000", AndroidUtils.zeroPadding(5));
        // Six and zero both fall outside three to five and give the two-zero default.
        assertEquals("00", AndroidUtils.zeroPadding(6));
        assertEquals("00", AndroidUtils.zeroPadding(0));
    }
}
