package app.shared;

/**
 * What a country list tells its sheet when a country is chosen (or shown as the chosen one): the
 * country's code. CountriesAdapter calls onTextUpdate, CountryListAdapter onTextUpdated.
 */
public interface TextUpdateListener {
    void onTextUpdate(String text);

    default void onTextUpdated(String text) {
        onTextUpdate(text);
    }
}
