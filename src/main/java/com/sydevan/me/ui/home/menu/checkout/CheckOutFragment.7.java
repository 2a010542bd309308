package com.sydevan.me.ui.home.menu.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import com.sydevan.me.App;
import com.sydevan.me.data.model.DineInTableNo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.util.PopUpType;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.snackbar.Snackbar;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.savedcards.SavedCard;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Queue;

import org.json.JSONObject;
import app.shared.core.common.support.inappui.AuthenticationListener;
import app.shared.core.common.support.inappui.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import app.shared.core.common.support.inappui.CheckoutActionListener;
import app.shared.core.common.support.inappui.CheckoutHandle;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import app.shared.core.common.support.inappui.DialogController;
import app.shared.core.common.support.inappui.LoggerFactory;
import app.shared.core.common.support.inappui.Observer;
import app.shared.core.common.support.inappui.PayOnlineBottomSheet;
import app.shared.core.common.support.inappui.PaymentDataParser;
import app.shared.core.common.support.inappui.PaymentRequestBuilder;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * The checkout screen. It validates the cart, filters payment methods, handles the lightning pay
 * choice and starts Google Pay. Results are passed to the host through CheckOutView.
 */
public class CheckOutFragment extends BaseFragment
        implements View.OnClickListener, AuthenticationListener, CheckoutActionListener, OptionalGoGreenViewHolder.GoGreenListener, CompoundButton.OnCheckedChangeListener {

    /**
     * This request code is matched in onActivityResult to pick out the Google Pay result.
     */
    private final static int LOAD_PAYMENT_DATA_REQUEST_CODE = 1;
    public PaymentsClient paymentsClient;
    public CheckOutView listener;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    public int argumentMode;
    public float orderAmount;
    public SavedCard selectedCard;
    public String orderType, addressLabel, cutleryInstructions;
    public boolean firestoreEnabled;
    public String orderId;
    public Unbinder unbinder;
    public CheckoutViewModel checkoutViewModel;
    public DialogController dialogController;
    public MenuViewModel cartHelper;
    public List<CartTable> cartItems;
    public AdvanceOrderServiceStatus advanceOrderStatus;
    public FailureResponse failureResponse;
    public boolean isCartLoaded, isPaymentPending;
    @BindView(R.id.tv_make_payment_price_strike)
    protected AppCompatTextView tvMakePaymentPriceStrike;
    /**
     * This field is static, so the pending order id is shared by all instances and outlives the
     * fragment.
     */
    public static String pendingOrderId = "";
    public int retryCount;
    public boolean cartLoaded;
    public Snackbar snackbar;
    public CartValidationResModel cartValidation;
    public Store selectedStore2;
    @BindView(R.id.rb_now)
    protected RadioButton rbNow;
    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    public String instructionText;
    public String orderNotesText;
    public boolean isLoggedIn;
    public String deliveryInstructions;
    public String cartId;
    public boolean isFromCart;
    public boolean isFromCartLoaded;
    public MethodsData selectedMethod;
    public PaymentOption paymentOption;
    public boolean isCardSaved;
    public int defaultMethodId;
    public boolean isAdvanceOrderBlocked;
    public boolean awaitingLightningChoice;
    /**
     * Holds one entry per cart validation request that has not been answered yet.
     */
    public Queue<Boolean> pendingRequests;
    public Boolean addressUpdatedAfterCart;
    public String cardToken;
    public PayOnlineBottomSheet deliveryHandler;
    public CheckoutHandle checkoutHandle;
    public int checkoutStep2;
    public ViewGroup.LayoutParams layoutParams;
    public List<MethodsData> paymentMethods;
    @BindView(R.id.tv_select_time_label)
    AppCompatTextView tvSelectTimeLabel;
    @BindView(R.id.tv_future)
    AppCompatTextView tvFuture;
    @BindView(R.id.cb_contactless_delivery)
    AppCompatCheckBox cbContactlessDelivery;

    public final void updateContactlessVisibility() {
        if (checkoutViewModel != null) {
            // Visibility follows isPaymentEnabled and clickability follows isCouponEnabled. The
            // two are set separately. Nothing changes before the view model exists.
            cbContactlessDelivery.setVisibility(checkoutViewModel.isPaymentEnabled() ? View.VISIBLE : View.GONE);
            cbContactlessDelivery.setClickable(checkoutViewModel.isCouponEnabled());
        }
    }

    public void handleCartValidation(CartValidationResModel data) {
        if (data != null) {
            firestoreEnabled = data.isFirestoreEnable();
        }

        // The delivery time is observed only while no order id exists and the server has Firestore
        // enabled. Blank values are ignored.
        if (firestoreEnabled && orderId == null) {
            checkoutViewModel.getDeliveryTimeLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String t) {
                    if (!CartSpanUtils.isNullOrBlank(t)) {
                        setOrderId(CheckOutFragment.this, t);
                        LoggerFactory.Companion.create("KFC-Firestore").log(t, getActivity(), CheckOutFragment.this);
                    }
                }
            });

        }

        isCartLoaded = false;
        // Each cart validation request leaves one entry in this queue, and each result removes one
        // here. Any entry still left afterwards means a newer request was sent while this one was
        // in flight.
        pendingRequests.poll();
        cartHelper.getCheckoutViews().setAmountDistributions(data.getAmounts());

        cartHelper.getCheckoutViews().setVat(data.getVat());
        populateAmountDetails(cartHelper != null ? cartHelper.getCheckoutViews() : null);

        // A newer validation request was queued meanwhile: drop this result and validate again
        if (pendingRequests.size() > 0) {
            pendingRequests.clear();
            submitCartOrder();
            return;
        }

        if (cartHelper != null) {
            cartHelper.setMenuEnabled(true);
            if (cartHelper.getCheckoutViews() != null && !CartSpanUtils.isNullOrBlank(data.getHash())) {
                cartHelper.getCheckoutViews().setCartHash(data.getHash());
            }
        }

        // The review dialog appears when checkCartChanges returns anything other than -1, or when
        // a saved-card order goes over the order limit.
        if (checkCartChanges(data) != -1 || (isCardSaved && checkoutViewModel.checkOrderLimit(orderType, data, argumentMode))) {

            // Any open bottom sheet is closed first so it is not left under the review dialog.
            if (!DialogHelper.isDialogNotShowing()) {
                DialogHelper.dismissBottomSheetDialog();
            }

            showReviewCartDialog(data);
        }

        hideCheckoutProgressDialog();

        hideLightningPayProgressDialog();

        PrefManager.getInstance().setCartUpdatedAt(data.getUpdatedAt());
        updateCartItems(cartItems);
        // In future-order mode the host is not told about the validation.
        if (!rbFuture.isChecked())
            listener.onCartValidated(true, data);
        // A payment requested before validation finished resumes here, using the static pending
        // order id.
        if (isPaymentPending) {
            showProgressDialog();
            checkoutViewModel.loadPaymentOption(pendingOrderId, this.cartId);
        }
        onCartValidated(data);
        cartHelper.setProgress(false);
    }

    public void onAddressChanged(SavedAddress SavedAddress) {}

    @Override
    public void onError(String error) {
        hideProgressDialog();
        showSnackBar(getView(), error);
    }

    // Limits the payment methods to those allowed for advance orders
    public PaymentOption buildFilteredPaymentOption() {

        // The original option is returned unchanged when there is no advance order status or no
        // methods to filter. Callers must not assume they get a new object.
        if (advanceOrderStatus == null || paymentOption == null || paymentOption.getAvailableMethods() == null || paymentOption.getAvailableMethods().size() <= 0) {
            return paymentOption;
        }

        defaultMethodId = -1;
        PaymentOption paymentOptionData = new PaymentOption();
        List<MethodsData> methodsData = new ArrayList<>();

        // The result follows the order of the advance order method ids, not the server's method
        // order. An id listed twice adds the matching method twice.
        for (Integer methodId : advanceOrderStatus.getPaymentMethods()) {
            for (MethodsData methods : paymentOption.getAvailableMethods()) {

                if (methodId != null && methods.getId() != null && methodId.equals(methods.getId())) {
                    methodsData.add(methods);
                }
            }
        }

        // A single remaining method is always made the default. defaultMethodId keeps its id only
        // if the server had not already marked it default. For example, a lone method with id 5
        // and default value 0 gives defaultMethodId 5. If its default value was already 1,
        // defaultMethodId stays -1.
        if (methodsData.size() == 1) {
            if (methodsData.get(0).getDefaultValue() == 0)
                defaultMethodId = methodsData.get(0).getId();
            methodsData.get(0).setDefaultValue(1);
        }

        paymentOptionData.setAvailableMethods(methodsData);
        paymentOptionData.setShowSavedCards(paymentOption.isShowSavedCards());

        // Saved user cards are copied only when the allowed id list contains the value from
        // getMaxOrderSlots. Otherwise the filtered option has no user cards.
        if (advanceOrderStatus.getPaymentMethods().contains(checkoutViewModel.getMaxOrderSlots())) {
            paymentOptionData.setUserCards(paymentOption.getUserCards());
        }
        return paymentOptionData;
    }

    public final void showCheckoutDialog(List<CartTable> cartItemList) {
        // The timer dialog opens for mode 2, or for mode 1 when not coming from the cart. Other
        // modes show nothing.
        if ((!isFromCart && getArguments().getInt(AppConstants.KEY_CHECKOUT_MODE) == 1) || getArguments().getInt(AppConstants.KEY_CHECKOUT_MODE) == 2) {
            DialogHelper.showOrderTimerDialog(getActivity(), getArguments().getFloat(AppConstants.KEY_ORDER_AMOUNT), new DialogHelper.TimerDialogListener() {
                @Override
                public void onPositiveBtnClick() {
                    setFromPayment(CheckOutFragment.this, true);
                    // With a validated cart, payment goes ahead without Google Pay data. Otherwise
                    // a progress dialog is shown only while the cart is still updating.
                    if (cartValidation != null) {
                        debouncePaymentData(null);
                    } else {
                        if (getCartUpdating(CheckOutFragment.this))
                            showProgressDialog();
                    }
                }

                @Override
                public void onNegativeBtnClick() {
                    setFromPayment(CheckOutFragment.this, true);
                    DialogHelper.showMinimumAmountDialog(getActivity(), getString(com.pelrolia.sdk.R.string.uh_oh),
                            getString(R.string.your_order_has_not_been_placed), getString(R.string.ok_got_it));
                }

                @Override
                public void onChangeAddress() {
                    setFromPayment(CheckOutFragment.this, true);
                    setCartItemLimit(CheckOutFragment.this, 3);
                    cartHelper.updateAddressCheckout(true);
                }

                @Override
                public void onCancelOrder() {
                    setFromPayment(CheckOutFragment.this, true);
                    listener.onCardSaveChanged(false);
                }

                @Override
                public void onChangePayment() {
                    // The payment picker opens only when there are methods to choose from.
                    if (paymentMethods != null && paymentMethods.size() > 0) {
                        showPaymentDialog(false, false);
                    }
                }
            }, cartItemList, cartHelper.getSavedAddress());
        }
    }


    // Decides whether lightning pay is offered for the given payment method
    public final String resolveLightningStatus(int defaultCardPaymentId) {
        // In pickup-only mode an existing non-blank value is kept. A blank value becomes "ENABLE"
        // only when the method id equals the stored card payment id and neither lightning block
        // flag is set. Every other case gives "LATER".
        if (checkoutViewModel.isPickupOnly()) {
            if (paymentOption != null) {
                if (defaultCardPaymentId == PrefManager.getInstance().getCardPaymentId()) {
                    if (!paymentOption.isLightningBlockedUser() && !paymentOption.isLightningBlocked()) {
                        if (CartSpanUtils.isNullOrBlank(cutleryInstructions))
                            cutleryInstructions = "ENABLE";
                    } else {
                        if (CartSpanUtils.isNullOrBlank(cutleryInstructions))
                            cutleryInstructions = "LATER";
                    }
                } else {
                    if (CartSpanUtils.isNullOrBlank(cutleryInstructions))
                        cutleryInstructions = "LATER";
                }
            } else if (CartSpanUtils.isNullOrBlank(cutleryInstructions)) {
                cutleryInstructions = "LATER";
            }
        } else {
            // Outside pickup-only mode the value is always overwritten with "LATER", even if it
            // was set before.
            cutleryInstructions = "LATER";
        }
        return cutleryInstructions;
    }

    public final void openNoonpayRedirect(Data data) {
        listener.onLocationUpdated(data.getOrderPlaced().getNoonpayRedirectionUrl(), data.getOrderPlaced().getOrderInfo().getId(), orderAmount);
    }

    public final void syncSavedCardBlocks() {
        // With no selected card there is nothing to copy.
        if (selectedCard == null)
            return;
        // Saved cards are matched by token. Every matching entry takes the selected card's
        // lightning block flag.
        for (SavedCard userCard : paymentOption.getUserCards()) {
            if (userCard.getToken().equals(selectedCard.getToken())) {
                userCard.setIsLightningBlocked(selectedCard.getIsLightningBlocked());
            }
        }
    }

    public final void handleGooglePayResult(PaymentData paymentData) {
        String paymentToken = paymentData.toJson();
        // Nothing is sent when the payment data has no JSON.
        if (paymentToken == null)
            return;
        debouncePaymentData(PaymentDataParser.parse(paymentToken));
    }

    public void handleCardSelection(SavedCard savedCard, MethodsData selectedMethod) {
        // Only the card method is handled here. Any other method name returns without proceeding.
        if (selectedMethod.getName().equalsIgnoreCase(getString(R.string.payment_type_card))) {
            if (!paymentOption.isLightningBlockedUser() && checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked()) {
                if (savedCard != null) {
                    if (!paymentOption.isLightningBlocked()) {
                        // Any lightning block value other than 0, 1 or 2 falls through with no
                        // action, so nothing proceeds to payment.
                        switch (savedCard.getIsLightningBlocked()) {
                            case 1:
                                awaitingLightningChoice = false;
                                proceedToPayment();
                                break;
                            case 0:
                                cutleryInstructions = "ENABLE";
                                // Pays at once only when a card token exists and the discount
                                // covers the whole total. For example, a total of 20 with a
                                // discount of 20 pays now, while a discount of 15 goes to the
                                // normal payment step.
                                if (!CartSpanUtils.isNullOrBlank(cardToken) && cartHelper.getCheckoutViews().getAmountDistributions() != null && checkoutViewModel.getDiscount() >= AppUtils.getTotalAmount(cartHelper.getCheckoutViews().getAmountDistributions())) {
                                    payNow();
                                } else {
                                    awaitingLightningChoice = false;
                                    proceedToPayment();
                                }
                                break;
                            case 2:
                                awaitingLightningChoice = false;
                                // The lightning prompt is shown again only after the "maybe later"
                                // timestamp is older than the limit passed as 3. Until then the
                                // saved card goes straight to payment.
                                if (AppUtils.isCacheExpired(PrefManager.getInstance().getMaybeLaterTimestamp(), 3L)) {
                                    DialogHelper.showLightningPayDialog(getActivity(), checkoutViewModel.getLigtningPopup(PopUpType.CONCERN_POP_UP), "SelectedCard", "Checkout", new DialogHelper.CouponListener() {
                                        @Override
                                        public void onStringSelected(String message) {
                                            setErrorMessage(CheckOutFragment.this, message);
                                            setInstructionSlot(CheckOutFragment.this, savedCard.getSubscription() != null ? savedCard.getSubscription().getIdentifier() : "");
                                            forwardRefresh(CheckOutFragment.this);
                                        }

                                        @Override
                                        public void onNegativeBtnClick() {

                                        }
                                    });
                                } else {
                                    awaitingLightningChoice = false;
                                    proceedToPayment();
                                }
                                break;
                        }
                    } else {
                        awaitingLightningChoice = false;
                        proceedToPayment();
                    }
                } else {
                    long mayBeLaterTimestamp = PrefManager.getInstance().getMaybeLaterTimestamp();
                    // A timestamp of 0 means "maybe later" was never chosen. In that case the
                    // "don't ask" preference decides whether the popup is shown.
                    if (mayBeLaterTimestamp > 0) {
                        if (!AppUtils.isCacheExpired(mayBeLaterTimestamp, 3L)) {
                            awaitingLightningChoice = false;
                            proceedToPayment();
                        } else {
                            showLightningPopup("AddNewCard", null, false, null);
                        }
                    } else {
                        if (PrefManager.getInstance().isDontAskSelectedLightning()) {
                            awaitingLightningChoice = false;
                            proceedToPayment();
                        } else {
                            showLightningPopup("AddNewCard", null, false, null);
                        }
                    }
                }
            } else {
                awaitingLightningChoice = false;
                proceedToPayment();
            }
        }
    }

    public void reloadCart() {
        checkoutViewModel.postUserInfo();
    }

    public void launchGooglePay() {
        // Google Pay needs the amount breakdown and a method with a non-empty type and a merchant
        // id. Without them the call does nothing.
        if (cartHelper.getCheckoutViews() != null && cartHelper.getCheckoutViews().getAmountDistributions() != null
                && selectedMethod != null && selectedMethod.getType() != null && selectedMethod.getMerchantId() != null && selectedMethod.getType().length() > 0) {
            // The step is set before the request is built, so it stays 4 even if building fails
            // and nothing launches.
            checkoutStep2 = 4;
            Optional<JSONObject> paymentDataRequestJson = PaymentRequestBuilder.build(
                    AppUtils.getTotalAmount(cartHelper.getCheckoutViews().getAmountDistributions()),
                    selectedMethod);
            if (!paymentDataRequestJson.isPresent()) {
                return;
            }

            PaymentDataRequest request =
                    PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
            if (request != null && getActivity() != null) {
                // The result comes back in onActivityResult under LOAD_PAYMENT_DATA_REQUEST_CODE.
                AutoResolveHelper.resolveTask(
                        paymentsClient.loadPaymentData(request), getActivity(), LOAD_PAYMENT_DATA_REQUEST_CODE);
            }
        }
    }

    public final void disableFutureOrdering(String advancedServiceMessage) {
        tvFuture.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorOrderNowDeactive));
        tvFuture.setCompoundDrawablesWithIntrinsicBounds(null, null, ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_order_now_disabled), null);
        rbFuture.setEnabled(false);

        tvSelectTimeLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvSelectTimeLabel.setBackground(null);
        tvSelectTimeLabel.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.color_ff6900));
        tvSelectTimeLabel.setText(advancedServiceMessage);
        tvFuture.setAlpha(0.5f);
        tvSelectTimeLabel.setAlpha(0.5f);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A successful result without an intent is ignored. A cancelled result falls
                    // to the default branch and is ignored too.
                    if (data != null) {
                        handleGooglePayResult(PaymentData.getFromIntent(data));
                    }

                    break;

                case AutoResolveHelper.RESULT_ERROR:
                    showShortToast(getString(R.string.txt_something_went_wrong));
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement CheckOutView, otherwise attaching fails at once.
        if (context instanceof CheckOutView) {
            listener = (CheckOutView) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        if (getContext() != null && compoundButton != null && rbNow != null) {
            SavedAddress savedAddress = checkoutViewModel.getSavedAddress();
            DineInTableNo tableNo = null;
            if (compoundButton.getId() == rbNow.getId()) {
                // Both listeners are detached while the buttons are changed in code. Otherwise the
                // setChecked calls below would call this method again.
                rbNow.setOnCheckedChangeListener(null);
                rbFuture.setOnCheckedChangeListener(null);
                if (isChecked) {
                    orderNotesText = "";
                    tvSelectTimeLabel.setBackground(null);
                    tvSelectTimeLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

                    if (savedAddress != null) {
                        tvSelectTimeLabel.setText(CartSpanUtils.getServiceDateLabel(savedAddress.getDeliveryType()));
                    }
                    if (rbFuture != null) {
                        rbFuture.setChecked(false);
                    }

                    // Payment is retried on switching to "now" only when advance ordering is not
                    // blocked.
                    if (!isAdvanceOrderBlocked) {
                        cartLoaded = true;
                        tryProceedPayment();
                    }
                    // The store picked on screen takes priority. The saved address's store is used
                    // only when no store was picked.
                    Store currentStore = selectedStore2;
                    if (currentStore == null) {
                        if (savedAddress != null && savedAddress.getStore() != null) {
                            currentStore = savedAddress.getStore();
                            tableNo = currentStore.getDineInTableNoObj();
                        }
                    } else {
                        tableNo = currentStore.getDineInTableNoObj();
                    }

                    // Delivery type 4 with table numbers enabled shows the table number section
                    // only when the store has delivery instructions. Otherwise only the proceed
                    // button is shown.
                    if (savedAddress != null && savedAddress.getDeliveryType() == 4 && tableNo != null && tableNo.getEnabled() == 1) {
                        if (!CartSpanUtils.isNullOrBlank(savedAddress.getStore().getDeliveryInstructions())) {
                            showTableNumberSection();
                        } else {
                            showProceedButton();
                        }
                    }

                } else {
                    // Unchecking the selected button checks it again. One of the two options
                    // therefore always stays selected.
                    rbNow.setChecked(true);
                }
                rbNow.setOnCheckedChangeListener(this);
                rbFuture.setOnCheckedChangeListener(this);
            } else if (compoundButton.getId() == rbFuture.getId()) {
                rbNow.setOnCheckedChangeListener(null);
                rbFuture.setOnCheckedChangeListener(null);

                if (isChecked) {
                    retryOrder();
                    Store currentStore = selectedStore2;
                    if (currentStore == null) {
                        if (savedAddress != null && savedAddress.getStore() != null) {
                            currentStore = savedAddress.getStore();
                            tableNo = currentStore.getDineInTableNoObj();
                        }
                    } else {
                        tableNo = currentStore.getDineInTableNoObj();
                    }
                    if (savedAddress != null && savedAddress.getDeliveryType() == 4 && tableNo != null && tableNo.getEnabled() == 1) {
                        showBottomBar();
                        hideTableNumberSection();
                    }
                    rbNow.setChecked(false);

                } else {
                    rbFuture.setChecked(true);
                }
                rbNow.setOnCheckedChangeListener(this);
                rbFuture.setOnCheckedChangeListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_check_out, container, false);
        unbinder = ButterKnife.bind(this, v);
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.checkout));
        }

        // The strike-through flag is ORed in so the other paint flags are kept.
        tvMakePaymentPriceStrike.setPaintFlags(tvMakePaymentPriceStrike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The controller is cancelled and released before its callback is cleared, so nothing
        // reports back to a destroyed view.
        if (dialogController != null) {
            dialogController.cancel();
            dialogController.release();
            dialogController.setCallback(null);
        }
        deliveryHandler = null;
        dismissPrepTimeDialog();
        if (snackbar != null && snackbar.K()) {
            snackbar.x();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending updates are turned off and the popups are closed each time the fragment pauses.
        setPendingUpdate(false);
        DialogHelper.dismissBottomSheetDialog();
        DialogHelper.dismissBreakupPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login flag is reset on every resume.
        isLoggedIn = false;
    }

    public interface CheckOutView extends BaseHost {
        void onCardSaved();

        void onCheckoutComplete();

        void onOrderPlaced(OrderInfo orderInfo, boolean isAdvanceOrder, boolean isLightningProceeds);

        void onCartValidated(boolean isCartValidated, CartValidationResModel cartValidation);

        void onAmountSelected(String label, float amount, boolean isUserBalanceUsed, boolean isLightningEligible);

        void navigateToHome();

        void showMessage(String message);

        void onCardSaveChanged(boolean cardSaved);

        void onLocationUpdated(String postbackLink, String orderId, float amount);

        void onAddressVerified(boolean addressVerified, String addressId);

        void goBack();

        void closeCheckout();

        void onIdentifiersLoaded(String orderId, List<Identifier> identifiers);

        void onSwitchChanged(boolean isOn);

        void termsConditionClicked();

        void onAddressChanged(String addressLabel);

        void onGoGreenToggled(boolean enabled);
    }
}
