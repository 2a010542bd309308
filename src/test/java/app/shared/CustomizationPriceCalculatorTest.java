/*
 * Builds a bundle product and a saved customization from the step and link helpers, then asks
 * CartSyncTask2.applyProductPrice to re-price the saved choice. The product holds the current link
 * prices. The saved copy holds old prices and which links were picked: selected for the radio
 * step, selectionQty for the stepper.
 */
package app.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A saved bundle line is re-priced from the menu when the cart syncs (CartSyncTask2). */
@RunWith(RobolectricTestRunner.class)
public class CustomizationPriceCalculatorTest {

    /**
     * The tests pass 0 or 1 for selected and a count for quantity; every other field keeps its
     * default.
     */
    private static ProductLinks link(int id, float price, int selected, int quantity) {
        ProductLinks link = new ProductLinks();
        link.setId(id);
        link.setPrice(price);
        link.setSelected(selected);
        link.setSelectionQty(quantity);
        return link;
    }

    private static BundleProductOptions step(int position, String type, ProductLinks... links) {
        BundleProductOptions step = new BundleProductOptions();
        step.setPosition(position);
        step.setType(type);
        step.setProductLinksList(Arrays.asList(links));
        return step;
    }

    @Test
    public void aSavedBundleTakesTheMenuPriceOfTheLinksItsCustomizationChose() {
        ProductDbDto product = new ProductDbDto();
        product.setTypeId("bundle");
        product.setFinalPrice(10f);
        product.setBundleProductOptions(Arrays.asList(
                step(1, "radio", link(1, 2f, 1, 0), link(2, 5f, 0, 0)),
                step(2, "stepper", link(3, 1.5f, 0, 0))));

        // Saved when the chosen drink cost 4; the menu now asks 5 for it.
        CustomizationUiDto saved = new CustomizationUiDto();
        // The product marks link 1 as selected, yet the expected 18 counts link 2 at the product's
        // 5. The saved choice decides which links count and the product only supplies their
        // prices.
        saved.setBundleProductOptions(Arrays.asList(
                step(1, "radio", link(1, 2f, 0, 0), link(2, 4f, 1, 0)),
                step(2, "stepper", link(3, 1.5f, 0, 2))));
        CartCustomization customization = new CartCustomization();
        customization.setCustomization(saved);

        // false is the expected result for this input; the new prices are read back from the same
        // customization object.
        assertFalse(new CartSyncTask2().applyProductPrice(customization, product));
        // 10 for the bundle, 5 for the drink, 2 x 1.5 for the sauces.
        assertEquals(18f, customization.getCustomization().getSellingPrice(), 0.001f);
        assertEquals(18f, customization.getCustomization().getOriginalPrice(), 0.001f);
    }
}
