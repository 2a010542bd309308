/*
 * Fills a RecyclerView row of home media cards from a list of Medium entries, one card per entry.
 * onCreateViewHolder inflates item_home_media, and the ViewHolder looks up its image and title
 * views once. onBindViewHolder then sets the title and has the injected Glide RequestManager load
 * the image from the stored home image base plus the entry's media URL.
 */
package com.sydevan.me.hardees.ui.home.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppPreferences;

/**
 * The combo row's media cards: each shows the medium's image (home image base URL + media URL)
 * and its title.
 */
public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.ViewHolder> {
    /**
     * The list is held by reference, not copied, so changes to the caller's list show only after
     * the adapter is notified. A null list is allowed and counts as zero cards.
     */
    public List<Medium> mediums;
    public int sectionType;
    public ComboListener listener;
    public RequestManager requestManager;

    public ComboAdapter(List<Medium> mediums, int sectionType, ComboListener listener, RequestManager requestManager) {
        this.mediums = mediums;
        this.sectionType = sectionType;
        this.listener = listener;
        this.requestManager = requestManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position comes from RecyclerView and is always below getItemCount(), so get() stays
        // in range while the list is not changed unnoticed.
        Medium medium = mediums.get(position);
        holder.tvMediaTitle.setText(medium.getTitle());
        // The base string from AppPreferences and the media URL are joined with no separator
        // added, so one of the two must carry the slash. Loading into ivMedia makes Glide replace
        // any earlier load on a recycled card.
        requestManager.load(AppPreferences.getInstance().getHomeImage() + medium.getMediaUrl()).into(holder.ivMedia);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than a crash, so onBindViewHolder is never reached
        // with it.
        return mediums == null ? 0 : mediums.size();
    }

    public interface ComboListener {
    }

    /**
     * The views are looked up once per holder, so binds only set their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView ivMedia;
        public AppCompatTextView tvMediaTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ivMedia = itemView.findViewById(R.id.iv_media);
            tvMediaTitle = itemView.findViewById(R.id.tv_media_title);
        }
    }
}
