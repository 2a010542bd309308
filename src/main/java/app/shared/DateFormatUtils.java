package app.shared;

import android.content.Context;
import android.os.Build;
import android.text.format.DateUtils;

import androidx.core.util.Pair;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtils {

    /**
     * Formats a start and end date as a pair of strings.
     */
    public static Pair<String, String> formatDateRange(Long startTimeMs, Long endTimeMs) {
        return formatDateRangeWith(startTimeMs, endTimeMs, null);
    }

    /**
     * Formats a start and end date as a pair of strings, using the given format if there is one.
     */
    public static Pair<String, String> formatDateRangeWith(Long startTimeMs, Long endTimeMs, SimpleDateFormat dateFormat) {
        // if both are null, return pair of null nulls
        if(startTimeMs == null && endTimeMs == null) {
            return Pair.create(null, null);
        }

        // if start is null, only the end is formatted
        if(startTimeMs == null) {
            // A lone date follows formatDateWith, so its year appears only when it differs from
            // today's.
            return Pair.create(null, formatDateWith(endTimeMs, dateFormat));
        }

        // if end is null, only the start is formatted
        if(endTimeMs == null) {
            return Pair.create(formatDateWith(startTimeMs, dateFormat), null);
        }

        // at this point, we know both aren't null, and there is a valid date range to work with

        Calendar today = DateFormatProvider.getTodayCalendar();
        Calendar startCal = DateFormatProvider.getCalendar();
        startCal.setTimeInMillis(startTimeMs);
        Calendar endCal = DateFormatProvider.getCalendar();
        endCal.setTimeInMillis(endTimeMs);

        // If the dateFormat is defined, both dates are formatted with it.
        if(dateFormat != null) {
            // A supplied format wins over every year rule, although the calendars above are still
            // built.
            Date startDate = new Date(startTimeMs);
            Date endDate = new Date(endTimeMs);
            return Pair.create(dateFormat.format(startDate), dateFormat.format(endDate));
        }

        // same year: the year is left out, except on the end date when it is not the current year
        if(startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)) {

            // Both dates share one year here, so only the start year is compared with today.
            if(startCal.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                return Pair.create(formatDateNoYearLocale(startTimeMs, Locale.getDefault()), formatDateNoYearLocale(endTimeMs, Locale.getDefault()));
            }
            else {
                return Pair.create(formatDateNoYearLocale(startTimeMs, Locale.getDefault()), formatDateWithYearLocale(endTimeMs, Locale.getDefault()));
            }
        }
        // different years: both dates show their year
        else {
            return Pair.create(formatDateWithYearLocale(startTimeMs, Locale.getDefault()), formatDateWithYearLocale(endTimeMs, Locale.getDefault()));
        }
    }



    /**
     * Formats without the year when the date is in the current year, otherwise with the year.
     */
    public static String formatDate(long dateTimeMs) {
        return formatDateWith(dateTimeMs, null);
    }



    /**
     * A given format overrides the year check. Without one, the year is shown only when it differs
     * from today's year as read from DateFormatProvider's calendars.
     */
    public static String formatDateWith(long dateTimeMs, SimpleDateFormat dateFormat) {
        Calendar today = DateFormatProvider.getTodayCalendar();
        Calendar date = DateFormatProvider.getCalendar();
        date.setTimeInMillis(dateTimeMs);

        if(dateFormat != null) {
            return dateFormat.format(new Date(dateTimeMs));
        }

        if(today.get(Calendar.YEAR) == date.get(Calendar.YEAR)) {
            return formatDateNoYear(dateTimeMs);
        }
        else {
            return formatDateWithYear(dateTimeMs);
        }
    }

    public static String formatDateNoYear(long dateTimeMs) {
        return formatDateNoYearLocale(dateTimeMs, Locale.getDefault());
    }

    public static String formatDateNoYearLocale(long dateTimeMs, Locale locale) {
        // Android N and newer use one set of formats, and older versions fall back to the legacy
        // ones.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return DateFormatProvider.getNoYearFormat(locale).format(new Date(dateTimeMs));
        else
            return DateFormatProvider.getLegacyNoYearFormat(locale).format(new Date(dateTimeMs));
    }

    public static String formatTime(long dateTimeMs) {
        return formatTimeLocale(dateTimeMs, Locale.getDefault());
    }

    public static String formatTimeLocale(long dateTimeMs, Locale locale) {
        // Below Android N this uses the legacy full format, the same one formatDateTimeLocale uses
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return DateFormatProvider.getTimeFormat(locale).format(new Date(dateTimeMs));
        else
            return DateFormatProvider.getLegacyFullFormat(locale).format(new Date(dateTimeMs));
    }

    public static String formatLocalDateTime(Context context, long dateTimeUtcMs) {
        TimeZone tz = TimeZone.getDefault();
        // The default zone's offset at that instant is subtracted before formatting; at UTC+4 that
        // is 14,400,000 ms.
        Long localTime = dateTimeUtcMs - tz.getOffset(dateTimeUtcMs);
        // Month and year only
        int flags = DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_NO_MONTH_DAY;
        return DateUtils.formatDateTime(context, localTime, flags);
    }

    public static String formatDateWithYear(long dateTimeMs) {
        return formatDateWithYearLocale(dateTimeMs, Locale.getDefault());
    }

    public static String formatDateWithYearLocale(long dateTimeMs, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return DateFormatProvider.getWithYearFormat(locale).format(new Date(dateTimeMs));
        else
            return DateFormatProvider.getLegacyWithYearFormat(locale).format(new Date(dateTimeMs));
    }

    public static String formatDateTime(long dateTimeMs) {
        return formatDateTimeLocale(dateTimeMs, Locale.getDefault());
    }

    public static String formatDateTimeLocale(long dateTimeMs, Locale locale) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return DateFormatProvider.getDateTimeFormat(locale).format(new Date(dateTimeMs));
        else
            return DateFormatProvider.getLegacyFullFormat(locale).format(new Date(dateTimeMs));
    }
}
