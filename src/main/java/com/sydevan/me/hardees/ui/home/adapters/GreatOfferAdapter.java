/*
 * Shows a row of offer cards, one per Medium entry, each with a title and an image fetched through
 * Glide from the stored home image base plus the entry's media URL. setItems can swap the list
 * later, and every card is then redrawn. Tapping a card passes that entry's action to the
 * GreatOfferActionListener given at construction.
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
import com.sydevan.me.hardees.ui.home.viewholders.HardeesGreatOfferViewHolder;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppPreferences;

/**
 * The offers row's media cards (image and title); a click hands the medium's action to the
 * outer listener.
 */
public class GreatOfferAdapter extends RecyclerView.Adapter<GreatOfferAdapter.ViewHolder> {
    /**
     * Held by reference and replaced whole by setItems. A null list shows no cards.
     */
    public List<Medium> mediums;
    public int sectionType;
    public GreatOfferListener listener;
    public RequestManager requestManager;
    /**
     * Receives every card tap. The click handler calls it directly, so it must be non-null
     * whenever a card can be clicked.
     */
    public HardeesGreatOfferViewHolder.GreatOfferActionListener actionListener;

    public GreatOfferAdapter(List<Medium> mediums, int sectionType, GreatOfferListener listener, RequestManager requestManager, HardeesGreatOfferViewHolder.GreatOfferActionListener actionListener) {
        this.mediums = mediums;
        this.sectionType = sectionType;
        this.listener = listener;
        this.requestManager = requestManager;
        this.actionListener = actionListener;
    }

    /**
     * Replaces the list reference and redraws all cards through notifyDataSetChanged, so no
     * per-item change animations run. Passing null empties the row.
     */
    public void setItems(List<Medium> mediums) {
        this.mediums = mediums;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Medium medium = mediums.get(position);
        holder.tvMediaTitle.setText(medium.getTitle());
        // The base string and the media URL are joined with no separator added, exactly as in the
        // combo row.
        requestManager.load(AppPreferences.getInstance().getHomeImage() + medium.getMediaUrl()).into(holder.ivMedia);
        // The listener is set again on each bind, so a recycled card always reports the action of
        // the entry it currently shows. The lambda captures the medium at bind time, not the
        // position.
        holder.itemView.setOnClickListener(v -> actionListener.onCtaAction(medium.getAction()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cards instead of failing.
        return mediums == null ? 0 : mediums.size();
    }

    public interface GreatOfferListener {
    }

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
