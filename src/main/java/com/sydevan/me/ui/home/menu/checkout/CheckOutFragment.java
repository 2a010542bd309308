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
import com.google.android.material.bottomsheet.a;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.hardees.uae.R;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.config.Instructions;
import com.torlevex.api.model.googlepayment.PaymentDataModel;
import com.torlevex.api.model.location.LocationValidator;
import com.torlevex.api.model.orderpreptime.OrderPrepTime;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.savedcards.SavedCard;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Queue;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import shared.app.core.base.common.inappui.BaseFragment;
import shared.app.core.base.common.inappui.DialogController;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import shared.app.core.base.common.inappui.OrderPrepTimeDialog;
import shared.app.core.base.common.inappui.PaymentSelectionHelper;
import shared.app.core.base.common.inappui.PayOnlineBottomSheet;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import shared.app.core.base.common.inappui.CustomOptionHandler;
import t.tc.mtm.slky.cegcp.inappui.CartViewModel;
import shared.app.core.base.common.inappui.CheckoutActionListener;
import shared.app.core.base.common.inappui.AuthenticationListener;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Checkout screen fragment. It renders the delivery instruction chips and forwards checkout events
 * to the host through the CheckOutView listener.
 */
public class CheckOutFragment extends BaseFragment implements View.OnClickListener, AuthenticationListener,
        CheckoutActionListener, OptionalGoGreenViewHolder.OptionListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Callbacks the hosting screen implements to react to checkout navigation, validation, payment
     * and address events.
     */
    public interface CheckOutView extends BaseHost {
        void navigateToHome();

        void termsConditionClicked();

        void goBack();

        void showMessage(String str);

        void onCartValidated(boolean z, CartValidationResModel cartValidationResModel);

        void onOrderPlaced(OrderInfo orderInfo, boolean z, boolean z2);

        void onCardSaved();

        void onCardSaveChanged(boolean z);

        void onAddressVerified(boolean z, String str);

        void onAddressChanged(String str);

        void onLocationUpdated(String str, String str2, float f2);

        void onAmountSelected(String str, float f2, boolean z, boolean z2);

        void onCheckoutComplete();

        void onGoGreenToggled(boolean z);

        void onIdentifiersLoaded(String str, List<Identifier> list);

        void onSwitchChanged(boolean z);

        void onCheckoutBack();
    }
    /**
     * Static, so the value is shared by every instance of this fragment, not held per screen.
     */
    public static String pendingOrderId = "";
    public FailureResponse failureResponse;
    public CustomOptionHandler checkoutPresenter;
    public PaymentSelectionHelper presenter;
    public a bottomSheetDialog;
    public String cartId;
    public ViewGroup.LayoutParams layoutParams;
    public boolean firestoreEnabled;
    public Data checkoutData;
    public PaymentDataModel paymentDataModel;
    public SavedCard selectedCard;
    public GoGreenItemAdapter goGreenAdapter;
    public int firstVisibleGoGreenPosition;
    public int goGreenIndex;
    public boolean isAdvanceOrderBlocked;
    public Dialog cartDropDialog;
    public AppCompatTextView titleText;
    public CartViewModel cartViewModel;
    public AppCompatTextView deliveryPromiseTime;
    public Unbinder unbinder;
    public Dialog pickupTimeDialog;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    public String instructionText;
    public boolean isRedeemable;
    public String cartHashKey;

    @BindView(R.id.cb_contactless_delivery)
    AppCompatCheckBox cbContactlessDelivery;
    @BindView(R.id.cb_cutlery)
    CheckBox cbCutlery;
    @BindView(R.id.cb_ketchup)
    CheckBox cbKetchup;
    @BindView(R.id.cb_save_instructions)
    AppCompatCheckBox cbSaveInstructions;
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
    @BindView(com.pelrolia.sdk.R.id.cl_potential_earning_container)
    ConstraintLayout clPotential_Earning_container;
    @BindView(R.id.cl_proceed_button_view)
    protected ConstraintLayout clProccedButtonView;
    @BindView(R.id.cl_selected_payment_option)
    ConstraintLayout clSelectedPaymentOption;
    @BindView(R.id.cl_table_number)
    protected ConstraintLayout clTableNumber;
    @BindView(R.id.save_card)
    ConstraintLayout container;
    public CheckoutViewModel checkoutViewModel;
    public boolean isEditing;
    public boolean isAddressFlow;
    public MenuViewModel cartHelper;
    public LocationValidator locationValidator;
    @BindView(R.id.et_instruction)
    AppCompatEditText etInstruction;
    public CheckOutView listener;
    public String locationErrorMessage;
    @BindView(R.id.fl_go_green)
    FlexboxLayout flGoGreen;
    public List<CartTable> cartItems;
    public boolean isCartLoaded;
    public PayOnlineBottomSheet deliveryHandler;
    public List<MethodsData> paymentMethods;
    public boolean isAdvanceOrderEnabled;
    public OrderPrepTimeDialog addressHelper;
    public Dialog cartDialog;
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
    public String orderType;
    public String deliveryMode;
    public String addressLabel;
    public String currency;
    public MethodsData selectedMethod;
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

    public String deliveryInstructions;

    public int orderCount;

    public CartValidationResModel cartValidation;

    public Snackbar snackbar;
    public PaymentOption paymentOption;
    public SavedCard savedCard;
    public PaymentOption paymentOption2;
    @BindView(R.id.prefetched_chip_container)
    ChipGroup prefetchedChipContainer;
    public boolean isCardSaved;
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
    public PaymentsClient paymentsClient;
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
    AppCompatTextView tvAmountPaid;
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
    public DialogController dialogController;

    public HomeViewModel serviceViewModel;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.v_dotted)
    View vDotted;
    @BindView(R.id.view_divider)
    View viewDivider;
    public a bottomSheet;

    public AdvanceOrderServiceStatus advanceOrderStatus;
    public Store selectedStore2;
    public String formattedDateTime;

    public long lastClickTime;
    public Boolean freeItemsAdded = false;
    /**
     * Starts at -1, which is outside the range of a zero-based step index.
     */
    public int checkoutStep = -1;
    public boolean isLoggedIn = false;
    public String instructionText2 = null;
    public int checkoutStep2 = 0;

    /**
     * Remaining character budget for typed instructions. renderInstructionChips resets it to 200
     * or 100 on every render and then lowers it by the length of each chip.
     */
    public int instructionCharCount = 200;

    public boolean isDeliveryEnabled = true;
    public boolean hasLtoProducts = false;

    public boolean instructionsSaved = false;

    public long lastPaymentDataTime = 0L;
    public Queue<Boolean> pendingRequests = new ArrayDeque<>();

    public boolean cartLoaded = true;
    public boolean isPaymentPending = false;
    public Boolean addressUpdatedAfterCart = false;
    public int retryCount = 0;
    public boolean isEditMode = false;
    /**
     * Starts as "LATER" rather than null, so string checks on it work before the user makes a
     * choice.
     */
    public String cutleryInstructions = "LATER";
    public String cardToken = "";
    /**
     * Kept as a field so the same listener instance can be attached to, and removed from, the
     * disabled "now" option.
     */
    public final View.OnTouchListener disabledNowTouchListener = (v, event) -> onFailureTouch(v, event);
    /**
     * -1 means no default payment method has been picked yet.
     */
    public int defaultMethodId = -1;
    public int chipOffset = 0;
    public int emptyInstructionLimit = 200;
    public boolean isExpanded = false;
    public String orderId = null;

    public HashMap<String, Integer> cardRetryCounts = new HashMap<>();
    public boolean isAutoSelect = true;
    public boolean isMenuCheckoutShown = false;
    public float orderAmount = 0.0f;
    public boolean isRefreshable = true;
    public boolean isNavigating = false;
    public Boolean isFailureRetryable = false;
    public boolean advanceOrderEnabled = false;

    /**
     * Static entry point that forwards to the instance method on the given fragment.
     */
    public static void callSetupGoGreenOptions(CheckOutFragment checkOutFragment, OptionalGoGreenConfig optionalGoGreenConfig) {
        checkOutFragment.setupGoGreenOptions(optionalGoGreenConfig);
    }

    /**
     * Static entry point that forwards to the instance method on the given fragment.
     */
    public static void callSyncSavedCardBlocks(CheckOutFragment checkOutFragment) {
        checkOutFragment.syncSavedCardBlocks();
    }

    /**
     * Rebuilds the instruction chips from scratch and sizes the edit field to the budget left
     * over. A chip can be removed by tapping it only when isReadonly is false. A null or empty
     * list leaves no chips and the full budget.
     */
    private void renderInstructionChips(final List<Instructions> instructions, boolean isReadonly) {
        // This also detaches itInstruction, which is why it is added back at the end.
        chipContainer.removeAllViews();
        // Character budget depends on whether the session language matches the current locale
        if (AppSession.getInstance().getSession().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) {
            this.instructionCharCount = 200;
        } else {
            this.instructionCharCount = 100;
        }

        // The budget is reduced one chip at a time. For example, with a budget of 200 and chips of
        // 30 and 45 characters, 125 characters remain for the edit field.
        if (instructions != null && instructions.size() > 0)
            for (int i = 0; i < instructions.size(); i++) {
                final TextView chip = (TextView) (LayoutInflater.from(chipContainer.getContext()).inflate(R.layout.layput_user_instructions, chipContainer, false));
                // The view id is set to the list index. The click handler uses view.getId() to
                // find its instruction, so ids must stay equal to positions in this list.
                chip.setId(i);
                // Editable chips show a cross icon. Read-only chips have every compound drawable
                // cleared, so a recycled style leaves no icon behind.
                if (!isReadonly) {
                    Drawable crossIcon = ThemeResources.Companion.getInstance(App.getContext()).getDrawable(R.drawable.ic_cross_dark_chip);
                    chip.setCompoundDrawablesWithIntrinsicBounds(null, null, crossIcon, null);
                }
                else chip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                chip.setText(instructions.get(i).getInstructionText());
                chip.setTypeface(ThemeResources.Companion.getInstance(App.getContext()).getTypeface(R.font.muli_bold));
                // Subtraction happens only while budget remains. Once the budget reaches zero or
                // below, later chips no longer lower it.
                if (this.instructionCharCount > 0)
                    this.instructionCharCount = this.instructionCharCount - instructions.get(i).getInstructionText().length();
                this.chipContainer.addView(chip);
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!isReadonly) {
                            // Gives the removed chip's length back to the budget before the view
                            // model drops the instruction. A 30-character chip returns 30
                            // characters.
                            instructionCharCount = instructionCharCount + instructions.get(view.getId()).getInstructionText().length();
                            checkoutViewModel.removeUSerInstructions(instructions.get(view.getId()));
                        }
                    }
                });
                // Done becomes usable as soon as at least one chip is shown.
                this.tvInstructionsDone.setEnabled(true);

            }
        // Applied after the loop so the filter reflects the budget left after all chips. A new
        // filter array replaces any earlier filters on the field.
        etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(instructionCharCount)});
        // Keeps the instruction input row as the last child, after every chip.
        chipContainer.addView(itInstruction);

    }

    /**
     * Touch handler for the disabled "now" option. It always returns true, so the touch is
     * consumed and the view never gets its own click handling.
     */
    private boolean onFailureTouch(final View v, MotionEvent event) {
        // Only the finger-up event can trigger an action. Down and move events are swallowed.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Prevent multiple rapid clicks
            if (event.getEventTime() - lastClickTime > 300) {
                // A detached fragment consumes the touch without updating lastClickTime, so the
                // next tap after reattaching is not debounced.
                if (getContext() == null) return true;

                // Nothing is emitted until both the view model and a stored failure exist. The
                // timestamp below is still updated, so the debounce window applies anyway.
                if (checkoutViewModel != null && failureResponse != null) {
                    // The stored failure is wrapped in a new Event on every accepted tap.
                    checkoutViewModel.getFailureResponseLiveData().q(new Event<>(failureResponse));
                }
                lastClickTime = event.getEventTime();
            }
        }
        return true;
    }

    /**
     * Switches the instruction section into editing state. It clears any typed text, re-enables
     * Done with its default label, and hides the "order applicable" notice while showing the
     * character counter.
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
        tvInstructionsDone.setText(ThemeResources.Companion.getInstance(App.getContext()).getString(R.string.done));
        // Null clears the field.
        etInstruction.setText(null);
        etInstruction.setVisibility(View.VISIBLE);
        tvOrderApplicable.setVisibility(View.GONE);
        tvCounter.setVisibility(View.VISIBLE);
    }

}
