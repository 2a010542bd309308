package t.tc.mtm.slky.cegcp.inappui;

/**
 * The object the pickup, drive-thru, carhop and dine-in screens create when they are made
 * (onCreate) and keep in a field; nothing reads from it, so it holds nothing.
 */
public class DeliveryState {
}
