/*
 * Handles the "use my current location" button on the saved-address screen. A click asks for
 * location permission. The permission result goes to PermissionChecker, with this fragment as the
 * PermissionCallback, and it answers through onPermissionGranted or onPermissionDenied. A granted
 * permission starts a location fetch, and its onLocation callback stops updates and opens the
 * add-address screen through host. onLocation shares the requestingLocation flag with a delayed
 * Handler task, which drops any fix that arrives within one second of a handled one.
 */
package com.sydevan.me.hardees.ui.home.location.savedaddress;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.util.DialogHelper;
import com.hardees.uae.R;
import com.sydevan.me.data.model.promotions.Deal;
import com.torlevex.permissionutil.constants.PermissionConstant;

import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.PermissionCallback;
import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;

public class HardeesSavedAddressFragment extends SavedAddressFragment implements PermissionCallback,LocationCallback2 {

    @BindView(R.id.btn_use_my_current_location)
    AppCompatTextView tvUseMyCurrentLocation;

    // Ignores further location fixes for a short time after one has been handled
    public boolean requestingLocation = false;

    /**
     * Puts the three values into the argument Bundle. The toMapPageDirectly flag is stored under
     * the key "isForCart", so code that reads that key gets this value.
     */
    public static HardeesSavedAddressFragment newInstance(boolean isForCheckout, boolean toMapPageDirectly, Deal deal) {
        Bundle args = new Bundle();
        args.putBoolean("isForCheckout",isForCheckout);
        args.putBoolean("isForCart",toMapPageDirectly);
        args.putParcelable("deal",deal);
        HardeesSavedAddressFragment fragment = new HardeesSavedAddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestLocationPermission(){
        // Request code 100 is also used by the retry in onPermissionDenied, so both requests come
        // back through onRequestPermissionsResult with the same code.
        PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100,this);
    }

    public final void onUseCurrentLocationClicked(View view) {
        requestLocationPermission();

    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // The binding must already have set tvUseMyCurrentLocation before this runs, or this line
        // throws a NullPointerException.
        tvUseMyCurrentLocation.setOnClickListener(this::onUseCurrentLocationClicked);
    }

    @Override
    public void onPermissionDenied(boolean status, int requestCode) {
        // The explanation dialog appears only when status is true; a false status ends the flow
        // with nothing shown. The negative button does nothing, which leaves the user on this
        // screen.
        if (status) {
            DialogHelper.showLocationPermissionDialog(getActivity(), new DialogHelper.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {
                    PermissionChecker.requestPermissionAgain(getActivity(), PermissionConstant.PermissionType.LOCATION, 100);

                }

                @Override
                public void onNegativeBtnClick() {

                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The base class handles the result first. Then the raw arrays go to PermissionChecker
        // with this fragment as the callback.
        PermissionChecker.handlePermissionResult(getActivity(),requestCode,permissions,grantResults,this);



    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Any exception from getting the provider or starting the fetch is logged and swallowed,
        // so a failure shows the user nothing.
        try {

            LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(this::onLocation);


        } catch (Exception e) {
            Logger.log("TAG", e.toString());
        }
    }

    @Override
    public void onLocation(Location location) {
        // Example: a fix handled at 0 ms sets the flag, a second fix at 400 ms is ignored, and
        // after 1000 ms the posted task clears the flag so the next fix is handled again.
        if(!requestingLocation) {
            requestingLocation = true;


            LocationProvider.Companion.getOrCreate(getActivity()).stopLocationUpdates();
            // The fetched Location is not passed on; only the fragment's forCheckout, forCart and
            // deal values go to host.
            host.openAddAddress(forCheckout, forCart, deal);
            // new Handler() binds to the calling thread's Looper, so onLocation must be called on
            // a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestingLocation = false;
                }
            },1000);
        }

    }

}
