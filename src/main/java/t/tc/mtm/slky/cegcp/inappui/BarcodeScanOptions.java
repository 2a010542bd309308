/*
 * Holds one shared default instance, built and handed to the base class in a static initializer.
 * It also answers the base class's zzg callback by choosing a result from a numeric operation
 * code.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeScanOptions extends zzeh implements zzfn {
    public static BarcodeScanOptions getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final BarcodeScanOptions DEFAULT_INSTANCE;

    static {
        BarcodeScanOptions barcodeScanOptions = new BarcodeScanOptions();
        DEFAULT_INSTANCE = barcodeScanOptions;
        zzeh.zzV(BarcodeScanOptions.class, barcodeScanOptions);
    }

    private zzeo zzd = zzeh.zzP();

    @Override
    public final Object zzg(int i, Object obj, Object obj2) {
        // The code is shifted down by one before the checks. Code 1 gives the byte 1, code 3 gives
        // zzS on the default instance and a field table, code 4 a new empty instance, code 5 a new
        // builder, and code 6 the default instance. Any other code, including 2, gives null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new BarcodeScanOptionsBuilder(null);
                }
                return new BarcodeScanOptions();
            }
            Object[] objArr = {"", BarcodeScanOptionsInfo.class};
            return zzeh.zzS(DEFAULT_INSTANCE, "", objArr);
        }
        return (byte) 1;
    }
}
