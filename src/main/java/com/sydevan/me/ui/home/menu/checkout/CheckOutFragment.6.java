package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.Unbinder;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.util.PopUpType;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.googlepayment.PaymentDataModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.savedcards.SavedCard;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.common.shared.support.inappui.AppLogger;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.AsyncWorker;
import app.core.common.shared.support.inappui.AuthenticationListener;
import app.core.common.shared.support.inappui.BaseFragment;
import app.core.common.shared.support.inappui.CheckoutActionListener;
import app.core.common.shared.support.inappui.CheckoutComponent;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import app.core.common.shared.support.inappui.NetworkUtils;
import app.core.common.shared.support.inappui.OrderStatusController;
import app.core.common.shared.support.inappui.ResultObserver;
import t.tc.mtm.slky.cegcp.inappui.RxSchedulers;

public class CheckOutFragment extends BaseFragment implements View.OnClickListener, AuthenticationListener,
        CheckoutActionListener, OptionalGoGreenViewHolder.GoGreenListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so it is shared by every instance of this fragment. It starts out empty.
     */
    public static String pendingOrderId = "";
    public CheckoutComponent checkoutComponent;
    public String cartId;
    public boolean firestoreEnabled;
    public Data checkoutData;
    public PaymentDataModel paymentDataModel;
    public AppCompatTextView titleText;
    public Unbinder unbinder;
    public Dialog pickupTimeDialog;
    public String instructionText;
    public String cartHashKey;
    @BindView(R.id.cb_contactless_delivery)
    AppCompatCheckBox cbContactlessDelivery;
    @BindView(R.id.cl_bottom_view)
    protected ConstraintLayout clBottomView;
    @BindView(R.id.cl_checkout_container)
    ConstraintLayout clCheckoutContainer;
    @BindView(R.id.cl_make_payment)
    protected ConstraintLayout clMakePayment;
    @BindView(R.id.cl_payment_method)
    protected ConstraintLayout clPaymentMethod;
    @BindView(R.id.cl_proceed_button_view)
    protected ConstraintLayout clProccedButtonView;
    @BindView(R.id.cl_table_number)
    protected ConstraintLayout clTableNumber;
    public CheckoutViewModel checkoutViewModel;
    public boolean isEditing;
    public boolean cartValidationSubmitted;
    public MenuViewModel cartHelper;
    public CheckOutView listener;
    public List<CartTable> cartItems;
    public boolean isCartLoaded;
    public List<MethodsData> paymentMethods;
    public Dialog cartDialog;
    public Store selectedStore;
    @BindView(R.id.iv_make_payment_star)
    protected AppCompatImageView ivMakePaymentStar;
    public String deliveryMode;
    public String orderType;
    public String addressLabel;
    public MethodsData selectedMethod;
    public String deliveryInstructions;
    public int argumentMode;
    public CartValidationResModel cartValidation;
    public Snackbar snackbar;
    public PaymentOption paymentOption;
    public PaymentOption preferredPaymentOption;
    public boolean isCardSaved;
    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    @BindView(R.id.tv_label_table_number_section)
    protected AppCompatTextView tvLabelTableNumberSection;
    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;
    @BindView(R.id.tv_now_deactive_label)
    AppCompatTextView tvNowDeactiveLabel;
    @BindView(R.id.tv_table_number)
    protected AppCompatTextView tvTableNumber;
    public OrderStatusController dialogController;
    public BottomSheetDialog bottomSheet;
    public AdvanceOrderServiceStatus advanceOrderStatus;
    public Store validatedStore;
    public String orderNotesText;
    public int checkoutStep;
    public String additionalInstructions;
    public int retryRequestType;
    public boolean isEditMode;
    public boolean instructionsSaved;
    public boolean cartLoaded;
    public boolean isPaymentPending;
    public int retryCount;
    public boolean isAddressFetched;
    public String cutleryInstructions;
    public String cardToken;
    public int defaultMethodId;
    public String orderId;
    /**
     * After a card is selected or fails, this holds only that card id, with a count of 1.
     */
    public HashMap<String, Integer> cardRetryCounts;
    public float orderAmount;


    /**
     * The sheet opens only when a payment option is loaded, no sheet is already showing, and the
     * future-order button is bound. An unchecked button uses resolvePaymentOption; a checked one
     * uses buildFilteredPaymentOption.
     */
    public void showPaymentDialog(boolean isVer, boolean canAnimate) {
        if (paymentOption != null && (bottomSheet == null || !bottomSheet.isShowing()) && rbFuture != null) {
            bottomSheet = DialogHelper.showPaymentSheet(getActivity(),
                    getDisplayMetrics().widthPixels,
                    !rbFuture.isChecked()?resolvePaymentOption():buildFilteredPaymentOption(), isVer,
                    checkoutViewModel.isDeliveryEnabled(),
                    checkoutViewModel.getLastOrderId(), checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked(), new DialogHelper.PaymentMethodListener() {
                        @Override
                        public void onCancel() {
                            listener.onChangeAddressRequested(checkoutViewModel.getTimeSlot());
                        }

                        @Override
                        public void onError(String errorMessage) {
                            showProgressDialog();
                            checkoutViewModel.trackEvent("PhoneNumberVerification", "RequestOTP", errorMessage,null);
                            // Type 7 is recorded before the OTP request, so the retry snackbar can
                            // issue loadOtp again.
                            retryRequestType = 7;
                            checkoutViewModel.loadOtp();
                        }

                        @Override
                        public void onCardSelected(int position, String id, MethodsData data, boolean isCardSaved, SavedCard savedCard) {
                            if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
                                // Clearing first means the map only ever holds the card just
                                // selected, with a count of 1.
                                cardRetryCounts.clear();
                                cardRetryCounts.put(id, 1);
                                showLightningPopup("SelectedCard", data, isCardSaved, savedCard);
                            }
                        }


                        @Override
                        public void onMethodSelected(MethodsData data, boolean isCardSaved, SavedCard savedCard) {
                            // Sheet callbacks can arrive after the fragment has left the screen.
                            // These checks skip UI work on a finishing or detached host.
                            if (getActivity() == null || getActivity().isFinishing()
                                    || getView() == null) {
                                return;
                            }

                            showSelectedPaymentMethod(data, savedCard, isCardSaved);
                            // Google Pay goes straight to the checkout result. Any other method
                            // goes through handleCardSelection, and only while the make-payment
                            // view is still bound.
                            if (data != null && data.getId() == PrefManager.getInstance().getGooglePayId()) {
                                loadCheckoutResult();
                            } else {
                                if (getActivity() == null || getActivity().isFinishing() || !isAdded()) {
                                    return;
                                }
                                if (clMakePayment != null) {
                                    handleCardSelection(savedCard, data);
                                }
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, String id) {
                            if (getActivity() == null || getActivity().isFinishing()
                                    || getView() == null) {
                                return;
                            }
                            cardRetryCounts.clear();
                            cardRetryCounts.put(id, 1);
                            retryRequestType = 8;
                            showProgressDialog();
                            checkoutViewModel.loadSavedCards(statusCode, id);
                        }
                    });
        }
    }


    /**
     * Sends the cart for validation at most once. The flag is set before the request, so later
     * calls do nothing while it stays true, even if that request fails. Both cartItems and
     * cartValidation must be loaded first.
     */
    public final void submitCartValidation() {
        if (!cartValidationSubmitted && cartItems != null && cartValidation != null) {
            cartValidationSubmitted = true;
            checkoutViewModel.validateCart(cartValidation);
        }
    }

    public final void dismissSnackbar(View view) {
        // snackbar is only assigned in showErrorSnackbar, which must have run first.
        snackbar.dismiss();
    }

    public void showPickupTimeError() {
        // The dialog is created once and cached in the field. The negative button resets the
        // review-cart dialog and reopens address checkout.
        if (pickupTimeDialog == null) {
            pickupTimeDialog = DialogHelper.createNoStoreDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops),
                    getString(R.string.please_choose_correct_pickup_time), getString(R.string.ok), new DialogHelper.ConfirmListener() {
                        @Override
                        public void onPositiveBtnClick() {

                        }

                        @Override
                        public void onNegativeBtnClick() {
                            setReviewCartDialog(CheckOutFragment.this, null);
                            cartHelper.updateAddressCheckout(true);
                        }
                    });

        }
    }

    @Override
    public void onNoonpayRedirect(String redirectUrl) {
        hideProgressDialog();
        // The redirect URL is written into the cached checkout response before it is opened. If no
        // checkout response is cached, the URL is dropped.
        if (checkoutData != null) {
            checkoutData.getOrderPlaced().setNoonpayRedirectionUrl(redirectUrl);
            openNoonpayRedirect(checkoutData);
        }
    }

    public void retryOrder() {
        retryRequestType = 5;
        showProgressDialog();
        checkoutViewModel.loadSlots();
    }

    /**
     * Replays the request recorded in retryRequestType. An unlisted type only dismisses the
     * snackbar. When offline, the snackbar is replaced by a no-internet one that keeps the same
     * retry type, so Retry works again once a connection returns.
     */
    public final void onRetryClicked(View view) {
        if (NetworkUtils.isNetworkAvailable()) {
            switch (retryRequestType) {
                case 1:

                    showMenuProgressDialog();
                    submitCartOrder();
                    break;

                case 2:

                    if (checkoutViewModel != null) {
                        showProgressDialog();
                        checkoutViewModel.loadPaymentOption(pendingOrderId, cartId);
                    }
                    break;

                case 3:
                    // For type 3, checkout step 5 reloads the checkout result. Any other step
                    // re-runs the payment data with no payment payload.
                    if (checkoutStep == 5) {
                        loadCheckoutResult();
                    } else {
                        debouncePaymentData(null);
                    }

                    break;
                case 4:

                    loadCheckoutResult();

                    break;

                case 7:
                    checkoutViewModel.loadOtp();
                    // falls through: the live data is observed again after the OTP request

                case 9:
                    // Types 7 and 9 end here. The progress dialog is hidden when the next
                    // delivery-time result arrives.
                    checkoutViewModel.getDeliveryTimeLiveData().j(getViewLifecycleOwner(), result -> hideProgressDialog());
                    break;
            }
            dismissSnackbar(view);
        } else {
            dismissSnackbar(view);
            showErrorSnackbar(getString(R.string.txt_no_internet));
        }
    }

    /**
     * This runs on the io scheduler from startOrderProcess. Any exception, such as a missing
     * address or store, goes to AppUtils::logThrowable, and refreshOnUiThread is then skipped.
     */
    public final void checkStoreType() throws Exception {
        SavedAddress address = cartHelper.getCheckoutAddress();

        if (address.getDeliveryType() == 1) {
            address.getStore().getAddressSubType().equalsIgnoreCase("STORE");
        } else {
            address.getDeliveryType();
        }
    }

    public void showProceedButton() {
        clProccedButtonView.setVisibility(View.VISIBLE);
        clBottomView.setVisibility(View.INVISIBLE);

    }


    public final void refreshOnUiThread() throws Exception {
        // Returns to the main thread. The view check skips payment if the view was destroyed while
        // the background work ran.
        getActivity().runOnUiThread(()->{
            if (getView() != null) {
                tryProceedPayment();
            }
        });
    }

    public void showErrorSnackbar(String stringMessage) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // The snackbar is indefinite, so it stays until Cancel or Retry is tapped. The stock text
        // is hidden and the padding removed so the custom layout fills the bar. Each call replaces
        // the snackbar field.
        snackbar = Snackbar.make(clCheckoutContainer, stringMessage, Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setPadding(0, 0, 0, 0);
        TextView tvSnackbar = snackbarLayout.findViewById(com.solmeno.R.id.snackbar_text);
        tvSnackbar.setVisibility(View.INVISIBLE);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View snackView = getLayoutInflater().inflate(R.layout.view_customize_snackbar, null);
        AppCompatTextView tvRetry = snackView.findViewById(R.id.tv_retry);
        AppCompatTextView tvCancel = snackView.findViewById(R.id.tv_cancel);
        AppCompatTextView tvMsg = snackView.findViewById(R.id.tv_snackbar_msg);
        tvMsg.setText(stringMessage);
        tvCancel.setOnClickListener(view -> dismissSnackbar(view));
        tvRetry.setOnClickListener(view -> onRetryClicked(view));
        snackbarLayout.addView(snackView, layoutParams);
        snackbar.show();
    }

    public final void submitPayment(PaymentDataModel paymentDataModel) {
        this.paymentDataModel = paymentDataModel;
        // With Firestore tracking on, an order id is required. Without one, retry type 9 is
        // recorded, so Retry waits for the next delivery-time result and then hides the progress
        // dialog.
        if (firestoreEnabled && orderId == null) {
            retryRequestType = 9;
            showErrorSnackbar(getString(R.string.txt_something_went_wrong));
            return;
        }
        boolean isContactleesDeliverySelected = false;
        // When the checkbox is not bound, contactless is decided by the view model instead: true
        // only if payment is enabled and coupons are not.
        if (getActivity() == null || getView() == null || cbContactlessDelivery == null) {
            if (checkoutViewModel != null && checkoutViewModel.isPaymentEnabled() && !checkoutViewModel.isCouponEnabled()) {
                isContactleesDeliverySelected = true;
            }
        } else {
            isContactleesDeliverySelected = cbContactlessDelivery.isChecked();
        }
        LightningPopup lightningPopup=new LightningPopup();
        if(checkoutViewModel!=null){
            lightningPopup=checkoutViewModel.getLigtningPopup(PopUpType.LOADING_SCREEN);
        }
        // The lightning-pay loader is shown only when instructions are saved, the order is
        // pickup-only, lightning is not blocked, and checkoutStep equals the card payment id.
        // Every other case uses the normal checkout loader.
        if (instructionsSaved && checkoutViewModel != null && checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked() && checkoutStep==PrefManager.getInstance().getCardPaymentId()) {
            showLightningPayProgressDialog(lightningPopup);
        } else {
            showCheckoutLoader();
        }
        SavedAddress savedAddress = cartHelper.getCheckoutAddress();
        // For a future order with delivery type 4, the table number and delivery instructions are
        // cleared on the store and saved before the request is built. Because deliveryInstructions
        // becomes empty here, tableNo below always comes out 0 for this case.
        if(rbFuture.isChecked()&&savedAddress!=null&&savedAddress.getDeliveryType()==4&&savedAddress.getStore()!=null){
            tvTableNumber.setText("");
            deliveryInstructions = "";
            Store store=savedAddress.getStore();
            store.setDeliveryInstructions("");
            store.setDineInTableNo(0L);
            validatedStore=store;
            savedAddress.setStore(store);
            AppSession.getInstance().getRepository().saveAddressIfPresent(savedAddress);
        }
        // The selected payment is saved before the checkout request is built.
        checkoutViewModel.saveSelectedPayment(cartHashKey, isEditing, preferredPaymentOption, instructionText, argumentMode, checkoutStep);

        // delivery type 4 is dine-in: the table number is sent when it is numeric
        int tableNo = ((savedAddress == null || savedAddress.getDeliveryType() != 4) || CartSpanUtils.isNullOrBlank(deliveryInstructions) || !AppUtils.isNumeric(deliveryInstructions)) ? 0 : Integer.parseInt(deliveryInstructions);
        // Example: a type 4 address with instructions "12" sends tableNo 12, while "12a" or a
        // blank value sends 0. Order notes are sent only when the future-order button is checked;
        // otherwise an empty string is sent.
        buildCheckoutRequest(cartItems, pendingOrderId, checkoutStep, deliveryInstructions, isContactleesDeliverySelected, instructionText, isEditing, paymentDataModel, additionalInstructions, rbFuture!=null&&rbFuture.isChecked()?orderNotesText:"",cutleryInstructions,cardToken,cartHashKey,tableNo);

    }

    /**
     * On success with a store, that store becomes validatedStore. It keeps the caller's
     * addressSubType when the response has none.
     */
    public void validateLocation(double lat, double lng, String addressSubType, int deliveryType, int storeType, SavedAddress deliveryInfo) {
        checkoutViewModel.fetchLocationValidator(lat, lng, addressSubType, deliveryType, storeType).j(getViewLifecycleOwner(), new ResultObserver<Result<LocationValidator>>() {
            @Override
            public void onChanged(Result<LocationValidator> locationValidatorResult) {
                if (locationValidatorResult.isSuccessful()) {
                    if (locationValidatorResult.getData() != null && locationValidatorResult.getData().getStore() != null) {
                        setLocationValidator(CheckOutFragment.this, locationValidatorResult.getData());
                        setLocationErrorMessage(CheckOutFragment.this, addressSubType);
                        validatedStore = locationValidatorResult.getData().getStore();
                        if (validatedStore != null && validatedStore.getAddressSubType() == null) {
                            validatedStore.setAddressSubType(addressSubType);
                        }
                        if (getLocationValidator(CheckOutFragment.this) != null) {
                            checkoutViewModel.loadMenuConfigDetail(locationValidatorResult.getData().getStore(),
                                    deliveryInfo);
                        }
                        // When a store was already selected, its delivery instructions carry over
                        // to the validated store. The table, online flag and prep-time buffer are
                        // copied from the validator's store onto both stores before
                        // onAddressChanged.
                        if (selectedStore != null) {
                            validatedStore.setDeliveryInstructions(selectedStore.getDeliveryInstructions());
                            if (getLocationValidator(CheckOutFragment.this) != null && getLocationValidator(CheckOutFragment.this).getStore() != null) {
                                selectedStore.setDineInTableNoObj(getLocationValidator(CheckOutFragment.this).getStore().getDineInTableNoObj());
                                validatedStore.setDineInTableNoObj(getLocationValidator(CheckOutFragment.this).getStore().getDineInTableNoObj());
                                selectedStore.setOnline(getLocationValidator(CheckOutFragment.this).getStore().isOnline());
                                selectedStore.setStorePrepTimeBuff(getLocationValidator(CheckOutFragment.this).getStore().getStorePrepTimeBuff());
                                validatedStore.setStorePrepTimeBuff(getLocationValidator(CheckOutFragment.this).getStore().getStorePrepTimeBuff());
                                onAddressChanged(deliveryInfo);
                            }
                        }
                        forwardDeliveryPromise(CheckOutFragment.this);
                        // Prep time is checked only for non-delivery orders. A null orderType
                        // skips the check.
                        if (orderType != null && !orderType.equalsIgnoreCase("DELIVERY")) {
                            validatePrepTime();
                        }

                    }
                } else {
                    // Only a 400 failure that carries a note is handled. A non-blank note replaces
                    // the deactivated label, and the selected store is marked offline. The failure
                    // is then stored before the reload. Other failures change nothing.
                    if (locationValidatorResult.getFailureResponse() != null && locationValidatorResult.getFailureResponse().getCode() == 400 && locationValidatorResult.getFailureResponse().getNote() != null) {
                        if(!CartSpanUtils.isNullOrBlank(locationValidatorResult.getFailureResponse().getNote().getNote())){
                            tvNowDeactiveLabel.setText(locationValidatorResult.getFailureResponse().getNote().getNote());
                        }
                        if (selectedStore != null) {
                            selectedStore.setOnline(false);
                        }
                        onStoreUnavailable(CheckOutFragment.this);
                        setLastFailure(CheckOutFragment.this,locationValidatorResult.getFailureResponse());
                        forwardReload(CheckOutFragment.this);
                    }
                }
            }
        });
    }

    /**
     * Null data is ignored. Both loaders are hidden before the result is examined. The order
     * proceeds when no cart validation came back or checkCartChanges returns -1. Any other value
     * clears cart data and retries payment with the refreshed cart.
     */
    public final void handleCheckoutResult(Data data) {
        if (data == null) {
            return;
        }
        this.checkoutData = data;
        hideCheckoutProgressDialog();
        hideLightningPayProgressDialog();
        if (data.getCartValidate() == null || checkCartChanges(data.getCartValidate()) == -1) {
            if (data.getOrderPlaced() != null) {
                // A placed order is handled one of three ways, in this order of priority:
                // Firestore-enabled orders start status tracking; a non-empty Noonpay URL opens
                // the redirect; otherwise the order finishes directly.
                if (data.getOrderPlaced().isFirestoreEnable()) {
                    showProgressDialog();
                    dialogController.startTracking(
                            data.getOrderPlaced().getOrderInfo().getOrderId(), checkoutViewModel.getRetryCount(), checkoutViewModel.getCartCount(), checkoutViewModel.getCartKey()
                    );
                } else if (data.getOrderPlaced().getNoonpayRedirectionUrl() != null && !data.getOrderPlaced().getNoonpayRedirectionUrl().isEmpty()) {
                    openNoonpayRedirect(data);
                } else {
                    finishOrder(data, false);
                }
            }
        } else {
            if (checkoutViewModel != null) {
                checkoutViewModel.clearCartData();
            }
            cartLoaded = true;
            tryProceedPayment();
        }
    }

    public void onCheckoutDismissed() {

    }


    /**
     * Falls back to the key itself when the map is null or holds no value for it. For example,
     * with {"A":"B"}, "A" gives "B" and "C" gives "C".
     */
    public String resolveMappedValue(HashMap<String, String> map, String key) {
        if (map != null && map.get(key) != null) {
            return map.get(key);
        }
        return key;
    }

    /**
     * This does nothing unless order info is present. Noonpay completions report through
     * onOrderPlaced; all others report through onAmountSelected with orderAmount. Checkout and
     * cart session are cleared only after the listener has been told.
     */
    public final void finishOrder(Data data, boolean fromNoonPay) {
        if (data != null && data.getOrderPlaced() != null && data.getOrderPlaced().getOrderInfo() != null) {
            for (int i = 0; i < AppSession.getInstance().getRepository().getSavedInstructions().size(); i++) {
                AppLogger.debug("Saved", ((Instructions) AppSession.getInstance().getRepository().getSavedInstructions().get(i)).getInstructionText());
            }
            for (int i = 0; i < AppSession.getInstance().getRepository().getCurrentUserInstructions().size(); i++) {
                AppLogger.debug("Current", ((Instructions) AppSession.getInstance().getRepository().getCurrentUserInstructions().get(i)).getInstructionText());
            }
            if (fromNoonPay) {
                listener.onOrderPlaced(data.getOrderPlaced().getOrderInfo(), true, true);

            } else {
                listener.onAmountSelected(data.getOrderPlaced().getOrderInfo().getId(), orderAmount, true, false);
            }
            checkoutViewModel.clearCheckout();
            checkoutViewModel.clearCartSession();
            cartHelper.setOrderInfo(data.getOrderPlaced().getOrderInfo());
            checkoutViewModel.checkFirstOrder(data.getOrderPlaced().getOrderInfo());
        }
    }

    public void showTableNumberSection() {
        tvLabelTableNumberSection.setVisibility(View.VISIBLE);
        clTableNumber.setVisibility(View.VISIBLE);

    }

    /**
     * A pending default method is applied once, then defaultMethodId is reset to -1, so later
     * calls return paymentOption unchanged.
     */
    public PaymentOption resolvePaymentOption() {
        if (defaultMethodId != -1) {
            paymentOption = AppUtils.setDefaultMethod(paymentOption, defaultMethodId);
            defaultMethodId = -1;
        }
        return paymentOption;
    }


    public void showSelectPaymentMode() {
        tvMakePayment.setAllCaps(true);
        tvMakePayment.setText(getString(R.string.select_payment_mode));
        clPaymentMethod.setVisibility(View.GONE);
        tvMakePayment.setVisibility(View.VISIBLE);
        ivMakePaymentStar.setVisibility(View.VISIBLE);
        clMakePayment.setVisibility(View.GONE);
    }


    /**
     * Does nothing when detached. Flags are set before the address is shown. The store check then
     * runs off the main thread and is followed by tryProceedPayment.
     */
    public void startOrderProcess() {
        if (getActivity() == null || getView() == null) {
            return;
        }
        checkoutViewModel.postUserInfo();
        isCardSaved = false;
        cartLoaded = true;
        isPaymentPending = true;
        showSavedAddress(cartHelper.getCheckoutAddress());
        AsyncWorker.fromAction(() -> checkStoreType()).subscribeOn(RxSchedulers.io())
                .subscribe(() -> refreshOnUiThread(), AppUtils::logThrowable);


    }



    /**
     * Builds a new MethodsData for each available method, in the same order, so edits to the
     * returned list do not touch paymentOption's entries. Payment modes are set only when present.
     * paymentOption must not be null.
     */
    public final List<MethodsData> copyAvailableMethods() {
        List<MethodsData> availableMethods = new ArrayList<>();
        for (MethodsData methodsData : paymentOption.getAvailableMethods()) {
            MethodsData methods = new MethodsData();
            methods.setActive(methodsData.getActive());
            methods.setDefaultValue(methodsData.getDefaultValue());
            methods.setId(methodsData.getId());
            methods.setGateway(methodsData.getGateway());
            methods.setGatewayMerchantId(methodsData.getGatewayMerchantId());
            methods.setImage(methodsData.getImage());
            methods.setMerchantId(methodsData.getMerchantId());
            methods.setMerchantOrigin(methodsData.getMerchantOrigin());
            methods.setName(methodsData.getName());
            methods.setOfferAr(methodsData.getOfferAr());
            methods.setOfferEn(methodsData.getOfferEn());
            methods.setTermsAr(methodsData.getTermsAr());
            methods.setTermsEn(methodsData.getTermsEn());
            methods.setTermsOpen(methodsData.isTermsOpen());
            methods.setOrderCategory(methodsData.getOrderCategory());
            if (methodsData.getPaymentModes()!=null) {
                methods.setPaymentModes(methodsData.getPaymentModes());
            }
            availableMethods.add(methods);
        }
        return availableMethods;
    }

}
