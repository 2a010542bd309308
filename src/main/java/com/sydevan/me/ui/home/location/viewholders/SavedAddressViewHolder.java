/*
 * View holder for one saved-address row: bindAddress fills the tag label, its icon and the
 * formatted address, and the holder reports selection, delete and edit by adapter position through
 * its Listener. Tapping the overflow icon or view1 opens a popup menu inflated anew on each tap,
 * whose two items call back and then close the popup. The icon is set inside getTagDisplayName, so
 * showing a tag's name and setting its image happen together.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.hardees.uae.R;

import java.util.List;

import app.common.core.shared.support.util.AddressFormatter;
import app.shared.AppResources;
import t.tc.mtm.slky.cegcp.inappui.StringUtils2;

public class SavedAddressViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_tag_image)
    public AppCompatImageView ivTagImage;
    @BindView(R.id.iv_more)
    public AppCompatImageView ivMore;
    @BindView(R.id.tv_tag_name)
    public AppCompatTextView tvTagName;
    @BindView(R.id.tv_complete_address)
    public AppCompatTextView tvCompleteAddress;
    @BindView(R.id.cl_address_container)
    public ConstraintLayout clAddressContainer;
    @BindView(R.id.view1)
    public View  view;

    public SavedAddressViewHolder(View itemView,final Listener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Positions are read with getAbsoluteAdapterPosition at tap time, so they count across the
        // whole RecyclerView's adapter, and are NO_POSITION (-1) if the item is gone.
        clAddressContainer.setOnClickListener(v -> listener.onAddressSelected(getAbsoluteAdapterPosition()));
        // Both the icon and view1 open the same menu, anchored to whichever of them was tapped.
        ivMore.setOnClickListener(v -> showAddressMenu(listener,v));
        view.setOnClickListener(v -> showAddressMenu(listener,v));
    }


    public void bindAddress(Address address, List<Object> payloads,boolean hideMenu) {
        tvTagName.setText(getTagDisplayName(address.getTag()));
        // INVISIBLE rather than GONE keeps the menu's space in the row, so rows with and without
        // the menu line up the same.
        if (hideMenu){
            ivMore.setVisibility(View.INVISIBLE);
            view.setVisibility(View.INVISIBLE);
        }else{
            ivMore.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }

        // A blank building name, per StringUtils2.isBlank, picks the format without a building;
        // otherwise the building is part of the text.
        if (StringUtils2.isBlank(address.getBuildingName())) {
            tvCompleteAddress.setText(AddressFormatter.formatWithoutBuilding(address));
        } else {
            tvCompleteAddress.setText(AddressFormatter.formatWithBuilding(address));
        }

    }

    // Tags may be stored in Arabic or English; both map to the same localized label and icon.
    public String getTagDisplayName(String tag) {
        // This defaults to the "other" label. A tag matching none of the cases keeps that label
        // and the location icon. Matching is case-insensitive, and tag must be non-null because
        // equalsIgnoreCase is called on it.
        String displayName = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.other);
        // The icon is reset before matching so a recycled row does not keep the image from an
        // earlier address.
        ivTagImage.setImageResource(R.drawable.ic_location);
        // Each branch checks the Arabic and the English spelling of one tag; for example "HOME"
        // gets the home label and ic_home_run.
        if (tag.equalsIgnoreCase("المنزل") || tag.equalsIgnoreCase("home")) {
            displayName = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.home);
            ivTagImage.setImageResource(R.drawable.ic_home_run);
        } else if (tag.equalsIgnoreCase("المكتب") || tag.equalsIgnoreCase("Office")) {
            displayName = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.office);
            ivTagImage.setImageResource(R.drawable.ic_office);
        } else if (tag.equalsIgnoreCase("آخر") || tag.equalsIgnoreCase("Other")) {
            displayName = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.other);
            ivTagImage.setImageResource(R.drawable.ic_location);
        }else if (tag.equalsIgnoreCase("الفندق") || tag.equalsIgnoreCase("Hotel")){
            displayName = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.hotel);
            ivTagImage.setImageResource(R.drawable.ic_hotel);
        }

        return displayName;
    }


    public final void showAddressMenu(final Listener listener,View v) {

        LayoutInflater li = (LayoutInflater) v.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = li.inflate(R.layout.layout_address_menu, null, false);

        // Passing true makes the popup focusable, so it takes focus and an outside touch closes
        // it; its width comes from a dimension and its height wraps the menu.
        PopupWindow popup = new PopupWindow(customView, v.getResources().getDimensionPixelOffset(R.dimen.address_menu_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Shown below the tapped view, shifted along x by the side-margin dimension, with START
        // and CENTER_VERTICAL gravity.
        popup.showAsDropDown(v, v.getResources().getDimensionPixelOffset(R.dimen.address_menu_side_margin), 0, Gravity.START | Gravity.CENTER_VERTICAL);
        popup.setElevation(100);

        AppCompatTextView tvAddressDelete = customView.findViewById(R.id.tv_address_delete);
        // The null checks let the menu layout omit either item without a crash; a missing one
        // simply has no action.
        if (tvAddressDelete != null) {
            tvAddressDelete.setOnClickListener(view -> {
                // The listener is called before dismiss, with the row's position read at the
                // moment of the tap.
                listener.onAddressDeleted(getAbsoluteAdapterPosition());
                popup.dismiss();
            });
        }

        AppCompatTextView tvAddressEdit = customView.findViewById(R.id.tv_address_edit);
        if (tvAddressEdit != null) {
            tvAddressEdit.setOnClickListener(view -> {
                // Same order as delete: report the row, then close the menu.
                listener.onAddressEdited(getAbsoluteAdapterPosition()
                );
                popup.dismiss();
            });
        }

    }

    public interface Listener {
        void onAddressSelected(int position);

        void onAddressDeleted(int position);

        void onAddressEdited(int position);
    }
}
