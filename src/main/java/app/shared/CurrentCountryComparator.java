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
        * @return -1 when only o1 is the current country, 1 when only o2 is, otherwise 0
        */

    @Override
    public int compare(@NonNull CountriesData o1, @NonNull CountriesData o2) {
        // Both are checked, ignoring case. Any pair in which both or neither is the current
        // country compares as 0.
        boolean first = StringsKt.equals(o1.getCountry(), currentCountry, true);
        boolean second = StringsKt.equals(o2.getCountry(), currentCountry, true);
        return first == second ? 0 : (first ? -1 : 1);
    }
}
