/*
 * Message class with two zzdf fields, four floats, an int and two strings, whose constructor sets
 * non-zero defaults: floats 0.25, 0.25, 0.5 and 0.85 and int 1. A single DEFAULT_INSTANCE is built
 * and registered through zzeh.zzV in the static block, and newBuilder and zzg hand it out or
 * derive new objects from it.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ScanConfig extends zzeh implements zzfn {
    private static final ScanConfig DEFAULT_INSTANCE;
    /**
     * Presence bits: setPrimaryMessage sets 2 and setSecondaryMessage sets 8; no other bit is set
     * in this class.
     */
    private int bitField0;
    private zzdf primaryMessage;
    private float floatOne;
    private float floatTwo;
    private float floatThree;
    private float floatFour;
    private int intField;
    private zzdf secondaryMessage;
    private String stringField;
    private String secondString;

    public ScanConfig() {
        this.stringField = "";
        this.primaryMessage = zzdf.zzb;
        this.secondString = "";
        this.secondaryMessage = zzdf.zzb;
        this.floatOne = 0.25F;
        this.floatTwo = 0.25F;
        this.floatThree = 0.5F;
        this.floatFour = 0.85F;
        this.intField = 1;
    }

    public static ScanConfigBuilder newBuilder() {
        return (ScanConfigBuilder) DEFAULT_INSTANCE.zzG();
    }

    public static ScanConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setPrimaryMessage(ScanConfig scanConfig, zzdf message) {
        // getClass() throws NullPointerException for a null message before any field changes.
        message.getClass();
        scanConfig.bitField0 |= 2;
        scanConfig.primaryMessage = message;
    }

    public static void setSecondaryMessage(ScanConfig scanConfig, zzdf message) {
        message.getClass();
        scanConfig.bitField0 |= 8;
        scanConfig.secondaryMessage = message;
    }

    @Override
    public final Object zzg(int method, Object input, Object extra) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = new Object[]{"", "", "", "", "", "", "", "", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "",
                        objects);
            }
            case 3:
                return new ScanConfig();
            case 4:
                return new ScanConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new ScanConfig();
        zzeh.zzV(ScanConfig.class, DEFAULT_INSTANCE);
    }
}
