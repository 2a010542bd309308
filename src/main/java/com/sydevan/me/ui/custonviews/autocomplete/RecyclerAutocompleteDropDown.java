/*
 * Supplies drop downs with a RecyclerView list: createView inflates it and attaches the adapter
 * from createAdapter, a vertical linear layout manager and row dividers. An observer given to
 * registerObserver is wrapped in DataSetObserverBridge and attached to that adapter only during
 * the next createView, so registration must come first. Item selections and dismissals go to the
 * listener set by setListener and are dropped while it is null.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Autocomplete view using Recycler view as list
 */
public abstract class RecyclerAutocompleteDropDown<T> extends BaseDropDown<T> {

    public DropDownListener<T> listener;

    /**
     * Pending bridge waiting to be attached by createView; null once attached or cleared.
     */
    public DataSetObserverBridge observer;

    public RecyclerView recyclerView;

    public RecyclerAutocompleteDropDown(Context context) {
        super(context);
    }

    public abstract RecyclerView.Adapter createAdapter();

    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    public void notifyDismissed() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public ViewGroup createView() {
        // create list view
        recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(R.layout.auto_complete_recycler_view, null);
        RecyclerView.Adapter adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(createLayoutManager());
        // Declares that adapter content does not change the RecyclerView's own size, which lets it
        // optimize updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        // add observers
        if (observer != null) {
            adapter.registerAdapterDataObserver(observer);
            // Dropping the reference keeps a later createView from registering the same bridge a
            // second time.
            observer = null;
        }
        return recyclerView;
    }

    @Override
    public void clearViews() {
        // Only the references are dropped; an attached bridge stays registered on its adapter.
        recyclerView = null;
        observer = null;
    }

    @Override
    public void onShow() {

    }

    @Override
    public final void setListener(DropDownListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public final void registerObserver(DataSetObserver observer) {
        // Replaces any earlier pending observer that createView has not yet attached.
        this.observer = new DataSetObserverBridge(observer);
    }

    public final void notifyItemSelected(T item) {
        if (listener != null) {
            listener.onItemSelected(item);
        }
    }

    /**
     * Forwards every change of the adapter to the given {@link DataSetObserver}.
     */
    public static final class DataSetObserverBridge extends RecyclerView.AdapterDataObserver {

        public DataSetObserver observer;

        public DataSetObserverBridge(DataSetObserver observer) {
            this.observer = observer;
        }

        /**
         * Each overridden callback, whatever range or payload it reports, becomes one onChanged
         * call.
         */
        @Override
        public final void onChanged() {
            observer.onChanged();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            observer.onChanged();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            observer.onChanged();
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            observer.onChanged();
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            observer.onChanged();
        }
    }
}
