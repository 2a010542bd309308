package t.tc.mtm.slky.cegcp.inappui;

/**
 * A switch that turns the home's QR ordering off whatever the store settings say; off (feature
 * allowed) unless set.
 */
public class FeatureGate {

    public static boolean disabled;

    public static boolean isDisabled() {
        return disabled;
    }
}
