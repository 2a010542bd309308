/*
 * Formats, parses and compares dates and times, mostly with SimpleDateFormat under a fixed locale
 * and a zone taken from an argument, the PrefManager preference or a default of Asia/Dubai. The
 * opening-hours checks start in applyOpeningHours or applyOpeningHoursToDto, which read the
 * SessionClock time, build an unpadded H:m:s string, pick that weekday's slot list from DisplayDay
 * and hand it to applyMatchingTime or its DTO variant, which test each slot with isInsideWindow.
 * The date picker path builds an English-locale context, bounds and shows the dialog, then
 * restyles its views with applyFont. Every method is static.
 */
package t.tc.mtm.slky.cegcp.inappui;

import androidx.core.content.res.ResourcesCompat;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.hardees.uae.R;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.homeresponse.DisplayDay;
import com.sydevan.me.data.model.homeresponse.Time;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility helpers for date and time operations.
 */
public class DateUtils2 {
    /**
     * isTimeInRange formats and reparses the current moment with this pattern and builds its
     * bounds as currentDateInZone output, a space and the caller's time, so those times must be in
     * HH:mm form to parse.
     */
    public static String DATE_TIME_PATTERN = "dd-MMM-yyyy HH:mm";
    /**
     * currentDateInZone formats with this, and its output must match the date part of
     * DATE_TIME_PATTERN for the concatenation in isTimeInRange to parse.
     */
    public static String DATE_PATTERN = "dd-MMM-yyyy";
    public static String TIME_PATTERN_12H = "hh:mm a";
    public static String NUMERIC_DATE_PATTERN = "dd-MM-yyyy";

    // --- DatePicker Methods ---

    /**
     * Receives the picked date: day of month, the 0-based month as DatePicker gives it, and year.
     */
    public interface DateSelectedListener {
        void onDateSelected(int dayOfMonth, int month, int year);
    }

    /**
     * Reorders the dialog's year, month, day into the listener's day, month, year order; the month
     * stays 0-based and the view is ignored. A null listener turns the pick into a no-op.
     */
    public static void notifyDateSet(DateSelectedListener listener, DatePicker view, int year, int month, int dayOfMonth) {
        if (listener != null) {
            listener.onDateSelected(dayOfMonth, month, year);
        }
    }

    /**
     * Show a DatePickerDialog limited to dates between 120 and 10 years ago, styled with the app font.
     */
    public static void showDatePicker(Activity mActivity, DateSelectedListener onDateSetListener) {
        // A null or finishing activity shows nothing, and the listener is never called.
        if (!isActivityAlive(mActivity)) return;

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Building the dialog on an English-locale context makes the picker's month and day names
        // render in English whatever the app language is.
        Context english = englishLocaleContext(mActivity);
        DatePickerDialog datePickerDialog = new DatePickerDialog(english, R.style.AppDatePickerDialogStyle,
                (view, year1, monthOfYear, dayOfMonth) ->
                        notifyDateSet(onDateSetListener, view, year1, monthOfYear, dayOfMonth),
                year, month, day);
        // The latest selectable day is ten years before now and the earliest 120 years before now,
        // both measured from the device clock at call time.
        Calendar calMax = Calendar.getInstance();
        calMax.add(Calendar.YEAR, -10);

        Calendar calMin = Calendar.getInstance();
        calMin.add(Calendar.YEAR, -120);

        datePickerDialog.getDatePicker().setMaxDate(calMax.getTimeInMillis());
        datePickerDialog.getDatePicker().setMinDate(calMin.getTimeInMillis());

        // Fonts are applied only after show() because the dialog creates its window views and
        // buttons then; AlertDialog.getButton returns null before that.
        datePickerDialog.show();

        // Walks the whole decor view when a window exists, otherwise only the DatePicker subtree.
        applyFont(datePickerDialog.getWindow() != null
                ? datePickerDialog.getWindow().getDecorView()
                : datePickerDialog.getDatePicker());

        Button positiveButton = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button negativeButton = datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        applyFont(positiveButton);
        applyFont(negativeButton);
    }

    /**
     * Uses ROOT symbols and the device zone; parse with a ParsePosition returns null instead of
     * throwing when the text does not match.
     */
    public static Date parseWithLocale(String date, String format) {
        return new SimpleDateFormat(format, DateFormatSymbols.getInstance(Locale.ROOT)).parse(date, new ParsePosition(0));

    }

    /**
     * Convert a date string from GMT to the user preference timezone.
     */
    public static Date convertDateBetweenZones(String fromPattern, String toPattern, String date) {
        // Reads date as a GMT time in fromPattern, formats that instant in the PrefManager zone
        // with toPattern, then rebuilds a Date from the text with the deprecated Date(String)
        // parser, which reads it in the device zone. A ParseException is logged and gives null; an
        // IllegalArgumentException from Date(String) is not caught here.
        Date dateR = null;
        try {
            SimpleDateFormat ft = new SimpleDateFormat(fromPattern, Locale.US);
            ft.setTimeZone(TimeZone.getTimeZone("gmt"));
            SimpleDateFormat targetFormat = new SimpleDateFormat(toPattern, Locale.US);
            targetFormat.setTimeZone(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            String d = targetFormat.format(ft.parse(date));
            dateR = new Date(d);
        } catch (ParseException e) {
            AppUtils.logException(e);
        }
        return dateR;
    }
    /**
     * Formats the device clock's current instant as DATE_PATTERN in the given zone; a null or
     * blank id falls back to Asia/Dubai, and an unrecognized id becomes GMT as
     * TimeZone.getTimeZone does.
     */
    public static String currentDateInZone(String timeZoneId) {
        Date now = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN, DateFormatSymbols.getInstance(Locale.ROOT));
        df.setTimeZone(TimeZone.getTimeZone(CartSpanUtils.isNullOrBlank(timeZoneId) ? "Asia/Dubai" : timeZoneId));
        return df.format(now);
    }

    /**
     * Maps the device-zone weekday to 0 for Sunday through 6 for Saturday; Sunday is the one day
     * handled by the default branch.
     */
    public static int dayOfWeekIndex() {
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY: return 1;
            case Calendar.TUESDAY: return 2;
            case Calendar.WEDNESDAY: return 3;
            case Calendar.THURSDAY: return 4;
            case Calendar.FRIDAY: return 5;
            case Calendar.SATURDAY: return 6;
            default: return 0;
        }
    }
    /**
     * Unlike parseWithLocale, a mismatch is logged and returns null; US month names and the device
     * zone apply.
     */
    public static Date parseWithPattern(String pattern, String date) {
        DateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            AppUtils.logException(e);
            return null;
        }
    }

    /**
     * Converts a 24-hour hour to 12-hour text with two-digit minutes but an unpadded hour: 0,5
     * gives 12:05 AM, 12,30 gives 12:30 PM and 13,7 gives 1:07 PM. There is no range check, so 25
     * yields 13 PM.
     */
    public static String formatTime12h(int hour, int minute) {
        String amPm = (hour > 12) ? "PM" : (hour == 0) ? "AM" : (hour == 12) ? "PM" : "AM";

        int hourIn12Hour = (hour > 12) ? hour - 12 : (hour == 0) ? 12 : hour;

        String minuteStr = (minute < 10) ? "0" + minute : String.valueOf(minute);

        return hourIn12Hour + ":" + minuteStr + " " + amPm;
    }

    /**
     * Tests the slots in order and stops at the first whose strict from-to window holds
     * currentTime, copying only that slot's end onto the cart item's product. A null list gives
     * false, and an exception in any slot ends the search with false rather than trying later
     * slots.
     */
    public static boolean applyMatchingTime(List<Time> timeList, String currentTime, CartItem cartTable) {
        if (timeList == null) return false;
        for (Time slot : timeList) {
            try {
                if (isInsideWindow(currentTime, slot.getFrom(), slot.getTo())) {
                    cartTable.getProduct().setTo(slot.getTo());
                    return true;
                }
            } catch (Exception ignored) {
                break;
            }
        }
        return false;
    }
    /**
     * Same search as applyMatchingTime, but both bounds of the matching slot are written onto the
     * DTO.
     */
    public static boolean applyMatchingTimeToDto(List<Time> timeList, String currentTime, ProductDbDto dto) {
        if (timeList == null) return false;
        for (Time slot : timeList) {
            try {
                if (isInsideWindow(currentTime, slot.getFrom(), slot.getTo())) {
                    dto.setTo(slot.getTo());
                    dto.setFrom(slot.getFrom());
                    return true;
                }
            } catch (Exception ignored) {
                break;
            }
        }
        return false;
    }

    /**
     * Copies the base configuration with the locale set to English and returns a wrapper themed
     * with AppDatePickerDialogStyle whose getResources builds a fresh configuration context on
     * every call, so resources resolve in English.
     */
    public static Context englishLocaleContext(Context base) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(Locale.ENGLISH);

        return new ContextThemeWrapper(base, R.style.AppDatePickerDialogStyle) {
            @Override
            public Resources getResources() {
                return base.createConfigurationContext(config).getResources();
            }
        };
    }public static void applyFont(View view) {
        // Recursively sets the regular font on every TextView in the tree, Buttons included; other
        // leaf views are left alone. The font is loaded again at each node, and Typeface.DEFAULT
        // is used when loading returns null.
        if (view == null) return;
         
        Typeface regular = ResourcesCompat.getFont(view.getContext(), R.font.rubik_regular);
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(
                    regular != null ? regular : Typeface.DEFAULT,
                    Typeface.NORMAL);
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int i = 0; i < parent.getChildCount(); i++) {
                applyFont(parent.getChildAt(i));
            }
        }
    }

    /**
     * Takes the current wall-clock time in the zone as text, then reparses it and both bounds with
     * parseWithLocale so all three share the device zone and compare as that zone's local times.
     * Bounds are inclusive: with 10:00 and 23:00, a zone time of 14:30 gives true. A window that
     * crosses midnight, such as 22:00 to 02:00, never matches, and any failure, including a null
     * from an unparsable bound, gives false.
     */
    public static boolean isTimeInRange(String str_m_time, String str_M_time, String timeZoneId) {
        boolean result = false;
        try {
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_PATTERN, DateFormatSymbols.getInstance(Locale.ROOT));
            String tz = !CartSpanUtils.isNullOrBlank(timeZoneId) ? timeZoneId : "Asia/Dubai";
            dateFormat.setTimeZone(TimeZone.getTimeZone(tz));
            String c_time = dateFormat.format(date);

            String c = currentDateInZone(timeZoneId);

            Calendar cal_c_time = Calendar.getInstance();
            cal_c_time.setTime(parseWithLocale(c_time, DATE_TIME_PATTERN));

            Calendar cal_m_time = Calendar.getInstance();
            cal_m_time.setTime(parseWithLocale(c + " " + str_m_time, DATE_TIME_PATTERN));

            Calendar cal_M_time = Calendar.getInstance();
            cal_M_time.setTime(parseWithLocale(c + " " + str_M_time, DATE_TIME_PATTERN));

            if ((cal_c_time.getTimeInMillis() >= cal_m_time.getTimeInMillis()) &&
                    cal_c_time.getTimeInMillis() <= cal_M_time.getTimeInMillis()) {
                result = true;
            }
        }catch(Exception e){

        }
            return result;
    }

    /**
     * Both ends are exclusive, so a cartTime equal to either bound returns false.
     */
    public static boolean isBetween(long startTime1, long endTime, long cartTime) {
        return startTime1 < cartTime && cartTime < endTime;
    }

    /**
     * Compares times of day only, since both strings parse onto the same epoch day: true when the
     * given hh:mm aa time is later than the current time in the PrefManager zone, false when equal
     * or earlier. A parse failure is logged and returns true.
     */
    public static boolean isPastTime(String str_a_time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.US);
        Date systemDate, str_a;
        try {
            str_a = simpleDateFormat.parse(str_a_time); // provided time
            Calendar.getInstance().setTime(str_a);
            Calendar now = Calendar.getInstance();

            // The current instant is read in the preference zone, turned into 12-hour text and
            // parsed back with the same format, so it is comparable with the given time.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(PrefManager.getInstance().getTimeZone()));
            cal.setTimeInMillis(now.getTimeInMillis());
            String currentTime = formatTime12h(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
            systemDate = simpleDateFormat.parse(currentTime);
        } catch (ParseException ex) {
            AppUtils.logException(ex);
            return true;
        }
        if (str_a != null) {
            long currentTime = systemDate.getTime();
            long startTime = str_a.getTime();
            if (startTime - currentTime <= 0) {
                return false;
            } else {
                return true;
            }
        }

        return true;
    }

    /**
     * Parses all three as HH:mm:ss and is true only when currentTime lies strictly between start
     * and end; the unpadded H:m:s strings from applyOpeningHours parse as well because ':'
     * separates the fields. Windows across midnight never match, and a parse failure is logged and
     * gives false.
     */
    public static boolean isInsideWindow(String currentTime, String startTime, String endTime) {
        boolean result = false;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        Date curTime = null;
        try {
            curTime = sdf.parse(currentTime);
            Date startDate = sdf.parse(startTime);
            Date endDate = sdf.parse(endTime);
            if (startDate.before(curTime) && endDate.after(curTime)) {
                result = true;
            }
        } catch (ParseException e) {
            AppUtils.logException(e);
        }
        return result;
    }

    /**
     * Formats the millis in the device zone, treats that text as GMT in convertDateBetweenZones to
     * shift it to the preference zone, then formats the result with pattern; any exception,
     * including one from a null Date, returns an empty string.
     */
    public static String formatHttpDate(long date, String pattern) {
        String dateS = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.US).format(date);
        try {
            Date dateR = convertDateBetweenZones("EEE, d MMM yyyy HH:mm:ss", "d MMM yyyy HH:mm:ss", dateS);
            return new SimpleDateFormat(pattern, Locale.US).format(dateR);
        } catch (Exception e) {
            String m = e.getLocalizedMessage();
            return "";
        }
    }

    /**
     * Converts an instant in the form Instant.parse accepts to its calendar date in the device
     * zone as yyyy-MM-dd; unparsable input prints the stack trace and returns an empty string.
     */
    public static String isoToLocalDate(String iso) {
        try {
            Instant instant = Instant.parse(iso);
            ZoneId zone = ZoneId.systemDefault();

            LocalDate localDate = instant.atZone(zone).toLocalDate();

            return localDate.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Parse a time string (HH:mm:ss, ROOT locale) or throw. */
    public static Date parseTimeHms(String time) throws ParseException {
        return new SimpleDateFormat("HH:mm:ss", Locale.ROOT).parse(time);
    }

    /**
     * Formats the time and the day of month with its suffix; Arabic output uses the Arabic
     * AM/PM letters and month names.
     */
    public static String formatTimeAndDate(long time, boolean arabic) {
        // Time, day and month all come from the device zone; the day is joined to the suffix from
        // dayOfMonthSuffix and the month uses the short MMM form.
        String formatted = new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(time);
        String timeText = arabic ? formatted.replace("AM", "\u0635").replace("PM", "\u0645") : formatted;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String dayText = day + dayOfMonthSuffix(day);
        return timeText + ", " + dayText + " " + new SimpleDateFormat("MMM", arabic ? new Locale("ar") : Locale.ENGLISH).format(time);
    }

    /**
     * An unrecognized zone id formats in GMT, as TimeZone.getTimeZone returns.
     */
    public static String formatInZone(String timeZoneId, long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return format.format(time);
    }

    /**
     * Like formatTimeAndDate, but every part is taken in the given zone, the full month name is
     * used and the order is day and month, then the time after a dash.
     */
    public static String formatDateTimeInZone(String timeZoneId, long time, boolean arabic) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        String formatted = timeFormat.format(time);
        String timeText = arabic ? formatted.replace("AM", "\u0635").replace("PM", "\u0645") : formatted;
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        cal.setTime(new Date(time));
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String dayText = day + dayOfMonthSuffix(day);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM", arabic ? new Locale("ar") : Locale.ENGLISH);
        monthFormat.setTimeZone(TimeZone.getTimeZone(timeZoneId));
        return dayText + " " + monthFormat.format(time) + " - " + timeText;
    }

    /**
     * Returns the English short weekday in the zone, upper-cased, such as MON; a null or blank id
     * falls back to Asia/Dubai.
     */
    public static String currentDayAbbreviation(String timeZoneId) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(CartSpanUtils.isNullOrBlank(timeZoneId) ? "Asia/Dubai" : timeZoneId));
        Date now = cal.getTime();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EE", DateFormatSymbols.getInstance(Locale.ENGLISH));
        dayFormat.setTimeZone(cal.getTimeZone());
        return dayFormat.format(now.getTime()).toUpperCase();
    }

    /**
     * 11, 12 and 13 take the th resource; other days go by their last digit, so 1, 21 and 31 take
     * st, 22 takes nd, 23 takes rd and the rest take th. The text comes from App string resources,
     * so the App instance must exist.
     */
    public static String dayOfMonthSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return App.getInstance().getString(R.string.date_postfix_th);
        }
        switch (day % 10) {
            case 1: return App.getInstance().getString(R.string.date_postfix_st);
            case 2: return App.getInstance().getString(R.string.date_postfix_nd);
            case 3: return App.getInstance().getString(R.string.date_postfix_rd);
            default: return App.getInstance().getString(R.string.date_postfix_th);
        }
    }

    /**
     * Same conversion as formatHttpDate with a fixed d MMM yyyy HH:mm:ss output, which
     * currentTimeLocal reparses.
     */
    public static String formatServerDate(long date) {
        String dateS = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss", Locale.US).format(date);
        try {
            Date dateR = convertDateBetweenZones("EEE, d MMM yyyy HH:mm:ss", "d MMM yyyy HH:mm:ss", dateS);
            return new SimpleDateFormat("d MMM yyyy HH:mm:ss", Locale.US).format(dateR);
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatDisplayDate(long date) {
        return new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH).format(date);
    }

    /**
     * Turns the session clock time, shifted to the preference zone, into unpadded H:m:s text such
     * as 9:5:3; an empty string from formatServerDate makes Date(String) throw.
     */
    public static String currentTimeLocal() {
        Date dateR = new Date(formatServerDate(SessionClock.getInstance().getCurrentTime()));
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateR);
        return cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
    }

    /**
     * Same as currentTimeLocal without the zone shift, so the fields are the session time's
     * device-zone clock values.
     */
    public static String currentTimeServer() {
        Date dateR = new Date(formatServerTimestamp(SessionClock.getInstance().getCurrentTime()));
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateR);
        return cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);
    }

    public static String formatServerTimestamp(long date) {
        try {
            return new SimpleDateFormat("d MMM yyyy HH:mm:ss", Locale.US).format(date);
        } catch (Exception e) {
            e.getMessage();
            return "";
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    /**
     * UTC timestamp with millisecond precision and a literal Z suffix.
     */
    public static String nowIsoUtc() {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                .withZone(ZoneOffset.UTC)
                .format(Instant.now());
    }
    /**
     * Returns false for a null item, a missing or empty DisplayDay, or a session clock still at 0.
     * Otherwise it reads the session time's weekday and H:m:s in the device zone, picks that day's
     * slots and lets applyMatchingTime copy a matching slot's end onto the product. Any exception
     * also gives false.
     */
    public static boolean applyOpeningHours(CartItem cartTable) {
        if (cartTable == null) return false;
        try {
            DisplayDay displayDay = cartTable.getDisplayDay();
            if (displayDay == null || displayDay.isEmpty()) return false;
            if (SessionClock.getInstance().getCurrentTime() == 0) return false;

            Date date = new Date(formatServerTimestamp(SessionClock.getInstance().getCurrentTime()));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            String currentTime = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);

            List<Time> slots;
            switch (dayOfWeek) {
                case Calendar.MONDAY:    slots = displayDay.getMon(); break;
                case Calendar.TUESDAY:   slots = displayDay.getTue(); break;
                case Calendar.WEDNESDAY: slots = displayDay.getWed(); break;
                case Calendar.THURSDAY:  slots = displayDay.getThu(); break;
                case Calendar.FRIDAY:    slots = displayDay.getFri(); break;
                case Calendar.SATURDAY:  slots = displayDay.getSat(); break;
                case Calendar.SUNDAY:    slots = displayDay.getSun(); break;
                default:                 slots = null; break;
            }
            return applyMatchingTime(slots, currentTime, cartTable);
        } catch (Exception ignored) {
            return false;
        }
    }
    /**
     * Same flow as applyOpeningHours, but both slot bounds are copied onto the DTO; a null dto
     * throws inside the try and so returns false.
     */
    public static boolean applyOpeningHoursToDto(ProductDbDto dto) {
        try {
            DisplayDay displayDay = dto.getDisplayDay();
            if (displayDay == null || displayDay.isEmpty()) return false;
            if (SessionClock.getInstance().getCurrentTime() == 0) return false;

            Date date = new Date(formatServerTimestamp(SessionClock.getInstance().getCurrentTime()));
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
            String currentTime = cal.get(Calendar.HOUR_OF_DAY) + ":" + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND);

            List<Time> slots;
            switch (dayOfWeek) {
                case Calendar.MONDAY:    slots = displayDay.getMon(); break;
                case Calendar.TUESDAY:   slots = displayDay.getTue(); break;
                case Calendar.WEDNESDAY: slots = displayDay.getWed(); break;
                case Calendar.THURSDAY:  slots = displayDay.getThu(); break;
                case Calendar.FRIDAY:    slots = displayDay.getFri(); break;
                case Calendar.SATURDAY:  slots = displayDay.getSat(); break;
                case Calendar.SUNDAY:    slots = displayDay.getSun(); break;
                default:                 slots = null; break;
            }
            return applyMatchingTimeToDto(slots, currentTime, dto);
        } catch (Exception ignored) {
            return false;
        }
    }
}
