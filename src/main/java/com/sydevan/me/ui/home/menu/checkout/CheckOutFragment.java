package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenItemAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.DialogHelper;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.hardees.uae.R;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import app.shared.CartItem;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.AdvanceOrderServiceStatus;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.googlepayment.PaymentDataModel;
import com.sydevan.me.data.model.LocationValidator;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import app.client.mobile.shared.modules.inappui.OrderPrepTimeDialog;
import app.shared.CartMessageViewModel;
import app.shared.PayOnlineBottomSheet;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import app.shared.CustomOptionHandler;
import t.tc.mtm.slky.cegcp.inappui.CartViewModel;
import app.shared.OrderStatusCallback;
import app.shared.AuthenticationListener;

import vn.luongvo.widget.iosswitchview.SwitchView;
import android.os.Bundle;
import android.widget.Toast;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.CartSpanUtils;
import com.google.android.material.chip.Chip;
import com.sydevan.me.data.model.CouponReasons;
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings;
import t.tc.mtm.slky.cegcp.inappui.DeliveryPromiseUtils;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.GlideWrapper;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.ato_bsp.NoonpayRetryData;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.UserModel;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import com.sydevan.me.util.PopUpType;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.FutureOrderSheet;
import app.shared.NetworkUtils;
import app.shared.ResourceHelper;
import t.tc.mtm.slky.cegcp.inappui.FutureOrderSlotSheet;
import android.util.Pair;
import com.sydevan.me.ui.home.menu.CustomOption;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.data.model.PaymentModes;
import com.torlevex.api.model.config.CheckoutPrepTextModel;
import com.torlevex.api.model.config.PopUpJourneyData;
import java.util.ArrayList;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import android.content.Context;
import app.shared.Logger;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import butterknife.ButterKnife;
import com.sydevan.me.data.model.DineInTableNo;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import java.util.Optional;
import org.json.JSONObject;
import androidx.lifecycle.Observer;
import com.google.gson.Gson;
import android.graphics.Color;
import butterknife.OnClick;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.CheckoutViewsModel;
import com.sydevan.me.data.cartModel.FreeItems;
import java.util.Objects;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import app.shared.GooglePayJson;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import androidx.lifecycle.ViewModelProvider;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.otp.OtpResponseData;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.core.main.shared.common.internal.CheckoutRepository;
import t.tc.mtm.slky.cegcp.inappui.CheckoutRepositoryFactory;
import app.shared.FirestoreOrderPoller;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;
import com.pelrolia.sdk.common.LoyaltyUtils;
import java.util.Locale;

public class CheckOutFragment extends BaseFragment implements View.OnClickListener, AuthenticationListener,
        OrderStatusCallback, OptionalGoGreenViewHolder.OptionalGoGreenListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Callbacks into the host activity; onAttach throws IllegalStateException when the context
     * does not implement this interface. Several methods are called from places their names do not
     * suggest, so the notes on each one record which code in this fragment calls it and with what
     * arguments, which is what a maintainer needs before changing a call.
     */
    public interface CheckOutView extends BaseHost {
        /**
         * Called from the showReviewCartError dialog's positive button, which onCheckoutFailure
         * opens for the two LTO-expired 409 failure types.
         */
        void navigateToHome();

        /**
         * Called from the terms link of the loyalty info popups, both the one opened by
         * showEarningInfoPopup and the one wired in showPotentialEarning.
         */
        void termsConditionClicked();

        /**
         * Called by the cart-drop dialog's positive button after it has saved the validator's
         * version and cleared the cart table.
         */
        void goBack();

        /**
         * Receives the action text of a REDIRECTION attribute in handleAttributeAction2; it is not
         * called elsewhere in this fragment.
         */
        void showMessage(String message);

        /**
         * Called with true after each successful validation, by both onCartValidated(Event) and
         * handleCartValidation, but only while the Future radio button is unchecked, so a Future
         * order never reports its validation here.
         */
        void onCartValidated(boolean isValid, CartValidationResModel cartValidationResModel);

        /**
         * Reached from finishOrder only when its fromNoonPay argument is true, and then always
         * with removeAll and showFeedback both true.
         */
        void onOrderPlaced(OrderInfo orderInfo, boolean removeAll, boolean showFeedback);

        /**
         * Called when the observed cart item list arrives empty, after the checkout, generic and
         * menu progress dialogs have all been hidden.
         */
        void onCardSaved();

        /**
         * Called with true by the coupon-exhausted dialog's positive button and after a validation
         * shows free items were added; with false by the back icon and by the timer dialog's
         * edit-items option.
         */
        void onCardSaveChanged(boolean saved);

        /**
         * The tv_change tap calls it with true and a null message, right after setting
         * cartHelper's menu loading flag.
         */
        void onAddressVerified(boolean verified, String message);

        /**
         * Receives the lightning-pay FAQ id when the card terms link under a saved card is tapped
         * in showSelectedPaymentMethod.
         */
        void onAddressChanged(String faqId);

        /**
         * Receives the redirection URL, the placed order's id and orderAmount from
         * openNoonpayRedirect.
         */
        void onLocationUpdated(String paymentUrl, String orderId, float amount);

        /**
         * finishOrder passes the placed order id, orderAmount, true and false here for every
         * completion that is not a redirect.
         */
        void onAmountSelected(String orderId, float amount, boolean isFromCheckout, boolean isStoreDineInSelected);

        /**
         * Called right after onCardSaveChanged(true) when a validation reports free items while
         * freeItemsAdded is set.
         */
        void onCheckoutComplete();

        /**
         * Called with true by the showReviewCartDialog positive button, unless isOrderPlaced is
         * set at that moment.
         */
        void onGoGreenToggled(boolean enabled);

        /**
         * Receives a REDIRECTION attribute's action and the list that was passed to
         * handleAttributeAction.
         */
        void onIdentifiersLoaded(String action, List<FailureIdentifier> cartTables);

        /**
         * Called with true when the price-config-changed event carries true; false events are
         * ignored.
         */
        void onSwitchChanged(boolean checked);

        /**
         * Called by saveInstructionsAndCart after instructions are saved, and only when the cart
         * has at least one line.
         */
        void onBackPressed();

        /**
         * Receives the lightning-pay FAQ id when the payment options sheet reports onCancel.
         */
        void onChangeAddressRequested(String faqId);
    }
    /**
     * Static, so one value is shared by every instance of this fragment for the life of the
     * process. showSavedAddress and applyAddress fill it with a store or address id; it is then
     * the first argument to loadPaymentOption and retryOrder, and submitPayment passes it in the
     * orderType slot of buildCheckoutRequest.
     */
    public static String pendingOrderId = "";
    /**
     * Last failure kept for later steps: onFailureTouch posts it again, and
     * checkAdvanceSlotAttributes, showOrderNoteDialog, onSlotFailure and onAdvanceOrderResponse
     * read its code, note and attributes.
     */
    public FailureResponse failureResponse;
    /**
     * Activity-scoped handler that receives a CustomOption with the position and options for each
     * go-green tap.
     */
    public CustomOptionHandler checkoutPresenter;
    /**
     * Activity-scoped; onCartValidated(Event) hands it the validation's category text when that
     * text is not blank.
     */
    public CartMessageViewModel presenter;
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Set by showSavedAddress to the service name (DELIVERY, STORE, CARHOP, DINEIN or DRIVETHRU)
     * and sent as the second argument of every loadPaymentOption call.
     */
    public String cartId;
    /**
     * Layout params of clInstructionContainer, captured by initInstructionView; renderInstructions
     * changes their height and sets them back, so it needs initInstructionView to have run first.
     */
    public ViewGroup.LayoutParams layoutParams;
    /**
     * Taken from the FIRESTORE_ENABLE argument and then overwritten by each cart validation. While
     * true and orderId is still null, submitPayment refuses to place the order and shows a retry
     * snackbar.
     */
    public boolean firestoreEnabled;
    /**
     * Last successful order answer, kept by handleCheckoutResult; onRedirectionUrl,
     * onCheckoutComplete and onRetry work from it.
     */
    public Data checkoutData;
    /**
     * Payment data given to the latest submitPayment call, null for payments without wallet data;
     * onAuthenticationSuccess submits it again.
     */
    public PaymentDataModel paymentDataModel;
    /**
     * Saved card shown in the pay bar, set by showSelectedPaymentMethod; its token, subscription
     * and lightning flags drive the lightning-pay paths.
     */
    public SavedCard selectedCard;
    public GoGreenItemAdapter goGreenAdapter;
    /**
     * First visible go-green position, updated on every scroll; the left arrow scrolls to the
     * position just before it.
     */
    public int firstVisibleGoGreenPosition;
    /**
     * Last visible go-green position, updated on every scroll; the right arrow scrolls to the
     * position just after it.
     */
    public int goGreenIndex;
    /**
     * While true, checking Order Now does not start a cart validation in onCheckedChanged.
     */
    public boolean isAdvanceOrderBlocked;
    /**
     * Dialog from showCartDropDialog, opened when the menu-changed event carries true.
     */
    public Dialog cartDropDialog;
    /**
     * Message view inside clDeliveryPromise, looked up in setupViewModelAndObservers; it stays
     * null if that container was not bound.
     */
    public AppCompatTextView titleText;
    /**
     * Activity-scoped, so its potential-earning response and cart validation are shared with other
     * screens of the same activity.
     */
    public CartViewModel cartViewModel;
    /**
     * ETA view inside clDeliveryPromise, looked up together with titleText.
     */
    public AppCompatTextView deliveryPromiseTime;
    public Unbinder unbinder;
    /**
     * Created once by showPickupTimeError and kept afterwards, so later calls do not build another
     * dialog.
     */
    public Dialog pickupTimeDialog;
    /**
     * Built directly rather than through a ViewModelProvider, so each setupViewModelAndObservers
     * call makes a new instance and no ViewModelStore keeps it across configuration changes.
     */
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    /**
     * Token of the saved card when the card method is chosen, otherwise null; submitPayment passes
     * it in buildCheckoutRequest's gateway slot and to saveSelectedPayment.
     */
    public String instructionText;
    public boolean isRedeemable;
    /**
     * Holds the chosen payment method's name, or a "method - mode" label, set by
     * showSelectedPaymentMethod and handleAttributeAction; it is not the cart hash, which lives in
     * cartHelper's checkout views.
     */
    public String cartHashKey;

    /**
     * Contactless checkbox; updateContactlessVisibility shows it when payments are enabled and
     * lets it be clicked only when coupons are enabled.
     */
    @BindView(R.id.cb_contactless_delivery)
    protected AppCompatCheckBox cbContactlessDelivery;
    @BindView(R.id.cb_cutlery)
    CheckBox cbCutlery;
    @BindView(R.id.cb_ketchup)
    CheckBox cbKetchup;
    @BindView(R.id.cb_save_instructions)
    AppCompatCheckBox cbSaveInstructions;
    /**
     * Holds the user's instruction chips followed by the itInstruction input row, which
     * renderInstructionChips always adds back last.
     */
    @BindView(R.id.chip_container)
    ChipGroup chipContainer;
    @BindView(R.id.cl_address_detail)
    protected ConstraintLayout clAddressDetail;
    @BindView(R.id.cl_advance_order)
    ConstraintLayout clAdvanceOrder;
    @BindView(R.id.cl_amount)
    ConstraintLayout clAmount;

    @BindView(R.id.cl_bottom_view)
    protected ConstraintLayout clBottomView;
    @BindView(R.id.cl_checkout_container)
    ConstraintLayout clCheckoutContainer;
    @BindView(R.id.cl_delivery_instructions)
    protected ConstraintLayout clDeliveryInstructions;
    @BindView(R.id.cl_delivery_promise)
    ConstraintLayout clDeliveryPromise;
    @BindView(R.id.cl_go_green)
    ConstraintLayout clGoGreen;
    @BindView(R.id.cl_instruction_container)
    ConstraintLayout clInstructionContainer;
    @BindView(R.id.cl_make_payment)
    protected ConstraintLayout clMakePayment;
    @BindView(R.id.cl_make_payment_fast)
    protected ConstraintLayout clMakePaymentFast;
    @BindView(R.id.cl_payment_method)
    protected ConstraintLayout clPaymentMethod;
    @BindView(R.id.cl_potential_earning)
    ConstraintLayout clPotential_Earning;
    /**
     * Bound with an id from a library's R class rather than the app's own.
     */
    @BindView(com.pelrolia.sdk.R.id.cl_potential_earning_container)
    ConstraintLayout clPotential_Earning_container;
    @BindView(R.id.cl_proceed_button_view)
    protected ConstraintLayout clProccedButtonView;
    @BindView(R.id.cl_selected_payment_option)
    ConstraintLayout clSelectedPaymentOption;
    @BindView(R.id.cl_table_number)
    protected ConstraintLayout clTableNumber;
    /**
     * Saved-card panel; showSelectedPaymentMethod shows it for the card method and sets its height
     * to 170 scaled by density.
     */
    @BindView(R.id.save_card)
    ConstraintLayout container;
    /**
     * Fragment-scoped view model behind most requests here; it is created in
     * setupViewModelAndObservers, so it is null before onViewCreated.
     */
    public CheckoutViewModel checkoutViewModel;
    /**
     * Passed to saveSelectedPayment and, as reuse, to placeOrder; showSelectedPaymentMethod copies
     * its isEdit argument here.
     */
    public boolean isEditing;
    public boolean isAddressFlow;
    /**
     * The activity-scoped MenuViewModel; it holds the checkout and saved addresses, the order
     * type, the checkout views (amounts, VAT, cart hash) and the menu flags.
     */
    public MenuViewModel cartHelper;
    /**
     * Result of the last validateLocation call that returned a store.
     */
    public LocationValidator locationValidator;
    @BindView(R.id.et_instruction)
    AppCompatEditText etInstruction;
    public CheckOutView listener;
    /**
     * validateLocation stores the address sub type here (such as DELIVERY or STORE), which
     * onLocationResult hands to updateAdvanceOrderByType when the location is not usable.
     */
    public String locationErrorMessage;
    @BindView(R.id.fl_go_green)
    FlexboxLayout flGoGreen;
    /**
     * Current cart lines, set by updateCartItems; submitCartOrder and tryProceedPayment return
     * early while it is null.
     */
    public List<CartItem> cartItems;
    /**
     * True while a cart validation request is in flight: submitCartOrder sets it, and validation
     * results and failures clear it.
     */
    public boolean isCartLoaded;
    /**
     * Pay-online sheet; each of its buttons clears this reference before acting, and onDestroyView
     * clears it too.
     */
    public PayOnlineBottomSheet deliveryHandler;
    /**
     * Available payment methods, null until payment options first load; the pay taps load options
     * first while it is null or empty.
     */
    public List<MethodsData> paymentMethods;
    /**
     * Set when tryProceedPayment finds the session's payment-state flag raised; no validation
     * starts in that case.
     */
    public boolean isAdvanceOrderEnabled;
    /**
     * Prep-time dialog shown by handlePrepTimeEvent; dismissPrepTimeDialog dismisses it and sets
     * this to null.
     */
    public OrderPrepTimeDialog addressHelper;
    /**
     * Coupon-exhausted dialog; it is non-null while one exists, which stops showCouponReasonDialog
     * from opening another.
     */
    public Dialog cartDialog;
    /**
     * Store of a pickup, dine-in or drive-thru address, set by showSavedAddress; validateLocation
     * copies online state, table settings and the prep buffer onto it.
     */
    public Store selectedStore;
    @BindView(R.id.img_down_arrow)
    AppCompatImageView imgDownArrow;
    @BindView(R.id.img_expended_arrow)
    AppCompatImageView imgExpendedArrow;
    @BindView(R.id.lt_instruction)
    LinearLayout itInstruction;
    @BindView(R.id.iv_add_instruction)
    AppCompatImageView ivAddInstruction;
    @BindView(R.id.iv_address_image)
    AppCompatImageView ivAddressImage;
    @BindView(R.id.iv_address_type)
    protected AppCompatImageView ivAddressType;
    @BindView(R.id.iv_arrow)
    AppCompatImageView ivArrow;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.iv_card)
    AppCompatImageView ivCard;
    @BindView(R.id.iv_card_logo)
    AppCompatImageView ivCardLogo;
    @BindView(R.id.iv_down_arrow)
    AppCompatImageView ivDownArrow;
    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;
    @BindView(R.id.iv_logo)
    AppCompatImageView ivLogo;
    @BindView(R.id.iv_lottie)
    LottieAnimationView ivLottie;
    @BindView(R.id.iv_make_payment_star)
    protected AppCompatImageView ivMakePaymentStar;
    @BindView(R.id.iv_next_arrow)
    AppCompatImageView ivNextArrow;
    @BindView(R.id.iv_optional_lottie)
    LottieAnimationView ivOptionalLottie;
    @BindView(R.id.iv_payment)
    AppCompatImageView ivPayment;

    @BindView(R.id.iv_subtype_image)
    protected AppCompatImageView ivSubtypeImage;
    /**
     * Order kind: DELIVERY, PICKUP, DINEIN or DRIVETHRU from showSavedAddress, replaced by
     * cartHelper.getOrderType() on each submitCartOrder.
     */
    public String orderType;
    /**
     * Service kind used for prep time, advance slots and the pay-online popup: DELIVERY, STORE,
     * CARHOP, DINEIN or DRIVETHRU.
     */
    public String deliveryMode;
    public String addressLabel;
    public String currency;
    /**
     * Payment method shown in the pay bar; launchGooglePay reads its type and merchant id, and
     * onLightningPayEnabled passes it to the popup.
     */
    public MethodsData selectedMethod;
    /**
     * Last prep time taken by handlePrepTimeEvent.
     */
    public OrderPrepTime orderPrepTime;
    @BindView(R.id.left_navigation)
    ImageView leftNavigationIcon;

    @BindView(R.id.ll_add_instruction)
    LinearLayout llAddInstruction;
    @BindView(R.id.ll_amount_detail)
    ConstraintLayout llAmountDetail;
    @BindView(R.id.ll_amount_detail_items)
    protected LinearLayout llAmountDetailItems;
    @BindView(R.id.ll_item_info)
    ConstraintLayout llItemInfo;
    @BindView(R.id.ll_lightning_pay_option)
    LinearLayout llLightningPayOption;
    @BindView(R.id.lottie_card_check)
    LottieAnimationView lottieCardCheck;

    /**
     * Store's delivery instructions from showSavedAddress; for dine-in this is the table number
     * that submitPayment parses into tableNo.
     */
    public String deliveryInstructions;

    public int orderCount;

    /**
     * Latest cart validation, first read from CartViewModel and then replaced by each validation
     * event.
     */
    public CartValidationResModel cartValidation;

    public Snackbar snackbar;
    /**
     * Payment options from the last onPaymentOptions event; the sheet, the lightning checks and
     * updatePayButtonState all read it.
     */
    public PaymentOption paymentOption;
    public SavedCard savedCard;
    public PaymentOption paymentOption2;
    @BindView(R.id.prefetched_chip_container)
    ChipGroup prefetchedChipContainer;
    /**
     * Set by readArguments from the reorder mode: true when the mode is neither 0 nor 3. It then
     * chooses between the saved and the checkout address, picks the address id field in
     * applyAddress, and enables the order-limit check in handleCartValidation.
     */
    public boolean isCardSaved;
    /**
     * Read only by the order-limit check in onCartValidated(Event) and the checkout-mode test in
     * showCheckoutDialog.
     */
    public boolean isFromCart;
    public boolean isPaymentReady;
    @BindView(R.id.rb_card)
    AppCompatRadioButton rbCard;
    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    @BindView(R.id.rb_now)
    protected RadioButton rbNow;
    @BindView(R.id.rb_payment)
    RadioButton rbPayment;
    @BindView(R.id.rv_options)
    RecyclerView recyclerView;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.right_navigation)
    ImageView rightNavigationIcon;
    @BindView(R.id.rl_address)
    ConstraintLayout rlAddress;

    @BindView(R.id.rl_cutlery)
    RelativeLayout rlCutlery;
    @BindView(R.id.rl_ketchup)
    RelativeLayout rlKetchup;
    @BindView(R.id.rl_other_payment)
    protected RelativeLayout rlOtherPayment;
    @BindView(R.id.rl_user_info)
    ConstraintLayout rlUserInfo;
    @BindView(R.id.switchview)
    SwitchView switchView;
    /**
     * Wallet client created in onViewCreated; launchGooglePay asks it for payment data.
     */
    public PaymentsClient paymentsClient;
    /**
     * Listener for failure dialog buttons; it forwards each tapped attribute to
     * handleAttributeAction.
     */
    public DialogHelper.AttributesListener callback;
    @BindView(com.solmeno.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.total_savings_layout)
    View totalSavingsLayout;


    @BindView(R.id.tv_ab_test_msg)
    AppCompatTextView tvABTestMsg;
    @BindView(R.id.tv_add_instructions)
    AppCompatTextView tvAddInstructions;
    @BindView(R.id.tv_address)
    protected AppCompatTextView tvAddress;
    @BindView(R.id.tv_address_label)
    protected AppCompatTextView tvAddressLabel;
    @BindView(R.id.tv_address_tag)
    protected AppCompatTextView tvAddressTag;
    @BindView(R.id.tv_address_type)
    protected AppCompatTextView tvAddressType;
    @BindView(R.id.tv_amount_paid)
    protected AppCompatTextView tvAmountPaid;
    @BindView(R.id.tv_card_bank_name)
    AppCompatTextView tvCardBankName;
    @BindView(R.id.tv_card_number)
    AppCompatTextView tvCardNumber;
    @BindView(R.id.tv_card_pay_terms)
    AppCompatTextView tvCardPayTerms;
    @BindView(R.id.tv_card_type)
    AppCompatTextView tvCardType;
    @BindView(R.id.tv_change)
    AppCompatTextView tvChange;
    @BindView(R.id.tv_cl_selected_payment_option)
    AppCompatTextView tvClSelectedPaymentOption;
    @BindView(R.id.tv_count)
    AppCompatTextView tvCount;
    @BindView(R.id.tv_counter)
    AppCompatTextView tvCounter;
    @BindView(R.id.tv_we_will_deliver_order_here)
    protected AppCompatTextView tvDeliverOrderOnTableMsg;
    @BindView(R.id.tv_delivery_instruction)
    protected AppCompatTextView tvDeliveryInstruction;
    @BindView(R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.tv_detail)
    protected AppCompatTextView tvDetail;
    @BindView(R.id.tv_edit)
    protected AppCompatTextView tvEdit;
    @BindView(R.id.tv_edit_instructions)
    AppCompatTextView tvEditInstructions;
    @BindView(R.id.tv_edit_tbl_number)
    protected AppCompatTextView tvEditTableNumber;
    @BindView(R.id.tv_follow_instructions)
    AppCompatTextView tvFollowInstructions;
    @BindView(R.id.tv_future)
    AppCompatTextView tvFuture;
    @BindView(R.id.tv_instructions_done)
    AppCompatTextView tvInstructionsDone;
    @BindView(R.id.tv_label_table_number_section)
    protected AppCompatTextView tvLabelTableNumberSection;
    @BindView(R.id.tv_landmark)
    AppCompatTextView tvLandmark;
    @BindView(R.id.tv_loyalty_earning_not_applicable)
    AppCompatTextView tvLoyaltyEarningNotApplicable;
    @BindView(R.id.tv_make_payment)
    protected AppCompatTextView tvMakePayment;
    @BindView(R.id.tv_make_payment_fast)
    protected AppCompatTextView tvMakePaymentFast;
    @BindView(R.id.tv_make_payment_price)
    protected AppCompatTextView tvMakePaymentPrice;
    @BindView(R.id.tv_make_payment_price_strike)
    protected AppCompatTextView tvMakePaymentPriceStrike;
    @BindView(R.id.tv_name)
    protected AppCompatTextView tvName;
    @BindView(R.id.tv_now)
    protected AppCompatTextView tvNow;
    @BindView(R.id.tv_now_deactive_label)
    AppCompatTextView tvNowDeactiveLabel;
    @BindView(R.id.tv_number)
    protected AppCompatTextView tvNumber;
    @BindView(R.id.tv_optional_description)
    AppCompatTextView tvOptionalDescription;
    @BindView(R.id.tv_optional_title)
    AppCompatTextView tvOptionalTitle;
    @BindView(R.id.tv_order_applicable)
    AppCompatTextView tvOrderApplicable;
    @BindView(R.id.tv_pay_mode_selected)
    AppCompatTextView tvPayModeSelected;
    @BindView(R.id.tv_pay_mode_selected_small)
    AppCompatTextView tvPaySelectedSmall;
    @BindView(R.id.tv_pay_using)
    AppCompatTextView tvPayUsing;
    @BindView(R.id.tv_payment_method)
    AppCompatTextView tvPaymentMethod;
    @BindView(R.id.tv_payment_name)
    AppCompatTextView tvPaymentName;
    @BindView(R.id.tv_pickup_address)
    AppCompatTextView tvPickupAddress;
    @BindView(R.id.tv_point)
    AppCompatTextView tvPoint;
    @BindView(R.id.tv_proceed_table_number)
    protected AppCompatTextView tvProceedForTableNumber;
    @BindView(R.id.tv_samsung)
    AppCompatTextView tvSamsung;
    @BindView(R.id.tv_save_card)
    AppCompatTextView tvSaveCard;
    @BindView(R.id.tv_select_time_label)
    AppCompatTextView tvSelectTimeLabel;
    @BindView(R.id.tv_stars)
    AppCompatTextView tvStars;
    @BindView(R.id.tv_store_name)
    protected AppCompatTextView tvStoreName;
    @BindView(R.id.tv_subtype_label)
    protected AppCompatTextView tvSubtypeLabel;
    @BindView(R.id.tv_table_number)
    protected AppCompatTextView tvTableNumber;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tv_total_amount)
    protected AppCompatTextView tvTotalAmount;
    @BindView(R.id.tv_total_items)
    protected AppCompatTextView tvTotalItems;
    @BindView(R.id.tv_we_will_follow_instruction)
    AppCompatTextView tvWeWillFollowInstruction;
    /**
     * Order-status poller created by subscribeFirestore; handleCheckoutResult,
     * handleCartValidation and handleNoonpayRetry start, retry or cancel it, and onDestroyView
     * detaches it.
     */
    public FirestoreOrderPoller dialogController;

    /**
     * Activity-scoped; only its page-title LiveData is observed here, to refresh the delivery
     * promise.
     */
    public HomeViewModel serviceViewModel;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.v_dotted)
    View vDotted;
    @BindView(R.id.view_divider)
    View viewDivider;
    /**
     * Payment options sheet while open; showPaymentDialog opens a new one only when this is null
     * or not showing.
     */
    public BottomSheetDialog bottomSheet;

    /**
     * Advance-order entry matching the current order type, chosen by applyAdvanceOrderType; its
     * payment method ids limit which methods a Future order may use.
     */
    public AdvanceOrderServiceStatus advanceOrderStatus;
    /**
     * Store from the saved address for every delivery type; onCheckedChanged prefers it when
     * looking up dine-in table settings.
     */
    public Store selectedStore2;
    public String formattedDateTime;

    /**
     * Event time of the last tap on the disabled Now label that was acted on.
     */
    public long lastClickTime;
    /**
     * Boxed flag that onCartValidated(Event) reads once and then resets to false.
     */
    public Boolean freeItemsAdded = false;
    /**
     * Starts at 2 in setupViewModelAndObservers, then mostly holds the chosen payment method or
     * mode id. Other values written here: 1 after the restart code, 6 while an OTP login runs and
     * 7 after an OTP resend. When it equals 5, payment goes through loadCheckoutResult instead of
     * debouncePaymentData.
     */
    public int checkoutStep = -1;
    /**
     * onPaymentOptions opens the payment sheet when this is true; onResume clears it.
     */
    public boolean isPaymentMethodsRequested = false;
    /**
     * Address text from the arguments for PICKUP and DINEIN orders, otherwise null.
     */
    public String addressText = null;
    /**
     * Progress marker: 1 during validation, 3 while the checkout request is built, 4 during the
     * retry or wallet step and 8 while saved cards reload. onAuthenticationSuccess submits the
     * payment again only when it is 9.
     */
    public int checkoutStep2 = 0;

    /**
     * Characters left for instructions: 200 when the language matches the locale, otherwise 100,
     * minus the lengths already used by chips.
     */
    public int instructionCharCount = 200;

    /**
     * Guard that lets updateCartItems set up the instruction views only once.
     */
    public boolean isDeliveryEnabled = true;
    /**
     * When true, enableFutureTimeSelection only shows a toast and leaves Future disabled.
     */
    public boolean hasLtoProducts = false;

    public boolean instructionsSaved = false;

    /**
     * elapsedRealtime of the last payment that debouncePaymentData let through; 0 lets the first
     * call pass.
     */
    public long lastPaymentDataTime = 0L;
    /**
     * One entry per validation wanted. tryProceedPayment adds one and submits only when it is the
     * first; each result polls one off, and if any remain the result is dropped and validation
     * runs again. Example: two taps during one request leave two entries; the answer polls one,
     * finds one left, clears the queue and validates once more.
     */
    public Queue<Boolean> pendingRequests = new ArrayDeque<>();

    /**
     * Lets tryProceedPayment queue a request; it is set true wherever a fresh validation is
     * wanted.
     */
    public boolean cartLoaded = true;
    /**
     * When set, a validation result also reloads payment options; startOrderProcess and
     * cartHelper's progress data set it.
     */
    public boolean isPaymentPending = false;
    /**
     * From the address_update_after_cart argument; when true, the view setup validates the cart
     * without first loading payment options.
     */
    public Boolean addressUpdatedAfterCart = false;
    /**
     * Passed to retryOrder; handleAttributeAction sets it to 1 when the attribute comes with an
     * address change.
     */
    public int retryCount = 0;
    /**
     * Cleared after the user answers the lightning popup.
     */
    public boolean isEditMode = false;
    /**
     * Carries the lightning-pay choice, ENABLE or LATER, or whatever string the popup returns;
     * resolveLightningStatus fills it when blank, and submitPayment passes it in the orderId slot
     * of buildCheckoutRequest.
     */
    public String cutleryInstructions = "LATER";
    /**
     * Subscription identifier of the chosen saved card, or empty; submitPayment passes it in the
     * networkName slot of buildCheckoutRequest.
     */
    public String cardToken = "";
    /**
     * Attached to tvNow by disableOrderNow and removed by enableOrderNow, so taps on a disabled
     * Now replay the stored failure.
     */
    public final View.OnTouchListener disabledNowTouchListener = (v, event) -> onFailureTouch(v, event);
    /**
     * Id of the method whose default flag buildFilteredPaymentOption forced on, or -1;
     * resolvePaymentOption applies it to paymentOption and resets it.
     */
    public int defaultMethodId = -1;
    /**
     * Instruction editor state: 1 after showInstructionsFor opens it, 2 after
     * saveInstructionsAndCart; a pay tap while it is 1 saves instructions first.
     */
    public int chipOffset = 0;
    /**
     * Set to 200 or 100 by the empty-instruction taps and by initInstructionView.
     */
    public int emptyInstructionLimit = 200;
    public boolean isExpanded = false;
    /**
     * Order id for the status poller, filled from the delivery-time LiveData; while it is null and
     * firestoreEnabled is true, submitPayment stops.
     */
    public String orderId = null;

    /**
     * Per saved-card token: 0 after the lightning switch is turned on, 1 after it is turned off or
     * a card is picked or fails in the sheet. Its entries decide when the switch is forced off and
     * which cards lose their subscription.
     */
    public HashMap<String, Integer> cardRetryCounts = new HashMap<>();
    /**
     * When true, each non-empty cart list triggers a fresh validation; onPause sets it false
     * through setPendingUpdate.
     */
    public boolean isAutoSelect = true;
    /**
     * When true, validation results and failures show the menu checkout progress dialog.
     */
    public boolean isMenuCheckoutShown = false;
    /**
     * Whole-number loyalty earn estimate set by showPotentialEarning, 0 before that; finishOrder
     * and openNoonpayRedirect pass it to the host as the amount.
     */
    public float orderAmount = 0.0f;
    /**
     * Lets sendCartValidation save the cart only once.
     */
    public boolean isRefreshable = true;
    /**
     * Set when the pay-online popup is shown, so the fast-pay tap does not show it again.
     */
    public boolean isNavigating = false;
    /**
     * Boxed flag set by checkAdvanceSlotAttributes and cleared by handlePrepTimeEvent and by one
     * failure alert in onAdvanceOrderResponse; it chooses between a failure alert and a toast in
     * onSlotFailure.
     */
    public Boolean isFailureRetryable = false;
    /**
     * Set once the prep-time dialog has been shown; handlePrepTimeEvent then ignores every later
     * prep-time event.
     */
    public boolean advanceOrderEnabled = false;

    /**
     * Static bridges like this let the LiveData observers and dialog listeners below call members;
     * they add no logic of their own.
     */
    public static void callSetupGoGreenOptions(CheckOutFragment checkOutFragment, OptionalGoGreenConfig optionalGoGreenConfig) {
        checkOutFragment.setupGoGreenOptions(optionalGoGreenConfig);
    }

    public static void callSyncSavedCardBlocks(CheckOutFragment checkOutFragment) {
        checkOutFragment.syncSavedCardBlocks();
    }

    /**
     * Rebuilds the user's instruction chips and recomputes how many characters remain. The budget
     * restarts at 200 or 100 and each chip's text length is subtracted. Example: a budget of 200
     * with chips "No onions" (9) and "Extra napkins" (13) leaves 178, which becomes the input's
     * maximum length. In read-only mode chips have no cross icon and taps on them do nothing.
     */
    private void renderInstructionChips(final List<Instructions> instructions, boolean isReadonly) {
        // The input row itInstruction is removed with the chips and added again after them, so it
        // always sits last in the group.
        chipContainer.removeAllViews();
        // Character budget depends on whether the session language matches the current locale
        if (AppSession.getInstance().getSettings().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) {
            this.instructionCharCount = 200;
        } else {
            this.instructionCharCount = 100;
        }

        if (instructions != null && instructions.size() > 0)
            for (int i = 0; i < instructions.size(); i++) {
                final TextView chip = (TextView) (LayoutInflater.from(chipContainer.getContext()).inflate(R.layout.layput_user_instructions, chipContainer, false));
                // The id must equal the list index, because the click handler uses it to look up
                // the tapped instruction.
                chip.setId(i);
                if (!isReadonly) {
                    Drawable crossIcon = ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_cross_dark_chip);
                    chip.setCompoundDrawablesWithIntrinsicBounds(null, null, crossIcon, null);
                }
                else chip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                chip.setText(instructions.get(i).getInstructionText());
                chip.setTypeface(ThemeResources.Companion.getOrCreate(App.getContext()).getTypeface(R.font.muli_bold));
                // Only a positive budget is reduced, so it can end negative: 5 left and a chip of
                // 10 characters gives -5.
                if (this.instructionCharCount > 0)
                    this.instructionCharCount = this.instructionCharCount - instructions.get(i).getInstructionText().length();
                this.chipContainer.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isReadonly) {
                            // Gives the chip's length back to the budget before asking the view
                            // model to remove the instruction.
                            instructionCharCount = instructionCharCount + instructions.get(view.getId()).getInstructionText().length();
                            checkoutViewModel.removeUSerInstructions(instructions.get(view.getId()));
                        }
                    }
                });
                this.tvInstructionsDone.setEnabled(true);

            }
        // The filter caps new typing at whatever budget the chips left.
        etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(instructionCharCount)});
        chipContainer.addView(itInstruction);

    }

    /**
     * Touch handler for the disabled Now label. It returns true for every event, so the label's
     * own click never fires. On finger-up, when more than 300 ms of event time have passed since
     * the last accepted tap, it posts failureResponse again to the failure LiveData so
     * onCheckoutFailure shows it. Example: taps at 1000, 1200 and 1400 ms; 1200 is ignored and
     * 1400 is accepted.
     */
    private boolean onFailureTouch(final View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Prevent multiple rapid clicks
            if (event.getEventTime() - lastClickTime > 300) {
                // A detached fragment drops the tap without recording its time.
                if (getContext() == null) return true;

                if (checkoutViewModel != null && failureResponse != null) {
                    checkoutViewModel.getFailureResponseLiveData().setValue(new Event<>(failureResponse));
                }
                lastClickTime = event.getEventTime();
            }
        }
        return true;
    }

    /**
     * Expanded editing layout: shows chips, suggestions, divider and counter, labels the button
     * Done and empties the input.
     */
    private void showInstructionViews() {
        ivAddInstruction.setVisibility(View.VISIBLE);
        chipContainer.setVisibility(View.VISIBLE);
        tvWeWillFollowInstruction.setVisibility(View.VISIBLE);
        prefetchedChipContainer.setVisibility(View.VISIBLE);
        vDivider.setVisibility(View.VISIBLE);
        vDotted.setVisibility(View.VISIBLE);
        tvInstructionsDone.setVisibility(View.VISIBLE);
        cbSaveInstructions.setVisibility(View.VISIBLE);
        tvFollowInstructions.setVisibility(View.VISIBLE);
        tvInstructionsDone.setEnabled(true);
        tvInstructionsDone.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.done));
        etInstruction.setText(null);
        etInstruction.setVisibility(View.VISIBLE);
        tvOrderApplicable.setVisibility(View.GONE);
        tvCounter.setVisibility(View.VISIBLE);
    }
    public Dialog reviewCartDialog;
    public OrderPrepTimeDialog orderPrepTimeDialog;
    public String storeCode;
    public String deliveryOrderId;
    public int cartItemLimit;
    public PaymentOption paymentOptionCopy;
    public boolean isTimeSlotSelected;
    public boolean isOrderPlaced;
    public String orderNotesText;
    public int itemCount;
    public boolean isLocationResolved;
    public Boolean advanceOrderPending = false;
    public String selectedSlot;
    public int maxItems;
    public boolean isFromPayment;

    /**
     * Creates the fragment without arguments, so every argument check in the setup falls back to
     * its default.
     */
    public static CheckOutFragment newInstance() {
        return new CheckOutFragment();
    }

    /**
     * Handles a validation answer from getCartValidationLiveData. All three loaders are hidden
     * first, so none stays on screen whatever branch follows. The answer updates amounts and VAT,
     * requests loyalty estimates, may restart validation if more requests queued, stores the cart
     * hash, may open the cart-change dialog, reloads payment options when a payment or advance
     * order is pending, and finally checks free items, category text and an unapplied coupon.
     */
    private void onCartValidated(Event event) {
        hideLightningPayProgressDialog();
        hideCheckoutProgressDialog();
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            cartValidation = (CartValidationResModel) event.getData();
            if (cartValidation != null) {
                firestoreEnabled = cartValidation.isFirestoreEnable();
            }
            // With the poller on and no order id yet, observes the delivery-time LiveData so the
            // order id can arrive.
            if (firestoreEnabled && orderId == null) {
                checkoutViewModel.getDeliveryTimeLiveData().observe(getViewLifecycleOwner(), new DeliveryTimeObserver(this));
            }
            // Ends the in-flight state and removes this request from the queue before anything can
            // return.
            isCartLoaded = false;
            pendingRequests.poll();
            if (cartValidation == null) {
                return;
            }
            // Amounts and VAT are written into cartHelper's checkout views and the model is then
            // set back, so whatever setCheckoutViews notifies sees the new values.
            cartHelper.getCheckoutViews().setAmountDistributions(cartValidation.getAmounts());
            cartHelper.getCheckoutViews().setVat(cartValidation.getVat());
            cartHelper.setCheckoutViews(cartHelper.getCheckoutViews());
            fetchLoyaltyPoints(cartValidation, cartItems);
            if (isMenuCheckoutShown) {
                showMenuCheckoutProgressDialog();
            }
            // Requests queued during this one make this answer stale: the queue is cleared and one
            // new validation starts, skipping everything below.
            if (pendingRequests.size() > 0) {
                pendingRequests.clear();
                submitCartOrder();
                return;
            }
            if (cartHelper != null) {
                cartHelper.setMenuEnabled(true);
                // A blank hash in the answer keeps the previous hash.
                if (cartHelper.getCheckoutViews() != null && cartValidation != null && !CartSpanUtils.isNullOrBlank(cartValidation.getHash())) {
                    cartHelper.getCheckoutViews().setCartHash(cartValidation.getHash());
                }

            }

            // getReviewCartStatus returns -1 when nothing in the cart changed; any other value, or
            // an exceeded order limit when coming from the cart, opens the cart-change dialog
            // after closing any open sheet.
            if (checkCartChanges(cartValidation) != -1 || (isFromCart && checkoutViewModel.checkOrderLimit(orderType, cartValidation, cartItemLimit))) {
                if (!DialogHelper.isDialogNotShowing()) {
                    DialogHelper.dismissBottomSheetDialog();
                }
                showReviewCartDialog(cartValidation);
            }
            // Records the cart's update time from the answer in preferences.
            PrefManager.getInstance().setCartUpdatedAt(cartValidation.getUpdatedAt());

            updateCartItems(cartItems);
            // Skipped while Future is checked, so the host hears only about Now validations.
            if (!rbFuture.isChecked()) {
                listener.onCartValidated(true, cartValidation);
            }
            // Also reloads options when advanceOrderPending is set, unlike handleCartValidation,
            // which checks only isPaymentPending.
            if (isPaymentPending || advanceOrderPending) {
                showProgressDialog();
                checkoutViewModel.loadPaymentOption(pendingOrderId, cartId);
            }
            // The overload taking the model, which opens the coupon dialog when hasCouponError
            // holds.
            onCartValidated(cartValidation);
            cartHelper.setProgress(false);
            // Free items after a free-item add send the host back to the cart; freeItemsAdded is
            // cleared either way just below.
            if (freeItemsAdded && cartValidation.getFreeItems() != null &&
                    cartValidation.getFreeItems().getFreeItemDbDtoList() != null
                    && cartValidation.getFreeItems().getFreeItemDbDtoList().size() > 0) {
                freeItemsAdded = Boolean.FALSE;
                listener.onCardSaveChanged(true);
                listener.onCheckoutComplete();
            }
            freeItemsAdded = Boolean.FALSE;
            if (cartValidation != null && !CartSpanUtils.isNullOrBlank(cartValidation.getCategoryText())) {
                presenter.setMessage(cartValidation.getCategoryText());
            }
            // A coupon code was used but couponApplied is 0, so the user is told with a dialog.
            if (cartValidation != null && !CartSpanUtils.isNullOrBlank(cartValidation.getUsedCouponCode()) && cartValidation.getCouponApplied() == 0) {
                DialogHelper.showCouponNotAppliedDialog(getActivity(), new CouponNotAppliedListener(this));
            }
            // Stores the lines with the order type, the payment label and the notes.
            checkoutViewModel.saveCartItems(cartItems, orderType, cartHashKey, orderNotesText);

        }
    }

    public static boolean getPaymentPending(CheckOutFragment checkOutFragment) {
        return checkOutFragment.isPaymentPending;
    }

    /**
     * Handles the unavailable-items event from CartViewModel: the model goes through
     * handleCartValidation, then is saved and sent for validation; sendCartValidation and
     * submitCartValidation each act only the first time, because of their own flags.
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
     * Shows the delivery promise only when the settings are on and selectedStore's sub type is
     * DELIVERY. buildOrderPendingMessages must return three strings: a PROMISE or NO_PROMISE
     * marker, the message and the ETA. The marker and ETA must not be blank, and a marker with any
     * other value leaves the section as it was.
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
                    if (messageSet[0].equals(AppConstants.PromiseDelivery.PROMISE.name())) {
                        //* Promise Section with Promise Duration further display
                        clDeliveryPromise.setVisibility(View.VISIBLE);
                        // The title shows the message with its ETA placeholder removed, while the
                        // ETA goes in its own view.
                        titleText.setText(DeliveryPromiseUtils.stripEtaPlaceholder(messageSet[1]));
                        deliveryPromiseTime.setText(DeliveryPromiseUtils
                                .formatEtaTime(messageSet[2]));
                        deliveryPromiseTime.setVisibility(View.VISIBLE);
                        // The thirty-minute tag logs message 1 with the ETA in message 2. The
                        // title shows message 1 through stripEtaPlaceholder instead.
                        AnalyticsEvents.logThirtyMinTag(DeliveryPromiseUtils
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

    /**
     * Price-config changes reach the host only when the event's data is true.
     */
    private void onMenuUpdate(Event event) {
        if (event != null && !event.isAlreadyHandled() && (Boolean) event.getData()) {
            listener.onSwitchChanged(true);
        }
    }

    /**
     * Used for 409 failures; confirming sends the user to change the checkout address, and
     * cancelling does nothing.
     */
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
     * -1 means the validation shows no change against cartItems; any other value means the user
     * must check the cart.
     */
    private int checkCartChanges(CartValidationResModel cartResult) {
        return checkoutViewModel.getReviewCartStatus(cartResult, cartItems);
    }

    /**
     * When the menu changed, offers to clear the cart.
     */
    private void onLocationChanged(Event event) {
        if (event != null && !event.isAlreadyHandled() && (Boolean) event.getData()) {
            showCartDropDialog(locationValidator);
        }
    }

    /**
     * A failure with a heading and at least one attribute becomes a dialog whose buttons run
     * handleAttributeAction; otherwise its message is shown as a short toast. onCheckoutFailure
     * uses it for code 457.
     */
    private void showErrorDialog(FailureResponse failureResponse) {
        if (failureResponse.getHeading() != null && failureResponse.getAttributesList() != null
                && failureResponse.getAttributesList().size() != 0) {
            // The dialog needs a live activity, so a finishing activity shows nothing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            Dialog dialog = new Dialog(getActivity());
            DialogHelper.showFailureResponseDialog(dialog, failureResponse, getActivity(), (attributes, flag, list) -> {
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
     * Handles the menu-config event. True means the location is usable, so payment resumes through
     * tryProceedPayment; false recomputes Now availability from the validator's store and future
     * ordering from the stored sub type.
     */
    private void onLocationResult(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            Boolean isLocationChanged = (Boolean) event.getData();
            if (isLocationChanged) {
                isLocationResolved = true;
                tryProceedPayment();
            } else {
                if (locationValidator != null) {
                    updateOrderNowAvailability(locationValidator.getStore());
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
     * Summary layout for saved instructions: hides the input, suggestions and counter, shows the
     * chips and the scope text, and relabels the button Change.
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
        tvInstructionsDone.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.change));
        tvAddInstructions.setVisibility(View.GONE);
        llAddInstruction.setVisibility(View.GONE);
        imgExpendedArrow.setVisibility(View.VISIBLE);

    }

    public static int getMaxItems(CheckOutFragment checkOutFragment) {
        return checkOutFragment.maxItems;
    }

    public static BottomSheetDialog getBottomSheet(CheckOutFragment checkOutFragment) {
        return checkOutFragment.bottomSheetDialog;
    }

    public static int getCartItemLimit(CheckOutFragment checkOutFragment) {
        return checkOutFragment.cartItemLimit;
    }

    /**
     * Handles failures of slot requests. Only a 400 while isFailureRetryable is set gets the alert
     * with actions; every other failure, including a null one, shows the no-slot toast.
     */
    private void onSlotFailure(Event event) {
        hideProgressDialog();
        failureResponse = (FailureResponse) event.getData();
        if (isFailureRetryable
                && (failureResponse != null
                && failureResponse.getCode() == 400)) {
            showFailureAlert(failureResponse);
        } else {
            showLongToast(ThemeResources.Companion.getOrCreate(tvNow.getContext())
                    .getString(R.string.s_no_slot));

        }
    }

    public static void setPaymentPending(CheckOutFragment checkOutFragment, boolean isPaymentPending) {
        checkOutFragment.isPaymentPending = isPaymentPending;
    }

    /**
     * For logged-in users only, opens the coupon-exhausted dialog when preferences hold coupon
     * reasons and a message and the answer's error reason counts as exhausted. cartDialog guards
     * against a second dialog and both buttons reset it; the positive button also sends the host
     * to the cart.
     */
    private void showCouponReasonDialog(CartValidationResModel result) {
        if (AppSession.getInstance().getSettings().getUser() != null) {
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
     * Handles payment options. A copy with fresh MethodsData objects is kept in paymentOptionCopy,
     * the method list goes into paymentMethods, the pay button becomes clickable again and
     * updatePayButtonState picks the default method.
     */
    private void onPaymentOptions(Event event) {
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            paymentOption = (PaymentOption) event.getData();
            if (paymentOption != null) {
                paymentOptionCopy = new PaymentOption();
                paymentOptionCopy.setUserCards(paymentOption.getUserCards());
                paymentOptionCopy.setAvailableMethods(copyAvailableMethods());
                paymentMethods = paymentOption.getAvailableMethods();
            }
            tvMakePayment.setClickable(true);
            updatePayButtonState();
        }
        // The sheet opens automatically only when a tap asked for it, whether or not this event
        // was new.
        if (isPaymentMethodsRequested) {
            showPaymentDialog(false, false);
        } else {
            isPaymentMethodsRequested = false;
        }
    }

    public static void setDeliveryHandler(CheckOutFragment checkOutFragment, PayOnlineBottomSheet handler) {
        checkOutFragment.deliveryHandler = handler;
    }

    /**
     * Dispatches a checkout failure by code, in an order that matters. The two LTO-expired 409
     * types are tested before the generic 409. The AppConstants.CHECKOUT_RESTART_CODE branch is tested before the 409
     * and 400 branches, so it wins if its value equals either code. 401, 410 and a null response
     * all fall through to handleFailure.
     */
    private void onCheckoutFailure(Event event) {
        hideCheckoutProgressDialog();
        hideLightningPayProgressDialog();
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            if (cartHelper != null) {
                // A failure blocks the menu; a later successful validation enables it again.
                cartHelper.setMenuEnabled(false);
            }
            // proceedToPayment and the pay taps made the button unclickable; a failure allows
            // another try.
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
            } else if (failureResponse != null && failureResponse.getCode() == AppConstants.CHECKOUT_RESTART_CODE) {
                // The restart code moves checkoutStep to 1, which changes the method id sent with
                // the next payment.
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
     * Built once while reviewCartDialog is null. Only the positive button clears the field, so
     * after the negative button no further dialog appears until the field is cleared elsewhere,
     * for example by showPickupTimeError's negative button.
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
     * Builds the fragment with order mode, amount and address text; applyAddress reads the address
     * text for PICKUP and DINEIN orders.
     */
    public static CheckOutFragment newInstanceWithAmount(int type, float price, String addressString) {
        CheckOutFragment checkOutFragment = new CheckOutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.ARG_ORDER_MODE, type);
        bundle.putFloat(AppConstants.ARG_AMOUNT, price);
        bundle.putString(AppConstants.ARG_ADDRESS_TEXT, addressString);
        checkOutFragment.setArguments(bundle);
        return checkOutFragment;
    }

    public static void setOrderPlaced(CheckOutFragment checkOutFragment, boolean isOrderPlaced) {
        checkOutFragment.isOrderPlaced = isOrderPlaced;
    }

    /**
     * The boolean is stored under FIRESTORE_ENABLE, which setupViewModelAndObservers copies into
     * firestoreEnabled.
     */
    public static CheckOutFragment newInstanceForPayment(int type, boolean from) {
        CheckOutFragment checkOutFragment = new CheckOutFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.ARG_ORDER_MODE, type);
        bundle.putBoolean(AppConstants.FIRESTORE_ENABLE, from);
        checkOutFragment.setArguments(bundle);
        return checkOutFragment;
    }

    /**
     * Used for 411 failures; confirming opens the checkout address change.
     */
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

    public static void setBottomSheet(CheckOutFragment checkOutFragment, BottomSheetDialog bottomSheetDialog) {
        checkOutFragment.bottomSheetDialog = bottomSheetDialog;
    }

    public static void setOrderPrepTimeDialog(CheckOutFragment checkOutFragment, OrderPrepTimeDialog orderPrepTimeDialog) {
        checkOutFragment.orderPrepTimeDialog = orderPrepTimeDialog;
    }

    public static void setCartItemLimit(CheckOutFragment checkOutFragment, int limit) {
        checkOutFragment.cartItemLimit = limit;
    }

    /**
     * Asks for potential loyalty earnings only when the feature is on and the user is a loyalty
     * user. The answer is observed with the fragment itself as lifecycle owner, not its view, and
     * goes to handlePotentialEarningEvent.
     */
    private void fetchLoyaltyPoints(CartValidationResModel cartValidateModel, List<CartItem> cartItems) {
        if (cartViewModel.isLoyaltyFeatureEnable() && loyaltyOfferViewModel != null && loyaltyOfferViewModel.isLoyaltyUser()) {
            loyaltyOfferViewModel.getPotentialEarningPoints(cartViewModel.buildPotentialEarningRequest(cartValidateModel, cartItems, orderType, "cart")).observe(this, event -> handlePotentialEarningEvent(event));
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
     * Collapsed layout with no instructions: everything except the add prompt is hidden.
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

    public static void forwardMessage(CheckOutFragment checkOutFragment, String message) {
        checkOutFragment.showInstructionsFor(message);
    }

    public void onPaymentStep() {
        proceedToPayment();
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
     * Shows suggested instructions as chips. Picking one removes it from this group and takes its
     * length out of the budget, but only when its length is strictly less than the budget.
     * Example: a budget of 20 and a 12-character suggestion leaves 8; a 20-character suggestion is
     * refused with a toast.
     */
    private void showPrefetchedInstructions(List<Instructions> instructions) {
        prefetchedChipContainer.removeAllViews();
        if (prefetchedChipContainer != null && instructions.size() > 0) {
            for (int i = 0; i < instructions.size(); i++) {
                Chip chip = (Chip) LayoutInflater.from(prefetchedChipContainer.getContext()).
                        inflate(R.layout.layout_pre_fetched_chip, prefetchedChipContainer, false);
                // Index ids let the click handler find its suggestion in the list.
                chip.setId(i);
                chip.setText(instructions.get(i).getInstructionText());
                chip.setTypeface(ThemeResources.Companion.getOrCreate(App.getContext()).getTypeface(R.font.muli_black));
                prefetchedChipContainer.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int selectedInstructionCount = instructions.get(view.getId()).getInstructionText().length();
                        if (selectedInstructionCount < instructionCharCount) {
                            if (instructionCharCount > 0) {
                                instructionCharCount = instructionCharCount - chip.getText().length();
                            }
                            prefetchedChipContainer.removeView(view);
                            checkoutViewModel.preFetchedInstructionSelected(instructions.get(view.getId()));
                        } else {
                            Logger.log("Note", "Cant add more instructions");
                            Toast.makeText(view.getContext(), view.getContext().getResources().
                                    getString((R.string.maximum_value_reached)), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }
    public AppCompatTextView tvUserName;
    public boolean isLoyaltyApplied;
    public Dialog dialog;
    public String paymentMode;
    public String paymentType;

    public int argumentMode;
    public boolean instructionsLoaded;


    public static void onFutureSlotApplied(CheckOutFragment fragment) {
        fragment.checkPaymentMethodsAvailable();
    }


    public static void callDisableOrderNow(CheckOutFragment fragment) {
        fragment.disableOrderNow();
    }

    public static void callOnOrderStatusChanged(CheckOutFragment fragment, int status) {
        fragment.onOrderStatusChanged(status);
    }

    /**
     * Chooses one of three instruction layouts from the model: editing (not the initial view), a
     * saved summary (initial view with instructions), or the collapsed prompt, 55 dp high. It
     * writes into layoutParams, so initInstructionView must have run before.
     */
    private void renderInstructions(AddInstructionModel model) {
        if (!model.isInitialView()) {
            tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvAddInstructions.setVisibility(View.GONE);
            llAddInstruction.setVisibility(View.GONE);
            imgExpendedArrow.setVisibility(View.VISIBLE);
            imgDownArrow.setVisibility(View.GONE);
            showInstructionViews();
            // Chips are editable here, because isInitialView is false on this branch.
            renderInstructionChips(model.getUserAddedInstructions(), model.isInitialView());
            showPrefetchedInstructions(model.getPreFetchedInstructions());
            cbSaveInstructions.setEnabled(true);
            etInstruction.requestFocus();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (model.getUserAddedInstructions() != null && model.getUserAddedInstructions().size() != 0) {
            showInstructionsSaved();
            cbSaveInstructions.setEnabled(false);
            cbSaveInstructions.setVisibility(View.GONE);
            // Passing true makes the chips read-only in the summary.
            renderInstructionChips(model.getUserAddedInstructions(), model.isInitialView());
            if (!model.isSaveForFuture()) {
                tvOrderApplicable.setText(getString(R.string.applicable_for_this_order_only));
            } else {
                tvOrderApplicable.setText(getString(R.string.applicable_for_all_order_only));
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            tvAddInstructions.setVisibility(View.VISIBLE);
            llAddInstruction.setVisibility(View.VISIBLE);
            cbSaveInstructions.setEnabled(false);
            hideInstructionViews();
            imgExpendedArrow.setVisibility(View.GONE);
            imgDownArrow.setVisibility(View.VISIBLE);
            layoutParams.height = AndroidUtils.dpToPx(55, App.getContext());
        }
        // A single space hides the placeholder once the user has added instructions
        if (model.getUserAddedInstructions() != null && model.getUserAddedInstructions().size() > 0) {
            etInstruction.setHint(" ");
        } else {
            etInstruction.setHint(model.getInstructionPlaceholder());
        }
        clInstructionContainer.setLayoutParams(layoutParams);
        cbSaveInstructions.setChecked(model.isSaveForFuture());
        tvFollowInstructions.setText(model.getInstructionPlaceholder());
    }

    public static void callRefreshCart(CheckOutFragment fragment) {
        fragment.refreshCart();
    }

    private void refreshCart() {
        submitCartOrder();
    }

    /**
     * A chosen slot shows in the time label as a box with a drop-down arrow (a tap opens the
     * picker again); choosing Order Now clears both.
     */
    public static void refreshFutureSlotViews(CheckOutFragment checkOutFragment) {
        checkOutFragment.tvSelectTimeLabel.setBackgroundResource(R.drawable.bg_order_time_box);
        checkOutFragment.tvSelectTimeLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down, 0);
    }

    /**
     * True when any line reports isAvailable false; a null cart counts as having none.
     */
    private boolean hasUnavailableItem() {
        if (cartItems == null) {
            return false;
        }
        for (int index = 0; index < cartItems.size(); index++) {
            if (!cartItems.get(index).isAvailable()) {
                return true;
            }
        }
        return false;
    }

    public static boolean callHasUnavailableItem(CheckOutFragment fragment) {
        return fragment.hasUnavailableItem();
    }

    public static void callUpdateCartItems(CheckOutFragment fragment, List list) {
        fragment.updateCartItems(list);
    }

    public static void callRenderInstructions(CheckOutFragment fragment, AddInstructionModel model) {
        fragment.renderInstructions(model);
    }

    /**
     * Unwraps a place-order answer and passes it to handleCheckoutResult unless it was already
     * handled.
     */
    public final void handleDataEvent(Event<Data> eventDataResponse) {
        if (eventDataResponse == null || eventDataResponse.isAlreadyHandled()) {
            return;
        }
        handleCheckoutResult(eventDataResponse.getData());
    }

    /**
     * Loads a method image from the home image base plus "py_method_<code>.png"; for example code
     * "card" gives "<base>py_method_card.png". The cache is off, and the placeholder shows while
     * loading and on error.
     */
    public final void loadPaymentMethodImage(AppCompatImageView view, String code) {
        new GlideWrapper.ImageLoadOptions()
                .setView(view)
                .setImageName(String.format(PrefManager.getInstance().getHomeImage() + "py_method_%s.png", code))
                .setUrl(String.format(PrefManager.getInstance().getHomeImage() + "py_method_%s.png", code))
                .setError(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(false)
                .into(view);
    }

    //Display Potential earning
    public final void handlePotentialEarningEvent(com.sydevan.me.data.model.Event<LoyaltyPotentialEarningResponse> loyaltyPotentialEarningResponseEvent) {
        // Handles the potential-earning answer. A loyalty-enabled store posts it to CartViewModel
        // and shows it. Otherwise the not-applicable path runs only when isLoyaltyApplied was
        // true, since the test compares it with a false isStoreEnabled; it sets the flag false, so
        // it runs once per change, and may show the store-not-enabled dialog.
        if (loyaltyPotentialEarningResponseEvent == null || loyaltyPotentialEarningResponseEvent.isAlreadyHandled()) {
            return;
        }
        if (loyaltyPotentialEarningResponseEvent.peekContent() != null) {
            if (loyaltyPotentialEarningResponseEvent.peekContent().isStoreEnabled()) {
                cartViewModel.postPotentialEarning(loyaltyPotentialEarningResponseEvent.getData());
                showPotentialEarning(loyaltyPotentialEarningResponseEvent.peekContent());
            } else if (this.isLoyaltyApplied != loyaltyPotentialEarningResponseEvent.peekContent().isStoreEnabled()) {
                isLoyaltyApplied = false;
                clPotential_Earning_container.setVisibility(View.GONE);
                cartViewModel.postPotentialEarning(loyaltyPotentialEarningResponseEvent.getData());
                tvLoyaltyEarningNotApplicable.setVisibility(View.VISIBLE);
                if (loyaltyOfferViewModel.isShowLocationDisablePopUp()) {
                    loyaltyOfferViewModel.fireNonKfcLocationEvent(getString(com.pelrolia.sdk.R.string.store_not_enabled_error));
                    LoyaltyDialogUtils.INSTANCE.showStoreNotEnableFailureDialog(getActivity(), getString(R.string.sorry),
                            getString(com.pelrolia.sdk.R.string.store_not_enabled_error_checkout),
                            getString(com.pelrolia.sdk.R.string.non_kfclub_location),
                            getString(com.pelrolia.sdk.R.string.continue_checkout),
                            true, true, new StoreNotEnabledDialogListener(this));
                }
            }
        }
    }

    /**
     * Maps an address tag to a localized label and sets the matching icon. Each type matches,
     * ignoring case, either an escaped non-Latin string or an English word (home, Office, Other,
     * Hotel). Unmatched tags return the "other" label and leave the icon unchanged.
     */
    public String getAddressTypeLabel(String addressType) {
        String addrType = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.other);
        if (addressType.equalsIgnoreCase("\u0627\u0644\u0645\u0646\u0632\u0644") || addressType.equalsIgnoreCase("home")) {
            addrType = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.home);
            ivAddressImage.setImageResource(R.drawable.ic_home_checkout);
        } else if (addressType.equalsIgnoreCase("\u0627\u0644\u0645\u0643\u062a\u0628") || addressType.equalsIgnoreCase("Office")) {
            addrType = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.office);
            ivAddressImage.setImageResource(R.drawable.ic_office_checkout);
        } else if (addressType.equalsIgnoreCase("\u0622\u062e\u0631") || addressType.equalsIgnoreCase("Other")) {
            addrType = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.other);
            ivAddressImage.setImageResource(R.drawable.ic_other_checkout);
        } else if (addressType.equalsIgnoreCase("\u0627\u0644\u0641\u0646\u062f\u0642") || addressType.equalsIgnoreCase("Hotel")) {
            addrType = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.hotel);
            ivAddressImage.setImageResource(R.drawable.ic_hotel_checkout);
        }
        return addrType;
    }

    /**
     * Opens the instruction editor: chipOffset becomes 1, instructions for the first line's cart
     * id load with false, the event is logged under fragmentName and the keyboard opens.
     */
    public final void showInstructionsFor(String fragmentName) {
        chipOffset = 1;
        if (cartItems != null && cartItems.size() > 0) {
            checkoutViewModel.getAllInstructions(false, cartItems.get(0).getCartId());
        }
        checkoutViewModel.fireFoodInstructionsEvent(fragmentName);
        AndroidUtils.showKeyboard(getActivity());
    }

    public final void handleNoonpayRetry(Event<NoonpayRetryData> dataEvent) {
        // && binds tighter than ||, so this returns for a handled event or for a detached
        // fragment. A null event schedules another retry; a redirection URL or the lightning-pay
        // flag cancels retries and continues with that flow; anything else schedules another retry
        // at the view model's interval.
        if (dataEvent != null && dataEvent.isAlreadyHandled() || !isAdded()) {
            return;
        }
        if (dataEvent == null) {
            if (dialogController != null) {
                dialogController.retry(checkoutViewModel.getRetryInterval());
            }
            return;
        }
        NoonpayRetryData data = dataEvent.getData();
        if (data != null && !CartSpanUtils.isNullOrBlank(data.getNoonpayRedirectionUrl())) {
            if (dialogController != null) {
                dialogController.cancelRetry();
            }
            onRedirectionUrl(data.getNoonpayRedirectionUrl());
        } else if (data != null && data.isLightningPayEnable()) {
            if (dialogController != null) {
                dialogController.cancelRetry();
            }
            onLightningPayEnabled();
        } else if (dialogController != null) {
            dialogController.retry(checkoutViewModel.getRetryInterval());
        }
    }

    /**
     * Shows the advance-order row when the feature is on and enables or disables Future for the
     * order type; a null address or any delivery type but 2 gets the pickup message. Both radio
     * listeners are attached at the end.
     */
    public void updateAdvanceOrderView() {
        if (checkoutViewModel.isAdvanceOrderEnabled()) {
            clAdvanceOrder.setVisibility(View.VISIBLE);
            if (checkoutViewModel.isAdvanceOrderAvailable(orderType)) {
                enableFutureTimeSelection();
            } else {
                SavedAddress address = checkoutViewModel.getSavedAddress();
                // Delivery type 2 selects the delivery message. A null address, or every other
                // type, gets the pickup message.
                String msg = address != null && address.getDeliveryType() == 2 ? checkoutViewModel.getDeliveryUnavailableMessage() : checkoutViewModel.getPickupUnavailableMessage();
                disableFutureOrdering(msg);
            }
        } else {
            clAdvanceOrder.setVisibility(View.GONE);
            tvPickupAddress.setVisibility(View.GONE);
        }
        rbNow.setOnCheckedChangeListener(this);
        rbFuture.setOnCheckedChangeListener(this);
    }


    /**
     * Routes failure-dialog attribute taps to handleAttributeAction; showFailureDialog and
     * showFailureAlert also create it when it is missing.
     */
    public final void setupCallback() {
        this.callback = (attributes, isSelected, list) -> handleAttributeAction(attributes, isSelected, list);
    }

    /**
     * Starts a cart validation. It marks the request in flight, sets checkoutStep2 to 1 and takes
     * the order type from cartHelper, then sends lines, coupon code, isCardSaved, argumentMode and
     * notes. synchronized keeps two calls on this instance from interleaving. A null cart or a
     * detached fragment stops it.
     */
    public synchronized void submitCartOrder() {
        if (cartItems == null || getActivity() == null) {
            return;
        }
        isCartLoaded = true;
        checkoutStep2 = 1;
        orderType = cartHelper.getOrderType();
        checkoutViewModel.validateCart(orderType, cartItems, PrefManager.getInstance().getCouponCode(), isCardSaved, argumentMode, orderNotesText);
    }

    /**
     * Tap on the empty-instruction prompt: sets the limit from the preference language and opens
     * the editor with the source "ClickEmpty".
     */
    public final void onEmptyInstructionClick(View view) {
        emptyInstructionLimit = AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? 200 : 100;
        showInstructionsFor("ClickEmpty");
    }

    /**
     * Shows the go-green widget for the given config: adapter, arrow visibility on scroll, texts
     * in the region's language, the optional animation and the three click handlers. A width of 0
     * in a ConstraintLayout makes the flexbox fill its constraints.
     */
    public final void setupGoGreenOptions(OptionalGoGreenConfig optionalGoGreenConfig) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) flGoGreen.getLayoutParams();
        params.width = 0;
        flGoGreen.setLayoutParams(params);
        clGoGreen.setVisibility(View.VISIBLE);

        List<GoGreenOptions> optionsList = optionalGoGreenConfig.getGoGreenOptions();
        goGreenAdapter = new GoGreenItemAdapter(optionsList, this);
        recyclerView.setAdapter(goGreenAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleGoGreenPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    goGreenIndex = linearLayoutManager.findLastVisibleItemPosition();
                    // Arrows hide at the ends. Example with 5 options: when positions 0 to 2 show,
                    // the left arrow hides and the right stays; when 2 to 4 show, the left shows
                    // and the right hides, since 4 is the last index.
                    int dataSize = goGreenAdapter.getItemCount();
                    if (dataSize > 0) {
                        if (firstVisibleGoGreenPosition <= 0) {
                            leftNavigationIcon.setVisibility(View.GONE);
                        } else {
                            leftNavigationIcon.setVisibility(View.VISIBLE);
                        }
                        if (goGreenIndex >= --dataSize) {
                            rightNavigationIcon.setVisibility(View.GONE);
                        } else {
                            rightNavigationIcon.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Region "en" shows English texts; any other region shows Arabic texts.
        if (PrefManager.getInstance().getRegion().equalsIgnoreCase("en")) {
            tvOptionalTitle.setText(optionalGoGreenConfig.getGoGreenHeading().getEn());
            tvOptionalDescription.setText(optionalGoGreenConfig.getGoGreenDescription().getEn());
        } else {
            tvOptionalTitle.setText(optionalGoGreenConfig.getGoGreenHeading().getAr());
            tvOptionalDescription.setText(optionalGoGreenConfig.getGoGreenDescription().getAr());
        }

        if (optionalGoGreenConfig.getGoGreenLottieEnable() == 1) {
            ivOptionalLottie.setVisibility(View.VISIBLE);
        } else {
            ivOptionalLottie.setVisibility(View.GONE);
        }

        ivDownArrow.setOnClickListener(v -> toggleGoGreen(v));
        leftNavigationIcon.setOnClickListener(v -> scrollToPreviousGoGreen(v));
        rightNavigationIcon.setOnClickListener(v -> scrollToNextGoGreen(v));
    }

    /**
     * Retries the order for the wallet payment path: marks step 4, sends the cart hash (empty when
     * missing) with retryCount and checkoutStep, and passes the answer to onOrderResult, which
     * opens the Google Pay sheet on success.
     */
    public void loadCheckoutResult() {
        checkoutStep2 = 4;
        showProgressDialog();
        String cartHash = cartHelper != null && cartHelper.getCheckoutViews() != null && !CartSpanUtils.isNullOrBlank(cartHelper.getCheckoutViews().getCartHash()) ? cartHelper.getCheckoutViews().getCartHash() : "";
        checkoutViewModel.retryOrder(pendingOrderId, orderType, retryCount, checkoutStep, cartHash, orderNotesText).observe(getViewLifecycleOwner(), result -> {
            onOrderResult(result);
        });
    }

    /**
     * Same as onEmptyInstructionClick, bound to the down arrow.
     */
    public final void onEmptyInstructionTap(View view) {
        emptyInstructionLimit = AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? 200 : 100;
        showInstructionsFor("ClickEmpty");
    }

    /**
     * Shows savings only when cartHelper enables it.
     */
    public void updateSavingsVisibility() {
        if (cartHelper.isShowSavingsEnabled())
            AppUtils.showSavingsView(cartItems, totalSavingsLayout);
    }

    /** Places the order with the given payment data (null for cash), as debouncePaymentData does. */
    public void placeOrder(PaymentDataModel model) {
        debouncePaymentData(model);
    }

    /**
     * Drops calls within 1000 ms of the last accepted one, using elapsedRealtime, which does not
     * jump with wall-clock changes. Example: calls at 5000, 5600 and 6100 ms; 5600 is dropped and
     * 6100 passes. A dropped call does not move the window.
     */
    public void debouncePaymentData(PaymentDataModel model) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - lastPaymentDataTime > 1000) {
            lastPaymentDataTime = elapsedRealtime;
            submitPayment(model);
        }
    }

    /**
     * Done tap on the expanded arrow. While the button reads Change nothing happens; otherwise the
     * input is cleared, instructions are saved, and 200 ms later InstructionClearedRunnable runs
     * on the main thread.
     */
    public final void onInstructionDoneClick(View view) {
        if (tvInstructionsDone.getText().toString().equalsIgnoreCase(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.change)))
            return;
        etInstruction.getText().clear();
        if (etInstruction.getText().length() == 0) {
            etInstruction.setText(null);
            saveInstructionsAndCart();
            new Handler(Looper.getMainLooper()).postDelayed(new InstructionClearedRunnable(this), 200);
        }
    }

    /**
     * Shows name and phone; the country code loses its "+", so "+44" appears as "44" in the
     * set_phone_with_code format. Both getData and peekContent must be non-null.
     */
    public void setUserInfo(Event<UserModel> userResponse) {
        if (userResponse.getData() != null && userResponse.peekContent() != null) {
            tvName.setText(userResponse.peekContent().getName());
            tvNumber.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.set_phone_with_code), userResponse.peekContent().getcCode().replace("+", ""), userResponse.peekContent().getNumber()));
        }
    }

    /**
     * Places the order. Arguments are positional: submitPayment fills orderType with
     * pendingOrderId, argumentMode with checkoutStep, orderNotesText with deliveryInstructions,
     * saveCardPref with the contactless choice, gateway with the card token, brand with the Future
     * slot, orderId with the lightning choice, networkName with cardToken, storeId with
     * cartHashKey and transactionState with the table number. Tracking calls use the field
     * this.orderType. Go-green names join the notes and the answer goes to handleDataEvent.
     */
    public final void buildCheckoutRequest(List<CartItem> list, String orderType, int argumentMode, String orderNotesText, boolean saveCardPref, String gateway, boolean reuse, PaymentDataModel paymentModel, String cardLabel, String brand, String orderId, String networkName, String storeId, int transactionState) {
        checkoutStep2 = 3;
        // Unlike loadCheckoutResult, a null hash is passed on as it is.
        String cartHash = cartHelper != null && cartHelper.getCheckoutViews() != null ? cartHelper.getCheckoutViews().getCartHash() : "";
        checkoutViewModel.trackCheckoutProgress(list, storeId, cartValidation, this.orderType);
        checkoutViewModel.trackPaymentInfo(list, this.orderType, cartHashKey, storeId);
        checkoutViewModel.trackBeginCheckout(list, CurrencyFormatter.Companion.buildCurrencySpan().toString(), PrefManager.getInstance().getCouponCode(), paymentMode, storeId, cartValidation);
        checkoutViewModel.trackCartValidation(cartValidation, storeId);
        submitCart();

        String addOrderNotes = orderNotesText;
        // Example: notes "Table 5" and one enabled, visible option whose English name is "No
        // straws" give "Table 5, No straws" when the language is "En"; options not both enabled
        // and visible are skipped.
        List<GoGreenOptions> goGreenOptions = PrefManager.getInstance().getGoGreenOptions();
        if (goGreenOptions != null) {
            String order = orderNotesText == null ? "" : orderNotesText;
            StringBuffer sb = new StringBuffer(order);
            for (GoGreenOptions o : goGreenOptions) {
                String t = CartSpanUtils.isNullOrBlank(order) ? "" : order;
                if (o.isENABLE() == 1 && o.isVISIBLE() == 1) {
                    if (checkoutViewModel.getLanguage().equals("En")) {
                        if (!CartSpanUtils.isNullOrBlank(sb.toString())) {
                            sb.append(", ").append(o.getName_en());
                        } else {
                            sb.append(o.getName_en());
                        }
                    } else {
                        if (!CartSpanUtils.isNullOrBlank(sb.toString())) {
                            sb.append(", ").append(o.getName_ar());
                        } else {
                            sb.append(o.getName_ar());
                        }
                    }
                }
            }
            addOrderNotes = sb.toString();
        }
        // Resolved from the method id carried in argumentMode; it may also fill
        // cutleryInstructions.
        String lightningStatus = resolveLightningStatus(argumentMode);
        // The latest cartValidation is handed to the view model again right before placing.
        submitCart();
        checkoutViewModel.placeOrder(list, PrefManager.getInstance().getCouponCode(), orderType, argumentMode, cartHelper.getOrderType(), addOrderNotes, saveCardPref, gateway, reuse, paymentModel, cardLabel, brand, cartHash, checkoutStep, lightningStatus, networkName, storeId, transactionState).observe(getViewLifecycleOwner(), event -> {
            handleDataEvent(event);
        });
    }

    public Dialog orderPrepDialog;

    public Store currentStore;

    public String selectedTimeSlot;

    public int orderState;


    /**
     * Runs a failure-dialog button. REDIRECTION goes to the host. API "order" places the order
     * again (retryCount 1 when the address changed), and API "advance-slot" reloads or opens
     * Future slots. CHANGE_PAY_METHOD switches to the method id in the action and pays, or asks
     * for an OTP first. SYSTEM "DIALER" dials. Any other type with "advance-slot" checks Future.
     * Each tap is logged with the label in the current language.
     */
    public final void handleAttributeAction(Attributes attributes, boolean addressChange, List cartTables) {

        if (attributes.getType().equalsIgnoreCase("REDIRECTION")) {
            listener.onIdentifiersLoaded(attributes.getAction(), cartTables);

        } else if (attributes.getType().equalsIgnoreCase("API")) {
            if (attributes.getAction().equalsIgnoreCase("order")) {
                if (addressChange) retryCount = 1;
                if (checkoutStep == 5) {
                    loadCheckoutResult();
                } else {
                    debouncePaymentData(null);
                }
            }

            if (attributes.getAction().equalsIgnoreCase("advance-slot") && rbFuture.isEnabled()) {
                if (rbFuture.isChecked()) {
                    retryOrder();
                } else {
                    // Checking Future fires onCheckedChanged, which calls retryOrder.
                    rbFuture.setChecked(true);
                }
            }
        } else if (attributes.getType().equalsIgnoreCase("CHANGE_PAY_METHOD")) {
            // The action must be a numeric method id, or Integer.parseInt throws
            // NumberFormatException; paymentMethods must already be loaded for the loop.
            checkoutStep = Integer.parseInt(attributes.getAction());
            for (MethodsData methodsData : paymentMethods) {
                if (methodsData.getId() == checkoutStep) {
                    cartHashKey = methodsData.getName();
                    break;
                }
            }
            if (checkoutViewModel.isPhoneVerified()) {
                submitPayment(null);
            } else {
                checkoutViewModel.loadOtp();
            }

        } else if (attributes.getType().equalsIgnoreCase("SYSTEM")) {
            if (attributes.getAction().equalsIgnoreCase("DIALER")) {
                // Passes the view model's store name to dialPhone.
                if (getContext() != null)
                    AndroidUtils.dialPhone(checkoutViewModel.getStoreName(), getContext());
            }

        } else if (attributes.getAction().equalsIgnoreCase("advance-slot")) {
            rbFuture.setChecked(true);
        }

        String action;
        if (AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) {
            action = attributes.getEn();
        } else {
            action = attributes.getAr();
        }
        AnalyticsEvents.logReorderPopupClick(action);
    }


    /**
     * Pay action. Registers the device token, then, when methods are missing or validations are
     * queued, validates again and/or loads methods and stops. Otherwise it pays (checkoutStep 5
     * through loadCheckoutResult) and makes the pay button unclickable until a failure or new
     * options enable it again.
     */
    public final void proceedToPayment() {

        notifyHostActivity();
        if (paymentMethods == null || (pendingRequests.size() > 0)) {
            if (pendingRequests.size() > 0) {
                showCheckoutLoader();
                submitCartOrder();
            }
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
                tvMakePayment.setClickable(false);
            } else {
                showErrorSnackbar(getString(R.string.txt_no_internet));
            }
        }

    }


    /**
     * A rotation above 0 means the list is open: rotate back to 0 and hide, otherwise rotate to
     * 180 and show.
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


    /**
     * Shows the failure as a CTA sheet whose buttons go through callback.
     */
    public final void showFailureDialog(FailureResponse failureResponse) {

        if (callback == null) {
            setupCallback();
        }

        DialogHelper.showCtaSheet(failureResponse, getActivity(), callback);
    }


    /**
     * For logged-in users with take-away on, finds the first advance-order entry for this type,
     * keeps it in advanceOrderStatus and enables or disables Future. DELIVERY gets
     * checkoutViewModel.getDefaultCurrency() as its disabled message; others get the pickup
     * message. updateAdvanceOrderByType then runs with the store's own flags whenever the list
     * exists, and may change the outcome.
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
                        disableFutureOrdering(orderType.equalsIgnoreCase("DELIVERY") ? checkoutViewModel.getDefaultCurrency() : checkoutViewModel.getPickupUnavailableMessage());
                    }
                    break;
                }
                updateAdvanceOrderByType(orderType);
            }
        }
    }


    /**
     * Does nothing at the first option.
     */
    public final void scrollToPreviousGoGreen(View view) {
        if (goGreenAdapter != null && firstVisibleGoGreenPosition > 0) {
            recyclerView.smoothScrollToPosition(firstVisibleGoGreenPosition - 1);
        }
    }


    /**
     * Shows the failure as a dialog with attribute buttons that go through callback.
     */
    public final void showFailureAlert(FailureResponse failureResponse) {

        if (callback == null) {
            setupCallback();
        }
        DialogHelper.showFailureResponseDialog(failureResponse, getActivity(), callback);

    }

    /**
     * Drops the poller's order id; the snackbar shows only while orderState is 9.
     */
    @Override
    public void onCheckoutError() {
        orderId = null;
        if (orderState == 9)
            showErrorSnackbar(getString(R.string.txt_something_went_wrong));
    }


    /**
     * Enables or disables Future from selectedStore's per-service flags, where 1 means allowed.
     * Unknown types, such as PICKUP, change nothing, and the method stops early without take-away,
     * a login, a store or its advance-order data.
     */
    public final void updateAdvanceOrderByType(String orderType) {
        if (!checkoutViewModel.isTakeAwayEnabled() || !checkoutViewModel.isLoggedIn() || selectedStore == null || selectedStore.getAdvanceOrder() == null) {
            return;
        }
        switch (orderType) {
            case "DELIVERY":
                if (selectedStore.getAdvanceOrder().getDel() == 1) {
                    enableFutureTimeSelection();
                } else {
                    disableFutureOrdering(checkoutViewModel.getDefaultCurrency());
                }
                break;
            case "STORE":
                if (selectedStore.getAdvanceOrder().getTak() == 1) {
                    enableFutureTimeSelection();
                } else {
                    disableFutureOrdering(checkoutViewModel.getPickupUnavailableMessage());
                }
                break;
            case "DINEIN":
                if (selectedStore.getAdvanceOrder().getDin() == 1) {
                    enableFutureTimeSelection();
                } else {
                    disableFutureOrdering(checkoutViewModel.getPickupUnavailableMessage());
                }
                break;

            case "DRIVETHRU":
                if (selectedStore.getAdvanceOrder().getDriveThru() == 1) {
                    enableFutureTimeSelection();
                } else {
                    disableFutureOrdering(checkoutViewModel.getPickupUnavailableMessage());
                }
                break;
            case "CARHOP":
                if (selectedStore.getAdvanceOrder().getCarHop() == 1) {
                    enableFutureTimeSelection();
                } else {
                    disableFutureOrdering(checkoutViewModel.getPickupUnavailableMessage());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Does nothing at the last option.
     */
    public final void scrollToNextGoGreen(View view) {
        if (goGreenAdapter != null && goGreenIndex < goGreenAdapter.getItemCount() - 1) {
            recyclerView.smoothScrollToPosition(goGreenIndex + 1);
        }
    }


    /**
     * Offers to clear the cart after the menu changed; confirming saves the validator's version,
     * clears the cart table and goes back.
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


    /**
     * Opens the coupon-exhausted dialog when hasCouponError holds.
     */
    public final void onCartValidated(CartValidationResModel cartValidationResModel) {
        if (hasCouponError()) {
            showCouponReasonDialog(cartValidationResModel);
        }
    }


    /**
     * Handles the saved-cards answer after a lightning toggle or card failure. With the sheet open
     * and the selected card in cardRetryCounts the switch turns off, and the card's flag is copied
     * into paymentOption's card list. The selected card is then marked lightning-blocked.
     */
    public final void onLightningBlockUpdated(List list) {
        hideProgressDialog();
        Dialog dialog = bottomSheet;
        if (dialog != null && dialog.isShowing()) {
            if (selectedCard != null && cardRetryCounts.size() > 0 && cardRetryCounts.containsKey(selectedCard.getToken())) {
                switchView.setChecked(false);
            }
            syncSavedCardBlocks();
        }
        if (selectedCard != null) {
            selectedCard.setIsLightningBlocked(1);
        }
    }


    /**
     * Shows the checkout loader.
     */
    public final void showCheckoutLoader() {

        showCheckoutProgressDialog();
    }


    /**
     * Shows the cancellation message only when cancellation is allowed.
     */
    public final void showAbTestMessage() {
        if (checkoutViewModel.isCancellationAllowed()) {
            tvABTestMsg.setVisibility(View.VISIBLE);
            tvABTestMsg.setText(checkoutViewModel.getCancellationMessage());
        }
    }


    /**
     * Observes prep time for the selected store with the view as owner; handlePrepTimeEvent
     * handles each event.
     */
    public final void observeStoreEvents() {
        if (this.selectedStore != null) {
            checkoutViewModel.getOrderPrepTime(this.selectedStore.getStoreId()).observe(getViewLifecycleOwner(), event -> CheckOutFragment.this.handlePrepTimeEvent(event));
        }
    }


    // Enables future ordering when the failure offers an advance slot, otherwise disables it
    public final void checkAdvanceSlotAttributes() {
        // Only failures with attributes are considered. An advance-slot action enables Future and,
        // when the store allows advance orders for deliveryMode, marks the failure retryable and
        // loads default slots; otherwise a 400 shows its alert. Without such an action, Future is
        // disabled with the pickup message for a non-delivery address, or getDefaultCurrency()
        // otherwise, and a 400 shows its alert.
        if (failureResponse != null && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0) {
            for (Attributes attributes : failureResponse.getAttributesList()) {
                if (!CartSpanUtils.isNullOrBlank(attributes.getAction()) && attributes.getAction().equalsIgnoreCase("advance-slot")) {
                    enableFutureTimeSelection();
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
            disableFutureOrdering(address != null && address.getDeliveryType() != 2 ? checkoutViewModel.getPickupUnavailableMessage() : checkoutViewModel.getDefaultCurrency());
            if (failureResponse != null && failureResponse.getCode() == 400) {
                showFailureAlert(failureResponse);
            }
        }
    }


    /**
     * Opens the future-order sheet with the failure's note in the current language and its
     * message; both are empty when the failure has no note.
     */
    public final void showOrderNoteDialog(String type) {
        String currentNote;
        String currentMessage;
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
        FutureOrderSheet.Factory.newInstance(currentNote, currentMessage, selectedStore, deliveryMode, new FutureOrderSheet.SlotListener() {
            @Override
            public void onSlotSelected(String str) {

                if (getContext() != null && !CartSpanUtils.isNullOrBlank(str)) {
                    CheckOutFragment.setOrderNotes(CheckOutFragment.this, str);
                    selectedTimeIndex = 0;
                    tvSelectTimeLabel.setText(AppUtils.formatDeliveryTime(str));
                    CheckOutFragment.refreshFutureSlotViews(CheckOutFragment.this);
                    CheckOutFragment.setLocationResolved(CheckOutFragment.this, true);
                    // Listeners are detached so these setChecked calls do not reach
                    // onCheckedChanged and call retryOrder again.
                    rbFuture.setOnCheckedChangeListener(null);
                    rbNow.setOnCheckedChangeListener(null);
                    rbFuture.setChecked(true);
                    rbNow.setChecked(false);
                    rbNow.setOnCheckedChangeListener(CheckOutFragment.this);
                    rbFuture.setOnCheckedChangeListener(CheckOutFragment.this);
                    // Then checks that the chosen method is allowed for advance orders.
                    CheckOutFragment.onFutureSlotApplied(CheckOutFragment.this);
                }
            }

            @Override
            public void onClose() {

            }
        }).show(getChildFragmentManager(), OrderPrepTimeDialog.class.getName());
    }


    /**
     * Saves instructions: chipOffset becomes 2, "Done" is logged and current instructions are
     * saved; with cart lines it also saves the cart id, reloads instructions for the summary and
     * calls the host's onBackPressed.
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

    /**
     * Hides progress and shows a generic error toast; onRetryLimitReached and onRetry reuse it.
     */
    @Override
    public void onRequestFailed() {
        hideProgressDialog();
        showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_something_went_wrong));
    }

    @Override
    public void onRetryLimitReached() {
        onRequestFailed();
    }

    /**
     * Shows the lightning popup for the selected method and card, with "Checkout" as the mode.
     */
    @Override
    public void onLightningPayEnabled() {
        hideProgressDialog();
        showLightningPopup("Checkout", selectedMethod, isCardSaved, selectedCard);
    }


    /**
     * Reads the reorder mode into argumentMode. isCardSaved needs both reorder keys: mode 1 gives
     * true, 0 or 3 gives false.
     */
    public final void readArguments() {
        if (getArguments() != null && getArguments().containsKey(AppConstants.reorderDataKey)) {
            argumentMode = getArguments().getInt(AppConstants.reorderDataKey);
        }

        if (getArguments() != null && getArguments().containsKey(AppConstants.reorderDataKey) && getArguments().containsKey(AppConstants.reorderPriceKey)) {
            isCardSaved = getArguments().getInt(AppConstants.reorderDataKey) != 0 && getArguments().getInt(AppConstants.reorderDataKey) != 3;
        }
    }


    /**
     * Opens the slot picker for orderId. A chosen slot becomes orderNotesText, the time label
     * shows it formatted, and Future is checked with the listeners detached. Closing without a
     * slot checks Now and keeps isTimeSlotSelected true for 500 ms.
     */
    public void showTimeSlotPicker() {
        FutureOrderSlotSheet.Companion.create(orderId, false, new FutureOrderSlotSheet.SlotSelectionListener() {

            @Override
            public void onSlotSelected(String str) {
                if (getContext() != null && !CartSpanUtils.isNullOrBlank(str)) {
                    CheckOutFragment.setOrderNotes(CheckOutFragment.this, str);
                    selectedTimeIndex = 0;
                    tvSelectTimeLabel.setText(AppUtils.formatDeliveryTime(str));
                    CheckOutFragment.refreshFutureSlotViews(CheckOutFragment.this);
                    CheckOutFragment.setLocationResolved(CheckOutFragment.this, true);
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
            public void onNoSlotSelected() {

            }

            public final void resetTimeSelection() {
                CheckOutFragment.setTimeSlotSelected(CheckOutFragment.this, false);
            }

            @Override
            public void onClose() {
                if (getContext() != null && rbNow != null) {
                    CheckOutFragment.setTimeSlotSelected(CheckOutFragment.this, true);
                    rbNow.setChecked(true);
                    // new Handler() binds to the current thread's looper.
                    new Handler().postDelayed(this::resetTimeSelection, 500);
                }


            }
        }).show(getChildFragmentManager(), FutureOrderSlotSheet.class.getName());
    }


    /**
     * When the current checkoutStep is not an allowed advance-order method, the pay bar asks for a
     * method again. Missing advance-order data means there is nothing to check.
     */
    public final void checkPaymentMethodsAvailable() {
        if (advanceOrderStatus == null || advanceOrderStatus.getPaymentMethods() == null || advanceOrderStatus.getPaymentMethods().contains(checkoutStep))
            return;
        showSelectPaymentMode();
    }


    /**
     * A non-empty slot list opens the picker; the data must be a List, or the cast throws.
     */
    public final void onTimeSlotsLoaded(Result result) {
        hideProgressDialog();
        if (result.getData() != null && ((List) result.getData()).size() > 0) {
            showTimeSlotPicker();
        }
    }


    /**
     * A null store counts as online, so Now stays enabled.
     */
    public final void updateOrderNowAvailability(Store store) {
        if (store != null && !store.isOnline()) {
            disableOrderNow();
        } else {
            enableOrderNow();
        }
        updateAdvanceOrderView();
    }


    /**
     * After OTP login: dismisses the sheet, shows saved cards, checks Future methods and the
     * default method again, shows the result message and logs success.
     */
    public final void onOtpVerified(Result result) {
        hideProgressDialog();
        bottomSheetDialog.dismiss();
        paymentOption.setShowSavedCards(true);
        if (paymentOption != null) {
            if (rbFuture != null && rbFuture.isChecked()) {
                checkPaymentMethodsAvailable();
            }
            updatePayButtonState();
        }
        if (result != null && !CartSpanUtils.isNullOrBlank(result.getMsg())) {
            showShortToast(result.getMsg());
        }
        checkoutViewModel.trackCheckoutStep("PhoneNumberVerification", "OTPVerification", "ClickOnVerify", "Success", null);
        checkoutViewModel.trackCheckoutEvent("PhoneNumberVerification", "OTPVerification", "ClickOnVerify", "Success");
    }


    /**
     * For LTO-expired failures: logs the popup and, on confirm, sends the host home and logs the
     * tap.
     */
    public final void showReviewCartError(final String error) {
        AnalyticsEvents.logPopUpView("Checkout Page", ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.oops), error);
        DialogHelper.showMinimumAmountReviewDialog(getContext(), error, new DialogHelper.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
                listener.navigateToHome();
                AnalyticsEvents.logPopUpSelectCta("Checkout Page", "Review Cart", ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.oops), error);
            }

            @Override
            public void onNegativeBtnClick() {
            }
        });
    }


    /**
     * Undoes disableOrderNow: enabled, no touch interception, black text, no icon or label.
     */
    public final void enableOrderNow() {
        rbNow.setEnabled(true);
        rbNow.setOnTouchListener(null);
        tvNow.setOnTouchListener(null);
        tvNow.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
        tvNow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        tvNowDeactiveLabel.setVisibility(View.GONE);
        tvNow.setAlpha(0.99f);
        rbNow.setAlpha(0.99f);
    }


    /**
     * Default slots answer: a non-empty list opens the picker. Otherwise, while a retry is
     * pending, a disabled Now shows the order-note sheet, or a 400 shows its alert once, since the
     * flag is cleared first.
     */
    public final void onAdvanceOrderResponse(Result result) {
        hideProgressDialog();
        dismissPrepTimeDialog();
        if (result.getData() != null && ((List) result.getData()).size() > 0) {
            showTimeSlotPicker();
        } else if (isFailureRetryable) {
            if (failureResponse != null && !rbNow.isEnabled()) {
                showOrderNoteDialog(failureResponse.getType());
            } else if (failureResponse != null && failureResponse.getCode() == 400) {
                isFailureRetryable = false;
                showFailureAlert(failureResponse);
            }
        }
    }


    /**
     * With lightning pay available (pickup only and not blocked) shows the concern popup;
     * otherwise the choice becomes LATER and the order is paid at once. The popup's choice goes
     * into cutleryInstructions, the token is cleared, the method is shown again and
     * proceedToPayment runs. The negative button turns the switch off only when the card's entry
     * is 0, as after turning it on.
     */
    public void showLightningPopup(String deliveryMode, MethodsData methodsData, boolean savedCard, SavedCard savedCardModel) {
        if (checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked()) {
            LightningPopup popup = checkoutViewModel.getLigtningPopup(PopUpType.CONCERN_POP_UP);
            DialogHelper.showLightningPayDialog(getActivity(), popup, deliveryMode, "Checkout", new DialogHelper.CouponListener() {

                @Override
                public void onStringSelected(String leadId) {
                    if (leadId.equals("ENABLE") && savedCardModel != null) {
                        savedCardModel.setIsLightningBlocked(0);
                        CheckOutFragment.callSyncSavedCardBlocks(CheckOutFragment.this);
                    }
                    if (leadId.equals("LATER") && switchView != null) {
                        switchView.setChecked(false);
                    }

                    cutleryInstructions = leadId;
                    cardToken = "";
                    isEditMode = false;
                    // With a null methodsData, as from the switch and new-card paths,
                    // showSelectedPaymentMethod returns without changes.
                    showSelectedPaymentMethod(methodsData, savedCardModel, savedCard);
                    CheckOutFragment.forwardRefresh(CheckOutFragment.this);
                }

                @Override
                public void onNegativeBtnClick() {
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
     * Disables Order Now: unchecked, a tinted icon and label, half alpha; taps on tvNow replay the
     * stored failure.
     */
    public final void disableOrderNow() {
        rbNow.setEnabled(false);
        rbNow.setChecked(false);
        tvNow.setOnTouchListener(disabledNowTouchListener);
        Drawable orderNowDisabledDrawable = ResourceHelper.getTintedDrawable(requireActivity(), R.drawable.ic_order_now_disabled, R.color.color_ff6900);
        tvNow.setCompoundDrawablesWithIntrinsicBounds(null, null, orderNowDisabledDrawable, null);
        tvNowDeactiveLabel.setVisibility(View.VISIBLE);
        tvNowDeactiveLabel.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.color_ff6900));
        tvNow.setAlpha(0.5f);
        tvNowDeactiveLabel.setAlpha(0.5f);
        rbNow.setAlpha(0.5f);
    }

    public CustomOptionHandler customOptionHandler;
    public CartMessageViewModel paymentSelectionHelper;

    /**
     * selectedCard must be set before this runs, because both branches read its subscription.
     * The lightning-payment flag is raised before either path starts (the card paths that are not
     * lightning clear it), so submitPayment shows the lightning-pay loader.
     */
    public final void onMakePaymentClicked() {
        awaitingLightningChoice = true;
        // When getMaxItemCount is above 0, a timer sheet with the total shows first and its
        // selection continues; otherwise payment continues at once. Either way cardToken becomes
        // the selected card's subscription id, or empty.
        if (checkoutViewModel.getMaxItemCount() > 0) {
            LightningPopup ligtningPopup = checkoutViewModel.getLigtningPopup(PopUpType.PRE_PAYMENT_LOADER);
            DialogHelper.showLightningPayTimerSheet(tvTotalAmount.getText().toString().trim(), getActivity(), ligtningPopup,
                    checkoutViewModel.getMaxItemCount(), new DialogHelper.CouponListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onStringSelected(String message) {
                            cardToken = (
                                    selectedCard.getSubscription() != null ? selectedCard.getSubscription().getIdentifier() : "");
                            CheckOutFragment.forwardRefresh(CheckOutFragment.this);
                        }
                    });
        } else {
            cardToken = selectedCard.getSubscription() != null ? selectedCard.getSubscription().getIdentifier() : "";
            proceedToPayment();
        }
    }

    /**
     * Submits the stored payment data again only when checkoutStep2 is 9.
     */
    @Override
    public void onAuthenticationSuccess() {
        Logger.debug("CheckOutFragment", "onAuthenticationSuccess: ");
        if (checkoutStep2 == 9) {
            submitPayment(paymentDataModel);
        }
    }

    /**
     * Dismisses only a dialog that is added and visible, but always clears the reference.
     */
    public final void dismissPrepTimeDialog() {
        if (addressHelper != null && addressHelper.isAdded() && addressHelper.isVisible()) {
            addressHelper.dismiss();
        }
        addressHelper = null;
    }

    /**
     * Refreshes the delivery promise when the page-title LiveData reports "saved_address".
     */
    public final void handleAddressChange(String s) {
        if (s != null && "saved_address".equals(s)) {
            updateDeliveryPromise();
        }
    }

    /**
     * Removes the subscription from each of paymentOption's cards that has an entry in
     * cardRetryCounts.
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

    /**
     * Shows the view model's info text with a terms link to the host.
     */
    public final void showEarningInfoPopup() {
        DialogHelper.showLoyaltyInfoPopup(ivEarningInfo, loyaltyOfferViewModel.getPotentialEarningPopUpDesc(), true, new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
            @Override
            public void termsConditionClicked() {
                listener.termsConditionClicked();
            }
        });
    }


    public final void onOrderStatusChanged(int stage) {

    }

    /**
     * Shows the pay-online sheet unless one is showing; && binds tighter than ||, so a non-null
     * sheet blocks a new one while it is visible or added. Each button logs, clears
     * deliveryHandler, then pays cash, opens the payment sheet, or does nothing.
     */
    public void showPayOnlinePopup(PopUpJourneyData data) {
        AnalyticsEvents.logPayOnlinePopup("View", "ViewedPayOnlinePopUp", selectedStore.getStoreId(), deliveryMode);
        if (deliveryHandler == null || !deliveryHandler.isVisible() && !deliveryHandler.isAdded()) {
            deliveryHandler = PayOnlineBottomSheet.companion.create(data, new PayOnlineBottomSheet.Callback() {

                @Override
                public void onCashClicked() {
                    AnalyticsEvents.logPayOnlinePopup("Click", "ClickedOnCash", selectedStore.getStoreId(), deliveryMode);
                    CheckOutFragment.setDeliveryHandler(CheckOutFragment.this, null);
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

    /**
     * Loads the store's default slots behind a progress dialog; checkAdvanceSlotAttributes calls
     * it for a valid advance slot.
     */
    public final void placeOrder() {
        showProgressDialog();
        checkoutViewModel.loadDefaultStoreSlots();
    }

    /**
     * Handles prep time. Once the prep-time dialog has shown, later events are ignored. A positive
     * prep time with no dialog added or visible shows OrderPrepTimeDialog and stops. With no
     * positive prep time, a DINEIN order at a store with table numbers enabled goes to
     * onCheckoutDismissed.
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
                    advanceOrderEnabled = true;
                    addressHelper = OrderPrepTimeDialog.Companion.newInstance(checkoutViewModel.isAdvanceOrderValid(selectedStore, deliveryMode), selectedStore, deliveryMode,
                            orderPrepTime, new PrepTimeDialogListener(this));
                    addressHelper.show(getChildFragmentManager(), addressHelper.getTag());
                    return;
                }
            }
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
     * Enables the pay buttons once methods exist and picks a default. A default is shown directly
     * only when active, for a non-guest who has paid once, with the first saved card when cards
     * are shown; otherwise the bar asks for a method. No default leaves the select label.
     */
    public void updatePayButtonState() {
        if (paymentMethods == null) return;
        tvMakePayment.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
        tvMakePayment.setBackgroundColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorPrimary));
        tvMakePayment.setEnabled(true);
        clMakePayment.setEnabled(true);
        tvMakePaymentFast.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
        clMakePaymentFast.setBackgroundColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorPrimary));
        // When isCardSaved is set and no usable method exists, any open sheet closes.
        if (isCardSaved && !checkoutViewModel.hasPaymentMethod(paymentMethods)) {
            DialogHelper.dismissBottomSheetDialog();
        }

        MethodsData method = checkoutViewModel.selectDefaultMethod(paymentMethods, isCardSaved);
        if (method != null) {
            if (method.getActive() == 1
                    && PrefManager.getInstance().getGuestFlagOrDefault() == 0
                    && PrefManager.getInstance().isOneTimePaymentDone()) {
                SavedCard savedCard = paymentOption.getUserCards() != null && paymentOption.getUserCards().size() > 0 && paymentOption.isShowSavedCards() ? paymentOption.getUserCards().get(0) : null;
                showSelectedPaymentMethod(method, savedCard, true);
            } else {
                showSelectPaymentMode();
            }
        } else {
            tvMakePayment.setAllCaps(true);
            tvMakePayment.setText(getString(R.string.select_payment_mode));
        }
    }

    /**
     * Saves the go-green choice with the source "checkout" and forwards the tap with its position.
     */
    @Override
    public void onOptionClicked(int position, GoGreenOptions options) {
        if (checkoutViewModel != null) {
            checkoutViewModel.saveGoGreenOption(options, "checkout");
        }
        if (checkoutPresenter != null) {
            CustomOption option = new CustomOption(position, options);
            checkoutPresenter.handle(option);
        }
    }

    /**
     * Decides whether to ask for prep time. Without a store, a prep buffer, prep text or a saved
     * type matching deliveryMode it stops; dine-in with tables goes to onCheckoutDismissed and
     * other dine-in clears the table number. Otherwise the flag pair decides: first false always
     * observes, first true observes only when second is true, logging the variant.
     */
    public void validatePrepTime() {
        CheckoutPrepTextModel prepTextModel = checkoutViewModel.getCheckoutPrepText();
        ArrayList<String> savedTypes = checkoutViewModel.getSavedTypes();
        if (selectedStore == null || selectedStore.getStorePrepTimeBuff() == -1 || prepTextModel == null
                || savedTypes.isEmpty() || !savedTypes.contains(deliveryMode)) {
            if (deliveryMode.equalsIgnoreCase("DINEIN") && selectedStore != null &&
                    selectedStore.getDineInTableNoObj() != null && selectedStore.getDineInTableNoObj().getEnabled() == 1) {
                onCheckoutDismissed();
                return;
            }
            if (deliveryMode.equalsIgnoreCase("DINEIN")) {
                deliveryInstructions = "";
                selectedStore2.setDeliveryInstructions("");
                if (selectedStore != null) {
                    selectedStore.setDeliveryInstructions("");
                }
            }
            return;
        }
        Pair<Boolean, Boolean> abFlag = checkoutViewModel.getCheckoutFlags();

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
     * Smaller attribute handler: REDIRECTION shows the action as a message, the notify-me
     * attribute saves the default address type, and API "advance-slot" checks Future.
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
     * Shows method and card in the pay bar and makes them the choice: checkoutStep becomes the
     * method id and cartHashKey its name. A method not allowed for the chosen Future slot switches
     * the bar to the select prompt; a null method or missing activity returns with no change. The
     * card layout is used for the card method with a saved card, the simple layout otherwise.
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
        checkoutStep = method.getId();
        cartHashKey = method.getName();
        isEditing = isEdit;
        instructionText = null;
        if (method.getId() == PrefManager.getInstance().getCardPaymentId() && savedCard != null) {
            instructionText = savedCard.getToken();
            clSelectedPaymentOption.setVisibility(View.GONE);
            tvClSelectedPaymentOption.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            container.getLayoutParams().height = AppUtils.scaleByDensity(170);
            tvSaveCard.setVisibility(View.VISIBLE);
            rlOtherPayment.setVisibility(View.GONE);
            rbCard.setVisibility(View.GONE);
            lottieCardCheck.setVisibility(View.GONE);
            tvCardBankName.setText(savedCard.getIssuerName());
            // Only the last four digits show: "XXXX5678" shows "5678" here and "XX 5678" further
            // down.
            if (!CartSpanUtils.isNullOrBlank(savedCard.getCardNo()) && savedCard.getCardNo().length() >= 4) {
                tvCardNumber.setText(savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));
            }
            String cardType = savedCard.getType().toLowerCase();
            if (!CartSpanUtils.isNullOrBlank(cardType)) {
                // Capitalizes the type: "visa" becomes "Visa" followed by the card word.
                tvCardType.setText(String.format("%s %s", cardType.substring(0, 1).toUpperCase() + cardType.substring(1), ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.card)));
                tvCardType.setVisibility(View.VISIBLE);
            } else {
                tvCardType.setVisibility(View.INVISIBLE);
            }
            if (!CartSpanUtils.isNullOrBlank(savedCard.getBrand())) {
                ivCardLogo.setVisibility(View.VISIBLE);
                // Images come from the home image base: "py_card_icon_<brand>.png" for the logo
                // and "py_card_bg_<brand>.png" with 45 px rounded corners for the background.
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
                        .setTransformation(new RoundedCorners(45))
                        .into(ivCard);
            } else {
                ivCardLogo.setVisibility(View.GONE);
                ivCard.setVisibility(View.GONE);
            }
            if (savedCard.getSubscription() != null) {
                cardToken = savedCard.getSubscription().getIdentifier();
            }
            if (!CartSpanUtils.isNullOrBlank(savedCard.getCardNo()) && savedCard.getCardNo().length() >= 4) {
                tvSamsung.setText("XX " + savedCard.getCardNo().substring(savedCard.getCardNo().length() - 4));
            }
            // Lightning switch: a next-pay flag of 1, or 0 with the card not blocked, turns it on;
            // a blocked card or any other flag value turns it off. The listener is attached after
            // the state is set.
            if (checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked()) {
                if (savedCard.getEnableLightningPayInNextPay() == 1) {
                    switchView.setVisibility(View.VISIBLE);
                    if (!switchView.isChecked()) {
                        switchView.setChecked(true);
                    }
                } else if (savedCard.getEnableLightningPayInNextPay() == 0) {
                    if (savedCard.getIsLightningBlocked() == 0) {
                        switchView.setVisibility(View.VISIBLE);
                        if (!switchView.isChecked()) {
                            switchView.setChecked(true);
                        }
                    } else {
                        switchView.setVisibility(View.VISIBLE);
                        if (switchView.isChecked()) {
                            switchView.setChecked(false);
                        }
                    }
                } else {
                    switchView.setVisibility(View.VISIBLE);
                    if (switchView.isChecked()) {
                        switchView.setChecked(false);
                    }
                }
                switchView.setOnCheckedChangeListener((view, isChecked) -> onLightningSwitchChanged(savedCard, view, isChecked));
                tvCardPayTerms.setVisibility(View.VISIBLE);
                tvCardPayTerms.setText(PrefManager.getInstance().getLightningPayTerms2());
                tvCardPayTerms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The terms link forwards the Lightning Pay FAQ id to the host.
                        listener.onAddressChanged(checkoutViewModel.getLightningPayFaqId());
                    }
                });
            } else {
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
            // For the method whose id equals getMaxOrderCount, the default mode, or the only mode,
            // replaces checkoutStep and gives a "Method - Mode" label. With several defaults the
            // last one wins.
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
        if (!CartSpanUtils.isNullOrBlank(method.getName())) {
            loadPaymentMethodImage(ivLogo, method.getName().toLowerCase());
        }
        updateSavingsVisibility();
    }

    /**
     * Saves lines and validation only once; isRefreshable blocks repeats.
     */
    public final void sendCartValidation() {
        if (isRefreshable && cartItems != null && cartValidation != null) {
            isRefreshable = false;
            checkoutViewModel.saveCart(cartItems, cartValidation, orderType, cartHashKey);
        }
    }

    /**
     * On: the card's entry becomes 0 and the lightning popup shows. Off: the entry becomes 1,
     * checkoutStep2 becomes 8, and saved cards reload with status 0 for this token;
     * onLightningBlockUpdated handles the answer.
     */
    public final void onLightningSwitchChanged(SavedCard savedCard, SwitchView view, boolean isChecked) {
        AnalyticsEvents.logLightningPayToggle(isChecked, "Checkout");
        if (isChecked) {
            cardRetryCounts.put(savedCard.getToken(), 0);
            showLightningPopup("SelectedCard", null, false, null);
        } else {
            showProgressDialog();
            cardRetryCounts.put(savedCard.getToken(), 1);
            checkoutStep2 = 8;
            checkoutViewModel.loadSavedCards(0, savedCard.getToken());
        }
    }
    public boolean cartValidationSubmitted;
    public PaymentOption preferredPaymentOption;
    public Store validatedStore;
    public String additionalInstructions;
    public int retryRequestType;
    public boolean isAddressFetched;


    /**
     * Opens the payment sheet when options are loaded and no sheet is showing. Now orders see
     * every method, with a forced default applied; Future orders see only methods allowed for
     * advance orders.
     */
    public void showPaymentDialog(boolean isVer, boolean canAnimate) {
        if (paymentOption != null && (bottomSheet == null || !bottomSheet.isShowing()) && rbFuture != null) {
            bottomSheet = DialogHelper.showPaymentOptionsSheet(getActivity(),
                    getDisplayMetrics().widthPixels,
                    !rbFuture.isChecked()?resolvePaymentOption():buildFilteredPaymentOption(), isVer,
                    checkoutViewModel.isPhoneVerified(),
                    checkoutViewModel.getLastOrderId(), checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked(), new DialogHelper.PaymentMethodListener() {
                        @Override
                        public void onCancel() {
                            listener.onChangeAddressRequested(checkoutViewModel.getLightningPayFaqId());
                        }

                        @Override
                        public void onError(String errorMessage) {
                            showProgressDialog();
                            checkoutViewModel.trackCheckoutEvent("PhoneNumberVerification", "RequestOTP", errorMessage,null);
                            // A failed phone check requests an OTP; retry type 7 lets the snackbar
                            // request it again.
                            retryRequestType = 7;
                            checkoutViewModel.loadOtp();
                        }

                        @Override
                        public void onCardSelected(int position, String id, MethodsData data, boolean isCardSaved, SavedCard savedCard) {
                            if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
                                // A picked card resets cardRetryCounts to that one id with 1.
                                cardRetryCounts.clear();
                                cardRetryCounts.put(id, 1);
                                showLightningPopup("SelectedCard", data, isCardSaved, savedCard);
                            }
                        }


                        @Override
                        public void onMethodSelected(MethodsData data, boolean isCardSaved, SavedCard savedCard) {
                            if (getActivity() == null || getActivity().isFinishing()
                                    || getView() == null) {
                                return;
                            }

                            showSelectedPaymentMethod(data, savedCard, isCardSaved);
                            // The wallet method goes through loadCheckoutResult; others go to
                            // handleCardSelection, which pays only for card methods.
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
     * Sends the validation only once; cartValidationSubmitted blocks repeats.
     */
    public final void submitCartValidation() {
        if (!cartValidationSubmitted && cartItems != null && cartValidation != null) {
            cartValidationSubmitted = true;
            checkoutViewModel.validateCart(cartValidation);
        }
    }

    public final void dismissSnackbar(View view) {
        snackbar.dismiss();
    }

    /**
     * Created once and kept; its negative button clears reviewCartDialog and opens the address
     * change.
     */
    public void showPickupTimeError() {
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

    /**
     * Puts the URL on the stored answer and redirects; with no stored answer only the progress
     * dialog hides.
     */
    @Override
    public void onRedirectionUrl(String redirectUrl) {
        hideProgressDialog();
        if (checkoutData != null) {
            checkoutData.getOrderPlaced().setNoonpayRedirectionUrl(redirectUrl);
            openNoonpayRedirect(checkoutData);
        }
    }

    /**
     * Loads slots behind a progress dialog, with retry type 5.
     */
    public void retryOrder() {
        retryRequestType = 5;
        showProgressDialog();
        checkoutViewModel.loadSlots();
    }

    /**
     * Retry tap on the error snackbar, keyed by retryRequestType: 1 validates again, 2 reloads
     * options, 3 pays again, 4 retries through loadCheckoutResult, 7 requests an OTP and 9 waits
     * for the delivery time to hide the progress dialog. Types without a case, such as 5 and 8,
     * only dismiss the snackbar. Offline, the snackbar is replaced by a no-internet one.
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
                    checkoutViewModel.getDeliveryTimeLiveData().observe(getViewLifecycleOwner(), result -> hideProgressDialog());
                    break;
            }
            dismissSnackbar(view);
        } else {
            dismissSnackbar(view);
            showErrorSnackbar(getString(R.string.txt_no_internet));
        }
    }

    /**
     * Runs on an io thread from startOrderProcess. If it throws, for example on a null address or
     * store, the Completable fails, AppUtils.logThrowable gets the error and refreshOnUiThread
     * never runs.
     */
    public final void checkStoreType() throws Exception {
        SavedAddress address = cartHelper.getCheckoutAddress();

        if (address.getDeliveryType() == 1) {
            address.getStore().getAddressSubType().equalsIgnoreCase("STORE");
        } else {
            address.getDeliveryType();
        }
    }

    /**
     * Shows the proceed bar and hides the bottom bar while keeping its space.
     */
    public void showProceedButton() {
        clProccedButtonView.setVisibility(View.VISIBLE);
        clBottomView.setVisibility(View.INVISIBLE);

    }


    /**
     * The Completable completes on the io thread, so the payment retry is posted to the UI thread
     * and runs only while the view exists.
     */
    public final void refreshOnUiThread() throws Exception {
        getActivity().runOnUiThread(()->{
            if (getView() != null) {
                tryProceedPayment();
            }
        });
    }

    /**
     * Indefinite snackbar with a custom layout: the built-in text is hidden and the custom view
     * holds message, retry and cancel. Retry runs onRetryClicked with whatever retryRequestType
     * holds at tap time.
     */
    public void showErrorSnackbar(String stringMessage) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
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

    /**
     * Final step before the request. Stops with a retry snackbar (type 9) while the poller is on
     * without an order id. Picks the contactless flag, shows a loader, clears the dine-in table
     * for Future orders, saves the chosen payment and calls buildCheckoutRequest.
     */
    public final void submitPayment(PaymentDataModel paymentDataModel) {
        this.paymentDataModel = paymentDataModel;
        if (firestoreEnabled && orderId == null) {
            retryRequestType = 9;
            showErrorSnackbar(getString(R.string.txt_something_went_wrong));
            return;
        }
        boolean isContactleesDeliverySelected = false;
        // Without views the flag follows updateContactlessVisibility's rule: payments enabled and
        // coupons not enabled.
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
        // The lightning-pay loader is shown only for a lightning payment (onMakePaymentClicked),
        // with lightning pay on, not blocked, and checkoutStep equal to the card payment id.
        // Every other case uses the normal checkout loader.
        if (awaitingLightningChoice && checkoutViewModel != null && checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked() && checkoutStep==PrefManager.getInstance().getCardPaymentId()) {
            showLightningPayProgressDialog(lightningPopup);
        } else {
            showCheckoutLoader();
        }
        SavedAddress savedAddress = cartHelper.getCheckoutAddress();
        // A dine-in Future order clears the table number on the store and saves the address back
        // to preferences.
        if(rbFuture.isChecked()&&savedAddress!=null&&savedAddress.getDeliveryType()==4&&savedAddress.getStore()!=null){
            tvTableNumber.setText("");
            deliveryInstructions = "";
            Store store=savedAddress.getStore();
            store.setDeliveryInstructions("");
            store.setDineInTableNo(0L);
            validatedStore=store;
            savedAddress.setStore(store);
            AppSession.getInstance().getPrefs().setSavedAddress(savedAddress);
        }
        checkoutViewModel.saveSelectedPayment(cartHashKey, isEditing, preferredPaymentOption, instructionText, argumentMode, checkoutStep);

        // delivery type 4 is dine-in: the table number is sent when it is numeric
        int tableNo = ((savedAddress == null || savedAddress.getDeliveryType() != 4) || CartSpanUtils.isNullOrBlank(deliveryInstructions) || !AppUtils.isNumeric(deliveryInstructions)) ? 0 : Integer.parseInt(deliveryInstructions);
        // tableNo examples: "12" gives 12, "A12" or blank gives 0, any non-dine-in address gives
        // 0. These arguments land in differently named parameters, listed on buildCheckoutRequest.
        buildCheckoutRequest(cartItems, pendingOrderId, checkoutStep, deliveryInstructions, isContactleesDeliverySelected, instructionText, isEditing, paymentDataModel, additionalInstructions, rbFuture!=null&&rbFuture.isChecked()?orderNotesText:"",cutleryInstructions,cardToken,cartHashKey,tableNo);

    }

    /**
     * Validates the location. Success with a store keeps the validator and sub type, loads menu
     * config, copies table settings, online state and prep buffer onto selectedStore, refreshes
     * the promise and, for non-delivery orders, checks prep time. A 400 with a note shows it as
     * the Now label, marks the store offline, disables Now, stores the failure and checks advance
     * slots.
     */
    public void validateLocation(double lat, double lng, String addressSubType, int deliveryType, int storeType, SavedAddress deliveryInfo) {
        checkoutViewModel.fetchLocationValidator(lat, lng, addressSubType, deliveryType, storeType).observe(getViewLifecycleOwner(), new Observer<Result<LocationValidator>>() {
            @Override
            public void onChanged(Result<LocationValidator> locationValidatorResult) {
                if (locationValidatorResult.isSuccessful()) {
                    if (locationValidatorResult.getData() != null && locationValidatorResult.getData().getStore() != null) {
                        setLocationValidator(CheckOutFragment.this, locationValidatorResult.getData());
                        setLocationErrorMessage(CheckOutFragment.this, addressSubType);
                        validatedStore = locationValidatorResult.getData().getStore();
                        // Fills a missing sub type from the request.
                        if (validatedStore != null && validatedStore.getAddressSubType() == null) {
                            validatedStore.setAddressSubType(addressSubType);
                        }
                        if (getLocationValidator(CheckOutFragment.this) != null) {
                            checkoutViewModel.loadStoreMenuConfig(locationValidatorResult.getData().getStore(),
                                    deliveryInfo);
                        }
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
                        if (orderType != null && !orderType.equalsIgnoreCase("DELIVERY")) {
                            validatePrepTime();
                        }

                    }
                } else {
                    if (locationValidatorResult.getFailureResponse() != null && locationValidatorResult.getFailureResponse().getCode() == 400 && locationValidatorResult.getFailureResponse().getNote() != null) {
                        if(!CartSpanUtils.isNullOrBlank(locationValidatorResult.getFailureResponse().getNote().getNote())){
                            tvNowDeactiveLabel.setText(locationValidatorResult.getFailureResponse().getNote().getNote());
                        }
                        if (selectedStore != null) {
                            selectedStore.setOnline(false);
                        }
                        callDisableOrderNow(CheckOutFragment.this);
                        setLastFailure(CheckOutFragment.this,locationValidatorResult.getFailureResponse());
                        forwardReload(CheckOutFragment.this);
                    }
                }
            }
        });
    }

    /**
     * Handles the order answer. If the cart did not change, a poller order starts listening, a
     * redirect URL opens the redirect, and otherwise the order finishes. If it changed, cart data
     * is cleared and a new validation runs through tryProceedPayment.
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
                if (data.getOrderPlaced().isFirestoreEnable()) {
                    showProgressDialog();
                    dialogController.startListening(
                            data.getOrderPlaced().getOrderInfo().getOrderId(), checkoutViewModel.getRetryWaitTime(), checkoutViewModel.getRetryCount(), checkoutViewModel.getUserId()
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
     * Example: with a map {TOTAL: "Total"}, "TOTAL" gives "Total" and "DELIVERY_FEE" gives
     * "DELIVERY_FEE".
     */
    public String resolveMappedValue(HashMap<String, String> map, String key) {
        if (map != null && map.get(key) != null) {
            return map.get(key);
        }
        return key;
    }

    /**
     * Completes a placed order: logs instructions, notifies the host, clears checkout and cart
     * session, stores the order info and runs the first-order check. Answers without order info
     * are ignored.
     */
    public final void finishOrder(Data data, boolean fromNoonPay) {
        if (data != null && data.getOrderPlaced() != null && data.getOrderPlaced().getOrderInfo() != null) {
            for (int i = 0; i < AppSession.getInstance().getPrefs().getUserSavedInstructions().size(); i++) {
                Logger.debug("Saved", AppSession.getInstance().getPrefs().getUserSavedInstructions().get(i).getInstructionText());
            }
            for (int i = 0; i < AppSession.getInstance().getPrefs().getUserCurrentInstructions().size(); i++) {
                Logger.debug("Current", AppSession.getInstance().getPrefs().getUserCurrentInstructions().get(i).getInstructionText());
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

    /**
     * Shows the table-number label and section.
     */
    public void showTableNumberSection() {
        tvLabelTableNumberSection.setVisibility(View.VISIBLE);
        clTableNumber.setVisibility(View.VISIBLE);

    }

    /**
     * Applies a pending forced default once, then returns the full options.
     */
    public PaymentOption resolvePaymentOption() {
        if (defaultMethodId != -1) {
            paymentOption = AppUtils.setDefaultMethod(paymentOption, defaultMethodId);
            defaultMethodId = -1;
        }
        return paymentOption;
    }


    /**
     * Shows the "select payment mode" prompt in place of the chosen method.
     */
    public void showSelectPaymentMode() {
        tvMakePayment.setAllCaps(true);
        tvMakePayment.setText(getString(R.string.select_payment_mode));
        clPaymentMethod.setVisibility(View.GONE);
        tvMakePayment.setVisibility(View.VISIBLE);
        ivMakePaymentStar.setVisibility(View.VISIBLE);
        clMakePayment.setVisibility(View.GONE);
    }


    /**
     * Starts checkout when the menu location is editable: posts user info again, resets
     * isCardSaved, marks cart and payment pending, shows the checkout address, and after
     * checkStoreType on an io thread retries payment on the UI thread.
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
        Completable.fromAction(() -> checkStoreType()).subscribeOn(Schedulers.io())
                .subscribe(() -> refreshOnUiThread(), AppUtils::logThrowable);


    }



    /**
     * Field-by-field copy of paymentOption's methods into new MethodsData objects; payment modes
     * are set only when present.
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

    /**
     * Request code for the Google Pay sheet, matched in onActivityResult.
     */
    private final static int LOAD_PAYMENT_DATA_REQUEST_CODE = 1;
    public boolean isFromCartLoaded;
    /** True while the payment under way is a saved card's lightning payment (onMakePaymentClicked); the other card paths clear it. */
    public boolean awaitingLightningChoice;

    /**
     * Visible when payments are enabled, clickable only when coupons are enabled.
     */
    public final void updateContactlessVisibility() {
        if (checkoutViewModel != null) {
            cbContactlessDelivery.setVisibility(checkoutViewModel.isPaymentEnabled() ? View.VISIBLE : View.GONE);
            cbContactlessDelivery.setClickable(checkoutViewModel.isCouponEnabled());
        }
    }

    /**
     * Handles validation from the unavailable-items path. It follows onCartValidated(Event) but
     * fills the bill itself, uses isCardSaved with argumentMode for the limit check, hides the
     * loaders only after the cart-change check, and reloads options only for isPaymentPending.
     * When a newer request is queued it returns before hiding loaders, since a new validation is
     * starting.
     */
    public void handleCartValidation(CartValidationResModel data) {
        if (data != null) {
            firestoreEnabled = data.isFirestoreEnable();
        }

        if (firestoreEnabled && orderId == null) {
            checkoutViewModel.getDeliveryTimeLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String t) {
                    if (!CartSpanUtils.isNullOrBlank(t)) {
                        setOrderId(CheckOutFragment.this, t);
                        dialogController.startListening(t, checkoutViewModel.getRetryWaitTime(), checkoutViewModel.getRetryCount(), checkoutViewModel.getUserId());
                    }
                }
            });

        }

        isCartLoaded = false;
        pendingRequests.poll();
        if (data == null) {
            return;
        }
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

        if (checkCartChanges(data) != -1 || (isCardSaved && checkoutViewModel.checkOrderLimit(orderType, data, argumentMode))) {

            if (!DialogHelper.isDialogNotShowing()) {
                DialogHelper.dismissBottomSheetDialog();
            }

            showReviewCartDialog(data);
        }

        hideCheckoutProgressDialog();

        hideLightningPayProgressDialog();

        PrefManager.getInstance().setCartUpdatedAt(data.getUpdatedAt());
        updateCartItems(cartItems);
        if (!rbFuture.isChecked())
            listener.onCartValidated(true, data);
        if (isPaymentPending) {
            showProgressDialog();
            checkoutViewModel.loadPaymentOption(pendingOrderId, this.cartId);
        }
        onCartValidated(data);
        cartHelper.setProgress(false);
    }

    /**
     * No-op here; validateLocation calls it with the saved address after copying store details.
     */
    public void onAddressChanged(SavedAddress SavedAddress) {}

    @Override
    public void onError(String error) {
        hideProgressDialog();
        showSnackBar(getView(), error);
    }

    // Limits the payment methods to those allowed for advance orders
    public PaymentOption buildFilteredPaymentOption() {

        if (advanceOrderStatus == null || paymentOption == null || paymentOption.getAvailableMethods() == null || paymentOption.getAvailableMethods().size() <= 0) {
            return paymentOption;
        }

        // Example: allowed ids [3, 7] and available ids 1 and 3 give [3]. Result order follows the
        // allowed list. A single match is forced to default, and defaultMethodId records it if it
        // was not already. methodsData holds the same objects as paymentOption, so the flag
        // changes there too.
        defaultMethodId = -1;
        PaymentOption paymentOptionData = new PaymentOption();
        List<MethodsData> methodsData = new ArrayList<>();

        for (Integer methodId : advanceOrderStatus.getPaymentMethods()) {
            for (MethodsData methods : paymentOption.getAvailableMethods()) {

                if (methodId != null && methods.getId() != null && methodId.equals(methods.getId())) {
                    methodsData.add(methods);
                }
            }
        }

        if (methodsData.size() == 1) {
            if (methodsData.get(0).getDefaultValue() == 0)
                defaultMethodId = methodsData.get(0).getId();
            methodsData.get(0).setDefaultValue(1);
        }

        paymentOptionData.setAvailableMethods(methodsData);
        paymentOptionData.setShowSavedCards(paymentOption.isShowSavedCards());

        // Saved cards go along only when the allowed list contains getMaxOrderSlots().
        if (advanceOrderStatus.getPaymentMethods().contains(checkoutViewModel.getMaxOrderSlots())) {
            paymentOptionData.setUserCards(paymentOption.getUserCards());
        }
        return paymentOptionData;
    }

    /**
     * Timer dialog when the checkout mode is 2, or 1 and not from the cart; getArguments must be
     * non-null. Confirm pays if the cart was validated, or shows progress while validating; other
     * buttons change address, edit items, or reopen the payment sheet on cancel.
     */
    public final void showCheckoutDialog(List<CartItem> cartItemList) {
        if ((!isFromCart && getArguments().getInt(AppConstants.KEY_CHECKOUT_MODE) == 1) || getArguments().getInt(AppConstants.KEY_CHECKOUT_MODE) == 2) {
            DialogHelper.showOrderTimerDialog(getActivity(), getArguments().getFloat(AppConstants.KEY_ORDER_AMOUNT), new DialogHelper.TimerDialogListener() {
                @Override
                public void onPositiveBtnClick() {
                    setFromPayment(CheckOutFragment.this, true);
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
                public void onEditItems() {
                    setFromPayment(CheckOutFragment.this, true);
                    listener.onCardSaveChanged(false);
                }

                @Override
                public void onCancelled() {
                    if (paymentMethods != null && paymentMethods.size() > 0) {
                        showPaymentDialog(false, false);
                    }
                }
            }, cartItemList, cartHelper.getSavedAddress());
        }
    }


    // Decides whether lightning pay is offered for the given payment method
    public final String resolveLightningStatus(int defaultCardPaymentId) {
        if (checkoutViewModel.isPickupOnly()) {
            // Fills cutleryInstructions only when blank, keeping an earlier choice; a non-pickup
            // order always becomes LATER. Pickup with the card id and no block gives ENABLE;
            // everything else gives LATER.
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
            cutleryInstructions = "LATER";
        }
        return cutleryInstructions;
    }

    public final void openNoonpayRedirect(Data data) {
        listener.onLocationUpdated(data.getOrderPlaced().getNoonpayRedirectionUrl(), data.getOrderPlaced().getOrderInfo().getId(), orderAmount);
    }

    /**
     * Copies selectedCard's lightning-block flag onto the card with the same token in
     * paymentOption.
     */
    public final void syncSavedCardBlocks() {
        if (selectedCard == null)
            return;
        for (SavedCard userCard : paymentOption.getUserCards()) {
            if (userCard.getToken().equals(selectedCard.getToken())) {
                userCard.setIsLightningBlocked(selectedCard.getIsLightningBlocked());
            }
        }
    }

    /**
     * Parses the Google Pay result JSON with Gson into PaymentDataModel and submits it through the
     * debounce.
     */
    public final void handleGooglePayResult(PaymentData paymentData) {
        String paymentToken = paymentData.toJson();
        if (paymentToken == null)
            return;
        debouncePaymentData(new Gson().fromJson(paymentToken, PaymentDataModel.class));
    }

    /**
     * After a method is picked in the sheet: only card methods continue here. With lightning pay
     * possible, the saved card's block state decides: 1 pays normally, 0 may pay by lightning, and
     * 2 asks again only once the maybe-later time has passed its 3L limit. Without a saved card,
     * an active maybe-later or a don't-ask choice pays normally; otherwise the new-card popup
     * shows.
     */
    public void handleCardSelection(SavedCard savedCard, MethodsData selectedMethod) {
        if (selectedMethod.getName().equalsIgnoreCase(getString(R.string.payment_type_card))) {
            if (!paymentOption.isLightningBlockedUser() && checkoutViewModel.isPickupOnly() && !paymentOption.isLightningBlocked()) {
                if (savedCard != null) {
                    if (!paymentOption.isLightningBlocked()) {
                        switch (savedCard.getIsLightningBlocked()) {
                            case 1:
                                awaitingLightningChoice = false;
                                proceedToPayment();
                                break;
                            case 0:
                                cutleryInstructions = "ENABLE";
                                // A lightning payment only when the card has a token and the
                                // lightning-pay limit (getDiscount) covers the whole total. For
                                // example, a total of 20 with a limit of 100 pays by lightning,
                                // while a total of 150 goes to the normal payment step.
                                if (!CartSpanUtils.isNullOrBlank(cardToken) && cartHelper.getCheckoutViews().getAmountDistributions() != null && checkoutViewModel.getDiscount() >= AppUtils.getTotalAmount(cartHelper.getCheckoutViews().getAmountDistributions())) {
                                    onMakePaymentClicked();
                                } else {
                                    awaitingLightningChoice = false;
                                    proceedToPayment();
                                }
                                break;
                            case 2:
                                awaitingLightningChoice = false;
                                if (AppUtils.isCacheExpired(PrefManager.getInstance().getMaybeLaterTimestamp(), 3L)) {
                                    DialogHelper.showLightningPayDialog(getActivity(), checkoutViewModel.getLigtningPopup(PopUpType.CONCERN_POP_UP), "SelectedCard", "Checkout", new DialogHelper.CouponListener() {
                                        @Override
                                        public void onStringSelected(String message) {
                                            cutleryInstructions = message;
                                            cardToken = savedCard.getSubscription() != null ? savedCard.getSubscription().getIdentifier() : "";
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

    /**
     * The host's word that the user has just verified: the user's details are shown again.
     */
    public void onUserVerified() {
        reloadCart();
    }

    /**
     * Opens the Google Pay sheet for the total of cartHelper's amounts when the selected method
     * has a type and merchant id; the result returns to onActivityResult.
     */
    public void launchGooglePay() {
        if (cartHelper.getCheckoutViews() != null && cartHelper.getCheckoutViews().getAmountDistributions() != null
                && selectedMethod != null && selectedMethod.getType() != null && selectedMethod.getMerchantId() != null && selectedMethod.getType().length() > 0) {
            checkoutStep2 = 4;
            Optional<JSONObject> paymentDataRequestJson = GooglePayJson.paymentDataRequest(
                    AppUtils.getTotalAmount(cartHelper.getCheckoutViews().getAmountDistributions()),
                    selectedMethod);
            if (!paymentDataRequestJson.isPresent()) {
                return;
            }

            PaymentDataRequest request =
                    PaymentDataRequest.fromJson(paymentDataRequestJson.get().toString());
            if (request != null && getActivity() != null) {
                AutoResolveHelper.resolveTask(
                        paymentsClient.loadPaymentData(request), getActivity(), LOAD_PAYMENT_DATA_REQUEST_CODE);
            }
        }
    }

    /**
     * Disables Future and puts the message into the time label in orange at half alpha.
     */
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

    /**
     * OK results go to handleGooglePayResult, RESULT_ERROR shows a toast, and a cancel does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == LOAD_PAYMENT_DATA_REQUEST_CODE) {
            switch (resultCode) {
                case Activity.RESULT_OK:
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

    /**
     * Stores the host as listener, or throws when it does not implement CheckOutView.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CheckOutView) {
            listener = (CheckOutView) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    /**
     * Keeps Now and Future exclusive. Listeners are detached during each branch so its setChecked
     * calls do not re-enter. Unchecking either button alone is undone, so only checking the other
     * one switches. Now clears the slot, resets the label and validates again unless advance
     * ordering is blocked; Future loads slots. For dine-in with tables, Now shows the table
     * section or proceed button and Future the bottom bar.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        if (getContext() != null && compoundButton != null && rbNow != null) {
            SavedAddress savedAddress = checkoutViewModel.getSavedAddress();
            DineInTableNo tableNo = null;
            if (compoundButton.getId() == rbNow.getId()) {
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

                    if (!isAdvanceOrderBlocked) {
                        cartLoaded = true;
                        tryProceedPayment();
                    }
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
                        if (!CartSpanUtils.isNullOrBlank(savedAddress.getStore().getDeliveryInstructions())) {
                            showTableNumberSection();
                        } else {
                            showProceedButton();
                        }
                    }

                } else {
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

    /**
     * Binds views and strikes through the old-price text.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_check_out, container, false);
        unbinder = ButterKnife.bind(this, v);
        if (tvToolbarTitle != null) {
            tvToolbarTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.checkout));
        }

        tvMakePaymentPriceStrike.setPaintFlags(tvMakePaymentPriceStrike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return v;
    }

    /**
     * Unbinds views, stops the poller, forgets the pay-online sheet, and closes the prep-time
     * dialog and snackbar.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (dialogController != null) {
            dialogController.cancelWait();
            dialogController.removeListener();
            dialogController.setCallback(null);
        }
        deliveryHandler = null;
        dismissPrepTimeDialog();
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * Stops automatic validation, and closes open sheets and the breakup popup.
     */
    @Override
    public void onPause() {
        super.onPause();
        setPendingUpdate(false);
        DialogHelper.dismissBottomSheetDialog();
        DialogHelper.dismissBreakupPopup();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The payment-methods request flag is reset on every resume.
        isPaymentMethodsRequested = false;
    }
    public int selectedTimeIndex;
    public String paymentMethodType;


    /**
     * Handles taps on the views bound by the annotation, switching on the view id.
     */
    @OnClick({2131362212, 2131364351, 2131362190, 2131362853, 2131364132, 2131364661, 2131364094, 2131362188,
            2131364220, 2131364142, 2131364553, 2131362848, 2131364551, 2131364460, 2131362964, 2131364386, 2131364283,
            2131364568, 2131364387, 2131364225, 2131364504})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Back: saves instructions, then notifies the host with false.
            case com.pelrolia.sdk.R.id.iv_back:
                saveInstructionsAndCart();
                this.listener.onCardSaveChanged(false);
                break;
            case R.id.tv_amount_paid:
            case R.id.tv_total_amount:
                // Toggles the bill breakdown and its arrow.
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
                showEarningInfoPopup();
                break;
            case R.id.tv_pay_using:
            case R.id.iv_arrow:
            case R.id.tv_save_card:

            case R.id.tv_cl_selected_payment_option:
            case R.id.iv_logo:
            case R.id.tv_samsung:
            case R.id.cl_pay_using:
            case R.id.tv_make_payment:
                // Instructions still being edited are saved first.
                if (chipOffset == 1) {
                    saveInstructionsAndCart();
                }
                // The sheet opens only with methods and no queued validations; otherwise queued
                // validations run and options reload.
                if (paymentMethods != null && paymentMethods.size() > 0 && pendingRequests.size() == 0) {
                    showPaymentDialog(false, false);
                } else {
                    if (NetworkUtils.isConnected()) {
                        if (pendingRequests.size() > 0) {

                            showCheckoutLoader();
                            submitCartOrder();

                        }
                        showProgressDialog();
                        checkoutViewModel.loadPaymentOption(pendingOrderId, cartId);
                        tvMakePayment.setClickable(false);

                    } else {
                        showErrorSnackbar(getString(R.string.txt_no_internet));
                    }
                }
                break;
            case R.id.tv_now:
                if (rbNow.isEnabled()) {
                    if (!rbNow.isChecked()) {
                        rbNow.setChecked(true);
                        // Non-delivery orders check prep time when Now is newly checked.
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
                        if (checkoutStep == 5) {
                            loadCheckoutResult();
                        } else {
                            Pair<Boolean, PopUpJourneyData> result = checkoutViewModel.getPopUpJourney(deliveryMode);
                            Pair<Boolean, Boolean> paymentFlags = checkoutViewModel.getPaymentFlags();
                            // The pay-online popup needs a non-delivery order, checkoutStep equal
                            // to getCartItemLimit, the second payment flag, a journey, and no
                            // earlier popup.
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
                    if (paymentMethods == null || (paymentMethods != null && paymentMethods.size() == 0)) {
                        showProgressDialog();
                        checkoutViewModel.loadPaymentOption(pendingOrderId, cartId);
                    }
                }
                break;
            case R.id.tv_future:
            case R.id.tv_select_time_label:
                // With Future already checked, slots reload; otherwise checking it loads them
                // through onCheckedChanged.
                if (rbFuture.isEnabled()) {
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

    /**
     * Observers and view models are set up first, since the later steps use them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViewModelAndObservers();
        updateContactlessVisibility();
        paymentsClient = GooglePayJson.createPaymentsClient(getActivity());
        updateAdvanceOrderView();
        setupCallback();
        checkoutViewModel.fetchGoGreenOptions();
    }

    public void showBottomBar() {
        clProccedButtonView.setVisibility(View.INVISIBLE);
        clBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * LTO products block Future with a toast.
     */
    public final void enableFutureTimeSelection() {
        if (hasLtoProducts) {
            showShortToast("This feature is not available for LTO products");
        } else {
            rbFuture.setEnabled(true);
            tvFuture.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
            tvFuture.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock_line, 0);
            SavedAddress address = checkoutViewModel.getSavedAddress();
            if (address != null) {
                tvSelectTimeLabel.setText(CartSpanUtils.getServiceDateLabel(address.getDeliveryType()));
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

    /**
     * Rebuilds the bill from the amount list, with labels from country constants.
     */
    public void populateAmountDetails(CheckoutViewsModel checkoutViewsModel) {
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
        // The first pass finds the app-exclusive discount; its absolute value is added to the
        // total for the struck price. Example: a total of 45 with a discount of -5 shows 50 struck
        // through.
        float appExclusiveDiscount = 0f;
        for (Amount a : checkoutViewsModel.getAmountDistributions()) {
            if (a != null && "APP_EXCLUSIVE_DISCOUNT".equalsIgnoreCase(a.getType())) {
                appExclusiveDiscount = Math.abs(a.getAmount());
                break;
            }
        }
        for (Amount amount : checkoutViewsModel.getAmountDistributions()) {
            if (amount == null || CartSpanUtils.isNullOrBlank(amount.getType())) {
                continue;
            }

            LayoutInflater inflater = LayoutInflater.from(llAmountDetailItems.getContext());
            View v;
            if (amount.getType().equalsIgnoreCase("TOTAL")) {
                v = inflater.inflate(R.layout.layout_single_item_cart_billing_total, llAmountDetailItems, false);
                AppCompatTextView tvVaTInfo = (AppCompatTextView) v.findViewById(R.id.tv_vat_info);
                if (PrefManager.getInstance().getVatEnabled() == 1 && checkoutViewsModel.getVat() != null
                        && checkoutViewsModel.getVat().getAmount() > 0) {
                    tvVaTInfo.setVisibility(View.VISIBLE);
                    tvVaTInfo.setText(CurrencyFormatter.Companion.formatFloatAmount(checkoutViewsModel.getVat().getAmount()));
                } else {
                    tvVaTInfo.setVisibility(View.GONE);
                }
                tvTotalAmount.setText(CurrencyFormatter.Companion.formatFloatAmount(amount.getAmount()));
                tvMakePaymentPrice.setText(CurrencyFormatter.Companion.formatFloatAmount(amount.getAmount()));

                if (appExclusiveDiscount > 0f) {
                    float finalPrice = amount.getAmount();
                    float priceBeforeDiscount = finalPrice + appExclusiveDiscount;
                    tvMakePaymentPriceStrike.setText(CartSpanUtils.formatPriceFloat(priceBeforeDiscount));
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
            // EXCLUSIVE_TAX with sub-taxes gets an info icon that opens the breakdown popup.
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
            boolean isAppExclusive = "APP_EXCLUSIVE_DISCOUNT".equals(amount.getType());
            if (isAppExclusive) {
                itemValue.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceWithSign(amount.getAmount(), '-')));
                itemValue.setTextColor(Color.parseColor("#00A402"));
            } else {
                itemValue.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(amount.getAmount())));
                itemValue.setTextColor(Color.parseColor("#263238"));
            }

            // Rows with the subtract action switch to the plain format and coupon colour.
            if (!isAppExclusive && amount.getAction().equalsIgnoreCase("subtract")) {
                itemValue.setText(CurrencyFormatter.Companion.formatFloatAmount(amount.getAmount()));
                itemValue.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.cart_coupon_apply));
            }

            llAmountDetailItems.addView(v);
        }

    }

    /**
     * Entry point for validating before paying. A raised session payment-state flag only sets
     * isAdvanceOrderEnabled. Otherwise only the first queued request submits.
     */
    public final synchronized void tryProceedPayment() {


        if (cartItems == null) {
            return;
        }
        if (AppSession.getInstance().getPaymentState().getValue() != null
                && AppSession.getInstance().getPaymentState().getValue().getFlag() != null
                && AppSession.getInstance().getPaymentState().getValue().getFlag()) {

            isAdvanceOrderEnabled = true;

        } else {
            // Queue a request once the cart is loaded; only the first queued request submits the order
            if (cartLoaded) {
                pendingRequests.add(true);
            }
            if (pendingRequests.size() > 1) {
                return;
            }

            // With a request in flight or cartLoaded false, nothing starts and cartLoaded becomes
            // true so the next call queues.
            if (cartLoaded && !isCartLoaded) {
                showCheckoutLoader();
                submitCartOrder();
            } else {
                cartLoaded = true;
            }
        }
    }

    /**
     * Registers the device token; a host that is not BaseActivity2, or a null activity, is logged
     * and ignored.
     */
    public void notifyHostActivity() {
        try {

            ((BaseActivity2) Objects.requireNonNull(getActivity())).registerDeviceToken(PrefManager.getInstance().getRegion());
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    /**
     * Finishes with the stored answer.
     */
    @Override
    public void onCheckoutComplete() {
        hideProgressDialog();
        if (checkoutData != null) {
            finishOrder(checkoutData, false);
        }
    }

    /**
     * Stores the lines, sets up instructions once, and writes the summary. Example: 2 Burger and 1
     * Fries plus a free Cookie with flag 1 give "2 Burger, 1 Fries, 1 Cookie" and 4 items.
     */
    public void updateCartItems(List<CartItem> cartItems) {

        if (cartItems == null) {
            return;
        }
        this.cartItems = cartItems;
        if (!cartItems.isEmpty() && cartItems.size() > 0 && isDeliveryEnabled && checkoutViewModel.showDeliveryInstructions()) {

            initInstructionView();
            initInstructionListeners();
            isDeliveryEnabled = false;
            checkoutViewModel.getAllInstructions(true, cartItems.get(0).getCartId());
        }

        int cartItemsCount = 0;
        StringBuilder sbd = new StringBuilder();

        for (int i = 0; i < cartItems.size(); i++) {

            CartItem cartTable = cartItems.get(i);

            cartItemsCount = cartItemsCount + cartTable.getQuantity();
            String commaSeparator = sbd.length() == 0 ? "" : ", ";
            sbd.append(commaSeparator).append(cartTable.getQuantity()).append(" ").append(cartTable.getProductName());

        }


        FreeItems freeItems = AppSession.getInstance().getCart().getFreeItems();
        if (freeItems != null && freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().size() > 0) {


            String commaSeparator = sbd.length() == 0 ? "" : ", ";

            sbd.append(commaSeparator).append(freeItems.getEnFreeItemDbDtoList().get(0).getQty()).append(" ").append(freeItems.getEnFreeItemDbDtoList().get(0).getName());
            // Adds getFreeItemsFlag rather than the free quantity.
            cartItemsCount = cartItemsCount + AppSession.getInstance().getCart().getFreeItemsFlag();
        }

        if (cartItemsCount == 1) {
            tvTotalItems.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string._item), String.valueOf(cartItemsCount)));
        } else {
            tvTotalItems.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string._items), String.valueOf(cartItemsCount)));
        }

        tvDetail.setText(sbd.toString());


    }
    public int selectedPosition;
    public List<CartItem> cartItemList;
    public String cartTypeName;
    public String deliveryDate;
    public boolean paymentOptionsLoaded;
    public String timeSlot;

    /**
     * Creates view models and observers. checkoutViewModel is fragment-scoped, while the home,
     * cart, message and option view models are activity-scoped. Arguments are read before
     * isCardSaved is used. It then loads payment options or validates the cart.
     */
    public void setupViewModelAndObservers(){
        ViewModelProvider.Factory checkoutViewModelFactory = new CheckoutRepositoryFactory(new CheckoutRepository(AppSession.getInstance().getDataManager()));
        checkoutViewModel = new ViewModelProvider(this,checkoutViewModelFactory).get(CheckoutViewModel.class);


        serviceViewModel = new ViewModelProvider(getActivity(), AppComponent.getInstance().getHomeViewModelFactory()).get(HomeViewModel.class);

        ViewModelProvider.Factory cartViewModelFactory = AppComponent.getInstance().getCartViewModelFactory();

        cartViewModel = new ViewModelProvider(getActivity(),
                cartViewModelFactory).get(CartViewModel.class);

        loyaltyOfferViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(
                ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        presenter = new ViewModelProvider(requireActivity()).get(CartMessageViewModel.class);
        checkoutViewModel.captureCurrentScreen(getActivity(),CheckOutFragment.class.getSimpleName());
        checkoutViewModel.fireScreenViewCustomEvent(CheckOutFragment.class.getSimpleName());
        checkoutViewModel.fireScreenEvent("Checkout");
        if (clDeliveryPromise != null) {
            titleText = clDeliveryPromise.findViewById(R.id.tv_delivery_promise_message);
            deliveryPromiseTime = clDeliveryPromise.findViewById(R.id.tv_delivery_promise_time);
        }
        readArguments();
        showAbTestMessage();
        checkoutPresenter = new ViewModelProvider(requireActivity()).get(CustomOptionHandler.class);
        if (getArguments() != null && getArguments().containsKey(AppConstants.FIRESTORE_ENABLE)) {
            firestoreEnabled = getArguments().getBoolean(AppConstants.FIRESTORE_ENABLE);

        }
        cartValidation = cartViewModel.getCartValidation();

        checkoutViewModel.getPaymentOptionLiveData().observe(getViewLifecycleOwner(), event -> onPaymentOptions(event));
        MenuViewModelFactory menuViewModelFactory = new MenuViewModelFactory(new MenuRepository(AppSession.getInstance()));
        // LiveData delivers only once the view lifecycle is started, after onViewCreated returns,
        // so cartHelper, set below, exists by then.
        checkoutViewModel.getCartItemsLiveData().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                if (list.isEmpty()) {
                    this.hideCheckoutProgressDialog();
                    this.hideProgressDialog();
                    this.hideMenuProgressDialog();
                    listener.onCardSaved();
                } else {
                    if (list.size() > 0 && getArguments() != null && getArguments().containsKey(AppConstants.ARG_ORDER_MODE)
                            && getArguments().containsKey(AppConstants.ARG_AMOUNT) && DialogHelper.isDialogNotShowing()) {
                        // The timer dialog opens only when the argument keys are present, no dialog
                        // is showing, isCardSaved is set and the item limit is exactly 1.
                        if (isCardSaved && getArguments() != null && getCartItemLimit(this) == 1) {
                            showCheckoutDialog(list);
                        }
                    }
                    updateCartItems(list);
                    // Runs after updateCartItems, so the cart is validated with the new list (its amounts and hash).
                    if(isAutoSelect){
                        callRefreshCart(this);
                    }
                    setLocationResolved(this, false);
                }
            }

        });
        cartHelper = new ViewModelProvider(getActivity(), menuViewModelFactory).get(MenuViewModel.class);
        checkoutViewModel.getUserLiveData().observe(getViewLifecycleOwner(), this::setUserInfo);
        checkoutViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> onCheckoutFailure(event));
        checkoutViewModel.postUserInfo();

        // isCardSaved chooses between the saved and the checkout address.
        if (isCardSaved) {
            if(cartHelper.getSavedAddress() != null)
                showSavedAddress(cartHelper.getSavedAddress());
        }else
            showSavedAddress(cartHelper.getCheckoutAddress());
        populateAmountDetails(cartHelper.getCheckoutViews());
        cartHelper.checkoutViewsData.observe(getViewLifecycleOwner(), checkoutViewsModel -> {
            if (checkoutViewsModel != null){
                populateAmountDetails(checkoutViewsModel);
            }
        });
        checkoutViewModel.getSavedCardsLiveData().observe(getViewLifecycleOwner(), savedCards -> onLightningBlockUpdated(savedCards));
        checkoutViewModel.getCartValidationLiveData().observe(getViewLifecycleOwner(), event -> onCartValidated(event));

        showPotentialEarning(cartViewModel.getPotentialEarningResponse().getValue());

        checkoutViewModel.getGoGreenLiveData().observe(getViewLifecycleOwner(), new Observer<Event<OptionalGoGreenConfig>>() {
            @Override
            public void onChanged(Event<OptionalGoGreenConfig> goGreenModelHandler) {
                if (!goGreenModelHandler.isAlreadyHandled()) {
                    OptionalGoGreenConfig goGreenModel = goGreenModelHandler.getData();
                    if (goGreenModel != null) {
                        if (goGreenModel.getGoGreenWidgetEnable() == 1 && goGreenModel.getGoGreenOptions() != null && goGreenModel.getGoGreenOptions().size() > 0) {
                            callSetupGoGreenOptions(CheckOutFragment.this, goGreenModel);
                        }
                    }
                }
            }
        });
        checkoutViewModel.getOtpLiveData().observe(getViewLifecycleOwner(), new Observer<Event<OtpResponseData>>() {
            @Override
            public void onChanged(Event<OtpResponseData> otpResponseDataHandler) {
                hideProgressDialog();
                if (otpResponseDataHandler == null || otpResponseDataHandler.isAlreadyHandled()) {
                    return;
                }
                OtpResponseData otpResponseData = otpResponseDataHandler.getData();
                if (otpResponseData != null && (getBottomSheet(CheckOutFragment.this) == null
                        || !getBottomSheet(CheckOutFragment.this).isShowing())) {
                    String ph =  PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ?
                            String.format("%s %s", otpResponseData.getcCode(), otpResponseData.getPhnNo()) :
                            String.format("%s %s", otpResponseData.getPhnNo(), otpResponseData.getcCode());

                    // OTP sheet: resend sets checkoutStep to 7, verify sets it to 6 and logs in.
                    setBottomSheet(CheckOutFragment.this, DialogHelper.showOtpDialog(otpResponseData.getOtpid(), getContext(), ph, new DialogHelper.DualMessageListener() {
                        @Override
                        public void onConfirm() {
                            showProgressDialog();
                            checkoutViewModel.trackCheckoutStep("PhoneNumberVerification", "RequestOTP",
                                    "ClickOnRequestAgain", null,null);
                            checkoutViewModel.trackCheckoutEvent("PhoneNumberVerification", "OTPVerification",
                                    "ClickOnVerify",null);
                            checkoutStep = 7;
                            checkoutViewModel.loadOtp();
                        }

                        @Override
                        public void onMessage(String name, String otp) {
                            showProgressDialog();
                            checkoutStep = 6;
                            checkoutViewModel.loginUser(name, otp, checkoutViewModel.getCheckoutToken());
                        }
                    }));
                }
            }
        });
        // Initial step before a method is chosen.
        checkoutStep = 2;
        if (getArguments() != null && getArguments().containsKey("address_update_after_cart")) {
            addressUpdatedAfterCart = getArguments().getBoolean("address_update_after_cart");
        }
        // Validates directly when options loaded earlier or the address changed after the cart, or
        // when the menu is disabled; otherwise loads options first.
        if (NetworkUtils.isNetworkAvailable()) {
            if (paymentOptionsLoaded ||
                    addressUpdatedAfterCart) {
                cartLoaded = true;
                tryProceedPayment();
            } else {
                if (!cartHelper.isMenuEnabled()) {
                    paymentOptionsLoaded = true;
                    cartLoaded = true;
                    tryProceedPayment();
                } else {
                    showProgressDialog();
                    checkoutViewModel.loadPaymentOption(pendingOrderId, cartId);
                }
            }

        } else {
            showErrorSnackbar(getString(R.string.txt_no_internet));
        }
        // Progress data sets payment pending and resolved; true restarts checkout through
        // onOrderReady.
        cartHelper.getProgressData().observe(getViewLifecycleOwner(), data -> {
            if (!data.isAlreadyHandled()) {
                setPaymentPending(this, data.getData().booleanValue());
                setLocationResolved(this, getPaymentPending(this));
                if (getPaymentPending(this)) {
                    onOrderReady();
                }
            }
        });
        cartViewModel.getUnavailableItems().observe(getViewLifecycleOwner(), result -> onCartUpdated(result));
        checkoutViewModel.getPriceConfigChangedLiveData().observe(getViewLifecycleOwner(), result -> onMenuUpdate(result));
        checkoutViewModel.getMenuChangedLiveData().observe(getViewLifecycleOwner(), data -> onLocationChanged(data));
        checkoutViewModel.getMenuConfigChangedLiveData().observe(getViewLifecycleOwner(), result -> onLocationResult(result));
        checkoutViewModel.getAddInstructionLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                AddInstructionModel tipInfo = event.getData();
                if (tipInfo!=null){
                    // Instruction limit depends on whether the region matches the current language
                    setMaxItems(this, AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? 200 : 100);
                    callRenderInstructions(this, tipInfo);
                    checkoutViewModel.setInstructionModel(tipInfo);
                }
            }
        });

        checkoutViewModel.getSlotsLiveData().observe(getViewLifecycleOwner(), result -> onTimeSlotsLoaded(result));
        checkoutViewModel.getPlayVideUserResultLiveData().observe(getViewLifecycleOwner(), result -> onOtpVerified(result));
        if(getArguments()!=null && getArguments().containsKey(AppConstants.ARG_MENU_LOCATION_EDITABLE)) {
            Boolean isMenuLocationEditable = getArguments().getBoolean(AppConstants.ARG_MENU_LOCATION_EDITABLE);
            if(isMenuLocationEditable){
                startOrderProcess();
            }
        }
        // These observers use the view lifecycle owner, so they stop when the view is destroyed.
        checkoutViewModel.getStoreSlotsLiveData().observe(getViewLifecycleOwner(), result -> onAdvanceOrderResponse(result));
        checkoutViewModel.getFailureLiveData().observe(getViewLifecycleOwner(), result -> onSlotFailure(result));
        if(serviceViewModel.getPageTitleLiveData()!=null){
            serviceViewModel.getPageTitleLiveData().observe(getViewLifecycleOwner(), addressValue -> handleAddressChange(addressValue));
        }

    }

    /**
     * Subscribe Firestore channel
     */
    public void subscribeFirestore(){
        // The observer pushes order ids to dialogController, which is created below.
        if (firestoreEnabled) {
            checkoutViewModel.getDeliveryTimeLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String orderId) {
                    if (!CartSpanUtils.isNullOrBlank(orderId)) {
                        setOrderId(CheckOutFragment.this, orderId);
                        dialogController.startListening(orderId, checkoutViewModel.getRetryWaitTime(), checkoutViewModel.getRetryCount(), checkoutViewModel.getUserId());

                    }

                }
            });

        }
        dialogController = new FirestoreOrderPoller("KFC-Firestore");
        dialogController.setCallback(this);
    }

    public final void submitCart() {
        checkoutViewModel.setCartValidation(cartValidation);
    }

    public void setPendingUpdate(boolean update){
        isAutoSelect = update;
    }

    /**
     * Sets pendingOrderId from addressId or id depending on isCardSaved; address text is kept only
     * for PICKUP or DINEIN.
     */
    public void applyAddress(Address data, String orderType) {
        if (isCardSaved)
            pendingOrderId = data.getAddressId();
        else
            pendingOrderId = data.getId();

        if ((orderType.equalsIgnoreCase("PICKUP") ||
                orderType.equalsIgnoreCase("DINEIN"))
                && getArguments() != null && getArguments().containsKey(AppConstants.ARG_ADDRESS_TEXT)) {
            addressText = getArguments().getString(AppConstants.ARG_ADDRESS_TEXT);
        }else {
            addressText = null;
        }
            this.orderType = orderType;


    }

    /**
     * Shows the loader, then refreshes the checkout.
     */
    public void onOrderReady() {
        showCheckoutLoader();
        refreshCheckout();
    }

    /**
     * Shows the address the order now goes to (one changed on the location screen) and validates
     * the cart again; the answer refills the amounts and resumes a pending payment.
     */
    public void refreshCheckout() {
        showSavedAddress(cartHelper.getCheckoutAddress());
        submitCartOrder();
    }

    /**
     * Wires the instruction editor's keys, text watcher and buttons.
     */
    public void initInstructionListeners() {
        tvAddInstructions.setOnClickListener(view -> onEmptyInstructionClick(view));
        imgDownArrow.setOnClickListener(edit -> onEmptyInstructionTap(edit));
        etInstruction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        // The Done key adds the trimmed text when non-blank and within the limit.
                        if (!CartSpanUtils.isNullOrBlank(etInstruction.getText()) && etInstruction.getText().length() <= getMaxItems(CheckOutFragment.this)) {
                            if (instructionCharCount > 0) {
                                instructionCharCount -= etInstruction.getText().length();
                            }

                            checkoutViewModel.addUserInstruction(etInstruction.getText().toString().trim());
                        }
                        etInstruction.setText(null);
                        break;
                    default:
                        break;

                }
                return true;
            }
        });

        etInstruction.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DEL:
                            // The last child is the input row, so more than 1 child means at least
                            // one chip and count-2 is the last chip. The armed state is kept in
                            // isOrderPlaced, which showReviewCartDialog also reads.
                            int count = chipContainer.getChildCount();
                            if (count > 1) {
                                // First delete press highlights the last chip, the next one removes it
                                if (!getOrderPlaced(CheckOutFragment.this)) {
                                    setOrderPlaced(CheckOutFragment.this, true);
                                    View textView = chipContainer.getChildAt(count - 2);
                                    if (textView instanceof TextView) {
                                        Typeface tf = ThemeResources.Companion.getOrCreate(App.getContext()).getTypeface(R.font.muli_extrabold);
                                        ((TextView) textView).setTypeface(tf);
                                    }

                                } else {
                                    if (CartSpanUtils.isNullOrBlank(etInstruction.getText())) {
                                        setOrderPlaced(CheckOutFragment.this, false);
                                        checkoutViewModel.deleteLastChip();
                                    }
                                }
                            }
                            break;
                        default:
                            break;

                    }

                }

                return false;
            }
        });
        etInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: budget 178, 12 typed, max 200 gives "166/200".
                tvCounter.setText((instructionCharCount - (charSequence.toString().length()) + "/" + getMaxItems(CheckOutFragment.this)));
                Logger.log("Count", instructionCharCount - (charSequence.toString().length()) + "/" + getMaxItems(CheckOutFragment.this));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!CartSpanUtils.isNullOrBlank(editable)) {
                    // A comma ends an instruction: "Less salt," adds "Less salt"; a lone "," just
                    // clears.
                    if (editable.toString().contains(",")) {
                        if (editable.length() > 1) {
                            checkoutViewModel.addUserInstruction(etInstruction.getText().toString().replace(",", ""));
                        }
                        etInstruction.setText(null);
                    }
                }
            }
        });

        tvInstructionsDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (instructionCharCount > 0) {
                    instructionCharCount -= etInstruction.getText().length();
                }

                // With the Change label it reopens the editor; otherwise typed text is added and
                // saved.
                if (tvInstructionsDone.getText().toString().equalsIgnoreCase(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.change))) {
                    setMaxItems(CheckOutFragment.this, AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? 200 : 100);
                    forwardMessage(CheckOutFragment.this, "ClickChange");
                } else {
                    if (etInstruction.getText().length() > 0) {
                        checkoutViewModel.addUserInstruction(etInstruction.getText().toString());
                        etInstruction.setText(null);
                    }
                    saveInstructionsAndCart();

                }
            }
        });

        cbSaveInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkoutViewModel.setSaveInfoForFuture(cbSaveInstructions.isChecked());
            }
        });

        imgExpendedArrow.setOnClickListener(view -> onInstructionDoneClick(view));
    }

    /**
     * A coupon error means not applied, a reason present and a code stored.
     */
    public final boolean hasCouponError() {
        CartValidationResModel validation = cartValidation;
        return validation != null && validation.getCouponApplied() == 0 && cartValidation.getCouponErrRsn() != null
                && !CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getCouponCode());
    }

    /**
     * Resets limits and captures the layout params for renderInstructions.
     */
    public void initInstructionView() {
        isExpanded = false;

        String region = AppSession.getInstance().getPrefManager().getRegion();
        LocaleManager.Companion localeManager = LocaleManager.Companion;
        emptyInstructionLimit = region.equalsIgnoreCase(localeManager.getInstance().getLanguageCode()) ? 200 : 100;
        instructionCharCount = AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(localeManager.getInstance().getLanguageCode()) ? 200 : 100;
        etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(instructionCharCount)});

        layoutParams = clInstructionContainer.getLayoutParams();
    }

    public final boolean isPaymentMethodValid(MethodsData paymentModesData) {

        // No Future slot means every method is allowed; inactive methods or missing advance data
        // are not. Example: allowed [2, 5]: id 5 passes, 9 fails.
        if (CartSpanUtils.isNullOrBlank(orderNotesText) || paymentModesData == null) {
            return true;
        }

        if (paymentModesData.getActive() != 1 || advanceOrderStatus == null || advanceOrderStatus.getPaymentMethods() == null) {
            return false;
        }

        if (paymentModesData.getId() == checkoutViewModel.getMaxOrderCount()) {
            // Every default payment mode of this method has to be allowed
            if (paymentModesData.getPaymentModes() != null)
            for (PaymentModes modes : paymentModesData.getPaymentModes()) {
                if(modes.getDefaultPayment() == 1){
                    if (!advanceOrderStatus.getPaymentMethods().contains(modes.getId())) {
                        return false;
                    }
                }
            }

            return true;
        } else {
            return advanceOrderStatus.getPaymentMethods().contains(paymentModesData.getId());
        }
    }

    /**
     * This showSavedAddress method is used for display the selected address details.
     *
     * @param savedAddress this is address object value.
     */
    public void showSavedAddress(SavedAddress savedAddress) {
        if (getActivity() != null && getView() != null && savedAddress != null) {
            // Checks Now first; its listener may start a validation.
            rbNow.setChecked(true);
            if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
                applyAddress(savedAddress.getAddress(), "DELIVERY");
                tvAddressType.setVisibility(View.VISIBLE);
                tvAddressLabel.setVisibility(View.INVISIBLE);
                tvAddressTag.setText(getString(R.string.we_deliver_your_order_here));
                tvAddressType.setText(getAddressTypeLabel(savedAddress.getAddress().getTag()));
                if (savedAddress.getAddress() != null && savedAddress.getAddress().getFullAddress() != null && savedAddress.getAddress().getFullAddress().length() > 0) {
                    tvAddress.setText(savedAddress.getAddress().getFullAddress().trim());
                }
                orderType = "DELIVERY";
                deliveryMode = "DELIVERY";
                cartId = "DELIVERY";
                tvStoreName.setText(String.format(Locale.getDefault(), "%s, %s", savedAddress.getAddress().getAreaName(), savedAddress.getAddress().getCityName()));
                clDeliveryInstructions.setVisibility(View.GONE);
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
                // Delivery is validated at the address coordinates, with store and area ids of 0.
                validateLocation(savedAddress.getAddress().getLatitude(), savedAddress.getAddress().getLongitude(), "DELIVERY", 0, 0, savedAddress);
                selectedStore2 = savedAddress.getStore();
                if (selectedStore2 != null && selectedStore2.getAddressSubType() == null) {
                    selectedStore2.setAddressSubType("DELIVERY");
                }
            } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                orderType = "PICKUP";
                deliveryMode = "STORE";
                pendingOrderId = savedAddress.getStore().getId();
                tvStoreName.setVisibility(View.VISIBLE);
                tvAddressType.setVisibility(View.GONE);
                tvAddressLabel.setVisibility(View.VISIBLE);

                tvDeliveryInstruction.setVisibility(View.GONE);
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
                tvDeliveryInstruction.setText(CartSpanUtils.isNullOrBlank(savedAddress.getStore().getDeliveryInstructions()) ? getString(R.string.your_table_number) : savedAddress.getStore().getDeliveryInstructions());
                clDeliveryInstructions.setVisibility(View.VISIBLE);
                tvAddressTag.setText(getString(R.string.dine_in_details));
                deliveryInstructions = savedAddress.getStore().getDeliveryInstructions();
                tvAddressLabel.setText(getString(R.string.store_address));
                tvStoreName.setText(savedAddress.getStore().getLocalizedName());
                tvAddress.setText(savedAddress.getStore().getLocalizedAddress());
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
    public void onRetry() {
        if (!isAdded() || checkoutViewModel == null) {
            return;
        }
        if (checkoutData == null || checkoutData.getOrderPlaced() == null || checkoutData.getOrderPlaced().getOrderInfo() == null
                || CartSpanUtils.isNullOrBlank(checkoutData.getOrderPlaced().getOrderInfo().getOrderId())) {
            onRequestFailed();
            return;
        }
        // Observes the retry answer with the fragment as owner.
        checkoutViewModel.loadNoonpayRetry(checkoutData.getOrderPlaced().getOrderInfo().getOrderId()).observe(this, this::handleNoonpayRetry);
    }

    /**
     * Continues on success, otherwise posts the failure response.
     *
     * @param result the request result
     */
    public final void onOrderResult(Result result) {
        hideProgressDialog();

        // Success opens the Google Pay sheet; a failure goes to onCheckoutFailure.
        if (result.isSuccessful()) {
            launchGooglePay();
            return;
        }
        checkoutViewModel.getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
    }

    public final void showPotentialEarning(LoyaltyPotentialEarningResponse potentialEarningResponse) {
        // Shows the potential earning only for loyalty users when estimates are enabled
        if (potentialEarningResponse != null && loyaltyOfferViewModel.isLoyaltyUser() && PrefManager.getInstance().isLoyaltyEnabled() && potentialEarningResponse.getShowEstimates()) {
            clPotential_Earning.setVisibility(View.VISIBLE);
            if (potentialEarningResponse.isStoreEnabled()) {
                isLoyaltyApplied = true;
                clPotential_Earning_container.setVisibility(View.VISIBLE);
                tvLoyaltyEarningNotApplicable.setVisibility(View.GONE);
                // Integer part only: an estimate of 42.7 gives 42.
                orderAmount = potentialEarningResponse.getEarnEstimates().intValue();
                tvPoint.setText(String.valueOf(potentialEarningResponse.getEarnEstimates().intValue()));
                tvPoint.getPaint()
                        .setShader(LoyaltyUtils.INSTANCE.setLinearGradientColor(tvPoint,
                        new int[]{Color.parseColor("#FDF29E"), Color.parseColor("#FFA41B")}));
                // Picks the rule name and coupon code, falling back when values are null
                String couponCode = "", ruleNameEn = "", message;
                message = orderAmount > 0 ? getString(com.pelrolia.sdk.R.string.you_can_earn_upto) + " " + orderAmount + " "
                        + getString(com.pelrolia.sdk.R.string.hrd_rewards_points) + " "
                        + getString(com.pelrolia.sdk.R.string.for_this_order) : "";
                // Coupon label order: English rule, Arabic rule, surprise code, then used code.
                if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getRuleNameEn() != null
                        && cartValidation.getSurpriseCoupon().getCouponCode() != null
                        && PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) {
                    ruleNameEn = cartValidation.getSurpriseCoupon().getRuleNameEn();
                    couponCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getRuleNameAr() != null
                        && cartValidation.getSurpriseCoupon().getCouponCode() != null
                        && PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getCountryCode())) {
                    ruleNameEn = cartValidation.getSurpriseCoupon().getRuleNameAr();
                    couponCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getSurpriseCoupon() != null && cartValidation.getSurpriseCoupon().getCouponCode() != null) {
                    ruleNameEn = cartValidation.getSurpriseCoupon().getCouponCode();
                    couponCode = cartValidation.getSurpriseCoupon().getCouponCode();
                } else if (cartValidation.getUsedCouponCode() != null) {
                    ruleNameEn = cartValidation.getUsedCouponCode();
                    couponCode = cartValidation.getUsedCouponCode();
                }
                loyaltyOfferViewModel.firePotentialEarning(message, couponCode, ruleNameEn);
                ivEarningInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.showLoyaltyInfoPopup(ivEarningInfo, potentialEarningResponse.getPopUpDesc(), false,
                                new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
                                    @Override
                                    public void termsConditionClicked() {
                                        listener.termsConditionClicked();
                                    }
                                });
                    }
                });
            } else {
                isLoyaltyApplied = false;
                clPotential_Earning_container.setVisibility(View.GONE);
                tvLoyaltyEarningNotApplicable.setVisibility(View.VISIBLE);
            }
        } else {
            tvLoyaltyEarningNotApplicable.setVisibility(View.GONE);
            clPotential_Earning.setVisibility(View.GONE);
        }
    }}
