/*
 * Reports connectivity from the ConnectivityManager's active network. Every overload ends in
 * isNetworkAvailable(Context), and the forms with no arguments use the application context.
 */
package app.shared;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sydevan.me.App;

/**
 * Whether the device has a network connection.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing system service or no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(App.getAppContext());
    }

    public static boolean isConnected() {
        return isNetworkAvailable(App.getAppContext());
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
