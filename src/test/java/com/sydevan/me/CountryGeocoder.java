package com.sydevan.me;

import android.location.Address;
import android.location.Geocoder;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.data.model.ContrySpecificValidation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.shared.AppUtils2;

/**
 * Stands in for the device's reverse geocoder (android.location.Geocoder), which answers nothing on the Robolectric
 * host; registered for every test in robolectric.properties. A point answers the country of the app's country
 * config whose geofence (countryGeoFenceCoords) holds it, by its full name and short code; a point in no country's
 * fence answers no address.
 */
@Implements(Geocoder.class)
public class CountryGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        ContrySpecificValidation country = AppUtils2.findValidationByLocation(new LatLng(latitude, longitude));
        if (country == null || maxResults < 1) return addresses;
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setCountryName(country.getFullCountryName());
        address.setCountryCode(country.getShortCountryName());
        address.setFeatureName(country.getFullCountryName());
        address.setAddressLine(0, country.getFullCountryName());
        addresses.add(address);
        return addresses;
    }
}
