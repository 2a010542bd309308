/*
 * Shows one large banner image in a list row and reports the row's height to a HeightListener once
 * layout has run. The constructor binds the views, then fixes the image width to a share of the
 * screen width. bindBanner loads the image through GlideWrapper with a placeholder and error
 * drawable. It then posts a task that reads the root's measured height, subtracts the dp_28
 * dimension and passes the result to the listener, if one was given.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils;

public class InitialLocationBannerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives a height in pixels, computed after layout; a null listener means the height is
     * measured but never reported.
     */
    public interface HeightListener {
        void onHeightMeasured(int height);
    }

    @BindView(R.id.iv_contactless_large_banner)
    public AppCompatImageView ivContactLesslargebanner;
    @BindView(R.id.cons_root)
    public ConstraintLayout consRoot;

    public HeightListener heightListener;


    public InitialLocationBannerViewHolder(View itemView, HeightListener listener) {
        super(itemView);
        this.heightListener = listener;
        ButterKnife.bind(this, itemView);
        // Must follow ButterKnife.bind, since the field is null until then; for example a 1080 px
        // screen gives 1080 / 1.3 = 830.77, which the int cast truncates to 830.
        ivContactLesslargebanner.getLayoutParams().width = (int) (AppUtils.getScreenWidth()/1.3);
    }

    public void bindBanner(Medium medium) {

        GlideWrapper.ImageLoadOptions requestBuilder = new GlideWrapper.ImageLoadOptions();
        requestBuilder.setView(ivContactLesslargebanner);
        requestBuilder.setImageName(medium.getMediaUrl());
        // The full URL is the home image base from preferences plus the media path; setImageName
        // receives the bare path alone.
        requestBuilder.setUrl(AppPreferences.getInstance().getHomeImage() + medium.getMediaUrl());
        requestBuilder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        requestBuilder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        requestBuilder.setUseCache(true);
        // The same cache key string is set on every bind, whatever the media URL.
        requestBuilder.setCacheKey("BANNER_MEDIUM");
        requestBuilder.setHeight(0);
        requestBuilder.into(ivContactLesslargebanner);


        // Queued on the view's message queue, so the height is read after the pending layout pass
        // rather than during binding.
        consRoot.post(() -> {

            if (consRoot != null) {
                if (heightListener != null) {
                    // For example, a measured height of 400 px with dp_28 resolving to 84 px
                    // reports 316.
                    heightListener.onHeightMeasured(consRoot.getMeasuredHeight() - consRoot.getContext().getResources().getDimensionPixelSize(R.dimen.dp_28));
                }
            }


        });
    }
}
