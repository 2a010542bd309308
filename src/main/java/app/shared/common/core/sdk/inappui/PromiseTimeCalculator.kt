package app.shared.common.core.sdk.inappui

import com.app.ridertrackinglibrary.entity.ArrivalStatus
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Delivery times against the promise: the minutes from an order's creation to its delivery, and
 * whether that (or the rider's estimate) is before, within or past the promised time plus its
 * buffer. Promise and buffer times are in minutes.
 */
object PromiseTimeCalculator {

    private val patterns = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss",
        "yyyy-MM-dd HH:mm:ss"
    )

    /** Epoch milliseconds of a timestamp (ISO date-time, "yyyy-MM-dd HH:mm:ss" or a number), or null. */
    fun parseTime(time: String): Long? {
        if (time.isBlank()) return null
        time.trim().toLongOrNull()?.let { return it }
        for (pattern in patterns) {
            try {
                val format = SimpleDateFormat(pattern, Locale.US)
                format.timeZone = TimeZone.getTimeZone("UTC")
                format.isLenient = false
                return format.parse(time.trim())?.time
            } catch (e: ParseException) {
                // try the next pattern
            } catch (e: IllegalArgumentException) {
                // try the next pattern
            }
        }
        return null
    }

    /** Whole minutes from the order time to the delivered time; 0 when either cannot be read. */
    fun getTimeDifference(orderTime: String, deliveredTime: String): Int {
        val start = parseTime(orderTime) ?: return 0
        val end = parseTime(deliveredTime) ?: return 0
        return ((end - start) / 60_000L).toInt()
    }

    /**
     * A delivered order: its arrival status and the minutes it took. ELSE when the times cannot
     * be read.
     */
    fun calculate(orderTime: String, deliveredTime: String, promiseAndBufferTime: Pair<Int, Int>): Pair<ArrivalStatus, Int> {
        if (parseTime(orderTime) == null || parseTime(deliveredTime) == null) {
            return Pair(ArrivalStatus.ELSE, 0)
        }
        val minutes = getTimeDifference(orderTime, deliveredTime)
        return Pair(statusOf(minutes, promiseAndBufferTime.first, promiseAndBufferTime.second), minutes)
    }

    /**
     * An order on its way: ordered at currentTimeMillis, arriving in timeDifference minutes. The
     * manual buffer widens the on-time window. ELSE without promise times.
     */
    fun getArrivalStatus(
        currentTimeMillis: Long,
        timeDifference: Int,
        manualAdwgFuturePickupBufferTime: Int,
        orderHistoryTimesCount: Pair<Int, Int>?
    ): ArrivalStatus {
        val (promiseTime, bufferTime) = orderHistoryTimesCount ?: return ArrivalStatus.ELSE
        val elapsed = ((System.currentTimeMillis() - currentTimeMillis) / 60_000L).toInt()
        return statusOf(elapsed + timeDifference, promiseTime, bufferTime + manualAdwgFuturePickupBufferTime)
    }

    private fun statusOf(minutes: Int, promiseTime: Int, bufferTime: Int): ArrivalStatus = when {
        minutes < promiseTime -> ArrivalStatus.BEFORE_TIME
        minutes <= promiseTime + bufferTime -> ArrivalStatus.ON_TIME
        else -> ArrivalStatus.DELAYED
    }
}
