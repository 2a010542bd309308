/*
 * A Glide request listener for the home promo image. On failure it hides the promo container and
 * its close button. On success it shows the close button, raises the container's elevation to 30,
 * gives it a transparent background and tells the view model the image has loaded.
 */
package com.sydevan.me.hardees.ui.home;

import com.sydevan.me.ui.home.HomeFragment;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sydevan.me.App;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.hardees.uae.R;

import app.shared.AppResources;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PromoImageLoadListener implements RequestListener<Drawable> {
    public final HomeFragment fragment;
    public PromoImageLoadListener(HomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            fragment.clPromo.setVisibility(View.GONE);
                            fragment.ivPromoClose.setVisibility(View.GONE);
                            // Returning false lets Glide go on with its own failure handling, such
                            // as placing any error drawable on the target.
                            return false;
                        }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            fragment.ivPromoClose.setVisibility(View.VISIBLE);
                            fragment.clPromo.setElevation(30f);
                            fragment.clPromo.setBackground(AppResources.Companion.getInstance(App.getContext()).getDrawable(R.drawable.transperent_background));
                            fragment.homeViewModel.onPromoImageLoaded();
                            // Returning false lets Glide place the loaded image into the target as
                            // usual.
                            return false;
                        }
}
