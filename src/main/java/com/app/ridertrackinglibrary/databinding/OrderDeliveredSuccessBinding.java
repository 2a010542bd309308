// A view binding as Android's build writes for res/layout/order_delivered_success.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds a ScrollView root holding eleven included sections. Each section is exposed only through
 * its own binding, so this class holds no plain child views.
 */
public final class OrderDeliveredSuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each section field is a full binding, so callers reach that section's inner views through it,
   * for example delayMessage's own fields.
   */
  @NonNull
  public final RiderDeliveredDelayMessageBinding delayMessage;

  @NonNull
  public final RiderDeliveredStatusBinding deliveryStatus;

  @NonNull
  public final RiderDeliveredRatingSectionBinding ratingSection;

  @NonNull
  public final RiderDeliveredChatCardBinding chatCard;

  @NonNull
  public final RiderDeliveredStoreInfoBinding storeInfo;

  @NonNull
  public final RiderDeliveredOrderSummaryBinding orderSummary;

  @NonNull
  public final RiderDeliveredAddressInfoBinding addressInfo;

  @NonNull
  public final RiderDeliveredNotDeliveredCardBinding notDeliveredCard;

  @NonNull
  public final RiderDeliveredSupportCardBinding supportCard;

  @NonNull
  public final RiderDeliveredHelpCardBinding helpCard;

  @NonNull
  public final RiderDeliveredCallStoreCardBinding callStoreCard;

  /**
   * Receives all eleven sub-bindings already built; bind creates each one as soon as its view is
   * found.
   */
  private OrderDeliveredSuccessBinding(@NonNull ScrollView rootView, @NonNull RiderDeliveredDelayMessageBinding delayMessage, @NonNull RiderDeliveredStatusBinding deliveryStatus, @NonNull RiderDeliveredRatingSectionBinding ratingSection, @NonNull RiderDeliveredChatCardBinding chatCard, @NonNull RiderDeliveredStoreInfoBinding storeInfo, @NonNull RiderDeliveredOrderSummaryBinding orderSummary, @NonNull RiderDeliveredAddressInfoBinding addressInfo, @NonNull RiderDeliveredNotDeliveredCardBinding notDeliveredCard, @NonNull RiderDeliveredSupportCardBinding supportCard, @NonNull RiderDeliveredHelpCardBinding helpCard, @NonNull RiderDeliveredCallStoreCardBinding callStoreCard) {
    this.rootView = rootView;
    this.delayMessage = delayMessage;
    this.deliveryStatus = deliveryStatus;
    this.ratingSection = ratingSection;
    this.chatCard = chatCard;
    this.storeInfo = storeInfo;
    this.orderSummary = orderSummary;
    this.addressInfo = addressInfo;
    this.notDeliveredCard = notDeliveredCard;
    this.supportCard = supportCard;
    this.helpCard = helpCard;
    this.callStoreCard = callStoreCard;
  }

  /**
   * Returns the root typed as ScrollView, the type bind casts to.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the ScrollView's layout_ attributes get no LayoutParams and the view is
   * not attached.
   */
  @NonNull
  public static OrderDeliveredSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added to parent afterwards only when attachToParent
   * is true, and that requires a non-null parent.
   */
  @NonNull
  public static OrderDeliveredSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_delivered_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Repeats the same three steps for each section in a fixed order: find the view by ID, break if
   * it is absent, then bind it with the section's binding class. rootView must be a ScrollView for
   * the final cast.
   */
  @NonNull
  public static OrderDeliveredSuccessBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves it naming the section that was not found.
    int id;
    // Falling past this block is possible only through a break, so the throw below runs only when
    // a section is missing.
    missingId: {
      id = R.id.delay_message;
      View delayMessage = ViewBindings.findChildViewById(rootView, id);
      if (delayMessage == null) {
        break missingId;
      }
      // The sub-binding is built right away. An exception from it leaves this method before
      // delivery_status and the later sections are looked up, so sections are validated strictly
      // in this order.
      RiderDeliveredDelayMessageBinding binding_delayMessage = RiderDeliveredDelayMessageBinding.bind(delayMessage);

      id = R.id.delivery_status;
      View deliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (deliveryStatus == null) {
        break missingId;
      }
      RiderDeliveredStatusBinding binding_deliveryStatus = RiderDeliveredStatusBinding.bind(deliveryStatus);

      id = R.id.rating_section;
      View ratingSection = ViewBindings.findChildViewById(rootView, id);
      if (ratingSection == null) {
        break missingId;
      }
      RiderDeliveredRatingSectionBinding binding_ratingSection = RiderDeliveredRatingSectionBinding.bind(ratingSection);

      id = R.id.chat_card;
      View chatCard = ViewBindings.findChildViewById(rootView, id);
      if (chatCard == null) {
        break missingId;
      }
      RiderDeliveredChatCardBinding binding_chatCard = RiderDeliveredChatCardBinding.bind(chatCard);

      id = R.id.store_info;
      View storeInfo = ViewBindings.findChildViewById(rootView, id);
      if (storeInfo == null) {
        break missingId;
      }
      RiderDeliveredStoreInfoBinding binding_storeInfo = RiderDeliveredStoreInfoBinding.bind(storeInfo);

      id = R.id.order_summary;
      View orderSummary = ViewBindings.findChildViewById(rootView, id);
      if (orderSummary == null) {
        break missingId;
      }
      RiderDeliveredOrderSummaryBinding binding_orderSummary = RiderDeliveredOrderSummaryBinding.bind(orderSummary);

      id = R.id.address_info;
      View addressInfo = ViewBindings.findChildViewById(rootView, id);
      if (addressInfo == null) {
        break missingId;
      }
      RiderDeliveredAddressInfoBinding binding_addressInfo = RiderDeliveredAddressInfoBinding.bind(addressInfo);

      // For example, if every section up to address_info is present but not_delivered_card is
      // absent, id stays R.id.not_delivered_card, and the seven sub-bindings already built are
      // discarded when the exception is thrown.
      id = R.id.not_delivered_card;
      View notDeliveredCard = ViewBindings.findChildViewById(rootView, id);
      if (notDeliveredCard == null) {
        break missingId;
      }
      RiderDeliveredNotDeliveredCardBinding binding_notDeliveredCard = RiderDeliveredNotDeliveredCardBinding.bind(notDeliveredCard);

      id = R.id.support_card;
      View supportCard = ViewBindings.findChildViewById(rootView, id);
      if (supportCard == null) {
        break missingId;
      }
      RiderDeliveredSupportCardBinding binding_supportCard = RiderDeliveredSupportCardBinding.bind(supportCard);

      id = R.id.help_card;
      View helpCard = ViewBindings.findChildViewById(rootView, id);
      if (helpCard == null) {
        break missingId;
      }
      RiderDeliveredHelpCardBinding binding_helpCard = RiderDeliveredHelpCardBinding.bind(helpCard);

      id = R.id.call_store_card;
      View callStoreCard = ViewBindings.findChildViewById(rootView, id);
      if (callStoreCard == null) {
        break missingId;
      }
      // This is the last lookup; reaching the constructor call means all eleven sections were
      // found and bound.
      RiderDeliveredCallStoreCardBinding binding_callStoreCard = RiderDeliveredCallStoreCardBinding.bind(callStoreCard);

      // ClassCastException is thrown here if rootView is not a ScrollView, even when every section
      // was found.
      return new OrderDeliveredSuccessBinding((ScrollView) rootView, binding_delayMessage, binding_deliveryStatus, binding_ratingSection, binding_chatCard, binding_storeInfo, binding_orderSummary, binding_addressInfo, binding_notDeliveredCard, binding_supportCard, binding_helpCard, binding_callStoreCard);
    }
    // Resolves the failing ID to its full resource name so the exception identifies the section
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
