package com.sydevan.me.ui.custonviews.autocomplete;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Content of an autocomplete drop down: builds its view, sizes the window and filters its rows.
 */
public abstract class BaseDropDown<T> {

    private final Context context;

    public BaseDropDown(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public abstract ViewGroup createView();

    public abstract DropDownLayoutParams createLayoutConfig();

    public abstract void setListener(DropDownListener<T> listener);

    public abstract void registerObserver(DataSetObserver observer);

    public abstract void setItems(ArrayList<T> items);

    public abstract void clearViews();

    public abstract void onShow();

    public void filter(CharSequence text) {
    }

    public void release() {
    }

    public void setLabelText(String label) {
    }

    public void setLabelVisible(boolean show) {
    }

    /**
     * With suggestions on, the label under the rows is shown.
     */
    public void setSuggestionsEnabled(boolean enabled) {
        setLabelVisible(enabled);
    }
}
