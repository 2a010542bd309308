// A view binding as Android's build writes for res/layout/loyalty_no_item_added_cart_bottom_sheet.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds loyalty_no_item_added_cart_bottom_sheet: a LinearLayout root holding ten required views,
 * two ImageViews, six TextViews and two LinearLayouts. A binding exists only when all ten were
 * found under that root.
 */
public final class LoyaltyNoItemAddedCartBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCross;

  @NonNull
  public final TextView tvCongratsTitle;

  @NonNull
  public final TextView tvWhatNew;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvOffer;

  /**
   * Declared as LinearLayout, so the view at cl_price must be a LinearLayout or a subclass, since
   * bind casts the lookup result to this type.
   */
  @NonNull
  public final LinearLayout clPrice;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final TextView tvFaq;

  /**
   * Typed as TextView, so any TextView subclass at btn_explore_menu, a Button included, passes
   * bind's cast.
   */
  @NonNull
  public final TextView btnExploreMenu;

  /**
   * Private; its ten arguments are already non-null when bind calls it, so no checks repeat here.
   */
  private LoyaltyNoItemAddedCartBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCross, @NonNull TextView tvCongratsTitle, @NonNull TextView tvWhatNew, @NonNull ImageView ivProduct, @NonNull TextView tvProductName, @NonNull TextView tvOffer, @NonNull LinearLayout clPrice, @NonNull LinearLayout llDetails, @NonNull TextView tvFaq, @NonNull TextView btnExploreMenu) {
    this.rootView = rootView;
    this.ivCross = ivCross;
    this.tvCongratsTitle = tvCongratsTitle;
    this.tvWhatNew = tvWhatNew;
    this.ivProduct = ivProduct;
    this.tvProductName = tvProductName;
    this.tvOffer = tvOffer;
    this.clPrice = clPrice;
    this.llDetails = llDetails;
    this.tvFaq = tvFaq;
    this.btnExploreMenu = btnExploreMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyNoItemAddedCartBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyNoItemAddedCartBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root itself. With attachToParent
    // true, the root is added to parent next, so parent must then be non-null.
    View root = inflater.inflate(R.layout.loyalty_no_item_added_cart_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyNoItemAddedCartBottomSheetBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. Lookups run from iv_cross to btn_explore_menu, and the
    // first null breaks out, so later ids are never checked. For example, if tv_offer is missing,
    // cl_price through btn_explore_menu are not looked up and the message names tv_offer.
    int id;
    missingId: {
      id = R.id.iv_cross;
      ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
      if (ivCross == null) {
        break missingId;
      }
      id = R.id.tv_congrats_title;
      TextView tvCongratsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratsTitle == null) {
        break missingId;
      }
      id = R.id.tv_what_new;
      TextView tvWhatNew = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatNew == null) {
        break missingId;
      }
      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }
      id = R.id.tv_product_name;
      TextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }
      id = R.id.tv_offer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }
      id = R.id.cl_price;
      // The generic lookup result is cast on assignment, so a non-LinearLayout view at cl_price
      // throws ClassCastException here instead of the missing-view exception.
      LinearLayout clPrice = ViewBindings.findChildViewById(rootView, id);
      if (clPrice == null) {
        break missingId;
      }
      id = R.id.ll_details;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }
      id = R.id.tv_faq;
      TextView tvFaq = ViewBindings.findChildViewById(rootView, id);
      if (tvFaq == null) {
        break missingId;
      }
      id = R.id.btn_explore_menu;
      TextView btnExploreMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnExploreMenu == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the inflated or passed-in root is a
      // LinearLayout.
      return new LoyaltyNoItemAddedCartBottomSheetBinding((LinearLayout) rootView, ivCross, tvCongratsTitle, tvWhatNew, ivProduct, tvProductName, tvOffer, clPrice, llDetails, tvFaq, btnExploreMenu);
    }
    // Turns the numeric id into its resource name, of the form package:id/tv_offer, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
