/*
 * Shows the user's favourite products in a list and lets them add those products to the cart, open
 * upgrade offers or change favourites from there. After the view is created, the toolbar, list and
 * view models are set up in that order. A live list of cart states is then filtered down to
 * favourites, which feed the MenuAdapter and switch the empty-state container on or off. Adapter
 * callbacks arrive through MenuActionListener and mostly go to the activity-scoped MenuViewModel,
 * while navigation goes to the attaching activity, which must implement FavoriteHost. Upgrade and
 * add-on choices are made in bottom sheets whose callbacks come back in through static forwarders
 * that reach the private cart and upgrade helpers.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.menu.upgrade.UpgradeUpsellResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.AppViewModel;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import app.core.main.shared.common.inappui.AddOnItem;
import app.shared.core.common.util.inappui.CustomizationWrapper;
import app.shared.core.common.util.inappui.ProductEntryDiffCallback;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;
import app.shared.NetworkUtils;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import app.core.common.shared.base.support.ProductCartState;
import app.core.main.shared.common.inappui.UpgradeConfirmationSheet;
import t.tc.mtm.slky.cegcp.inappui.UpgradeUpsellSheet;

public class MyFavoriteProductFragment extends BaseFragment implements MenuAdapter.MenuActionListener {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.rv_fav_products)
    RecyclerView rvFavProducts;
    @BindView(R.id.tv_explore)
    AppCompatButton tvExplore;
    @BindView(R.id.cl_empty_error_container)
    ConstraintLayout clErrorContainer;
    /**
     * Set in onAttach from the context and used for every navigation callback, so it is non-null
     * by the time clicks or adapter callbacks arrive.
     */
    public FavoriteHost host;
    /**
     * Scoped to this fragment and used here only to record the screen view.
     */
    public AppViewModel favoriteViewModel;
    /**
     * Scoped to the activity in initViewModel, so its cart state is shared with other fragments of
     * that activity. It stays null until initViewModel runs, which openProduct checks for.
     */
    public MenuViewModel menuViewModel;
    /**
     * Created in onCreate, before any view exists, so setupRecyclerView in onViewCreated can
     * attach it.
     */
    public MenuAdapter adapter;
    /**
     * The add-ons sheet last opened by addFavoriteToCart. It is checked there so a second sheet is
     * not opened while one is showing, and it is cleared when that sheet's loading starts.
     */
    public BottomSheetDialog bottomSheet;

    public MyFavoriteProductFragment() {
    }

    /**
     * Exactly one of the two views is visible: the empty-state container or the list.
     */
    private void showEmptyState(boolean show) {
        clErrorContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        rvFavProducts.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * Must run after onCreateView, because it observes with getViewLifecycleOwner and touches
     * bound views. The progress dialog shown here stays until the first cart-state emission
     * reaches the observer below.
     */
    private void initViewModel() {
        favoriteViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(AppViewModel.class);
        favoriteViewModel.captureCurrentScreen(getActivity(), MyFavoriteProductFragment.class.getSimpleName());
        favoriteViewModel.fireScreenViewCustomEvent(MyFavoriteProductFragment.class.getSimpleName());
        if (getActivity() != null) {
            showEmptyState(false);
            showProgressDialog();
        }
        MenuRepository repository = new MenuRepository(AppSession.getInstance());
        MenuViewModelFactory viewModelFactory = new MenuViewModelFactory(repository);
        // Keyed to the activity, so other fragments in the same activity get this same
        // MenuViewModel instance; the factory is used only when none exists yet.
        menuViewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(MenuViewModel.class);
        // The list: the products of the menu's states that carry a favourite record (MenuCache).
        menuViewModel.getCartLinesData().observe(getViewLifecycleOwner(), states -> {
            List<ProductEntry> favourites = new ArrayList<>();
            for (ProductCartState state : states) {
                if (state.isFavourite()) {
                    ProductEntry entry = new ProductEntry();
                    entry.setProduct(state.getProduct());
                    favourites.add(entry);
                }
            }
            // Each emission rebuilds the whole list. For example, three states with one favourite
            // give a one-row list, and zero favourites show the empty state instead.
            hideProgressDialog();
            showEmptyState(favourites.isEmpty());
            // mapByKey gets all states, not only the favourites, so each row can find its own cart
            // data among them.
            adapter.updateItems(favourites, menuViewModel.mapByKey(states), null, null);
        });
    }

    /**
     * Static entry points used by the sheet callbacks in this class; each one only delegates to
     * the fragment instance it is given.
     */
    public static MenuViewModel getMenuViewModel(MyFavoriteProductFragment page) {
        return page.menuViewModel;
    }

    public static void setBottomSheet(MyFavoriteProductFragment page, BottomSheetDialog sheet) {
        page.bottomSheet = sheet;
    }

    public static void forwardAddToCart(MyFavoriteProductFragment page, OrderItemWrapper itemWrapper, ProductDbDto selectedProduct, View itemView, int position, List<CartItem> cartItems, HashMap<Integer, ProductLinks> bundleLinks) {
        page.addProductToCart(itemWrapper, selectedProduct, itemView, position, cartItems, bundleLinks);
    }

    public static void forwardProductClick(MyFavoriteProductFragment page, ProductDbDto product, OrderItemWrapper itemWrapper, List<CartItem> cartItems, int position, View itemView) {
        page.openProduct(product, itemWrapper, cartItems, position, itemView);
    }

    public static void forwardUpgradeSelection(MyFavoriteProductFragment page, HashMap<Integer, ProductLinks> bundleLinks, ProductDbDto selectedProduct, ProductDbDto responseProduct, ProductDbDto product, OrderItemWrapper itemWrapper, View itemView, int position, List<CartItem> cartItems) {
        page.handleUpgrade(bundleLinks, selectedProduct, responseProduct, product, itemWrapper, itemView, position, cartItems);
    }

    /**
     * Adds one unit of a product. It records the item at its one-based list position under the
     * "MyFavourite" source, then updates the order with a +1 change. With no order item, price is
     * the product's original price and originalProductPrice its special price; with an order item,
     * both take that item's price.
     */
    private void addProductToCart(OrderItemWrapper itemWrapper, ProductDbDto selectedProduct, View itemView, int position, List<CartItem> cartItems, HashMap<Integer, ProductLinks> bundleLinks) {
        float price;
        float originalProductPrice;
        if (itemWrapper == null) {
            price = selectedProduct.getOriginalPrice();
            originalProductPrice = selectedProduct.getSpecialPrice();
        } else {
            price = itemWrapper.getPrice();
            originalProductPrice = itemWrapper.getPrice();
        }
        QuantityChange quantityChange = new QuantityChange(1, true);
        boolean isIncreased = quantityChange.isIncreased();
        menuViewModel.addOrderItem(selectedProduct, itemWrapper, "", "MyFavourite", position + 1);
        // An empty link map becomes null, so updateOrderItem sees the same value as when no bundle
        // links were chosen.
        if (bundleLinks != null && bundleLinks.isEmpty()) {
            bundleLinks = null;
        }
        menuViewModel.updateOrderItem(price, originalProductPrice, quantityChange, selectedProduct, itemWrapper, cartItems, bundleLinks, AppConstants.CART_SOURCE);
    }

    /**
     * Opens the upgrade sheet unless one with the same tag is already visible. When the order item
     * has a non-blank comment, that comment is passed in as the preselected base.
     */
    private void showUpgradeBottomSheet(ProductDbDto selectedProduct, OrderItemWrapper itemWrapper, List<CartItem> cartItems, int position, View itemView, UpgradeUpsellResponse response) {
        FragmentManager fragmentManager = getChildFragmentManager();
        final Fragment fragBottomSheet = fragmentManager.findFragmentByTag("UpgradeBottomSheetFragment");

        String baseSelection = "";
        if (itemWrapper != null && !CartSpanUtils.isNullOrBlank(itemWrapper.getComment())) {
            baseSelection = itemWrapper.getComment();
        }

        if (fragBottomSheet == null || !fragBottomSheet.isVisible()) {
            UpgradeUpsellSheet.SelectionListener selectionListener = new UpgradeUpsellSheet.SelectionListener() {
                @Override
                public void onSelected(HashMap<Integer, ProductLinks> links, ProductDbDto baseOption, ProductDbDto selectedOption) {
                    forwardUpgradeSelection(MyFavoriteProductFragment.this, links, baseOption, selectedOption, selectedProduct, itemWrapper, itemView, position, cartItems);
                }
            };
            UpgradeUpsellSheet dialogFragment = UpgradeUpsellSheet.Companion.newInstance(response, selectionListener, baseSelection);
            dialogFragment.show(fragmentManager, "UpgradeBottomSheetFragment");
        }
        // The deal message is saved even when an already visible sheet meant no new one was
        // opened.
        menuViewModel.saveDealMessage("YES", selectedProduct.getName(), selectedProduct.getSpecialPrice());

    }

    /**
     * Fetches upgrade options for the product and passes the result to handleUpgradeResult, which
     * hides the progress dialog shown here. It returns without doing anything while the view model
     * is not set up. The observation is tied to the view's lifecycle.
     */
    private void openProduct(ProductDbDto product, OrderItemWrapper itemWrapper, List<CartItem> cartItems, int position, View itemView) {
        if (menuViewModel == null) {
            return;
        }

        showMenuProgressDialog();
        menuViewModel.getUpgradeUpsell(menuViewModel.buildUpgradeRequest(product.getId()))
                .observe(getViewLifecycleOwner(), result -> handleUpgradeResult(product, itemWrapper, cartItems, position, itemView, result));
    }

    /**
     * Returning true marks every touch as handled.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Receives the option picked in the upgrade sheet. When the selected product's upgrade bundle
     * type is bundle_group, only a null bundleLinks decides a plain add. Otherwise a plain add
     * also needs a base product of type bundle or matching selected items. Every other case goes
     * to addProductWithBundles.
     */
    private void handleUpgrade(HashMap<Integer, ProductLinks> bundleLinks, ProductDbDto selectedProduct, ProductDbDto responseProduct, ProductDbDto product, OrderItemWrapper itemWrapper, View itemView, int position, List<CartItem> cartItems) {
        if (selectedProduct != null && !CartSpanUtils.isNullOrBlank(selectedProduct.getBundleTypeIdForUpgrade()) && selectedProduct.getBundleTypeIdForUpgrade().equalsIgnoreCase("bundle_group")) {
            if (bundleLinks == null) {
                addProductToCart(itemWrapper, selectedProduct, itemView, position, cartItems, null);
                menuViewModel.saveDealMessage(selectedProduct.getName(), "Upgrade", selectedProduct.getSellingPrice() - product.getSellingPrice());
            } else {
                menuViewModel.addProductWithBundles(product, selectedProduct
                        , bundleLinks, itemView, position, new QuantityChange(1, true), responseProduct);
            }
        } else if ((product != null && selectedProduct != null
                && ("bundle".equalsIgnoreCase(product.getBundleTypeIdForUpgrade())
                || product.getSelectedItem() == selectedProduct.getSelectedItem()))
                && bundleLinks == null) {
            addProductToCart(itemWrapper, selectedProduct, itemView, position, cartItems, null);
            menuViewModel.saveDealMessage(selectedProduct.getName(), "Upgrade", selectedProduct.getSellingPrice() - product.getSellingPrice());
        } else {
            menuViewModel.addProductWithBundles(product, selectedProduct
                    , bundleLinks, itemView, position, new QuantityChange(1, true), responseProduct);
        }
    }

    private void setupRecyclerView() {
        // A vertical list that is not reversed.
        rvFavProducts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvFavProducts.setAdapter(adapter);
    }

    private void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.my_favorites));
    }

    /**
     * Asks whether to add the product as it is configured now or to browse upgrades. The sheet
     * shows the order item's comment, so callers pass an order item with a non-blank comment, as
     * onItemLongClicked does.
     */
    private void showUpgradeConfirmation(View itemView, ProductDbDto product, OrderItemWrapper itemWrapper, List<CartItem> cartItems, int position) {
        FragmentManager fragmentManager = getChildFragmentManager();
        final Fragment fragBottomSheet = fragmentManager.findFragmentByTag("UpgradeConfirmationBottomSheetFragment");
        if (fragBottomSheet == null || !fragBottomSheet.isVisible()) {
            UpgradeConfirmationSheet dialogFragment = UpgradeConfirmationSheet.Companion.newInstance(itemWrapper.getComment(), new UpgradeConfirmationSheet.ConfirmationListener() {
                @Override
                public void onAddCurrent() {
                    // Adds the current configuration as one unit with no bundle links.
                    forwardAddToCart(MyFavoriteProductFragment.this, itemWrapper, product, itemView, position, cartItems, null);
                }

                @Override
                public void onShowUpgrades() {
                    // Goes down the same path as a direct tap, fetching upgrade options.
                    forwardProductClick(MyFavoriteProductFragment.this, product, itemWrapper, cartItems, position, itemView);
                }
            });
            dialogFragment.show(fragmentManager, "UpgradeConfirmationBottomSheetFragment");

        }
    }

    @Override
    public void onCustomizationReady(CustomizationWrapper param) {
        menuViewModel.onCartUpdated(param);
    }

    @Override
    public void onItemDetailsRequested(int position, ProductDbDto parent, CartItemWrapper cartItem, List<AddOnItem> categoryDbs) {
        menuViewModel.addToCartWithPrice(parent, cartItem, categoryDbs, "", "MyFavourite", position + 1);
        host.onOptionsSelected(parent, cartItem, categoryDbs);
    }

    @Override
    public void onTagClicked(String id) {
        // A null or empty id is ignored. A non-numeric id makes parseInt throw
        // NumberFormatException, and the cast assumes the fragment sits in the home activity.
        if (!TextUtils.isEmpty(id)) {
            int finalCategory = Integer.parseInt(id);
            ((HardeesHomeActivity) getActivity()).openCategory(finalCategory);
        }
    }

    @Override
    public void onAddToCart(View itemView, int position, QuantityChange quantityChange, ProductDbDto selectedProduct, OrderItemWrapper itemWrapper, List<CartItem> cartItems) {
        float price;
        float originalProductPrice;
        if (itemWrapper == null) {
            price = selectedProduct.getOriginalPrice();
            originalProductPrice = selectedProduct.getSpecialPrice();
        } else {
            price = itemWrapper.getPrice();
            originalProductPrice = itemWrapper.getPrice();
        }
        menuViewModel.addOrderItem(selectedProduct, itemWrapper, "", "MyFavourite", position + 1);
        menuViewModel.updateOrderItem(price, originalProductPrice, quantityChange, selectedProduct, itemWrapper, cartItems, null, AppConstants.CART_SOURCE);
    }

    @Override
    public void onFavoriteChanged(ProductEntry entry, boolean isFav) {
        // Only the cart-state observer in initViewModel hides this dialog.
        showProgressDialog();
        menuViewModel.updateCartItem(entry, isFav);
    }

    @Override
    public void onItemViewRequested(View itemView, int position, ProductDbDto selectedProduct, OrderItemWrapper itemWrapper, List<CartItem> cartItems) {
        fetchUpgradeOptions(selectedProduct, itemWrapper, cartItems);
    }

    @Override
    public void onItemLongClicked(View itemView, int position, ProductEntry entry) {
        ProductDbDto itemDto = entry.getProduct();
        OrderItemWrapper orderItem = entry.getOrderItem();

        List<CartItem> cartItems = entry.getCartItems();

        if (itemDto.getTypeId() != null && (itemDto.getTypeId().equalsIgnoreCase("bundle") || itemDto.getTypeId().equalsIgnoreCase("bundle_group"))) {
            if (orderItem != null && !CartSpanUtils.isNullOrBlank(orderItem.getComment())) {
                showUpgradeConfirmation(itemView, itemDto, orderItem, cartItems, position);
            } else {
                openProduct(itemDto, orderItem, cartItems, position, itemView);
            }
        } else {
            openProduct(itemDto, orderItem, cartItems, position, itemView);
        }
    }

    @Override
    public void onItemPromoRequested(int position, ProductDbDto parent, CartItemWrapper cartItem, List<AddOnItem> categoryDbs) {
        if (cartItem != null && cartItem.getAddOnSelected() == 1) {
            menuViewModel.addToCartWithPrice(parent, cartItem, categoryDbs, "", "MyFavourite", position + 1);
            host.onAddOnsRequested(parent);
            menuViewModel.setAddOnsToCart("ClickAddOnsOnMenu", parent, cartItem);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FavoriteHost) {
            host = (FavoriteHost) context;
            return;
        }

        throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MenuAdapter(this, new ProductEntryDiffCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_products, container, false);
        // The annotated fields point into this layout from here on.
        ButterKnife.bind(this, view);
        // Stops touches on the fragment's root from reaching views underneath it.
        view.setOnTouchListener((View v, MotionEvent event) -> {
            return consumeTouch(v, event);
        });
        return view;
    }

    @OnClick({R.id.iv_back, R.id.tv_explore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                host.onBackClicked();
                break;
            case R.id.tv_explore:
                host.onProductOpened();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarTitle();
        setupRecyclerView();
        initViewModel();
    }

    @Override
    public void onRefresh() {
        host.onRetryRequested();
    }

    @Override
    public void onLimitedOfferAdd(int limitedOfferQty, AddToCartView.QuantityCallback quantityCallback) {
        menuViewModel.validateLtoLimits(limitedOfferQty, quantityCallback);
    }

    /**
     * An id or category of -1 counts as no product and is ignored. Offline, only a toast is shown.
     * Online, the product is loaded by id and category and passed to handleProductEvent, which
     * hides the progress dialog.
     */
    public final void fetchUpgradeOptions(ProductDbDto selectedProduct, OrderItemWrapper itemWrapper, List<CartItem> cartItems) {
        if (selectedProduct.getId() == -1 || selectedProduct.getCatId() == -1) {
            return;
        }

        if (NetworkUtils.isNetworkAvailable()) {
            showMenuProgressDialog();
            menuViewModel.getCartItems(selectedProduct.getId(), selectedProduct.getCatId())
                    .observe(getViewLifecycleOwner(), event -> handleProductEvent(itemWrapper, cartItems, event));
        } else {
            showShortToast(getString(R.string.no_internet_msg));
        }
    }

    public final void handleUpgradeResult(ProductDbDto product
            , OrderItemWrapper itemWrapper
            , List<CartItem> cartItems
            , int position
            , View itemView
            , Result<UpgradeUpsellResponse> result) {
        // Runs before any check, so the dialog closes on both failure and success; a null or
        // unsuccessful result then ends here with nothing added.
        hideMenuProgressDialog();
        if (result == null || result.getStatus() != Result.Status.SUCCESS) {
            return;
        }

        UpgradeUpsellResponse data = result.getData();
        if (menuViewModel.canUpgrade(data)) {
            // Move the current product to the front of the upgrade options
            if (data != null && data.getUpgradeUpsellList() != null && !data.getUpgradeUpsellList().isEmpty()) {
                List<ProductDbDto> upgradeUpsellList = data.getUpgradeUpsellList();
                Iterator<ProductDbDto> iterator = upgradeUpsellList.iterator();
                while (iterator.hasNext()) {
                    ProductDbDto option = iterator.next();
                    // Example: options [A, B, C] where C has the current product's id become [C,
                    // A, B]. Only the first match moves, and the list is changed in place. The
                    // break is needed because the add at index 0 would make the iterator throw
                    // ConcurrentModificationException on the next call.
                    if (product != null && product.getId() == option.getId()) {
                        iterator.remove();
                        upgradeUpsellList.add(0, option);
                        break;
                    }
                }
            }
            showUpgradeBottomSheet(product, itemWrapper, cartItems, position, itemView, data);
        } else {
            // Without upgrades, a "NO" deal message is saved and one unit is added with no links.
            menuViewModel.saveDealMessage("NO", product.getName(), product.getSpecialPrice());

            addProductToCart(itemWrapper, product, itemView, position, cartItems, null);
        }
    }

    public final void handleProductEvent(OrderItemWrapper itemWrapper, List<CartItem> cartItems, Event<ProductDbDto> event) {
        // A null event, null content or an already handled event adds nothing, so a redelivered
        // event is not added twice. The dialog is hidden either way.
        if (event != null && event.peekContent() != null && !event.isAlreadyHandled()) {
            ProductDbDto productDbDto = event.getData();
            addFavoriteToCart(productDbDto, itemWrapper, cartItems);
        }
        hideMenuProgressDialog();
    }

    public final void addFavoriteToCart(ProductDbDto productDbDto, OrderItemWrapper orderItemWrapper, List<CartItem> cartTables) {
        float price = 0.0f;
        float originalProductPrice = 0.0f;
        // The change is the count from getCartItemCount plus one; for example, a count of 2 gives
        // a change to quantity 3.
        int quantity = AppUtils.getCartItemCount(cartTables);
        QuantityChange quantityChange = new QuantityChange(quantity + 1, true);
        if (orderItemWrapper == null) {
            price = productDbDto.getOriginalPrice();
            originalProductPrice = productDbDto.getSpecialPrice();
        } else if (orderItemWrapper != null) {
            price = orderItemWrapper.getPrice();
            originalProductPrice = orderItemWrapper.getPrice();
        }
        // Final copies are needed because price and originalProductPrice are reassigned above, and
        // the anonymous callback can only capture effectively final locals.
        final float price1 = price;
        final float originalProductPrice1 = originalProductPrice;
        List<BundleProductOptions> addOnsListData = AppUtils.getAddonOptions(productDbDto, orderItemWrapper);
        // While a sheet is showing, nothing happens, not even recording the item, so repeated taps
        // do not stack sheets. Here the item is recorded at position 0, unlike the one-based
        // positions used elsewhere.
        if (bottomSheet == null || !bottomSheet.isShowing()) {
            menuViewModel.addOrderItem(productDbDto, orderItemWrapper, "", "MyFavourite", 0);
            bottomSheet = DialogHelper.showAddOnsSheet(menuViewModel.getPaymentMethod(), menuViewModel.getDeliveryArea(), getActivity(), addOnsListData, new DialogHelper.AddOnsCallback() {
                @Override
                public void onLinksLoaded(HashMap<Integer, ProductLinks> links, boolean isSkipAddOn) {
                    getMenuViewModel(MyFavoriteProductFragment.this).updateOrderItem(price1, originalProductPrice1, quantityChange, productDbDto, orderItemWrapper, cartTables, links, AppConstants.CART_SOURCE);
                    getMenuViewModel(MyFavoriteProductFragment.this).setCartProducts(links, productDbDto);
                }

                @Override
                public void onLoadStarted() {
                    setBottomSheet(MyFavoriteProductFragment.this, null);
                }

                @Override
                public void onLoadFinished() {

                    getMenuViewModel(MyFavoriteProductFragment.this).addProductToCart(productDbDto);
                    HashMap<Integer, ProductLinks> addOnsHashMap = null;
                    getMenuViewModel(MyFavoriteProductFragment.this).updateOrderItem(price1, originalProductPrice1, quantityChange, productDbDto, orderItemWrapper, cartTables, addOnsHashMap, AppConstants.CART_SOURCE);
                }
            });
            menuViewModel.setProductInfo(productDbDto);
        }
    }

    /**
     * The attaching activity must implement this, and onAttach enforces it.
     */
    public interface FavoriteHost {
        void onBackClicked();

        void onOptionsSelected(ProductDbDto product, CartItemWrapper cartItemWrapper, List<AddOnItem> ingredients);

        void onAddOnsRequested(ProductDbDto product);

        void onProductOpened();

        void onRetryRequested();
    }
}
