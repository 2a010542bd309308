package core.sdk.tracking.shared.common.inappui

import android.content.Context
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.utils.OrderPhase

/**
 * The minutes left until an order's promised delivery window (its promise time, up to promise plus
 * buffer) counted from when it was ordered, and the text that shows them ("25-35 min" or
 * "35 min"). Zero minutes once the window has passed.
 */
class EtaCalculator(private val context: Context) {

    /**
     * storePromiseTime and etaRangeInfo are (promise minutes, promise plus buffer minutes, or 0
     * without a buffer).
     */
    data class Input(
        val orderTimeMillis: Long,
        val pickupTimeMillis: Long,
        val storePromiseTime: Pair<Int, Int>,
        val etaRangeInfo: Pair<Int, Int>
    )

    fun calculate(currentTime: Long, input: Input, orderPhase: OrderPhase): Pair<Int, String> {
        val start = when (orderPhase) {
            OrderPhase.PREPARING -> input.orderTimeMillis
        }
        val elapsed = ((currentTime - start) / 60_000L).toInt()
        val (promise, upperBound) = input.etaRangeInfo
        val latest = (if (upperBound > 0) upperBound else promise) - elapsed
        if (latest <= 0) return Pair(0, "")
        val earliest = promise - elapsed
        val text = if (upperBound > 0 && earliest > 0 && earliest < latest) {
            context.getString(R.string.rider_eta_range, earliest, latest)
        } else {
            context.getString(R.string.rider_eta_single, latest)
        }
        return Pair(latest, text)
    }
}
