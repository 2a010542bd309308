/*
 * Binds HomeFragment's views from its inflated layout with ButterKnife and routes their clicks to
 * the fragment. The constructor first lets SideMenuBaseFragment_ViewBinding bind the inherited
 * views. It then looks up each required view by id and casts it into the fragment's field. For
 * clickable views, it keeps the view in a field of this class and attaches a debouncing listener
 * that calls onViewsClicked with the clicked view. unbind clears the fragment's fields, detaches
 * every listener attached here, then lets the superclass release its own bindings; it may run only
 * once.
 */
package com.sydevan.me.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment_ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;

public class HomeFragment_ViewBinding extends SideMenuBaseFragment_ViewBinding {
    /**
     * Fragment being bound; set to null by unbind, which is how a second unbind call is detected.
     */
    public HomeFragment target;

    /**
     * Each view field below keeps a clicked view so unbind can remove its listener, including for
     * views that have no field in the fragment.
     */
    public View viewTvTag;

    public View viewTvAddress;

    public View viewIvMenu;

    public View viewBtnChangeLocation;

    public View viewFbCart;

    public View viewTvDeliverTo;

    public View viewIvPromoClose;

    public View viewClPromo;

    public View viewClToolbar;

    public View viewBtnRetry;

    public View viewClScanQr;

    /**
     * Root view of the layout, which gets its own click listener.
     */
    public View viewSource;

    public View viewTvCountryName;

    public View viewIvFlag;

    public View viewBtnChangeCountry;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        // Superclass binding runs first, so the inherited views are bound before this class's ones
        // and are released after them in unbind.
        super(target, source);

        // Stored before any view is bound, so unbind can reach the fragment even though the view
        // fields are set on it directly.
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout; the description string
        // names the field and method in that error message.
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_tag, "field 'tvTag' and method 'onViewsClicked'");
        // castView checks the found view against the given class and reports a type mismatch using
        // the same description.
        target.tvTag = Utils.castView(view, com.hardees.uae.R.id.tv_tag, "field 'tvTag'", AppCompatTextView.class);
        viewTvTag = view;
        // DebouncingOnClickListener drops repeated clicks arriving in quick succession, so a
        // double tap reaches onViewsClicked once; the clicked view is passed on so one handler can
        // tell the views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        // The id is tv_address while the fragment field is tvAdress; the binding writes to
        // whatever name the fragment declares.
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_address, "field 'tvAdress' and method 'onViewsClicked'");
        target.tvAdress = Utils.castView(view, com.hardees.uae.R.id.tv_address, "field 'tvAdress'", AppCompatTextView.class);
        viewTvAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_menu, "field 'ivMenu' and method 'onViewsClicked'");
        target.ivMenu = Utils.castView(view, com.hardees.uae.R.id.iv_menu, "field 'ivMenu'", ImageView.class);
        viewIvMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        // Views with no click handling are found and cast in one call and need no entry in this
        // class.
        target.ivLocation = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_location, "field 'ivLocation'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_change_location, "field 'btnChangeLocation' and method 'onViewsClicked'");
        target.btnChangeLocation = Utils.castView(view, com.hardees.uae.R.id.btn_change_location, "field 'btnChangeLocation'", AppCompatButton.class);
        viewBtnChangeLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        target.rvHome = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rv_home, "field 'rvHome'", RecyclerView.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.vpBackground = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.vp_background, "field 'vpBackground'", ViewPager2.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // Cart button clicks go to the same onViewsClicked handler as the other listed views, with
        // the clicked view passed so the handler can branch on it.
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.fb_cart, "field 'fbCart' and method 'onViewsClicked'");
        target.fbCart = Utils.castView(view, com.hardees.uae.R.id.fb_cart, "field 'fbCart'", FloatingActionButton.class);
        viewFbCart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        target.tvCartCount = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tv_cart_count, "field 'tvCartCount'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_deliver_to, "field 'tvDeliverTo' and method 'onViewsClicked'");
        target.tvDeliverTo = Utils.castView(view, com.hardees.uae.R.id.tv_deliver_to, "field 'tvDeliverTo'", AppCompatTextView.class);
        viewTvDeliverTo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        target.ivPromoBanner = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.iv_promo_banner, "field 'ivPromoBanner'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_promo_close, "field 'ivPromoClose' and method 'onViewsClicked'");
        target.ivPromoClose = Utils.castView(view, com.hardees.uae.R.id.iv_promo_close, "field 'ivPromoClose'", AppCompatImageView.class);
        viewIvPromoClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.cl_promo, "field 'clPromo' and method 'onViewsClicked'");
        target.clPromo = Utils.castView(view, com.hardees.uae.R.id.cl_promo, "field 'clPromo'", ConstraintLayout.class);
        viewClPromo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.cl_toolbar, "field 'clToolbar' and method 'onViewsClicked'");
        target.clToolbar = Utils.castView(view, com.hardees.uae.R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
        viewClToolbar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        target.rlNoInternetError = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.rl_no_internet_error, "field 'rlNoInternetError'", RelativeLayout.class);
        // Lookups search the whole source view, so where btn_retry sits in the hierarchy doesn't
        // affect binding.
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_retry, "field 'btnRetry' and method 'onViewsClicked'");
        target.btnRetry = Utils.castView(view, com.hardees.uae.R.id.btn_retry, "field 'btnRetry'", AppCompatButton.class);
        viewBtnRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        // Delivery-type tabs are bound without a listener here; any tab selection handling is set
        // up outside this binding.
        target.tbDeliveryType = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.cl_scan_qr, "field 'clScanQR' and method 'onViewsClicked'");
        target.clScanQR = Utils.castView(view, com.hardees.uae.R.id.cl_scan_qr, "field 'clScanQR'", ConstraintLayout.class);
        viewClScanQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        // ll_floating_menu is bound as a TabLayout, so the layout must declare a TabLayout under
        // that id or the cast fails.
        target.tbFloatingMenu = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.ll_floating_menu, "field 'tbFloatingMenu'", TabLayout.class);
        target.llBottomBar = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.llBottomBar, "field 'llBottomBar'", androidx.appcompat.widget.LinearLayoutCompat.class);
        // Widget type comes from the rider tracking library, named by its full class name.
        target.orderTrackingWidget = Utils.findRequiredViewAsType(source, com.hardees.uae.R.id.orderTrackingWidget, "field 'orderTrackingWidget'", com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingWidget.class);
        // The root view itself is clickable and calls the no-argument onViewClicked rather than
        // onViewsClicked.
        view = source;
        viewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Country name, flag and change-country button are only click targets: nothing is stored
        // in the fragment, just the view in this class for later detaching.
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.tv_country_name, "method 'onViewsClicked'");
        viewTvCountryName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.iv_flag, "method 'onViewsClicked'");
        viewIvFlag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, com.hardees.uae.R.id.btn_change_country, "method 'onViewsClicked'");
        // As with the other click-only views, this reference is the only one kept and is cleared
        // in unbind.
        viewBtnChangeCountry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local before nulling the field lets the rest of the method clear
        // the fragment while any later call sees null.
        HomeFragment target = this.target;
        // A second unbind therefore fails here instead of touching already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these references means the fragment no longer holds the bound views after
        // unbinding.
        target.tvTag = null;
        target.tvAdress = null;
        target.ivMenu = null;
        target.ivLocation = null;
        target.btnChangeLocation = null;
        target.rvHome = null;
        target.collapsingToolbar = null;
        target.appbar = null;
        target.vpBackground = null;
        target.tabLayout = null;
        target.fbCart = null;
        target.tvCartCount = null;
        target.tvDeliverTo = null;
        target.ivPromoBanner = null;
        target.ivPromoClose = null;
        target.clPromo = null;
        target.clToolbar = null;
        target.rlNoInternetError = null;
        target.btnRetry = null;
        target.tbDeliveryType = null;
        target.clScanQR = null;
        target.tbFloatingMenu = null;
        target.llBottomBar = null;
        target.orderTrackingWidget = null;

        // Listeners are detached before the fields are dropped, since each anonymous listener
        // holds a reference to the target fragment.
        viewTvTag.setOnClickListener(null);
        viewTvTag = null;
        viewTvAddress.setOnClickListener(null);
        viewTvAddress = null;
        viewIvMenu.setOnClickListener(null);
        viewIvMenu = null;
        viewBtnChangeLocation.setOnClickListener(null);
        viewBtnChangeLocation = null;
        viewFbCart.setOnClickListener(null);
        viewFbCart = null;
        viewTvDeliverTo.setOnClickListener(null);
        viewTvDeliverTo = null;
        viewIvPromoClose.setOnClickListener(null);
        viewIvPromoClose = null;
        viewClPromo.setOnClickListener(null);
        viewClPromo = null;
        viewClToolbar.setOnClickListener(null);
        viewClToolbar = null;
        viewBtnRetry.setOnClickListener(null);
        viewBtnRetry = null;
        viewClScanQr.setOnClickListener(null);
        viewClScanQr = null;
        // Root view listener is removed too, matching the one set after the last field binding in
        // the constructor.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewTvCountryName.setOnClickListener(null);
        viewTvCountryName = null;
        viewIvFlag.setOnClickListener(null);
        viewIvFlag = null;
        viewBtnChangeCountry.setOnClickListener(null);
        viewBtnChangeCountry = null;

        // Superclass unbind runs last, mirroring the constructor where super ran first.
        super.unbind();
    }
}
