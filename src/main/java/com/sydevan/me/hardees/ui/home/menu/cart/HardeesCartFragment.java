/*
 * Runs the cart screen on top of a shared base cart fragment. It handles clicks on the back,
 * checkout, explore-menu and edit controls, and it wires observers on the cart, menu, address,
 * message and rewards view models. Cart contents arrive through the cart-items observer, which
 * redraws the adapter and toggles checkout. Server validation arrives through the two validation
 * observers, which store amounts and the cart model through updateCartAmounts and onCartValidated.
 * Flags inherited from the base class (isLoading, canRetry, showProgress, needsRefresh,
 * openCartOnLoad, pendingRequests) are set by these observers and read by the checkout click to
 * decide whether to wait, retry or proceed.
 */
package com.sydevan.me.hardees.ui.home.menu.cart;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.util.AppConstants;
import com.hardees.uae.R;

import java.util.List;
import java.util.Objects;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils;
import com.sydevan.me.ui.home.menu.cart.CartAdapter;
import app.shared.CartSession;
import t.tc.mtm.slky.cegcp.inappui.CartViewModel;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import app.shared.StringUtils;
import app.shared.DialogHelper;
import t.tc.mtm.slky.cegcp.inappui.ViewModelFactory;
import app.shared.Logger;
import com.sydevan.me.ui.home.menu.MenuRepository;
import app.shared.NetworkUtils;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.CartMessageViewModel;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

/**
 * Most state used here (amounts, cartModel, couponCode, cartItems, the flags and the views) is
 * inherited, so observers and click handling in this class read and write the same fields.
 */
public class HardeesCartFragment extends CartFragment {
    @BindView(R.id.tv_add_to_cart)
    public AppCompatTextView tvAddToCart;
    /**
     * Holds the user-added instructions most recently delivered by the add-instruction observer
     * through setInstructionItems.
     */
    public List<Instructions> instructionList;


    /**
     * Checkout has four outcomes when the network is up. It only shows progress while a request is
     * running, refetches after a failure, checks the minimum order and proceeds, or stops when no
     * validated amounts exist yet.
     */
    @OnClick({R.id.iv_back, R.id.tv_add_to_cart, R.id.tv_explore_menu, R.id.tv_edit, R.id.cl_view_cart})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                cartListener.onBack();
                AppUtils.hideKeyboard(getActivity());
                break;
            case R.id.tv_add_to_cart:
            case R.id.cl_view_cart:
                if (NetworkUtils.isNetworkAvailable()) {
                    // Cleared so later cart handling treats this as a checkout from the cart
                    // screen rather than an entry from the menu.
                    isFromMenu = false;
                    // A cart request is still running: only show the progress.
                    if (isLoading && !canRetry) {
                        showProgressDialog();
                    } else if (canRetry) {
                        showProgressDialog();
                        fetchCart();
                    } else if (amounts != null) {
                        cartViewModel.updateTaxAndShipping(amounts, cartModel);

                        // The minimum is compared against subtotal minus discount. For example,
                        // SUB_TOTAL 50 with a subtract row of 10 is tested as 40.
                        if (cartViewModel.isAboveMinimum(getSubtotalAfterDiscount(amounts))) {
                            // A coupon was entered but the last validation reported it not
                            // applied, so checkout is held back and the coupon dialog is dismissed
                            // instead.
                            if (!StringUtils.isBlank(couponCode) && cartModel.getCouponApplied() == 0) {
                                dismissCouponDialog();

                            } else {
                                // orderType 1 is passed on as 3 and other values as they are. It
                                // is reset to 0 so the next checkout starts from the default.
                                cartListener.proceedToCheckout(amounts, cartModel.getVat(), orderType == 1 ? 3 : orderType, cartModel.getHash(), cartModel.isFirestoreEnable(), cartModel);
                                orderType = 0;

                            }

                        } else {
                            cartViewModel.fireMinimumOrderEvent(getSubtotalAfterDiscount(amounts));
                            showMinAmountDialog(cartViewModel.getOrderTypeId());
                        }
                        // This runs after either outcome of the minimum check, including right
                        // after proceedToCheckout.
                        if (instructionAction == 1) {
                            onInstructionsClick();
                        }
                    }
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
            case R.id.tv_explore_menu:
                cartViewModel.fireExploreMenuEvent();
                cartListener.openMenu();
                break;

            case R.id.tv_edit:
                cartListener.openEditCart();
                break;
        }
    }



    /**
     * Coupon, deal and selected free items are read before any observer is attached, so the first
     * adapter redraw already uses them. Most observers bind to getViewLifecycleOwner, so this must
     * run once the view exists.
     */
    @Override
    public void initViewModels() {
        couponCode = AppPreferences.getInstance().getCouponCode();
        deal = AppPreferences.getInstance().getDeal();
        selectedFreeItems = CartSession.getInstance().getSelectedFreeItems();
        isLimitedOfferDismissed = false;
        // A reorderData argument overrides isFromMenu with its boolean value.
        if (getArguments() != null && getArguments().containsKey(AppConstants.reorderData)) {
            isFromMenu = getArguments().getBoolean(AppConstants.reorderData);
        }
        // The menu and address view models are scoped to the activity, so other fragments in the
        // activity share them. The rewards view model is built directly and gets a new instance on
        // each call.
        ViewModelFactory factory = new ViewModelFactory(new MenuRepository(AppSession.getInstance()));
        menuViewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);
        messageViewModel = new ViewModelProvider(requireActivity()).get(CartMessageViewModel.class);
        rewardsViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));

        addressViewModel = new ViewModelProvider(getActivity(), AppComponent.getInstance().getHomeViewModelFactory()).get(HomeViewModel.class);
        // The order type is taken from the saved address before the cart view model is obtained,
        // so cart logic that depends on it sees the current value.
        updateOrderType(menuViewModel.getSavedAddress());
        cartViewModel = new ViewModelProvider(getActivity(), AppComponent.getInstance().getCartViewModelFactory()).get(CartViewModel.class);
        cartViewModel.fireScreenEvent("Cart");

        cartViewModel.reloadCart();
        cartViewModel.resetCartState();
        // Observers that check isAlreadyHandled ignore events for which it returns true.
        cartViewModel.getTotalPriceLiveData().observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {

                event.getData().floatValue();
                cartViewModel.refreshLiveData.setValue(true);
            }
        });
        cartViewModel.getCartCountEvent().observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {

                updateItemCount(event.getData());

            }
        });
        cartViewModel.getSavingsEvent().observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {

                updateSavedText(event.getData());
            }
        });
        // The screen type is read with peekContent and without the handled check, so the product
        // image is reloaded on every emission.
        menuViewModel.getScreenTypeData().observe(getViewLifecycleOwner(), event -> {
            if (event != null) {
                loadProductImage(event.peekContent());
            }
        });
        cartViewModel.getSuggestedItemsLiveData().observe(getViewLifecycleOwner(), list -> cartAdapter.setFreeProducts(list));

        // The flags are reset before the handled check, so even a repeated delivery sets canRetry.
        // The next checkout click then calls fetchCart.
        cartViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
            if (isAdded()) {
                canRetry = true;
                isLoading = false;
                instructionsPending = false;
                if (event != null && !event.isAlreadyHandled()) {
                    hideProgressDialog();
                    FailureResponse data = event.getData();
                    // Code 411 shows a failure dialog and 409 a server error. Codes 401 and 410
                    // switch the button to retry and pass the response to handleFailure. Any other
                    // code does this only when progress UI is shown, with a no-internet toast.
                    if (data.getCode() == 411) {
                        showFailureDialog(data.getMessage());

                    } else if (data.getCode() == 409) {
                        showServerError(data.getMessage());

                    } else if (data.getCode() == 401 || data.getCode() == 410) {
                        tvAddToCart.setText(getString(R.string.retry) + "   ");
                        tvAddToCart.setEnabled(true);
                        tvAddToCart.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
                        tvPrice.setVisibility(View.GONE);
                        tvSaved.setVisibility(View.GONE);
                        handleFailure(data);

                    } else if (showProgress) {
                        tvAddToCart.setText(getString(R.string.retry) + "   ");
                        tvAddToCart.setEnabled(true);
                        tvAddToCart.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
                        tvPrice.setVisibility(View.GONE);
                        tvSaved.setVisibility(View.GONE);

                        showShortToast(getString(R.string.txt_no_internet));

                    }
                    // After a new failure, queued requests are dropped and no deferred checkout
                    // click will be replayed.
                    openCartOnLoad = false;
                    pendingRequests.clear();
                    // The coupon is cleared in two cases. The server deal carries a coupon id and
                    // free items are offered but none are selected. Or a coupon is entered but
                    // there is no cart model, no deal, or a deal with a blank coupon id.
                    if (cartModel != null && !StringUtils.isBlank(couponCode) && cartModel.getDeal() != null && !StringUtils.isBlank(cartModel.getDeal().getCouponId())) {

                        if (cartModel.getFreeItems().getFreeItemDbDtoList().size() > 0 && cartModel.getSelFreeItem().getFreeItemDbDtoList().size() == 0) {

                            applyCouponCode("");
                        }

                    } else if (cartModel == null && !StringUtils.isBlank(couponCode) || (cartModel != null && !StringUtils.isBlank(couponCode) && (cartModel.getDeal() == null || (cartModel.getDeal() != null && StringUtils.isBlank(cartModel.getDeal().getCouponId()))))) {
                        applyCouponCode("");
                    }

                }
            }
        });

        // 1 shows the progress dialog and 2 hides it; other values are ignored.
        cartViewModel.getProgressLiveData().observe(getViewLifecycleOwner(), integer -> {
            switch (integer) {
                case 1:
                    showProgressDialog();
                    break;

                case 2:
                    hideProgressDialog();
                    break;
            }
        });

        cartViewModel.getCartTablesLiveData().observe(getViewLifecycleOwner(), items -> {
            if (items != null) {
                // An equal list from a repeated emission returns early, so the adapter is not
                // redrawn and instructions are not fetched again.
                if (this.cartItems != null && this.cartItems.equals(items)) {
                    return;
                }
                this.cartItems = items;

                // An empty cart also clears any applied coupon before showing the empty state.
                if (this.cartItems.size() == 0) {
                    applyCouponCode("");
                    showEmptyState();
                } else {
                    showCartContent();
                    if (showProgress)
                        loadCartResult();
                    // Delivery instructions are fetched once per fragment instance, using the cart
                    // id of the first item.
                    if (isFirstLoad && cartViewModel.showDeliveryInstructions()) {
                        cartViewModel.getAllInstructions(true, items.get(0).getCartId());
                        isFirstLoad = false;

                    }
                }

                cartAdapter.showCartDetails(this.cartItems, cartSummary, couponCode, cartModel,
                        selectedFreeItems, cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
                cartViewModel.saveCartItems(items);
                // Flagged items keep checkout disabled even when the rest of the cart is valid.
                if (hasFlaggedItems()) {
                    disableCheckout();
                } else {
                    enableCheckoutButton();
                }

                getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                // A refresh is requested only while progress UI is shown and the limited offer has
                // not been dismissed.
                if (showProgress && !isLimitedOfferDismissed) {
                    refreshCartItems();
                }
            }
        });


        // Free items are reset and the deal and coupon are taken from the response.
        // updateCartAmounts is called with false, so handleCouponValidation runs. If the coupon
        // did not apply, a discount deal exists and the cart has no bundle items, discount items
        // for the deal's category are loaded.
        cartViewModel.getCartValidationEvent().observe(getViewLifecycleOwner(), event -> {
            if (event != null && !event.isAlreadyHandled()) {
                setFreeItems(null);
                CartValidationResModel data = event.getData();
                deal = data.getDeal();
                couponCode = data.getDeal().getCouponCode();
                applyCouponCode(couponCode);
                updateCartAmounts(false, data);
                clearCart();
                if (data.getCouponApplied() == 0 && data.getDiscountDeal() != null && !hasBundleItems()) {
                    showProgressDialog();
                    fetchDiscountItems(data.getDiscountDeal().getCategoryId());

                }
            }
        });

        cartViewModel.getCartValidationLiveData().observe(getViewLifecycleOwner(), event -> {
            if (isAdded()) {
                if (event != null && !event.isAlreadyHandled()) {
                    CartValidationResModel data = event.getData();
                    // pendingRequests is a queue of outstanding cart requests. This response
                    // answers the head entry, which is polled off.
                    pendingRequests.poll();
                    // If more requests were queued, this response is stale, so the queue is
                    // cleared and one fresh fetch replaces them. For example, with two queued
                    // edits, the first response sees one left and refetches once.
                    if (pendingRequests.size() > 0) {
                        pendingRequests.clear();
                        if (showProgress) {
                            showProgressDialog();
                        }
                        fetchCart();
                        return;
                    }

                    // The coupon is reloaded from preferences because it may have changed while
                    // instructions were being saved.
                    if (instructionsPending) {
                        instructionsPending = false;
                        couponCode = AppPreferences.getInstance().getCouponCode();
                    }

                    // A successful validation restores the place-order label and visible price,
                    // and clears the loading and retry flags.
                    if (showProgress) {
                        isLoading = false;
                        canRetry = false;
                        tvAddToCart.setText(getString(R.string.place_order));
                        tvSaved.setVisibility(AppPreferences.getInstance().isVatEnabled() ? View.VISIBLE : View.GONE);
                        tvPrice.setVisibility(View.VISIBLE);
                        hideProgressDialog();
                    }
                    if (!StringUtils.isBlank(couponCode)) {
                        // The discount is reported as "valid" only when getCouponApplied is 1.
                        // When it is 0, the selected free items are also cleared.
                        cartViewModel.applyDiscount(couponCode, data.getCouponApplied() == 1 ? "valid" : "invalid", data.getCategoryText());
                        if (data.getCouponApplied() == 0) {
                            setFreeItems(null);
                        }
                    }
                    onCartValidated(false, data);
                    updateMovText();
                    // A checkout click deferred while loading is replayed through performClick,
                    // which re-enters onViewClicked with the now-validated amounts.
                    if (openCartOnLoad) {
                        openCartOnLoad = false;
                        clViewCart.performClick();
                    }
                }


            }
        });
        // Runs only while both the activity and the view exist.
        AppContainer.getInstance().getMenuStatusLiveData().observe(getViewLifecycleOwner(), model -> {
            if (getActivity() != null && getView() != null) {

                // While the menu is loading, the menu progress dialog replaces the cart one and
                // any open error dialog is closed.
                if (model != null && model.getProgress() != null && model.getProgress()) {
                    if (showProgress) {
                        hideProgressDialog();
                        showMenuProgressDialog();
                    }
                    if (errorDialog != null) {
                        errorDialog.dismiss();
                        errorDialog = null;
                    }
                } else {
                    hideMenuProgressDialog();
                    // needsRefresh is reset on every finished status. A refresh happens only with
                    // progress UI shown: outside review it also needs the limited offer not
                    // dismissed, and in review it needs an error code other than 304.
                    if (needsRefresh && showProgress) {
                        needsRefresh = false;
                        if (model != null) {
                            if (!model.isReviewFromCart()) {
                                if (!isLimitedOfferDismissed)
                                    refreshCartItems();
                            } else if (model.getError() != 304) {

                                refreshCartItems();
                            }
                        }
                    } else {
                        needsRefresh = false;

                    }
                }
            }
        });
        // This observer is bound to the fragment's lifecycle rather than the view's, so it stays
        // registered until the fragment itself is destroyed.
        cartViewModel.getAddInstructionLiveData().observe(this, new Observer<Event<AddInstructionModel>>() {
            @Override
            public void onChanged(Event<AddInstructionModel> event) {

                if (event != null && !event.isAlreadyHandled()) {
                    AddInstructionModel model = event.getData();
                    // The adapter's instruction row, the view model's instruction model and
                    // instructionList are updated together from one delivered model.
                    if (getCartAdapterForInstructions(HardeesCartFragment.this) != null && model != null) {
                        getCartAdapterForAddInstruction(HardeesCartFragment.this).replaceInstructionItem(model);

                        getCartViewModel(HardeesCartFragment.this).setInstructionModel(model);
                        setInstructionItems(HardeesCartFragment.this, model.getUserAddedInstructions());
                    }
                }

            }
        });

    }

    /**
     * Does nothing when the fragment is detached from its activity. Otherwise it refreshes the
     * order type, applies amounts and records the server's cart update time in preferences.
     */
    @Override
    public void onCartValidated(boolean initialLoadParent, CartValidationResModel validationResult) {
        if (getActivity() != null) {
            if (menuViewModel != null) {
                updateOrderType(menuViewModel.getSavedAddress());
            }
            updateCartAmounts(initialLoadParent, validationResult);
            AppPreferences.getInstance().setCartUpdatedAt(validationResult.getUpdatedAt());
        }
    }

    /**
     * The shimmer started here is stopped only in updateCartAmounts, when a validation passes
     * every checkout condition.
     */
    @Override
    public void disableCheckout() {
        shimmerFrameLayout.startShimmer();
        tvAddToCart.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.disable_color));
        tvAddToCart.setEnabled(false);
        clViewCart.setEnabled(false);

    }


    /**
     * This re-enables both checkout controls but leaves the shimmer as it is.
     */
    private void enableCheckoutButton() {

        tvAddToCart.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
        tvAddToCart.setEnabled(true);
        clViewCart.setEnabled(true);
    }

    /**
     * The price is formatted with the session currency, and the adapter also receives the raw
     * total.
     */
    @Override
    public void updatePriceDisplay(Float price) {
        tvPrice.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                AppContainer.getInstance().getSession().getCurrency(), StringUtils.formatPrice(price.floatValue())));
        cartAdapter.setTotalAmount(price);
    }

    @Override
    public void updateSavedText(float saved) {
        // A saving of zero or less leaves the previous text unchanged; visibility is set
        // elsewhere.
        if (saved > 0.0f) {
            tvSaved.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.you_saved),
                    AppContainer.getInstance().getSession().getCurrency(), StringUtils.formatPrice(saved)));
        }
    }

    /**
     * Scans every row, and the last SUB_TOTAL row and the last subtract row win; amounts are not
     * summed. For example, SUB_TOTAL 30 plus a subtract row of 5 gives 25. With no matching rows
     * the result is 0.
     */
    public float getSubtotalAfterDiscount(List<Amount> amounts) {
        float subtotal = 0.0f;
        float discount = 0.0f;
        for (int i = 0; i < amounts.size(); i++) {
            if (amounts.get(i).getType().equals("SUB_TOTAL"))
                subtotal = amounts.get(i).getAmount();
            if (amounts.get(i).getAction().equals("subtract"))
                discount = amounts.get(i).getAmount();
        }
        return subtotal - discount;
    }

    @Override
    public void showCartContent() {
        super.showCartContent();
        // The edit control is always hidden here, even though the click handler still routes it.
        tvEdit.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is reported under the base class's simple name.
        cartViewModel.captureCurrentScreen(getActivity(), CartFragment.class.getSimpleName());
    }

    /**
     * The minimum depends on delivery type: 2 or 3 use delivery, 1 pickup, 6 carhop, 4 dine-in,
     * and anything else drive-thru. The negative button only closes the dialog.
     */
    @Override
    public void showMinAmountDialog(int orderTypeId) {
        DialogHelper.showMinimumAmountSpannable(getContext(), new DialogHelper.DialogActionCallback() {
            @Override
            public void onPositiveBtnClick() {
                // On the positive button, the list scrolls to the minimum-order row and highlights
                // it when that row is past position 1. It then opens the menu if a listener is
                // set.
                int position = getCartAdapter(HardeesCartFragment.this).getMovPosition();

                if (position > 1) {
                    Objects.requireNonNull(getCartLayoutRecycler(HardeesCartFragment.this).getLayoutManager()).smoothScrollToPosition(getCartRecycler(HardeesCartFragment.this), new RecyclerView.State(), position);
                    getCartAdapterForScroll(HardeesCartFragment.this).highlightPosition(position);
                }
                if (getCartListener(HardeesCartFragment.this) != null)
                    getCartListenerForNav(HardeesCartFragment.this).openMenu();
            }

            @Override
            public void onNegativeBtnClick() {

            }
        }, StringUtils.buildMinCartMessage((StringUtils.isBlank(couponCode)), getSubtotalAfterDiscount(amounts), getTaxAmount(amounts), (orderTypeId == 2 || orderTypeId == 3) ? cartViewModel.getDeliveryMinimum() :
                (orderTypeId == 1) ? cartViewModel.getStoreMinimum() : (orderTypeId == 6) ? cartViewModel.getCarhopMinimum() : (orderTypeId == 4) ? cartViewModel.getDineInMinimum() :
                        cartViewModel.getDriveThruMinimum(), getShippingAmount(amounts), R.color.colorMinAmountTextColor));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Logger.debug("CalledOnChild", "OnCreate");
    }

    /**
     * These static accessors expose private state to the anonymous callbacks above. Each pair
     * returns the same field, so either accessor of a pair behaves the same.
     */
    public static RecyclerView getCartRecycler(HardeesCartFragment object) {
        return object.rvCart;

    }

    public static RecyclerView getCartLayoutRecycler(HardeesCartFragment object) {
        return object.rvCart;

    }

    public static CartActions getCartListener(HardeesCartFragment object) {
        return object.cartListener;

    }

    public static CartActions getCartListenerForNav(HardeesCartFragment object) {
        return object.cartListener;

    }

    public static CartAdapter getCartAdapter(HardeesCartFragment object) {
        return object.cartAdapter;

    }

    public static CartAdapter getCartAdapterForScroll(HardeesCartFragment object) {
        return object.cartAdapter;

    }

    public static CartAdapter getCartAdapterForInstructions(HardeesCartFragment object) {
        return object.cartAdapter;
    }

    public static CartAdapter getCartAdapterForAddInstruction(HardeesCartFragment object) {
        return object.cartAdapter;
    }

    public static CartViewModel getCartViewModel(HardeesCartFragment object) {
        return object.cartViewModel;
    }

    /**
     * Assigns the list to instructionList and returns that same list.
     */
    public static List setInstructionItems(HardeesCartFragment object, List group) {
        return object.instructionList = group;
    }


    /**
     * Stores the response as both amounts and cartModel and redraws the adapter. Coupon handling
     * is skipped when initialLoadParent is true.
     */
    @Override
    public void updateCartAmounts(boolean initialLoadParent, CartValidationResModel validationResult) {
        this.amounts = validationResult.getAmounts();
        this.cartModel = validationResult;
        cartAdapter.setCouponValidation(validationResult, couponCode);
        cartAdapter.showCartDetails(cartItems, cartSummary, couponCode, this.cartModel, selectedFreeItems,
                cartViewModel.getAddInstructionModel(), goGreenOptions, goGreenConfig, rewardsViewModel.isLoyaltyUser(), potentialEarning);
        if (!initialLoadParent) {
            handleCouponValidation(this.cartModel);
        }

        // Checkout is enabled only when every check passes: no unavailable items, a non-empty
        // amounts list, no price change, a valid menu and no flagged items. Otherwise it is
        // disabled and the shimmer keeps running.
        if (this.cartModel != null && this.cartModel.getNotAvailable().size() == 0 && amounts != null && amounts.size() > 0 && this.cartModel.getIsPriceChanged() == 0 && this.cartModel.getInvalidMenu() == 0 && !hasFlaggedItems()) {
            shimmerFrameLayout.stopShimmer();
            enableCheckoutButton();
        } else {
            disableCheckout();
        }

        updateTotalPrice();

        updateMovText();
        // A non-blank category text from the server is forwarded to the shared message view model.
        if (this.cartModel != null && !StringUtils.isBlank(this.cartModel.getCategoryText())) {
            messageViewModel.setMessage(this.cartModel.getCategoryText());
        }

    }

}
