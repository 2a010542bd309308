package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.google.android.material.bottomsheet.a;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.hardees.uae.R;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.CouponReasons;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings;
import com.torlevex.api.model.location.LocationValidator;
import java.util.List;
import java.util.Queue;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import lib.app.mobile.shared.common.inappui.AuthenticationListener;
import lib.app.mobile.shared.common.inappui.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.CartViewModel;
import lib.app.mobile.shared.common.inappui.CheckoutActionListener;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.inappui.DeliveryPromiseUtils;
import lib.app.mobile.shared.common.inappui.Logger2;
import lib.app.mobile.shared.common.inappui.OrderPrepTimeDialog;
import lib.app.mobile.shared.common.inappui.PayOnlineBottomSheet;
import lib.app.mobile.shared.common.inappui.PaymentSelectionHelper;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class CheckOutFragment extends BaseFragment implements View.OnClickListener,
        AuthenticationListener,
        CheckoutActionListener, OptionalGoGreenViewHolder.GoGreenListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * This is static, so the value is shared by every instance. It is passed as the order id when
     * payment options are reloaded.
     */
    public static String defaultOrderId = "";

    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;

    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;

    @BindView(R.id.tv_now)
    protected AppCompatTextView tvNow;

    @BindView(R.id.v_dotted)
    View vDotted;
    @BindView(R.id.et_instruction)
    AppCompatEditText etInstruction;
    @BindView(R.id.tv_counter)
    AppCompatTextView tvCounter;
    @BindView(R.id.cb_save_instructions)
    AppCompatCheckBox cbSaveInstructions;
    @BindView(R.id.iv_add_instruction)
    AppCompatImageView ivAddInstruction;
    @BindView(R.id.tv_instructions_done)
    AppCompatTextView tvInstructionsDone;
    @BindView(R.id.chip_container)
    ChipGroup chipContainer;
    @BindView(R.id.tv_we_will_follow_instruction)
    AppCompatTextView tvWeWillFollowInstruction;
    @BindView(R.id.tv_follow_instructions)
    AppCompatTextView tvFollowInstructions;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.img_expended_arrow)
    AppCompatImageView imgExpendedArrow;
    @BindView(R.id.tv_add_instructions)
    AppCompatTextView tvAddInstructions;
    @BindView(R.id.prefetched_chip_container)
    ChipGroup prefetchedChipContainer;
    @BindView(R.id.tv_order_applicable)
    AppCompatTextView tvOrderApplicable;
    @BindView(R.id.ll_add_instruction)
    LinearLayout llAddInstruction;
    @BindView(R.id.cl_delivery_promise)
    ConstraintLayout clDeliveryPromise;

    public FailureResponse failureResponse;
    public PaymentSelectionHelper presenter;
    public a bottomSheetDialog;
    public String cartId;
    public boolean firestoreEnabled;
    public boolean isPaymentReady;
    public AppCompatTextView titleText;
    public CartViewModel cartViewModel;
    public AppCompatTextView deliveryPromiseTime;
    public Dialog reviewCartDialog;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    public String cartHashKey;
    public CheckoutViewModel checkoutViewModel;
    public MenuViewModel cartHelper;
    public LocationValidator locationValidator;
    public CheckOutView listener;
    public String locationErrorMessage;
    public List<CartTable> cartItems;
    public boolean isCartLoaded;
    public OrderPrepTimeDialog orderPrepTimeDialog;
    public List<MethodsData> paymentMethods;
    public PayOnlineBottomSheet deliveryHandler;
    public Dialog cartDialog;
    public String orderType;
    public String storeCode;
    public String deliveryOrderId;
    public int cartItemLimit;
    public CartValidationResModel cartValidation;
    public Snackbar snackbar;
    public PaymentOption paymentOption;
    public PaymentOption paymentOptionCopy;
    public boolean isFromCart;
    public boolean isTimeSlotSelected;
    public boolean isOrderPlaced;
    public Store selectedStore;
    public String orderNotesText;
    public long lastClickTime;
    public Boolean freeItemsAdded;
    public int itemCount;
    public boolean isLoggedIn;
    public int checkoutStep;
    public int instructionCharCount;
    public Queue<Boolean> pendingRequests;
    public boolean isLocationResolved;
    public boolean isPaymentPending;
    public Boolean advanceOrderPending;
    public int retryCount;
    public String addressLabel;
    public String selectedSlot;
    public int maxItems;
    public boolean isFromPayment;
    public String orderId;
    public boolean isMenuCheckoutShown;
    public Boolean isFailureRetryable;
    public boolean isCardSaved;

    public static CheckOutFragment newInstance() {
        return new CheckOutFragment();
    }

    /**
     * Handles a cart validation result. All three progress dialogs are hidden before the event
     * checks, so they close even when the event is null or already handled.
     */
    private void onCartValidated(Event event) {
        hideLightningPayProgressDialog();
        hideCheckoutProgressDialog();
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            cartValidation = (CartValidationResModel) event.getData();
            if (cartValidation != null) {
                // When the result is null, firestoreEnabled keeps its previous value.
                firestoreEnabled = cartValidation.isFirestoreEnable();
            }
            // Runs only while firestore is enabled and no order id has been set yet.
            if (firestoreEnabled && orderId == null) {
                checkoutViewModel.getDeliveryTimeLiveData().j(getViewLifecycleOwner(), new DeliveryTimeObserver(this));
            }
            // getCartUpdating reads this flag.
            isCartLoaded = false;
            // Removes the queued request that this result answers. Any entries still left mean
            // further cart changes arrived meanwhile, so the queue is emptied and one new
            // submission replaces them all. For example, with three queued, poll leaves two, the
            // size is above 0, and a single submitCartOrder runs. The rest of this method is then
            // skipped until that result comes back.
            pendingRequests.poll();
            cartHelper.getCheckoutViews().setAmountDistributions(cartValidation.getAmounts());
            cartHelper.getCheckoutViews().setVat(cartValidation.getVat());
            // Amounts and VAT are written onto the existing checkout views object, and that same
            // object is then passed back through the setter.
            cartHelper.setCheckoutViews(cartHelper.getCheckoutViews());
            fetchLoyaltyPoints(cartValidation, cartItems);
            if (isMenuCheckoutShown) {
                showMenuCheckoutProgressDialog();
            }
            if (pendingRequests.size() > 0) {
                pendingRequests.clear();
                submitCartOrder();
                return;
            }
            if (cartHelper != null) {
                cartHelper.setMenuEnabled(true);
                // A blank hash from the server leaves the previously stored cart hash in place.
                if (cartHelper.getCheckoutViews() != null && cartValidation != null && !CartSpanUtils.isNullOrBlank(cartValidation.getHash())) {
                    cartHelper.getCheckoutViews().setCartHash(cartValidation.getHash());
                }

            }

            // checkCartChanges returning anything other than -1 means the review dialog is shown.
            // The order-limit check applies only when the screen was opened from the cart.
            if (checkCartChanges(cartValidation) != -1 || (isFromCart && checkoutViewModel.checkOrderLimit(orderType, cartValidation, cartItemLimit))) {
                // An open bottom sheet is dismissed first, so the review dialog is not stacked
                // under it.
                if (!DialogHelper.isDialogNotShowing()) {
                    DialogHelper.dismissBottomSheetDialog();
                }
                showReviewCartDialog(cartValidation);
            }
            PrefManager.getInstance().setCartUpdatedAt(cartValidation.getUpdatedAt());

            updateCartItems(cartItems);
            // The listener gets the validated cart only for the immediate-order path, not when a
            // future slot is chosen.
            if (!rbFuture.isChecked()) {
                listener.onCartValidated(true, cartValidation);
            }
            // Payment options are reloaded here when a payment or an advance order was waiting on
            // this validation.
            if (isPaymentPending || advanceOrderPending) {
                showProgressDialog();
                checkoutViewModel.loadPaymentOption(defaultOrderId, cartId);
            }
            applyCartValidation(cartValidation);
            cartHelper.setProgress(false);
            // Free items trigger the callbacks only when the flag was set and the result actually
            // lists at least one free item. The flag is then cleared on every path, so a later
            // validation does not fire these callbacks again.
            if (freeItemsAdded && cartValidation.getFreeItems() != null &&
                    cartValidation.getFreeItems().getFreeItemDbDtoList() != null
                    && cartValidation.getFreeItems().getFreeItemDbDtoList().size() > 0) {
                freeItemsAdded = Boolean.FALSE;
                listener.onCardSaveChanged(true);
                listener.onCheckoutComplete();
            }
            freeItemsAdded = Boolean.FALSE;
            if (cartValidation != null && !CartSpanUtils.isNullOrBlank(cartValidation.getCategoryText())) {
                presenter.setCategoryText(cartValidation.getCategoryText());
            }
            // A coupon code was sent, but the server reports it as not applied (0).
            if (cartValidation != null && !CartSpanUtils.isNullOrBlank(cartValidation.getUsedCouponCode()) && cartValidation.getCouponApplied() == 0) {
                DialogHelper.showCouponNotAppliedDialog(getActivity(), new CouponNotAppliedListener(this));
            }
            // The cart is saved last, after all screen updates have been made from this result.
            checkoutViewModel.saveCartItems(cartItems, orderType, cartHashKey, orderNotesText);

        }
    }

    /**
     * Static accessor pairs like this one read or write a single field of the given fragment and
     * touch no other state.
     */
    public static boolean getPaymentPending(CheckOutFragment checkOutFragment) {
        return checkOutFragment.isPaymentPending;
    }

    /**
     * Handles a cart update result. The result is stored and then handed to the three follow-up
     * steps in this order.
     */
    private void onCartUpdated(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            cartValidation = (CartValidationResModel) event.getData();
            handleCartValidation(cartValidation);
            sendCartValidation();
            submitCartValidation();
        }
    }

    public static boolean getCartUpdating(CheckOutFragment checkOutFragment) {
        return checkOutFragment.isCartLoaded;
    }

    /**
     * Shows the delivery promise section only when all of these hold: the settings are enabled,
     * the store subtype is DELIVERY (case-insensitive), there are exactly three messages, the
     * first and third are non-blank, and the first equals PROMISE. Every other path hides the
     * section.
     */
    private void updateDeliveryPromise() {
        DeliveryPromiseSettings deliveryPromiseData = PrefManager.getInstance().getDeliveryPromiseSettings();
        if (deliveryPromiseData != null && deliveryPromiseData.getEnabled()) {
            if (selectedStore != null &&
                    "DELIVERY".equalsIgnoreCase(selectedStore.getAddressSubType())) {
                String[] messageSet = DeliveryPromiseUtils.buildOrderPendingMessages(selectedStore,
                        deliveryPromiseData,
                        false);

                if (messageSet.length == 3
                        && !CartSpanUtils.isNullOrBlank(messageSet[0])
                        && !CartSpanUtils.isNullOrBlank(messageSet[2])) {
                    // The first message is compared against the enum constant names. A value that
                    // matches neither PROMISE nor NO_PROMISE leaves the section's visibility
                    // unchanged.
                    if (messageSet[0].equals(AppConstants.PromiseDelivery.PROMISE.name())) {
                        //* Promise Section with Promise Duration further display
                        clDeliveryPromise.setVisibility(View.VISIBLE);
                        titleText.setText(DeliveryPromiseUtils.stripEtaPlaceholder(messageSet[1]));
                        deliveryPromiseTime.setText(DeliveryPromiseUtils
                                .formatEtaTime(messageSet[2]));
                        deliveryPromiseTime.setVisibility(View.VISIBLE);
                        // The saved order info combines message 1 with the ETA in message 2. The
                        // title shows message 1 through stripEtaPlaceholder instead.
                        checkoutViewModel.saveOrderInfo(DeliveryPromiseUtils
                                        .fillEtaPlaceholder(messageSet[1],
                                                messageSet[2]),
                                null, CheckOutFragment.class.getSimpleName());

                    } else if (messageSet[0].equals(AppConstants.PromiseDelivery.NO_PROMISE.name())) {
                        //* No Promise Section
                        clDeliveryPromise.setVisibility(View.GONE);
                    }
                } else {
                    clDeliveryPromise.setVisibility(View.GONE);
                }
            } else {
                clDeliveryPromise.setVisibility(View.GONE);
            }
        } else {
            clDeliveryPromise.setVisibility(View.GONE);

        }
    }

    private void onMenuUpdate(Event event) {
        // The event data is cast to Boolean, and only true switches the menu.
        if (event != null && !event.isAlreadyHandled() && (Boolean) event.getData()) {
            listener.onSwitchChanged(true);
        }
    }

    private void showCartMessageDialog(String message) {
        DialogHelper.showMinimumAmountDialog(getContext(), message,
                new DialogHelper.ConfirmListener() {

                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        cartHelper.updateAddressCheckout(true);
                    }
                });
    }

    public static boolean getOrderPlaced(CheckOutFragment checkOutFragment) {
        return checkOutFragment.isOrderPlaced;
    }

    /**
     * Returns -1 when onCartValidated should treat the cart as unchanged.
     */
    private int checkCartChanges(CartValidationResModel cartResult) {
        return checkoutViewModel.getReviewCartStatus(cartResult, cartItems);
    }

    private void onLocationChanged(Event event) {
        if (event != null && !event.isAlreadyHandled() && (Boolean) event.getData()) {
            showCartDropDialog(locationValidator);
        }
    }

    /**
     * A structured dialog is used only when there is a heading and a non-empty attribute list.
     * Otherwise the plain message is shown as a toast.
     */
    private void showErrorDialog(FailureResponse failureResponse) {
        if (failureResponse.getHeading() != null && failureResponse.getAttributesList() != null
                && failureResponse.getAttributesList().size() != 0) {
            // No dialog is built when the activity is missing or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Dialog dialog = new Dialog(getActivity());
            DialogHelper.showFailureDialog(dialog, failureResponse, getActivity(), (attributes, flag, list) -> {
                handleAttributeAction(attributes, flag, list);

            });
        } else {
            showShortToast(failureResponse.getMessage());
        }
    }

    public static boolean getFromPayment(CheckOutFragment checkOutFragment) {
        return checkOutFragment.isFromPayment;
    }

    /**
     * A true result marks the location as resolved and retries the payment step. A false result
     * refreshes the order-now state from the validator's store and applies the stored error
     * message, if there is one.
     */
    private void onLocationResult(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            Boolean isLocationChanged = (Boolean) event.getData();
            if (isLocationChanged) {
                isLocationResolved = true;
                tryProceedPayment();
            } else {
                if (locationValidator != null) {
                    updateOrderNowState(locationValidator.getStore());
                }
                if (!CartSpanUtils.isNullOrBlank(locationErrorMessage)) {
                    updateAdvanceOrderByType(locationErrorMessage);
                }
            }
        }
    }

    public static LocationValidator getLocationValidator(CheckOutFragment checkOutFragment) {
        return checkOutFragment.locationValidator;
    }

    /**
     * Switches the instruction block to its collapsed "saved" state. The input, counter and
     * checkbox are hidden, and the done label becomes "change".
     */
    private void showInstructionsSaved() {
        tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        prefetchedChipContainer.setVisibility(View.GONE);
        vDotted.setVisibility(View.GONE);
        etInstruction.setVisibility(View.GONE);
        ivAddInstruction.setVisibility(View.VISIBLE);
        chipContainer.setVisibility(View.VISIBLE);
        tvWeWillFollowInstruction.setVisibility(View.GONE);
        cbSaveInstructions.setChecked(true);
        tvCounter.setVisibility(View.GONE);
        tvFollowInstructions.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
        tvInstructionsDone.setVisibility(View.VISIBLE);
        cbSaveInstructions.setVisibility(View.GONE);
        tvOrderApplicable.setVisibility(View.VISIBLE);
        tvInstructionsDone.setText(ThemeResources.Companion.getInstance(App.getContext()).getString(R.string.change));
        tvAddInstructions.setVisibility(View.GONE);
        llAddInstruction.setVisibility(View.GONE);
        imgExpendedArrow.setVisibility(View.VISIBLE);

    }

    public static int getMaxItems(CheckOutFragment checkOutFragment) {
        return checkOutFragment.maxItems;
    }

    public static a getBottomSheet(CheckOutFragment checkOutFragment) {
        return checkOutFragment.bottomSheetDialog;
    }

    public static int getCartItemLimit(CheckOutFragment checkOutFragment) {
        return checkOutFragment.cartItemLimit;
    }

    /**
     * Only a retryable failure with code 400 gets the detailed alert. Every other case, including
     * a null response, gets the generic no-slot toast.
     */
    private void onSlotFailure(Event event) {
        hideProgressDialog();
        failureResponse = (FailureResponse) event.getData();
        if (isFailureRetryable
                && (failureResponse != null
                && failureResponse.getCode() == 400)) {
            showFailureAlert(failureResponse);
        } else {
            showLongToast(ThemeResources.Companion.getInstance(tvNow.getContext())
                    .getString(R.string.s_no_slot));

        }
    }

    public static void setPaymentPending(CheckOutFragment checkOutFragment, boolean isPaymentPending) {
        checkOutFragment.isPaymentPending = isPaymentPending;
    }

    /**
     * Runs only while the session has a user. Only one such dialog exists at a time, because it is
     * created only while cartDialog is null. Both buttons clear cartDialog so the next exhaustion
     * can show it again.
     */
    private void showCouponReasonDialog(CartValidationResModel result) {
        if (AppSession.getInstance().getSession().getUser() != null) {
            CouponReasons couponReasons = PrefManager.getInstance().getCouponReasons();
            String couponMessage = PrefManager.getInstance().getCouponUsageExhaustMsg();
            if (couponReasons != null && !CartSpanUtils.isNullOrBlank(couponMessage)) {
                if (PrefManager.getInstance().isCouponUsageExhausted(couponReasons, result.getCouponErrRsn()) && cartDialog == null) {
                    cartDialog = DialogHelper.createTwoButtonDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops), couponMessage, getString(R.string.review_cart), getString(R.string.dismiss), new DialogHelper.ConfirmListener() {

                        @Override
                        public void onNegativeBtnClick() {
                            cartDialog = null;
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            cartDialog = null;
                            listener.onCardSaveChanged(true);
                        }
                    });
                }
            }
        }
    }

    public static void setOrderNotes(CheckOutFragment checkOutFragment, String orderNotes) {
        checkOutFragment.orderNotesText = orderNotes;
    }

    /**
     * Stores the payment options. paymentOptionCopy is a separate PaymentOption with the same user
     * cards and the list returned by copyAvailableMethods.
     */
    private void onPaymentOptions(Event event) {
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            paymentOption = (PaymentOption) event.getData();
            if (paymentOption != null) {
                paymentOptionCopy = new PaymentOption();
                paymentOptionCopy.setUserCards(paymentOption.getUserCards());
                paymentOptionCopy.setAvailableMethods(copyAvailableMethods());
            }
            paymentMethods = paymentOption.getAvailableMethods();
            // The pay button is made clickable again once options arrive.
            tvMakePayment.setClickable(true);
            updatePayButtonState();
        }
        if (isLoggedIn) {
            showPaymentDialog(false, false);
        } else {
            isLoggedIn = false;
        }
    }

    public static void setDeliveryHandler(CheckOutFragment checkOutFragment, PayOnlineBottomSheet handler) {
        checkOutFragment.deliveryHandler = handler;
    }

    /**
     * Dispatches a checkout failure by code, in an order that matters. The two LTO-expired 409
     * types are tested before the generic 409. The AppConstants.w branch is tested before the 409
     * and 400 branches, so it wins if its value equals either code. 401, 410 and a null response
     * all fall through to handleFailure.
     */
    private void onCheckoutFailure(Event event) {
        hideCheckoutProgressDialog();
        hideLightningPayProgressDialog();
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            if (cartHelper != null) {
                // The menu is disabled on every handled failure and is enabled again only by a
                // successful validation.
                cartHelper.setMenuEnabled(false);
            }
            tvMakePayment.setClickable(true);
            FailureResponse failureResponse = (FailureResponse) event.getData();
            if (isCartLoaded) {
                isCartLoaded = false;
            }
            if (isMenuCheckoutShown) {
                showMenuCheckoutProgressDialog();
            }
            if (failureResponse != null && !CartSpanUtils.isNullOrBlank(failureResponse.getType()) &&
                    failureResponse.getCode() == 409 && (failureResponse.getType().equalsIgnoreCase("LTO_DEAL_EXPIRED_WITHOUT_NON_LTO_ITEMS")
                    || failureResponse.getType().equalsIgnoreCase("LTO_DEAL_EXPIRED_WITH_NON_LTO_ITEMS"))) {
                showReviewCartError(failureResponse.getMessage());
            } else if (failureResponse != null && failureResponse.getCode() == 411) {
                showLoyaltyErrorDialog(failureResponse.getMessage());
            } else if (failureResponse != null && failureResponse.getCode() == AppConstants.w) {
                // This branch also moves checkoutStep back to 1.
                checkoutStep = 1;
                showErrorSnackbar(failureResponse.getMessage());
            } else if (failureResponse != null && failureResponse.getCode() == 409) {
                showCartMessageDialog(failureResponse.getMessage());
            } else if (failureResponse != null && failureResponse.getCode() == 400) {
                if (failureResponse.getHeading() != null && failureResponse.getAttributesList() != null
                        && failureResponse.getAttributesList().size() != 0) {
                    showFailureAlert(failureResponse);
                } else if (checkoutStep == 6) {
                    showShortToast(failureResponse.getMessage());
                } else {
                    showErrorSnackbar(failureResponse.getMessage());
                }
            } else if (failureResponse != null && failureResponse.getCode() == 457) {
                showErrorDialog(failureResponse);
            } else if (failureResponse != null && failureResponse.getCode() == 420) {
                if (failureResponse.getHeading() != null && failureResponse.getAttributesList() != null
                        && failureResponse.getAttributesList().size() != 0) {
                    showFailureDialog(failureResponse);
                } else {
                    showErrorSnackbar(failureResponse.getMessage());
                }
            } else if (failureResponse != null && failureResponse.getCode() != 401 && failureResponse.getCode() != 410) {
                showErrorSnackbar(failureResponse.getMessage());
            } else {
                handleFailure(failureResponse);
            }
        }
    }

    public static void setReviewCartDialog(CheckOutFragment checkOutFragment, Dialog dialog) {
        checkOutFragment.reviewCartDialog = dialog;
    }

    public static void setCartDialog(CheckOutFragment checkOutFragment, Dialog dialog) {
        checkOutFragment.cartDialog = dialog;
    }

    public static void setAddressLabel(CheckOutFragment checkOutFragment, String addressLabel) {
        checkOutFragment.addressLabel = addressLabel;
    }

    public static void setLastFailure(CheckOutFragment checkOutFragment, FailureResponse failureResponse) {
        checkOutFragment.failureResponse = failureResponse;
    }

    public static void setOrderId(CheckOutFragment checkOutFragment, String orderId) {
        checkOutFragment.orderId = orderId;
    }

    /**
     * The dialog is created only while reviewCartDialog is null, so repeated validations do not
     * stack copies. The positive button clears the reference, and it notifies the listener only if
     * no order has been placed.
     */
    private void showReviewCartDialog(CartValidationResModel result) {
        if (reviewCartDialog == null) {
            reviewCartDialog = DialogHelper.createValidationCheckoutDialog(getActivity(), getString(com.pelrolia.sdk.R.string.oops), getString(R.string.review_cart_description), getString(R.string.review_cart), new DialogHelper.ConfirmListener() {

                @Override
                public void onNegativeBtnClick() {

                }

                @Override
                public void onPositiveBtnClick() {
                    DialogHelper.dismissActiveDialog();
                    reviewCartDialog = null;
                    if (!isOrderPlaced) {
                        listener.onGoGreenToggled(true);
                    }
                }
            });
        }
    }

    public static void setTimeSlotSelected(CheckOutFragment checkOutFragment, boolean isTimeSlotSelected) {
        checkOutFragment.isTimeSlotSelected = isTimeSlotSelected;
    }

    public static void setPaymentReady(CheckOutFragment checkOutFragment, boolean isPaymentReady) {
        checkOutFragment.isPaymentReady = isPaymentReady;
    }

    /**
     * Type, price and address string are passed through the fragment's arguments bundle.
     */
    public static CheckOutFragment newInstanceWithPrice(int type, float price, String addressString) {
        CheckOutFragment checkOutFragment = new CheckOutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.k, type);
        bundle.putFloat(AppConstants.m, price);
        bundle.putString(AppConstants.n, addressString);
        checkOutFragment.setArguments(bundle);
        return checkOutFragment;
    }

    public static void setOrderPlaced(CheckOutFragment checkOutFragment, boolean isOrderPlaced) {
        checkOutFragment.isOrderPlaced = isOrderPlaced;
    }

    /**
     * Type and the boolean flag are passed through the fragment's arguments bundle.
     */
    public static CheckOutFragment newInstanceWithFlag(int type, boolean from) {
        CheckOutFragment checkOutFragment = new CheckOutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.k, type);
        bundle.putBoolean(AppConstants.b, from);
        checkOutFragment.setArguments(bundle);
        return checkOutFragment;
    }

    private void showLoyaltyErrorDialog(String message) {
        DialogHelper.showOopsDialog(getContext(), message,
                new DialogHelper.ConfirmListener() {

                    @Override
                    public void onNegativeBtnClick() {

                    }

                    @Override
                    public void onPositiveBtnClick() {
                        cartHelper.updateAddressCheckout(true);
                    }
                });
    }

    public static void setFromPayment(CheckOutFragment checkOutFragment, boolean isFromPayment) {
        checkOutFragment.isFromPayment = isFromPayment;
    }

    public static void setLocationValidator(CheckOutFragment checkOutFragment, LocationValidator locationValidator) {
        checkOutFragment.locationValidator = locationValidator;
    }

    public static void setMaxItems(CheckOutFragment checkOutFragment, int maxItems) {
        checkOutFragment.maxItems = maxItems;
    }

    public static void setBottomSheet(CheckOutFragment checkOutFragment, a bottomSheetDialog) {
        checkOutFragment.bottomSheetDialog = bottomSheetDialog;
    }

    public static void setOrderPrepTimeDialog(CheckOutFragment checkOutFragment, OrderPrepTimeDialog orderPrepTimeDialog) {
        checkOutFragment.orderPrepTimeDialog = orderPrepTimeDialog;
    }

    public static void setCartItemLimit(CheckOutFragment checkOutFragment, int limit) {
        checkOutFragment.cartItemLimit = limit;
    }

    /**
     * Requests potential earning points only when the loyalty feature is enabled, the loyalty view
     * model exists, and the user is a loyalty user. "cart" is passed as the request source.
     */
    private void fetchLoyaltyPoints(CartValidationResModel cartValidateModel, List<CartTable> cartItems) {
        if (cartViewModel.isLoyaltyFeatureEnable() && loyaltyOfferViewModel != null && loyaltyOfferViewModel.isLoyaltyUser()) {
            loyaltyOfferViewModel.getPotentialEarningPoints(cartViewModel.getPotentialEarningRequest(cartValidateModel, cartItems, orderType, "cart")).j(this, event -> handlePotentialEarningEvent(event));
        }
    }

    public static void setLocationErrorMessage(CheckOutFragment checkOutFragment, String locationErrorMessage) {
        checkOutFragment.locationErrorMessage = locationErrorMessage;
    }

    public static void setSelectedSlot(CheckOutFragment checkOutFragment, String selectedSlot) {
        checkOutFragment.selectedSlot = selectedSlot;
    }

    public static void setLocationResolved(CheckOutFragment checkOutFragment, boolean isLocationResolved) {
        checkOutFragment.isLocationResolved = isLocationResolved;
    }

    /**
     * Hides the instruction helper views. The input field, the add-instructions label, its layout
     * and the arrow keep whatever state they had.
     */
    private void hideInstructionViews() {
        tvWeWillFollowInstruction.setVisibility(View.GONE);
        ivAddInstruction.setVisibility(View.GONE);
        chipContainer.setVisibility(View.GONE);
        prefetchedChipContainer.setVisibility(View.GONE);
        vDivider.setVisibility(View.GONE);
        vDotted.setVisibility(View.GONE);
        tvInstructionsDone.setVisibility(View.GONE);
        cbSaveInstructions.setVisibility(View.GONE);
        tvCounter.setVisibility(View.GONE);
        tvOrderApplicable.setVisibility(View.GONE);
        tvFollowInstructions.setVisibility(View.GONE);
    }

    /**
     * Static forwarders let other classes invoke these private methods on a given fragment.
     */
    public static void forwardMessage(CheckOutFragment checkOutFragment, String message) {
        checkOutFragment.showInstructionsFor(message);
    }

    public static void forwardRefresh(CheckOutFragment checkOutFragment) {
        checkOutFragment.proceedToPayment();
    }

    public static void forwardReload(CheckOutFragment checkOutFragment) {
        checkOutFragment.checkAdvanceSlotAttributes();
    }

    public static void forwardDeliveryPromise(CheckOutFragment checkOutFragment) {
        checkOutFragment.updateDeliveryPromise();
    }

    /**
     * Each chip's id is its list index, so the click handler finds its instruction through
     * view.getId().
     */
    private void showPrefetchedInstructions(List<Instructions> instructions) {
        prefetchedChipContainer.removeAllViews();
        if (prefetchedChipContainer != null && instructions.size() > 0) {
            for (int i = 0; i < instructions.size(); i++) {
                Chip chip = (Chip) LayoutInflater.from(prefetchedChipContainer.getContext()).
                        inflate(R.layout.layout_pre_fetched_chip, prefetchedChipContainer, false);
                chip.setId(i);
                chip.setText(instructions.get(i).getInstructionText());
                chip.setTypeface(ThemeResources.Companion.getInstance(App.getContext()).getTypeface(R.font.muli_black));
                prefetchedChipContainer.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int selectedInstructionCount = instructions.get(view.getId()).getInstructionText().length();
                        // A chip is accepted only if its text is strictly shorter than the
                        // remaining character budget. The budget then drops by the chip's length,
                        // and the chip is removed so it cannot be picked twice. For example, with
                        // 50 left, a 20-character chip is accepted and 30 remain. A 30-character
                        // chip is then refused, because 30 is not less than 30.
                        if (selectedInstructionCount < instructionCharCount) {
                            if (instructionCharCount > 0) {
                                instructionCharCount = instructionCharCount - chip.getText().length();
                            }
                            prefetchedChipContainer.removeView(view);
                            checkoutViewModel.preFetchedInstructionSelected(instructions.get(view.getId()));
                        } else {
                            Logger2.log("Note", "Cant add more instructions");
                            Toast.makeText(view.getContext(), view.getContext().getResources().
                                    getString((R.string.maximum_value_reached)), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

}
