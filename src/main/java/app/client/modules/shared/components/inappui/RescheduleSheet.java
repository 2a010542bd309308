/*
 * A bottom sheet built through the Factory, which stores the scheduled time and the listener in
 * fields. onCreateView formats that time once into a date string and a clock string. It shows them
 * joined by a bar and passes the same two strings to whichever of the three handlers fires.
 */
package app.client.modules.shared.components.inappui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hardees.uae.R;

import app.shared.AppPreferences;
import app.shared.AppUtils2;
import app.shared.BaseBottomSheetDialogFragment;

/**
 * A scheduled order's sheet on the order status screen: the time it is scheduled for, with keep
 * the schedule, prepare now, or close. Each choice closes the sheet and reports the scheduled date
 * and time to the listener.
 */
public class RescheduleSheet extends BaseBottomSheetDialogFragment {

    public static final Factory companion = new Factory();

    public interface RescheduleListener {
        void onClose(String date, String time);

        void onKeepSchedule(String date, String time);

        void onPrepareNow(String date, String time);
    }

    public static final class Factory {
        public RescheduleSheet newInstance(Long advanceTime, int storeId, RescheduleListener listener) {
            RescheduleSheet sheet = new RescheduleSheet();
            // A null advance time is stored as 0, so the long field and the formatting below never
            // see null.
            sheet.advanceTime = advanceTime != null ? advanceTime : 0L;
            sheet.listener = listener;
            return sheet;
        }
    }

    public long advanceTime;
    public RescheduleListener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_reschedule, container, false);
        // Both strings below are formatted with the time zone kept in the app preferences, not
        // looked up per call.
        String timeZone = AppPreferences.getInstance().getTimeZone();
        // In date-pattern terms, dd MMM yyyy is a two-digit day, short month name and four-digit
        // year; hh:mm a below is a zero-padded 12-hour clock with an AM/PM marker.
        String date = AppUtils2.formatTimestamp(advanceTime, "dd MMM yyyy", timeZone);
        String time = AppUtils2.formatTimestamp(advanceTime, "hh:mm a", timeZone);
        ((TextView) view.findViewById(R.id.tv_schedule_time)).setText(date + " | " + time);
        view.findViewById(R.id.btn_prepare_now).setOnClickListener(v -> {
            // Each handler passes the strings computed above, so the listener receives exactly the
            // date and time the sheet displayed.
            dismiss();
            listener.onPrepareNow(date, time);
        });
        view.findViewById(R.id.btn_keep_schedule).setOnClickListener(v -> {
            dismiss();
            listener.onKeepSchedule(date, time);
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            listener.onClose(date, time);
        });
        return view;
    }
}
