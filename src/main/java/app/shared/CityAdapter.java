package app.shared;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The store map's city drop-down: one row per city name, in the given row layout. The taps reach
 * the drop-down's item-click listener; the location flag and the search listener are kept for the
 * screen that built it.
 */
public final class CityAdapter extends ArrayAdapter<String> {
    public final boolean showLocationOption;
    public final PlaceSearchListener listener;

    public CityAdapter(Context context, int rowLayout, String[] cityNames, boolean showLocationOption,
            PlaceSearchListener listener) {
        super(context, rowLayout, cityNames);
        this.showLocationOption = showLocationOption;
        this.listener = listener;
    }
}
