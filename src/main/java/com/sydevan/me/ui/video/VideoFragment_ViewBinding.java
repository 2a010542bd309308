/*
 * Fills VideoFragment's playerView and ivBack from the fragment's view, and clears them on unbind.
 * The constructor looks up each view by id and casts it through a helper that throws when the view
 * is missing. unbind nulls both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.sydevan.me.ui.video;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.hardees.uae.R;

public class VideoFragment_ViewBinding implements Unbinder {
  public VideoFragment target;

  public VideoFragment_ViewBinding(VideoFragment target, View source) {
    this.target = target;

    target.playerView = Utils.findRequiredViewAsType(source, R.id.pv, "field 'playerView'", PlayerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.ivBack = null;
  }
}
