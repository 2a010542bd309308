package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import android.content.Intent
import android.os.Build
import com.app.ridertrackinglibrary.entity.TrackingData
import com.app.ridertrackinglibrary.service.RiderTrackingService

/**
 * Starts the rider-tracking foreground service for an order (the ongoing notification); the
 * service follows the order only when startTracking is true.
 */
object TrackingLauncher {
    fun launch(context: Context, startTracking: Boolean, trackingData: TrackingData) {
        val intent = Intent(context, RiderTrackingService::class.java)
            .putExtra("startTracking", startTracking)
            .putExtra("tracking_data", trackingData)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }
}
