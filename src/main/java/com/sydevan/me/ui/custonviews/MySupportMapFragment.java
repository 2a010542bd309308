/*
 * Extends the Google Maps support fragment so the host can learn when the user touches the map. A
 * transparent overlay the size of the map is laid over the map view. On press and release it calls
 * touchListener and then passes the event on through the normal dispatch, so the event can still
 * reach the map beneath.
 */
package com.sydevan.me.ui.custonviews;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class MySupportMapFragment extends SupportMapFragment
{
    public interface TouchCallback
    {
        void onMapTouch();
    }

    /**
     * Must be set before the user touches the map, because the overlay calls it without a null
     * check.
     */
    public TouchCallback touchListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View mapView = super.onCreateView(inflater, container,  savedInstanceState);
        FrameLayout frameLayout = new TouchableWrapper(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup)mapView).addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT ,  ViewGroup.LayoutParams.MATCH_PARENT));
        return mapView;
    }

    public class TouchableWrapper extends FrameLayout
    {
        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event)
        {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    getTouchListener(MySupportMapFragment.this).onMapTouch();
                    break;
            }
            return super.dispatchTouchEvent(event);

        }


    }

    public static TouchCallback getTouchListener(MySupportMapFragment fragment) {
        return fragment.touchListener;
    }
}
