/*
 * ButterKnife binding for the profile fragment: the constructor lets the parent binding attach the
 * base views, then looks up iv_green_tick as a required AppCompatImageView, which fails if the
 * layout lacks it. unbind clears that field before the parent clears its own.
 */
package com.sydevan.me.hardees.ui.onboarding.profilecreation;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesCreateProfileFragment_ViewBinding extends CreateProfileFragment_ViewBinding {
    public HardeesCreateProfileFragment target;

    public HardeesCreateProfileFragment_ViewBinding(HardeesCreateProfileFragment target, View source) {
        super(target, source);

        this.target = target;

        target.ivGreenTick = Utils.findRequiredViewAsType(source, R.id.iv_green_tick, "field 'ivGreenTick'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        HardeesCreateProfileFragment target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGreenTick = null;

        super.unbind();
    }
}
