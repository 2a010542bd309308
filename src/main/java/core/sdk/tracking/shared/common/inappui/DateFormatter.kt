package core.sdk.tracking.shared.common.inappui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An order's time (epoch milliseconds) as the delivered screen shows it.
 */
object DateFormatter {
    fun formatDate(timeMillis: Long, pattern: String = "dd MMM yyyy"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))

    fun formatTime(timeMillis: Long, pattern: String = "HH:mm"): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}
