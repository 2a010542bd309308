/*
 * Shows a screen asking for location access and hands control back to the host when the user
 * declines, or at once when fine location is already granted. Tapping the locate button starts the
 * permission request instead of proceeding, and either tap records in preferences that the screen
 * was opened.
 */
package com.sydevan.me.hardees.ui.home;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.hardees.uae.R;
import com.torlevex.permissionutil.constants.PermissionConstant;

import app.shared.AppPreferences;
import app.shared.BaseHostFragment;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import androidx.core.content.ContextCompat;

public class HardeesLocationPermissionFragment extends BaseHostFragment {

    @BindView(R.id.btn_no_thanks)
    public AppCompatButton btnNoThanks;

    @BindView(R.id.btn_locate_me)
    public AppCompatButton btnLocateMe;

    /**
     * One listener serves both buttons and branches on the clicked view's id; an id matching
     * neither case skips the switch but still sets the preference below.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_no_thanks:
                    host.proceed();
                    break;
                case R.id.btn_locate_me:
                    // Ask for location permission with request code 100
                    PermissionChecker.requestPermission(requireActivity(), PermissionConstant.PermissionType.LOCATION, 100);

                    break;
            }
            // Runs after either branch, so declining and requesting access both mark the screen as
            // opened.
            AppPreferences.getInstance().setScreenLocationPermissionOpened(true);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Listeners are attached before the permission check, so they are already in place when
        // the host may move on right away.
        btnLocateMe.setOnClickListener(clickListener);
        btnNoThanks.setOnClickListener(clickListener);
        setupView();
        // Skip this screen when location access is already granted
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            host.proceed();
        }
    }


}
