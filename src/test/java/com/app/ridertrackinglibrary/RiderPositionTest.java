/*
 * Writes rider positions into Firestore order documents and checks what OrderTrackingListener
 * publishes through its tracking LiveData. The listener is attached by collection and document id.
 * Each set replaces the whole document, and idling the main looper delivers the snapshot. The
 * second test detaches before writing and expects no value to be published.
 */
package com.app.ridertrackinglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import t.tc.mtm.slky.cegcp.inappui.OrderTrackingListener;

@RunWith(RobolectricTestRunner.class)
public class RiderPositionTest {

    /**
     * Coordinates are stored as strings, and the tracker's getters are expected to return them
     * unchanged.
     */
    private static Map<String, Object> riderAt(String latitude, String longitude) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("orderId", "1001");
        doc.put("riderLatitude", latitude);
        doc.put("riderLongitude", longitude);
        return doc;
    }

    @Test
    public void eachRiderPositionWrittenToTheOrderDocumentReachesTheTracker() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        OrderTrackingListener tracker = new OrderTrackingListener();

        tracker.listenToOrder(firestore, "hardees_uae", "1001");
        firestore.collection("hardees_uae").document("1001").set(riderAt("25.2048", "55.2708"));
        // Idled after each write, so the snapshot callback runs before the value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25.2048", tracker.getTrackingData().getValue().getRiderLatitude());

        firestore.collection("hardees_uae").document("1001").set(riderAt("25.2100", "55.2800"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("55.2800", tracker.getTrackingData().getValue().getRiderLongitude());
    }

    @Test
    public void afterStoppingNoFurtherPositionArrives() {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        OrderTrackingListener tracker = new OrderTrackingListener();

        tracker.listenToOrder(firestore, "hardees_uae", "1002");
        tracker.stopListening();
        firestore.collection("hardees_uae").document("1002").set(riderAt("25.0", "55.0"));
        shadowOf(Looper.getMainLooper()).idle();

        // Null, not a stale value, because this tracker never received a snapshot.
        assertNull(tracker.getTrackingData().getValue());
    }
}
