/*
 * Location callback that reports a captured address list's size (zero when the list is null) and
 * the fetched location to the drive-thru fragment's host, doing nothing when no host is set.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.location.Location;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;

public class NearbyStoreCallback implements LocationCallback2 {
    public final DriveThruFragment driveThruFragment;
    public final List storeList;

    public NearbyStoreCallback(DriveThruFragment driveThruFragment, List storeList) {
        this.driveThruFragment = driveThruFragment;
        this.storeList = storeList;
    }

    @Override
    public void onLocation(Location location) {
        if (driveThruFragment.host != null) {
            driveThruFragment.host.onNearbyStoresFound(storeList != null ? storeList.size() : 0, location);

        }

    }
}
