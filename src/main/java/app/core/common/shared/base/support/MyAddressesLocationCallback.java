package app.core.common.shared.base.support;

import android.location.Location;

import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;

import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;

/**
 * Hands the device's fix to the addresses screen's host together with the number of addresses
 * loaded (0 when none are).
 */
public class MyAddressesLocationCallback implements LocationCallback2 {

    public final MyAddressesFragment fragment;

    public MyAddressesLocationCallback(MyAddressesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(Location location) {
        fragment.host.onAddressCountLoaded(fragment.addresses != null ? fragment.addresses.size() : 0, location);
    }
}
