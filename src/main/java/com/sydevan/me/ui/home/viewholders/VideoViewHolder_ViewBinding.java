/*
 * Finds the video thumbnail and play-icon image views by id for a VideoViewHolder and nulls them
 * on unbind. A second unbind throws, because target is already null by then.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class VideoViewHolder_ViewBinding implements Unbinder {
  public VideoViewHolder target;

  public VideoViewHolder_ViewBinding(VideoViewHolder target, View source) {
    this.target = target;

    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", AppCompatImageView.class);
    // Both lookups require the views to be AppCompatImageView, which matches the holder's field
    // types.
    target.ivYoutubeIcon = Utils.findRequiredViewAsType(source, R.id.iv_youtube_icon, "field 'ivYoutubeIcon'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVideo = null;
    target.ivYoutubeIcon = null;
  }
}
