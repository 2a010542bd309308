package app.common.core.shared.support.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks a clock time the user picked, written "h:mm a" (e.g. "7:30 PM") or "HH:mm" ("19:30").
 */
public final class TimeValidator {

    private TimeValidator() {
    }

    /** True only when the whole text is one time in either form. */
    public static boolean isValidTime(String text) {
        if (text == null) {
            return false;
        }
        for (String pattern : new String[]{"h:mm a", "HH:mm"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            if (format.parse(text, position) != null && position.getIndex() == text.length()) {
                return true;
            }
        }
        return false;
    }
}
