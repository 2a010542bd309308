/*
 * Shows the strings held in tags, one plain text view per item; callers change the list directly
 * and must notify the adapter themselves.
 */
package app.shared.core.common.support.inappui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of a menu row's tags, one label each (the rows hand it none yet).
 */
public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<String> tags = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps a new text
        // view, with no layout inflated.
        return new RecyclerView.ViewHolder(new AppCompatTextView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AppCompatTextView) holder.itemView).setText(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }
}
