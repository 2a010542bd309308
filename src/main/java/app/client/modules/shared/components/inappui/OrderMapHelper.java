/*
 * Puts the order's markers on the map through MapMarkerManager as soon as it is constructed, then
 * sets the zoom. The store marker needs a store with a location, and the address marker needs a
 * delivery order with an address.
 */
package app.client.modules.shared.components.inappui;

import android.content.Context;

import com.hardees.uae.R;
import com.sydevan.gms.map.AmericanaMap;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import app.shared.StoreOrderUtils;
import t.tc.mtm.slky.cegcp.inappui.MapMarkerManager;

/**
 * The order status screen's map: the store's marker, and the address's for a delivery order,
 * framed together; openNavigation opens directions to the store.
 */
public class OrderMapHelper {

    public final AmericanaMap map;
    public final Context context;
    public final OrderInfo order;
    public final MapMarkerManager markerManager;

    public OrderMapHelper(AmericanaMap map, Context context, OrderInfo order, MapMarkerManager markerManager) {
        this.map = map;
        this.context = context;
        this.order = order;
        this.markerManager = markerManager;
        Store store = order.getStore();
        // An order whose store or store location is missing gets no store marker, but the zoom
        // below is still set.
        if (store != null && store.getLocation() != null) {
            markerManager.addMarker(map, new LatLng(store.getLocation().getLatitude(), store.getLocation().getLongitude()),
                    store.getLocalizedName(), R.drawable.hrd_store_marker_icon);
        }
        Address address = order.getAddress();
        // The order type is compared ignoring case, so "delivery" and "DELIVERY" both add the
        // address marker; any other type shows only the store.
        if ("DELIVERY".equalsIgnoreCase(order.getOrderType()) && address != null) {
            markerManager.addMarker(map, new LatLng(address.getLat(), address.getLng()), address.getTag(), R.drawable.user_marker_icon);
        }
        markerManager.setZoom(map, 14f);
    }

    public void openNavigation() {
        // Without a store, no directions open. The store's location is passed as the destination.
        if (order.getStore() != null) {
            StoreOrderUtils.Companion.openDirections(context, null, order.getStore().getLocation());
        }
    }
}
