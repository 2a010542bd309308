package app.shared;

import android.content.Context;
import android.text.format.DateUtils;

import com.hardees.uae.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of inbox messages (CleverTap gives epoch seconds): a message's time, and the day label
 * that heads a run of messages of one day (today, yesterday, or the date).
 */
public final class DateLabelFormatter {

    public String format(Context context, long date) {
        return new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(new Date(date * 1000L));
    }

    public String formatSingle(Context context, long date) {
        if (DateUtils.isToday(date * 1000L)) {
            return context.getString(R.string.today);
        }
        if (DateUtils.isToday(date * 1000L + DateUtils.DAY_IN_MILLIS)) {
            return context.getString(R.string.yesterday);
        }
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(date * 1000L));
    }

    /**
     * The label of a message whose day differs from the message before it; null on the same day.
     */
    public String formatRange(Context context, long date, long previousDate) {
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(date * 1000L);
        Calendar previous = Calendar.getInstance();
        previous.setTimeInMillis(previousDate * 1000L);
        if (current.get(Calendar.YEAR) == previous.get(Calendar.YEAR)
                && current.get(Calendar.DAY_OF_YEAR) == previous.get(Calendar.DAY_OF_YEAR)) {
            return null;
        }
        return formatSingle(context, date);
    }

    /**
     * The epoch second before which messages are older than the given number of days.
     */
    public Long deleteBeforeDays(int days) {
        return System.currentTimeMillis() / 1000L - days * 24L * 60L * 60L;
    }
}
