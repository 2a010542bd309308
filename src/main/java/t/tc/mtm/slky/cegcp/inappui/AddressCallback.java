package t.tc.mtm.slky.cegcp.inappui;

/**
 * The answer a location screen hands back to the QR scanner when the scanner asks whether a
 * scanned code's brand is the app's and whether its country is the selected one.
 */
public interface AddressCallback {
    void onResult(boolean value);
}
