/*
 * Shows the coupons and deals a user can apply, the loyalty vouchers they hold, and a box for
 * typing a coupon code, then passes the chosen offer on to the attaching host. After the fragment
 * is created, onViewCreated wires the views and view models and requests the first page of deals.
 * LiveData observers then send each result to one handler: deal pages go to
 * onPromotionModelLoaded, a tapped deal's check goes to onCouponValidationResult and then
 * processDealSelection, and a typed code's check goes to onCouponValidated. The flags
 * validatingCoupon and applyingCoupon record which request is in flight, so onFailureResponse can
 * undo the right one. With fromSideMenu set, a chosen offer is saved to preferences and the screen
 * is popped; otherwise the host receives it.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.PersonalizationPromotionModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.personalize.domain.model.sdkModel.ApiType;
import com.hardees.uae.R;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyVoucherRepositoryImpl;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.pelrolia.sdk.domain.model.voucher.LoyaltyVouchersResponse;
import com.pelrolia.sdk.domain.use_case.voucher.VoucherUseCase;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.pelrolia.sdk.presentation.voucher.LoyaltyVoucherViewModel;
import app.shared.CartItem;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.promotions.PromotionModel;
import com.torlevex.api.model.promotions.validationresponse.ValidationResponseModel;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.ApiTracker;
import kotlin.collections.CollectionsKt;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.CartViewModel;
import t.tc.mtm.slky.cegcp.inappui.DealsAdapter;
import t.tc.mtm.slky.cegcp.inappui.DealsViewModel;
import t.tc.mtm.slky.cegcp.inappui.EndlessScrollListener;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;
import app.internal.core.shared.common.inappui.SdkEvent;
import t.tc.mtm.slky.cegcp.inappui.PersonalizationUtils;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Listens to both adapters: DealsAdapter reports deal taps and dialog requests, and
 * VoucherPromotionAdapter reports voucher picks. Every outcome leaves through host, either as a
 * callback or as a back navigation.
 */
public class DealsAndOffersFragment extends BaseFragment implements DealsAdapter.DealListener, VoucherPromotionAdapter.VoucherPromotionListener {

    /**
     * Assigned in onAttach, which throws if the context does not implement DealsOffersHost, so
     * host is non-null from attach onwards.
     */
    public DealsOffersHost host;
    public boolean fromSideMenu;
    /**
     * Seeded from the CART_PRICE argument and handed to the adapter once in onCreate.
     * onCartItemsChanged later overwrites it with AppUtils.getCartDealDiscount, but that value is
     * not pushed to the adapter again.
     */
    public float cartPrice;
    /**
     * Incremented when the first batch of vouchers is added and each time a page of deals is
     * scheduled for display.
     */
    public int loadCount = 0;
    public DealsAdapter couponAdapter;
    public VoucherPromotionAdapter rewardsAdapter;
    public DealsViewModel dealsViewModel;
    public LoyaltyVoucherViewModel loyaltyViewModel;
    public MenuViewModel menuViewModel;
    /**
     * Stays -1 until a deal is tapped; it is then passed to applyCoupon in processDealSelection.
     */
    public int selectedPosition = -1;
    /**
     * Set by resolveOrderType. It stays null when the address has a delivery type outside 1 to 5
     * and no earlier value was set.
     */
    public String orderType;
    /**
     * True from onDealSelected until a result or a failure arrives. It gates
     * onCouponValidationResult and is the first case that onFailureResponse checks.
     */
    public boolean validatingCoupon;
    public Deal selectedDeal;
    public EndlessScrollListener paginationListener;
    /**
     * True while a typed code sent by submitCoupon is being checked. onCouponValidated,
     * onFailureResponse and showInvalidCoupon reset it.
     */
    public boolean applyingCoupon;
    /**
     * Read from the COUPON_VALID argument and used only in the adapter's setScaleAndMode call.
     */
    public int couponValid;
    /**
     * While true, the input is locked and the apply button reads as remove; the next tap on it
     * clears the input instead of submitting.
     */
    public boolean couponInvalid;
    public CartViewModel cartViewModel;
    /**
     * Latest cart list from the cart LiveData. It is null until the first emission and is sent
     * as-is by submitCoupon.
     */
    public List<CartItem> cartItems;

    @BindView(R.id.iv_item_not_found)
    AppCompatImageView ivItemNotFound;
    @BindView(R.id.tv_error_text)
    AppCompatTextView tvErrorText;
    @BindView(R.id.tv_error_description)
    AppCompatTextView tvErrorDescription;
    @BindView(R.id.tv_explore)
    AppCompatTextView tvExplore;
    @BindView(R.id.cl_error_container)
    ConstraintLayout clErrorContainer;

    @BindView(R.id.rv_hrd_rewards)
    RecyclerView rvHrdRewards;
    @BindView(R.id.rv_deals)
    protected RecyclerView rvDeals;
    @BindView(R.id.et_coupon_code)
    protected AppCompatEditText etCouponCode;
    @BindView(R.id.tv_coupon_invalid)
    protected AppCompatTextView tvCouponInvalid;
    @BindView(R.id.tv_apply)
    protected AppCompatTextView tvApply;
    @BindView(R.id.v_line)
    protected View vLine;
    @BindView(R.id.iv_clear_coupon_code)
    protected AppCompatImageView ivClearCouponCode;

    @BindView(com.solmeno.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.cl_coupon_code_input_container)
    ConstraintLayout clCouponCodeInputContainer;
    @BindView(R.id.cl_coupon_apply_container)
    ConstraintLayout clCouponApplyContainer;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_reward_label)
    AppCompatTextView tvRewardLabel;
    @BindView(R.id.tv_offers_label)
    AppCompatTextView tvOffersLabel;

    /**
     * The argument keys must match the ones onCreate reads; renaming one side silently leaves the
     * field at its default.
     */
    public static DealsAndOffersFragment newInstance(boolean fromSideMenu, float cartPrice, int couponValid) {
        DealsAndOffersFragment fragment = new DealsAndOffersFragment();
        Bundle args = new Bundle();
        args.putBoolean("from_side_menu", fromSideMenu);
        args.putFloat("CART_PRICE", cartPrice);
        args.putInt("COUPON_VALID", couponValid);
        fragment.setArguments(args);
        return fragment;
    }

    // Consume all touches on the root view
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here at attach time means later host calls never need a null check.
        if (context instanceof DealsOffersHost) {
            host = (DealsOffersHost) context;
        } else {
            throw new IllegalArgumentException("Host must implement IDealsOffersHost");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is read only when present, so a missing one leaves the field at false, 0f or 0.
        if (getArguments() != null) {
            if (getArguments().containsKey("from_side_menu")) {
                fromSideMenu = getArguments().getBoolean("from_side_menu");
            }
            if (getArguments().containsKey("CART_PRICE")) {
                cartPrice = getArguments().getFloat("CART_PRICE");
            }
            if (getArguments().containsKey("COUPON_VALID")) {
                couponValid = getArguments().getInt("COUPON_VALID");
            }
        }
        // The adapters are built in onCreate, not onCreateView, so the same instances, with their
        // items, are reattached if the fragment's view is recreated.
        couponAdapter = new DealsAdapter(fromSideMenu, this);
        rewardsAdapter = new VoucherPromotionAdapter(fromSideMenu, this);
        couponAdapter.setScaleAndMode(cartPrice, couponValid);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deals_offers, container, false);
        ButterKnife.bind(this, view);
        // Attached to the root so touches on empty areas are not passed to whatever lies beneath
        // this fragment.
        view.setOnTouchListener((v, event) -> consumeTouch(v,event));
        return view;
    }

    @Override
    public void onDestroy() {
        // Adapter timers are cancelled when the fragment is destroyed, not when its view is, so
        // they keep running while the fragment waits on the back stack.
        if (couponAdapter != null) {
            couponAdapter.cancelTimers();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupToolbar();
        showNoCouponsState();
        // Must run before setupCouponInput, which casts rvDeals's layout manager to
        // LinearLayoutManager for the scroll listener.
        setupRecyclerViews();
        setupCouponInput();
        // Must follow setupCouponInput, because observers registered here, such as
        // onPromotionModelLoaded and onFailureResponse, use paginationListener. It must also
        // precede the cartViewModel call below, which is assigned here.
        initViewModel();

        if (fromSideMenu) {
            cartViewModel.resetCartState();
        }

        // Only the first page shows the loader; later pages are requested from the scroll listener
        // with false.
        loadDeals(true);
    }

    private void setupRecyclerViews() {
        rvDeals.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvDeals.setAdapter(couponAdapter);
        rvHrdRewards.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvHrdRewards.setAdapter(rewardsAdapter);
    }


    private void setupToolbar() {
        // In side-menu mode the title changes and the coupon entry container is hidden, so only
        // the lists can be used.
        tvToolbarTitle.setText(getString(fromSideMenu ? R.string.deals_and_offers : R.string.add_coupon));
        clCouponApplyContainer.setVisibility(fromSideMenu ? View.GONE : View.VISIBLE);
        toolbar.setElevation(0);
    }


    private void initViewModel() {
        // MenuViewModel and CartViewModel are scoped to the activity and shared with other
        // screens; DealsViewModel is scoped to this fragment.
        MenuViewModelFactory menuFactory = new MenuViewModelFactory(new MenuRepository(AppSession.getInstance()));
        menuViewModel = new ViewModelProvider(getActivity(), menuFactory).get(MenuViewModel.class);
        // orderType is resolved before any request below needs it.
        resolveOrderType(menuViewModel.getCheckoutAddress());
        dealsViewModel = new ViewModelProvider(this, AppComponent.getInstance().getDealsViewModelFactory()).get(DealsViewModel.class);
        dealsViewModel.captureCurrentScreen(getActivity(), DealsAndOffersFragment.class.getSimpleName());
        dealsViewModel.fireScreenViewCustomEvent(DealsAndOffersFragment.class.getSimpleName());
        cartViewModel = new ViewModelProvider(getActivity(), AppComponent.getInstance().getCartViewModelFactory()).get(CartViewModel.class);
        VoucherUseCase voucherUseCase = new VoucherUseCase(new LoyaltyVoucherRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService()));
        // Built directly rather than through ViewModelProvider, so a new instance is made each
        // time initViewModel runs.
        loyaltyViewModel = new LoyaltyVoucherViewModel(voucherUseCase);
        dealsViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureResponse);
        cartViewModel.getCartTablesLiveData().observe(getViewLifecycleOwner(), this::onCartItemsChanged);
        dealsViewModel.getCartValidationResult().observe(getViewLifecycleOwner(), this::onCouponValidated);
        // Vouchers are requested only when the loyalty feature is enabled and the user is a
        // loyalty member; otherwise rvHrdRewards keeps its layout state.
        if (dealsViewModel.isLoyaltyFeatureEnable() && loyaltyViewModel.isLoyaltyUser()) {
            loyaltyViewModel.callVoucherList().observe(getViewLifecycleOwner(), this::onLoyaltyVouchersLoaded);
        }
        dealsViewModel.getPromotions().observe(getViewLifecycleOwner(), this::onPromotionModelLoaded);
        dealsViewModel.getCouponValidateResponse().observe(getViewLifecycleOwner(), this::onCouponValidationResult);
        // Subscribes to personalization results, which feed the adapter through setDeals,
        // separately from the paged fetchDeals request.
        loadPromotions();
    }

    /**
     * The checks run in order: a tapped-deal check, then a typed-code check, then a page load.
     * Only when none is in flight is the deals list replaced by the empty state.
     */
    private void onFailureResponse(Event<FailureResponse> event) {
        if (event != null && !event.isAlreadyHandled()) {
            FailureResponse failureResponse = event.getData();
            handleFailure(failureResponse);

            if (validatingCoupon) {
                validatingCoupon = false;
            } else if (applyingCoupon) {
                applyingCoupon = false;
                // A failure with code 0 clears the flag but leaves the input untouched instead of
                // marking the code invalid.
                if (failureResponse.getCode() != 0) {
                    showInvalidCoupon(failureResponse.getMessage());
                }
            } else if (paginationListener.isLoading()) {
                if (couponAdapter != null) {
                    // A failed page load drops the adapter's last entry and releases the listener,
                    // so a later scroll can retry.
                    couponAdapter.removeLastDeal();
                }
                paginationListener.setLoading(false);
            } else {
                showEmptyState(true);
            }
        }
    }

    /**
     * A null or empty response leaves the rewards list as it was.
     */
    public final void onLoyaltyVouchersLoaded(LoyaltyVouchersResponse response) {
        if (response != null && response.getVouchers() != null && response.getVouchers().size() > 0) {
            rvHrdRewards.setVisibility(View.VISIBLE);
            // Vouchers are added only while the adapter is empty, so repeated emissions do not
            // duplicate them.
            if (rewardsAdapter.getItemCount() == 0) {
                rewardsAdapter.addVouchers(response.getVouchers());
                loadCount++;
            }
            updateEmptyState();
        }
    }

    private void onCartItemsChanged(List<CartItem> items) {
        if (items != null) {
            this.cartItems = items;
            // The price becomes the discount computed from the new items and the deal currently
            // stored in preferences.
            cartPrice = (float) AppUtils.getCartDealDiscount(items, PrefManager.getInstance().getAppliedDeal());
            // If the adapter is not null, update the cart items
            if (couponAdapter != null) {
                couponAdapter.setCartItems(items);
            }
        }
    }

    /**
     * Handles the result of a typed code. A coupon-applied value of 1, or 0 together with a
     * discount deal, both post the validation, record the code as valid and close the screen.
     * Anything else marks the input invalid.
     */
    private void onCouponValidated(Event<CartValidationResModel> event) {
        if (event != null && (!event.isAlreadyHandled())) {
            hideProgressDialog();
            applyingCoupon = false;
            CartValidationResModel cartValidationResModel = event.getData();
            if (cartValidationResModel != null && cartValidationResModel.getCouponApplied() == 1) {
                // Validation successful - coupon applied
                cartViewModel.postCartValidation(cartValidationResModel);
                cartViewModel.applyDiscount(etCouponCode.getText().toString(), "valid", cartValidationResModel.getCategoryText());
                host.onBackClicked();
            } else if (cartValidationResModel != null && cartValidationResModel.getCouponApplied() == 0 && cartValidationResModel.getDiscountDeal() != null) {
                // Coupon not applied, but a discount deal was returned
                cartViewModel.postCartValidation(cartValidationResModel);
                cartViewModel.applyDiscount(etCouponCode.getText().toString(), "valid", cartValidationResModel.getCategoryText());
                host.onBackClicked();

            } else {
                // Passes the category text as the message, or an empty string when there is no
                // response.
                showInvalidCoupon(cartValidationResModel != null ? cartValidationResModel.getCategoryText() : "");

                // Validation failed - show error message
                if (cartValidationResModel != null && cartValidationResModel.getDeal() != null && selectedDeal != null) {
                    // Get detailed error message
                    int errCode = cartValidationResModel.getDeal().getCouponErrorCode();
                    // Derived from the response deal's error code, while the title comes from
                    // selectedDeal in the current language.
                    String errorText = AppUtils.getPromotionError(errCode);
                    String ruleName = PrefManager.getInstance().isArabic() 
                        ? selectedDeal.getRuleNameAr() 
                        : selectedDeal.getRuleNameEn();
                    String title = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.okay);
                    // A blank rule name becomes an empty string, so the dialog title is never
                    // null.
                    if (CartSpanUtils.isNullOrBlank(ruleName)) {
                        ruleName = "";
                    }
                    onDealAction(cartValidationResModel.getDeal(), false, title, ruleName, errorText);
                }
            }

            // Update selected deal with validation results
            if (cartValidationResModel != null) {
                selectedDeal = cartValidationResModel.getDeal();
                if (selectedDeal != null) {
                    selectedDeal.setCouponErrorCode(cartValidationResModel.getCouponErrRsn());
                    selectedDeal.setValidCoupon(cartValidationResModel.getCouponApplied() == 1);
                }
                dealsViewModel.applyCoupon(etCouponCode != null && etCouponCode.getText() != null ? etCouponCode.getText().toString().trim() : "",
                        "CartPage", selectedDeal, orderType, -1);
            }
        }
    }

    /**
     * Returns before anything else if paginationListener is not set, which happens only before
     * setupCouponInput has run.
     */
    public final void onPromotionModelLoaded(PromotionModel promotionModel) {
        hideProgressDialog();
        if (paginationListener == null) {
            return;
        }
        paginationListener.setLoading(false);
        if (promotionModel != null) {
            paginationListener.setNextPage(promotionModel.getNextPage());
            // For a later page that is no longer loading, the adapter's last entry is removed
            // before the new deals are appended.
            if (promotionModel.getCurrentPage() > 1 && !promotionModel.isLoading()) {
                if (couponAdapter != null) {
                    couponAdapter.removeLastDeal();
                }
            }
            // Example: page 1 with an empty bucket list and no source deals in the adapter shows
            // the empty state. An empty page 3 changes nothing, so the earlier pages stay visible.
            if ((promotionModel.getBucketDealList() != null && !promotionModel.getBucketDealList().isEmpty()) || couponAdapter.hasSourceDeals()) {
                loadCount++;
                // Posted to rvDeals's queue, so the append runs after this callback returns rather
                // than inside it.
                rvDeals.post(() -> showDeals(promotionModel));
            } else if (promotionModel.getCurrentPage() <= 1) {
                showEmptyState(true);
            }
        } else {
            showEmptyState(true);
        }
        // Analytics tracking
        if (couponAdapter != null) {
            // Runs before the posted showDeals, so the count covers entries already in the adapter
            // and not this page's new deals.
            dealsViewModel.trackPromotionsViewed(
                couponAdapter.getItemCount(),
                fromSideMenu ? "SideMenuPage" : "cartPage",
                orderType
            );
        }
    }

    /**
     * LiveData sends its last value to a new observer; the flag check stops such a replay, or any
     * result nobody asked for, from selecting a deal.
     */
    public final void onCouponValidationResult(ValidationResponseModel response) {
        if (!validatingCoupon) {
            return;
        }
        validatingCoupon = false;
        hideProgressDialog();
        if (selectedDeal != null) {
            selectedDeal.setCouponErrorCode(response.getCouponErrRsn());
            selectedDeal.setValidCoupon(response.isValidate());
        }
        // The deal is stored with its updated validity before processDealSelection reads
        // preferences.
        PrefManager.getInstance().setAppliedDeal(selectedDeal);
        processDealSelection(selectedDeal);
    }

    public final void loadPromotions() {
        // Skipped when the fragment is detached, since getViewLifecycleOwner below requires a
        // view.
        if (!isAdded() || getActivity() == null || getContext() == null) {
            return;
        }
        List<ApiType> apiTypes = CollectionsKt.listOf(ApiType.PROMOTIONS_API);
        // The PROMOTIONS_API type is registered with PersonalizationUtils before ApiTracker is
        // observed for the same list.
        PersonalizationUtils.INSTANCE.trackScreenApiTypes(apiTypes);
        ApiTracker.getApiResults(apiTypes).observe(getViewLifecycleOwner(), this::onPromotionsResult);
    }

    public final void onPromotionsResult(SdkEvent result) {
        if (getActivity() == null || getContext() == null || !isAdded()) {
            return;
        }
        // A PROMOTIONS_API message is parsed into coupons for the adapter. A payload that parses
        // to null, or an Error of that type, clears them with setDeals(null).
        if (result instanceof SdkEvent.Message) {
            try {
                String data = ((SdkEvent.Message) result).getMessage();
                ApiType apiType = ((SdkEvent.Message) result).getType();
                if (data == null || apiType == null) {
                    return;
                }
                if (apiType == ApiType.PROMOTIONS_API) {
                    PersonalizationPromotionModel promotionModel = PersonalizationUtils.INSTANCE.parseBaseResponseData(data, PersonalizationPromotionModel.class);
                    if (promotionModel == null) {
                        if (couponAdapter != null) {
                            couponAdapter.setDeals(null);
                        }
                        return;
                    }
                    if (couponAdapter != null) {
                        couponAdapter.setDeals(promotionModel.getCoupons());
                    }
                }
            } catch (Exception exception) {
                // Exceptions from parsing are logged and swallowed, so a bad payload leaves the
                // list unchanged instead of ending the screen.
                AppUtils.logException(exception);
            }
        } else if (result instanceof SdkEvent.Error) {
            ApiType apiType = ((SdkEvent.Error) result).getType();
            if (apiType != null && apiType == ApiType.PROMOTIONS_API) {
                if (couponAdapter != null) {
                    couponAdapter.setDeals(null);
                }
            }
        }
    }

    public void loadDeals(boolean showLoader) {
        if (showLoader) {
            showProgressDialog();
        }
        dealsViewModel.fetchDeals();
    }

    public final void showDeals(PromotionModel promotionModel) {
        // An empty language is used when menuViewModel has not been set.
        String language = menuViewModel == null ? "" : menuViewModel.getLanguage();
        if (couponAdapter != null) {
            couponAdapter.appendDeals(promotionModel.getDeal(), language);
        }
        // Copies the model's loading state, so the scroll listener does not request another page
        // while one is in progress.
        paginationListener.setLoading(promotionModel.isLoading());
        showEmptyState(false);
    }

    /**
     * Locks the input, turns the apply button into remove and reports the code to the cart as
     * invalid. The next tap on tvApply undoes this in onViewClicked.
     */
    public final void showInvalidCoupon(String message) {
        applyingCoupon = false;
        ivClearCouponCode.setVisibility(View.GONE);
        tvApply.setText(getString(R.string.remove));
        etCouponCode.setEnabled(false);
        couponInvalid = true;
        if (etCouponCode != null && etCouponCode.getText() != null) {
            cartViewModel.applyDiscount(etCouponCode.getText().toString(), "invalid", message);
        }
        tvCouponInvalid.setVisibility(View.VISIBLE);
        tvCouponInvalid.setText(getString(R.string.coupon_not_valid));
    }

    public final void updateEmptyState() {
        // A null adapter counts as empty, so the error container shows only when neither list has
        // items.
        boolean showEmpty = (couponAdapter == null || couponAdapter.getItemCount() == 0) && (rewardsAdapter == null || rewardsAdapter.getItemCount() == 0);
        clErrorContainer.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    }

    private void showEmptyState(boolean empty) {
        // Toggles only the deals list; the error container still depends on both adapters through
        // updateEmptyState.
        rvDeals.setVisibility(empty ? View.GONE : View.VISIBLE);
        updateEmptyState();
    }

    /**
     * Example: with no address and a stored type of CARHOP, orderType becomes PICKUP, while a
     * stored DELIVERY is kept. A delivery type of 2 or 3 gives DELIVERY, and any value outside 1
     * to 5 leaves orderType unchanged.
     */
    private void resolveOrderType(SavedAddress address) {
        if (address == null) {
            String storedType = AppUtils.getDefaultAddressType();
            orderType = storedType.equalsIgnoreCase("STORE") || storedType.equalsIgnoreCase("CARHOP")
                    ? "PICKUP"
                    : storedType;
            return;
        }
        switch (address.getDeliveryType()) {
            case 1:
                orderType = "PICKUP";
                break;
            case 2:
            case 3:
                orderType = "DELIVERY";
                break;
            case 4:
                orderType = "DINEIN";
                break;
            case 5:
                orderType = "DRIVETHRU";
                break;
            default:
                break;
        }
    }

    @Override
    public void onDealAction(Deal deal, boolean tcRequired, String buttonText, String title, CharSequence message) {
        host.showDealDialog(deal, tcRequired, buttonText, title, message);
    }

    @Override
    public void onVoucherChosen(Voucher voucher) {

        if ( !CartSpanUtils.isNullOrBlank(dealsViewModel.getAppliedCouponCode()) && !dealsViewModel.getAppliedCouponCode().equalsIgnoreCase(voucher.getCouponCode())) {
            String name = "";
            // Falls back to an empty label when the voucher has no reward info or label.
            if( voucher.getRewardInfo() != null && voucher.getRewardInfo().getLabel() != null ){
                name = voucher.getRewardInfo().getLabel();
            }
            LoyaltyDialogUtils.INSTANCE.showReplaceCouponDialog(getActivity(),
                    getString(R.string.replace_existing_voucher),
                    getString(R.string.only_one_discount_voucher_can_be_used),
                    getString(com.pelrolia.sdk.R.string.replace),
                    dealsViewModel.getAppliedCouponCode(),
                    name == null ? dealsViewModel.getAppliedCouponCode() : name,
                    new loyaltyFailureDialogListener() {
                        @Override
                        public void crossButtonClicked() {

                        }

                        @Override
                        public void positiveButtonClicked() {
                            handleVoucherSelection(voucher);

                        }

                        @Override
                        public void termsConditionClicked() {


                        }
                    });

        } else {
            handleVoucherSelection(voucher);
        }

        // The click event fires right away, before any replace dialog is answered.
        if (voucher != null && voucher.getRewardInfo() != null) {
            loyaltyViewModel.fireVoucherClickedEvent(voucher.getCouponCode(), voucher.getRewardInfo().getLocalizedHeading(PrefManager.getInstance().getLanguage()));
        }
    }

    @Override
    public void onDealSelected(Deal deal, int position) {
        validatingCoupon = true;
        selectedDeal = deal;
        selectedPosition = position;
        showProgressDialog();
        // The current order type name in upper case is sent when menuViewModel exists. Otherwise
        // orderType goes in its place.
        String languageImplvl = menuViewModel != null ? menuViewModel.getLanguage().toUpperCase() : orderType;
        // When menuViewModel is set, the second argument is its language upper-cased; orderType
        // fills the last two arguments either way.
        dealsViewModel.validateCoupon(deal.getCouponCode(), languageImplvl, orderType, orderType);
    }

    /**
     * Implemented by the activity that attaches this fragment; onAttach enforces it.
     */
    public interface DealsOffersHost {
        void onDealApplied(Deal deal);
        void onVoucherChosen(Voucher voucher);
        void onDealConfirmed(Deal deal, boolean proceedWithOrderSelectionFirst);
        void showDealDialog(Deal deal, boolean tcRequired, String buttonText, String title, CharSequence message);
        void onExploreClicked();
        void clearCart();
        void onBackClicked();
    }

    @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.tv_apply, R.id.tv_explore, R.id.iv_clear_coupon_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_apply:
                // In the invalid state the apply button acts as remove: it clears and unlocks the
                // input and restores the apply label.
                if (couponInvalid) {
                    couponInvalid = false;
                    etCouponCode.setEnabled(true);
                    etCouponCode.setText(null);
                    tvApply.setText(getString(R.string.apply));
                    tvCouponInvalid.setVisibility(View.INVISIBLE);
                } else {
                    // The replace prompt appears only when both the applied code and the typed
                    // code are non-blank and differ, ignoring case and surrounding spaces.
                    // Otherwise the code is submitted at once.
                    if ( !CartSpanUtils.isNullOrBlank(dealsViewModel.getAppliedCouponCode()) && !CartSpanUtils.isNullOrBlank(etCouponCode.getText()) && !dealsViewModel.getAppliedCouponCode().equalsIgnoreCase(etCouponCode.getText().toString().trim())) {
                        String name = "";
                        Deal deal = PrefManager.getInstance().getAppliedDeal();
                        // The display name is the English rule name when the stored language
                        // equals LocaleManager's language code, and the Arabic one when it equals
                        // the Arabic code. Otherwise the applied coupon code is shown.
                        if( deal != null && deal.getRuleNameEn() != null && PrefManager.getInstance().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())){
                            name = deal.getRuleNameEn();
                        }else if( deal != null && deal.getRuleNameAr() != null && PrefManager.getInstance().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getCountryCode())){
                            name = deal.getRuleNameAr();
                        }else{
                            name = dealsViewModel.getAppliedCouponCode();
                        }
                        LoyaltyDialogUtils.INSTANCE.showReplaceCouponDialog(getActivity(),
                                getString(R.string.replace_existing_voucher),
                                getString(R.string.only_one_discount_voucher_can_be_used),
                                getString(com.pelrolia.sdk.R.string.replace),
                                dealsViewModel.getAppliedCouponCode(),
                                name,
                                 new loyaltyFailureDialogListener() {
                                    @Override
                                    public void crossButtonClicked() {

                                    }

                                    @Override
                                    public void positiveButtonClicked() {

                                        submitCoupon();
                                    }

                                    @Override
                                    public void termsConditionClicked() {

                                    }
                                });


                    } else {
                        submitCoupon();
                    }
                }
                break;
            case com.pelrolia.sdk.R.id.iv_back:
                host.onBackClicked();
                break;

            case R.id.iv_clear_coupon_code:
                etCouponCode.setText(null);
                break;
            case R.id.tv_explore:
                host.onExploreClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Also builds the pagination listener, which must exist before initViewModel registers its
     * observers.
     */
    public void setupCouponInput() {
        etCouponCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Intentionally blank
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Intentionally blank
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text disables apply and hides the underline and clear icon. Non-blank text
                // re-enables them and wipes the invalid message.
                if (CartSpanUtils.isNullOrBlank(s.toString())) {
                    vLine.setVisibility(View.GONE);
                    tvApply.setEnabled(false);
                    ivClearCouponCode.setVisibility(View.GONE);
                } else {
                    tvApply.setText(getString(R.string.apply));
                    tvCouponInvalid.setText(null);
                    vLine.setVisibility(View.VISIBLE);
                    tvApply.setEnabled(true);
                    ivClearCouponCode.setVisibility(View.VISIBLE);
                }
            }
        });
        // Depends on the LinearLayoutManager set in setupRecyclerViews; each load-more request
        // fetches the next page without the loader.
        paginationListener = new EndlessScrollListener(((LinearLayoutManager) rvDeals.getLayoutManager())) {
            @Override
            public void onLoadMore() {
                loadDeals(false);
            }
        };
        rvDeals.addOnScrollListener(paginationListener);
    }

    public final void submitCoupon() {
        showProgressDialog();
        applyingCoupon = true;
        // The result arrives in onCouponValidated, or in onFailureResponse, which the
        // applyingCoupon flag routes to the apply case.
        dealsViewModel.validateCouponCode(orderType, cartItems, etCouponCode.getText().toString().trim(), "COUPON_LISTING");
    }
/**
 * Sets only the content of the error container; updateEmptyState decides whether it is visible.
 */
public final void showNoCouponsState() {
    ivItemNotFound.setImageResource(R.drawable.ic_no_coupons_available);
    tvErrorText.setText(getString(R.string.no_coupons_available));
    tvErrorText.setAllCaps(false);
    tvErrorDescription.setVisibility(View.GONE);
    }

    /**
     * Side-menu path. A null deal stores an empty coupon code. The cart session's coupon result and
     * free items are then cleared, so the deal starts a fresh order.
     */
    private void saveDealAndClose(Deal deal) {
        if (deal != null) {
            PrefManager.getInstance().setCouponCode(deal.getCouponCode());
        } else {
            PrefManager.getInstance().setCouponCode("");
        }
        PrefManager.getInstance().setCouponSource("COUPON_LISTING");
        PrefManager.getInstance().setAppliedDeal(deal);
        // popBackStack is asynchronous, so the fragment stays attached and getActivity still
        // returns the activity for the dialog below.
        getFragmentManager().popBackStack();
        AppSession.getInstance().getCartSession().setCouponResult(null);
        AppSession.getInstance().getCartSession().setSelectedFreeItems(null);
        host.clearCart();
        DialogHelper.showOfferAppliedDialog(getActivity());
    }
    /**
     * In side-menu mode the voucher is saved and the screen closes; in cart mode the host receives
     * it.
     */
    public final void handleVoucherSelection(Voucher voucher) {
        if (fromSideMenu) {
            saveVoucherAndClose(voucher);
        } else {
            host.onVoucherChosen(voucher);
        }
    }

    /**
     * A deal limited to stores passes only when the selected address has a store or an address; a
     * deal without store limits always passes. A failing deal opens the select-store dialog, whose
     * confirm button calls host.onDealConfirmed with true only in side-menu mode.
     */
    public void processDealSelection(Deal deal) {
        SavedAddress address = PrefManager.getInstance().getSelectedAddress();
        if ((deal.getStoreWise() != null && deal.getStoreWise().size() > 0 && address != null && (address.getStore() != null || address.getAddress() != null))
                || deal.getStoreWise() == null || deal.getStoreWise().size() == 0) {

            // Asks before replacing a different applied code, ignoring case. Confirming runs the
            // same branch as the direct path below.
            if (!CartSpanUtils.isNullOrBlank(dealsViewModel.getAppliedCouponCode()) && !dealsViewModel.getAppliedCouponCode().equalsIgnoreCase(deal.getCouponCode())) {

                String name = "";
                // The English rule name is used when the stored language equals LocaleManager's
                // language code, the Arabic one when it equals its country code, and the applied
                // coupon code otherwise.
                if( deal.getRuleNameEn() != null && PrefManager.getInstance().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())){
                    name = deal.getRuleNameEn();
                }else if( deal.getRuleNameAr() != null && PrefManager.getInstance().getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getCountryCode())){
                    name = deal.getRuleNameAr();
                }else{
                    name = dealsViewModel.getAppliedCouponCode();
                }
                LoyaltyDialogUtils.INSTANCE.showReplaceCouponDialog(getActivity(),
                        getString(R.string.replace_existing_voucher),
                        getString(R.string.only_one_discount_voucher_can_be_used),
                        getString(com.pelrolia.sdk.R.string.replace),
                        dealsViewModel.getAppliedCouponCode(),
                        name,
                        new loyaltyFailureDialogListener() {
                            @Override
                            public void crossButtonClicked() {

                            }

                            @Override
                            public void positiveButtonClicked() {

                                if (fromSideMenu) {
                                    saveDealAndClose(deal);
                                    dealsViewModel.applyCoupon(deal.getCouponCode(), "SideMenu", deal, orderType, selectedPosition);
                                } else {
                                    dealsViewModel.applyCoupon(deal.getCouponCode(), "CartPage", deal, orderType, selectedPosition);
                                    host.onDealApplied(deal);
                                }

                            }

                            @Override
                            public void termsConditionClicked() {

                            }
                        });

            } else {

                // In side-menu mode the deal is saved and the screen closed before applyCoupon is
                // reported. In cart mode applyCoupon is reported first and the host is then told.
                if (fromSideMenu) {
                    saveDealAndClose(deal);

                    dealsViewModel.applyCoupon(deal.getCouponCode(), "SideMenu", deal, orderType, selectedPosition);
                } else {
                    dealsViewModel.applyCoupon(deal.getCouponCode(), "CartPage", deal, orderType, selectedPosition);
                    host.onDealApplied(deal);
                }

            }
        } else {
            DialogHelper.showSelectStoreDialog(getContext(), new DialogHelper.ConfirmListener() {
                @Override
                public void onPositiveBtnClick() {
                    if (fromSideMenu) {
                        host.onDealConfirmed(deal, true);
                    } else {
                        host.onDealConfirmed(deal, false);
                    }
                }
                @Override
                public void onNegativeBtnClick() {

                }
            });
        }
    }

    /**
     * Mirrors saveDealAndClose but never calls setAppliedDeal, so a deal stored earlier in
     * preferences stays in place.
     */
    public final void saveVoucherAndClose(Voucher voucher) {
         if( voucher != null ){
         PrefManager.getInstance().setCouponCode(voucher.getCouponCode());
         }else {
         PrefManager.getInstance().setCouponCode("");
         }
        PrefManager.getInstance().setCouponSource("COUPON_LISTING");
        getFragmentManager().popBackStack();
        AppSession.getInstance().getCartSession().setCouponResult(null);
        AppSession.getInstance().getCartSession().setSelectedFreeItems(null);
        host.clearCart();
        DialogHelper.showOfferAppliedDialog(getActivity());
    }

}
