package com.sydevan.me.ui.home.menu.checkout;
import android.graphics.Color;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenItemAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.hardees.uae.R;
import com.pelrolia.sdk.common.LoyaltyUtils;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.others.Identifier;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import app.core.mobile.platform.shared.inappui.AuthenticationListener;
import app.core.mobile.platform.shared.inappui.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import app.core.mobile.platform.shared.inappui.CheckoutActionListener;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.core.mobile.platform.shared.inappui.PaymentSelectionHelper;

/**
 * Fragment showing the checkout screen.
 */
public class CheckOutFragment extends BaseFragment implements View.OnClickListener, AuthenticationListener, CheckoutActionListener, OptionalGoGreenViewHolder.GoGreenListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Id of the store selected for pickup, dine-in or drive-thru.
     */
    public static String pendingOrderId = "";
    public PaymentSelectionHelper presenter;
    public String cartId;
    public Data checkoutData;
    public GoGreenItemAdapter goGreenAdapter;
    public int firstVisibleGoGreenPosition;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    public boolean isLoyaltyApplied;
    public String cartHashKey;
    public CheckoutViewModel checkoutViewModel;
    public Store selectedStore;
    public String orderType;
    public String deliveryMode;
    public String deliveryInstructions;
    public CartValidationResModel cartValidation;
    public PaymentOption paymentOption2;
    public Store selectedStore2;
    public String instructionText2;
    public Queue<Boolean> pendingRequests;
    public int retryCount;
    public String orderId;
    public float orderAmount;
    public Boolean isFailureRetryable;
    @BindView(R.id.cb_contactless_delivery)
    AppCompatCheckBox cbContactlessDelivery;
    @BindView(R.id.cl_delivery_instructions)
    protected ConstraintLayout clDeliveryInstructions;
    @BindView(R.id.cl_potential_earning)
    ConstraintLayout clPotential_Earning;
    @BindView(com.pelrolia.sdk.R.id.cl_potential_earning_container)
    ConstraintLayout clPotential_Earning_container;
    public CheckOutView listener;
    @BindView(R.id.rb_now)
    protected RadioButton rbNow;
    @BindView(R.id.tv_now)
    protected AppCompatTextView tvNow;
    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;
    @BindView(R.id.tv_address_type)
    protected AppCompatTextView tvAddressType;
    @BindView(R.id.iv_address_type)
    protected AppCompatImageView ivAddressType;
    @BindView(R.id.tv_address_label)
    protected AppCompatTextView tvAddressLabel;
    @BindView(R.id.tv_address_tag)
    protected AppCompatTextView tvAddressTag;
    @BindView(R.id.tv_delivery_instruction)
    protected AppCompatTextView tvDeliveryInstruction;
    @BindView(R.id.tv_address)
    protected AppCompatTextView tvAddress;
    @BindView(R.id.tv_landmark)
    AppCompatTextView tvLandmark;
    @BindView(R.id.iv_subtype_image)
    protected AppCompatImageView ivSubtypeImage;
    @BindView(R.id.tv_subtype_label)
    protected AppCompatTextView tvSubtypeLabel;
    @BindView(R.id.tv_store_name)
    protected AppCompatTextView tvStoreName;
    @BindView(R.id.tv_point)
    AppCompatTextView tvPoint;
    @BindView(R.id.tv_loyalty_earning_not_applicable)
    AppCompatTextView tvLoyaltyEarningNotApplicable;

    /**
     * This showSavedAddress method is used for display the selected address details.
     *
     * @param savedAddress this is address object value.
     */
    public void showSavedAddress(SavedAddress savedAddress) {
        // Does nothing unless the fragment is attached, has a view and gets an address. A delivery
        // type other than 1, 2, 4 or 5, or type 1, 2 or 4 without the object that branch needs,
        // leaves the screen and the order fields unchanged.
        if (getActivity() != null && getView() != null && savedAddress != null) {
            // Every call resets the timing choice to "now", whatever was selected before.
            rbNow.setChecked(true);
            // Delivery type 2 is home delivery; 1 is store pickup or carhop, 4 is dine-in and 5 is
            // drive-thru.
            if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
                applyAddress(savedAddress.getAddress(), "DELIVERY");
                tvAddressType.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the label's space in the layout, unlike GONE.
                tvAddressLabel.setVisibility(View.INVISIBLE);
                tvAddressTag.setText(getString(R.string.we_deliver_your_order_here));
                tvAddressType.setText(getAddressTypeLabel(savedAddress.getAddress().getTag()));
                // When the full address is empty, tvAddress keeps whatever text it showed before.
                if (savedAddress.getAddress() != null && savedAddress.getAddress().getFullAddress() != null && savedAddress.getAddress().getFullAddress().length() > 0) {
                    tvAddress.setText(savedAddress.getAddress().getFullAddress().trim());
                }
                orderType = "DELIVERY";
                deliveryMode = "DELIVERY";
                cartId = "DELIVERY";
                // Renders as "area, city" using the device's default locale.
                tvStoreName.setText(String.format(Locale.getDefault(), "%s, %s", savedAddress.getAddress().getAreaName(), savedAddress.getAddress().getCityName()));
                clDeliveryInstructions.setVisibility(View.GONE);
                // The landmark row shows only for a non-blank landmark, with the "nearest
                // landmark" prefix highlighted.
                if (!CartSpanUtils.isNullOrBlank(savedAddress.getAddress().getLandmark())) {
                    tvLandmark.setVisibility(View.VISIBLE);
                    String formattedString = String.format("%s: %s", getString(R.string.nearest_landmark), savedAddress.getAddress().getLandmark());
                    tvLandmark.setText(AndroidUtils.highlightSubstring(formattedString, getString(R.string.nearest_landmark), R.color.colorLandMarkText, 1.0f, App.getContext()));
                } else {
                    tvLandmark.setVisibility(View.GONE);
                }
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
                tvNow.setText(getString(R.string.deliver_now));
                ivAddressType.setImageResource(R.drawable.ic_my_order);
                applyAdvanceOrderType("DELIVERY");
                // Delivery validates against the address coordinates, so store id and area id are
                // passed as 0.
                validateLocation(savedAddress.getAddress().getLatitude(), savedAddress.getAddress().getLongitude(), "DELIVERY", 0, 0, savedAddress);
                // The store may be null for delivery; a default "DELIVERY" subtype is set only on
                // a store that has no subtype.
                selectedStore2 = savedAddress.getStore();
                if (selectedStore2 != null && selectedStore2.getAddressSubType() == null) {
                    selectedStore2.setAddressSubType("DELIVERY");
                }
            } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                orderType = "PICKUP";
                deliveryMode = "STORE";
                // pendingOrderId is static, so this store id is shared by every instance of the
                // fragment.
                pendingOrderId = savedAddress.getStore().getId();
                tvStoreName.setVisibility(View.VISIBLE);
                tvAddressType.setVisibility(View.GONE);
                tvAddressLabel.setVisibility(View.VISIBLE);

                // Hidden first; only the carhop branch below shows it again.
                tvDeliveryInstruction.setVisibility(View.GONE);
                // The match is case-insensitive, and a null subtype means plain store pickup.
                if (savedAddress.getStore().getAddressSubType() != null && savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                    tvSubtypeLabel.setText(getString(R.string.serving_order_to_vehicle));
                    ivSubtypeImage.setImageResource(R.drawable.ic_checkout_carhop);
                    tvDeliveryInstruction.setVisibility(View.VISIBLE);
                    tvDeliveryInstruction.setText(savedAddress.getStore().getDeliveryInstructions());
                    clDeliveryInstructions.setVisibility(View.VISIBLE);
                    tvAddressTag.setText(getString(R.string.carhop_details));
                    tvNow.setText(getString(R.string.carhop_now));
                    ivAddressType.setImageResource(2131231704);
                    cartId = "CARHOP";
                    deliveryMode = "CARHOP";
                } else {
                    clDeliveryInstructions.setVisibility(View.GONE);
                    tvAddressTag.setText(getString(R.string.pickup_store_details));
                    tvNow.setText(getString(R.string.self_pickup_now));
                    ivAddressType.setImageResource(2131232716);
                    cartId = "STORE";
                }
                deliveryInstructions = savedAddress.getStore().getDeliveryInstructions();
                tvStoreName.setText(savedAddress.getStore().getLocalizedName());
                tvAddressLabel.setText(getString(R.string.store_address));
                tvAddress.setText(savedAddress.getStore().getLocalizedAddress());
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
                selectedStore2 = savedAddress.getStore();
                selectedStore = savedAddress.getStore();
                // Repeats the carhop test so advance ordering and validation get the same mode
                // that cartId received above.
                applyAdvanceOrderType("CARHOP".equalsIgnoreCase(savedAddress.getStore().getAddressSubType()) ? "CARHOP" : "STORE");
                validateLocation(savedAddress.getStore().getLocation().getLatitude(), savedAddress.getStore().getLocation().getLongitude(), "CARHOP".equalsIgnoreCase(savedAddress.getStore().getAddressSubType()) ? "CARHOP" : "STORE", savedAddress.getStore().getStoreId(), savedAddress.getStore().getAreaId(), savedAddress);
            } else if (savedAddress.getDeliveryType() == 4 && savedAddress.getStore() != null) {
                orderType = "DINEIN";
                deliveryMode = "DINEIN";
                cartId = "DINEIN";
                pendingOrderId = savedAddress.getStore().getId();
                tvStoreName.setVisibility(View.VISIBLE);
                tvAddressType.setVisibility(View.GONE);
                tvAddressLabel.setVisibility(View.VISIBLE);
                tvDeliveryInstruction.setVisibility(View.VISIBLE);
                tvSubtypeLabel.setText(getString(R.string.serving_order_to));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_dine);
                // When the store has no instructions, a table-number prompt is shown in their
                // place.
                tvDeliveryInstruction.setText(CartSpanUtils.isNullOrBlank(savedAddress.getStore().getDeliveryInstructions()) ? getString(R.string.your_table_number) : savedAddress.getStore().getDeliveryInstructions());
                clDeliveryInstructions.setVisibility(View.VISIBLE);
                tvAddressTag.setText(getString(R.string.dine_in_details));
                deliveryInstructions = savedAddress.getStore().getDeliveryInstructions();
                tvAddressLabel.setText(getString(R.string.store_address));
                tvStoreName.setText(savedAddress.getStore().getLocalizedName());
                tvAddress.setText(savedAddress.getStore().getLocalizedAddress());
                // Only dine-in uses the dine-in wording for the contactless checkbox; the other
                // modes use the delivery wording.
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_dinein));
                tvNow.setText(getString(R.string.dine_now));
                ivAddressType.setImageResource(2131231574);
                selectedStore2 = savedAddress.getStore();
                selectedStore = savedAddress.getStore();
                applyAdvanceOrderType("DINEIN");
                validateLocation(savedAddress.getStore().getLocation().getLatitude(), savedAddress.getStore().getLocation().getLongitude(), "DINEIN", savedAddress.getStore().getStoreId(), savedAddress.getStore().getAreaId(), savedAddress);
            } else if (savedAddress.getDeliveryType() == 5) {
                orderType = "DRIVETHRU";
                deliveryMode = "DRIVETHRU";
                cartId = "DRIVETHRU";
                pendingOrderId = savedAddress.getStore().getId();
                tvStoreName.setVisibility(View.VISIBLE);
                tvAddressType.setVisibility(View.GONE);
                tvAddressLabel.setVisibility(View.VISIBLE);
                tvDeliveryInstruction.setVisibility(View.GONE);
                clDeliveryInstructions.setVisibility(View.GONE);
                tvAddressTag.setText(getString(R.string.drive_thru_store_details));
                deliveryInstructions = savedAddress.getStore().getDeliveryInstructions();
                tvStoreName.setText(savedAddress.getStore().getLocalizedName());
                tvAddressLabel.setText(getString(R.string.your_pickup_drivethru_store));
                tvAddress.setText(savedAddress.getStore().getLocalizedAddress());
                cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
                tvNow.setText(getString(R.string.drive_thru_now));
                ivAddressType.setImageResource(2131231587);
                selectedStore2 = savedAddress.getStore();
                selectedStore = savedAddress.getStore();
                applyAdvanceOrderType("DRIVETHRU");
                validateLocation(savedAddress.getStore().getLocation().getLatitude(), savedAddress.getStore().getLocation().getLongitude(), "DRIVETHRU", savedAddress.getStore().getStoreId(), savedAddress.getStore().getAreaId(), savedAddress);
            }
        }
    }

    /**
     * Checks the placed order by its id, or reports a failure when there is no placed order.
     */
    @Override
    public void checkOrderPlaced() {
        // Returns silently when the fragment is detached or the view model is missing.
        if (!isAdded() || checkoutViewModel == null) {
            return;
        }
        // A missing link anywhere from checkoutData to the order id counts as a failure, as does a
        // blank id.
        if (checkoutData == null || checkoutData.getOrderPlaced() == null || checkoutData.getOrderPlaced().getOrderInfo() == null
                || CartSpanUtils.isNullOrBlank(checkoutData.getOrderPlaced().getOrderInfo().getOrderId())) {
            onRequestFailed();
            return;
        }
        checkoutViewModel.loadNoonpayRetry(checkoutData.getOrderPlaced().getOrderInfo().getOrderId()).j(this, this::handleNoonpayRetry);
    }

    /**
     * Continues on success, otherwise posts the failure response.
     *
     * @param result the request result
     */
    public final void onOrderResult(Result result) {
        // The progress dialog is hidden before either outcome is handled.
        hideProgressDialog();

        // Success goes straight to Google Pay; only a failure reaches the failure stream.
        if (result.isSuccessful()) {
            launchGooglePay();
            return;
        }
        checkoutViewModel.getFailureResponseLiveData().q(new Event<>(result.getFailureResponse()));
    }

    /**
     * isLoyaltyApplied becomes true only when the store is enabled for earning; the whole section
     * is hidden when any of the conditions below fails.
     */
    public final void showPotentialEarning(LoyaltyPotentialEarningResponse potentialEarningResponse) {
        // Shows the potential earning only for loyalty users when estimates are enabled
        if (potentialEarningResponse != null && loyaltyOfferViewModel.isLoyaltyUser() && PrefManager.getInstance().isLoyaltyEnabled() && potentialEarningResponse.getShowEstimates()) {
            clPotential_Earning.setVisibility(View.VISIBLE);
            if (potentialEarningResponse.isStoreEnabled()) {
                isLoyaltyApplied = true;
                clPotential_Earning_container.setVisibility(View.VISIBLE);
                tvLoyaltyEarningNotApplicable.setVisibility(View.GONE);
                // The estimate is truncated to an int but kept in a float, so 12.9 becomes 12 and
                // appears as "12.0" in the message below.
                orderAmount = potentialEarningResponse.getEarnEstimates().intValue();
                tvPoint.setText(String.valueOf(potentialEarningResponse.getEarnEstimates().intValue()));
                // Paints the points text with a gradient between the two given colours.
                tvPoint.getPaint()
                        .setShader(LoyaltyUtils.INSTANCE.setLinearGradientColor(tvPoint,
                        new int[]{Color.parseColor("#FDF29E"), Color.parseColor("#FFA41B")}));
                // Picks the rule name and coupon code, falling back when values are null
                String couponCode = "", ruleNameEn = "", message;
                // The message stays empty when the estimate is 0 or less.
                message = orderAmount > 0 ? getString(com.pelrolia.sdk.R.string.you_can_earn_upto) + " " + orderAmount + " "
                        + getString(com.pelrolia.sdk.R.string.hrd_rewards_points) + " "
                        + getString(com.pelrolia.sdk.R.string.for_this_order) : "";
                // cartValidation must already be set here, since it is dereferenced without a
                // check. Priority: the English rule name when the region matches the language
                // code, then the Arabic rule name when the region matches the country code, then
                // the surprise coupon code as its own name, then the used coupon code; otherwise
                // both stay empty.
                if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getRuleNameEn() != null
                        && cartValidation.getSurpriseCoupon().getCouponCode() != null
                        && PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) {
                    ruleNameEn = cartValidation.getSurpriseCoupon().getRuleNameEn();
                    couponCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getRuleNameAr() != null
                        && cartValidation.getSurpriseCoupon().getCouponCode() != null
                        && PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getCountryCode())) {
                    // In this branch ruleNameEn carries the Arabic rule name.
                    ruleNameEn = cartValidation.getSurpriseCoupon().getRuleNameAr();
                    couponCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getCouponCode() != null) {
                    // Without a usable rule name, the coupon code also serves as the displayed
                    // name.
                    ruleNameEn = cartValidation.getSurpriseCoupon().getCouponCode();
                    couponCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getUsedCouponCode() != null) {
                    ruleNameEn = cartValidation.getUsedCouponCode();
                    couponCode = cartValidation.getUsedCouponCode();
                }
                loyaltyOfferViewModel.firePotentialEarning(message, couponCode, ruleNameEn);
                // The click listener captures this response, so the popup shows the description
                // from the latest call that reached this branch.
                ivEarningInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.showInfoPopup(ivEarningInfo, potentialEarningResponse.getPopUpDesc(), false,
                                new LoyaltyPotentialEarningWidgetViewHolder.TermsClickListener() {
                                    @Override
                                    public void termsConditionClicked() {
                                        // Terms clicks in the popup are forwarded to the host
                                        // listener, which must be set by then.
                                        listener.termsConditionClicked();
                                    }
                                });
                    }
                });
            } else {
                // The outer section stays visible and shows a "not applicable" notice in place of
                // the points.
                isLoyaltyApplied = false;
                clPotential_Earning_container.setVisibility(View.GONE);
                tvLoyaltyEarningNotApplicable.setVisibility(View.VISIBLE);
            }
        } else {
            // Both the section and the notice are hidden when the user or the settings do not
            // qualify.
            tvLoyaltyEarningNotApplicable.setVisibility(View.GONE);
            clPotential_Earning.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks to the host of this fragment.
     */
    public interface CheckOutView extends BaseHost {
        void showMessage(String message);

        void onAddressChanged(String address);

        void onLocationUpdated(String latitude, String longitude, float zoom);

        void onAmountSelected(String orderType, float orderAmount, boolean showAmount, boolean isEnabled);

        void onIdentifiersLoaded(String orderType, List<Identifier> identifiers);

        void onAddressVerified(boolean success, String message);

        void onGoGreenToggled(boolean status);

        void onCartValidated(boolean isAddressServiceable, CartValidationResModel cartValidation);

        void termsConditionClicked();

        void onOrderPlaced(OrderInfo info, boolean isFailureRetryable, boolean isReviewMode);

        void onSwitchChanged(boolean isChecked);

        void onCheckoutComplete();

        void onCheckoutDismissed();

        void goBack();

        void navigateToHome();

        void onCardSaved();

        void onCardSaveChanged(boolean isChecked);
    }
}
