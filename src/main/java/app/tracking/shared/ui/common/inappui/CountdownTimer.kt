package app.tracking.shared.ui.common.inappui

import android.os.Handler
import android.os.Looper

/**
 * Runs a tick at once and then every `until` milliseconds on the main thread, until cancelled
 * (the order cards' prep-time countdowns).
 */
class CountdownTimer(private val tick: Runnable, private val until: Long) {

    private val handler = Handler(Looper.getMainLooper())

    private val loop = object : Runnable {
        override fun run() {
            tick.run()
            handler.postDelayed(this, until)
        }
    }

    fun start() {
        handler.removeCallbacks(loop)
        loop.run()
    }

    fun cancel() {
        handler.removeCallbacks(loop)
    }
}
