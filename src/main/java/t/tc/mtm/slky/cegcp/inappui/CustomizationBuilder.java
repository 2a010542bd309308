package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.db.entity.menu.CustomizationUiDto;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds a product's customisation steps: the configurable (size) options, then the bundle steps
 * of the item selected, with the choices of the cart line being edited or else the menu's
 * defaults; and prices them. Items are keyed "sel1-sel2-sel3", the key the size radio group looks
 * them up by. A dependent step is listed only while a selected link names its position.
 */
public class CustomizationBuilder {

    public ProductDbDto product;
    public CartItemWrapper cartItem;
    public List<CartItemEntry> cartItems;
    public int cartIndex;
    public boolean fromCart;
    public boolean isEditable;

    public HashMap<String, Item> itemsByName = new HashMap<>();
    public ConfigItemSelected configItem;
    public List<ConfigurableProductOption> configurableOptions = new ArrayList<>();
    public Map<Integer, CustomizationDetailRawInterface> bundleOptionsByPosition = new HashMap<>();
    /* the steps that follow the configurable options, for the item selected */
    public List<CustomizationDetailRawInterface> customizations = new ArrayList<>();

    public CustomizationBuilder(ProductDbDto product, CartItemWrapper cartItem, List<CartItemEntry> cartItems,
                                int cartIndex, boolean fromCart, boolean isEditable) {
        this.product = product;
        this.cartItem = cartItem;
        this.cartItems = cartItems;
        this.cartIndex = cartIndex;
        this.fromCart = fromCart;
        this.isEditable = isEditable;
    }

    /**
     * The saved customisation: the cart item given, else the cart line at cartIndex, else null
     * (the menu's defaults).
     */
    public final CustomizationUiDto getSavedCustomization() {
        if (cartItem != null) {
            return cartItem.getCustomization();
        }
        if (cartItems != null) {
            for (CartItemEntry entry : cartItems) {
                if (entry != null && entry.getCartIndex() == cartIndex && entry.getCartItem() != null) {
                    return entry.getCartItem().getCustomization();
                }
            }
        }
        return null;
    }

    public CustomizationSelection build() {
        CustomizationUiDto saved = getSavedCustomization();

        itemsByName = new HashMap<>();
        if (product.getItemsList() != null) {
            for (Item item : product.getItemsList()) {
                itemsByName.put(itemKey(item.getSel1Value(), item.getSel2Value(), item.getSel3Value()), item);
            }
        }

        int selectedSku = saved != null && saved.getSelectedItem() != 0 ? saved.getSelectedItem() : product.getSelectedItem();
        configItem = new ConfigItemSelected();
        configItem.setSelectedItem(selectedSku);
        Item selected = findItemBySku(selectedSku);
        if (selected != null) {
            setSelectedItem(selected);
        }

        // Configurable options: the saved ones keep the user's choice; the menu's get the option
        // of the selected item marked.
        configurableOptions = new ArrayList<>();
        List<ConfigurableProductOption> sourceOptions = saved != null && saved.getSortedConfigurableOptions() != null
                ? saved.getSortedConfigurableOptions() : product.getConfigurableProductOptions();
        for (ConfigurableProductOption option : sourceOptions) {
            ConfigurableProductOption copy = (ConfigurableProductOption) cloneOf(option);
            if (saved == null || saved.getSortedConfigurableOptions() == null) {
                markSelectedOption(copy);
            }
            configurableOptions.add(copy);
        }

        List<BundleProductOptions> menuSteps = menuBundleOptions();
        List<BundleProductOptions> savedSteps = saved != null && saved.getSelectedItem() == configItem.getSelectedItem()
                ? saved.getSortedBundleOptions() : null;
        buildSteps(menuSteps, savedSteps != null ? savedSteps : menuSteps);

        CustomizationSelection selection = new CustomizationSelection();
        selection.customizations = new ArrayList<>(configurableOptions);
        selection.customizations.addAll(customizations);
        selection.bundleOptionsByPosition = bundleOptionsByPosition;
        selection.itemsByName = itemsByName;
        selection.configItem = configItem;
        return selection;
    }

    /**
     * A size (configurable option) was picked: the item with the new selection values becomes the
     * selected item and its bundle steps, with their menu defaults, replace the steps shown.
     */
    public void selectOption(ConfigurableProductOption updated) {
        if (updated == null) {
            return;
        }
        for (int i = 0; i < configurableOptions.size(); i++) {
            if (configurableOptions.get(i).getPosition() == updated.getPosition()) {
                configurableOptions.set(i, updated);
            }
        }
        int sel1 = configItem.getSel1Value();
        int sel2 = configItem.getSel2Value();
        int sel3 = configItem.getSel3Value();
        if (updated.getOptions() != null) {
            for (Option option : updated.getOptions()) {
                if (option.getIsSelected() == 1) {
                    if (updated.getSelIndex() == 1) {
                        sel1 = option.getId();
                    } else if (updated.getSelIndex() == 2) {
                        sel2 = option.getId();
                    } else if (updated.getSelIndex() == 3) {
                        sel3 = option.getId();
                    }
                }
            }
        }
        Item item = itemsByName.get(itemKey(sel1, sel2, sel3));
        if (item != null) {
            setSelectedItem(item);
        }
        List<BundleProductOptions> menuSteps = menuBundleOptions();
        buildSteps(menuSteps, menuSteps);
    }

    public List<CustomizationDetailRawInterface> getCustomizations() {
        return customizations;
    }

    public Map<Integer, CustomizationDetailRawInterface> getBundleOptionsByPosition() {
        return bundleOptionsByPosition;
    }

    /**
     * The title of the item selected, or null without one.
     */
    public String getSelectionKey() {
        return configItem != null && configItem.getItem() != null ? configItem.getItem().getTitle() : null;
    }

    /**
     * Index 0: the unit price (the selected item's price, else the product's final price, plus
     * the chosen options); index 1: the special price plus the same options, or 0 when the
     * product has no special price.
     */
    public List<Float> calculatePrices(List<CustomizationDetailRawInterface> steps) {
        float base = configItem != null && configItem.getItem() != null && configItem.getItem().getFinalPrice() > 0
                ? configItem.getItem().getFinalPrice() : product.getFinalPrice();
        float options = optionsPrice(steps);
        List<Float> prices = new ArrayList<>();
        prices.add(base + options);
        prices.add(product.getSpecialPrice() > 0 ? product.getSpecialPrice() + options : 0f);
        return prices;
    }

    /**
     * A chosen link costs its price times its quantity, a quantity of 0 counting as one; stepper
     * links cost their price times their quantity.
     */
    public static float optionsPrice(List<? extends CustomizationDetailRawInterface> steps) {
        float total = 0f;
        if (steps == null) {
            return total;
        }
        for (CustomizationDetailRawInterface step : steps) {
            if (!(step instanceof BundleProductOptions)) {
                continue;
            }
            BundleProductOptions options = (BundleProductOptions) step;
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

    public static String itemKey(int sel1, int sel2, int sel3) {
        return sel1 + "-" + sel2 + "-" + sel3;
    }

    public final Item findItemBySku(int sku) {
        if (product.getItemsList() != null) {
            for (Item item : product.getItemsList()) {
                if (item.getSku() == sku) {
                    return item;
                }
            }
        }
        return null;
    }

    public final void setSelectedItem(Item item) {
        configItem.setItem(item);
        configItem.setSelectedItem(item.getSku());
        configItem.setSel1Value(item.getSel1Value());
        configItem.setSel2Value(item.getSel2Value());
        configItem.setSel3Value(item.getSel3Value());
    }

    /**
     * The option whose id is the selected item's value at the option's selIndex is selected.
     */
    public final void markSelectedOption(ConfigurableProductOption option) {
        if (option.getOptions() == null) {
            return;
        }
        int value = option.getSelIndex() == 1 ? configItem.getSel1Value()
                : option.getSelIndex() == 2 ? configItem.getSel2Value() : configItem.getSel3Value();
        for (Option choice : option.getOptions()) {
            choice.setIsSelected(choice.getId() == value ? 1 : 0);
        }
    }

    /**
     * The menu's bundle steps: the selected item's when it has any, else the product's.
     */
    public final List<BundleProductOptions> menuBundleOptions() {
        Item item = configItem.getItem();
        if (item != null && item.getBundleProductOptions() != null && !item.getBundleProductOptions().isEmpty()) {
            return item.getBundleProductOptions();
        }
        return product.getBundleProductOptions() != null ? product.getBundleProductOptions() : new ArrayList<>();
    }

    /**
     * Keys the menu's steps by position and lists copies of the chosen steps, leaving out the
     * dependent steps that no selected link names.
     */
    public final void buildSteps(List<BundleProductOptions> menuSteps, List<BundleProductOptions> chosenSteps) {
        bundleOptionsByPosition = new HashMap<>();
        for (BundleProductOptions step : menuSteps) {
            bundleOptionsByPosition.put(step.getPosition(), step);
        }
        Set<Integer> activeDependents = new HashSet<>();
        for (BundleProductOptions step : chosenSteps) {
            for (ProductLinks link : step.getProductLinksList()) {
                if (link.getSelected() == 1 && link.getDependentSteps() != null) {
                    activeDependents.addAll(link.getDependentSteps());
                }
            }
        }
        customizations = new ArrayList<>();
        for (BundleProductOptions step : chosenSteps) {
            if (step.getIsDependent() == 1 && !activeDependents.contains(step.getPosition())) {
                continue;
            }
            customizations.add((BundleProductOptions) cloneOf(step));
        }
    }

    public static Object cloneOf(Object option) {
        try {
            if (option instanceof BundleProductOptions) {
                return ((BundleProductOptions) option).clone();
            }
            return ((ConfigurableProductOption) option).clone();
        } catch (CloneNotSupportedException e) {
            return option;
        }
    }
}
