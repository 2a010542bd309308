/*
 * Binds the home fragment's layout views to the fragment's fields and routes their clicks, and
 * releases both on unbind. The constructor first lets the side-menu base binding attach its own
 * views. It then looks up each required id under the source view, casts the view and stores it on
 * the target. Views that take clicks are also kept in this object's own fields so unbind can
 * detach their listeners. Each click goes through a debouncing listener to
 * target.onViewsClicked(v), except a click on the root view itself, which calls
 * target.onViewClicked() with no argument; unbind may run only once.
 */
package com.sydevan.me.hardees.ui.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment_ViewBinding;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;

/**
 * Extends the side-menu base binding rather than implementing Unbinder directly, so constructing
 * it binds both layers and unbind tears down both.
 */
public class HardeesHomeFragment_ViewBinding extends SideMenuBaseFragment_ViewBinding
{
  /**
   * The fragment whose fields this binding fills; unbind sets it to null and uses that null as the
   * sign that the bindings were already cleared.
   */
  public com.sydevan.me.hardees.ui.home.HardeesHomeFragment target;

  /**
   * Each view* field keeps a view that received a click listener here, so unbind can remove that
   * listener even for views the fragment holds no field for.
   */
  public View viewIvMenu;

  public View viewBtnChangeLocation;

  public View viewFbCart;

  public View viewIvPromoClose;

  public View viewClPromo;

  public View viewBtnRetry;

  public View viewRlSelectLocation;

  public View viewLlPriceFloating;

  public View viewClScanQr;

  public View viewFrameNc;

  public View viewRlSearch;

  public View viewIvSearch;

  /**
   * The root view passed in as source, kept because the constructor puts a click listener on it.
   */
  public View viewSource;

  public View viewTvCountryName;

  public View viewIvFlag;

  public View viewBtnChangeCountry;

  /**
   * source must be the fragment's inflated root; a missing id or a view of the wrong class makes
   * the Butter Knife lookups throw IllegalStateException naming the field or method in the
   * description string, so a layout change to any id here fails at bind time.
   */
  public HardeesHomeFragment_ViewBinding(
      com.sydevan.me.hardees.ui.home.HardeesHomeFragment target, View source) {
    // Runs first so the base class binds the side-menu views on the same target and source before
    // this class adds the home-screen ones.
    super(target, source);

    // The click listeners capture the constructor parameter, not this field, so clearing the field
    // in unbind does not stop them; only removing the listeners does.
    this.target = target;

    View view;
    // Views that only need a typed reference use findRequiredViewAsType, which looks up and casts
    // in one step.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", AppCompatTextView.class);
    target.tvAdress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAdress'", AppCompatTextView.class);
    // Clickable views use the two-step form, because the plain View is needed for the cast into
    // the fragment field, for the listener and for the stored reference.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewsClicked'");
    // castView throws IllegalStateException if the found view is not an ImageView, naming the
    // field in the message.
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    // Keeping the untyped view here lets unbind clear the listener after the fragment's field has
    // been nulled.
    viewIvMenu = view;
    // The debouncing listener drops a repeat click that arrives before the main thread runs the
    // re-enable it posts after a click, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All the clickable views share this handler, which receives the clicked view so it can
        // branch on it.
        target.onViewsClicked(v);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_location, "field 'btnChangeLocation' and method 'onViewsClicked'");
    target.btnChangeLocation = Utils.castView(view, R.id.btn_change_location, "field 'btnChangeLocation'", AppCompatButton.class);
    viewBtnChangeLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home, "field 'rvHome'", RecyclerView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.vpBackground = Utils.findRequiredViewAsType(source, R.id.vp_background, "field 'vpBackground'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.fb_cart, "field 'fbCart' and method 'onViewsClicked'");
    target.fbCart = Utils.castView(view, R.id.fb_cart, "field 'fbCart'", FloatingActionButton.class);
    viewFbCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", AppCompatTextView.class);
    target.tvItem = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'tvItem'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    target.tvDeliverTo = Utils.findRequiredViewAsType(source, R.id.tv_deliver_to, "field 'tvDeliverTo'", AppCompatTextView.class);
    target.ivPromoBanner = Utils.findRequiredViewAsType(source, R.id.iv_promo_banner, "field 'ivPromoBanner'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_promo_close, "field 'ivPromoClose' and method 'onViewsClicked'");
    target.ivPromoClose = Utils.castView(view, R.id.iv_promo_close, "field 'ivPromoClose'", AppCompatImageView.class);
    viewIvPromoClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_promo, "field 'clPromo' and method 'onViewsClicked'");
    target.clPromo = Utils.castView(view, R.id.cl_promo, "field 'clPromo'", ConstraintLayout.class);
    viewClPromo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", RelativeLayout.class);
    target.rlNoInternetError = Utils.findRequiredViewAsType(source, R.id.rl_no_internet_error, "field 'rlNoInternetError'", RelativeLayout.class);
    // btn_retry and the clickable views below repeat the same find, cast, store and listen
    // sequence; any new one needs a matching listener removal in unbind, or its listener stays
    // attached.
    view = Utils.findRequiredView(source, R.id.btn_retry, "field 'btnRetry' and method 'onViewsClicked'");
    target.btnRetry = Utils.castView(view, R.id.btn_retry, "field 'btnRetry'", AppCompatButton.class);
    viewBtnRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_location, "field 'rlSelectLocation' and method 'onViewsClicked'");
    target.rlSelectLocation = Utils.castView(view, R.id.rl_select_location, "field 'rlSelectLocation'", RelativeLayout.class);
    viewRlSelectLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.tvChangeText = Utils.findRequiredViewAsType(source, R.id.tv_change_text, "field 'tvChangeText'", AppCompatTextView.class);
    target.ivBlackWhiteArrow = Utils.findRequiredViewAsType(source, R.id.iv_black_white_arrow, "field 'ivBlackWhiteArrow'", AppCompatImageView.class);
    target.llChangeButton = Utils.findRequiredViewAsType(source, R.id.ll_change_button, "field 'llChangeButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_price_floating, "field 'llPriceFloating' and method 'onViewsClicked'");
    target.llPriceFloating = Utils.castView(view, R.id.ll_price_floating, "field 'llPriceFloating'", LinearLayout.class);
    viewLlPriceFloating = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.lottieStar = Utils.findRequiredViewAsType(source, R.id.lottie_star, "field 'lottieStar'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.cl_scan_qr, "field 'clScanQR' and method 'onViewsClicked'");
    target.clScanQR = Utils.castView(view, R.id.cl_scan_qr, "field 'clScanQR'", ConstraintLayout.class);
    viewClScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.frameDeliveryType = Utils.findRequiredViewAsType(source, R.id.frame_delivery_type, "field 'frameDeliveryType'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.frame_nc, "field 'frameNc' and method 'onViewsClicked'");
    target.frameNc = Utils.castView(view, R.id.frame_nc, "field 'frameNc'", FrameLayout.class);
    viewFrameNc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.ivNotiHome = Utils.findRequiredViewAsType(source, R.id.iv_noti_home, "field 'ivNotiHome'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewsClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    viewRlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewsClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", AppCompatImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
    // Clicks on the root view itself
    view = source;
    // Stored so unbind can clear this listener, since the root has no fragment field of its own
    // here.
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike every other listener in this binding, this one calls the no-argument
        // onViewClicked, so root clicks never reach onViewsClicked.
        target.onViewClicked();
      }
    });
    // From here on the views are bound only for clicks: the description names just the method and
    // nothing is written to the fragment, so the stored view field is the only reference this
    // binding holds.
    view = Utils.findRequiredView(source, R.id.tv_country_name, "method 'onViewsClicked'");
    viewTvCountryName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flag, "method 'onViewsClicked'");
    viewIvFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_country, "method 'onViewsClicked'");
    viewBtnChangeCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewsClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method still reaches the
    // fragment.
    com.sydevan.me.hardees.ui.home.HardeesHomeFragment target = this.target;
    // A second unbind fails here rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener work below, so a failure there still leaves this
    // binding marked as cleared.
    this.target = null;

    // Drops the fragment's references to the bound views, so after this call the fragment no
    // longer holds them.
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
    target.tvItem = null;
    target.tvPrice = null;
    target.tvDeliverTo = null;
    target.ivPromoBanner = null;
    target.ivPromoClose = null;
    target.clPromo = null;
    target.rlToolbar = null;
    target.rlNoInternetError = null;
    target.btnRetry = null;
    target.rlSelectLocation = null;
    target.tvChangeText = null;
    target.ivBlackWhiteArrow = null;
    target.llChangeButton = null;
    target.llPriceFloating = null;
    target.lottieStar = null;
    target.clScanQR = null;
    target.frameDeliveryType = null;
    target.frameNc = null;
    target.ivNotiHome = null;
    target.rlSearch = null;
    target.ivSearch = null;
    target.shimmerFrameLayout = null;
    target.tbDeliveryType = null;

    // Each listener is removed before its stored view is dropped; the anonymous listener holds the
    // fragment, so leaving it attached would keep the fragment reachable from the view.
    viewIvMenu.setOnClickListener(null);
    viewIvMenu = null;
    viewBtnChangeLocation.setOnClickListener(null);
    viewBtnChangeLocation = null;
    viewFbCart.setOnClickListener(null);
    viewFbCart = null;
    viewIvPromoClose.setOnClickListener(null);
    viewIvPromoClose = null;
    viewClPromo.setOnClickListener(null);
    viewClPromo = null;
    viewBtnRetry.setOnClickListener(null);
    viewBtnRetry = null;
    viewRlSelectLocation.setOnClickListener(null);
    viewRlSelectLocation = null;
    viewLlPriceFloating.setOnClickListener(null);
    viewLlPriceFloating = null;
    viewClScanQr.setOnClickListener(null);
    viewClScanQr = null;
    viewFrameNc.setOnClickListener(null);
    viewFrameNc = null;
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
    // tv_country_name, iv_flag and btn_change_country have no fragment field, so removing their
    // listeners here is the only release they get.
    viewTvCountryName.setOnClickListener(null);
    viewTvCountryName = null;
    viewIvFlag.setOnClickListener(null);
    viewIvFlag = null;
    viewBtnChangeCountry.setOnClickListener(null);
    viewBtnChangeCountry = null;

    // The base class unbinds its side-menu views last, after this subclass's own bindings are
    // gone.
    super.unbind();
  }
}
