package t.tc.mtm.slky.cegcp.inappui;

/**
 * The shared values the app's requests carry: the settings that name the platform its menu data
 * is built for, and the device id the sign-in at brand sets before its request. One instance,
 * made by its holder.
 */
public class NetworkHeaders {

    public static final NetworkHeaders instance = Holder.INSTANCE;

    public final Settings settings = new Settings();

    private String amrDeviceId;

    public void setAmrDeviceId(String amrDeviceId) {
        this.amrDeviceId = amrDeviceId;
    }

    public static final class Holder {
        public static final NetworkHeaders INSTANCE = new NetworkHeaders();
    }

    public static final class Settings {
        private String platform = "";

        public String getPlatform() {
            return platform;
        }
    }
}
