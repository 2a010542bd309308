/*
 * Gives typed access to the views of one country row. inflate builds country_flat_item with no
 * parent, and the constructor looks up each child once by id.
 */
package app.shared;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of one row of CountryListAdapter's flat list (country_flat_item): radio, flag, the
 * country's name and the message under it.
 */
public final class FlatItemBinding implements ViewBinding {
    public final LinearLayout layoutItem;
    public final RadioButton rbCountry;
    public final ImageView ivFlag;
    public final TextView tvCountryName;
    public final TextView tvSubMsg;

    /**
     * The lookups have no null check, so an id missing from the layout leaves that field null.
     */
    public FlatItemBinding(LinearLayout root) {
        layoutItem = root;
        rbCountry = root.findViewById(R.id.rb_country);
        ivFlag = root.findViewById(R.id.iv_flag);
        tvCountryName = root.findViewById(R.id.tv_country_name);
        tvSubMsg = root.findViewById(R.id.tv_sub_msg);
    }

    @Override
    public LinearLayout getRoot() {
        return layoutItem;
    }

    public static FlatItemBinding inflate(LayoutInflater inflater) {
        // Because the parent is null, the root's layout_ attributes are dropped, and the container
        // the row is later added to supplies default layout params.
        return new FlatItemBinding((LinearLayout) inflater.inflate(R.layout.country_flat_item, null, false));
    }
}
