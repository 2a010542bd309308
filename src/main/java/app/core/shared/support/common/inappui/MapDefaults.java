package app.core.shared.support.common.inappui;

import com.google.android.gms.maps.GoogleMap;

/** The map type and zoom the address map opens with. */
public final class MapDefaults {
    public static final int DEFAULT_MAP_TYPE = GoogleMap.MAP_TYPE_NORMAL;
    public static final float DEFAULT_ZOOM = 16f;

    private MapDefaults() {
    }
}
