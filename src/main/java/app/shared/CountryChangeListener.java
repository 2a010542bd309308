package app.shared;

import com.torlevex.countrymanager.model.CountriesData;

/**
 * What the country picker (CountryPickerDialog) tells its sheet: the country confirmed (null when
 * none is checked), or that the picker was cancelled.
 */
public interface CountryChangeListener {
    void onCountrySelected(CountriesData country);

    void dismiss();
}
