/*
 * Checks price formatting: a whole value loses its fraction, other values show two decimals, and
 * formatPrice turns 0.125 into 0.12, not 0.13.
 */
package app.shared;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void pricesShowTheConfiguredDecimalsAndDropAnAllZeroFraction() {
        assertEquals("12", StringUtils.formatFloatPrice(12f));
        assertEquals("12.50", StringUtils.formatFloatPrice(12.5f));
        assertEquals("0.12", StringUtils.formatPrice(0.125));
    }
}
