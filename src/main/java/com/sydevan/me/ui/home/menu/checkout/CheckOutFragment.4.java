package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.sydevan.me.App;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenItemAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.PopUpType;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.util.CartSpanUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.savedcards.SavedCard;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.core.module.shared.common.inappui.AuthenticationListener;
import app.core.module.shared.common.inappui.BaseFragment;
import app.core.module.shared.common.inappui.CheckoutActionListener;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.inappui.FutureOrderSheet;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.core.module.shared.common.inappui.NetworkUtils;
import app.core.module.shared.common.inappui.OrderPrepTimeDialog;
import app.core.module.shared.common.inappui.ResourceHelper;
import app.core.module.shared.common.inappui.TimeSlotSheet;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class CheckOutFragment extends BaseFragment implements View.OnClickListener, AuthenticationListener, CheckoutActionListener, OptionalGoGreenViewHolder.GoGreenOptionListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so the value is shared by every instance of this fragment.
     */
    public static String pendingOrderId = "";

    public FailureResponse failureResponse;

    public BottomSheetDialog bottomSheetDialog;

    public String cartId;

    public SavedCard selectedCard;

    public GoGreenItemAdapter goGreenAdapter;

    public int firstVisibleGoGreenPosition;
    public int goGreenIndex;

    public Dialog cartDropDialog;

    public String cartHashKey;

    public CheckoutViewModel checkoutViewModel;

    public MenuViewModel cartHelper;

    public OnCheckoutInteractionListener listener;

    @BindView(R.id.fl_go_green)
    FlexboxLayout flGoGreen;

    public List<CartTable> cartItems;

    public boolean instructionsSaved;

    public List<MethodsData> paymentMethods;

    public boolean isCartLoaded;

    public Dialog orderPrepDialog;

    public Store selectedStore;

    @BindView(R.id.iv_down_arrow)
    AppCompatImageView ivDownArrow;

    public String orderType;

    public String deliveryMode;

    public String addressLabel;

    public int argumentMode;

    public PaymentOption paymentOption;

    public boolean isCardSaved;

    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;

    @BindView(R.id.rb_now)
    protected RadioButton rbNow;

    @BindView(R.id.rv_options)
    RecyclerView recyclerView;

    @BindView(R.id.switchview)
    SwitchView switchView;

    public DialogHelper.AttributesListener callback;

    @BindView(R.id.tv_ab_test_msg)
    AppCompatTextView tvABTestMsg;

    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;

    @BindView(R.id.tv_now)
    protected AppCompatTextView tvNow;

    @BindView(R.id.tv_now_deactive_label)
    AppCompatTextView tvNowDeactiveLabel;

    @BindView(R.id.tv_select_time_label)
    AppCompatTextView tvSelectTimeLabel;

    public BottomSheetDialog bottomSheet;

    public AdvanceOrderServiceStatus advanceOrderStatus;

    public Store currentStore;

    public String selectedTimeSlot;

    public int checkoutStep;

    public int orderState;

    public boolean isEditMode;

    public Queue<Boolean> pendingRequests;

    public boolean isPaymentPending;

    public int retryCount;

    public String cutleryInstructions;

    public String cardToken;

    public final View.OnTouchListener disabledNowTouchListener;

    public int chipOffset;

    public String orderId;

    public HashMap<String, Integer> cardRetryCounts;

    public Boolean isFailureRetryable;


    /**
     * Dispatches one CTA attribute by its type, compared case-insensitively. REDIRECTION hands the
     * action and cart to the listener. API reruns the order or moves to a future slot.
     * CHANGE_PAY_METHOD reads the action as a numeric payment method id. SYSTEM with DIALER dials
     * the store. Whatever branch runs, the chosen label is logged at the end.
     */
    public final void handleAttributeAction(Attributes attributes, boolean addressChange, List cartTables) {

        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            listener.onIdentifiersLoaded(attributes.getAction(), cartTables);

        } else if (attributes.getType().equalsIgnoreCase("API")) {
            if (attributes.getAction().equalsIgnoreCase("order")) {
                if (addressChange) retryCount = 1;
                // Step 5 goes through loadCheckoutResult; every other step debounces the payment
                // data instead.
                if (checkoutStep == 5) {
                    loadCheckoutResult();
                } else {
                    debouncePaymentData(null);
                }
            }

            // Acts only while the future radio is enabled. If it is already checked,
            // setChecked(true) would not fire the change listener, so retryOrder is called
            // directly instead.
            if (attributes.getAction().equalsIgnoreCase("advance-slot") && rbFuture.isEnabled()) {
                if (rbFuture.isChecked()) {
                    retryOrder();
                } else {
                    rbFuture.setChecked(true);
                }
            }
        } else if (attributes.getType().equalsIgnoreCase("CHANGE_PAY_METHOD")) {
            // The action must be a decimal integer; otherwise parseInt throws
            // NumberFormatException. paymentMethods must be non-null here. cartHashKey takes the
            // name of the first method with this id and keeps its old value when none matches.
            checkoutStep = Integer.parseInt(attributes.getAction());
            for (MethodsData methodsData : paymentMethods) {
                if (methodsData.getId() == checkoutStep) {
                    cartHashKey = methodsData.getName();
                    break;
                }
            }
            if (checkoutViewModel.isDeliveryEnabled()) {
                submitPayment(null);
            } else {
                checkoutViewModel.loadOtp();
            }

        } else if (attributes.getType().equalsIgnoreCase("SYSTEM")) {
            if (attributes.getAction().equalsIgnoreCase("DIALER")) {
                if (getContext() != null)
                    AndroidUtils.dialPhone(checkoutViewModel.getStoreName(), getContext());
            }

        } else if (attributes.getAction().equalsIgnoreCase("advance-slot")) {
            rbFuture.setChecked(true);
        }

        String action;
        // getEn is used when the saved language equals the locale manager's current code, and
        // getAr otherwise.
        if (AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) {
            action = attributes.getEn();
        } else {
            action = attributes.getAr();
        }
        AnalyticsEvents.logReorderPopupClick(action);
    }


    /**
     * Payment starts only when methods are loaded, no requests are queued and the network is up.
     * Otherwise queued requests are submitted and missing methods are reloaded.
     */
    public final void proceedToPayment() {

        notifyHostActivity();
        // pendingRequests must be non-null before this is called.
        if (paymentMethods == null || (pendingRequests.size() > 0)) {
            if (pendingRequests.size() > 0) {
                showCheckoutLoader();
                submitCartOrder();
            }
            // An empty method list is treated the same as an unloaded one and triggers a reload.
            if (paymentMethods == null || (paymentMethods != null && paymentMethods.size() == 0)) {
                showProgressDialog();
                checkoutViewModel.loadPaymentOption(pendingOrderId, cartId);
            }
        } else {
            if (NetworkUtils.isConnected()) {
                if (checkoutStep == 5) {
                    loadCheckoutResult();
                } else {
                    debouncePaymentData(null);
                }
                // Once payment has started, further taps on the button do nothing until something
                // makes it clickable again.
                tvMakePayment.setClickable(false);
            } else {
                showErrorSnackbar(getString(R.string.txt_no_internet));
            }
        }

    }


    /**
     * A rotation above 0 means expanded. Visibility changes immediately, while the arrow rotates
     * over 500 ms.
     */
    public final void toggleGoGreen(View view) {
        if (ivDownArrow.getRotation() > 0) {
            ivDownArrow.animate().setDuration(500).rotation(0);
            flGoGreen.setVisibility(View.GONE);
        } else {
            ivDownArrow.animate().setDuration(500).rotation(180);
            flGoGreen.setVisibility(View.VISIBLE);
        }
    }


    public final void showFailureDialog(FailureResponse failureResponse) {

        if (callback == null) {
            setupCallback();
        }

        DialogHelper.showCtaSheet(failureResponse, getActivity(), callback);
    }


    /**
     * Runs only when takeaway is enabled and the user is logged in. The first status whose type
     * matches is stored and decides whether future ordering is enabled. DELIVERY passes the
     * default currency when disabling; other types pass the menu version.
     */
    public void applyAdvanceOrderType(String orderType) {
        if (checkoutViewModel.isTakeAwayEnabled() && checkoutViewModel.isLoggedIn()) {
            List<AdvanceOrderServiceStatus> advanceOrderStatuses = checkoutViewModel.getAdvanceOrderStatuses();
            if (advanceOrderStatuses != null) {
                for (AdvanceOrderServiceStatus status : advanceOrderStatuses) {
                    if (!status.getType().equalsIgnoreCase(orderType)) {
                        continue;
                    }
                    advanceOrderStatus = status;
                    if (status.isEnable()) {
                        enableFutureTimeSelection();
                    } else {
                        disableFutureOrdering(orderType.equalsIgnoreCase("DELIVERY") ? checkoutViewModel.getDefaultCurrency() : checkoutViewModel.getMenuVersion());
                    }
                    break;
                }
                // Runs even when no status matched. The store's own advance-order flags then have
                // the final say.
                updateAdvanceOrderByType(orderType);
            }
        }
    }


    /**
     * Scrolls only from position 1 upward, so the target index never goes below 0.
     */
    public final void scrollToPreviousGoGreen(View view) {
        if (goGreenAdapter != null && firstVisibleGoGreenPosition > 0) {
            recyclerView.D1(firstVisibleGoGreenPosition - 1);
        }
    }


    public final void showFailureAlert(FailureResponse failureResponse) {

        if (callback == null) {
            setupCallback();
        }
        DialogHelper.showFailureResponseDialog(failureResponse, getActivity(), callback);

    }

    /**
     * orderId is always cleared; the snackbar appears only in order state 9.
     */
    @Override
    public void onCheckoutError() {
        orderId = null;
        if (orderState == 9)
            showErrorSnackbar(getString(R.string.txt_something_went_wrong));
    }


    /**
     * The switch is case-sensitive, unlike the other type comparisons here, and orderType must be
     * non-null because switching on a null String throws. A flag value of 1 enables future
     * ordering and any other value disables it. Unknown types change nothing.
     */
    public final void updateAdvanceOrderByType(String orderType) {
        if (!checkoutViewModel.isTakeAwayEnabled() || !checkoutViewModel.isLoggedIn() || currentStore == null || currentStore.getAdvanceOrder() == null) {
            return;
        }
        switch (orderType) {
            case "DELIVERY":
                if (currentStore.getAdvanceOrder().getDel() == 1) {
                    enableFutureTimeSelection();
                } else {
                    disableFutureOrdering(checkoutViewModel.getDefaultCurrency());
                }
                break;
            case "STORE":
                if (currentStore.getAdvanceOrder().getTak() == 1) {
                    enableFutureTimeSelection();
                } else {
                    disableFutureOrdering(checkoutViewModel.getMenuVersion());
                }
                break;
            case "DINEIN":
                if (currentStore.getAdvanceOrder().getDin() == 1) {
                    enableFutureTimeSelection();
                } else {
                    disableFutureOrdering(checkoutViewModel.getMenuVersion());
                }
                break;

            case "DRIVETHRU":
                if (currentStore.getAdvanceOrder().getDriveThru() == 1) {
                    enableFutureTimeSelection();
                } else {
                    disableFutureOrdering(checkoutViewModel.getMenuVersion());
                }
                break;
            case "CARHOP":
                if (currentStore.getAdvanceOrder().getCarHop() == 1) {
                    enableFutureTimeSelection();
                } else {
                    disableFutureOrdering(checkoutViewModel.getMenuVersion());
                }
                break;
            default:
                break;
        }
    }


    public final void scrollToNextGoGreen(View view) {
        // Scrolls only below the last index, so goGreenIndex + 1 stays within the adapter's item
        // count.
        if (goGreenAdapter != null && goGreenIndex < goGreenAdapter.getItemCount() - 1) {
            recyclerView.D1(goGreenIndex + 1);
        }
    }


    /**
     * Confirming stores the validator's home version, clears the cart and leaves checkout.
     * Declining leaves everything as it is.
     */
    public final void showCartDropDialog(final LocationValidator validator) {
        cartDropDialog = DialogHelper.showDialog(getActivity(),
                checkoutViewModel.getCartDropTittleReturn(), checkoutViewModel.getCartDropMessageReturn(),
                checkoutViewModel.getCartDropOkayButtonTxtReturn(), checkoutViewModel.getCartDropNoButtonTxt(), false, new DialogHelper.ConfirmListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        showProgressDialog();
                        cartHelper.saveHomeJsonVersion(validator);
                        cartHelper.clearCartTable(true);
                        listener.goBack();
                    }

                    @Override
                    public void onNegativeBtnClick() {
                    }
                });
    }


    public final void onCartValidated(CartValidationResModel cartValidationResModel) {
        if (hasCouponError()) {
            showCouponReasonDialog(cartValidationResModel);
        }
    }


    /**
     * The switch is turned off only when the sheet is showing and the selected card's token has a
     * retry-count entry. The selected card is marked blocked (1) whether or not the sheet is
     * showing.
     */
    public final void onLightningBlockUpdated(List list) {
        hideProgressDialog();
        Dialog dialog = bottomSheet;
        if (dialog != null && dialog.isShowing()) {
            if (selectedCard != null && cardRetryCounts.size() > 0 && cardRetryCounts.containsKey(selectedCard.getToken())) {
                switchView.setChecked(false);
            }
            refreshSavedCardViews();
        }
        if (selectedCard != null) {
            selectedCard.setIsLightningBlocked(1);
        }
    }


    public final void showCheckoutLoader() {

        showCheckoutProgressDialog();
    }


    /**
     * Shown only when cancellation is allowed; this method never hides the message.
     */
    public final void showAbTestMessage() {
        if (checkoutViewModel.isCancellationAllowed()) {
            tvABTestMsg.setVisibility(View.VISIBLE);
            tvABTestMsg.setText(checkoutViewModel.getCancellationMessage());
        }
    }


    public final void observeStoreEvents() {
        if (this.selectedStore != null) {
            // Bound to the view lifecycle, so the observer stops when the view is destroyed.
            // Nothing is observed without a selected store.
            checkoutViewModel.getOrderPrepTime(this.selectedStore.getStoreId()).observe(getViewLifecycleOwner(), event -> CheckOutFragment.this.handlePrepTimeEvent(event));
        }
    }


    // Enables future ordering when the failure offers an advance slot, otherwise disables it
    public final void checkAdvanceSlotAttributes() {
        // Does nothing when there is no failure or its attribute list is empty, so the
        // future-ordering state stays as it was.
        if (failureResponse != null && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0) {
            for (Attributes attributes : failureResponse.getAttributesList()) {
                // Only the first "advance-slot" attribute counts; the method returns right after
                // handling it.
                if (!CartSpanUtils.isNullOrBlank(attributes.getAction()) && attributes.getAction().equalsIgnoreCase("advance-slot")) {
                    enableFutureTimeSelection();
                    // A valid advance order is retried at once. Otherwise only a 400 failure
                    // raises the alert.
                    if (checkoutViewModel.isAdvanceOrderValid(selectedStore, deliveryMode)) {
                        isFailureRetryable = true;
                        placeOrder();
                    } else {
                        if (failureResponse != null && failureResponse.getCode() == 400) {
                            showFailureAlert(failureResponse);
                        }
                    }
                    return;
                }
            }
            SavedAddress address = checkoutViewModel.getSavedAddress();
            // Delivery type 2 or no saved address selects the default currency; any other saved
            // address selects the menu version.
            disableFutureOrdering(address != null && address.getDeliveryType() != 2 ? checkoutViewModel.getMenuVersion() : checkoutViewModel.getDefaultCurrency());
            if (failureResponse != null && failureResponse.getCode() == 400) {
                showFailureAlert(failureResponse);
            }
        }
    }


    public final void showOrderNoteDialog(String type) {
        String currentNote;
        String currentMessage;
        // Without a failure note, both texts are empty. The message is the same for either
        // language; only the note is localized.
        if (failureResponse != null && failureResponse.getNote() != null) {
            if (checkoutViewModel.isArabic()) {
                currentNote = failureResponse.getNote().getArabicNote();
                currentMessage = failureResponse.getMessage();
            } else {
                currentNote = failureResponse.getNote().getEnglishNote();
                currentMessage = failureResponse.getMessage();
            }
        } else {
            currentNote = "";
            currentMessage = "";
        }
        FutureOrderSheet.Companion.createSheet(currentNote, currentMessage, selectedStore, deliveryMode, new FutureOrderSheet.SlotListener() {
            @Override
            public void onSlotSelected(String str) {

                if (getContext() != null && !CartSpanUtils.isNullOrBlank(str)) {
                    CheckOutFragment.setStoreCode(CheckOutFragment.this, str);
                    CheckOutFragment.setOrderTimeIndex(CheckOutFragment.this, 0);
                    tvSelectTimeLabel.setText(AppUtils.formatDeliveryTime(str));
                    CheckOutFragment.refreshFutureSlotViews(CheckOutFragment.this);
                    CheckOutFragment.setLocationResolved(CheckOutFragment.this, true);
                    // Both listeners are detached while the radios are set in code, so
                    // onCheckedChanged does not fire for these changes. They are reattached
                    // afterwards.
                    rbFuture.setOnCheckedChangeListener(null);
                    rbNow.setOnCheckedChangeListener(null);
                    rbFuture.setChecked(true);
                    rbNow.setChecked(false);
                    rbNow.setOnCheckedChangeListener(CheckOutFragment.this);
                    rbFuture.setOnCheckedChangeListener(CheckOutFragment.this);
                    CheckOutFragment.onFutureSlotApplied(CheckOutFragment.this);
                }
            }

            @Override
            public void onClose() {

            }
        }).show(getChildFragmentManager(), OrderPrepTimeDialog.class.getName());
    }


    /**
     * chipOffset is set even when the cart is empty. Cart id and navigation both depend on at
     * least one item, and the id is taken from the first item.
     */
    public void saveInstructionsAndCart() {
        this.chipOffset = 2;
        checkoutViewModel.fireFoodInstructionsEvent("Done");
        checkoutViewModel.saveUserCurrentInstructions();
        if (cartItems != null && cartItems.size() > 0) {
            checkoutViewModel.saveCartId(cartItems.get(0).getCartId());
            checkoutViewModel.getAllInstructions(true, cartItems.get(0).getCartId());
            listener.onBackPressed();
        }
    }

    @Override
    public void onRequestFailed() {
        hideProgressDialog();
        showShortToast(ThemeResources.Companion.getInstance(App.getContext()).getString(R.string.txt_something_went_wrong));
    }


    /**
     * argumentMode keeps its previous value when the key is absent.
     */
    public final void readArguments() {
        if (getArguments() != null && getArguments().containsKey(AppConstants.reorderDataKey)) {
            argumentMode = getArguments().getInt(AppConstants.reorderDataKey);
        }

        if (getArguments() != null && getArguments().containsKey(AppConstants.reorderDataKey) && getArguments().containsKey(AppConstants.reorderPriceKey)) {
            // Needs both keys present. Modes 0 and 3 mean no saved card; any other mode means a
            // saved card.
            isCardSaved = getArguments().getInt(AppConstants.reorderDataKey) != 0 && getArguments().getInt(AppConstants.reorderDataKey) != 3;
        }
    }


    public void showTimeSlotPicker() {
        TimeSlotSheet.Companion.createSheet(false, new TimeSlotSheet.TimeSlotListener() {

            @Override
            public void onSlotSelected(String str) {
                if (getContext() != null && !CartSpanUtils.isNullOrBlank(str)) {
                    CheckOutFragment.setStoreCode(CheckOutFragment.this, str);
                    CheckOutFragment.setOrderTimeIndex(CheckOutFragment.this, 0);
                    tvSelectTimeLabel.setText(AppUtils.formatDeliveryTime(str));
                    CheckOutFragment.refreshFutureSlotViews(CheckOutFragment.this);
                    CheckOutFragment.setLocationResolved(CheckOutFragment.this, true);
                    // Same detach, set and reattach sequence as the future-order sheet, so
                    // programmatic checks do not reach onCheckedChanged.
                    rbFuture.setOnCheckedChangeListener(null);
                    rbNow.setOnCheckedChangeListener(null);
                    rbFuture.setChecked(true);
                    rbNow.setChecked(false);
                    rbNow.setOnCheckedChangeListener(CheckOutFragment.this);
                    rbFuture.setOnCheckedChangeListener(CheckOutFragment.this);
                    CheckOutFragment.onFutureSlotApplied(CheckOutFragment.this);
                }
            }

            @Override
            public void onCancel() {

            }

            public final void resetTimeSelection() {
                CheckOutFragment.setTimeSlotSelected(CheckOutFragment.this, false);
            }

            // The flag stays true while rbNow is checked and for about 500 ms afterwards. The
            // Handler posts on the looper of the thread that creates it.
            @Override
            public void onClose() {
                if (getContext() != null && rbNow != null) {
                    CheckOutFragment.setTimeSlotSelected(CheckOutFragment.this, true);
                    rbNow.setChecked(true);
                    new Handler().postDelayed(this::resetTimeSelection, 500);
                }


            }
        }).show(getChildFragmentManager(), TimeSlotSheet.class.getName());
    }


    /**
     * A null advance status or a null method list means no restriction. The selection sheet opens
     * only when the current checkoutStep is missing from the allowed list.
     */
    public final void checkPaymentMethodsAvailable() {
        if (advanceOrderStatus == null || advanceOrderStatus.getPaymentMethods() == null || advanceOrderStatus.getPaymentMethods().contains(checkoutStep))
            return;
        showSelectPaymentMode();
    }


    public final void onTimeSlotsLoaded(Result result) {
        hideProgressDialog();
        // The result data is treated as a List, and the picker opens only when it is non-empty.
        if (result.getData() != null && ((List) result.getData()).size() > 0) {
            showTimeSlotPicker();
        }
    }


    /**
     * A null store counts as online, so Order Now stays enabled.
     */
    public final void updateOrderNowAvailability(Store store) {
        if (store != null && !store.isOnline()) {
            disableOrderNow();
        } else {
            enableOrderNow();
        }
        refreshOrderTimeViews();
    }


    public final void onOtpVerified(Result result) {
        hideProgressDialog();
        bottomSheetDialog.dismiss();
        paymentOption.setShowSavedCards(true);
        if (paymentOption != null) {
            if (rbFuture != null && rbFuture.isChecked()) {
                // With a future slot chosen, the payment methods allowed for advance orders are
                // checked again.
                checkPaymentMethodsAvailable();
            }
            updatePayButtonState();
        }
        if (result != null && !CartSpanUtils.isNullOrBlank(result.getMsg())) {
            showShortToast(result.getMsg());
        }
        checkoutViewModel.trackCheckout("PhoneNumberVerification", "OTPVerification", "ClickOnVerify", "Success", null);
        checkoutViewModel.trackEvent("PhoneNumberVerification", "OTPVerification", "ClickOnVerify", "Success");
    }


    public final void showReviewCartError(final String error) {
        AnalyticsEvents.logPopUpView("Checkout Page", ThemeResources.Companion.getInstance(App.getContext()).getString(com.pelrolia.sdk.R.string.oops), error);
        DialogHelper.showMinimumAmountReviewDialog(getContext(), error, new DialogHelper.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                listener.navigateToHome();
                AnalyticsEvents.logPopUpSelectCta("Checkout Page", "Review Cart", ThemeResources.Companion.getInstance(App.getContext()).getString(com.pelrolia.sdk.R.string.oops), error);
            }

            @Override
            public void onNegativeBtnClick() {
            }
        });
    }


    /**
     * Reverses disableOrderNow, raising the 0.5 alpha back to 0.99 and removing the touch
     * listeners and drawable.
     */
    public final void enableOrderNow() {
        rbNow.setEnabled(true);
        rbNow.setOnTouchListener(null);
        tvNow.setOnTouchListener(null);
        tvNow.setTextColor(ThemeResources.Companion.getInstance(App.getContext()).getColor(R.color.black));
        tvNow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvNowDeactiveLabel.setVisibility(View.GONE);
        tvNow.setAlpha(0.99f);
        rbNow.setAlpha(0.99f);
    }


    /**
     * isFailureRetryable must be non-null when no slots come back; unboxing a null Boolean throws
     * NullPointerException.
     */
    public final void onAdvanceOrderResponse(Result result) {
        hideProgressDialog();
        dismissPrepTimeDialog();
        if (result.getData() != null && ((List) result.getData()).size() > 0) {
            showTimeSlotPicker();
        } else if (isFailureRetryable) {
            // With Order Now disabled, the note sheet offers future slots. Otherwise a 400 failure
            // shows the alert once and clears the retry flag.
            if (failureResponse != null && !rbNow.isEnabled()) {
                showOrderNoteDialog(failureResponse.getType());
            } else if (failureResponse != null && failureResponse.getCode() == 400) {
                isFailureRetryable = false;
                showFailureAlert(failureResponse);
            }
        }
    }


    /**
     * The popup appears only for pickup-only checkout when the option is not lightning-blocked.
     * Otherwise the instructions are set to "LATER", the token is cleared and payment data is
     * debounced directly.
     */
    public void showLightningPopup(String deliveryMode, MethodsData methodsData, boolean savedCard, SavedCard savedCardModel) {
        if (checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked()) {
            LightningPopup popup = checkoutViewModel.getLigtningPopup(PopUpType.CONCERN_POP_UP);
            DialogHelper.showLightningPayDialog(getActivity(), popup, deliveryMode, "Checkout", new DialogHelper.CouponListener() {

                @Override
                public void onStringSelected(String leadId) {
                    // "ENABLE" unblocks the saved card (0) and refreshes the checkout. "LATER"
                    // turns the switch off. Both paths then reset the edit state and show the
                    // chosen method.
                    if (leadId.equals("ENABLE") && savedCardModel != null) {
                        savedCardModel.setIsLightningBlocked(0);
                        CheckOutFragment.refreshCheckout(CheckOutFragment.this);
                    }
                    if (leadId.equals("LATER") && switchView != null) {
                        switchView.setChecked(false);
                    }

                    CheckOutFragment.setErrorMessage(CheckOutFragment.this, leadId);
                    CheckOutFragment.setInstructionSlot(CheckOutFragment.this, "");
                    isEditMode = false;
                    showSelectedPaymentMethod(methodsData, savedCardModel, savedCard);
                    CheckOutFragment.forwardRefresh(CheckOutFragment.this);
                }

                @Override
                public void onNegativeBtnClick() {
                    // On dismissal the switch is turned off only when this card's retry count is
                    // exactly 0.
                    if (savedCardModel != null && cardRetryCounts != null && cardRetryCounts.containsKey(savedCardModel.getToken())) {
                        Integer retryCount = cardRetryCounts.get(savedCardModel.getToken());
                        if (retryCount != null && retryCount == 0) {
                            switchView.setChecked(false);
                        }
                    }
                }
            });
        } else {
            cutleryInstructions = "LATER";
            cardToken = "";
            debouncePaymentData(null);
        }
    }


    /**
     * Also unchecks Order Now. The touch listener on tvNow stays in place until enableOrderNow
     * removes it.
     */
    public final void disableOrderNow() {
        rbNow.setEnabled(false);
        rbNow.setChecked(false);
        tvNow.setOnTouchListener(disabledNowTouchListener);
        Drawable orderNowDisabledDrawable = ResourceHelper.getTintedDrawable(requireActivity(), R.drawable.ic_order_now_disabled, R.color.color_ff6900);
        tvNow.setCompoundDrawablesWithIntrinsicBounds(null, null, orderNowDisabledDrawable, null);
        tvNowDeactiveLabel.setVisibility(View.VISIBLE);
        tvNowDeactiveLabel.setTextColor(ThemeResources.Companion.getInstance(App.getContext()).getColor(R.color.color_ff6900));
        tvNow.setAlpha(0.5f);
        tvNowDeactiveLabel.setAlpha(0.5f);
        rbNow.setAlpha(0.5f);
    }
}
