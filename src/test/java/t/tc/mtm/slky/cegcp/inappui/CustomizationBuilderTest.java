package t.tc.mtm.slky.cegcp.inappui;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomizationBuilderTest {

    private static ProductLinks link(int id, float price, int selected, List<Integer> dependentSteps) {
        ProductLinks link = new ProductLinks();
        link.setId(id);
        link.setPrice(price);
        link.setSelected(selected);
        link.setDependentSteps(dependentSteps);
        return link;
    }

    private static BundleProductOptions step(int position, int dependent, ProductLinks... links) {
        BundleProductOptions step = new BundleProductOptions();
        step.setPosition(position);
        step.setType("radio");
        step.setIsDependent(dependent);
        step.setProductLinksList(Arrays.asList(links));
        return step;
    }

    private static Item item(int sku, int size, String title, float price, BundleProductOptions... steps) {
        Item item = new Item();
        item.setSku(sku);
        item.setSel1Value(size);
        item.setTitle(title);
        item.setFinalPrice(price);
        item.setBundleProductOptions(Arrays.asList(steps));
        return item;
    }

    private static Option size(int id, int selected) {
        Option option = new Option();
        option.setId(id);
        option.setIsSelected(selected);
        return option;
    }

    /** A meal in two sizes: the regular one's drink step opens a dependent sauce step when a shake is chosen. */
    private static ProductDbDto meal(int shakeSelected) {
        ConfigurableProductOption sizes = new Gson().fromJson("{\"position\":1,\"selIndex\":1}", ConfigurableProductOption.class);
        sizes.setOptions(Arrays.asList(size(10, 0), size(20, 0)));

        ProductDbDto product = new ProductDbDto();
        product.setTypeId("bundle_group");
        product.setFinalPrice(20f);
        product.setSelectedItem(1);
        product.setConfigurableProductOptions(Collections.singletonList(sizes));
        product.setItemsList(Arrays.asList(
                item(1, 10, "Regular", 20f,
                        step(1, 0, link(100, 0f, 1 - shakeSelected, null), link(101, 3f, shakeSelected, Collections.singletonList(2))),
                        step(2, 1, link(200, 1f, 1, null))),
                item(2, 20, "Large", 25f, step(1, 0, link(100, 0f, 1, null)))));
        return product;
    }

    @Test
    public void theDefaultsShowTheSelectedSizeAndHideADependentStepNoChoiceOpens() {
        CustomizationBuilder builder = new CustomizationBuilder(meal(0), null, null, 0, false, false);
        CustomizationSelection selection = builder.build();

        assertEquals(1, selection.getConfigItem().getSelectedItem());
        assertEquals(1, ((ConfigurableProductOption) selection.getCustomizations().get(0)).getOptions().get(0).getIsSelected());
        assertEquals(2, selection.getCustomizations().size());
        assertEquals(Arrays.asList(20f, 0f), builder.calculatePrices(selection.getCustomizations()));
    }

    @Test
    public void aChosenLinkAddsItsPriceAndOpensItsDependentStep() {
        CustomizationBuilder builder = new CustomizationBuilder(meal(1), null, null, 0, false, false);
        CustomizationSelection selection = builder.build();

        assertEquals(3, selection.getCustomizations().size());
        assertEquals(2, ((BundleProductOptions) selection.getCustomizations().get(2)).getPosition());
        // 20 for the regular meal, 3 for the shake, 1 for the sauce the shake opened.
        assertEquals(24f, builder.calculatePrices(selection.getCustomizations()).get(0), 0.001f);
    }

    @Test
    public void anotherSizeSelectsItsItemWithItsStepsAndPrice() {
        CustomizationBuilder builder = new CustomizationBuilder(meal(0), null, null, 0, false, false);
        CustomizationSelection selection = builder.build();
        ConfigurableProductOption sizes = (ConfigurableProductOption) selection.getCustomizations().get(0);
        sizes.getOptions().get(0).setIsSelected(0);
        sizes.getOptions().get(1).setIsSelected(1);

        builder.selectOption(sizes);

        assertEquals("Large", builder.getSelectionKey());
        assertEquals(2, selection.getConfigItem().getSelectedItem());
        assertEquals(1, builder.getCustomizations().size());
        assertEquals(25f, builder.calculatePrices(builder.getCustomizations()).get(0), 0.001f);
    }
}
