// A view binding as Android's build writes for res/layout/rider_map_progress.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
/**
 * Holds a four-step indicator laid out as image, bar, image, bar, image, bar, image: four step
 * images joined by three progress bars. All seven are bound once into final fields.
 */
public final class RiderMapProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Step images and bars are numbered from 1; bar n sits between step n and step n+1 in the bind
   * order, e.g. progressBar2 follows ivStep2 and precedes ivStep3.
   */
  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ProgressBar progressBar1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final ImageView ivStep3;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final ImageView ivStep4;

  /**
   * Private, so instances come only from bind, which passes every view non-null.
   */
  private RiderMapProgressBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStep1, @NonNull ProgressBar progressBar1, @NonNull ImageView ivStep2, @NonNull ProgressBar progressBar2, @NonNull ImageView ivStep3, @NonNull ProgressBar progressBar3, @NonNull ImageView ivStep4) {
    this.rootView = rootView;
    this.ivStep1 = ivStep1;
    this.progressBar1 = progressBar1;
    this.ivStep2 = ivStep2;
    this.progressBar2 = progressBar2;
    this.ivStep3 = ivStep3;
    this.progressBar3 = progressBar3;
    this.ivStep4 = ivStep4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView only if attachToParent is true; a null parent
    // with true throws NullPointerException there.
    View root = inflater.inflate(R.layout.rider_map_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapProgressBinding bind(@NonNull View rootView) {
    int id;
    // Lookups alternate image and bar in the same order as the fields. id always holds the ID
    // being searched, so a break reports it; e.g. a missing progress_bar3 yields a message naming
    // progress_bar3 after six successful lookups.
    missingId: {
      id = R.id.iv_step1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.progress_bar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      id = R.id.iv_step2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      id = R.id.progress_bar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.iv_step3;
      ImageView ivStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.progress_bar3;
      ProgressBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.iv_step4;
      ImageView ivStep4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep4 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException even though all
      // seven children were found.
      return new RiderMapProgressBinding((LinearLayout) rootView, ivStep1, progressBar1, ivStep2, progressBar2, ivStep3, progressBar3, ivStep4);
    }
    // getResourceName maps the failed ID to its full resource name and throws
    // Resources.NotFoundException if none exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
