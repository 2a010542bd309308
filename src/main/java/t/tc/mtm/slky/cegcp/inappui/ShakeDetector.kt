/*
 * Turns sensor events into shake callbacks. The three axis values of each event are divided by
 * Earth gravity, and their magnitude is compared with 2.3. Any Throwable is handed to CrashGuard
 * rather than thrown.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashGuard

/**
 * Shake detector that reports a shake when the measured G-force goes over a threshold.
 */
class ShakeDetector : SensorEventListener {
    private var listener: OnShakeListener? = null

    interface OnShakeListener {
        fun onShake()
    }

    fun setListener(listener: OnShakeListener?) {
        // Returns early once CrashGuard marks this object as crashing; each entry point repeats
        // this check.
        if (CrashGuard.isObjectCrashing(this)) return
        try {
            this.listener = listener
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashGuard.isObjectCrashing(this)) return
    } // No-op

    override fun onSensorChanged(event: SensorEvent) {
        if (CrashGuard.isObjectCrashing(this)) return
        try {
            // With no listener set, events are ignored.
            val shakeListener = listener ?: return

            // Assumes each event carries at least three values.
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            // gForce calculation: sqrt(x^2 + y^2 + z^2) / SensorManager.GRAVITY_EARTH
            val gX = (x / SensorManager.GRAVITY_EARTH).toDouble()
            val gY = (y / SensorManager.GRAVITY_EARTH).toDouble()
            val gZ = (z / SensorManager.GRAVITY_EARTH).toDouble()

            // Vector magnitude of the current force
            val gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ)

            // Example: values (0, 0, 9.81) give about 1.0. Firing needs a total over about 22.6
            // m/s², and every event above that fires again, with no debounce.
            if (gForce > 2.3) {
                shakeListener.onShake()
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(e, this)
        }
    }

    companion object
}
