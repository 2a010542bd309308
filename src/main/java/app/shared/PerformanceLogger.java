/*
 * Lazily created singleton that writes warn, error, info and debug messages to the Android log
 * under one fixed tag; getInstance is synchronized so that concurrent first calls share one
 * instance.
 */
package app.shared;

import android.util.Log;

public class PerformanceLogger {
    public static PerformanceLogger instance;

    public void warn(String msg) {
        Log.w("FirebasePerformance", msg);
    }

    public void error(String msg) {
        Log.e("FirebasePerformance", msg);
    }

    public void info(String msg) {
        Log.i("FirebasePerformance", msg);
    }

    public void debug(String msg) {
        Log.d("FirebasePerformance", msg);
    }

    public static synchronized PerformanceLogger getInstance() {
        if (instance == null)
            instance = new PerformanceLogger();

        return instance;
    }
}
