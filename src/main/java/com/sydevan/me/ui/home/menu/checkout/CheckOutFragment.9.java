package com.sydevan.me.ui.home.menu.checkout;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.cart.viewholders.GoGreenItemAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.OptionalGoGreenViewHolder;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.google.android.material.chip.ChipGroup;
import com.hardees.uae.R;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.OptionalGoGreenConfig;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.cartModel.CartValidationResModel;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.checkoutapi.PaymentModes;
import com.torlevex.api.model.config.AddInstructionModel;
import com.torlevex.api.model.config.AdvanceOrderServiceStatus;
import com.torlevex.api.model.onboarding.OtpResponseData;
import com.torlevex.api.model.others.Identifier;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.core.common.base.support.AuthenticationListener;
import app.shared.core.common.base.support.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import app.shared.core.common.base.support.CheckoutActionListener;
import t.tc.mtm.slky.cegcp.inappui.CheckoutRepository;
import t.tc.mtm.slky.cegcp.inappui.CheckoutRepositoryFactory;
import t.tc.mtm.slky.cegcp.inappui.CheckoutViewModel;
import t.tc.mtm.slky.cegcp.inappui.CartViewModel;
import app.shared.core.common.base.support.CustomOptionHandler;
import app.shared.core.common.base.support.FirestoreController;
import app.shared.core.common.base.support.FirestoreManager;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.shared.core.common.base.support.Logger2;
import app.shared.core.common.base.support.MenuViewModelFactory;
import app.shared.core.common.base.support.NetworkUtils;
import app.shared.core.common.base.support.Observer;
import app.shared.core.common.base.support.OrderPrepTimeDialog;
import app.shared.core.common.base.support.PaymentSelectionHelper;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Checkout screen. It registers itself as the click, check-change, authentication, checkout-action
 * and go-green listener, and reports results to the host through CheckOutView.
 */
public class CheckOutFragment extends BaseFragment implements View.OnClickListener,
        AuthenticationListener,
        CheckoutActionListener,
        OptionalGoGreenViewHolder.GoGreenListener,
        CompoundButton.OnCheckedChangeListener {

    public static String pendingOrderId = "";
    public CustomOptionHandler checkoutPresenter;
    public PaymentSelectionHelper presenter;
    public String cartId;
    public ViewGroup.LayoutParams layoutParams;
    public boolean firestoreEnabled;
    public GoGreenItemAdapter goGreenAdapter;
    public int selectedPosition;
    public AppCompatTextView titleText;
    public CartViewModel cartViewModel;
    public AppCompatTextView deliveryPromiseTime;
    public LoyaltyRewardsOfferViewModel loyaltyOfferViewModel;
    public String cardToken;
    public String orderId;
    @BindView(R.id.cb_save_instructions)
    AppCompatCheckBox cbSaveInstructions;
    @BindView(R.id.chip_container)
    ChipGroup chipContainer;
    @BindView(R.id.cl_delivery_promise)
    ConstraintLayout clDeliveryPromise;
    @BindView(R.id.cl_instruction_container)
    ConstraintLayout clInstructionContainer;
    public CheckoutViewModel checkoutViewModel;
    public MenuViewModel cartHelper;
    @BindView(R.id.et_instruction)
    AppCompatEditText etInstruction;
    public CheckOutView listener;
    public List<CartTable> cartItemList;
    public OrderPrepTimeDialog addressHelper;
    public Dialog cartDialog;
    @BindView(R.id.img_down_arrow)
    AppCompatImageView imgDownArrow;
    @BindView(R.id.img_expended_arrow)
    AppCompatImageView imgExpendedArrow;
    public String orderType;
    public String cartTypeName;
    public String deliveryDate;
    public CartValidationResModel cartValidation;
    public boolean isCardSaved;
    @BindView(R.id.tv_add_instructions)
    AppCompatTextView tvAddInstructions;
    @BindView(R.id.tv_counter)
    AppCompatTextView tvCounter;
    @BindView(R.id.tv_instructions_done)
    AppCompatTextView tvInstructionsDone;
    public FirestoreController dialogController;
    public HomeViewModel serviceViewModel;
    public AdvanceOrderServiceStatus advanceOrderStatus;
    public Store selectedStore2;
    public String orderNotesText;
    public long lastClickTime;
    public int checkoutStep2;
    public boolean isLoggedIn;
    public String instructionText2;
    public int checkoutStep;
    public int instructionCharCount;
    public boolean hasLtoProducts;
    public boolean cartLoaded;
    public boolean paymentOptionsLoaded;
    public Boolean addressUpdatedAfterCart;
    public int itemCount;
    public String timeSlot;
    public int emptyInstructionLimit;
    public boolean isExpanded;
    public String cartHashKey;
    public boolean isAutoSelect;

    public interface CheckOutView extends BaseHost {
        void showMessage(String p0);

        void onPaymentStatus(boolean p0, String p1);

        void setToolbarVisible(boolean p0);

        void onCartValidated(boolean p0, CartValidationResModel p1);

        void onAmountUpdated(String p0, float p1, boolean p2, boolean p3);

        void onBackToCart();

        void onOrderPlaced(OrderInfo p0, boolean p1, boolean p2);

        void setLoading(boolean p0);

        void onNavigate(String p0);

        void onPaymentRequested(String p0, String p1, float p2);

        void onIdentifiersReceived(String p0, List<Identifier> p1);

        void setBottomBarVisible(boolean p0);

        void onAddressChangeRequested();

        void termsConditionClicked();

        void onCheckoutClosed();

        void onCardSaved();

        void onLoginRequired();
    }

    /**
     * Needs the view to exist, because getViewLifecycleOwner() throws before onCreateView. It also
     * needs listener set before the cart list can come back empty.
     */
    public void setupViewModelAndObservers(){
        ViewModelProvider.Factory checkoutViewModelFactory = new CheckoutRepositoryFactory(new CheckoutRepository(AppSession.getInstance()));
        // Scoped to this fragment. The home, cart, menu, payment and option view models below are
        // scoped to the activity, so they are shared with other screens.
        checkoutViewModel = new ViewModelProvider(this,checkoutViewModelFactory).get(CheckoutViewModel.class);


        serviceViewModel = new ViewModelProvider(getActivity(), AppComponent.getInstance().getHomeViewModelFactory()).get(HomeViewModel.class);

        ViewModelProvider.Factory cartViewModelFactory = AppComponent.getInstance().getCartViewModelFactory();

        cartViewModel = new ViewModelProvider(getActivity(),
                cartViewModelFactory).get(CartViewModel.class);

        // Built directly rather than through a ViewModelProvider, so it is not retained across
        // configuration changes.
        loyaltyOfferViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(
                ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        presenter = new ViewModelProvider(requireActivity()).get(PaymentSelectionHelper.class);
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
        if (getArguments() != null && getArguments().containsKey(AppConstants.b)) {
            firestoreEnabled = getArguments().getBoolean(AppConstants.b);

        }
        // A one-time snapshot. Later validations arrive through onCartValidated.
        cartValidation = cartViewModel.getCartValidation();

        checkoutViewModel.getPaymentOptionLiveData().observe(getViewLifecycleOwner(), event -> onPaymentOptions(event));
        MenuViewModelFactory menuViewModelFactory = new MenuViewModelFactory(new MenuRepository(AppSession.getInstance()));
        checkoutViewModel.getCartItemsLiveData().observe(getViewLifecycleOwner(), list -> {
            if (list != null) {
                // An empty cart dismisses all three progress dialogs, since no further loading
                // follows.
                if (list.isEmpty()) {
                    this.hideCheckoutProgressDialog();
                    this.hideProgressDialog();
                    this.hideMenuProgressDialog();
                    listener.onCardSaved();
                } else {
                    if (list.size() > 0 && getArguments() != null && getArguments().containsKey(AppConstants.k)
                            && getArguments().containsKey(AppConstants.m) && DialogHelper.isDialogNotShowing()) {
                        // processCartItems runs only when the argument keys are present, no dialog
                        // is showing, isCardSaved is set and the item limit is exactly 1.
                        if (isCardSaved && getArguments() != null && getCartItemLimit(this) == 1) {
                            processCartItems(this, list);
                        }
                    }
                    updateCartItems(list);
                    // Runs after updateCartItems so the auto selection works on the new list.
                    if(isAutoSelect){
                        applyAutoSelection(this);
                    }
                    setLocationResolved(this, false);
                }
            }

        });
        cartHelper = new ViewModelProvider(getActivity(), menuViewModelFactory).get(MenuViewModel.class);
        checkoutViewModel.getUserLiveData().observe(getViewLifecycleOwner(), this::setUserInfo);
        checkoutViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> onCheckoutFailure(event));
        checkoutViewModel.postUserInfo();

        // With isCardSaved, the saved address is shown only if it exists. Otherwise the checkout
        // address is used.
        if (isCardSaved) {
            if(cartHelper.getSavedAddress() != null)
                showSavedAddress(cartHelper.getSavedAddress());
        }else
            showSavedAddress(cartHelper.getCheckoutAddress());
        // Fills the amounts from the current value now; later non-null emissions refill them.
        populateAmountDetails(cartHelper.getCheckoutViews());
        cartHelper.checkoutViewsData.observe(getViewLifecycleOwner(), checkoutViewsModel -> {
            if (checkoutViewsModel != null){
                populateAmountDetails(checkoutViewsModel);
            }
        });
        checkoutViewModel.getSavedCardsLiveData().observe(getViewLifecycleOwner(), savedCards -> onLightningCardsLoaded(savedCards));
        checkoutViewModel.getCartValidationLiveData().observe(getViewLifecycleOwner(), event -> onCartValidated(event));

        // Reads the current value once; later changes are not observed here.
        showPotentialEarning((LoyaltyPotentialEarningResponse) cartViewModel.getPotentialEarningResponse().getValue());

        checkoutViewModel.getGoGreenLiveData().observe(getViewLifecycleOwner(), new Observer<Event<OptionalGoGreenConfig>>() {
            @Override
            public void onChanged(Event<OptionalGoGreenConfig> goGreenModelHandler) {
                if (!goGreenModelHandler.isAlreadyHandled()) {
                    OptionalGoGreenConfig goGreenModel = goGreenModelHandler.getData();
                    if (goGreenModel != null) {
                        // The widget appears only when the enable flag is exactly 1 and at least
                        // one option exists.
                        if (goGreenModel.getGoGreenWidgetEnable() == 1 && goGreenModel.getGoGreenOptions() != null && goGreenModel.getGoGreenOptions().size() > 0) {
                            showGoGreenConfig(CheckOutFragment.this, goGreenModel);
                        }
                    }
                }
            }
        });
        checkoutViewModel.getOtpLiveData().observe(getViewLifecycleOwner(), new Observer<Event<OtpResponseData>>() {
            @Override
            public void onChanged(Event<OtpResponseData> otpResponseDataHandler) {
                // Hidden before the null and handled checks, so every emission dismisses the
                // progress dialog.
                hideProgressDialog();
                if (otpResponseDataHandler == null || otpResponseDataHandler.isAlreadyHandled()) {
                    return;
                }
                OtpResponseData otpResponseData = otpResponseDataHandler.getData();
                // At most one OTP sheet at a time: a new one opens only if none exists or the last
                // one is closed.
                if (otpResponseData != null && (getBottomSheet(CheckOutFragment.this) == null
                        || !getBottomSheet(CheckOutFragment.this).isShowing())) {
                    // The country code comes first when the region matches the language code;
                    // otherwise the number comes first.
                    String ph =  PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ?
                            String.format("%s %s", otpResponseData.getcCode(), otpResponseData.getPhnNo()) :
                            String.format("%s %s", otpResponseData.getPhnNo(), otpResponseData.getcCode());

                    setBottomSheet(CheckOutFragment.this, DialogHelper.showOtpSheet(otpResponseData.getOtpid(), getContext(), ph, new DialogHelper.DualMessageListener() {
                        @Override
                        public void onRequestAgain() {
                            showProgressDialog();
                            checkoutViewModel.trackCheckout("PhoneNumberVerification", "RequestOTP",
                                    "ClickOnRequestAgain", null,null);
                            checkoutViewModel.trackEvent("PhoneNumberVerification", "OTPVerification",
                                    "ClickOnVerify",null);
                            // The step is set before the request starts, so it is already in place
                            // when the result arrives.
                            checkoutStep = 7;
                            checkoutViewModel.loadOtp();
                        }

                        @Override
                        public void onVerify(String name, String otp) {
                            showProgressDialog();
                            checkoutStep = 6;
                            checkoutViewModel.loginUser(name, otp, checkoutViewModel.getCheckoutToken());
                        }
                    }));
                }
            }
        });
        // Set before payment options are loaded below.
        checkoutStep = 2;
        if (getArguments() != null && getArguments().containsKey("address_update_after_cart")) {
            addressUpdatedAfterCart = getArguments().getBoolean("address_update_after_cart");
        }
        if (NetworkUtils.isNetworkAvailable()) {
            // When payment options are already loaded or the address changed after the cart, no
            // reload is made and payment proceeds.
            if (paymentOptionsLoaded ||
                    addressUpdatedAfterCart) {
                cartLoaded = true;
                tryProceedPayment();
            } else {
                // With the menu disabled, both flags are marked loaded without any request.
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
        // A progress event also sets the location-resolved flag. A pending payment triggers
        // onOrderReady, which shows the loader and refreshes checkout.
        cartHelper.getProgressData().observe(getViewLifecycleOwner(), data -> {
            if (!data.isAlreadyHandled()) {
                setPaymentPending(this, data.getData().booleanValue());
                setLocationResolved(this, isPaymentPending(this));
                if (isPaymentPending(this)) {
                    onOrderReady();
                }
            }
        });
        cartViewModel.getUnavailableItems().observe(getViewLifecycleOwner(), result -> onCartUpdated(result));
        checkoutViewModel.getMenuUpdateLiveData().observe(getViewLifecycleOwner(), result -> onMenuUpdate(result));
        checkoutViewModel.getMenuChangedLiveData().observe(getViewLifecycleOwner(), data -> onLocationChanged(data));
        checkoutViewModel.getMenuConfigChangedLiveData().observe(getViewLifecycleOwner(), result -> onLocationResult(result));
        checkoutViewModel.getAddInstructionLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                AddInstructionModel tipInfo = event.getData();
                if (tipInfo!=null){
                    // Instruction limit depends on whether the region matches the current language
                    setMaxItems(this, AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? 200 : 100);
                    showInstructions(this, tipInfo);
                    // Stored only after the sheet has been shown with the new limit.
                    checkoutViewModel.setInstructionModel(tipInfo);
                }
            }
        });

        checkoutViewModel.getSlotsLiveData().observe(getViewLifecycleOwner(), result -> onTimeSlotsLoaded(result));
        checkoutViewModel.getUserResultLiveData().observe(getViewLifecycleOwner(), result -> onOtpVerified(result));
        if(getArguments()!=null && getArguments().containsKey(AppConstants.r)) {
            Boolean isMenuLocationEditable = getArguments().getBoolean(AppConstants.r);
            if(isMenuLocationEditable){
                startOrderProcess();
            }
        }
        // These observers use the fragment, not its view, as lifecycle owner. They stay registered
        // after the view is destroyed.
        checkoutViewModel.getStoreSlotsLiveData().observe(this, result -> onAdvanceOrderResponse(result));
        checkoutViewModel.getSlotFailureLiveData().observe(this, result -> onSlotFailure(result));
        if(serviceViewModel.getPageTitleLiveData()!=null){
            serviceViewModel.getPageTitleLiveData().observe(this, addressValue -> handleAddressChange(addressValue));
        }

    }

    /**
     * Subscribe Firestore channel
     */
    public void subscribeFirestore(){
        // Blank order ids are ignored. The controller below is attached whether or not Firestore
        // is enabled.
        if (firestoreEnabled) {
            checkoutViewModel.getDeliveryTimeLiveData().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String orderId) {
                    if (!CartSpanUtils.isNullOrBlank(orderId)) {
                        setOrderId(CheckOutFragment.this, orderId);
                        FirestoreManager.Companion.getInstance("KFC-Firestore").subscribe(orderId, getActivity(), CheckOutFragment.this);

                    }

                }
            });

        }
        dialogController = new FirestoreController("KFC-Firestore");
        dialogController.attach(this);
    }

    public final void submitCart() {
        checkoutViewModel.setCartValidation(cartValidation);
    }

    public void setPendingUpdate(boolean update){
        isAutoSelect = update;
    }

    public void applyAddress(Address data, String orderType) {
        // pendingOrderId is static, so its value is shared by all instances and outlives this
        // fragment. It is later passed to loadPaymentOption.
        if (isCardSaved)
            pendingOrderId = data.getAddressId();
        else
            pendingOrderId = data.getId();

        // orderType must not be null. Instruction text is taken from the arguments only for PICKUP
        // or DINEIN, in any letter case. Other types clear it so an earlier value does not carry
        // over.
        if ((orderType.equalsIgnoreCase("PICKUP") ||
                orderType.equalsIgnoreCase("DINEIN"))
                && getArguments() != null && getArguments().containsKey(AppConstants.n)) {
            instructionText2 = getArguments().getString(AppConstants.n);
        }else {
            instructionText2 = null;
        }
            this.orderType = orderType;


    }

    public void onOrderReady() {
        showCheckoutLoader();
        refreshCheckout();
    }

    public void initInstructionListeners() {
        tvAddInstructions.setOnClickListener(view -> onEmptyInstructionClick(view));
        imgDownArrow.setOnClickListener(edit -> onEmptyInstructionTap(edit));
        etInstruction.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        // DONE commits only non-blank text within the current limit, then clears
                        // the field either way. Returning true marks every editor action as
                        // handled, not just DONE.
                        if (!CartSpanUtils.isNullOrBlank(etInstruction.getText()) && etInstruction.getText().length() <= getMaxItems(CheckOutFragment.this)) {
                            // The remaining budget is reduced only while positive. Example: 200
                            // left and a 15-character instruction leaves 185.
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
                            int count = chipContainer.getChildCount();
                            // Needs more than one child. The child at count - 2 is the one styled,
                            // so the last child is never highlighted.
                            if (count > 1) {
                                // First delete press highlights the last chip, the next one removes it
                                if (!isOrderPlaced(CheckOutFragment.this)) {
                                    setOrderPlaced(CheckOutFragment.this, true);
                                    View textView = chipContainer.getChildAt(count - 2);
                                    if (textView instanceof TextView) {
                                        Typeface tf = ThemeResources.Companion.getInstance(App.getContext()).getTypeface(R.font.muli_extrabold);
                                        ((TextView) textView).setTypeface(tf);
                                    }

                                } else {
                                    // The second press deletes only when the input is blank.
                                    // Otherwise the highlight flag stays set and the key just
                                    // edits text.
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

                // Returning false lets the EditText still handle the key itself, including normal
                // deletion.
                return false;
            }
        });
        etInstruction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the remaining budget against the limit. Example: 200 left with 15
                // characters typed shows "185/200".
                tvCounter.setText((instructionCharCount - (charSequence.toString().length()) + "/" + getMaxItems(CheckOutFragment.this)));
                Logger2.log("Count", instructionCharCount - (charSequence.toString().length()) + "/" + getMaxItems(CheckOutFragment.this));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!CartSpanUtils.isNullOrBlank(editable)) {
                    // A comma ends an instruction: the text is committed with its commas removed.
                    // A lone "," only clears the field. The setText(null) fires this watcher again
                    // with empty text, which is ignored.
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

                // Uncommitted text in the field counts against the budget before Done or Change is
                // handled.
                if (instructionCharCount > 0) {
                    instructionCharCount -= etInstruction.getText().length();
                }

                // The same button acts as Change when its label equals the change string. That
                // branch resets the limit and sends "ClickChange" instead of saving.
                if (tvInstructionsDone.getText().toString().equalsIgnoreCase(ThemeResources.Companion.getInstance(App.getContext()).getString(R.string.change))) {
                    setMaxItems(CheckOutFragment.this, AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? 200 : 100);
                    forwardMessage(CheckOutFragment.this, "ClickChange");
                } else {
                    // Pending text is committed first so it is included in the save.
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

    public final boolean hasCouponError() {
        CartValidationResModel validation = cartValidation;
        // True only when a validation exists, no coupon was applied (0), an error reason is
        // present and a non-blank coupon code is stored.
        return validation != null && validation.getCouponApplied() == 0 && cartValidation.getCouponErrRsn() != null
                && !CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getCouponCode());
    }

    public void initInstructionView() {
        isExpanded = false;

        String region = AppSession.getInstance().getPrefManager().getRegion();
        LocaleManager.Companion localeManager = LocaleManager.Companion;
        // Both limits are 200 when the region matches the language code, otherwise 100.
        emptyInstructionLimit = region.equalsIgnoreCase(localeManager.getInstance().getLanguageCode()) ? 200 : 100;
        instructionCharCount = AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(localeManager.getInstance().getLanguageCode()) ? 200 : 100;
        // The filter takes the starting budget. Later decrements of instructionCharCount do not
        // change it.
        etInstruction.setFilters(new InputFilter[]{new InputFilter.LengthFilter(instructionCharCount)});

        layoutParams = clInstructionContainer.getLayoutParams();
    }

    public final boolean isPaymentMethodValid(MethodsData paymentModesData) {

        // With no order notes text, or no method, every method passes.
        if (CartSpanUtils.isNullOrBlank(orderNotesText) || paymentModesData == null) {
            return true;
        }

        // Otherwise the method must be active (1) and the advance order status must list allowed
        // payment methods.
        if (paymentModesData.getActive() != 1 || advanceOrderStatus == null || advanceOrderStatus.getPaymentMethods() == null) {
            return false;
        }

        // The method whose id equals getMaxOrderCount() is checked through its default modes.
        // Every other method is checked by its own id. A method with no default modes passes.
        if (paymentModesData.getId() == checkoutViewModel.getMaxOrderCount()) {
            // Every default payment mode of this method has to be allowed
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
}
