/*
 * A location callback that passes the fix to the fragment's permission handler, together with the
 * size of the captured list. A null list counts as zero.
 */
package com.sydevan.me.hardees.ui.home;

import com.sydevan.me.ui.home.HomeFragment;
import android.location.Location;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;

public class NearbyStoresLocationListener implements LocationCallback2 {
    public final HomeFragment fragment;
    public final List items;

    public NearbyStoresLocationListener(HomeFragment fragment, List items){
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onLocation(Location location) {
        fragment.handleLocationPermission(items != null ? items.size() : 0, location);
    }
}
