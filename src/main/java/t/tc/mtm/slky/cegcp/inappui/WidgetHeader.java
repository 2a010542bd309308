package t.tc.mtm.slky.cegcp.inappui;

/**
 * The header a home widget may carry (HomeWidgets.header), also the menu's product-update event
 * (MenuViewModel.getProductUpdates) whose id the home opens as a store's menu. HomeWidgets compares
 * two headers with equals.
 */
public class WidgetHeader {

    public String id;

    public String getId() {
        return id;
    }
}
