package t.tc.mtm.slky.cegcp.inappui;

/**
 * The header a home widget may carry (HomeWidgets.header). HomeWidgets compares two headers with
 * equals; nothing else reads it.
 */
public class WidgetHeader {
}
