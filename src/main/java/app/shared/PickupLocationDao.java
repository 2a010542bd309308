package app.shared;

import androidx.lifecycle.LiveData;

/**
 * Data access for t_pickup_locations: the downloaded pickup points, one row per key.
 */
public interface PickupLocationDao {
    void insert(PickupLocationsCache locations);

    /** Follows the row for the key; null while none is stored. */
    LiveData<PickupLocationsCache> observeByKey(String key);
}
