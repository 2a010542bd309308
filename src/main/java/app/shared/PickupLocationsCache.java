package app.shared;

import com.sydevan.me.data.model.PickupLocation;

import java.util.List;

/**
 * A row of t_pickup_locations: the pickup points last downloaded for a key (the user key), with the
 * ETag and Last-Modified they came with.
 */
public class PickupLocationsCache {

    public String eTag;

    public String lastModified;

    public List<PickupLocation> locations;

    public String key;

    public PickupLocationsCache(String eTag, String lastModified, List<PickupLocation> locations, String key) {
        this.eTag = eTag;
        this.lastModified = lastModified;
        this.locations = locations;
        this.key = key;
    }

    public String getETag() {
        return eTag;
    }

    public String getLastModified() {
        return lastModified;
    }

    public List<PickupLocation> getLocations() {
        return locations;
    }

    public String getKey() {
        return key;
    }
}
