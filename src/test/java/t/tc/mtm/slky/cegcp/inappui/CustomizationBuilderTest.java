/*
 * Builds a two-size bundle meal by hand and checks the cart summary that
 * CartSpanUtils.buildBundleSummary makes from it. The summary must name the selected item and its
 * chosen links. A dependent step must appear only when a chosen link names that step's position in
 * its dependentSteps. The helpers fill ProductLinks, BundleProductOptions, Item and Option through
 * their setters, so meal can vary only which drink is chosen.
 */
package t.tc.mtm.slky.cegcp.inappui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.util.CartSpanUtils;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The summary of a meal's choices under its cart line (CartSpanUtils.buildBundleSummary). */
@RunWith(RobolectricTestRunner.class)
public class CustomizationBuilderTest {

    /**
     * selected is 1 for a chosen link and 0 otherwise, as meal passes 1 - shakeSelected and
     * shakeSelected. dependentSteps lists the positions of the steps the link opens, or null for
     * none.
     */
    private static ProductLinks link(int id, String title, int selected, List<Integer> dependentSteps) {
        ProductLinks link = new ProductLinks();
        link.setId(id);
        link.setTitle(title);
        link.setSelected(selected);
        link.setDependentSteps(dependentSteps);
        return link;
    }

    /**
     * Every step here is a radio step. dependent is 1 for the sauce step, which only the shake
     * opens, and 0 for the drink steps.
     */
    private static BundleProductOptions step(int position, int dependent, ProductLinks... links) {
        BundleProductOptions step = new BundleProductOptions();
        step.setPosition(position);
        step.setType("radio");
        step.setIsDependent(dependent);
        step.setProductLinksList(Arrays.asList(links));
        return step;
    }

    /**
     * meal pairs sel1Value 10 with Regular and 20 with Large, the same ids as the two size
     * options.
     */
    private static Item item(int sku, int size, String title, float price, BundleProductOptions... steps) {
        Item item = new Item();
        item.setSku(sku);
        item.setSel1Value(size);
        item.setTitle(title);
        item.setFinalPrice(price);
        item.setBundleProductOptions(Arrays.asList(steps));
        return item;
    }

    private static Option size(int id) {
        Option option = new Option();
        option.setId(id);
        return option;
    }

    /** A meal in two sizes: the regular one's drink step opens a dependent sauce step when a shake is chosen. */
    private static ProductDbDto meal(int shakeSelected) {
        // The size option and setSelectedItem(1) both use 1. The first test expects Regular, the
        // item with sku 1 and size 10, in the summary.
        ConfigurableProductOption sizes = new Gson().fromJson("{\"position\":1,\"selIndex\":1}", ConfigurableProductOption.class);
        sizes.setOptions(Arrays.asList(size(10), size(20)));

        // The menu service sends the type under both names; the app reads bundleTypeId.
        ProductDbDto product = new Gson().fromJson("{\"typeId\":\"bundle_group\",\"bundleTypeId\":\"bundle_group\"}", ProductDbDto.class);
        product.setFinalPrice(20f);
        product.setSelectedItem(1);
        product.setConfigurableProductOptions(Collections.singletonList(sizes));
        // Only Regular has the dependent sauce step. meal(0) chooses Cola, and meal(1) chooses
        // Shake, the link whose dependentSteps names position 2.
        product.setItemsList(Arrays.asList(
                item(1, 10, "Regular", 20f,
                        step(1, 0, link(100, "Cola", 1 - shakeSelected, null), link(101, "Shake", shakeSelected, Collections.singletonList(2))),
                        step(2, 1, link(200, "Chocolate Sauce", 1, null))),
                item(2, 20, "Large", 25f, step(1, 0, link(100, "Cola", 1, null)))));
        return product;
    }

    @Test
    public void theMealSummaryListsTheSelectedSizeAndChoicesButNoDependentStepNoChoiceOpens() {
        // Index 0 of the returned array holds the summary checked here. The null and false
        // arguments are the same in both tests, so only the drink choice differs between them.
        String summary = CartSpanUtils.buildBundleSummary(meal(0), null, false)[0].toString();

        assertTrue(summary, summary.contains("Regular"));
        assertTrue(summary, summary.contains("Cola"));
        // With Cola chosen, no selected link names step 2. The sauce must therefore be left out
        // even though its own link is marked selected.
        assertFalse(summary, summary.contains("Chocolate Sauce"));
    }

    @Test
    public void aChosenLinkOpensItsDependentStepInTheSummary() {
        String summary = CartSpanUtils.buildBundleSummary(meal(1), null, false)[0].toString();

        assertTrue(summary, summary.contains("Shake"));
        assertTrue(summary, summary.contains("Chocolate Sauce"));
        // Cola's selected flag is 0 in meal(1), so a link that is not chosen must not appear.
        assertFalse(summary, summary.contains("Cola"));
    }
}
