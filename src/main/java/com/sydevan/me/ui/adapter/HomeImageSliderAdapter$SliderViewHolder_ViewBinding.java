/*
 * Connects a HomeImageSliderAdapter.SliderViewHolder to the six views of one slide: the image, the
 * video icon, the container, the video player view, the countdown Chronometer and its text. The
 * constructor looks up each view in source by resource id, casts it to the declared type and
 * stores it in the holder. unbind nulls all six fields and the holder reference, and it may run
 * only once per binding object.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.widget.Chronometer;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;

public class HomeImageSliderAdapter$SliderViewHolder_ViewBinding implements Unbinder {
    public HomeImageSliderAdapter.SliderViewHolder target;

    public HomeImageSliderAdapter$SliderViewHolder_ViewBinding(HomeImageSliderAdapter.SliderViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
        target.ivVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivVideoIcon'", AppCompatImageView.class);
        target.clImageContainer = Utils.findRequiredViewAsType(source, R.id.cl_image_container, "field 'clImageContainer'", ConstraintLayout.class);
        // The player view is required like the others, so a layout without pv_video fails here
        // rather than later in playVideo.
        target.pvVideo = Utils.findRequiredViewAsType(source, R.id.pv_video, "field 'pvVideo'", PlayerView.class);
        target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
        target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        HomeImageSliderAdapter.SliderViewHolder target = this.target;
        // Throws on a repeated call because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.ivVideoIcon = null;
        target.clImageContainer = null;
        target.pvVideo = null;
        target.tvTimer = null;
        target.tvTimerText = null;
    }
}
