/*
 * Holds one search result row's image and text views, which ButterKnife looks up in the row view
 * when the holder is built.
 */
package com.sydevan.me.ui.search;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hardees.uae.R;

public class SearchItemAdapter$SearchItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.image_view)
    public AppCompatImageView imageView;
    @BindView(butterknife.R.id.text)
    public AppCompatTextView text;

    protected SearchItemAdapter$SearchItemViewHolder(View itemView) {
        super(itemView);
        // Binding in the constructor sets both fields before the adapter can use the holder.
        ButterKnife.bind(this, itemView);
    }
}
