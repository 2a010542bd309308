/*
 * Runs a repeating callback on the main thread: start posts one Runnable that calls the listener
 * and reposts itself, and cancel clears the running flag and the queued post.
 */
package core.sdk.tracking.shared.common.inappui

import android.os.Handler
import android.os.Looper

/**
 * Ticks on the main thread: once when started, then every intervalMillis until cancelled.
 */
class ProgressTimer(private val listener: TickListener, private val intervalMillis: Long) {

    interface TickListener {
        fun onTick()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            // Drops a tick already queued before cancel ran.
            if (!running) return
            listener.onTick()
            // Checked again because onTick may call cancel.
            if (running) handler.postDelayed(this, intervalMillis)
        }
    }

    fun start() {
        // A second start would run two chains.
        if (running) return
        running = true
        handler.post(tick)
    }

    fun cancel() {
        running = false
        handler.removeCallbacks(tick)
    }
}
