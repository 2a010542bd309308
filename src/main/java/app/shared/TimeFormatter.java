package app.shared;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the dates and times that orders, stores and time slots carry.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * Rewrites a date text from one pattern to another; "2024-05-01 14:30" from
     * "yyyy-MM-dd HH:mm" to "hh:mm a" gives "02:30 PM". Text that does not parse is returned as is.
     */
    public static String convertFormat(String value, String fromPattern, String toPattern) {
        if (value == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(value);
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return value;
        }
    }

    public static String formatDate(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis) {
        return formatDate(timeMillis, "hh:mm a");
    }
}
