/*
 * Connects a MenuViewHolder's view fields to the views of an inflated menu row. The constructor
 * finds each view by id under the source view and stores it on the target holder, and unbind sets
 * every one of those fields back to null. Construct it after the row is inflated, and call unbind
 * at most once.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.AddToCartView;
import com.hardees.uae.R;

public class MenuViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which is how unbind tells that it has already run.
   */
  public MenuViewHolder target;

  public MenuViewHolder_ViewBinding(MenuViewHolder target, View source) {
    this.target = target;

    // Each lookup's description string names the field, so a missing view or a view of the wrong
    // type reports which field failed.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.iv_item_image, "field 'ivItemImage'", AppCompatImageView.class);
    target.topBanner = Utils.findRequiredViewAsType(source, R.id.iv_top_banner, "field 'topBanner'", AppCompatImageView.class);
    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", ConstraintLayout.class);
    target.flFav = Utils.findRequiredViewAsType(source, R.id.fl_fav, "field 'flFav'", FrameLayout.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
    target.ivFav = Utils.findRequiredViewAsType(source, R.id.iv_fav, "field 'ivFav'", AppCompatCheckBox.class);
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", AddToCartView.class);
    target.tvPrevious = Utils.findRequiredViewAsType(source, R.id.tv_previous, "field 'tvPrevious'", AppCompatTextView.class);
    target.tvPreviousTag = Utils.findRequiredViewAsType(source, R.id.tv_previous_tag, "field 'tvPreviousTag'", AppCompatImageView.class);
    target.limitedOffer = Utils.findRequiredViewAsType(source, R.id.limited_offer, "field 'limitedOffer'", AppCompatTextView.class);
    target.clNewCustomization = Utils.findRequiredViewAsType(source, R.id.cl_new_customization, "field 'clNewCustomization'", ConstraintLayout.class);
    target.tvCustomized = Utils.findRequiredViewAsType(source, R.id.tv_customized, "field 'tvCustomized'", AppCompatTextView.class);
    target.tvCustomization = Utils.findRequiredViewAsType(source, R.id.tv_customization, "field 'tvCustomization'", TextView.class);
    // Looked up without a type, so any View subclass under this id is accepted.
    target.vFadeOver = Utils.findRequiredView(source, R.id.v_fade_over, "field 'vFadeOver'");
    target.llEditContainer = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEditContainer'", LinearLayout.class);
    target.llCustumizationEditContainer = Utils.findRequiredViewAsType(source, R.id.ll_customize_edit, "field 'llCustumizationEditContainer'", LinearLayout.class);
    // This id comes from com.solmeno.R, not the app's R, so the inflated layout must contain
    // that library id.
    target.menuItemRootConst = Utils.findRequiredViewAsType(source, com.solmeno.R.id.layout, "field 'menuItemRootConst'", ConstraintLayout.class);
    target.tvdots = Utils.findRequiredViewAsType(source, R.id.tv_dots, "field 'tvdots'", AppCompatTextView.class);
    target.tvmore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvmore'", AppCompatTextView.class);
    target.tvBevDescription = Utils.findRequiredViewAsType(source, R.id.tv_beverages_description, "field 'tvBevDescription'", TextView.class);
    target.flTimer = Utils.findRequiredViewAsType(source, R.id.fl_timer, "field 'flTimer'", FrameLayout.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", Chronometer.class);
    target.tvTimerText = Utils.findRequiredViewAsType(source, R.id.tv_timer_txt, "field 'tvTimerText'", AppCompatTextView.class);
    target.offerNotAvailable = Utils.findRequiredViewAsType(source, R.id.fl_offer_not_available, "field 'offerNotAvailable'", FrameLayout.class);
    // The first view with the id tv_text found under source is the one bound, so the layout must
    // not put another tv_text ahead of it.
    target.tvOfferNotAvailable = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvOfferNotAvailable'", AppCompatTextView.class);
    // The only optional lookup: it is null when the inflated layout has no saveLayout, so holder
    // code must check it before use. The tv_discount_percentage text below is still required.
    target.saveLayout = Utils.findOptionalViewAsType(source, R.id.saveLayout, "field 'saveLayout'", ConstraintLayout.class);
    target.saveTxt = Utils.findRequiredViewAsType(source, R.id.tv_discount_percentage, "field 'saveTxt'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared first, so a second unbind reaches the
    // check below and throws.
    MenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound view field on the holder is null, so any holder code that touches
    // these views must run before unbind.
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.ivItemImage = null;
    target.topBanner = null;
    target.topLayout = null;
    target.flFav = null;
    target.rvTags = null;
    target.ivFav = null;
    target.tvAddToCart = null;
    target.tvPrevious = null;
    target.tvPreviousTag = null;
    target.limitedOffer = null;
    target.clNewCustomization = null;
    target.tvCustomized = null;
    target.tvCustomization = null;
    target.vFadeOver = null;
    target.llEditContainer = null;
    target.llCustumizationEditContainer = null;
    target.menuItemRootConst = null;
    target.tvdots = null;
    target.tvmore = null;
    target.tvBevDescription = null;
    target.flTimer = null;
    target.tvTimer = null;
    target.tvTimerText = null;
    target.offerNotAvailable = null;
    target.tvOfferNotAvailable = null;
    target.saveLayout = null;
    target.saveTxt = null;
  }
}
