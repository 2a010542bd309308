/*
 * Shared single Provider instance exposed through a static getter.
 */
package t.tc.mtm.slky.cegcp.inappui;

public class DefaultProvider implements Provider {
    public static final DefaultProvider INSTANCE = new DefaultProvider();

    public static Provider getInstance() {
        return INSTANCE;
    }
}
