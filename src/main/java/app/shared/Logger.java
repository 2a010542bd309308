/*
 * Static helpers that pass a tag and message to android.util.Log at debug, info, verbose or error
 * level. Each message goes through String.valueOf first, so a null message is logged as the text
 * "null".
 */
package app.shared;

import android.util.Log;

/**
 * The app's log: every call goes to the Android log.
 */
public class Logger {

    /**
     * Used only by log(String) and v, the two forms that take no tag.
     */
    private static final String TAG = "App";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void print(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /**
     * Log.e appends the throwable's stack trace after the message.
     */
    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    /**
     * Takes no throwable, so only the message text is logged, at error level.
     */
    public static void logException(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }
}
