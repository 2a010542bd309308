/*
 * Mutable holder pairing an HMS LocationSettingsStates with the Status of the request that
 * produced it; both fields are public, start null, and the getters return whatever the setters
 * last stored.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.huawei.hms.location.LocationSettingsStates;
import com.huawei.hms.support.api.client.Status;

public final class LocationSettingsResult {
    public LocationSettingsStates locationSettingsStates;
    public Status status;

    public final Status getStatus() {
        return this.status;
    }

    public final LocationSettingsStates getLocationSettingsStates() {
        return this.locationSettingsStates;
    }

    public final void setLocationSettingsStates(final LocationSettingsStates locationSettingsStates) {
        this.locationSettingsStates = locationSettingsStates;
    }

    public final void setStatus(final Status status) {
        this.status = status;
    }
}
