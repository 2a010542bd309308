/*
 * Wires the views of the promo code detail sheet into the fields of PromoCodeDetailBottomSheet and
 * sends taps on the close icon and on the coupon code text to its onViewClicked method. The
 * constructor does every lookup at once, and unbind undoes them and can run only once.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hardees.uae.R;

public class PromoCodeDetailBottomSheet_ViewBinding implements Unbinder {
  public PromoCodeDetailBottomSheet target;

  public View ivCrossView;

  public View tvCouponCodeView;

  /**
   * Each lookup throws an exception naming the quoted field if the id is not found under source,
   * so the layout must contain all four ids.
   */
  public PromoCodeDetailBottomSheet_ViewBinding(final PromoCodeDetailBottomSheet target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cross, "field 'ivCross' and method 'onViewClicked'");
    target.ivCross = Utils.castView(view, R.id.iv_cross, "field 'ivCross'", AppCompatImageView.class);
    ivCrossView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_coupon_code, "field 'tvCouponCode' and method 'onViewClicked'");
    target.tvCouponCode = Utils.castView(view, R.id.tv_coupon_code, "field 'tvCouponCode'", AppCompatTextView.class);
    tvCouponCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", AppCompatTextView.class);
    target.wvPromoTerms = Utils.findRequiredViewAsType(source, R.id.wv_promo_terms, "field 'wvPromoTerms'", WebView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before anything else makes a second unbind throw instead of running
    // again.
    PromoCodeDetailBottomSheet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCross = null;
    target.tvCouponCode = null;
    target.tvCouponDesc = null;
    target.wvPromoTerms = null;

    // The listeners are removed because the anonymous classes capture target, and leaving them on
    // the views would keep the sheet reachable.
    ivCrossView.setOnClickListener(null);
    ivCrossView = null;
    tvCouponCodeView.setOnClickListener(null);
    tvCouponCodeView = null;
  }
}
