/*
 * Adapter for a place-autocomplete dropdown that shows each prediction as a row with title and
 * detail text, and gives the first and last rows extra views. getItem and getCount read the
 * adapter's own suggestions list, and both getView and getDropDownView build rows through
 * createRowView. Taps on a row's change-country and enable-location views go to the
 * PlaceSearchListener.
 */
package app.shared;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;

import com.sydevan.me.App;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.hardees.uae.R;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PlacesSuggestionAdapter extends ArrayAdapter<AutocompletePrediction> {

    /**
     * getItem and getCount read only this field, so reassigning it changes what the adapter
     * reports.
     */
    public List<AutocompletePrediction> suggestions;
    public final boolean showLocationOption;
    public final PlaceSearchListener listener;

    public PlacesSuggestionAdapter(
            final Context context,
            final int textView,
            List<AutocompletePrediction> suggestedPlaceList,
            final boolean showLocationOption,
            final PlaceSearchListener listener) {
        super(context, textView, suggestedPlaceList);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(suggestedPlaceList, "suggestedPlaceList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        suggestions = suggestedPlaceList;
        this.showLocationOption = showLocationOption;
        this.listener = listener;
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return createRowView(position, convertView, parent);
    }

    @NonNull
    public final View createRowView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row without reusing convertView, so every row's visibility is
        // set from scratch.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_map_place_search, parent, false);
        final TextView title = (AppCompatTextView) view.findViewById(butterknife.R.id.title);
        final TextView storeDetail = (AppCompatTextView) view.findViewById(R.id.txtStoreDetail);
        final TextView enableLocation = (AppCompatTextView) view.findViewById(R.id.enableLocation);
        final TextView changeCountry = (AppCompatTextView) view.findViewById(R.id.txtChangeCountry);
        final TextView result = (AppCompatTextView) view.findViewById(R.id.txtResult);
        View bottomLineView = view.findViewById(R.id.bottomLineView);
        final Group storeResult = view.findViewById(R.id.storeResult);

        // The enable-location view appears only at position 0, and only when showLocationOption is
        // false.
        enableLocation.setVisibility(position == 0 && !showLocationOption ? View.VISIBLE : View.GONE);

        // With an empty list the store-result group is hidden; getCount is then 0, so this branch
        // runs only if a row is requested anyway.
        if (!suggestions.isEmpty()) {
            // Passing null as the style returns the prediction text without highlight spans.
            title.setText(suggestions.get(position).getPrimaryText(null).toString());
            storeDetail.setText(suggestions.get(position).getSecondaryText(null).toString());
            // With three suggestions, row 0 shows the results header, row 2 shows the
            // change-country link and bottom line, and row 1 shows neither; with one suggestion,
            // row 0 shows all three.
            changeCountry.setVisibility(position == suggestions.size() - 1 ? View.VISIBLE : View.GONE);
            bottomLineView.setVisibility(position == suggestions.size() - 1 ? View.VISIBLE : View.GONE);
            result.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // The header comes from a format string whose only argument is the stored full country
            // name; Arrays.copyOf of the one-element array passes that same single argument.
            String displayedValueForKnownKey = String.format(
                    AppResources.Companion
                            .getInstance(App.getAppContext())
                            .getString(R.string.showing_results_for_country),
                    Arrays.copyOf(new Object[]{AppPreferences.getInstance().getCountryFullName()}, 1));

            result.setText(displayedValueForKnownKey);
            storeResult.setVisibility(View.VISIBLE);

        } else {
            storeResult.setVisibility(View.GONE);
        }

        View.OnClickListener onChangeCountryClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onChangeCountryClicked();
            }
        };

        View.OnClickListener onEnableLocationClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEnableLocationClicked();
            }
        };

        // Both click listeners are attached on every row, even where their views are hidden.
        changeCountry.setOnClickListener(onChangeCountryClick);
        enableLocation.setOnClickListener(onEnableLocationClick);

        return view;
    }
}
