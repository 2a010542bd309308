/*
 * Forwards list-diff update events to a RecyclerView adapter, turning each insert, remove, move
 * and change report into the matching notify call so only the affected rows are rebound or
 * animated.
 */
package app.shared;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ListUpdateCallback;

public final class AdapterListUpdateCallback implements ListUpdateCallback {
    public final RecyclerView.Adapter adapter;

    public AdapterListUpdateCallback(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInserted(int position, int count) {
        this.adapter.notifyItemRangeInserted(position, count);
    }

    @Override
    public void onRemoved(int position, int count) {
        this.adapter.notifyItemRangeRemoved(position, count);
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        this.adapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payloads) {
        // The payload is passed through unchanged for the adapter's partial-bind path; a null
        // payload makes those rows rebind fully.
        this.adapter.notifyItemRangeChanged(position, count, payloads);
    }
}
