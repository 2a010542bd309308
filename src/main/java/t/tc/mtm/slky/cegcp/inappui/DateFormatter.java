package t.tc.mtm.slky.cegcp.inappui;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the order screens show them: a timestamp in a pattern (the device zone or a given one),
 * or a date text moved from one pattern to another. English digits and month names throughout.
 */
public class DateFormatter {

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(time);
    }

    /** An unknown zone id is read as GMT. */
    public static String formatDateWithZone(long time, String pattern, String timeZoneId) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(time);
    }

    /** A null text or one that does not fit fromPattern gives "". */
    public static String convertFormat(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(toPattern, Locale.ENGLISH)
                    .format(new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            return "";
        }
    }
}
