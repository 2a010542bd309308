package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenItemAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.util.GlideWrapper;
import com.google.android.flexbox.FlexboxLayout;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.Data;
import com.torlevex.api.model.checkoutapi.PaymentOption;
import com.torlevex.api.model.checkoutapi.atobsp.NoonpayRetryData;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.GoGreenOptions;
import com.torlevex.api.model.googlepayment.PaymentDataModel;
import com.torlevex.api.model.onboarding.UserModel;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.lib.core.shared.common.inappui.AuthenticationListener;
import app.lib.core.shared.common.inappui.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.CartViewModel;
import app.lib.core.shared.common.inappui.CheckoutActionListener;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.lib.core.shared.common.inappui.OrderTypeResolver;
import app.lib.core.shared.common.inappui.PaymentStatusSheet;
import app.lib.core.shared.common.inappui.PendingTask;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class CheckOutFragment extends BaseFragment implements View.OnClickListener, AuthenticationListener, CheckoutActionListener, OptionalGoGreenViewHolder.GoGreenOptionListener, CompoundButton.OnCheckedChangeListener {

    /**
     * This is static, so the pending order id is shared by every instance and outlives a recreated
     * fragment. The retry in loadCheckoutResult reads it.
     */
    public static String pendingOrderId = "";
    public PendingTask pendingTask;
    public ViewGroup.LayoutParams layoutParams;
    public GoGreenItemAdapter goGreenAdapter;
    public int firstVisibleGoGreenPosition;
    public int goGreenIndex;
    public CartViewModel cartViewModel;
    public AppCompatTextView tvUserName;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    public boolean isLoyaltyApplied;
    public String currency;

    @BindView(R.id.cb_save_instructions)
    AppCompatCheckBox cbSaveInstructions;

    @BindView(R.id.cl_advance_order)
    ConstraintLayout clAdvanceOrder;

    @BindView(R.id.cl_go_green)
    ConstraintLayout clGoGreen;

    @BindView(R.id.cl_instruction_container)
    ConstraintLayout clInstructionContainer;

    @BindView(com.pelrolia.sdk.R.id.cl_potential_earning_container)
    ConstraintLayout clPotential_Earning_container;

    public CheckoutViewModel checkoutViewModel;
    public MenuViewModel cartHelper;

    @BindView(R.id.et_instruction)
    AppCompatEditText etInstruction;

    @BindView(R.id.fl_go_green)
    FlexboxLayout flGoGreen;

    public List<CartTable> cartItems;
    public boolean isCartLoaded;
    public Dialog dialog;
    public Store selectedStore;

    @BindView(R.id.img_down_arrow)
    AppCompatImageView imgDownArrow;
    @BindView(R.id.img_expended_arrow)
    AppCompatImageView imgExpendedArrow;
    @BindView(R.id.iv_address_image)
    AppCompatImageView ivAddressImage;
    @BindView(R.id.iv_down_arrow)
    AppCompatImageView ivDownArrow;

    @BindView(R.id.iv_optional_lottie)
    LottieAnimationView ivOptionalLottie;

    public String orderType;
    public String paymentMode;
    public String paymentType;

    @BindView(R.id.left_navigation)
    ImageView leftNavigationIcon;

    @BindView(R.id.ll_add_instruction)
    LinearLayout llAddInstruction;

    public int argumentMode;
    public CartValidationResModel cartValidation;
    public PaymentOption paymentOption;
    public boolean isCardSaved;

    @BindView(R.id.rb_future)
    protected RadioButton rbFuture;
    @BindView(R.id.rb_now)
    protected RadioButton rbNow;

    @BindView(R.id.rv_options)
    RecyclerView recyclerView;

    @BindView(R.id.right_navigation)
    ImageView rightNavigationIcon;

    public DialogHelper.AttributesListener callback;

    @BindView(R.id.total_savings_layout)
    View totalSavingsLayout;

    @BindView(R.id.tv_add_instructions)
    AppCompatTextView tvAddInstructions;

    @BindView(R.id.tv_follow_instructions)
    AppCompatTextView tvFollowInstructions;

    @BindView(R.id.tv_instructions_done)
    AppCompatTextView tvInstructionsDone;

    @BindView(R.id.tv_loyalty_earning_not_applicable)
    AppCompatTextView tvLoyaltyEarningNotApplicable;

    @BindView(R.id.tv_name)
    protected AppCompatTextView tvName;

    @BindView(R.id.tv_number)
    protected AppCompatTextView tvNumber;

    @BindView(R.id.tv_optional_description)
    AppCompatTextView tvOptionalDescription;

    @BindView(R.id.tv_optional_title)
    AppCompatTextView tvOptionalTitle;

    @BindView(R.id.tv_order_applicable)
    AppCompatTextView tvOrderApplicable;

    @BindView(R.id.tv_pickup_address)
    AppCompatTextView tvPickupAddress;

    public PaymentStatusSheet dialogController;
    public String orderNotesText;
    public long lastClickTime;
    public int retryCount;
    public String orderId;
    public int checkoutStep2;
    public boolean advanceOrderEnabled;
    public long lastPaymentDataTime;
    public int checkoutStep;
    public int chipOffset;
    public int emptyInstructionLimit;
    public String addressLabel;
    public boolean instructionsLoaded;


    public static void callCheckPaymentMethodsAvailable(CheckOutFragment fragment) {
        fragment.checkPaymentMethodsAvailable();
    }


    public static void callDisableOrderNow(CheckOutFragment fragment) {
        fragment.disableOrderNow();
    }

    public static void callOnOrderStatusChanged(CheckOutFragment fragment, int status) {
        fragment.onOrderStatusChanged(status);
    }

    private void renderInstructions(AddInstructionModel model) {
        // There are three states: editing (not the initial view), a saved summary (initial view
        // with user instructions) and the collapsed empty box. layoutParams must be set before
        // this runs.
        if (!model.isInitialView()) {
            tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvAddInstructions.setVisibility(View.GONE);
            llAddInstruction.setVisibility(View.GONE);
            imgExpendedArrow.setVisibility(View.VISIBLE);
            imgDownArrow.setVisibility(View.GONE);
            expandInstructionView();
            showUserInstructions(model.getUserAddedInstructions(), model.isInitialView());
            showPreFetchedInstructions(model.getPreFetchedInstructions());
            cbSaveInstructions.setEnabled(true);
            etInstruction.requestFocus();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (model.getUserAddedInstructions() != null && model.getUserAddedInstructions().size() != 0) {
            showSavedInstructionView();
            cbSaveInstructions.setEnabled(false);
            cbSaveInstructions.setVisibility(View.GONE);
            showUserInstructions(model.getUserAddedInstructions(), model.isInitialView());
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
            collapseInstructionView();
            imgExpendedArrow.setVisibility(View.GONE);
            imgDownArrow.setVisibility(View.VISIBLE);
            // The collapsed box is fixed at 55 dp, converted to pixels for the current display
            // density.
            layoutParams.height = AndroidUtils.dpToPx(55, App.getContext());
        }
        // A single space hides the placeholder once the user has added instructions
        if (model.getUserAddedInstructions() != null && model.getUserAddedInstructions().size() > 0) {
            // Any non-empty user list replaces the hint; a null or empty list restores the
            // placeholder.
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

    private boolean hasUnavailableItem() {
        // A list that is not loaded counts as having no unavailable items.
        if (cartItems == null) {
            return false;
        }
        for (int index = 0; index < cartItems.size(); index++) {
            if (cartItems.get(index).isUnavailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * These static forwarders let callers holding only a fragment reference reach private methods
     * such as this one.
     */
    public static boolean callHasUnavailableItem(CheckOutFragment fragment) {
        return fragment.hasUnavailableItem();
    }

    public static void callUpdateCartItems(CheckOutFragment fragment, List list) {
        fragment.updateCartItems(list);
    }

    public static void callRenderInstructions(CheckOutFragment fragment, AddInstructionModel model) {
        fragment.renderInstructions(model);
    }

    public final void handleDataEvent(Event<Data> eventDataResponse) {
        // Events whose content was already consumed are skipped, so a value that is delivered
        // again does not repeat the checkout result.
        if (eventDataResponse == null || eventDataResponse.isAlreadyHandled()) {
            return;
        }
        handleCheckoutResult(eventDataResponse.getData());
    }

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
    public final void handlePotentialEarningEvent(com.pelrolia.sdk.common.base_response.Event<LoyaltyPotentialEarningResponse> loyaltyPotentialEarningResponseEvent) {
        if (loyaltyPotentialEarningResponseEvent == null || loyaltyPotentialEarningResponseEvent.isAlreadyHandled()) {
            return;
        }
        if (loyaltyPotentialEarningResponseEvent.peekContent() != null) {
            // When the store is enabled, the earning is posted and shown every time.
            if (loyaltyPotentialEarningResponseEvent.peekContent().isStoreEnabled()) {
                cartViewModel.postPotentialEarning(loyaltyPotentialEarningResponseEvent.getData());
                showPotentialEarning(loyaltyPotentialEarningResponseEvent.peekContent());
            } else if (this.isLoyaltyApplied != loyaltyPotentialEarningResponseEvent.peekContent().isStoreEnabled()) {
                isLoyaltyApplied = false;
                clPotential_Earning_container.setVisibility(View.GONE);
                cartViewModel.postPotentialEarning(loyaltyPotentialEarningResponseEvent.getData());
                tvLoyaltyEarningNotApplicable.setVisibility(View.VISIBLE);
                // The store-not-enabled dialog and its event appear only when the offer view model
                // allows the popup.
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

    public String getAddressTypeLabel(String addressType) {
        String addrType = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.other);
        // Matching ignores case and accepts either the escaped literal or the English name.
        // addressType must not be null.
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

    public final void showInstructionsFor(String fragmentName) {
        chipOffset = 1;
        // Instructions are fetched with the first cart item's cart id. An empty cart skips the
        // fetch but still fires the event and opens the keyboard.
        if (cartItems != null && cartItems.size() > 0) {
            checkoutViewModel.getAllInstructions(false, cartItems.get(0).getCartId());
        }
        checkoutViewModel.fireFoodInstructionsEvent(fragmentName);
        AndroidUtils.showKeyboard(getActivity());
    }

    public final void handleNoonpayRetry(Event<NoonpayRetryData> dataEvent) {
        // Because && binds tighter than ||, this returns for an already handled event or a
        // detached fragment. A null event falls through to the failure message below.
        if (dataEvent != null && dataEvent.isAlreadyHandled() || !isAdded()) {
            return;
        }
        if (dataEvent == null) {
            if (dialogController != null) {
                dialogController.showFailure(checkoutViewModel.getRetryErrorMessage());
            }
            return;
        }
        NoonpayRetryData data = dataEvent.getData();
        // A non-blank redirect URL takes precedence over lightning pay, even when both are
        // present.
        if (data != null && !CartSpanUtils.isNullOrBlank(data.getNoonpayRedirectionUrl())) {
            if (dialogController != null) {
                dialogController.dismiss();
            }
            onNoonpayRedirect(data.getNoonpayRedirectionUrl());
        } else if (data != null && data.isLightningPayEnable()) {
            if (dialogController != null) {
                dialogController.dismiss();
            }
            openLightningPay();
        } else if (dialogController != null) {
            dialogController.showFailure(checkoutViewModel.getRetryErrorMessage());
        }
    }

    public void updateAdvanceOrderView() {
        if (checkoutViewModel.isAdvanceOrderEnabled()) {
            clAdvanceOrder.setVisibility(View.VISIBLE);
            if (checkoutViewModel.isFutureOrderAllowed()) {
                enableFutureTimeSelection();
            } else {
                SavedAddress address = checkoutViewModel.getSelectedAddress();
                // A null address, or delivery type 2, selects the pickup message. Every other type
                // gets the delivery message.
                String msg = address != null && address.getDeliveryType() != 2 ? checkoutViewModel.getDeliveryUnavailableMessage() : checkoutViewModel.getPickupUnavailableMessage();
                disableFutureOrdering(msg);
            }
        } else {
            clAdvanceOrder.setVisibility(View.GONE);
            tvPickupAddress.setVisibility(View.GONE);
        }
        // The listeners are attached on every call, whichever branch ran, so both radio buttons
        // report to this fragment.
        rbNow.setOnCheckedChangeListener(this);
        rbFuture.setOnCheckedChangeListener(this);
    }


    public final void setupCallback() {
        // The callback forwards each attribute change to handleAttributeAction.
        this.callback = (attributes, isSelected, list) -> handleAttributeAction(attributes, isSelected, list);
    }

    /**
     * This returns without validating until the cart list is loaded and the fragment is attached
     * to an activity.
     */
    public synchronized void submitCartOrder() {
        if (cartItems == null || getActivity() == null) {
            return;
        }
        isCartLoaded = true;
        // checkoutStep2 is set to 1 here, 3 in buildCheckoutRequest and 4 in loadCheckoutResult.
        checkoutStep2 = 1;
        orderType = OrderTypeResolver.resolve(cartHelper.getCheckoutAddress(), cartHelper.getDefaultAddressType());
        checkoutViewModel.validateCart(orderType, cartItems, PrefManager.getInstance().getCouponCode(), isCardSaved, argumentMode, orderNotesText);
    }

    public final void onEmptyInstructionClick(View view) {
        // The limit is 200 when the stored app language matches the locale manager's code
        // (ignoring case), and 100 otherwise.
        emptyInstructionLimit = AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? 200 : 100;
        showInstructionsFor("ClickEmpty");
    }

    public final void setupGoGreenOptions(OptionalGoGreenConfig optionalGoGreenConfig) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) flGoGreen.getLayoutParams();
        // A width of 0 inside a ConstraintLayout means the view sizes itself to its constraints.
        params.width = 0;
        flGoGreen.setLayoutParams(params);
        clGoGreen.setVisibility(View.VISIBLE);

        List<GoGreenOptions> optionsList = optionalGoGreenConfig.getGoGreenOptions();
        // Each call builds a new adapter and adds another scroll listener, so repeated calls stack
        // listeners on the same RecyclerView.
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
                    int dataSize = goGreenAdapter.getItemCount();
                    // With an empty adapter both arrows keep whatever visibility they already had.
                    if (dataSize > 0) {
                        // Using <= 0 instead of == 0 also hides the left arrow when the first
                        // visible position is -1, which the layout manager reports while no item
                        // is laid out.
                        if (firstVisibleGoGreenPosition <= 0) {
                            leftNavigationIcon.setVisibility(View.GONE);
                        } else {
                            leftNavigationIcon.setVisibility(View.VISIBLE);
                        }
                        // The pre-decrement turns the item count into the last index, so with 5
                        // items the right arrow hides once index 4 is visible. It only changes the
                        // local copy, not the adapter.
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

        // Only region "en" uses English text; any other region shows the Arabic heading and
        // description.
        if (PrefManager.getInstance().getRegion().equalsIgnoreCase("en")) {
            tvOptionalTitle.setText(optionalGoGreenConfig.getGoGreenHeading().getEn());
            tvOptionalDescription.setText(optionalGoGreenConfig.getGoGreenDescription().getEn());
        } else {
            tvOptionalTitle.setText(optionalGoGreenConfig.getGoGreenHeading().getAr());
            tvOptionalDescription.setText(optionalGoGreenConfig.getGoGreenDescription().getAr());
        }

        // The animation shows only when the flag is exactly 1.
        if (optionalGoGreenConfig.getGoGreenLottieEnable() == 1) {
            ivOptionalLottie.setVisibility(View.VISIBLE);
        } else {
            ivOptionalLottie.setVisibility(View.GONE);
        }

        ivDownArrow.setOnClickListener(v -> toggleGoGreen(v));
        leftNavigationIcon.setOnClickListener(v -> scrollToPreviousGoGreen(v));
        rightNavigationIcon.setOnClickListener(v -> scrollToNextGoGreen(v));
    }

    public void loadCheckoutResult() {
        checkoutStep2 = 4;
        showProgressDialog();
        // The cart hash falls back to "" when the views or the hash are missing or blank.
        String cartHash = cartHelper != null && cartHelper.getCheckoutViews() != null && !CartSpanUtils.isNullOrBlank(cartHelper.getCheckoutViews().getCartHash()) ? cartHelper.getCheckoutViews().getCartHash() : "";
        // getViewLifecycleOwner throws if the view does not exist, so this must run between view
        // creation and destruction. The observer then stops with the view.
        checkoutViewModel.retryOrder(pendingOrderId, orderType, retryCount, checkoutStep, cartHash, orderNotesText).observe(getViewLifecycleOwner(), result -> {
            onOrderResult(result);
        });
    }

    public final void onEmptyInstructionTap(View view) {
        emptyInstructionLimit = AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? 200 : 100;
        showInstructionsFor("ClickEmpty");
    }

    public void updateSavingsVisibility() {
        // The savings view is updated only when the cart helper enables it; otherwise its current
        // state is kept.
        if (cartHelper.isShowSavingsEnabled())
            AppUtils.showSavingsView(cartItems, totalSavingsLayout);
    }

    public void debouncePaymentData(PaymentDataModel model) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Payment data is accepted at most once per 1000 ms. elapsedRealtime is monotonic, so
        // wall-clock changes cannot reopen the window. For example, calls at 5000 and 5800 submit
        // once, and a call at 6100 submits again.
        if (elapsedRealtime - lastPaymentDataTime > 1000) {
            lastPaymentDataTime = elapsedRealtime;
            submitPayment(model);
        }
    }

    public final void onInstructionDoneClick(View view) {
        // While the button reads the "change" label, the tap is ignored.
        if (tvInstructionsDone.getText().toString().equalsIgnoreCase(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.change)))
            return;
        etInstruction.getText().clear();
        if (etInstruction.getText().length() == 0) {
            etInstruction.setText(null);
            saveInstructionsAndCart();
            // The follow-up runs 200 ms later on the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new InstructionClearedRunnable(this), 200);
        }
    }

    public void setUserInfo(Event<UserModel> userResponse) {
        // Both getData and peekContent must be non-null before the view is filled.
        if (userResponse.getData() != null && userResponse.peekContent() != null) {
            tvName.setText(userResponse.peekContent().getName());
            // The "+" is stripped from the country code, so "+971" is shown as "971" inside the
            // phone format.
            tvNumber.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.set_phone_with_code), userResponse.peekContent().getcCode().replace("+", ""), userResponse.peekContent().getNumber()));
        }
    }

    public final void buildCheckoutRequest(List<CartTable> list, String orderType, int argumentMode, String orderNotesText, boolean saveCardPref, String gateway, boolean reuse, PaymentDataModel paymentModel, String cardLabel, String brand, String orderId, String networkName, String storeId, int transactionState) {
        checkoutStep2 = 3;
        // Unlike loadCheckoutResult, a null or blank hash is passed through as is. The empty
        // string is used only when the checkout views are missing.
        String cartHash = cartHelper != null && cartHelper.getCheckoutViews() != null ? cartHelper.getCheckoutViews().getCartHash() : "";
        // The analytics events are recorded before the order request is sent.
        checkoutViewModel.trackCheckoutProgress(list, storeId, cartValidation, this.orderType);
        checkoutViewModel.trackPaymentInfo(list, paymentType, paymentMode, storeId);
        checkoutViewModel.trackBeginCheckout(list, CurrencyFormatter.Companion.getCurrency().toString(), PrefManager.getInstance().getCouponCode(), paymentMode, storeId, cartValidation);
        checkoutViewModel.trackCartValidation(cartValidation, storeId);
        submitCart();

        String addOrderNotes = orderNotesText;
        List<GoGreenOptions> goGreenOptions = PrefManager.getInstance().getGoGreenOptions();
        if (goGreenOptions != null) {
            // The go-green option names are appended to the order notes. With notes "No onions"
            // and one enabled, visible option "Paper bag", the result is "No onions, Paper bag".
            // With empty notes it is just "Paper bag".
            String order = orderNotesText == null ? "" : orderNotesText;
            StringBuffer sb = new StringBuffer(order);
            for (GoGreenOptions o : goGreenOptions) {
                String t = CartSpanUtils.isNullOrBlank(order) ? "" : order;
                // An option is added only when both flags are exactly 1.
                if (o.isENABLE() == 1 && o.isVISIBLE() == 1) {
                    // This is a case-sensitive match on "En"; any other language value appends the
                    // Arabic names.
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
            // When there is no go-green list, the notes are passed through unchanged and may still
            // be null.
            addOrderNotes = sb.toString();
        }
        String lightningStatus = resolveLightningStatus(argumentMode);
        submitCart();
        // The orderType parameter shadows the field. The field is used for progress tracking
        // above, and the parameter is passed here, alongside a freshly resolved order type.
        checkoutViewModel.placeOrder(list, PrefManager.getInstance().getCouponCode(), orderType, argumentMode, OrderTypeResolver.resolve(cartHelper.getCheckoutAddress(), cartHelper.getDefaultAddressType()), addOrderNotes, saveCardPref, gateway, reuse, paymentModel, cardLabel, brand, cartHash, checkoutStep, lightningStatus, networkName, storeId, transactionState).observe(getViewLifecycleOwner(), event -> {
            handleDataEvent(event);
        });
    }

}
