/*
 * Forwards each location update to the home fragment's handleLocationPermission, along with the
 * number of entries in the held list.
 */
package app.shared;

import android.location.Location;
import android.location.LocationListener;

import com.sydevan.me.ui.home.HomeFragment;

import java.util.List;

public class LocationForwarder implements LocationListener {
    public final HomeFragment fragment;
    public final List items;

    public LocationForwarder(HomeFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The size is read on each callback, so later changes to the list show up here. A null
        // list counts as zero.
        this.fragment.handleLocationPermission(this.items == null ? 0 : this.items.size(), location);
    }

}
