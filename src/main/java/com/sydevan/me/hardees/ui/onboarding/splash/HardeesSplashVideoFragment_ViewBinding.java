/*
 * ButterKnife binding that finds four required views in the splash fragment's layout and sends
 * each click to onViewClicked through a debouncing listener. The views are kept in fields so that
 * unbind can remove every listener and drop the references before the parent binding unbinds its
 * own views.
 */
package com.sydevan.me.hardees.ui.onboarding.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesSplashVideoFragment_ViewBinding extends SplashVideoFragment_ViewBinding {
    public HardeesSplashVideoFragment target;

    public View tvLoginView, tvTandcView, tvSkipLoginView, tvChangeCountryView;

    public HardeesSplashVideoFragment_ViewBinding(final HardeesSplashVideoFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Fails at bind time if the layout lacks this id; the string names the bound method for
        // that error.
        view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
        tvLoginView = view;

        // The debouncing listener drops a click that arrives before the previous one has been
        // released, so a double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_tandc, "method 'onViewClicked'");
        tvTandcView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_skip_login, "method 'onViewClicked'");
        tvSkipLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_change_country, "method 'onViewClicked'");
        tvChangeCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        // Nulling target first makes a second unbind throw instead of detaching listeners again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        tvLoginView.setOnClickListener(null);
        tvLoginView = null;

        tvTandcView.setOnClickListener(null);
        tvTandcView = null;

        tvSkipLoginView.setOnClickListener(null);
        tvSkipLoginView = null;
        tvChangeCountryView.setOnClickListener(null);
        tvChangeCountryView = null;

        // The parent unbinds only after this class has cleared its own four views.
        super.unbind();
    }
}
