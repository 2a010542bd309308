/*
 * Passes a fetched device location to the fragment's host together with the store count fixed when
 * the listener was built, using 0 for a null list.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.location.Location;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;

public class LocationUpdateListener implements LocationCallback2 {

    private final LocationFragment fragment;
    private final List locations;

    public LocationUpdateListener(final LocationFragment fragment, final List locations) {
        this.fragment = fragment;
        this.locations = locations;
    }

    @Override
    public void onLocation(Location location) {
        // Nothing is forwarded when the fragment has no host.
        if (fragment.host != null) {
            fragment.host.onStoresLoaded(locations == null ? 0 : locations.size(), location);
        }
    }
}
