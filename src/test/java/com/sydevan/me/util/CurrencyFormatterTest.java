/*
 * Tests of price text. CartSpanUtils drops an all-zero fraction and otherwise keeps two decimals,
 * and CurrencyFormatter places the currency stored in PrefManager before or after the amount. Each
 * currency test sets its own currency before formatting, so neither depends on what another test
 * stored.
 */
package com.sydevan.me.util;

import static org.junit.Assert.assertEquals;

import com.sydevan.me.data.preference.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CurrencyFormatterTest {

    @Test
    public void pricesDropAnAllZeroFractionAndKeepAnyOther() {
        assertEquals("12", CartSpanUtils.formatPriceFloat(12f));
        assertEquals("12.50", CartSpanUtils.formatPriceFloat(12.5f));
        assertEquals("+3", CartSpanUtils.formatPriceWithSign(3.0, '+'));
    }

    @Test
    public void aCurrencyWithoutASymbolIsWrittenAsItsCodeAfterThePrice() {
        PrefManager.getInstance().setCurrency("KWD");

        assertEquals("12.50 KWD", CurrencyFormatter.Companion.appendCurrency("12.50").toString());
        // With the same currency, formatAmount puts the code before the amount, while
        // appendCurrency puts it after.
        assertEquals("KWD 12.50", CurrencyFormatter.Companion.formatAmount(12.5).toString());
    }

    @Test
    public void aCurrencyWithASymbolShowsItsGlyphBeforeThePrice() {
        PrefManager.getInstance().setCurrency("AED");

        assertEquals("\uE902 12", CurrencyFormatter.Companion.appendCurrency("12").toString());
    }
}
