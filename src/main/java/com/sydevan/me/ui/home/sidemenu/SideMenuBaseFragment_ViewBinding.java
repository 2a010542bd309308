/*
 * Wires the side-menu fragment's fields to views in its layout and sends clicks on seven of those
 * views to the fragment's single onViewClicked handler. The constructor looks up each view by ID,
 * checks its type and stores it on the fragment. For each clickable view it also keeps its own
 * reference and attaches a debouncing listener. unbind reverses this by clearing the fragment's
 * fields and detaching each listener, and it may be called only once per binding.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class SideMenuBaseFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  public SideMenuBaseFragment target;

  /**
   * Each of the seven view fields that follow holds a view that got a click listener. They are
   * kept so unbind can remove the listeners after the fragment's own fields are cleared.
   */
  public View llRewardsView;

  public View luckyDrawLayoutView;

  public View rlGuestLoginView;

  public View rlLoginView;

  public View tvLanguageView;

  public View tvContactView;

  public View ivNotificationView;

  /**
   * Must run on an inflated layout. findRequiredView throws an IllegalStateException naming the
   * field if an ID is missing from source, and castView throws if the view has another class. A
   * layout change that drops or retypes any of these views therefore fails here, not later.
   */
  public SideMenuBaseFragment_ViewBinding(final SideMenuBaseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_rewards, "field 'llRewards' and method 'onViewClicked'");
    target.llRewards = Utils.castView(view, R.id.ll_rewards, "field 'llRewards'", LinearLayout.class);
    llRewardsView = view;
    // The debouncing listener drops further clicks until the main thread runs the re-enable step
    // it posts, so a double tap reaches onViewClicked once. The listener captures the final
    // target, so it holds the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binding calls the same handler with the clicked view, so
        // onViewClicked must tell them apart from the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.tvRewardsPoints = Utils.findRequiredViewAsType(source, R.id.tv_rewards_points, "field 'tvRewardsPoints'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.lucky_draw_layout, "field 'luckyDrawLayout' and method 'onViewClicked'");
    target.luckyDrawLayout = Utils.castView(view, R.id.lucky_draw_layout, "field 'luckyDrawLayout'", ConstraintLayout.class);
    luckyDrawLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSideMenu = Utils.findRequiredViewAsType(source, R.id.rv_side_menu, "field 'rvSideMenu'", RecyclerView.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", AppCompatTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.rl_guest_login, "field 'rlGuestLogin' and method 'onViewClicked'");
    target.rlGuestLogin = Utils.castView(view, R.id.rl_guest_login, "field 'rlGuestLogin'", RelativeLayout.class);
    rlGuestLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_login, "field 'rlLogin' and method 'onViewClicked'");
    target.rlLogin = Utils.castView(view, R.id.rl_login, "field 'rlLogin'", RelativeLayout.class);
    rlLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
    // This ID and tv_country come from the com.pelrolia.sdk R class, not the app's. The merged
    // layout must still contain them, or binding throws.
    target.ivImage = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", FrameLayout.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_language, "field 'tvLanguage' and method 'onViewClicked'");
    target.tvLanguage = Utils.castView(view, R.id.tv_language, "field 'tvLanguage'", AppCompatTextView.class);
    tvLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCountry = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_country, "field 'tvCountry'", AppCompatTextView.class);
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    // v and v2 are bound as plain View, so no type check is made on them.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.v2 = Utils.findRequiredView(source, R.id.v2, "field 'v2'");
    view = Utils.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onViewClicked'");
    target.tvContact = Utils.castView(view, R.id.tv_contact, "field 'tvContact'", AppCompatTextView.class);
    tvContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvFooter must be an image view, not a text view.
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tv_footer, "field 'tvFooter'", AppCompatImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", AppCompatTextView.class);
    // rlSideMenuContainer is bound to cl_side_menu_container and must be a ConstraintLayout.
    target.rlSideMenuContainer = Utils.findRequiredViewAsType(source, R.id.cl_side_menu_container, "field 'rlSideMenuContainer'", ConstraintLayout.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tv_country_name, "field 'tvCountryName'", AppCompatTextView.class);
    target.sideMenuContainer = Utils.findRequiredViewAsType(source, R.id.side_menu_container, "field 'sideMenuContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_notification, "field 'ivNotification' and method 'onViewClicked'");
    target.ivNotification = Utils.castView(view, R.id.iv_notification, "field 'ivNotification'", AppCompatImageView.class);
    ivNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing the field, so the fragment's views can still be
    // nulled after this binding stops pointing at it.
    SideMenuBaseFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing these fields drops the fragment's references to the torn-down view hierarchy.
    // Fragment code that reads them after unbind sees null.
    target.llRewards = null;
    target.tvRewardsPoints = null;
    target.luckyDrawLayout = null;
    target.rvSideMenu = null;
    target.tvImage = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rlGuestLogin = null;
    target.rlLogin = null;
    target.tvLogin = null;
    target.ivImage = null;
    target.tvText = null;
    target.flHeader = null;
    target.tvChange = null;
    target.tvLanguage = null;
    target.tvCountry = null;
    target.ivFlag = null;
    target.v = null;
    target.v2 = null;
    target.tvContact = null;
    target.tvFooter = null;
    target.tvVersion = null;
    target.rlSideMenuContainer = null;
    target.tvCountryName = null;
    target.sideMenuContainer = null;
    target.ivNotification = null;

    // Detaching each listener breaks the link from the view back to the fragment held by the
    // anonymous listener. The stored view reference is then released too.
    llRewardsView.setOnClickListener(null);
    llRewardsView = null;
    luckyDrawLayoutView.setOnClickListener(null);
    luckyDrawLayoutView = null;
    rlGuestLoginView.setOnClickListener(null);
    rlGuestLoginView = null;
    rlLoginView.setOnClickListener(null);
    rlLoginView = null;
    tvLanguageView.setOnClickListener(null);
    tvLanguageView = null;
    tvContactView.setOnClickListener(null);
    tvContactView = null;
    ivNotificationView.setOnClickListener(null);
    ivNotificationView = null;
  }
}
