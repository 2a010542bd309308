/*
 * Checks that the slot fragment's map reports where its camera went. A FragmentActivity hosts the
 * fragment in a container, and the test waits for the map to be handed over. It then moves the
 * camera with a zoom and asserts that the idle listener fired exactly once with that target and
 * that the zoom stuck.
 */
package com.sydevan.gms.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.FragmentHelper;

@RunWith(RobolectricTestRunner.class)
public class AmericanaMapTest {

    @Test
    public void cameraIdleReportsTheTargetTheMapMovedTo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        // replace() needs the container's id to find it in the content view.
        slot.setId(android.R.id.custom);
        activity.setContentView(slot);
        Fragment fragment = FragmentHelper.createSlotFragment();
        // commitNow attaches the fragment synchronously, before attachSlot asks it for its map.
        activity.getSupportFragmentManager().beginTransaction().replace(slot.getId(), fragment).commitNow();
        AmericanaMap[] ready = new AmericanaMap[1];
        List<LatLng> idleTargets = new ArrayList<>();
        FragmentHelper.attachSlot(fragment, map -> ready[0] = map);
        // Lets the posted map-ready callback run; without this, ready[0] stays null.
        ShadowLooper.idleMainLooper();
        assertNotNull(ready[0]);

        ready[0].setOnCameraIdleListener(() -> idleTargets.add(ready[0].getCameraTarget()));
        ready[0].moveCamera(new LatLng(25.2048, 55.2708), 16f);
        // The idle callback arrives through the looper, so the list stays empty until it runs.
        ShadowLooper.idleMainLooper();

        assertEquals(1, idleTargets.size());
        assertEquals(new LatLng(25.2048, 55.2708), idleTargets.get(0));
        assertEquals(16f, ready[0].getZoom(), 0f);
    }
}
