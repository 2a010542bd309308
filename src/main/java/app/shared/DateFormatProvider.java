/*
 * Gives out UTC time zones, calendars and date formats. ICU skeleton formats, which only exist
 * from Android N (API 24), let the locale decide field order. The legacy java.text formats serve
 * older versions. getTodayCalendar carries the device's local date into UTC, so dates printed with
 * these UTC formats show the same day the user sees.
 */
package app.shared;

import android.annotation.TargetApi;
import android.os.Build;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * UTC calendars and the UTC date formats DateFormatUtils prints with: skeleton formats from
 * Android N on, the medium java.text formats before it.
 */
public final class DateFormatProvider {

    private DateFormatProvider() {}

    public static TimeZone getTimeZone() {
        // Every calendar and format here uses this zone, so values stored as UTC midnight print
        // without a day shift.
        return TimeZone.getTimeZone("UTC");
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance(getTimeZone());
    }

    /** Today's local date as a UTC calendar at midnight. */
    public static Calendar getTodayCalendar() {
        // The default-zone calendar gives the user's local day. For example, 01:00 on the 5th at
        // UTC+4 is still the 21:00 of the 4th in UTC, yet the result is the 5th at 00:00 UTC.
        Calendar today = Calendar.getInstance();
        Calendar utc = getCalendar();
        // clear zeroes the hour, minute, second and millisecond fields, so only the date survives.
        utc.clear();
        utc.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return utc;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static android.icu.text.DateFormat getSkeletonFormat(String skeleton, Locale locale) {
        // A skeleton names the fields, and the locale chooses their order and separators.
        android.icu.text.DateFormat format = android.icu.text.DateFormat.getInstanceForSkeleton(skeleton, locale);
        format.setTimeZone(android.icu.util.TimeZone.getTimeZone("UTC"));
        return format;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getNoYearFormat(Locale locale) {
        return getSkeletonFormat(android.icu.text.DateFormat.ABBR_MONTH_DAY, locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getWithYearFormat(Locale locale) {
        return getSkeletonFormat(android.icu.text.DateFormat.YEAR_ABBR_MONTH_DAY, locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getTimeFormat(Locale locale) {
        return getSkeletonFormat(android.icu.text.DateFormat.HOUR_MINUTE, locale);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static android.icu.text.DateFormat getDateTimeFormat(Locale locale) {
        // Joining the two skeletons asks for the date and the hour and minute in one pattern.
        return getSkeletonFormat(android.icu.text.DateFormat.YEAR_ABBR_MONTH_DAY + android.icu.text.DateFormat.HOUR_MINUTE, locale);
    }

    public static DateFormat getLegacyWithYearFormat(Locale locale) {
        DateFormat format = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
        format.setTimeZone(getTimeZone());
        return format;
    }

    /** The medium date format with its year field and the separators around it taken out. */
    public static DateFormat getLegacyNoYearFormat(Locale locale) {
        SimpleDateFormat format = (SimpleDateFormat) getLegacyWithYearFormat(locale);
        // The regex removes a run of y together with any punctuation and spaces next to it. For
        // example, "MMM d, y" loses ", y" and becomes "MMM d".
        String pattern = format.toPattern().replaceAll("[^\\p{L}'\\s]*\\s*y+\\s*[^\\p{L}'\\s]*", "").trim();
        format.applyPattern(pattern);
        return format;
    }

    public static DateFormat getLegacyFullFormat(Locale locale) {
        // Medium date style with short time style, in UTC.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
        format.setTimeZone(getTimeZone());
        return format;
    }
}
