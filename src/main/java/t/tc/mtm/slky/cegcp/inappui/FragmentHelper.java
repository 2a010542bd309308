package t.tc.mtm.slky.cegcp.inappui;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.sydevan.gms.map.AmericanaMap;

/** Makes the map fragment a screen puts in its map slot and hands its map over as an AmericanaMap. */
public final class FragmentHelper {
    public interface SlotCallback {
        void onMapReady(AmericanaMap map);
    }

    private FragmentHelper() {
    }

    public static Fragment createSlotFragment() {
        return SupportMapFragment.newInstance();
    }

    public static void attachSlot(Fragment fragment, SlotCallback callback) {
        ((SupportMapFragment) fragment).getMapAsync(googleMap -> callback.onMapReady(new AmericanaMap(googleMap)));
    }
}
