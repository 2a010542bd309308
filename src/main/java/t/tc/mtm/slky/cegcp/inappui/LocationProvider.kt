/*
 * Gets one device location for up to two listeners through the Google Play services fused location
 * client. A fetch call first asks for the last known location. Only when that is null does it
 * build a high-accuracy request, replace the update callback and check location settings. That
 * check either starts updates at once, starts them after the settings check passes, or asks the
 * Activity to resolve the settings. The update callback hands the first non-null location to a
 * registered listener, then removes updates and clears both listeners. The companion keeps one
 * shared instance per context object.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.Toast
import java.lang.ref.WeakReference

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.torlevex.permissionutil.constants.PermissionConstant

class LocationProvider(context: Context) {
    // The companion keeps the last provider for the process, so the Activity it was made with is
    // held weakly: once that Activity is gone, the application context stands in.
    private val contextRef = WeakReference(context)
    /**
     * Held strongly so that context always has a fallback; the location manager is always fetched
     * from it.
     */
    private val appContext: Context = context.applicationContext
    val context: Context get() = contextRef.get() ?: appContext
    /**
     * Built once from the constructor's context and kept even after that Activity is gone.
     */
    var fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * These are set only by initLocationRequest and createLocationCallback; reading one earlier
     * throws, which is why the stop and settings checks test isInitialized first.
     */
    lateinit var locationCallback: LocationCallback
    lateinit var mSettingsClient: SettingsClient
    lateinit var locationRequest: LocationRequest
    lateinit var mLocationSettingsRequest: LocationSettingsRequest
    lateinit var locationManager: LocationManager

    // Two separate listeners
    private var fetchedListener: LocationCallback2? = null      // Told once, then updates stop

    private var fallbackListener: LocationCallback3? = null     // Optional; also told before a settings resolution

    companion object {
        @Volatile
        private var instance: LocationProvider? = null

        /**
         * Reuses the instance only when its current context is the very same object passed in; the
         * second check inside the lock keeps two threads from both building one. A different
         * Activity gets a new provider, which replaces the stored one.
         */
        fun getOrCreate(context: Context): LocationProvider {
            return instance?.takeIf { it.context === context } ?: synchronized(this) {
                instance?.takeIf { it.context === context } ?: LocationProvider(context).also { instance = it }
            }
        }
    }

    /**
     * 🎯 FETCHED CONFIG - Stops after FIRST location
     */
    fun fetchLocation(fetchedListener: LocationCallback2) {
        // The context must still resolve to an Activity: this cast sits outside the try, so
        // otherwise it throws to the caller. Without location permission the call does nothing.
        if (PermissionChecker.hasPermission(
                this.context as Activity, PermissionConstant.PermissionType.LOCATION)) {
            try {
                this.fetchedListener = fetchedListener
                // A cached location is handed over at once and no updates are requested; the
                // listener stays stored until stopLocationUpdates clears it.
                this.fusedClient.lastLocation.addOnSuccessListener(this.context as Activity) { location: Location? ->
                    if (location != null) {
                        fetchedListener.onLocation(location)  // Got cached location
                    } else {
                        // Order matters: the request, settings client and location manager must
                        // exist before the callback is registered and before the settings check
                        // reads them.
                        initLocationRequest()
                        createLocationCallback()
                        checkLocationSettings()  // Start updates (will stop after first)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 🎯 FALLBACK CONFIG - Optional listener, stops after FIRST location
     */
    fun fetchLocationFallback(fallbackListener: LocationCallback3?) {
        if (PermissionChecker.hasPermission(
                this.context as Activity, PermissionConstant.PermissionType.LOCATION)) {
            try {
                this.fallbackListener = fallbackListener
                this.fusedClient.lastLocation.addOnSuccessListener(this.context as Activity) { location: Location? ->
                    if (location != null) {
                        // A null fallbackListener skips the cached location without error.
                        fallbackListener?.onLocation(location)  // Got cached location
                    } else {
                        initLocationRequest()
                        createLocationCallback()
                        checkLocationSettings()  // Start updates (will stop after first)
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 🔧 Stop ALL location updates
     */
    fun stopLocationUpdates() {
        if (this::locationCallback.isInitialized) {
            // Both listeners are cleared together, so one delivery ends the wait for both.
            this.fetchedListener = null
            this.fallbackListener = null
            fusedClient.removeLocationUpdates(this.locationCallback)
        }
    }

    /**
     * 🔧 Start location updates (common for both configs)
     */
    fun startLocationUpdates() {
        // Callbacks run on the calling thread's Looper, and the !! throws on a thread without one;
        // the callers here run inside Play services task listeners, which are delivered on the
        // main thread.
        fusedClient.requestLocationUpdates(
            this.locationRequest,
            this.locationCallback,
            Looper.myLooper()!!
        )
    }

    /**
     * 🔧 Initialize request (common for both configs)
     */
    fun initLocationRequest() {
        this.locationManager = this.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        this.mSettingsClient = LocationServices.getSettingsClient(
            this.context
        )
        this.locationRequest = LocationRequest.create()
        this.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        // Both intervals are in milliseconds.
        this.locationRequest.setInterval(10000)
        this.locationRequest.setFastestInterval(20000)
        this.mLocationSettingsRequest = LocationSettingsRequest.Builder()
            .addLocationRequest(this.locationRequest).setAlwaysShow(true).build()
    }

    /**
     * 🎯 SMART callback - Checks which listener is active
     */
    fun createLocationCallback() {
        // Replaces any earlier callback after removing its updates, so only the latest one stays registered.
        if (this::locationCallback.isInitialized) {
            fusedClient.removeLocationUpdates(this.locationCallback)
        }
        this.locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val mLocation = locationResult.lastLocation

                // 🎯 FETCHED CONFIG - Stop after first location
                if (mLocation != null && fetchedListener != null) {
                    fetchedListener!!.onLocation(mLocation)
                    stopLocationUpdates()  // ✅ Stop automatically
                }

                // 🎯 FALLBACK CONFIG - Also stops after first location
                if (mLocation != null && fallbackListener != null) {
                    fallbackListener?.onLocation(mLocation)
                    stopLocationUpdates()   // ✅ Stop automatically
                }
            }
        }
    }

    /**
     * 🔧 Check settings (common for both configs)
     */
    fun checkLocationSettings() {
        try {
            // Does nothing unless initLocationRequest has run.
            if (this::locationManager.isInitialized) {
                val provider = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                // With GPS on, updates start without asking the settings client.
                if (provider) {
                    startLocationUpdates()
                } else {
                    this.mSettingsClient
                        .checkLocationSettings(this.mLocationSettingsRequest)
                        .addOnSuccessListener { locationSettingsResponse: LocationSettingsResponse? ->
                            startLocationUpdates()
                        }
                        .addOnFailureListener { e: java.lang.Exception ->
                            when ((e as ApiException).statusCode) {
                                // Only these two status codes are handled; any other failure is
                                // ignored.
                                8502 -> Toast.makeText(
                                    context,
                                    "LOCATION settings are inadequate, and cannot be fixed here. Fix in Settings.",
                                    Toast.LENGTH_LONG
                                ).show()
                                6 -> try {
                                    if (e is ResolvableApiException) {
                                        // The listener hears of the resolution before the system
                                        // dialog opens. The outcome goes to the Activity under
                                        // request code 9001, and updates are not started here.
                                        fallbackListener?.onResolutionRequested()
                                        e.startResolutionForResult(
                                            context as Activity,
                                            9001
                                        )
                                    }
                                } catch (e2: IntentSender.SendIntentException) {
                                }
                            }
                        }
                }
            }
        } catch (e3: Exception) {
        }
    }
}
