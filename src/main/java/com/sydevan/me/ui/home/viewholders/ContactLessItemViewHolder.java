/*
 * Shows one media entry as an image and a title, and restyles the title when the entry is the
 * selected one. The constructor binds the views and forwards item taps to an optional listener as
 * adapter positions. bind fills the text, style and image for the given entry, comparing a
 * one-based selected position against the zero-based adapter position.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import app.shared.AppPreferences;
import app.shared.AppResources;

public class ContactLessItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_contactless_item_image)
    public AppCompatImageView ivContactlessItemImage;
    @BindView(R.id.tv_contact_less_text)
    public AppCompatTextView tvContactLessText;

    public ContactLessItemViewHolder(View itemView, OnItemClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing. The position is read at tap time, so it
                // reflects any moves since binding.
                if(listener != null)
                    listener.onItemClick(getAdapterPosition());
            }
        });
    }

    public void bind(Medium medium, int currentSelectedPosition){
        // Lets a title longer than the view scroll inside it.
        tvContactLessText.setMovementMethod(new ScrollingMovementMethod());
        tvContactLessText.setText(medium.getTitle());

        // Selection is offset by one: with currentSelectedPosition 3, only the item at adapter
        // position 2 gets the bold, primary-coloured, larger text.
        if(getAdapterPosition() == currentSelectedPosition - 1){
            tvContactLessText.setTypeface(AppResources.Companion.getInstance(App.getAppContext()).getFont(R.font.muli_extrabold));
            tvContactLessText.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.colorPrimary));

            tvContactLessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        }else {
            // Every other item is reset to the plain style, so a recycled holder drops an earlier
            // highlight.
            tvContactLessText.setTypeface(AppResources.Companion.getInstance(App.getAppContext()).getFont(R.font.muli_semibold));
            tvContactLessText.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.black));

            tvContactLessText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f);
        }

        GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();

        requestBuilder.setView(ivContactlessItemImage);
        requestBuilder.setImageName(medium.getMediaUrl());
        // The full address is the stored home image base followed by the entry's media path; the
        // same path is also passed as the image name.
        requestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + medium.getMediaUrl());
        requestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        requestBuilder.setUseCache(true);
        requestBuilder.setCacheKey("BANNER_MEDIUM");
        requestBuilder.setHeight(0);

        requestBuilder.into(ivContactlessItemImage);
    }

    public interface OnItemClickListener{
        void onItemClick(int pos);
    }
}
