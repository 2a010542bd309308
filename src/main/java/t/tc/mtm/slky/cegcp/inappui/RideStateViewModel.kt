/*
 * Exposes the trip-state LiveData for one ride id, fetched once when the view model is built.
 */
package t.tc.mtm.slky.cegcp.inappui

import androidx.lifecycle.LiveData

class RideStateViewModel(
    rideId: Long
) : BaseViewModel2() {

    val stateLiveData: LiveData<TripState> =
        TripStateRepository.getInstance()
            .getTripState(rideId)
}
