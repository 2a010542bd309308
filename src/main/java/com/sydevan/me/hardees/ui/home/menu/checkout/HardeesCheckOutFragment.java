/*
 * Runs a checkout screen on top of CheckOutFragment and fills its views from cart, amount,
 * address, user and payment data. showSavedAddress reads the delivery type and sets orderType,
 * cartId, deliveryMode, selectedStore and the static pendingOrderId. onViewClicked and the payment
 * loading then use these values. For a plain pickup, prepareFoodInstructions builds
 * additionalInstructions and sets isPickupTimeValid, and onViewClicked checks that flag before any
 * PICKUP payment. The payment sheet callbacks write selectedCard, cardRetryCounts and
 * retryRequestType, which the fast pay path and later reloads read. onViewCreated must create the
 * view model before any other setup.
 */
package com.sydevan.me.hardees.ui.home.menu.checkout;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.CheckoutViewsModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.util.AppConstants;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.common.core.shared.support.util.AddressFormatter;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.CartItem;
import app.shared.StringUtils;
import app.shared.DialogHelper;
import app.shared.GooglePayJson;
import app.core.common.shared.support.util.ItemListAdapter;
import app.shared.LanguageConfig;
import app.shared.Logger;
import app.shared.NetworkUtils;
import com.sydevan.me.util.CurrencyFormatter;
import app.shared.TimeFormatter;
import app.common.core.shared.support.utils.TimeValidator;

/**
 * Overrides display and click hooks of CheckOutFragment. The bound views below serve the
 * store-based layouts (pickup, carhop, dine-in, drive-thru), the delivery landmark, the support
 * phone number and the item list.
 */
public class HardeesCheckOutFragment extends CheckOutFragment {
    @BindView(R.id.tv_pickup_store_name)
    public AppCompatTextView tvPickupStoreName;
    @BindView(R.id.tv_pickup_address)
    public AppCompatTextView tvPickupAddress;
    @BindView(R.id.tv_pickup_store_status)
    public AppCompatTextView tvPickupStoreStatus;
    @BindView(R.id.listViewItem)
    public ListView listViewItem;
    @BindView(R.id.tv_order_summary)
    public AppCompatTextView tvOrderSummary;
    @BindView(R.id.cl_pickup_address_details)
    public ConstraintLayout clPickupAddressDetails;
    @BindView(R.id.tv_phone_number_value)
    public AppCompatTextView tvPhoneNumberValue;
    @BindView(R.id.tv_landmark)
    public AppCompatTextView tvLandmark;
    /**
     * Starts true and only prepareFoodInstructions changes it. It becomes false when the stored
     * pickup time message carries a time that TimeValidator rejects. onViewClicked reads it only
     * when orderType is PICKUP.
     */
    public boolean isPickupTimeValid = true;
    /**
     * Set to the text of tvPickupStoreName after each store-based branch of showSavedAddress fills
     * that view.
     */
    public String pickupStoreName;

    /**
     * Sets no arguments, so getArguments() returns null and prepareFoodInstructions skips its
     * argument branch.
     */
    public static HardeesCheckOutFragment newInstance() {
        return new HardeesCheckOutFragment();
    }

    /**
     * ARG_INSTRUCTIONS is always stored, even when null. prepareFoodInstructions takes the
     * argument branch only for a non-null value.
     */
    public static HardeesCheckOutFragment newInstanceForPayment(int orderMode, float amount, String instructions) {
        HardeesCheckOutFragment fragment = new HardeesCheckOutFragment();
        final Bundle args = new Bundle();
        // Reads of these keys go through getArguments(). The amount is stored as a float.
        args.putInt(AppConstants.ARG_ORDER_MODE, orderMode);
        args.putFloat(AppConstants.ARG_AMOUNT, amount);
        args.putString(AppConstants.ARG_INSTRUCTIONS, instructions);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the order mode and the two flags. ARG_INSTRUCTIONS is never put here, so
     * prepareFoodInstructions uses only the saved time message and the saved instructions.
     */
    public static HardeesCheckOutFragment newInstanceForAmount(int orderMode, boolean checkCartValidation, boolean closedStore) {
        HardeesCheckOutFragment fragment = new HardeesCheckOutFragment();
        final Bundle args = new Bundle();
        args.putInt(AppConstants.ARG_ORDER_MODE, orderMode);
        args.putBoolean(AppConstants.ARG_CHECK_CART, checkCartValidation);
        args.putBoolean(AppConstants.ARG_CLOSED_STORE, closedStore);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until paymentMethods is loaded. Once it is, the pay controls turn white and are
     * enabled. Only tvMakePayment and clMakePayment are enabled; tvMakePaymentFast only changes
     * color.
     */
    @Override
    public void updatePayButtonState() {
        if (this.paymentMethods != null) {
            tvMakePayment.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
            tvMakePayment.setEnabled(true);
            this.clMakePayment.setEnabled(true);
            tvMakePaymentFast.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
        } else {
            return;
        }

        // When a card was saved but the view model finds no usable payment method in the loaded
        // list, any open bottom sheet dialog is dismissed.
        if (this.isCardSaved && !checkoutViewModel.hasPaymentMethod(this.paymentMethods)) {
            com.sydevan.me.util.DialogHelper.dismissBottomSheetDialog();
        }

        // The view model picks the default method from the loaded list. Whether a card is saved is
        // passed in as input.
        MethodsData bestPaymentMethod = checkoutViewModel.selectDefaultMethod(this.paymentMethods, this.isCardSaved);
        if (bestPaymentMethod != null) {
            // Shows the picked method directly only for a logged-in user, where guest status is 0,
            // whose one-time payment is done and whose method is active (1). In every other case,
            // including a null pick, the select-mode prompt is shown.
            if (bestPaymentMethod.getActive() == 1 && AppPreferences.getInstance().getGuestStatus() == 0 &&
                    AppPreferences.getInstance().isOneTimePaymentDone()) {
                // Uses the first saved card only if the card list is non-empty and saved cards are
                // allowed to show. Otherwise it is null. With two cards and isShowSavedCards
                // false, cardToUse is null.
                SavedCard cardToUse = (paymentOption.getUserCards() != null && paymentOption.getUserCards().size() > 0) ?
                        (paymentOption.isShowSavedCards() ? paymentOption.getUserCards().get(0) : null) : null;

                showSelectedPaymentMethod(bestPaymentMethod, cardToUse, true);
            } else {
                showSelectPaymentMode();
            }
        } else {
            showSelectPaymentMode();
        }
    }

    @Override
    public void showPaymentDialog(boolean forceRefresh, boolean canAnimate) {
        // Never opens a second sheet over a showing one. rbFuture must be bound, because it
        // decides between the current and the advance-order payment options.
        if (this.paymentOption == null || (this.bottomSheet != null && this.bottomSheet.isShowing()) || this.rbFuture == null) {
            return;
        }

        // The sheet is kept in bottomSheet so the isShowing guard above can see it. When rbFuture
        // is not checked, the resolved payment option is passed. When it is checked, the filtered
        // option is passed instead. The pickup-only flag is true only when the order is
        // pickup-only and lightning is not blocked.
        this.bottomSheet = DialogHelper.showPaymentSheet(
                getActivity(),
                getDisplayMetrics().widthPixels,
                (!this.rbFuture.isChecked()) ? resolvePaymentOption() : buildFilteredPaymentOption(),
                forceRefresh,
                checkoutViewModel.isPhoneVerified(),
                checkoutViewModel.getLastOrderId(),
                checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked(),
                new DialogHelper.PaymentCallback() {
                    // Closing the sheet hands the lightning-pay FAQ id from the view model to the
                    // host listener.
                    @Override
                    public void onPaymentDismissed() {
                        listener.onChangeAddressRequested(checkoutViewModel.getLightningPayFaqId());
                    }

                    @Override
                    public void onPaymentOptionSelected(String phoneNumber) {
                        // Shows progress and logs the OTP request event. retryRequestType is set
                        // to 7 before loadOtp runs, so it is already in place when the OTP request
                        // starts.
                        showProgressDialog();
                        checkoutViewModel.trackCheckoutEvent("PhoneNumberVerification", "RequestOTP", phoneNumber, null);
                        retryRequestType = 7;
                        checkoutViewModel.loadOtp();
                    }

                    @Override
                    public void onPaymentWithCard(int action, String cardToken, MethodsData method, boolean isSaveChecked, SavedCard card) {
                        // Guards against callbacks that arrive after the activity finished or the
                        // view was destroyed.
                        if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                            return;
                        }

                        // Holds exactly one entry after this: the chosen card token mapped to 1.
                        cardRetryCounts.clear();
                        cardRetryCounts.put(cardToken, 1);
                        // "SelectedCard" is passed as the source tag, together with the chosen
                        // method, the save flag and the card.
                        showLightningPopup("SelectedCard", method, isSaveChecked, card);
                    }

                    @Override
                    public void onPaymentConfirmed(MethodsData method, boolean isSinglePayment, SavedCard card) {
                        if (getActivity() == null || getActivity().isFinishing() || getView() == null || method == null) {
                            return;
                        }
                        // selectedCard is stored so that a later tap on the fast pay button reuses
                        // the same card in handleCardSelection.
                        selectedCard = card;
                        showSelectedPaymentMethod(method, card, isSinglePayment);

                        // Google Pay is matched by the id in preferences. Card is matched by the
                        // localized payment_type_card name. Every other method places the order
                        // with no payment token (null).
                        if (method.getId().intValue() == AppPreferences.getInstance().getGooglePayId()) {
                            launchGooglePay();
                        } else if (method.getName().equalsIgnoreCase(getString(R.string.payment_type_card))) {
                            // Needs a second, stricter check before handling the card: the
                            // fragment must be added and clMakePayment must be bound.
                            if (getActivity() == null || getActivity().isFinishing() || !isAdded() || clMakePayment == null) {
                                return;
                            }
                            handleCardSelection(card, method);
                        } else {
                            placeOrder(null);
                        }
                    }

                    @Override
                    public void onCardRemoved(int errorCode, String methodId) {
                        if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                            return;
                        }

                        // The map is reset to a single entry, the method id mapped to 1.
                        // retryRequestType becomes 8 before the saved cards reload, which receives
                        // the error code and that method id.
                        cardRetryCounts.clear();
                        cardRetryCounts.put(methodId, 1);
                        retryRequestType = 8;
                        showProgressDialog();
                        checkoutViewModel.loadSavedCards(errorCode, methodId);
                    }
                }
        );
    }

    /**
     * Rebuilds the amount breakdown rows from model.getAmountDistributions() in list order. A null
     * model or a null list leaves the current rows in place.
     */
    @Override
    public void populateAmountDetails(CheckoutViewsModel model) {
        if (model == null || model.getAmountDistributions() == null) {
            return;
        }

        // Old rows are removed first, so repeated calls do not stack duplicates.
        if (llAmountDetailItems.getChildCount() > 0) {
            llAmountDetailItems.removeAllViews();
        }

        // If the country constants or their label map are missing, the method returns after the
        // clear, and the breakdown stays empty.
        if (AppUtils2.getCurrentCountryConstants() == null || AppUtils2.getCurrentCountryConstants().getCartAmountHashmap() == null) {
            return;
        }

        // Maps an amount type (or VAT type) to its display label through
        // DialogHelper.resolveMapValue.
        HashMap<String, String> cartAmountHashmap = AppUtils2.getCurrentCountryConstants().getCartAmountHashmap();

        for (Amount amount : model.getAmountDistributions()) {
            // Entries that are null or have a blank type get no row.
            if (amount == null || StringUtils.isBlank(amount.getType())) {
                continue;
            }

            // The TOTAL row is matched without regard to case. It uses its own layout, fills
            // tvTotalAmount and tvAmountPaid, and is still appended to the list like any other
            // row.
            boolean isTotal = amount.getType().equalsIgnoreCase("TOTAL");
            View container = null;
            ConstraintLayout strikeContainer = null;
            AppCompatTextView strikeAmount = null;

            if (isTotal) {
                container = LayoutInflater.from(llAmountDetailItems.getContext())
                        .inflate(R.layout.layout_single_item_cart_billing_total, llAmountDetailItems, false);

                AppCompatTextView tvVatInfo = container.findViewById(R.id.tv_vat_info);
                // VAT text needs both a VAT entry in the model and the isVatEnabled() flag.
                if (model.getVat() != null && AppPreferences.getInstance().isVatEnabled()) {
                    tvVatInfo.setVisibility(View.VISIBLE);
                    tvVatInfo.setText(AppUtils2.formatFourArgs(
                            AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.vat_format),
                            DialogHelper.resolveMapValue(cartAmountHashmap, model.getVat().getType()),
                            AppContainer.getInstance().getSession().getCurrency(),
                            StringUtils.formatFloatPrice(model.getVat().getAmount())));
                } else {
                    tvVatInfo.setVisibility(View.GONE);
                }

                // tvTotalAmount formats the amount with CurrencyFormatter, while tvAmountPaid
                // formats it with StringUtils.formatFloatPrice.
                tvTotalAmount.setText(AppUtils2.formatLocalizedFourArgs(Locale.ENGLISH,
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.format_product_price),
                        "", AppContainer.getInstance().getSession().getCurrency(),
                        CurrencyFormatter.Companion.formatAmount(amount.getAmount()).toString()));
                this.tvAmountPaid.setText(AppUtils2.formatLocalizedFourArgs(Locale.ENGLISH,
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.format_product_price),
                        "", AppContainer.getInstance().getSession().getCurrency(),
                        StringUtils.formatFloatPrice(amount.getAmount())));

            } else {
                // Only non-total rows have the strike-price views. For TOTAL, strikeContainer and
                // strikeAmount stay null.
                container = LayoutInflater.from(llAmountDetailItems.getContext())
                        .inflate(R.layout.layout_single_item_cart_billing, llAmountDetailItems, false);
                strikeContainer = container.findViewById(R.id.rl_strike_price);
                strikeAmount = container.findViewById(R.id.tv_strike_amount);
            }

            TextView tvItemInfo = container.findViewById(R.id.tv_item_info);
            TextView tvItemAmount = container.findViewById(R.id.tv_item_amount);

            // SHIPPING rows show the strike-out price only when the charged amount is lower.
            // Amount 5 with strike-out 10 shows 10 followed by the currency. Amount 10 with
            // strike-out 10 makes the container INVISIBLE, which keeps its space in the layout.
            if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                if (strikeContainer != null && strikeAmount != null) {
                    if (amount.getAmount() < amount.getStrikeOutAmount()) {
                        strikeContainer.setVisibility(View.VISIBLE);
                        strikeAmount.setText(String.format("%s %s",
                                StringUtils.formatFloatPrice(amount.getStrikeOutAmount()),
                                AppContainer.getInstance().getSession().getCurrency()));
                    } else {
                        strikeContainer.setVisibility(View.INVISIBLE);
                    }
                } else if (strikeContainer != null) {
                    strikeContainer.setVisibility(View.INVISIBLE);
                }

                AppCompatImageView taxInfo = container.findViewById(R.id.ic_tax_info);
                if (AppPreferences.getInstance().isDynamicDeliveryTextEnabled()) {
                    taxInfo.setVisibility(View.VISIBLE);
                    // The tap shows the itemized breakup popup when breakup entries exist and the
                    // placeholder text is non-blank. Otherwise it shows the plain breakup text,
                    // but only if that text is non-blank. The click event is tracked in every
                    // case.
                    taxInfo.setOnClickListener(v -> {
                        if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0
                                && !StringUtils.isBlank(AppPreferences.getInstance().getDeliveryFeeBreakupPlaceholder())) {
                            DialogHelper.showDpodBreakupPopup(tvItemInfo,
                                    AppPreferences.getInstance().getDeliveryFeeBreakupPlaceholder(),
                                    amount.getDeliveryBreakup(),
                                    AppPreferences.getInstance().isArabicLocale());
                        } else if (!StringUtils.isBlank(AppPreferences.getInstance().getDeliveryFeeBreakup())) {
                            DialogHelper.showDpodPopup(tvItemInfo, AppPreferences.getInstance().getDeliveryFeeBreakup());
                        }
                        checkoutViewModel.callDynamicDeliveryClickEvent(amount, "Checkout");
                    });
                } else {
                    taxInfo.setVisibility(View.GONE);
                }
            }

            // Any row's label comes from the country map keyed by its type.
            tvItemInfo.setText(DialogHelper.resolveMapValue(cartAmountHashmap, amount.getType()));
            // Sets the default amount text, which the subtract branch below may overwrite.
            tvItemAmount.setText(AppUtils2.formatLocalizedFourArgs(Locale.ENGLISH,
                    tvItemAmount.getContext().getString(R.string.format_product_price),
                    "", AppContainer.getInstance().getSession().getCurrency(),
                    StringUtils.formatFloatPrice(amount.getAmount())));

            // A "subtract" action, matched without regard to case, replaces the text:
            // format_product_price gets "- ", the currency and the amount, and the text takes the
            // coupon color. For a 3.5 discount the amount part reads as the formatted 3.5 after "-
            // ".
            if (amount.getAction().equalsIgnoreCase("subtract")) {
                tvItemAmount.setText(AppUtils2.formatLocalizedFourArgs(Locale.ENGLISH,
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.format_product_price),
                        "- ", AppContainer.getInstance().getSession().getCurrency(),
                        StringUtils.formatFloatPrice(amount.getAmount())));
                tvItemAmount.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.cart_coupon_apply));
            }

            // Each row, the TOTAL row included, is added after its text is final.
            llAmountDetailItems.addView(container);
        }
    }


    @Override
    public void updateCartItems(List<CartItem> cartItems) {
        // A null list returns early, keeping the previous cartItems and views.
        if (cartItems == null) {
            return;
        }

        this.cartItems = cartItems;
        // Runs instruction setup only once. isDeliveryEnabled is cleared right away, so later
        // updates skip this block. It needs a non-empty list and the view model's flag, and it
        // loads the instructions for the first item's cart id.
        if (!cartItems.isEmpty() && cartItems.size() > 0 && isDeliveryEnabled && checkoutViewModel.showDeliveryInstructions()) {
            initInstructionView();
            initInstructionListeners();
            isDeliveryEnabled = false;
            checkoutViewModel.getAllInstructions(true, cartItems.get(0).getCartId());
        }

        // Builds two forms of the same summary: a tab-spaced string in sb and adapter rows for
        // listViewItem. totalItems sums the quantities, so 2 of one item and 1 of another gives 3.
        int totalItems = 0;
        StringBuilder sb = new StringBuilder();
        ArrayList<ItemListAdapter.Item> rows = new ArrayList<>();

        for (CartItem entry : cartItems) {
            totalItems += entry.getQuantity();
            String prefix ;
            // An empty sb means this is the first entry. The qty/name header row and header text
            // are added once, before it.
            if (sb.length() == 0){
                prefix = "\n";
                String qty = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.qty);
                String order_name = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_name);
                rows.add(new ItemListAdapter.Item(qty,order_name ));
                prefix +=qty+"\t\t\t  "+
                        order_name+"\n\n"  ;
            }else {
                prefix = "\n\n";
            }

            sb.append(prefix);
            sb.append(entry.getQuantity());
            sb.append("\t\t\t\t\t");
            // A quantity of exactly 1 puts two extra spaces before the name in the text form only.
            sb.append(entry.getQuantity() == 1
                    ? "  " + entry.getProduct().getName()
                    : entry.getProduct().getName());

            rows.add(new ItemListAdapter.Item(
                    String.valueOf(entry.getQuantity()),
                    entry.getProduct().getName()
            ));
        }

        // Only the first free item in the session's list is shown. The header is added here if no
        // cart item wrote text first.
        FreeItems freeItems = AppContainer.getInstance().getSession().getFreeItems();
        if (freeItems != null && freeItems.getEnFreeItemDbDtoList()!= null
                && freeItems.getEnFreeItemDbDtoList().size() >0) {
            String prefix = "\n\n";
            if (sb.length() == 0){
                prefix = "\n";
                String qty = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.qty);
                String order_name = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.order_name);
                rows.add(new ItemListAdapter.Item(qty,order_name ));
                prefix +=qty+"\t\t\t  "+
                        order_name+"\n\n" ;    }
            sb.append(prefix);
            sb.append(freeItems.getEnFreeItemDbDtoList().get(0).getQty());
            sb.append("\t\t\t\t\t");
            sb.append(freeItems.getEnFreeItemDbDtoList().get(0).getName());
            // The count grows by the cache manager's free items flag, not by the free item's
            // quantity. A cart count of 3 with flag 1 gives 4.
            totalItems +=AppContainer.getInstance().getCacheManager().getFreeItemsFlag();
            rows.add(new ItemListAdapter.Item(
                    String.valueOf(freeItems.getEnFreeItemDbDtoList().get(0).getQty()),
                    freeItems.getEnFreeItemDbDtoList().get(0).getName()  ));
        }
        // Uses the singular _item string only for exactly 1. Zero and larger counts use _items.
        if (totalItems == 1) {
                tvTotalItems.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string._item),
                        String.valueOf(totalItems)));

        } else {
            tvTotalItems.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string._items),
                    String.valueOf(totalItems)));
        }

        // tvDetail still gets the text form but is given the transparent color resource. The
        // visible list is the rows passed to showOrderItems.
        tvDetail.setText(sb.toString());
        tvOrderSummary.setText(
                AppResources.Companion.getInstance(App.getAppContext())
                        .getString(R.string.order_summary));
        tvDetail.setTextColor(getResources().getColor(R.color.transparent));
        showOrderItems(rows);
    }

    /**
     * Resets to "now" and lays out the screen by delivery type: 2 delivery (needs an address), 1
     * pickup or carhop and 4 dine-in (need a store), 5 drive-thru. Any other type only checks
     * rbNow and hides tvPickupAddress. orderType, cartId and deliveryMode are set before
     * applyAdvanceOrderType and validateLocation run.
     */
    @Override
    public void showSavedAddress(SavedAddress savedAddress) {
        // No-op while detached from the activity, without a view, or with a null address.
        if (getActivity() == null || getView() == null || savedAddress == null) return;

        // Every call resets the timing choice to rbNow before the layout is chosen.
        this.rbNow.setChecked(true);

        int type = savedAddress.getDeliveryType();

        // Type 2 without an address matches no branch, so, like an unknown type, only rbNow is
        // checked and tvPickupAddress is hidden.
        if (type == 2 && savedAddress.getAddress() != null) {
            applyAddress(savedAddress.getAddress(), "DELIVERY");
            clAddressDetail.setVisibility(View.VISIBLE);
            clPickupAddressDetails.setVisibility(View.GONE);
            deliveryMode = "DELIVERY";

            tvAddressType.setVisibility(View.VISIBLE);
            tvAddressLabel.setVisibility(View.INVISIBLE);
            tvAddressTag.setText(getString(R.string.we_deliver_your_order_here));
            tvAddressType.setText(getAddressTypeLabel(savedAddress.getAddress().getTag()));

            if (savedAddress != null &&
                    savedAddress.getAddress() != null &&
                    savedAddress.getAddress().getAddressLine() != null &&
                    savedAddress.getAddress().getAddressLine().length() > 0) {
                // Only a non-empty address line replaces tvAddress, trimmed. Otherwise the earlier
                // text stays.
                tvAddress.setText(savedAddress.getAddress().getAddressLine().trim());
            }

            orderType = "DELIVERY";
            cartId = "DELIVERY";

            // The store name view shows the formatted address, with the building only when a
            // building name is present.
            if (savedAddress.getAddress() != null &&
                    StringUtils.isBlank(savedAddress.getAddress().getBuildingName())) {
                tvStoreName.setText(AddressFormatter.formatWithoutBuilding(savedAddress.getAddress()));
            } else if (savedAddress.getAddress() != null) {
                tvStoreName.setText(AddressFormatter.formatWithBuilding(savedAddress.getAddress()));
            }

            clDeliveryInstructions.setVisibility(View.GONE);

            // A non-blank landmark is shown as the nearest_landmark label, a colon, a line break
            // and the landmark.
            if (!StringUtils.isBlank(savedAddress.getAddress().getLandmark())) {
                tvLandmark.setVisibility(View.VISIBLE);
                tvLandmark.setText(String.format(Locale.getDefault(),"%s: %s",
                        getString(R.string.nearest_landmark), "\n" + savedAddress.getAddress().getLandmark()));
            } else {
                tvLandmark.setVisibility(View.GONE);
            }

            cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));

            tvNow.setText(getString(R.string.deliver_now));
            ivAddressType.setImageResource(R.drawable.ic_delivery_checkout);

            // For delivery, the advance-order type is applied before validation, and
            // validateLocation gets 0 for both store id and area id.
            applyAdvanceOrderType("DELIVERY");
            validateLocation(savedAddress.getAddress().getLatitude(),
                    savedAddress.getAddress().getLongitude(),
                    "DELIVERY", 0, 0, savedAddress);
        } else if (type == 1 && savedAddress.getStore() != null) {
            // Starts as PICKUP and becomes CARHOP when the store's sub type is CARHOP, matched
            // without regard to case.
            orderType = "PICKUP";
            clPickupAddressDetails.setVisibility(View.VISIBLE);
            clAddressDetail.setVisibility(View.GONE);

            // Stores the store id in pendingOrderId, the value onViewClicked passes to
            // loadPaymentOption.
            pendingOrderId = savedAddress.getStore().getId();
            tvStoreName.setVisibility(View.VISIBLE);
            tvAddressType.setVisibility(View.GONE);

            tvAddressLabel.setVisibility(View.VISIBLE);
            tvAddressTag.setAllCaps(false);
            tvAddressTag.setAllCaps(false);

            if (savedAddress.getStore().getAddressSubType()
                    != null && savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {

                tvSubtypeLabel.setText(getString(R.string.serving_order_to_vehicle));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_carhop);

                tvDeliveryInstruction.setText(savedAddress.getStore().getDeliveryInstructions());
                clDeliveryInstructions.setVisibility(View.VISIBLE);

                tvAddressTag.setText(getString(R.string.carhop_details));

                tvNow.setText(getString(R.string.carhop_now));

                deliveryMode = "CARHOP";
                orderType = "CARHOP";
                ivAddressType.setImageResource(R.drawable.ic_carhop_checkout);

                // Only the carhop branch saves this address to the user's preferences.
                AppContainer.getInstance().getPreferences().saveSavedAddressForUser(savedAddress);

                cartId = "CARHOP";
            } else {
                // Plain pickup keeps orderType PICKUP and uses cartId STORE. This is the only
                // branch that calls prepareFoodInstructions, so isPickupTimeValid is refreshed
                // only for this type.
                clDeliveryInstructions.setVisibility(View.GONE);
                tvAddressTag.setText(getString(R.string.pickup_store_details));
                tvNow.setText(getString(R.string.self_pickup_now));
                deliveryMode = "PICKUP";

                ivAddressType.setImageResource(R.drawable.ic_self_pick_checkout);
                prepareFoodInstructions();
                cartId = "STORE";
            }

            // Store details shared by pickup and carhop. selectedStore is set before
            // validateLocation runs.
            deliveryInstructions = savedAddress.getStore().getDeliveryInstructions();
            tvStoreName.setText(savedAddress.getStore().getLocalizedName());
            tvAddressLabel.setText(getString(R.string.store_address));
            tvAddress.setText(savedAddress.getStore().getLocalizedAddress());

            cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));
            selectedStore = savedAddress.getStore();

            // The sub type may be missing for plain pickup stores
            applyAdvanceOrderType("CARHOP".equalsIgnoreCase(savedAddress.getStore().getAddressSubType())
                    ? "CARHOP" : "STORE");
            validateLocation(savedAddress.getStore().getLocation().getLatitude(),
                    savedAddress.getStore().getLocation().getLongitude(),
                    "CARHOP".equalsIgnoreCase(savedAddress.getStore().getAddressSubType())
                            ? "CARHOP" : "STORE",
                    savedAddress.getStore().getStoreId(), savedAddress.getStore().getAreaId(), savedAddress);
            tvPickupStoreName.setText(savedAddress.getStore().getLocalizedName());
            tvPickupAddress.setText(savedAddress.getStore().getLocalizedAddress());
            // The store's start and end times are converted from the yyyy-MM-dd'T'HH:mm:ss'Z'
            // pattern to hh:mm a and placed into pickup_store_time.
            String pickUpTime = String.format(
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pickup_store_time),
                    TimeFormatter.convertFormat(savedAddress.getStore().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"),
                    TimeFormatter.convertFormat(savedAddress.getStore().getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a")
            );
            tvPickupStoreStatus.setText(pickUpTime);
            showPhoneNumber();

            tvEdit.setText(getString(R.string.change));
            // Copies the shown store name into pickupStoreName.
            pickupStoreName = tvPickupStoreName.getText().toString();
        } else if (type == 4 && savedAddress.getStore() != null) {
            // Dine-in sets orderType, cartId and deliveryMode all to DINEIN.
            orderType = "DINEIN";
            cartId = "DINEIN";
            deliveryMode = "DINEIN";
            clPickupAddressDetails.setVisibility(View.VISIBLE);
            clAddressDetail.setVisibility(View.GONE);

            pendingOrderId = savedAddress.getStore().getId();
            tvStoreName.setVisibility(View.VISIBLE);
            tvAddressType.setVisibility(View.GONE);
            tvAddressLabel.setVisibility(View.VISIBLE);

            tvSubtypeLabel.setText(getString(R.string.serving_order_to));
            ivSubtypeImage.setImageResource(R.drawable.ic_checkout_dine);

            // When the store's instructions are blank, the your_table_number prompt is shown in
            // their place.
            tvDeliveryInstruction.setText(StringUtils.isBlank(savedAddress.getStore().getDeliveryInstructions()) ?
                    getString(R.string.your_table_number) : savedAddress.getStore().getDeliveryInstructions());
            clDeliveryInstructions.setVisibility(View.VISIBLE);

            tvAddressTag.setText(getString(R.string.dine_in_details));

            deliveryInstructions = savedAddress.getStore().getDeliveryInstructions();

            tvAddressLabel.setText(getString(R.string.store_address));
            tvStoreName.setText(savedAddress.getStore().getLocalizedName());
            tvAddress.setText(savedAddress.getStore().getLocalizedAddress());

            cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_dinein));

            tvNow.setText(getString(R.string.dine_now));

            ivAddressType.setImageResource(R.drawable.ic_dine_in_checkout);

            // selectedStore2 is set only in the dine-in branch. selectedStore is set in every
            // store branch.
            selectedStore2 = savedAddress.getStore();
            selectedStore = savedAddress.getStore();

            applyAdvanceOrderType("DINEIN");

            validateLocation(savedAddress.getStore().getLocation().getLatitude(),
                    savedAddress.getStore().getLocation().getLongitude(),
                    "DINEIN", savedAddress.getStore().getStoreId(), savedAddress.getStore().getAreaId(), savedAddress);

            tvPickupStoreName.setText(savedAddress.getStore().getLocalizedName());
            tvPickupAddress.setText(savedAddress.getStore().getLocalizedAddress());
            String pickUpTime = String.format(
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pickup_store_time),
                    TimeFormatter.convertFormat(savedAddress.getStore().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"),
                    TimeFormatter.convertFormat(savedAddress.getStore().getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a")
            );
            tvPickupStoreStatus.setText(pickUpTime);
            showPhoneNumber();

            tvEdit.setText(getString(R.string.change));

            pickupStoreName = tvPickupStoreName.getText().toString();
        } else if (type == 5) {
            clPickupAddressDetails.setVisibility(View.VISIBLE);
            clAddressDetail.setVisibility(View.GONE);

            // Drive-thru sets all three mode values to DRIVETHRU and reuses the carhop icon. The
            // delivery instructions section stays hidden.
            cartId = "DRIVETHRU";
            orderType = "DRIVETHRU";
            deliveryMode = "DRIVETHRU";

            pendingOrderId = savedAddress.getStore().getId();
            tvStoreName.setVisibility(View.VISIBLE);
            tvAddressType.setVisibility(View.GONE);
            tvAddressLabel.setVisibility(View.VISIBLE);

            clDeliveryInstructions.setVisibility(View.GONE);
            tvAddressTag.setText(getString(R.string.drive_thru_store_details));

            deliveryInstructions = savedAddress.getStore().getDeliveryInstructions();

            tvStoreName.setText(savedAddress.getStore().getLocalizedName());
            tvAddressLabel.setText(getString(R.string.your_pickup_drivethru_store));
            tvAddress.setText(savedAddress.getStore().getLocalizedAddress());

            cbContactlessDelivery.setText(getString(R.string.txt_100_contactless_delivery));

            tvNow.setText(getString(R.string.drive_thru_now));
            ivAddressType.setImageResource(R.drawable.ic_carhop_checkout);

            selectedStore = savedAddress.getStore();
            applyAdvanceOrderType("DRIVETHRU");

            validateLocation(savedAddress.getStore().getLocation().getLatitude(),
                    savedAddress.getStore().getLocation().getLongitude(),
                    "DRIVETHRU", savedAddress.getStore().getStoreId(), savedAddress.getStore().getAreaId(), savedAddress);
            tvPickupStoreName.setText(savedAddress.getStore().getLocalizedName());
            tvPickupAddress.setText(savedAddress.getStore().getLocalizedAddress());
            String pickUpTime = String.format(
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pickup_store_time),
                    TimeFormatter.convertFormat(savedAddress.getStore().getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"),
                    TimeFormatter.convertFormat(savedAddress.getStore().getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a")
            );
            tvPickupStoreStatus.setText(pickUpTime);
            showPhoneNumber();

            tvEdit.setText(getString(R.string.change));
            pickupStoreName = tvPickupStoreName.getText().toString();
        }
        // Runs after every branch, so the pickup address set above is not shown.
        tvPickupAddress.setVisibility(View.GONE);
    }

    /**
     * Appends a comma after each saved instruction, trailing one included. ["a", "b"] gives
     * "a,b,", and an empty list gives "".
     */
    public final String getInstructionsText() {
        List<Instructions> currentInstruction = new ArrayList<>
                (AppPreferences.getInstance().getUserCurrentInstructions());
        StringBuilder instructionsText = new StringBuilder();
        for (Instructions instruction : currentInstruction) {
            instructionsText.append(instruction.getInstructionText()).append(",");
        }
        return instructionsText.toString();
    }


    @Override
    public void onResume() {
        // No extra work is done beyond the parent's resume.
        super.onResume();

    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Fast pay calls notifyHostActivity first. For PICKUP, an invalid pickup time stops
            // the flow before any payment.
            case R.id.cl_make_payment_fast:
                notifyHostActivity();
                if (!isPickupTimeValid && orderType.equalsIgnoreCase("PICKUP")) {
                    showPickupTimeError();
                    return;
                }
                // Pays at once only when methods are loaded and no cart updates are pending. Type
                // 5 goes to Google Pay. Card is matched on the localized payment_type_card string,
                // as in the sheet callback.
                if (paymentMethods != null && pendingRequests.size() == 0) {
                    if (NetworkUtils.isNetworkAvailable()) {
                        if (checkoutStep == 5) {
                            launchGooglePay();
                        } else if (selectedMethod != null && selectedMethod.getName().equalsIgnoreCase(getString(R.string.payment_type_card))) {
                            handleCardSelection(selectedCard, selectedMethod);
                        } else {
                            placeOrder(null);
                        }
                        // After dispatch, tvMakePayment stops taking clicks.
                        tvMakePayment.setClickable(false);
                    } else {
                        showErrorSnackbar(getString(R.string.txt_no_internet));
                    }
                    break;
                } else if (pendingRequests.size() > 0) {
                    showCheckoutProgressDialog();
                    submitCartOrder();
                }
                // With no methods or an empty list, shows progress and fetches the payment options
                // for pendingOrderId and cartId.
                if (paymentMethods == null || (paymentMethods != null && paymentMethods.size() == 0)) {
                    showProgressDialog();
                    checkoutViewModel.loadPaymentOption(CheckOutFragment.pendingOrderId, cartId);
                }
                break;
            // Each of these views opens the same payment flow, behind the same PICKUP time check.
            case R.id.tv_samsung:
            case R.id.iv_arrow:
            case R.id.tv_cl_selected_payment_option:
            case R.id.tv_pay_using:
            case R.id.tv_make_payment:
            case R.id.iv_logo:
            case R.id.tv_save_card:
                if (!isPickupTimeValid && orderType.equalsIgnoreCase("PICKUP")) {
                    showPickupTimeError();
                    return;
                }
                // Without loaded methods, fetches them and makes tvMakePayment unclickable.
                if (paymentMethods == null || paymentMethods.isEmpty()) {
                    showProgressDialog();
                    checkoutViewModel.loadPaymentOption(CheckOutFragment.pendingOrderId, cartId);
                    tvMakePayment.setClickable(false);
                } else {
                    // With methods already loaded, the first tap refetches them and their answer
                    // opens the sheet (onPaymentOptions); later taps open it at once. tv_change and
                    // tv_edit reset the flag, so changing the address or editing forces a fresh fetch.
                    if (!isPaymentMethodsRequested) {
                        checkoutViewModel.loadPaymentOption(CheckOutFragment.pendingOrderId, cartId);
                        isPaymentMethodsRequested = true;
                    } else {
                        showPaymentDialog(false, false);
                    }

                    // Only a tap on tv_make_payment reports onClickOtherPayment to the view model.
                    if (view.getId() == R.id.tv_make_payment) {
                        checkoutViewModel.onClickOtherPayment(view.getId());
                    }
                }
                break;
            case R.id.tv_total_amount:
            case R.id.tv_amount_paid:
                // Toggles the breakdown list and flips the arrow icon on tvTotalAmount.
                if (llAmountDetailItems.getVisibility() == View.VISIBLE) {
                    llAmountDetailItems.setVisibility(View.GONE);
                    tvTotalAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_country_dropdown, 0);
                } else {
                    llAmountDetailItems.setVisibility(View.VISIBLE);
                    tvTotalAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_country_dropup, 0);
                }
                break;
            case R.id.iv_back:
                // Tells the listener the card-saved state is false before going back.
                listener.onCardSaveChanged(false);
                listener.goBack();
                break;
            case R.id.tv_select_time_label:
            case R.id.tv_future:
                // Ignored while rbFuture is disabled. The first tap selects future ordering, and a
                // tap while it is already selected opens the time slot picker.
                if (rbFuture.isEnabled()) {
                    if (rbFuture.isChecked()) {
                        showTimeSlotPicker();
                    } else {
                        rbFuture.setChecked(true);
                    }
                }
                break;
            case R.id.tv_change:
                // Tells the listener the address is verified, passing null as the second argument.
                listener.onAddressVerified(true, null);
                isPaymentMethodsRequested = false;
                break;
            case R.id.tv_edit:
                // Asks the cart helper to open address editing for checkout.
                cartHelper.updateAddressCheckout(true);
                isPaymentMethodsRequested = false;
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // checkoutViewModel is used by every later call here, so this setup stays first.
        setupViewModelAndObservers();
        // The Google Pay client is built for the hosting activity, which launchGooglePay needs.
        paymentsClient = GooglePayJson.createPaymentsClient(getActivity());
        // The advance-order view is updated, then go-green options are fetched, and the callback
        // is set up last.
        updateAdvanceOrderView();
        checkoutViewModel.fetchGoGreenOptions();

        setupCallback();
    }

    public final void showOrderItems(ArrayList<ItemListAdapter.Item> rows) {

        // A new adapter is set on each call, so the previous rows are replaced. The first row is
        // the qty/name header.
        ItemListAdapter itemListAdapter = new ItemListAdapter(getContext(), rows);
        listViewItem.setAdapter(itemListAdapter);
    }

    /**
     * Builds additionalInstructions by joining, with commas, the pickup time message (kept only if its
     * time part is valid), the instructions argument, and the user's saved instructions. For
     * message "T", argument "no ice" and saved ["extra sauce"] the result is "T,no ice,extra
     * sauce,".
     */
    public final void prepareFoodInstructions() {

        Logger.log("pickuptime", AppPreferences.getInstance().getPickUpTimeMsg());
        // Cleared on each call, so repeated calls rebuild the value instead of appending to it.
        this.additionalInstructions = null;

        // A blank message leaves isPickupTimeValid unchanged. After one false result, the flag
        // stays false until a later call finds a valid time.
        if (!StringUtils.isBlank(AppPreferences.getInstance().getPickUpTimeMsg())) {
            String timeoffering = AppPreferences.getInstance().getPickUpTimeMsg();
            // replaceAll treats the localized prefix as a regular expression and removes it,
            // leaving the time part to validate.
            timeoffering = timeoffering.replaceAll(getString(R.string.the_pickup_time_selected_by_customer_is), "").trim();
            Logger.log("time======", timeoffering);
            if (TimeValidator.isValidTime(timeoffering)) {
                // When valid, the full message is kept, prefix included, not just the stripped
                // time.
                this.additionalInstructions = AppPreferences.getInstance().getPickUpTimeMsg();
                isPickupTimeValid = true;

            } else {
                // An invalid time drops the message from additionalInstructions and blocks PICKUP
                // payment.
                isPickupTimeValid = false;
            }

        }
        // The key must be present with a non-null value. newInstanceForPayment always puts it,
        // and newInstanceForAmount never does.
        if ((getArguments() != null) && getArguments().containsKey(AppConstants.ARG_INSTRUCTIONS)
                && getArguments().getString(AppConstants.ARG_INSTRUCTIONS) != null) {
            if (!StringUtils.isBlank(this.additionalInstructions)) {
                // At this point getPickUpTimeMsg() equals the value kept above, so the result is
                // the message, a comma, then the argument.
                this.additionalInstructions = AppPreferences.getInstance().getPickUpTimeMsg() + "," + getArguments().getString(AppConstants.ARG_INSTRUCTIONS);

            } else {
                this.additionalInstructions = getArguments().getString(AppConstants.ARG_INSTRUCTIONS);
            }

        }

        // The saved instructions text ends with a comma whenever it is non-empty, which gives the
        // joined result its trailing comma.
        String instructions = getInstructionsText();

        if (!TextUtils.isEmpty(instructions.trim())) {
            if (!StringUtils.isBlank(this.additionalInstructions)) {
                this.additionalInstructions = this.additionalInstructions + "," + instructions;
            } else {
                this.additionalInstructions = instructions;

            }
        }

        Logger.log("foodInstrct", this.additionalInstructions);

    }

    public final void showPhoneNumber() {
        // Only the Arabic locale rearranges the support number. It splits on "-" and moves the "+"
        // to the end, so "+12-345" becomes "12-345+". Only the first two parts are used.
        if (AppPreferences.getInstance().isArabicLocale()) {
            try {
                String customerServicePhoneNo = checkoutViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber();
                if (customerServicePhoneNo != null && customerServicePhoneNo.contains("-")) {
                    String[] phoneArray = customerServicePhoneNo.split("-");
                    String countryCode = phoneArray[0];
                    String phoneNo = phoneArray[1];
                    String removeSlash = countryCode.replace("+", "");
                    tvPhoneNumberValue.setText(removeSlash + "-" + phoneNo + "+");
                } else {
                    tvPhoneNumberValue.setText(checkoutViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber());
                }
            } catch (Exception ignore) {
                tvPhoneNumberValue.setText(checkoutViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber());
            }

        } else {
            // Other locales show the stored customer care number unchanged.
            tvPhoneNumberValue.setText(checkoutViewModel.repository.getDataManager().getPreferences().getCustomerCareNumber());
        }
    }


    @Override
    public void setUserInfo(Event<UserModel> userModelEvent) {

        try {
            // Both getData() and peekContent() must be non-null. A blank name leaves tvName
            // unchanged.
            if (userModelEvent.getData() != null && userModelEvent.peekContent() != null) {
                if (!StringUtils.isBlank(userModelEvent.peekContent().getName())) {
                    this.tvName.setText(userModelEvent.peekContent().getName());
                }

                if (!StringUtils.isBlank(userModelEvent.peekContent().getcCode())) {
                    String numberWithCountryCode = userModelEvent.peekContent().getcCode();
                    // When the preference locale key matches LanguageConfig's key, a code of two
                    // or more characters has its first character moved to the end ("+12" becomes
                    // "12+"). The number is then formatted before the code.
                    if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getLocaleKey())) {
                        if (numberWithCountryCode != null && numberWithCountryCode.length() >= 2) {
                            char firstChar = numberWithCountryCode.charAt(0);
                            String removedFirstChar = numberWithCountryCode.substring(1);
                            String newCode = removedFirstChar + firstChar;
                            this.tvNumber.setText(String.format(
                                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.set_phone_with_code_plus_removed),
                                    userModelEvent.peekContent().getNumber(), newCode));
                        } else {
                            // A code shorter than two characters, and any other locale, is
                            // formatted with the code first and then the number.
                            this.tvNumber.setText(String.format(
                                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.set_phone_with_code_plus_removed),
                                    numberWithCountryCode, userModelEvent.peekContent().getNumber()));
                        }
                    } else {
                        this.tvNumber.setText(String.format(
                                AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.set_phone_with_code_plus_removed),
                                numberWithCountryCode, userModelEvent.peekContent().getNumber()));
                    }
                }
            }
        } catch (Exception e) {
            Logger.log("error", e.toString());

        }
    }

}
