package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.model.Item;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a CustomizationBuilder makes of a product and its cart item: the customisation steps in
 * order, the bundle options by position, the items by name and the configurable item selected.
 */
public class CustomizationSelection {

    public List<CustomizationDetailRawInterface> customizations;
    public Map<Integer, CustomizationDetailRawInterface> bundleOptionsByPosition;
    public HashMap<String, Item> itemsByName = new HashMap<>();
    public ConfigItemSelected configItem;

    public List<CustomizationDetailRawInterface> getCustomizations() {
        return customizations;
    }

    public Map<Integer, CustomizationDetailRawInterface> getBundleOptionsByPosition() {
        return bundleOptionsByPosition;
    }

    public HashMap<String, Item> getItemsByName() {
        return itemsByName;
    }

    public ConfigItemSelected getConfigItem() {
        return configItem;
    }
}
