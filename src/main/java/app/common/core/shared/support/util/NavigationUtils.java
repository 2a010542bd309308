package app.common.core.shared.support.util;

import android.content.Context;

import com.sydevan.me.data.model.Store;

import app.shared.StoreOrderUtils;

/** Directions to a store in the maps app (none for a store without a location). */
public final class NavigationUtils {
    private NavigationUtils() {
    }

    public static void openStoreDirections(Context context, Store store) {
        if (store != null) {
            StoreOrderUtils.Companion.openDirections(context, null, store.getLocation());
        }
    }
}
