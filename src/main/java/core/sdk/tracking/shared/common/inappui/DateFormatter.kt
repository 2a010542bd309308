package core.sdk.tracking.shared.common.inappui

import android.content.Context
import com.app.ridertrackinglibrary.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An order's time (epoch milliseconds) as the tracking screens show it, and the last refresh.
 */
object DateFormatter {
    fun formatDate(timeMillis: Long, pattern: String = "dd MMM yyyy"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))

    fun formatTime(timeMillis: Long, pattern: String = "HH:mm"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))

    /** How long ago the tracking was last refreshed ("Updated 3 mins ago"); "just now" under a minute or before any refresh. */
    fun formatLastRefresh(context: Context, lastRefreshMillis: Long, now: Long): String {
        val minutes = ((now - lastRefreshMillis) / 60_000L).toInt()
        if (lastRefreshMillis == 0L || minutes < 1) return context.getString(R.string.rider_map_last_refresh_now)
        return context.resources.getQuantityString(R.plurals.rider_map_last_refresh, minutes, minutes)
    }
}
