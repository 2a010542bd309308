/*
 * Lists mega menu categories, one row per MegaMenuModel, showing its title and item count from
 * item_mega_menu. Row taps go to the OnItemClickListener with the tapped view and the row's
 * current adapter position, and the caller looks up the model itself.
 */
package com.sydevan.me.ui.custonviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;
import com.sydevan.me.data.model.mega_menu.MegaMenuModel;

import java.util.List;

/**
 * The mega menu's rows: each menu category's title and how many items it holds; a tap tells the
 * listener the row's position.
 */
public class MegaMenuAdapter extends RecyclerView.Adapter<MegaMenuAdapter.MegaMenuViewHolder> {

    /**
     * Held by reference. A null list shows no rows.
     */
    public List<MegaMenuModel> items;
    public OnItemClickListener listener;

    public MegaMenuAdapter(List<MegaMenuModel> items, OnItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public MegaMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MegaMenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mega_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MegaMenuViewHolder holder, int position) {
        MegaMenuModel item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        // setText(int) would treat the number as a string resource id, so the count is turned into
        // text first. A count of 3 shows as "3".
        holder.tvCount.setText(String.valueOf(item.getItemCount()));
        // The position is read at tap time, not captured at bind, so it stays right after rows
        // move. It is -1 (NO_POSITION) if the row is not tied to a data position at that moment,
        // and it is passed on unchanged.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }

    public static class MegaMenuViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvCount;

        public MegaMenuViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_mega_menu_title);
            tvCount = itemView.findViewById(R.id.tv_mega_menu_count);
        }
    }
}
