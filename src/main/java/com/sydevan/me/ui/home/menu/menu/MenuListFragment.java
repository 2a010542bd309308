/*
 * Shows one category's products in a RecyclerView and routes the adapter's cart, upgrade and
 * add-on actions to the shared MenuViewModel. onCreate reads the factory arguments and creates the
 * adapter. onViewCreated wires the list, the view models and the scroll listener, then posts
 * restoreState, which shows rows that are already there or cached, or starts a category or search
 * load. Loaded rows pass through showProducts, which may split them into simple and bundle lists
 * behind a switch. They then go through refreshProducts and applyProductFilter, which merge the
 * cart state keyed by code and push the rows to the adapter. Cart actions pick prices from the
 * order-item wrapper or the product, request the product image for the host, then call
 * addOrderItem before updateOrderItem.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.util.CartSpanUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.CategoryModel;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.menu.upgrade.UpgradeUpsellResponse;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.search.SearchResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.main.shared.common.inappui.AddOnItem;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import androidx.lifecycle.Observer;
import app.common.module.shared.core.support.TransitionCallback;
import app.core.common.shared.base.support.ProductCartState;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;
import app.shared.NetworkUtils;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryViewModel;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import app.shared.core.common.util.inappui.CustomizationWrapper;
import app.shared.core.common.util.inappui.ProductEntryDiffCallback;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import io.reactivex.schedulers.Schedulers;
import app.core.main.shared.common.inappui.UpgradeConfirmationSheet;
import t.tc.mtm.slky.cegcp.inappui.UpgradeUpsellSheet;

/**
 * Fragment to display list of products of individual category
 */

public class MenuListFragment extends BaseFragment implements MenuAdapter.MenuActionListener {
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayout;

    @BindView(R.id.cl_empty_error_container)
    ConstraintLayout clErrorContainer;

    @BindView(R.id.iv_item_not_found)
    AppCompatImageView ivItemNotFound;

    /**
     * Chooses between the two lists built by showProducts: checked shows simpleProducts, unchecked
     * shows bundleProducts, both through onToggleChanged.
     */
    @BindView(R.id.toggle)
    SwitchCompat toggle_bt;

    /**
     * Shown by showProducts only when categoryCode equals "Limited Offer" ignoring case, and
     * hidden for any other non-null code.
     */
    @BindView(R.id.cl_lto_terms)
    ConstraintLayout clTermsCondition;

    @BindView(com.pelrolia.sdk.R.id.container)
    ConstraintLayout container;

    /**
     * Shown by setNoInternetState only when its visibility flag is true; its retry button reloads
     * through loadCategoryMenu.
     */
    @BindView(R.id.no_internet)
    LinearLayout noInternetView;

    @BindView(R.id.btn_retry)
    AppCompatButton btnRetryNoInternet;

    /**
     * setNoInternetState hides this button on every call, and nothing in this class shows it.
     */
    @BindView(R.id.btn_change_country)
    AppCompatButton btnChangeCountry;

    /**
     * tvCombo and tvSandwich are recoloured and given selected or unselected icons by
     * onToggleChanged; setComboToggleVisibility shows or hides them together with the switch.
     */
    @BindView(R.id.tv_combo)
    AppCompatTextView tvCombo;

    @BindView(R.id.tv_sandwich)
    AppCompatTextView tvSandwich;

    @BindView(R.id.tv_know_more)
    AppCompatTextView tvKnowMore;
    @BindView(R.id.tv_explore)
    AppCompatButton tvExplore;

    /**
     * Obtained with the activity as owner, so every fragment of that activity that asks the
     * provider for MenuViewModel shares this instance, and its per-category cached lists outlive
     * this fragment's view.
     */
    public MenuViewModel viewModel;
    /**
     * Row index found by scrollToHighlightedProduct; it is -1 until a product matches.
     */
    public int highlightedIndex = -1;
    public int categoryPos;
    /**
     * Product to scroll to or highlight, where -1 means none. scrollToHighlightedProduct sets it
     * back to -1 after one successful scroll, so the scroll happens once.
     */
    public int productId = -1;
    /**
     * Category id 100 takes the search-result path throughout and never shows the combo switch; id
     * 1001 makes onMenuItemsLoaded reload the category on each cart update.
     */
    public int categoryId;
    /**
     * Read from the "isToggle" argument, which the factory methods write as 1 or 0.
     */
    public int toggleState = 0;
    /**
     * Copied into categoryTitle by showProducts; categoryTitle is then passed as both title
     * arguments of the view model's cart calls.
     */
    public String categoryName;
    public boolean highlightProduct;
    public MenuAdapter adapter;
    public MenuListHost listener;
    public LinearLayoutManager layoutManager;
    /**
     * Set by loadCategoryProducts and cleared by onCategoryResult and onFailureResponse; while it
     * is true, restoreState does not start a second category load.
     */
    public boolean isLoading;
    /**
     * Latest cart lines from getCartLinesData. It is null until the first emission and is handed
     * to refreshProducts, which maps it by key through viewModel.mapByKey.
     */
    public List<ProductCartState> menuItems;
    /**
     * Rows currently shown. setProducts replaces its contents in place and this class never
     * reassigns the field, so it is empty rather than null when nothing is loaded.
     */
    public List<ProductEntry> products = new ArrayList<>();
    /**
     * Cart state keyed by string. refreshProducts rebuilds it from menuItems, and the combo switch
     * reuses it when it changes lists.
     */
    public HashMap<String, ProductCartState> itemsByCode = new HashMap<>();
    /**
     * Integer-keyed labels from getCategoryNames, kept here so that each adapter.updateItems call
     * can pass them.
     */
    public HashMap<Integer, String> productLinks = new HashMap<>();
    /**
     * showProducts builds simpleProducts and bundleProducts only while the switch is visible:
     * "simple" rows go to the first list, "bundle" and "bundle_group" rows to the second. Both
     * stay null until then.
     */
    public List<ProductEntry> simpleProducts = null;
    public List<ProductEntry> bundleProducts = null;
    /**
     * Last list given to showProducts, before any split by type.
     */
    public List<ProductEntry> currentProducts = null;
    /**
     * True while bundleProducts is the list on screen. It starts true, so combos show first unless
     * a pending product is found among the simple rows.
     */
    public boolean showingCombo = true;
    /**
     * Add-ons sheet opened by showAddOnsDialog. A new sheet opens only when this is null or not
     * showing; the sheet's onLoadStarted callback clears it.
     */
    public BottomSheetDialog bottomSheet;
    public String categoryTitle = "";
    public String categoryCode;
    public List<OrderInfo> orders = null;
    public RecyclerView.SmoothScroller smoothScroller;
    public OrderHistoryViewModel orderHistoryViewModel;
    /**
     * Returned by ButterKnife.bind in onCreateView; onDestroyView unbinds it so the view fields
     * let go of the destroyed layout.
     */
    public Unbinder unbinder;
    public static boolean startedFlag = false;

    private void setupRecyclerView() {
        // Runs after the ButterKnife binding. The adapter already exists from onCreate, so it is
        // attached here before any data arrives.
        layoutManager = new LinearLayoutManager(getContext());
        rvItems.setLayoutManager(layoutManager);
        // Turns off item prefetch in the layout manager, so rows are only created when they are
        // laid out.
        rvItems.getLayoutManager().setItemPrefetchEnabled(false);
        rvItems.setAdapter(adapter);
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            public int getVerticalSnapPreference() {
                // -1 is LinearSmoothScroller.SNAP_TO_START, so a target scrolled to with this
                // scroller ends aligned with the top of the list.
                return -1;
            }
        };
        // The know-more label opens the offer terms through onKnowMoreClick.
        tvKnowMore.setOnClickListener(this::onKnowMoreClick);
    }

    private void setupViewModels() {
        // The repository and factory are built on each view creation, but ViewModelProvider
        // returns the existing activity-scoped MenuViewModel when there is one, so the factory
        // only builds it the first time.
        MenuRepository repository = new MenuRepository(AppSession.getInstance());
        MenuViewModelFactory factory = new MenuViewModelFactory(repository);
        viewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);

        // Order history is scoped to this fragment and observed with the fragment as owner, unlike
        // the menu streams below, which use the view lifecycle and stop when the view is
        // destroyed.
        orderHistoryViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory())
                .get(OrderHistoryViewModel.class);
        orderHistoryViewModel.getOrderHistoryLiveData().observe(this, this::onOrderHistory);

        viewModel.getTags().observe(getViewLifecycleOwner(), this::onCategoriesChanged);
        // Drops any observers that these three streams hold with the fragment itself as owner;
        // none of them is observed again here.
        viewModel.getHeaderEvent().removeObservers(this);
        viewModel.getFooterEvent().removeObservers(this);
        viewModel.getProductUpdates().removeObservers(this);
        // Every cart-lines emission runs onMenuItemsLoaded, which rebuilds the rows with the new
        // cart state.
        viewModel.getCartLinesData().observe(getViewLifecycleOwner(), this::onMenuItemsLoaded);
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureResponse);
        // The sequences are read once, synchronously, each time the view is created.
        adapter.setProductSequences(viewModel.getSequences());
        viewModel.getCategoryNames().observe(getViewLifecycleOwner(), this::onProductLinksLoaded);
    }

    public final void onProductLinksLoaded(HashMap<Integer, String> links) {
        // Stores the labels even when the adapter is null, so later updateItems calls still pass
        // them.
        productLinks = links;
        if (adapter != null) {
            adapter.setTitleLabels(productLinks);
        }
    }

    public final void onMenuItemsLoaded(List<ProductCartState> items) {
        // Each emission replaces the stored cart lines. For category 1001, loadCategoryMenu runs
        // first and shows the cached list or starts a load. refreshProducts then runs with
        // loadIfNull false, so a successful refresh here leaves the shimmer as it is.
        menuItems = items;

        if (categoryId == 100) {
            menuItems = items;
        }

        if (categoryId == 1001) {
            loadCategoryMenu();
        }

        refreshProducts(false, menuItems);
    }

    public final void onCategoriesChanged(List ignored) {
        // Null emissions are ignored, so the adapter keeps its previous tags.
        if (ignored != null) {
            adapter.setTags(ignored);
        }
    }

    public final void onOrderHistory(OrderHistoryResponse response) {
        if (response != null && response.getOrderList() != null && response.getOrderList().size() > 0) {
            orders = new ArrayList<>();
        }
    }

    @Override
    public void onRefresh() {
        // Retries are handed to the host rather than reloaded here.
        listener.onRetryRequested();
    }

    /**
     * Callbacks the host activity must implement; onAttach throws IllegalStateException when the
     * context does not implement them.
     */
    public interface MenuListHost extends BaseHost {
        void onImageRequested(View target, String image, TransitionCallback options);

        void onProductSelected(ProductDbDto product);

        void onProductConfigured(ProductDbDto product, CartItemWrapper wrapper, List<AddOnItem> addOns);

        void onRetryRequested();
    }

    @Override
    public void onItemLongClicked(View view, int position, ProductEntry entry) {
        // Bundle and bundle_group products (compared ignoring case) whose order-item comment is
        // not blank first get the confirmation sheet. Every other product goes straight to the
        // upgrade lookup in addProductWithLinks. For example, type "BUNDLE" with a comment opens
        // the sheet, while type "simple" never does.
        ProductDbDto product = entry.getProduct();
        OrderItemWrapper wrapper = entry.getOrderItem();
        List<CartItem> cartItems = entry.getCartItems();
        if (product.getTypeId() != null && (product.getTypeId().equalsIgnoreCase("bundle") || product.getTypeId().equalsIgnoreCase("bundle_group"))) {
            if (wrapper == null || CartSpanUtils.isNullOrBlank(wrapper.getComment())) {
                addProductWithLinks(product, wrapper, cartItems, position, view);
            } else {
                showUpgradeConfirmation(view, product, wrapper, cartItems, position);
            }
        } else {
            addProductWithLinks(product, wrapper, cartItems, position, view);
        }
    }

    @Override
    public void onTagClicked(String productId) {
        // Empty ids are ignored. Any other string is parsed as an int and passed to the host
        // activity's openCategory, so a non-numeric id throws NumberFormatException.
        if (!TextUtils.isEmpty(productId))
            ((HardeesHomeActivity) getActivity()).openCategory(Integer.parseInt(productId));
    }

    @Override
    public void onItemPromoRequested(int position, ProductDbDto product, CartItemWrapper wrapper, List<AddOnItem> addOns) {

        // Only a wrapper whose add-on flag equals 1 adds anything; a null wrapper or any other
        // value leaves the cart unchanged. Positions are sent 1-based, so row 0 is reported as 1.
        if (wrapper != null && wrapper.getAddOnSelected() == 1) {
            viewModel.addToCartWithPrice(product, wrapper, addOns, categoryTitle, categoryTitle, position + 1);
            listener.onProductSelected(product);
            viewModel.setAddOnsToCart("ClickAddOnsOnMenu", product, wrapper);
        }

    }

    @Override
    public void onItemDetailsRequested(int position, ProductDbDto product, CartItemWrapper wrapper, List<AddOnItem> addOns) {
        // Records the item in the cart with its add-ons before the host opens the product
        // configuration.
        viewModel.addToCartWithPrice(product, wrapper, addOns, categoryTitle, categoryTitle, position + 1);
        listener.onProductConfigured(product, wrapper, addOns);
    }

    @Override
    public void onAddToCart(View view, int position, QuantityChange newQuantity, ProductDbDto
            product, OrderItemWrapper wrapper, List<CartItem> cartItems) {
        float originalPrice;
        float finalPrice;
        // With no order-item wrapper, the product's original and special prices are used. With a
        // wrapper, its price is used for both, so the two values match.
        if (wrapper == null) {
            originalPrice = product.getOriginalPrice();
            finalPrice = product.getSpecialPrice();
        } else {
            originalPrice = wrapper.getPrice();
            finalPrice = wrapper.getPrice();
        }
        // The image lookup runs only when the quantity goes up, so the host receives the product
        // image only on increases.
        if (newQuantity.isIncreased()) {
            loadProductImageAsync(view, product);
        }

        // addOrderItem runs before updateOrderItem, as in the other cart paths of this class; here
        // updateOrderItem gets null links and the menu source constant.
        viewModel.addOrderItem(product, wrapper, categoryTitle, categoryTitle, position + 1);

        viewModel.updateOrderItem(
                originalPrice,
                finalPrice,
                newQuantity,
                product,
                wrapper,
                cartItems,
                null,
                AppConstants.MENU_SOURCE
        );
    }

    @Override
    public void onItemViewRequested(View view, int position, ProductDbDto product, OrderItemWrapper
            wrapper, List<CartItem> cartItems) {
        // Routed through checkAndAddProduct, which fetches the product and may open the add-ons
        // sheet.
        checkAndAddProduct(view, product, wrapper, cartItems);
    }

    @Override
    public void onFavoriteChanged(ProductEntry entry, boolean added) {
        viewModel.updateCartItem(entry, added);
    }

    @Override
    public void onLimitedOfferAdd(int position, AddToCartView.QuantityCallback callback) {
        // The view model checks the limited-offer limits for this row and reports back through the
        // adapter's callback.
        viewModel.validateLtoLimits(position, callback);
    }

    @Override
    public void onCustomizationReady(CustomizationWrapper configuration) {
        viewModel.onCartUpdated(configuration);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so listener is set for the rest of the fragment's life.
        if (context instanceof MenuListHost) {
            listener = (MenuListHost) context;
        } else {
            throw new IllegalStateException("Host must implemented");
        }
    }

    public static MenuListFragment newInstanceWithHighlight(int pos, int productId, boolean highlightProduct, String categoryName, int id, boolean isQuickLoadData, String categoryCode) {
        // Writes the same keys as newInstance, plus productId and highlight_product. onCreate
        // reads productId only when it is present, so newInstance leaves it at -1.
        MenuListFragment frag = new MenuListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("categoryPos", pos);
        bundle.putInt("categoryId", id);
        bundle.putInt("isToggle", isQuickLoadData ? 1 : 0);
        bundle.putInt("productId", productId);
        bundle.putString("categoryCode", categoryCode);
        bundle.putString("CATEGORY_NAME", categoryName);
        bundle.putBoolean("highlight_product", highlightProduct);
        frag.setArguments(bundle);

        return frag;
    }

    public static MenuListFragment newInstance(int pos, String categoryName,
                                               int id, boolean isQuickLoadData, String categoryCode) {
        // Writes no productId or highlight key, so the fragment opens without scrolling to a
        // product.
        MenuListFragment frag = new MenuListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("categoryPos", pos);
        bundle.putInt("categoryId", id);
        bundle.putString("categoryCode", categoryCode);
        bundle.putInt("isToggle", isQuickLoadData ? 1 : 0);
        bundle.putString("CATEGORY_NAME", categoryName);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every key but categoryPos is read only when present, so missing keys keep the field
        // defaults: productId -1, toggleState 0, highlightProduct false, categoryName null. A
        // missing categoryPos reads as 0.
        if (getArguments() != null) {
            categoryPos = getArguments().getInt("categoryPos");
            if (getArguments().containsKey("productId")) {
                productId = getArguments().getInt("productId");
            }
            if (getArguments().containsKey("highlight_product")) {
                highlightProduct = getArguments().getBoolean("highlight_product");
            }
            if (getArguments().containsKey("CATEGORY_NAME")) {
                categoryName = getArguments().getString("CATEGORY_NAME");
            }
            if (getArguments().containsKey("isToggle")) {
                toggleState = getArguments().getInt("isToggle", 0);
            }
            if (getArguments().containsKey("categoryId")) {
                categoryId = getArguments().getInt("categoryId", 0);
            }
            if (getArguments().containsKey("categoryCode")) {
                categoryCode = getArguments().getString("categoryCode", "");
            }
        }
        // Created in onCreate rather than with the view, so it survives view destruction and
        // hasAdapterItems can find rows bound during an earlier view.
        adapter = new MenuAdapter(this, new ProductEntryDiffCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View v = inflater.inflate(R.layout.fragment_menu_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the @BindView fields are cleared, so the methods here that can run late
        // check getView() or the field for null first.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * View Created, proceed to setup View models and views
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list and adapter are attached first, then the view models that feed them are set up,
        // and the scroll listener comes last.
        setupRecyclerView();
        setupViewModels();
        setupScrollListener();
        setupExploreButton();
        // Posted to the view's message queue, so restoreState runs after this method returns;
        // restoreState checks again that the view and view model exist.
        view.post(this::restoreState);
        // Reads a view model setting, so it must come after setupViewModels.
        adapter.setCompactMode(viewModel.isShowSavingsEnabled());
    }

    public final void setupExploreButton() {
        // Returns quietly when the button is not bound. onSearchResult calls this again, and the
        // new click listener replaces the old one.
        if (tvExplore == null) return;
        tvExplore.setOnClickListener(this::onExploreClick);
    }

    /**
     * Scroll listener that reports the visible items when scrolling stops
     */
    private void setupScrollListener() {
        // getDimension returns pixels as a float, and the cast truncates it, so 56.7 becomes 56.
        int offsetDpDp = (int) getResources().getDimension(R.dimen.bottom_offset_dp);
        MenuListFragment.BottomOffsetDecoration offsetDecoration = new BottomOffsetDecoration(offsetDpDp);
        rvItems.addItemDecoration(offsetDecoration);
        rvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // An idle list reports its fully visible rows; dragging calls pauseImageLoading.
                // The settling state does neither.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackVisibleItems();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    pauseImageLoading();
                }
            }
        });
    }

    public void pauseImageLoading() {
        // The adapter is only told to pause while the fragment is added and still has a view.
        if (getView() != null && isAdded() && adapter != null) {
            adapter.onDismiss();
        }
    }

    private void hideShimmer() {
        // Only stops the animation; callers hide the layout separately with
        // setShimmerVisible(false).
        if (shimmerFrameLayout != null && shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.stopShimmer();
        }
    }

    private void setProducts(List<ProductEntry> products) {
        // Clears before adding, so passing this.products itself would leave it empty; callers that
        // read from that list pass a copy. A null argument just empties the list.
        this.products.clear();
        if (products != null) {
            this.products.addAll(products);
        }
    }

    public final void setShimmerVisible(boolean visible) {
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void showProductsOrEmpty(List<ProductEntry> filteredData, boolean error) {
        // setProducts runs first so that refreshProducts, called with loadIfNull true, works on
        // the new rows.
        setProducts(filteredData);
        setErrorVisible(error);
        refreshProducts(true, menuItems);
        // Each time rows are shown, the screen is reported to the view model's host under this
        // class's simple name.
        viewModel.host.captureCurrentScreen(getActivity(), MenuListFragment.class.getSimpleName());
        // With no rows, the no-internet view and the shimmer are hidden.
        if (products == null || products.size() == 0) {
            setNoInternetState(getString(R.string.txt_something_went_wrong), false);
            hideShimmer();
            setShimmerVisible(false);
        }

    }

    public final void setNoInternetState(String message, boolean visibility) {
        // Does nothing once the fragment is detached or its view is gone.
        if (getActivity() == null || getView() == null) return;
        noInternetView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        btnChangeCountry.setVisibility(View.GONE);
        // The retry listener is replaced on each call. It reloads through loadCategoryMenu when
        // connected and otherwise shows the no-internet toast.
        btnRetryNoInternet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnected = NetworkUtils.isConnected();
                if (isConnected) {
                    loadCategoryMenu();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
            }
        });
    }

    public final void setComboToggleVisibility(int visibility) {
        // The argument is a View visibility constant, applied to the switch and both labels, each
        // checked for null.
        if (toggle_bt != null) {
            toggle_bt.setVisibility(visibility);
        }
        if (tvCombo != null) {
            tvCombo.setVisibility(visibility);
        }
        if (tvSandwich != null) {
            tvSandwich.setVisibility(visibility);
        }

    }

    public final void setErrorVisible(boolean visible) {
        // The error container and the list are always opposite, so showing the error hides
        // rvItems. Hiding the error also hides the no-internet view; showing it leaves that view
        // alone.
        if (clErrorContainer != null) clErrorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (rvItems != null) rvItems.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!visible) {
            setNoInternetState("", visible);
        }
    }

    public void restoreState() {
        // Decides what to show once the view exists: rows the adapter already has, then cached
        // rows, then a load. Returns early if the view or the view model is not ready.
        if (getActivity() == null || getView() == null || viewModel == null) return;
        // Rows from an earlier view are kept as they are; only the error and no-internet views are
        // hidden.
        if (hasAdapterItems()) {
            setNoInternetState("", false);
            setErrorVisible(false);
            return;
        }

        // hasCachedProducts also displays what it finds, so a true result means the list is
        // already filled.
        if (hasCachedProducts()) {
            setNoInternetState("", false);
            setErrorVisible(false);
            return;
        }

        if (categoryId == 100) {
            // && binds tighter than ||. Search is reloaded when there is no list but the favourite
            // count is positive, or when the favourite count is larger than the list. For example, a
            // favourite count of 3 with 2 products reloads, while 2 with 2 does not.
            if (products == null && viewModel.host.getFavouriteCount() > 0 ||
                    (products != null && viewModel.host.getFavouriteCount() > products.size())) {
                loadSearchResults();
            } else {
                // Reached when the favourite count does not exceed the list size. An empty list
                // then shows the error container, for example a count of 0 with no products.
                if (products == null || products.isEmpty()) {
                    setErrorVisible(true);
                    setNoInternetState("", false);
                }
            }
        } else if (!isLoading) {
            // Any other category loads, unless a category request is already in flight.
            loadCategoryMenu();
        }
    }

    /**
     * Check the adatper item count
     */
    public final boolean hasAdapterItems() {
        // Counts adapter rows, which can exist even while products is empty.
        return adapter != null && adapter.getItemCount() > 0;
    }

    /**
     * Check the cached data
     */
    public final boolean hasCachedProducts() {
        // Not a pure check. The view model's cached list for this category is shown through
        // setAndShowProducts before the local products list is tried, and the local list is
        // redrawn with refreshProducts.
        List<ProductEntry> products = viewModel.getCartItemsByIndex(categoryId);
        if (products != null && !products.isEmpty()) {
            setAndShowProducts(products);
            return true;
        }

        if (this.products != null && !this.products.isEmpty()) {
            refreshProducts(true, this.menuItems);
            return true;
        }
        return false;
    }

    /**
     * Load category data from the cache, or from the server when connected
     */
    public final void loadCategoryMenu() {
        if (getActivity() == null || getView() == null || viewModel == null) return;
        // The view model's per-category cache is tried first, and no request is made when it has
        // rows.
        List<ProductEntry> list = viewModel.getCartItemsByIndex(categoryId);
        if (list != null && !list.isEmpty()) {
            setAndShowProducts(list);
        } else {
            // Online: the no-internet and error views are hidden and the shimmer is shown before
            // the request. Category 100 fetches search results instead of category products.
            if (NetworkUtils.isConnected()) {
                setNoInternetState("", false);
                setShimmerVisible(true);
                setErrorVisible(false);
                if (categoryId != 100) {
                    loadCategoryProducts();
                } else {
                    loadSearchResults();
                }
            } else {
                // Offline: other categories hide the list behind the error container, while
                // category 100 keeps the list visible. Both show the no-internet view.
                setErrorVisible(categoryId != 100);
                setNoInternetState(getString(R.string.no_internet_msg), true);
            }
        }
    }

    /**
     * Show the products or highlight the selected
     */
    public final void setAndShowProducts(List<ProductEntry> products) {
        // Null lists are ignored, leaving the current rows on screen.
        if (products != null) showProducts(products);
    }

    /**
     * Schedule the scroll of the selected item
     */
    public final void scrollToPosition(final int scrollPosition, int mProductID) {
        // Does nothing if the fragment is not visible when the delayed call arrives. scheduleReset
        // tells the adapter which product and position to mark.
        if (isVisible()) {
            layoutManager.smoothScrollToPosition(rvItems, new RecyclerView.State(), scrollPosition);
            adapter.scheduleReset(mProductID, scrollPosition);
        }
    }

    /**
     * Load category data from server
     */

    public final void loadCategoryProducts() {
        // isLoading blocks restoreState until onCategoryResult or onFailureResponse clears it; the
        // result arrives only while the view lifecycle is active.
        isLoading = true;
        this.viewModel.getCategoryEvents(categoryId, 10, 1).observe(getViewLifecycleOwner(), this::onCategoryResult);
    }

    /**
     * Scroll to selected products with delay
     */
    public final void scrollToProductDelayed(List<ProductEntry> products, int productId) {
        // Returns when no product is given. The loop does not stop at the first match, so the last
        // row with the id wins; an id found at rows 2 and 5 gives 5.
        if (productId == -1) return;
        int scrollPosition = -1;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getProduct().getId() == productId) {
                scrollPosition = i;
            }
        }

        if (scrollPosition != -1) {
            final int mScrollPosition = scrollPosition;
            final int mProductID = productId;
            // The no-argument Handler posts to the calling thread's looper, and the scroll runs
            // 500 ms later.
            new Handler().postDelayed(() -> {
                scrollToPosition(mScrollPosition, mProductID);
            }, 500);

        }
    }

    /**
     * Load the search result
     */
    public final void loadSearchResults() {
        // Observed with the view lifecycle owner; earlier observers from this view are removed first.
        if (viewModel == null || getActivity() == null) return;
        viewModel.getSearchResults().removeObservers(getViewLifecycleOwner());
        viewModel.getSearchResults().observe(getViewLifecycleOwner(), this::onSearchResult);
    }

    /**
     * Pass the currently visible items to the view model
     */
    public void trackVisibleItems() {
        // Only completely visible rows count. Either position is -1 when no row is fully visible,
        // and an empty list is then saved.
        int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        final List<ProductEntry> products = new ArrayList<>();
        if (adapter != null && firstVisibleItem != -1 && lastVisibleItem != -1) {
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                // Bounds check against the adapter's current list, which may be shorter than the
                // laid-out positions.
                if (adapter.getCurrentList().size() > i) {
                    products.add(adapter.getCurrentList().get(i));
                }
            }
        }
        viewModel.saveCartItems(products, categoryTitle, categoryTitle);
    }

    public final void checkAndAddProduct(View v, ProductDbDto product, OrderItemWrapper wrapper,
                                         List<CartItem> cartItems) {
        // Returns without any request when the product id or the category id is -1.
        if (product.getId() == -1 || product.getCatId() == -1) {
            return;
        }

        // Offline shows a toast. Online shows the progress dialog, which onAddToCartResult hides
        // once the fetch answers.
        if (!NetworkUtils.isConnected()) {
            showShortToast(getString(R.string.no_internet_msg));
        } else {
            showMenuProgressDialog();
            viewModel.getCartItems(product.getId(), product.getCatId()).observe(getViewLifecycleOwner(), (event) -> {
                onAddToCartResult(v, wrapper, cartItems, event);
            });
        }
    }

    public final void loadProductImageAsync(View v, final ProductDbDto product) {
        // Looks up the stored entry for the thumbnail on the io scheduler, converts it with
        // TransitionCallback.from and delivers on the main thread. A value goes to onImageLoaded,
        // an error is only logged, and completion calls onImageLoadError, which builds the
        // callback from the image URL itself.
        AppSession.getInstance().getDataManager().getDatabase().getEtagDao()
                .loadEtagEntry(product.getImageThumbnail()).map(TransitionCallback::from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((result) -> onImageLoaded(v, product, result),
                        AppUtils::logThrowable,
                        () -> onImageLoadError(product, v));

    }

    public final void refreshProducts(boolean loadIfNull, List<ProductCartState> list) {
        // Rebuilds the cart map from the given lines, then filters. For categories other than 100
        // the filter result arrives later through an observer, so the adapter is updated here with
        // the current rows and again when that result comes.
        itemsByCode = viewModel.mapByKey(list);
        applyProductFilter(products, loadIfNull, itemsByCode);
        if (products != null && products.size() > 0) {
            setNoInternetState("", false);
            setErrorVisible(false);
            if (adapter != null) {
                adapter.updateItems(products, itemsByCode, categoryId, productLinks);
            }
            viewModel.saveCartItems(products, categoryTitle, categoryTitle);
            // Scrolls when a highlight was requested or a product id is still pending;
            // scrollToHighlightedProduct clears productId after a successful scroll.
            if (highlightProduct || (productId >= 0 && categoryId >= 0)) {
                scrollToHighlightedProduct(products);
            }
            // Only callers that show fresh data, which pass loadIfNull true, hide the shimmer
            // here.
            if (loadIfNull) {
                hideShimmer();
                setShimmerVisible(false);
            }
        } else {
            // No rows: the adapter still gets the empty list so old rows go away, and only
            // category 100 switches to the error container.
            if (adapter != null) {
                adapter.updateItems(products, itemsByCode, categoryId, productLinks);
                adapter.notifyItemRemoved(0);
            }
            if (categoryId == 100) {
                setShimmerVisible(false);
                setErrorVisible(true);
            }
        }
    }

    public final void applyProductFilter(List<ProductEntry> products, boolean loadIfNull, HashMap<String, ProductCartState> finalItemsByCode) {
        // Null or empty lists are left as they are. A non-empty cart map filters the rows, while
        // an empty or null map clears each row's cart lines.
        if (products != null && products.size() > 0) {
            if (finalItemsByCode != null && finalItemsByCode.size() > 0) {
                // Category 100 filters synchronously through filterCart and stores a copy. Other
                // categories ask the view model and apply the result in an observer tied to this
                // fragment's lifecycle, which skips events already handled.
                if (categoryId == 100) {
                    setProducts(new ArrayList<>(viewModel.filterCart(products, finalItemsByCode)));
                    if (loadIfNull) {
                        hideShimmer();
                        setShimmerVisible(false);
                    }
                } else {
                    viewModel.getCartItemResult(new ArrayList<>(this.products),
                            finalItemsByCode).observe(this, new Observer<Event<List<ProductEntry>>>() {
                        @Override
                        public void onChanged(Event<List<ProductEntry>> listEvent) {
                            if (listEvent != null && !listEvent.isAlreadyHandled()) {
                                setProducts(listEvent.getData());
                                if (adapter != null) {
                                    adapter.updateItems(products, finalItemsByCode, categoryId, productLinks);
                                }
                                if (highlightProduct || (productId >= 0 && categoryId >= 0)) {
                                    scrollToHighlightedProduct(products);
                                }
                                if (loadIfNull) {
                                    hideShimmer();
                                    setShimmerVisible(false);
                                }

                            }
                        }
                    });
                }
            } else {
                // An emptied cart: no product keeps a line of it, so each row is bound again with Add.
                for (ProductEntry product : products) product.setCartItems(new ArrayList<>());
            }
        }
    }

    public final void showAddOnsDialog(View view, ProductDbDto product, OrderItemWrapper wrapper, List<CartItem> cartItems) {
        List<BundleProductOptions> bundleProductOptionsList;
        // One more than AppUtils.getCartItemCount(cartItems). For a total of 2 the line is sent
        // with 3. The prices and quantity are captured when the sheet opens and used by both
        // callbacks.
        int totalQuantity = AppUtils.getCartItemCount(cartItems) + 1;
        QuantityChange updatedQuantity = new QuantityChange(totalQuantity, true);
        float originalPrice;
        float finalPrice;
        if (wrapper == null) {
            originalPrice = product.getOriginalPrice();
            finalPrice = product.getSpecialPrice();
        } else {
            originalPrice = wrapper.getPrice();
            finalPrice = wrapper.getPrice();
        }
        // The add-on options come from the product and, when present, its order-item wrapper.
        bundleProductOptionsList = AppUtils.getAddonOptions(product, wrapper);
        // A second tap while the sheet is showing does nothing. addOrderItem is sent here with
        // position 0, not a 1-based row.
        if (bottomSheet == null || !bottomSheet.isShowing()) {
            viewModel.addOrderItem(product, wrapper, categoryTitle, categoryTitle, 0);
            bottomSheet = DialogHelper.showAddOnsSheet(viewModel.getPaymentMethod(), viewModel.getDeliveryArea(), getActivity(), bundleProductOptionsList, new DialogHelper.AddOnsCallback() {
                @Override
                public void onLinksLoaded(HashMap<Integer, ProductLinks> productHashMap, boolean bottomSheet) {
                    // A selection with links updates the line with the chosen links, stores the
                    // links on the view model for this product, and requests the image.
                    viewModel.updateOrderItem(
                            originalPrice,
                            finalPrice,
                            updatedQuantity,
                            product,
                            wrapper,
                            cartItems,
                            productHashMap,
                            AppConstants.MENU_SOURCE
                    );
                    viewModel.setCartProducts(productHashMap, product);
                    loadProductImageAsync(view, product);
                }

                @Override
                public void onLoadStarted() {
                    // Clearing the reference lets the next call open a new sheet.
                    bottomSheet = null;
                }

                @Override
                public void onLoadFinished() {
                    // Finished without links: the product is added first, then the line is updated
                    // with null links.
                    viewModel.addProductToCart(product);
                    viewModel.updateOrderItem(
                            originalPrice,
                            finalPrice,
                            updatedQuantity,
                            product,
                            wrapper,
                            cartItems,
                            null,
                            AppConstants.MENU_SOURCE
                    );
                    loadProductImageAsync(view, product);
                }
            });
            // Runs right after the sheet is created, still inside the not-showing branch.
            viewModel.setProductInfo(product);
        }
    }

    public final void setAddOnsDialog(ProductDbDto product, OrderItemWrapper wrapper, List<CartItem> cartItems, int position, View view, UpgradeUpsellResponse upgradeUpsellResponse) {
        // Shows the upgrade sheet unless one with the same tag is already visible; the tag is what
        // lets this lookup find it.
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag("UpgradeBottomSheetFragment");
        String comment = "";
        // A missing or blank comment is passed as an empty string.
        if (wrapper != null && !CartSpanUtils.isNullOrBlank(wrapper.getComment())) {
            comment = wrapper.getComment();
        }
        if (fragment == null || !fragment.isVisible()) {
            UpgradeUpsellSheet upgradeBottomSheetFragment = UpgradeUpsellSheet.Companion.newInstance(upgradeUpsellResponse, new UpgradeUpsellSheet.SelectionListener() {
                @Override
                public void onSelected(HashMap<Integer, ProductLinks> productHashMap, ProductDbDto upgradedProduct, ProductDbDto selectedUpsellProduct) {
                    handleUpgrade(productHashMap, upgradedProduct, selectedUpsellProduct, product, wrapper, view, position, cartItems);
                }
            }, comment);
            upgradeBottomSheetFragment.show(fm, "UpgradeBottomSheetFragment");
        }
        // Recorded as "YES" on every call, even when a visible sheet kept a new one from opening.
        viewModel.saveDealMessage("YES", product.getName(), product.getSpecialPrice());
    }

    public final void handleUpgrade(HashMap<Integer, ProductLinks> productHashMap, ProductDbDto upgradedProduct, ProductDbDto selectedUpsellProduct, ProductDbDto selectedProduct, OrderItemWrapper wrapper, View view, int position, List<CartItem> cartItems) {

        // There are three paths: an upgraded product whose upgrade bundle type is bundle_group; a
        // selected product of upgrade type "bundle" or with the same selected item as the upgrade;
        // anything else. With links the first two use addProductWithBundles and without links they
        // use addToCart, while the third always uses addProductWithBundles.
        if (upgradedProduct != null && !CartSpanUtils.isNullOrBlank(upgradedProduct.getBundleTypeIdForUpgrade()) &&
                upgradedProduct.getBundleTypeIdForUpgrade().equalsIgnoreCase("bundle_group")) {
            if (productHashMap != null) {
                QuantityChange updatedQuantity = new QuantityChange(1, true);
                if (updatedQuantity.isIncreased()) {
                    loadProductImageAsync(view, upgradedProduct);
                }
                viewModel.addProductWithBundles(selectedProduct, upgradedProduct, productHashMap, view, position, updatedQuantity, selectedUpsellProduct);
                // When the upgrade has a different SKU, scrollToProductDelayed scrolls the list to
                // the upgraded product 500 ms later.
                if (selectedProduct != null && upgradedProduct.getSku() != selectedProduct.getSku()) {
                    scrollToProductDelayed(adapter.getCurrentList(), upgradedProduct.getId());
                }
            } else {
                // No links: the upgrade is added with no wrapper, so its own prices apply. The
                // deal message carries its special price minus the selected product's selling
                // price, for example 25.0 - 20.0 = 5.0.
                addToCart(null, upgradedProduct, view, position, cartItems, null);
                viewModel.saveDealMessage(upgradedProduct.getName(), "Upgrade", upgradedProduct.getSpecialPrice() - selectedProduct.getSellingPrice());
                if (upgradedProduct.getSku() != selectedProduct.getSku()) {
                    scrollToProductDelayed(adapter.getCurrentList(), upgradedProduct.getId());
                }
            }

        } else if (selectedProduct != null && upgradedProduct != null &&
                ("bundle".equalsIgnoreCase(selectedProduct.getBundleTypeIdForUpgrade()) ||
                selectedProduct.getSelectedItem() == upgradedProduct.getSelectedItem())) {
            if (productHashMap == null) {
                // The original wrapper is kept here, and the price difference uses selling prices
                // on both sides, for example 18.0 - 15.0 = 3.0.
                addToCart(wrapper, upgradedProduct, view, position, cartItems, null);
                viewModel.saveDealMessage(upgradedProduct.getName(), "Upgrade", upgradedProduct.getSellingPrice() - selectedProduct.getSellingPrice());
            } else {
                QuantityChange updatedQuantity = new QuantityChange(1, true);
                if (updatedQuantity.isIncreased()) {
                    loadProductImageAsync(view, upgradedProduct);
                }
                viewModel.addProductWithBundles(selectedProduct, upgradedProduct, productHashMap, view, position, updatedQuantity, selectedUpsellProduct);
            }
        } else {
            // Any other pairing adds through addProductWithBundles, passing productHashMap even
            // when it is null.
            QuantityChange updatedQuantity = new QuantityChange(1, true);
            if (updatedQuantity.isIncreased()) {
                loadProductImageAsync(view, upgradedProduct);
            }
            viewModel.addProductWithBundles(selectedProduct, upgradedProduct, productHashMap, view, position, updatedQuantity, selectedUpsellProduct);
        }

    }

    public final void showUpgradeConfirmation(final View view, final ProductDbDto product, final OrderItemWrapper wrapper, final List<CartItem> cartItems, final int position) {
        // The only caller, onItemLongClicked, reaches this with a non-null wrapper whose comment
        // is not blank, so getComment is read below without a check.
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag("UpgradeConfirmationBottomSheetFragment");
        if (fragment == null || !fragment.isVisible()) {
            UpgradeConfirmationSheet.Companion
                    .newInstance(wrapper.getComment(), new UpgradeConfirmationSheet.ConfirmationListener() {
                        @Override
                        public void onAddCurrent() {
                            // Keep the current item: one unit is added with the existing wrapper
                            // and no links.
                            addToCart(wrapper, product, view, position, cartItems, null);
                        }

                        @Override
                        public void onShowUpgrades() {
                            // Show upgrades: the upgrade options are fetched, as for a bundle
                            // without a comment.
                            addProductWithLinks(product, wrapper, cartItems, position, view);
                        }
                    })
                    .show(fm, "UpgradeConfirmationBottomSheetFragment");
        }
    }

    public final void addToCart(OrderItemWrapper wrapper, ProductDbDto updatedProduct,
                                View view, int position, List<CartItem> cartItems, HashMap<Integer, ProductLinks> productLinks) {
        float originalPrice;
        float finalPrice;
        // Prices follow the same rule as onAddToCart: the wrapper price for both, or the product's
        // original and special prices.
        if (wrapper == null) {
            originalPrice = updatedProduct.getOriginalPrice();
            finalPrice = updatedProduct.getSpecialPrice();
        } else {
            originalPrice = wrapper.getPrice();
            finalPrice = wrapper.getPrice();

        }
        // Every add from this method is a single unit.
        QuantityChange updatedQuantity = new QuantityChange(1, true);
        if (updatedQuantity.isIncreased()) {
            loadProductImageAsync(view, updatedProduct);
        }

        viewModel.addOrderItem(updatedProduct, wrapper, categoryTitle, categoryTitle, position + 1);
        // An empty link map is sent as null, so the view model receives the same value as when no
        // links were chosen.
        if (productLinks != null && productLinks.isEmpty()) {
            productLinks = null;
        }
        viewModel.updateOrderItem(
                originalPrice,
                finalPrice,
                updatedQuantity,
                updatedProduct,
                wrapper,
                cartItems,
                productLinks,
                AppConstants.MENU_SOURCE
        );
    }

    public void refreshSavings(boolean show) {
        // Redraws every row so that each one picks up the new compact mode.
        adapter.setCompactMode(show);
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    public final void addProductWithLinks(ProductDbDto product, OrderItemWrapper wrapper, List<CartItem> cartItems, int position, View view) {
        // Does nothing before the view models are set up.
        if (viewModel == null) {
            return;
        }
        // handleUpgradeResult hides the dialog shown here for every result, including failures.
        showMenuProgressDialog();
        viewModel.getUpgradeUpsell(viewModel.buildUpgradeRequest(product.getId())).observe(getViewLifecycleOwner(), result -> {
            handleUpgradeResult(product, wrapper, cartItems, position, view, result);
        });
    }

    public final void scrollToHighlightedProduct(List<ProductEntry> products) {
        // Returns when no product is pending, and the last matching row wins. On a match the
        // highlight is scheduled only if it was requested, productId and highlightProduct are
        // cleared so later refreshes do not scroll again, and the list jumps there without
        // animation. For example, productId 42 at row 3 scrolls to 3, and the next call returns at
        // once.
        if (productId == -1) return;
        int scrollPosition;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getProduct().getId() == productId) {
                highlightedIndex = i;
            }
        }
        scrollPosition = highlightedIndex;
        if (scrollPosition != -1) {
            if (highlightProduct) {
                adapter.scheduleReset(productId, scrollPosition);
            }
            productId = -1;
            highlightProduct = false;
            layoutManager.scrollToPosition(highlightedIndex);

        }
    }

    public final void handleUpgradeResult(ProductDbDto product, OrderItemWrapper wrapper, List<CartItem> cartItems, int position, View view, Result result) {
        // The progress dialog is closed before the status check, so failed lookups close it too; a
        // failure adds nothing.
        hideMenuProgressDialog();
        if (result == null || result.getStatus() != Result.Status.SUCCESS) {
            return;
        }
        UpgradeUpsellResponse upgradeUpsellResponse = (UpgradeUpsellResponse) result.getData();
        if (viewModel.canUpgrade(upgradeUpsellResponse)) {
            // Moves the tapped product to the front of the upgrade list, so [A, B, C] with B
            // tapped becomes [B, A, C]. The loop breaks right after changing the list, because
            // continuing the iterator would throw ConcurrentModificationException.
            if (upgradeUpsellResponse != null && upgradeUpsellResponse.getUpgradeUpsellList() != null &&
                    !upgradeUpsellResponse.getUpgradeUpsellList().isEmpty()) {
                List<ProductDbDto> upsellList = upgradeUpsellResponse.getUpgradeUpsellList();
                Iterator<ProductDbDto> iterator = upsellList.iterator();
                while (iterator.hasNext()) {
                    ProductDbDto next = iterator.next();
                    if (product != null && product.getId() == next.getId()) {
                        iterator.remove(); // safe
                        upsellList.add(0, next);
                        break;
                    }
                }
            }
            setAddOnsDialog(product, wrapper, cartItems, position, view, upgradeUpsellResponse);
        } else {
            // No upgrade available: recorded as "NO", and the product is added as it is.
            viewModel.saveDealMessage("NO", product.getName(), product.getSpecialPrice());
            addToCart(wrapper, product, view, position, cartItems, null);
        }
    }

    private void onFailureResponse(Event event) {
        // The loading state and the shimmer are reset before the event check, so even an already
        // handled failure ends the load.
        isLoading = false;
        hideShimmer();
        setShimmerVisible(false);
        if (event == null || event.isAlreadyHandled()) return;
        FailureResponse failureResponse = (FailureResponse) event.getData();
        hideMenuProgressDialog();
        // A null or blank server message falls back to the generic error text.
        String msg = CartSpanUtils.isNullOrBlank(failureResponse.getMessage()) ? getString(R.string.txt_something_went_wrong) : failureResponse.getMessage();
        showShortToast(msg);
        // Existing rows stay visible after a failure. With no rows, category 100 shows only the
        // error container, while other categories also show the no-internet view with its retry
        // button.
        if (hasAdapterItems()) {
            setNoInternetState("", false);
            setErrorVisible(false);
        } else {
            if (categoryId == 100) {
                setErrorVisible(true);
                setNoInternetState("", false);
            } else {
                setErrorVisible(true);
                setNoInternetState(getString(R.string.txt_something_went_wrong), true);
            }
        }
    }

    public final void onImageLoaded(View v, final ProductDbDto product, TransitionCallback result) throws Exception {
        // The image URL is the country base URL followed by the product's image path, passed
        // together with the stored callback.
        listener.onImageRequested(v, PrefManager.getInstance().getCountryImageBaseUrl()
                + product.getImage(), result);
    }

    /**
     * Builds a TransitionCallback from the same base URL, so the host still receives a target when no
     * stored record is used.
     */
    public final void onImageLoadError(ProductDbDto product, View v) throws Exception {
        // Version "0" and the direct URL stand in for a stored entry's values.
        TransitionCallback result = new TransitionCallback();
        result.setVersion("0");
        result.setUrl(PrefManager.getInstance().getCountryImageBaseUrl()
                + product.getImage());
        listener.onImageRequested(v, PrefManager.getInstance().getCountryImageBaseUrl()
                + product.getImage(), result);
    }

    public final void onSearchResult(Event event) {
        // Null, already handled or empty events show the error container and hide the shimmer.
        if (event == null || event.isAlreadyHandled() || event.peekContent() == null) {
            setShimmerVisible(false);
            setErrorVisible(true);
        } else {
            setupExploreButton();
            setNoInternetState("", false);
            // The search rows are copied into the shown list. With any rows, refreshProducts
            // merges the cart state and hides the shimmer; otherwise the error container shows.
            SearchResponse response = (SearchResponse) event.getData();
            List<ProductEntry> products = response.getmProductUiDtos();
            setProducts(products);
            if (this.products != null && this.products.size() > 0) {
                setErrorVisible(false);
                refreshProducts(true, this.menuItems);
            } else {
                hideShimmer();
                setShimmerVisible(false);
                setErrorVisible(true);
            }
        }
    }

    public final void onCategoryResult(Event event) {
        // Cleared first, so a handled or empty event still lets restoreState load again.
        isLoading = false;
        if (event != null && !event.isAlreadyHandled() && event.peekContent() != null) {
            CategoryModel response = (CategoryModel) event.getData();
            List<ProductEntry> products = response.getProductUiDto();
            setAndShowProducts(products);
            // Caches this.products as it stands after showProducts returns, so the next
            // loadCategoryMenu or hasCachedProducts shows those rows without a request.
            viewModel.setCartItems(categoryId, this.products);
        }

    }

    public final void onAddToCartResult(View view, OrderItemWrapper wrapper, List<CartItem> cartItems, Event event) {
        // The dialog is hidden whether or not the event carries a product.
        if (event != null && event.peekContent() != null && !event.isAlreadyHandled()) {
            ProductDbDto updatedProduct = (ProductDbDto) event.getData();
            showAddOnsDialog(view, updatedProduct, wrapper, cartItems);
        }
        hideMenuProgressDialog();
    }

    public final void onExploreClick(View v) {
        // Acts only when the parent fragment is a MenuFragment.
        if (getParentFragment() instanceof MenuFragment) {
            ((MenuFragment) getParentFragment()).showExploreMenu();
        }
    }

    public final void onToggleChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows simpleProducts and unchecked shows bundleProducts. Each side pushes its
        // list, filters it with the cart map, redraws every row and scrolls to a pending product
        // before swapping the label styles.
        if (isChecked) {
            if (adapter != null) {
                adapter.updateItems(simpleProducts, itemsByCode, categoryId, productLinks);
            }
            applyProductFilter(simpleProducts, true, itemsByCode);
            adapter.notifyDataSetChanged();
            scrollToHighlightedProduct(simpleProducts);
            showingCombo = false;
            tvSandwich.setTextColor(getResources().getColor(R.color.black));
            tvSandwich.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_sandwich_selected, 0);
            tvCombo.setTextColor(getResources().getColor(R.color.unselected_toggle_text));
            tvCombo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_combo_unselected, 0, 0, 0);
        }
        if (!isChecked) {
            if (adapter != null) {
                adapter.updateItems(bundleProducts, itemsByCode, categoryId, productLinks);
            }
            applyProductFilter(bundleProducts, true, itemsByCode);
            adapter.notifyDataSetChanged();
            scrollToHighlightedProduct(bundleProducts);
            showingCombo = true;
            tvCombo.setTextColor(getResources().getColor(R.color.black));
            tvCombo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_combo_selected, 0, 0, 0);
            tvSandwich.setTextColor(getResources().getColor(R.color.unselected_toggle_text));
            tvSandwich.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_sandwich_unselected, 0);
        }

        // The selected list is sent first and the other one second; switching to sandwiches sends
        // TOGGLE_SANDWICH, then TOGGLE_COMBO.
        viewModel.setPromo(categoryTitle, showingCombo ? AppConstants.TOGGLE_COMBO : AppConstants.TOGGLE_SANDWICH,
                showingCombo ? AppConstants.TOGGLE_SANDWICH : AppConstants.TOGGLE_COMBO);
    }

    public final void showProducts(List<ProductEntry> products) {
        // Rows shown here take their title from the category name in the arguments.
        categoryTitle = categoryName;
        currentProducts = products;
        ArrayList<String> typeId = new ArrayList<>();
        HashMap<String, ArrayList<String>> category = new HashMap<>();
        if (currentProducts != null) {
            // Every type id goes into one list under the single key categoryTitle, so the map has
            // one entry when there are products and none for a null or empty list. The visibility
            // loop below then runs once or not at all.
            for (int i = 0; i < currentProducts.size(); i++) {

                typeId.add(currentProducts.get(i).getProduct().getOriginalTypeId());

                category.put(categoryTitle, typeId);

            }
        }
        for (Map.Entry<String, ArrayList<String>> entry : category.entrySet()) {
            ArrayList<String> value = entry.getValue();
            // The terms are shown only for the category code "Limited Offer", compared ignoring
            // case.
            if(categoryCode != null && clTermsCondition != null) {
                if(categoryCode.equalsIgnoreCase("Limited Offer")) {
                    clTermsCondition.setVisibility(View.VISIBLE);
                } else {
                    clTermsCondition.setVisibility(View.GONE);
                }
            }
            if (categoryId == 100) {
                setComboToggleVisibility(View.GONE);
                continue;
            }
            // The switch appears only when the arguments asked for it and the rows mix "simple"
            // and "bundle_group", matched exactly. For example, types simple and bundle keep it
            // hidden.
            if (value.contains("simple") && value.contains("bundle_group") &&
                    toggleState == 1) {
                setComboToggleVisibility(View.VISIBLE);
            } else {
                setComboToggleVisibility(View.GONE);
            }
        }
        // Switch hidden: all rows are shown together, and category 100 marks an empty list as an
        // error.
        if (toggle_bt != null && toggle_bt.getVisibility() == View.GONE) {
            boolean error = categoryId == 100 && products.size() == 0;
            showProductsOrEmpty(products, error);
        } else {
            boolean error = false;
            if (categoryId == 100 && (products == null || products.size() == 0)) {
                error = true;
                setErrorVisible(error);
            } else {
                // Switch visible: rows are split by type, ignoring case, and rows of any other
                // type appear in neither list.
                simpleProducts = new ArrayList<>();
                bundleProducts = new ArrayList<>();

                for (int i = 0; i < currentProducts.size(); i++) {
                    if (currentProducts.get(i) != null && currentProducts.get(i).getProduct() != null &&
                            currentProducts.get(i).getProduct().getOriginalTypeId() != null) {
                        if (currentProducts.get(i).getProduct().getOriginalTypeId().equalsIgnoreCase("simple")) {
                            simpleProducts.add(currentProducts.get(i));
                        }
                        if (currentProducts.get(i).getProduct().getOriginalTypeId().equalsIgnoreCase("bundle_group") ||
                                currentProducts.get(i).getProduct().getOriginalTypeId().equalsIgnoreCase("bundle")) {
                            bundleProducts.add(currentProducts.get(i));
                        }
                    }
                }
                if (toggle_bt != null) {
                    // The listener is set before the setChecked calls below, so a call that
                    // changes the switch state also runs onToggleChanged.
                    toggle_bt.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        onToggleChanged(buttonView, isChecked);
                    });
                }

                // A pending product among the simple rows checks the switch and shows that list
                // with the product in view; the bundle loop below does the same for combos.
                for (int i = 0; i < simpleProducts.size(); i++) {
                    if (simpleProducts.get(i).getProduct().getId() == productId) {
                        toggle_bt.setChecked(true);
                        if (adapter != null) {
                            adapter.updateItems(simpleProducts, itemsByCode, categoryId, productLinks);
                        }
                        applyProductFilter(simpleProducts, true, itemsByCode);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        scrollToHighlightedProduct(simpleProducts);
                    }
                }

                for (int i = 0; i < bundleProducts.size(); i++) {
                    if (bundleProducts.get(i).getProduct().getId() == productId) {
                        toggle_bt.setChecked(false);
                        if (adapter != null) {
                            adapter.updateItems(bundleProducts, itemsByCode, categoryId, productLinks);
                        }
                        applyProductFilter(bundleProducts, true, itemsByCode);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        scrollToHighlightedProduct(bundleProducts);
                    }
                }
                // onToggleChanged above may have changed showingCombo, and the final push uses
                // whichever list it now selects.
                if (showingCombo) {
                    if (adapter != null) {
                        adapter.updateItems(bundleProducts, itemsByCode, categoryId, productLinks);
                    }
                    applyProductFilter(bundleProducts, true, itemsByCode);
                } else {
                    if (adapter != null) {
                        adapter.updateItems(simpleProducts, itemsByCode, categoryId, productLinks);
                    }
                    applyProductFilter(simpleProducts, true, itemsByCode);
                }
            }
            setErrorVisible(false);

        }
    }

    /**
     * Opens the host activity's terms screen for the "Limited Offer" code; the cast throws
     * ClassCastException if the activity is of another type.
     */
    public final void onKnowMoreClick(View v) {
        ((HardeesHomeActivity) getActivity()).openLtoTerms("Limited Offer");
    }


    /**
     * Item decoration that adds a bottom offset to the last item of the list
     */

    public static class BottomOffsetDecoration extends RecyclerView.ItemDecoration {
        /**
         * Extra bottom space in pixels for the last row, as given to the constructor.
         */
        public int bottomOffset;

        public BottomOffsetDecoration(int bottomOffset) {
            this.bottomOffset = bottomOffset;
        }


        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Counts items from the RecyclerView state, and only the last adapter position gets
            // the offset; with 5 items, position 4 does. A view with no adapter position gets -1
            // and no offset, and an empty list adds none.
            int totalItemCount = state.getItemCount();

            int dataSize = totalItemCount;
            int position = parent.getChildAdapterPosition(view);
            if (dataSize > 0 && position == dataSize - 1) {
                outRect.set(0, 0, 0, bottomOffset);
            } else {
                outRect.set(0, 0, 0, 0);
            }
        }
    }
}
