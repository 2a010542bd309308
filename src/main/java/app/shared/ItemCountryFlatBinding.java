/*
 * Looks up the four child views of one flat country row once from its FrameLayout root and keeps
 * them in public fields.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of one row of CountriesAdapter's flat country list (item_country_flat): radio, flag and name
 * under a click area.
 */
public final class ItemCountryFlatBinding implements ViewBinding {
    public final FrameLayout itemContainer;
    public final RadioButton countryRadio;
    public final ImageView countryFlag;
    public final TextView countryName;
    public final View clickArea;

    /**
     * A field is null when item_country_flat has no view with that id.
     */
    public ItemCountryFlatBinding(FrameLayout root) {
        itemContainer = root;
        countryRadio = root.findViewById(R.id.country_radio);
        countryFlag = root.findViewById(R.id.country_flag);
        countryName = root.findViewById(R.id.country_name);
        clickArea = root.findViewById(R.id.click_area);
    }

    @Override
    public FrameLayout getRoot() {
        return itemContainer;
    }

    /**
     * No parent is given, so the caller attaches getRoot(). A root that is not a FrameLayout
     * throws ClassCastException here.
     */
    public static ItemCountryFlatBinding inflate(LayoutInflater inflater) {
        return new ItemCountryFlatBinding((FrameLayout) inflater.inflate(R.layout.item_country_flat, null, false));
    }
}
