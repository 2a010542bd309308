/*
 * Looks up the views of one country row once from its FrameLayout root and exposes them as public
 * fields for the adapter to fill.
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
 * Views of one row of CountriesAdapter's country list (item_country): flag, name, radio, the checked
 * icon and the selection bar, under a click area.
 */
public final class ItemCountryBinding implements ViewBinding {
    public final FrameLayout itemContainer;
    public final RadioButton countryRadio;
    public final ImageView countryFlag;
    public final TextView countryName;
    public final View clickArea;
    public final View selectedIndicator;
    public final ImageView checkedIcon;

    /**
     * The root itself is kept as itemContainer. Each other field is null when item_country has no
     * view with that id.
     */
    public ItemCountryBinding(FrameLayout root) {
        itemContainer = root;
        countryRadio = root.findViewById(R.id.country_radio);
        countryFlag = root.findViewById(R.id.country_flag);
        countryName = root.findViewById(R.id.country_name);
        clickArea = root.findViewById(R.id.click_area);
        selectedIndicator = root.findViewById(R.id.selected_indicator);
        checkedIcon = root.findViewById(R.id.checked_icon);
    }

    @Override
    public FrameLayout getRoot() {
        return itemContainer;
    }

    /**
     * Inflated without a parent, so the caller attaches getRoot(). The layout root must be a
     * FrameLayout, or the cast throws ClassCastException.
     */
    public static ItemCountryBinding inflate(LayoutInflater inflater) {
        return new ItemCountryBinding((FrameLayout) inflater.inflate(R.layout.item_country, null, false));
    }
}
