/*
 * Unlike Google Maps, no map is drawn in this empty frame.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Google Maps' SupportMapFragment (play-services-maps is not served): an empty
 * frame whose GoogleMap stand-in is handed to getMapAsync callers once the view exists.
 */
public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap googleMap;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        googleMap = new GoogleMap(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) callback.onMapReady(googleMap);
    }

    /**
     * This stub runs no main-thread or null check, but Google Maps' getMapAsync throws when called
     * off the main thread.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (googleMap != null && getView() != null) {
            getView().post(() -> callback.onMapReady(googleMap));
        } else {
            pending.add(callback);
        }
    }
}
