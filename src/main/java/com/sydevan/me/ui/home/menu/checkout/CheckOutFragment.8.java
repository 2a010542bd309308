package com.sydevan.me.ui.home.menu.checkout;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.util.FormatUtils;
import com.google.android.gms.wallet.PaymentsClient;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.CheckoutViewsModel;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.config.PopUpJourneyData;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Queue;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import lib.shared.mobile.support.common.inappui.AuthenticationListener;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import lib.shared.mobile.support.common.inappui.BaseFragment;
import lib.shared.mobile.support.common.inappui.CheckoutActionListener;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import lib.shared.mobile.support.common.inappui.NetworkUtils;
import lib.shared.mobile.support.common.inappui.PaymentState;
import lib.shared.mobile.support.common.inappui.PaymentsUtil;
import lib.shared.mobile.support.common.inappui.PendingTask;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Checkout screen that shows the cart summary, the amount breakdown and the time slot choice, and
 * starts payment. It also receives auth, checkout, go-green and checked-change callbacks.
 */
public class CheckOutFragment extends BaseFragment
        implements View.OnClickListener, AuthenticationListener, CheckoutActionListener, OptionalGoGreenViewHolder.GoGreenListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.tv_total_items)
    protected AppCompatTextView tvTotalItems;
    @BindView(R.id.tv_detail)
    protected AppCompatTextView tvDetail;
    @BindView(R.id.ll_amount_detail_items)
    protected LinearLayout llAmountDetailItems;
    @BindView(R.id.rb_now)
    protected RadioButton rbNow;
    @BindView(R.id.tv_total_amount)
    protected AppCompatTextView tvTotalAmount;
    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;
    @BindView(R.id.tv_make_payment_price)
    protected AppCompatTextView tvMakePaymentPrice;
    @BindView(R.id.tv_make_payment_price_strike)
    protected AppCompatTextView tvMakePaymentPriceStrike;
    @BindView(R.id.cl_bottom_view)
    protected ConstraintLayout clBottomView;
    @BindView(R.id.cl_proceed_button_view)
    protected ConstraintLayout clProccedButtonView;
    @BindView(R.id.cl_table_number)
    protected ConstraintLayout clTableNumber;
    @BindView(R.id.tv_label_table_number_section)
    protected AppCompatTextView tvLabelTableNumberSection;
    public static String pendingOrderId = "";
    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    @BindView(R.id.tv_future)
    AppCompatTextView tvFuture;
    @BindView(R.id.tv_select_time_label)
    AppCompatTextView tvSelectTimeLabel;
    public CheckOutView listener;
    public MenuViewModel cartHelper;
    public CheckoutViewModel checkoutViewModel;
    public PaymentsClient paymentsClient;
    public PendingTask pendingTask;
    public String cartId;
    public Data checkoutData;
    public String selectedTimeSlot;

    public List<CartTable> cartItems;
    public boolean isCartLoaded;

    public List<MethodsData> paymentMethods;
    public boolean isAdvanceOrderEnabled;
    public String orderType;
    public String deliveryMode;
    public String addressLabel;
    public String currency;
    public int checkoutStep;
    public boolean isDeliveryEnabled;
    public boolean hasLtoProducts;
    public long lastPaymentDataTime;
    public Queue<Boolean> pendingRequests;
    public boolean cartLoaded;
    public int selectedTimeIndex;
    public int chipOffset;
    public String paymentMethodType;
    public boolean isNavigating;


    @OnClick({2131362212, 2131364351, 2131362190, 2131362853, 2131364132, 2131364661, 2131364094, 2131362188,
            2131364220, 2131364142, 2131364553, 2131362848, 2131364551, 2131364460, 2131362964, 2131364386, 2131364283,
            2131364568, 2131364387, 2131364225, 2131364504})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Instructions and cart are saved before the listener is told, so that state is stored
            // when leaving.
            case com.pelrolia.sdk.R.id.iv_back:
                saveInstructionsAndCart();
                this.listener.onCardSaveChanged(false);
                break;
            case R.id.tv_amount_paid:
            case R.id.tv_total_amount:
                // Toggles the breakdown rows and flips the arrow on the total to match.
                if (llAmountDetailItems.getVisibility() == View.VISIBLE) {
                    llAmountDetailItems.setVisibility(View.GONE);
                    tvTotalAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_drop_down_white, 0);
                } else {
                    llAmountDetailItems.setVisibility(View.VISIBLE);
                    tvTotalAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_drop_up_white, 0);
                }
                break;
            case R.id.tv_change:
                cartHelper.setMenuLoading(true);
                listener.onAddressVerified(true, null);
                break;
            case R.id.tv_edit:
                cartHelper.updateAddressCheckout(true);
                break;
            case R.id.iv_earning_info:
            case R.id.tv_pay_using:
            case R.id.iv_arrow:
            case R.id.tv_save_card:

            case R.id.tv_cl_selected_payment_option:
            case R.id.iv_logo:
            case R.id.tv_samsung:
            case R.id.cl_pay_using:
                showEarningInfoPopup();
                // falls through
            case R.id.tv_make_payment:
                // Instructions and cart are saved before payment only for this chip offset.
                if (chipOffset == 1) {
                    saveInstructionsAndCart();
                }
                // The payment dialog opens only when methods are loaded and no order submission is
                // queued. Otherwise the options are fetched again.
                if (paymentMethods != null && paymentMethods.size() > 0 && pendingRequests.size() == 0) {
                    showPaymentDialog(false, false);
                } else {
                    if (NetworkUtils.isConnected()) {
                        // A queued submission is sent before payment options are requested. Both
                        // requests go out on the same tap.
                        if (pendingRequests.size() > 0) {

                            showCheckoutLoader();
                            submitCartOrder();

                        }
                        showProgressDialog();
                        checkoutViewModel.loadPaymentOption(pendingOrderId, cartId);
                        // Cleared so repeated taps cannot start another options load while one is
                        // in progress.
                        tvMakePayment.setClickable(false);

                    } else {
                        showErrorSnackbar(getString(R.string.txt_no_internet));
                    }
                }
                break;
            case R.id.tv_now:
                if (rbNow.isEnabled()) {
                    // Prep time is validated only when the selection actually changes and the mode
                    // is not delivery. The delivery promise is refreshed on every tap, even when
                    // the button is disabled.
                    if (!rbNow.isChecked()) {
                        rbNow.setChecked(true);
                        if (deliveryMode != null && !deliveryMode.equalsIgnoreCase("DELIVERY")) {
                            validatePrepTime();
                        }
                    }
                }
                updateDeliveryPromise();
                break;
            case R.id.cl_make_payment_fast:
                notifyHostActivity();
                if (paymentMethods != null && pendingRequests.size() == 0) {
                    if (NetworkUtils.isConnected()) {
                        // At this step the checkout result is loaded directly and no popup is
                        // considered.
                        if (checkoutStep == 5) {
                            loadCheckoutResult();
                        } else {
                            Pair<Boolean, PopUpJourneyData> result = checkoutViewModel.getPopUpJourney(deliveryMode);
                            Pair<Boolean, Boolean> paymentFlags = checkoutViewModel.getPaymentFlags();
                            // The pay-online popup is shown only for non-delivery orders whose
                            // checkoutStep equals the cart item limit, when both popup flags allow
                            // it. orderType must be non-null here. isNavigating is set before the
                            // popup opens so a repeated tap cannot open it again.
                            if (!orderType.equalsIgnoreCase("DELIVERY") && checkoutStep == checkoutViewModel.getCartItemLimit() && paymentFlags.second && result.first && !isNavigating) {
                                AnalyticsEvents.logAbTestVariant("SkipTheLine", "pay_online_popup_show");
                                isNavigating = true;
                                showPayOnlinePopup(result.second);
                            } else {
                                if (paymentFlags.first && paymentFlags.second == false) {
                                    AnalyticsEvents.logAbTestVariant("SkipTheLine", "pay_online_popup_Don\u2019t_Show");
                                }
                                debouncePaymentData(null);
                            }
                        }
                        tvMakePayment.setClickable(false);
                    } else {
                        showErrorSnackbar(getString(R.string.txt_no_internet));
                    }

                } else {
                    if (pendingRequests.size() > 0) {

                        showCheckoutLoader();
                        submitCartOrder();

                    }
                    // Payment options are reloaded only when none are held, even if a queued order
                    // was just submitted.
                    if (paymentMethods == null || (paymentMethods != null && paymentMethods.size() == 0)) {
                        showProgressDialog();
                        checkoutViewModel.loadPaymentOption(pendingOrderId, cartId);
                    }
                }
                break;
            case R.id.tv_future:
            case R.id.tv_select_time_label:
                if (rbFuture.isEnabled()) {
                    // Tapping while the future slot is already checked retries the order.
                    // Otherwise it only checks the slot. A disabled slot ignores the tap.
                    if (rbFuture.isChecked()) {
                        retryOrder();
                        break;
                    }
                    rbFuture.setChecked(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs first because later steps here use checkoutViewModel.
        setupViewModelAndObservers();
        updateContactlessVisibility();
        paymentsClient = PaymentsUtil.createPaymentsClient(getActivity());
        updateAdvanceOrderView();
        setupCallback();
        checkoutViewModel.fetchGoGreenOptions();
    }

    public void showBottomBar() {
        // INVISIBLE rather than GONE keeps the button's layout space.
        clProccedButtonView.setVisibility(View.INVISIBLE);
        clBottomView.setVisibility(View.VISIBLE);
    }

    public final void enableFutureTimeSelection() {
        // LTO carts keep future time selection disabled and only show a message.
        if (hasLtoProducts) {
            showInfoMessage("This feature is not available for LTO products");
        } else {
            rbFuture.setEnabled(true);
            tvFuture.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
            tvFuture.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock_line, 0);
            SavedAddress address = checkoutViewModel.getSavedAddress();
            // Without a saved address the label keeps its previous text and only its colour
            // changes.
            if (address != null) {
                tvSelectTimeLabel.setText(FormatUtils.getDeliveryTypeLabel(address.getDeliveryType()));
            }
            tvSelectTimeLabel.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.item_detail_title));
            tvFuture.setAlpha(1.0f);
            tvSelectTimeLabel.setAlpha(1.0f);
        }
    }

    public void hideTableNumberSection() {
        tvLabelTableNumberSection.setVisibility(View.GONE);
        clTableNumber.setVisibility(View.GONE);
    }

    public void populateAmountDetails(CheckoutViewsModel checkoutViewsModel) {
        // Without distributions the previous rows stay on screen. A missing amount map returns
        // after clearing, which leaves the list empty.
        if (checkoutViewsModel == null || checkoutViewsModel.getAmountDistributions() == null) {
            return;
        }
        if (llAmountDetailItems.getChildCount() > 0) {
            llAmountDetailItems.removeAllViews();
        }
        if (AppUtils.getCountryConstants() == null || AppUtils.getCountryConstants().getCartAmountHashmap() == null) {
            return;
        }

        HashMap<String, String> mapAmounts = AppUtils.getCountryConstants().getCartAmountHashmap();
        mapAmounts.put("APP_EXCLUSIVE_DISCOUNT", getString(R.string.app_exclusive_discount));
        float appExclusiveDiscount = 0f;
        // Only the first discount row counts. Its sign is dropped so the strike price can add it
        // back.
        for (Amount a : checkoutViewsModel.getAmountDistributions()) {
            if (a != null && "APP_EXCLUSIVE_DISCOUNT".equalsIgnoreCase(a.getType())) {
                appExclusiveDiscount = Math.abs(a.getAmount());
                break;
            }
        }
        for (Amount amount : checkoutViewsModel.getAmountDistributions()) {
            if (amount == null || FormatUtils.isNullOrBlank(amount.getType())) {
                continue;
            }

            LayoutInflater inflater = LayoutInflater.from(llAmountDetailItems.getContext());
            View v;
            // The TOTAL row also sets the header total and the payment button price.
            if (amount.getType().equalsIgnoreCase("TOTAL")) {
                v = inflater.inflate(R.layout.layout_single_item_cart_billing_total, llAmountDetailItems, false);
                AppCompatTextView tvVaTInfo = (AppCompatTextView) v.findViewById(R.id.tv_vat_info);
                // The VAT line appears only when VAT is enabled in preferences and the VAT amount
                // is above zero.
                if (PrefManager.getInstance().getVatEnabled() == 1 && checkoutViewsModel.getVat() != null
                        && checkoutViewsModel.getVat().getAmount() > 0) {
                    tvVaTInfo.setVisibility(View.VISIBLE);
                    tvVaTInfo.setText(CurrencyFormatter.Companion.formatFloatAmount(amount.getAmount()));
                } else {
                    tvVaTInfo.setVisibility(View.GONE);
                }
                tvTotalAmount.setText(CurrencyFormatter.Companion.formatFloatAmount(amount.getAmount()));
                tvMakePaymentPrice.setText(CurrencyFormatter.Companion.formatFloatAmount(amount.getAmount()));

                if (appExclusiveDiscount > 0f) {
                    float finalPrice = amount.getAmount();
                    // Example: a total of 18.50 with a discount row of -1.50 shows 20.00 struck
                    // through.
                    float priceBeforeDiscount = finalPrice + appExclusiveDiscount;
                    tvMakePaymentPriceStrike.setText(FormatUtils.formatPriceFloat(priceBeforeDiscount));
                    tvMakePaymentPriceStrike.setVisibility(View.VISIBLE);
                } else {
                    tvMakePaymentPriceStrike.setVisibility(View.GONE);
                }

                updateSavingsVisibility();
            } else {
                v = inflater.inflate(R.layout.layout_single_item_cart_billing, llAmountDetailItems, false);
            }
            v.setBackgroundColor(Color.TRANSPARENT);
            TextView itemInfo = (TextView) v.findViewById(R.id.tv_item_info);
            TextView itemValue = (TextView) v.findViewById(R.id.tv_item_amount);
            itemInfo.setText(resolveMappedValue(mapAmounts, amount.getType()));
            // The info icon and its popup of sub-taxes are shown only for an exclusive tax row
            // that has sub-taxes.
            if (amount.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && amount.getSubTaxList() != null && amount.getSubTaxList().size() > 0) {
                AppCompatImageView iv_tax_info = (AppCompatImageView) v.findViewById(R.id.ic_tax_info);
                iv_tax_info.setVisibility(View.GONE);
                iv_tax_info.setVisibility(View.VISIBLE);
                iv_tax_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        DialogHelper.showTaxesPopup(itemInfo, amount.getSubTaxList(), mapAmounts, resolveMappedValue(mapAmounts, amount.getType()), false);

                    }
                });
            }
            // This check matches the type exactly, while the discount lookup above ignores case.
            boolean isAppExclusive = "APP_EXCLUSIVE_DISCOUNT".equals(amount.getType());
            if (isAppExclusive) {
                itemValue.setText(CurrencyFormatter.Companion.appendCurrency(FormatUtils.formatPriceWithSign(amount.getAmount(), '-')));
                itemValue.setTextColor(Color.parseColor("#00A402"));
            } else {
                itemValue.setText(CurrencyFormatter.Companion.appendCurrency(FormatUtils.formatPriceFloat(amount.getAmount())));
                itemValue.setTextColor(Color.parseColor("#263238"));
            }

            // Non-discount rows with a subtract action replace the text and colour set above.
            // getAction must be non-null for these rows.
            if (!isAppExclusive && amount.getAction().equalsIgnoreCase("subtract")) {
                itemValue.setText(CurrencyFormatter.Companion.formatFloatAmount(amount.getAmount()));
                itemValue.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.cart_coupon_apply));
            }

            llAmountDetailItems.addView(v);
        }

    }

    /**
     * Synchronized so overlapping calls cannot both pass the queue-size check and submit the order
     * twice. Does nothing until cartItems has been set by updateCartItems.
     */
    public final synchronized void tryProceedPayment() {


        if (cartItems == null) {
            return;
        }
        if (AppSession.getInstance().getPaymentState().getValue() != null
                && ((PaymentState) AppSession.getInstance().getPaymentState().getValue()).getFlag() != null
                && ((PaymentState) AppSession.getInstance().getPaymentState().getValue()).getFlag()) {

            // When the session payment state flag is set, only the advance-order flag changes.
            // Nothing is queued or submitted.
            isAdvanceOrderEnabled = true;

        } else {
            // Queue a request once the cart is loaded; only the first queued request submits the order
            if (cartLoaded) {
                pendingRequests.add(true);
            }
            // The request is added before the size check, so only the first one proceeds. The
            // first call after loading makes the size 1 and submits. A second call makes it 2 and
            // returns. Nothing here removes entries.
            if (pendingRequests.size() > 1) {
                return;
            }

            if (cartLoaded && !isCartLoaded) {
                showCheckoutLoader();
                submitCartOrder();
            } else {
                // The first call, made before the cart has loaded, only marks the cart loaded and
                // queues nothing. A later call queues and submits.
                cartLoaded = true;
            }
        }
    }

    /**
     * Any failure, including a missing activity or a host that is not a BaseActivity2, is logged
     * and swallowed so the tap handling continues.
     */
    public void notifyHostActivity() {
        try {

            ((BaseActivity2) Objects.requireNonNull(getActivity())).registerDeviceToken(PrefManager.getInstance().getRegion());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    @Override
    public void onCheckoutComplete() {
        // The dialog is hidden even when no checkout data is held.
        hideProgressDialog();
        if (checkoutData != null) {
            finishOrder(checkoutData, false);
        }
    }

    public void updateCartItems(List<CartTable> cartItems) {

        // A null list keeps the previous items and text.
        if (cartItems == null) {
            return;
        }
        this.cartItems = cartItems;
        // Instructions are set up once. Clearing isDeliveryEnabled makes later updates skip this
        // block. The first row supplies the cart id.
        if (!cartItems.isEmpty() && cartItems.size() > 0 && isDeliveryEnabled && checkoutViewModel.showDeliveryInstructions()) {

            setupInstructionLimit();
            initInstructionListeners();
            isDeliveryEnabled = false;
            checkoutViewModel.getAllInstructions(true, cartItems.get(0).getCartId());
        }

        int cartItemsCount = 0;
        StringBuilder sbd = new StringBuilder();

        for (int i = 0; i < cartItems.size(); i++) {

            CartTable cartTable = cartItems.get(i);

            cartItemsCount = cartItemsCount + cartTable.getStoreId();
            String commaSeparator = sbd.length() == 0 ? "" : ", ";
            sbd.append(commaSeparator).append(cartTable.getStoreId()).append(" ").append(cartTable.getProductName());

        }


        FreeItems freeItems = AppSession.getInstance().getCart().getFreeItems();
        if (freeItems != null && freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().size() > 0) {


            // Only the first free item is named, while the count adds the full free-item count.
            String commaSeparator = sbd.length() == 0 ? "" : ", ";

            sbd.append(commaSeparator).append(freeItems.getEnFreeItemDbDtoList().get(0).getQty()).append(" ").append(freeItems.getEnFreeItemDbDtoList().get(0).getName());
            cartItemsCount = cartItemsCount + AppSession.getInstance().getCart().getFreeItemsCount();
        }

        // Exactly one item uses the singular string. Zero and larger counts use the plural.
        if (cartItemsCount == 1) {
            tvTotalItems.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string._item), String.valueOf(cartItemsCount)));
        } else {
            tvTotalItems.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string._items), String.valueOf(cartItemsCount)));
        }

        tvDetail.setText(sbd.toString());


    }

}
