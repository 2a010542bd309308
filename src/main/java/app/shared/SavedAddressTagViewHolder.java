/*
 * Maps a saved address's tag, accepted in either of two spellings and ignoring case, to a
 * localized display name, and sets the matching icon on the inherited tag image view as a side
 * effect.
 */
package app.shared;

import android.view.View;

import com.sydevan.me.App;
import com.sydevan.me.ui.home.location.viewholders.SavedAddressViewHolder;
import com.hardees.uae.R;

public class SavedAddressTagViewHolder extends SavedAddressViewHolder {

    public SavedAddressTagViewHolder(View itemView, Listener listener) {
        super(itemView, listener);
    }

    @Override
    public String getTagDisplayName(String tag) {
        // The "other" string is the default name, so an unrecognized tag shows as "other" with the
        // location icon.
        String tagName = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.other);
        // A null tag throws NullPointerException here, since equalsIgnoreCase is called on it.
        if (tag.equalsIgnoreCase("المنزل") || tag.equalsIgnoreCase("home")) {
            tagName = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.home);
            ivTagImage.setImageResource(R.drawable.ic_home_run);
        } else if (tag.equalsIgnoreCase("المكتب") || tag.equalsIgnoreCase("Office")) {
            tagName = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.office);
            ivTagImage.setImageResource(R.drawable.ic_office);
        } else if (tag.equalsIgnoreCase("آخر") || tag.equalsIgnoreCase("Other")) {
            tagName = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.other);
            ivTagImage.setImageResource(R.drawable.ic_location);
        } else if (tag.equalsIgnoreCase("الفندق") || tag.equalsIgnoreCase("Hotel")) {
            tagName = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.hotel);
            ivTagImage.setImageResource(R.drawable.ic_hotel);
        } else {
            ivTagImage.setImageResource(R.drawable.ic_location);
        }
        return tagName;
    }
}
