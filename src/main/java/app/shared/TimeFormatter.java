package app.shared;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the dates and times that orders, stores and time slots carry.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /**
     * Rewrites a date text from one pattern to another; "2024-05-01 14:30" from
     * "yyyy-MM-dd HH:mm" to "hh:mm a" gives "02:30 PM". A text in UTC (a pattern ending in 'Z', as
     * a store's hours) is shown in the app's time zone. Text that does not parse is returned as is.
     */
    public static String convertFormat(String value, String fromPattern, String toPattern) {
        if (value == null) {
            return "";
        }
        try {
            SimpleDateFormat from = new SimpleDateFormat(fromPattern, Locale.ENGLISH);
            SimpleDateFormat to = new SimpleDateFormat(toPattern, Locale.ENGLISH);
            if (fromPattern.endsWith("'Z'")) {
                from.setTimeZone(TimeZone.getTimeZone("UTC"));
                to.setTimeZone(appZone());
            }
            return to.format(from.parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /** The date in the app's time zone (the current country's). */
    public static String formatDate(long timeMillis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(appZone());
        return format.format(new Date(timeMillis));
    }

    /** The current country's time zone; the device's while no config is kept. */
    private static TimeZone appZone() {
        String zone = AppPreferences.getInstance().getTimeZone();
        return zone == null || zone.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(zone);
    }

    public static String formatTime(long timeMillis) {
        return formatDate(timeMillis, "hh:mm a");
    }

    /** The date in the given time zone (the device's when null). */
    public static String formatDate(long timeMillis, String timeZone, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        if (timeZone != null) {
            format.setTimeZone(TimeZone.getTimeZone(timeZone));
        }
        return format.format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis, String timeZone) {
        return formatDate(timeMillis, timeZone, "hh:mm a");
    }

    /** The day relative to today in the given time zone, the device's when null ("Today", "Tomorrow", "In 3 days"). */
    public static String formatRelative(long timeMillis, String timeZone) {
        TimeZone zone = timeZone != null ? TimeZone.getTimeZone(timeZone) : TimeZone.getDefault();
        long now = System.currentTimeMillis();
        // The days between the two dates of that zone, told as that many whole days from now.
        long days = (timeMillis + zone.getOffset(timeMillis)) / DateUtils.DAY_IN_MILLIS - (now + zone.getOffset(now)) / DateUtils.DAY_IN_MILLIS;
        return DateUtils.getRelativeTimeSpanString(now + days * DateUtils.DAY_IN_MILLIS, now, DateUtils.DAY_IN_MILLIS).toString();
    }

    /** Whole minutes from start to end; 0 when either is not known (0). */
    public static long elapsed(long startMillis, long endMillis) {
        if (startMillis == 0L || endMillis == 0L) {
            return 0L;
        }
        return (endMillis - startMillis) / 60000L;
    }
}
