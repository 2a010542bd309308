// A view binding as Android's build writes for res/layout/rider_map_sheet_content.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
/**
 * Holds the whole sheet body: one plain LinearLayout plus eleven nested bindings for its sections.
 * bind resolves each section and runs that section's own bind, so one call validates the full view
 * tree. Any missing view, at any depth, throws before an instance exists.
 */
public final class RiderMapSheetContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RiderMapIssueBannerBinding issueBanner;

  /**
   * The only direct child kept as a raw view rather than a nested binding; bind looks it up by
   * ll_parent and requires it to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout llParent;

  /**
   * Its bind also binds the status and progress sub-layouts, so a missing progress step deep
   * inside throws from here.
   */
  @NonNull
  public final RiderMapOrderEstimateBinding orderEstimate;

  /**
   * Its bind in turn binds rating and instruction sub-layouts.
   */
  @NonNull
  public final RiderMapRiderCardBinding riderCard;

  @NonNull
  public final RiderMapStoreCardBinding storeCard;

  @NonNull
  public final RiderMapProfileBinding profileLayout;

  @NonNull
  public final RiderMapStoreInfoBinding storeInfo;

  /**
   * Its bind also binds the nested payment layout.
   */
  @NonNull
  public final RiderMapOrderDetailsBinding orderDetails;

  @NonNull
  public final RiderMapDeliveryAddressBinding deliveryAddress;

  /**
   * Its bind casts the found view to TextView, so the view under rate_order_view must itself be a
   * TextView.
   */
  @NonNull
  public final RiderMapRateOrderBinding rateOrderView;

  @NonNull
  public final RiderMapFeedbackBinding feedbackView;

  @NonNull
  public final RiderMapCustomerCareBinding customerCareView;

  /**
   * Private; instances come only from bind, which supplies each of the twelve references non-null.
   */
  private RiderMapSheetContentBinding(@NonNull LinearLayout rootView, @NonNull RiderMapIssueBannerBinding issueBanner, @NonNull LinearLayout llParent, @NonNull RiderMapOrderEstimateBinding orderEstimate, @NonNull RiderMapRiderCardBinding riderCard, @NonNull RiderMapStoreCardBinding storeCard, @NonNull RiderMapProfileBinding profileLayout, @NonNull RiderMapStoreInfoBinding storeInfo, @NonNull RiderMapOrderDetailsBinding orderDetails, @NonNull RiderMapDeliveryAddressBinding deliveryAddress, @NonNull RiderMapRateOrderBinding rateOrderView, @NonNull RiderMapFeedbackBinding feedbackView, @NonNull RiderMapCustomerCareBinding customerCareView) {
    this.rootView = rootView;
    this.issueBanner = issueBanner;
    this.llParent = llParent;
    this.orderEstimate = orderEstimate;
    this.riderCard = riderCard;
    this.storeCard = storeCard;
    this.profileLayout = profileLayout;
    this.storeInfo = storeInfo;
    this.orderDetails = orderDetails;
    this.deliveryAddress = deliveryAddress;
    this.rateOrderView = rateOrderView;
    this.feedbackView = feedbackView;
    this.customerCareView = customerCareView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapSheetContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; it is added to parent only if attachToParent is true,
    // and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.rider_map_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapSheetContentBinding bind(@NonNull View rootView) {
    int id;
    // Sections are resolved in this order: issue banner, ll_parent, order estimate, rider card,
    // store card, profile, store info, order details, delivery address, rate order, feedback,
    // customer care. id holds the ID currently searched, so a break names the first section whose
    // view is absent.
    missingId: {
      id = R.id.issue_banner;
      View issueBanner = ViewBindings.findChildViewById(rootView, id);
      if (issueBanner == null) {
        break missingId;
      }
      // Each nested bind runs right after its view is found. A failure inside one therefore stops
      // the whole chain, and later sections are never looked up; e.g. if rider_card lacks
      // tv_rider_name, the error names tv_rider_name, not any later sheet section.
      RiderMapIssueBannerBinding binding_issueBanner = RiderMapIssueBannerBinding.bind(issueBanner);

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.order_estimate;
      View orderEstimate = ViewBindings.findChildViewById(rootView, id);
      if (orderEstimate == null) {
        break missingId;
      }
      RiderMapOrderEstimateBinding binding_orderEstimate = RiderMapOrderEstimateBinding.bind(orderEstimate);

      id = R.id.rider_card;
      View riderCard = ViewBindings.findChildViewById(rootView, id);
      if (riderCard == null) {
        break missingId;
      }
      RiderMapRiderCardBinding binding_riderCard = RiderMapRiderCardBinding.bind(riderCard);

      id = R.id.store_card;
      View storeCard = ViewBindings.findChildViewById(rootView, id);
      if (storeCard == null) {
        break missingId;
      }
      RiderMapStoreCardBinding binding_storeCard = RiderMapStoreCardBinding.bind(storeCard);

      id = R.id.profile_layout;
      View profileLayout = ViewBindings.findChildViewById(rootView, id);
      if (profileLayout == null) {
        break missingId;
      }
      RiderMapProfileBinding binding_profileLayout = RiderMapProfileBinding.bind(profileLayout);

      id = R.id.store_info;
      View storeInfo = ViewBindings.findChildViewById(rootView, id);
      if (storeInfo == null) {
        break missingId;
      }
      RiderMapStoreInfoBinding binding_storeInfo = RiderMapStoreInfoBinding.bind(storeInfo);

      id = R.id.order_details;
      View orderDetails = ViewBindings.findChildViewById(rootView, id);
      if (orderDetails == null) {
        break missingId;
      }
      RiderMapOrderDetailsBinding binding_orderDetails = RiderMapOrderDetailsBinding.bind(orderDetails);

      id = R.id.delivery_address;
      View deliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddress == null) {
        break missingId;
      }
      RiderMapDeliveryAddressBinding binding_deliveryAddress = RiderMapDeliveryAddressBinding.bind(deliveryAddress);

      id = R.id.rate_order_view;
      View rateOrderView = ViewBindings.findChildViewById(rootView, id);
      if (rateOrderView == null) {
        break missingId;
      }
      // Throws ClassCastException here if the view under rate_order_view is not a TextView.
      RiderMapRateOrderBinding binding_rateOrderView = RiderMapRateOrderBinding.bind(rateOrderView);

      id = R.id.feedback_view;
      View feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }
      RiderMapFeedbackBinding binding_feedbackView = RiderMapFeedbackBinding.bind(feedbackView);

      id = R.id.customer_care_view;
      View customerCareView = ViewBindings.findChildViewById(rootView, id);
      if (customerCareView == null) {
        break missingId;
      }
      RiderMapCustomerCareBinding binding_customerCareView = RiderMapCustomerCareBinding.bind(customerCareView);

      // Reached only when all twelve lookups and eleven nested binds succeeded; the root must be a
      // LinearLayout or the cast throws ClassCastException.
      return new RiderMapSheetContentBinding((LinearLayout) rootView, binding_issueBanner, llParent, binding_orderEstimate, binding_riderCard, binding_storeCard, binding_profileLayout, binding_storeInfo, binding_orderDetails, binding_deliveryAddress, binding_rateOrderView, binding_feedbackView, binding_customerCareView);
    }
    // This message covers only sections missing directly under the sheet; failures inside a
    // section come from that section's own bind. getResourceName throws
    // Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
