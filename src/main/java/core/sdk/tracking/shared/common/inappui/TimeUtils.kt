package core.sdk.tracking.shared.common.inappui

import app.shared.common.core.sdk.inappui.PromiseTimeCalculator

/**
 * Time stamps of the tracking documents.
 */
object TimeUtils {
    /** Epoch milliseconds of a document time stamp, or null when it cannot be read. */
    fun toEpochMillis(time: String): Long? = PromiseTimeCalculator.parseTime(time)
}
