package app.shared;

import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.CustomizationData;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What a saved cart customization makes of a product, and its price: the bundle steps of the item
 * selected with the customization's choices, or the menu's defaults when there is no
 * customization. A dependent step is listed only while a selected link names its position.
 */
public class CustomizationPriceCalculator {

    public ProductDbDto product;
    public CartCustomization customization;
    public CustomizationData modification;

    /**
     * The cart lines, index and from-cart flag name the cart line being edited; the callers here
     * always pass the customization itself, so they are not kept.
     */
    public CustomizationPriceCalculator(ProductDbDto product, CartCustomization customization,
                                        List<CartItem> cartItems, int cartIndex, boolean fromCart) {
        this.product = product;
        this.customization = customization;
    }

    public CustomizationData getModification() {
        if (modification == null) {
            modification = calculate();
        }
        return modification;
    }

    public CustomizationData calculate() {
        CustomizationUiDto saved = customization != null ? customization.getCustomization() : null;
        CustomizationData data = new CustomizationData();

        int selectedSku = saved != null && saved.getSelectedItem() != 0 ? saved.getSelectedItem() : product.getSelectedItem();
        ConfigItemSelected configItem = new ConfigItemSelected();
        configItem.setSelectedItem(selectedSku);
        List<Item> items = saved != null && saved.getItems() != null ? saved.getItems() : product.getItemsList();
        if (items != null) {
            for (Item item : items) {
                if (item == null) {
                    continue;
                }
                data.getItemHashMap().put(item.getSel1Value() + "-" + item.getSel2Value() + "-" + item.getSel3Value(), item);
                if (item.getSku() == selectedSku) {
                    configItem.setItem(item);
                    configItem.setSel1Value(item.getSel1Value());
                    configItem.setSel2Value(item.getSel2Value());
                    configItem.setSel3Value(item.getSel3Value());
                }
            }
        }
        data.setcOnfigItemSelected(configItem);

        // The menu's steps by position; the chosen steps are the selected item's when it has any,
        // else the customization's (or the menu's) bundle options.
        HashMap<Integer, CartLineItem> menuSteps = new HashMap<>();
        if (product.getBundleProductOptions() != null) {
            for (BundleProductOptions step : product.getBundleProductOptions()) {
                menuSteps.put(step.getPosition(), step);
            }
        }
        data.setActualProductsMap(menuSteps);

        List<BundleProductOptions> chosen;
        Item selected = configItem.getItem();
        if (selected != null && selected.getBundleProductOptions() != null && !selected.getBundleProductOptions().isEmpty()) {
            chosen = selected.getBundleProductOptions();
        } else if (saved != null && saved.getBundleProductOptions() != null) {
            chosen = saved.getBundleProductOptions();
        } else {
            chosen = product.getBundleProductOptions() != null ? product.getBundleProductOptions() : new ArrayList<>();
        }
        Set<Integer> activeDependents = new HashSet<>();
        for (BundleProductOptions step : chosen) {
            for (ProductLinks link : step.getProductLinksList()) {
                if (link.getSelected() == 1 && link.getDependentSteps() != null) {
                    activeDependents.addAll(link.getDependentSteps());
                }
            }
        }
        List<CartLineItem> lines = new ArrayList<>();
        for (BundleProductOptions step : chosen) {
            if (step.getIsDependent() == 1 && !activeDependents.contains(step.getPosition())) {
                continue;
            }
            lines.add(step);
        }
        data.setCustomizationData(lines);
        modification = data;
        return data;
    }

    /**
     * The unit price: the selected item's price (else the product's final price) plus the chosen
     * links, each its price times its quantity (a quantity of 0 counting as one; stepper links
     * their price times their quantity).
     */
    public Float calculatePrice(List<CartLineItem> lines) {
        ConfigItemSelected configItem = getModification().getcOnfigItemSelected();
        float total = configItem.getItem() != null && configItem.getItem().getFinalPrice() > 0
                ? configItem.getItem().getFinalPrice() : product.getFinalPrice();
        if (lines == null) {
            return total;
        }
        for (CartLineItem line : lines) {
            if (!(line instanceof BundleProductOptions)) {
                continue;
            }
            BundleProductOptions options = (BundleProductOptions) line;
            boolean stepper = "stepper".equalsIgnoreCase(options.getType());
            for (ProductLinks link : options.getProductLinksList()) {
                if (stepper) {
                    total += link.getPrice() * link.getSelectionQty();
                } else if (link.getSelected() == 1) {
                    total += link.getPrice() * Math.max(link.getSelectionQty(), 1);
                }
            }
        }
        return total;
    }
}
