/*
 * Formats a message with String.format only when arguments are given, and throws
 * IllegalArgumentException with that message when a condition is false.
 */
package t.tc.mtm.slky.cegcp.inappui;

public class Checks {
    public static String format(String message, Object... args) {
        return !ArrayChecks.isEmpty(args) ? String.format(message, args) : message;
    }

    public static void checkArgument(boolean status, String message, Object... args){
        if(!status){
            throw new IllegalArgumentException(format(message, args));
        }
    }
}
