package app.shared.core.common.util.inappui;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;

/**
 * A choice made on a menu row's options (a drink's size, say): the product, its saved
 * customisation, the row's option groups as chosen and the id of the option picked, as the row's
 * adapter hands it to the screen.
 */
public class CustomizationWrapper {

    public ProductDbDto product;
    public OrderItemWrapper orderItem;
    public List<ConfigurableProductOption> options;
    public int selectedOptionId;

    public static CustomizationWrapper newInstance() {
        return new CustomizationWrapper();
    }

    public void setup(ProductDbDto product, OrderItemWrapper orderItem, List<ConfigurableProductOption> options, int selectedOptionId) {
        this.product = product;
        this.orderItem = orderItem;
        setOptions(options, selectedOptionId);
    }

    public void setOptions(List<ConfigurableProductOption> options, int selectedOptionId) {
        this.options = options;
        this.selectedOptionId = selectedOptionId;
    }
}
