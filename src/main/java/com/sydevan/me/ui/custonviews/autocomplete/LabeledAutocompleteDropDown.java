/*
 * Wraps the recycler list in a layout with a label above it, keeps the full item list given to
 * setItems, and narrows the adapter to items whose names contain the typed text. After each filter
 * the container's height is stepped by the number of shown items. Tapping the label dismisses the
 * drop down through the base class listener, and release drops the held views and empties the kept
 * list. createView must run before filter for the height to change, since updateHeight does
 * nothing while container is null.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hardees.uae.R;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;

import java.util.ArrayList;

import app.shared.ColorResolver;

/**
 * Drop down with a label above the list. Filters the items by name and sizes the list to the
 * number of shown items.
 */
public class LabeledAutocompleteDropDown extends AutocompleteDropDown implements View.OnClickListener {

    public TextView label;
    public ViewGroup container;

    /**
     * The unfiltered list that filter searches; it is the same list object passed to setItems.
     */
    public ArrayList<Object> items;

    public LabeledAutocompleteDropDown(Context context) {
        super(context);
    }

    @Override
    public ViewGroup createView() {
        // The base class builds the RecyclerView and attaches the adapter and any pending observer
        // before it is wrapped here.
        ViewGroup listContainer = super.createView();
        // wrap the list in a layout that also holds the label
        ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.layout_kfc_autocompleteview, null);
        container = view.findViewById(R.id.recycler_view_container);
        // The list fills the container's width; updateHeight later sets the container's own
        // height.
        container.addView(listContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        label = view.findViewById(R.id.tv_drop_down_label);
        label.setOnClickListener(this);

        return view;
    }

    @Override
    public void release() {
        label = null;

        if (items != null) {
            // Because items is the list object the caller passed in, clearing it also empties that
            // list for the caller.
            items.clear();
        }
        items = null;
        container = null;
    }

    @Override
    public void filter(CharSequence text) {

        // Empty or null text restores the full list; with no kept list the adapter keeps its
        // current items and the height wraps.
        if (TextUtils.isEmpty(text)) {
            if (items != null && adapter != null) {
                adapter.setItems(items);
            }

            updateHeight(items);
        } else {
            // Case-insensitive substring test on the localized name, for example "mall" matches
            // "City Mall"; items with a null name or of other types are dropped.
            final String lText = text.toString().toLowerCase();

            ArrayList<Object> storeArrayList = new ArrayList<>();

            if (items != null) {

                for (Object store : items) {

                    if (store instanceof PickupLocation) {
                        if (((PickupLocation) store).getLocalizedName() != null && ((PickupLocation) store).getLocalizedName().toLowerCase().contains(lText)) {
                            storeArrayList.add(store);
                        }
                    } else if (store instanceof Store) {
                        if (((Store) store).getLocalizedName() != null && ((Store) store).getLocalizedName().toLowerCase().contains(lText)) {
                            storeArrayList.add(store);
                        }
                    }
                }
            }

            if (adapter != null) {
                adapter.setItems(storeArrayList);
            }

            updateHeight(storeArrayList);
        }

        // Both branches only swap the adapter's list, so this one refresh redraws the rows.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * Extended to keep reference to data base set
     *
     * @param items to be shown in list
     */
    @Override
    public void setItems(ArrayList<Object> items) {
        super.setItems(items);
        this.items = items;
    }

    @Override
    public void setLabelText(String label) {
        if (this.label != null && !TextUtils.isEmpty(label)) {
            this.label.setText(label);
            // A label equal to the view_on_map1 string, ignoring case, gets a trailing map icon
            // and dark_blue text; any other text has its icons removed.
            if (label.equalsIgnoreCase(getContext().getString(R.string.view_on_map1))) {
                this.label.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this.label.getContext(), R.drawable.ic_view_on_map), null);
                this.label.setTextColor(ContextCompat.getColor(this.label.getContext(), R.color.dark_blue));
            } else {
                this.label.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                this.label.setTextColor(ContextCompat.getColor(this.label.getContext(), R.color.colorMinAmountDismissText));
            }
        } else if (this.label != null) {
            // Empty or null text leaves the current label text in place and only resets its color.
            this.label.setTextColor(ContextCompat.getColor(this.label.getContext(), R.color.colorMinAmountDismissText));
        }
    }

    @Override
    public void setLabelVisible(boolean show) {
        super.setLabelVisible(show);
        if (show) {
            if (label != null) label.setVisibility(View.VISIBLE);
        } else {
            if (label != null) label.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {

        // The id check keeps any other view wired to this listener from dismissing the drop down.
        if (view.getId() == R.id.tv_drop_down_label) {
            super.notifyDismissed();
        }
    }

    public final void updateHeight(ArrayList<Object> list) {
        if (container == null) return;

        // The cast requires the container's parent to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
        if (list != null) {
            // Steps by count: 8 or more, 4 to 7, exactly 3, exactly 2; for example 5 shown items
            // get the _150dp height, while 0 or 1 item, or a null list, wrap their content.
            if (list.size() >= 8) {
                params.height = getContext().getResources().getDimensionPixelSize(com.solmeno.R.dimen._200dp);
            } else if (list.size() >= 4) {
                params.height = getContext().getResources().getDimensionPixelSize(com.solmeno.R.dimen._150dp);
            } else if (list.size() > 2) {
                params.height = getContext().getResources().getDimensionPixelSize(R.dimen._120dp);
            } else if (list.size() == 2) {
                params.height = getContext().getResources().getDimensionPixelSize(com.solmeno.R.dimen._80dp);
            } else {
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        }
    }
}
