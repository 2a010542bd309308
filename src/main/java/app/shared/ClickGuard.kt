package app.shared

import android.os.SystemClock

/**
 * Drops repeated taps: a call is allowed when a second has passed since the last one allowed from the same
 * method (the store map's save, made from the validation's answer, is not a repeat of its Proceed).
 */
object ClickGuard {
    private const val INTERVAL_MS = 1000L
    private val lastAllowedAt = HashMap<String, Long>()

    @JvmStatic
    fun isClickAllowed(): Boolean {
        val caller = Throwable().stackTrace.first { it.className != ClickGuard::class.java.name }
        val key = caller.className + "." + caller.methodName
        val now = SystemClock.elapsedRealtime()
        val last = lastAllowedAt[key]
        if (last != null && now - last in 0 until INTERVAL_MS) return false
        lastAllowedAt[key] = now
        return true
    }
}
