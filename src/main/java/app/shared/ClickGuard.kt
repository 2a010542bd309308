package app.shared

import android.os.SystemClock

/**
 * Drops repeated taps: a tap is allowed when a second has passed since the last allowed one.
 */
object ClickGuard {
    private const val INTERVAL_MS = 1000L
    private var lastAllowedAt = 0L

    @JvmStatic
    fun isClickAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastAllowedAt != 0L && now - lastAllowedAt < INTERVAL_MS) return false
        lastAllowedAt = now
        return true
    }
}
