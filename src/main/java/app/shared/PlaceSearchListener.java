package app.shared;

/**
 * The links of the place-search suggestions (PlacesSuggestionAdapter): change the country on the
 * last row, turn location on from the first.
 */
public interface PlaceSearchListener {
    void onChangeCountryClicked();

    void onEnableLocationClicked();
}
