/*
 * Hand-written view binding for the address sub-type tile. inflate builds the views, and this
 * class keeps references to the tile and its two children.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of one address sub-type tile (item_address_sub_type): the tile, its icon and its name.
 */
public final class AddressItemBinding implements ViewBinding {
    public final LinearLayout itemContainer;

    public final ImageView ivIcon;

    public final TextView tvName;

    public AddressItemBinding(LinearLayout itemContainer, ImageView ivIcon, TextView tvName) {
        this.itemContainer = itemContainer;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @Override
    public LinearLayout getRoot() {
        return itemContainer;
    }

    public static AddressItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which the LinearLayout
        // cast below needs. The root is added to the parent by hand when asked.
        View root = inflater.inflate(R.layout.item_address_sub_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The cast and both lookups depend on the layout's root being a LinearLayout that holds
        // iv_icon and tv_name.
        return new AddressItemBinding((LinearLayout) root, root.findViewById(R.id.iv_icon), root.findViewById(R.id.tv_name));
    }
}
