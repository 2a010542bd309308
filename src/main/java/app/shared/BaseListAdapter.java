package app.shared;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * This is the base class for list adapters that keep their items in a {@link AsyncListDiffer}
 *
 * @param <T>  objects contained list
 * @param <VH> the {@link RecyclerView.ViewHolder} type of the adapter
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The Differ holding the current list
     */
    public final AsyncListDiffer<T> mDiffer;

    /**
     * The Listener forwarding list changes to {@link #onCurrentListChanged(List, List)}
     */
    public final AsyncListDiffer.ListListener<T> mListener = new AsyncListDiffer.ListListener<T>() {
        @Override
        public void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList) {
            // Forwards each change so subclasses only need to override onCurrentListChanged.
            BaseListAdapter.this.onCurrentListChanged(previousList, currentList);
        }
    };

    /**
     * Constructor WIth Specific {@link AsyncDifferConfig}
     *
     * @param config the config for differ
     */
    public BaseListAdapter(@NonNull AsyncDifferConfig<T> config) {
        // The update callback applies the differ's results to this adapter. The listener field is
        // initialised before this body runs, so it is never null when registered.
        this.mDiffer = new AsyncListDiffer<>(new AdapterListUpdateCallback(this), config);
        this.mDiffer.addListListener(this.mListener);
    }

    /**
     * Constructor WIth Specific {@link DiffUtil.ItemCallback}
     *
     * @param diffCallback the item comparing callback
     */
    public BaseListAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        // Wraps the item callback in a default AsyncDifferConfig; otherwise it behaves like the config
        // constructor.
        this.mDiffer = new AsyncListDiffer<>(new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder<>(diffCallback).build());
        this.mDiffer.addListListener(this.mListener);
    }


    /**
     * Getting Current list from the differ
     *
     * @return the current list
     */
    @NonNull
    public List<T> getCurrentList() {
        return mDiffer.getCurrentList();
    }

    /**
     * Getting particular item from the current list present in the differ
     *
     * @param position the position of the particular object
     * @return the object of the respective position
     */
    public T getItem(int position) {
        // List.get throws IndexOutOfBoundsException when the position is outside the current list.
        return mDiffer.getCurrentList().get(position);
    }

    /**
     * Override the method for the total item list
     *
     * @return the size of the object
     */
    @Override
    public int getItemCount() {
        // The count always follows the differ's current list, so items must be changed through
        // submitList.
        return mDiffer.getCurrentList().size();
    }


    /**
     * Called when the current list of the differ changes.
     *
     * @param previousList the list before the change
     * @param currentList the list after the change
     */
    public void onCurrentListChanged(@NonNull List<T> previousList, @NonNull List<T> currentList) {
    }

    /**
     * This function submits a new list to the differ
     *
     * @param list the new list
     */
    public void submitList(@Nullable List<T> list) {
        mDiffer.submitList(list);
    }

    /**
     * This function submits a new list to the differ and runs the callback once it is committed
     *
     * @param list the new list
     * @param commitCallback the Runnable was executed after the list of updates is committed.
     */
    public void submitList(@Nullable List<T> list, @Nullable Runnable commitCallback) {
        // The callback runs only after the new list is committed, not when this method returns.
        mDiffer.submitList(list, commitCallback);
    }
}
