/*
 * Binds the login screen's views to the fragment on top of the parent binding. The constructor
 * finds each required view by id, keeps it in a field, and attaches a debouncing click listener
 * that calls onViewClicked; the number field also gets a touch listener that calls onTouch. unbind
 * reverses this: it clears target, detaches the listeners, nulls each field, then lets the parent
 * unbind.
 */
package com.sydevan.me.hardees.ui.onboarding.onboarding;

import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesOnBoardingFragment_ViewBinding extends OnBoardingFragment_ViewBinding {
    /**
     * Cleared in unbind and used there as the marker that the bindings are already gone.
     */
    public HardeesOnBoardingFragment target;

    public View mobileNumberView;

    public View amrLoginPoweredView;

    public View skipContinueView;

    public View googleView;

    public View facebookView;

    public View phoneNumberLayoutView;

    public View selectButtonView;

    public View dropDownView;

    public View flagView;

    public View countryCodeView;

    public HardeesOnBoardingFragment_ViewBinding(HardeesOnBoardingFragment target, View source) {
        // The parent binding runs first, so its views and listeners are in place before these.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the string describes the
        // binding for that error message.
        view = Utils.findRequiredView(source, R.id.tv_skip_continue, "method 'onViewClicked'");
        skipContinueView = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // does not start two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The number field is the only view bound to two methods, so it needs both listeners.
        view = Utils.findRequiredView(source, R.id.et_mobile_number, "method 'onViewClicked' and method 'onTouch'");
        mobileNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View touched, MotionEvent event) {
                // The fragment's result is returned as is; it returns false, so the click listener
                // above still receives the tap.
                return target.onTouch(touched, event);
            }
        });
        view = Utils.findRequiredView(source, R.id.tl_phone_number, "method 'onViewClicked'");
        phoneNumberLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_select, "method 'onViewClicked'");
        selectButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_amr_login_powered, "method 'onViewClicked'");
        amrLoginPoweredView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_facebook, "method 'onViewClicked'");
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_google, "method 'onViewClicked'");
        googleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_drop_down, "method 'onViewClicked'");
        dropDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_flag, "method 'onViewClicked'");
        flagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_country_code, "method 'onViewClicked'");
        countryCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of touching views that were already nulled.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.skipContinueView.setOnClickListener(null);
        this.skipContinueView = null;
        this.mobileNumberView.setOnClickListener(null);
        // The number field's touch listener is removed as well as its click listener.
        this.mobileNumberView.setOnTouchListener(null);
        this.mobileNumberView = null;
        this.phoneNumberLayoutView.setOnClickListener(null);
        this.phoneNumberLayoutView = null;
        this.selectButtonView.setOnClickListener(null);
        this.selectButtonView = null;
        this.amrLoginPoweredView.setOnClickListener(null);
        this.amrLoginPoweredView = null;
        this.facebookView.setOnClickListener(null);
        this.facebookView = null;
        this.googleView.setOnClickListener(null);
        this.googleView = null;
        this.dropDownView.setOnClickListener(null);
        this.dropDownView = null;
        this.flagView.setOnClickListener(null);
        this.flagView = null;
        this.countryCodeView.setOnClickListener(null);
        this.countryCodeView = null;

        // The parent unbinds last, after this class's listeners are detached.
        super.unbind();
    }

}
