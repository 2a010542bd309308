/*
 * Static logging entry points; formatMessage puts a fixed label and ": " before the text it is
 * given and returns the result.
 */
package t.tc.mtm.slky.cegcp.inappui;

public class DebugLog2  {
    public static void logVerbose(String parentTag, String msg) {
    }

    public static void logDebug(String parentTag, String msg) {
        formatMessage(parentTag);
    }

    public static void logError(String parentTag, String msg) {
        formatMessage(parentTag);
    }

    public static String formatMessage(String msg) {
        return "SecurityComp10300302" + ": " + msg;
    }
}
