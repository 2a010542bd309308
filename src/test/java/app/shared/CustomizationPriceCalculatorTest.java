package app.shared;

import static org.junit.Assert.assertEquals;

import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;

import org.junit.Test;

import java.util.Arrays;

public class CustomizationPriceCalculatorTest {

    private static ProductLinks link(float price, int selected, int quantity) {
        ProductLinks link = new ProductLinks();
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
    public void aSavedBundleIsPricedWithTheLinksItsCustomizationChose() {
        ProductDbDto product = new ProductDbDto();
        product.setTypeId("bundle");
        product.setFinalPrice(10f);
        product.setBundleProductOptions(Arrays.asList(step(1, "radio", link(2f, 1, 0), link(5f, 0, 0))));

        CustomizationUiDto saved = new CustomizationUiDto();
        saved.setBundleProductOptions(Arrays.asList(
                step(1, "radio", link(2f, 0, 0), link(5f, 1, 0)),
                step(2, "stepper", link(1.5f, 0, 2))));
        CartCustomization customization = new CartCustomization();
        customization.setCustomization(saved);

        CustomizationPriceCalculator calculator = new CustomizationPriceCalculator(product, customization, null, 0, false);
        assertEquals(18f, calculator.calculatePrice(calculator.getModification().getCustomizationData()), 0.001f);

        CustomizationPriceCalculator defaults = new CustomizationPriceCalculator(product, null, null, 0, false);
        assertEquals(12f, defaults.calculatePrice(defaults.calculate().getCustomizationData()), 0.001f);
    }
}
