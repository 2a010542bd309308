package t.tc.mtm.slky.cegcp.inappui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.TimeZone;

/**
 * The device values sent with API calls and analytics: id, model, maker and time zone.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The device's ANDROID_ID, or "" where the device has none. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceName() {
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
