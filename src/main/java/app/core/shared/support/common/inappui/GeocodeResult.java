package app.core.shared.support.common.inappui;

/** A reverse-geocoded point: its address text and its country's short name. */
public class GeocodeResult {
    public final String address;
    public final String countryShortName;

    public GeocodeResult(String address, String countryShortName) {
        this.address = address;
        this.countryShortName = countryShortName;
    }

    public String getAddress() {
        return address;
    }

    public String getCountryCode() {
        return countryShortName;
    }
}
