package app.shared;

import androidx.annotation.NonNull;

import com.torlevex.countrymanager.model.CountriesData;

import java.util.Comparator;

import kotlin.text.StringsKt;

/**
 * Custom Comparator for the Sorting purpose, it will sort based on currentCountry passes
 */

public final class CurrentCountryComparator implements Comparator<CountriesData> {
    public final String currentCountry;

    /**
        * Instantiates a new Current country comparator
        *
        * @param currentCountry the current country
        */
       public CurrentCountryComparator(@NonNull String currentCountry) {
               this.currentCountry = currentCountry;
        }

        /**
        * This method will compare {@link CountriesData} shared in args with current Country
        *
        * @return -1 when o1 is the current country, otherwise 0
        */

    @Override
    public int compare(@NonNull CountriesData o1, @NonNull CountriesData o2) {
        // Only o1 is checked, ignoring case. o2 never affects the result, and any pair whose o1 is
        // not the current country compares as 0.
        return StringsKt.equals(o1.getCountry(), currentCountry, true) ? -1 : 0;
    }
}
