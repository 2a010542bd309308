package t.tc.mtm.slky.cegcp.inappui;

import app.shared.LocationViewModel;

/**
 * The repository the location screens hand to their StoreViewModel: the location calls of
 * LocationViewModel (saved address, address list, location check, nearest store, store and
 * address saving) over the session's container.
 */
public class ApiDataSource extends LocationViewModel {

    public ApiDataSource(AppSession session) {
        super(session.getDataManager());
    }

    /** The country's default map position (the map's start when the device location is unknown). */
    public Double getDefaultLatitude() {
        return getDefaultLat();
    }

    public Double getDefaultLongitude() {
        return getDefaultLng();
    }

    public String getSelectedCountry() {
        return getCurrentCountry();
    }

    public com.sydevan.me.data.model.villa_building_address.BuildingVillaAddressType getBuildingVillaAddressType() {
        return getBuildingAddressType();
    }

    public boolean isPickupAllowed() {
        return isStorePickupEnabled();
    }
}
