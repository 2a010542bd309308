/*
 * Assigns the data-clear activity's settings image view from the given root view, throwing if the
 * id is missing or the view has another type; unbind clears the field and throws if it is called
 * twice.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class SplashDataClearProgressActivity_ViewBinding implements Unbinder {

  public SplashDataClearProgressActivity target;

  public SplashDataClearProgressActivity_ViewBinding(SplashDataClearProgressActivity target,
      View source) {
    this.target = target;

    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    SplashDataClearProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
  }
}
