package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.CustomOption;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.PopUpType;
import com.google.android.material.snackbar.Snackbar;
import com.hardees.uae.R;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentModes;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.config.PopUpJourneyData;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.googlepayment.PaymentDataModel;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.savedcards.SavedCard;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import app.core.common.base.shared.inappui.AuthenticationListener;
import app.core.common.base.shared.inappui.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import app.core.common.base.shared.inappui.CheckoutActionListener;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import app.core.common.base.shared.inappui.CustomOptionHandler;
import app.core.common.base.shared.inappui.Logger2;
import app.core.common.base.shared.inappui.OrderPrepTimeDialog;
import app.core.common.base.shared.inappui.PayOnlineBottomSheet;
import app.core.common.base.shared.inappui.PaymentSelectionHelper;
import app.core.common.base.shared.inappui.RoundedCornersTransform;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Checkout screen. It holds the selected payment method and card, renders the pay button and
 * saved-card view, and hosts the prep-time and pay-online sheets. It also receives auth,
 * checkout-action, go-green and checked-change callbacks.
 */
public class CheckOutFragment extends BaseFragment implements View.OnClickListener, AuthenticationListener,
        CheckoutActionListener, OptionalGoGreenViewHolder.GoGreenOptionListener, CompoundButton.OnCheckedChangeListener {

    public CustomOptionHandler customOptionHandler;
    public PaymentSelectionHelper paymentSelectionHelper;
    public PaymentDataModel paymentDataModel;
    public SavedCard selectedCard;
    public Dialog cartDropDialog;
    public Unbinder unbinder;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    public String instructionText;
    public String cartHashKey;
    @BindView(R.id.cl_make_payment)
    protected ConstraintLayout clMakePayment;
    @BindView(R.id.cl_make_payment_fast)
    protected ConstraintLayout clMakePaymentFast;
    @BindView(R.id.cl_payment_method)
    protected ConstraintLayout clPaymentMethod;
    @BindView(R.id.cl_selected_payment_option)
    ConstraintLayout clSelectedPaymentOption;
    @BindView(R.id.save_card)
    ConstraintLayout container;
    public CheckoutViewModel checkoutViewModel;
    public boolean isEditing;
    public boolean isCartLoaded;
    public CheckOutView listener;
    public List<CartTable> cartItems;
    public boolean instructionsSaved;
    public PayOnlineBottomSheet deliveryHandler;
    public List<MethodsData> paymentMethods;
    public OrderPrepTimeDialog addressHelper;
    public Store selectedStore;
    @BindView(R.id.iv_card)
    AppCompatImageView ivCard;
    @BindView(R.id.iv_card_logo)
    AppCompatImageView ivCardLogo;
    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;
    @BindView(R.id.iv_logo)
    AppCompatImageView ivLogo;
    @BindView(R.id.iv_make_payment_star)
    protected AppCompatImageView ivMakePaymentStar;
    @BindView(R.id.iv_payment)
    AppCompatImageView ivPayment;
    public String orderType;
    public String deliveryMode;
    public String currency;
    public MethodsData selectedMethod;
    public OrderPrepTime orderPrepTime;
    @BindView(R.id.ll_lightning_pay_option)
    LinearLayout llLightningPayOption;
    @BindView(R.id.lottie_card_check)
    LottieAnimationView lottieCardCheck;
    public String deliveryInstructions;
    public CartValidationResModel cartValidation;
    public Snackbar snackbar;
    public PaymentOption paymentOption;
    public boolean isCardSaved;
    @BindView(R.id.rb_card)
    AppCompatRadioButton rbCard;
    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    @BindView(R.id.rl_other_payment)
    protected RelativeLayout rlOtherPayment;
    @BindView(R.id.switchview)
    SwitchView switchView;
    @BindView(R.id.tv_card_bank_name)
    AppCompatTextView tvCardBankName;
    @BindView(R.id.tv_card_number)
    AppCompatTextView tvCardNumber;
    @BindView(R.id.tv_card_pay_terms)
    AppCompatTextView tvCardPayTerms;
    @BindView(R.id.tv_card_type)
    AppCompatTextView tvCardType;
    @BindView(R.id.tv_cl_selected_payment_option)
    AppCompatTextView tvClSelectedPaymentOption;
    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;
    @BindView(R.id.tv_make_payment_fast)
    protected AppCompatTextView tvMakePaymentFast;
    @BindView(R.id.tv_payment_name)
    AppCompatTextView tvPaymentName;
    @BindView(R.id.tv_samsung)
    AppCompatTextView tvSamsung;
    @BindView(R.id.tv_save_card)
    AppCompatTextView tvSaveCard;
    @BindView(R.id.tv_total_amount)
    protected AppCompatTextView tvTotalAmount;
    public Store selectedStore2;
    public long lastClickTime;
    public int checkoutStep;
    public String cutleryInstructions;
    public int checkoutStep2;
    public boolean isPaymentPending;
    public Queue<Boolean> pendingRequests;
    public boolean isAddressFlow;
    public int retryCount;
    public String instructionText2;
    public String cardToken;
    public HashMap<String, Integer> cardRetryCounts;
    public boolean isRefreshable;
    public Boolean isFailureRetryable;
    public boolean advanceOrderEnabled;

    /**
     * Host callbacks. The fragment calls back through the listener field, which is null-checked in
     * handleAttributeAction2 only.
     */
    public interface CheckOutView extends BaseHost {

        void goBack();

        void onAddressChanged(String action);

        void onLocationUpdated(String address, String storeId, float rating);

        void onCartValidated(boolean isCartEmpty, CartValidationResModel cartValidationResModel);

        void onAmountSelected(String tipId, float extraAmount, boolean isAddingToCart, boolean isBtnClicked);

        void onIdentifiersLoaded(String animation, List<Identifier> identifiers);

        void onCardSaved();

        void onSwitchChanged(boolean isActive);

        void onOrderPlaced(OrderInfo selectedAddressModel, boolean isRecentSeller, boolean isBillCashPayment);

        void navigateToHome();

        void termsConditionClicked();

        void onCheckoutComplete();

        void onCardSaveChanged(boolean isSaved);

        void onBackPressed();

        void showMessage(String action);

        void onGoGreenToggled(boolean isEnabled);

        void onAddressVerified(boolean isSuccess, String cause);
    }

    /**
     * selectedCard must be set before this runs, because both branches read its subscription.
     * isPaymentPending is raised before either path starts.
     */
    public final void onMakePaymentClicked() {
        isPaymentPending = true;
        // A positive max item count sends the payment through the lightning timer dialog, which
        // shows the current total text. Otherwise the token is stored and payment proceeds at
        // once.
        if (checkoutViewModel.getMaxItemCount() > 0) {
            LightningPopup ligtningPopup = checkoutViewModel.getLigtningPopup(PopUpType.PRE_PAYMENT_LOADER);
            DialogHelper.showLightningTimerDialog(tvTotalAmount.getText().toString().trim(), getActivity(), ligtningPopup,
                    checkoutViewModel.getMaxItemCount(), new DialogHelper.CouponListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onStringSelected(String message) {
                            // A card without a subscription stores an empty string rather than
                            // null.
                            CheckOutFragment.setInstructionSlot(CheckOutFragment.this,
                                    selectedCard.getSubscription() != null ? selectedCard.getSubscription().getIdentifier() : "");
                            CheckOutFragment.forwardRefresh(CheckOutFragment.this);
                        }
                    });
        } else {
            // Same token rule as the dialog path: the subscription identifier, or "" if there is
            // none.
            cardToken = selectedCard.getSubscription() != null ? selectedCard.getSubscription().getIdentifier() : "";
            proceedToPayment();
        }
    }

    @Override
    public void onAuthenticationSuccess() {
        Logger2.debug("CheckOutFragment", "onAuthenticationSuccess: ");
        // Only checkoutStep2 == 9 submits here. The lightning switch-off path sets 8, so an auth
        // success that follows it does not submit.
        if (checkoutStep2 == 9) {
            submitPayment(paymentDataModel);
        }
    }

    /**
     * Dismisses only when the dialog is attached and showing. The reference is cleared in every
     * case, so handlePrepTimeEvent can build a fresh one.
     */
    public final void dismissPrepTimeDialog() {
        if (addressHelper != null && addressHelper.isAdded() && addressHelper.isVisible()) {
            addressHelper.dismiss();
        }
        addressHelper = null;
    }

    public final void handleAddressChange(String s) {
        if (s != null && "saved_address".equals(s)) {
            updateDeliveryPromise();
        }
    }

    /**
     * Any card whose token has an entry in cardRetryCounts loses its subscription, whether the
     * stored value is 0 or 1. Both lightning toggle directions add an entry.
     */
    public final void clearCardSubscriptions() {
        if (paymentOption != null && paymentOption.getUserCards() != null && cardRetryCounts != null) {
            for (SavedCard card : paymentOption.getUserCards()) {
                if (card.getSubscription() != null && cardRetryCounts.containsKey(card.getToken())) {
                    card.setSubscription(null);
                }
            }
        }
    }

    public final void showEarningInfoPopup() {
        DialogHelper.showInfoPopup(ivEarningInfo, loyaltyOfferViewModel.getPotentialEarningPopUpDesc(), true, new LoyaltyPotentialEarningWidgetViewHolder.TermsClickListener() {
            @Override
            public void termsConditionClicked() {
                listener.termsConditionClicked();
            }
        });
    }


    public final void onOrderStatusChanged(int stage) {

    }

    public void showPayOnlinePopup(PopUpJourneyData data) {
        // The view event is logged even when a sheet is already up and no new one is shown.
        AnalyticsEvents.logPayOnlinePopup("View", "ViewedPayOnlinePopUp", selectedStore.getStoreId(), deliveryMode);
        // && binds tighter than ||, so a new sheet is made when none exists or the old one is
        // neither visible nor added.
        if (deliveryHandler == null || !deliveryHandler.isVisible() && !deliveryHandler.isAdded()) {
            deliveryHandler = PayOnlineBottomSheet.companion.create(data, new PayOnlineBottomSheet.Callback() {

                @Override
                public void onCashClicked() {
                    AnalyticsEvents.logPayOnlinePopup("Click", "ClickedOnCash", selectedStore.getStoreId(), deliveryMode);
                    // Every callback clears deliveryHandler so that the next call can create a new
                    // sheet.
                    CheckOutFragment.setDeliveryHandler(CheckOutFragment.this, null);
                    // Cash continues with null payment data. Online opens the payment dialog
                    // instead.
                    debouncePaymentData(null);
                }

                @Override
                public void onOnlineClicked() {
                    AnalyticsEvents.logPayOnlinePopup("Click", "ClickedOnOnline", selectedStore.getStoreId(), deliveryMode);
                    CheckOutFragment.setDeliveryHandler(CheckOutFragment.this, null);
                    showPaymentDialog(false, true);
                }

                @Override
                public void onCrossClicked() {
                    AnalyticsEvents.logPayOnlinePopup("Click", "ClickedOnCross", selectedStore.getStoreId(), deliveryMode);
                    CheckOutFragment.setDeliveryHandler(CheckOutFragment.this, null);
                }
            });
            deliveryHandler.show(getChildFragmentManager(), deliveryHandler.getTag());
        }
    }

    public final void placeOrder() {
        showProgressDialog();
        checkoutViewModel.loadStoreSlotsAgain();
    }

    /**
     * Null or already-handled events are ignored. Once advanceOrderEnabled is set, later events
     * return at once, so the prep-time dialog appears at most once while the flag stays true.
     */
    public final void handlePrepTimeEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            if (advanceOrderEnabled) {
                return;
            }
            orderPrepTime = (OrderPrepTime) event.getData();
            isFailureRetryable = Boolean.FALSE;
            if (addressHelper == null || (!addressHelper.isVisible() && !addressHelper.isAdded())) {
                if (orderPrepTime != null && orderPrepTime.getPrepTime() != null && orderPrepTime.getPrepTime() > 0) {
                    // The flag is raised only when a dialog is actually shown, which needs a prep
                    // time above zero and no dialog already attached.
                    advanceOrderEnabled = true;
                    addressHelper = OrderPrepTimeDialog.factory.create(checkoutViewModel.isAdvanceOrderValid(selectedStore, deliveryMode), selectedStore, deliveryMode,
                            orderPrepTime, new PrepTimeDialogListener(this));
                    addressHelper.show(getChildFragmentManager(), addressHelper.getTag());
                    return;
                }
            }
            // Dine-in with a missing or zero prep time skips the dialog. Checkout is dismissed
            // only when table numbers are enabled (== 1).
            if ((orderPrepTime == null || orderPrepTime.getPrepTime() == null || orderPrepTime.getPrepTime() <= 0)
                    && deliveryMode.equalsIgnoreCase("DINEIN")) {
                if (selectedStore != null && selectedStore.getDineInTableNoObj() != null
                        && selectedStore.getDineInTableNoObj().getEnabled() == 1) {
                    onCheckoutDismissed();
                }
            }
        }
    }

    /**
     * Nothing is restyled until payment methods have loaded. After that the pay buttons are
     * re-enabled and recoloured on every call.
     */
    public void updatePayButtonState() {
        if (paymentMethods == null) return;
        tvMakePayment.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
        tvMakePayment.setBackgroundColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorPrimary));
        tvMakePayment.setEnabled(true);
        clMakePayment.setEnabled(true);
        tvMakePaymentFast.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
        clMakePaymentFast.setBackgroundColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorPrimary));
        if (isCardSaved && !checkoutViewModel.hasPaymentMethod(paymentMethods)) {
            DialogHelper.dismissBottomSheetDialog();
        }

        MethodsData method = checkoutViewModel.selectDefaultMethod(paymentMethods, isCardSaved);
        if (method != null) {
            // The saved-payment view needs all three: an active method, a guest flag of 0 and a
            // completed one-time payment. Otherwise the user is asked to pick a mode.
            if (method.getActive() == 1
                    && PrefManager.getInstance().getGuestFlagOrDefault() == 0
                    && PrefManager.getInstance().isOneTimePaymentDone()) {
                // paymentOption must be non-null here. The first card is used only when the list
                // is non-empty and saved cards are allowed to show.
                SavedCard savedCard = paymentOption.getUserCards() != null && paymentOption.getUserCards().size() > 0 && paymentOption.isShowSavedCards() ? paymentOption.getUserCards().get(0) : null;
                showSelectedPaymentMethod(method, savedCard, true);
            } else {
                showSelectPaymentMode();
            }
        } else {
            // With no default method the button falls back to the select-mode prompt in caps.
            tvMakePayment.setAllCaps(true);
            tvMakePayment.setText(getString(R.string.select_payment_mode));
        }
    }

    @Override
    public void onGoGreenOptionSelected(int position, GoGreenOptions options) {
        if (checkoutViewModel != null) {
            checkoutViewModel.saveGoGreenOption(options, "checkout");
        }
        if (customOptionHandler != null) {
            CustomOption option = new CustomOption(position, options);
            customOptionHandler.handle(option);
        }
    }

    public void validatePrepTime() {
        CheckoutPrepTextModel prepTextModel = checkoutViewModel.getCheckoutPrepText();
        ArrayList<String> savedTypes = checkoutViewModel.getSavedTypes();
        // The prep-time flow is skipped when the store is missing, its buffer is -1, there is no
        // prep text, or the delivery mode is not among the saved types.
        if (selectedStore == null || selectedStore.getStorePrepTimeBuff() == -1 || prepTextModel == null
                || savedTypes.isEmpty() || !savedTypes.contains(deliveryMode)) {
            if (deliveryMode.equalsIgnoreCase("DINEIN") && selectedStore != null &&
                    selectedStore.getDineInTableNoObj() != null && selectedStore.getDineInTableNoObj().getEnabled() == 1) {
                onCheckoutDismissed();
                return;
            }
            if (deliveryMode.equalsIgnoreCase("DINEIN")) {
                deliveryInstructions = "";
                // selectedStore2 is not null-checked, so it must be set on the dine-in path. The
                // instructions are cleared on the field and on both stores.
                selectedStore2.setDeliveryInstructions("");
                if (selectedStore != null) {
                    selectedStore.setDeliveryInstructions("");
                }
            }
            return;
        }
        Pair<Boolean, Boolean> abFlag = checkoutViewModel.getCheckoutFlags();

        // With the first flag off, store events are observed without logging a test variant. With
        // it on, the variant is logged and events are observed only when the second flag is true.
        if (!abFlag.first) {
            observeStoreEvents();
            return;
        }

        if (abFlag.second) {
            AnalyticsEvents.logAbTestVariant("ShowTimeOnCheckout", "checkout_non_delivery_popup_show");
            observeStoreEvents();
        } else {
            AnalyticsEvents.logAbTestVariant("ShowTimeOnCheckout", "checkout_non_delivery_Don’t_Show");
        }
    }

    /**
     * Types and actions match case-insensitively. attributes and its type must be non-null, and
     * any type not listed here is ignored.
     */
    public final void handleAttributeAction2(Attributes attributes, boolean showRetry, List errors) {

        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            if (listener != null) {
                listener.showMessage(attributes.getAction());
            }
        } else if (attributes.getType().equalsIgnoreCase("CLEVER_TAP")) {
            if (attributes.getAction().equalsIgnoreCase("clevertap-notify-me")) {
                checkoutViewModel.saveDefaultAddressType();
            }
        } else if (attributes.getType().equalsIgnoreCase("API") && attributes.getAction().equalsIgnoreCase("advance-slot")) {
            rbFuture.setChecked(true);
        }
    }

    /**
     * Early return if the activity is gone or the views are unbound. Nothing is assigned before
     * that point.
     */
    public void showSelectedPaymentMethod(MethodsData method, SavedCard savedCard, boolean isEdit) {
        if (!isPaymentMethodValid(method)) {
            showSelectPaymentMode();
            return;
        }
        if (getActivity() == null || method == null || clPaymentMethod == null)
            return;
        selectedMethod = method;
        selectedCard = savedCard;
        clPaymentMethod.setVisibility(View.VISIBLE);
        tvMakePayment.setVisibility(View.GONE);
        ivMakePaymentStar.setVisibility(View.GONE);
        clMakePayment.setVisibility(View.VISIBLE);
        // Defaults to the method's own id and name. The single-mode branch below may replace both
        // with a payment mode's id and a combined label.
        checkoutStep = method.getId();
        cartHashKey = method.getName();
        isEditing = isEdit;
        instructionText = null;
        // The card layout is used only for the card-payment id with a saved card. Only then does
        // instructionText hold the card token.
        if (method.getId() == PrefManager.getInstance().getCardPaymentId() && savedCard != null) {
            instructionText = savedCard.getToken();
            clSelectedPaymentOption.setVisibility(View.GONE);
            tvClSelectedPaymentOption.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // The 170 dp height is converted to pixels for the current density.
            container.getLayoutParams().height = AppUtils.scaleByDensity(170);
            tvSaveCard.setVisibility(View.VISIBLE);
            rlOtherPayment.setVisibility(View.GONE);
            rbCard.setVisibility(View.GONE);
            lottieCardCheck.setVisibility(View.GONE);
            tvCardBankName.setText(savedCard.getIssuerName());
            if (!CartSpanUtils.isNullOrBlank(savedCard.getCardNo())) {
                // Shows the last four characters: a card number ending "1234" gives "1234", and
                // tvSamsung shows "XX 1234".
                tvCardNumber.setText(savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));
            }
            String cardType = savedCard.getType().toLowerCase();
            if (!CartSpanUtils.isNullOrBlank(cardType)) {
                // The type is capitalised and followed by the card label: "VISA" gives "Visa" plus
                // the localised card string.
                tvCardType.setText(String.format("%s %s", cardType.substring(0, 1).toUpperCase() + cardType.substring(1), ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.card)));
                tvCardType.setVisibility(View.VISIBLE);
            } else {
                tvCardType.setVisibility(View.INVISIBLE);
            }
            if (!CartSpanUtils.isNullOrBlank(savedCard.getBrand())) {
                ivCardLogo.setVisibility(View.VISIBLE);
                new GlideWrapper.ImageLoadOptions()
                        .setView(ivCardLogo)
                        .setImageName(String.format(PrefManager.getInstance().getHomeImage() + "py_card_icon_%s.png", savedCard.getBrand().toLowerCase()))
                        .setUrl(String.format(PrefManager.getInstance().getHomeImage() + "py_card_icon_%s.png", savedCard.getBrand().toLowerCase()))
                        .setUseCache(false)
                        .into(ivCardLogo);
                ivCard.setVisibility(View.VISIBLE);
                new GlideWrapper.ImageLoadOptions()
                        .setView(ivCard)
                        .setImageName(String.format(PrefManager.getInstance().getHomeImage() + "py_card_bg_%s.png", savedCard.getBrand().toLowerCase()))
                        .setUrl(String.format(PrefManager.getInstance().getHomeImage() + "py_card_bg_%s.png", savedCard.getBrand().toLowerCase()))
                        .setError(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.card_small_bg))
                        .setPlaceholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.card_small_bg))
                        .setUseCache(false)
                        .setTransformation(new RoundedCornersTransform(45))
                        .into(ivCard);
            } else {
                ivCardLogo.setVisibility(View.GONE);
                ivCard.setVisibility(View.GONE);
            }
            if (savedCard.getSubscription() != null) {
                cardToken = savedCard.getSubscription().getIdentifier();
            }
            tvSamsung.setText("XX " + savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));
            // The lightning switch shows only for pickup-only checkout when lightning is not
            // blocked for the whole payment option.
            if (checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked()) {
                // Per-card default: on when next-pay is 1, or when next-pay is 0 and the card is
                // not blocked. Off for a blocked card or any other next-pay value. setChecked runs
                // only when the state differs.
                if (savedCard.getEnableLightningPayInNextPay() == 1) {
                    switchView.setVisibility(View.VISIBLE);
                    if (!switchView.e()) {
                        switchView.setChecked(true);
                    }
                } else if (savedCard.getEnableLightningPayInNextPay() == 0) {
                    if (savedCard.getIsLightningBlocked() == 0) {
                        switchView.setVisibility(View.VISIBLE);
                        if (!switchView.e()) {
                            switchView.setChecked(true);
                        }
                    } else {
                        switchView.setVisibility(View.VISIBLE);
                        if (switchView.e()) {
                            switchView.setChecked(false);
                        }
                    }
                } else {
                    switchView.setVisibility(View.VISIBLE);
                    if (switchView.e()) {
                        switchView.setChecked(false);
                    }
                }
                // Set after the state sync above, so the sync on this call does not go through
                // this card's handler.
                switchView.setOnCheckedChangeListener((view, isChecked) -> onLightningSwitchChanged(savedCard, view, isChecked));
                tvCardPayTerms.setVisibility(View.VISIBLE);
                tvCardPayTerms.setText(PrefManager.getInstance().getLightningPayTerms2());
                tvCardPayTerms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The terms link forwards the current time slot to the host.
                        listener.onAddressChanged(checkoutViewModel.getTimeSlot());
                    }
                });
            } else {
                // Without lightning the option row stays INVISIBLE, so it still takes up layout
                // space.
                llLightningPayOption.setVisibility(View.INVISIBLE);
                switchView.setVisibility(View.INVISIBLE);
                tvCardPayTerms.setVisibility(View.GONE);
            }
        } else {
            clMakePayment.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            tvSaveCard.setVisibility(View.GONE);
            rlOtherPayment.setVisibility(View.GONE);
            tvCardPayTerms.setVisibility(View.GONE);
            clSelectedPaymentOption.setVisibility(View.VISIBLE);
            tvClSelectedPaymentOption.setVisibility(View.GONE);
            // In this branch, a mode marked default, or the only mode, sets checkoutStep and the
            // "Method - Mode" label. If several modes are marked default, the last one wins.
            if (method.getId() == checkoutViewModel.getMaxOrderCount()) {
                if (method.getPaymentModes() != null && method.getPaymentModes().size() > 0) {
                    for (PaymentModes paymentModes : method.getPaymentModes()) {
                        if (paymentModes.getDefaultPayment() == 1 || (method.getPaymentModes().size() == 1)) {
                            checkoutStep = paymentModes.getId();
                            cartHashKey = String.format("%s - %s", AppUtils.getPaymentMethodName(method.getName()), AppUtils.getPaymentMethodName(paymentModes.getName()));
                            tvSamsung.setText(AppUtils.getShortPaymentMethod(method.getName()));
                            tvPaymentName.setText(AppUtils.getPaymentMethodName(method.getName()));
                            loadPaymentMethodImage(ivPayment, method.getName().toLowerCase());
                            loadPaymentMethodImage(ivLogo, method.getName().toLowerCase());
                        }
                    }
                } else {
                    tvSamsung.setText(AppUtils.getPaymentMethodName(method.getName()));
                }
            } else {
                if (AppUtils.getPaymentMethodName(method.getName()) != null) {
                    tvPaymentName.setText(AppUtils.getPaymentMethodName(method.getName()));
                    tvSamsung.setText(AppUtils.getShortPaymentMethod(method.getName()));
                }
                if (!CartSpanUtils.isNullOrBlank(method.getName())) {
                    loadPaymentMethodImage(ivPayment, method.getName().toLowerCase());
                }
            }
        }
        // The logo loads on every path where the method name is not blank, including the card
        // path.
        if (!CartSpanUtils.isNullOrBlank(method.getName())) {
            loadPaymentMethodImage(ivLogo, method.getName().toLowerCase());
        }
        updateSavingsVisibility();
    }

    public final void sendCartValidation() {
        // This is one-shot: isRefreshable is cleared before saving, so repeated calls save nothing
        // until the flag is set again.
        if (isRefreshable && cartItems != null && cartValidation != null) {
            isRefreshable = false;
            checkoutViewModel.saveCart(cartItems, cartValidation, orderType, cartHashKey);
        }
    }

    /**
     * cardRetryCounts must be non-null. The entry it gets marks the card as toggled, which
     * clearCardSubscriptions relies on.
     */
    public final void onLightningSwitchChanged(SavedCard savedCard, SwitchView view, boolean isChecked) {
        AnalyticsEvents.logLightningPayToggle(isChecked, "Checkout");
        if (isChecked) {
            cardRetryCounts.put(savedCard.getToken(), 0);
            showLightningPopup("SelectedCard", null, false, null);
        } else {
            showProgressDialog();
            // Turning the switch off stores 1, sets step 8 and reloads saved cards behind a
            // progress dialog. Turning it on stores 0 and shows the lightning popup.
            cardRetryCounts.put(savedCard.getToken(), 1);
            checkoutStep2 = 8;
            checkoutViewModel.loadSavedCards(0, savedCard.getToken());
        }
    }
}
