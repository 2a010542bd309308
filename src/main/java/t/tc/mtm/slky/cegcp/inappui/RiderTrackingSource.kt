/*
 * Wraps a fused location client and holds containers for rider locations and ride progress. Its
 * nested callback keeps an explicit reference to the source rather than being an inner class. For
 * every location in a received result, the callback posts a RiderLocation with latitude, longitude
 * and time into the source's rider-location holder.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.content.Context
import com.app.ridertrackinglibrary.entity.RideProgress
import com.app.ridertrackinglibrary.entity.RiderLocation
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

/**
 * Implementation of LocationSource using FusedLocationProviderClient.
 */
class RiderTrackingSource(private val context: Context) : LocationSource {

    private val riderLocations = MutableData<RiderLocation>()
    private val rideProgress = MutableData<RideProgress>()
    private val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)
    private val locationCallback =
        RiderLocationCallback(this)

    private class RiderLocationCallback(private val source: RiderTrackingSource) :
        LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // Each location in the batch is posted separately, in the order the result lists them.
            locationResult.locations.forEach {
                source.riderLocations.postValue(RiderLocation(it.latitude, it.longitude, it.time))
            }
        }
    }
}
